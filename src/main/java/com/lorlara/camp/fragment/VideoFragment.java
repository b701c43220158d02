/*
 * Shows one video item in a VideoActivity, with a loading overlay, a not-on-Wi-Fi overlay and a
 * network-error overlay. Views are bound in onCreateView, and onActivityCreated then takes the
 * activity's VideoInfo to configure and start or pause the player. A VideoInfo posted on EventBus
 * replaces that info and reruns the same setup. Player errors are ignored, shown as a toast, or
 * retried through a main-looper handler that polls every 500 ms until the network is back. A
 * connectivity receiver, registered for the fragment's whole life, switches the overlays and
 * pauses or resumes playback.
 */
package com.lorlara.camp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorlara.camp.R;
import com.lorlara.camp.activity.VideoActivity;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.normal.VideoInfo;
import com.lorlara.camp.custom.MediaController;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.NetUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ta.utdid2.android.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.PLVideoTextureView)
    PLVideoTextureView mVideoView;
    private Unbinder unbinder;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.ll_not_wifi)
    LinearLayout llNotWifi;
    @BindView(R.id.ll_refreshing)
    FrameLayout llRefreshing;
    @BindView(R.id.iv_refreshing_background)
    ImageView ivRefreshingBackground;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;
    private String videoUrl;
    private MediaController mediaController;
    private boolean paused = true;
    /**
     * Read by configureAVOptions; while it is 0 the delay-optimization option is never set.
     */
    private int liveStreaming = 0;
    /**
     * Passed unchanged to setDisplayAspectRatio on every setup.
     */
    private int displayAspectRatio = 3;
    private View rootView;
    private VideoInfo videoInfo;
    private VideoActivity activity;
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations last until onDestroy. The EventBus guard avoids registering twice,
        // which EventBus rejects with an exception.
        registerNetworkReceiver();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_video, null);
        // Binding here fills mVideoView and the overlay fields before onActivityCreated calls
        // setupVideoView, which uses them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be a VideoActivity; any other host throws
        // ClassCastException here.
        activity = (VideoActivity) getActivity();
        setupVideoView();
    }


    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending retry message so the handler does not call setVideoPath after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(netWorkStateReceiver);
    }


    private void registerNetworkReceiver() {
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(netWorkStateReceiver, filter);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView has bound the view; in that case setupVideoView
        // decides the first play or pause instead.
        if (mVideoView != null)
            if (isVisibleToUser) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
    }

    private void setupVideoView() {

//置灰
        ImageViewUtil.applyGrayFilter(ivRefreshingBackground);
        // The background is grayed, then drawn at half opacity behind the loading overlay.
        ivRefreshingBackground.setAlpha(0.5F);

        // The activity's info is used only when no EventBus post has already supplied one.
        if (videoInfo == null && activity != null) {
            videoInfo = activity.videoInfo;
        }


        if (videoInfo != null) {
            // With 3 banner images this shows "1/4": the count is banner images plus one.
            tvPageIndex.setText("1/" + (videoInfo.bannerImages.size() + 1));
            // Defaults to 2 (automatic) when the intent has no mediaCodec extra; the error listener
            // falls back to 0 (software decoding).
            int codecType = getActivity().getIntent().getIntExtra("mediaCodec", 2);
            configureAVOptions(codecType);


            // A new controller is created on every setup, so a rerun from EventBus replaces the
            // earlier one.
            mediaController = new MediaController(getActivity(), true, false);
            mVideoView.setMediaController(mediaController);
            mVideoView.setOnCompletionListener(completionListener);
            mVideoView.setOnErrorListener(errorListener);
            mVideoView.setOnPreparedListener(preparedListener);
            // videoUrl follows videoInfo, so the first call from onActivityCreated also has a path.
            videoUrl = videoInfo.videoUrl;
            mVideoView.setVideoPath(videoUrl);

            mVideoView.setDisplayAspectRatio(displayAspectRatio);

            // Autoplay needs a non-null URL, position 0 and Wi-Fi. For example, position 1 on
            // Wi-Fi stays paused until setUserVisibleHint(true) starts it.
            if (videoInfo.videoUrl != null && videoInfo.position == 0 && NetworkUtils.isWifi(getActivity())) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }


        }
    }

    /**
     * Any VideoInfo posted on the default bus replaces this fragment's info and reruns the whole
     * setup: options, listeners, path and the play-or-pause decision.
     */
    @Subscribe
    public void getVideoDean(VideoInfo f) {

        this.videoInfo = f;
        videoUrl = this.videoInfo.videoUrl;
        setupVideoView();


    }


    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Every code is reported as handled by returning true. Each code ends in one of three
            // outcomes: ignored, retried, or an "unknown error" toast.
            boolean isNeedReconnect = false;
            switch (errorCode) {
                // errors that are not retried
                case -875574520:
                case -825242872:
                case -541478725:
                case -111:
                case -2:
                case -1:
                    break;
                // fall back to software decoding and retry
                case -2003:
                    // Rebuilds the options with codec type 0 (software) before retrying, so the
                    // retry does not reuse the decoder setting that raised this code.
                    configureAVOptions(0);
                    isNeedReconnect = true;
                    break;
                case -2002:
                    isNeedReconnect = true;
                    break;
                case -2001:
                    isNeedReconnect = true;
                    break;
                case -110:
                    // This code also shows the network-error overlay before the retry is
                    // scheduled.
                    llNetworkError.setVisibility(View.VISIBLE);
                    isNeedReconnect = true;
                    break;
                case -11:
                    isNeedReconnect = true;
                    break;
                case -5:
                    isNeedReconnect = true;
                    break;
                default:
                    showErrorToast("unknown error !");
                    break;
            }
            // Every retry goes through scheduleVideoRetry, so repeated errors collapse into one
            // pending attempt.
            if (isNeedReconnect) {
                scheduleVideoRetry();
            }

            return true;
        }
    };

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Completion only shows a toast; playback is not restarted.
            showErrorToast("播放完毕 !");
        }
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            if (llRefreshing != null) {

                // Hides the loading overlay once the stream is prepared; scheduleVideoRetry shows
                // it again on a retry.
                llRefreshing.setVisibility(View.GONE);
            }
        }
    };


    private void configureAVOptions(int mediaCodecType) {
        // A fresh AVOptions is built each time, so a fallback call with codec type 0 replaces
        // every earlier setting. Both timeouts are 10 * 1000 = 10000, and probesize is 128 * 1024
        // = 131072.
        AVOptions options = new AVOptions();

        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", liveStreaming);
        if (liveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }

        options.setInteger("mediacodec", mediaCodecType);

        options.setInteger("start-on-prepared", 0);

        // In setupVideoView this runs before setVideoPath, so the path is opened with these
        // options.
        mVideoView.setAVOptions(options);
    }


    /**
     * 网络状态改变监听
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //API < 21
                //获取手机的连接服务管理器
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Wi-Fi connected, with or without mobile, hides both overlays and resumes only if
                // the page is visible. Mobile alone shows the not-Wi-Fi overlay and pauses.
                // Neither connected shows the network-error overlay and pauses.
                if (wifi.isConnected() && mobile.isConnected()) {
                    llNotWifi.setVisibility(View.GONE);
                    llNetworkError.setVisibility(View.GONE);
                    if (getUserVisibleHint()) {
                        mVideoView.start();
                    }
                } else if (wifi.isConnected() && !mobile.isConnected()) {
                    llNotWifi.setVisibility(View.GONE);
                    llNetworkError.setVisibility(View.GONE);
                    if (getUserVisibleHint()) {
                        mVideoView.start();
                    }

                } else if (!wifi.isConnected() && mobile.isConnected()) {
                    llNotWifi.setVisibility(View.VISIBLE);
                    llNetworkError.setVisibility(View.GONE);
                    mVideoView.pause();
                } else {
                    llNetworkError.setVisibility(View.VISIBLE);
                    llNotWifi.setVisibility(View.GONE);

                    mVideoView.pause();
                }

            } else {
                //API >= 21
                //获取手机的连接服务管理器
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = mConnectivityManager.getAllNetworks();
                // An empty network list hides the loading overlay and shows only the network-error
                // overlay.
                if (networks.length == 0) {
                    llRefreshing.setVisibility(View.GONE);
                    llNetworkError.setVisibility(View.VISIBLE);
                    llNotWifi.setVisibility(View.GONE);
                } else {
                    // A connected Wi-Fi network, or any connected network, is not overridden by
                    // networks later in the array.
                    boolean wifiConnected = false;
                    boolean anyConnected = false;
                    for (int i = 0; i < networks.length; i++) {
                        //获取ConnectivityManager对象对应的NetworkInfo对象
                        NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(networks[i]);
                        if (networkInfo.isConnected()) {
                            anyConnected = true;
                            // The match is on the type name "WIFI".
                            if (TextUtils.equals(networkInfo.getTypeName(), "WIFI")) {
                                wifiConnected = true;
                                llNotWifi.setVisibility(View.GONE);
                                if (getUserVisibleHint()) {
                                    mVideoView.start();
                                }

                            } else if (!wifiConnected) {
                                llNotWifi.setVisibility(View.VISIBLE);
                                mVideoView.pause();
                            }
                            // Any connected entry hides the error overlay that an earlier
                            // disconnected entry may have shown.
                            llNetworkError.setVisibility(View.GONE);
                        } else if (!anyConnected) {
                            llNetworkError.setVisibility(View.VISIBLE);
                            llRefreshing.setVisibility(View.GONE);
                        }
                    }
                }
            }


        }
    }


    /**
     * Bound to the main looper, so the retry touches views on the UI thread whichever thread
     * scheduled it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the retry. With no network it reschedules itself, polling every 500 ms.
            // Once the network is back it reopens the current videoUrl and starts.
            if (msg.what == 1) {
                if (!NetUtil.isNetworkAvailable()) {
                    scheduleVideoRetry();
                } else {
                    mVideoView.setVideoPath(videoUrl);
                    mVideoView.start();
                }
            }
        }
    };

    private void scheduleVideoRetry() {
        if (llRefreshing != null) {
            // The loading overlay is shown only while connected; with no connection it stays
            // hidden during polling.
            boolean isConnected = NetworkUtils.isConnected(getActivity());
            if (isConnected) {
                llRefreshing.setVisibility(View.VISIBLE);
            } else {
                llRefreshing.setVisibility(View.GONE);
            }
        }

        // Clearing pending messages first means a burst of calls yields one retry, 500 ms after
        // the last call.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(1), 500);
    }




    @OnClick({R.id.ll_refreshing, R.id.tv_play_cancel, R.id.tv_replay, R.id.tv_retry, R.id.rl_video, R.id.ll_top})
    public void onViewClicked(View view) {
        // ll_refreshing and rl_video fall through to default and do nothing. ll_top finishes
        // through getActivity(), while tv_play_cancel uses the activity field set in
        // onActivityCreated.
        switch (view.getId()) {
            case R.id.ll_top:
                getActivity().finish();
                break;
            case R.id.tv_retry:
                // Retry starts playback only on Wi-Fi; on any other network the tap does nothing.
                if (NetworkUtils.isWifi(getActivity())) {
                    mVideoView.start();
                }
                break;
            case R.id.tv_play_cancel:
                activity.finish();
                break;

            case R.id.tv_replay:
                // Hides the not-Wi-Fi overlay without starting playback.
                llNotWifi.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
