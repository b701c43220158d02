/*
 * Builds and submits a moment post made of text plus at most one kind of attachment: up to nine
 * pictures, one video, one recorded audio clip, one office document or one link. The mode field
 * records which kind is active. switchMode derives the attachment buttons, picture dragging and
 * the send button from mode, and every picker result, recording, deletion or restored draft calls
 * it. On start a saved draft is fetched from the server and, if it holds any content, fills the
 * text, attachments, record time and visible range. Sending and saving a draft both build a
 * MomentAddRequest from the shared fields and hand it, with mode and selectedMedia, to
 * MomentPublisher.
 */
package com.lorlara.module_moment.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.api.result.ClassListResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.ui.widget.dialog.TimeWithoutHMDialog;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.R2;
import com.lorlara.module_moment.publish.MomentPublisher;
import com.lorlara.module_moment.api.request.MomentAddRequest;
import com.lorlara.module_moment.api.request.MomentGetDraftRequest;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.MomentCreateAddPicAdapter;
import com.lorlara.module_moment.ui.adapter.MomentCreateAddResourceAdapter;
import com.lorlara.module_moment.ui.widget.dialog.AudioRecordDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for composing a moment. Its attachment state lives in the fields below and is kept
 * consistent by switchMode.
 */
public class MomentCreateActivity extends BaseActivity {
    @BindView(R2.id.et_content)
    ScrollEditText mEtContent;
    @BindView(R2.id.tv_input_num)
    TextView mTvInputNum;
    @BindView(R2.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R2.id.rv_add_resource)
    RecyclerView mRvAddResource;
    @BindView(R2.id.tv_send)
    TextView mTvSend;
    @BindView(R2.id.tv_update_time)
    TextView tvUpdataTime;
    @BindView(R2.id.ic_close_audio)
    ImageView mIvCloseAudio;
    @BindView(R2.id.rl_audio_container)
    RelativeLayout mRlAudioContainer;
    @BindView(R2.id.audio_play_view)
    AudioPlayView mAudioPlayView;
    @BindView(R2.id.tv_range)
    TextView mTvRange;
    @BindView(R2.id.ln_document_container)
    LinearLayout mDocumentContainer;
    public static int MODE_DEFAULT = 0;                 //普通模式
    public static int MODE_IMAGE = 1;                   //图片模式(图像)
    public static int MODE_VIDEO = 2;                   //视频模式(视频)
    public static int MODE_AUDIO = 3;                   //录音模式(录音)
    public static int MODE_DOCUMENT = 4;                //文件模式(文档)
    public static int MODE_LINK = 5;                   //链接模式(链接)
    /**
     * Current attachment kind, one of the MODE_ values. Only switchMode and fillDraftContent write
     * it. The resource buttons, the send path and the camera options all branch on it.
     */
    private int mode = MODE_DEFAULT;
    /**
     * Set by text edits, picks, recordings, document or link rows, time changes and a loaded
     * draft. It is never reset, and confirmExit skips the save dialog only while it is false.
     */
    private boolean hasChanges = false;                     //是否有改变
    /**
     * Visible-range code sent with the request. Code 1 goes with classId and shows a class name,
     * while 2 and 3 show the self and all labels.
     */
    private int visibleRange = MomentAddRequest.VISIBLE_RANGE_RELATION;                   //可见范围
    private String classId = "";                             //范围是部分班级时的班级id
    private MomentCreateAddPicAdapter picAdapter;
    private MomentCreateAddResourceAdapter resourceAdapter;
    /**
     * Picture cap. openGallery asks only for the remaining slots, and switchMode disables gallery
     * and camera once the cap is reached.
     */
    public static final int MAX_SELECT_PIC_NUM = 9;
    public static final int MAX_SELECT_VIDEO_NUM = 1;
    /**
     * Empty means no locally picked document. In document mode the send path then falls back to
     * selectedFile.
     */
    private String documentPath = "";                       //文件本地路径
    /**
     * Set by the link dialog or restored from a draft's first upload entry, and cleared when its
     * preview row is closed.
     */
    private FileListBean selectedFile;                      //链接或文档
    private List<LocalMedia> selectedMedia = new ArrayList<>();               //选择的媒体
    private String audioPath = "";                          //音频本地路径
    /**
     * Sent only while mode is MODE_AUDIO; in every other mode the request carries 0.
     */
    private int audioDuration = 0;                          //音频时长
    private AudioRecordDialog audioRecordDialog;            //录制音频Dialog
    private TimeWithoutHMDialog timeDialog;
    /**
     * Record time in the unit of TimeUtils.currentTimeSeconds(). initTimePicker replaces zero or
     * less with now, and the time dialog refuses values after now.
     */
    private long selectedTime;
    private AddLinkDialog addLinkDialog;
    private List<ClassListResult> classList = new ArrayList<>();                        //班级列表
    private MomentListResult.ListBean draftBean;                                        //草稿信息
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.moment_activity_moment_create;
    }

    /**
     * Opens the screen with no extras; any prefilled content comes only from the draft fetch.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MomentCreateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView2() {
        // The draft fetch starts first. Its callback uses picAdapter, resourceAdapter and the time
        // label, which initViews and initTimePicker set up further down this method.
        loadDraft();                            //加载草稿
        setupTextWatcher();                     //内容监听
        initTimePicker();                       //更新时间
        initViews();
        // Sets the initial button states. With empty text this leaves send disabled.
        switchMode(MODE_DEFAULT);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    /**
     * Results are dispatched by request code: CHOOSE_REQUEST is the gallery and REQUEST_CAMERA the
     * camera, both through PictureSelector, 2233 the system file picker and REQUEST_CODE_RANGE the
     * visible range screen. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    handlePictureResult(data);
                    break;
                case 2233:
                    handleFileResult(data);
                    break;
                case MomentVisibleRangeActivity.REQUEST_CODE_RANGE:
                    handleVisibleRangeResult(data);
                    break;
            }
        }
    }

    /**
     * Stores the range and class id returned by MomentVisibleRangeActivity. A missing type extra
     * falls back to VISIBLE_RANGE_RELATION, and a missing class id makes classId null. Only codes
     * 1, 2 and 3 change the label; any other value keeps the previous text.
     */
    private void handleVisibleRangeResult(Intent data) {
        if (data == null) {
            return;
        }
        visibleRange = data.getIntExtra("EXTRA_SELECT_VISIBLE_TYPE", MomentAddRequest.VISIBLE_RANGE_RELATION);
        classId = data.getStringExtra("EXTRA_SELECT_CLASS_ID");
        String selectTypeName = data.getStringExtra("EXTRA_SELECT_CLASS_NAME");
        switch (visibleRange) {
            case 1:
                mTvRange.setText(selectTypeName);
                break;
            case 2:
                mTvRange.setText(getString(R.string.dynamic_range_self));
                break;
            case 3:
                mTvRange.setText(getString(R.string.dynamic_range_all));
                break;
        }
    }

    /**
     * 处理文件选择结果
     */
    private void handleFileResult(Intent data) {
        Uri uri = data.getData();
        // Any exception thrown while resolving the path or inspecting the file lands in the catch
        // and shows the same toast as a non-office file.
        try {
            //获取文件绝对路径
            String path = DocumentFileUtils.getFilePath(this, uri);
            File file = new File(path);
            //判断文件格式
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                //判断是否超过100M
                if (DocumentFileUtils.isFileWithinSize(file, 100 * 1024 * 1024L)) {
                    documentPath = file.getPath();
                    LogUtils.i("file.getPath()" + file.getPath());
                    // Type 1 builds a document row with an icon chosen from the file name. Tapping
                    // the row previews documentPath, and its close button clears that path.
                    addDocumentView(1, file.getName());
                    switchMode(MODE_DOCUMENT);
                } else {
                    ToastUtils.showShort(getString(R.string.add_file_max_size));
                }
            } else {
                ToastUtils.showShort("格式不正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("格式不正确");
        }
    }

    /**
     * 处理图片、视频选择结果
     */
    private void handlePictureResult(Intent data) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.size() == 0) {
            return;
        }
        hasChanges = true;
        // The first item's extension decides the branch below. Despite its name, realPath holds an
        // extension, not a path, and it falls back to getPath() when the real path has none.
        String realPath = FileUtils.getFileExtension(result.get(0).getRealPath());
        if (realPath.isEmpty()) {
            realPath = FileUtils.getFileExtension(result.get(0).getPath());
        }
        // Items whose real path has no extension get their plain path copied in. The viewers in
        // setupPhotoList read getRealPath, so they then get a usable path.
        for (LocalMedia media : result) {
            if (FileUtils.getFileExtension(media.getRealPath()).isEmpty()) {
                media.setRealPath(media.getPath());
            }
        }
        // Example: a first item ending in mp4 gives ".mp4", which is not an image suffix. The
        // whole result then replaces selectedMedia and mode becomes MODE_VIDEO.
        if (!PictureMimeType.isSuffixOfImage("." + realPath)) {
            //视频选择结果
            selectedMedia.clear();
            selectedMedia.addAll(result);
            picAdapter.notifyDataSetChanged();
            switchMode(MODE_VIDEO);
        } else {
            //图片已选择结果
            String mediaInfo = result.get(0).getMimeType() + "---" + result.get(0).getPath();
            // Pictures are appended, so repeated gallery or camera picks build up toward
            // MAX_SELECT_PIC_NUM, and switchMode rechecks the cap.
            selectedMedia.addAll(result);
            picAdapter.notifyDataSetChanged();
            switchMode(MODE_IMAGE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-discard prompt as the close button.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        MomentPublisher.getInstance().release();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @OnClick({R2.id.btn_close, R2.id.tv_send, R2.id.ln_range, R2.id.ln_record_time, R2.id.ic_close_audio})
    public void onViewClicked(View view) {
        //快速点击拦截
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            confirmExit();
        } else if (id == R.id.ln_range) {
            KeyboardUtils.hideSoftInput(mEtContent);
            MomentVisibleRangeActivity.start(this, visibleRange, classId);
        } else if (id == R.id.ln_record_time) {
            // The dialog is normally built by initTimePicker during setup. It opens preset to the
            // current selectedTime.
            if (timeDialog == null) {
                initTimePicker();
            }
            timeDialog.showWithTime(selectedTime);
        } else if (id == R.id.ic_close_audio) {
            closeAudio();
        } else if (id == R.id.tv_send) {
            KeyboardUtils.hideSoftInput(mEtContent);
            //普通发送
            MomentAddRequest request = new MomentAddRequest();
            request.setArticle(mEtContent.getText().toString());
            // The request carries every attachment field whatever the mode; the publisher receives
            // mode alongside it.
            request.setStudentId(UserManager.getStudentId());
            request.setVisibleRange(visibleRange);
            request.setClassId(classId);
            // Duration counts only in audio mode; in any other mode the request carries 0.
            request.setAudioDuration(mode == MODE_AUDIO ? audioDuration : 0);
            request.setAudioLocalPath(audioPath);
            request.setDocumentLocalPath(documentPath);
            request.setSelectedTime(selectedTime);
            List<FileListBean> selectedList = new ArrayList<>();
            // On send a link, or a restored draft document without a local path, is added to the
            // upload list; a picked document goes only by its local path.
            if ((mode == MODE_LINK || (mode == MODE_DOCUMENT && TextUtils.isEmpty(documentPath)))
                    && selectedFile != null) {
                selectedList.add(selectedFile);
                request.setUploadList(selectedList);
            }
            // Same call as the draft path in confirmExit, except that this one passes true for the
            // last argument where confirmExit passes false.
            MomentPublisher.getInstance().start(mode, selectedMedia, request, true);
        }
    }

    /**
     * 关闭录制音频
     */
    private void closeAudio() {
        // Undoes showAudioPlayer. The photo grid returns, playback stops, the player hides, and
        // default mode re-enables the gallery, camera, record, file and link buttons.
        mRvPhoto.setVisibility(View.VISIBLE);
        AudioPlayManager.getInstance().stop();
        mRlAudioContainer.setVisibility(View.GONE);
        switchMode(MODE_DEFAULT);
    }

    /**
     * 初始化媒体选择列表
     */
    private void setupPhotoList() {
        // Three-column grid with 4dp spacing. Each change to selectedMedia in this class is
        // followed by a notify call on picAdapter.
        picAdapter = new MomentCreateAddPicAdapter(selectedMedia);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvPhoto.setLayoutManager(gridLayoutManager);
        mRvPhoto.addItemDecoration(new GridSpacesItemDecoration(ConvertUtils.dp2px(4)));
        mRvPhoto.setAdapter(picAdapter);
        // Dragging starts enabled, but every switchMode call then limits it to image mode.
        picAdapter.getDraggableModule().setDragEnabled(true);
        picAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // In video mode a tap plays the single video by its real path. In other modes all
                // real paths go to the image viewer, opened at the tapped item.
                if (mode == MODE_VIDEO) {
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        String path = selectedMedia.get(0).getRealPath();
                        WatchVideoActivity.start(MomentCreateActivity.this, path, "");
                    }
                    return;
                }
                List<String> datas = new ArrayList<>();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    datas.add(selectedMedia.get(i).getRealPath());
                }
                String realPath = selectedMedia.get(position).getRealPath();
                WatchBigImageActivity.start(MomentCreateActivity.this, datas, realPath);
            }
        });
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Removing the last item returns to default mode, which re-enables the other
                // resource buttons. Removing any other item keeps the current mode.
                if (view.getId() == R.id.iv_delete) {
                    selectedMedia.remove(position);
                    picAdapter.notifyItemRemoved(position);
                    if (selectedMedia.size() <= 0) {
                        switchMode(MODE_DEFAULT);
                    }
                }
            }
        });
    }

    /**
     * 初始化资源选择列表
     */
    private void setupResourceList() {
        // Lays the resource buttons out with at most one view per row, each centered.
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(this);
        builder.setChildGravity(Gravity.CENTER_VERTICAL);
        builder.setMaxViewsInRow(1);
        builder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int i) {
                return Gravity.CENTER;
            }
        });
        ChipsLayoutManager.StrictBuilder finisher = builder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        finisher.withLastRow(true);
        ChipsLayoutManager manager = finisher.build();
        resourceAdapter = new MomentCreateAddResourceAdapter(new ArrayList<>());
        // Items are integer codes: 1 gallery, 2 camera and 0 the expand button. Tapping 0 adds 3
        // record, 5 file and 6 link, then removes 0 itself. switchMode enables or disables items
        // by these same codes.
        resourceAdapter.addItem(1);
        resourceAdapter.addItem(2);
        resourceAdapter.addItem(0);
        mRvAddResource.setLayoutManager(manager);
        mRvAddResource.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Each code first checks whether its kind can join the current mode. When it
                // cannot, a toast shows instead of a picker.
                int item = resourceAdapter.getItem(position);
                switch (item) {
                    case 0:
                        resourceAdapter.addItem(3);                //录音
                        resourceAdapter.addItem(5);                //文件
                        resourceAdapter.addItem(6);                //链接
                        resourceAdapter.removeAddItem();
                        break;
                    case 1:
                        // mode > MODE_VIDEO covers audio, document and link, which cannot be mixed
                        // with pictures or video. In image mode nine pictures block further picks,
                        // and in video mode an existing video blocks another.
                        if (mode > MODE_VIDEO) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else {
                            if (mode == MODE_IMAGE && selectedMedia.size() >= MAX_SELECT_PIC_NUM) {
                                ToastUtils.showShort(getString(R.string.dynamic_select_max_pic_toast));
                            } else if (mode == MODE_VIDEO && selectedMedia != null && selectedMedia.size() > 0) {
                                ToastUtils.showShort(getString(R.string.multy_type_select_vedio));
                            } else {
                                openGallery();
                            }
                        }
                        break;
                    case 2:
                        // Same rules as the gallery. openCamera then limits the camera to photos
                        // in image mode.
                        if (mode > MODE_VIDEO) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else {
                            if (mode == MODE_IMAGE && selectedMedia.size() >= MAX_SELECT_PIC_NUM) {
                                ToastUtils.showShort(getString(R.string.dynamic_select_max_pic_toast));
                            } else if (mode == MODE_VIDEO && selectedMedia != null && selectedMedia.size() > 0) {
                                ToastUtils.showShort(getString(R.string.multy_type_select_vedio));
                            } else {
                                openCamera();
                            }
                        }
                        break;
                    case 3:
                        // Recording opens only in default mode, or in audio mode while the player
                        // is hidden. A visible player blocks a second recording.
                        if (mode != MODE_DEFAULT && mode != MODE_AUDIO) {
                            ToastUtils.showShort(getString(R.string.dynamic_record_enable_click));
                        } else {
                            if (mode == MODE_AUDIO
                                    && mRlAudioContainer.getVisibility() == View.VISIBLE) {
                                ToastUtils.showShort(getString(R.string.dynamic_record_enable_click2));
                            } else {
                                checkRecordPermission();
                            }
                        }
                        break;
                    case 5:
                        // One document at most. Default mode opens the system picker, document
                        // mode shows a toast, and any other mode gets the mixed-type toast.
                        if (mode != MODE_DEFAULT && mode != MODE_DOCUMENT) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else {
                            if (mode == MODE_DOCUMENT) {
                                ToastUtils.showShort(getString(R.string.multy_type_select_document));
                            } else {
                                pickSystemFile();
                            }
                        }
                        break;
                    case 6:
                        // One link at most, with the same pattern as documents: default mode opens
                        // the link dialog.
                        if (mode != MODE_DEFAULT && mode != MODE_LINK) {
                            ToastUtils.showShort(getString(R.string.multy_type_select));
                        } else {
                            if (mode == MODE_LINK) {
                                ToastUtils.showShort(getString(R.string.multy_type_select_link));
                            } else {
                                showAddLinkDialog();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 监听输入
     */
    private void setupTextWatcher() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is allowed with an attachment; in default mode it follows the text.
                setSendEnabled(mode != MODE_DEFAULT || !TextUtils.isEmpty(s));
                if (s != null) {
                    // Example: 12 characters shows "12/1000". The watcher only displays the count.
                    mTvInputNum.setText(s.length() + "/1000");
                }
                // Every text change marks the screen as changed, so leaving afterwards prompts to
                // save.
                hasChanges = true;
            }
        });
    }

    private void initViews() {
        setupPhotoList();
        setupResourceList();
    }


    /**
     * Can be called more than once. It refreshes the label on every call but builds the dialog and
     * its listener only on the first.
     */
    private void initTimePicker() {
        LogUtils.d("onSuccess", "initTimePicker:" + selectedTime);
        // Zero or negative time, as on the first call, becomes the current time.
        if (selectedTime <= 0) {
            selectedTime = TimeUtils.currentTimeSeconds();
        }
        tvUpdataTime.setText(TimeUtils.formatDateIso(selectedTime) + " " + TimeUtils.getWeekdayName(selectedTime));
        if (timeDialog != null) return;
        timeDialog = new TimeWithoutHMDialog(this);
        timeDialog.setTitleText(getString(R.string.dynamic_add_update_time_text));
        timeDialog.setOnTimeSelectListener(new TimeWithoutHMDialog.OnTimeSelectListener() {

            @Override
            public void onTimeConfirm(long dateTime) {
                // A picked time later than now is rejected with a toast, and the previous time is
                // kept.
                if (dateTime > TimeUtils.currentTimeSeconds()) {
                    ToastUtils.showShort(getString(R.string.growth_record_last_toast));
                    return;
                }
                hasChanges = true;
                selectedTime = dateTime;
                tvUpdataTime.setText(TimeUtils.formatDateIso(selectedTime) + " " + TimeUtils.getWeekdayName(selectedTime));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onTimeChanged(long dateTime) {

            }
        });
    }

    /**
     * 选择文件
     */
    private void pickSystemFile() {
        // Once storage permission is granted, opens the document picker under request code 2233,
        // which onActivityResult routes to handleFileResult. A denial does nothing.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent intent = DocumentFileUtils.createDocumentPickerIntent();
                startActivityForResult(intent, 2233);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestStoragePermissions();
    }

    /**
     * 输入有效则允许发送
     */
    private void setSendEnabled(boolean sendEnabled) {
        // The send button's state is shown only through its text color and clickability.
        if (sendEnabled) {
            mTvSend.setTextColor(getResources().getColor(R.color.blue_FF4787FF));
            mTvSend.setClickable(true);
        } else {
            mTvSend.setTextColor(getResources().getColor(R.color.gray_66333333));
            mTvSend.setClickable(false);
        }
    }

    /**
     * 根据草稿内容确定类型
     */
    private MomentListResult.ListBean resolveDraftType(MomentListResult.ListBean bean) {
        // Types are checked in priority order: nothing attached is 1, then pictures 2, audio 3,
        // video 4. An upload list whose first entry has type 1 or 2 gives 5 or 6. Example: a draft
        // with both pictures and audio becomes type 2, so fillDraftContent restores only the
        // pictures. A first upload entry of any other type leaves the type unchanged.
        if ((bean.getPictureList() == null || bean.getPictureList().size() == 0) && TextUtils.isEmpty(bean.getAudio())
                && TextUtils.isEmpty(bean.getVideo())
                && (bean.getUploadList() == null || bean.getUploadList().size() == 0)) {
            bean.setType(1);
        } else if (bean.getPictureList() != null && bean.getPictureList().size() > 0) {
            bean.setType(2);
        } else if (!TextUtils.isEmpty(bean.getAudio())) {
            bean.setType(3);
        } else if (!TextUtils.isEmpty(bean.getVideo())) {
            bean.setType(4);
        } else if (bean.getUploadList() != null && bean.getUploadList().get(0) != null
                && bean.getUploadList().get(0).getType() == 1) {
            bean.setType(5);
        } else if (bean.getUploadList() != null && bean.getUploadList().get(0) != null
                && bean.getUploadList().get(0).getType() == 2) {
            bean.setType(6);
        }
        return bean;
    }

    /**
     * 显示添加链接对话框
     */
    private void showAddLinkDialog() {
        // The dialog is reused, but its listener is set again on every show.
        if (addLinkDialog == null) {
            addLinkDialog = new AddLinkDialog(this);
        }
        addLinkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean file) {
                // The link becomes selectedFile and gets a link row, and the screen switches to
                // link mode; cancelling leaves everything as it was.
                selectedFile = file;
                addDocumentView(2, file.getName());
                switchMode(MODE_LINK);
            }

            @Override
            public void onCancel() {
            }
        });
        addLinkDialog.show();
    }

    /**
     * 显示音频播放
     */
    private void showAudioPlayer() {
        // Used after a fresh recording and for a draft's audio; in both cases the path goes
        // through ImageUrlUtils.toCdnUrl. The photo grid stays hidden until closeAudio brings it
        // back.
        mRvPhoto.setVisibility(View.GONE);
        mAudioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(audioPath));
        mAudioPlayView.setSecond(audioDuration);
        mAudioPlayView.apply();
        mRlAudioContainer.setVisibility(View.VISIBLE);
        switchMode(MODE_AUDIO);
    }

    /**
     * 开始录音
     */
    private void startAudioRecord() {
        // Stops any playback before recording. The dialog is reused, and its callback stores the
        // clip path and duration before showAudioPlayer reads them.
        hasChanges = true;
        AudioPlayManager.getInstance().stop();
        if (audioRecordDialog == null) {
            audioRecordDialog = new AudioRecordDialog(this);
        }
        audioRecordDialog.setCancelable(true);
        audioRecordDialog.setCanceledOnTouchOutside(true);
        audioRecordDialog.setBgColor(getResources().getColor(R.color.blue_FF4787FF));
        audioRecordDialog.setCallback((path, duration) -> {
            audioPath = path;
            audioDuration = duration;
            showAudioPlayer();
        });
        audioRecordDialog.show();
    }

    /**
     * 录制前检查权限
     */
    private void checkRecordPermission() {
        // Recording starts only once record-audio permission is granted; a denial leaves the
        // screen unchanged.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                startAudioRecord();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestRecordAudio();
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // In image mode only images are offered, so a video cannot join pictures; otherwise all
        // media are offered. The limit is the remaining picture slots: with 4 chosen, 9 - 4 = 5
        // more. The cache directory is created first because compressed files are saved there. The
        // result returns under CHOOSE_REQUEST.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {

            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(MomentCreateActivity.this)
                        .openGallery(mode == MODE_IMAGE ? PictureMimeType.ofImage() : PictureMimeType.ofAll())
                        .maxSelectNum(MAX_SELECT_PIC_NUM - selectedMedia.size())
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .maxVideoSelectNum(MAX_SELECT_VIDEO_NUM)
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
        requester.requestStoragePermissions();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The custom camera can both shoot and record in default mode, can only shoot in image
        // mode, and can only record in any other mode. Recording stops at 1 * 60 = 60 seconds.
        // Results return under REQUEST_CAMERA and pass through handlePictureResult.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(MomentCreateActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(1 * 60)
                        .setCustomCameraFeatures(mode == MODE_DEFAULT ? com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_BOTH : mode == MODE_IMAGE ? com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_ONLY_CAPTURE : com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_ONLY_RECORDER)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestCameraPermissions();
    }

    /**
     * 显示添加链接或文档
     *
     * @param type  1文件 2链接
     * @param title 预览标题
     */
    private void addDocumentView(int type, String title) {
        // Each call inflates a new row and appends it to mDocumentContainer. switchMode removes
        // all rows whenever the mode is neither document nor link. A tap reads documentPath (type
        // 1) or selectedFile's URL (type 2) at tap time. The close button removes the row, clears
        // the matching field and returns to default mode.
        hasChanges = true;
        View root = LayoutInflater.from(this).inflate(R.layout.moment_item_moment_provider_resourse, mDocumentContainer, false);
        mDocumentContainer.addView(root);
        root.setVisibility(View.VISIBLE);
        ImageView ivClose = root.findViewById(R.id.iv_close_file);
        ImageView ivFileCover = root.findViewById(R.id.iv_file_cover);
        TextView tvFileTitle = root.findViewById(R.id.tv_file_title);
        ivClose.setVisibility(View.VISIBLE);
        tvFileTitle.setText(title);
        if (type == 1) {
            ivFileCover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(title));
        } else {
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }
        //跳转文档预览
        root.setOnClickListener(v -> {
            if (type == 1) {
                DocPreviewActivity.start(this, documentPath);
            } else {
                WebViewActivity.start(this, selectedFile.getUrl());
            }
        });
        ivClose.setOnClickListener(v -> {
            mDocumentContainer.removeView(root);
            if (type == 1) {
                documentPath = "";
            } else {
                selectedFile = null;
            }
            switchMode(MODE_DEFAULT);
        });
    }

    /**
     * 草稿中的资源转换成LocalMedia
     */
    private List<LocalMedia> buildLocalMedia(boolean isVideo) {
        // Wraps draft URLs as LocalMedia so they can share selectedMedia with picked files. A
        // video becomes one item with mime video/mp4, and each picture becomes an item with its
        // width, height and mime image/jpeg. It reads draftBean, so a loaded draft must be
        // present.
        List<LocalMedia> localMediaList = new ArrayList<>();
        if (isVideo) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(draftBean.getVideo());
            localMedia.setWidth(draftBean.getWidth());
            localMedia.setHeight(draftBean.getHeight());
            localMedia.setMimeType("video/mp4");
            localMediaList.add(localMedia);
        } else {
            for (int i = 0; i < draftBean.getPictureList().size(); i++) {
                String path = draftBean.getPictureList().get(i).getUrl();
                int width = draftBean.getPictureList().get(i).getWidth();
                int height = draftBean.getPictureList().get(i).getHeight();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(path);
                localMedia.setWidth(width);
                localMedia.setHeight(height);
                localMedia.setMimeType("image/jpeg");
                localMediaList.add(localMedia);
            }
        }
        return localMediaList;
    }

    /**
     * 加载草稿
     */
    private void loadDraft() {
        // Posts the student id as JSON in the data parameter. The call is registered through
        // addDisposable.
        MomentGetDraftRequest request = new MomentGetDraftRequest();
        request.setStudentId(UserManager.getStudentId());
        BaseRequest httpRequest = EasyHttp.post("v1/moments/draft_detail");
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) httpRequest).execute(new SimpleCallBack<MomentListResult.ListBean>() {
            @Override
            public void onSuccess(MomentListResult.ListBean response) {
                LogUtils.d("onSuccess", "onSuccess:" + response.getPublishTime());
                // A response counts as a draft only if it has pictures, uploads, text, an audio
                // duration, a video, a record time or a visible range above zero. Otherwise the
                // screen stays as it is.
                if ((response.getPictureList() != null && response.getPictureList().size() > 0)
                        || (response.getUploadList() != null && response.getUploadList().size() > 0)
                        || (response.getArticle() != null && response.getArticle().length() > 0) || response.getAudioDuration() > 0
                        || (response.getVideoInfo() != null
                        && response.getVideoInfo().getVideo().length() > 0)
                        || response.getRecordTime() > 0
                        ||response.getVisibleRange()>0) {
                    hasChanges = true;
                    // Video fields arrive nested in videoInfo. Copying them to the flat fields
                    // first lets resolveDraftType and buildLocalMedia see the video.
                    if (response.getVideoInfo() != null) {
                        response.setVideo(response.getVideoInfo().getVideo());
                        response.setWidth(response.getVideoInfo().getWidth());
                        response.setHeight(response.getVideoInfo().getHeight());
                        response.setCoverPic(response.getVideoInfo().getCoverPic());
                    }
                    resolveDraftType(response);
                    draftBean = response;
                    fillDraftContent();
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort("获取草稿失败");
            }
        }));
    }

    /**
     * 填充草稿内容
     */
    private void fillDraftContent() {
        // Each case sets mode directly and, when content is restored, also calls switchMode, so
        // button states match the draft.
        if (draftBean == null) return;
        hasChanges = true;
        mEtContent.setText(draftBean.getArticle());
        switch (draftBean.getType()) {
            case 1:
                //文字（无需操作，默认状态）
                mode = MODE_DEFAULT;
                break;
            case 2:
                //图片
                mode = MODE_IMAGE;
                selectedMedia.addAll(buildLocalMedia(false));
                picAdapter.notifyDataSetChanged();
                switchMode(MODE_IMAGE);
                break;
            case 3:
                //音频
                mode = MODE_AUDIO;
                // An audio draft with an empty audio URL leaves mode at MODE_AUDIO without showing
                // a player.
                if (draftBean.getAudio() != null && draftBean.getAudio().length() > 0) {
                    audioDuration = draftBean.getAudioDuration();
                    audioPath = draftBean.getAudio();
                    showAudioPlayer();
                    switchMode(MODE_AUDIO);
                }
                break;
            case 4:
                //视频
                mode = MODE_VIDEO;
                selectedMedia.clear();
                selectedMedia.addAll(buildLocalMedia(true));
                picAdapter.notifyDataSetChanged();
                switchMode(MODE_VIDEO);
                break;
            case 5:
                //文档
                mode = MODE_DOCUMENT;
                // A document draft has no local path, so only selectedFile is set and documentPath
                // stays empty.
                if (draftBean.getUploadList() != null && draftBean.getUploadList().size() > 0) {
                    selectedFile = draftBean.getUploadList().get(0);
                    addDocumentView(1, selectedFile.getName());
                    switchMode(MODE_DOCUMENT);
                }
                break;
            case 6:
                //链接
                mode = MODE_LINK;
                if (draftBean.getUploadList() != null && draftBean.getUploadList().size() > 0) {
                    selectedFile = draftBean.getUploadList().get(0);
                    addDocumentView(2, selectedFile.getName());
                    switchMode(MODE_LINK);
                }
                break;
        }
        // Record time and range come from the draft for every type. A record time of 0 is kept as
        // it is here.
        selectedTime = draftBean.getRecordTime();
        tvUpdataTime.setText(TimeUtils.formatDateIso(selectedTime) + " " + TimeUtils.getWeekdayName(selectedTime));
        visibleRange = draftBean.getVisibleRange();
        // For range 1 the label becomes the grade and class name of the matching class in
        // MomentListActivity's publishable list; if nothing matches, the label keeps its previous
        // text.
        switch (visibleRange) {
            case 1:
                classId = draftBean.getClassId();
                classList.clear();
                classList.addAll(MomentListActivity.getCanPublishClassDynamicList());
                for (ClassListResult result : classList) {
                    if (result.getClassId().equals(classId)) {
                        mTvRange.setText(result.getGradeName() + result.getClassName());
                        break;
                    }
                }
                break;
            case 2:
                mTvRange.setText(getString(R.string.dynamic_range_self));
                break;
            case 3:
                mTvRange.setText(getString(R.string.dynamic_range_all));
                break;
        }
    }

    /**
     * 删除草稿
     */
    private void deleteDraft() {
        // The screen closes only after the server confirms deletion. On error a toast shows and
        // the user stays on the screen.
        MomentGetDraftRequest request = new MomentGetDraftRequest();
        request.setStudentId(UserManager.getStudentId());
        BaseRequest httpRequest = EasyHttp.post("v1/moments/delete_draft");
        httpRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) httpRequest).execute(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                finish();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort("删除草稿失败");
            }
        }));
    }

    /**
     * 退出前确认是否保存草稿
     */
    private void confirmExit() {
        // Without changes the screen simply closes. Otherwise the dialog's cancel button deletes
        // the draft, and its confirm button publishes the current state with the last argument
        // false.
        if (!hasChanges) {
            finish();
            return;
        }
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_save_exit));
        builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                deleteDraft();
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                KeyboardUtils.hideSoftInput(mEtContent);
                MomentAddRequest request = new MomentAddRequest();
                request.setArticle(mEtContent.getText().toString());
                request.setStudentId(UserManager.getStudentId());
                request.setVisibleRange(visibleRange);
                request.setClassId(classId);
                request.setAudioDuration(mode == MODE_AUDIO ? audioDuration : 0);
                request.setAudioLocalPath(audioPath);
                request.setDocumentLocalPath(documentPath);
                request.setSelectedTime(selectedTime);
                List<FileListBean> selectedList = new ArrayList<>();
                // Unlike onViewClicked, this adds selectedFile in document mode whether or not
                // documentPath is set.
                if (mode == MODE_LINK || mode == MODE_DOCUMENT) {
                    if (selectedFile != null) {
                        selectedList.add(selectedFile);
                        request.setUploadList(selectedList);
                    }
                }
                MomentPublisher.getInstance().start(mode, selectedMedia, request, false);
            }
        });
        builder.create().show();
    }

    /**
     * 动态切换模式
     */
    private void switchMode(int mode) {
        // Gallery and camera (1, 2) are enabled in default mode, or in image mode below nine
        // pictures: 8 pictures leaves them on, 9 turns them off. Record, file and link (3, 5, 6)
        // are enabled only in default mode.
        this.mode = mode;
        resourceAdapter.setItemEnabled(1, mode == MODE_DEFAULT || (mode == MODE_IMAGE && selectedMedia.size() < MAX_SELECT_PIC_NUM));
        resourceAdapter.setItemEnabled(2, mode == MODE_DEFAULT || (mode == MODE_IMAGE && selectedMedia.size() < MAX_SELECT_PIC_NUM));
        resourceAdapter.setItemEnabled(3, mode == MODE_DEFAULT);
        resourceAdapter.setItemEnabled(5, mode == MODE_DEFAULT);
        resourceAdapter.setItemEnabled(6, mode == MODE_DEFAULT);
        // Reordering is allowed only among pictures.
        picAdapter.getDraggableModule().setDragEnabled(mode == MODE_IMAGE);
        setSendEnabled(this.mode != MODE_DEFAULT || !TextUtils.isEmpty(mEtContent.getText()));
        // Any mode other than document or link clears all preview rows; documentPath and
        // selectedFile are not reset here.
        if (mode != MODE_DOCUMENT && mode != MODE_LINK) {
            mDocumentContainer.removeAllViews();
        }
    }
}
