package com.lorlara.library_base.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.TeacherClassListBean;
import com.lorlara.library_base.utils.DrawableFactory;

import java.util.List;

public class CampusClassListAdapter extends BaseQuickAdapter<TeacherClassListBean, BaseViewHolder> {

    private boolean showSemesterNo = false;
    private boolean showArrow = false;
    private int checkStyle = 0;

    public CampusClassListAdapter(@Nullable List<TeacherClassListBean> data) {
        super(R.layout.item_campus_class_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherClassListBean item) {
        // setVisible switches between visible and invisible, so the hidden icon still keeps its
        // space in the row.
        helper.setVisible(R.id.iv_right_arrow, showArrow);
        helper.setVisible(R.id.iv_check, !showArrow);
        String semester = "";
        // The suffix is added only when showSemesterNo is on and the semester name is non-empty;
        // for example, name "Class 1" with semester "2" shows "Class 1(2)".
        if (!TextUtils.isEmpty(item.getSemesterNoName()) && showSemesterNo) {
            semester = "(" + item.getSemesterNoName() + ")";
        }
        helper.setText(R.id.tv_name, item.getName() + semester);
        helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.black_FF333333));

        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setBackground(DrawableFactory.strokedSelector(checkStyle));
        ivCheck.setSelected(item.isSelect());
    }

    /**
     * Rows already bound keep their old icons until they are rebound.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
    }
}
