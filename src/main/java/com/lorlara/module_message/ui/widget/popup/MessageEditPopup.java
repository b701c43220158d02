/*
 * Shows a horizontal row of text actions in a popup placed over a touched message view. Each tap
 * passes the item's position to an optional listener and then closes the popup. The list and
 * adapter are built in showAt rather than in initViews, so each call to showAt creates a fresh
 * adapter from the current items. The icon for each entry is chosen by comparing its text with the
 * localized delete, copy and revoke strings.
 */
package com.lorlara.module_message.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息编辑
 */
public class MessageEditPopup extends BasePopup {

    private RecyclerView recyclerView;
    /**
     * The constructor replaces this empty list with the caller's list, which initList then hands
     * to the adapter.
     */
    private List<String> items = new ArrayList<>();
    private ListAdapter adapter;

    private MessageEditPopup.ItemClickListener clickListener;

    public MessageEditPopup(Context context, List<String> items) {
        super(context, R.layout.message_rongcloud_popup_message_edit, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.items = items;
    }

    @Override
    protected void initAnimation() {
        // Leaves dimBackground off; unlike ReportPopup, no animation style is set here.
        dimBackground = false;
    }

    /**
     * Nothing is wired here; the list is set up by initList, which showAt calls.
     */
    @Override
    protected void initViews() {
        
    }

    /**
     * Builds a new adapter over items with a horizontal layout manager. The click handler reports
     * the position first and then dismisses, so the popup closes even when no listener is set.
     */
    private void initList() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_item);
        adapter = new ListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener is optional and is read at click time, so it may be set before or
                // after showAt.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
                dismiss();
            }
        });
    }

    public void setItemClickListener(MessageEditPopup.ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * 显示在触摸视图上方，isSelf 为 false 时与其右边缘对齐
     */
    public void showAt(View touchView, boolean isSelf) {
        // Fills the list before the window state is applied and the popup is shown.
        initList();
        applyWindowState();
        // When isSelf is false, the x offset puts the popup's right edge on the view's right edge:
        // a 300 px view and 120 px content give 180. The negative y offset lifts the popup above
        // the view by its height plus AdaptScreenUtils.pt2Px(60.0F).
        showAsDropDownWithOffset(touchView, isSelf ? 0 : touchView.getWidth() - contentView.getMeasuredWidth(), -(touchView.getMeasuredHeight() + com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(60.0F)));
    }


    /**
     * Receives the index in items of the tapped entry.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A non-static inner class, so convert can reach the popup's context to load strings.
     */
    public class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ListAdapter(@Nullable List<String> data) {
            super(R.layout.message_rongcloud_popup_message_edit_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item, item);
            // Matching uses the exact localized text, so a label that differs in any character
            // gets no icon from this method.
            if (item.equals(context.getString(R.string.rongcloud_message_item_delete))) {
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_delete);
            } else if (item.equals(context.getString(R.string.rongcloud_message_item_copy))) {
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_copy);
            } else if (item.equals(context.getString(R.string.rongcloud_message_item_revoke))) {
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_reward);
            }

        }
    }
}
