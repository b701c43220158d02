/*
 * Shows a centered dialog that lists booking conflicts in a RecyclerView under a tip naming the
 * requested time range, with cancel and confirm buttons. The constructor stores the list and
 * times, then sizes the window. onCreate inflates the layout and binds the views, so the window
 * setup runs before any view exists. Cancel only dismisses. Confirm only calls the registered
 * SureListener and leaves any dismissal to the caller.
 */
package com.lorlara.module_teacher_placebooking.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ReviewResult;
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.PlaceConflictTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlaceConflictTimeDialog extends AppCompatDialog {
    private Context context;
    /**
     * The constructor replaces this with its argument, so it may end up null; the height check in
     * initDialogWindow guards against that.
     */
    private List<ReviewResult.ListBean> conflictList = new ArrayList<>();
    private int startTime;
    private int endTime;

    private TextView tipView;
    private TextView cancelView;
    private TextView sureView;
    private RecyclerView recyclerView;
    private PlaceConflictTimeAdapter adapter;
    private SureListener sureListener;

    /**
     * Fields must be assigned before initDialogWindow runs, because the height chosen there reads
     * conflictList.
     */
    public PlaceConflictTimeDialog(Context context, List<ReviewResult.ListBean> conflictList, int startTime, int
            endTime) {
        super(context);
        this.context = context;
        this.conflictList = conflictList;
        this.startTime = startTime;
        this.endTime = endTime;
        initDialogWindow();
    }

    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Width is 90% of the value from ScreenUtils.getScreenWidth(), truncated to int.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9f);
        // More than one conflict gets the taller 470dp window, and zero, one or a null list gets
        // 400dp; for example, a two-item list takes the first branch.
        if (conflictList != null && conflictList.size() > 1) {
            lp.height = SizeUtils.dp2px(470);
        } else {
            lp.height = SizeUtils.dp2px(400);
        }
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Called from onCreate after setContentView, since findViewById only finds views once the
     * layout is set.
     */
    private void initViews() {
        tipView = findViewById(R.id.tv_booking_time);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        recyclerView = findViewById(R.id.rv_conflict);

        // Both ends pass through TimeUtils.formatTime and are joined with a tilde, and the result
        // becomes the format argument of the tip string resource.
        String timeText = TimeUtils.formatTime(startTime) + "~" + TimeUtils.formatTime(endTime);
        tipView.setText(context.getString(R.string.place_conflict_time_tip, timeText));
        adapter = new PlaceConflictTimeAdapter(conflictList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm does not dismiss the dialog; with no listener set, the click does nothing.
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onSure();
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it may be set before or after show().
     */
    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_placebooking_dialog_place_conflict_time);
        initViews();
    }

    /**
     * Callback for the confirm button only; cancel has no callback.
     */
    public interface SureListener {
        void onSure();
    }
}
