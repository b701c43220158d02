/*
 * Lets a user bind a child account by entering the child's account and password and picking a
 * relation on a separate screen. parseIntent records whether the screen was opened from the
 * children list, and onActivityResult stores the relation that comes back from the relation
 * screen. submitBind checks the three inputs and posts them as one JSON data parameter. On
 * success, onBindSuccess refreshes the children data, posts EventBus events and closes the screen,
 * opening the children list first unless the screen came from it. A server error with code -2110
 * is shown in a dialog.
 */
package com.lorlara.module_user.ui.activity.children;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.FirstBindChildrenEvent;
import com.lorlara.library_base.bean.event.RefreshMyChildrenListActivityEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.TestLoginService;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_user.R;
import com.lorlara.module_user.util.RelationTranslator;
import com.lorlara.module_user.api.request.ChildrenBindRequest;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.request.BaseRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * desc: 绑定孩子账号的页面
 */
@Route(path = "/user/ChildrenBindActivity")
public class ChildrenBindActivity extends BaseActivity {

    /**
     * onActivityResult reads the relation extras only for an OK result that carries this request
     * code.
     */
    public final static int REQUEST_CODE_RELATION = 18;

    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R.id.et_children_account)
    EditText mEtChildrenAccount;
    @BindView(R.id.divider_account)
    View mDividerAccount;
    @BindView(R.id.et_children_pwd)
    EditText mEtChildrenPwd;
    @BindView(R.id.divider_password)
    View mDividerPassword;
    @BindView(R.id.btn_bind)
    StateButton mBtnBind;
    @BindView(R.id.tv_auth_Bind)
    TextView mAuthBind;
    @BindView(R.id.iv_clear_account)
    ImageView mIvClearAccount;
    @BindView(R.id.iv_clear_account2)
    ImageView mIvClearAccount2;
    @BindView(R.id.tv_children_relation)
    TextView mTvChildrenRelation;

    /**
     * 是否从我的孩子列表页面跳转过来，
     * 如果是则判断绑定成功后强制退出当前页面不跳转到我的孩子页面
     */
    private boolean fromMyChildren;

    /**
     * Label picked on the relation screen; submitBind refuses to send while it is null or empty.
     */
    private String relationName;

    /**
     * 默认是没有选择的
     */
    private int relationIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_bind;
    }

    @Override
    protected void initView2() {
        // Reads the launch flag first; fromMyChildren is only consulted later, in onBindSuccess.
        parseIntent();
        initListeners();
    }

    @Override
    protected void initIntentData() {
        // The toolbar's right button opens the teacher guide page in the web view.
        mCommonToolbar.setOnRightButtonClickListener(view -> {
            WebViewActivity.start(this, WebUrls.teacherGuideUrl);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_RELATION) {
                // Missing data or extras end the method here and keep the previously chosen
                // relation.
                if (data == null) {
                    return;
                }
                if (data.getExtras() == null) {
                    return;
                }
                //切换了关系以后的回调
                relationName = data.getExtras().getString("EXTRA_RELATION_NAME");
                //记录更新最新选择的索引，如果取消直接退出则不更新
                relationIndex = data.getExtras().getInt("EXTRA_RELATION_INDEX", -1);
                // Shows the returned label as is; a missing extra gives null, which blanks the
                // text, and submitBind then rejects the empty relation.
                mTvChildrenRelation.setText(relationName);
                //设置文字颜色
                mTvChildrenRelation.setTextColor(getResources().getColor(R.color.black_FF444444));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交绑定的信息
     */
    private void submitBind() {
        // Checks run in the order account, password, relation, and the first failure shows a toast
        // and returns, so at most one toast appears. isEmpty rejects only zero length, so input
        // made only of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(mEtChildrenAccount.getText())) {
            ToastUtils.showShort(getString(R.string.bind_account_input_toast));
            return;
        }

        if (TextUtils.isEmpty(mEtChildrenPwd.getText())) {
            ToastUtils.showShort(getString(R.string.bind_input_hint_toast));
            return;
        }

        if (TextUtils.isEmpty(relationName)) {
            //没有选择绑定的关系信息直接忽略
            ToastUtils.showShort(getString(R.string.children_relation_bind_toast));
            return;
        }

        ChildrenBindRequest childrenBindRequest = new ChildrenBindRequest();
        // The relation label goes through RelationTranslator before it is sent; the account and
        // password are sent without trimming.
        childrenBindRequest.setRelationName(RelationTranslator.translateRelation(relationName));
        childrenBindRequest.setStudentNo(mEtChildrenAccount.getText().toString());
        childrenBindRequest.setPassword(mEtChildrenPwd.getText().toString());
        BaseRequest request = com.zhouyou.http.EasyHttp.post("v1/my/student/create");
        // Gson serializes the whole request object into a single form parameter named data.
        request.params("data", GsonUtils.toJson(childrenBindRequest));
        // The subscription returned by execute is handed to addDisposable.
        addDisposable(request.execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(ChildrenBindActivity.this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                super.onError(error);
                int code = error.getCode();
                String message = error.getMessage();
                // super.onError runs first for every failure; only code -2110 also opens a dialog
                // with the server's message, and other codes get nothing more here.
                if (code == -2110) {
                    //展示弹窗进行提示
                    showErrorDialog(message);
                }
            }

            @Override
            public void onSuccess(Object o) {
                //绑定成功后的操作
                onBindSuccess();
            }
        }));
    }

    /**
     * 绑定接口成功后的操作
     */
    private void onBindSuccess() {
        ToastUtils.showShort(getString(R.string.children_bind_success_toast));
        // 保存孩子列表和当前孩子
        TestLoginService.fetchChildrenList();
        //判断是否还没有存储登录信息，如果还没有则发送EVENTBUS通知
        if (!UserManager.isLoggedIn()) {
            // Posted only when UserManager.isLoggedIn returns false; the refresh event below is
            // posted in every case.
            EventBus.getDefault().post(new FirstBindChildrenEvent());
        }
        EventBus.getDefault().post(new RefreshMyChildrenListActivityEvent());
        // finish runs in both branches, so this screen always closes after a successful bind; the
        // children list is opened first only when fromMyChildren is false.
        if (!fromMyChildren) {
            //不是从我的孩子列表进入时，绑定成功后跳转到我的孩子列表页面
            MyChildrenListActivity.start(this);
        }
        finish();
    }

    private void initListeners() {
        // Each focus listener highlights its own divider and resets the other one; losing focus
        // changes nothing, so the field that last had focus keeps the highlight.
        mEtChildrenAccount.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //如果输入框获得焦点，则改变分割线的颜色
                mDividerAccount.setBackgroundColor(getResources().getColor(R.color.black_FF333333));
                mDividerPassword.setBackgroundColor(getResources().getColor(R.color.common_divider));
            }
        });
        mEtChildrenPwd.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //如果输入框获得焦点，则改变分割线的颜色
                mDividerPassword.setBackgroundColor(getResources().getColor(R.color.black_FF333333));
                mDividerAccount.setBackgroundColor(getResources().getColor(R.color.common_divider));
            }
        });
        //监听键盘的回车出发绑定操作
        mEtChildrenPwd.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Only IME_ACTION_DONE is consumed; returning false for other actions leaves them to
            // the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE){
                submitBind();
                return true;
            }
            return false;
        });

        mEtChildrenAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the account field has text; clearing the field
                // through the icon fires this watcher again, which hides the icon.
                if (charSequence != null && charSequence.length() > 0) {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvClearAccount.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtChildrenPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for the password field's clear icon.
                if (charSequence != null && charSequence.length() > 0) {
                    mIvClearAccount2.setVisibility(View.VISIBLE);
                } else {
                    mIvClearAccount2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mIvClearAccount.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            // Setting empty text triggers the watcher above, which hides this icon.
            mEtChildrenAccount.setText("");
        });
        mIvClearAccount2.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            mEtChildrenPwd.setText("");
        });
    }

    /**
     * 解析传过来的数据，判断是否是从我的孩子列表页面跳转过来的
     */
    private void parseIntent() {
        // With no intent or no extras, fromMyChildren keeps its default false, so a successful
        // bind later opens the children list.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        fromMyChildren = bundle.getBoolean("EXTRA_FROM_MY_CHILDREN", false);
    }

    /**
     * Callers from the children list pass true, so a successful bind only closes this screen.
     */
    public static void start(Context context, boolean fromMyChildren) {
        Intent intent = new Intent(context, ChildrenBindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_FROM_MY_CHILDREN", fromMyChildren);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 展示提示框
     *
     * @param message 显示内容
     */
    private void showErrorDialog(String message) {
        // Message dialog with a single OK button that just dismisses it; setCancelable(true) also
        // lets the user close it without the button.
        MessageDialog.Builder builder = new MessageDialog.Builder(ChildrenBindActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    @OnClick({R.id.btn_close, R.id.tv_children_relation, R.id.btn_bind, R.id.tv_auth_Bind})
    public void onViewClicked(View view) {
        // Drops rapid repeated taps through ClickUtils, on top of the debouncing listeners the
        // view binding attaches.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Dispatches by view id; the relation branch passes relationIndex to the relation screen,
        // which is -1 while nothing has been picked.
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_children_relation) {
            //跳转到选择孩子关系的页面
            ChildrenRelationActivity.start(this, relationIndex);
        } else if (id == R.id.btn_bind) {
            submitBind();
        } else if (id == R.id.tv_auth_Bind) {
            //跳转到h5页面
            WebViewBean bean = new WebViewBean();
            //不显示右侧按钮
            bean.setShowRightButton(false);
            bean.setUrl(WebUrls.getBindStudentUrl());
            WebViewActivity.start(this, bean);
        }
    }
}
