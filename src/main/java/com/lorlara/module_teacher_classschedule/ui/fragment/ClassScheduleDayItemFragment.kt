/*
 * Shows one day of a class's timetable as a list with one row per section of the day's schedule.
 * newInstance packs the day, class, timetable and "show today" flag into the arguments, and
 * initData reads them back before it builds any view. initData then wires the date header and the
 * list, and asks ClassScheduleVM for the day. When the result arrives, showDay refills detailList,
 * which the adapter shares, with each section and the lessons that fall in it.
 */
package com.lorlara.module_teacher_classschedule.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlara.library_base.base.BaseFragment
import com.lorlara.library_base.ui.widget.statusview.StatusView
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.library_base.utils.UserManager
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailListBean
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailResult
import com.lorlara.module_teacher_classschedule.R
import com.lorlara.module_teacher_classschedule.ui.activity.ClassScheduleDetailActivity
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleDayItemAdapter
import com.lorlara.module_teacher_classschedule.ui.vm.ClassScheduleVM

/**
 * 日课表：某一天按作息节次排列的课程，由 ClassScheduleDayViewPageAdapter 按天创建
 */
class ClassScheduleDayItemFragment : BaseFragment() {

    /**
     * Created in initData; any use before initData runs throws, because the property is lateinit.
     */
    private lateinit var mVM: ClassScheduleVM
    /**
     * Stored as Int and widened to Long only where TimeUtils needs it. It stays 0 if no arguments
     * were given.
     */
    private var currentTimestamp = 0
    private var currentClassId = ""
    private var timeTableId = ""
    private var isShowToday = true
    /**
     * The adapter is built over this very list, so showDay changes it in place and then notifies
     * the adapter rather than handing over a new list.
     */
    private val detailList = ArrayList<ClassScheduleWeekDetailListBean>()

    companion object {
        // The keys written here must match those read in initData. Values placed in arguments are
        // restored by the framework when the fragment is recreated, unlike plain fields.
        fun newInstance(currentTimestamp: Int, mCurrentClassId: String, timetableId: String, isShowToday: Boolean): ClassScheduleDayItemFragment {
            return ClassScheduleDayItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("CURRENT_TIMESTAMP", currentTimestamp)
                    putString("CURRENT_CLASS_ID", mCurrentClassId)
                    putString("TIME_TABLE_ID", timetableId)
                    putBoolean("IS_SHOW_TODAY", isShowToday)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.teacher_classschedule_fragment_day_item
    }

    override fun initData() {
        // If arguments is null, the field defaults stand: timestamp 0, empty ids, and isShowToday
        // true. If a bundle lacks IS_SHOW_TODAY, getBoolean returns false.
        arguments?.let {
            currentTimestamp = it.getInt("CURRENT_TIMESTAMP")
            currentClassId = it.getString("CURRENT_CLASS_ID", "")
            timeTableId = it.getString("TIME_TABLE_ID", "")
            isShowToday = it.getBoolean("IS_SHOW_TODAY")
        }
        // Each lookup uses !!, so a layout without one of these ids fails here with a
        // NullPointerException.
        val statusView = rootView.findViewById<StatusView>(R.id.statusView)!!
        val today = rootView.findViewById<View>(R.id.tv_today)!!
        // Date and weekday come from the same timestamp and are joined with a space.
        rootView.findViewById<TextView>(R.id.tv_date)!!.text =
            TimeUtils.formatDate(currentTimestamp.toLong()) + " " + TimeUtils.getWeekdayName(currentTimestamp.toLong())
        today.visibility = if (isShowToday) View.VISIBLE else View.GONE
        // The safe cast means the click does nothing unless the host is
        // ClassScheduleDetailActivity.
        today.setOnClickListener { (activity as? ClassScheduleDetailActivity)?.updateCurrentDay() }
        val adapter = ClassScheduleDayItemAdapter(R.layout.teacher_classschedule_item_day_fragment, mContext, detailList, childFragmentManager)
        rootView.findViewById<RecyclerView>(R.id.rv_periodList)!!.apply {
            layoutManager = LinearLayoutManager(mContext)
            this.adapter = adapter
        }
        // Scoped to this fragment, so each day page gets its own ViewModel and its own LiveData.
        mVM = ViewModelProvider(this).get(ClassScheduleVM::class.java)
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        mVM.getDayDetail().observe(viewLifecycleOwner) { result -> showDay(result, statusView, adapter) }
        mVM.loading.observe(viewLifecycleOwner) { (activity as? ClassScheduleDetailActivity)?.showLoading(it) }
        // The student id comes from the signed-in user. The class, day and timetable come from the
        // arguments read above.
        mVM.loadDayDetail(UserManager.getStudentId(), currentClassId, currentTimestamp, timeTableId)
    }

    /** One row per section of the day's schedule, holding the lessons that start or end in it. */
    private fun showDay(result: ClassScheduleWeekDetailResult, statusView: StatusView, adapter: ClassScheduleDayItemAdapter) {
        // Cleared first so a repeated result replaces the rows instead of appending to them.
        detailList.clear()
        // The status code depends only on whether any lesson exists. Section rows are still built
        // when periodList is empty.
        statusView.showStatus(if (result.periodList.isNotEmpty()) 5 else 4)
        for (detail in result.workRestInfo.detail) {
            // A lesson is matched on either of its two section ids. For example, a lesson with
            // sectionId 3 and secondSectionId 4 appears under both row 3 and row 4.
            val periods = result.periodList.filter { it.sectionId == detail.sectionId || it.secondSectionId == detail.sectionId }
            detailList.add(ClassScheduleWeekDetailListBean(detail.sectionId, detail.sectionName, detail.sectionType,
                detail.beginTime, detail.endTime, periods.toMutableList()))
        }
        adapter.notifyDataSetChanged()
    }
}
