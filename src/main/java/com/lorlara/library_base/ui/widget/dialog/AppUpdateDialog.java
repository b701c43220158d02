/*
 * Update prompt built on BaseDialog, with Butter Knife binding its views. The constructor that
 * takes forceUpdate and content supplies the data. initView then fills the content, picks the
 * confirm label for a forced or an optional update, and hides cancel when the update is forced. It
 * also starts a press animation on confirm that is cancelled on dismiss. Taps go to
 * UpdateListener.onUpdate or onCancel, and nothing in this class closes the dialog after a tap, so
 * closing is left to the caller.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.textview.ScrollTextView;

public class AppUpdateDialog extends BaseDialog {

    private UpdateListener listener;
    @BindView(R2.id.tv_update_content)
    ScrollTextView mTvUpdateContent;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    private Context context2;
    private boolean forceUpdate;
    private String content;

    /**
     * Only the three-argument constructor sets context2, forceUpdate and content, which setupViews
     * reads.
     */
    public AppUpdateDialog(Context context) {
        super(context);
    }

    public AppUpdateDialog(@NonNull Context context, boolean forceUpdate,
                           String content) {
        this(context);
        this.context2 = context;
        this.forceUpdate = forceUpdate;
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void initView() {
        setupViews();
    }

    private void setupViews() {


        // Runs from initView, which BaseDialog calls after binding, so the bound fields are set
        // here.
        mTvUpdateContent.setText(content);
        mTvSure.setText( forceUpdate ? context2.getString(R.string.update_now_text):context2.getString(R.string.update_app_text));
        mTvCancel.setVisibility( forceUpdate ?View.GONE:View.VISIBLE);

        // One animator is created per initView call. The dismiss listener holds the same instance,
        // so cancelAnimation stops the animation started here.
        ScalePulseAnimator mScalePulseAnimator = new ScalePulseAnimator();
        mScalePulseAnimator.pressDown(mTvSure);


        // Set during onCreate, so it replaces any dismiss listener set on this dialog before it
        // was first shown.
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
            mScalePulseAnimator.cancelAnimation();
        });
    }


    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();

    }


    public interface UpdateListener {
        /**
         * 立即更新 点击事件
         */
        void onUpdate();

        /**
         * 关闭弹窗
         */
        void onCancel();

        /**
         * 弹窗消失回调
         */
        void onDismiss();
    }




    @OnClick({R2.id.tv_sure,R2.id.tv_cancel})
    public void onClick(View view){
        // ClickUtils.isFastClick drops repeated taps, on top of the debouncing that the generated
        // binding already applies.
        if (ClickUtils.isFastClick(view)){
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_sure) {
            if (listener != null) {
                listener.onUpdate();
            }
        } else if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }


        }
    }
}
