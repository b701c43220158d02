/*
 * Decides whether a video needs re-encoding and builds the FFmpeg argument array that does it.
 * needsCompression estimates the bitrate from file size and duration and compares it with 3500.
 * buildTranscodeCommand reads width, height and rotation through MediaUtils2 and returns arguments
 * that re-encode to H.264 at 3000k and 30 fps, scaling large videos down to 720 on the short side.
 * It also recreates the destination file before returning.
 */
package com.lorlara.library_base.utils;

import android.text.TextUtils;

public class FfmpegUtils {
    public static String[] buildTranscodeCommand(String sourceFilePath, String destFilePath) {
        // Deletes any old destination file and creates an empty one; the -y flag then lets FFmpeg
        // overwrite it.
        com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(destFilePath);
        // Integer.parseInt throws NumberFormatException if the returned text is null or not a
        // number.
        int mVideoWidth = Integer.parseInt(MediaUtils2.extractWidth(sourceFilePath));
        int mVideoHeight = Integer.parseInt(MediaUtils2.extractHeight(sourceFilePath));
        int mVideoRotation = Integer.parseInt(MediaUtils2.extractRotation(sourceFilePath));

        com.blankj.utilcode.util.LogUtils.e("FFmpegUtil", "-" + (("视频宽--" + mVideoWidth + "--视频高--" + mVideoHeight + "--视频旋转角度--" + mVideoRotation)));
        int newVideoWidth = 0;
        int newVideoHeight = 0;

        String[] complexCommand = null;

        // Landscape sources larger than 1280x720 are scaled to 720 high, keeping the aspect ratio:
        // 1920x1080 gives 720*1920/1080 = 1280 wide.
        if (mVideoWidth > 1280 && mVideoHeight > 720) {
            newVideoWidth = 720 * mVideoWidth / mVideoHeight;

            com.blankj.utilcode.util.LogUtils.e("FFmpegUtil", newVideoWidth + ("--newVideoWidth-"));
            // libx264 needs even dimensions, so an odd result is rounded up by one.
            if (newVideoWidth % 2 != 0) {
                newVideoWidth++;
            }
                // Any rotation other than 0 or 180 swaps the two values in the scale filter.
                if (mVideoRotation == 0 || mVideoRotation == 180) {
                    complexCommand = new String[]{"ffmpeg", "-y", "-i", sourceFilePath, "-b:v", "3000k", "-r", "30", "-vcodec", "libx264", "-vf", "scale=" + newVideoWidth + ":" + 720, "-preset", "superfast", destFilePath};
                } else {
                    complexCommand = new String[]{"ffmpeg", "-y", "-i", sourceFilePath, "-b:v", "3000k", "-r", "30", "-vcodec", "libx264", "-vf", "scale=" + 720 + ":" + newVideoWidth, "-preset", "superfast", destFilePath};
            }
        }
        else if (mVideoWidth > 720 && mVideoHeight > 1280) {
            // Portrait sources larger than 720x1280 are scaled to 720 wide: 1080x1920 gives
            // 720*1920/1080 = 1280 high.
            newVideoHeight = 720 * mVideoHeight / mVideoWidth;

            com.blankj.utilcode.util.LogUtils.e("FFmpegUtil", newVideoHeight + ("--newVideoHeight-"));
            if (newVideoHeight % 2 != 0) {
                newVideoHeight++;
            }
                if (mVideoRotation == 0 || mVideoRotation == 180) {
                    complexCommand = new String[]{"ffmpeg", "-y", "-i", sourceFilePath, "-b:v", "3000k", "-r", "30", "-vcodec", "libx264", "-vf", "scale=" + 720 + ":" + newVideoHeight, "-preset", "superfast", destFilePath};
                } else {
                    complexCommand = new String[]{"ffmpeg", "-y", "-i", sourceFilePath, "-b:v", "3000k", "-r", "30", "-vcodec", "libx264", "-vf", "scale=" + newVideoHeight + ":" + 720, "-preset", "superfast", destFilePath};
            }
        } else {
            // Smaller videos keep their size and are only re-encoded.
            complexCommand = new String[]{"ffmpeg", "-y", "-i", sourceFilePath, "-b:v", "3000k", "-r", "30", "-vcodec", "libx264", "-preset", "superfast", destFilePath};
        }
        return complexCommand;

    }

    public static boolean needsCompression(String sourceFilePath) {
        if (TextUtils.isEmpty(sourceFilePath)) return false;
        // The log below labels the size as MB and the duration as seconds.
        double sourceFileSizeMB = MediaUtils2.getSizeInUnit(sourceFilePath, 3);
        int videoDuration = MediaUtils2.getVideoDuration(sourceFilePath);

        // A zero duration returns false, which avoids division by zero.
        if (videoDuration == 0) return false;

        // MB * 1024 * 8 gives kilobits, so the result is in kbps: a 30 MB, 60 s video gives 245760
        // / 60 = 4096, which is above 3500 and needs compression.
        double bitrate = (1024 * sourceFileSizeMB * 8 )/ videoDuration;
        boolean isNeedCompress = bitrate > 3500;

        com.blankj.utilcode.util.LogUtils.e("FFmpegUtil", "--码率--"+ bitrate + "--是否需要压缩：--" + isNeedCompress);
        com.blankj.utilcode.util.LogUtils.e("FFmpegUtil", "视频大小单位MB---" + sourceFileSizeMB + "----秒数--" + videoDuration);
        return isNeedCompress;
    }
}
