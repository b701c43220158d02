package com.lorlara.library_base.helper.image.preview;

import android.content.Context;
import android.widget.ImageView;

import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a set of pictures full screen at the tapped one.
 */
public class ImagePreviewHelper {

    private final Context context;
    private final List<String> urls;
    private final int position;

    private ImagePreviewHelper(Context context, List<String> urls, int position) {
        this.context = context;
        // A null list becomes an empty one, so show() then opens nothing.
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.position = position;
    }

    /** The image views are the thumbnails the pictures are shown in. */
    public static ImagePreviewHelper create(Context context, List<String> urls, List<ImageView> imageViews, int position) {
        return new ImagePreviewHelper(context, urls, position);
    }

    public void show() {
        if (urls.isEmpty()) {
            return;
        }
        // Keeps the position inside the list: with 3 urls, -1 opens the first and 5 opens the
        // third.
        int index = Math.max(0, Math.min(position, urls.size() - 1));
        WatchBigImageActivity.start(context, urls, urls.get(index));
    }
}
