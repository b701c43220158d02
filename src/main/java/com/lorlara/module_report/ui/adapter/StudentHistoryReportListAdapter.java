/*
 * Binds each student report record to a history list card in a RecyclerView, with load-more
 * support from the adapter library. The viewer's sex is read once from the user info in the
 * constructor and reused for every avatar in the list. convert picks a background by position and
 * sets edge margins from the position and list size. It then fills the text fields, hiding the
 * English name and school number rows when they are empty. setViewMargins is the helper convert
 * uses to change a card's margins.
 */
package com.lorlara.module_report.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_report.R;
import com.lorlara.module_report.api.result.StudentReportListResult;

import java.util.List;

public class StudentHistoryReportListAdapter extends BaseQuickAdapter<StudentReportListResult.ListBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Indexed by position modulo 4, so items 0, 4 and 8 share the first gradient; the array must
     * keep at least four entries for that index to stay in range.
     */
    private int[] gradientBackgrounds = {
            R.drawable.report_report_gradient_bg1,
            R.drawable.report_report_gradient_bg2,
            R.drawable.report_report_gradient_bg3,
            R.drawable.report_report_gradient_bg4
    };
    private int sex = 1;

    public StudentHistoryReportListAdapter(List<StudentReportListResult.ListBean> news, String studentName) {
        super(R.layout.report_item_report_history_list, news);

        UserManager.getUserInfo().getUserId();
        // Set only here, so every card uses the sex read when the adapter was built; a later
        // change in user info is not seen until a new adapter is created.
        sex = UserManager.getUserInfo().getSex();
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentReportListResult.ListBean news) {
        // A holder that is no longer bound reports a negative position; its negative remainder
        // fails the >= 0 test, so no background is set. Position 6 gives 6 % 4 = 2, the third
        // gradient.
        int adapterPosition = helper.getAdapterPosition() % 4;
        if (adapterPosition >= 0 && adapterPosition <= 4) {
            helper.setBackgroundResource(R.id.ln_banner, gradientBackgrounds[adapterPosition]);
        }
        LinearLayout container = helper.getView(R.id.container);

        // With several cards, only the first gets a 20dp left margin and only the last a 20dp
        // right margin. Every card between them is reset to zero, because recycled holders would
        // otherwise keep the margins of the card they showed before.
        if (getData().size() > 1) {
            if (helper.getAdapterPosition() == 0) {
                setViewMargins(container, com.blankj.utilcode.util.SizeUtils.dp2px(20.0F), 0, 0, 0);
            } else if (helper.getAdapterPosition() == getData().size() - 1) {
                setViewMargins(container, 0, 0, com.blankj.utilcode.util.SizeUtils.dp2px(20.0F), 0);
            } else {
                setViewMargins(container, 0, 0, 0, 0);
            }
        } else if (getData().size() == 1) {
            // A lone card gets a left margin equal to its declared layout width plus 7dp; for
            // example, a width of 300px at density 3 (7dp = 21px) gives 321px. An empty list binds
            // no cards, so neither branch runs.
            int screenWidth = container.getLayoutParams().width;
            setViewMargins(container, screenWidth + com.blankj.utilcode.util.SizeUtils.dp2px(7.0F), 0, 0, 0);
        }

        helper.setText(R.id.tv_examination_title, news.getExamName());

        ImageView iv_student_avatar = helper.getView(R.id.iv_student_avatar);
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(news.getStudentAvatar()), iv_student_avatar, sex, news.getStudentId());
        helper.setText(R.id.tv_student_name, news.getStudentName());
        // Visibility and text are set separately, so the text is still assigned while the row is
        // hidden.
        helper.setGone(R.id.tv_student_name_en, TextUtils.isEmpty(news.getStudentNameEn()));
        helper.setText(R.id.tv_student_name_en, news.getStudentNameEn());
        helper.setText(R.id.tv_student_class_name, getContext().getString(R.string.report_student_class) + ": " + news.getClassName());
        helper.setGone(R.id.tv_student_id, TextUtils.isEmpty(news.getStudentSchoolNo()));
        // The label and colon are prefixed even when the number is empty, but in that case the row
        // is already gone.
        helper.setText(R.id.tv_student_id, getContext().getString(R.string.report_student_id) + ": " + news.getStudentSchoolNo());
        helper.setText(R.id.tv_report_title, news.getTitle());
        helper.setText(R.id.tv_exam_comment, news.getTeacherComment());

        helper.setText(R.id.tv_bottom_school_name, news.getCompanyName());
    }

    //设置控件的外边距

    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
