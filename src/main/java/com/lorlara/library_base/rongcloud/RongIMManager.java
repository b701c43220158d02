/*
 * Manages the messaging connection and a local greenDAO cache of chat user profiles. connect()
 * reads the token saved by LoginRongIMService and connects only in the app's main process, while
 * disconnect() and logout() end the session. The static isConnected flag records the last reported
 * state for other classes. All query methods read the RongIMUserInfo table through
 * getUserInfoDao(), which yields null when the database session is absent, and they return either
 * the first match or a list. saveUserInfo and saveUserInfos insert or replace rows.
 */
package com.lorlara.library_base.rongcloud;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.bean.event.RongCloudKickedOfflineEvent;
import com.lorlara.library_base.rongcloud.db.RongDbManager;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfo;
import com.lorlara.library_base.rongcloud.db.RongIMUserInfoDao;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云，同步聊天相关
 */

public class RongIMManager {

    /**
     * getInstance() creates this lazily without locking, and init() always replaces it with a new
     * manager, which calls RongDbManager.init again.
     */
    private static RongIMManager instance;
    /**
     * Shared flag written by the connect() callbacks, the connection status listener,
     * disconnect() and logout(). It holds the last reported state, not a live query.
     */
    public static boolean isConnected;

    private RongDbManager dbHelper;

    /**
     * Every DAO lookup below goes through the database helper created here from Utils.getApp().
     */
    public RongIMManager() {
        Utils.getApp();
        dbHelper = RongDbManager.init(Utils.getApp());
    }

