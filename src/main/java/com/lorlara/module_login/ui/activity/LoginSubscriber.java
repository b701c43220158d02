/*
 * Handles the raw string reply of the account login request. A code of 0 means success: the data
 * object becomes a UserInfoBean, and its school list decides the next step. Any other code shows
 * the server's msg as a long toast, and JSON parsing errors are only logged.
 */
package com.lorlara.module_login.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.bean.event.AccountLoginEvent;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginSubscriber extends ProgressDialogCallBack<String> {
    LoginSubscriber(IProgressDialog progressDialog) {
        super(progressDialog);
    }

    @Override
    public void onSuccess(@Nullable String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 0) {
                UserInfoBean userInfoBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), UserInfoBean.class);
                // A null or empty school list and a single school both broadcast
                // AccountLoginEvent; with a single school, its id is stored first. Two or more
                // schools open the picker, passing the whole user info as JSON under
                // STUDENT_USER_INFO, and no event is posted here.
                Collection collection = userInfoBean.getStudentInfo().getSchoolList();
                boolean hasSchools = false;
                if (collection != null) {
                    hasSchools = !collection.isEmpty();
                }
                if (!hasSchools) {
                    EventBusHelper.INSTANCE.post(new AccountLoginEvent(userInfoBean));
                } else if (userInfoBean.getStudentInfo().getSchoolList().size() == 1) {
                    UserManager.setSchoolId(userInfoBean.getStudentInfo().getSchoolList().get(0).getSchoolId());
                    EventBusHelper.INSTANCE.post(new AccountLoginEvent(userInfoBean));
                } else {
                    // several schools: let the student pick one
                    Bundle bundle = new Bundle();
                    bundle.putString("STUDENT_USER_INFO", GsonUtils.toJson(userInfoBean));
                    Router.navigateWithBundle("/study_cloudlesson/CloudSelectSchoolActivity", bundle);
                }
            } else {
                ToastUtils.showLong(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
