/*
 * Shows a text message in a padded bubble, with the text colour chosen by direction and face
 * expressions handled by MoonUtil. Content that is not a TextMessage gets a fixed
 * unsupported-message string.
 */
package com.lorlara.module_message.session.viewholder;

import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.session.emoji.MoonUtil;

import io.rong.message.TextMessage;

public class MsgViewHolderText extends MsgViewHolderBase {
	protected TextView bodyTextView;
	public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.message_rongcloud_message_item_text;
	}

	@Override
	protected void inflateContentView() {
		bodyTextView = findViewById(R.id.nim_message_item_text_body);
	}

	@Override
	protected void bindContentView() {
		layoutDirection();
		// Clicks and long clicks on the text body go to the same handlers as the content
		// container. longClickListener is the one refresh built just before this call.
		bodyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick();
			}
		});
		// The same display text is passed with ImageSpan.ALIGN_BOTTOM for the face expression
		// images.
		MoonUtil.identifyFaceExpression(context, bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
		bodyTextView.setOnLongClickListener(longClickListener);
	}

	protected String getDisplayText() {
		if(message.getContent() instanceof TextMessage){
			return ((TextMessage)message.getContent()).getContent();
		}else{
			return "暂不支持此消息";
		}
	}

	/**
	 * 消息方向，包括接收和发送
	 */
	private void layoutDirection() {

		// The padding is given in pt through AdaptScreenUtils: 16 horizontally and 12 vertically.
		int padding=AdaptScreenUtils.pt2Px(16.0F);
		int paddingVertical=AdaptScreenUtils.pt2Px(12.0F);
		bodyTextView.setPadding(padding,paddingVertical,padding,paddingVertical);
		//设置文字显示
		bodyTextView.setText(getDisplayText());
			// 接收
		if (isReceivedMessage()) {
			//左侧接收
			bodyTextView.setTextColor(context.getResources().getColor(R.color.black_ff1e1e24));
		} else {
			bodyTextView.setTextColor(context.getResources().getColor(R.color.white));
		}
	}

}
