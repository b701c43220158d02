/*
 * Shows a face avatar and a three-column grid of the photos recognised for that face, in a dialog
 * pinned to the bottom of the screen. The constructor sizes the window, and onCreate inflates the
 * layout, binds the views and builds the adapter from the list it was given. Load more stays off
 * until addPhotos appends a batch. Scrolling to the end then waits 500ms and asks the hosting
 * ClassSpaceFaceActivity for more photos of the same avatar. Tapping a photo opens a full-screen
 * viewer holding every loaded photo, starting at the one tapped.
 */
package com.lorlara.module_teacher_classspace.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceRecognizePhotoResult;
import com.lorlara.module_teacher_classspace.ui.activity.ClassSpaceFaceActivity;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceFaceResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级空间中人脸识别结果弹窗
 */
public class ClassSpaceFaceIdentifyResultDialog extends AppCompatDialog {

    private ImageView closeView;
    private ImageView faceImageView;
    private RecyclerView resultRecyclerView;
    private RoundLinearLayout containerLayout;
    /**
     * Created in onCreate, so it is null until the dialog is first shown; the two load-more status
     * methods check for this, but addPhotos does not.
     */
    private ClassSpaceFaceResultAdapter resultAdapter;
    private Context context;
    /**
     * 头像地址
     */
    private String avatarUrl;
    /**
     * 当前对话框的高度
     */
    private int dialogHeight = 0;
    /**
     * 识别结果中，有关人脸的照片列表
     */
    private List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList = new ArrayList<>();

    public ClassSpaceFaceIdentifyResultDialog(Context context,
                                              String avatarUrl,
                                              List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList) {
        super(context);
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.photoList = photoList;
        // Runs in the constructor so the window gravity, width and animation are set before the
        // first show().
        setupWindow();
    }

    /**
     * 重新获取数据
     */
    private void reloadPhotoList() {
        // Only a ClassSpaceFaceActivity context can serve the request; with any other context, a
        // load-more request does nothing.
        if (context != null && context instanceof ClassSpaceFaceActivity) {
            ((ClassSpaceFaceActivity) context).getRecognizePhotoList(this.avatarUrl);
        }
    }

    /**
     * 设置窗口
     */
    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background with zero padding lets the rounded container in the layout
        // define the visible edges.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f; // 去背景遮盖
        lp.width = ScreenUtils.getScreenWidth(context); // 宽度
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // The window height itself is not set; this value goes to the container instead. For
        // example, a 2000px screen with an 80px status bar at density 3 gives 2000 - (80 + 306) =
        // 1614px.
        dialogHeight = ScreenUtils.getScreenHeight(context) - (statusBarHeight + SizeUtils.dp2px(102.0f));
        dialogWindow.setAttributes(lp);
        // 设置动画
        dialogWindow.setWindowAnimations(R.style.classspace_windowAnimations_face_dialog_show);
        // 禁止点击外部自动取消
        setCanceledOnTouchOutside(false);
    }

    private void initRecyclerView() {
        resultAdapter = new ClassSpaceFaceResultAdapter(photoList);
        resultRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.teacher_classspace_empty_classspace_face_result, null);
        // The adapter shows this view in place of the grid while its data is empty.
        resultAdapter.setEmptyView(emptyView);
        resultRecyclerView.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(8.0f)));
        resultRecyclerView.setAdapter(resultAdapter);
        // 图片点击事件
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated taps within the fast-click window are dropped, so the viewer is not
                // opened twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                List<String> imageUrls = new ArrayList<>();
                List<String> fileUrls = new ArrayList<>();
                List<Float> fileSizes = new ArrayList<>();
                // Builds three lists in adapter order so that index i in each one describes the
                // same photo, which lets the viewer pair each preview with its file URL and size.
                for (int i = 0; i < resultAdapter.getData().size(); i++) {
                    imageUrls.add(resultAdapter.getData().get(i).getSDUrl());
                    fileUrls.add(resultAdapter.getData().get(i).getFileUrl());
                    fileSizes.add(resultAdapter.getData().get(i).getFileSize());
                }
                // 当前用户点击的文件位置
                String currentUrl = photoList.get(position).getFileUrl();

                WatchBigImageBean watchBigImageBean = new WatchBigImageBean();
                watchBigImageBean.setCurrentUrl(currentUrl);
                watchBigImageBean.setImageUrls(imageUrls);
                watchBigImageBean.setFileImageUrls(fileUrls);
                watchBigImageBean.setFileSize(fileSizes);
                watchBigImageBean.setFromType(1);
                // 不显示序号
                watchBigImageBean.setShowIndex(false);
                // The bean is passed as a JSON string rather than as an object.
                WatchBigImageActivity.startWithWatchBigImageBean(ClassSpaceFaceIdentifyResultDialog.this.context, GsonUtils.toJson(watchBigImageBean));
            }
        });

        // 加载更多
        resultAdapter.getLoadMoreModule().setEnableLoadMore(false);
        resultAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500ms before requesting the next page, rather than calling straight from
                // the load-more callback.
                resultRecyclerView.postDelayed(() -> {
                    reloadPhotoList();
                }, 500);
            }
        });
    }

    private void initViews() {
        resultRecyclerView = (RecyclerView) findViewById(R.id.rv_face_result);
        containerLayout = (RoundLinearLayout) findViewById(R.id.ln_container);
        faceImageView = (ImageView) findViewById(R.id.iv_face);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> {
            this.dismiss();
        });
        // 设置高度
        containerLayout.getLayoutParams().height = dialogHeight;
        // 设置大头照
        ImageLoaderManager.getInstance().loadUrlCircle(context, ImageUrlUtils.toCdnUrl(avatarUrl), faceImageView, R.mipmap.bg_default_user_avatar);
        // 黑色遮罩
        ImageLoaderManager.getInstance().setDimOverlay(faceImageView);
        // Must come after the findViewById calls, because it uses resultRecyclerView.
        initRecyclerView();
    }

    /**
     * Needs onCreate to have run first; each call appends the batch and turns load more back on so
     * the next page can be requested.
     */
    public void addPhotos(List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList) {
        resultAdapter.addData(photoList);
        resultAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * 显示没有更多数据了
     */
    public void showLoadMoreEnd() {
        if (resultAdapter != null) {
            // Marks the list as having no further pages, so load more is not triggered again.
            resultAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 本次加载完成
     */
    public void showLoadMoreComplete() {
        if (resultAdapter != null) {
            resultAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_classspace_dialog_classspace_face_identify_result);
        // Views exist only after setContentView, so initViews has to follow it.
        initViews();
    }
}
