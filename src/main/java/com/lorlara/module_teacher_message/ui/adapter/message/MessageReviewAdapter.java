/*
 * Binds review and notification cards for a load-more list. Each card gets its creation time and a
 * title colored by local read state. The body is a text built from the item's `object` category
 * and, for some categories, a numeric sub-type or status. The status view starts out shown only
 * for processed items, and the payslip branch can override both that view and the title color.
 * When `object` is empty, nothing below the title is touched.
 */
package com.lorlara.module_teacher_message.ui.adapter.message;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.MessageListResult;

import java.util.List;

public class MessageReviewAdapter extends BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> implements LoadMoreModule {
    public MessageReviewAdapter(List<MessageListResult.ListBean> data) {
        super(R.layout.teacher_message_item_message_review, data);
    }

    /**
     * Joins date, weekday name and time with single spaces, giving a date, then a weekday, then a
     * clock time.
     */
    private String formatDateTime(long timeMillis) {
        return TimeUtils.formatDate(timeMillis) + " " + TimeUtils.getWeekdayName(timeMillis) + " "
                + TimeUtils.formatTime(timeMillis);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListResult.ListBean item) {
        holder.setText(R.id.tv_message_time, TimeUtils.formatDateTimeShort(item.getCreateTime()));
        holder.setText(R.id.tv_title, item.getContent().getTitle());
        // Locally read items get the grey title color and unread ones black; the payslip branch
        // may repaint it.
        if (item.isLocalRead()) {
            holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.gray_66333333));
        } else {
            holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.black_FF333333));
        }

        String type = item.getObject();
        int processedType = item.getType();
        // An empty object skips the status view and content text, leaving what the reused row last
        // held.
        if (!TextUtils.isEmpty(type)) {
            long reviewStartTime = item.getContent().getStartTime();
            long reviewEndTime = item.getContent().getEndTime();
            // Starts empty, so any unmatched sub-type or status still sets the content text to an
            // empty string at the end.
            String content = "";
            // Only items with processed == 1 show the status view.
            holder.setGone(R.id.tv_status, item.getProcessed() != 1);

            if (type.equals("booking")) {
                // For bookings, type 1 lists applicant and place; types 2 and 3 list the date with
                // a start~end time range and the place. Any other type leaves the content empty.
                if (processedType == 1) {
                    content = getContext().getString(R.string.place_apply_people) + ": " + item.getContent().getUserName() + "\n"
                            + getContext().getString(R.string.place_apply_text2) + ": " + item.getContent().getGroundName();
                } else if (processedType == 2 || processedType == 3) {
                    content = getContext().getString(R.string.place_apply_date_text2) + ": " + TimeUtils.formatDate(reviewStartTime) + " " + TimeUtils.formatTime(reviewStartTime) + "~" + TimeUtils.formatTime(reviewEndTime) + "\n"
                            + getContext().getString(R.string.place_apply_text2) + ": " + item.getContent().getGroundName();
                }
            } else if (type.equals("leave_record") || type.equals("teacher_leave_record")) {
                // Leave type 1 maps to `leave_type1`, 2 to `leave_type2`, and any other value,
                // including 0, falls through to `leave_type3`.
                String leaveType = item.getContent().getLeaveType() == 1 ? getContext().getString(R.string.leave_type1) :
                        (item.getContent().getLeaveType() == 2 ? getContext().getString(R.string.leave_type2) : getContext().getString(R.string.leave_type3));
                // The start and end times use `formatDateTime`, which adds the weekday name.
                content = getContext().getString(R.string.leave_type_text) + ": " + leaveType + "\n" + getContext().getString(R.string.start_time_text) + ": " + formatDateTime(reviewStartTime) + "\n" + getContext().getString(R.string.end_time_text) + ": " + formatDateTime(reviewEndTime);

            } else if (type.equals("visit_apply")) {
                //访客审核
                if (processedType == 30) {
                    // Visitor type 30 lists plan, visitor number and inviter; type 31 lists
                    // visitor name and number. Other types stay empty.
                    content = getContext().getString(R.string.message_planName) + ": " + item.getContent().getPlanName() + "\n"
                            + getContext().getString(R.string.message_visitorNumber) + ": " + item.getContent().getVisitorNumber() + "\n"
                            + getContext().getString(R.string.message_invitorName) + ": " + item.getContent().getInvitorName();
                } else if (processedType == 31) {
                    content = getContext().getString(R.string.message_visitor) + ": " + item.getContent().getVisitorName() + "\n"
                            + getContext().getString(R.string.message_visitorNumber) + ": " + item.getContent().getVisitorNumber();
                }

            } else if (type.equals("teacher_face")) {
                //人脸审核
                if (item.getContent().getReviewStatus() == -1) {
                    // A review status of -1 gives the failed text and 1 the success text, both
                    // formatted with the campus name; other statuses stay empty.
                    content = getContext().getString(R.string.face_review_status_failed, item.getContent().getCampusName());
                } else if (item.getContent().getReviewStatus() == 1) {
                    content = getContext().getString(R.string.face_review_status_success, item.getContent().getCampusName());
                }
            } else if (type.equals("availability_face")) {
                //人脸可用
                if (item.getContent().getAvailability() == 0) {
                    // An availability of 0 gives the fail tip and 1 the success tip, each
                    // formatted with campus and device name.
                    content = getContext().getString(R.string.face_open_fail_tip, item.getContent().getCampusName(), item.getContent().getDeviceName());
                } else if (item.getContent().getAvailability() == 1) {
                    content = getContext().getString(R.string.face_open_success_tip, item.getContent().getCampusName(), item.getContent().getDeviceName());
                }
            } else if (type.equals("student_attendance_remind")) {
                //考勤提醒
                if (item != null && item.getContent().getClassList().size() > 0) {
                    // Only the first three classes are named. With five classes, this gives the
                    // names at indexes 0, 1 and 2 joined by "、", followed by the more-text
                    // formatted with "5"; indexes 3 and above add nothing.
                    String className = "";
                    for (int i = 0; i < item.getContent().getClassList().size(); i++) {
                        String name = item.getContent().getClassList().get(i).getGradeName() + item.getContent().getClassList().get(i).getClassName();
                        if (i == 0) {
                            className = name;
                        } else if (i == 1) {
                            className += "、" + name;
                        } else if (i == 2) {
                            className += "、" + name + getContext().getString(R.string.class_more_text, item.getContent().getClassList().size() + "");
                        }
                    }
                    // The title is followed by a full-width colon, unlike the ": " separators used
                    // in the other branches.
                    content = getContext().getString(R.string.attendance_class_title) + "：" + className;
                }
            } else if (type.equals("parent_feedback")) {
                //家长反馈
                content = item.getContent().getContent();
            } else if (type.equals("school_warn_log")) {
                //学校预警
                String reason = getContext().getString(R.string.reason_title2) + item.getContent().getReason() + "\n";
                // The title strings are joined to their values with no separator, and each of the
                // three parts but the last ends in a newline.
                String time = getContext().getString(R.string.time_title) + TimeUtils.formatDateTimeShort(item.getContent().getClockTime()) + "\n";
                String position = getContext().getString(R.string.location_title2) + item.getContent().getPosition();

                content = reason + time + position;

            } else if (type.equals("payslip")) {
                //工资条
                if (item.getIsRecall() == 1) {
                    // A recalled payslip (isRecall == 1) gets the grey title even if unread,
                    // replacing the color set above.
                    holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.gray_66333333));
                } else {
                    holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.black_FF333333));
                }
                StateButton stateButton = holder.getView(R.id.tv_status);
                // When signing is needed, the status view is shown whatever its processed state.
                // Processed items get the processed text on grey, and others the unprocessed text
                // on red, for both normal and pressed backgrounds. When no signing is needed, the
                // view is hidden.
                if (item.getContent().getNeedSign() == 1) {
                    stateButton.setVisibility(View.VISIBLE);
                    stateButton.setText(item.getProcessed() == 1 ? getContext().getString(R.string.pay_slip_processed) : getContext().getString(R.string.pay_slip_no_processed));
                    stateButton.setNormalBackgroundColor(ContextCompat.getColor(item.getProcessed() == 1 ? getContext() : getContext(), item.getProcessed() == 1 ? R.color.gray_FF888888 : R.color.color_F26666));
                    stateButton.setPressedBackgroundColor(ContextCompat.getColor(item.getProcessed() == 1 ? getContext() : getContext(), item.getProcessed() == 1 ? R.color.gray_FF888888 : R.color.color_F26666));
                } else {
                    stateButton.setVisibility(View.GONE);
                }
                content = item.getContent().getContent();
            } else if (type.equals("response")) {
                content = item.getContent().getContent();

            }
            // Every non-empty object reaches this call, so unmatched categories clear the content
            // text to "".
            holder.setText(R.id.tv_content, content);
        }
    }
}
