/*
 * Lets the user search for a school and link the account to it. Intent extras set the search
 * request type and decide which endpoint the confirm button calls. With EXTRA_USER_CHANGE_SCHOOL
 * true it calls set_school and closes the page; otherwise it calls login_and_set_school with the
 * token passed in and opens the main page on success. Each search clears the current choice, posts
 * the keyword to get_school_list and refills schoolList. Tapping a row stores its id in schoolId
 * and enables the confirm button, and both submit paths save the returned user info and post a
 * SchoolSearchEvent.
 */
package com.lorlara.module_classregister.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.R2;
import com.lorlara.module_classregister.api.request.LoginAndSetSchoolRequest;
import com.lorlara.module_classregister.api.request.SchoolListRequest;
import com.lorlara.module_classregister.api.result.SchoolListResult;
import com.lorlara.module_classregister.bean.event.SchoolSearchEvent;
import com.lorlara.module_classregister.ui.adapter.SchoolSearchAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.model.ApiResult;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolSearchActivity extends BaseActivity {

    @BindView(R2.id.btn_close)
    ImageView mIvClose;
    @BindView(R2.id.searchView)
    SearchView mSearchView;
    @BindView(R2.id.tv_sure)
    StateButton mTvSure;
    @BindView(R2.id.rv_search_list)
    RecyclerView mRvSearchList;
    @BindView(R2.id.tv_school_error)
    TextView mTvSchoolError;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    /**
     * Holds the id of the tapped row. It is reset to an empty string on every search, and both
     * submit methods stop with a toast while it is empty.
     */
    private String schoolId;
    /**
     * From EXTRA_MODE. The search type sent is mode minus 1, or mode minus 2 when otherSchool is
     * set; for example, mode 3 sends 2 normally and 1 for another school.
     */
    private int mode = 0;
    private String serial;
    private boolean otherSchool = false;
    private boolean changeSchool = false;
    /**
     * Set only by the first start overload. handleSaveResult overwrites it with the token returned
     * on code -3009, so the next confirm sends the new token.
     */
    private String userToken;
    /**
     * Refilled in place from each search result. The adapter was built from this list, and the
     * item click handler reads it by position.
     */
    private List<SchoolListResult> schoolList = new ArrayList<>();
    /**
     * Carries the delayed keyboard post. onDestroy removes any pending callbacks from it.
     */
    private Handler handler = new Handler();

    private SchoolSearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_school_search;
    }

    @Override
    protected void initView2() {

        // Extras are read first because readIntentExtras also greys out the confirm button before
        // any school is chosen.
        readIntentExtras();
        initStatusView();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        mSearchView.setFocusable(true);
        // The soft keyboard is opened on the search field's EditText 300 ms after setup rather
        // than at once.
        handler.postDelayed(() -> KeyboardUtils.showSoftInput(mSearchView.getEtSearch()), 300);
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String searchKey) {
                // Only an explicit search sends a request; text changes alone do nothing.
                loadSchoolList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initStatusView() {
        mStatusView.setEmptyBtnHide(true);
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSchoolList();
            }
        });
    }

    private void readIntentExtras() {
        // With no intent, all fields keep their defaults and setSureButtonState is skipped, so the
        // button keeps its layout state.
        if (getIntent() == null) return;
        mode = getIntent().getIntExtra("EXTRA_MODE", 0);
        serial = getIntent().getStringExtra("EXTRA_SERIAL");
        otherSchool = getIntent().getBooleanExtra("EXTRA_OTHER", false);
        userToken = getIntent().getStringExtra("EXTRA_USER_TOKEN");
        changeSchool = getIntent().getBooleanExtra("EXTRA_USER_CHANGE_SCHOOL", false);
        setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
    }

    private void initRecyclerView() {
        adapter = new SchoolSearchAdapter(schoolList);
        mRvSearchList.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that come too quickly after the previous one, as judged by
                // ClickUtils.isFastClick, are dropped.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                schoolId = schoolList.get(position).getId();

                // Only the tapped row is marked selected. The whole list is redrawn so the old
                // mark disappears.
                for (int i = 0; i < schoolList.size(); i++) {
                    SchoolListResult result = schoolList.get(i);
                    result.setSelect(position == i);
                }
                SchoolSearchActivity.this.adapter.notifyDataSetChanged();

                // The confirm button is enabled only here; loadSchoolList and readIntentExtras set
                // it back to grey and unselected.
                setSureButtonState(getResources().getColor(R.color.blue_FF4787FF), true);
            }
        });
    }

    private void loadSchoolList() {
        // A new search discards the previous choice, so a confirm before the next tap is stopped
        // by the empty-id check.
        schoolId = "";
        setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
        mStatusView.showStatus(1);
        mTvSchoolError.setVisibility(View.INVISIBLE);
        String condStr = mSearchView.getSearchKey();
        adapter.setKeyword(condStr);
        SchoolListRequest request = new SchoolListRequest();
        request.setSerial(serial);
        // For example, mode 2 gives type 1 for a normal search and type 0 when otherSchool is set.
        request.setType(otherSchool ? mode - 2 : mode - 1);
        request.setKey(condStr);
        request.setIsOther(otherSchool ? 1 : 0);
        PostRequest builder = EasyHttp.post("app/teacher/v1/common/get_school_list");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        // The request object is sent as one JSON string in the form field "data"; both submit
        // calls use the same format.
        builder.params("data", GsonUtils.toJson(request));
        Disposable disposable = builder.execute(new SimpleCallBack<List<SchoolListResult>>() {
            @Override
            public void onError(ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }

            @Override
            public void onSuccess(List<SchoolListResult> response) {
                // A null body leaves the list, status and error link unchanged. Any non-null list,
                // even an empty one, shows the error link and replaces the rows, with status 4 for
                // no schools and 5 otherwise.
                if (response == null) return;
                mTvSchoolError.setVisibility(View.VISIBLE);
                mStatusView.showStatus(response.size() == 0 ? 4 : 5);
                schoolList.clear();
                schoolList.addAll(response);
                adapter.notifyDataSetChanged();
            }
        });
        addDisposable(disposable);
    }

    @OnClick({R2.id.btn_close, R2.id.tv_sure, R2.id.tv_school_error})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_sure) {
            // An unselected button only shows a toast and does not return here. The submit
            // method's own empty-id check is what stops the request.
            if (!mTvSure.isSelected()) {
                ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            }
            // changeSchool can be true only through the second start overload. The first overload
            // never sets it, so those launches always take the login path.
            if (changeSchool) {
                submitChangeSchool();
            } else {
                saveSchoolSelection();
            }
        } else if (id == R.id.tv_school_error) {
            openSchoolErrorPage();
        }
    }

    private void submitChangeSchool() {
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            return;
        }
        LoginAndSetSchoolRequest request = new LoginAndSetSchoolRequest();
        request.setSchoolId(schoolId);
        PostRequest builder = EasyHttp.post("app/teacher/v1/account/set_school");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        builder.params("data", GsonUtils.toJson(request));
        Disposable disposable = builder.execute(new ProgressDialogCallBack<UserInfoResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                int code = e.getCode();
                String msg = e.getMessage();
                // Code -3009 shows the server message in a dialog; any other failure shows it as a
                // toast.
                if (code == -3009) {
                    showErrorDialog(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onSuccess(UserInfoResult loginResult) {
                ToastUtils.showShort(getString(R.string.change_success_toast));
                // The returned user info is saved before either event is posted, and the page
                // closes last.
                UserManager.saveUserInfo(loginResult);
                EventBus.getDefault().post(new SchoolSearchEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }
        });
        addDisposable(disposable);
    }

    private void saveSchoolSelection() {
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            return;
        }
        LoginAndSetSchoolRequest request = new LoginAndSetSchoolRequest();
        // Unlike set_school, this request carries userToken, which is null when the page was
        // started through the second overload.
        request.setToken(userToken);
        request.setSchoolId(schoolId);
        PostRequest builder = EasyHttp.post("app/teacher/v1/account/login_and_set_school");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        builder.params("data", GsonUtils.toJson(request));
        // The response arrives as a raw String, so handleSaveResult can read the code, message and
        // data from it itself.
        Disposable disposable = builder.execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                handleSaveResult(response);
            }
        });
        addDisposable(disposable);
    }

    private void handleSaveResult(String response) {
        // A TypeToken is used so Gson parses the data field as UserInfoResult rather than an
        // untyped map.
        ApiResult<UserInfoResult> apiResult = GsonUtils.fromJson(response, new TypeToken<ApiResult<UserInfoResult>>() {
        }.getType());
        int code = apiResult.getCode();
        UserInfoResult data = apiResult.getData();
        // Code 0 saves the user, opens /main/MainActivity and posts SchoolSearchEvent. Unlike
        // submitChangeSchool, this path does not call finish.
        if (code == 0) {
            UserManager.saveUserInfo(data);
            Router.navigate("/main/MainActivity");
            EventBus.getDefault().post(new SchoolSearchEvent());
        } else if (code == -3009) {
            // The returned token replaces userToken before the dialog is shown, so pressing
            // confirm again sends the new token.
            userToken = data.getToken();
            showErrorDialog(apiResult.getMsg());
        } else {
            ToastUtils.showShort(apiResult.getMsg());
        }
    }

    private void showErrorDialog(String errorMsg) {
        MessageDialog.Builder builder = new MessageDialog.Builder(SchoolSearchActivity.this);
        builder.setMessage(errorMsg);
        // Both the confirm button and the close control only dismiss the dialog; nothing is
        // retried.
        builder.setConfirmButton(getString(R.string.homework_guide_btn_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setOnCloseListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    private void openSchoolErrorPage() {
        // Opens the support page as a POST, with WebUrls.getUserInfoQuery as the body.
        String url = WebUrls.qqProductSupportUrl;
        WebViewBean bean = new WebViewBean();
        bean.setUsePostUrl(true);
        bean.setUrl(url);
        bean.setPostData(WebUrls.getUserInfoQuery());
        WebViewActivity.start(this, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard post if it is still pending when the page is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void setSureButtonState(int color, boolean isSelected) {
        // The same color is passed for all three arguments. The selected flag set next is what
        // onViewClicked checks.
        mTvSure.setStateBackgroundColor(color, color, color);
        mTvSure.setSelected(isSelected);
    }

    /**
     * Start for the login flow. It passes the token and leaves EXTRA_USER_CHANGE_SCHOOL unset, so
     * readIntentExtras reads it as false.
     */
    public static void start(Context context, String serial, int mode, boolean otherChecked, String userToken) {
        Intent intent = new Intent(context, SchoolSearchActivity.class);
        intent.putExtra("EXTRA_SERIAL", serial);
        intent.putExtra("EXTRA_MODE", mode);
        intent.putExtra("EXTRA_OTHER", otherChecked);
        intent.putExtra("EXTRA_USER_TOKEN", userToken);
        context.startActivity(intent);
    }

    /**
     * Start with a change-school flag but no token, so userToken is read as null.
     */
    public static void start(Context context, String serial, int mode, boolean otherChecked, boolean changeSchool) {
        Intent intent = new Intent(context, SchoolSearchActivity.class);
        intent.putExtra("EXTRA_SERIAL", serial);
        intent.putExtra("EXTRA_MODE", mode);
        intent.putExtra("EXTRA_OTHER", otherChecked);
        intent.putExtra("EXTRA_USER_CHANGE_SCHOOL", changeSchool);
        context.startActivity(intent);
    }
}
