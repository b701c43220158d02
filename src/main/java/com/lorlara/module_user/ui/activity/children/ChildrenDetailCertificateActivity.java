/*
 * Edits a child's document numbers for every card type except the one passed as EXTRA_CARD_ID.
 * That type's row is hidden and the other rows are pre-filled from the ChildrenDetailResult extra.
 * The toolbar's right button returns the visible rows' text to the caller as a map. Saving goes
 * through only after the consent image has been selected via the ln_click row; otherwise a toast
 * is shown and the privacy row shakes.
 */
package com.lorlara.module_user.ui.activity.children;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.result.ChildrenDetailResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChildrenDetailCertificateActivity extends BaseActivity {
    public final static String EXTRA_DATA = "EXTRA_DATA";
    public final static String EXTRA_CARD_ID = "EXTRA_CARD_ID";

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolBar;
    @BindView(R2.id.et_idCard)
    EditText mEtIdCard;
    @BindView(R2.id.et_hkmcId)
    EditText mEtHkmcId;
    @BindView(R2.id.et_taiwanId)
    EditText mEtTaiwanId;
    @BindView(R2.id.et_passport)
    EditText mEtPassport;
    @BindView(R2.id.ln_idcard)
    LinearLayout mLnIdcard;
    @BindView(R2.id.ln_hkmcId)
    LinearLayout mLnHkmcId;
    @BindView(R2.id.ln_taiwanId)
    LinearLayout mLnTaiwanId;
    @BindView(R2.id.ln_passport)
    LinearLayout mLnPassport;
    @BindView(R2.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R2.id.cb_privacy)
    ImageView mCbPrivacy;
    @BindView(R2.id.ln_cb_privacy)
    LinearLayout mLnCbPrivacy;
    @BindView(R2.id.ln_privacy)
    LinearLayout mLnPrivacy;
    @BindView(R2.id.ln_click)
    LinearLayout mLnClick;

    private ChildrenDetailResult childrenDetailResult;
    private int certificateType;
    /**
     * Result map keyed by card type: 0 for the et_idCard row, 1 for et_hkmcId, 2 for et_taiwanId
     * and 3 for et_passport, matching the checks in fillFromIntent and returnResult.
     */
    private Map<Integer, String> certificateContent = new HashMap<>();

    /**
     * Starts this screen for a result with ChildrenDetailActivity's request code. The map from
     * returnResult arrives in the caller's onActivityResult with RESULT_OK, and backing out leaves
     * the default cancelled result.
     */
    public static void start(Activity activity, ChildrenDetailResult childrenDetailResult, int cardId) {
        Intent intent = new Intent(activity, ChildrenDetailCertificateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, childrenDetailResult);
        bundle.putInt(EXTRA_CARD_ID, cardId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, ChildrenDetailActivity.CERFTIFICATES_REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_detail_certificate;
    }

    @Override
    protected void initView2() {
        fillFromIntent();
    }

    @Override
    protected void initIntentData() {
        // The right toolbar button saves. It is ignored until the consent image is selected, then
        // returnResult sends the data back and finishes.
        mRlToolBar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPrivacyChecked()) {
                    return;
                }
                returnResult();
            }
        });

        // Flips the selected state of the consent image, which is the state checkPrivacyChecked
        // reads.
        mLnClick.setOnClickListener(v -> mCbPrivacy.setSelected(!mCbPrivacy.isSelected()));
    }

    private void fillFromIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        childrenDetailResult = (ChildrenDetailResult) getIntent().getExtras().getSerializable(EXTRA_DATA);
        // A missing card id defaults to 0, which hides the id card row. A value outside 0 to 3
        // hides no row, so all four rows are shown and returned.
        certificateType = getIntent().getIntExtra(EXTRA_CARD_ID, 0);

        // Each row is hidden when it matches certificateType. Its field is pre-filled only when
        // the stored value is non-empty, with the cursor at the end. For example, type 1 hides
        // ln_hkmcId and shows the id card, Taiwan and passport rows.
        mLnIdcard.setVisibility(certificateType == 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(childrenDetailResult.getIdCard())) {
            mEtIdCard.setText(childrenDetailResult.getIdCard());
            mEtIdCard.setSelection(childrenDetailResult.getIdCard().length());
        }

        mLnHkmcId.setVisibility(certificateType == 1 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(childrenDetailResult.getHkMcId())) {
            mEtHkmcId.setText(childrenDetailResult.getHkMcId());
            mEtHkmcId.setSelection(childrenDetailResult.getHkMcId().length());
        }

        mLnTaiwanId.setVisibility(certificateType == 2 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(childrenDetailResult.getTaiwanId())) {
            mEtTaiwanId.setText(childrenDetailResult.getTaiwanId());
            mEtTaiwanId.setSelection(childrenDetailResult.getTaiwanId().length());
        }

        mLnPassport.setVisibility(certificateType == 3 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(childrenDetailResult.getPassport())) {
            mEtPassport.setText(childrenDetailResult.getPassport());
            mEtPassport.setSelection(childrenDetailResult.getPassport().length());
        }

        mCbPrivacy.setBackground(DrawableFactory.checkboxSelector(getResources().getColor(R.color.blue_FF4787FF)));
    }

    private boolean checkPrivacyChecked() {
        // 隐私政策
        if(mCbPrivacy.isSelected()){
            return true;
        }
        KeyboardUtils.hideSoftInput(this);
        ToastUtils.showShort("请勾选知情同意");
        // Shake feedback: translationX runs 0, -50, 0, 50, 0 pixels linearly over 200 ms. With a
        // repeat count of 1 it plays twice, 400 ms in all, and ends back at 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLnPrivacy, "translationX",
                0, -50, 0,50,0);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.setRepeatCount(1);    //重复一次
        objectAnimator.start();
        return false;
    }

    private void returnResult() {
        KeyboardUtils.hideSoftInput(mEtTaiwanId);
        // Stores only the rows that were shown. Types 0 to 3 give three entries (type 2 gives keys
        // 0, 1 and 3); any other type gives four. Blank fields are stored as empty strings, not
        // left out.
        if (certificateType != 0) {
            certificateContent.put(0, mEtIdCard.getText().toString());
        }
        if (certificateType != 1) {
            certificateContent.put(1, mEtHkmcId.getText().toString());
        }
        if (certificateType != 2) {
            certificateContent.put(2, mEtTaiwanId.getText().toString());
        }
        if (certificateType != 3) {
            certificateContent.put(3, mEtPassport.getText().toString());
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so the cast only changes the static type. The caller reads the
        // map back under "certificate_content".
        bundle.putSerializable("certificate_content", (Serializable) certificateContent);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
