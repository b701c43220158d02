/*
 * Lays out the picture grid of a moment's detail view. Each cell is sized from how many pictures
 * the adapter holds, and a lone picture is also sized from its own aspect ratio. Images load from
 * a CDN URL resized to 300dp at quality 80, with corner radius 6 and a placeholder. Tapping a
 * picture opens the big-image viewer over imageUrls, which is copied once from pictureLists in the
 * constructor. The click index therefore refers to that list, not to the adapter's current data.
 */
package com.lorlara.module_moment.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_moment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentDetailPicAdapter extends BaseQuickAdapter<PictureListBean, BaseViewHolder> {


    private RecyclerView recyclerView;
    /**
     * Filled only in the constructor, so later changes to the adapter data do not reach it.
     */
    private List<String> imageUrls = new ArrayList<>();

    public MomentDetailPicAdapter(@Nullable List<PictureListBean> data, List<PictureListBean> pictureLists, RecyclerView recyclerView) {
        super(R.layout.moment_item_moment_detail_pic, data);
        this.recyclerView = recyclerView;
        new HashMap<>();
        if (pictureLists != null) {
            for (int i = 0; i < pictureLists.size(); i++) {
                imageUrls.add(pictureLists.get(i).getUrl());
            }
        }

    }

    //setter
    public void setClickAllImages(boolean clickAllImages) {
        this.clickAllImages = clickAllImages;
    }

    private boolean clickAllImages = false;

    @Override
    protected void convert(BaseViewHolder holder, PictureListBean o) {
        if (getData() == null) return;
        ImageView imageView = holder.getView(R.id.iv_item_dynamic_img);
        String url = ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(o.getUrl()), SizeUtils.dp2px(300f));
        url = ImageUrlUtils.withImageQuality(url, 80);
        float picWidth;
        float picHeight;
        // For a single picture, width starts at the screen width minus 16dp on each side. For
        // example, 1080px at density 3 gives 984, so the caps are max height 787, tall-picture
        // width 492 and min height 393.
        if (getData().size() == 1) {
            picWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f) * 2;
            float pictureW = o.getWidth();
            float pictureH = o.getHeight();
            float oneMaxH = (int) (picWidth * 0.8);
            float oneMaxW = (int) (picWidth * 0.5);
            float oneMinH = (int) (picWidth * 0.4);
            // Wide pictures keep the full width and scale the height, clamped between the min and
            // max. For example, 1200x600 gives a height of 492, which lies inside those bounds.
            if (pictureW > pictureH) {
                picHeight = picWidth * (pictureH / pictureW);
                if (picHeight > oneMaxH) {
                    picHeight = oneMaxH;
                } else if (picHeight < oneMinH) {
                    picHeight = oneMinH;
                }
            } else if (pictureW < pictureH) {
                // Pictures with a ratio over 1.5 get the narrow width: 600x1200 becomes 492 wide
                // by 984, clamped to 787. Milder portraits keep the max height and derive the
                // width: 800x1000 has ratio 1.25, giving width 629. A zero width makes the ratio
                // infinite, so the first case applies and the height clamps to the max.
                float ratio = pictureH / pictureW;
                if (ratio > 1.5) {
                    picWidth = oneMaxW;
                    picHeight = ratio * picWidth;
                    if (picHeight > oneMaxH) {
                        picHeight = oneMaxH;
                    } else if (picHeight < oneMinH) {
                        picHeight = oneMinH;
                    }
                } else {
                    picWidth = (int) (oneMaxH / ratio);
                    picHeight = oneMaxH;
                }
            } else if (pictureW == pictureH) {
                // Square pictures, including 0x0, take 70% of the width, so 984 becomes 688.
                picWidth = (int) (picWidth * 0.7);
                picHeight = picWidth;
            } else {
                picHeight = 0;
                picWidth = 0;
            }
            holder.setVisible(R.id.tv_look_more, false);
        } else if (getData().size() == 2) {
            // The int arithmetic divides before the conversion to float. At 1080px and density 3
            // this gives (1080-90)/2-15 = 480.
            picWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2 - SizeUtils.dp2px(5f);
            picHeight = picWidth;
            holder.setVisible(R.id.tv_look_more, false);

        } else if (getData().size() == 4) {
            // Four pictures use three-column cells with no 5dp subtraction: (1080-135)/3 = 315.
            picWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 3;
            picHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 3;
            holder.setVisible(R.id.tv_look_more, false);
        } else {
            // Three, five or more pictures give (1080-90)/3-15 = 315 on the same screen.
            picWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3 - SizeUtils.dp2px(5f);
            picHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3 - SizeUtils.dp2px(5f);
            holder.setVisible(R.id.tv_look_more, false);
        }
        ViewGroup.LayoutParams p = imageView.getLayoutParams();
        p.width = (int) picWidth;
        p.height = (int) picHeight;
        imageView.setLayoutParams(p);
        ImageSize size = new ImageSize((int) picWidth, (int) picHeight);
        ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(getContext(),
                url,
                imageView,
                6,
                size, R.mipmap.bg_default_image_horizontal);
        // The position is read when the tap happens, so the viewer opens at the holder's current
        // index in imageUrls.
        if (clickAllImages) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = imageUrls.get(holder.getAdapterPosition());
                    WatchBigImageActivity.start(getContext(), imageUrls, url);
                }
            });
        } else {
            // 非全部可点时，只有前8张图片可查看大图
            if (holder.getAdapterPosition() < 8) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = imageUrls.get(holder.getAdapterPosition());
                        WatchBigImageActivity.start(getContext(), imageUrls, url);
                    }
                });
            }
        }

    }
}
