/*
 * Runs a Camera2 preview on a TextureView and turns one photo, either taken with the camera or
 * picked from the gallery and cropped, into batched face-recognition requests for a class space. A
 * capture lands in the ImageReader, which writes the JPEG and messages a handler. That handler
 * mirrors front-camera shots, then calls fetchFaceGroups, which calls uploadImage, which calls
 * getRecognizePhotoList, which calls handleRecognizeResult, which calls showResultDialog. The face
 * group list is cached across photos, while groupIndex, recognizing and recognizedPhotos track one
 * photo's batches and are reset when the dialog closes or a request fails. setupCamera must run
 * before openCamera, because startPreview and capture rely on previewSize and imageReader.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.R2;
import com.lorlara.module_classspace.api.request.ClassSpaceFaceGroupRequest;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceRecognizePhotoRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFaceGroupResult;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceRecognizePhotoResult;
import com.lorlara.module_teacher_classspace.ui.widget.dialog.ClassSpaceFaceIdentifyResultDialog;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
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

/**
 * 班级空间-人脸识别
 *
 *   拍照或从相册选图后，先获取人脸分组列表，再上传照片
 *   按分组分批识别，每批累计人数超过50时换下一批
 *   识别结果累计达到15条或全部分组识别完后，交给对话框显示
 *
 */
public class ClassSpaceFaceActivity extends BaseActivity {

  /**
   * Intent extra key written by start and read back by parseIntent.
   */
  public static final String EXTRA_CLASS_SPACE_ID = "EXTRA_CLASS_SPACE_ID";
  @BindView(R2.id.textureView) TextureView mTextureView;
  @BindView(R2.id.iv_switch_camera) ImageView mIvSwitchCamera;
  /**
   * Shows the image being recognized on top of the frozen preview; hidden again whenever the flow
   * resets to live preview.
   */
  @BindView(R2.id.iv_preview) PhotoView mIvPreview;
  /**
   * Sent as the space id with both the group-list and the recognition requests; stays null if the
   * intent carried no extra.
   */
  private String classSpaceId;

  /**
   * Set by cropImage before UCrop starts and read when the CUT_REQUEST_CODE result comes back, so
   * it always refers to the most recent crop.
   */
  private String cropOutputPath;
  /**
   * Recorded when the SurfaceTexture becomes available, then reused by switchCamera and
   * resetCamera, which have no size of their own.
   */
  private int viewWidth;
  private int viewHeight;

  /**
   * Request code handed to UCrop and matched in onActivityResult.
   */
  public static final int CUT_REQUEST_CODE = 0x02;//裁剪
  @BindView(R2.id.iv_take_photo) ImageView mIvTakePhoto;
  @BindView(R2.id.iv_album) ImageView mIvAlbum;

  /**
   * 参数设置
   */
  private CameraDevice cameraDevice;// 检测到SurfaceTexture是可用的,再初始化相机获得CameraDevice,
  /**
   * Chosen in setupCamera; while null, startPreview, capture and configureTransform all return
   * early.
   */
  private Size previewSize;
  private CaptureRequest previewRequest;// 预览请求CaptureRequest
  private CaptureRequest.Builder previewRequestBuilder;// 预览请求生成器：CaptureRequest.Builder
  private CameraCaptureSession captureSession;// 预览会话CameraCaptureSession：创建CaptureRequest,
  private CameraCharacteristics cameraCharacteristics;// 获得相机特征CameraCharacteristics
  private ImageReader imageReader;// ImageReader ：接受CaptureRequest拍摄的图片

  private String backCameraId;
  private String frontCameraId;
  /**
   * Decides which camera's characteristics setupCamera reads, which JPEG orientation capture
   * requests, and whether the saved photo is mirrored before upload.
   */
  private boolean useFrontCamera = false;
  /**
   * Read by capture to pick torch or off as the flash mode for the still shot.
   */
  private boolean flashOn = false;// 默认关闭闪光灯

