/*
 * Lets a student write a homework answer, or edit an earlier one, in a rich text editor that can
 * hold text, images, videos, recorded audio, documents and links. The static start methods fill
 * the intent extras, and initView2 then reads them, wires the listeners and sets up the editor, in
 * that order. Each kind of media goes through the one shared HomeworkMediaUploader, whose callback
 * inserts the result at the cursor and refreshes the toolbar buttons. On finish, the editor items
 * become concatenated JSON objects, the text length is checked, and the answer is posted to the
 * submit or edit endpoint. A rank dialog follows; confirming it broadcasts a refresh event and
 * closes the screen.
 */
package com.lorlara.module_homework.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkRichTextBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.utils.SoftKeyBoardListener;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.R2;
import com.lorlara.module_homework.answer.HomeworkMediaUploader;
import com.lorlara.module_homework.api.request.HomeworkAnswerEditRequest;
import com.lorlara.module_homework.api.result.HomeworkWriteRequest;
import com.lorlara.module_homework.api.result.HomeworkWriteResult;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_homework.ui.widget.dialog.HomeworkAnswerRankDialog;
import com.lorlara.module_homework.ui.widget.dialog.HomeworkContentDialog;
import com.lorlara.module_homework.ui.widget.richtext.RichTextEditor;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.BaseRequest;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife through R2 ids, and every toolbar tap is routed through
 * onViewClicked.
 */
public class HomeworkWriteActivity extends BaseActivity {

