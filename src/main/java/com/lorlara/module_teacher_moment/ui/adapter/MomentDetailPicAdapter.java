/*
 * Lays out a moment's pictures in a grid whose cell size depends on how many pictures there are; a
 * single picture is sized from its own aspect ratio. Each cell loads a resized, quality-reduced
 * CDN copy into a rounded view. The constructor copies the URLs of the second list into imageUrls.
 * A tap opens WatchBigImageActivity on that list at the tapped row's position, so list and data
 * are expected to hold the same pictures in the same order.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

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
import com.lorlara.module_teacher_moment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentDetailPicAdapter extends BaseQuickAdapter<PictureListBean, BaseViewHolder> {

    /**
     * Holds the full list of picture URLs handed to the big-image viewer; it is filled only in the
     * constructor.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * When false, only the first eight positions get a tap listener in convert.
     */
    private boolean clickEnabled = false;
    private RecyclerView recyclerView;

    public MomentDetailPicAdapter( @Nullable List<PictureListBean> data, List<PictureListBean> list, RecyclerView recyclerView) {
        super(R.layout.moment_item_moment_detail_pic_teacher, data);
        HashMap<String, String> maps = new HashMap<>();
        int count = list.size();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                imageUrls.add(list.get(i).getUrl());
            }
        }
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder holder, PictureListBean item) {
        if (getData()==null){
            return;
        }
        ImageView iv_item_dynamic_img = holder.getView(R.id.iv_item_dynamic_img);
        int imageSize = SizeUtils.dp2px(300);
        // Requests the CDN copy resized to SizeUtils.dp2px(300) at quality 80, regardless of the cell size
        // computed below.
        String url = ImageUrlUtils.withImageQuality(ImageUrlUtils.withImageResize(ImageUrlUtils.toCdnUrl(item.getUrl()),imageSize),80);
        int width;
        int height;
        // For a single picture, the base width is the screen width minus 16dp on each side, and
        // the height is held between 40% and 80% of that width. At 1080 px and density 3, a width
        // of 984 gives limits of 393 to 787 and a halfWidth of 492.
        if (getData().size() == 1) {
            width = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(16)*2;
            float imageWidth = item.getWidth();
            float imageHeight = item.getHeight();
            double radio = 0.8;
            int maxHeight = (int) (width*radio);
            double minRadio = 0.4;
            int minHeight = (int) (width*minRadio);
            int halfWidth = (int) (width*0.5);
            // Landscape pictures keep the full width: 1600x900 gives 984 x 553.
            if (imageWidth>imageHeight){
                float tempHeight = (imageHeight/imageWidth)*width;
                float tempWidth = width;
                if (tempHeight>maxHeight){
                    tempHeight = maxHeight;
                }else if (tempHeight<minHeight){
                    tempHeight = minHeight;
                }
                width = (int) tempWidth;
                height = (int) tempHeight;
            }else if (imageWidth<imageHeight){
                float radioNum = imageHeight/imageWidth;
                // Portraits more than 1.5 times taller than wide use halfWidth: 900x1600 gives a
                // height of 874, capped to 787, so 492 x 787. Flatter portraits fix the height at
                // maxHeight and scale the width: 900x1200 gives 787 / 1.333, so 590 x 787.
                if (radioNum>1.5){
                    // tall image: half width, height follows the ratio within the limits
                    float tempHeight = radioNum*halfWidth;
                    if (tempHeight>maxHeight){
                        tempHeight = maxHeight;
                    }else if (tempHeight<minHeight){
                        tempHeight = minHeight;
                    }
                    width = halfWidth;
                    height = (int) tempHeight;
                }else{
                    width = (int) (maxHeight/radioNum);
                    height = maxHeight;
                }

            }else if (imageWidth==imageHeight){
                width = (int) (width*0.7);
                height = width;
            }else{
                height = width = 0;
            }
            holder.setVisible(R.id.tv_look_more, false);
        } else if (getData().size() == 2) {
            width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2 - SizeUtils.dp2px(5);
            height = width;
            holder.setVisible(R.id.tv_look_more, false);
        } else if (getData().size() == 4) {
            width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45)) / 3;
            height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45)) / 3;
            holder.setVisible(R.id.tv_look_more, false);
        } else {
            width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3 - SizeUtils.dp2px(5);
            height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 3 - SizeUtils.dp2px(5);
            holder.setVisible(R.id.tv_look_more, false);
        }
        // Layout params are rewritten on every bind because holders are reused across picture
        // counts and aspect ratios.
        ViewGroup.LayoutParams mLayoutParams = iv_item_dynamic_img.getLayoutParams();
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        iv_item_dynamic_img.setLayoutParams(mLayoutParams);
        ImageSize size = new ImageSize(width,height);
        ImageLoaderManager.getInstance().loadUrlRoundedSizedPlaceholder(
                getContext(),
                url,
                iv_item_dynamic_img,
                6,
                size,
                R.mipmap.bg_default_image_horizontal
                );

        // The listener reads imageUrls by the holder's adapter position when tapped, not when
        // bound, so a moved row opens the picture now at its position.
        if (clickEnabled){
            iv_item_dynamic_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = imageUrls.get(holder.getAdapterPosition());
                    WatchBigImageActivity.start(getContext(), imageUrls, url);
                }
            });
        }else{
            // Positions 8 and above get no listener from this branch.
            if(holder.getAdapterPosition()<8){
                iv_item_dynamic_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = imageUrls.get(holder.getAdapterPosition());
                        WatchBigImageActivity.start(getContext(), imageUrls, url);
                    }
                });
            }
        }


    }

    /**
     * Takes effect on each row's next convert; rows already bound keep the listeners they have.
     */
    public void setClickEnabled(boolean clickEnabled){
        this.clickEnabled = clickEnabled;
    }
}
