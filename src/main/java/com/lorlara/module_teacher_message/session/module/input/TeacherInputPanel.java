/*
 * Drives a chat input panel for one conversation. It covers text entry with emoji, a hold-to-talk
 * voice panel, album picking and camera capture, and turns each into a RongIM message handed to
 * container.proxy. Construction looks up the views, then wires the text field, keyboard-height
 * tracking and the record touch listener, in that order. The emoji picker and the voice panel
 * share the space below the text field: showing either one hides the other and the soft keyboard,
 * and both are sized to the last keyboard height stored in SPUtils. The host must forward
 * onActivityResult, onPause and onDestroy so that picked media, drafts and the recorder are
 * handled.
 */
package com.lorlara.module_teacher_message.session.module.input;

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
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.audio.ChatSessionHolder;
import com.lorlara.module_teacher_message.audio.VoiceRecorder;
import com.lorlara.module_message.session.emoji.EmoticonPickerView;
import com.lorlara.module_message.session.emoji.IEmoticonSelectedListener;
import com.lorlara.module_message.session.emoji.MoonUtil;
import com.lorlara.module_teacher_message.session.module.Container;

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

/**
 * Receives picks from the emoticon picker once showEmojiLayout registers this instance through
 * emoticonPickerView.show(this).
 */
public class TeacherInputPanel implements IEmoticonSelectedListener {
    /**
     * Request code for the camera intent started in openCamera; onActivityResult matches it to
     * compress the captured file.
     */
    public static final int CAMERA_REQUEST_CODE = 0;

    /**
     * Delay in milliseconds used by hideAllView when its delay flag is true, so the panels close
     * 250 ms after the text field is touched.
     */
    private static final int SHOW_LAYOUT_DELAY = 250;
    protected Handler uiHandler;

    /**
     * Voice length limit in seconds. When onUpdate reaches it, the recording is stopped and sent
     * there, and onStop skips its own send.
     */
    private int RECORD_MAX_SECOND = 60;

    /**
     * Limit on the length measured by StringByteUtils.getWeightedLength rather than the char
     * count; afterTextChanged trims the text down to it.
     */
    private int maxInputTextLength = 5000;

    // modules
    protected Container container;
    protected View view;

    // data
    private boolean isEmoticonPickerViewInit = false;

    /**
     * Set true by initKeyBord and showInputMethod and false by hideInputMethod. Only when it is
     * false does showInputMethod move the caret to the end.
     */
    private boolean isKeyboardShowed;

    /**
     * Set on each ACTION_MOVE of the record gesture; while it is true, onUpdate shows the
     * release-to-cancel tip instead of the timer.
     */
    private boolean isCancelRecording = false;

    /**
     * Last keyboard height above 100 px, persisted under "KeyBordHeight"; 0 means no height has
     * been stored yet.
     */
    private int mKeyBordHeight;

    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Becomes true once both panels have been sized; after that keyBoardShow only stores new
     * heights and does not resize.
     */
    private boolean isSetBottomViewHeight = false;

    /**
     * Both runnables are created lazily on first use and the same instance is reposted on each
     * later call.
     */
    private Runnable hideAllInputLayoutRunnable, hideAllViewRunnable;

    /**
     * Fixed name of the camera output file in StoragePaths.cacheImageDir; each capture overwrites
     * the previous one, and onActivityResult reads it back from the same path.
     */
    private String mFileName = "temp.jpg";

    /**
     * x1 and y1 hold the ACTION_DOWN position on the voice panel.
     */
    float x1 = 0.0F;
    float x2 = 0.0F;
    float y1 = 0.0F;
    float y2 = 0.0F;

    // view
    protected EmoticonPickerView emoticonPickerView;

    private TextView tvSend;

    private LinearLayout lnEmoji;
    private LinearLayout lnVoice;
    private LinearLayout lnAlbum;
    private LinearLayout lnCamera;

    protected EditText messageEditText;

    private LinearLayout voiceView;
    private FrameLayout flRecording;
    private ImageView ivRecording;
    private TextView tvRecordTip;
    /**
     * Dimming overlay created by addRecordMaskView. Its on-screen rectangle is also the reference
     * for cancel detection; while it is null, isTouchPointInMaskView reports true.
     */
    private View mRecordMaskView;

