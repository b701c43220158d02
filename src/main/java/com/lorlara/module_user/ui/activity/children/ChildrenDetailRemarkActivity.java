/*
 * Edits a child's remark and returns the text to the caller. start opens the screen for a result
 * with the detail object under the literal key "EXTRA_DATA", initView2 prefills the field from
 * getRemark with the cursor at the end, and the toolbar's right button returns the text under
 * "remark_content" with RESULT_OK before finishing. The keyboard is hidden 100 ms after setup and
 * again in onPause, and onDestroy drops the pending post.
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

public class ChildrenDetailRemarkActivity extends BaseActivity{

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;

    @BindView(R2.id.et_remark_content)
    EditText mEtRemarkContent;

    /**
     * Created on the main thread with the activity, so the delayed hide runs there; onDestroy
     * removes it so it cannot fire after teardown.
     */
    private Handler handler = new Handler();

    private ChildrenDetailResult detailResult;
    public static void start(Activity activity,ChildrenDetailResult result){
        Intent intent = new Intent(activity,ChildrenDetailRemarkActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the string read in initView2, since no shared constant links the
        // two.
        bundle.putSerializable("EXTRA_DATA",result);
        intent.putExtras(bundle);
        // REMARK_REQUEST_CODE lets the caller tell this reply apart from the health editor's.
        activity.startActivityForResult(intent,ChildrenDetailActivity.REMARK_REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_children_detail_remark;
    }

    @Override
    protected void initView2() {
        if(getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        detailResult = (ChildrenDetailResult) getIntent().getExtras().getSerializable("EXTRA_DATA");
        if(!TextUtils.isEmpty(detailResult.getRemark())){
            mEtRemarkContent.setText(detailResult.getRemark());
            // Places the cursor after the last character, e.g. at index 20 for a 20-character
            // remark.
            mEtRemarkContent.setSelection(detailResult.getRemark().length());
        }
        handler.postDelayed(() -> {
                KeyboardUtils.hideSoftInput(mEtRemarkContent);
        }, 100L);
    }

    @Override
    protected void initIntentData() {
        mCommonToolbar.setOnRightButtonClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("remark_content",mEtRemarkContent.getText().toString());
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
        KeyboardUtils.hideSoftInput(mEtRemarkContent);
    }
}
