/*
 * Binds each of the user's camps to a card showing cover, name, place, duration, start date, a
 * status line and up to three action entries. Every bind first resets entry visibility to
 * defaults, then applies the traffic-button status and finally the order-term status, so later
 * rules override earlier ones. Clicks on the content area and on each entry go through the
 * adapter's child click listener.
 */
package com.lorlara.camp.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.Camps;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.TextViewUtil;

import java.util.List;

public class CampListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindCamp(baseViewHolder, (Camps.DataBean.Camp) item);
    }

    public CampListAdapter(List dataBeanList) {
        super(R.layout.item_my_camp_list, dataBeanList);
    }

    protected void bindCamp(BaseViewHolder holder, Camps.DataBean.Camp item) {
        // 注册各区域的点击事件
        holder.addOnClickListener(R.id.ripple_my_camp_content)
                .addOnClickListener(R.id.ll_my_camp_traffic_info)
                .addOnClickListener(R.id.ll_my_camp_completeprofile)
                .addOnClickListener(R.id.ll_my_camp_comment);

        TextView tvCompleteOrBeginDays = holder.getView(R.id.tv_my_camp_complete_or_begin_days);
        // 更新状态内容
        Drawable leftDrawable;
        LogUtil.logDebug("当前时间: " + System.currentTimeMillis() + ", 营期开始时间: " + item.getCampBeginTime());

        // A highlight value of 0 picks the complete icon; any other value picks the in-progress
        // icon.
        if (item.getHightLight() == 0) {
            leftDrawable = tvCompleteOrBeginDays.getResources().getDrawable(R.drawable.icon_my_camp_complete);
        } else {
            leftDrawable = tvCompleteOrBeginDays.getResources().getDrawable(R.drawable.icon_my_camp_ing);
        }

        tvCompleteOrBeginDays.setText(item.getStatus());

        // 评价入口及其红点，默认是隐藏
        holder.setVisible(R.id.ll_my_camp_comment, false);
        holder.setVisible(R.id.dot_my_camp_recomment, false);
        // 完善个人资料入口，默认是显示
        holder.setVisible(R.id.ll_my_camp_completeprofile, true);
        // 分割线，默认是显示
        holder.setVisible(R.id.split_item_my_camp, true);
        // 交通信息入口，默认是显示
        holder.setVisible(R.id.ll_my_camp_traffic_info, true);

        // setCompoundDrawables draws using the drawable's own bounds. Without this call, the
        // default empty bounds would draw nothing.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight()); //设置边界
        tvCompleteOrBeginDays.setCompoundDrawables(leftDrawable, null, null, null);// Left

        ImageView ivCover = holder.getView(R.id.iv_my_camp_img);
        // The cover URL is the media host plus the relative path, with no resize query.
        ImageViewUtil.loadAppImageWithPlaceholder(ivCover, "http://media.campbucket.example/" + item.getImgUrl(), R.drawable.img_recommend_item_list);

        holder.setText(R.id.tv_my_camp_time_type, CampUtil.getCampTypeName(item.getCampTimeType()));
        holder.setText(R.id.tv_my_camp_name, CampUtil.getCampNameOrDefault(item.getCampName()));
        // City and location are joined with no separator.
        holder.setText(R.id.tv_my_camp_location, item.getCampCity() + item.getCampLocation());
        holder.setText(R.id.tv_my_camp_duration_type, CampUtil.getCamperTypeNameOf(item.getCampDays(), item.getCampNights(), item.getCampGuardType()));
        holder.setText(R.id.tv_my_camp_begin_date, DateUtil.formatDate(item.getCampBeginTime()) + "开营");

        // 条目红点，默认是隐藏状态
        holder.setVisible(R.id.dot_my_camp_item, false);

        // 显示红点
        if ((item.getRedDot() & 1) > 0) {
            holder.setVisible(R.id.dot_my_camp_item, true);
        }

        // The split line and traffic entry are made visible again right before the traffic status
        // decides them.
        holder.setVisible(R.id.split_item_my_camp, true);
        holder.setVisible(R.id.ll_my_camp_traffic_info, true);
        int statu = item.getTrafficBtnStatu();
        // 默认清空交通信息文字
        holder.setText(R.id.tv_camp_traffic_info, "");
        // A negative status hides the traffic entry and its split line. Status 0 offers to add, 3
        // offers to view, and any other non-negative value offers to complete the information.
        if (statu < 0) {
            holder.setVisible(R.id.split_item_my_camp, false);
            holder.setVisible(R.id.ll_my_camp_traffic_info, false);
        } else {
            if (statu == 0) {
                holder.setText(R.id.tv_camp_traffic_info, "添加交通信息");
            } else if (statu == 3) {
                holder.setText(R.id.tv_camp_traffic_info, "查看交通信息");
            } else {
                holder.setText(R.id.tv_camp_traffic_info, "完善交通信息");
            }
        }

        // 订单营期状态为10时，隐藏完善资料和交通信息，显示评价入口
        if (item.getOrderTermStatus() == 10) {
            // This runs last, so it overrides the traffic visibility set above whatever the
            // traffic status was.
            holder.setVisible(R.id.ll_my_camp_completeprofile, false);
            holder.setVisible(R.id.split_item_my_camp, false);
            holder.setVisible(R.id.ll_my_camp_traffic_info, false);
            holder.setVisible(R.id.ll_my_camp_comment, true);

            // The comment count picks the label: 0 is a first comment shown with the reminder dot,
            // 1 is an appended comment, and 2 or more is view only.
            if (item.getCommentTimes() == 0) {
                // 首次评论
                holder.setText(R.id.tv_my_camp_comment, "去评价");
                // Same color as the other branches, written with an explicit opaque alpha.
                holder.setTextColor(R.id.tv_my_camp_comment, Color.parseColor("#FF515760"));
                holder.setVisible(R.id.dot_my_camp_recomment, true);
                TextViewUtil.setCompoundDrawable((TextView) holder.getView(R.id.tv_my_camp_comment), R.drawable.icon_camp_comment);
            } else if (item.getCommentTimes() == 1) {
                // 追加评论
                holder.setText(R.id.tv_my_camp_comment, "追加评价");
                holder.setTextColor(R.id.tv_my_camp_comment, Color.parseColor("#515760"));
                holder.setVisible(R.id.dot_my_camp_recomment, false);
                TextViewUtil.setCompoundDrawable((TextView) holder.getView(R.id.tv_my_camp_comment), R.drawable.icon_camp_comment_append);
            } else {
                // 查看评价
                holder.setText(R.id.tv_my_camp_comment, "查看评价");
                holder.setTextColor(R.id.tv_my_camp_comment, Color.parseColor("#515760"));
                holder.setVisible(R.id.dot_my_camp_recomment, false);
                TextViewUtil.setCompoundDrawable((TextView) holder.getView(R.id.tv_my_camp_comment), R.drawable.icon_camp_comment_append);
            }
        }
    }
}
