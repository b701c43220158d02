/*
 * Shows the user's notes (fromPage 0) or favorite courses (fromPage 1) in one paged list with a
 * course filter, a search entry and pull-to-refresh. Requests go through CloudLessonDetailVM:
 * loadData always asks for page 1, loadMoreIfAtBottom asks for the next page, and the
 * noteCollectList observer replaces or appends adapter rows depending on pageIndex. pageIndex,
 * noMoreData, selectedCourseId and totalCount are shared by these paths and by receiveEvent, which
 * removes rows, resets the filter or sends delete requests on bus events. Every label and branch
 * reads fromPage, so it needs its final value before initView.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.DeviceUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lorlara.library_base.base.BaseVMActivity
import com.lorlara.library_base.bean.NoteCourseTypeBean
import com.lorlara.library_base.config.CloudNoteHelper
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.router.Router
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.bean.NoteCollectList
import com.lorlara.module_study_cloudlesson.bean.NoteCollectListBean
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectActivityBinding
import com.lorlara.module_study_cloudlesson.ui.adapter.NoteCollectAdapter
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM

/**
 * 我的笔记 / 我的收藏页面（共用一个布局）
 *
 * - fromPage = 0 → 我的笔记：按笔记课程分类筛选，点击进笔记详情
 * - fromPage = 1 → 我的收藏：按课程分类筛选，点击进课程详情
 */
