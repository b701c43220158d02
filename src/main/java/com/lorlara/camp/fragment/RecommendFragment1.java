/*
 * Shows a recommendation feed of camps in a pull-to-refresh RecyclerView whose single header
 * carries a banner carousel, up to four shortcut entries and a horizontal strip of featured items.
 * onCreateView first binds the last response cached as JSON in shared preferences, then requests
 * page 1 from Api; the result replaces the cached copy and is rebound through bindData. Scrolling
 * to the end requests further pages while the server reports more, and appends them to the list.
 * Taps on banners, shortcuts and featured items each switch on a numeric type from 1 to 8 to pick
 * the screen to open. Banner taps travel through EventBus to handleBannerClick, which is
 * registered only between onStart and onStop.
 */
package com.lorlara.camp.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.ArticleListActivity;
import com.lorlara.camp.activity.CampImgSelectionListActivity;
import com.lorlara.camp.activity.CampImgSelectionsActivity;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.FastEntranceActivity;
import com.lorlara.camp.activity.LiveActivity;
import com.lorlara.camp.activity.VideoSelectionsActivity;
import com.lorlara.camp.activity.WebviewActivity;
import com.lorlara.camp.adapter.HeadRecommendAdapter;
import com.lorlara.camp.adapter.RecommendAdapter1;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.Banner;
import com.lorlara.camp.bean.Camp;
import com.lorlara.camp.bean.Recommend;
import com.lorlara.camp.bean.normal.LiveInfo;
import com.lorlara.camp.bean.response.FastEntrance;
import com.lorlara.camp.bean.response.HeadRecommend;
import com.lorlara.camp.event.BannerEvent;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.lorlara.camp.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Acts as its own refresh listener, shortcut click listener and load-more listener; the adapter,
 * header views and page counters are fields shared by the first-page and later-page request paths.
 */
