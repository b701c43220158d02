/*
 * Adapts ExoPlayer to the Jzvd player through JZMediaInterface. prepare first tears down any
 * earlier player. On mMediaHandler it then builds a SimpleExoPlayer with a large buffer window,
 * picks an HLS or progressive source from the URL, registers this object for player and video
 * events and starts playing at once. Those events are reposted on handler as jzvd callbacks for
 * preparing, playing, completion, errors, size and seek completion. The static SAVED_SURFACE
 * decides whether a new texture triggers prepare, and release clears it. pause, start, setSpeed,
 * setVolume and isPlaying use player directly, so they need prepare's posted setup to have run.
 */
package com.lorlara.library_base.ui.activity.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.lorlara.library_base.R;

/**
 * 使用ExoPlayer播放视频
 */
public class ExoPlayerMediaInterface extends JZMediaInterface implements Player.EventListener, VideoListener {

  /**
   * Null until the block posted by prepare runs, and null again right after release.
   */
  private SimpleExoPlayer player;

  protected ExoPlayerMediaInterface(){super(null);};

  public ExoPlayerMediaInterface(Jzvd jzvd) {
    super(jzvd);
  }

  /**
   * Built anew by each prepare; posted when the player reports state 2, and it reschedules itself
   * while buffering continues.
   */
  private Runnable bufferRunnable;

  /**
   * Starts at 0, so a fresh instance ignores seekTo(0).
   */
  private long lastSeekPosition;

  @Override
  public void onSeekProcessed() {
    // Reposted so jzvd sees seek completion on handler's looper, like every other callback in this
    // class.
    handler.post(() -> jzvd.onSeekComplete());
  }

