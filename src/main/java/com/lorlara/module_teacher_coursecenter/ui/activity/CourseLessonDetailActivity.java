/*
 * Shows one lesson of a course to a teacher: a player area at the top and four tabs below
 * (courseware, materials, database, homework), with previous and next buttons to move through the
 * lesson list passed in at start. initView2 reads the intent, builds the tabs and requests the
 * lesson detail; onLessonLoaded then pushes the result into every fragment and opens the first
 * courseware item. The open* methods share the mode, sourceType, itemIndex and resourceName
 * fields, which later decide what full-screen, back, the picture-book jump and the resource popup
 * do. A Handler shows the top and bottom masks and hides them again after a delay.
 */
package com.lorlara.module_teacher_coursecenter.ui.activity;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshCourseHomeworkListEvent;
import com.lorlara.library_base.bean.webview.PictureBookBean;
import com.lorlara.library_base.ui.activity.webview.WebViewForPictureBookActivity;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.library_base.ui.widget.dialog.CourseRemarkDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.AttachButton;
import com.lorlara.library_base.ui.widget.view.TextWatermarkBuilder;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.R2;
import com.lorlara.module_coursecenter.api.request.CourseLessonDetailRequest;
import com.lorlara.module_teacher_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.fragment.CourseHomeworkFragment;
import com.lorlara.module_teacher_coursecenter.ui.fragment.CourseResourceLoadFragment;
import com.lorlara.module_teacher_coursecenter.ui.fragment.CourseWareFragment;
import com.lorlara.module_teacher_coursecenter.ui.fragment.DataBaseFragment;
import com.lorlara.module_teacher_coursecenter.ui.fragment.LessonMaterialsFragment;
import com.lorlara.module_teacher_coursecenter.ui.widget.popup.FullScreenResourceListPopup;
import com.lorlara.module_teacher_coursecenter.ui.widget.video.CourseCenterVideoPlayJzvdStd;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课节详情
 */
public class CourseLessonDetailActivity extends BaseActivity {

    /**
     * Intent keys written by start and read back by parseIntent; the lesson list travels as a
     * Serializable.
     */
    public static final String EXTRA_COURSE_ID  = "EXTRA_COURSE_ID";
    public static final String EXTRA_LESSON_ID  = "EXTRA_LESSON_ID";
    public static final String EXTRA_LESSON_LIST  = "EXTRA_LESSON_LIST";

    /**
     * Values for sourceType, telling which tab's list the resource on display came from;
     * getCurrentResourceList and refreshCurrentFragment switch on them.
     */
    public static final int IN_COURSE_WARE  =12;
    public static final int IN_LESSON_MATERIAL  =13;
    public static final int IN_DATABASE         =14;

    /**
     * Values for mode, the kind of resource now in the player area; touch, back and full-screen
     * handling branch on it.
     */
    public static final int MODE_IMAGE          =17;
    public static final int MODE_VIDEO          =18;
    public static final int MODE_PICTURE_BOOK   =19;
    public static final int MODE_EXCEL          =20;


