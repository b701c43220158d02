/*
 * Parent-side screen that shows the current child's avatar and name, a grid of commonly used
 * functions and a paged list of growth records, with popups for filtering and for switching child.
 * Loading begins in onLazyLoad, which sets isDataReady and calls loadHomeData. That method fetches
 * the service status, fills the function grid, keeps the result the filter popup needs and only
 * then requests the first record page. Reaching the bottom appends pages through
 * requestGrowthRecords; reaching the top after a date-filtered load prepends earlier pages through
 * loadPreviousRecords, with currentPage and previousPage tracking the two directions. EventBus
 * events arrive on the main thread and reapply filters, refresh the child header, replace the grid
 * or update unread counts; some of these handlers are ignored until isDataReady is set.
 */
package com.lorlara.module_handbook.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.request.GrowthRecordListRequest;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.CommonlyUsedBean;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.api.result.ServiceListResult;
import com.lorlara.library_base.api.result.SmartHardwareQrCodeBean;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.base.ResultCallback;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.bean.event.RefreshClassCommonlyEvent;
import com.lorlara.library_base.bean.event.RefreshGrowthRecordListEvent;
import com.lorlara.library_base.bean.event.RefreshStudentInfoEvent;
import com.lorlara.library_base.bean.event.RefreshSwitchChildrenEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.http.post.PostUtil;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.GetMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.dialog.QrCodeDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.popup.StudentListAdapter;
import com.lorlara.library_common.popup.ListHeightFitter;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.R2;
import com.lorlara.module_handbook.api.request.HandBookChildrenHomePageRequest;
import com.lorlara.module_handbook.summary.GrowthRecordListConverter;
import com.lorlara.module_handbook.ui.adapter.FunctionAdapter;
import com.lorlara.module_handbook.ui.adapter.GrowthRecordAdapter;
import com.lorlara.module_handbook.ui.widget.behavior.StudentGrowthRecordBehavior;
import com.lorlara.module_handbook.ui.widget.popup.GrowthRecordFilterPopup;
import com.lorlara.module_user.api.result.HandBookChildrenHomePageResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.base_result.HttpResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长记录列表fragment（家长端）
 */
@Route(path = "/handbook/GrowthRecordFragment")
public class GrowthRecordFragment extends BaseLazyFragment implements StudentGrowthRecordBehavior.OnScrollCallback {
    @BindView(R2.id.iv_scroll_top)
    ImageView mIvScrollTop;
    @BindView(R2.id.iv_down_arrow)
    ImageView mIvDownArrow;
    @BindView(R2.id.rv_common_function)
    RecyclerView mRvCommonFunction;
    @BindView(R2.id.rv_growth_record)
    RecyclerView mRvGrowthRecord;
    @BindView(R2.id.tv_edit_commonly)
    TextView mTvEditCommonly;
    @BindView(R2.id.tv_filter)
    TextView mTvFilter;
    @BindView(R2.id.tv_filter_num)
    StateButton mTvFilterNum;
    @BindView(R2.id.linear_commonly_rv)
    LinearLayout mLinearCommonlyRv;
    @BindView(R2.id.rela_empty)
    RelativeLayout mRelaEmpty;
    @BindView(R2.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.ln_jumpToFilterActivity)
    LinearLayout mLnJumpToFilterActivity;
    @BindView(R2.id.rl_top_avatar)
    RelativeLayout mRlTopContainer;
    @BindView(R2.id.ln_handbook_entrance)
    LinearLayout mLnEnterHandBook;
    @BindView(3559)
    CircleImageView mIvStudentAvatar;
    @BindView(R2.id.iv_growth_ic_down)
    ImageView mIv_growth_ic_down;
    @BindView(R2.id.tv_student_name)
    TextView mTvStudentName;
    @BindView(R2.id.ll_growthTitle)
    LinearLayout mLL_growthTitle;
    @BindView(R2.id.view_unread_count)
    View mViewUnreadCount;

    private GrowthRecordAdapter growthRecordAdapter;
    private FunctionAdapter functionAdapter;
    /**
     * Backing list for functionAdapter. showCommonlyUsed clears and refills it in place, so the
     * adapter keeps working on the same list object. Its "classMoment" entry, when present,
     * carries the class-moment unread badge.
     */
    private List<CommonlyUsedBean> commonlyUsedList = new ArrayList<>();

    /**
     * Column count for the common-function grid layout.
     */
    private int spanCount = 4;

    /**
     * Given to GrowthRecordAdapter at construction and read by position in the item click handlers
     * and in handleScrollToObject.
     */
    private List<GrowthRecordListResult.ListBean> growthRecordList = new ArrayList<>();
    /**
     * Read from the record list's CoordinatorLayout layout params in bindBehavior; it is null when
     * those params carry no behavior.
     */
    private StudentGrowthRecordBehavior behavior;

    /**
     * Child-switch popup. initChildSwitcher rebuilds it on every refreshStudentInfo call, so
     * showChildPopup shows the children list as it was at the last refresh.
     */
    private PopupWindow popupWindow;

    /**
     * Latest class-moment unread count taken from GetMomentNoticeNumberSuccessEvent. It is also
     * passed to the common-apply editor as "unreadDynamicCount".
     */
    private int momentNoticeNumber = 0;

