/*
 * Renders the class-space list with two row kinds chosen by ClassSpaceListItem.getItemType: type 1
 * is a section header showing a title, and type 2 is a space card. A card shows the space name and
 * a line built from its first class. Its cover icon depends on whether the space has one class or
 * several. Its top margin depends on whether it is the first row.
 */
package com.lorlara.module_classspace.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;

import java.util.List;

public class ClassSpaceAdapter extends BaseMultiItemQuickAdapter<ClassSpaceListItem, BaseViewHolder> {
    public ClassSpaceAdapter(List<ClassSpaceListItem> list) {
        super(list);
        // Registers a layout for each item type; convert switches on the same two values, so a new
        // row kind needs both.
        addItemType(1,R.layout.classspace_header_classspace_list);
        addItemType(2,R.layout.classspace_item_classspace);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceListItem item) {
        int type = item.getItemType();
        switch (type){
            case 1:
                helper.setText(R.id.tv_header,item.getTitle());
                break;
            case 2:
                ClassSpaceListResult.SpaceListBean spaceListBean = item.getSpaceListBean();
                // A space row without a bean returns before setting anything, so the recycled view
                // keeps whatever it showed before.
                if (spaceListBean == null){
                    return;
                }
                //设置班级空间名称
                helper.setText(R.id.tv_space_name,spaceListBean.getName());
                //设置班级空间封面
                ImageView ivCover = helper.getView(R.id.iv_space_logo);
                // Reads the first class, so getClassList() must hold at least one entry. A
                // non-empty grade name gets a trailing space, so grade "Grade 3" with class "Class
                // 2" gives "Grade 3 Class 2".
                int classNum =spaceListBean.getClassList().size();
                //班级信息,第一条 年级+班级名
                String gradeNamel = spaceListBean.getClassList().get(0).getGradeName();
                String className = spaceListBean.getClassList().get(0).getClassName();
                if (!TextUtils.isEmpty(gradeNamel)){
                    gradeNamel = gradeNamel + " ";
                }
                // A single class shows that text alone. With more classes the text and classNum
                // are formatted into class_space_more_class, and the cover switches to the
                // multi-class icon.
                if (classNum == 1){
                    //设置班级信息
                    helper.setText(R.id.tv_class_num,gradeNamel+className);
                    ivCover.setBackgroundResource(R.mipmap.ic_class_space_folder);
                } else {
                    String classInfo = getContext().getString(R.string.class_space_more_class, gradeNamel + className, classNum);
                    //设置班级信息
                    helper.setText(R.id.tv_class_num,classInfo);
                    ivCover.setBackgroundResource(R.mipmap.ic_class_space_folder_more_class);
                }
                RoundLinearLayout llContainer = helper.getView(R.id.container);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContainer.getLayoutParams();
                // Both branches set the margin because rows are recycled. The first row gets
                // SizeUtils.dp2px(16) and every other row gets SizeUtils.dp2px(8).
                if (helper.getAdapterPosition() == 0){
                    //设置第一条顶边距
                    layoutParams.topMargin = SizeUtils.dp2px(16);
                } else {
                    layoutParams.topMargin = SizeUtils.dp2px(8);
                }

                break;
        }
    }
}
