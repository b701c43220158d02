/*
 * Shows one student's submitted homework to the teacher and collects the teacher's evaluation: a
 * score, a text remark, at most one voice remark, images and videos, documents and links. initData
 * reads the submission from the fragment arguments and the shared detail from
 * HomeworkDetailHolder. It turns stored attachments into the media list and the resource map, then
 * binds the views: status 2 shows the editing controls and status 3 shows the stored result.
 * Submitting checks that a score is selected, then either posts the evaluation directly (uploading
 * a recorded voice file first) or hands the media and resources to EvaluateUploadManager, and the
 * attachment path finishes in onGetEvaluateParamsEvent. After a successful post the fragment
 * copies the result into its submission bean, updates the holder and posts EventBus events. Other
 * instances, each with its own position, also receive those events, and each instance is
 * subscribed only between onStart and onStop.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.UploadAudioResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.event.GetEvaluateParamsEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.bean.homework.TeacherHomeworkRichTextBean;
import com.lorlara.library_base.bean.homework.TeacherRichLexueyuanBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.MediaSelectAdapter;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.ui.widget.dialog.AudioRecordDialog;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.R2;
import com.lorlara.module_teacher_homework.create.HomeworkCreateState;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.create.EvaluateUploadManager;
import com.lorlara.module_teacher_homework.api.request.HomeworkCorrectStudyResourceAnswerRequest;
import com.lorlara.module_teacher_homework.bean.event.HomeworkEvaluateTypeChangeEvent;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkEvaluateActivity;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkEvaluateDefaultRemarkAdapter;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailAnswerContainer;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkTeacherEvaluateView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is built by newInstance with one submission and its index. The index is kept in
 * position and compared against the positions carried by HomeworkEvaluateTypeChangeEvent to decide
 * which instance reacts.
 */
public class HomeworkAnswerFragment extends BaseFragment {
    @BindView(R2.id.ln_homework_answer_container)
    HomeworkDetailAnswerContainer mLnHomeworkAnswerContainer;
    @BindView(R2.id.iv_student_avatar)
    CircleImageView mIvStudentAvatar;
    @BindView(R2.id.tv_student_name)
    TextView mTvStudentName;

    @BindView(R2.id.tv_submit_time)
    TextView mTvSubmitTime;

    @BindView(R2.id.tv_make_up_tag)
    StateButton mTvMakeUpTag;

    @BindView(R2.id.rating_bar_score)
    StarRatingBar mRatingBarScore;
    @BindView(R2.id.tv_score)
    TextView mTvScore;

    @BindView(R2.id.rv_default_remark)
    RecyclerView mRvDefaultRemark;

    @BindView(R2.id.ln_evaluate)
    LinearLayout mLnEvaluate;

    @BindView(R2.id.ln_evaluate_content)
    LinearLayout mLnEvaluateContent;
    @BindView(R2.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    // ==== 语音点评 ====
    @BindView(R2.id.iv_evaluate_record)
    ImageView mIvEvaluateRecord;

    /**
     * The visibility of this container doubles as the "has a voice remark" flag. It becomes
     * VISIBLE after a recording finishes or when a stored audio remark is shown. The record
     * button, both submit paths and onEvaluateSubmitted all read it instead of a separate boolean.
     */
    @BindView(R2.id.rl_audio_container)
    RelativeLayout mRlAudioContainer;
    @BindView(R2.id.iv_delete_audio)
    ImageView mIvDeleteAudio;
    @BindView(R2.id.am_play_view)
    AudioPlayView mAudioPlayView;

    /**
     * Created lazily on the first recording and reused afterwards; startAudioRecord re-applies its
     * settings and callback on every use.
     */
    private AudioRecordDialog audioRecordDialog;

    /**
     * Shows the current remark length as "n/800", kept up to date by the watcher installed in
     * initInputCounter.
     */
    @BindView(R2.id.tv_input_num)
    TextView mTvInputNum;

    @BindView(R2.id.iv_gotolib)
    ImageView mIvGotoLib;

    @BindView(R2.id.iv_takePhoto)
    ImageView mIvTakePhoto;

    @BindView(R2.id.iv_file)
    ImageView mIvFile;

    @BindView(R2.id.iv_link)
    ImageView mIvLink;
    @BindView(R2.id.et_evaluate)
    EditText mEtEvaluate;
    @BindView(R2.id.rv_video_img_remark)
    RecyclerView mRvVideoImgRemark;

    @BindView(R2.id.ln_file_container)
    LinearLayout mLnFileContainer;

    @BindView(R2.id.divider)
    View mDivider;
    @BindView(R2.id.tv_submit)
    StateButton mTvSubmit;

    @BindView(R2.id.in_evaluate_type_container)
    HomeworkTeacherEvaluateView mLnEvaluateTypeContainer;

    @BindView(R2.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.ln_score_container)
    LinearLayout mLnScoreContainer;


    /**
     * Read from the HomeworkDetailHolder singleton rather than from the arguments. It is re-read
     * after an evaluate-type change event and after a successful submit, so the holder must be
     * filled before this fragment initialises.
     */
    private TeacherHomeworkDetailResult homeworkDetail;
    /**
     * Comes from the "data" argument. Its status selects the UI in updateStatusViews, and
     * onEvaluateSubmitted writes the new score, remark, audio, attachments and status 3 back into
     * it.
     */
    private TeacherHomeworkDetailResult.SubmitListBean submitBean;
    // 点评的图片和视频
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Index of this submission, read from the "position" argument. Incoming
     * HomeworkEvaluateTypeChangeEvent positions are compared with it, and it is sent back out in
     * the event posted after a submit.
     */
    private int position = 0;


    // 点评附带的文档和链接资源，value表示是否为链接资源
    private LinkedHashMap<HomeworkResourceBean, Boolean> resourceSelectMap = new LinkedHashMap<>();

    // 上传文档资源的数量
    private int documentCount = 0;
    // 上传链接资源的数量
    private int linkCount = 0;

    /**
     * Backed by localMediaList itself, so each add or remove on the list is followed by a notify
     * call on this adapter to keep the grid in step.
     */
    private MediaSelectAdapter mediaAdapter;
    private HomeworkEvaluateDefaultRemarkAdapter defaultRemarkAdapter;
    /**
     * A local copy of the host activity's default remark list, filled once in
     * initDefaultRemarkList; item clicks index into it.
     */
    private List<String> defaultRemarks = new ArrayList<>();

    private AddLinkDialog addLinkDialog;
    /**
     * Local file path of the latest recording. It is uploaded by uploadAudioThenSubmit, and
     * audioUrl receives the server URL that is then sent as evaluateAudio.url together with
     * audioDuration.
     */
    private String audioPath = "";
    private int audioDuration = 0;
    private String audioUrl = "";
    /**
     * 显示语音录制入口引导
     */
    Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }

