package com.lorlara.library_base.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.MyChildrenMiniListResult;
import com.lorlara.library_base.api.result.ParentsInfoBean;
import com.lorlara.library_base.api.result.StudentInfoBean;
import com.lorlara.library_base.api.result.TeacherInfoBean;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, kept as JSON in the default SharedPreferences:
 * the profile (UserInfoResult: auth, name, avatar, phone...), the login bean (UserInfoBean: user
 * type 1 parent / 2 teacher / 3 student and the role blocks), the parent's children and the one
 * currently selected, the school chosen by a student, and a few per-user flags.
 */
public class UserManager {

    private static final String KEY_USER_INFO = "USER_INFO";
    private static final String KEY_USER_ALL_INFO = "USER_ALL_INFO";
    private static final String KEY_USER_TYPE = "USER_SELECT_TYPE";
    private static final String KEY_CHILDREN = "USER_CHILDREN_LIST";
    private static final String KEY_CURRENT_CHILD = "USER_CURRENT_SELECT_CHILDREN";
    private static final String KEY_SCHOOL_ID = "USER_SCHOOL_ID";
    private static final String KEY_RELATION = "USER_RELATION";
    private static final String KEY_SERVICE_LIST = "USER_SERVICE_LIST";
    private static final String KEY_CUSTOMER_PHONE = "USER_CUSTOMER_PHONE";
    private static final String KEY_CLASS_ADMIN = "USER_CLASS_ADMIN";
    private static final String KEY_CLASS_TEACHER = "USER_CLASS_TEACHER";
    private static final String KEY_VIEW_STUDENT_PROFILE = "USER_VIEW_STUDENT_PROFILE";
    private static final String KEY_PRIVACY_REVOKED = "USER_PRIVACY_REVOKED";
    private static final String KEY_PRIVATE_CHAT = "USER_PRIVATE_CHAT_ENABLED";
    private static final String KEY_UNREAD = "USER_HAS_UNREAD_MESSAGE";

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    /** The profile; an empty one when nobody is logged in, never null. */
    public static UserInfoResult getUserInfo() {
        String json = sp().getString(KEY_USER_INFO, "");
        // An empty string is what saveUserInfo(null) and logout leave behind; both read back as an
        // empty profile.
        UserInfoResult info = TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, UserInfoResult.class);
        return info == null ? new UserInfoResult() : info;
    }

    public static void saveUserInfo(UserInfoResult userInfo) {
        sp().put(KEY_USER_INFO, userInfo == null ? "" : GsonUtils.toJson(userInfo));
    }

    /** The login bean, or null before the first login. */
    public static UserInfoBean getUserAllInfo() {
        String json = sp().getString(KEY_USER_ALL_INFO, "");
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, UserInfoBean.class);
    }

    /**
     * Stores the login bean and copies its token, user id and the profile of the role that logged
     * in into the profile, which the request headers read.
     */
    public static void saveUserAllInfo(UserInfoBean bean) {
        // A null bean changes nothing and keeps the stored login.
        if (bean == null) {
            return;
        }
        sp().put(KEY_USER_ALL_INFO, GsonUtils.toJson(bean));
        // This overwrites the identity picked on the select page.
        sp().put(KEY_USER_TYPE, bean.getUserType());
        // The stored profile is the starting point, so any field the role block does not set keeps
        // its stored value.
        UserInfoResult info = getUserInfo();
        info.setAuth(bean.getAuth());
        info.setUserId(bean.getUserId());
        info.setWechatInfoKey(bean.getWechatInfoKey());
        TeacherInfoBean teacher = bean.getTeacherInfo();
        ParentsInfoBean parent = bean.getParentsInfo();
        StudentInfoBean student = bean.getStudentInfo();
        // Only the block matching the user type is copied. If that block is missing, name and
        // avatar stay as stored, but auth and user id are still updated.
        if (bean.getUserType() == 2 && teacher != null) {
            info.setName(teacher.getName());
            info.setAvatar(teacher.getAvatar());
            info.setPhoneNo(teacher.getPhoneNo());
            info.setPhoneCode(teacher.getPhoneCode());
            info.setSex(teacher.getSex());
            info.setCompanyId(teacher.getCompanyId());
            info.setCompanyName(teacher.getCompanyName());
            info.setRemark(teacher.getRemark());
            info.setDepartmentName(teacher.getDepartmentName());
            info.setAllowCreateClass(teacher.getAllowCreateClass());
            info.setMerchantId(teacher.getMerchantId());
            info.setLogo(teacher.getLogo());
        } else if (bean.getUserType() == 1 && parent != null) {
            info.setName(parent.getName());
            info.setAvatar(parent.getAvatar());
            info.setPhoneNo(parent.getPhoneNo());
            info.setPhoneCode(parent.getPhoneCode());
            info.setSex(parent.getSex());
            info.setArea(parent.getArea());
            info.setCompanyName(parent.getCompanyName());
            info.setIsBindWechat(parent.isBindWechat());
            info.setLogo(parent.getLogo());
        } else if (bean.getUserType() == 3 && student != null) {
            info.setName(student.getStudentName());
            info.setAvatar(student.getAvatar());
            info.setSex(student.getSex());
        }
        saveUserInfo(info);
    }

    /** Replaces the student block of the stored login bean with the given JSON. */
    public static void saveStudentInfo(String studentInfoJson) {
        UserInfoBean bean = getUserAllInfo();
        // Without a stored login bean the JSON is dropped.
        if (bean == null) {
            return;
        }
        // Only the login bean changes; the profile's name and avatar are not refreshed from the
        // new student block.
        bean.setStudentInfo(GsonUtils.fromJson(studentInfoJson, StudentInfoBean.class));
        sp().put(KEY_USER_ALL_INFO, GsonUtils.toJson(bean));
    }

    public static boolean isLoggedIn() {
        // Logged in means the profile holds a non-empty auth, which saveUserAllInfo copies in.
        return !TextUtils.isEmpty(getUserInfo().getAuth());
    }

    /** JSON of the login bean (or of the profile when there is none), handed to the H5 pages. */
    public static String getUserInfoJson() {
        String json = sp().getString(KEY_USER_ALL_INFO, "");
        return TextUtils.isEmpty(json) ? GsonUtils.toJson(getUserInfo()) : json;
    }

    /** The identity picked on the select page; the login bean's type once logged in. */
    public static int getUserType() {
        // 0 when no identity has been picked and nobody has logged in.
        return sp().getInt(KEY_USER_TYPE, 0);
    }

    public static void setUserType(int userType) {
        sp().put(KEY_USER_TYPE, userType);
    }

    /** The school a student chose; sent with every request. */
    public static String getSchoolId() {
        return sp().getString(KEY_SCHOOL_ID, "");
    }

    public static void setSchoolId(String schoolId) {
        sp().put(KEY_SCHOOL_ID, schoolId == null ? "" : schoolId);
    }

    public static List<MyChildrenMiniListResult.ListBean> getChildrenList() {
        String json = sp().getString(KEY_CHILDREN, "");
        List<MyChildrenMiniListResult.ListBean> list = TextUtils.isEmpty(json) ? null
                : GsonUtils.fromJson(json, new TypeToken<List<MyChildrenMiniListResult.ListBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveChildrenList(List<MyChildrenMiniListResult.ListBean> children) {
        // Null is stored as an empty list, so reads never see the JSON null.
        sp().put(KEY_CHILDREN, GsonUtils.toJson(children == null ? new ArrayList<>() : children));
    }

    /** The child the parent is looking at; an empty one when none is chosen, never null. */
    public static MyChildrenMiniListResult.ListBean getCurrentChild() {
        String json = sp().getString(KEY_CURRENT_CHILD, "");
        MyChildrenMiniListResult.ListBean child = TextUtils.isEmpty(json) ? null
                : GsonUtils.fromJson(json, MyChildrenMiniListResult.ListBean.class);
        return child == null ? new MyChildrenMiniListResult.ListBean() : child;
    }

    public static void saveCurrentChild(MyChildrenMiniListResult.ListBean child) {
        // Null clears the selection, and getCurrentChild then returns an empty child.
        sp().put(KEY_CURRENT_CHILD, child == null ? "" : GsonUtils.toJson(child));
    }

    /** Clears the current child when its id is null, else selects the stored child with that id. */
    public static void setCurrentStudentId(String studentId) {
        if (studentId == null) {
            sp().remove(KEY_CURRENT_CHILD);
            return;
        }
        // The children list has to be saved first. An id that is not in it leaves the current
        // child unchanged.
        for (MyChildrenMiniListResult.ListBean child : getChildrenList()) {
            if (studentId.equals(child.getId())) {
                saveCurrentChild(child);
                return;
            }
        }
    }

    /**
     * The student the requests are about: a student account's own id, else the parent's current
     * child.
     */
    public static String getStudentId() {
        UserInfoBean bean = getUserAllInfo();
        // A student account's own id takes precedence over any stored current child.
        if (bean != null && bean.getUserType() == 3 && bean.getStudentInfo() != null) {
            return bean.getStudentInfo().getStudentId();
        }
        String id = getCurrentChild().getId();
        // "" when no child is selected.
        return id == null ? "" : id;
    }

    /** How the parent is related to the current child (father, mother...). */
    public static String getRelationName() {
        return sp().getString(KEY_RELATION, "");
    }

    public static void saveRelation(String relation) {
        sp().put(KEY_RELATION, relation == null ? "" : relation);
    }

    public static TeacherServiceListResult getServiceList() {
        String json = sp().getString(KEY_SERVICE_LIST, "");
        // Null when nothing has been stored or after logout.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, TeacherServiceListResult.class);
    }

    public static void saveServiceList(TeacherServiceListResult result) {
        sp().put(KEY_SERVICE_LIST, result == null ? "" : GsonUtils.toJson(result));
    }

    /** The school's customer service phone. */
    public static String getServicePhone() {
        return sp().getString(KEY_CUSTOMER_PHONE, "");
    }

    public static void setCustomerPhone(String phone) {
        sp().put(KEY_CUSTOMER_PHONE, phone == null ? "" : phone);
    }

    public static boolean isClassAdmin() {
        return sp().getBoolean(KEY_CLASS_ADMIN, false);
    }

    public static void setClassAdmin(boolean admin) {
        sp().put(KEY_CLASS_ADMIN, admin);
    }

    public static boolean isClassTeacher() {
        return sp().getBoolean(KEY_CLASS_TEACHER, false);
    }

    public static void setClassTeacher(boolean teacher) {
        sp().put(KEY_CLASS_TEACHER, teacher);
    }

    public static void setViewStudentProfile(boolean viewStudentProfile) {
        sp().put(KEY_VIEW_STUDENT_PROFILE, viewStudentProfile);
    }

    public static void setPrivacyRevoked(boolean revoked) {
        sp().put(KEY_PRIVACY_REVOKED, revoked);
    }

    /** Whether the user may chat privately (teacher with parents, parent with teachers). */
    public static boolean isPrivateChatEnabled() {
        // Defaults to true when never set, which includes right after logout removes the key.
        return sp().getBoolean(KEY_PRIVATE_CHAT, true);
    }

    public static boolean hasUnreadMessage() {
        return sp().getBoolean(KEY_UNREAD, false);
    }

    /**
     * Forgets the user. With toLogin the identity select page is opened afterwards.
     */
    public static void logout(boolean toLogin) {
        // KEY_USER_TYPE is not in this list, so the identity picked on the select page survives
        // logout.
        String[] keys = {KEY_USER_INFO, KEY_USER_ALL_INFO, KEY_CHILDREN, KEY_CURRENT_CHILD, KEY_SCHOOL_ID,
                KEY_RELATION, KEY_SERVICE_LIST, KEY_CUSTOMER_PHONE, KEY_CLASS_ADMIN, KEY_CLASS_TEACHER,
                KEY_VIEW_STUDENT_PROFILE, KEY_PRIVACY_REVOKED, KEY_PRIVATE_CHAT, KEY_UNREAD, "USER_RONGIM_TOKEN"};
        for (String key : keys) {
            sp().remove(key);
        }
        if (toLogin) {
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back cannot
            // return to the logged-in screens.
            Router.navigateWithFlags("/login/SelectUserActivity", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
