/*
 * Carries one boolean flag for whether filtering is enabled, set once in the constructor and
 * returned by getFilterEnabled.
 */
package com.lorlara.camp.event;

public class OutdoorCampFilterStatuEvent {
    private boolean filterEnabled;
    public OutdoorCampFilterStatuEvent(boolean filterEnabled){
        this.filterEnabled = filterEnabled;
    }
    public boolean getFilterEnabled(){
        return  filterEnabled;
    }
}
