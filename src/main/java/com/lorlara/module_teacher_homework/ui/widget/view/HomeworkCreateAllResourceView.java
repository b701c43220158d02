/*
 * Builds the resource section of the homework creation screen: a row of add buttons, a grid of
 * picked images and videos, a list of attached documents and links, an embedded learning-resource
 * view and an exam card. Button taps open a gallery, a camera, a document picker, a link dialog or
 * a lesson-resource list. The host must pass picker results back through onActivityResultHandled,
 * which routes them into mediaList or resourceMap. Changes to these collections end in
 * refreshAddButtons, which enables or disables the add buttons against their caps. setDetailResult
 * fills the view from an existing homework, and getSortResourceList flattens everything into one
 * ordered list.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.adapter.AddResourceAdapter;
import com.lorlara.library_base.ui.adapter.MediaSelectAdapter;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.create.HomeworkCourseCache;
import com.lorlara.module_teacher_homework.create.HomeworkCreateState;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkCreateActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkLessonResourceListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>
 * 描述：作业创建页的全部资源视图（图片视频、文档、链接、学习资源、考试）
 */
public class HomeworkCreateAllResourceView extends FrameLayout {
    private Context context;
    private FragmentActivity activity;
    /**
     * Set by setDetailResult and null until then. While it is null, getSortResourceList adds no
     * exam info and setLearningResourceButtonStatus applies no source override.
     */
    private TeacherHomeworkDetailResult detailResult;
    /**
     * 添加资源RecyclerView
     */
    private RecyclerView addResourceRecycler;
    /**
     * Adapter of integer button codes. The click handler maps 1 to the gallery, 2 to the camera, 4
     * to lesson resources, 0 to expanding codes 5 (documents) and 6 (links). setChecked on a code
     * toggles that button's enabled state.
     */
    private AddResourceAdapter addResourceAdapter;

    /**
     * 图片展示
     */
    private RecyclerView selectPicRecycler;

    /**
     * 选择媒体（图片，视频数据集合）
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private MediaSelectAdapter mediaAdapter;

    /**
     * 文档和链接
     */
    private LinkedHashMap<HomeworkResourceBean, Boolean> resourceMap = new LinkedHashMap<>();
    private LinearLayout fileContainer;
    /**
     * Counters of document and link rows. addResourceItem raises them and each row's close icon
     * lowers them. refreshAddButtons disables a button once its counter reaches 3. resourceMap
     * holds the beans behind the rows; it is a LinkedHashMap, so getExcelList and getLinkList
     * return entries in insertion order.
     */
    private int documentCount = 0, linkCount = 0;
    /**
     * Created on first use in showAddLinkDialog and reused on later shows.
     */
    private AddLinkDialog linkDialog;

    /**
     * 考试资源展示
     */
    private RoundRelativeLayout examContainer;
    private TextView examName;


    /**
     * Found in bindViews inside the inflated layout. Every study-resource query this class
     * forwards goes to it.
     */
    private HomeworkCreateStudyResourceView studyResourceView;

    /**
     * 页面框架搭建
     */
    public HomeworkCreateAllResourceView(@NonNull Context context) {
        super(context);
        setupView(context);
    }

