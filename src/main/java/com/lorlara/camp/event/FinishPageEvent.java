/*
 * Empty message with no data; only its type carries meaning.
 */
package com.lorlara.camp.event;

public class FinishPageEvent {
    public FinishPageEvent(){

    }

}
