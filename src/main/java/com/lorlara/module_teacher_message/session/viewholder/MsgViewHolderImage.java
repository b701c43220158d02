/*
 * Shows an image message as a rounded thumbnail in a box sized by the thumbnail's shape, with an
 * upload percentage while it is sending. bindContentView runs after the base refresh: it sizes the
 * box, updates the progress overlay, then loads the thumbnail. A tap opens the full image viewer
 * for the message.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_teacher_message.ui.activity.im.WatchImageActivity;

import io.rong.message.ImageMessage;

/**
 * 图片消息ViewHolder
 *
 */

public class MsgViewHolderImage extends MsgViewHolderBase {

	private ImageView ivImage;			// 图片缩略图

	private FrameLayout mFlContainer;	// 图片容器
	private LinearLayout mLnProgress;	// 图片传输进度
	private TextView mTvProgress;		// 图片传输进度值

	public MsgViewHolderImage(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.teacher_message_rongcloud_message_item_image;
	}

	@Override
	protected void inflateContentView() {
		mFlContainer = (FrameLayout) findViewById(R.id.rl_container);
		ivImage = (ImageView) findViewById(R.id.iv_image);

		mLnProgress = (LinearLayout) findViewById(R.id.ln_progress);
		mTvProgress = (TextView) findViewById(R.id.tv_progress);
	}



	@Override
	protected void bindContentView() {
		setImageLayout();

		refreshMessageProgress();

		// The thumbnail is loaded from the content's thumbnail URI with corner radius 8.
		ImageLoaderManager.getInstance().loadUriRounded(context, ((ImageMessage) message.getContent()).getThumUri(),ivImage,8);
	}

	private void refreshMessageProgress()
	{
		// While sending, the percentage comes from the adapter and the base spinner, just shown by
		// setStatus, is hidden again so that only the overlay shows.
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


	private void setImageLayout()
	{
		int height = 0;
		int width = 0;
		try {
			// Decodes the whole thumbnail bitmap only to read its size; any failure is printed and
			// leaves both sizes at 0, which counts as portrait.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), ((ImageMessage) message.getContent()).getThumUri());
			width = bitmap.getWidth(); //缩略图宽度
			height = bitmap.getHeight();//缩略图高度
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For example, a 300x200 thumbnail is wider than tall and gets a 150x100 dp box, while
		// 200x300, or equal sizes, gets 100x150 dp.
		if(height >= width){
			setLayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(150), ivImage,mFlContainer);
		}else{
			setLayoutParams(SizeUtils.dp2px(150), SizeUtils.dp2px(100), ivImage,mFlContainer);
		}
	}

	/**
	 *
	 * @description 点击事件
	 *
	 */
	@Override
	protected void onItemClick() {
		WatchImageActivity.start(context,message);
	}

	/**
	 * A 0 background removes the bubble drawable behind images.
	 */
	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}

}
