/*
 * Edits a child's allergy history and hands the text back to the caller. start opens the screen
 * for a result with the detail object as a Serializable extra, initView2 prefills the field from
 * getAllergicHistory, and the toolbar's right button returns the current text under
 * "health_content" with RESULT_OK, then finishes. A delayed hide keeps the soft keyboard closed
 * after setup, onPause hides it again, and onDestroy cancels any pending post.
 */
package com.lorlara.module_user.ui.activity.children;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.result.ChildrenDetailResult;

public class ChildrenDetailHealthActivity extends BaseActivity{

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;

    @BindView(R2.id.et_health_content)
    EditText mEtHealthContent;

    /**
     * Bound to the main looper because the activity is created on the main thread; its posts are
     * removed in onDestroy so the delayed hide never runs after teardown.
     */
    private Handler handler = new Handler();

    private ChildrenDetailResult detailResult;

    public static final String EXTRA_DATA = "EXTRA_DATA";

    public static void start(Activity activity,ChildrenDetailResult result){
        Intent intent = new Intent(activity,ChildrenDetailHealthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA,result);
        intent.putExtras(bundle);
        // The caller matches this reply by ChildrenDetailActivity.HEALTH_REQUEST_CODE in its
        // onActivityResult.
        activity.startActivityForResult(intent,ChildrenDetailActivity.HEALTH_REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_detail_health;
    }

    @Override
    protected void initView2() {
        if(getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        detailResult = (ChildrenDetailResult) getIntent().getExtras().getSerializable(EXTRA_DATA);
        if(!TextUtils.isEmpty(detailResult.getAllergicHistory())){
            mEtHealthContent.setText(detailResult.getAllergicHistory());
            // Puts the cursor after the last character, e.g. at index 15 for a 15-character
            // history.
            mEtHealthContent.setSelection(detailResult.getAllergicHistory().length());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(mEtHealthContent);
            }
        }, 100L);
    }

    @Override
    protected void initIntentData() {
        mCommonToolbar.setOnRightButtonClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // An emptied field is returned as an empty string, not left out of the result.
            bundle.putString("health_content",mEtHealthContent.getText().toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(mEtHealthContent);
    }
}
