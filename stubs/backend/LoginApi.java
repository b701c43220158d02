// Backend replacement (stand-in for the app's servers): login, identity, logout and the calls the app's start and main screen make
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.PARENTS;
import static backend.BackendServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

/**
 * Maps the app's account, start-up and short-link paths onto handlers that read and change the
 * shared Store. A phone login needs sendCode first: it stores a six-digit code under
 * "phoneCode-phone", and phoneLogin checks it against the five-minute window and removes it. login
 * then creates a parent or checks that a teacher exists before opening a session. A WeChat login
 * with no bound phone gets a key that bindPhone later trades, together with a phone code, for the
 * binding. Every login ends in userInfo, which builds the user block from the session's userType:
 * 1 parent, 2 teacher, 3 student.
 */
public class LoginApi {

    static final long CODE_VALID_MS = 5 * 60 * 1000;

    public static void register(BackendServer s) {
        s.on(API + "app/ms_tech/v1/account/get_captcha", LoginApi::sendCode);
        s.on(API + "app/ms_tech/v2/account/login", LoginApi::phoneLogin);
        s.on(API + "app/ms_tech/v2/account/student_login_by_account", LoginApi::studentLogin);
        s.on(API + "app/ms_tech/v2/account/one_click_login", LoginApi::oneKeyLogin);
        s.on(API + "app/ms_tech/v2/account/wechat_login", LoginApi::weChatLogin);
        s.on(API + "app/ms_tech/v2/account/wechat_bind_phone", LoginApi::bindPhone);
        s.on(API + "app/ms_tech/v2/account/set_identity", LoginApi::setIdentity);
        s.on(API + "app/ms_tech/v2/account/check_auth", c -> userInfo(c.session()));
        s.on(API + "app/ms_tech/v2/account/logout", LoginApi::logout);
        s.on(API + "app/ms_tech/v1/parents/student/get_mini_list", LoginApi::children);
        s.on(API + "v1/common/get_rc_token", c -> imToken(c, 1));
        s.on(API + "app/teacher/v1/common/get_rc_token", c -> imToken(c, 2));
        s.on(API + "v1/common/check_update", LoginApi::checkUpdate);
        s.on(PARENTS + "v1/common/get_agreement_version", c -> map("latestVersion", Store.agreementVersion));
        s.on(API + "app/ms_tech/v1/account/set_privacy", LoginApi::setPrivacy);
        s.on(API + "app/ms_tech/v1/common/get_short_url", LoginApi::shortUrl);
        s.on("/s/*", LoginApi::openShortUrl);
    }

    /** The last SMS code sent to this number (for tests); null if none. */
    public static String smsCode(String phoneNo) {
        synchronized (Store.class) {
            for (Map.Entry<String, String> e : Store.smsCodes.entrySet()) {
                if (e.getKey().endsWith("-" + phoneNo)) return e.getValue();
            }
            return null;
        }
    }

    // ---- login

    /** data = {"param": encoded {phoneNo, phoneCode, ticket, randString}}: a 6-digit code, "sent" to the log. */
    static Object sendCode(Call c) {
        JsonObject p = param(c);
        String phone = phone(p);
        String key = str(p, "phoneCode", "86") + "-" + phone;
        String code = String.format("%06d", Store.randomInt(1_000_000));
        Store.smsCodes.put(key, code);
        Store.smsSentAt.put(key, System.currentTimeMillis());
        System.out.println("[backend] SMS to +" + key.replace('-', ' ') + ": code " + code);
        return null;
    }

    /** data = {"param": encoded {phoneNo, captcha, phoneCode, userType}}. */
    static Object phoneLogin(Call c) {
        JsonObject p = param(c);
        String phone = phone(p);
        String key = str(p, "phoneCode", "86") + "-" + phone;
        String code = Store.smsCodes.get(key);
        Long sent = Store.smsSentAt.get(key);
        if (code == null || System.currentTimeMillis() - sent > CODE_VALID_MS) throw new Fail("验证码已失效，请重新获取");
        if (!code.equals(str(p, "captcha", ""))) throw new Fail("验证码错误");
        Store.smsCodes.remove(key);
        return login(phone, str(p, "phoneCode", "86"), num(p, "userType", 1), "phone");
    }

    /** data = {"param": encoded {studentAccount, password, ticket, randString}}. */
    static Object studentLogin(Call c) {
        JsonObject p = param(c);
        Student s = Store.studentByAccount(str(p, "studentAccount", ""));
        if (s == null || !s.password.equals(str(p, "password", ""))) throw new Fail("账号或密码错误");
        return userInfo(Store.newSession(s.id, 3, "account"));
    }

    /** data = {token, userType}: the token the carrier's one-key SDK gave; the carrier vouches for its phone. */
    static Object oneKeyLogin(Call c) {
        String phone = Store.oneKeyTokens.remove(c.str("token"));
        if (phone == null) throw new Fail("一键登录失败，请使用验证码登录");
        return login(phone, "86", c.num("userType", 1), "onekey");
    }

