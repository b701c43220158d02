/*
 * Draws each cell of the place booking time grid. Every TableBean carries a selection type and
 * begin/end flags. convert first resets the recycled cell, then picks a background drawable, text,
 * alignment and clickability. The choice depends on the type and on whether the cell starts,
 * continues or ends a run, or is a run by itself. Runs are drawn as joined shapes: a begin piece,
 * any number of middle pieces and an end piece. A cell flagged as both begin and end gets the
 * single-cell shape. Types 1 to 4 each have a style; any other type is a plain unselected cell.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.bean.TableBean;
import com.lorlara.module_teacher_placebooking.ui.widget.view.recycleview.GirdItemView;

import java.util.List;

public class PlaceTableAdapter extends BaseQuickAdapter<TableBean, BaseViewHolder> {


    public PlaceTableAdapter(@Nullable List<TableBean> data) {
        super(R.layout.teacher_placebooking_item_place_table, data);
    }

    /**
     * Rows are recycled, so whatever a branch changes must be reset or set again here. The reset
     * block covers text, padding, max lines and clickability. Gravity and line spacing are set
     * only by the branches that use them.
     */
    @Override
    protected void convert(BaseViewHolder helper, TableBean item) {

        TextView textView = helper.getView(R.id.tv_time);//内层 item
        GirdItemView linearLayout = helper.getView(R.id.gridLayout);//包裹textview的item
        // Clearing the text first is what leaves some cells blank, since their branches never set
        // text. These are type 1 middle and end pieces, type 3 middle pieces, and unselected
        // cells.
        textView.setText("");
        // Default is a 9dp left inset and three lines. Type 2 and type 4 run pieces and all type 3
        // cells replace this with zero padding, and the type 2 and 4 run pieces also drop to two
        // lines.
        textView.setPadding(SizeUtils.dp2px(9),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
        textView.setMaxLines(3);
        linearLayout.setClickable(true);
        // Type 1 is the only type whose cells are made not clickable.
        if (item.getSelectedType() == 1) {
            linearLayout.setClickable(false);
            helper.setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.blue_3F83FF));


            // For type 1, only the begin piece and a single cell show text. Middle and end pieces
            // stay blank from the reset, so a run carries its label only on its first cell.
            if (item.isBegin() && !item.isEnd()) {
                helper.setText(R.id.tv_time, item.getText());
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_begin);
            } else if (!item.isBegin() && !item.isEnd()) {
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_middle);
            } else if (item.isEnd() && !item.isBegin()) {
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_end);
            } else {
                // This branch is reached when both flags are set, that is, a run one cell long.
                helper.setText(R.id.tv_time, item.getText());
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect);
            }

        } else if (item.getSelectedType() == 4) {
            // Type 4 reuses the type 1 drawables but stays clickable and shows text in every piece
            // of the run.
            linearLayout.setClickable(true);
            helper.setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.blue_3F83FF));
            if (item.isBegin() && !item.isEnd()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                // The begin piece aligns its text to the right, while the other pieces align left.
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_begin);
                textView.setMaxLines(2);
            } else if (!item.isBegin() && !item.isEnd()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_middle);
                textView.setMaxLines(2);
            } else if (item.isEnd() && !item.isBegin()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect_multi_end);
                textView.setMaxLines(2);
            } else {
                // A single type 4 cell keeps the reset's 9dp left padding and three lines.
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                helper.setText(R.id.tv_time, item.getText());
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unableselect);
            }
        } else if (item.getSelectedType() == 2) {
            // Type 2 follows the type 4 rules piece for piece and differs only in its
            // select_byself drawables.
            linearLayout.setClickable(true);
            helper.setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.blue_3F83FF));

            if (item.isBegin() && !item.isEnd()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_select_byself_multi_begin);
                textView.setMaxLines(2);
            } else if (!item.isBegin() && !item.isEnd()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_select_byself_multi_middle);
                textView.setMaxLines(2);
            } else if (item.isEnd() && !item.isBegin()) {
                helper.setText(R.id.tv_time, item.getText());
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_select_byself_multi_end);
                textView.setMaxLines(2);
            } else{
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                helper.setText(R.id.tv_time, item.getText());
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_select_byself);
            }


        } else if (item.getSelectedType() == 3) {

           // Every type 3 cell is centered, has no padding and uses white text.
           textView.setPadding(SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
           textView.setGravity(Gravity.CENTER);

            linearLayout.setClickable(true);
            helper.setTextColor(R.id.tv_time, getContext().getResources().getColor(R.color.white));
            // Take a run of three type 3 cells. The first has begin set and end not, so it gets
            // the two-line time plus start label. The second has neither flag, so it gets only the
            // middle background and no text. The third has only end set, so it gets the time plus
            // end label.
            if (item.isBegin() && !item.isEnd()) {
                // The begin cell shows the time at 15 (via SizeUtils.dp2px) in white, then the start label at
                // 10 in translucent white on a second line.
                helper.setText(R.id.tv_time, new SpanUtils()
                        .append(item.getText()+"\n")
                        .setForegroundColor(Color.WHITE).setFontSize(SizeUtils.dp2px(15))
                        .append(getContext().getResources().getString(R.string.start_text))
                        .setForegroundColor(getContext().getResources().getColor(R.color.white_99FFFFFF)).setFontSize(SizeUtils.dp2px(10))
                        .create()
                );
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_selecting_multi_begin);
                // This adds 18 px between the two span lines. The single-cell branch sets the
                // extra spacing back to 0, while the middle piece leaves it unchanged.
                textView.setLineSpacing(18,1.0f);
            } else if (!item.isBegin() && !item.isEnd()) {
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_selecting_multi_middle);

            } else if (item.isEnd() && !item.isBegin()) {
                helper.setText(R.id.tv_time, new SpanUtils()
                        .append(item.getText()+"\n")
                        .setForegroundColor(Color.WHITE).setFontSize(SizeUtils.dp2px(15))
                        .append(getContext().getResources().getString(R.string.end_text))
                        .setForegroundColor(getContext().getResources().getColor(R.color.white_99FFFFFF)).setFontSize(SizeUtils.dp2px(10))
                        .create()
                );
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_selecting_multi_end);
                textView.setLineSpacing(18,1.0f);
            } else {
                // A single type 3 cell shows plain text with no start or end label.
                helper.setText(R.id.tv_time, item.getText());
                helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_selecting);
                textView.setLineSpacing(0,1.0f);
            }
        } else {
            // Any other type, including 0, becomes a clickable empty cell with the unselected
            // background. Text color is not set in this branch.
            linearLayout.setClickable(true);
            helper.setBackgroundResource(R.id.tv_time, R.drawable.placebooking_shape_place_unselect);

        }
    }


}
