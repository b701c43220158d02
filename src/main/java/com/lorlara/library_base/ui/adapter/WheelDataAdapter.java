/*
 * Wheel-picker adapter that turns each entry of the base adapter's mList into one text row,
 * choosing the text by the entry's runtime type. Class entries can also show an unread badge. The
 * constructor flags decide whether a semester suffix and the badge appear, and currentIndex marks
 * the row that never shows a badge.
 */
package com.lorlara.library_base.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.NoteCourseTypeBean;
import com.lorlara.library_base.bean.SelectDateBean;

public class WheelDataAdapter extends com.wx.wheelview.adapter.BaseWheelAdapter {
    private Context context;
    private Boolean showSemester;
    private int currentIndex = 0;
    private Boolean showUnread;

    public WheelDataAdapter(Context context, Boolean showSemester, int currentIndex,Boolean showUnread) {
        this.context = context;
        this.showSemester = showSemester;
        this.currentIndex = currentIndex;
        this.showUnread = showUnread;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;

        // A row is inflated only when no recycled view is offered; its two TextViews are cached in
        // the tag so reuse skips the lookups.
        if (convertView == null) {

            holder = new ViewHolder();

            // With no parent, the root's own layout parameters are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_class_single_select, null);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.unreadView = view.findViewById(R.id.tv_unread_number);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        if(mList.get(position) instanceof ClassListBean.ListBean){
            ClassListBean.ListBean listBean = (ClassListBean.ListBean) mList.get(position);
            String semesterNoName = listBean.getSemesterNoName();
            String className;
            // showSemester is unboxed, so it must not be null. With grade "A", class "B" and
            // semester "S" the text is "A B(S)"; an empty semester gives "A B".
            if(showSemester && !TextUtils.isEmpty(semesterNoName)){
                className = String.format("%s %s(%s)", listBean.getGradeName(), listBean.getClassName(), semesterNoName);
            }else {
                className = String.format("%s %s", listBean.getGradeName(), listBean.getClassName());
            }
            holder.nameView.setText(className);
            holder.unreadView.setText(String.valueOf(listBean.getUnreadNumber()));
            // The badge shows only for a non-zero count on a row other than currentIndex while
            // showUnread is true; e.g. count 5 at currentIndex stays hidden. showUnread is unboxed
            // only after the count and index checks pass.
            holder.unreadView.setVisibility(listBean.getUnreadNumber()!=0 && (currentIndex!=position &&this.showUnread) ? View.VISIBLE:View.GONE);
        }else if(mList.get(position) instanceof String){
            String className = (String)mList.get(position);
            holder.nameView.setText(className);
        }
        else if(mList.get(position) instanceof NoteCourseTypeBean){
            NoteCourseTypeBean noteCourseTypeBean = (NoteCourseTypeBean)mList.get(position);
            holder.nameView.setText(noteCourseTypeBean.getValue());
        }
        else if(mList.get(position) instanceof SelectDateBean){
            SelectDateBean selectDateBean = (SelectDateBean)mList.get(position);
            holder.nameView.setText(selectDateBean.getYear());
        }

        return view;
    }

    static class ViewHolder {
        TextView nameView;
        TextView unreadView;
    }
}
