/*
 * Carries one int mode, fixed at construction and returned by getMode.
 */
package com.lorlara.camp.event;

public class CampImgChangeModeEvent {
    private int mode;
    public CampImgChangeModeEvent(int mode){
        this.mode = mode;
    }
    public int getMode(){
        return mode;
    }
}
