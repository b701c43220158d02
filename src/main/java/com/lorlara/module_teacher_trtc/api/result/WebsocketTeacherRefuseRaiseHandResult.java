/*
 * Carries the data of a teacher-side message about a refused raise-hand request: the live id, the
 * raise-hand record id and the refused student's avatar, id, name and sex. Its shape is the same
 * as the student-side refusal result, field for field. Getters and setters only read and write the
 * fields, so nothing rejects null ids or limits studentSex, which reads 0 when never set.
 */
package com.lorlara.module_teacher_trtc.api.result;

public class WebsocketTeacherRefuseRaiseHandResult {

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
	 * 被拒绝举手的学生：头像
	 */
	private String studentAvatar;
	/**
	 * 被拒绝举手的学生：id
	 */
	private String studentId;
	/**
	 * 被拒绝举手的学生：名字
	 */
	private String studentName;
	/**
	 * 被拒绝举手的学生：性别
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
