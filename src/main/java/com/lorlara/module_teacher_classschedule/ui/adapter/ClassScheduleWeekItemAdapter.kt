/*
 * Binds one section row of a week grid: section number, begin and end times, and seven nested
 * vertical lists, one per weekday, each holding that section's courses for that day. onBindItem
 * groups the row's periods by weekDay and sizes the row from the busiest day. It then calls
 * setupDayRecyclerView for days 1 to 7, which splits the row height among that day's cards and
 * attaches a new adapter and layout manager to the list that getDayRecyclerView selects. The
 * section number and times pass through shared fields, which are copied into locals before the
 * closures are built. Tapping a card opens a course-detail dialog through showDetailFromAdapter.
 */
package com.lorlara.module_teacher_classschedule.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.module_teacher_classschedule.R
import com.lorlara.module_classschedule.api.result.BackgroundStyle
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailListBean
import com.lorlara.module_teacher_classschedule.api.result.PeriodList
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemPeriodWeekBinding
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleItemWeekFragmentBinding
import com.lorlara.module_classschedule.ui.widget.dialog.ClassScheduleCourseDetailDialog

class ClassScheduleWeekItemAdapter(
    layout: Int,
    context: Context,
    list: MutableList<ClassScheduleWeekDetailListBean>,
    private val fragmentManager: FragmentManager
) : RecyclerViewBaseAdapter<ClassScheduleWeekDetailListBean>(layout, context, list) {
    /**
     * Set by onBindItem and read by setupDayRecyclerView during the same bind; the next row's bind
     * overwrites them.
     */
    private var sectionNumber = 0
    private var beginTime = 0
    private var endTime = 0

    /**
     * Five background and text color pairs; one is picked at random per course card on every bind.
     */
    private val backgroundStyles = listOf(
        BackgroundStyle(R.drawable.radius4_e8f4ff, R.color.color_3D7AF8),
        BackgroundStyle(R.drawable.radius4_e8ffed, R.color.color_1BAA59),
        BackgroundStyle(R.drawable.radius4_ebfdff, R.color.color_00B9E4),
        BackgroundStyle(R.drawable.radius4_f4e8ff, R.color.color_4F28A3),
        BackgroundStyle(R.drawable.radius4_ffece8, R.color.color_C93F44)
    )

    override fun onBindItem(holder: MyViewHolder, position: Int, item: ClassScheduleWeekDetailListBean?) {
        super.onBindItem(holder, position, item)
        val binding: TeacherClassscheduleItemWeekFragmentBinding =
            holder.getBinding() as TeacherClassscheduleItemWeekFragmentBinding

        // Height example: if Monday has 2 courses and every other day has at most 1,
        // maxCoursesInThisRow is 2 and rowHeight is 2 × pt2Px(68). The row root then gets pt2Px(4)
        // + rowHeight + pt2Px(2). With no periods at all, maxOfOrNull returns null and the count
        // falls back to 1.
        item?.let { week ->
            sectionNumber = position + 1
            binding.tvSection.text = (position + 1).toString()
            beginTime = week.beginTime
            endTime = week.endTime
            binding.tvTime.text =
                "${TimeUtils.formatHourMinute(beginTime)}\n${TimeUtils.formatHourMinute(endTime)}"

            // 按星期分组课程
            val coursesByDay = week.periodList.groupBy { it.weekDay }


            // 获取当前节次的最大课程数（确定行高）
            val maxCoursesInThisRow = coursesByDay.values.maxOfOrNull { it.size } ?: 1
            // 每个课程块的固定高度（68dp）
            val courseHeight = AdaptScreenUtils.pt2Px(68f)
            // 每行总高度（匹配最大课程数，所有天数使用相同高度）
            val rowHeight = courseHeight * maxCoursesInThisRow


            // 设置行容器高度（每个节次的高度由当前最多课程决定）
            binding.root.layoutParams.height =
                AdaptScreenUtils.pt2Px((maxCoursesInThisRow * 2).toFloat()) + rowHeight + AdaptScreenUtils.pt2Px(2f)

            // 为每一天绑定对应的 RecyclerView
            for (day in 1..7) {
                // Days without courses still get an adapter with an empty list, so a recycled row
                // never keeps an earlier row's cards; a weekDay outside 1..7 is grouped but never
                // displayed.
                val coursesForDay = coursesByDay[day] ?: emptyList()
                // The last argument is true when any day in this row has more than one course.
                setupDayRecyclerView(binding, day, coursesForDay, rowHeight, maxCoursesInThisRow > 1)
            }
        }
    }

    /**
     * Maps 1 to Monday through 7 to Sunday; any other index throws IllegalArgumentException, so
     * callers must pass 1..7.
     */
    private fun getDayRecyclerView(
        dayOfWeek: Int,
        binding: TeacherClassscheduleItemWeekFragmentBinding
    ): RecyclerView {
        return when (dayOfWeek) {
            1 -> binding.rvCourseMon // 周一
            2 -> binding.rvCourseTue // 周二
            3 -> binding.rvCourseWed // 周三
            4 -> binding.rvCourseThu // 周四
            5 -> binding.rvCourseFri // 周五
            6 -> binding.rvCourseSat // 周六
            7 -> binding.rvCourseSun // 周日
            else -> throw IllegalArgumentException("Invalid day index")
        }
    }

    /**
     * 配置每天的 RecyclerView（支持多条课程）
     */
    private fun setupDayRecyclerView(
        binding: TeacherClassscheduleItemWeekFragmentBinding,
        day: Int,
        coursesForDay: List<PeriodList>,
        rowHeight: Int,
        mergeLine: Boolean
    ) {
        // Copied into locals so each card's click closure keeps this row's section and times after
        // the fields are overwritten.
        val periodSection = sectionNumber
        val periodBegin = beginTime
        val periodEnd = endTime
        val courseAdapter = object : RecyclerViewBaseAdapter<PeriodList>(
            R.layout.teacher_classschedule_item_period_week,
            context,
            coursesForDay.toMutableList()
        ) {
            override fun onBindItem(holder: MyViewHolder, position: Int, item: PeriodList?) {
                super.onBindItem(holder, position, item)
                val binding =
                    holder.getBinding() as TeacherClassscheduleItemPeriodWeekBinding

                val layoutParams = binding.root.layoutParams
                // With several cards, each gets an equal share by integer division: a rowHeight of
                // 137 px split over 2 cards gives 68 px each. A single card fills rowHeight, plus
                // pt2Px(2) when mergeLine shows another day in the row has several courses.
                val itemHeightValue = if (coursesForDay.size > 1) {
                    rowHeight / coursesForDay.size
                } else {
                    if (mergeLine) {
                        rowHeight + AdaptScreenUtils.pt2Px(2f * coursesForDay.size)
                    } else {
                        rowHeight
                    }
                }
                layoutParams.height = itemHeightValue
                binding.root.layoutParams = layoutParams
                // Chosen anew on each bind and captured by the click listener below, so the dialog
                // uses the same style as the card.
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

                // The tag is shown only when mergeClass equals 1; any other value, or a null item,
                // hides it.
                binding.mergeTag.visibility =
                    if (item?.mergeClass == 1) View.VISIBLE else View.GONE
                val radius = AdaptScreenUtils.pt2Px(4f).toFloat()
                // The tag is filled with the card's text color and rounded only on its two top
                // corners.
                val shape = GradientDrawable().apply {
                    setColor(
                        ContextCompat.getColor(
                            context!!,
                            randomStyle.textColorResId
                        )
                    )
                    cornerRadii = floatArrayOf(
                        radius, radius,          // 左上圆角
                        radius, radius,          // 右上圆角
                        0f, 0f,                  // 右下无圆角
                        0f, 0f                   // 左下无圆角
                    )
                }
                binding.mergeTag.background = shape

                // 设置课程信息
                binding.tvCourseName.text = item?.courseName

                // Format is weekday | section | begin-end, e.g. section 2 reads "<weekday> | 第2节 |
                // <begin>-<end>".
                val courseTime =
                    "${item?.let { TimeUtils.weekdayName(it.weekDay) }} | 第${periodSection}节 | ${TimeUtils.formatHourMinute(periodBegin)}-${TimeUtils.formatHourMinute(periodEnd)}"

                // Classroom and teacher are resolved at tap time; a blank or missing value becomes
                // "-".
                binding.root.setOnClickListener { view ->
                    val classroom =
                        item?.classroomName?.takeIf { it.isNotBlank() } ?: "-"
                    val teacher = item?.teacherName?.takeIf { it.isNotBlank() } ?: "-"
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
        // 将 adapter 赋值给当前 RecyclerView
        when (day) {
            // Uses the same day-to-view mapping as getDayRecyclerView below, so the adapter and
            // layout manager end up on the same list.
            1 -> binding.rvCourseMon.adapter = courseAdapter // 周一
            2 -> binding.rvCourseTue.adapter = courseAdapter // 周二
            3 -> binding.rvCourseWed.adapter = courseAdapter // 周三
            4 -> binding.rvCourseThu.adapter = courseAdapter // 周四
            5 -> binding.rvCourseFri.adapter = courseAdapter // 周五
            6 -> binding.rvCourseSat.adapter = courseAdapter // 周六
            7 -> binding.rvCourseSun.adapter = courseAdapter // 周日
        }

        // 设置 LayoutManager
        val rootViewDay = getDayRecyclerView(day, binding)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rootViewDay.layoutManager = layoutManager
    }


    /**
     * Builds a new dialog from the given style and texts on each call and shows it on the
     * adapter's fragmentManager under the dialog's own tag.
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
