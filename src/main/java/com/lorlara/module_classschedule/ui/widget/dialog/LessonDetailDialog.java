/*
 * Slides a lesson detail sheet up from the bottom of the screen. It shows the lesson name, the
 * classroom, a date, weekday and time line, a horizontal teacher list, and a wrapping row of
 * student name chips. The constructor only configures the window. onCreate inflates the layout and
 * looks up the views. show binds the data after super.show(), which runs onCreate first if it has
 * not run yet, so every view field is set before fillData uses it.
 */
package com.lorlara.module_classschedule.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classschedule.R;
import com.lorlara.module_teacher_classschedule.api.result.ClassScheduleDetailResult;
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleTeacherListAdapter;

public class LessonDetailDialog extends AppCompatDialog {
    private Context context;
    private ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson;

    /**
     * These stay null until findViews runs from onCreate.
     */
    private TextView lessonNameView,addressView,timeView,teacherNumView,studentNumView;
    private RecyclerView teacherRecyclerView;
    private  FlexboxLayout studentFlexboxLayout;

    public LessonDetailDialog(Context context, ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean lesson){
        super(context);
        // getWindow is already available once the super constructor returns, so the window can be
        // styled before any content is set.
        setWindowFeature();
        this.context = context;
        this.lesson = lesson;
    }
    private void setWindowFeature(){
        Window window = getWindow();//得到dialog的window
        window.setGravity(Gravity.BOTTOM);//设置底部显示
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();//获取属性
        // Darkens whatever lies behind the dialog to 70% dim.
        attributes.dimAmount = 0.7f;
        // The factor 1.0 makes the dialog as wide as the value ScreenUtils.getScreenWidth() returns.
        attributes.width = (int) (ScreenUtils.getScreenWidth() * (1.0f));//宽度
        window.setAttributes(attributes);//设置属性
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCanceledOnTouchOutside(true);//触摸dialog之外的地方，dialog会消失
    }

    private void findViews(){
        lessonNameView = findViewById(R.id.tv_lesson_name);
        addressView = findViewById(R.id.tv_lesson_address);
        timeView = findViewById(R.id.tv_lesson_time);
        teacherNumView = findViewById(R.id.tv_teacher_num);
        studentNumView = findViewById(R.id.tv_student_num);
        teacherRecyclerView = findViewById(R.id.rv_teacher);
        studentFlexboxLayout = findViewById(R.id.flexboxLayout_student);

    }
    private void addStudentButtons(){
        // A null list returns at once, leaving the flexbox empty; an empty list adds nothing
        // either.
        if(lesson.getStudentList() == null){
            return;
        }
        for(int i = 0; i< lesson.getStudentList().size();i++){
            // Students are held as TeacherListBean objects; only getName is read from each one.
            ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean.TeacherListBean student = lesson.getStudentList().get(i);
            StateButton studentButton = new StateButton(context);
            studentButton.setTextSize(12);
            studentButton.setRadius(AdaptScreenUtils.pt2Px(12f));
            studentButton.setTextColor(context.getResources().getColor(R.color.gray_ff606266));
            studentButton.setNormalBackgroundColor(context.getResources().getColor(R.color.gray_ffe9ebef));
            // pt sizes are converted to pixels for the current screen, giving each chip 10pt of
            // horizontal padding and 4pt of vertical padding.
            int dp10 = AdaptScreenUtils.pt2Px(10);
            int dp4 = AdaptScreenUtils.pt2Px(4);
            studentButton.setPadding(dp10, dp4, dp10, dp4);
            // Together with setSingleLine and END ellipsizing, a name wider than 120pt is cut off
            // and shown with a trailing ellipsis.
            studentButton.setMaxWidth(AdaptScreenUtils.pt2Px(120));
            studentButton.setSingleLine();
            studentButton.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right margin spaces chips on a row and the bottom margin spaces rows once the
            // flexbox wraps.
            layoutParams.rightMargin = AdaptScreenUtils.pt2Px(8);
            layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(8);
            studentButton.setLayoutParams(layoutParams);
            studentButton.setText(student.getName());
            studentFlexboxLayout.addView(studentButton);
        }

    }
    private void initTeacherRecyclerView(){
        // The adapter receives the lesson's teacher list as is, so it sees the same list that the
        // count in fillData reports.
        ClassScheduleTeacherListAdapter adapter = new ClassScheduleTeacherListAdapter(lesson.getTeacherList());
        teacherRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        teacherRecyclerView.setAdapter(adapter);
    }
    private void fillData(){
        // With no lesson, every view keeps the text from its layout, and neither the teacher list
        // nor the student chips are built.
        if(lesson== null){
            return;
        }
        lessonNameView.setText(lesson.getCourseName());
        addressView.setText(lesson.getClassroomName());
        String date = lesson.getDate();
        String startClassTime = lesson.getBeginClassTime();
        String endClassTime = lesson.getEndClassTime();
        // Builds "date weekday start-end". For a start of "08:00" and an end of "09:40", the
        // parser receives date + " 08:00:00" and the line ends with " 08:00-09:40". The weekday is
        // whatever TimeUtils.getWeekdayName returns for that parsed timestamp.
        String time = date + " " + TimeUtils.getWeekdayName(TimeUtils.parseTimestamp(date +" "+startClassTime+":00"))+" "+startClassTime+"-"+endClassTime;
        timeView.setText(time);
        if(lesson.getTeacherList()!=null){
            // Appends the count in parentheses, so three teachers give the teachers label followed
            // by "(3)". A null list leaves the layout's text unchanged.
            teacherNumView.setText(context.getString(R.string.teachers)+"("+ lesson.getTeacherList().size()+")");
        }
        if(lesson.getStudentList()!=null){
            studentNumView.setText(context.getString(R.string.students)+"("+ lesson.getStudentList().size()+")");
        }
        initTeacherRecyclerView();
        addStudentButtons();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classschedule_dialog_lesson_detail);
        findViews();

    }



    @Override
    public void show() {
        // super.show() must come first, because it triggers onCreate on the first show, and
        // fillData needs the views that onCreate finds.
        super.show();
        fillData();
    }


}
