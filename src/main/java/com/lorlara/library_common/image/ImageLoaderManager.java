/*
 * Gives the app one shared ImageLoader. getInstance lazily creates a single ImageLoaderManager,
 * and every interface method forwards its arguments unchanged to the delegate, a GlideImageLoader
 * created along with the manager. The manager adds clear, which is not part of ImageLoader and
 * acts on the view directly. Because the manager implements ImageLoader itself, callers can hold
 * it through the interface type and still get the Glide behaviour.
 */
package com.lorlara.library_common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lorlara.library_common.model.ImageSize;

public class ImageLoaderManager implements ImageLoader {

	/**
	 * volatile makes sure another thread sees the instance only after construction has finished,
	 * which the double-checked locking in getInstance relies on.
	 */
	private static volatile ImageLoaderManager instance;
	/**
	 * Assigned once when the manager is constructed; nothing in this class reassigns it, so every
	 * forwarded call reaches the same GlideImageLoader.
	 */
	private ImageLoader delegate = new GlideImageLoader();

	public static ImageLoaderManager getInstance() {
		// The first check skips the lock once the instance exists; the second check, under the
		// lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (ImageLoaderManager.class) {
				if (instance == null) {
					instance = new ImageLoaderManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void loadResource(Context context, int result, ImageView image) {
		// Each forwarding method guards on delegate, so a null delegate turns the call into a
		// no-op instead of a NullPointerException; the arguments are not checked here and pass
		// through as given.
		if (delegate != null) {
			delegate.loadResource(context, result, image);
		}
	}

	@Override
	public void loadUrl(Context context, String url, ImageView image) {
		if (delegate != null) {
			delegate.loadUrl(context, url, image);
		}
	}

	@Override
	public void setDimOverlay(ImageView imageView) {
		if (delegate != null) {
			// This call goes through the delegate, but its undo, clear, does not.
			delegate.setDimOverlay(imageView);
		}
	}

	@Override
	public void loadRoundedPlaceholder(Context context, Object surl, ImageView imageView, int radius, int placeholderResId) {
		if (delegate != null) {
			delegate.loadRoundedPlaceholder(context, surl, imageView, radius, placeholderResId);
		}
	}

	@Override
	public void loadResourceRounded(Context context, int resourceId, ImageView imageView, int radius) {
		if (delegate != null) {
			delegate.loadResourceRounded(context, resourceId, imageView, radius);
		}
	}

	@Override
	public void loadUrlRounded(Context context, String url, ImageView imageView, int radius) {
		if (delegate != null) {
			delegate.loadUrlRounded(context, url, imageView, radius);
		}
	}

	@Override
	public void loadUrlRoundedPlaceholder(Context context, String url, ImageView imageView, int radius, int placeholderResId) {
		if (delegate != null) {
			delegate.loadUrlRoundedPlaceholder(context, url, imageView, radius, placeholderResId);
		}
	}

	@Override
	public void loadBitmapRounded(Context context, Bitmap bitmap, ImageView imageView, int radius, ImageSize size) {
		if (delegate != null) {
			// size reaches the delegate unchecked, and GlideImageLoader reads its first and second
			// values at once, so a null size throws there.
			delegate.loadBitmapRounded(context, bitmap, imageView, radius, size);
		}
	}

	@Override
	public void loadUrlSized(Context context, String url, ImageView imageView, ImageSize size) {
		if (delegate != null) {
			delegate.loadUrlSized(context, url, imageView, size);
		}
	}

	@Override
	public void loadDrawable(Context context, Drawable drawable, ImageView imageView) {
		if (delegate != null) {
			delegate.loadDrawable(context, drawable, imageView);
		}
	}

	@Override
	public void loadUrlRoundedSized(Context context, String url, ImageView imageView, int radius, ImageSize size) {
		if (delegate != null) {
			delegate.loadUrlRoundedSized(context, url, imageView, radius, size);
		}
	}

	@Override
	public void loadResourceCircle(Context context, int resourceId, ImageView imageView, int placeholderResId) {
		if (delegate != null) {
			delegate.loadResourceCircle(context, resourceId, imageView, placeholderResId);
		}
	}

	@Override
	public void loadUrlWithFallback(Context context, String url, ImageView imageView, String fallbackUrl, int placeholderResId) {
		if (delegate != null) {
			delegate.loadUrlWithFallback(context, url, imageView, fallbackUrl, placeholderResId);
		}
	}

	@Override
	public void loadBitmapSizedPlaceholder(Context context, Bitmap bitmap, ImageView imageView, ImageSize size, int placeholderResId) {
		if (delegate != null) {
			delegate.loadBitmapSizedPlaceholder(context, bitmap, imageView, size, placeholderResId);
		}
	}

	@Override
	public void loadUrlCirclePlaceholder(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
		if (delegate != null) {
			// errorResId is forwarded unchanged; GlideImageLoader shows it when the load fails.
			delegate.loadUrlCirclePlaceholder(context, url, imageView, placeholderResId, errorResId);
		}
	}

	@Override
	public void loadUrlNoPlaceholder(Context context, String url, ImageView imageView) {
		if (delegate != null) {
			delegate.loadUrlNoPlaceholder(context, url, imageView);
		}
	}

	@Override
	public void loadUrlRoundedSizedPlaceholder(Context context, String url, ImageView imageView, int radius, ImageSize size, int placeHolderRoundedId) {
		if (delegate != null) {
			delegate.loadUrlRoundedSizedPlaceholder(context, url, imageView, radius, size, placeHolderRoundedId);
		}
	}

	@Override
	public void loadUrlCircleNoPlaceholder(Context context, String url, ImageView imageView, int placeholderResId) {
		if (delegate != null) {
			delegate.loadUrlCircleNoPlaceholder(context, url, imageView, placeholderResId);
		}
	}

	@Override
	public void loadUrlSizedPlaceholder(Context context, String url, ImageView imageView, ImageSize size, int placeHolderSizedId) {
		if (delegate != null) {
			delegate.loadUrlSizedPlaceholder(context, url, imageView, size, placeHolderSizedId);
		}
	}

	@Override
	public void loadObjectCircle(Context context, Object url, ImageView imageView, int placeHolderObjectCircleId) {
		if (delegate != null) {
			// url stays an Object all the way to Glide, which chooses how to load it by its
			// runtime type.
			delegate.loadObjectCircle(context, url, imageView, placeHolderObjectCircleId);
		}
	}

	@Override
	public void loadUriRounded(Context context, Uri uri, ImageView imageView, int radius) {
		if (delegate != null) {
			delegate.loadUriRounded(context, uri, imageView, radius);
		}
	}

	@Override
	public void loadResourceSized(Context context, int resource, ImageView imageView, ImageSize size) {
		if (delegate != null) {
			delegate.loadResourceSized(context, resource, imageView, size);
		}
	}

	@Override
	public void loadUrlSizedCenter(Context context, String url, ImageView imageView, ImageSize size) {
		if (delegate != null) {
			delegate.loadUrlSizedCenter(context, url, imageView, size);
		}
	}

	@Override
	public void loadResourceRoundedPlaceholder(Context context, int resource, ImageView imageView, int corners, int defaultDrawableId) {
		if (delegate != null) {
			// corners is passed on as is; GlideImageLoader converts it from dp like radius.
			delegate.loadResourceRoundedPlaceholder(context, resource, imageView, corners, defaultDrawableId);
		}
	}

	@Override
	public void loadBitmapCircle(Context context, Bitmap myLogoImage, ImageView mUserLogoImg) {
		if (delegate != null) {
			delegate.loadBitmapCircle(context, myLogoImage, mUserLogoImg);
		}
	}

	@Override
	public void loadUrlCircle(Context context, String userHead, ImageView mUserLogoImg, int defaultDrawableId) {
		if (delegate != null) {
			delegate.loadUrlCircle(context, userHead, mUserLogoImg, defaultDrawableId);
		}
	}

	@Override
	public void loadUriSizedCircle(Context context, Uri mImageSaveUri, ImageView mUserLogoImg, ImageSize size, int defaultDrawableId) {
		if (delegate != null) {
			delegate.loadUriSizedCircle(context, mImageSaveUri, mUserLogoImg, size, defaultDrawableId);
		}
	}

	/**
	 * Undoes setDimOverlay: the image shows without the dark filter again.
	 */
	public void clear(ImageView imageView) {
		// Calls the view directly rather than the delegate, and removes any color filter on the
		// view, including filters not set by setDimOverlay.
		imageView.clearColorFilter();
	}
}
