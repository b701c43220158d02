/*
 * Dialog that lists the chat comments of a live room or of its playback, with a send box, a count
 * header and jump-to-top/bottom buttons. The constructors only store fields. onCreate then binds
 * the views, sizes the window, filters the list down to chat entries, attaches the adapter and
 * applies the comment-enabled state. The caller owns the comments list. appendComment only
 * notifies the adapter about an item the caller already added, and prependComments receives older
 * pages requested through loadHistory when the list reaches the top. A userScrolling flag, cleared
 * 3 seconds after scrolling stops, keeps new messages from pulling the view to the bottom while
 * the user reads.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;
import com.lorlara.module_teacher_trtc.ui.activity.TRTCPlayBackActivity;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCCommentAdapter;
import com.lorlara.module_teacher_trtc.ui.fragment.TRTCSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class TRTCCommentDialog extends AppCompatDialog {

    private Context context;
    private TRTCSettingFragment settingFragment;
    /**
     * Replaced by the caller's list in the two longer constructors. setupList removes entries from
     * that list in place.
     */
    private List<TRTCChattingBean> comments = new ArrayList<>();
    private String roomId;
    private boolean landscape;
    private boolean playback = false;
    /**
     * The header shows this count, not the list size. It must be set through setCommentCount
     * before the first show, because setupList reads it in onCreate.
     */
    private int commentCount = 0;
    /**
     * Cleared after each history request so that only one request is outstanding. prependComments
     * sets it back to true when a full page arrives.
     */
    private boolean hasMoreHistory = true;
    private boolean commentEnabled = true;

    TextView tvCommentNum;
    ImageView ivClose;
    RecyclerView rvComment;
    EditText etComment;
    StateButton tvSend;
    LinearLayout lnBottomAbleComment;
    LinearLayout lnBottomUnableComment;
    StateButton tvUnableSend;
    ImageView ivScrollBottom;
    ImageView ivScrollTop;
    RoundRelativeLayout container;
    FrameLayout flScrollContainer;

    private TRTCCommentAdapter commentAdapter;
    private CommentSendListener sendListener;
    /**
     * Computed only in the landscape branch of adjustWindow. adjustForKeyboard restores the list
     * to this height when the keyboard closes.
     */
    private int listHeight;

    private boolean userScrolling = false;
    private Handler handler = new Handler();
    /**
     * Posted 3000 ms after scrolling goes idle. The pending copy is removed first, so only the
     * most recent idle event decides when the flag resets.
     */
    Runnable resetScrollFlag = new Runnable() {
        @Override
        public void run() {
            userScrolling = false;
        }
    };

    /**
     * The chained constructor picks the theme. The stored context is then used for strings and
     * drawables throughout the dialog.
     */
    public TRTCCommentDialog(@NonNull Context context, TRTCSettingFragment settingFragment,
                             List<TRTCChattingBean> comments, String roomId, boolean landscape) {
        this(context, landscape);
        this.context = context;
        this.settingFragment = settingFragment;
        this.comments = comments;
        this.roomId = roomId;
        this.landscape = landscape;
    }

    public TRTCCommentDialog(@NonNull Context context, boolean landscape) {
        // A theme id of 0 lets the dialog resolve the context's default dialog theme; landscape
        // uses the full-screen theme instead.
        super(context, landscape ? R.style.TRTCFullScreenDialogTheme : 0);
    }

    public TRTCCommentDialog(@NonNull Context context, List<TRTCChattingBean> comments,
                             String roomId, boolean playback, boolean landscape) {
        this(context, landscape);
        this.context = context;
        this.comments = comments;
        this.roomId = roomId;
        this.playback = playback;
        this.landscape = landscape;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_trtc_dialog_trtc_comment);
        bindViews();
        adjustWindow();
        setupList();
        setCommentEnabled(commentEnabled);
    }

    /**
     * Skipped while the user is scrolling. The scroll is posted with a 200 ms delay on the
     * dialog's handler, which lets release cancel it.
     */
    private void scrollToBottom() {
        if (userScrolling) {
            return;
        }
        handler.postDelayed(() -> {
            rvComment.scrollToPosition(commentAdapter.getData().size() - 1);
            updateScrollButtons(true);
        }, 200);
    }

    /**
     * Unlike scrollToBottom, this ignores userScrolling, because it is only called from an
     * explicit button tap.
     */
    private void scrollToTop() {
        handler.postDelayed(() -> {
            rvComment.scrollToPosition(0);
            updateScrollButtons(false);
        }, 200);
    }

    private void adjustWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (landscape) {
            dialogWindow.setGravity(Gravity.RIGHT);
            // The cast applies before the integer division. For example, a 2400 px width minus an
            // 80 px status bar gives 2320, and 2320 / 2 = 1160 px.
            lp.width = (int) ((ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()) * 1.0f) / 2;//当横屏的时候，我们把尺寸调整下
            dialogWindow.setWindowAnimations(R.style.dialog_default_slide_right_with_alpha);
            container.getLayoutParams().height = ScreenUtils.getScreenHeight();
            container.setRadius(SizeUtils.dp2px(12), 2);

            // At density 3 with a 1080 px screen height: 1080 - 120 - 180 = 780 px. With comments
            // disabled: 1080 - 180 - 180 = 720 px. commentEnabled is only read here during
            // onCreate, so a later setCommentEnabled call does not resize the list.
            listHeight
                    = ScreenUtils.getScreenHeight()
                    - SizeUtils.dp2px(40)      // title
                    - SizeUtils.dp2px(60);    // bottom edit
            if(!commentEnabled){
                listHeight
                        = ScreenUtils.getScreenHeight()
                        - SizeUtils.dp2px(60)      // title
                        - SizeUtils.dp2px(60);    // bottom edit
            }
            rvComment.getLayoutParams().height = listHeight;
            // The scroll-button container is kept 40 dp shorter than the list; for the 780 px
            // example, 780 - 120 = 660 px.
            flScrollContainer.getLayoutParams().height
                    = listHeight
                    - SizeUtils.dp2px(40);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.dimAmount = 0.7f;
            lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);//宽度尺寸调整下
            dialogWindow.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
            container.setRadius(SizeUtils.dp2px(12), 3);
        }

        // The width and dim changes were made on a copy of the attributes; they only take effect
        // once written back here.
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Walks backwards so that removing index i does not shift the entries still to be visited. For
     * example, types [1,2,1,3] lose indices 3 and then 1, which leaves [1,1].
     */
    private void setupList() {
        // 只保留聊天消息
        for (int i = comments.size() - 1; i >= 0; i--) {
            TRTCChattingBean bean = comments.get(i);
            if (bean.getType() != 1) {
                comments.remove(i);
            }
        }
        commentAdapter = new TRTCCommentAdapter(comments, roomId, landscape);
        commentAdapter.setSelfMode(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setAdapter(commentAdapter);
        tvCommentNum.setText(context.getString(R.string.trtc_comment_dialog_title, "" + commentCount));

        scrollToBottom();

        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, the flag-reset timer restarts. At the bottom, the bottom
                // button is disabled. At the top, older history is requested and the top button is
                // disabled. In between, both buttons are enabled. A list too short to scroll in
                // either direction takes the bottom branch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.removeCallbacks(resetScrollFlag);
                    handler.postDelayed(resetScrollFlag, 3000);
                    if (!recyclerView.canScrollVertically(1)) { // 滑到底部
                        LogUtils.e("dadasda", "滑动到底部");
                        updateScrollButtons(true);
                    } else if (!recyclerView.canScrollVertically(-1)) { // 滑到顶部
                        LogUtils.e("dadasda", "滑动到顶部");
                        loadHistory();
                        updateScrollButtons(false);
                    } else {
                        LogUtils.e("dadasda", "正在滑动");
                        ivScrollBottom.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_bottom_able));
                        ivScrollTop.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_top_able));
                    }
                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // Set only when the user drags, so programmatic scrolls never block
                    // auto-scrolling.
                    userScrolling = true;
                }
            }
        });
    }

    private void bindViews() {
        tvCommentNum = findViewById(R.id.tv_comment_num);
        ivClose = findViewById(R.id.iv_close);
        rvComment = findViewById(R.id.rv_comment);
        etComment = findViewById(R.id.et_comment);
        tvSend = findViewById(R.id.tv_send);
        lnBottomAbleComment = findViewById(R.id.ln_bottom_able_comment);
        lnBottomUnableComment = findViewById(R.id.ln_bottom_unable_comment);
        tvUnableSend = findViewById(R.id.tv_unable_send);
        ivScrollBottom = findViewById(R.id.iv_scroll_bottom);
        ivScrollTop = findViewById(R.id.iv_scroll_top);
        container = findViewById(R.id.container);
        flScrollContainer = findViewById(R.id.fl_scroll_container);

        // In landscape live mode the send button is hidden with INVISIBLE, which keeps its layout
        // space.
        if (landscape && !playback) {
            tvSend.setVisibility(View.INVISIBLE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty text returns silently, whitespace-only text and
                // an offline device each show a toast. The box is cleared only when a listener
                // took the text, so without a listener the text stays in place.
                String comment = etComment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    return;
                }

                if (TextUtils.isEmpty(StringByteUtils.removeWhitespace(comment))) {
                    ToastUtils.showShort(context.getString(R.string.trtc_comment_send_empty));
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(context.getString(R.string.network_error_tip));
                    return;
                }

                if(sendListener != null){
                    sendListener.onCommentSend(comment);
                    etComment.setText("");
                }
            }
        });

        ivScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
            }
        });

        ivScrollBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom();
            }
        });

        if(landscape){
            // In landscape the field cannot be edited. A tap instead opens the setting fragment's
            // simple comment dialog, when a fragment is present.
            etComment.setInputType(InputType.TYPE_NULL);
            etComment.setFocusable(false);
            etComment.setCursorVisible(false);
        }
        etComment.setOnClickListener(v -> {
            if(landscape && settingFragment != null){
                settingFragment.showSimpleCommentDialog();
            }
        });
    }

    /**
     * true greys out the bottom button and enables the top one; false does the reverse.
     */
    private void updateScrollButtons(boolean isBottom) {
        if (isBottom) {
            ivScrollBottom.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_bottom_unable));
            ivScrollTop.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_top_able));
        } else {
            ivScrollBottom.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_bottom_able));
            ivScrollTop.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_top_unable));
        }
    }

    /**
     * Playback asks TRTCPlayBackActivity, but only when the context is that activity. Live mode
     * asks the setting fragment. The flag is cleared only when a request was actually made, and
     * the results are expected back through prependComments.
     */
    private void loadHistory() {
        if (!hasMoreHistory) {
            return;
        }

        if (playback) {
            if (context instanceof TRTCPlayBackActivity) {
                ((TRTCPlayBackActivity) context).getCommentList();
                hasMoreHistory = false;
            }
        } else if (settingFragment != null) {
            settingFragment.loadCommentList(false);
            hasMoreHistory = false;
        }
    }

    /**
     * Ignored until onCreate has built the adapter. The last element of the incoming page is
     * removed before the check, so a page of 50 leaves 49 and keeps history open, while 30 leaves
     * 29 and stops it. An empty page also stops it. The older entries are inserted at position 0,
     * above the existing ones.
     */
    public void prependComments(List<TRTCChattingBean> list) {
        if (commentAdapter == null) {
            return;
        }

        if (list.size() > 0) {
            list.remove(list.size() - 1);
        }

        if (list.size() < 49) {
            hasMoreHistory = false;
        } else {
            hasMoreHistory = true;
        }
        commentAdapter.addData(0, list);
    }

    /**
     * Cancels the pending scrolls and the flag reset, and drops the fragment. Afterwards,
     * live-mode history loads and the landscape input tap do nothing.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        settingFragment = null;
    }

    /**
     * A height of 0 or less means the keyboard has closed. Otherwise the list fills the space left
     * above the keyboard, minus 100 dp. At density 3: 2400 - 900 - 300 = 1200 px.
     */
    public void adjustForKeyboard(int height) {
        ViewGroup.LayoutParams layoutParams = rvComment.getLayoutParams();
        if (height <= 0) {
            layoutParams.height = listHeight;
        } else {
            layoutParams.height = ScreenUtils.getScreenHeight() - height - SizeUtils.dp2px(100);
            scrollToBottom();
        }
        rvComment.setLayoutParams(layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Adds nothing itself. It notifies the adapter for the last index of comments, so the caller
     * must already have added the new bean to the list it passed in. Each call also raises the
     * header count by one.
     */
    public void appendComment() {
        commentAdapter.notifyItemInserted(comments.size() - 1);
        scrollToBottom();
        commentCount++;
        tvCommentNum.setText(context.getString(R.string.trtc_comment_dialog_title, "" + commentCount));
    }

    /**
     * Safe to call before onCreate, because the view fields are still null then and only the flag
     * is stored; onCreate applies it. The disabled-bar text depends on whether the dialog is in
     * playback.
     */
    public void setCommentEnabled(boolean commentEnabled){
        this.commentEnabled = commentEnabled;
        if(lnBottomAbleComment != null){
            lnBottomAbleComment.setVisibility(commentEnabled ? View.VISIBLE : View.GONE);
        }
        if(lnBottomUnableComment != null){
            lnBottomUnableComment.setVisibility(this.commentEnabled ? View.GONE : View.VISIBLE);

            if(playback){
                tvUnableSend.setText(getContext().getString(R.string.trtc_comment_unable_send_comment));
            }else{
                tvUnableSend.setText(getContext().getString(R.string.trtc_comment_unable_send_comment2));
            }
        }
    }

    public void setSendListener(CommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Does not refresh the header. The new value appears at the next setupList or appendComment.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Receives the raw field text, including any surrounding whitespace, once the send checks
     * pass.
     */
    public interface CommentSendListener{
        void onCommentSend(String text);
    }

}
