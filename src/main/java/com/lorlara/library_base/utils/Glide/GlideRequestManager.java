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
import com.bumptech.glide.manager.m_2;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder instances and keeps its options as
 * GlideRequestOptions.
 */
public class GlideRequestManager extends com.bumptech.glide.j_2 {

    public GlideRequestManager(@NonNull com.bumptech.glide.c glide,
                                         @NonNull com.bumptech.glide.manager.h_2 lifecycle,
                                         @NonNull m_2 treeNode,
                                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options of any other class are merged into a fresh GlideRequestOptions first, so super.C
     * always receives this subclass. The original object is not passed on.
     */
    @Override
    protected void C(@NonNull com.bumptech.glide.n.h_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.C(options);
        } else {
            super.C(new GlideRequestOptions().a(options));
        }
    }


    /**
     * The casts in the methods below assume the superclass returns a GlideRequestBuilder. This
     * override is where such builders are made, with the given resource class.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> g(
            @NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Bitmap> i() {
        return (GlideRequestBuilder<Bitmap>) super.i();
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<GifDrawable> l() {
        return (GlideRequestBuilder<GifDrawable>) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<File> n(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.n(model);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<File> o() {
        return (GlideRequestBuilder<File>) super.o();
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> s(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.s(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> t(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.t(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> u(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.u(uri);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> v(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.v(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> w(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.w(model);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<Drawable> x(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.x(string);
    }
}
