/*
 * Holder for CustomBean, the only member of ServiceListResult; the outer class itself has no
 * fields or methods.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class ServiceListResult implements Serializable {

    /**
     * One service entry: id, name, url and icon strings, int type and displayMode codes stored as
     * given, and two flags.
     */
    public static class CustomBean implements Serializable {
        private String id;
        private String name;
        private int type;
        private int displayMode;
        private String url;
        private String icon;
        private boolean canSeeBigImage;
        private boolean onlyShareFirstUrl;

        /**
         * Leaves every field null, 0 or false.
         */
        public CustomBean() {
        }

        /**
         * Sets six fields and leaves canSeeBigImage and onlyShareFirstUrl false. An entry built
         * from these six arguments keeps both flags false until setCanSeeBigImage or
         * setOnlyShareFirstUrl is called.
         */
        public CustomBean(String id, String name, int type, int displayMode, String url, String icon) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.displayMode = displayMode;
            this.url = url;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean getCanSeeBigImage() {
            return canSeeBigImage;
        }

        public void setCanSeeBigImage(boolean canSeeBigImage) {
            this.canSeeBigImage = canSeeBigImage;
        }

        /**
         * Like canSeeBigImage, a plain flag; nothing here acts on it.
         */
        public boolean getOnlyShareFirstUrl() {
            return onlyShareFirstUrl;
        }

        public void setOnlyShareFirstUrl(boolean onlyShareFirstUrl) {
            this.onlyShareFirstUrl = onlyShareFirstUrl;
        }

    }
}
