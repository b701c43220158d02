/*
 * Shows a single-line comment input pinned to the bottom of the screen and hands non-blank text to
 * a SimpleCommentSendListener. onCreate inflates the layout, binds the input and send button
 * through ButterKnife, and sizes the window. It then posts a task that runs 50 ms later to make
 * the input focusable and open the soft keyboard. removeKeyboardCallbacks cancels that task if it
 * has not run yet.
 */
package com.lorlara.module_trtc.ui.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_trtc.R;

public class TRTCSimpleCommentDialog extends AppCompatDialog {

    @BindView(3377)
    EditText mEtComment;
    @BindView(4068)
    StateButton mTvSend;
    private SimpleCommentSendListener listener;
    private boolean isFullWidth;
    private Context context;
    private Handler handler = new Handler();
    /**
     * Focusability is switched on here rather than in the layout setup, just before focus is
     * requested.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            mEtComment.setFocusable(true);
            mEtComment.setFocusableInTouchMode(true);
            showKeyboard();
        }
    };
    
    /**
     * isFullWidth only chooses which width rule setupWindow applies.
     */
    public TRTCSimpleCommentDialog(Context context, boolean isFullWidth) {
        super(context);
        this.isFullWidth = isFullWidth;
        this.context = context;
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        // No dim, so the screen behind the input bar stays fully visible.
        lp.dimAmount = 0f;
        // 根据全屏模式设置宽度
        if (isFullWidth) {
            int fullWidth = ScreenUtils.getScreenWidth();
            // When isKeyboardShown is true, the width shrinks by BarUtils.getNavBarHeight().
            if(isKeyboardShown(getWindow().getWindowManager())){
                // Example: a 2400 px wide screen with a 126 px navigation bar gives a width of
                // 2274 px.
                lp.width = (int) (fullWidth - BarUtils.getNavBarHeight());
            }else {
                lp.width = fullWidth;
            }
        } else {
            // Outside full-width mode, the width is the plain screen width with no navigation bar
            // check.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 1f);
        }
        // The height is fixed at 50 dp whatever the width.
        lp.height = SizeUtils.dp2px(50.0F);
        
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void showKeyboard() {
        // The view must hold focus for showSoftInput to open the keyboard for it.
        mEtComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtComment, 0);
    }

    @TargetApi(17)
    public boolean isKeyboardShown(WindowManager windowManager) {
        int heightDifference = 0;
        int widthDifference = 0;

        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        final int realHeight = displayMetrics.heightPixels;
        final int realWidth = displayMetrics.widthPixels;

        final DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        final int height = outMetrics.heightPixels;
        final int width = outMetrics.widthPixels;

        heightDifference = realHeight - height;
        widthDifference = realWidth - width;

        return (0 < heightDifference || 0 < widthDifference);
    }

    public void removeKeyboardCallbacks() {
        // Clears every pending post on the handler, including the delayed keyboard request.
        handler.removeCallbacksAndMessages(null);
    }
    
    public void setOnSendListener(SimpleCommentSendListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.trtc_dialog_trtc_comment_simple, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        setupWindow();
        // The keyboard request runs 50 ms after onCreate returns, once the window set up above is
        // in place.
        handler.postDelayed(showKeyboardRunnable,50);
    }

    @OnClick(4068)
    public void onViewClicked(View view) {
        // A repeated tap arriving too soon after the previous one is ignored.
        if (ClickUtils.isFastDoubleClick(view)) return;
        int id = view.getId();
        if (id == R.id.tv_send) {
            String comment = mEtComment.getText().toString();
            // Same checks as the full comment dialog: empty text returns silently, whitespace-only
            // text or no network shows a toast, and the box is cleared only after a listener has
            // taken the text.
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
            if (listener != null) {
                listener.onSend(comment);
                mEtComment.setText("");
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface SimpleCommentSendListener {
        void onSend(String comment);
    }
}
