/*
 * Pages through full-screen zoomable photos in a ViewPager, one page per URL string.
 * instantiateItem inflates each page and wraps it in a PhotoViewAttacher. Strings starting with
 * "/" are decoded locally; others are fetched with Glide at screen width and handed to MyTarget,
 * which shrinks oversized bitmaps to fit the screen before showing them. Tapping a photo finishes
 * the hosting Activity, so the context passed in must be an Activity.
 */
package com.lorlara.camp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlara.camp.R;
import com.lorlara.camp.util.BitmapUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    /**
     * Holds the page most recently inflated by instantiateItem.
     */
    View currentView;
    /**
     * Screen width is read once, at construction, and sent as the requested resize width for
     * remote images.
     */
    private int imageWidth;

    public PhotoViewAdapter(Context context, List<String> imageUrls){
        this.imageUrls = imageUrls ;
        this.context = context ;
        imageWidth = DensityUtil.getScreenWidth(context);

    }

    /**
     * 每次刷新都重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and rebuild every page on
        // notifyDataSetChanged, so a changed URL list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls instantiateItem for it.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentView =  LayoutInflater.from(context).inflate(R.layout.item_photo_viewpager, container, false);
        ImageView photo = currentView.findViewById(R.id.iv_item_photoview);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(photo);
        // 加载图片
        if (imageUrls.get(position).startsWith("/")){
            photo.setImageBitmap(BitmapUtil.decodeSampledBitmap(imageUrls.get(position), 720, 1280));
        }else {
            photo.setDrawingCacheEnabled(false);

            // Glide loads a Bitmap into MyTarget instead of straight into the ImageView, so the
            // size check can run before the image is displayed.
            Glide.with(context).load("http://images.example/" + imageUrls.get(position) + "?x-oss-process=image/resize,w_" + imageWidth).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new MyTarget(mAttacher));
            LogUtil.debug("大图地址：" + "http://images.example/" + imageUrls.get(position) + "?x-oss-process=image/resize,w_" + imageWidth);
        }
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                //点击时关闭当前页面
                Activity activity = (Activity)context;
                // The cast throws ClassCastException unless the adapter was built with an Activity
                // context.
                activity.finish();
            }
        });
        container.addView(currentView);
        return currentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Keeps the attacher so the loaded bitmap can go into its ImageView and update() can then
     * recalculate the zoom state for the new image.
     */
    private class MyTarget extends SimpleTarget<Bitmap>{
        private PhotoViewAttacher attacher;

        public MyTarget(PhotoViewAttacher attacher){
            this.attacher = attacher;
        }
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            // 图片宽高，比例
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Each side is capped separately at the screen size. For a 2000x1000 image on a
            // 1080x1920 screen this gives 1080x1000; the smaller ratio is then used for both sides.
            int width = DensityUtil.getScreenWidth(context);
            int height = DensityUtil.getScreenHeight((Activity) context);

            if (bitmapWidth <= width){
                width = bitmapWidth;
            }

            if (bitmapHeight <= height){
                height = bitmapHeight;
            }

            // When both sides already fit the screen, the bitmap is shown unscaled.
            if (width == bitmapWidth && height == bitmapHeight){
                ImageView imageView = attacher.getImageView();
                if (imageView == null){
                    LogUtil.debug("当前ImageView获取为空");
                    return;
                }

                imageView.setImageBitmap(bitmap);
                attacher.update();
                LogUtil.debug("直接更新图片，不需要缩放");
            } else {
                float scaleWidth = (float) width / bitmapWidth;
                float scaleHeight = (float) height / bitmapHeight;

                Matrix matrix = new Matrix();
                // Using the smaller ratio on both axes keeps the aspect ratio. In the 2000x1000
                // example the ratios are 0.54 and 1.0, so the new bitmap is 1080x540.
                matrix.postScale(Math.min(scaleWidth, scaleHeight), Math.min(scaleWidth, scaleHeight));

                Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

                attacher.getImageView().setImageBitmap(bitmapNew);
                attacher.update();
            }
        }
    }

}
