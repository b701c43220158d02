// Stand-in for RichText (not served): rich text into a TextView; keeps nothing between uses.
package com.zzhoujay.richtext;

public class RichText {
    /**
     * Both do nothing, since nothing is kept between uses.
     */
    public static void recycle() {
    }

    public void clear() {
    }
}
