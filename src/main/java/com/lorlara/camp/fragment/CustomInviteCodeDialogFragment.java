/*
 * Lets the signed-in user choose a custom invite code in a dialog. The field starts with the
 * user's current code. Every text change is watched, so a lowercase letter typed at the end is
 * turned to uppercase. Submit checks the network and the 6-12 character length, then sends the
 * code through Api.bindInviteCode. On a zero result code it updates MyApplication.user, closes the
 * dialog and posts a CustomInviteCodeSuccessEvent on the default EventBus.
 */
package com.lorlara.camp.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.event.CustomInviteCodeSuccessEvent;
import com.lorlara.camp.util.InputMethodUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class CustomInviteCodeDialogFragment extends DialogFragment {
    @BindView(R.id.et_custom_invite_code)
    EditText etCode;
    @BindView(R.id.tv_custom_invite_code_tip)
    TextView tvTip;
    @BindView(R.id.tv_custom_invite_code_title)
    TextView tvTitle;


    public CustomInviteCodeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_custom_invite_code, container);


        ButterKnife.bind(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        //设置标题
        tvTitle.setText(Html.fromHtml("邀请码仅能自定义<font color='#00d4d3'>1次</font>，请仔细确认"));
        etCode.setText(MyApplication.user.getInviteCode());
        // Puts the cursor after the prefilled code. Both of these lines need MyApplication.user to
        // be set before the dialog opens.
        etCode.setSelection(MyApplication.user.getInviteCode().length());
        // RxBinding's textChanges emits the current text on subscribe and then every later change,
        // so the prefilled code is checked at once as well.
        RxTextView.textChanges(etCode).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("定义邀请码出错：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                formatInput((CharSequence) o);
            }

            public void formatInput(CharSequence cs) {
                //如果最后输入的是小写字母，转成大写
                final Pattern pattern = Pattern.compile("[a-z]");
                // Only the last character is examined. A text of one character is its own last
                // character, and an empty text never matches.
                CharSequence last = cs;
                if (cs.length() > 1)
                    last = cs.subSequence(cs.length() - 1, cs.length());
                Matcher matcher = pattern.matcher(last);
                if (matcher.matches()) {

                    // String.replace swaps every occurrence of that letter, not just the last one:
                    // typing b after ba turns bab into BaB.
                    String inviteCode = cs.toString().replace(last, last.toString().toUpperCase());

                    // setText emits another change, but the last character is now uppercase, so
                    // the check stops there instead of looping.
                    etCode.setText(inviteCode);

                    etCode.setSelection(inviteCode.length());
                }
            }
        });
    }


    @OnClick({R.id.tv_custom_invite_code_cancel, R.id.tv_custom_invite_code_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_invite_code_cancel:
                // Cancel closes the dialog without contacting the server, then calls
                // InputMethodUtil.toggleSoftKeyboard.
                getDialog().cancel();
                InputMethodUtil.toggleSoftKeyboard();
                break;
            case R.id.tv_custom_invite_code_submit:
                //提交
                submitCode();
                break;
        }
    }

    private void submitCode() {
        // Without a network there is no request and no change to the tip, only an error toast.
        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.showError(getString(R.string.networkError));
            return;
        }
        // The length rules count the trimmed text. A 5-character code such as abc12 shows the 6-12
        // tip, and so does a 13-character code.
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("请输入自定义的邀请码");
        } else if (code.length() < 6 || code.length() > 12) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("请定义6-12位的邀请码");
        } else {
            Api.getInstance().bindInviteCode(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport or server errors only show a toast and write a log entry, and the
                    // dialog stays open.
                    ToastUtil.showError("自定义失败:" + e.getMessage());
                    LogUtil.logDebug("自定义邀请码失败：" + e.getMessage());
                    InputMethodUtil.toggleSoftKeyboard();
                }

                @Override
                public void onNext(Object o) {
                    handleResult((HttpResult) o);
                }

                public void handleResult(HttpResult result) {
                    InputMethodUtil.toggleSoftKeyboard();
                    // A nonzero code keeps the dialog open and shows the server's message, so the
                    // user can edit the code and submit again.
                    if (result.getCode() == 0) {
                        //修改本地身份信息
                        MyApplication.user.setAliasInviteCode(code);
                        ToastUtil.showSuccess("自定义成功");
                        // getDialog can be null if the dialog was closed before the response
                        // arrived, in which case the cancel is skipped.
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                        // Carries the accepted code to any EventBus subscriber. It is posted after
                        // the local user has been updated.
                        EventBus.getDefault().post(new CustomInviteCodeSuccessEvent(code));
                    } else {
                        ToastUtil.showError("自定义失败:" + result.getMsg());
                    }
                }
            }, code);
        }
    }

    public static CustomInviteCodeDialogFragment newInstance() {
        return new CustomInviteCodeDialogFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the coupon dialogs, this one drops the title. It neither widens the window nor
        // calls setCancelable(false).
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
