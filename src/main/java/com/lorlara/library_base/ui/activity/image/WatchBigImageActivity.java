/*
 * Full-screen image pager whose input comes either from intent extras or from a JSON bean that
 * startWithWatchBigImageBean stores in preferences. parseIntent fills imageUrls, imageMap (which
 * addresses a long press may save) and, for file-source beans, parallel lists of original
 * addresses and sizes. Each selected page goes through updateDownloadControls and loadImage, which
 * pick the preview or the original and load it with Glide into a target kept in currentTarget, so
 * the download button can cancel or restart it. Progress of original loads returns through
 * DownloadProgressListener and ProgressUpdater, which set originalDone and add finished originals
 * to a preferences list that isOriginalCached reads.
 */
package com.lorlara.library_base.ui.activity.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.SPUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.Glide.GlideCallbacks;
import com.lorlara.library_base.utils.Glide.GlideRequests;
import com.lorlara.library_base.utils.Glide.ImageUrlModel;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.utils.ImageSizeUtils;
import com.lorlara.library_common.widget.viewpager.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WatchBigImageActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST";
    public static final String EXTRA_IMAGE_CURRENT_PATH = "EXTRA_IMAGE_CURRENT_PATH";

    /**
     * This is a preferences key, not an intent extra: the bean JSON travels through SPUtils and is
     * cleared in onDestroy.
     */
    public static final String EXTRA_WATCH_BIG_IMAGE_BEAN = "EXTRA_WATCH_BIG_IMAGE_BEAN1";
    /**
     * Preferences key for a JSON array of query-stripped original addresses whose original image
     * reached 100 percent.
     */
    public static final String ORIGINAL_KEY_IMAGE_URLS = "original_key_image_urls";

    @BindView(R2.id.photoViewpager)
    ViewPagerFixed mPhotoViewPager;
    @BindView(R2.id.container)
    RelativeLayout mContainer;//整个容器

    @BindView(R2.id.tv_index_count)
    TextView tvIndexCount;
    /**
     * Package-private so ProgressUpdater and HideDownloadButtonTask can change its text and
     * visibility.
     */
    @BindView(R2.id.tv_download)
    TextView tvDownload;
    @BindView(R2.id.iv_save)
    ImageView ivSave;
    private int currentIndex;
    private List<String> imageUrls;
    /**
     * Original-image addresses, set only for file-source beans and read with the same page
     * position as imageUrls.
     */
    List<String> fileImageUrls;
    /**
     * Size per page. The code divides it by 1024 twice and labels the result M, so 2097152 shows
     * as 2.00M.
     */
    private List<Float> fileSizes;
    /**
     * Maps each address to whether a long press may save it; showSaveDialog acts only on entries
     * mapped to true. Its insertion order becomes the page order in the bean path.
     */
    private LinkedHashMap<String, Boolean> imageMap = new LinkedHashMap<>();
    /**
     * 1 marks a file source; it also gates the analytics event in checkPermissionAndSave.
     */
    private int fromType = 0;
    private boolean showIndex = true;//是否显示顶部的指示器
    private boolean isFileSource = false;//是否是文件来源，是否显示原图按钮
    private boolean longPressEnabled = false;
    private String currentUrl = "";
    /**
     * Last mode passed to resolveImageUrl; long press and the save button read it to choose
     * between preview and original.
     */
    private boolean originalRequested = false;
    /**
     * Target of the latest loadImage call; the download button checks its request to tell a
     * running load from a finished one.
     */
    CustomTarget<Bitmap> currentTarget;
    /**
     * Set by ProgressUpdater at 100 percent and cleared on page change; with originalRequested it
     * decides whether the save button uses the original address.
     */
    boolean originalDone = false;
    /**
     * Makes instantiateItem start a load only once; every later load comes from onPageSelected or
     * the download button.
     */
    boolean pageLoadedOnce = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_big_image;
    }

    @Override
    protected void initView2() {
        // Both long-press handlers check this flag, and onDestroy clears it.
        longPressEnabled = true;
        // parseIntent must run first, because initViewPager reads imageUrls and currentIndex,
        // which it sets.
        parseIntent();
        initViewPager();
        // 51 of 255 makes the button background about 20 percent opaque.
        tvDownload.getBackground().setAlpha(51);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 解析传递过来的参数
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }

        // A non-empty stored bean wins over intent extras. Because onDestroy empties it, a later
        // plain start falls back to the extras.
        String watchBigImageBean = SPUtils.getInstance().getString(EXTRA_WATCH_BIG_IMAGE_BEAN,"");

        String currentUrl = "";
        if(TextUtils.isEmpty(watchBigImageBean)){
            imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
            currentUrl = getIntent().getStringExtra(EXTRA_IMAGE_CURRENT_PATH);
            LogUtils.e("正常情况mImageList" + com.blankj.utilcode.util.GsonUtils.toJson(imageUrls) + "currentPath" + currentUrl);
            // With no list the viewer shows just the current address; if that extra is missing
            // too, the single entry is null.
            if (imageUrls == null || imageUrls.size() == 0) {

                imageUrls = new ArrayList<>();

                imageUrls.add(currentUrl);

            }
            showIndex = true;
            // In the plain path every address is saveable, but both the download button and the
            // save icon are hidden.
            imageMap = new LinkedHashMap<>();
            for (int i = 0; i < imageUrls.size(); i++) {
                imageMap.put(imageUrls.get(i), true);
            }
            tvDownload.setVisibility(View.GONE);
            ivSave.setVisibility(View.GONE);
        } else {
            LogUtils.e("携带多种参数情况"+watchBigImageBean);
            WatchBigImageBean bean = com.blankj.utilcode.util.GsonUtils.fromJson(watchBigImageBean, WatchBigImageBean.class);
            if (bean.getImageMap() != null) {
                imageMap = bean.getImageMap();
            }

            // Page order follows the map's keys; the file-source branch below replaces imageUrls
            // with the bean's own list.
            imageUrls = new ArrayList<>(imageMap.keySet());
            currentUrl = bean.getCurrentUrl();
            fromType = bean.getFromType();
            showIndex = bean.isShowIndex();
            // fromType 1 switches on original-image support: the download button, the save icon
            // and the two parallel lists.
            isFileSource = bean.getFromType() == 1;
            if (isFileSource) {
                fileImageUrls = bean.getFileImageUrls();
                fileSizes = bean.getFileSize();
                imageUrls = bean.getImageUrls();
            } else {
                tvDownload.setVisibility(View.GONE);
                ivSave.setVisibility(View.GONE);
            }
        }
        setCurrentIndex(currentUrl);

    }

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, WatchBigImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_CURRENT_PATH, imagePath);
        context.startActivity(intent);
    }

    public static void start(Context context, List<String> imageUrls, String imagePath) {
        Intent intent = new Intent(context, WatchBigImageActivity.class);
        // Callers must pass an ArrayList, since the list is cast for the extra.
        intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, (ArrayList<String>) imageUrls);
        intent.putExtra(EXTRA_IMAGE_CURRENT_PATH, imagePath);
        context.startActivity(intent);
    }

    /**
     * The bean goes into preferences instead of the intent. A single key holds it, so a second
     * call before the viewer reads it replaces the first.
     */
    public static void startWithWatchBigImageBean(Context context, String watchBigImageBean) {
        Intent intent = new Intent(context, WatchBigImageActivity.class);
        SPUtils.getInstance().put(EXTRA_WATCH_BIG_IMAGE_BEAN, watchBigImageBean);
        context.startActivity(intent);
    }

    private void setCurrentIndex(String currentUrl) {
        // In file-source mode the start address is looked up among the originals, otherwise among
        // imageUrls. An unknown address gives -1, which is clamped to page 0.
        if (isFileSource) {
            currentIndex = Math.max(fileImageUrls.indexOf(currentUrl), 0);
        } else {
            currentIndex = Math.max(imageUrls.indexOf(currentUrl), 0);
        }
        tvIndexCount.setVisibility(showIndex ? View.VISIBLE : View.GONE);
    }

    private void initViewPager() {

        PagerAdapter adapter = new PagerAdapter() {


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
                container.removeView((View) view);
            }

            @Override
            public int getCount() {
                // A null list shows no pages instead of failing.
                return imageUrls == null ? 0 : imageUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Inflated without a parent and added by hand, as PagerAdapter expects
                // instantiateItem to add its own view.
                View view = LayoutInflater.from(WatchBigImageActivity.this).inflate(R.layout.item_watch_big_image, null);
                container.addView(view);
                // The tag lets loadImage find this page with findViewWithTag(position).
                view.setTag(position);

                if (!pageLoadedOnce) {
                    pageLoadedOnce = true;
                    updateDownloadControls(position);
                    loadImage(position, false);
                }

                return view;
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        // Keeps one page alive on each side of the current one.
        mPhotoViewPager.setOffscreenPageLimit(1);
        mPhotoViewPager.setPageMargin(SizeUtils.dp2px(10f));
        mPhotoViewPager.setAdapter(adapter);
        mPhotoViewPager.setCurrentItem(currentIndex);
        // Shown 1-based: index 2 of 5 pages reads 3/5.
        tvIndexCount.setText(currentIndex + 1 + "/" + imageUrls.size());

        //滑动指定的index改变
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                tvIndexCount.setText(currentIndex + 1 + "/" + imageUrls.size());
                updateDownloadControls(position);
                loadImage(position, false);
                // Cleared after loadImage, so the save button on the new page saves the preview
                // until that page's original reports 100 percent.
                originalDone = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 是否已经存储了原图的路径
     *
     * @param currentUrl
     * @return
     */
    private static boolean isOriginalCached(String currentUrl) {
        // Linear search of the stored array. Each entry has any \/ turned into / before it is
        // compared with the query-stripped address; a bad entry is logged and skipped.
        JSONArray jsonArray = getCachedOriginalUrls();
        if (jsonArray.length() == 0) {
            return false;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String objectString = jsonArray.get(i).toString();
                String replace = objectString.replace("\\/", "/");
                if (replace.equals(currentUrl)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns an empty array when the stored text is missing or not valid JSON, so callers never
     * get null.
     */
    private static JSONArray getCachedOriginalUrls() {
        String result = SPUtils.getInstance().getString(ORIGINAL_KEY_IMAGE_URLS, "[]");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    /**
     * Rebinds the handlers on every loadImage for this page. Any tap closes the viewer, and so
     * does a fling on PhotoView ending more than 180 px below where it started. A long press on
     * either view offers to save the address the page currently shows.
     */
    private void bindGestures(SubsamplingScaleImageView bigImage, PhotoView photoView, int position) {
        photoView.setOnPhotoTapListener((view, x, y) -> exitAnimation());
        bigImage.setOnClickListener(v -> exitAnimation());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnimation();
            }
        });
        photoView.setOnSingleFlingListener((e1, e2, velocityX, velocityY) -> {
            float distance = e2.getY() - e1.getY();
            if (distance > 180) {
                exitAnimation();
            }
            return false;
        });
        photoView.setOnLongClickListener(view -> {
            if (longPressEnabled) {
                // File sources use resolveImageUrl with the last requested mode, so a page showing
                // its original offers the original address.
                String img = isFileSource ? resolveImageUrl(position, originalRequested) : imageUrls.get(position);
                showSaveDialog(img);
            }
            return false;
        });
        bigImage.setOnLongClickListener(v -> {
            if (longPressEnabled) {
                String img = isFileSource ? resolveImageUrl(position, originalRequested) : imageUrls.get(position);
                showSaveDialog(img);
            }
            return false;
        });
    }

    /**
     * Used when a load fails: shows the default image in PhotoView and hides the long-image view
     * and the spinner.
     */
    private void showPlaceholder(SubsamplingScaleImageView bigImage, PhotoView photoView, ProgressBar progressbar) {
        photoView.setVisibility(View.VISIBLE);
        bigImage.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        photoView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.bg_default_image_horizontal));
    }

    private void showBitmap(Bitmap resource, String currentUrl, SubsamplingScaleImageView bigImage, PhotoView photoView, ProgressBar progressbar) {
        //先对用分辨率和长度比例分辨是不是长图
        final int width = resource.getWidth();
        final int height = resource.getHeight();
        // Integer division decides long images: at 500 px wide, a height of 4499 gives 8 and stays
        // in PhotoView, while 4500 gives 9 and goes to the tiled view. Any height of 6000 or more
        // is also long.
        if (height < 6000 && (height / width <= 8)) {
            //默认加载正常图片
            photoView.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            photoView.setImageBitmap(resource);
        } else {
            // Long images are fetched again as a file, because SubsamplingScaleImageView decodes
            // tiles from a path, not from the bitmap.
            com.bumptech.glide.Glide.with(WatchBigImageActivity.this)
                    .download(currentUrl)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(
                                @NonNull File resource,
                                @Nullable Transition<? super File> transition
                        ) {
                            photoView.setVisibility(View.GONE);
                            bigImage.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            // Starts at the getImageScale zoom, anchored at the top-left corner
                            // with no rotation.
                            float scale = getImageScale(resource.getAbsolutePath());
                            bigImage.setImage(
                                    ImageSource.uri(resource.getAbsolutePath()),
                                    new ImageViewState(scale, new PointF(0, 0), 0)
                            );
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    public void exitAnimation() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitAnimation();
    }

    /**
     * Appends without checking for duplicates, so an address may be stored more than once;
     * isOriginalCached still matches it.
     */
    public static void addSpOriginalImageUrl(String good_cover) {
        JSONArray jsonArray = getCachedOriginalUrls();

        jsonArray.put(good_cover);
        SPUtils.getInstance().put(ORIGINAL_KEY_IMAGE_URLS, jsonArray.toString());
    }

    //清空
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the stored bean makes the next launch read intent extras, unless a new bean is
        // stored first.
        SPUtils.getInstance().put(EXTRA_WATCH_BIG_IMAGE_BEAN, "");
        longPressEnabled = false;
    }

    /**
     * 保存
     */
    private void showSaveDialog(String currentUrl) {
        // Empty addresses, and addresses that imageMap lacks or maps to false, do nothing; in
        // file-source mode this includes an original address that is not a key in the map.
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        Boolean aBoolean = imageMap.get(currentUrl);

        if (aBoolean != null && aBoolean) {
            new PictureSaveDialog(WatchBigImageActivity.this)
                    .setListener(new PictureSaveDialog.SaveListener() {
                        @Override
                        public void onSave() {
                            checkPermissionAndSave(currentUrl);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void checkPermissionAndSave(String currentUrl) {
        // File-source saves also record an analytics event before permissions are asked.
        if (fromType == 1) {
            AnalyticsUtils.trackEvent(this, "Space_Save");
        }
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // 实现权限请求成功后的操作
                downloadAndSave(currentUrl);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
                ToastUtils.showShort("需要给与权限");
            }
        });
        requester.requestPermissions();
    }

    // 下载并保存到相册
    private void downloadAndSave(String currentUrl) {
        // An existing local path is saved directly. Anything else is downloaded through
        // FileDownloader in its CDN form and saved on completion; only completion and error have
        // any effect.
        if (FileUtils.isFileExists(currentUrl)) {
            saveFile(new File(currentUrl), false);
            return;
        }
        // FileDownloader must be set up before getImpl creates a task.
        FileDownloader.setup(this);

        BaseDownloadTask task = FileDownloader.getImpl().create(ImageUrlUtils.toCdnUrl(currentUrl));
        task.setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                //下载完成，这是文件就在本地了
                File file = new File(task.getPath());
                //保存到相册
                saveFile(file, true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                ToastUtils.showShort("保存失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
        });
        task.start();
    }

    private void saveFile(File file, boolean deleteSource) {
        FileOpenUtils.saveToGallery(this, file, true);
    }

    /**
     * 计算长图显示的初始缩放比例
     *
     * @param imgPath
     * @return
     */
    public float getImageScale(String imgPath) {
        // Returns screen width divided by image width in each size case: a 540 px image on a 1080
        // px screen gives 2.0. When a dimension equals the screen's and no branch matches, the
        // result stays 1.0. An empty path gives 2.0.
        if (TextUtils.isEmpty(imgPath)) {
            return 2.0f;
        }
        int imageWidth = ImageSizeUtils.getImageWidth(imgPath);
        int imageHeight = ImageSizeUtils.getImageHeight(imgPath);
        int windowW = ScreenUtils.getScreenWidth();
        int windowH = ScreenUtils.getScreenHeight();
        float scale = 1.0f;
        if (imageWidth > windowW && imageHeight > windowH) {
            //大图,资源大于屏幕
            scale = windowW * 1.0f / imageWidth;
        } else if (imageWidth < windowW && imageHeight < windowH) {
            //小图,资源小于屏幕
            scale = windowW * 1.0f / imageWidth;
        } else if (imageWidth <= windowW && imageHeight > windowH) {
            //高图
            scale = windowW * 1.0f / imageWidth;

        } else if (imageWidth > windowW && imageHeight <= windowH) {
            //宽图
            scale = windowW * 1.0f / imageWidth;

        }
        return scale;
    }

    private void updateDownloadControls(int position) {
        // Does nothing unless both file lists exist, which happens only for file-source beans.
        if (fileSizes == null || fileImageUrls == null) {
            return;
        }
        // Cancels a load still running from the previous page before this page's controls are set
        // up.
        if (currentTarget != null && currentTarget.getRequest().isRunning()) {
            currentTarget.getRequest().clear();
        }
        if (fileSizes.get(position) != null) {
            // Label with the size in M to two decimals: 3145728 gives 3.00M.
            tvDownload.setText(String.format("查看原图(%sM)", String.format("%.2f", fileSizes.get(position) / 1024 / 1024f)));
        }
        ivSave.setVisibility(isFileSource ? View.VISIBLE : View.GONE);
        // The button appears only above 1M: 1048576 gives exactly 1.00 and stays hidden, while
        // anything larger shows it.
        tvDownload.setVisibility(isFileSource && fileSizes.get(position) != null && fileSizes.get(position) / 1024 / 1024f > 1 ? View.VISIBLE : View.GONE);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTarget == null) {
                    return;
                }
                // Toggle: with no running request it starts the original load; while one runs it
                // cancels it and restores the size label.
                if (!currentTarget.getRequest().isRunning()) {
                    loadImage(position, true);
                } else {
                    currentTarget.getRequest().clear();
                    tvDownload.setText(String.format("查看原图(%sM)", String.format("%.2f", fileSizes.get(position) / 1024 / 1024f)));
                }
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the original only when it was requested and reached 100 percent; otherwise
                // it saves the preview address.
                checkPermissionAndSave(originalRequested && originalDone ? fileImageUrls.get(position) : imageUrls.get(position));
            }
        });
    }

    /**
     * 计算当前模式下应加载的图片 URL（普通图 / 原图）。
     */
    private String resolveImageUrl(int position, boolean showOriginal) {
        // Side effect: records the mode in originalRequested. If the size or the original is
        // missing, the preview is used.
        originalRequested = showOriginal;
        if (fileSizes == null || fileSizes.get(position) == null
                || fileImageUrls == null || fileImageUrls.get(position) == null) {
            return imageUrls.get(position);
        }
        // Above 1M the mode decides: at 2M with showOriginal false the preview loads. At or below
        // 1M the original is always used, since no button is offered.
        if (fileSizes.get(position).floatValue() / 1024 / 1024f > 1) {
            return showOriginal ? fileImageUrls.get(position) : imageUrls.get(position);
        }
        return fileImageUrls.get(position);
    }

    /**
     * 加载指定位置的图片，showOriginal 为 true 时加载原图并显示下载进度
     */
    protected void loadImage(int position, boolean showOriginal) {
        // Needs the page view already inflated with its position tag; findViewWithTag finds
        // nothing otherwise.
        View view = mPhotoViewPager.findViewWithTag(position);
        SubsamplingScaleImageView bigImage = (SubsamplingScaleImageView) view.findViewById(R.id.bigImage);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        if (isFileSource) {
            currentUrl = resolveImageUrl(position, showOriginal);
        } else {
            currentUrl = this.imageUrls.get(position);
        }
        // Every branch loads the CDN form of the chosen address.
        currentUrl = ImageUrlUtils.toCdnUrl(currentUrl);
        LogUtils.e("加载图片链接地址" + currentUrl);
        // Bounds decoding to screen size; the plain branch below replaces this with
        // Integer.MIN_VALUE, Glide's marker for original size.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.bg_default_image_horizontal)
                .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .fitCenter();
        // Captured so this call's callback passes its own address to showBitmap, even after a
        // later call changes the currentUrl field.
        final String url = currentUrl;
        DownloadProgressListener progressListener = new DownloadProgressListener(this, showOriginal, position);

        // 创建目标
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showBitmap(resource, url, bigImage, photoView, progressbar);
                if (showOriginal) GlideCallbacks.removeListener(currentUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                showPlaceholder(bigImage, photoView, progressbar);
                if (showOriginal) GlideCallbacks.removeListener(currentUrl);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };

        if (showOriginal) {
            // Registered under the address before the request starts so its progress reaches
            // ProgressUpdater; the target removes it on success or failure.
            GlideCallbacks.addListener(currentUrl, progressListener);
            GlideRequests.with(WatchBigImageActivity.this)
                    .asBitmap()
                    .load(new ImageUrlModel(currentUrl))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(options)
                    .into(target);
            currentTarget = target;
        } else {
            // A file-source page whose query-stripped original is in the finished list loads the
            // original directly, with no progress listener, and hides the button.
            if (fileImageUrls != null && fileImageUrls.get(position).indexOf("?") != -1 && (isOriginalCached(fileImageUrls.get(position).substring(0, fileImageUrls.get(position).indexOf("?"))))) {
                LogUtils.e("进入加载图片缓存");
                tvDownload.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(WatchBigImageActivity.this)
                        .asBitmap()
                        .load(new ImageUrlModel(fileImageUrls.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(options)
                        .into(target);
                currentTarget = target;
            } else {
                LogUtils.e("加载正常图片" + currentUrl);
                // Plain loads decode at full size in ARGB_8888 with high priority. http addresses
                // go through ImageUrlModel, while other paths load as plain strings.
                options
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                        .priority(Priority.HIGH);
                com.bumptech.glide.Glide.with(WatchBigImageActivity.this)
                        .asBitmap()
                        .load(currentUrl.startsWith("http") ? new ImageUrlModel(currentUrl) : currentUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(options)
                        .into(target);
                currentTarget = target;
            }
        }

        // Gestures are rebound after each load so long press reflects the mode just chosen.
        bindGestures(bigImage, photoView, position);
    }

}
