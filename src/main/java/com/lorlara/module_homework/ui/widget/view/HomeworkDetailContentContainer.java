/*
 * Displays a homework's details from the HomeworkDetailResult passed to setData: title, teacher,
 * deadline, optional text and audio, and a list of attached resources. bindData copies the
 * result's fields into the views, refills resourceList and builds a fresh adapter on each call. A
 * tap on a list item is dispatched by resource type to a viewer activity, a web page, a music
 * player page or an external study app. A tap on the submit child opens the homework writing
 * screen. setData must run before the public query methods, since they read the stored result or
 * the resource list.
 */
package com.lorlara.module_homework.ui.widget.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.bean.WatchVideoBean;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.ResourcePopup;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.answer.AnswerRenderer;
import com.lorlara.module_homework.bean.MusicPlayerBean;
import com.lorlara.module_homework.ui.activity.HomeworkWriteActivity;
import com.lorlara.module_homework.ui.adapter.HomeworkContentResourceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeworkDetailContentContainer extends FrameLayout {

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place on each bind, and
     * onResourceClick and getFirstUnFinishResourceTop index into it by adapter position.
     */
    private List<HomeworkResourceBean> resourceList = new ArrayList<>();
    private RecyclerView resourceRecycler;
    private HomeworkContentResourceAdapter resourceAdapter;

    private TextView titleView;
    private TextView deadlineView;
    private TextView sourceView;
    private TextView contentView;
    private AudioPlayView audioPlayView;

    private HomeworkDetailResult homeworkResult;

    private String studentId;
    private boolean needRefresh = false; // 是否需要在返回之后进行刷新页面
    // 资源位置缓存
    private Map<Integer, Integer> childTopCache = new HashMap<>();
    // 资源提示窗口
    private ResourcePopup popup;


    public HomeworkDetailContentContainer(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeworkDetailContentContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_homework_title);
        deadlineView = view.findViewById(R.id.tv_homework_deadline);
        sourceView = view.findViewById(R.id.tv_homework_source);
        contentView = view.findViewById(R.id.tv_homework_content);
        resourceRecycler = view.findViewById(R.id.rv_resource);
        audioPlayView = view.findViewById(R.id.audioPlayView);
    }

    private void initView() {

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.homework_include_homework_detail_content, null);

        addView(view);

        bindViews(view);
    }


    //检查是否有未完成的资源
    private boolean hasIncompleteResource() {

        // Only the study-resource list is checked, not resourceList. A null or empty list returns
        // false, and the first item with completeStatus 0 ends the scan with true.
        List<HomeworkResourceBean> selectedResources = homeworkResult.getStudyResource();

        if (selectedResources == null || selectedResources.size() == 0) {
            return false;
        }

        for (int i = 0; i < selectedResources.size(); i++) {
            int completeStatus = selectedResources.get(i).getResourceDetail().getCompleteStatus();
            if (completeStatus == 0) {
                return true;
            }
        }

        return false;
    }


    public void setData(HomeworkDetailResult result) {
        homeworkResult = result;

        AnswerRenderer answerRenderer = new AnswerRenderer(homeworkResult);

        bindData();
    }

    private void bindData() {

        // bindData expects student info, teacher info and the resource list in the result to be
        // non-null; a missing one throws.
        studentId = homeworkResult.getStudentInfo().getStudentId();
        titleView.setText(homeworkResult.getTitle());
        // The source line joins the localized label, a full-width colon, the teacher's name and a
        // localized teacher suffix.
        sourceView.setText(getContext().getString(R.string.homework_sourse_text) + "：" +
                homeworkResult.getTeacherInfo().getName() + getContext().getString(R.string.teacher_text));

        //getDeadline() == 0 表示无需设置时间
        String deadLineTime = homeworkResult.getDeadline()
                == 0 ? getContext().getString(R.string.homework_unneed_time)
                :
                TimeUtils.formatDateWeekTimeIso(homeworkResult.getDeadline());
        deadlineView.setText(getContext().getString(R.string.homework_deadline_text) + "：" + deadLineTime);

        //没有内容则隐藏
        if (TextUtils.isEmpty(homeworkResult.getContent())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(homeworkResult.getContent());
        }


        //没有语音则隐藏
        if (TextUtils.isEmpty(homeworkResult.getAudio())) {
            audioPlayView.setVisibility(GONE);
        } else {
            audioPlayView.setVisibility(VISIBLE);
            // The audio path is converted to a CDN address, and apply() is called only after the
            // url and duration are set.
            audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(homeworkResult.getAudio()));
            audioPlayView.setSecond(homeworkResult.getAudioDuration());
            audioPlayView.apply();

        }

        // The list is refilled in place, so the same instance is handed to the new adapter; an
        // empty list hides the recycler.
        resourceList.clear();
        resourceList.addAll(homeworkResult.getResourceList());
        initAdapter();
        resourceRecycler.setVisibility(resourceList.size() > 0 ? VISIBLE : GONE);
    }

    private void initAdapter() {
        // A new adapter and layout manager are created on every bind, and both listeners are
        // registered again on the new adapter.
        resourceAdapter = new HomeworkContentResourceAdapter(resourceList, homeworkResult);
        resourceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        resourceRecycler.setAdapter(resourceAdapter);

        resourceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Fast repeated taps, as judged by ClickUtils for that view, are dropped for both
                // child clicks and item clicks.
                if (!ClickUtils.isFastClick(view))
                    onSubmitClicked(view, position);
            }
        });
        resourceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!ClickUtils.isFastClick(view))
                    onResourceClick(position);
            }
        });
    }

    /**
     * Only resourceStatus 1 counts as valid, and a null resource is also reported as valid.
     */
    private boolean isResourceValid(HomeworkResourceBean resource) {
        if (resource == null) {
            return true;
        }
        if (resource.getResourceStatus() == 1) {
            return true;
        } else {
            return false;
        }
    }


    private void openDocPreview(HomeworkResourceBean resource) {
        String url = resource.getResourceUrl();
        String title = resource.getResourceName();

        //拼装文件名称（标题 + 后缀）
        if (resource.getSource() == 2) {
            String suffix = FileUtils.getFileExtension(url);
            title = title + "." + suffix;
        }

        DocPreviewBean bean = new DocPreviewBean();
        bean.setFileUrl(url);
        bean.setShowFileName(true);
        bean.setFileName(title);
        // Download is allowed for every source except 2, where it depends on allowStudentDownload
        // being 1. openImageGallery and openVideo use the same rule.
        bean.setCanDownload(resource.getSource() == 2 ? (resource.getResourceDetail().getAllowStudentDownload() == 1) : true);

        DocPreviewActivity.start(getContext(), bean);
    }

    private void openStudyResource(HomeworkResourceBean resource) {
        // Item taps reach openStudyApp with showAlert false, so the block-click analytics event is
        // tracked.
        openStudyApp(false, resource);
    }

    private void openImageGallery(HomeworkResourceBean resource) {

        List<String> images = new ArrayList<>();
        LinkedHashMap<String, Boolean> imageMap = new LinkedHashMap<>();

        //遍历全部图片资源，组装图片地址及是否可下载
        List<HomeworkResourceBean> cloneAllImages = homeworkResult.getAllImageList();
        for (int i = 0; i < cloneAllImages.size(); i++) {
            HomeworkResourceBean clone = cloneAllImages.get(i);
            String url = clone.getResourceUrl();
            images.add(url);

            //source为2的资源需要根据allowStudentDownload判断是否可下载，其余均可下载
            boolean canDownload = clone.getSource() == 2
                    ? (clone.getResourceDetail().getAllowStudentDownload() == 1) : true;

            imageMap.put(url, canDownload);
        }

        WatchBigImageBean imageBean = new WatchBigImageBean();
        // The tapped image's url marks where the viewer starts, and the whole bean is passed to
        // the activity as a JSON string.
        imageBean.setCurrentUrl(resource.getResourceUrl());
        imageBean.setImageMap(imageMap);

        WatchBigImageActivity.startWithWatchBigImageBean(getContext(), GsonUtils.toJson(imageBean));
    }

    private void openWebResource(HomeworkResourceBean resource) {
        WebViewActivity.start(getContext(), resource.getResourceUrl());
    }

    private void openMusicResource(HomeworkResourceBean clickedResource) {
        List<MusicPlayerBean> musicUrls = new ArrayList<>();

        //遍历获取正确的音乐列表
        List<HomeworkResourceBean> musics = homeworkResult.getStudyMusicResource();
        for (int i = 0; i < musics.size(); i++) {
            MusicPlayerBean musicPlayerBean = new MusicPlayerBean();
            HomeworkResourceBean studyMusicResourceItem = musics.get(i);

            // Only entries whose resourceId equals the tapped one get isCurrentMusic 1, so each
            // entry's resourceId must be non-null.
            boolean isCurrent = studyMusicResourceItem.getResourceId().equals(clickedResource.getResourceId());
            musicPlayerBean.setIsCurrentMusic(isCurrent ? 1 : 0);
            //转义资源名称
            String name = studyMusicResourceItem.getResourceName();
            name = UrlUtils.escapeQuotes(name);
            musicPlayerBean.setName(name);

            //source为1时直接使用资源地址，否则使用openUrl
            if (studyMusicResourceItem.getSource() == 1) {
                musicPlayerBean.setSrc(studyMusicResourceItem.getResourceUrl());
            } else {
                String openUrl = studyMusicResourceItem.getResourceDetail().getOpenUrl();
                musicPlayerBean.setSrc(openUrl);
            }

            musicPlayerBean.setId(studyMusicResourceItem.getResourceId());
            musicUrls.add(musicPlayerBean);
        }

        //序列化音乐列表并保存到缓存
        String key = "HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC";
        String musicListValue = GsonUtils.toJson(musicUrls);
        // The music list is not put into the intent. It is stored in preferences under a fixed key
        // before the player page opens with the big-image view and right button turned off.
        SPUtils.getInstance().put(key, musicListValue);


        //打开web浏览器
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setCanSeeBigImage(false);
        webViewBean.setShowRightButton(false);
        webViewBean.setUrl(WebUrls.getMusicPlayerUrl());

        WebViewActivity.start(getContext(), webViewBean);
    }


    private void onSubmitClicked(View v, int pos) {
        if (v.getId() == R.id.tv_submit) {
            // Only the submit child reacts, and the position is ignored. The last flag is true
            // whenever the homework status is not 1, and the screen starts from the top activity.
            HomeworkWriteActivity.start(ActivityUtils.getTopActivity(), homeworkResult,
                    studentId, homeworkResult.getStatus() != 1);
        }
    }


    /**
     * 第一个资源位的资源无效，显示toast，拒绝操作
     */
    public boolean hasInvalidFirstResource() {
        // Only the first study resource is checked. When it is invalid, a toast is shown as a side
        // effect and true is returned; a null or empty list returns false.
        boolean hasInvalidFirstResource = false;
        List<HomeworkResourceBean> studyResource = homeworkResult.getStudyResource();
        if (studyResource != null && studyResource.size() > 0 &&
                !isResourceValid(studyResource.get(0))
        ) {
            hasInvalidFirstResource = true;
            ToastUtils.showShort(getContext().getString(R.string.homework_invalid_resource));
        }

        return hasInvalidFirstResource;
    }

    //资源的点击事件
    private void onResourceClick(int position) {
        HomeworkResourceBean resource = resourceList.get(position);

        // Types 1 and 2 both go to the study app, and any type not listed here is ignored without
        // feedback.
        int resourceType = resource.getResourceType();
        switch (resourceType) {
            case 101://跳转Exam相关模块
                openExamResource(resource);
                break;
            case 1://跳转学习资源
            case 2://跳转课件
                openStudyResource(resource);
                break;

            case 3: //跳转浏览视频
                openVideo(resource);
                break;
            case 4://跳转音乐
                openMusicResource(resource);
                break;
            case 5://跳转浏览图片
                openImageGallery(resource);
                break;
            case 6://跳转文档浏览
                openDocPreview(resource);
                break;
            case 100://跳转web
                openWebResource(resource);
                break;

        }
    }

    private void openVideo(HomeworkResourceBean resource) {
        // Uses the same download rule as documents and images: source 2 depends on
        // allowStudentDownload, and all other sources may always download.
        boolean canDownload = resource.getSource() == 2 ? (resource.getResourceDetail().getAllowStudentDownload() == 1) : true;

        WatchVideoBean videoBean = new WatchVideoBean();
        videoBean.setCanDownload(canDownload);
        videoBean.setCoverUrl(resource.getResourceCover());
        videoBean.setVideoUrl(resource.getResourceUrl());

        WatchVideoActivity.start(getContext(), videoBean);
    }


    /**
     * 获取第一个待完成的资源的Top位置，加载完成才能获取到位置
     */
    public int getFirstUnFinishResourceTop() {
        int top = 0;
        for (int i = 0; i < resourceList.size(); i++) {
            HomeworkResourceBean resourceBean = resourceList.get(i);
            String resourceUid = resourceBean.getResourceId();
            int resourceType = resourceBean.getResourceType();
            int assignmentType = resourceBean.getResourceDetail().getResourceSubtype();
            int status = resourceBean.getResourceDetail().getCompleteStatus();

            //找到第一个待完成且有效的资源
            if (status != 0 || resourceBean.getResourceStatus() != 1 ||
                    !(
                            (resourceType == 1 && assignmentType == 2) ||
                                    resourceType == 2
                    )
            ) {
                continue;
            }

            // getChildAt takes the list index as the child index. When it returns null, the scan
            // moves on to the next qualifying resource.
            View child = resourceRecycler.getChildAt(i);
            if (child != null) {
                if (childTopCache.containsKey(i)) {
                    // After the first measurement of a row, its value comes from the cache, which
                    // stores the absolute value. Later calls reuse it even if the row has moved.
                    top = childTopCache.get(i);
                } else {
                    //向上偏移170dp
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    // For example, a row at screen y 900 with 170dp equal to 510px gives top 390.
                    top = location[1] - SizeUtils.dp2px(170.0F);
                    childTopCache.put(i, Math.abs(top));
                }

                // The hint popup is shown on the first qualifying row that has a child view, and
                // the loop stops there.
                showResourcePopup(child);
                break;
            }
        }

        // A negative top occurs only on a fresh measurement of a row less than 170dp below the
        // screen top. It falls back to the first child's position with the same offset. The result
        // is returned as an absolute value, and it is 0 when nothing qualifies.
        if (top < 0 && resourceList.size() > 0) {
            top = 0;
            View firstChild = resourceRecycler.getChildAt(top);
            int[] location = new int[2];
            firstChild.getLocationOnScreen(location);
            top = location[1] - SizeUtils.dp2px(170.0F);
        }
        return Math.abs(top);
    }

    //在资源项上显示提示弹窗
    private void showResourcePopup(View v) {
        // The field keeps the popup so that onDetachedFromWindow can dismiss it.
        popup = new ResourcePopup();
        popup.show(v);
    }

    public boolean hasExerciseResource() {
        // Unlike hasIncompleteResource, there is no null check here, so the study-resource list
        // must be non-null. Completion status is not considered.
        List<HomeworkResourceBean> selectedResources = homeworkResult.getStudyResource();

        for (int i = 0; i < selectedResources.size(); i++) {
            HomeworkResourceBean resourceBeanItem = selectedResources.get(i);
            int resourceTypeItem = resourceBeanItem.getResourceType();
            int resourceSubtypeItem = resourceBeanItem.getResourceDetail().getResourceSubtype();

            if (
                    (resourceTypeItem == 1 && resourceSubtypeItem == 2) ||
                            resourceTypeItem == 2
            ) {
                return true;
            }


        }

        return false;
    }


    /**
     * 是否需要对作业详情页的数据进行刷新
     */
    public boolean isNeedRefresh() {
        // Set to true by openStudyApp and changed otherwise only through setNeedRefresh.
        return needRefresh;
    }

    /**
     * 跳转至学习APP
     *
     * @param showAlert 为true时上报按钮点击事件，否则上报资源块点击事件
     */
    public void openStudyApp(boolean showAlert, HomeworkResourceBean resource) {

        // The checks run in order: app installed, resource valid, then analytics. Failing either
        // of the first two shows a toast and returns before needRefresh is changed.
        if (!AppUtils.isAppInstalled("com.lorlara.study")) {
            ToastUtils.showShort("未安装探索乐学园APP");
            return;
        }

        HomeworkResourceBean.ResourceDetailBean resourceDetail = resource.getResourceDetail();

        if (!isResourceValid(resource)) {
            ToastUtils.showShort(getContext().getString(R.string.homework_invalid_resource));
            return;
        }

        if (showAlert) {
            AnalyticsUtils.trackEvent(getContext(), "Assignments_MSL_Btn");
        } else {
            AnalyticsUtils.trackEvent(getContext(), "Assignments_MSL_Block");
        }

        try {
            //启动学习APP的资源下载页
            needRefresh = true;

            Intent intent = new Intent();
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName("com.lorlara.study", "com.lorlara.study.mvp.ui.activity.DownloadResourceActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();

            String value = LanguageUtils.isVSchool() ? "vschool_parent" : "camps_android";
            bundle.putString("source", value);

            if (homeworkResult != null) {

                // isShowAlert is 1 when any study resource is still incomplete, and 0 otherwise.
                int isShowAlert = hasIncompleteResource() ? 1 : 0;
                bundle.putInt("isShowAlert", isShowAlert);
                // These setters fill the resource's own detail object with student, homework and
                // user phone fields, and it is then serialized as the data extra.
                resourceDetail.setStudentId(studentId);
                resourceDetail.setHomeworkId(homeworkResult.getId());
                resourceDetail.setStudentName(homeworkResult.getStudentInfo().getName());
                String me = UserManager.getUserInfo().getPhoneNo();
                String phoneCode = UserManager.getUserInfo().getPhoneCode();
                resourceDetail.setUserPhoneNumber(me);
                resourceDetail.setPhoneCode(phoneCode);
                String json = GsonUtils.toJson(resourceDetail);
                LogUtils.e("dasdasdas", resource.getResourceId() + "---");
                bundle.putString("data", json);
                intent.putExtras(bundle);

                Activity context = ActivityUtils.getTopActivity();
                // The intent starts from the current activity given by ActivityUtils.getTopActivity(). Nothing is launched
                // if that is null.
                if (context != null) context.startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception during the launch, such as the target activity not being found, is
            // caught and only printed.
            e.printStackTrace();
        }
    }

    public void openExamResource(HomeworkResourceBean resource) {
        // Resources without detail are ignored. The redirect url combines the exam id with the
        // current user's id.
        if (resource.getResourceDetail() == null) {
            return;
        }
        String examId = resource.getResourceDetail().getExamId();
        String userId = UserManager.getUserInfo().getUserId();
        String url = WebUrls.getHomeworkRedirectUrl(examId, userId);
        WebViewActivity.start(getContext(), url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps the popup from staying on screen after this view leaves the
        // window.
        if (popup != null) popup.dismiss();
    }

    public void setInContentDialog(boolean inContentDialog) {
        // Passing false changes nothing, so header views hidden by an earlier true call are not
        // shown again.
        if (inContentDialog) {
            titleView.setVisibility(GONE);
            sourceView.setVisibility(GONE);
            deadlineView.setVisibility(GONE);
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
