/*
 * Lets the user ask a camp a question. The camp's cover, name and an info line come from the
 * intent and are shown above the input. On submit, the trimmed question is sent with the "campId"
 * extra. A reply code of 0 shows a toast and closes the screen; any other code shows the server's
 * message and keeps the question for another try.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.request.SubmitQuestion;
import com.lorlara.camp.util.ImageViewUtil;

import rx.Subscriber;

/**
 * Asks the camp a question: the camp's cover and name above, the question below.
 */
public class ConsultsActivity extends BaseActivity {

    /**
     * ConsultsListActivity builds its own intent with this method and later forwards that intent
     * back here unchanged. These four keys must therefore stay in step for both screens.
     */
    public static Intent newIntent(Context context, String campId, String coverUrl, String campName, String info) {
        Intent intent = new Intent(context, ConsultsActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("campName", campName);
        intent.putExtra("info", info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consults);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("我要咨询");
        ImageView ivCover = findViewById(R.id.iv_consults_cover);
        ImageViewUtil.loadImage(ivCover, getIntent().getStringExtra("coverUrl"));
        ((TextView) findViewById(R.id.tv_consults_camp_name)).setText(getIntent().getStringExtra("campName"));
        ((TextView) findViewById(R.id.tv_consults_info)).setText(getIntent().getStringExtra("info"));
        final EditText etQuestion = findViewById(R.id.et_consults_question);
        Button btnSubmit = findViewById(R.id.btn_consults_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a question made only of spaces is refused.
                String question = etQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    showWarningToast("请输入您的问题");
                    return;
                }
                // onCompleted or onError closes this indicator, whichever ends the request.
                showLoading();
                // SubmitQuestion pairs the question text with the camp id taken from the intent.
                Api.getInstance().submitConsult(new Subscriber<HttpResult>() {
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
                        // Code 0 means the question was accepted. For any other code, getMsg
                        // carries the reason and the page stays open.
                        if (result.getCode() == 0) {
                            showSuccessToast("提交成功");
                            finish();
                        } else {
                            showErrorToast(result.getMsg());
                        }
                    }
                }, new SubmitQuestion(question, getIntent().getStringExtra("campId")));
            }
        });
    }
}
