/*
 * Hosts the app's four-tab main screen: a bottom bar switches between fragments held by a
 * FragNavController and sets the toolbar, status bar and filter action to suit each tab. On
 * creation it also checks the server for an upgrade and fresh address data, registers a push alias
 * once, routes deep-link extras to detail screens and asks for reminder status. EventBus
 * subscriptions, registered in onStart and removed in onDestroy, tie it to login, logout, network,
 * update-check, reminder and filter events posted elsewhere. Shared state is currentTab and
 * filterHighlighted, which the filter action reads when tapped, plus cached filter conditions and
 * the static isResumed flag that gates coupon popups.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaeger.library.StatusBarUtil;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.bean.Config;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.bean.response.FastEntrance;
import com.lorlara.camp.bean.response.OutdoorCampFilter;
import com.lorlara.camp.event.CheckUpdateEvent;
import com.lorlara.camp.event.GotoLoginEvent;
import com.lorlara.camp.event.LogoutEvent;
import com.lorlara.camp.event.NetworkChangeEvent;
import com.lorlara.camp.event.NoNetworkEvent;
import com.lorlara.camp.event.OutdoorCampFilterEvent;
import com.lorlara.camp.event.OutdoorCampFilterStatuEvent;
import com.lorlara.camp.event.RemindStatusEvent;
import com.lorlara.camp.event.ShowFilterDialogEvent;
import com.lorlara.camp.fragment.CouponRemindDialogFragment;
import com.lorlara.camp.fragment.DiscoverFragment;
import com.lorlara.camp.fragment.MyFragment;
import com.lorlara.camp.fragment.OutdoorCampFilterFragment;
import com.lorlara.camp.fragment.OutdoorCampFragment;
import com.lorlara.camp.fragment.RecommendFragment1;
import com.lorlara.camp.receiver.NetworkChangeReceiver;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.ConfigUtil;
import com.lorlara.camp.util.DeviceUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageDownloadUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.RemindStatusUtil;
import com.lorlara.camp.util.SPFUtil;
import com.lorlara.camp.util.ToastUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarBadge;
import com.roughike.bottombar.OnMenuTabClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.shenfan.updateapp.UpdateService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MainTabActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

  /**
   * Set from the "isFromOrder" extra in onNewIntent; when true the screen is forced back to the
   * recommend tab.
   */
  private boolean isFromOrder;

  @BindView(R.id.tv_toolbar_title)
  TextView tvTitle;

  @BindView(R.id.ll_home_search)
  LinearLayout llSearch;

  @BindView(R.id.main_toolbar)
  Toolbar toolbar;
  /**
   * Red-dot badge on the "my" tab, created lazily by updateTabBadge the first time reminder status
   * arrives, then reused.
   */
  BottomBarBadge badge;

  /**
   * Held so onStart registers the receiver only once and onDestroy can unregister that same
   * instance.
   */
  private NetworkChangeReceiver networkReceiver;

  // 下面是关于tab切换的代码
  private BottomBar bottomBar;
  private FragNavController fragNavController;

  /**
   * These indexes must match the order in which initFragments adds fragments, because switchTab
   * and selectTabAtPosition address tabs by position.
   */
  private final int tabRecommend = 0, tabOutdoorCamp = 1, tabDiscover = 2, tabMy = 3;

  /**
   * Whether filter conditions are in effect; it decides the filter icon's highlight colour and is
   * passed into the filter dialog.
   */
  public boolean filterHighlighted = false;
  /**
   * Tab the bottom bar last selected; the filter action's click handler reads it to decide whether
   * to open the dialog here or hand off by event.
   */
  public int currentTab = 0;

  /**
   * Filter conditions cached after the first successful load, so later taps open the dialog
   * without another request.
   */
  private OutdoorCampFilter outdoorCampFilter;

  /**
   * Kept so a new coupon popup is only shown when the previous one is absent or no longer showing.
   */
  CouponRemindDialogFragment couponDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters: views must be bound before the fragments, toolbar and bottom bar are set up,
    // and the toolbar menu must exist before updateFilterMenu looks up its item.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_tab);
    ButterKnife.bind(this);
    initFragments(savedInstanceState);
    initToolbar();
    // Called with null so a startup check stays silent when the app is already current; only a
    // CheckUpdateEvent shows the "already latest" toast.
    getServerConfig(null);
    setJPushAlias();
    // Null makes handleIntent read the launching intent.
    handleIntent(null);
    RemindStatusUtil.checkRemindStatus();
  }

  /**
   * 设置极光的别名，当别名设置成功后，以后不需要再进行设置
   */
  private void setJPushAlias() {
    // A stored flag makes the alias registration a one-time step across launches.
    boolean isSetAlias = SPFUtil.getBoolean(MyApplication.getContext(), "isSetAlias", false);
    if (isSetAlias) {
      LogUtil.logDebug("已设置过别名，不进行重复设置");
      LogUtil.logDebug("设备ID：" + DeviceUtil.getAndroidId());
    } else {
      JPushInterface.setAliasAndTags(getApplicationContext(), DeviceUtil.getAndroidId(), null, new TagAliasCallback() {

        @Override
        public void gotResult(int code, String s, Set<String> set) {
          // Only code 0 records success, so any other outcome leaves the flag false and the next
          // launch tries again.
          if (code == 0) {
            //已存储别名
            SPFUtil.putBoolean("isSetAlias", true);
            LogUtil.logDebug("设置别名成功");
            LogUtil.logDebug("设备ID：" + DeviceUtil.getAndroidId());
          } else if (6002 == code) {
            //超时，再次设置别名
            LogUtil.logDebug("设置别名超时，重试");
            // On a timeout the whole method runs again; it rereads the flag first, so a success
            // recorded meanwhile stops the retry.
            setJPushAlias();
          } else {
            LogUtil.logDebug("设置别名失败");
          }
        }
      });
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    isFromOrder = intent.getBooleanExtra("isFromOrder", false);
    // Returning from an order resets the UI to the recommend tab with the toolbar visible and the
    // filter action drawn for the current highlight state.
    if (isFromOrder) {
      StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 0);
      if (!toolbar.isShown()) {
        toolbar.setVisibility(View.VISIBLE);
      }
      updateFilterMenu(R.id.menu_outdoor_filter, filterHighlighted);

      fragNavController.switchTab(tabRecommend);
      bottomBar.selectTabAtPosition(tabRecommend, false, currentTab);
    }

    // Deep-link extras in the new intent are routed the same way as those in the launching intent.
    handleIntent(intent);
  }

  @OnClick(R.id.ll_home_search)
  public void clickSearch(View view) {
    LogUtil.logDebug("点击搜索框");
    startActivity(SearchActivity.createIntent(this));
  }

  /**
   * 根据Intent中传递信息判断打开哪个页面
   */
  private void handleIntent(Intent intent) {
    // onCreate passes null and onNewIntent passes the new intent, so both launch paths share this
    // routing.
    if (intent == null) {
      intent = getIntent();
    }

    String host = intent.getStringExtra("host");
    // The "host" extra chooses the destination; an empty or unknown host opens nothing and leaves
    // the user on the tabs.
    if (!TextUtils.isEmpty(host)) {

      //专题
      if (host.equals("subject")) {
        String id = intent.getStringExtra("subjectId");
        if (!TextUtils.isEmpty(id)) {
          // The subject is fetched first and the detail screen opened only on success; a failure
          // shows the error message as a toast instead.
          Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              showErrorToast(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
              openSubject((FastEntrance.Subject) o);
            }

            public void openSubject(FastEntrance.Subject subject) {
              startActivity(FastEntranceActivity.newIntent(MainTabActivity.this, subject, ""));
            }
          };

          Api.getInstance().getSubject(subscriber, id);
        }
      } //露营地详情
      else if (host.equals("campdetail")) {
        String campId = intent.getStringExtra("campId");
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(campId)) {
          // Any non-empty "tab" extra passes true as the last argument; its actual value is never
          // read.
          if (TextUtils.isEmpty(tab)) {
            startActivity(CampInfoActivity.newIntent(this, campId, "", -1, false));
          } else {
            startActivity(CampInfoActivity.newIntent(this, campId, "", -1, true));
          }

        }
      } //订单
      else if (host.equals("orderdetail")) {
        String orderId = intent.getStringExtra("orderId");
        // Logged-out users go to login with the order id, even an empty one, instead of to the
        // order list.
        if (LoginUtil.isLoggedIn()) {

          if (!TextUtils.isEmpty(orderId)) {
            startActivity(OrderListActivity.newIntent(this, orderId));
          }
        } //未登录时跳到登录页面
        else {
          startActivity(LoginActivity.newIntent(this, orderId, 0));
        }
      } //指定url网页
      else if (host.equals("webpage")) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          startActivity(WebviewActivity.newIntent(this, "", url, false));
        }
      } // 我的行程
      else if (host.equals("myTerm")) {
        startActivity(MyCampListActivity.newIntent(this));
      } //评论
      else if (host.equals("campComment")) {
        String commentId = intent.getStringExtra("campCommentId");
        if (!TextUtils.isEmpty(commentId)) {
          // The comment id is appended to a fixed page address and the page shown in the in-app
          // web view.
          startActivity(WebviewActivity.newIntent(this, "", "https://www.campsite.example/client/remarkDetail?commentId=" + commentId, false));
        }
      }

    }
  }

  /**=====================================EventBus内容======================================================================**/
  @Subscribe
  public void gotoLogin(GotoLoginEvent event) {
    startActivity(LoginActivity.newIntent(this, null,0));
  }

  @Subscribe
  public void logout(LogoutEvent event) {
    // The stored token is removed before the process exits, so the next launch starts logged out.
    SPFUtil.remove("authToken");

    finish();
    // Analytics is told the process is ending before System.exit kills it.
    MobclickAgent.onKillProcess(this);
    System.exit(0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showNoNetToast(NoNetworkEvent event) {
    LogUtil.logDebug("网络连接失败！！！！！");
    showErrorToast("网络连接失败，请检查网络");
  }

  @Subscribe
  public void showPauseDownloadDialog(NetworkChangeEvent event) {
    LogUtil.logDebug("显示网络改变对话框");
    // Reached when the receiver reports a Wi-Fi loss; the user chooses whether to continue photo
    // downloads over mobile data.
    DialogUtil.showDoubleButtonDialog(this, "网络改变", "您的WIFI已断开，是否继续下载营地照片，继续可能会消耗移动流量", "继续下载", "取消", new IDialogCallBack() {

      @Override
      public void submit() {
        LogUtil.logDebug("点击继续下载");
        // Connectivity is checked again at tap time, because the network may have dropped while
        // the dialog was open.
        if (NetUtil.isNetworkAvailable()) {
          ImageDownloadUtil.startAllDownload2();
        } else {
          showErrorToast("当前网络不可用，请检查网络连接");
        }
      }

      @Override
      public void cancel() {
        LogUtil.logDebug("点击取消");

      }
    });

  }
  /**
   * =========================================EventBus代码==============================================================
   */

  @Override
  public void onStart() {
    super.onStart();

    // onStart runs each time the screen becomes visible, so registration is guarded; since
    // unregistering only happens in onDestroy, events still arrive while the activity is stopped.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

    // The null check keeps the receiver registered once for the activity's lifetime, matching the
    // single unregister in onDestroy.
    if (networkReceiver == null) {
      networkReceiver = new NetworkChangeReceiver();
      registerReceiver(networkReceiver, intentFilter);
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);

    unregisterReceiver(networkReceiver);

    super.onDestroy();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Subscribe
  public void getServerConfig(final CheckUpdateEvent event) {
    Subscriber subscriber = new Subscriber<Config.VersionInfo>() {
      @Override
      public void onCompleted() {
        closeLoading();
        LogUtil.logDebug("onCompleted被调用");
      }

      @Override
      public void onError(Throwable e) {
        // The error toast appears only when the device is offline; other failures are logged and
        // stay silent.
        if (!NetUtil.isNetworkAvailable()) {
          showErrorToast("网络连接失败,请检查网络");
        }
        LogUtil.logDebug("获取服务器配置出错: " + e.getMessage());
      }

      @Override
      public void onNext(Config.VersionInfo versionInfo) {
        handleVersionInfo(versionInfo);
      }

      public void handleVersionInfo(Config.VersionInfo versionInfo) {
        LogUtil.logDebug("获取服务器配置成功\n" + versionInfo);

        //判断是否需要升级
        if (ConfigUtil.isVersionInRange(versionInfo.getVersionCode(), versionInfo.getMinVersion())) {

          //需要升级
          final String downloadUrl = versionInfo.getApkUrl();
          // An upgrade with no download address cannot go ahead, so the user sees an error instead
          // of the dialog.
          if (TextUtils.isEmpty(downloadUrl)) {
            showErrorToast("下载地址出错");
          } else {
            // The dialog cannot be dismissed by tapping outside; cancel simply closes it and the
            // check repeats on the next launch.
            DialogUtil.showDoubleButtonDialogNonCancelable(MainTabActivity.this, "版本升级", versionInfo.getRemark(), "升级", "取消", new IDialogCallBack() {

              @Override
              public void submit() {
                downloadUpdate(downloadUrl);
              }

              @Override
              public void cancel() {
              }
            });

          }
        } else {
          if (event != null) {
            showSuccessToast("当前版本已是最新");
          }
        }

        // Address data is refetched only when the server's timestamp is newer than the stored one,
        // e.g. server 200 against stored 150 refetches, 150 against 150 does not. The stored time
        // is advanced before the fetch is made, so each newer server value drives one fetch.
        if (versionInfo.getAddressUpdateTime() > SPFUtil.getAddressUpdateTime()) {
          SPFUtil.setAddressUpdateTime(versionInfo.getAddressUpdateTime());
          fetchAddressData();
        }
      }
    };

    Api.getInstance().getVersionInfo2(subscriber, ConfigUtil.getUmengChannel());
  }

  /***
   * 获取地址选择器需要的数据
   */
  public void fetchAddressData() {
    // The response is taken to be a String and stored whole for the address picker.
    Api.getInstance().getTextContent(
        new Subscriber() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            LogUtil.logDebug("获取地址选择器数据出错：" + e.getMessage());
          }

          @Override
          public void onNext(Object o) {
            saveAddressData((String) o);
          }

          public void saveAddressData(String data) {
            SPFUtil.saveAddressData(data);
            LogUtil.logDebug("已保存地址选择器需要的数据!!!!!!!!!!!");
          }
        }
    );
  }

  private void downloadUpdate(String url) {
    // Without mounted external storage the update is not downloaded; otherwise UpdateService
    // handles it in the background.
    if (ConfigUtil.isSdCardMounted()) {
      showSuccessToast("后台下载中...");
      UpdateService.Builder.create(url)
          .build(this);
    } else {
      showErrorToast("SD卡不可用,下载取消");
    }
  }

  private void initToolbar() {
    toolbar.inflateMenu(R.menu.menu_toolbar);
    // The filter action is drawn at startup because the recommend tab, which shows it, is selected
    // first.
    updateFilterMenu(R.id.menu_outdoor_filter, filterHighlighted);
    toolbar.setOnMenuItemClickListener(this);
  }

  private void initFragments(Bundle savedInstanceState) {
    // List order defines tab indexes: recommend 0, outdoor camp 1, discover 2, my 3.
    List<Fragment> fragments = new ArrayList<Fragment>(4);

    fragments.add(RecommendFragment1.newInstance());
    fragments.add(OutdoorCampFragment.newInstance());
    fragments.add(DiscoverFragment.newInstance());
    fragments.add(MyFragment.newInstance());

    fragNavController = new FragNavController(getSupportFragmentManager(), R.id.main_container, fragments);
    // Passing savedInstanceState lets the bottom bar restore its selection, paired with
    // onSaveInstanceState below.
    bottomBar = BottomBar.attach(this, savedInstanceState);

    bottomBar.setItems(R.menu.menu_bottombar);
    bottomBar.setOnMenuTabClickListener(
        new OnMenuTabClickListener() {
          @Override
          public void onMenuTabSelected(@IdRes int menuId) {
            String tabName = "";
            switch (menuId) {
              case R.id.dd_menu_recommend:
                LogUtil.logDebug("选择推荐页面++++++++++++++++++++=");
                // Recommend and outdoor camp share one layout: dark status bar, visible toolbar
                // with search box and filter action, title hidden.
                StatusBarUtil.setColor(MainTabActivity.this, ContextCompat.getColor(MainTabActivity.this, R.color.black), 0);
                if (!toolbar.isShown()) {
                  toolbar.setVisibility(View.VISIBLE);
                }
                tvTitle.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);


                updateFilterMenu(R.id.menu_outdoor_filter, filterHighlighted);

                fragNavController.switchTab(tabRecommend);
                tabName = getString(R.string.bbRecommend);
                currentTab = tabRecommend;
                break;
              case R.id.dd_menu_outdoorcamp:
                StatusBarUtil.setColor(MainTabActivity.this, ContextCompat.getColor(MainTabActivity.this, R.color.black), 0);
                if (!toolbar.isShown()) {
                  toolbar.setVisibility(View.VISIBLE);
                }
                llSearch.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                updateFilterMenu(R.id.menu_outdoor_filter, filterHighlighted);

                fragNavController.switchTab(tabOutdoorCamp);
                tabName = getString(R.string.bbOutdoorCamp);
                currentTab = tabOutdoorCamp;
                break;
              case R.id.dd_menu_discover:
                StatusBarUtil.setColor(MainTabActivity.this, ContextCompat.getColor(MainTabActivity.this, R.color.black), 0);
                // Passing 0 matches no case in updateFilterMenu, so the filter action is just
                // hidden on this tab.
                updateFilterMenu(0, filterHighlighted);
                toolbar.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.bbDiscover));
                fragNavController.switchTab(tabDiscover);
                tabName = getString(R.string.bbDiscover);
                currentTab = tabDiscover;
                break;
              case R.id.dd_menu_my:
                updateFilterMenu(0, filterHighlighted);
                // The "my" tab has no toolbar; the status bar is made translucent instead.
                toolbar.setVisibility(View.GONE);
                fragNavController.switchTab(tabMy);
                StatusBarUtil.setTranslucentForImageView(MainTabActivity.this, toolbar);
                tabName = getString(R.string.bbMy);
                currentTab = tabMy;
                break;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("tabName", tabName);
            // Each tab selection is reported to analytics under its display name; an unmatched
            // menu id reports an empty name.
            UmengEventUtil.sendEventWithMap(MainTabActivity.this, "tabClick", map);

            // 检查消息提醒状态，确定是否在我的页面显示红点提醒
            RemindStatusUtil.checkRemindStatus();
          }

          @Override
          public void onMenuTabReSelected(@IdRes int menuId) {
            // Tapping the current tab again pops that tab's fragment stack back to its root.
            fragNavController.clearStack();
          }
        }
    );

    bottomBar.setActiveTabColor("#00d2c1");
  }

  @Subscribe
  public void updateTabBadge(RemindStatusEvent event) {
    // MyApplication.remindStatus must be non-null before loadUnreadCoupons runs, since that method
    // reads it without a check.
    if (MyApplication.remindStatus != null) {
      loadUnreadCoupons();

      // A positive total shows the badge and keeps it showing after leaving the tab; zero or no
      // status hides it. E.g. total 3 shows the dot, total 0 hides it.
      if (MyApplication.remindStatus.getTotal() > 0) {
        if (badge != null) {
          badge.setAutoShowAfterUnSelection(true);
          badge.show();
        } else {
          badge = bottomBar.makeBadgeForTabAt(tabMy, Color.parseColor("#ff0000"));
          badge.setAutoShowAfterUnSelection(true);
          badge.show();
        }
      } else {
        if (badge != null) {
          badge.setAutoShowAfterUnSelection(false);
          badge.hide();
        } else {
          badge = bottomBar.makeBadgeForTabAt(tabMy, Color.parseColor("#ff0000"));
          badge.setAutoShowAfterUnSelection(false);
          badge.hide();
        }
      }
    } else {
      if (badge != null) {
        badge.setAutoShowAfterUnSelection(false);
        badge.hide();
      } else {
        badge = bottomBar.makeBadgeForTabAt(tabMy, Color.parseColor("#ff0000"));
        badge.setAutoShowAfterUnSelection(false);
        badge.hide();
      }
    }
  }

  private synchronized void loadUnreadCoupons() {
    // Coupons are requested only while some activity of this class is resumed and the unread
    // coupon count is above zero, so no popup is attempted from the background.
    if (isResumed && MyApplication.remindStatus.getUnreadCoupons() > 0) {
      Api.getInstance().getCoupons(new Subscriber() {
                                     @Override
                                     public void onCompleted() {
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                       LogUtil.logDebug("主页获取未读优惠券出错：" + e.getMessage());
                                     }

                                     @Override
                                     public void onNext(Object o) {
                                       showCouponRemind((List<Coupons.Coupon>) o);
                                     }

                                     public void showCouponRemind(List<Coupons.Coupon> coupons) {
                                       // A new popup is created only when none exists, its dialog
                                       // is gone, or it is not showing, so repeated reminder
                                       // events never stack popups.
                                       if (couponDialog == null || couponDialog.getDialog() == null || !couponDialog.getDialog().isShowing()) {
                                         couponDialog = CouponRemindDialogFragment.newInstance(coupons);
                                         couponDialog.show(getSupportFragmentManager(), "remindCoupons");
                                       }
                                     }
                                   }, "1", "0"
      );
    }
  }

  /**
   * Callers pass true when returning from an order flow so onNewIntent switches to the recommend
   * tab.
   */
  public static Intent getStartIntent(Context context, boolean isFromOrder) {
    Intent intent = new Intent(context, MainTabActivity.class);
    intent.putExtra("isFromOrder", isFromOrder);
    return intent;
  }

  /**
   * Only R.id.menu_outdoor_filter makes the action visible; any other id, such as 0, leaves it
   * hidden. The parameter hides the field of the same name, so callers pass the highlight state
   * explicitly.
   */
  private void updateFilterMenu(int itemId, boolean filterHighlighted) {

    MenuItem item = toolbar.getMenu().findItem(R.id.menu_outdoor_filter);
    if (item != null) {
      item.setVisible(false);

      switch (itemId) {
        case R.id.menu_outdoor_filter:
          item.setVisible(true);
          // A fresh action view is inflated on each call, which redraws the icon and text colour
          // for the given highlight state.
          View view = View.inflate(getApplicationContext(), R.layout.actionview_filter_normal, null);
          ImageView imageView = view.findViewById(R.id.iv_menu_filter);
          TextView textView = view.findViewById(R.id.tv_menu_filter);

          if (filterHighlighted) {
            imageView.setImageResource(R.drawable.icon_menu_filter_highlight);
            textView.setTextColor(Color.parseColor("#00d4d3"));
          } else {
            imageView.setImageResource(R.drawable.icon_menu_filter);
            textView.setTextColor(Color.parseColor("#515760"));
          }

          item.setActionView(view);
          view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              LogUtil.logDebug("点击户外营地过滤器~");

              UmengEventUtil.sendEvent(MainTabActivity.this, "filterButtonClick");

              // On the recommend tab this activity opens the dialog itself; on the outdoor camp
              // tab the event hands that job to whichever subscriber handles it. Other tabs never
              // show the action, so they need no case.
              switch (currentTab) {
                case tabRecommend:
                  showFilterDialog();
                  break;
                case tabOutdoorCamp:
                  EventBus.getDefault().post(new ShowFilterDialogEvent());
                  break;
              }

            }
          });

          break;
      }
    }
  }

  /**
   * With showDialog true, a successful load reopens the dialog through showFilterDialog, which now
   * finds the cache filled; onCompleted and onError both close the loading indicator opened before
   * the call.
   */
  private void loadFilterConditions(final boolean showDialog) {
    Subscriber subscriber = new Subscriber<OutdoorCampFilter>() {
      @Override
      public void onCompleted() {
        closeLoading();
      }

      @Override
      public void onError(Throwable e) {
        closeLoading();
        LogUtil.logDebug("获取筛选器条件失败：" + e.getMessage());
      }

      @Override
      public void onNext(OutdoorCampFilter filter) {
        handleFilter(filter);
      }

      public void handleFilter(OutdoorCampFilter filter) {
        LogUtil.logDebug("获取筛选器条件成功");
        outdoorCampFilter = filter;
        if (showDialog) {
          showFilterDialog();
        }

      }
    };
    Api.getInstance().getFilterConditions(subscriber);
  }

  public void showFilterDialog() {
    LogUtil.logDebug("显示对话框");
    if (NetUtil.isNetworkAvailable()) {
      // The first tap loads conditions behind a loading indicator and opens the dialog when they
      // arrive; later taps use the cache at once.
      if (outdoorCampFilter == null) {
        showLoading();
        loadFilterConditions(true);
      } else {
        OutdoorCampFilterFragment.newInstance(outdoorCampFilter, OutdoorCampFragment.getSortMethod(),
            filterHighlighted).show(getSupportFragmentManager(), "outdoorCampFilter");
      }
    } else {
      showErrorToast("当前网络不可用，请检查网络连接");
    }
  }

  @Subscribe
  public void sortCampbyCondition(final OutdoorCampFilterEvent event) {
    // Filter results belong on the outdoor camp tab, so an event arriving while the recommend tab
    // is current switches there and posts the same event again after 500 ms. This activity acts on
    // the reposted event only if currentTab is still tabRecommend.
    if (currentTab == tabRecommend) {
      fragNavController.switchTab(tabOutdoorCamp);
      bottomBar.selectTabAtPosition(tabOutdoorCamp, false, currentTab);
      bottomBar.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(event);
            }
          }, 500
      );
    }
  }

  @Subscribe
  public void changeOutdoorCampFilterStatu(OutdoorCampFilterStatuEvent event) {
    // Keeps the shared highlight state in step with the filter and redraws the action so the icon
    // colour matches.
    filterHighlighted = event.getFilterEnabled();
    updateFilterMenu(R.id.menu_outdoor_filter, filterHighlighted);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saves the bottom bar's selection so BottomBar.attach can restore it in onCreate.
    bottomBar.onSaveInstanceState(outState);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    menuItem.getItemId();

    return true;
  }

  private long lastBackPressTime = 0;

  @Override
  public void onBackPressed() {
    // A second press within 2000 ms closes the screen. E.g. last press at 0 and a press at 10000
    // shows the hint and records 10000; a press at 11500 is 1500 ms later and finishes.
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      lastBackPressTime = System.currentTimeMillis();
      ToastUtil.showToast("再次点击退出应用", false);
    } else {
      finish();
    }
  }

  /**
   * Static, so it is shared by every instance of this activity; onResume and onPause set it, and
   * loadUnreadCoupons reads it.
   */
  private static boolean isResumed = false;

  @Override
  public void onResume() {
    super.onResume();
    isResumed = true;
    LogUtil.logDebug("MainTabActivity在前台+++++++++++++");

    MobclickAgent.onPageStart("MainTabScreen");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    isResumed = false;

    MobclickAgent.onPageEnd("MainTabScreen");
    MobclickAgent.onPause(this);
    LogUtil.logDebug("MainTabActivity-onPause()");
  }


}
