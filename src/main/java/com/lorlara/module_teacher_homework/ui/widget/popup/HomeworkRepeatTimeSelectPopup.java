/*
 * Bottom sheet for choosing how a homework repeats: every day (mode 0) or on chosen weekdays (mode
 * 1). showWithData copies the caller's weekday beans, builds the weekday list over that copy, and
 * sets the check marks from the mode before showing. Tapping every day reports mode 0 at once.
 * Tapping every week reveals the weekday list and the confirm button, and confirm reports mode 1
 * only if at least one weekday is toggled on. Both paths pass the popup's own copy of the beans to
 * the OnRepeatSelectListener and then dismiss.
 */
package com.lorlara.module_teacher_homework.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.bean.RepeatWeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复时间选择PopWindow
 */
public class HomeworkRepeatTimeSelectPopup extends BasePopup {

    private ImageView ivClose;
    private ImageView ivEveryDay, ivEveryWeek;

    private LinearLayout everyDayLayout, everyWeekLayout;

    private RecyclerView weekRecycler;
    private WeekAdapter weekAdapter;

    private TextView sureText;

    /**
     * 0 means every day and 1 means chosen weekdays, as set by the two selection paths below.
     */
    private int repeatMode;
    private List<RepeatWeekBean> weekBeans = new ArrayList<>();

    private OnRepeatSelectListener listener;


    public HomeworkRepeatTimeSelectPopup(Context context) {
        super(context, R.layout.teacher_homework_popup_homework_repeat_time_select, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(455));

    }

    public void showWithData(View anchor, int repeatMode, List<RepeatWeekBean> weekBeans) {
        this.repeatMode = repeatMode;
        // Each bean is copied field by field, so toggles change only this copy. The caller sees
        // them only through the list passed to the listener.
        this.weekBeans = new ArrayList<>();
        for (RepeatWeekBean bean : weekBeans) {
            RepeatWeekBean copy = new RepeatWeekBean();
            copy.setWeekday(bean.getWeekday());
            copy.setSelected(bean.isSelected());
            this.weekBeans.add(copy);
        }

        // Rebuilt on each show so that the adapter is bound to the new copy.
        initWeekList();

        if (this.repeatMode == 0) {
            ivEveryDay.setVisibility(View.VISIBLE);
            ivEveryWeek.setVisibility(View.GONE);

            hideWeekList();
        } else {
            ivEveryDay.setVisibility(View.GONE);
            ivEveryWeek.setVisibility(View.VISIBLE);
        }

        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initAnimation() {
        this.outsideTouchable = false;
        this.getPopupWindow().setAnimationStyle(R.style.dialog_default_slide_right_with_alpha);

    }

    @Override
    protected void initViews() {
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivEveryDay = (ImageView) findViewById(R.id.iv_every_day);
        ivEveryWeek = (ImageView) findViewById(R.id.iv_every_week);

        everyDayLayout = (LinearLayout) findViewById(R.id.ln_every_day);
        everyWeekLayout = (LinearLayout) findViewById(R.id.ln_every_week);

        weekRecycler = (RecyclerView) findViewById(R.id.rv_week);

        sureText = (TextView) findViewById(R.id.tv_sure);
    }


    private void setClickListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a back step: with the weekday list open, the first tap only hides it,
                // and a second tap dismisses.
                if (weekRecycler.getVisibility() == View.VISIBLE) {
                    hideWeekList();
                } else {
                    dismiss();
                }
            }
        });
        everyDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivEveryDay.setVisibility(View.VISIBLE);
                ivEveryWeek.setVisibility(View.GONE);
                // repeatMode is set to 0 only when a listener exists. The current weekday toggles
                // are passed along unchanged.
                if (listener != null) {
                    repeatMode = 0;
                    listener.onRepeatSelected(repeatMode, weekBeans);
                }

                dismiss();
            }
        });
        everyWeekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekList();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = false;
                // Scans every bean; one selected weekday is enough to pass.
                for (int i = 0; i < weekBeans.size(); i++) {
                    if (weekBeans.get(i).isSelected()) {
                        isSelect = true;
                    }
                }

                if (!isSelect) {
                    // With no weekday chosen, a short toast asks for at least one day and the
                    // popup stays open.
                    ToastUtils.showShort("请至少选择一天");
                } else {
                    if (listener != null) {
                        repeatMode = 1;
                        listener.onRepeatSelected(repeatMode, weekBeans);
                    }
                    dismiss();
                }
            }
        });
    }

    private void initWeekList() {
        weekRecycler.setLayoutManager(new LinearLayoutManager(context));
        weekAdapter = new WeekAdapter(weekBeans);
        weekRecycler.setAdapter(weekAdapter);

        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Flips the tapped weekday and redraws the whole list so that its check mark
                // updates.
                boolean isSelect = weekBeans.get(position).isSelected();
                weekBeans.get(position).setSelected(!isSelect);
                weekAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the check on every week and reveals the list and the confirm button. Nothing is
     * reported until confirm.
     */
    private void showWeekList() {
        ivEveryDay.setVisibility(View.GONE);
        ivEveryWeek.setVisibility(View.VISIBLE);
        weekRecycler.setVisibility(View.VISIBLE);
        sureText.setVisibility(View.VISIBLE);
    }

    private void hideWeekList() {
        weekRecycler.setVisibility(View.GONE);
        sureText.setVisibility(View.GONE);
    }


    public void setOnRepeatSelectListener(OnRepeatSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Inner adapter bound to whatever list it is given; initWeekList passes the current copy.
     */
    public class WeekAdapter extends BaseQuickAdapter<RepeatWeekBean, BaseViewHolder> {


        public WeekAdapter(@Nullable List<RepeatWeekBean> data) {
            super(R.layout.teacher_homework_item_homework_repeat_week, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RepeatWeekBean item) {
            helper.setVisible(R.id.iv_check, item.isSelected());
            helper.setText(R.id.tv_weekday, item.getWeekday());
        }
    }

    public interface OnRepeatSelectListener {
        /**
         * weekInfo is the popup's copy made in showWithData, with any toggles applied, in mode 0
         * as well as mode 1.
         */
        void onRepeatSelected(int repeatMode, List<RepeatWeekBean> weekInfo);
    }
}
