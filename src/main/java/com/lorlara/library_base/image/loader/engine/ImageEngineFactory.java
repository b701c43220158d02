/*
 * Loads pictures for PictureSelector through Glide, using one shared instance that create returns.
 * Full views load the url at its natural size, while folder covers and grid cells are decoded at a
 * fixed small size and center-cropped.
 */
package com.lorlara.library_base.image.loader.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The Glide-backed image engine handed to PictureSelector.
 */
public class ImageEngineFactory implements ImageEngine {

    private static final ImageEngineFactory INSTANCE = new ImageEngineFactory();

    private ImageEngineFactory() {
    }

    public static ImageEngineFactory create() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as a bitmap at 180 by 180 pixels and cropped to fill, which
        // keeps each cover small in memory.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are decoded at 200 by 200 pixels and center-cropped, so every thumbnail fills
        // its square.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
