/*
 * Gets a notice count for teachers through two chained POST requests and broadcasts it on
 * EventBus. onHandleIntent checks the user type, loadNoticeNumber fetches a
 * MomentNoticeNumberResult, and updateNoticeNumber replaces that result's total with the sum of
 * the selected class's student and teacher join counts before posting
 * GetMomentNoticeNumberSuccessEvent. The class for the second request is the one last saved in the
 * sp_user_status preferences. An error from either request ends the chain without an event.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyClassIDRequest;
import com.lorlara.library_base.api.result.MomentNoticeNumberResult;
import com.lorlara.library_base.api.result.TeacherClassApplyUnreadCountResult;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;

public class GetTeacherMomentNoticeNumberService extends IntentService {
    public GetTeacherMomentNoticeNumberService() {
        super("GetMomentNoticeNumberService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // only teachers (user type 2) load the notice number
        if (UserManager.getUserAllInfo().getUserType() == 2) {
            loadNoticeNumber();
        }
    }


    private void loadNoticeNumber() {
        // The body is the JSON form of an empty string. The result object from this call is kept
        // and later carried inside the event by updateNoticeNumber.
        EasyHttp.post("wx/teachercenter/moments/noticenumber")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(""))
                .execute(new SimpleCallBack<MomentNoticeNumberResult>() {
                    @Override
                    public void onSuccess(MomentNoticeNumberResult result) {
                        updateNoticeNumber(result);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }

    /**
     * Changes the passed result in place. The posted event therefore keeps every other field of
     * the first response, and only its total is replaced.
     */
    public void updateNoticeNumber(MomentNoticeNumberResult noticeNumberResult) {

        OnlyClassIDRequest request = new OnlyClassIDRequest();
        // Reads the class ID saved under CLASS_FRAGMENT_LAST_SELECT_CLASSID in the sp_user_status
        // store. An empty string comes back when nothing is saved.
        String classId = SPUtils.getInstance("sp_user_status").getString("CLASS_FRAGMENT_LAST_SELECT_CLASSID","");
        if (!TextUtils.isEmpty(classId)){
            request.setClassId(classId);
        }else {
            // With no saved class, the total is forced to 0 and the event still goes to EventBus.post,
            // so listeners get an answer. No second request is made.
            noticeNumberResult.setTotalNumber(0);
            EventBus.getDefault().post(new GetMomentNoticeNumberSuccessEvent(noticeNumberResult));
            return;
        }

        EasyHttp.post("app/teacher/v1/class_manage/notice_number")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<TeacherClassApplyUnreadCountResult>() {
                    @Override
                    public void onSuccess(TeacherClassApplyUnreadCountResult result) {
                        // Example: 3 student joins and 2 teacher joins give a total of 5, which
                        // overwrites whatever total the first response held.
                        int totalCount = result.getStudentJoinCount()+ result.getTeacherJoinCount();
                        noticeNumberResult.setTotalNumber(totalCount);
                        EventBus.getDefault().post(new GetMomentNoticeNumberSuccessEvent(noticeNumberResult));
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }
}