@Route(path = "/study_cloudlesson/MyNoteActivity")
class MyNoteCollectActivity :
    BaseVMActivity<CloudlessonNoteCollectActivityBinding, CloudLessonDetailVM>() {

    /**
     * Every check below compares against MY_NOTE_PAGE only, so any fromPage value other than 0
     * behaves as the favorites page.
     */
    companion object {
        /** 我的笔记 */
        const val MY_NOTE_PAGE = 0

        /** 我的收藏 */
        const val MY_COLLECT_PAGE = 1
    }

    /** 来源页面（0=笔记 1=收藏），由 ARouter 注入 */
    @JvmField
    @Autowired(name = "FROM_PAGE")
    var fromPage: Int = MY_NOTE_PAGE

    /** 适配器 */
    private var noteAdapter: NoteCollectAdapter? = null

    /** 列表数据 */
    private val noteCollectList: MutableList<NoteCollectList> = mutableListOf()

    /** 笔记课程分类列表 */
    private val courseTypes: MutableList<NoteCourseTypeBean> = mutableListOf()

    /** 当前选中筛选项的索引 */
    private var selectedTypeIndex = 0

    /** 当前选中的课程ID（0=全部） */
    private var selectedCourseId = 0

    /** 分页页码 */
    private var pageIndex = 1
    /**
     * Sent with every list request; pageIndex restarts at 1 in loadData and grows by one per
     * bottom-of-list check that passes.
     */
    private val pageSize = 40

    /** 总数 */
    private var totalCount = 0


    /** 是否已加载全部数据（避免重复请求） */
    private var noMoreData = false

    override fun registerEventBus(): Boolean = true

    /** 横屏 */
    override fun setSupportHorizontalScreen(): Boolean = true

    /** 标题栏在 initView 中设置 */
    override fun initTitleBar(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int = R.layout.cloudlesson_note_collect_activity

    override fun initView() {
        // 标题：通过 bind.titleBar 外层的 TitleBar
        mRootBinding.titleBar.title = getString(
            if (fromPage == MY_NOTE_PAGE) R.string.cloud_note_my_note
            else R.string.cloud_note_my_collect
        )
        // ★ 设置搜索框提示文案(根据来源，有笔记搜索笔记名字，收藏搜索课程名字)
        mBinding.searchHintText.text = getString(
            if (fromPage == MY_NOTE_PAGE) R.string.cloud_note_search_note_name
            else R.string.cloud_note_search_course_name
        )

        mRootBinding.titleBar.bottomDividerVisible = true
        // ★ 设置背景白色
        mRootBinding.titleBar.rootBackground = ContextCompat.getColor(this, R.color.white)

        // ★ 根据来源显示/隐藏右上角按钮：笔记页面显示"写笔记"，收藏页面隐藏按钮
        if (fromPage == MY_NOTE_PAGE) {
            // Only the notes page gets the right-hand write-note action; it navigates with no
            // bundle, so WriteNoteActivity's noteId and courseId keep their own defaults.
            mRootBinding.titleBar.rightTextVisible = true
            // 使用 TitleBar 的 mTvRightText 实例
            val rightTv = mRootBinding.titleBar.rightTextView
            rightTv.setText(getString(R.string.cloud_note_write_note))
            rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_3D7AF8))
            rightTv.setOnClickListener {
                // 跳转到"写笔记"页面
                Router.navigate("/study_cloudlesson/WriteNoteActivity")
            }
        } else {
            mRootBinding.titleBar.rightButtonVisible = false
        }

        // 空布局提示
        mBinding.emptyText.text = getString(
            if (fromPage == MY_NOTE_PAGE) R.string.cloud_lesson_detail_note_empty
            else R.string.cloud_lesson_detail_collect_empty
        )

        // 筛选按钮点击事件
        bindFilterClick()
    }

    override fun initListeners() {

        //搜索框点击事件(跳转到搜索页面)
        mBinding.searchLayout.setOnClickListener {
            // Forwards this page's mode under the same "FROM_PAGE" key this screen is injected
            // from.
            val bundle = Bundle()
            bundle.putInt("FROM_PAGE", fromPage)
            Router.navigateWithBundle(
                "/study_cloudlesson/NoteCollectSearchActivity",
                bundle
            )
        }

        // 下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            // Refresh reloads page 1 with the current filter and no loading dialog; the spinner is
            // stopped by finishRefresh in the list observer once a first page arrives.
            loadData(isShowLoading = false)
        }

        //返回按键
        mBinding.backButton.setOnClickListener { finish() }

    }

    /**
     * Page 1 is requested before the adapter is built; results reach the adapter only through the
     * observers in addCommonObservers, which use noteAdapter?.
     */
    override fun initVMData() {
        //加载数据
        loadData(isShowLoading = true)

        // The adapter shares the noteCollectList instance and gets mode 0 for notes, 1 for
        // favorites.
        val recyclerView = mBinding.recyclerView

        // 初始化Adapter
        noteAdapter = NoteCollectAdapter(
            R.layout.cloudlesson_note_collect_item,
            this,
            noteCollectList,
            if (fromPage == MY_NOTE_PAGE) 0 else 1
        )

        // 满足条件时使用两列网格布局，否则单列
        val layoutManager: RecyclerView.LayoutManager = if (DeviceUtils.isTablet()) {
            // Tablets get a two-column grid with a 40pt gap converted to pixels; the decoration's
            // column count has to match the span of 2 given to GridLayoutManager.
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    2,//两列
                    AdaptScreenUtils.pt2Px(40f),//间距
                    false
                )
            )
            GridLayoutManager(this, 2)
        } else {
            // Phones get a single-column list with no spacing decoration.
            LinearLayoutManager(this)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = noteAdapter

        // RecyclerView 滚动监听（分页加载）
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Paging is checked only on scroll-state changes, not on every scrolled frame;
            // onScrolled adds nothing beyond the base call.
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                loadMoreIfAtBottom(rv, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })


        // 笔记页面：点击笔记item → 进入笔记详情页
        // 收藏页面：点击课程item → 进入课程详情页
        noteAdapter?.setItemClickListener { holder, position, item ->
            if (fromPage == MY_NOTE_PAGE) {
                // 我的笔记 → 笔记详情：传递 noteId
                val bundle = Bundle().apply {
                    putString("noteId", item.noteId)
                }
                Router.navigateWithBundle("/study_cloudlesson/NoteDetailActivity", bundle)
            } else {
                // 我的收藏 → 课程详情
                val bundle = Bundle().apply {
                    putString("courseId", item.courseId)
                    // The flag tells the course detail screen it was opened from the favorites
                    // list.
                    putBoolean("isCollectList", true)
                }
                Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle)
            }
        }
    }

    /**
     * 加载数据（从第一页开始，传 selectedCourseId，0 表示全部）
     * 笔记页面 → 加载我的笔记列表，并获取笔记课程分类
     * 收藏页面 → 加载我的收藏列表
     */
    private fun loadData(isShowLoading: Boolean) {
        // Restarting at page 1 is what makes the list observer replace rows instead of appending,
        // and what lets it drop late replies for higher pages.
        pageIndex = 1
        // Notes mode also refetches the course types on every load, which rebuilds courseTypes and
        // rebinds the filter click through the noteCourseTypes observer.
        if (fromPage == MY_NOTE_PAGE) {
            // ★ 笔记页面：调用我的笔记列表接口（selectedCourseId=0 表示查询全部）
            mVM.fetchNoteList(selectedCourseId, pageIndex, pageSize, isShowLoading, "")
            //获取笔记课程名字
            mVM.fetchNoteCourseTypes()
        } else {
            // ★ 收藏页面：调用我的收藏列表接口
            mVM.fetchNoteCollectList(selectedCourseId, pageIndex, pageSize, isShowLoading)
        }
    }

    /**
     * 重置筛选条件为"全部"
     */
    private fun resetFilters(){
        // Label, dialog index and course id all go back to "all" before reloading, so the reload
        // requests course id 0.
        mBinding.filterText.text = getString(R.string.cloud_note_all_classifications)
        selectedTypeIndex = 0
        selectedCourseId=0
        // 重新加载初始数据
        loadData(false)
    }

    override fun addCommonObservers() {
        super.addCommonObservers()
        /**笔记列表数据*/
        mVM.noteCollectList.observe(this) { pagedResult ->
            // A later page asked for before a refresh or a filter change restarted at page 1 is
            // dropped when it comes back late.
            if (pagedResult.currentPage > pageIndex) return@observe
            // totalCount keeps the server count so receiveEvent can lower it locally after a
            // removal without refetching.
            totalCount=pagedResult.count
            // ★ 根据来源显示不同标题：笔记页面显示"条笔记"，收藏页面显示"条收藏"
            mBinding.countText.text = "${pagedResult.count}${
                getString(
                    if (fromPage == MY_NOTE_PAGE) R.string.cloud_note_note
                    else R.string.cloud_note_collect
                )
            }"

            val newList = pagedResult.list
            val isEmpty = newList.isNullOrEmpty()
            // First page is judged by the activity's current pageIndex, i.e. the last request made
            // was for page 1.
            val isFirstPage = pageIndex == 1

            //更新空布局的可见性（仅在第一页加载时判断）
            val shouldShowEmpty = isFirstPage && isEmpty
            // The empty view appears only for an empty first page; an empty later page leaves the
            // existing rows showing.
            mBinding.contentLayout.isVisible = !shouldShowEmpty
            mBinding.emptyLayout.isVisible = shouldShowEmpty

            if (isFirstPage) {
                // A first page re-enables paging and replaces all adapter rows.
                noMoreData = false
                // 第一页：刷新数据
                mBinding.refreshLayout.finishRefresh()
                noteAdapter?.setData(pagedResult.list)
            } else {
                // 加载更多：追加
                if (pagedResult.list.isEmpty()) {
                    // Only an empty later page ends paging. Example with 85 items and pageSize 40:
                    // pages 1–3 bring 40, 40 and 5 rows; the next bottom check asks for page 4,
                    // gets nothing and sets noMoreData, which blocks further requests until the
                    // next page-1 reply.
                    noMoreData = true
                } else {
                    noteAdapter?.addData(pagedResult.list)
                }
            }
        }
        //获取笔记左上角课程名字数据
        mVM.noteCourseTypes.observe(this) { list ->
            // 若返回有数据，用接口数据替换
            if (!list.isNullOrEmpty()) {
                // 清空旧数据，添加"全部"选项作为第一项
                courseTypes.clear()
                val allLabel = getString(R.string.cloud_note_all_classifications)
                // The received list itself gets an "all" entry with id 0 at index 0, so dialog
                // position 0 and selectedCourseId 0 both mean every course.
                list.add(0, NoteCourseTypeBean(0, allLabel))

                courseTypes.addAll(list)
                // 绑定分类筛选点击事件
                bindFilterClick()
            } else {
                // With no course types, the label shows "all" and the click set in initView is
                // removed, so the dialog cannot open.
                mBinding.filterText.text=getString(R.string.cloud_note_all_classifications)
                mBinding.filterLayout.setOnClickListener(null)
            }
        }
        //删除笔记回调（无数据时显示空布局）
        mVM.deleteResult.observe(this) {
            // ★ 根据adapter数据是否为空来判断是否需要显示空布局
            if (noteAdapter?.data.isNullOrEmpty()) {
                // When a delete empties the adapter, under "all" the empty view is shown directly.
                // Under a single course the filter is reset and page 1 reloaded for every course.
                if (selectedCourseId ==  0) {
                    // 当前是全部分类，显示空布局
                    mBinding.emptyLayout.isVisible = true
                    mBinding.contentLayout.isVisible = false
                } else {
                    //在自动触发重新加载数据（会触发observer更新UI）
                    resetFilters()
                }
            }
            // ★ 删除笔记成功
            ToastUtils.showShort(getString(R.string.cloud_lesson_note_deleted))
        }
        //取消收藏回调（无数据时显示空布局）
        mVM.favoriteChanged.observe(this) { success ->
            if (!success) {
                // This empty-list handling runs only on a false value, while the toast below shows
                // for either value.
                if (noteAdapter?.data.isNullOrEmpty()){
                    if (selectedCourseId == 0) {
                        // 当前是全部分类，显示空布局
                        mBinding.emptyLayout.isVisible = true
                        mBinding.contentLayout.isVisible = false
                    } else {
                        //在自动触发重新加载数据（会触发observer更新UI）
                        resetFilters()
                    }
                }
            }
            // ★ 取消收藏成功
            ToastUtils.showShort(getString(R.string.cloud_lesson_collect_canceled))
        }


    }

    override fun receiveEvent(event: EventMessage<Any>) {
        super.receiveEvent(event)
        // Codes handled: 1005 removes the matching row locally, 1006 and 1007 reset the filter and
        // reload, and 1008 sends the delete or uncollect request.
        if(event.code==1005){//删除笔记和删除收藏
            val id = event.data
            // The match key follows the page, noteId for notes and courseId for favorites. The
            // result is -1 when nothing matches or there is no adapter, and then the event does
            // nothing.
            val position = noteAdapter?.data?.indexOfFirst {
                if (fromPage == MY_NOTE_PAGE) it.noteId == id else it.courseId == id
            } ?: -1
            if (position >= 0) {
                noteAdapter?.let { adapter ->
                    adapter.data?.let { list ->
                        list.removeAt(position)
                        // The removal animates the row out, and the range change rebinds the rows
                        // after it, whose positions shifted; e.g. removing index 2 from 10 rows
                        // rebinds 9 − 2 = 7 rows.
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, list.size - position)

                        // 如果刷新的列表没数据了，显示空布局
                        if (list.isEmpty()) {
                            if (selectedCourseId == 0) {
                                // 当前是全部分类，显示空布局
                                mBinding.contentLayout.isVisible = false
                                mBinding.emptyLayout.isVisible = true
                            } else {
                                //在自动触发重新加载数据（会触发observer更新UI）
                                resetFilters()
                            }
                        }
                    }
                    // The count label is rebuilt from the local total instead of a server refetch.
                    totalCount--
                    // ★ 根据来源显示不同标题：笔记页面显示"条笔记"，收藏页面显示"条收藏"
                    mBinding.countText.text = "${totalCount}${
                        adapter.context?.getString(
                            if (fromPage == MY_NOTE_PAGE) R.string.cloud_note_note
                            else R.string.cloud_note_collect
                        )
                    }"

                }
            }
        }else if(event.code==1007||event.code==1006){
            resetFilters()
        } else if (event.code == 1008) {//删除笔记或收藏请求
            // event.data has to be a NoteCollectList, or the cast throws. This branch removes no
            // row: it lowers the count label and sends the request for the item's noteId or
            // courseId.
            val item=event.data as NoteCollectList
            totalCount--
            // ★ 根据来源显示不同标题：笔记页面显示"条笔记"，收藏页面显示"条收藏"
            mBinding.countText.text = "${totalCount}${
                getString(
                    if (fromPage == MY_NOTE_PAGE) R.string.cloud_note_note
                    else R.string.cloud_note_collect
                )
            }"
            if (fromPage == MY_NOTE_PAGE){
                mVM.deleteNote(item.noteId)
            }else{
                mVM.cancelFavorite(item.courseId)
            }
        }

    }
    /**
     * RecyclerView 滚动到底部时触发下一页加载
     * @param rv RecyclerView 实例
     * @param newState 滚动状态
     */
    private fun loadMoreIfAtBottom(rv: RecyclerView, newState: Int) {
        // 仅在滚动停止(SCROLL_STATE_IDLE)或拖动中(SCROLL_STATE_DRAGGING)时检测
        if (newState != RecyclerView.SCROLL_STATE_IDLE &&
            newState != RecyclerView.SCROLL_STATE_DRAGGING
        )
            return
        // 滚动到底部（无法继续向下滚动），且未加载完所有数据
        val isAtBottom = !rv.canScrollVertically(1) && !noMoreData
        if (isAtBottom) {
            // pageIndex rises before the request, so the observer treats the reply as a later page
            // and appends it. A reply whose currentPage is above pageIndex is dropped.
            pageIndex++
            if (fromPage == MY_NOTE_PAGE) {
                mVM.fetchNoteList(selectedCourseId, pageIndex, pageSize, false, "")
            } else {
                mVM.fetchNoteCollectList(selectedCourseId, pageIndex, pageSize, false)
            }
        }
    }


    /**
     * A new dialog is built on every filter click; this field holds only the latest one.
     */
    private var classDialog: ClassSingleSelectDialog? = null

    /**
     * 显示分类筛选弹窗
     */
    private fun showClassDialog(courseTypes:List<*>?) {
        // 创建ClassSingleSelectDialog实例
        classDialog = ClassSingleSelectDialog(this, courseTypes)

        // 设置选择监听器
        classDialog?.setOnTypeSelectListener(object : ClassSingleSelectDialog.OnTypeSelectListener {
            override fun onTypeSelected(typeName: String, position: Int, typeId: Int) {
                // The position is kept so the next dialog opens with this row highlighted, and the
                // list then reloads from page 1 with the new course id.
                selectedTypeIndex = position

                // 更新筛选文本
                mBinding.filterText.text = typeName
                // 传给接口的课程ID
                selectedCourseId = if (fromPage == MY_NOTE_PAGE) {
                    //我的笔记
                    typeId
                } else {
                    //我的收藏（分类索引 即为课程ID）
                    position
                }

                // 重新加载数据
                loadData(isShowLoading = false)
            }
        })
        // 显示弹窗，并高亮当前选中项
        classDialog?.showAtPosition(selectedTypeIndex)
    }

    /**
     * 绑定左上角分类筛选（"全部分类 ▼"）的点击事件
     * 点击后弹出分类列表，选中后按来源分别调用不同接口筛选数据
     */
    private fun bindFilterClick() {
        // Notes mode reads courseTypes at click time, so types loaded later are seen without
        // rebinding. Favorites mode rebuilds its list from CloudNoteHelper on every click.
        mBinding.filterLayout.setOnClickListener {
            if (fromPage == MY_NOTE_PAGE) {
                // ★ 我的笔记 → 使用 noteCourseTypes 列表（typeId 直接使用接口返回的课程ID）
                showClassDialog(courseTypes)
            } else {
                var cloudTabVOS = CloudNoteHelper.getCloudTabNames(this)
                showClassDialog(cloudTabVOS)
            }
        }
    }
}
