/*
 * Shows a centered, dimmed explanation dialog whose single button closes it, and a touch outside
 * closes it too. Window settings are applied in the constructor, and the layout is inflated and
 * the button bound in onCreate.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_teacher_placebooking.R;

public class PlaceSelectExplainDialog extends AppCompatDialog {

    private TextView knowView;

    public PlaceSelectExplainDialog(Context context) {
        super(context);
        initDialogWindow();
    }

    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Width is 80% of the value from ScreenUtils.getScreenWidth(), truncated to int.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        // With a screen width of 1080 pixels, the window is 864 pixels wide once these attributes
        // apply.
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs after setContentView in onCreate so that the button can be found.
     */
    private void initViews() {
        knowView = findViewById(R.id.tv_know);

        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_placebooking_dialog_place_select_explain);
        initViews();
    }
}
