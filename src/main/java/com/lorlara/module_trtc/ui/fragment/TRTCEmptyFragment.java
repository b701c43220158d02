/*
 * Fragment that shows only the empty-page layout, and its initData does nothing, so it loads no
 * data.
 */
package com.lorlara.module_trtc.ui.fragment;

import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_trtc.R;

/**
 * 空页面
 */
public class TRTCEmptyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_fragment_trtc_empty;
    }

    @Override
    protected void initData() {

    }
}
