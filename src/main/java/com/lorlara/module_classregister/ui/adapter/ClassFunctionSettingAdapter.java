/*
 * Renders ClassFunctionSettingListBean groups, each with a logo, a title and a column of switch
 * rows inflated from its sub-item list. Toggling a switch sends three values to the listener set
 * by setOnSwitchChangeListener: the group's adapter position, the sub-item's type and the new
 * status. Status 0 means on and 1 means off. The switch rows are rebuilt on every bind.
 */
package com.lorlara.module_classregister.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.ClassFunctionSettingListBean;

import java.util.List;

public class ClassFunctionSettingAdapter extends BaseQuickAdapter<ClassFunctionSettingListBean, BaseViewHolder> {

    /**
     * Optional; while it is null, toggles are not reported.
     */
    private OnSwitchChangeListener listener;

    public ClassFunctionSettingAdapter(@Nullable List<ClassFunctionSettingListBean> data) {
        super(R.layout.classregister_item_class_function_setting, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, ClassFunctionSettingListBean item) {

        ImageLoaderManager.getInstance().loadResource(getContext(), item.getLogo(), (ImageView) holder.getView(R.id.iv_function_logo));
        holder.setText(R.id.tv_function_title, item.getTitle());

        final LinearLayout subContainerLayout = holder.getView(R.id.ln_sub_container);
        // A recycled holder still holds the rows from its previous bind; without clearing them,
        // rows would pile up.
        subContainerLayout.removeAllViews();

        for (int i = 0; i < item.getSubItemList().size(); i++) {
            ClassFunctionSettingListBean.ClassFunctionSubItemBean subItemBean = item.getSubItemList().get(i);

            //动态加载sub布局
            View view = LayoutInflater.from(getContext()).inflate(R.layout.classregister_item_class_function_setting_sub, null);
            TextView tvFunctionTip = (TextView) view.findViewById(R.id.tv_function_tip);
            TextView tvOpenTip = (TextView) view.findViewById(R.id.tv_open_tip);
            Switch switchFunction = (Switch) view.findViewById(R.id.switch_function);
            subContainerLayout.addView(view);
            tvFunctionTip.setText(subItemBean.getSubTitle());
            tvOpenTip.setText(subItemBean.getSubTip());

            //设置开关状态
            switchFunction.setChecked(subItemBean.getStatus() == 0);
            // The listener is attached after setChecked, so setting the initial state on this
            // newly inflated switch does not report a change.
            switchFunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isSwitch) {
                    if (listener != null) {
                        // The position is read when the switch flips, not at bind time, so it
                        // reflects moves since the bind; RecyclerView returns NO_POSITION (-1) if
                        // the holder is no longer bound.
                        int groupIndex = holder.getAdapterPosition();
                        int type = subItemBean.getType();
                        // This reverses the bind mapping: checked sends 0 and unchecked sends 1,
                        // matching status 0 showing as checked.
                        listener.onSwitchChanged(groupIndex, type, isSwitch ? 0 : 1);
                    }
                }
            });

        }
    }


    /**
     * groupPosition is the group's adapter position, type comes from the sub-item, and status is 0
     * for on and 1 for off.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(int groupPosition, int type, int status);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }
}
