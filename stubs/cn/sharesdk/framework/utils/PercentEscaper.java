// Stand-in for ShareSDK (not served by Maven Central): RFC 3986 percent-encoding that keeps letters, digits and the given safe characters.
package cn.sharesdk.framework.utils;

import java.nio.charset.StandardCharsets;

public class PercentEscaper {
    private final String safeChars;
    private final boolean plusForSpace;

    public PercentEscaper(String safeChars, boolean plusForSpace) {
        this.safeChars = safeChars;
        this.plusForSpace = plusForSpace;
    }

    public String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || safeChars.indexOf(c) >= 0)) {
                out.append(c);
            } else if (c == ' ' && plusForSpace) {
                out.append('+');
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
        }
        return out.toString();
    }
}
