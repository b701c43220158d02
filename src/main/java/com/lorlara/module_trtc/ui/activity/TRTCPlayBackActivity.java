/*
 * Plays back the recordings of a finished live session and shows its past chat comments. initView2
 * reads the live id and then starts two independent POST requests, one for the session detail and
 * one for the latest 50 comments. Their callbacks fill the teacher header, the recording list and
 * the comment buffer in whichever order they return. The previous and next buttons move
 * currentVideoIndex through recordList and replay. The comment dialog is created lazily from the
 * buffered chatMessages and afterwards receives new comments directly. The window is fullscreen
 * and kept awake, and a landscape session rotates the screen one second after the detail is bound.
 */
package com.lorlara.module_trtc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.R2;
import com.lorlara.module_trtc.api.request.OnlyLiveIdRequest;
import com.lorlara.module_trtc.api.request.TRTCLiveCommetListRequest;
import com.lorlara.module_trtc.api.result.TRTCHistoryLiveDetailResult;
import com.lorlara.module_trtc.api.result.TRTCLiveCommetListResult;
import com.lorlara.module_trtc.bean.TRTCChattingBean;
import com.lorlara.module_trtc.ui.widget.dialog.TRTCCommentDialog;
import com.lorlara.module_trtc.ui.widget.jzvd.TRTCVideoPreviewJzvdStd;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TRTCPlayBackActivity extends BaseActivity {
    public static final String EXTRA_LIVE_ID = "EXTRA_LIVE_ID";
    @BindView(3636)
    StatusView mStatusView;
    @BindView(R2.id.jz_video_player)
    TRTCVideoPreviewJzvdStd mJZVideoPlayer;
    @BindView(R2.id.iv_next_video)
    ImageView mIvNextVideo;
    @BindView(R2.id.iv_previous_video)
    ImageView mIvPreviousVideo;
    @BindView(R2.id.iv_room_share)
    ImageView mIvRoomShare;
    @BindView(R2.id.iv_room_close)
    ImageView mIvRoomClose;
    @BindView(R2.id.iv_teacher_avatar)
    CircleImageView mIvTeacherAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;

    /**
     * Built on the first showCommentDialog call; onDestroy calls release on it if it exists.
     */
    private TRTCCommentDialog commentDialog;

    private boolean commentsLoaded = false;
    /**
     * Creation time in seconds used as the time cursor of the next comment request; 0 means use
     * the current time.
     */
    private int lastCommentTime = 0;
    /**
     * 聊天信息
     */
    private List<TRTCChattingBean> chatMessages = new ArrayList<>();
    /**
     * Taken from the first response's count; once it is positive, later responses leave it
     * unchanged.
     */
    private int totalComments = 0;

    /**
     * Index into recordList of the recording being played; the next and previous handlers change
     * it before playCurrentVideo checks its range.
     */
    private int currentVideoIndex = 0;
    private String teacherAvatar;
    private String teacherName;

    private String videoUrl;
    private String liveId;
    private String studentId;
    /**
     * 视频列表
     */
    private List<TRTCHistoryLiveDetailResult.RecordListBean> recordList = new ArrayList<>();
    /**
     * Runs the delayed autoplay and rotation tasks; onDestroy removes all of its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    private TRTCHistoryLiveDetailResult liveDetail;
    /**
     * Set to true once the session needs landscape, and passed to the share and comment dialogs.
     */
    private boolean landscape = false;


    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, TRTCPlayBackActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_activity_trtc_play_back;
    }

    @Override
    protected void initView2() {
        parseIntent();
        initRetry();
        //获取直播间详情
        loadLiveDetail();

        //历史聊天记录
        getCommentList();
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
        //  隐藏状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the status bar is hidden outright; older versions only make it
            // translucent.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void onCommentsLoaded(TRTCLiveCommetListResult result) {
        // Set before the list is processed, so showCommentDialog stops refetching once any page
        // has arrived.
        commentsLoaded = true;

        //记录评论总数量
        if (totalComments <= 0) {
            totalComments = result.getCount();
        }
        // The server list is reversed in place before conversion, so comments are passed on in the
        // opposite order to the response.
        Collections.reverse(result.getList());
        List<TRTCChattingBean> comments = new ArrayList<>();
        //设置聊天内容
        for (int i = 0; i < result.getList().size(); i++) {
            TRTCLiveCommetListResult.ListBean listBean = result.getList().get(i);
            TRTCChattingBean commentItemBean = new TRTCChattingBean();
            commentItemBean.setCreateTime(listBean.getCreateTime());
            commentItemBean.setSendUserId(listBean.getData().getCustomerId());
            commentItemBean.setSendUserName(listBean.getData().getName());
            commentItemBean.setSendUserAvatar(listBean.getData().getAvatar());
            commentItemBean.setSendUserSex(listBean.getData().getSex());
            commentItemBean.setContent(listBean.getData().getMessage());
            commentItemBean.setCustomerType(listBean.getData().getCustomerType());
            commentItemBean.setType(1);
            comments.add(commentItemBean);
            // Only the first comment after reversal, which was the last one in the response, sets
            // lastCommentTime for the next request.
            if (i == 0) {
                lastCommentTime = listBean.getCreateTime();
            }
        }
        // Before the dialog exists, comments collect in chatMessages, which the dialog is later
        // built from. After it exists, they go to the dialog through addComments instead.
        if (commentDialog != null) {
            commentDialog.addComments(comments);
        } else {
            chatMessages.addAll(comments);
        }
    }


    private void loadLiveDetail() {
        //历史直播详情
        OnlyLiveIdRequest request = new OnlyLiveIdRequest();
        request.setLiveId(liveId);
        PostRequest call = EasyHttp.post("v1/live/history_detail");
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCHistoryLiveDetailResult>() {
            @Override
            public void onSuccess(TRTCHistoryLiveDetailResult result) {
                // Any exception thrown while binding is printed and swallowed, leaving the status
                // view as it was.
                try {
                    liveDetail = result;
                    bindLiveDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                mStatusView.showStatus(error.isNetworkError() ? 3 : 2);
            }
        }));
    }


    private void initRetry() {
        // Retry reloads only the session detail, not the comments.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取直播间详情
                loadLiveDetail();
            }
        });
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
    }

    private void bindLiveDetail() {
        teacherAvatar = liveDetail.getCreateUserAvatar();
        teacherName = liveDetail.getCreateUserName();
        // recordList is replaced by the response's list, so the navigation buttons and
        // playCurrentVideo now work on this session's recordings.
        recordList = liveDetail.getRecordList();
        ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(teacherAvatar), mIvTeacherAvatar, R.mipmap.bg_default_user_avatar);
        if (!LanguageUtils.isEnglishMode()) {
            // Outside English mode, a teacher suffix is appended to the displayed name.
            teacherName = teacherName + "(老师)";
        }
        mTvTeacherName.setText(teacherName);
        // When the session type is 1, the share button is hidden but keeps its space in the
        // layout.
        mIvRoomShare.setVisibility((liveDetail.getType() == 1) ? View.INVISIBLE : View.VISIBLE);
        if (liveDetail.getRecordList().size() == 0) {
            mStatusView.showStatus(4);
        } else {
            mStatusView.showStatus(5);
            playCurrentVideo();
            // Proportion type 2 sets landscape at once, but the rotation waits one second after
            // playback is set up. Both Jzvd orientation statics become 0, the value of
            // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so fullscreen toggles stay in landscape.
            if (liveDetail.getProportionType() == 2) {
                landscape = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Jzvd.FULLSCREEN_ORIENTATION = 0;
                        Jzvd.NORMAL_ORIENTATION = 0;
                    }
                }, 1000);
            }
        }
    }

    private void showShareDialog() {
        if (liveDetail == null) {
            return;
        }
        //分享弹窗
        String title = liveDetail.getName();
        String content = TimeUtils.formatDateRange(liveDetail.getStartTime(), liveDetail.getEndTime());
        String url = WebUrls.getLiveDetailUrl(liveId, studentId);

        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setShareTip(getString(R.string.trtc_share_dialog_tip));
        builder.setTitle(title);
        builder.setDescription(content);
        builder.setShareUrl(url);
        //logo : 工程中图片名称
        builder.setResourceId(R.mipmap.ic_share_trtc);
        // Landscape sessions get the narrow share dialog layout.
        builder.setNarrow(landscape);
        builder.setHideQQ(true);
        builder.build().show();
    }

    private void playCurrentVideo() {
        // Does nothing before the detail arrives or when the index is outside recordList, for
        // example index 3 of a three-item list.
        if (liveDetail != null && currentVideoIndex >= 0 && currentVideoIndex < recordList.size()) {
            // Button visibility is updated from the new index before the player is set up.
            showNextPreviousVideoButton();
            videoUrl = recordList.get(currentVideoIndex).getMediaUrl();
            recordList.get(currentVideoIndex).getCoverUrl();
            JZDataSource jzDataSource = new JZDataSource(videoUrl);
            HashMap<String, String> headerMaps = new HashMap<>();
            // Every recording is requested with the same fixed referer header.
            headerMaps.put("referer", "https://video.example");
            jzDataSource.headerMap = headerMaps;
            // setUp with 0 loads the source, and playback then starts by simulating a start-button
            // click 100 ms later.
            mJZVideoPlayer.setUp(jzDataSource, 0);
            //自动播放
            handler.postDelayed(() -> mJZVideoPlayer.startButton.performClick(), 100);
        }
    }

    public void getCommentList() {

        // The first request uses the current time in seconds; later calls use lastCommentTime
        // taken from the previous page.
        if (lastCommentTime == 0) {
            lastCommentTime = (int) TimeUtils.currentTimeSeconds();
        }
        //获取聊天信息
        TRTCLiveCommetListRequest request = new TRTCLiveCommetListRequest();
        request.setLiveId(liveId);
        // Always requests page 1 with 50 items; successive calls move through history by the time
        // cursor instead of the page number.
        request.setCurrentPage(1);
        request.setPerPage(50);
        // The time is sent as a decimal string, so 1234 becomes "1234".
        request.setTime("" + lastCommentTime);

        PostRequest call = EasyHttp.post("v1/live/comment_list");
        call.params("data", GsonUtils.toJson(request));
        addDisposable(call.execute(new SimpleCallBack<TRTCLiveCommetListResult>() {
            @Override
            public void onSuccess(TRTCLiveCommetListResult result) {
                //设置内容消息
                onCommentsLoaded(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                mStatusView.showStatus(error.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * Hides both navigation buttons, the same state that showNextPreviousVideoButton sets for zero
     * or one recording.
     */
    public void hideNextPreviousVideoButton() {
        mIvPreviousVideo.setVisibility(View.GONE);
        mIvNextVideo.setVisibility(View.GONE);
    }


    /**
     * Back finishes the screen only when Jzvd.backPress() returns false.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Jzvd.releaseAllVideos() runs only when the activity is finishing, not when it is recreated for a
        // configuration change such as the landscape switch.
        if (isFinishing()) {
            Jzvd.releaseAllVideos();
        }
        // Drops the pending autoplay and rotation tasks so none of them runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing video gets a start-button click when the activity pauses, and nothing in
        // onResume clicks it again.
        if (mJZVideoPlayer != null && mJZVideoPlayer.state == Jzvd.STATE_PLAYING) {
            mJZVideoPlayer.startButton.performClick();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R2.id.iv_next_video, R2.id.iv_previous_video, R2.id.iv_room_share, R2.id.iv_room_close})
    public void onViewClicked(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_room_share) {
            //分享
            showShareDialog();
        } else if (vId == R.id.iv_previous_video) {
            //上一个
            currentVideoIndex--;
            playCurrentVideo();
        } else if (vId == R.id.iv_next_video) {
            //下一个
            currentVideoIndex++;
            playCurrentVideo();
        } else if (vId == R.id.iv_room_close) {
            finish();
        }
    }

    /**
     * 显示聊天信息
     */
    public void showCommentDialog() {
        // Comments are fetched again only if no page has arrived yet. The dialog is still built at
        // once from whatever chatMessages holds at that moment.
        if (!commentsLoaded) {
            getCommentList();
        }

        if (commentDialog == null) {
            // Built once with chatMessages and the landscape flag. setCommentCount receives
            // totalComments only here, at creation.
            commentDialog = new TRTCCommentDialog(this, chatMessages, "dsad", true, landscape);
            //设置评论数量
            commentDialog.setCommentCount(totalComments);
        }
        //设置聊天信息是否可以发送
        commentDialog.setCommentsEnabled(false);
        commentDialog.show();
    }

    /**
     * 设置上一个和下一个按钮
     */
    public void showNextPreviousVideoButton() {
        //没有数据或一个无需显示
        if (recordList.size() <= 1) {
            mIvPreviousVideo.setVisibility(View.GONE);
            mIvNextVideo.setVisibility(View.GONE);
        } else if (currentVideoIndex == 0) {
            //第一条数据
            mIvPreviousVideo.setVisibility(View.GONE);
            mIvNextVideo.setVisibility(View.VISIBLE);
        } else if (currentVideoIndex == recordList.size() - 1) {
            //当前就是最后一条
            mIvPreviousVideo.setVisibility(View.VISIBLE);
            mIvNextVideo.setVisibility(View.GONE);
        } else {
            //其他情况都显示
            mIvPreviousVideo.setVisibility(View.VISIBLE);
            mIvNextVideo.setVisibility(View.VISIBLE);
        }
    }

}
