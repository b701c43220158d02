/*
 * Lists a camper's identity documents, showing each type's name from IdentityTypeUtil together
 * with its number, which is shortened for some types.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.IdentityType;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.IdentityTypeUtil;

import java.util.List;

/**
 * 编辑证件
 */
public class EditCamperIdsAdapter extends BaseQuickAdapter<IdentityType, BaseViewHolder> {
    public EditCamperIdsAdapter(List<IdentityType> data) {
        super(R.layout.item_add_camper_ids_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentityType item) {
        bindIdentity(helper, item);
    }

    protected void bindIdentity(BaseViewHolder helper, IdentityType idType) {
        helper.setText(R.id.tv_item_add_camper_ids_type, IdentityTypeUtil.getIdentityTypeName(idType.getType()));

        // Types 0, 4 and 7 fall through to 8, so those four pass the number through
        // CampUtil.truncateText with limit 10, while every other type shows it unchanged.
        switch (idType.getType()) {
            case 0:
            case 4:
            case 7:
            case 8:
                helper.setText(R.id.tv_item_add_camper_ids_no, CampUtil.truncateText(idType.getNo(), 10));
                break;
            default:
                helper.setText(R.id.tv_item_add_camper_ids_no, idType.getNo());
        }
    }
}
