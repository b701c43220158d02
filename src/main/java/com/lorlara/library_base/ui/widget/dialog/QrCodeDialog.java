/*
 * Shows a centered dialog with a QR image loaded from a URL, the current child's name and the
 * present time, and closes it from its close icon. newInstance stores the URL in the fragment
 * arguments, and initViews reads it back and hands it to ImageLoaderManager. The window size comes
 * from getWindowWidth and getWindowHeight, and onDestroyView empties viewCache.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.library_base.databinding.ClassregisterDialogQrcodeBinding;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.Map;

@Metadata
public final class QrCodeDialog extends BaseDialogFragment<ClassregisterDialogQrcodeBinding, EmptyVM> {
    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static helper behind the close icon's listener; the check throws if the dialog reference is
     * null, and otherwise the dialog is dismissed.
     */
    private static final void onCloseClicked(QrCodeDialog qrCodeDialog, View view) {
        Intrinsics.checkNotNullParameter(qrCodeDialog, "this$0");
        qrCodeDialog.dismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final QrCodeDialog newInstance(String qrUrl) {
            // A null qrUrl throws here, so each instance made through newInstance carries a
            // non-null URL argument.
            Intrinsics.checkNotNullParameter(qrUrl, "qrUrl");
            QrCodeDialog qrCodeDialog = new QrCodeDialog();
            Bundle bundle = new Bundle();
            bundle.putString("qrUrl", qrUrl);
            qrCodeDialog.setArguments(bundle);
            return qrCodeDialog;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classregister_dialog_qrcode;
    }

    @Override
    public int getWindowHeight() {
        // Fixed height of 342 pt, converted to pixels for the current screen adaptation.
        return AdaptScreenUtils.pt2Px(342.0f);
    }

    /**
     * For example, if 64 pt converts to 192 px on a screen 1080 px wide, the dialog is 888 px
     * wide.
     */
    @Override
    public int getWindowWidth() {
        // Screen width minus AdaptScreenUtils.pt2Px(64.0f), which leaves a margin at the sides.
        return ScreenUtils2.getScreenWidth(getBaseActivity()) - AdaptScreenUtils.pt2Px(64.0f);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        String qrUrl;
        // Without arguments the image is not loaded, but the name and time below are still filled
        // in.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                qrUrl = null;
            } else {
                qrUrl = arguments.getString("qrUrl");
            }
            ImageLoaderManager.getInstance().loadUrl(getBaseActivity(), qrUrl, getBinding().ivQr);
        }
        // Intrinsics.stringPlus appends the name to the label, and writes the text null when the
        // name is null.
        getBinding().tvName.setText(Intrinsics.stringPlus("姓名: ", UserManager.getCurrentChild().getName()));
        // The time comes from TimeUtils.currentTimeSeconds and is formatted by formatDateIso, so
        // it shows when the views were built.
        getBinding().tvTime.setText(Intrinsics.stringPlus("时间: ", TimeUtils.formatDateIso(TimeUtils.currentTimeSeconds())));
    }

    @Override
    public void initData() {
        getBinding().ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(QrCodeDialog.this, view);
            }
        });
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
