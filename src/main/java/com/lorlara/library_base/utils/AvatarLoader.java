package com.lorlara.library_base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorlara.library_base.R;
import com.lorlara.library_common.image.ImageLoaderManager;

/**
 * Loads a person's avatar; without a picture the default boy / girl avatar of the sex is shown
 * (sex 1 boy, 2 girl, anything else the neutral one).
 */
public class AvatarLoader {

    private static int defaultAvatar(int sex) {
        if (sex == 1) {
            return R.mipmap.ic_circle_boy;
        } else if (sex == 2) {
            return R.mipmap.ic_circle_girl;
        }
        return R.mipmap.bg_default_user_avatar;
    }

    /** Round avatar of the person with the given id. */
    public static void loadAvatar(Context context, String url, ImageView imageView, int sex, String id) {
        // An empty or null url loads the default picture of the sex directly.
        if (TextUtils.isEmpty(url)) {
            // The default picture is both the image and its placeholder.
            ImageLoaderManager.getInstance().loadResourceCircle(context, defaultAvatar(sex), imageView, defaultAvatar(sex));
        } else {
            ImageLoaderManager.getInstance().loadUrlCircle(context, url, imageView, defaultAvatar(sex));
        }
    }

    /** Avatar with rounded corners of the given radius. */
    public static void loadRoundAvatar(Context context, String url, ImageView imageView, int sex, String id, int radius) {
        if (TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance().loadResourceRounded(context, defaultAvatar(sex), imageView, radius);
        } else {
            // The sex's default picture is passed as the placeholder for the url.
            ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(context, url, imageView, radius, defaultAvatar(sex));
        }
    }
}
