/*
 * Shows one lesson of a course: it fetches the lesson detail from the server, lists the lesson's
 * resources and homework in a courseware fragment, and displays the selected resource as a video,
 * an image, a picture book cover with a play button, or a document loaded into a resource
 * fragment. Previous and next navigation walks the lesson list passed in the start intent and
 * reloads the detail each time. Study time is counted by a one-second timer that pauses and
 * resumes with the activity and is sent to a reporting service in onDestroy. Per-resource progress
 * goes to another service, either at once or through a delayed handler task, and marks items
 * finished in the fragment. A tap overlay shows top and bottom masks that hide themselves after
 * three seconds, and the full-screen toggle switches orientation and layout.
 */
package com.lorlara.module_coursecenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.PictureBookBean;
import com.lorlara.library_base.ui.activity.webview.WebViewForPictureBookActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.TextWatermarkBuilder;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.R2;
import com.lorlara.module_coursecenter.api.request.CourseLessonDetailRequest;
import com.lorlara.module_coursecenter.api.request.CourseStudyProgressRequest;
import com.lorlara.module_coursecenter.api.request.CourseStudyTimeRequest;
import com.lorlara.module_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_coursecenter.ui.fragment.CourseResourceLoadFragment;
import com.lorlara.module_coursecenter.ui.fragment.CourseWareFragment;
import com.lorlara.module_coursecenter.ui.service.ReportStudyProgressService;
import com.lorlara.module_coursecenter.ui.service.ReportStudyTimeService;
import com.lorlara.module_coursecenter.ui.widget.popup.FullScreenResourceListPopup;
import com.lorlara.module_coursecenter.ui.widget.video.CourseCenterVideoPlayJzvdStd;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程章节详情
 */
public class CourseLessonDetailActivity extends BaseActivity {

    /**
     * 打开方式为视频的模式
     */
    public static final int MODE_VIDEO = 18;
    /**
     * 打开方式为图片的模式
     */
    public static final int MODE_IMAGE = 17;

    /**
     * Set by openPictureBook after openImage has run; in this mode the full-screen button opens
     * the picture book page instead of rotating the screen.
     */
    public static final int MODE_PICTURE_BOOK = 19;

    /**
     * Source marker passed as cardViewType; getCoursewareList and selectCoursewareItem act only
     * when sourceType equals this value.
     */
    public static final int IN_COURSE_WARE = 12;
    public static final int IN_LESSON_MATERIAL = 13;
    public static final int IN_DATABASE = 14;
    /** excel\pdf\word\ppt **/
    public static final int MODE_EXCEL = 20;

    /**
     * Comes from the start intent and is replaced by switchLesson; it is sent with the detail
     * request and with the progress and time reports.
     */
    private String lessonId;
    private String courseId;
    /**
     * Not read from the intent; findCurrentLessonIndex and switchLesson copy it from the matching
     * lesson list entry, so it stays 0 if no entry matches.
     */
    private int lessonType;
    /**
     * Null until the first successful detail response. updateTitle, updateStudyProgress,
     * openPictureBook and jumpToWebViewForPictureBookActivity read it without a null check, so
     * they expect a load to have succeeded.
     */
    private CourseLessonDetailResult lessonDetail;
    /**
     * Created once in addCourseWareFragment; hidden in landscape and shown again in portrait by
     * setCourseResourceFullScreen.
     */
    private CourseWareFragment courseWareFragment;
    /**
     * Looked up from the layout rather than added here; shown for documents and hidden for images
     * and videos.
     */
    private CourseResourceLoadFragment resourceLoadFragment;
    /**
     * Holds one of the MODE_ values; it decides how a tap on the mask area, the full-screen button
     * and the back key behave.
     */
    private int displayMode;
    /**
     * Position of the last picture book opened; jumpToWebViewForPictureBookActivity uses it to
     * pick the entry from the resource list.
     */
    private int resourceIndex;

