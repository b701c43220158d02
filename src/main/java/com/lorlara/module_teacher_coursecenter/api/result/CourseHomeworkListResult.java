/*
 * Holds one page of homework records: a total count, the page number and size, a draft flag and
 * the records themselves. Each record carries a title, content, class and grade names, teacher
 * details, times, type and status codes, and counts of attached audio, images and video. It also
 * carries read and submit tallies and a list of resources, each with an id, name and type code.
 * Nothing is derived or checked; each value is what was set, with strings null and ints 0 until
 * then.
 */
package com.lorlara.module_teacher_coursecenter.api.result;

import java.util.List;

public class CourseHomeworkListResult {
	/**
	 * Stored apart from list, so nothing here ties it to the number of records in list.
	 */
	private int count;
	private int currentPage;
	/**
	 * The draft flag is an int code taken as given; this class attaches no meaning to its values.
	 */
	private int draftFlag;
	private List<ListBean> list;
	private int perPage;
	
	public int getCount() {
		return count;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getDraftFlag() {
		return draftFlag;
	}
	
	public List<ListBean> getList() {
		return list;
	}
	
	public int getPerPage() {
		return perPage;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public void setDraftFlag(int draftFlag) {
		this.draftFlag = draftFlag;
	}
	
	public void setList(List<ListBean> list) {
		this.list = list;
	}
	
	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
	
	public static class ListBean {
		/**
		 * The audio, image and video counts are plain ints set with the record; they are not
		 * computed from resourceList.
		 */
		private int audioCount;
		private String className;
		private String content;
		/**
		 * Times are held as int, not long, so each value must fit in the signed 32-bit range of
		 * about ±2.1 billion.
		 */
		private int createTime;
		private int deadline;
		/**
		 * displayContent is a separate field from content; neither is derived from the other here.
		 */
		private String displayContent;
		private String gradeName;
		private int homeworkType;
		private String id;
		private int imageCount;
		/**
		 * readNum, submitNum and totalNum are independent ints; no check keeps readNum or
		 * submitNum at or below totalNum.
		 */
		private int readNum;
		private int sendTime;
		private int status;
		private int submitNum;
		private String teacherAvatar;
		private String teacherName;
		private String title;
		private int totalNum;
		private int videoCount;
		/**
		 * Null until set, so code that walks the resources must allow for a missing list.
		 */
		private List<ResourceBean> resourceList;
		
		public int getAudioCount() {
			return audioCount;
		}
		
		public String getClassName() {
			return className;
		}
		
		public String getContent() {
			return content;
		}
		
		public int getCreateTime() {
			return createTime;
		}
		
		public int getDeadline() {
			return deadline;
		}
		
		public String getDisplayContent() {
			return displayContent;
		}
		
		public String getGradeName() {
			return gradeName;
		}
		
		public int getHomeworkType() {
			return homeworkType;
		}
		
		public String getId() {
			return id;
		}
		
		public int getImageCount() {
			return imageCount;
		}
		
		public int getReadNum() {
			return readNum;
		}
		
		public List<ResourceBean> getResourceList() {
			return resourceList;
		}
		
		public int getSendTime() {
			return sendTime;
		}
		
		public int getStatus() {
			return status;
		}
		
		public int getSubmitNum() {
			return submitNum;
		}
		
		public String getTeacherAvatar() {
			return teacherAvatar;
		}
		
		public String getTeacherName() {
			return teacherName;
		}
		
		public String getTitle() {
			return title;
		}
		
		public int getTotalNum() {
			return totalNum;
		}
		
		public int getVideoCount() {
			return videoCount;
		}
		
		public void setAudioCount(int audioCount) {
			this.audioCount = audioCount;
		}
		
		public void setClassName(String className) {
			this.className = className;
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		
		public void setCreateTime(int createTime) {
			this.createTime = createTime;
		}
		
		public void setDeadline(int deadline) {
			this.deadline = deadline;
		}
		
		public void setDisplayContent(String displayContent) {
			this.displayContent = displayContent;
		}
		
		public void setGradeName(String gradeName) {
			this.gradeName = gradeName;
		}
		
		public void setHomeworkType(int homeworkType) {
			this.homeworkType = homeworkType;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setImageCount(int imageCount) {
			this.imageCount = imageCount;
		}
		
		public void setReadNum(int readNum) {
			this.readNum = readNum;
		}
		
		public void setResourceList(List<ResourceBean> resourceList) {
			this.resourceList = resourceList;
		}
		
		public void setSendTime(int sendTime) {
			this.sendTime = sendTime;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}
		
		public void setSubmitNum(int submitNum) {
			this.submitNum = submitNum;
		}
		
		public void setTeacherAvatar(String teacherAvatar) {
			this.teacherAvatar = teacherAvatar;
		}
		
		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}
		
		public void setVideoCount(int videoCount) {
			this.videoCount = videoCount;
		}
		
		public static class ResourceBean {
			private String resourceId;
			private String resourceName;
			/**
			 * The type is an int code stored as given, with no range check.
			 */
			private int resourceType;
			
			public String getResourceId() {
				return resourceId;
			}
			
			public String getResourceName() {
				return resourceName;
			}
			
			public int getResourceType() {
				return resourceType;
			}
			
			public void setResourceId(String resourceId) {
				this.resourceId = resourceId;
			}
			
			public void setResourceName(String resourceName) {
				this.resourceName = resourceName;
			}
			
			public void setResourceType(int resourceType) {
				this.resourceType = resourceType;
			}
		}
	}
}
