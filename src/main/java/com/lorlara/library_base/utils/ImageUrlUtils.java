/*
 * Builds media URLs and storage key prefixes for the file host whose base is CDN_HOST. Relative
 * paths become full URLs, and date-based folders are chosen by environment through
 * LanguageUtils.isOfficialEnv. Image and video processing options are appended as x-oss-process
 * parameters that later helpers can chain onto.
 */
package com.lorlara.library_base.utils;

import android.text.TextUtils;

public class ImageUrlUtils {

    // Backend replacement: the media host's address comes from backend.properties (AppConfig.server)
    private static final String CDN_HOST = com.lorlara.library_base.api.AppConfig.server("https://cdn.media-host.example/");

    public static String toCdnUrl(String path) {
        // Returns the input unchanged when it is null or empty, already starts with "http", or
        // names an existing local file; otherwise "a/b.jpg" becomes CDN_HOST + "a/b.jpg".
        if (TextUtils.isEmpty(path) || path.startsWith("http") || com.blankj.utilcode.util.FileUtils.isFileExists(path)) return path;
        return CDN_HOST + path;
    }

    public static String studentPhotoBucket(){
        return "example-student-photo";
    }

    public static String classVideoDir(){
        if(LanguageUtils.isOfficialEnv()){
            // Adds year, month, day and hour segments from TimeUtils, each followed by "/";
            // outside the official environment a "test" folder goes before "video".
            return "education/class_space/video/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/"+TimeUtils.getCurrentHour()+"/";
        }else{
            return "education/class_space/test/video/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/"+TimeUtils.getCurrentHour()+"/";
        }
    }

    public static String familySchoolVideoDir(){
        if(LanguageUtils.isOfficialEnv()){
            // Uses day-level folders with no hour, and here the non-official "test" folder comes
            // after "video", unlike the class space path.
            return "education/familySchoolCommunication/video/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }else{
            return "education/familySchoolCommunication/video/test/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }
    }

    public static String familySchoolVideoRoot(){
        if(LanguageUtils.isOfficialEnv()){
            return "education/familySchoolCommunication/video/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }else{
            return "education/familySchoolCommunication/video/test/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }
    }

    public static String familySchoolImageDir(){
        if(LanguageUtils.isOfficialEnv()){
            return "education/familySchoolCommunication/image/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }else{
            return "education/familySchoolCommunication/image/test/"+ TimeUtils.getCurrentYear()
                    +"/"+TimeUtils.getCurrentMonth()
                    +"/"+TimeUtils.getCurrentDay()
                    +"/";
        }
    }

    public static String withImageQuality(String url, int q) {
        // Skips URLs from other hosts and URLs that already carry a quality step. If an image
        // process is already present, the step is chained, so
        // "...?x-oss-process=image/resize,w_200" with q 80 becomes "...resize,w_200/quality,q_80".
        // Otherwise a new parameter is added with "&" or "?", depending on whether a query exists.
        if(url.startsWith(CDN_HOST) && !url.contains("x-oss-process=image/quality,q_")) {
            if (url.contains("x-oss-process=image")) {
                url += "/quality,q_" + q;
            } else {
                if (url.contains("?")) {
                    url += "&x-oss-process=image/quality,q_"+q;
                } else {
                    url += "?x-oss-process=image/quality,q_"+q;
                }
            }
        }
        return url;
    }

    public static String withImageResize(String url, int width) {
        // Unlike withImageQuality, this never chains onto an existing image process and always
        // adds its own x-oss-process parameter.
        if (url.startsWith(CDN_HOST) && !url.contains("x-oss-process=image/resize,w_")) {
            if (url.contains("?")) {
                url += "&x-oss-process=image/resize,w_" + width;
            } else {
                url += "?x-oss-process=image/resize,w_" + width;
            }
        }
        return url;
    }

    public static String withVideoSnapshot(String videoUrl){
        // Appends to any URL with "?" and no host check.
        return videoUrl+ "?x-oss-process=video/snapshot,t_3000,f_jpg,w_0,h_0,m_fast,ar_auto";
    }

    public static String withAutoOrient(String url) {
        // Adds the orientation step to host URLs on every call, with no check for an existing one.
        if (url.startsWith(CDN_HOST)) {
            if (url.contains("?")) {
                url += "&x-oss-process=image/auto-orient,1";
            } else {
                url += "?x-oss-process=image/auto-orient,1";
            }
        }
        return url;
    }
}
