/*
 * Signs in a fixed account when no user is signed in, then loads and stores the signed-in parent's
 * children. onHandleIntent runs loginTestAccount on the IntentService worker thread. On success,
 * loginTestAccount saves the user info, adds EasyHttp common params from AppConfig and calls
 * fetchChildrenList. fetchChildrenList stores the list through saveChildren and then posts
 * GetChildrenListSuccessEvent. saveChildren keeps the current child if it is still in the list and
 * otherwise selects the first one.
 */
package com.lorlara.library_base.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.MyChildrenMiniListRequest;
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.bean.event.GetChildrenListSuccessEvent;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TestLoginService extends IntentService {
    public TestLoginService() {
        super("TestLoginService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        loginTestAccount();
    }

    /**
     * Asks for the signed-in parent's children and stores them (saveChildren), then posts
     * GetChildrenListSuccessEvent. Also called after a parent's login and a child's binding.
     */
    public static void fetchChildrenList() {
        MyChildrenMiniListRequest request = new MyChildrenMiniListRequest();
        // Page 1 with 999 per page asks for the whole list in one request. No later pages are
        // fetched.
        request.setCurrentPage(1);
        request.setPerPage(999);



        EasyHttp.post("app/ms_tech/v1/parents/student/get_mini_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MyChildrenMiniListResult>() {
                    @Override
                    public void onSuccess(MyChildrenMiniListResult result) {
                        // The list is stored before the event is posted, so subscribers read the
                        // new list from UserManager.
                        saveChildren(result.getList());
                        EventBus.getDefault().post(new GetChildrenListSuccessEvent());
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                });
    }



    /**
     * Linear scan that compares IDs with equals. selectedChildId must be non-null, which the only
     * caller ensures with TextUtils.isEmpty.
     */
    private static boolean containsChildId(List<MyChildrenMiniListResult.ListBean> children, String selectedChildId) {
        for (int i = 0; i < children.size(); i++) {
            if (selectedChildId.equals(children.get(i).getId())) {
                return true;
            }
        }
        return false;
    }
    /**
     * A null or empty list is saved as an empty list, and the current child is left as it was.
     * Example: with saved child B, list [A, B] keeps B, while list [A, C] makes A the current
     * child.
     */
    private static void saveChildren(List<MyChildrenMiniListResult.ListBean> children) {
        if (children == null || children.size() == 0) {
            UserManager.saveChildrenList(new ArrayList<>());
            return;
        }
        UserManager.saveChildrenList(children);
        String selectedChildId = UserManager.getStudentId();
        if (!TextUtils.isEmpty(selectedChildId) && containsChildId(children, selectedChildId)) {
            return;
        }
        UserManager.saveCurrentChild(children.get(0));
    }
    private void loginTestAccount() {
        // If a user is already signed in, this path makes no login call and no children fetch.
        if (UserManager.isLoggedIn()) {
            return;
        }
        EasyHttp.post("v2/account/login")
                .params("data", "{\n" +
                        "\"phoneNo\":\"10000000000\",\n" +
                        "\"captcha\":\"CAPTCHA_PLACEHOLDER\",\n" +
                        "\"phoneCode\":\"86\"\n" +
                        "}")
                .execute(new SimpleCallBack<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        UserManager.saveUserInfo(result);
                        // Common params are added only after saveUserInfo, so AppConfig builds
                        // them once the login result is stored. The children request made right
                        // after goes out with them.
                        EasyHttp.getInstance().addCommonParams(AppConfig.getCommonParams());
                        fetchChildrenList();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) { }
                });
    }
}
