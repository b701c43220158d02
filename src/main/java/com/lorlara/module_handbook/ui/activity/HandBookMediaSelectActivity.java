/*
 * Lets the user pick up to 30 images and 8 videos from a paged grid of the student's growth media,
 * then turns the picks into a GrowthHandBookCreateRequest and opens HandBookCompleteInfoActivity.
 * Setup parses the intent to choose create or edit mode and then loads data. In edit mode the
 * handbook detail is fetched first, so its media are already in selectedItems before the media
 * list is requested. The grid pages downward with currentPage and, after a filter jump, upward
 * with upPage. On submit the picks are sorted, their records are fetched, and a video cover is
 * downloaded and re-uploaded before navigating.
 */
package com.lorlara.module_handbook.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.GrowthHandBookMediaListResult;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshGrowthRecordListEvent;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.api.request.GrowthHandBookCreateRequest;
import com.lorlara.module_handbook.api.request.HandBookMediaCompleteInfoRequest;
import com.lorlara.module_handbook.api.request.HandBookMediaListRequest;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ui.adapter.HandBookMediaItem;
import com.lorlara.module_handbook.ui.adapter.HandBookVideoSelectAdapter;
import com.lorlara.module_handbook.ui.widget.popup.GrowthRecordFilterPopup;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shares the selection map, the type counters and the paging counters across its
 * network callbacks, EventBus handler and adapter listeners.
 */
public class HandBookMediaSelectActivity extends BaseActivity {


    @BindView(3275)
    ImageView mBtnClose;
    @BindView(4110)
    TextView mTvSelectNum;
    @BindView(4111)
    TextView mTvSelectNumTip;
    @BindView(4119)
    TextView mTvSure;
    @BindView(3839)
    FrameLayout mRlToolbar;
    @BindView(3623)
    LinearLayout mLnJumpToFilterActivity;
    @BindView(4060)
    StateButton mTvFilterNum;
    @BindView(4059)
    TextView mTvFilter;
    @BindView(3519)
    ImageView mIvDownArrow;
    @BindView(3636)
    LinearLayout mLnUnableEdit;
    @BindView(3861)
    RecyclerView mRvHandbookVideo;

    @BindView(3944)
    StatusView mStatusView;
    @BindView(3958)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(3823)
    RelativeLayout mRlBottom;


    /**
     * Built over mediaItems; the click handlers look up mediaItems by the adapter position they
     * receive.
     */
    private HandBookVideoSelectAdapter adapter;

    /**
     * Grid rows: type 1 rows carry a date label for the pinned header decoration, and type 2 rows
     * wrap one media bean.
     */
    private List<HandBookMediaItem> mediaItems = new ArrayList<>();

    /**
     * Rebuilt by collectSelectedMedia on each submit and sorted there by objectTime; its first
     * entry supplies the cover.
     */
    private List<GrowthHandBookMediaListResult.ListBean> mediaBeans = new ArrayList<>();

    /**
     * Filled in selectedItems' iteration order, like mediaIds, so the order of these two lists
     * doesn't follow the sorted mediaBeans.
     */
    private List<String> objectIds = new ArrayList<>();
    private List<String> mediaIds = new ArrayList<>();

    /**
     * Keyed by media id and kept across page reloads and refreshes, so buildMediaItems can restore
     * the check state of rows that are fetched again.
     */
    private Map<String, HandBookMediaItem> selectedItems = new HashMap<>();
    /**
     * Together with selectedImageCount, raised and lowered only for media types 2 and 1;
     * updateSelectCount clamps both at zero.
     */
    private int selectedVideoCount = 0;
    private int selectedImageCount = 0;
    /**
     * 最大选中视频数
     */
    private int maxVideoNum = 8;
    /**
     * 最大选中图片数
     */
    private int maxImageNum = 30;

