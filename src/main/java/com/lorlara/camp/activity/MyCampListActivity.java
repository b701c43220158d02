/*
 * Shows the camps returned by Api in a list with a banner image, reloading them on every resume,
 * and routes taps on list items and banners to other screens. onCreate binds the views, sets up
 * the toolbar and builds the adapter. onResume starts analytics and calls loadCamps. Its
 * subscriber installs the empty view and the header banner once, then stores the camp list in the
 * camps field that the item-click handler indexes into. Banner taps go through openLink, which
 * dispatches on the host of a link URI. The complete-profile action chains requests: the order
 * detail's status picks between opening the add-camper screen and fetching campers to edit.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorlara.camp.R;
import com.lorlara.camp.adapter.CampListAdapter;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.CamperDetail;
import com.lorlara.camp.bean.Camps;
import com.lorlara.camp.bean.OrderId;
import com.lorlara.camp.bean.response.CreateOrderResponse;
import com.lorlara.camp.bean.response.FastEntrance;
import com.lorlara.camp.bean.response.OrderDetail;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.RemindStatusUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MyCampListActivity extends BaseActivity {
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_my_camp_list)
    RecyclerView rvCampList;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;


    /**
     * Created once in initRecyclerView and reused across reloads. loadCamps only replaces its
     * data, which is why its empty-view and header checks add each of them just once.
     */
    private CampListAdapter adapter;
    /**
     * Latest list from loadCamps, null until the first response arrives. Click handlers call
     * camps.get(position), so this must be the same data the adapter currently shows.
     */
    private List<Camps.DataBean.Camp> camps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camp_list);
        // Binding must come before initToolbar and initRecyclerView, which dereference the bound
        // views.
        ButterKnife.bind(this);
        initToolbar();
        // No data is requested here; onResume, which follows onCreate on first start, calls
        // loadCamps.
        initRecyclerView();
    }

    /**
     * Shows the loading indicator and requests the camp list. Both the success and error callbacks
     * below close that indicator again.
     */
    private void loadCamps() {
        Subscriber<Camps> subscriber = new Subscriber<Camps>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                // When offline, a generic network-error string is shown; otherwise the throwable's
                // own message is toasted.
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Camps camps) {
                showCamps(camps);
            }

            public void showCamps(Camps camps) {
                closeLoading();
                // The empty view is built only on the first response; later reloads keep the one
                // already set. Its button opens the main tab screen.
                if (adapter.getEmptyView() == null) {
                    View emptyView = getLayoutInflater().inflate(R.layout.my_camp_null, (ViewGroup) rvCampList.getParent(), false);
                    View btnEmptyLook = emptyView.findViewById(R.id.btn_empty_look);

                    btnEmptyLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(MainTabActivity.getStartIntent(MyCampListActivity.this, true));
                        }
                    });

                    adapter.setEmptyView(emptyView);
                }

                // Only the first banner is used. A null or empty banner list skips both the list
                // header and ivBanner's image.
                if (camps.getData().getBanners() != null && camps.getData().getBanners().size() > 0) {
                    String link = camps.getData().getBanners().get(0).getLink();
                    String bannerUrl = camps.getData().getBanners().get(0).getImage();

                    // A null or empty image path also skips both; otherwise the path is appended
                    // to a fixed image host for each load.
                    if (bannerUrl != null && bannerUrl.length() > 0) {
                        ImageView headerBanner = new ImageView(MyCampListActivity.this);
                        headerBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openLink(link);
                            }
                        });
                        ImageViewUtil.loadImage(headerBanner, "http://images.campapp.example/" + camps.getData().getBanners().get(0).getImage());
                        // A new header ImageView is made on every response, but it is only added
                        // while the adapter has no header, so repeated resumes keep a single
                        // header banner.
                        if (adapter.getHeaderLayout() == null) {
                            adapter.addHeaderView(headerBanner);
                        }

                        //show banner
                        ImageViewUtil.loadImage(ivBanner, "http://images.campapp.example/" + bannerUrl);
                        ivBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openLink(link);
                            }
                        });
                    }
                }

                MyCampListActivity.this.camps = camps.getData().getCamps();
                // ivBanner is visible only when there are no camps, e.g. a null list or 0 camps
                // gives VISIBLE and 3 camps gives GONE. With camps present, the banner appears as
                // the list header instead.
                int bannerVisibility = (MyCampListActivity.this.camps == null || MyCampListActivity.this.camps.size() <= 0) ? View.VISIBLE : View.GONE;
                ivBanner.setVisibility(bannerVisibility);
                // Hands the adapter the same list object just stored in camps, keeping click
                // positions aligned with the field.
                adapter.setNewData(MyCampListActivity.this.camps);
            }
        };

        showLoading();
        Api.getInstance().getCamps2(subscriber);
    }

    /**
     * Dispatches an in-app link by its URI host. For example, a link with host subject and query
     * id=12 fetches that subject and then opens its page. A null link, a link without a host, or
     * an unrecognised host does nothing.
     */
    private void openLink(String link) {
        if (link != null) {
            Uri linkUrl = Uri.parse(link);
            String host = linkUrl.getHost();
            if (host == null) {
                return;
            }

            if (host.equals("subject")) {
                String subjectId = linkUrl.getQueryParameter("id");
                // A missing or empty id skips the request entirely.
                if (!TextUtils.isEmpty(subjectId)) {
                    Subscriber<FastEntrance.Subject> subscriber = new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            startSubjectPage((FastEntrance.Subject) o);
                        }

                        public void startSubjectPage(FastEntrance.Subject subject) {
                            //start page
                            Intent intent = FastEntranceActivity.newIntent(MyCampListActivity.this, subject, "");
                            startActivity(intent);
                        }
                    };
                    // The subject page opens only after getSubject returns. No loading indicator
                    // is shown for this request, and an error just toasts its message.
                    Api.getInstance().getSubject(subscriber, subjectId);
                }
            } else if (host.equals("campdetail")) {
                String refId = linkUrl.getQueryParameter("id");
                String tab = linkUrl.getQueryParameter("tab");
                if (!TextUtils.isEmpty(refId)) {
                    // Any non-empty tab parameter passes true as the last argument; the tab's
                    // value itself is not used.
                    if (TextUtils.isEmpty(tab)) {
                        startActivity(CampInfoActivity.newIntent(MyCampListActivity.this, refId, "", -1, false));
                    } else {
                        startActivity(CampInfoActivity.newIntent(MyCampListActivity.this, refId, "", -1, true));
                    }
                }
            } else if (host.equals("orderdetail")) {
                String orderId = linkUrl.getQueryParameter("id");

                // Logged-out users go to login carrying the order id, even when it is empty.
                // Logged-in users need a non-empty id to open the order list.
                if (LoginUtil.isLoggedIn()) {
                    if (!TextUtils.isEmpty(orderId)) {
                        startActivity(OrderListActivity.newIntent(MyCampListActivity.this, orderId));
                    }
                } else {
                    startActivity(LoginActivity.newIntent(MyCampListActivity.this, orderId, 0));
                }
            } else if (host.equals("webpage")) {
                String url = linkUrl.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    startActivity(WebviewActivity.newIntent(MyCampListActivity.this, "", url, false));
                }
            } else if (host.equals("myTerm")) {
                // Opens a new instance of this same screen on top of the current one.
                startActivity(MyCampListActivity.newIntent(MyCampListActivity.this));
            } else if (host.equals("campComment")) {
                String commentId = linkUrl.getQueryParameter("id");
                if (!TextUtils.isEmpty(commentId)) {
                    // The comment id is appended unencoded to a fixed comment-detail page address.
                    startActivity(WebviewActivity.newIntent(MyCampListActivity.this, "", "https://web.campapp.example/client/remarkDetail?commentId=" + commentId, false));
                }
            }
        }
    }

    private void initRecyclerView() {
        rvCampList.setLayoutManager(new LinearLayoutManager(this));
        rvCampList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except the one at layout position 0 gets a 10dp top gap. With a header
                // present, position 0 is the header banner.
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = DensityUtil.dpToPx(getApplicationContext(), 10.0F);
                }
            }
        });
        // camps is still null here because loading starts in onResume; the list arrives later
        // through setNewData.
        adapter = new CampListAdapter(camps);
        rvCampList.setAdapter(adapter);
        // Child clicks are dispatched by the id of the view tapped within a row. Each branch reads
        // camps.get(position), so it relies on camps matching the adapter's data.
        rvCampList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ripple_my_camp_content:
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The camp's status is sent with the analytics event before its info
                        // screen opens.
                        map.put("campState", camps.get(position).getStatus());
                        UmengEventUtil.trackEvent(MyCampListActivity.this, "myCampDetail", map);

                        startActivity(CampInfoActivity.newIntent(MyCampListActivity.this, camps.get(position).getCampId(), null, 0, false));
                        break;

                    case R.id.ll_my_camp_completeprofile:
                        routeCompleteProfile(camps.get(position));
                        break;

                    case R.id.ll_my_camp_comment:
                        // Remind status is reset before opening either the comment screens or the
                        // traffic info screen.
                        RemindStatusUtil.resetRemindStatus();

                        //0 - 发表评论；1 - 追加评论；其他 - 查看评论
                        int commentTimes = camps.get(position).getCommentTimes();
                        // A commentTimes of 0 opens the comment editor for a first comment, and 1
                        // opens it to add a follow-up. Any other value, e.g. 2 or -1, opens the
                        // existing comment's web page by its id.
                        if (commentTimes == 0) {
                            startActivity(CampCommentActivity.newIntent(MyCampListActivity.this, "发表评论", camps.get(position).getOrderTermId()));

                        } else if (commentTimes == 1) {
                            startActivity(CampCommentActivity.newIntent(MyCampListActivity.this, "追加评论", camps.get(position).getOrderTermId()));

                        } else {
                            startActivity(WebviewActivity.newIntent(MyCampListActivity.this, "", "https://web.campapp.example/client/remarkDetail?commentId=" + camps.get(position).getCommendId(), false));
                        }
                        break;

                    case R.id.ll_my_camp_traffic_info:
                        RemindStatusUtil.resetRemindStatus();
                        // The traffic screen needs the row's order id, term id and service phone
                        // together.
                        startActivity(TrafficInfoActivity.createIntent(MyCampListActivity.this,
                                camps.get(position).getOrderId(),
                                camps.get(position).getTermId(),
                                camps.get(position).getServiceTel()));
                        break;
                }
            }
        });
    }

    private void initToolbar() {
        tvTitle.setText("我的营期");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the settings are guarded. The default title is
        // hidden because tvTitle shows the text, and the up arrow is enabled for
        // onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here, by closing the screen; every other item falls
        // through to the superclass.
        boolean ret = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }

        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Plain explicit intent with no extras; openLink also uses it for the myTerm host.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MyCampListActivity.class);
    }

    /**
     * Fetches the order behind the camp and routes by its status. Status 1 copies the order's camp
     * data into a CreateOrderResponse and opens the add-camper screen. Status 2 fetches campers
     * through editCamperInfo. Any other status only closes the loading indicator.
     */
    private void routeCompleteProfile(Camps.DataBean.Camp camp) {
        UmengEventUtil.trackEvent(MyCampListActivity.this, "myCampCompleteCamper");

        // status=1，去填写学员资料；status=2，去修改学员资料
        CreateOrderResponse orderInfo = new CreateOrderResponse();
        Subscriber<OrderDetail> subscriber = new Subscriber<OrderDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(OrderDetail orderDetail) {
                handleOrderDetail(orderDetail);
            }

            public void handleOrderDetail(OrderDetail orderDetail) {
                closeLoading();
                OrderDetail.CampBaseData campBaseData = orderDetail.getCampBaseData();

                // orderInfo is filled field by field from the response's camp base data, but only
                // the status-1 route uses it.
                orderInfo.setOrderId(orderDetail.getOrderId());
                orderInfo.setCampName(campBaseData.getCampName());
                orderInfo.setCourseName(campBaseData.getCourseName());
                orderInfo.setStartDate(campBaseData.getBeginDate());
                orderInfo.setEndDate(campBaseData.getEndDate());
                orderInfo.setCampPeroidPrice(campBaseData.getPeroidPrice());
                orderInfo.setCampTimeType(campBaseData.getCampTimeType());
                orderInfo.setCampGuardType(campBaseData.getCampGuardType());
                orderInfo.setCamperCount(campBaseData.getCamperCount());
                orderInfo.setParentalPriceType(campBaseData.getParentalPriceType());
                orderInfo.setCouponPrice(campBaseData.getCouponPrice());
                orderInfo.setCouponCount(campBaseData.getCouponCount());
                orderInfo.setActualPrice(campBaseData.getActualPrice());

                switch (orderDetail.getStatus()) {
                    case 1:
                        startActivity(OrderAddCamperActivity.createIntent(MyCampListActivity.this, orderInfo));
                        break;
                    case 2:
                        // Status 2 starts a second request that shows its own loading indicator
                        // after this one was closed.
                        editCamperInfo(camp);
                        break;
                }
            }
        };

        showLoading();
        // The camp's order id is wrapped in an OrderId object for the request.
        OrderId orderId = new OrderId();
        orderId.setId(camp.getOrderId());
        Api.getInstance().getOrderDetail(subscriber, orderId);
    }

    /**
     * Loads the campers of the camp's order and opens the edit screen with that list. Errors are
     * handled the same way as in loadCamps.
     */
    private void editCamperInfo(final Camps.DataBean.Camp camp) {
        Subscriber<List<CamperDetail>> subscriber = new Subscriber<List<CamperDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(List<CamperDetail> camperDetails) {
                handleCampers(camperDetails);
            }

            public void handleCampers(List<CamperDetail> camperDetails) {
                closeLoading();
                startActivity(OrderEditCamperActivity.newIntent(MyCampListActivity.this, camp.getOrderId(), camperDetails, true));
            }
        };

        showLoading();
        OrderId orderId = new OrderId();
        orderId.setId(camp.getOrderId());
        Api.getInstance().getCampersInOrder(subscriber, orderId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session analytics start here and end in onPause, so the two methods must stay
        // paired.
        MobclickAgent.onPageStart("MyCampListScreen");
        MobclickAgent.onResume(this);
        // Reloads on every resume, so the list is fetched again each time the screen returns to
        // the foreground.
        loadCamps();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCampListScreen");
        MobclickAgent.onPause(this);
    }
}
