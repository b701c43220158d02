/*
 * Offers three sort orders in a dropdown: 1 for update time, 2 for creation time and 3 for name.
 * The current order is highlighted when the dropdown opens. A tap closes it and passes the number
 * to the listener.
 */
package com.lorlara.module_teacher_classspace.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_classspace.R;

public class ClassSpaceSortPopup extends BasePopup {

    private TextView updateTimeText;
    private TextView createTimeText;
    private TextView nameText;
    private View dividerView;
    private SortSelectListener listener;

    // 排序回调接口
    public interface SortSelectListener {
        void onSortSelected(int sortType);
    }

    public ClassSpaceSortPopup(Context context) {
        super(context, R.layout.teacher_classspace_popup_classspace_sort, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        updateTimeText = (TextView) findViewById(R.id.tv_sort_update_time);
        createTimeText = (TextView) findViewById(R.id.tv_sort_create_time);
        nameText = (TextView) findViewById(R.id.tv_sort_name);
        dividerView = findViewById(R.id.divider);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Each entry dismisses before calling back; without a listener a tap only closes the
        // popup.
        updateTimeText.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onSortSelected(1);
            }
        });
        createTimeText.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onSortSelected(2);
            }
        });
        nameText.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onSortSelected(3);
            }
        });
    }

    /**
     * 设置排序选择监听器
     */
    public void setSortSelectListener(SortSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示排序选项，并根据当前排序类型高亮显示
     *
     * @param view 显示锚点视图
     * @param selectedSort 当前选中的排序类型
     */
    public void showSortSelection(View view, int selectedSort) {
        // 重置所有选中状态
        updateTimeText.setSelected(false);
        // All three entries are cleared first, so a value other than 1, 2 or 3 leaves nothing
        // highlighted.
        createTimeText.setSelected(false);
        nameText.setSelected(false);

        // 设置当前选中的排序类型
        switch (selectedSort) {
            case 1:  // 更新时间
                updateTimeText.setSelected(true);
                break;
            case 2:  // 创建时间
                createTimeText.setSelected(true);
                break;
            case 3:  // 名称
                nameText.setSelected(true);
                break;
        }

        // 显示在指定位置
        showAsDropDownWithOffset(view, 0, -SizeUtils.dp2px(10));
    }

    /**
     * 隐藏创建时间选项后显示
     */
    public void showHidingCreateTime(View view, int selectedSort) {
        // The create-time entry and divider stay GONE on this instance, because showSortSelection
        // never makes them visible again.
        createTimeText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        showSortSelection(view, selectedSort);
    }
}
