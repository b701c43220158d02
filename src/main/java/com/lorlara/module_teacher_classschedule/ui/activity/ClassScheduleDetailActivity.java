/*
 * Shows one class's timetable. A background service is asked for the class list, which comes back
 * as an EventBus event; active classes are flattened out of it, one class is chosen, and the view
 * model is asked for that class's week timetables. When the view model's week list changes, the
 * first week is selected and drawn in a single ViewPager2, whose adapter is swapped between a
 * week-page adapter and a day-page adapter according to displayMode. The week popup, the class
 * dialog and the mode toggle each change selectedWeek, selectedClassId or displayMode, then redraw
 * through refreshSchedule. Uploading runs through a confirm dialog, a permission request, an image
 * picker, a file upload and finally a POST that links the stored object key to the selected class.
 */
package com.lorlara.module_teacher_classschedule.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_classschedule.R;
import com.lorlara.module_teacher_classschedule.api.request.ClassScheduleUploadRequest;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekBean;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekListBean;
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleActivityClassScheduleDetailBinding;
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleDayViewPageAdapter;
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleWeekViewPageAdapter;
import com.lorlara.module_teacher_classschedule.ui.vm.ClassScheduleVM;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 班级课程表详情页面
 */
@Route(path = "/teacher_classschedule/ClassScheduleDetailActivity")
public class ClassScheduleDetailActivity extends BaseVMActivity<TeacherClassscheduleActivityClassScheduleDetailBinding
        , ClassScheduleVM> {

    /**
     * Bundle keys read by parseIntent; the class id is read as a String and the date as an int.
     */
    public static final String EXTRA_SELECT_DATE = "EXTRA_SELECT_DATE";
    public static final String EXTRA_SELECTED_CLASS_ID = "EXTRA_SELECTED_CLASS_ID";
    /**
     * Values for displayMode; week mode is the default and is set again on every week-list load.
     */
    public static final int MODE_SCHEDULE_DAY = 2;
    public static final int MODE_SCHEDULE_WEEK = 1;
    /**
     * Active classes flattened from every group in the class-list event; null until that event has
     * been handled.
     */
    private List<ClassListBean.ListBean> classes;
    /**
     * Weeks from the view model; index 0 is marked checked on each load.
     */
    private List<ClassScheduleWeekBean> weekList;
    /**
     * The week currently drawn by both adapters; it is always one of the objects in weekList.
     */
    private ClassScheduleWeekBean selectedWeek;
    private ClassScheduleWeekViewPageAdapter weekAdapter;
    private PopupWindow popupWindow;
    private ClassScheduleDayViewPageAdapter dayAdapter;
    /**
     * X position of the last ACTION_DOWN, compared against ACTION_UP in handleSwipe.
     */
    private float touchStartX;
    /**
     * Handle of the running image upload, kept so onDestroy can cancel it.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Empty or null means no class was preselected, and restoreSelectedClass then picks the first
     * class.
     */
    private String selectedClassId = "";
    private int selectedClassIndex = 0;
    /**
     * Passed to the week adapter as its current position; parseIntent replaces a 0 with the start
     * of the current week, and updateCurrentStamp changes it later.
     */
    private int selectedDate = 0;
    private int displayMode = MODE_SCHEDULE_WEEK;

    /**
     * Called after a rightward swipe; the toast appears only when the pager already shows item 0
     * of the adapter for the current mode, so a swipe that cannot move further still gets a
     * response.
     */
    private void showFirstPageHint() {
        if (displayMode == MODE_SCHEDULE_DAY) {
            if (dayAdapter.getItemCount() > 0 && mBinding.viewPager.getCurrentItem() == 0) {
                toast(getString(R.string.class_schedule_first_day));
            }
        } else {
            if (weekAdapter.getItemCount() > 0 && mBinding.viewPager.getCurrentItem() == 0) {
                toast(getString(R.string.class_schedule_first_week));
            }
        }
    }

    /**
     * Mirror of showFirstPageHint for leftward swipes: the toast appears only when the pager is on
     * the last item, at getItemCount() - 1.
     */
    private void showLastPageHint() {
        if (displayMode == MODE_SCHEDULE_DAY) {
            if (dayAdapter.getItemCount() > 0 && mBinding.viewPager.getCurrentItem() == dayAdapter.getItemCount() - 1) {
                toast(getString(R.string.class_schedule_last_day));
            }
        } else {
            if (weekAdapter.getItemCount() > 0 && mBinding.viewPager.getCurrentItem() == weekAdapter.getItemCount() - 1) {
                toast(getString(R.string.class_schedule_last_week));
            }
        }
    }

    /**
     * With no preselected id, the first class is marked and chosen. Otherwise the class whose id
     * matches is marked; for ids [a, b, c] and "b", the index becomes 1. If nothing matches,
     * nothing is marked and selectedClassIndex keeps its earlier value.
     */
    private void restoreSelectedClass() {
        if (classes == null || classes.isEmpty()) return;
        if (TextUtils.isEmpty(selectedClassId)) {
            classes.get(0).setSelect(true);
            selectedClassId = classes.get(0).getClassId();
            selectedClassIndex = 0;
        } else {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).getClassId().equals(selectedClassId)) {
                    selectedClassIndex = i;
                    classes.get(i).setSelect(true);
                    break;
                }
            }
        }
    }

    /**
     * Fades the dimming mask out over 300 ms while the popup closes; nothing happens when no popup
     * is open.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            fadeOut(mBinding.mask, 300);
            popupWindow.dismiss();
        }
    }

    /**
     * The view is made visible before its alpha is animated from 0 to 1, so the fade can be seen.
     */
    private void fadeIn(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.start();
    }

    /**
     * When the alpha reaches 0, the view is set to GONE so the mask no longer takes up layout or
     * receives touches.
     */
    private void fadeOut(View view, long duration) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeOut.start();
    }

    /**
     * Keeps a class only if its concatenated grade and class name is non-empty and its class
     * status is 1. Groups from every list are merged into one list, in order.
     */
    private void handleClassList(GetCampusClassListSuccessEvent classListSuccessEvent) {
        if (classListSuccessEvent == null) return;
        List<ClassListBean> classListBeans = classListSuccessEvent.getClassList();
        if (classListBeans == null || classListBeans.size() == 0)
            return;
        classes = new ArrayList<>();
        for (int i = 0; i < classListBeans.size(); i++) {
            for (int j = 0; j < classListBeans.get(i).getList().size(); j++) {
                ClassListBean.ListBean bean = classListBeans.get(i).getList().get(j);
                if (!TextUtils.isEmpty(bean.getGradeName() + bean.getClassName()) && bean.getClassStatus() == 1) {
                    classes.add(bean);
                }
            }
        }
        // Must run before the emptiness check; for an empty list it returns at once and the empty
        // state is shown.
        restoreSelectedClass();
        if (classes == null || classes.size() == 0) {
            //无课程表
            showEmptyState();
            return;
        }
        // The id is read back through the index, so the name shown and the timetable requested
        // both come from the same entry.
        selectedClassId = classes.get(selectedClassIndex).getClassId();
        //设置默认显示班级
        mBinding.classNameText.setText(classes.get(selectedClassIndex).getGradeName() + classes.get(selectedClassIndex).getClassName());
        //获取当前班级的课程表
        mVM.loadWeekTimetableList(selectedClassId, UserManager.getUserInfo().getUserId());
    }

    /**
     * Redraws the pager with the adapter for the current mode; it is called after every change to
     * the week, the mode or the uploaded image.
     */
    private void refreshSchedule() {
        if (displayMode == MODE_SCHEDULE_DAY) {
            showDaySchedule();
        } else {
            showWeekSchedule();
        }
    }

    /**
     * Does nothing until weeks have loaded. The day adapter gets the class id, the current time in
     * seconds and the selected week; the pager then gets this adapter again and jumps to its day
     * offset without animation. The mode switch and page detail are shown only when the selected
     * week contains now; for example, begin 1000, end 1600 and now 1200 means both are visible.
     */
    private void showDaySchedule() {
        if (weekList == null || weekList.isEmpty()) return;
        dayAdapter.setTitle(selectedClassId);
        dayAdapter.setCurrentPosition((int) TimeUtils.currentTimeSeconds());
        dayAdapter.setWeekBean(selectedWeek);
        mBinding.viewPager.setAdapter(dayAdapter);
        mBinding.viewPager.setCurrentItem(dayAdapter.getDayOffset(), false);
        if (selectedWeek.getBeginTime() <= TimeUtils.currentTimeSeconds() && selectedWeek.getEndTime() >= TimeUtils.currentTimeSeconds()) {
            mBinding.switchMode.setVisibility(View.VISIBLE);
            dayAdapter.setShowDetail(true);
        } else {
            mBinding.switchMode.setVisibility(View.GONE);
            dayAdapter.setShowDetail(false);
        }
    }

    /**
     * Same steps as showDaySchedule, except that selectedDate, not the current time, sets the week
     * adapter's position, and the pager jumps to the adapter's week offset.
     */
    private void showWeekSchedule() {
        if (weekList == null || weekList.isEmpty()) return;
        weekAdapter.setTitle(selectedClassId);
        weekAdapter.setWeekBean(selectedWeek);
        weekAdapter.setCurrentPosition(selectedDate);
        mBinding.viewPager.setAdapter(weekAdapter);
        mBinding.viewPager.setCurrentItem(weekAdapter.getWeekOffset(), false);
        if (selectedWeek.getBeginTime() <= TimeUtils.currentTimeSeconds() && selectedWeek.getEndTime() >= TimeUtils.currentTimeSeconds()) {
            mBinding.switchMode.setVisibility(View.VISIBLE);
            weekAdapter.setShowDetail(true);
        } else {
            mBinding.switchMode.setVisibility(View.GONE);
            weekAdapter.setShowDetail(false);
        }
    }

    /**
     * A horizontal movement of more than 110 pixels counts as a swipe. For example, down at 300
     * and up at 450 moves 150 to the right, so the first-page hint is checked; 300 to 350 triggers
     * nothing.
     */
    private void handleSwipe(float touchEndX) {
        if (touchStartX < touchEndX && (touchEndX - touchStartX) > 110)
            showFirstPageHint();
        else if (touchStartX > touchEndX && (touchStartX - touchEndX) > 110)
            showLastPageHint();
    }

    /**
     * The callback is registered first and the no-argument requestPermissions() call then starts
     * the request. If any permission is refused, nothing happens.
     */
    private void openImagePicker() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The compressed copy is written to this directory, so it must exist before the
                // picker opens.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Opens a single-choice gallery with no camera option, compressing images above
                // the 500 minimum size. The result comes back in onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(ClassScheduleDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .maxVideoSelectNum(1)
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permissionRequester.requestPermissions();
    }

    /**
     * Uses reference comparison, so exactly the given object ends up checked and every other week
     * is cleared.
     */
    private void selectWeek(ClassScheduleWeekBean tempWeek) {
        for (ClassScheduleWeekBean week : weekList) {
            week.setCheck(week == tempWeek);
        }
    }

    /**
     * Adds one chip per week, with the checked week in the blue style and white text. Chips are
     * built each time the popup opens, so they show the selection at that moment. Clicking a chip
     * selects that week, forces week mode, redraws and closes the popup.
     */
    private void populateWeekChips(View view) {
        FlexboxLayout flowLayout = view.findViewById(R.id.flowLayout);
        if (weekList == null) return;
        for (ClassScheduleWeekBean clickedWeek : weekList) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left margin 0 with 12pt top, right and bottom margins, so the wrapping chips are
            // spaced on the right and between rows.
            layoutParams.setMargins(0, com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f));
            textView.setLayoutParams(layoutParams);
            textView.setBackground(ContextCompat.getDrawable(this, (clickedWeek.isCheck()) ? R.drawable.radius6_solid_color_3d7af8 : R.drawable.radius6_solid_f6f7f9));
            textView.setTextSize(14);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ContextCompat.getColor(this, (clickedWeek.isCheck()) ? R.color.white : R.color.black_394353));
            textView.setText(clickedWeek.getName());
            textView.setGravity(Gravity.CENTER);
            int horizontalPadding = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f);
            int verticalPadding = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(4f);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setOnClickListener(v -> {
                selectWeek(clickedWeek);
                selectedWeek = clickedWeek;
                displayMode = ClassScheduleDetailActivity.MODE_SCHEDULE_WEEK;
                refreshSchedule();
                dismissPopup();
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * Hides the pager and both week controls, and shows status 4, the same status the week-list
     * observer uses when there are no weeks.
     */
    private void showEmptyState() {
        mBinding.statusView.showStatus(4);
        mBinding.viewPager.setVisibility(View.GONE);
        mBinding.switchMode.setVisibility(View.GONE);
        mBinding.weekSelect.setVisibility(View.GONE);
    }

    /**
     * After a pick, only the index, id and header name are updated and the weeks are reloaded; the
     * observer then resets the view to the first week in week mode.
     */
    private void showClassSelectDialog() {
        if (classes == null || classes.size() == 0) return;
        ClassSingleSelectDialog dialog = new ClassSingleSelectDialog(this, classes);
        dialog.setOnClassSelectListener(new ClassSingleSelectDialog.OnSingleClassSelectListener() {
            @Override
            public void onClassSelected(int position, String gradeName, String className, String classId) {
                selectedClassIndex = position;
                selectedClassId = classId;
                mBinding.classNameText.setText(gradeName + className);
                mVM.loadWeekTimetableList(selectedClassId, UserManager.getUserInfo().getUserId());
            }
        });
        // The dialog opens with the current class highlighted.
        dialog.showAtPosition(selectedClassIndex);
    }

    /**
     * A new popup is built on every open. It is placed right under the header: with a header top
     * at 80 and height 120 on screen, y becomes 200. Because it is focusable and touchable
     * outside, a tap outside closes it and the dismiss listener fades the mask.
     */
    private void showTimetablePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.teacher_classschedule_dialog_select_time_table, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10f);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> fadeOut(mBinding.mask, 300));
        int[] location = new int[2];
        mBinding.header.getLocationOnScreen(location);
        int y = location[1] + mBinding.header.getHeight();
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 0, y);
        fadeIn(mBinding.mask, 300);
        // Chips are added after the popup is shown, into the view it just inflated.
        populateWeekChips(popupView);
    }

    /**
     * Asks for confirmation first; only the positive button goes on to the permission request and
     * the picker.
     */
    private void showUploadDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.timetable_week_upload1));
        builder.setNegativeButton(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setPositiveButton(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                openImagePicker();
            }
        });
        builder.create().show();
    }

    /**
     * The icon always shows the mode that the next tap switches to: the day icon while showing
     * weeks, and the week icon while showing days.
     */
    private void toggleDisplayMode() {
        if (displayMode == MODE_SCHEDULE_DAY) {
            //显示周课程表
            displayMode = MODE_SCHEDULE_WEEK;
            mBinding.switchMode.setImageResource(R.mipmap.ic_switch_schedule_day);
        } else {
            //显示日课程表
            displayMode = MODE_SCHEDULE_DAY;
            mBinding.switchMode.setImageResource(R.mipmap.ic_switch_schedule_week);
        }
        refreshSchedule();
    }

    /**
     * The loading dialog stays open across both the file upload and the later POST. Only the
     * POST's callbacks, or an upload failure, close it.
     */
    private void uploadImage(String path) {
        showLoadingDialog(false);
        String prefix = ImageUrlUtils.familySchoolImageDir();
        String fileName = FileUtils.getFileName(path);
        uploadTask = MeishaFileUploader.getInstance().uploadFile(
                this,
                prefix,
                path,
                fileName,
                new MeishaFileUploadListener() {
                    @Override
                    public void onUploadFail(PutObjectRequest request, String errorMsg) {
                        ToastUtils.showShort("图片上传失败");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The stored object key, not a local path, is what the server is given.
                        uploadScheduleUrl(request.getObjectKey());
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {
                    }
                }
        );
    }

    /**
     * The request is sent as JSON under the "data" form parameter, with the selected class id and
     * the object key. On success the view is only redrawn with the weeks already loaded; nothing
     * is fetched again.
     */
    private void uploadScheduleUrl(String objectKey) {
        ClassScheduleUploadRequest request = new ClassScheduleUploadRequest();
        request.setClassId(selectedClassId);
        request.setUrl(objectKey);
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_schedule/upload");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));
        // Registered with addDisposable, which is given this request's handle.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                hideLoadingDialog();
                ToastUtils.showShort("周课表上传失败");
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                refreshSchedule();
            }
        }));
    }

    /**
     * The result does not come back from this call. It arrives later as a
     * GetCampusClassListSuccessEvent tagged TYPE_CLASS_SCHEDULE.
     */
    private void getClassList() {
        Intent intent = new Intent(this, GetClassListIncludeCampusService.class);
        intent.putExtra(GetClassListIncludeCampusService.EXTRA_TYPE_KEY, GetClassListIncludeCampusService.TYPE_CLASS_SCHEDULE);
        startService(intent);
    }

    /**
     * A missing or 0 date becomes the start of the current week, but only when extras exist; with
     * no extras, selectedDate stays 0.
     */
    private void parseIntent() {
        if (getIntent() == null) return;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            selectedClassId = bundle.getString(EXTRA_SELECTED_CLASS_ID);
            selectedDate = bundle.getInt(EXTRA_SELECT_DATE, 0);
            if (selectedDate == 0) {
                selectedDate = (int) TimeUtils.weekStartFromToday();
            }
        }
    }

    /**
     * Each emission resets the mode to week. An empty list hides the week controls and shows
     * status 4. Otherwise the first week is checked and selected, and the view is drawn.
     */
    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        mVM.getWeekList().observe(this, new Observer<ClassScheduleWeekListBean>() {
            @Override
            public void onChanged(ClassScheduleWeekListBean bean) {
                displayMode = ClassScheduleDetailActivity.MODE_SCHEDULE_WEEK;//默认显示周课表
                if (bean == null || bean.getWeekTimetableList().isEmpty()) {
                    mBinding.switchMode.setVisibility(View.GONE);
                    mBinding.statusView.showStatus(4);
                    mBinding.weekSelect.setVisibility(View.GONE);
                    return;
                }
                mBinding.weekSelect.setVisibility(View.VISIBLE);
                mBinding.statusView.showStatus(5);
                mBinding.switchMode.setVisibility(View.VISIBLE);
                weekList = bean.getWeekTimetableList();
                //默认显示第一周
                weekList.get(0).setCheck(true);
                selectedWeek = weekList.get(0);
                refreshSchedule();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classschedule_activity_class_schedule_detail;
    }

    /**
     * Only records and compares X positions for the edge hints. The event is always passed on to
     * super, so the pager still scrolls normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float touchEndX = event.getX();
                handleSwipe(touchEndX);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each button ignores rapid repeat clicks through ClickUtils.isFastClick before acting.
     */
    @Override
    public void initListeners() {
        mBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                finish();
            }
        });
        mBinding.classSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                showClassSelectDialog();
            }
        });
        mBinding.switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                toggleDisplayMode();
            }
        });
        mBinding.weekSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                showTimetablePopup();
            }
        });
        mBinding.upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                showUploadDialog();
            }
        });
    }

    @Override
    public void initTitleBar(@Nullable Bundle savedInstanceState) {
        // The base title bar is hidden because this layout supplies its own header and back
        // button.
        mRootBinding.titleBar.setVisibility(View.GONE);
    }

    /**
     * Registering before the service starts means the class-list event cannot arrive while no
     * subscriber exists.
     */
    @Override
    public void initVMData() {
        EventBus.getDefault().register(this);
        getClassList();
    }

    /**
     * The adapters are created here and used by the render, hint and update methods, so those must
     * not run before this.
     */
    @Override
    public void initView() {
        parseIntent();
        //添加ViewPager2并设置适配器
        weekAdapter = new ClassScheduleWeekViewPageAdapter(this);
        dayAdapter = new ClassScheduleDayViewPageAdapter(this);
        mBinding.viewPager.setAdapter(weekAdapter);
    }

    /**
     * Takes the first picked item, using its compressed path when one exists and otherwise its
     * real path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                String faceImage = selectList.get(0).getCompressPath();
                if (TextUtils.isEmpty(faceImage)) {
                    faceImage = selectList.get(0).getRealPath();
                }
                uploadImage(faceImage);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters from EventBus and cancels any unfinished upload, so their callbacks no longer
     * reach this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (uploadTask != null)
            uploadTask.cancel();
    }

    /**
     * Runs on the main thread. Events for other request types are ignored, because the same event
     * class also carries class lists fetched for other purposes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetCampusClassListSuccessEvent event) {
        if (event == null || !GetClassListIncludeCampusService.TYPE_CLASS_SCHEDULE.equals(event.getType()))
            return;
        handleClassList(event);
    }

    /**
     * Turns swiping between pages in the pager on or off.
     */
    public void setUserInputEnabled(boolean enable) {
        mBinding.viewPager.setUserInputEnabled(enable);
    }

    /**
     * Switches the status view between status 1 when showing and status 5 when not; 5 is also what
     * the observer sets once weeks have loaded.
     */
    public void showLoading(boolean show) {
        mBinding.statusView.showStatus((show) ? 1 : 5);
    }

    public void showSwitchMode(boolean show) {
        mBinding.switchMode.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the upload button and shows the mode switch.
     */
    public void showSwitchWeekButton() {
        mBinding.upload.setVisibility(View.GONE);
        mBinding.switchMode.setVisibility(View.VISIBLE);
    }

    /**
     * The upload button and the mode switch never show together here: the switch is hidden
     * whatever the value of show.
     */
    public void showUpdateImageButton(boolean show) {
        mBinding.upload.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.switchMode.setVisibility(View.GONE);
    }

    /**
     * Moves to the adapter's day offset only if it is a valid page. For example, with 120 pages
     * and offset 125, a toast appears and the pager stays where it is.
     */
    public void updateCurrentDay() {
        if (dayAdapter.getDayOffset() > dayAdapter.getItemCount() - 1) {
            toast("已超出学期范围");
            return;
        }
        mBinding.viewPager.setCurrentItem(dayAdapter.getDayOffset());
    }

    /**
     * Stored for the next week render, where showWeekSchedule passes it to the week adapter.
     */
    public void updateCurrentStamp(int stamp) {
        selectedDate = stamp;
    }

    /**
     * Same bounds check as updateCurrentDay, applied to the week adapter's offset and page count.
     */
    public void updateCurrentWeek() {
        if (weekAdapter.getWeekOffset() > weekAdapter.getItemCount() - 1) {
            toast("当前周已超出学期范围");
            return;
        }
        mBinding.viewPager.setCurrentItem(weekAdapter.getWeekOffset());
    }
}
