/*
 * Implements a scrolling rich-text answer editor: a vertical list of text boxes with image, video,
 * audio, file and link blocks placed between them. The constructor builds one vertical
 * LinearLayout, creates the shared listeners and then adds a first text box; the listeners must
 * exist first because createEditText attaches them as each box is made. The insert*AtCursor
 * methods split the focused box at the caret and put a block between the two halves. Backspace at
 * the start of a box deletes the block above it or merges two boxes. focusedEditText is the shared
 * state that decides where inserts land, viewChangeListener reports whether any content remains,
 * and getItems walks the children in order into EditorItem records.
 */
package com.lorlara.module_homework.ui.widget.richtext;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_teacher_homework.ui.widget.richtext.RichTextRelativeLayout;
import com.lorlara.module_teacher_homework.ui.widget.richtext.DataImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends NestedScrollView so that its single child, contentLayout, scrolls as a whole. Every box
 * and block is a direct child of contentLayout, and the index arguments of the insert methods
 * refer to that child list.
 */
public class RichTextEditor extends NestedScrollView {

    /*
     * 文本视图默认的内间距
     */
    private static final int verticalPadding = AdaptScreenUtils.pt2Px(10f);
    /**
     * Both paddings are converted from pt once, when the class loads, and are reused for every box
     * and block, so all insets match.
     */
    private static final int horizontalPadding = AdaptScreenUtils.pt2Px(15f);
    /**
     * Source of the Integer tag given to each box or block as it is created. It only grows, so
     * tags stay distinct within one editor, and each close button copies the tag of its own block.
     */
    private int tagCounter = 1;
    /**
     * Pixel height above which an image is shown cut to a fixed height with the long-image tip
     * visible; see insertImage.
     */
    private int maxLongImageHeight = 5000;
    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;
    /**
     * The box that cursor inserts split and that the keyboard calls target. It is set to the first
     * box during construction, then updated when a box gains focus and after a backspace merge, so
     * it is not null once the constructor returns.
     */
    private EditText focusedEditText;
    private LayoutTransition layoutTransition;
    private View.OnKeyListener keyListener;
    private GestureDetector gestureDetector;
    private Context context;
    /**
     * Called without a null check from text changes, removals and cursor inserts, so it must be
     * set before the user can edit.
     */
    private ViewChangeListener viewChangeListener;
    private NestScrollClickListener nestScrollClickListener;
    private TextChangedListener textChangedListener;
    /**
     * Called on every tap of a focused text box, before the caret is moved.
     */
    LastEditClickListener lastEditClickListener;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnClickListener closeClickListener;

    private View.OnClickListener imageClickListener;

    private View.OnClickListener videoClickListener;
    private View.OnClickListener documentClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 1. 初始化contentLayout
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Installed before any child is added, so the first box and every later add or remove go
        // through the transition.
        initLayoutTransition();
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 2. 初始化键盘退格监听
        // 主要用来处理点击回删按钮时view的一些列合并操作
        initListeners();
        // initListeners must run first, because createEditText, called from here, attaches
        // keyListener and reads whatever value focusChangeListener holds at that moment.
        initFirstEditor();
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void onBackspaceAtStart(EditText editTxt) {
        // Acts only when the caret is at position 0. The key listener returns false, so the
        // EditText's normal delete still runs in every case.
        if (editTxt.getSelectionStart() == 0) {
            int lastIndex = contentLayout.indexOfChild(editTxt);
            // For the top child, index − 1 is −1 and getChildAt returns null, so backspace in the
            // first box changes nothing here.
            View lastView = contentLayout.getChildAt(lastIndex - 1);
            if (lastView != null) {
                if (lastView instanceof RichTextRelativeLayout) {
                    // A block above the caret is removed as a whole; for a video block, removal
                    // waits for the confirmation dialog.
                    removeItemView(lastView);
                } else if (lastView instanceof EditText) {
                    // 合并前后两个EditText的内容
                    String content = editTxt.getText()
                            .toString();
                    EditText prevTxt = (EditText) lastView;
                    String prevTxtContent = prevTxt.getText()
                            .toString();
                    // Worked case: the previous box holds "ab" and this box holds "cd". This box
                    // is removed, the previous box becomes "abcd", and the caret goes to 2, the
                    // point where the two texts join.
                    contentLayout.removeView(editTxt);
                    prevTxt.setText(prevTxtContent + content);
                    prevTxt.requestFocus();
                    prevTxt.setSelection(prevTxtContent.length(), prevTxtContent.length());
                    // The removed box was the focused one, so focus is moved by hand; without
                    // this, later inserts would target a box that is no longer in the layout.
                    focusedEditText = prevTxt;
                }
            }
        }
    }

