/*
 * Wraps a single int flag with a getter and setter; it reads 0 until set.
 */
package com.lorlara.module_teacher_message.api.result;

public class RongIMParentRelationResult {

    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }
}
