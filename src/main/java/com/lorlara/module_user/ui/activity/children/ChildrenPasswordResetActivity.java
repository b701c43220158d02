/*
 * Changes a student account's password through a three-field form. Each field is checked when it
 * loses focus, which sets one of three validity flags and colors its tip and divider red or gray;
 * when the soft keyboard hides, focus is cleared from all fields and the reset button is selected
 * only if every flag is true. Tapping a selected reset button reruns all three checks and, if they
 * pass, posts the student id with the old and new password as JSON. Touches outside the focused
 * EditText hide the keyboard, and the forget-password link opens a web page.
 */
package com.lorlara.module_user.ui.activity.children;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.PasswordValidator;
import com.lorlara.library_common.widget.edittext.PasswordEditText;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.ChildrenPwdResetRequest;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;

public class ChildrenPasswordResetActivity extends BaseActivity {
    @BindView(R2.id.et_old_password)
    PasswordEditText mEtOldPassword;
    @BindView(R2.id.divider_old_pwd)
    View mDividerOldPassword;
    @BindView(R2.id.et_new_password)
    PasswordEditText mEtNewPassword;
    @BindView(R2.id.divider_new_pwd)
    View mDividerNewPassword;
    @BindView(R2.id.et_sure_new_password)
    PasswordEditText mEtNewPasswordSure;
    @BindView(R2.id.divider_new_pwd_sure)
    View mDividerNewPasswordSure;
    @BindView(R2.id.tv_reset)
    TextView mTvReset;
    @BindView(R2.id.tv_old_pwd_tip)
    TextView mTvOldPasswordTip;
    @BindView(R2.id.tv_new_pwd_tip)
    TextView mTvNewPasswordTip;
    @BindView(R2.id.tv_new_pwd_sure_tip)
    TextView mTvNewPasswordSureTip;
    @BindView(R2.id.tv_forgetpassword)
    TextView mForgetPassword;

    /**
     * Written only by the three validate methods and read together by the keyboard-hide listener
     * and the reset click; all start false, so the button stays unselected until every field has
     * been checked.
     */
    private boolean oldPasswordValid = false;
    private boolean newPasswordValid = false;
    private boolean newPasswordSureValid = false;

    /**
     * Read from EXTRA_STUDENT_ID in parseIntent; stays null when that extra is absent, and is sent
     * both in the reset request and in the forget-password URL.
     */
    private String studentId;

    public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";

    /**
     * Checks the new password when its field loses focus: under 6 characters or failing
     * PasswordValidator.isValid shows a red tip and divider; an empty field resets to the gray
     * rule text and counts as invalid.
     */
    private void validateNewPassword() {
        String password = mEtNewPassword.getText().toString();
        if (!StringUtils.isSpace(password)) {
            if (password.length() < 6) {
                newPasswordValid = false;
                mTvNewPasswordTip.setVisibility(View.VISIBLE);
                mTvNewPasswordTip.setText(getString(R.string.student_password_new_rule3));
                mTvNewPasswordTip.setTextColor(getResources().getColor(R.color.red_FFF65553));
                mDividerNewPassword.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            } else if(!PasswordValidator.isValid(mEtNewPassword.getText().toString())){
                newPasswordValid = false;
                mTvNewPasswordTip.setVisibility(View.VISIBLE);
                mTvNewPasswordTip.setText(getString(R.string.student_password_new_rule2));
                mTvNewPasswordTip.setTextColor(getResources().getColor(R.color.red_FFF65553));
                mDividerNewPassword.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            } else {
                newPasswordValid = true;
                mTvNewPasswordTip.setVisibility(View.VISIBLE);
                mTvNewPasswordTip.setText(getString(R.string.student_password_new_rule));
                mTvNewPasswordTip.setTextColor(getResources().getColor(R.color.gray_ffcccccc));
                mDividerNewPassword.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
            }
        } else {
            newPasswordValid = false;
            mTvNewPasswordTip.setVisibility(View.VISIBLE);
            mTvNewPasswordTip.setText(getString(R.string.student_password_new_rule));
            mTvNewPasswordTip.setTextColor(getResources().getColor(R.color.gray_ffcccccc));
            mDividerNewPassword.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
        }
    }

