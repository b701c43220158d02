package com.lorlara.library_base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the login request JSON sent as the "param" field: Base64 of its UTF-8 bytes, no line
 * breaks.
 */
public class CryptoUtils {

    public static String encrypt(String plain) throws Exception {
        // null is refused with an exception instead of being encoded.
        if (plain == null) {
            throw new IllegalArgumentException("nothing to encode");
        }
        // NO_WRAP gives one line with no trailing newline.
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