    /**
     * True while a next-page request is in flight. onRecordScroll skips bottom loads while it is
     * set, and both the success and the error callbacks reset it.
     */
    private boolean isLoadingMore = false;
    /**
     * 是否正在加载之前的数据
     */
    private boolean isLoadingPrevious = false;
    /**
     * 是否已经开始加载数据，之前收到的事件不处理
     */
    private boolean isDataReady = false;
    /**
     * 加载成功后是否滚动到顶部
     */
    private boolean needScrollToTop = false;
    /**
     * 是否从我的小孩列表跳转
     */
    private boolean fromMyChildList = false;
    /**
     * 如果是按日期筛选跳转的，加载成功后滚动到对应日期的第一个item处
     */
    private boolean isFilterByDate = false;
    /**
     * Chooses where a banner tap leads: the handbook list with the create flag when true, the
     * student guide web page otherwise.
     */
    private boolean hasHandbook = false;

    /**
     * Next page to append. A refresh resets it to 1, each successful page adds one, and a
     * date-filtered load overwrites it with the page the server returned plus one.
     */
    private int currentPage = 1;
    /**
     * Page size sent with both next-page and previous-page requests; each refresh resets it to 10.
     */
    private int perPage = 10;
    /**
     * Date filter taken from RefreshGrowthRecordListEvent, where 0 means no date. It is sent as
     * the request date only while isFilterByDate is set, and a nonzero value adds one to the
     * filter badge count.
     */
    private int startTime = 0;
    private int endTime = 0;
    /**
     * Object types to filter by. It is replaced only when an event carries a non-null list, and it
     * is sent unchanged with every record request in both directions.
     */
    private List<String> objectTypeList = new ArrayList<>();
    /**
     * Service status from loadHomeData. The filter popup cannot open until this is set, because
     * its categories come from this result.
     */
    private TeacherServiceListResult teacherServiceListResult;
    /**
     * Earlier page to prepend next; 0 means there are none. Example: a date-filtered load that
     * lands on page 3 sets it to 2, then two loads at the top fetch pages 2 and 1 and leave it at
     * 0.
     */
    private int previousPage = 0;

    /**
     * 用于区别是是否为通用功能下的班级动态
     */
    private boolean hasClassMomentUnread = false;

    /**
     * Footer layout inflated in initHeaderAndFooter and kept here.
     */
    private View footerView;

    /**
     * Banner views; they stay null until showBannerHeader inflates the banner.
     */
    private ImageView bannerImage;
    private TextView childrenNameText;

