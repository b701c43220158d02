/*
 * Shows a centered, non-cancelable dialog that lists classes duplicating one being created, with
 * one inflated row per ClassRepeatBean showing class name, admin and creation time. It reports the
 * user's choice through OnRepeatDialogListener. The constructor only configures the window. The
 * layout is inflated and filled in onCreate, which the first show() triggers, so the text setters
 * and setListener only take effect when called before that first show. show() then resets the
 * guide image for the current language once the views exist.
 */
package com.lorlara.module_classregister.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.result.ClassCreateResult;

import java.util.List;

public class ClassCreateRepeatDialog extends AppCompatDialog {
    private Context context;
    private List<ClassCreateResult.ClassRepeatBean> repeatList;
    private TextView tvSure;
    private TextView tvCancel;
    private NestedScrollView scrollView;
    private LinearLayout container;
    private OnRepeatDialogListener listener;
    private String cancelText;
    private String tipText;
    private String sureText;
    private TextView tvRepeatTitle;
    private ImageView ivGuideTip;
    private TextView tvCreateTip;
    private int backgroundResId = 0;

    public interface OnRepeatDialogListener{
        void onConfirm();
        void onCancel();
    }

    public ClassCreateRepeatDialog(Context context, List<ClassCreateResult.ClassRepeatBean> repeatList) {
        super(context);
        this.context = context;
        this.repeatList = repeatList;
        initWindow();
    }

    /**
     * Zero decor padding and a transparent background let the layout's own background define the
     * visible shape at Dimens.dialogWidth. Back presses and outside touches are disabled, so the
     * dialog ends only through its two buttons.
     */
    private void initWindow() {
        Window window = getWindow(); // 得到对话框窗口
        window.setGravity(Gravity.CENTER);// 设置弹出位置

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.7f;
        wl.width = Dimens.dialogWidth;
        window.setAttributes(wl);
        //设置返回键无效
        setCancelable(false);
        //设置点击外部区域无效
        setCanceledOnTouchOutside(false);
    }

    private void initViews(){
        tvCreateTip = findViewById(R.id.tv_create_tip);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel = findViewById(R.id.tv_cancel);
        scrollView = findViewById(R.id.nestedScrollView);
        container = findViewById(R.id.ln_container);
        tvRepeatTitle = findViewById(R.id.tv_repeat_title);
        ivGuideTip = findViewById(R.id.iv_guide_tip);

        // Null or empty custom texts fall back to the string resources. These fields are read only
        // here, once per dialog.
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.class_repeat_dialog_cancel_text):cancelText);
        tvSure.setText(TextUtils.isEmpty(sureText) ? context.getString(R.string.class_repeat_dialog_sure_text):sureText);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before notifying, so the listener runs while the dialog is
                // already closing.
                dismiss();
                if (listener != null){
                    listener.onCancel();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });
        // A null or empty list leaves the tip, title, guide image and row container as the layout
        // defines them.
        if (repeatList != null && repeatList.size() > 0){
            if (repeatList.size() >= 3){
                // Three or more rows fix the scroll area at 300 dp (900 px at density 3.0), so
                // further rows scroll. One or two rows keep the layout's own height.
                scrollView.getLayoutParams().height = SizeUtils.dp2px(300);
            }

            // The tip names only the first duplicate. The English format takes just that name,
            // while the other format also takes the count; for example, 2 duplicates of grade "G1"
            // class "A" pass 2 and "G1A".
            String className = repeatList.get(0).getGradeName() + repeatList.get(0).getClassName();
            if (LanguageUtils.isEnglishMode()){
                tvCreateTip.setText(context.getString(R.string.class_create_repeat_dialog_tip,className));
            }else {
                tvCreateTip.setText(context.getString(R.string.class_create_repeat_dialog_tip,repeatList.size(),className));
            }

            for (int i = 0;i < repeatList.size();i++){
                // Rows are inflated with a null parent, so their root layout_ attributes are
                // ignored and addView applies the container's default parameters.
                View view = LayoutInflater.from(context).inflate(R.layout.classregister_item_class_create_repeat,null);
                TextView tvClassName = view.findViewById(R.id.tv_class_name);
                TextView tvAdminName = view.findViewById(R.id.tv_admin_name);
                TextView tvCreateTime = view.findViewById(R.id.tv_class_create_time);

                tvClassName.setText(repeatList.get(i).getGradeName() + repeatList.get(i).getClassName());
                // getAdminInfo() is dereferenced without a check, so every entry must carry
                // non-null admin info. An empty admin name shows a dash instead of the name and
                // phone.
                if (TextUtils.isEmpty(repeatList.get(i).getAdminInfo().getName())){
                    tvAdminName.setText(context.getString(R.string.admin_text2) + "：-");
                }else {
                    tvAdminName.setText(context.getString(R.string.admin_text2) + "："+ repeatList.get(i).getAdminInfo().getName() + "（" + repeatList.get(i).getAdminInfo().getPhoneNo() + "）");
                }

                tvCreateTime.setText(context.getString(R.string.create_time_text)+ "："+ TimeUtils.formatDate(repeatList.get(i).getCreateTime()));
                container.addView(view);
            }
            // No method here assigns backgroundResId, so this picks the Chinese guide image, and
            // show() replaces it right afterwards.
            ivGuideTip.setBackgroundResource(backgroundResId == 0 ? R.mipmap.bg_guide_create_class_repeat_cn : backgroundResId);
            tvRepeatTitle.setText(TextUtils.isEmpty(tipText)?context.getString(R.string.class_create_repeat_tip1):tipText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setListener(OnRepeatDialogListener listener) {
        this.listener = listener;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classregister_dialog_class_create_repeat);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so ivGuideTip is only non-null after it.
        // The image chosen here overrides the one set in initViews.
        super.show();

        ivGuideTip.setBackgroundResource(LanguageUtils.isEnglishMode() ? R.mipmap.bg_guide_create_class_repeat_en : R.mipmap.bg_guide_create_class_repeat_cn);
    }
}
