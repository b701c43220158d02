/*
 * Shows a paged list of outdoor camps with a sort header (default weight, sales, price toggling
 * ascending and descending), pull-to-refresh, load-more and a filter dialog. onCreateView binds
 * the views, restores the last cached list from shared preferences and builds the RecyclerView; on
 * this instance's first view it also requests page 1, and it fetches the filter options every
 * time. Sort clicks, refreshes and filter events set page to 1 and go through loadCamps with the
 * shared sortCondition, while onLoadMoreRequested advances page up to lastPage and appends the
 * results. campSubscriber holds the latest list request so that a new load or onDestroy can cancel
 * it. EventBus events reach the fragment only between onStart and onStop.
 */
package com.lorlara.camp.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.MainTabActivity;
import com.lorlara.camp.adapter.OutdoorCampAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.Camp;
import com.lorlara.camp.bean.OutdoorCamp;
import com.lorlara.camp.bean.request.CampSortCondition;
import com.lorlara.camp.bean.response.OutdoorCampFilter;
import com.lorlara.camp.event.OutdoorCampFilterEvent;
import com.lorlara.camp.event.OutdoorCampFilterStatuEvent;
import com.lorlara.camp.event.ShowFilterDialogEvent;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.OutdoorCampFilterPop;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.TextViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 户外营地页面
 */