  /**
   * Written on the ImageReader callback and read afterwards by the message handler and
   * saveMirroredPhoto.
   */
  private String savedPhotoPath;
  private HandlerThread cameraThread;
  private Handler backgroundHandler;
  /**
   * Created with the looper of the thread that builds the activity; carries the delayed
   * recognition start and is cleared in onDestroy.
   */
  private Handler mainHandler = new Handler();
  //人脸分组列表
  private List<ClassSpaceFaceGroupResult> faceGroups = new ArrayList<>();
  /**
   * Index of the first face group not yet sent for the current photo; getRecognizePhotoList
   * advances it and every reset sets it back to 0.
   */
  private int groupIndex = 0;
  /**
   * Stops a second recognition request while one is in flight; set before the request and cleared
   * in handleRecognizeResult or onRecognizeError.
   */
  private boolean recognizing = false;
  private String currentImagePath;
  private String uploadedImageUrl;

  public static void start(Context context, String classSpaceId) {
    Intent intent = new Intent(context, ClassSpaceFaceActivity.class);
    intent.putExtra(EXTRA_CLASS_SPACE_ID, classSpaceId);
    context.startActivity(intent);
  }

  // 相机状态CameraDevice.StateCallback
  private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

    //onOpend表示相机已打开。这个函数的实现通过调用其它方法初始化底层设备、创建Session
    @Override public void onOpened(CameraDevice camera) {
      cameraDevice = camera;
      // The device must be stored before startPreview, which returns early while cameraDevice is
      // null.
      startPreview();// 创建session绑定和回话
      if (mTextureView != null) {
        configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
      }
    }

    @Override public void onDisconnected(CameraDevice camera) {
      camera.close();
      cameraDevice = null;// 退出当前相机程序释放资源
    }

