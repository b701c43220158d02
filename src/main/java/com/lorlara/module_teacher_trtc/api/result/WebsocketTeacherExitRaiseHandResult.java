/*
 * Carries the data of a teacher-side message that a student left a raise-hand request: the record
 * id and the student's avatar, id, name and sex. Unlike the agree and refuse results it has no
 * liveId, so a handler has to match it by raiseHandsId or studentId. Its accessors are plain, with
 * no checks.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketTeacherExitRaiseHandResult {
	/**
	 * raiseHandsId : string
	 * studentAvatar : string
	 * studentId : string
	 * studentName : string
	 * studentSex : 0
	 */

	private String raiseHandsId;
	/**
	 * 学生：头像
	 */
	private String studentAvatar;
	/**
	 * 学生：id
	 */
	private String studentId;
	/**
	 * 学生：名字
	 */
	private String studentName;
	/**
	 * 学生：性别
	 */
	private int studentSex;

	public String getRaiseHandsId() {
		return raiseHandsId;
	}

	public String getStudentAvatar() {
		return studentAvatar;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public int getStudentSex() {
		return studentSex;
	}

	public void setRaiseHandsId(String raiseHandsId) {
		this.raiseHandsId = raiseHandsId;
	}

	public void setStudentAvatar(String studentAvatar) {
		this.studentAvatar = studentAvatar;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentSex(int studentSex) {
		this.studentSex = studentSex;
	}
}
