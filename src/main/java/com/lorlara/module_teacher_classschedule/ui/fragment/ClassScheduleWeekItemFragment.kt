/*
 * Shows one week of a class timetable: a header with the week label, semester, month and a
 * seven-day strip, and below it either a single timetable picture or a vertical list of sections
 * with their periods. initData reads the arguments, builds the views and the adapter over the
 * shared detailList, subscribes to ClassScheduleVM and then asks it to load the week. Results come
 * back through the week-detail LiveData and are drawn by handleScheduleResult. When the host is a
 * ClassScheduleDetailActivity, the fragment also drives its paging input, loading indicator,
 * switch-mode control and jump to the current week.
 */
package com.lorlara.module_teacher_classschedule.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.luck.picture.lib.photoview.PhotoView
import com.lorlara.library_base.base.BaseFragment
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.ui.widget.statusview.StatusView
import com.lorlara.library_base.ui.widget.view.CustomRecycleView
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.library_base.utils.UserManager
import com.lorlara.library_common.image.ImageLoaderManager
import com.lorlara.library_common.widget.button.StateButton
import com.lorlara.module_teacher_classschedule.R
import com.lorlara.module_teacher_classschedule.R2
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailListBean
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailResult
import com.lorlara.module_teacher_classschedule.api.result.PeriodList
import com.lorlara.module_teacher_classschedule.api.result.WorkRestInfo
import com.lorlara.module_teacher_classschedule.databinding.TeacherClassscheduleFragmentWeekDayItemBinding
import com.lorlara.module_teacher_classschedule.ui.activity.ClassScheduleDetailActivity
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleWeekItemAdapter
import com.lorlara.module_teacher_classschedule.ui.vm.ClassScheduleVM
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ClassScheduleWeekItemFragment : BaseFragment() {

    private lateinit var mVM: ClassScheduleVM

    /**
     * Seconds, held as an Int; formatMonth and TimeUtils get it widened to Long, and formatMonth
     * multiplies it by 1000 for Date.
     */
    private var currentTimestamp = 0

    private var adapter: ClassScheduleWeekItemAdapter? = null
    private var currentClassId = ""
    /**
     * Read once when the fragment is constructed and not refreshed later.
     */
    private var studentId = UserManager.getStudentId()
    private var timeTableId = ""
    private var semesterName = ""
    private var currentWeek = ""
    /**
     * This same instance is handed to ClassScheduleWeekItemAdapter in setupViews and is then
     * changed in place, so it must never be reassigned or the adapter would show a stale list.
     */
    private val detailList = ArrayList<ClassScheduleWeekDetailListBean>()
    /**
     * Holds the CDN-converted URL from the last picture-mode result; the photo click handler reads
     * it at click time.
     */
    private var pictureUrl = ""
    private var isShowToday = true

    companion object {
        /**
         * The bundle keys here must match the ones read in parseArguments.
         */
        fun newInstance(
            currentTimestamp: Int, mCurrentClassId: String, timetableId: String, semesterName: String,
            currentWeek: String, isShowToday: Boolean
        ): ClassScheduleWeekItemFragment {
            return ClassScheduleWeekItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("CURRENT_TIMESTAMP", currentTimestamp)
                    putString("CURRENT_CLASS_ID", mCurrentClassId)
                    putString("TIME_TABLE_ID", timetableId)
                    putString("SEMESTER_NAME", semesterName)
                    putString("CURRENT_WEEK", currentWeek)
                    putBoolean("IS_SHOW_TODAY", isShowToday)
                }
            }
        }
    }

    @BindView(R2.id.photoView)
    lateinit var mPhotoView: PhotoView

    @BindView(R2.id.rv_periodList)
    lateinit var mRv: CustomRecycleView

    @BindView(R2.id.rv_week_item)
    lateinit var mRvWeekItem: RecyclerView

    @BindView(R2.id.status_view)
    lateinit var mStatusView: StatusView

    @BindView(R2.id.tv_current_week)
    lateinit var mTvCurrentWeek: TextView

    @BindView(R2.id.tv_month)
    lateinit var mTvMonth: TextView

    @BindView(R2.id.tv_semester)
    lateinit var mTvSemester: TextView

    @BindView(R2.id.tv_today)
    lateinit var mTvToday: StateButton

    /**
     * With no bundle, the field defaults stay, so isShowToday remains true. With a bundle, missing
     * keys give 0, "" or false.
     */
    private fun parseArguments() {
        arguments?.let { bundle ->
            currentTimestamp = bundle.getInt("CURRENT_TIMESTAMP")
            currentClassId = bundle.getString("CURRENT_CLASS_ID", "")
            timeTableId = bundle.getString("TIME_TABLE_ID", "")
            semesterName = bundle.getString("SEMESTER_NAME", "")
            currentWeek = bundle.getString("CURRENT_WEEK", "")
            isShowToday = bundle.getBoolean("IS_SHOW_TODAY")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.teacher_classschedule_fragment_week_item
    }

    override fun initData() {
        // Arguments must be read before setupViews, which uses the week text, semester and
        // timestamp.
        parseArguments()
        setupViews()
        // Observers are registered here, before loadWeekDetail below is called.
        initViewModel()
        bindClickListeners()
        // setupViews has already created the adapter, so a result arriving here can call
        // notifyDataSetChanged on it.
        mVM.loadWeekDetail(studentId, currentClassId, currentTimestamp, timeTableId)
    }

    private fun initViewModel() {
        mVM = ViewModelProvider(this).get(ClassScheduleVM::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        mVM.getWeekDetail().observe(viewLifecycleOwner) { result ->
            handleScheduleResult(result)
        }
        mVM.loading.observe(viewLifecycleOwner) { isLoading ->
            handleLoading(isLoading)
        }
    }

    private fun handleScheduleResult(result: ClassScheduleWeekDetailResult) {
        // Type 1 is picture mode: only the PhotoView shows. Every other type shows the section
        // list.
        mPhotoView.visibility = if (result.type == 1) View.VISIBLE else View.GONE
        mRv.visibility = if (result.type != 1) View.VISIBLE else View.GONE

        // Status 5 shows the content, 4 the empty state
        if (result.type == 1) {
            // In picture mode, the host's user input is turned off and its switch-mode control is
            // hidden.
            setSwitchEnabled(false)
            mStatusView.showStatus(if (result.pictureUrl.isNotEmpty()) 5 else 4)
            pictureUrl = ImageUrlUtils.toCdnUrl(result.pictureUrl)
            ImageLoaderManager.getInstance().loadUrlWithFallback(
                mContext,
                pictureUrl,
                mPhotoView,
                "target",
                R.mipmap.ic_class_schedule_placehoder_bg
            )
            (activity as? ClassScheduleDetailActivity)?.showSwitchMode(false)
        } else {
            setSwitchEnabled(true)
            // Cleared first so sections from a previous result never stay in the list.
            detailList.clear()
            mStatusView.showStatus(if (result.periodList.isNotEmpty()) 5 else 4)

            // The list is only refilled when there are work-rest sections. Otherwise it stays
            // empty even if periods were returned.
            if (result.workRestInfo.detail.isNotEmpty()) {
                detailList.addAll(buildDetailList(result.workRestInfo, result.periodList))
            }
            adapter?.notifyDataSetChanged()
            // The switch-mode control is only turned on when isShowToday is set; otherwise its
            // state is left as it was.
            if (activity is ClassScheduleDetailActivity && isShowToday) {
                (activity as ClassScheduleDetailActivity).showSwitchMode(true)
            }
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        (activity as? ClassScheduleDetailActivity)?.showLoading(isLoading)
    }

    private fun setSwitchEnabled(enabled: Boolean) {
        (activity as? ClassScheduleDetailActivity)?.setUserInputEnabled(enabled)
    }

    /**
     * Groups periods under each work-rest section, in the order of info.detail. A period matches a
     * section when either its sectionId or its secondSectionId equals that section's id, so one
     * period can appear under two sections.
     */
    private fun buildDetailList(info: WorkRestInfo, list: List<PeriodList>): List<ClassScheduleWeekDetailListBean> {
        val map = LinkedHashMap<String, ClassScheduleWeekDetailListBean>()

        info.detail.forEach { detail ->
            val tempPeriodList = list.filter {
                it.secondSectionId == detail.sectionId || it.sectionId == detail.sectionId
            }

            val key = detail.sectionId
            // A repeated sectionId reuses the first entry and appends the matches again. For
            // example, detail [A, B, A] with one period in A gives [A, B], where A holds that
            // period twice and B holds none.
            val item = map.getOrPut(key) {
                ClassScheduleWeekDetailListBean(
                    detail.sectionId,
                    detail.sectionName,
                    detail.sectionType,
                    detail.beginTime,
                    detail.endTime,
                    ArrayList()
                )
            }
            item.periodList.addAll(tempPeriodList)
        }

        return map.values.toList()
    }

    private fun formatMonth(timestampSecond: Long): String {
        // This changes the JVM-wide default time zone, which affects every later date formatting
        // in the process, not only this call.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        // The pattern "M" gives the month number without a leading zero, from 1 to 12.
        return SimpleDateFormat("M").format(Date(timestampSecond * 1000))
    }

    private fun bindClickListeners() {
        // Asks the host activity to move back to the current week.
        mTvToday.setOnClickListener {
            (activity as? ClassScheduleDetailActivity)?.updateCurrentWeek()
        }

        mPhotoView.setOnClickListener {
            WatchBigImageActivity.start(mContext, pictureUrl)
        }
    }

    private fun setupViews() {
        mTvCurrentWeek.text = currentWeek
        mTvSemester.text = semesterName
        mTvToday.visibility = if (isShowToday) View.VISIBLE else View.GONE

        mTvMonth.text = formatMonth(currentTimestamp.toLong())
        // Supplies the cells for the day strip below, which is laid out in seven columns.
        val weekList = TimeUtils.getWeekInfoList(currentTimestamp.toLong())


        adapter = ClassScheduleWeekItemAdapter(
            R.layout.teacher_classschedule_item_week_fragment,
            mContext,
            detailList,
            childFragmentManager
        )
        mRv.layoutManager = LinearLayoutManager(mContext).apply { orientation = RecyclerView.VERTICAL }
        mRv.adapter = adapter

        // Seven fixed columns with both scroll directions disabled, so the strip never scrolls
        // inside the page.
        mRvWeekItem.layoutManager = object : GridLayoutManager(mContext, 7) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
        mRvWeekItem.adapter = object : RecyclerViewBaseAdapter<TimeUtils.WeekdayInfo>(
            R.layout.teacher_classschedule_fragment_week_day_item,
            mContext,
            weekList
        ) {
            override fun onBindItem(
                holder: MyViewHolder,
                position: Int,
                item: TimeUtils.WeekdayInfo?
            ) {
                super.onBindItem(holder, position, item)
                // The cast holds only because the item layout passed above is the week-day item
                // layout.
                val binding = holder.getBinding() as TeacherClassscheduleFragmentWeekDayItemBinding
                item?.let {
                    binding.tvWeek.text = TimeUtils.weekdayShort(it.weekday)
                    binding.tvDay.text = it.dayOfMonth.toString()
                    // Both branches set the background and the text colour, so a recycled cell
                    // never keeps an earlier day's highlight. Today gets the round background and
                    // white text; other days get no background and dark text.
                    binding.tvDay.background =
                        if (it.isToday) ContextCompat.getDrawable(mContext, R.drawable.classschedule_current_day_bg) else null
                    binding.tvDay.setTextColor(
                        if (it.isToday)
                            ContextCompat.getColor(mContext, R.color.white)
                        else
                            ContextCompat.getColor(mContext, R.color.black_394353)
                    )
                }
            }
        }
    }
}
