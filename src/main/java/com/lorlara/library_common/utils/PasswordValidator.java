/*
 * Accepts a password only when it is non-empty, uses only ASCII letters and digits, and contains
 * at least one of each; e.g. "abc123" passes, "abcdef" and "abc 123" fail. Non-ASCII letters or
 * digits count in the loop but the regex rejects them.
 */
package com.lorlara.library_common.utils;

import android.text.TextUtils;

public class PasswordValidator {
    public static boolean isValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        boolean hasNumber = false;
        boolean hasLetter = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isDigit(c)) {
                hasNumber = true;
            }
            if (Character.isLetter(c)) {
                hasLetter = true;
            }
        }

        if (hasNumber && hasLetter && password.matches("^[a-zA-Z0-9]+$")) {
            return true;
        } else {
            return false;
        }
    }
}
