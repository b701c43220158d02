package com.lorlara.module_teacher_classspace.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 剥离url中的Expires和Signature参数，作为缓存key
 */
public class SignedUrlStripper extends GlideUrl {
    private  String url;
    public SignedUrlStripper(String url) {
        super(url);
        this.url=url;
    }

    /**
     * Looks for Expires after &, else right after ?. When followed by another parameter, returns the
     * text from Expires= through the next &. When last, returns it from its own leading & or ?.
     * Empty when absent.
     */
    private String getExpiresParam()
    {
        url.indexOf("&Expires=");
        int start=url.indexOf("&Expires=");
        if (start==-1){
            start=url.indexOf("?Expires=");
        }
        String token="";
        if( start!=-1){
            int end=url.indexOf("&",(start+1));
            if (end!=-1){
                token=url.substring(start+1,end+1);
            }
            else {
                token=url.substring(start);
            }

        }

        return token;
    }
    /**
     * Same rule as getExpiresParam, for the Signature parameter after &.
     */
    private String getSignatureParam()
    {
        url.indexOf("&Signature=");
        int start=url.indexOf("&Signature=");
        String token="";
        if( start!=-1){
            int end=url.indexOf("&",(start+1));
            if (end!=-1){
                token=url.substring(start+1,end+1);
            }
            else {
                token=url.substring(start);
            }

        }

        return token;
    }
    @Override
    public String getCacheKey() {
        // Removes the Expires and Signature parameters so one file under a new signature gives the
        // same cache key. For example, a?x=1&Expires=9&Signature=s becomes a?x=1.
        url=url.replace(getSignatureParam(),"");
        url=url.replace(getExpiresParam(),"");
        return url;
    }

}
