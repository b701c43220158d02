/*
 * Shows one kind of camp photo album list as a three-column grid: the general list, personal
 * albums (albumType 2) or favourites (albumType 3). Each album becomes one header cell followed by
 * at most nine photo cells. onLazyLoad registers for EventBus and runs initViews, which wires
 * pull-to-refresh, the search box and the grid, then requests page 1; each response either
 * replaces the list through onAlbumsLoaded and buildItems or extends it through appendAlbums.
 * albumList, items, campImgUrls and sectionIndexes are kept in step, and the click handler relies
 * on that to map a grid position back to an album and a photo. Search, month picking and refresh
 * reset currentPage to 1, while load-more pages forward three albums at a time once page 1 has
 * come from the network and the list has settled.
 */
package com.lorlara.module_campsphoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.ui.widget.popup.MomentCalendarPopup;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.request.CampsPhotoAlbumRequest;
import com.lorlara.module_campsphoto.api.result.CampPhotoAlbumResult;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.event.CampsAlbumChangeEvent;
import com.lorlara.module_campsphoto.bean.event.CampsBuyPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsStarPhotoEvent;
import com.lorlara.module_campsphoto.ui.activity.CampImgsActivity;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoBuyActivity;
import com.lorlara.module_campsphoto.ui.activity.MyPhotoWallActivity;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoCache;
import com.lorlara.module_campsphoto.ui.adapter.CampPhotoAdapter;
import com.lorlara.module_campsphoto.ui.adapter.CampPhotoItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnLoadMoreListener so the adapter's load-more module calls onLoadMore; buildItems
 * re-attaches this fragment as that listener after every full rebuild.
 */
public class CampPhotoFragment extends BaseLazyFragment implements OnLoadMoreListener {

    /**
     * 相册类型 2：个人专辑 3：收藏 其他：相册
     */
    private int albumType;
    /**
     * 列表区域条目对象
     */
    private List<CampPhotoItem> items = new ArrayList<>();


    @BindView(R.id.searchView)
    SearchView mSearchView;
    /**
     * Dim mask shown over the list while the search field has focus and the soft keyboard is up;
     * tapping it hides the keyboard.
     */
    @BindView(R.id.view_alpha)
    View mView;
    /**
     * Container of the search bar; it is hidden for personal albums and slid up or down by
     * animateSearchBar when the grid is flung.
     */
    @BindView(R.id.rela_search)
    FrameLayout mRelaSearch;
    @BindView(R.id.swipe_layout_photo)
    SmartRefreshLayout mSwipelayoutCampPhoto;
    /**
     * Grid whose top padding leaves room for the search bar drawn over it.
     */
    @BindView(R.id.rv_camp_img_selection_list)
    RecyclerView rvCampImg;
    /**
     * Albums in server order, accumulated page after page; its index is the album index that
     * buildItems and appendAlbums store in photo cells and in sectionIndexes.
     */
    List<AlbumBean> albumList;    //原始数据
    /**
     * Albums requested per page; loadNextPage treats a response shorter than this as the last
     * page.
     */
    private int perPage = 3;
    /**
     * Free-path URL of each displayed photo cell in grid order, headers excluded; it is saved as
     * JSON for the browser and checked for emptiness before clicks are handled.
     */
    ArrayList<String> campImgUrls;

    private CampPhotoAdapter adapter;
    private long lastAlbumCreateTime;//当前显示相册的创建时间，用于日期弹窗
    private String orderTermId;
    /**
     * 1-based page of the latest request; loadNextPage increments it before requesting and
     * onLoadFailed undoes that.
     */
    private int currentPage = 1;
    /**
     * Set when a favourite change arrives while this is the favourites list; onResume then reloads
     * page 1, and any finished page-1 load clears it.
     */
    private boolean needRefresh = false;
    /**
     * Number of albums in the most recent response, compared with perPage to decide whether
     * another page may exist.
     */
    private int pageSize = 0;
    /**
     * Becomes true once page 1 arrives from the network rather than the cache; onLoadMore does
     * nothing until then.
     */
    private boolean firstPageFromNetwork = false;
    /**
     * Month filter sent with general and favourite requests: 0 after a refresh or a text search,
     * otherwise a yyyyMM number built in showDatePicker.
     */
    private int month = 0;
    /**
     * Keyword actually sent to the server; it changes only when a search runs, a month is picked
     * or the list is refreshed.
     */
    private String searchName = "";
    /**
     * Live text of the search box, updated on every edit; the keyboard-hide handler searches with
     * it.
     */
    private String searchText = "";

