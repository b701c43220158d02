/*
 * Binds chat history entries into rows with the user's name, the message and a round avatar loaded
 * through Glide.
 */
package com.lorlara.camp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Live;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LiveChartAdapter extends BaseQuickAdapter {


    public LiveChartAdapter(List data) {
        super(R.layout.item_live_chart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertHistory(helper, (Live.DataBean.HistoryBean) item);
    }

    protected void convertHistory(BaseViewHolder helper, Live.DataBean.HistoryBean item) {
        helper.setText(R.id.tv_user_name, item.userName);
        helper.setText(R.id.tv_user_comment, item.msg);
        ImageView imageView = helper.getView(R.id.iv_live_chart_header);
        // mContext is supplied by BaseQuickAdapter. The appended query asks the image server to
        // resize and center-crop the avatar to 100×100. CropCircleTransformation then makes it
        // round, using Glide's bitmap pool. The placeholder is shown until the image loads.
        Glide.with(mContext)
                .load(item.headPic + "?x-oss-process=image/resize,m_mfit,h_100,w_100/crop,w_100,h_100,g_center")
                .placeholder(R.drawable.image_head_portrait_default)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(mContext).getBitmapPool())})
                .into(imageView);
    }
}
