/*
 * Renders an image message as a rounded thumbnail without a bubble background and opens the full
 * image on tap. bindContentView sizes a portrait or landscape box from the thumbnail bitmap, shows
 * the upload percentage while sending, and then loads the thumbnail into the box.
 */
package com.lorlara.module_message.session.viewholder;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.ui.activity.im.WatchImageActivity;

import io.rong.message.ImageMessage;

public class MsgViewHolderImage extends MsgViewHolderBase {
	private ImageView ivImage;
	private FrameLayout mFlContainer;
	private LinearLayout mLnProgress;
	private TextView mTvProgress;
	public MsgViewHolderImage(BaseMultiItemFetchLoadAdapter adapter) {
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
	}

	/**
	 * 刷新消息状态
	 */
	private void refreshMessageProgress(){
		// While sending, the percentage overlay replaces the shared progressBar that setStatus had
		// just made visible. The adapter's progress value 42, for example, shows as "42%". Every
		// other status hides the overlay.
		switch (message.getSentStatus()) {
			case SENDING:
				mLnProgress.setVisibility(View.VISIBLE);
				mTvProgress.setText(getMsgAdapter().getProgress(message)+"%");
				progressBar.setVisibility(View.GONE);
				break;

			default:
				mLnProgress.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * 刷新图片尺寸
	 */
	private void setImageLayout(){
		// The thumbnail bitmap is decoded only to read its size. If that fails, both values stay
		// 0, and since 0 >= 0 the portrait box is used.
		int height=0,width=0;
		//获取图片显示高宽
		try{
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), ((ImageMessage)message.getContent()).getThumUri());
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Square images count as portrait and get 100x150 dp. A 300-wide, 200-high thumbnail gets
		// the landscape 150x100 dp box. Both the image and its container are resized.
		if (height >= width){//竖图,高
			setLayoutParams(SizeUtils.dp2px(100.0F), SizeUtils.dp2px(150.0F),ivImage,mFlContainer);
		}else {//横图  宽
			setLayoutParams(SizeUtils.dp2px(150.0F), SizeUtils.dp2px(100.0F), ivImage,mFlContainer);
		}
	}

	@Override
	protected void onItemClick() {
		//点击打开图片
		WatchImageActivity.start(context, message);
	}
	@Override
	protected void bindContentView() {
		setImageLayout();
		refreshMessageProgress();
		ImageLoaderManager.getInstance().loadUriRounded(context, ((ImageMessage)message.getContent()).getThumUri(),ivImage, 8);
	}

	@Override
	protected int leftBackground() {
		// Returning 0 makes the base class clear the bubble background, so the thumbnail shows
		// bare.
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}

}