    /**
     * Checks the confirmation field in this order: under 6 characters shows rule3 in red; if
     * PasswordValidator rejects the new-password field's text, rule2 in red; if the new password
     * is non-blank and equal, the tip is hidden and the flag set; otherwise the mismatch text in
     * red. For example new "abcdef12" with confirm "abcdef13" reaches the last branch when the
     * validator accepts the new one. A blank field hides the tip but still counts as invalid.
     */
    private void validateNewPasswordSure() {
        String passwordSure = mEtNewPasswordSure.getText().toString();
        String newPassword = mEtNewPassword.getText().toString();
        if (!StringUtils.isSpace(passwordSure)) {
            if (passwordSure.length() < 6) {
                newPasswordSureValid = false;
                mTvNewPasswordSureTip.setVisibility(View.VISIBLE);
                mTvNewPasswordSureTip.setText(getString(R.string.student_password_new_rule3));
                mTvNewPasswordSureTip.setTextColor(getResources().getColor(R.color.red_FFF65553));
                mDividerNewPasswordSure.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            } else if(!PasswordValidator.isValid(mEtNewPassword.getText().toString())){
                newPasswordSureValid = false;
                mTvNewPasswordSureTip.setVisibility(View.VISIBLE);
                mTvNewPasswordSureTip.setText(getString(R.string.student_password_new_rule2));
                mTvNewPasswordSureTip.setTextColor(getResources().getColor(R.color.red_FFF65553));
                mDividerNewPasswordSure.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            } else if (!StringUtils.isSpace(newPassword) && passwordSure.equals(newPassword)) {
                newPasswordSureValid = true;
                mTvNewPasswordSureTip.setVisibility(View.GONE);
                mDividerNewPasswordSure.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
            } else {
                newPasswordSureValid = false;
                mTvNewPasswordSureTip.setVisibility(View.VISIBLE);
                mTvNewPasswordSureTip.setText(getString(R.string.student_password_new_old_difference));
                mTvNewPasswordSureTip.setTextColor(getResources().getColor(R.color.red_FFF65553));
                mDividerNewPasswordSure.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            }
        } else {
            newPasswordSureValid = false;
            mTvNewPasswordSureTip.setVisibility(View.GONE);
            mDividerNewPasswordSure.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
        }
    }

    /**
     * Accepts an old password of 6 to 18 characters inclusive, so 6 and 18 pass while 5 or 19 show
     * the tip and a red divider; no content rule is applied here, and a blank field hides the tip
     * yet leaves the flag false.
     */
    private void validateOldPassword() {
        String oldPassword = mEtOldPassword.getText().toString();
        if (!StringUtils.isSpace(oldPassword)) {
            int length = oldPassword.length();
            if (6 <= length && 18 >= length) {
                oldPasswordValid = true;
                mTvOldPasswordTip.setVisibility(View.GONE);
                mDividerOldPassword.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
            } else {
                oldPasswordValid = false;
                mTvOldPasswordTip.setVisibility(View.VISIBLE);
                mDividerOldPassword.setBackgroundColor(getResources().getColor(R.color.red_66ff435c));
            }
        } else {
            oldPasswordValid = false;
            mTvOldPasswordTip.setVisibility(View.GONE);
            mDividerOldPassword.setBackgroundColor(getResources().getColor(R.color.gray_ffcccccc));
        }
    }

    /**
     * clearFocus only acts on the field that holds focus, firing its listener with hasFocus false,
     * so exactly that field gets validated.
     */
    private void clearInputFocus() {
        mEtOldPassword.clearFocus();
        mEtNewPassword.clearFocus();
        mEtNewPasswordSure.clearFocus();
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        studentId = getIntent().getStringExtra(EXTRA_STUDENT_ID);
    }

