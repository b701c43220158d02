/*
 * Carries one read-only int position, which only the constructor sets.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsImgScrollEvent {

    private  int position;

    public CampsImgScrollEvent(int position) {
         this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
