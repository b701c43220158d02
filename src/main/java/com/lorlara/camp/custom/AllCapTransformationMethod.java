/*
 * Maps each lowercase ASCII letter to its capital for display when allCap is true, and maps
 * nothing when it is false.
 */
package com.lorlara.camp.custom;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters as capitals (invite codes); off when allCap is false.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final boolean allCap;

    public AllCapTransformationMethod(boolean allCap) {
        this.allCap = allCap;
    }

    @Override
    protected char[] getOriginal() {
        // The two arrays pair up by index, so a is shown as A. The empty arrays turn the mapping
        // off, and in both cases the stored text is unchanged.
        return allCap ? LOWER : new char[0];
    }

    @Override
    protected char[] getReplacement() {
        return allCap ? UPPER : new char[0];
    }
}
