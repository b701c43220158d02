/*
 * Fills camp recommendation cards with the name, starting price, age range and guard mode, ad tag,
 * intro and cover image. When a camp can no longer be booked, its price is hidden behind a "full"
 * or "deadline" label. A card's click opens the camp detail screen after checking connectivity,
 * and shows a network-error toast otherwise.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.bean.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.ToastUtil;

import java.util.List;

/**
 *
 * 营地信息适配器
 */

public class RecommendAdapter1 extends BaseQuickAdapter<Camp, BaseViewHolder> {

    /**
     * Kept for loading the cover image and for launching CampInfoActivity on click.
     */
    private Context context;
    public RecommendAdapter1(Context context, List<Camp> camps) {
        super(R.layout.item_recommend_list, camps);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, Camp camp) {
        bindCampItem(viewHolder, camp);
    }

    protected void bindCampItem(BaseViewHolder viewHolder, final Camp camp){

        String guardAge;
        // A maximum age of 127 turns the range into "min岁及以上"; otherwise both ends are shown, so
        // min 8 and max 14 give "8-14岁".
        if(camp.getMaxAge()==127){
            guardAge = camp.getMinAge() + "岁及以上";
        }else{
            guardAge = camp.getMinAge()+"-"+camp.getMaxAge()+"岁";
        }
        // 标题
        viewHolder.setText(R.id.tv_item_recommend_list_camp_type, camp.getCampName());
        // 报名价格
        TextView groupPrice = (TextView) viewHolder.getView(R.id.tv_item_recommend_list_group_price);
        groupPrice.setText("￥"+ MoneyUtil.formatPrice(camp.getCampPrice())+"起");
        // Only the first character (￥) and the last ("起") are shrunk to 12dp. The span indices
        // come from the text already set, so they follow whatever length formatPrice produces.
        Spannable span = new SpannableString(groupPrice.getText());
        span.setSpan (new AbsoluteSizeSpan(12,true), groupPrice.getText().length()-1, groupPrice.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan (new AbsoluteSizeSpan(12,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupPrice.setText(span);
        // 状态
        int state = camp.getIsSoldOut();//是否已过报名期限（0：否，1：额满，2：过期）
        // Every branch sets both views because a reused holder may last have shown the other
        // state. 1 means full, 2 means past the deadline, and anything else shows the price.
        if (state == 1) {
            viewHolder.setVisible(R.id.tv_camp_expire,true);
            viewHolder.setVisible(R.id.tv_item_recommend_list_group_price,false);
            viewHolder.setText(R.id.tv_camp_expire,"营位已满");
        }else if (state == 2){
            viewHolder.setVisible(R.id.tv_camp_expire,true);
            viewHolder.setVisible(R.id.tv_item_recommend_list_group_price,false);
            viewHolder.setText(R.id.tv_camp_expire,"截止报名");
        }else {
            viewHolder.setVisible(R.id.tv_camp_expire,false);
            viewHolder.setVisible(R.id.tv_item_recommend_list_group_price,true);
        }

        // 适龄及守护类型
        viewHolder.setText(R.id.tv_item_recommend_age_and_type, guardAge+" · " + CampUtil.getCamperModeName(camp.getCampGuardType()));
        // 广告标签
        viewHolder.setText(R.id.tv_item_recommend_list_ad_tag, CampUtil.getCampTitle(camp));
        // 营地描述
        viewHolder.setText(R.id.tv_item_recommend_list_time, camp.getCampIntro());
        // 图片
        String url = "http://images.example/"+ camp.getImgUrl();
        ImageView imageTag = (ImageView) viewHolder.getView(R.id.iv_item_recommend_list);
        ImageViewUtil.loadImage(context, imageTag, url, R.drawable.img_recommend_item_list);
        // 设置点击事件

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isConnected()){
                    ToastUtil.showMessage(context.getString(R.string.networkError));
                    return;
                }
                Intent intent = CampInfoActivity.newIntent(context, camp.getCampId(), "", -1, false);
                // FLAG_ACTIVITY_NEW_TASK is required for startActivity when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


}
