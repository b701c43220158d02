/*
 * Shows the caller's class list as a checkable bottom sheet and returns the checked classes on
 * confirm. A tap flips isChecked on the list entry itself, so choices stay on the caller's objects
 * even when the sheet is closed with the close button, and the next showing starts from them.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCInviteStudentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to invite classes: a tap checks or unchecks a class of the caller's list (kept by reference), the
 * confirm button hands over the checked ones.
 */
public class TRTCInviteStudentDialog extends AppCompatDialog {

    public interface OnConfirmListener {
        void onConfirm(List<ClassListIncludeStudentResult> classes);
    }

    /**
     * The caller's list, not a copy: the adapter reads and the taps write these same objects.
     */
    private final List<ClassListIncludeStudentResult> classes;
    private OnConfirmListener listener;
    private TRTCInviteStudentAdapter adapter;

    public TRTCInviteStudentDialog(@NonNull Context context, List<ClassListIncludeStudentResult> classes) {
        super(context, R.style.FullScreenDialogTheme);
        this.classes = classes;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_trtc_dialog_trtc_invite_student);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width at the bottom, dimmed behind by 0.7, with a transparent window
        // background so only the layout's own shape shows.
        params.width = ScreenUtils.getScreenWidth();
        params.dimAmount = 0.7f;
        window.setAttributes(params);
        RecyclerView recyclerView = findViewById(R.id.rv_class);
        adapter = new TRTCInviteStudentAdapter(classes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Flips the flag and redraws only that row.
            classes.get(position).setChecked(!classes.get(position).isChecked());
            adapter.notifyItemChanged(position);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            List<ClassListIncludeStudentResult> checked = new ArrayList<>();
            // Checked classes in list order; an empty list is passed if none are checked.
            for (ClassListIncludeStudentResult c : classes) if (c.isChecked()) checked.add(c);
            // Dismissed before the callback, so the sheet is already gone when the listener runs.
            dismiss();
            if (listener != null) listener.onConfirm(checked);
        });
    }

    @Override
    public void show() {
        super.show();
        // Redraws all rows so changes the caller made to the list since the last showing appear;
        // on the first showing onCreate has just built the adapter inside super.show.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
