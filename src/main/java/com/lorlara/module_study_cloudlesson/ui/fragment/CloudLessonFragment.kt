/*
 * Builds the cloud lesson home screen: a profile header with avatar, name and study time, a short
 * recent-study list, and a pager of course tabs under a scroll view that pins the tab strip.
 * initData creates the view model and starts three loads; the observers fill the header and the
 * list and close the pull-to-refresh header, while initViews builds one CourseFragment per tab
 * name. Pull-to-refresh and event-bus messages send the same loads again. The EventBus
 * registration made in initData is removed in onDestroy. scrollTopBack, set by the scroll view's
 * callback, decides the tab strip colours.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.flyco.tablayout.SlidingTabLayout
import com.lorlara.library_base.base.BaseLazyFragment
import com.lorlara.library_base.config.CloudNoteHelper
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.router.Router
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_base.utils.RecordLogReporter
import com.lorlara.library_base.utils.StudyTimeReporter
import com.lorlara.library_common.image.ImageLoaderManager
import com.lorlara.library_common.widget.view.ArcView
import com.lorlara.library_common.widget.viewpager.MainPagerAdapter
import com.lorlara.library_common.widget.viewpager.ScrollAbleViewpager
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.R2
import com.lorlara.module_study_cloudlesson.bean.AvatarListBean
import com.lorlara.module_study_cloudlesson.bean.CourseBean
import com.lorlara.module_study_cloudlesson.bean.CourseListBean
import com.lorlara.module_study_cloudlesson.bean.StudyStatisticBean
import com.lorlara.module_study_cloudlesson.ui.adapter.LatelyStudyAdapter
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonVM
import com.lorlara.module_study_cloudlesson.widget.CeilingScrollView
import com.lorlara.module_study_cloudlesson.widget.SelectAvatarDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述:云课堂主界面
 */
@RequiresApi(Build.VERSION_CODES.M)
@Route(path = "/study_cloudlesson/CloudLessonFragment")
class CloudLessonFragment : BaseLazyFragment() {
    /**
     * Set in initViewModel, which must run before any load call or observer.
     */
    private lateinit var mVM: CloudLessonVM
    @BindView(R2.id.refresh) lateinit var mRefresh: SmartRefreshLayout

    @BindView(R2.id.tab_layout) lateinit var tabLayout: SlidingTabLayout
    @BindView(R2.id.vp) lateinit var vp: ScrollAbleViewpager
    @BindView(R2.id.scrollView) lateinit var mScrollView: CeilingScrollView

    @BindView(R2.id.top_view) lateinit var topView: LinearLayout

    @BindView(R2.id.arcView) lateinit var mArcView: ArcView

    @BindView(R2.id.iv_person_head) lateinit var mIvPersonHead: ImageView
    @BindView(R2.id.tv_student_name) lateinit var mTvStudentName: TextView
    @BindView(R2.id.tv_update_head) lateinit var mTvUpdateHead: TextView
    @BindView(R2.id.tv_study_time) lateinit var mTvStudyTime: TextView
    @BindView(R2.id.rl_cloud_lesson_person_info) lateinit var rlCloudLessonPersonInfo: RelativeLayout

    @BindView(R2.id.rl_search) lateinit var mRlSearch: RelativeLayout
    @BindView(R2.id.rl_cloud_lesson_lately_study) lateinit var rlCloudLessonLatelyStudy: RelativeLayout
    @BindView(R2.id.rl_lately_study) lateinit var mRlLatelyStudy: RelativeLayout
    @BindView(R2.id.rv_lately) lateinit var mRvLately: RecyclerView

    /**
     * Stays null until initViews builds it from the tab names and courseFragments.
     */
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * Holds the current avatar, from the statistic load or from a pick in the dialog, so the
     * dialog can open with it preselected.
     */
    private var avatarUrl = ""
    /**
     * Stays empty until the avatar list arrives; while empty, showAvatarDialog does nothing.
     */
    private var imageList: List<String> = ArrayList()
    private var avatarDialog: SelectAvatarDialog ?= null

    /**
     * One fragment per tab name, in tab order, so a pager index is also an index into this list.
     */
    private val courseFragments: MutableList<Fragment> = ArrayList()

    private var latelyStudyAdapter: LatelyStudyAdapter? = null
    /**
     * Replaced on each course list response; item clicks read this field, so a click always uses
     * the latest list.
     */
    private var courseList: List<CourseListBean> = ArrayList()

    override fun getLayoutId(): Int = R.layout.cloudlesson_fragment

