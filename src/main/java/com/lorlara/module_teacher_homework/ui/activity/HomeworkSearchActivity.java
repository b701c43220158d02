/*
 * Searches homework within a set of class ids that arrives as a JSON string in the launch intent.
 * initView2 first parses that JSON into classIds, then adds a HomeworkListFragment built from
 * classIds, then sets up the search box. Each submitted keyword is passed to that fragment. A
 * Handler opens the soft keyboard after a short delay, and onDestroy removes any pending post.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.fragment.HomeworkListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSearchActivity extends BaseActivity {

    /**
     * The intent key under which start puts the class id list, serialized to JSON.
     */
    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    private List<String> classIds = new ArrayList<>();
    private Handler handler = new Handler();

    @BindView(3905)
    FrameLayout mFlFragmentContainer;
    @BindView(4128)
    TextView mTvCancel;
    @BindView(3960)
    SearchView mSearchView;

    private HomeworkListFragment listFragment;

    /**
     * The list is sent as one JSON string, so parseIntent must read it back with a matching
     * List<String> type.
     */
    public static void start(Context context, List<String> classIds) {
        Intent starter = new Intent(context, HomeworkSearchActivity.class);
        starter.putExtra(EXTRA_CLASS_ID, GsonUtils.toJson(classIds));
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_search;
    }

    @Override
    protected void initView2() {
        // The order matters: classIds has to be filled before initFragment builds the fragment
        // from it.
        parseIntent();
        initFragment();
        initSearchView();
    }

    private void initSearchView() {
        mSearchView.setFocusable(true);
        // Shows the keyboard 300 ms later, after the layout is on screen. If the activity is
        // destroyed first, onDestroy removes this post.
        handler.postDelayed(() -> KeyboardUtils.showSoftInput(mSearchView.getEtSearch()), 300);
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // A search only forwards the keyword to the list fragment and hides the keyboard;
                // typing alone does nothing, since afterTextChanged is empty.
                listFragment.search(keyword);
                KeyboardUtils.hideSoftInput(mSearchView);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void parseIntent() {
        if (getIntent() == null) return;
        String classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        // A missing or empty extra leaves classIds empty rather than failing the parse.
        if (!TextUtils.isEmpty(classId)) {
            classIds.addAll((List<String>) GsonUtils.fromJson(classId, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    private void initFragment() {
        // The fragment is created only once and then reused if this method runs again.
        if (listFragment == null) {
            listFragment = new HomeworkListFragment(classIds);
        }
        // Adds the fragment to the container with the hide flag false, so it is shown at once.
        FragmentUtils.add(getSupportFragmentManager(), listFragment, R.id.rl_fragment_container, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({4128})
    public void onViewClicked(View view) {
        // Rapid repeated taps on the same view are ignored before the id is checked.
        if (ClickUtils.isFastClick(view)) return;

        if (view.getId() == R.id.tv_cancel) {
            KeyboardUtils.hideSoftInput(mSearchView);
            finish();
        }
    }
}
