/*
 * Carries one filter string, fixed at construction, with no setter.
 */
package com.lorlara.camp.event;

public class CampFilterEvent {
    private String filter;
    public CampFilterEvent(String filter){
        this.filter = filter;
    }
    public String getFilter(){
        return filter;
    }
}
