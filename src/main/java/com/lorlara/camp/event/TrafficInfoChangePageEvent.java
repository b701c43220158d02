/*
 * Carries a Fragment reference and an int page index, both set once in the constructor.
 */
package com.lorlara.camp.event;

import android.support.v4.app.Fragment;

public class TrafficInfoChangePageEvent {
    private Fragment fragment;
    private int pageIndex;
    /**
     * Getters return the same Fragment reference that was passed in, and there are no setters.
     */
    public TrafficInfoChangePageEvent(Fragment fragment,int pageIndex){
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }
    public Fragment getFragment(){
        return fragment;
    }
    public int getPageIndex(){
        return pageIndex;
    }
}
