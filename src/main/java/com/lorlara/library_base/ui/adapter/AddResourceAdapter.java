/*
 * Shows add-resource entries, each an integer type. Type 0 is an arrow entry with no text, and
 * types 1 to 6 each have their own string and icon. A map of per-type enabled flags, all true at
 * construction, decides whether a row is drawn white and opaque or grey and faded. Callers append
 * types, remove the first type-0 entry and toggle a type's flag, and toggling redraws the first
 * row of that type. Taps on the row container are reported as child clicks.
 */
package com.lorlara.library_base.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;

import java.util.HashMap;
import java.util.List;

public class AddResourceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Maps type to enabled flag; a type missing from the map counts as disabled in both convert
     * and isChecked.
     */
    private HashMap<Integer, Boolean> checkedMap;

    public AddResourceAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_add_resource, data);
        checkedMap = new HashMap<>();
        addChildClickViewIds(R.id.ln_add_item);
        // Seeds types 0 through 6 inclusive, so every known type starts enabled; any higher type
        // stays absent, and so disabled, until setChecked stores it.
        for (int i = 0; i <= 6; i++) {
            checkedMap.put(i, true);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_add_text, getItemText(item));
        // Type 0 sets the text view to gone, so it takes no space and the row shows only the arrow
        // icon.
        helper.setGone(R.id.tv_add_text, item == 0);
        helper.setImageDrawable(R.id.iv_add_icon, getItemIcon(item));
        boolean checked = false;
        // The null check avoids unboxing a missing map entry, which would throw
        // NullPointerException.
        if (checkedMap.get(item) != null) {
            checked = checkedMap.get(item);
        }
        // Enabled rows get a white background at alpha 1.0 and disabled rows get #DDDDDD at alpha
        // 0.4; for example, setChecked(3, false) fades the type-3 row.
        helper.setBackgroundColor(R.id.ln_add_item, checked? Color.WHITE: Color.parseColor("#DDDDDD"));
        ((RoundLinearLayout)helper.getView(R.id.ln_add_item)).setAlpha(checked? 1.0f: 0.4f);
    }

    /**
     * Type 0 and any type outside 1..6 return an empty string.
     */
    private String getItemText(int type) {
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return getContext().getResources().getString(R.string.text_album2);
        } else if(type == 2){
            return getContext().getResources().getString(R.string.text_camera);
        }else if (type == 3) {
            return getContext().getResources().getString(R.string.dynamic_record_text);
        } else if (type == 4) {
            return getContext().getResources().getString(R.string.learing_resource_text);
        } else if (type == 5) {
            return getContext().getResources().getString(R.string.file_text);
        } else if (type == 6) {
            return getContext().getResources().getString(R.string.link_text);
        } else {
            return "";
        }
    }

    /**
     * Any unknown type falls back to the same document icon used for types 4 and 5.
     */
    private Drawable getItemIcon(int type) {
        if(type == 0) {
            return ResourceUtils.getDrawable(R.mipmap.ic_right_arrow_gray);
        } else if (type == 1) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_album);
        } else if(type == 2) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_camera);
        } else if (type == 3) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_record);
        } else if (type == 4) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);
        } else if (type == 5) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);
        } else if (type == 6) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_link);
        } else {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);
        }
    }

    /**
     * Appends the type at the end of the list; addData also notifies the insertion.
     */
    public void addItem(int type) {
        addData(type);
    }

    /**
     * Scans for the first type-0 entry and removes only that one, even if there are several, and
     * does nothing if there is none; for data [1, 2, 0] it removes index 2 and notifies a removal
     * at 2.
     */
    public void removeAddItem() {
        int toRemoveIndex = -1;
        int i = 0;
        while (i < getData().size()) {
            Integer itemType = getData().get(i);
            if (itemType == 0) {
                toRemoveIndex = i;
                break;
            }
            i++;
        }
        if (toRemoveIndex == -1) {
            return;
        }
        getData().remove(toRemoveIndex);
        notifyItemRemoved(toRemoveIndex);
    }

    /**
     * An unknown type reports false instead of throwing on unboxing.
     */
    public boolean isChecked(int type) {
        return checkedMap.get(type) != null ? checkedMap.get(type) : false;
    }

    /**
     * Stores the flag even for a type that is not in the list. Only the first row with that type
     * is refreshed, so other rows of the same type keep their old look until they are rebound.
     */
    public void setChecked(int type, boolean checked) {
        checkedMap.put(type, checked);
        // 刷新该类型所在的条目
        for (int i = 0; i < getData().size(); i++) {
            Integer itemType = getData().get(i);
            if (itemType == type) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
