/*
 * Binds the "commonly used" function tiles of a RecyclerView and turns taps on them into
 * navigation or edit events. onBindItem fills each row from a CommonlyUsedBean, sets the add or
 * delete badge from isShowEdit and currentMode, and flags unread class moments with mCommoltTotal.
 * Taps pass through onItemClicked, which drops rapid repeats. In edit mode it posts an
 * EditCommonlyEvent on the event bus; otherwise it sends the tap to the parent or teacher
 * dispatcher according to fromUserType. Each dispatcher switches on the item id to open a routed
 * screen or a web view, and ids it does not know open a web view built from the item's own fields.
 */
package com.lorlara.module_classregister.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.SPUtils
import com.lorlara.library_base.api.result.CommonlyUsedBean
import com.lorlara.library_base.api.result.ServiceListResult
import com.lorlara.library_base.bean.ClassListBean
import com.lorlara.library_base.bean.webview.WebViewBean
import com.lorlara.library_base.config.WebUrls
import com.lorlara.library_base.router.Router
import com.lorlara.library_base.event.bus.EventBusHelper
import com.lorlara.library_base.event.EventMessage
import com.lorlara.library_base.ui.activity.webview.WebViewActivity
import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter
import com.lorlara.library_base.utils.AnalyticsUtils
import com.lorlara.library_base.utils.ImageUrlUtils
import com.lorlara.library_base.utils.ReminderUtils
import com.lorlara.library_base.utils.TimeUtils
import com.lorlara.library_base.utils.UrlUtils
import com.lorlara.library_base.utils.UserManager
import com.lorlara.library_common.image.ImageLoaderManager
import com.lorlara.library_common.utils.ClickUtils
import com.lorlara.module_classregister.R
import com.lorlara.module_classregister.bean.event.EditCommonlyEvent
import com.lorlara.module_classregister.databinding.ClassregisterItemCommonApplyBinding

/**
 * Constructor flags decide both rendering and click routing. With isShowEdit on, currentMode 0
 * shows every badge, and any other mode shows badges only on tiles not yet marked commonly.
 * fromUserType must be exactly "parent" or "teacher", or taps outside edit mode do nothing.
 * mCommoltTotal drives the unread dot on the classMoment tile.
 */
