/*
 * Keeps one window per user and stream type, adds it in allocCloudVideoView, drops it in
 * recycleCloudVideoView and re-places all windows after each change. The local user's window,
 * matched by mySelfUserId, fills the layout; the others stack down the right edge above it.
 * Raise-hand status is stored per window and shown as text, and the close button on a student's
 * window passes that stored status to the listener. setMySelfUserId should come before any window
 * is allocated, since each window decides at creation whether it gets a close button.
 */
package com.lorlara.module_teacher_trtc.ui.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's video windows: the host's own picture fills the layout, each student on the mic gets a small window down
 * the right side with a status line and a close button. Status: 0 connected, 1 refused, 2 waiting to connect,
 * 3 disconnected; the close button hands the window's status to the listener.
 */
public class TRTCVideoLayoutManager extends FrameLayout {

    public interface VideoLayoutListener {
        void onShowExitRaiseHandDialog(String userId, int status);
    }

    /**
     * Keyed by user id and stream type, in insertion order, which sets each student's place in the
     * stack.
     */
    private final Map<String, Cell> cells = new LinkedHashMap<>();
    private String mySelfUserId;
    private VideoLayoutListener listener;
    private boolean horizontal;

    private class Cell extends FrameLayout {
        final String userId;
        final TXCloudVideoView videoView;
        final TextView statusView;
        /**
         * 0 until updateRaiseHandStatus runs; the status text starts empty.
         */
        int status;

        Cell(Context context, String userId) {
            super(context);
            this.userId = userId;
            videoView = new TXCloudVideoView(context);
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            statusView = new TextView(context);
            statusView.setTextColor(Color.WHITE);
            statusView.setTextSize(12);
            addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            // Checked once at creation: a window allocated before setMySelfUserId gets a close
            // button even for the host.
            if (!userId.equals(mySelfUserId)) {
                ImageView close = new ImageView(context);
                close.setId(R.id.iv_close);
                close.setImageResource(R.mipmap.ic_trtc_close_white);
                close.setOnClickListener(v -> {
                    // listener and status are read at tap time, so the latest values are passed.
                    if (listener != null) listener.onShowExitRaiseHandDialog(this.userId, status);
                });
                addView(close, new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20), Gravity.TOP | Gravity.END));
            }
        }
    }

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        this.mySelfUserId = userId;
    }

    public void setIVideoLayoutListener(VideoLayoutListener listener) {
        this.listener = listener;
    }

    private static String key(String userId, int streamType) {
        // User u1 with stream type 0 becomes u1_0, so two stream types of one user get separate
        // windows.
        return userId + "_" + streamType;
    }

    public TXCloudVideoView findCloudVideoView(String userId, int streamType) {
        Cell cell = cells.get(key(userId, streamType));
        return cell == null ? null : cell.videoView;
    }

    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        // A null user gets no window; an existing window is returned as is, so repeated calls add
        // no views.
        if (userId == null) return null;
        Cell cell = cells.get(key(userId, streamType));
        if (cell == null) {
            cell = new Cell(getContext(), userId);
            cells.put(key(userId, streamType), cell);
            addView(cell);
            relayout();
        }
        return cell.videoView;
    }

    public void recycleCloudVideoView(String userId, int streamType) {
        // Unknown users are ignored and the layout is left alone.
        Cell cell = cells.remove(key(userId, streamType));
        if (cell != null) {
            removeView(cell);
            relayout();
        }
    }

    /** A student the host agreed to: their window waits for the picture. */
    public void showWaitConnectView(WebsocketStudentRaiseHandResult result) {
        updateRaiseHandStatus(result.getStudentId(), 2);
    }

    public void updateRaiseHandStatus(String userId, int status) {
        // Every window of that user, of any stream type, gets the status; a user with no window is
        // ignored.
        for (Cell cell : cells.values()) {
            if (!cell.userId.equals(userId)) continue;
            cell.status = status;
            // Any status other than 0, 1 or 2 shows the disconnected text.
            int text = status == 0 ? R.string.trtc_raise_hand_status_connected : status == 1 ? R.string.trtc_raise_hand_status_refused
                    : status == 2 ? R.string.trtc_raise_hand_status_waiting : R.string.trtc_raise_hand_status_disconnected;
            cell.statusView.setText(text);
        }
    }

    public void setHorizontal(boolean horizontal) {
        // Windows are re-placed with width and height swapped for the new orientation.
        this.horizontal = horizontal;
        relayout();
    }

    /** The host's window fills the layout; the others are stacked from the top right, 1/4 of the width each. */
    private void relayout() {
        List<Cell> others = new ArrayList<>();
        for (Cell cell : cells.values()) {
            // With mySelfUserId unset no window fills the layout and all of them go into the
            // stack.
            if (cell.userId.equals(mySelfUserId)) {
                cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                others.add(cell);
            }
        }
        // Portrait windows are 90x160 dp and landscape ones 160x90 dp; the first sits 80 dp from
        // the top, the second portrait one at 80 + 160 = 240 dp.
        int width = SizeUtils.dp2px(horizontal ? 160 : 90), height = SizeUtils.dp2px(horizontal ? 90 : 160);
        for (int i = 0; i < others.size(); i++) {
            LayoutParams lp = new LayoutParams(width, height, Gravity.TOP | Gravity.END);
            lp.topMargin = SizeUtils.dp2px(80) + i * height;
            others.get(i).setLayoutParams(lp);
            // Brought to the front so a host window added later does not cover them.
            others.get(i).bringToFront();
        }
    }
}
