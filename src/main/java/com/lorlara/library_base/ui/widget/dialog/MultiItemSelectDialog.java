/*
 * Shows a bottom-anchored, full-width list of MultiItemSelectItem entries in a RecyclerView, with
 * a cancel button. It supplies getLayoutId and initView to BaseDialog, and mRvList and mBtnCancel
 * are filled by the binding class. Tapping a row closes the dialog, marks that row as the only
 * selected one and reports its position. The cancel button reports onCancel and then closes.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.ui.adapter.MultiItemSelectAdapter;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 列表选择对话框
 */
public class MultiItemSelectDialog extends BaseDialog {

    @BindView(R2.id.rv_list) RecyclerView mRvList;
    @BindView(R2.id.btn_cancel) TextView mBtnCancel;

    private Context context;
    private ItemSelectListener listener;

    /**
     * The constructor replaces this list with the caller's own list rather than copying it.
     * Selection flags set on a tap are therefore written into the caller's items.
     */
    private List<MultiItemSelectItem> items = new ArrayList<>();
    private MultiItemSelectAdapter adapter;

    /**
     * 0 means no colour was chosen, and setupList then uses the skin_theme colour.
     */
    private int color = 0;

    public MultiItemSelectDialog(Context context, List<MultiItemSelectItem> items) {
        super(context);
        this.context = context;
        this.items = items;
        setupWindow();
    }

    private void setupList() {
        adapter = new MultiItemSelectAdapter(items);
        // The colour is read once, here, so setItemColor only takes effect if it is called before
        // the list is built.
        adapter.setSelectedColor(color == 0 ? context.getResources().getColor(R.color.skin_theme) : color);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // dismiss() runs first. The selection flags are updated, and the listener called,
                // only when a listener is set. Example: with items A, B, C, a tap on position 2
                // leaves only C selected and calls onItemSelected(2).
                dismiss();
                if (listener != null) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(i == position);
                    }
                    MultiItemSelectDialog.this.adapter.notifyDataSetChanged();
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_multi_item_select;
    }

    @Override
    protected void initView() {
        setupList();
    }

    @Override
    protected void setupWindow() {
        // The base setup runs first, so the width, bottom gravity and slide animation set below
        // are the final values.
        super.setupWindow();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width as reported by ScreenUtils.getScreenWidth().
        params.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItemColor(int color) {
        this.color = color;
    }

    @OnClick(R2.id.btn_cancel)
    public void onClick() {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
        void onCancel();
    }
}
