/*
 * Runs a Camera2 preview on a TextureView, captures a JPEG through an ImageReader, or lets the
 * user pick and crop an album image, and then searches the class space's face groups for photos
 * that match it. A captured or cropped file goes to loadFaceGroups, which fetches the group list
 * once and caches it, then to uploadPhoto, which uploads the file and, 500 ms after success, calls
 * getRecognizePhotoList. Recognition requests one batch of groups at a time and advances
 * groupOffset. Matches collect in recognizedPhotos until onRecognizeResult shows them in the
 * result dialog. Failure, an empty search or closing the dialog resets that state and restarts the
 * live preview.
 */
package com.lorlara.module_classspace.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.camera2.Camera2Config;
import com.luck.picture.lib.camera2.Camera2Util;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classspace.R;
import com.lorlara.module_classspace.api.request.ClassSpaceFaceGroupRequest;
import com.lorlara.module_classspace.api.request.ClassSpaceRecognizePhotoRequest;
import com.lorlara.module_classspace.api.result.ClassSpaceFaceGroupResult;
import com.lorlara.module_classspace.api.result.ClassSpaceRecognizePhotoResult;
import com.lorlara.module_classspace.ui.widget.dialog.ClassSpaceFaceIdentifyResultDialog;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClassSpaceFaceActivity extends BaseActivity {
    /**
     * Maps the display rotation to the JPEG_ORIENTATION degrees set on a still capture; for
     * example, a display at ROTATION_0 gives 90.
     */
    private final static SparseIntArray orientationMap = new SparseIntArray();

    static {
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_180, 270);
        orientationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * 识别结果累计达到该数量时先行展示
     */
    public static int MAX_PER_IMAGE_NUM = 15;
    /**
     * Request code for the UCrop screen; onActivityResult uses it to tell a finished crop apart
     * from the album picker result.
     */
    public final static int CUT_REQUEST_CODE = 2;
    /**
     * Intent key for the class space id that start() puts in and parseIntent() reads back into
     * spaceId.
     */
    public final static String EXTRA_CLASS_SPACE_ID = "EXTRA_CLASS_SPACE_ID";
    /**
     * Chooses the camera that setupCamera reads characteristics for, the fixed JPEG orientation
     * used in capture, and whether a saved capture is mirrored before upload.
     */
    private boolean frontCamera = false;
    /**
     * Picks the capture FLASH_MODE: TORCH when true, OFF otherwise.
     */
    private boolean flashOn = false;

    @BindView(R.id.iv_preview)
    PhotoView mIvPreview;
    @BindView(R.id.texture_view)
    TextureView mTextureView;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.iv_switch_camera)
    ImageView mIvSwitchCamera;


    /**
     * Set in onOpened and cleared when the device is closed, disconnected or in error; capture and
     * startPreview do nothing while it is null.
     */
    private CameraDevice cameraDevice;

    /**
     * Characteristics of the camera chosen by frontCamera, read again on every setupCamera call.
     */
    private CameraCharacteristics cameraCharacteristics;

    /**
     * Filled by setupCamera; resetCamera returns early while it is still empty.
     */
    private String backCameraId;

    private String frontCameraId;

    /**
     * Size chosen for the SurfaceTexture outputs; it sets the preview buffer size, the ImageReader
     * size and the scaling in configureTransform.
     */
    private Size previewSize;

    /**
     * Last size reported by onSurfaceTextureAvailable, reused whenever the camera is set up again.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Kept so unLockFocus can change preview settings after a still capture.
     */
    private CaptureRequest.Builder previewRequestBuilder;

    /**
     * Built in onConfigured and resubmitted as the repeating request when the preview resumes.
     */
    private CaptureRequest previewRequest;

    /**
     * Null whenever no session is open; closePreviewSession and onFinishCapture set it back to
     * null after closing it.
     */
    private CameraCaptureSession captureSession;

    private ImageReader imageReader;

    /**
     * Created in initTextureView and stopped in onDestroy.
     */
    private HandlerThread backgroundThread;

    /**
     * Starts out on backgroundThread's looper, but setupImageReader replaces it with a handler on
     * the calling thread's looper.
     */
    private Handler backgroundHandler;

    /**
     * Main-thread handler used for the delayed recognition call; onDestroy drops its pending
     * posts.
     */
    private Handler mainHandler = new Handler();

    /**
     * Path of the most recent still capture; the message handler and saveMirroredPhoto read this
     * field rather than the message's obj.
     */
    private String photoPath;

    /**
     * Path of the image last passed to uploadPhoto and shown in the preview view.
     */
    private String imagePath;

    /**
     * Group list fetched once and cached; while it is non-empty, loadFaceGroups skips the group
     * request.
     */
    private List<ClassSpaceFaceGroupResult> faceGroups = new ArrayList<>();

    /**
     * Index of the first group not yet sent for recognition; it equals faceGroups.size() once
     * every group has been tried.
     */
    private int groupOffset = 0;

    /**
     * 是否正在识别
     */
    private boolean recognizing = false;

    /**
     * 裁剪后的图片路径
     */
    private String cropPath;

    /**
     * Class space id from the intent; it is sent with the group-list and recognition requests.
     */
    private String spaceId;

    /**
     * 结果弹框
     */
    private ClassSpaceFaceIdentifyResultDialog resultDialog;

    /**
     * 已经上传的图片地址
     */
    private String uploadedUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.classspace_activity_classspace_face;
    }

    /**
     * Reads the space id first, then starts the camera thread and waits for the TextureView
     * surface before the camera is opened.
     */
    @Override
    protected void initView2() {
        parseIntent();
        initTextureView();
    }

    private void parseIntent() {
        // With no intent, spaceId stays null and is sent that way in later requests.
        if (getIntent() == null) {
            return;
        }
        spaceId = getIntent().getStringExtra(EXTRA_CLASS_SPACE_ID);
    }

    private void initTextureView() {
        // The thread and its handler exist before the surface listener is set, so the handler is
        // ready when the camera opens.
        backgroundThread = new HandlerThread("CameraThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Camera setup waits for this callback because the preview needs a real SurfaceTexture
            // and the view's size.
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                viewWidth = width;
                viewHeight = height;
                openCameraWithPermission();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            // Returning false leaves releasing the SurfaceTexture to the app rather than to the
            // view.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera(String cameraId) {
        // Opens the given camera id; the result arrives through cameraStateCallback.
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Returns quietly when the camera permission is missing, so no device is opened and no
            // state changes.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // A null handler means the state callbacks run on the calling thread's looper.
            cameraManager.openCamera(cameraId, cameraStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新初始化相机
     */
    public void resetCamera() {
        // An empty back id means setupCamera has not filled the ids yet, so there is nothing to
        // reopen.
        if (TextUtils.isEmpty(backCameraId)) {
            return;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // Setup comes before opening so the preview size and ImageReader exist by the time
        // onOpened starts the preview.
        setupCamera(viewWidth, viewHeight);
        openCamera(backCameraId);
    }

    /**
     * 初始化相机
     */
    private void setupCamera(int width, int height) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Index 0 is taken as the back camera and index 1 as the front. A device with one
            // camera uses that camera for both.
            String[] cameraIds = cameraManager.getCameraIdList();
            backCameraId = cameraIds[0];
            frontCameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
            // Only the characteristics follow frontCamera here; the id to open is chosen by the
            // caller.
            if (frontCamera){
                cameraCharacteristics = cameraManager.getCameraCharacteristics(frontCameraId);
            }else {
                cameraCharacteristics = cameraManager.getCameraCharacteristics(backCameraId);
            }
            // Any exception during setup, such as an empty id list or a missing stream map, is
            // caught and printed, and the old previewSize and reader stay in place.
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Camera2Util picks the preview size from the SurfaceTexture output sizes, the view
            // size and Camera2Config.PREVIEW_MAX_HEIGHT.
            previewSize = Camera2Util.getMinPreSize(map.getOutputSizes(SurfaceTexture.class), width, height, Camera2Config.PREVIEW_MAX_HEIGHT);
            String titl1 = "预览尺寸" + previewSize.getWidth() + "----" + previewSize.getHeight();
            String tit2 = "SurfaceTexture尺寸" + height + "----" + width;
            Size previewSize1 = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    new Comparator<Size>() {
                        @Override
                        public int compare(Size o1, Size o2) {
                            return Long.signum(o1.getWidth() * o1.getHeight() - o2.getHeight() * o2.getWidth());
                        }
                    });
            // The transform needs previewSize, so it runs after the size is chosen.
            configureTransform(width, height);
            setupImageReader();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new reader on each setup and replaces the field, so the reader's surface always
     * matches the current previewSize.
     */
    private void setupImageReader() {
        // The still capture is JPEG at preview size, not the largest sensor size, and at most two
        // images can be held at once.
        imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(),
                ImageFormat.JPEG, 2);
        // The listener runs on whatever handler backgroundHandler holds at this moment; on the
        // first setup that is the camera thread.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // Plane 0 of a JPEG image holds the whole compressed file, so its bytes are
                // written to disk unchanged.
                Image image = reader.acquireNextImage();
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                FileOutputStream fileOutputStream = null;
                // File names have one-second resolution, so two captures in the same second get
                // the same path.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timeStamp = simpleDateFormat.format(new Date());
                Camera2Util.createSavePath(Camera2Config.PATH_SAVE_PIC);
                photoPath = Camera2Config.PATH_SAVE_PIC + "/IMG_" + timeStamp + ".jpg";
                try {
                    fileOutputStream = new FileOutputStream(photoPath);
                    fileOutputStream.write(bytes, 0, bytes.length);
                    // The path is handed on by message only after the bytes are written; on an
                    // IOException no message is sent and the upload never starts.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = photoPath;
                    backgroundHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Closing the image frees a slot in the two-image reader queue for the next
                // capture.
                image.close();
            }
        }, backgroundHandler);
        // A Handler built with no arguments binds to the looper of the thread running
        // setupImageReader; handleMessage runs there, and the preview requests in unLockFocus and
        // startPreview use it too.
        backgroundHandler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Front-camera shots are mirrored and rewritten first; saveMirroredPhoto then
                // calls loadFaceGroups itself.
                if (msg.what == 0){
                    if (frontCamera){
                        saveMirroredPhoto();
                    }else {
                        loadFaceGroups(photoPath);
                    }
                }
            }
        };
    }

    /**
     * 查询相册中人脸分组信息
     */
    private void loadFaceGroups(String path) {
        // The loading dialog stays up through the upload and recognition; onRecognizeResult,
        // onRecognizeFailed or an empty group list hides it.
        showLoadingDialog(false);
        // Groups are fetched only once per activity, and later photos reuse the cached list.
        if (faceGroups.size() > 0) {
            uploadPhoto(path);
            return;
        }
        ClassSpaceFaceGroupRequest request = new ClassSpaceFaceGroupRequest();
        request.setSpaceId(spaceId);
        request.setStudentId(UserManager.getStudentId());
        BaseRequest post = EasyHttp
                .post("v1/class_space/face_group_list");
        post.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) post)
                .execute(new SimpleCallBack<List<ClassSpaceFaceGroupResult>>() {
                    @Override
                    public void onSuccess(List<ClassSpaceFaceGroupResult> classSpaceFaceGroupResult) {
                        // Replaces the cache so a repeated fetch cannot duplicate groups.
                        faceGroups.clear();
                        faceGroups.addAll(classSpaceFaceGroupResult);
                        // With no groups there is nothing to search, so the photo is not uploaded
                        // and the live preview keeps running.
                        if (faceGroups.size() == 0) {
                            ToastUtils.showShort(getString(R.string.class_space_face_empty));
                            hideLoadingDialog();
                            return;
                        }
                        uploadPhoto(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed group request takes the same path as a failed recognition:
                        // state is reset and the preview restarts.
                        onRecognizeFailed();
                    }
                }));
    }

    @OnClick({R.id.iv_album, R.id.iv_take_photo, R.id.iv_switch_camera})
    public void onViewClicked(View view) {
        // Repeated taps that ClickUtils counts as fast are ignored, so one tap cannot start two
        // captures or pickers.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_album) {
            openAlbum();
        } else if (id == R.id.iv_take_photo) {
            capture();
        } else if (id == R.id.iv_switch_camera) {
            switchCamera();
        }
    }

    /**
     * The camera is set up and opened only once the permission request reports success; on failure
     * nothing happens and the preview stays blank.
     */
    private void openCameraWithPermission() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Always opens the back camera first, which matches frontCamera's initial value of
                // false.
                setupCamera(viewWidth, viewHeight);
                openCamera(backCameraId);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }

    private void openAlbum() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The compress output directory must exist before the picker writes compressed
                // copies into it.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Single selection with compression; the result comes back to onActivityResult
                // under CHOOSE_REQUEST.
                PictureSelector.create(ClassSpaceFaceActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(1)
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

    private void uploadPhoto(String path) {
        File file = new File(path);
        // A missing file ends the flow with a toast before any preview or session change.
        if(!file.exists()){
            ToastUtils.showShort("文件不存在");
            return;
        }
        // The chosen image replaces the live preview on screen, and the session is closed so the
        // camera stops streaming while the image is searched.
        imagePath = path;
        mIvPreview.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        Glide.with(this)
                .load(imagePath)
                .apply(options)
                .into(mIvPreview);
        closePreviewSession();
        com.zhouyou.http.request.BaseBodyRequest uploadRequest = EasyHttp
                .post("v1/common/upload_image_file");
        // Sent as a multipart file part named "file" with the file's own name.
        uploadRequest.params("file", file, file.getName(), null);
        addDisposable(((PostRequest) uploadRequest)
                .execute(new SimpleCallBack<UploadPicResult>() {
                    @Override
                    public void onSuccess(UploadPicResult uploadPicResult) {
                        // Only the first returned URL is used, and it is kept in uploadedUrl for
                        // the result dialog.
                        if (uploadPicResult != null && !TextUtils.isEmpty(uploadPicResult.getUrls().get(0))) {
                            uploadedUrl = uploadPicResult.getUrls().get(0);
                            // Recognition starts 500 ms later on the main handler; onDestroy
                            // clears this pending post.
                            mainHandler.postDelayed(() -> ClassSpaceFaceActivity.this.getRecognizePhotoList(uploadedUrl), 500);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        onRecognizeFailed();
                    }
                }));
    }

    /**
     * 拍照
     */
    private void capture() {
        // Without an open device, a live surface and a chosen size there is no session to capture
        // from, so the tap is ignored.
        if (cameraDevice == null
                || !mTextureView.isAvailable()
                || previewSize == null) {
            return;

        }
        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_STILL_CAPTURE);

            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            captureBuilder.addTarget(imageReader.getSurface());
            // The front camera always gets the ROTATION_180 entry, 270 degrees, whatever the
            // display rotation; the back camera follows the current rotation.
            if (frontCamera) {
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientationMap.get(Surface.ROTATION_180));
            }else {
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientationMap.get(rotation));
            }
            // Starts an autofocus scan as part of the still request; unLockFocus resumes the
            // preview after the capture completes.
            captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            if (flashOn) {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            // Completion only restarts the preview; the image itself arrives separately through
            // the ImageReader listener.
            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                               TotalCaptureResult result) {
                    unLockFocus();
                }
            };
            // The repeating preview is stopped so the single still request runs alone in the
            // session.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), CaptureCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置聚焦
     */
    private void unLockFocus() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            // Resubmits the already built previewRequest so the preview streams again after a
            // still capture.
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        // Returns early when the camera, surface or size is not ready; onOpened calls this again
        // once the device exists.
        if (cameraDevice == null
                || !mTextureView.isAvailable()
                || previewSize == null) {
            return;
        }
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        if (surfaceTexture == null) {
            return;
        }
        try {
            // Any earlier session is closed first, because a device keeps only one active session.
            closePreviewSession();
            // The buffer must match previewSize so that configureTransform's scaling is correct.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(surfaceTexture);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);

            // The reader's surface is included now because a later capture request can only target
            // surfaces configured in this session.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // The request is built and the repeating stream starts only after the
                        // session is configured; a failed configuration leaves no preview.
                        previewRequest = previewRequestBuilder.build();
                        captureSession = session;
                        captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                }
            }, null);

        } catch (Exception e) {
            e.printStackTrace();
            String msg = "捕获的异常" + e.toString();
        }
    }

    /**
     * 开始裁剪
     */
    private void startCrop(String path) {
        // Sends the image to UCrop; onActivityResult picks up the output under CUT_REQUEST_CODE
        // and reads it from cropPath.
        File imageFile = new File(path);
        Uri originUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            originUri = androidx.core.content.FileProvider
                    .getUriForFile(this, FileProviderConfig.AUTHORITY, imageFile);
        } else {
            originUri = Uri.fromFile(imageFile);
        }
        // If the cache directory cannot be created, the crop is not started and the flow ends
        // quietly.
        if (!FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
            return;
        }
        // The output keeps the source's base name with a .jpg extension; for example, a source
        // named IMG_1.png becomes cacheImageDir/IMG_1.jpg.
        String cropImagePath = StoragePaths.cacheImageDir + "/" + FileUtils.getFileNameNoExtension(path) + ".jpg";
        cropPath = cropImagePath;

        File cropImageFile = FileUtils.getFileByPath(cropImagePath);

        Uri destUri = Uri.fromFile(cropImageFile);
        UCrop.of(originUri, destUri)
                .withOptions(CropOptionsUtils.buildCropOptions(true))
                .start(this, CUT_REQUEST_CODE);
    }

    /**
     * 关闭预览会话
     */
    private void closePreviewSession() {
        // Sets the field to null after closing so capture, unLockFocus and later calls do not use
        // a closed session.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * Releases the session, device and reader in that order and nulls each field, then drops
     * pending messages on backgroundHandler.
     */
    public void onFinishCapture() {
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }


            if (backgroundHandler != null) {
                backgroundHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onFinishCapture();
        // Drops a delayed recognition call that would otherwise run after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (backgroundThread != null) {
            // quitSafely lets messages already due on the camera thread finish before its looper
            // stops.
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker or crop is ignored, so the live preview keeps running.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    // Prefers the compressed copy and falls back to the real path when compression
                    // produced none.
                    String iconPath = selectList.get(0).getRealPath();
                    String compressPath = selectList.get(0).getCompressPath();
                    startCrop(TextUtils.isEmpty(compressPath) ? iconPath : compressPath);
                    break;
                case CUT_REQUEST_CODE:
                    // The cropped file goes through the same group fetch and upload path as a
                    // camera capture.
                    loadFaceGroups(cropPath);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In landscape, maps the view onto the preview buffer, scales it to fill the view and rotates
     * it upright; in portrait the identity matrix is applied, which clears any earlier transform.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (mTextureView == null || previewSize == null) {
            return;
        }
        // Only ROTATION_90 and ROTATION_270 change the matrix; ROTATION_0 and ROTATION_180 leave
        // it as the identity.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // 预览缓冲区尺寸（宽高互换）
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // 如果当前是横屏
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            // Centers the swapped buffer rectangle on the view so the mapping, scaling and
            // rotation all share one center point.
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Fills the view without bars; for example, a 1920x1080 view and a 1280x720 preview
            // give max(1080/720, 1920/1280) = 1.5.
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth()
            );
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 has value 1 and gives -90 degrees; ROTATION_270 has value 3 and gives 90
            // degrees.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        // Applied on every call, so a rotation back to portrait restores the identity transform.
        mTextureView.setTransform(matrix);
    }

    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        /**
         * 相机打开后开始预览
         */
        @Override
        public void onOpened(CameraDevice camera) {
            // The device is stored before startPreview, whose null check would otherwise return
            // early.
            cameraDevice = camera;
            startPreview();
            if (mTextureView != null) {
                // Reapplies the transform with the view's current size, which can differ from the
                // size saved when the surface first appeared.
                configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // A lost or failed camera is closed and cleared, so capture and startPreview treat it
            // as not open.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Closes the current device first so the other camera can be opened.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        // setupCamera runs after frontCamera is flipped, so the characteristics, preview size and
        // reader match the camera that is opened next.
        if (frontCamera) {
            frontCamera = false;
            setupCamera(viewWidth, viewHeight);
            openCamera(backCameraId);
        } else {
            frontCamera = true;
            setupCamera(viewWidth, viewHeight);
            openCamera(frontCameraId);
        }
    }

    /**
     * 去获取人脸识别结果
     */
    public void getRecognizePhotoList(String path) {
        // Blocks a second batch request while one is still in flight; onRecognizeResult and
        // onRecognizeFailed clear the flag.
        if (recognizing) {
            return;
        }
        // With every group tried, this only tells a showing dialog that there is nothing more to
        // load.
        if (groupOffset >= faceGroups.size()) {//已经是最后一页
            if (resultDialog != null) {
                resultDialog.finishLoadMore();
            }
            return;
        }
        // Set before the request so a re-entrant call during this batch returns at once.
        recognizing = true;
        List<String> groupIds = new ArrayList<>();
        int total = 0;
        // 分批请求：累计人数超过50时本批结束
        for (int i = groupOffset; i < faceGroups.size(); i++) {
            String groupId = faceGroups.get(i).getGroupId();
            total += faceGroups.get(i).getUserNum();
            groupIds.add(groupId);
            // The group that passes 50 is still included. For example, with user counts 20, 25, 10
            // and 30 from offset 0, the totals are 20, 45 and 55, so groups 0 to 2 are sent and
            // the offset becomes 3; the next call sends group 3 alone and sets the offset to 4.
            if (total > 50) {
                groupOffset = i + 1;
                break;
            } else if (i == faceGroups.size() - 1) {
                groupOffset = faceGroups.size();
            }
        }
        String msg = groupOffset + "-----" + total;
        // The uploaded image URL is passed as the image path along with the batch's group ids.
        ClassSpaceRecognizePhotoRequest request = new ClassSpaceRecognizePhotoRequest();
        request.setGroupIds(groupIds);
        request.setSpaceId(spaceId);
        request.setImagePath(path);
        request.setStudentId(UserManager.getStudentId());
        BaseRequest post = EasyHttp
                .post("v1/class_space/recognize_photo");

        post.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) post)
                .execute(new SimpleCallBack<ClassSpaceRecognizePhotoResult>() {
                    @Override
                    public void onSuccess(ClassSpaceRecognizePhotoResult classSpaceRecognizePhotoResult) {
                        onRecognizeResult(path,classSpaceRecognizePhotoResult);
                    }

                    @Override
                    public void onError(ApiException e) {
                        onRecognizeFailed();
                    }
                }));
    }

    /**
     * 请求失败时恢复预览
     */
    private void onRecognizeFailed() {
        // The flag is cleared first so a later call is not blocked.
        recognizing = false;
        // With a dialog showing, its photos and the offset are kept so the dialog can still load
        // further batches; otherwise the search is discarded and the next photo starts again from
        // group 0.
        if (resultDialog == null || !resultDialog.isShowing()) {
            recognizedPhotos.clear();
            groupOffset = 0;
        }
        hideLoadingDialog();
        // The still image is hidden and the camera preview starts again.
        mIvPreview.setVisibility(View.GONE);
        startPreview();
    }

    /**
     * 当识别接口调用成功回调时
     */
    private void onRecognizeResult(String path, ClassSpaceRecognizePhotoResult result) {
        // The loading dialog is hidden and the flag cleared before the results are read, so a null
        // photo list, which throws in addAll and lands in the catch, still leaves them reset.
        try {
            hideLoadingDialog();
        recognizing = false;
        // Results collect across batches until enough matches exist to show or the groups run out.
        recognizedPhotos.addAll(result.getPhototList());
        if (recognizedPhotos.size() == 0) {
            // With no matches, no groups left and no dialog on screen, the search ends: the offset
            // is reset and the live preview comes back. Otherwise an empty batch simply moves on
            // to the next one.
            if (groupOffset >= faceGroups.size()
                    && (resultDialog == null || (resultDialog != null && !resultDialog.isShowing()))) {
                ToastUtils.showShort(getString(R.string.class_space_face_empty));
                groupOffset = 0;
                mIvPreview.setVisibility(View.GONE);
                startPreview();
            } else {
                getRecognizePhotoList(path);
            }
        } else {
            // For example, batches that return 6, 5 and 7 photos add up to 18, which meets
            // MAX_PER_IMAGE_NUM = 15, so all 18 are shown and the buffer is emptied.
            if (recognizedPhotos.size() >= MAX_PER_IMAGE_NUM) {
                List<ClassSpaceRecognizePhotoResult.PhototListBean> list = new ArrayList<>();
                list.addAll(recognizedPhotos);
                recognizedPhotos.clear();
                showResultDialog(list);
                if (resultDialog != null) {
                    // completeLoadMore leaves the dialog able to load more, since groups may
                    // remain.
                    resultDialog.completeLoadMore();
                }
            } else {
                // Fewer than 15 matches with every group tried: whatever was found is shown, and
                // the dialog is told there is nothing more to load.
                if (groupOffset == faceGroups.size()) {
                    List<ClassSpaceRecognizePhotoResult.PhototListBean> list = new ArrayList<>();
                    list.addAll(recognizedPhotos);
                    recognizedPhotos.clear();
                    showResultDialog(list);
                    if (resultDialog != null) {
                        resultDialog.finishLoadMore();
                    }
                } else {
                    // Fewer than 15 matches with groups left: the next batch is requested at once,
                    // without waiting for the dialog to ask.
                    getRecognizePhotoList(path);
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
            String exc = "----"+e.toString();
        }

    }

    /**
     * 识别结果
     */
    private List<ClassSpaceRecognizePhotoResult.PhototListBean> recognizedPhotos = new ArrayList<>();

    /**
     * 显示结果列表弹窗
     */
    private void showResultDialog(List<ClassSpaceRecognizePhotoResult.PhototListBean> photoList) {
        // A showing dialog gets the new photos appended instead of a second dialog being opened.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.addPhotos(photoList);
            return;
        }
        // The uploaded URL is passed along with the first list of matches.
        resultDialog = new ClassSpaceFaceIdentifyResultDialog(ClassSpaceFaceActivity.this, uploadedUrl, photoList);
        resultDialog.show();
        // Closing the dialog ends the search: buffered photos and the offset are cleared and the
        // camera preview starts again.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recognizedPhotos.clear();
                groupOffset = 0;
                mIvPreview.setVisibility(View.GONE);
                startPreview();
            }
        });
    }

    /**
     * 保存镜像照片，前置相机情况下
     */
    private void saveMirroredPhoto() {
        // 读取拍摄的照片
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

        // 创建一个用于翻转图像的 Matrix
        Matrix matrix = new Matrix();
        // createBitmap moves the transformed bounds back to the origin, so the flip about x = 0
        // needs no separate translate.
        matrix.postScale(-1, 1); // 水平翻转

        // 应用翻转 Matrix
        Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // 保存翻转后的图象到文件中
        try {
            // The mirrored image overwrites the original capture at the same path, and JPEG
            // quality 100 keeps recompression loss low.
            File outputFile = new File(photoPath);
            outputFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(outputFile);
            mirroredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Continues with the usual group fetch and upload only after the mirrored file is
            // written; an IOException stops the flow here.
            loadFaceGroups(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 清理资源
            mirroredBitmap.recycle();
        }
    }

    /**
     * 跳转到本页
     */
    public static void start(Context context, String spaceId) {
        // The space id travels as an intent extra, which parseIntent reads when the activity
        // starts.
        Intent intent = new Intent(context, ClassSpaceFaceActivity.class);
        intent.putExtra(EXTRA_CLASS_SPACE_ID, spaceId);
        context.startActivity(intent);
    }

}
