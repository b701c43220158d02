/*
 * Binds the place selection screen's views from a source view into the activity's fields, and
 * routes clicks on five of them to the activity's onViewClicked. The constructor looks up each
 * view by id, casts it to the field's type, and keeps the five clickable views in its own fields.
 * unbind then clears every activity field, removes those five listeners and drops the references.
 * A binding can be released once; a second unbind throws.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_placebooking.R;

/**
 * PlaceSelectActivity 视图绑定
 * 负责绑定地点选择页面的所有UI组件
 */
public class PlaceSelectActivity_ViewBinding implements Unbinder {
  /**
   * 绑定的目标Activity
   */
  private PlaceSelectActivity target;

  /**
   * 关闭按钮视图
   */
  private View viewBtnClose;

  /**
   * 房间类型选择区域视图
   */
  private View viewLnRoomType;

  /**
   * 预订按钮视图
   */
  private View viewTvBooking;

  /**
   * 管理预订按钮视图
   */
  private View viewTvManagerBooking;

  /**
   * 选择提示区域视图
   */
  private View viewLnSelectTip;

  /**
   * 构造函数
   * 初始化视图绑定
   *
   * @param target 目标Activity
   * @param source 源视图
   */
  @UiThread
  public PlaceSelectActivity_ViewBinding(PlaceSelectActivity target, View source) {
    // Kept so unbind can clear the activity's fields; setting it to null afterwards marks the
    // binding as released.
    this.target = target;

    // 绑定关闭按钮，设置点击事件
    View viewBtnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    // findRequiredView fails with the quoted description if the id is missing, and castView checks
    // that the view is an ImageView before assigning it.
    target.mBtnClose = Utils.castView(viewBtnClose, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    // Held apart from the activity field so that unbind can still remove the listener after
    // nulling that field.
    this.viewBtnClose = viewBtnClose;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so a
    // quick double tap reaches the activity once.
    viewBtnClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every clickable view here forwards to the same handler, so only the view passed in tells
        // them apart.
        target.onViewClicked(view);
      }
    });

    // 绑定日期选择RecyclerView
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);

    // 绑定时间标题RecyclerView
    target.mRvTimeTitle = Utils.findRequiredViewAsType(source, R.id.rv_time_title, "field 'mRvTimeTitle'", RecyclerView.class);

    // 绑定地点名称RecyclerView
    target.mRvPlaceName = Utils.findRequiredViewAsType(source, R.id.rv_place_name, "field 'mRvPlaceName'", RecyclerView.class);

    // 绑定地点表格RecyclerView
    target.mRvPlaceTable = Utils.findRequiredViewAsType(source, R.id.rv_place_table, "field 'mRvPlaceTable'", RecyclerView.class);

    // 绑定房间名称TextView
    target.mTvMeetingRoom = Utils.findRequiredViewAsType(source, R.id.tv_meeting_room, "field 'mTvMeetingRoom'", TextView.class);

    // 绑定已选时间TextView
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_selectTime, "field 'mTvSelectTime'", TextView.class);

    // 绑定总时长TextView
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'mTvTotalTime'", TextView.class);

    // 绑定时间选择区域
    target.mLnBookTime = Utils.findRequiredViewAsType(source, R.id.ln_book_time, "field 'mLnBookTime'", LinearLayout.class);

    // 绑定房间类型选择区域，设置点击事件
    View viewLnRoomType = Utils.findRequiredView(source, R.id.ln_room_type, "field 'mLnRoomType' and method 'onViewClicked'");
    // Follows the same pattern as the close button: a required lookup, a cast to LinearLayout, a
    // reference kept for unbind, and a debounced click.
    target.mLnRoomType = Utils.castView(viewLnRoomType, R.id.ln_room_type, "field 'mLnRoomType'", LinearLayout.class);
    this.viewLnRoomType = viewLnRoomType;
    viewLnRoomType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // 绑定预订按钮，设置点击事件
    View viewTvBooking = Utils.findRequiredView(source, R.id.tv_booking, "field 'mTvBooking' and method 'onViewClicked'");
    target.mTvBooking = Utils.castView(viewTvBooking, R.id.tv_booking, "field 'mTvBooking'", TextView.class);
    this.viewTvBooking = viewTvBooking;
    viewTvBooking.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // 绑定房间类型TextView
    target.mTvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'mTvRoomType'", TextView.class);

    // 绑定遮罩视图
    target.mMaskView = Utils.findRequiredView(source, R.id.mask, "field 'mMaskView'");

    // 绑定管理预订按钮，设置点击事件
    View viewTvManagerBooking = Utils.findRequiredView(source, R.id.tv_manager_booking, "field 'mTvManagerBooking' and method 'onViewClicked'");
    // Also forwards to onViewClicked, typed as a TextView.
    target.mTvManagerBooking = Utils.castView(viewTvManagerBooking, R.id.tv_manager_booking, "field 'mTvManagerBooking'", TextView.class);
    this.viewTvManagerBooking = viewTvManagerBooking;
    viewTvManagerBooking.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // 绑定选择提示区域，设置点击事件
    View viewLnSelectTip = Utils.findRequiredView(source, R.id.ln_selector_tip, "field 'mLnSelectTip' and method 'onViewClicked'");
    // The selector tip area is the last clickable view; its id, ln_selector_tip, differs from the
    // field name.
    target.mLnSelectTip = Utils.castView(viewLnSelectTip, R.id.ln_selector_tip, "field 'mLnSelectTip'", LinearLayout.class);
    this.viewLnSelectTip = viewLnSelectTip;
    viewLnSelectTip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });

    // 绑定状态视图
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  /**
   * 解除所有视图绑定
   * 清理所有引用和点击事件监听器
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the activity's fields are.
    PlaceSelectActivity target = this.target;
    // A second call finds target null and throws, so each binding is released at most once.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Nulling these fields stops the activity from holding the views after unbinding.
    target.mBtnClose = null;
    target.mRvDate = null;
    target.mRvTimeTitle = null;
    target.mRvPlaceName = null;
    target.mRvPlaceTable = null;
    target.mTvMeetingRoom = null;
    target.mTvSelectTime = null;
    target.mTvTotalTime = null;
    target.mLnBookTime = null;
    target.mLnRoomType = null;
    target.mTvBooking = null;
    target.mTvRoomType = null;
    target.mMaskView = null;
    target.mTvManagerBooking = null;
    target.mLnSelectTip = null;
    target.mStatusView = null;

    // Listeners are removed before the references go, since each anonymous listener captures the
    // activity.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewLnRoomType.setOnClickListener(null);
    viewLnRoomType = null;
    viewTvBooking.setOnClickListener(null);
    viewTvBooking = null;
    viewTvManagerBooking.setOnClickListener(null);
    viewTvManagerBooking = null;
    viewLnSelectTip.setOnClickListener(null);
    viewLnSelectTip = null;
  }
}
