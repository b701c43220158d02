/*
 * Holds one campus's class list as returned for a course: the campus id and name plus a list of
 * class entries. Each entry carries the class name, type, status, grade, semester and a student
 * count. Its student list reuses the base library's StudentListBean type. The nested
 * StudentListBean here holds a student's id, name, avatar and sex code. All are plain getter and
 * setter holders with no checks.
 */
package com.lorlara.module_teacher_coursecenter.api.result;

import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;

import java.util.List;

public class CourseClassListResult {
	private String campusId;
	private String campusName;
	/**
	 * Null until set, so callers that iterate it must handle a missing list.
	 */
	private List<ListBean> list;
	
	public String getCampusId() {
		return campusId;
	}
	
	public String getCampusName() {
		return campusName;
	}
	
	public List<ListBean> getList() {
		return list;
	}
	
	public void setCampusId(String campusId) {
		this.campusId = campusId;
	}
	
	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}
	
	public void setList(List<ListBean> list) {
		this.list = list;
	}
	
	public static class ListBean {
		private String className;
		private String classId;
		private int classType;
		private int classStatus;
		private String gradeName;
		private String semesterNoName;
		/**
		 * The count is stored apart from studentList, so nothing keeps it equal to that list's
		 * size.
		 */
		private int studentCount;
		/**
		 * The element type comes from the base library's ClassListIncludeStudentResult, not from
		 * the StudentListBean nested below, so a ListBean.StudentListBean object can't be added to
		 * this list.
		 */
		private List<ClassListIncludeStudentResult.StudentListBean> studentList;
		
		public String getClassId() {
			return classId;
		}
		
		public String getClassName() {
			return className;
		}
		
		public int getClassStatus() {
			return classStatus;
		}
		
		public int getClassType() {
			return classType;
		}
		
		public String getGradeName() {
			return gradeName;
		}
		
		public String getSemesterNoName() {
			return semesterNoName;
		}
		
		public int getStudentCount() {
			return studentCount;
		}
		
		public List<ClassListIncludeStudentResult.StudentListBean> getStudentList() {
			return studentList;
		}
		
		public void setClassId(String classId) {
			this.classId = classId;
		}
		
		public void setClassName(String className) {
			this.className = className;
		}
		
		public void setClassStatus(int classStatus) {
			this.classStatus = classStatus;
		}
		
		public void setClassType(int classType) {
			this.classType = classType;
		}
		
		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}
		
		public void setSemesterNoName(String semesterNoName) {
			this.semesterNoName = semesterNoName;
		}
		
		public void setStudentCount(int studentCount) {
			this.studentCount = studentCount;
		}
		
		public void setStudentList(List<ClassListIncludeStudentResult.StudentListBean> studentList) {
			this.studentList = studentList;
		}
		
		public static class StudentListBean {
			private String studentId;
			private String studentName;
			private String studentAvatar;
			/**
			 * Stored as a plain int code with no range check.
			 */
			private int studentSex;
			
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
	}
}