    /**
     * Delegates to the three-argument constructor with true.
     */
    public TeacherInputPanel(Container container, View view) {
        this(container, view, true);
    }

    /**
     * new Handler() binds to the constructing thread's looper, and the posted runnables touch
     * views, so construct this on the main thread. init() runs last because it needs both
     * container and view.
     */
    public TeacherInputPanel(Container container, View view, boolean isPrivateContainer) {
        this.container = container;
        this.view = view;
        uiHandler = new Handler();
        init();
    }

    /**
     * The mask is built once and then reused. Its height is ScreenUtils.getScreenHeight() minus the voice panel's
     * measured height, so the panel itself stays uncovered. It is added to the decor view on each
     * press and removed in hideMaskView; the two calls must stay paired or the view would be added
     * twice.
     */
    private void addRecordMaskView() {
        if (mRecordMaskView == null) {
            mRecordMaskView = new FrameLayout(container.activity);
            mRecordMaskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - voiceView.getMeasuredHeight()));
            mRecordMaskView.setBackgroundColor(container.activity.getResources().getColor(R.color.black_33000000));
        }

        ((ViewGroup) container.activity.getWindow().getDecorView()).addView(mRecordMaskView);
    }


    /**
     * Returns whether the emoji or voice panel was visible before hiding; the soft keyboard alone
     * does not count. The hiding is posted, so visibility is unchanged when this returns.
     */
    public boolean collapse(boolean immediately) {
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE)
                || (voiceView != null && voiceView.getVisibility() == View.VISIBLE);

        hideAllInputLayout(immediately);

        return respond;
    }

    /**
     * Saves a draft only when the field has text; a saved draft is removed only by restoreText
     * after a successful send.
     */
    public void onPause() {
        if (messageEditText != null && !TextUtils.isEmpty(messageEditText.getText())) {
            String draft = messageEditText.getText().toString();
            RongIMClient.getInstance().saveTextMessageDraft(container.conversationType, container.targetId, draft, null);
        }
    }

    /**
     * The "/DEL" key imitates backspace by dispatching a KEYCODE_DEL down event. Any other key
     * replaces the current selection, and afterTextChanged then converts the inserted range into
     * an emoticon through MoonUtil.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // A selection start below 0 is clamped to 0, so the key is inserted at the front of
            // the text.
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
        onTextMessageSend();
    }

    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posts a runnable that hides both panels and, if asked, shows the keyboard. For example,
     * delay true posts it with 250 ms and delay false with 0.
     */
    private void hideAllView(boolean delay, final boolean needShowSoftInput) {
        if (hideAllViewRunnable == null) {
            hideAllViewRunnable = new Runnable() {
                @Override
                public void run() {
                    hideEmojiLayout();
                    hideVoiceLayout();
                    if (needShowSoftInput) {
                        showInputMethod(messageEditText);
                    }
                }
            };
        }
        long delays = (delay ? SHOW_LAYOUT_DELAY : 0);
        uiHandler.postDelayed(hideAllViewRunnable, delays);
    }

    /**
     * Hides the keyboard and the voice panel first, then requests focus so emoji are inserted at
     * the caret. Only the first call registers the listener through show(this); later calls just
     * make the picker visible.
     */
    private void showEmojiLayout() {
        hideInputMethod();
        hideVoiceLayout();
        messageEditText.requestFocus();

        if (!isEmoticonPickerViewInit) {
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(TeacherInputPanel.this);
            isEmoticonPickerViewInit = true;
        } else {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
        lnEmoji.setSelected(true);

        container.proxy.onInputPanelExpand();
    }

    /**
     * Clears the button state and any pending showEmojiRunnable before hiding the picker; a null
     * picker is tolerated.
     */
    private void hideEmojiLayout() {
        lnEmoji.setSelected(false);

        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the window to ADJUST_RESIZE so the layout shrinks above the keyboard, the opposite
     * of hideInputMethod's ADJUST_NOTHING.
     */
    private void showInputMethod(EditText editTextMessage) {
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (!isKeyboardShowed) {
            final int len = editTextMessage.getText().length();
            // The caret moves to the end only on the change from hidden to shown, so a caret
            // placed while typing is kept.
            editTextMessage.setSelection(len);
            isKeyboardShowed = true;
        }

        messageEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);

        container.proxy.onInputPanelExpand();
    }

    /**
     * ADJUST_NOTHING keeps the layout from shifting while a panel of keyboard height takes the
     * keyboard's place. Focus is cleared so the field stops claiming input.
     */
    private void hideInputMethod() {
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        isKeyboardShowed = false;
        InputMethodManager inputManager = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    /**
     * ******************************* view click listener  **********************************
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == lnEmoji.getId()) {
                toggleEmojiLayout();
            } else if (view.getId() == lnVoice.getId()) {
                toggleVoiceLayout();
            } else if (view.getId() == lnAlbum.getId()) {
                openAlbum();
            } else if (view.getId() == lnCamera.getId()) {
                openCamera();
            }
        }
    };

    /**
     * A new PermissionRequester is built on each call, and the gallery opens only after every
     * storage permission is granted; a denial does nothing. The picker allows up to 9 images or 1
     * video and writes compressed images to cacheImageDir. Its result arrives under
     * PictureConfig.CHOOSE_REQUEST through the host's forwarded onActivityResult.
     */
    private void openAlbum() {
        PermissionRequester mPermissionRequester = new PermissionRequester(container.activity);
        mPermissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The directory must exist before the picker saves compressed copies into it.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(container.activity)
                        .openGallery(PictureMimeType.ofAll())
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
        mPermissionRequester.requestStoragePermissions();

    }

    /**
     * A null picker or one that is GONE counts as hidden; INVISIBLE counts as shown.
     */
    private void toggleEmojiLayout() {
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            hideEmojiLayout();
        }
    }

    /**
     * After camera permission, points EXTRA_OUTPUT at cacheImageDir/temp.jpg. If the directory
     * cannot be created, no intent is started.
     */
    private void openCamera() {
        PermissionRequester mPermissionRequester = new PermissionRequester(container.activity);
        mPermissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
                    File file = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + mFileName);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file2 = new File(StoragePaths.cacheImageDir, mFileName);
                        uri = FileProvider.getUriForFile(container.activity, FileProviderConfig.AUTHORITY, file2);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    container.activity.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        mPermissionRequester.requestCameraPermissions();
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE panel is hidden again rather than shown.
     */
    private void toggleVoiceLayout() {
        if (voiceView.getVisibility() == View.GONE) {
            showVoiceLayout();
        } else {
            hideVoiceLayout();
        }
    }

    /**
     * The panel appears only after record-audio permission is granted; the keyboard and emoji
     * picker are hidden first so only one panel occupies the bottom area.
     */
    private void showVoiceLayout() {
        PermissionRequester mPermissionRequester = new PermissionRequester(container.activity);
        mPermissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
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
        mPermissionRequester.requestRecordAudio();
    }

    /**
     * Only hides the panel; a recording in progress is not touched here.
     */
    private void hideVoiceLayout() {
        lnVoice.setSelected(false);
        voiceView.setVisibility(View.GONE);
    }

    /**
     * ******************************* sending message  **********************************
     */
    private void onTextMessageSend() {
        if (TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
            return;
        }
        TextMessage textMessage = TextMessage.obtain(messageEditText.getText().toString());
        // Text, voice and video all use container.conversationType.
        Message mMessage = Message.obtain(container.targetId, container.conversationType,
                textMessage);
        mMessage.setSentStatus(Message.SentStatus.SENDING);
        if (container.proxy.sendMessage(mMessage)) {
            restoreText(true);
            container.proxy.onInputPanelExpand();
        }
    }

    /**
     * Wraps the recording file's URI and its length in seconds; the panel callback fires only when
     * the proxy accepts the message.
     */
    private void onVoiceMessageSend(String filePath, int duration) {
        VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(new File(filePath)), duration);
        Message message = Message.obtain(container.targetId, container.conversationType, voice);
        if (container.proxy.sendMessage(message)) {
            container.proxy.onInputPanelExpand();
        }
    }

    /**
     * Used for the compressed camera photo; the same file URI is passed as both URIs with the flag
     * true.
     */
    private void onImageMessageSend(File file) {
        if (file == null) {
            return;
        }
        ImageMessage mImageMessage = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file), true);

        container.proxy.sendImageMessage(mImageMessage);
    }

    /**
     * Sends one image per posted runnable, 600 ms apart; with 3 images they run at 0, 600 and 1200
     * ms. The list is read when each runnable runs, so it must not change before then.
     */
    private void onImageMessageSend(List<LocalMedia> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        // send the selected images one after another, 600 ms apart
        for (int i = 0; i < mList.size(); i++) {
            // The loop variable is copied into an effectively final local so the anonymous
            // Runnable can capture it.
            int index = i;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    File file;
                    // The compressed copy is preferred; the real path is used when the picker left
                    // no compress path.
                    if (!TextUtils.isEmpty(mList.get(index).getCompressPath())) {
                        file = new File(mList.get(index).getCompressPath());
                    } else {
                        file = new File(mList.get(index).getRealPath());
                    }
                    ImageMessage mImageMessage = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(file), true);
                    container.proxy.sendImageMessage(mImageMessage);
                }
            }, i * 600);
        }
    }

    /**
     * Only the first item is used, since the picker allows at most one video. The file is rejected
     * with a toast when MediaUtils2.getSizeInUnit with unit argument 3 returns more than 300.
     */
    private void onVideoMessageSend(List<LocalMedia> mList) {
        String videoPath = mList.get(0).getRealPath();
        if (MediaUtils2.getSizeInUnit(videoPath, 3) > 300) {
            ToastUtils.showShort(container.activity.getString(R.string.im_max_video_size));
            return;
        }
        VideoMessage videoMessage = VideoMessage.obtain(new File(videoPath));
        Message mMessage = Message.obtain(container.targetId, container.conversationType, videoMessage);
        mMessage.setSentStatus(Message.SentStatus.SENDING);
        if (container.proxy.sendVideoMessage(mMessage)) {
            container.proxy.onInputPanelExpand();
        }
    }

    /**
     * With clear false nothing happens. Clearing the field runs the TextWatcher with empty text,
     * and the stored RongIM draft is removed too.
     */
    private void restoreText(boolean clear) {
        if (clear) {
            messageEditText.setText("");
            RongIMClient.getInstance().clearTextMessageDraft(container.conversationType, container.targetId, null);
        }
    }

    /**
     * ******************************* initial method  **********************************
     */
    private void init() {
        initViews();
        initEditText();
        initKeyBord();
        initRecordButtonListener();
    }

    private void initEditText() {
        // editTextMessage
        messageEditText.setHorizontallyScrolling(false);
        // The field grows to 6 lines and then scrolls.
        messageEditText.setMaxLines(6);
        // The IME send action sends the text, and returning true consumes the action.
        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onTextMessageSend();
                    return true;
                }
                return false;
            }
        });

        // On press the keyboard is toggled and hideAllView(true, true) closes the panels after 250
        // ms and shows the keyboard. Returning false lets the EditText still place the caret and
        // take focus.
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    hideAllView(true, true);
                }
                return false;
            }
        });

        // onTextChanged stores the start and length of the inserted range so afterTextChanged
        // converts only that range into emoticons.
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(container.activity, s, start, count);

                int editEnd = messageEditText.getSelectionEnd();

                // The watcher is detached while trimming so the deletes and setSelection do not
                // re-enter afterTextChanged; it is attached again afterwards.
                messageEditText.removeTextChangedListener(this);
                // Each pass removes the character just before the caret, so the text typed or
                // pasted last is cut first; the loop also stops once the caret reaches 0.
                while (StringByteUtils.getWeightedLength(s.toString()) > maxInputTextLength && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });

        // The draft loads asynchronously and onSuccess replaces whatever is in the field; setText
        // runs the watcher, so emoticons in the draft are converted. Errors are ignored.
        RongIMClient.getInstance().getTextMessageDraft(container.conversationType, container.targetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                messageEditText.setText(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * All ids are looked up under the panel's root view passed to the constructor.
     */
    private void initViews() {
        lnEmoji = view.findViewById(R.id.ln_emoji);
        lnVoice = view.findViewById(R.id.ln_voice);
        lnAlbum = view.findViewById(R.id.ln_album);
        lnCamera = view.findViewById(R.id.ln_camera);
        messageEditText = view.findViewById(R.id.et_input_text);

        emoticonPickerView = view.findViewById(R.id.emoticon_picker_view);

        voiceView = view.findViewById(R.id.ln_voice_layout);
        flRecording = view.findViewById(R.id.fl_recording);
        ivRecording = view.findViewById(R.id.iv_recording);
        tvRecordTip = view.findViewById(R.id.tv_record_tip);

        lnEmoji.setOnClickListener(clickListener);
        lnVoice.setOnClickListener(clickListener);
        lnAlbum.setOnClickListener(clickListener);
        lnCamera.setOnClickListener(clickListener);
    }

    /**
     * isKeyboardShowed starts true, so the first showInputMethod leaves the caret where it is.
     * With no stored height, the keyboard is opened after 500 ms so keyBoardShow can measure it;
     * otherwise the panels are sized immediately.
     */
    private void initKeyBord() {
        isKeyboardShowed = true;

        mKeyBordHeight = SPUtils.getInstance().getInt("KeyBordHeight", 0);

        if (mKeyBordHeight == 0 || mKeyBordHeight < 0) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageEditText.setFocusable(true);
                    messageEditText.setFocusableInTouchMode(true);
                    showInputMethod(messageEditText);
                }
            }, 500);
        } else {
            isSetBottomViewHeight = true;
            setBottomViewHeight();
        }

        mKeyboardChangeListener = new KeyboardChangeListener(container.activity);

        KeyboardChangeListener.setListener(container.activity, new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Heights of 100 px or less are ignored. Every larger height is stored for the
                // next panel, but the panels are resized only while isSetBottomViewHeight is
                // false.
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

    /**
     * The whole voice panel acts as the hold-to-talk button. Returning true claims the full
     * gesture, so MOVE, UP and CANCEL all arrive here.
     */
    private void initRecordButtonListener() {
        voiceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();

                    // Recording starts before the mask is added. Each UP or CANCEL calls
                    // onEndRecordViewStatus, which removes the mask again.
                    startRecord();
                    onStartRecordViewStatus();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A move that the check reports as outside the mask turns on cancel mode with
                    // a red tint; moving back restores blue.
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

                    // On release outside the mask, release() discards the recording. Inside it,
                    // stopRecording() ends it and onStop decides whether to send.
                    if (isTouchPointInMaskView(event.getX(), event.getY())) {
                        VoiceRecorder.getInstance().release();
                    } else {
                        VoiceRecorder.getInstance().stopRecording();
                    }

                    onEndRecordViewStatus();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ivRecording.setSelected(false);
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_speak));
                    VoiceRecorder.getInstance().release();
                    onEndRecordViewStatus();
                }

                return true;
            }
        });
    }

    /**
     * Returns false when the point lies inside the mask's on-screen rectangle, edges included, and
     * true otherwise. For example, a mask at top 0 with height 1500 gives true for y = 1600.
     */
    private boolean isTouchPointInMaskView(float x, float y) {
        if (mRecordMaskView == null) {
            return true;
        }

        int[] location = new int[2];
        mRecordMaskView.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + mRecordMaskView.getMeasuredWidth();
        int bottom = top + mRecordMaskView.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Tints the record icon blue and adds the mask; onEndRecordViewStatus undoes both.
     */
    private void onStartRecordViewStatus() {
        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.blue_FF4787FF)));
        addRecordMaskView();
    }

    private void onEndRecordViewStatus() {
        ivRecording.setBackgroundTintList(ColorStateList.valueOf(container.activity.getResources().getColor(R.color.black_ff1e1e24)));
        hideMaskView();
    }

    /**
     * Results other than RESULT_OK are ignored. For picker results, the file extension of the
     * first item decides the path: an image suffix sends every item as an image, and anything else
     * goes to the video path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);

            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(FileUtils.getFileName(mList.get(0).getRealPath())))) {
                onImageMessageSend(mList);
            } else {
                onVideoMessageSend(mList);
            }

        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // The fixed camera file is compressed and sent asynchronously; exceptions are only
            // printed.
            try {
                compress(FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + mFileName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * voiceView's params are cast to LinearLayout.LayoutParams, so it must sit inside a
     * LinearLayout. Both panels get the keyboard height, so swapping the keyboard for a panel
     * keeps the layout height.
     */
    private void setBottomViewHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceView.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mKeyBordHeight;
        voiceView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams mLayoutParams = emoticonPickerView.getLayoutParams();

        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = mKeyBordHeight;
        emoticonPickerView.setLayoutParams(mLayoutParams);

        isSetBottomViewHeight = true;
    }


    /**
     * Hides the keyboard and both panels in one posted runnable. immediately true posts it after
     * ViewConfiguration.getDoubleTapTimeout(), and false posts it with 0.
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

    /**
     * Stops ChatSessionHolder and any recording in progress when the host is destroyed.
     */
    public void onDestroy() {
        ChatSessionHolder.getInstance().stop();
        VoiceRecorder.getInstance().stopRecording();
    }

    /**
     * The window attributes are written only when the mode actually changes.
     */
    public void updateSoftInputMethod(int softInputMode) {
        WindowManager.LayoutParams attr = container.activity.getWindow().getAttributes();

        if (attr.softInputMode != softInputMode) {
            attr.softInputMode = softInputMode;
            container.activity.getWindow().setAttributes(attr);
        }
    }

    /**
     * Luban compresses asynchronously into cacheImageDir, with 500 as the ignoreBy threshold. The
     * filter excludes empty paths and GIFs from compression. On success the resulting file is
     * sent; on error a short toast is shown.
     */
    private void compress(File file) {
        Luban.with(container.activity)
                .load(file)
                .ignoreBy(500)
                .setTargetDir(StoragePaths.cacheImageDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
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
                        ToastUtils.showShort("压缩图片失败");
                    }
                })
                .launch();
    }

    /**
     * ViewGroup.removeView does nothing when the mask is not attached.
     */
    private void hideMaskView() {
        if (mRecordMaskView != null) {
            ((ViewGroup) container.activity.getWindow().getDecorView()).removeView(mRecordMaskView);
        }
    }

    /**
     * The listener decides what gets sent: onStop sends normal recordings, and onUpdate sends
     * those that reach the limit.
     */
    private void startRecord() {
        VoiceRecorder.getInstance().startRecording(new VoiceRecorder.VoiceRecordListener() {
            @Override
            public void onStop(String filePath, int second) {
                // Recordings under 2 seconds show an error toast and are not sent.
                if (second < 2) {
                    ToastUtils.showShort(container.activity.getString(R.string.rongcloud_record_error));
                    return;
                }

                // recordings reaching the limit were already sent from onUpdate
                if (second >= RECORD_MAX_SECOND) {
                    return;
                }

                onVoiceMessageSend(filePath, second);
            }

            @Override
            public void onUpdate(double db, int second, String filePath) {
                // At the limit the recorder is stopped and the file is sent with a duration of
                // RECORD_MAX_SECOND; onStop then returns early because second is at or above the
                // limit.
                if (second >= RECORD_MAX_SECOND) {
                    VoiceRecorder.getInstance().stopRecording();
                    ivRecording.setSelected(false);
                    tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_speak));
                    onVoiceMessageSend(filePath, RECORD_MAX_SECOND);

                } else {
                    if (isCancelRecording) {
                        tvRecordTip.setText(container.activity.getString(R.string.rongcloud_record_up_cancel));
                    } else {
                        // Formats the elapsed time as two digits; second 7 gives "00:07" and
                        // second 12 gives "00:12".
                        tvRecordTip.setText("00:" + ((second < 10) ? "0" + second : second));
                    }
                }
            }
        });
    }

}
