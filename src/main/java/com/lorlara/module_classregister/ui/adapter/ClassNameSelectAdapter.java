/*
 * Renders ClassNameBean items as StateButton chips. Selected items are filled blue, the last item
 * is styled as a light-blue "more" chip, and the rest are grey. When showExpandArrow is set and
 * expanded is false, the second-to-last item gets a down-arrow image after its name. convert reads
 * expanded only while binding, so after setExpanded the rows must be bound again for the arrow to
 * appear or disappear.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.ClassNameBean;

import java.util.List;

public class ClassNameSelectAdapter extends BaseQuickAdapter<ClassNameBean, BaseViewHolder> {

    /**
     * "更多"是否已显示
     **/
    private boolean expanded = false;
    /** “展开”按钮是否显示*/
    private boolean showExpandArrow = false;

    /**
     * showExpandArrow is fixed at construction, and expanded starts false.
     */
    public ClassNameSelectAdapter(@Nullable List<ClassNameBean> data, boolean showExpandArrow) {
        super(R.layout.classregister_item_class_name_select, data);
        this.showExpandArrow = showExpandArrow;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassNameBean item) {

        StateButton tvClassName = (StateButton) holder.getView(R.id.tv_class_name);
        // The text is set again on every bind, which also drops any arrow span left from an
        // earlier bind of this holder.
        tvClassName.setText(item.getClassName());

        // The colours are resolved on each bind. Each state setter below gets the same value three
        // times, so a chip looks the same in every state.
        final int whiteColor = getContext().getResources().getColor(R.color.white);
        final int blueColor = getContext().getResources().getColor(R.color.blue_FF4787FF);
        final int blue1AColor = getContext().getResources().getColor(R.color.blue_1A4787FF);
        final int gray99Color = getContext().getResources().getColor(R.color.gray_99222222);
        final int grayEEColor = getContext().getResources().getColor(R.color.gray_EEEEEE);
        final int grayFCColor = getContext().getResources().getColor(R.color.gray_FFFCFCFC);

        //选中
        if (item.isSelect()) {
            // The StateButton state setters get the same colour for every state and a stroke width
            // of 2.
            tvClassName.setStateTextColor(whiteColor, whiteColor, whiteColor);
            tvClassName.setStateBackgroundColor(blueColor, blueColor, blueColor);
            tvClassName.setStateStrokeWidth(2, 2, 2);
            tvClassName.setStateStrokeColor(blueColor, blueColor, blueColor);

        } else {// 更多

            // A selected last item takes the blue branch above, so only an unselected last item
            // gets the "more" style.
            if (holder.getAdapterPosition() == getData().size() - 1) {
                tvClassName.setStateTextColor(blueColor, blueColor, blueColor);
                tvClassName.setStateBackgroundColor(blue1AColor, blue1AColor, blue1AColor);
                tvClassName.setStateStrokeWidth(2, 2, 2);
                tvClassName.setStateStrokeColor(blueColor, blueColor, blueColor);
            } else {

                // Example: with 6 items, the arrow enabled and the list collapsed, position 4 gets
                // the arrow and position 5 is the "more" chip.
                if(showExpandArrow && !expanded && holder.getAdapterPosition() == getData().size() - 2) {
                    // The placeholder after the name gives the image span characters to cover, so
                    // the arrow shows in their place.
                    String tip = item.getClassName() + "[icon]";
                    SpannableString spannableString = new SpannableString(tip);
                    Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_down_arrow2);
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);//必须设置图片大小，否则不显示
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    // The span runs from the name's length to the end, covering exactly the
                    // placeholder; for a 7-character name it covers 7 to 13.
                    spannableString.setSpan(span, item.getClassName().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvClassName.setText(spannableString);
                }
                tvClassName.setStateTextColor(gray99Color, gray99Color, gray99Color);
                tvClassName.setStateBackgroundColor(grayFCColor, grayFCColor, grayFCColor);
                tvClassName.setStateStrokeWidth(2, 2, 2);
                tvClassName.setStateStrokeColor(grayEEColor, grayEEColor, grayEEColor);
            }

        }
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
