/*
 * Builds one student's personalized feedback page and keeps the shared result object in step with
 * every edit. The student index and result come from the fragment arguments. Each template entry
 * becomes one row in a vertical container: a text input, a media grid, or an option or certificate
 * picker. Every edit is written into that result and pushed to the hosting
 * TeachingFeedbackPersonalActivity through updateData, which also sets its edited flag and the
 * draft manager's changed flag. Media picked through the picture selector returns in
 * onActivityResult and is uploaded one file at a time. Videos may be transcoded with FFmpeg first,
 * and each uploaded object key is cached by local path. A tap on a media grid sets
 * currentTemplateId and currentTemplateIndex, and these decide which grid and which template entry
 * later upload results go to.
 */
package com.lorlara.module_teacher_feedback.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.adapter.MediaSelectAdapter;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionEditBean;
import com.lorlara.module_teacher_feedback.ui.activity.TeachingFeedbackPersonalActivity;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackOneLevelOptionDialog;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackTwoLevelOptionDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 老师对学生个性化命题
 * *****/
public class TeachingFeedbackStudentFragment extends BaseFragment {

    /**
     * Rows are appended here in template order, and each row's tag is set to its template id.
     */
    @BindView(R2.id.ln_container)
    LinearLayout mLnContainer;

    @BindView(R2.id.iv_student_avatar)
    CircleImageView mIvStudentAvatar;//学生头像

    @BindView(R2.id.tv_student_name)
    TextView mTvStudentName;//学生姓名

    /**
     * Set in initView before any row is built, because every row builder inflates through it.
     */
    private LayoutInflater inflater;//用于填塞布局
    /**
     * Passed to the activity's updateData so it knows which student's entry the changed result
     * belongs to.
     */
    private int personalIndex = 0;//当前页对应列表索引
    /**
     * Mutated in place by every editor on the page. It stays null when arguments are missing, and
     * onDestroyView sets it back to null.
     */
    private TeachingFeedbackPersonalResult personalResult;//接收全局模板和每个学生的内容配置数据
    private String studentId;//学生id
    private String studentAvatar;//学生头像
    private String studentName;//学生姓名

    /**
     * Key into mediaListMap and mediaAdapterMap. It is set on each grid tap, so a picker result
     * returning later is added to the grid tapped last.
     */
    private int currentTemplateId = 0;//添加和删除照片时对应的模板id
    /**
     * Index into getPrivateContent() used by saveMediaToResult. It is set together with
     * currentTemplateId so the grid and the template entry stay paired.
     */
    private int currentTemplateIndex = 0;//当前模板对应结果的index
    /**
     * The batch now being uploaded. It is added to the grid list only after the last file of the
     * batch finishes.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Kept so the cancel button of the upload dialog and onDestroyView can cancel an image upload
     * that is still running.
     */
    private OSSAsyncTask imageUploadTask;
    private OSSAsyncTask videoUploadTask;
    /**
     * Created lazily on the first showUploadDialog call and reused after that, so every use first
     * checks it for null.
     */
    private VideoUploadDialog uploadDialog;

    private SparseArray<ImageView> mediaImageViews = new SparseArray<>();
    private Handler handler = new Handler();

    /**
     * Maps a template id to the list behind that grid. Position 0 of each list is the add slot:
     * the count and save loops start at 1, and a tap on 0 opens the picker.
     */
    private Map<Integer, List<LocalMedia>> mediaListMap = new HashMap<>();
    // templateId -> mediaAdapter
    private Map<Integer, MediaSelectAdapter> mediaAdapterMap = new HashMap<>();
    /**
     * Shared map from a local file path to its uploaded object key, taken from the draft manager.
     * A path that is already present is not uploaded again, and saveMediaToResult uses the key in
     * place of the local path.
     */
    private HashMap<String, String> uploadedUrlCache = DraftStateManager.getInstance().getExtras();

    /**
     * Stores the result under "data" and the index under "index", the same keys readArguments
     * reads. Because the result goes in through putSerializable, it must be Serializable.
     */
    public static TeachingFeedbackStudentFragment newInstance(int index, TeachingFeedbackPersonalResult result) {
        TeachingFeedbackStudentFragment fragment = new TeachingFeedbackStudentFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", result);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_fragment_teachingfeedback_student;
    }

    /**
     * The inflater must be ready before initContent runs, because every row builder called from
     * initContent uses it.
     */
    @Override
    protected void initView() {
        //先加载，再绑定数据
        inflater = LayoutInflater.from(getActivity());
        readArguments();
        initContent();
    }

