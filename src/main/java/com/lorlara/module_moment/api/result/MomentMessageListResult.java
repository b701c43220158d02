/*
 * Holds one page of moment messages: a count and a list of entries. Each entry implements
 * MultiItemEntity, so a multi-type adapter can pick a row layout from getItemType, which returns
 * placeholderType. Each entry carries who acted (name, avatar), the moment involved, and the
 * content, time and timestamp.
 */
package com.lorlara.module_moment.api.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MomentMessageListResult {

    /**
     * count is a String, so callers must parse it before doing arithmetic. A missing count is
     * null, not 0.
     */
    private String count;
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

    public static class ListBean implements MultiItemEntity {

        /**
         * The row's view type is exactly the number stored in placeholderType. An entry never
         * given one reports type 0.
         */
        @Override
        public int getItemType() {
            return placeholderType;
        }

        private int audioDuration;
        private String momentId;
        /**
         * isLike matches its accessor names here, unlike isLiked in MomentListResult.ListBean.
         */
        private int isLike;
        /**
         * time is a String and timestamp a long. They are set separately, and nothing here derives
         * one from the other.
         */
        private String time;
        private String name;
        private String placeholder;
        private int placeholderType;
        private long timestamp;
        private String avatar;
        private String content;


        public int getAudioDuration() {
            return audioDuration;
        }

        public String getMomentId() {
            return momentId;
        }

        public int getIsLike() {
            return isLike;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public int getPlaceholderType() {
            return placeholderType;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public void setMomentId(String momentId) {
            this.momentId = momentId;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setTime(String time) {
            this.time = time;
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

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
