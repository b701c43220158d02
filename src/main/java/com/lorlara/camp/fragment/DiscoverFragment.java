/*
 * Shows the discover tab: a pull-to-refresh list whose header holds a horizontal strip of
 * recommendations. On view creation it first fills both from the page cached under "discoverJson".
 * Then, only on this fragment instance's first view, it requests page 1 from the API. Each page-1
 * response replaces the header and list data and is written back to the cache. Reaching the list's
 * end requests later pages after a one-second delay and appends them, and taps on header or list
 * items open an activity chosen by the item's type code.
 */
package com.lorlara.camp.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.ArticleListActivity;
import com.lorlara.camp.activity.CampImgSelectionListActivity;
import com.lorlara.camp.activity.CampImgSelectionsActivity;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.FastEntranceActivity;
import com.lorlara.camp.activity.LiveActivity;
import com.lorlara.camp.activity.VideoDetailActivity;
import com.lorlara.camp.activity.VideoSelectionsActivity;
import com.lorlara.camp.activity.WebviewActivity;
import com.lorlara.camp.adapter.DiscoverAdapter;
import com.lorlara.camp.adapter.HeadRecommendAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.normal.LiveInfo;
import com.lorlara.camp.bean.response.DiscoverPage;
import com.lorlara.camp.bean.response.HeadRecommend;
import com.lorlara.camp.util.CacheUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UmengEventUtil;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 发现子页面
 */
