/*
 * Shows a sheet at the top of the screen for adding to a class space folder, then runs the chosen
 * flow: uploading picked images one at a time, uploading one video to OSS and registering it,
 * uploading one office document, or creating a subfolder. Picker results reach the hosting
 * activity, which must pass them to onActivityResult; that method routes them by request code.
 * Every upload uses the spaceId and directoryId given at construction. On success, refresh events
 * carrying a type code (2 image, 3 video, 4 file) go to the EventBus and the matching listener
 * method is called.
 */
package com.lorlara.module_teacher_classspace.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.util.StorageQuota;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFileUploadRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceFolderCreateRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceVideoUploadRequest;
import com.lorlara.module_teacher_classspace.api.request.OnlyFiledIdRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileUploadResult;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFolderCreateResult;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceFileListEvent;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.ui.widget.dialog.ClassSpaceRenameFolderDialog;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassSpaceSelectFileTypePopup extends BasePopup {

    /**
     * Static, so this 50-item cap on the gallery picker is shared by every instance of the popup.
     */
    private static int maxSelectNum = 50;
    private ImageView closeButton;
    private LinearLayout imageOption;
    private LinearLayout videoOption;
    private LinearLayout fileOption;
    private LinearLayout createFolderOption;
    private ImageView createFolderIcon;
    private TextView createFolderText;

    private SelectFileTypeListener listener;
    /**
     * onTypeSelected receives 1 for folder, 2 image, 3 video and 4 file. The other methods run
     * after the matching server call succeeds; onImagesUploaded also runs when a batch is
     * cancelled or ends early.
     */
    public interface SelectFileTypeListener {
        void onTypeSelected(int fileType);
        void onFolderCreated(ClassSpaceFolderCreateResult createResult, String folderName);
        void onImagesUploaded();
        void onVideoUploaded();
        void onFileUploaded();
    }

    /**
     * Bound to the looper of the thread that builds the popup. It is used only for the 500 ms
     * delays before the image dialog closes and the batch is reported.
     */
    private Handler handler = new Handler();
    /**
     * Depth at which the create-folder option is refused; it is compared for equality with
     * folderLevel.
     */
    private int maxFolderLevel = 4;
    private String spaceId;
    private String directoryId;
    /**
     * Stays 0 until showAtFolderLevel sets it, so the depth check only has a real value after the
     * popup is shown through that method.
     */
    private int folderLevel;
    /**
     * Collects the Disposable of each HTTP call so releaseRequests can drop them together.
     */
    private CompositeDisposable requestManager;
    private VideoUploadDialog videoUploadDialog;
    /**
     * Holds only the latest video's OSS task; the video dialog's cancel button and releaseRequests
     * cancel it.
     */
    private OSSAsyncTask ossUploadTask;
     /**
      * State of the image batch: selectedMedia is the current selection and uploadIndex the item
      * being uploaded. uploadedPictures maps a local path to its uploaded result, so a path picked
      * twice is uploaded once; notifyImagesUploaded empties the map.
      */
     private List<LocalMedia> selectedMedia;
    private HashMap<String, PictureListBean> uploadedPictures;
    /**
     * Holds only the image request now in flight, which the image dialog's cancel button disposes.
     */
    private Disposable uploadDisposable;
    private int uploadIndex;
     private VideoUploadDialog imageUploadDialog;

    public ClassSpaceSelectFileTypePopup(Context context, String spaceId, String directoryId) {
        super(context, R.layout.teacher_classspace_popup_class_space_select_file_type, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        selectedMedia = new ArrayList<>();
        uploadedPictures = new HashMap<>();
        uploadIndex = 0;
        requestManager = new CompositeDisposable();
        this.spaceId = spaceId;
        this.directoryId = directoryId;
    }

    @Override
    protected void initAnimation() {
        dimBackground = true;
        // With clipping off, the window may extend beyond the screen bounds when it is placed at
        // the top.
        getPopupWindow().setClippingEnabled(false);
        getPopupWindow().setAnimationStyle(R.style.dialog_default_slide_top);
    }

    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        imageOption = (LinearLayout) findViewById(R.id.ln_image);
        videoOption = (LinearLayout) findViewById(R.id.ln_video);
        fileOption = (LinearLayout) findViewById(R.id.ln_file);
        createFolderOption = (LinearLayout) findViewById(R.id.ln_create_folder);
        createFolderIcon = (ImageView) findViewById(R.id.iv_create_folder);
        createFolderText = (TextView) findViewById(R.id.tv_create_folder);

        bindClickListeners();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The image, video and file taps follow one order: report the type code, close the popup,
        // then stop with a toast if the storage quota is used up. So the listener hears the choice
        // even when no picker opens.
        imageOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(context, "Space_Add");
                if (listener != null) {
                    listener.onTypeSelected(2);
                }
                dismiss();
                if (isStorageExhausted()) {
                    return;
                }

                openGallery(false);
            }
        });
        videoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(context, "Space_Add");
                if (listener != null) {
                    listener.onTypeSelected(3);
                }
                dismiss();
                if (isStorageExhausted()) {
                    return;
                }

                openGallery(true);
            }
        });
        fileOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(context, "Space_Add");
                if (listener != null) {
                    listener.onTypeSelected(4);
                }
                dismiss();
                if (isStorageExhausted()) {
                    return;
                }

                openFilePicker();
            }
        });
        // Unlike the other options, the folder tap checks depth first. At maxFolderLevel it shows
        // a toast and returns, with the popup still open and the listener not called.
        createFolderOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (folderLevel == maxFolderLevel) {
                    ToastUtils.showShort(R.string.class_space_space_max_level_toast);
                    return;
                }

                AnalyticsUtils.trackEvent(context, "Space_Add");
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                dismiss();
                if (isStorageExhausted()) {
                    return;
                }

                showCreateFolderDialog();
            }
        });
    }

    /**
     * Returns true when the available quota is zero or negative. For example, 0.0 gives a toast
     * and true, while 0.5 gives false.
     */
    private boolean isStorageExhausted() {
        float availableSpace = StorageQuota.getInstance().getAvailable();
        if (availableSpace <= 0) {
            ToastUtils.showShort(Utils.getApp().getString(R.string.class_space_no_balance_flow_toast));
            return true;
        }

        return false;
    }


    /**
     * Resolves the picked Uri to a path through the top activity. It uploads only an existing
     * office document that isFileWithinSize accepts for 100 * 1024 * 1024 = 104,857,600 bytes.
     * Anything else, or an exception while resolving, ends in a toast and no upload.
     */
    private void handleFileResult(final Intent intent) {
        Uri uri = intent.getData();
        try {
            String path = null;
            Activity activity =  com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            path = DocumentFileUtils.getFilePath(activity, uri);
            File file = new File(path);
            // Both conditions share one test, so a missing file and a wrong extension get the same
            // format toast.
            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.getName())) {
                if (DocumentFileUtils.isFileWithinSize(file, 100 * 1024 * 1024)) {
                    uploadDocument(file.getPath());
                } else {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.add_file_max_size));
                }
            } else {
                ToastUtils.showShort("格式不正确");
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("选择文件error = " + e.getMessage());
            e.printStackTrace();
            ToastUtils.showShort("格式不正确");
        }
    }

    /**
     * Only the first item of the list is uploaded; a null or empty list does nothing.
     */
    private void handleVideoPicked(List<LocalMedia> videos) {
        if (videos != null && videos.size() != 0) {
            uploadVideoFile(videos.get(0).getRealPath());
        }
    }


    /**
     * The suffix of the first item's real path decides for the whole selection. An image suffix
     * starts a fresh image batch from index 0; anything else goes down the video path.
     */
    private void handlePictureResult(Intent data) {
        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
        if (mediaList != null && mediaList.size() != 0) {
            boolean isImage = PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(mediaList.get(0).getRealPath()));
            if (isImage) {
                // Clearing the list and resetting the index drop any earlier batch before the new
                // one starts.
                selectedMedia.clear();
                selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                uploadIndex = 0;
                uploadNextImage();
            } else {
                List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                handleVideoPicked(videos);
            }
        }
    }

    /**
     * Performs one step of the sequential chain. It shows the progress dialog or keeps the open
     * one, takes the item at uploadIndex, then either counts an already uploaded path at once or
     * starts its upload. The next step starts only from onImageUploaded.
     */
    private void uploadNextImage() {
        if (selectedMedia != null && selectedMedia.size() != 0) {
            showImageUploadDialog();
            LocalMedia media = selectedMedia.get(uploadIndex);
            String imagePath = media.getRealPath();
            if (uploadedPictures.containsKey(imagePath)) {
                onImageUploaded();
            } else {
                uploadImage(imagePath);
            }
        }
    }

    /**
     * Builds a new dialog only when none is showing, so repeated calls during one batch reuse it.
     * The total is the batch size and the message starts at 0 of that size.
     */
    private void showImageUploadDialog() {
        if (imageUploadDialog == null || !imageUploadDialog.isShowing()) {
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            imageUploadDialog = new VideoUploadDialog(activity);
            imageUploadDialog.setOnCancelClickListener(new VideoUploadDialog.OnUploadCancelListener() {
                @Override
                public void onCancel() {
                    // Cancel acts only while a request is in flight. Disposing it stops its
                    // callbacks, so the chain does not advance; after 500 ms the batch is reported
                    // with whatever images already went up.
                    if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
                        uploadDisposable.dispose();
                        ToastUtils.showShort(activity.getString(R.string.video_cancel_text));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyImagesUploaded();
                            }
                        }, 500L);
                    }
                }
            });

            imageUploadDialog.show();
            imageUploadDialog.setColor(Utils.getApp().getResources().getColor(R.color.blue_FF4787FF));
            imageUploadDialog.setTotalProgress(selectedMedia.size());
            String message = Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(0), String.valueOf(selectedMedia.size()));
            imageUploadDialog.setMessage(message);
        }
    }

    /**
     * Posts a multipart request of type 4, with the request JSON under "data" and the file under
     * "file". The callback is built on a subscriber created for the top activity.
     */
    private void uploadDocument(String path) {
        final File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在");
        } else {
            String fileName = file.getName();
            ClassSpaceFileUploadRequest uploadRequest = new ClassSpaceFileUploadRequest();
            uploadRequest.setSpaceId(this.spaceId);
            uploadRequest.setDirectoryId(this.directoryId);
            uploadRequest.setType(4);
            PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/upload_file");
            postRequest.baseUrl(AppConfig.vschoolBaseUrl);
            postRequest.params("data", GsonUtils.toJson(uploadRequest));
            postRequest.params("file", file, fileName, null);
            final Activity activity =   com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            Disposable disposable = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<ClassSpaceFileUploadResult>(new RequestHelper().createSubscriber(activity)) {
                public void onSuccess(ClassSpaceFileUploadResult myResponse) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceFileListEvent(4));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                    notifyFileUploaded();
                }

                // Errors get only the base callback's handling; the listener is not told.
                public void onError(com.zhouyou.http.exception.ApiException e) {
                    super.onError(e);
                }
            });
            this.requestManager.add(disposable);
        }
    }

    /**
     * Posts the file-list refresh with type 4 and the space-list refresh, then tells the listener.
     */
    private void notifyFileUploaded() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceFileListEvent(4));
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceListEvent());
        if (listener != null) {
            listener.onFileUploaded();
        }
    }

    /**
     * 上传图片（单张）
     */
    private void uploadImage(final String path) {
        File file = new File(path);
        // A missing file gets a toast but still counts through onImageUploaded, so the batch moves
        // on instead of stalling.
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在");
            onImageUploaded();
        } else {
            // Uses the same upload_file endpoint as documents, but with type 2. The Disposable is
            // kept in uploadDisposable so the dialog can cancel this request.
            ClassSpaceFileUploadRequest uploadRequest = new ClassSpaceFileUploadRequest();
            uploadRequest.setSpaceId(this.spaceId);
            uploadRequest.setDirectoryId(this.directoryId);
            uploadRequest.setType(2);
            PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/upload_file");
            postRequest.baseUrl(AppConfig.vschoolBaseUrl);
            postRequest.params("data", GsonUtils.toJson(uploadRequest));
            postRequest.params("file", file, file.getName(), null);
            this.uploadDisposable = postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<ClassSpaceFileUploadResult>() {
                public void onSuccess(ClassSpaceFileUploadResult fileUploadResult) {
                    String imagePath = fileUploadResult.getFilePath();
                    // uploadIndex still points at this image here, because it only advances in
                    // onImageUploaded, so width and height come from the picked item. The entry is
                    // stored under the local path.
                    int width = selectedMedia.get(uploadIndex).getWidth();
                    int height = selectedMedia.get(uploadIndex).getHeight();
                    PictureListBean pictureData = new PictureListBean();
                    pictureData.setUrl(imagePath);
                    pictureData.setWidth(width);
                    pictureData.setHeight(height);
                    uploadedPictures.put(path, pictureData);
                    onImageUploaded();
                }

                public void onError(com.zhouyou.http.exception.ApiException apiException) {
                    int code = apiException.getCode();
                    // 这两个错误码结束整批上传，其余错误跳过当前图片
                    if (code == -6001 || code == -6002) {
                        if (imageUploadDialog != null) {
                            imageUploadDialog.dismiss();
                        }

                        notifyImagesUploaded();
                    } else {
                        onImageUploaded();
                    }

                }
            });
            this.requestManager.add(this.uploadDisposable);
        }
    }

    /**
     * Counts one image as done and updates the dialog. With 3 images, the third call makes
     * uploadIndex 3, equal to the size, so after 500 ms the dialog closes and the batch is
     * reported; the earlier calls start the next image.
     */
    private void onImageUploaded() {
        this.uploadIndex++;
        // Expects the image dialog to exist; uploadNextImage creates it before any upload starts.
        imageUploadDialog.updateProgress(this.uploadIndex);
        String message = Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(this.uploadIndex), String.valueOf(this.selectedMedia.size()));
        imageUploadDialog.setMessage(message);
        if (this.uploadIndex == this.selectedMedia.size()) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    if (imageUploadDialog != null) {
                        imageUploadDialog.dismiss();
                    }

                    notifyImagesUploaded();
                }
            }, 500L);
        } else {
            this.uploadNextImage();
        }

    }

    /**
     * Posts refresh events with type 2 and empties the path map, so a later batch uploads every
     * image again. Runs on completion, on cancel and on the two batch-ending error codes.
     */
    private void notifyImagesUploaded() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceFileListEvent(2));
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceListEvent());
        this.uploadedPictures.clear();
        if (this.listener != null) {
            this.listener.onImagesUploaded();
        }

    }

    /**
     * Opens the picker for images or videos; video uses selection mode 1 and images mode 2, with
     * up to maxSelectNum items. The result comes back with request code PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery(boolean isVideo) {
        // The top activity is cast to FragmentActivity, so one of those must be on top. The picker
        // opens only after every permission is granted; a refusal does nothing.
        final FragmentActivity activity = (FragmentActivity)com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            public void onAllPermissionRequestSuccess() {
                // The cache folder is created before the picker starts because the picker receives
                // it as compressSavePath.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(activity).openGallery(isVideo ?
                        PictureMimeType.ofVideo() : PictureMimeType.ofImage()).
                        maxSelectNum(maxSelectNum)
                    .selectionMode( isVideo ? 1 : 2)
                    .hideBottomControls(false)
                        .isCompress(false)
                    .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)
                    .isCamera(false)
                        .isWeChatStyle(true)
                    .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();
    }

    /**
     * Request code 18 here must match case 18 in onActivityResult. As with the gallery, a refused
     * permission does nothing.
     */
    private void openFilePicker() {
        final FragmentActivity activity = (FragmentActivity)com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        PermissionRequester requester = new PermissionRequester(activity);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            public void onAllPermissionRequestSuccess() {
                Intent intent = DocumentFileUtils.createDocumentPickerIntent();
                activity.startActivityForResult(intent, 18);
            }

            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();
    }


    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The network test runs first, so while offline every result, even a cancelled one, only
        // shows a toast and is dropped.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(Utils.getApp().getString(R.string.network_failure));
        } else {
            // Cancelled pickers are ignored.
            if (resultCode == Activity.RESULT_OK) {
                switch(requestCode) {
                    case 18:
                        handleFileResult(data);
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                    // The camera code shares the picture handling with the picker code.
                    case PictureConfig.REQUEST_CAMERA:
                        handlePictureResult(data);
                }
            }
        }

    }

    /**
     * Disposes all tracked HTTP calls and cancels the video OSS upload held in ossUploadTask.
     */
    public void releaseRequests() {
        // clear() disposes the tracked calls but keeps the container usable, so later uploads from
        // this popup can still be tracked.
        if (this.requestManager != null) {
            this.requestManager.clear();
        }
        if (this.ossUploadTask != null && !this.ossUploadTask.isCanceled()) {
            this.ossUploadTask.cancel();
        }
    }

    /**
     * Two steps: the file first goes to OSS under a key from FileUtils.getFileName of the path, then upload_video
     * registers that key on the server.
     */
    private void uploadVideoFile(final String path) {
        // showVideoUploadDialog sets the dialog total to 100, and onProgress feeds that scale with
        // the progress value cast to int.
        this.showVideoUploadDialog();
        this.videoUploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
        String bucketName = ImageUrlUtils.classVideoDir();
        // The object key is only the file name of the local path; for example,
        // "/sdcard/a/clip.mp4" gives "clip.mp4".
        String uploadPath = FileUtils.getFileName(path);
        String endPoint = ImageUrlUtils.studentPhotoBucket();
        this.ossUploadTask = MeishaFileUploader.getInstance().uploadFile(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), endPoint, bucketName, path, uploadPath, new MeishaFileUploadListener() {
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {
                if (videoUploadDialog != null) {
                    videoUploadDialog.updateProgress((int)progress);
                }

            }

            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                videoUploadDialog.setMessage("请稍后");
                // Cancel is hidden once the object is in OSS. The button only cancels the OSS
                // task, so it cannot stop the server registration that follows.
                videoUploadDialog.hideCancel();
                String key = request.getObjectKey();
                uploadVideo(path, key);
            }

            // A failed OSS upload only closes the dialog; there is no toast and no listener call.
            public void onUploadFail(PutObjectRequest request, String errorMessage) {
                if (videoUploadDialog != null) {
                    videoUploadDialog.dismiss();
                }

            }
        });
    }

    /**
     * Builds the registration from the local file (display width and height, name, length and MD5)
     * plus the OSS key, and posts it as JSON under "data".
     */
    private void uploadVideo(final String path, String ossURL) {
        ClassSpaceVideoUploadRequest uploadRequest = new ClassSpaceVideoUploadRequest();
        uploadRequest.setSpaceId(this.spaceId);
        uploadRequest.setDirectoryId(this.directoryId);
        uploadRequest.setWidth(MediaUtils2.getDisplayWidth(path));
        uploadRequest.setHeight(MediaUtils2.getDisplayHeight(path));
        uploadRequest.setName(FileUtils.getFileName(path));
        uploadRequest.setPath(ossURL);
        uploadRequest.setSize(FileUtils.getFileLength(path));
        uploadRequest.setContentMd5(FileUtils.getFileMD5ToString(path));
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/upload_video");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl).params("data", GsonUtils.toJson(uploadRequest));
        Disposable disposable = postRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<OnlyFiledIdRequest>() {
            public void onSuccess(OnlyFiledIdRequest myResponse) {
                ToastUtils.showShort("视频上传成功");
                if (videoUploadDialog != null) {
                    videoUploadDialog.dismiss();
                }

                notifyVideoUploaded();
            }

            // Registration failure closes the dialog and shows the server's message; the object stays in OSS.
            public void onError(com.zhouyou.http.exception.ApiException e) {
                if (videoUploadDialog != null) {
                    videoUploadDialog.dismiss();
                }
                ToastUtils.showShort(e.getMessage());
            }
        });
        this.requestManager.add(disposable);
    }

    private void notifyVideoUploaded() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceFileListEvent(3));
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshClassSpaceListEvent());
        if (this.listener != null) {
            this.listener.onVideoUploaded();
        }

    }

    /**
     * Creates a new dialog for each video. Its cancel button stops the OSS task only if the task
     * is still running.
     */
    private void showVideoUploadDialog() {
        this.videoUploadDialog = new VideoUploadDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        this.videoUploadDialog.setOnCancelClickListener(new VideoUploadDialog.OnUploadCancelListener() {
            public void onCancel() {
                if (ossUploadTask != null && !ossUploadTask.isCanceled()) {
                    ossUploadTask.cancel();
                }

            }
        });
        this.videoUploadDialog.show();
        this.videoUploadDialog.setColor(Utils.getApp().getResources().getColor(R.color.blue_FF4787FF));
        this.videoUploadDialog.setTotalProgress(100);
        this.videoUploadDialog.setMessage("");
    }

    public void setSelectFileTypeListener(SelectFileTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup at the top of the anchor's window. It also records the depth for the
     * create-folder check and greys out that option at maxFolderLevel before showing.
     */
    public void showAtFolderLevel(View anchorView, int folderLevel) {
        this.folderLevel = folderLevel;
        if (this.folderLevel == this.maxFolderLevel) {
            createFolderIcon.setImageResource(R.mipmap.ic_class_space_select_folder_unselect);
            createFolderText.setTextColor(context.getResources().getColor(R.color.gray_665c5c5c));
        }

        showAtLocation(anchorView, Gravity.TOP, 0, 0);
    }

    /**
     * The same string serves as the dialog title and the prefilled folder name; a confirmed name
     * goes to createFolder.
     */
    public void showCreateFolderDialog() {
        final Activity activity =   com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        String folderName = activity.getString(R.string.class_space_create_floder);
        ClassSpaceRenameFolderDialog dialog = new ClassSpaceRenameFolderDialog(activity, activity.getString(R.string.class_space_create_floder), folderName);
        dialog.show();
        dialog.setRenameListener((targetName) -> {
            this.createFolder(targetName);
        });
    }

    /**
     * Creates the folder with directoryId as its parent. On success the listener gets the server
     * result plus the name that was sent; errors get only the base callback's handling.
     */
    public void createFolder(final String folderName) {
        final Activity activity =   com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        final ClassSpaceFolderCreateRequest createRequest = new ClassSpaceFolderCreateRequest();
        createRequest.setSpaceId(this.spaceId);
        createRequest.setParentId(this.directoryId);
        createRequest.setDirectoryName(folderName);
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_space/create_directory");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl).params("data", GsonUtils.toJson(createRequest));
        Disposable disposable = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<ClassSpaceFolderCreateResult>(new RequestHelper().createSubscriber(activity)) {
            public void onSuccess(ClassSpaceFolderCreateResult createResult) {
                notifyFolderCreated(createResult, folderName);
            }

            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        });
        this.requestManager.add(disposable);
    }

    private void notifyFolderCreated(ClassSpaceFolderCreateResult result, String folderName) {
        if (this.listener != null) {
            this.listener.onFolderCreated(result, folderName);
        }

    }
}
