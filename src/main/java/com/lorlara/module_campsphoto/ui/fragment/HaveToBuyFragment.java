/*
 * Shows the signed-in user's paid photos in a three-column grid with pull-to-refresh, and opens a
 * photo viewer when one is tapped. initData registers with EventBus, builds the grid and starts
 * the first load. loadPaidPhotos posts to the paid-list endpoint, and its success callback passes
 * the result to fillPhotoList, which rebuilds the adapter items, the URL list and photoList
 * together. Purchase events reload the list, and favourite events change photoList in place. A tap
 * wraps photoList in an album in DragPhotoCache and starts DragPhotoBuyActivity at the tapped
 * position.
 */
package com.lorlara.module_campsphoto.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.R2;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.CampImgSections;
import com.lorlara.module_campsphoto.bean.event.CampsBuyPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsStarPhotoEvent;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoBuyActivity;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoCache;
import com.lorlara.module_campsphoto.ui.activity.MyPhotoWallActivity;
import com.lorlara.module_campsphoto.ui.adapter.CampPhotoAdapter;
import com.lorlara.module_campsphoto.ui.adapter.CampPhotoItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HaveToBuyFragment extends BaseLazyFragment {

    @BindView(R2.id.swipe_layout_photo)
    SmartRefreshLayout mSwipelayout;
    @BindView(R2.id.photo_wall_recycler)
    RecyclerView mRvPhotoHasBuy;

    private CampPhotoAdapter adapter;
    /**
     * Built by fillPhotoList; the same instance is cleared and refilled on each load and then
     * handed to the adapter.
     */
    private List<CampPhotoItem> photoItems;
    private int pageNum;
    /**
     * Filled in step with photoList; the tap handler only checks that it is non-empty before
     * opening the viewer.
     */
    private ArrayList<String> photoUrls;//看大图用的
    /**
     * Raw server beans in grid order, so grid position i is index i here; startDragPhotoBuy relies
     * on this to pass the adapter position straight to the viewer.
     */
    private ArrayList<AlbumBean.PhotoListBean> photoList = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_fragment_camps_my_favorites;
    }

    @Override
    protected void initData() {

        // Paired with unregister in onDestroy, so both subscribe methods below keep receiving
        // events until the fragment is destroyed.
        EventBus.getDefault().register(this);
        // The grid and adapter are built first because the load's success callback calls
        // adapter.setEmptyView.
        initPhotoGrid();
        loadPaidPhotos(true);
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, shown or hidden, and hides the host's search button
        // only when the host is MyPhotoWallActivity.
        if (mActivity instanceof MyPhotoWallActivity) {
            ((MyPhotoWallActivity) mActivity).showSearchButton(false);
        }
    }

    //相片购买成功
    @Subscribe
    public void updataMOriginalSections(CampsBuyPhotoSuccessEvent event) {
        LogUtils.e("elon_updataMOriginalSections");

        // A purchase changes the server's paid list, so the whole list is fetched again rather
        // than patched locally.
        loadPaidPhotos(true);
    }

    //相片收藏状态改变
    @Subscribe
    public void updataStarStatus(CampsStarPhotoEvent event) {
        LogUtils.e("elon_updataStarStatus");
        // Each held photo is checked against the event's ids, and the inner break stops at the
        // first match. Example: photos a, b, c with event ids [a, c] and isStart true give a and c
        // the value 1 and leave b as it was. Only photoList changes here; the adapter items are
        // not rebuilt.
        for (int i = 0; i < photoList.size(); i++) {
            for (String s : event.getPhotoIds()) {
                if (s.equals(photoList.get(i).getPhotoId())) {
                    photoList.get(i).setIsFavourite(event.isStart() ? 1 : 0);
                    break;
                }
            }
        }
    }




    /**
     * Inflates a new empty-state view on each call and shows the given message in it; getActivity
     * is used both for inflating and for the colour lookup.
     */
    public View createEmptyView(String msg) {
        View emptyView = View.inflate(getActivity(), R.layout.campsphoto_empty_view, null);
        TextView tvEmptyTips = emptyView.findViewById(R.id.tv_empty_tips);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setBackgroundResource(R.mipmap.bg_empty_camps);
        tvEmptyTips.setText(msg);
        tvEmptyTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_theme_gray_second));
        return emptyView;
    }


    private void initPhotoGrid() {

        mSwipelayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole paid list, and both load callbacks call
                // finishRefresh to stop the spinner.
                pageNum = 1;
                loadPaidPhotos(true);
            }
        });


        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);


        mRvPhotoHasBuy.setLayoutManager(gridLayoutManager);

        mRvPhotoHasBuy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        // Built with the application context, so the adapter holds no activity reference.
        // photoItems may still be null at this point; fillPhotoList later supplies the items
        // through setList.
        adapter = new CampPhotoAdapter(getActivity().getApplicationContext(), photoItems);

        mRvPhotoHasBuy.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Offline taps are dropped with a toast before any list checks.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前网络不可用，请检查网络连接");
                    return;
                }

                // Covers taps before any load has filled photoUrls.
                if (photoUrls == null || photoUrls.size() < 1) {
                    LogUtils.e("图片地址集合不正确");
                    return;
                }
                startDragPhotoBuy(position);

            }


        });


    }


    //已购买
    private void startDragPhotoBuy(int position) {
        LogUtils.dTag("browseImg", "havetobuy");
        // Builds a placeholder album with a zero time and an empty id and name around photoList,
        // so the position passed to the viewer is an index into that same list.
        AlbumBean albumBean = new AlbumBean();
        albumBean.setAlbumCreateTime(0);
        albumBean.setAlbumId("");
        albumBean.setAlbumName("");
        albumBean.setPhotoList(photoList);
        DragPhotoCache.setCurrentAlbum(albumBean);
        Intent intent = DragPhotoBuyActivity.newIntent(getActivity(), position);
        startActivity(intent);
    }

    //把服务器返回的自定义bean转化为Adapter需要的类型
    private void fillPhotoList(List<AlbumBean.PhotoListBean> list) {
        // A null result keeps the items already shown, while an empty list clears all three lists
        // and leaves the adapter empty.
        if (list == null) {
            return;
        }
        if (photoItems == null) {
            photoItems = new ArrayList<>();
        }
        if (photoUrls == null) {
            photoUrls = new ArrayList<>();
        }
        // All three lists are cleared and refilled in one loop, so entry i of each refers to the
        // same photo. Because of the clear, a repeated callback cannot duplicate items.
        photoItems.clear();
        photoUrls.clear();
        photoList.clear();

        for (AlbumBean.PhotoListBean photoListBean : list) {
            CampImgSections.Section.Image image = new CampImgSections.Section.Image();
            image.setId(photoListBean.getPhotoId());
            image.setUrl(photoListBean.getFreePath());
            image.setCreateTime(0);//这里任意给出了时间
            LogUtils.dTag("fxpayOrderFromH5","getShowFxPay:"+photoListBean.getShowFxPay());
            // Each item gets type 2, an empty string, 5 * 1024 = 5120, false and the total count
            // list.size(); the last argument carries the bean's getShowFxPay value.
            photoItems.add(new CampPhotoItem(2, image, "", 5 * 1024, false, list.size(),photoListBean.getShowFxPay()));
            photoUrls.add(photoListBean.getFreePath());
            photoList.add(photoListBean);
        }
        // When the adapter does not exist yet, photoItems is still kept and is passed in when
        // initPhotoGrid creates the adapter.
        if (adapter != null) {
            adapter.setList(photoItems);
        }


    }


    public void loadPaidPhotos(boolean refresh) {
        // Posts a JSON-encoded empty string as the data parameter. The cache key joins the base
        // URL with the user id, so each user's cached list is kept apart. In this cache mode a
        // cached result and a differing remote result can both reach onSuccess.
        addDisposable(com.zhouyou.http.EasyHttp.post("api/mobile/v1/photo/my_paid_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", com.blankj.utilcode.util.GsonUtils.toJson(""))
                .cacheKey(AppConfig.vschoolBaseUrl + UserManager.getUserInfo().getUserId())
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .execute(new com.zhouyou.http.callback.SimpleCallBack<CacheResult<List<AlbumBean.PhotoListBean>>>() {
                    @Override
                    public void onSuccess(CacheResult<List<AlbumBean.PhotoListBean>> cacheResult) {
                        // Views may already be unbound when the response arrives, hence the null
                        // check before finishRefresh.
                        if (mSwipelayout != null) {
                            mSwipelayout.finishRefresh();
                        }
                        LogUtils.dTag("fxpayOrderFromH5", cacheResult);
                        fillPhotoList(cacheResult.data);

                        // The empty view is set here but never removed, because the adapter shows
                        // it only while its list is empty.
                        if (cacheResult.data == null || cacheResult.data.size() == 0) {
                            adapter.setEmptyView(createEmptyView("你还没有购买照片哦～"));
                        }

                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        if (mSwipelayout != null) {
                            mSwipelayout.finishRefresh();
                        }
                    }
                }));

    }

}
