/*
 * Turns parallel lists of names, avatar URLs, ids and unread counts into popup rows, where index i
 * in every list describes the same student. getView reuses rows through a ViewHolder stored as the
 * view tag and loads the avatar with Glide. It colors the row whose id equals selectedId and shows
 * an unread badge only for unselected rows with a nonzero count.
 */
package com.lorlara.library_common.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlara.library_common.R;

import java.util.List;

/**
 * 学生列表弹窗适配器
 */
public class StudentListAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;
    private List<String> avatars;
    private List<Integer> unreadCounts;

    private List<String> ids;

    private String selectedId;

    /**
     * The raw List parameters are assigned to typed fields unchecked. avatars and ids must hold at
     * least as many entries as names, unreadCountList may be null or empty, and selectedId must be
     * non-null because getView calls equals on it.
     */
    public StudentListAdapter(List names, List avatars, List ids, List unreadCountList, String selectedId, Context context) {
        super();
        this.names = names;
        this.avatars = avatars;
        this.ids = ids;
        this.selectedId = selectedId;
        this.context = context;
        this.unreadCounts = unreadCountList;
    }

    @Override
    public int getCount() {
        // names alone decides the row count; a null list yields no rows.
        if (names == null) {
            return 0;
        }
        return names.toArray().length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder; later rebinds then skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listview_item_popwindow, null, false);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_studentAvatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_studentName);
            viewHolder.unreadView = (TextView) convertView.findViewById(R.id.tv_unread_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置头像
        Glide.with(context).load(avatars.get(position)).into(viewHolder.avatarView);

        viewHolder.nameView.setText(names.get(position));

        // The highlight compares selectedId to this row's id, so a selectedId that matches no id
        // leaves every row black.
        if (selectedId.equals(ids.get(position))) {
            viewHolder.nameView.setTextColor(Color.parseColor("#4A68FF"));
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#000000"));
        }

        if (unreadCounts != null && !unreadCounts.isEmpty()) {
            // Counts of 10 or more get the wide rectangle background, and 100 or more show as
            // "99+". For example 7 shows "7" on the oval, 42 shows "42" on the rectangle and 150
            // shows "99+".
            if (unreadCounts.get(position) >= 10) {
                viewHolder.unreadView.setText(unreadCounts.get(position) >= 100 ? "99+" : "" + String.valueOf(unreadCounts.get(position)));
                viewHolder.unreadView.setBackgroundResource(R.drawable.common_shape_unread_rectangle);
            } else {
                viewHolder.unreadView.setText("" + String.valueOf(unreadCounts.get(position)));
                viewHolder.unreadView.setBackgroundResource(R.drawable.common_shape_unread_oval);
            }

        }

        // The null-or-empty check comes first, so get(position) is never reached on such a list.
        // The badge is also hidden for the selected row and for a zero count, even though its text
        // was set above.
        viewHolder.unreadView.setVisibility(((unreadCounts == null || unreadCounts.isEmpty()) || selectedId.equals(ids.get(position)) || unreadCounts.get(position) == 0) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Caches one row's child views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView unreadView;
    }

}
