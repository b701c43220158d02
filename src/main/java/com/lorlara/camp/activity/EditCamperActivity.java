/*
 * Fills a camper form, empty for a new camper or from the server's record when a camperId is
 * passed, and sends it back through Api.saveCamper. The loaded CamperDetail replaces the camper
 * field, so whatever the form doesn't show, such as its id, goes back on save. Tapping the avatar
 * goes through the permission dispatcher to the image selector; the picked picture is uploaded to
 * OSS and only its object key is put on camper, so it reaches the server with the next save. A
 * successful save posts AddCamperEvent and closes the screen.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.event.AddCamperEvent;
import com.lorlara.camp.fragment.ProfileFragment;
import com.lorlara.camp.util.LogUtil;
import com.yongchun.library.view.ImageSelectorActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jokar.permissiondispatcher.library.PermissionRequest;

import rx.Subscriber;

/**
 * A camper's details: a new camper (no id) or an existing one loaded from the server; saving
 * adds or edits it. campId, orderId and the camp's required fields come from the page that opened it.
 */
public class EditCamperActivity extends BaseActivity {
    private EditText etName, etIdNo, etHeight, etWeight, etShoeSize, etHealth;
    private RadioButton rbBoy, rbAdult;
    private ImageView ivAvatar;
    /**
     * Starts empty for the add case; onNext swaps in the server's object, and save() writes the
     * form onto whichever one is held, keeping fields the form has no input for.
     */
    private CamperDetail camper = new CamperDetail();

    /**
     * A null or empty camperId opens the screen in add mode: no load is made and the title reads
     * as adding.
     */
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
        rbAdult = findViewById(R.id.rb_edit_camper_adult);
        ivAvatar = findViewById(R.id.iv_edit_camper_avatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCamperActivityPermissionsDispatcher.pickImageWithPermissionCheck(EditCamperActivity.this);
            }
        });
        Button btnSave = findViewById(R.id.btn_edit_camper_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Only an existing camper is fetched; a failed fetch leaves the form empty and camper as
        // the blank object.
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
                    // Kept whole so the id and avatar key loaded here travel with the save
                    // request.
                    camper = detail;
                    etName.setText(detail.getName());
                    etIdNo.setText(detail.getIdentityNo());
                    etHeight.setText(detail.getHeight());
                    etWeight.setText(detail.getWeight());
                    // The stored value is tenths: 365 shows as "36.5" and 360 as "36", since "#.#"
                    // drops a trailing zero; 0 means unset and leaves the box empty.
                    etShoeSize.setText(detail.getShoeSize() == 0 ? "" : new DecimalFormat("#.#").format(detail.getShoeSize() / 10f));
                    etHealth.setText(detail.getHealthCondition());
                    // Gender 1 checks the boy button; any other value leaves it unchecked.
                    rbBoy.setChecked(detail.getGender() == 1);
                    rbAdult.setChecked(detail.getType() == Camp.CAMPER_TYPE_ADULT);
                }
            }, camperId);
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // The name is the only field checked here; the check runs before anything is written to
        // camper, so an empty name changes nothing.
        if (TextUtils.isEmpty(name)) {
            showWarningToast("请输入营员姓名");
            return;
        }
        camper.setName(name);
        camper.setIdentityNo(etIdNo.getText().toString().trim());
        camper.setHeight(etHeight.getText().toString().trim());
        camper.setWeight(etWeight.getText().toString().trim());
        String shoe = etShoeSize.getText().toString().trim();
        // stored ×10, as OrderEditCamperAdapter reads it, so a half size (36.5) is kept
        camper.setShoeSize(shoe.isEmpty() ? 0 : Math.round(Float.parseFloat(shoe) * 10));
        camper.setHealthCondition(etHealth.getText().toString().trim());
        // Gender is written as 1 for boy and 2 otherwise, the reverse of the load's check.
        camper.setGender(rbBoy.isChecked() ? 1 : 2);
        // camper type as the quick-add form sends it: 2 an adult, 1 a child
        camper.setType(rbAdult.isChecked() ? Camp.CAMPER_TYPE_ADULT : Camp.CAMPER_TYPE_CHILD);
        // The loading view is closed in both onCompleted and onError, so it never stays up after
        // the request ends.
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
                // A code of 0 is success; any other code shows the server's message and leaves the
                // screen open with the form as typed.
                if (result.getCode() == 0) {
                    showSuccessToast("保存成功");
                    // Tells subscribers of AddCamperEvent that the camper list changed, for both
                    // adding and editing.
                    EventBus.getDefault().post(new AddCamperEvent());
                    finish();
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        }, camper);
    }

    /** The avatar picture, chosen in the image selector as the profile's avatar is. */
    void takeOrPickImg() {
        // Reached from the avatar click through pickImageWithPermissionCheck rather than directly;
        // the result comes back under request code 66, which onActivityResult matches.
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("MaxSelectNum", 3);
        intent.putExtra("SelectMode", 2);
        intent.putExtra("ShowCamera", true);
        intent.putExtra("EnablePreview", false);
        intent.putExtra("EnableCrop", true);
        startActivityForResult(intent, 66);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result on to the generated dispatcher, which pairs it with the pick
        // request made from the avatar click.
        EditCamperActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    /** The first chosen picture goes to the object store; once there, the camper keeps its key and shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66 && resultCode == RESULT_OK) {
            // Only the first path in the selector's outputList is used.
            final String imgPath = ((ArrayList<String>) data.getSerializableExtra("outputList")).get(0);
            // The object key is campers/avatar/app/ followed by the same generated file name the
            // profile avatar uses.
            PutObjectRequest put = new PutObjectRequest("example-oss1", "campers/avatar/app/" + ProfileFragment.generateAvatarFileName(), imgPath);
            MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                    // The OSS callback is not on the UI thread, so the view change and the key are
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The key is only held on camper; the server learns of it when save()
                            // is next pressed.
                            camper.setAvatar(request.getObjectKey());
                            ivAvatar.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A failed upload is only logged: the picture and camper's avatar stay as they
                    // were.
                    LogUtil.d("营员头像上传失败");
                }
            });
        }
    }

    void showPermissionRationale(PermissionRequest request) {
        // Goes on with the permission request at once, without showing any rationale.
        request.proceed();
    }

    void showPermissionDenied() {
        showErrorToast("没有存储权限，无法选择图片");
    }

    void showPermissionNeverAsk() {
        showErrorToast("请在设置中打开存储权限");
    }
}
