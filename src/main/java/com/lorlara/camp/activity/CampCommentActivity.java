/*
 * Lets the user rate and review a camp term. The "title" extra labels the toolbar, and the
 * "orderTermId" extra says what the review is for. On submit, the trimmed text and the rounded
 * star count are posted to the server. A reply code of 0 counts as success: it shows a toast,
 * calls RemindStatusUtil.refresh and closes the screen. Any other code shows the server's message
 * and leaves the form open for another try.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.util.RemindStatusUtil;

import rx.Subscriber;

/**
 * Evaluates a camp term the user took part in (first or added evaluation): stars and text.
 */
public class CampCommentActivity extends BaseActivity {

    /**
     * The title is only shown in the toolbar. orderTermId is the value posted with the review.
     */
    public static Intent newIntent(Context context, String title, String orderTermId) {
        Intent intent = new Intent(context, CampCommentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderTermId", orderTermId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_comment);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getIntent().getStringExtra("title"));
        final RatingBar rbScore = findViewById(R.id.rb_camp_comment_score);
        final EditText etContent = findViewById(R.id.et_camp_comment_content);
        Button btnSubmit = findViewById(R.id.btn_camp_comment_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that text made only of spaces counts as empty and is refused before
                // any request is made.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showWarningToast("请输入评价内容");
                    return;
                }
                // onCompleted or onError closes this indicator, whichever ends the request.
                showLoading();
                // The score sent is the bar's float rating rounded to the nearest whole number,
                // e.g. 3.5 stars gives 4 and 3.4 gives 3.
                Api.getInstance().postCampComment(new Subscriber<HttpResult>() {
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
                        // Code 0 means the server accepted the review. For any other code, getMsg
                        // carries the reason, which is shown while the page stays open.
                        if (result.getCode() == 0) {
                            showSuccessToast("评价成功");
                            RemindStatusUtil.refresh();
                            finish();
                        } else {
                            showErrorToast(result.getMsg());
                        }
                    }
                }, getIntent().getStringExtra("orderTermId"), content, Math.round(rbScore.getRating()));
            }
        });
    }
}
