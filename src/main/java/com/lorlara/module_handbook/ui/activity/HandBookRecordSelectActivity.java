/*
 * Lets the user pick up to 30 growth records for a handbook, either for a new handbook or, when a
 * handbook ID is passed in, for an existing one in edit mode. Startup registers on the event bus,
 * reads the intent, wires retry, pull-to-refresh and the adapter, then fetches the teacher service
 * status plus either the handbook detail (edit) or the first page of records. Records arrive from
 * the server page by page, downward through load-more and upward through up-fetch. Selection lives
 * in selectedRecords, keyed by object ID, and is re-applied to every page that loads. Confirming
 * sorts the selection by time and hands the request on to HandBookCompleteInfoActivity.
 */
package com.lorlara.module_handbook.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.request.GrowthRecordListRequest;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshGrowthRecordListEvent;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.R2;
import com.lorlara.module_handbook.api.request.GrowthHandBookCreateRequest;
import com.lorlara.module_handbook.summary.GrowthRecordListConverter;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;
import com.lorlara.module_handbook.ui.widget.popup.GrowthRecordFilterPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手册记录选择页
 */

public class HandBookRecordSelectActivity extends BaseActivity {


  public static final String EXTRA_HAND_BOOK_ID = "EXTRA_HAND_BOOK_ID";
  @BindView(R2.id.rl_toolbar)
  RelativeLayout mRlToolbar;
  @BindView(R2.id.ln_jumpToFilterActivity)
  LinearLayout mLnJumpToFilterActivity;
  @BindView(R2.id.tv_filter)
  TextView mTvFilter;
  @BindView(R2.id.iv_down_arrow)
  ImageView mIvDownArrow;
  @BindView(R2.id.tv_filter_num)
  StateButton mTvFilterNum;
  @BindView(R2.id.tv_selectNum)
  TextView mTvSelectNum;
  @BindView(R2.id.tv_sure)
  TextView mTvSure;
  @BindView(R2.id.ln_unable_edit)
  LinearLayout mLnUnableEdit;
  @BindView(R2.id.rv_handbookRecord)
  RecyclerView mRvHandbookRecord;
  @BindView(R2.id.tv_unable_edit)
  TextView mTvUnableEdit;
  @BindView(R2.id.btn_close)
  ImageView mBtnClose;
  @BindView(R2.id.swipeRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  /**
   * Backing list handed to the adapter; click positions are used as indexes into it.
   */
  private List<GrowthRecordListResult.ListBean> records = new ArrayList<>();
  /**
   * Selection source of truth, keyed by object ID, so re-loading the same record after a refresh
   * cannot add it twice; it is kept across refreshes and filter changes.
   */
  private Map<String, GrowthHandBookCreateRequest.RecordListBean> selectedRecords = new HashMap<>();
  /**
   * Kept in step with selectedRecords by toggleRecordSelection and reset to the map size after the
   * edit-mode detail load.
   */
  private int selectedCount = 0;
  @BindView(R2.id.statusView)
  StatusView mStatusView;
  private GrowthRecordAdapter adapter;
  private int maxSelectCount = 30;
  private boolean isEditMode = false;
  /**
   * Next page for load-more (downward); reset to 1 on every refresh.
   */
  private int loadMorePage = 1;
  private int pageSize = 10;
  private int filterStartTime = 0;
  private List<String> filterObjectTypes = new ArrayList<>();
  /**
   * True only from a filter change until the first response comes back: that request carries the
   * date, and updatePagingInfo re-centres paging on the page the server returns.
   */
  private boolean hasDateFilter = false;
  /**
   * Next earlier page for up-fetch; 0 means no earlier page remains, which also re-enables
   * pull-to-refresh.
   */
  private int upFetchPage = 0;
  /**
   * Counts pages that came back with no items; at 3 it ends load-more in finishLoading.
   */
  private int emptyPageCount = 0;
  private String handBookId;
  /**
   * Built up across the screen; in edit mode it is replaced by the server's copy in
   * onHandBookDetailLoaded.
   */
  private GrowthHandBookCreateRequest handBookRequest = new GrowthHandBookCreateRequest();
  private TeacherServiceListResult teacherService;

  public static void start(Context context) {
    context.startActivity(new Intent(context, HandBookRecordSelectActivity.class));
  }

  /**
   * Passing a handbook ID makes parseIntent switch the screen into edit mode.
   */
  public static void start(Context context, String handbookId) {
    Intent starter = new Intent(context, HandBookRecordSelectActivity.class);
    starter.putExtra(EXTRA_HAND_BOOK_ID, handbookId);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.handbook_activity_handbook_record_select;
  }


  /**
   * Order matters: parseIntent must set isEditMode before getData picks a path, and initAdapter
   * must run before any load callback touches the adapter.
   */
  @Override
  protected void initView2() {
    EventBus.getDefault().register(this);
    parseIntent();
    setupRetry();
    setupRefresh();
    initAdapter();
    getData();
  }

  /**
   * A pull reloads from page one; hasDateFilter is left alone, so the date filter is applied again
   * only if a filter change is still waiting for its first response.
   */
  private void setupRefresh() {
    // 下拉刷新
    mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadRecords(true, false));
  }