    /**
     * 删除整个控件
     */
    private void removeItemView(View itemView) {
        if (itemView == null) return;

        // stop() takes no argument, so whatever the shared player is playing stops when any audio
        // block is removed.
        if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("audio")) {
            AudioPlayManager.getInstance().stop();
        }
        if (itemView instanceof RichTextRelativeLayout
                && (((RichTextRelativeLayout) itemView).getType().equals("file")
                || ((RichTextRelativeLayout) itemView).getType().equals("link"))) {
            contentLayout.removeView(itemView);
            viewChangeListener.onChanged(hasContent());
        }
        // Video blocks are removed only after the dialog is confirmed. Every other type is removed
        // at once, and the listener gets the new hasContent() result.
        if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("video")) {
            // 视频删除做个提示
            confirmDeleteVideo(itemView);
        } else {
            contentLayout.removeView(itemView);
            viewChangeListener.onChanged(hasContent());
        }
    }

    private void initListeners() {
        // One listener shared by all text boxes. It returns false so the key event still reaches
        // the EditText's own handling.
        keyListener = (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                onBackspaceAtStart((EditText) v);
            }
            return false;
        };

        closeClickListener = view -> {
            if (ClickUtils.isFastClick(view)) return;
            // The close button sits either directly in the block layout or one level deeper; in
            // the second case the grandparent is the block to remove.
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView instanceof RichTextRelativeLayout) {
                removeItemView(parentView);
            } else {
                ViewGroup grandparentView = (ViewGroup) parentView.getParent();
                removeItemView(grandparentView);
            }
        };

        imageClickListener = view -> {
            if (ClickUtils.isFastClick(view)) return;
            focusedEditText.clearFocus();

            // Collects the server URLs of all image blocks in screen order so the viewer can page
            // through them, starting at the tapped one. A tap on a view that is not a
            // DataImageView passes an empty current URL.
            List<String> images = new ArrayList<>();
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View childView = contentLayout.getChildAt(i);
                if (childView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) childView).getType().equals("image")) {
                    DataImageView imageView = childView.findViewById(R.id.edit_imageView);
                    images.add(imageView.getImageUrl());
                }
            }
            String currentImage = view instanceof DataImageView ? ((DataImageView) view).getImageUrl() : "";
            WatchBigImageActivity.start(context, images, currentImage);
        };

        videoClickListener = view -> {
            if (ClickUtils.isFastClick(view)) return;
            if (view instanceof DataImageView) {
                focusedEditText.clearFocus();
                DataImageView videoContainer = (DataImageView) view;
                String videoCover = videoContainer.getVideoCoverUrl();
                String videoUrl = videoContainer.getVideoAbsolutePath();
                String videoServerUrl = videoContainer.getVideoUrl();

                // The local file path is preferred; only when it is empty is the server URL played
                // instead.
                if (TextUtils.isEmpty(videoUrl)) {
                    WatchVideoActivity.start(context, videoServerUrl, videoCover);
                } else {
                    WatchVideoActivity.start(context, videoUrl, videoCover);
                }
            }
        };

        documentClickListener = view -> {
            if (ClickUtils.isFastClick(view)) return;
            if (view instanceof RichTextRelativeLayout) {
                TextView tvTitle = view.findViewById(R.id.tv_file_title);
                // The URL is read from the title view's plain, unkeyed tag. Blocks built by
                // insertFile replace this listener with one that reads from the bean directly.
                String url = tvTitle.getTag().toString();
                String name = tvTitle.getText().toString();
                String key = url + "----";

                if (((RichTextRelativeLayout) view).getType().equals("file")) {
                    DocPreviewActivity.start(context, url, name);
                } else if (((RichTextRelativeLayout) view).getType().equals("link")) {
                    WebViewActivity.start(context, url, name);
                }
            }
        };

    }

    private void initLayoutTransition() {
        layoutTransition = new LayoutTransition();
        contentLayout.setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (!transition.isRunning()) {
                }
            }
        });
        // Add and remove animations on contentLayout each last 200 ms.
        layoutTransition.setDuration(200);
    }

    /**
     * Cancel only closes the dialog. The block, captured as targetView, is removed and the content
     * re-checked only on confirm.
     */
    private void confirmDeleteVideo(View targetView) {

        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.setMessage(getContext().getString(R.string.homework_video_delete_dialog_message));
        builder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setConfirmListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                contentLayout.removeView(targetView);
                viewChangeListener.onChanged(hasContent());
            }
        });
        builder.create().show();
    }

    private ViewGroup createDocumentView(int type) {
        // The same layout serves both document kinds: type 1 gives a file block and any other
        // value gives a link block.
        RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) layoutInflater.inflate(R.layout.homework_richtext_document, null);
        relativeLayout.setTag(tagCounter++);
        relativeLayout.setType(type == 1 ? "file" : "link");
        relativeLayout.setOnClickListener(documentClickListener);

        ImageView close = relativeLayout.findViewById(R.id.iv_close_file);
        relativeLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        close.setVisibility(View.VISIBLE);
        close.setTag(relativeLayout.getTag());
        close.setOnClickListener(closeClickListener);
        return relativeLayout;
    }

    private void initFirstEditor() {
        // MATCH_PARENT height together with a 72 pt minimum keeps the first box tall even while it
        // is empty.
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        EditText firstEdit = createEditText(context.getString(R.string.hint_homework_answer));
        firstEdit.setMinHeight(AdaptScreenUtils.pt2Px(72f));
        contentLayout.addView(firstEdit, firstEditParam);

        // Set before any focus event happens, so cursor inserts work even before the user taps a
        // box.
        focusedEditText = firstEdit;
        // Created after firstEdit, so createEditText attached a null focus listener to that box;
        // the explicit setOnFocusChangeListener call below fixes this. Each box that gains focus
        // becomes focusedEditText.
        focusChangeListener = (view, hasFocus) -> {
            if (hasFocus) {
                focusedEditText = ((EditText) view);

                //点击空白的位置，自动为最后一个EditText获取焦点
                focusedEditText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (lastEditClickListener != null) {
                            lastEditClickListener.onClick();
                        }
                        // A tap on the box that is the last child puts the caret at its end; a
                        // tap in a box above it leaves the caret where the user tapped.
                        if (view == getViewAtLastIndex()) {
                            ((EditText) getViewAtLastIndex()).requestFocus();
                            // Worked case: if the last box holds "abc", the caret is placed at 3.
                            Selection.setSelection(((EditText) getViewAtLastIndex()).getText(),
                                    ((EditText) getViewAtLastIndex()).getText().toString().length());
                        }
                    }
                });
            }
        };
        firstEdit.setOnFocusChangeListener(focusChangeListener);
        // The watcher is registered on the first box only; boxes made later by insertText send no
        // text-change callbacks.
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasContent() scans all children again after each edit in this box.
                viewChangeListener.onChanged(hasContent());

                if (textChangedListener != null) {
                    textChangedListener.onTextChanged();
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        // Touches on the scroll view itself are passed to the detector so that a confirmed single
        // tap can be reported.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }


    /**
     * onSingleTapConfirmed fires only after the double-tap window has passed, so a double tap does
     * not report a click.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (nestScrollClickListener != null) {
                nestScrollClickListener.onClick();
            }
            return true;
        }
    }


    /**
     * 生成图片视图
     */
    private RelativeLayout createImageView() {
        // Tapping the image opens the viewer, and the close button removes the whole block.
        RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) layoutInflater.inflate(R.layout.homework_richtext_imageview, null);
        relativeLayout.setTag(tagCounter++);
        relativeLayout.setType("image");

        View close = relativeLayout.findViewById(R.id.image_close);
        DataImageView imageView = relativeLayout.findViewById(R.id.edit_imageView);

        // The outer block gets only top padding; the image itself carries the horizontal inset.
        relativeLayout.setPadding(0, verticalPadding, 0, 0);
        imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);

        close.setTag(relativeLayout.getTag());
        close.setOnClickListener(closeClickListener);
        imageView.setOnClickListener(imageClickListener);
        return relativeLayout;
    }

    private RelativeLayout createVideoView() {
        // The cover image takes the video click. The outer layout has no padding, so the inset
        // comes from the cover's own padding and, after loading, from its margins.
        RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) layoutInflater.inflate(R.layout.homework_richtext_video, null);
        relativeLayout.setTag(tagCounter++);
        relativeLayout.setType("video");

        ImageView close = relativeLayout.findViewById(R.id.image_close);
        ImageView videoCover = relativeLayout.findViewById(R.id.iv_video_cover);

        relativeLayout.setPadding(0, 0, 0, 0);
        videoCover.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);

        close.setTag(relativeLayout.getTag());
        close.setOnClickListener(closeClickListener);
        videoCover.setOnClickListener(videoClickListener);
        return relativeLayout;
    }

    /**
     * 音频
     */
    private RelativeLayout createAudioView() {
        RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) layoutInflater.inflate(R.layout.homework_richtext_voice, null);
        relativeLayout.setTag(tagCounter++);
        relativeLayout.setType("audio");

        // Only the close button is set up here; insertAudio fills in the play URL and the length.
        ImageView close = relativeLayout.findViewById(R.id.close_audio);
        relativeLayout.setPadding(horizontalPadding, verticalPadding, 0, 0);
        close.setVisibility(View.VISIBLE);
        close.setTag(relativeLayout.getTag());
        close.setOnClickListener(closeClickListener);
        return relativeLayout;
    }

    /**
     * True if any image, video or audio block exists, or if the text of all boxes, each trimmed
     * and joined, is non-empty. File and link blocks do not count, and a box holding only spaces
     * counts as empty.
     */
    private boolean hasContent() {
        boolean imageUrl = false;
        String editText = "";
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View view = contentLayout.getChildAt(i);
                if ((view instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) view).getType().equals("image"))
                        || (view instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) view).getType().equals("video"))
                ) {
                    imageUrl = true;
                } else if ((view instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) view).getType().equals("audio"))) {
                    imageUrl = true;
                } else if (view instanceof EditText) {
                    editText += ((EditText) view).getText().toString().trim();
                }
            }
        }
        return imageUrl | (editText.length() > 0);
    }

    /**
     * 显示键盘
     */
    public void focusAndShowKeyboard() {
        // The context must be an Activity, because it is cast directly.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        focusedEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(focusedEditText, 0);
    }

    public int getAudioCount() {
        return countItemsOfType("audio");
    }

    public int getDocumentCount() {
        return countItemsOfType("file");
    }

    public int getImageCount() {
        return countItemsOfType("image");
    }

    /**
     * Returns the child count, which is one past the last index; passing it to an insert method
     * appends at the end.
     */
    public int getLastIndex() {
        return contentLayout.getChildCount();
    }

    public int getLinkCount() {
        return countItemsOfType("link");
    }

    public LastEditClickListener getOnLastEditClickListener() {
        return lastEditClickListener;
    }

    public NestScrollClickListener getOnNestScrollviewClickListener() {
        return nestScrollClickListener;
    }


    public TextChangedListener getOnTextChangedListener() {
        return textChangedListener;
    }

    public int getScrollviewHeight() {
        // Measured height of contentLayout; it is 0 until the first measure pass.
        return contentLayout.getMeasuredHeight();
    }

    public int getVideoCount() {
        return countItemsOfType("video");
    }

    public View getViewAtLastIndex() {
        // Null when contentLayout has no children.
        return contentLayout.getChildAt(contentLayout.getChildCount() - 1);
    }

    public ViewChangeListener getViewChangeListener() {
        return viewChangeListener;
    }

    /**
     * Builds an audio block at the given index. The play URL is converted with toCdnUrl before it
     * is stored, and getItems later strips a fixed prefix from it again.
     */
    public void insertAudio(int index, RichAudioBean audio) {
        RelativeLayout relativeLayout = createAudioView();
        int duration = audio.getSecond();
        String playUrl = audio.getAudioUrl();

        AudioPlayView audioPlayView = relativeLayout.findViewById(R.id.audioPlayView);
        audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(playUrl));
        audioPlayView.setSecond(duration);
        audioPlayView.apply();

        // The block is added first so that the hint check below sees the final last child;
        // clearing that box's hint keeps the placeholder from showing under media.
        contentLayout.addView(relativeLayout, index);

        // 处理最后一个文本编辑框的hint
        if (getViewAtLastIndex() != null && getViewAtLastIndex() instanceof EditText) {
            ((EditText) getViewAtLastIndex()).setHint("");
        }
    }

    /**
     * Stores the URL and size as keyed tags on the title for getItems. The cover is an icon chosen
     * from the name for files, or a link icon otherwise. Unlike the other inserts, it leaves the
     * last box's hint as it is.
     */
    public void insertFile(int index, FileListBean bean) {
        ViewGroup relativeLayout = createDocumentView(bean.getType());

        ImageView cover = relativeLayout.findViewById(R.id.iv_file_cover);
        TextView title = relativeLayout.findViewById(R.id.tv_file_title);
        title.setText(bean.getName());
        title.setTag(R.id.homework_tag_key_file_url, bean.getUrl());
        title.setTag(R.id.homework_tag_key_file_size, bean.getFileSize());

        if (bean.getType() == 1) {
            cover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(bean.getName()));
        } else {
            cover.setBackgroundResource(R.mipmap.ic_document_link);
        }

        int type = bean.getType();
        // This replaces the documentClickListener set in createDocumentView; the captured bean
        // supplies the URL and name.
        relativeLayout.setOnClickListener(view -> {
            if (type == 1) {
                DocPreviewActivity.start(getContext(), bean.getUrl(), bean.getName());
            } else {
                WebViewActivity.start(getContext(), bean.getUrl());
            }
        });

        contentLayout.addView(relativeLayout, index);
    }

    /**
     * New boxes get an empty hint and the shared listeners; the focus listener set here is the
     * same one createEditText already attached.
     */
    public void insertText(int index, CharSequence text) {
        EditText textView = createEditText("");
        textView.setText(text);
        textView.setOnFocusChangeListener(focusChangeListener);
        contentLayout.addView(textView, index);
    }


    /**
     * Records both paths and the real size on the DataImageView for getItems, then shows a resized
     * CDN thumbnail of the server URL at a height scaled to the usable width.
     */
    public void insertImage(int index, RichImageBean imageBean) {
        RelativeLayout relativeLayout = createImageView();
        DataImageView dataImageView = relativeLayout.findViewById(R.id.edit_imageView);
        TextView iv_long_tip = relativeLayout.findViewById(R.id.iv_long_tip);

        int width = imageBean.getWidth();
        int height = imageBean.getHeight();

        String localUrl = imageBean.getImagePath();
        String serverUrl = imageBean.getImageUrl();

        // Zero sizes from the bean fall back to the screen width and 250 pt, which also keeps the
        // height formula below from dividing by zero.
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }

        if (height == 0) {
            height = AdaptScreenUtils.pt2Px(250f);
        }

        dataImageView.setImageAbsolutePath(localUrl);
        dataImageView.setImageUrl(serverUrl);

        dataImageView.setImageWidth(width);
        dataImageView.setImageHeight(height);
        dataImageView.setFileSize(imageBean.getFileSize());

        dataImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Worked case: with a 1080 px screen and pt2Px(15f) = 45, realWidth is 990, and an
        // 800×1600 image gets realHeight 990*1600/800 = 1980.
        int realWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15f) * 2;
        int realHeight = realWidth * height / width;

        String thumbImage = ImageUrlUtils.toCdnUrl(serverUrl);
        // The thumbnail is requested resized to half the screen width.
        thumbImage = ImageUrlUtils.withImageResize(thumbImage, ScreenUtils.getScreenWidth() / 2);

        // Worked case: with realWidth 990, an 800×5000 image would need 6187 px, which is over
        // 5000. The tip is shown, the height drops to 250 pt, and CENTER_CROP fills that height.
        if (realHeight > maxLongImageHeight) {
            iv_long_tip.setVisibility(View.VISIBLE);
            realHeight = AdaptScreenUtils.pt2Px(250);
        }

        ImageLoaderManager.getInstance().loadUrl(getContext(), thumbImage, dataImageView);

        // The width follows the parent; only the height comes from the calculation above.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);
        dataImageView.setLayoutParams(lp);

        contentLayout.addView(relativeLayout, index);
        // 处理最后一个文本编辑框的hint
        if (getViewAtLastIndex() != null && getViewAtLastIndex() instanceof EditText) {
            ((EditText) getViewAtLastIndex()).setHint("");
        }
    }

    /**
     * The cover view's metadata is written only inside the Glide callbacks, so getItems called
     * before loading ends reads the view's defaults. The close button also becomes visible only
     * then.
     */
    public void insertVideo(int index, RichVideoBean videoBean) {
        RelativeLayout relativeLayout = createVideoView();
        DataImageView videoCover = relativeLayout.findViewById(R.id.iv_video_cover);
        ImageView close = relativeLayout.findViewById(R.id.image_close);

        String videoUrl = videoBean.getVideoPath();
        String serverVideoUrl = videoBean.getVideoUrl();
        String coverUrl = videoBean.getCoverUrl();
        int covWidth = videoBean.getWidth();
        int coverHeight = videoBean.getHeight();
        long fileSize = videoBean.getFileSize();

        // Only one 15 pt margin is taken off, and the height follows the cover's aspect ratio, so
        // covWidth must be non-zero. Worked case: 1080 − 45 = 1035, so a 1280×720 cover gives
        // 1035*720/1280 = 582.
        int realWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15f);
        int realHeight = realWidth * coverHeight / covWidth;

        // Glide decodes at half size. The placeholder is the horizontal one when realWidth ≥
        // realHeight and the vertical one otherwise.
        RequestOptions options = new RequestOptions()
                .override(realWidth / 2, realHeight / 2)
                .placeholder(realWidth >= realHeight
                        ? R.mipmap.bg_default_video_horizontal
                        : R.mipmap.bg_default_video_vertical);

        Glide.with(this)
                .load(ImageUrlUtils.toCdnUrl(coverUrl))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        videoCover.setVideoAbsolutePath(videoUrl);
                        videoCover.setVideoUrl(serverVideoUrl);
                        videoCover.setVideoCoverUrl(coverUrl);
                        videoCover.setVideoWidth(covWidth);
                        videoCover.setVideoHeight(coverHeight);
                        videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        videoCover.setFileSize(fileSize);
                        close.setVisibility(VISIBLE);
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        videoCover.setVideoAbsolutePath(videoUrl);
                        videoCover.setVideoUrl(serverVideoUrl);
                        videoCover.setVideoCoverUrl(coverUrl);
                        videoCover.setVideoWidth(covWidth);
                        videoCover.setVideoHeight(coverHeight);
                        videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        videoCover.setFileSize(fileSize);

                        // Only a successful load sets the final size and margins and darkens the
                        // cover with a black filter at 0x66 alpha.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);
                        lp.topMargin = AdaptScreenUtils.pt2Px(6f);
                        lp.leftMargin = AdaptScreenUtils.pt2Px(15f);
                        lp.rightMargin = AdaptScreenUtils.pt2Px(15f);
                        videoCover.setLayoutParams(lp);
                        videoCover.setColorFilter(0x66000000);
                        close.setVisibility(VISIBLE);
                        return false;
                    }
                })
                .into(videoCover);

        contentLayout.addView(relativeLayout, index);
        // 处理最后一个文本编辑框的hint
        if (getViewAtLastIndex() != null && getViewAtLastIndex() instanceof EditText) {
            ((EditText) getViewAtLastIndex()).setHint("");
        }
    }

    /**
     * Produces one EditorItem per child, in display order. A child of an unknown type gives an
     * item with all fields at their defaults and a null type.
     */
    public List<EditorItem> getItems() {
        List<EditorItem> items = new ArrayList<>();

        //遍历所有子元素
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = contentLayout.getChildAt(i);
            EditorItem editorItem = new EditorItem();

            if (itemView instanceof EditText) {
                //一、it is EditText
                editorItem.text = ((EditText) itemView).getText().toString();
                editorItem.type = "text";
            } else if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("image")) {
                //二、it is DataImageView
                DataImageView dataImageView = itemView.findViewById(R.id.edit_imageView);
                editorItem.url = dataImageView.getImageUrl();
                editorItem.width = dataImageView.getImageWidth();
                editorItem.height = dataImageView.getImageHeight();
                editorItem.fileSize = dataImageView.getFileSize();
                editorItem.type = "image";
            } else if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("video")) {
                //二、it is DataImageView
                DataImageView videoCover = itemView.findViewById(R.id.iv_video_cover);
                editorItem.videoUrl = videoCover.getVideoUrl();
                videoCover.getVideoCoverUrl();
                editorItem.width = videoCover.getVideoWidth();
                editorItem.height = videoCover.getVideoHeight();
                editorItem.fileSize = videoCover.getFileSize();
                editorItem.type = "video";
            } else if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("audio")) {
                AudioPlayView audioPlayView = itemView.findViewById(R.id.audioPlayView);
                if (!TextUtils.isEmpty(audioPlayView.getPlayUrl())) {
                    // A fixed host prefix is removed so only the rest of the URL is saved. An
                    // empty play URL leaves audioUrl null.
                    editorItem.audioUrl = audioPlayView.getPlayUrl().replace("https://cdn.app.example/", "");
                }
                editorItem.second = audioPlayView.getSecond();
                editorItem.type = "audio";
            } else if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("file")) {
                editorItem.type = "file";
                if (itemView != null) {
                    TextView title = itemView.findViewById(R.id.tv_file_title);
                    editorItem.url = title.getTag(R.id.homework_tag_key_file_url).toString();
                    // The cast needs the size tag to hold a Long, the value insertFile stores.
                    editorItem.fileSize = (Long) title.getTag(R.id.homework_tag_key_file_size);
                    editorItem.fileName = title.getText().toString();
                }
            } else if (itemView instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) itemView).getType().equals("link")) {
                editorItem.type = "link";
                if (itemView != null) {
                    TextView title = itemView.findViewById(R.id.tv_file_title);
                    editorItem.url = title.getTag(R.id.homework_tag_key_file_url).toString();
                    editorItem.fileName = title.getText().toString();
                }
            }
            items.add(editorItem);
        }
        return items;
    }

    /**
     * Each box gets a new tag, the shared key listener for backspace handling, and whatever value
     * focusChangeListener holds at the time of the call.
     */
    public EditText createEditText(String hintText) {
        EditText editText = (EditText) layoutInflater.inflate(R.layout.homework_richtext_edittext, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        editText.setHint(hintText);
        editText.setOnFocusChangeListener(focusChangeListener);
        return editText;
    }

    public void setOnLastEditClickListener(LastEditClickListener onLastEditClickListener) {
        this.lastEditClickListener = onLastEditClickListener;
    }

    public void setOnNestScrollviewClickListener(NestScrollClickListener onNestScrollviewClickListener) {
        this.nestScrollClickListener = onNestScrollviewClickListener;
    }

    public void setOnTextChangedListener(TextChangedListener onTextChangedListener) {
        this.textChangedListener = onTextChangedListener;
    }

    /**
     * 提供视图变换的回调监听
     */
    public void setViewChangeListener(ViewChangeListener changeListener) {
        viewChangeListener = changeListener;
    }

    /**
     * Counts the direct children of the given block type. Text boxes are never counted, and an
     * unknown type gives 0.
     */
    public int countItemsOfType(String type) {
        int count = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) view).getType().equals(type)) {
                count++;
            }
        }
        return count;
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the focused box, not of this scroll
        // view.
        imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
    }

    /**
     * Splits the focused box at the caret and puts the audio between the two halves. Worked case:
     * box "hello world", caret at 5. The box becomes "hello", a new box "world" goes to index+1,
     * then the audio at index+1 pushes it to index+2, giving hello, audio, world.
     */
    public void insertAudioAtCursor(RichAudioBean audio) {
        String lastEditStr = focusedEditText.getText().toString();
        int cursorIndex = focusedEditText.getSelectionStart();
        // This is the trimmed text before the caret. If it is empty, even when it held only
        // spaces, the block goes above the box and the box text is left unchanged.
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = contentLayout.indexOfChild(focusedEditText);
        if (audio != null) {
            if (lastEditStr.length() == 0 || editStr1.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入音频，并且EditText下移即可
                insertAudio(lastEditIndex, audio);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的音频view和EditText
                focusedEditText.setText(editStr1);
                String editStr2 = lastEditStr.substring(cursorIndex).trim();
                if (editStr2.length() == 0) {
                    // With nothing after the caret and this box last, a box holding one space is
                    // added so there is still a box under the block to type in.
                    if (contentLayout.getChildCount() - 1 == lastEditIndex) {
                        insertText(lastEditIndex + 1, " ");
                    }
                } else {
                    // 否则生成新的EditText
                    insertText(lastEditIndex + 1, editStr2);
                }
                // Inserted after the text box, at the same index, so it ends up between the two
                // halves.
                insertAudio(lastEditIndex + 1, audio);
                focusedEditText.requestFocus();
                focusedEditText.setSelection(editStr1.length(), editStr1.length());
            }
            // After any non-null insert the keyboard is hidden and the listener is told content
            // exists; a null bean changes nothing.
            hideKeyboard();
            viewChangeListener.onChanged(true);
        }
    }

    /**
     * Same split as insertAudioAtCursor, placing a file or link block between the halves; the new
     * block keeps the hint of the last box.
     */
    public void insertFileAtCursor(FileListBean fileListBean) {
        String lastEditStr = focusedEditText.getText().toString();
        int cursorIndex = focusedEditText.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = contentLayout.indexOfChild(focusedEditText);
        if (fileListBean != null) {
            if (lastEditStr.length() == 0 || editStr1.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入文件，并且EditText下移即可
                insertFile(lastEditIndex, fileListBean);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的文件view和EditText
                focusedEditText.setText(editStr1);
                // Text after the caret is trimmed, so leading spaces of the second half are
                // dropped when it moves to its own box.
                String editStr2 = lastEditStr.substring(cursorIndex).trim();
                if (editStr2.length() == 0) {
                    if (contentLayout.getChildCount() - 1 == lastEditIndex) {
                        insertText(lastEditIndex + 1, " ");
                    }
                } else {
                    // 否则生成新的EditText
                    insertText(lastEditIndex + 1, editStr2);
                }
                insertFile(lastEditIndex + 1, fileListBean);
                focusedEditText.requestFocus();
                focusedEditText.setSelection(editStr1.length(), editStr1.length());
            }
            hideKeyboard();
            viewChangeListener.onChanged(true);
        }
    }

    /**
     * Same split as insertAudioAtCursor for an image block. The caret and text are read before the
     * null check, but the layout changes only for a non-null bean.
     */
    public void insertImageAtCursor(RichImageBean imageBean) {
        String lastEditStr = focusedEditText.getText().toString();
        int cursorIndex = focusedEditText.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = contentLayout.indexOfChild(focusedEditText);
        if (imageBean != null) {
            if (lastEditStr.length() == 0 || editStr1.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
                insertImage(lastEditIndex, imageBean);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的imageView和EditText
                focusedEditText.setText(editStr1);
                String editStr2 = lastEditStr.substring(cursorIndex).trim();
                if (editStr2.length() == 0) {
                    if (contentLayout.getChildCount() - 1 == lastEditIndex) {
                        insertText(lastEditIndex + 1, " ");
                    }
                } else {
                    // 否则生成新的EditText
                    insertText(lastEditIndex + 1, editStr2);
                }
                insertImage(lastEditIndex + 1, imageBean);
                focusedEditText.requestFocus();
                // The caret goes back to the end of the first half, which is what focusedEditText
                // now holds.
                focusedEditText.setSelection(editStr1.length(), editStr1.length());
            }
            hideKeyboard();
            viewChangeListener.onChanged(true);
        }
    }

    /**
     * Same split as insertAudioAtCursor for a video block; the block's metadata stays incomplete
     * until Glide reports the cover load.
     */
    public void insertVideoAtCursor(RichVideoBean videoBean) {
        String lastEditStr = focusedEditText.getText().toString();
        int cursorIndex = focusedEditText.getSelectionStart();
        String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
        int lastEditIndex = contentLayout.indexOfChild(focusedEditText);
        if (videoBean != null) {
            if (lastEditStr.length() == 0 || editStr1.length() == 0) {
                // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入视频，并且EditText下移即可
                insertVideo(lastEditIndex, videoBean);
            } else {
                // 如果EditText非空且光标不在最顶端，则需要添加新的视频view和EditText
                focusedEditText.setText(editStr1);
                String editStr2 = lastEditStr.substring(cursorIndex).trim();
                if (editStr2.length() == 0) {
                    // Only when the focused box is the last child; otherwise the existing next
                    // child already follows the block.
                    if (contentLayout.getChildCount() - 1 == lastEditIndex) {
                        insertText(lastEditIndex + 1, " ");
                    }
                } else {
                    // 否则生成新的EditText
                    insertText(lastEditIndex + 1, editStr2);
                }
                insertVideo(lastEditIndex + 1, videoBean);
                focusedEditText.requestFocus();
                focusedEditText.setSelection(editStr1.length(), editStr1.length());
            }
            hideKeyboard();
            viewChangeListener.onChanged(true);
        }
    }

    /**
     * Called on each tap of a focused box, before the caret moves to the end of the last box.
     */
    public interface LastEditClickListener {
        void onClick();
    }

    /**
     * Called on a confirmed single tap on the scroll view itself.
     */
    public interface NestScrollClickListener {
        void onClick();
    }

    /**
     * Called after each text change, only in the first box.
     */
    public interface TextChangedListener {
        void onTextChanged();
    }

    /**
     * 内容变化的监听
     */
    public interface ViewChangeListener {
        /**
         * Receives the current hasContent() result, or true after a cursor insert.
         */
        void onChanged(boolean hasContent);
    }

    /**
     * Flat record of one child. Which fields are filled depends on type: text for text; url,
     * width, height and fileSize for image; videoUrl, size and fileSize for video; audioUrl and
     * second for audio; url and fileName for documents, plus fileSize for files.
     */
    public class EditorItem {
        public String type;
        public String text;
        public String url;
        public String audioUrl;
        public String videoUrl;
        public int width;
        public int height;
        public String fileName;
        public int second;
        public long fileSize;
    }

}
