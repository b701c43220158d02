/*
 * Holds the course id and type sent to ask for one course's details; until set, the id is null and
 * the type 0.
 */
package com.lorlara.module_teacher_coursecenter.api.request;

public class CourseDetailRequest {
	private String courseId;
	private int courseType;
	
	public String getCourseId() {
		return courseId;
	}
	
	public int getCourseType() {
		return courseType;
	}
	
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}
}
