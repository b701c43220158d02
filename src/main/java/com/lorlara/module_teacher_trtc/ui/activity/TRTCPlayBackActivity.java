/*
 * Plays back the recorded videos of a past live session and lets the viewer step through them,
 * share the session and read its comments. Opening the page reads the live id from the intent,
 * then sends the detail and comment requests side by side. showLiveDetail fills the header and
 * either shows an empty tip or starts the first recording. Comments are fetched 50 at a time,
 * keyed by commentCursorTime, which handleCommentList moves after each page. They are buffered in
 * chatMessages until the comment dialog exists, then prepended to it. currentVideoIndex is the
 * shared position that the previous, next and play methods change and check.
 */
package com.lorlara.module_teacher_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.R2;
import com.lorlara.module_teacher_trtc.api.request.TRTCLiveCommetListRequest;
import com.lorlara.module_teacher_trtc.api.result.TRTCHistoryLiveDetailResult;
import com.lorlara.module_teacher_trtc.api.result.TRTCLiveCommetListResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;
import com.lorlara.module_teacher_trtc.ui.widget.dialog.TRTCCommentDialog;
import com.lorlara.module_trtc.ui.widget.jzvd.TRTCVideoPreviewJzvdStd;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @Desc TRTC直播回放页面
 */
public class TRTCPlayBackActivity extends BaseActivity {

