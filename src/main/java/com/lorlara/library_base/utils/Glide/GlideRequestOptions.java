package com.lorlara.library_base.utils.Glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.n.a;

/**
 * Each override narrows the return type to GlideRequestOptions, so chained option calls keep this
 * subclass. Every cast holds only while the superclass returns an instance of this class.
 */
public final class GlideRequestOptions extends com.bumptech.glide.n.h_2 implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions i(@NonNull m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions j(@DrawableRes int drawableRes) {
        return (GlideRequestOptions) super.j(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l(@NonNull com.bumptech.glide.load.b decodeFormat) {
        return (GlideRequestOptions) super.l(decodeFormat);
    }

    /**
     * Calls super and returns this rather than casting the super result, so the caller always gets
     * the same object back.
     */
    @Override
    @NonNull
    public GlideRequestOptions P() {
        super.P();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Y(int width, int height) {
        return (GlideRequestOptions) super.Y(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Z(@DrawableRes int drawableRes) {
        return (GlideRequestOptions) super.Z(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a0(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.a0(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> GlideRequestOptions f0(
            @NonNull com.bumptech.glide.load.i_2<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.f0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions g0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestOptions) super.g0(signature);
    }

    /**
     * sizeMultiplier is declared to lie between 0 and 1 inclusive.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions h0(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestOptions) super.h0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions i0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.i0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions j0(@NonNull n<Bitmap> transformation) {
        return (GlideRequestOptions) super.j0(transformation);
    }

    @Override
    @NonNull
    @Deprecated
    @SafeVarargs
    @CheckResult
    public final GlideRequestOptions n0(@NonNull n<Bitmap>... transformations) {
        return (GlideRequestOptions) super.n0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions o0(boolean isRequired) {
        return (GlideRequestOptions) super.o0(isRequired);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a(@NonNull a<?> requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * clone is public and cast back, so a copy is typed as GlideRequestOptions. The cast holds
     * while the superclass clone keeps the runtime class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions f(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions g(@NonNull com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }
}