    public HomeworkCreateAllResourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public HomeworkCreateAllResourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }


    private void setupView(Context context) {
        this.context = context;
        // The activity comes from ActivityUtils.getTopActivity() rather than the given context, so it is whatever activity
        // is current when the view is built. The cast fails if that activity is not a
        // FragmentActivity.
        activity = (FragmentActivity) ActivityUtils.getTopActivity();
        // The layout is inflated with no parent and then added, so the root's own layout
        // attributes from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_homework_include_homework_create_all_resource, null);
        addView(view);
        // Views must be bound before setupAdapters attaches adapters to the two RecyclerViews.
        // refreshAddButtons needs addResourceAdapter, so these three steps cannot be reordered.
        bindViews(view);
        setupAdapters();
        //刷新添加按钮禁用状态
        refreshAddButtons();
    }


    /**
     * 媒体适配器初始化
     */
    private void setupMediaAdapter() {
        mediaAdapter = new MediaSelectAdapter(mediaList);
        // Four media thumbnails per row.
        selectPicRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        ((SimpleItemAnimator) selectPicRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        selectPicRecycler.setAdapter(mediaAdapter);

        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                if (mediaList == null) {
                    return;
                }
                String path;
                // The compressed copy is preferred, and the real path is used when no compressed
                // path was set.
                if (TextUtils.isEmpty(mediaList.get(position).getCompressPath())) {
                    path = mediaList.get(position).getRealPath();
                } else {
                    path = mediaList.get(position).getCompressPath();
                }

                // A path that is not an image is played as video. For an image, the viewer gets
                // every image path in mediaList in list order and starts at the tapped one. For
                // example, [video, imgA, imgB] tapped at imgB gives pathList [imgA, imgB] starting
                // at imgB.
                if (!ImageUtils.isImageFile(path)) {
                    WatchVideoActivity.start(context, path, "");
                } else {
                    List<String> pathList = new ArrayList<>();
                    for (int i = 0; i < mediaList.size(); i++) {
                        String compressPath;
                        if (TextUtils.isEmpty(mediaList.get(i).getCompressPath())) {
                            compressPath = mediaList.get(i).getRealPath();
                        } else {
                            compressPath = mediaList.get(i).getCompressPath();
                        }
                        if (ImageUtils.isImageFile(compressPath)) {
                            pathList.add(compressPath);
                        }
                    }
                    WatchBigImageActivity.start(context, pathList, path);
                }
            }
        });

        mediaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                if (view.getId() == R.id.iv_delete) {
                    // A negative position means no valid row, so nothing is removed.
                    if (position < 0) {
                        return;
                    }
                    // Removal keeps the relative order of the remaining items. The refresh below
                    // re-enables gallery and camera once the list drops under 18.
                    mediaList.remove(position);
                    mediaAdapter.notifyItemRemoved(position);

                    //刷新添加按钮禁用状态
                    refreshAddButtons();
                }
            }
        });
    }

    /**
     * 添加资源适配器初始化
     */
    private void setupAddResourceAdapter() {
        // The add buttons are laid out as centred chips with fixed spacing.
        // One chip per row, centred by the gravity resolver.
        ChipsLayoutManager.Builder b = ChipsLayoutManager.newBuilder(context);
        b.setChildGravity(Gravity.CENTER_VERTICAL);
        b.setMaxViewsInRow(1);
        b.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int i) {
                return Gravity.CENTER;
            }
        });

        ChipsLayoutManager.StrictBuilder manage = b.setOrientation(ChipsLayoutManager.HORIZONTAL);
        manage.withLastRow(true);
        ChipsLayoutManager chipsLayoutManager = manage.build();

        // The initial buttons, in display order, are codes 1, 2, 4 and 0. Codes 5 and 6 appear
        // only after 0 is tapped.
        List<Integer> list = new ArrayList<>();
        addResourceAdapter = new AddResourceAdapter(list);
        addResourceAdapter.addItem(1);
        addResourceAdapter.addItem(2);
        addResourceAdapter.addItem(4);
        addResourceAdapter.addItem(0);
        addResourceRecycler.setLayoutManager(chipsLayoutManager);
        addResourceRecycler.setAdapter(addResourceAdapter);

        addResourceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Integer item = addResourceAdapter.getItem(position);
                if (item == 0) {
                    //展开文档和链接入口
                    addResourceAdapter.addItem(5);
                    addResourceAdapter.addItem(6);
                    //刷新ui
                    addResourceAdapter.notifyDataSetChanged();
                } else if (item == 1) {
                    // Gallery and camera share the 18-item cap that refreshAddButtons applies, and
                    // documents and links each cap at 3. Repeating the caps here means a tap past
                    // a cap gives a toast instead of opening a picker.
                    if (mediaList.size() >= 18) {
                        ToastUtils.showShort(context.getString(R.string.message_max_pic_vedio_select));
                        return;
                    }
                    //打开图片或者视频选择框
                    openGalleryPicker();
                } else if (item == 2) {
                    if (mediaList.size() >= 18) {
                        ToastUtils.showShort(context.getString(R.string.message_max_pic_vedio_select));
                        return;
                    }
                    openCameraPicker();
                } else if (item == 4) {
                    openLessonResources();
                } else if (item == 5) {
                    if (documentCount >= 3) {
                        ToastUtils.showShort(context.getString(R.string.message_max_document_select));
                        return;
                    }
                    //打开文件选择框
                    openFilePicker();
                } else if (item == 6) {
                    if (linkCount >= 3) {
                        ToastUtils.showShort(context.getString(R.string.message_max_link_select));
                        return;
                    }
                    //显示添加链接输入框
                    showAddLinkDialog();
                }
            }
        });

    }


    /**
     * 适配器初始化
     */
    private void setupAdapters() {
        setupMediaAdapter();
        setupAddResourceAdapter();
    }


    /**
     * 处理文件选择
     */
    private void handleFileResult(Intent data) {
        // The picked document is resolved to a file path. A missing file, a file that is not an
        // office document, or an exception during resolution all end in the same format toast.
        Uri uri = data.getData();
        String path;
        try {
            path = DocumentFileUtils.getFilePath(context, uri);
            File file = new File(path);
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                // The size limit is 100 * 1024 * 1024 = 104,857,600 bytes. A larger file gets the
                // size toast and is not added.
                if (DocumentFileUtils.isFileWithinSize(file, 100 * 1024 * 1024L)) {

                    // The new bean has an empty id, type 6 (the type getExcelList collects), the
                    // file name as its name, the local path as its URL and source 1. Adding it
                    // also locks learning resources in the shared HomeworkCreateState.
                    HomeworkResourceBean bean = new HomeworkResourceBean();
                    bean.setResourceId("");
                    bean.setResourceType(6);
                    bean.setResourceName(file.getName());
                    bean.setResourceUrl(file.getPath());
                    bean.setSource(1);
                    addResourceItem(6, bean);
                    //刷新添加按钮禁用状态
                    refreshAddButtons();
                    //禁用学习资源
                    HomeworkCreateState.getInstance().setResourceLocked(true);
                } else {
                    ToastUtils.showShort(context.getString(R.string.add_file_max_size));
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
     * 处理图片视频选择
     */
    private void handleMediaResult(Intent data) {

        //禁用学习资源
        HomeworkCreateState.getInstance().setResourceLocked(true);
        // The lock above is set before this empty check, so an empty result still locks learning
        // resources.
        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);

        if (localMedia.size() == 0) {
            return;
        }

        LogUtils.dTag("onChooseImageOnResult", "PictureMimeType:" + localMedia.get(0).getMimeType());

        // The whole batch is classified by its first item only: the suffix of that item's file
        // name decides whether every item is handled as an image or as a video.
        String mimeType = FileUtils.getFileName(localMedia.get(0).getRealPath());
        LogUtils.dTag("onChooseImageOnResult", "PictureMimeType:" + mimeType);
        if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(mimeType))) {
            LogUtils.dTag("onChooseImageOnResult", "PictureMimeType");
            List<HomeworkResourceBean> imageList = getMediaImageList();
            // Existing images plus the new batch are compared against 10. With 4 images already,
            // picking 5 (total 9) is accepted, while picking 6 (total 10) is rejected and nothing
            // is added. Videos follow the same rule below.
            if (imageList.size() + localMedia.size() >= 10) {
                ToastUtils.showShort(context.getString(R.string.homework_max_pic_select));
                return;
            }

            // Images are appended at the end of mediaList.
            mediaList.addAll(localMedia);

        } else {

            LogUtils.dTag("onChooseImageOnResult", "VideoMimeType");
            List<HomeworkResourceBean> videoList = getMediaVideoList();
            if (videoList.size() + localMedia.size() >= 10) {
                ToastUtils.showShort(context.getString(R.string.homework_max_video_select, "9"));
                return;
            }

            //新视频插入到已有视频之后、图片之前
            int size = getMediaVideoList().size();
            // Videos are inserted at the index equal to the current video count, which keeps
            // videos ahead of images when the list already has that order. For example, [v1, i1,
            // i2] plus [v2] inserts at index 1 and gives [v1, v2, i1, i2].
            mediaList.addAll(size, localMedia);
        }


        // The whole grid is refreshed because an insertion may land in the middle of the list.
        mediaAdapter.notifyDataSetChanged();

        refreshAddButtons();
    }

    /**
     * 选择课程里面的资源
     */
    private void openLessonResources() {
        // Send type 4 takes the course keys and course map from HomeworkCourseCache. Any other
        // send type takes them from HomeworkCreateState.
        List<String> keys = new ArrayList<>();
        LinkedHashMap<String, HomeworkClassCourseResourceListResult.CourseListBean> map = new LinkedHashMap<>();
        if (HomeworkCreateState.getInstance().getSendType()==4){
            keys = HomeworkCourseCache.getInstance().getKeys();
            map = HomeworkCourseCache.getInstance().getCourseMap();
        }else {
            keys = HomeworkCreateState.getInstance().getSelectedResourceIds();
            map = HomeworkCreateState.getInstance().getCourseListMap();
        }
        // While button 4 is disabled, the method only explains why. No keys gives the select-class
        // toast, and keys with an empty map give the no-resource toast. If both are present, it
        // returns without a toast.
        if (!addResourceAdapter.isChecked(4)) {
            if (keys == null || keys.size() == 0) {
                ToastUtils.showShort(getContext().getString(R.string.homework_select_class_first_toast));
            } else if (map == null || map.isEmpty()) {
                ToastUtils.showShort(getContext().getString(R.string.homework_select_class_noResource_toast));
            }
            return;
        }
        List<HomeworkClassCourseResourceListResult.CourseListBean> listBeans = new ArrayList<>();
        for (HomeworkClassCourseResourceListResult.CourseListBean val : map.values()) {
            listBeans.add(val);
        }

        // Learning resources already shown with status 1 are collected as their detail beans. They
        // are serialised to JSON and stored in SPUtils under HOMEWORK_SELECTED_COURSE_RESOURCE
        // before the lesson list opens with every course from the map, in map order.
        List<HomeworkResourceBean.ResourceDetailBean> tempSelectedResourceBeans = new ArrayList<>();
        List<HomeworkResourceBean> beanList = studyResourceView.getAllStudyResourceList();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getResourceStatus() == 1) {
                tempSelectedResourceBeans.add(beanList.get(i).getResourceDetail());
            }
        }

        String jsonList = new Gson().toJson(tempSelectedResourceBeans);
        SPUtils.getInstance().put("HOMEWORK_SELECTED_COURSE_RESOURCE", jsonList);
        HomeworkLessonResourceListActivity.start(getContext(), listBeans);
    }


    /**
     * 打开图片视频选择器
     */
    private void openGalleryPicker() {
        // The picker opens only after storage permission is granted. On refusal the callback does
        // nothing and no toast appears.
        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                //创建缓存目录
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Limits follow from the current counts, with 9 per kind. With 3 images, up to 6
                // more can be chosen and both kinds are offered. With 9 images, the gallery offers
                // video only and maxSelectNum becomes 2. maxVideoSelectNum is 9 minus the existing
                // videos. Results reach the host as PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(activity)
                        .openGallery(9 - getMediaImageList().size() == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofAll())
                        .maxSelectNum(9 - getMediaImageList().size() == 0 ? 2 : 9 - getMediaImageList().size())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(9 - getMediaVideoList().size())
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

    /*
     * 打开相机拍照
     * */
    private void openCameraPicker() {


        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // The custom camera opens for images and saves under the cache image directory.
                // Its result arrives as PictureConfig.REQUEST_CAMERA and goes through the same
                // handleMediaResult path as gallery picks.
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
        requester.requestCameraPermissions();
    }

    /**
     * 选择office文件
     */
    private void openFilePicker() {
        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Request code 2233 is the one onActivityResultHandled maps to handleFileResult.
                // The result is delivered to the host activity, not to this view.
                activity.startActivityForResult(DocumentFileUtils.createDocumentPickerIntent(), 2233);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestStoragePermissions();
    }


    /**
     * 显示添加连接对话框
     */
    private void showAddLinkDialog() {
        if (linkDialog == null) {
            // The dialog needs a BaseActivity, so the host must be one.
            linkDialog = new AddLinkDialog((BaseActivity) activity);
        }
        // The listener is replaced on every show. Each confirmed link becomes a type-100 bean with
        // an empty id and source 1.
        linkDialog.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean bean) {
                HomeworkResourceBean beanResource = new HomeworkResourceBean();
                beanResource.setResourceId("");
                beanResource.setResourceType(100);
                beanResource.setResourceName(bean.getName());
                beanResource.setResourceUrl(bean.getUrl());
                beanResource.setSource(1);
                addResourceItem(100, beanResource);
                //刷新添加按钮禁用状态
                refreshAddButtons();
            }

            @Override
            public void onCancel() {

            }
        });
        linkDialog.show();
    }

    /**
     * 刷新添加按钮禁用状态
     */
    private void refreshAddButtons() {
        // The second argument is the enabled state. Media buttons stay enabled below 18 items, so
        // 17 is enabled and 18 is disabled. Documents and links stay enabled below 3 each. Button
        // 4 is not touched here; setLearningResourceButtonStatus sets it.
        addResourceAdapter.setChecked(1, mediaList.size() < 18);
        addResourceAdapter.setChecked(2, mediaList.size() < 18);
        addResourceAdapter.setChecked(5, documentCount < 3);
        addResourceAdapter.setChecked(6, linkCount < 3);
        // The host is looked up again through ActivityUtils.getTopActivity() on each refresh instead of using the field.
        // The form-completeness check only runs while the top activity is a
        // HomeworkCreateActivity.
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity instanceof HomeworkCreateActivity) {
            ((HomeworkCreateActivity) currentActivity).checkHasFillTheParam();
        }
    }


    /**
     * 获取Execl文件
     */
    private List<HomeworkResourceBean> getExcelList() {
        List<HomeworkResourceBean> excelList = new ArrayList<>();
        // The keys are copied in insertion order and only type-6 entries are kept. The map's
        // Boolean values are not read.
        List<HomeworkResourceBean> keyList = new ArrayList(resourceMap.keySet());
        if (keyList.size() == 0) {
            return excelList;
        }
        for (int i = 0; i < keyList.size(); i++) {
            HomeworkResourceBean bean = keyList.get(i);
            if (bean.getResourceType() == 6) {
                excelList.add(bean);
            }
        }
        return excelList;
    }


    /**
     * 获取链接
     */
    private List<HomeworkResourceBean> getLinkList() {
        List<HomeworkResourceBean> linkList = new ArrayList<>();
        // The same walk as getExcelList, keeping only type-100 entries.
        List<HomeworkResourceBean> keyList = new ArrayList(resourceMap.keySet());
        if (keyList.size() == 0) {
            return linkList;
        }
        for (int i = 0; i < keyList.size(); i++) {
            HomeworkResourceBean bean = keyList.get(i);
            if (bean.getResourceType() == 100) {
                linkList.add(bean);
            }
        }
        return linkList;
    }


    /**
     * Builds new beans on every call from mediaList items whose mime type is an image. Each bean
     * gets type 5, a URL from the compressed path (else the real path, else empty), and width and
     * height in the detail. Classification here is by mime type, unlike the suffix test in
     * handleMediaResult.
     */
    private List<HomeworkResourceBean> getMediaImageList() {
        List<HomeworkResourceBean> imageList = new ArrayList<>();
        //图片适配
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia media = mediaList.get(i);
            if (PictureMimeType.isHasImage(media.getMimeType())) {
                HomeworkResourceBean bean = new HomeworkResourceBean();
                String path = "";
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                    path = media.getRealPath();
                }
                String resourceId = media.getResourceId();
                int width = media.getWidth();
                int height = media.getHeight();

                bean.setResourceId(resourceId);
                bean.setResourceType(5);
                bean.setResourceUrl(path);
                bean.setSource(1);

                HomeworkResourceBean.ResourceDetailBean bookDetail = new
                        HomeworkResourceBean.ResourceDetailBean();
                bookDetail.setWidth(width);
                bookDetail.setHeight(height);
                bean.setResourceDetail(bookDetail);

                imageList.add(bean);
            }
        }
        return imageList;
    }


    /**
     * Works like getMediaImageList for video mime types. It gives type-3 beans that also carry the
     * cover URL.
     */
    private List<HomeworkResourceBean> getMediaVideoList() {
        List<HomeworkResourceBean> videoList = new ArrayList<>();
        //视频适配
        for (int i = 0; i < mediaList.size(); i++) {
            LocalMedia media = mediaList.get(i);
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                HomeworkResourceBean bean = new HomeworkResourceBean();
                String path = "";
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                    path = media.getRealPath();
                }
                String resourceId = media.getResourceId();
                String cover = media.getVideoCoverUrl();
                int width = media.getWidth();
                int height = media.getHeight();

                bean.setResourceType(3);
                bean.setResourceId(resourceId);
                bean.setResourceUrl(path);
                bean.setResourceCover(cover);
                bean.setSource(1);

                HomeworkResourceBean.ResourceDetailBean bookDetail = new
                        HomeworkResourceBean.ResourceDetailBean();
                bookDetail.setWidth(width);
                bookDetail.setHeight(height);
                bean.setResourceDetail(bookDetail);

                videoList.add(bean);
            }
        }
        return videoList;
    }

    /**
     * 创建文档或链接条目
     */
    private void addResourceItem(int resourceType, HomeworkResourceBean bean) {

        // Any type other than 6 is counted as a link, which is how addUploadResources routes
        // non-document uploads.
        if (resourceType == 6) {
            documentCount++;
        } else {
            linkCount++;
        }
        // The value is true only for type 100. An earlier put of the same key, as in
        // addUploadResources, is overwritten.
        resourceMap.put(bean, resourceType == 100);
        String title = bean.getResourceName();
        // The row is inflated against fileContainer for its layout params but attached by the
        // explicit addView, so each entry is appended below the previous ones.
        View view = LayoutInflater.from(context).inflate(R.layout.include_document_link, fileContainer, false);
        fileContainer.addView(view);
        view.setVisibility(VISIBLE);
        ImageView closeIcon = view.findViewById(R.id.iv_close_file);
        ImageView fileIcon = view.findViewById(R.id.iv_file_cover);
        TextView fileTitle = view.findViewById(R.id.tv_file_title);
        RoundRelativeLayout fileResource = view.findViewById(R.id.rl_file_resource);

        closeIcon.setVisibility(VISIBLE);
        fileTitle.setText(title);
        // Both casts require the row's card and close icon to sit in a FrameLayout in
        // include_document_link. The card gets 16 pt margins on each side and the icon 14 pt on
        // the right, converted to pixels by AdaptScreenUtils.
        FrameLayout.LayoutParams lp = (LayoutParams) fileResource.getLayoutParams();
        lp.leftMargin = AdaptScreenUtils.pt2Px(16f);
        lp.rightMargin = AdaptScreenUtils.pt2Px(16f);

        fileResource.setLayoutParams(lp);
        FrameLayout.LayoutParams closeParams = (LayoutParams) closeIcon.getLayoutParams();
        closeParams.rightMargin = AdaptScreenUtils.pt2Px(14f);
        closeIcon.setLayoutParams(closeParams);


        if (resourceType == 6) {
            //按文件名设置文档图标
            fileIcon.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(title));
        } else {
            fileIcon.setBackgroundResource(R.mipmap.ic_document_link);
        }
        // The bean and resourceType are captured per row, so each row opens its own entry: type 6
        // in the document preview, anything else in the web view.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourceType == 6) {
                    //打开
                    DocPreviewActivity.start(activity, bean.getResourceUrl(), bean.getResourceName());
                } else {
                    WebViewActivity.start(activity, bean.getResourceUrl());
                }
            }

        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing an entry reverses exactly what adding it did: the row, the map key and
                // the counter. clearAllResources keeps the documents and links: a class change
                // clears only the learning resources.
                fileContainer.removeView(view);
                resourceMap.remove(bean);
                if (resourceType == 6) {
                    documentCount--;
                } else {
                    linkCount--;
                }
                refreshAddButtons();
            }
        });

    }

    /*
     * 绑定控件
     */
    private void bindViews(View contentView) {
        /* 学习资源展示容器 */
        studyResourceView = contentView.findViewById(R.id.ln_resource_container);

        fileContainer = contentView.findViewById(R.id.ln_file_container);
        examContainer = contentView.findViewById(R.id.rl_exam_container);
        examName = contentView.findViewById(R.id.tv_exam_name);

        /* 添加资源RecyclerView*/
        addResourceRecycler = contentView.findViewById(R.id.rv_add_resource);
        //图片展示
        selectPicRecycler = contentView.findViewById(R.id.rv_select_pic);
    }


    /**
     * 添加学习资源视图
     */
    public void setStudyResources(TeacherHomeworkDetailResult detailResult) {
        // Replaces the learning-resource view's content with all study resources from the detail.
        studyResourceView.setResources(detailResult.getAllStudyResource());
    }


    /**
     * 添加上传资源
     */
    public void addUploadResources(TeacherHomeworkDetailResult detailResult) {
        // Each uploaded bean becomes a document row when its type is 6 and a link row otherwise,
        // raising the matching counter. Button states are not refreshed here.
        List<HomeworkResourceBean> uploadResources = detailResult.getUploadList();
        if (uploadResources == null || uploadResources.size() == 0) {
            return;
        }
        for (HomeworkResourceBean beanResource : uploadResources) {
            resourceMap.put(beanResource, false);
            addResourceItem(beanResource.getResourceType(), beanResource);
        }
    }

    /**
     * 添加本地图片或者视频资源
     */
    public void addMediaResources(TeacherHomeworkDetailResult result) {
        // Videos are added before images, so a list that starts empty gets the video-first order
        // that handleMediaResult relies on. Each entry uses the resource URL as both real and
        // compressed path and a fixed mime type, so the type filters classify it. Every item needs
        // a resource detail, since width, height and id are read from it.
        List<HomeworkResourceBean> videoList = result.getVideoList();
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setMimeType("video/mp4");
                media.setRealPath(videoList.get(i).getResourceUrl());
                media.setCompressPath(videoList.get(i).getResourceUrl());
                media.setVideoCoverUrl(videoList.get(i).getResourceCover());
                media.setWidth(videoList.get(i).getResourceDetail().getWidth());
                media.setHeight(videoList.get(i).getResourceDetail().getHeight());
                media.setResourceId(videoList.get(i).getResourceDetail().getResourceId());
                mediaList.add(media);
            }
        }

        List<HomeworkResourceBean> imageList = result.getImageList();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setMimeType("image/jpeg");
                media.setRealPath(imageList.get(i).getResourceUrl());
                media.setCompressPath(imageList.get(i).getResourceUrl());
                media.setWidth(imageList.get(i).getResourceDetail().getWidth());
                media.setHeight(imageList.get(i).getResourceDetail().getHeight());
                media.setResourceId(imageList.get(i).getResourceDetail().getResourceId());
                mediaList.add(media);
            }
        }

        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * 是否有学习资源已经被选择
     */
    public boolean hasStudyResourceSelected() {
        return studyResourceView.hasInvalidResources();

    }


    /**
     * 是否有学习资源得到填充
     */
    public boolean hasStudyResources() {
        // Counts child views of the learning-resource view, not the beans behind them.
        return studyResourceView.getChildCount() > 0;
    }

    /**
     * 需要在activity或者fragment的onActivityResult中调用
     */
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig
                    .REQUEST_CAMERA) {
                handleMediaResult(data);
            } else if (requestCode == 2233) {
                handleFileResult(data);
            }
        }
    }

    /*
    选择课程资源返回的结果
    * */
    public void setResourceList(List<HomeworkResourceBean> list) {
        studyResourceView.setResources(list);
    }

    public void setDetailResult(TeacherHomeworkDetailResult result) {
        // The field is set before the steps below because setupExamInfo calls removeExamList
        // through this.detailResult. Media, uploads, learning resources and the exam are then
        // filled in that order.
        this.detailResult = result;
        addMediaResources(result);
        addUploadResources(result);
        setStudyResources(result);
        setupExamInfo(result);
    }


    public List<HomeworkResourceBean> getAllStudyResourceList() {
        return studyResourceView.getAllStudyResourceList();
    }


    public List<HomeworkResourceBean> getSortResourceList() {
        // The export order is fixed: exam info, picture books, local videos, learning videos,
        // local images, learning images, music, local documents, learning documents, links. Local
        // items come from the builder methods above, so their beans are new on each call.
        List<HomeworkResourceBean> sortList = new ArrayList<>();
        if (detailResult != null) {
            sortList.addAll(detailResult.getExamInfo());
        }
        sortList.addAll(studyResourceView.getStudyResourcePictureBookList());
        sortList.addAll(getMediaVideoList());
        sortList.addAll(studyResourceView.getStudyResourceVideoList());
        sortList.addAll(getMediaImageList());
        sortList.addAll(studyResourceView.getStudyResourceImageList());
        sortList.addAll(studyResourceView.getStudyResourceMusicList());
        sortList.addAll(getExcelList());
        sortList.addAll(studyResourceView.getStudyResourceExcelList());
        sortList.addAll(getLinkList());
        return sortList;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the map is cleared on detach. The document and link rows and their counters are
        // left as they are.
        resourceMap.clear();
        super.onDetachedFromWindow();
    }


    /**
     * A detail whose source is 4 forces the learning button off, whatever status is passed.
     * Without a detail, the given status is used as is.
     */
    public void setLearningResourceButtonStatus(boolean status) {
        if (detailResult != null) {
            if (detailResult.getSource() == 4) {
                status = false;
            }
        }
        addResourceAdapter.setChecked(4, status);
    }

    public void updateLearningButton(boolean isLearningResourceSelected) {
        // A full learning-resource view disables the button regardless of the selection flag.
        if (studyResourceView.isFull()) {
            setLearningResourceButtonStatus(false);
        } else {
            setLearningResourceButtonStatus(isLearningResourceSelected);
        }
    }

    public void clearAllResources() {
        studyResourceView.clearAll();
    }

    public void resetLearningState(boolean isLearningResourceSelected) {
        // Invalid entries are dropped first, so the fullness check in updateLearningButton sees
        // only the remaining list.
        studyResourceView.removeInvalidResources();
        updateLearningButton(isLearningResourceSelected);
    }

    /*
     * 考试信息展示
     * */
    public void setupExamInfo(TeacherHomeworkDetailResult detailResult) {
        // Only the first exam entry is inspected, and only when its exam id is non-empty. When
        // isValid is 0, removeExamList is called on the stored detail and the card stays as it
        // was. Otherwise the card shows the exam name, and tapping it only shows a toast.
        List<HomeworkResourceBean> examInfoList = detailResult.getExamInfo();

        if (examInfoList != null && examInfoList.size() > 0) {
            if (!TextUtils.isEmpty(examInfoList.get(0).getResourceDetail().getExamId())) {
                if (examInfoList.get(0).getResourceDetail().getIsValid() == 0) {
                    //考试失效
                    this.detailResult.removeExamList();
                } else {
                    examContainer.setVisibility(VISIBLE);
                    examName.setText(examInfoList.get(0).getResourceName());
                    examContainer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showShort(getContext().getString(R.string.exam_can_not_click1));
                        }
                    });
                }
            }
        }
    }
}
