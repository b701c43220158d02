/*
 * Shows a bottom sheet that picks a class in two steps: first a list of campuses, then the classes
 * of the tapped campus. One adapter draws both lists over the shared teacherClassList rows, and
 * inClassMode records which list those rows hold, so a click either opens a campus (resetting
 * classIndex to -1) or marks a class. campusIndex and classIndex are the selection state read by
 * the header, the sure button and the callback. showAt sets both indices before show, which builds
 * the views and picks the starting list. The sure button reports the chosen class to the listener
 * and closes the dialog.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.TeacherClassListBean;
import com.lorlara.library_base.ui.adapter.CampusClassListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校区班级选择对话框
 * 支持两级选择（校区→班级）
 */
public class CampusClassSelectDialog extends AppCompatDialog {

    private Context context;

    private OnCampusClassSelectListener listener;

    /**
     * Each entry is a campus whose getList() holds its classes; campusIndex indexes this list and
     * classIndex indexes the chosen campus's inner list.
     */
    private List<ClassListBean> campusList;      // 包含校区和班级的完整列表
    /**
     * Created in initRecyclerView and handed to the adapter, then cleared and refilled in place
     * with campus rows or class rows, so the same instance must stay in use after onCreate.
     */
    private List<TeacherClassListBean> teacherClassList;

    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvCampusName;
    private TextView tvClassName;
    private RecyclerView rvClass;
    private LinearLayout llCampus;  // 校区选择区域
    private LinearLayout llClass;   // 班级选择区域
    private CampusClassListAdapter adapter;
    /**
     * 0 means no custom colour: every colour lookup that reads it falls back to
     * R.color.skin_theme.
     */
    private int skinColor = 0;
    private int campusIndex = 0;    // 当前选中的校区索引
    private int classIndex = 0;     // 当前选中的班级索引

    // 模式控制
    private boolean showSemester = true;        // 班级显示时是否携带学期名
    private boolean inClassMode = false;        // 是否处于班级选择模式

    public interface OnCampusClassSelectListener {
        /**
         * 班级选择回调
         *
         * @param campusIndex   校区索引
         * @param classIndex    班级索引
         * @param selectedName  选中的名称（完整显示名称）
         * @param selectedInfo  班级ID
         * @param classGrade    年级
         * @param className     班级名
         */
        void onClassSelected(int campusIndex, int classIndex, String selectedName,
                             String selectedInfo, String classGrade, String className);
    }

    /**
     * Views are not built here; they come from onCreate on the first show, so campusList must be
     * set before show and is stored as given.
     */
    public CampusClassSelectDialog(@NonNull Context context, List<ClassListBean> campusList) {
        this(context);
        this.context = context;
        this.campusList = campusList;
    }

    public CampusClassSelectDialog(Context context) {
        super(context);
        // The window can be configured before any content exists: bottom-aligned, full screen
        // width and 60% of the screen height.
        initWindow();
    }

