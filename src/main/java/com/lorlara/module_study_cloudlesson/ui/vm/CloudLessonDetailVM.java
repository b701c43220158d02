/*
 * Sends each course or note request as a POST to the base URL plus a path under the COURSE or NOTE
 * prefix, with parameters that params builds in order. Every call wraps its target LiveData in an
 * Into callback: success sets the bean there, and failure sets getException(), so observers of a
 * result LiveData see only successes. setFavorite differs: the server's answer is not kept, and
 * favoriteChanged receives the requested state instead. fetchNoteCollectList and fetchNoteList
 * share noteCollectList, so its observers hold whichever answer arrived last.
 */
package com.lorlara.module_study_cloudlesson.ui.vm;

import androidx.lifecycle.MutableLiveData;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseViewModel;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.bean.NoteCourseTypeBean;
import com.lorlara.module_study_cloudlesson.bean.CloudLessonDetailBean;
import com.lorlara.module_study_cloudlesson.bean.CourseBean;
import com.lorlara.module_study_cloudlesson.bean.CreateNoteBean;
import com.lorlara.module_study_cloudlesson.bean.NoteCollectListBean;
import com.lorlara.module_study_cloudlesson.bean.NoteDetailBean;
import com.zhouyou.http.base_result.HttpResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Course detail, favorites and notes of the student's cloud lessons. Each request posts its result
 * into its own LiveData; failures go to the shared getException().
 */
public final class CloudLessonDetailVM extends BaseViewModel {
    /**
     * Paths are built as prefix plus action, for example COURSE + "detail". post then puts
     * AppConfig.vschoolBaseUrl in front.
     */
    private static final String COURSE = "app/ms_tech/v1/student/cloud_course/";
    private static final String NOTE = "app/ms_tech/v1/student/cloud_note/";

    private final MutableLiveData<CloudLessonDetailBean> detail = new MutableLiveData<>();
    private final MutableLiveData<CourseBean> courseData = new MutableLiveData<>();
    private final MutableLiveData<Object> associateResult = new MutableLiveData<>();
    private final MutableLiveData<NoteCollectListBean> noteCollectList = new MutableLiveData<>();
    private final MutableLiveData<List<NoteCourseTypeBean>> noteCourseTypes = new MutableLiveData<>();
    private final MutableLiveData<NoteDetailBean> noteDetail = new MutableLiveData<>();
    private final MutableLiveData<Object> deleteResult = new MutableLiveData<>();
    /** The course's new favorite state after a change. */
    private final MutableLiveData<Boolean> favoriteChanged = new MutableLiveData<>();
    private final MutableLiveData<CreateNoteBean> createdNoteId = new MutableLiveData<>();
    private final MutableLiveData<Object> editResult = new MutableLiveData<>();

    /**
     * showLoading is passed to postBody unchanged.
     */
    private void post(String path, Map<String, Object> map, boolean showLoading, ResultCallback<?> callback) {
        postBody(AppConfig.vschoolBaseUrl + path, map, showLoading, callback);
    }

    /** Posts the answer to target; ResultCallback needs the concrete type argument of each call. */
    private abstract class Into<T> extends ResultCallback<T> {
        private final MutableLiveData<T> target;

        Into(MutableLiveData<T> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(HttpResult<?> result, T bean) {
            // LiveData.setValue throws when called off the main thread, so this callback has to be
            // invoked on it.
            target.setValue(bean);
        }

        @Override
        public void onFail(ApiException e) {
            // Errors of every request land in the one shared exception LiveData, whichever request
            // failed.
            getException().setValue(e);
        }
    }

    /**
     * Reads alternating key and value pairs: params("noteId", "7") gives {noteId=7}. Keys must be
     * Strings at even positions and the count must be even, or a ClassCastException or
     * ArrayIndexOutOfBoundsException is thrown. The LinkedHashMap keeps the order given.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    public MutableLiveData<CloudLessonDetailBean> getDetail() {
        return detail;
    }

    public void fetchCourseDetail(String courseId) {
        // The empty body makes an anonymous subclass, so Into<CloudLessonDetailBean> is fixed in
        // the class's generic superclass and not erased. Every request below uses the same
        // pattern.
        post(COURSE + "detail", params("courseId", courseId), true, new Into<CloudLessonDetailBean>(detail) {
        });
    }

    public MutableLiveData<CourseBean> getCourseData() {
        return courseData;
    }

    /** One page of the cloud courses of a category (-1 = all), optionally matching a name. */
    public void getCourseList(int type, int currentPage, int perPage, boolean showLoading, String name) {
        // A null name is sent as an empty string.
        post(COURSE + "list", params("type", type, "name", name == null ? "" : name, "currentPage", currentPage, "perPage", perPage),
                showLoading, new Into<CourseBean>(courseData) {
                });
    }

