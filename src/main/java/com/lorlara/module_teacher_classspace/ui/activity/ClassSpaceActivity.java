/*
 * Shows a teacher's class spaces for a chosen set of classes, grouped into student and teacher
 * sections, with sorting, pull-to-refresh and a storage usage bar. At startup the activity
 * registers with EventBus, seeds selectedClassIds from the intent, wires the views, and then
 * starts GetTeacherClassListService. The GetTeacherClassListSuccessEvent it waits for fills
 * allClassList and triggers the first requestSpaceList. Every reload posts selectedClassIds and
 * orderByType as JSON and passes the reply to handleSpaceListResult, whether it comes from class
 * selection, sorting, refresh, retry or RefreshClassSpaceListEvent. That method rebuilds
 * spaceItems for the adapter, updates the storage text and progress, and shows the final status
 * after a 300 ms delay.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.widget.dialog.ClassTeacherSelectDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.R2;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceListRequest;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceAdapter;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceEntity;
import com.lorlara.module_teacher_classspace.ui.widget.behavior.ScrollToHideBottomNavigationBehavior;
import com.lorlara.module_teacher_classspace.ui.widget.popup.ClassSpaceSortPopup;
import com.lorlara.module_teacher_classspace.util.StorageQuota;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher_classspace/ClassSpaceActivity")
public class ClassSpaceActivity extends BaseActivity {

    /**
     * Optional single class id to preselect; when it is absent, every loaded class is selected
     * instead.
     */
    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";

    @BindView(R2.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R2.id.iv_create_space)
    ImageView mIvCreateSpace;
    @BindView(R2.id.rv_space)
    RecyclerView mRvSpace;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.fl_flow)
    FrameLayout mFlFlow;
    @BindView(R2.id.tv_balance_flow)
    TextView mTvBalanceFlow;
    @BindView(R2.id.pb_flow)
    ProgressBar mPbBalanceFlow;

    /**
     * spaceItems holds header and space entries in display order, and item positions from the
     * adapter are used to index it.
     */
    private ClassSpaceAdapter adapter;
    private List<ClassSpaceEntity> spaceItems;
    private ClassTeacherSelectDialog selectDialog;
    /**
     * Sort type sent with each request and shown as the current choice in the sort popup; it
     * starts at 1.
     */
    private int orderByType = 1;
    /**
     * Classes loaded for this teacher; their select flags are set here, and the list is passed to
     * the selection dialog.
     */
    private List<ClassListBean.ListBean> allClassList = new ArrayList<>();
    /**
     * Class ids sent with every space list request; filled from the intent, the loaded class list
     * or the dialog.
     */
    private List<String> selectedClassIds = new ArrayList<>();
    /**
     * Runs the delayed status update after a successful load; its pending callbacks are dropped in
     * onDestroy.
     */
    private Handler handler = new Handler();
    private ScrollToHideBottomNavigationBehavior bottomBehavior;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_activity_classspace;
    }

    @Override
    protected void initView2() {
        // Registered before getClassList starts the service, so the class list event can be
        // received.
        EventBus.getDefault().register(this);

        // Must run before the class list arrives, because onClassListLoaded chooses between
        // restoring a selection and selecting all based on selectedClassIds.
        parseIntent();
        initBehavior();
        initRefresh();
        initStatusView();
        // The adapter and spaceItems must exist before any request result is handled.
        initRecyclerView();
        getClassList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending 300 ms status update so it does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetTeacherClassListSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Only events tagged with the class space type are handled; events of other types are
        // ignored.
        if (GetTeacherClassListService.TYPE_CLASS_SPACE.equals(event.getType())) {
            onClassListLoaded(event.getAllClassList());
        }
    }

    @Subscribe
    public void onRefreshClassSpaceListEvent(RefreshClassSpaceListEvent event) {
        // Resets the status view and hides the usage bar until the new result arrives; both
        // branches of handleSpaceListResult show the bar again.
        mStatusView.showStatus(1);
        mFlFlow.setVisibility(View.GONE);
        requestSpaceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bottomBehavior stays null if the layout gives mFlFlow no behavior.
        if (bottomBehavior != null) {
            bottomBehavior.show();
        }
    }

    @OnClick({R2.id.btn_close, R2.id.tv_class_name, R2.id.iv_create_space, R2.id.iv_sort_space})
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast are dropped before any action runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();

        } else if (id == R.id.tv_class_name) {
            showClassSelectDialog();

        } else if (id == R.id.iv_create_space) {
            onCreateSpaceClick();

        } else if (id == R.id.iv_sort_space) {
            showSortPopup(view);

        }
    }

    private void initRecyclerView() {
        spaceItems = new ArrayList<>();
        adapter = new ClassSpaceAdapter(spaceItems);
        mRvSpace.setLayoutManager(new LinearLayoutManager(this));
        mRvSpace.setAdapter(adapter);
        //item点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Entries with a null space bean are ignored, so only entries carrying a space
                // open the content screen.
                if (spaceItems.get(position) == null || spaceItems.get(position).getSpaceListBean() == null) return;
                String spaceId = spaceItems.get(position).getSpaceListBean().getId();
                String spaceName = spaceItems.get(position).getSpaceListBean().getName();
                ClassSpaceContentActivity.start(ClassSpaceActivity.this, spaceId, spaceName);
            }
        });

        //子view点击
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }

            // Only the more icon is handled; it opens the edit or detail screen for that space.
            if (view.getId() == R.id.iv_more) {
                openSpaceDetail(position);
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh reloads with the current selection and sort; the success, empty and
        // error paths each call finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> requestSpaceList());
    }

    private void initStatusView() {
        mStatusView.setOnRetryClickListener(view -> requestSpaceList());
    }

    private void initBehavior() {
        // The cast assumes mFlFlow sits in a CoordinatorLayout and that its behavior is a
        // ScrollToHideBottomNavigationBehavior; otherwise a ClassCastException is thrown.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mFlFlow.getLayoutParams();
        bottomBehavior =  (ScrollToHideBottomNavigationBehavior) params.getBehavior();
    }

    /**
     * 显示空间排序的弹框
     */
    private void showSortPopup(View anchorView) {
        // Ignored while a pull-to-refresh is running.
        if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
            return;
        }

        ClassSpaceSortPopup sortPopup = new ClassSpaceSortPopup(this);
        sortPopup.showSortSelection(anchorView, orderByType);
        sortPopup.setSortSelectListener(sortType -> {
            // A chosen sort is stored and the list is reloaded at once.
            orderByType = sortType;
            mStatusView.showStatus(1);
            mFlFlow.setVisibility(View.GONE);
            requestSpaceList();
        });
    }

    /**
     * 显示班级选择的弹框
     */
    private void showClassSelectDialog() {
        // With no classes loaded there is nothing to choose, so no dialog opens.
        if (allClassList == null || allClassList.size() == 0) {
            return;
        }

        selectDialog = new ClassTeacherSelectDialog(this, allClassList);
        selectDialog.setOnConfirmListener(new ClassTeacherSelectDialog.OnTeacherSelectListener() {
            @Override
            public void onConfirm(List<ClassListBean.ListBean> allClassList, List<ClassListBean.ListBean> selectedClassList) {
                // The dialog returns its own full list and selection; both replace the activity's
                // copies before the label and the request use them.
                selectedClassIds.clear();
                ClassSpaceActivity.this.allClassList.clear();
                ClassSpaceActivity.this.allClassList.addAll(allClassList);

                for (int i = 0; i < selectedClassList.size(); i++) {
                    selectedClassIds.add(selectedClassList.get(i).getClassId());
                }

                updateClassNameText(selectedClassList);
                mStatusView.showStatus(1);
                mFlFlow.setVisibility(View.GONE);
                requestSpaceList();
            }
        });
        selectDialog.show();
    }

    /**
     * 更新班级名称显示
     */
    private void updateClassNameText(List<ClassListBean.ListBean> selectedClassList) {
        String name;
        // Depends on selectedClassIds being refilled just before. For example, with 3 classes, 1
        // selected shows grade and class name, 3 shows the all-classes title, and 2 or 0 shows the
        // partial title.
        if (selectedClassIds.size() == 1) {
            name = selectedClassList.get(0).getGradeName() + " " + selectedClassList.get(0).getClassName();
        } else if (selectedClassIds.size() == allClassList.size()) {
            name = getString(R.string.all_class_title);
        } else {
            name = getString(R.string.class_part_title);
        }
        mTvClassName.setText(name);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        // The list arrives later through GetTeacherClassListSuccessEvent, tagged with
        // TYPE_CLASS_SPACE so that onGetClassListSuccessEvent accepts it.
        Intent intent = new Intent(this, GetTeacherClassListService.class);
        intent.putExtra(GetTeacherClassListService.EXTRA_TYPE_KEY, GetTeacherClassListService.TYPE_CLASS_SPACE);
        startService(intent);
    }

    /**
     * 把老师的空间和学生的空间区别开
     */
    private void buildSpaceItems(List<ClassSpaceListResult.SpaceListBean> spaceList) {
        // 清除原有数据
        spaceItems.clear();
        List<ClassSpaceListResult.SpaceListBean> teacherSpaces = new ArrayList<>();
        List<ClassSpaceListResult.SpaceListBean> studentSpaces = new ArrayList<>();

        // 分类数据
        for (int i = 0; i < spaceList.size(); i++) {
            int type = spaceList.get(i).getType();
            if (type == 1) {
                teacherSpaces.add(spaceList.get(i));
            } else if (type == 2) {
                studentSpaces.add(spaceList.get(i));
            }
        }

        // 添加学生数据组
        for (int i = 0; i < studentSpaces.size(); i++) {
            if (i == 0) {
                ClassSpaceEntity titleEntity = new ClassSpaceEntity(1, getString(R.string.class_space_student_title));
                spaceItems.add(titleEntity);
            }
            ClassSpaceEntity contentEntity = new ClassSpaceEntity(2, studentSpaces.get(i));
            spaceItems.add(contentEntity);
        }

        // 添加老师数据组
        for (int i = 0; i < teacherSpaces.size(); i++) {
            if (i == 0) {
                ClassSpaceEntity titleEntity = new ClassSpaceEntity(1, getString(R.string.class_space_teacher_title));
                spaceItems.add(titleEntity);
            }
            ClassSpaceEntity contentEntity = new ClassSpaceEntity(2, teacherSpaces.get(i));
            spaceItems.add(contentEntity);
        }
    }

    /**
     * 解析传递过来的数据
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // An empty or missing id leaves the selection empty, so every class is selected once the
        // list loads.
        String selectedClassId = bundle.getString(EXTRA_SELECTED_CLASS_ID);
        if (!TextUtils.isEmpty(selectedClassId)) {
            selectedClassIds.add(selectedClassId);
        }
    }

    /**
     * 恢复之前选择的班级名称
     */
    private void restoreSelectedClassName() {
        String selectedName = getString(R.string.all_class_title);
        // Only the first class in list order whose id is selected is marked and named. If none
        // matches, the all-classes title stays and selectedClassIds is left as it is.
        for (int i = 0; i < allClassList.size(); i++) {
            String classId = allClassList.get(i).getClassId();
            if (selectedClassIds.contains(classId)) {
                selectedName = allClassList.get(i).getGradeName() + allClassList.get(i).getClassName();
                allClassList.get(i).setSelect(true);
                break;
            }
        }
        mTvClassName.setText(selectedName);
    }

    /**
     * 班级列表加载完成
     */
    private void onClassListLoaded(List<ClassListBean.ListBean> allClassList) {
        // 存放所有的班级数据
        this.allClassList.clear();
        this.allClassList.addAll(allClassList);

        // 处理选中班级
        if (selectedClassIds.size() > 0) {
            // A selection made earlier, such as the intent's class id, is kept.
            restoreSelectedClassName();
        } else {
            // With nothing selected yet, every class is marked selected and its id added, so the
            // first request covers all classes.
            for (int i = 0; i < this.allClassList.size(); i++) {
                this.allClassList.get(i).setSelect(true);
                selectedClassIds.add(this.allClassList.get(i).getClassId());
            }
        }

        // 刷新空间列表
        requestSpaceList();
    }

    /**
     * 请求空间列表
     */
    private void requestSpaceList() {
        // The whole request goes as JSON in a single data form field, carrying the selected class
        // ids and orderByType; the returned disposable is passed to addDisposable.
        ClassSpaceListRequest request = new ClassSpaceListRequest();
        request.setClassIds(selectedClassIds);
        request.setOrderByType(orderByType);
        PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/get_space_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request));
        addDisposable(builder.execute(new SimpleCallBack<ClassSpaceListResult>() {
            @Override
            public void onSuccess(ClassSpaceListResult result) {
                handleSpaceListResult(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                // The status shown on failure depends on exception.isNetworkError().
                mSmartRefreshLayout.finishRefresh();
                mStatusView.showStatus(exception.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * 处理空间列表结果
     */
    private void handleSpaceListResult(ClassSpaceListResult result) {
        List<ClassSpaceListResult.SpaceListBean> spaceList = result.getSpaceList();
        // A null or empty list shows the usage bar and the status view's empty layout at once,
        // without rebuilding spaceItems or notifying the adapter.
        if (spaceList == null || spaceList.size() == 0) {
            mFlFlow.setVisibility(View.VISIBLE);
            updateStorageUsage(result.getTeacherUsedStorage());
            mSmartRefreshLayout.finishRefresh();
            mStatusView.setBackgroundColor(getResources().getColor(R.color.gray_FFF5F5F5));
            mStatusView.showStatus(4);
            // The create button lives inside the layout that showStatus(4) displays, so it is
            // looked up after that call and bound again on each empty result.
            ImageView ivCreateEmptySpace = mStatusView.findViewById(R.id.iv_create_empty_space);
            ivCreateEmptySpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    onCreateSpaceClick();
                }
            });
            return;
        }

        buildSpaceItems(spaceList);
        adapter.notifyDataSetChanged();

        updateStorageUsage(result.getTeacherUsedStorage());
        // The status switch, the end of the refresh and the usage bar wait 300 ms after the
        // adapter update; onDestroy removes this callback if it is still pending.
        handler.postDelayed(() -> {
            mStatusView.showStatus(5);
            mSmartRefreshLayout.finishRefresh();
            mFlFlow.setVisibility(View.VISIBLE);
        }, 300);
    }

    /**
     * 更新老师的空间使用量
     * @param teacherUsedStorage 老师当前使用了多少空间，单位字节
     */
    private void updateStorageUsage(float teacherUsedStorage) {
        // Worked example: 524288000 bytes gives the text 500.00M / 2G, stores 500 M in
        // StorageQuota, and sets progress to 500 / 2048 * 1000 = 244 out of 1000.
        mTvBalanceFlow.setText(formatStorage(teacherUsedStorage) + " / 2G");
        teacherUsedStorage = teacherUsedStorage / (1024 * 1024); // 换算成M

        // 储存到全局
        StorageQuota.getInstance().setUsed(teacherUsedStorage);

        // 更新进度条
        teacherUsedStorage = (teacherUsedStorage / (2 * 1024)) * 1000;
        // A max of 1000 makes each step a tenth of a percent of the 2048 M quota; the int cast
        // truncates the fraction.
        mPbBalanceFlow.setMax(1000);
        mPbBalanceFlow.setProgress((int) teacherUsedStorage);
    }

    /**
     * 格式化
     * @param storageSize 空间大小,单位为byte
     * @return 格式化后字符串
     */
    private String formatStorage(float storageSize) {
        // Below 1 M the value is shown as whole K, below 1 G as M with two decimals, and otherwise
        // as G. For example, 3000 bytes gives 3K and 1610612736 bytes gives 1.50G.
        if (storageSize < 1024 * 1024) {
            return new DecimalFormat("#").format(storageSize / 1024) + "K";
        }

        if (storageSize < 1024 * 1024 * 1024) {
            return new DecimalFormat("#.00").format(storageSize / (1024 * 1024)) + "M";
        }
        return new DecimalFormat("#.00").format(storageSize / (1024 * 1024 * 1024)) + "G";
    }

    /**
     * 点击创建班级空间
     */
    private void onCreateSpaceClick() {
        // With no class loaded, a toast is shown instead of opening creation.
        // Otherwise creation starts with the first selected id, or "" if none is selected.
        if (allClassList.size() == 0) {
            ToastUtils.showShort(getString(R.string.class_create_text_empty));
            return;
        }
        ClassSpaceCreateActivity.startWithClassId(this, selectedClassIds.size() > 0 ? selectedClassIds.get(0) : "");
    }

    /**
     * 跳转到班级空间详情编辑页面
     * @param position item下标
     */
    private void openSpaceDetail(int position) {
        ClassSpaceListResult.SpaceListBean spaceListBean = spaceItems.get(position).getSpaceListBean();
        if (spaceListBean == null) {
            return;
        }

        // The bean's class list is read without a null check. One class opens the edit screen,
        // passing whether the signed-in user created the space; more than one opens the detail
        // screen; zero does nothing.
        int classCount = spaceListBean.getClassList().size();
        String spaceId = spaceListBean.getId();
        if (classCount == 1) {
            String createdUserId = spaceListBean.getCreateUserId();
            String userId = UserManager.getUserInfo().getUserId();
            String spaceName = spaceListBean.getName();
            ClassSpaceCreateActivity.startWithEditMode(ClassSpaceActivity.this, spaceId, userId.equals(createdUserId), spaceName);

        } else if (classCount > 1) {
            ClassSpaceCreateActivity.startWithDetailMode(ClassSpaceActivity.this, spaceId, spaceListBean.getName());

        }
    }
}
