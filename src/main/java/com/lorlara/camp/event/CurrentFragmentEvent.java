/*
 * Carries one int fragment index, set once in the constructor and returned by getFragmentIndex.
 */
package com.lorlara.camp.event;

public class CurrentFragmentEvent {
    private int fragmentIndex;
    public CurrentFragmentEvent(int fragmentIndex){
        this.fragmentIndex = fragmentIndex;
    }
    public int getFragmentIndex(){
        return fragmentIndex;
    }
}
