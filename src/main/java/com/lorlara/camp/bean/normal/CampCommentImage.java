/*
 * Pairs an int type with a path string, and offers only getters.
 */
package com.lorlara.camp.bean.normal;

// AUTO
public class CampCommentImage implements java.io.Serializable {
    private int type;
    private String path;
    public int getType() { return type; }
    public String getPath() { return path; }
}

