/*
 * Collects a nickname, a city and an invite code, and submits them as a PersonalInfo request
 * through Api.updatePersonalInfo. onCreateView binds the views and fills name and city from
 * LoginUtil's WeChat values, then clears those values. It also attaches two text watchers: one
 * caps the nickname at 10 characters, and the other upper-cases a lowercase letter at the end of
 * the invite code. clickComplete closes the activity when all fields are blank. Otherwise it sends
 * the request and shows loading until the subscriber reports success, a server message or an
 * error.
 */
package com.lorlara.camp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.request.PersonalInfo;
import com.lorlara.camp.event.CurrentFragmentEvent;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UserUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Action1;

public class SetPersonalInfoFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.et_set_personal_info_name)
    EditText etName;
    @BindView(R.id.et_set_personal_info_local)
    EditText etCity;
    @BindView(R.id.et_set_personal_info_invitecode)
    EditText etInviteCode;

    public static SetPersonalInfoFragment newInstance() {
        return new SetPersonalInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new CurrentFragmentEvent(7));
        rootView = inflater.inflate(R.layout.fragment_set_personal_info, container, false);
        // Binding must come before initData and the watchers below, because they use etName,
        // etCity and etInviteCode.
        ButterKnife.bind(this, rootView);
        initData();
        // Runs after initData, so the WeChat name and city have already been copied into the
        // fields when they are cleared.
        LoginUtil.clearWechatInfo();
        RxTextView.textChanges(etName).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                limitNameLength(charSequence);
            }

            /**
             * 限制昵称长度小于等于10位
             */
            public void limitNameLength(CharSequence charSequence) {
                // setText below changes the text again, so textChanges emits again and this check
                // re-runs. Example: pasting up to 12 characters trims to 11, then the new emission
                // trims to 10 and the check stops, with a toast on each pass.
                if (charSequence.length() > 10) {
                    showErrorToast("昵称不能超过10位字符");
                    etName.setText(charSequence.subSequence(0, charSequence.length() - 1));
                    // Index 10 is in bounds on every pass, since the text set above always keeps
                    // at least 10 characters.
                    etName.setSelection(10);
                }
            }
        });
        return rootView;
    }

    private void initData() {
        String wechatName = LoginUtil.getWechatName();
        String wechatLocal = LoginUtil.getWechatLocal();

        etName.setText(wechatName);
        etCity.setText(wechatLocal);
        RxTextView.textChanges(etInviteCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                formatInviteCode(charSequence);
            }

            public void formatInviteCode(CharSequence charSequence) {
                Pattern compile = Pattern.compile("[a-z]");
                CharSequence input = charSequence;
                // Only the last character is tested. Text of length 0 or 1 is tested whole, and an
                // empty string never matches [a-z].
                if (charSequence.length() > 1) {
                    input = charSequence.subSequence(charSequence.length() - 1, charSequence.length());
                }
                Matcher matcher = compile.matcher(input);
                if (matcher.matches()) {
                    // replace swaps every occurrence of that letter. Example: typing b after "A"
                    // turns "Ab" into "AB". The new emission then ends in an uppercase letter, so
                    // it does not match again.
                    String pendingText = charSequence.toString().replace(input, input.toString().toUpperCase());
                    etInviteCode.setText(pendingText);
                    etInviteCode.setSelection(pendingText.length());
                }
            }
        });
    }

    @OnClick(R.id.btn_set_personal_info_complete)
    public void clickComplete(View view) {
        String name = etName.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String inviteCode = etInviteCode.getText().toString().trim();

        // Only when all three trimmed fields are blank does the screen close without a request.
        // Any one non-blank field sends all three, blanks included.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(city) && TextUtils.isEmpty(inviteCode)) {
            getActivity().finish();
        } else {
            Subscriber subscriber = new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    closeLoading2();
                    LogUtil.logDebug("设置个人信息出错: " + e.getMessage());
                    // The message depends on connectivity when the error arrives: offline shows
                    // the networkError string, online shows the exception's message.
                    if (!NetUtil.isNetworkAvailable()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The cast relies on updatePersonalInfo emitting an HttpResult.
                    handleResult((HttpResult) o);
                }

                public void handleResult(HttpResult httpResult) {
                    closeLoading2();
                    //更新信息成功
                    if (httpResult.getCode() == 0) {
                        // On code 0 the user info is refreshed before the activity finishes. Any
                        // other code keeps the screen open and shows the server's msg.
                        UserUtil.refreshUserInfo();
                        showSuccessToast("设置基本资料成功");
                        getActivity().finish();
                    } else {
                        showErrorToast(httpResult.getMsg());
                    }
                }
            };
            // Loading is shown before the request. onError and handleResult both close it, while
            // onCompleted does not.
            showLoading();
            PersonalInfo personalInfo = new PersonalInfo();
            personalInfo.setName(name);
            personalInfo.setCity(city);
            personalInfo.setInviteCode(inviteCode);
            Api.getInstance().updatePersonalInfo(subscriber, personalInfo);
        }
    }
}
