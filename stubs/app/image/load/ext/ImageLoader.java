// Stand-in for app.image.load (not served by Maven Central): loads a resource or URL into an ImageView with Glide, centre-cropped with rounded corners.
package app.image.load.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;

public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * @param cornerType 0 no rounding, 1 top corners, 2 bottom corners, 3 all corners
     * @param placeholder drawable shown while loading, 0 for none
     * @param radiusDp corner radius in dp
     */
    public static void loadImageResource(ImageView view, Context context, int resId, int cornerType, int placeholder,
                                         int radiusDp, RequestListener<Drawable> listener) {
        load(view, Glide.with(context).load(resId), context, cornerType, placeholder, radiusDp, listener);
    }

    public static void loadImageUrl(ImageView view, Context context, String url, int cornerType, int placeholder,
                                    int radiusDp, RequestListener<Drawable> listener) {
        load(view, Glide.with(context).load(url), context, cornerType, placeholder, radiusDp, listener);
    }

    private static void load(ImageView view, RequestBuilder<Drawable> request, Context context, int cornerType,
                             int placeholder, int radiusDp, RequestListener<Drawable> listener) {
        float r = radiusDp * context.getResources().getDisplayMetrics().density;
        float top = cornerType == 1 || cornerType == 3 ? r : 0;
        float bottom = cornerType == 2 || cornerType == 3 ? r : 0;
        request = request.transform(new CenterCrop(), new GranularRoundedCorners(top, top, bottom, bottom));
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        request.listener(listener).into(view);
    }
}
