/*
 * Dialog asking the user to turn on notifications, with a looping Lottie animation and confirm and
 * cancel texts. The views come from the binding class. Each show() reloads and starts the
 * animation, and the dismiss listener set in initView cancels it. Confirm only calls onConfirm and
 * leaves the dialog open; cancel dismisses and then calls onCancel.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;

/**
 * description:开启通知提示弹框
 */
public class NotificationTurnOnDialog extends BaseDialog {

    @BindView(R2.id.lottieAnimationView)
    LottieAnimationView mLottieAnimationView;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;

    private TurnOnListener listener;

    public void setListener(TurnOnListener listener) {
        this.listener = listener;
    }

    public NotificationTurnOnDialog(Context context) {
        super(context);
        this.context = context;
        setupDialog();
    }

    private void setupDialog() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notification_turn_on;
    }

    @Override
    protected void initView() {
        // A Dialog holds a single dismiss listener. If a caller later calls setOnDismissListener,
        // it replaces this one and the animation is no longer cancelled on dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Skips cancelling when the field has been cleared, as unbind does.
                if (mLottieAnimationView != null) {
                    mLottieAnimationView.cancelAnimation();//停止动画
                }
            }
        });
    }

    @OnClick({R2.id.tv_sure, R2.id.tv_cancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            // The dialog stays open here, so the listener decides whether to dismiss it.
            if (null != listener) listener.onConfirm();
        }else if(id == R.id.tv_cancel) {
            dismiss();
            if (null != listener) listener.onCancel();
        }
    }

    @Override
    public void show() {
        // The animation setup follows super.show(), so every display reloads the asset and
        // restarts the animation from the beginning.
        super.show();
        // 资源设置
        mLottieAnimationView.setAnimation("lottie_notification_turn_on.json");
        // 无限循环
        mLottieAnimationView.setRepeatCount(-1);
        mLottieAnimationView.playAnimation();
    }

    public interface TurnOnListener {
        void onConfirm();
        void onCancel();
    }


}
