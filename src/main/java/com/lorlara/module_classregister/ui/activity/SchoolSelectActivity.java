/*
 * Lets a user pick a school by drilling down province, city and district from a city tree fetched
 * once, then submits that school either with a login token or as a change to the signed-in user's
 * school. regionLevel (1 to 4) records how deep the drill-down is, and provinceIndex and cityIndex
 * point into allCities. cityItems is refilled for each level, and an extra "other" entry at the
 * city and district levels loads schools with the isOther flag set. Fetched schools are grouped
 * under letter headers in schoolItems. Picking one sets schoolId and enables the confirm button,
 * and any return to levels 1 to 3 clears both.
 */
package com.lorlara.module_classregister.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.AZSideBarView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.R2;
import com.lorlara.module_classregister.api.request.LoginAndSetSchoolRequest;
import com.lorlara.module_classregister.api.request.SchoolListRequest;
import com.lorlara.module_classregister.api.result.AllCityResult;
import com.lorlara.module_classregister.api.result.SchoolListResult;
import com.lorlara.module_classregister.bean.CityBean;
import com.lorlara.module_classregister.bean.event.SchoolSearchEvent;
import com.lorlara.module_classregister.ui.adapter.CityListAdapter;
import com.lorlara.module_classregister.ui.adapter.SchoolListAdapter;
import com.lorlara.module_classregister.ui.adapter.SchoolSectionItem;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/classregister/SchoolSelectActivity")
public class SchoolSelectActivity extends BaseActivity {
    /**
     * Views are bound by ButterKnife, and the region tabs and confirm button among them are
     * reached through onViewClicked.
     */
    @BindView(R2.id.btn_close)
    ImageView mIvClose;
    @BindView(R2.id.iv_search_school)
    ImageView mIvSearchSchool;
    @BindView(R2.id.tv_sure)
    StateButton mTvSure;
    @BindView(R2.id.ln_province)
    LinearLayout mLnProvince;
    @BindView(R2.id.ln_city)
    LinearLayout mLnCity;
    @BindView(R2.id.ln_area)
    LinearLayout mLnArea;
    @BindView(R2.id.tv_province_name)
    TextView mTvProvinceName;
    @BindView(R2.id.tv_city_name)
    TextView mTvCityName;
    @BindView(R2.id.tv_area_name)
    TextView mTvAreaName;
    @BindView(R2.id.rv_city)
    RecyclerView mRvCity;
    @BindView(R2.id.status_view)
    StatusView mStatusView;
    @BindView(R2.id.rv_school)
    RecyclerView mRvSchool;
    @BindView(R2.id.aZSideBarView)
    AZSideBarView mAZSideBarView;

    @BindView(R2.id.tv_school_error)
    TextView mSchoolError;

    private String regionSerial;  //区域代码
    /**
     * Values are 1 for provinces listed, 2 for cities, 3 for districts and 4 for schools shown.
     * Both onRegionItemClick and refreshRegionViews switch on this value.
     */
    private int regionLevel; //获取级别
    /**
     * Index into allCities of the chosen province. It must be set before showCities or
     * refreshRegionViews level 2 reads it.
     */
    private int provinceIndex = 0;
    /**
     * Index into the chosen province's sub list. When it equals the sub list's size, the "other"
     * entry was tapped and showDistricts loads other schools instead of districts.
     */
    private int cityIndex = 0;
    /**
     * Passed to the search screen so it can query with the same flag as the last school list
     * request.
     */
    private boolean isOtherSchool = false;
    /**
     * Name of the extra entry appended to the city and district lists. Its serial is set empty.
     */
    private String otherLabel = "其他";
    /**
     * Read from the intent. It picks which submit request tv_sure sends and which search-screen
     * start overload is used.
     */
    private boolean changingSchool = false;

    private CityListAdapter cityAdapter;
    private SchoolListAdapter schoolAdapter;
    /**
     * Backing list of cityAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference, then notified.
     */
    private List<CityBean> cityItems = new ArrayList<>();
    /**
     * Backing list of schoolAdapter. It mixes header items (type 1, no school) and school items
     * (type 2).
     */
    private List<SchoolSectionItem> schoolItems = new ArrayList<>();
    private List<AllCityResult> allCities = new ArrayList<>();
    private String userToken;
    /**
     * An empty value means no school is chosen. setSureButtonState(…, false) resets it, and both
     * submit methods refuse to send while it is empty.
     */
    private String schoolId;

