/*
 * Bottom-anchored dialog that shows a three-column grid of photos matched to one recognized face.
 * Tapping a photo opens it in the full-screen image viewer, and more results are paged in through
 * the hosting activity. The constructor sets up the window and computes the content height.
 * onCreate then inflates the layout, binds the views and builds the adapter over the list given to
 * the constructor. Load more starts disabled and is switched on by addPhotos. Each load-more event
 * calls the activity after a 500 ms delay, and results come back through the public addPhotos,
 * completeLoadMore and finishLoadMore methods.
 */
package com.lorlara.module_classspace.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.result.ClassSpaceRecognizePhotoResult;
import com.lorlara.module_classspace.ui.activity.ClassSpaceFaceActivity;
import com.lorlara.module_classspace.ui.adapter.ClassSpaceFaceResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassSpaceFaceIdentifyResultDialog extends AppCompatDialog {

    private RecyclerView resultRecyclerView;
    private ImageView faceImage, closeButton;
    private RoundLinearLayout container;
    /**
     * Height in pixels given to the container in initViews. It is computed in initWindow, which
     * runs from the constructor, so it is set before onCreate reads it.
     */
    private int contentHeight = 0;
    /**
     * Face key used twice: it is converted to a CDN URL for the round face image, and it is passed
     * to the activity to request further pages.
     */
    private String recognizeKey;
    private ClassSpaceFaceResultAdapter resultAdapter;
    /**
     * Replaced by the caller's list in the constructor. The adapter is built over this reference,
     * and the item click reads the tapped entry from it by position.
     */
    private List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList = new ArrayList<>();
    private Context context;

    public ClassSpaceFaceIdentifyResultDialog(Context context, String recognizeKey, List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList) {
        super(context);
        this.context = context;
        this.recognizeKey = recognizeKey;
        this.photoList = photoList;
        initWindow();
    }

    // Asks the hosting activity for the next page of recognized photos
    private void loadRecognizePhotos() {
        // Loading is tied to this host activity type; if the dialog was created with any other
        // context, a load-more event does nothing.
        if (context!=null && context instanceof ClassSpaceFaceActivity) {
            ((ClassSpaceFaceActivity) context).getRecognizePhotoList(recognizeKey);
        }
    }


    /**
     * Runs from the constructor, before onCreate. Makes the window full screen width, transparent
     * and undimmed, places it at the bottom with no decor padding, and stops taps outside from
     * closing it.
     */
    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0F;
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Reserves the status bar plus 102dp above the sheet. With a 2000 px tall screen, a 60 px
        // status bar and density 3 (102dp = 306 px), contentHeight = 2000 - 366 = 1634 px.
        int topHeight = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(102F);
        contentHeight = ScreenUtils.getScreenHeight(context) - topHeight;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.classspace_windowAnimations_face_dialog_show);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Called from initViews once the RecyclerView exists. It creates the adapter, so addPhotos and
     * the load-more methods depend on onCreate having run.
     */
    private void initRecyclerView(){
        resultAdapter = new ClassSpaceFaceResultAdapter(photoList);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        resultRecyclerView.setLayoutManager(layoutManager);
        // Inflated with no parent and shown by the adapter when the list has no items.
        View v = LayoutInflater.from(context).inflate(R.layout.classspace_empty_classspace_face_result, null);
        resultAdapter.setEmptyView(v);
        resultRecyclerView.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(8F)));
        resultRecyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops a tap that ClickUtils treats as too soon after the previous one, so a
                // double tap does not start the viewer twice.
                if(ClickUtils.isFastClick(view)){
                    return;
                }
                // Three index-aligned lists over every loaded item, not just the visible ones.
                // Entry i of each holds item i's SD URL, file URL and file size, so the viewer can
                // page through all results.
                List<String> imageUrls = new ArrayList<>();
                List<String> fileImageUrls = new ArrayList<>();
                List<Float> fileSizes = new ArrayList<>();
                for (int i = 0; i < resultAdapter.getData().size(); i++) {
                    imageUrls.add(resultAdapter.getData().get(i).getSDUrl());
                    fileImageUrls.add(resultAdapter.getData().get(i).getFileUrl());
                    fileSizes.add(resultAdapter.getData().get(i).getFileSize());
                }
                // The starting image is the tapped item's file URL, taken from photoList at the
                // adapter position.
                String currentBigImageUrl = photoList.get(position).getFileUrl();
                WatchBigImageBean watchBigImageBean = new WatchBigImageBean();
                watchBigImageBean.setCurrentUrl(currentBigImageUrl);
                watchBigImageBean.setImageUrls(imageUrls);
                watchBigImageBean.setFileImageUrls(fileImageUrls);
                watchBigImageBean.setFileSize(fileSizes);
                watchBigImageBean.setFromType(1);
                watchBigImageBean.setShowIndex(false);
                // The whole bean is handed over as a Gson JSON string rather than as an object.
                WatchBigImageActivity.startWithWatchBigImageBean(context, GsonUtils.toJson(watchBigImageBean));
            }
        });
        // Off until the first call to addPhotos, so the initial list from the constructor cannot
        // trigger a page request on its own.
        resultAdapter.getLoadMoreModule().setEnableLoadMore(false);
        resultAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted on the RecyclerView with a 500 ms delay before asking the activity for
                // more.
                resultRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecognizePhotos();
                    }
                }, 500);
            }
        });
    }

    private void initViews() {
        resultRecyclerView = findViewById(R.id.rv_face_result);
        container = findViewById(R.id.ln_container);
        faceImage = findViewById(R.id.iv_face);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> dismiss());
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Sizes the container to contentHeight by changing its existing layout params object in
        // place.
        layoutParams.height = contentHeight;
        // Loads the face as a circle, showing the default avatar drawable while loading or on
        // failure.
        ImageLoaderManager.getInstance().loadUrlCircle(context, ImageUrlUtils.toCdnUrl(recognizeKey), faceImage, R.mipmap.bg_default_user_avatar);
        ImageLoaderManager.getInstance().clear(faceImage);
        initRecyclerView();
    }

    /**
     * Appends a page to the adapter and turns load more on. Must run after onCreate, because
     * resultAdapter is only created there and is not null-checked here.
     */
    public void addPhotos(List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList){
        resultAdapter.addData(photoList);
        resultAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Marks that no more pages exist. Before onCreate the null check makes this do nothing.
     */
    public void finishLoadMore(){
        if (resultAdapter != null){
            resultAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Ends the current load-more round while leaving further loading possible. Like
     * finishLoadMore, it does nothing before onCreate.
     */
    public void completeLoadMore(){
        if (resultAdapter != null){
            resultAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classspace_dialog_classspace_face_identify_result);
        // Views are bound only after setContentView, and initViews builds the adapter, so
        // addPhotos may be called only after this point.
        initViews();
    }
}
