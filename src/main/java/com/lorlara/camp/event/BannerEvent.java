/*
 * Carries one int position, fixed at construction and readable through getPosition.
 */
package com.lorlara.camp.event;

public class BannerEvent {
    private int position;
    public BannerEvent(int position){
        this.position = position;
    }
    public int getPosition(){
        return  position;
    }
}
