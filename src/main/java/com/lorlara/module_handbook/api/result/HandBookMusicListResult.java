/*
 * Describes one selectable music track by name and URL, together with the playback state used
 * while it is shown: whether it is selected, whether it is paused while selected, and current and
 * total durations. Both flags start false and both durations start at 0, so a new track counts as
 * unselected and unplayed.
 */
package com.lorlara.module_handbook.api.result;

public class HandBookMusicListResult {

    private String name;
    private String url;
    /**
     * 是否被选中
     */
    private boolean isSelect = false;
    /**
     * 是否选中时是暂停状态
     */
    private boolean isPause = false;

    /**
     * Both counters start at 0 and are never checked against each other, so current can exceed
     * total if a caller sets it that way.
     */
    private int currentDuration = 0;
    private int totalDuration = 0;

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
