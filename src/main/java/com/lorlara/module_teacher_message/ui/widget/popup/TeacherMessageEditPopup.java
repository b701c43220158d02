/*
 * Shows a small horizontal menu of text actions beside a chat message and reports which entry was
 * tapped. The caller passes the labels, registers an ItemClickCallback, then calls showAt with the
 * message view. showAt builds the list, lets the base popup size itself and places the popup above
 * the anchor. A tap forwards the entry's position to the callback and closes the popup, so the
 * index follows the caller's own list order.
 */
package com.lorlara.module_teacher_message.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_message.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherMessageEditPopup extends BasePopup {

    private RecyclerView recyclerView;
    private ListAdapter adapter;
    /**
     * Replaced by the constructor argument and handed to the adapter as is, so the caller's order
     * defines the indices passed back.
     */
    private List<String> items = new ArrayList<>();

    private ItemClickCallback itemClickCallback;

    public TeacherMessageEditPopup(Context context, List<String> items) {
        super(context,R.layout.teacher_message_rongcloud_popup_message_edit,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.items = items;
    }

    /**
     * Left empty because the RecyclerView is looked up and bound in setupList, which showAt runs.
     */
    @Override
    protected void initViews() {

    }
    private void setupList(){
        recyclerView = (RecyclerView)findViewById(R.id.rv_item);
        adapter = new ListAdapter(items);

        // A horizontal layout keeps the actions side by side in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (itemClickCallback!=null){
                    itemClickCallback.onItemClick(position);
                }
                // Dismiss runs after the callback, and also when no callback is set.
                dismiss();
            }
        });
    }

    @Override
    protected void initAnimation() {
        // The chat stays undimmed while the popup is open.
        this.dimBackground = false;
    }

    /**
     * Each label picks its icon by matching the text against the localized delete, copy and revoke
     * strings, so callers must build items from those same resources for the icons to appear.
     */
    public class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ListAdapter(@Nullable List<String> datas) {
            super(R.layout.teacher_message_rongcloud_popup_message_edit_item, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.tv_item,s);
            if (s.equals(TeacherMessageEditPopup.this.context.getString(R.string.rongcloud_message_item_delete))){
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_delete);
            }else if (s.equals(TeacherMessageEditPopup.this.context.getString(R.string.rongcloud_message_item_copy))){
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_copy);
            }else if (s.equals(TeacherMessageEditPopup.this.context.getString(R.string.rongcloud_message_item_revoke))){
                // Revoke is shown with the reward image.
                helper.setBackgroundResource(R.id.iv_item, R.mipmap.ic_message_edit_reward);
            }

        }
    }

    public interface ItemClickCallback{
        void onItemClick(int index);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * The list and adapter are rebuilt on every show, before create(), so each call reflects the
     * current items; applyWindowState measures the content for the offsets.
     */
    public void showAt(View anchor,boolean isSender){
        setupList();
        // For example, with a 600 px wide anchor and a 240 px wide popup, the receiver offset is
        // 600 − 240 = 360 px, which lines up the right edges.
        applyWindowState();
        // 弹窗显示在锚点上方，发送方左对齐，否则右对齐
        showAsDropDownWithOffset(anchor,isSender ? 0 : anchor.getWidth()-contentView.getMeasuredWidth(),
                -(anchor.getMeasuredHeight() + com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(60)));
    }
}
