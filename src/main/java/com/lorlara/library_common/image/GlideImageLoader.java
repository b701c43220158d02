/*
 * Implements ImageLoader on top of Glide. Each method builds one Glide request from
 * Glide.with(context), picks the source type (resource id, URL string, Uri, Bitmap, Drawable or
 * any object), sets scale, size and placeholder options, and loads into the given ImageView. The
 * methods share no state, and each call stands on its own. Rounded variants put CenterCrop and
 * RoundedCorners into a RequestOptions object, with the radius converted from dp to pixels. Each
 * non-rounded load sets DiskCacheStrategy.DATA and a single centerCrop or fitCenter directly on
 * the request.
 */
package com.lorlara.library_common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lorlara.library_common.model.ImageSize;

/**
 * {@link ImageLoader} 的Glide实现
 */
public class GlideImageLoader implements ImageLoader {

  @Override
  public void loadResource(Context context, int result, ImageView image) {
    // Every call starts from Glide.with(context), so the request is tied to that context. Loads that use
    // DiskCacheStrategy.DATA share one cache setting through diskCacheStrategy, and the rest use the library default.
    com.bumptech.glide.Glide.with(context).load(result).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(image);
  }

  @Override
  public void loadUrl(Context context, String url, ImageView image) {
    // Same request as loadResource, but the model is a URL string that Glide fetches; centerCrop
    // fills the view and cuts off what overflows.
    com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(image);
  }

  @Override
  public void setDimOverlay(ImageView imageView) {
    // setColorFilter(int) draws the color with SRC_ATOP over the image's own pixels, so black at
    // alpha 0x66 darkens the image without covering its transparent areas. The filter stays on the
    // view until it is cleared, for example by ImageLoaderManager.clear.
    imageView.setColorFilter(0x66000000);
  }