    /** data = {code, userType}: a WeChat account bound to a phone logs in; otherwise -1004 asks to bind one. */
    static Object weChatLogin(Call c) {
        String code = c.str("code");
        if (code.isEmpty()) throw new Fail("微信授权失败");
        for (User u : Store.users.values()) {
            if (code.equals(u.wechatOpenId)) return login(u.phone, u.phoneCode, c.num("userType", 1), "wechat");
        }
        String key = Store.random(8);
        Store.wechatKeys.put(key, code);
        throw new Fail(-1004, "该微信未绑定手机号", map("wechatInfoKey", key));
    }

    /** data = {"param": encoded {wechatInfoKey, phoneNo, captcha, phoneCode, userType}}: binds the WeChat account to the phone, then logs in. */
    @SuppressWarnings("unchecked")
    static Object bindPhone(Call c) {
        JsonObject p = param(c);
        String key = str(p, "wechatInfoKey", "");
        String openId = Store.wechatKeys.get(key);
        if (openId == null) throw new Fail("微信授权已失效，请重新登录");
        // The code is checked and consumed before the WeChat key is removed, so a wrong code
        // leaves the key usable for another try.
        Map<String, Object> info = (Map<String, Object>) phoneLogin(c);
        Store.wechatKeys.remove(key);
        Store.userByPhone(phone(p)).wechatOpenId = openId;
        return userInfo(Store.sessions.get(info.get("auth")));
    }

    /** Parents sign up by logging in; teachers must be known to their school. */
    static Object login(String phone, String phoneCode, int userType, String way) {
        User u = Store.userByPhone(phone);
        if (userType == 2) {
            if (u == null || !u.teacher) throw new Fail("该手机号未开通老师账号，请联系学校");
        } else if (userType == 1) {
            if (u == null) {
                u = new User();
                u.id = Store.newId();
                u.phone = phone;
                u.phoneCode = phoneCode;
                u.name = "家长" + phone.substring(phone.length() - 4);
                Store.users.put(u.id, u);
            }
            u.parent = true;
        } else {
            throw new Fail("学生请使用账号登录");
        }
        return userInfo(Store.newSession(u.id, userType, way));
    }

    /** data = {userType}: a user who is parent and teacher switches between the two. */
    static Object setIdentity(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        int type = c.num("userType", 0);
        if (s.userType == 3 || u == null || !(type == 1 && u.parent || type == 2 && u.teacher)) {
            throw new Fail("您还没有该身份");
        }
        s.userType = type;
        return userInfo(s);
    }

    static Object logout(Call c) {
        Store.sessions.remove(c.session().token);
        return null;
    }

    // ---- the logged-in user

    /** The app's UserInfoBean: auth, userType, loginWayBy, userId and the info block of each side the user has. */
    static Map<String, Object> userInfo(Session s) {
        Map<String, Object> m = map("auth", s.token, "userType", s.userType, "loginWayBy", s.loginWayBy,
                "userId", s.userId, "wechatInfoKey", "");
        if (s.userType == 3) {
            Student st = Store.students.get(s.userId);
            Store.School school = Store.schools.get(st.schoolId);
            Store.Clazz cl = Store.classes.get(st.classId);
            List<Object> schoolList = new ArrayList<>();
            if (school != null) schoolList.add(map("schoolId", school.id, "schoolName", school.name));
            m.put("studentInfo", map("auth", s.token, "studentId", st.id, "studentName", st.name, "avatar", st.avatar,
                    "studentAccount", st.account, "xlSecretKey", "", "fromXL", "0", "sex", st.sex, "schoolList", schoolList,
                    "schoolName", school == null ? "" : school.name, "className", cl == null ? "" : cl.name,
                    "gradeName", cl == null ? "" : cl.gradeName));
            return m;
        }
        User u = Store.users.get(s.userId);
        m.put("parentsInfo", !u.parent ? null : map("userId", u.id, "avatar", u.avatar, "realname", u.name,
                "nickname", u.name, "name", u.name, "phoneCode", u.phoneCode, "phoneNo", u.phone, "sex", u.sex,
                "companyName", "", "area", u.area, "inviteCode", "", "isBindWechat", u.wechatOpenId == null ? 0 : 1,
                "aliasInviteCode", "", "inviteUserCode", "", "logo", "", "isTeacher", u.teacher ? 1 : 0,
                "xlSecretKey", "", "fromXl", 0));
        Store.School school = u.schoolId == null ? null : Store.schools.get(u.schoolId);
        m.put("teacherInfo", !u.teacher ? null : map("teacherId", u.teacherId, "userId", u.id, "name", u.name,
                "avatar", u.avatar, "phoneNo", u.phone, "phoneCode", u.phoneCode, "realname", u.name, "nickname", u.name,
                "role", 1, "sex", u.sex, "email", "", "companyId", school == null ? "" : school.id,
                "companyName", school == null ? "" : school.name, "remark", u.remark, "departmentName", "",
                "inMsEduGroup", "0", "allowCreateClass", 1, "merchantId", "", "logo", "", "fromXL", "0",
                "isXLTeacher", "0", "xlSecretKey", "", "teacherFrom", 0));
        return m;
    }

