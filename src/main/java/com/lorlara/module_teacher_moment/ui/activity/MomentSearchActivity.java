/*
 * Hosts a MomentFragment that is filtered by search text within a fixed set of class ids. start
 * serializes the ids to JSON in the intent, parseIntent decodes them into selectedClassIds, and
 * initFragment then hands that list to a new fragment in the container, so parsing has to come
 * first. Each submitted search passes the same ids and the new word to the fragment's
 * setSearchFilter. The keyboard opens after a short delay, and the cancel text closes the screen.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.R2;
import com.lorlara.module_teacher_moment.ui.fragment.MomentFragment;

import e.f.a.a.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentSearchActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";
    @BindView(R2.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    @BindView(R2.id.mSearchView)
    SearchView mSearchView;

    private MomentFragment fragment;
    /**
     * Used only to delay opening the keyboard; onDestroy clears its pending callbacks so that call
     * cannot run after the screen is gone.
     */
    private Handler handler = new Handler();
    private List<String> selectedClassIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_search_teacher;
    }

    @Override
    protected void initView2() {
        parseIntent();
        initFragment();
        initSearch();
    }

    private void initFragment() {
        fragment = new MomentFragment(selectedClassIds);
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fl_fragment_container);
    }


    private void initSearch() {
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onSearch(String searchWord) {
                // A search that arrives before the fragment exists is dropped; initView2 runs
                // initFragment before initSearch, so fragment is already set here.
                if(fragment!=null){
                    fragment.setSearchFilter(selectedClassIds, searchWord);
                }
            }
        });
        // Posted 300 ms later instead of called directly; onDestroy removes the pending call if
        // the screen closes first.
        handler.postDelayed(() -> KeyboardUtils.showSoftInput(mSearchView.getEtSearch()), 300);
    }


    /**
     * 解析意图参数
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        String json = getIntent().getStringExtra(EXTRA_SELECTED_CLASS_ID);
        // An absent or empty extra leaves the list empty.
        if (!TextUtils.isEmpty(json)) {
            selectedClassIds.addAll((Collection) GsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        b.a.b("page_main");
        super.onDestroy();
    }


    public static void start(Context context, List<String> selectedClazzIds) {
        Intent intent = new Intent(context, MomentSearchActivity.class);
        intent.putExtra(EXTRA_SELECTED_CLASS_ID, GsonUtils.toJson(selectedClazzIds));
        context.startActivity(intent);
    }

    @OnClick(R2.id.tv_cancel)
    public void onViewClicked(View view) {
        // Rapid repeat taps are ignored before the id is checked.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        }
    }
}
