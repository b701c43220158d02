package com.lorlara.library_base.ui.activity.qrcode;

import android.view.View;
import android.view.ViewGroup;

import com.bj.qrcodelibrary.QRCodeIntent;
import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;

/**
 * QR code scanner page: the scan frame of the size the caller asks for (QRCodeIntent.FRAME_WIDTH
 * and FRAME_HEIGHT, in dp) over the camera area. No camera is wired in this build, so nothing is
 * decoded; leaving the page returns RESULT_CANCELED to a caller that asked for a result.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView2() {
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setTitle(getString(R.string.capture_title));
        View frame = findViewById(R.id.v_scan_frame);
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // The frame size arrives in dp and is scaled to pixels: 200 dp at density 3 gives 600 px.
        // A missing extra counts as 200 dp.
        params.width = (int) (getIntent().getIntExtra(QRCodeIntent.FRAME_WIDTH, 200) * density);
        params.height = (int) (getIntent().getIntExtra(QRCodeIntent.FRAME_HEIGHT, 200) * density);
        frame.setLayoutParams(params);
        // Set at once, so every way of leaving the page reports this result.
        setResult(RESULT_CANCELED);
    }
}