    override fun initData() {
        initViewModel()
        EventBusHelper.register(this)

        // The observers are attached inside initViewModel, before these loads start.
        mVM.loadStudyStatistic()
        mVM.loadAvatarList()
        mVM.loadRecentCourses(1, 2)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Preview mode is on only in landscape; any other orientation turns it off.
        CloudNoteHelper.setPreviewMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRecentList(event: EventMessage<Any>) {
        when (event.code) {
            1003 -> {
                // Reloads only the recent list, with the same arguments as initData.
                mVM.loadRecentCourses(1, 2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshStudent(event: EventMessage<Any>) {
        when (event.code) {
            1002 -> {
                mVM.loadStudyStatistic()
                mVM.loadAvatarList()
                mVM.loadRecentCourses(1, 2)
                refreshCourseFragments()
            }
        }
    }

    private fun initViewModel() {
        mVM = ViewModelProvider(this).get(CloudLessonVM::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each of the three observers closes the refresh header, so the first response to arrive
        // ends the spinner.
        mVM.studyStatistic.observe(viewLifecycleOwner, Observer { bean ->
            mRefresh.finishRefresh()
            updateStatistic(bean)
        })

        mVM.avatarList.observe(viewLifecycleOwner, Observer { bean ->
            mRefresh.finishRefresh()
            handleAvatarList(bean)
        })

        mVM.recentCourses.observe(viewLifecycleOwner, Observer { bean ->
            mRefresh.finishRefresh()
            handleCourseList(bean)
        })
    }

    override fun initViews() {
        // Tab i requests classifyId i, except tab 0. With names [全部, A, B] the ids are -1, 1 and
        // 2.
        for (i in 0 until CloudNoteHelper.getCloudTabNames(mContext).size) {
            // 第一个tab是“全部”使用 -1 作为请求classifyId
            val classifyId = if (i == 0) -1 else i
            val fragment = CourseFragment.factory.newInstance(classifyId, CloudNoteHelper.getCloudTabNames(mContext)[i])
            courseFragments.add(fragment)
        }

        val params = mRlSearch.layoutParams as ViewGroup.MarginLayoutParams
        // The search bar sits below the status bar plus 25pt; the arc view below grows by the same
        // 25pt.
        val marginTop = BarUtils.getStatusBarHeight() + AdaptScreenUtils.pt2Px(25f)
        val marginLeftRight = AdaptScreenUtils.pt2Px(16f)
        params.setMargins(marginLeftRight, marginTop, marginLeftRight, 0)
        mRlSearch.requestLayout()

        val arcParams = mArcView.layoutParams
        arcParams.height += AdaptScreenUtils.pt2Px(25f)
        mArcView.layoutParams = arcParams

        mRvLately.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        latelyStudyAdapter = LatelyStudyAdapter(mContext, courseList).apply {
            setOnItemClickListener { adapter, view, position ->
                StudyTimeReporter.getInstance().setCourseId(courseList[position].id)
                val bundle = Bundle()
                bundle.putString("courseId", courseList[position].id)
                Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle)
            }
        }
        mRvLately.adapter = latelyStudyAdapter

        // Built after courseFragments is filled, because the adapter takes that list.
        pagerAdapter = MainPagerAdapter(
            childFragmentManager,
            CloudNoteHelper.getCloudTabNames(mContext),
            courseFragments
        )
        vp.setScrollAble(true)
        vp.adapter = pagerAdapter
        // The tab strip is bound after the pager has its adapter.
        tabLayout.setViewPager(vp)
        vp.addOnPageChangeListener(pageSelectListener)
        // The page listener runs only when the page changes, so the first tab's size, colours and
        // log entry are set here.
        applyTabTextSize(0)
        updateTabColors()
        RecordLogReporter.getInstance().reportLog("点击 “全部” 分类")

        mScrollView.setOnScrollTopBack(object : CeilingScrollView.OnScrollTopBack {
            override fun onScrollToTop(isToTop: Boolean) {
                scrollTopBack = isToTop
                updateTabColors()
            }
        })
    }

    /**
     * True while the scroll view reports the top state; updateTabColors reads it.
     */
    private var scrollTopBack = false

    override fun initListeners() {
        mRlSearch.setOnClickListener { v -> openSearch(v) }
        mRlLatelyStudy.setOnClickListener { v -> openLatelyStudy(v) }
        mIvPersonHead.setOnClickListener { v -> onPersonHeadClick(v) }
        mTvUpdateHead.setOnClickListener { v -> onUpdateHeadClick(v) }
        mRefresh.setOnRefreshListener { refreshLayout -> onRefreshLoad(refreshLayout) }
    }

    // ===== Listeners =====
    private fun openSearch(view: View) {
        Router.navigate("/study_cloudlesson/CloudSearchActivity")
    }

    private fun openLatelyStudy(view: View) {
        Router.navigate("/study_cloudlesson/CloudLatelyActivity")
    }

    private fun onPersonHeadClick(view: View) {
        showAvatarDialog()
    }

    private fun onUpdateHeadClick(view: View) {
        showAvatarDialog()
    }

    private val pageSelectListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // The new page index selects the enlarged title and the tab name written to the log.
        override fun onPageSelected(position: Int) {
            applyTabTextSize(position)
            updateTabColors()
            RecordLogReporter.getInstance().reportLog("点击 “${CloudNoteHelper.getCloudTabNames(mContext)[position]}” 分类")
        }


        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    // ===== Interaction: tabs, dialogs =====

    private fun refreshCourseFragments() {
        for (fragment in courseFragments) {
            // Any list entry that is not a CourseFragment is skipped.
            val courseFragment = fragment as? CourseFragment ?: continue
            courseFragment.refresh()
        }
    }

    private fun refreshCurrentCourseFragment() {
        (courseFragments[vp.currentItem] as? CourseFragment)?.refresh()
    }

    private fun requestData() {
        mVM.loadStudyStatistic()
        mVM.loadAvatarList()
        mVM.loadRecentCourses(1, 2)
        refreshCurrentCourseFragment()

        // Closes the header after 5000 ms if no observer has closed it sooner.
        mRefresh.finishRefresh(5000)
    }

    private fun onRefreshLoad(refreshLayout: RefreshLayout) {
        requestData()
    }

    private fun applyTabTextSize(selectIndex: Int) {
        for (i in 0 until CloudNoteHelper.getCloudTabNames(mContext).size) {
            // The selected title gets 15sp, the others 14sp; setting index 2 gives sizes 14, 14,
            // 15 across three tabs.
            tabLayout.getTitleView(i).textSize = if (i == selectIndex) 15f else 14f
        }
    }

    /**
     * Blue background with white titles when scrollTopBack is true, otherwise a grey background
     * with dark titles. Context.getColor needs API 23, as the class annotation requires.
     */
    fun updateTabColors() {
        tabLayout.setBackgroundColor(if (scrollTopBack) mContext.getColor(R.color.blue_FF4787FF) else mContext.getColor(R.color.color_efefef))
        for (i in 0 until CloudNoteHelper.getCloudTabNames(mContext).size) {
            val textView = tabLayout.getTitleView(i)
            if (scrollTopBack) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_1D2129))
            }
        }
    }

    private fun showAvatarDialog() {
        if (imageList.isNotEmpty()) {
            // The avatar list is passed to the dialog as a JSON string, together with the current
            // avatar.
            avatarDialog = SelectAvatarDialog.create(
                GsonUtils.toJson(imageList), avatarUrl
            ).apply {
                // The dialog is added with its own tag, through the parent's fragment manager,
                // only when it is not already added.
                if (!isAdded) {
                    this@CloudLessonFragment.parentFragmentManager.beginTransaction().add(this, tag).commit()
                }

            }
            avatarDialog?.setCloudAvatar(object : SelectAvatarDialog.CloudAvatarCallBack {
                override fun selectAvatar(avatar: String) {
                    // The pick is sent to the view model and stored in avatarUrl so the next
                    // dialog opens with it; the header image reloads from its CDN form at once.
                    mVM.setCloudAvatar(avatar)
                    avatarUrl = avatar
                    ImageLoaderManager.getInstance().loadUrl(
                        mContext, ImageUrlUtils.toCdnUrl(avatar),
                        mIvPersonHead
                    )
                }
            })
        }
    }

    // ===== ViewModel response wiring =====
    private fun handleAvatarList(bean: AvatarListBean) {
        // Only stored here; the dialog reads it the next time it opens.
        imageList = bean.avatarList
    }

    private fun handleCourseList(bean: CourseBean) {
        // The section is hidden when the list is null or empty.
        rlCloudLessonLatelyStudy.visibility = if (bean.list != null && bean.list!!.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        courseList = bean.list
        latelyStudyAdapter?.setList(bean.list)
    }

    private fun updateStatistic(bean: StudyStatisticBean) {
        // Kept for the avatar dialog, and drawn from its CDN form.
        avatarUrl = bean.avatar
        ImageLoaderManager.getInstance().loadUrl(
            mContext,
            ImageUrlUtils.toCdnUrl( bean.avatar),
            mIvPersonHead
        )
        mTvStudentName.text = bean.studentName
        // studyDateCount is put into the string resource format.
        mTvStudyTime.text = getString(R.string.cloud_lesson_study_time, bean.studyDateCount)
    }
}
