/*
 * Lists published homework in date sections with paging support. convert fills each homework row:
 * status badge, submitted or read counts, class, teacher and deadline, with an optional keyword
 * highlight in the title. convertHeader fills the date header and, on the first position only, a
 * total count. The host sets showTotal, total and keyword through the setters, and they are read
 * on the next bind.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;

import java.util.List;

/**
 * 作业列表adapter
 */
public class HomeworkListAdapter extends BaseSectionQuickAdapter<HomeworkListSection, BaseViewHolder> implements LoadMoreModule {


    /**
     * Read only in convertHeader. The total is shown only when this is true and the header is at
     * adapter position 0.
     */
    private boolean showTotal = false;
    private int total = 0;
    /**
     * Empty string means no highlighting. Compared case-insensitively against titles.
     */
    private String keyword = "";

    public HomeworkListAdapter(List<HomeworkListSection> data) {
        super(R.layout.teacher_homework_header_homework_list, R.layout.teacher_homework_item_homework_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkListSection section) {
        HomeworkListResult.ListBean listBean = section.getHomeworkBean();
        // A section with no homework bean leaves the row unbound.
        if(listBean == null){
            return;
        }
        // 判断作业类型
        String submitTitle = listBean.getHomeworkType() == 1 ? getContext().getString(R.string.school_message_read_text) + "：" : getContext().getString(R.string.has_submitted_text) + "：";
        holder.setText(R.id.tv_submit_title, submitTitle);

        // The offline tag is gone when isOffline is 0 and shown for any other value.
        holder.setGone(R.id.tv_isOffline, listBean.getIsOffline() == 0);

        // The color is reset on every bind because a recycled row may still carry an earlier
        // color. A highlighted title is applied as a span on top of this base color.
        holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.black_FF333333));

        holder.setVisible(R.id.ln_submit_num, listBean.getStatus() != 0 && listBean.getIsOffline() ==0); // 当状态为未发布和线下布置时需要隐藏

        SpanUtils spanUtils = new SpanUtils();
        // Type 2 shows the submit count and every other type shows the read count. For example,
        // type 2 with submitNum 12 and totalNum 30 renders a large "12" followed by a smaller " /
        // 30".
        String submitSpan = listBean.getHomeworkType() == 2 ? listBean.getSubmitNum() + "" : listBean.getReadNum() + "";
        // Status 3 draws the count in the dark text color. Every other status uses blue.
        int submitSpanColor = listBean.getStatus() == 3 ? getContext().getResources().getColor(R.color.black_FF333333) : getContext().getResources().getColor(R.color.blue_FF4787FF);
        spanUtils.append(submitSpan).setFontSize(24, true).setForegroundColor(submitSpanColor);

        // setFontSize and setForegroundColor after this append style only the " / total" part.
        spanUtils.append(" / " + listBean.getTotalNum());
        spanUtils.setFontSize(14, true).setForegroundColor(getContext().getResources().getColor(R.color.black_FF333333));
        holder.setText(R.id.tv_submit_num, spanUtils.create());

        holder.setText(R.id.tv_class_name, listBean.getGradeName() + listBean.getClassName());
        holder.setText(R.id.tv_teacher_name, listBean.getTeacherName() + getContext().getString(R.string.teacher_nickname));

        String avatarUrl = ImageUrlUtils.toCdnUrl(listBean.getTeacherAvatar());

