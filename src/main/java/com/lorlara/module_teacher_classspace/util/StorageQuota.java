/*
 * Tracks used storage in a shared instance that is created on first request, and reports what
 * remains of a fixed total of 2048.
 */
package com.lorlara.module_teacher_classspace.util;

/**
 * 存储容量（总量 2048）
 */
public class StorageQuota {
    private static StorageQuota instance;
    // 已使用的容量
    private float used;

    public static StorageQuota getInstance() {
        if (instance == null) {
            instance = new StorageQuota();
        }
        return instance;
    }

    /**
     * There is no lower bound: a used value of 2500 gives -452.
     */
    public float getAvailable() {
        return 2048 - used;
    }

    public void setUsed(float used) {
        this.used = used;
    }
}
