/*
 * Describes one video for registration: its target space and directory, its pixel width and
 * height, its display name, its storage path, its byte size and its content MD5. Every field has
 * only a setter, so the object is filled in by a caller and read only through field-based
 * serialization. Fields left unset keep the Java defaults of null or 0.
 */
package com.lorlara.module_teacher_classspace.api.request;

/**
 * Registers a video already stored under path in a space's directory, with its size in bytes.
 */
public class ClassSpaceVideoUploadRequest {
    private String spaceId;
    private String directoryId;
    private int width;
    private int height;
    private String name;
    private String path;
    private long size;
    private String contentMd5;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }
}