public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View rootView;

    @BindView(R.id.rv_discover_list)
    RecyclerView rvListView; // 列表视图

    private DiscoverAdapter listAdapter; // 列表适配器

    @BindView(R.id.swipelayout_discover)
    SwipeRefreshLayout refreshLayout; // 下拉刷新视图

    /**
     * Holds the last page-1 result, whether from the cache or a refresh; its getLastPage() bounds
     * load-more, and load-more responses never replace it.
     */
    private DiscoverPage discoverPage; // 发现页面

    private List<DiscoverPage.ListItem> listItems; // 列表项目

    private List<HeadRecommend> headRecommends; // 头部推荐区域

    private RecyclerView headRecycler; // 头部轮播视图

    private View headSpace; // 空白间距

    private HeadRecommendAdapter headAdapter; // 头部轮播的适配器

    private int pageSize = 5; // 每页条目数

    private int pageNum = 1; // 当前页码

    /**
     * This field outlives the view, so a recreated view shows cached data without sending a new
     * request.
     */
    private boolean firstLoad = true; // 是否首次加载

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        initView();
        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //绑定界面
        ButterKnife.bind(this, rootView);

        refreshLayout.setOnRefreshListener(this); // 设置下拉刷新监听器

        // 读取缓存的页面数据
        loadCachedPage();

        // initListView must run before initHeadRecycler and updateHeadVisibility, because
        // createHeaderView, called from it, is what assigns headRecycler and headSpace. Running
        // loadCachedPage first lets the adapter start with the cached items.
        initListView(); // 初始化列表视图
        initHeadRecycler(); // 初始化头部视图

        // 第一次加载页面数据
        if (firstLoad) {
            firstLoad = false;
            loadPage();
        }

        updateHeadVisibility(); // 更新头部视图的可见性

        // Registered last, once listAdapter exists, with the list it should watch for reaching the
        // end.
        listAdapter.setOnLoadMoreListener(this, rvListView); // 设置上拉加载监听
    }

    /**
     * 加载缓存页面
     */
    private void loadCachedPage() {
        // 读取发现页面数据
        discoverPage = (DiscoverPage) CacheUtil.loadCacheAsClass("discoverJson", DiscoverPage.class);
        // On a cache miss listItems and headRecommends stay null, so the list starts empty and the
        // header is hidden.
        if (discoverPage != null) {
            listItems = discoverPage.getListItems();
            headRecommends = discoverPage.getHeadRecommends();
        }
    }

    /**
     * 初始化头部轮播的容器视图
     */
    private void initHeadRecycler(){
        // 设置横向布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecycler.setLayoutManager(manager);

        // 添加头部推荐条目的修饰器（间距）
        headRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first item gets the 14dp left inset, so the strip starts indented while
                // this decoration adds no gap between later items.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(getActivity().getApplicationContext(), 14f);
                }
            }
        });

        // 创建适配器
        headAdapter = new HeadRecommendAdapter(headRecommends, getActivity());
        headRecycler.setAdapter(headAdapter);

        // 设置列表点击监听器，点击跳转
        headRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!NetUtil.isNetworkConnected()){ // 无网络
                    showErrorToast(getString(R.string.networkError));
                    listAdapter.loadMoreFail();
                    return;
                }

                HashMap<String,String> eventMap = new HashMap<>();
                // position indexes headRecommends directly, the same list handed to headAdapter,
                // and the event is recorded before the type switch.
                eventMap.put("indexTopic",headRecommends.get(position).getName());
                UmengEventUtil.onEvent(getActivity(),"indexTopic",eventMap);
                //监听头部点击事件
                switch (headRecommends.get(position).getType()) {
                    // Type codes outside 1 to 8 match no case, so such a tap only records the
                    // event.
                    case 1://H5链接
                        startActivity(WebviewActivity.newIntent(getActivity(),headRecommends.get(position).getName()
                                ,headRecommends.get(position).getLink(),true)); //显示分享按钮
                        break;
                    case 2://快速入口
                        startActivity(FastEntranceActivity.newIntent(getActivity(),headRecommends.get(position).getFastEntrance()
                                ,headRecommends.get(position).getImgUrl()));
                        break;
                    case 3://营期
                        // 获取营期id
                        String link = headRecommends.get(position).getLink();
                        // Takes everything after the first '=', e.g. a link ending "?id=42" gives
                        // "42". With no '=', indexOf returns -1 and the whole link is used.
                        String campId = link.substring(link.indexOf("=") + 1, link.length());
                        LogUtil.logDebug("营期ID: " + campId);
                        startActivity(CampInfoActivity.newIntent(getActivity(), campId, "", -1, false));
                        break;
                    case 4://视频精选
                        startActivity(VideoSelectionsActivity.newIntent(getActivity(),
                                headRecommends.get(position).getId()));
                        break;

                    case 5://营地精选
                        startActivity(CampImgSelectionsActivity.newIntent(getActivity(),
                                headRecommends.get(position).getId()));
                        break;
                    case 6://营地精选列表
                        startActivity(CampImgSelectionListActivity.newIntentForId(getActivity(),
                                headRecommends.get(position).getId()));
                        break;
                    case 7:// 直播
                        startActivity(LiveActivity.createIntent(getActivity(), new LiveInfo(headRecommends.get(position).getLink(),// 直播视频地址
                                headRecommends.get(position).getName(), headRecommends.get(position).getLiveDesc(), //直播简介
                                headRecommends.get(position).getShareImgUrl(), headRecommends.get(position).getId())));
                        break;
                    case 8: // 文章
                        startActivity(ArticleListActivity.newIntent(getActivity(),headRecommends.get(position).getName()
                                ,headRecommends.get(position).getImgUrl(),headRecommends.get(position).getLink()
                                ,headRecommends.get(position).getId()));
                        break;
                }
            }
        });
    }

    /**
     * 加载页面数据
     */
    private void loadPage() {

        // 请求数据
        if(discoverPage == null) {
            // The spinner shows only when nothing was cached, so cached content stays on screen
            // while the request runs.
            refreshLayout.setRefreshing(true);
        }
        Api.getInstance().getDiscoverPage(new Subscriber() {
            @Override
            public void onNext(Object o) { // 获取请求数据成功
                DiscoverPage page = (DiscoverPage) o;
                handlePage(page);
            }

            @Override
            public void onCompleted() {
                // 设置刷新视图不可见
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) { //获取请求数据失败
                // On failure the header and list keep whatever they showed before, cached or
                // empty.
                refreshLayout.setRefreshing(false);
                LogUtil.logDebug("获取发现页面数据出错：" +e.getMessage());
            }

            /**
             * 处理发现页面的数据
             */
            public void handlePage(DiscoverPage page) {

                // Replaces the header and list data wholesale. A null page clears both and hides
                // the header.
                discoverPage = page;

                // 获取列表项目
                listItems = discoverPage == null ? null : discoverPage.getListItems();

                // 获取头部推荐项目
                headRecommends = discoverPage == null ? null : discoverPage.getHeadRecommends();

                // 更新头部推荐数据
                headAdapter.setNewData(headRecommends);

                // 更新头部视图的可见性
                updateHeadVisibility();

                // setNewData replaces rather than appends, which is why this path serves only
                // page-1 loads from first load and refresh.
                listAdapter.setNewData(listItems); // 更新列表内容


                // 缓存页面数据
                if(pageNum == 1 && page != null) {
                    // Only page 1 is cached, under the same key loadCachedPage reads, so the next
                    // view starts from the latest first page.
                    CacheUtil.saveCache("discoverJson", page);
                }

            }
        }, pageSize, pageNum); // 请求发现页面
    }

    /**
     * 更新头部推荐视图的可见性
     */
    private void updateHeadVisibility(){
        // Spacer and strip are shown or hidden together so no empty gap remains above the list.
        if (headRecommends == null || headRecommends.size() < 1) {
            // 隐藏整个头部
            headSpace.setVisibility(View.GONE);
            headRecycler.setVisibility(View.GONE);
        } else {
            headSpace.setVisibility(View.VISIBLE);
            headRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化列表视图
     */
    private void initListView() {
        // 创建布局管理器
        rvListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // listItems comes from the cached page when one exists; otherwise the list starts empty
        // until a response arrives.
        listAdapter = new DiscoverAdapter(listItems);

        // The header view is built here, which also sets the headSpace and headRecycler fields
        // used later.
        listAdapter.addHeaderView(createHeaderView()); // 添加头部

        // 设置适配器
        rvListView.setAdapter(listAdapter);

        //设置列表点击事件
        rvListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!NetUtil.isNetworkConnected()){ //无网络
                    showErrorToast(getString(R.string.networkError));
                    return;
                }
                //监听发现item
                switch (listItems.get(position).getType()) {
                    // Only types 4 and 5 respond. Other list item types do nothing after the
                    // network check.
                    case 4://视频
                        startActivity(VideoDetailActivity.createIntent(getActivity(),listItems.get(position).getId()));
                        break;
                    case 5://H5链接
                        startActivity(WebviewActivity.newIntent(getActivity(),listItems.get(position).getTitle()
                                ,listItems.get(position).getLink(),true));
                        break;
                }

            }

        });
    }

    /**
     * 创建头部视图
     */
    private View createHeaderView(){
        // Inflated without a parent; the adapter attaches it when it is added as a header.
        View headView = View.inflate(getActivity(), R.layout.header_discover, null);

        headSpace = headView.findViewById(R.id.space_header_discover);
        headRecycler = headView.findViewById(R.id.rv_header_discover);

        return headView;


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list and be cached, and later load-more
        // starts from page 2.
        pageNum = 1;
        loadPage();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The check and request run one second after the adapter asks for more, on the list's
        // message queue.
        rvListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!NetUtil.isNetworkConnected()){ //无网络
                    showErrorToast(getString(R.string.networkError));
                    listAdapter.loadMoreFail();
                    return;
                }
                // 加载下一页数据
                if (pageNum < discoverPage.getLastPage()) {
                    // pageNum is advanced before the request and stepped back if the load-more
                    // fails, so the same page is requested again on retry.
                    pageNum++;

                    // 请求数据
                    Api.getInstance().getDiscoverPage(new Subscriber() {
                        @Override
                        public void onNext(Object o) { // 获取请求数据成功
                            DiscoverPage page = (DiscoverPage) o;
                            // The response only appends items. discoverPage and its last-page
                            // count stay as the page-1 load left them.
                            handlePage(page);
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) { //获取请求数据失败
                            pageNum--;
                            listAdapter.loadMoreFail();
                            LogUtil.logDebug("上拉加载更多发现页面数据出错：" +e.getMessage());
                        }

                        /**
                         * 处理发现页面的数据
                         */
                        public void handlePage(DiscoverPage page) {
                            // 追加列表数据
                            listAdapter.addData(page.getListItems());
                            // Marks this load finished, so the adapter can ask for the next page
                            // when the end is reached again.
                            listAdapter.loadMoreComplete();
                        }
                    }, pageSize, pageNum); // 请求发现页面
                } else {
                    // For example, with getLastPage() 3 and pages 1 to 3 loaded, pageNum is 3, the
                    // check fails and the adapter is told no more data exists.
                    showSuccessToast("没有更多数据了");
                    listAdapter.loadMoreEnd(false);
                }
            }
        },1000);
    }
}
