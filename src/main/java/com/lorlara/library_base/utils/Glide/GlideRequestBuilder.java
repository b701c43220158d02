package com.lorlara.library_base.utils.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.n.a;

/**
 * Builder whose overrides narrow each chained call to GlideRequestBuilder of the same
 * TranscodeType. Every cast assumes the superclass returns this type.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.i_2<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are made from inside this package, as GlideRequestManager.g
     * does.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.c glideContext,
                                  @NonNull com.bumptech.glide.j_2 requestManager,
                                  @NonNull Class<TranscodeType> transcodeClass,
                                  @NonNull Context context) {
        super(glideContext, requestManager, transcodeClass, context);
    }

    /**
     * Calls super and returns this rather than casting the super result. F0, H0 and I0 follow the
     * same pattern.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> p0(
            @Nullable com.bumptech.glide.n.g_2<TranscodeType> requestListener) {
        super.p0(requestListener);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@NonNull a<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    /**
     * clone is public and cast back, so a copied builder keeps its TranscodeType.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> f(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> g(@NonNull com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i(@NonNull m_2 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> j(
            @DrawableRes int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.j(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> k() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> l(@NonNull com.bumptech.glide.load.b decodeFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.l(decodeFormat);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> C0(
            @Nullable com.bumptech.glide.n.g_2<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(targetListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> D0(@Nullable Bitmap resource) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(resource);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> E0(
            @Nullable Drawable resource) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(resource);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> F0(@Nullable Uri resourceUri) {
        super.F0(resourceUri);
        return this;
    }

    /**
     * resourceId may be null and is declared as either a drawable or a raw resource id.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> G0(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.G0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> H0(@Nullable Object model) {
        super.H0(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> I0(@Nullable String model) {
        super.I0(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Y(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> Z(@DrawableRes int drawableRes) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(drawableRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a0(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> f0(
            @NonNull com.bumptech.glide.load.i_2<T> option, @NonNull T value) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> g0(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(signature);
    }

    /**
     * sizeMultiplier is declared to lie between 0 and 1 inclusive.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h0(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> j0(@NonNull n<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(transformation);
    }

    @Override
    @NonNull
    @Deprecated
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> n0(@NonNull n<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> o0(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(isRequired);
    }
}