class CommonlyAdapter(
    layoutId: Int, private val ctx: Context?, data: List<CommonlyUsedBean>?,
    private var currentMode: Int, private var isShowEdit: Boolean,
    private var fromUserType: String, private var mCommoltTotal: Int
) : RecyclerViewBaseAdapter<CommonlyUsedBean>(layoutId, ctx, data) {

    /**
     * Overwritten on every bind, so it only ever holds the binding of the most recently bound row;
     * click handling reads the holder and item it captures instead.
     */
    private var binding: ClassregisterItemCommonApplyBinding? = null

    override fun onBindItem(holder: MyViewHolder, position: Int, item: CommonlyUsedBean?) {
        super.onBindItem(holder, position, item)

        // The layout passed as layoutId must inflate ClassregisterItemCommonApplyBinding,
        // otherwise this cast throws a ClassCastException.
        binding = holder.binding as ClassregisterItemCommonApplyBinding
        ImageLoaderManager.getInstance().loadUrl(ctx, ImageUrlUtils.toCdnUrl(item?.icon) ,binding?.logo)
        binding?.functionTitle?.text=item?.name
        // item and its isCommonly must be non-null here because of the !!; commonly tiles show the
        // delete badge, the rest show the add badge.
        binding?.icon?.setImageResource(if(item?.isCommonly!!) R.mipmap.ic_commonly_delete else R.mipmap.ic_commonly_add)
        // Edit mode with currentMode 0 shows every badge, whether the tile adds or removes.
        if(isShowEdit&&currentMode==0){
            binding?.icon?.visibility=View.VISIBLE
        }else{
            // Worked cases: edit on, mode 1, isCommonly false gives VISIBLE; edit on, mode 1,
            // isCommonly true gives INVISIBLE; edit off gives INVISIBLE. INVISIBLE rather than
            // GONE keeps the badge's space so tiles stay aligned.
            binding?.icon?.visibility=if(isShowEdit) if(!item?.isCommonly!!) View.VISIBLE else View.INVISIBLE else View.INVISIBLE
        }

        // The listener is set again on every bind, so a recycled view always carries the current
        // position and item rather than stale ones.
        binding?.root?.setOnClickListener{
            item?.let {
                onItemClicked(holder, position, it)
            }
        }

        // The unread dot appears only on the classMoment tile, only outside edit mode, and only
        // when mCommoltTotal is above zero; every other case uses GONE so it takes no space.
        if(item?.id=="classMoment"&&!isShowEdit&&mCommoltTotal>0)
            binding?.messageUnread?.visibility=View.VISIBLE
        else
            binding?.messageUnread?.visibility=View.GONE

    }

    override fun onItemClicked(
        holder: MyViewHolder?,
        position: Int,
        item: CommonlyUsedBean
    ) {
        super.onItemClicked(holder, position, item)
        // holder must be non-null because of the !!; when the click is a rapid repeat the whole
        // tap is ignored, including the edit event below.
        if (ClickUtils.isFastClick(holder?.itemView!!)) {//防止快速点击
            return
        }
        // Outside edit mode the tap is routed by role; a fromUserType other than the two exact
        // strings matches neither branch.
        if(!isShowEdit){
            if(fromUserType=="parent"){
                dispatchParentClick(item.id,item.url,item)
            }else if (fromUserType=="teacher"){
                dispatchTeacherClick(item.id,item.url,item)
            }
        }else{
            // In edit mode no navigation happens; the edit screen's subscriber gets the item id,
            // whether the mode is non-zero, the mode itself, the adapter position and the bean.
            EventBusHelper.post(EditCommonlyEvent(item.id, currentMode!=0, currentMode, position, item))
        }
    }

    /**
     * Parent routing: known ids open fixed routes or web pages, and most of them also log an
     * analytics event; any other id falls back to a generic web view.
     */
    fun dispatchParentClick(objectId: String, url: String, item: CommonlyUsedBean) {
        when (objectId) {
            "msTransportCode" -> { //出入校
                // Posts a bus message instead of opening a screen, so the action is carried out by
                // whichever EventMessage subscriber handles this code.
                EventBusHelper.post(EventMessage<Any>(1000))
                AnalyticsUtils.trackEvent(Utils.getApp(), "Meisha_Transfer_QR_Code")
            }

            "faceApply" -> { //刷脸采集
                // The parent branch starts web views from the top activity rather than the
                // adapter's ctx, unlike the teacher branch.
                WebViewActivity.start(ActivityUtils.getTopActivity(), WebUrls.getProfileUrl())
                AnalyticsUtils.trackEvent(Utils.getApp(), "FaceRecognition")
            }

            "classMoment" -> { //班级圈
                Router.navigate("/moments/MomentListActivity")
                AnalyticsUtils.trackEvent(Utils.getApp(), "ClassMoment")
            }
            "classNotice" -> { //班级通知
                Router.navigate("/classnotice/ClassNoticeListActivity")
                AnalyticsUtils.trackEvent(Utils.getApp(), "ClassNotice")
            }
            "homework" -> { //作业
                // The homework list is scoped by the student id held in UserManager and titled
                // from a string resource.
                val student_id = UserManager.getStudentId()
                val title = Utils.getApp().getString(R.string.discover_homework_text)
                val bundle = Bundle()
                bundle.putString("student_id", student_id)
                bundle.putString("title", title)
                Router.navigateWithBundle("/homework/HomeworkListActivity",bundle)
                AnalyticsUtils.trackEvent(Utils.getApp(), "Assignments")
            }
            "classSpace" ->{//班级空间
                Router.navigate("/classspace/ClassSpaceActivity")
            }
            "campAlbum" -> { //相册
                Router.navigate("/campsphoto/MyPhotoWallActivity")
            }

            "leaveApply" -> { // 假申请
                val webViewBean = WebViewBean()
                webViewBean.isCanSeeBigImage = false
                webViewBean.isShowRightButton = false
                // The leave list URL is built for the current student id, and the page is opened
                // with big-image viewing and the right button turned off.
                webViewBean.url = WebUrls.getLeaveListUrl(UserManager.getStudentId())
                WebViewActivity.start(ActivityUtils.getTopActivity(), webViewBean)
                AnalyticsUtils.trackEvent(Utils.getApp(), "LeaveRequest")
            }
            "handbook" -> {
                val bundle = Bundle()
                // Opens the handbook list in browse mode, passing false for the create flag.
                bundle.putBoolean("extra_create_handbook", false)
                Router.navigateWithBundle("/handbook/HandBookListActivity",bundle)
            }
            "classSchedule" ->{
                Router.navigate("/classschedule/ClassScheduleDetailActivity")
            }
            "evaluation" -> { // 个人报告
                WebViewActivity.start(ActivityUtils.getTopActivity(), WebUrls.getCurrentReportListUrl())
                AnalyticsUtils.trackEvent(Utils.getApp(), "Assessment")
            }
            "courseCenter" ->{//课程中心
                Router.navigate("/coursecenter/CourseListActivity")
            }

            "teachingFeedback" ->{//教学反馈
                Router.navigate("/teachingfeedback/TeachingFeedbackListActivity")
            }

            "examReport" ->{ //成绩
                val bundle = Bundle()
                // The report list receives the student id and a localized title under its own
                // EXTRA_ keys.
                bundle.putString("EXTRA_STUDENT_ID", UserManager.getStudentId())
                bundle.putString("EXTRA_TITLE", Utils.getApp().getString(R.string.discover_exam_text))
                Router.navigateWithBundle("/report/StudentHistoryReportListActivity", bundle)
                AnalyticsUtils.trackEvent(Utils.getApp(), "LearningReport")
            }

            else -> {
                val webViewBean = WebViewBean()
                // Fallback for ids not listed above: the web view gets a custom-application bean
                // copied from the tile, and only the url is changed, through
                // UrlUtils.appendParams(item.url, true).
                webViewBean.cusApplicationBean = ServiceListResult.CustomBean(item.id, item.name,item.type, item.displayMode, UrlUtils.appendParams(item.url, true),item.icon)
                WebViewActivity.start(ctx, webViewBean)
            }
        }
    }

    /**
     * Teacher routing: most class-scoped screens receive the last selected class id under
     * EXTRA_SELECTED_CLASS_ID.
     */
    fun dispatchTeacherClick(objectId: String, url: String, item: CommonlyUsedBean) {

        // Read once per tap from the "sp_user_status" store. When no class was ever selected the
        // default "" is passed on to every screen that takes a class id.
        val classId = SPUtils.getInstance("sp_user_status")
            .getString("CLASS_FRAGMENT_LAST_SELECT_CLASSID", "") as String

        when (objectId) {
            "courseLive" -> {//课程直播
                Router.navigate("/teacher_trtc/TRTCMainActivity")
            }

            "faceApply" -> { //刷脸采集
                WebViewActivity.start(ctx, WebUrls.getProfileUrl())
                AnalyticsUtils.trackEvent(ctx, "Apply_FaceRecognition")
            }

            "classMoment" -> { //班级圈
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_moments/MomentListActivity",bundle)
                AnalyticsUtils.trackEvent(ctx, "Apply_ClassMoment")
            }
            "classNotice" -> { //班级通知
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_classnotice/ClassNoticeListActivity",bundle)
                AnalyticsUtils.trackEvent(ctx, "Apply_ClassNotice")
            }
            "homework" -> { //作业
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_homework/HomeworkListActivity",bundle)
                AnalyticsUtils.trackEvent(ctx, "Apply_Homework")
            }

            "scheduleManage" -> { //计划档期
                Router.navigate("/schedule/ScheduleActivity")
            }
            "classSpace" -> { //班级空间
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_classspace/ClassSpaceActivity",bundle)
                AnalyticsUtils.trackEvent(ctx, "Space")
            }

            "teacherLeaveApply" -> {// 教师假申请
                WebViewActivity.start(ctx, WebUrls.getTeacherLeaveHomeUrl())
                AnalyticsUtils.trackEvent(ctx, "Apply_TeacherLeave")
            }

            "classSchedule" ->{//班级课表
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_classschedule/ClassScheduleDetailActivity",bundle)
            }
            "courseCenter" ->{//课程中心
                Router.navigate("/teacher_coursecenter/CourseListActivity")
                AnalyticsUtils.trackEvent(ctx,"Course")
            }
            "teachingFeedback" ->{//教学反馈
                val bundle = Bundle()
                bundle.putString("EXTRA_SELECTED_CLASS_ID", classId)
                Router.navigateWithBundle("/teacher_feedback/TeachingFeedbackListActivity",bundle)
            }
            "payslip" -> {//工资单
                Router.navigate("/classregister/MessagePaySlipActivity")
            }

            "placeBooking" -> {//场地预订
                val bundle = Bundle()
                bundle.putBoolean("EXTRA_SELECT_MEETING", false)
                // Opens place selection for a plain booking rather than a meeting, with 0 as the
                // start time.
                bundle.putLong("EXTRA_SELECT_START_TIME", 0L)
                Router.navigateWithBundle("/placebooking/PlaceSelectActivity",bundle)
                AnalyticsUtils.trackEvent(ctx, "Apply_SpaceBook")
            }

            "inviteVisitor" -> {//邀请来访
                // The share sheet gets the raw item.url, while the page itself loads the url with
                // parameters appended. visitApproval and visitRecord below follow the same pattern
                // with their own share strings.
                val webViewBean = WebViewBean()
                val shareBean = WebViewBean.ShareDialogBean()
                shareBean.shareTitle = ctx?.getString(R.string.message_invitor_title)
                shareBean.shareContent = ctx?.getString(R.string.message_invitor_content)
                shareBean.shareUrl = item.url
                shareBean.shareLogoUrl = ImageUrlUtils.toCdnUrl(item.icon)
                webViewBean.shareDialogBean = shareBean
                webViewBean.title = item.name
                webViewBean.url = UrlUtils.appendParams(item.url, true)
                WebViewActivity.start(ctx, webViewBean)
            }

            "campNotice" -> {//校园公告
                Router.navigate("/teacher_message/MessageOutDoorEduActivity")
            }

            "visitApproval" -> {//来访审批
                val webViewBean = WebViewBean()
                val shareBean = WebViewBean.ShareDialogBean()
                shareBean.shareTitle = ctx?.getString(R.string.message_vistor_apply_title)
                shareBean.shareContent = ctx?.getString(R.string.message_vistor_apply_content)
                shareBean.shareUrl = item.url
                shareBean.shareLogoUrl =  ImageUrlUtils.toCdnUrl(item.icon)
                webViewBean.shareDialogBean = shareBean
                webViewBean.title = item.name
                webViewBean.url = UrlUtils.appendParams(item.url, true)
                WebViewActivity.start(ctx, webViewBean)
            }

            "visitRecord" ->{//来访记录
                val webViewBean = WebViewBean()
                val shareBean = WebViewBean.ShareDialogBean()
                shareBean.shareTitle = ctx?.getString(R.string.message_apply_title)
                shareBean.shareContent = ctx?.getString(R.string.message_apply_content)
                shareBean.shareUrl = item.url
                shareBean.shareLogoUrl =  ImageUrlUtils.toCdnUrl(item.icon)
                webViewBean.shareDialogBean = shareBean
                webViewBean.title = item.name
                webViewBean.url = UrlUtils.appendParams(item.url, true)
                WebViewActivity.start(ctx, webViewBean)
            }

            "attendance"->{
                //首先判断有没有班级。return
                val classListBeans = GsonUtils.fromJson<List<ClassListBean.ListBean>>(
                    SPUtils.getInstance().getString("ALL_CLASS_LIST", ""),
                    object : TypeToken<List<ClassListBean.ListBean>>() {}.type
                )
                // Attendance first needs a cached class list; a missing key parses to null or an
                // empty list, and either case shows a toast and stops here.
                if(classListBeans.isNullOrEmpty()){
                    ToastUtils.showLong(ctx?.getString(R.string.class_attendance_empty_class))
                    return
                }

                //是否有权限使用
                val classBean = GsonUtils.fromJson<ClassListBean.ListBean>(
                    SPUtils.getInstance().getString("CURRENT_CLASS_BEAN", ""),
                    object : TypeToken<ClassListBean.ListBean>() {}.type
                )

                // The current class bean comes from a separate cache key. A missing bean or an
                // attendanceType of 0 counts as no permission.
                if(classBean == null || classBean.attendanceType==0){
                    ToastUtils.showLong(ctx?.getString(R.string.class_attendance_permission_denied))
                    return
                }

                // The class must also allow teacher attendance; a value of 0 is refused with the
                // same permission toast.
                if(classBean.attendanceTeacher==0){
                    ToastUtils.showLong(ctx?.getString(R.string.class_attendance_permission_denied))
                    return
                }


                // Builds today's start as epoch seconds. Year, month and day are turned into Ints
                // first, so "03" becomes 3, and the string passed on has the form year-3-5 with no
                // zero padding.
                val timeSeconds = TimeUtils.currentTimeSeconds()
                val currentYear = TimeUtils.formatYear(timeSeconds).toInt()
                val currentMonth = TimeUtils.formatMonth(timeSeconds).toInt()
                val currentDayOfMonth = TimeUtils.formatDayOfMonth(timeSeconds).toInt()
                val todaySeconds = ReminderUtils.parseDateToEpochSeconds("$currentYear-$currentMonth-$currentDayOfMonth")

                val attendanceType = classBean.attendanceType

                // Types 1 and 2 send identical bundles and differ only in the target: type 1 opens
                // the day's attendance detail, type 2 opens the lesson list. Any other non-zero
                // type passes the checks above and then does nothing.
                when(attendanceType){
                    1->{
                        val bundle = Bundle()
                        bundle.putString("EXTRA_CLASS_ID",classId)
                        // The class name is read from the default preferences store, while classId
                        // came from the "sp_user_status" store, so the two can disagree if only
                        // one was updated.
                        bundle.putString("EXTRA_CLASS_NAME",SPUtils.getInstance().getString("CURRENT_CLASS_NAME"))
                        bundle.putLong("EXTRA_DATE",todaySeconds)
                        bundle.putBoolean("EXTRA_COMMON",true)
                        Router.navigateWithBundle("/attendance/AttendanceDetailActivity",bundle)
                    }
                    2->{
                        //直接跳到对应课程列表页面
                        val bundle = Bundle()
                        bundle.putString("EXTRA_CLASS_ID",classId)
                        bundle.putString("EXTRA_CLASS_NAME",SPUtils.getInstance().getString("CURRENT_CLASS_NAME"))
                        bundle.putLong("EXTRA_DATE",todaySeconds)
                        bundle.putBoolean("EXTRA_COMMON",true)
                        Router.navigateWithBundle("/attendance/AttendanceLessonListActivity",bundle)
                    }
                }
            }

            else -> {
                // Same fallback as the parent branch: unknown ids open a web view described by the
                // tile's own fields, with parameters added to its url.
                var webViewBean = WebViewBean()
                webViewBean.cusApplicationBean = ServiceListResult.CustomBean(item.id,item.name,item.type,item.displayMode,UrlUtils.appendParams(item.url, true),item.icon)
                WebViewActivity.start(ctx, webViewBean)
            }
        }
    }

}
