/*
 * Holds four string fields for a face-recognition call: album id, extension, Base64 photo and
 * student id. Each setter stores its value as given, and each getter returns the stored value
 * unchanged.
 */
package com.lorlara.module_campsphoto.api.request;

/**
 * 人脸识别请求
 */
public class CampsFaceRecogizeRequest {

    private String albumId;
    private String extension;
    /**
     * Carries the photo as text, not bytes; the setter applies no encoding or length check.
     */
    private String photoBase64;
    private String studentId;

    public String getAlbumId() {
        return albumId;
    }

    public String getExtension() {
        return extension;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
