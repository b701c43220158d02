// Stand-in for updateapp (not served): the app-update download service is plain: nothing is downloaded or installed.
package me.shenfan.updateapp;

import android.content.Context;

public class UpdateService {
    public static class Builder {
        private final String url;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        /**
         * Returns the same builder and starts nothing. Neither the context nor the url is used.
         */
        public Builder build(Context context) {
            return this;
        }
    }
}