  @Override
  public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
    String stateString = "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady);
    // Only states 2, 3 and 4 act; any other state is dropped, and state 3 with playWhenReady false
    // changes nothing.
    handler.post(() -> {
      switch (playbackState) {
        case 2://正在缓存
          jzvd.onStatePreparingPlaying();
          //检查缓存状态
          handler.post(bufferRunnable);
          break;
        case 3:
          //正确播放状态
          if (playWhenReady) {
            //正在播放
            jzvd.onStatePlaying();
          }
          break;
        case 4:
          //播放完成
          jzvd.onCompletion();
          break;
      }
    });
  }

  @Override
  public long getCurrentPosition() {
    // Returns 0 while no player exists, for example between a prepare call and its posted setup
    // running, or after release.
    if (player != null) {
      return player.getCurrentPosition();
    } else {
      return 0;
    }
  }

  @Override
  public long getDuration() {
    if (player != null) {
      return player.getDuration();
    } else {
      return 0;
    }
  }

  @Override
  public boolean isPlaying() {
    // Reports the play-when-ready flag, so this is true while buffering too, not only while frames
    // advance.
    return player.getPlayWhenReady();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // The first available texture becomes SAVED_SURFACE and starts prepare. Later ones put the
    // saved texture back on jzvd.textureView so the existing player keeps drawing to it.
    if (SAVED_SURFACE == null) {
      SAVED_SURFACE = surface;
      prepare();
    } else {
      jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning false tells TextureView not to release the texture itself, so SAVED_SURFACE stays
    // usable when a new view reattaches it.
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  @Override
  public void pause() {
    // Pauses without releasing, so start resumes from the same position.
    player.setPlayWhenReady(false);
  }

  @Override
  public void prepare() {
    final Context context = jzvd.getContext();
    // Drops any previous player first; release acts only when player and both handler fields are
    // set, so on the very first call it does nothing.
    release();
    mMediaHandlerThread = new HandlerThread("JZVD");
    mMediaHandlerThread.start();
    // new Handler() takes the calling thread's looper, so jzvd callbacks come back on whichever
    // thread called prepare, while the setup below runs on the main looper.
    mMediaHandler = new Handler(context.getMainLooper());//主线程还是非主线程，就在这里
    handler = new Handler();
    mMediaHandler.post(() -> {
      //初始化
      AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
      // Keeps at least 6 minutes (360000 ms) and at most 10 minutes of media buffered, starts
      // playing once 1 second is buffered and, after a stall, once 5 seconds are; the allocator
      // hands out 64 KiB segments.
      DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
              .setAllocator(new DefaultAllocator(true, 65536))//设置缓存区管理器
              .setBufferDurationsMs(360000, 600000, 1000, 5000)//设置缓存区间范围
              .setPrioritizeTimeOverSizeThresholds(false)
              .setTargetBufferBytes(-1)
              .build();
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
      DefaultRenderersFactory factory = new DefaultRenderersFactory(context);
      player = new SimpleExoPlayer
              .Builder(context, factory)
              .setTrackSelector(trackSelector)
              .setLoadControl(loadControl)
              .setBandwidthMeter(bandwidthMeter)
              .build();

      //配置文件数据源
      com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context,
              Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));

      //资源
      String uriStr = jzvd.jzDataSource.getCurrentUrl().toString();
      MediaSource mediaSource;
      // A plain substring test: both .../a.m3u8 and .../a.m3u8?t=1 go to HlsMediaSource, while
      // anything else, such as .mp4, is played progressively.
      if (uriStr.contains(".m3u8")) {
        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uriStr));
      } else {
        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uriStr));
      }

      //准备播放
      player.addListener(this);
      player.addVideoListener(this);
      // Repeat mode 1 replays the same item when it ends and mode 0 plays it once, so state 4 and
      // onCompletion arrive only without looping.
      if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
        // 设置循环播放
        player.setRepeatMode(1);
      } else {
        // 关闭循环播放
        player.setRepeatMode(0);
      }
      // Listeners are registered before prepare so the first state changes already reach
      // onPlayerStateChanged; playWhenReady true then lets state 3 go straight to
      // jzvd.onStatePlaying.
      player.prepare(mediaSource);
      player.setPlayWhenReady(true);//当播放器准备好时候，立刻开始播放

      bufferRunnable = new BufferProgressRunnable();

      // The surface is attached here only if jzvd.textureView already has a texture. Otherwise it arrives
      // later through setSurface or onSurfaceTextureAvailable.
      if (jzvd.textureView != null) {
        SurfaceTexture surfaceTexture = jzvd.textureView.getSurfaceTexture();
        if (surfaceTexture != null) {
          player.setVideoSurface((new Surface(surfaceTexture)));
        }
      }
    });
  }

  private class BufferProgressRunnable implements Runnable {
    @Override
    public void run() {
      // Polls every 300 ms: at 40 % it posts 40 to jzvd and runs again, and at 100 % it stops;
      // once player is null it stops without reporting anything.
      if (player != null) {
        final int bufferedPercent = player.getBufferedPercentage();
        handler.post(() -> jzvd.setBufferProgress(bufferedPercent));
        if (bufferedPercent < 100) {
          handler.postDelayed(bufferRunnable, 300);
        } else {
          handler.removeCallbacks(bufferRunnable);
        }
      }
    }
  }

  @Override
  public void release() {
    if (mMediaHandler != null && mMediaHandlerThread != null && player != null) {
      // The player and thread are copied to locals because the posted block runs later, after
      // player has already been set to null below.
      HandlerThread tmpHandlerThread = mMediaHandlerThread;
      SimpleExoPlayer tmpMediaPlayer = player;
      // Clearing SAVED_SURFACE lets the next onSurfaceTextureAvailable start a fresh prepare.
      JZMediaInterface.SAVED_SURFACE = null;
      mMediaHandler.post(() -> {
        tmpMediaPlayer.release();
        tmpHandlerThread.quit();
      });
      player = null;
    }
  }

  @Override
  public void seekTo(long time) {
    if (player == null) {
      return;
    }
    // A repeat of the last target is ignored, so seekTo(5000) twice seeks once. With 3000 ms
    // buffered, a seek to 5000 first shows the preparing state.
    if (time != lastSeekPosition) {
      // At or past player.getBufferedPosition(), jzvd.onStatePreparingPlaying() runs first, the same call made for state 2.
      if (time >= player.getBufferedPosition()) {
        jzvd.onStatePreparingPlaying();
      }
      player.seekTo(time);
      lastSeekPosition = time;
      // jzvd.seekToInAdvance records the requested time.
      jzvd.seekToInAdvance = time;
    }
  }

  @Override
  public void setSpeed(float speed) {
    // Pitch stays at 1.0, so only the playback rate changes; at 2.0 audio plays twice as fast
    // without rising in pitch.
    PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0F);
    player.setPlaybackParameters(playbackParameters);
  }

  @Override
  public void setSurface(Surface surface) {
    // Ignored while no player exists; once its setup runs, prepare attaches the texture itself.
    if (player != null) {
      player.setVideoSurface(surface);
    }
  }

  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    player.setVolume(leftVolume);
    player.setVolume(rightVolume);
  }

  @Override
  public void start() {
    player.setPlayWhenReady(true);
  }


  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int playbackState) {

  }

  @Override
  public void onIsPlayingChanged(boolean playWhenReady) {

  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    String errorString = "onPlayerError" + error.toString();
    // Every player error is reported to jzvd as onError(1000, 1000).
    handler.post(() -> jzvd.onError(1000, 1000));
  }

  @Override
  public void onRenderedFirstFrame() {

  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    // These forward to the default implementations in Player.EventListener and VideoListener.
    Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {
    Player.EventListener.super.onRepeatModeChanged(repeatMode);
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Player.EventListener.super.onTimelineChanged(timeline, reason);
  }

  @Override
  public void onPositionDiscontinuity(int layerCount) {

  }

  @Override
  public void onSurfaceSizeChanged(int width, int height) {
    VideoListener.super.onSurfaceSizeChanged(width, height);
  }

  @Override
  public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // Only width and height are forwarded; rotation and pixel ratio are dropped.
    handler.post(() -> jzvd.onVideoSizeChanged(width, height));
  }
}
