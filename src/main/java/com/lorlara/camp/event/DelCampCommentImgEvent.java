/*
 * Carries one int image position, set once in the constructor and returned by getImagePosition.
 */
package com.lorlara.camp.event;

public class DelCampCommentImgEvent {
    private int imagePosition;
    public DelCampCommentImgEvent(int imagePosition){
        this.imagePosition = imagePosition;
    }
    public int getImagePosition(){
        return imagePosition;
    }
}