public class RecommendFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipelayout_collect)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_recommend_list)
    RecyclerView rvListView;

    private View rootView;//Fragment的根视图
    private boolean hasBanners = true;//刚开始默认有banner
    private boolean hasHeadRecommends = true;//刚开始默认有头部入口
    /**
     * Image URLs handed to the banner; reset to null and rebuilt on every bindBanners call, and
     * left null when the response has no banners.
     */
    private List<String> bannerImgUrls;
    /**
     * Points at the banner inside the most recently inflated header; createHeaderView reassigns
     * it, so it is valid only for the header built last.
     */
    private ConvenientBanner banner;
    private HeadRecommendAdapter headAdapter;
    /**
     * Main list adapter; created once in initRecyclerView and reused, with its data replaced on
     * each first-page load and appended to on later pages.
     */
    private RecommendAdapter1 adapter;
    /**
     * Subscriber of the latest request, first page or later page; each load replaces it, so
     * onDestroy can only unsubscribe the newest one.
     */
    private Subscriber subscriber;
    /**
     * Last first-page response, or the cached copy restored in onCreateView; the banner and
     * shortcut click handlers index into its lists.
     */
    private Recommend recommend;
    private List<Camp> camps;
    /**
     * The first page is 1. It goes up in onLoadMoreRequested, goes back down when that load
     * fails, and is reset to 1 on every first-page load.
     */
    private int pageIndex = 1;//当前页码
    /**
     * Set from each response's hasMorePage flag, where only the value 1 means another page exists.
     */
    private boolean hasMorePage = false;//默认没有下一页

    /**
     * Created anew in each onResume and removed in onPause, so at most one instance is attached to
     * the list at a time.
     */
    private RvScrollListener scrollListener;


    /**
     * The shortcut image and text views belong to the header last built by createHeaderView and
     * are reassigned whenever a new header replaces it.
     */
    private ImageView fastEntranceImage1;
    private ImageView fastEntranceImage2;
    private ImageView fastEntranceImage3;
    private ImageView fastEntranceImage4;
    private TextView fastEntranceText1;
    private TextView fastEntranceText2;
    private TextView fastEntranceText3;
    private TextView fastEntranceText4;
    /**
     * Horizontal featured strip inside the current header; like banner, it is replaced on every
     * header rebuild.
     */
    private RecyclerView headRecyclerView;
    /**
     * True until the first call to loadFirstPage; after that, loadFirstPage no longer triggers a
     * request.
     */
    private boolean firstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binding must come before the listener setup below, since refreshLayout and rvListView
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);
        // Restores the response saved under the same key that the first-page handler writes, so
        // the page can show content before the network answers; bindData runs only when this
        // yields a non-null object.
        recommend = JSONUtil.fromJson(SPFUtil.getString("recommandJson", ""), Recommend.class);
        // initRecyclerView must run before bindData, which relies on the adapter and its header
        // views.
        initRecyclerView();
        if (recommend != null) {
            bindData();
        }
        loadFirstPage();
        return rootView;
    }

    /**
     * Passes firstEnter to loadRecommend and then clears it, so only the first call in this
     * fragment's life fetches page 1; a later onCreateView passes false, for which loadRecommend
     * does nothing. Pull-to-refresh bypasses this by calling loadRecommend(true) directly.
     */
    private void loadFirstPage() {
        LogUtil.logDebug("第一次进入推荐页面：" + firstEnter);
        loadRecommend(firstEnter);
        firstEnter = false;
    }

    /**
     * Only the first-page path is implemented here; with false the method returns without any
     * request, and later pages are fetched by onLoadMoreRequested instead.
     */
    private void loadRecommend(boolean isFirstPage) {
        if (isFirstPage) {
            // Resetting to 1 makes onLoadMoreRequested count from the start again after a refresh.
            pageIndex = 1;
            UserUtil.init();
            subscriber = new Subscriber() {
                @Override
                public void onCompleted() {
                    LogUtil.logDebug("获取推荐页面数据完成");
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the loading overlay and refresh spinner are cleared so the screen
                    // is not left waiting; a toast appears only when the device is offline, other
                    // errors are just logged, and any earlier content stays on screen.
                    closeLoading2();
                    refreshLayout.setRefreshing(false);
                    if (!NetUtil.isNetworkConnected()) {
                        showErrorToast(getString(R.string.networkError));
                    } else {
                        LogUtil.logDebug("获取推荐页面数据出错: " + e.getMessage());
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleRecommend((Recommend) o);
                }

                public void handleRecommend(Recommend recommend) {
                    // Replaces the whole response, so the banners, shortcuts and featured items
                    // used by the click handlers now come from this page.
                    RecommendFragment1.this.recommend = recommend;
                    // Only a flag value of 1 enables further pages; any other value makes the next
                    // load-more request show the no-more toast instead.
                    hasMorePage = RecommendFragment1.this.recommend.getHasMorePage() == 1;
                    //将推荐页面的数据保存到xml中
                    SPFUtil.putString("recommandJson", JSONUtil.toJson(RecommendFragment1.this.recommend));
                    refreshLayout.setRefreshing(false);
                    closeLoading2();
                    // bindData swaps the adapter's list with setNewData, so page 1 replaces any
                    // pages appended earlier.
                    bindData();
                }
            };
            // Both callbacks above call closeLoading2, so the overlay started here is dismissed on
            // success and on error.
            if (recommend == null) {//如果本地数据为空，必须加载动画
                showLoading();
            }
            // The page number is the literal 1, matching the pageIndex reset above.
            Api.getInstance().getRecommend(subscriber, 1);
        }
    }

    /**
     * 推荐页面，数据绑定
     */
    private void bindData() {
        // The adapter receives the response's list as its new data, dropping any previously
        // appended pages.
        camps = recommend.getCamps();
        adapter.setNewData(camps);
        // Order matters: bindBanners replaces the header view and reassigns banner,
        // headRecyclerView and the shortcut views, so the two later steps fill in the new header
        // rather than the discarded one.
        bindBanners();//绑定banner 以及 头部推荐的显示与否
        bindFastEntrances();//绑定快捷入口数据
        bindHeadRecommends();//绑定头入口
    }

    private void bindHeadRecommends() {
        List<HeadRecommend> headRecommends = recommend.getHeadRecommends();
        // hasHeadRecommends was just set by bindBanners; when it is false createHeaderView has
        // already hidden the strip, and no adapter is built.
        if (hasHeadRecommends) {
            initHeadRecommendList(headRecommends);//创建头营地推荐列表
        }
    }

    /**
     * 初始化营地人气推荐列表
     */
    private void initHeadRecommendList(final List<HeadRecommend> headRecommendList) {
        // Builds a fresh layout manager, decoration, adapter and touch listener on each call;
        // decorations do not pile up because the RecyclerView itself was newly inflated by the
        // header rebuild that bindData runs first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecyclerView.setLayoutManager(layoutManager);
        headRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Only the item at position 0 gets a 14 dp left inset; the other items get no
                // extra offset from this decoration.
                if (parent.getChildLayoutPosition(view) == 0) {
                    //在左面加上间距
                    outRect.left = DensityUtil.dip2px(getActivity().getApplicationContext(), 14);
                }
            }
        });
        // The click handler below reads items from this same headRecommendList by the tapped
        // position.
        headAdapter = new HeadRecommendAdapter(headRecommendList, getActivity());
        headRecyclerView.setAdapter(headAdapter);
        //列表条目的点击事件
        headRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When offline the tap opens nothing: it shows a toast and also marks the main
                // list's load-more as failed.
                if (!NetUtil.isNetworkConnected()) {
                    showErrorToast(getString(R.string.networkError));
                    RecommendFragment1.this.adapter.loadMoreFail();
                } else {
                    HashMap<String,String> params = new HashMap<>();
                    // Reports the tapped item's name to Umeng under the indexTopic event before
                    // navigating.
                    params.put("indexTopic", headRecommendList.get(position).getName());
                    UmengEventUtil.onEvent(getActivity(), "indexTopic",params);
                    // The item's type picks the target screen; a type outside 1 to 8 matches no
                    // case, so the tap is counted but opens nothing.
                    switch (headRecommendList.get(position).getType()) {
                        case 1: {
                            startActivity(WebviewActivity.newIntent(getActivity(), headRecommendList.get(position).getName(),
                                    headRecommendList.get(position).getLink(), true));
                            break;
                        }
                        case 2: {
                            startActivity(FastEntranceActivity.newIntent(getActivity(),
                                    headRecommendList.get(position).getFastEntrance(), headRecommendList.get(position).getImgUrl()));
                            break;
                        }
                        case 3: {
                            String url = headRecommendList.get(position).getLink();
                            // Takes everything after the first '=' in the link as the camp id,
                            // e.g. a link ending in ?id=42 yields 42; with no '=' in the link,
                            // indexOf returns -1, the start becomes 0 and the whole link is used.
                            String campID = url.substring(url.indexOf("=") + 1, url.length());//营地ID
                            LogUtil.logDebug("营期ID: " + campID);
                            startActivity(CampInfoActivity.newIntent(getActivity(),
                                    campID, "", -1, false));
                            break;
                        }
                        case 4: {
                            startActivity(VideoSelectionsActivity.newIntent(getActivity(), headRecommendList.get(position).getId()));
                            break;
                        }
                        case 5: {
                            startActivity(CampImgSelectionsActivity.newIntent(getActivity(), headRecommendList.get(position).getId()));
                            break;
                        }
                        case 6: {
                            startActivity(CampImgSelectionListActivity.newIntentForId(getActivity(), headRecommendList.get(position).getId()));
                            break;
                        }
                        case 7: {
                            startActivity(LiveActivity.createIntent(getActivity(),
                                    new LiveInfo(headRecommendList.get(position).getLink(),
                                            headRecommendList.get(position).getName(),
                                            headRecommendList.get(position).getLiveDesc(),
                                            headRecommendList.get(position).getShareImgUrl(),
                                            headRecommendList.get(position).getId())));
                            break;
                        }
                        case 8:{
                            startActivity(ArticleListActivity.newIntent(getActivity(),
                                    headRecommendList.get(position).getName(),
                                            headRecommendList.get(position).getImgUrl(),
                                    headRecommendList.get(position).getLink(),
                                    headRecommendList.get(position).getId()));
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定快捷入口的所有数据
     */
    private void bindFastEntrances() {
        // A null or empty list hides the whole shortcut row; otherwise the row is shown and slots
        // beyond the list size are made invisible.
        if (recommend.getFastEntrances() == null || recommend.getFastEntrances().size() < 1) {//快捷入口一个都没有
            (adapter.getHeaderLayout().findViewById(R.id.ll_recommend_fastentrace)).setVisibility(View.GONE);
        } else {
            (adapter.getHeaderLayout().findViewById(R.id.ll_recommend_fastentrace)).setVisibility(View.VISIBLE);
            // Each case fills slots 1..n from list indices 0..n-1 and hides the rest with
            // INVISIBLE rather than GONE, so the visible slots keep their place in the row. Hidden
            // slots never need re-showing, because each rebind works on a freshly inflated header.
            // A size above four matches no case.
            switch (recommend.getFastEntrances().size()) {
                case 1: {//当快捷入口有一个时，显示设置、布局
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage1,
                            recommend.getFastEntrances().get(0).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText1.setText(recommend.getFastEntrances().get(0).getContent());
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_2)).setVisibility(View.INVISIBLE);
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_3)).setVisibility(View.INVISIBLE);
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_4)).setVisibility(View.INVISIBLE);
                    break;
                }
                case 2: {//当快捷入口有2个时，显示设置、布局
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage1,
                            recommend.getFastEntrances().get(0).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText1.setText(recommend.getFastEntrances().get(0).getContent());
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage2,
                            recommend.getFastEntrances().get(1).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText2.setText(recommend.getFastEntrances().get(1).getContent());
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_3)).setVisibility(View.INVISIBLE);
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_4)).setVisibility(View.INVISIBLE);
                    break;
                }
                case 3: {//当快捷入口有3个时，显示设置、布局
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage1,
                            recommend.getFastEntrances().get(0).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText1.setText(recommend.getFastEntrances().get(0).getContent());
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage2,
                            recommend.getFastEntrances().get(1).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText2.setText(recommend.getFastEntrances().get(1).getContent());
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage3,
                            recommend.getFastEntrances().get(2).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText3.setText(recommend.getFastEntrances().get(2).getContent());
                    (adapter.getHeaderLayout().findViewById(R.id.ripple_fastentrance_4)).setVisibility(View.INVISIBLE);
                    break;
                }
                // With four entries every slot is filled and none is hidden.
                case 4: {//当快捷入口有4个时，显示设置
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage1,
                            recommend.getFastEntrances().get(0).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage2,
                            recommend.getFastEntrances().get(1).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage3,
                            recommend.getFastEntrances().get(2).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    ImageViewUtil.loadImageWithPlaceholder(getContext(), fastEntranceImage4,
                            recommend.getFastEntrances().get(3).getImgUrl(),
                            R.drawable.icon_fast_entrance_placeholder);
                    fastEntranceText1.setText(recommend.getFastEntrances().get(0).getContent());
                    fastEntranceText2.setText(recommend.getFastEntrances().get(1).getContent());
                    fastEntranceText3.setText(recommend.getFastEntrances().get(2).getContent());
                    fastEntranceText4.setText(recommend.getFastEntrances().get(3).getContent());
                    break;
                }
            }
        }
    }

    /**
     * 绑定banner，以及头部人气推荐的数据是否需要显示
     */
    private void bindBanners() {
        // Clearing first means a response without banners leaves bannerImgUrls null.
        bannerImgUrls = null;
        List<Banner> banners = recommend.getBanners();
        List<HeadRecommend> headRecommends = recommend.getHeadRecommends();
        // A null list counts as zero, e.g. banners null gives bannersSize 0 and so hasBanners
        // false.
        int bannersSize = 0;
        if (banners != null) {
            bannersSize = banners.size();
        }
        if (bannersSize < 1) {
            hasBanners = false;
        } else {
            hasBanners = true;
        }
        if (headRecommends == null || headRecommends.size() < 1) {
            hasHeadRecommends = false;
        } else {
            hasHeadRecommends = true;
        }
        // Both branches replace the header; the two flags must be set first because
        // createHeaderView reads them to hide the banner and the featured strip.
        if (!hasBanners) {
            //没有Banner
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createHeaderView());
        } else {
            // Removing before adding keeps exactly one header, since bindData runs once for the
            // cached copy and again for every first-page response.
            adapter.removeAllHeaderView();//必须先移除HeadView再添加一次
            adapter.addHeaderView(createHeaderView());
            // One URL per banner in list order, so a page's position equals the index into
            // recommend.getBanners() that handleBannerClick uses.
            bannerImgUrls = new ArrayList<>(bannersSize);
            for (Banner banner : banners) {
                bannerImgUrls.add(banner.getImgUrl());
            }
            // A single banner gets the transparent indicator pair, hiding the dots, and
            // createHeaderView has already turned off looping for it; two or more banners use the
            // normal and focused dots.
            if (banners.size() == 1) {
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createImageHolder();
                    }

                    // Each call returns a new ImageHolderView, since a holder keeps the one
                    // ImageView it created.
                    public ImageHolderView createImageHolder() {
                        return new ImageHolderView();
                    }
                }, bannerImgUrls).setPageIndicator(new int[]{R.drawable.icon_transparent_page_indicator, R.drawable.icon_transparent_page_indicator});
            } else {
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createImageHolder();
                    }

                    public ImageHolderView createImageHolder() {
                        return new ImageHolderView();
                    }
                }, bannerImgUrls).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            }
            // Auto-advances every 5000 ms, that is every 5 seconds.
            banner.startTurning(5000L);//设置翻页的时间间隔
            //设置点击监听事件
            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Positions 0 to 2 get their own Umeng counter; every position, including
                    // later ones, is then forwarded to handleBannerClick through EventBus.
                    if (position == 0) {//第一个位置
                        UmengEventUtil.onEvent(getActivity(), "bannerClickFirst");
                    } else if (position == 1) {//第二个位置
                        UmengEventUtil.onEvent(getActivity(), "bannerClickSecond");
                    } else if (position == 2) {
                        UmengEventUtil.onEvent(getActivity(), "bannerClickThird");
                    }
                    EventBus.getDefault().post(new BannerEvent(position));
                }
            });
        }
    }


    private void initRecyclerView() {
        rvListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Layout position 0 is the header and 1 is the first camp, so every camp after the
                // first gets a 14 dp top gap; e.g. positions 2, 3 and 4 get it, 0 and 1 do not.
                if (parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) != 1) {
                    //在上面加上间距
                    outRect.top = DensityUtil.dip2px(getActivity().getApplicationContext(), 14);
                }
            }
        });
        // On the first creation camps has not been assigned yet; bindData supplies the list later
        // through setNewData.
        adapter = new RecommendAdapter1(getActivity().getApplicationContext(), camps);
        // Inflated against the list's parent only for layout params, since attachToRoot is false;
        // the adapter shows it when it has no camps.
        View noDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvListView.getParent(), false);
        adapter.setEmptyView(noDataView);
        // This header is built with both flags at their default true, so banner and featured strip
        // start visible until bindBanners replaces it.
        adapter.addHeaderView(createHeaderView());
        // Registers this fragment so that reaching the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
        rvListView.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.logDebug("onLoadMoreRequested========================");
        // The work starts 1000 ms later on the list's message queue, so the adapter's loading
        // footer stays up for at least a second before any result or toast.
        rvListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetUtil.isNetworkConnected()) {
                    showErrorToast(getString(R.string.networkError));
                    adapter.loadMoreFail();
                } else {
                    // pageIndex is raised before the request and is lowered again if the request
                    // fails, so a retry fetches the same page.
                    if (hasMorePage) {//还有更多一页，继续上拉加载
                        // E.g. with pageIndex 1 this requests page 2; if that fails, onError puts
                        // it back to 1 and the next attempt asks for page 2 again.
                        pageIndex++;
                        subscriber = new Subscriber() {
                            @Override
                            public void onCompleted() {
                                LogUtil.logDebug("获取推荐页面数据完成");
                            }

                            @Override
                            public void onError(Throwable e) {
                                pageIndex--;
                                adapter.loadMoreFail();//加载失败
                                if (!NetUtil.isNetworkConnected()) {
                                    showErrorToast(getString(R.string.networkError));
                                } else {
                                    LogUtil.logDebug("获取推荐页面数据出错: " + e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleRecommend((Recommend) o);
                            }

                            public void handleRecommend(Recommend recommend) {
                                // Unlike the first-page handler, this keeps the fragment's
                                // recommend and only takes hasMorePage and the camps from the new
                                // page, so banners and shortcuts stay as page 1 set them.
                                hasMorePage = recommend.getHasMorePage() == 1;
                                List<Camp> campList = recommend.getCamps();
                                // Appends the page's camps after those already shown;
                                // loadMoreComplete then lets the adapter ask again when the new
                                // end is reached.
                                adapter.addData(campList);
                                adapter.loadMoreComplete();//加载完成
                                //将推荐页面的数据保存到xml中
                                SPFUtil.putString("recommandJson", JSONUtil.toJson(RecommendFragment1.this.recommend));
                            }
                        };
                        Api.getInstance().getRecommend(RecommendFragment1.this.subscriber, pageIndex);
                    } else {//没有更多了
                        showSuccessToast("没有更多数据了");
                        // When the last response reported no further page, this ends paging
                        // without sending any request.
                        adapter.loadMoreEnd(false);//加载完毕，正常显示
                    }
                }
            }
        }, 1000);
    }

    private View createHeaderView() {
        // Inflates a new header on each call; the view fields below are reassigned to it, so
        // anything bound to the previous header stays on that detached view.
        View headerView = View.inflate(getActivity(), R.layout.header_recommend, null);
        banner = headerView.findViewById(R.id.banner_recommend);
        headRecyclerView = headerView.findViewById(R.id.rv_header_recommend);
        TextView headRecommendTitle = headerView.findViewById(R.id.tv_header_recommend_title);
        // Reads the flags set by bindBanners, or their default true on the first call from
        // initRecyclerView.
        if (!hasBanners) {
            banner.setVisibility(View.GONE);
        }
        if (!hasHeadRecommends) {//人气推荐为空
            headRecommendTitle.setVisibility(View.GONE);
            headRecyclerView.setVisibility(View.GONE);
        } else {
            headRecommendTitle.setVisibility(View.VISIBLE);
            headRecyclerView.setVisibility(View.VISIBLE);
        }
        // recommend is still null on the first call when nothing was cached; looping is turned off
        // only when there is exactly one banner.
        if (recommend != null) {
            List<Banner> banners = recommend.getBanners();
            if (banners != null) {
                if (banners.size() == 1) {
                    banner.setCanLoop(false);
                }
            }
        }


        //快捷入口
        fastEntranceImage1 = headerView.findViewById(R.id.iv_recommend_fast_entrance_1);
        fastEntranceImage2 = headerView.findViewById(R.id.iv_recommend_fast_entrance_2);
        fastEntranceImage3 = headerView.findViewById(R.id.iv_recommend_fast_entrance_3);
        fastEntranceImage4 = headerView.findViewById(R.id.iv_recommend_fast_entrance_4);
        fastEntranceText1 = headerView.findViewById(R.id.tv_recommend_fast_entrance_1);
        fastEntranceText2 = headerView.findViewById(R.id.tv_recommend_fast_entrance_2);
        fastEntranceText3 = headerView.findViewById(R.id.tv_recommend_fast_entrance_3);
        fastEntranceText4 = headerView.findViewById(R.id.tv_recommend_fast_entrance_4);
        // All four slots share this fragment's onClick, which tells them apart by view id.
        headerView.findViewById(R.id.ripple_fastentrance_1).setOnClickListener(this);
        headerView.findViewById(R.id.ripple_fastentrance_2).setOnClickListener(this);
        headerView.findViewById(R.id.ripple_fastentrance_3).setOnClickListener(this);
        headerView.findViewById(R.id.ripple_fastentrance_4).setOnClickListener(this);
        return headerView;
    }

    /**
     * Creates the fragment without arguments; all its data comes from the cache and the network.
     */
    public static RecommendFragment1 newInstance() {
        return new RecommendFragment1();
    }


    @Override
    public void onClick(View v) {
        // Needs a loaded response and a connection; if either is missing, the tap only shows the
        // network error toast.
        if (recommend != null && NetUtil.isNetworkConnected()) {
            List<FastEntrance> fastEntrances = recommend.getFastEntrances();
            FastEntrance fastEntrance = null;
            String fastEntranceType = "";
            // The view id maps slot n to list index n-1, and the string fastEntrance1 to
            // fastEntrance4 is passed on to FastEntranceActivity for type 2. Slots past the list
            // size were set INVISIBLE and so do not receive taps.
            switch (v.getId()) {
                case R.id.ripple_fastentrance_1:
                    fastEntrance = fastEntrances.get(0);
                    fastEntranceType = "fastEntrance1";
                    break;
                case R.id.ripple_fastentrance_2:
                    fastEntrance = fastEntrances.get(1);
                    fastEntranceType = "fastEntrance2";
                    break;
                case R.id.ripple_fastentrance_3:
                    fastEntrance = fastEntrances.get(2);
                    fastEntranceType = "fastEntrance3";
                    break;
                case R.id.ripple_fastentrance_4:
                    fastEntrance = fastEntrances.get(3);
                    fastEntranceType = "fastEntrance4";
                    break;
            }
            int fastEntranceDetailType = fastEntrance.getType();
            FastEntrance.Subject subject = fastEntrance.getSubject();
            String fastEntranceContent = fastEntrance.getContent();
            HashMap<String,String> params = new HashMap<>();
            params.put("Content",fastEntranceContent);
            //友盟统计
            UmengEventUtil.onEvent(getActivity(), "indexCategoryClick",params);
            // Same 1 to 8 type scheme as the featured strip and the banners; here type 3 reads the
            // camp id directly instead of parsing it out of a link.
            switch (fastEntranceDetailType) {//根据快捷入口的类型跳转
                case 1:
                    startActivity(WebviewActivity.newIntent(getActivity(), "",
                            fastEntrance.getUrl(), true));
                    break;
                case 2:
                    startActivity(FastEntranceActivity.newIntent(getActivity(),
                            subject, fastEntranceType));
                    break;
                case 3: {
                    startActivity(CampInfoActivity.newIntent(getActivity(),
                            fastEntrance.getCampId(), "", -1, false));
                    break;
                }
                case 4: {
                    startActivity(VideoSelectionsActivity.newIntent(getActivity(), fastEntrance.getId()));
                    break;
                }
                case 5: {
                    startActivity(CampImgSelectionsActivity.newIntent(getActivity(), fastEntrance.getId()));
                    break;
                }
                case 6: {
                    startActivity(CampImgSelectionListActivity.newIntentForId(getActivity(), fastEntrance.getId()));
                    break;
                }
                case 7: {
                    startActivity(LiveActivity.createIntent(getActivity(),
                            new LiveInfo(fastEntrance.getUrl(), fastEntrance.getContent(),
                                    fastEntrance.getLiveDesc(),
                                    fastEntrance.getShareImgUrl(),
                                    fastEntrance.getId())));
                    break;
                }
                case 8:{
                    startActivity(ArticleListActivity.newIntent(getActivity(),
                            fastEntrance.getName(), fastEntrance.getImgUrl(),
                            fastEntrance.getUrl(), fastEntrance.getId()));
                    break;
                }
            }
        } else {
            showErrorToast(getString(R.string.networkError));
        }
    }

    /**
     * Runs on the main thread for each BannerEvent posted by the banner's click listener, and only
     * while registered between onStart and onStop. The event position indexes
     * recommend.getBanners(), which lines up with the banner pages because bannerImgUrls was built
     * from that list in the same order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBannerClick(BannerEvent bannerEvent) {
        if (!NetUtil.isNetworkConnected()) {
            showErrorToast(getString(R.string.networkError));
        } else {
            int position = bannerEvent.getPosition();
            Banner clickedBanner = recommend.getBanners().get(position);
            HashMap params = new HashMap<>();
            // Reports the tapped banner's id to Umeng under the indexBannerClick event.
            params.put("Id",clickedBanner.getId());
            //友盟统计
            UmengEventUtil.onEvent(getActivity(), "indexBannerClick",params);
            switch (clickedBanner.getType()) {
                case 1:
                    startActivity(WebviewActivity.newIntent(getActivity(), "",
                            clickedBanner.getLink(), true));
                    break;
                case 2:
                    startActivity(FastEntranceActivity.newIntent(getActivity(), clickedBanner.getFastEntrance(),
                            clickedBanner.getImgUrl()));
                    break;
                case 3: {
                    String url = clickedBanner.getLink();
                    // Same extraction as in the featured strip: the text after the first '=' is
                    // used as the camp id.
                    String campID = url.substring(url.indexOf("=") + 1, url.length());//营地ID
                    LogUtil.logDebug("营期ID: " + campID);
                    startActivity(CampInfoActivity.newIntent(getActivity(),
                            campID, "", -1, false));
                    break;
                }
                case 4: {
                    startActivity(VideoSelectionsActivity.newIntent(getActivity(), clickedBanner.getId()));
                    break;
                }
                case 5: {
                    startActivity(CampImgSelectionsActivity.newIntent(getActivity(), clickedBanner.getId()));
                    break;
                }
                case 6: {
                    startActivity(CampImgSelectionListActivity.newIntentForId(getActivity(), clickedBanner.getId()));
                    break;
                }
                case 7: {
                    startActivity(LiveActivity.createIntent(getActivity(),
                            new LiveInfo(clickedBanner.getLink(), clickedBanner.getName(),
                                    clickedBanner.getLiveDesc(),
                                    clickedBanner.getShareImgUrl(),
                                    clickedBanner.getId())));
                    break;
                }
                case 8:{
                    startActivity(ArticleListActivity.newIntent(getActivity(),
                            clickedBanner.getName(), clickedBanner.getImgUrl(),
                            clickedBanner.getLink(), clickedBanner.getId()));
                    break;
                }
            }
        }
    }

    /**
     * One holder per banner page: createView makes the ImageView and keeps it in the field, and
     * UpdateUI then loads that page's URL into it with a placeholder image.
     */
    private class ImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP scales the image to fill the whole banner area and crops whatever
            // overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageViewUtil.loadImageWithPlaceholder(context, imageView,
                    data, R.drawable.img_recommend_item_list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // rvListView is null until ButterKnife binds it, so the listener is attached only once the
        // view exists.
        if (rvListView != null) {
            scrollListener = new RvScrollListener();
            rvListView.addOnScrollListener(scrollListener);
        }
        // Starts Umeng page tracking under the name RecommendFragment; onPause ends it under the
        // same name.
        MobclickAgent.onPageStart("RecommendFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so banner taps are acted on only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rvListView != null) {
            // Removes the same instance that onResume added, so repeated resumes do not stack
            // listeners.
            rvListView.removeOnScrollListener(scrollListener);
        }
        MobclickAgent.onPageEnd("RecommendFragment");
    }

    private class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires on every scroll callback, so a single drag can report many indexSlide events.
            UmengEventUtil.onEvent(getActivity(), "indexSlide");
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.logDebug("onDestroy");
        // Stops delivery for the newest request so its callbacks no longer run after the fragment
        // is gone; because each load overwrites the field, only that latest one is unsubscribed.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Always fetches page 1 whatever firstEnter holds; the result replaces the list and resets
        // paging to the first page.
        loadRecommend(true);//刷新第一页的数据
    }
}
