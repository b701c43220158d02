/*
 * Carries the data of a message about a student leaving a raise-hand request: the raise-hand
 * record id plus the student's avatar, id, name and sex. It is a plain bean with getters and
 * setters and no checks, so the String fields stay null and studentSex stays 0 until their setters
 * run.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketStudentExitRaiseHandResult {
	/**
	 * studentAvatar : string
	 * studentId : string
	 * studentName : string
	 * studentSex : 0
	 */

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