  @Override
  public void loadRoundedPlaceholder(Context context, Object surl, ImageView imageView, int radius, int placeholderResId) {
    // Both transforms go into one transforms call, so they are applied in order: first CenterCrop, then RoundedCorners rounds
    // the result.
    RequestOptions roundedOptions = new RequestOptions()
        .placeholder(placeholderResId)
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));

    // surl is an Object, so Glide chooses how to load it by its runtime type; placeholderResId
    // shows while the load runs.
    com.bumptech.glide.Glide.with(context)
        .load(surl)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadResourceRounded(Context context, int resourceId, ImageView imageView, int radius) {
    // SizeUtils.dp2px turns radius from dp into pixels for RoundedCorners; for example, radius 8
    // at density 2.0 gives 16 px.
    RequestOptions roundedOptions = new RequestOptions()
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
    com.bumptech.glide.Glide.with(context)
        .load(resourceId)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadUrlRounded(Context context, String url, ImageView imageView, int radius) {
    // No disk cache strategy is set, so this URL load follows Glide's default caching.
    RequestOptions roundedOptions = new RequestOptions()
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadUrlRoundedPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholderResId) {
    // The placeholder is drawn as given; the two transforms apply only to the loaded image.
    RequestOptions roundedOptions = new RequestOptions()
        .placeholder(placeholderResId)
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));

    com.bumptech.glide.Glide.with(context)
        .load(url)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadBitmapRounded(Context context, Bitmap bitmap, ImageView imageView, int radius, ImageSize size) {
    // The override size is applied before the rounding, so the corners are cut on an image of size's
    // width and height.
    RequestOptions roundedOptions = new RequestOptions()
        .override(size.getFirst(), size.getSecond())
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
    // The Bitmap still goes through Glide so that override and the transforms resize and round it,
    // instead of the bitmap being set on the view as is.
    com.bumptech.glide.Glide.with(context)
        .load(bitmap)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadUrlSized(Context context, String url, ImageView imageView, ImageSize size) {
    // override fixes the decode size to size's width and height, and fitCenter scales the image to
    // fit inside that box while keeping its aspect ratio, so nothing is cropped.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .fitCenter()
        .into(imageView);
  }

  @Override
  public void loadDrawable(Context context, Drawable drawable, ImageView imageView) {
    // Glide takes the Drawable as the model; centerCrop scales it to fill the view.
    com.bumptech.glide.Glide.with(context)
        .load(drawable)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .centerCrop()
        .into(imageView);
  }


  @Override
  public void loadUrlRoundedSized(Context context, String url, ImageView imageView, int radius, ImageSize size) {
    // The URL counterpart of loadBitmapRounded, with the same size and rounding options in one
    // RequestOptions object.
    RequestOptions roundedOptions = new RequestOptions()
        .override(size.getFirst(), size.getSecond())
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));

    com.bumptech.glide.Glide.with(context)
        .load(url)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadResourceCircle(Context context, int resourceId, ImageView imageView, int placeholderResId) {
    // Only centerCrop is applied, so the image keeps the view's rectangular shape;
    // placeholderResId shows until the resource loads.
    com.bumptech.glide.Glide.with(context)
        .load(resourceId)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(placeholderResId)
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void loadUrlWithFallback(Context context, String url, ImageView imageView, String fallbackUrl, int placeholderResId) {
    // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, so the image decodes at
    // its own pixel size instead of the view's, and fitCenter then scales it into the view.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .fitCenter()
        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
        .placeholder(placeholderResId)
        .into(imageView);
  }

  @Override
  public void loadBitmapSizedPlaceholder(Context context, Bitmap bitmap, ImageView imageView, ImageSize size, int placeholderResId) {
    // The bitmap is cropped to size's width and height, and placeholderResId shows until it is
    // ready; the order of override, centerCrop and placeholder in the chain does not matter, since
    // each one sets a separate option.
    com.bumptech.glide.Glide.with(context)
        .load(bitmap)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .centerCrop()
        .placeholder(placeholderResId)
        .into(imageView);
  }

  @Override
  public void loadUrlCirclePlaceholder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
    // errorResId replaces the placeholder if the load fails, for example when url is null or
    // cannot be fetched.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(placeholderResId)
        .error(errorResId)
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void loadUrlNoPlaceholder(Context context, String url, ImageView imageView) {
    // With no placeholder set, Glide puts no drawable in the view while the URL loads; fitCenter
    // keeps the whole image visible.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .fitCenter()
        .into(imageView);
  }

  @Override
  public void loadUrlRoundedSizedPlaceholder(Context context, String url, ImageView imageView, int radius, ImageSize size, int placeHolderRoundedId) {
    // The size and the placeholder are set before the two transforms, all in one options object
    // that apply applies to the request.
    RequestOptions roundedOptions = new RequestOptions()
        .override(size.getFirst(), size.getSecond())
        .placeholder(placeHolderRoundedId)
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));

    com.bumptech.glide.Glide.with(context)
        .load(url)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadUrlCircleNoPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
    // placeholderResId shows while loading, and fitCenter scales the image to fit within the view
    // without cropping.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(placeholderResId)
        .fitCenter()
        .into(imageView);
  }

  @Override
  public void loadUrlSizedPlaceholder(Context context, String url, ImageView imageView, ImageSize size, int placeHolderSizedId) {
    // Like loadUrlSized, but centerCrop fills the size box instead of fitting inside it, and a
    // placeholder shows while loading.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .centerCrop()
        .placeholder(placeHolderSizedId)
        .into(imageView);
  }

  @Override
  public void loadObjectCircle(Context context, Object url, ImageView imageView, int placeHolderObjectCircleId) {
    // Because url is an Object, any model Glide can resolve, such as a string, Uri, File or
    // resource id, works here.
    com.bumptech.glide.Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(placeHolderObjectCircleId)
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void loadUriRounded(Context context, Uri uri, ImageView imageView, int radius) {
    RequestOptions roundedOptions = new RequestOptions()
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));

    // The model is a Uri, such as a content or file Uri; radius goes through dp2px like the other
    // rounded loads.
    com.bumptech.glide.Glide.with(context)
        .load(uri)
        .apply(roundedOptions)
        .into(imageView);
  }

  @Override
  public void loadResourceSized(Context context, int resource, ImageView imageView, ImageSize size) {
    // The resource is decoded at size's width and height and cropped to fill that box.
    com.bumptech.glide.Glide.with(context)
        .load(resource)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .centerCrop()
        .into(imageView);
  }

  @Override
  public void loadUrlSizedCenter(Context context, String url, ImageView imageView, ImageSize size) {
    // Unlike loadUrlSized, this crops to fill size instead of fitting within it, and it sets no
    // placeholder.
    com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .centerCrop().into(imageView);
  }

  @Override
  public void loadResourceRoundedPlaceholder(Context context, int resource, ImageView imageView, int corners, int defaultDrawableId) {
    // corners plays the role of radius in the other rounded loads and is converted from dp the
    // same way.
    RequestOptions options = new RequestOptions()
        .placeholder(defaultDrawableId)
        .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(SizeUtils.dp2px(corners)));

    com.bumptech.glide.Glide.with(context)
        .load(resource)
        .apply(options)
        .into(imageView);
  }

  @Override
  public void loadBitmapCircle(Context context, Bitmap myLogoImage, ImageView mUserLogoImg) {
    // The bitmap is scaled to fit inside the view with fitCenter and is neither cropped nor
    // rounded.
    com.bumptech.glide.Glide.with(context)
        .load(myLogoImage)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .fitCenter().into(mUserLogoImg);
  }

  @Override
  public void loadUrlCircle(Context context, String userHead, ImageView mUserLogoImg, int defaultDrawableId) {
    // defaultDrawableId shows until userHead loads; centerCrop then fills the view.
    com.bumptech.glide.Glide.with(context).load(userHead).diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(defaultDrawableId)
        .centerCrop().into(mUserLogoImg);
  }

  @Override
  public void loadUriSizedCircle(Context context, Uri mImageSaveUri, ImageView mUserLogoImg, ImageSize size, int defaultDrawableId) {
    // The Uri is decoded at size's width and height and fitted inside that box, with
    // defaultDrawableId shown in the meantime.
    com.bumptech.glide.Glide.with(context)
        .load(mImageSaveUri)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(size.getFirst(), size.getSecond())
        .fitCenter()
        .placeholder(defaultDrawableId)
        .into(mUserLogoImg);
  }
}