    /**
     * 刷新班级列表（根据当前校区和班级索引）
     */
    private void refreshClassList() {
        // Only disables the sure button when the list is null or empty, or when either index
        // is past the end. An index of -1 passes this check because it is below every size.
        if (this.campusList == null || campusList.size() == 0 || campusIndex >= campusList.size() || classIndex >= campusList.get(campusIndex).getList().size()) {
            tvSure.setEnabled(false);
            return;
        }

        // 进入班级选择模式
        inClassMode = true;

        // 更新标题显示
        String campusName = campusList.get(campusIndex).getCampusName();
        tvCampusName.setText(campusName);
        // Until a class is chosen, the class header shows the same placeholder text that
        // showCampusList uses; updateSelectedText replaces it below once classIndex is set.
        tvClassName.setText(context.getString(R.string.homework_select_deadline_text));

        tvCampusName.setTextColor(skinColor == 0 ? context.getResources().getColor(R.color.skin_theme) : skinColor);
        tvClassName.setTextColor(skinColor == 0 ? context.getResources().getColor(R.color.skin_theme) : skinColor);

        // 更新班级列表数据
        teacherClassList.clear();
        // Row names put a space between grade and class. For example, grade "Grade 3", class
        // "Class 2" and semester "Spring" give "Grade 3 Class 2(Spring)", and with showSemester
        // false or an empty semester name the row reads "Grade 3 Class 2".
        for (int i = 0; i < campusList.get(campusIndex).getList().size(); i++) {
            TeacherClassListBean bean = new TeacherClassListBean();

            if (!TextUtils.isEmpty(campusList.get(campusIndex).getList().get(i).getSemesterNoName()) && showSemester) {
                bean.setName(campusList.get(campusIndex).getList().get(i).getGradeName() + " " + campusList.get(campusIndex).getList().get(i).getClassName()
                        + "(" + campusList.get(campusIndex).getList().get(i).getSemesterNoName() + ")");
            } else {
                bean.setName(campusList.get(campusIndex).getList().get(i).getGradeName() + " " + campusList.get(campusIndex).getList().get(i).getClassName());
            }

            // -1 means the campus was just opened, so no row is highlighted and the sure button is
            // left disabled below.
            if (classIndex == -1) {
                bean.setSelect(false);
            } else {
                bean.setSelect(classIndex == i);
            }
            teacherClassList.add(bean);
        }

        // The arrow shown beside campus rows is hidden while the rows are classes.
        adapter.setShowArrow(false);
        adapter.notifyDataSetChanged();

        if (classIndex == -1) {
            tvSure.setEnabled(false);
            tvSure.setTextColor(context.getResources().getColor(R.color.gray_66333333));
        } else {
            updateSelectedText();

            tvSure.setEnabled(true);
            tvSure.setTextColor(skinColor == 0 ? context.getResources().getColor(R.color.skin_theme) : skinColor);
        }
    }

    /**
     * 更新选中显示
     */
    private void updateSelectedText() {
        // Requires classIndex to be a valid index into the current campus's classes; it is reached
        // after the bounds check in refreshClassList or from a tap on a class row.
        String grade = campusList.get(campusIndex).getList().get(classIndex).getGradeName();
        String className = campusList.get(campusIndex).getList().get(classIndex).getClassName();
        String semesterName = campusList.get(campusIndex).getList().get(classIndex).getSemesterNoName();
        String displayName = grade + className + (TextUtils.isEmpty(semesterName) || !showSemester ? "" : ("(" + semesterName + ")"));
        tvClassName.setText(displayName);
    }

    private void initViews() {
        llCampus = findViewById(R.id.ln_campus);
        llClass = findViewById(R.id.ln_class);
        tvCampusName = findViewById(R.id.tv_campus_name);
        tvClassName = findViewById(R.id.tv_class_name);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        rvClass = findViewById(R.id.rv_class);
    }