    @BindView(3802)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.statusView)
    StatusView mStatusView;
    @BindView(R2.id.ln_remark)
    AttachButton mLnRemark;

    @BindView(R2.id.ln_top_mask)
    LinearLayout mLnTopMask;
    @BindView(R2.id.fl_bottom_mask)
    FrameLayout mFlBottomMask;
    @BindView(R2.id.tv_previous_lesson)
    TextView mTvPreviousLesson;
    @BindView(R2.id.tv_next_lesson)
    TextView mTvNextLesson;
    @BindView(R2.id.iv_next_lesson)
    ImageView mIvNextLesson;
    @BindView(R2.id.iv_previous_lesson)
    ImageView mIvPreviousLesson;
    @BindView(R2.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R2.id.courseCenterVideoPlayer)
    CourseCenterVideoPlayJzvdStd mCourseCenterVideoPlayer;
    @BindView(R2.id.iv_play_pictureBook)
    ImageView mIvPlayPictureBook;
    @BindView(R2.id.iv_full_screen)
    ImageView mIvFullScreen;
    @BindView(R2.id.iv_exit_full_screen)
    ImageView mIvExitFullScreen;
    @BindView(R2.id.iv_show_resource_list)
    ImageView mIvShowFullScreenResource;
    @BindView(R2.id.fl_top_container)
    FrameLayout mFlTopContainer;
    @BindView(R2.id.tv_resource_name)
    TextView mTvResourceName;
    @BindView(R2.id.ln_bottom_container)
    LinearLayout mLnBottomContainer;
    @BindView(R2.id.tv_play_empty_tip)
    TextView mTvPlayEmptyTip;
    @BindView(R2.id.rl_mask_view)
    RelativeLayout mRlMaskView;

    /**
     * Name shown in the top mask by showMaskView; each open* method sets it, and updateToolbar
     * clears it for a new lesson.
     */
    private String resourceName;
    /**
     * Runs the delayed mask hide; hideMaskViewDelayed clears every pending callback before
     * posting, so only the latest hide stays scheduled.
     */
    private Handler handler = new Handler();


    private String courseId;//课程id
    private String lessonId;//课节id
    private int lessonType;//课节 类型
    /**
     * Replaced in parseIntent by the intent's list; switchLesson and updateLessonNavigation index
     * into it with lessonIndex.
     */
    private List<CourseDetailResult.LessonListBean> lessonList = new ArrayList<>();
    private int lessonIndex=0;//当前课序号（从0开始）

    private CourseWareFragment courseWareFragment;
    private LessonMaterialsFragment lessonMaterialsFragment;
    private DataBaseFragment dataBaseFragment;
    private CourseHomeworkFragment homeworkFragment;

    private CourseLessonDetailResult lessonDetail;
    private CourseRemarkDialog remarkDialog;
    private CourseResourceLoadFragment resourceLoadFragment;
    /**
     * Stays 0 until an open* method sets it, so before that getCurrentResourceList falls through
     * to an empty list.
     */
    private int sourceType;
    /**
     * Position of the picture book in the sourceType list, set by openPictureBook and read by
     * jumpToWebViewForPictureBookActivity.
     */
    private int itemIndex;

    private int mode;

    /**
     * Reported by isNeedAddWaterMarkToVideo; it is only false while an item picked in the
     * full-screen popup is being opened.
     */
    private boolean addWaterMark = true;

    /**
     * Parses the intent before the tabs and the request because the request needs courseId,
     * lessonId and lessonType, which parseIntent and findCurrentLessonIndex fill in.
     */
    @Override
    protected void initView2() {

        // Balanced by the unregister call in onDestroy; without it the homework refresh events
        // would not arrive.
        EventBus.getDefault().register(this);
        parseIntent();

        // A touch on the mask layer toggles the top and bottom masks: visible ones are hidden at
        // once, hidden ones are shown and hidden again after 3000 ms.
        mRlMaskView.setOnTouchListener(new View.OnTouchListener() {//点击屏幕任意位置
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Video mode leaves the masks alone, since openVideo already hides them and
                    // the player has its own controls.
                    if (mode == MODE_VIDEO)return false;
                    if (mLnTopMask.getVisibility() == View.VISIBLE){
                        hideMaskViewDelayed(0);
                    }else {
                        showMaskView();
                    }
                }
                // Returning false leaves the touch unconsumed, so the views under the mask still
                // get it.
                return false;
            }
        });

        // findResourceLoadFragment must run before requestLessonDetail, because a document opened
        // from the response is routed into that fragment.
        setupStatusView();
        initTabs();
        findResourceLoadFragment();
        requestLessonDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_coursecenter_activity_course_lesson_detail;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // FLAG_SECURE stops screenshots and screen recording of this window, and it applies to
        // every resource shown here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void setupStatusView() {
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // A failed load is retried with the same courseId, lessonId and lessonType.
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLessonDetail();
            }
        });
    }

    /**
     * The titles array and the fragments list have to stay in the same order, because
     * FragmentAdapter pairs them by position; position 3 is the homework tab that onPageSelected
     * tests.
     */
    private void initTabs(){
        ArrayList<Fragment> fragments=new ArrayList<>();
        String[] mTitle = new String[]{getString(R.string.course_center_tab_course_ware)
                , getString(R.string.course_center_tab_materials)
                , getString(R.string.course_center_tab_database)
                , getString(R.string.homework_text)};

        courseWareFragment=new CourseWareFragment();
        courseWareFragment.setArguments(new Bundle());
        fragments.add(courseWareFragment);

        lessonMaterialsFragment =new LessonMaterialsFragment();
        lessonMaterialsFragment.setArguments(new Bundle());
        fragments.add(lessonMaterialsFragment);

        dataBaseFragment=new DataBaseFragment();
        dataBaseFragment.setArguments(new Bundle());
        fragments.add(dataBaseFragment);

        homeworkFragment = new CourseHomeworkFragment();
        homeworkFragment.setArguments(new Bundle());
        fragments.add(homeworkFragment);

        // The courseware, materials and database fragments hold references to one another; the
        // homework fragment gets none.
        courseWareFragment.setDataFragment(dataBaseFragment);
        courseWareFragment.setMaterialsFragment(lessonMaterialsFragment);
        lessonMaterialsFragment.setCourseWareFragment(courseWareFragment);
        lessonMaterialsFragment.setDataFragment(dataBaseFragment);
        dataBaseFragment.setCourseWareFragment(courseWareFragment);
        dataBaseFragment.setMaterialsFragment(lessonMaterialsFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragments,mTitle);
        mViewPager.setAdapter(adapter);
        // A limit of 4 is more than the three pages beside the current one, so all four fragments
        // stay alive and the refresh* calls reach fragments that are not visible.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);//保证viewPager和TabLayout滑动一致

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 作业页不显示备注按钮
                mLnRemark.setVisibility(position == 3? View.GONE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Builds the intent this activity reads; the list has to be Serializable at runtime because of
     * the cast.
     */
    public static void start(Context context, String courseId, String lessonId, List<CourseDetailResult.LessonListBean> lessonBeanList){
        Intent starter = new Intent(context,CourseLessonDetailActivity.class);
        starter.putExtra(EXTRA_COURSE_ID,courseId);
        starter.putExtra(EXTRA_LESSON_ID,lessonId);
        starter.putExtra(EXTRA_LESSON_LIST,(Serializable) lessonBeanList);
        context.startActivity(starter);
    }

    private void parseIntent(){
        if (getIntent() == null)return;
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        lessonId = getIntent().getStringExtra(EXTRA_LESSON_ID);
        lessonList = (List<CourseDetailResult.LessonListBean>) getIntent().getSerializableExtra(EXTRA_LESSON_LIST);
        // If the list is null or empty, the index stays 0 and no watermark is added, though the
        // detail request still runs later.
        if (lessonList==null || lessonList.size()==0)return;

        findCurrentLessonIndex();
        initWatermark();
    }

    private void initWatermark() {
        String teacherName = UserManager.getUserInfo().getName();
        String teacherPhone = UserManager.getUserInfo().getPhoneNo();
        int length = teacherPhone.length();
        // The text is the teacher's name followed by the last four characters of the phone number;
        // a phone of 13800001234 gives the name plus 1234.
        String text = teacherName + teacherPhone.substring(length - 4, length);

        TextWatermarkBuilder
                .getInstance()
                .setTextSize(12.0F)
                .setTextColor(getResources().getColor(R.color.gray_1A333333))
                .setText(text)
                .setRotation(-20.0F)
                .showOnActivity(this);
    }

    /**
     * 定时 隐藏 mask view
     * */
    private void hideMaskViewDelayed(int  delayMillis){
        // Removing all callbacks first cancels the 3000 ms hide that showMaskView may have queued,
        // so a delay of 0 cannot be overridden later by an older timer.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLnTopMask.setVisibility(View.INVISIBLE);
                mFlBottomMask.setVisibility(View.INVISIBLE);
            }
        },delayMillis);
    }

    /**
     * Called on every lesson load, so the remark button is shown again after requestLessonDetail
     * hid it, and the old resource name is cleared.
     */
    private void updateToolbar() {
        mLnRemark.setVisibility(View.VISIBLE);
        mCommonToolbar.setTitle(lessonDetail.getLessonName());
        resourceName = "";
        mTvResourceName.setText("");
    }

    /**
     * 显示资源名称和 顶部和底部 mask view
     * */
    private void showMaskView(){
        mTvResourceName.setText(resourceName);
        mLnTopMask.setVisibility(View.VISIBLE);
        mFlBottomMask.setVisibility(View.VISIBLE);
        // Each call restarts the 3000 ms timer, so the masks disappear three seconds after the
        // most recent show.
        hideMaskViewDelayed(3000);
    }

    /**
     * 遍历列表，找到当前 课节的课序号
     * 记录 课序类型
     * */
    private void findCurrentLessonIndex(){
        // Linear search by id; with no match, lessonIndex stays 0 and lessonType keeps its old
        // value (0 on first use).
        for (int i = 0; i < lessonList.size(); i++) {
            String id = lessonList.get(i).getLessonId();
            if (lessonId.equals(id)){
                lessonType = lessonList.get(i).getLessonType();
                lessonIndex = i;
                break;
            }
        }
    }

    /**
     * 课节详情
     * app/teacher/v1/course_center/lesson_detail
     */
    private void requestLessonDetail() {
        // The remark button stays hidden until the response arrives; updateToolbar shows it again
        // on success.
        mStatusView.showStatus(1);
        mLnRemark.setVisibility(View.GONE);
        final CourseLessonDetailRequest request = new CourseLessonDetailRequest();
        request.setCourseId(courseId);//课程id
        request.setLessonId(lessonId);//课时id
        // lessonType comes from the list entry found by findCurrentLessonIndex or switchLesson.
        request.setLessonType(lessonType);

        // The request JSON is sent as one form field named data, against the base URL from
        // AppConfig.
        PostRequest httpRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/course_center/lesson_detail");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(httpRequest.execute(new SimpleCallBack<CourseLessonDetailResult>() {
            @Override
            public void onSuccess(CourseLessonDetailResult result) {
                // On success, the same call is rebuilt as a query URL with the user's auth
                // appended and saved as JSON under COURSE_LESSON_DETAIL_PARAMS in the
                // sp_user_status preferences, for code elsewhere that reads that key.
                String baseUrl=AppConfig.vschoolBaseUrl+"app/teacher/v1/course_center/lesson_detail";
                String params="data="+ GsonUtils.toJson(request)+"&auth="+UserManager.getUserInfo().getAuth();
                String url=baseUrl+"?"+params;
                Map<String,String> map=new HashMap<>();
                map.put("url",url);
                SPUtils.getInstance("sp_user_status").put("COURSE_LESSON_DETAIL_PARAMS", GsonUtils.toJson(map));
                onLessonLoaded(result);
            }

            @Override
            public void onError(ApiException e) {
                // Network failures and other API errors get different status codes, so the status
                // view can show them differently.
                mStatusView.showStatus(e.isNetworkError()? 3:2);
            }
        }));
    }

    /**
     * lessonDetail is stored first because every refresh step below reads it.
     */
    private void onLessonLoaded(CourseLessonDetailResult result) {
        lessonDetail = result;

        updateToolbar();
        refreshCourseWare();
        refreshMaterials();
        refreshDataBase();
        refreshHomework();
        dismissRemarkDialog();
        updateLessonNavigation();
        // openFirstResource runs after the fragments are refreshed, so its clearSelection(0)
        // applies to the new courseware list.
        openFirstResource();

        mStatusView.showStatus(5);
    }

    private void refreshHomework() {
        if (homeworkFragment!=null){
            homeworkFragment.setLessonDetail(lessonDetail);
        }
    }

    private void refreshDataBase() {
        if (dataBaseFragment!=null){
            dataBaseFragment.refreshResources(lessonDetail.getResourceList()
                    ,lessonDetail.getLevelId()
                    ,courseId
                    ,lessonDetail.getLessonId());
        }
    }
    private void refreshMaterials() {
        if (lessonMaterialsFragment!=null){
            // Only teach-plan types 0 and 1 pass a resource to the materials tab; any other value
            // shows its empty state.
            if (lessonDetail.getTeachPlanType() ==1 || lessonDetail.getTeachPlanType() ==0){
                lessonMaterialsFragment.setTeachPlanResource(lessonDetail.getTeachPlanResource());
            }else {
                lessonMaterialsFragment.showEmptyTeachPlan();
            }
        }
    }

    private void refreshCourseWare() {
        if (courseWareFragment !=null){
            courseWareFragment.refreshCourseWares(lessonDetail.getCoursewareResourceList()
                    ,lessonDetail.getLevelId()
                    ,courseId
                    ,lessonDetail.getLessonId());
        }
    }

    private void dismissRemarkDialog(){
        if (remarkDialog!=null){
            remarkDialog.reloadPage();
        }
    }

    /**
     * 切换课节
     * @param isNext true=下一课节，false=上一课节
     * */
    private void switchLesson(boolean isNext){
        // Bounds check before moving: with 3 lessons at index 2, next gives 3 >= 3 and returns; at
        // index 0, previous gives -1 < 0 and returns, so nothing is requested.
        if (isNext){
            if (lessonIndex+1>=lessonList.size()){//没有下一课节
                return;
            }
        }else {
            if (lessonIndex-1<0){//没有 上一课节
                return;
            }
        }
        if (isNext){
            lessonIndex++;
        }else {
            lessonIndex--;
        }

        // lessonId and lessonType are updated together, since requestLessonDetail sends both;
        // navigation labels change only once the response has loaded.
        lessonId = lessonList.get(lessonIndex).getLessonId();//更新课节id，切换请求详情
        lessonType = lessonList.get(lessonIndex).getLessonType();
        requestLessonDetail();
    }

    private void updateLessonNavigation() {
        // A next lesson exists when lessonIndex + 1 is a valid index; with a list of 1 and index
        // 0, 1 <= 0 is false, so the label shows none_text in gray.
        boolean hasNextLesson = lessonIndex+1<= lessonList.size()-1;
        mIvNextLesson.setSelected(hasNextLesson);
        String name = getString(R.string.none_text);
        if (hasNextLesson){
            name = lessonList.get(lessonIndex+1).getLessonName();
        }
        mTvNextLesson.setText(name);
        mTvNextLesson.setTextColor(getResources().getColor(hasNextLesson? R.color.blue_FF4787FF : R.color.gray_ffacabba));

        // The previous-lesson label follows the same rule, using lessonIndex - 1 >= 0.
        boolean hasPreviousLesson = lessonIndex-1>=0;
        mIvPreviousLesson.setSelected(hasPreviousLesson);
        name = getString(R.string.none_text);

        if (hasPreviousLesson){
            name = lessonList.get(lessonIndex-1).getLessonName();
        }
        mTvPreviousLesson.setText(name);
        mTvPreviousLesson.setTextColor(getResources().getColor(hasPreviousLesson? R.color.blue_FF4787FF : R.color.gray_ffacabba));
    }

    /**
     * 显示空的播放资源 UI
     * */
    private void showEmptyPlayer(){
        // Used when the lesson has no courseware: the player and full-screen button are hidden and
        // a default image plus the empty tip are shown.
        mIvFullScreen.setVisibility(View.GONE);
        mCourseCenterVideoPlayer.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);

        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.VISIBLE);
        // Releasing here stops any video still playing from the previous lesson.
        releaseVideo();

        ImageLoaderManager.getInstance().loadResource(this, R.mipmap.bg_default_image_horizontal,mPhotoView);
    }

    /**
     * 打开 第一个可用的 资源
     * */
    private void openFirstResource(){
        // Switches back to the courseware tab, since the item opened below comes from that list.
        mViewPager.setCurrentItem(0);

        List<CourseLessonDetailResult.CoursewareListBean> list = lessonDetail.getCoursewareResourceList();//获取课件列表
        if (list == null || list.size() == 0){//列表为空
            showEmptyPlayer();
        }else {
            // Index 0 is opened in the player and also marked as the selection in the courseware
            // fragment.
            openCoursewareItem(list,0);
            if (courseWareFragment !=null){
                courseWareFragment.clearSelection(0);
            }
        }
    }

    /**
     * 打开 课件 item
     * @param list 资源列表
     * @param index 资源序号（从0开始）
     * */
    private void openCoursewareItem(List<CourseLessonDetailResult.CoursewareListBean> list,int index){
        // Resource types 1 and 2 open as picture books, 3 and 4 as video, 5 as an image and 6 as a
        // document; any other type changes nothing.
        int resourceType = list.get(index).getResourceType();
        String resourceName = list.get(index).getResourceName();
        String filePath = list.get(index).getFile().getUrl();
        switch (resourceType){
            case 1:
            case 2:
                openPictureBook(index,resourceName,IN_COURSE_WARE);
                break;
            case 3:
            case 4:
                String title = list.get(index).getContentTitle();
                String cover = list.get(index).getResourceCover();
                openVideo(filePath,title,cover,IN_COURSE_WARE);
                break;
            case 5:
                openImage(filePath,resourceName,IN_COURSE_WARE);
                break;
            case 6:
                String url = list.get(index).getFile().getUrl();
                String extension = list.get(index).getFile().getExtension().toLowerCase();
                int interactiveType = list.get(index).getStatus();
                // A type-6 file opens unless it is a PPT file whose status is 0 or 2; that
                // combination only shows the unsupported-resource toast.
                if (!DocumentFileUtils.isPptFile(url) || (interactiveType !=0 && interactiveType !=2)){
                    openPPT(url,resourceName,IN_COURSE_WARE);
                }else {
                    ToastUtils.showShort(getString(R.string.course_unsuport_resource_toast2));
                }
                break;
        }
    }

    /**
     * 跳转到 webViewForPictureBookActivity 页面
     * */
    public void jumpToWebViewForPictureBookActivity(){

        // Reads the list that the last openPictureBook used, so itemIndex and sourceType must come
        // from that same call.
        final List<CourseLessonDetailResult.CoursewareListBean> data;
        if (sourceType == IN_COURSE_WARE){
            data=lessonDetail.getCoursewareResourceList();
        }else {
            data=lessonDetail.getResourceList();
        }
        CourseLessonDetailResult.CoursewareListBean.TemplateInfoBean templateInfo = data.get(this.itemIndex).getTemplateInfo();
        String params = "";
        String resPath = "";
        String isMshb= "";
        int type = data.get(this.itemIndex).getResourceType();
        // Only type 2 with a template file URL uses the template: params becomes "resPath=" plus
        // the item's own file URL, resPath becomes the template file URL and isMshb the template
        // video URL; otherwise resPath is just the item's file URL.
        if (type==2 && templateInfo !=null && templateInfo.getFile() !=null && !TextUtils.isEmpty(templateInfo.getFile().getUrl())){
            params +="resPath=";
            params +=data.get(this.itemIndex).getFile().getUrl();
            isMshb = templateInfo.getVideo().getUrl();
            resPath = templateInfo.getFile().getUrl();
        }else {
            resPath = data.get(this.itemIndex).getFile().getUrl();
        }

        String auth = UserManager.getUserInfo().getAuth();
        String teacherName = UserManager.getUserInfo().getName();
        String teacherPhone = UserManager.getUserInfo().getPhoneNo();
        String sex = UserManager.getUserInfo().getSex()+"";
        String teacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();
        String courseId = this.courseId;
        String lessonId = this.lessonId;
        String coursePlanTeachResourceLevelID = lessonDetail.getLevelId();
        String resourceID = data.get(this.itemIndex).getResourceId();
        // User, course, lesson, level and resource data go into one PictureBookBean, which
        // WebViewForPictureBookActivity receives.
        PictureBookBean bean = new PictureBookBean(params,resPath,auth,teacherName,teacherPhone,sex
                ,teacherId,courseId,lessonId,coursePlanTeachResourceLevelID,resourceID,type,"",isMshb,1);
        WebViewForPictureBookActivity.start(this,bean);
    }

    /**
     * 查找到 资源容器 fragment
     * */
    private void findResourceLoadFragment() {
        // The document viewer is a fragment declared in the layout, looked up by id rather than
        // created here.
        resourceLoadFragment = (CourseResourceLoadFragment) getSupportFragmentManager().findFragmentById(R.id.courseResourceFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        // Once the remark dialog has been created, every activity result goes to it and super is
        // not called.
        if (remarkDialog !=null){
            remarkDialog.handleFileChooseResult(requestCode, resultCode, data);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen instead of finishing: a video hands this to the
        // player's own back button, anything else toggles back to portrait.
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE){//全屏模式
            if (mode == MODE_VIDEO && mCourseCenterVideoPlayer !=null){
                mCourseCenterVideoPlayer.backButton.performClick();
            }else {
                setCourseResourceFullScreen();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        //释放所有
        try {
            // Releases every Jzvd player, and a failure here does not stop the rest of the
            // cleanup.
            Jzvd.releaseAllVideos();
        }catch (Exception e){
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        // Clearing the handler stops a pending mask hide from running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (remarkDialog !=null){
            remarkDialog.destroyWebView();
        }
        super.onDestroy();
    }

    /**
     * 刷新习题列表
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseHomeworkListEvent(RefreshCourseHomeworkListEvent event){
        // The event flag chooses between a full reload inside the homework fragment and handing it
        // the current lessonDetail again.
        if (event==null)return;
        if (event.isOnRefreshHomeworkList()){
            if (homeworkFragment !=null){
                homeworkFragment.refresh();
            }

        }else {
            refreshHomework();
        }
    }

    @OnClick({R2.id.ln_remark,R2.id.ln_previous_lesson,R2.id.ln_next_lesson,
            R2.id.iv_full_screen,R2.id.iv_play_pictureBook,R2.id.iv_exit_full_screen,
            R2.id.iv_show_resource_list })
    public void onViewClicked(View view) {
        // A fast repeated tap on any of these views is ignored.
        if (ClickUtils.isFastClick(view))return;//防重复点击
        int viewId = view.getId();
        if (viewId == R.id.ln_remark){//备注
            showRemarkDialog(true);
        }else if (viewId == R.id.ln_previous_lesson){//上一课节
            switchLesson(false);
        }else if (viewId == R.id.ln_next_lesson){//下一课节
            switchLesson(true);
        }else if (viewId == R.id.iv_full_screen){//切换全屏模式
            // In picture-book mode the full-screen button opens the picture-book page rather than
            // rotating the screen.
            if (mode == MODE_PICTURE_BOOK){
                jumpToWebViewForPictureBookActivity();
                return;
            }
            setCourseResourceFullScreen();
        }else if (viewId == R.id.iv_play_pictureBook){//进入绘本
            jumpToWebViewForPictureBookActivity();
        }else if (viewId == R.id.iv_exit_full_screen){//退出全屏
            setCourseResourceFullScreen();
        }else if (viewId == R.id.iv_show_resource_list){//展示 资源列表 popup
            showFullScreenResourceListPopup();
        }
    }

    /**
     * 显示课节备注
     * */
    private void showRemarkDialog(boolean isEnter){
        int orientation = getResources().getConfiguration().orientation;
        // The dialog is created once and loadInitialUrl runs only then; later calls just show the
        // existing dialog, on the side that fits the current orientation.
        if (remarkDialog ==null){
            remarkDialog = new CourseRemarkDialog(this);
            if (isEnter){
                remarkDialog.showSideDialog(orientation == ORIENTATION_LANDSCAPE);
            }

            remarkDialog.loadInitialUrl();
        }else {
            if (isEnter){
                remarkDialog.showSideDialog(orientation == ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Releases every Jzvd player whenever another kind of resource takes over the player area.
     */
    private void releaseVideo(){
        if (mCourseCenterVideoPlayer !=null){
            try {
                Jzvd.releaseAllVideos();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /*展示 照片*/
    public void openImage(String filePath,String resourceName,int mode){
        // The caller's list marker goes to sourceType, while mode records that an image is shown.
        this.sourceType = mode;
        this.mode = MODE_IMAGE;

        // The video is stopped and the document fragment hidden before the PhotoView takes over
        // the area.
        releaseVideo();
        if (resourceLoadFragment != null) {
            FragmentUtils.hide(resourceLoadFragment);
        }

        mIvFullScreen.setVisibility(View.VISIBLE);
        mCourseCenterVideoPlayer.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.VISIBLE);

        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.GONE);
        // The path goes through ImageUrlUtils.toCdnUrl before loading, with the default horizontal
        // image as the fallback resource.
        ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(this, ImageUrlUtils.toCdnUrl(filePath), mPhotoView,R.mipmap.bg_default_image_horizontal);

        this.resourceName = resourceName;//设置资源名称，用于在上方展示
        showMaskView();
    }

    /**
     * 展示 文档 资源
     * */
    public void openPPT(String filePath,String resourceName,int mode){
        // mode and sourceType are set and the video released even when the document fragment is
        // null; the views and the name only change when it exists.
        this.sourceType = mode;
        this.mode = MODE_EXCEL;

        releaseVideo();
        if (resourceLoadFragment !=null) {
            FragmentUtils.show(resourceLoadFragment);

            mPhotoView.setVisibility(View.GONE);
            mIvPlayPictureBook.setVisibility(View.GONE);
            mCourseCenterVideoPlayer.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mTvPlayEmptyTip.setVisibility(View.GONE);

            resourceLoadFragment.openResource(filePath);
            this.resourceName = resourceName;
            showMaskView();
        }
    }

    /*展示 绘本*/
    public void openPictureBook(int itemIndex, String resourceName, int mode){
        // The list is chosen by sourceType, so itemIndex must be an index into that tab's list; an
        // empty list returns after only sourceType has changed.
        this.sourceType = mode;
        List<CourseLessonDetailResult.CoursewareListBean> courseWareBeans;
        if (sourceType==IN_COURSE_WARE){
            courseWareBeans = lessonDetail.getCoursewareResourceList();
        }else {
            courseWareBeans = lessonDetail.getResourceList();
        }

        if (courseWareBeans == null || courseWareBeans.size() == 0)return;

        String coverUrl = courseWareBeans.get(itemIndex).getResourceCover();
        coverUrl = ImageUrlUtils.toCdnUrl(coverUrl);

        // openImage shows the cover and sets mode to MODE_IMAGE; the lines after it then switch
        // mode to MODE_PICTURE_BOOK and show the play button, so that order has to stay.
        openImage(coverUrl,resourceName,mode);

        this.itemIndex = itemIndex;
        mIvPlayPictureBook.setVisibility(View.VISIBLE);
        this.mode = MODE_PICTURE_BOOK;
        this.resourceName = resourceName;
        showMaskView();
    }

    /**
     * Full-screen button and masks are hidden for video; hideMaskViewDelayed(0) also cancels any
     * pending timed hide.
     */
    public void openVideo(String filePath, String title,String resourceCover,int mode){
        this.sourceType = mode;
        this.mode = MODE_VIDEO;
        mIvFullScreen.setVisibility(View.GONE);
        FragmentUtils.hide(resourceLoadFragment);
        mCourseCenterVideoPlayer.setVisibility(View.VISIBLE);
        mPhotoView.setVisibility(View.GONE);
        mIvPlayPictureBook.setVisibility(View.GONE);
        mTvPlayEmptyTip.setVisibility(View.GONE);
        hideMaskViewDelayed(0);

        playVideo(ImageUrlUtils.toCdnUrl(filePath),title,resourceCover);
    }

    private void playVideo(String url, String title,String cover) {
        // The data source carries a referer header and the title, and the player is set up with 1
        // in landscape or 0 in portrait as its screen argument.
        JZDataSource dataSource = new JZDataSource(url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("referer", "https://video.example");
        dataSource.headerMap = headers;
        dataSource.title = title;
        mCourseCenterVideoPlayer.setUp(dataSource, !ScreenUtils.isPortrait() ? 1 : 0);
        ImageLoaderManager.getInstance().loadUrl(this,ImageUrlUtils.toCdnUrl(cover),mCourseCenterVideoPlayer.posterImageView);
    }

    /**
     * 切换全屏模式
     * */
    public void setCourseResourceFullScreen(){
        // Toggles by the current orientation: landscape goes back to portrait with the toolbar,
        // the bottom tabs and a 220 dp top container; portrait goes to landscape full screen with
        // the top container at MATCH_PARENT.
        boolean isLandscape = false;
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mCommonToolbar.setVisibility(View.VISIBLE);
            mLnBottomContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlTopContainer.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(220.0F);
            mFlTopContainer.setLayoutParams(layoutParams);

            isLandscape = true;
            mIvExitFullScreen.setVisibility(View.GONE);
            mIvShowFullScreenResource.setVisibility(View.GONE);
        }else if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mCommonToolbar.setVisibility(View.GONE);
            mLnBottomContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlTopContainer.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mFlTopContainer.setLayoutParams(layoutParams);

            mIvExitFullScreen.setVisibility(View.VISIBLE);
            mIvShowFullScreenResource.setVisibility(View.VISIBLE);
        }

        // The flag passed to resizeTbsView is true only when the screen was landscape before this
        // call.
        resourceLoadFragment.resizeTbsView(isLandscape);
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * popup，展示全屏模式下的 资源列表
     * */
    public void showFullScreenResourceListPopup(){
        // The popup lists the same list the current resource came from, so a picked index matches
        // both the fragment selection and openCoursewareItem.
        hideMaskViewDelayed(0);
        final FullScreenResourceListPopup resourceListPopup = new FullScreenResourceListPopup(this);
        final List<CourseLessonDetailResult.CoursewareListBean> resourceList = getCurrentResourceList();
        resourceListPopup.showWithCourseWares(mIvShowFullScreenResource,resourceList);
        resourceListPopup.setOnResourceClickListener(new FullScreenResourceListPopup.OnResourceClickListener() {
            @Override
            public void onItemClick(int itemIndex) {
                // The player can read the flag through isNeedAddWaterMarkToVideo while the item
                // opens; it is set back to true right after, in the same call.
                addWaterMark = false;
                refreshCurrentFragment(itemIndex);
                openCoursewareItem(resourceList,itemIndex);
                resourceListPopup.refresh();
                resourceListPopup.dismiss();
                addWaterMark = true;
            }
        });
    }

    /**
     * 刷新当前 在展示的 fragment
     * */
    private void refreshCurrentFragment(int itemIndex){
        // Moves the selection in whichever tab fed the player; if sourceType matches none of the
        // IN_ values, nothing changes.
        switch (sourceType){
            case IN_COURSE_WARE:
                if (courseWareFragment !=null){
                    courseWareFragment.clearSelection(itemIndex);
                }
                break;
            case IN_LESSON_MATERIAL:
                if (lessonMaterialsFragment !=null){
                    lessonMaterialsFragment.clearSelection(itemIndex);
                }
                break;
            case IN_DATABASE:
                if (dataBaseFragment !=null) {
                    dataBaseFragment.clearSelection(itemIndex);
                }
                break;
        }
    }

    /**
     * 获取当前正在展示的列表
     * */
    private List<CourseLessonDetailResult.CoursewareListBean> getCurrentResourceList(){
        // Starts as an empty list, which is returned when sourceType matches no IN_ value.
        List<CourseLessonDetailResult.CoursewareListBean> list = new ArrayList<>();
        switch (sourceType){
            case IN_COURSE_WARE:
                list = courseWareFragment.getCourseWares();
                break;
            case IN_LESSON_MATERIAL:
                list = lessonMaterialsFragment.getResourceList();
                break;
            case IN_DATABASE:
                list = dataBaseFragment.getResourceList();
                break;
        }
        return list;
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
     * Read from outside this class; it is false only during the popup's item click.
     */
    public boolean isNeedAddWaterMarkToVideo() {
        return addWaterMark;
    }
}
