/*
 * Immutable holder for two int values set once in the constructor; getFirst and getSecond return
 * them unchanged.
 */
package com.lorlara.library_common.model;

public final class ImageSize {
    private final int first;
    private final int second;

    public ImageSize(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
}
