/*
 * Plays one live broadcast in a PLVideoTextureView and keeps its page in step with a websocket
 * room. onCreate reads the LiveInfo extra, configures the player and builds the tabs and pager,
 * then posts WsManager.init; when the socket reports success, requestLiveStatus sends an Open
 * request and its callback handles every push. An Open push decides whether the live has ended, is
 * running or has not started, and that sets the flags paused, liveNotInProgress and liveEnded.
 * Those flags are then read by the retry handler, the network receiver, the auto-hide timer and
 * the lifecycle methods. Clicks, orientation changes and a share sheet drive the overlay,
 * fullscreen and sharing.
 */
package com.lorlara.camp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.normal.LiveInfo;
import com.lorlara.camp.bean.response.Live;
import com.lorlara.camp.bean.response.Total;
import com.lorlara.camp.custom.MediaController;
import com.lorlara.camp.custom.ScrollModeViewPager;
import com.lorlara.camp.fragment.LiveChartFragment;
import com.lorlara.camp.fragment.LiveDetailFragment;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.KeyBoardUtils;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.ScreenUtils;
import com.lorlara.camp.util.TextViewUtil;
import com.lorlara.camp.util.WXShareUtil;
import com.lorlara.camp.websocket.WsManager;
import com.lorlara.camp.websocket.common.ICallback;
import com.lorlara.camp.websocket.request.Action;
import com.lorlara.camp.websocket.request.Open;
import com.lorlara.camp.websocket.response.MessageResponse;
import com.lorlara.camp.wxapi.WXEntryActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * 直播详情
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, WsManager.SocketSuccessListener {
    /**
     * onDestroy sets this to null, which is why the retry handler checks it before reloading the
     * stream.
     */
    @BindView(R.id.PLVideoTextureView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.rl_controller_top)
    RelativeLayout rlControllerTop;
    @BindView(R.id.rl_controller_bottom)
    RelativeLayout rlControllerBottom;
    /**
     * Kept in step with mViewPager both ways: selecting a tab sets the page, and the
     * TabLayoutOnPageChangeListener added in initViewPager moves the tab when the page is swiped.
     */
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.vp_live)
    ScrollModeViewPager mViewPager;
    /**
     * Frame whose clicks feed the single and double click stream built in initPlayer. It stays
     * disabled until an Open push reports the live as running.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    /**
     * Enabled only in the running branch of the Open push handler. It is disabled again when the
     * live is ended, has not started, or hits error -875574520.
     */
    @BindView(R.id.ib_full_screen)
    ImageButton ibFullScreen;
    @BindView(R.id.tv_live_title)
    TextView tvLiveTitle;
    @BindView(R.id.btn_live_share)
    TextView btnLiveShare;
    @BindView(R.id.tv_live_person_count)
    TextView tvLivePersonCount;
    @BindView(R.id.ll_live_status)
    LinearLayout llLiveStatus;
    @BindView(R.id.iv_live_status)
    ImageView ivLiveStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_live_date)
    TextView tvLiveDate;
    /**
     * Shown when the live has ended and by error -875574520. It is hidden in the running and
     * not-started branches.
     */
    @BindView(R.id.bg_over)
    ImageView bgOver;
    /**
     * Shown only in the not-started branch of the Open push handler.
     */
    @BindView(R.id.bg_waiting)
    ImageView bgWaiting;
    @BindView(R.id.ll_live_info)
    LinearLayout llLiveInfo;

    /**
     * Passed as the "live-streaming" player option, and when 1 it also turns on
     * delay-optimization. It also sets the third MediaController argument to true.
     */
    private int liveMode = 1;

    private String videoUrl = "";

    /**
     * Starts true and is false only between onResume and onPause. Playback is started only while
     * it is false, and a retry that fires while it is true finishes the activity.
     */
    private boolean paused = true;

    /*
     * 直播数据是否已加载
     */
    public boolean dataLoaded = false;
    /*
     * 直播是否还未开始或已结束
     */
    public boolean liveNotInProgress = true;

    /*
     * 直播是否已结束
     */
    public boolean liveEnded = false;

    /**
     * These four are rebuilt by createShowAnimations and createHideAnimations right before each
     * showControllers or hideControllers call, which start them without a null check.
     */
    private TranslateAnimation slideInTopAnimation;
    private TranslateAnimation slideOutTopAnimation;
    private TranslateAnimation slideOutBottomAnimation;
    private TranslateAnimation slideInBottomAnimation;

    private MediaController mediaController;
    private int displayAspectRatio = 3;

    private int retryCount = 0;

    private Configuration lastConfiguration;

    /**
     * Decides whether a single click hides or shows the overlay. The timer hides the overlay only
     * while this is true, and returning to portrait sets it true again.
     */
    private boolean controllersVisible = true;

    private LiveDetailFragment detailFragment;

    private LiveChartFragment chartFragment;
    /**
     * Height read from the layout before initPlayer overwrites it with the 16:9 size.
     * restorePortraitLayout converts it with dip2px, treating it as dp.
     */
    private int videoHeight;
    private View shareView;
    /**
     * Built once in initShareDialog and shown again on every share click.
     */
    private BottomSheetDialog shareDialog;
    private NetWorkStateReceiver networkReceiver;

    //直播信息
    private LiveInfo liveInfo;
    //流、消息返回的数据
    private Live liveResponse;
    //分享相关的数据
    private String shareTitle;
    private String shareDigest;
    private String shareImageUrl;
    private String shareUrl;

    /**
     * 直播的PLMediaPlayer错误监听器
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case -2:
                    showErrorToast("Invalid URL !");
                    break;
                // Switches the view to the same disabled look as an ended live: overlay shown,
                // clicks and fullscreen off, bottom bar gone, controllersVisible false. It does
                // not retry.
                case -875574520:
                    LiveActivity.this.bgOver.setVisibility(View.VISIBLE);
                    flVideo.setEnabled(false);
                    flVideo.setClickable(false);
                    ibFullScreen.setClickable(false);
                    ibFullScreen.setEnabled(false);
                    rlControllerBottom.setVisibility(View.GONE);
                    controllersVisible = false;
                    break;
                case -111:
                    showErrorToast("Connection refused !");
                    break;
                case -110:
                    showErrorToast("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case -541478725:
                    showErrorToast("Empty playlist !");
                    break;
                case -11:
                    showErrorToast("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case -5:
                    showErrorToast("\u8fde\u63a5\u5931\u8d25");
                    isNeedReconnect = true;
                    break;
                case -825242872:
                    showErrorToast("Unauthorized Error !");
                    break;
                case -2001:
                    showErrorToast("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showErrorToast("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case -2003:
                    // Reconfigures the player with mediaCodec 0 instead of the intent's value
                    // (default 2) before retrying. No toast is shown for this code.
                    configurePlayer(0);
                    isNeedReconnect = true;
                    break;
                // Ignored with no toast and no retry.
                case -1:
                    break;
                default:
                    showErrorToast("unknown error !");
                    break;
            }
            if (isNeedReconnect) {
                retryPlayback();
            }
            return true;
        }
    };

    /**
     * A finished stream closes the page after a toast.
     */
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showErrorToast("Play Completed !");
            finish();
        }
    };

    /**
     * Does nothing with info events and returns false.
     */
    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
            return false;
        }
    };

    /**
     * Message 1 is the delayed reload queued by retryPlayback. It runs on the main looper, so it
     * can touch the views directly.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // If the page is paused when the retry fires, the activity finishes instead of
                // reloading.
                if (paused)
                    finish();
                else {
                    // With no network it queues another retry 500 ms later. This repeats until the
                    // network returns or the page pauses, and the pause then finishes the
                    // activity.
                    if (!NetUtil.isNetworkAvailable()) {
                        retryPlayback();
                    } else {
                        if (!paused) {
                            // Reloads from the Open push's stream path, not from the intent's
                            // video url, and only after an Open push has arrived.
                            if (mVideoView != null && liveResponse != null && liveResponse.data != null) {
                                mVideoView.setVideoPath(liveResponse.data.liveStreamingPath);
                                mVideoView.start();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Hides the overlay after 10 s with no touch; the one-second ticks do nothing. resetHideTimer
     * restarts it on every touch, on focus change and on configuration change.
     */
    private CountDownTimer hideControllerTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            if (controllersVisible && !liveNotInProgress) {
                // Must run before hideControllers, because the slide-out animations it uses are
                // built here.
                createHideAnimations();
                hideControllers();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        // Reads liveInfo before initViews, so the room id is in place when the socket later
        // reports success.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // On the first resume nothing starts, because liveNotInProgress is still true until an
        // Open push marks the live as running.
        if (!liveNotInProgress) {
            mVideoView.start();
        }
    }


    public boolean isLiveEnded() {
        return liveEnded;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting paused makes a pending retry finish the activity and stops the network receiver
        // from restarting playback.
        mVideoView.pause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the room and cancels the timer, so neither the socket nor the timer touches views
        // after this point.
        WsManager.getInstance().disconnect();
        if (hideControllerTimer != null)
            hideControllerTimer.cancel();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        mVideoView.stopPlayback();
        // Nulled after stopPlayback; the retry handler checks for null before using it.
        mVideoView = null;
    }


    /**
     * 配置选项
     *
     * @param mediaCodec 解码方式
     */
    private void configurePlayer(int mediaCodec) {
        // Called from initViews with the intent's "mediaCodec" value (default 2), and from error
        // -2003 with 0. The probesize is 128 * 1024 = 131072.
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10000);
        avOptions.setInteger("get-av-frame-timeout", 10000);
        avOptions.setInteger("probesize", 128 * 1024);
        avOptions.setInteger("live-streaming", liveMode);
        if (liveMode == 1)
            avOptions.setInteger("delay-optimization", 1);
        avOptions.setInteger("mediacodec", mediaCodec);

        avOptions.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(avOptions);
    }

    /**
     * 初始化分享对话框
     */
    private void initShareDialog() {
        // The sheet's two share rows route to onClick through this activity, and the QR row is
        // hidden.
        shareView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_campinfo_share, null, false);


        shareView.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        shareView.findViewById(R.id.ll_share_moment).setOnClickListener(this);
        shareView.findViewById(R.id.ll_share_qr).setVisibility(View.GONE);
        shareDialog = new BottomSheetDialog(this);
        shareDialog.setContentView(shareView);
    }

    private void initViews() {
        // The success listener is set here, before WsManager.init is posted below, so the first
        // success already reaches onSocketSuccess.
        WsManager.getInstance().setSocketSuccessListener(this);
        initHook();
        // Options are set before initPlayer attaches the listeners and sizes the view.
        configurePlayer(getIntent().getIntExtra("mediaCodec", 2));
        tvLivePersonCount = findViewById(R.id.tv_live_person_count);
        initPlayer();
        initShareDialog();
        // initTabs runs before initViewPager because the pager's page listener wraps mTabLayout.
        // It selects tab 0 before adding its own listener, so chartFragment, created later, is not
        // touched yet.
        initTabs();
        initViewPager();
        // The room is opened once the pager has made its pages: the room's answer reaches them
        // over EventBus, so they must be registered by then.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                WsManager.getInstance().init();
            }
        });
        // Registered last; onDestroy unregisters it.
        registerNetworkReceiver();
    }

    /**
     * 注册网络变化接收器
     */
    private void registerNetworkReceiver() {
        // Reuses an existing receiver instead of making a second one.
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining or losing focus restarts the 10 s hide countdown.
        resetHideTimer();
    }

    private void initHook() {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 请求直播信息并处理推送的消息
     */
    private void requestLiveStatus() {
        // Loading is shown through runOnUiThread, so this works whichever thread calls
        // onSocketSuccess.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });

        // Builds the Open request for this live's id; the id comes from the LiveInfo extra.
        Open open = new Open("Open", new Open.DataBean(liveInfo.getId(), "app"), 1, 100);
        // onSuccess receives every push in the room, not only the answer to Open. Each push
        // arrives as a JSON string and is handled on the UI thread.
        WsManager.getInstance().sendReq(Action.OPEN, open, new ICallback() {
            @Override
            public void onSuccess(final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        String jsonStr = (String) data;
                        // Pushes are told apart by their cmd, so a chat text that holds one of
                        // these words is still handled as a chat message.
                        if (jsonStr.contains("\"cmd\":\"Open\"")) {
                            // If parsing fails or the push has no data, the handler returns early:
                            // nothing is posted and dataLoaded stays false.
                            liveResponse = JSONUtil.fromJson(jsonStr, Live.class);

                            //更新分享相关的变量
                            if (liveResponse == null || liveResponse.data == null)
                                return;
                            shareTitle = liveResponse.data.shareTitle;
                            shareDigest = liveResponse.data.shareDigest;
                            shareImageUrl = liveResponse.data.banner;
                            shareUrl = liveResponse.data.shareUrl;

                            tvLiveTitle.setText(liveResponse.data.title);

                            // Times are compared in seconds. With startTime 1000 and endTime 2000:
                            // now 2500 takes the ended branch, 1500 the running branch and 500 the
                            // not-started branch. At exactly 1000 or 2000 no branch matches, and
                            // only the post and dataLoaded happen.
                            long currentDate = System.currentTimeMillis() / 1000;
                            if (currentDate > Long.valueOf(liveResponse.data.endTime)) {//直播已经结束
                                ivLiveStatus.setImageResource(R.drawable.icon_finished);

                                tvStatus.setText("直播已结束");
                                tvLivePersonCount.setText(liveResponse.data.historyCount + "人看过");
                                tvLivePersonCount.setTextColor(ContextCompat.getColor(LiveActivity.this, R.color.common_text_black_third));
                                tvLiveDate.setText("下次早点来哦~");
                                TextViewUtil.setDrawable(tvLivePersonCount, R.drawable.icon_people_grey);
                                llLiveStatus.setVisibility(View.VISIBLE);
                                bgOver.setVisibility(View.VISIBLE);
                                bgWaiting.setVisibility(View.GONE);
                                mVideoView.pause();
                                flVideo.setClickable(false);
                                flVideo.setEnabled(false);
                                ibFullScreen.setClickable(false);
                                ibFullScreen.setEnabled(false);
                                if (chartFragment != null)
                                    chartFragment.hideConsultBar();
                                // Ended: both flags true, so onResume, the receiver and the timer
                                // all leave the player alone.
                                liveNotInProgress = true;
                                liveEnded = true;

                            } else if (Long.valueOf(liveResponse.data.startTime) < currentDate && currentDate < Long.valueOf(liveResponse.data.endTime)) {// 直播中
                                // If the page is paused now, onResume starts playback later,
                                // because liveNotInProgress becomes false below.
                                if (!paused) {
                                    if (mVideoView != null) {
                                        mVideoView.setVideoPath(liveResponse.data.liveStreamingPath);
                                        mVideoView.start();
                                    }
                                }
                                String viewerText = liveResponse.data.total + "人正在观看";
                                // Colors the last four characters. For total 35 the text has 7
                                // characters, so the span runs from 3 to 7 and covers "正在观看",
                                // while "35人" keeps its own color.
                                int spanStart = viewerText.length() - 4;
                                int spanEnd = viewerText.length();
                                ivLiveStatus.setImageResource(R.drawable.icon_living);
                                TextViewUtil.setDrawable(tvLivePersonCount, R.drawable.icon_people_green);
                                llLiveStatus.setVisibility(View.GONE);
                                SpannableStringBuilder builder = TextViewUtil.buildColorSpan(LiveActivity.this, viewerText, R.color.common_text_black_third, spanStart, spanEnd);
                                tvLivePersonCount.setText(builder);
                                flVideo.setClickable(true);
                                flVideo.setEnabled(true);
                                ibFullScreen.setClickable(true);
                                ibFullScreen.setEnabled(true);
                                liveNotInProgress = false;
                                liveEnded = false;
                                bgOver.setVisibility(View.GONE);
                                bgWaiting.setVisibility(View.GONE);

                            } else if (Long.valueOf(liveResponse.data.startTime) > currentDate) { // 直播未开始
                                // This plain text is replaced by the colored builder further down
                                // in the same branch.
                                tvLivePersonCount.setText(liveResponse.data.total + "人正在观看");
                                ivLiveStatus.setImageResource(R.drawable.icon_notstart);
                                rlControllerBottom.setEnabled(false);
                                bgOver.setVisibility(View.GONE);
                                bgWaiting.setVisibility(View.VISIBLE);

                                String viewerText = liveResponse.data.total + "人正在观看";
                                int spanStart = viewerText.length() - 4;
                                int spanEnd = viewerText.length();
                                tvStatus.setText("直播还未开始");
                                TextViewUtil.setDrawable(tvLivePersonCount, R.drawable.icon_people_green);
                                tvLiveDate.setText("- 开始时间：" + DateUtil.formatDate(Long.valueOf(liveResponse.data.startTime)) + DateUtil.formatTime(Long.valueOf(liveResponse.data.startTime)) + " -");
                                SpannableStringBuilder builder = TextViewUtil.buildColorSpan(LiveActivity.this, viewerText, R.color.common_text_black_second, spanStart, spanEnd);
                                llLiveStatus.setVisibility(View.VISIBLE);
                                tvLivePersonCount.setText(builder);
                                // Pausing here also covers a live that was running before and is
                                // now reported as not started.
                                mVideoView.pause();
                                flVideo.setClickable(false);
                                flVideo.setEnabled(false);
                                ibFullScreen.setClickable(false);
                                ibFullScreen.setEnabled(false);
                                liveNotInProgress = true;
                                liveEnded = false;
                            }
                            // Posted after every Open push with data, even when no time branch
                            // matched. The pages receive it over EventBus.
                            EventBus.getDefault().post(liveResponse);
                            dataLoaded = true;
                        } else if (jsonStr.contains("\"cmd\":\"Total\"")) {
                            // A Total push updates only the shown count; liveResponse keeps the
                            // Open push's total.
                            Total total = JSONUtil.fromJson(jsonStr, Total.class);

                            String viewerText = total.data.total + "人正在观看";
                            int spanStart = viewerText.length() - 4;
                            int spanEnd = viewerText.length();
                            SpannableStringBuilder builder = TextViewUtil.buildColorSpan(LiveActivity.this, viewerText, R.color.common_text_black_third, spanStart, spanEnd);
                            tvLivePersonCount.setText(builder);
                        }
                        // A separate if rather than part of the chain above, so it is checked on
                        // its own; the Open and Total cases above never match a Message push.
                        if (jsonStr.contains("\"cmd\":\"Message\"")) {
                            MessageResponse messageResponse = JSONUtil.fromJson(jsonStr, MessageResponse.class);
                            if (chartFragment != null)
                                chartFragment.appendMessage(messageResponse);
                        }
                    }
                });
            }

            @Override
            public void onFail(String errMsg) {
                closeLoading();
            }
        });
    }

    /**
     * 刷新人数
     */
    public void refreshViewerCount() {
        // Requires an Open push with data to have arrived first, since it reads
        // liveResponse.data.total. It uses the same last-four-characters span as the push handler.
        String viewerText = liveResponse.data.total + "人正在观看";
        int spanStart = viewerText.length() - 4;
        int spanEnd = viewerText.length();
        SpannableStringBuilder builder = TextViewUtil.buildColorSpan(LiveActivity.this, viewerText, R.color.common_text_black_third, spanStart, spanEnd);
        tvLivePersonCount.setText(builder);
    }


    /**
     * 将视频铺满整个屏幕
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setFullscreenLayout() {

        // getRealMetrics includes the system bar areas and needs API 17, which is why the method
        // carries the RequiresApi annotation.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = manager.getDefaultDisplay();
        display.getRealMetrics(metrics);
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        mVideoView.setLayoutParams(lp);

    }

    /**
     * 重置隐藏控制栏的计时器
     */
    private void resetHideTimer() {
        if (hideControllerTimer != null) {
            // Cancelling before starting restarts the full 10 s, rather than continuing the
            // countdown already running.
            hideControllerTimer.cancel();
            hideControllerTimer.start();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastConfiguration = newConfig;
        resetHideTimer();
        // In landscape the bottom bar and share button go away and the window goes fullscreen. In
        // portrait everything comes back and controllersVisible is reset to true.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlControllerBottom.setVisibility(View.GONE);
            btnLiveShare.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FORCE_NOT_FULLSCREEN is cleared so that the FULLSCREEN flag added just before can
            // take effect; the portrait branch does the reverse.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setFullscreenLayout();
        } else {
            rlControllerBottom.setVisibility(View.VISIBLE);
            rlControllerTop.setVisibility(View.VISIBLE);
            btnLiveShare.setVisibility(View.VISIBLE);
            controllersVisible = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            restorePortraitLayout();
        }
    }

    private void initPlayer() {
        if (mVideoView != null) {
            // Must be read before the 16:9 sizing below overwrites the layout height.
            videoHeight = mVideoView.getLayoutParams().height;
        }
        // Both stay disabled until an Open push reports the live as running.
        flVideo.setEnabled(false);
        ibFullScreen.setEnabled(false);
        // 300ms 内的点击合并处理：两次及以上为双击切换全屏，单击显示或隐藏控制栏
        Observable<Void> observable = RxView.clicks(flVideo).share();
        observable.buffer(observable.debounce(300L, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Void>>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void call(List<Void> voids) {
                        if (voids.size() >= 2) {
                            toggleFullscreen();
                        } else {
                            if (controllersVisible) {
                                createHideAnimations();
                                hideControllers();
                            } else {
                                createShowAnimations();
                                showControllers();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the click stream are dropped with no action.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // The controller is attached but kept hidden, so the page's own top and bottom bars act as
        // the visible controls.
        mediaController = new MediaController(this, false, liveMode == 1 ? true : false);
        mVideoView.setMediaController(mediaController);
        mediaController.setVisibility(View.GONE);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnInfoListener(infoListener);
        mVideoView.setDisplayAspectRatio(displayAspectRatio);

        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this);
        // 16:9 with integer math: a 1080 px width gives 1080 * 9 / 16 = 607 px height.
        lp.height = lp.width * 9 / 16;
        mVideoView.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch restarts the hide timer before the event is passed on.
        resetHideTimer();
        return super.dispatchTouchEvent(event);
    }

    private void initTabs() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("聊天"));
        mTabLayout.addTab(mTabLayout.newTab().setText("详情"));

        // Selected before the listener below is added, so chartFragment, which is still null here,
        // is not called.
        mTabLayout.getTabAt(0).select();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Any tab change hides the chat page's soft keyboard.
                chartFragment.hideSoftInput();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //adapter
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Returns the fragments from the given list in order, so position 0 is chat and 1 is
         * detail, matching the tab order.
         */
        private List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    private void initViewPager() {
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        List<Fragment> fragments = new ArrayList<>();
        chartFragment = new LiveChartFragment();
        detailFragment = new LiveDetailFragment();

        // Both fragments were just created, so isAdded is false and both go into the list.
        if (!chartFragment.isAdded()) {
            fragments.add(chartFragment);
        }
        if (!detailFragment.isAdded()) {
            fragments.add(detailFragment);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages created, so both are in place to receive the EventBus
        // posts from the Open push.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnClick({R.id.ib_full_screen, R.id.btn_live_share, R.id.tv_live_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_title:
                // A click on the title acts like the back button.
                this.handleBack();
                break;
            case R.id.btn_live_share:
                this.shareDialog.show();
                break;
            case R.id.ib_full_screen:
                KeyBoardUtils.hideKeyboard(this);
                this.toggleFullscreen();
                break;
            case R.id.ll_share_wechat:
                this.shareToWechat();
                this.shareDialog.dismiss();
                break;
            case R.id.ll_share_moment:
                this.shareToMoments();
                this.shareDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void showControllers() {
        // The bottom bar is shown only in portrait, because the landscape layout hides it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlControllerBottom.setVisibility(View.VISIBLE);
            rlControllerBottom.startAnimation(slideInBottomAnimation);
        }
        rlControllerTop.setVisibility(View.VISIBLE);
        rlControllerTop.startAnimation(slideInTopAnimation);
        controllersVisible = true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        int currentOrientation = getResources().getConfiguration().orientation;
        // 1 and 2 are the values of Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        // Back in landscape returns to portrait instead of closing the page.
        if (currentOrientation == 1) {
            finish();
        } else if (currentOrientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            restorePortraitLayout();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void toggleFullscreen() {
        KeyBoardUtils.hideKeyboard(this);
        int currentOrientation = getResources().getConfiguration().orientation;
        // In portrait the view is sized to the full real screen before the rotation is requested.
        // The window flags are then set in onConfigurationChanged.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreenLayout();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            restorePortraitLayout();
        }
    }

    public void restorePortraitLayout() {

        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        // videoHeight holds the layout height read in initPlayer; it is converted here as dp.
        lp.height = DensityUtil.dip2px(this, videoHeight);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(lp);
    }


    private void hideControllers() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Visibility changes before the animation starts; hideControllers and showControllers
            // both flip controllersVisible.
            rlControllerBottom.setVisibility(View.GONE);
            rlControllerBottom.startAnimation(slideOutBottomAnimation);
        }
        rlControllerTop.setVisibility(View.GONE);
        rlControllerTop.startAnimation(slideOutTopAnimation);
        controllersVisible = false;

    }

    private void createShowAnimations() {
        // Moves from one own height above the view down into place; the bottom bar moves from one
        // height below it up into place.
        slideInTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInTopAnimation.setDuration(500);

        slideInBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInBottomAnimation.setDuration(500);
    }

    private void createHideAnimations() {
        // Reverse of the show animations: the top bar slides up out of view and the bottom bar
        // slides down.
        slideOutTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideOutTopAnimation.setDuration(500);

        slideOutBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutBottomAnimation.setDuration(500);
    }

    private void retryPlayback() {
        // Clearing pending messages merges repeated errors into one reload, 500 ms after the last
        // one.
        handler.removeCallbacksAndMessages(null);
        Message m = handler.obtainMessage(1);
        handler.sendMessageDelayed(m, 500);
    }

    private void readIntentExtras() {
        // If the extra is missing, the activity is asked to finish.
        liveInfo = (LiveInfo) getIntent().getSerializableExtra("liveInfo");
        if (liveInfo == null) {
            finish();
        } else {
            videoUrl = liveInfo.getVideoUrl();
            shareTitle = liveInfo.getTitle();
            shareDigest = liveInfo.getDesc();
            shareImageUrl = liveInfo.getShareImgUrl();
            EventBus.getDefault().post(liveInfo);
        }
    }

    public static Intent createIntent(Context context, LiveInfo liveInfo) {
        // Uses the same "liveInfo" key that readIntentExtras reads back with getSerializableExtra.
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveInfo", liveInfo);
        return intent;
    }

    public String getLiveId() {
        return liveInfo.getId();
    }


    private void shareToMoments() {
        // Target 1 goes to shareLive from the moments row; shareToWechat below passes 0.
        shareLive(1);
    }

    private void shareToWechat() {
        shareLive(0);
    }

    private void shareLive(final int target) {
        // Empty title and digest get fixed default texts.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "梅沙教育 | 专业户外营地教育平台";
        }
        if (TextUtils.isEmpty(shareDigest)) {
            shareDigest = "直播中，点击观看";
        }
        if (TextUtils.isEmpty(shareImageUrl)) {
            // Without an image url, the app logo bitmap is decoded and shared at once, on the
            // calling thread.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_app_logo);
            WXEntryActivity.share(shareUrl, shareTitle, shareDigest, bitmap, target);
        } else {
            Subscriber<Bitmap> subscriber = new Subscriber<Bitmap>() {

                @Override
                public void onNext(Bitmap bitmap) {
                    showShareImage(bitmap);

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A load failure is reported as a network error when no network is available;
                    // otherwise the exception's message is shown.
                    if (!NetUtil.isNetworkAvailable()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                public void showShareImage(Bitmap bitmap) {
                    WXEntryActivity.share(shareUrl, shareTitle, shareDigest, bitmap, target);
                }
            };
            // "http:" is added in front, so shareImageUrl is expected to begin with "//". The
            // bitmap is fetched on the io scheduler and shared on the main thread.
            Observable.just("http:" + shareImageUrl).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    return loadBitmap(s);
                }

                public Bitmap loadBitmap(String url) {
                    return WXShareUtil.getBitmap(url);
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public void onSocketSuccess() {
        // Every socket success sends a fresh Open request, so a reconnect asks for the live status
        // again.
        requestLiveStatus();
    }

    /**
     * 网络变化的广播接收器
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("网络状态发生变化");
            //检测API是不是小于21，因为到了API 21之后getNetworkInfo(int networkType)方法被弃用
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                // Before API 21 only the wifi and mobile network types are checked.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (!wifiNetInfo.isConnected() && !mobNetInfo.isConnected()) {
                    mVideoView.pause();
                } else if (!paused && !liveNotInProgress) {
                    mVideoView.start();
                }
            } else {
                //这里的就是API 21

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;

                // Playback starts if any network is connected and pauses if none is. With no
                // networks at all, nothing changes.
                if (networks.length != 0) {
                    boolean connected = false;
                    for (int i = 0; i < networks.length; i++) {

                        // connected ends up true if at least one of the listed networks reports
                        // isConnected.
                        networkInfo = connectivityManager.getNetworkInfo(networks[i]);

                        if (networkInfo.isConnected()) {
                            connected = true;
                        }

                    }
                    if (!connected) {
                        mVideoView.pause();
                    } else if (!paused && !liveNotInProgress) {
                        mVideoView.start();
                    }
                }

            }
        }

    }
}
