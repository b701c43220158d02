/*
 * Hosts the schedule screen: when its views are initialised, the activity adds a new
 * ScheduleFragment into fl_container. It also makes the status bar transparent so content draws
 * beneath it. It can be opened through the router path on the class or through start, which
 * launches it with an empty intent.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.R2;
import com.lorlara.module_teacher_placebooking.ui.fragment.schedule.ScheduleFragment;

/**
 * 档期
 */
@Route(path = "/schedule/ScheduleActivity")
public class ScheduleActivity extends BaseActivity {

  private ScheduleFragment scheduleFragment;

  @BindView(R2.id.fl_container)
  FrameLayout mFlContainer;

  /**
   * The fragment is added with add rather than replace, so views already in the container are not
   * removed.
   */
  private void initFragment() {
    // 实例化自定义的Fragment
    scheduleFragment = new ScheduleFragment();
    // 获取Fragment事务
    FragmentTransaction mTransaction =  getSupportFragmentManager().beginTransaction();
    // 将fragment添加到容器中
    mTransaction.add(R.id.fl_container, scheduleFragment);
    // 显示 Fragment
    mTransaction.show(scheduleFragment);
    // 提交事务
    mTransaction.commit();
  }

  /**
   * 启动该Activity
   */
  public static void start(Context context){
    Intent intent = new Intent(context, ScheduleActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.teacher_placebooking_activity_schedule;
  }

  @Override
  protected void initView2() {
    initFragment();
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();

    // From Lollipop the status bar is made transparent, and the layout flags let content extend
    // behind it at stable insets. Older versions fall back to the translucent-status window flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }
}