    /**
     * Must run after initViews, since it attaches handlers to the views that method looks up.
     */
    private void initListeners() {
        // 取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 确定按钮
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the button being enabled only once a class is chosen, as
                // refreshClassList and the class-row click arrange, so classIndex points at a real
                // class here.
                String grade = campusList.get(campusIndex).getList().get(classIndex).getGradeName();
                String className = campusList.get(campusIndex).getList().get(classIndex).getClassName();
                String semesterName = campusList.get(campusIndex).getList().get(classIndex).getSemesterNoName();
                String displayName = grade + className + (TextUtils.isEmpty(semesterName) || !showSemester ? "" : ("(" + semesterName + ")"));
                String classInnId = campusList.get(campusIndex).getList().get(classIndex).getClassId();

                if (listener != null) {
                    // The class ID is passed as selectedInfo, together with the same display name
                    // the header shows.
                    listener.onClassSelected(campusIndex, classIndex, displayName, classInnId, grade, className);
                }
                dismiss();
            }
        });

        // 点击校区区域，返回校区列表
        llCampus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set here as well because showCampusList returns early on a null or empty list,
                // before it would clear the flag.
                inClassMode = false;
                showCampusList();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = (int) (1.0f * ScreenUtils.getScreenWidth());
        params.height = (int) (0.6f * ScreenUtils.getScreenHeight());
        window.setAttributes(params);
        window.setWindowAnimations(R.style.timedialog_style);

        setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView() {
        teacherClassList = new ArrayList<>();
        adapter = new CampusClassListAdapter(teacherClassList);
        // The check style is applied once, during onCreate, so setSkinColor affects row styling
        // only if it is called before the first show; header and button colours reread skinColor
        // on every refresh.
        adapter.setCheckStyle(skinColor);
        rvClass.setLayoutManager(new LinearLayoutManager(context));
        rvClass.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The same click position means a class index in class mode and a campus index
                // otherwise, because the rows are swapped in place.
                if (inClassMode) {
                    // 班级选择模式
                    classIndex = i;
                    updateSelectedText();

                    // Only the tapped row is marked, which keeps a single selection.
                    for (int j = 0; j < teacherClassList.size(); j++) {
                        teacherClassList.get(j).setSelect(i == j);
                    }
                    adapter.notifyDataSetChanged();

                    // 启用确定按钮
                    tvSure.setEnabled(true);
                    tvSure.setTextColor(skinColor == 0 ? context.getResources().getColor(R.color.skin_theme) : skinColor);
                } else {
                    // 校区选择模式，切换到班级列表
                    campusIndex = i;
                    classIndex = -1;  // 重置班级索引为-1，表示尚未选择班级
                    refreshClassList();
                }
            }
        });
    }

    private void initAll() {
        // Views first, then the adapter, then listeners, since each later step uses fields the
        // earlier ones fill.
        initViews();
        initRecyclerView();
        initListeners();
    }

    /**
     * 显示校区列表
     */
    private void showCampusList() {
        if (campusList == null || campusList.size() == 0) return;

        inClassMode = false;

        // 更新标题显示
        tvCampusName.setText(context.getString(R.string.homework_select_deadline_text));
        tvClassName.setText(context.getString(R.string.homework_select_deadline_text));
        tvCampusName.setTextColor(skinColor == 0 ? context.getResources().getColor(R.color.skin_theme) : skinColor);
        tvClassName.setTextColor(context.getResources().getColor(R.color.gray_4D222222));

        // 更新校区列表数据
        teacherClassList.clear();
        for (int i = 0; i < campusList.size(); i++) {
            TeacherClassListBean bean = new TeacherClassListBean();
            bean.setName(campusList.get(i).getCampusName());
            // Campus rows never show a selection, not even for the campus chosen last.
            bean.setSelect(false);
            teacherClassList.add(bean);
        }

        adapter.setShowArrow(true);
        adapter.notifyDataSetChanged();

        // 禁用确定按钮（未选择班级前）
        tvSure.setEnabled(false);
        tvSure.setTextColor(context.getResources().getColor(R.color.gray_66333333));
    }

    /**
     * 外部调用：设置初始选中索引并显示对话框
     *
     * @param campusIndex 校区索引
     * @param classIndex  班级索引（-1表示未选择）
     */
    public void showAt(int campusIndex, int classIndex) {
        // Indices are stored unchecked; show uses them to decide whether to open on the campus
        // list or the class list.
        this.campusIndex = campusIndex;
        this.classIndex = classIndex;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_campus_class_select);
        // Runs inside the first show(), so the view fields exist only after super.show() returns.
        initAll();
    }

    @Override
    public void show() {
        super.show();

        // 0,0 is the field default, so it opens the campus list, unless showSemester is false and
        // there are exactly two campuses; in that case the first class of the first campus is
        // preselected.
        if (this.campusIndex == 0 && classIndex == 0) {
            // 默认显示校区列表
            if (isShowSemester() || campusList.size() != 2) {
                showCampusList();
            } else {
                refreshClassList();
                rvClass.scrollToPosition(0);
            }
        } else {
            // 已选中，直接显示班级列表
            refreshClassList();
            // Scrolls to the row above the selection: classIndex 5 scrolls to position 4, and -1
            // or 0 scroll to 0.
            rvClass.scrollToPosition(Math.max(classIndex - 1, 0));
        }
    }

    public boolean isShowSemester() {
        return showSemester;
    }

    public void setOnCampusClassSelectListener(OnCampusClassSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置主题色
     */
    public void setSkinColor(int skinColor) {
        this.skinColor = skinColor;
    }


}
