/*
 * Shows a bottom-anchored multi-select list of classes with a select-all toggle, a selected-count
 * label and a confirm button. The constructor works on a Gson round-trip copy of the caller's
 * list, and every toggle flips the isSelect flag on those copied objects. Item clicks and the
 * select-all row both update the flags first, then refresh the adapter and recompute the
 * select-all icon and count. On confirm, the full copied list and the subset with isSelect true go
 * to the listener. An empty selection shows a toast and keeps the dialog open.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.ui.adapter.ClassTeacherListAdapter;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassTeacherSelectDialog extends AppCompatDialog {

    private RecyclerView recyclerView;
    private LinearLayout selectAllLayout;
    private ClassTeacherListAdapter teacherAdapter;
    /**
     * Replaced in the constructor by the copied list; this same list object is also handed to the
     * adapter, so flag changes made here are what the rows display.
     */
    private List<ClassListBean.ListBean> teacherList=new ArrayList<>();
    private TextView selectedCountView;
    private ImageView selectAllIcon;
    private StateButton sureButton;
    private OnTeacherSelectListener listener;
    private Context context;
    public interface OnTeacherSelectListener{
        void onConfirm(List<ClassListBean.ListBean> teacherList,List<ClassListBean.ListBean> selectTeacherList);
    }

    public ClassTeacherSelectDialog(Context context,List<ClassListBean.ListBean> teacherList) {
        super(context);
        this.context=context;
        // Serializes the incoming list and parses it back with GsonUtils, so selection toggles act on
        // these parsed objects; the list passed to onConfirm is this one, not the caller's.
        this.teacherList= GsonUtils.fromJson(GsonUtils.toJson(teacherList),new TypeToken<List<ClassListBean.ListBean>>(){}.getType());
        // Runs in the constructor because getWindow is available once super has returned, before
        // any view exists.
        setWindowParam();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_class_select);
        initView();
        initRecyclerView();
    }

    private void initView(){
        recyclerView=findViewById(R.id.rv_class);
        selectAllLayout=findViewById(R.id.ln_check_all);
        selectAllIcon=findViewById(R.id.iv_check_all);
        sureButton=findViewById(R.id.btn_sure);
        selectedCountView=findViewById(R.id.tv_has_select_num);
        // The icon's selected state doubles as the current select-all flag, which toggleSelectAll
        // reads.
        selectAllIcon.setBackground(DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        selectAllIcon.setSelected(false);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button does nothing at all: no check, no toast and no
                // dismiss.
                if (listener!=null){
                    List<ClassListBean.ListBean> classListBeanList=new ArrayList<>();
                    for (int i=0;i<teacherList.size();i++){
                        if (teacherList.get(i).isSelect()){
                            classListBeanList.add(teacherList.get(i));
                        }
                    }
                    // A zero-size selection blocks the confirm and keeps the dialog open so the
                    // user can pick at least one class.
                    if (classListBeanList.size()==0){
                        ToastUtils.showShort(getContext().getString(R.string.dynamic_class_select));
                        return;
                    }
                    // The first argument is the whole copied list with every flag as set here, and
                    // the second is only the selected entries, in list order.
                    listener.onConfirm(teacherList,classListBeanList);
                    dismiss();
                }
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();

            }
        });

    }
    /**
     * Drives every item from the icon's old state. For example, with 3 items, 1 selected and the
     * icon off, all 3 become selected, the icon turns on and the count shows 3. Setting the items
     * before flipping the icon matters; flipping first would invert the result.
     */
    private void toggleSelectAll(){
        for (int i=0;i<teacherList.size();i++){
            teacherList.get(i).setSelect(!selectAllIcon.isSelected());
        }
        selectAllIcon.setSelected(!selectAllIcon.isSelected());
        teacherAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }
    private void setWindowParam(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);//宽度
        // Fixed height of 450 converted through AdaptScreenUtils.pt2Px, unlike the row-based height used by the
        // single-select dialogs.
        lp.height =AdaptScreenUtils.pt2Px(450);//高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView(){
        // Built in onCreate after initView, so the select-all icon and count view already exist
        // when updateSelectAllState runs below.
        teacherAdapter=new ClassTeacherListAdapter(teacherList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(teacherAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 1,SizeUtils.dp2px(1),getContext().getResources().getColor(R.color.common_divider)));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Flips one item, refreshes only that row, then recomputes the icon and count, so
                // clicking the last unselected row also turns select-all on.
                boolean isSelect=teacherList.get(position).isSelect();
                teacherList.get(position).setSelect(!isSelect);
                teacherAdapter.notifyItemChanged(position);
                updateSelectAllState();
            }
        });
        // Syncs the icon and count with any flags already true in the caller's data before the
        // user touches anything.
        updateSelectAllState();
    }

    private void updateSelectAllState() {
        // Starts true, so an empty list shows the select-all icon as selected; the first
        // unselected item ends the scan.
        boolean allSelected = true;
        for (int i = 0; i < teacherList.size(); i++) {
            if (!teacherList.get(i).isSelect()) {
                allSelected = false;
                break;
            }
        }
        selectAllIcon.setSelected(allSelected);
        updateSelectedCount();
    }
    private void updateSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < teacherList.size(); i++) {
            if (teacherList.get(i).isSelect()) {
                selectedCount++;
            }
        }
        // A count of zero hides the label entirely; otherwise it shows the count through the
        // format string.
        selectedCountView.setVisibility(selectedCount>0?View.VISIBLE:View.GONE);
        selectedCountView.setText(context.getString(R.string.class_has_select_title2,selectedCount));
    }
    public void setOnConfirmListener(OnTeacherSelectListener listener){
        this.listener=listener;
    }
}