    @Override public void onError(CameraDevice camera, int error) {
      camera.close();
      cameraDevice = null;
    }
  };

  // 屏幕方向对应的照片旋转角度
  private static final SparseIntArray orientations = new SparseIntArray();

  static {
    orientations.append(Surface.ROTATION_0, 90);
    orientations.append(Surface.ROTATION_90, 0);
    orientations.append(Surface.ROTATION_180, 270);
    orientations.append(Surface.ROTATION_270, 180);
  }

  // Override Code
  @Override protected int getLayoutId() {
    return R.layout.teacher_classspace_activity_classspace_face;
  }

  @Override protected void initView2() {
    // Runs before the TextureView setup so classSpaceId is known before any request can start.
    parseIntent();

    initTextureView();
  }

  private void parseIntent() {
    if (getIntent() == null) return;
    classSpaceId = getIntent().getStringExtra(EXTRA_CLASS_SPACE_ID);
  }

  /**
   * Gallery results are cropped first and crop results go on to recognition, so a picked image
   * always passes through UCrop; non-OK results, such as a cancelled pick or crop, are ignored.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
          if (localMedia == null || localMedia.size() == 0) return;

          //实际路径
          String realPath = localMedia.get(0).getRealPath();
          //压缩后的地址
          String compressPath = localMedia.get(0).getCompressPath();
          // Prefers the compressed copy and falls back to the original path when compression
          // produced none.
          String path = TextUtils.isEmpty(compressPath) ? realPath : compressPath;
          cropImage(path);
          break;
        case CUT_REQUEST_CODE:
          fetchFaceGroups(cropOutputPath);
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the session, device and reader before dropping any pending delayed recognition
    // start.
    onFinishCapture();
    //关闭
    mainHandler.removeCallbacksAndMessages(null);
  }

  @OnClick({ R2.id.iv_album, R2.id.iv_take_photo, R2.id.iv_switch_camera })
  public void onViewClicked(View view) {
    // Clicks that ClickUtils counts as too fast are dropped, so a double tap does not fire two
    // captures or gallery launches.
    if (ClickUtils.isFastClick(view)) return;
    int id = view.getId();
    if (id == R.id.iv_album) {
      openGallery();
    } else if (id == R.id.iv_take_photo) {
      capture();
    } else if (id == R.id.iv_switch_camera) {
      switchCamera();
    }
  }

  private void initTextureView() {
    // 初始化
    cameraThread = new HandlerThread("CameraThread");
    cameraThread.start();
    backgroundHandler = new Handler(cameraThread.getLooper());
    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // The camera is only set up once the surface exists and permission is granted, since the
        // preview needs both the surface and the view size.
        openCameraWithPermission();
      }

      @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

      }

      @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
      }

      @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

      }
    });
  }

  // 设置相机信息
  private void setupCamera(int width, int height) {
    // Order matters: the ids and characteristics give previewSize, which both configureTransform
    // and setupImageReader read.
    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    try {
      // Index 0 of the camera list is taken as the back camera and index 1, when present, as the
      // front camera; a device with a single camera uses index 0 for both.
      String[] cameraIds = cameraManager.getCameraIdList();
      backCameraId = cameraIds[0];
      frontCameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
      if (useFrontCamera) {
        // 获取front相机特征
        cameraCharacteristics = cameraManager.getCameraCharacteristics(frontCameraId);
      } else {
        // 获取相机指定摄像头
        cameraCharacteristics = cameraManager.getCameraCharacteristics(backCameraId);
      }

      // 流配置存放相机 支持的所有输出格式 和 尺寸
      // StreamConfigurationMap是一个相机支持的输出格式和尺寸的集合。
      StreamConfigurationMap streamConfigurationMap =
          cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

      // Picks from the sizes the camera can stream to a SurfaceTexture, given the view size and
      // the library's maximum preview height.
      previewSize =
          Camera2Util.getMinPreSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class), width, height,
              Camera2Config.PREVIEW_MAX_HEIGHT);

      String previewSizeText = "预览尺寸" + previewSize.getWidth() + "----" + previewSize.getHeight();
      String textureSizeText = "SurfaceTexture尺寸" + height + "----" + width;

      Size largest =
          Collections.max(Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)), new Comparator<Size>() {
            @Override public int compare(Size lhs, Size rhs) {
              return Long.signum(lhs.getWidth() * lhs.getHeight() - rhs.getHeight() * rhs.getWidth());
            }
          });

      // Any exception in these steps is only logged; fields assigned before the failure keep their
      // new values.
      configureTransform(width, height);
      setupImageReader();
    } catch (CameraAccessException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 配置： ImageReader maxImages：ImageReader中可以获取的最大图片数。
   */
  private void setupImageReader() {
    // 配置一个新的ImageReader ,2为maxImages
    imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 2);
    imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
      @Override public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        // A JPEG Image has one plane, and its buffer holds the whole compressed file, which is
        // copied out before the Image is closed.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        FileOutputStream output = null;
        // Names have one-second resolution, so two captures within the same second write to the
        // same file name.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Camera2Util.createSavePath(Camera2Config.PATH_SAVE_PIC);
        String fileName = Camera2Config.PATH_SAVE_PIC + "/IMG_" + format + ".jpg";
        savedPhotoPath = fileName;
        try {
          output = new FileOutputStream(savedPhotoPath);
          output.write(bytes, 0, bytes.length);
          // Message what 0 carries the saved path to the handler that continues the flow.
          Message msg = new Message();
          msg.what = 0;
          msg.obj = savedPhotoPath;
          backgroundHandler.sendMessage(msg);
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          if (output != null) {
            try {
              output.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
        image.close();
      }
    }, backgroundHandler);

    // The listener above was registered with the camera-thread handler; this assignment replaces
    // the field afterwards, so later messages and repeating requests use this handler, which runs
    // on the looper of the thread that called setupImageReader.
    backgroundHandler = new Handler() {
      @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 0:
            // Front-camera shots are flipped and rewritten first; saveMirroredPhoto then calls
            // fetchFaceGroups itself.
            if (useFrontCamera) {
              saveMirroredPhoto();
            } else {
              fetchFaceGroups(savedPhotoPath);
            }

            break;
        }
      }
    };
  }

  // 配置操作以转换，确定TextureView的旋转和缩放
  private void configureTransform(int viewWidth, int viewHeight) {
    // The matrix stays identity unless the display is in ROTATION_90 or ROTATION_270.
    if (null == mTextureView || null == previewSize) return;
    int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
    Matrix matrix = new Matrix();
    RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
    // Width and height are swapped so the buffer rectangle matches the view's orientation before
    // mapping.
    RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
    float centerX = viewRect.centerX();// 获取此矩形的X坐标
    float centerY = viewRect.centerY();// 获取此矩形的Y坐标
    if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
      bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());// 偏移
      matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
      // Scales to cover the view, e.g. a 1920x1080 view over a 1280x720 preview gives
      // max(1080/720, 1920/1280) = 1.5.
      float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
      matrix.postScale(scale, scale, centerX, centerY);
      // ROTATION_90 (value 1) gives 90*(1-2) = -90 degrees and ROTATION_270 (value 3) gives +90.
      matrix.postRotate(90 * (rotation - 2), centerX, centerY);
    }
    mTextureView.setTransform(matrix);
  }

  // 开启相机
  private void openCamera(String cameraId) {
    CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    try {
      // Without camera permission this returns silently and no preview starts.
      if (ContextCompat.checkSelfPermission(ClassSpaceFaceActivity.this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      cameraManager.openCamera(cameraId, cameraStateCallback, null);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
  }

  public void resetCamera() {
    // Does nothing until setupCamera has recorded the camera ids; it then closes the device,
    // rebuilds the sizes and reader, and opens the back camera id.
    if (TextUtils.isEmpty(backCameraId)) return;
    if (cameraDevice != null) {
      cameraDevice.close();
    }
    setupCamera(viewWidth, viewHeight);
    openCamera(backCameraId);
  }

  public void startPreview() {
    // Needs an open device, an available surface and a chosen size; the state callback calls this
    // again once the camera opens.
    if (cameraDevice == null || !mTextureView.isAvailable() || previewSize == null) {
      return;
    }
    SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();// 获取SurfaceTexture
    if (surfaceTexture == null) {
      return;
    }
    try {
      // 关闭预览会话
      closePreviewSession();// 先关闭再开启

      // 设置SurfaceTexture的默认缓冲区大小
      surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());// 设置SurfaceTexture缓冲区大小

      // 创建预览请求的请求：CaptureRequest.Builder
      previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

      // 创建SurfaceTexture生成Surface类
      Surface previewSurface = new Surface(surfaceTexture);

      // 设置目标Surface为CaptureRequest builder
      previewRequestBuilder.addTarget(previewSurface);

      previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);// 默认关闭闪光灯

      // 开始使用相机预览
      cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
          new CameraCaptureSession.StateCallback() {
            @Override public void onConfigured(CameraCaptureSession session) {
              try {
                // 创建CaptureRequest
                // 更新预览
                previewRequest = previewRequestBuilder.build();

                // 设置捕捉session
                captureSession = session;

                // 重复请求
                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);

              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            // An empty failure callback leaves captureSession null, so no preview runs until the
            // next successful startPreview.
            @Override public void onConfigureFailed(CameraCaptureSession session) {
            }
          }, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 解除对焦锁定，恢复预览
  private void unLockFocus() {
    try {
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);// 重置为Canel状态
      previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);// 重置为预览状态
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void closePreviewSession() {
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
  }

  /**
   * The flag is flipped before setupCamera so the characteristics and the new ImageReader belong
   * to the camera about to be opened.
   */
  public void switchCamera() {
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
    if (useFrontCamera) {
      useFrontCamera = false;
      setupCamera(viewWidth, viewHeight);
      openCamera(backCameraId);
    } else {
      useFrontCamera = true;
      setupCamera(viewWidth, viewHeight);
      openCamera(frontCameraId);
    }
  }

  /**
   * Each object is nulled after closing, so the null checks in startPreview and capture stop them
   * from using released resources.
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

  // Call back: 点击拍照---点击后，会使用相机拍摄一张捕获图片
  private void capture() {
    // Does nothing until the camera is open and a preview size is set.
    if (cameraDevice == null || !mTextureView.isAvailable() || previewSize == null) {
      return;
    }
    try {
      CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
      int rotation = getWindowManager().getDefaultDisplay().getRotation();
      captureBuilder.addTarget(imageReader.getSurface());

      if (useFrontCamera) {
        captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientations.get(Surface.ROTATION_180));// 保存照片的方向
      } else {
        // Back-camera JPEGs follow the current display rotation, e.g. a portrait screen
        // (ROTATION_0) asks for 90 degrees.
        captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, orientations.get(rotation));// 保存照片的方向
      }
      // 自动对焦
      captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
      if (flashOn) {
        captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
      } else {
        captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
      }
      CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
          unLockFocus();
        }
      };

      // 停止正在执行的捕获或重复请求。
      captureSession.stopRepeating();

      //发送足够的请求以捕获单个帧。这个方法只接受一个请求，它将导致单个帧被创建，并且状态转换跟重复请求一样。如果捕获过程中出现错误，那么部分帧数据可能会返回。
      captureSession.capture(captureBuilder.build(), captureCallback, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //申请相机权限后打开相机
  private void openCameraWithPermission() {
    // Only a full grant sets up and opens the camera; a denial leaves the preview black.
    PermissionRequester helper = new PermissionRequester(this);
    helper.setCallback(new PermissionRequester.PermissionCallback() {
      @Override public void onAllPermissionRequestSuccess() {
        setupCamera(viewWidth, viewHeight);
        openCamera(backCameraId);
      }

      @Override public void onAtLeastPermissionRequestFailed() {
      }
    });
    helper.requestCameraPermissions();
  }

  //打开相册
  private void openGallery() {
    PermissionRequester helper = new PermissionRequester(this);
    helper.setCallback(new PermissionRequester.PermissionCallback() {
      @Override public void onAllPermissionRequestSuccess() {
        FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
        // A single image is picked without a camera entry and compressed into the cache directory;
        // the result returns with CHOOSE_REQUEST.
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

      @Override public void onAtLeastPermissionRequestFailed() {
      }
    });
    helper.requestStoragePermissions();
  }

  private void cropImage(String imagePath) {
    File inputFile = new File(imagePath);
    Uri sourceUri;
    // From API 24 the source is exposed as a content URI through the FileProvider authority; older
    // versions use a plain file URI.
    if (Build.VERSION.SDK_INT >= 24) {
      sourceUri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, inputFile);
    } else {
      sourceUri = Uri.fromFile(inputFile);
    }

    // If the cache directory cannot be created, no crop starts and the flow stops.
    if (!FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) return;

    String fileName = FileUtils.getFileNameNoExtension(imagePath);
    // Output keeps the input's base name with a .jpg suffix, e.g. IMG_1.png becomes
    // cacheImageDir/IMG_1.jpg.
    cropOutputPath = StoragePaths.cacheImageDir + "/" + fileName + ".jpg";
    File outputFile = FileUtils.getFileByPath(cropOutputPath);
    Uri destination = Uri.fromFile(outputFile);
    UCrop uCrop = UCrop.of(sourceUri, destination);
    UCrop.Options options = CropOptionsUtils.buildCropOptions(true);
    uCrop.withOptions(options).start(this, CUT_REQUEST_CODE);
  }

  //显示并上传图片
  private void uploadImage(String imagePath) {
    // Missing files stop the flow with a toast before the preview image or the upload change
    // anything.
    File file = new File(imagePath);
    if (!file.exists()) {
      ToastUtils.showShort("文件不存在");
      return;
    }
    currentImagePath = imagePath;
    mIvPreview.setVisibility(View.VISIBLE);
    RequestOptions options =
        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

    Glide.with(this).load(currentImagePath).apply(options).into(mIvPreview);
    // Closing the session freezes the live preview behind the still image until startPreview runs
    // again on reset.
    closePreviewSession();

    PostRequest request = EasyHttp.post("app/teacher/v1/common/upload_image_file").baseUrl(AppConfig.vschoolBaseUrl);
    request.params("file", file, file.getName(), null);

    addDisposable(request.execute(new SimpleCallBack<UploadPicResult>() {
      @Override public void onSuccess(UploadPicResult response) {
        // A null response or an empty first URL returns without starting recognition.
        if (response == null || TextUtils.isEmpty(response.getUrls().get(0))) {
          return;
        }

        // 2.识别照片
        ClassSpaceFaceActivity.this.uploadedImageUrl = response.getUrls().get(0);
        // Recognition starts 500 ms after upload and uses the returned URL, not the local path;
        // onDestroy removes the pending start.
        mainHandler.postDelayed(() -> {
          getRecognizePhotoList(uploadedImageUrl);
        }, 500);
      }

      @Override public void onError(ApiException e) {
        onRecognizeError();
      }
    }));
  }

  //前置摄像头拍的照片镜像翻转后保存
  private void saveMirroredPhoto() {
    Bitmap bitmap = BitmapFactory.decodeFile(savedPhotoPath);
    Matrix matrix = new Matrix();
    // A -1 horizontal scale flips front-camera shots left to right before they are written back
    // over the same file.
    matrix.postScale(-1, 1);
    Bitmap picBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    File file = null;
    FileOutputStream out = null;
    try {
      file = new File(savedPhotoPath);
      file.createNewFile();
      out = new FileOutputStream(file);
      int quality = 100;
      picBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
      out.close();

      // Continues only after the mirrored file is fully written; an IOException stops the flow
      // here.
      fetchFaceGroups(savedPhotoPath);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      picBitmap.recycle();
    }
  }

  // 提前获取人脸分组列表
  private void fetchFaceGroups(String imagePath) {
    // The loading dialog opens first in both branches and is hidden by the recognition result, an
    // error, or an empty group list.
    showLoadingDialog(false);// 开启对话框
    if (faceGroups.size() > 0) {
      uploadImage(imagePath);
      return;
    }
    ClassSpaceFaceGroupRequest param = new ClassSpaceFaceGroupRequest();
    param.setSpaceId(classSpaceId);
    PostRequest request = EasyHttp.post("app/teacher/v1/class_space/face_group_list").baseUrl(AppConfig.vschoolBaseUrl);
    request.params("data", GsonUtils.toJson(param));
    addDisposable(request.execute(new SimpleCallBack<List<ClassSpaceFaceGroupResult>>() {
      @Override public void onSuccess(List<ClassSpaceFaceGroupResult> response) {
        // Replaces the cache wholesale; an empty server list shows a toast and stops before
        // upload.
        faceGroups.clear();
        faceGroups.addAll(response);

        if (faceGroups.size() == 0) {
          ToastUtils.showShort(getString(R.string.class_space_face_empty));
          hideLoadingDialog();
          return;
        }

        // 1.上传照片
        uploadImage(imagePath);
      }

      @Override public void onError(ApiException e) {
        onRecognizeError();
      }
    }));
  }

  //按人脸分组分批识别照片
  public void getRecognizePhotoList(String imagePath) {
    if (recognizing) return;
    // Once every group has been sent, a further call only tells an existing dialog that there is
    // nothing more to load.
    if (groupIndex >= faceGroups.size()) {
      if (resultDialog != null) {
        resultDialog.showLoadMoreEnd();
      }
      return;
    }
    recognizing = true;

    int user = 0;
    List<String> groupIds = new ArrayList<>();
    // Groups are taken in order until the running user count passes 50, and the group that crosses
    // it is included; e.g. counts 20, 25, 10, 40 give a first batch of groups 0 to 2 (55 users,
    // groupIndex 3) and a second of group 3 (groupIndex 4).
    for (int i = groupIndex; i < faceGroups.size(); i++) {
      String groupId = faceGroups.get(i).getGroupId();
      int userNum = faceGroups.get(i).getUserNum();
      user = user + userNum;
      groupIds.add(groupId);
      if (user > 50) {
        groupIndex = i + 1;
        break;
      } else {
        if (i == faceGroups.size() - 1) {
          groupIndex = faceGroups.size();
          break;
        }
      }
    }
    String progressText = groupIndex + "-----" + user;

    ClassSpaceRecognizePhotoRequest param = new ClassSpaceRecognizePhotoRequest();
    param.setGroupIds(groupIds);
    param.setSpaceId(classSpaceId);
    param.setImagePath(imagePath);
    PostRequest request = EasyHttp.post("app/teacher/v1/class_space/recognize_photo").baseUrl(AppConfig.vschoolBaseUrl);
    request.params("data", GsonUtils.toJson(param));
    addDisposable(request.execute(new SimpleCallBack<ClassSpaceRecognizePhotoResult>() {
      @Override public void onSuccess(ClassSpaceRecognizePhotoResult response) {
        handleRecognizeResult(imagePath, response);
      }

      @Override public void onError(ApiException e) {
        onRecognizeError();
      }
    }));
  }

  /**
   * Matches gathered across batches of the current photo, held until there are enough to show or
   * no groups remain.
   */
  private List<ClassSpaceRecognizePhotoResult.PhototListBean> recognizedPhotos = new ArrayList<>();
  /**
   * Matches needed before a partial result is shown; e.g. batches returning 6, then 5, then 7 show
   * all 18 after the third.
   */
  public static int MAX_PER_IMAGE_NUM = 15;
  private ClassSpaceFaceIdentifyResultDialog resultDialog;

  /**
   * Each result either shows the buffered matches or asks for the next batch, so the batches run
   * in a chain one after another, each started from the previous result.
   */
  private void handleRecognizeResult(String imagePath, ClassSpaceRecognizePhotoResult response) {
    try {
      hideLoadingDialog();
      recognizing = false;

      List<ClassSpaceRecognizePhotoResult.PhototListBean> phototList = response.getPhototList();
      recognizedPhotos.addAll(phototList);

      // No photo has matched yet, counting earlier batches too. With no dialog on screen and no
      // groups left, the flow resets to live preview. Otherwise the next batch is requested.
      if (recognizedPhotos.size() == 0) {
        if ((resultDialog == null || !resultDialog.isShowing()) && groupIndex >= faceGroups.size()) {
          ToastUtils.showShort(getString(R.string.class_space_face_empty));
          groupIndex = 0;
          mIvPreview.setVisibility(View.GONE);
          startPreview();
          return;
        } else {
          //对话框存在 继续获取
          getRecognizePhotoList(imagePath);
        }
      } else {
        if (recognizedPhotos.size() >= MAX_PER_IMAGE_NUM) {
          // The dialog gets a copy so clearing the shared buffer for the next round cannot empty
          // the list it is showing.
          List<ClassSpaceRecognizePhotoResult.PhototListBean> copy = new ArrayList<>();
          copy.addAll(recognizedPhotos);
          recognizedPhotos.clear();

          showResultDialog(copy);
          if (resultDialog != null) {
            resultDialog.showLoadMoreComplete();
          }
        } else if (groupIndex == faceGroups.size()) {
          List<ClassSpaceRecognizePhotoResult.PhototListBean> copy = new ArrayList<>();
          copy.addAll(recognizedPhotos);
          recognizedPhotos.clear();

          showResultDialog(copy);
          if (resultDialog != null) {
            resultDialog.showLoadMoreEnd();
          }
        } else {
          //继续获取
          getRecognizePhotoList(imagePath);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      String msg = "----" + e.toString();
    }
  }

  private void showResultDialog(List<ClassSpaceRecognizePhotoResult.PhototListBean> phototList) {
    // An open dialog gets the new matches appended; otherwise a new one is built around the
    // uploaded image URL.
    if (resultDialog != null && resultDialog.isShowing()) {
      resultDialog.addPhotos(phototList);
    } else {
      resultDialog = new ClassSpaceFaceIdentifyResultDialog(this, uploadedImageUrl, phototList);
      resultDialog.show();
      // Closing the dialog resets the batch cursor and buffer and returns to live preview, while
      // the cached face groups are kept for the next photo.
      resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          //清除 重新开始预览
          recognizedPhotos.clear();
          groupIndex = 0;
          mIvPreview.setVisibility(View.GONE);
          startPreview();
        }
      });
    }
  }

  private void onRecognizeError() {
    recognizing = false;
    // While a dialog is open, the cursor and buffer are kept so it can still ask for later
    // batches; otherwise the photo's state is reset.
    if (resultDialog == null || !resultDialog.isShowing()) {
      groupIndex = 0;
      recognizedPhotos.clear();
    }
    hideLoadingDialog();
    mIvPreview.setVisibility(View.GONE);//取消显示
    startPreview();
  }
}
