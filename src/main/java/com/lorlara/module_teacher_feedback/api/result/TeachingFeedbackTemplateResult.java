/*
 * Describes one item of a feedback template: type says what kind of item it is, scope whether it
 * is class-wide or personal, and the other fields hold the matching payload. Text goes in content,
 * media in pictureList, videoList and audioList, choices in optionList, and integers in rate. The
 * nested beans describe each payload element; OptionBean with ChildListBean forms a two-level
 * option tree with selection flags for each option. No method here checks that the payload matches
 * type, and every accessor stores or returns the reference it is given.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端管理
 * 教学反馈-模板列表 下的每个模板
 */
public class TeachingFeedbackTemplateResult implements Serializable {
    /**
     * Codes for the type field, one per kind of item; nothing in this class compares type against
     * them.
     */
    public static int TYPE_INPUT = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_OPTION = 3;
    public static int TYPE_CERTIFICATE = 4;

    /**
     * Codes for scope, matching the field comment: 1 is the class-wide (public) scope and 2 the
     * personal one.
     */
    public static int SCOPE_CLASS = 1;
    public static int SCOPE_PERSONAL = 2;

    private int id;
    private int type;
    private String title;
    private int scope;// 范围 1-公共 2-个人
    private String content;
    private boolean secondary; // 是否有二级标题
    private List<ImageBean> pictureList;
    private List<VideoBean> videoList;//视频

    /**
     * Defaults to 1, single choice, until setChoiceType changes it; any other value is stored as
     * given.
     */
    private int choiceType = 1; //选择形式，1单选 2多选
    private List<OptionBean> optionList;//选项



    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioBean> audioList) {
        this.audioList = audioList;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }

    public int getChoiceType() {
        return choiceType; //选择形式，1单选 2多选

    }

    private List<AudioBean> audioList;//音频

    /**
     * A list of Integer values whose meaning is not fixed by this class.
     */
    private List<Integer> rate;//证书

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getScope() {
        return scope;
    }


    /**
     * A String identifier kept separately from the int id; toString leaves it out.
     */
    private String uniqId;

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public String getUniqId() {

        return uniqId;
    }

    @Override
    public String toString() {
        // Prints the media lists but leaves out uniqId, secondary, choiceType, optionList and
        // rate, so a logged option or certificate item shows none of its payload.
        return "TeachingFeedbackTemplateResult{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", scope=" + scope +
                ", content='" + content + '\'' +
                ", pictureList=" + pictureList +
                ", videoList=" + videoList +
                ", audioList=" + audioList +
                '}';
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public String getTitle() {
        return title;
    }

    public List<ImageBean> getPictureList() {
        return pictureList;
    }

    public List<Integer> getRate() {
        return rate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionList(List<OptionBean> optionList) {
        this.optionList = optionList;
    }

    public void setPictureList(List<ImageBean> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRate(List<Integer> rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * One picture: width, height, a path and a url; url is also a public field, so code can read
     * or change it without the accessors.
     */
    public static final class ImageBean implements Serializable {

        private int height;
        private String path;
        private int width;
        public String url;


        public int getHeight() {
            return height;
        }

        public String getPath() {
            return path;
        }


        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * One video, shaped like ImageBean but with playUrl, which is likewise a public field.
     */
    public static final class VideoBean implements Serializable {

        private int height;
        private String path;
        public String playUrl;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getPath() {
            return path;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * One audio clip: its url and an int duration, with no unit fixed here.
     */
    public static final class AudioBean implements Serializable {

        private int duration;
        private String url;

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * One first-level option of a choice item, with its second-level options in childList.
     */
    public static final class OptionBean implements Serializable {
        private List<ChildListBean> childList; //二级选项
        private String content; //一级选项
        private int optionId; //一级选项id
        private boolean isSelect = false; // 是否选中
        /**
         * Holds only what setHasSelectCount last stored; nothing here recounts the selected
         * entries of childList, so callers that toggle a child must update it too. For example,
         * with three children of which two are selected, this stays 0 until it is set to 2.
         */
        private int hasSelectCount = 0; // 二级选项选中数

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public String getContent() {
            return content;
        }

        public int getHasSelectCount() {
            return hasSelectCount;
        }

        public int getOptionId() {
            return optionId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHasSelectCount(int hasSelectCount) {
            this.hasSelectCount = hasSelectCount;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * A second-level option with its own selection flag, independent of the parent's isSelect;
         * selecting a child does not mark the parent selected.
         */
        public static class ChildListBean implements Serializable {
            private int childId; //二级选项id
            private String content;  //二级选项
            private boolean isSelect = false; // 是否选中

            public int getChildId() {
                return childId;
            }

            public String getContent() {
                return content;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setChildId(int childId) {
                this.childId = childId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
