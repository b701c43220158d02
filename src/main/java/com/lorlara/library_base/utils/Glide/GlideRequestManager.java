/*
 * Glide RequestManager subclass that hands out GlideRequestBuilder instances and stores its
 * default options as GlideRequestOptions. as() is where every builder is created: super's
 * asBitmap, asDrawable, asGif, downloadOnly and load methods all build through as() and then apply
 * options or a model. That is why each cast-only override below can return GlideRequestBuilder.
 * Code obtains the manager through GlideRequests.with, whose cast only succeeds when Glide is set
 * up to create this class.
 */
package com.lorlara.library_base.utils.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    /**
     * The lifecycle starts, stops and clears this manager's requests along with its host; treeNode
     * lets Glide reach managers of nested fragments.
     */
    public GlideRequestManager(@NonNull com.bumptech.glide.Glide glide,
                                         @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                                         @NonNull RequestManagerTreeNode treeNode,
                                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options of any other class are merged into a fresh GlideRequestOptions first, so super.setRequestOptions
     * always receives this subclass. The original object is not passed on.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Copies each setting onto an empty instance; for example, a plain RequestOptions with
            // centerCrop becomes a GlideRequestOptions with centerCrop.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }


    /**
     * Passes this manager with its glide and context fields, so every builder starts from this
     * manager's default options and follows its lifecycle.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Super builds through as(Bitmap.class) and then applies Bitmap decode options, so the result
     * is still this subclass.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Builds through as(GifDrawable.class); a model that is not an animated GIF makes the load
     * fail rather than fall back.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * Same as downloadOnly().load(model): the result is the cached source File, not a decoded
     * image.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<File> download(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.download(model);
    }

    /**
     * Uses as(File.class) with options that only fetch and cache the source data.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    /**
     * Every load overload goes through asDrawable(), so the result is a Drawable builder whatever
     * the model type.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
