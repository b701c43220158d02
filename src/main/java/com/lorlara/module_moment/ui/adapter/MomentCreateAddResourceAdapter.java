/*
 * Lists the attachment buttons of the post composer, where each entry is an Integer code. Code 0
 * is an arrow-only entry with no label, and codes 1 to 6 each select a title string and an icon.
 * enabledMap decides whether a button is drawn normally or greyed out. Callers add codes with
 * addItem, drop the code-0 entry with removeAddItem, and toggle availability with setItemEnabled,
 * which redraws the matching row.
 */
package com.lorlara.module_moment.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_moment.R;

import java.util.HashMap;
import java.util.List;

public class MomentCreateAddResourceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MomentCreateAddResourceAdapter(@Nullable List<Integer> data) {
        super(R.layout.moment_item_moment_create_add_resource, data);
        addChildClickViewIds(R.id.ln_add_item);
        // Field initializers, including enabledMap, run before this loop, so the map already
        // exists here. Codes 0 to 6 all start enabled, and any other code has no entry.
        for (int i = 0; i <= 6; i++) {
            enabledMap.put(i, true);
        }
    }

    private String getItemTitle(int type) {
        // Code 0 gets an empty title, and convert also hides the text view for it.
        if (type == 0) return "";
        else if (type == 1) {
            return getContext().getResources().getString(R.string.text_album2);
        } else if (type == 2) {
            return getContext().getResources().getString(R.string.text_camera);
        } else if (type == 3) {
            return getContext().getResources().getString(R.string.dynamic_record_text);
        } else if (type == 4) {
            return getContext().getResources().getString(R.string.learing_resource_text);
        } else if (type == 5) {
            return getContext().getResources().getString(R.string.file_text);
        } else if (type == 6) {
            return getContext().getResources().getString(R.string.link_text);
        } else
            return "";
    }

    private Drawable getItemIcon(int type) {
        // Code 0 gets the arrow. Codes 4, 5 and any unknown code share one icon.
        if (type == 0) return ResourceUtils.getDrawable(R.mipmap.ic_right_arrow_gray);
        else if (type == 1) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_album);
        } else if (type == 2) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_camera);
        } else if (type == 3) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_record);
        } else if (type == 4) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);
        } else if (type == 5) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);
        } else if (type == 6) {
            return ResourceUtils.getDrawable(R.mipmap.ic_add_link);
        } else
            return ResourceUtils.getDrawable(R.mipmap.ic_add_document);

    }

    public void addItem(int type) {
        addData(type);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer type) {
        holder.setText(R.id.tv_add_text, getItemTitle(type));
        holder.setGone(R.id.tv_add_text, type == 0);
        holder.setImageDrawable(R.id.iv_add_icon, getItemIcon(type));
        // A missing map entry counts as disabled, so an unknown code such as 7 is drawn on grey at
        // 40% alpha.
        boolean available = enabledMap.get(type) != null ? enabledMap.get(type) : false;
        holder.setBackgroundColor(R.id.ln_add_item, available ? Color.WHITE : Color.parseColor("#DDDDDD"));
        RoundLinearLayout ln_add_item = holder.getView(R.id.ln_add_item);
        ln_add_item.setAlpha(available ? 1.0f : 0.4f);
    }

    /**
     * Only the first entry equal to 0 is removed, and nothing changes if there is none. The
     * Integer elements are unboxed for the comparison, so a null element would throw.
     */
    public void removeAddItem() {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) == 0) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        getData().remove(index);
        notifyItemRemoved(index);
    }

    private HashMap<Integer, Boolean> enabledMap = new HashMap<>();

    /**
     * The put must come before the notify, because convert reads the map. Only the first row
     * holding this code is refreshed. If no row has the code, the flag is still stored and applies
     * when such a row is bound later.
     */
    public void setItemEnabled(int type, boolean enabled) {
        enabledMap.put(type, enabled);
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) == type) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
