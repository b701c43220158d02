/*
 * Maps each chat item's type to the view type of the row that renders it: types 1–4 keep their own
 * number, and any other type shares view type 0.
 */
package com.lorlara.module_trtc.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.module_trtc.bean.TRTCChattingBean;

import java.util.List;

public class TRTCChattingRoomAdapter extends BaseProviderMultiAdapter<TRTCChattingBean> {

    @Override
    protected int getItemType(List<? extends TRTCChattingBean> data, int position) {
        TRTCChattingBean chattingBean = data.get(position);
        if (chattingBean.getType() == 1) {
            return 1;
        } else if (chattingBean.getType() == 2) {
            return 2;
        } else if (chattingBean.getType() == 3) {
            return 3;
        } else if (chattingBean.getType() == 4) {
            return 4;
        } else {
            // Any type outside 1–4, for example 0 or 7, falls back to view type 0.
            return 0;
        }
    }
}