    /** data = {currentPage, perPage}: the parent's children, one page. */
    static Object children(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 1 || u == null) throw new Fail("请切换为家长身份");
        int per = Math.max(1, c.num("perPage", 20)), page = Math.max(1, c.num("currentPage", 1));
        List<Object> list = new ArrayList<>();
        // Indices run from (page - 1) * per up to the smaller of the child count and page * per.
        // With 25 children, perPage 20 and currentPage 2, that is 20 to 24, and lastPage is (25 +
        // 19) / 20 = 2. A page past the end gives an empty list.
        for (int i = (page - 1) * per; i < Math.min(u.childIds.size(), page * per); i++) {
            Student st = Store.students.get(u.childIds.get(i));
            list.add(map("id", st.id, "name", st.name, "avatar", st.avatar, "sex", st.sex, "studentNo", st.studentNo,
                    "isPrimary", UserApi.primary(u, st) ? 1 : 0, "type", 1, "phoneNo", u.phone, "authenticated", 1,
                    "relationCount", st.parentIds.size(), "age", MomentApi.age(st.birthDate)));
        }
        int count = u.childIds.size();
        return map("count", count, "currentPage", page, "lastPage", Math.max(1, (count + per - 1) / per),
                "perPage", per, "userStudentCount", count, "list", list);
    }

    /** The IM (chat) token of the logged-in parent (1) or teacher (2). */
    static Object imToken(Call c, int userType) {
        Session s = c.session();
        if (s.userType != userType) throw new Fail("身份不符");
        String imUser = (userType == 1 ? "parent_" : "teacher_") + s.userId;
        for (Map.Entry<String, String> e : Store.imTokens.entrySet()) {
            if (e.getValue().equals(imUser)) return map("token", e.getKey());
        }
        String token = Store.random(16);
        Store.imTokens.put(token, imUser);
        return map("token", token);
    }

    // ---- start: app update, privacy, short links

    /** data = {channel, client, version}. */
    static Object checkUpdate(Call c) {
        String mine = c.str("version");
        String latest = Store.releaseVersion == null ? mine : Store.releaseVersion;
        boolean newer = compareVersions(latest, mine) > 0;
        return map("apkUrl", newer ? Store.releaseApkUrl : "", "forceUpdate", newer ? Store.releaseForce : 0,
                "isUpdate", newer ? 1 : 0, "newVersion", latest.isEmpty() ? "0" : latest,
                "popup", newer ? Store.releasePopup : 0, "updateDesc", newer ? Store.releaseDesc : "");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            // Non-digits are stripped from each part, so "2-beta" counts as 2, and a part with no
            // digits or a missing part counts as 0. Thus "1.10" is newer than "1.9", and "1.0"
            // equals "1".
            return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** data = {deviceId, isAgreed, ...}. */
    static Object setPrivacy(Call c) {
        String device = c.str("deviceId");
        if (device.isEmpty()) throw new Fail("缺少设备标识");
        Store.privacy.put(device, c.num("isAgreed", 0));
        return null;
    }

    /** data = {url, checkAuth}: a short link on this server that redirects to url. */
    static Object shortUrl(Call c) {
        String url = c.str("url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new Fail("链接无效");
        if (c.num("checkAuth", 0) == 1) c.session();
        String code = null;
        for (Map.Entry<String, String> e : Store.shortUrls.entrySet()) if (e.getValue().equals(url)) code = e.getKey();
        if (code == null) {
            code = Store.random(4);
            Store.shortUrls.put(code, url);
        }
        return map("shortUrl", c.origin() + "/s/" + code);
    }

    static Object openShortUrl(Call c) {
        String url = Store.shortUrls.get(c.path.substring("/s/".length()));
        if (url == null) return new Raw(404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
        c.ex.getResponseHeaders().set("Location", url);
        return new Raw(302, "text/plain", new byte[0]);
    }

    // ---- helpers

    /**
     * The login calls send data = {"param": the request JSON, encoded}; the encoding is Base64 of the UTF-8 JSON
     * (CryptoUtils.encrypt, EncodeUtil.encodeString); plain JSON is taken as well.
     */
    static JsonObject param(Call c) {
        String raw = c.str("param");
        for (int i = 0; i < 3; i++) {
            try {
                String json = i == 0 ? raw : new String((i == 1 ? Base64.getDecoder() : Base64.getUrlDecoder())
                        .decode(raw.replaceAll("\\s", "")), StandardCharsets.UTF_8);
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        throw new Fail("请求参数错误");
    }

    static String phone(JsonObject p) {
        String phone = str(p, "phoneNo", "").replace(" ", "");
        boolean ok = "86".equals(str(p, "phoneCode", "86")) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!ok) throw new Fail("请输入正确的手机号");
        return phone;
    }

    static String str(JsonObject o, String name, String def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? def : e.getAsString().trim();
    }

    static int num(JsonObject o, String name, int def) {
        try {
            return Integer.parseInt(str(o, name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