    // Set shortly after the list has been rebuilt; load-more waits for it
    private boolean listReady = false;

    // Track scroll direction: true = scrolling down (hiding), false = scrolling up (showing)
    private boolean scrollingDown = false;
    // True while the search bar animation runs
    private boolean searchAnimating = false;

    // Parallel structures: sectionIndexes[i] is the album index of campImgUrls[i]
    ArrayList<Integer> sectionIndexes;

    /**
     * Maps a clicked photo cell back to its album and its position inside that album, then opens
     * DragPhotoBuyActivity at that photo. It returns without opening anything when there are no
     * URLs, when the album index is past albumList, or when the computed index is negative.
     */
    private void openPhotoBrowser(int position) {
        LogUtils.dTag("browseImg", "campPhoto");
        if (campImgUrls == null || campImgUrls.size() <= 0) {
            return;
        }
        int sectionIndex;
        // The album index comes from the clicked cell itself, as set by buildItems or
        // appendAlbums.
        sectionIndex = items.get(position).getIndex();
        // Before the browser opens, the URL list of every shown photo is stored as JSON in shared
        // preferences under the key campImgUrls.
        SPUtils.getInstance().put("campImgUrls", GsonUtils.toJson(campImgUrls));
        LogUtils.i("显示position传进去第" + position + "张");
        LogUtils.i("显示sectionIndex传进去第" + sectionIndex + "张");
        // Stops if the cell's album index lies past the end of albumList.
        if ( sectionIndex >= albumList.size()) {
            LogUtils.e("数组越界：sectionIndex=" + sectionIndex + "mOriginalSections=" + albumList.size());
            return;
        }
        // Counts the photo cells shown before this album, capped at nine per album as in
        // buildItems. Example: album 0 has 12 photos (9 shown) and album 1 has 4; the third photo
        // of album 1 sits at position 1 + 9 + 1 + 2 = 13, so photoIndex = 13 - 1 - 1 - 9 = 2.
        int photosBefore = 0;
        for (int i = 0; i < sectionIndex; i++) {

            if (albumList.get(i).getPhotoList().size() <= 9) {
                photosBefore = photosBefore + albumList.get(i).getPhotoList().size();
            } else {
                photosBefore = photosBefore + 9;
            }

        }
        // 减去之前各专辑的标题行和已显示的照片数，得到在当前专辑内的位置
        int photoIndex = position - sectionIndex - 1 - photosBefore;
        LogUtils.i("显示sectionIndexinner传进去第" + photoIndex + "张");
        // A header position gives -1 (e.g. the album 1 header at 10: 10 - 1 - 1 - 9), so headers
        // never open the browser.
        if (photoIndex < 0) {
            LogUtils.e("数组越界finalpisition=" + photoIndex);
            return;
        }
        // The browser receives the album through the shared cache rather than the intent, and
        // header entries are stripped so that photoIndex indexes real photos.
        DragPhotoCache.setCurrentAlbum(copyAlbumWithoutHeaders(albumList.get(sectionIndex)));
        // The intent carries only the in-album index; the photos themselves come from the album
        // placed in DragPhotoCache just above.
        Intent intent = DragPhotoBuyActivity.newIntent(getActivity(), photoIndex);
        startActivity(intent);
    }
    /**
     * Builds an album through AlbumBean.initData and gives it a new photo list holding only
     * entries whose isHeader() is false, in their original order; the album passed in is only
     * read.
     */
    AlbumBean copyAlbumWithoutHeaders(AlbumBean album) {
        AlbumBean copy = AlbumBean.initData(album);
        List<AlbumBean.PhotoListBean> replaceList = new ArrayList<>();
        copy.setPhotoList(replaceList);
        for (AlbumBean.PhotoListBean photo : album.getPhotoList()) {
            if (!photo.isHeader()) {
                copy.getPhotoList().add(photo);
            }
        }
        return copy;
    }


