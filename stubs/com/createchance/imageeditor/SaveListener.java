// Stand-in for the image editor module (not served by Maven Central): result of rendering clips to a video.
package com.createchance.imageeditor;

import java.io.File;

public abstract class SaveListener {
    public abstract void onSaveFailed();

    /** progress 0..1 */
    public void onSaveProgress(float progress) {
    }

    public abstract void onSaved(File file);
}
