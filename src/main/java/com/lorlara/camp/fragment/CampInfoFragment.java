/*
 * Shows one camp's detail screen. The host CampInfoActivity is expected to post a CampDetail over
 * EventBus. getCampDean stores it and calls populateViews, which fills the header texts, coupon
 * row, banner, course, service, review, consult and recommendation lists, and loads an HTML detail
 * page into a JS-bridge WebView. The screen is a two-page PageContainer. Page and WebView touch
 * listeners decide which page may scroll, and they change the host's title, tab layout and swipe
 * mode. Views must already be bound when the CampDetail event arrives, so the event has to come
 * after onCreateView.
 */
package com.lorlara.camp.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.CampInfoActivity;
import com.lorlara.camp.activity.ConsultsActivity;
import com.lorlara.camp.activity.ConsultsListActivity;
import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.activity.VideoActivity;
import com.lorlara.camp.adapter.CampConsultsAdapter;
import com.lorlara.camp.adapter.CampContentsAdapter;
import com.lorlara.camp.adapter.CampEvaluateAdapter;
import com.lorlara.camp.adapter.CampRecommendsAdapter;
import com.lorlara.camp.adapter.CampServiceContentsAdapter;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.bean.normal.VideoInfo;
import com.lorlara.camp.custom.UnableScrollLinearLayoutManager;
import com.lorlara.camp.custom.page.Page;
import com.lorlara.camp.custom.page.PageContainer;
import com.lorlara.camp.event.BannerEvent;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.ConfigUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.DeviceUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ScreenUtils;
import com.lorlara.camp.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 营地信息
 */

public class CampInfoFragment extends BaseFragment {


    /**
     * Static, so every instance of this fragment shares one value. The WebView touch listener sets
     * it only on ACTION_DOWN, so each ACTION_MOVE is compared with the point where the finger went
     * down, not with the previous move.
     */
    private static float lastTouchY = 100000;//记录上一次滑动的位置

    /**
     * Serves two purposes: it is the base address loaded into the WebView, and its host is the
     * reference isCampPage compares against before the bridge hands out the auth token or device
     * id.
     */
    private static final String CAMP_DETAIL_URL = "https://camps.example/client/camp?";

