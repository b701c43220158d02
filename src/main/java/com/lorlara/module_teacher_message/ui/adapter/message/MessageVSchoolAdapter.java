/*
 * Binds system, class-invitation and welcome notification items into card rows for
 * BaseQuickAdapter. convert first restores a default layout: a fixed type label, title and content
 * shown, and the recall card, image, detail row and tip hidden. The item's type then adjusts that
 * layout: 26 is a general notice with optional recall, cover and link, 21 and 22 are invitations,
 * and 29 is a welcome card. Taps on the card go to the child click listener, and startAnim sets
 * the timing of the adapter's item animation.
 */
package com.lorlara.module_teacher_message.ui.adapter.message;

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
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;

import java.util.List;

public class MessageVSchoolAdapter  extends BaseQuickAdapter<MessageListResult.ListBean,BaseViewHolder> implements LoadMoreModule {


    public MessageVSchoolAdapter(List<MessageListResult.ListBean> data) {
        super(R.layout.teacher_message_item_message_vschool, data);
        // Registers the whole card as a child click target so the host's child click listener
        // receives taps on it.
        addChildClickViewIds(R.id.card_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.ListBean item) {
        helper.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        int type =  item.getType();
        helper.setText(R.id.tv_type, "系统消息"); // 消息类型
        // setGone(true) hides a view; these defaults run before the switch because recycled rows
        // keep the visibility of whatever item they showed last.
        helper.setGone(R.id.card_recall, true);
        helper.setGone(R.id.tv_title, false);
        helper.setGone(R.id.img_layout, true);
        helper.setGone(R.id.tv_content, false);
        helper.setGone(R.id.rl_see_detail, true);
        helper.setGone(R.id.tv_tip, true);
        switch (type){
            case 26:
            {
                // A non-empty category replaces the default type label; otherwise the label set
                // above stays.
                if(!TextUtils.isEmpty(item.getContent().getCategory())){
                    helper.setText(R.id.tv_type, item.getContent().getCategory()); // 类别
                }

                // 判断是否为撤回
                if(item.getIsRecall()==1){
                    helper.setGone(R.id.card_recall, false);
                    helper.setGone(R.id.tv_title, true);
                    helper.setGone(R.id.img_layout, true);
                    helper.setGone(R.id.tv_content, true);
                    helper.setGone(R.id.rl_see_detail, true);
                }else{
                    helper.setText(R.id.tv_title, item.getContent().getTitle());// 标题
                    // The cover path is turned into a CDN URL by ImageUrlUtils before
                    // ImageLoaderManager loads it into img_cover.
                    if(!TextUtils.isEmpty(item.getContent().getCover())){ // 不为空，显示
                        helper.setGone(R.id.img_layout, false);
                        ImageView ivCard = helper.getView(R.id.img_cover);
                        ImageLoaderManager.getInstance().loadUrl(
                                this.getContext(), ImageUrlUtils.toCdnUrl(item.getContent().getCover()),ivCard);
                    }else{ // 为空，不显示
                        helper.setGone(R.id.img_layout, true);
                    }
                    if(!TextUtils.isEmpty(item.getContent().getContent())){
                        helper.setGone(R.id.tv_content, false);
                        helper.setText(R.id.tv_content, item.getContent().getContent()); }else{ // 内容,纯文本
                        helper.setGone(R.id.tv_content, true);
                    }
                    // The detail row shows only when the item has a non-empty URL.
                    helper.setGone(R.id.rl_see_detail, TextUtils.isEmpty(item.getContent().getUrl())); // 查看详情
                }
            }break;
            case 22:
            {
                String userName="";
                // When LanguageUtils.isVSchool() is false, a fixed suffix literal is appended to
                // the inviter name; the content is three lines: school, class, then this inviter
                // line.
                if(LanguageUtils.isVSchool()){
                    userName = this.getContext().getString(R.string.vschool_message_invited_title) + "：" + item.getContent().getInviteUserName();
                }else{
                    userName = this.getContext().getString(R.string.vschool_message_invited_title) + "："+item.getContent().getInviteUserName()+"老师";
                }
                // Type 22 is the only case that reveals tv_tip; type 21 builds the same three-line
                // content with the invite title resource and leaves the tip hidden.
                helper.setGone(R.id.tv_tip, false);
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                String content = this.getContext().getString(R.string.user_school)+"："+item.getContent().getCompanyName()+
                        "\n"+this.getContext().getString(R.string.rongcloud_class_text)+"："+item.getContent().getClassName()+
                        "\n"+userName;
                helper.setText(R.id.tv_content, content);
            }break;
            case 21:
            {
                String userName="";
                if(LanguageUtils.isVSchool()){
                    userName = this.getContext().getString(R.string.vschool_message_invite_title) + "："+item.getContent().getInviteUserName();
                }else{
                    userName = this.getContext().getString(R.string.vschool_message_invite_title) + "："+item.getContent().getInviteUserName()+"老师";
                }
                helper.setText(R.id.tv_title, item.getContent().getTitle());
                String content =  this.getContext().getString(R.string.user_school)+"："+item.getContent().getCompanyName()+
                        "\n"+this.getContext().getString(R.string.rongcloud_class_text)+"："+item.getContent().getClassName()+
                        "\n"+userName;
                helper.setText(R.id.tv_content, content);
            }break;
            case 29:
            {
                // The platform name from camps_platform is filled into both the title and content
                // format strings, and a bundled welcome image is set on img_cover.
                helper.setText(R.id.tv_title, this.getContext().getString(R.string.vschool_platform_tip,this.getContext().getString(R.string.camps_platform)));
                helper.setGone(R.id.rl_see_detail, false);
                helper.setGone(R.id.img_layout, false);
                helper.setImageResource(R.id.img_cover, R.mipmap.bg_vschool_message_welcome);
                helper.setText(R.id.tv_content, this.getContext().getString(R.string.vschool_message_welcome_tip, this.getContext().getString(R.string.camps_platform)));
            }break;
        }
    }

    /**
     * Overrides BaseQuickAdapter's item animation so that each animation lasts 200 ms and
     * decelerates.
     */
    @Override
    protected void startAnim(Animator anim, int index) {
        anim.setDuration(200).start();
        //指定时间的加速器（先快后慢）
        anim.setInterpolator(new DecelerateInterpolator());
    }
}
