package com.lorlara.camp.util;

/**
 * Names of the identity document types, in the order of R.array.identityType (1-based codes).
 */
public class IdentityTypeUtil {
    private static final String[] NAMES = {"身份证", "护照", "港澳通行证", "台湾通行证", "军官证", "其他"};

    public static String getIdentityTypeName(int type) {
        // Codes outside 1..6 fall back to the first name instead of throwing.
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : NAMES[0];
    }

    public static String getIdentityTypeName(String type) {
        try {
            // Spaces are trimmed. Null or non-numeric text also gives the first name.
            return getIdentityTypeName(Integer.parseInt(type.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return NAMES[0];
        }
    }
}
