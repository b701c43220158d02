/*
 * Centered alert dialog configured through chained setters; the values sit in fields until
 * initViews copies them onto the binding's views, so setters only matter if they are called before
 * initViews runs. Text values apply only when non-empty and numeric ones only when non-zero, so
 * unset values keep the layout's own defaults. Clicks on c and d report a resource id to the
 * callback and then dismiss the dialog. cachedViews is emptied when the view is destroyed.
 */
package com.lorlara.library_base.base;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.library_base.R;
import com.lorlara.library_base.databinding.DialogFragmentCommonAlertBinding;
import com.lorlara.library_base.utils.ScreenUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CommonAlertFragment extends BaseDialogFragment<DialogFragmentCommonAlertBinding, EmptyVM> {
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Passed to setTextSize(float), which uses scaled pixels; 0 means unset.
     */
    private int contentTextSize;
    private int contentColor;
    private int cancelColor;
    private int confirmColor;
    /**
     * Given in pt and converted with AdaptScreenUtils.pt2Px; 0 keeps the layout's height.
     */
    private int contentHeight;
    private boolean cancelableOnTouchOutside = true;
    private boolean showButtons = true;
    private boolean showTitle = true;
    private SpannableStringBuilder contentSpannable;

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_common_alert;
    }

    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public void initViews() {
        // The single showButtons flag hides both c and b.
        getBinding().c.setVisibility(this.showButtons? View.VISIBLE : View.GONE);
        getBinding().b.setVisibility(this.showButtons? View.VISIBLE : View.GONE);
        getBinding().f.setVisibility(this.showTitle? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(title)){
            getBinding().f.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            getBinding().e.setText(content);
        }
        if(!TextUtils.isEmpty(cancelText)){
            getBinding().c.setText(cancelText);
        }
        if(!TextUtils.isEmpty(confirmText)){
            getBinding().d.setText(confirmText);
        }
        // Applied after content, so a non-empty spannable replaces the plain content text.
        if(!TextUtils.isEmpty(contentSpannable)){
            getBinding().e.setText(contentSpannable);
        }
        // Zero is the unset marker for every numeric setting, so a color whose int value is 0
        // cannot be applied through these fields.
        float textSize = contentTextSize;
        if(textSize != 0 ){
            getBinding().e.setTextSize(textSize);
        }
        int textColor = contentColor;
        if(textColor != 0){
            getBinding().e.setTextColor(textColor);
        }
        int cancel_Color = cancelColor;
        if(cancel_Color != 0){
            getBinding().c.setTextColor(cancel_Color);
        }
        int confirm_Color = confirmColor;
        if(confirm_Color != 0){
            getBinding().d.setTextColor(confirm_Color);
        }
        if(contentHeight != 0){
            int height = contentHeight;
            TextView contentView = getBinding().e;

            // The existing params object is changed and then set again so the view lays out with
            // the new height.
            android.view.ViewGroup.LayoutParams layoutParams =
                    getBinding().e.getLayoutParams();
            layoutParams.height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(height);
            contentView.setLayoutParams(layoutParams);

        }

    }

    @Override
    public boolean isOutsideCancelable() {
        return cancelableOnTouchOutside;
    }

    @Override
    public int getWindowWidth() {
        // Without a context the screen width cannot be read, so the window wraps its content.
        if(getContext() == null){
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            // Screen width minus 80pt; for example a 1080px screen where 80pt maps to 200px gives
            // an 880px window.
            return ScreenUtils2.getScreenWidth(getContext()) - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(80f);
        }
    }


    public final CommonAlertFragment setSpannableContent(SpannableStringBuilder spannable){
        this.contentSpannable = spannable;
        return this;
    }

    public final CommonAlertFragment setContentHeight(int height){
        this.contentHeight = height;
        return this;
    }

    public final CommonAlertFragment setTitleText(String title){
        this.title = title;
        return this;
    }

    public final CommonAlertFragment setContent(String content){
        this.content = content;
        return this;
    }

    public final CommonAlertFragment setConfirmText(String title){
        this.confirmText = title;
        return this;
    }

    public final CommonAlertFragment setCancelText(String title){
        this.cancelText = title;
        return this;
    }
    public final CommonAlertFragment setContentTextSize(int contentSize){
        this.contentTextSize = contentSize;
        return this;
    }

    public final CommonAlertFragment setCancelColor(int color){
        this.confirmColor = color;
        return this;
    }

    /**
     * When false, initViews sets f to GONE.
     */
    public final CommonAlertFragment setTitleVisible(boolean visible){
        this.showTitle = visible;
        return this;
    }




    @Override
    public void initData() {
        // Click listeners are wired here rather than in initListeners, which is left empty.
        getBinding().c.setOnClickListener((View v) -> {
            onCancelClick(v);
        });
        getBinding().d.setOnClickListener((View v) -> {
            onConfirmClick(v);
        });
    }

    @Override
    public void initListeners() {}

    /**
     * The callback receives R.id.tv_cancel whichever view was clicked, and the dialog is dismissed
     * even when no callback is set.
     */
    private final void onCancelClick(View view) {
        if(callback != null){
            callback.onAction(R.id.tv_cancel);
        }
        this.dismiss();
    }

    /**
     * The callback receives R.id.tv_confirm, then the dialog is dismissed whether or not a
     * callback is set.
     */
    private final void onConfirmClick(View view) {
        if(this.callback != null){
            callback.onAction(R.id.tv_confirm);
        }
        this.dismiss();
    }

    /** The two buttons as separate answers. */
    public interface AlertCallback {
        void cancel();

        void sure();
    }

    /**
     * Narrows the return type so it chains with the other setters.
     */
    @Override
    public CommonAlertFragment setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void clearViews() {
        this.cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }
}
