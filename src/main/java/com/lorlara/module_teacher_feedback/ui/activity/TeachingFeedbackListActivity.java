/*
 * Shows the teacher's teaching-feedback entries as a paged list, grouped under date header rows,
 * filtered by scope (own or all) and by the selected classes. Startup registers for events, reads
 * an optional class id from the intent, sets up the views, and starts a service whose class-list
 * event fills classList, chooses the selection and loads the first page. Later reloads come from
 * the scope tabs, the class dialog, pull-to-refresh, load-more, retry and refresh events. All of
 * them go through loadFeedbackList, which shares items, dateKeys, currentPage and pageSize with
 * showFeedbackList. The draft count is fetched separately and shown on its own panel.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.bean.event.RefreshTeachingFeedbackListEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.widget.dialog.ClassTeacherSelectDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.SwitchButton;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackListRequest;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackDraftNumResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;
import com.lorlara.module_teacher_feedback.bean.event.RefreshTeachingFeedbackDraftListEvent;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackListAdapter;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教学网评列表
 */
@Route(path = "/teacher_feedback/TeachingFeedbackListActivity")
public class TeachingFeedbackListActivity extends BaseActivity {

    /**
     * Intent key for one class id; parseIntent makes a non-empty value the initial selection
     * before the class list arrives.
     */
    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";    //传入选中的班级

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.switchButton)
    SwitchButton mSwitchButton;
    @BindView(R2.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R2.id.rv_teaching_feedback)
    RecyclerView mRvTeachingFeedback;
    @BindView(R2.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.ln_draft)
    LinearLayout mLnDraft;
    @BindView(R2.id.tv_draft_num)
    TextView mTvDraftNum;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    private TeachingFeedbackListAdapter adapter;
    private ClassTeacherSelectDialog classSelectDialog;

    private int scope = 0;              //筛选范围 0我的，1全部
    /**
     * Dates that already have a header row, across every page loaded since the last refresh. Only
     * the keys matter; each value is an empty string.
     */
    private HashMap<String, String> dateKeys = new HashMap<>();
    /**
     * Rows the adapter was built with: date headers interleaved with feedback rows. Click handlers
     * index into it by adapter position, so it must hold the same rows the adapter shows.
     */
    private List<TeachingFeedbackItem> items = new ArrayList<>();
    /**
     * Sent as the page size and compared with each response's length to tell whether more pages
     * remain.
     */
    private int pageSize = 10;
    /**
     * Next page to request. It starts at 1 and goes up after every successful response, so it is 2
     * right after the first page is shown.
     */
    private int currentPage = 1;

    private List<ClassListBean.ListBean> classList = new ArrayList<>();              //所有班级列表
    private List<String> selectedClassIds = new ArrayList<>();  //选中班级ids
    private boolean hasReadingClass = true;                  //是否有班级在读

    public static final int SCOPE_MINE = 0;  //0我的
    public static final int SCOPE_ALL = 1;  //1全部

    /**
     * Runs the delayed status change in showFeedbackList; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_list;
    }

    /**
     * Registration comes before getClassList, so the subscriber is in place when the service posts
     * its result. The intent is parsed before that, so onClassListLoaded sees the requested class.
     * The adapter is created here, and every later load depends on it.
     */
    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        parseIntent();
        initStatusView();
        initRefreshLayout();
        initRecyclerView();
        initSwitchButton();
        getClassList();
        loadDraftCount();
    }

    @Override
    protected void initIntentData() {
        // Same class checks as the empty-view button apply here.
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                openCreateFeedback();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed status change so it cannot run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void initSwitchButton() {
        // Tab value 0 maps to SCOPE_MINE and 1 to SCOPE_ALL; each switch reloads from page 1 and
        // stores the new scope, and other values are ignored.
        mSwitchButton.setOnCheckListener(new SwitchButton.OnSwitchCheckListener() {
            @Override
            public void onTabSelected(int value) {
                mStatusView.showStatus(1);
                switch (value) {
                    case 0:
                        loadFeedbackList(true, SCOPE_MINE);
                        break;
                    case 1:
                        loadFeedbackList(true, SCOPE_ALL);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openCreateFeedback() {
        if (classList == null) {
            return;
        }
        // Blocked when there is no class in reading or when the list is empty; a toast explains
        // this.
        if (!hasReadingClass || classList.size() == 0) {
            ToastUtils.showShort(R.string.teaching_feedback_class_none_text);
            return;
        }

        // Passes the first selected class id, or an empty string when nothing is selected.
        TeachingFeedbackCreateActivity.start(this, selectedClassIds.size() > 0 ? selectedClassIds.get(0) : "");
    }

    private void showClassSelectDialog() {
        // Nothing to choose from until the class list has loaded.
        if (classList == null || classList.size() == 0) {
            return;
        }

        classSelectDialog = new ClassTeacherSelectDialog(this, classList);
        classSelectDialog.setOnConfirmListener(new ClassTeacherSelectDialog.OnTeacherSelectListener() {
            @Override
            public void onConfirm(List<ClassListBean.ListBean> allList, List<ClassListBean.ListBean> selectedList) {
                // The dialog's full list replaces classList, and selectedClassIds is rebuilt from
                // the confirmed entries, before the list reloads from page 1 in the current scope.
                selectedClassIds.clear();
                classList.clear();
                classList.addAll(allList);
                for (int i = 0; i < selectedList.size(); i++) {
                    selectedClassIds.add(selectedList.get(i).getClassId());
                }
                updateClassNameText(selectedList);
                mStatusView.showStatus(1);
                loadFeedbackList(true, scope);
            }
        });
        classSelectDialog.show();
    }

    /**
     * Picks the title from the count of selected ids. With exactly one id it shows grade, a space
     * and class. When the count equals the class count it shows the all-classes title, otherwise
     * the partial title. Example: 3 classes with 2 selected gives the partial title.
     */
    private void updateClassNameText(List<ClassListBean.ListBean> selectedList) {
        String selectedName;
        if (selectedClassIds.size() == 1) {
            selectedName = selectedList.get(0).getGradeName() + " " + selectedList.get(0).getClassName();
        } else if (selectedClassIds.size() == classList.size()) {
            selectedName = getString(R.string.all_class_title);
        } else {
            selectedName = getString(R.string.class_part_title);
        }
        mTvClassName.setText(selectedName);
    }

    private void getClassList() {
        // The result arrives later as a GetTeacherClassListSuccessEvent carrying the type set
        // here; onGetClassListSuccessEvent filters on that type.
        Intent serviceIntent = new Intent(this, GetTeacherClassListService.class);
        serviceIntent.putExtra(GetTeacherClassListService.EXTRA_TYPE_KEY, GetTeacherClassListService.TYPE_TEACHING_FEEDBACK_LIST);
        startService(serviceIntent);
    }

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // An absent or empty class id leaves the selection empty, and onClassListLoaded then
        // selects every class.
        if (bundle != null && bundle.containsKey(EXTRA_SELECTED_CLASS_ID)) {
            String classId = bundle.getString(EXTRA_SELECTED_CLASS_ID);
            if (!TextUtils.isEmpty(classId)) {
                selectedClassIds.add(classId);
            }
        }
    }

    /**
     * Marks only the first class in classList whose id is selected and titles the view with grade
     * and class joined without a space. If no class matches, the all-classes title is shown while
     * selectedClassIds keeps its ids.
     */
    private void selectCurrentClass() {
        String title = getString(R.string.all_class_title);
        for (int i = 0; i < classList.size(); i++) {
            String masterClassId = classList.get(i).getClassId();
            if (selectedClassIds.contains(masterClassId)) {
                title = classList.get(i).getGradeName() + classList.get(i).getClassName();
                classList.get(i).setSelect(true);
                break;
            }
        }
        mTvClassName.setText(title);
    }

    /**
     * Rebuilds the selection as every loaded class and flags each as selected; an empty classList
     * leaves no ids.
     */
    private void selectAllClasses() {
        selectedClassIds.clear();
        for (int i = 0; i < classList.size(); i++) {
            classList.get(i).setSelect(true);
            selectedClassIds.add(classList.get(i).getClassId());
        }
    }

    /**
     * 打开
     */
    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, TeachingFeedbackListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward and
        // the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SELECTED_CLASS_ID, classId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 班级列表加载完成
     */
    private void onClassListLoaded(GetTeacherClassListSuccessEvent event) {
        if (event == null) {
            return;
        }
        // On failure, the status view gets 3 for a network error and 2 otherwise, and no list load
        // starts.
        if (!event.isGetClassListSuccess()) {
            mStatusView.showStatus(event.isNetworkError() ? 3 : 2);
            return;
        }
        classList.clear();
        classList.addAll(event.getAllClassList());
        hasReadingClass = event.isExistReadingClass();

        // An id from the intent narrows the selection; with none, every class is selected and its
        // id collected.
        if (selectedClassIds.size() > 0) {
            //指定班级
            selectCurrentClass();
        } else {
            //默认全选
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setSelect(true);
                selectedClassIds.add(classList.get(i).getClassId());
            }
        }

        //加载网评列表
        loadFeedbackList(false, scope);

    }

    /**
     * 订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetTeacherClassListSuccessEvent event) {
        if (event == null) {
            return;
        }

        // The service serves other screens too, so only events of this screen's type are handled.
        if (GetTeacherClassListService.TYPE_TEACHING_FEEDBACK_LIST.equals(event.getType())) {
            onClassListLoaded(event);
        }
    }

    /**
     * 刷新草稿箱
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTeachingFeedbackDraftList(RefreshTeachingFeedbackDraftListEvent event) {
        loadDraftCount();
    }

    /**
     * 刷新网评列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTeachingFeedbackList(RefreshTeachingFeedbackListEvent event) {
        // Resets the selection to every class, reloads page 1 in the current scope, refetches the
        // draft count and resets the title to match.
        selectAllClasses();
        //重置刷新列表
        loadFeedbackList(true, scope);
        loadDraftCount();
        mTvClassName.setText(getString(R.string.all_class_title));
    }

    @OnClick({R2.id.tv_class_name, R2.id.ln_draft})
    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view are dropped.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_class_name) {
            showClassSelectDialog();
        } else if (id == R.id.ln_draft) {
            TeachingFeedbackDraftListActivity.start(this);
        }
    }

    /**
     * 加载草稿数量
     */
    private void loadDraftCount() {
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/draft_count").baseUrl(AppConfig.vschoolBaseUrl);
        // The request body is the JSON form of an empty string.
        request.params("data", GsonUtils.toJson(""));
        addDisposable(request.execute(new SimpleCallBack<TeachingFeedbackDraftNumResult>() {
            @Override
            public void onSuccess(TeachingFeedbackDraftNumResult t) {
                // A positive count shows the panel with the number; zero or below hides it.
                if (t.getCount() > 0) {
                    mLnDraft.setVisibility(View.VISIBLE);
                    mTvDraftNum.setText(t.getCount() + "");
                } else {
                    mLnDraft.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so the panel keeps its previous state.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }

    /**
     * 加载网评列表
     */
    private void loadFeedbackList(boolean isRefresh, int newScope) {
        // Stored so later load-more, pull-to-refresh and dialog reloads reuse the same scope.
        this.scope = newScope;
        // The empty view stays off while a request is pending; showFeedbackList turns it back on
        // after a response.
        adapter.setUseEmpty(false);
        // A refresh empties the rows and date headers and restarts at page 1, and notifies the
        // adapter so the old rows vanish before the response arrives.
        if (isRefresh) {
            items.clear();
            dateKeys.clear();
            currentPage = 1;
            pageSize = 10;
            adapter.notifyDataSetChanged();
        }
        TeachingFeedbackListRequest requestBean = new TeachingFeedbackListRequest();
        requestBean.setClassIds(selectedClassIds);
        requestBean.setPerPage(pageSize);
        requestBean.setCurrentPage(currentPage);
        requestBean.setScope(newScope);
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/list").baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<TeachingFeedbackListResult>() {
            @Override
            public void onSuccess(TeachingFeedbackListResult t) {
                showFeedbackList(t);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Ends both the pull-to-refresh and the load-more as failed.
                mSmartRefreshLayout.finishRefresh(false);
                adapter.getLoadMoreModule().loadMoreFail();
                // The status view changes only when the first page failed; a later page's failure
                // keeps the rows already shown.
                if (currentPage == 1) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    private void showFeedbackList(TeachingFeedbackListResult result) {
        // Once the bindings are cleared these views are null, and a late response is dropped.
        if (mSmartRefreshLayout == null) {
            return;
        }

        adapter.setUseEmpty(true);

        mSmartRefreshLayout.finishRefresh();

        // A missing list still ends the refresh above but adds nothing and leaves the page number
        // unchanged.
        if (result == null || result.getList() == null) {
            return;
        }

        //按日期分组，遇到新日期时先插入日期标题item
        List<TeachingFeedbackItem> newData = new ArrayList<>();

        // A header is added only for a date not seen since the last refresh. Example: page 1 holds
        // two Monday entries and one Tuesday entry, which gives Monday, e1, e2, Tuesday, e3. A
        // page 2 entry from Tuesday then gets no new header.
        for (int i = 0; i < result.getList().size(); i++) {
            String dateKey = TimeUtils.formatDateWeek(result.getList().get(i).getCreateTime());
            TeachingFeedbackListResult.ListBean bean = result.getList().get(i);
            TeachingFeedbackItem workItem = new TeachingFeedbackItem(bean);
            if (!dateKeys.containsKey(dateKey)) {
                TeachingFeedbackItem dateItem = new TeachingFeedbackItem(dateKey);
                dateKeys.put(dateKey, "");
                newData.add(dateItem);
            }
            newData.add(workItem);
        }

        // Counts the page as loaded even if it was empty, so the next load-more asks for the
        // following page.
        currentPage++;
        adapter.addData(newData);

        // A full page means more may follow, and a short page ends load-more. A page longer than
        // pageSize matches neither branch.
        if (result.getList().size() == pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getList().size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // Runs only for the first page: status 4 when the adapter has no rows, otherwise status 5
        // after 700 ms.
        if (currentPage == 2) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                handler.postDelayed(() -> mStatusView.showStatus(5), 700);
            }
        }
    }

    private void initRecyclerView() {
        // Must be created before any load, since loadFeedbackList uses the adapter.
        adapter = new TeachingFeedbackListAdapter(items);
        mRvTeachingFeedback.setLayoutManager(new LinearLayoutManager(this));
        mRvTeachingFeedback.setAdapter(adapter);
        mRvTeachingFeedback.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(12), getResources().getColor(R.color.gray_FFF5F5F5)));

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested after a 500 ms delay, using the already advanced
                // currentPage and the stored scope.
                mRvTeachingFeedback.postDelayed(() -> loadFeedbackList(false, scope), 500);
            }
        });
        /**
         * 详情入口
         */
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }

            // Date header rows carry no list bean and are ignored.
            TeachingFeedbackListResult.ListBean bean = items.get(position).getListBean();
            if (bean == null) {
                return;
            }

            int type = bean.getType();
            // Type 1 opens the preview screen and type 2 opens the detail screen with auth
            // parameters added to the template URL. Any other type does nothing.
            if (type == 1) {
                //传统，打开网评预览页
                TeachingFeedbackPreviewActivity.start(this, true, bean.getId());
            } else if (type == 2) {
                //问卷，打开问卷结果页
                String url = bean.getTemplateUrl();
                String id = bean.getId();
                String title = bean.getTitle();
                TeachingFeedbackDEDetailActivity.start(this, UrlUtils.appendAuthParams(url), id, title);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            // Only the read-count child view reacts, opening the reading-situation screen for that
            // entry.
            TeachingFeedbackListResult.ListBean bean = items.get(position).getListBean();
            if (bean == null) {
                return;
            }
            if (view.getId() == R.id.tv_read_num) {
                //查看阅读情况
                TeachingFeedbackSituationActivity.start(this, bean.getId());
            }
        });
    }

    private void initStatusView() {
        mStatusView.setEmptySuggestHide(false);
        mStatusView.setEmptyBtnHide(false);
        // The empty view's button opens the create screen, with the same class checks as the
        // toolbar.
        mStatusView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateFeedback();
            }
        });
        // Retry also resets the selection to every class and refetches the draft count, whatever
        // the cause of the failure.
        mStatusView.setOnRetryClickListener(view -> {
            // The class list is re-requested only if it never loaded. Its result then triggers its
            // own load, so the list is loaded here only when the class list is already there.
            if (classList == null || classList.size() == 0) {
                // 重新加载班级列表
                getClassList();
            }

            // 重置班级选中为全部
            selectAllClasses();

            // 刷新列表
            if (classList.size() > 0) {
                loadFeedbackList(true, scope);
            }

            // 重新加载草稿数量
            loadDraftCount();

        });
    }

    private void initRefreshLayout() {
        // Pull-to-refresh reloads from page 1 with the classes and scope already chosen.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadFeedbackList(true, scope);
        });
    }
}
