/*
 * Binds each Camp in the list to a row that shows its name, starting price, age range with guard
 * mode, a tag line, an intro and an image, and opens the camp detail screen when the row is
 * tapped. BaseQuickAdapter calls convert for every row it binds, which casts the item and hands it
 * to convertCamp. The Context passed to the constructor is shared by image loading, the
 * network-error toast and starting the detail activity. The camp's sold-out value decides whether
 * the price or a status label is visible.
 */
package com.lorlara.camp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.ToastUtil;

import java.util.List;

public class FastEntranceAdapter extends BaseQuickAdapter {

    /**
     * Used for image loading, toasts and starting the detail activity; because the intent gets
     * FLAG_ACTIVITY_NEW_TASK, a non-activity context can also start it.
     */
    private Context context;

    public FastEntranceAdapter(Context context, List<Camp> camps) {
        super(R.layout.item_fastentrance_list, camps);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is expected to hold only Camp objects; any other item type fails this cast with
        // a ClassCastException.
        convertCamp(helper, (Camp) item);
    }

    protected void convertCamp(BaseViewHolder helper, final Camp camp) {
        String age;
        // A max age of 127 is treated as having no upper bound: min 6 with max 127 gives "6岁及以上",
        // while min 6 with max 12 gives "6-12岁".
        if (camp.getMaxAge() == 127) {
            age = camp.getMinAge() + "岁及以上";
        } else {
            age = camp.getMinAge() + "-" + camp.getMaxAge() + "岁";
        }
        helper.setText(R.id.tv_item_recommend_list_camp_type, camp.getCampName());
        TextView tvMoney = helper.getView(R.id.tv_item_recommend_list_group_price);
        tvMoney.setText("￥" + MoneyUtil.formatMoney(camp.getCampPrice()) + "起");
        // The span is built from the text already set, so its indexes match the displayed string.
        // The first character (the currency sign) and the last character (起) are shrunk to 12dp,
        // and the number between them keeps the layout's size.
        Spannable span = new SpannableString(tvMoney.getText());
        //第一个参数是大小，第二个参数是否是dp尺寸
        span.setSpan(new AbsoluteSizeSpan(12, true), tvMoney.getText().length() - 1, tvMoney.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(span);

        // 营位标签及价格
        int isSoldOut = camp.getIsSoldOut();
        // Values 1 and 2 both hide the price and show the status label, each with its own text.
        // Any other value shows the price and hides the label. Every branch sets both visibilities
        // because rows are recycled, and a reused sold-out row would otherwise keep its label.
        if (isSoldOut == 1) {
            helper.setVisible(R.id.tv_camp_expire, true);
            helper.setVisible(R.id.tv_item_recommend_list_group_price, false);
            helper.setText(R.id.tv_camp_expire, "营位已满");
        } else if (isSoldOut == 2) {
            helper.setVisible(R.id.tv_camp_expire, true);
            helper.setVisible(R.id.tv_item_recommend_list_group_price, false);
            helper.setText(R.id.tv_camp_expire, "截止报名");
        } else {
            helper.setVisible(R.id.tv_camp_expire, false);
            helper.setVisible(R.id.tv_item_recommend_list_group_price, true);
        }

        helper.setText(R.id.tv_item_recommend_age_and_type, age + " · " + CampUtil.getCamperModeName(camp.getCampGuardType()));
        helper.setText(R.id.tv_item_recommend_list_ad_tag, CampUtil.getCampTitle(camp));
        helper.setText(R.id.tv_item_recommend_list_time, camp.getCampIntro());
        // The camp's image path is appended to a fixed host prefix and then loaded with a default
        // drawable.
        String campImageUrl = "http://images.example/" + camp.getImgUrl();
        LogUtil.log("图片地址:" + campImageUrl);
        ImageViewUtil.loadImage(context, (ImageView) helper.getView(R.id.iv_item_recommend_list), campImageUrl, R.drawable.img_recommend_item_list);
        // The listener is replaced on every bind, so it always captures the camp of the current
        // row. Without a network connection a tap only shows a toast; otherwise it starts the
        // detail screen for this camp id.
        helper.getConvertView().setOnClickListener(v -> {
            if (!NetUtil.isNetworkAvailable()) {
                ToastUtil.show(context.getString(R.string.networkError));
            } else {
                Intent intent = CampInfoActivity.newIntent(context, camp.getCampId(), "", -1, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
