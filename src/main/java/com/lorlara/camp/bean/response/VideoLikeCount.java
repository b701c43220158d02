/*
 * Holds a boxed Integer, so an unset count reads null, not 0.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class VideoLikeCount implements java.io.Serializable {
    private Integer count;
    public Integer getCount() { return count; }
}

