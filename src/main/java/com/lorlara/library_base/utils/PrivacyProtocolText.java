/*
 * Builds three styled texts for privacy consent screens with SpanUtils. Segments are appended in
 * order, and each color or click span set right after an append styles only that last segment.
 * Links open the user agreement, the privacy policy, the child privacy policy and, in the platform
 * text, the third-party sharing page. The first text opens links in-app. The second chooses in-app
 * or the system browser from a stored agree flag. The third always uses the browser. Every link
 * first drops taps that ClickUtils.isFastClick reports as too quick.
 */
package com.lorlara.library_base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.PolicyWebViewActivity;
import com.lorlara.library_common.utils.ClickUtils;

public class PrivacyProtocolText {

    /**
     * 隐私协议
     */
    public SpannableStringBuilder buildPrivacyAgreementText(Context context) {

        //隐私协议
        SpanUtils privacyAgreementBuilder = new SpanUtils();
        // This lead-in gets no click span. Each following setClickSpan must come right after its
        // own append, or the link lands on the wrong words.
        privacyAgreementBuilder.append( StringUtils.getString(R.string.agree_privacy_text));


        privacyAgreementBuilder.append( StringUtils.getString(R.string.privacy_protocol_dialog_tip3));
        // This text always opens links in-app through PolicyWebViewActivity, whatever the
        // agreement state, and draws them underlined.
        privacyAgreementBuilder.setClickSpan( new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {
                // Rapid repeat taps are ignored so one gesture does not open the page twice.
                if (ClickUtils.isFastClick(widget))
                    return;

                PolicyWebViewActivity.start(context, WebUrls.getUserAgreementUrl());

            }

            /**
             * 根据下划线的配置调整样式
             */
            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        });

        // The comma is part of this appended segment, so it becomes part of the clickable
        // privacy-policy link.
        privacyAgreementBuilder.append("," + StringUtils.getString(R.string.privacy_protocol_dialog_tip5));
        privacyAgreementBuilder.setClickSpan( new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {
                if (ClickUtils.isFastClick(widget))
                    return;

                PolicyWebViewActivity.start(context, WebUrls.getPrivacyPolicyUrl());
            }

            /**
             * 根据下划线的配置调整样式
             */
            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        });

        // The connector text and the child policy title are joined into one segment, so the whole
        // joined string is the clickable link.
        privacyAgreementBuilder.append(context.getString(R.string.agree_privacy_as)+StringUtils.getString(R.string.child_privacy_protocol));
        privacyAgreementBuilder.setClickSpan( new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {
                if (ClickUtils.isFastClick(widget))
                    return;

                PolicyWebViewActivity.start(context, WebUrls.getChildPrivacyUrl());

            }

            /**
             * 根据下划线的配置调整样式
             */
            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        });


        // ClickableSpan only receives taps when the TextView showing this text has a link movement
        // method.
        return privacyAgreementBuilder.create();
    }

    /**
     * 隐私政策弹窗,弹窗包含协议超链接点击逻辑
     */
    public SpannableStringBuilder buildPrivacyProtocolLinks(Context context) {
        // In this dialog text, plain wording is gray and links are green with no underline.
        SpanUtils builder = new SpanUtils();
        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip9));
        builder.setForegroundColor(ColorUtils.getColor(R.color.gray_DDDDDD));

        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip3));
        builder.setForegroundColor(ColorUtils.getColor(R.color.green_adadad));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {

                if (ClickUtils.isFastClick(widget))
                    return;

                // When the stored flag reads true, the page opens in-app. Otherwise an ACTION_VIEW
                // intent hands the URL to an external browser. The same rule holds for all three
                // links in this method.
                if(SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE")){
                    //同意后直接应用内打开
                    PolicyWebViewActivity.start(context, WebUrls.getUserAgreementUrl());
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getUserAgreementUrl()));
                    context.startActivity(intent);
                }

            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        // The color is set after this separator is appended, so the gray applies to the "、"
        // itself.
        builder.append("、");

        builder.setForegroundColor(ColorUtils.getColor(R.color.gray_DDDDDD));

        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip5));
        builder.setForegroundColor(ColorUtils.getColor(R.color.green_adadad));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {

                if (ClickUtils.isFastClick(widget))
                    return;

                if(SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE")){
                    //同意后直接应用内打开
                    PolicyWebViewActivity.start(context, WebUrls.getPrivacyPolicyUrl());
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getPrivacyPolicyUrl()));
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });


        // This gray text sits between the privacy-policy link and the child policy link.
        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip4));
        builder.setForegroundColor(ColorUtils.getColor(R.color.gray_DDDDDD));



        //儿童隐私政策
        builder.append(StringUtils.getString(R.string.child_privacy_protocol));
        builder.setForegroundColor(ColorUtils.getColor(R.color.green_adadad));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                if (ClickUtils.isFastClick(widget))
                    return;

                // Same rule as above: in-app when the flag reads true, external browser otherwise.
                if(SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE")){
                    //同意后直接应用内打开
                    PolicyWebViewActivity.start(context, WebUrls.getChildPrivacyUrl());
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getChildPrivacyUrl()));
                    context.startActivity(intent);
                }

            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });


        return builder.create();
    }

    /**
     * 平台隐私政策说明文字，协议链接在系统浏览器中打开
     * @param context 上下文
     */
    public SpannableStringBuilder buildPlatformPrivacyText(Context context) {
        SpanUtils builder = new SpanUtils();
        // The platform name is chosen by LanguageUtils.isLegacyMode and filled into both tip1 and
        // tip2 as a format argument.
        String name =  StringUtils.getString(LanguageUtils.isLegacyMode()?R.string.vschool_platform:R.string.camps_platform);

        String descr = StringUtils.getString(R.string.privacy_protocol_dialog_tip1,name) ;
        // Two line breaks set the description apart as its own paragraph before the link sentence.
        builder.append(descr + "\n\n");
        builder.setForegroundColor(ColorUtils.getColor(R.color.black_FF222222));

        builder
            .append(StringUtils.getString(R.string.privacy_protocol_dialog_tip2,name))
            .setForegroundColor(ColorUtils.getColor(R.color.black_FF222222));

        // In this text, links are blue and always open in the system browser through ACTION_VIEW,
        // regardless of any agreement flag.
        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip3));
        builder.setForegroundColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        builder.setClickSpan( new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {

                if (ClickUtils.isFastClick(widget))
                    return;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getUserAgreementUrl()));
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        // These separators and the "及" connector get no color of their own, so they keep the
        // TextView's text color.
        builder.append("、");
        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip5));
        builder.setForegroundColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {
                if (ClickUtils.isFastClick(widget))
                    return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getPrivacyPolicyUrl()));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        builder.append("、");
        // This link opens the SDK privacy URL.
        builder.append(StringUtils.getString(R.string.permission_third_infomation_sharing_policy));
        builder.setForegroundColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick( @NonNull View widget) {
                if (ClickUtils.isFastClick(widget))
                    return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getSdkPrivacyUrl()));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                // The super call applies ClickableSpan's default link styling first, and the next
                // line then removes the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        builder.append("及");


        //儿童隐私政策
        builder.append(StringUtils.getString(R.string.child_privacy_protocol));
        builder.setForegroundColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                if (ClickUtils.isFastClick(widget))
                    return;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.getChildPrivacyUrl()));
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });


        // The closing wording is appended without color or click, ending the sentence after the
        // child policy link.
        builder.append(StringUtils.getString(R.string.privacy_protocol_dialog_tip6));

        return builder.create();
    }

}
