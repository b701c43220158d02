/*
 * Lets a teacher write one evaluation for several selected homework submissions and send it in a
 * single batch request. On start it reads the homework detail and the selected submissions from
 * HomeworkDetailHolder, then shows the joined student names and the count. It also loads stock
 * remarks, which can be tapped into the comment box. An optional recorded voice note appears in an
 * audio container; if that container is visible at submit time, the file is uploaded first and its
 * returned URL goes into the batch request. A RefreshHomeworkDetailEvent is posted whether the
 * batch request succeeds or fails, and a one-time spotlight guide points at the record button
 * after the remarks load.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.core.Controller;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UploadAudioResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.dialog.AudioRecordDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkRemarkAllRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkDefaultRemarkResult;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkEvaluateDefaultRemarkAdapter;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkTeacherEvaluateView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkRemarkAllActivity extends BaseActivity {
  /**
   * Non-null once a guide has been shown; it stops showAudioRecordGuide from building a second
   * guide, and the highlight click uses it to remove the guide.
   */
  private Controller guideController;
  /**
   * Repeats forever once started, so onDestroy cancels it.
   */
  private AnimatorSet handAnimatorSet;
  private TeacherHomeworkDetailResult teacherHomeworkDetail;
  @BindView(3917)
  CommonToolbar mCommonToolbar;
  @BindView(3399)
  ScrollEditText mEtStudentName;
  @BindView(3371)
  View mDivider;
  @BindView(3670)
  LinearLayout mLnEvaluate;
  @BindView(3723)
  NestedScrollView mNestedScrollView;
  @BindView(3672)
  HomeworkTeacherEvaluateView mLnEvaluateTypeContainer;
  @BindView(3395)
  EditText mEtEvaluate;
  @BindView(4183)
  TextView mTvInputNum;
  @BindView(3932)
  RecyclerView mRvDefaultRemark;
  @BindView(3537)
  ImageView mIvDeleteAudio;
  @BindView(3555)
  ImageView mIvEvaluateRecord;
  @BindView(4232)
  TextView mTvSelectNum;
  @BindView(3897)
  RelativeLayout mRlAudioContainer;
  @BindView(3240)
  AudioPlayView mAudioPlayView;
  @BindView(4245)
  TextView mTvSubmit;
  /**
   * Replaced in parseIntent by the holder's selected submissions.
   */
  private List<TeacherHomeworkDetailResult.SubmitListBean> submitList = new ArrayList<>();
  private HomeworkEvaluateDefaultRemarkAdapter defaultRemarkAdapter;
  private List<String> defaultRemarks = new ArrayList<>();
  /**
   * Built by appending, so buildStudentNames must run only once per instance or the names repeat.
   */
  private String studentNames = "";
  /**
   * Filled in the same order as studentNames and sent as the batch's ids.
   */
  private List<String> submitIds = new ArrayList<>();
  private AudioRecordDialog audioRecordDialog;
  /**
   * Set only from the upload result; audioPath holds the local recording and audioDuration the
   * length reported by the record dialog.
   */
  private String audioUrl = "";
  private String audioPath = "";
  private int audioDuration = 0;

  /**
   * Passes no extras, so HomeworkDetailHolder must already hold the detail and selected
   * submissions before this is called.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, HomeworkRemarkAllActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.teacher_homework_activity_homework_remark_all;
  }

  @Override
  protected void initView2() {
    parseIntent();
    initEvaluateInput();
    initDefaultRemarkList();
    loadDefaultRemarks();
  }

  /**
   * * 解析Intent
   */
  private void parseIntent() {
    // Without an intent, the holder is never read: submitList stays empty and studentNames stays
    // blank.
    if (getIntent() == null) {
      return;
    }
    AnalyticsUtils.trackEvent(this,"Assignments_BatchReview");
    teacherHomeworkDetail = HomeworkDetailHolder.getInstance().getDetail();
    submitList = HomeworkDetailHolder.getInstance().getSelectedSubmits();
    buildStudentNames();
    // The count is passed as text, so three selected submissions format the string with "3".
    mTvSelectNum.setText(getString(R.string.homework_select_num, submitList.size() + ""));
    //设置评价类型
    mLnEvaluateTypeContainer.setHomeworkDetail(teacherHomeworkDetail);
  }

  /**
   * * 初始化评语输入框
   */
  private void initEvaluateInput() {
    // The student-name box only displays the joined names and cannot take focus or be edited.
    mEtStudentName.setFocusable(false);
    mEtStudentName.setFocusableInTouchMode(false);
    mEtEvaluate.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s != null) {
          // Shows the current length over a fixed 800, for example 35 characters gives "35/800";
          // this counter does not itself limit input.
          mTvInputNum.setText(s.length() + "/800");
        }
      }
    });
  }

  /**
   * * 录音点击
   */
  private void checkPermissionAndRecord() {
    PermissionRequester requester = new PermissionRequester(this);
    // The record dialog opens only when every requested permission is granted; a failure does
    // nothing.
    requester.setCallback(new PermissionRequester.PermissionCallback() {
      @Override
      public void onAtLeastPermissionRequestFailed() {
      }

      @Override
      public void onAllPermissionRequestSuccess() {
        showAudioRecordDialog();
      }
    });
    requester.requestPermissions();
  }

  /**
   * * 加载默认评语
   */
  private void loadDefaultRemarks() {
    PostRequest httpRequest = EasyHttp.post(
      "app/teacher/v1/homework" + "/default_comment_list");
    httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
    // The request body is the JSON form of an empty string, sent in the "data" parameter.
    httpRequest.params("data", GsonUtils.toJson(""));
    addDisposable(httpRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<HomeworkDefaultRemarkResult>(new RequestHelper().createSubscriber(this)) {
      @Override
      public void onSuccess(HomeworkDefaultRemarkResult result) {
        showDefaultRemarks(result);
      }
      @Override
      public void onError(com.zhouyou.http.exception.ApiException error) {
        super.onError(error);
      }
    }));
  }

  private Handler handler = new Handler();

  /**
   * * 展示默认评语
   */
  private void showDefaultRemarks(HomeworkDefaultRemarkResult result) {
    // Clears and refills the same list object that was passed to the adapter, then notifies the
    // adapter.
    defaultRemarks.clear();
    defaultRemarks.addAll(result.getList());
    defaultRemarkAdapter.notifyDataSetChanged();
    mEtStudentName.setText(studentNames);
    // The guide starts 500 ms later from a runnable posted on the record button; onStop removes it
    // if it has not run yet.
    mIvEvaluateRecord.postDelayed(showGuideRunnable, 500L);
    defaultRemarkAdapter.notifyDataSetChanged();
    mEtStudentName.setText(studentNames);
  }
  Runnable showGuideRunnable = new Runnable() {
    @Override
    public void run() {
      // The flag is set when the guide's highlight is tapped, so after that the guide is not shown
      // again.
      if (SPUtils.getInstance().getBoolean("GUIDE_HOMEWORK_AUIO_EVALUATE", false)) {
        return;
      }
      // Scrolls so the divider sits 120dp below the top, e.g. divider at y 900 px with 120dp = 360
      // px gives scroll 540. The guide then reads the button's on-screen position from the
      // scrolled layout.
      mNestedScrollView.scrollTo(0, (int)mDivider.getY() - SizeUtils.dp2px(120f));
      showAudioRecordGuide(mIvEvaluateRecord);
    }
  };

  private void buildStudentNames() {
    // Joins the names with commas and adds none after the last: A, B and C give "A,B,C". The ids
    // are collected in the same pass and order. An empty list leaves both empty.
    for (int i = 0; i < submitList.size(); i++) {
      submitIds.add(submitList.get(i).getSubmitId());
      if (i == submitList.size() - 1) {
        studentNames += submitList.get(i).getName();
        continue;
      }
      studentNames += submitList.get(i).getName() + ",";
    }
  }
  /**
   * * 提交评价
   */
  private void submitEvaluate() {
    // onViewClicked has already rejected an empty score before this runs.
    String score = mLnEvaluateTypeContainer.getSelectEvaluateScore();
    String content = mEtEvaluate.getText().toString();
    HomeworkRemarkAllRequest request = new HomeworkRemarkAllRequest();
    request.setIds(submitIds);
    request.setEvaluateScore(score);
    request.setEvaluateContent(content);
    request.setEvaluateType(mLnEvaluateTypeContainer.getSelectEvaluateType());
    // Audio is attached only while the container is visible, that is, a recording exists and was
    // not deleted; audioUrl was set by the upload just before.
    if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
      HomeworkRemarkAllRequest.AudioBean audioBean = new HomeworkRemarkAllRequest.AudioBean();
      audioBean.setUrl(audioUrl);
      audioBean.setDuration(audioDuration);
      request.setEvaluateAudio(audioBean);
    }
    PostRequest httpRequest = EasyHttp.post("app/teacher/v2/homework/batch_evaluate");
    httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
    // The whole request object is serialized to JSON under "data".
    httpRequest.params("data", GsonUtils.toJson(request));
    addDisposable(httpRequest.execute(new SimpleCallBack<Object>() {
      @Override
      public void onSuccess(Object data) {
        // On success the detail screens are told to refresh and the detail page opens for the
        // holder's homework id.
        EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
        String id = HomeworkDetailHolder.getInstance().getHomeworkId();
        HomeworkDetailActivity.start(HomeworkRemarkAllActivity.this,id);
      }
      @Override
      public void onError(com.zhouyou.http.exception.ApiException e) {
        // The refresh event is posted on failure too, and the loading dialog shown at submit is
        // hidden.
        EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
        hideLoadingDialog();
      }
    }));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the repeating hand animation so it does not outlive the activity.
    if (handAnimatorSet != null) {
      handAnimatorSet.cancel();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mIvEvaluateRecord != null) {
      // Drops a pending guide runnable so it does not fire after the activity is stopped.
      mIvEvaluateRecord.removeCallbacks(showGuideRunnable);
    }
  }

  /**
   * * 初始化默认评语列表
   */
  private void initDefaultRemarkList() {
    defaultRemarkAdapter = new HomeworkEvaluateDefaultRemarkAdapter(defaultRemarks);
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager.setJustifyContent(0);
    mRvDefaultRemark.setLayoutManager(flexboxLayoutManager);
    mRvDefaultRemark.setAdapter(defaultRemarkAdapter);
    defaultRemarkAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
        int position) {
        if (ClickUtils.isFastClick(view)) return;
        int selection = mEtEvaluate.getSelectionStart();
        String des = defaultRemarks.get(position);
        Editable editable = mEtEvaluate.getEditableText();
        // Inserts the remark at the cursor when it lies inside the text, and appends otherwise.
        // With "Good" and the cursor at 2 it inserts at 2; with the cursor at 4, which equals the
        // length, or at -1 when there is no cursor, it appends.
        if (selection < 0 || selection >= editable.length()) {
          editable.append(des);
        } else {
          editable.insert(selection, des);
        }
      }
    });
  }

  /**
   * One handler serves all three bound views and branches on the view's id.
   */
  @OnClick({4245, 3555, 3537})
  public void onViewClicked(View view) {
    if (ClickUtils.isFastClick(view)) return;
    int id = view.getId();
    if (id == R.id.tv_submit) {
      String score = mLnEvaluateTypeContainer.getSelectEvaluateScore();
      // An evaluation type score is required; without one the method shows a toast and sends
      // nothing.
      if (TextUtils.isEmpty(score)) {
        ToastUtils.showShort(getString(R.string.toast_evalute));
        return;
      } else {
        // The loading dialog is shown before either path, and the error callbacks hide it.
        showLoadingDialog(false);
        if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
          //先上传语音
          uploadAudioThenSubmit();
        } else {
          //没有录制语音
          submitEvaluate();
        }
      }
    } else if (id == R.id.iv_evaluate_record) {
      // Only one recording is allowed: recording is refused while a recorded clip is shown.
      if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
        ToastUtils.showShort(getString(R.string.homework_audio_record_only_toast));
        return;
      }
      //录音
      checkPermissionAndRecord();
    } else if (id == R.id.iv_close_audio /* 删除按钮 */) {
      //删除音频
      showDeleteAudioDialog();
    }
  }

  /**
   * * 重置录音对象
   */
  private void resetAudioRecord() {
    // Hiding the container makes submit skip the upload and the audio field. Restoring the icon
    // marks recording as available again.
    AudioPlayManager.getInstance().stopPlay();
    mRlAudioContainer.setVisibility(View.GONE);
    mIvEvaluateRecord.setImageDrawable(
      getResources().getDrawable(R.mipmap.ic_homework_evaluate_record));
  }

  /**
   * * 显示删除音频对话框
   */
  private void showDeleteAudioDialog() {
    MessageDialog.Builder builder = new MessageDialog.Builder(this);
    builder.setMessage(getString(R.string.homework_audio_delete_dialog));
    builder.setNegativeButton(getString(R.string.cancel),
      new MessageDialog.MessageDialogClickListener() {
        @Override
        public void onClick(Dialog dialog, View view) {
          dialog.dismiss();
        }
      });
    builder.setPositiveButtonColor(getResources().getColor(R.color.blue_FF4787FF));
    builder.setPositiveButton(getString(R.string.sure_text),
      new MessageDialog.MessageDialogClickListener() {
        @Override
        public void onClick(Dialog dialog, View view) {
          dialog.dismiss();
          resetAudioRecord();
        }
      });
    builder.create().show();
  }

  /**
   * * 显示录音对话框
   */
  private void showAudioRecordDialog() {
    AudioPlayManager.getInstance().stopPlay();
    // The dialog is created once and reused, but its callback is replaced on every show.
    if (audioRecordDialog == null) {
      audioRecordDialog = new AudioRecordDialog(this);
    }
    audioRecordDialog.setCancelable(true);
    audioRecordDialog.setCanceledOnTouchOutside(true);
    audioRecordDialog.setBgColor(getResources().getColor(R.color.blue_FF4787FF));
    audioRecordDialog.setCallback(new AudioRecordDialog.RecordCallback() {
      @Override
      public void onRecordFinished(String recordPath, int duration) {
        // Stores the recording's path and duration before showRecordedAudio reads them.
        audioPath = recordPath;
        audioDuration = duration;
        showRecordedAudio();
      }
    });
    audioRecordDialog.show();
  }

  /**
   * * 显示已经录制的audio
   */
  private void showRecordedAudio() {
    // The record icon switches to its unavailable look while a clip is present.
    mIvEvaluateRecord.setImageDrawable(
      getResources().getDrawable(R.mipmap.ic_homework_evaluate_record_unable));
    mAudioPlayView.setPlayUrl(audioPath);
    mAudioPlayView.setSecond(audioDuration);
    mAudioPlayView.apply();
    mRlAudioContainer.setVisibility(View.VISIBLE);
  }

  /**
   * * 上传音频文件，然后提交评价
   */
  private void uploadAudioThenSubmit() {
    if (TextUtils.isEmpty(audioPath)) {
      ToastUtils.showShort("录音文件路径为空");
    }
    // Playback is stopped before uploading the file being played.
    AudioPlayManager.getInstance().stopPlay();
    //上传语音文件
    File file = new File(audioPath);
    PostRequest httpRequest = EasyHttp.post(
      "app/teacher/v1/common/upload_audio_file");
    httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
    // Sends the recording as the multipart "file" part under its own file name.
    httpRequest.params("file", file, file.getName(), null);
    addDisposable(httpRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadAudioResult>(new RequestHelper().createSubscriber(this)) {
      @Override
      public void onSuccess(UploadAudioResult result) {
        // The batch request is sent only when the upload returns a result, after audioUrl is set
        // from it.
        if (result != null) {
          audioUrl = result.getUrl();
          //提交评语
          submitEvaluate();
        }
      }
      @Override
      public void onError(com.zhouyou.http.exception.ApiException error) {
        // A failed upload hides the loading dialog, and no evaluation is sent.
        super.onError(error);
        hideLoadingDialog();
      }
    }));
  }

  /**
   * * 显示录音的引导
   */
  public void showAudioRecordGuide(View mIvHomeworkRecord) {
    // Returns if a guide was already built, so repeated posts of the runnable show it only once.
    if (guideController != null) {
      return;
    }
    com.app.hubert.guide.model.HighlightOptions.Builder highlightBuilder = new com.app.hubert.guide.model.HighlightOptions.Builder();
    highlightBuilder.setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
      @Override
      public void onHighlightDrew(Canvas canvas, RectF rectF) {
        // Draws a 15 px ring of radius 23dp around the highlight's center.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.blue_FF4787FF));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(15f);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), SizeUtils.dp2px(23f), paint);
      }
    });
    highlightBuilder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) return;
        // Tapping the highlight closes the guide and sets the flag that showGuideRunnable checks.
        guideController.remove();
        SPUtils.getInstance().put("GUIDE_HOMEWORK_AUIO_EVALUATE", true);
      }
    });
    com.app.hubert.guide.model.HighlightOptions highlight = highlightBuilder.build();
    int[] location = new int[2];
    // Screen coordinates are needed because the guide overlay covers the whole window.
    mIvHomeworkRecord.getLocationOnScreen(location);
    int left = location[0];
    int top = location[1];

    // The highlight is padded by 3dp on each side. Example: a button at (100, 200) sized 60x60
    // with 3dp = 9 px gives the rect (91, 191, 169, 269).
    int leftOffset = SizeUtils.dp2px(3f);
    int topOffset = leftOffset;

    float right = left + mIvHomeworkRecord.getMeasuredWidth() + leftOffset;
    float bottom = top + mIvHomeworkRecord.getMeasuredHeight() + topOffset;
    RectF rectF = new RectF(left - leftOffset, top - topOffset, right, bottom);
    com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
    builder.setLabel("guide3");
    // Whether the guide repeats is decided by the preference flag in showGuideRunnable, not by
    // this label.
    builder.alwaysShow(true);
    com.app.hubert.guide.model.GuidePage controller = com.app.hubert.guide.model.GuidePage.newInstance();
    controller.addHighLightWithOptions(rectF, com.app.hubert.guide.model.HighLight.Shape.OVAL, highlight);
    controller.setLayoutRes(R.layout.teacher_homework_guide_homework_evaluate_audio);
    controller.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
      @Override
      public void onLayoutInflated(View view, Controller controller) {
        ImageView ivHand = view.findViewById(R.id.iv_hand);
        //呼吸动画
        int startY = SizeUtils.dp2px(30f);
        // Moves the hand up 30dp, holds, then returns to 0 over each 2000 ms cycle, repeating
        // forever.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ivHand, "translationY", 0, -startY, -startY, 0);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        handAnimatorSet = new AnimatorSet();
        handAnimatorSet.playTogether(translationY);
        handAnimatorSet.setDuration(2000);
        handAnimatorSet.start();
      }
    });
    // Taps outside the highlight do not close the guide; only the highlight's click listener
    // removes it.
    controller.setEverywhereCancelable(false);
    controller.setBackgroundColor(getResources().getColor(R.color.black_B3000000));
    builder.addGuidePage(controller);
    // Stored so the highlight click can remove the guide and later calls return early.
    guideController = builder.show();
  }
}
