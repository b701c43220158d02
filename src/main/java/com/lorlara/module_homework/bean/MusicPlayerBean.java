/*
 * Data holder for one player track: id, display name, source address and the current-track flag.
 * Each is read and written through a plain getter and setter pair.
 */
package com.lorlara.module_homework.bean;

/**
 * One track handed to the study web page player; isCurrentMusic 1 marks the one to play.
 */
public class MusicPlayerBean {
    private String id;
    private String name;
    private String src;
    /**
     * An int flag, not a boolean: 1 marks this track to play, and any other value, including the
     * default 0, leaves it unmarked.
     */
    private int isCurrentMusic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getIsCurrentMusic() {
        return isCurrentMusic;
    }

    public void setIsCurrentMusic(int isCurrentMusic) {
        this.isCurrentMusic = isCurrentMusic;
    }
}
