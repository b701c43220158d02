/*
 * Shows one week of a class schedule: a header with semester, week, month and a fixed row of seven
 * day cells, and a body that is either a single schedule picture or a list of sections with their
 * periods. initData reads the fragment arguments, fills the header and adapters, then subscribes
 * to ClassScheduleVM before asking it to load the week detail. The result arrives in
 * onWeekDetailChanged, which swaps between picture and list and refills weekDetailList, the list
 * the section adapter holds. When the host is a ClassScheduleDetailActivity, the fragment also
 * tells it to toggle user input, the loading indicator and the switch-mode control.
 */
package com.lorlara.module_classschedule.ui.fragment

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
import com.lorlara.module_classschedule.R
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailListBean
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekDetailResult
import com.lorlara.module_teacher_classschedule.api.result.PeriodList
import com.lorlara.module_teacher_classschedule.api.result.WorkRestInfo
import com.lorlara.module_classschedule.databinding.ClassscheduleFragmentWeekDayItemBinding
import com.lorlara.module_classschedule.ui.activity.ClassScheduleDetailActivity
import com.lorlara.module_teacher_classschedule.ui.adapter.ClassScheduleWeekItemAdapter
import com.lorlara.module_classschedule.ui.vm.ClassScheduleVM
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ClassScheduleWeekItemFragment : BaseFragment() {

    @BindView(3821)
    lateinit var mRv: CustomRecycleView
    @BindView(3903)
    lateinit var mStatusView: StatusView

    @BindView(4065)
    lateinit var mTvToday: StateButton

    @BindView(4050)
    lateinit var mTvSemester: TextView

    @BindView(4000)
    lateinit var mTvCurrentWeek: TextView

    @BindView(4030)
    lateinit var mTvMonth: TextView

    @BindView(3824)
    lateinit var mRvWeekItem: RecyclerView

    @BindView(3715)
    lateinit var mPhotoView: PhotoView

    /**
     * Seconds since the epoch, since formatMonth multiplies it by 1000; stays 0 if no arguments
     * were set.
     */
    private var currentTimestamp = 0
    private var currentClassId = ""
    /**
     * Read from UserManager when the fragment is constructed, not from the arguments bundle.
     */
    private var studentId: String = UserManager.getStudentId()
    private var timeTableId = ""
    private var semesterName = ""
    private var currentWeek = ""
    private lateinit var viewModel: ClassScheduleVM
    private var adapter: ClassScheduleWeekItemAdapter? = null

    /**
     * The same instance is handed to the section adapter in setupViews and is only cleared and
     * refilled, never reassigned, so notifyDataSetChanged shows its new rows.
     */
    private var weekDetailList: MutableList<ClassScheduleWeekDetailListBean> = mutableListOf()
    /**
     * Holds the CDN form of the last picture URL for the full-size viewer; it stays empty until a
     * picture-type result arrives.
     */
    private var pictureUrl = ""
    private var isShowToday = true

    companion object {
        /**
         * Every value goes into the arguments bundle under the keys readArguments reads back, so a
         * fragment the system recreates can restore them.
         */
        fun newInstance(
            currentTimestamp: Int,
            mCurrentClassId: String,
            timetableId: String,
            semesterName: String,
            currentWeek: String,
            isShowToday: Boolean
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

    private fun readArguments() {
        // With no arguments, the fields keep their defaults: timestamp 0, empty strings and
        // isShowToday true.
        arguments?.let {
            currentTimestamp = it.getInt("CURRENT_TIMESTAMP")
            currentClassId = it.getString("CURRENT_CLASS_ID", "")
            timeTableId = it.getString("TIME_TABLE_ID", "")
            semesterName = it.getString("SEMESTER_NAME", "")
            currentWeek = it.getString("CURRENT_WEEK", "")
            isShowToday = it.getBoolean("IS_SHOW_TODAY", true)
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to viewLifecycleOwner, so they stop delivering once the
        // fragment's view is destroyed.
        viewModel.weekDetail.observe(viewLifecycleOwner) { data -> onWeekDetailChanged(data) }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading -> onLoadingChanged(isLoading) }
    }

    private fun onWeekDetailChanged(data: ClassScheduleWeekDetailResult) {
        // Type 1 selects picture mode; any other value selects the section list.
        val isImageType = data.type == 1
        mPhotoView.visibility = if (isImageType) View.VISIBLE else View.GONE
        mRv.visibility = if (isImageType) View.GONE else View.VISIBLE
        if (isImageType) {
            // In picture mode the host's user input is turned off, and it is turned back on in
            // list mode.
            setUserInputEnabled(false)
            val hasPicture = data.pictureUrl.isNotEmpty()
            // status 5 shows the content, 4 the empty state
            mStatusView.showStatus(if (hasPicture) 5 else 4)
            // The URL is converted even when it is empty; the placeholder image then covers the
            // missing picture.
            pictureUrl = ImageUrlUtils.toCdnUrl(data.pictureUrl)
            ImageLoaderManager.getInstance().loadUrlWithFallback(mContext, pictureUrl, mPhotoView, "target", R.mipmap.ic_class_schedule_placehoder_bg)
            if (activity is ClassScheduleDetailActivity) {
                (activity as ClassScheduleDetailActivity).showSwitchMode(false)
            }
        } else {
            setUserInputEnabled(true)
            // The list is cleared on every result so a reload replaces the rows instead of
            // appending to them.
            weekDetailList.clear()
            val hasDetail = data.periodList.isNotEmpty()
            // The empty state depends only on periodList, while the rows come from
            // workRestInfo.detail.
            mStatusView.showStatus(if (hasDetail) 5 else 4)
            if (data.workRestInfo.detail.isNotEmpty()) {
                weekDetailList.addAll(buildWeekDetails(data.workRestInfo, data.periodList))
            }
            adapter?.notifyDataSetChanged()
            // The switch-mode control is shown only for pages created with isShowToday set.
            if (activity is ClassScheduleDetailActivity && isShowToday) {
                (activity as ClassScheduleDetailActivity).showSwitchMode(true)
            }
        }
    }

    /**
     * Loading changes are forwarded to the host activity, which shows the indicator.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (activity is ClassScheduleDetailActivity) {
            (activity as ClassScheduleDetailActivity).showLoading(isLoading)
        }
    }

    private fun setUserInputEnabled(enabled: Boolean) {
        if (activity is ClassScheduleDetailActivity) {
            (activity as ClassScheduleDetailActivity).setUserInputEnabled(enabled)
        }
    }

    /**
     * Builds one row per distinct sectionId, in the order the ids first appear in detail. A period
     * is attached to every section whose id equals its sectionId or its secondSectionId. For
     * example, a period with sectionId A and secondSectionId B is listed under both A and B. If
     * detail contains A twice, the matches for A are added to the same row twice.
     */
    private fun buildWeekDetails(
        workRestInfo: WorkRestInfo,
        periodList: List<PeriodList>
    ): List<ClassScheduleWeekDetailListBean> {
        val sectionMap = linkedMapOf<String, ClassScheduleWeekDetailListBean>()
        for (section in workRestInfo.detail) {
            val periodItems = periodList.filter { period ->
                period.secondSectionId == section.sectionId || period.sectionId == section.sectionId
            }.toMutableList()

            val key = section.sectionId
            val sectionBean = sectionMap.getOrPut(key) {
                ClassScheduleWeekDetailListBean(
                    sectionId = section.sectionId,
                    sectionName = section.sectionName,
                    sectionType = section.sectionType,
                    beginTime = section.beginTime,
                    endTime = section.endTime,
                    periodList = mutableListOf()
                )
            }
            sectionBean.periodList.addAll(periodItems)
        }
        return sectionMap.values.toList()
    }

    private fun formatMonth(timestamp: Long): String {
        // This changes the default time zone for the whole process, not only for this formatter.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        // Pattern M gives the month number without a leading zero, for example 3 rather than 03.
        val sdf = SimpleDateFormat("M")
        // The stored value is in seconds, while Date expects milliseconds.
        val date = Date(timestamp * 1000)
        return sdf.format(date)
    }

    private fun bindClickListeners() {
        mTvToday.setOnClickListener { onTodayClicked(it) }
        mPhotoView.setOnClickListener { onPictureClicked(it) }
    }

    /**
     * The Today button asks the host activity to move back to the current week.
     */
    private fun onTodayClicked(view: View) {
        if (activity is ClassScheduleDetailActivity) {
            (activity as ClassScheduleDetailActivity).updateCurrentWeek()
        }
    }

    private fun onPictureClicked(view: View) {
        // Opens the full-size viewer with the CDN URL stored by the last picture result.
        WatchBigImageActivity.start(mContext, pictureUrl)
    }

    override fun getLayoutId(): Int {
        return R.layout.classschedule_fragment_week_item
    }

    /**
     * Arguments must be read before setupViews, which shows them, and the view model must be
     * observed before the load starts so the result is not missed.
     */
    override fun initData() {
        readArguments()
        setupViews()
        initViewModel()
        bindClickListeners()
        // The student id comes from UserManager and the other three values come from the arguments
        // bundle.
        viewModel.loadWeekDetail(studentId, currentClassId, currentTimestamp, timeTableId)
    }

    private fun initViewModel() {
        // Scoping the view model to this fragment gives each week page its own instance and its
        // own load.
        viewModel = ViewModelProvider(this).get(ClassScheduleVM::class.java)
        observeViewModel()
    }

    private fun setupViews() {
        mTvCurrentWeek.text = currentWeek
        mTvSemester.text = semesterName
        mTvToday.visibility = if (isShowToday) View.VISIBLE else View.GONE
        mTvMonth.text = formatMonth(currentTimestamp.toLong())
        // Provides the seven day entries for the week that contains the timestamp, each with its
        // weekday, day of month and an isToday flag.
        val weekList = TimeUtils.getWeekInfoList(currentTimestamp.toLong())

        // The adapter receives weekDetailList itself, which is empty until the first result
        // arrives.
        adapter = ClassScheduleWeekItemAdapter(R.layout.classschedule_item_week_fragment, mContext, weekDetailList, childFragmentManager)
        mRv.layoutManager = LinearLayoutManager(mContext).apply { orientation = RecyclerView.VERTICAL }
        mRv.adapter = adapter

        // one fixed row of seven day cells that never scrolls
        mRvWeekItem.layoutManager = object : GridLayoutManager(mContext, 7) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = false
        }
        mRvWeekItem.adapter = object : RecyclerViewBaseAdapter<TimeUtils.WeekdayInfo>(R.layout.classschedule_fragment_week_day_item, mContext, weekList) {
            override fun onBindItem(holder: RecyclerViewBaseAdapter.MyViewHolder, position: Int, data: TimeUtils.WeekdayInfo?) {
                super.onBindItem(holder, position, data)
                val itemBinding = holder.getBinding() as ClassscheduleFragmentWeekDayItemBinding
                data?.let {
                    itemBinding.tvWeekDay.text = TimeUtils.weekdayShort(it.weekday)
                    itemBinding.tvMonthDay.text = it.dayOfMonth.toString()
                    // Both branches set a value because holders are recycled: without the null
                    // background and the dark text colour, a reused cell would keep the highlight
                    // from a previous today cell.
                    itemBinding.tvMonthDay.background = if (it.isToday) {
                        ContextCompat.getDrawable(mContext, R.drawable.classschedule_current_day_bg)
                    } else null
                    itemBinding.tvMonthDay.setTextColor(
                        if (it.isToday) ContextCompat.getColor(mContext, R.color.white)
                        else ContextCompat.getColor(mContext, R.color.black_394353)
                    )
                }
            }
        }
    }
}
