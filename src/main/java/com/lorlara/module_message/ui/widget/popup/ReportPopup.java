/*
 * Shows a full-width popup offering two views of one student's reports, keyed by the studentId
 * given to the constructor. One entry routes to a history report list with the id and a title in a
 * Bundle. The other opens a web page whose URL is built from the id. Both entries dismiss the
 * popup after starting navigation.
 */
package com.lorlara.module_message.ui.widget.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_message.R;

/**
 * 报告弹窗
 */
public class ReportPopup extends BasePopup {
    private String studentId;
    private TextView reportView;
    private TextView evaluationView;

    @Override
    protected void initAnimation() {
        dimBackground = false;
        // Keeps the background undimmed and slides the popup in with the popup_slide_from_view_top
        // style.
        getPopupWindow().setAnimationStyle(R.style.popup_slide_from_view_top);
    }

    public ReportPopup(Context context, String studentId) {
        // Full width with height wrapped to the content.
        super(context, R.layout.message_popup_report_message_bottom, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.studentId = studentId;
    }

    @Override
    protected void initViews() {
        reportView = (TextView) findViewById(R.id.tv_report);
        evaluationView = (TextView) findViewById(R.id.tv_evaluation);

        // Both handlers read studentId when clicked, not when they are attached.
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The route path and extra keys are plain string literals, so a rename on either
                // side is not caught at compile time.
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                bundle.putString("EXTRA_TITLE", context.getString(R.string.report_history_title));
                Router.navigateWithBundle("/report/StudentHistoryReportListActivity", bundle);
                dismiss();
            }
        });

        evaluationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page URL comes from WebUrls.getReportUrl for the same student.
                WebViewActivity.start(context, WebUrls.getReportUrl(studentId));
                dismiss();
            }
        });

    }


}
