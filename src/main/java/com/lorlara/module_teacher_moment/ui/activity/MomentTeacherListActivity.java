/*
 * Teacher's class moments screen: it owns the class selection, search, publish and re-edit
 * entries, while MomentFragment shows the list. initView2 adds the fragment synchronously, then
 * asks a service for the class list. The answer arrives as a bus event that selects classes, sets
 * the title and hands the selected ids to the fragment. Choices made in the class dialog take the
 * same path, and selectedClassIds is the one list passed to the fragment, search and publish.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.widget.dialog.ClassTeacherSelectDialog;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;
import com.lorlara.module_teacher_moment.ui.fragment.MomentFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师端班级圈：班级选择、搜索、发布，列表在 MomentFragment 中
 */
@Route(path = "/teacher_moments/MomentListActivity")
public class MomentTeacherListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * An id given under this key preselects that class once the class list arrives; without it,
     * every class is selected.
     */
    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";
    // 是否有在读班级，没有时不能发布
    public static boolean mIsExistReadingClass = false;

    private MomentFragment fragment;
    private TextView mTvClassName;
    private View mSearchView, mReEditView;
    /**
     * Filled only by the class list event or by the dialog; it stays empty until then, which keeps
     * the class dialog from opening.
     */
    private final List<ClassListBean.ListBean> allClassList = new ArrayList<>();
    private final List<String> selectedClassIds = new ArrayList<>();
    /**
     * Set by showReEditMomentView and sent as a draft when the re-edit entry is tapped.
     */
    private MomentListResult.ListBean deletedMoment;

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_list_teacher;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        String selectedClassId = getIntent().getStringExtra(EXTRA_SELECTED_CLASS_ID);
        if (!TextUtils.isEmpty(selectedClassId)) {
            selectedClassIds.add(selectedClassId);
        }
        mTvClassName = findViewById(R.id.tv_class_name);
        mSearchView = findViewById(R.id.ln_search);
        mReEditView = findViewById(R.id.ln_re_edit);
        for (int id : new int[]{R.id.btn_close, R.id.tv_class_name, R.id.iv_calendar, R.id.iv_publish, R.id.ln_search, R.id.ln_re_edit}) {
            findViewById(id).setOnClickListener(this);
        }
        fragment = new MomentFragment();
        // commitNow attaches the fragment at once, so it exists before any class list event calls
        // into it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitNow();
        getClassList();
    }

    /**
     * 获取班级列表，结果由 GetTeacherClassListSuccessEvent 返回
     */
    public void getClassList() {
        Intent intent = new Intent(this, GetTeacherClassListService.class);
        intent.putExtra(GetTeacherClassListService.EXTRA_TYPE_KEY, GetTeacherClassListService.TYPE_CLASS_MOMENT);
        // The service is started with the class moment type, which the event handler checks, so
        // class lists of other types are ignored.
        startService(intent);
    }

    /**
     * True until a successful class list arrives, and also when that list holds no reading
     * classes.
     */
    public boolean isClassListIsNull() {
        return allClassList.isEmpty();
    }

    public void showSearchView(boolean show) {
        mSearchView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除动态后，提供“重新编辑”入口
     */
    public void showReEditMomentView(MomentListResult.ListBean moment) {
        deletedMoment = moment;
        mReEditView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetTeacherClassListSuccessEvent event) {
        if (event == null || !GetTeacherClassListService.TYPE_CLASS_MOMENT.equals(event.getType())) {
            return;
        }
        // On failure the fragment shows the error, network or other, and the previous classes and
        // selection stay.
        if (!event.isGetClassListSuccess()) {
            fragment.showLoadError(event.isNetworkError());
            return;
        }
        // Stored in the static flag, so every instance shares it, and the publish button reads it.
        mIsExistReadingClass = event.isExistReadingClass();
        allClassList.clear();
        allClassList.addAll(event.getAllReadingClassList());
        List<ClassListBean.ListBean> selected = new ArrayList<>();
        for (ClassListBean.ListBean bean : allClassList) {
            // With no preselected id, all classes are selected; otherwise only classes whose id is
            // listed. For example, preselected c2 with classes c1, c2 and c3 selects only c2, and
            // the title becomes its grade and class name.
            if (selectedClassIds.isEmpty() || selectedClassIds.contains(bean.getClassId())) {
                bean.setSelect(true);
                selected.add(bean);
            }
        }
        // Rebuilt from the matches, so ids missing from the new list are dropped, and a later
        // event starts from this selection.
        selectedClassIds.clear();
        for (ClassListBean.ListBean bean : selected) {
            selectedClassIds.add(bean.getClassId());
        }
        updateClassName(selected);
        fragment.setClassIds(selectedClassIds);
    }

    /**
     * One class shows its grade and class name, all classes show the all-class label, and any
     * other count shows the partial label; for example, 2 of 3 selected shows the partial label.
     */
    private void updateClassName(List<ClassListBean.ListBean> selected) {
        if (selected.size() == 1) {
            mTvClassName.setText(selected.get(0).getGradeName() + " " + selected.get(0).getClassName());
        } else {
            mTvClassName.setText(selected.size() == allClassList.size() ? getString(R.string.all_class_title) : getString(R.string.class_part_title));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps repeated too quickly on any of these views are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_class_name) {
            if (allClassList.isEmpty()) {
                return;
            }
            ClassTeacherSelectDialog dialog = new ClassTeacherSelectDialog(this, allClassList);
            dialog.setOnConfirmListener((all, selected) -> {
                // The dialog returns the full list and the chosen classes; both replace the
                // current state, followed by the same title and fragment update as the event
                // handler.
                allClassList.clear();
                allClassList.addAll(all);
                selectedClassIds.clear();
                for (ClassListBean.ListBean bean : selected) {
                    selectedClassIds.add(bean.getClassId());
                }
                updateClassName(selected);
                fragment.setClassIds(selectedClassIds);
            });
            dialog.show();
        } else if (id == R.id.iv_calendar) {
            fragment.showCalendarPopup(view);
        } else if (id == R.id.iv_publish) {
            // Publishing needs at least one reading class, as reported by the last successful
            // class list event.
            if (!mIsExistReadingClass) {
                ToastUtils.showShort(R.string.dynamic_class_none_text);
            } else {
                MomentCreateActivity.start(this, selectedClassIds);
            }
        } else if (id == R.id.ln_search) {
            MomentSearchActivity.start(this, selectedClassIds);
        } else if (id == R.id.ln_re_edit) {
            mReEditView.setVisibility(View.GONE);
            // The entry is hidden before the create screen opens, and the deleted moment goes to
            // that screen as a JSON draft.
            MomentCreateActivity.startWithDraftData(this, GsonUtils.toJson(deletedMoment));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
