/*
 * Hosts a web-based note editor in a BridgeWebView and feeds it native features: audio recording,
 * gallery or camera media, document picking, and file or image downloads. Every native upload goes
 * through the shared MediaUploadManager, and its result returns to the page as a "provideFile"
 * bridge call whose JSON ProviderFileBean is tagged "audio", "image", "video" or "document" and
 * carries CDN URLs. The page sends the finished note back through the "submitData" handler, which
 * creates a note when noteId is empty and edits it otherwise. The view model's LiveData results
 * then post an event and close the screen. Keyboard callbacks and global layout listeners keep the
 * bottom panel (llMore) as tall as the last keyboard and keep a tap-blocking mask above it sized
 * to the panel's top edge. The title bar buttons ask the page to submit through
 * "notificationSubmit".
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lorlara.library_base.base.BaseDialogFragment
import com.lorlara.library_base.base.BaseVMActivity
import com.lorlara.library_base.base.CommonAlertFragment
import com.lorlara.library_base.bean.FileListBean
import com.lorlara.library_base.bean.RichImageBean
import com.lorlara.library_base.bean.RichVideoBean
import com.lorlara.library_base.bean.webview.WebViewUploadListBean
import com.lorlara.library_base.config.FileProviderConfig
import com.lorlara.library_base.config.StoragePaths
import com.lorlara.library_base.config.WebUrls
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory
import com.lorlara.library_base.permission.PermissionRequester
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog
import com.lorlara.library_base.utils.DocumentFileUtils
import com.lorlara.library_base.utils.FileOpenUtils
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_base.utils.MediaUploadManager
import com.lorlara.library_base.utils.SoftKeyBoardListener
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.library_base.utils.UrlUtils
import com.lorlara.library_common.download.DownloadListener2
import com.lorlara.library_common.download.DownloadTask
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.bean.FileParameterBean
import com.lorlara.module_study_cloudlesson.bean.ProviderFileBean
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonWriteNoteActivityBinding
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.util.Locale

@Route(path = "/study_cloudlesson/WriteNoteActivity")
class WriteNoteActivity : BaseVMActivity<CloudlessonWriteNoteActivityBinding, CloudLessonDetailVM>() {

    /**
     * Last height reported by the keyboard listener, on show and on hide; it sizes llMore on the
     * first keyboard show and again on every configuration change, so the panel fills the space
     * the keyboard used.
     */
    private var keyboardHeight = 0
    /**
     * Becomes true after the first adjustInputPanelHeight call, so the panel sizing and mask
     * creation run only once and only one mask is ever added to the decor view.
     */
    private var inputPanelAdjusted = false
    /**
     * Created in adjustInputPanelHeight and null until the keyboard has been shown once; the
     * recording methods use safe calls, so no mask appears before that.
     */
    private var maskView: View? = null
    /**
     * Latest tick from the recording timer; stopRecording reads it to reject recordings shorter
     * than one second.
     */
    private var recordSeconds = 0
    /**
     * Reused across taps on the left title button, so the same dialog instance is shown each time.
     */
    private var commonAlertFragment: CommonAlertFragment? = null

    /**
     * Injected by ARouter from the "noteId" extra; it chooses the editor URL, and an empty value
     * means submitData creates a new note instead of editing.
     */
    @JvmField
    @Autowired(name = "noteId")
    var noteId = ""

    /**
     * Only read when noteId is empty, as the course the new note is created under.
     */
    @JvmField
    @Autowired(name = "courseId")
    var courseId = ""

    /**
     * One manager serves recording and all uploads; each upload method starts the upload and then
     * sets the matching callback on this shared instance.
     */
    private val mediaManager = MediaUploadManager()
    /**
     * Set by the recorder's onRecordSaved callback and read one second after stopping, when the
     * audio upload starts.
     */
    private var recordFilePath = ""
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * delayed upload in stopRecording runs on that thread's looper.
     */
    private val handler = Handler()
    /**
     * Scratch buffer for getLocationOnScreen; index 1 holds the view's top y coordinate on screen.
     */
    private val location = IntArray(2)
    /**
     * Request code for the document picker started in pickFile and matched in onActivityResult.
     */
    private val REQUEST_CODE = 2233

    /**
     * Closes both the function strip and the more panel, hides the keyboard, and restores resize
     * mode, undoing the adjustNothing mode set by showInputPanel so the next keyboard resizes the
     * layout again.
     */
    private fun hideInputPanels() {
        mBinding.llMore.visibility = View.GONE
        mBinding.inputFunc.visibility = View.GONE
        
        // 隐藏输入面板时收起键盘
        KeyboardUtils.hideSoftInput(mBinding.webView)
        
        // 恢复输入框为普通键盘输入模式
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or 
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Switches the controls into recording state before asking the manager for the record
     * permission, and registers the per-second timer callback that drives the label and the
     * automatic stop. The mask, if it exists, covers everything above the panel while recording.
     */
    private fun startRecording() {
        maskView?.visibility = View.VISIBLE
        mBinding.ivRecord.isSelected = true
        mBinding.tvRecordTime.visibility = View.VISIBLE
        mBinding.tvRecordTip.text = getString(R.string.record_end_tip)
        mediaManager.requestRecordPermission()
        mediaManager.setTimerCallback(object : MediaUploadManager.TimerCallback {
            override fun onTick(current: Int, max: Int) {
                
                if (mBinding.tvRecordTime == null) {
                    return
                }
                // Stored on every tick so stopRecording can apply its one-second minimum.
                recordSeconds = current
                // When the tick reaches the limit, recording stops on its own; the label is not
                // updated for that tick because stopRecording resets it to "00:00 / 10:00".
                if (current == max) {
                    stopRecording()
                    ToastUtils.showShort(resources.getString(R.string.record_max_second))
                } else {
                    // Turns the time red for the last ten seconds; if max were 600, ticks 591 to
                    // 599 would be red and 590 would still be dark.
                    if (current > max - 10) {
                        mBinding.tvRecordTime.setTextColor(resources.getColor(R.color.red_FFF65553))
                    } else {
                        mBinding.tvRecordTime.setTextColor(resources.getColor(R.color.black_CC333333))
                    }
                    // The elapsed part follows the tick count, while the "/ 10:00" total is fixed
                    // text that does not depend on max.
                    mBinding.tvRecordTime.text = (TimeUtils.formatMinuteSecond(current) + " / 10:00")
                }
            }

            // Only the path is kept here; the upload waits until stopRecording.
            override fun onRecordSaved(filePath: String) {
                recordFilePath = filePath
            }
        })
    }

    /**
     * Creating and editing end the screen the same way: post an EventMessage with code 1007 so
     * other screens can react, then finish.
     */
    override fun addCommonObservers() {
        super.addCommonObservers()

        mVM.createdNoteId.observe(this) {
            EventBusHelper.post(EventMessage<Any>(1007))
            finish()
        }
        mVM.editResult.observe(this) {
            EventBusHelper.post(EventMessage<Any>(1007))
            finish()
        }

    }

    /**
     * Tracks the keyboard: showing it reveals the inputFunc strip and sizes the panel once, and
     * hiding it removes the strip unless the more panel is open.
     */
    private fun registerKeyboardListener() {
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                // Ignores callbacks that arrive while the activity is finishing or already
                // destroyed.
                if (isFinishing || isDestroyed) return
                
                // The height is stored even on hide, so keyboardHeight holds whatever the listener
                // reported last.
                this@WriteNoteActivity.keyboardHeight = height
                // 只隐藏键盘区域，如果更多选项区域是打开的，不隐藏
                if (mBinding.llMore.visibility != View.VISIBLE && mBinding.inputFunc.visibility == View.VISIBLE) {
                    // 键盘确实已收起时才隐藏
                    if (!KeyboardUtils.isSoftInputVisible(this@WriteNoteActivity)) {
                        mBinding.inputFunc.visibility = View.GONE
                    }
                }
            }

            // Shows the function strip with the keyboard and picks the soft input mode from the
            // current panel state.
            override fun keyBoardShow(height: Int) {
                if (isFinishing || isDestroyed || mBinding.inputFunc == null) return
                
                keyboardHeight = height
                // The strip is shown every time the keyboard appears, whichever mode is active.
                mBinding.inputFunc.visibility = View.VISIBLE
                // Only the first show sizes llMore and builds the mask; later height changes reach
                // llMore only through onConfigurationChanged.
                if (!inputPanelAdjusted) {
                    adjustInputPanelHeight(height)
                }
                if (mBinding.llMore == null) {
                    return
                }
                
                // 根据当前模式决定输入框行为
                when {
                    mBinding.llMore.visibility == View.VISIBLE -> {
                        // 更多选项模式：设置为 adjustNothing
                        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    }
                    else -> {
                        // 键盘模式：正常调整
                        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                }
            }

        })
    }

    /**
     * Stops the recorder and returns the controls to idle. A recording of less than one second is
     * dropped with a toast; otherwise the audio upload starts after a 1000 ms delay on the
     * handler.
     */
    private fun stopRecording() {
        mediaManager.stopRecording()
        maskView?.visibility = View.GONE
        mBinding.ivRecord.isSelected = false
        mBinding.tvRecordTime.visibility = View.INVISIBLE
        mBinding.tvRecordTime.setTextColor(ContextCompat.getColor(this, R.color.black_CC333333))
        mBinding.tvRecordTip.text = getString(R.string.record_start_tip)
        mBinding.tvRecordTime.text = "00:00 / 10:00"
        // A stop before the first tick, or on tick 0, leaves recordSeconds below 1, so nothing is
        // uploaded.
        if (recordSeconds < 1) {
            ToastUtils.showShort(getString(R.string.record_min_second))
            return
        }
        // recordFilePath is read when the delayed task runs, not when stop is pressed. The audio
        // callback is set after uploadAudio starts and sends one "provideFile" call with a single
        // CDN URL and a default FileParameterBean.
        handler.postDelayed({
            mediaManager.uploadAudio(recordFilePath)
            mediaManager.setAudioCallback { richAudioBean ->

                mBinding.webView.callHandler(
                    "provideFile",
                    GsonUtils.toJson(
                        ProviderFileBean(
                            "audio",
                            listOf(
                                ImageUrlUtils.toCdnUrl(
                                    richAudioBean.audioUrl
                                )
                            ), FileParameterBean()
                        )
                    )
                ) { LogUtils.e("音频上传成功") } }
        }, 1000)
    }

    /**
     * Makes llMore exactly the keyboard's height so switching between keyboard and panel keeps the
     * editor the same size, then builds a hidden mask from the top of the screen down to the
     * panel's top edge. Example: if the panel top is at y = 1400, the mask is 1400 px tall at the
     * top of the decor view.
     */
    private fun adjustInputPanelHeight(height: Int) {
        val params = mBinding.llMore.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height
        mBinding.llMore.layoutParams = params
        // Set before the mask is built, so a later keyboard show cannot add a second mask.
        inputPanelAdjusted = true
        // The position is read once here; the llMore layout listener in initListeners keeps the
        // mask height in step when the panel moves later.
        mBinding.llMore.getLocationOnScreen(location)
        val panelTop = location[1]
        maskView = View(this)
        val maskParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            panelTop
        )
        maskView!!.layoutParams = maskParams
        maskView!!.setBackgroundColor(resources.getColor(R.color.black_66000000))
        maskView!!.visibility = View.GONE
        (window.decorView as ViewGroup).addView(maskView)
        // A click listener makes the mask clickable, so it takes taps meant for the views under it
        // while recording.
        maskView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Intentionally empty - consumes clicks on the mask
            }
        })
    }

    /**
     * Connects two web entry points: the page's "pushToFileUrlWebPage" call opens a document
     * preview, and WebView download requests go either to the image-saving path or to the
     * storage-permission path.
     */
    private fun registerDownloadListener() {
        // 注册来自JS的文件预览跳转
        mBinding.webView.registerHandler("pushToFileUrlWebPage", { data, _ ->
                val bean = GsonUtils.fromJson(
                    data,
                    WebViewUploadListBean::class.java
                )
                // The JSON is parsed into WebViewUploadListBean; an empty url is ignored and
                // anything else opens DocPreviewActivity with its name.
                val url = bean.url
                //跳转到展示页面
                if (url.length > 0) {
                    DocPreviewActivity.start(this, bean.url, bean.name)
                }
            } )

        // 注册下载监听器
        mBinding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (TextUtils.isEmpty(url)) {
                return@setDownloadListener
            }
            // The choice depends only on the file name's extension in the URL: ".../a.png" goes to
            // the save-image dialog and ".../a.pdf" goes to the permission request.
            val suffixOfImage = PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(url)))

            if (suffixOfImage) {
                val picTitle = getString(R.string.save_pic_text)
                showSaveImageDialog(url, picTitle)
                return@setDownloadListener
            }
            // Passes true so non-image downloads ask for confirmation before starting.
            requestStoragePermission(url, true)
        }
    }

    /**
     * Builds a PictureSaveDialog whose save action downloads url into file; cancel does nothing,
     * and an empty url returns before any dialog is built.
     */
    private fun showSaveDialog(url: String, title: String, file: File) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        PictureSaveDialog(this, title).setListener(object : PictureSaveDialog.SaveListener {
            override fun onSave() {
                downloadFile(url, file)
            }

            override fun onCancel() {
                // Cancelled downloading
            }
        })
    }

    /**
     * Like showSaveDialog, but saving goes through saveImageToGallery and Glide instead of
     * DownloadTask.
     */
    private fun showSaveImageDialog(url: String, title: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        PictureSaveDialog(this, title).setListener(object : PictureSaveDialog.SaveListener {
            override fun onSave() {
                saveImageToGallery(url)
            }

            override fun onCancel() {
                // Cancelled saving
            }
        })
    }

    /**
     * Writes the window attributes only when the mode actually changes, because the keyboard
     * callbacks call this on every show.
     */
    private fun updateSoftInputMethod(softInputMode: Int) {
        val attributes = window.attributes
        if (attributes.softInputMode != softInputMode) {
            attributes.softInputMode = softInputMode
            window.attributes = attributes
        }
    }

    /**
     * Requests write and read storage; if they are granted, it derives the destination file in
     * externalFileDir from the URL's file name. An existing PDF opens at once without downloading,
     * video extensions are refused, and anything else either shows the confirm dialog or downloads
     * directly. A denial does nothing.
     */
    private fun requestStoragePermission(url: String, showDialog: Boolean) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(object : Consumer<Boolean> {
            @Throws(Throwable::class)
            override fun accept(result: Boolean) {
                // 授权成功
                if (result) {
                    // 给个保存文件的位置
                    FileUtils.createOrExistsDir(StoragePaths.externalFileDir)
                    // An empty file name, such as from a URL ending in a slash, stops here with no
                    // message.
                    val filename = FileUtils.getFileName(url)
                    if (TextUtils.isEmpty(filename)) {
                        return
                    }
                    val dstPath = File(StoragePaths.externalFileDir, filename)

                    // A substring check, so any existing file whose name contains ".pdf" is reused
                    // instead of downloaded again.
                    if (dstPath.exists() && filename.contains(".pdf")) {
                        openPdf(dstPath)
                        return
                    }

                    // The video check uses only the destination file's extension; see isVideoFile.
                    val videoFile = isVideoFile(dstPath)
                    if (videoFile) {
                        ToastUtils.showShort(getString(R.string.video_can_not_download))
                        return
                    }
                    if (showDialog) {
                        val title = getString(R.string.begin_download_title)
                        showSaveDialog(url, title, dstPath)
                    } else {
                        downloadFile(url, dstPath)
                    }
                }
            }
        })
    }

    /**
     * Downloads url to externalFileDir plus the file's name, the same place
     * requestStoragePermission chose. When it finishes, names containing ".mp4" go to the gallery,
     * ".apk" files go to the installer, and everything else goes to openPdf.
     */
    private fun downloadFile(url: String, file: File) {
        val task: DownloadTask
        val builder = DownloadTask.Builder()
        builder.setPath(StoragePaths.externalFileDir + "/" + FileUtils.getFileName(file))
        builder.setUrl(url)
        builder.setListener(object : DownloadListener2 {
            override fun onStart() {
                // Start feedback is a long toast plus the loading dialog, which onError and
                // onComplete both hide.
                ToastUtils.showLong("正在下载，请稍后")
                showLoadingDialog(false)
            }

            override fun onProgress(
                downloadLenth: Int,
                fileLenth: Int,
                speed: Long
            ) {
            }

            override fun onError(e: Throwable) {
                ToastUtils.showShort(getString(R.string.download_error))
                hideLoadingDialog()
            }

            override fun onPause() {

            }

            override fun onComplete() {
                hideLoadingDialog()
                // Lower-cased first so "CLIP.MP4" and "App.APK" match the checks below.
                val fileName = file.name.lowercase(Locale.getDefault())
                if (fileName.contains(".mp4")) {
                    openDownloadedFile(file, true, false)
                } else if (fileName.contains(".apk")) {
                    AppUtils.installApp(file)
                } else {
                    openPdf(file)
                }
            }
        })
        task = builder.build()

        // 直接开启下载
        task.createTask().start()
    }

    /**
     * Hands the file to FileOpenUtils.saveToGallery and passes openAfter through; downloads call
     * it with openAfter false.
     */
    internal fun openDownloadedFile(file: File, isVideo: Boolean, openAfter: Boolean) {
        FileOpenUtils.saveToGallery(this, file, openAfter)
    }

    private fun openPdf(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        try {
            val uriForFile: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriForFile = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                uriForFile = Uri.fromFile(file)
            }
            intent.setDataAndType(uriForFile, "application/pdf")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("手机上需要安装可以打开PDF的软件")
        }
    }

    /**
     * Starts uploading every selected item. On success it sends one "image" provideFile call
     * listing the CDN URLs in the order the callback returns them; a failure sends nothing.
     */
    private fun uploadSelectedImages(images: List<LocalMedia>) {
        mediaManager.uploadImages(images)
        mediaManager.setImageCallback(object : MediaUploadManager.ImageCallback {
            override fun onSuccess4(images: List<RichImageBean>) {

                mBinding.webView.callHandler(
                    "provideFile",
                    GsonUtils.toJson(
                        ProviderFileBean(
                            "image",
                            images.map { ImageUrlUtils.toCdnUrl(it.imageUrl) },
                            FileParameterBean()
                        )
                    )
                ) { LogUtils.e("图片上传成功") }
            }

            override fun onFailure() {
            }
        })
    }

    /**
     * Uploads one video. On success it passes its width and height and an empty name in
     * FileParameterBean, so the page can size the player.
     */
    private fun uploadVideo(filePath: String) {
        mediaManager.uploadVideo(filePath)
        mediaManager.setVideoCallback(object : MediaUploadManager.VideoCallback {
            override fun onSuccess5(videoBean: RichVideoBean) {
                mBinding.webView.callHandler(
                    "provideFile",
                    GsonUtils.toJson(
                        ProviderFileBean(
                            "video",
                            listOf(ImageUrlUtils.toCdnUrl(videoBean.videoUrl)),
                            FileParameterBean(
                                videoBean.width,
                                videoBean.height, ""
                            )
                        )
                    )
                ) { LogUtils.e("视频上传成功") }
            }

            override fun onFailure() {

            }
        })
    }

    /**
     * "image" opens the gallery for images and videos together, with at most MAX_NUM_PIC items and
     * one video. Any other value opens the custom camera for a photo or a video of up to 60
     * seconds, with result code 909. Both results reach handlePictureResult.
     */
    fun choosePictureOrVideo(type: String) {
        if (type == "image") {
            val requester = PermissionRequester(this)
            requester.setCallback(object : PermissionRequester.PermissionCallback {
                override fun onAllPermissionRequestSuccess() {
                    // 给个保存文件的位置
                    FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)
                    // Compressed copies go to cacheImageDir, which is created just above; the
                    // result comes back under PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(this@WriteNoteActivity)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(MAX_NUM_PIC)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxVideoSelectNum(1) // 视频最多可选多少张
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(500)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }

                override fun onAtLeastPermissionRequestFailed() {
                    // Permission denied
                }
            })
            requester.requestPermissions()
        } else {    // 拍照
            val requester = PermissionRequester(this)
            requester.setCallback(object : PermissionRequester.PermissionCallback {
                override fun onAllPermissionRequestSuccess() {
                    // 给个保存文件的位置
                    FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)
                    // BUTTON_STATE_BOTH lets the camera button take photos and record video, so a
                    // capture may come back as either.
                    PictureSelector.create(this@WriteNoteActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .isUseCustomCamera(true)
                        .setOutputCameraPath(StoragePaths.cacheImageDir)
                        .recordVideoSecond(60)
                        .setCustomCameraFeatures(com.luck.picture.lib.camera.CustomCameraType.BUTTON_STATE_BOTH)
                        .forResult(909)
                }

                override fun onAtLeastPermissionRequestFailed() {
                    // Permission denied
                }
            })
            requester.requestCameraPermissions()
        }
    }

    /**
     * Sets up the WebView, attaches the bridge client and full-screen chrome client, loads the
     * editor URL for noteId, and then registers the native handlers the page calls.
     */
    private fun initWebView() {
        val settings = mBinding.webView.settings


        // Appends UrlUtils.urlPrefix to the default user agent, so the page's requests carry it.
        settings.userAgentString =
            settings.userAgentString + UrlUtils.urlPrefix //添加自定义userAgent = oldUserAgent+自定义参数内容
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setAppCacheEnabled(true)
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        settings.allowFileAccess = true

        // LOAD_NO_CACHE loads from the network each time, so the editor page is never served from
        // cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        }
        //设置支持全屏视频播放

        mBinding.webView.webChromeClient = FullscreenChromeClient()
        // The client must be a BridgeWebViewClient over this same view, or the jsbridge calls used
        // throughout this screen cannot pass messages.
        mBinding.webView.webViewClient = NoteWebViewClient(mBinding.webView)
        mBinding.webView.isVerticalScrollBarEnabled = true
        mBinding.webView.loadUrl(WebUrls.getEditNoteUrl(noteId))
        LogUtils.e(WebUrls.getEditNoteUrl(noteId) + "请求链接")
        registerDownloadListener()
        registerJsHandlers()
    }

    /**
     * Resolves the picked URI to a file path and accepts only existing office documents of up to
     * 100 MB (100 * 1024 * 1024 = 104,857,600 bytes). It uploads the file and, on success, sends a
     * "document" provideFile call that carries the file's name. Any exception, such as a URI with
     * no resolvable path, shows the format toast.
     */
    private fun handleDocumentResult(data: Intent) {
        val intentData = data.data
        try {
            val filePath = DocumentFileUtils.getFilePath(this, intentData)
            val file = File(filePath)


            if (file.exists() && DocumentFileUtils.isOfficeDocument(file.name)) {
                if (DocumentFileUtils.isFileWithinSize(file, 100 * 1024 * 1024L)) {
                    val fileBean = FileListBean()
                    fileBean.type = 1
                    fileBean.name = file.name
                    fileBean.url = file.path
                    mediaManager.uploadFile(fileBean)
                    mediaManager.setFileCallback(object : MediaUploadManager.FileCallback {
                        override fun onSuccess3(fileBean: FileListBean) {
                            // Logs the same JSON that is sent to the page just below.
                            LogUtils.e(
                                "上传文档", GsonUtils.toJson(
                                    ProviderFileBean(
                                        "document",
                                        listOf(ImageUrlUtils.toCdnUrl(fileBean.url)),
                                        FileParameterBean(0, 0, fileBean.name)
                                    )
                                )
                            )

                            mBinding.webView.callHandler(
                                "provideFile",
                                GsonUtils.toJson(
                                    ProviderFileBean(
                                        "document",
                                        listOf(ImageUrlUtils.toCdnUrl(fileBean.url)),
                                        FileParameterBean(0, 0, fileBean.name)
                                    )
                                )
                            ) { LogUtils.e("文档上传成功") }
                        }

                        override fun onFailure() {
                        }
                    })
                } else {
                    ToastUtils.showShort(getString(R.string.add_file_max_size))
                }
            } else {
                // Reached for a missing file or a file that is not an office document.
                ToastUtils.showShort("格式不正确")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("格式不正确")
        }
    }


    /**
     * The first item's extension decides the path. If it is an image, the whole list is uploaded
     * as images, up to MAX_NUM_PIC. Otherwise the selection is treated as video and only the first
     * item's realPath is uploaded. Example: a video picked first followed by two images uploads
     * just the video. An empty or null result does nothing.
     */
    private fun handlePictureResult(data: Intent?) {
        val selectList = PictureSelector.obtainMultipleResult(data)
        if (selectList != null && selectList.isNotEmpty()) {
            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(selectList[0].realPath)))) {
                if (selectList.size > MAX_NUM_PIC) {
                    ToastUtils.showShort(getString(R.string.homework_max_pic_select))
                    return
                }
                uploadSelectedImages(selectList)
            } else {
                if (selectList.size > MAX_NUM_VIDEO) {
                    ToastUtils.showShort(getString(R.string.homework_max_video_select, MAX_NUM_VIDEO.toString()))
                    return
                }
                val path = selectList[0].realPath
                uploadVideo(path)
            }
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored. Gallery and camera
     * (909) share one handler, and the document picker needs non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST, 909 -> handlePictureResult(data)
                REQUEST_CODE -> if (data != null) {
                    handleDocumentResult(data)
                }
            }
        }
    }

    /**
     * Recomputes the strip's visibility for the new orientation: portrait with the keyboard open
     * shows it, landscape with the keyboard closed hides it, and any other combination keeps it as
     * it is. It then gives llMore the last reported keyboard height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val keyboardShown = KeyboardUtils.isSoftInputVisible(this)
        
        // 根据横竖屏和键盘状态动态调整 inputFunc 的可见性
        val inputFuncVisibility = when {
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && keyboardShown -> {
                // 竖屏且键盘打开：显示 inputFunc
                View.VISIBLE
            }
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !keyboardShown -> {
                // 横屏且键盘关闭：隐藏 inputFunc
                View.GONE
            }
            else -> {
                // 其他情况保持当前状态
                mBinding.inputFunc.visibility
            }
        }
        
        mBinding.inputFunc.visibility = inputFuncVisibility
        // The log only reports which of the three visibility states the strip ended in.
        when (mBinding.inputFunc.visibility) {
            View.VISIBLE -> LogUtils.e("当前选择框显示")
            View.INVISIBLE -> LogUtils.e("当前选择框隐藏但是占据了高度")
            else -> LogUtils.e("当前选择框隐藏了")
        }
        val params = mBinding.llMore.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = keyboardHeight
        mBinding.llMore.layoutParams = params
    }

    /**
     * Defers URL loading and page events to BridgeWebViewClient, which handles the bridge's
     * message traffic, and cancels loading on any SSL error.
     */
    private class NoteWebViewClient(view: BridgeWebView) :
        BridgeWebViewClient(view) {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel() // 证书校验失败时不继续加载
        }
    }

    /**
     * Shows the page's full-screen video by laying its custom view over the decor view and
     * unlocking rotation to the sensor; hiding it removes the view and locks the screen back to
     * portrait. Only one custom view is shown at a time.
     */
    private inner class FullscreenChromeClient : WebChromeClient() {
        private var fullscreenView: View? = null
        private var customViewCallback: WebChromeClient.CustomViewCallback? = null

        override fun onHideCustomView() {
            // The portrait lock is applied even when no custom view is showing.
            this@WriteNoteActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (fullscreenView == null) {
                return
            }
            if (this@WriteNoteActivity.window.decorView is ViewGroup) {
                (this@WriteNoteActivity.window.decorView as ViewGroup).also { fullscreenView!!.visibility = View.GONE }.removeView(
                    fullscreenView
                )
                // Tells the WebView the custom view is gone and then clears the reference, so the
                // next onShowCustomView is accepted.
                customViewCallback?.onCustomViewHidden()
                fullscreenView = null
            }
            super.onHideCustomView()
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Sends every page console message to the log with its level.
            LogUtils.e(
                "onConsoleMessage",
                consoleMessage.message() + "1111111111" + consoleMessage.messageLevel()
            )
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

        override fun onShowCustomView(
            view: View,
            callback: WebChromeClient.CustomViewCallback
        ) {
            super.onShowCustomView(view, callback)
            // A second request while one custom view is up is refused by calling its callback at
            // once.
            if (fullscreenView != null) {
                callback.onCustomViewHidden()
                return
            }
            if (this@WriteNoteActivity.window.decorView is ViewGroup) {
                fullscreenView = view
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A black background fills any area the video content does not cover.
                fullscreenView!!.setBackgroundColor(this@WriteNoteActivity.resources.getColor(R.color.black))
                (this@WriteNoteActivity.window.decorView as ViewGroup).addView(
                    fullscreenView,
                    layoutParams
                )
                customViewCallback = callback
                // Sensor orientation lets the video turn to landscape while full screen.
                this@WriteNoteActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }

    /**
     * The WebView is set up before the keyboard listener is registered.
     */
    override fun initView() {
        initWebView()
        registerKeyboardListener()
    }

    /**
     * Wires the bottom toolbar buttons and two layout listeners that keep the web view margin and
     * the mask height in step with the views around them.
     */
    override fun initListeners() {
        mBinding.ivRecord.setOnClickListener { toggleRecording() }
        mBinding.ivMore.setOnClickListener { showInputPanel() }
        mBinding.ivPicture.setOnClickListener { choosePictureOrVideo("image") }
        mBinding.ivFile.setOnClickListener { pickFile() }
        mBinding.ivCamera.setOnClickListener { choosePictureOrVideo("video") }
        mBinding.ivCollapse.setOnClickListener { hideInputPanels() }
        // On every layout pass the web view's bottom margin is set to llBottom's height, so the
        // editor never lies under the bottom bar; a 120 px bar gives a 120 px margin.
        mBinding.llBottom.viewTreeObserver.addOnGlobalLayoutListener {
            val height = mBinding.llBottom.height
            val params = mBinding.webView.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, height)
            mBinding.webView.layoutParams = params
        }
        // After each llMore layout pass the mask is cut to end at the panel's new top; before the
        // mask exists this does nothing.
        mBinding.llMore.viewTreeObserver.addOnGlobalLayoutListener {
            mBinding.llMore.getLocationOnScreen(location)
            val panelTop = location[1]
            if (maskView != null) {
                maskView!!.layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelTop)
            }
        }
    }

    /**
     * Switches to the more panel in place of the keyboard. The adjustNothing mode is set before
     * the keyboard is hidden, so closing it does not resize the window under the panel.
     */
    private fun showInputPanel() {
        // 先把软键盘模式设为 adjustNothing
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        
        // 关闭键盘
        KeyboardUtils.hideSoftInput(mBinding.webView)
        
        // 显示两个布局区域：inputFunc 和 llMore
        mBinding.inputFunc.visibility = View.VISIBLE
        mBinding.llMore.visibility = View.VISIBLE
    }

    /**
     * Lower-cases the file extension and checks for "mp4", "avi" or "mpeg": "clip.MP4" is a video,
     * and a name with no extension is not.
     */
    private fun isVideoFile(file: File): Boolean {
        val contentType: String = FileUtils.getFileExtension(file)
        val type = contentType.lowercase(Locale.getDefault())
        return !TextUtils.isEmpty(type)
                && (type.contains("mp4") || type.contains("avi") || type.contains("mpeg"))
    }

    /**
     * Uses the manager's recording state, so one button both starts and stops.
     */
    private fun toggleRecording() {
        if (mediaManager.isRecording) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    /**
     * Hides the more panel, then opens the document picker with REQUEST_CODE once permissions are
     * granted; a denial leaves the screen unchanged.
     */
    private fun pickFile() {
        //隐藏
        mBinding.llMore.visibility = View.GONE
        val requester = PermissionRequester(this)
        requester.setCallback(object : PermissionRequester.PermissionCallback {
            override fun onAllPermissionRequestSuccess() {
                val intent = DocumentFileUtils.createDocumentPickerIntent()
                startActivityForResult(intent, REQUEST_CODE)
            }

            override fun onAtLeastPermissionRequestFailed() {
                // Permission denied
            }
        })
        requester.requestPermissions()
    }

    override fun getLayoutId(): Int {
        return R.layout.cloudlesson_write_note_activity
    }

    override fun initVMData() {
    }

    /**
     * The left "cancel" button asks before leaving, and the right submit button asks the page to
     * submit the note.
     */
    override fun initTitleBar(savedInstanceState: Bundle?) {
        mRootBinding.titleBar.setTitle(getString(R.string.cloud_note_write_note))
        mRootBinding.titleBar.setRightTextVisible(true)
        mRootBinding.titleBar.setBottomDividerVisible(true)
        mRootBinding.titleBar.setLeftTextHideLeftImage(getString(R.string.cancel_text))
        mRootBinding.titleBar.setRootBackground(ContextCompat.getColor(this, R.color.white))
        mRootBinding.titleBar.rightTextView.setText(getString(R.string.suggestion_submit_text))
        mRootBinding.titleBar.rightTextView.setTextColor(ContextCompat.getColor(this, R.color.color_3D7AF8))


        // Reuses one CommonAlertFragment: if it is already added it is dismissed, then added again
        // and configured. Confirm asks the page to submit through "notificationSubmit", and cancel
        // finishes without submitting.
        mRootBinding.titleBar.setOnLeftButtonClickListener {
            //判断是否需要关闭
            var mFragment: CommonAlertFragment? = null
            if (commonAlertFragment == null) {
                commonAlertFragment = CommonAlertFragment()
            }
            if (commonAlertFragment != null) {
                if (commonAlertFragment!!.isAdded) {
                    commonAlertFragment!!.dismiss()
                }
                supportFragmentManager.beginTransaction()
                    .add(commonAlertFragment!!, commonAlertFragment!!.tag)
                    .commitAllowingStateLoss()
                commonAlertFragment!!.setTitleText(getString(R.string.cloud_cless_note_write_title))
                commonAlertFragment!!.setContent(
                    getString(R.string.cloud_cless_note_write_content))
                commonAlertFragment!!.setConfirmText(getString(R.string.cloud_cless_note_write_sure))
                commonAlertFragment!!.setCancelText(getString(R.string.cloud_cless_note_write_cancel))
                commonAlertFragment!!.setCancelColor(
                    ContextCompat.getColor(
                        this@WriteNoteActivity,
                        R.color.color_3D7AF8
                    )
                )
                mFragment = commonAlertFragment
                mFragment!!.setCallback(
                    object : BaseDialogFragment.ActionCallback {
                        override fun onAction(actionResId: Int, vararg params: Any?) {
                            when (actionResId) {
                                R.id.tv_confirm -> mBinding.webView.callHandler("notificationSubmit", "{}") {}
                                R.id.tv_cancel -> finish()
                            }
                        }
                    }
                )
            }
            if (mFragment == null) {
                commonAlertFragment = CommonAlertFragment()
            }
        }

        // Sends an empty JSON object to the page's "notificationSubmit" handler, the same call as
        // the dialog's confirm.
        mRootBinding.titleBar.setOnRightButtonClickListener {
            mBinding.webView.callHandler("notificationSubmit", "{}") { LogUtils.e("点击提交成功") }
        }
    }

    /**
     * Tells the base activity this screen may rotate to landscape.
     */
    override fun setSupportHorizontalScreen(): Boolean {
        return true //支持横屏
    }

    /**
     * Glide target for saveImageToGallery; it only hides the loading dialog on success and also
     * shows a failure toast when loading fails.
     */
    private inner class FileDownloadTarget internal constructor(private val activity: WriteNoteActivity) :
        SimpleTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            activity.hideLoadingDialog()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            activity.hideLoadingDialog()
            ToastUtils.showShort(activity.getString(R.string.pic_save_to_gallary_failed))
        }
    }

    /**
     * Asks for permissions, then shows the loading dialog and has Glide load url into
     * FileDownloadTarget; an empty url or a denial does nothing.
     */
    private fun saveImageToGallery(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val requester = PermissionRequester(this)
        requester.setCallback(object : PermissionRequester.PermissionCallback {
            override fun onAllPermissionRequestSuccess() {
                showLoadingDialog()
                Glide.with(baseContext)
                    .load(url)
                    .into(FileDownloadTarget(this@WriteNoteActivity))
            }

            override fun onAtLeastPermissionRequestFailed() {
                // Permission denied
            }
        })
        requester.requestPermissions()
    }

    /**
     * Handles the page's "submitData" call: the JSON carries the note's HTML under "data" and its
     * title under "title". Create or edit results arrive through the observers in
     * addCommonObservers.
     */
    private fun registerJsHandlers() {
        mBinding.webView.registerHandler("submitData", { data, _ ->
                LogUtils.e("前端回传html页面的数据" + data)
                var htmlData = ""
                var cardTitle = ""
                try {
                    // optString returns an empty string for missing keys, so {"data":"<p>x</p>"}
                    // gives an empty title, and malformed JSON leaves both fields empty but still
                    // submits.
                    val json = JSONObject(data)
                    htmlData = json.optString("data")
                    cardTitle = json.optString("title")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // An empty noteId creates a note under courseId; otherwise the existing note is
                // edited.
                if (noteId.isNullOrEmpty()) {
                    mVM.createNote(htmlData, courseId, cardTitle)
                } else {
                    mVM.editNote(htmlData, noteId, cardTitle)
                }

            })
    }

    /**
     * The TYPE values are the same strings used as type tags in the provideFile payloads.
     */
    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"
        const val TYPE_DOCUMENT = "document"

        // 最多选择图片与视频的数量
        const val MAX_NUM_PIC = 9
        /**
         * Checked only in handlePictureResult and shown in its toast; the gallery itself allows
         * one video.
         */
        const val MAX_NUM_VIDEO = 5
    }
}
