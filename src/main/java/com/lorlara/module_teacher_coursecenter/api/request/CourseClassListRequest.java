/*
 * Holds the course id, course type and lesson id sent when asking for a course's class list; unset
 * strings stay null and the type stays 0.
 */
package com.lorlara.module_teacher_coursecenter.api.request;

public class CourseClassListRequest {
	private String courseId;
	private int courseType;
	private String lessonId;
	
	public String getCourseId() {
		return courseId;
	}
	
	public int getCourseType() {
		return courseType;
	}
	
	public String getLessonId() {
		return lessonId;
	}
	
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
	
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}
}
