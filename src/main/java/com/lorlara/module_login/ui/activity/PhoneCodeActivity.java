/*
 * Shows a fixed list of four calling codes as a picker that slides in from the bottom, and returns
 * the chosen code to the caller. start launches it for a result with a scene transition and passes
 * the code selected so far. initView2 reads that code, sets the slide transition and builds the
 * list, flagging the entry that matches. Tapping a row sets RESULT_OK with the code under the
 * new_phone_code extra and finishes with the exit transition. The close button finishes without
 * setting a result.
 */
package com.lorlara.module_login.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_login.R;
import com.lorlara.module_login.R2;
import com.lorlara.module_login.api.result.PhoneCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 手机号国家区号选择
 */
public class PhoneCodeActivity extends BaseActivity {


    /**
     * Filled in by PhoneCodeActivity_ViewBinding.
     */
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.rv_phonecode)
    RecyclerView mRvPhonecode;


    private PhoneCodeAdapter adapter;
    /**
     * Backs the adapter, so click positions index straight into this list.
     */
    private List<PhoneCodeResult> phoneCodes = new ArrayList<>();
    /**
     * Null when the launcher passed no code, in which case no entry is flagged.
     */
    private String selectedPhoneCode; //当前已选国家区号

    /**
     * The request code start uses, for callers to match in onActivityResult.
     */
    public static final int REQUEST_CODE_PHONE_CODE = 0x11;
    public static final String EXTRA_PHONE_CODE = "EXTRA_PHONE_CODE";

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_phone_code;
    }

    @Override
    protected void initView2() {
        parseIntent();
        setupEnterTransition();
        setupList();
    }

    private void setupList() {
        // The third argument flags whether this entry matches the caller's code; calling equals on
        // the literal keeps a null selectedPhoneCode from throwing.
        PhoneCodeResult p1 = new PhoneCodeResult("86", getString(R.string.china_text), "86".equals(
                selectedPhoneCode));
        phoneCodes.add(p1);
        PhoneCodeResult p2 = new PhoneCodeResult("853", getString(R.string.macao_text), "853".equals(
                selectedPhoneCode));
        phoneCodes.add(p2);
        PhoneCodeResult p3 = new PhoneCodeResult("852", getString(R.string.hongkong_text), "852".equals(
                selectedPhoneCode));
        phoneCodes.add(p3);
        PhoneCodeResult p4 = new PhoneCodeResult("886", getString(R.string.taiwan_text), "886".equals(
                selectedPhoneCode));
        phoneCodes.add(p4);
        //adapt
        mRvPhonecode.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhoneCodeAdapter(phoneCodes);
        mRvPhonecode.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String code = phoneCodes.get(position).getPhoneCode();
            Intent intent = new Intent();
            intent.putExtra("new_phone_code", code);
            setResult(Activity.RESULT_OK, intent);
            finishAfterTransition();
        });
    }

    private void setupEnterTransition() {
        Slide slideTransition = new Slide(Gravity.BOTTOM);
        slideTransition.setDuration(300);
        // Excluding the system bar backgrounds keeps them still while the content slides up.
        slideTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        getWindow().setEnterTransition(slideTransition);
    }

    private void parseIntent() {
        if (getIntent() == null)
            return;
        selectedPhoneCode = getIntent().getStringExtra(PhoneCodeActivity.EXTRA_PHONE_CODE);
    }

    @OnClick(R2.id.btn_close)
    public void onViewClicked() {
        finishAfterTransition();
    }


    public static class PhoneCodeAdapter extends BaseQuickAdapter<PhoneCodeResult, BaseViewHolder> {

        public PhoneCodeAdapter(@Nullable List<PhoneCodeResult> data) {
            super(R.layout.login_item_phone_code, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhoneCodeResult item) {
            // Only the area name and the code prefixed with a plus sign are shown; for example,
            // 852 is rendered as +852.
            helper.setText(R.id.tv_area, item.getAreaName());
            helper.setText(R.id.tv_phonecode, "+" + item.getPhoneCode());
        }
    }

    public static void start(Context context, String extraPhoneCode) {
        Intent intent = new Intent(context, PhoneCodeActivity.class);
        intent.putExtra(EXTRA_PHONE_CODE, extraPhoneCode);
        // The cast requires context to be an Activity, and any other Context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        // Passing the scene-transition bundle is what lets the Slide set in setupEnterTransition
        // run when the activity opens.
        activity.startActivityForResult(intent, REQUEST_CODE_PHONE_CODE,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }
}
