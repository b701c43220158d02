/*
 * Edits the logged-in user's remark and saves it to the server. The current remark arrives as an
 * intent extra and prefills the input and a character counter. A TextWatcher keeps the counter in
 * step while the user types. The toolbar's right button calls submitRemark, which on success
 * writes the text into the cached user info, returns RESULT_OK and finishes.
 */
package com.lorlara.module_user.ui.activity.user;

import android.app.Activity;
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
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.EditRemarkRequest;
import com.zhouyou.http.EasyHttp;

public class EditRemarkActivity extends BaseActivity {

    public static final String EXTRA_REMARK_CONTENT = "EXTRA_REMARK_CONTENT";
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.et_input)
    EditText mEtInput;
    @BindView(R2.id.tv_num)
    TextView mTvNum;

    /**
     * Handler on the thread that builds the activity, used only for the delayed keyboard call;
     * onDestroy removes its pending work.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_remark_edit;
    }

    /**
     * Started for a result with TeacherUserInfoActivity.REQUEST_CODE_REMARK, so the caller gets
     * RESULT_OK after a successful save and RESULT_CANCELED otherwise.
     */
    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, EditRemarkActivity.class);
        intent.putExtra(EXTRA_REMARK_CONTENT, content);
        activity.startActivityForResult(intent, TeacherUserInfoActivity.REQUEST_CODE_REMARK);
    }

    @Override
    protected void initView2() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_REMARK_CONTENT))) {
            String remarkContent = getIntent().getStringExtra(EXTRA_REMARK_CONTENT);
            mEtInput.setText(remarkContent);
            // The cursor goes to the end, and the counter shows the length followed by the
            // rongcloud_max_input text; a 12-character remark shows "12" and then that text.
            mEtInput.setSelection(remarkContent.length());
            mTvNum.setText(remarkContent.length() + getString(R.string.rongcloud_max_input));
            // The keyboard is shown 50 ms later through the handler, after this setup pass, and
            // only when a remark was prefilled.
            handler.postDelayed(() -> KeyboardUtils.showSoftInput(mEtInput), 50);
        } else {
            // An empty or absent remark leaves the input blank and starts the counter at zero.
            mTvNum.setText("0" + getString(R.string.rongcloud_max_input));
        }
        addTextWatcher();
    }

    @Override
    protected void initIntentData() {
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                submitRemark();
            }
        });

    }

    /**
     * 提交备注
     */
    private void submitRemark() {
        EditRemarkRequest request = new EditRemarkRequest();
        // Whatever the input holds when the button is pressed is sent, including an empty string.
        request.setRemark(mEtInput.getText().toString());
        addDisposable(EasyHttp.post("app/teacher/v1/account/set_remark")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UserInfoResult>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(UserInfoResult objectBaseResult) {
                        // The returned UserInfoResult is not used; the cached user is patched with
                        // the input's current text and saved before the screen closes.
                        UserInfoResult userInfo = UserManager.getUserInfo();
                        userInfo.setRemark(mEtInput.getText().toString());
                        UserManager.saveUserInfo(userInfo);
                        ToastUtils.showShort(R.string.rongcloud_remark_change_finish);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * 设置监听
     */
    private void addTextWatcher() {
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is the char count of the whole text, so it changes on every insert,
                // delete or paste.
                mTvNum.setText(s.length() + getString(R.string.rongcloud_max_input));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops the delayed keyboard call from running after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
