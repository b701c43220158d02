/*
 * Carries one int receiver type, set once in the constructor and returned by getReceiverType.
 */
package com.lorlara.camp.event;

public class ChangeReceiverEvent {
    private int receiverType;
    public ChangeReceiverEvent(int receiverType){
        this.receiverType = receiverType;
    }
    public int getReceiverType(){
        return receiverType;
    }
}
