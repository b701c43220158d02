/*
 * Carries a Fragment reference, a tag string and an int page index, all set once in the
 * constructor, with no setters.
 */
package com.lorlara.camp.event;

import android.support.v4.app.Fragment;

public class LoginChangePageEvent {
    private Fragment fragment;
    private int pageIndex;
    private String tag;
    /**
     * The arguments come as fragment, tag, then index, an order that differs from the field
     * declarations, so callers must follow this signature.
     */
    public LoginChangePageEvent(Fragment fragment, String tag,int pageIndex){
        this.fragment = fragment;
        this.tag = tag;
        this.pageIndex = pageIndex;
    }
    public Fragment getFragment(){
        return fragment;
    }
    public int getPageIndex(){
        return pageIndex;
    }

    public String getTag(){
        return tag;
    }
}
