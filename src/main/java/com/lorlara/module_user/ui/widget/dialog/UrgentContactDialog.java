/*
 * Shows a dialog with a caller-supplied title, a code image, a save button and a phone number.
 * Long-pressing the image and tapping save both fire the same optional action listener. Tapping
 * the phone number opens the dialer with whatever text that view shows. initView reads bound
 * fields, so they must be bound before it runs.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.IntentUtils;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;

public class UrgentContactDialog extends BaseDialog {

    /**
     * Annotations use R2 ids, while onViewClicked compares against R ids; both refer to the same
     * views.
     */
    @BindView(R2.id.tv_saveCode)
    StateButton mTvSaveCode;
    @BindView(R2.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R2.id.iv_code)
    ImageView mIvCode;
    @BindView(R2.id.tv_contact_title)
    TextView mTvTitle;

    /**
     * Optional. While it is null, long-press and save do nothing.
     */
    private OnActionListener actionListener;

    private String title;


    public UrgentContactDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_urgent_contact;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(title);
        mIvCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {
        void onAction();
    }


    /**
     * Both ids arrive at this one method and are told apart by view id.
     */
    @OnClick({R2.id.tv_saveCode, R2.id.tv_contact_phone})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_saveCode) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        } else if (id == R.id.tv_contact_phone) {
            // The dial intent only fills in the dialer with the number; it does not place the
            // call.
            getContext().startActivity(IntentUtils.getDialIntent(mTvContactPhone.getText().toString()));
        }
    }
}
