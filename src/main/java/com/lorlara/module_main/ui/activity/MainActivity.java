/*
 * initTabs drives this screen. It drops the existing tab fragments and builds five fresh slots
 * from the login state and user type. It then selects tab 0 and, when the user is signed in, calls
 * loadHomePage to fill it. It runs on start, on a new intent, and after the home-page refresh,
 * child-switch, child-list and kicked-offline events. switchTab hides the current fragment, then
 * shows or adds the target and marks its icon; both methods share currentIndex and the fragments
 * array, so initTabs must reset currentIndex whenever it replaces the array.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.api.result.PrivacyUpdateResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.GetChildrenListSuccessEvent;
import com.lorlara.library_base.bean.event.GetMessageUnreadCountEvent;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.bean.event.GetTeacherMessageUnreadCountEvent;
import com.lorlara.library_base.bean.event.RefreshSwitchChildrenEvent;
import com.lorlara.library_base.bean.event.RongCloudKickedOfflineEvent;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.ui.service.CheckAppUpdateService;
import com.lorlara.library_base.ui.service.CheckPrivacyUpdateService;
import com.lorlara.library_base.ui.widget.dialog.PolicyProtocolDialog;
import com.lorlara.library_base.ui.widget.textview.UnReadCountTextView;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_handbook.api.request.HandBookChildrenHomePageRequest;
import com.lorlara.module_main.R;
import com.lorlara.module_main.api.result.ChildrenHomePageResult;
import com.lorlara.module_main.animation.ImageBounceHelper;
import com.lorlara.module_main.bean.event.RefreshMainActivityEvent;
import com.lorlara.module_main.ui.fragment.BrowsingFragment;
import com.lorlara.module_main.ui.fragment.HomeFragment;
import com.lorlara.module_main.ui.widget.navigation.FloatingBottomNavigation;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: 底部导航栏的各个 tab, 内容随用户类型 (1 家长, 2 老师, 3 学生) 而定
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {

    FloatingBottomNavigation mBottomNavigation;
    FrameLayout mLnHome_ms;
    FrameLayout mLnHome;
    FrameLayout mLnMessage;
    FrameLayout mLnDiscover;
    FrameLayout mLnMine;
    RelativeLayout mContainer;
    UnReadCountTextView mTvMessageUnread;
    UnReadCountTextView mTvDynamicMessageUnread;
    TextView mTvMineMessageUnread;
    TextView mTvTabHome;
    ImageView mIvTabHome;
    TextView mTvTabSchool;
    ImageView mIvTabSchool;
    ImageView mIvTabMessage;
    ImageView mIvTabDiscover;
    ImageView mIvTabMine;
    TextView mTvGrouwth;
    TextView mTvGrowthUnread;

    /**
     * Slots 0 to 4 match the tabs clicked through ln_home_ms, ln_home, ln_message, ln_discover and
     * ln_mine, in that order; slot 3 is null unless the user type is 3.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * One helper animates the icon of whichever tab becomes selected.
     */
    private final ImageBounceHelper bounceHelper = new ImageBounceHelper();
    /**
     * -1 means no tab is showing, as right after initTabs removed the fragments; switchTab then
     * hides nothing.
     */
    private int currentIndex = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        initTabs();
        // The update and privacy-check services start here only once the privacy agreement flag is
        // true.
        if (SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE", false)) {
            startService(new Intent(this, CheckAppUpdateService.class));
            startService(new Intent(this, CheckPrivacyUpdateService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 登录, 退出或切换身份后回到主页
        initTabs();
    }

    /**
     * 按登录状态和用户类型建立各个 tab 的页面, 首页 tab 加载当前孩子的主页
     */
    private void initTabs() {
        initTabs(null);
    }

    /**
     * 按登录状态和用户类型建立各个 tab 的页面, 首页 tab 加载 homePage (为空时加载当前孩子的主页)
     */
    private void initTabs(String homePage) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Old fragments must be removed from the manager, not just dropped from the array, or they
        // would stay attached in the container under the new ones.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // commitNow runs the removal synchronously, so it finishes before switchTab adds the new
        // fragments in its own transaction; the state-loss variant lets it run even after state
        // was saved.
        transaction.commitNowAllowingStateLoss();
        // Reset so switchTab(0) below neither hides a removed fragment nor skips index 0 as
        // already current.
        currentIndex = -1;

        boolean loggedIn = UserManager.isLoggedIn();
        // Signed-out users get type 0, which takes the default branch of every choice below:
        // GrowthRecordFragment, MessageFragment, TeacherMineFragment and no slot 3.
        int userType = loggedIn ? UserManager.getUserAllInfo().getUserType() : 0;
        // Only slot 0 depends on login. loadHomePage casts it to HomeFragment, which holds because
        // loadHomePage is called only when loggedIn.
        fragments[0] = loggedIn ? new HomeFragment() : new BrowsingFragment();
        fragments[1] = route(userType == 2 ? "/classregister/ClassFragment"
                : userType == 3 ? "/study_cloudlesson/CloudLessonFragment" : "/handbook/GrowthRecordFragment");
        fragments[2] = route(userType == 2 ? "/teacher_message/MessageFragment"
                : userType == 3 ? "/message/StudentMessageFragment" : "/message/MessageFragment");
        fragments[3] = userType == 3 ? route("/message/StudentGrowthFragment") : null;
        // Type 1 gets one of two mine pages, chosen by LanguageUtils.isVSchool(); every other
        // type, including 0, gets TeacherMineFragment.
        fragments[4] = route(userType == 1 ? (LanguageUtils.isVSchool() ? "/user/VSchoolMineFragment" : "/user/CampsMineFragment")
                : "/user/TeacherMineFragment");

        mTvTabSchool.setText(userType == 2 ? R.string.main_tab_class : userType == 3 ? R.string.main_tab_study : R.string.main_tab_growth);
        // Hiding ln_discover when slot 3 is null keeps that tab out of reach; switchTab would
        // ignore the index anyway.
        mLnDiscover.setVisibility(fragments[3] == null ? View.GONE : View.VISIBLE);
        // Shown again on every rebuild, because loadHomePage may have hidden it for a child with
        // no home page.
        mLnHome_ms.setVisibility(View.VISIBLE);
        // 浏览模式只显示浏览页
        mBottomNavigation.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            // Started on every rebuild while signed in, not only on the first.
            startService(new Intent(this, LoginRongIMService.class));
        }
        // a student's study time is reported from sign-in on, not only after the app was in the background
        if (userType == 3) {
            // Restarted on every rebuild for type 3, including after a child switch or a new
            // intent.
            StudyTimeReporter.getInstance().restart();
        }
        // Always lands on slot 0 first; callers that want another tab switch after initTabs
        // returns.
        switchTab(0);
        if (loggedIn) {
            // Requested after switchTab(0), so when no home page comes back, loadHomePage still
            // sees currentIndex 0 and moves to tab 1.
            loadHomePage(homePage);
        }
    }

    /**
     * 首页 tab 加载网页: 给定的 homePage, 否则请求当前孩子的主页 (没有主页时不显示首页 tab, 打开下一个 tab),
     * 同时保存孩子学校的客服电话
     */
    private void loadHomePage(String homePage) {
        // Captured now, so the reply can check that it still belongs to the current set of
        // fragments.
        HomeFragment home = (HomeFragment) fragments[0];
        // A given address is loaded with no request, so the customer phone is not refreshed in
        // that case.
        if (!TextUtils.isEmpty(homePage)) {
            home.loadUrl(homePage);
            return;
        }
        HandBookChildrenHomePageRequest request = new HandBookChildrenHomePageRequest();
        request.setStudentId(UserManager.getStudentId());
        addDisposable(EasyHttp.post("v1/my/student/get_power_and_home_page")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ChildrenHomePageResult>() {
                    @Override
                    public void onSuccess(ChildrenHomePageResult result) {
                        // The phone is saved whenever hasPower is 1, even if the page part of the
                        // reply is stale.
                        if (result.getHasPower() == 1) {
                            UserManager.setCustomerPhone(result.getCustomerPhone());
                        }
                        // If initTabs ran again after this request was sent, slot 0 holds a new
                        // fragment, so the reply no longer touches the page.
                        if (home != fragments[0]) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result.getHomePage())) {
                            home.loadUrl(result.getHomePage());
                        } else {
                            // No home page: the first tab is hidden, and the view moves to tab 1
                            // only if the user is still on tab 0. A user who already picked tab 2
                            // stays there.
                            mLnHome_ms.setVisibility(View.GONE);
                            if (currentIndex == 0) {
                                switchTab(1);
                            }
                        }
                    }

                    // Errors are ignored: tab 0 stays visible and the customer phone is unchanged.
                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    private Fragment route(String path) {
        // navigation() builds whatever is registered for the path, and the cast requires it to be
        // a Fragment.
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    private void switchTab(int index) {
        // Ignores repeats, out-of-range indexes and empty slots, so an event index, a saved -1 or
        // a non-student's 3 does nothing.
        if (index == currentIndex || index < 0 || index >= fragments.length || fragments[index] == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        Fragment target = fragments[index];
        // A fragment is added on its first visit and afterwards only hidden and shown, so it keeps
        // its state across tab switches.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.rl_container, target);
        }
        // Committed synchronously, so currentIndex and the icons change only after the fragments
        // have.
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;

        // The icon order matches the slot order, so icons[index] is the selected tab's icon, and
        // every other icon is deselected.
        ImageView[] icons = {mIvTabHome, mIvTabSchool, mIvTabMessage, mIvTabDiscover, mIvTabMine};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == index);
        }
        // Only the newly selected icon bounces; clicking the current tab returns early, so nothing
        // bounces.
        bounceHelper.bounce(icons[index]);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ln_home_ms) {
            switchTab(0);
        } else if (id == R.id.ln_home) {
            switchTab(1);
        } else if (id == R.id.ln_message) {
            switchTab(2);
        } else if (id == R.id.ln_discover) {
            switchTab(3);
        } else if (id == R.id.ln_mine) {
            switchTab(4);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragmentEvent(SwitchFragmentEvent event) {
        // The index comes straight from the event; switchTab ignores invalid indexes and empty
        // slots.
        switchTab(event.getFragmentIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainActivityEvent(RefreshMainActivityEvent event) {
        // A refresh carrying a home page loads it straight into the new HomeFragment; otherwise
        // the current child's home page is requested.
        initTabs(event.isHasHomePage() ? event.getHomePage() : null);
    }

    /**
     * 切换了当前孩子: 各个 tab 按当前孩子重建, 停留在原来的 tab (切换孩子的页面处理完事件之后)
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshSwitchChildrenEvent(RefreshSwitchChildrenEvent event) {
        // Saved before initTabs resets currentIndex to -1. For example, on tab 2 the rebuild first
        // selects 0 and then returns to 2, while a saved 3 for a non-student stays on 0.
        int index = currentIndex;
        initTabs();
        switchTab(index);
    }

    /**
     * 家长的孩子列表和当前孩子已保存 (登录, 绑定孩子后): 各个 tab 按当前孩子重建
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChildrenListSuccessEvent(GetChildrenListSuccessEvent event) {
        // Rebuilds and returns to tab 0 regardless of the tab that was open.
        initTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageUnreadCountEvent(GetMessageUnreadCountEvent event) {
        // Parent and teacher counts share the same badge, so whichever event came last is shown.
        mTvMessageUnread.setTextCount(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTeacherMessageUnreadCountEvent(GetTeacherMessageUnreadCountEvent event) {
        mTvMessageUnread.setTextCount(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMomentNoticeNumberSuccessEvent(GetMomentNoticeNumberSuccessEvent event) {
        MomentNoticeNumberResult result = event.getMomentNoticeNumberResult();
        // A missing result clears the badge to 0.
        mTvDynamicMessageUnread.setTextCount(result == null ? 0 : result.getNoticeNumber());
    }

    /**
     * 隐私政策有新版本: 重新征求同意
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyUpdateResult(PrivacyUpdateResult result) {
        // A new dialog is built and shown for each event received.
        new PolicyProtocolDialog(this).show();
    }

    /**
     * 被挤下线: 退出登录, 回到选择身份页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongCloudKickedOfflineEvent(RongCloudKickedOfflineEvent event) {
        // Logs out of RongIMManager and UserManager first, so initTabs then rebuilds for a
        // signed-out user: BrowsingFragment only, with the bottom bar hidden.
        RongIMManager.getInstance().logout();
        UserManager.logout(true);
        initTabs();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
