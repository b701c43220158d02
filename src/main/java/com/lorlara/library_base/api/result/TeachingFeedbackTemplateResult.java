/*
 * Carries one feedback template as a serializable data object: an int id, type and scope, title
 * and content text, a secondary flag, a choiceType int, and lists of options, pictures, audio
 * clips and videos, each held in a nested bean. Options nest a further list of child entries, and
 * options and children each carry their own selection flag, which starts false. Every class has
 * only plain getters and setters, so any check on values or lists is left to callers.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;
import java.util.List;

public class TeachingFeedbackTemplateResult implements Serializable {

    /**
     * The class itself never compares type or scope with these codes. They are static and not
     * final, so each is one shared value on the class that any code can reassign, and Java
     * serialization of an instance leaves them out.
     */
    public static int TYPE_INPUT = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_OPTION = 3;
    public static int TYPE_CERTIFICATE = 4;
    /**
     * The SCOPE codes form a separate set for the scope field. TYPE_INPUT and SCOPE_CLASS share
     * the value 1, so a bare 1 means nothing until you know which field it came from.
     */
    public static int SCOPE_CLASS = 1;
    public static int SCOPE_PERSONAL = 2;

    /**
     * Each list field stays null until its setter runs. Getters hand back the stored reference, so
     * callers must null-check, and any change made through a returned list alters this object's
     * list.
     */
    private List<AudioBean> audioList;
    private int choiceType;
    private String content;
    private int id;
    private List<OptionBean> optionList;
    private List<ImageBean> pictureList;
    private int scope;
    private boolean secondary;
    private String title;
    private int type;
    private List<VideoBean> videoList;

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public int getChoiceType() {
        return choiceType;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public List<ImageBean> getPictureList() {
        return pictureList;
    }

    public int getScope() { return scope; }

    public  String getTitle() { return title; }

    public int getType() {
        return type;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setAudioList(List<AudioBean> audioList) {
        this.audioList = audioList;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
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

    public void setScope(int scope) { this.scope = scope; }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public void setTitle(String title) { this.title = title; }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }


    /**
     * On a newly built option, isSelect starts false and hasSelectCount starts at 0. Java
     * deserialization restores the saved values instead and does not rerun these initializers.
     */
    public static final class OptionBean implements Serializable {
        private List<ChildListBean> childList;
        private String content;
        private boolean isSelect = false;
        private int optionId;
        private int hasSelectCount = 0;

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

        /**
         * Any int is accepted, negatives included, and nothing here keeps the count in step with
         * isSelect or the children's selections.
         */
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
         * Being static, a child can be built without an OptionBean. It must stay Serializable
         * because an option's childList is written out with the option.
         */
        public static class ChildListBean implements Serializable {
            private int childId;
            private String content;
            private boolean isSelect = false;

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


    /**
     * The audio, image and video beans are plain holders. Each must stay Serializable, since the
     * template's lists write them out with the template.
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

    public static final class ImageBean implements Serializable {
        private int height;
        private String path;
        /**
         * url is public as well as having getUrl and setUrl, so a direct write and setUrl change
         * the same value. The same holds for playUrl in VideoBean.
         */
        public String url;
        private int width;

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


    public static final class VideoBean implements Serializable {
        private String coverUrl;
        /**
         * height and width are floats, but setHeight and setWidth take int, so a value passed
         * through them is widened: setWidth(640) stores 640.0f. Those setters cannot store a
         * fractional size such as 640.5.
         */
        private float height;
        private String path;
        public String playUrl;
        private float width;

        public String getCoverUrl() {
            return coverUrl;
        }

        public float getHeight() {
            return height;
        }

        public String getPath() {
            return path;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public float getWidth() {
            return width;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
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
}
