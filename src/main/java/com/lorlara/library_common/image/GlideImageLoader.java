package com.lorlara.library_common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.d0;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.resource.bitmap.z;
import com.bumptech.glide.n.h_2;
import com.lorlara.library_common.image.model.ImageSize;

/**
 * {@link ImageLoader} 的Glide实现
 */
public class GlideImageLoader implements ImageLoader {

  @Override
  public void loadResource(Context context, int result, ImageView image) {
    // Every call starts from c.t(context), so the request is tied to that context. Loads that use
    // j_2.c_3 share one cache setting through g, and the rest use the library default.
    i_2 error = (i_2) ((i_2) com.bumptech.glide.c.t(context).v(result).g(j_2.c_3)).c();
    error.A0(image);
  }

  @Override
  public void loadUrl(Context context, String url, ImageView image) {
    i_2 error = (i_2) ((i_2) com.bumptech.glide.c.t(context).x(url).g(j_2.c_3)).c();
    error.A0(image);
  }

  @Override
  public void setDimOverlay(ImageView imageView) {
    // The high byte 0x66 gives about 40 percent alpha over black, so the image is darkened, not
    // replaced. The filter stays set on the view until it is cleared.
    imageView.setColorFilter(0x66000000);
  }

  @Override
  public void loadRoundedPlaceholder(Context context, Object surl, ImageView imageView, int radius, int placeholderResId) {
    // Both transforms go into one n0 call, so they are applied in order: first i_2, then z rounds
    // the result.
    h_2 roundedOptions = ((h_2) new h_2()
        .Z(placeholderResId))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));

    com.bumptech.glide.c.t(context)
        .w(surl)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadResourceRounded(Context context, int resourceId, ImageView imageView, int radius) {
    h_2 roundedOptions = new h_2()
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));
    com.bumptech.glide.c.t(context)
        .v(resourceId)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadUrlRounded(Context context, String url, ImageView imageView, int radius) {
    h_2 roundedOptions = new h_2()
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));
    com.bumptech.glide.c.t(context)
        .x(url)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadUrlRoundedPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholderResId) {
    h_2 roundedOptions = ((h_2) new h_2()
        .Z(placeholderResId))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));

    com.bumptech.glide.c.t(context)
        .x(url)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadBitmapRounded(Context context, Bitmap bitmap, ImageView imageView, int radius, ImageSize sizeTwo) {
    // The Y size is applied before the rounding, so the corners are cut on an image of sizeTwo's
    // width and height.
    h_2 roundedOptions = ((h_2) new h_2()
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));
    com.bumptech.glide.c.t(context)
        .s(bitmap)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadUrlSized(Context context, String url, ImageView imageView, ImageSize sizeTwo) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .k())
        .A0(imageView);
  }

  @Override
  public void loadDrawable(Context context, Drawable drawable, ImageView imageView) {
    ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .t(drawable)
        .g(j_2.c_3))
        .c())
        .A0(imageView);
  }


  @Override
  public void loadUrlRoundedSized(Context context, String url, ImageView imageView, int radius, ImageSize sizeTwo) {
    h_2 roundedOptions = ((h_2) new h_2()
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));

    com.bumptech.glide.c.t(context)
        .x(url)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadResourceCircle(Context context, int resourceId, ImageView imageView, int placeholderResId) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .v(resourceId)
        .g(j_2.c_3))
        .Z(placeholderResId))
        .c())
        .A0(imageView);
  }

  @Override
  public void loadUrlWithFallback(Context context, String url, ImageView imageView, String fallbackUrl, int placeholderResId) {
    ((i_2) ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .k())
        .Y(Integer.MIN_VALUE, Integer.MIN_VALUE))
        .Z(placeholderResId))
        .A0(imageView);
  }

  @Override
  public void loadBitmapSizedPlaceholder(Context context, Bitmap bitmap, ImageView imageView, ImageSize sizeTwo, int placeholderResId) {
    ((i_2) ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .s(bitmap)
        .g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .c())
        .Z(placeholderResId))
        .A0(imageView);
  }

  @Override
  public void loadUrlCirclePlaceholder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
    ((i_2) ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .Z(placeholderResId))
        .j(errorResId))
        .c())
        .A0(imageView);
  }

  @Override
  public void loadUrlNoPlaceholder(Context context, String url, ImageView imageView) {
    ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .k())
        .A0(imageView);
  }

  @Override
  public void loadUrlRoundedSizedPlaceholder(Context context, String url, ImageView imageView, int radius, ImageSize sizeTwo, int placeHolderRoundedId) {
    // The size and the placeholder are set before the two transforms, all in one options object
    // that a applies to the request.
    h_2 roundedOptions = ((h_2) new h_2()
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight())
        .Z(placeHolderRoundedId))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));

    com.bumptech.glide.c.t(context)
        .x(url)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadUrlCircleNoPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .Z(placeholderResId))
        .k())
        .A0(imageView);
  }

  @Override
  public void loadUrlSizedPlaceholder(Context context, String url, ImageView imageView, ImageSize sizeTwo, int placeHolderSizedId) {
    ((i_2) ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .x(url)
        .g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .c())
        .Z(placeHolderSizedId))
        .A0(imageView);
  }

  @Override
  public void loadObjectCircle(Context context, Object url, ImageView imageView, int placeHolderObjectCircleId) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .w(url)
        .g(j_2.c_3))
        .Z(placeHolderObjectCircleId))
        .c())
        .A0(imageView);
  }

  @Override
  public void loadUriRounded(Context context, Uri uri, ImageView imageView, int radius) {
    h_2 roundedOptions = new h_2()
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(radius)));

    com.bumptech.glide.c.t(context)
        .u(uri)
        .a(roundedOptions)
        .A0(imageView);
  }

  @Override
  public void loadResourceSized(Context context, int resource, ImageView imageView, ImageSize sizeTwo) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .v(resource)
        .g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .c())
        .A0(imageView);
  }

  @Override
  public void loadUrlSizedCenter(Context context, String url, ImageView imageView, ImageSize sizeTwo) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context).x(url).g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .c()).A0(imageView);
  }

  @Override
  public void loadResourceRoundedPlaceholder(Context context, int resource, ImageView imageView, int corners, int defaultDrawableId) {
    h_2 options = ((h_2) new h_2()
        .Z(defaultDrawableId))
        .n0(new com.bumptech.glide.load.resource.bitmap.i_2(), new z(d0.a(corners)));

    com.bumptech.glide.c.t(context)
        .v(resource)
        .a(options)
        .A0(imageView);
  }

  /**
   * The bitmap is passed straight in, so the request uses it as it is and never fetches it.
   */
  @Override
  public void loadBitmapCircle(Context context, Bitmap myLogoImage, ImageView mUserLogoImg) {
    ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .s(myLogoImage)
        .g(j_2.c_3))
        .k()).A0(mUserLogoImg);
  }

  @Override
  public void loadUrlCircle(Context context, String userHead, ImageView mUserLogoImg, int defaultDrawableId) {
    ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context).x(userHead).g(j_2.c_3))
        .Z(defaultDrawableId))
        .c()).A0(mUserLogoImg);
  }

  @Override
  public void loadUriSizedCircle(Context context, Uri mImageSaveUri, ImageView mUserLogoImg, ImageSize sizeTwo, int defaultDrawableId) {
    ((i_2) ((i_2) ((i_2) ((i_2) com.bumptech.glide.c.t(context)
        .u(mImageSaveUri)
        .g(j_2.c_3))
        .Y(sizeTwo.getWidth(), sizeTwo.getHeight()))
        .k())
        .Z(defaultDrawableId))
        .A0(mUserLogoImg);
  }
}