            // Scrolls so that the bottom of the answer container sits 220dp below the top of the
            // viewport. For example, a bottom at 1500px with 220dp = 660px scrolls to y = 840,
            // which brings the evaluate area and record button into view.
            mNestedScrollView.scrollTo(0, mLnHomeworkAnswerContainer.getBottom() - SizeUtils.dp2px(220.0F));
            ((HomeworkEvaluateActivity) getActivity()).showAudioRecordGuide(mIvEvaluateRecord);

            // 存储状态
            SPUtils.getInstance().put("GUIDE_HOMEWORK_AUIO_EVALUATE", true);
        }
    };

    /**
     * Packs the submission as a Serializable under "data" and its index under "position".
     * loadSubmitData reads both keys back, so creating the fragment without these arguments leaves
     * getArguments() null there.
     */
    public static HomeworkAnswerFragment newInstance(TeacherHomeworkDetailResult.SubmitListBean submitBean,
                                                     int position) {
        HomeworkAnswerFragment fragment = new HomeworkAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", submitBean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_fragment_homework_student_answer;
    }

    @Override
    protected void initData() {
        // The order matters. loadSubmitData must run first because it sets submitBean and
        // homeworkDetail, which bindSubmitInfo reads, and it fills localMediaList, which
        // initMediaList checks when choosing the adapter constructor.
        loadSubmitData();
        initDefaultRemarkList();
        initInputCounter();
        bindSubmitInfo();
        bindClickListeners();
        initMediaList();
    }

    /**
     * Rebuilds the editable attachment state from a stored evaluation. Video-type attachments go
     * into localMediaList, and the rest become HomeworkResourceBean rows added through
     * addResourceView, which also updates the document and link counters.
     */
    public void loadSubmitData(){
        homeworkDetail = HomeworkDetailHolder.getInstance().getDetail();
        Bundle bundle = getArguments();
        submitBean = (TeacherHomeworkDetailResult.SubmitListBean) bundle.getSerializable("data");
        position = bundle.getInt("position", 0);
        //初始化评价内容
        mLnEvaluateTypeContainer.bindSubmit(homeworkDetail, submitBean, position);

        // The null check sits in the loop condition, so a null attachment list simply skips the
        // loop.
        for (int i = 0; submitBean.getEvaluateAttachFile() != null && i < submitBean.getEvaluateAttachFile().size(); i++) {
            TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo attachFileBean = submitBean.getEvaluateAttachFile().get(i);
            // Attachment types 1 and 2 are both rebuilt as video/mp4 media, with their width,
            // height and cover copied across.
            if (attachFileBean.getType() == 1 || attachFileBean.getType() == 2) {
                LocalMedia media = new LocalMedia();
                media.setMimeType("video/mp4");
                media.setRealPath(attachFileBean.getUrl());
                // Real and compress paths both hold the remote URL. The media click handler reads
                // the compress path first, so it plays this URL directly.
                media.setCompressPath(attachFileBean.getUrl());
                // 视频封面
                media.setVideoCoverUrl(attachFileBean.getCoverUrl());
                media.setWidth(attachFileBean.getWidth());
                media.setHeight(attachFileBean.getHeight());
                localMediaList.add(media);
            } else {
                HomeworkResourceBean resourceBean = new HomeworkResourceBean();
                resourceBean.setResourceId("");

                // Maps attachment type 3 to resource type 6 (document) and 4 to 100 (link). Any
                // other type keeps the bean's default resource type, and addResourceView then
                // counts it on the link side.
                if(attachFileBean.getType()==3){
                    resourceBean.setResourceType(6);

                } else if(attachFileBean.getType()==4){
                    resourceBean.setResourceType(100);
                }
                resourceBean.setResourceName(attachFileBean.getName());
                resourceBean.setResourceUrl(attachFileBean.getUrl());
                resourceBean.setSource(1);
                addResourceView(resourceBean);
            }
        }

    }


    /**
     * Only a submission still in status 2 gets the guide. It is posted 500 ms later, presumably so
     * that layout has finished and getBottom() in guideRunnable has real values.
     */
    public void scheduleGuide() {
        if (submitBean.getStatus() != 2) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // The runnable is posted on mIvStudentAvatar, and onPause removes it through the same
        // view, so leaving the screen within the 500 ms cancels it.
        mIvStudentAvatar.postDelayed(guideRunnable, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The picker and camera both return
        // PictureSelector results, and 2233 is the request code that openFilePicker uses for the
        // document picker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                // 图片选择结果回调
                handleMediaResult(data);
            }else if(requestCode == 2233) {
                // 文件选择结果回调
                handleFileResult(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the upload manager singleton when this fragment is destroyed;
        // onGetEvaluateParamsEvent also releases it after using its results.
        EvaluateUploadManager.getInstance().release();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIvStudentAvatar.removeCallbacks(guideRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus.register throws if the subscriber is already registered, so the check lets
        // onStart run again after a stop without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here means a fragment that is stopped receives none of the events below,
        // including upload results and refresh events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvaluateParamsEvent(GetEvaluateParamsEvent evaluateParamsEvent) {
        // Several instances can be registered at once, so only the one that is both shown and
        // user-visible reacts; the others return so that one set of upload results is not
        // submitted for several students.
        if(!isVisible()){
            return;
        }

        if(!getUserVisibleHint()){
            return;
        }

        com.blankj.utilcode.util.LogUtils.e("FirstEvent");

        // The event's media infos become the evaluateAttachFile list. The current text and the
        // voice-remark flag are read again here because this path resumes after the asynchronous
        // upload that onSubmitClick started.
        List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos = evaluateParamsEvent.getMediaInfos();
        String evaluateContent = mEtEvaluate.getText().toString();
        // 当前有语音点评先上传语音
        if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
            uploadAudioThenSubmit(evaluateContent, mediaInfos);
        } else {
            submitEvaluate(evaluateContent, mediaInfos);
        }

        // 释放视频上传管理
        EvaluateUploadManager.getInstance().release();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkAnswer(HomeworkEvaluateTypeChangeEvent event) {
        // Once this submission is in status 3 (already evaluated), it only reacts to events for
        // its own position, so another student's changes do not rebind a finished evaluation.
        if(submitBean.getStatus() == 3){
            if(event.getPosition() != position) {
                return;
            }
        }

        // 来自于评分评语容器的事件，表示该评分评语发生了状态改变，更新容器内的默认状态即可
        if(event.isFromEvaluateContainerView()){
            // 其他的评价状态容器也需要同步状态
            if(event.getPosition() != position) {
                // An event from an evaluate-type container at another position only copies the
                // selected type into this instance's container. The instance whose container
                // raised the event already shows it and just returns.
                mLnEvaluateTypeContainer.selectEvaluateType(event.getSelectedEvaluateType());
            }
            return;
        }

        // 刷新当前Fragment
        homeworkDetail = HomeworkDetailHolder.getInstance().getDetail();
        // Any other type-change event, including the one posted by onEvaluateSubmitted, rebinds
        // the evaluate container from the latest holder data and reapplies the status-dependent
        // visibility.
        mLnEvaluateTypeContainer.bindSubmit(homeworkDetail, submitBean, position);
        updateStatusViews();

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkAnswer(TeacherRichLexueyuanBean lexueyuanBean) {
        // Events for corrected rich-text answers are matched to this instance by comparing the
        // bean's student name with the submission's name; only a match sends the correction.
        if(lexueyuanBean == null) {
            return;
        }

        if(!lexueyuanBean.getStudentName().equals(submitBean.getName())){
            return;
        }

        submitAnswer(lexueyuanBean);
    }

    /**
     * 添加文档或链接资源视图
     */
    private void addResourceView(HomeworkResourceBean resourceBean) {

        // Resource type 6 counts as a document and every other type counts as a link. These
        // counters drive the limit of three for each in bindClickListeners and are decremented
        // again by the close button.
        if (resourceBean.getResourceType() == 6) {
            documentCount++;
        }else{
            linkCount++;
        }
        // The map value is true only for resource type 100, matching the field's "is link"
        // meaning. The LinkedHashMap keeps the resources in the order they were added.
        resourceSelectMap.put(resourceBean, resourceBean.getResourceType()==100);

        final String resourceName = resourceBean.getResourceName();
        // Inflating with attachToRoot false gives FrameLayout params from the container's layout.
        // The view is then added explicitly so its reference can be captured for the close
        // handler.
        View view = LayoutInflater.from(context).inflate(R.layout.include_document_link, mLnFileContainer, false);
        mLnFileContainer.addView(view);
        view.setVisibility(View.VISIBLE);
        ImageView iv_close_file = view.findViewById(R.id.iv_close_file);
        ImageView iv_file_cover = view.findViewById(R.id.iv_file_cover);
        TextView tv_file_title = view.findViewById(R.id.tv_file_title);

        RoundRelativeLayout rootLayout = view.findViewById(R.id.rl_file_resource);
        // The close button appears only while the submission is editable (status 2) and is hidden
        // once it has been evaluated (status 3). Other statuses keep the layout's default.
        if(submitBean.getStatus() == 2){
            iv_close_file.setVisibility(View.VISIBLE);
        }else if(submitBean.getStatus() == 3){
            iv_close_file.setVisibility(View.GONE);
        }

        tv_file_title.setText(resourceName);

        // Margins are set in pt via AdaptScreenUtils so the row matches the screen-adapted sizing;
        // the 16pt sides and 14pt close-button inset override the XML values.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        lp1.leftMargin = AdaptScreenUtils.pt2Px(16.0F);
        lp1.rightMargin = AdaptScreenUtils.pt2Px(16.0F);
        rootLayout.setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) iv_close_file.getLayoutParams();
        lp2.rightMargin = AdaptScreenUtils.pt2Px(14.0F);
        iv_close_file.setLayoutParams(lp2);

        // Documents get an icon chosen from the file name's type, and links always use the same
        // link icon.
        if (resourceBean.getResourceType() == 6) {
            iv_file_cover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(resourceName));
        }else{
            iv_file_cover.setBackgroundResource(R.mipmap.ic_document_link);
        }

        // Tapping a row previews type-6 resources as documents; every other type is opened as a
        // URL in the web view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resourceBean.getResourceType() == 6){
                    // 预览文档内容
                    DocPreviewActivity.start(activity, resourceBean.getResourceUrl(), resourceBean.getResourceName());
                }else{
                    // 打开链接
                    WebViewActivity.start(activity, resourceBean.getResourceUrl());
                }
            }
        });

        // Removing a row undoes everything addResourceView did: the view, the map entry and the
        // matching counter. This keeps the limit checks and the upload set consistent.
        iv_close_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLnFileContainer.removeView(view);
                resourceSelectMap.remove(resourceBean);
                if (resourceBean.getResourceType() == 6) {
                    documentCount--;
                }else{
                    linkCount--;
                }
            }
        });

    }

    private void bindSubmitInfo() {
        // The avatar URL goes through the CDN conversion, and sex and student id are passed along
        // to the avatar loader.
        AvatarLoader.loadAvatar(context, ImageUrlUtils.toCdnUrl(submitBean.getAvatar()), mIvStudentAvatar,
                submitBean.getSex(), submitBean.getStudentId());
        mTvStudentName.setText(submitBean.getName());
        // 线下作业不显示提交时间
        mTvSubmitTime.setVisibility(homeworkDetail.getIsOffline() == 1 ? View.GONE : View.VISIBLE);
        // The submit time text is set even when the view is hidden for an offline homework
        // (isOffline == 1).
        mTvSubmitTime.setText(context.getString(R.string.homework_submitTime_text) + "："
                + TimeUtils.formatTime(submitBean.getSubmitTime()));

        // 部分完成、补交标签
        String tagText;
        // Builds the tag from two flags. Part-complete alone gives the part text, make-up alone
        // gives the make-up text, both give "part | make-up", and neither gives an empty string,
        // which hides the tag.
        if (submitBean.getPartComplete() == 1) {
            tagText = context.getString(R.string.homework_complete_part_text);
        } else {
            tagText = "";
        }
        if (submitBean.getIsMakeUp() == 1) {
            if (TextUtils.isEmpty(tagText)) {
                tagText = context.getString(R.string.makeUp_text);
            } else {
                tagText = tagText + " | " + context.getString(R.string.makeUp_text);
            }
        }
        mTvMakeUpTag.setText(tagText);
        mTvMakeUpTag.setVisibility(!TextUtils.isEmpty(tagText) ? View.VISIBLE : View.GONE);

        // Shows the student's answer first, then sets the evaluate UI for the current status.
        mLnHomeworkAnswerContainer.showAnswer(homeworkDetail, submitBean);
        updateStatusViews();
    }

    private void bindClickListeners() {
        mIvGotoLib.setOnClickListener(v -> {
            // Twelve items in localMediaList block both the gallery and the camera; the gallery
            // also caps images at 9 and videos at 3 through its own limits.
            if(localMediaList.size()>=12){
                ToastUtils.showShort(context.getString(R.string.message_max_pic_vedio_select));
                return;
            }
            openGallery();
        });

        mIvTakePhoto.setOnClickListener(v -> {
            if(localMediaList.size()>=12){
                ToastUtils.showShort(context.getString(R.string.message_max_pic_vedio_select));
                return;
            }
            openCamera();
        });

        mIvEvaluateRecord.setOnClickListener(v -> {
            // Ignores rapid repeat taps so that two permission requests or dialogs are not opened.
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            // Only one voice remark is allowed: while one is shown, the user has to delete it
            // before recording again.
            if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(getString(R.string.homework_audio_record_only_toast));
                return;
            }

            requestRecordPermission();
        });

        // documentCount is kept by addResourceView and the close buttons, so a fourth document is
        // refused here before the picker opens.
        mIvFile.setOnClickListener(v -> {
            // 已有 3 个文档，提示限制
            if (documentCount >= 3) {
                ToastUtils.showShort(context.getString(R.string.message_max_document_select));
                return;
            }

            // 启动文件选择器
            HomeworkAnswerFragment.this.openFilePicker();
        });

        // Links have their own limit of three, tracked by linkCount.
        mIvLink.setOnClickListener(v -> {
            // 已有 3 个链接，提示限制
            if (linkCount >= 3) {
                ToastUtils.showShort(context.getString(R.string.message_max_link_select));
                return;
            }

            // 显示添加链接对话框
            HomeworkAnswerFragment.this.showAddLinkDialog();
        });

        mIvDeleteAudio.setOnClickListener(v -> {
            // Deletion goes through a confirm dialog, and only the confirm button calls
            // resetAudio.
            showDeleteAudioDialog();
        });

        // Fast-click protection keeps a double tap from starting two submissions.
        mTvSubmit.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            onSubmitClick();
        });
    }

    private void updateStatusViews() {
        // The rating bar is display-only here; scores are chosen in the evaluate-type container.
        mRatingBarScore.setClickable(false);



        // Status 2 shows the evaluate inputs and submit button, and status 3 hides them and shows
        // the stored result. Any other status leaves every visibility as the layout had it.
        int status = submitBean.getStatus();
        switch (status) {
            case 2:
                mLnScoreContainer.setVisibility(View.GONE);
                mLnEvaluate.setVisibility(View.VISIBLE);
                mLnEvaluateContent.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.VISIBLE);
                mRvDefaultRemark.setVisibility(View.VISIBLE);
                mIvDeleteAudio.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLnScoreContainer.setVisibility(View.VISIBLE);
                mLnEvaluate.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                mRvDefaultRemark.setVisibility(View.GONE);
                mIvDeleteAudio.setVisibility(View.GONE);
                showEvaluateResult();
                break;
        }



    }

    private void showEvaluateResult() {
        try {
            // Homework evaluate type 1 shows stars. An empty score gives 0 stars, and a text score
            // such as "4" is parsed to 4.
            if (homeworkDetail.getEvaluateType() == 1) {
                mRatingBarScore.setVisibility(View.VISIBLE);
                mTvScore.setVisibility(View.GONE);
                int ratingScore = 0;
                if (!TextUtils.isEmpty(submitBean.getEvaluateScoreNew())) {
                    // A non-numeric score throws NumberFormatException here, which the catch below
                    // absorbs, leaving the stars unset.
                    ratingScore = Integer.parseInt(submitBean.getEvaluateScoreNew());
                }
                mRatingBarScore.setStarMark(ratingScore);
            } else if (homeworkDetail.getEvaluateType() == 3) {
                mRatingBarScore.setVisibility(View.GONE);
                mTvScore.setVisibility(View.VISIBLE);
                mTvScore.setText(submitBean.getEvaluateScoreNew());
            } else {
                // For any other homework type, a score is shown only when it is non-empty and the
                // submission's own evaluate type is 2.
                if (!TextUtils.isEmpty(submitBean.getEvaluateScoreNew()) && submitBean.getEvaluateType() == 2) {
                    mRatingBarScore.setVisibility(View.GONE);
                    mTvScore.setVisibility(View.VISIBLE);
                    // Builds a two-part span in the same yellow, the score at size 32 followed by
                    // " 分" at size 16. For example, "95" shows as a large "95" with a smaller "分".
                    SpanUtils spanUtils = new SpanUtils()
                            .append(submitBean.getEvaluateScoreNew())
                            .setFontSize(32, true)
                            .setForegroundColor(context.getResources().getColor(R.color.yellow_ffffa819))
                            .append(" 分")
                            .setFontSize(16, true)
                            .setForegroundColor(context.getResources().getColor(R.color.yellow_ffffa819));
                    mTvScore.setText(spanUtils.create());
                }
            }
        } catch (Exception e) {
            // A parse or lookup failure only skips the score display; the remark and audio
            // sections below still run.
            e.printStackTrace();
        }

        // 评语
        if (TextUtils.isEmpty(submitBean.getEvaluateContent())) {
            mLnEvaluateContent.setVisibility(View.GONE);
        } else {
            mLnEvaluateContent.setVisibility(View.VISIBLE);
            mTvEvaluateContent.setText(submitBean.getEvaluateContent());
        }

        // 语音评语
        if (submitBean.getEvaluateAudio() != null
                && !TextUtils.isEmpty(submitBean.getEvaluateAudio().getUrl())) {
            // The stored audio URL is converted to a CDN URL before playing, and showing the
            // container also marks a voice remark as present for the record button.
            String url = submitBean.getEvaluateAudio().getUrl();
            int second = submitBean.getEvaluateAudio().getDuration();
            mAudioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(url));
            mAudioPlayView.setSecond(second);
            mAudioPlayView.apply();
            mRlAudioContainer.setVisibility(View.VISIBLE);
        } else {
            mRlAudioContainer.setVisibility(View.GONE);
        }

        // 其他点评资源（图片、视频、附件）
        if (submitBean.getEvaluateAttachFile() != null && submitBean.getEvaluateAttachFile().size() > 0) {
            // The stored attachments are only logged here; they are already shown as media items
            // and resource rows, which loadSubmitData built.
            com.blankj.utilcode.util.LogUtils.dTag("getEvaluateAttachFile", "getEvaluateAttachFile:" + submitBean.getEvaluateAttachFile());
        } else {
            com.blankj.utilcode.util.LogUtils.dTag("getEvaluateAttachFile", "没有数据");
        }
    }

    private void initInputCounter() {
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
                    // Only the count is shown; this watcher does not trim the text. For example,
                    // 35 characters show as "35/800".
                    mTvInputNum.setText(s.length() + "/800");
                }
            }
        });
    }

    private void initDefaultRemarkList() {
        // Cleared first so that calling this again does not duplicate the remarks.
        defaultRemarks.clear();
        // The cast requires the host to be HomeworkEvaluateActivity, which supplies the default
        // remark list.
        defaultRemarks.addAll(((HomeworkEvaluateActivity) getActivity()).getDefaultRemarkList());
        defaultRemarkAdapter = new HomeworkEvaluateDefaultRemarkAdapter(defaultRemarks);
        mRvDefaultRemark.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        mRvDefaultRemark.setAdapter(defaultRemarkAdapter);
        defaultRemarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position parameter shadows the fragment's field and is the clicked remark's
                // index. The cursor position decides where the remark goes.
                int cursorPosition = mEtEvaluate.getSelectionStart();
                String remarkText = defaultRemarks.get(position);
                Editable editable = mEtEvaluate.getEditableText();
                // A cursor inside the text inserts there, and a cursor at the end or a negative
                // selection appends. For example, "abc" with the cursor at 1 and remark "X" gives
                // "aXbc"; at 3 it gives "abcX".
                if (cursorPosition >= 0 && cursorPosition < editable.length()) {
                    editable.insert(cursorPosition, remarkText);
                }else{
                    editable.append(remarkText);
                }
                // 默认评语埋点
                AnalyticsUtils.trackEvent(context, "Assignments_Review_Default");
            }
        });
        mRvDefaultRemark.setAdapter(defaultRemarkAdapter);
    }

    private void initMediaList() {
        if (localMediaList.size() > 0) {
            // The two-argument constructor with Boolean.FALSE is used only when stored attachments
            // were loaded; an empty list uses the default constructor.
            mediaAdapter = new MediaSelectAdapter(this.localMediaList, Boolean.FALSE);
        }else{
            mediaAdapter = new MediaSelectAdapter(this.localMediaList);
        }
        // Four columns; change animations are turned off on the next line so notifyItemChanged
        // does not flash the thumbnails.
        mRvVideoImgRemark.setLayoutManager(new GridLayoutManager(context, 4));
        ((SimpleItemAnimator) mRvVideoImgRemark.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvVideoImgRemark.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                if (localMediaList == null) {
                    return;
                }

                // The compress path is preferred and the real path is the fallback. For stored
                // attachments both hold the remote URL, and for picked images the compressed copy
                // is used when the picker made one.
                String path = "";
                if (TextUtils.isEmpty(localMediaList.get(position).getCompressPath())) {
                    path = localMediaList.get(position).getRealPath();
                } else {
                    path = localMediaList.get(position).getCompressPath();
                }

                // Non-image paths are played as video. For an image, the viewer receives every
                // image path in list order plus the tapped path as its start, so videos are left
                // out of the swipe set.
                if (!ImageUtils.isImageFile(path)) {
                    // 播放视频
                    WatchVideoActivity.start(context, path, "");
                } else {
                    // 显示图片
                    List<String> imageUrlList = new ArrayList<>();
                    for (int i = 0; i < localMediaList.size(); i++) {
                        String mediaPath = "";
                        if (TextUtils.isEmpty(localMediaList.get(i).getCompressPath())) {
                            mediaPath = localMediaList.get(i).getRealPath();
                        } else {
                            mediaPath = localMediaList.get(i).getCompressPath();
                        }

                        if (ImageUtils.isImageFile(mediaPath)) {
                            imageUrlList.add(mediaPath);
                        }
                    }
                    WatchBigImageActivity.start(context, imageUrlList, path);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // Only the delete icon removes an item. The notifyItemRemoved call keeps the grid
                // in step with the shared list, which also frees a slot under the twelve-item
                // limit.
                if (view.getId() == R.id.iv_delete) {
                    if (position >= 0) {
                        localMediaList.remove(position);
                        mediaAdapter.notifyItemRemoved(position);
                    }
                }
            }
        });
    }

    /*************************************************
     *   点评作业
     *
     * ************************************************/

    private void onSubmitClick() {
        // A score must be selected before anything is sent; the remark text may be empty.
        String evaluateScoreNew = mLnEvaluateTypeContainer.getSelectEvaluateScore();
        String evaluateContent = mEtEvaluate.getText().toString();
        if (TextUtils.isEmpty(evaluateScoreNew)) {
            ToastUtils.showShort(context.getString(R.string.toast_evalute));
            return;
        }

        
        // The loading dialog shown here is dismissed on a network error and at the end of
        // onEvaluateSubmitted.
        showLoadingCancelable(false);

        // When there are no media items and no documents or links, the evaluation is posted now.
        // Otherwise the lists go to EvaluateUploadManager, and submission with attachments
        // continues in onGetEvaluateParamsEvent.
        if (localMediaList.size() <= 0 && resourceSelectMap.size() <= 0) {
            // 没有待上传的图片、视频和文件，直接上传点评内容
            // 当前有语音点评先上传语音
            if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
                uploadAudioThenSubmit(evaluateContent, null);
            } else {
                submitEvaluate(evaluateContent, null);
            }
        } else {
            // 需要先上传图片、视频和文件
            EvaluateUploadManager.getInstance().startUpload(localMediaList, resourceSelectMap);
        }
    }

    private void uploadAudioThenSubmit(String evaluateContent, List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos) {
        // An empty path only shows a toast. The player is released before the upload so the
        // recording is not open in the player while it is read.
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("录音文件路径为空");
        }

        // 释放语音播放器资源
        AudioPlayManager.getInstance().release();

        // The recorded file is sent as the multipart field "file" under its own file name.
        File audioFile = new File(audioPath);
        PostRequest request = EasyHttp.post("app/teacher/v1/common/upload_audio_file")
                .baseUrl(AppConfig.vschoolBaseUrl);
        request.params("file", audioFile, audioFile.getName(), null);

        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadAudioResult>(new RequestHelper().createSubscriber(getActivity())) {
            @Override
            public void onSuccess(UploadAudioResult result) {
                // Submission continues only when a non-null result arrives, and audioUrl must be
                // set before submitEvaluate builds evaluateAudio from it.
                if (result != null) {
                    audioUrl = result.getUrl();
                    // 上传服务器成功，继续提交点评
                    submitEvaluate(evaluateContent, mediaInfos);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                super.onError(error);
                // An upload failure dismisses the loading dialog shown by onSubmitClick, so the
                // teacher can retry.
                HomeworkAnswerFragment.this.dismissLoading();
            }
        }));
    }

    private void submitEvaluate(String evaluateContent, List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos) {
        // The whole payload is a map serialized to JSON and sent as one "data" form field. It
        // holds id, evaluateScore, evaluateType, evaluateContent and, when present, evaluateAudio
        // and evaluateAttachFile.
        Map params = new HashMap();
        params.put("id", submitBean.getSubmitId());

        //设置评分和评价类型
        params.put("evaluateScore", mLnEvaluateTypeContainer.getSelectEvaluateScore());
        params.put("evaluateType", mLnEvaluateTypeContainer.getSelectEvaluateType());
        params.put("evaluateContent", evaluateContent);

        // Audio is sent only while the audio container is visible, as {url, duration}. The URL is
        // the uploaded audioUrl, not the local path.
        if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
            Map audioMap = new HashMap();
            audioMap.put("url", audioUrl);
            audioMap.put("duration", audioDuration);
            params.put("evaluateAudio", audioMap);
        }

        // Each attachment becomes a map holding only its non-null fields; string fields must also
        // be non-empty, so absent values are left out of the JSON rather than sent as null or "".
        if (mediaInfos != null && mediaInfos.size() > 0) {
            List attachList = new ArrayList<>();
            for (int i = 0; i < mediaInfos.size(); i++) {
                Map mapOne = new HashMap();

                if (mediaInfos.get(i).getCoverImage() != null) {
                    mapOne.put("coverImage", mediaInfos.get(i).getCoverImage());
                }

                if (mediaInfos.get(i).getCoverUrl() != null && !mediaInfos.get(i).getCoverUrl().equals("")) {
                    mapOne.put("coverUrl", mediaInfos.get(i).getCoverUrl());
                }

                if (mediaInfos.get(i).getExtension() != null && !mediaInfos.get(i).getExtension().equals("")) {
                    mapOne.put("extension", mediaInfos.get(i).getExtension());
                }

                if (mediaInfos.get(i).getName() != null && !mediaInfos.get(i).getName().equals("")) {
                    mapOne.put("name", mediaInfos.get(i).getName());
                }

                if (mediaInfos.get(i).getHeight() != null) {
                    mapOne.put("height", mediaInfos.get(i).getHeight());
                }

                if (mediaInfos.get(i).getWidth() != null) {
                    mapOne.put("width", mediaInfos.get(i).getWidth());
                }

                if (mediaInfos.get(i).getType() != null) {
                    mapOne.put("type", mediaInfos.get(i).getType());
                }

                if (mediaInfos.get(i).getUrl() != null && !mediaInfos.get(i).getUrl().equals("")) {
                    mapOne.put("url", mediaInfos.get(i).getUrl());
                }

                attachList.add(mapOne);
            }
            params.put("evaluateAttachFile", attachList);
        }

        com.blankj.utilcode.util.LogUtils.d("最终上传参数", GsonUtils.toJson(params));

        PostRequest request = EasyHttp.post("app/teacher/v2/homework/evaluate")
                .baseUrl(AppConfig.vschoolBaseUrl);
        // The JSON string goes in a single "data" parameter of the POST, the same format
        // submitAnswer uses.
        request.params("data", GsonUtils.toJson(params));


        // Only a successful response runs onEvaluateSubmitted; an error just dismisses loading and
        // leaves the fragment in status 2 so it can be submitted again.
        addDisposable(request.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                HomeworkAnswerFragment.this.dismissLoading();
            }

            @Override
            public void onSuccess(Object result) {
                onEvaluateSubmitted(evaluateContent, mediaInfos);
            }
        }));
    }

    /**
     * Copies what was just sent into the local state instead of reloading it from the server. Then
     * it notifies other screens and locks the already uploaded items.
     */
    private void onEvaluateSubmitted(String evaluateContent, List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> mediaInfos) {
        AnalyticsUtils.trackEvent(context, "Assignments_Review");
        // Score, type and text are copied from the same container values that submitEvaluate sent,
        // and the submission moves to status 3.
        submitBean.setEvaluateType(mLnEvaluateTypeContainer.getSelectEvaluateType());
        submitBean.setEvaluateScoreNew(mLnEvaluateTypeContainer.getSelectEvaluateScore());
        submitBean.setEvaluateContent(evaluateContent);
        // 评分成功，直接进入批阅完成状态
        submitBean.setStatus(3);

        // The uploaded URL and duration are stored as the submission's audio, but only while the
        // audio container is visible, matching what was sent.
        if (mRlAudioContainer.getVisibility() == View.VISIBLE) {
            TeacherHomeworkDetailResult.SubmitListBean.AudioBean audioBean = new TeacherHomeworkDetailResult.SubmitListBean.AudioBean();
            audioBean.setUrl(audioUrl);
            audioBean.setDuration(audioDuration);
            submitBean.setEvaluateAudio(audioBean);
        }

        if (mediaInfos != null && mediaInfos.size() > 0) {
            submitBean.setEvaluateAttachFile(mediaInfos);
        }

        // When the answer container holds both rich-text beans, the corrected data is merged into
        // the rich-text bean and saved back into the submission as its JSON answer.
        TeacherRichLexueyuanBean teacherRichLexueyuanBean = mLnHomeworkAnswerContainer.getLexueyuanBean();
        TeacherHomeworkRichTextBean teacherHomeworkRichTextBean = mLnHomeworkAnswerContainer.getHomeworkResourceRichTextBean();
        if (teacherRichLexueyuanBean != null && teacherHomeworkRichTextBean != null) {
            teacherHomeworkRichTextBean.setData(teacherRichLexueyuanBean.getData());
            submitBean.setAnswer(GsonUtils.toJson(teacherHomeworkRichTextBean));
        }

        // The holder's detail takes the evaluate type just used and is stored back. The two events
        // then ask other screens to refresh, and the second one rebinds this instance through
        // onRefreshHomeworkAnswer.
        homeworkDetail = HomeworkDetailHolder.getInstance().getDetail();
        //提交成功
        homeworkDetail.setEvaluateType(mLnEvaluateTypeContainer.getSelectEvaluateType());
        HomeworkDetailHolder.getInstance().setDetail(homeworkDetail);
        EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
        EventBus.getDefault().post(new HomeworkEvaluateTypeChangeEvent(submitBean, position));

        // 提交成功，则已选中的资源更改为不可删除状态
        if(mediaInfos != null && mediaInfos.size()>0){
            // With attachments sent, the media grid loses its delete buttons and every resource
            // row's close button is hidden.
            mediaAdapter.setShowDeleteButton(false);
            mediaAdapter.notifyDataSetChanged();
            // Each child of the file container is expected to be an include_document_link row,
            // since the lookup of iv_close_file assumes that layout.
            for (int i = 0; i < mLnFileContainer.getChildCount(); i++) {
                View view = mLnFileContainer.getChildAt(i);
                ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close_file);
                mIvClose.setVisibility(View.GONE);
            }
        }

        // 关闭加载
        dismissLoading();
    }

    /*************************************************
     *           点评:语音
     *
     * ************************************************/
    private void requestRecordPermission() {
        // Recording starts only when every requested permission is granted; a refusal does
        // nothing.
        PermissionRequester permissionRequester = new PermissionRequester(this.getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                startAudioRecord();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestRecordAudio();
    }

    // 释放语音播放器资源
    private void resetAudio() {
        // Hiding the container clears the voice-remark flag, so the next submit sends no audio and
        // the record button works again. audioPath keeps its old value until the next recording
        // replaces it.
        AudioPlayManager.getInstance().release();
        mRlAudioContainer.setVisibility(View.GONE);
        mIvEvaluateRecord.setImageDrawable(getResources().getDrawable(R.mipmap.ic_homework_evaluate_record));
    }

    private void showDeleteAudioDialog() {
        // A confirm dialog; cancel only closes it, and confirm closes it and clears the voice
        // remark.
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.homework_audio_delete_dialog));
        builder.setCancelButton(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirmButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                resetAudio();
            }
        });
        builder.create().show();
    }

    private void startAudioRecord() {
        // 释放语音播放器资源
        AudioPlayManager.getInstance().release();

        // The dialog is reused between recordings, and its callback is replaced on each call so it
        // always writes into this fragment's fields.
        if (audioRecordDialog == null) {
            audioRecordDialog = new AudioRecordDialog(HomeworkAnswerFragment.this.getActivity());
        }
        audioRecordDialog.setCancelable(true);
        audioRecordDialog.setCanceledOnTouchOutside(true);
        audioRecordDialog.setBgColor(getResources().getColor(R.color.blue_FF4787FF));
        // When a recording ends, the callback stores its path and duration and shows the player;
        // the container becoming visible then blocks a second recording.
        audioRecordDialog.setCallback((path, duration) -> {
            audioPath = path;
            audioDuration = duration;
            HomeworkAnswerFragment.this.showAudioPlayer();
        });
        audioRecordDialog.show();
    }

    private void showAudioPlayer() {
        // The record icon switches to its unavailable image, and the player plays the local file
        // until it is uploaded at submit time.
        mIvEvaluateRecord.setImageDrawable(getResources().getDrawable(R.mipmap.ic_homework_evaluate_record_unable));
        mAudioPlayView.setPlayUrl(audioPath);
        mAudioPlayView.setSecond(audioDuration);
        mAudioPlayView.apply();
        mRlAudioContainer.setVisibility(View.VISIBLE);
    }

    /*************************************************
     *           点评:图片和视频
     *
     * ************************************************/
    private void openGallery() {
        // Once storage permission is granted, the cache directory is created if missing so the
        // picker can write compressed images there.
        PermissionRequester permissionRequester = new PermissionRequester(this.getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // The limits come from the current counts. For 4 images and 1 video, any type may
                // be picked, with at most 5 items and 2 videos. With 9 images, only videos may be
                // picked, at most 2, with the video limit still 3 minus the current videos.
                PictureSelector.create(HomeworkAnswerFragment.this.getActivity())
                        .openGallery(9 - HomeworkAnswerFragment.this.collectImageResources().size() == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofAll())
                        .maxSelectNum(9 - HomeworkAnswerFragment.this.collectImageResources().size() == 0 ? 2 : 9 - HomeworkAnswerFragment.this.collectImageResources().size())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(3 - HomeworkAnswerFragment.this.collectVideoResources().size())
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
        permissionRequester.requestStoragePermissions();
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        PermissionRequester permissionRequester = new PermissionRequester(this.getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // The camera takes photos only, into the same cache directory, using the picker's
                // own camera UI; the result comes back as REQUEST_CAMERA.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(60)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }

    /**
     * Builds type-5 resource beans from the image items, taking the compressed path first and then
     * the real one, with their width and height. In this fragment only the list size is used, for
     * the image limits.
     */
    private List<HomeworkResourceBean> collectImageResources() {
        List<HomeworkResourceBean> resourceBeanList = new ArrayList<>();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                HomeworkResourceBean resourceBean = new HomeworkResourceBean();
                String path = "";
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                    path = localMedia.getRealPath();
                }
                String resourceId = localMedia.getResourceId();
                int width = localMedia.getWidth();
                int height = localMedia.getHeight();

                resourceBean.setResourceId(resourceId);
                resourceBean.setResourceType(5);
                resourceBean.setResourceUrl(path);
                resourceBean.setSource(1);

                HomeworkResourceBean.ResourceDetailBean resourceDetailBean = new HomeworkResourceBean.ResourceDetailBean();
                resourceDetailBean.setWidth(width);
                resourceDetailBean.setHeight(height);
                resourceBean.setResourceDetail(resourceDetailBean);

                resourceBeanList.add(resourceBean);
            }
        }
        return resourceBeanList;
    }

    /**
     * The video counterpart: type-3 beans that carry the cover URL. Its size drives the video
     * limits and where new videos are inserted.
     */
    private List<HomeworkResourceBean> collectVideoResources() {
        List<HomeworkResourceBean> resourceBeanList = new ArrayList<>();
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                HomeworkResourceBean resourceBean = new HomeworkResourceBean();
                String path = "";
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    path = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                    path = localMedia.getRealPath();
                }
                String resourceId = localMedia.getResourceId();
                String videoCoverUrl = localMedia.getVideoCoverUrl();
                int width = localMedia.getWidth();
                int height = localMedia.getHeight();

                resourceBean.setResourceType(3);
                resourceBean.setResourceId(resourceId);
                resourceBean.setResourceUrl(path);
                resourceBean.setResourceCover(videoCoverUrl);
                resourceBean.setSource(1);

                HomeworkResourceBean.ResourceDetailBean resourceDetailBean = new HomeworkResourceBean.ResourceDetailBean();
                resourceDetailBean.setWidth(width);
                resourceDetailBean.setHeight(height);
                resourceBean.setResourceDetail(resourceDetailBean);

                resourceBeanList.add(resourceBean);
            }
        }
        return resourceBeanList;
    }

    /*************************************************
     *           点评:文件
     *
     * ************************************************/
    private void openFilePicker() {
        // Opens the document picker after storage permission is granted, with the same request
        // code that onActivityResult checks.
        PermissionRequester permissionRequester = new PermissionRequester(this.getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                activity.startActivityForResult(DocumentFileUtils.createDocumentPickerIntent(), 2233);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestStoragePermissions();
    }

    private void handleFileResult(Intent data) {
        // The content URI is resolved to a file path. Any failure in the steps below, including a
        // path that cannot be resolved, ends in the same format toast.
        Uri fileUri = data.getData();
        String filePath = "";
        try {
            filePath = DocumentFileUtils.getFilePath(context, fileUri);
            // 读取文件信息
            File file = new File(filePath);
            // Only existing files that DocumentFileUtils treats as office documents are accepted;
            // anything else gets the format toast.
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                // The size limit passed is 104857600 (100 × 1024 × 1024); a larger file shows the
                // size toast and is not added.
                if (DocumentFileUtils.isFileWithinSize(file, 104857600L)) {
                    HomeworkResourceBean resourceBean = new HomeworkResourceBean();
                    resourceBean.setResourceId("");
                    resourceBean.setResourceType(6);
                    resourceBean.setResourceName(file.getName());
                    resourceBean.setResourceUrl(file.getPath());
                    resourceBean.setSource(1);
                    addResourceView(resourceBean);

                    // The local file path is stored as the resource URL for the later upload, and
                    // the shared create state is marked as resource-locked.
                    HomeworkCreateState.getInstance().setResourceLocked(true);
                }else{
                    // 提示文件大小超过限制
                    ToastUtils.showShort(context.getString(R.string.add_file_max_size));
                }
            }else{
                ToastUtils.showShort("格式不正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("格式不正确");
        }
    }

    private void showAddLinkDialog() {
        // The dialog is created once, but its listener is replaced on each open. Every confirmed
        // link becomes a type-100 resource row added through addResourceView, which also counts
        // it.
        if (addLinkDialog == null) {
            addLinkDialog = new AddLinkDialog((BaseActivity) activity);
        }

        addLinkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean file) {
                HomeworkResourceBean resourceBean = new HomeworkResourceBean();
                resourceBean.setResourceId("");
                resourceBean.setResourceType(100);
                resourceBean.setResourceName(file.getName());
                resourceBean.setResourceUrl(file.getUrl());
                resourceBean.setSource(1);
                addResourceView(resourceBean);
            }

            @Override
            public void onCancel() {
            }
        });
        addLinkDialog.show();
    }

    private void handleMediaResult(Intent data) {
        // The shared state is marked as locked before the result is checked, so it is set even
        // when nothing was picked.
        HomeworkCreateState.getInstance().setResourceLocked(true);
        List<LocalMedia> selectedMediaList = PictureSelector.obtainMultipleResult(data);

        if (selectedMediaList.size() == 0) {
            return;
        }
        com.blankj.utilcode.util.LogUtils.dTag("onChooseImageOnResult", "PictureMimeType:" + selectedMediaList.get(0).getMimeType());

        // The first picked item's file name alone decides whether the whole batch is handled as
        // images or as videos.
        String filePath = FileUtils.getFileName(selectedMediaList.get(0).getRealPath());
        com.blankj.utilcode.util.LogUtils.dTag("onChooseImageOnResult", "PictureMimeType:" + filePath);

        if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(filePath))) {
            com.blankj.utilcode.util.LogUtils.dTag("onChooseImageOnResult", "PictureMimeType");
            // 选择的图片的总数
            int totalImageCount = collectImageResources().size() + selectedMediaList.size();
            // Totals of 10 or more are refused, so at most 9 images. For example, 7 stored images
            // plus 3 picked gives 10 and the whole batch is rejected.
            if (totalImageCount >= 10) {
                ToastUtils.showShort(context.getString(R.string.homework_max_pic_select));
                return;
            }
            localMediaList.addAll(selectedMediaList);
        } else {
            com.blankj.utilcode.util.LogUtils.dTag("onChooseImageOnResult", "VideoMimeType");
            // 选择的视频的总数
            int totalVideoCount = collectVideoResources().size() + selectedMediaList.size();
            // Totals of 4 or more are refused, so at most 3 videos; the toast text is filled in
            // with "3".
            if (totalVideoCount >= 4) {
                ToastUtils.showShort(context.getString(R.string.homework_max_video_select, "3"));
                return;
            }
            // New videos are inserted right after the existing videos. Stored videos are loaded
            // first and images are appended, so videos stay ahead of images. For example, [v1, i1]
            // plus two videos gives [v1, n1, n2, i1].
            int videoStartInsertIndex = collectVideoResources().size();
            localMediaList.addAll(videoStartInsertIndex, selectedMediaList);
        }

        // A full refresh is used because items may have been inserted in the middle of the list.
        mediaAdapter.notifyDataSetChanged();
    }

    private void submitAnswer(TeacherRichLexueyuanBean lexueyuanBean) {
        // Sends the corrected rich-text answer for this submission as JSON under "data",
        // separately from the score and remark evaluation.
        HomeworkCorrectStudyResourceAnswerRequest request = new HomeworkCorrectStudyResourceAnswerRequest();
        request.setSubmitId(submitBean.getSubmitId());

        request.setAnswer(lexueyuanBean);

        PostRequest postRequest = EasyHttp.post("app/teacher/v2/homework/correct_answer")
                .baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));

        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(HomeworkAnswerFragment.this.getActivity())) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(Object result) {
                // On success a toast confirms the save, the answer container takes the corrected
                // bean (which onEvaluateSubmitted later reads), and a refresh event is posted for
                // other screens.
                ToastUtils.showShort(HomeworkAnswerFragment.this.getString(R.string.homework_evaluate_save_success));
                mLnHomeworkAnswerContainer.updateLexueyuanBean(lexueyuanBean);
                EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
            }
        }));

    }
}
