/*
 * Shows a homework's text, an optional voice recording and a list of attached resources, and opens
 * a viewer when a resource is tapped. setHomework stores the detail and refreshes all three parts;
 * each refresh builds a new adapter over the shared resources list. A tap passes the tapped
 * position to onResourceClick, which reads the same list and dispatches on resourceType. The
 * viewers for video, images and documents compute whether downloading is allowed, and the music
 * player gets its playlist through SPUtils storage before its page opens.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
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

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.bean.WatchVideoBean;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_homework.bean.MusicPlayerBean;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkContentResourceAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类说明：作业内容容器
 */
public class HomeworkDetailContentContainer extends FrameLayout {

    private TeacherHomeworkDetailResult homeworkDetail;
    private TextView contentView;
    private RecyclerView resourceListView;
    private AudioPlayView audioPlayView;
    private HomeworkContentResourceAdapter adapter;
    /**
     * Refilled in place on every update. The adapter and onResourceClick both index this same
     * list, so tapped positions line up.
     */
    private List<HomeworkResourceBean> resources = new ArrayList<>();

    public HomeworkDetailContentContainer(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeworkDetailContentContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setHomework(TeacherHomeworkDetailResult homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
        updateContent();
    }

    /**
     * Each part is hidden when it has no data, so an empty homework shows only what exists.
     */
    private void updateContent() {
        //更新文本内容
        if (TextUtils.isEmpty(homeworkDetail.getContent())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(homeworkDetail.getContent());
        }

        //更新语音内容
        if (TextUtils.isEmpty(homeworkDetail.getAudio())) {
            audioPlayView.setVisibility(GONE);
        } else {
            audioPlayView.setVisibility(VISIBLE);
            // The stored audio path is turned into a CDN URL. apply() is called after both URL and
            // length are set.
            audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(homeworkDetail.getAudio()));
            audioPlayView.setSecond(homeworkDetail.getAudioDuration());
            audioPlayView.apply();
        }

        //更新资源列表
        resources.clear();
        // getResourceList must not return null, since ArrayList.addAll throws on a null
        // collection.
        resources.addAll(homeworkDetail.getResourceList());
        setupResourceList();
        resourceListView.setVisibility(resources.size() > 0 ? VISIBLE : GONE);
    }

