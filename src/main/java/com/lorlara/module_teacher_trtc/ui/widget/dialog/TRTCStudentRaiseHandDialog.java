/*
 * Shows a dialog listing students who raised their hands, with a switch and agree/disagree buttons
 * per row. The caller passes in the list, and the dialog keeps that same list object. After
 * changing the list, the caller calls notifyStudentInserted or notifyStudentRemoved so the adapter
 * and the count text catch up. onCreate binds the views, sizes the window, builds the adapter and
 * wires the switch, in that order. Switch toggles and per-row answers go back through
 * RaiseHandListener.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.lorlara.module_teacher_trtc.ui.adapter.TRTCRaiseHandAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户举手 列表弹窗
 */

public class TRTCStudentRaiseHandDialog extends AppCompatDialog {
    /**
     * Assigned only in the four-argument constructor; it resolves the count string and inflates
     * the empty view.
     */
    private Context mContext;
    private RoundRelativeLayout dialog_container;
    private RecyclerView rv_student;
    private TextView tv_student_num;
    private Switch switch_raise_hand;
    // 列表数据源
    private List<WebsocketStudentRaiseHandResult> mListData = new ArrayList<>();
    // 课堂开启直播设备限制， 默认为非禁用状态
    private boolean isLiveEnable = false;
    // 横屏模式
    private boolean isHorizontal = false;
    // 数据适配器
    private TRTCRaiseHandAdapter mAdapter;
    // 接口回调
    private RaiseHandListener listener;



    /**
     * Applies FullScreenDialogTheme; with this constructor alone the list stays the empty
     * ArrayList and both flags stay false.
     */
    public TRTCStudentRaiseHandDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialogTheme);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later caller-side additions and
     * removals are what the notify methods report to the adapter.
     */
    public TRTCStudentRaiseHandDialog(@NonNull Context context,
                                      List<WebsocketStudentRaiseHandResult> resultList,
                                      boolean isLiveEnable,
                                      boolean isHorizontal){
        this(context);
        this.mListData = resultList;
        this.isLiveEnable = isLiveEnable;
        this.isHorizontal = isHorizontal;
        mContext = context;
    }

    /**
     * Needs dialog_container, so it must run after initViews. In landscape, a 2340 px screen with
     * an 80 px status bar gives (2340 - 80) / 2 = 1130 px of width.
     */
    private void setWindow() {
        Window window = getWindow();
        //去除默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;

        if (isHorizontal) {
            window.setGravity(Gravity.RIGHT);
            // Landscape: dialog slides in from the right at half of ScreenUtils.getScreenWidth() minus BarUtils.getStatusBarHeight(); the
            // container height is set to ScreenUtils.getScreenHeight().
            params.width = (int) (1.0f * (ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight())) / 2;
            window.setWindowAnimations(R.style.dialog_default_slide_right_with_alpha);

            dialog_container.getLayoutParams().height = ScreenUtils.getScreenHeight();
            dialog_container.setRadius(SizeUtils.dp2px(12), 2);
        } else {
            window.setGravity(Gravity.BOTTOM);
            params.width = (int) (1.0f * ScreenUtils.getScreenWidth());
            // Portrait: full width from ScreenUtils.getScreenWidth(), height fixed at five rows of SizeUtils.dp2px(65) each.
            params.height = SizeUtils.dp2px(65) * 5;
            window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);

            dialog_container.setRadius(SizeUtils.dp2px(12), 3);
        }
        // Writes the edited attributes back so width, height and dim take effect.
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initRecyclerAdapter(){
        // The list size is passed as a string into the format resource; for example, three entries
        // put "3" into trtc_raise_hand_num.
        tv_student_num.setText(mContext.getString(R.string.trtc_raise_hand_num, "" + mListData.size()));
        mAdapter = new TRTCRaiseHandAdapter(mListData, isHorizontal);
        rv_student.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter shows this view while the list is empty; isLiveEnable true picks the "aban"
        // tip, false picks the plain empty tip.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.teacher_trtc_empty_class_members, null);
        TextView tvEmptyMsg = emptyView.findViewById(R.id.tv_empty_message);
        tvEmptyMsg.setText(isLiveEnable?mContext.getString(R.string.trtc_raise_hand_aban_tip): mContext.getString(R.string.trtc_raise_hand_empty_tip));
        mAdapter.setEmptyView(emptyView);

        rv_student.setAdapter(mAdapter);

        // The adapter position is passed straight to the listener, which is expected to index its
        // own list with it; mode 0 means agree and 1 means disagree.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_agree_raise_hand) {
                    // Agreeing closes the dialog before the callback fires; disagreeing leaves it
                    // open so more requests can be handled.
                    dismiss();
                    if (listener != null)
                        listener.onStudentResponse(position, 0);
                } else if (viewId == R.id.iv_disagree_raise_hand) {
                    if (listener != null)
                        listener.onStudentResponse(position, 1);
                }
            }
        });
    }

    private void initSwitch(){
        // The initial state is set before the listener is attached, so it does not fire
        // onSwitchChecked.
        switch_raise_hand.setChecked(isLiveEnable);
        switch_raise_hand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != listener)
                    listener.onSwitchChecked(isChecked);
            }
        });
    }

    /**
     * These lookups need the layout already set by setContentView in onCreate.
     */
    private void initViews(){
        dialog_container = findViewById(R.id.container);
        tv_student_num = findViewById(R.id.tv_student_num);
        switch_raise_hand = findViewById(R.id.switch_raise_hand);
        rv_student = findViewById(R.id.rv_student);
    }

    public void notifyStudentInserted(){
        if (mAdapter == null)
            return;

        // Call after appending to the shared list; size() is then one past the new item's index,
        // so notifyItemInserted targets size() - 1. Does nothing before onCreate has
        // built the adapter.
        mAdapter.notifyItemInserted(mListData.size() - 1);
        tv_student_num.setText(mContext.getString(R.string.trtc_raise_hand_num, "" + mListData.size()));
    }

    /**
     * The argument is the adapter index of the removed row, and the caller removes it from the
     * list first. For example, removing index 2 from five entries calls notifyItemRemoved(2) and
     * shows 4.
     */
    public void notifyStudentRemoved(int size){
        mAdapter.notifyItemRemoved(size);
        tv_student_num.setText(mContext.getString(R.string.trtc_raise_hand_num, "" + mListData.size()));
    }

    public void setListener(RaiseHandListener listener) {
        this.listener = listener;
    }

    /**
     * The order matters: views must exist before setWindow and the adapter use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_trtc_dialog_trtc_student_raise_hand);

        initViews();
        setWindow();
        initRecyclerAdapter();
        initSwitch();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives the switch state and per-row agree/disagree answers.
     */
    public interface RaiseHandListener{
        void onSwitchChecked(boolean isChecked);

        // 0 agree ; 1 disagree
        void onStudentResponse(int position, int mode);
    }
}
