/*
 * Binds camp reviews to item_camp_evaluate rows, showing only the first comment in each
 * CommentListBean's list; a null item or an empty list leaves the row as it was. Text and the
 * round avatar are set at once, but the photo strip waits for layout. A one-shot global layout
 * listener posts a task 300 ms later that measures ll_image, derives a cell size and lays out up
 * to three photos. The derived size passes through the imageSize field, which every row's task
 * writes just before reading it.
 */
package com.lorlara.camp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;

import java.util.List;

/**
 * 绑定评价
 */

public class CampEvaluateAdapter extends BaseQuickAdapter {
    /**
     * Photo cell size in dp, rewritten by each row's delayed task from that row's measured width,
     * so it holds the value from whichever row ran last.
     */
    private int imageSize;

    public CampEvaluateAdapter(List evaluateBeanList) {
        super(R.layout.item_camp_evaluate, evaluateBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindEvaluate(baseViewHolder, (CampDetail.CommentListBean) o);
    }

    /**
     * 绑定评价
     *
     * @param baseViewHolder 评论
     * @param evaluateBean   评论数据
     */
    protected void bindEvaluate(BaseViewHolder baseViewHolder, CampDetail.CommentListBean evaluateBean) {
        if (evaluateBean != null && evaluateBean.list != null && evaluateBean.list.size() > 0) {
            // Only the first entry is bound; later entries in the list are never shown by this
            // row.
            final CampDetail.CommentListBean.ListBean listBean = evaluateBean.list.get(0);
            baseViewHolder.setText(R.id.tv_evaluate_user, listBean.nickname);
            baseViewHolder.setText(R.id.tv_evaluate_time, DateUtil.formatDate(listBean.createTime));
            baseViewHolder.setText(R.id.tv_evaluate_describe, listBean.content);
            ImageView ivCampEvaluateIcon = (ImageView) baseViewHolder.getView(R.id.iv_camp_evaluate_icon);
            final ImageView ivEvaluateImage1 = (ImageView) baseViewHolder.getView(R.id.iv_evaluate_first);
            final ImageView ivEvaluateImage2 = (ImageView) baseViewHolder.getView(R.id.iv_evaluate_second);
            final ImageView ivEvaluateImage3 = (ImageView) baseViewHolder.getView(R.id.iv_evaluate_third);
            final TextView tvTotalPicSize = (TextView) baseViewHolder.getView(R.id.tv_total_pic_size);
            final LinearLayout llImage = baseViewHolder.getView(R.id.ll_image);
            final RelativeLayout rlEvaluateThird = baseViewHolder.getView(R.id.rl_evaluate_third);
            //设置图片动态大小，适配不同手机
            final ViewGroup.LayoutParams layoutParams = ivEvaluateImage1.getLayoutParams();
            // The avatar URL gets a 150 by 150 resize and centre-crop query, and a placeholder
            // drawable shows until it loads.
            ImageViewUtil.loadCircleImage(mContext, ivCampEvaluateIcon, listBean.avatar + "?x-oss-process=image/resize,m_mfit,h_150,w_150/crop,w_150,h_150,g_center", R.drawable.icon_avatar_placeholder);
            // The listener removes itself on its first layout pass, so it adds one delayed task.
            llImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The task runs 300 ms after the first layout pass, by which point ll_image
                    // has been measured. Each bind registers a fresh listener.
                    llImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //图片宽 = 图片区域宽/3.5
                            imageSize = DensityUtil.pxToDp(mContext, (float) (llImage.getMeasuredWidth() / 3.5));
                            // Having no photos hides all three views. Every other branch makes the
                            // first view visible again, which undoes this for a recycled row.
                            if (listBean.photos == null || listBean.photos.size() <= 0) {
                                //评论没有图片
                                ivEvaluateImage1.setVisibility(View.GONE);
                                ivEvaluateImage2.setVisibility(View.GONE);
                                rlEvaluateThird.setVisibility(View.GONE);
                            } else {
                                List<String> urls;
                                // subList keeps the first three photos, so four or more are laid
                                // out exactly like three.
                                if (listBean.photos.size() > 3) {//评论超过3张图片，显示3张图
                                    urls = listBean.photos.subList(0, 3);
                                } else {
                                    urls = listBean.photos;
                                }
                                if (urls == null) {
                                    return;
                                }
                                // Sizes outside 1 to 3 cannot reach here. The unused image views
                                // are hidden.
                                ivEvaluateImage1.setVisibility(View.VISIBLE);
                                ivEvaluateImage2.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
                                rlEvaluateThird.setVisibility(urls.size() > 2 ? View.VISIBLE : View.GONE);
                                switch (urls.size()) {
                                    case 1:
                                        // A single photo gets a fixed 150 dp square instead of the
                                        // measured size.
                                        layoutParams.height = DensityUtil.dpToPx(mContext, 150);
                                        layoutParams.width = DensityUtil.dpToPx(mContext, 150);
                                        ivEvaluateImage1.setLayoutParams(layoutParams);
                                        // Photos use a fixed host plus the stored key, with a 200
                                        // by 200 resize and centre-crop query.
                                        String url = "http://camp-images.example/" + listBean.photos.get(0) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        ImageViewUtil.loadImage(ivEvaluateImage1, url);
                                        break;
                                    case 2:
                                        // Two photos share the measured size through the one
                                        // layout params object.
                                        layoutParams.height = DensityUtil.dpToPx(mContext, imageSize);
                                        layoutParams.width = DensityUtil.dpToPx(mContext, imageSize);
                                        ivEvaluateImage1.setLayoutParams(layoutParams);
                                        ivEvaluateImage2.setLayoutParams(layoutParams);
                                        String url1 = "http://camp-images.example/" + listBean.photos.get(0) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        String url2 = "http://camp-images.example/" + listBean.photos.get(1) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        ImageViewUtil.loadImage(ivEvaluateImage1, url1);
                                        ImageViewUtil.loadImage(ivEvaluateImage2, url2);
                                        break;
                                    case 3:
                                        layoutParams.height = DensityUtil.dpToPx(mContext, imageSize);
                                        layoutParams.width = DensityUtil.dpToPx(mContext, imageSize);
                                        ivEvaluateImage1.setLayoutParams(layoutParams);
                                        ivEvaluateImage2.setLayoutParams(layoutParams);
                                        // The third photo sits in its own container, which gets
                                        // separate params of the same measured size.
                                        ViewGroup.LayoutParams layoutParams1 = rlEvaluateThird.getLayoutParams();
                                        layoutParams1.height = DensityUtil.dpToPx(mContext, imageSize);
                                        layoutParams1.width = DensityUtil.dpToPx(mContext, imageSize);
                                        rlEvaluateThird.setLayoutParams(layoutParams1);
                                        String url3 = "http://camp-images.example/" + listBean.photos.get(2) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        String url11 = "http://camp-images.example/" + listBean.photos.get(0) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        String url22 = "http://camp-images.example/" + listBean.photos.get(1) + "?x-oss-process=image/resize,m_mfit,h_200,w_200/crop,w_200,h_200,g_center";
                                        ImageViewUtil.loadImage(ivEvaluateImage1, url11);
                                        ImageViewUtil.loadImage(ivEvaluateImage2, url22);
                                        // The third image is greyed out and labelled with the full
                                        // photo count, so 5 photos show three images and "共5张".
                                        ImageViewUtil.applyGrayFilter(ivEvaluateImage3);
                                        tvTotalPicSize.setText("共" + listBean.photos.size() + "张");
                                        ImageViewUtil.loadImage(ivEvaluateImage3, url3);
                                        break;
                                }
                            }
                        }
                    }, 300);
                }
            });
        }

    }

}
