/*
 * Binds system messages (MessageResult items) into rows of the message_item_message_vschool
 * layout. It registers card_item as a child-click target. Each bind first sets the label and the
 * visibility of each toggled view to defaults. A switch on type then fills the title and a
 * multi-line content block for invite, welcome, announcement, application and binding messages.
 * startAnim changes the item animation to 200 ms with a decelerating interpolator.
 */
package com.lorlara.module_message.ui.adapter.message;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageResult;

import java.util.List;

// 消息 - 系统消息适配器
public class MessageVSchoolAdapter extends BaseQuickAdapter<MessageResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageVSchoolAdapter(List<MessageResult.ListBean> dataList) {
        super(R.layout.message_item_message_vschool, dataList);
        // Registering card_item sends taps on that view to the adapter's child-click listener
        // instead of only the item-click listener.
        addChildClickViewIds(R.id.card_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResult.ListBean item) {
         // These resets must come before the switch. The cases change only the views that differ
         // from the default (recall card hidden, title and content shown, image, details link and
         // tip hidden), so a reused holder would otherwise keep an earlier item's layout.
         helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
         helper.setText(R.id.tv_type, "系统消息");
         helper.setGone(R.id.card_recall,true);
         helper.setGone(R.id.tv_title,false);
         helper.setGone(R.id.img_layout,true);
         helper.setGone(R.id.tv_content,false);
         helper.setGone(R.id.rl_see_detail,true);
         helper.setGone(R.id.tv_tip,true);
        String tips = "";
        // A type outside 1 to 10 gets only the reset layout. Its title and content views keep the
        // texts from the item the holder last showed.
        switch (item.getType()) {
            case 1:
                // In the VSchool variant the inviter's name stands alone. Otherwise the literal
                // "老师" is appended right after the name, with no space.
                if (LanguageUtils.isVSchool()) {
                    tips = getContext().getString(R.string.vschool_message_invite_title) + "：" + item.getContent().getInviteUserName();
                } else {
                    tips = getContext().getString(R.string.vschool_message_invite_title) + "：" + item.getContent().getInviteUserName() + "老师";
                }
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                // Four lines joined by "\n": school; grade and class names joined with no
                // separator; student; then the inviter line built above.
                String applyTips = getContext().getString(R.string.user_school) + "：" + item.getContent().getCompanyName() + "\n" +
                        getContext().getString(R.string.rongcloud_class_text) + "：" + item.getContent().getGradeName() + item.getContent().getClassName() + "\n" +
                        getContext().getString(R.string.apply_student_title) + "：" + item.getContent().getStudentName() + "\n" +
                        tips;
                helper.setText(R.id.tv_content, applyTips);
                break;
            case 2:
                if (LanguageUtils.isVSchool()) {
                    tips = getContext().getString(R.string.vschool_message_invited_title) + "：" + item.getContent().getInviteUserName();
                } else {
                    tips = getContext().getString(R.string.vschool_message_invited_title) + "：" + item.getContent().getInviteUserName() + "老师";
                }
                helper.setGone(R.id.tv_tip,true);
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                // Same four lines as type 1, except the class line has no grade name.
                String invitedTips = getContext().getString(R.string.user_school) + "：" + item.getContent().getCompanyName() + "\n" +
                        getContext().getString(R.string.rongcloud_class_text) + "：" + item.getContent().getClassName() + "\n" +
                        getContext().getString(R.string.apply_student_title) + "：" + item.getContent().getStudentName() + "\n" +
                        tips;
                helper.setText(R.id.tv_content, invitedTips);
                break;
            case 3:
                tips = getContext().getString(R.string.vschool_platform);
                // The title is formatted from the platform name. The row shows the details link
                // and a fixed welcome image, and hides the content.
                helper.setText(R.id.tv_title, getContext().getString(R.string.vschool_platform_tip, tips));
                helper.setGone(R.id.rl_see_detail,false);
                helper.setGone(R.id.img_layout,false);
                helper.setImageResource(R.id.img_cover,R.mipmap.bg_vschool_message_welcome);
                helper.setGone(R.id.tv_content,true);
                break;
            case 4:
            case 6:
                // The category replaces the default type label only when it is non-empty. An empty
                // category keeps "系统消息".
                if(!TextUtils.isEmpty(item.getContent().getCategory()))helper.setText(R.id.tv_type, item.getContent().getCategory());
                // A recall value of exactly 1 collapses the row to the recall card, hiding the
                // title, image, content and details link.
                if(item.getIsRecall() == 1){//撤回
                    helper.setGone(R.id.card_recall,false);
                    helper.setGone(R.id.tv_title,true);
                    helper.setGone(R.id.img_layout,true);
                    helper.setGone(R.id.tv_content,true);
                    helper.setGone(R.id.rl_see_detail,true);
                }else {
                    helper.setText(R.id.tv_title, item.getContent().getTitle());
                    // The cover is loaded through its CDN URL only when non-empty. Otherwise the
                    // image block stays hidden.
                    if (!TextUtils.isEmpty(item.getContent().getCover())) {
                        helper.setGone(R.id.img_layout, false);
                        ImageLoaderManager.getInstance().loadUrl(getContext(), ImageUrlUtils.toCdnUrl(item.getContent().getCover()), (ImageView) helper.getView(R.id.img_cover));
                    } else {
                        helper.setGone(R.id.img_layout, true);
                    }
                    if (!TextUtils.isEmpty(item.getContent().getContent())) {
                        helper.setGone(R.id.tv_content,false);
                        helper.setText(R.id.tv_content, item.getContent().getContent());
                    }else {
                        helper.setGone(R.id.tv_content,true);
                    }
                    // The details link shows only when the content has a non-empty url.
                    helper.setGone(R.id.rl_see_detail,TextUtils.isEmpty(item.getContent().getUrl()));
                }
                break;
            case 5:
                tips = getContext().getString(R.string.camps_platform);
                // Type 5 is laid out like type 3 but uses the camp platform name, and it fills the
                // content with the welcome tip instead of hiding it.
                helper.setText(R.id.tv_title, getContext().getString(R.string.vschool_platform_tip, tips));
                helper.setGone(R.id.rl_see_detail,false);
                helper.setGone(R.id.img_layout,false);
                helper.setImageResource(R.id.img_cover,R.mipmap.bg_vschool_message_welcome);
                helper.setText(R.id.tv_content, getContext().getString(R.string.vschool_message_welcome_tip, tips));
                break;
            case 7:
                // Type 7 shows the details link and then runs on into type 8's code, so the two
                // differ only in that link.
                helper.setGone(R.id.rl_see_detail,false);
                // 继续按 8 的方式显示内容
            case 8:
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                // Four lines: applicant name, phone number, student and relationship, each as a
                // label, a full-width colon and the value.
                String studentTips = getContext().getString(R.string.Applicant) + "：" + item.getContent().getApplyUserName()+"\n"+
                        getContext().getString(R.string.Applicant_number) + "：" + item.getContent().getApplyUserPhoneNo()+"\n"+
                        getContext().getString(R.string.Applicant_student) + "：" + item.getContent().getStudentName()+"\n"+
                        getContext().getString(R.string.Applicant_relationship) + "：" + item.getContent().getRelationName();
                helper.setText(R.id.tv_content, studentTips);
                break;
            case 9:
            case 10:
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                // Binding rows list the applicant, the bound student, the relationship and the
                // authorizer. The authorizer is taken from the content's userName.
                String bindingTips = getContext().getString(R.string.Applicant) + "：" + item.getContent().getApplyUserName()+"\n"+
                        getContext().getString(R.string.Binding_student) + "：" + item.getContent().getStudentName()+"\n"+
                        getContext().getString(R.string.Binding_relationship) + "：" + item.getContent().getRelationName()+"\n"+
                        getContext().getString(R.string.Authorizer)+ "：" + item.getContent().getUserName();
                helper.setText(R.id.tv_content, bindingTips);
                break;
        }
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        // Each item animation runs for 200 ms, and the decelerate interpolator is assigned to the
        // same animator.
        anim.setDuration(200).start();
        anim.setInterpolator(new DecelerateInterpolator());
    }
}
