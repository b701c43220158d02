/*
 * Screen where the user edits a remark and saves it to the server. initView2 prefills the input
 * from the EXTRA_REMARK_CONTENT extra and sets a character counter. When text was given, it also
 * opens the soft keyboard after a short delay; watchInput keeps the counter current after that.
 * initIntentData hooks the toolbar's right button to sendRemark. On success, sendRemark copies the
 * text into the stored user info and into the teacher's cached RongIM user info, if there is one,
 * then finishes with RESULT_OK.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.request.AddTeacherRemarkRequest;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

public class TeacherRemarkActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.et_input)
    EditText mEtInput;
    @BindView(R2.id.tv_num)
    TextView mTvNum;

    /**
     * Intent extra key carrying the current remark to prefill; start writes it and initView2 reads
     * it.
     */
    public static final String EXTRA_REMARK_CONTENT = "EXTRA_REMARK_CONTENT";

    /**
     * Created on the activity's thread, the main thread, so posted runnables run there and may
     * touch views.
     */
    private Handler handler = new Handler();

    /**
     * 保存备注
     */
    private void sendRemark() {
        AddTeacherRemarkRequest request = new AddTeacherRemarkRequest();
        request.setRemark(mEtInput.getText().toString());
        // Relative path, resolved against AppConfig.vschoolBaseUrl, which is set on the next line.
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/account/set_remark");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The whole request object is sent as one JSON string in the single form parameter named
        // data.
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        // Read, changed and saved back: only the remark changes, and every other
                        // field is written back as it was read.
                        UserInfoResult userInfoResult = UserManager.getUserInfo();
                        userInfoResult.setRemark(mEtInput.getText().toString());
                        UserManager.saveUserInfo(userInfoResult);

                        // The teacher's id is the key of the RongIM cache entry updated next.
                        String targetId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
                        // 更新融云中的用户备注信息
                        RongIMUserInfo rongIMUserInfo = RongIMManager.getInstance().getUserInfo(targetId);
                        // A missing cache entry is not created; only an existing entry receives
                        // the new remark.
                        if (rongIMUserInfo != null) {
                            rongIMUserInfo.setRemark(mEtInput.getText().toString());
                            RongIMManager.getInstance().saveUserInfo(rongIMUserInfo);
                        }

                        ToastUtils.showShort(R.string.rongcloud_remark_change_finish);
                        // The screen returns RESULT_OK and closes only after the server accepted
                        // the remark and the local copies were updated; on error it stays open.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException error) {

                    }
                }));
    }

    /**
     * 监听输入框
     */
    private void watchInput() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit with the full new text, so s.length() is the total length,
                // not the changed count; a fifth typed character shows 5 followed by the
                // rongcloud_max_input suffix.
                mTvNum.setText(s.length() + getString(R.string.rongcloud_max_input));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Launches with a plain startActivity, so the RESULT_OK set in sendRemark reaches no caller on
     * this path.
     */
    public static void start(Context context, String remark) {
        Intent intent = new Intent(context, TeacherRemarkActivity.class);
        intent.putExtra(EXTRA_REMARK_CONTENT, remark);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_contact_teacher_remark;
    }

    @Override
    protected void initView2() {
        // A missing or empty remark goes to the else branch and shows a count of 0; only a
        // non-empty remark is put into the field.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_REMARK_CONTENT))) {
            String remark = getIntent().getStringExtra(EXTRA_REMARK_CONTENT);
            mEtInput.setText(remark);
            // Puts the cursor at the end, so typing appends to the existing remark.
            mEtInput.setSelection(remark.length());
            mTvNum.setText(remark.length() + getString(R.string.rongcloud_max_input));
            //弹出键盘
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 50 ms after initView2 rather than at once; onDestroy drops the call if
                    // it is still pending.
                    KeyboardUtils.showSoftInput(mEtInput);
                }
            }, 50);
        } else {
            mTvNum.setText("0" + getString(R.string.rongcloud_max_input));
        }

        // The watcher is added after the prefill, so setText above does not trigger it; that is
        // why the counter for the prefilled text is set by hand.
        watchInput();

        AnalyticsUtils.trackEvent(this, "Mine_UserInfo_AddStatement");
    }

    @Override
    protected void initIntentData() {
        // Saving happens only from the toolbar's right button, and each click sends a new request.
        mCommonToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                // 请求API修改备注
                sendRemark();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending keyboard runnable so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
