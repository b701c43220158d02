/*
 * Request that follows or unfollows a camp, with the direction carried by an int flag rather than
 * a boolean.
 */
package com.lorlara.camp.bean.request;

public class SubscribeCamp {


    /**
     * campId : 350374603df44a739710da37dbd46ac4
     * unfollow : 0
     */

    private String campId;
    /**
     * An int, so when the caller never sets it, the default 0 is sent.
     */
    private int unfollow;

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public int getUnfollow() {
        return unfollow;
    }

    public void setUnfollow(int unfollow) {
        this.unfollow = unfollow;
    }
}