        ImageView teacherAvatarImg = holder.getView(R.id.iv_teacher_avatar);
        // The teacher avatar goes through the CDN conversion and is loaded into a circle, with the
        // default avatar mipmap as placeholder.
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), avatarUrl, teacherAvatarImg, R.mipmap.bg_default_user_avatar);

        // This uses the same deadline rule as the draft list: a positive value is formatted, and
        // anything else shows the "no time needed" text.
        if (listBean.getDeadline() > 0) {
            String deadLineTime = TimeUtils.formatDateWeekTimeIso(listBean.getDeadline())
                    + " " + getContext().getString(R.string.homework_deadline_text2);
            holder.setText(R.id.tv_deadline, deadLineTime);
        } else {
            holder.setText(R.id.tv_deadline, getContext().getString(R.string.homework_unneed_time));
        }
        StateButton stateButton = holder.getView(R.id.tv_status);
        // The divider height dimension in pixels is used as the stroke width for all three button
        // states.
        int radius = (int) getContext().getResources().getDimension(R.dimen.divider_common_height);
        stateButton.setStateStrokeWidth(radius, radius, radius);
        // The button is made visible and the mask hidden before the switch, so a recycled row
        // doesn't keep the previous row's state. Status 1 then hides the button and status 3 shows
        // the mask.
        stateButton.setVisibility(View.VISIBLE);
        holder.setGone(R.id.maskView, true);

        // Statuses 0, 2 and 3 each set their own text, stroke color and text color. Status 1 only
        // sets the text and then hides the button.
        switch (listBean.getStatus()) {
            case 1:
                stateButton.setText(getContext().getString(R.string.homework_status_send_text));
                stateButton.setVisibility(View.GONE);
                break;
            case 0:
                stateButton.setText(getContext().getString(R.string.homework_wait_status_text));
                int waitColor = getContext().getResources().getColor(R.color.yellow_66FF9F00);
                stateButton.setStateStrokeColor(waitColor, waitColor, waitColor);
                stateButton.setTextColor(getContext().getResources().getColor(R.color.yellow_FFFF9F00));
                break;
            case 2:
                stateButton.setText(getContext().getString(R.string.homework_status_deadline_text));
                int sendColor = getContext().getResources().getColor(R.color.blue_664787FF);
                stateButton.setStateStrokeColor(sendColor, sendColor, sendColor);
                stateButton.setTextColor(getContext().getResources().getColor(R.color.blue_FF4787FF));
                break;
            case 3:
                stateButton.setText(getContext().getString(R.string.school_message_revoke_text));
                int rokeColor = getContext().getResources().getColor(R.color.black_66222222);
                stateButton.setStateStrokeColor(rokeColor, rokeColor, rokeColor);
                stateButton.setTextColor(getContext().getResources().getColor(R.color.black_FF222222));
                holder.setGone(R.id.maskView, false);
                break;
        }
        if (!TextUtils.isEmpty(listBean.getTitle())) {
            if (TextUtils.isEmpty(keyword)) {
                holder.setText(R.id.tv_title, listBean.getTitle());
            } else {
                // The match is case-insensitive, and only the first occurrence is colored. For
                // example, the title "Math Homework" with keyword "home" gives index 5, so
                // characters 5 to 9 ("Home") turn blue.
                int highlighted = listBean.getTitle().toLowerCase().indexOf(keyword.toLowerCase());
                if (highlighted > -1) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(listBean.getTitle());
                    //匹配到的文字设置字体颜色
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_FF4787FF)),
                            highlighted,
                            highlighted + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_title, spannableStringBuilder);
                } else {
                    // 如果未命中，不处理
                    holder.setText(R.id.tv_title, listBean.getTitle());
                }
            }
        }

    }

    @Override
    protected void convertHeader(BaseViewHolder holder, HomeworkListSection item) {
        // The header text is the section's date header.
        holder.setText(R.id.tv_date, item.getHeader());

        // The total is hidden first on every bind, so only the header at position 0 can show it,
        // and only when showTotal is true.
        holder.setVisible(R.id.tv_total, false);
        // 只在列表头部显示总数
        if (showTotal && holder.getAdapterPosition() == 0) {
            holder.setVisible(R.id.tv_total, true);
            holder.setText(R.id.tv_total, getContext().getString(R.string.homework_total, "" + total));
        }
    }


    /**
     * This affects only headers bound after the call. The host must refresh the list to update
     * headers already on screen.
     */
    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }

    /**
     * This affects only rows bound after the call. A null keyword is treated as empty by
     * TextUtils.isEmpty.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
