/*
 * Binds one row per teaching section in a day view, each showing its section number, begin and end
 * times, and a nested vertical list of that section's courses. onBindItem stores the row's section
 * and times in shared fields, then setupPeriodRecyclerView copies them into locals so the nested
 * adapter's closures keep this row's values. Each course card gets a randomly chosen style.
 * Tapping a card builds the detail texts and hands them to showDetailFromAdapter, which opens a
 * course-detail dialog on the injected fragmentManager.
 */
package com.lorlara.module_teacher_classschedule.ui.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.module_teacher_classschedule.R
import com.lorlara.module_classschedule.api.result.BackgroundStyle
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailListBean
import com.lorlara.module_teacher_classschedule.api.result.PeriodList
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemDayFragmentBinding
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemPeriodDayBinding
import com.lorlara.module_classschedule.ui.widget.dialog.ClassScheduleCourseDetailDialog

class ClassScheduleDayItemAdapter(
    layout: Int,
    context: Context,
    list: MutableList<ClassScheduleWeekDetailListBean>,
    private val fragmentManager: FragmentManager
) : RecyclerViewBaseAdapter<ClassScheduleWeekDetailListBean>(layout, context, list) {
    /**
     * Written by onBindItem and read by setupPeriodRecyclerView during the same bind; the next
     * row's bind overwrites them, so they only hold the current row right after onBindItem sets
     * them.
     */
    private var sectionNumber = 0
    private var beginTime = 0
    private var endTime = 0

    /**
     * Background drawable and text color pairs; one is picked at random per course card on every
     * bind, so a card's colors can change each time it is rebound.
     */
    private val backgroundStyles = listOf(
        BackgroundStyle(R.drawable.radius4_d4dae3, R.color.black_394353),
        BackgroundStyle(R.drawable.radius4_e8f4ff, R.color.color_3D7AF8),
        BackgroundStyle(R.drawable.radius4_e8ffed, R.color.color_1BAA59),
        BackgroundStyle(R.drawable.radius4_ebfdff, R.color.color_00B9E4),
        BackgroundStyle(R.drawable.radius4_f4e8ff, R.color.color_4F28A3),
        BackgroundStyle(R.drawable.radius4_ffece8, R.color.color_C93F44)
    )

    override fun onBindItem(holder: MyViewHolder, position: Int, item: ClassScheduleWeekDetailListBean?) {
        super.onBindItem(holder, position, item)
        val binding = holder.getBinding() as TeacherClassscheduleItemDayFragmentBinding

        // A null item leaves the row's views as a previous binding left them.
        item?.let { week ->
            sectionNumber = position + 1
            beginTime = week.beginTime
            endTime = week.endTime

            // 设置节数
            binding.tvSection.text = (position + 1).toString()

            // 设置时间段
            binding.tvTime.text = "${TimeUtils.formatHourMinute(week.beginTime)}\n${TimeUtils.formatHourMinute(week.endTime)}"

            // 设置嵌套 RecyclerView
            val recyclerView = binding.rvCourseMon
            // A new layout manager and adapter are created on every bind, replacing whatever the
            // recycled row held.
            setupPeriodRecyclerView(recyclerView, week.periodList)
        }
    }

    /**
     * 配置 RecyclerView（支持多条课程）
     */
    private fun setupPeriodRecyclerView(
        recyclerView: RecyclerView,
        periodList: List<PeriodList>
    ) {
        val layoutManager = LinearLayoutManager(recyclerView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.layoutManager = layoutManager
        // Copied into locals so the card closures below capture this row's values; reading the
        // fields later would give whichever row was bound last.
        val rowSectionNumber = sectionNumber
        val rowBeginTime = beginTime
        val rowEndTime = endTime
        val courseAdapter = object :
            RecyclerViewBaseAdapter<PeriodList>(R.layout.teacher_classschedule_item_period_day, recyclerView.context, periodList.toMutableList()) {
            override fun onBindItem(holder: MyViewHolder, position: Int, item: PeriodList?) {
                super.onBindItem(holder, position, item)
                val binding: TeacherClassscheduleItemPeriodDayBinding =
                    holder.getBinding() as TeacherClassscheduleItemPeriodDayBinding
                // 随机选择样式
                val randomStyle = backgroundStyles[(backgroundStyles.indices).random()]
                // 设置背景
                binding.root.setBackgroundResource(randomStyle.backgroundResId)
                // 设置文本颜色
                binding.tvCourseName.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        randomStyle.textColorResId
                    )
                )
                // A blank or missing name becomes "-", so the dialog never shows an empty
                // classroom or teacher.
                val classroom = item?.classroomName?.takeIf { it.isNotBlank() } ?: "-"
                val teacher = item?.teacherName?.takeIf { it.isNotBlank() } ?: "-"
                // 设置课程信息
                binding.tvCourseName.text = item?.courseName
                // Built as weekday | section | begin-end: for section 3 it reads "<weekday> | 第3节
                // | <begin>-<end>", with both times formatted by TimeUtils.formatHourMinute.
                val courseTime =
                    "${item?.let { TimeUtils.weekdayName(it.weekDay) }} | 第${rowSectionNumber}节 | ${TimeUtils.formatHourMinute(rowBeginTime)}-${
                        TimeUtils.formatHourMinute(
                            rowEndTime
                        )
                    }"
                binding.tvCourseTime.text = courseTime
                binding.tvClassroom.text = "教室: ${classroom}"

                // The listener reuses the style the card was drawn with, so the dialog's colors
                // match the tapped card.
                binding.root.setOnClickListener {
                    showDetailFromAdapter(
                        randomStyle.backgroundResId,
                        randomStyle.textColorResId,
                        item?.courseName,
                        courseTime,
                        "教室: ${classroom}",
                        "老师: ${teacher}"
                    )
                }
            }
        }
        recyclerView.adapter = courseAdapter
    }


    /**
     * Creates a new dialog instance from the given style and texts on every call, then shows it on
     * the adapter's fragmentManager under the dialog's own tag.
     */
    private fun showDetailFromAdapter(
        backgroundRes: Int,
        textColorRes: Int,
        courseName: String?,
        dayClass: String?,
        className: String?,
        teacherName: String?
    ) {
        val dialogView = ClassScheduleCourseDetailDialog.COMPANION.newInstance(
            backgroundRes,
            textColorRes,
            courseName,
            dayClass,
            className,
            teacherName
        )
        if (dialogView.isAdded) {
            dialogView.dismiss()
        }
        dialogView.show(fragmentManager, dialogView.tag)
    }
}
