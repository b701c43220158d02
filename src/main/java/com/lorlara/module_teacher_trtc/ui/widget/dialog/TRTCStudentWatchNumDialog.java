/*
 * Shows online viewers in a DialogFragment with two tabs, students first and visitors second, both
 * fed from a TRTCOnlineStudentNumResult passed in the arguments. onCreate reads the arguments and
 * picks the frame style. onCreateView inflates the layout, sizes the window and builds the pager,
 * giving each child fragment its own list. The update methods pass single changes to the matching
 * child fragment. Each then recomputes that tab's title from onlineResult.
 */
package com.lorlara.module_teacher_trtc.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.lorlara.library_base.ui.adapter.FragmentAdapter;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.TRTCOnlineStudentNumResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;
import com.lorlara.module_teacher_trtc.ui.fragment.TRTCStudentWatchNumFragment;
import com.lorlara.module_teacher_trtc.ui.fragment.TRTCVisitorWatchNumFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生观看人数列表
 */

public class TRTCStudentWatchNumDialog extends DialogFragment {
    private View rootView;
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private RoundLinearLayout dialog_container;


    /**
     * Comes from the arguments; both tab titles are counted from it.
     */
    private TRTCOnlineStudentNumResult onlineResult;

    /**
     * This field and the next stay null until setupPager runs; the update methods do nothing while
     * they are null.
     */
    private TRTCStudentWatchNumFragment studentFragment;
    private TRTCVisitorWatchNumFragment visitorFragment;

    private boolean isHorizontal = false;


    /**
     * setStyle takes effect only before the dialog is created, so this runs from onCreate. It is
     * skipped when no result was passed. Landscape uses FullScreenDialogTheme, and portrait passes
     * 0 to keep the default theme.
     */
    private void readArguments(){
        Bundle bundle = getArguments();

        if (bundle != null)
            onlineResult = (TRTCOnlineStudentNumResult) bundle.get("EXTRA_WATCH_NUM_RESULT");
        isHorizontal = bundle.getBoolean("EXTRA_IS_HORIZONTAL_SCREEN");
        if (onlineResult == null)
            return;
        setStyle(DialogFragment.STYLE_NO_FRAME, isHorizontal?R.style.FullScreenDialogTheme:0);
    }

    /**
     * Sums getStudentOnlineCount over every class. For example, classes with 3, 0 and 5 online
     * give 8; a null class list gives 0.
     */
    private int countStudents(){
        if (onlineResult.getClassList() != null){
            int count = 0;
            for (int i = 0; i < onlineResult.getClassList().size(); i++){
                count += onlineResult.getClassList().get(i).getStudentOnlineCount();
            }

            return count;
        }

        return 0;
    }

    /**
     * Each guest entry counts as one visitor; a null guest list counts as 0.
     */
    private int countVisitors(){
        return onlineResult.getGuestList()!=null?onlineResult.getGuestList().size():0;
    }

    private void setWindow() {
        Window window = getDialog().getWindow();
        //去除默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;

        // For example, a 2340 px screen with an 80 px status bar gives a landscape width of (2340
        // - 80) / 2 = 1130 px.
        if (isHorizontal) {
            window.setGravity(Gravity.RIGHT);
            params.width = (int) (1.0f * (ScreenUtils.getScreenWidth() - BarUtils.getStatusBarHeight())) / 2;
            window.setWindowAnimations(R.style.dialog_default_slide_right_with_alpha);
            // Container changes are posted, so they run on the UI thread after onCreateView has
            // returned.
            dialog_container.post(new Runnable() {
                @Override
                public void run() {

                    dialog_container.getLayoutParams().height = ScreenUtils.getScreenHeight();
                    dialog_container.setRadius(SizeUtils.dp2px(12), 2);
                }
            });

        } else {
            window.setGravity(Gravity.BOTTOM);
            params.width = (int) (1.0f * ScreenUtils.getScreenWidth());
            // Portrait height is fixed at SizeUtils.dp2px(400); width spans the whole of ScreenUtils.getScreenWidth().
            params.height = SizeUtils.dp2px(400);
            window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
            dialog_container.post(new Runnable() {
                @Override
                public void run() {
                    dialog_container.setRadius(SizeUtils.dp2px(12), 3);
                }
            });
        }

        // Tapping outside the window dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void setupPager(){
        // 标签名
        String[] title = {getContext().getString(R.string.trtc_people_num_student, countStudents()+""),
                getContext().getString(R.string.trtc_people_num_visitor, countVisitors()+"")};
        // fragment集合
        List<Fragment> fragments = new ArrayList<>();
        // 学生页面
        studentFragment = new TRTCStudentWatchNumFragment();
        Bundle bundleStudent = new Bundle();
        // The class list is cast to Serializable to fit in the Bundle; the student fragment reads
        // it under this key.
        bundleStudent.putSerializable("EXTRA_STUDENT_ONLINE_LIST", (Serializable) onlineResult.getClassList());
        studentFragment.setArguments(bundleStudent);
        fragments.add(studentFragment);
        // 游客页面
        visitorFragment = new TRTCVisitorWatchNumFragment();
        Bundle bundleVisitor = new Bundle();
        bundleVisitor.putSerializable("EXTRA_VISITOR_ONLINE_LIST", (Serializable) onlineResult.getGuestList());
        visitorFragment.setArguments(bundleVisitor);
        fragments.add(visitorFragment);

        // The child fragment manager ties both pages to this dialog's lifecycle.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews(){
        dialog_container = rootView.findViewById(R.id.container);
        tabLayout = (XTabLayout) rootView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    /**
     * position and childPosition go unchanged to the student fragment; the student tab title is
     * then recounted from onlineResult.
     */
    public void updateStudentOnline(int position, int childPosition, boolean isOnline){
        if (studentFragment != null){
            studentFragment.updateOnlineState(position, childPosition, isOnline);

            if (tabLayout.getTabAt(0) != null){
                String title = getContext().getString(R.string.trtc_people_num_student, countStudents()+"");
                tabLayout.getTabAt(0).setText(title);
            }
        }
    }

    /**
     * bean, isOnline and index go to the visitor fragment, and the visitor tab title is then
     * recounted from the guest list size.
     */
    public void updateVisitorOnline(TRTCChattingBean bean, boolean isOnline, int index){
        if (visitorFragment != null){
            visitorFragment.updateVisitorList(bean, isOnline, index);
            if (tabLayout.getTabAt(1) != null){
                String title = getContext().getString(R.string.trtc_people_num_visitor, countVisitors()+"");
                tabLayout.getTabAt(1).setText(title);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All window and pager setup happens here, so the update methods have no effect until this
        // has run.
        rootView = View.inflate(getContext(), R.layout.teacher_trtc_dialog_trtc_student_watch_num, container);
        initViews();
        setWindow();

        setupPager();

        return rootView;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }
}
