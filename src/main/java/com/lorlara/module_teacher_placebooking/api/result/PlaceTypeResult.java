package com.lorlara.module_teacher_placebooking.api.result;

/**
 * A kind of place (meeting room, classroom, ...); selected marks the one the list is filtered by.
 */
public class PlaceTypeResult {
    private String id;
    private String name;
    /**
     * The only field with a setter, so the client can mark the chosen type.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
