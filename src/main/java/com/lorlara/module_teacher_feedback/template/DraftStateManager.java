/*
 * Process-wide holder for draft editing state: templates, chosen students, personal results,
 * picked media grouped by string key and integer index, string extras, a step counter and status
 * flags. Callers reach the shared instance through getInstance. Getters return the live
 * collections, so changes made through them are visible to every caller. clear resets data and
 * flags in place but keeps the instance, while releaseAll also drops the static instance so the
 * next getInstance builds a new one. Neither reset changes coEditing, personalMode, sendable or
 * draftChanged.
 */
package com.lorlara.module_teacher_feedback.template;

import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 状态管理器，管理模版及草稿数据
 */

public class DraftStateManager {
	/**
	 * Set to null by releaseAll. Code that still holds the old object keeps using its emptied
	 * state.
	 */
	private static DraftStateManager instance;
	private int step = 0;
	private boolean loaded;
	private boolean saved;
	private boolean ready = false;
	private boolean submitted = false;
	private boolean checked = false;
	private boolean published = false;
	/**
	 * An empty string, not null, stands for no draft id, and both resets restore "".
	 */
	private String id = "";


	public void setStep(int step) {
		this.step = step;
	}

	public void setMediaGroups(Map<String, Map<Integer, List<LocalMedia>>> mediaGroups) {
		this.mediaGroups = mediaGroups;
	}


	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setPersonalResults(List<TeachingFeedbackPersonalResult> personalResults) {
		this.personalResults = personalResults;
	}

	/**
	 * These calls repeat the fields' false defaults; loaded and saved also start false.
	 */
	public DraftStateManager() {
		setSubmitted(false);
		setReady(false);
		setChecked(false);
		setPublished(false);
	}

	public void releaseAll() {
		// Each collection is cleared in place, so a list handed to a setter earlier is emptied for
		// its owner too. Every collection must be non-null at this point.
		mediaGroups.clear();
		personalResults.clear();
		students.clear();
		extras.clear();
		templates.clear();
		mediaByIndex.clear();
		step = 0;
		// Dropping the reference makes the next getInstance create a new manager, which is the one
		// difference from clear.
		instance = null;
		setId("");
		setSubmitted(false);
		setReady(false);
		setChecked(false);
		setPublished(false);
		loaded = false;
		saved = false;
	}

	/**
	 * Same reset as releaseAll, but the current static instance stays in use.
	 */
	public void clear() {
		mediaGroups.clear();
		personalResults.clear();
		students.clear();
		extras.clear();
		templates.clear();
		mediaByIndex.clear();
		step = 0;
		setId("");
		setSubmitted(false);
		setReady(false);
		setChecked(false);
		setPublished(false);
		loaded = false;
		saved = false;
	}

	public static DraftStateManager getInstance() {
		// Creates a manager when none exists, on first use or after releaseAll.
		if (instance == null) {
			synchronized (DraftStateManager.class) {
				instance = new DraftStateManager();
			}

		}
		return instance;
	}

	private List<TeachingFeedbackTemplateResult> templates = new ArrayList<>();

	private Map<Integer, List<LocalMedia>> mediaByIndex = new HashMap<>();
	private List<StudentListResult> students = new ArrayList<>();
	/**
	 * Media lists grouped first by a string key and then by an integer index.
	 */
	private Map<String, Map<Integer, List<LocalMedia>>> mediaGroups = new HashMap<>();
	private List<TeachingFeedbackPersonalResult> personalResults = new ArrayList<>();
	private HashMap<String, String> extras = new HashMap<>();

	public List<StudentListResult> getStudents() {
		return students;
	}

	public Map<Integer, List<LocalMedia>> getMediaByIndex() {
		return mediaByIndex;
	}

	public List<TeachingFeedbackTemplateResult> getTemplates() {
		return templates;
	}


	public String getId() {
		return id;
	}

	public int getStep() {
		return step;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public Map<String, Map<Integer, List<LocalMedia>>> getMediaGroups() {
		return mediaGroups;
	}

	public List<TeachingFeedbackPersonalResult> getPersonalResults() {
		return personalResults;
	}


	public boolean getLoaded() {
		return loaded;
	}

	public boolean getReady() {
		return ready;
	}

	public void setId(String id) {
		this.id = id;
	}


	public boolean getSubmitted() {
		return submitted;
	}

	public boolean getChecked() {
		return checked;
	}

	public boolean getPublished() {
		return published;
	}

	public boolean getSaved() {
		return saved;
	}

	public void setStudents(List<StudentListResult> students) {
		this.students = students;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setMediaByIndex(Map<Integer, List<LocalMedia>> mediaByIndex) {
		this.mediaByIndex = mediaByIndex;
	}

	public void setTemplates(List<TeachingFeedbackTemplateResult> templates) {
		this.templates = templates;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}



	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	/**
	 * 多人协同编辑、有个人评价页、可发送（草稿创建者）、草稿有改动：由创建页按班级、模板和草稿设置
	 */
	private boolean coEditing, personalMode, sendable, draftChanged;

	public boolean isCoEditing() {
		return coEditing;
	}

	public void setCoEditing(boolean coEditing) {
		this.coEditing = coEditing;
	}

	public boolean isPersonalMode() {
		return personalMode;
	}

	public void setPersonalMode(boolean personalMode) {
		this.personalMode = personalMode;
	}

	/**
	 * Returns the value stored by setCanSend; it is false until that setter is called.
	 */
	public boolean canSend() {
		return sendable;
	}

	public void setCanSend(boolean sendable) {
		this.sendable = sendable;
	}

	public void setDraftChanged(boolean draftChanged) {
		this.draftChanged = draftChanged;
	}
}
