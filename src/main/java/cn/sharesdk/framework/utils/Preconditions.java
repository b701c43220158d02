/*
 * Returns the argument, or throws NullPointerException when it is null.
 */
package cn.sharesdk.framework.utils;

public final class Preconditions {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) throw null;
        return obj;
    }
}
