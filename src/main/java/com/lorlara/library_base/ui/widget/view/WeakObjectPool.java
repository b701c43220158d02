/*
 * A fixed-capacity stack of weak references, with both methods synchronized on the pool. release
 * pushes an object while there is room and returns false when full. acquire pops the newest entry,
 * returning null when empty or when its object was already collected.
 */
package com.lorlara.library_base.ui.widget.view;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 功能：弱引用
 */
public final class WeakObjectPool<T> {

    private WeakReference<T>[] references;
    private int top = -1;

    public WeakObjectPool() {
        this(5);
    }

    @SuppressWarnings("unchecked")
    public WeakObjectPool(int size) {
        references = (WeakReference<T>[]) Array
                .newInstance(WeakReference.class, size);
    }

    public synchronized T acquire() {
        if (top == -1 || top > references.length) {
            return null;
        } else {
            // The slot is cleared and top lowered even if the referent is gone, so a collected
            // entry yields null once and is dropped.
            T object = references[top].get();
            references[top] = null;
            top--;
            return object;
        }
    }

    public synchronized boolean release(T object) {

        if (top == -1 || top < references.length - 1) {
            references[++top] = new WeakReference<>(object);
            return true;
        }
        return false;
    }


}
