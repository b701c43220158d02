/*
 * GlideUrl whose cache key cuts the URL at the first "OSSAccessKeyId=", so
 * "p.jpg?OSSAccessKeyId=k" is keyed as "p.jpg?" and such variants share one cache entry.
 */
package com.lorlara.library_base.utils.Glide;

public class ImageUrlModel extends com.bumptech.glide.load.model.GlideUrl {
    private String url;
    public ImageUrlModel(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        int i = this.url.indexOf("OSSAccessKeyId=");
        if (i != -1) {
            url = url.substring(0, i);
        }
        return url;
    }

}