    /**
     * Its pending callbacks and messages are all removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.handbook_fragment_growth_record;
    }

    @Override
    protected void initView() {
        // Registered before any loading starts and unregistered in onDestroy. Events can arrive
        // before onLazyLoad, which is why several handlers check isDataReady.
        EventBus.getDefault().register(this);

        bindBehavior(); // 绑定CoordinatorLayout控制行为

        // Builds the child-switch popup from the stored children list before the header is first
        // shown.
        initChildSwitcher();

        initStatusView(); // 初始化状态管理器视图（加载/错误/空数据）

        initRefresh(); // 初始化下拉刷新控件

        initCommonFunction(); // 初始化"常用功能"列表

        initRecordList(); // 初始化"成长记录"主列表
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // Set before the first load so that filter and unread-count events from now on are applied
        // instead of dropped.
        isDataReady = true;

        loadHomeData(true);
    }


    /**
     * 刷新 常用功能 item
     */
    public void refreshCommonlyItem(int position) {
        // Does nothing before initCommonFunction has created the adapter.
        if (functionAdapter == null) return;
        functionAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDestroy() {
        // Unregistering before the view goes away stops main-thread events from touching released
        // views; the handler is cleared for the same reason.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取动态数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMomentNoticeSuccess(GetMomentNoticeNumberSuccessEvent event) {
        // Only user type 1 is handled, and only after the first lazy load has run.
        if (UserManager.getUserAllInfo().getUserType() != 1)
            return;

        if (!isDataReady) return;
        momentNoticeNumber = event.getMomentNoticeNumberResult().getNoticeNumber();

        // The flag records whether the count went onto a grid cell. Example: with a count of 5 and
        // a "classMoment" cell in the grid, that cell gets the badge and the dot is hidden; with
        // no such cell, the dot below is shown instead.
        hasClassMomentUnread = false;
        if (functionAdapter != null && commonlyUsedList.size() > 0) {
            for (int i = 0; i < commonlyUsedList.size(); i++) {
                // Stops at the first "classMoment" entry and redraws just that cell through
                // refreshCommonlyItem.
                if (commonlyUsedList.get(i).getId().equals("classMoment")) {
                    commonlyUsedList.get(i).setUnreadCount(momentNoticeNumber);
                    hasClassMomentUnread = true;
                    refreshCommonlyItem(i);
                    break;
                }
            }
        }

        // 如果当前未读班级动态的数量大于0，并且不是配置的常用功能下的班级动态，则显示那个圆点
        mViewUnreadCount.setVisibility((momentNoticeNumber > 0 && !hasClassMomentUnread) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * 启动获取班级动态数量的服务
     */
    private void startMomentNoticeService() {
        // Called from showCommonlyUsed after every grid update, so the unread count is fetched
        // again whenever the grid changes.
        Intent intent = new Intent(getActivity(), GetMomentNoticeNumberService.class);
        getActivity().startService(intent);
    }

    /**
     * 更新列表数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGrowthRecordList(RefreshGrowthRecordListEvent event) {
        // Events that arrive before the first load or before the grid exists are dropped, and
        // their filter values are not kept.
        if (!isDataReady) return;
        if (event == null || functionAdapter == null) return;

        // Only events of other types reapply the filter here; ITEM_TYPE_SECOND and ITEM_TYPE_THIRD
        // events return before any state changes.
        if (event.getType() == GrowthRecordListConverter.ITEM_TYPE_SECOND ||
            event.getType() == GrowthRecordListConverter.ITEM_TYPE_THIRD)
            return;
        // Consumed by onLoadFinished after the next successful page, which scrolls the list back
        // to the top.
        needScrollToTop = true;
        fromMyChildList = event.isFromMyChildList();

        startTime = event.getStartTime();
        endTime = event.getEndTime();
        if (event.getObjectTypeList() != null)
            objectTypeList = event.getObjectTypeList();

        // Badge count is one per object type, plus one for a date and minus one when "examReport"
        // is among the types. Example: three types including "examReport" with a nonzero startTime
        // gives 3 + 1 - 1 = 3.
        int filterCount = objectTypeList.size();
        if (startTime != 0)
            filterCount++;
        // 如果筛选类型中包含考评报告，数量减1
        if (objectTypeList.contains("examReport"))
            filterCount--;

        updateFilterState(filterCount);

        // ITEM_TYPE_FIRST is also the type showFilterPopup puts on its event. The flag makes the
        // next request send startTime as its date and lets handleScrollToObject reposition the
        // list.
        if (event.getType() == GrowthRecordListConverter.ITEM_TYPE_FIRST) {
            isFilterByDate = true; // 标记一下当前筛选条件为日期字段，用来在列表加载成功后做滚动处理
        }
        reloadData(); // 重新加载数据
    }

    /**
     * 更新孩子头像、姓名
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStudentAvatar(RefreshStudentInfoEvent event) {
        // Rebuilds the child popup and redraws the header from UserManager whenever student info
        // changes elsewhere.
        refreshStudentInfo();
    }

    @OnClick({R2.id.ln_jumpToFilterActivity, R2.id.iv_scroll_top, R2.id.ln_handbook_entrance, R2.id.rela_edit_commonly, R2.id.rela_empty})
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view are dropped.
        if (ClickUtils.isFastClick(view))
            return;
        int id = view.getId();
        // The bundle is built for every click but only the two editor routes read it.
        Bundle bundle = new Bundle();
        bundle.putString("from_user_type", "parent");
        bundle.putInt("unreadDynamicCount", momentNoticeNumber);
        if (id == R.id.ln_jumpToFilterActivity) {
            // 显示成长记录筛选弹窗
            if (teacherServiceListResult == null)
                return;
            // The null check above keeps the popup closed until the service status has loaded.
            showFilterPopup();
        } else if (id == R.id.iv_scroll_top) {
            // The list jumps to the top and the behavior is told as well, so the collapsing header
            // matches the list position.
            mRvGrowthRecord.scrollToPosition(0);
            behavior.onScrollToTop();
        } else if (id == R.id.ln_handbook_entrance) {
            openHandbookList();
        } else if (id == R.id.rela_edit_commonly) { // 编辑常用功能
            // The edit entry and the empty-grid placeholder both open the same common-apply editor
            // with the same bundle.
            Router.navigateWithBundle("/classregister/EditCommonApplyActivity", bundle);
        } else if (id == R.id.rela_empty) {
            Router.navigateWithBundle("/classregister/EditCommonApplyActivity", bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 页面停止时暂停播放语音
        AudioPlayManager.getInstance().pause();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.dTag("onFragmentResume", "onFragmentResume");
        // Runs each time the fragment becomes visible, so a child switched on another screen shows
        // up in the header.
        refreshStudentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClassCommonlyEvent(RefreshClassCommonlyEvent event) {
        // Replaces the grid with the event's list for user type 1 only; showCommonlyUsed then
        // starts the unread-count service again.
        if (UserManager.getUserAllInfo().getUserType() == 1) {
            showCommonlyUsed(event.getBean());
        }
    }


    /**
     * 我的小孩列表弹窗
     */
    private void initChildSwitcher() {
        // Rebuilds the popup from the stored children list. Name, avatar and id lists are built in
        // the same order, so index i in each list refers to the same child.
        List<MyChildrenMiniListResult.ListBean> list = UserManager.getChildrenList();
        List<String> stringName = new ArrayList<>();
        List<String> stringAvatar = new ArrayList<>();
        List<String> stringId = new ArrayList<>();
        for (Object s : list.toArray()) {
            MyChildrenMiniListResult.ListBean bean = (MyChildrenMiniListResult.ListBean) s;
            stringName.add(bean.getName());
            stringId.add(bean.getId());
            // Avatar paths are prefixed with a fixed CDN base URL before the adapter receives
            // them.
            stringAvatar.add("https://cdn.school.example/" + bean.getAvatar());
        }
        List<String> emptyList = new ArrayList<>();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_listview, null);
        LinearLayout linearLayout = contentView.findViewById(R.id.ll_container);
        ListView listView = contentView.findViewById(R.id.lv_popListView);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter also gets the currently selected student id.
        StudentListAdapter adapter = new StudentListAdapter(stringName,
                stringAvatar, stringId, emptyList, UserManager.getStudentId(), mContext);
        listView.setAdapter(adapter);
        ListHeightFitter listHelper = new ListHeightFitter();
        LogUtils.dTag("messageClick", "setListView");
        listHelper.fitListHeight(listView, linearLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The position indexes the list captured when the popup was built, which matches
                // the adapter rows because both came from the same loop.
                MyChildrenMiniListResult.ListBean bean = list.get(position);
                switchChild(bean.getId());
            }
        });

        // Created as focusable, so the popup takes touch focus while it is showing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));// 设置背景，不然外部点击不会消失
        popupWindow.setOutsideTouchable(true);
        // Replaces the first background with a transparent ColorDrawable. A background stays set,
        // which the comment above says outside taps need in order to dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    private void initRefresh() {
        // Pull-to-refresh reloads everything with refresh true, which resets paging. The spinner
        // is stopped by onLoadFinished or by the failure path in loadHomeData.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadHomeData(true));
    }

