/*
 * Shows a bottom-anchored WheelView dialog over a list whose element type decides what a confirm
 * reports. The list is handed to the wheel unchanged. On confirm, the element at the chosen
 * position is tested against four types: class beans go to the class listener, Strings and
 * NoteCourseTypeBeans to the type listener, and SelectDateBeans to the date listener. As in the
 * other picker dialogs, selectedPosition is shared: showAtPosition sets it, show() applies it to
 * the wheel, and confirm rewrites it. The two flags that shape the wheel adapter come only from
 * the three-argument constructor.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.NoteCourseTypeBean;
import com.lorlara.library_base.bean.SelectDateBean;
import com.lorlara.library_base.ui.adapter.WheelDataAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ClassSingleSelectDialog extends AppCompatDialog {

    public interface OnSingleClassSelectListener{
        void onClassSelected(int selectPosition,String gradeName,String className,String classId);
    }
    public interface OnTypeSelectListener{
        void onTypeSelected(String sortName,int selectPosition,int type);
    }
    public interface OnDateSelectListener{
        void onDateSelected(int selectPosition,SelectDateBean selectDateBean);
    }
    private OnSingleClassSelectListener classListener;
    private OnTypeSelectListener typeListener;
    private OnDateSelectListener dateListener;
    private Context context;
    private List<?> dataList;
    private TextView sureButton,cancelButton;
    private WheelView wheelView;
    private boolean showStyle=false;
    private boolean hasExtraFlag=false;

    /**
     * Leaves showStyle and hasExtraFlag false, so the adapter is built with both off.
     */
    public ClassSingleSelectDialog(@NonNull Context context,List<?>dataList) {
        this(context);
        this.context=context;
        this.dataList=dataList;

    }

    private void setWindowParam(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);//宽度
        lp.height =5* SizeUtils.dp2px(65);//高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.timedialog_style);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_select_single);
        initView();
    }
    private  int selectedPosition=0;
    @Override
    public void show() {
        super.show();
        wheelView.setSelection(selectedPosition);
    }

    private void initView(){
        cancelButton = findViewById(R.id.tv_cancel);
        sureButton = findViewById(R.id.tv_sure);
        wheelView=findViewById(R.id.wheelView);
        // The adapter receives showStyle, selectedPosition and hasExtraFlag as they stand when
        // onCreate runs, which is the first show. Later changes to selectedPosition reach the
        // wheel through setSelection in show(), not through this adapter.
        wheelView.setWheelAdapter(new WheelDataAdapter(context,showStyle,selectedPosition,hasExtraFlag));
        // Five visible rows; the window height set in setWindowParam is likewise five times 65dp.
        wheelView.setWheelSize(5);
        wheelView.setSkin(WheelView.Skin.Holo);
        // The raw list is given to the wheel as is, so the wheel's positions index directly into
        // dataList, which the confirm handler relies on.
        wheelView.setWheelData(dataList);
        WheelView.WheelViewStyle strockHolo = new WheelView.WheelViewStyle();
        strockHolo.holoBorderColor = ContextCompat.getColor(context, R.color.common_divider);
        strockHolo.backgroundColor = ContextCompat.getColor(context, R.color.white);
        strockHolo.textColor = ContextCompat.getColor(context, R.color.black_FF333333);
        strockHolo.selectedTextColor = ContextCompat.getColor(context, R.color.blue_FF4787FF);
        wheelView.setStyle(strockHolo);
        // An empty or null list returns without dismissing or calling any listener.
        sureButton.setOnClickListener(v -> {
            if (dataList==null||dataList.isEmpty()){
                return;
            }
            // A wheel position of -1 keeps the previous value. For example, after
            // showAtPosition(2), a -1 from the wheel still confirms element 2.
            selectedPosition=wheelView.getCurrentPosition()==-1?selectedPosition:wheelView.getCurrentPosition();
            // The branches are chosen by the element's runtime class. An element matching none of
            // the four types calls no listener, but the dialog still dismisses below.
            if (dataList.get(selectedPosition)instanceof ClassListBean.ListBean){
                ClassListBean.ListBean listBean= (ClassListBean.ListBean) dataList.get(selectedPosition);
                String classId=listBean.getClassId();
                String gradeName=listBean.getGradeName();
                String className=listBean.getClassName();
                if (classListener!=null){
                    classListener.onClassSelected(selectedPosition,gradeName,className,classId);
                }
            }else if (dataList.get(selectedPosition)instanceof String){
                String typeName= (String) dataList.get(selectedPosition);
                if (typeListener!=null){
                    typeListener.onTypeSelected(typeName,selectedPosition,0);
                }
            }else if (dataList.get(selectedPosition)instanceof NoteCourseTypeBean){
                NoteCourseTypeBean courseTypeBean= (NoteCourseTypeBean) dataList.get(selectedPosition);
                if (typeListener!=null){
                    typeListener.onTypeSelected(courseTypeBean.getValue(),selectedPosition,courseTypeBean.getType());
                }
            }else if (dataList.get(selectedPosition)instanceof SelectDateBean){
                SelectDateBean dateBean= (SelectDateBean) dataList.get(selectedPosition);
                if (dateListener!=null){
                    dateListener.onDateSelected(selectedPosition,dateBean);
                }
            }
            // Runs after every branch, whether or not a matching listener was set.
            dismiss();

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnClassSelectListener(OnSingleClassSelectListener classListener){
        this.classListener=classListener;
    }
    public void setOnTypeSelectListener(OnTypeSelectListener typeListener){
        this.typeListener=typeListener;
    }
    public void setOnDateSelectListener(OnDateSelectListener dateListener){
        this.dateListener=dateListener;
    }


    public void showAtPosition(int position){
        selectedPosition=position;
        show();
    }


    public ClassSingleSelectDialog(@NonNull Context context) {
        super(context);
        setWindowParam();
    }
    /**
     * The boolean argument is stored as showStyle and hasExtraFlag is forced true. Both must be
     * set before the first show, because the adapter reads them only in initView.
     */
    public ClassSingleSelectDialog(@NonNull Context context, List<?> classList, boolean cancelable) {
        this(context);
        this.context=context;
        this.dataList=classList;
        this.showStyle=cancelable;
        this.hasExtraFlag=true;

    }
}
