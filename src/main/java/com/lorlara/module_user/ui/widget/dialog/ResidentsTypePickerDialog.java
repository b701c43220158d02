/*
 * Bottom-anchored dialog with two linked wheel pickers: the first lists the text of each residents
 * type, and the second lists the card texts belonging to the currently selected type. Selecting a
 * type clears a shared card list, refills it and rebuilds the card wheel. The confirm button
 * passes both wheels' positions to an optional listener, then dismisses the dialog.
 */
package com.lorlara.module_user.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.library_base.ui.widget.dialog.BaseDialog;
import com.lorlara.module_user.R;
import com.lorlara.module_user.bean.ResidentsTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class ResidentsTypePickerDialog extends BaseDialog {
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.pv_residents_type)
    PickerView mPvResidentsType;
    @BindView(R.id.pv_residents_card)
    PickerView mPvResidentsCard;

    /**
     * Set by the constructor and read by initView; an empty list makes initView's get at
     * selectedTypeIndex fail.
     */
    private List<ResidentsTypeBean> residentsTypes;
    /**
     * Neither index is assigned in this class, so both stay 0 and each wheel starts on its first
     * entry.
     */
    private int selectedCardIndex;
    private int selectedTypeIndex;

    /**
     * Installs a new adapter that reads the given list directly, so it reflects later changes to
     * that list. It also draws a one-pixel divider-coloured centre line.
     */
    private void setupPicker(PickerView picker, List<String> list) {
        picker.setAdapter(new WheelAdapter() {

            @Override
            public Object getItem(int index) {
                return list.get(index);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        picker.setCenterDecoration(new DefaultCenterDecoration(context)
                .setLineColor(context.getResources().getColor(R.color.common_divider))
                .setLineWidth(1));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_wheel_residents_type;
    }

    @Override
    protected void initView() {
        List<String> residentsTypeList = new ArrayList<>();
        List<String> residentsCardList = new ArrayList<>();
        for (int i = 0; i < residentsTypes.size(); i++) {
            residentsTypeList.add(residentsTypes.get(i).getResidentsTypeText());
        }
        setupPicker(mPvResidentsType, residentsTypeList);
        // Each type selection clears the shared residentsCardList, refills it with that type's
        // card texts and rebuilds the card wheel. For example, a type with 3 cards yields a card
        // wheel of 3 entries.
        mPvResidentsType.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                residentsCardList.clear();
                for (int i = 0; i < residentsTypes.get(position).getResidentsCardList().size(); i++) {
                    residentsCardList.add(residentsTypes.get(position).getResidentsCardList().get(i).getResidentsCardText());
                }
                setupPicker(mPvResidentsCard, residentsCardList);
                mPvResidentsCard.setSelectedPosition(selectedCardIndex);
            }
        });
        mPvResidentsType.setSelectedPosition(selectedTypeIndex);
        // Fills the card wheel for the initial type directly, so the dialog opens populated
        // whether or not setSelectedPosition notifies the listener.
        residentsCardList.clear();
        for (int i = 0; i < residentsTypes.get(selectedTypeIndex).getResidentsCardList().size(); i++) {
            residentsCardList.add(residentsTypes.get(selectedTypeIndex).getResidentsCardList().get(i).getResidentsCardText());
        }
        setupPicker(mPvResidentsCard, residentsCardList);
        mPvResidentsCard.setSelectedPosition(selectedTypeIndex);
    }


    @Override
    protected void setupWindow() {
        Window w = getWindow();

        w.setGravity(Gravity.BOTTOM);
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = w.getAttributes();
        // Full screen width and 60% of the height; a 1080x1920 screen gives a 1080x1152 window.
        wl.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        wl.height = (int) (ScreenUtils.getScreenHeight() * 0.6f);
        w.setAttributes(wl);
        w.setWindowAnimations(R.style.timedialog_style);
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Reads the wheels' live positions rather than the stored index fields; the dialog
        // dismisses even when no listener is set.
        if (listener != null) {
            listener.onResidentsSelected(mPvResidentsType.getSelectedPosition(), mPvResidentsCard.getSelectedPosition());
        }
        dismiss();
    }

    public ResidentsTypePickerDialog(Context context, List<ResidentsTypeBean> residentsTypes) {
        super(context);
        this.residentsTypes = residentsTypes;
    }

    private OnResidentsSelectedListener listener;

    public void setListener(OnResidentsSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnResidentsSelectedListener {

        /**
         * Both values are indexes, into residentsTypes and into that type's card list.
         */
        void onResidentsSelected(int residentsTypeSelectedPosition, int residentsCardSelectedPosition);
    }
}
