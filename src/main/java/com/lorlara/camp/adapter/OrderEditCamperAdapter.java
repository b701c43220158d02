/*
 * Binds each camper of an order into an editable summary row showing name, gender, age, ID type
 * and number, height, weight, shoe size and health condition, and registers the edit button for
 * child clicks.
 */
package com.lorlara.camp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.util.IdentityTypeUtil;

import java.util.List;

public class OrderEditCamperAdapter extends BaseQuickAdapter {
    public OrderEditCamperAdapter(List data) {
        super(R.layout.item_order_edit_camper, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCamper(helper, (CamperDetail) item);
    }

    protected void convertCamper(BaseViewHolder helper, CamperDetail item) {
        // Clicks on the edit label go to the adapter's item child click listener.
        helper.addOnClickListener(R.id.tv_order_edit_camper_edit);
        helper.setText(R.id.tv_order_edit_camper_name, item.getName());
        // Gender 1 shows 男, and every other value shows 女.
        helper.setText(R.id.tv_order_edit_camper_gender, item.getGender() == 1 ? "男" : "女");
        helper.setText(R.id.tv_order_edit_camper_age, item.getAge() + "岁");
        helper.setText(R.id.tv_order_edit_camper_identity_name, IdentityTypeUtil.getIdentityTypeName(item.getIdentityType()));
        helper.setText(R.id.tv_order_edit_camper_identity_no, item.getIdentityNo());
        helper.setText(R.id.tv_order_edit_camper_height, item.getHeight() + "cm");
        helper.setText(R.id.tv_order_edit_camper_weight, item.getWeight() + "kg");
        // The stored shoe size is divided by 10 and turned into text. When that text contains a
        // point, the two replaceAll calls trim its trailing part before 码 is appended.
        String shoeSize = "" + item.getShoeSize() / 10;
        if (shoeSize.indexOf(".") > 0) {
            shoeSize = shoeSize.replaceAll(".0+?$", "").replaceAll(".5+?$", "");
        }
        helper.setText(R.id.tv_order_edit_camper_shoesize, shoeSize + "码");
        // The label and the value are rendered in two colors through HTML. The health text is
        // inserted without escaping.
        helper.setText(R.id.tv_order_edit_camper_allergies, Html.fromHtml("<font color='#8d929a'>健康情况: </font><font color='#515760'>" + item.getHealthCondition() + "</font>"));
    }

}
