package com.lorlara.module_handbook.bean;

/**
 * One record type of the growth record filter: the type sent to the server, its shown name and whether it is chosen.
 */
public class GrowthRecordTypeBean {
    /**
     * The type is kept as the server's text, so compare it with equals, not ==.
     */
    private String type;
    private String typeName;
    /**
     * Starts false until set. Only marks the choice in the filter.
     */
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