    /**
     * 初始化 side bar 事件.
     */
    private void bindSideBarListener() {
        // Maps the touched letter to an adapter position and scrolls it to the top with offset 0.
        // The header for that letter then sits at the top edge. A result of -1 means the letter
        // has no entry, and nothing scrolls.
        mAZSideBarView.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // VibrateUtils takes milliseconds, so each letter change gives a 10 ms tap.
                VibrateUtils.vibrate(10);
                int position = schoolAdapter.getPositionByLetter(letter);
                if (position != -1) {
                    if (mRvSchool.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRvSchool.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }

    private void initListViews() {
        // The region list is shared by all three levels. Only cityItems' contents change between
        // them.
        cityAdapter = new CityListAdapter(cityItems);
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        mRvCity.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view))
                    return;
                // The position is read against whichever level cityItems currently holds, so its
                // meaning depends on regionLevel.
                onRegionItemClick(position);
            }
        });

        schoolAdapter = new SchoolListAdapter(schoolItems);
        mRvSchool.setLayoutManager(new LinearLayoutManager(this));
        mRvSchool.setAdapter(schoolAdapter);

        // Items of type 1 are pinned while scrolling. buildSchoolSections uses the same value for
        // header items.
        PinnedHeaderItemDecoration.Builder builder = new PinnedHeaderItemDecoration.Builder(1);
        builder.disableHeaderClick(false);
        PinnedHeaderItemDecoration pinnedDecoration = builder.create();
        mRvSchool.addItemDecoration(pinnedDecoration);

        //设置item点击事件
        schoolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Header rows have no school and are skipped. Tapping a school stores its id,
                // marks only that entry selected across the whole list, then turns the confirm
                // button blue and selected.
                if (schoolItems != null && position < schoolItems.size()) {
                    //判断是否是分类
                    if (schoolItems.get(position).school != null) {
                        if (schoolItems.get(position).school != null) {
                            schoolId = schoolItems.get(position).school.getId();
                        }
                        for (int i = 0; i < schoolItems.size(); i++) {
                            if (schoolItems.get(i).school != null) {
                                SchoolListResult schoolListResult = schoolItems.get(i).school;
                                schoolListResult.setSelect(position == i);
                            }
                        }
                        schoolAdapter.notifyDataSetChanged();
                        setSureButtonState(getResources().getColor(R.color.blue_FF4787FF), true);
                    }
                }
            }
        });
    }

    private void initStatusView() {
        mStatusView.setEmptyBtnHide(true);
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 报错说明
     */
    private void openSchoolErrorPage() {
        // The page is loaded with a POST whose body comes from WebUrls.getUserInfoQuery(), rather
        // than a plain GET of the URL.
        String url = WebUrls.qqProductSupportUrl;
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setUsePostUrl(true);
        webViewBean.setUrl(url);
        webViewBean.setPostData(WebUrls.getUserInfoQuery());
        WebViewActivity.start(this, webViewBean);
    }

    //recyclerview子项点击事件处理
    private void onRegionItemClick(int position) {
        // Without the city tree (load failed or returned null) taps do nothing. Example: at level
        // 2 with 5 cities listed, position 5 is the "other" entry, so cityIndex becomes 5 and
        // showDistricts loads other schools for the province.
        if (allCities == null || allCities.size() == 0) return;
        switch (regionLevel) {
            case 1: //省
                provinceIndex = position;
                showCities();
                break;
            case 2: //市
                cityIndex = position;
                showDistricts();
                break;
            case 3: //区
                selectDistrict(position);
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.btn_close, R2.id.iv_search_school, R2.id.tv_sure, R2.id.ln_province, R2.id.ln_city, R2.id.ln_area, R2.id.tv_school_error})
    public void onViewClicked(View view) {
        // Tab clicks reach here only when refreshRegionViews or the "other" branches have made
        // that tab clickable. So a tab can only be revisited once its level was reached.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.iv_search_school) { //搜索学校
            // In change mode the search screen gets the change flag. Otherwise it gets the login
            // token, so it can submit on its own.
            if (changingSchool) {
                SchoolSearchActivity.start(this, regionSerial, regionLevel, isOtherSchool, true);
            } else {
                SchoolSearchActivity.start(this, regionSerial, regionLevel, isOtherSchool, userToken);
            }
        } else if (id == R.id.tv_sure) {
            if (!mTvSure.isSelected()) {
                ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            }
            // Both submit paths check schoolId themselves and show the toast and return when it is
            // empty.
            if (changingSchool) {
                //更改学校
                submitSchoolChange();
            } else {
                //登录提交
                submitLoginAndSchool();
            }
        } else if (id == R.id.ln_province) {
            // Each tab click rebuilds that level from the stored indexes. For example, tapping the
            // province tab relists all provinces and clears the selected school through
            // refreshRegionViews.
            showProvinces();
        } else if (id == R.id.ln_city) {
            showCities();
        } else if (id == R.id.ln_area) {
            showDistricts();
        } else if (id == R.id.tv_school_error) {
            openSchoolErrorPage();
        }
    }

    /**
     * 登录并设置学校
     */
    private void submitLoginAndSchool() {
        // Used in the login flow. It sends the token from the intent (or the refreshed one after a
        // -3009 reply) together with the chosen school.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            return;
        }
        LoginAndSetSchoolRequest loginRequest = new LoginAndSetSchoolRequest();
        loginRequest.setToken(userToken);
        loginRequest.setSchoolId(schoolId);
        addDisposable(EasyHttp.post("app/teacher/v1/account/login_and_set_school")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(loginRequest))
                .execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(ApiException errorResult) {
                        super.onError(errorResult);
                    }

                    @Override
                    public void onSuccess(String s) {
                        handleSubmitResponse(s);
                    }
                }));
    }

    private void handleSubmitResponse(String response) {
        // Parses the response envelope with a TypeToken so the generic UserInfoResult type
        // survives Gson's erasure.
        Type type = new TypeToken<ApiResult<UserInfoResult>>() {
        }.getType();
        ApiResult<UserInfoResult> apiResult = GsonUtils.fromJson(response, type);
        int code = apiResult.getCode();
        UserInfoResult data = apiResult.getData();
        if (code == 0) {
            //登录并且选择了学校的情况，跳转到首页
            UserManager.saveUserInfo(data);
            EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
            startService(new Intent(this, LoginRongIMService.class));
            Router.navigate("/main/MainActivity");
            EventBus.getDefault().post(new SchoolSearchEvent());
        } else {
            String msg = apiResult.getMsg();
            // With code -3009 the token in the returned data replaces userToken, so the next tap
            // on confirm sends it. The server message is shown in a dialog instead of a toast.
            if (code == -3009) {
                //更新token并提示
                userToken = data.getToken();
                showAlertDialog(msg);
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * Colors all three background states the same. Disabling also clears schoolId, so a grey
     * button always means nothing will be submitted.
     */
    private void setSureButtonState(int color, boolean enable) {
        if (!enable) {
            schoolId = "";
        }
        mTvSure.setStateBackgroundColor(color, color, color);
        mTvSure.setSelected(enable);
    }

    private void showAlertDialog(String content) {
        // Confirm and cancel both only dismiss the dialog, and a back press or outside tap may
        // dismiss it too.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(content);
        builder.setConfirm(getString(R.string.homework_guide_btn_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View sender) {
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View sender) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();
    }



    /**
     * Brings the tabs, lists and confirm button in line with regionLevel. Levels 2 and 3 read
     * allCities at provinceIndex and cityIndex, so those must be set first. Levels 1 to 3 disable
     * the confirm button and so clear schoolId.
     */
    private void refreshRegionViews() {
        switch (regionLevel) {
            case 1: //点击请选择
                mSchoolError.setVisibility(View.GONE);
                mRvSchool.setVisibility(View.GONE);
                mAZSideBarView.setVisibility(View.GONE);
                mRvCity.setVisibility(View.VISIBLE);
                mStatusView.showStatus(5);
                mTvProvinceName.setText(getString(R.string.select_wait_text));
                mTvProvinceName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                mTvAreaName.setText(getString(R.string.select_wait_text));
                mTvAreaName.setTextColor(getResources().getColor(R.color.gray_4D222222));
                mTvCityName.setText(getString(R.string.select_wait_text));
                mTvCityName.setTextColor(getResources().getColor(R.color.gray_4D222222));

                // At level 1 no tab is clickable. Each deeper level unlocks the tab of the level
                // above it.
                mLnProvince.setClickable(false);
                mLnCity.setClickable(false);
                mLnArea.setClickable(false);
                setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
                break;
            case 2: //点击省名称
                mSchoolError.setVisibility(View.GONE);
                mRvSchool.setVisibility(View.GONE);
                mAZSideBarView.setVisibility(View.GONE);
                mRvCity.setVisibility(View.VISIBLE);
                mStatusView.showStatus(5);
                mTvProvinceName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                mTvProvinceName.setText(allCities.get(provinceIndex).getName());
                mTvAreaName.setText(getString(R.string.select_wait_text));
                mTvAreaName.setTextColor(getResources().getColor(R.color.gray_4D222222));
                mTvCityName.setText(getString(R.string.select_wait_text));
                mTvCityName.setTextColor(getResources().getColor(R.color.gray_4D222222));

                mLnProvince.setClickable(true);
                mLnCity.setClickable(false);
                mLnArea.setClickable(false);
                setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
                break;
            case 3: //点击市名称
                mSchoolError.setVisibility(View.GONE);
                mRvSchool.setVisibility(View.GONE);
                mAZSideBarView.setVisibility(View.GONE);
                mRvCity.setVisibility(View.VISIBLE);
                mStatusView.showStatus(5);
                mTvCityName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
                mTvCityName.setText(allCities.get(provinceIndex).getSub().get(cityIndex).getName());
                mTvAreaName.setText(getString(R.string.select_wait_text));
                mTvAreaName.setTextColor(getResources().getColor(R.color.gray_4D222222));

                mLnProvince.setClickable(true);
                mLnCity.setClickable(true);
                mLnArea.setClickable(false);
                setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
                break;
            // The school level leaves the tab texts and the confirm button as they were. The
            // caller has already set the district name, and the status view is driven by
            // loadSchoolList.
            case 4:  //显示学校;
                mSchoolError.setVisibility(View.VISIBLE);
                mRvCity.setVisibility(View.GONE);
                mRvSchool.setVisibility(View.VISIBLE);
                mAZSideBarView.setVisibility(View.VISIBLE);

                mLnProvince.setClickable(true);
                mLnCity.setClickable(true);
                mLnArea.setClickable(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_school_select;
    }

    @Override
    protected void initView2() {

        EventBus.getDefault().register(this);
        parseIntent();
        initStatusView();
        initListViews();
        bindSideBarListener();
        loadAllCities();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCurrentActivity(SchoolSearchEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView2, so the destroyed activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Missing extras leave userToken null and changingSchool false, which selects the login flow.
     * The confirm button always starts grey with schoolId empty.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userToken = bundle.getString("EXTRA_USER_TOKEN");
            changingSchool = bundle.getBoolean("EXTRA_USER_CHANGE_SCHOOL", false);
        }
        setSureButtonState(getResources().getColor(R.color.gray_33222222), false);
    }

    /**
     * Used in change mode. It sends only the school id, with no token.
     */
    private void submitSchoolChange() { //更新学校
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort(getString(R.string.class_select_at_least_one_toast));
            return;
        }
        LoginAndSetSchoolRequest changeRequest = new LoginAndSetSchoolRequest();
        changeRequest.setSchoolId(schoolId);
        addDisposable(EasyHttp.post("app/teacher/v1/account/set_school")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(changeRequest))
                .execute(new ProgressDialogCallBack<UserInfoResult>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(UserInfoResult data) {
                        ToastUtils.showShort(getString(R.string.change_success_toast));
                        UserManager.saveUserInfo(data);
                        // Posts UpdateUserInfoEvent so subscribers can reload the saved user info
                        // before this screen closes.
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        finish();
                    }

                    @Override
                    public void onError(ApiException errorResult) {
                        super.onError(errorResult);
                        int errorType = errorResult.getCode();
                        String content = errorResult.getMessage();
                        // The same -3009 code as in the login flow is shown in a dialog, but here
                        // no token is updated.
                        if (errorType == -3009) {
                            showAlertDialog(content);
                        } else {
                            ToastUtils.showShort(content);
                        }
                    }
                }));
    }

    /**
     * Starts the login flow: only the token extra is set, so changingSchool stays false.
     */
    public static void start(Context context, String token) {
        Intent intent = new Intent(context, SchoolSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_USER_TOKEN", token);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Wraps each school as a type 2 item with its initial, then inserts a type 1 header wherever
     * the letter changes. Example: initials A, A, B give header A, A, A, header B, B. An empty
     * input returns early, and schoolItems then keeps its previous contents.
     */
    private void buildSchoolSections(List<SchoolListResult> schoolListResults) {
        List<SchoolSectionItem> list = new ArrayList<SchoolSectionItem>();
        //先多学校封装相关数据
        for (SchoolListResult schoolListResult : schoolListResults) {
            String letter = schoolListResult.getInitial();
            //构建学校列表的相关数据.
            list.add(new SchoolSectionItem(2, letter, schoolListResult));
        }

        if (list.size() > 0) {
            schoolItems.clear();
        } else {
            return;
        }
        //添加header标记
        for (int i = 0; i < list.size(); i++) {
            // The first item always gets its own header. The header for the second item is added
            // here too, because later iterations only add headers for the item after the current
            // one.
            if (i == 0) {
                SchoolSectionItem schoolSectionItem = new SchoolSectionItem(1, list.get(i).letter);
                schoolItems.add(schoolSectionItem);
                schoolItems.add(list.get(i));
                //第二项字母不同时为其添加header
                if (list.size() > 1) {
                    String nextletter = list.get(1).letter;
                    if (!TextUtils.isEmpty(nextletter) && !nextletter.equals(list.get(0).letter)) {
                        schoolItems.add(new SchoolSectionItem(1, nextletter));
                    }
                }
                continue;
            } else if (i == list.size() - 1) {
                schoolItems.add(list.get(i));
                continue;
            }

            String letter = list.get(i).letter;
            String nextletter = list.get(i + 1).letter;
            // An empty initial on either side adds no header, so such schools stay under the
            // preceding header.
            if (TextUtils.isEmpty(letter) || TextUtils.isEmpty(nextletter)) {
                schoolItems.add(list.get(i));
                continue;
            }
            if (!letter.equals(nextletter)) {
                schoolItems.add(list.get(i));
                SchoolSectionItem schoolSectionItem = new SchoolSectionItem(1, nextletter);
                schoolItems.add(schoolSectionItem);
            } else {
                schoolItems.add(list.get(i));
            }
        }
    }

    /**
     * 加载所有城市信息
     */
    private void loadAllCities() {
        // Fetched once per screen. A null result leaves allCities empty, so region taps are
        // ignored afterwards.
        addDisposable(EasyHttp.post("app/teacher/v1/common/city")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(""))
                .execute(new SimpleCallBack<List<AllCityResult>>() {
                    @Override
                    public void onSuccess(List<AllCityResult> cities) {
                        if (cities == null) return;
                        allCities = cities;
                        showProvinces();
                    }

                    @Override
                    public void onError(ApiException errorResult) {
                        // Network errors and other errors show different status view states.
                        mStatusView.showStatus(errorResult.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * Rebuilds cityItems from the top level of allCities. It does not append an "other" entry, so
     * every position at level 1 is a real province.
     */
    private void showProvinces() {
        regionLevel = 1;
        isOtherSchool = false;
        cityItems.clear();
        for (int i = 0; i < allCities.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setSerial(allCities.get(i).getSerial());
            cityBean.setName(allCities.get(i).getName());
            cityItems.add(cityBean);
        }
        cityAdapter.notifyDataSetChanged();
        refreshRegionViews();
    }

    /**
     * Reached at level 3, where the last cityItems entry is the appended "other" one. Tapping it
     * keeps regionSerial as the city serial set in showDistricts and requests schools with type 2
     * and isOther.
     */
    private void selectDistrict(int index) {
        regionLevel = 4;
        isOtherSchool = false;
        CityBean cityBean = cityItems.get(index);
        if (cityBean == null) return;
        // This branch sets the views directly instead of calling refreshRegionViews, so it also
        // leaves the confirm button state as it was.
        if (index == cityItems.size() - 1) {  //选择其他学校
            mRvCity.setVisibility(View.GONE);
            mRvSchool.setVisibility(View.VISIBLE);
            mAZSideBarView.setVisibility(View.VISIBLE);

            mLnProvince.setClickable(true);
            mLnCity.setClickable(true);
            mLnArea.setClickable(true);

            mTvAreaName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvAreaName.setText(cityBean.getName());
            loadSchoolList(2, true);
            return;
        }
        // A real district replaces regionSerial with its own serial and requests type 3 schools
        // without the other flag.
        regionSerial = cityBean.getSerial();
        mTvAreaName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
        mTvAreaName.setText(cityBean.getName());
        refreshRegionViews();
        loadSchoolList(3, false);
    }

    /**
     * Lists the districts of allCities[provinceIndex].sub[cityIndex], followed by an "other"
     * entry.
     */
    private void showDistricts() {
        regionLevel = 3;
        isOtherSchool = false;
        List<AllCityResult.SubBeanX> subCity = allCities.get(provinceIndex).getSub();
        if (subCity == null || subCity.size() == 0) return;
        // cityIndex equal to the sub list's size means the "other" city entry was tapped.
        // regionSerial still holds the province serial from showCities, and schools are requested
        // with type 1 and isOther. Example: 5 cities and cityIndex 5 take this branch.
        if (cityIndex >= subCity.size()) {  //选择其他学校
            mRvCity.setVisibility(View.GONE);
            mRvSchool.setVisibility(View.VISIBLE);
            mAZSideBarView.setVisibility(View.VISIBLE);
            mTvCityName.setText(otherLabel);
            mTvCityName.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvAreaName.setText(getString(R.string.select_wait_text));
            mTvAreaName.setTextColor(getResources().getColor(R.color.gray_4D222222));

            mLnProvince.setClickable(true);
            mLnCity.setClickable(true);
            mLnArea.setClickable(false);
            loadSchoolList(1, true);
            return;
        }
        regionSerial = subCity.get(cityIndex).getSerial();
        List<AllCityResult.SubBeanX.SubBean> cityBeans = subCity.get(cityIndex).getSub();
        // A city without districts drops back to level 2. The city list stays on screen, but
        // regionSerial now holds this city's serial.
        if (cityBeans == null || cityBeans.size() == 0) {
            regionLevel = 2;
            return;
        }
        cityItems.clear();
        for (int i = 0; i < cityBeans.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setSerial(cityBeans.get(i).getSerial());
            cityBean.setName(cityBeans.get(i).getName());
            cityItems.add(cityBean);
        }
        CityBean cityBean = new CityBean();
        cityBean.setSerial("");
        cityBean.setName(otherLabel);
        cityItems.add(cityBean);
        cityAdapter.notifyDataSetChanged();
        mRvCity.scrollToPosition(0);
        refreshRegionViews();
    }

    /**
     * Lists the cities of the chosen province, followed by an "other" entry whose position equals
     * the number of cities.
     */
    private void showCities() {
        regionLevel = 2;
        isOtherSchool = false;
        // The province serial is stored first so the "other" city branch in showDistricts can
        // request by province.
        regionSerial = allCities.get(provinceIndex).getSerial();
        List<AllCityResult.SubBeanX> subCities = allCities.get(provinceIndex).getSub();
        // A province with no cities stays at level 1, and the province list is left as it was.
        if (subCities == null || subCities.size() == 0) {
            regionLevel = 1;
            return;
        }
        cityItems.clear();
        for (int i = 0; i < subCities.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setSerial(subCities.get(i).getSerial());
            cityBean.setName(subCities.get(i).getName());
            cityItems.add(cityBean);
        }
        CityBean cityBean = new CityBean();
        cityBean.setSerial("");
        cityBean.setName(otherLabel);
        cityItems.add(cityBean);
        cityAdapter.notifyDataSetChanged();
        mRvCity.scrollToPosition(0);
        refreshRegionViews();
    }

    /**
     * Sends regionSerial with the given level as the request type, and the other flag as 1 or 0.
     * Callers pass 3 for a district, 2 for other schools of a city, and 1 for other schools of a
     * province.
     */
    private void loadSchoolList(int level, boolean isOther) {
        isOtherSchool = isOther;
        mStatusView.showStatus(1);
        SchoolListRequest request = new SchoolListRequest();
        request.setSerial(regionSerial);
        request.setType(level);
        request.setIsOther(isOtherSchool ? 1 : 0);
        addDisposable(EasyHttp.post("app/teacher/v1/common/get_school_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<List<SchoolListResult>>() {
                    @Override
                    public void onSuccess(List<SchoolListResult> list) {
                        if (list == null) return;
                        // An empty list and a non-empty list set different status view states. The
                        // error-report link is shown in both cases.
                        mStatusView.showStatus(list.size() == 0 ? 4 : 5);
                        mSchoolError.setVisibility(View.VISIBLE);
                        //更新UI
                        buildSchoolSections(list);
                        schoolAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException errorResult) {
                        mStatusView.showStatus(errorResult.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * Starts the school-change flow: only the change flag is set, so userToken stays null.
     */
    public static void start(Context context, boolean changeSchool) {
        Intent intent = new Intent(context, SchoolSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_USER_CHANGE_SCHOOL", changeSchool);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
