/*
 * Callback that receives a whole-number download percentage each time the value changes.
 */
package com.lorlara.library_base.utils.Glide;

public interface ProgressListener {
    void onProgress(int progress);
}
