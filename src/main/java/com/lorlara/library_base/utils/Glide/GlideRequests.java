/*
 * Returns Glide's RequestManager for an activity as GlideRequestManager; the cast only succeeds
 * when Glide builds that class.
 */
package com.lorlara.library_base.utils.Glide;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class GlideRequests {

    @NonNull
    public static GlideRequestManager with(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(activity);
    }

}
