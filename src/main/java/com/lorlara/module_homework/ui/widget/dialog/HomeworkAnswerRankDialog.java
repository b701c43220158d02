/*
 * Success dialog shown after homework is handed in. It picks a medal icon and a text from the
 * rank, and its confirm button closes it and then notifies the listener. setRank only stores the
 * value; the value takes effect when initView reads it.
 */
package com.lorlara.module_homework.ui.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.module_homework.R;

/**
 * 提交作业成功弹窗：显示本次提交在班级中的名次，前三名显示奖牌
 */
public class HomeworkAnswerRankDialog extends BaseDialog {

    private int rank;
    private OnRankConfirmListener listener;

    public HomeworkAnswerRankDialog(Context context) {
        super(context);
        // Back-key and outside-touch dismissal are blocked, so the confirm button is the way to
        // close it.
        setCancelable(false);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setOnRankConfirmListener(OnRankConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_dialog_homework_answer_rank;
    }

    @Override
    protected void initView() {
        ImageView rankView = findViewById(R.id.iv_rank);
        // Ranks 1, 2 and 3 get gold, silver and bronze. Any other value, including 0 or anything
        // above 3, gets the praise icon.
        int icon = rank == 1 ? R.mipmap.ic_homework_gold : rank == 2 ? R.mipmap.ic_homework_silver
                : rank == 3 ? R.mipmap.ic_homework_bronze : R.mipmap.ic_homework_praise;
        rankView.setImageResource(icon);
        TextView rankText = findViewById(R.id.tv_rank);
        // A positive rank is formatted into the rank string, so rank 5 fills in 5. A rank of 0 or
        // below shows the plain success text instead.
        rankText.setText(rank > 0 ? context.getString(R.string.homework_submit_rank, rank)
                : context.getString(R.string.homework_submit_success));
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The dialog is dismissed first and the listener runs after. With a null listener the
            // button only closes the dialog.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
    }

    public interface OnRankConfirmListener {
        void onConfirm();
    }
}
