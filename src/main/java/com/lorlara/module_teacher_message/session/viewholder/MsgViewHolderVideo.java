/*
 * Shows a video message as a cover image sized by the video's dimensions, with a play button and
 * an upload percentage. setImageLayout sets width, height and mIsVertical, which bindContentView
 * then reads to load the cover, so it must run first. mIsLoadVideoCover and mCoverContent record
 * which content's cover was already loaded, and refreshMessageProgress clears the flag once the
 * message is no longer sending. A tap plays the video: received messages stream from the CDN URL,
 * and any other message plays its local file.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;

/**
 * 视频消息ViewHolder
 *
 */

public class MsgViewHolderVideo extends MsgViewHolderBase {

    private ImageView ivImage;			// 图片缩略图

    private FrameLayout mFlContainer;	// 图片容器
    private LinearLayout mLnProgress;	// 图片传输进度
    private TextView mTvProgress;		// 图片传输进度值

    private ImageView mIvVideoPlay;

    /**
     * The video's dimensions, reset to 0 on each bind and passed to the image loader as the target
     * size.
     */
    private int height = 0;

    private int width = 0;

    /**
     * Set after a cover load; with mCoverContent it stops the cover from loading again while the
     * same content is sending.
     */
    private boolean mIsLoadVideoCover = false;
    private Object mCoverContent = null;

    /**
     * Chooses both the box shape and the placeholder image.
     */
    private boolean mIsVertical = false;

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Reuses the image message layout, which also holds the play icon.
        return R.layout.teacher_message_rongcloud_message_item_image;
    }

    @Override
    protected void inflateContentView() {
        mFlContainer = (FrameLayout) findViewById(R.id.rl_container);
        ivImage = (ImageView) findViewById(R.id.iv_image);

        mLnProgress = (LinearLayout) findViewById(R.id.ln_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);

        mIvVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
    }




    @Override
    protected void bindContentView() {
        setImageLayout();
        refreshMessageProgress();

        // The cover loads only once while the same message is sending, since the flag is cleared
        // only by non-sending states.
        if(message.getContent() != null && message.getContent() instanceof VideoMessage && (!mIsLoadVideoCover || mCoverContent != message.getContent())) {

            VideoMessage videoMessage = (VideoMessage)message.getContent();

            ImageSize imageSize = new ImageSize(width,height);

            // The placeholder matches the box shape, so the box does not change size when the
            // cover arrives.
            int placeHolderResId = mIsVertical ? R.mipmap.bg_default_image_vertical : R.mipmap.bg_default_image_horizontal;

            // With a remote URL, the cover is the snapshot URL built from the video's CDN address.
            if(videoMessage.getMediaUrl() != null) {
                //用video路径
                String url = ImageUrlUtils.toCdnUrl(videoMessage.getMediaUrl().toString());
                String coverUrl = ImageUrlUtils.withVideoSnapshot(url);
                ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context,coverUrl ,ivImage,imageSize,placeHolderResId);
            }else if(!isReceivedMessage()) { // 发送方，且mediaUrl为空

                if(videoMessage.getThumbUri() != null) {
                    String uri = videoMessage.getThumbUri().toString();
                    ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context,uri ,ivImage,imageSize,placeHolderResId);
                }
            }

            // The flag is set even when no cover was loaded.
            mIsLoadVideoCover = true;
            mCoverContent = message.getContent();

        }
    }

    private void refreshMessageProgress()
    {
        // Sending hides the play button and the base spinner and shows the percentage; any other
        // status shows the play button and clears the cover flag so the next bind loads the cover
        // again.
        switch (message.getSentStatus()) {
            case SENDING:
                mLnProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(getMsgAdapter().getProgress(message)+"%");
                progressBar.setVisibility(View.GONE);

                //隐藏播放按钮
                mIvVideoPlay.setVisibility(View.GONE);
                break;
            default:
                mLnProgress.setVisibility(View.GONE);

                //显示播放按钮
                mIvVideoPlay.setVisibility(View.VISIBLE);
                mIsLoadVideoCover = false;
                break;
        }
    }


    private void setImageLayout()
    {
        height = 0;
        width = 0;

        // Content that is not a VideoMessage leaves both sizes at 0, which counts as vertical.
        if(message.getContent() != null && message.getContent() instanceof VideoMessage) {
            width = ((VideoMessage)message.getContent()).getVideoWidth();
            height = ((VideoMessage)message.getContent()).getVideoHeight();

        }

        // For example, a 1920x1080 video is wider than tall and gets a 150x100 dp box with the
        // horizontal placeholder, while 720x1280, or equal sizes, gets 100x150 dp with the
        // vertical one.
        if(height >= width){
            mIsVertical = true;
            setLayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(150), ivImage,mFlContainer);
        }else{
            mIsVertical = false;
            setLayoutParams(SizeUtils.dp2px(150), SizeUtils.dp2px(100), ivImage,mFlContainer);
        }
    }

    /**
     *
     * @description 点击事件 视频播放
     *
     */
    @Override
    protected void onItemClick() {
        if(message.getContent() != null && message.getContent() instanceof VideoMessage) {

            VideoMessage content = (VideoMessage)message.getContent();
            // Only received messages with a remote URL stream it; everything else plays the local
            // file, if it has one.
            if(isReceivedMessage() && content.getMediaUrl() != null){
                //线上的
                String videoUrl = ImageUrlUtils.toCdnUrl(content.getMediaUrl().toString());
                String thumUrl = ImageUrlUtils.withVideoSnapshot(videoUrl);

                // The snapshot URL is passed as the thumbnail for the player screen.
                WatchVideoActivity.start(context, videoUrl,thumUrl);
            }else if(content.getLocalPath() != null){
                //本地路径
                String localPath = content.getLocalPath().toString();
                //视频播放需要处理
                localPath = localPath.replace("file://","");
                WatchVideoActivity.start(context, localPath,"");

            }
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }


}