    /**
     * Holds the cover upload so onDestroy can cancel it if the screen closes mid-upload.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Stays null until the service status request succeeds; showFilterPopup does nothing while it
     * is null.
     */
    private TeacherServiceListResult serviceStatus;
    /**
     * Both are set by parseIntent: a non-empty handbook id extra switches the screen to editing
     * that handbook.
     */
    private boolean isEditMode = false;
    private String handBookId;

    /**
     * Reset to 33 on every refresh; finishLoad compares each page's bean count with it to decide
     * whether more pages follow.
     */
    private int pageSize = 33;//每页素材数量
    /**
     * Next page number to append below the loaded range; it moves up by one per downward load and
     * is reset to 1 on refresh.
     */
    private int currentPage = 1;//请求的页

    /**
     * Filter date, where 0 means no date filter; it is sent to the server only while filterChanged
     * is true.
     */
    private int startTime = 0;
    /**
     * Object type filter sent with every list request; an event carrying a null list leaves the
     * previous list in place.
     */
    private List<String> objectTypes = new ArrayList<>();
    /**
     * Set by a filter event and cleared by the first list response after it, so only that one
     * request carries the date and later pages are fetched by number with date 0.
     */
    private boolean filterChanged = false;
    /**
     * Number of the next page above the loaded range; 0 means nothing is left above, which blocks
     * up-fetch and allows pull-to-refresh.
     */
    private int upPage = 0;


    /**
     * Opens the screen in create mode, because no handbook id extra is set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HandBookMediaSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode for the given handbook; parseIntent reads this extra.
     */
    public static void start(Context context, String handbookId) {
        Intent intent = new Intent(context, HandBookMediaSelectActivity.class);
        intent.putExtra("EXTRA_HAND_BOOK_ID", handbookId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.handbook_activity_handbook_media_select;
    }

    /**
     * parseIntent must run before getData because getData branches on isEditMode, and the views
     * must be set up before any response reaches the adapter. Registration here is matched by the
     * unregister in onDestroy.
     */
    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        parseIntent();
        initStatusView();
        initRefresh();
        initRecyclerView();
        getData();
    }


