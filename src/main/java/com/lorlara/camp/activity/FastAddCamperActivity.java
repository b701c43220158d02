/*
 * Screen for adding a camper in one step. The user types a name, phone and identity number, picks
 * gender, camper type and identity type from dialogs, and fetches a health description from a
 * separate edit screen. The dialog choices are held as list indexes and only turned into request
 * codes in addCamper. addCamper validates the input, fills a FastAddCamper and sends it through
 * Api, with a loading indicator shown until the subscriber reports back.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.FastAddCamper;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * 快速添加营员
 **/
public class FastAddCamperActivity extends BaseActivity {

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_add_camper_gender)
    TextView tvGender;
    @BindView(R.id.tv_add_camper_identity_type)
    TextView tvIDType;
    @BindView(R.id.tv_add_camper_age)
    TextView tvAge;

    @BindView(R.id.et_add_camper_name)
    EditText etName;
    @BindView(R.id.et_add_camper_phone)
    EditText etPhone;
    @BindView(R.id.et_add_camper_identity_no)
    EditText etIdentityNo;
    @BindView(R.id.et_add_camper_health_condition)
    TextView etHealthCondition;
    /**
     * Full health text returned by the edit screen. The label may show a shortened form, so this
     * field, not the label, is what gets validated and sent.
     */
    private String healthCondition = "";

    // 营员类型选项下标
    private int currentAge = 0;
    // 证件类型选项下标
    private int currentIdentityTypeIndex = 0;
    // 性别选项下标
    private int currentGenderIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_add_camper);
        // Must follow setContentView so the views exist when they are looked up; initToolbar then
        // relies on the bound toolbar and title.
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * 初始化 toolbar
     */
    private void initToolbar() {
        tvTitle.setText("添加营员");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is shown in tvTitle instead, so the action bar's own title is hidden; the
            // up arrow is handled by the home case in onOptionsItemSelected.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.rl_add_camper_gender, R.id.rl_add_camper_identity_type, R.id.rl_add_camper_age, R.id.btn_add_camper_add, R.id.rl_fast_add_camper_health})
    public void clickProcess(View view) {
        // One handler serves all five clickable views, chosen by view id; a view reaches this
        // switch only if its id is listed in the annotation.
        switch (view.getId()) {
            case R.id.rl_add_camper_gender:
                showGenderChooser();
                break;
            case R.id.rl_add_camper_identity_type:
                showIDTypeChooser();
                break;
            case R.id.rl_add_camper_age:
                showAgeChooser();
                break;
            case R.id.btn_add_camper_add:
                addCamper();
                break;
            case R.id.rl_fast_add_camper_health:
                // Opens the editor with the full stored text when there is one, otherwise with the
                // label's current text; request code 1 is what onActivityResult checks for.
                startActivityForResult(EditTextActivity.newIntent(this,
                        "健康状况",
                        TextUtils.isEmpty(healthCondition)?etHealthCondition.getText().toString()
                                .trim():healthCondition,
                        "请输入健康状况"),1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code, or a cancelled result, leaves the stored health
        // text unchanged.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            healthCondition = data.getStringExtra("result");
            // Texts over 20 characters are cut for display. For example, a 25-character text shows
            // its first 17 characters plus three dots, 20 characters in all, while healthCondition
            // keeps the full text.
            etHealthCondition.setText(healthCondition.length() > 20 ? (healthCondition.substring(
                            0,
                            17) + "...") : healthCondition);
        }
    }

    /**
     * 添加营员
     */
    private void addCamper() {
        FastAddCamper camper = new FastAddCamper();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Dialog indexes become request codes here: gender index 0 gives 1 and any other index
        // gives 2; camper type index 0 gives 2 and any other index gives 1.
        int gender = currentGenderIndex == 0 ? 1 : 2;
        int camperType = currentAge == 0 ? 2 : 1;
        int identityType = getIdentityType();
        String identityNo = etIdentityNo.getText().toString().trim();
        // Nothing is sent when validation fails; checkInput has already shown the matching
        // warning.
        if (checkInput(name, phone, identityNo, healthCondition)) {
            camper.setCamperName(name);
            camper.setCamperType(camperType);
            camper.setIdentityType(identityType);
            camper.setIdentityNo(identityNo);
            camper.setPhoneNo(phone);
            camper.setSex(gender);
            camper.setAllergicHis(healthCondition);

            // 封装请求
            Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    closeLoading();
                    // When the device is offline, a fixed network message is shown instead of the
                    // exception text.
                    if (!NetUtil.isConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        showErrorToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(HttpResult result) {
                    closeLoading();
                    // A code of 0 closes the screen and confirms the add; any other code shows the
                    // server's message and keeps the form open for another try.
                    if (result.getCode() == 0) {
                        finish();
                        showSuccessToast("添加成功");
                    } else {
                        showErrorToast(result.getMsg());
                    }
                }
            };
            // 发送请求
            showLoading();
            // showLoading runs before the call, so the indicator is up before either callback
            // calls closeLoading.
            Api.getInstance().fastAddCamper(subscriber, camper);
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput(String name, String phone, String identityNo, String healthCondition) {
        // Fields are checked in the order name, phone, identity number, health, and only the first
        // empty one is reported. The first three were trimmed by the caller, so spaces alone count
        // as empty.
        boolean valid = false;
        if (TextUtils.isEmpty(name)) {
            showWarningToast(getString(R.string.editCamperNoName));
        } else if (TextUtils.isEmpty(phone)) {
            showWarningToast(getString(R.string.editCamperNoPhone));
        } else if (TextUtils.isEmpty(identityNo)) {
            showWarningToast(getString(R.string.editCamperNoIdentityNo));
        } else if (TextUtils.isEmpty(healthCondition)) {
            showWarningToast(getString(R.string.editCamperNoHealthCondition));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 将证件类型选项下标转换为证件类型代码
     */
    private int getIdentityType() {
        // Maps the identity-type list index to the code set on the request. For example, index 2
        // gives 7 and index 5 gives 9; any index outside 0 to 5 falls through and yields 0, the
        // same as index 0.
        int type = 0;
        switch (currentIdentityTypeIndex) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 7;
                break;
            case 3:
                type = 8;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 9;
                break;
        }
        return type;
    }

    /**
     * 显示营员类型选择框
     */
    private void showAgeChooser() {
        // The dialog is built with no preselected item (-1), and setSelectedIndex is applied after
        // show to mark the previous choice. Picking an item updates both the stored index and the
        // label.
        new MaterialDialog.Builder(this)
                .title("营员类型")
                .items(R.array.age)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence
                            text) {
                        currentAge = which;
                        tvAge.setText(text);
                        return true;
                    }
                }).show().setSelectedIndex(currentAge);
    }

    /**
     * 显示证件类型选择框
     */
    private void showIDTypeChooser() {
        new MaterialDialog.Builder(this)
                .title("证件类型")
                .items(R.array.identityType)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence
                            text) {
                        currentIdentityTypeIndex = which;
                        tvIDType.setText(text);
                        return true;
                    }
                }).show().setSelectedIndex(currentIdentityTypeIndex);
    }

    /**
     * 显示人员性别选择框
     */
    private void showGenderChooser() {
        new MaterialDialog.Builder(this)
                .title("性别")
                .items(R.array.gender)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence
                            text) {
                        currentGenderIndex = which;
                        tvGender.setText(text);
                        return true;
                    }
                }).show().setSelectedIndex(currentGenderIndex);
    }

    /**
     * The screen needs no extras, since all its data comes from the user.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FastAddCamperActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow only closes the screen; returning true marks the event as
            // handled.
            case android.R.id.home:
                result = true;
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause under the same name, so the
        // time on this screen is counted between the two.
        MobclickAgent.onPageStart("FastAddCamperScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FastAddCamperScreen");
        MobclickAgent.onPause(this);
    }
}
