// Stand-in for WheelPicker (not served): conversions the pickers use.
package cn.qqtheme.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtils {
    /**
     * Reads the whole stream as UTF-8 and closes it. Any IOException returns an empty string and
     * drops data already read. The loop also stops on a read of 0.
     */
    public static String toString(InputStream in) {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
