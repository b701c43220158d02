/*
 * Shows a full-screen, swipeable pager of images whose URLs arrive through the launching Intent,
 * with a "current/total" label. newIntent writes the extras that readIntentExtras reads back. In
 * delete mode the download text is hidden and the delete button is shown. Page changes update
 * currentPosition and post a CampImgScrollEvent. Delete posts a DelCampCommentImgEvent and edits
 * the list in place, while download fetches the image through Glide on an IO thread and saves the
 * decoded bitmap from the main thread.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.PhotoViewAdapter;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.event.CampImgScrollEvent;
import com.lorlara.camp.event.DelCampCommentImgEvent;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 营地图片浏览页面
 */

public class CampImgBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.photoViewpager)
    ViewPager vp;
    @BindView(R.id.tv_item_photoview_currentindex_count)
    TextView tvIndexCount;
    @BindView(R.id.tv_item_photoview_download)
    TextView tvDownload;
    @BindView(R.id.ib_camp_comment_img_del)
    ImageButton ibDel;

    // 是否从评论列表进来
    private boolean fromComment;
    /**
     * Index into imageUrls of the page on screen; both delete and download act on this entry.
     */
    private int currentPosition;
    private List<String> imageUrls;
    private PhotoViewAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camp_img_browse);

        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Views must be bound before readIntentExtras, which toggles the visibility of two of
        // them.
        ButterKnife.bind(this);


        readIntentExtras();

        setupViewPager();
    }

    private void setupViewPager() {
        // One page is kept alive on each side of the current one.
        vp.setOffscreenPageLimit(1);
        //取间距的像素数
        vp.setPageMargin(DensityUtil.dp2px(getApplicationContext(), 10));

        photoAdapter = new PhotoViewAdapter(this, imageUrls);
        vp.setAdapter(photoAdapter);
        // The page-change listener is added after this call, so onPageSelected does not report the
        // starting page and the label below is set by hand instead; for example, position 0 of
        // five URLs reads 1/5.
        vp.setCurrentItem(currentPosition);
        // The tag mirrors the current index and is updated again in onPageSelected.
        vp.setTag(currentPosition);
        vp.addOnPageChangeListener(this);

        tvIndexCount.setText((currentPosition + 1) + "/" + imageUrls.size());
    }

    private void readIntentExtras() {
        imageUrls = getIntent().getStringArrayListExtra("imgUrls");
        // A missing position extra starts at the first image.
        currentPosition = getIntent().getIntExtra("position", 0);

        // The "from" extra carries newIntent's delMode flag.
        fromComment = getIntent().getBooleanExtra("from", false);
        if (fromComment) {
            tvDownload.setVisibility(View.GONE);
            ibDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 窗口间的消息传递
     *
     * @param context 前一窗口的上下文
     * @param imgUrls 需浏览的图片地址集合
     * @param cur     当前需展示的图片位置
     * @param delMode 是否为删除模式
     * @return start传递的意图对象
     */
    public static Intent newIntent(Context context, ArrayList<String> imgUrls, int cur, boolean delMode) {
        Intent intent = new Intent(context, CampImgBrowseActivity.class);
        // These extra keys must match the ones read in readIntentExtras.
        intent.putExtra("position", cur);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putExtra("from", delMode);

        return intent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        vp.setTag(position);

        currentPosition = position;
        tvIndexCount.setText((position + 1) + "/" + imageUrls.size());

        // Screens subscribed to the default bus learn which image is now shown.
        EventBus.getDefault().post(new CampImgScrollEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_item_photoview_download, R.id.ib_camp_comment_img_del})
    public void clickProcess(View cv) {
        // Both clickable views share this handler and are told apart by view id.
        switch (cv.getId()) {
            case R.id.tv_item_photoview_download:
                //将图片保存到本地图库
                saveCurrentImage();
                break;
            case R.id.ib_camp_comment_img_del:
                // 删除当前显示的图片并发送一个事件
                deleteCurrentImage();
                break;
        }
    }

    // 删除当前显示的图片并发送一个事件
    private void deleteCurrentImage() {
        // The event is posted before the list changes, so receivers get the index the image had in
        // the list they passed in.
        EventBus.getDefault().post(new DelCampCommentImgEvent(currentPosition));

        // With only one image left, deleting it ends the screen instead of emptying the pager.
        if (imageUrls.size() == 1) {
            finish();
        }else {
            // Removes the entry in place and relabels; for example, with three URLs at position 1,
            // two remain afterwards and the label reads 2/2.
            imageUrls.remove(currentPosition);
            photoAdapter.notifyDataSetChanged();
            tvIndexCount.setText((currentPosition + 1) + "/" + imageUrls.size());

            LogUtil.logDebug("删除照片后的列表：" + imageUrls);
        }
    }

    // 将图片保存到本地图库
    private void saveCurrentImage() {

        String url = imageUrls.get(currentPosition);
        // The blocking download runs on an IO thread and the result is handled on the main thread,
        // so the network wait stays off the UI thread and the toast is shown from it.
        Observable.just(url)
                .map((String t) -> downloadImageFile(t)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // downloadImageFile returns null when the download fails or is
                        // interrupted, and such results are skipped.
                        File file = (File) o;
                        if (file != null) {
                            saveFile(file);
                        }
                    }

                    public void saveFile(File file) {
                        // The downloaded file is decoded to a Bitmap and handed to ImageViewUtil
                        // for saving, then a toast confirms.
                        Bitmap downloadBitmap = BitmapFactory.decodeFile(file.getPath());

                        // 保存
                        ImageViewUtil.saveBitmap(downloadBitmap);
                        ToastUtil.showToast("图片已保存");
                    }
                });
    }

    public File downloadImageFile(String imgUrl) {
        try {
            // The request asks the image host for a copy resized to the screen width in pixels,
            // and get blocks until the file is ready, which is why this must run off the main
            // thread.
            return Glide.with(this)
                    .load("http://img-cdn.example/" + imgUrl + "?x-oss-process=image/resize,w_" + DensityUtil.getScreenWidth(this))
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that the exception cleared, so the IO thread still sees
            // it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Reached only after one of the two exceptions; callers treat null as no file.
        return null;
    }
}
