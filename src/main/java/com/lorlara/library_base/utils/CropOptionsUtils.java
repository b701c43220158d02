/*
 * Builds the uCrop options used for image cropping: a white status bar, a fixed 1:1 crop frame
 * that can be zoomed but not rotated or freely resized, hidden bottom controls and quality 100 on
 * save, with circular or rectangular dimming chosen by the caller.
 */
package com.lorlara.library_base.utils;

import com.lorlara.library_base.R;
import com.yalantis.ucrop.UCrop;

public class CropOptionsUtils {

    /**
     * 裁剪框设置
     */
    public static UCrop.Options buildCropOptions(boolean isShowBlankRect) {
        UCrop.Options options = new UCrop.Options();
        options.isOpenWhiteStatusBar(true);
        options.setStatusBarColor(com.blankj.utilcode.util.Utils.getApp().getResources().getColor(R.color.white));

        options.setCircleDimmedLayer(isShowBlankRect);//是否显示圆形空心区域，默认实心区域

        options.setScaleEnabled(true);
        options.setRotateEnabled(false);
        options.setHideBottomControls(true);

        options.setCompressionQuality(100);//裁剪保存后的质量

        options.setFreeStyleCropEnabled(false);
        options.withAspectRatio(1.0f, 1.0f);//裁剪框比例
        return options;
    }
}
