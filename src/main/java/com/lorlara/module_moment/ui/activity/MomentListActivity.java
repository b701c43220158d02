/*
 * Shows the parent circle as two stacked fragments, class and personal. showTab switches between
 * them and keeps the tab selection flags and the sort button's visibility in step. Toolbar clicks
 * switch tabs, open the sort popup, open the calendar of the visible tab or start the publish
 * screen. A chosen sort is remembered and broadcast as a RefreshMomentListEvent. Each
 * GetClassListSuccessEvent refills the static list of classes open to class posts, which is read
 * through getCanPublishClassDynamicList.
 */
package com.lorlara.module_moment.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.lorlara.library_base.api.result.ClassListResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.GetClassListSuccessEvent;
import com.lorlara.library_base.ui.service.GetClassListService;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.bean.event.RefreshMomentListEvent;
import com.lorlara.module_moment.ui.fragment.MomentClassFragment;
import com.lorlara.module_moment.ui.fragment.MomentPersonalFragment;
import com.lorlara.module_moment.ui.widget.dialog.ClassMomentCanPublicDialog;
import com.lorlara.module_moment.ui.widget.popup.ClassMomentSortPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长圈：班级圈 / 个人 两个标签
 */
@Route(path = "/moments/MomentListActivity")
public class MomentListActivity extends BaseActivity implements View.OnClickListener {

    // 孩子所在且开放了班级圈的班级，发布和修改可见范围时选择
    private static final List<ClassListResult> canPublishClassDynamicList = new ArrayList<>();

    /**
     * Both fragments are created once in initView2 and stay added for the activity's lifetime, so
     * showTab only shows or hides them.
     */
    private MomentClassFragment classFragment;
    private MomentPersonalFragment personalFragment;
    private View classTab, personalTab, sortView;
    private LottieAnimationView likeAnimationView;
    /**
     * Starts at 1 and is handed to the sort popup as the current selection. The popup's listener
     * updates it.
     */
    private int classMomentType = 1;

    /**
     * Returns the static list itself, so callers see each later refill. The list outlives this
     * activity and keeps its last contents after the activity is destroyed.
     */
    public static List<ClassListResult> getCanPublishClassDynamicList() {
        return canPublishClassDynamicList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_list;
    }

    @Override
    protected void initView2() {
        // Registered first, so the subscriber is in place before GetClassListService is started at
        // the end of this method.
        EventBus.getDefault().register(this);
        classTab = findViewById(R.id.tv_class_moment);
        personalTab = findViewById(R.id.tv_personal_moment);
        sortView = findViewById(R.id.iv_sort);
        likeAnimationView = findViewById(R.id.mLottieAnimationView);
        // All six views share onClick, which branches on the view id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_class_moment, R.id.tv_personal_moment, R.id.iv_sort, R.id.iv_calendar, R.id.iv_publish}) {
            findViewById(id).setOnClickListener(this);
        }
        classFragment = new MomentClassFragment();
        personalFragment = new MomentPersonalFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(classFragment);
        fragments.add(personalFragment);
        // Both fragments go into fl_container, and index 0, the class fragment, is the one shown.
        FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.fl_container, 0);
        // FragmentUtils.add does not touch the tab views, so this call sets their selected state
        // and shows the sort button.
        showTab(true);
        startService(new Intent(this, GetClassListService.class));
    }

    private void showTab(boolean classMoment) {
        classTab.setSelected(classMoment);
        personalTab.setSelected(!classMoment);
        sortView.setVisibility(classMoment ? View.VISIBLE : View.GONE);
        // The first argument is shown and the second is hidden, so exactly one fragment is
        // visible.
        FragmentUtils.showHide(classMoment ? classFragment : personalFragment, classMoment ? personalFragment : classFragment);
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession on any toolbar view are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_class_moment) {
            showTab(true);
        } else if (id == R.id.tv_personal_moment) {
            showTab(false);
        } else if (id == R.id.iv_sort) {
            // A new popup is made on each tap. It opens with the remembered classMomentType marked
            // as selected.
            ClassMomentSortPopup popup = new ClassMomentSortPopup(this);
            popup.setSortListener(type -> {
                classMomentType = type;
                // true marks the event as a class-only refresh, with the chosen sort type.
                EventBus.getDefault().post(new RefreshMomentListEvent(true, type));
            });
            popup.showSelected(view, classMomentType);
        } else if (id == R.id.iv_calendar) {
            // The selected tab decides which fragment's calendar opens, and showTab keeps that
            // flag matched to the visible fragment.
            if (classTab.isSelected()) {
                classFragment.showCalendarPopup(view);
            } else {
                personalFragment.showCalendarPopup(view);
            }
        } else if (id == R.id.iv_publish) {
            jumpToMomentAddActivity();
        }
    }

    public void jumpToMomentAddActivity() {
        MomentCreateActivity.start(this);
    }

    /**
     * 点赞动画
     */
    public void showLikeAnima() {
        likeAnimationView.setVisibility(View.VISIBLE);
        likeAnimationView.setAnimation("lottie_praise.json");
        // Old listeners are removed first, so repeated likes do not stack them and each play
        // vibrates once.
        likeAnimationView.removeAllAnimatorListeners();
        likeAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A 50 ms vibration when the animation starts.
                VibrateUtils.vibrate(50L);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden again when the animation ends.
                likeAnimationView.setVisibility(View.GONE);
            }
        });
        likeAnimationView.playAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetClassListSuccessEvent event) {
        // Cleared first, so the list reflects only the latest event. A null class list leaves it
        // empty.
        canPublishClassDynamicList.clear();
        if (event.getClassList() != null) {
            for (ClassListResult result : event.getClassList()) {
                // Only classes whose getClassMomentIsDisable is 0 are kept.
                if (result.getClassMomentIsDisable() == 0) {
                    canPublishClassDynamicList.add(result);
                }
            }
        }
        // The dialog appears only when at least one class qualifies and the stored flag is still
        // false. This class reads the flag but never writes it.
        if (canPublishClassDynamicList.size() > 0 && !SPUtils.getInstance().getBoolean("DYNAMIC_CLASS_CAN_PUBLIC_DIALOG_SHOW", false)) {
            new ClassMomentCanPublicDialog(this).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops a running like animation before the activity is torn down.
        likeAnimationView.cancelAnimation();
        super.onDestroy();
    }
}
