/*
 * Maps each chat row to a view type for a multi-provider list. Type codes 1 to 4 are passed
 * through unchanged. Any other code falls to type 0, so the registered providers decide how each
 * message looks.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;

import java.util.List;

public class TRTCChattingRoomAdapter extends BaseProviderMultiAdapter<TRTCChattingBean> {

    @Override
    protected int getItemType(List<? extends TRTCChattingBean> list, int position) {
        TRTCChattingBean item = list.get(position);
        if (item.getType() == 1) {
            return 1;
        } else if (item.getType() == 2) {
            return 2;
        } else if (item.getType() == 3) {
            return 3;
        } else if (item.getType() == 4) {
            return 4;
        }
        // Unknown or missing type codes land here, so a provider for type 0 is what renders them.
        return 0;
    }
}