    /**
     * A null token does nothing; HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
     * SHOW_FORCED.
     */
    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Validation runs only on focus loss, not while typing, so each flag reflects its field's text
     * as of the last time that field lost focus.
     */
    private void setFocusListeners() {
        mEtOldPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateOldPassword();
            }
        });
        mEtNewPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateNewPassword();
            }
        });
        mEtNewPasswordSure.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateNewPasswordSure();
            }
        });
    }

    /**
     * Only the hide callback acts; both callbacks return early once the activity is finishing.
     */
    private void registerKeyboardListener() {
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void keyBoardHide(int i) {
                if (isFinishing()) {
                    return;
                }
                // Clearing focus runs the focused field's validator synchronously first, so the
                // flags checked below include the text just typed.
                clearInputFocus();

                // The reset button is only enabled once all three inputs are valid
                if (oldPasswordValid && newPasswordValid && newPasswordSureValid) {
                    // The selected state serves as the enabled state: onViewClicked ignores reset
                    // taps while it is false.
                    mTvReset.setSelected(true);
                } else {
                    mTvReset.setSelected(false);
                }
            }
        });
    }

    /**
     * Starts a plain activity, not for a result; the student id travels as a string extra.
     */
    public static void start(Context context, String studentId) {
        Intent intent = new Intent(context, ChildrenPasswordResetActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivity(intent);
    }

    /**
     * Returns true only when target is an EditText and the touch lies outside its window bounds; a
     * null or non-EditText target gives false. Comparisons are strict, so an edge counts as
     * outside: for a field at left 40, top 200, 600 by 100 pixels, (300, 250) is inside and (300,
     * 300) is outside.
     */
    private boolean isTouchOutsideEditText(View target, MotionEvent event) {
        if (target != null && target instanceof EditText) {
            int[] location = { 0, 0 };
            target.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + target.getHeight(), right = left
                    + target.getWidth();
            return !(((event.getX() > left) && (event.getX() < right))
                    && ((event.getY() > top) && (event.getY() < bottom)));
        }
        return false;
    }

    /**
     * Serializes studentId, old and new password with Gson into a single "data" form parameter;
     * the confirmation text is not sent. The builder is held as BaseRequest, so it is cast back to
     * PostRequest to call execute, and the returned subscription goes to addDisposable.
     */
    private void requestResetPassword() {
        ChildrenPwdResetRequest request = new ChildrenPwdResetRequest();
        request.setStudentId(studentId);
        request.setOldPassword(mEtOldPassword.getText().toString());
        request.setNewPassword(mEtNewPassword.getText().toString());
        BaseRequest requestBuilder = EasyHttp.post("v1/my/student/modify_password");
        requestBuilder.params("data", GsonUtils.toJson(request));
        addDisposable(((com.zhouyou.http.request.PostRequest) requestBuilder)
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException exception) {
                        super.onError(exception);
                        // super.onError runs first; code -2101 additionally shows the
                        // wrong-old-password toast.
                        if (exception.getCode() == -2101) {
                            ToastUtils.showShort(getString(R.string.student_old_password_error_toast));
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.showShort(getString(R.string.save_success));
                        // The screen closes only on success; after an error it stays open with the
                        // input intact.
                        finish();
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_password_reset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always forwards the event to super, so the tap still
        // reaches its view. A null focused view gives false from isTouchOutsideEditText, so
        // getWindowToken is never called on null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initView2() {
        // parseIntent runs first so studentId is set before any request can be built.
        parseIntent();
        registerKeyboardListener();
        setFocusListeners();
    }

    @OnClick({R2.id.tv_reset, R2.id.tv_forgetpassword})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_reset) {
            // An unselected button means at least one flag was false at the last keyboard hide, so
            // the tap is ignored.
            if (!mTvReset.isSelected()) {
                return;
            }
            // Rechecks all three fields because text may have changed since the last focus loss;
            // any failure deselects the button and sends nothing.
            validateOldPassword();
            validateNewPassword();
            validateNewPasswordSure();
            if (!(oldPasswordValid && newPasswordValid && newPasswordSureValid)) {
                mTvReset.setSelected(false);
                return;
            }

            requestResetPassword();

        } else if (i == R.id.tv_forgetpassword) {
            // For an 11-digit number such as 12345678901 the URL receives 123****8901, the first
            // three and last four characters, together with the student id.
            String userPhone = UserManager.getUserInfo().getPhoneNo();
            // The phone number is passed with its middle digits masked
            String url = WebUrls.getForgetPasswordUrl(userPhone.substring(0, 3) + "****" + userPhone.substring(7), studentId);
            WebViewBean bean = new WebViewBean();
            bean.setShowRightButton(false);
            bean.setUrl(url);
            WebViewActivity.start(this, bean);
        }
    }
}
