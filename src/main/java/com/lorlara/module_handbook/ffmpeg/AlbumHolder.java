/*
 * Builds ffmpeg argument arrays that turn media items into fixed-size video clips, cover and
 * thumbnail stills, extracted audio and a mixed soundtrack, and renders text into PNG files that
 * those commands overlay. All builders read shared static output settings (width, height, the
 * aspect ratio string and value, and clip length), so setResolution and setClipLength must be
 * called before building for a non-default output. Each builder assembles one space-separated
 * string with paths passed through escape, then splits it on spaces and runs unescape on every
 * piece. Helpers probe sources with MediaMetadataRetriever, BitmapFactory and MediaExtractor to
 * choose filter chains and trim times.
 */
package com.lorlara.module_handbook.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumHolder {
    /**
     * Output frame size in pixels and the matching ratio in two forms: aspectRatio feeds setdar
     * and aspectRatioValue is compared in isAspectMismatch. setResolution keeps all four
     * consistent.
     */
    static int height = 720;
    static int width = 1280;
    static String aspectRatio = "16/9";
    static float aspectRatioValue = 16f / 9f;
    /**
     * Selects the trim tables in computeFadeSeconds and getStartSeconds, and defaults to Short.
     */
    static FFmpegBuilder.Duration clipLength = FFmpegBuilder.Duration.Short;


    /**
     * Swaps spaces, single quotes and double quotes for placeholder tokens so that a path survives
     * the later split on spaces as one argument. unescape maps the same tokens back, so the two
     * tables must stay in step.
     */
    private static String escape(String s) {
        return s
                .replaceAll(" ", "#22%33#66%")
                .replaceAll("'", "#33-44#55%")
                .replaceAll("\"", "#13cm&ou97");
    }
    /**
     * Builds a trimmed clip of one item at the output size, with text-image overlays. Input 0 is
     * the source and inputs 1..n are the subtitle and startTime images in that order, which is why
     * each overlay references [i + 1].
     */
    public static String[] buildVideoClipCommand(MediaItem item, String outPath) {
        //1. 根据媒体信息，来生成滤镜命令和转换命令
        List<String> mixedTextImages = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            mixedTextImages.add(item.getSubtitle());
        }
        if (!TextUtils.isEmpty(item.getStartTime())) {
            mixedTextImages.add(item.getStartTime());
        }
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg -y ");
        // Both values come from the same clip-length table: a type 1 item of 30000 ms with Short
        // starts at 6 s and runs 4.6 s, giving -ss 6.000000 -t 4.600000. Locale.US keeps a dot as
        // the decimal separator in those values.
        float fadeDuration = computeFadeSeconds(item);
        float fadeOffset = getStartSeconds(item);
        //image需要在在视频前设置一个时间，不然image默认走完全程，方便脚本按照时间裁剪
        int frameCount = getSourceMetadataInt(item);

        //图片
        command.append(String.format(Locale.US, "-ss %f -t %f -i %s ",
                                     fadeOffset, fadeDuration, escape(item.getSourcePath())));
        // Each text image becomes its own input, placed after the source.
        for (String path : mixedTextImages) {
            command.append(String.format("-i %s ",
                                         escape(path)));
        }
        command.append("-filter_complex ");

        // Sources whose ratio differs by more than 0.04 get a blurred, stretched copy of
        // themselves as background. [a] is scaled to exactly width x height and blurred, [b] is
        // scaled to fit inside, [b] is centred over [a], and the result is padded and tagged with
        // the output display ratio.
        if(isAspectMismatch(item)) {
            command.append("[0:v]split[a][b];");
            command.append("[a]scale=" + width + ":" + height + ",boxblur=30:5[a];");
            command.append("[b]scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease[b];");
            command.append("[a][b]overlay=(W-w)/2:y=(H-h)/2[text];");
            command.append("[text]pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,");
            command.append("setdar=" + aspectRatio + "");

        } else {
            //解决长宽比例不符的
            command.append("[0]scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease,");
            // Padding centres the fitted frame at the full output size, so a small ratio gap
            // becomes bars instead of stretching.
            command.append("pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,");
            command.append("setdar=" + aspectRatio + "");
        }

        // The base chain ends unlabelled here. Labelling it [v1], and labelling each overlay
        // result [v1] again, chains the overlays in order so that each one stacks on the previous
        // output. With no text images the base chain is the output.
        if (mixedTextImages.size() > 0) {
            //会和滤镜叠加，判断如果前面有东西就不会在后面加标识符
            command.append("[v1];");

            for (int i = 0; i < mixedTextImages.size(); i++) {
                String mixedTextImage = mixedTextImages.get(i);
                if (i != 0) {
                    command.append("[v1];");
                }
                //此处目的：第一次是[0]底片和file的拼接，第二次开始是[v1]底片和file的拼接
                if (mixedTextImage.contains("subtitle")) {
                    //把他当作覆盖层 [ i + 1 ]视频里的图片和靠上一层的上层拼接
                    command.append(String.format(
                            "[v1][%d]overlay=(W-w)/2:y=(H-h-70)", i + 1));
                }
                // The overlay position is picked by a substring of the image path: a 'subtitle'
                // image's bottom edge sits 70 px above the frame bottom, and a 'startTime' image's
                // bottom edge sits 30 px above it.
                if (mixedTextImage.contains("startTime")) {
                    command.append(String.format(
                            "[v1][%d]overlay=(W-w)/2:y=(H-h-30)", i + 1));
                }
            }
        }
        // Output runs at a fixed 25 fps with the yuv420p pixel format and the superfast encoder
        // preset, followed by the output path.
        command.append(String.format(" -r %d -pix_fmt yuv420p -preset superfast %s",
                25, escape(outPath)));

        // Splitting on single spaces keeps each path as one argument only because every path was
        // escaped; unescape then restores the original characters inside each argument.
        String[] args = command.toString().split(" ");
        for (int i = 0; i < args.length; i++)
            args[i] = unescape(args[i]);

        return args;
    }

    /**
     * 构建封面图生成命令参数
     */
    public static String[] buildSubtitleCoverCommand(MediaItem item, String outPath) {
        // Builds a single black frame at the output size with up to three text images arranged
        // around the vertical centre. Input 0 is the lavfi color source, so the text images are
        // inputs 1 to 3, in subtitle, littleSub, startTime order.
        List<String> mixedTextImages = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            mixedTextImages.add(item.getSubtitle());
        }
        if (!TextUtils.isEmpty(item.getLittleSub())) {
            mixedTextImages.add(item.getLittleSub());
        }
        if (!TextUtils.isEmpty(item.getStartTime())) {
            mixedTextImages.add(item.getStartTime());
        }
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg -y ");
        command.append("-f lavfi -i color=black ");
        //图片叠加
        for (String path : mixedTextImages) {
            command.append(String.format("-i %s ", escape(path)));
        }
        command.append("-filter_complex ");
        // Scaling the generated colour source sets the canvas to width x height before any overlay
        // is applied.
        command.append("[0]scale=" + width + ":" + height + ",pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,setdar=" + aspectRatio + "[v1];");
        for (int i = 0; i < mixedTextImages.size(); i++) {
            String mixedTextImage = mixedTextImages.get(i);
            if (i != 0) {
                command.append("[v1];");
            }
            //此处目的：第一次是[0]底片和file的拼接，第二次开始是[v1]底片和file的拼接
            if (mixedTextImage.contains("subtitle")) {
                //把他当作覆盖层 [ i + 1 ]视频里的图片和靠上一层的上层拼接
                command.append(String.format(
                        "[v1][%d]overlay=(W-w)/2:y=(H/2-h)", i + 1));
            }
            // The subtitle's bottom edge sits on the centre line, littleSub starts 46 px below
            // that line and startTime starts 96 px below it.
            if (mixedTextImage.contains("littleSub")) {
                command.append(String.format(
                        "[v1][%d]overlay=(W-w)/2:y=(H/2+46)", i + 1));
            }
            if (mixedTextImage.contains("startTime")) {
                command.append(String.format(
                        "[v1][%d]overlay=(W-w)/2:y=(H/2+96)", i + 1));
            }
        }
        // -frames:v 1 stops after one frame, so the output is a still image.
        command.append(String.format(" -frames:v 1 %s",
                escape(outPath)));

        String[] args = command.toString().split(" ");
        for (int i = 0; i < args.length; i++) {
            args[i] = unescape(args[i]);
        }
        return args;
    }
    /**
     * Uses the same inputs and base chain as buildSubtitleCoverCommand but with a 96 px margin
     * layout: subtitle top-left, littleSub bottom-left, and startTime bottom-right at 98 px from
     * the bottom.
     */
    public static String[] buildSubtitleCoverAltCommand(MediaItem item, String outPath) {
        List<String> mixedTextImages = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            mixedTextImages.add(item.getSubtitle());
        }
        if (!TextUtils.isEmpty(item.getLittleSub())) {
            mixedTextImages.add(item.getLittleSub());
        }
        if (!TextUtils.isEmpty(item.getStartTime())) {
            mixedTextImages.add(item.getStartTime());
        }
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg -y ");
        command.append("-f lavfi -i color=black ");
        //图片叠加
        for (String path : mixedTextImages) {
            command.append(String.format("-i %s ", escape(path)));
        }
        command.append("-filter_complex ");
        command.append("[0]scale=" + width + ":" + height + ",pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,setdar=" + aspectRatio + "[v1];");
        for (int i = 0; i < mixedTextImages.size(); i++) {
            String mixedTextImage = mixedTextImages.get(i);
            if (i != 0) {
                command.append("[v1];");
            }
            //此处目的：第一次是[0]底片和file的拼接，第二次开始是[v1]底片和file的拼接
            if (mixedTextImage.contains("subtitle")) {
                //把他当作覆盖层 [ i + 1 ]视频里的图片和靠上一层的上层拼接
                command.append(String.format(
                        "[v1][%d]overlay=96:96", i + 1));
            }
            if (mixedTextImage.contains("littleSub")) {
                command.append(String.format(
                        "[v1][%d]overlay=96:y=(H-h-96)", i + 1));
            }
            if (mixedTextImage.contains("startTime")) {
                command.append(String.format(
                        "[v1][%d]overlay=(W-w-96):y=(H-h-98)", i + 1));
            }
        }
        command.append(String.format(" -frames:v 1 %s",
                escape(outPath)));

        String[] args = command.toString().split(" ");
        for (int i = 0; i < args.length; i++) {
            args[i] = unescape(args[i]);
        }
        return args;
    }

    /**
     * 计算图片的停留时间,剪切
     */
    public static float computeFadeSeconds(MediaItem item) {
        // Returns the length in seconds for the -t option. Type 1 items use the clip-length table:
        // duration for sources of a minute or more, minuteDuration for shorter ones, plus 1.6 s,
        // capped at what remains after the start offset. Type 3 keeps the full source length, and
        // other types get a fixed 1.5, 2 or 3 s.
        float duration;
        float fadeOffset;
        FFmpegBuilder.Duration calipLength = clipLength;

        float borderTime;
        if (item.getType() == 1) {
            // duration 用于一分钟及以上的素材，minuteDuration 用于一分钟以内的素材
            float minuteDuration = 3f;
            switch (calipLength) {
                case Short:
                default:
                    borderTime = 3.75f;
                    duration = 5f;
                    fadeOffset = item.getDurationMs() / 5000f;
                    break;
                case Medium:
                    borderTime = 8f;
                    duration = 10f;
                    minuteDuration = 6f;
                    fadeOffset = item.getDurationMs() / 5000f;
                    break;
                case Long:
                    borderTime = 15f;
                    duration = 15f;
                    minuteDuration = 10f;
                    fadeOffset = item.getDurationMs() / 10000f;
                    break;
            }
            // Worked values with Short: 2000 ms gives offset 0.4 and duration 1.6, so min(3.2,
            // 1.6) returns 1.6. 30000 ms gives offset 6 and duration 3, which returns 4.6. 120000
            // ms gives offset 24 and duration 5, which returns 6.6.
            if (item.getDurationMs() / 1000.0f < borderTime) {
                duration = item.getDurationMs() / 1000.0f - fadeOffset;
            } else if (item.getDurationMs() / 1000.0f < 60f) {
                duration = minuteDuration;  //分钟时长裁剪方法
            }

            return Math.min(duration + 1.6f, item.getDurationMs() / 1000.0f - fadeOffset);
        } else if (item.getType() == 3) {
            return item.getDurationMs() / 1000f;
        } else {
            switch (calipLength) {
                case Short:
                    return 1.5f;
                case Medium:
                    return 2f;
                case Long:
                    return 3f;
                default:
                    return item.getDurationMs() / 1000f;
            }
        }
    }

    /**
     * 音频的停留时间,剪切
     */

    private static float getStartSeconds(MediaItem item) {
        // Gives the start offset in seconds for -ss: a fifth of a type 1 source's duration, a
        // tenth with Long, and 0 for other types. For example, 50000 ms with Long gives 5 s. It
        // must match the fadeOffset in computeFadeSeconds so that the cap there keeps the trimmed
        // length inside the source.
        float fadeOffset;
        FFmpegBuilder.Duration calipLength = clipLength;
        if (item.getType() == 1) {
            switch (calipLength) {
                case Long:
                    fadeOffset = item.getDurationMs() / 10000f;
                    break;
                case Medium:
                default:
                    fadeOffset = item.getDurationMs() / 5000f;
                    break;

                case Short:
                    fadeOffset = item.getDurationMs() / 5000f;
                    break;
            }
        } else {
            fadeOffset = 0;
        }
        return fadeOffset;
    }



    /**
     * 获取视频时长
     */
    public static int getDurationMillis(String filePath) {
        // This value is parsed only if the retriever throws or reports no duration.
        String value = "5000";
        // The retriever reports the duration in milliseconds as a decimal string.
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // ms
            if (duration != null) value = duration;
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.parseInt(value);
    }

    public static int getSourceMetadataInt(MediaItem item) {
        // Returns the video frame count for type 1 and 3 sources, and 1 for other types or when
        // the key is absent or unparsable, since parseInt on null throws and is caught. The
        // finally block releases the retriever on every path.
        int key = 1;
        if(item.getType() == 1 || item.getType() == 3){
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(item.getSourcePath());
                return Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            } finally {
                releaseQuietly(retr);
            }
        }
        return key;
    }

    /**
     * Release errors are printed and dropped, so cleanup never replaces the caller's result or
     * exception.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the source width/height ratio with the output ratio, with a tolerance of 0.04. With
     * 1280x720 output, a 1920x1080 video differs by 0 and counts as matching, while a 1080x1920
     * portrait gives 0.5625, about 1.21 off, and counts as a mismatch. For the video types, parse
     * and data-source errors are not caught here and reach the caller.
     */
    public static boolean isAspectMismatch(MediaItem item) {
        if (item.getType() == 1 || item.getType() == 3) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(item.getSourcePath());
                String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                float videoAspectRatio = Float.parseFloat(videoWidth) / Float.parseFloat(videoHeight);
                return Math.abs(aspectRatioValue - videoAspectRatio) > 0.04F;
            } finally {
                releaseQuietly(retriever);
            }
        } else if (item.getType() == 2) {
            // An image that cannot be decoded counts as mismatched and goes down the
            // blurred-background path; the bitmap is recycled once its size has been read.
            Bitmap bitmap = BitmapFactory.decodeFile(item.getSourcePath());
            if (bitmap == null) return true;
            float videoAspectRatio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
            float delta = Math.abs(aspectRatioValue - videoAspectRatio);
            bitmap.recycle();
            return delta > 0.04F;
        }
        // Any other type skips probing and gets the plain scale-and-pad chain.
        return false;
    }


    /**
     * Inverse of escape, applied to each argument after splitting.
     */
    private static String unescape(String s) {
        return s.replaceAll("#22%33#66%", " ")
                .replaceAll("#33-44#55%", "\'")
                .replaceAll("#13cm&ou97", "\"");
    }

    /**
     * Renders text into a bitmap and writes it as a PNG to path. Returns false if rendering
     * produced no bitmap or writing failed, and the stream is closed in finally on both outcomes.
     */
    public static boolean saveTextImage(Context context, String path, String text, int textSize, int width, int textColor, int textBackground,
                                        int[] padding, boolean addShadow, boolean setSingleLine) {
        FileOutputStream out = null;
        Bitmap bitmap = renderTextBitmap(context, text, textSize, width, textColor, textBackground, padding, addShadow, setSingleLine);
        if (bitmap == null) return false;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lays out an offscreen TextView. Padding applies only when four values (left, top, right,
     * bottom) are given, width caps the line width, and textSize is in pixels. Measuring with
     * UNSPECIFIED lets the view take its natural size, and layout must run before
     * buildDrawingCache so the cache has that size.
     */
    private static Bitmap renderTextBitmap(Context context, String text, int textSize, int width, int textColor, int textBackground,
                                           int[] padding, boolean addShadow, boolean setSingleLine) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (padding.length == 4) {
            tv.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        if (setSingleLine) tv.setSingleLine();
        tv.setMaxWidth(width);
        tv.setText(text);

        if (addShadow) tv.setShadowLayer(3, 0, 0, Color.parseColor("#CC000000"));
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);

        tv.setGravity(Gravity.LEFT);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(textBackground);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                   View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    /**
     * Creates only the last path element if it is absent. A missing parent, or any exception,
     * leaves the directory uncreated without notice.
     */
    public static void ensureDirectory(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Mixes voice clips over optional looped background music into an AAC track musicLength ms
     * long. Input 0 is a silent stereo anullsrc of that length, and because every amix uses
     * duration=first, it fixes the output length.
     */
    public static String[] buildAudioMixCommand(String musicPath, int musicLength, List<FFmpegBuilder.AudioClip> audios, String outputPath) {
        boolean hasMusic = !TextUtils.isEmpty(musicPath) && new File(musicPath).exists();
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg ");
        command.append("-y ");
        // Locale.US keeps a dot in the seconds value, so 90000 ms gives -t 90.000000.
        command.append(String.format(Locale.US, "-f lavfi -t %f -i anullsrc=channel_layout=stereo:sample_rate=44100 ", musicLength / 1000f));
        //音乐
        if (hasMusic) {
            command.append(String.format("-i %s ", escape(musicPath)));
        }
        for (FFmpegBuilder.AudioClip clip : audios) {
            command.append(String.format("-i %s ", escape(clip.path)));
        }
        command.append("-filter_complex ");
        // Clip inputs start at index 2 when music takes index 1, otherwise at index 1. Each clip
        // is delayed by its offset in milliseconds on both stereo channels, raised by 15 dB and
        // labelled a0, a1 and so on.
        for (int i = 0; i < audios.size(); i++) {
            if (hasMusic) {
                command.append(String.format("[%d:a]adelay=%d|%d,volume=15dB[a%d];",
                        i + 2, audios.get(i).offset, audios.get(i).offset, i));
            } else {
                command.append(String.format("[%d:a]adelay=%d|%d,volume=15dB[a%d];",
                        i + 1, audios.get(i).offset, audios.get(i).offset, i));
            }
        }
        command.append("[0:a]");
        for (int i = 0; i < audios.size(); i++) {
            command.append(String.format("[a%d]", i));
        }
        // With two clips and music, the silence plus a0 and a1 are mixed with inputs=3 into
        // [outa]. The music is looped without end, then mixed with [outa] and cut at its length.
        if (hasMusic) {
            command.append(String.format("amix=inputs=%d:duration=first:dropout_transition=0[outa];",
                    audios.size() + 1));
            command.append("[1:a]aloop=loop=-1:size=2e+09[bgm];[outa][bgm]amix=inputs=2:duration=first:dropout_transition=0");
        } else {
            command.append(String.format("amix=inputs=%d:duration=first:dropout_transition=0",
                    audios.size() + 1));
        }
        // Output is stereo AAC at 22050 Hz and 128 kbit/s.
        command.append(String.format(" -acodec aac -ar 22050 -ac 2 -ab 128k %s", outputPath));

        String commandLine = command.toString();
        LogUtils.v("混音命令："+ commandLine);

        String[] args = commandLine.split(" ");
        for (int i = 0; i < args.length; i++) {
            args[i] = unescape(args[i]);
        }
        return args;
    }


    /**
     * 从素材中获取音频部分，生成带有音频的命令
     */
    public static String[] buildExtractAudioCommand(MediaItem item, String outPath) {
        // Copies the audio stream of a type 1 source without re-encoding and drops the video. For
        // other types the string stays empty, so split returns a single empty argument.
        StringBuilder command = new StringBuilder();
        if (item.getType() == 1) {
            command.append(String.format("ffmpeg -y -i %s -acodec copy -vn %s",
                                         escape(item.getSourcePath()), outPath));
        }
        String[] args = command.toString().split(" ");
        for (int i = 0; i < args.length; i++) {
            args[i] = unescape(args[i]);
        }
        return args;
    }
    /**
     * Uses the same inputs and filter chain as buildVideoClipCommand but without trimming, and
     * writes only the first frame as a still image.
     */
    public static String[] buildThumbnailCommand(MediaItem item, String outPath) {
        // 1. 生成滤镜和转换命令
        List<String> mixedTextImages = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            mixedTextImages.add(item.getSubtitle());
        }
        if (!TextUtils.isEmpty(item.getStartTime())) {
            mixedTextImages.add(item.getStartTime());
        }
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg -y ");
        command.append(String.format("-i %s ", escape(item.getSourcePath())));
        for (String path : mixedTextImages) {
            command.append(String.format("-i %s ", escape(path)));
        }
        command.append("-filter_complex ");
        //[0:v]一般用于视频，后面的v代表视频流，a音频流
        if (isAspectMismatch(item)) {
            // Here the blur path splits [0] rather than [0:v]; the rest matches the clip command.
            command.append("[0]split[a][b];");
            command.append("[a]scale=" + width + ":" + height + ",boxblur=30:5[a];");
            command.append("[b]scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease[b];");
            command.append("[a][b]overlay=(W-w)/2:y=(H-h)/2[text];");
            command.append("[text]pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,");
            command.append("setdar=" + aspectRatio + "");
        } else {
            command.append("[0]scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease,");//制作缩放图像适配总体尺寸
            command.append("pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,");//制作居中填充
            command.append("setdar=" + aspectRatio + "");//控制显示
        }

        if (mixedTextImages.size() > 0) {
            command.append("[v1];");
            for (int i = 0; i < mixedTextImages.size(); i++) {
                String mixedTextImage = mixedTextImages.get(i);
                if (i != 0) {
                    command.append("[v1];");
                }
                //此处目的：第一次是[0]底片和file的拼接，第二次开始是[v1]底片和file的拼接
                if (mixedTextImage.contains("subtitle")) {
                    //把他当作覆盖层 [ i + 1 ]视频里的图片和靠上一层的上层拼接
                    command.append(String.format(
                            "[v1][%d]overlay=(W-w)/2:y=(H-h-70)", i + 1));
                }
                if (mixedTextImage.contains("startTime")) {
                    command.append(String.format(
                            "[v1][%d]overlay=(W-w)/2:y=(H-h-30)", i + 1));
                }
            }
        }
        command.append(String.format(" -frames:v 1 %s", escape(outPath)));
        // 2. 分割命令
        String[] args = command.toString().split(" ");
        for (int i = 0; i < args.length; i++) {
            args[i] = unescape(args[i]);
        }
        return args;
    }
    /**
     * Updates the shared output size and recomputes both ratio forms: 1080x1920 gives aspectRatio
     * "1080/1920" and a value of 0.5625. Every builder called afterwards uses the new values.
     */
    public static void setResolution(int width, int height) {
        AlbumHolder.width = width;
        AlbumHolder.height = height;
        aspectRatioValue = (float) AlbumHolder.width / (float) AlbumHolder.height;
        aspectRatio = AlbumHolder.width + "/" + AlbumHolder.height;
    }
    /**
     * Returns the index of the first track whose MIME type starts with audio/, or -1 when there is
     * none or the source cannot be opened.
     */
    public static int findAudioTrackIndex(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    extractor.release();
                    return i;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sets the shared clip length that computeFadeSeconds and getStartSeconds read on later
     * builds.
     */
    public static void setClipLength(FFmpegBuilder.Duration clipLength) {
        AlbumHolder.clipLength = clipLength;
    }
}
