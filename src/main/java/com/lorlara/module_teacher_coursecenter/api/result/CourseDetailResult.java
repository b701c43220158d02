/*
 * Describes one course as three flat lists of levels, chapters and lessons, which are tied
 * together only by matching id strings, not by nesting. A chapter points to its level through
 * levelId. A lesson points to both its chapter and its level the same way, so building a tree
 * means grouping by those ids. Only the lesson type implements Serializable, so a lesson can be
 * written with Java serialization on its own while the other types cannot. Each type is a plain
 * holder with getters and setters.
 */
package com.lorlara.module_teacher_coursecenter.api.result;

import java.io.Serializable;
import java.util.List;

public class CourseDetailResult {
	private List<ChapterListBean> chapterList;
	private String courseId;
	private String courseName;
	private int courseType;
	private int isLatestLook;
	private List<LessonListBean> lessonList;
	private List<LevelListBean> levelList;
	
	public List<ChapterListBean> getChapterList() {
		return chapterList;
	}
	
	public String getCourseId() {
		return courseId;
	}
	
	public String getCourseName() {
		return courseName;
	}
	
	public int getCourseType() {
		return courseType;
	}
	
	public int getIsLatestLook() {
		return isLatestLook;
	}
	
	public List<LessonListBean> getLessonList() {
		return lessonList;
	}
	
	public List<LevelListBean> getLevelList() {
		return levelList;
	}
	
	public void setChapterList(List<ChapterListBean> chapterList) {
		this.chapterList = chapterList;
	}
	
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
	
	public void setIsLatestLook(int isLatestLook) {
		this.isLatestLook = isLatestLook;
	}
	
	public void setLessonList(List<LessonListBean> lessonList) {
		this.lessonList = lessonList;
	}
	
	public void setLevelList(List<LevelListBean> levelList) {
		this.levelList = levelList;
	}
	
	/**
	 * Serializable works because every field is a String or an int; a new field of a
	 * non-serializable type would make writing a lesson throw NotSerializableException.
	 */
	public static class LessonListBean implements Serializable {
		private String chapterId;
		private String coverUrl;
		
		private int isLatestLook;
		private String lessonId;
		private String lessonName;
		private int lessonType;
		private String levelId;
		/**
		 * This courseId is separate from the outer result's courseId; nothing here copies one into
		 * the other, so a lesson read on its own carries only what was set on it.
		 */
		private String courseId;
		private String classPlan;
		
		public String getChapterId() {
			return chapterId;
		}
		
		public String getClassPlan() {
			return classPlan;
		}
		
		public String getCourseId() {
			return courseId;
		}
		
		public String getCoverUrl() {
			return coverUrl;
		}
		
		public int getIsLatestLook() {
			return isLatestLook;
		}
		
		public String getLessonId() {
			return lessonId;
		}
		
		public String getLessonName() {
			return lessonName;
		}
		
		public int getLessonType() {
			return lessonType;
		}
		
		public String getLevelId() {
			return levelId;
		}
		
		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}
		
		public void setClassPlan(String classPlan) {
			this.classPlan = classPlan;
		}
		
		public void setCourseId(String courseId) {
			this.courseId = courseId;
		}
		
		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}
		
		public void setIsLatestLook(int isLatestLook) {
			this.isLatestLook = isLatestLook;
		}
		
		public void setLessonId(String lessonId) {
			this.lessonId = lessonId;
		}
		
		public void setLessonName(String lessonName) {
			this.lessonName = lessonName;
		}
		
		public void setLessonType(int lessonType) {
			this.lessonType = lessonType;
		}
		
		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}
	}
	
	public static class ChapterListBean {
		private String chapterId;
		private String chapterName;
		/**
		 * The sort key is a String, so text comparison places "10" before "9".
		 */
		private String chapterSort;
		/**
		 * Links the chapter to the LevelListBean with the same levelId.
		 */
		private String levelId;
		
		public String getChapterId() {
			return chapterId;
		}
		
		public String getChapterName() {
			return chapterName;
		}
		
		public String getChapterSort() {
			return chapterSort;
		}
		
		public String getLevelId() {
			return levelId;
		}
		
		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}
		
		public void setChapterName(String chapterName) {
			this.chapterName = chapterName;
		}
		
		public void setChapterSort(String chapterSort) {
			this.chapterSort = chapterSort;
		}
		
		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}
	}
	
	public static class LevelListBean {
		/**
		 * The key that chapters and lessons refer to through their own levelId.
		 */
		private String levelId;
		private String levelName;
		
		public String getLevelId() {
			return levelId;
		}
		
		public String getLevelName() {
			return levelName;
		}
		
		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}
		
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}
	}
}
