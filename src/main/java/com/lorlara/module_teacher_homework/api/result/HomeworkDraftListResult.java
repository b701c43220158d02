/*
 * Carries one page of saved homework drafts: paging numbers at the top and a list of ListBean
 * entries, each with a title, content strings, media counts and optional resources. The resource
 * entries reuse HomeworkListResult.ListBean.ResourceBean, so a change to that class also changes
 * what draft entries can hold. There is no logic, and every getter returns exactly what was set.
 */
package com.lorlara.module_teacher_homework.api.result;

import java.util.List;

public class HomeworkDraftListResult {//草稿箱

    /**
     * audioCount : 0
     * content : {}
     * deadline : 0
     * displayContent : {}
     * id : 44899473779940994
     * imageCount : 0
     * resourceList : []
     * title : 图文草稿
     * updateTime : 1550828374
     * videoCount : 0
     */

    private int count;
    /**
     * currentPage and perPage describe the page held in list, and count is stored separately;
     * nothing here checks that the size of list stays within perPage.
     */
    private int currentPage;
    private List<ListBean> list;
    private int perPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * One draft. The id is a String, which keeps long ids such as the sample 44899473779940994
     * exact, since that value is far above the int maximum of 2147483647.
     */
    public static class ListBean {
        /**
         * The audio, image and video counts are stored apart from resourceList and are not derived
         * from it, so they can disagree with its contents.
         */
        private int audioCount;
        private String content;
        /**
         * deadline and updateTime are int fields, so they hold only 32-bit signed values and stay
         * 0 when never set.
         */
        private int deadline;
        private String displayContent;
        private String id;
        private int imageCount;
        private String title;
        private int updateTime;
        private int videoCount;
        private List<HomeworkListResult.ListBean.ResourceBean> resourceList;//视频时使用

        public List<HomeworkListResult.ListBean.ResourceBean> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<HomeworkListResult.ListBean.ResourceBean> resourceList) {
            this.resourceList = resourceList;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public String getContent() {
            return content;
        }

        public int getDeadline() {
            return deadline;
        }

        public String getDisplayContent() {
            return displayContent;
        }

        public String getId() {
            return id;
        }

        public int getImageCount() {
            return imageCount;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public void setDisplayContent(String displayContent) {
            this.displayContent = displayContent;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

    }
}
