/*
 * Is not a dialog itself. Each constructor builds a one-entry list with that entry already marked
 * selected, then immediately shows a MultiItemSelectDialog using the blue_FF4787FF colour. Picking
 * the entry calls onSave, and the cancel button calls onCancel, on the listener given to
 * setListener.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;

import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * description:保存图片
 */
public class PictureSaveDialog {
    private SaveListener listener;

    private List<MultiItemSelectItem> items = new ArrayList<>();

    public PictureSaveDialog(Context context) {
        MultiItemSelectItem item = new MultiItemSelectItem();
        item.setText(context.getString(R.string.save_pic_text));
        item.setSelected(true);
        items.clear();
        items.add(item);
        showSelectDialog(context);
    }
    /**
     * Same flow as the first constructor, with a caller-supplied label in place of the
     * save_pic_text string.
     */
    public PictureSaveDialog(Context context, String text) {
        MultiItemSelectItem item = new MultiItemSelectItem();
        item.setText(text);
        item.setSelected(true);
        items.clear();
        items.add(item);
        showSelectDialog(context);
    }

    /**
     * The inner listener reads this.listener at click time. setListener can only be called after
     * the constructor has already shown the dialog, yet it still takes effect.
     */
    private void showSelectDialog(Context context) {
        MultiItemSelectDialog dialog = new MultiItemSelectDialog(context, items);
        dialog.setItemColor(context.getResources().getColor(R.color.blue_FF4787FF));
        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // There is only one item, so position is always 0 and is not used.
                if (listener != null) listener.onSave();
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onCancel();
            }
        });
        dialog.show();
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public interface SaveListener{
        void onSave();
        void onCancel();
    }
}