    /**
     * 初始化状态管理器视图（加载/错误/空数据）
     */
    private void initStatusView() {
        // The platform name in the empty message is chosen by LanguageUtils.isVSchool.
        mStatusView.setEmptyMessage(getString(R.string.message_empty_title,
                LanguageUtils.isVSchool() ? getString(R.string.vschool_platform)
                        : getString(R.string.camps_platform)));
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs a full reload, including the service status request.
                loadHomeData(true);
            }
        });
        mStatusView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The empty-state button opens child binding with EXTRA_FROM_MY_CHILDREN set to
                // false.
                bundle.putBoolean("EXTRA_FROM_MY_CHILDREN", false);
                Router.navigateWithBundle("/user/ChildrenBindActivity", bundle);
            }
        });
    }

    private void openHandbookList() {
        Bundle bundle = new Bundle();
        // This entrance opens the handbook list with the create flag false; a banner tap opens it
        // with true.
        bundle.putBoolean("extra_create_handbook", false);
        Router.navigateWithBundle("/handbook/HandBookListActivity", bundle);
    }


    /**
     * 初始化常用功能列表
     */
    private void initCommonFunction() {
        functionAdapter = new FunctionAdapter(commonlyUsedList);
        mRvCommonFunction.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // Change animations are turned off just below, so notifyItemChanged from badge updates
        // redraws the cell without a cross-fade.
        mRvCommonFunction.setAdapter(functionAdapter);
        ((SimpleItemAnimator) mRvCommonFunction.getItemAnimator()).setSupportsChangeAnimations(false);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item fields are copied into a CustomBean for the web view. The bean's URL
                // gets extra parameters through UrlUtils.appendParams, while openModuleByType is
                // passed the raw url.
                String id = commonlyUsedList.get(position).getId();
                String url = commonlyUsedList.get(position).getUrl();
                WebViewBean bean = new WebViewBean();
                ServiceListResult.CustomBean custom = new ServiceListResult.CustomBean();
                custom.setId(commonlyUsedList.get(position).getId());
                custom.setName(commonlyUsedList.get(position).getName());
                custom.setIcon(commonlyUsedList.get(position).getIcon());
                custom.setType(commonlyUsedList.get(position).getType());
                custom.setUrl(UrlUtils.appendParams(url, true));
                custom.setDisplayMode(commonlyUsedList.get(position).getDisplayMode());
                bean.setCusApplicationBean(custom);
                // "msTransportCode" shows a loading state and requests a QR code; every path in
                // showQrCodeDialog dismisses that loading state again.
                if (id.equals("msTransportCode")) {
                    showLoading();
                    showQrCodeDialog();
                } else {
                    GrowthRecordListConverter.openModuleByType(id, url, bean);
                }

            }
        });
    }

    private void showQrCodeDialog() {
        // When offline, the loading state is cleared and a toast is shown before any request is
        // made.
        if (!NetworkUtils.isConnected()) {
            dismissLoading();
            ToastUtils.showShort("请连接网络");
            return;
        }
        // LanguageUtils.isOfficialEnv picks either the production or the test QR endpoint.
        String url = LanguageUtils.isOfficialEnv() ? "https://hw.school.example/api/wx/weapp/qrcode_generate"
                : "https://test-evaluate2.school.example/api/wx/weapp/qrcode_generate";
        PostUtil.INSTANCE.post(url, new HashMap<>(), new ResultCallback<SmartHardwareQrCodeBean>() {
            @Override
            public void onSuccess(HttpResult httpResult, SmartHardwareQrCodeBean result) {
                dismissLoading();
                String qrCodePath = result.getQrcodePath();
                // The dialog gets the returned QR path and is added through the parent fragment
                // manager rather than this fragment's child manager.
                QrCodeDialog dialog = QrCodeDialog.Companion.newInstance(qrCodePath);
                if (dialog.isAdded()) {
                    dialog.dismiss();
                }
                getParentFragmentManager().beginTransaction().add(dialog, dialog.getTag()).commit();
            }

            @Override
            public void onFail(ApiException exception) {
                // A failed request only clears the loading state; no message is shown.
                dismissLoading();
            }
        });
    }

    /**
     * 初始化成长记录列表
     */
    private void initRecordList() {
        growthRecordAdapter = new GrowthRecordAdapter(growthRecordList, false);
        mRvGrowthRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvGrowthRecord.setAdapter(growthRecordAdapter);
        initHeaderAndFooter();
        growthRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view))
                return;
            // The position indexes growthRecordList, the same list the adapter was built with.
            GrowthRecordListConverter.openObjectDetail(growthRecordList.get(position));
        });

        growthRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view))
                return;
            int id = view.getId();
            // A tap on the tag opens the module for that record's object type, with an empty url
            // and no bean.
            if (id == R.id.tv_tag) {
                String objectType = growthRecordList.get(position).getObjectType();
                GrowthRecordListConverter.openModuleByType(objectType, "", null);
            }
        });

        mRvGrowthRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is decided only when the scroll state changes; see onRecordScroll.
                onRecordScroll(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initHeaderAndFooter() {
        // Lets the banner header stay visible while the empty view is shown.
        growthRecordAdapter.setHeaderWithEmptyEnable(true);
        growthRecordAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.handbook_main_empty_growth_record, null));
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.handbook_main_footer_growth_record, null);

        showBannerHeader();
    }

    /**
     * 显示banner，用户关闭过则不再显示
     */
    private void showBannerHeader() {
        // Once the banner has been dismissed, this stored flag stops it from being added again,
        // including when loadPreviousRecords reaches page 0.
        if (SPUtils.getInstance().getBoolean("STUDENT_GROWTH_RECORD_BANNER", false))
            return;
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.handbook_main_header_growth_record_banner, null);
        // The banner is added as an adapter header, so it scrolls with the records and
        // handleScrollToObject can remove it.
        growthRecordAdapter.addHeaderView(bannerView);
        ImageView closeImage = bannerView.findViewById(R.id.iv_close_header);
        bannerImage = bannerView.findViewById(R.id.iv_banner);
        childrenNameText = bannerView.findViewById(R.id.tv_children_name);

        closeImage.setOnClickListener(v -> {
            // The close icon asks for confirmation first; the banner is removed only from the
            // dialog's confirm button.
            showBannerDialog(bannerView);
        });

        bannerImage.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v))
                return;
            // 事件记录
            AnalyticsUtils.trackEvent(getActivity(), "Discover_News");

            // When true, the handbook list opens with the create flag, and the banner goes back to
            // its default background with the child name hidden.
            if (hasHandbook) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_create_handbook", true);
                Router.navigateWithBundle("/handbook/HandBookListActivity", bundle);
                bannerImage.setBackgroundResource(R.mipmap.bg_growth_record_banner);
                childrenNameText.setVisibility(View.GONE);
            } else {
                // Otherwise the student guide page opens in the in-app web view.
                WebViewActivity.start(getActivity(), WebUrls.STUDENT_GUIDE_URL);
            }
        });
    }

    private void showBannerDialog(View bannerView) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.growth_record_banner_dialog_text)); //提示消息
        builder.setConfirmButton(getString(R.string.know_text), (dialog, view) -> {
            dialog.dismiss();
            // The banner is removed and the dismissal is stored, so showBannerHeader skips it from
            // now on.
            growthRecordAdapter.removeHeaderView(bannerView);
            SPUtils.getInstance().put("STUDENT_GROWTH_RECORD_BANNER", true);
        });
        // Cancelling the dialog leaves the banner in place.
        builder.setCancelable(true);
        MessageDialog dialog = builder.create(); //创建对话框
        dialog.show();
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Puts the status view into status 1 before a full reload with refresh true.
        mStatusView.showStatus(1);
        loadHomeData(true);
    }

    /**
     * 加载首页数据，包括常用功能列表和成长记录列表
     *
     * @param refresh
     */
    private void loadHomeData(boolean refresh) {
        // With no student selected, no request is made: the status view shows the bind-a-child
        // empty state with its suggestion and button.
        if (TextUtils.isEmpty(UserManager.getStudentId())) {
            mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_my_children);
            mStatusView.setEmptyMessage(getString(R.string.message_empty_title,
                    LanguageUtils.isVSchool() ? getString(R.string.vschool_platform)
                            : getString(R.string.camps_platform)));
            mStatusView.setEmptySuggest(getString(R.string.meeage_empty_tip));
            mStatusView.setEmptySuggestHide(false);
            mStatusView.setEmptyBtnHide(false);
            mStatusView.showStatus(4);
            // Before returning, a notice-number event is posted whose result has a total number of
            // 0.
            MomentNoticeNumberResult bean = new MomentNoticeNumberResult();
            bean.setTotalNumber(0);
            EventBus.getDefault().post(new GetMomentNoticeNumberSuccessEvent(bean));
            return;
        }
        // The header is redrawn before the network call, so the child's name and avatar appear
        // without waiting for the response.
        refreshStudentInfo();

        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        request.setStudentId(UserManager.getStudentId());
        // The service status call uses its own base URL, unlike the record calls below, and the
        // request JSON doubles as its cache key.
        PostRequest serviceRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/parents/service/status");
        serviceRequest.baseUrl(AppConfig.vschoolBaseUrl);
        serviceRequest.params("data", GsonUtils.toJson(request));
        serviceRequest.cacheKey(GsonUtils.toJson(request));
        addDisposable(serviceRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Network errors map to status 3 and all other errors to status 2.
                showFailure(e.isNetworkError() ? 3 : 2);
            }

            private void showFailure(int status) {
                // The status view is changed only while it is visible; the pull-to-refresh spinner
                // is stopped in every case.
                if (mStatusView.getVisibility() == View.VISIBLE)
                    mStatusView.showStatus(status);
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int code = jsonObject.optInt("code");
                    // Code 0 is the only success. The result is stored before the grid is shown
                    // and before records are requested, so the filter popup can use it. The record
                    // list loads only after this call succeeds.
                    if (code == 0) {
                        TeacherServiceListResult result = GsonUtils.fromJson(jsonObject.optString("data"), TeacherServiceListResult.class);

                        teacherServiceListResult = result;
                        showCommonlyUsed(teacherServiceListResult.getCommonlyUsed());
                        // 加载成长记录列表
                        requestGrowthRecords(refresh);
                        UserManager.saveServiceList(result);
                    } else {
                        // Any other code shows the server message and falls into the status 2
                        // failure path.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                        showFailure(2);
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is treated the same as a server error.
                    e.printStackTrace();
                    showFailure(2);
                }

            }
        }));
    }

    /**
     * 显示常用功能
     */
    private void showCommonlyUsed(List<CommonlyUsedBean> commonlyUsedBean) {
        LogUtils.d("GrowthRecordFragment", GsonUtils.toJson(commonlyUsedBean));
        // A null or empty list clears the backing list and shows the placeholder in place of the
        // grid.
        if (commonlyUsedBean == null || commonlyUsedBean.size() == 0) {
            commonlyUsedList.clear();
            mRelaEmpty.setVisibility(View.VISIBLE);
            mRvCommonFunction.setVisibility(View.GONE);
        } else {
            mRvCommonFunction.setVisibility(View.VISIBLE);
            mRelaEmpty.setVisibility(View.GONE);
            commonlyUsedList.clear();
            commonlyUsedList.addAll(commonlyUsedBean);
            functionAdapter.notifyDataSetChanged();
        }
        // Runs on both branches, so the unread count is fetched again after every grid change.
        startMomentNoticeService();
    }


    private void requestGrowthRecords(boolean refresh) {
        // Set before the request so that onRecordScroll does not fire a second bottom load while
        // this one is running.
        isLoadingMore = true;
        // A refresh restarts paging at page 1 and clears previousPage, so no earlier pages are
        // offered.
        if (refresh) {
            // 表示正在刷新
            currentPage = 1;
            previousPage = 0;
            perPage = 10;
        }
        GrowthRecordListRequest request = new GrowthRecordListRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setPerPage(perPage);
        request.setCurrentPage(currentPage);
        // The date is sent only for a date-filtered load; later page requests send 0.
        request.setDate(isFilterByDate ? startTime : 0);
        request.setObjectTypeList(objectTypeList);
        PostRequest recordRequest = com.zhouyou.http.EasyHttp.post("v2/growth_record/record_list");
        recordRequest.params("data", GsonUtils.toJson(request));
        addDisposable(recordRequest.execute(new SimpleCallBack<GrowthRecordListResult>() {
            @Override
            public void onSuccess(GrowthRecordListResult result) {
                // Old records are cleared only when the refresh response arrives, so the previous
                // list stays visible while loading.
                if (refresh) {
                    growthRecordList.clear();
                    growthRecordAdapter.getData().clear();
                    growthRecordAdapter.notifyDataSetChanged();
                }
                // 处理数据
                List<GrowthRecordListResult.ListBean> records = new GrowthRecordListConverter().prepareItems(result.getList());
                // The page number advances only on success, so a failed page is requested again at
                // the next bottom hit.
                currentPage++;
                growthRecordAdapter.addData(records);

                isLoadingMore = false;
                // onLoadFinished may scroll to position 0 first; handleScrollToObject runs after
                // it, so the date target's position wins.
                onLoadFinished();
                handleScrollToObject(refresh, result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // On error, only the loading flag is reset, and the status view changes only while
                // it is visible.
                if (mStatusView.getVisibility() == View.VISIBLE)
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                isLoadingMore = false;
            }
        }));
    }

    private void loadPreviousRecords(boolean scrollToTop) {
        // Prevents duplicate top loads while this request is in flight.
        isLoadingPrevious = true;
        GrowthRecordListRequest request = new GrowthRecordListRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setPerPage(perPage);
        // Requests the page stored in previousPage with the same type filter but no date.
        request.setCurrentPage(previousPage);
        request.setObjectTypeList(objectTypeList);
        PostRequest previousRequest = com.zhouyou.http.EasyHttp.post("v2/growth_record/record_list");
        previousRequest.params("data", GsonUtils.toJson(request));
        addDisposable(previousRequest.execute(new SimpleCallBack<GrowthRecordListResult>() {
            @Override
            public void onSuccess(GrowthRecordListResult result) {
                // 处理数据
                List<GrowthRecordListResult.ListBean> records = new GrowthRecordListConverter().prepareItems(result.getList());
                // Records are inserted at index 0 of the adapter data, above the ones already
                // shown. Example: after page 2 loads, previousPage drops from 2 to 1.
                previousPage--;
                growthRecordAdapter.addData(0, records);

                isLoadingPrevious = false;
                onLoadFinished();

                // At 0 there is nothing earlier: the behavior is told there is no previous page,
                // and the banner is added back unless the user dismissed it.
                if (previousPage == 0) {
                    if (behavior != null)
                        behavior.setHasPreviousPage(false);
                    showBannerHeader();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                if (mStatusView.getVisibility() == View.VISIBLE)
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                isLoadingPrevious = false;
            }
        }));
    }

    private void handleScrollToObject(boolean refresh, GrowthRecordListResult result) {
        // Only the first page after a date filter is handled; the flag is cleared, so later pages
        // are plain appends.
        if (isFilterByDate) {
            isFilterByDate = false;

            // Scrolls to the first record whose object id matches the one the server returned;
            // with no id or no match, the position stays.
            String objectId = result.getObjectId();
            if (!TextUtils.isEmpty(objectId)) {
                for (int i = 0; i < growthRecordList.size(); i++) {
                    if (objectId.equals(growthRecordList.get(i).getObjectId())) {
                        mRvGrowthRecord.scrollToPosition(i);
                        break;
                    }
                }
            }

            // The server page becomes the middle page. Example: a response for page 3 sets
            // previousPage to 2 and currentPage to 4, replacing the increment made in onSuccess.
            previousPage = result.getCurrentPage() - 1;
            currentPage = result.getCurrentPage() + 1;

            // When earlier pages exist, headers are removed so the banner does not sit above a
            // list that starts partway through the records.
            if (previousPage > 0 && growthRecordAdapter.getHeaderLayoutCount() > 0)
                growthRecordAdapter.removeAllHeaderView();

            // Tells the behavior whether earlier pages exist above the current list.
            if (behavior != null)
                behavior.setHasPreviousPage(previousPage > 0);
        }
    }

    private void onLoadFinished() {
        // Guards against a response that arrives after the views are gone.
        if (mStatusView == null)
            return;
        // The flag is consumed here, so only the first page after a filter event jumps to the top.
        if (needScrollToTop) {
            mRvGrowthRecord.scrollToPosition(0);
            needScrollToTop = false;
            // After a switch from the children list, the header is expanded and the scroll-to-top
            // and filter entry are hidden.
            if (fromMyChildList) {
                fromMyChildList = false;
                behavior.expandHeader(); // 展开header
                mIvScrollTop.setVisibility(View.INVISIBLE);
                mLnJumpToFilterActivity.setVisibility(View.INVISIBLE);
            }
        }
        // Status 5 is applied and the pull-to-refresh spinner stopped after every successful page
        // in both directions.
        mStatusView.showStatus(5);
        mSmartRefreshLayout.finishRefresh();
    }


    /**
     * 绑定CoordinatorLayout控制行为
     */
    private void bindBehavior() {
        // The cast assumes the record list's params are CoordinatorLayout params whose behavior is
        // a StudentGrowthRecordBehavior.
        behavior = (StudentGrowthRecordBehavior) ((CoordinatorLayout.LayoutParams) mRvGrowthRecord.getLayoutParams()).getBehavior();
        if (behavior != null) {
            // Registers this fragment as the behavior's scroll callback.
            behavior.setCallback(this);
        }
    }


    /**
     * 列表滚动变化事件
     *
     * @param recyclerView
     * @param newState
     */
    private void onRecordScroll(RecyclerView recyclerView, int newState) {
        // Paging is checked when a drag starts or scrolling stops, not on every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            // At the bottom edge a next page is requested unless one is already loading.
            if (!recyclerView.canScrollVertically(1)) {
                if (isLoadingMore)
                    return;
                requestGrowthRecords(false);
            }
            // 到顶部时加载当前筛选条件下的上一页数据
            if (!recyclerView.canScrollVertically(-1) && !isLoadingPrevious && previousPage >= 1) {
                loadPreviousRecords(true);
            }
        }
    }

    /**
     * 更新成长记录筛选状态
     *
     * @param s
     */
    private void updateFilterState(int s) {
        // A positive count shows the number badge in blue and hides the arrow. Example: 0 resets
        // the label colour, hides the badge and shows the arrow again.
        if (s > 0) {
            mTvFilterNum.setText("" + s);
            mTvFilter.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvFilterNum.setVisibility(View.VISIBLE);
            mIvDownArrow.setVisibility(View.GONE);
        } else {
            mTvFilter.setTextColor(getResources().getColor(R.color.black_FF333333));
            mTvFilterNum.setVisibility(View.GONE);
            mIvDownArrow.setVisibility(View.VISIBLE);
        }
    }


    private void showFilterPopup() {
        // The popup needs the service status for its categories, so nothing happens until
        // loadHomeData has stored it.
        if (teacherServiceListResult == null)
            return;
        // The current filter is packed into an ITEM_TYPE_FIRST event so the popup can restore its
        // selections.
        RefreshGrowthRecordListEvent event = new RefreshGrowthRecordListEvent();
        event.setStartTime(startTime);
        event.setEndTime(endTime);
        event.setObjectTypeList(objectTypeList);
        event.setType(GrowthRecordListConverter.ITEM_TYPE_FIRST);
        GrowthRecordFilterPopup popup = new GrowthRecordFilterPopup(getActivity());
        // (一定要等数据加载完才可以，分类等数据要首页接口响应才有)
        popup.restoreFilter(event, teacherServiceListResult, mRlTopContainer);
        // Hidden while the popup is open and shown again by the dismiss listener.
        mIvScrollTop.setVisibility(View.INVISIBLE);
        if (mIvDownArrow.getVisibility() == View.VISIBLE) {
            // The arrow turns 0 to 180 degrees on open and 180 to 360 on dismiss, ending in the
            // same orientation it started in.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 0F, 180F);
            animator.setDuration(300);
            animator.start();
        }
        // The badge follows the popup's live selection count.
        popup.setFilterCountListener(count -> updateFilterState(count));
        // 设置弹出框消失监听
        popup.getPopupWindow().setOnDismissListener(() -> {
            // The listener restores the scroll-to-top button, and turns the arrow back only while
            // it is visible.
            mIvScrollTop.setVisibility(View.VISIBLE);
            if (mIvDownArrow.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvDownArrow, "rotation", 180F, 360F);
                animator.setDuration(300);
                animator.start();
            }
        });
    }


    /**
     * 显示弹出框
     */
    private void showChildPopup(View anchor) {
        // 计算偏移量
        View contentView = popupWindow.getContentView();
        // 测量内容视图大小
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content is measured with no limits before showing, so its natural width is known.
        // Example: a 300px anchor and a 200px popup give an x offset of 50; a 400px popup gives
        // -50, so the popup stays centred under the anchor.
        int popupWidth = contentView.getMeasuredWidth();
        int xOffset = (anchor.getWidth() - popupWidth) / 2;
        LogUtils.dTag("messageClick", "" + xOffset + "width:" + popupWidth + "view:" + anchor.getWidth());
        LogUtils.dTag("messageClick", popupWindow.getContentView());
        // Drops down directly below the anchor with no vertical offset.
        popupWindow.showAsDropDown(anchor, xOffset, 0);

    }


    private void refreshStudentInfo() {
        // The popup is rebuilt every time, so a changed children list shows up in the next switch.
        initChildSwitcher();
        MyChildrenMiniListResult.ListBean student = UserManager.getCurrentChild();
        // With no current child the popup is still rebuilt, but the name, avatar, arrow and click
        // listener stay unchanged.
        if (student == null) return;
        String avatar = student.getAvatar();
        int sex = student.getSex();
        String myID = student.getId();
        mTvStudentName.setText(student.getName());
        // Without an avatar or an id, the avatar keeps its previous state.
        if (avatar != null && myID != null) {
            LogUtils.dTag("showStudentAvatar", "showStudentAvatar" + avatar + sex + myID + student.getName());
            AvatarLoader.loadAvatar(getActivity(), ImageUrlUtils.toCdnUrl(avatar), mIvStudentAvatar, sex, myID);
        }
        // The down arrow shows only when there is more than one child.
        if (UserManager.getChildrenList().toArray().length > 1) {//多个小孩才显示下拉标志
            mIv_growth_ic_down.setVisibility(View.VISIBLE);
        } else {
            mIv_growth_ic_down.setVisibility(View.GONE);
        }
        // The title click listener is set again on each refresh; it opens the popup only when
        // there is more than one child.
        mLL_growthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.dTag("messageClick", "点击growthtitle");
                //多个小孩才显示弹窗
                if (UserManager.getChildrenList().size() > 1) {
                    showChildPopup(mLL_growthTitle);
                }

            }
        });
    }


    /**
     * 切换孩子
     *
     * @param studentId
     */
    private void switchChild(String studentId) {
        // An empty id, or the id of the child already selected, makes no request.
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        if (StringUtils.equals(studentId, UserManager.getStudentId())) {
            // 如果点击的孩子跟原来的一样，则不处理
            return;
        }
        HandBookChildrenHomePageRequest request = new HandBookChildrenHomePageRequest();
        request.setStudentId(studentId);
        // Asks the server whether the parent may view this child before the selection changes.
        PostRequest homePageRequest = com.zhouyou.http.EasyHttp.post("v1/my/student/get_power_and_home_page");
        homePageRequest.params("data", GsonUtils.toJson(request));
        addDisposable(homePageRequest.execute(new SimpleCallBack<HandBookChildrenHomePageResult>() {
            @Override
            public void onSuccess(HandBookChildrenHomePageResult result) {
                handleChildPowerResult(studentId, result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Unlike the record loads, this error always updates the status view, whether or
                // not it is visible.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    private void handleChildPowerResult(String studentId, HandBookChildrenHomePageResult result) {
        /*
         * 是否有权限 0、没有, 1、有
         */
        boolean hasPower = result.getHasPower() != 0;
        // A nonzero result means permission. The matching child becomes current, and a switch
        // event is posted so other screens reload.
        if (hasPower) {
            List<MyChildrenMiniListResult.ListBean> children = UserManager.getChildrenList();
            // The current child changes only if the id is found in the stored children list.
            for (int i = 0; i < children.size(); i++) {
                if (StringUtils.equals(children.get(i).getId(), studentId)) {
                    // 在我的小孩列表找到跟选中的ID一样的对象后，更换当前学生
                    UserManager.saveCurrentChild(children.get(i));
                    break;
                }
            }
            EventBus.getDefault().post(new RefreshSwitchChildrenEvent());
            // The toast reads the name back from UserManager, so it shows whichever child is
            // current after the loop.
            ToastUtils.showLong(getString(R.string.child_switch_success) + UserManager.getCurrentChild().getName());
        } else {
            // Without permission, the current child stays as it was and only a toast is shown.
            ToastUtils.showShort(R.string.children_not_permission);
        }
    }


}
