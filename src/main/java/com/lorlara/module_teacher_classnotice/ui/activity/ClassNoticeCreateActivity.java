/*
 * Screen for composing a notice to one or more classes, with a title, body text, pictures or
 * videos, office documents, web links and a sign-in switch, which it hands to NoticePublisher on
 * submit. initView2 registers for EventBus, reads preselected class IDs from the intent, wires the
 * widgets and starts a service whose result event fills classList and marks the default selection.
 * Picker and camera results return through onActivityResult into selectedMedia, while documents
 * and links go into fileSelectMap with documentCount and linkCount tracking them.
 * refreshResourceButtons and checkHasFillTheParam recompute the add buttons and the toolbar send
 * state after each change.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.event.GetClassListIncludeStudentSuccessEvent;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.AddResourceAdapter;
import com.lorlara.library_base.ui.adapter.MediaSelectAdapter;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.ui.widget.dialog.MessageWithImageDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.class_select.ClassSelectContainer;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.R2;
import com.lorlara.module_teacher_classnotice.publish.NoticePublisher;
import com.lorlara.module_teacher_classnotice.api.request.ClassNoticeCreateRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeCreateActivity extends BaseActivity {

    @BindView(3297)
    ClassSelectContainer mClassSelectContainer;
    @BindView(R2.id.m_common_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.et_title)
    EditText mEtTitle;
    @BindView(R2.id.et_content)
    EditText mEtContent;
    @BindView(R2.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R2.id.rv_add_resource)
    RecyclerView mRvAddResource;
    @BindView(R2.id.switch_sign)
    Switch mSwitchSign;
    @BindView(R2.id.ln_sign_question)
    LinearLayout mLnSignQuestion;
    @BindView(R2.id.ln_container)
    LinearLayout mLnContainer;
    // 标记是否编辑过
    private boolean contentEdited = false;
    // 班级列表
    private List<ClassListIncludeStudentResult> classList = new ArrayList<>();
    // 已选班级
    private List<String> selectedClassIds = new ArrayList<>();
    // 文件列表
    private LinkedHashMap<FileListBean, Boolean> fileSelectMap = new LinkedHashMap<>();


    /**
     * Caps for each attachment kind. The link and document caps are checked against linkCount and
     * documentCount before the dialog or file picker opens; the picture and video caps are checked
     * against counts rebuilt from selectedMedia on every call.
     */
    public static final int MAX_SELECT_LINK_NUM = 3;
    public static final int MAX_SELECT_DOCUMENT_NUM = 3;
    public static final int MAX_SELECT_PIC_NUM = 9;
    public static final int MAX_SELECT_VIDEO_NUM = 3;
    /**
     * Running counts kept in step with the rows in mLnContainer. addFileResourceView increments
     * them and each row's close button decrements them. They are never recomputed from
     * fileSelectMap, so every add or remove path must adjust them itself.
     */
    private int documentCount = 0;
    private int linkCount = 0;


    /**
     * Built over the same selectedMedia list instance, so the grid shows whatever that list holds
     * once a notify call is made.
     */
    private MediaSelectAdapter mediaSelectAdapter;
    /**
     * Holds both images and non-images. handleMediaResult appends images at the end and inserts
     * non-images right after the existing non-images, so non-images stay grouped ahead of the
     * images.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private AddResourceAdapter addResourceAdapter;
    /**
     * Created on first use and reused afterwards; showAddLinkDialog replaces its listener on every
     * show.
     */
    private AddLinkDialog addLinkDialog;


    /**
     * 添加文件资源
     *
     * @param type
     * @param fileListBean
     */
    private void addFileResourceView(int type, FileListBean fileListBean) {
        // 文件统计
        if (type == 1) {
            // Type 1 is counted as a document and any other value as a link; the callers pass 1
            // from the file picker and 2 from the link dialog.
            documentCount++;
        } else {
            linkCount++;
        }
        // The map value is true for documents and false for links. LinkedHashMap keeps insertion
        // order, which matches the order of the rows added to mLnContainer.
        fileSelectMap.put(fileListBean, type == 1);
        // The name is both the row title and the input DocumentFileUtils uses to choose the
        // document icon.
        String path = fileListBean.getName();

        // Inflating with attachToRoot false returns the row itself while still taking the
        // container's layout params; the row is then added explicitly so the closures below can
        // hold and later remove exactly this view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.include_document_link, mLnContainer, false);
        mLnContainer.addView(inflate); // 添加到容器中
        inflate.setVisibility(View.VISIBLE);

        ImageView ivClose = inflate.findViewById(R.id.iv_close_file); // 关闭按钮
        ImageView ivFileCover = inflate.findViewById(R.id.iv_file_cover); // 文件封面
        TextView tvFileTitle = inflate.findViewById(R.id.tv_file_title); // 文件标题
        RoundRelativeLayout roundRelativeLayout = inflate.findViewById(R.id.rl_file_resource); // 文件背景

        ivClose.setVisibility(View.VISIBLE);
        tvFileTitle.setText(path);

        // 文件封面样式
        if (type == 1) {
            int iconResId = DocumentFileUtils.getDocumentIconRes(path);
            ivFileCover.setBackgroundResource(iconResId);
        } else {
            ivFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }

        // Tapping the row previews it: documents open in DocPreviewActivity using the stored url,
        // which for picked files is a local path, and links open in WebViewActivity.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    DocPreviewActivity.start(ClassNoticeCreateActivity.this, fileListBean.getUrl(), fileListBean.getName());
                } else {
                    // 网页链接使用WebView打开
                    WebViewActivity.start(ClassNoticeCreateActivity.this, fileListBean.getUrl());
                }
            }
        });
        // Each closure captures its own row and bean, so closing removes only that row's view, map
        // entry and count. refreshResourceButtons then re-enables a button whose cap is no longer
        // reached.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 移除文件视图
                mLnContainer.removeView(inflate);
                // 移除文件映射中的文件
                fileSelectMap.remove(fileListBean);
                // 更新统计数量
                if (type == 1) {
                    documentCount--;
                } else {
                    linkCount--;
                }
                // 刷新资源按钮状态
                refreshResourceButtons();
            }
        });
    }

    /**
     * 选择单个班级
     */
    private void selectSingleClass() {
        // With exactly one class, that class is checked no matter what the intent IDs or the
        // cached selection say; otherwise the earlier choice is restored.
        if (classList != null && classList.size() == 1) {
            classList.get(0).setChecked(true);
        } else {
            restoreLatestClassSelection();
        }
    }

    /**
     * 恢复最近选择的班级状态
     */
    private void restoreLatestClassSelection() {
        // The preference stores a JSON array of class IDs. An empty default leaves cacheClassList
        // empty, so nothing is restored from the cache.
        String classId = SPUtils.getInstance("sp_user_status").getString("MESSAGE_SCHOOL_LATEST_CLASS_ID", "");
        List<String> cacheClassList = new ArrayList<>();
        if (!TextUtils.isEmpty(classId)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            cacheClassList = new Gson().fromJson(classId, type);
        }
        for (int i = 0; i < classList.size(); i++) {
            String itemClassId = classList.get(i).getClassId();
            // IDs passed in through the intent take precedence, and the cache is used only when
            // none are selected. For example, with selected [A] and cache [B], only A is checked.
            // This loop only sets flags and never clears one.
            if (selectedClassIds.size() > 0) {
                if (selectedClassIds.contains(itemClassId)) {
                    classList.get(i).setChecked(true);
                }
            } else {
                for (int j = 0; j < cacheClassList.size(); j++) {
                    if (cacheClassList.get(j).equals(itemClassId)) {
                        classList.get(i).setChecked(true);
                    }
                }
            }
        }
    }


    /**
     * 获取已选图片路径列表
     *
     * @return 图片路径列表
     */
    private List<String> getImagePaths() {
        // Each entry's path is the compressed path when present, otherwise the real path, and only
        // paths with an image suffix are kept. The list is rebuilt on every call, so each caller
        // rescans selectedMedia.
        List<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            String compressPath = selectedMedia.get(i).getCompressPath();
            String realPath = selectedMedia.get(i).getRealPath();
            String imagePath = TextUtils.isEmpty(compressPath) ? realPath : compressPath;
            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(imagePath))) {
                imagePaths.add(imagePath);
            }
        }
        return imagePaths;
    }

    /**
     * 获取非图片媒体路径列表
     *
     * @return 非图片路径列表
     */
    private List<String> getNonImagePaths() {
        // Entries are classified by real path alone, and the real path is what is returned.
        // Anything without an image suffix, such as a video, lands here.
        List<String> nonImagePaths = new ArrayList<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            String imagePath = selectedMedia.get(i).getRealPath();
            if (!PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(imagePath))) {
                nonImagePaths.add(imagePath);
            }
        }
        return nonImagePaths;
    }

    /**
     * 初始化媒体选择RecyclerView
     */
    private void initPhotoRecycler() {
        mediaSelectAdapter = new MediaSelectAdapter(selectedMedia);
        // Four-column grid of picked media.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        ((SimpleItemAnimator) mRvPhoto.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvPhoto.setAdapter(mediaSelectAdapter);

        mediaSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Debounces rapid taps so a double tap does not open two viewers.
                if (ClickUtils.isFastClick(view)) return;
                if (selectedMedia == null) return;
                String url = TextUtils.isEmpty(selectedMedia.get(position).getCompressPath()) ?
                        selectedMedia.get(position).getRealPath() :
                        selectedMedia.get(position).getCompressPath();
                // A non-image opens the video player. For an image, the viewer gets every image
                // entry and starts at the tapped one. For example, media [v1, i1, i2] with i2
                // tapped gives the list [i1, i2] starting at i2.
                if (!ImageUtils.isImageFile(url)) {
                    WatchVideoActivity.start(ClassNoticeCreateActivity.this, url, "");
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        String itemUrl = TextUtils.isEmpty(selectedMedia.get(i).getCompressPath()) ?
                                selectedMedia.get(i).getRealPath() :
                                selectedMedia.get(i).getCompressPath();
                        if (ImageUtils.isImageFile(itemUrl)) {
                            list.add(itemUrl);
                        }
                    }
                    WatchBigImageActivity.start(ClassNoticeCreateActivity.this, list, url);
                }
            }
        });
        mediaSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                if (view.getId() == R.id.iv_delete) {
                    // The adapter shares selectedMedia, so the clicked position is the list index.
                    // The list is changed first and then the removal is announced, and the buttons
                    // are refreshed because the image or video count dropped.
                    selectedMedia.remove(position);
                    mediaSelectAdapter.notifyItemRemoved(position);
                    refreshResourceButtons();
                }
            }
        });
    }

    /**
     * 初始化资源添加RecyclerView
     */
    private void initResourceRecycler() {
        // One view per row with centered gravity, so the add buttons stack one above another.
        ChipsLayoutManager.Builder layoutBuilder = ChipsLayoutManager.newBuilder(this);
        layoutBuilder.setChildGravity(Gravity.CENTER_VERTICAL);
        layoutBuilder.setMaxViewsInRow(1);
        layoutBuilder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int position) {
                return Gravity.CENTER;
            }
        });
        ChipsLayoutManager.StrictBuilder builder = layoutBuilder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        builder.withLastRow(true);
        ChipsLayoutManager layoutManager = builder.build();

        List<Integer> list = new ArrayList<>();

        addResourceAdapter = new AddResourceAdapter(list);
        // The adapter starts with the gallery (1), camera (2) and expander (0) entries; types 5
        // and 6 are added only once the expander is tapped.
        addResourceAdapter.addItem(1);
        addResourceAdapter.addItem(2);
        addResourceAdapter.addItem(0);
        mRvAddResource.setLayoutManager(layoutManager);
        mRvAddResource.setAdapter(addResourceAdapter);

        addResourceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Dispatches on the item's value rather than its position, because expanding
                // changes the list contents.
                Integer resourceType = addResourceAdapter.getItem(position);
                // Appends the document (5) and link (6) buttons and calls removeAddItem.
                if (resourceType == 0) {
                    addResourceAdapter.addItem(5);
                    addResourceAdapter.addItem(6);
                    addResourceAdapter.removeAddItem();
                } else if (resourceType == 1) {
                    // Blocks only when both caps are reached; if one kind still has room the
                    // gallery opens and limits itself. For example, 9 images and 1 video still
                    // opens it in video-only mode.
                    if (getImagePaths().size() >= MAX_SELECT_PIC_NUM && getNonImagePaths().size() >= MAX_SELECT_VIDEO_NUM) {
                        ToastUtils.showShort(getString(R.string.message_max_pic_vedio_select));
                    } else {
                        openGalleryWithPermission();
                    }
                } else if (resourceType == 2) {
                    // Uses the same both-caps condition as the gallery button.
                    if (getImagePaths().size() >= MAX_SELECT_PIC_NUM && getNonImagePaths().size() >= MAX_SELECT_VIDEO_NUM) {
                        ToastUtils.showShort(getString(R.string.message_max_pic_vedio_select));
                    } else {
                        openCameraWithPermission();
                    }
                } else if (resourceType == 5) {
                    // Documents are limited by documentCount, which counts only document rows and
                    // not links.
                    if (documentCount >= MAX_SELECT_DOCUMENT_NUM) {
                        ToastUtils.showShort(getString(R.string.message_max_document_select));
                    } else {
                        openFileWithPermission();
                    }
                } else if (resourceType == 6) {
                    if (linkCount >= MAX_SELECT_LINK_NUM) {
                        ToastUtils.showShort(getString(R.string.message_max_link_select));
                    } else {
                        showAddLinkDialog();
                    }
                }
            }
        });
    }

    /**
     * 初始化班级选择器
     */
    private void initClassSelect() {
        mClassSelectContainer.setOnClassSelectListener(new ClassSelectContainer.OnClassSelectListener() {
            @Override
            public void onClassSelected(List<String> className) {
                // Each callback carries the full current selection, so the list is replaced rather
                // than merged before the send button state is re-evaluated.
                selectedClassIds.clear();
                selectedClassIds.addAll(className);
                checkHasFillTheParam();
            }
        });
    }

    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        mCommonToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced so a quick double tap does not call submit twice; submit itself has no
                // re-entry guard.
                if (ClickUtils.isFastClick(view)) return;
                submit();
            }
        });
    }

    /**
     * 初始化文本监听器
     */
    private void initTextWatchers() {
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including clearing a field, marks the screen as edited, so leaving
                // it asks for confirmation.
                if (s != null) {
                    checkHasFillTheParam();
                }
                contentEdited = true;
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    checkHasFillTheParam();
                }
                contentEdited = true;
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Builds only the two recyclers; the toolbar, class selector and text watchers are wired
        // separately in initView2.
        initPhotoRecycler();
        initResourceRecycler();
    }

    /**
     * 处理文件选择结果
     *
     * @param data 文件选择结果数据
     */
    private void handleFileResult(Intent data) {
        // Only reached for a RESULT_OK reply to request code 2233.
        Uri uri = data.getData();
        String filePath = "";

        try {
            // Any exception while resolving the uri or building the File is caught and reported
            // with the same format toast as an unsupported file.
            filePath = DocumentFileUtils.getFilePath(this, uri);
            File file = new File(filePath);

            // Accepts only an existing file recognized as an office document, no larger than 100 *
            // 1024 * 1024 = 104,857,600 bytes.
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                if (DocumentFileUtils.isFileWithinSize(file, 100 * 1024 * 1024)) {
                    FileListBean fileListBean = new FileListBean();
                    // The local path becomes the bean's url, and it is both what the row preview
                    // opens and what fileSelectMap passes to the publisher.
                    fileListBean.setType(1);
                    fileListBean.setName(file.getName());
                    fileListBean.setUrl(file.getPath());
                    addFileResourceView(1, fileListBean);
                    refreshResourceButtons();
                    // Set only on success; a rejected or failed pick leaves the edit flag
                    // unchanged.
                    contentEdited = true;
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
     * 处理媒体选择结果
     *
     * @param intent 媒体选择结果数据
     */
    private void handleMediaResult(Intent intent) {
        // The flag is set before any check, so even an empty or rejected result counts as an edit.
        contentEdited = true;
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(intent);
        if (result == null || result.size() == 0) return;

        // The whole batch is classified by the real path of its first entry.
        if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(result.get(0).getRealPath()))) {
            // current + new >= MAX + 1 is the same as exceeding MAX, and a violation drops the
            // entire batch. For example, 7 images plus 3 new gives 10, which is rejected, while 7
            // plus 2 gives 9, which is accepted.
            if (getImagePaths().size() + result.size() >= MAX_SELECT_PIC_NUM + 1) {
                ToastUtils.showShort(getString(R.string.homework_max_pic_select));
                return;
            }
            selectedMedia.addAll(result);
        } else {
            // Same rule for videos: 2 existing plus 2 new gives 4, which reaches
            // MAX_SELECT_VIDEO_NUM + 1 and is rejected.
            if (getNonImagePaths().size() + result.size() >= MAX_SELECT_VIDEO_NUM + 1) {
                ToastUtils.showShort(getString(R.string.homework_max_video_select, "3"));
                return;
            }
            // 添加媒体到指定位置
            selectedMedia.addAll(getNonImagePaths().size(), result);
        }
        // A full refresh is used because non-images may be inserted mid-list rather than appended.
        mediaSelectAdapter.notifyDataSetChanged();
        refreshResourceButtons();
    }

    /**
     * 带权限检查的打开相册
     */
    private void openGalleryWithPermission() {
        PermissionRequester mPermissionRequest = new PermissionRequester(this);
        mPermissionRequest.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // 创建缓存图片目录
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);

                // Once the image slots are full, only videos are offered and maxSelectNum becomes
                // 2; otherwise every type is offered with the remaining image slots. For example,
                // 6 images gives ofAll with 3 slots, and 9 images gives ofVideo with 2.
                int chooseMode = MAX_SELECT_PIC_NUM - getImagePaths().size() == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofAll();
                int maxSelectNum = MAX_SELECT_PIC_NUM - getImagePaths().size() == 0 ? 2 : MAX_SELECT_PIC_NUM - getImagePaths().size();
                PictureSelector.create(ClassNoticeCreateActivity.this)
                        .openGallery(chooseMode)
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(MAX_SELECT_VIDEO_NUM - getNonImagePaths().size())
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            // A denied permission leaves the screen unchanged, with no message.
            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        mPermissionRequest.requestStoragePermissions();
    }

    /**
     * 带权限检查的打开相机
     */
    private void openCameraWithPermission() {
        PermissionRequester mPermissionRequest = new PermissionRequester(this);
        mPermissionRequest.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // 创建缓存图片目录
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // The camera opens in image mode and saves into the same cache directory the
                // gallery compresses into.
                PictureSelector.create(ClassNoticeCreateActivity.this).openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(60)
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        mPermissionRequest.requestCameraPermissions();
    }

    /**
     * 带权限检查的打开文件选择器
     */
    private void openFileWithPermission() {
        PermissionRequester mPermissionRequest = new PermissionRequester(this);
        mPermissionRequest.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // 2233 is the request code matched in onActivityResult to route the reply to
                // handleFileResult.
                startActivityForResult(DocumentFileUtils.createDocumentPickerIntent(), 2233);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        mPermissionRequest.requestStoragePermissions();
    }

    /**
     * 显示添加链接对话框
     */
    private void showAddLinkDialog() {
        if (addLinkDialog == null) {
            addLinkDialog = new AddLinkDialog(this);
        }
        // The listener is replaced on each show, so only the latest one is used when a link is
        // confirmed.
        addLinkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean fileListBean) {
                // Type 2 marks the row as a link, so it opens in WebViewActivity and counts toward
                // linkCount.
                addFileResourceView(2, fileListBean);
                refreshResourceButtons();
            }

            @Override
            public void onCancel() {

            }
        });
        addLinkDialog.show();
    }

    /**
     * 显示签到提示对话框
     */
    private void showSignDialog() {
        MessageWithImageDialog.Builder builder = new MessageWithImageDialog.Builder(this);
        builder.setTitle(getString(R.string.school_sign_file_name));
        builder.setContent(getString(R.string.school_sign_dialog_tip));
        builder.setKnowMode(true);
        builder.setIconRes(R.mipmap.bg_dialog_school_message_sign);
        builder.build().show();
    }

    /**
     * 显示确认退出对话框
     */
    private void confirmExit() {
        // Asks before leaving only after an edit: text changes, media results and accepted
        // documents all set the flag.
        if (contentEdited) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle(getString(R.string.homework_finish_exit));
            builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    // Cancel only closes the dialog and the screen stays open; confirm closes
                    // both.
                    dialog.dismiss();
                }
            });
            builder.setSureTextColor(getResources().getColor(R.color.blue_FF4787FF));
            builder.setSureListener(new MessageDialog.MessageDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.build().show();
        } else {
            finish();
        }
    }

    /**
     * 提交留言
     */
    private void submit() {
        // 验证班级选择
        if (selectedClassIds == null || selectedClassIds.size() == 0) {
            ToastUtils.showShort(getString(R.string.school_message_class_empty_toast));
            return;
        }

        // 验证标题
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.school_message_title_empty_toast));
            return;
        }

        // 验证内容（不能全为空）
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim()) && selectedMedia.size() == 0) {
            if (documentCount == 0 && linkCount == 0) {
                ToastUtils.showShort(getString(R.string.school_message_content_empty_toast));
                return;
            }
        }

        // 构建上传请求
        ClassNoticeCreateRequest request = new ClassNoticeCreateRequest();
        // The title is checked trimmed but sent as typed.
        request.setName(mEtTitle.getText().toString());
        request.setContentNew(mEtContent.getText().toString());
        request.setClassIds(selectedClassIds);
        // The publisher is then handed the live selectedMedia list and fileSelectMap; the screen
        // neither clears them nor finishes here.
        request.setNeedSign(mSwitchSign.isChecked() ? 1 : 0);

        // 开始发布
        NoticePublisher.getInstance().startPublish(selectedMedia, fileSelectMap, request);
    }

    /**
     * 刷新资源按钮状态
     */
    private void refreshResourceButtons() {
        // 更新添加图片按钮状态
        addResourceAdapter.setChecked(1,
                getImagePaths().size() < MAX_SELECT_PIC_NUM || getNonImagePaths().size() < MAX_SELECT_VIDEO_NUM);
        // The gallery and camera buttons stay enabled while either images or videos have room. For
        // example, 9 images and 0 videos still enables them.
        addResourceAdapter.setChecked(2,
                getImagePaths().size() < MAX_SELECT_PIC_NUM || getNonImagePaths().size() < MAX_SELECT_VIDEO_NUM);
        // Documents and links are each limited by their own counter.
        addResourceAdapter.setChecked(5, documentCount < MAX_SELECT_DOCUMENT_NUM);
        addResourceAdapter.setChecked(6, linkCount < MAX_SELECT_LINK_NUM);

        // Every refresh also re-evaluates the toolbar send state.
        checkHasFillTheParam();
    }

    /**
     * 检查是否填写了必要参数
     */
    private void checkHasFillTheParam() {
        // Only styles the send button and does not decide submission. submit runs its own checks,
        // where whitespace-only content is empty and documents or links also satisfy the content
        // rule.
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim()) &&
                selectedClassIds.size() > 0 &&
                (selectedMedia.size() > 0 || !TextUtils.isEmpty(mEtContent.getText()))) {
            mCommonToolbar.setRightTextSelected(true);
        } else {
            mCommonToolbar.setRightTextSelected(false);
        }
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        // The dialog is hidden in onGetClassListIncludeStudentSuccessEvent.
        showLoadingDialog(false);
        Intent intent = new Intent(this, GetClassListIncludeStudentService.class);
        // The type tag lets the event handler ignore class-list results requested for other
        // screens.
        intent.putExtra(GetClassListIncludeStudentService.EXTRA_TYPE_KEY, GetClassListIncludeStudentService.TYPE_CLASS_NOTICE);
        startService(intent);
    }

    /**
     * 解析 Intent 数据
     */
    private void parseIntent() {
        // EXTRA_CLASS_ID holds the JSON array string written by start().
        if (getIntent() == null) return;
        String classId = getIntent().getStringExtra("EXTRA_CLASS_ID");
        if (!TextUtils.isEmpty(classId)) {
            selectedClassIds.addAll(GsonUtils.fromJson(classId, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    /**
     * Serializes the class IDs to JSON so parseIntent can restore them as a List<String>.
     */
    public static void start(Context context, List<String> classIds) {
        Intent intent = new Intent(context, ClassNoticeCreateActivity.class);
        intent.putExtra("EXTRA_CLASS_ID", GsonUtils.toJson(classIds));
        context.startActivity(intent);
    }


    /**
     * Hides the keyboard before showing the sign-in explanation dialog.
     */
    @OnClick({R2.id.ln_sign_question})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        KeyboardUtils.hideSoftInput(mEtContent);
        KeyboardUtils.hideSoftInput(mEtTitle);
        if (view.getId() == R.id.ln_sign_question) {
            showSignDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classnotice_activity_class_notice_create;
    }

    @Override
    protected void initView2() {
        // Registration comes before getClassList so the class-list event is not missed, and
        // parseIntent runs before the list arrives so intent IDs can take precedence over the
        // cached selection.
        EventBus.getDefault().register(this); // 注册EventBus
        parseIntent();

        // 初始化各个组件
        initToolbar();
        initClassSelect();
        initTextWatchers();
        // refreshResourceButtons below must come after this, because it uses addResourceAdapter,
        // which is created here.
        initViews();

        // 获取班级列表
        getClassList();

        // 初始化按钮显示状态
        refreshResourceButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and denied results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                // This code must match forResult(PictureConfig.REQUEST_CAMERA) in openCameraWithPermission().
                case PictureConfig.REQUEST_CAMERA:
                    // 处理媒体选择结果
                    handleMediaResult(data);
                    break;
                case 2233:
                    // 处理文件选择结果
                    handleFileResult(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and releases the shared publisher when the screen goes away.
        EventBus.getDefault().unregister(this); // 注销EventBus
        NoticePublisher.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListIncludeStudentSuccessEvent(GetClassListIncludeStudentSuccessEvent event) {
        hideLoadingDialog();
        // The dialog is hidden first so that even an event without a list clears it.
        if (event == null || event.getClassList() == null) return;
        // Events for other request types are ignored.
        if (event.getType().equals(GetClassListIncludeStudentService.TYPE_CLASS_NOTICE)) {
            List<ClassListIncludeStudentResult> classListIncludeStudentResults = event.getClassList();
            // The contents are replaced in place, keeping the same list instance.
            classList.clear();
            // selectSingleClass marks these same objects, so the flags are already set when the
            // container receives the event's list.
            classList.addAll(classListIncludeStudentResults);

            // 检查是否需要默认选择一个班级
            selectSingleClass();

            // 添加班级到页面上
            mClassSelectContainer.setSelectedClasses(classListIncludeStudentResults);
        }
    }
}