    @BindView(R2.id.jZVideoPlayerStandard)
    TRTCVideoPreviewJzvdStd mJZVideoPlayer;
    @BindView(R2.id.iv_previous_video)
    ImageView mIvPreviousVideo;
    @BindView(R2.id.iv_next_video)
    ImageView mIvNextVideo;
    @BindView(R2.id.iv_room_share)
    ImageView mIvRoomShare;
    @BindView(R2.id.iv_room_close)
    ImageView mIvRoomClose;
    @BindView(R2.id.iv_teacher_avatar)
    CircleImageView mIvTeacherAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(3675)
    StatusView mStatusView;
    /**
     * Intent key written by start and read by parseIntent.
     */
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";
    private String liveId; //直播id
    private String teacherAvatar; //老师头像
    private String createUserName; //创建人姓名
    private String speakerName; //主讲人姓名
    private TRTCHistoryLiveDetailResult liveDetail; //直播详情数据
    private TRTCCommentDialog commentDialog;
    /**
     * Set once any comment page arrives. showCommentDialog fetches only while it is still false.
     */
    private boolean commentListLoaded = false;
    /**
     * Time cursor in seconds for the comment request. 0 means unset, so the first request uses the
     * current time.
     */
    private int commentCursorTime = 0;
    /**
     * Comments gathered before the dialog exists. The dialog is created from this list.
     */
    private List<TRTCChattingBean> chatMessages = new ArrayList<>();
    /**
     * Taken from the first response that carries it, while the value is still zero or below. Later
     * responses do not change it.
     */
    private int totalCommentCount = 0;
    /**
     * Index into recordList of the video being played.
     */
    private int currentVideoIndex = 0;
    private List<TRTCHistoryLiveDetailResult.RecordListBean> recordList = new ArrayList<>();
    /**
     * Main-thread handler for the delayed start taps and the orientation switch. onDestroy clears
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Set for landscape sessions and passed to the share and comment dialogs.
     */
    private boolean isLandscape = false;
    private String shareParam;
    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_trtc_activity_trtc_play_back;
    }

    @Override
    protected void initView2() {
        parseIntent();
        initRetryListener();
        // Both requests start without waiting for each other, and both report errors on the same
        // status view.
        requestLiveDetail();
        getCommentList();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Full screen on Lollipop and above, translucent status bar below it. The screen is kept
        // on in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//顶部状态栏透明
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕亮度
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
    }

    /**
     * 请求直播详情
     */
    private void requestLiveDetail() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(liveId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/live/history_detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(
                postRequest.execute(new SimpleCallBack<TRTCHistoryLiveDetailResult>() {
                    @Override
                    public void onSuccess(TRTCHistoryLiveDetailResult response) {
                        // Exceptions while filling the views are caught and printed, so a
                        // malformed detail leaves the page as it was instead of crashing it.
                        try {
                            liveDetail = response;
                            showLiveDetail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException err) {
                        // Status 3 for network errors, 2 otherwise. The retry listener reloads
                        // only the detail.
                        mStatusView.showStatus(err.isNetworkError() ? 3 : 2);
                    }
                })
        );
    }

    /**
     * 点击重试的监听
     */
    private void initRetryListener() {
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLiveDetail();
            }
        });
    }

    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // The first call takes the current time. After a page arrives, the cursor holds a
        // comment's create time, so later calls continue from there.
        if (commentCursorTime == 0) {
            commentCursorTime = (int) TimeUtils.currentTimeSeconds();
        }
        TRTCLiveCommetListRequest request = new TRTCLiveCommetListRequest();
        request.setLiveId(liveId);
        // Always page 1 with 50 items. Moving through comments relies on the time value, not on
        // the page number.
        request.setCurrentPage(1);
        request.setPerPage(50);
        request.setTime(commentCursorTime + "");
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/live/comment_list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(
                postRequest.execute(new SimpleCallBack<TRTCLiveCommetListResult>() {
                    @Override
                    public void onSuccess(TRTCLiveCommetListResult response) {
                        //加载评论列表
                        handleCommentList(response);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException err) {
                        mStatusView.showStatus(err.isNetworkError() ? 3 : 2);
                    }
                })
        );
    }

    /**
     * 加载评论列表
     *
     * @param response
     */
    private void handleCommentList(TRTCLiveCommetListResult response) {
        commentListLoaded = true;
        // Only a total of zero or below is replaced, so the count from the first page sticks.
        if (totalCommentCount <= 0) {
            totalCommentCount = response.getCount();
        }
        // The list is reversed in place before conversion. The cursor then takes the create time
        // of the first element after reversal. For example, a response with times 300, 200, 100
        // becomes 100, 200, 300, and the cursor becomes 100.
        Collections.reverse(response.getList());
        List<TRTCChattingBean> lst = new ArrayList<>();
        for (int i = 0; i < response.getList().size(); i++) {
            TRTCLiveCommetListResult.ListBean bean = response.getList().get(i);
            TRTCChattingBean tmp = new TRTCChattingBean();
            tmp.setCreateTime(bean.getCreateTime());
            tmp.setSendUserId(bean.getData().getCustomerId());
            tmp.setSendUserName(bean.getData().getName());
            tmp.setSendUserAvatar(bean.getData().getAvatar());
            tmp.setSendUserSex(bean.getData().getSex());
            tmp.setContent(bean.getData().getMessage());
            tmp.setCustomerType(bean.getData().getCustomerType());
            tmp.setType(1);
            lst.add(tmp);
            if(i == 0) commentCursorTime = bean.getCreateTime();
        }
        // Once the dialog exists, new comments are placed ahead of the ones it already has. Before
        // that they collect in chatMessages, which the dialog starts from.
        if (commentDialog != null) {
            commentDialog.prependComments(lst);
        } else {
            chatMessages.addAll(lst);
        }
    }

    /**
     * 展示直播详情数据
     */
    private void showLiveDetail() {
        teacherAvatar = liveDetail.getCreateUserAvatar();
        createUserName = liveDetail.getCreateUserName();
        speakerName = liveDetail.getSpeakerName();
        recordList = liveDetail.getRecordList();
        ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(teacherAvatar), mIvTeacherAvatar, R.mipmap.bg_default_user_avatar);
        // The speaker name is used when present. Otherwise the creator name is used, with a
        // teacher suffix added when the app is not in English mode.
        if (!TextUtils.isEmpty(speakerName)) {
            mTvTeacherName.setText(speakerName);
        } else {
            if (!LanguageUtils.isEnglishMode()) {
                createUserName = createUserName + "(老师)";
            }
            mTvTeacherName.setText(createUserName);
        }
        // Share is made invisible but keeps its space when type is 1.
        mIvRoomShare.setVisibility(liveDetail.getType() == 1 ? View.INVISIBLE : View.VISIBLE);
        // With no recordings, status 4 is shown and a tip is chosen from the times in seconds. A
        // 20-second session gets the short tip. A session longer than 30 seconds that ended more
        // than 86400 seconds ago gets the long tip. Otherwise the layout's own tip text stays.
        if (liveDetail.getRecordList().size() == 0) {
            mStatusView.showStatus(4);
            TextView tv = (TextView) mStatusView.findViewById(R.id.tv_empty_tip);
            long liveTimeDiff = liveDetail.getRealEndTime() - liveDetail.getRealStartTime();
            if (liveTimeDiff <= 30) {
                tv.setText(getString(R.string.trtc_live_video_play_back_tip_short));
            } else if (liveTimeDiff > 30 && TimeUtils.currentTimeSeconds() - liveDetail.getRealEndTime() > 3600 * 24) {
                tv.setText(getString(R.string.trtc_live_video_play_back_tip_long));
            }
        } else {
            mStatusView.showStatus(5);
            playCurrentVideo();
            // Proportion type 2 switches to landscape one second after playback is set up. It also
            // sets both player orientation values to 0, Android's landscape constant, so the
            // player uses landscape in and out of full screen.
            if (liveDetail.getProportionType() == 2) {
                isLandscape = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Jzvd.FULLSCREEN_ORIENTATION = 0;
                        Jzvd.NORMAL_ORIENTATION = 0;
                    }
                }, 1000);
            }
        }
    }

    /**
     * 隐藏上一个和下一个视频按钮
     */
    public void hideNextPreviousVideoButton() {
        // Hides both step buttons. The next playCurrentVideo shows them again through
        // showNextPreviousVideoButton.
        mIvPreviousVideo.setVisibility(View.GONE);
        mIvNextVideo.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen. The page closes only
        // when the player does not consume the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Jzvd.releaseAllVideos runs only when the page is really finishing, not when it is recreated.
        if (isFinishing()) {
            Jzvd.releaseAllVideos();
        }
        // Drops pending start taps and the orientation switch so they cannot run on a destroyed
        // page. Then the comment dialog is released if it was ever created.
        handler.removeCallbacksAndMessages(null);
        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when the player exists and its state equals 5, by simulating a tap on its
        // start button.
        if (mJZVideoPlayer != null && mJZVideoPlayer.state == 5) {
            mJZVideoPlayer.startButton.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Launches the page with the live id stored under EXTRA_LIVE_ID.
     */
    public static void start(Context context, String liveId) {
        Intent starter = new Intent(context, TRTCPlayBackActivity.class);
        starter.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(starter);
    }

    @OnClick({R2.id.iv_room_share, R2.id.iv_room_close,
            R2.id.iv_previous_video, R2.id.iv_next_video})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_room_share) {
            shareLive();
        } else if (id == R.id.iv_previous_video) {//上一个视频
            // The index changes before playing. playCurrentVideo ignores an index outside
            // recordList, and the step buttons are hidden at each end of the list.
            currentVideoIndex--;
            playCurrentVideo();
        } else if (id == R.id.iv_next_video) {//下一个视频
            currentVideoIndex++;
            playCurrentVideo();
        } else if (id == R.id.iv_room_close) {
            finish();
        }
    }

    /**
     * 播放当前视频
     */
    private void playCurrentVideo() {
        // Plays only after the detail has loaded and the index is within recordList.
        if (liveDetail != null && currentVideoIndex >= 0 && currentVideoIndex < recordList.size()) {
            showNextPreviousVideoButton();
            videoUrl = recordList.get(currentVideoIndex).getMediaUrl();
            recordList.get(currentVideoIndex).getCoverUrl();
            // The data source carries a referer header for the media request.
            JZDataSource dataSource = new JZDataSource(videoUrl);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("referer", "https://media.example");
            dataSource.headerMap = headers;
            // setUp loads the source. Playback then starts with a simulated start tap 100 ms later
            // on the handler that onDestroy clears.
            mJZVideoPlayer.setUp(dataSource, 0);
            handler.postDelayed(() -> mJZVideoPlayer.startButton.performClick(), 100);
        }
    }

    /**
     * 分享直播
     */
    private void shareLive() {
        // Does nothing until the detail has loaded, since the title, the dates and the link come
        // from it.
        if (liveDetail == null) {
            return;
        }
        String shareTitle = liveDetail.getName();
        String shareContent = TimeUtils.formatDateRange(liveDetail.getStartTime(), liveDetail.getEndTime());
        String shareUrl = WebUrls.getLiveDetailUrl(liveId, shareParam);
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setShareTip(getString(R.string.trtc_share_dialog_tip));
        builder.setTitle(shareTitle);
        builder.setDescription(shareContent);
        builder.setShareUrl(shareUrl);
        builder.setResourceId(R.mipmap.ic_share_trtc);
        // The dialog uses its narrow form when the page is in landscape.
        builder.setNarrow(isLandscape);
        builder.setCancelable(true);
        ShareDialog shareDialog = builder.build();
        shareDialog.show();
    }

    /**
     * 显示评论列表
     */
    public void showCommentDialog() {
        // Starts a fetch if no page has arrived yet, but opens the dialog right away. The page
        // reaches the dialog later through prependComments.
        if (!commentListLoaded) {
            getCommentList();
        }
        // The dialog is built once, from chatMessages and the count known at that moment.
        if (commentDialog == null) {
            commentDialog = new TRTCCommentDialog(this, chatMessages, "dsad", true, isLandscape);
            commentDialog.setCommentCount(totalCommentCount);
        }
        // Commenting is turned off each time the dialog is shown.
        commentDialog.setCommentEnabled(false);
        commentDialog.show();
    }

    /**
     * 展示下一个和上一个按钮视频
     */
    public void showNextPreviousVideoButton() {
        // With 3 videos, index 0 shows only next, index 2 shows only previous, and index 1 shows
        // both. One video or none hides both buttons.
        if (recordList.size() <= 1) {
            mIvPreviousVideo.setVisibility(View.GONE);
            mIvNextVideo.setVisibility(View.GONE);
        } else if (currentVideoIndex == 0) {
            mIvPreviousVideo.setVisibility(View.GONE);
            mIvNextVideo.setVisibility(View.VISIBLE);
        } else if (currentVideoIndex == recordList.size() - 1) {
            mIvPreviousVideo.setVisibility(View.VISIBLE);
            mIvNextVideo.setVisibility(View.GONE);
        } else {
            mIvPreviousVideo.setVisibility(View.VISIBLE);
            mIvNextVideo.setVisibility(View.VISIBLE);
        }
    }
}
