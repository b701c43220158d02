/*
 * Filter dropdown for a growth record list, where the user picks a start date and a set of record
 * types shown in a three-column grid. Confirming posts a RefreshGrowthRecordListEvent through
 * EventBus and closes the popup. restoreFilter is the entry point that shows it: it copies the
 * mode, start time and selected types from a previous event, rebuilds the grid from the server's
 * system list, and anchors the popup. selectedTypes holds raw type ids, and the single report item
 * stands for both examReport and evaluation, adding or removing both. Every change reports a badge
 * count to the optional FilterCountListener.
 */
package com.lorlara.module_handbook.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.result.SystemBean;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.bean.event.RefreshGrowthRecordListEvent;
import com.lorlara.library_base.ui.widget.dialog.TimeWithoutHMDialog;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.bean.GrowthRecordTypeBean;
import com.lorlara.module_handbook.ui.adapter.FunctionTypeFliterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrowthRecordFilterPopup extends BasePopup {

    /**
     * Mode values stored in type; MODE_COMPACT leaves the report item out in loadTypes.
     */
    public static int MODE_NORMAL = 1;
    public static int MODE_COMPACT = 2;

    // UI控件
    private View maskView;
    private StateButton startTimeButton;
    private RecyclerView typeRecycler;
    private StateButton resetButton;
    private StateButton confirmButton;

    // 数据
    private int type = MODE_NORMAL;
    /**
     * Start of the filter range, where 0 means unset and counts as no date filter; submitFilter
     * passes it on narrowed to int.
     */
    private long startTime = 0;
    private FunctionTypeFliterAdapter typeAdapter;
    /**
     * The adapter owns this same list instance, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<GrowthRecordTypeBean> typeList;
    /**
     * Raw ids as sent in the event, with the report item stored as both examReport and evaluation;
     * restoreFilter replaces the whole list.
     */
    private List<String> selectedTypes = new ArrayList<>(); // 选中的类型
    private boolean reportAdded = false;// 成长报告是否已添加，看报告（examReport）与评语（evaluation）共用同一项
    private FilterCountListener filterCountListener;

    public GrowthRecordFilterPopup(Context context) {
        // Full screen width and wrap-content height.
        super(context, R.layout.hanebook_popup_growth_record_filter, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAnimation() {
        // Turns off the base background dim; taps outside the content close the popup through the
        // layout's mask view instead.
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        // Order matters: views must be bound before listeners are attached and before initTypeList
        // sets up the RecyclerView.
        bindViews();
        setClickListeners();
        initTypeList();
    }

    private void bindViews() {
        startTimeButton = (StateButton) findViewById(R.id.tv_start_time);
        typeRecycler = (RecyclerView) findViewById(R.id.rv_function_type);
        resetButton = (StateButton) findViewById(R.id.tv_reset);
        confirmButton = (StateButton) findViewById(R.id.tv_sure);
        maskView = findViewById(R.id.mask_view);
    }

    private void setClickListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 重置按钮
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick swallows rapid repeat taps so a double tap does not reset or submit
                // twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                resetFilter();
            }
        });

        // 确认按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                submitFilter();
            }
        });

        // 开始时间
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                showStartTimePicker();
            }
        });
    }

    private void initTypeList() {
        typeList = new ArrayList<>();
        typeAdapter = new FunctionTypeFliterAdapter(typeList);
        // Three items per row, spaced 12dp apart.
        typeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(12.0F)));
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Example: tapping an unselected report item adds examReport and evaluation, so
                // selectedTypes grows by 2 while the badge, which subtracts one when examReport is
                // present, grows by 1.
                boolean isSelect = typeList.get(position).isSelect();
                String type = typeList.get(position).getType();
                // 如果选中，取消选中
                if (isSelect) {
                    // 如果是成长报告，要把它的原类型名称也取消掉
                    if ("SERVICE_STUDENT_REPORT".equals(type)) {
                        // remove drops only the first occurrence of each id.
                        selectedTypes.remove("examReport");
                        selectedTypes.remove("evaluation");
                    } else {
                        selectedTypes.remove(type);
                    }
                } else {
                    // 如果未选中，选中状态,如果是成长报告,要把它的原类型名称也加上
                    if ("SERVICE_STUDENT_REPORT".equals(type)) {
                        selectedTypes.add("examReport");
                        selectedTypes.add("evaluation");
                    } else {
                        selectedTypes.add(type);
                    }

                }
                // 切换状态
                typeList.get(position).setSelect(!isSelect);
                // The whole list is refreshed to redraw the toggled item, then the badge is
                // recomputed from selectedTypes.
                typeAdapter.notifyDataSetChanged();
                notifyFilterCount();
            }
        });
    }

    public void setFilterCountListener(FilterCountListener filterCountListener) {
        this.filterCountListener = filterCountListener;
    }

    /**
     * 弹出Popup
     */
    public void restoreFilter(RefreshGrowthRecordListEvent event, TeacherServiceListResult result, View anchorView) {
        // With no previous event nothing is restored and the popup is not shown.
        if (event == null) {
            return;
        }
        type = event.getType();
        startTime = event.getStartTime();
        selectedTypes = event.getObjectTypeList();

        // A zero start time leaves the button's text and color as they were.
        if (startTime != 0) {
            startTimeButton.setText(TimeUtils.formatFullDateCnNoPad(startTime));
            startTimeButton.setTextColor(context.getResources().getColor(R.color.black_FF333333));
        }
        // Types are rebuilt after selectedTypes is restored so that each item's selected flag
        // matches the previous filter.
        loadTypes(result);
        showAsDropDown(anchorView);
    }

    /**
     * 提交筛选项数据
     */
    private void submitFilter() {
        // 发送给筛选项的参数
        RefreshGrowthRecordListEvent event = new RefreshGrowthRecordListEvent(false);
        event.setStartTime((int) startTime);
        event.setObjectTypeList(selectedTypes);
        event.setType(type);
        // Posts to the default EventBus and then closes; the popup keeps no reference to whoever
        // receives the event.
        EventBus.getDefault().post(event);
        dismiss();
    }


    /**
     * Badge count is the number of selected ids, minus one when examReport is present so the
     * report counts once, plus one when a start time is set. Example: homework plus the report
     * gives [homework, examReport, evaluation], so 3 − 1 + 1 with a date = 3.
     */
    private void notifyFilterCount() {
        if (filterCountListener != null) {
            int count = 0;
            count = selectedTypes.size();
            if (selectedTypes.contains("examReport")) {
                count = count - 1;
            }
            if (startTime != 0) {
                count = count + 1;
            }
            filterCountListener.onCountChanged(count);
        }
    }

    /**
     * 重置所有筛选项
     */
    private void resetFilter() {
        // 重置开始时间
        startTimeButton.setText(context.getString(R.string.growth_record_fliter_start_time));
        startTimeButton.setTextColor(context.getResources().getColor(R.color.gray_ffcccccc));
        // startTime is zeroed before the count below, so the listener receives 0.
        startTime = 0;
        // 恢复所有类型checkbox未选中状态
        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setSelect(false);
        }
        typeAdapter.notifyDataSetChanged();
        // 所有类型筛选全部取消掉
        selectedTypes.clear();
        if (filterCountListener != null) {
            filterCountListener.onCountChanged(startTime != 0 ? 1 : 0);
        }
    }

    /**
     * 弹出时间选择器
     */
    private void showStartTimePicker() {
        TimeWithoutHMDialog dialog = new TimeWithoutHMDialog(context);
        dialog.setOnTimeSelectListener(new TimeWithoutHMDialog.OnTimeSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTimeConfirm(long time) {
                // Dates after the end of today are refused with a toast, and the previous start
                // time is kept.
                if (time > TimeUtils.endOfToday()) {
                    ToastUtils.showShort(context.getString(R.string.growth_record_last_toast));
                } else {
                    startTime = time;
                    startTimeButton.setText(TimeUtils.formatFullDateCnNoPad(time));
                    startTimeButton.setTextColor(context.getResources().getColor(R.color.black_FF333333));
                    // A confirmed date counts as one filter, so the badge is recomputed.
                    notifyFilterCount();
                }
            }

            @Override
            public void onTimeChanged(long time) {

            }
        });
        // The picker opens on the stored start time, or on TimeUtils.currentTimeSeconds() when
        // none is set.
        dialog.showWithTime(startTime == 0 ? TimeUtils.currentTimeSeconds() : startTime);
    }

    /**
     * 加载类型数据
     */
    private void loadTypes(TeacherServiceListResult result) {
        // A missing or empty system list returns early and leaves the previous grid items in
        // place.
        if (result == null) {
            return;
        }
        List<SystemBean> systemBeans = result.getSystem();
        if (systemBeans == null || systemBeans.size() == 0) {
            return;
        }
        typeList.clear();
        reportAdded = false;
        // Walks every item of every system group and keeps only the known ids; any other id adds
        // nothing.
        for (int i = 0; i < result.getSystem().size(); i++) {
            for (int j = 0; j < result.getSystem().get(i).getList().size(); j++) {
                GrowthRecordTypeBean typeBean = new GrowthRecordTypeBean();
                typeBean.setSelect(false);
                String id = result.getSystem().get(i).getList().get(j).getId();
                if ("classMoment".equals(id)) {
                    typeBean.setType("classMoment");
                    typeBean.setTypeName(context.getString(R.string.discover_dynamic_title));
                    typeBean.setSelect(selectedTypes.contains("classMoment"));
                    typeList.add(typeBean);
                } else if ("homework".equals(id)) {
                    typeBean.setType("homework");
                    typeBean.setTypeName(context.getString(R.string.growth_record_homework_title));
                    typeBean.setSelect(selectedTypes.contains("homework"));
                    typeList.add(typeBean);
                } else if ("teachingFeedback".equals(id)) {
                    typeBean.setType("teachingFeedback");
                    typeBean.setTypeName(context.getString(R.string.teaching_feedback_message));
                    typeBean.setSelect(selectedTypes.contains("teachingFeedback"));
                    typeList.add(typeBean);
                } else if ("examReport".equals(id) || "evaluation".equals(id)) {
                    // 判断模式，非紧凑模式才需要展示成长报告
                    if (type != MODE_COMPACT && !reportAdded) {
                        reportAdded = true;
                        typeBean.setType("SERVICE_STUDENT_REPORT");
                        typeBean.setTypeName(context.getString(R.string.growth_record_report_title));
                        typeList.add(typeBean);
                        // The flag is set after the add, but the list holds this same object, so
                        // the item still shows selected.
                        typeBean.setSelect(selectedTypes.contains("examReport") || selectedTypes.contains("evaluation"));
                    }
                }
            }
        }
        // One refresh after the loop redraws the rebuilt grid.
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the number of active filters for a badge, with the report item counted once and the
     * start date counted as one.
     */
    public interface FilterCountListener {
        void onCountChanged(int count);
    }


}
