/*
 * Lists campers in an order bottom sheet. Each row shows a name with a colored child or adult
 * label, a checkbox reflecting the camper's selected flag, an optional tip driven by fitToCamp,
 * and a divider that is hidden on the last camper. Checkbox clicks are routed to the adapter's
 * child-click listener, so the caller changes the selection and rebinds.
 */
package com.lorlara.camp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.constant.Camp;

import java.util.List;

public class OrderBottomSheetCamperAdapter extends BaseQuickAdapter {

    /**
     * Must be set to the number of campers for the divider logic. With the default 0 the compared
     * index is -1, which no row matches, so every row keeps its divider.
     */
    private int camperCount;

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        convertCamper(viewHolder, (CamperDetail) item);
    }

    public OrderBottomSheetCamperAdapter(List data) {
        super(R.layout.item_bottomsheet_order_camper_chooser, data);
    }

    public void setCamperCount(int camperCount) {
        this.camperCount = camperCount;
    }

    protected void convertCamper(BaseViewHolder viewHolder, CamperDetail item) {
        // Registers the checkbox so its clicks reach the item child click listener. The checked
        // state set below only mirrors isSelected.
        viewHolder.addOnClickListener(R.id.cb_selected);
        String nameHtml;
        // Only CAMPER_TYPE_CHILD gets the child label; every other type is shown as an adult. Both
        // parts are rendered as colored HTML.
        if (item.getType() == Camp.CAMPER_TYPE_CHILD) {
            nameHtml = "<font color='#515760'>" + item.getName() + "</font><font color='#8d929a'>(小孩)" + "</font>";
        } else {
            nameHtml = "<font color='#515760'>" + item.getName() + "</font><font color='#8d929a'>(成人)" + "</font>";
        }
        viewHolder.setText(R.id.tv_campername, Html.fromHtml(nameHtml));
        if (item.isSelected()) {
            viewHolder.setChecked(R.id.cb_selected, true);
        } else {
            viewHolder.setChecked(R.id.cb_selected, false);
        }

        // Only 0 shows the tip, while -1 and 1 hide it. Any other value leaves the tip as the
        // recycled row last had it.
        switch (item.getFitToCamp()) {
            case -1:
                viewHolder.setVisible(R.id.tv_order_camper_chooser_complete_info_tip, false);
                break;
            case 0:
                viewHolder.setVisible(R.id.tv_order_camper_chooser_complete_info_tip, true);
                break;
            case 1:
                viewHolder.setVisible(R.id.tv_order_camper_chooser_complete_info_tip, false);
                break;
        }

        // Hides the divider on the row at index camperCount - 1. With 3 campers, that is row 2.
        if (viewHolder.getLayoutPosition() == camperCount - 1) {
            viewHolder.setVisible(R.id.iv_order_camper_chooser_split, false);
        } else {
            viewHolder.setVisible(R.id.iv_order_camper_chooser_split, true);
        }
    }
}
