/*
 * Carries the data of a raise-hand refusal message aimed at the student: the live id, the
 * raise-hand record id and the refused student's avatar, id, name and sex. All members are plain
 * field getters and setters with no validation, so unset String fields read as null and studentSex
 * reads as 0.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketStudentRefuseRaiseHandResult {

	/**
	 * liveId : string
	 * raiseHandsId : string
	 * studentAvatar : string
	 * studentId : string
	 * studentName : string
	 * studentSex : 0
	 */

	/**
	 * 直播id
	 */
	private String liveId;
	/**
	 * 举手记录id
	 */
	private String raiseHandsId;
	/**
	 * 举手学生头像
	 */
	private String studentAvatar;
	/**
	 * 举手学生id
	 */
	private String studentId;
	/**
	 * 举手学生名字
	 */
	private String studentName;
	/**
	 * 举手学生性别
	 */
	private int studentSex;

	/**
	 * liveId ties the refusal to a live session, which the student-side exit result for the same
	 * record does not carry.
	 */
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