    @BindView(R.id.banner_recommend)
    ConvenientBanner mBannerRecommend;
    @BindView(R.id.tv_camp_info_price)
    TextView tvCampInfoPrice;
    @BindView(R.id.tv_camp_info_name)
    TextView tvCampInfoName;
    @BindView(R.id.tv_camp_info_address)
    TextView tvCampInfoAddress;
    @BindView(R.id.tv_camp_info_flavor)
    TextView tvCampInfoSubTitle;
    @BindView(R.id.rv_camp_consult)
    RecyclerView rvCampConsults;
    @BindView(R.id.rv_camp_recommends)
    RecyclerView rvCampRecommends;
    @BindView(R.id.tv_camp_recommend)
    TextView tvCampRecommend;
    @BindView(R.id.rv_service_contents)
    RecyclerView rvServiceContents;
    @BindView(R.id.rv_camp_contents)
    RecyclerView rvCampContents;
    @BindView(R.id.rv_camp_evaluate)
    RecyclerView rvCampEvaluates;
    @BindView(R.id.wv_common)
    BridgeWebView webView;
    @BindView(R.id.pb_camp_info)
    ProgressBar campInfoProgressBar;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.rl_coupons)
    RelativeLayout rlCoupons;
    @BindView(R.id.tv_able_coupons)
    TextView tvAbleCoupons;
    @BindView(R.id.tv_evaluates)
    TextView tvEvaluates;
    @BindView(R.id.tv_consults)
    TextView tvConsults;
    @BindView(R.id.rl_service_contents)
    RelativeLayout rlServiceContents;
    @BindView(R.id.rl_evaluates)
    RelativeLayout rlEvaluates;
    @BindView(R.id.rl_consult)
    RelativeLayout rlConsult;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout llNoEvaluate;
    @BindView(R.id.pageOne)
    Page pageOne;
    @BindView(R.id.page_two)
    Page pageTwo;
    @BindView(R.id.container)
    PageContainer mContainer;
    @BindView(R.id.ll_see_more)
    LinearLayout llSeeMore;
    @BindView(R.id.tv_slide_remind)
    TextView tvSlideRemind;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_publish_comment)
    TextView tvPublishComment;
    @BindView(R.id.tv_evaluate_line)
    View evaluateLine;



    /**
     * Holds the binding returned by the ButterKnife.bind call in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Set in onActivityCreated. Recommendation clicks, the page listeners and several bridge
     * handlers call into it.
     */
    private CampInfoActivity activity;

    /**
     * Null until the first CampDetail event. Every populate method and most click branches read it
     * without a null check.
     */
    private CampDetail campDetail;

    private CampServiceContentsAdapter serviceContentsAdapter;
    private CampContentsAdapter contentsAdapter;
    /**
     * Kept so onActivityCreated can bind against the same inflated tree.
     */
    private View rootView;

    /**
     * Built in bindCampInfo as "<age range> · <guard mode name>" and passed to the consult
     * screens. It stays null until data has been bound.
     */
    private String infoText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //该方法在onCreate之后执行
        rootView = inflater.inflate(R.layout.fragment_camp_info, null);
        // Binding here, before returning the view, lets the EventBus subscriber fill the views as
        // soon as data arrives.
        unbinder = ButterKnife.bind(this, rootView);//绑定控件

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //Activity创建成功后执行
        super.onActivityCreated(savedInstanceState);

        ButterKnife.bind(this, rootView);
        // The host must be a CampInfoActivity, otherwise this cast throws ClassCastException.
        activity = (CampInfoActivity) getActivity();
    }

    //初始化数据
    private void populateViews() {

        // bindCampInfo runs first because it sets infoText and the recycler heights that the later
        // steps and click handlers rely on. All of these steps are repeated on every CampDetail
        // event.
        bindCampInfo();//营地信息
        initEmptyState();
        initServiceList();//服务内容
        initContentsList();//营期
        initBanner();//头部banner
        initRecommendList();
        initEvaluateList();
        initConsultList();
        initWebView(); //详情
        setupPageListeners(); //营地拖动事件

    }

    private void initEmptyState() {
    }

    public void showPageTwo() {
        // mContainer is only bound after onCreateView, so a call made earlier does nothing.
        if (mContainer != null)
            mContainer.setPageTwo();
    }

    //营地信息
    private void bindCampInfo() {
        String campDes;//营地描述,例如：“5-10岁 · 保证监护人员与幼儿1:4配比”

        // Example: min 5 and max 10 give "5-10岁", while min 3 and max 127 give "3岁及以上".
        if (campDetail.getMaxAge() == 127) {//最大年龄为127表示没有上限
            campDes = campDetail.getMinAge() + "岁及以上";
        } else {
            campDes = campDetail.getMinAge() + "-" + campDetail.getMaxAge() + "岁";
        }


        if (campDetail.getCoupons() != null && campDetail.getCoupons().size() > 0) {

            // Only the first coupon is previewed inline; the header shows the total count, and the
            // full list opens in a dialog from the rl_coupons click.
            CampDetail.CouponsBean couponsBean = campDetail.getCoupons().get(0);
            tvAbleCoupons.setText("可用优惠券(" + campDetail.getCoupons().size() + ")");
            //显示第一张优惠券的折扣或减免的钱数
            if (couponsBean.getDiscount() > 0) {
                // The discount is divided by ten to give the 折 value, so a discount of 85 displays
                // as "8.5折".
                tvCoupons.setText(couponsBean.getName() + TextViewUtil.formatDiscountText(couponsBean.getDiscount() / 10f + "折", 12));

            } else {
                // Coupons without a discount show their credit amount instead, formatted as a ￥
                // price.
                tvCoupons.setText(couponsBean.getName() + TextViewUtil.formatPriceText("￥" + MoneyUtil.formatAmount(couponsBean.getCredit() + ""), 12));

            }

            rlCoupons.setVisibility(View.VISIBLE);
        } else {
            rlCoupons.setVisibility(View.GONE);
        }

        //营地描述,例如：“5-10岁 · 保证监护人员与幼儿1:4配比”
        infoText = campDes + " · " + CampUtil.getCamperModeName(campDetail.getCampGuardType());
        tvCampInfoName.setText(campDetail.getCampName());
        tvCampInfoSubTitle.setText(infoText);

        // The size span covers indices 1 to length-1, so only the price digits grow to 21dp. For a
        // price of 1999 the text is "￥1999起", and characters 1 to 4 ("1999") are enlarged while
        // the ￥ sign and 起 keep the default size.
        Spannable wordtoSpan = new SpannableString("￥" + campDetail.getPrice() + "起");
        wordtoSpan.setSpan(new AbsoluteSizeSpan(21, true), 1, wordtoSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCampInfoPrice.setText(wordtoSpan);
        tvCampInfoAddress.setText(campDetail.getCampCity() + " | " + campDetail.getCampPlace());
        // The service row is shown only if there is at least one service name. initServiceList
        // then shows at most three of them.
        rlServiceContents.setVisibility(campDetail.serviceNames != null && campDetail.serviceNames.size() > 0 ? View.VISIBLE : View.GONE);

        if (campDetail.commentList != null && campDetail.commentList.list != null && campDetail.commentList.list.size() > 0) {
            // The count comes from the server's total (count), not from the size of the list sent
            // with the detail, which can be shorter.
            tvEvaluates.setText(getResources().getString(R.string.evaluate) + "(" + campDetail.commentList.count + ")");
        } else {
            tvEvaluates.setText(getResources().getString(R.string.evaluate) + "(0)");
        }

        if (campDetail.askList != null && campDetail.askList.list != null && campDetail.askList.list.size() > 0) {
            tvConsults.setText(getResources().getString(R.string.consult) + "(" + campDetail.askList.count + ")");
            // This label matches the branch taken by the tv_publish_comment click: with consults
            // present it opens the full list, otherwise the publish screen.
            tvPublishComment.setText("查看全部咨询");
        } else {
            tvConsults.setText(getResources().getString(R.string.consult) + "(0)");
            tvPublishComment.setText("立刻发表咨询");
        }


        if (campDetail.recommendCampList == null || campDetail.recommendCampList.size() < 1) {
            tvCampRecommend.setVisibility(View.GONE);
        } else {
            tvCampRecommend.setVisibility(View.VISIBLE);
        }

        // getCourseList must be non-null here. A single course gets a fixed 150dp height and no
        // see-more toggle. Otherwise the collapsed height is heightRatio × 120 = 264dp, and
        // tv_see_more can expand it.
        if (campDetail.getCourseList().size() == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvCampContents.getLayoutParams();
            lp.height = DensityUtil.dip2px(getActivity(), 150);
            lp.setMargins(0, 0, 0, 0);
            rvCampContents.setLayoutParams(lp);
            llSeeMore.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvCampContents.getLayoutParams();
            lp.height = DensityUtil.dip2px(getActivity(), heightRatio * 120);
            rvCampContents.setLayoutParams(lp);
        }
    }

    //咨询数据
    private void initConsultList() {
        // Forwards clicks on the recycler itself to the same full consult list that the rl_consult
        // header opens.
        rvCampConsults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConsults();
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvCampConsults.setLayoutManager(lm);


        //主页咨询部分只显示一条数据
        List<CampDetail.AskListBean.ListBean> consultLists;
        // askList and askList.list must be non-null here. subList returns a view of the original
        // list, so the adapter sees only index 0 of it.
        if (campDetail.askList.list.size() > 1) {
            consultLists = campDetail.askList.list.subList(0, 1);
        } else {
            consultLists = campDetail.askList.list;
        }

        final CampConsultsAdapter rvConsultAdapter = new CampConsultsAdapter(consultLists);

        // The adapter shows this empty view when consultLists has no items, which is the "be the
        // first to ask" prompt.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvCampConsults.getParent(), false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_tips);
        tvEmpty.setText("咨询抢沙发，小万老师将以洪荒之力回复");
        tvEmpty.setTextSize(14);
        tvEmpty.setPadding(0, DensityUtil.dip2px(getActivity(), 20), 0, 0);
        emptyView.setBackgroundResource(R.color.white);
        tvEmpty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_black));
        rvConsultAdapter.setEmptyView(emptyView);

        rvCampConsults.setAdapter(rvConsultAdapter);
    }

    //评价
    private void initEvaluateList() {
        // commentList.list must be non-null. With no comments, the placeholder is shown and the
        // recycler and its divider are hidden.
        if (campDetail.commentList.list.size() < 1) {
            llNoEvaluate.setVisibility(View.VISIBLE);
            rvCampEvaluates.setVisibility(View.GONE);
            evaluateLine.setVisibility(View.GONE);
        } else {
            evaluateLine.setVisibility(View.VISIBLE);
            // The whole commentList bean is wrapped as a single item, so the evaluate adapter
            // renders the comment block as one row.
            List<CampDetail.CommentListBean> evaluateLists = new ArrayList<>();
            evaluateLists.add(campDetail.commentList);
            llNoEvaluate.setVisibility(View.GONE);
            rvCampEvaluates.setVisibility(View.VISIBLE);
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            rvCampEvaluates.setLayoutManager(lm);
            CampEvaluateAdapter rvEvaluateAdapter = new CampEvaluateAdapter(evaluateLists);
            rvCampEvaluates.setAdapter(rvEvaluateAdapter);
        }

    }

    //推荐营地
    private void initRecommendList() {
        // A camp with onSale equal to 1 hides the recommendation list and its heading. This
        // overrides the heading visibility that bindCampInfo set from the list size.
        if (campDetail.onSale == 1) {
            rvCampRecommends.setVisibility(View.GONE);
            tvCampRecommend.setVisibility(View.GONE);
        } else {
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            rvCampRecommends.setLayoutManager(lm);
            final CampRecommendsAdapter recommendsAdapter = new CampRecommendsAdapter(campDetail.recommendCampList);
            recommendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CampDetail.RecommendCampListBean recommendCampListBean = recommendsAdapter.getItem(position);
                    // The current detail activity finishes before the recommended camp opens, so
                    // jumping between recommendations replaces the screen instead of stacking
                    // detail activities.
                    activity.finish();
                    startActivity(CampInfoActivity.newIntent(getActivity(), recommendCampListBean.campId, "", -1, false));
                }
            });
            rvCampRecommends.setAdapter(recommendsAdapter);
        }
    }

    //头部轮播图
    private void initBanner() {
        final List<String> imgUrls = campDetail.getImgUrls();
        final String videoCover = campDetail.getVideoCover();

        // The video cover is put at index 0 unless it is already in the list, so with a video the
        // first banner slide is the cover. ImageHolderView.UpdateUI marks that slide with a play
        // icon.
        if (videoCover != null && !TextUtils.equals(videoCover, "")) {
            if (!imgUrls.contains(videoCover)) {
                imgUrls.add(0, videoCover);
            }
        }

        tvPageIndex.setVisibility(View.VISIBLE);
        // Example: four images plus a video cover give five pages, and the label starts at "1/5".
        tvPageIndex.setText(String.valueOf(1) + "/" + imgUrls.size());
        tvPageIndex.getBackground().setAlpha(100);
        if (imgUrls.size() == 1) {//只有一张图片
            // Both branches install the same holder factory over imgUrls, so a one-image banner
            // and a multi-image banner render the same way.
            mBannerRecommend.setPages(new CBViewHolderCreator() {

                @Override
                public Object createHolder() {
                    return createImageHolder();
                }

                public ImageHolderView createImageHolder() {
                    return new ImageHolderView();
                }
            }, imgUrls);
        } else {
            mBannerRecommend.setPages(new CBViewHolderCreator() {

                @Override
                public Object createHolder() {
                    return createImageHolder();
                }

                public ImageHolderView createImageHolder() {
                    return new ImageHolderView();
                }
            }, imgUrls);
        }


        mBannerRecommend.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tvPageIndex.getBackground().setAlpha(100);
                // position is zero-based, so the label adds one. Selecting the third slide of five
                // shows "3/5".
                tvPageIndex.setText(String.valueOf(position + 1) + "/" + imgUrls.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置轮播间隔时间
        mBannerRecommend.startTurning(5000);


        mBannerRecommend.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // With a video cover, the first entry is dropped so the viewer receives only the
                // photos. subList is a live view, which is why each branch copies it into a new
                // ArrayList before passing it on.
                List<String> newImgUrls = imgUrls;
                if (videoCover != null && !TextUtils.equals(videoCover, "")) {
                    newImgUrls = imgUrls.subList(1, imgUrls.size());
                }
                // All three branches start VideoActivity with the same video, cover, photo copy
                // and clicked position, and post a BannerEvent carrying that position. A click
                // opens the viewer whether or not a video exists.
                if (position == 0 && campDetail.getVideo() != null && !TextUtils.equals(campDetail.getVideo(), "")) {
                    //跳转到播放视频界面
                    List<String> list = new ArrayList<>();
                    list.addAll(newImgUrls);
                    startActivity(VideoActivity.newIntent(getActivity(), new VideoInfo(campDetail.getVideo(), videoCover, list, position)));
                    EventBus.getDefault().post(new BannerEvent(position));
                } else {
                    if (campDetail.getVideo() != null && !TextUtils.equals(campDetail.getVideo(), "")) {//有视频
                        List<String> list = new ArrayList<>();
                        list.addAll(newImgUrls);
                        startActivity(VideoActivity.newIntent(getActivity(), new VideoInfo(campDetail.getVideo(), videoCover, list, position)));
                        EventBus.getDefault().post(new BannerEvent(position));
                    } else {//没有视频
                        List<String> list = new ArrayList<>();
                        list.addAll(newImgUrls);
                        startActivity(VideoActivity.newIntent(getActivity(), new VideoInfo(campDetail.getVideo(), videoCover, list, position)));
                        EventBus.getDefault().post(new BannerEvent(position));
                    }
                }
            }
        });

    }

    /**
     * Number of course rows' worth of height shown when the course list is collapsed. Both
     * bindCampInfo and the collapse branch of tv_see_more multiply a row height by it.
     */
    private static final Float heightRatio = 2.2f;
    /**
     * Toggled only by tv_see_more. It starts collapsed and is not reset when new data is bound.
     */
    private boolean contentsExpanded = false;

    //营期数据
    private void initContentsList() {

        contentsAdapter = new CampContentsAdapter(campDetail.getCourseList(), campDetail.getCampGuardType());
        // The layout manager named UnableScroll is used because the list's height is sized
        // explicitly (see bindCampInfo and tv_see_more) and not scrolled inside the page.
        rvCampContents.setLayoutManager(new UnableScrollLinearLayoutManager(getActivity()));
        // bindToRecyclerView also attaches the adapter, so no separate setAdapter call is needed.
        // It lets the adapter's holder be looked up later for measuring in the tv_see_more click.
        contentsAdapter.bindToRecyclerView(rvCampContents);

    }


    //服务内容
    private void initServiceList() {


        List<CampDetail.ServiceNames> serviceLists = campDetail.serviceNames;
        //如果显示服务内容超过3种那就只取3种
        if (serviceLists != null && serviceLists.size() > 0) {
            if (serviceLists.size() > 3) {
                // With at most three items in a three-column grid, the services always fit in a
                // single row.
                serviceLists = serviceLists.subList(0, 3);
            }
        } else {
            // When there are no services, null is handed to the adapter, and rlServiceContents is
            // already hidden by bindCampInfo.
            serviceLists = null;
        }


        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        rvServiceContents.setLayoutManager(gm);
        serviceContentsAdapter = new CampServiceContentsAdapter(serviceLists);
        rvServiceContents.setAdapter(serviceContentsAdapter);

    }


    //页面滑动事件
    public void setupPageListeners() {
        // Index 1 is the second page (the web detail). There the host's slide is disabled and its
        // tab layout replaces the title; back on page one the title "营团详情" and swiping return.
        mContainer.setPageIndexChangeListener(new PageContainer.PageIndexChangeListener() {
            @Override
            public void onPageIndexChanged(int pageIndex) {
                if (pageIndex == 1) {//是第二页
                    tvSlideRemind.setText("上拉查看营团详情");
                    TextViewUtil.setDrawableIcon(tvSlideRemind, R.drawable.icon_upward);
                    activity.tsvTitle.setVisibility(View.GONE);
                    activity.tsvTitle.setText("");
                    activity.mTabLayout.setVisibility(View.VISIBLE);
                    activity.setSlideEnabled(false);
                } else {
                    TextViewUtil.setDrawableIcon(tvSlideRemind, R.drawable.icon_downward);
                    activity.setSlideEnabled(true);
                    tvSlideRemind.setText("下拉查看营团信息");
                    activity.tsvTitle.setVisibility(View.VISIBLE);
                    activity.tsvTitle.setText("营团详情");
                    activity.tsvTitle.setGravity(Gravity.CENTER);
                    activity.mTabLayout.setVisibility(View.GONE);
                }
            }
        });

        // pageOne starts scrollable. The fling and scrolling listeners below then lock or unlock
        // it with the status flag reported by the container and by the page itself.
        pageOne.setForbidScroll(false);
        mContainer.setPageFlingListener(new PageContainer.PageFlingListener() {
            @Override
            public void onFling(boolean status) {
                LogUtil.logInfo("status:" + status);
                pageOne.setForbidScroll(status);
            }
        });

        pageOne.setScrollingListener(new Page.OnScrollingListener() {
            @Override
            public void onScrolling(boolean status) {
                LogUtil.logInfo("status:" + status);
                pageOne.setForbidScroll(status);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The ids listed here are raw resource values that must correspond to the cases in the switch
     * below. If resources are regenerated and these numbers do not match, the annotated views no
     * longer reach this method.
     */
    @OnClick({2131690202, 2131690209, 2131690210, 2131690216, 2131690219, 2131690215, 2131690204})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_service_contents:
                activity.showServiceContents();//打开服务内容窗口
                break;
            case R.id.rl_coupons:
                //打开优惠券弹框
                DialogUtil.showCouponsDialog(getActivity(), campDetail.getCoupons());
                break;
            case R.id.tv_see_more:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvCampContents.getLayoutParams();
                // The row height is measured in pixels from the adapter's holder and converted to
                // dp. Expanding to (courses + 0.5) rows, for example with 4 courses of 120dp,
                // gives 4.5 × 120 = 540dp. Collapsing gives 120 × 2.2 = 264dp.
                int tyHeight = DensityUtil.px2dip(getActivity(), contentsAdapter.getHolder().getView(R.id.ll_camp_contents).getMeasuredHeight());
                if (!contentsExpanded) {
                    contentsExpanded = true;
                    lp.height = DensityUtil.dip2px(getActivity(), (float) ((campDetail.getCourseList().size() + 0.5) * tyHeight));
                    rvCampContents.setLayoutParams(lp);
                    tvSeeMore.setText(getResources().getString(R.string.fold_all_camp));
                    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                    // set to the drawable's minimum size before it is attached at the right end.
                    Drawable drawable = getResources().getDrawable(R.drawable.campdetails_icon_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSeeMore.setCompoundDrawables(null, null, drawable, null);
                } else {
                    contentsExpanded = false;
                    lp.height = DensityUtil.dip2px(getActivity(), tyHeight * heightRatio);
                    rvCampContents.setLayoutParams(lp);
                    tvSeeMore.setText(getResources().getString(R.string.unfold_all_camp));
                    Drawable drawable = getResources().getDrawable(R.drawable.campdetails_icon_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSeeMore.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.tv_look_camp_details:
                activity.selectPage(2);
                break;
            case R.id.rl_consult:
                openConsults();
                break;
            case R.id.tv_publish_comment:
                // The first image URL serves as the cover handed to the consult screens, or null
                // when there are no images.
                String campCoverUrl = null;//封面
                if (campDetail.getImgUrls() != null && campDetail.getImgUrls().size() > 0) {
                    campCoverUrl = campDetail.getImgUrls().get(0);
                }
                // askList.list must be non-null. The branch matches the label that bindCampInfo
                // gave tv_publish_comment.
                if (campDetail.askList.list.size() < 1) {
                    //跳转到立即发表界面
                    startActivity(ConsultsActivity.newIntent(getActivity(), campDetail.getCampId(), campCoverUrl, campDetail.getCampName(), infoText));
                } else {
                    //跳转到查看全部界面
                    startActivity(ConsultsListActivity.newIntent(getActivity(), campDetail.getCampId(), campCoverUrl, campDetail.getCampName(), infoText));
                }
                break;
        }
    }

    /**
     * 打开咨询页面
     */
    private void openConsults() {
        String campCoverUrl = null;//封面
        if (campDetail.getImgUrls() != null && campDetail.getImgUrls().size() > 0) {
            campCoverUrl = campDetail.getImgUrls().get(0);
        }
        //跳转到全部咨询列表
        startActivity(ConsultsListActivity.newIntent(getActivity(), campDetail.getCampId(), campCoverUrl, campDetail.getCampName(), infoText));
    }

    @Subscribe
    public void getCampDean(CampDetail data) {

        LogUtil.logInfo("营团接收到数据");
        this.campDetail = data;

        populateViews();

    }

    //课程id
    public String getContentsTitle() {
        // Returns null until a CampDetail has arrived and initContentsList has created the
        // adapter.
        return contentsAdapter != null ? contentsAdapter.getCourseId() : null;
    }

    //营期id
    public String getContentsSubtitle() {

        return contentsAdapter != null ? contentsAdapter.getPeriodId() : null;

    }

    private void initWebView() {

        WebSettings webSetting = webView.getSettings();
        String useragent = webSetting.getUserAgentString();
        // Appends a pipe-separated suffix with a marker, the platform and the app's version name
        // and code, so the loaded page can tell it runs inside the app.
        webSetting.setUserAgentString(useragent + "|example.camp|Android|" + ConfigUtil.getVersionName() + "|" + ConfigUtil.getVersionCode());

        webSetting.setJavaScriptEnabled(true);//支持js
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);//是否可缩放
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network, not from its HTTP
        // cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCachePath(getActivity().getApplicationContext()
                .getCacheDir().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许页面加载http://开头的资源
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebviewClient(webView));
        ViewGroup.LayoutParams linearParams = webView.getLayoutParams(); //取webView当前的布局参数
        // The WebView fills the screen height minus 120dp. For example, on a 1920px screen at
        // density 3 that is 1920 − 360 = 1560px.
        linearParams.height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 120);
        webView.setLayoutParams(linearParams);

        String campDetailUrl = CAMP_DETAIL_URL;
        String url;
        // CAMP_DETAIL_URL is a non-empty constant, so the error toast branch is not reached with
        // the current value.
        if (TextUtils.isEmpty(campDetailUrl)) {
            showErrorToast("地址为空");
        } else {
            // CAMP_DETAIL_URL already ends with "?", so this branch is taken and gives
            // "...camp?&timestamp=<ms>&app=1&isNew=true".
            if (campDetailUrl.contains("?")) {
                url = campDetailUrl + "&timestamp=" + SystemClock.currentThreadTimeMillis() + "&app=1&isNew=true";
            } else {
                url = campDetailUrl + "?" + "timestamp=" + SystemClock.currentThreadTimeMillis() + "&app=1&isNew=true";
            }
            LogUtil.logDebug("加载地址：" + url);
            //AuthToken
            webView.registerHandler("getAuthToken", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The stored auth token is returned only while the WebView shows an https page
                    // on the detail URL's host; any other page gets an empty string.
                    if (!isCampPage(webView)) {
                        function.onCallBack("");
                        return;
                    }
                    String authToken = SPFUtil.getString("authToken", "");
                    function.onCallBack(authToken);
                }
            });

            //判断webview是否滚到最顶部
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.logInfo("touch：");
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.logInfo("ACTION_DOWN：");
                            // Scrolling of the second page is locked at the start of every touch,
                            // so the WebView gets the gesture unless a later move re-enables page
                            // scrolling.
                            pageTwo.setForbidScroll(true);
                            lastTouchY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            LogUtil.logInfo("ACTION_UP：");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (lastTouchY == 10000) {
                                lastTouchY = event.getY();
                                break;
                            }
                            LogUtil.logInfo("ACTION_MOVE：");

                            // A smaller Y than at touch-down means the finger moved up, so the web
                            // content scrolls and the page stays locked. A downward drag unlocks
                            // the page only when the WebView is already at scrollY 0, so pulling
                            // down at the top moves the container back to page one.
                            if (lastTouchY > event.getY()) {//用坐标值来区分拉动方向
                                LogUtil.logDebug("true");
                                pageTwo.setForbidScroll(true);
                            } else {
                                if (((WebView) v).getScrollY() == 0) {
                                    pageTwo.setForbidScroll(false);
                                } else {
                                    pageTwo.setForbidScroll(true);
                                }
                                LogUtil.logDebug("false:" + ((WebView) v).getScrollY());
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the WebView still scrolls
                    // normally.
                    return false;
                }
            });
            //DeviceID
            webView.registerHandler("getDeviceId", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Same host check as getAuthToken: the device id goes only to pages on the
                    // detail host, others get "".
                    function.onCallBack(isCampPage(webView) ? DeviceUtil.getAndroidId() : "");
                }
            });

            //跳转->登录
            webView.registerHandler("gotoLogin", new BridgeHandler() {
                // When the user is logged in, the callback receives the token, gated by
                // isCampPage. When not logged in, the login screen opens and the callback is never
                // invoked.
                @Override
                public void handler(String data, CallBackFunction function) {
                    //已登录时直接返回token，否则打开登录页
                    if (LoginUtil.isLoggedIn()) {
                        function.onCallBack(isCampPage(webView) ? SPFUtil.getString("authToken", "") : "");
                    } else {
                        startActivity(LoginActivity.newIntent(getActivity(), null, 0x000));
                    }
                }
            });
            //营地信息
            webView.registerHandler("getCampDetail", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Sends the entire CampDetail as JSON. This handler does not check isCampPage,
                    // so any loaded page can read the detail data.
                    function.onCallBack(JSONUtil.toJson(campDetail));
                }
            });
            //营团留言-评论
            webView.registerHandler("scrollToCommentView", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                }
            });
            //营地详情-此activity
            webView.registerHandler("pushCampDetailWithID", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // The data string from the page is used directly as the camp id of the new
                    // detail screen.
                    startActivity(CampInfoActivity.newIntent(getActivity(), data, "", -1, false));
                }
            });
            //设置ViewPager是否可滑动
            webView.registerHandler("setViewPagerSlideMode", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Only the exact string "1" disables swiping on the host. Any other value,
                    // including null, enables it.
                    if (TextUtils.equals(data, "1")) {
                        activity.setSlideEnabled(false);//禁止滑动
                    } else {
                        activity.setSlideEnabled(true);//允许滑动
                    }
                }
            });


            // Loading starts only after every handler is registered, so the page cannot call a
            // bridge name before it exists.
            webView.loadUrl(url);
        }

    }

    private boolean isCampPage(WebView view) {
        String current = view.getUrl();
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri home = Uri.parse(CAMP_DETAIL_URL);
        return "https".equalsIgnoreCase(page.getScheme())
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(home.getHost());
    }

    private class WebviewClient extends BridgeWebViewClient {
        public WebviewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("camps://")) {
                    Uri uri = Uri.parse(url);
                    String route = uri.getQueryParameter("id");
                    startActivity(CampInfoActivity.newIntent(getActivity(), route, "", -1, false));
                    return true;
                }
                //不包含app参数时补上后重新加载
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (!url.contains("app=1&isNew=true")) {
                        if (url.contains("?")) {
                            url = url + "&app=1&isNew=true";
                        } else {
                            url = url + "?app=1&isNew=true";
                        }
                        LogUtil.logDebug("重新加载地址：" + url);
                        view.loadUrl(url);
                        // Returning true stops the WebView from loading the original URL, so only
                        // the rewritten one is fetched.
                        return true;
                    }
                }
            }
            LogUtil.logDebug("地址是：" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                       SslError sslError) {
            handler.cancel(); // 证书校验失败时不继续加载
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.logDebug("进度：" + newProgress);
            // The bar never moves backwards: with the bar at 60 and a report of 40 it stays at 60,
            // which smooths out the progress of redirects and subframes.
            campInfoProgressBar.setProgress(newProgress > campInfoProgressBar.getProgress() ? newProgress : campInfoProgressBar.getProgress());
            if (newProgress == 100) {
                // The bar is hidden only once its own value has reached 100. Any report below 100
                // makes a hidden or invisible bar visible again.
                if (campInfoProgressBar.getProgress() < 100)
                    return;
                LogUtil.logDebug("web加载完成");
                if (campInfoProgressBar != null) {
                    campInfoProgressBar.setVisibility(View.GONE);
                }
            } else {
                if (View.GONE == campInfoProgressBar.getVisibility() || View.INVISIBLE == campInfoProgressBar.getVisibility())
                    campInfoProgressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.logDebug("标题： " + title);
            super.onReceivedTitle(view, title);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwarding the fragment lifecycle lets the WebView pause and resume its own
            // processing along with the screen.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so the destroyed fragment no longer receives
        // CampDetail events.
        EventBus.getDefault().unregister(this);
        if (webView != null) {

            // The WebView is detached from its parent first, because WebView.destroy is meant to
            // be called on a view that is no longer in the hierarchy.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            // 停止网页资源的加载
            webView.stopLoading();
            // 禁用js
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed so that super.onDestroy still runs.
                webView.destroy();
            } catch (Throwable e) {
            }
        }

        super.onDestroy();
    }

    /**
     * Banner page holder used by the ConvenientBanner: createView inflates an image with a
     * play-icon overlay. UpdateUI greys out slide 0 and shows the play icon when the camp has a
     * video, then loads the image from the image host with a 750×500 size suffix and a
     * placeholder.
     */
    private class ImageHolderView implements Holder<String> {
        private ImageView bannerImage;
        private ImageView playIcon;
        private View itemView;

        @Override
        public View createView(Context context) {
            // Inflated from the host activity, not from the context argument, and without a
            // parent, so the banner supplies the layout params.
            itemView = View.inflate(getActivity(), R.layout.item_camp_banner, null);
            bannerImage = itemView.findViewById(R.id.iv_banner);
            playIcon = itemView.findViewById(R.id.iv_banner_play);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // The video cover sits at index 0 only after initBanner has inserted it, so this check
            // matches that ordering.
            if (position == 0 && campDetail.getVideo() != null && !TextUtils.equals(campDetail.getVideo(), "")) {
                ImageViewUtil.applyGrayFilter(bannerImage);
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.INVISIBLE);
            }
            ImageViewUtil.loadImageWithPlaceholder(context, bannerImage,
                    "http://img.camps.example/" + data + "@750w_500h",
                    R.drawable.img_recommend_item_list);
        }
    }


}
