/*
 * Collects feedback text and optional contact details, and sends them with Api.feedback when
 * submit is pressed. Empty text is refused before any request. Otherwise a loading indicator stays
 * up until the request ends. Code 0 thanks the user and closes the screen, and any other code
 * shows the server's msg.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;

import rx.Subscriber;

/**
 * Feedback to the camp team: text and a way to reach the user.
 */
public class FeedBackActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedBackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("意见反馈");
        final EditText etContent = findViewById(R.id.et_feedback_content);
        final EditText etContact = findViewById(R.id.et_feedback_contact);
        Button btnSubmit = findViewById(R.id.btn_feedback_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty. For example, "  "
                // becomes "" and gets a warning, with no request sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showWarningToast("请输入反馈内容");
                    return;
                }
                // Both onCompleted and onError close this indicator, so it is hidden whether the
                // request succeeds or fails.
                showLoading();
                // The arguments are this subscriber, the trimmed content and the trimmed contact.
                // The contact may be an empty string, since it is never checked.
                Api.getInstance().feedback(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoading();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // A non-zero code still arrives through onNext, not onError, so its
                        // message is taken from msg.
                        if (result.getCode() == 0) {
                            showSuccessToast("感谢您的反馈");
                            finish();
                        } else {
                            showErrorToast(result.getMsg());
                        }
                    }
                }, content, etContact.getText().toString().trim());
            }
        });
    }
}
