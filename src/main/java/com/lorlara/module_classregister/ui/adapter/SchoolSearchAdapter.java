/*
 * Binds each SchoolListResult to a school-search row: a radio icon whose selected state follows
 * the item, the school name with the first case-insensitive match of the current keyword tinted
 * blue, and an area line built from province, city and district. The keyword is shared state for
 * every row. setKeyword only stores it and triggers no redraw, so rows already on screen keep
 * their old highlight until the adapter rebinds them.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.SchoolListResult;

import java.util.List;

/**
 * 学校搜索结果列表，高亮匹配的关键字
 */
public class SchoolSearchAdapter extends BaseQuickAdapter<SchoolListResult, BaseViewHolder> {

    /**
     * Read by convert for every row, which calls toLowerCase on it, so it has to stay non-null.
     */
    private String keyword = "";

    public SchoolSearchAdapter(@Nullable List<SchoolListResult> data) {
        super(R.layout.classregister_item_school_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListResult item) {
        ImageView iv_radio = helper.getView(R.id.iv_radio);
        // The stroked selector draws the selected look when setSelected(true) is applied on the
        // next line.
        iv_radio.setBackground(DrawableFactory.strokedSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        iv_radio.setSelected(item.isSelect());
        String content = item.getName();
        if (!TextUtils.isEmpty(content)) {
            // Both strings are lowercased, so the match ignores case, e.g. keyword "high" in
            // "North High School" gives index 6, and the span covers characters 6 to 10.
            int highLightStartIndex = content.toLowerCase().indexOf(keyword.toLowerCase());
            if (highLightStartIndex > -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_FF4787FF)),
                        highLightStartIndex, highLightStartIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_school_name, builder);
            } else {
                helper.setText(R.id.tv_school_name, content);
            }
        }

        String address = item.getProvinceName();
        // The province always comes first; city and district are each appended after " > " only
        // when non-empty, e.g. province A, city B and no district gives "A > B".
        if (!TextUtils.isEmpty(item.getCityName())) {
            address = address + " > " + item.getCityName();
        }
        if (!TextUtils.isEmpty(item.getDistrictName())) {
            address = address + " > " + item.getDistrictName();
        }
        helper.setText(R.id.tv_school_area, address);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
