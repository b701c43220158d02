package com.lorlara.module_classspace.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide URL whose getCacheKey() strips the Expires and Signature parameters from its own stored url.
 */
public class SignedUrlStripper extends GlideUrl {
    private String url;

    public SignedUrlStripper(String url) {
        super(url);
        this.url = url;
    }

    // Removes the Expires and Signature query parameters from the stored url and returns it.
    @Override
    public String getCacheKey() {
        // Each call changes the field, so later calls work on the already stripped text. Example:
        // "p?a=1&Expires=5&Signature=x&b=2" first loses "Signature=x&", then "Expires=5&", leaving
        // "p?a=1&b=2".
        return this.url = (this.url = this.url.replace(extractSignature(), "")).replace(extractExpires(), "");
    }

    /**
     * Matches after "&", else right after "?". When it is missing, nothing is removed.
     */
    private String extractExpires() {
        int start = this.url.indexOf("&Expires=");
        if (start == -1) start = this.url.indexOf("?Expires=");
        String expires = "";
        if (start != -1) {
            int end = this.url.indexOf("&", start + 1);
            if (end != -1) {
                // Keeps the leading "&" out and the trailing "&" in, so the neighbours join with a
                // single "&".
                expires = this.url.substring(start + 1, end + 1);
            } else {
                // As the last parameter it includes its leading "&", so no "&" is left dangling.
                expires = this.url.substring(start);
            }
        }
        return expires;
    }

    /**
     * Same rules as extractExpires(), applied to the Signature parameter after "&".
     */
    private String extractSignature() {
        int start = this.url.indexOf("&Signature=");
        String signature = "";
        if (start != -1) {
            int end = this.url.indexOf("&", start + 1);
            if (end != -1) {
                signature = this.url.substring(start + 1, end + 1);
            } else {
                signature = this.url.substring(start);
            }
        }
        return signature;
    }
}
