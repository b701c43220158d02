/*
 * Shows the files of one class-space directory as a paged list and opens whatever entry the user
 * taps. Each load posts the student, space, directory, page number, page size and sort order as
 * JSON to v1/class_space/get_file_list. A refresh restarts at page 1 and replaces the rows, while
 * load-more asks for the next page and appends it. The refresh, retry, sort and load-more paths
 * all share pageNum, and it advances only on a successful response. Tapping a folder opens a new
 * instance of this activity for that directory, so deeper folders stack as separate screens.
 */
package com.lorlara.module_classspace.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.R2;
import com.lorlara.module_classspace.api.request.ClassSpaceFileListRequest;
import com.lorlara.module_classspace.api.result.ClassSpaceFileListResult;
import com.lorlara.module_classspace.ui.adapter.ClassSpaceFileAdapter;
import com.lorlara.module_classspace.ui.widget.popup.ClassSpaceSortPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ClassSpaceFolderActivity extends BaseActivity {
    public static final String EXTRA_CLASS_SPACE_ID = "EXTRA_CLASS_SPACE_ID";
    public static final String EXTRA_DIRECTORY_ID = "EXTRA_DIRECTORY_ID";
    public static final String EXTRA_CURRENT_FOLDER_NAME = "EXTRA_CURRENT_FOLDER_NAME";
    public static final String EXTRA_CURRENT_FOLDER_LEVEL = "EXTRA_CURRENT_FOLDER_LEVEL";
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.rv_folder)
    RecyclerView mRvFile;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Read from the launching intent in parseIntent and sent unchanged in every request; they stay
     * null when the activity has no intent.
     */
    private String spaceId;
    private String directoryId;
    private String folderName;
    /**
     * Handed to the adapter in initAdapter. The click handler indexes this list by adapter
     * position, so it must hold the same rows in the same order as the adapter.
     */
    private List<ClassSpaceFileListResult.FileListBean> fileList = new ArrayList<>();
    private ClassSpaceFileAdapter adapter;

    /**
     * Page size and next page to request. A refresh sets them back to 30 and 1, and each
     * successful load increments pageNum, so after the first page arrives the next load-more asks
     * for page 2.
     */
    private int pageSize = 30;
    private int pageNum = 1;
    public static final int PAGE_NUM = 30;
    public static final int PAGE_PER = 1;
    /**
     * Sort order sent with every request; starts at 1 and is replaced by the choice made in the
     * sort popup.
     */
    private int orderByType = 1;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.classspace_activity_classspace_folder;
    }

    @Override
    protected void initView2() {
        // parseIntent and initAdapter must run before the first load, because loadFileList reads
        // spaceId and directoryId and its callbacks use adapter.
        parseIntent();
        initStatusView();
        initRefresh();
        initAdapter();
        loadFileList(true);
    }

    /**
     * The request is built from the current fields, so a sort change must set orderByType before
     * calling. With isRefresh false it requests whatever pageNum the last success left.
     */
    private void loadFileList(boolean isRefresh) {
        if (isRefresh) {
            pageSize = 30;
            pageNum = 1;
        }
        ClassSpaceFileListRequest request = new ClassSpaceFileListRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setSpaceId(spaceId);
        request.setNowPage(pageNum);
        request.setDirectoryId(directoryId);
        request.setPerPageCount(pageSize);
        request.setOrderByType(orderByType);
        // The whole request is serialized with Gson and sent as the single form parameter "data".
        String params = GsonUtils.toJson(request);
        BaseRequest callBuilder = com.zhouyou.http.EasyHttp.post("v1/class_space/get_file_list");
        callBuilder.params("data", params);
        addDisposable(((PostRequest)callBuilder).execute(new SimpleCallBack<ClassSpaceFileListResult>() {
            @Override
            public void onSuccess(ClassSpaceFileListResult response) {
                onFileListLoaded(isRefresh, response);
            }

            @Override
            public void onError(ApiException e) {
                // On failure both the pull-to-refresh and the load-more footer are stopped, and
                // pageNum is left unchanged, so a retry asks for the same page.
                mSmartRefreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();
                // The status view changes only while it is showing: one status for network errors
                // and another for other API errors. Once the list is visible, errors appear only
                // in the refresh header and footer.
                if (mStatusView.getVisibility() == View.VISIBLE) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    private void onFileListLoaded(boolean isRefresh, ClassSpaceFileListResult response) {
        // A refresh clears the rows before adding the new page, so the first page replaces the
        // list rather than extending it.
        if (isRefresh) {
            fileList.clear();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageNum++;
        List<ClassSpaceFileListResult.FileListBean> fileListBeans = response.getFileList();
        adapter.addData(fileListBeans);
        // A full page, e.g. 30 items for pageSize 30, leaves load-more enabled for the next page.
        // A shorter page, including an empty one, ends load-more, and an empty list shows the
        // adapter's empty view.
        if (response.getFileList().size() == pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (response.getFileList().size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // Moves the status view to status 5 once a load succeeds, including after a sort, which
        // had set it to 1.
        if (mStatusView.getVisibility() == View.VISIBLE) {
            mStatusView.showStatus(5);
        }
        mSmartRefreshLayout.finishRefresh(true);
    }

    private void initAdapter() {
        adapter = new ClassSpaceFileAdapter(fileList);
        mRvFile.setLayoutManager(new LinearLayoutManager(this));
        mRvFile.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(1.0F), getResources().getColor(R.color.black)));
        mRvFile.setAdapter(adapter);
        ((SimpleItemAnimator) mRvFile.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置空数据
        View emptyView = LayoutInflater.from(this).inflate(R.layout.status_empty_recycleview, null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty_logo);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty_message);
        iv_empty.setBackgroundResource(R.mipmap.bg_empty_see_book);
        tv_empty.setText(getString(R.string.class_space_empty_file));
        adapter.setEmptyView(emptyView);

        // Dispatches on the tapped entry's type: 1 opens the subfolder as a new
        // ClassSpaceFolderActivity in the same space, 2 opens the image viewer, 3 plays the video
        // and 4 previews a document. Other types do nothing.
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            // Ignores the tap when ClickUtils.isFastClick(view) returns true.
            if (ClickUtils.isFastClick(view)) return;
            int type = fileList.get(position).getType();
            switch (type) {
                case 1:
                    String directoryId = fileList.get(position).getId();
                    String name = fileList.get(position).getName();
                    start(this, spaceId, directoryId, name, 4);
                    break;
                case 2:
                    //点击图片，获取所有的图片url，传递到大图模式中查看
                    List<String> imageUrls = new ArrayList<>();
                    List<String> fileImageUrls = new ArrayList<>();
                    List<Float> fileSize = new ArrayList<>();

                    // The three lists are filled in step from every type-2 entry in fileList, so
                    // index i in each refers to the same image. For rows A (image), B (folder) and
                    // C (image), each list holds A then C.
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i).getType() == 2) {
                            imageUrls.add(fileList.get(i).getSDUrl());
                            fileImageUrls.add(fileList.get(i).getFileUrl());
                            fileSize.add(fileList.get(i).getFileSize());
                        }
                    }
                    // The current image is identified by the tapped entry's full file URL, not its
                    // SD URL.
                    String currUrl = fileList.get(position).getFileUrl();
                    WatchBigImageBean watchBigImageBean = new WatchBigImageBean();
                    watchBigImageBean.setCurrentUrl(currUrl);
                    watchBigImageBean.setImageUrls(imageUrls);
                    watchBigImageBean.setFileImageUrls(fileImageUrls);
                    watchBigImageBean.setFileSize(fileSize);
                    watchBigImageBean.setFromType(1);
                    watchBigImageBean.setShowIndex(false);
                    // The viewer receives the bean as a JSON string.
                    WatchBigImageActivity.startWithWatchBigImageBean(this, GsonUtils.toJson(watchBigImageBean));
                    break;
                case 3:
                    String videoUrl = fileList.get(position).getFileUrl();
                    String coverUrl = fileList.get(position).getCoverUrl();
                    WatchVideoActivity.start(this, videoUrl, coverUrl);
                    break;
                case 4:
                    //打开pdf/office文档
                    String fileUrl = fileList.get(position).getFileUrl();
                    String fileName = fileList.get(position).getName();
                    // Documents are opened through the CDN form of their file URL, whereas videos
                    // pass the raw file URL.
                    DocPreviewActivity.start(this, ImageUrlUtils.toCdnUrl(fileUrl), fileName);
                    break;
            }
        }));

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more fetch waits 300 ms on the RecyclerView's message queue before
                // calling loadFileList(false).
                mRvFile.postDelayed(() -> loadFileList(false), 300);
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh reloads from page 1; the load callbacks end the refresh through
        // finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadFileList(true);
        });
    }

    private void parseIntent() {
        // Without an intent the ids stay null and the toolbar title is not set.
        if (getIntent() == null) return;
        spaceId = getIntent().getStringExtra(EXTRA_CLASS_SPACE_ID);
        directoryId = getIntent().getStringExtra(EXTRA_DIRECTORY_ID);
        folderName = getIntent().getStringExtra(EXTRA_CURRENT_FOLDER_NAME);
        mRlToolbar.setTitle(folderName);
    }

    private void initStatusView() {
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // Retry reloads from page 1.
        mStatusView.setOnRetryClickListener(v -> {
            loadFileList(true);
        });
    }

    @Override
    protected void initIntentData() {
        // The toolbar's right button opens the sort popup, anchored to that button.
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View view) {
                showSortPopup(view);
            }
        });
    }

    private void showSortPopup(View anchor) {
        ClassSpaceSortPopup popup = new ClassSpaceSortPopup(this);
        // The popup opens with the current order preselected.
        popup.showWithSelection(anchor, orderByType);
        popup.setOnSortListener(sortType -> {
            orderByType = sortType;
            // Shows status 1 until the success path replaces it with 5, then reloads from page 1
            // using the new order.
            mStatusView.showStatus(1);
            loadFileList(true);
        });
    }

    /**
     * Launches this screen for one directory; folderLevel is written as
     * EXTRA_CURRENT_FOLDER_LEVEL.
     */
    public static void start(Context context, String spaceId, String directoryId, String folderName, int folderLevel) {
        Intent intent = new Intent(context, ClassSpaceFolderActivity.class);
        intent.putExtra(EXTRA_CLASS_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_DIRECTORY_ID, directoryId);
        intent.putExtra(EXTRA_CURRENT_FOLDER_NAME, folderName);
        intent.putExtra(EXTRA_CURRENT_FOLDER_LEVEL, folderLevel);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks and messages still queued on handler.
        handler.removeCallbacksAndMessages(null);
    }
}
