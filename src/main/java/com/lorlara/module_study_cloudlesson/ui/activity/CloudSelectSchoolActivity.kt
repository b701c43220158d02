/*
 * Shows a school list, lets the user pick one school, and saves the choice on confirm. initView2
 * parses user info from the intent. If that yields a user, the list comes from the student info.
 * Otherwise loadSchoolList fetches it from the server. Either path ends in initView, which builds
 * a single-selection adapter that preselects the saved school and keeps mSchoolId in step with the
 * selected row. Confirm writes mSchoolId to UserManager and posts one of two events, depending on
 * whether userInfo was set. Then the activity finishes.
 */
package com.lorlara.module_study_cloudlesson.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.lorlara.library_base.api.AppConfig
import com.lorlara.library_base.api.result.SchoolListBean
import com.lorlara.library_base.api.result.UserInfoBean
import com.lorlara.library_base.base.BaseActivity
import com.lorlara.library_base.bean.event.AccountLoginEvent
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar
import com.lorlara.library_base.utils.UserManager
import com.lorlara.module_study_cloudlesson.R
import com.lorlara.module_study_cloudlesson.R2
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSelectSchoolItemBinding
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult

@Route(path = "/study_cloudlesson/CloudSelectSchoolActivity")
class CloudSelectSchoolActivity : BaseActivity() {
    /**
     * Written on every item bind, from the selected row, and on each changed tap. The confirm
     * handler reads it. It stays empty until the list binds its first row.
     */
    var mSchoolId: String = ""

    @BindView(R2.id.mToolBar)
    lateinit var mToolBar: CommonToolbar

    @BindView(R2.id.rv_school)
    lateinit var rvSchool: RecyclerView

    @BindView(R2.id.mTvConfirm)
    lateinit var mTvConfirm: TextView

    /**
     * Whether this is null after initView2 decides which event the confirm button posts.
     */
    private var userInfo: UserInfoBean? = null
    private var schoolList: List<SchoolListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.cloudlesson_select_school_activity
    }

    override fun initView2() {
        intent?.let {
            val infoDataJson = it.getStringExtra("STUDENT_USER_INFO")
            userInfo = GsonUtils.fromJson(
                infoDataJson,
                UserInfoBean::class.java
            )
            userInfo?.let {
                schoolList = it.studentInfo?.schoolList
                // schoolList may still be null here when the student info has none, and the
                // adapter init below then skips the preselection.
                initView()
            } ?: run {
                loadSchoolList()
            }
        }
    }

    private fun loadSchoolList() {
        showLoadingDialog()
        addDisposable(
            EasyHttp.post("app/ms_tech/v1/student/get_school_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", "")
                .execute(object : SimpleCallBack<String>() {
                    override fun onSuccess(result: String) {
                        hideLoadingDialog()
                        // A TypeToken is used because a plain class literal would lose the List
                        // element type to erasure.
                        val bean = GsonUtils.fromJson<ApiResult<List<SchoolListBean>>>(
                            result,
                            SchoolListTypeToken().type
                        )
                        // The list is built only when the response is OK and has data. Otherwise
                        // the dialog is hidden and the screen stays without a list.
                        if (bean.isOk) {
                            bean.data?.let {
                                schoolList = it
                                initView()
                            }
                        }
                    }

                    // Errors only close the loading dialog; nothing is retried or shown.
                    override fun onError(e: ApiException?) {
                        hideLoadingDialog()
                    }
                })
        )
    }

    private fun initView() {
        val mAdapter = object : RecyclerViewBaseAdapter<SchoolListBean>(
            R.layout.cloudlesson_select_school_item,
            this,
            schoolList
        ) {

            // Starts at 0, so the first school is selected whenever no saved school id matches.
            private var selectedPosition = 0

            // For example, if the saved id equals the schoolId of the third entry, the loop stops
            // with selectedPosition = 2.
            init {
                // Preselect the school that is currently saved
                if (UserManager.getSchoolId().isNotEmpty()) {
                    schoolList?.let {
                        for (index in it.indices) {
                            if (it[index].schoolId == UserManager.getSchoolId()) {
                                selectedPosition = index
                                break
                            }
                        }
                    }
                }
            }

            override fun onBindItem(
                holder: MyViewHolder,
                i: Int,
                t: SchoolListBean?
            ) {
                super.onBindItem(holder, i, t)
                val mBinding = holder.getBinding() as CloudlessonSelectSchoolItemBinding
                // This is re-derived on every bind, so confirming without any tap still saves the
                // preselected school. With no saved match, that is the first school's id.
                mSchoolId = schoolList?.get(selectedPosition)?.schoolId!!
                mBinding.tvSchoolName.text = t?.schoolName
                mBinding.root.isSelected = i == selectedPosition
                mBinding.selectedIcon.visibility = if (i == selectedPosition) View.VISIBLE else View.GONE
                // Hides the divider under the last row only; with 4 schools, only row 3 has none.
                mBinding.divider.visibility = if (i == schoolList?.size!! - 1) View.GONE else View.VISIBLE
                // The listener is set again on each bind, so it captures the row index currently
                // shown by this holder.
                mBinding.root.setOnClickListener {
                    selectItem(holder, i, t!!)
                }
            }

            override fun selectItem(
                holder: MyViewHolder?,
                position: Int,
                t: SchoolListBean
            ) {
                super.selectItem(
                    holder,
                    position,
                    t
                )
                // Tapping the already selected row changes nothing. Otherwise the old row is
                // rebound to drop its highlight, the new row is rebound to show it, and mSchoolId
                // follows.
                if (selectedPosition != position) {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = position
                    notifyItemChanged(selectedPosition)
                    mSchoolId = t.schoolId
                }
            }


        }
        rvSchool.run {
            layoutManager = LinearLayoutManager(this@CloudSelectSchoolActivity)
            adapter = mAdapter
        }

        // Saves the school before posting the event, then closes the screen in both branches.
        mTvConfirm.setOnClickListener {
            UserManager.setSchoolId(mSchoolId)
            // With parsed user info, the login event carries that user.
            userInfo?.let {
                EventBusHelper.post(AccountLoginEvent(it))
            } ?: run {
                // Without user info, common request params are added before EventMessage 1002 is
                // posted.
                EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams())
                EventBusHelper.post(EventMessage<Any>(1002))
            }
            finish()
        }
    }

    override fun setSupportHorizontalScreen(): Boolean {
        return true
    }
}
