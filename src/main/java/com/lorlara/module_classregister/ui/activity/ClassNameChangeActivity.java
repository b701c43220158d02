/*
 * Lets the user rename one class and hands the updated class detail back to the caller. The detail
 * arrives as a serializable extra, and the field is prefilled with its name. The toolbar's save
 * button sends an edit request with needConfirm 1. If the server replies with a list of repeated
 * classes, a dialog shows them, and confirming sends the same edit again with needConfirm 0. A
 * success shows a toast, renames the local detail, posts a refresh event and finishes with
 * RESULT_OK.
 */
package com.lorlara.module_classregister.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.request.ClassEditRequest;
import com.lorlara.module_classregister.api.result.ClassCreateResult;
import com.lorlara.module_classregister.api.result.ClassDetailResult;
import com.lorlara.module_classregister.bean.event.RefreshClassFragmentEvent;
import com.lorlara.module_classregister.ui.widget.dialog.ClassCreateRepeatDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *      修改班级名称；保存后把更新后的班级详情交回 ClassManageActivity
 *   </pre>
 */
public class ClassNameChangeActivity extends BaseActivity {

    private EditText mEtClassName;
    /**
     * Read from and returned under the same extra key, so the caller gets this object back with
     * only its name changed.
     */
    private ClassDetailResult classDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_name_change;
    }

    @Override
    protected void initView2() {
        classDetail = (ClassDetailResult) getIntent().getSerializableExtra(ClassManageActivity.EXTRA_CLASS_DETAIL_RESULT);
        mEtClassName = findViewById(R.id.et_class_name);
        mEtClassName.setText(classDetail.getClassName());
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setRightText(getString(R.string.save));
        // Every tap starts with needConfirm true; the request with needConfirm 0 is sent only from
        // the repeated-class dialog.
        toolbar.setOnRightButtonClickListener(v -> save(true));
    }

    private void save(boolean needConfirm) {
        // Surrounding blanks are dropped, so the name sent and stored is the trimmed one; a name
        // of only blanks is rejected without a request.
        String name = mEtClassName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.class_create_class_fill_empty_toast));
            return;
        }
        ClassEditRequest request = new ClassEditRequest();
        request.setClassId(classDetail.getClassId());
        request.setClassName(name);
        // Class id and grade are sent back unchanged from the received detail; only the name is
        // edited here.
        request.setGrade(classDetail.getGradeId());
        request.setNeedConfirm(needConfirm ? 1 : 0);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/edit")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onSuccess(String response) {
                        ApiResult<ClassCreateResult> result = GsonUtils.fromJson(response, new TypeToken<ApiResult<ClassCreateResult>>() {
                        }.getType());
                        // Example: the first save gets a non-zero code with two repeated classes,
                        // so the dialog lists them; confirming calls save(false), and a code 0
                        // reply to that second request lands here.
                        if (result.getCode() == 0) {
                            ToastUtils.showShort(getString(R.string.save_success));
                            // The local copy is renamed only after the server accepted the change,
                            // so a failed request leaves the returned detail as it was.
                            classDetail.setClassName(name);
                            EventBus.getDefault().post(new RefreshClassFragmentEvent());
                            setResult(RESULT_OK, new Intent().putExtra(ClassManageActivity.EXTRA_CLASS_DETAIL_RESULT, classDetail));
                            finish();
                        } else if (result.getData() != null && result.getData().getRepeatClassList() != null
                                && result.getData().getRepeatClassList().size() > 0) {
                            ClassCreateRepeatDialog dialog = new ClassCreateRepeatDialog(ClassNameChangeActivity.this, result.getData().getRepeatClassList());
                            dialog.setTipText(getString(R.string.repeat_dialog_save_class_message));
                            dialog.setListener(new ClassCreateRepeatDialog.OnRepeatDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Reads the field again, which is unchanged while the dialog
                                    // is up, and sends with needConfirm 0.
                                    save(false);
                                }

                                // Cancel does nothing more, so the screen stays open for another
                                // name.
                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other non-zero reply, including one with an empty repeat list,
                            // only shows the server message.
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                }));
    }
}