    public static RongIMManager getInstance() {
        if (instance == null) {
            instance = new RongIMManager();
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new RongIMManager();
    }

    /**
     * The flag is cleared immediately, without waiting for a status callback from the client.
     */
    public void disconnect() {
        RongIMClient.getInstance().disconnect();
        isConnected = false;
        clearState();
    }

    /**
     * Returns null instead of throwing when either the helper or its session is missing; callers
     * choose whether that becomes null or an empty list.
     */
    public RongIMUserInfoDao getUserInfoDao() {
        if (dbHelper == null || dbHelper.getDaoSession() == null) {
            return null;
        }
        return dbHelper.getDaoSession().getRongIMUserInfoDao();
    }

    // 搜索用户匹配关键字
    public List<RongIMUserInfo> searchUserInfos(String key) {

        // An empty key returns an empty list rather than building the pattern "%%", which would
        // match every row.
        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        if (TextUtils.isEmpty(key)){
            return userInfoList;
        }
        if (this.getUserInfoDao() != null) {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            // Matches rows whose display name or nickname contains key anywhere. SQLite LIKE
            // ignores ASCII case, so "an" matches both "Dan" and "Anna", and % or _ inside key act
            // as wildcards.
            queryBuilder.whereOr(
                    RongIMUserInfoDao.Properties.DisplayName.like("%" + key + "%"),
                    RongIMUserInfoDao.Properties.NickName.like("%" + key + "%"));

            // Duplicate rows are dropped from the result.
            queryBuilder.distinct();
            userInfoList = queryBuilder.list();
            return userInfoList;
        } else {
            return userInfoList;
        }
    }

    // 获取用户信息，返回第一条匹配记录
    public RongIMUserInfo getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        try {
            // The DAO is not checked first. A null DAO throws inside the try, the exception is
            // printed, and the method returns null.
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId));
            userInfoList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Several rows can share a userId (getUserInfos returns them all), so only the first row
        // the query yields is returned.
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        }
        return null;
    }

    public RongIMUserInfo getUserInfoByRole(String userId, int role) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
        // Both userId and role must match, and the first such row is returned.
        queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId), RongIMUserInfoDao.Properties.Role.eq(role));
        userInfoList = queryBuilder.list();
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        }
        return null;
    }

    // 获取用户信息，studentId 为空时只按 userId 查询
    public RongIMUserInfo getUserInfoByStudentId(String userId, String studentId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        // An empty studentId falls back to getUserInfo, which returns the first row for userId
        // whatever its student id.
        if (TextUtils.isEmpty(studentId)) {
            return getUserInfo(userId);
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        try {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId), RongIMUserInfoDao.Properties.StudentId.eq(studentId));
            userInfoList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        }
        return null;
    }


    public RongIMUserInfo getUserInfoSafe(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The query is the same as getUserInfo, but a missing DAO returns null here before any
        // exception can occur.
        if (this.getUserInfoDao() == null) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        try {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId));
            userInfoList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        }
        return null;
    }


    /**
     * userId 与 StudentId 列匹配，studentId 与 UserId 列匹配
     *
     * @param userId    用户userid
     * @param studentId studentid
     */
    public RongIMUserInfo getUserInfoByUserAndStudent(String userId, String studentId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(studentId)) {
            return null;
        }
        if (this.getUserInfoDao() == null) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        try {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            // The arguments are crossed: studentId is compared with the UserId column and userId
            // with the StudentId column. For example, ("u1", "s9") finds the row with UserId s9
            // and StudentId u1.
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(studentId), RongIMUserInfoDao.Properties.StudentId.eq(userId));
            userInfoList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        }
        return null;
    }


    // 获取用户信息列表
    public List<RongIMUserInfo> getUserInfos(String userId) {
        // Returns null for an empty userId or a missing DAO. Returns an empty list when the query
        // finds nothing or throws.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (this.getUserInfoDao() == null) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        try {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId));
            userInfoList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoList;
    }

    // 获取 Role 为 2 的用户信息列表
    public List<RongIMUserInfo> getStudentUserInfos(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        List<RongIMUserInfo> userInfoList = new ArrayList<>();
        if (this.getUserInfoDao() != null) {
            QueryBuilder<RongIMUserInfo> queryBuilder = this.getUserInfoDao().queryBuilder();
            // Role 2 is fixed here. An empty userId gives null, but a missing DAO gives an empty
            // list.
            queryBuilder.where(RongIMUserInfoDao.Properties.UserId.eq(userId), RongIMUserInfoDao.Properties.Role.eq(2));
            userInfoList = queryBuilder.list();
            return userInfoList;
        }
        return userInfoList;
    }

    /**
     * The flag is cleared before logout here, and after disconnecting in disconnect(). Both end with
     * clearState().
     */
    public void logout() {
        isConnected = false;
        RongIMClient.getInstance().logout();
        clearState();
    }

    public void clearState() {
    }

    public void connect() {
        // Falls back to an empty token when LoginRongIMService has not stored one. The connection
        // is made only when the application's package name equals ProcessUtils.getCurrentProcessName(). Otherwise nothing happens
        // and isConnected keeps its value.
        String token = SPUtils.getInstance().getString("USER_RONGIM_TOKEN", "");
        // 连接融云步骤
        if (Utils.getApp().getApplicationInfo().packageName.equals(ProcessUtils.getCurrentProcessName())) {
            // The callback runs later. Reading isConnected right after connect() returns still
            // gives the previous value.
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    isConnected = true;
                    LogUtils.e("loginRongIM", "onSuccess");
                }

                @Override
                public void onError(final RongIMClient.ConnectionErrorCode e) {
                    isConnected = false;
                    switch (e) {
                        // Only the kick error posts an event; every error code clears the flag and
                        // is logged by its numeric value.
                        case RC_DISCONN_KICK:// 用户在别的设备上登录，此设备应处理被踢逻辑
                            EventBus.getDefault().post(new RongCloudKickedOfflineEvent());
                            break;
                        default:
                            break;
                    }
                    LogUtils.e("loginRongIM", "onError" + e.getValue());
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }
    }

    // 保存用户信息列表
    public void saveUserInfos(List<RongIMUserInfo> userInfos) {
        if (this.getUserInfoDao() != null) {
            // The whole list is written in one transaction, and rows whose key already exists are
            // replaced rather than duplicated.
            this.getUserInfoDao().insertOrReplaceInTx(userInfos);
        }
    }

    // 保存用户信息
    public void saveUserInfo(RongIMUserInfo userInfo) {
        if (this.getUserInfoDao() != null) {
            this.getUserInfoDao().insertOrReplace(userInfo);
        }
    }
}
