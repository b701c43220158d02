/*
 * Supplies `ViewPager` pages, each a zoomable `PhotoView` loading one source string.
 * `instantiateItem` turns the source into a URL, asks Glide for a bitmap bounded by the screen
 * size, and hands it to `ScaledBitmapTarget`. That target shrinks each side to at most the screen
 * size before display. `getItemPosition` returns `POSITION_NONE`, so pages are rebuilt whenever
 * the data set changes.
 */
package com.lorlara.module_campsphoto.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_campsphoto.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    private Context context;
    private List<String> sources;
    private View currentView;
    private List<Integer> zoomLevels;
    /**
     * Per-page lists, indexed like `sources`.
     */
    private List<Boolean> loadedFlags=new ArrayList<>();
    private List<Integer> offsets=new ArrayList<>();
    private int screenWidth;

    public PhotoViewAdapter(Context context, List<String> sources) {
        this.sources=sources;
        this.context=context;
        screenWidth = ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        zoomLevels=new ArrayList<>(sources.size());
        // One default entry per source is added, so every per-page list has `sources.size()`
        // elements.
        for(String s:sources){
            loadedFlags.add(false);
            zoomLevels.add(0);
            offsets.add(0);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // `object` is the page view returned by `instantiateItem`.
       container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return sources == null ? 0 : sources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Makes `ViewPager` destroy and recreate every page after `notifyDataSetChanged`, so
        // replaced sources are shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // `currentView` is overwritten on each call, and `ViewPager` also creates neighboring
        // pages offscreen. It holds the most recently created page, which is not always the
        // visible one.
        currentView = LayoutInflater.from(context).inflate(R.layout.campsphoto_item_photo_viewpager, container, false);
        PhotoView photoView = currentView.findViewById(R.id.iv_item_photoview);
        String url="";
        // A source starting with "/" is used as a local path. One containing "http" is used
        // unchanged. One containing "?" goes through `toCdnUrl` as is. Anything else gets
        // `toCdnUrl` plus a resize to screen width: "a/b.jpg" on a 1080-pixel screen becomes
        // `toCdnUrl`("a/b.jpg") + "?x-oss-process=image/resize,w_1080".
        if(sources.get(position).startsWith("/")){
            url=sources.get(position);
        }else{
            photoView.setDrawingCacheEnabled(false);
            if(sources.get(position).contains("http")){
                url=sources.get(position);
                LogUtils.e(sources.get(position));
            }else if(sources.get(position).contains("?")){
                url = ImageUrlUtils.toCdnUrl(sources.get(position));
            }else{
                url = ImageUrlUtils.toCdnUrl(sources.get(position))+"?x-oss-process=image/resize,w_"+screenWidth;
            }
        }

        // Glide decodes at most the screen size with `fitCenter`, showing the placeholder until
        // the bitmap arrives.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.bg_default_image_horizontal)
                .override(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                .fitCenter();
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new ScaledBitmapTarget(photoView));

        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
            }
        });

        // The view must be added to the container before it is returned, or `ViewPager` has
        // nothing to show.
        container.addView(currentView);
        return currentView;
    }
    private class ScaledBitmapTarget extends SimpleTarget<Bitmap> {
        private ImageView imageView;

        public ScaledBitmapTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            // Each side is clamped to the screen separately. For example, 2000x1000 on a 1080x2340
            // screen gives a 1080x1000 target, so `scaleX` is 0.54 and `scaleY` is 1.0.
            int originalWidth = resource.getWidth();
            int originalHeight = resource.getHeight();

            int targetWidth = Math.min(originalWidth, ScreenUtils.getScreenWidth());
            int targetHeight = Math.min(originalHeight, ScreenUtils.getScreenHeight());
            // 如果尺寸已经小于等于目标尺寸，直接设置
            if (targetWidth == originalWidth && targetHeight == originalHeight) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                    LogUtils.e("直接更新图片，不需要缩放");
                } else {
                    LogUtils.e("当前ImageView获取为空");
                }
                return;
            }
            float scaleX = (float) targetWidth / originalWidth;
            float scaleY = (float) targetHeight / originalHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // Builds a new bitmap of the scaled size from the full source, with filtering on for
            // smoother downscaling.
            Bitmap scaledBitmap = Bitmap.createBitmap(
                    resource,
                    0, 0,
                    originalWidth,
                    originalHeight,
                    matrix,
                    true
            );
            // 设置图片

            if (imageView != null) {
                imageView.setImageBitmap(scaledBitmap);

            }
        }
    }
}
