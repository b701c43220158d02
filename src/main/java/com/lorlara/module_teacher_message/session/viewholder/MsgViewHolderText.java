/*
 * Shows a text message as padded text, colored by direction, with emoji codes turned into image
 * spans. Content that is not text, which the factory still sends to this holder, shows a fixed
 * notice. Taps and long presses on the text go to the same handlers as the content container.
 */
package com.lorlara.module_teacher_message.session.viewholder;

import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_message.session.common.adapter.base.BaseMultiItemFetchLoadAdapter;
import com.lorlara.module_message.session.emoji.MoonUtil;

import io.rong.message.TextMessage;

/**
 * 文本消息ViewHolder
 *
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.teacher_message_rongcloud_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    private void layoutDirection() {

        //左右的间隔
        int left = AdaptScreenUtils.pt2Px(16.0f);
        //上下的间隔
        int top = AdaptScreenUtils.pt2Px(12.0f);
        bodyTextView.setPadding(left,top,left,top);

        bodyTextView.setText(getDisplayText());
        // Received text is dark and sent text is white, to contrast with the two bubble
        // backgrounds.
        if (isReceivedMessage()) {
            bodyTextView.setTextColor(context.getResources().getColor(R.color.black_ff1e1e24));
        } else {
            bodyTextView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();

        // The text view would catch the tap before the container, so it forwards clicks to
        // onItemClick as well.
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });


        // Sets the text again with emoji spans, replacing the plain text set in layoutDirection.
        MoonUtil.identifyFaceExpression(context, bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // longClickListener was built in refresh before bindContentView, so a long press on the
        // text opens the same menu as the container.
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    protected String getDisplayText() {

        String bodyText;
        if(message.getContent() instanceof TextMessage){
            bodyText = ((TextMessage)message.getContent()).getContent();
        }else{
            bodyText = "暂不支持此消息";
        }


        return bodyText;
    }

}