    private void bindViews(View view) {
        contentView = view.findViewById(R.id.tv_homework_content);
        resourceListView = view.findViewById(R.id.rv_resource);
        audioPlayView = view.findViewById(R.id.audioPlayView);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_homework_detail_content, null);
        addView(view);
        bindViews(view);
    }

    private void setupResourceList() {
        // A fresh adapter and layout manager are created on every update rather than reusing the
        // previous ones.
        adapter = new HomeworkContentResourceAdapter(resources, homeworkDetail);
        resourceListView.setLayoutManager(new LinearLayoutManager(getContext()));
        resourceListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that ClickUtils.isFastClick reports as too quick are dropped, so repeated
                // taps do not open several viewers.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                onResourceClick(position);
            }
        });
    }

    /**
     * Chooses the action by resourceType: 100 opens a web page, 3 video, 4 music, 5 images, 6 a
     * document and 101 a toast. Any type with no case does nothing.
     */
    private void onResourceClick(int position) {
        HomeworkResourceBean resourceBean = resources.get(position);
        int resourceType = resourceBean.getResourceType();
        switch (resourceType) {
            case 100:
                openWebView(resourceBean);
                break;
            case 1:
            case 2:
                onPlaceholderClick(resourceBean);
                break;
            case 3:
                openVideo(resourceBean);
                break;
            case 4:
                openMusicPlayer(resourceBean);
                break;
            case 5:
                openImageGallery(resourceBean);
                break;
            case 6:
                openDocPreview(resourceBean);
                break;
            case 101:
                showExamUnavailable(resourceBean);
                break;
        }
    }


    private void onPlaceholderClick(HomeworkResourceBean resourceBean) {

    }

    private void openVideo(HomeworkResourceBean resourceBean) {
        boolean canDownload = true;
        // Only source 2 consults its detail's allowStudentDownload flag, which must equal 1; every
        // other source may download. For example, source 2 with flag 0 gives false.
        if (resourceBean.getSource() == 2) {
            canDownload = resourceBean.getResourceDetail().getAllowStudentDownload() == 1;
        }
        WatchVideoBean watchVideoBean = new WatchVideoBean();
        watchVideoBean.setCanDownload(canDownload);
        watchVideoBean.setCoverUrl(resourceBean.getResourceCover());
        watchVideoBean.setVideoUrl(resourceBean.getResourceUrl());
        WatchVideoActivity.start(getContext(), watchVideoBean);
    }

    /**
     * 打开网页
     */
    private void openWebView(HomeworkResourceBean resourceBean) {
        WebViewActivity.start(getContext(), resourceBean.getResourceUrl());
    }

    /**
     * 打开音乐播放器
     */
    private void openMusicPlayer(HomeworkResourceBean resourceBean) {
        // Builds the playlist from all of the homework's music resources, not only the tapped one.
        List<MusicPlayerBean> musicList = new ArrayList<>();
        List<HomeworkResourceBean> list = homeworkDetail.getStudyMusicResource();

        for (int i = 0; i < list.size(); i++) {
            MusicPlayerBean musicBean = new MusicPlayerBean();
            HomeworkResourceBean temp = list.get(i);
            // Marks the entry whose resourceId matches the tapped resource. If none matches, no
            // entry is current.
            musicBean.setIsCurrentMusic(temp.getResourceId().equals(resourceBean.getResourceId()) ? 1 : 0);
            musicBean.setName(UrlUtils.escapeQuotes(temp.getResourceName()));
            // Source 1 plays resourceUrl directly; any other source uses the detail's openUrl.
            if (temp.getSource() == 1) {
                musicBean.setSrc(temp.getResourceUrl());
            } else {
                musicBean.setSrc(temp.getResourceDetail().getOpenUrl());
            }
            musicBean.setId(temp.getResourceId());

            musicList.add(musicBean);
        }
        String resourceStr = GsonUtils.toJson(musicList);
        // The playlist JSON is stored before the player page is started, under this fixed key.
        SPUtils.getInstance().put("HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC", resourceStr);
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setCanSeeBigImage(false);
        webViewBean.setUrl(WebUrls.getMusicPlayerUrl());
        WebViewActivity.start(getContext(), webViewBean);
        LogUtils.dTag("AAAAAAA", resourceStr);
    }

    /**
     * 查看图片
     */
    private void openImageGallery(HomeworkResourceBean resourceBean) {
        List<String> imageList = new ArrayList<>();
        // LinkedHashMap keeps gallery order by URL. A repeated URL collapses to one entry, keeping
        // the last entry's download flag.
        LinkedHashMap<String, Boolean> imageMap = new LinkedHashMap<>();
        List<HomeworkResourceBean> list = homeworkDetail.getAllImageList();

        for (int i = 0; i < list.size(); i++) {
            HomeworkResourceBean resourceImageBean = list.get(i);
            String url = resourceImageBean.getResourceUrl();
            imageList.add(url);
            boolean canDownload = true;
            if (resourceImageBean.getSource() == 2) {
                canDownload = resourceImageBean.getResourceDetail().getAllowStudentDownload() == 1;
            }
            imageMap.put(url, canDownload);
        }

        WatchBigImageBean watchBigImageBean = new WatchBigImageBean();
        // The tapped image's URL selects the starting picture within the full map.
        watchBigImageBean.setCurrentUrl(resourceBean.getResourceUrl());
        watchBigImageBean.setImageMap(imageMap);

        // The bean is handed over as a JSON string.
        WatchBigImageActivity.startWithWatchBigImageBean(getContext(), GsonUtils.toJson(watchBigImageBean));

    }


    /**
     * 预览文档
     */
    private void openDocPreview(HomeworkResourceBean resourceBean) {
        String url = resourceBean.getResourceUrl();
        // For source 2 the URL's extension is appended to the name, so "Lesson" with ".../a.pdf"
        // becomes "Lesson.pdf". Other sources use the name unchanged.
        String resourceName = (resourceBean.getSource() == 2) ?
                (resourceBean.getResourceName() + "." + FileUtils.getFileExtension(url)) : resourceBean.getResourceName();

        DocPreviewBean docPreviewBean = new DocPreviewBean();
        docPreviewBean.setFileUrl(url);
        docPreviewBean.setShowFileName(true);
        docPreviewBean.setFileName(resourceName);
        // Same download rule as openVideo: only source 2 checks allowStudentDownload == 1.
        docPreviewBean.setCanDownload(resourceBean.getSource() != 2 || resourceBean.getResourceDetail().getAllowStudentDownload() == 1);
        DocPreviewActivity.start(getContext(), docPreviewBean);
    }

    /**
     * 考试不能点击
     */
    private void showExamUnavailable(HomeworkResourceBean resourceBean) {
        ToastUtils.showShort(getContext().getString(R.string.exam_can_not_click1));
    }
}
