/*
 * Defines the image-loading operations callers use. Each takes a Context, a source and the target
 * ImageView, plus options such as corner radius, target size and placeholder resource ids.
 * GlideImageLoader implements these operations with Glide, and ImageLoaderManager forwards every
 * call to such an implementation.
 */
package com.lorlara.library_common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lorlara.library_common.model.ImageSize;

/**
 * 图片加载接口
 */
public interface ImageLoader {

    /**
     * result is a drawable resource id handed to the loader, not a URL.
     */
    void loadResource(Context context, int result, ImageView image);

    void loadUrl(Context context, String url, ImageView image);

    /**
     * Only changes the view's color filter and loads nothing; ImageLoaderManager.clear removes the
     * filter again.
     */
    void setDimOverlay(ImageView imageView);

    /**
     * surl is typed Object so it can be any model the implementation accepts; GlideImageLoader
     * passes it straight to Glide.
     */
    void loadRoundedPlaceholder(Context context, Object surl, ImageView imageView, int radius, int placeholderResId);

    /**
     * In GlideImageLoader, radius is in dp and is converted to pixels before rounding.
     */
    void loadResourceRounded(Context context, int resourceId, ImageView imageView, int radius);

    void loadUrlRounded(Context context, String url, ImageView imageView, int radius);

    void loadUrlRoundedPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholderResId);

    /**
     * size gives the width and height to load at. Every method that takes it reads both values,
     * so it must not be null.
     */
    void loadBitmapRounded(Context context, Bitmap bitmap, ImageView imageView, int radius, ImageSize size);

    void loadUrlSized(Context context, String url, ImageView imageView, ImageSize size);

    void loadDrawable(Context context, Drawable drawable, ImageView imageView);

    void loadUrlRoundedSized(Context context, String url, ImageView imageView, int radius, ImageSize size);

    void loadResourceCircle(Context context, int resourceId, ImageView imageView, int placeholderResId);

    /**
     * placeholderResId is shown in the view while url loads.
     */
    void loadUrlWithFallback(Context context, String url, ImageView imageView, String fallbackUrl, int placeholderResId);

    void loadBitmapSizedPlaceholder(Context context, Bitmap bitmap, ImageView imageView, ImageSize size, int placeholderResId);

    /**
     * errorResId is what the view shows when the load fails.
     */
    void loadUrlCirclePlaceholder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId);

    void loadUrlNoPlaceholder(Context context, String url, ImageView imageView);

    void loadUrlRoundedSizedPlaceholder(Context context, String url, ImageView imageView, int radius, ImageSize size, int placeHolderRoundedId);

    void loadUrlCircleNoPlaceholder(Context context, String url, ImageView imageView, int placeholderResId);

    void loadUrlSizedPlaceholder(Context context, String url, ImageView imageView, ImageSize size, int placeHolderSizedId);

    /**
     * glideUrl is an Object handed to the loader as is.
     */
    void loadObjectCircle(Context context, Object glideUrl, ImageView imageView, int placeHolderObjectCircleId);

    void loadUriRounded(Context context, Uri uri, ImageView imageView, int radius);

    void loadResourceSized(Context context, int resource, ImageView imageView, ImageSize size);

    void loadUrlSizedCenter(Context context, String url, ImageView imageView, ImageSize size);

    /**
     * corners is the corner radius, like radius in the other rounded methods.
     */
    void loadResourceRoundedPlaceholder(Context context, int resource, ImageView imageView, int corners, int defaultDrawableId);

    void loadBitmapCircle(Context context, Bitmap myLogoImage, ImageView mUserLogoImg);

    void loadUrlCircle(Context context, String userHead, ImageView mUserLogoImg, int defaultDrawableId);

    void loadUriSizedCircle(Context context, Uri mImageSaveUri, ImageView mUserLogoImg, ImageSize size, int defaultDrawableId);


}
