/*
 * Shows per-class on/off switches for a fixed set of functions and sends each change to the
 * server. After the view is set up, loadSettings fetches the stored type and status pairs,
 * rebuilds the local function list with buildFunctions and copies each status onto the sub-item
 * with the same type; the adapter renders that shared list. Flipping a switch calls saveSetting
 * with the item's type and new status, and a failed save reloads everything so the switches show
 * the server's state again.
 */
package com.lorlara.module_classregister.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.ClassFunctionSettingListBean;
import com.lorlara.module_classregister.ui.adapter.ClassFunctionSettingAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <pre>
 *      班级功能设置：每项功能的开关（status 0 开启，1 关闭），按班级保存
 *   </pre>
 */
public class ClassFunctionSettingActivity extends BaseActivity {

    public static final String EXTRA_CLASS_NAME = "EXTRA_CLASS_NAME";
    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";

    private StatusView mStatusView;
    private ClassFunctionSettingAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<ClassFunctionSettingListBean> functions = new ArrayList<>();
    /**
     * Read once from the intent; every request sends it as classId.
     */
    private String classId;

    public static void start(Context ctx, String className, String classId) {
        Intent intent = new Intent(ctx, ClassFunctionSettingActivity.class);
        intent.putExtra(EXTRA_CLASS_NAME, className);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_function_setting;
    }

    @Override
    protected void initView2() {
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_CLASS_NAME));
        mStatusView = findViewById(R.id.statusView);
        // Retry reloads the whole screen, including rebuilding the function list.
        mStatusView.setOnRetryClickListener(v -> loadSettings());
        RecyclerView recyclerView = findViewById(R.id.rv_function);
        adapter = new ClassFunctionSettingAdapter(functions);
        // The group position is dropped; a setting is keyed only by class and type, and a type
        // shared by two items would receive the same status from the load loop.
        adapter.setOnSwitchChangeListener((groupPosition, type, status) -> saveSetting(type, status));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list stays empty until the first load succeeds, because buildFunctions is called
        // only from onSuccess.
        loadSettings();
    }

    /** The functions a class can switch, each with the setting types it offers. */
    private void buildFunctions() {
        // Rebuilt from new objects on each load so statuses from an earlier answer do not carry
        // over into items the new answer omits.
        functions.clear();
        // Types 1 and 2 here are the keys matched against the server's answer and sent back by
        // saveSetting.
        functions.add(function(R.string.class_function_moment, item(1, R.string.class_function_moment_post, R.string.class_function_moment_post_tip)));
        functions.add(function(R.string.class_function_members, item(2, R.string.class_function_members_view, R.string.class_function_members_view_tip)));
    }

    private ClassFunctionSettingListBean function(int title, ClassFunctionSettingListBean.ClassFunctionSubItemBean... items) {
        ClassFunctionSettingListBean bean = new ClassFunctionSettingListBean();
        bean.setLogo(R.drawable.classregister_function_logo);
        bean.setTitle(getString(title));
        // Arrays.asList gives a fixed-size list backed by the varargs array, so sub-items cannot
        // be added or removed later.
        bean.setSubItemList(Arrays.asList(items));
        return bean;
    }

    private ClassFunctionSettingListBean.ClassFunctionSubItemBean item(int type, int title, int tip) {
        ClassFunctionSettingListBean.ClassFunctionSubItemBean item = new ClassFunctionSettingListBean.ClassFunctionSubItemBean();
        item.setType(type);
        item.setSubTitle(getString(title));
        item.setSubTip(getString(tip));
        return item;
    }

    private void loadSettings() {
        mStatusView.showStatus(1);
        // The parameters are serialized to JSON and sent as a single form field named data;
        // TreeMap keeps the keys sorted in that JSON.
        Map<String, Object> params = new TreeMap<>();
        params.put("classId", classId);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/function_setting")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(params))
                .execute(new SimpleCallBack<List<ClassFunctionSettingListBean.ClassFunctionSubItemBean>>() {
                    @Override
                    public void onSuccess(List<ClassFunctionSettingListBean.ClassFunctionSubItemBean> settings) {
                        // Built only on success, so after a failed load the previous list, or
                        // nothing on the first load, remains in the adapter.
                        buildFunctions();
                        // The answer lists {type, status} per setting; a type the server does not list stays on.
                        for (ClassFunctionSettingListBean.ClassFunctionSubItemBean setting : settings) {
                            for (ClassFunctionSettingListBean function : functions) {
                                for (ClassFunctionSettingListBean.ClassFunctionSubItemBean item : function.getSubItemList()) {
                                    if (item.getType() == setting.getType()) item.setStatus(setting.getStatus());
                                }
                            }
                        }
                        mStatusView.showStatus(5);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network failures show code 3 and every other API error code 2; the retry
                        // listener set in initView2 can then reload.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    private void saveSetting(int type, int status) {
        Map<String, Object> params = new TreeMap<>();
        params.put("classId", classId);
        params.put("type", type);
        params.put("status", status);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/set_function_setting")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(params))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Nothing is reloaded on success; the switch already shows the status that
                        // was saved.
                        ToastUtils.showShort(getString(R.string.operation_toast_success));
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                        // Reloading discards the switch position the user just set and shows the
                        // values the server still holds.
                        loadSettings();
                    }
                }));
    }
}
