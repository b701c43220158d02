/*
 * Shows the comment list for a live room or a playback, either as a right-side panel or as a
 * bottom sheet, and passes typed comments to a CommentSendListener. onCreate binds the views,
 * sizes the window for the chosen mode, builds the adapter over the comments list after removing
 * every entry whose type is not 1, and applies the enabled state. onCommentAdded only notifies the
 * adapter about the last index of comments, so the new item must already be in that list. Older
 * pages arrive through addComments. loadMoreHistory requests them from the playback activity or
 * the setting fragment when the list is scrolled to the top. Auto-scroll to the newest entry is
 * held back while the user drags and for 3 seconds after the list settles.
 */
package com.lorlara.module_trtc.ui.widget.dialog;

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
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.bean.TRTCChattingBean;
import com.lorlara.module_trtc.ui.activity.TRTCPlayBackActivity;
import com.lorlara.module_trtc.ui.adapter.TRTCCommentAdapter;
import com.lorlara.module_trtc.ui.fragment.TRTCSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class TRTCCommentDialog extends AppCompatDialog {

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
    private Context context;
    private TRTCSettingFragment settingFragment;
    /**
     * Replaced by the constructor argument. setupRecyclerView removes entries from it in place, so
     * the caller's list is changed too.
     */
    private List<TRTCChattingBean> comments = new ArrayList<>();
    private CommentSendListener sendListener;
    private String chatId;
    private TRTCCommentAdapter commentAdapter;
    /**
     * Computed only in side-panel mode by applyWindowLayout; adjustListHeight restores it when the
     * keyboard height drops to zero.
     */
    private int listHeight;
    private boolean isPlayBack;
    /**
     * Shown in the title only by setupRecyclerView and onCommentAdded, so setCommentCount must be
     * called before the dialog is created for the initial title to use it.
     */
    private int commentCount = 0;
    /**
     * Cleared when a history request is sent, so repeated top-of-list scrolls send nothing more
     * until addComments sets it again from the size of the returned page.
     */
    private boolean hasMoreHistory = true; // 标志位，用于判断是否还有更多历史消息
    /**
     * setCommentsEnabled may set this before onCreate; applyWindowLayout reads it for the list
     * height, and onCreate then applies it to the views.
     */
    private boolean commentsEnabled = true;
    /**
     * Set on drag and reset by resetScrollingRunnable 3 seconds after the list goes idle; while it
     * is true, scrollToLatest does nothing, but scrollToTop ignores it.
     */
    private boolean isScrolling = false;
    // 用于判断是否处于侧边栏模式
    private boolean isSidePanel = false;

    /**
     * Bound to the looper of the thread that builds the dialog; release removes every pending post
     * on it.
     */
    private Handler handler = new Handler();
    Runnable resetScrollingRunnable = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
        }
    };

    /**
     * Playback form: there is no setting fragment, so loadMoreHistory asks a TRTCPlayBackActivity
     * context instead. isSidePanel also picks the full-screen theme through the two-argument
     * constructor.
     */
    public TRTCCommentDialog(@NonNull Context context, List<TRTCChattingBean> comments, String liveId, boolean isPlayBack, boolean isSidePanel) {
        this(context, isSidePanel);
        this.context = context;
        this.comments = comments;
        this.chatId = liveId;
        this.isPlayBack = isPlayBack;
        this.isSidePanel = isSidePanel;
    }
    
    /**
     * Live form: isPlayBack stays false, so history and the disabled-comment text follow the live
     * path.
     */
    public TRTCCommentDialog(@NonNull Context context, TRTCSettingFragment settingFragment, List<TRTCChattingBean> comments, String liveId, boolean isSidePanel) {
        this(context, isSidePanel);
        this.context = context;
        this.settingFragment = settingFragment;
        this.comments = comments;
        this.chatId = liveId;
        this.isSidePanel = isSidePanel;
    }

    public TRTCCommentDialog(@NonNull Context context, boolean fullScreen) {
        // Theme 0 lets AppCompatDialog resolve its default dialog theme from the context.
        super(context, fullScreen ? R.style.TRTCFullScreenDialogTheme : 0);
    }

    /**
     * 滚动到最新消息（底部）
     */
    private void scrollToLatest() {
        if (isScrolling) {
            return;
        }
        // 使用延时确保列表已更新
        handler.postDelayed(() -> {
            // Runs 200 ms later against the adapter's current data size, so items added in that
            // window are included.
            rvComment.scrollToPosition(commentAdapter.getData().size() - 1);
            updateScrollButtons(true);
        }, 200);
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        // 使用延时确保UI已更新
        handler.postDelayed(() -> {
            rvComment.scrollToPosition(0);
            updateScrollButtons(false);
        }, 200);
    }

    /**
     * Must run after bindViews, because it sizes container, rvComment and flScrollContainer.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();

        if (isSidePanel) {
            // 侧边栏模式下的弹窗设置
            window.setGravity(Gravity.RIGHT);
            // Half of (ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()). For example, 2400 and 100 give 1150 px.
            lp.width = (int) ((ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight()) * 1f )  / 2;
            window.setWindowAnimations(R.style.dialog_default_slide_right_with_alpha);
            
            // 设置弹窗高度为全屏
            container.getLayoutParams().height = ScreenUtils.getScreenHeight();
            // 设置圆角
            container.setRadius(SizeUtils.dp2px(12.0F), 2);
            
            // 调整评论列表高度
            listHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(40.0F) - SizeUtils.dp2px(60.0F);
            // With comments disabled, 60 dp is taken instead of 40. Example at 3 px per dp on a
            // 2000 px screen: enabled gives 2000-120-180=1700 px and disabled gives 1640 px; the
            // scroll container is then 120 px shorter.
            if (!commentsEnabled) {
                listHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(60.0F) - SizeUtils.dp2px(60.0F);
            }
            rvComment.getLayoutParams().height = listHeight;
            flScrollContainer.getLayoutParams().height = listHeight - SizeUtils.dp2px(40.0F);
        } else {
            // 普通模式下的弹窗设置
            window.setGravity(Gravity.BOTTOM);
            // Only the bottom-sheet mode sets a dim amount; the side panel keeps the theme's
            // value.
            lp.dimAmount = 0.7f;
            lp.width = (int) (ScreenUtils.getScreenWidth() * 1f);
            window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
            container.setRadius(SizeUtils.dp2px(12.0F), 3);
        }

        // The width and dim changes on lp take effect only once they are written back here.
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void setupRecyclerView() {
        // Walks backwards so each removal does not shift the indices still to be visited.
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getType() != 1) {
                comments.remove(i);
            }
        }
        // 初始化适配器
        commentAdapter = new TRTCCommentAdapter(comments, chatId, isSidePanel);
        commentAdapter.setDialogMode(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setAdapter(commentAdapter);

        // 设置标题
        tvCommentNum.setText(context.getString(R.string.trtc_comment_dialog_title, "" + commentCount));
        // The first jump to the newest comment is also delayed 200 ms, after the adapter is
        // attached.
        scrollToLatest();

        // 添加滚动监听
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each idle restarts the 3-second timer, so a new stop postpones the return of
                    // auto-scroll.
                    handler.removeCallbacks(resetScrollingRunnable);
                    // 停止滚动时，延时3秒后恢复自动滚动
                    handler.postDelayed(resetScrollingRunnable, 3000);
                    // 检查是否滚动到底部
                    if (!recyclerView.canScrollVertically(1)) {
                        LogUtils.e("dadasda", "滑动到底部");
                        updateScrollButtons(true);
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        LogUtils.e("dadasda", "滑动到顶部");
                        loadMoreHistory();
                        updateScrollButtons(false);
                    } else {
                        LogUtils.e("dadasda", "正在滑动");
                        ivScrollBottom.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_bottom_able));
                        ivScrollTop.setBackground(context.getDrawable(R.mipmap.ic_trtc_comment_scroll_top_able));
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only an active drag sets the flag; fling settling does not change it.
                    isScrolling = true; // 用户开始滚动时设置为true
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
        
        // 侧边栏模式且非回放时，隐藏发送按钮
        if (isSidePanel && !isPlayBack) {
            tvSend.setVisibility(View.INVISIBLE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 设置发送按钮点击事件
        tvSend.setOnClickListener(view -> {
            // Empty text is ignored silently, whitespace-only text and no network each show a
            // toast, and without a listener the text stays in the box.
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
            if (sendListener != null) {
                sendListener.onSend(comment);
                etComment.setText("");
            }
        });

        // 滚动按钮点击事件
        ivScrollTop.setOnClickListener(v -> {
            scrollToTop();
        });

        ivScrollBottom.setOnClickListener(v -> {
            scrollToLatest();
        });
        
        // 如果是侧边栏模式，设置输入框为不可编辑，点击时交给设置页处理
        if (isSidePanel) {
            // In side-panel mode the box accepts no typing; a tap is forwarded to the setting
            // fragment's simple input dialog.
            etComment.setInputType(InputType.TYPE_NULL);
            etComment.setFocusable(false);
            etComment.setCursorVisible(false);
        }
        
        etComment.setOnClickListener(view -> {
            if (isSidePanel) {
                if (settingFragment != null) {
                    settingFragment.showSimpleCommentDialog();
                }
            }
        });
    }

    /**
     * true dims the bottom button and enables the top one, false does the reverse; the in-between
     * state, with both enabled, is set inline by the scroll listener.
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
     * The flag is cleared only when a request was actually sent, so if there is no target a later
     * scroll can try again.
     */
    private void loadMoreHistory() {
        if (!hasMoreHistory) {
            return;
        }
        if (isPlayBack) {
            if (context instanceof TRTCPlayBackActivity) {
                ((TRTCPlayBackActivity) context).getCommentList();
                hasMoreHistory = false;
            }
        } else {
            if (settingFragment != null) {
                settingFragment.loadComments(false);
                hasMoreHistory = false;
            }
        }
    }
    
    /**
     * Does nothing before onCreate has built the adapter. It removes the last element of the
     * caller's list, then compares the rest with 49. Example: 50 items become 49 and keep
     * hasMoreHistory true; 30 items become 29 and stop further loads.
     */
    public void addComments(List<TRTCChattingBean> addComments) {
        if (commentAdapter == null) {
            return;
        }
        int commentCount = addComments.size();
        if (commentCount > 0) {
            addComments.remove(addComments.size() - 1);
        }
        if (addComments.size() < 49) {
            hasMoreHistory = false;
        } else {
            hasMoreHistory = true;
        }
        // Inserting at position 0 places the older page above the entries already shown.
        commentAdapter.addData(0,addComments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trtc_dialog_trtc_comment);
        // This order is needed: views first, then sizes that use them, then the adapter, then the
        // enabled state that toggles the bottom bars.
        bindViews();
        applyWindowLayout();
        setupRecyclerView();
        setCommentsEnabled(commentsEnabled);
    }

    public void release() {
        // Removes pending scroll and scroll-reset posts so none runs after the owner is done with
        // the dialog, and drops the fragment reference.
        handler.removeCallbacksAndMessages(null);
        settingFragment =null;
    }

    public void adjustListHeight(int keyboardHeight) {
        ViewGroup.LayoutParams params = rvComment.getLayoutParams();
        // A positive keyboard height gives ScreenUtils.getScreenHeight() - keyboardHeight - 100 dp. Zero or less restores
        // listHeight.
        if (keyboardHeight > 0) {
            // 键盘弹出时适配高度
            params.height = ScreenUtils.getScreenHeight() - keyboardHeight - SizeUtils.dp2px(100.0F);
            // Scrolls to the newest comment after the list shrinks, unless the user is dragging.
            scrollToLatest();
        } else {
            // 恢复初始高度
            params.height = listHeight;
        }
        // Setting the params back makes the list lay itself out again at the new height.
        rvComment.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
    }

    public void onCommentAdded() {
        // The item must already be the last element of comments; only that index is reported to
        // the adapter.
        commentAdapter.notifyItemInserted(comments.size() - 1);
        scrollToLatest();
        commentCount++;
        tvCommentNum.setText(context.getString(R.string.trtc_comment_dialog_title, "" + commentCount));
    }

    public void setCommentsEnabled(boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
        // The null checks let the flag be stored before onCreate has bound the views.
        if (lnBottomAbleComment != null) {
            lnBottomAbleComment.setVisibility(commentsEnabled ? View.VISIBLE : View.GONE);
        }
        if (lnBottomUnableComment != null) {
            lnBottomUnableComment.setVisibility(this.commentsEnabled ? View.GONE : View.VISIBLE);
            // The disabled-state text differs between playback and live.
            if (isPlayBack) {
                tvUnableSend.setText(getContext().getString(R.string.trtc_comment_unable_send_comment));
            } else {
                tvUnableSend.setText(getContext().getString(R.string.trtc_comment_unable_send_comment2));
            }

        }
    }

    public void setOnSendListener(CommentSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Does not refresh the title; the value is only shown at creation or on the next
     * onCommentAdded.
     */
    public void setCommentCount(int num) {
        commentCount = num;
    }

    public interface CommentSendListener {
        void onSend(String comment);
    }
}
