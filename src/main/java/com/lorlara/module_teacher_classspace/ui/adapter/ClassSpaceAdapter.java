/*
 * Renders the space list as two kinds of row: header rows showing a title, and space rows showing
 * a space's name, class count, description line and icon. Each ClassSpaceEntity's item type picks
 * both the layout registered in the constructor and the branch taken in convert. Taps on a row's
 * more button reach the adapter's child-click listener.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;

import java.util.List;

/**
 * 云空间-空间列表适配器
 **/

public class ClassSpaceAdapter extends BaseMultiItemQuickAdapter<ClassSpaceEntity, BaseViewHolder> {
    public ClassSpaceAdapter(List<ClassSpaceEntity> data) {
        super(data);

        addItemType(ClassSpaceEntity.ITEM_HEADER, R.layout.teacher_classspace_header_classspace_list);
        addItemType(ClassSpaceEntity.ITEM_NORMAL, R.layout.teacher_classspace_item_classspace);

        // Clicks on iv_more go to the adapter's child-click listener instead of the row-click
        // listener.
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceEntity item) {

        // Types other than ITEM_HEADER and ITEM_NORMAL match no case, so nothing is set on them.
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case ClassSpaceEntity.ITEM_HEADER:
                helper.setText(R.id.tv_header, item.getTitle());
                break;
            case ClassSpaceEntity.ITEM_NORMAL:
                ClassSpaceListResult.SpaceListBean spaceListBean = item.spaceListBean;

                // A space row without a bean gets nothing set on it.
                if (spaceListBean == null)
                    return;

                helper.setText(R.id.tv_space_name, spaceListBean.getName());


                int classListSize = spaceListBean.getClassList().size();

                // The count badge is hidden for zero or one class; with three classes it shows
                // "3".
                helper.setGone(R.id.tv_class_num, classListSize <= 1);
                helper.setText(R.id.tv_class_num, classListSize + "");

                ImageView iv_space_logo = helper.getView(R.id.iv_space_logo);

                // With exactly one class, the line reads grade then class name, and a space is
                // added only after a non-empty grade. That case uses the single-class icon; any
                // other count puts the creator's name into the string resource and uses the
                // multi-class icon.
                if (classListSize == 1) {
                    String gradeName = spaceListBean.getClassList().get(0).getGradeName();
                    String className = spaceListBean.getClassList().get(0).getClassName();
                    if (!TextUtils.isEmpty(gradeName))
                        gradeName = gradeName + " ";
                    helper.setText(R.id.tv_space_info,  gradeName + className);
                    iv_space_logo.setBackgroundResource(R.mipmap.ic_class_space_folder);
                } else {
                    String createUserName = spaceListBean.getCreateUserName();
                    helper.setText(R.id.tv_space_info, getContext().getString(R.string.class_space_user_create, createUserName));
                    iv_space_logo.setBackgroundResource(R.mipmap.ic_class_space_folder_more_class);
                }

                break;
        }

    }

}
