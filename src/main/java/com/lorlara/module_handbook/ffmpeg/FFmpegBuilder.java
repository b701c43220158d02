/*
 * Builds a slideshow video from media items plus a generated intro and outro, as a chain of
 * asynchronous steps. start() validates inputs, adds the intro and outro, sets durations and loads
 * the cover avatar. Then captions become PNGs, convertMedia converts each item, extractAudioClips
 * pulls audio from videos, composeImages composes each video, mixAudioTrack merges audio and
 * renderVideo saves the file through the image editor engine. Steps hand off through callbacks and
 * share mediaList, progress and the cancelled flag, which each step checks on entry. Progress
 * gives 30 to conversion, 20 to composing and the rest to rendering, staying below 99 until
 * success reports 100.
 */
package com.lorlara.module_handbook.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.createchance.imageeditor.transitions.AbstractTransition;
import com.createchance.imageeditor.transitions.BounceTransition;
import com.createchance.imageeditor.transitions.FadeTransition;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.BitmapUtils;
import com.lorlara.module_handbook.R;

import io.reactivex.ObservableOnSubscribe;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 视频合成工具类
 */


public class FFmpegBuilder {
    /**
     * Used for Glide loads, drawable resources and rendering caption text to images.
     */
    private Context context;
    /**
     * Supplies the subtitle, little subtitle and start time of the intro item built in start(); it
     * must be set with withIntro before start(), since it is read without a null check.
     */
    MediaItem introMedia;
    /**
     * Internal list filled by withMediaList; start() inserts the intro at index 0 and appends the
     * outro, and convertMedia later replaces each entry with one pointing at its converted file.
     */
    List<MediaItem> mediaList = new ArrayList<>();

    /**
     * Set only by withOutputDir, as outputDir/videoConcat, and only when that output directory
     * already exists; conversion outputs, extracted audio and caption PNGs are written here.
     */
    private String workDir;
    String outputDir;
    /**
     * Background music for the final video; if the file does not exist, renderVideo passes no
     * audio to the engine.
     */
    String audioPath = "";
    String outputFileName = "result.mp4";

    // 扩展字段
    private long startTime, endTime;
    String author = "";
    String coverUrl = "";
    /**
     * Output frame size, 1280 by 720 unless withSize changes it; start() also passes it to
     * AlbumHolder, and addSubtitles uses the width when rendering captions.
     */
    private int videoWidth = 1280;
    private int videoHeight = 720;

    /**
     * An audio file to mix in; offset is its start in milliseconds on the video timeline, as
     * computed by mixAudioTrack.
     */
    public static class AudioClip {
        String path;
        int offset;

        public AudioClip(String path, int offset) {
            this.path = path;
            this.offset = offset;
        }
    }


    ;

    // 时长
    public enum Duration {
        /**
         * Chooses how long each still item stays on screen: applyDurations gives Short 3100 ms,
         * Medium 3600 ms and Long 4600 ms.
         */
        Short,
        Medium,
        Long,
    }

    /**
     * 合成进度监听器
     */
    public interface SynthesisListener extends Serializable {
        /**
         * 成功
         *
         * @param timeInMs 耗时
         */
        void onSuccess(int timeInMs);

        /**
         * 进度回调
         */
        void onProgress3(int percent, String msg);

        /**
         * 失败
         *
         * @param error 失败原因
         */
        void onError(String error);
    }

    ;


    /**
     * Defaults to Short; read by applyDurations and passed to AlbumHolder.setClipLength in
     * start().
     */
    Duration duration = Duration.Short;
    /**
     * Sum of the shares of finished stages; step callbacks report it plus a fraction of the
     * current stage's share without storing that fraction.
     */
    int progress;
    SynthesisListener progressListener;
    /**
     * Set by cancel() and cleared by start(); each async step returns at entry when it is set, so
     * the chain stops at the next handoff.
     */
    boolean cancelled;


    public FFmpegBuilder(Context context) {
        new ArrayList<>();
        this.context = context;
    }

