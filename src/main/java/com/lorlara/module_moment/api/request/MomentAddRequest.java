/*
 * Gathers what is needed to publish a moment: the author student and class, who may see it, the
 * text, and any attached video, audio, files and pictures. Audio appears both as audioLocalPath
 * and as audioUrl, and files both as documentLocalPath and as uploadList. The class stores each of
 * these independently and moves no data between them. The VISIBLE_RANGE constants give the numbers
 * meant for visibleRange.
 */
package com.lorlara.module_moment.api.request;

import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.VideoListBean;

import java.util.List;

public class MomentAddRequest {
    
    /**
     * These values are meant for visibleRange here and for the field of the same name in
     * MomentVisibleRangeChangeRequest. visibleRange is a plain int, so nothing in this class stops
     * another number from being set.
     */
    public static int VISIBLE_RANGE_CLASS = 1;
    public static int VISIBLE_RANGE_PERSONAL = 2;
    public static int VISIBLE_RANGE_RELATION = 3;
    
    private String studentId;
    private String classId;
    /**
     * visibleRange reads 0 until setVisibleRange is called, and 0 matches none of the constants
     * above.
     */
    private int visibleRange;
    /**
     * selectedTime and recordTime are longs with no unit defined here, and both read 0 when unset.
     */
    private long selectedTime;
    private String article;
    private VideoListBean videoInfo;
    private String audioUrl;
    private long recordTime;
    private int audioDuration;
    /**
     * uploadList and pictureList stay null until set. The getters hand back the stored list
     * itself, so a caller's edits to it show through this request.
     */
    private List<FileListBean> uploadList;
    private List<PictureListBean> pictureList;
    /**
     * The two local paths sit beside audioUrl and uploadList. Setting one does not fill in the
     * other.
     */
    private String audioLocalPath;
    private String documentLocalPath;

    public String getArticle () {
        return article;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioLocalPath () {
        return audioLocalPath;
    }

    public String getAudioUrl () {
        return audioUrl;
    }

    public String getClassId () {
        return classId;
    }

    public String getDocumentLocalPath () {
        return documentLocalPath;
    }

    public List<PictureListBean> getPictureList () {
        return pictureList;
    }

    public long getRecordTime () {
        return recordTime;
    }

    public long getSelectedTime () {
        return selectedTime;
    }

    public String getStudentId () {
        return studentId;
    }

    public List<FileListBean> getUploadList () {
        return uploadList;
    }

    public VideoListBean getVideoInfo () {
        return videoInfo;
    }

    public int getVisibleRange () {
        return visibleRange;
    }

    public void setArticle (String article) {
        this.article = article;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioLocalPath (String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public void setAudioUrl (String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setClassId (String classId) {
        this.classId = classId;
    }

    public void setDocumentLocalPath (String documentLocalPath) {
        this.documentLocalPath = documentLocalPath;
    }

    public void setPictureList (List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRecordTime (long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSelectedTime (long selectedTime) {
        this.selectedTime = selectedTime;
    }

    public void setStudentId (String studentId) {
        this.studentId = studentId;
    }

    public void setUploadList (List<FileListBean> uploadList) {
        this.uploadList = uploadList;
    }

    public void setVideoInfo (VideoListBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVisibleRange (int visibleRange) {
        this.visibleRange = visibleRange;
    }
}