    /**
     * Argument values for choosePictureOrVideo: TYPE_SELECT_IMAGE opens the gallery, and any other
     * value opens the camera.
     */
    public static int TYPE_SELECT_IMAGE = 0;
    public static int TYPE_RECORD = 1;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.richTextEditor)
    RichTextEditor mRichTextEditor;
    @BindView(R2.id.iv_select_pic)
    ImageView mIvSelectPic;
    @BindView(R2.id.iv_select_video)
    ImageView mIvSelectVideo;
    @BindView(R2.id.iv_record_audio)
    ImageView mIvRecordAudio;
    @BindView(R2.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R2.id.tv_record_tip)
    TextView mTvRecordTip;
    @BindView(R2.id.iv_select_audio)
    ImageView mIvSelectAudio;
    @BindView(R2.id.iv_select_document)
    ImageView mIvSelectDocument;
    @BindView(R2.id.iv_select_link)
    ImageView mIvSelectLink;
    @BindView(R2.id.iv_view_more)
    ImageView mIvViewMore;
    @BindView(R2.id.iv_down)
    ImageView mIvDown;
    @BindView(R2.id.ln_audio_container)
    LinearLayout mLnAudioContainer;
    @BindView(R2.id.rl_select_pic)
    RelativeLayout mRlSelectPic;

    /**
     * Comes from the EXTRA_HOMEWORK_DATA extra and supplies the homework id, the deadline and, in
     * edit mode, the earlier answer.
     */
    private HomeworkDetailResult homeworkDetail;
    private String studentId;
    /**
     * Created in showRecordMask the first time the keyboard appears; startRecording and
     * stopRecording then only switch its visibility.
     */
    private View recordMaskView;
    /**
     * Per-type limits. The toolbar click handlers, handlePictureResult and updateSelectButtons all
     * compare them with the editor's current counts.
     */
    private int maxImageCount = 9;
    private int maxVideoCount = 5;
    private int maxAudioCount = 3;
    private int maxDocumentCount = 3;
    private int maxLinkCount = 3;
    /**
     * Set by the recorder's onRecordFile callback and reset to null at each start; stopRecording
     * uploads whatever path it holds one second later.
     */
    private String recordPath;
    /**
     * Last progress value, in seconds, reported by the recorder; a value below 1 at stop means
     * nothing is inserted.
     */
    private int recordSecond;
    /**
     * Last height reported by the keyboard listener, later used as the height of the audio panel.
     */
    private int keyboardHeight = 0;
    /**
     * True when the EXTRA_HOMEWORK_ANSWER extra is set; it picks the edit endpoint and makes
     * buildAnswerContent append segments from the earlier answer.
     */
    private boolean isAnswerMode = false; // 是否为修改答案模式
    /**
     * Ensures the audio panel is sized and the record mask is created only once, on the first
     * keyboard show.
     */
    private boolean isAudioContainerInited = false;
    /**
     * A single uploader serves all media types; each add method registers a new callback for its
     * type on this same instance.
     */
    private HomeworkMediaUploader answerHelper = new HomeworkMediaUploader(); // 富文本编辑器工具类（处理上传和回显）
    /**
     * Created with the activity, so delayed tasks (keyboard focus, scrolling, audio upload, review
     * dialog) run on the thread that built it.
     */
    private Handler handler = new Handler();


    /**
     * 初始化编辑器，区分答题和编辑答案
     */
    private void initEditor() {
        // When writing a new answer, the finish button starts disabled until the editor reports
        // content. The keyboard is raised after a 200 ms delay rather than right away during
        // setup.
        if (!isAnswerMode) { //答题模式
            setFinishEnabled(false);
            handler.postDelayed(() -> mRichTextEditor.focusAndShowKeyboard(), 200);
        } else {
            // When editing, the finish button is enabled at once because the earlier answer is
            // filled back in. updateSelectButtons then dims any type whose limit the refilled
            // content already reaches.
            setFinishEnabled(true); //编辑答案模式
            // 回显数据
            answerHelper.fillEditor(homeworkDetail, mRichTextEditor);
            updateSelectButtons();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_activity_homework_write;
    }

    @Override
    protected void initView2() {
        // 1. 初始化数据
        parseIntent();

        // 2. 绑定监听器
        setupListeners();

        // 3. 初始化编辑器状态
        initEditor();


    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Gallery and camera results share one handler, and 2233 is
        // the request code onDocumentClick passes to the document picker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                //图片选择结果回调
                handlePictureResult(data);
            } else if (requestCode == 2233) {
                //文档选择结果
                handleFileResult(data);
            }
        }
    }

    /**
     * 处理文件选择结果，需要先上传文件，才能向编辑器插入
     */
    private void handleFileResult(Intent data) {
        // Resolves the picked Uri to a file path. Any exception along the way, such as a Uri that
        // cannot be resolved, shows the same format toast as a non-office file.
        Uri documentUri = data.getData();
        try {
            String filePath = DocumentFileUtils.getFilePath(this, documentUri);
            File file = new File(filePath);
            // The file must exist and have an office-document name. The size limit 104857600 bytes
            // equals 100 × 1024 × 1024.
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                // 文件大小检查 (100MB)
                if (!DocumentFileUtils.isFileWithinSize(file, 104857600L)) {
                    ToastUtils.showShort(getString(R.string.add_file_max_size));
                    return;
                }
                // Type 1 marks the bean as a file, and url starts as the local path. The bean
                // returned to onSuccess is the one inserted.
                FileListBean fileBean = new FileListBean();
                fileBean.setType(1);
                fileBean.setName(file.getName());
                fileBean.setUrl(file.getPath());

                // 上传文件
                answerHelper.uploadFile(fileBean);
                // On success the uploaded file is inserted at the cursor, the view scrolls down
                // after 1000 ms and the button alpha is refreshed; failure does nothing here.
                answerHelper.setFileCallback(new HomeworkMediaUploader.FileUploadCallback() {

                    @Override
                    public void onSuccess(FileListBean fileRst) {
                        mRichTextEditor.insertFileAtCursor(fileRst);
                        scrollToBottomDelayed(1000);
                        updateSelectButtons();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else {
                ToastUtils.showShort("格式不正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("格式不正确");
        }
    }

    /**
     * 处理图片或视频结果
     */
    private void handlePictureResult(Intent data) {
        // The extension of the first selected item decides the branch for the whole batch.
        // Example: 7 images in the editor plus 3 picked gives 10 > 9, so a toast is shown and none
        // are added.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            // 判断是否是图片
            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(selectList.get(0).getRealPath())))) {
                if (mRichTextEditor.getImageCount() + selectList.size() > maxImageCount) {// 已存在+新增超过最大图片数
                    ToastUtils.showShort(getString(R.string.homework_max_pic_select));
                } else {
                    addImages(selectList);
                }
            } else {
                // In the video branch, only the first selected item is added, even though the
                // count check uses the whole selection size.
                if (mRichTextEditor.getVideoCount() + selectList.size() > maxVideoCount) {// 已存在+新增超过最大视频数
                    ToastUtils.showShort(getString(R.string.homework_max_video_select, maxVideoCount + ""));
                } else {
                    addVideo(selectList.get(0).getRealPath());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same exit confirmation as the cancel button.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // The uploader is released before the base class finishes destruction.
        answerHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 设置完成按钮是否可点击及其文字颜色
     */
    private void setFinishEnabled(boolean enabled) {
        // Besides the colour, clickability is the flag confirmExit reads to decide whether there
        // is unsaved content.
        mTvFinish.setClickable(enabled);
        mTvFinish.setTextColor(enabled ? getResources().getColor(R.color.blue_FF4787FF) : getResources().getColor(R.color.gray_66333333));
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_finish, R2.id.iv_select_pic, R2.id.iv_select_video, R2.id.iv_select_audio, R2.id.iv_select_document, R2.id.iv_select_link, R2.id.iv_down, R2.id.tv_review_homework, R2.id.iv_record_audio, R2.id.iv_view_more})
    public void onViewClicked(View view) {
        // Repeated taps that ClickUtils treats as too fast are dropped before any action runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_cancel) {//取消
            confirmExit();
        } else if (i == R.id.tv_finish) {//完成
            doHomework();
        } else if (i == R.id.iv_select_pic) {//选择图片
            onImageClick();
        } else if (i == R.id.iv_select_video) {//选择视频
            onCameraClick();
        } else if (i == R.id.iv_down) {//收起选择器
            hideSelectPanel();
        } else if (i == R.id.tv_review_homework) {//查看作业内容
            showReviewContent();
        } else if (i == R.id.iv_select_audio) {//选择音频
            showAudioPanel();
        } else if (i == R.id.iv_record_audio) {//录音
            onRecordClick();
        } else if (i == R.id.iv_view_more) {//展开更多选项
            // Reveals the document and link buttons in place of the "more" button; nothing here
            // hides them again.
            mIvViewMore.setVisibility(View.GONE);
            mIvSelectDocument.setVisibility(View.VISIBLE);
            mIvSelectLink.setVisibility(View.VISIBLE);
        } else if (i == R.id.iv_select_document) {//选择文档
            onDocumentClick();

        } else if (i == R.id.iv_select_link) {//插入链接
            onLinkClick();

        }
    }

    /**
     * 校验并提交答案
     */
    private void doHomework() {
        // The keyboard is hidden first. An empty answer returns silently, with no toast.
        KeyboardUtils.hideSoftInput(mRichTextEditor);
        String answerContent = buildAnswerContent();
        if (TextUtils.isEmpty(answerContent)) {
            return;
        }
        // The 2000 limit counts only non-whitespace characters of text items, not the length of
        // the JSON built above.
        if (countTextLength() > 2000) {
            ToastUtils.showShort(getString(R.string.toast_over_homework_answer_max));
            return;
        }
        if (homeworkDetail == null) {
            ToastUtils.showShort("请退出重试");
            return;
        }
        // 提交答案
        if (isAnswerMode) {
            editAnswer(answerContent);
        } else {
            submitAnswer(answerContent);
        }
    }

    /**
     * 解析前一页面传递的参数
     */
    private void parseIntent() {
        // Records an analytics event, then reads the three extras. The mode flag defaults to false
        // when the shorter start method was used.
        if (getIntent() == null) return;
        AnalyticsUtils.trackEvent(HomeworkWriteActivity.this, "Assignments_Answer");
        homeworkDetail = (HomeworkDetailResult) getIntent().getSerializableExtra("EXTRA_HOMEWORK_DATA");
        studentId = getIntent().getStringExtra("EXTRA_STUDENT_ID");
        isAnswerMode = getIntent().getBooleanExtra("EXTRA_HOMEWORK_ANSWER", false);

        // 判断是否超时，根据不同时间显示不同标题
        int deadline = homeworkDetail.getDeadline();
        // A deadline of 0 means no deadline. Otherwise it is compared with the current time in
        // seconds, and a past deadline switches to the makeup title and shows the makeup dialog.
        if (deadline != 0 && TimeUtils.currentTimeSeconds() > deadline) {
            mTvTitle.setText(getString(R.string.homework_makeup_text));
            showMakeupDialog();
        } else {
            mTvTitle.setText(getString(R.string.homework_write_title));
        }
    }

    /**
     * Builds one Gson JSON object per non-empty editor item and joins them with no separator. For
     * example, a text item followed by an image gives "{...text...}{...image...}".
     */
    private String buildAnswerContent() {
        List<RichTextEditor.EditorItem> datas = mRichTextEditor.getItems();
        String answerContent = "";
        HomeworkRichTextBean richTextBean;

        for (int i = 0; i < datas.size(); i++) {
            String type = datas.get(i).type;
            // Items with an empty type are skipped, and so are text items with empty text.
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if (type.equals("text")
                    && TextUtils.isEmpty(datas.get(i).text)) {//空文本跳过
                continue;
            }
            richTextBean = new HomeworkRichTextBean();
            richTextBean.setType(datas.get(i).type);
            richTextBean.setText(datas.get(i).text);
            richTextBean.setUrl(datas.get(i).url);
            richTextBean.setPlayUrl(datas.get(i).videoUrl);
            richTextBean.setWidth(datas.get(i).width);
            richTextBean.setHeight(datas.get(i).height);
            richTextBean.setName(datas.get(i).fileName);

            // Only audio items carry audioUrl and a duration, taken from the item's second field.
            if (type.equals("audio")) {
                richTextBean.setAudioUrl(datas.get(i).audioUrl);
                richTextBean.setDuration(datas.get(i).second);
            }
            // Only image, video and file items carry a file size.
            if (type.equals("image")
                    || type.equals("video")
                    || type.equals("file")) {
                richTextBean.setFileSize(datas.get(i).fileSize);
            }
            answerContent += new Gson().toJson(richTextBean);
        }
        // 如果是编辑模式，追加由原答案得到的内容
        if (isAnswerMode) {
            // In edit mode, the segments the uploader extracts from the earlier answer string are
            // appended after the editor items.
            answerContent += answerHelper.extractTaggedSegments(homeworkDetail.getAnswer());
        }
        return answerContent;
    }

    /**
     * The whole selection is uploaded as one batch. On success the returned beans are inserted in
     * list order, then the view scrolls and the buttons refresh.
     */
    private void addImages(List<LocalMedia> selectList) {
        // 使用回调将选中的图片按顺序插入到编辑器光标位置
        answerHelper.uploadImages(selectList);
        answerHelper.setImageCallback(new HomeworkMediaUploader.ImageUploadCallback() {
            @Override
            public void onSuccess(List<RichImageBean> richImageBeans) {
                for (int i = 0; i < richImageBeans.size(); i++) {
                    mRichTextEditor.insertImageAtCursor(richImageBeans.get(i));
                }
                scrollToBottomDelayed(1000);
                updateSelectButtons();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 选择图片或视频
     */
    private void onImageClick() {
        // 判断是否已经达到最大数限制
        if (mRichTextEditor.getImageCount() >= maxImageCount
                && mRichTextEditor.getVideoCount() >= maxVideoCount) {
            ToastUtils.showShort(getString(R.string.homework_max_pic_vedio_select, maxImageCount + "", maxVideoCount + ""));
        } else {
            choosePictureOrVideo(TYPE_SELECT_IMAGE);
        }
    }

    /**
     * 拍照或录像
     */
    private void onCameraClick() {
        // 判断是否已经达到最大数限制
        if (mRichTextEditor.getImageCount() >= maxImageCount
                && mRichTextEditor.getVideoCount() >= maxVideoCount) {
            ToastUtils.showShort(getString(R.string.homework_max_pic_vedio_select, maxImageCount + "", maxVideoCount + ""));
        } else {
            choosePictureOrVideo(TYPE_RECORD);
        }

    }

    /**
     * 录音
     */
    private void onRecordClick() {
        // The record button toggles: a tap while recording stops. The audio limit is checked only
        // before starting a new recording.
        if (answerHelper.isRecording()) {// 录音中
            stopRecording();
            return;
        }

        // 检查数量限制
        if (mRichTextEditor.getAudioCount() >= maxAudioCount) {
            ToastUtils.showShort(getString(R.string.homework_max_audio_num));
            return;
        }
        startRecording();
    }

    /**
     * 选择文档
     */
    private void onDocumentClick() {
        // Hides the audio panel, then asks for storage permission. Once granted, the document
        // picker opens with request code 2233; a denial does nothing.
        if (mRichTextEditor.getDocumentCount() >= maxDocumentCount) {// 已达到最大数限制
            ToastUtils.showShort(getString(R.string.multy_type_select_max_document, maxDocumentCount + ""));
            return;
        }
        mLnAudioContainer.setVisibility(View.GONE);
        PermissionRequester permissionUtils = new PermissionRequester(this);
        permissionUtils.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                startActivityForResult(DocumentFileUtils.createDocumentPickerIntent(), 2233);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionUtils.requestStoragePermissions();
    }

    /**
     * 插入链接
     */
    private void onLinkClick() {
        // A link counts toward its own limit of maxLinkCount.
        if (mRichTextEditor.getLinkCount() >= maxLinkCount) {// 已达到最大数限制
            ToastUtils.showShort(getString(R.string.multy_type_select_max_link, maxLinkCount + ""));
            return;
        }
        showAddLinkDialog();
    }

    /**
     * 显示添加链接对话框
     */
    private void showAddLinkDialog() {
        // The dialog returns a FileListBean that is inserted like an uploaded file, with a shorter
        // 500 ms scroll delay.
        AddLinkDialog addLinkDialog = new AddLinkDialog(this);
        addLinkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean fileRst) {
                mRichTextEditor.insertFileAtCursor(fileRst);
                scrollToBottomDelayed(500);
                updateSelectButtons();
            }

            @Override
            public void onCancel() {

            }
        });
        addLinkDialog.show();
    }

    /**
     * Scrolls to the bottom after the given delay so newly inserted content is measured first. The
     * null check skips the scroll if the editor field is null by then.
     */
    private void scrollToBottomDelayed(int duration) {
        // 延迟执行，确保内容已渲染完成
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查编辑器是否还存在
                if (mRichTextEditor != null) {
                    mRichTextEditor.smoothScrollTo(0, mRichTextEditor.getScrollviewHeight());
                }
            }
        }, duration);
    }

    /**
     * Resets the counters and shows the recording UI (mask, selected button, timer, end tip). It
     * then asks the uploader for record permission and registers the progress and file callbacks.
     */
    private void startRecording() {
        recordSecond = 0;
        recordPath = null;
        // 显示录音UI
        recordMaskView.setVisibility(View.VISIBLE);
        mIvRecordAudio.setSelected(true);
        mTvRecordTime.setVisibility(View.VISIBLE);
        mTvRecordTip.setText(getString(R.string.record_end_tip));

        answerHelper.requestRecordPermission();
        answerHelper.setRecordCallback(new HomeworkMediaUploader.RecordCallback() {
            @Override
            public void onProgress(int progress, int maxDuration) {
                // The callback can arrive after the views are gone, so a null timer view ends it
                // early.
                if (mTvRecordTime == null) {
                    return;
                }
                recordSecond = progress;
                // Reaching maxDuration stops the recording and shows a toast. Otherwise the timer
                // turns red in the last 10 seconds: with a maxDuration of 600, progress 591
                // through 599 is red.
                if (progress == maxDuration) {//达到最大时长停止
                    stopRecording();
                    ToastUtils.showShort(getResources().getString(R.string.record_max_second));
                } else {
                    if (progress > maxDuration - 10) {// 剩余10秒变色
                        mTvRecordTime.setTextColor(getResources().getColor(R.color.red_FFF65553));
                    } else {
                        mTvRecordTime.setTextColor(getResources().getColor(R.color.black_CC333333));
                    }
                    // Only the elapsed part is formatted; the " / 10:00" suffix is fixed text.
                    mTvRecordTime.setText(TimeUtils.formatMinuteSecond(progress) + " / 10:00");
                }
            }

            @Override
            public void onRecordFile(String path) {
                recordPath = path;
            }
        });
    }

    /**
     * The UI is reset before the length check, so even a too-short recording clears the mask and
     * timer.
     */
    private void stopRecording() {
        // 停止录音
        answerHelper.stopRecording();

        // 重置UI
        recordMaskView.setVisibility(View.GONE);
        mIvRecordAudio.setSelected(false);
        mTvRecordTime.setVisibility(View.INVISIBLE);
        mTvRecordTime.setTextColor(getResources().getColor(R.color.black_CC333333));
        mTvRecordTip.setText(getString(R.string.record_start_tip));
        mTvRecordTime.setText("00:00 / 10:00");

        // Under 1 second, only the toast is shown and nothing is uploaded.
        if (recordSecond < 1) {//录制不足1秒
            ToastUtils.showShort(getString(R.string.record_min_second));
            return;
        }
        // 插入录音记录
        handler.postDelayed(() -> {
            answerHelper.uploadAudio(recordPath);
            answerHelper.setAudioCallback(bean -> {
                mRichTextEditor.insertAudioAtCursor(bean);
                scrollToBottomDelayed(500);
                updateSelectButtons();
            });
        }, 1000);// 延迟1秒
    }

    /**
     * The picture and video buttons share one condition because both open pickers for all media
     * types. Only alpha changes; the click handlers re-check the limits themselves.
     */
    private void updateSelectButtons() {
        setViewEnabled(mIvSelectPic, mRichTextEditor.getImageCount() < maxImageCount || mRichTextEditor.getVideoCount() < maxVideoCount);
        setViewEnabled(mIvSelectVideo, mRichTextEditor.getImageCount() < maxImageCount || mRichTextEditor.getVideoCount() < maxVideoCount);
        setViewEnabled(mIvSelectAudio, mRichTextEditor.getAudioCount() < maxAudioCount);
        setViewEnabled(mIvSelectDocument, mRichTextEditor.getDocumentCount() < maxDocumentCount);
        setViewEnabled(mIvSelectLink, mRichTextEditor.getLinkCount() < maxLinkCount);
    }

    /**
     * Changes only the opacity (1.0 or 0.4); the view stays clickable.
     */
    void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1.0f);         // 完全不透明
        } else {
            view.setAlpha(0.4f);         // 半透明
        }
    }

    /**
     * Joins the text of non-empty text items, removes whitespace and returns the length. For
     * example, "ab c" and " d" become "abcd", which is 4. A null item list counts as 0.
     */
    private int countTextLength() {
        List<RichTextEditor.EditorItem> datas = mRichTextEditor.getItems();
        if (datas == null) return 0;
        String answerContent = "";
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).type.equals("text") && !TextUtils.isEmpty(datas.get(i).text)) {//空文本跳过
                answerContent += datas.get(i).text;
            }
        }
        return StringByteUtils.removeWhitespace(answerContent).length();
    }

    /**
     * Hides both panels and the keyboard, then restores the resize-and-hidden input mode that
     * showAudioPanel switched to ADJUST_NOTHING.
     */
    private void hideSelectPanel() {
        mLnAudioContainer.setVisibility(View.GONE);
        mRlSelectPic.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(mRichTextEditor);
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    private void setupListeners() {
        // 软键盘适配
        SoftKeyBoardListener mKeyboardHelper = new SoftKeyBoardListener(this);
        // When the keyboard hides, the toolbar stays if the audio panel is showing; otherwise the
        // toolbar is hidden along with the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                if (!isFinishing() && !isDestroyed()) {
                    if (mLnAudioContainer.getVisibility() == View.VISIBLE) {

                    } else {
                        if (mRlSelectPic.getVisibility() == View.VISIBLE) {
                            mRlSelectPic.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void keyBoardShow(int height) {
                // When the keyboard shows, its height is stored and the toolbar appears. The first
                // time, the audio panel is sized and the mask built, which needs that height.
                if (!isFinishing() && !isDestroyed() && mRlSelectPic != null && mIvDown != null) {
                    keyboardHeight = height;
                    mRlSelectPic.setVisibility(View.VISIBLE);
                    // 初始化录音时遮罩的位置
                    if (!isAudioContainerInited) {
                        showRecordMask();
                    }
                }
            }
        });


        // The editor reports whether it has content; that flag drives the finish button and the
        // button alpha.
        mRichTextEditor.setViewChangeListener(editable -> {
            setFinishEnabled(editable);
            updateSelectButtons();
        });
        // When the audio panel is open, ADJUST_NOTHING keeps the window from resizing as the
        // keyboard returns; otherwise resize mode is restored. The editor is then focused.
        mRichTextEditor.setOnNestScrollviewClickListener(() -> {
            if (mLnAudioContainer == null) return;
            if (mLnAudioContainer.getVisibility() == View.VISIBLE) {
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            } else {
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            mRichTextEditor.focusAndShowKeyboard();
        });
    }

    /**
     * Sizes the audio panel to the last keyboard height so it fills the keyboard's space. It also
     * builds a dimming mask over the screen above the panel.
     */
    private void showRecordMask() {
        // 精确设置容器高度为键盘高度，保持width为match_parent
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLnAudioContainer.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = keyboardHeight;
        mLnAudioContainer.setLayoutParams(linearParams);
        isAudioContainerInited = true;
        // 创建录音时的遮罩视图，高度到容器顶部为止
        int[] location = new int[2];
        mLnAudioContainer.getLocationOnScreen(location);
        // The mask height is the panel's top y on screen. For example, a panel top at 1200 px
        // gives a mask covering 0 to 1200 px.
        int recordMaskHeight = location[1];
        recordMaskView = new View(this);
        ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                recordMaskHeight);
        recordMaskView.setLayoutParams(pa);
        recordMaskView.setBackgroundColor(getResources().getColor(R.color.black_66000000));
        recordMaskView.setVisibility(View.GONE);

        // 添加到Window根容器
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();


        // Added hidden to the decor view. The empty click listener consumes taps, so the views
        // under the mask get none while recording.
        rootView.addView(recordMaskView);
        recordMaskView.setOnClickListener(v -> {
        });
    }

    /**
     * 编辑答案
     */
    private void editAnswer(String answerContent) {
        // Sends the student id, homework id and answer JSON as a single "data" parameter to
        // v2/homework/edit. The progress dialog callback wraps the request, and success shows the
        // returned rank.
        HomeworkAnswerEditRequest contentParameter = new HomeworkAnswerEditRequest();
        contentParameter.setStudentId(studentId);
        contentParameter.setId(homeworkDetail.getId());
        contentParameter.setAnswer(answerContent);

        BaseRequest postRequest = EasyHttp.post("v2/homework/edit");
        postRequest.params("data", GsonUtils.toJson(contentParameter));
        addDisposable(((com.zhouyou.http.request.PostRequest) postRequest).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<HomeworkWriteResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(HomeworkWriteResult response) {
                if (response != null) {
                    showRankDialog(response.getRank());
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * 提交答案
     */
    private void submitAnswer(String answerContent) {
        // Same request shape as editAnswer but posted to v2/homework/submit. Analytics events are
        // recorded on success and on error.
        HomeworkWriteRequest contentParameter = new HomeworkWriteRequest();
        contentParameter.setStudentId(studentId);
        contentParameter.setId(homeworkDetail.getId());
        contentParameter.setAnswer(answerContent);

        BaseRequest postRequest = EasyHttp.post("v2/homework/submit");
        postRequest.params("data", GsonUtils.toJson(contentParameter));
        addDisposable(((com.zhouyou.http.request.PostRequest) postRequest).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<HomeworkWriteResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(HomeworkWriteResult response) {
                AnalyticsUtils.trackEvent(HomeworkWriteActivity.this, "Assignments_Send");
                if (response != null) {
                    showRankDialog(response.getRank());
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
                AnalyticsUtils.trackEvent(HomeworkWriteActivity.this, "Assignments_SendError");
            }
        }));
    }

    /**
     * The screen stays open until the rank is confirmed. Confirming posts
     * RefreshHomeworkDetailEvent for subscribers, then finishes.
     */
    private void showRankDialog(int rank) {
        HomeworkAnswerRankDialog dialog = new HomeworkAnswerRankDialog(this);
        dialog.setRank(rank);
        dialog.setOnRankConfirmListener(() -> {
            EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
            finish();
        });
        dialog.show();
    }

    /**
     * 显示退出确认弹窗
     */
    private void confirmExit() {
        // A clickable finish button means there is content, so the user is asked before leaving;
        // otherwise the activity finishes at once.
        if (mTvFinish.isClickable()) {
            MessageDialog.Builder dialog = new MessageDialog.Builder(this);
            dialog.setMessage(getString(R.string.homework_finish_exit));
            dialog.setNegativeListener((dialog1, view) -> {
                dialog1.dismiss();
            });
            dialog.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
            dialog.setPositiveListener((dialog1, view) -> {
                finish();
            });
            dialog.build().show();
        } else {
            finish();
        }
    }

    /**
     * 显示作业内容弹窗
     */
    private void showReviewContent() {
        // Hides the keyboard, then waits 200 ms before showing the homework content dialog.
        KeyboardUtils.hideSoftInput(mRichTextEditor);
        handler.postDelayed(() -> {
            HomeworkContentDialog contentDialog = new HomeworkContentDialog(HomeworkWriteActivity.this, homeworkDetail);
            contentDialog.show();
        }, 200);
    }

    /**
     * Leaves out EXTRA_HOMEWORK_ANSWER, so parseIntent falls back to answer mode (false).
     */
    public static void start(Context context, HomeworkDetailResult homeworkInfo, String studentId) {
        Intent starter = new Intent(context, HomeworkWriteActivity.class);
        starter.putExtra("EXTRA_HOMEWORK_DATA", homeworkInfo);
        starter.putExtra("EXTRA_STUDENT_ID", studentId);
        context.startActivity(starter);
    }

    public static void start(Context context, HomeworkDetailResult homeworkInfo, String studentId, boolean isAnswerMode) {
        Intent starter = new Intent(context, HomeworkWriteActivity.class);
        starter.putExtra("EXTRA_HOMEWORK_DATA", homeworkInfo);
        starter.putExtra("EXTRA_STUDENT_ID", studentId);
        starter.putExtra("EXTRA_HOMEWORK_ANSWER", isAnswerMode);
        context.startActivity(starter);
    }

    /**
     * 显示补交作业弹窗
     */
    private void showMakeupDialog() {
        // The dialog cannot be dismissed by back or an outside touch. "Back" finishes the activity
        // and "continue" only dismisses the dialog.
        MessageDialog.Builder dialog = new MessageDialog.Builder(this);
        dialog.setMessage(getString(R.string.homework_makeup_dialog_text));
        dialog.setNegativeButton(getString(R.string.back_text), (dialog1, view) -> {
            finish();
        });
        dialog.setPositiveTextColor(getResources().getColor(R.color.blue_FF4787FF));
        dialog.setPositiveButton(getString(R.string.continue_text), (dialog1, view) -> {
            dialog1.dismiss();
        });
        MessageDialog messageDialog = dialog.build();
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    /**
     * Gallery: after storage permission, ensures the cache directory exists for compressed output.
     * It opens a picker for all media, with up to 9 items and 1 video, and skips compression under
     * 500 KB.
     */
    public void choosePictureOrVideo(int type) {
        if (type == TYPE_SELECT_IMAGE) {
            PermissionRequester permissionUtils = new PermissionRequester(this);
            permissionUtils.setCallback(new PermissionRequester.PermissionCallback() {
                @Override
                public void onAllPermissionRequestSuccess() {
                    FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                    PictureSelector.create(HomeworkWriteActivity.this)
                            .openGallery(PictureMimeType.ofAll()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(9)
                            .imageSpanCount(4) // 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)//单选多选 单选.PictureConfig.SINGLE 多选.PictureConfig.MULTIPLE
                            .maxVideoSelectNum(1)
                            .hideBottomControls(false)
                            .isCompress(true)
                            .compressSavePath(StoragePaths.cacheImageDir)
                            .minimumCompressSize(500)// 原图小于500k的话就不进行压缩
                            .isCamera(false)//是否显示拍照按钮 ture or false
                            .isWeChatStyle(true)//微信风格选择
                            .imageEngine(ImageEngineFactory.create())
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }

                @Override
                public void onAtLeastPermissionRequestFailed() {

                }
            });
            permissionUtils.requestStoragePermissions();
        } else {
            PermissionRequester permissionUtils = new PermissionRequester(this);
            permissionUtils.setCallback(new PermissionRequester.PermissionCallback() {
                @Override
                public void onAllPermissionRequestSuccess() {
                    FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                    PictureSelector.create(HomeworkWriteActivity.this)
                            .openCamera(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .isUseCustomCamera(true)
                            .setOutputCameraPath(StoragePaths.cacheImageDir)
                            .recordVideoSecond(60)//录制时长60秒
                            .isCamera(true)
                            .isUseCustomCamera(true)
                            .forResult(PictureConfig.REQUEST_CAMERA);//结果回调onActivityResult code
                }

                @Override
                public void onAtLeastPermissionRequestFailed() {

                }
            });
            permissionUtils.requestCameraPermissions();
        }
    }

    /**
     * Writes the window attributes only when the requested soft input mode differs from the
     * current one.
     */
    public void updateSoftInputMethod(int method) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams.softInputMode != method) {

            layoutParams.softInputMode = method;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * The parameter is a single file path despite its name. A null result is ignored; otherwise
     * the video is inserted, the view scrolls after 1000 ms and the buttons refresh.
     */
    private void addVideo(String selectList) {
        answerHelper.loadVideo(selectList);
        answerHelper.setVideoCallback(new HomeworkMediaUploader.VideoUploadCallback() {
            @Override
            public void onSuccess(RichVideoBean result) {
                if (result != null) {
                    mRichTextEditor.insertVideoAtCursor(result);
                    scrollToBottomDelayed(1000);
                    updateSelectButtons();
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Switches to ADJUST_NOTHING before hiding the keyboard, so the window does not resize when it
     * closes. The toolbar and audio panel then take the keyboard's place.
     */
    private void showAudioPanel() {
        if (mRichTextEditor.getAudioCount() >= maxAudioCount) {
            ToastUtils.showShort(getString(R.string.homework_max_audio_num));
        } else {
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            KeyboardUtils.hideSoftInput(mRichTextEditor);
            mRlSelectPic.setVisibility(View.VISIBLE);
            mLnAudioContainer.setVisibility(View.VISIBLE);
        }
    }
}
