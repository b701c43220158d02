/*
 * Shows camp photos in a three-column grid grouped by section, with each section drawn as one
 * header item followed by at most nine image items, and loads sections one page at a time.
 * loadSections fetches the first page, and bindSections flattens it into items plus two parallel
 * lists, imageUrls and sectionIndexes. The click handler uses these lists to turn a grid position
 * into an index into the URL list. Pull-to-refresh resets to page one, and reaching the end of the
 * list appends the next page. Data for the screens opened from here is handed over as SPFUtil
 * strings.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampPhotoAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.normal.CampImgSection;
import com.lorlara.camp.bean.response.CampImgSections;
import com.lorlara.camp.custom.WrapContentGridLayoutManager;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.UmengEventUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 营地 图片列表
 */
public class CampPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_layout_photo)
    SwipeRefreshLayout mSwipelayoutCampPhoto;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rv_camp_img_selection_list)
    RecyclerView rvCampImg;

    /**
     * Flat adapter list: one header item (type 1) per section, followed by up to nine image items
     * (type 2). It stays null until the first response is bound.
     */
    private List<CampImgSection> items;
    /**
     * Raw sections from the server. The click handler reads a section's full image list, cover and
     * name from here by sectionIndex.
     */
    List<CampImgSections.Section> sections;
    /**
     * imageUrls and sectionIndexes grow together, one entry per image item, so entry k of
     * sectionIndexes is the section of imageUrls entry k.
     */
    ArrayList<String> imageUrls;
    ArrayList<Integer> sectionIndexes;

    private List<CampImgSection> selectedItems = new ArrayList<>();

    /**
     * Number of sections requested per page, also used to offset section indexes when later pages
     * are appended.
     */
    private int pageSize = 3;
    private int currentPage = 1;
    /**
     * Taken from each response; load more stops once currentPage reaches it.
     */
    private int lastPage;
    private CampPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp_photo);

        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);

        initViews();

        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
    }

    public void initViews() {
        initSwipeLayout();

        initToolbar();

        initRecyclerView();

        // Passing false shows the loading indicator instead of the swipe spinner that
        // pull-to-refresh uses.
        loadSections(false);
    }

    private void initSwipeLayout() {
        mSwipelayoutCampPhoto.setOnRefreshListener(this);
        mSwipelayoutCampPhoto.setDistanceToTriggerSync(DensityUtil.dip2px(this, 15.0F));
        mSwipelayoutCampPhoto.setColorSchemeResources(R.color.campInfoBuyNormal);
    }

    public void initToolbar() {
        tvTitle.setText("营地照片");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void loadSections(boolean isPullRefresh) {
        if (isPullRefresh) {
            mSwipelayoutCampPhoto.setRefreshing(true);
        } else {
            showLoading();
        }

        // onNext binds the page, and onCompleted hides both the loading indicator and the swipe
        // spinner. onError hides only the loading indicator, then shows and logs the message.
        Subscriber<CampImgSections> subscriber = new Subscriber<CampImgSections>() {
            @Override
            public void onCompleted() {
                closeLoading();

                if (mSwipelayoutCampPhoto != null) {
                    mSwipelayoutCampPhoto.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                showErrorToast(e.getMessage());
                LogUtil.logDebug("获取照片失败：" + e.getMessage());
            }

            @Override
            public void onNext(CampImgSections campImgSections) {
                bindSections(campImgSections);
            }

            public void bindSections(CampImgSections campImgSections) {
                lastPage = campImgSections.getLastPage();

                sections = campImgSections.getSections();

                // Qualified with CampPhotoActivity.this because this anonymous class declares its
                // own bindSections; an unqualified call would recurse into itself.
                CampPhotoActivity.this.bindSections(campImgSections);

                // Stores the freshly built items list as JSON under campImgSectionsJson. The
                // detail branch of the click handler later overwrites the same key.
                SPFUtil.putString("campImgSectionsJson", JSONUtil.toJson(items));
            }
        };

        if (items == null) {
            showLoading();
        }

        // The first request uses currentPage, which onRefresh resets to 1 before calling here.
        Api.getInstance().getCampImgSections(subscriber, pageSize, currentPage);
    }

    public void initRecyclerView() {
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvCampImg.setLayoutManager(layoutManager);

        rvCampImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Logs an analytics event on every scroll-state change, so one fling can log
                // several events (dragging, settling, idle).
                UmengEventUtil.onEvent(CampPhotoActivity.this, "myCampPhotoListScroll");
            }
        });

        //图片列表
        adapter = new CampPhotoAdapter(getApplicationContext(), items);

        //设置空view
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvCampImg.getParent(), false);
        // items is still null when the adapter is built. bindSections supplies the list later
        // through setNewData, and this empty view covers a response with no sections.
        adapter.setEmptyView(view);

        rvCampImg.setAdapter(adapter);

        mSwipelayoutCampPhoto.setDistanceToTriggerSync(DensityUtil.dip2px(this, 15.0F));
        mSwipelayoutCampPhoto.setColorSchemeResources(R.color.campInfoBuyNormal);

        // Routes a tap by item kind. A section's ninth image (isLast) opens that section's full
        // list, and any other position is checked against the parallel lists before the
        // large-photo view opens.
        rvCampImg.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Cleared on every tap, so the list only ever holds the section opened last.
                selectedItems.clear();

                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast("当前网络不可用，请检查网络连接");

                    return;
                }

                // There is nothing to open until at least one page has been bound.
                if (imageUrls == null || imageUrls.size() < 1) {
                    LogUtil.logDebug("图片地址集合不正确");

                    return;
                }

                CampImgSection campImgSection = items.get(position);
                if (campImgSection.isLast) {
                    UmengEventUtil.onEvent(CampPhotoActivity.this, "myCampPhotoDetailClick");

                    //1.跳转图片详细列表
                    CampImgSection section = items.get(position);
                    // Uses the section's complete image list from sections, not just the nine
                    // images shown in the grid.
                    List<CampImgSections.Section.Image> images = sections.get(section.getSectionIndex()).getImages();

                    for (CampImgSections.Section.Image image : images) {
                        selectedItems.add(new CampImgSection(2, image, "", position, true, sections.size()));
                    }

                    // Replaces the list that loadSections stored under the same key with this one
                    // section's images.
                    SPFUtil.putString("campImgSectionsJson", JSONUtil.toJson(selectedItems));

                    String campId=sections.get(section.getSectionIndex()).getCover();
                    String campName=sections.get(section.getSectionIndex()).getName();
                    startActivity(CampImgsActivity.createIntent(CampPhotoActivity.this,campId, campName));
                } else {
                    //2.跳转图片详情大图：位置固定，传递地址集合
                    int imageIndex = position - campImgSection.getSectionIndex() - 1;
                    // Subtracting sectionIndex + 1 removes the headers before the item and gives
                    // its index in imageUrls. Example with nine images in section 0: header at 0,
                    // images at 1–9, next header at 10. Tapping position 11 (section 1) gives 11 −
                    // 1 − 1 = 9, and sectionIndexes[9] is 1, so it opens. Tapping header 10 gives
                    // 8, but sectionIndexes[8] is 0, so headers fall through; header 0 gives −1
                    // and fails the range check.
                    if (imageIndex >= 0 && imageIndex < sectionIndexes.size()
                            && sectionIndexes.get(imageIndex).equals(campImgSection.getSectionIndex())) {
                        openDragPhoto(position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is acted on, yet true is returned for every item, so each
        // selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    private void openDragPhoto(int position) {
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }

        int sectionIndex = items.get(position).getSectionIndex();

        SPFUtil.putString("campImgUrls", JSONUtil.toJson(imageUrls));
        // Passes the same flat index the click handler checked, position − sectionIndex − 1,
        // together with the whole URL list, so the photo view receives a start index into that
        // list.
        startActivity(DragPhoto1Activity.createIntent(this, position - sectionIndex - 1));

    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CampPhotoActivity.class);
    }

    /**
     * 绑定数据
     *
     * @param campImgSections
     */
    private void bindSections(CampImgSections campImgSections) {
        // Rebuilds the flat list from scratch for a single response. The lists are created on
        // first use and then cleared, so a refresh replaces the data instead of appending to it.
        // Load more does not come here; it appends in its own bindSections.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }

        if (sectionIndexes == null) {
            sectionIndexes = new ArrayList<>();
        }
        items.clear();
        imageUrls.clear();
        sectionIndexes.clear();

        // The loop index i becomes each item's sectionIndex, which matches the section's position
        // in the sections field for a first page.
        for (int i = 0; i < campImgSections.getSections().size(); i++) {
            CampImgSections.Section section = campImgSections.getSections().get(i);

            String sectionName = section.getName();

            // item type 1: section header, item type 2: image
            items.add(new CampImgSection(1, null,
                    sectionName, i, false, campImgSections.getSections().size()));

            List<CampImgSections.Section.Image> fullImageList = section.getImages();
            List<CampImgSections.Section.Image> firstImage = fullImageList;

            // Only the first nine images go into the grid. For example, a section of 12 images
            // adds 9 image items, each carrying 12 as the total, and the ninth (j == 8) is flagged
            // isLast. A section of 5 adds 5 items with none flagged, so it has no entry to the
            // full list.
            if (fullImageList != null && fullImageList.size() >= 9) {
                firstImage = fullImageList.subList(0, 9);
            }

            for (int j = 0; j < firstImage.size(); j++) {
                if (j == 8) {
                    items.add(new CampImgSection(2,
                            firstImage.get(j), "", i, true, fullImageList.size()));
                } else {
                    items.add(new CampImgSection(2,
                            firstImage.get(j), "", i, false, fullImageList.size()));
                }
                // Adding to both lists in the same step keeps imageUrls and sectionIndexes the
                // same length.
                imageUrls.add(firstImage.get(j).getUrl());
                sectionIndexes.add(i);
            }
        }

        // Every section adds a header, so items is empty only when the response has no sections.
        // The download item is shown only when there are items, and findItem is null-checked
        // because the toolbar menu may not hold that item.
        if (items.size() > 0) {
            if(toolbar.getMenu().findItem(R.id.menu_camp_img_download)!=null){
                toolbar.getMenu().findItem(R.id.menu_camp_img_download).setVisible(true);
            }
        } else {
            if(toolbar.getMenu().findItem(R.id.menu_camp_img_download)!=null){
                toolbar.getMenu().findItem(R.id.menu_camp_img_download).setVisible(false);
            }
        }

        adapter.setNewData(items);
        // The load-more listener is registered again on each bind, along with the new data.
        adapter.setOnLoadMoreListener(this, rvCampImg);

        // 防止数据加载不满一屏时,还显示上拉加载更多
        adapter.disableLoadMoreIfNotFullPage();

        LogUtil.logInfo("image2:" + items.size());
    }

    @Override
    public void onRefresh() {
        LogUtil.logInfo("刷新");
        // Resetting to page one means the next load more asks for page two again.
        currentPage = 1;
        loadSections(true);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.logInfo("mCurrentPage:" + currentPage);
        // The load-more request is deferred by one second.
        rvCampImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a network, no request is sent and the adapter is marked failed, so
                // currentPage stays unchanged.
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                    adapter.loadMoreFail();
                } else {
                    // The page advances before the request is sent, and onError steps it back so
                    // the next attempt asks for the same page.
                    if (currentPage < lastPage) {
                        currentPage++;

                        Api.getInstance().getCampImgSections(new Subscriber<CampImgSections>() {
                            @Override
                            public void onCompleted() {
                                mSwipelayoutCampPhoto.setRefreshing(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                currentPage--;
                                adapter.loadMoreFail();
                                LogUtil.logDebug("上拉加载更多消息出错：" + e.getMessage());
                            }

                            @Override
                            public void onNext(CampImgSections campImgSections) {
                                bindSections(campImgSections);
                            }

                            public void bindSections(CampImgSections campImgSections) {
                                lastPage = campImgSections.getLastPage();
                                // Appends instead of replacing, so sections keeps the earlier
                                // pages in order.
                                sections.addAll(campImgSections.getSections());

                                for (int i = 0; i < campImgSections.getSections().size(); i++) {
                                    CampImgSections.Section section = campImgSections.getSections().get(i);

                                    String sectionName = section.getName();

                                    items.add(new CampImgSection(1, null,
                                            sectionName, pageSize * currentPage + i, false, campImgSections.getSections().size()));

                                    List<CampImgSections.Section.Image> fullImageList = section.getImages();
                                    List<CampImgSections.Section.Image> firstImage = fullImageList;

                                    if (fullImageList != null && fullImageList.size() >= 9) {
                                        firstImage = fullImageList.subList(0, 9);
                                    }

                                    // Uses the same nine-image cap and isLast rule as the first
                                    // page, but each image's sectionIndex is offset by
                                    // (currentPage − 1) × pageSize. On page 2, the third section
                                    // (i = 2) gives 1 × 3 + 2 = 5.
                                    for (int j = 0; j < firstImage.size(); j++) {
                                        if (j == 8) {
                                            items.add(new CampImgSection(2,
                                                    firstImage.get(j), "", (currentPage - 1) * pageSize + i, true, fullImageList.size()));
                                        } else {
                                            items.add(new CampImgSection(2,
                                                    firstImage.get(j), "", (currentPage - 1) * pageSize + i, false, fullImageList.size()));
                                        }
                                        imageUrls.add(firstImage.get(j).getUrl());
                                        sectionIndexes.add((currentPage - 1) * pageSize + i);
                                    }
                                }

                                // notifyDataSetChanged redraws the list that grew in place, and
                                // loadMoreComplete lets the adapter ask for the next page.
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        }, pageSize, currentPage);

                    } else {
                        showSuccessToast("没有更多数据了");
                        // currentPage has reached lastPage, so the adapter is told that loading
                        // has ended.
                        adapter.loadMoreEnd(false);

                        mSwipelayoutCampPhoto.setRefreshing(false);
                    }
                }
            }
        }, 1000);
    }
}
