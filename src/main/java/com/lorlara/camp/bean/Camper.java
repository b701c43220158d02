/*
 * Camper record that is mostly read-only: only selected can be set, as a selection flag, while
 * name, type, id, avatar, event status and report URL have getters only.
 */
package com.lorlara.camp.bean;

// AUTO
public class Camper implements java.io.Serializable {
    private String name;
    private int type;
    private String id;
    private boolean selected;
    private String avatar;
    private int eventStatus;
    private String reportUrl;
    public String getName() { return name; }
    public int getType() { return type; }
    public String getId() { return id; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isSelected() { return selected; }
    public String getAvatar() { return avatar; }
    public int getEventStatus() { return eventStatus; }
    public String getReportUrl() { return reportUrl; }
}

