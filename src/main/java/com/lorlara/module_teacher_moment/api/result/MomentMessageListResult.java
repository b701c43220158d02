/*
 * Models one page of like and comment messages: a total count and a list of message items. Each
 * ListBean implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library, and
 * getItemType returns placeholderType, so a multi-type adapter picks each row's layout from that
 * field.
 */
package com.lorlara.module_teacher_moment.api.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

// 点赞评论消息列表

public class MomentMessageListResult {

    /**
     * count (string): 总数,
     * list (Array[moListModel]): 评论列表,
     * moListModel {
     * avatar (string): 头像地址,
     * content (string): 评论内容,
     * momentType (number): 消息类型（1：点赞，2：评论）,
     * name (string): 用户名,
     * placeholder (string): 朋友圈描述,
     * time (string): 评论时间
     * }
     */

    private String count;
    /**
     * count is kept as a String, so any numeric use needs a parse, which fails on null or
     * non-numeric text.
     */
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message row. Its fields stay null or 0 until set, and isLike and placeholderType are int
     * codes.
     */
    public static class ListBean implements MultiItemEntity {

        private String avatar;
        private String content;
        private int isLike;
        private String momentId;
        /**
         * placeholderType also serves as the row's item type through getItemType, so an unset
         * value of 0 becomes the item type.
         */
        private int placeholderType;
        /**
         * timestamp is a long while time is a String; the two are set separately and nothing here
         * derives one from the other.
         */
        private long timestamp;
        private String name;
        private String placeholder;
        private String time;
        private int audioDuration;

        public int getAudioDuration() {
            return audioDuration;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        /**
         * 0 未点赞 1已点赞
         */
        public int getIsLike() {
            return isLike;
        }

        /**
         * Returns placeholderType unchanged, so setPlaceholderType also changes the row type an
         * adapter sees; for example, setting 2 makes this return 2.
         */
        @Override
        public int getItemType() {
            return placeholderType;
        }

        public String getMomentId() {
            return momentId;
        }

        /**
         * 点赞或者评论人姓名
         */
        public String getName() {
            return name;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public int getPlaceholderType() {
            return placeholderType;
        }

        public String getTime() {
            return time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public void setPlaceholderType(int placeholderType) {
            this.placeholderType = placeholderType;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

}
