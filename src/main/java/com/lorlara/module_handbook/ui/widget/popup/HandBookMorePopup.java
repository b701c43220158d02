/*
 * Small dropdown menu offering share, delete, save and edit actions for a handbook record. Each
 * tap dismisses the popup first and then forwards to the optional HandBookMorePopupListener.
 * Before each showing, the save item and its divider appear only when saveVisible is true, and the
 * edit item and its divider are hidden in read-only mode.
 */
package com.lorlara.module_handbook.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_handbook.R;

public class HandBookMorePopup extends BasePopup {
    private TextView saveText;
    private TextView shareText;
    private TextView deleteText;
    private TextView editText;
    private View saveDivider;
    private View editDivider;

    private HandBookMorePopupListener actionListener;

    private boolean saveVisible = false;
    private boolean readOnly = false;

    public HandBookMorePopup(Context context,boolean readOnly) {
        super(context, R.layout.handbook_popup_handbook_record_preview_edit, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // readOnly is fixed at construction and is read in showAsDropDown each time the menu
        // opens.
        this.readOnly = readOnly;
    }

    @Override
    protected void initAnimation() {
        // Base background dimming is off for this menu.
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        shareText = (TextView) findViewById(R.id.tv_share);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        saveText = (TextView) findViewById(R.id.tv_save);
        editText = (TextView) findViewById(R.id.tv_edit);
        saveDivider = findViewById(R.id.divider_save);
        editDivider = findViewById(R.id.divider_edit);
        // Listeners are attached only after all the views are bound.
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Dismissing before the callback means the listener runs with the menu already closed;
        // with no listener set, a tap only closes it.
        shareText.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onShare();
            }
        });
        deleteText.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onDelete();
            }
        });
        saveText.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onSave();
            }
        });
        editText.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onEdit();
            }
        });

    }

    /**
     * Visibility is recomputed on every showing, so flag changes between showings take effect
     * before the base class anchors the popup.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // 显示或隐藏保存、编辑按钮
        saveText.setVisibility(saveVisible ? View.VISIBLE : View.GONE);
        saveDivider.setVisibility(saveVisible ? View.VISIBLE : View.GONE);
        editText.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        editDivider.setVisibility(readOnly ? View.GONE : View.VISIBLE);

        // 调用父类方法完成弹出
        super.showAsDropDown(anchor);
    }


    /**
     * Optional; while it is null, taps only dismiss the menu.
     */
    public void setActionListener(HandBookMorePopupListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * One callback per menu item, each called after the popup has been dismissed.
     */
    public interface HandBookMorePopupListener {
        void onSave();

        void onEdit();

        void onDelete();

        void onShare();
    }
}
