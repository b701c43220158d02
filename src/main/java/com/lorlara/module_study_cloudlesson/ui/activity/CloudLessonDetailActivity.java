/*
 * Shows one cloud lesson. It asks the view model for the course detail of courseId, and the detail
 * observer then fills a two-tab pager (introduction and note) plus either an embedded GSY video
 * player or a cover whose play button opens a web view. API errors swap the content for an error
 * layout, whose retry button fetches the detail again. The isWebSource, prepared and paused flags
 * come from the detail, the player callbacks and onPause/onResume, and together they steer back
 * presses, lifecycle handling and study reporting. Event code 1007 on the event bus triggers a
 * refetch, so the whole binding path can run more than once.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.DeviceUtils;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.VideoOrientationHelper;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.viewpager.MainPagerAdapter;
import com.lorlara.module_study_cloudlesson.bean.CloudLessonDetailBean;
import com.lorlara.module_study_cloudlesson.bean.TypeListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonDetailActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.fragment.CloudWriteNoteFragment;
import com.lorlara.module_study_cloudlesson.ui.fragment.CourseIntroductionFragment;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/study_cloudlesson/CloudLessonDetailActivity")
public final class CloudLessonDetailActivity extends BaseVMActivity<CloudlessonDetailActivityBinding, CloudLessonDetailVM> {

    /**
     * Filled from the "courseId" Intent extra by the ARouter injector and left as "" when that
     * extra is absent. It is used for every detail fetch and for the write-note screen.
     */
    @Autowired(name = "courseId")
    public String courseId = "";
    /**
     * Boolean extra that defaults to false and is forwarded to the introduction fragment along
     * with the course info.
     */
    @Autowired(name ="isCollectList")
    public boolean isCollectList;
    private MainPagerAdapter pagerAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private CourseIntroductionFragment introductionFragment;
    private CloudWriteNoteFragment writeNoteFragment;
    /**
     * Note id from the latest detail, passed to the write-note screen; it stays empty until a
     * detail arrives.
     */
    private String noteId = "";

    private com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder videoOptionBuilder;
    private ImageView thumbImageView;
    /**
     * Set in the player's onPrepared callback; onBackPressed only intercepts the back press once
     * this is true.
     */
    private boolean prepared;
    private VideoOrientationHelper orientationHelper;
    /**
     * Derived from the detail's source. When true, the embedded player path is used, and onPause,
     * onResume, onDestroy and onBackPressed act on the player.
     */
    private boolean isWebSource;
    /**
     * Follows onPause/onResume only while isWebSource holds, and is read by onBackPressed.
     */
    private boolean paused;
    /**
     * Name from the latest detail, used as the video title and in the study log messages.
     */
    private String courseName = "";

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        // Runs on every successful fetch, including retries and refetches from event 1007, and
        // unhides the views that the error observer hid.
        getMVM().getDetail().observe(this,bean -> {
            getMBinding().errorLayout.setVisibility(View.GONE);
            getMBinding().appBarLayout.setVisibility(View.VISIBLE);
            getMBinding().viewPager.setVisibility(View.VISIBLE);
            // Index 1 is the note tab, matching the fragment order in initView, so the button
            // shows only if the pager already sits on that tab.
            getMBinding().writeNoteButton.setVisibility(getMBinding().viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            // source 1 opens in a web view, every other source plays in the embedded player
            isWebSource = bean.getSource() != 1;
            courseName = bean.getName();
            noteId = bean.getNoteInfo().getNoteId();
            // isWebSource, courseName and noteId are assigned before these calls because
            // bindCoverAndVideo, setupVideoPlayer and recordLessonEntry read them.
            bindCourseDetail(bean);
            bindNoteFragment(bean.getNoteInfo().getNote(),bean.getNoteInfo().getNoteId());
            bindCoverAndVideo(bean);
            recordLessonEntry();
        });
        getMVM().getException().observe(this, apiException -> {
            // Any API error hides the content and shows the error layout; a later successful fetch
            // unhides these views in the detail observer.
            getMBinding().appBarLayout.setVisibility(View.GONE);
            getMBinding().viewPager.setVisibility(View.GONE);
            getMBinding().writeNoteButton.setVisibility(View.GONE);
            getMBinding().errorLayout.setVisibility(View.VISIBLE);
            // Codes -1100 and -1110 each get their own image and message with no retry button; any
            // other code shows the network-error state with retry.
            switch (apiException.getCode()) {
                case -1100:
                    showErrorState(com.lorlara.module_study_cloudlesson.R.mipmap.ic_cloud_lesson_detail_delete,
                            com.lorlara.module_study_cloudlesson.R.string.cloud_lesson_detail_delete_context,
                            false);
                    break;
                case -1110:
                    showErrorState(com.lorlara.module_study_cloudlesson.R.mipmap.ic_cloud_lesson_detail_denied,
                            com.lorlara.module_study_cloudlesson.R.string.cloud_lesson_detail_denied_error,
                            false);
                    break;
                default:
                    showErrorState(com.lorlara.module_study_cloudlesson.R.mipmap.ic_cloud_lesson_detail_network_error,
                            com.lorlara.module_study_cloudlesson.R.string.cloud_lesson_detail_network_error,
                            true);
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.lorlara.module_study_cloudlesson.R.layout.cloudlesson_detail_activity;
    }

    /**
     * Pixels left in contentLayout below the app bar; for example, heights of 1600 and 600 give
     * 1000. Both heights are 0 before layout, so the result is then 0.
     */
    public final int getMarginComplexUnitPX() {
        return getMBinding().contentLayout.getHeight() - getMBinding().appBarLayout.getHeight();
    }

    @Override
    public void initListeners() {
        // Retries with the same courseId, and the outcome comes back through the two observers in
        // addCommonObservers.
        getMBinding().retryButton.setOnClickListener(view -> getMVM().fetchCourseDetail(courseId));
        getMBinding().backButton.setOnClickListener(view -> finish());
        // Opens the write-note screen with the note id from the latest detail, which is empty
        // before one loads, and the course id.
        getMBinding().writeNoteButton.setOnClickListener(view -> {
           Bundle bundle = new Bundle();
           bundle.putString("noteId",noteId);
           bundle.putString("courseId",courseId);
            Router.navigateWithBundle("/study_cloudlesson/WriteNoteActivity",bundle);
        });
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setTitle(getString(com.lorlara.module_study_cloudlesson.R.string.cloud_lesson_detail_title));
        getMRootBinding().titleBar.setRootBackground(ContextCompat.getColor(this, com.lorlara.module_study_cloudlesson.R.color.white));
        getMRootBinding().titleBar.setBottomDividerVisible(true);
    }

    @Override
    public void initVMData() {
        getMVM().fetchCourseDetail(courseId);
        // Posts event code 1003 right after requesting the detail; the fetch result arrives later
        // through the observers.
        EventBusHelper.post(new EventMessage<>(1003));
    }

    @Override
    public void initView() {
        // Titles and fragments share one order: index 0 is the introduction and index 1 is the
        // note tab that the write-note button depends on.
        final List<String> titles = kotlin.collections.CollectionsKt.mutableListOf(new String[]{
                getString(com.lorlara.module_study_cloudlesson.R.string.cloud_lesson_detail_course_introduction),
                getString(com.lorlara.module_study_cloudlesson.R.string.cloud_note_write_note)});
        introductionFragment = CourseIntroductionFragment.Companion.newInstance();
        writeNoteFragment = CloudWriteNoteFragment.factory.newInstance();
        fragments.add(introductionFragment);
        fragments.add(writeNoteFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager() ,titles, fragments);
        getMBinding().viewPager.setAdapter(pagerAdapter);
        getMBinding().tabLayout.setViewPager(getMBinding().viewPager);

        // When DeviceUtils.isTablet() holds, the media area gets a fixed height of j(384f) in place of the
        // layout's value.
        if (DeviceUtils.isTablet()) {
            final ViewGroup.LayoutParams layoutParams = getMBinding().mediaLayout.getLayoutParams();
            layoutParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(384f);
            getMBinding().mediaLayout.setLayoutParams(layoutParams);
        }
        // Orientation following starts disabled and is only switched on in onPrepared, and only on
        // tablets.
        this.orientationHelper = new VideoOrientationHelper(this, getMBinding().videoPlayer);
        if (orientationHelper != null) {
            orientationHelper.setEnabled(false);
        }
        // Sets GSY's global player backend to the system player manager.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        getMBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The write-note button is visible only on the note tab.
                getMBinding().writeNoteButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only while embedded playback is prepared and not paused: first go back to portrait, and
        // if gsy's backFromWindowFull handles the back press (leaving fullscreen), stop there instead of closing
        // the screen.
        if (isWebSource && prepared &&!paused){
            if (orientationHelper != null) {
                orientationHelper.backToPortrait();
            }
            if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Only the embedded-player path has a player to release and a study course id to clear.
        // The leave log mirrors the entry log written in recordLessonEntry.
        super.onDestroy();
        if (isWebSource){
            getMBinding().videoPlayer.release();
            StudyTimeReporter.getInstance().setCourseId("");
            RecordLogReporter.getInstance().reportLogWithExtra("离开“"+courseName+"”课程 ",courseId,courseName);
        }
        if (orientationHelper != null) {
            orientationHelper.release();
        }
        // Pairs with registerEventBus returning true.
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isWebSource is false until a detail arrives, so pausing before then leaves the player
        // untouched.
        if (isWebSource){
            getMBinding().videoPlayer.getCurrentPlayer().onVideoPause();
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWebSource){
            getMBinding().videoPlayer.onVideoResume(false);
            paused=false;
        }
    }

    @Override
    public void receiveEvent(EventMessage<Object> event) {
        super.receiveEvent(event);
        // Event 1007 refetches the detail, which rebinds both tabs and, on the player path, builds
        // a fresh option builder and player setup.
        if (event.getCode() == 1007) {
            getMVM().fetchCourseDetail(courseId);
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    public final void setLinearEdit(boolean isEdit) {

    }

    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }

    @Override
    public boolean setSupportMaxWidthView() {
        return true;
    }

    private void setupVideoPlayerUi() {
        // Enlarge and shrink icons come from the cn.jzvd resources imported as R; the title stays
        // visible and the player's own back button is hidden.
        getMBinding().videoPlayer.setEnlargeImageRes(R.drawable.jz_enlarge);
        getMBinding().videoPlayer.setShrinkImageRes(R.drawable.jz_shrink);
        getMBinding().videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        getMBinding().videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    private void setupVideoPlayer(String videoUrl) {
        // A new builder is created on each call, and build() at the end applies these options and
        // callbacks to the binding's player.
        videoOptionBuilder = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        // Auto-full-by-size and auto-rotate are opposite toggles of DeviceUtils.isTablet(): when it holds,
        // rotation follows the system; otherwise fullscreen follows the video size.
        videoOptionBuilder.setThumbImageView(thumbImageView).setIsTouchWiget(true).setLockLand(false).setAutoFullWithSize(!DeviceUtils.isTablet()).setShowFullAnimation(false).setRotateWithSystem(true).setRotateViewAuto(DeviceUtils.isTablet()).setUrl(videoUrl).setCacheWithPlay(true).setVideoTitle(courseName).setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Enabling orientation following depends on the same DeviceUtils.isTablet() flag plus the
                // player's rotate-with-system setting.
                orientationHelper.setEnabled(DeviceUtils.isTablet() ? getMBinding().videoPlayer.isRotateWithSystem() : false);
                prepared = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoOptionBuilder != null) {
                    // Once playback completes, the player is reset.
                    getMBinding().videoPlayer.onVideoReset();
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen returns the screen to portrait and clears the player's
                // fullscreen flag.
                if (orientationHelper != null) {
                    orientationHelper.backToPortrait();
                }
                getMBinding().videoPlayer.setIfCurrentIsFullscreen(false);
            }
        }).build(getMBinding().videoPlayer);

        // 添加全屏按钮点击事件
        getMBinding().videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            // The helper resolves orientation from the click before the player opens its
            // fullscreen window.
            orientationHelper.resolveByClick();
            getMBinding().videoPlayer.startWindowFullscreen(CloudLessonDetailActivity.this, true, true);
        });
    }


    private void bindCourseDetail(CloudLessonDetailBean bean) {
        List<String> typeNames = new ArrayList<>();
       // Type names come first, then CollectionsKt.plus appends the bean's labels into a new list;
       // for example, types A and B with label x give A, B, x.
       for (TypeListBean typeListBean : bean.getTypeList()){
           typeNames.add(typeListBean.getTypeName());
       }
        // Each call checks introductionFragment, which initView creates.
        if (introductionFragment!= null){
            introductionFragment.bindCourseInfo(bean.getName(),bean.getDesc(),courseId,isCollectList);
        }
        if (introductionFragment!= null){
            introductionFragment.updateCollectState(bean.getFavoriteStatus(),bean.getFavoriteCount());
        }
        if (introductionFragment!= null){
            introductionFragment.addLabels(TypeIntrinsics.asMutableList(kotlin.collections.CollectionsKt.plus(typeNames, bean.getLabel())));
        }
    }

    private void bindNoteFragment(String note,String noteId) {
        if (writeNoteFragment != null) {
            // The note tab also receives courseId.
            writeNoteFragment.loadNote(note,noteId,courseId);
        }
    }

    private void recordLessonEntry() {
        // Only the embedded-player path sets the study course and logs entry here; the other path
        // sets the course id when the play button is tapped.
        if (isWebSource){
            StudyTimeReporter.getInstance().setCourseId(courseId);
            RecordLogReporter.getInstance().reportLogWithExtra("进入“"+courseName+"”课程",courseId,courseName);
        }
    }

    private void bindCoverAndVideo(CloudLessonDetailBean bean) {
        // On the player path, the cover is hidden and the player shown, and the cover image is
        // loaded through its CDN URL into a new FIT_XY ImageView. That ImageView becomes the
        // player's thumbnail before the player is built.
        if (isWebSource) {
            getMBinding().coverLayout.setVisibility(View.GONE);
            getMBinding().videoPlayer.setVisibility(View.VISIBLE);
            ImageView coverView = new ImageView(this);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderManager.getInstance().loadUrl(this, ImageUrlUtils.toCdnUrl(bean.getCoverUrl()), coverView);
            getMBinding().videoPlayer.setThumbImageView(coverView);
            setupVideoPlayerUi();
            // The video path is appended to a fixed base URL, while the web path below passes the
            // raw video URL to WebViewActivity.
            setupVideoPlayer("https://cdn.videohost.example/" + bean.getVideoUrl());
        } else {
            ImageLoaderManager.getInstance().loadUrl(this, ImageUrlUtils.toCdnUrl(bean.getCoverUrl()), getMBinding().coverImage);
            getMBinding().playButton.setOnClickListener(view -> {
                // The course id recorded here is the bean's own id rather than the courseId field.
                StudyTimeReporter.getInstance().setCourseId(bean.getId());
                WebViewActivity.start(getMContext(), bean.getVideoUrl(),true,bean.getId(),bean.getName());
            });
        }
    }

    /**
     * Fills the error layout that the exception observer made visible; showRetry toggles the retry
     * button, which refetches courseId.
     */
    private void showErrorState(int imageRes, int messageRes, boolean showRetry) {
        ImageLoaderManager.getInstance()
                .loadDrawable(getMContext(),
                        ContextCompat.getDrawable(this,imageRes),
                        getMBinding().errorImage);
        getMBinding().errorText.setText(getString(messageRes));
        getMBinding().retryButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);
    }

}
