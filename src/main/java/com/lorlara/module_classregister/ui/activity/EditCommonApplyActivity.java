/*
 * Edits the user's commonly used functions, for a parent or a teacher according to the
 * from_user_type extra. The view model loads the service list, which becomes a list of groups. The
 * first group wraps commonlyList itself, so adds and removes in that list show up in it without a
 * rebuild. Add and remove requests arrive as EditCommonlyEvent on the main thread, after which
 * every bean's commonly flag is recomputed. The title-bar button first switches to edit mode and
 * on the next tap saves the ids in list order; the save result leaves edit mode and broadcasts a
 * copy of the list.
 */
package com.lorlara.module_classregister.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.api.result.CommonlyUsedBean;
import com.lorlara.library_base.api.result.SystemBean;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.bean.event.RefreshClassCommonlyEvent;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.event.EditCommonlyEvent;
import com.lorlara.module_classregister.databinding.ClassregisterActivityEditCommonApplyBinding;
import com.lorlara.module_classregister.ui.adapter.EditCommonlyAdapter;
import com.lorlara.module_classregister.ui.vm.EditCommonApplyVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *      编辑常用功能：第一组是当前常用功能（编辑时点按移除），其后是各分组的全部功能（编辑时点按加入）；
 *      完成时保存，并通知班级页/成长页刷新常用功能
 *   </pre>
 */
@Route(path = "/classregister/EditCommonApplyActivity")
public class EditCommonApplyActivity extends BaseVMActivity<ClassregisterActivityEditCommonApplyBinding, EditCommonApplyVM> {

    /** "parent" or "teacher": which side's functions are edited and how a tap opens them. */
    private String fromUserType = "teacher";
    /**
     * Only handed to the adapter when it is created.
     */
    private int unreadDynamicCount;
    /**
     * Also decides what the title-bar button does: false enters edit mode, true saves.
     */
    private boolean editMode = false;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<SystemBean> groups = new ArrayList<>();
    /**
     * Its order is the order of the saved ids, and new entries are appended at the end.
     */
    private final List<CommonlyUsedBean> commonlyList = new ArrayList<>();
    private EditCommonlyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_edit_common_apply;
    }

    @Override
    public void initView() {
        // Without the extra the screen stays in teacher mode.
        if (getIntent().getStringExtra("from_user_type") != null) {
            fromUserType = getIntent().getStringExtra("from_user_type");
        }
        unreadDynamicCount = getIntent().getIntExtra("unreadDynamicCount", 0);
        adapter = new EditCommonlyAdapter(R.layout.classregister_item_edit_common_apply, this, groups, fromUserType, unreadDynamicCount);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.statusView.setOnRetryClickListener(v -> loadServices());
    }

    @Override
    public void initVMData() {
        loadServices();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        mRootBinding.titleBar.setTitle(getString(R.string.classregister_edit_common_title));
        mRootBinding.titleBar.setRightText(getString(R.string.classregister_edit_text));
        mRootBinding.titleBar.setOnRightButtonClickListener(v -> {
            if (editMode) {
                save();
            } else {
                setEditMode(true);
            }
        });
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        mVM.getServiceListResult().observe(this, this::showServices);
        mVM.getSaveResult().observe(this, o -> {
            toast(getString(R.string.save_success));
            setEditMode(false);
            // A new list, so later edits here don't change the list subscribers received.
            EventBus.getDefault().post(new RefreshClassCommonlyEvent(new ArrayList<>(commonlyList)));
        });
    }

    @Override
    public void onRequestFail(ApiException error) {
        super.onRequestFail(error);
        // The error status replaces the screen only when nothing has been shown yet; a failed save
        // or reload over loaded data keeps the list visible.
        if (groups.isEmpty()) {
            mBinding.statusView.showStatus(2);
        }
    }

    private boolean isParent() {
        return "parent".equals(fromUserType);
    }

    private void loadServices() {
        mBinding.statusView.showStatus(1);
        if (isParent()) {
            mVM.loadServiceStatus(false);
        } else {
            mVM.loadTeacherServiceStatus(false);
        }
    }

    private void showServices(TeacherServiceListResult result) {
        // A null result or missing parts leave an empty first group and no other groups, rather
        // than failing.
        commonlyList.clear();
        if (result != null && result.getCommonlyUsed() != null) {
            commonlyList.addAll(result.getCommonlyUsed());
        }
        groups.clear();
        // Group 0 holds commonlyList itself, not a copy.
        groups.add(new SystemBean(commonlyList, 0, getString(R.string.classregister_commonly_used), "", ""));
        if (result != null && result.getSystem() != null) {
            groups.addAll(result.getSystem());
        }
        // Flags must be set after both the first group and the system groups are in place.
        // Example: commonly ids a and c, with a system group holding a, b and c, flag a and c
        // only.
        markCommonly();
        mBinding.statusView.showStatus(5);
        adapter.notifyDataSetChanged();
    }

    /** Every function, in any group, shows whether it is among the commonly used ones. */
    private void markCommonly() {
        // Matching is by id, since the same function may be a different bean object in each group.
        Set<String> ids = new HashSet<>();
        for (CommonlyUsedBean bean : commonlyList) {
            ids.add(bean.getId());
        }
        for (SystemBean group : groups) {
            // Beans of group 0 always end up flagged, because their ids are in the set built from
            // that same list.
            for (CommonlyUsedBean bean : group.getList()) {
                bean.setCommonly(ids.contains(bean.getId()));
            }
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        adapter.setEditMode(edit);
        mRootBinding.titleBar.setRightText(getString(edit ? R.string.classregister_finish_text : R.string.classregister_edit_text));
        adapter.notifyDataSetChanged();
    }

    private void save() {
        // An empty list is still sent, so removing every function saves an empty selection.
        List<String> ids = new ArrayList<>();
        for (CommonlyUsedBean bean : commonlyList) {
            ids.add(bean.getId());
        }
        if (isParent()) {
            mVM.saveParentCommonlyUsed(ids);
        } else {
            mVM.saveTeacherCommonlyUsed(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCommonlyEvent(EditCommonlyEvent event) {
        CommonlyUsedBean bean = event.getBean();
        if (bean == null) return;
        // Adding an id that is already present is ignored; otherwise the bean goes to the end.
        // Example: with a and c, adding b gives a, c, b.
        if (event.isAdd()) {
            for (CommonlyUsedBean used : commonlyList) {
                if (used.getId().equals(bean.getId())) return;
            }
            commonlyList.add(bean);
        } else {
            // Removal deletes only the first entry with that id and stops, since adds keep ids
            // unique.
            for (int i = 0; i < commonlyList.size(); i++) {
                if (commonlyList.get(i).getId().equals(bean.getId())) {
                    commonlyList.remove(i);
                    break;
                }
            }
        }
        // Re-marking clears the flag of a removed function in its system group and sets it for an
        // added one.
        markCommonly();
        adapter.notifyDataSetChanged();
    }
}
