/*
 * Passes the user's accept-or-refuse privacy choice to MobSDK, with no result callback.
 */
package com.lorlara.library_base.utils;

import com.mob.MobSDK;

public class PolicyGrantHelper {

    /** 设置用户是否同意隐私协议
     *
     * true	表示用户同意隐私协议
     * false	表示用户拒绝隐私协议
     * */
    public static void submitPolicyGrant(boolean grantResult){

        MobSDK.submitPolicyGrantResult(grantResult, null);

    }

}