  /**
   * Back goes through the same exit confirmation as the close button, so the selection is not
   * dropped without asking.
   */
  @Override
  public void onBackPressed() {
    showExitConfirm();
  }

  /**
   * Balances the register in initView2 so this activity stops receiving filter events.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }


  /**
   * Handles only type-3 events, the type showFilterPopup hands to the popup. Badge count example:
   * types ["photo","examReport"] with a non-zero start time give 2 + 1 - 1 = 2. hasDateFilter is
   * set even when the start time is 0; the request date is then 0 anyway.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshGrowthMediaList(RefreshGrowthRecordListEvent event) {

    if (event != null && event.getType() == 3) {

      filterStartTime = event.getStartTime();
      if (event.getObjectTypeList() != null) {
        filterObjectTypes = event.getObjectTypeList();
      }
      int filterCount = filterObjectTypes.size();
      if (filterStartTime != 0) {
        filterCount++;
      }
      //不包括测评月报筛选
      if (filterObjectTypes.contains("examReport")) {
        filterCount--;
      }
      updateFilterState(filterCount);
      hasDateFilter = true;
      mStatusView.showStatus(1);
      loadRecords(true, false);
    }
  }

  /**
   * Retry re-runs the whole startup fetch, including the service status.
   */
  private void setupRetry() {
    mStatusView.setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getData();
      }
    });
  }

  /**
   * In edit mode the record list is loaded only after the handbook detail arrives, so the existing
   * selection is known before pages are marked.
   */
  private void getData() {
    loadServiceStatus();
    if (isEditMode) {
      loadHandBookDetail();
    } else {
      loadRecords(true, false);
    }
  }

  /**
   * After a date filter the server may return a page other than 1; e.g. currentPage 5 sets
   * upFetchPage 4 and loadMorePage 6, overriding the increment made in onRecordsLoaded. Later
   * responses leave paging alone.
   */
  private void updatePagingInfo(GrowthRecordListResult result) {
    if (hasDateFilter) {
      hasDateFilter = false;
      upFetchPage = result.getCurrentPage() - 1;
      loadMorePage = result.getCurrentPage() + 1;
    }

  }


  /**
   * A null or empty ID keeps create mode; refreshSelectedCount draws the initial zero count and
   * the unselected state of the confirm button.
   */
  private void parseIntent() {
    if (getIntent() == null) {
      return;
    }

    handBookId = getIntent().getStringExtra(EXTRA_HAND_BOOK_ID);
    if (!TextUtils.isEmpty(handBookId)) {
      isEditMode = true;
    }
    refreshSelectedCount();
  }


  /**
   * Rapid repeat clicks are dropped before any action runs.
   */
  @OnClick({R2.id.btn_close, R2.id.ln_jumpToFilterActivity, R2.id.tv_sure})
  public void onViewClicked(View view) {
    if(com.lorlara.library_common.utils.ClickUtils.isFastClick(view)){
      return;
    }
    final int id = view.getId();
    if (id == R.id.btn_close) {
      showExitConfirm();

    } else if (id == R.id.ln_jumpToFilterActivity) {
      showFilterPopup();

    } else if (id == R.id.tv_sure) {
      submitSelection();

    }
  }


  /**
   * Adding is refused at the limit: with selectedCount 30, tapping an unselected record only shows
   * the toast. Removing is always allowed. The row is redrawn alone, and change animations are
   * turned off in initAdapter.
   */
  private void toggleRecordSelection(int position) {
    GrowthRecordListResult.ListBean recordsBean = records.get(position);
    final boolean isSelected = recordsBean.isSelect();
    if (!isSelected) {
      if (selectedCount >= maxSelectCount) {
        ToastUtils.showShort(getString(R.string.hand_book_max_select_record, maxSelectCount));
        return;
      }

      final GrowthHandBookCreateRequest.RecordListBean selectRecordsBean = new GrowthHandBookCreateRequest.RecordListBean();
      selectRecordsBean.setObjectId(recordsBean.getObjectId());
      selectRecordsBean.setObjectType(recordsBean.getObjectType());
      selectRecordsBean.setObjectTime(recordsBean.getTime());
      selectedCount++;
      selectedRecords.put(recordsBean.getObjectId(), selectRecordsBean);

    } else {
      selectedCount--;
      selectedRecords.remove(recordsBean.getObjectId());
    }
    refreshSelectedCount();
    records.get(position).setSelect(!isSelected);

    adapter.notifyItemChanged(position);

  }

  /**
   * 更新选择的记录数刷新选择的事件
   */
  private void refreshSelectedCount() {
    // Clamps the count at zero before showing it; a non-zero count sets the confirm button's
    // selected state.
    if (selectedCount < 0) {
      selectedCount = 0;
    }
    mTvSelectNum.setText(getString(R.string.hand_book_check_num, selectedCount));
    mTvSure.setSelected(selectedCount != 0);
  }


  /**
   * Does nothing with an empty selection. Edit mode also carries the handbook ID, so the next
   * screen updates that handbook instead of creating one.
   */
  private void submitSelection() {
    if (selectedCount <= 0) {
      return;
    }

    if (isEditMode) {
      handBookRequest.setEditMode(true);
      handBookRequest.setHandbookId(handBookId);
    }

    List<GrowthHandBookCreateRequest.RecordListBean> recordList = collectSelectedRecords();

    // Map order is not defined, so the list is sorted ascending by objectTime before the time
    // range is taken.
    Collections.sort(recordList, new Comparator<GrowthHandBookCreateRequest.RecordListBean>() {

      @Override
      public int compare(GrowthHandBookCreateRequest.RecordListBean o1, GrowthHandBookCreateRequest.RecordListBean o2) {
        return o1.getObjectTime() - o2.getObjectTime();
      }
    });
    handBookRequest.setStudentId(UserManager.getStudentId());


    // The time range runs from the first to the last sorted record, e.g. times 300, 100, 200 give
    // start 100 and end 300. A default cover is set only for new handbooks; edit mode keeps the
    // server's.
    if (recordList != null && recordList.size() > 0) {
      handBookRequest.setStartTime(recordList.get(0).getObjectTime());
      handBookRequest.setEndTime(recordList.get(recordList.size() - 1).getObjectTime());
      if (!isEditMode) {
        handBookRequest.setCoverUrl("evaluate/picture/13b5790ac83fd629510bf13cf3bccdd1.png");
      }
    }

    handBookRequest.setRecordList(recordList);
    HandBookCompleteInfoActivity.start(HandBookRecordSelectActivity.this, 2, handBookRequest);
  }


  /**
   * Cancel only dismisses the dialog; confirm finishes the activity without saving the selection.
   */
  private void showExitConfirm() {
    MessageDialog.Builder builder = new MessageDialog.Builder(this);
    builder.setMessage(getString(R.string.homework_finish_exit));
    builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
      @Override
      public void onClick(Dialog dialog, View view) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
    builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
      @Override
      public void onClick(Dialog dialog, View view) {
        finish();
      }
    });
    builder.create().show();
  }


  /**
   * Does nothing until loadServiceStatus has stored teacherService. The current filters go in as a
   * type-3 event so the popup can restore them. The arrow turns 0→180 on open and 180→360 on
   * dismiss, but only while it is visible, which means no filter count is shown.
   */
  private void showFilterPopup() {
    if (teacherService == null) {
      return;
    }
    RefreshGrowthRecordListEvent refreshGrowthRecordListEvent = new RefreshGrowthRecordListEvent();
    refreshGrowthRecordListEvent.setStartTime(filterStartTime);
    refreshGrowthRecordListEvent.setObjectTypeList(filterObjectTypes);
    refreshGrowthRecordListEvent.setType(3);
    GrowthRecordFilterPopup growthRecordFilterPopup = new GrowthRecordFilterPopup(this);
    growthRecordFilterPopup.restoreFilter(refreshGrowthRecordListEvent, teacherService, mRlToolbar);
    if (mIvDownArrow.getVisibility() == View.VISIBLE) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 0f, 180f);
      animator.setDuration(300);
      animator.start();

    }
    // The popup reports count changes here, so the badge updates while the popup is still open.
    growthRecordFilterPopup.setFilterCountListener(new GrowthRecordFilterPopup.FilterCountListener() {
      @Override
      public void onCountChanged(int filterCount) {
        updateFilterState(filterCount);
      }
    });
    growthRecordFilterPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (mIvDownArrow.getVisibility() == View.VISIBLE) {

          ObjectAnimator animator = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 180f, 360f);
          animator.setDuration(300);
          animator.start();

        }
      }
    });

  }

  /**
   * 更新筛选状态
   */
  private void updateFilterState(int filterCount) {
    if (filterCount > 0) {
      mTvFilterNum.setText(filterCount + "");
      mTvFilter.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
      mTvFilterNum.setVisibility(View.VISIBLE);
      mIvDownArrow.setVisibility(View.GONE);
    } else {
      mTvFilter.setTextColor(getResources().getColor(R.color.black_FF333333));
      mTvFilterNum.setVisibility(View.GONE);
      mIvDownArrow.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 获取e手册详情
   */
  private void loadHandBookDetail() {
    OnlyIDRequest onlyID = new OnlyIDRequest();
    onlyID.setId(handBookId);
    PostRequest eHandBookDetail = EasyHttp
        .post("v1/growth_handbook/get_e_handbook_detail");
    eHandBookDetail.params("data", GsonUtils.toJson(onlyID));

    addDisposable(eHandBookDetail.execute(new SimpleCallBack<String>() {
      @Override
      public void onError(com.zhouyou.http.exception.ApiException e) {

        // An error where isNetworkError() is true shows status 3; any other error shows status 2.
        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);

      }

      @Override
      public void onSuccess(String s) {
        onHandBookDetailLoaded(s);
      }
    }));


  }

  /**
   * On code 0 the server's request replaces handBookRequest and its records seed selectedRecords,
   * so the pages that load next show them as selected. Any other code goes to handleSaveError.
   */
  private void onHandBookDetailLoaded(String s) {
    {
      Type type = new TypeToken<ApiResult<GrowthHandBookCreateRequest>>() {

      }.getType();
      ApiResult<GrowthHandBookCreateRequest> result = GsonUtils.fromJson(s, type);
      int code = result.getCode();
      GrowthHandBookCreateRequest handBookDetailRequest = result.getData();
      if (code == 0) {
        handBookRequest = handBookDetailRequest;
        for (int i = 0; i < handBookDetailRequest.getRecordList().size(); i++) {
          GrowthHandBookCreateRequest.RecordListBean record = handBookDetailRequest.getRecordList().get(i);

          selectedRecords.put(record.getObjectId(), record);
        }
        selectedCount = selectedRecords.size();
        refreshSelectedCount();
        loadRecords(true, false);

      } else {
        handleSaveError(code, handBookDetailRequest);

      }
    }
  }

  /**
   * 获取当前选择的记录列表
   */
  private List<GrowthHandBookCreateRequest.RecordListBean> collectSelectedRecords() {
    List<GrowthHandBookCreateRequest.RecordListBean> recordList = new ArrayList<>();
    for (GrowthHandBookCreateRequest.RecordListBean record : selectedRecords.values()) {
      recordList.add(record);
    }
    return recordList;
  }


  /**
   * Code -5001 shows a toast saying the handbook was deleted, naming the relation (and, outside
   * English mode, the current child's name and the user name), then posts RefreshHandBooListEvent
   * and closes. Every other code shows status 2.
   */
  private void handleSaveError(int code, GrowthHandBookCreateRequest handBookMode) {
    if (code == -5001) {
      String relation = handBookMode.getRelation();
      String parentName = handBookMode.getUserName();
      String fatherName = UserManager.getCurrentChild().getName();
      if (LanguageUtils.isEnglishMode()) {
        ToastUtils.showShort("Fail to save, it has been deleted by " + relation + ".");
      } else {

        ToastUtils.showShort("保存失败,该手册已被" + fatherName + "的" + relation + parentName + "删除");
      }

      EventBus.getDefault().post(new RefreshHandBooListEvent());
      finish();
    } else {
      mStatusView.showStatus(2);
    }
  }


  /**
   * 加载记录列表
   *
   * @param refresh  是否是刷新
   * @param upFetach 是否向上加载前一页
   */
  final void loadRecords(boolean refresh, boolean upFetach) {
    if (refresh) {
      loadMorePage = 1;
      upFetchPage = 0;
      pageSize = 10;
    }

    final com.lorlara.library_base.api.request.GrowthRecordListRequest request = new GrowthRecordListRequest();
    request.setStudentId(UserManager.getStudentId());
    request.setPerPage(pageSize);
    request.setCurrentPage(upFetach ? upFetchPage : loadMorePage);
    request.setDate(hasDateFilter ? filterStartTime : 0);
    request.setObjectTypeList(filterObjectTypes);
    request.setDisplayAtHandbook(1);
    final PostRequest getStudentGrowthRecordList = EasyHttp
        .post("v2/growth_record/record_list");
    getStudentGrowthRecordList.params("data", GsonUtils.toJson(request));

    addDisposable(getStudentGrowthRecordList.execute(new SimpleCallBack<GrowthRecordListResult>() {
      @Override
      public void onSuccess(GrowthRecordListResult growthRecordList) {
        onRecordsLoaded(refresh, upFetach, growthRecordList);
      }

      // Clears whichever loading state could be active (up-fetch, refresh, load-more); the status
      // view is updated only while it is still showing.
      @Override
      public void onError(com.zhouyou.http.exception.ApiException e) {
        if (mStatusView.getVisibility() == View.VISIBLE) {
          mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
        }
        if (upFetach) {
          adapter.getUpFetchModule().setUpFetching(false);
        }
        mSmartRefreshLayout.finishRefresh();
        adapter.getLoadMoreModule().loadMoreFail();
      }
    }));

  }

  /**
   * Each page's items are marked from selectedRecords, so selections survive refreshes and filter
   * changes. Up-fetched pages go to the top and count upFetchPage down; other pages are appended
   * and count loadMorePage up. Exceptions are logged and swallowed.
   */
  private void onRecordsLoaded(boolean refresh, boolean upFetach, GrowthRecordListResult growthRecordList) {
    try {
      if (refresh) {
        records.clear();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
      }

      final GrowthRecordListConverter converter = new GrowthRecordListConverter();
      final List<GrowthRecordListResult.ListBean> growthRecords = converter.prepareItems(growthRecordList.getList());
      for (int i = 0; i < growthRecords.size(); i++) {
        GrowthRecordListResult.ListBean record = growthRecords.get(i);

        boolean isSelected = selectedRecords.containsKey(record.getObjectId());
        record.setSelect(isSelected);
      }

      if (upFetach) {
        upFetchPage--;
        //向上加载，插入到列表顶部
        adapter.addData(0, growthRecords);

      } else {
        loadMorePage++;
        adapter.addData(growthRecords);

      }

      updatePagingInfo(growthRecordList);
      if (growthRecordList.getList().size() == 0) {
        emptyPageCount++;
      }
      finishLoading(upFetach);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e("getStudentGrowthRecordList", e.toString());
    }
  }

  /**
   * Once three empty pages have been counted, load-more is ended and the counter resets; the
   * up-fetch path only clears its fetching flag. Pull-to-refresh stays off while earlier pages
   * remain, e.g. from upFetchPage 4 until pages 4 down to 1 have been inserted and upFetchPage
   * reaches 0.
   */
  private void finishLoading(boolean upFetach) {
    if (emptyPageCount >= 3) {
      if (upFetach) {
        adapter.getUpFetchModule().setUpFetching(false);
      } else {

        adapter.getLoadMoreModule().loadMoreEnd();
        emptyPageCount = 0;
      }
    } else {
      if (upFetach) {
        adapter.getUpFetchModule().setUpFetching(false);
      } else {

        adapter.getLoadMoreModule().loadMoreComplete();
      }
    }
    // The status view is updated only while it is still showing: status 4 for an empty list,
    // otherwise status 5.
    if (mStatusView.getVisibility() == View.VISIBLE) {

      if (adapter.getData().size() == 0) {
        mStatusView.showStatus(4);
      } else {

        mStatusView.showStatus(5);
      }
    }

    if (loadMorePage == 2) {
      mRvHandbookRecord.scrollBy(0, 0);
    }

    mSmartRefreshLayout.finishRefresh();


    if (upFetchPage > 0) {
      mSmartRefreshLayout.setEnableRefresh(false);
    } else {
      mSmartRefreshLayout.setEnableRefresh(true);
    }

  }
  /**
   * Posts to AppConfig.vschoolBaseUrl, not the default base URL. On code 0 the data becomes
   * teacherService, which showFilterPopup needs. Other codes show the server's msg, and request
   * errors are ignored, so the filter popup stays unavailable.
   */
  private void loadServiceStatus() {
    final OnlyStudentIDRequest request = new OnlyStudentIDRequest();
    request.setStudentId(UserManager.getStudentId());
    final PostRequest getMsTechOpenAtServiceStatus = EasyHttp
        .post("app/ms_tech/v1/parents/service/status")
        .baseUrl(AppConfig.vschoolBaseUrl)
        .params("data", GsonUtils.toJson(request));

    addDisposable(
        getMsTechOpenAtServiceStatus.execute(new SimpleCallBack<String>() {
      @Override
      public void onSuccess(String s) {
        try {
          JSONObject jsonObject = new JSONObject(s);
          int code = jsonObject.optInt("code");
          if (code == 0) {
            teacherService = GsonUtils.fromJson(jsonObject.optString("data"), TeacherServiceListResult.class);
          } else {
            ToastUtils.showShort(jsonObject.optString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(com.zhouyou.http.exception.ApiException e) {

      }
    }));
  }

  /**
   * Both a row click and a click on the row's container child toggle the same record.
   */
  private void initAdapter() {
    adapter = new GrowthRecordAdapter(records, true);
    mRvHandbookRecord.setLayoutManager(new LinearLayoutManager(HandBookRecordSelectActivity.this));
    mRvHandbookRecord.setAdapter(adapter);
    ((SimpleItemAnimator) mRvHandbookRecord.getItemAnimator()).setSupportsChangeAnimations(false);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        //选中点击的时间
        toggleRecordSelection(position);
      }
    });
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        final int id = view.getId();
        if (id == R.id.roundrelativeLayout_container) {
          //选中点击的时间
          toggleRecordSelection(position);
        }
      }
    });

    // Load-more waits 500 ms before requesting the next page.
    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        mRvHandbookRecord.postDelayed(() -> loadRecords(false, false), 500);

      }
    });
    adapter.getUpFetchModule().setUpFetchEnable(true);
    adapter.getUpFetchModule().setOnUpFetchListener(() -> {

      // With upFetchPage at 0 there is no earlier page, so nothing is requested.
      if (upFetchPage == 0) {
      } else {
        adapter.getUpFetchModule().setUpFetchEnable(true);
        mRvHandbookRecord.postDelayed(() -> loadRecords(false, true), 500);
      }
    });
  }


  }