public class OutdoorCampFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Static, so every instance shares it and it outlives the fragment; it starts as "-weight",
     * changes only in clickProcess, and showFilterDialog passes it to OutdoorCampFilterFragment.
     */
    private static String sortMethod = "-weight";

    public static String getSortMethod() {
        return sortMethod;
    }

    @BindView(R.id.rv_recommend_list)
    RecyclerView rvListView;

    @BindView(R.id.swipelayout_collect)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.head_sort_camp)
    LinearLayout llHead;

    @BindView(R.id.view_sort_split)
    View vSplit;

    @BindView(R.id.tv_sort_default)
    TextView tvSortDefault;

    @BindView(R.id.tv_sort_sale)
    TextView tvSortSale;

    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;

    private OutdoorCampAdapter adapter;
    /**
     * Starts as the list cached by getSP and is replaced by each page-1 response.
     */
    private List<Camp> camps;
    private View rootView;
    /**
     * One-based page index; every new query resets it to 1, and lastPage comes from the latest
     * page-1 response and bounds load-more.
     */
    private int page = 1;
    private int lastPage;
    private int perPage = 10;
    private int sortType = 0; // 0 默认（按权重），1 按销量，2 按价格
    /**
     * Empty means no price order has been chosen yet; "min_price" goes with the upward icon and
     * "-min_price" with the downward icon.
     */
    private String priceSort = ""; // 按价格的排列方式，按升序或者降序
    /**
     * Null until a filter event or a sort action sets it; loadCamps fills in a default for a null
     * condition without storing it here.
     */
    private CampSortCondition sortCondition = null;
    private Subscriber campSubscriber;
    private OutdoorCampFilter filter;
    /**
     * Instance state, so when the view is recreated the list is not requested again and the
     * adapter starts from the cached data.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Must run before refreshLayout is used, because binding is what sets that field.
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);
        // Reads the cache before setupList so that the adapter is constructed with the cached
        // list.
        getSP();
        setupList();
        showSortHeader();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        LogUtil.logDebug("OutdoorCampFragment-onStop()");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void showSortHeader() {
        llHead.setVisibility(View.VISIBLE);
        vSplit.setVisibility(View.VISIBLE);
        updateSortColors();
        if (firstLoad) {
            firstLoad = false;
            loadCamps(sortCondition);
        }
        // Runs on every view creation with showDialog false, so the options are only stored in
        // filter for later dialog use.
        loadFilter(false);
    }

    private void loadCamps(CampSortCondition condition) {
        // Each call writes the current page and perPage into the condition and replaces the rows
        // in the adapter.
        refreshLayout.setRefreshing(true);
        // Kept in a field so onDestroy can unsubscribe; each new load cancels the previous request
        // and replaces the reference.
        if (campSubscriber != null) {
            campSubscriber.unsubscribe();
        }
        campSubscriber = new Subscriber<OutdoorCamp>() {
            @Override
            public void onNext(OutdoorCamp camp) {
                handleCamps(camp);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast("网络连接失败,请检查网络");
                }
                LogUtil.logDebug("error info: " + e.getMessage());
                if (getActivity() != null) {
                    ((MainTabActivity) getActivity()).closeLoading();
                }
            }

            // Replaces the whole list and caches it as JSON under "outdoorJson", the key getSP
            // reads on the next view creation.
            public void handleCamps(OutdoorCamp camp) {
                refreshLayout.setRefreshing(false);
                lastPage = camp.getLastPage();
                if (getActivity() != null) {
                    ((MainTabActivity) getActivity()).closeLoading();
                }
                camps = camp.getCamps();
                SPFUtil.putString("outdoorJson", JSONUtil.toJson(camps));
                adapter.setNewData(camps);
            }
        };
        // With no condition, a local default sorted by "-weight" is sent and the popup's
        // filterApplied flag is cleared; sortCondition itself stays null.
        if (condition == null) {
            condition = new CampSortCondition();
            condition.setSortMethod("-weight");
            OutdoorCampFilterPop.filterApplied = false;
        }
        // Paging fields are strings in the request; after a refresh they are perPage "10" and
        // currentPage "1".
        condition.setPerPage(String.valueOf(perPage));
        condition.setCurrentPage(String.valueOf(page));
        Api.getInstance().getOutdoorCamps(campSubscriber, condition);
    }

    private void loadFilter(final boolean showDialog) {
        // Used once per call; onNext stores the options, and either completion path ends the
        // loading that showFilterDialog started.
        Subscriber filterSubscriber = new Subscriber<OutdoorCampFilter>() {

            @Override
            public void onCompleted() {
                closeLoading2();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                LogUtil.logDebug("获取筛选器条件失败：" + e.getMessage());
            }

            @Override
            public void onNext(OutdoorCampFilter filter) {
                handleFilter(filter);
            }

            public void handleFilter(OutdoorCampFilter filter) {
                LogUtil.logDebug("获取筛选器条件成功");
                OutdoorCampFragment.this.filter = filter;
                // When the fetch came from showFilterDialog, this calls it again, and that call
                // now finds filter set and opens the dialog.
                if (showDialog) {
                    showFilterDialog(null);
                }
            }
        };
        Api.getInstance().getOutdoorCampFilter(filterSubscriber);
    }

    /**
     * 初始化列表：布局、条目间距、适配器与空视图
     */
    private void setupList() {
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvListView.setLayoutManager(mLayoutManager);

        rvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 14dp gap above every item except the one at position 0.
                int pos = parent.getChildLayoutPosition(view);
                if (pos != 0) {
                    outRect.top = DensityUtil.dip2px(getActivity().getApplicationContext(), 14);
                }
            }
        });
        adapter = new OutdoorCampAdapter(getContext(), camps);
        adapter.setOnLoadMoreListener(this);
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvListView.getParent(), false);
        Button btnEmptyBack = emptyView.findViewById(R.id.btn_empty_back);
        btnEmptyBack.setVisibility(View.VISIBLE);
        // Clears the filter fields but keeps the sort method, posts a status event with false, and
        // reloads through applySortCondition, which creates a condition when none exists.
        btnEmptyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortCondition != null) {
                    sortCondition.setCampGuardType(0);
                    sortCondition.setCampMonth(0);
                    sortCondition.setCampTimeType(0);
                    sortCondition.setCampYear(0);
                    sortCondition.setChildAge(0);
                    sortCondition.setCity("");
                    sortCondition.setKeywords("");
                }
                EventBus.getDefault().post(new OutdoorCampFilterStatuEvent(false));
                applySortCondition();
            }
        });
        adapter.setEmptyView(emptyView);
        rvListView.setAdapter(adapter);
    }

    public static OutdoorCampFragment newInstance() {
        return new OutdoorCampFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFilterDialog(ShowFilterDialogEvent event) {
        LogUtil.logDebug("显示对话框");
        // Without a network nothing opens; with a network but no cached options, it shows loading
        // and fetches them, and handleFilter re-enters here with a null event.
        if (NetUtil.isNetworkAvailable()) {
            if (filter == null) {
                showLoading();
                loadFilter(true);
            } else {
                // The dialog receives the cached options, the current static sort key and the host
                // activity's filterHighlighted value.
                OutdoorCampFilterFragment.newInstance(filter, sortMethod, ((MainTabActivity) getActivity()).filterHighlighted)
                        .show(getActivity().getSupportFragmentManager(), "outdoorCampFilter");
            }
        } else {
            showErrorToast("当前网络不可用，请检查网络连接");
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread. The event's condition
     * replaces sortCondition as is, including its own sort method, and paging restarts at 1.
     */
    @Subscribe
    public void sortCampbyCondition(OutdoorCampFilterEvent event) {
        sortCondition = event.getSortCondition();
        page = 1;
        loadCamps(sortCondition);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending list request so that its callbacks do not update views after
        // destruction.
        if (campSubscriber != null) {
            campSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads the first page with the current condition and replaces the list.
        page = 1;
        loadCamps(sortCondition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name for the analytics
        // to pair them.
        MobclickAgent.onPageStart("OurdoorCampFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OurdoorCampFragment");
    }

    @OnClick({R.id.tv_sort_default, R.id.tv_sort_sale, R.id.ll_sort_price})
    public void clickProcess(View view) {
        // Resets the price arrow first so that choosing default or sales clears it; the price
        // branch sets the arrow again.
        refreshLayout.setRefreshing(true);
        TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_normal);
        switch (view.getId()) {
            case R.id.tv_sort_default:
                page = 1;
                sortType = 0;
                sortMethod = "-weight";
                priceSort = "";
                break;
            case R.id.tv_sort_sale:
                page = 1;
                sortType = 1;
                sortMethod = "-sales";
                priceSort = "";
                break;
            case R.id.ll_sort_price:
                page = 1;
                sortType = 2;
                // Each tap on price cycles the order: from none or "-min_price" it goes to
                // ascending "min_price", and from "min_price" it goes to descending. Because
                // default and sales clear priceSort, the next price tap always starts ascending.
                if (TextUtils.isEmpty(priceSort)) {
                    priceSort = "min_price";
                    sortMethod = priceSort;
                    TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_upward);
                } else if (priceSort.equals("min_price")) {
                    priceSort = "-min_price";
                    sortMethod = priceSort;
                    TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_downward);
                } else {
                    priceSort = "min_price";
                    sortMethod = priceSort;
                    TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_upward);
                }
                break;
        }
        // Colours are updated before the request so the header changes at once, while the spinner
        // set above shows the load.
        updateSortColors();
        applySortCondition();
    }

    /**
     * Highlights the active option. For price it also restores the arrow that matches priceSort,
     * which keeps the icon right when showSortHeader rebuilds the header.
     */
    private void updateSortColors() {
        switch (sortType) {
            case 0:
                tvSortDefault.setTextColor(Color.parseColor("#00d4d3"));
                tvSortSale.setTextColor(Color.parseColor("#515760"));
                tvSortPrice.setTextColor(Color.parseColor("#515760"));
                break;
            case 1:
                tvSortDefault.setTextColor(Color.parseColor("#515760"));
                tvSortSale.setTextColor(Color.parseColor("#00d4d3"));
                tvSortPrice.setTextColor(Color.parseColor("#515760"));
                break;
            case 2:
                tvSortDefault.setTextColor(Color.parseColor("#515760"));
                tvSortSale.setTextColor(Color.parseColor("#515760"));
                tvSortPrice.setTextColor(Color.parseColor("#00d4d3"));

                if (!TextUtils.isEmpty(priceSort)) {
                    switch (priceSort) {
                        case "-min_price":
                            TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_downward);
                            break;
                        case "min_price":
                            TextViewUtil.setDrawableRight(tvSortPrice, R.drawable.icon_price_upward);
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Maps sortType to the request's sort method and keeps any new condition in sortCondition. The
     * page is not touched here, so callers set it first when they need page 1.
     */
    private void applySortCondition() {
        if (sortCondition == null) {
            sortCondition = new CampSortCondition();
        }
        switch (sortType) {
            case 0:
                sortCondition.setSortMethod("-weight");
                break;
            case 1:
                sortCondition.setSortMethod("-sales");
                break;
            case 2:
                sortCondition.setSortMethod(priceSort);
                break;
        }
        loadCamps(sortCondition);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check and the request run one second after load-more fires.
        rvListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                    adapter.loadMoreFail();
                } else {
                    // For example, with lastPage 3, pages 2 and 3 are fetched; the next request
                    // then shows the no-more message and calls loadMoreEnd(false).
                    if (page < lastPage) {
                        page++;
                        // Replacing campSubscriber means onDestroy or the next loadCamps cancels
                        // this request.
                        campSubscriber = new Subscriber<OutdoorCamp>() {
                            @Override
                            public void onNext(OutdoorCamp camp) {
                                handleMoreCamps(camp);
                            }

                            @Override
                            public void onCompleted() {
                                LogUtil.logDebug("获取推荐页面数据完成");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Rolls page back so that the next load-more retries the same
                                // page.
                                page--;
                                adapter.loadMoreFail();
                                if (!NetUtil.isNetworkAvailable()) {
                                    showErrorToast(getString(R.string.networkError));
                                } else {
                                    LogUtil.logDebug("获取户外营地数据出错: " + e.getMessage());
                                }
                            }

                            public void handleMoreCamps(OutdoorCamp camp) {
                                // Appends the new page's rows and ends the load-more spinner.
                                adapter.addData(camp.getCamps());
                                adapter.loadMoreComplete();
                                SPFUtil.putString("outdoorJson", JSONUtil.toJson(camps));
                            }
                        };
                        // Uses the same default as loadCamps, but here the new condition is kept
                        // in sortCondition.
                        if (sortCondition == null) {
                            sortCondition = new CampSortCondition();
                            sortCondition.setSortMethod("-weight");
                            OutdoorCampFilterPop.filterApplied = false;
                        }
                        sortCondition.setPerPage(String.valueOf(perPage));
                        sortCondition.setCurrentPage(String.valueOf(page));
                        Api.getInstance().getOutdoorCamps(campSubscriber, sortCondition);
                    } else {
                        showSuccessToast("没有更多数据了");
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Parses the JSON cached under "outdoorJson" into a camp list; the anonymous TypeToken
     * subclass keeps the generic type List<Camp> available to Gson at runtime.
     */
    private void getSP() {
        camps = (List<Camp>) JSONUtil.fromJson(SPFUtil.getString("outdoorJson", ""), new TypeToken<List<Camp>>() {
        }.getType());
    }
}