    public static final String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    public static final String EXTRA_LESSON_ID = "EXTRA_LESSON_ID";
    /**
     * The list is put in the intent as Serializable, so start needs a list implementation that can
     * be serialized, such as ArrayList.
     */
    public static final String EXTRA_LESSON_LIST = "EXTRA_LESSON_LIST";

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.ln_top_mask)
    LinearLayout mLnTopMask;
    @BindView(R2.id.ln_bottom_container)
    LinearLayout mLnBottomContainer;

    @BindView(R2.id.courseCenterVideoPlayer)
    CourseCenterVideoPlayJzvdStd mCourseCenterVideoPlayer;//视频播放
    @BindView(R2.id.photoView)
    PhotoView mPhotoView;

    @BindView(R2.id.rl_mask_view)
    RelativeLayout mRlMaskView;

    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.tv_resourceName)
    TextView mTvResourceName;
    @BindView(R2.id.tv_play_emptyTip)
    TextView mTvPlayEmptyTip;

    @BindView(R2.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R2.id.iv_exit_full_screen)
    ImageView mIvExitFullScreen;
    @BindView(R2.id.iv_show_resource_list)
    ImageView mIvShowFullScreenResource;
    @BindView(R2.id.iv_play_pictureBook)
    ImageView mIvPlayPictureBook;
    @BindView(R2.id.fl_top_container)
    FrameLayout mFlTopContainer;
    @BindView(R2.id.fl_bottom_mask)
    FrameLayout mFlBottomMask;

    @BindView(R2.id.pb_study_progress)
    ProgressBar mPbStudyProgress;
    @BindView(R2.id.tv_study_progress)
    TextView mTvStudyProgress;
    @BindView(R2.id.iv_next_lesson)
    ImageView mIvNextLesson;
    @BindView(R2.id.tv_next_lesson)
    TextView mTvNextLesson;
    @BindView(R2.id.iv_previous_lesson)
    ImageView mIvPreviousLesson;
    @BindView(R2.id.tv_previous_lesson)
    TextView mTvPreviousLesson;

    /** 当前章节列表 */
    private List<CourseDetailResult.LessonListBean> lessonList = new ArrayList<>();
    /** 当前章节在列表中的position */
    private int lessonIndex = 0;

    /** 打开资源列表的位置 */
    private int sourceType;
    /** 当前资源的名称 */
    private String resourceName;


    /**
     * Every click first passes through the fast double-click guard, then dispatches on the view
     * id.
     */
    @OnClick({R2.id.ln_previous_lesson, R2.id.ln_next_lesson, R2.id.iv_full_screen, R2.id.iv_play_pictureBook,
            R2.id.iv_exit_full_screen, R2.id.iv_show_resource_list})
    public void onViewClicked(View view) {
        // A repeated tap inside the ClickUtils window is dropped, so one double tap cannot switch
        // two lessons or toggle full screen twice.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ln_previous_lesson) {//上一节
            switchLesson(false);
        } else if (id == R.id.ln_next_lesson) {//下一节
            switchLesson(true);
        } else if (id == R.id.iv_full_screen) {//全屏
            // In picture book mode the same button opens the picture book page rather than
            // rotating the screen.
            if (displayMode == MODE_PICTURE_BOOK){
                //点播点读
                jumpToWebViewForPictureBookActivity();
            }else{
                setCourseResourceFullScreen();
            }
        } else if (id == R.id.iv_play_pictureBook) {
            //点播点读
            jumpToWebViewForPictureBookActivity();
        } else if (id == R.id.iv_exit_full_screen) {//退出全屏
            // setCourseResourceFullScreen reads the current orientation, so the same call that
            // entered full screen leaves it when pressed in landscape.
            setCourseResourceFullScreen();
        } else if (id == R.id.iv_show_resource_list) {//切换全屏资源列表
            showFullScreenResourceListPopup();
        }
    }
    /**
     *
     * @param isNext  true：切换下一节，false：切换上一节
     */
    private void switchLesson(boolean isNext) {
        // The index changes only when a neighbour exists: with 5 lessons and index 4, next returns
        // at once; with index 0, previous returns at once.
        if (isNext) {
            if (lessonIndex + 1 >= lessonList.size()){
                return;
            }
        } else {
            if (lessonIndex - 1 < 0){
                return;
            }
        }
        if (isNext) {
            ++lessonIndex;
        } else {
            --lessonIndex;
        }
        // The id and type both follow the lesson now selected.
        this.lessonId = lessonList.get(lessonIndex).getLessonId();
        this.lessonType = lessonList.get(lessonIndex).getLessonType();
        // The whole lesson detail is fetched again; the screen is rebuilt by bindLessonDetail when
        // the response arrives.
        loadLessonDetail();
    }

    /**
     * Returned by isNeedAddWaterMarkToVideo; the popup item click sets it to false only while it
     * opens the chosen resource, then sets it back to true.
     */
    private boolean watermarkEnabled = true;
    /**
     * When opened from courseware this returns the fragment's own list; any other source gets a
     * new empty list, so the popup then shows no items.
     */
    private List<CourseLessonDetailResult.CoursewareListBean> getCoursewareList() {//获取 课件资源 或者 章节材料列表
        List<CourseLessonDetailResult.CoursewareListBean> coursewareList = new ArrayList<>();
        if(this.sourceType==IN_COURSE_WARE){
            coursewareList = courseWareFragment.getCoursewareList();
        }
        return coursewareList;
    }
    private void findResourceLoadFragment(){
        // findFragmentById returns null when the layout holds no such fragment, which is why
        // openImage and openPPT check for null before using it.
        resourceLoadFragment = (CourseResourceLoadFragment) getSupportFragmentManager().findFragmentById(R.id.courseResourceFragment);
    }

    /**
     * The null check keeps a second call from adding a duplicate fragment to the container.
     */
    private void addCourseWareFragment() {
        //课程
        if (courseWareFragment == null) {
            courseWareFragment = new CourseWareFragment();
            FragmentUtils.add(getSupportFragmentManager(), courseWareFragment, R.id.ln_fragment_container);
        }

    }

    /**
     * Every branch ends with return false, so the listener never consumes the touch and the views
     * underneath still get it.
     */
    private void setupMaskTouchListener() {//显示遮罩层
        mRlMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://点击该区域显示头部和尾部
                        // In video mode the masks are not toggled, because the player shows its
                        // own controls.
                        if (displayMode == MODE_VIDEO) {//视频播放时不显示头部尾部
                            return false;
                        }
                        // A tap toggles the masks: if they are visible they hide at once,
                        // otherwise showMaskView shows them and schedules the hide after 3000 ms.
                        if (mLnTopMask.getVisibility() == View.VISIBLE) {
                            hideMaskDelayed(0);
                        } else {
                            showMaskView();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the masks' space in the layout when they hide.
     */
    private final Runnable hideMaskTask = new Runnable() {
        @Override
        public void run() {
            mLnTopMask.setVisibility(View.INVISIBLE);
            mFlBottomMask.setVisibility(View.INVISIBLE);
        }
    };

    /**
     *  延时关闭
     * @param delayMillis
     */
    private void hideMaskDelayed(int delayMillis) {
        // Clears only earlier hide tasks; other pending messages on this handler stay.
        handler.removeCallbacks(hideMaskTask);
        // A delay of 0 still posts the task to run on a later pass of the main loop, not inside
        // this call.
        handler.postDelayed(hideMaskTask, delayMillis);
    }


    private void setupStatusView() {
        //设置加载失败和空数据的按钮颜色，内容，点击事件
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // Retry repeats the detail request with the current course, lesson and type.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLessonDetail();
            }
        });
    }

    /**
     * Only the courseware source has a list to highlight, and the fragment may not exist yet.
     */
    private void selectCoursewareItem(int position) {//选中课件状态
        if(this.sourceType==IN_COURSE_WARE){
            if(courseWareFragment!=null){
                courseWareFragment.setSelectedPosition(position);
            }
        }
    }

    /**
     * Dispatches on resource type: 3 and 4 open the video player, 1 and 2 the picture book cover,
     * 5 an image, 6 a document, and 10000 is the homework entry made in fillCoursewareList. Any
     * other type does nothing.
     */
    private void openResourceItem(List<CourseLessonDetailResult.CoursewareListBean> coursewareList, int coursewareIndex) {
        int resourceType = coursewareList.get(coursewareIndex).getResourceType();
        String resourceName = coursewareList.get(coursewareIndex).getResourceName();
        switch (resourceType) {
            case 3:
            case 4:
                openVideo(coursewareList.get(coursewareIndex).getFile().getUrl(),
                        coursewareList.get(coursewareIndex).getContentTitle(),
                            coursewareList.get(coursewareIndex).getResourceCover(),
                                IN_COURSE_WARE);
                break;
            case 1:
            case 2:
                // openPictureBook indexes lessonDetail.getResourceList(). fillCoursewareList puts
                // the resources first and the homework after them, so a resource's index is the
                // same in both lists.
                openPictureBook(coursewareIndex,resourceName,IN_COURSE_WARE);
                break;
            case 5:
                openImage(coursewareList.get(coursewareIndex).getFile().getUrl(),
                        resourceName,
                        IN_COURSE_WARE);
                break;
            case 6:
                String url = coursewareList.get(coursewareIndex).getFile().getUrl();
                coursewareList.get(coursewareIndex).getFile().getExtension().toLowerCase();
                int status = coursewareList.get(coursewareIndex).getStatus();
                // PPT files whose status is 0 or 2 show a toast and are not opened.
                if (DocumentFileUtils.isPptFile(url)&&(status==0||status==2)){
                    ToastUtils.showShort(getString(R.string.course_unsuport_resource_toast2));
                    return;
                }
                openPPT(url,resourceName,IN_COURSE_WARE);
                break;
            // Homework entries open by route with the homework id and the current student id, and
            // they leave the current resource on screen.
            case 10000:
                String homeworkId = coursewareList.get(coursewareIndex).getResourceId();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_HOMEWORK_ID", homeworkId);
                bundle.putString("EXTRA_STUDENT_ID", UserManager.getStudentId());
                Router.navigateWithBundle("/homework/HomeworkDetailActivity", bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Non-null while time is being counted; startOrPauseReportStudyTime decides between starting
     * and stopping from this field alone.
     */
    private Timer studyTimer;
    /**
     * Progress request for the resource currently shown; replaced on each startReportStudyProgress
     * call.
     */
    private CourseStudyProgressRequest progressRequest;
    /**
     * Non-null while a delayed progress report is posted on the handler; set back to null when it
     * runs or when it is cancelled.
     */
    private Runnable pendingReportTask = null;
    /**
     * Seconds used as the delay before a document or video report and as the minimum time that
     * checkResourceFinished accepts for type 6.
     */
    private int reportIntervalSeconds = 60;//上报时间间隔
    /**
     * The request that was current before the latest startReportStudyProgress call;
     * removeReportStudyProgress reports it when its delayed task is cancelled.
     */
    private CourseStudyProgressRequest previousProgressRequest;
    /**
     * Epoch seconds taken when the timer first starts; 0 means not started, and it is not reset on
     * later resumes.
     */
    private int studyStartTime = 0;

    /**
     * Runs after every progress report and raises the finish count locally. Example: an image
     * (type 5) reported with length 0 finishes at once; a type 6 report of 45 seconds returns
     * because 45 < 60, while one of 60 seconds goes on to the finish check.
     */
    private void checkResourceFinished(CourseStudyProgressRequest p) {//（请求）检查资源是否完成
        int type = p.getResourceType();
        switch (type) {//图片、绘本在时长为0时直接完成，视频不处理
            case 1:
            case 2:
            case 5:
                if (p.getTimeLength() != 0) {
                    return;
                }
                break;
            case 3:
            case 4:
                return;
            //PPT - 学习超过1分钟的，直接完毕
            case 6:
                // With at least reportIntervalSeconds recorded, type 6 falls through to default
                // and then to the finish check.
                if (p.getTimeLength()<reportIntervalSeconds){
                    return;
                }
            default:
                break;
        }

        if (lessonDetail == null || courseWareFragment == null) {
            return;
        }
        int position = p.getPosition();
        // Status 2 is the finished marker, so a position already at 2 is not counted twice, even
        // if it is reported again.
        if (courseWareFragment.getFinishStatus2(position) != 2) {/** 判断当前是否完成 **/
            // 当前课件未完成
            lessonDetail.setFinishCount(lessonDetail.getFinishCount() + 1);
            updateStudyProgress();
            courseWareFragment.updateFinishStatus(position, 2);
        }
    }

    private void updateTitle() {//设置标题 播放第几课
        mCommonToolbar.setTitle(lessonDetail.getLessonName());
        resourceName = "";
        mTvResourceName.setText("");
    }

    private void updateLessonNavigation() {//单个章节下一节、上一节导航信息
        // Example: with 3 lessons and lessonIndex 2, 3 <= 2 is false, so the next arrow is
        // unselected and its label shows the none text.
        boolean enableNext = (lessonIndex + 1) <= (lessonList.size() - 1);
        mIvNextLesson.setSelected(enableNext);
        String nextLessonName = getString(R.string.none_text);
        if (enableNext) {
            nextLessonName = lessonList.get(lessonIndex + 1).getLessonName();
        }
        mTvNextLesson.setText(nextLessonName);
        mTvNextLesson.setTextColor(getResources().getColor(enableNext ? R.color.blue_FF4787FF : R.color.gray_ffacabba));
        // Same check for the earlier lesson: index 0 gives -1 >= 0, which is false, so previous is
        // disabled.
        boolean hasPreviousLesson = (lessonIndex - 1) >= 0;
        mIvPreviousLesson.setSelected(hasPreviousLesson);
        String previousLessonName = getString(R.string.none_text);
        if (hasPreviousLesson) {
            previousLessonName = lessonList.get(lessonIndex - 1).getLessonName();
        }
        mTvPreviousLesson.setText(previousLessonName);
        mTvPreviousLesson.setTextColor(getResources().getColor(hasPreviousLesson ? R.color.blue_FF4787FF : R.color.gray_ffacabba));
    }


    private void updateStudyProgress() {//设置学习进度状态
        int finishCount = lessonDetail.getFinishCount();
        // The total counts resources plus homework, with a null homework list counted as 0,
        // matching the list built in fillCoursewareList. Example: 4 resources, 2 homework and 3
        // finished set the bar's max to 6 and its progress to 3.
        int allCourseCount = lessonDetail.getResourceList().size() + (lessonDetail.getHomeworkList() == null ? 0 : lessonDetail.getHomeworkList().size());
        mTvStudyProgress.setText(getString(R.string.course_center_study_progress, finishCount, allCourseCount));
        mPbStudyProgress.setMax(allCourseCount);
        mPbStudyProgress.setProgress(finishCount);
    }

    /**
     * Reads the ids and the lesson list from the start intent; the index lookup and the watermark
     * run only when the list is non-empty.
     */
    private void parseIntent()/** 解析课程id和课程列表 **/
    {
        if (getIntent() == null) {
            return;
        }
        this.courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        this.lessonId = getIntent().getStringExtra(EXTRA_LESSON_ID);
        this.lessonList = (List<CourseDetailResult.LessonListBean>) getIntent().getSerializableExtra(EXTRA_LESSON_LIST);
        if (lessonList != null && lessonList.size() != 0) {
            findCurrentLessonIndex();
            setWatermarkText();/** 设置水印内容 **/
        }
    }

    /**
     * Switches to the photo view: any playing video is released and the document fragment hidden
     * before the image loads, and the masks are then shown with the name.
     */
    public void openImage(String url, String resourceName, int cardViewType) {//加载图片
        sourceType = cardViewType;
        displayMode = MODE_IMAGE;
        releaseVideoPlayer();
        if (resourceLoadFragment != null) {
            FragmentUtils.hide(resourceLoadFragment);
        }
        mIvFullScreen.setVisibility(View.VISIBLE);
        mCourseCenterVideoPlayer.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);
        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.GONE);
        // The URL goes through toCdnUrl, and the default horizontal image resource is passed to
        // the loader.
        ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(this, ImageUrlUtils.toCdnUrl(url), mPhotoView, R.mipmap.bg_default_image_horizontal);
        this.resourceName = resourceName;
        showMaskView();
    }

    /**
     * The full-screen button is hidden and the masks are hidden at once, since taps on the mask
     * area are ignored in video mode.
     */
    public void openVideo(String url, String videoName, String coverUrl, int cardViewType) {//加载视频
        sourceType = cardViewType;
        displayMode = MODE_VIDEO;
        mIvFullScreen.setVisibility(View.GONE);
        FragmentUtils.hide(resourceLoadFragment);
        mCourseCenterVideoPlayer.setVisibility(View.VISIBLE);
        mPhotoView.setVisibility(View.GONE);
        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.GONE);
        hideMaskDelayed(0);
        playVideo(ImageUrlUtils.toCdnUrl(url), videoName, coverUrl);
    }


    /**
     * The views change and the document loads only when resourceLoadFragment exists; without it
     * the mode and source are still set and any video is released.
     */
    public void openPPT(String url, String resourceName, int cardViewType) {//加载PPT
        sourceType = cardViewType;
        displayMode = MODE_EXCEL;
        releaseVideoPlayer();
        if (resourceLoadFragment != null) {
            FragmentUtils.show(resourceLoadFragment);
            mPhotoView.setVisibility(View.GONE);
            mIvPlayPictureBook.setVisibility(View.GONE);
            mCourseCenterVideoPlayer.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mTvPlayEmptyTip.setVisibility(View.GONE);
            resourceLoadFragment.loadResource(url);
            this.resourceName = resourceName;
            showMaskView();
        }
    }

    /**
     * Shows the cover image through openImage and then overrides the mode; the order matters
     * because openImage sets MODE_IMAGE.
     */
    public void openPictureBook(int position, String resourceName, int cardViewType){
        sourceType = cardViewType;
        List<CourseLessonDetailResult.CoursewareListBean> coursewareList;
        if( sourceType == IN_COURSE_WARE){//课件
            coursewareList = lessonDetail.getResourceList();
        }else{//章节
            coursewareList = lessonDetail.getResourceList();
        }
        if(coursewareList==null||coursewareList.size()==0){
            return;
        }
        String url = ImageUrlUtils.toCdnUrl(coursewareList.get(position).getResourceCover());
        openImage(url,resourceName,cardViewType);
        //播放按钮显示
        resourceIndex = position;
        // The play button is shown only after openImage, which hides it.
        mIvPlayPictureBook.setVisibility(View.VISIBLE);
        displayMode = MODE_PICTURE_BOOK;
        this.resourceName = resourceName;
        showMaskView();
    }

    /**
     * Starts the activity with the course id, the lesson id and the lesson list used for previous
     * and next navigation.
     */
    public static void start(Context context, String courseId, String lessonId, List<CourseDetailResult.LessonListBean> lessonList) {
        Intent intent = new Intent(context, CourseLessonDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_LESSON_ID, lessonId);
        intent.putExtra(EXTRA_LESSON_LIST, (Serializable) lessonList);
        context.startActivity(intent);
    }

    /**
     * The watermark text is the user's name plus the last four characters of the phone number,
     * drawn over the activity in 12-size text rotated -20. The phone number needs at least four
     * characters, otherwise substring throws.
     */
    private void setWatermarkText() {
        String studentName = UserManager.getUserInfo().getName();
        String studentPhone = UserManager.getUserInfo().getPhoneNo();
        int len = studentPhone.length();
        studentPhone = studentPhone.substring(len - 4, len);
        String content = studentName + studentPhone;
        TextWatermarkBuilder.getInstance()
                .setTextSize(12)
                .setTextColor(getResources().getColor(R.color.gray_1A333333))
                .setText(content)
                .setRotation(-20)
                .showOnActivity(this);
    }

    /**
     * Shows status 1, builds the request from the course, lesson, lesson type and student id, and
     * posts it as JSON under the "data" parameter. The subscription is handed to addDisposable.
     */
    private void loadLessonDetail() {
        mStatusView.showStatus(1);
        CourseLessonDetailRequest request = new CourseLessonDetailRequest();
        request.setCourseId(courseId);
        request.setLessonId(lessonId);
        request.setLessonType(lessonType);
        request.setStudentId(UserManager.getStudentId());
        PostRequest requestBuilder = com.zhouyou.http.EasyHttp.post("v1/course_center/lesson_detail");
        requestBuilder.params("data", GsonUtils.toJson(request));
        addDisposable(requestBuilder.execute(new com.zhouyou.http.callback.SimpleCallBack<CourseLessonDetailResult>() {
            @Override
            public void onSuccess(CourseLessonDetailResult r) {
                bindLessonDetail(r);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Network errors show status 3 and other API errors status 2; either way the retry
                // button calls this method again.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /** 显示空数据 **/
    private void showEmptyResource() {
        mIvFullScreen.setVisibility(View.GONE);
        mCourseCenterVideoPlayer.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);
        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.VISIBLE);
        releaseVideoPlayer();
        ImageLoaderManager.getInstance().loadResource(this, R.mipmap.bg_default_image_horizontal, mPhotoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coursecenter_activity_course_lesson_detail;
    }

    /**
     * The order matters: the intent is parsed before the request because the request needs its
     * ids, and both fragments are set up before the response reaches bindLessonDetail.
     */
    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        parseIntent();
        setupMaskTouchListener();
        setupStatusView();
        addCourseWareFragment();
        findResourceLoadFragment();
        loadLessonDetail();
    }


    /**
     * updateTitle clears the resource name before openFirstResource sets a new one, and the list
     * is filled before position 0 is selected. Status 5 is shown last.
     */
    private void bindLessonDetail(CourseLessonDetailResult courseLessonDetailResult) {
        lessonDetail = courseLessonDetailResult;
        updateTitle();
        fillCoursewareList();
        updateLessonNavigation();
        openFirstResource();
        updateStudyProgress();
        mStatusView.showStatus(5);
    }

    /**
     * Opens item 0 of the resource list and highlights it; homework entries are never opened here
     * because they are not in this list.
     */
    private void openFirstResource() {
        List<CourseLessonDetailResult.CoursewareListBean> lessonMaterialList =
                lessonDetail.getResourceList();
        if (lessonMaterialList == null || lessonMaterialList.size() == 0){
            showEmptyResource();
        }else {
            openResourceItem(lessonMaterialList, 0);
            if(courseWareFragment!=null){
                courseWareFragment.setSelectedPosition(0);
            }
        }
    }


    /**
     * Builds the displayed list as the resources followed by one type-10000 entry per homework,
     * carrying its title, finish status and id. addAll expects getResourceList() to be non-null.
     */
    private void fillCoursewareList() {
        if (courseWareFragment != null) {
            List<CourseLessonDetailResult.CoursewareListBean> coursewareList = new ArrayList<>();
            coursewareList.addAll(lessonDetail.getResourceList());
            if(lessonDetail.getHomeworkList()!=null){
                for (int i = 0; i < lessonDetail.getHomeworkList().size(); i++) {
                    CourseLessonDetailResult.HomeworkListBean homeworkListBean =
                            lessonDetail.getHomeworkList().get(i);
                    CourseLessonDetailResult.CoursewareListBean coursewareListBean =
                            new CourseLessonDetailResult.CoursewareListBean();
                    coursewareListBean.setContentTitle(homeworkListBean.getTitle());
                    coursewareListBean.setFinishStatus(homeworkListBean.getFinishStatus());
                    coursewareListBean.setResourceId(homeworkListBean.getId());
                    coursewareListBean.setResourceType(10000);
                    coursewareList.add(coursewareListBean);
                }
            }
            courseWareFragment.refreshList(coursewareList, lessonDetail.getLevelId(),courseId,lessonDetail.getLessonId());
        }
    }


    /**
     * Linear search for the intent's lesson id; with no match, lessonIndex and lessonType keep
     * their previous values.
     */
    private void findCurrentLessonIndex() {//遍历当前章节（查询列表发生点击时）
        String idTemp;
        for (int i = 0; i < lessonList.size(); i++) {
            idTemp = lessonList.get(i).getLessonId();
            // lessonId is called on, so the intent must carry a lesson id whenever it carries a
            // non-empty list.
            if (lessonId.equals(idTemp)) {
                lessonType = lessonList.get(i).getLessonType();
                lessonIndex = i;
                break;
            }
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        //  禁止手机截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }


    /**
     * Read by code outside this activity; it is false only while a popup item click is being
     * handled.
     */
    public boolean isNeedAddWaterMarkToVideo() {
        return watermarkEnabled;
    }



    /**
     * Collects the template or file paths and the user and lesson data into a PictureBookBean,
     * starts the picture book page, and then sends the current progress request, which also runs
     * the finish check.
     */
    public void jumpToWebViewForPictureBookActivity() {//点播点读Activity
        String templateResPath = "";
        String templateVideoPath = "";
        String filePath = "";
        List<CourseLessonDetailResult.CoursewareListBean> coursewareList;
        if( sourceType == IN_COURSE_WARE){//课件
            coursewareList = lessonDetail.getResourceList();
        }else{//章节
            coursewareList = lessonDetail.getResourceList();
        }
        CourseLessonDetailResult.CoursewareListBean.TemplateInfoBean templateInfo = coursewareList.get(resourceIndex).getTemplateInfo();
        int resourceType = coursewareList.get(resourceIndex).getResourceType();
        // Type 2 with a template file URL uses the template: the file URL with a "resPath="
        // prefix, the template video and the template file. Every other case passes only the
        // resource's own file URL.
        if(resourceType==2&&
                templateInfo!=null&&templateInfo.getFile()!=null&&!TextUtils.isEmpty(templateInfo.getFile().getUrl())){//模版资源
            templateResPath = "resPath="+coursewareList.get(resourceIndex).getFile().getUrl();
            templateVideoPath = templateInfo.getVideo().getUrl();
            filePath = templateInfo.getFile().getUrl();
        }else{
            filePath =  coursewareList.get(resourceIndex).getFile().getUrl();
        }
        String token = UserManager.getUserInfo().getAuth();
        String userName = UserManager.getUserInfo().getName();
        String userPhone = UserManager.getUserInfo().getPhoneNo();
        String userSexType = UserManager.getUserInfo().getSex()+"";
        String userId = UserManager.getUserInfo().getUserId();
        String courseId = this.courseId;
        String lessonId = this.lessonId;
        String teachingLevel = lessonDetail.getLevelId();
        String materialId = coursewareList.get(resourceIndex).getResourceId();
        WebViewForPictureBookActivity.start(this,
                new PictureBookBean(
                        templateResPath,
                        filePath,
                        token,
                        userName,
                        userPhone,
                        userSexType,
                        userId,
                        courseId,
                        lessonId,
                        teachingLevel,
                        materialId,
                        resourceType,
                        "",
                        templateVideoPath,
                        1));
        // The report goes out as the page is launched, not when it returns.
        if(progressRequest!=null){
            reportStudyProgress(progressRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * The request is serialized to JSON for the service, and checkResourceFinished then updates
     * the local progress without waiting for the service.
     */
    private void reportStudyProgress(CourseStudyProgressRequest p) {//上报学习进度
        Intent intent = new Intent(this, ReportStudyProgressService.class);
        String json = GsonUtils.toJson(p);
        intent.putExtra("EXTRA_REPORT_PROGRESS_JSON", json);
        startService(intent);
        checkResourceFinished(p);
    }

    @Override
    public void onBackPressed() {
        // In landscape video mode the player's own back button handles leaving full screen; in
        // landscape with other modes the layout toggle returns to portrait; in portrait the
        // activity closes normally.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (displayMode == MODE_VIDEO) {
                if (mCourseCenterVideoPlayer != null) {
                    mCourseCenterVideoPlayer.backButton.performClick();
                    return;
                }
            }
            setCourseResourceFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Jzvd.releaseAllVideos releases every Jzvd player, not only this one; any exception is
     * printed and ignored.
     */
    private void releaseVideoPlayer() {
        if (mCourseCenterVideoPlayer != null) {
            try {
                Jzvd.releaseAllVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the players, unregisters from EventBus and clears the handler, so neither the mask
     * hide nor a pending progress report runs after destroy, then sends the study time.
     */
    @Override
    protected void onDestroy() {
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        // A pending delayed progress report is dropped here without being sent.
        handler.removeCallbacksAndMessages(null);
        endReportStudyTime();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume both call the same toggle, which relies on their strict pairing: resume
        // finds no timer and starts one, pause finds it and cancels it.
        startOrPauseReportStudyTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startOrPauseReportStudyTime();
    }

    private Handler handler = new Handler();

    private int studyDuration = 0;

    /**
     * Toggles the timer. studyDuration is never reset, so 30 seconds, a pause and then 20 more
     * seconds leave it at 50. The start time is recorded only on the first start.
     */
    public void startOrPauseReportStudyTime(){//上报学习时间
        if (studyTimer != null){
            studyTimer.cancel();
            studyTimer = null;
        }else{
            if (studyStartTime == 0){
                studyStartTime = (int)TimeUtils.currentTimeSeconds();
            }
            studyTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread about once a second, while endReportStudyTime
                    // reads the value on the main thread.
                    studyDuration++;
                }
            };
            studyTimer.schedule(task,0,1000);
        }
    }
    /**
     * Stops the timer if it is running and sends the first start time and the counted seconds for
     * the current lesson to the time-reporting service.
     */
    public void endReportStudyTime(){
        if (studyTimer != null){
            studyTimer.cancel();
            studyTimer = null;
        }
        CourseStudyTimeRequest request = new CourseStudyTimeRequest();
        request.setCourseId(courseId);
        request.setLessonId(lessonId);
        request.setLessonType(lessonType);
        request.setStartTime(studyStartTime);
        request.setTimeLength(studyDuration);
        request.setStudentId(UserManager.getStudentId());
        Intent intent = new Intent(this, ReportStudyTimeService.class);
        intent.putExtra("EXTRA_REPORT_TIME_JSON", GsonUtils.toJson(request));
        startService(intent);
    }

    /**
     * Chooses the direction from the current configuration. Landscape goes back to portrait with a
     * 220 dp top area and the toolbar, bottom bar and courseware list visible; portrait goes to
     * fullscreen landscape with the top area filling the screen. Any other orientation value
     * changes only the reader size.
     */
    public void setCourseResourceFullScreen() {//设置和退出全屏
        int orientation = getResources().getConfiguration().orientation;
        boolean showCourseWareFragment = false;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mCommonToolbar.setVisibility(View.VISIBLE);
            mLnBottomContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlTopContainer.getLayoutParams();
            layoutParams.height = com.blankj.utilcode.util.SizeUtils.dp2px(220.0F);
            mFlTopContainer.setLayoutParams(layoutParams);
            mIvExitFullScreen.setVisibility(View.GONE);
            mIvShowFullScreenResource.setVisibility(View.GONE);
            showCourseWareFragment = true;
            FragmentUtils.show(courseWareFragment);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mCommonToolbar.setVisibility(View.GONE);
            mLnBottomContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlTopContainer.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mFlTopContainer.setLayoutParams(layoutParams);
            mIvExitFullScreen.setVisibility(View.VISIBLE);
            mIvShowFullScreenResource.setVisibility(View.VISIBLE);
            FragmentUtils.hide(courseWareFragment);
        }
        // The document reader is told whether the courseware list is visible so it can size
        // itself, with false for landscape.
        resourceLoadFragment.adjustReaderSize(showCourseWareFragment);
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * 显示全屏资源列表
     */
    public void showFullScreenResourceListPopup() {
        hideMaskDelayed(0);
        FullScreenResourceListPopup popup = new FullScreenResourceListPopup(this);
        List<CourseLessonDetailResult.CoursewareListBean> resources = getCoursewareList();
        popup.showResources(mIvShowFullScreenResource, resources);
        popup.setItemClickListener(new FullScreenResourceListPopup.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The watermark flag is off only while the item opens and is restored before the
                // click returns.
                watermarkEnabled = false;
                selectCoursewareItem(index);
                openResourceItem(resources, index);
                popup.refresh();
                popup.dismiss();
                watermarkEnabled = true;
            }
        });
    }

    /**
     * 显示顶部和底部的mask
     */
    private void showMaskView() {
        mTvResourceName.setText(resourceName);
        mLnTopMask.setVisibility(View.VISIBLE);
        mFlBottomMask.setVisibility(View.VISIBLE);
        hideMaskDelayed(3000);
    }

    /**
     * Fills in the ids, a start time of now and a length of 0. On the first call, previous and
     * current point to the same request; after that, previous takes the old current.
     * removeReportStudyProgress then reports the old request if its delayed report was pending.
     * Type 5 reports at once, types 3 and 4 wait for the video calls, type 6 posts a delayed
     * report, and types 1 and 2 report nothing here.
     */
    public void startReportStudyProgress(CourseStudyProgressRequest p) {/** 请求提交完成进度 **/
        p.setCourseId(this.courseId);//准备提交数据
        p.setLessonId(this.lessonId);
        p.setLessonType(this.lessonType);
        p.setStartTime((int)TimeUtils.currentTimeSeconds());
        p.setStudentId(UserManager.getStudentId());
        p.setTimeLength(0);

        if ((progressRequest == null) && (previousProgressRequest == null)) {
            previousProgressRequest = p;
        } else {
            previousProgressRequest = progressRequest;
        }
        progressRequest = p;
        removeReportStudyProgress();
        int type = progressRequest.getResourceType();
        switch (type) {/** 图片直接提交，PPT 延时提交完成情况 **/
            case 5:
                reportStudyProgress(progressRequest);
                break;
            case 3:
            case 4:
                break;
            case 6:/** 进行提交完成情况 **/
                // Example: a document opened at second 1000 reports a length of 60 after the delay
                // and counts as finished; switching away at 1030 cancels that report and sends 30
                // instead, which is below the threshold.
                progressRequest.setTimeLength(reportIntervalSeconds);
                postDelayedStartReportStudyProgressService();
                break;
        }
    }


    /**
     * The runnable reads progressRequest when it runs, not when it is posted, so it reports
     * whichever request is current at that time.
     */
    public void postDelayedStartReportStudyProgressService() {
        pendingReportTask = (new Runnable() {
            @Override
            public void run() {
                reportStudyProgress(progressRequest);
                pendingReportTask = null;
            }
        });
        handler.postDelayed(pendingReportTask, (reportIntervalSeconds * 1000));
    }

    /**
     * Restarts the clock for the current request and posts the same delayed report used for
     * documents.
     */
    public void postDelayedStartReportStudyProgressServiceFromVideo() {
        progressRequest.setStartTime((int)TimeUtils.currentTimeSeconds());
        progressRequest.setTimeLength(reportIntervalSeconds);
        postDelayedStartReportStudyProgressService();
    }

    /**
     * Acts only while a delayed report is pending and the previous request was a video (3 or 4) or
     * a document (6): it cancels the task and reports the seconds elapsed since that request
     * started.
     */
    public void removeReportStudyProgress() {
        if (pendingReportTask != null){
            if (previousProgressRequest != null){
                int resourceType = previousProgressRequest.getResourceType();
                switch (resourceType) {
                    case 3:
                    case 4:
                    case 6:
                        handler.removeCallbacks(pendingReportTask);
                        previousProgressRequest.setTimeLength((int)(TimeUtils.currentTimeSeconds() - previousProgressRequest.getStartTime()));
                        reportStudyProgress(previousProgressRequest);
                        pendingReportTask = null;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Cancels the pending report and sends the current request with the seconds elapsed since its
     * start time; progressRequest must already be set.
     */
    public void removeReportStudyProgressFromVideo() {
        handler.removeCallbacks(pendingReportTask);
        pendingReportTask = null;
        progressRequest.setTimeLength((int)(TimeUtils.currentTimeSeconds() - progressRequest.getStartTime()));
        reportStudyProgress(progressRequest);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseHomeworkListEvent(String RefreshEvent) {

    }

    /**
     * The data source carries a referer header and the title. The player is set up with screen
     * mode 1 when the screen is not in portrait and 0 otherwise, and the cover loads into its
     * poster view through toCdnUrl.
     */
    private void playVideo(String url, String videoName, String coverUrl) {
        JZDataSource tv = new JZDataSource(url);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("referer", "https://course-video.example");
        tv.headerMap = headerMap;
        tv.title = videoName;
        mCourseCenterVideoPlayer.setUp(tv, !ScreenUtils.isPortrait() ? 1 : 0);
        ImageLoaderManager.getInstance().loadUrl(this, ImageUrlUtils.toCdnUrl(coverUrl), mCourseCenterVideoPlayer.posterImageView);
    }
}
