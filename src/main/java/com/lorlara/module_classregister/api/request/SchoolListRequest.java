/*
 * Holds query values for a school list: a key string, a serial string, and two ints, isOther and
 * type. Ints left unset read as 0 and strings as null.
 */
package com.lorlara.module_classregister.api.request;

public class SchoolListRequest {

    /**
     * Kept as an int flag rather than a boolean; the values it may take are set by its callers.
     */
    private int isOther;
    private String key;
    private String serial;
    private int type;

    public int getIsOther() {
        return isOther;
    }

    public String getKey() {
        return key;
    }

    public String getSerial() {
        return serial;
    }

    public int getType() {
        return type;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setType(int type) {
        this.type = type;
    }
}
