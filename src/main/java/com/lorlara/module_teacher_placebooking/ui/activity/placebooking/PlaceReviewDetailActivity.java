/*
 * Shows one place booking for review and lets the reviewer approve or refuse it. initView2 first
 * reads the booking id from the intent, then wires the buttons and sets up the device list. It
 * then calls loadDetail, which posts the id to the detail endpoint and hands the result to
 * renderDetail; renderDetail fills the page and picks the banner or the action bar by status.
 * submitApproval posts the decision: a success sets isReviewed and reloads the detail, while code
 * -917 opens the conflict dialog with the times renderDetail stored last. Closing or going back
 * returns RESULT_OK only after a successful approval.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.request.PlaceReviewRequest;
import com.lorlara.module_teacher_placebooking.api.result.MyBookingDetailResult;
import com.lorlara.module_teacher_placebooking.api.result.ReviewResult;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceDeviceAdapter;
import com.lorlara.module_teacher_placebooking.ui.widget.dialog.PlaceConflictTimeDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/placebooking/PlaceReviewDetailActivity")
public final class PlaceReviewDetailActivity extends BaseActivity {
  /**
   * Single shared Starter. Its constructor is private, so this field is how callers open the page
   * with a place id.
   */
  public static final Starter Companion = new Starter();

  /**
   * Booking id read from EXTRA_PLACE_ID and sent by both the detail and the approval requests; it
   * stays null if the activity has no intent.
   */
  private String placeId;

  // set once an approval succeeded, so the caller gets RESULT_OK on close
  private boolean isReviewed;

  /**
   * Start time of the loaded booking, copied at the end of renderDetail and passed to the conflict
   * dialog; it is zero until a detail load succeeds.
   */
  private int startTime;

  /**
   * End time of the loaded booking, stored alongside startTime for the conflict dialog.
   */
  private int endTime;

  /**
   * Backing list for deviceAdapter; renderDetail clears and refills this same list rather than
   * assigning a new one.
   */
  private List<String> deviceList;

  private PlaceDeviceAdapter deviceAdapter;

  /**
   * Lists the conflicting bookings from a -917 approval response, and confirming dismisses the
   * dialog and resubmits with a second argument of 0. For example, agree sends (1, 1), the server
   * answers -917, and sure sends (1, 0).
   */
  private void showConflictDialog(final List<? extends ReviewResult.ListBean> result) {
    final PlaceConflictTimeDialog dialog =
        new PlaceConflictTimeDialog(PlaceReviewDetailActivity.this, (List) result, startTime, endTime);
    dialog.show();

    dialog.setSureListener(new PlaceConflictTimeDialog.SureListener() {
      @Override
      public void onSure() {
        dialog.dismiss();
        submitApproval(1, 0);
      }
    });
  }

  /**
   * Posts the id as JSON under the "data" parameter. On success the page is rendered before the
   * status view switches, and the request is registered through addDisposable.
   */
  private void loadDetail() {
    OnlyIDRequest request = new OnlyIDRequest();
    request.setId(placeId);
    addDisposable(com.zhouyou.http.EasyHttp.post("app/teacher/v1/booking/detail").baseUrl(AppConfig.vschoolBaseUrl).params(
        "data", GsonUtils.toJson(request)).execute(
        new SimpleCallBack<MyBookingDetailResult>() {
          @Override
          public void onSuccess(MyBookingDetailResult t) {
            PlaceReviewDetailActivity.this.renderDetail(t);
            ((StatusView) PlaceReviewDetailActivity.this.findViewById(R.id.mStatusView)).showStatus(5);
          }

          // The status view picks one of two error states depending on e.isNetworkError(); its retry button
          // calls loadDetail again.
          @Override
          public void onError(com.zhouyou.http.exception.ApiException e) {
            ((StatusView) PlaceReviewDetailActivity.this.findViewById(R.id.mStatusView)).showStatus(e.isNetworkError() ? 3 : 2);
          }
        }));
  }

  /**
   * Agree submits status 1 with a second argument of 1 at once. Disagree first asks for
   * confirmation, and only its positive button submits status -1 with 0.
   */
  private void bindClickListeners() {
    ((ImageView)findViewById(R.id.mBtnClose)).setOnClickListener(view -> {
      // Only a page where an approval succeeded reports RESULT_OK; otherwise the caller gets the
      // default result.
      if (isReviewed) {
        setResult(RESULT_OK, new Intent());
        finish();
      } else {
        finish();
      }
    });

    ((LinearLayout)findViewById(R.id.mTvAgree)).setOnClickListener(view -> submitApproval(1,1));

    ((LinearLayout)findViewById(R.id.mTvDisAgree)).setOnClickListener(view -> {

      MessageDialog.Builder builder = new MessageDialog.Builder(PlaceReviewDetailActivity.this);
      builder.setTitle(getString(R.string.alert_title));
      builder.setMessage(getString(R.string.alert_message_not_review));
      builder.setNegativeListener((dialog, view1) -> dialog.dismiss());
      builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
      builder.setPositiveListener((dialog, view1) -> {
        dialog.dismiss();

        submitApproval(-1, 0);
      });
      builder.create().show();
    });
  }

  /**
   * Must run before loadDetail, because renderDetail writes into deviceList and deviceAdapter. The
   * flexbox manager lays the device items out in rows that wrap, aligned to the start.
   */
  private void initDeviceList() {
    deviceList = new ArrayList<>();
    deviceAdapter = new PlaceDeviceAdapter(deviceList);

    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager.setJustifyContent(0);
    ((RecyclerView)findViewById(R.id.mRvDevice)).setLayoutManager(flexboxLayoutManager);
    ((RecyclerView)findViewById(R.id.mRvDevice)).setAdapter(deviceAdapter);
  }

  /**
   * The retry button repeats the whole detail request.
   */
  private void bindRetryClick() {
    ((StatusView)findViewById(R.id.mStatusView)).setOnRetryClickListener(view -> loadDetail());
  }

  /**
   * The first argument goes into status and the second into needConfirm, and the remark is always
   * empty. The raw response string is parsed with ResultTypeToken so that its data comes out as a
   * ReviewResult, and the response code then picks the outcome.
   */
  void submitApproval(int reviewStatus, int restricted) {
    PlaceReviewRequest request = new PlaceReviewRequest();
    request.setId(this.placeId);
    request.setStatus(reviewStatus);
    request.setRemark("");
    request.setNeedConfirm(restricted);
    PostRequest approvalRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/booking/approval").baseUrl(AppConfig.vschoolBaseUrl).params(
        "data", GsonUtils.toJson(request));
    IProgressDialog progressDialog = new RequestHelper().createSubscriber(this);
    addDisposable(approvalRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<String>(progressDialog) {
      @Override
      public void onSuccess(String t) {
        Type type = new ResultTypeToken().getType();
        ApiResult apiResult = (ApiResult) GsonUtils.fromJson(t, type);
        String msg = apiResult.getMsg();
        Object data = apiResult.getData();
        ReviewResult reviewResult = (ReviewResult) data;
        // Code -917 opens the conflict dialog when a list came back, and 0 marks the page reviewed
        // and reloads it so the banner shows the new status. Any other code shows the server
        // message as a toast.
        switch (apiResult.getCode()) {

          case -917:
            //显示时间冲突对话框
            List<ReviewResult.ListBean> conflictList = reviewResult.getList();
            if (conflictList != null) {
              showConflictDialog(conflictList);
            }
            break;
          case 0:
            isReviewed = true;
            loadDetail();
            break;
          default:
            ToastUtils.showShort(msg);

            break;
        }
      }

      @Override
      public void onError(com.zhouyou.http.exception.ApiException e) {
        // Leaves error handling to ProgressDialogCallBack.
        super.onError(e);
      }
    }));
  }

  /**
   * Only the first approval entry's status decides the layout. Status -1 or 1 shows the banner
   * with the refuse or passed artwork and hides the action bar, 0 hides the banner and shows the
   * action bar, and any other value changes nothing.
   */
  private void renderDetail(MyBookingDetailResult result) {
    List<MyBookingDetailResult.ApprovalInfoBean> approvalInfoBeanList = result.getApprovalInfo();
    if (approvalInfoBeanList != null) {
      switch (approvalInfoBeanList.get(0).getStatus()) {
        case -1:

          ((FrameLayout)findViewById(R.id.mBanner)).setVisibility(View.VISIBLE);
          ((LinearLayout)findViewById(R.id.mLnBottom)).setVisibility(View.GONE);
          findViewById(R.id.mBottomDivider).setVisibility(View.GONE);
          ((FrameLayout)findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_refuse);
          ((TextView)findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_refuse));
          ((TextView)findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_review_refuse));
          break;
        case 0:

          ((FrameLayout)findViewById(R.id.mBanner)).setVisibility(View.GONE);
          ((LinearLayout)findViewById(R.id.mLnBottom)).setVisibility(View.VISIBLE);
          break;
        case 1:

          ((FrameLayout)findViewById(R.id.mBanner)).setVisibility(View.VISIBLE);
          ((LinearLayout)findViewById(R.id.mLnBottom)).setVisibility(View.GONE);
          findViewById(R.id.mBottomDivider).setVisibility(View.GONE);
          ((FrameLayout)findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_passed);
          ((TextView)findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_pass));
          ((TextView)findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_review_success));
          break;
        default:

          break;
      }
    }

    // Checked after the approval switch, so a booking status of -2 replaces whatever banner that
    // switch set with the revoke one and hides the action bar.
    if (result.getStatus() == -2) {
      ((FrameLayout)findViewById(R.id.mBanner)).setVisibility(View.VISIBLE);
      ((LinearLayout)findViewById(R.id.mLnBottom)).setVisibility(View.GONE);
      findViewById(R.id.mBottomDivider).setVisibility(View.GONE);
      ((FrameLayout)findViewById(R.id.mBanner)).setBackgroundResource(R.mipmap.bg_review_status_revoke);
      ((TextView)findViewById(R.id.mTvReviewStatus)).setText(getString(R.string.place_booking_revoke));
      ((TextView)findViewById(R.id.mTvReviewTip)).setText(getString(R.string.place_review_cancel_booking));
    }
    // Cleared and refilled in place, then the adapter is told to redraw.
    deviceList.clear();
    deviceList.addAll(result.getEquipment());
    deviceAdapter.notifyDataSetChanged();
    ((TextView) findViewById(R.id.mTvRoomName)).setText( result.getName());

    String schoolName = result.getCompanyName();
    String placeAddress = result.getLocation();
    // The capacity suffix appears only when capacity is nonzero. Capacity 30 gives school +
    // location + " · 30" followed by the people text, while capacity 0 gives school + location
    // alone.
    String max = result.getCapacity() != 0 ? " · " + result.getCapacity() + getString(R.string.people_text) : "";
    ((TextView) findViewById(R.id.mTvRoomAddress)).setText(String.format("%s%s%s",schoolName, placeAddress, max));
    //---------------------------------------
    ((TextView) findViewById(R.id.mTvStartDate)).setText(TimeUtils.formatDate(result.getStartTime()));
    ((TextView) findViewById(R.id.mTvStartTime)).setText(TimeUtils.formatTime(result.getStartTime()));
    ((TextView) findViewById(R.id.mTvEndDate)).setText(TimeUtils.formatDate(result.getEndTime()));
    ((TextView) findViewById(R.id.mTvEndTime)).setText(TimeUtils.formatTime(result.getEndTime()));
    //---------------------------------------
    MyBookingDetailResult.UserInfoBean userInfoBean = result.getUserInfo();
    // The applicant's name, role, phone, apply date and reason are filled only when user info is
    // present.
    if (userInfoBean != null) {
      ((TextView) findViewById(R.id.mTvApplyPeople)).setText(
          String.format("%s(%s) %s", userInfoBean.getUsername(), userInfoBean.getRoleName(),
              userInfoBean.getPhoneNo()));
      ((TextView) findViewById(R.id.mTvApplyDate)).setText(
          TimeUtils.formatDateTimeShort(result.getCreateTime()));
      CharSequence post;
      post = result.getRemark();
      // An empty or null remark shows the "none" text instead.
      post = TextUtils.isEmpty(post) ? getString(R.string.none_text) : result.getRemark();
      ((TextView) findViewById(R.id.mTvApplyReason)).setText(post);
    }
    //---------------------------------------
    startTime = result.getStartTime();
    endTime = result.getEndTime();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.teacher_placebooking_activity_place_review_detail;
  }

  /**
   * The order matters: the id must be read before loadDetail sends it, and the device list must
   * exist before renderDetail fills it.
   */
  @Override
  protected void initView2() {
    parseIntent();
    bindRetryClick();
    bindClickListeners();
    initDeviceList();
    loadDetail();
  }

  @Override
  public void onBackPressed() {
    if (isReviewed) {
      // The same result as the close button.
      setResult(RESULT_OK, new Intent());
      finish();
    } else {
      finish();
    }
  }

  /**
   * With no intent, the id stays null and nothing is marked read. Otherwise the booking id is
   * marked read in MessageStatusManager before the detail loads.
   */
  public final void parseIntent() {
    if (getIntent() == null) {
      return;
    }
    placeId = getIntent().getStringExtra("EXTRA_PLACE_ID");
    MessageStatusManager.getInstance().markRead(placeId);
  }

  public static final class Starter {
    private Starter() {
    }

    /**
     * Uses the same EXTRA_PLACE_ID key that parseIntent reads.
     */
    public final void start(Activity activity, String mPlaceId) {
      Intent intent = new Intent(activity, PlaceReviewDetailActivity.class);
      intent.putExtra("EXTRA_PLACE_ID", mPlaceId);
      activity.startActivity(intent);
    }
  }
}
