package com.lorlara.library_base.ui.activity.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.a1;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.h1.k0;
import com.google.android.exoplayer2.o0;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.r0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.l_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.a;
import com.google.android.exoplayer2.trackselection.g_2;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.video.o;
import com.google.android.exoplayer2.video.p;
import com.google.android.exoplayer2.z;
import com.lorlara.library_base.R;

/**
 * 使用ExoPlayer播放视频
 */
public class ExoPlayerMediaInterface extends JZMediaInterface implements r0.a, p {

  /**
   * Created in prepare on mMediaHandler and set back to null by release.
   */
  private SimpleExoPlayer player;

  protected ExoPlayerMediaInterface(){super(null);};

  private Runnable bufferRunnable;

  /**
   * The last seek target; a repeated seek to the same time is ignored.
   */
  private long lastSeekPosition;

  @Override
  public void B() {
    handler.post(() -> jzvd.u());
  }

  /**
   * Every jzvd call is posted to handler so it runs on that handler's looper and not on the
   * callback's thread.
   */
  @Override
  public void G(final boolean playWhenReady, final int playbackState) {
    String stateString = "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady);
    handler.post(() -> {
      switch (playbackState) {
        case 2://正在缓存
          jzvd.C();
          //检查缓存状态
          handler.post(bufferRunnable);
          break;
        case 3:
          //正确播放状态
          if (playWhenReady) {
            //正在播放
            jzvd.z();
          }
          break;
        case 4:
          //播放完成
          jzvd.p();
          break;
      }
    });
  }

  @Override
  public long getCurrentPosition() {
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
    return player.B();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // The first available texture becomes SAVED_SURFACE and starts prepare. Later ones put the
    // saved texture back on jzvd.s so the existing player keeps drawing to it.
    if (SAVED_SURFACE == null) {
      SAVED_SURFACE = surface;
      prepare();
    } else {
      jzvd.s.setSurfaceTexture(SAVED_SURFACE);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning false tells TextureView not to release the texture, which keeps SAVED_SURFACE
    // usable after the view is torn down.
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
    player.l(false);
  }

  @Override
  public void prepare() {
    final Context context = jzvd.getContext();
    // Any previous player is released first, so prepare can run again on the same instance.
    release();
    mMediaHandlerThread = new HandlerThread("JZVD");
    mMediaHandlerThread.start();
    mMediaHandler = new Handler(context.getMainLooper());//主线程还是非主线程，就在这里
    // handler uses the looper of the thread that calls prepare.
    handler = new Handler();
    mMediaHandler.post(() -> {
      //初始化
      a.d_2 trackSelectionFactory = new a.d_2();
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
      z loadControl = new z.a()
              .b(new n(true, 65536))//设置缓存区管理器
              .c(360000, 600000, 1000, 5000)//设置缓存区间范围
              .d(false)
              .e(-1)
              .a();
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).a();
      DefaultRenderersFactory factory = new DefaultRenderersFactory(context);
      player = new SimpleExoPlayer
              .Builder(context, factory)
              .d(trackSelector)
              .c(loadControl)
              .b(bandwidthMeter)
              .a();

      //配置文件数据源
      com.google.android.exoplayer2.upstream.p dataSourceFactory = new com.google.android.exoplayer2.upstream.p(context,
              k0.W(context, context.getResources().getString(R.string.app_name)));

      //资源
      String uriStr = jzvd.c_3.c().toString();
      l_2 mediaSource;
      // Any URL containing ".m3u8" anywhere goes to the HLS factory; every other URL goes to the
      // other factory.
      if (uriStr.contains(".m3u8")) {
        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).a(Uri.parse(uriStr));
      } else {
        mediaSource = new com.google.android.exoplayer2.source.z.a(dataSourceFactory).a(Uri.parse(uriStr));
      }

      //准备播放
      player.I(this);
      player.F(this);
      if (Boolean.valueOf(jzvd.c_3.e)) {
        // 设置循环播放
        player.N(1);
      } else {
        // 关闭循环播放
        player.N(0);
      }
      player.z0(mediaSource);
      player.l(true);//当播放器准备好时候，立刻开始播放

      bufferRunnable = new BufferProgressRunnable();

      // The surface is attached here only if jzvd.s already has a texture. Otherwise it arrives
      // later through setSurface or onSurfaceTextureAvailable.
      if (jzvd.s != null) {
        SurfaceTexture surfaceTexture = jzvd.s.getSurfaceTexture();
        if (surfaceTexture != null) {
          player.b((new Surface(surfaceTexture)));
        }
      }
    });
  }

  /**
   * Polls the buffered percentage every 300 ms and passes each value to jzvd until it reaches 100
   * or the player is released.
   */
  private class BufferProgressRunnable implements Runnable {
    @Override
    public void run() {
      if (player != null) {
        final int bufferedPercent = player.U();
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
    // Does nothing unless the handler, the thread and the player all exist. The player and thread
    // are held in locals because player is nulled before the posted task runs. Clearing
    // SAVED_SURFACE makes the next available texture prepare again.
    if (mMediaHandler != null && mMediaHandlerThread != null && player != null) {
      HandlerThread tmpHandlerThread = mMediaHandlerThread;
      SimpleExoPlayer tmpMediaPlayer = player;
      JZMediaInterface.SAVED_SURFACE = null;
      mMediaHandler.post(() -> {
        tmpMediaPlayer.B0();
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
    if (time != lastSeekPosition) {
      // At or past player.L(), jzvd.C() runs first, the same call made for state 2.
      if (time >= player.L()) {
        jzvd.C();
      }
      player.X(time);
      lastSeekPosition = time;
      // jzvd.j records the requested time.
      jzvd.j = time;
    }
  }

  @Override
  public void setSpeed(float speed) {
    o0 playbackParameters = new o0(speed, 1.0F);
    player.F0(playbackParameters);
  }

  @Override
  public void setSurface(Surface surface) {
    if (player != null) {
      player.b(surface);
    }
  }

  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    player.J0(leftVolume);
    player.J0(rightVolume);
  }

  @Override
  public void start() {
    player.l(true);
  }


  @Override
  public void d(boolean isLoading) {

  }

  @Override
  public void k(int playbackState) {

  }

  @Override
  public void l(boolean playWhenReady) {

  }

  @Override
  public void z(b0 error) {
    String errorString = "onPlayerError" + error.toString();
    // Every player error is reported to jzvd as q(1000, 1000).
    handler.post(() -> jzvd.q(1000, 1000));
  }

  @Override
  public void o() {

  }

  @Override
  public void I(a1 timeline, Object manifest, int reason) {

  }

  @Override
  public void s(TrackGroupArray trackGroups, g_2 trackSelections) {

  }

  @Override
  public void N(boolean shuffleModeEnabled) {
    // These forward to the default implementations in q0 and o.
    q0.a(this, shuffleModeEnabled);
  }

  @Override
  public void c(int repeatMode) {
    q0.d(this, repeatMode);
  }

  @Override
  public void b(o0 playbackParameters) {

  }

  @Override
  public void h(a1 timeline, int reason) {
    q0.j(this, timeline, reason);
  }

  @Override
  public void x(int layerCount) {

  }

  @Override
  public void u(int width, int height) {
    o.b(this, width, height);
  }

  @Override
  public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    handler.post(() -> jzvd.D(width, height));
  }
}
