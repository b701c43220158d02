/*
 * Edits the user's nickname. The field is prefilled from cached info, cut to 10 characters, and
 * the keyboard opens after a short delay. Saving is triggered by the keyboard Done action or the
 * toolbar's right button. A successful save updates the cached name, posts UpdateUserInfoEvent so
 * the profile screen redraws, and closes this screen.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.UpdateUserNicknameRequest;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户昵称
 */

public class UserNicknameActivity extends BaseActivity {

    @BindView(3940)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.et_nickname)
    EditText mEtNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_user_nick_name;
    }

    @Override
    protected void initView2() {
        String name = UserManager.getUserInfo().getName();
        // A longer cached name is cut to its first 10 characters; for example, a 12-character name
        // keeps only characters 0 to 9.
        if (name.length() > 10) {
            name = name.substring(0, 10);
        }
        mEtNickname.setText(name);
        if (!TextUtils.isEmpty(name)) {
            // Puts the caret at the end of the prefilled text.
            mEtNickname.setSelection(name.length());
        }
        // The listener returns true for every action, so all editor actions are consumed, but only
        // IME_ACTION_DONE saves.
        mEtNickname.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveNickname();
            }
            return true;
        });

        // The keyboard is requested 100 ms after setup. onDestroy removes this post if it has not
        // run yet.
        handler.postDelayed(() -> {
            KeyboardUtils.showSoftInput(mEtNickname);
        }, 100);
    }

    @Override
    protected void initIntentData() {
        // The toolbar's right button saves through the same path as the Done key.
        mCommonToolbar.setOnRightButtonClickListener(view -> {
            saveNickname();
        });
    }

    /**
     * Created during construction, so its posts run on the thread that built the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops the pending keyboard post so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including before it finishes.
        KeyboardUtils.hideSoftInput(mEtNickname);
    }

    @OnClick(R2.id.btn_close)
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        }
    }

    private void saveNickname() {
        String nickname = mEtNickname.getText().toString();
        // Only an empty string is rejected; a name made of spaces is sent as typed.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(R.string.nickname_input_toast);
            return;
        }
        UpdateUserNicknameRequest mRequest = new UpdateUserNicknameRequest();
        mRequest.setName(nickname);
        BaseRequest request = com.zhouyou.http.EasyHttp.post("app/v1/user/setinfo");
        // The request object is sent as JSON under the single "data" parameter.
        request.params("data", GsonUtils.toJson(mRequest));
        request.baseUrl(AppConfig.vschoolBaseUrl);
        RequestHelper helperParam = new RequestHelper();
        addDisposable(((PostRequest)request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(helperParam.createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object baseRes) {
                // The cached user is changed only after the server accepts the name, using the
                // text captured when save was triggered.
                UserInfoResult result = UserManager.getUserInfo();
                result.setName(nickname);
                UserManager.saveUserInfo(result);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                // Finishes after the event is posted, so the profile screen has already redrawn
                // when it shows again.
                finish();
            }
        }));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserNicknameActivity.class));
    }
}