    public void setFavorite(String courseId, boolean favorite) {
        // This fresh LiveData only satisfies Into's constructor. The override below replaces
        // setting it, so the server's answer is not stored.
        post(COURSE + (favorite ? "favorite" : "cancel_favorite"), params("courseId", courseId), false,
                new Into<Object>(new MutableLiveData<>()) {
                    @Override
                    public void onSuccess(HttpResult<?> result, Object o) {
                        // Reports the state that was asked for, captured from the call's argument,
                        // not one read from the answer.
                        favoriteChanged.setValue(favorite);
                    }
                });
    }

    public void cancelFavorite(String courseId) {
        setFavorite(courseId, false);
    }

    public MutableLiveData<Boolean> getFavoriteChanged() {
        return favoriteChanged;
    }

    public void fetchNoteCollectList(int type, int currentPage, int perPage, boolean showLoading) {
        // Delegates to the five-argument form with an empty name, meaning no filter.
        fetchNoteCollectList(type, currentPage, perPage, showLoading, "");
    }

    /** The student's favorite courses of a category (0 = all), optionally matching a course name. */
    public void fetchNoteCollectList(int type, int currentPage, int perPage, boolean showLoading, String name) {
        // name is put in as given, with no null check, unlike getCourseList and fetchNoteList.
        post(COURSE + "favorite_list", params("type", type, "name", name, "currentPage", currentPage, "perPage", perPage), showLoading,
                new Into<NoteCollectListBean>(noteCollectList) {
                });
    }

    public MutableLiveData<NoteCollectListBean> getNoteCollectList() {
        return noteCollectList;
    }

    /** The student's notes about one course (0 = all), optionally matching a key. */
    public void fetchNoteList(int courseId, int currentPage, int perPage, boolean showLoading, String key) {
        // Answers into noteCollectList, the same LiveData that the favorites list uses.
        post(NOTE + "list", params("courseId", courseId, "key", key == null ? "" : key, "currentPage", currentPage, "perPage", perPage),
                showLoading, new Into<NoteCollectListBean>(noteCollectList) {
                });
    }

    public MutableLiveData<List<NoteCourseTypeBean>> getNoteCourseTypes() {
        return noteCourseTypes;
    }

    /** The courses the student's notes are about. */
    public void fetchNoteCourseTypes() {
        // params() with no arguments gives an empty map.
        post(NOTE + "course_list", params(), false, new Into<List<NoteCourseTypeBean>>(noteCourseTypes) {
        });
    }

    public MutableLiveData<NoteDetailBean> getNoteDetail() {
        return noteDetail;
    }

    public void fetchNoteDetail(String noteId) {
        // showLoading is true, unlike the favorite toggle, which passes false.
        post(NOTE + "detail", params("noteId", noteId), true, new Into<NoteDetailBean>(noteDetail) {
        });
    }

    public MutableLiveData<Object> getDeleteResult() {
        return deleteResult;
    }

    public void deleteNote(String noteId) {
        post(NOTE + "delete", params("noteId", noteId), true, new Into<Object>(deleteResult) {
        });
    }

    public MutableLiveData<Object> getAssociateResult() {
        return associateResult;
    }

    /** An empty courseId removes the note's course. */
    public void associateCourse(String noteId, String courseId) {
        post(NOTE + "associate", params("noteId", noteId, "courseId", courseId), true, new Into<Object>(associateResult) {
        });
    }

    public MutableLiveData<CreateNoteBean> getCreatedNoteId() {
        return createdNoteId;
    }

    public void createNote(String note, String courseId, String title) {
        // The answer, a CreateNoteBean, lands in createdNoteId.
        post(NOTE + "create", params("note", note, "courseId", courseId, "title", title), true,
                new Into<CreateNoteBean>(createdNoteId) {
                });
    }

    public MutableLiveData<Object> getEditResult() {
        return editResult;
    }

    public void editNote(String note, String noteId, String title) {
        post(NOTE + "edit", params("note", note, "noteId", noteId, "title", title), true, new Into<Object>(editResult) {
        });
    }
}
