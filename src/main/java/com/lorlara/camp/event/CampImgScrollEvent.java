/*
 * Carries one int scroll position, set in the constructor and returned unchanged by its getter.
 */
package com.lorlara.camp.event;

public class CampImgScrollEvent {
    private int scrollPosition;
    public CampImgScrollEvent(int scrollPosition){
        this.scrollPosition = scrollPosition;
    }
    public int getScrollPosition(){
        return scrollPosition;
    }
}
