/*
 * Drop-down popup offering two sort choices, creation time (code 1) and name (code 3). It
 * highlights the current choice when shown, and on a tap it closes itself and then reports the
 * choice to an optional listener.
 */
package com.lorlara.module_classspace.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_classspace.R;

public class ClassSpaceSortPopup extends BasePopup {

    private TextView createTimeView, nameView;

    private OnSortSelectedListener sortListener;

    public ClassSpaceSortPopup(Context context) {
        super(context, R.layout.classspace_popup_classspace_sort, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each choice closes the popup before calling the listener, and it sends the same fixed code
     * that the showWithSelection switch uses for highlighting.
     */
    private void setupClickListeners(){
        createTimeView.setOnClickListener(v -> {
            dismiss();
            if (sortListener!=null){
                sortListener.onSortSelected(1);
            }
        });

        nameView.setOnClickListener(v -> {
            dismiss();
            if (sortListener!=null){
                sortListener.onSortSelected(3);
            }
        });
    }

    @Override
    protected void initAnimation() {
        // Only turns off background dimming; no show animation is set here.
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        createTimeView = (TextView) findViewById(R.id.tv_sort_create_time);
        nameView = (TextView) findViewById(R.id.tv_sort_name);
        // Listeners are attached here because the TextViews are only looked up in this method.
        setupClickListeners();
    }

    public void setOnSortListener(OnSortSelectedListener listener){
        this.sortListener = listener;
    }

    // sortMethod: 1 = by creation time, 3 = by name
    public void showWithSelection(View view, int sortMethod) {
        // Both are cleared first, so exactly one is selected for 1 or 3, and none for any other
        // value.
        createTimeView.setSelected(false);
        nameView.setSelected(false);
        switch (sortMethod){
            case 1:
                createTimeView.setSelected(true);
                break;
            case 3:
                nameView.setSelected(true);
                break;
        }
        // Anchored below the given view and shifted up by 10dp so it overlaps the anchor slightly.
        showAsDropDownWithOffset(view,0,-SizeUtils.dp2px(10F));
    }

    public interface OnSortSelectedListener{
        void onSortSelected(int sortBy);
    }
}
