/*
 * Shows a two-pane landscape note screen: on the left, a paged list of the user's cloud notes that
 * can be searched and filtered by category; on the right, the selected note's HTML body and its
 * linked-course info. Every full reload goes through loadNotes, which resets pageNum to 1 and asks
 * the view model for both the note list and the categories. The LiveData observers in
 * addCommonObservers then fill the adapter, select the first note and bind it with bindNoteDetail.
 * Scrolling to the bottom fetches the next page, while search, pull-to-refresh, the category
 * dialog and incoming events restart at page 1. Deletion passes through a confirm dialog whose
 * callback sets selectedPosition before the deleteResult observer reads it.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlara.library_base.base.BaseVMActivity
import com.lorlara.library_base.base.CommonAlertFragment
import com.lorlara.library_base.bean.NoteCourseTypeBean
import com.lorlara.library_base.config.CloudNoteHelper
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.router.Router
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog
import com.lorlara.library_base.ui.widget.view.SearchView
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_base.utils.JavaScriptInterface
import com.lorlara.library_base.utils.UrlUtils
import com.lorlara.library_common.image.ImageLoaderManager
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.bean.NoteCollectList
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonTableNoteActivityBinding
import com.lorlara.module_study_cloudlesson.ui.adapter.NoteCollectAdapter
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM

@Route(path = "/study_cloudlesson/CloudTableNateActivity")
class CloudTableNoteActivity : BaseVMActivity<CloudlessonTableNoteActivityBinding, CloudLessonDetailVM>() {

    /**
     * Category id sent with every list request and kept for later pages and refreshes. The value 0
     * is the "all" entry added in the categories observer, and resetFilter and the delete path
     * treat 0 as the unfiltered state.
     */
    private var classId: Int = 0
    /**
     * Row index last chosen in the category dialog, passed to showAtPosition so the dialog reopens
     * on that choice; resetFilter returns it to 0.
     */
    private var classIndex: Int = 0
    /**
     * Adapter index of the note being deleted. TableNoteConfirmListener.sure writes it through its
     * activity reference before the delete request, and the deleteResult observer reads it.
     */
    var selectedPosition = 0
    /**
     * Rebuilt on every showClassDialog call, so it is only initialised after the filter has been
     * clicked once.
     */
    private lateinit var classDialog: ClassSingleSelectDialog
    /**
     * One alert fragment is reused for every delete prompt; it is created the first time a delete
     * is requested.
     */
    private var alertFragment: CommonAlertFragment? = null
    /**
     * Chooses the direction toggleListPanel animates next.
     */
    private var isListHidden = false
    /**
     * Page most recently requested. The list observer compares it with the response's currentPage
     * and uses pageNum == 1 to choose between replacing the list and appending to it.
     */
    private var pageNum = 1
    private var pageSize = 40
    private val noteList = mutableListOf<NoteCollectList>()
    private val courseTypes: MutableList<NoteCourseTypeBean> = mutableListOf()
    /**
     * noteId of the note in the detail pane, passed to the edit and associate screens; it is
     * cleared when deleting empties the unfiltered list.
     */
    private var noteId = ""
    private var courseId = ""
    private var searchKey = ""
    private val adapter = NoteCollectAdapter(R.layout.cloudlesson_note_collect_item, this, noteList, 2)
    /**
     * Starts from the server count on each response and is decremented locally on each delete, so
     * the header updates without a refetch.
     */
    private var noteCount = 0
    /**
     * Set when a later page comes back empty or is the last page. loadMoreIfNeeded stops
     * requesting while it is true, and any first-page response clears it.
     */
    private var noMoreData = false

    override fun setSupportHorizontalScreen() = true

    override fun registerEventBus() = true

    override fun getLayoutId(): Int {
        return R.layout.cloudlesson_table_note_activity
    }

    override fun initTitleBar(savedInstanceState: Bundle?) {
        mRootBinding.titleBar.setTitle(this.getString(R.string.cloud_note_my_note))
        mRootBinding.titleBar.setBottomDividerVisible(true)
        mRootBinding.titleBar.setRootBackground(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * The first load runs with classId 0 and an empty searchKey, so it lists all notes.
     */
    override fun initVMData() {
        loadNotes(true, classId)
    }

    override fun initListeners() {
        // 下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            // Refresh keeps the current category and search key; the list observer calls
            // finishRefresh once page 1 returns.
            loadNotes(false, classId)
        }
        //写笔记
        mBinding.tvWriteNote.setOnClickListener {
            Router.navigate("/study_cloudlesson/WriteNoteActivity")
        }
        //关闭左侧列表
        mBinding.ivCloseList.setOnClickListener {
            // The keyboard is hidden before the panel holding the search field slides away.
            mBinding.searchView.hideKeyboard(mBinding.searchView.etSearch)
            toggleListPanel()
        }
        //展开左侧列表
        mBinding.ivOpenList.setOnClickListener { toggleListPanel() }
        //编辑笔记
        mBinding.tvEditNote.setOnClickListener {
            // Editing opens the write screen with the displayed noteId; the plain write button
            // above opens it with no bundle.
            val bundle = Bundle()
            bundle.putString("noteId", noteId)
            Router.navigateWithBundle("/study_cloudlesson/WriteNoteActivity", bundle)
        }

        //关联课程
        mBinding.tvAssociateCourse.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("noteId", noteId)
            bundle.putString("courseId", courseId)
            // Both course buttons open the same screen and differ only in isAssociated.
            // bindNoteDetail shows this button only when the note has no courseId.
            bundle.putBoolean("isAssociated", false)
            Router.navigateWithBundle("/study_cloudlesson/AssociateActivity", bundle)
        }
        //更换课程
        mBinding.tvChangeCourse.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("noteId", noteId)
            bundle.putString("courseId", courseId)
            bundle.putBoolean("isAssociated", true)
            Router.navigateWithBundle("/study_cloudlesson/AssociateActivity", bundle)
        }
        //搜索
        mBinding.ivSearch.setOnClickListener {
            mBinding.searchView.isFocusable = true
            // Handler() with no Looper argument binds to the calling thread's looper, here the
            // main thread, so the keyboard request runs 300 ms later on the UI thread.
            Handler().postDelayed({
                KeyboardUtils.showSoftInput(mBinding.searchView.etSearch)
            }, 300)
        }
        //跳转课程详情
        mBinding.llCourseDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("courseId", courseId)
            Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle)
        }
        mBinding.searchView.ivClearSearch.setOnClickListener {
            // searchKey is cleared before loadNotes so the reload drops the text filter but keeps
            // the current category.
            searchKey = ""
            mBinding.searchView.etSearch.setText("")
            mBinding.searchView.etSearch.clearFocus()
            mBinding.searchView.hideKeyboard(mBinding.searchView.etSearch)
            loadNotes(true, classId)
        }
        setupSearch()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun addCommonObservers() {
        super.addCommonObservers()
        //云笔记列表
        mVM.noteCollectList.observe(this) {
            // A later page asked for before a refresh, a search or a filter change restarted at
            // page 1 is dropped when it comes back late.
            if (it.currentPage > pageNum) return@observe
            // The header always takes the server's total, even on later pages.
            noteCount = it.count
            mBinding.tvNoteCount.text = "${it.count}${getString(R.string.cloud_note_note)}"
            val isEmpty = it.list.isNullOrEmpty()
            val isFirstPage = pageNum == 1
            // On page 1 the first note is selected. Its isCheck is set before setData so the row
            // draws checked, the adapter's checked position moves to 0, the detail pane shows it
            // and the list scrolls back to the top.
            if (!isEmpty && isFirstPage) {
                it.list[0].isCheck = true
                adapter.clearCheckedItem()
                adapter.setCheckedPosition(0)
                noteId = it.list[0].noteId
                bindNoteDetail(it.list[0])
                mBinding.rvNotes.scrollToPosition(0)
            }
            // Emptiness only counts on page 1. An empty later page just marks the end and leaves
            // both panes as they are.
            mBinding.llNoteList.visibility = if (isFirstPage && isEmpty) View.GONE else View.VISIBLE
            mBinding.llNoteListEmpty.visibility = if (isFirstPage && isEmpty) View.VISIBLE else View.GONE
            mBinding.llNoteDetail.visibility = if (isFirstPage && isEmpty) View.GONE else View.VISIBLE
            mBinding.llNoteDetailEmpty.visibility = if (isFirstPage && isEmpty) View.VISIBLE else View.GONE
            mBinding.ivCloseList.visibility = if (isFirstPage && isEmpty) View.GONE else View.VISIBLE
            if (isFirstPage) {
                noMoreData = false
                mBinding.refreshLayout.finishRefresh()
                adapter.setData(it.list)
            } else {
                // Paging ends when a page is empty or is the server's last page. For example, with
                // lastPage 3 and pageNum 3, noMoreData is set and no fourth page is requested.
                if (it.list.isEmpty() || it.lastPage == pageNum) {
                    noMoreData = true
                }
                if (it.list.isNotEmpty()) {
                    adapter.addData(it.list)
                }
            }
        }
        //笔记分类
        mVM.noteCourseTypes.observe(this) {
            // With no categories, the label shows the "all" text and the filter gets no click
            // handler, so tapping it does nothing.
            if (it.isNullOrEmpty()) {
                mBinding.tvClassName.text = getString(R.string.cloud_note_all_classifications)
                mBinding.llClassFilter.setOnClickListener(null)
            } else {
                courseTypes.clear()
                // A synthetic entry with id 0 is put first, so choosing it sends classId 0, the
                // unfiltered list.
                courseTypes.add(0, NoteCourseTypeBean(0, getString(R.string.cloud_note_all_classifications)))
                courseTypes.addAll(it)
                setupClassFilter()
            }
        }
        //删除笔记
        mVM.deleteResult.observe(this) {
            adapter.getData()?.let { list ->
                val isCurrentNode = list.getOrNull(selectedPosition)?.noteId == noteId
                list.removeAt(selectedPosition)
                noteCount--
                mBinding.tvNoteCount.text = "$noteCount${getString(R.string.cloud_note_note)}"
                adapter.notifyItemRemoved(selectedPosition)
                // The rows after the removed one are rebound because their positions shifted down
                // by one.
                adapter.notifyItemRangeChanged(selectedPosition, list.size - selectedPosition)
                ToastUtils.showShort(getString(R.string.cloud_lesson_note_deleted))

                if (list.isEmpty()) {
                    //如果是全部笔记则展示无笔记界面，否则展示重置界面
                    if (classId == 0) {
                        mBinding.llNoteListEmpty.visibility = View.VISIBLE
                        mBinding.llNoteList.visibility = View.GONE
                        mBinding.llNoteDetailEmpty.visibility = View.VISIBLE
                        mBinding.llNoteDetail.visibility = View.GONE
                        noteId = ""
                        mBinding.ivCloseList.visibility = View.GONE
                    } else {
                        // Under a category filter, an emptied list leads to resetFilter, which
                        // reloads all notes with no search key.
                        resetFilter()
                    }
                } else {
                    if (isCurrentNode) {
                        // The next note takes over the deleted note's slot, and if the last row
                        // was deleted the new last row is used. For example, with five notes,
                        // deleting index 4 leaves size 4 and selects index 3, while deleting index
                        // 2 selects the note now at index 2.
                        val clickPosition = if (selectedPosition >= list.size) list.size - 1 else selectedPosition
                        adapter.clearCheckedItem()
                        adapter.getData()?.get(clickPosition)?.isCheck = true
                        adapter.notifyItemChanged(clickPosition)
                        adapter.setCheckedPosition(clickPosition)
                        noteId = list[clickPosition].noteId
                        bindNoteDetail(list[clickPosition])
                    }

                }
            }
        }
    }

    /**
     * Clears the category and the search key and reloads from page 1. Used after deleting the last
     * note under a filter and for the two event codes handled in onReceiveEvent.
     */
    private fun resetFilter() {
        classId = 0
        classIndex = 0
        mBinding.tvClassName.text = getString(R.string.cloud_note_all_classifications)
        searchKey = ""
        loadNotes(true, classId)
    }

    override fun initView() {
        with(mBinding.rvNotes) {
            layoutManager = LinearLayoutManager(this@CloudTableNoteActivity)
            adapter = this@CloudTableNoteActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Paging is checked only when the scroll state changes, not on every scrolled
                    // pixel.
                    loadMoreIfNeeded(recyclerView, newState)
                }

            })
        }

        adapter.setOnItemSelectedListener(object : NoteCollectAdapter.OnItemSelectedListener {
            // Tapping a row only swaps the detail pane; the list and the paging state stay
            // untouched.
            override fun onItemSelected(item: NoteCollectList) {
                noteId = item.noteId
                bindNoteDetail(item)
            }
        })

        //笔记条目点击事件（删除）
        adapter.setOnNoteActionListener(object : NoteCollectAdapter.OnNoteActionListener {
            override fun onDeleteNote(noteId: String, position: Int) {
                if (alertFragment == null) {
                    alertFragment = CommonAlertFragment()
                }
                // If the fragment is still attached from an earlier prompt, it is dismissed before
                // being added again.
                if (alertFragment?.isAdded == true) {
                    alertFragment?.dismiss()
                }
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // once the activity's state has been saved.
                supportFragmentManager.beginTransaction().add(alertFragment!!, alertFragment!!.tag).commitAllowingStateLoss()
                alertFragment?.setTitleText(getString(R.string.cloud_lesson_note_detail_delete_title))
                alertFragment?.setContent(getString(R.string.cloud_lesson_note_detail_delete_content))
                alertFragment?.setConfirmText(getString(R.string.cloud_lesson_note_detail_delete_sure))
                alertFragment?.setCancelColor(ContextCompat.getColor(this@CloudTableNoteActivity, R.color.color_FF4447))
                // The callback captures the tapped row's position and noteId, so confirming
                // deletes exactly that row.
                alertFragment?.setCallback(com.lorlara.module_study_cloudlesson.ui.activity.TableNoteConfirmListener(this@CloudTableNoteActivity, position, noteId))
            }
        })

        initWebView()
    }

    /**
     * 从第一页重新加载笔记列表，并刷新笔记分类
     */
    private fun loadNotes(isFirstPage: Boolean, classId: Int) {
        // pageNum is set to 1 whatever isFirstPage is; isFirstPage is only forwarded to
        // fetchNoteList, and classId is stored for later paging and refreshes.
        pageNum = 1
        this.classId = classId
        mVM.fetchNoteList(this.classId, pageNum, pageSize, isFirstPage, searchKey)
        // Categories are refetched on every reload, so the observer rebuilds courseTypes and the
        // dialog's list each time.
        mVM.fetchNoteCourseTypes()
    }


    private fun setupSearch() {
        mBinding.searchView.setOnSearchListener(object : SearchView.OnSearchListener {
            override fun onSearch(searchKey: String) {
                // The key is read as trimmed text from the field, not from the callback's
                // parameter.
                this@CloudTableNoteActivity.searchKey = mBinding.searchView.etSearch.text.toString().trim()
                searchData()
            }

            override fun afterTextChanged(s: Editable) {
                // Emptying the field acts like clearing the search: the key goes blank and the
                // list reloads with the current category.
                if (s.toString().isEmpty()) {
                    mBinding.searchView.etSearch.clearFocus()
                    searchKey = s.toString()
                    mBinding.searchView.hideKeyboard(mBinding.searchView.etSearch)
                    loadNotes(true, classId)
                }

            }
        })
    }

    /**
     * Explicit search: hides the keyboard and reloads page 1 with the searchKey set by the caller.
     */
    fun searchData() {
        mBinding.searchView.hideKeyboard(mBinding.searchView.etSearch)
        loadNotes(true, classId)
    }

    /**
     * Requests the next page when scrolling is idle or dragging and the list cannot scroll further
     * down, that is, when canScrollVertically(1) is false, unless noMoreData is set.
     */
    private fun loadMoreIfNeeded(v: RecyclerView, scrollState: Int) {
        val isScrollIdle = scrollState == RecyclerView.SCROLL_STATE_IDLE
        val isScrollDragging = scrollState == RecyclerView.SCROLL_STATE_DRAGGING
        val isCanScrollVertically = v.canScrollVertically(1)
        if ((isScrollIdle || isScrollDragging) && !isCanScrollVertically && !noMoreData) {
            // pageNum is increased before the request, so the observer sees pageNum != 1 and
            // appends the response instead of replacing the list.
            pageNum += 1
            mVM.fetchNoteList(classId, pageNum, pageSize, false, searchKey)
        }
    }

    private fun setupClassFilter() {
        mBinding.llClassFilter.setOnClickListener { showClassDialog(courseTypes) }
    }


    private fun showClassDialog(list: List<Any>) {
        // A new dialog is built on each open from the current courseTypes.
        classDialog = ClassSingleSelectDialog(this, list)
        classDialog.setOnTypeSelectListener(object : ClassSingleSelectDialog.OnTypeSelectListener {
            // Picking a category restarts at page 1 with the same search key. Unlike loadNotes, it
            // does not refetch categories.
            override fun onTypeSelected(text: String, position: Int, typeId: Int) {
                classIndex = position
                mBinding.tvClassName.text = text
                pageNum = 1
                classId = typeId
                mVM.fetchNoteList(typeId, pageNum, pageSize, false, searchKey)
            }
        })
        classDialog.showAtPosition(classIndex)
    }

    private fun bindNoteDetail(note: NoteCollectList) {
        // The associate button and the course info block are mutually exclusive, and both depend
        // on whether the note has a courseId.
        mBinding.tvAssociateCourse.visibility = if (note.courseId.isNotEmpty()) View.GONE else View.VISIBLE
        mBinding.llCourseInfo.visibility = if (note.courseId.isNotEmpty()) View.VISIBLE else View.GONE
        courseId = note.courseId
        // The cover goes through the CDN URL helper and is drawn with a corner radius of 6.
        ImageLoaderManager.getInstance().loadUrlRounded(this, ImageUrlUtils.toCdnUrl(note.courseCoverUrl), mBinding.ivCourseCover, 6)
        mBinding.tvNoteTitle.text = note.title
        // The note body is wrapped into an HTML page by CloudNoteHelper and loaded with no base
        // URL.
        mBinding.webView.loadDataWithBaseURL(null, CloudNoteHelper.buildHtml(note.note, this), "text/html", "UTF-8", null)
    }

    override fun onReceiveEvent(event: EventMessage<Any>?) {
        super.onReceiveEvent(event)
        // Either of these two event codes clears the filter and the search and reloads page 1.
        if (event?.code == 1007 || event?.code == 1006) {
            resetFilter()
        }
    }

    // 确认删除时记录被删除条目的位置并请求删除笔记
    inner class TableNoteConfirmListener(var mContext: CloudTableNoteActivity, position: Int, noteId: String) : CommonAlertFragment.AlertCallback {
        /**
         * Copied from the constructor parameters in init and held until the user confirms.
         */
        private var position = 0
        private var noteId = ""

        init {
            this.position = position
            this.noteId = noteId
        }

        override fun cancel() {}

        override fun sure() {
            // The position must be stored on the activity before deleteNote, because the
            // deleteResult observer removes the row at selectedPosition.
            mContext.selectedPosition = position
            mContext.mVM.deleteNote(noteId)
        }
    }

    private fun toggleListPanel() {
        // The full screen width is used as the slide distance, so the panel moves entirely
        // off-screen.
        val screenWidth = resources.displayMetrics.widthPixels
        if (isListHidden) {
            // 展开列表：从左侧滑入
            val slideIn = ObjectAnimator.ofFloat(mBinding.llNoteListPanel, "translationX", -screenWidth.toFloat(), 0f)
            slideIn.duration = 300
            slideIn.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val transition = ChangeBounds().apply {
                        duration = 300
                    }
                    // beginDelayedTransition is started before the weights change so the resize
                    // animates. Reassigning layoutParams below requests a new layout, which makes
                    // the new weights take effect. When expanded, the weights are detail 6 to list
                    // 4, that is 60% and 40% of the width.
                    TransitionManager.beginDelayedTransition(mBinding.llContainer, transition)
                    (mBinding.llNoteDetailPanel.layoutParams as LinearLayout.LayoutParams).weight = 6f
                    (mBinding.llNoteListPanel.layoutParams as LinearLayout.LayoutParams).weight = 4f
                    mBinding.llNoteListPanel.layoutParams = (mBinding.llNoteListPanel.layoutParams as LinearLayout.LayoutParams)
                    mBinding.llNoteDetailPanel.layoutParams = (mBinding.llNoteDetailPanel.layoutParams as LinearLayout.LayoutParams)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The open button appears or disappears only after the slide finishes.
                    mBinding.ivOpenList.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            slideIn.start()
        } else {
            // 收拢列表：向左侧滑出
            val slideOut = ObjectAnimator.ofFloat(mBinding.llNoteListPanel, "translationX", 0f, -screenWidth.toFloat())
            slideOut.duration = 300
            slideOut.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val transition = ChangeBounds().apply {
                        duration = 300
                    }
                    // When collapsed, the weights are detail 10 to list 0, so the detail pane
                    // fills the whole width while the list slides out.
                    TransitionManager.beginDelayedTransition(mBinding.llContainer, transition)
                    (mBinding.llNoteDetailPanel.layoutParams as LinearLayout.LayoutParams).weight = 10f
                    (mBinding.llNoteListPanel.layoutParams as LinearLayout.LayoutParams).weight = 0f
                    mBinding.llNoteListPanel.layoutParams = (mBinding.llNoteListPanel.layoutParams as LinearLayout.LayoutParams)
                    mBinding.llNoteDetailPanel.layoutParams = (mBinding.llNoteDetailPanel.layoutParams as LinearLayout.LayoutParams)
                }

                override fun onAnimationEnd(animation: Animator) {
                    mBinding.ivOpenList.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            slideOut.start()
        }
        // The flag flips right after the animation starts, so a second tap during an animation
        // sends the panel the other way.
        isListHidden = !isListHidden
    }

    private fun initWebView() {
        val webSettings = mBinding.webView.settings
        // The app's urlPrefix is appended to the default user agent string.
        webSettings.userAgentString = webSettings.userAgentString + UrlUtils.urlPrefix
        // JavaScript must be on for the JavaScriptInterface registered below to be callable from
        // the note HTML.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setAppCacheEnabled(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setSupportZoom(true)
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // 注册JS桥梁
        mBinding.webView.addJavascriptInterface(JavaScriptInterface(this), "AndroidInterface")
    }
}
