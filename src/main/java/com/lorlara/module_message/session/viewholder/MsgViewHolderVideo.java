/*
 * Shows a video message as a cover image, reusing the image message layout, with a play icon, an
 * upload-percent overlay while sending, and a video player on tap. setImageLayout stores the
 * video's width and height and picks the box orientation, and bindContentView reuses those fields
 * for the cover's size and placeholder. The cover comes from a snapshot of the remote media url
 * or, for sent messages, from the local thumbnail. mIsLoadVideoCover and mCoverContent remember
 * which content object's cover was loaded. The skip only takes effect while the message is
 * sending, because refreshMessageProgress clears the flag for every other status just before the
 * check.
 */
package com.lorlara.module_message.session.viewholder;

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
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;

import io.rong.message.MediaMessageContent;

public class MsgViewHolderVideo extends MsgViewHolderBase {
    private ImageView ivImage;
	private LinearLayout mLnProgress;
	private TextView mTvProgress;
	private FrameLayout mFlContainer;
    private ImageView mIvVideoPlay;
    /**
     * Written by setImageLayout and read by bindContentView for the loader's ImageSize, so
     * setImageLayout must run first.
     */
    private int height = 0;//高
    private int width = 0;//宽
    /**
     * Set after each cover attempt and cleared by refreshMessageProgress for any non-sending
     * status.
     */
    private boolean mIsLoadVideoCover = false;
    /**
     * Compared by reference with the current content to notice that the row now holds another
     * message.
     */
    private Object mCoverContent = null;
    /**
     * Picks which default placeholder drawable the cover load uses.
     */
    private boolean mIsVertical = false;
    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_rongcloud_message_item_image;
    }

    @Override
    protected void inflateContentView() {
        mFlContainer = findViewById(R.id.rl_container);
        ivImage = findViewById(R.id.iv_image);
        mLnProgress = findViewById(R.id.ln_progress);
        mTvProgress = findViewById(R.id.tv_progress);
        mIvVideoPlay = findViewById(R.id.iv_video_play);


    }

    private void refreshMessageProgress(){
        switch (message.getSentStatus()) {
            case SENDING:
                mLnProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(getMsgAdapter().getProgress(message)+"%");
                progressBar.setVisibility(View.GONE);
                // The play icon stays hidden during upload and returns for every other status.
                mIvVideoPlay.setVisibility(View.GONE);
                break;

            default:
                mLnProgress.setVisibility(View.GONE);
                mIvVideoPlay.setVisibility(View.VISIBLE);
                mIsLoadVideoCover = false;
                break;
        }
    }

    private void setImageLayout() {
        // Reset on each bind, so content that is not a VideoMessage gives 0x0 and falls into the
        // portrait box.
        height = 0;
        width = 0;
        //获取视频显示高宽
        if (message.getContent() != null && message.getContent() instanceof VideoMessage){
            width =  ((VideoMessage)message.getContent()).getVideoWidth();
            height =  ((VideoMessage)message.getContent()).getVideoHeight();
        }

        // A 1920-wide, 1080-high video gets the landscape 150x100 dp box. A square video or a 0x0
        // size gets portrait 100x150 dp.
        if (height >= width) {//竖图,高
            mIsVertical = true;
            setLayoutParams(SizeUtils.dp2px(100.0F), SizeUtils.dp2px(150.0F), ivImage, mFlContainer);
        } else {//横图  宽
            mIsVertical = false;
            setLayoutParams(SizeUtils.dp2px(150.0F), SizeUtils.dp2px(100.0F), ivImage, mFlContainer);
        }
    }

    @Override
    protected void bindContentView() {
        setImageLayout();
        refreshMessageProgress();
        // The cover is skipped while the flag is set and the holder still shows the same message content.
        if (message.getContent() != null && message.getContent() instanceof VideoMessage && (!mIsLoadVideoCover || mCoverContent != message.getContent())){
            VideoMessage videoMessage = (VideoMessage) message.getContent();
            ImageSize imageSize = new ImageSize(width, height);
            int defaultSize = mIsVertical ? R.mipmap.bg_default_image_vertical : R.mipmap.bg_default_image_horizontal;
            // A remote url is preferred: it goes through toCdnUrl and then becomes a snapshot url.
            // A sent message without a remote url uses its local thumbnail. A received one without
            // a url loads nothing and leaves the view unchanged.
            if (videoMessage.getMediaUrl() != null){
                String url = videoMessage.getMediaUrl().toString();
                url = ImageUrlUtils.toCdnUrl(url);
                url = ImageUrlUtils.withVideoSnapshot(url);
                ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context, url, ivImage, imageSize, defaultSize);
            }else if (!isReceivedMessage() && videoMessage.getThumbUri() != null){
                String url = videoMessage.getThumbUri().toString();
                ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context, url, ivImage, imageSize, defaultSize);

            }
            // The flag is set even when neither branch loaded anything.
            mIsLoadVideoCover = true;
            mCoverContent = message.getContent();
        }

    }

    @Override
    protected void onItemClick() {
        if (message.getContent() != null && message.getContent() instanceof VideoMessage){
            MediaMessageContent videoMessage = (VideoMessage) message.getContent();

            if (isReceivedMessage() && videoMessage.getMediaUrl() != null){
                String url = videoMessage.getMediaUrl().toString();
                url = ImageUrlUtils.toCdnUrl(url);
                String coverUrl = ImageUrlUtils.withVideoSnapshot(url);
                WatchVideoActivity.start(context, url, coverUrl);
            } else if (videoMessage.getLocalPath() != null) {
                String path = videoMessage.getLocalPath().toString().replace("file://", "");
                WatchVideoActivity.start(context, path,"");
            }
        }

    }

    @Override
    protected int leftBackground() {
        // Returning 0 clears the bubble background, as for image messages.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