    /**
     * Back asks for confirmation instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Fast repeated taps are dropped before dispatching to close, submit or the filter popup.
     */
    @OnClick({3275/*btn_close*/, 4119, 3623})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.btn_close) {
            showExitDialog();
        } else if (view.getId() == R.id.tv_sure) {
            submitSelection();
        } else if (view.getId() == R.id.ln_jumpToFilterActivity) {
            showFilterPopup();
        }
    }

    /**
     * Filled on submit and passed on to the next screen; in edit mode handleDetailResult replaces
     * it with the server's handbook detail, so the fields loaded there carry into the submission.
     */
    private GrowthHandBookCreateRequest createRequest = new GrowthHandBookCreateRequest();
    /**
     * 上次日期标签
     */
    private String lastDateLabel = "";

    /**
     * 退出确认弹窗
     */
    private void showExitDialog() {
        // Cancel only dismisses the dialog; confirm finishes the activity and drops the selection.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_finish_exit));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 完成选择，请求所选素材的记录详情
     */
    private void submitSelection() {
        // Nothing happens until at least one item is selected; the sure button's selected state
        // reflects the same condition.
        if (selectedItems.isEmpty()) {
            return;
        }
        collectSelectedMedia();
        // The loading dialog stays up through the record request and any cover download and
        // upload, and is hidden on their error paths.
        showLoadingDialog(false);
        HandBookMediaCompleteInfoRequest handBookMediaCompleteInfoRequest = new HandBookMediaCompleteInfoRequest();
        handBookMediaCompleteInfoRequest.setStudentId(UserManager.getStudentId());
        handBookMediaCompleteInfoRequest.setObjectIdList(objectIds);
        // Asks the server for the full records of the selected media's object ids; onRecordsLoaded
        // builds the create request from the reply.
        addDisposable(EasyHttp.post("v1/growth_handbook/get_record_by_ids")
                .params("data", GsonUtils.toJson(handBookMediaCompleteInfoRequest))
                .execute(new SimpleCallBack<GrowthRecordListResult>() {
                    @Override
                    public void onSuccess(GrowthRecordListResult result) {
                        onRecordsLoaded(result);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * 日志详情获取完毕
     *
     * @param result 日志详情
     */
    private void onRecordsLoaded(GrowthRecordListResult result) {
        // A null result returns at once without hiding the loading dialog.
        if (result == null) {
            return;
        }
        try {
            // Only edit mode sets the handbook id, so the next screen can tell an update from a
            // new handbook.
            if (isEditMode) {
                createRequest.setHandbookId(handBookId);
                createRequest.setEditMode(true);
            } else {
                createRequest.setEditMode(false);
            }
            createRequest.setMediaIdList(mediaIds);
            createRequest.setMediaInfoList(mediaBeans);
            createRequest.setMediaCompleteInfoResult(result);
            List<GrowthRecordListResult.ListBean> datas = result.getList();
            // Start and end times come from the first and last records in the order the server
            // returned them, and are left unset when the list is empty.
            if (datas != null && datas.size() > 0) {
                createRequest.setStartTime(datas.get(0).getTime());
                createRequest.setEndTime(datas.get(datas.size() - 1).getTime());
            }
            boolean needDownloadCover = false;
            // mediaBeans is sorted oldest first, so the cover comes from the earliest pick. For
            // example, a video at objectTime 300 and an image at 100 put the image first, and its
            // url becomes the cover with no download.
            if (mediaBeans.size() > 0) {
                String coverUrl;
                if (mediaBeans.get(0).getMediaType() == 1) {//第一个媒体项是图片，直接用作封面
                    coverUrl = mediaBeans.get(0).getMediaInfo().getUrl();
                } else {//否则下载视频封面后重新上传
                    coverUrl = mediaBeans.get(0).getMediaInfo().getCoverUrl();
                    needDownloadCover = true;
                }
                createRequest.setCoverUrl(coverUrl);
            }
            // A video cover is first stored under a new upload key, and navigation waits for that;
            // an image cover navigates at once.
            if (needDownloadCover) {
                downloadCoverAndUpload();
            } else {
                hideLoadingDialog();
                goToCompleteInfo(createRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
        }
    }

    /**
     * Downloads the first video's cover through its CDN url into one fixed cache file, which each
     * submit overwrites. Only a completed download goes on to uploadCover, and an error just hides
     * the dialog.
     */
    private void downloadCoverAndUpload() {
        String downloadPath = StoragePaths.CACHE_DIR + "/videoCover.jpg";
        String downloadUrl = ImageUrlUtils.toCdnUrl(createRequest.getCoverUrl());

        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(downloadPath);
        builder.setUrl(downloadUrl);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onError(Throwable t) {
                hideLoadingDialog();
            }

            @Override
            public void onComplete() {
                uploadCover(downloadPath);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int progress, int max, long speed) {

            }
        });
        builder.build().createTask().start();
    }

    /**
     * Type 1 is passed to HandBookCompleteInfoActivity together with the assembled request.
     */
    private void goToCompleteInfo(GrowthHandBookCreateRequest growthHandBookCreateRequest) {
        HandBookCompleteInfoActivity.start(this, 1, growthHandBookCreateRequest);
    }

    /**
     * Uploads the downloaded cover under the family-school image directory and keeps the task for
     * cancellation. On success the cover url is replaced by the uploaded object key rather than a
     * full url before navigating; on failure only the dialog is hidden.
     */
    private void uploadCover(final String coverFileName) {
        String objectKey = com.lorlara.library_base.utils.ImageUrlUtils.familySchoolImageDir();
        String fileName = FileUtils.getFileName(coverFileName);
        uploadTask = MeishaFileUploader.getInstance().uploadFile(this, objectKey, coverFileName, fileName, new MeishaFileUploadListener() {

            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoadingDialog();
                //上传成功
                String url = request.getObjectKey();
                createRequest.setCoverUrl(url);
                goToCompleteInfo(createRequest);
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String errorInfo) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Fetched from a separate base url, and the raw JSON is parsed by hand: code 0 fills
     * serviceStatus, and any other code shows the server's msg. Network errors are ignored, which
     * leaves serviceStatus null and the filter button inert until a retry succeeds.
     */
    private void requestServiceStatus() {
        OnlyStudentIDRequest onlyChildrenIDRequest = new OnlyStudentIDRequest();
        onlyChildrenIDRequest.setStudentId(UserManager.getStudentId());
        addDisposable(EasyHttp.post("app/ms_tech/v1/parents/service/status")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(onlyChildrenIDRequest))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                serviceStatus = GsonUtils.fromJson(jsonObject.optString("data"), TeacherServiceListResult.class);
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                }));

    }

    /**
     * Unregisters from EventBus so filter events stop reaching this destroyed instance, and
     * cancels any cover upload still in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * Also serves as the status view's retry action, so a retry repeats the service status request
     * as well. The unable-edit bar is hidden in both modes.
     */
    private void getData() {
        requestServiceStatus();
        if (isEditMode) {//编辑手册时请求手册详情
            mLnUnableEdit.setVisibility(View.GONE);
            requestHandbookDetail();
        } else {
            mLnUnableEdit.setVisibility(View.GONE);
            requestMediaList(true, false);
        }
    }

    /**
     * Loads the handbook being edited; a failure shows status 3 for a network error and status 2
     * otherwise.
     */
    private void requestHandbookDetail() {
        OnlyIDRequest onlyIDRequest = new OnlyIDRequest();
        onlyIDRequest.setId(handBookId);
        addDisposable(EasyHttp.post("v1/growth_handbook/get_video_handbook_detail")
                .params("data", GsonUtils.toJson(onlyIDRequest))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }

                    @Override
                    public void onSuccess(String s) {
                        handleDetailResult(s);
                    }
                }));
    }

    /**
     * The callback delivers a raw string, so the ApiResult wrapper is parsed here with a TypeToken
     * to keep its generic type.
     */
    private void handleDetailResult(String s) {
        //数据解析
        Type type = new TypeToken<ApiResult<GrowthHandBookCreateRequest>>() {
        }.getType();
        ApiResult<GrowthHandBookCreateRequest> apiResult = GsonUtils.fromJson(s, type);
        int code = apiResult.getCode();
        GrowthHandBookCreateRequest detailRequest = apiResult.getData();
        // On success the detail becomes createRequest and each non-null media it lists is
        // preselected, counted by type, and skipped if its id is already in the map. The media
        // list is requested only after this, so its rows render already checked.
        if (code == 0) {
            createRequest = detailRequest;
            for (int i = 0; i < detailRequest.getMediaInfoList().size(); i++) {
                GrowthHandBookMediaListResult.ListBean data = detailRequest.getMediaInfoList().get(i);
                HandBookMediaItem item = new HandBookMediaItem(2, data);
                if (data != null && !selectedItems.containsKey(item.getMediaId())) {
                    if (data.getMediaType() == 1) {//图片
                        selectedImageCount++;
                    } else if (data.getMediaType() == 2) {
                        selectedVideoCount++;
                    }
                    selectedItems.put(item.getMediaId(), item);
                }
            }
            updateSelectCount();
            requestMediaList(true, false);
        } else {
            handleSaveError(code, detailRequest);
        }
    }

    /**
     * 手册详情请求失败时的处理，-5001 表示手册已被删除
     */
    private void handleSaveError(int code, GrowthHandBookCreateRequest growthHandBookCreateRequest) {
        // The toast names who deleted the handbook, with an English and a Chinese wording. Posting
        // RefreshHandBooListEvent lets the handbook list reload before this screen finishes.
        if (code == -5001) {
            String relation = growthHandBookCreateRequest.getRelation();
            String userName = growthHandBookCreateRequest.getUserName();
            String updaterName = UserManager.getUserInfo().getName();
            if (LanguageUtils.isEnglishMode()) {
                ToastUtils.showShort("Fail to save, it has been deleted by " + relation + ".");

            } else {
                ToastUtils.showShort("保存失败,该手册已被" + updaterName + "的" + relation + userName + "删除");
            }
            EventBus.getDefault().post(new RefreshHandBooListEvent());
            finish();
        } else {
            mStatusView.showStatus(2);

        }
    }

    /**
     * Retry reruns the whole data load for the current mode.
     */
    private void initStatusView() {
        mStatusView.setBackgroundColor(getResources().getColor(R.color.gray_FFF5F5F5));
        mStatusView.setOnRetryClickListener(v -> {
            getData();
        });
    }

    /**
     * Pull-to-refresh restarts paging at page 1; finishLoad turns it off while pages above remain
     * unloaded.
     */
    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            requestMediaList(true, false);
        });

    }

    private void initRecyclerView() {
        adapter = new HandBookVideoSelectAdapter(mediaItems);
        // The grid has three columns, and the pinned header decoration is built for item type 1,
        // the date label rows that buildMediaItems inserts.
        mRvHandbookVideo.setLayoutManager(new GridLayoutManager(HandBookMediaSelectActivity.this, 3));
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.handbook_shape_divider_handbook_video_select)
                .enableDivider(true)
                .disableHeaderClick(false)
                .create();
        mRvHandbookVideo.addItemDecoration(decoration);
        mRvHandbookVideo.setAdapter(adapter);
        ((SimpleItemAnimator) mRvHandbookVideo.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            //媒体项点击
            onMediaClick(position);
        });
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            //选择框点击
            onSelectClick(v, position);
        });
        // Load-more waits 500 ms, then appends the page at currentPage.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRvHandbookVideo.postDelayed(() -> {
                    requestMediaList(false, false);
                }, 500);
            }
        });
        adapter.getUpFetchModule().setUpFetchEnable(true);
        // Up-fetch does nothing while upPage is 0; otherwise it marks itself busy and, after 500
        // ms, requests page upPage to prepend.
        adapter.getUpFetchModule().setOnUpFetchListener(() -> {
            if (upPage == 0) {
                return;
            }
            adapter.getUpFetchModule().setUpFetching(true);
            mRvHandbookVideo.postDelayed(() -> {
                requestMediaList(false, true);
            }, 500);
        });
    }

    /**
     * 媒体项点击 看大图和视频
     */
    private void onMediaClick(int position) {
        // Rows without a media bean are ignored. Images open from their raw url, while videos and
        // their covers are passed through the CDN url mapping.
        GrowthHandBookMediaListResult.ListBean media = mediaItems.get(position).getListBean();
        if (media == null) return;
        switch (media.getMediaType()) {
            case 1: //图片
                WatchBigImageActivity.start(this, media.getMediaInfo().getUrl());
                break;
            case 2: //视频
                WatchVideoActivity.start(this,
                        ImageUrlUtils.toCdnUrl(media.getMediaInfo().getUrl()),
                        ImageUrlUtils.toCdnUrl(media.getMediaInfo().getCoverUrl()));
                break;
        }
    }

    /**
     * Only taps on the check box count. Selecting is refused with a toast once the count for that
     * type reaches its maximum, so with 30 images picked a 31st stays unchecked. Media of any type
     * other than 1 or 2 is added to the map without touching either counter.
     */
    private void onSelectClick(View ivCheck, int position) {
        if (ivCheck.getId() == R.id.iv_check) {
            HandBookMediaItem item = mediaItems.get(position);
            GrowthHandBookMediaListResult.ListBean media = item.getListBean();
            if (media == null) return;
            //媒体项点击选择
            int type = media.getMediaType();
            boolean isSelected = item.isSelected();
            if (!isSelected) {
                if (type == 1) {//图片
                    if (selectedImageCount >= maxImageNum) {
                        ToastUtils.showShort(getString(R.string.hand_book_select_max_num_tip, maxImageNum, maxVideoNum));
                        return;
                    }
                    selectedImageCount++;
                } else if (type == 2) {
                    if (selectedVideoCount >= maxVideoNum) {
                        ToastUtils.showShort(getString(R.string.hand_book_select_max_num_tip, maxImageNum, maxVideoNum));
                        return;
                    }
                    selectedVideoCount++;
                }
                selectedItems.put(item.getMediaId(), item);
            } else {
                if (type == 1) {//图片
                    selectedImageCount--;
                } else if (type == 2) {//视频
                    selectedVideoCount--;
                }
                selectedItems.remove(item.getMediaId());
            }
            updateSelectCount();
            // The flag is flipped only after the limit checks pass, so a refused tap leaves the
            // row unchanged.
            mediaItems.get(position).setSelected(!isSelected);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 打开筛选面板
     */
    private void showFilterPopup() {
        // Needs the service status, because the popup is restored from it. Type 2 marks the filter
        // data as this screen's, matching the check in onRefreshGrowthMediaList.
        if (serviceStatus == null) {
            return;
        }
        RefreshGrowthRecordListEvent data = new RefreshGrowthRecordListEvent();
        data.setStartTime(startTime);
        data.setObjectTypeList(objectTypes);
        data.setType(2);
        GrowthRecordFilterPopup filterPopup = new GrowthRecordFilterPopup(this);
        filterPopup
                .restoreFilter(data, serviceStatus, mRlToolbar);
        // The arrow turns 0 to 180 on open and 180 to 360 on dismiss, but only while it is
        // visible; it is hidden whenever the filter count badge is shown.
        if (mIvDownArrow.getVisibility() == View.VISIBLE) {
            ObjectAnimator downMove = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 0, 180);
            downMove.setDuration(300);
            downMove.start();
        }
        filterPopup.setFilterCountListener(new GrowthRecordFilterPopup.FilterCountListener() {
            @Override
            public void onCountChanged(int count) {
                updateFilterCount(count);
            }
        });
        filterPopup
                .getPopupWindow()
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mIvDownArrow.getVisibility() == View.VISIBLE) {
                            ObjectAnimator downMove = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 180, 360);
                            downMove.setDuration(300);
                            downMove.start();
                        }
                    }
                });

    }

    /**
     * 更新筛选条件数量的显示
     */
    private void updateFilterCount(int filterNum) {
        // A positive count shows the number badge in place of the arrow and colours the filter
        // label blue; zero or less restores the arrow and the black label.
        if (filterNum > 0) {
            mTvFilterNum.setText("" + filterNum);
            mTvFilter.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvFilterNum.setVisibility(View.VISIBLE);
            mIvDownArrow.setVisibility(View.GONE);
        } else {
            mTvFilter.setTextColor(getResources().getColor(R.color.black_FF333333));
            mTvFilterNum.setVisibility(View.GONE);
            mIvDownArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clamps both counters at zero before showing them, then marks the sure button selected when
     * either counter is non-zero.
     */
    private void updateSelectCount() {
        selectedImageCount = selectedImageCount < 0 ? 0 : selectedImageCount;
        selectedVideoCount = selectedVideoCount < 0 ? 0 : selectedVideoCount;
        mTvSelectNum.setText(getString(R.string.hand_book_select_max_num, selectedImageCount, selectedVideoCount));
        mTvSelectNumTip.setText(getString(R.string.hand_book_select_max_num_tip, maxImageNum, maxVideoNum));
        mTvSure.setSelected(selectedImageCount != 0 || selectedVideoCount != 0);
    }

    /**
     * Applies a filter event of type 2: the count is the number of object types, plus one for a
     * set date, minus one if examReport is listed. For example, examReport plus one other type
     * with a date gives 2 + 1 - 1 = 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGrowthMediaList(RefreshGrowthRecordListEvent data) {
        if (data != null && data.getType() == 2) {
            startTime = data.getStartTime();
            if (data.getObjectTypeList() != null) {
                objectTypes = data.getObjectTypeList();
            }
            int filterNum = objectTypes.size();
            if (startTime != 0) {
                filterNum++;
            }
            if (objectTypes.contains("examReport")) {
                filterNum -= 1;
            }
            updateFilterCount(filterNum);
            // filterChanged makes the coming refresh send the date, and its response then moves
            // the paging counters to the page the server returned.
            filterChanged = true;
            mStatusView.showStatus(1);
            requestMediaList(true, false);
        }
    }


    /**
     * A missing or empty handbook id keeps create mode. updateSelectCount runs here so the
     * counters show 0 and 0 before any data arrives.
     */
    private void parseIntent() {
        if (getIntent() == null) return;
        handBookId = getIntent().getStringExtra("EXTRA_HAND_BOOK_ID");
        if (!TextUtils.isEmpty(handBookId)) {
            isEditMode = true;
        }
        updateSelectCount();
    }

    /**
     * 结束加载
     */
    private void finishLoad(int listSize, boolean isRefresh) {
        // The second argument is the up-fetch flag from onMediaListLoaded, so a true value updates
        // the up-fetch module and false updates load-more. listSize counts server beans, not grid
        // rows with headers, and a size larger than pageSize changes neither module.
        mRlBottom.setVisibility(View.VISIBLE);

        if (listSize == pageSize) {//当前页已满，可能还有更多
            if (isRefresh) {
                adapter.getUpFetchModule().setUpFetching(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else if (listSize < pageSize) { //数据小于一页 表示没有更多
            if (isRefresh) {
                adapter.getUpFetchModule().setUpFetchEnable(false);

            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        // currentPage - upPage is 2 only right after the first page of a refresh has been
        // appended, whichever page the server returned. This is the one point where the empty or
        // content status is decided.
        if (currentPage - upPage == 2) {//首次加载后，数据为空时显示空状态
            if ((adapter.getData() == null || adapter.getData().size() == 0)) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        }
        if (upPage > 0) {//上方还有未加载的页
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);

        }


    }

    /**
     * 请求全部媒体合集
     */
    private void requestMediaList(boolean isRefresh, boolean isUpFetch) {
        // A refresh resets the page counters, the page size and the last header label, so the
        // first item of the new list gets a date header again.
        if (isRefresh) {
            currentPage = 1;
            upPage = 0;
            pageSize = 33;
            lastDateLabel = "";
        }
        HandBookMediaListRequest listRequest = new HandBookMediaListRequest();
        listRequest.setStudentId(UserManager.getStudentId());
        listRequest.setDate(filterChanged ? startTime : 0);
        listRequest.setObjectTypeList(objectTypes);
        listRequest.setPerPage(pageSize);
        // An up-fetch asks for page upPage; every other request asks for currentPage.
        listRequest.setCurrentPage(isUpFetch ? upPage : currentPage);

        addDisposable(EasyHttp.post("v2/growth_handbook/get_media_list")
                .params("data", GsonUtils.toJson(listRequest))
                .execute(new SimpleCallBack<GrowthHandBookMediaListResult>() {
                    @Override
                    public void onSuccess(GrowthHandBookMediaListResult result) {
                        onMediaListLoaded(isRefresh, isUpFetch, result);
                    }


                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // The error status is shown only while the status view is visible, so a
                        // failed later page keeps the loaded grid. The refresh and up-fetch
                        // indicators are stopped, and load-more is always marked failed.
                        if (mStatusView.getVisibility() == View.VISIBLE) {
                            mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                        }
                        if (isRefresh) {
                            mSmartRefreshLayout.finishRefresh(false);
                        }
                        if (isUpFetch) {
                            adapter.getUpFetchModule().setUpFetching(false);
                        }
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }));
    }

    /**
     * 媒体合集请求完毕
     */
    private void onMediaListLoaded(boolean isRefresh, boolean isUpFetch, GrowthHandBookMediaListResult result) {
        // A null result or list returns without finishing the refresh spinner or the load modules.
        if (result == null || result.getList() == null) {
            return;
        }
        // The old rows are cleared only once the new page has arrived, so a failed refresh keeps
        // the previous grid.
        if (isRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            mSmartRefreshLayout.finishRefresh();
        }
        //1 生成列表项
        List<HandBookMediaItem> newData = buildMediaItems(isUpFetch, result);
        //2 更新页数
        if (isUpFetch) {
            upPage--;
            adapter.addData(0, newData);
        } else {
            currentPage++;
            adapter.addData(newData);
        }
        updatePagingInfo(result);
        finishLoad(result.getList().size(), isUpFetch);
    }

    /**
     * Date header rows are added only for downward loads: the first bean gets a header, and so
     * does each bean whose label differs from lastDateLabel. Labels A, A, B become header A, item,
     * item, header B, item. Up-fetched beans get no headers and land above the first existing
     * header.
     */
    private List<HandBookMediaItem> buildMediaItems(boolean isUpFetch, GrowthHandBookMediaListResult result) {
        List<HandBookMediaItem> mediaItems = new ArrayList<>();
        for (int i = 0; i < result.getList().size(); i++) {
            GrowthHandBookMediaListResult.ListBean growthMediaListResult = result.getList().get(i);
            if (growthMediaListResult != null) {
                if (!isUpFetch) { //非向上加载时，在日期变化处插入日期标题项
                    if (TextUtils.isEmpty(lastDateLabel)) {
                        lastDateLabel = TimeUtils.formatYear(growthMediaListResult.getObjectTime());
                        mediaItems.add(new HandBookMediaItem(1, lastDateLabel));
                    }
                    String currentDateLabel = TimeUtils.formatYear(growthMediaListResult.getObjectTime());
                    if (!lastDateLabel.equals(currentDateLabel)) {
                        lastDateLabel = currentDateLabel;
                        mediaItems.add(new HandBookMediaItem(1, lastDateLabel));
                    }
                }
                // The check state comes from the selection map, so earlier picks stay checked
                // after a refresh or a filter change.
                boolean isItemSelected = selectedItems.containsKey(growthMediaListResult.getMediaId());
                HandBookMediaItem item = new HandBookMediaItem(2, growthMediaListResult);
                item.setSelected(isItemSelected);
                mediaItems.add(item);
            }
        }
        return mediaItems;
    }

    /**
     * 更新页面信息
     */
    private void updatePagingInfo(GrowthHandBookMediaListResult result) {
        // Only the first response after a filter change resets paging around the server's current
        // page. For example, page 5 gives upPage 4 and currentPage 6, so up-fetch can load pages 4
        // down to 1 while load-more continues from 6.
        if (filterChanged) {
            filterChanged = false;
            upPage = result.getCurrentPage() - 1;
            currentPage = result.getCurrentPage() + 1;
        }
    }

    /**
     * 收集选中的媒体项
     */
    private void collectSelectedMedia() {
        // Rebuilds all three lists from the selection map, skipping items without a bean, then
        // sorts only mediaBeans by objectTime in ascending order.
        objectIds.clear();
        mediaIds.clear();
        mediaBeans.clear();
        for (HandBookMediaItem handBookMediaItem : selectedItems.values()) {
            if (handBookMediaItem.getListBean() != null) {
                mediaBeans.add(handBookMediaItem.getListBean());
                objectIds.add(handBookMediaItem.getListBean().getObjectId());
                mediaIds.add(handBookMediaItem.getMediaId());
            }
        }
        Collections.sort(mediaBeans, new Comparator<GrowthHandBookMediaListResult.ListBean>() {
            @Override
            public int compare(GrowthHandBookMediaListResult.ListBean o1, GrowthHandBookMediaListResult.ListBean o2) {
                return o1.getObjectTime() - o2.getObjectTime();
            }
        });
    }

}
