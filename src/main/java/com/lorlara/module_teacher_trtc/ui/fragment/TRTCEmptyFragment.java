/*
 * Supplies an empty placeholder fragment: it inflates its own layout and loads no data in
 * initData.
 */
package com.lorlara.module_teacher_trtc.ui.fragment;

import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.module_teacher_trtc.R;

public class TRTCEmptyFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_fragment_trtc_empty;
    }

    @Override
    protected void initData() {
    }

}