    /**
     * Extracts audio one video at a time. The scan stops at the first type 1 item that has no
     * audio path in extra and whose source has an audio track, and runs the extract command for
     * it. On finish it stores the path in extra and rescans 200 ms later. Videos without an audio
     * track keep an empty extra and are passed over on each scan. When a scan starts no
     * extraction, every video is done and composing begins from index 0.
     */
    private void extractAudioClips(List<MediaItem> items) {
        if (cancelled) {
            return;
        }

        boolean finished = true;
        // 提取音频轨道
        for (int i = 0; i < items.size(); i++) {
            // 跳过已经抽取的item
            if (items.get(i).type == 1 && TextUtils.isEmpty(items.get(i).extra)) {

                // 若视频有音频轨道则提取
                if (AlbumHolder.findAudioTrackIndex(items.get(i).getSourcePath()) != -1) {

                    finished = false;

                    int index = i;
                    // The file name comes from the item title, so items that share a title write
                    // to the same audio file.
                    final String path = workDir + "/" + items.get(i).getTitle() + ".m4a";

                    RxFFmpegInvoke.getInstance().runCommandRxJava(AlbumHolder.buildExtractAudioCommand(items.get(i), path)).subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            // 成功后标记audio path
                            items.get(index).extra = path;
                            new Handler().postDelayed(() -> {
                                extractAudioClips(items);
                            }, 200);
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String message) {
                            reportError(message);
                        }
                    });
                }
            }
            if (!finished) {
                break;
            }
        }
        if (finished) {
            composeImages(items, 0);
        }
    }

    /**
     * Runs ImageComposer on the first video after index finished, then recurses with that video's
     * index, so videos are composed strictly in order. Starting from 0 skips index 0, which
     * start() fills with the intro. Each composer gets a directory named after the source path
     * with .mp4 removed. When no video remains, the 20 percent share is added to progress and
     * audio mixing starts with a fresh clip list.
     */
    private void composeImages(List<MediaItem> items, int finished) {
        if (cancelled) {
            return;
        }

        boolean end = true;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 1) {
                if (i > finished) {
                    String path = items.get(i).getSourcePath().replace(".mp4", "");
                    com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);
                    end = false;
                    int finalI = i;
                    ImageComposer imageComposer = new ImageComposer(path, items.get(finalI).getSourcePath(), videoWidth, videoHeight,
                            new TaskListener() {
                                @Override
                                public void onFinish() {
                                    // Uses the index passed in, not the one just composed: with 5
                                    // items and finished 3 this adds 3 * 20 / 5 = 12 to the
                                    // reported progress.
                                    int percent = finished * 20 / items.size();
                                    progressListener.onProgress3(progress + percent, "合成图片中");
                                    composeImages(items, finalI);
                                }
                            });

                    // A throw from compose() is logged and reported, and the loop still breaks, so
                    // no further step is scheduled.
                    try {
                        imageComposer.compose();
                    } catch (Throwable t) {
                        t.printStackTrace();
                        LogUtils.e("ffmpegLog", t.getMessage());
                        reportError(String.valueOf(t.getMessage()));
                    }
                    break;
                }
            }

        }
        if (end) {
            progress += 20;
            mixAudioTrack(items, new ArrayList<>());
        }
    }


    /**
     * Converts one item per call, chained through the FFmpeg finish callback; when index passes
     * the end, the 30 percent share is added and audio extraction starts. Type 1 videos are
     * clipped to mp4 and type 2 images get the thumbnail command. Type 5 gets the alternate cover
     * command, and every other type, including the type 4 intro, gets the subtitle cover command.
     * Each output goes to workDir/convert<title> with the matching extension.
     */
    private void convertMedia(List<MediaItem> items, int index) {

        if (cancelled) {
            return;
        }

        if (index >= items.size()) {// 处理完毕
            LogUtils.e("ffmpegLog", "方案3 单个处理耗时" + (System.currentTimeMillis() - startTime) / 1000 + " s");

            progress += 30;
            progressListener.onProgress3(progress, "transMedia success");

            extractAudioClips(items);
            return;
        }

        // 处理当前素材转码
        final MediaItem item = items.get(index);
        String path = workDir + "/convert" + item.getTitle() + ".mp4";

        String[] command = null;

        switch (item.getType()) {
            case 1: // 视频裁剪
                path = workDir + "/convert" + item.getTitle() + ".mp4";
                command = AlbumHolder.buildVideoClipCommand(item, path);
                break;
            case 2: // 图片
                path = workDir + "/convert" + item.getTitle() + ".jpg";
                command = AlbumHolder.buildThumbnailCommand(item, path);
                break;
            case 5: // 片尾
                path = workDir + "/convert" + item.getTitle() + ".jpg";
                command = AlbumHolder.buildSubtitleCoverAltCommand(item, path);
                break;
            default: // 片头及其他
                path = workDir + "/convert" + item.getTitle() + ".jpg";
                command = AlbumHolder.buildSubtitleCoverCommand(item, path);
                break;
        }
        final String finalPath = path;

        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Example: with 4 items, finishing index 2 reports progress + 2 * 30 / 4, that is
                // progress + 15.
                int percent = index * 30 / items.size();
                progressListener.onProgress3(progress + percent, "合成图片中");

                // Videos take the length probed from the converted file; other items keep the
                // duration set by applyDurations.
                int duration;
                if (item.getType() == 1) {
                    duration = AlbumHolder.getDurationMillis(finalPath);
                } else {
                    duration = item.getDurationMs();
                }
                // The slot gets a new item pointing at the converted file, so later steps read
                // converted paths; the local item keeps the old values.
                items.set(index, new MediaItem(item.getTitle(), item.getType(), finalPath, duration, item.getSubtitle(), item.getLittleSub(), item.getStartTime()));

                LogUtils.i("ffmpegLog", "mediaType = " + item.getType() + "path =" + finalPath);

                // The next item starts 200 ms later from a Handler post rather than directly
                // inside this callback.
                new Handler().postDelayed(() -> {
                    convertMedia(items, index + 1);
                }, 200);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                reportError(message);
            }
        });
    }

    /**
     * 标题转图片
     */
    private List<MediaItem> addSubtitles(List<MediaItem> mediaList) {
        // Renders each item's caption texts to PNG files and, when a save succeeds, replaces the
        // text field with the PNG path; after a failed save the field keeps its text. The intro
        // (type 4) renders subtitle, little subtitle and start time, and the outro (type 5) only
        // little subtitle and start time. Other items render subtitle and start time with a stroke
        // array of ones. The list is changed in place and returned.
        for (int i = 0; i < mediaList.size(); i++) {
            MediaItem item = mediaList.get(i);
            // Paths are built from the title, so items sharing a title write the same PNG files.
            String subtitlePng = workDir + "/subtitle" + item.getTitle() + ".png";
            String startTimePng = workDir + "/startTime" + item.getTitle() + ".png";
            String littleSubPng = workDir + "/littleSub" + item.getTitle() + ".png";
            if (item.getType() == 4) {
                if (!TextUtils.isEmpty(item.getSubtitle()) && AlbumHolder.saveTextImage(context, subtitlePng, item.getSubtitle(), 81, videoWidth - 192, Color.WHITE, 0, new int[4], false, false)) {
                    mediaList.get(i).setSubtitle(subtitlePng);
                }
                if (!TextUtils.isEmpty(item.getLittleSub()) && AlbumHolder.saveTextImage(context, littleSubPng, item.getLittleSub(), 46, videoWidth, Color.parseColor("#99FFFFFF"), 0, new int[4],
                        false, true)) {
                    mediaList.get(i).setLittleSub(littleSubPng);
                }
                if (!TextUtils.isEmpty(item.getStartTime()) && AlbumHolder.saveTextImage(context, startTimePng, item.getStartTime(), 31, videoWidth - 98, Color.parseColor
                        ("#CCFFFFFF"), 0, new int[4], false, true)) {
                    mediaList.get(i).setStartTime(startTimePng);
                }
            } else if (item.getType() == 5) {
                if (!TextUtils.isEmpty(item.getLittleSub()) && AlbumHolder.saveTextImage(context, littleSubPng, item.getLittleSub(), 31, videoWidth, Color.parseColor("#FFFFFF"), 0,
                        new int[4], false, true)) {
                    mediaList.get(i).setLittleSub(littleSubPng);
                }
                if (!TextUtils.isEmpty(item.getStartTime()) && AlbumHolder.saveTextImage(context, startTimePng, item.getStartTime(), 23, videoWidth, Color.parseColor("#CCFFFFFF"), 0, new int[4],
                        false, true)) {
                    mediaList.get(i).setStartTime(startTimePng);
                }

            } else {
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    int strokeWidth[] = {1, 1, 1, 1};
                    if (AlbumHolder.saveTextImage(context, subtitlePng, item.getSubtitle(), 31, videoWidth - 108, Color.WHITE, 0, strokeWidth, true, true)) {
                        mediaList.get(i).setSubtitle(subtitlePng);
                    }
                }
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    int strokeWidth[] = {1, 1, 1, 1};
                    if (AlbumHolder.saveTextImage(context, startTimePng, item.getStartTime(), 23, videoWidth - 92, Color.parseColor("#E6FFFFFF"), 0, strokeWidth, true, true)) {
                        mediaList.get(i).setStartTime(startTimePng);
                    }
                }
            }
        }
        return mediaList;
    }

    /**
     * Loads the cover on an io thread, center-cropped with rounded corners at 154 by 154. If that
     * load throws, it uses the boy or girl default picture chosen by the current child's sex,
     * where 1 picks the boy picture. On a new thread the bitmap is saved to cropPath, and only
     * then are captions rendered and conversion started at index 0, so the outro's avatar file
     * exists before conversion.
     */
    private void loadCoverAndStart(String url, final String cropPath) { //圆形裁剪
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(18)).centerInside();

        final RequestOptions cropOptions = new RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(77));
        io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) throws Exception {//子线程异步
                try {
                    Bitmap source = com.bumptech.glide.Glide.with(context).asBitmap().load(url).apply(cropOptions).submit(154, 154).get();
                    emitter.onNext(source);
                } catch (Exception e) {
                    e.printStackTrace();
                    int sex = UserManager.getCurrentChild().getSex();
                    // 加载失败时使用默认头像
                    Bitmap source = ((BitmapDrawable) context.getResources().getDrawable(sex == 1 ? R.mipmap.ic_circle_boy :
                            R.mipmap.ic_circle_girl)).getBitmap();

                    emitter.onNext(com.bumptech.glide.Glide.with(context).asBitmap().load(source).submit(154, 154).get());
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(new io.reactivex.functions.Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                BitmapUtils.saveBitmap(bitmap, new File(cropPath));
                List<MediaItem> mediaItems = addSubtitles(mediaList);
                convertMedia(mediaItems, 0);
            }
        });
    }

    /**
     * Reports 100, then success with the milliseconds elapsed since start() recorded startTime,
     * then releases the shared engines.
     */
    private void finishBuild() {
        if (progressListener != null) {
            progressListener.onProgress3(100, "完成");
        }
        endTime = System.currentTimeMillis();
        int duration = (int) (endTime - startTime);
        if (progressListener != null) {
            progressListener.onSuccess(duration);
        }

        release();
    }

    /**
     * Validation failures and step failures end here: the listener, when set, gets the message and
     * the engines are released.
     */
    private void reportError(String message) {
        if (progressListener != null) {
            progressListener.onError(message);
        }

        release();
    }

    // 随机转场
    private AbstractTransition pickRandomTransition() {
        // nextInt(10) yields 0 to 9, so each of the ten listed transitions is picked with equal
        // chance; a new Random is made per call.
        AbstractTransition transition;
        int random = new Random().nextInt(10);
        switch (random) {
            case 0:
                transition = new com.createchance.imageeditor.transitions.RippleTransition();
                break;
            case 1:
                transition = new com.createchance.imageeditor.transitions.DoomScreenTransition();
                break;
            case 2:
                transition = new com.createchance.imageeditor.transitions.SwirlTransition();
                break;
            case 3:
                transition = new com.createchance.imageeditor.transitions.WindowSliceTransition();
                break;
            case 4:
                transition = new FadeTransition();
                break;
            case 5:
                transition = new com.createchance.imageeditor.transitions.PinwheelTransition();
                break;
            case 6:
                transition = new BounceTransition();
                break;
            case 7:
                transition = new com.createchance.imageeditor.transitions.CircleOpenTransition();
                break;
            case 8:
                transition = new com.createchance.imageeditor.transitions.CrossZoomTransition();
                break;
            case 9:
                transition = new com.createchance.imageeditor.transitions.DirectionalTransition();
                break;
            default:
                transition = new com.createchance.imageeditor.transitions.DoomScreenTransition();
                break;
        }
        return transition;
    }

    /**
     * Sets each item's on-screen time in milliseconds. Still items get the Duration base plus
     * 1600, which is 3100, 3600 or 4600. The outro gets 2800, and videos get the length probed
     * from their source file. start() calls this after adding the intro and outro, so they are
     * covered too.
     */
    private void applyDurations(List<MediaItem> items) {
        int duration;
        switch (this.duration) {
            default:
                duration = 1500;
                break;
            case Short:
                duration = 1500 + 1600;
                break;
            case Medium:
                duration = 2000 + 1600;
                break;
            case Long:
                duration = 3000 + 1600;
                break;
        }
        for (MediaItem item : items) {
            if (item.getType() == 5) {
                // 片尾
                item.setDurationMs(1200 + 1600);
            } else if (item.getType() != 1) {
                item.setDurationMs(duration);
            } else {
                // 视频使用自身时长
                item.setDurationMs(AlbumHolder.getDurationMillis(item.sourcePath));
            }
        }
    }

    /**
     * Resets the image editor engine and adds each item as a clip with its duration, plus a random
     * 800 ms transition at its index. It then saves a videoWidth by videoHeight video to
     * outputDir/outputFileName. The audio file is passed only when it exists. separateAudio comes
     * from mixAudioTrack: true for the unmixed background path and false for the mixed file.
     */
    private void renderVideo(List<MediaItem> items, String audioPath, boolean separateAudio) {
        String destPath = outputDir + "/" + outputFileName;
        File audioFile = new File(audioPath);
        if (cancelled) {
            return;
        }

        com.createchance.imageeditor.IEManager.getInstance().reset();// reset
        int i = 0;
        for (MediaItem item : items) {
            long duration = item.getDurationMs();
            com.createchance.imageeditor.IEManager.getInstance().addClip(item.getSourcePath(), item.getDurationMs());
            com.createchance.imageeditor.IEManager.getInstance().setTransition(i, pickRandomTransition(), 800, false);
            ++i;
        }
        com.createchance.imageeditor.IEManager.getInstance().saveVideo(videoWidth, videoHeight, 0, new File(destPath), !audioFile.exists() ? null : audioFile, separateAudio, new ArrayList<>(), 0, new com.createchance.imageeditor.SaveListener() {
            @Override
            public void onSaveFailed() {
                reportError("");
            }

            @Override
            public void onSaveProgress(float progress) {
                super.onSaveProgress(progress);
                if (progress >= 0.99) {
                    return;
                }
                // Save progress is scaled into what remains above the stored progress; with
                // progress 50 and a fraction of 0.5 this reports 50 + 25 = 75. Fractions of 0.99
                // or more and totals reaching 99 are dropped, leaving the final report to
                // finishBuild.
                int left = 100 - FFmpegBuilder.this.progress;
                if (left <= 0) {
                    return;
                }
                int current = (int) (progress * left);
                if (FFmpegBuilder.this.progress + current >= 99) {
                    return;
                }
                progressListener.onProgress3(FFmpegBuilder.this.progress + current, "合成图片中");
            }

            @Override
            public void onSaved(File file) {
                if (items.size() != 0) {
                    int percent = 30 / items.size();
                }

                // Resets the engine before finishBuild reports success and releases it.
                com.createchance.imageeditor.IEManager.getInstance().reset();// reset
                FFmpegBuilder.this.finishBuild();
            }
        });
    }

    /***
     * 合成音频
     */
    private void mixAudioTrack(List<MediaItem> items, List<AudioClip> audioMixList) {
        if (cancelled) {
            return;
        }

        // The mixed output goes to outputDir/audio.m4a; this local hides the audioPath field,
        // which holds the background music.
        final String audioPath = outputDir + "/audio.m4a";
        // 加入视频的背景音乐

        int duration = 0;
        // The list passed in is cleared, then gets one clip per video with extracted audio, offset
        // by the timeline time before that item. Each item adds its duration minus 800, the
        // transition length used in renderVideo, and 800 is added back at the end. Example: items
        // of 3100, 3100 and 2800 ms give offsets 0, 2300 and 4600 and a total of 7400 ms.
        audioMixList.clear();

        for (MediaItem item : items) {
            if (item.getType() == 1) {
                if (!TextUtils.isEmpty(item.extra)) {
                    audioMixList.add(new AudioClip(item.extra, duration));
                }
            }
            duration += item.getDurationMs() - 800;
        }
        duration += 800;


        int finalDuration = duration;

        // With no video audio to mix, rendering uses the background music path directly.
        if (audioMixList.size() == 0) {
            // 无切板音频，直接渲染
            renderVideo(items, this.audioPath, true);
            return;
        }

        // Mixes the background track with the clips over the total duration, then renders with the
        // mixed file.
        RxFFmpegInvoke.getInstance().runCommandRxJava(AlbumHolder.buildAudioMixCommand(this.audioPath, finalDuration, audioMixList, audioPath)).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                renderVideo(items, audioPath, false);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                reportError(message);
            }
        });
    }

    /**
     * Static and acting on the shared RxFFmpegInvoke and IEManager instances, so its effect is not
     * limited to one builder.
     */
    public static void release() {
        LogUtils.i("ffmpeg-builder 销毁");
        RxFFmpegInvoke.getInstance().onClean();
        RxFFmpegInvoke.getInstance().exit();
        com.createchance.imageeditor.IEManager.getInstance().stopEngine();
    }

    /**
     * The author appears in the outro credit text built in start().
     */
    public FFmpegBuilder withAuthor(String author) {
        this.author = author;
        return this;
    }

    /**
     * Must be set before start(), which passes the size to AlbumHolder and uses the width for
     * captions.
     */
    public FFmpegBuilder withSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        return this;
    }


    /**
     * Checks that every source file exists, that items exist and that the work and output
     * directories are set; it reports the first failure and returns. It then adds the intro at
     * index 0 (title 0, type 4, built from introMedia) and the outro at the end (title 1, type 5,
     * with the avatar crop path, an author credit and a fixed tag). Next it configures
     * AlbumHolder, sets durations, starts the editor engine and records startTime. The rest runs
     * asynchronously from loadCoverAndStart.
     */
    public void start() {
        cancelled = false;
        progress = 0;
        for (MediaItem item : mediaList) {
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(item.getSourcePath())) {
                reportError("素材未下载" + item.getSourcePath());
                return;
            }
        }

        if (mediaList == null || mediaList.size() <= 0) {
            reportError("mediaList无数据");
            return;
        }

        if (TextUtils.isEmpty(workDir)) {
            reportError("路径空");
            return;
        }

        if (TextUtils.isEmpty(outputDir)) {
            reportError("输出路径空");
            return;
        }

        // 增加片头和片尾
        mediaList.add(0, new MediaItem("0", 4, "", introMedia.getSubtitle(), introMedia.getLittleSub(), introMedia.getStartTime()));
        // loadCoverAndStart saves the avatar to this path and the outro item refers to it, so both
        // must use the same path.
        String avatarCropPath = outputDir + "/subtitleAvatar.jpg";
        mediaList.add(new MediaItem("1", 5, "", avatarCropPath, "MADE BY " + author, "@VSchool"));

        AlbumHolder.setResolution(videoWidth, videoHeight);
        AlbumHolder.setClipLength(this.duration);

        // 根据时长设置每个画面的时长
        applyDurations(mediaList);

        com.createchance.imageeditor.IEManager.getInstance().startEngine();
        // 开始处理
        startTime = System.currentTimeMillis();


        loadCoverAndStart(coverUrl, avatarCropPath);

    }


    /**
     * Sets the flag checked at each step, deletes everything in the VideoConcat cache directory
     * under StoragePaths and the output file, then releases the engines. A step already scheduled
     * returns at its cancelled check.
     */
    public void cancel() {
        cancelled = true;

        com.blankj.utilcode.util.FileUtils.deleteAllInDir(StoragePaths.cacheVideoDir + "/VideoConcat");

        com.blankj.utilcode.util.FileUtils.delete(outputDir + "/" + outputFileName);

        release();
    }

    /**
     * Background music: used unmixed when no video audio exists, otherwise as the base of the mix.
     */
    public FFmpegBuilder withAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    /**
     * Needed before start(): the progress calls in convertMedia, composeImages and renderVideo use
     * it without a null check.
     */
    public FFmpegBuilder withProgressListener(SynthesisListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public FFmpegBuilder withDuration(FFmpegBuilder.Duration duration) {
        this.duration = duration;
        return this;
    }


    public FFmpegBuilder withIntro(MediaItem intro) {
        introMedia = intro;
        return this;
    }

    /**
     * The list is copied, so inserted and replaced entries do not touch the caller's list. The
     * items themselves are shared, though, and applyDurations and addSubtitles change their
     * fields.
     */
    public FFmpegBuilder withMediaList(List<MediaItem> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        return this;
    }

    /**
     * workDir becomes <path>/videoConcat and is created only when path is an existing directory.
     * Otherwise workDir keeps its previous value, null on a new builder, and start() then reports
     * the empty path.
     */
    public FFmpegBuilder withOutputDir(String path) {
        outputDir = path;
        File dir = new File(outputDir);
        if (dir.exists() && dir.isDirectory()) {
            workDir = dir.getPath() + "/videoConcat";


            AlbumHolder.ensureDirectory(workDir);
        }

        return this;
    }

    /**
     * Defaults to result.mp4; cancel() deletes this file in the output directory.
     */
    public FFmpegBuilder withOutputFileName(String fileName) {
        outputFileName = fileName;
        return this;
    }

    public FFmpegBuilder withCoverUrl(String url) {
        coverUrl = url;
        return this;
    }
}
