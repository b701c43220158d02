/*
 * Offers rename and delete in a small popup with no dimmed background. Either tap first closes the
 * popup and then reports the choice to the registered listener as one boolean, true for delete and
 * false for rename.
 */
package com.lorlara.module_teacher_classspace.ui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_classspace.R;

public class ClassSpaceFolderEditPopup extends BasePopup {

    private TextView renameText;
    private TextView deleteText;
    private FolderEditListener listener;

    public interface FolderEditListener {
        void onOptionSelected(boolean isDelete);
    }

    public ClassSpaceFolderEditPopup(Context context) {
        super(context, R.layout.teacher_classspace_popup_class_space_folder_edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        renameText = (TextView) findViewById(R.id.tv_rename);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Dismissing before the callback means the popup is already closed when the listener opens
        // any follow-up UI; with no listener set, a tap only closes the popup.
        renameText.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onOptionSelected(false);
            }
        });
        deleteText.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onOptionSelected(true);
            }
        });
    }

    /**
     * Holds one listener; a later call replaces it, and null leaves both entries only closing the
     * popup.
     */
    public void setFolderEditListener(FolderEditListener listener) {
        this.listener = listener;
    }
}
