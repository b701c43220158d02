/*
 * Carries the data of a message that the teacher agreed to a student's raise-hand request: the
 * live id, the raise-hand record id and the student's avatar, id, name and sex. Its fields match
 * the refusal results field for field, so code that handles either can read the same getters. None
 * of the setters check their input, and an unset studentSex reads as 0.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketTeacherAgreeRaiseHandResult {

	/**
	 * liveId : string
	 * raiseHandsId : string
	 * studentAvatar : string
	 * studentId : string
	 * studentName : string
	 * studentSex : 0
	 */

	private String liveId;
	/**
	 * 举手记录id
	 */
	private String raiseHandsId;
	/**
	 * 学生头像
	 */
	private String studentAvatar;
	/**
	 * 学生id
	 */
	private String studentId;
	/**
	 * 学生名字
	 */
	private String studentName;
	/**
	 * 学生性别
	 */
	private int studentSex;

	public String getLiveId() {
		return liveId;
	}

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

	public void setLiveId(String liveId) {
		this.liveId = liveId;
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
