/*
 * Builds the chat input bar for one conversation. It covers text entry with emoji, hold-to-talk
 * voice recording, album picking and camera capture, and each path ends by handing a RongIM
 * message to container.proxy for sending. The constructor wires the views, the edit text,
 * keyboard-height tracking and the record touch listener. The emoji and voice panels share the
 * bottom area, and both are sized to the last keyboard height stored in SPUtils under
 * "KeyBordHeight". The host activity must forward onActivityResult, onPause and onDestroy so that
 * picked media, camera photos, drafts and recordings are handled. Show and hide work is often
 * posted with delays on uiHandler.
 */
package com.lorlara.module_message.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.audio.AudioPlayer;
import com.lorlara.module_message.audio.AudioRecorder;
import com.lorlara.module_message.session.emoji.EmoticonPickerView;
import com.lorlara.module_message.session.emoji.IEmoticonSelectedListener;
import com.lorlara.module_message.session.emoji.MoonUtil;
import com.lorlara.module_message.session.module.Container;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class InputPanel implements IEmoticonSelectedListener {

    /**
     * Request code passed to the camera intent; onActivityResult matches it to compress and send
     * the captured photo.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * Delay in milliseconds that hideAllView uses when hideImmediately is true.
     */
    private static final int SHOW_LAYOUT_DELAY = 250;
    protected Container container;
    protected View view;
    protected EditText messageEditText;
    protected EmoticonPickerView emoticonPickerView;

    private boolean isEmoticonPickerViewInit = false;
    /**
     * Starts true, so the first showInputMethod does not move the cursor; hideInputMethod clears
     * it so the next show puts the cursor at the end of the text.
     */
    private boolean isKeyboardShowed = true;

    private LinearLayout lnEmoji;

    private LinearLayout lnVoice;
    private LinearLayout lnAlbum;
    private LinearLayout lnCamera;

    private LinearLayout voiceView;
    private FrameLayout flRecording;
    private ImageView ivRecording;
    private TextView tvRecordTip;
    private boolean isCancelRecording = false;

    /**
     * Fixed camera output name inside StoragePaths.cacheImageDir, so each capture overwrites the
     * previous one.
     */
    private String mFileName = "temp.jpg";
    /**
     * Recording limit in seconds; onUpdate stops and sends the recording once the reported
     * duration reaches it.
     */
    private int RECORD_MAX_SECOND = 60;

    /**
     * Upper bound on StringByteUtils.getWeightedLength of the input, enforced in afterTextChanged.
     */
    private int maxInputTextLength = 5000;

    private Runnable hideAllViewRunnable;

    protected Handler uiHandler;

    public InputPanel(Container container, View view) {
        this(container, view, true);
    }

    public InputPanel(Container container, View view, boolean top) {
        this.container = container;
        this.view = view;
        this.uiHandler = new Handler();
        // The handler must exist before init, because initKeyBord may post a delayed keyboard
        // show.
        init();
    }

    private void init() {
        initViews();
        initEditText();
        initKeyBord();
        initRecordButtonListener();
    }

    private int mKeyBordHeight;
    private KeyboardChangeListener mKeyboardChangeListener;
    private boolean isSetBottomViewHeight = false;

    private void initKeyBord() {
        mKeyBordHeight = SPUtils.getInstance().getInt("KeyBordHeight", 0);
        // Effectively a positive stored height: the panels are sized at once, and later
        // measurements are still saved but do not resize them again in this session.
        if (mKeyBordHeight != 0 && mKeyBordHeight >= 0) {
            isSetBottomViewHeight = true;
            setBottomViewHeight();
        } else {
            // With no stored height, the keyboard is opened after 500 ms so the listener below can
            // measure it and size the panels.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageEditText.setFocusable(true);
                    messageEditText.setFocusableInTouchMode(true);
                    showInputMethod(messageEditText);
                }
            }, 500);
        }

        mKeyboardChangeListener = new KeyboardChangeListener(container.activity);
        KeyboardChangeListener.setListener(container.activity, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Heights of 100 or less are ignored; larger ones are persisted and size the
                // panels only if they have not been sized yet.
                if (height > 100) {
                    mKeyBordHeight = height;
                    SPUtils.getInstance().put("KeyBordHeight", mKeyBordHeight);
                    if (!isSetBottomViewHeight) {
                        setBottomViewHeight();
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    private void initRecordButtonListener() {
        // Returning true from every event keeps this view as the gesture target, so it receives
        // the MOVE, UP and CANCEL events that end the recording.
        voiceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A press starts the recorder, tints the button and overlays the mask view on the
                // decor view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                    startRecord();
                    onStartRecordViewStatus();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // A true result marks the gesture as cancelling: onUpdate then shows the
                    // release-to-cancel text, and the button is tinted red, otherwise blue.
                    if (isTouchPointInMaskView(event.getX(), event.getY())) {
                        isCancelRecording = true;
                        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.red_ffff445b)));

                    } else {
                        isCancelRecording = false;
                        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.blue_FF488bf4)));

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivRecording.setSelected(false);
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_speak));
                    // The same test decides the ending: a true result discards the recording,
                    // while stopRecording lets onStop send it if it is long enough.
                    if (isTouchPointInMaskView(event.getX(), event.getY())) {
                        AudioRecorder.getInstance().cancelRecording();
                    } else {
                        AudioRecorder.getInstance().stopRecording();
                    }
                    onEndRecordViewStatus();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivRecording.setSelected(false);
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_speak));
                    AudioRecorder.getInstance().cancelRecording();
                    onEndRecordViewStatus();
                }
                return true;
            }
        });
    }

    private View mRecordMaskView;

    private void onEndRecordViewStatus() {
        // Restores the idle tint and removes the mask that onStartRecordViewStatus added.
        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.black_ff1e1e24)));
        hideMaskView();
    }

    // Returns true when the point lies outside the mask bounds (or there is no mask)
    private boolean isTouchPointInMaskView(float x, float y) {
        if (mRecordMaskView == null) {
            return true;
        }
        int location[] = new int[2];
        mRecordMaskView.getLocationOnScreen(location);

        int smx = location[0];
        int smy = location[1];

        int emx = smx + mRecordMaskView.getMeasuredWidth();
        int emy = smy + mRecordMaskView.getMeasuredHeight();

        boolean isInTouch = (y >= smy && y <= emy && x >= smx && x <= emx);
        return !isInTouch;
    }

    /**
     * Only detaches the mask; the same view object is kept and re-added on the next press.
     */
    private void hideMaskView() {
        if (mRecordMaskView != null) {
            ((ViewGroup) container.activity.getWindow().getDecorView()).removeView(mRecordMaskView);
        }
    }

    private void addRecordMaskView() {
        // The mask is built once, so its height comes from the voice panel's measured height at
        // the first press.
        if (mRecordMaskView == null) {
            mRecordMaskView = new FrameLayout(container.activity);
            // The mask fills the height given by ScreenUtils.getScreenHeight() minus the voice panel, leaving the record
            // area uncovered so the finger can move onto the mask to cancel.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - voiceView.getMeasuredHeight());
            mRecordMaskView.setLayoutParams(layoutParams);
            mRecordMaskView.setBackgroundColor(container.activity.getResources().getColor(R.color.black_33000000));
        }
        ((ViewGroup) container.activity.getWindow().getDecorView()).addView(mRecordMaskView);
    }

    private void onStartRecordViewStatus() {
        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.blue_FF4787FF)));
        addRecordMaskView();
    }

    private void initViews() {
        lnEmoji = view.findViewById(R.id.ln_emoji);
        lnVoice = view.findViewById(R.id.ln_voice);
        lnAlbum = view.findViewById(R.id.ln_album);
        lnCamera = view.findViewById(R.id.ln_camera);

        messageEditText = view.findViewById(R.id.et_input_text);
        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);

        // The voice panel, whose height setBottomViewHeight sets to the keyboard height.
        voiceView = view.findViewById(R.id.ln_voice_layout);
        flRecording = view.findViewById(R.id.fl_recording);
        ivRecording = view.findViewById(R.id.iv_recording);
        tvRecordTip = view.findViewById(R.id.tv_record_tip);

        lnEmoji.setOnClickListener(clickListener);
        lnVoice.setOnClickListener(clickListener);
        lnAlbum.setOnClickListener(clickListener);
        lnCamera.setOnClickListener(clickListener);
    }

    private void initEditText() {
        // Together with the six-line maximum, long text wraps and the box grows up to six lines,
        // then scrolls.
        messageEditText.setHorizontallyScrolling(false);
        messageEditText.setMaxLines(6);

        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action sends the text through the same path as the emoji picker's
                // send button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onTextMessageSend();
                    return true;
                } else {
                    return false;
                }
            }
        });
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box toggles the keyboard, then after SHOW_LAYOUT_DELAY hides the
                // emoji and voice panels and shows the keyboard. Returning false lets the EditText
                // still handle the touch, for example to place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    hideAllView(true, true);
                }
                return false;
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The range of the latest change is kept so afterTextChanged converts only the
                // newly typed part.
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emoticon codes inside the changed range are turned into their display form
                // before the length check runs.
                MoonUtil.replaceEmoticons(container.activity, s, start, count);

                int editEnd = messageEditText.getSelectionEnd();

                // The watcher is detached while it deletes text, so its own edits do not call it
                // again.
                messageEditText.removeTextChangedListener(this);

                // Characters just before the cursor are removed one at a time until the weighted
                // length is at most 5000 or the cursor reaches 0. For example, pasting text that
                // pushes the length to 5003 deletes characters from the cursor backwards until the
                // limit holds, and the cursor is then placed at the new end of the removed span.
                while (StringByteUtils.getWeightedLength(s.toString()) > maxInputTextLength
                        && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });

        // The saved draft is loaded asynchronously and fills the box when it arrives; errors leave
        // the box as it is.
        RongIMClient.getInstance().getTextMessageDraft(container.conversationType, container.targetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                messageEditText.setText(draft);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Only referenced by hideEmojiLayout, which removes any pending post of it.
     */
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    private Runnable hideAllInputLayoutRunnable;

    /**
     * Hides the keyboard and both panels together. When immediately is true, it waits for
     * ViewConfiguration's double-tap timeout; when false, it posts with zero delay. The same
     * runnable instance is reused across calls.
     */
    private void hideAllInputLayout(boolean immediately) {
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();
                    hideEmojiLayout();
                    hideVoiceLayout();
                }
            };
        }

        long delay = immediately ? ViewConfiguration.getDoubleTapTimeout() : 0;
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id among the four bottom buttons.
            if (v.getId() == lnEmoji.getId()) {
                toggleEmojiLayout();
            } else if (v.getId() == lnVoice.getId()) {
                toggleVoiceLayout();
            } else if (v.getId() == lnAlbum.getId()) {
                openAlbum();
            } else if (v.getId() == lnCamera.getId()) {
                openCamera();
            }
        }
    };

    private void openAlbum() {
        // Picker setup runs only after storage permission is granted; on denial nothing happens.
        PermissionRequester permissionRequester = new PermissionRequester(container.activity);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Opens a multi-select image gallery with up to nine items and picker-side
                // compression of files above the minimum compress size of 500, saved into the
                // cache directory. The result returns to the host activity with
                // PictureConfig.CHOOSE_REQUEST, which must reach onActivityResult here.
                PictureSelector.create(container.activity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9)
                        .maxVideoSelectNum(1)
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

    private void openCamera() {
        PermissionRequester permissionRequester = new PermissionRequester(container.activity);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // If the cache directory cannot be created, no camera intent is started.
                if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
                    File mPhotoFile = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + mFileName);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File cacheImagePhotoFile = new File(StoragePaths.cacheImageDir, mFileName);
                        uri = FileProvider.getUriForFile(container.activity, FileProviderConfig.AUTHORITY, cacheImagePhotoFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(mPhotoFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The camera writes straight to cacheImageDir/temp.jpg, and onActivityResult
                    // reads that same path.
                    container.activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }

    private void toggleVoiceLayout() {
        if (voiceView.getVisibility() == View.GONE) {
            showVoiceLayout();
        } else {
            hideVoiceLayout();
        }
    }

    /**
     * The panel opens only after record-audio permission is granted. It first hides the keyboard
     * and emoji panel so that only one bottom view shows, then tells the proxy the panel expanded.
     */
    private void showVoiceLayout() {
        PermissionRequester permissionRequester = new PermissionRequester(container.activity);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                hideInputMethod();
                hideEmojiLayout();

                lnVoice.setSelected(true);
                voiceView.setVisibility(View.VISIBLE);
                container.proxy.onInputPanelExpand();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestRecordAudio();
    }

    private void hideVoiceLayout() {
        lnVoice.setSelected(false);
        voiceView.setVisibility(View.GONE);
    }

    private void toggleEmojiLayout() {
        // A missing picker is treated as hidden, which leads to showEmojiLayout.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    private void showEmojiLayout() {
        hideInputMethod();
        hideVoiceLayout();

        // Focus stays in the box so emoji from the picker are inserted at the cursor.
        messageEditText.requestFocus();
        // The first show registers this panel as the picker's listener through show(this); later
        // shows only change visibility.
        if (!isEmoticonPickerViewInit) {
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(this);
            isEmoticonPickerViewInit = true;
        } else {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
        lnEmoji.setSelected(true);

        container.proxy.onInputPanelExpand();
    }

    private void hideEmojiLayout() {
        lnEmoji.setSelected(false);
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * The runnable is built on the first call only, so it keeps the isShowInputMethod value from
     * that call. A true hideImmediately waits SHOW_LAYOUT_DELAY (250 ms), and false posts with
     * zero delay.
     */
    private void hideAllView(boolean hideImmediately, boolean isShowInputMethod) {
        if (hideAllViewRunnable == null) {
            hideAllViewRunnable = new Runnable() {
                @Override
                public void run() {
                    hideEmojiLayout();
                    hideVoiceLayout();

                    if (isShowInputMethod) {
                        showInputMethod(messageEditText);
                    }
                }
            };
        }

        long delay = hideImmediately ? SHOW_LAYOUT_DELAY : 0;
        uiHandler.postDelayed(hideAllViewRunnable, delay);
    }

    private void hideInputMethod() {
        // With SOFT_INPUT_ADJUST_NOTHING the window is not resized as the keyboard closes, while a
        // bottom panel takes its place.
        updateSoftInputMethod(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    private void showInputMethod(EditText editText) {
        // Switches back to SOFT_INPUT_ADJUST_RESIZE so the layout shrinks above the keyboard, and
        // keeps the hidden-state flag in the same mode value.
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The cursor jumps to the end only after hideInputMethod has run, so it is not moved on
        // repeated shows.
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }

        messageEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        container.proxy.onInputPanelExpand();
    }

    public void updateSoftInputMethod(int softInputMode) {
        android.view.WindowManager.LayoutParams params = container.activity.getWindow().getAttributes();
        // Window attributes are written only when the mode actually changes.
        if (params.softInputMode != softInputMode) {
            params.softInputMode = softInputMode;
            container.activity.getWindow().setAttributes(params);
        }
    }

    private void setBottomViewHeight() {
        // The cast requires voiceView's parent to be a LinearLayout, or a ClassCastException is
        // thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Both panels get the keyboard height, so switching between keyboard and panel keeps the
        // input bar at the same position.
        lp.height = mKeyBordHeight;
        voiceView.setLayoutParams(lp);

        android.view.ViewGroup.LayoutParams layoutParams = emoticonPickerView.getLayoutParams();
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mKeyBordHeight;
        emoticonPickerView.setLayoutParams(layoutParams);
        isSetBottomViewHeight = true;
    }

    public void onDestroy() {
        // Stops the shared player and recorder singletons so nothing keeps playing or recording
        // after the screen is destroyed.
        AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().stopRecording();
    }

    public void onPause() {
        // Only non-empty text is saved; empty text leaves any stored draft untouched, which is
        // cleared by restoreText after a successful send.
        if (messageEditText != null && !TextUtils.isEmpty(messageEditText.getText())) {
            String draft = messageEditText.getText().toString();
            RongIMClient.getInstance().saveTextMessageDraft(container.conversationType, container.targetId, draft, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(intent);
            // The first item's file extension decides the type for the whole list: image lists go
            // to onImageMessageSend, anything else to onVideoMessageSend. This assumes the picker
            // returns at least one item.
            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(mediaList.get(0).getRealPath())))) {
                onImageMessageSend(mediaList);
            } else {
                onVideoMessageSend(mediaList);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {

            try {
                // Reads the fixed temp.jpg written by the camera intent; any failure is only
                // printed.
                File file = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + mFileName);
                compress(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void compress(File file) {
        final Luban.Builder builder = Luban.with(container.activity);
        // Luban skips compressing files at or below 500 and, through the filter, empty paths and
        // GIFs. The result, compressed or not, is sent in onSuccess, and launch runs
        // asynchronously.
        builder.load(file)
                .ignoreBy(500)
                .setTargetDir(StoragePaths.cacheImageDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        onImageMessageSend(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure sends nothing and only shows a short toast.
                        ToastUtils.showShort("压缩图片失败");
                    }
                });
        builder.launch();
    }

    private void onVideoMessageSend(List<LocalMedia> mediaList) {
        // Only the first picked item is sent as video.
        String mediaPath = mediaList.get(0).getRealPath();
        double currentSize = MediaUtils2.getSizeInUnit(mediaPath, 3);
        // Sizes above 300, as returned by getSizeInUnit with unit 3, are rejected with a toast and
        // no message is built.
        if (currentSize > 300) {
            ToastUtils.showShort(container.activity.getString(R.string.im_max_video_size));
            return;
        }
        VideoMessage videoMessage = VideoMessage.obtain(new File(mediaPath));
        final Message message = Message.obtain(container.targetId, container.conversationType, videoMessage);
        message.setSentStatus(Message.SentStatus.SENDING);

        // The panel is reported as expanded only when the proxy accepts the message.
        if (container.proxy.sendVideoMessage(message)) {
            container.proxy.onInputPanelExpand();
        }
    }

    private void onImageMessageSend(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }
        // Images are sent one after another, 600 ms apart
        for (int i = 0; i < mediaList.size(); i++) {
            // A per-iteration copy of i is needed because the runnable runs later and can only
            // capture an effectively final local. For example, three images are sent at 0, 600 and
            // 1200 ms.
            int index = i;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    // The picker's compressed file is preferred; the original path is used when no
                    // compressed path was produced.
                    if (!TextUtils.isEmpty(mediaList.get(index).getCompressPath())) {
                        file = new File(mediaList.get(index).getCompressPath());
                    } else {
                        file = new File(mediaList.get(index).getRealPath());
                    }
                    // The same file serves as both the thumbnail Uri and the local Uri.
                    ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file), true);
                    container.proxy.sendImageMessage(imageMessage);
                }
            }, 600 * i);
        }
    }

    private void onImageMessageSend(File file) {
        // A null file from the compressor is ignored.
        if(file == null) return;
        ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file), true);
        container.proxy.sendImageMessage(imageMessage);
    }

    private void startRecord() {
        AudioRecorder.getInstance().startRecording(new AudioRecorder.RecordListener() {
            @Override
            public void onUpdate(double db, int duration, String path) {
                // On reaching 60 s the recording is stopped and sent here with duration 60; onStop
                // skips durations of 60 or more so that such a recording is not sent a second
                // time.
                if (duration >= RECORD_MAX_SECOND) {
                    AudioRecorder.getInstance().stopRecording();
                    ivRecording.setSelected(false);
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_speak));
                    onVoiceMessageSend(path, RECORD_MAX_SECOND);
                    return;
                }
                if (isCancelRecording) {
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_up_cancel));
                } else {
                    // Shows elapsed seconds as two digits, for example 7 becomes "00:07" and 42
                    // becomes "00:42".
                    tvRecordTip.setText("00:" + (duration < 10 ? ("0" + duration) : duration));
                }
            }

            @Override
            public void onStop(String path, int duration) {
                // Recordings shorter than 2 seconds are not sent and show an error toast.
                if (duration < 2) {
                    ToastUtils.showShort(container.activity.getString(R.string.rongcloud_record_error));
                    return;
                }
                if (duration >= RECORD_MAX_SECOND) {
                    return;
                }
                onVoiceMessageSend(path, duration);
            }
        });
    }

    private void onVoiceMessageSend(String filePath, int duration) {
        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(new File(filePath)), duration);
        Message message = Message.obtain(container.targetId, container.conversationType, voiceMessage);

        // sendMessage's boolean gates the expand notification, the same as for video and text.
        if (container.proxy.sendMessage(message)) {
            container.proxy.onInputPanelExpand();
        }
    }

    private void onTextMessageSend() {
        // Whitespace-only input is not sent, but accepted text is sent untrimmed.
        if (TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
            return;
        }
        TextMessage textMessage = TextMessage.obtain(messageEditText.getText().toString());
        // Text goes out with the conversation type of the container.
        Message message = Message.obtain(container.targetId, container.conversationType, textMessage);

        message.setSentStatus(Message.SentStatus.SENDING);
        // The text and its stored draft are cleared only when the proxy accepts the message, so a
        // refused send keeps what was typed.
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
            container.proxy.onInputPanelExpand();
        }
    }

    private void restoreText(boolean clearText) {
        // With false nothing is changed.
        if (clearText) {
            messageEditText.setText("");
            RongIMClient.getInstance().clearTextMessageDraft(container.conversationType, container.targetId, null);
        }
    }

    /**
     * x1 and y1 hold the touch-down point of the record gesture.
     */
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

    public boolean collapse(boolean immediately) {
        // Reports whether the emoji or voice panel was open before the hide is scheduled. A case
        // where only the keyboard is open returns false, but the keyboard is still hidden.
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE)
                || (voiceView != null && voiceView.getVisibility() == View.VISIBLE);

        hideAllInputLayout(immediately);

        return respond;
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();

        // The picker's delete key is turned into a DEL key-down event, so it removes text the same
        // way a backspace would.
        boolean isDelEmoji = key.equals("/DEL");
        if(isDelEmoji) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            messageEditText.dispatchKeyEvent(event);
        }else{
            // Otherwise the selection is replaced with the emoji key text, and afterTextChanged
            // then converts that text into its emoticon form.
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    @Override
    public void onSendEmojiClick() {
        // The picker's send button follows the same rules as the IME send action, including the
        // skip for empty input.
        onTextMessageSend();
    }
}