    /**
     * When there are no arguments, personalResult stays null and initContent builds nothing.
     */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        personalIndex = getArguments().getInt("index");
        personalResult = (TeachingFeedbackPersonalResult) getArguments().getSerializable("data");
    }

    private void initContent() {
        if (personalResult == null) {
            return;
        }
        bindStudentInfo();
        addTemplateItems();
    }

    /**
     * 输入内容变化时更新字数和数据
     *
     * @param etContent
     * @param tvNum
     */
    private void addContentWatcher(EditText etContent, TextView tvNum, int index) {
        // Only afterTextChanged does any work. It runs after each edit and writes the full current
        // text back into the template entry, then notifies the activity.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The counter shows the current length. Exactly 5000 characters turns it red;
                    // any other length keeps it gray.
                    tvNum.setText(getString(R.string.teaching_feedback_max_length, s.length()));
                    if (s.length() == 5000) {
                        tvNum.setTextColor(getResources().getColor(R.color.red_FFFA9998));
                    } else {
                        tvNum.setTextColor(getResources().getColor(R.color.gray_33333333));
                    }
                    // index is the entry's position in getPrivateContent(), captured when the row
                    // was built. The whole text is stored each time, not only the change.
                    personalResult.getPrivateContent().get(index).setContent(etContent.getText().toString());
                    //更新数据
                    ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                    //设置需要保存提示
                    ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                    DraftStateManager.getInstance().setDraftChanged(true);
                }
            }
        });
    }

    /**
     * The avatar path is turned into a CDN URL first. Sex and student id are also passed to the
     * loader alongside the image.
     */
    private void bindStudentInfo() {
        studentId = personalResult.getStudentId();
        studentAvatar = personalResult.getStudentAvatar();
        studentName = personalResult.getStudentName();
        int sex = personalResult.getSex();
        AvatarLoader.loadAvatar(getActivity(), ImageUrlUtils.toCdnUrl(studentAvatar), mIvStudentAvatar, sex, studentId);
        mTvStudentName.setText(studentName);
    }

    /***
     * 动态加载布局
     * ******/
    private void addTemplateItems() {
        // A null or empty template list shows a toast and adds no rows, so the page shows only the
        // student header.
        if (personalResult == null || personalResult.getPrivateContent() == null || personalResult.getPrivateContent().size() == 0) {
            ToastUtils.showShort("个性化模板获取失败，请退出重试");
            return;
        }
        // The loop index goes to each builder as the row's position, so later writes go to the
        // same entry of getPrivateContent(). An entry whose type matches none of the four branches
        // gets no row.
        for (int i = 0; i < personalResult.getPrivateContent().size(); i++) {
            TeachingFeedbackTemplateResult result = personalResult.getPrivateContent().get(i);
            int id = result.getId();
            int type = result.getType();
            String ttl = result.getTitle();
            String content = result.getContent();
            //添加项目以及绑定数据
            if (type == TeachingFeedbackTemplateResult.TYPE_INPUT) {
                addEditTextItem(i, id, ttl, getString(R.string.input_hint), content);
            } else if (type == TeachingFeedbackTemplateResult.TYPE_IMAGE) {
                addImageItem(i, id, ttl);
            } else if (type == TeachingFeedbackTemplateResult.TYPE_OPTION) {
                int choiceType = result.getChoiceType();//单多选
                boolean isSecondary = result.isSecondary();//是否二级
                // Option rows pass the entry's own secondary flag through to the builder.
                addOptionItem(id, ttl, choiceType, isSecondary, i, false);
            } else if (type == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                // A certificate row reuses the option row builder, but it is always treated as
                // one-level (isSecondary false) and flagged as a certificate.
                addOptionItem(id, ttl, result.getChoiceType(), false, i, true);
            }
        }
    }

    /**
     * Builds a text row. The starting text is filled in from the saved content before editing is
     * tracked.
     */
    private void addEditTextItem(int position, int id, String ttl, String hint, String content) {
        View item = inflater.inflate(R.layout.teacher_feedback_item_common_edittext, null);
        item.setTag(id);
        mLnContainer.addView(item);
        TextView tvTitle = item.findViewById(R.id.tv_title);
        ScrollEditText etContent = item.findViewById(R.id.et_content);
        TextView tvInputLength = item.findViewById(R.id.tv_input_length);
        tvTitle.setText(ttl);
        // The text and counter are set inside a post, and the watcher is added only after setText.
        // This way the first fill does not fire afterTextChanged, call updateData, or mark the
        // draft as edited.
        etContent.post(new Runnable() {
            @Override
            public void run() {
                // Null or empty content gives an empty field with a count of 0 in gray.
                if (content == null || TextUtils.isEmpty(content)) {
                    etContent.setText("");
                    tvInputLength.setText(getString(R.string.teaching_feedback_max_length, 0));
                    tvInputLength.setTextColor(getResources().getColor(R.color.gray_33333333));
                } else {
                    etContent.setText(content);
                    tvInputLength.setText(getString(R.string.teaching_feedback_max_length, content.length()));
                    if (content.length() == 5000) {
                        tvInputLength.setTextColor(getResources().getColor(R.color.red_FFFA9998));
                    } else {
                        tvInputLength.setTextColor(getResources().getColor(R.color.gray_33333333));
                    }
                }
                addContentWatcher(etContent, tvInputLength, position);
            }
        });
    }

    /**
     * Builds a media row. The title is hidden entirely (GONE) when it is empty.
     */
    private void addImageItem(int position, int id, String ttl) {
        View item = inflater.inflate(R.layout.teacher_feedback_item_common_image, null);
        item.setTag(id);
        mLnContainer.addView(item);
        TextView tvTitle = item.findViewById(R.id.tv_title);
        RecyclerView rvAddImage = item.findViewById(R.id.rv_add_image);
        tvTitle.setVisibility(TextUtils.isEmpty(ttl) ? View.GONE : View.VISIBLE);
        tvTitle.setText(ttl);

        // The activity keeps the media list per student id and template id. Reading it here
        // restores whatever this grid already held.
        List<LocalMedia> localMedia = ((TeachingFeedbackPersonalActivity) getActivity()).getLocalMediaList(studentId, id);
        // With no saved list, a new one is created holding only a blank LocalMedia at position 0
        // as the add slot, and it is handed to the activity.
        if (localMedia == null || localMedia.size() == 0) {
            localMedia = new ArrayList<>();
            localMedia.add(0, new LocalMedia());
            ((TeachingFeedbackPersonalActivity) getActivity()).saveLocalMediaList(studentId, id, localMedia);
        }
        // The same list object goes to the adapter and to mediaListMap. Deletes and uploads change
        // it in place, and the adapter is notified afterwards.
        MediaSelectAdapter mediaAdapter = new MediaSelectAdapter(localMedia);
        mediaAdapter.setShowDeleteButton(true);
        // Four columns per row in the media grid.
        rvAddImage.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvAddImage.setAdapter(mediaAdapter);

        ((SimpleItemAnimator) rvAddImage.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both maps are keyed by template id, which is the value currentTemplateId later holds
        // when an upload finishes.
        mediaListMap.put(id, localMedia);
        mediaAdapterMap.put(id, mediaAdapter);

        bindMediaAdapter(position, id, rvAddImage);
    }

    /**
     * Adds tap and delete handlers to a grid. templateId and position are captured per row, and
     * each handler copies them into the current-template fields before doing anything else.
     */
    private void bindMediaAdapter(int position, int templateId, RecyclerView rvAddImage) {
        MediaSelectAdapter mediaAdapter = mediaAdapterMap.get(templateId);
        List<LocalMedia> mediaList = mediaListMap.get(templateId);

        // Position 0 opens the picker dialog. Any other item with a non-image real path plays as a
        // video. An image opens the image viewer over all images in the grid, using each item's
        // compressed path when there is one.
        mediaAdapter.setOnItemClickListener((adptr, view, pos) -> {
            this.currentTemplateId = templateId;
            this.currentTemplateIndex = position;
            if (mediaList != null) {
                if (pos == 0) {
                    showPictureSelectDialog(mediaList);
                } else {
                    String realPath = mediaList.get(pos).getRealPath();
                    if (!ImageUtils.isImageFile(realPath)) {
                        // 视频播放
                        String coverUrl = ImageUrlUtils.toCdnUrl(mediaList.get(pos).getVideoCoverUrl());
                        WatchVideoActivity.start(getActivity(), ImageUrlUtils.toCdnUrl(realPath), coverUrl);
                    } else {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < mediaList.size(); i++) {
                            String videoPath;
                            if (TextUtils.isEmpty(mediaList.get(i).getCompressPath())) {
                                videoPath = mediaList.get(i).getRealPath();
                            } else {
                                videoPath = mediaList.get(i).getCompressPath();
                            }
                            if (ImageUtils.isImageFile(videoPath)) {
                                images.add(videoPath);
                            }
                        }
                        // The viewer gets the full image list plus the tapped item's real path as
                        // the starting image.
                        WatchBigImageActivity.start(getActivity(), images, realPath);
                    }

                }
            }
        });

        // The pos > 0 check means the add slot can never be deleted, even if its delete view is
        // clicked.
        mediaAdapter.setOnItemChildClickListener((adp, view, pos) -> {
            this.currentTemplateId = templateId;
            this.currentTemplateIndex = position;
            if (view.getId() == R.id.iv_delete && pos > 0) {
                String realPath = mediaList.get(pos).getRealPath();
                // The item is taken out of the shared list first, then the adapter is told about
                // that single removal.
                mediaList.remove(pos);

                mediaAdapter.notifyItemRemoved(pos);
                //update data
                saveMediaToResult(mediaList, ImageUtils.isImageFile(realPath));

                ((TeachingFeedbackPersonalActivity) getActivity()).saveLocalMediaList(studentId, currentTemplateId, mediaList);

                //设置需要保存提示
                ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                DraftStateManager.getInstance().setDraftChanged(true);
            }
        });

    }

    /**
     * Lets the user choose between camera and album. The current grid list is passed along so the
     * album can count how many images are already there.
     */
    private void showPictureSelectDialog(List<LocalMedia> currentSelectedMedia) {
        PictureSelectDialog dialog = new PictureSelectDialog(getActivity());
        dialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onCameraClick() {
                // The camera option needs API 21 (LOLLIPOP) or later. Older systems only get a
                // toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtils.showShort("当前Android系统版本过低无法使用此功能");
                } else {
                    openCameraWithPermission();
                }
            }

            @Override
            public void onAlbumClick() {
                openGalleryWithPermission(currentSelectedMedia);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * The image count is taken before the permission request, and the selection limits are based
     * on it. Denied permission does nothing.
     */
    private void openGalleryWithPermission(List<LocalMedia> currentSelectedMedia) {
        int imageCount = countImages(currentSelectedMedia);
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                //先清空缓存文件路径压缩图片存放的文件夹
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // 图片已满9张时只能选择视频
                PictureSelector.create(TeachingFeedbackStudentFragment.this)
                        .openGallery(9 - imageCount == 0 ? PictureMimeType.ofVideo() : PictureMimeType.ofAll())
                        .maxSelectNum(9 - imageCount == 0 ? 2 : 9 - imageCount).imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(1)
                        .hideBottomControls(false)

                        .isCompress(true)//是否压缩
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)//图片小于500kb不压缩

                        .isCamera(false)
                        .isWeChatStyle(true) // 是否使用微信样式

                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestStoragePermissions();
    }

    /**
     * Opens the custom camera for photos, saving into cacheImageDir with a 60-second recording
     * cap. The result comes back with REQUEST_CAMERA.
     */
    private void openCameraWithPermission() {
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                //先清空缓存文件路径压缩图片存放的文件夹
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // The result goes to this fragment's onActivityResult, which treats camera and
                // gallery results the same way.
                PictureSelector.create(TeachingFeedbackStudentFragment.this)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        //自定义缓存路径
                        .setOutputCameraPath(StoragePaths.cacheImageDir).recordVideoSecond(60)//最长录制视频 60s
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }


    /**
     * Moves the sequential image queue forward. Each upload callback calls this, and if the file
     * was not the last one, it starts the next upload. Only the last file adds the whole batch to
     * the grid.
     */
    private void onImageUploadDone(boolean last) {
        if (last) {
            dismissUploadDialog();
            MediaSelectAdapter mediaAdapter = mediaAdapterMap.get(currentTemplateId);
            List<LocalMedia> mediaList = mediaListMap.get(currentTemplateId);
            //添加所有内容
            mediaList.addAll(selectedMedia);
            mediaAdapter.notifyDataSetChanged();

            // 更新缓存
            mediaListMap.put(currentTemplateId, mediaList);
            mediaAdapterMap.put(currentTemplateId, mediaAdapter);
            ((TeachingFeedbackPersonalActivity) getActivity()).saveLocalMediaList(studentId, currentTemplateId, mediaList);

            // 保存回包
            saveMediaToResult(mediaList, true);

            //设置需要保存提示
            ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;

            DraftStateManager.getInstance().setDraftChanged(true);

            // 重置状态
            imageUploadIndex = 0;
        } else {
            //开始下一个
            imageUploadIndex++;
            uploadNextImage();
        }
    }

    /**
     * The dialog is created lazily, so it can still be null when an upload fails or finishes.
     */
    private void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * 把媒体列表写回当前模板的结果
     *
     * @param getSelectedMedia
     * @param isImg
     */
    private void saveMediaToResult(List<LocalMedia> getSelectedMedia, boolean isImg) {
        List<TeachingFeedbackTemplateResult.ImageBean> imageBeans = new ArrayList<>();
        List<TeachingFeedbackTemplateResult.VideoBean> videoBeans = new ArrayList<>();
        //本地资源图片和网络图片
        for (int i = 1; i < getSelectedMedia.size(); i++) {
            LocalMedia localMedia = getSelectedMedia.get(i);
            String path = localMedia.getRealPath();
            if (isImg) {
                if (ImageUtils.isImageFile(path)) {
                    TeachingFeedbackTemplateResult.ImageBean imageBean = new TeachingFeedbackTemplateResult.ImageBean();
                    //判断是否有压缩地址
                    String cptH = localMedia.getRealPath();
                    String compressPath = localMedia.getCompressPath();
                    if (!TextUtils.isEmpty(compressPath)) {
                        cptH = compressPath;
                    }

                    //优先使用上传后的地址，没有则用本地路径
                    String cacheKey = uploadedUrlCache.get(cptH);
                    if (TextUtils.isEmpty(cacheKey)) {
                        imageBean.setUrl(cptH);
                    } else {
                        imageBean.setUrl(cacheKey);
                    }

                    imageBean.setWidth(localMedia.getWidth());
                    imageBean.setHeight(localMedia.getHeight());
                    imageBeans.add(imageBean);
                }
            } else {
                if (!ImageUtils.isImageFile(path)) {
                    TeachingFeedbackTemplateResult.VideoBean video = new TeachingFeedbackTemplateResult.VideoBean();

                    video.setPath(path);
                    // A video is looked up by its original real path, because uploadVideoFile
                    // caches under that path even when a transcoded copy was what got uploaded.
                    String cacheKey = uploadedUrlCache.get(path);
                    if (TextUtils.isEmpty(cacheKey)) {
                        video.setPlayUrl(path);
                    } else {
                        video.setPlayUrl(cacheKey);
                    }

                    video.setWidth(localMedia.getWidth());
                    video.setHeight(localMedia.getHeight());
                    videoBeans.add(video);
                }
            }
        }
        // When the template list is null or empty, nothing is written and the activity is not
        // notified.
        if (isImg) {
            //更新图片
            if (personalResult.getPrivateContent() != null && personalResult.getPrivateContent().size() > 0) {
                personalResult.getPrivateContent().get(currentTemplateIndex).setPictureList(imageBeans);
                //更新数据
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
            }
        } else {
            if (personalResult.getPrivateContent() != null && personalResult.getPrivateContent().size() > 0) {
                personalResult.getPrivateContent().get(currentTemplateIndex).setVideoList(videoBeans);
                //更新数据
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
            }
        }
    }

    /**
     * Handles only successful gallery or camera results. The whole batch is treated as images or
     * as videos, depending on its first item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST
                || requestCode == PictureConfig.REQUEST_CAMERA)) {// 忽略其他返回码
            List<LocalMedia> mediaList = mediaListMap.get(currentTemplateId);
            int imageCount = countImages(mediaList);
            int videoCount = countVideos(mediaList);
            List<LocalMedia> currentSelectedMedia = PictureSelector.obtainMultipleResult(data);

            // An empty pick returns here, before the super call at the end of this method.
            if (currentSelectedMedia.size() == 0) {
                return;
            }
            // The type is judged from the first picked file's name only. A mixed batch follows
            // whatever the first item is.
            String type = FileUtils.getFileName(currentSelectedMedia.get(0).getRealPath());

            if (currentSelectedMedia != null && currentSelectedMedia.size() > 0) {
                if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(type))) {
                    // Rejects the batch when the existing images plus the new ones reach 10. For
                    // example, 7 existing plus 3 picked is 10, which shows the toast and uploads
                    // nothing, while 7 plus 2 is accepted.
                    if (imageCount + PictureSelector.obtainMultipleResult(data).size() >= 10) {
                        ToastUtils.showShort(getString(R.string.homework_max_pic_select));
                        return;
                    }
                    // The upload queue uses each file's compressed path when there is one, the
                    // same path saveMediaToResult later looks up in the cache.
                    imagePaths.clear();
                    selectedMedia.clear();
                    selectedMedia.addAll(currentSelectedMedia);
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        String path = selectedMedia.get(i).getRealPath();
                        String cptH = selectedMedia.get(i).getCompressPath();
                        if (!TextUtils.isEmpty(cptH)) {
                            path = cptH;
                        }
                        imagePaths.add(path);
                    }
                    uploadNextImage();
                } else {//视频最多3个
                    // Rejects the batch when the existing videos plus the new ones reach 4. For
                    // example, 2 plus 2 is refused, while 2 plus 1 is accepted.
                    if (videoCount + PictureSelector.obtainMultipleResult(data).size() >= 4) {
                        ToastUtils.showShort(getString(R.string.homework_max_video_select, "3"));
                        return;
                    }
                    List<LocalMedia> pickedVideos = new ArrayList<>();
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(i);
                        String photoPath = localMedia.getRealPath();
                        String rotation = MediaUtils2.extractRotation(photoPath);
                        // A rotation of "90" or "270" means the stored frame is sideways, so width
                        // and height are swapped to give the displayed size. For example, a
                        // 1920x1080 file is saved as 1080 wide and 1920 high. Any other rotation
                        // value keeps the order.
                        if ("90".equals(rotation) || "270".equals(rotation)) {
                            //旋转90度时宽高互换
                            localMedia.setWidth(Integer.parseInt(MediaUtils2.extractHeight(photoPath)));
                            localMedia.setHeight(Integer.parseInt(MediaUtils2.extractWidth(photoPath)));
                        } else {
                            localMedia.setWidth(Integer.parseInt(MediaUtils2.extractWidth(photoPath)));
                            localMedia.setHeight(Integer.parseInt(MediaUtils2.extractHeight(photoPath)));
                        }
                        pickedVideos.add(localMedia);
                    }

                    // Videos are queued by real path. The choice to compress is made per file in
                    // uploadNextVideo.
                    videoPaths.clear();
                    selectedMedia.clear();
                    selectedMedia.addAll(pickedVideos);
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        String path = selectedMedia.get(i).getRealPath();
                        videoPaths.add(path);
                    }
                    uploadNextVideo();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queue of paths for the current image batch, walked by imageUploadIndex. The index goes back
     * to 0 after the last file or after a failure.
     */
    private List<String> imagePaths = new ArrayList<>();
    private int imageUploadIndex = 0;
    private int videoUploadIndex = 0;
    private List<String> videoPaths = new ArrayList<>();


    /**
     * Uploads the queue entry at imageUploadIndex. For 3 paths, index 2 is marked last. The dialog
     * total is size minus 1 with progress equal to the index, and the message shows index plus 1
     * of size.
     */
    private void uploadNextImage() {
        boolean last = imageUploadIndex == imagePaths.size() - 1;
        String filePath = imagePaths.get(imageUploadIndex);
        //显示上传Dialog
        showUploadDialog();
        uploadDialog.setTotalProgress(imagePaths.size() - 1);//需要上传图片的数量
        uploadDialog.updateProgress(imageUploadIndex);
        uploadDialog.setMessage(getString(R.string.pic_uploading_text, "" + (imageUploadIndex + 1), "" + imagePaths.size()));
        // An empty path, or one already in the cache, skips the upload and goes straight to the
        // done step. So a re-picked file that was uploaded before is not sent again.
        if (!TextUtils.isEmpty(filePath) && TextUtils.isEmpty(uploadedUrlCache.get(filePath))) {
            String bucketName = ImageUrlUtils.familySchoolImageDir();
            // The object key is the file name alone, and the bucket comes from
            // familySchoolImageDir.
            String objectKey = FileUtils.getFileName(filePath);
            imageUploadTask = MeishaFileUploader.getInstance().uploadFile(this.getActivity(), bucketName, filePath, objectKey, new MeishaFileUploadListener() {
                @Override
                public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The key is cached under the path that was uploaded, which links this file to
                    // saveMediaToResult and to later batches.
                    uploadedUrlCache.put(filePath, request.getObjectKey());
                    onImageUploadDone(last);
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {

                }

                @Override
                public void onUploadFail(PutObjectRequest request, String errorMsg) {
                    // On failure the queue position goes back to 0 and the batch is never added to
                    // the grid. The toast is skipped when the user cancelled, since cancelling
                    // sets uploadActive to false.
                    imageUploadIndex = 0;
                    dismissUploadDialog();
                    if (uploadActive) {
                        ToastUtils.showShort("上传过程出现问题，请重新上传");
                    }
                }
            });
        } else {
            onImageUploadDone(last);
        }

    }

    /**
     * Uploads the video at videoUploadIndex, showing progress as a percentage from 0 to 100. Files
     * that FfmpegUtils marks as needing it are transcoded before upload; others are uploaded as
     * they are, with an empty compressed path.
     */
    private void uploadNextVideo() {
        boolean last = videoUploadIndex == videoPaths.size() - 1;
        String videoPath = videoPaths.get(videoUploadIndex);
        // A cached or empty path skips the dialog and the upload and moves straight to the done
        // step.
        if (!TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(uploadedUrlCache.get(videoPath))) {
            showUploadDialog();
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(getString(R.string.video_uploading_text2, String.valueOf(videoUploadIndex + 1), String.valueOf(videoPaths.size())));

            if (FfmpegUtils.needsCompression(videoPath)) {
                compressAndUploadVideo(videoPath, last);
            } else {
                uploadVideoFile(videoPath, "", last);
            }
        } else {
            onVideoUploadDone(last);
        }

    }

    /**
     * 显示上传进度弹窗，取消时停止上传和压缩
     **/
    private void showUploadDialog() {
        uploadActive = true;
        getActivity().runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(getActivity());
                // Cancel marks the upload inactive, cancels any image or video task that is still
                // running, and stops any running FFmpeg command.
                uploadDialog.setOnCancelClickListener(() -> {
                    uploadActive = false;
                    if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
                        videoUploadTask.cancel();
                        uploadDialog.setProgressWithText(0);
                    }
                    if (imageUploadTask != null && !imageUploadTask.isCanceled()) {
                        imageUploadTask.cancel();
                        uploadDialog.setProgressWithText(0);
                    }
                    RxFFmpegInvoke.getInstance().exit();
                });
            }
            uploadDialog.show();
            uploadDialog.setColor(getResources().getColor(R.color.blue_FF4787FF));
        });
    }

    /**
     * Ends the sequential video queue the same way the image version does, except that the new
     * videos are inserted rather than added at the end.
     */
    private void onVideoUploadDone(boolean last) {
        if (last) {
            dismissUploadDialog();
            MediaSelectAdapter mediaAdapter = mediaAdapterMap.get(currentTemplateId);
            List<LocalMedia> mediaList = mediaListMap.get(currentTemplateId);
            //添加所有内容
            int videoCount = countVideos(mediaList);
            // New videos go right after the add slot and the existing videos, ahead of the images.
            // For example, [add, v1, img1] has one video, so the index is 2 and the result is
            // [add, v1, new, img1]. With no videos the index is 1.
            int index = videoCount == 0 ? 1 : videoCount + 1;
            mediaList.addAll(index, selectedMedia);
            mediaAdapter.notifyDataSetChanged();

            // 更新缓存
            mediaListMap.put(currentTemplateId, mediaList);
            mediaAdapterMap.put(currentTemplateId, mediaAdapter);
            ((TeachingFeedbackPersonalActivity) getActivity()).saveLocalMediaList(studentId, currentTemplateId, mediaList);

            // 保存回包
            saveMediaToResult(mediaList, false);

            //设置需要保存提示
            ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;

            DraftStateManager.getInstance().setDraftChanged(true);

            // 重置状态
            videoUploadIndex = 0;
        } else {
            //开始下一个
            videoUploadIndex++;
            uploadNextVideo();
        }
    }

    /**
     * Read only by the two upload failure handlers, to decide whether a failure toast appears.
     */
    private boolean uploadActive = true;

    /**
     * 压缩并上传
     *
     * @param path
     */
    private void compressAndUploadVideo(String path, final boolean last) {
        showUploadDialog();
        uploadDialog.setMessage(getString(R.string.video_compressing_text));

        String outputVideo = StoragePaths.cacheImageDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] executeCmd = FfmpegUtils.buildTranscodeCommand(path, outputVideo);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(executeCmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        uploadDialog.setProgressWithText(0);
                        uploadDialog.setMessage(getString(R.string.video_uploading_text));
                        uploadVideoFile(path, outputVideo, last);
                    }

                    // When transcoding is cancelled, the video queue goes back to 0 and the
                    // partial output file is deleted, so that transcoded copy is not uploaded.
                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("取消了压缩");
                        videoUploadIndex = 0;
                        File f = new File(outputVideo);
                        f.delete();

                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort("压缩出现错误");
                        //直接上传
                        uploadVideoFile(path, "", last);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // FFmpeg progress drives the same dialog bar that the upload progress uses
                        // afterwards.
                        uploadDialog.setProgressWithText(progress);
                    }
                });
    }

    /**
     * Uploads the transcoded file when there is one, otherwise the original, to the bucket from
     * familySchoolVideoDir. The object key is the uploaded file's name.
     */
    private void uploadVideoFile(String path, String compressedPath, boolean last) {
        String videoKey;
        String bucketName = ImageUrlUtils.familySchoolVideoDir();
        if (!TextUtils.isEmpty(compressedPath)) {
            videoKey = compressedPath;
        } else {
            videoKey = path;
        }
        String objectKey = FileUtils.getFileName(videoKey);
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(this.getActivity(), bucketName, videoKey, objectKey, new MeishaFileUploadListener() {
            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key is cached under the original path, not the transcoded one, so
                // uploadNextVideo and saveMediaToResult can find it by the grid item's real path.
                uploadedUrlCache.put(path, request.getObjectKey());
                onVideoUploadDone(last);
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {
                if (uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) progress);
                }
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String errorMsg) {
                if (uploadActive) {
                    ToastUtils.showShort("上传过程出现问题，请重新上传");
                }
                // On failure the queue position goes back to 0 and the dialog closes. The picked
                // videos are not added to the grid.
                videoUploadIndex = 0;
                dismissUploadDialog();
            }
        });
    }

    /**
     * Builds an option or certificate row. The hint reads as a certificate prompt, a multi-choice
     * prompt for choiceType 2, or a single-choice prompt otherwise. The "choose again" view stays
     * invisible until chips exist.
     */
    private void addOptionItem(int id, String ttl, int choiceType, boolean isSecondary, int position, boolean isCertificate) {
        View optionItem = inflater.inflate(R.layout.teacher_feedback_item_common_option, null);
        optionItem.setTag(id);
        mLnContainer.addView(optionItem);
        TextView tvTitle = optionItem.findViewById(R.id.tv_title);
        TextView tvChooseHint = optionItem.findViewById(R.id.tv_choose_hint);
        TextView tvSelect = optionItem.findViewById(R.id.tv_select);
        tvChooseHint.setText(getString(isCertificate ? R.string.please_select_certificate_text : choiceType == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
        tvSelect.setVisibility(View.INVISIBLE);

        // An empty title is made INVISIBLE, so it still takes up space, unlike the media row where
        // it is removed.
        tvTitle.setVisibility(!TextUtils.isEmpty(ttl) ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(ttl);
        // Both the "choose again" view and the hint open the same dialog, and a fast double tap is
        // ignored on each.
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) return;
                showOptionDialog(optionItem, position, choiceType, isSecondary, isCertificate);//处理单选多选
            }
        });
        tvChooseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                showOptionDialog(optionItem, position, choiceType, isSecondary, isCertificate);
            }
        });

        // A single-choice option that is not a certificate shows a text summary. Multi-choice
        // options and all certificates show removable chips.
        if (choiceType == 1 && !isCertificate) {//单选
            showSingleOptionSummary(optionItem, position, isSecondary, choiceType);
        } else {//多选或证书
            List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(position).getOptionList();
            showSelectedOptionChips(optionItem, optionList, isSecondary, choiceType, position, isCertificate);
        }
    }

    // 单选更新数据
    private void showSingleOptionSummary(View optionItem, int templatePosition, boolean isSecondary, int choiceType) {
        TextView tvChooseHint = optionItem.findViewById(R.id.tv_choose_hint);
        ImageView mIvArrow = optionItem.findViewById(R.id.iv_right_arrow);
        FlexboxLayout flexboxLayout = optionItem.findViewById(R.id.flexboxLayout);
        tvChooseHint.setVisibility(View.VISIBLE);
        flexboxLayout.setVisibility(View.VISIBLE);
        if (isSecondary) {
            //二级
            List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(templatePosition).getOptionList();
            String result = "";
            if (optionList != null) {
                // The break only leaves the inner child loop. If several parents have a selected
                // child, the last parent scanned sets the text. A parent "A" with selected child
                // "B" shows "A/B".
                for (int i = 0; i < optionList.size(); i++) {
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childList = optionList.get(i).getChildList();
                    if (childList != null) {
                        for (int j = 0; j < childList.size(); j++) {
                            if (childList.get(j).isSelect()) {
                                result = optionList.get(i).getContent() + "/" + childList.get(j).getContent();
                                tvChooseHint.setTag(i);
                                break;
                            }
                        }
                    }
                }
            }
            // No selection gives the gray prompt with the arrow shown. A selection gives black
            // text with the arrow hidden.
            if (TextUtils.isEmpty(result)) {
                tvChooseHint.setText(getString(choiceType == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
                tvChooseHint.setTextColor(getResources().getColor(R.color.gray_33222222));
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                tvChooseHint.setText(result);
                tvChooseHint.setTextColor(getResources().getColor(R.color.black_FF222222));
                mIvArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(templatePosition).getOptionList();
            String result = "";
            if (optionList != null) {
                // On one level, the first selected option wins and its index goes into the tag.
                for (int j = 0; j < optionList.size(); j++) {
                    if (optionList.get(j).isSelect()) {
                        result = optionList.get(j).getContent();
                        tvChooseHint.setTag(j);
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(result)) {
                tvChooseHint.setText(getString(choiceType == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
                tvChooseHint.setTextColor(getResources().getColor(R.color.gray_33222222));
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                tvChooseHint.setText(result);
                tvChooseHint.setTextColor(getResources().getColor(R.color.black_FF222222));
                mIvArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opened by tapping an existing chip. The dialog works on FeedbackPageBuilder.copy of the
     * option list, and the template entry is replaced only in the confirm callback. The result is
     * always shown as chips.
     */
    public void refreshOptionDialog(int position, boolean isSecondary, View optionItem, int choiceType, boolean isCertificate, int parentPosition, int childPosition, View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(position).getOptionList();
        //一级或二级， 回调中处理数据
        if (!isSecondary) {
            //一级-单选多选
            TeachingFeedbackOneLevelOptionDialog dialog = new TeachingFeedbackOneLevelOptionDialog(getActivity(), FeedbackPageBuilder.copy(optionList), 2, false);
            dialog.setOnOptionConfirmListener(optionContent -> {
                //更新数据&UI
                personalResult.getPrivateContent().get(position).setOptionList(optionContent);
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                showSelectedOptionChips(optionItem, optionContent, false, choiceType, position, isCertificate);
                //设置需要保存提示
                ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                DraftStateManager.getInstance().setDraftChanged(true);
            });
            dialog.show();
        } else {
            //二级-单多选
            TeachingFeedbackTwoLevelOptionDialog dialog = new TeachingFeedbackTwoLevelOptionDialog(getActivity(), FeedbackPageBuilder.copy(optionList), 2, true);
            dialog.setOnOptionConfirmListener(optionContent -> {
                //更新数据&UI
                personalResult.getPrivateContent().get(position).setOptionList(optionContent);
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                showSelectedOptionChips(optionItem, optionContent, true, choiceType, position, isCertificate);
                //设置需要保存提示
                ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                DraftStateManager.getInstance().setDraftChanged(true);
            });
            // A two-level dialog opens with the tapped chip's parent and child positions
            // preselected.
            dialog.showWithSelection(parentPosition, childPosition);
        }
    }

    /**
     * Opened from the row's hint or "choose again" view, using the row's own choiceType. On
     * confirm, the new list replaces the entry, the activity is notified, and a single-choice row
     * is drawn as a summary while any other row is drawn as chips.
     */
    private void showOptionDialog(View optionItem, int position, int choiceType, boolean isSecondary, boolean isCertificate) {
        TextView tvChooseHint = optionItem.findViewById(R.id.tv_choose_hint);
        List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(position).getOptionList();
        if (!isSecondary) {
            //一级-单选多选
            TeachingFeedbackOneLevelOptionDialog dialog = new TeachingFeedbackOneLevelOptionDialog(getActivity(), FeedbackPageBuilder.copy(optionList), choiceType, false);
            dialog.setOnOptionConfirmListener(optionContent -> {
                //更新数据&UI
                personalResult.getPrivateContent().get(position).setOptionList(optionContent);
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                if (choiceType == 1) {
                    showSingleOptionSummary(optionItem, position, false, choiceType);
                } else {
                    showSelectedOptionChips(optionItem, optionContent, false, choiceType, position, isCertificate);
                }

                //设置需要保存提示
                ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                DraftStateManager.getInstance().setDraftChanged(true);
            });
            dialog.show();
        } else {
            //二级-单多选
            TeachingFeedbackTwoLevelOptionDialog dialog = new TeachingFeedbackTwoLevelOptionDialog(getActivity(), FeedbackPageBuilder.copy(optionList), choiceType, true);
            dialog.setOnOptionConfirmListener(optionContent -> {
                //更新数据&UI
                personalResult.getPrivateContent().get(position).setOptionList(optionContent);
                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                if (choiceType == 1) {
                    showSingleOptionSummary(optionItem, position, true, choiceType);
                } else {
                    showSelectedOptionChips(optionItem, optionContent, true, choiceType, position, isCertificate);
                }

                //设置需要保存提示
                ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                DraftStateManager.getInstance().setDraftChanged(true);
            });
            // A two-level single choice reopens at the parent index that showSingleOptionSummary
            // left in the hint's tag (0 if it was never set), with child 0. Multi-choice always
            // starts at 0, 0.
            if (choiceType == 1) {
                int parentPosition = tvChooseHint.getTag() == null ? 0 : (int) tvChooseHint.getTag();
                dialog.showWithSelection(parentPosition, 0);
            } else {
                dialog.showWithSelection(0, 0);
            }
        }
    }

    /**
     * 显示带删除按钮的tag
     *
     * @param optionItem
     * @param tempList
     * @param isSecondary
     */
    private void showSelectedOptionChips(View optionItem, List<TeachingFeedbackTemplateResult.OptionBean> tempList, boolean isSecondary, int choiceType, int position, boolean isCertificate) {
        TextView tvChooseHint = optionItem.findViewById(R.id.tv_choose_hint);
        TextView tvSelect = optionItem.findViewById(R.id.tv_select);
        LinearLayout lnHint = optionItem.findViewById(R.id.ln_choose_hint_container);
        FlexboxLayout flexboxLayout = optionItem.findViewById(R.id.flexboxLayout);
        lnHint.setVisibility(View.GONE);
        flexboxLayout.setVisibility(View.VISIBLE);
        List<TeachingFeedbackOptionEditBean> editBeans = toEditBeans(tempList, isSecondary);
        if (editBeans != null) {
            flexboxLayout.removeAllViews();
            for (int i = 0; i < editBeans.size(); i++) {
                TeachingFeedbackOptionEditBean optionEditBean = editBeans.get(i);
                //item
                View itemOpiton = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_feedback_item_option_list_edit, null);
                TextView tvOptionName = itemOpiton.findViewById(R.id.tv_option_name);
                ImageView mIvDelete = itemOpiton.findViewById(R.id.iv_delete);


                // Two-level chips read "parent/child"; one-level chips show only the parent name.
                tvOptionName.setText(optionEditBean.isOptionLevel() ? optionEditBean.getOptionParentName() + "/" + optionEditBean.getOptionChildName() : optionEditBean.getOptionParentName());
                flexboxLayout.addView(itemOpiton);


                int parentPosition = optionEditBean.getParentIndex();
                int childPosition = optionEditBean.getChildIndex();

                tvOptionName.setOnClickListener(v -> refreshOptionDialog(position, isSecondary, optionItem, choiceType, isCertificate, parentPosition, childPosition, v));

                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete removes the chip view and clears the matching selection flag in
                        // the template's current list. For two levels it also lowers the parent's
                        // hasSelectCount by one, which toEditBeans checks.
                        if (ClickUtils.isFastDoubleClick(v)) return;
                        flexboxLayout.removeView(itemOpiton);
                        //更新数据&UI
                        if (isSecondary) {
                            //二级列表
                            List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(position).getOptionList();
                            if (optionList != null) {
                                optionList.get(parentPosition).getChildList().get(childPosition).setSelect(false);
                                optionList.get(parentPosition).setHasSelectCount(optionList.get(parentPosition).getHasSelectCount() - 1);
                                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                            }
                        } else {
                            //一级列表
                            List<TeachingFeedbackTemplateResult.OptionBean> optionList = personalResult.getPrivateContent().get(position).getOptionList();
                            if (optionList != null) {
                                optionList.get(parentPosition).setSelect(false);
                                ((TeachingFeedbackPersonalActivity) getActivity()).updateData(personalIndex, personalResult);
                            }
                        }

                        // When the last chip is deleted, the container is hidden and the hint
                        // comes back.
                        if (flexboxLayout.getChildCount() == 0) {
                            flexboxLayout.setVisibility(View.GONE);
                            lnHint.setVisibility(View.VISIBLE);
                            tvSelect.setVisibility(View.INVISIBLE);
                        }

                        //设置需要保存提示
                        ((TeachingFeedbackPersonalActivity) getActivity()).isEdited = true;
                        DraftStateManager.getInstance().setDraftChanged(true);
                    }
                });
            }
        }
        // After the rebuild, no chips means the hint and prompt text are shown. Otherwise the
        // "choose again" label is shown.
        if (flexboxLayout.getChildCount() == 0) {
            tvSelect.setVisibility(View.INVISIBLE);
            lnHint.setVisibility(View.VISIBLE);
            tvChooseHint.setText(getString(isCertificate ? R.string.please_select_certificate_text : choiceType == 2 ? R.string.choose_multi_text : R.string.choose_single_text));
        } else {
            tvSelect.setVisibility(View.VISIBLE);
            tvSelect.setText(getString(R.string.choose_again_text));
        }
    }

    /**
     * Turns the selections into chip beans that remember their list positions. A null list gives
     * an empty list, never null.
     */
    public List<TeachingFeedbackOptionEditBean> toEditBeans(List<TeachingFeedbackTemplateResult.OptionBean> optionContent, boolean isTwoLevel) {
        List<TeachingFeedbackOptionEditBean> tempList = new ArrayList<>();
        if (optionContent == null) {
            return tempList;
        }
        for (int m = 0; m < optionContent.size(); m++) {
            TeachingFeedbackTemplateResult.OptionBean optionBean = optionContent.get(m);
            if (isTwoLevel) {
                //二级
                TeachingFeedbackTemplateResult.OptionBean option = optionBean;
                if (option != null) {
                    // A parent whose hasSelectCount is 0 or less is skipped, even if some of its
                    // children are marked as selected.
                    if (option.getHasSelectCount() <= 0) {
                        continue;
                    }
                    List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> childList = option.getChildList();
                    if (childList != null) {
                        for (int n = 0; n < childList.size(); n++) {
                            // Each selected child gives one bean holding the parent index m and
                            // child index n. For example, parent X with child a selected gives
                            // "X"/"a" at (0, 0).
                            if (childList.get(n).isSelect()) {
                                TeachingFeedbackOptionEditBean optionEditBean = new TeachingFeedbackOptionEditBean();
                                optionEditBean.setOptionParentName(option.getContent());
                                optionEditBean.setOptionChildName(childList.get(n).getContent());
                                optionEditBean.setParentIndex(m);
                                optionEditBean.setChildIndex(n);
                                optionEditBean.setOptionLevel(true);
                                tempList.add(optionEditBean);
                            }
                        }
                    }
                }
            } else {
                //一级
                if (optionBean != null) {
                    // A selected one-level option gives a bean with an empty child name and child
                    // index 0.
                    if (optionBean.isSelect()) {
                        TeachingFeedbackOptionEditBean optionEditBean = new TeachingFeedbackOptionEditBean();
                        optionEditBean.setOptionParentName(optionBean.getContent());
                        optionEditBean.setOptionChildName("");
                        optionEditBean.setParentIndex(m);
                        optionEditBean.setChildIndex(0);
                        optionEditBean.setOptionLevel(false);
                        tempList.add(optionEditBean);
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Counts grid items from index 1, skipping the add slot, whose real path
     * ImageUtils.isImageFile accepts as an image. A list holding only the add slot counts 0.
     */
    private int countImages(List<LocalMedia> selectedMedia) {
        int imageCount = 0;//图片统计总数
        for (int j = 1; j < selectedMedia.size(); j++) {
            String path = selectedMedia.get(j).getRealPath();
            if (ImageUtils.isImageFile(path)) {
                imageCount++;
            }
        }
        return imageCount;
    }

    /**
     * Counts every item after the add slot that is not an image as a video, so each item from
     * index 1 on is counted by exactly one of the two counters.
     */
    private int countVideos(List<LocalMedia> selectedMedia) {
        int videoCount = 0;
        for (int i = 1; i < selectedMedia.size(); i++) {
            String path = selectedMedia.get(i).getRealPath();
            if (!ImageUtils.isImageFile(path)) {
                videoCount++;
            }
        }
        return videoCount;
    }

    @Override
    public void onDestroyView() {
        // uploadActive is cleared before the tasks are cancelled, so a failure callback caused by
        // the cancel shows no toast. The FFmpeg command is then stopped and the result and maps
        // are dropped.
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        uploadActive = false;
        if (imageUploadTask != null && !imageUploadTask.isCanceled()) {
            imageUploadTask.cancel();
        }
        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
            videoUploadTask.cancel();
        }
        RxFFmpegInvoke.getInstance().exit();
        personalResult = null;
        mediaListMap.clear();
        mediaAdapterMap.clear();
        mediaImageViews.clear();
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }

}
