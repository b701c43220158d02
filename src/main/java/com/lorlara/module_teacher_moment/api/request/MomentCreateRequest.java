/*
 * Collects what is needed to publish a moment: target class ids, the text, and optional audio,
 * video, document, media and picture attachments. It is a plain holder. Setters store each value
 * as given and getters return that same reference, so nothing is copied, checked or combined here.
 */
package com.lorlara.module_teacher_moment.api.request;

import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.VideoListBean;

import java.util.List;

public class MomentCreateRequest {


    /**
     * classIds (Array[string]): 班级Id数组,
     * article (string): 正文（文本、URL拼接内容），,
     * audioUrl (string): 语音Url（非必传）,
     * videoId (string): 视频ID（非必传）,
     * uploadList (Array[Object#updateModelArr]): 音视频（非必传）,
     * updateModelArr {
     * fileName (string): 视频、音频文件名,
     * isLocal (boolean): 是否为本地,
     * mediaUrl (string): 视频、音频URL地址
     * }
     */

    private List<String> classIds;
    private String article;
    private String audioUrl;
    private String videoId;
    /**
     * documentLocalName and documentLocalPath are two separate strings that nothing here keeps in
     * step, so setting one leaves the other unchanged.
     */
    private String documentLocalName;
    private String documentLocalPath;
    private List<FileListBean> uploadList;
    private VideoListBean videoInfo;
    /**
     * mediaUrls and pictureList are independent lists, and an unset list stays null rather than
     * empty, so readers check for null before iterating.
     */
    private List<String> mediaUrls;
    private List<PictureListBean> pictureList;

    public String getArticle() {
        return article;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    public String getDocumentLocalName() {
        return documentLocalName;
    }

    public String getDocumentLocalPath() {
        return documentLocalPath;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public List<FileListBean> getUploadList() {
        return uploadList;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoListBean getVideoInfo() {
        return videoInfo;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Stores the caller's list itself, so adding to that list later also changes this request's
     * classIds.
     */
    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setDocumentLocalName(String documentLocalName) {
        this.documentLocalName = documentLocalName;
    }

    public void setDocumentLocalPath(String documentLocalPath) {
        this.documentLocalPath = documentLocalPath;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Like the other list setters, this keeps the list by reference and accepts null.
     */
    public void setUploadList(List<FileListBean> uploadList) {
        this.uploadList = uploadList;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoInfo(VideoListBean videoInfo) {
        this.videoInfo = videoInfo;
    }
}
