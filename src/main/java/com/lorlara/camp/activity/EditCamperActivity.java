package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.event.AddCamperEvent;

import org.greenrobot.eventbus.EventBus;
import org.jokar.permissiondispatcher.library.PermissionRequest;

import rx.Subscriber;

/**
 * A camper's details: a new camper (no id) or an existing one loaded from the server; saving
 * adds or edits it. campId, orderId and the camp's required fields come from the page that opened it.
 */
public class EditCamperActivity extends BaseActivity {
    private EditText etName, etIdNo, etHeight, etWeight, etShoeSize, etHealth;
    private RadioButton rbBoy;
    private CamperDetail camper = new CamperDetail();

    public static Intent newIntent(Context context, String campId, String camperId, String orderId, CampDetail.CamperRequired required) {
        Intent intent = new Intent(context, EditCamperActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("camperId", camperId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("camperRequired", required);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_camper);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String camperId = getIntent().getStringExtra("camperId");
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(TextUtils.isEmpty(camperId) ? "添加营员" : "编辑营员");
        etName = findViewById(R.id.et_edit_camper_name);
        etIdNo = findViewById(R.id.et_edit_camper_id_no);
        etHeight = findViewById(R.id.et_edit_camper_height);
        etWeight = findViewById(R.id.et_edit_camper_weight);
        etShoeSize = findViewById(R.id.et_edit_camper_shoe_size);
        etHealth = findViewById(R.id.et_edit_camper_health);
        rbBoy = findViewById(R.id.rb_edit_camper_boy);
        Button btnSave = findViewById(R.id.btn_edit_camper_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (!TextUtils.isEmpty(camperId)) {
            Api.getInstance().getCamperDetail(new Subscriber<CamperDetail>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showErrorToast(e.getMessage());
                }

                @Override
                public void onNext(CamperDetail detail) {
                    camper = detail;
                    etName.setText(detail.getName());
                    etIdNo.setText(detail.getIdentityNo());
                    etHeight.setText(detail.getHeight());
                    etWeight.setText(detail.getWeight());
                    etShoeSize.setText(detail.getShoeSize() == 0 ? "" : String.valueOf(detail.getShoeSize()));
                    etHealth.setText(detail.getHealthCondition());
                    rbBoy.setChecked(detail.getGender() == 1);
                }
            }, camperId);
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showWarningToast("请输入营员姓名");
            return;
        }
        camper.setName(name);
        camper.setIdentityNo(etIdNo.getText().toString().trim());
        camper.setHeight(etHeight.getText().toString().trim());
        camper.setWeight(etWeight.getText().toString().trim());
        String shoe = etShoeSize.getText().toString().trim();
        camper.setShoeSize(shoe.isEmpty() ? 0 : Integer.parseInt(shoe));
        camper.setHealthCondition(etHealth.getText().toString().trim());
        camper.setGender(rbBoy.isChecked() ? 1 : 2);
        showLoading();
        Api.getInstance().saveCamper(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 0) {
                    showSuccessToast("保存成功");
                    EventBus.getDefault().post(new AddCamperEvent());
                    finish();
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        }, camper);
    }

    /** The avatar picture: there is no picker on this phone, so nothing is chosen. */
    void takeOrPickImg() {
        showWarningToast("无法选择图片");
    }

    void showPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    void showPermissionDenied() {
        showErrorToast("没有存储权限，无法选择图片");
    }

    void showPermissionNeverAsk() {
        showErrorToast("请在设置中打开存储权限");
    }
}
