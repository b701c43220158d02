package com.lorlara.module_trtc.ui.widget.jzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The player of the live playbacks: the standard JiaoZi player.
 */
public class TRTCVideoPreviewJzvdStd extends JzvdStd {

    /**
     * Both constructors only defer to JzvdStd; the player adds no behaviour of its own.
     */
    public TRTCVideoPreviewJzvdStd(Context context) {
        super(context);
    }

    public TRTCVideoPreviewJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
