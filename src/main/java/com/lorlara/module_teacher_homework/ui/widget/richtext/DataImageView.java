/*
 * Holds, on an image view inside the rich text editor, the data of the image or video it shows:
 * local paths, remote URLs, pixel sizes, a video cover URL and a file size. It has no logic of its
 * own; each field has a plain getter and setter and stays null or zero until a caller sets it.
 */
package com.lorlara.module_teacher_homework.ui.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * RichText 界面的 ImageView，自定义带属性的 ImageView
 */
public class DataImageView extends AppCompatImageView {

    /**
     * The local file path and the remote URL are separate fields, so either one or both may be
     * filled.
     */
    private String imageAbsolutePath;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * Video data sits beside the image data on the same view; nothing here ties the two together
     * or checks which one is set.
     */
    private String videoAbsolutePath;

    private String videoUrl;
    private String videoCoverUrl;
    private int videoWidth;
    private int videoHeight;

    /**
     * Stored as a long and 0 until set; the unit is whatever the caller stores.
     */
    private long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public DataImageView(Context context) {
        // Every constructor funnels into the three-argument one, with null attributes and a
        // default style attribute of 0.
        this(context, null);
    }

    public String getImageAbsolutePath() {
        return imageAbsolutePath;
    }

    public void setImageAbsolutePath(String imageAbsolutePath) {
        this.imageAbsolutePath = imageAbsolutePath;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getVideoAbsolutePath() {
        return videoAbsolutePath;
    }

    public void setVideoAbsolutePath(String videoAbsolutePath) {
        this.videoAbsolutePath = videoAbsolutePath;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