    /**
     * Called from onResume: hides the dim mask if it was left visible after the search field lost
     * focus.
     */
    private void hideMaskIfSearchUnfocused() {
        if (mView.getVisibility() == View.VISIBLE && !mSearchView.getEtSearch().hasFocus()) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Called once from onLazyLoad and paired with the unregister in onDestroy.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化View
     */
    public void initViews() {
        //根据不同的专辑类型做不同的请求

        albumType = getArguments().getInt("albumType");
        mRelaSearch.setVisibility(albumType == 2 ? View.GONE : View.VISIBLE);//个人专辑隐藏搜索栏
        // A top padding of 52pt keeps the first row below the overlaid search bar, and
        // clipToPadding false lets rows scroll through that padded area.
        rvCampImg.setPadding(0, com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(52.0F), 0, 0); // top padding for search bar overlay
        rvCampImg.setClipToPadding(false);
        setupRefresh();
        initSearch();
        initRecyclerView();
        // Page 1 is requested with needAppend false, so onAlbumsLoaded, not appendAlbums, handles
        // the response.
        requestData(false);
    }


    /**
     * Connects the search view, soft-keyboard changes and the dim mask; every path that ends a
     * search calls searchAlbums with month 0.
     */
    public void initSearch() {
        mSearchView.getEtSearch().clearFocus();
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            // 点击搜索按钮
            @Override
            public void onSearch(String msg) {
                // A press of the search button filters by the keyword and drops any month filter.
                searchAlbums(msg, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框内容改变
                searchText = s.toString();
            }
        });

        // Runs on every keyboard show or hide. With the keyboard up and the search field focused
        // it shows the mask; in every other case it hides the mask, clears focus and the clear
        // button, and searches again with the current box text, so closing the keyboard also
        // submits a search.
        KeyboardUtils.registerSoftInputChangedListener(
            mActivity,
            new KeyboardUtils.OnSoftInputChangedListener() {
                // 键盘状态变化
                @Override
                public void onSoftInputChanged(int i) {
                    if (KeyboardUtils.isSoftInputVisible(mActivity) && mSearchView.getEtSearch().hasFocus()) {
                        LogUtils.e("触发了阴影");
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.e("触发了隐藏");
                        mView.setVisibility(View.GONE);// 隐藏阴影
                        mSearchView.getEtSearch().clearFocus();
                        // 隐藏清除按钮
                        if (mSearchView.getIvClearSearch().getVisibility() == View.VISIBLE) {
                            mSearchView.getIvClearSearch().setVisibility(View.GONE);
                        }
                        // 按当前输入内容重新搜索
                        searchAlbums(searchText, 0);
                    }
                }
            });

        // 点击阴影隐藏键盘
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only hides the keyboard and clears focus; the keyboard listener above then hides
                // the mask and runs the search.
                KeyboardUtils.hideSoftInput(mActivity);
                mSearchView.getEtSearch().clearFocus();
            }
        });
    }

    /**
     * Sets up the three-column grid, a scroll listener that moves the search bar and tracks the
     * date-picker time, and the cell click handler.
     */
    public void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        rvCampImg.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvCampImg.getItemAnimator()).setSupportsChangeAnimations(false);

        rvCampImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 惯性滑动时按滑动方向显隐搜索栏
                if (newState == RecyclerView.SCROLL_STATE_SETTLING && albumType != 2) {
                    // A fling uses the direction recorded in onScrolled: upward shows the bar and
                    // downward hides it; personal albums have no bar and are skipped.
                    animateSearchBar(!scrollingDown);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (albumType == 2) return;
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager set above.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisible = lm.findFirstVisibleItemPosition();
                updateSearchBarState(firstVisible, dy);
                // Keeps lastAlbumCreateTime in step with the scroll position so the date picker
                // opens near what is on screen.
                updateAlbumCreateTime(firstVisible, dy);
            }
        });
        // The adapter receives the same items list instance, so buildItems and appendAlbums only
        // change that list and then notify.
        adapter = new CampPhotoAdapter(getActivity(), items);
        rvCampImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Clicks are ignored while no photo URLs are loaded.
                if (campImgUrls != null && campImgUrls.size() >= 1) {
                    // A cell with hasMore set opens the whole album in CampImgsActivity, passing
                    // the album through DragPhotoCache and its name and dashed date through the
                    // intent; any other cell goes to openPhotoBrowser.
                    if (items.get(position).hasMore) {//点击显示更多
                        LogUtils.dTag("multipay", "查看更多");
                        CampPhotoItem c = items.get(position);
                        String montitle = albumList.get(c.getIndex()).getAlbumName();
                        String date = TimeUtils.formatDateDashNoPad(albumList.get(c.getIndex()).getAlbumCreateTime());
                        String title = albumList.get(c.getIndex()).getAlbumName();

                        // Here the album from albumList goes to the cache as it is, headers
                        // included, unlike the stripped copy used by openPhotoBrowser.
                        DragPhotoCache.setCurrentAlbum(albumList.get(c.getIndex()));
                        startActivity(CampImgsActivity.newIntent(getActivity(), montitle, date, title, albumType));
                    } else {      //点击预览
                        openPhotoBrowser(position);
                    }
                } else {
                    LogUtils.e("图片地址集合不正确");
                }
            }
        });
    }


    /**
     * Starts a new page-1 search by storing the keyword and month, resetting paging and listReady,
     * and replacing the list when the response arrives; personal album requests send neither
     * value.
     */
    public void searchAlbums(String keyword, int month) {
        searchName = keyword;
        this.month = month;
        currentPage = 1;
        listReady = false;
        requestData(false);
    }

    /**
     * 日期显示框
     *
     * @param view
     */
    public void showDatePicker(View view) {
        // With no albums loaded, the picker opens at the current time instead of a stale album
        // time.
        if (albumList == null || albumList.size() == 0) {
            lastAlbumCreateTime = TimeUtils.currentTimeSeconds();
        }
        // Picking a month clears any keyword, so the request that follows filters by month only.
        if (!TextUtils.isEmpty(searchName)) {
            searchName = "";
        }

        MomentCalendarPopup momentCalendarPopup = new MomentCalendarPopup(getActivity());
        momentCalendarPopup.showAt(view, lastAlbumCreateTime);
        //选择日期
        momentCalendarPopup.setMonthSelectedListener((int year, int month) -> {
            // Rejects a month later than the current month when the chosen year is the current
            // year or later, showing a toast and keeping the old filter.
            if (year >= TimeUtils.getCurrentYear() && month > TimeUtils.getCurrentMonth()) {//不能选择大于本月的数据
                ToastUtils.showShort(getString(R.string.please_select_current_mon_before_toast));
                return;
            }
            // Builds a yyyyMM integer: month 3 is padded to "03" and appended to the year digits,
            // giving six digits for a four-digit year.
            String currentMonth = month < 10 ? "0" + month : String.valueOf(month);//月份
            this.month = Integer.parseInt(year + "" + currentMonth);
            currentPage = 1;
            listReady = false;
            requestData(false);
        });
    }

    /**
     * 动画显示/隐藏搜索框区域（Y轴平移）
     */
    public void animateSearchBar(boolean show) {
        // Ignores calls while an animation runs or when the bar is already in the requested state,
        // so repeated flings do not stack animators.
        if (searchAnimating) return;
        if (show && mRelaSearch.getVisibility() == View.VISIBLE) return;
        if (!show && mRelaSearch.getVisibility() == View.GONE) return;

        searchAnimating = true;
        AnimatorSet set = new AnimatorSet();

        if (show) {
            // The bar is made visible before it slides down from 100 px above, and searchAnimating
            // clears only when that slide ends.
            mRelaSearch.setVisibility(View.VISIBLE);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(mRelaSearch, View.TRANSLATION_Y, -100f, 0f);
            set.playTogether(translateY);
            set.setDuration(200);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    searchAnimating = false;
                }
            });
        } else {
            // Hiding slides the bar up by 100 px and sets it GONE only at the end, which is the
            // visibility the next call checks.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(mRelaSearch, View.TRANSLATION_Y, 0f, -100f);
            set.playTogether(translateY);
            set.setDuration(200);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mRelaSearch.setVisibility(View.GONE);
                    searchAnimating = false;
                }
            });
        }
        set.start();
    }

    /**
     * 刷新监听
     */
    private void setupRefresh() {
        // Pull-to-refresh drops both the keyword and the month filter and replaces the list with
        // page 1.
        mSwipelayoutCampPhoto.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listReady = false;
                currentPage = 1;
                searchName = "";
                month = 0;
                requestData(false);
            }
        });
    }

    /**
     * 记录滑动方向，供惯性滑动时决定搜索栏显隐
     */
    private void updateSearchBarState(int firstVisible, int dy) {
        // In the top row, movement of at most 5 px down counts as upward; a larger downward move
        // in the top row leaves the previous direction unchanged.
        if (firstVisible == 0 && dy <= 5) {
            // 滚到顶部
            scrollingDown = false;
        } else if (firstVisible > 0) {
            // Below the top row, any non-positive dy counts as upward and any positive dy as
            // downward.
            if (dy <= 0) {
                // 向上滑动
                scrollingDown = false;
            } else {
                // 向下滑动
                scrollingDown = true;
            }
        }
    }

    /**
     * 更新日期弹窗使用的相册时间
     */
    private void updateAlbumCreateTime(int firstVisible, int dy) {
        // The first visible adapter position is used directly as an index into albumList, guarded
        // by a bounds check; in the top row a downward move resets the time to the first album's.
        if (firstVisible > 0) {
            if (firstVisible >= albumList.size()) return;
            lastAlbumCreateTime = albumList.get(firstVisible).getAlbumCreateTime();
        } else if (dy > 0) {
            if (albumList.size() <= 0) return;
            lastAlbumCreateTime = albumList.get(0).getAlbumCreateTime();
        }
    }

    /**
     * 将原始相册列表转换为展平列表（HEADER + PHOTO 条目），并更新适配器。
     * 同时构建 campImgUrls 和 sectionIndexes，用于快速图片查找。
     */
    private void buildItems(List<AlbumBean> albumBeans) {
        // Rebuilds all cells from scratch: items, campImgUrls and sectionIndexes are cleared and
        // refilled together, so the i-th URL and the i-th section index describe the same photo
        // cell.
        if (items == null) items = new ArrayList<>();
        if (campImgUrls == null) campImgUrls = new ArrayList<>();
        if (sectionIndexes == null) sectionIndexes = new ArrayList<>();
        items.clear();
        campImgUrls.clear();
        sectionIndexes.clear();

        for (int i = 0; i < albumBeans.size(); i++) {
            AlbumBean b = albumBeans.get(i);
            String halfDate = TimeUtils.formatDateDashNoPad(b.getAlbumCreateTime());
            // Header cell for album i; in the favourites list its boolean marks albums for which
            // isPersonal() is true.
            items.add(new CampPhotoItem(1, albumType == 3 && b.isPersonal(), null, halfDate, b.getAlbumName(), i, false, albumBeans.size(), b.getShowFxPay()));

            List<AlbumBean.PhotoListBean> photoList = b.getPhotoList();
            // Shows at most the first nine photos, and a null photo list gives a header with no
            // photo cells; subList is a view, so the cells hold the album's own photo objects.
            List<AlbumBean.PhotoListBean> displayList = photoList == null ? new ArrayList<AlbumBean.PhotoListBean>() : (photoList.size() >= 9 ? photoList.subList(0, 9) : photoList);
            for (int j = 0; j < displayList.size(); j++) {
                // Photo cell for album i; the boolean j == 8 is true only for the ninth shown
                // photo, and the album's full photo count is passed with it.
                CampPhotoItem item = new CampPhotoItem(displayList.get(j), 2, "", i, j == 8, photoList.size(), b.getShowFxPay());
                items.add(item);
                campImgUrls.add(displayList.get(j).getFreePath());
                sectionIndexes.add(i);
            }
        }
        adapter.notifyDataSetChanged();
        // Closes any pending load-more state and re-attaches this fragment as the load-more
        // listener.
        adapter.getLoadMoreModule().loadMoreComplete();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        LogUtils.i("image2:" + items.size());
        // Mark list ready after a short delay
        if (!listReady) {
            rvCampImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listReady = true;
                }
            }, 1000);
        }
    }

    /**
     * Dispatches by albumType to one of three endpoints, and needAppend chooses between replacing
     * the list (false) and appending a page (true); every type other than 2 and 3 uses the general
     * album list.
     */
    public void requestData(boolean needAppend) {
        // 2:个人专辑
        switch (albumType) {
            case 1:
                requestAlbumList(needAppend);
                break;
            case 2: //个人
                requestPersonalAlbumList(needAppend);
                break;
            case 3: //收藏
                requestFavouriteList(needAppend);
                break;
            default: requestAlbumList(needAppend);
                break;
        }
    }

    /**
     * 获取相册列表
     */
    private void requestAlbumList(boolean needAppend) {
        final CampsPhotoAlbumRequest campsPhotoAlbumRequest = new CampsPhotoAlbumRequest();
        campsPhotoAlbumRequest.setPerPage(perPage);//显示几个数据
        campsPhotoAlbumRequest.setCurrentPage(currentPage);
        campsPhotoAlbumRequest.setOrderTermId(orderTermId);
        campsPhotoAlbumRequest.setStudentId(UserManager.getStudentId());
        campsPhotoAlbumRequest.setMonth(month);
        campsPhotoAlbumRequest.setName(searchName);

        // Page 1 uses CACHEANDREMOTE, which can deliver a cached result and then the network one,
        // each through onSuccess. The cache key is the request JSON plus the path, so each filter
        // and page pair has its own entry; later pages skip the cache.
        addDisposable(com.zhouyou.http.EasyHttp.post("api/mobile/v1/album/list")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(campsPhotoAlbumRequest))
            .cacheKey(GsonUtils.toJson(campsPhotoAlbumRequest) + "api/mobile/v1/album/list")
            .cacheMode(currentPage == 1 ? CacheMode.CACHEANDREMOTE : CacheMode.NO_CACHE)
            .execute(new SimpleCallBack<CacheResult<CampPhotoAlbumResult>>() {
                @Override
                public void onSuccess(CacheResult<CampPhotoAlbumResult> result) {
                    // Only a network result for page 1 enables load-more; a cached first page
                    // alone does not.
                    if (!result.isFromCache && currentPage == 1) firstPageFromNetwork = true;
                    if (needAppend) appendAlbums(result.data);
                    else onAlbumsLoaded(result.data);
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException error) {
                    // A failed append rolls back the page counter and marks load-more failed; a
                    // failed replace only stops the refresh spinner.
                    if (needAppend) onLoadFailed();
                    else finishRefreshOnly();
                }
        }));

    }

    /**
     * 获取收藏相册
     */
    private void requestFavouriteList(boolean needAppend) {
        // Same flow and cache rule as requestAlbumList, sent to the favourites endpoint.
        final CampsPhotoAlbumRequest campsPhotoAlbumRequest = new CampsPhotoAlbumRequest();
        campsPhotoAlbumRequest.setPerPage(perPage);//显示几个数据
        campsPhotoAlbumRequest.setCurrentPage(currentPage);
        campsPhotoAlbumRequest.setOrderTermId(orderTermId);
        campsPhotoAlbumRequest.setStudentId(UserManager.getStudentId());
        campsPhotoAlbumRequest.setMonth(month);
        campsPhotoAlbumRequest.setName(searchName);

        addDisposable(com.zhouyou.http.EasyHttp.post("api/mobile/v1/favourite/list")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(campsPhotoAlbumRequest))
            .cacheKey(GsonUtils.toJson(campsPhotoAlbumRequest) + "api/mobile/v1/favourite/list")
            .cacheMode(currentPage == 1 ? CacheMode.CACHEANDREMOTE : CacheMode.NO_CACHE)
            .execute(new SimpleCallBack<CacheResult<CampPhotoAlbumResult>>() {
                @Override
                public void onSuccess(CacheResult<CampPhotoAlbumResult> result) {
                    if (!result.isFromCache && currentPage == 1) firstPageFromNetwork = true;
                    if (needAppend) appendAlbums(result.data);
                    else onAlbumsLoaded(result.data);
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException error) {
                    if (needAppend) onLoadFailed();
                    else finishRefreshOnly();
                }
        }));
    }

    /**
     * 获取个人专辑
     */
    private void requestPersonalAlbumList(boolean needAppend) {
        // Unlike the other two requests, this one sends no month or name, so searching and month
        // picking do not filter personal albums.
        final CampsPhotoAlbumRequest campsPhotoAlbumRequest = new CampsPhotoAlbumRequest();
        campsPhotoAlbumRequest.setPerPage(perPage);//显示几个数据
        campsPhotoAlbumRequest.setCurrentPage(currentPage);
        campsPhotoAlbumRequest.setOrderTermId(orderTermId);
        campsPhotoAlbumRequest.setStudentId(UserManager.getStudentId());

        addDisposable(com.zhouyou.http.EasyHttp.post("api/mobile/v1/personal_album/list")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(campsPhotoAlbumRequest))
            .cacheKey(GsonUtils.toJson(campsPhotoAlbumRequest) + "api/mobile/v1/personal_album/list")
            .cacheMode(currentPage == 1 ? CacheMode.CACHEANDREMOTE : CacheMode.NO_CACHE)
            .execute(new SimpleCallBack<CacheResult<CampPhotoAlbumResult>>() {
                @Override
                public void onSuccess(CacheResult<CampPhotoAlbumResult> result) {
                    if (!result.isFromCache && currentPage == 1) firstPageFromNetwork = true;
                    if (needAppend) appendAlbums(result.data);
                    else onAlbumsLoaded(result.data);
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException error) {
                    if (needAppend) onLoadFailed();
                    else finishRefreshOnly();
                }
        }));
    }

    /** 加载更多失败 */
    private void onLoadFailed() {
        // Undoes the increment made in loadNextPage so a retry asks for the same page again.
        currentPage--;
        if (mSwipelayoutCampPhoto != null) {
            mSwipelayoutCampPhoto.finishRefresh();
        }
        adapter.getLoadMoreModule().loadMoreFail();
    }

    /** 刷新失败时只关闭刷新动画 */
    private void finishRefreshOnly() {
        if (mSwipelayoutCampPhoto != null) {
            mSwipelayoutCampPhoto.finishRefresh();
        }
        // needRefresh is cleared even on failure, so a flagged favourites reload is not tried
        // again on the next resume.
        needRefresh = false;
    }

    /** 首页数据加载成功，展平列表并刷新适配器 */
    private void onAlbumsLoaded(CampPhotoAlbumResult result) {
        if (mSwipelayoutCampPhoto != null) {
            mSwipelayoutCampPhoto.finishRefresh();
        }
        // A total count of zero installs the empty-state view with its message.
        if (result.getCount() == 0) adapter.setEmptyView(createEmptyView("\u4F60\u8FD8\u6CA1\u6709\u7167\u7247\u5728\u8FD9\u54E6~"));
        // The response list becomes albumList, and pageSize records its length for the next
        // load-more decision.
        pageSize = result.getList().size();
        albumList = result.getList();
        if (albumList != null && albumList.size() != 0) {
            // The first album's creation time becomes the date picker's starting point.
            lastAlbumCreateTime = albumList.get(0).getAlbumCreateTime();
        }
        buildItems(result.getList());
        needRefresh = false;
    }

    /** 下一页数据加载成功并追加到已有数据上 */
    private void appendAlbums(CampPhotoAlbumResult data) {
        // Adds a page of albums to albumList and appends their cells to items, campImgUrls and
        // sectionIndexes without rebuilding earlier cells.
        CampPhotoAlbumResult result = data;
        if (mSwipelayoutCampPhoto != null) {
            mSwipelayoutCampPhoto.finishRefresh();
        }
        pageSize = result.getList().size();
        if (albumList != null && albumList.size() != 0) {
            // lastAlbumCreateTime is reset to the first already loaded album before the new page
            // is added.
            lastAlbumCreateTime = albumList.get(0).getAlbumCreateTime();
        }
        // Needs albumList from an earlier onAlbumsLoaded, since the new albums are added to that
        // list.
        albumList.addAll(result.getList());
        // 追加条目并同步更新图片地址和相册索引
        for (int i = 0; i < result.getList().size(); i++) {
            AlbumBean b = result.getList().get(i);
            String halfDate = TimeUtils.formatDateDashNoPad(b.getAlbumCreateTime());

            CampPhotoItem item;
            item = new CampPhotoItem(1, albumType == 3 && b.isPersonal(), null, halfDate, b.getAlbumName(), currentPage * perPage + i, false, result.getList().size(), b.getShowFxPay());
            items.add(item);

            List<AlbumBean.PhotoListBean> photoList = b.getPhotoList();
            List<AlbumBean.PhotoListBean> displayList;
            if (photoList == null) {
                displayList = new ArrayList<>();
            } else if (photoList.size() >= 9) {
                displayList = photoList.subList(0, 9);
            } else {
                displayList = photoList;
            }
            for (int j = 0; j < displayList.size(); j++) {
                // currentPage was already incremented, so on page 2 with perPage 3 the first new
                // album gets (2 - 1) * 3 + 0 = 3, its position in albumList after a full first
                // page.
                items.add(new CampPhotoItem(displayList.get(j), 2, "", (currentPage - 1) * perPage + i, j == 8, photoList.size(), b.getShowFxPay()));
                campImgUrls.add(displayList.get(j).getFreePath());
                sectionIndexes.add((currentPage - 1) * perPage + i);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * 加载下一页数据（延迟 500ms 展示加载动画），延迟结束后再检查网络。
     */
    private void loadNextPage() {
        rvCampImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable may run after the activity has started finishing, so it
                // returns in that case.
                if (getActivity() == null || getActivity().isFinishing()) return;

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(R.string.network_error_tip));
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }

                // A full last page means more albums may exist: the counter advances before the
                // request, and onLoadFailed rolls it back on error. A shorter page marks load-more
                // as ended and stops the refresh spinner.
                if (pageSize >= perPage) {
                    currentPage++;
                    requestData(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(false);
                    mSwipelayoutCampPhoto.finishRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // EventBus is registered before the views are set up, so events posted from then on reach
        // the handlers below.
        registerEventBus();
        initViews();
    }

    /**
     * 创建没数据时显示的图文
     */
    public View createEmptyView(String emptyMessage) {
        // Inflates a new view on each call, showing the empty-photo image and the given message in
        // the secondary gray color.
        View emptyView = View.inflate(getActivity(), R.layout.campsphoto_empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.mipmap.bg_empty_camps);
        textView.setText(emptyMessage);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_theme_gray_second));
        return emptyView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_fragment_camps_photo;
    }

    @Override
    public void onDestroy() {
        // Releases the EventBus registration made in onLazyLoad and the keyboard listener added in
        // initSearch.
        EventBus.getDefault().unregister(this);
        KeyboardUtils.unregisterSoftInputChangedListener(mActivity.getWindow());
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        //加载更多
        LogUtils.i("mCurrentPage:" + currentPage);
        // Load-more does nothing until page 1 has come from the network; before the list has
        // settled, the request is closed as complete without fetching.
        if (!firstPageFromNetwork) return;
        if (!listReady) {
            mSwipelayoutCampPhoto.finishLoadMore();
            adapter.getLoadMoreModule().loadMoreComplete();
            LogUtils.i("mCurrentPage:return 回去了");
            return;
        }
        loadNextPage();
    }

    @Override
    public void onResume() {
        // If a favourites change was flagged while the page was away, page 1 is reloaded with the
        // current filters.
        if (needRefresh) {
            currentPage = 1;
            requestData(false);
        }
        hideMaskIfSearchUnfocused();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page becomes visible inside MyPhotoWallActivity, the activity is told the
        // album type and shows its search button for every type except personal albums.
        if (isVisibleToUser && mActivity instanceof MyPhotoWallActivity) {
            ((MyPhotoWallActivity) mActivity).setOnCampPhotoFragment(albumType);
            ((MyPhotoWallActivity) mActivity).showSearchButton(albumType != 2);
        }
    }




    @Subscribe
    public void updataAlbumStatus(CampsAlbumChangeEvent event) {
        // Only the general album list reacts: the first album with the same id is replaced and the
        // whole grid is rebuilt.
        if (albumType != 1) return;
        for (int i = 0; i < albumList.size(); i++) {
            if (event.getAlbumBean().getAlbumId().equals(albumList.get(i).getAlbumId())) {
                albumList.set(i,event.getAlbumBean());
                LogUtils.e("elon_getAlbum_size"+albumList.get(i).getPhotoList().size());
                break;
            }
        }

        buildItems(albumList);
        LogUtils.e("elon_postAlbum_size"+event.getAlbumBean().getPhotoList().size());
    }

    @Subscribe
    public void updataMOriginalSections(CampsBuyPhotoSuccessEvent event) {
        // For every type except personal albums, each purchased photo replaces the photo with the
        // same id inside albumList; this handler neither rebuilds the cells nor notifies the
        // adapter.
        if (albumType == 2) return;
        if (albumList == null) return;
        for (int i = 0; i < albumList.size(); i++) {
            for (int j = 0; j < albumList.get(i).getPhotoList().size(); j++) {
                for (AlbumBean.PhotoListBean images : event.getImages()) {
                    if (images.getPhotoId().equals(albumList.get(i).getPhotoList().get(j).getPhotoId())) {
                        albumList.get(i).getPhotoList().set(j, images);//替换为购买后的数据
                    }
                }
            }
        }
    }

    @Subscribe
    public void updataStarStatus(CampsStarPhotoEvent event) {
        LogUtils.e("收藏事件:" + albumType);
        // In the favourites list the change only sets needRefresh, and onResume then reloads page
        // 1.
        if (albumType == 3) {
            needRefresh = true;
            return;
        }
        // Elsewhere each matching photo's favourite flag is set to 1 or 0 from isStart(); the
        // break leaves only the loop over ids, so every album and photo is still scanned.
        for (int i = 0; i < albumList.size(); i++) {
            for (int j = 0; j < albumList.get(i).getPhotoList().size(); j++) {
                for (String photoId : event.getPhotoIds()) {
                    if (photoId.equals(albumList.get(i).getPhotoList().get(j).getPhotoId())) {
                        LogUtils.e(i + j + photoId);
                        albumList.get(i).getPhotoList().get(j).setIsFavourite(event.isStart() ? 1 : 0);
                        break;
                    }
                }
            }
        }
    }
}
