/*
 * Base class for avatar adapters. Subclasses implement loadImage to fill a view, and
 * createImageView by default builds a circular image view with a white border.
 */
package com.lorlara.library_base.ui.widget.view;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarAdapter<T> {
    // 创建图片
    public ImageView createImageView(Context context) {
        CircleImageView circleImageView = new CircleImageView(context);
        circleImageView.setBorderColor(context.getResources().getColor(R.color.white));
        // The border is 2 dp, converted to pixels for the screen density.
        circleImageView.setBorderWidth(SizeUtils.dp2px(2f));
        return circleImageView;
    }

    // 加载图片
    public abstract void loadImage(Context context, ImageView imageView, T image, boolean hasMore, int count);
}
