// Backend replacement (stand-in for the app's servers): the user centre — own profile, children, closing the account, enterprise certification
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.MOBILE;
import static backend.BackendServer.map;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.Store.Certification;
import backend.Store.Company;
import backend.Store.Session;
import backend.Store.Student;
import backend.Store.User;

public class UserApi {

    static final String ENTERPRISE = MOBILE + "unified/v2/sale/coupon/enterpriseCertification/";

    public static void register(BackendServer s) {
        s.on(API + "app/v1/user/setinfo", UserApi::setNickname);
        s.on(API + "app/v1/user/setarea", UserApi::setArea);
        s.on(API + "app/v1/user/bindwechat", UserApi::bindWechat);
        s.on(API + "app/ms_tech/v1/account/save_avatar", UserApi::saveAvatar);
        s.on(API + "app/teacher/v1/account/set_remark", UserApi::setRemark);
        s.on(API + "app/v2/user/get_info", UserApi::counts);
        s.on(API + "app/ms_tech/v1/student/student_info", UserApi::studentInfo);
        s.on(API + "app/ms_tech/v1/common/invite_qrcode", UserApi::inviteQrCode);
        s.on(API + "app/ms_tech/v1/common/upload_image_file", UserApi::upload);
        s.on(API + "v1/common/upload_image_file", UserApi::upload);
        s.on("/files/*", UserApi::file);
        s.on(API + "v1/my/student/create", UserApi::bindChild);
        s.on(API + "v1/my/student/get_kinship", UserApi::kinship);
        s.on(API + "v1/my/student/detach_relation", UserApi::detach);
        s.on(API + "v1/my/student/modify_password", UserApi::childPassword);
        s.on(API + "app/ms_tech/v1/parents/student/get_detail", UserApi::childDetail);
        s.on(API + "app/parents/v1/my/student/edit", UserApi::editChild);
        s.on(API + "app/v2/my/student/connect_student", UserApi::connectChild);
        s.on(API + "app/ms_tech/v1/account/close/check", UserApi::closeCheck);
        s.on(API + "app/ms_tech/v1/account/close/get_captcha", UserApi::closeCode);
        s.on(API + "app/ms_tech/v1/account/close/close_account", UserApi::close);
        s.on(ENTERPRISE + "get_enterprise_list", UserApi::companies);
        s.on(ENTERPRISE + "get_email_captcha", UserApi::mailCode);
        s.on(ENTERPRISE + "user_mailbox_verification", UserApi::certify);
        s.on(ENTERPRISE + "get_user_enterprise_verification_info", UserApi::certification);
    }

    // ---- own profile

    /** auth: the user's share picture, a PNG QR code of the link that invites to the app in the user's name. */
    static Object inviteQrCode(Call c) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(PageApi.url(c, "invite?userId=" + user(c).id), BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Raw(200, "image/png", png.toByteArray());
    }

    /** data = {name}: the nickname. */
    static Object setNickname(Call c) {
        String name = c.str("name");
        if (name.isEmpty()) throw new Fail("请输入昵称");
        user(c).name = name;
        return null;
    }

    /** data = {area}: province and city. */
    static Object setArea(Call c) {
        String area = c.str("area");
        if (area.isEmpty()) throw new Fail("请选择地区");
        user(c).area = area;
        return null;
    }

    /** data = {code}: the WeChat authorization; one WeChat account per phone account. */
    static Object bindWechat(Call c) {
        User u = user(c);
        String code = c.str("code");
        if (code.isEmpty()) throw new Fail("微信授权失败");
        if (u.wechatOpenId != null) throw new Fail("已绑定微信");
        for (User o : Store.users.values()) if (code.equals(o.wechatOpenId)) throw new Fail("该微信已绑定其他账号");
        u.wechatOpenId = code;
        return null;
    }

    /** data = {avatar}: a URL from upload_image_file, for the parent, teacher or student logged in. */
    static Object saveAvatar(Call c) {
        String avatar = c.str("avatar");
        if (avatar.isEmpty()) throw new Fail("请上传头像");
        Session s = c.session();
        if (s.userType == 3) Store.students.get(s.userId).avatar = avatar;
        else user(c).avatar = avatar;
        return null;
    }

    /** data = {remark}: the teacher's own remark. */
    static Object setRemark(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 2 || u == null) throw new Fail("请切换为老师身份");
        u.remark = c.str("remark");
        return null;
    }

    /** Orders and coupons (none are sold here) and whether the user is enterprise-certified. */
    static Object counts(Call c) {
        User u = user(c);
        return map("couponCount", 0, "orderCount", 0, "enterpriseCertified", Store.certifications.containsKey(u.id));
    }

    /** The logged-in student's school and class. */
    static Object studentInfo(Call c) {
        Session s = c.session();
        if (s.userType != 3) throw new Fail("请使用学生账号");
        Student st = Store.students.get(s.userId);
        Store.School school = Store.schools.get(st.schoolId);
        Store.Clazz cl = Store.classes.get(st.classId);
        return map("studentId", st.id, "studentName", st.name, "avatar", st.avatar, "sex", String.valueOf(st.sex),
                "studentAccount", st.account, "schoolId", school == null ? "" : school.id,
                "schoolName", school == null ? "" : school.name, "classInfo", cl == null ? null
                        : map("classId", cl.id, "className", cl.name, "grade", cl.grade, "gradeName", cl.gradeName));
    }

    /** Multipart file parts: each is kept and served under /files/; answers {urls}. */
    static Object upload(Call c) {
        c.session();
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : c.files.values()) {
            String name = Store.random(8) + ".jpg";
            Store.files.put(name, bytes);
            urls.add(c.origin() + "/files/" + name);
        }
        if (urls.isEmpty()) throw new Fail("请选择图片");
        return map("urls", urls);
    }

    static Object file(Call c) {
        byte[] bytes = Store.files.get(c.path.substring("/files/".length()));
        if (bytes == null) return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        return new Raw(200, OssApi.type(c.path), bytes);
    }

    // ---- children

    /** data = {studentNo, password, relationName}: the child's account (or student number) and password. */
    static Object bindChild(Call c) {
        User u = parent(c);
        String account = c.str("studentNo");
        Student st = Store.studentByAccount(account);
        for (Student o : Store.students.values()) if (st == null && account.equals(o.studentNo)) st = o;
        if (st == null || !st.password.equals(c.str("password"))) throw new Fail(-2110, "孩子账号或密码错误", null);
        String relation = c.str("relationName");
        if (relation.isEmpty()) throw new Fail("请选择您与孩子的关系");
        if (u.childIds.contains(st.id)) throw new Fail(-2110, "您已绑定该孩子", null);
        if (!"亲友".equals(relation) && st.relations.containsValue(relation)) {
            throw new Fail(-2110, "该孩子已有" + relation + "绑定，请选择其他关系", null);
        }
        link(u, st, relation);
        return null;
    }

    /** data = {studentId}: the parent's relation to the child. */
    static Object kinship(Call c) {
        User u = parent(c);
        Student st = child(u, c.str("studentId"));
        return map("relation", st.relations.getOrDefault(u.id, ""));
    }

    /** data = {studentId}: the parent unbinds the child; the next parent becomes the primary account. */
    static Object detach(Call c) {
        User u = parent(c);
        unlink(u, child(u, c.str("studentId")));
        return null;
    }

    /** data = {studentId, oldPassword, newPassword}: the primary account changes the child's password. */
    static Object childPassword(Call c) {
        User u = parent(c);
        Student st = child(u, c.str("studentId"));
        if (!primary(u, st)) throw new Fail("只有主账号可以修改孩子信息");
        if (!st.password.equals(c.str("oldPassword"))) throw new Fail(-2101, "原密码错误", null);
        String password = c.str("newPassword");
        if (!password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}")) throw new Fail("密码需为6-18位字母和数字的组合");
        st.password = password;
        return null;
    }

    /** data = {studentId}: the child's profile as this parent sees it. */
    static Object childDetail(Call c) {
        User u = parent(c);
        Student st = child(u, c.str("studentId"));
        return map("id", st.id, "studentId", st.id, "name", st.name, "studentNo", st.studentNo, "avatar", st.avatar,
                "sex", st.sex, "birthDate", st.birthDate, "phoneNo", st.phoneNo, "relationName", st.relations.getOrDefault(u.id, ""),
                "isPrimary", primary(u, st) ? 1 : 0, "authenticated", 1, "height", st.height, "weight", st.weight,
                "bootSize", st.bootSize, "allergicHistory", st.allergicHistory, "remark", st.remark, "idCard", st.idCard,
                "hkMcId", st.hkMcId, "taiwanId", st.taiwanId, "passport", st.passport);
    }

    /**
     * data = the whole profile (as get_detail gives it) plus noCheckIdCard. Only the primary account edits (-3007);
     * another child's contact phone answers -3005;
     * a certificate number of another child answers -3006 with that child's primary account; a new name or ID
     * card number must be confirmed once (-3018, then noCheckIdCard = true).
     */
    static Object editChild(Call c) {
        User u = parent(c);
        Student st = child(u, c.str("studentId"));
        if (!primary(u, st)) throw new Fail(-3007, "只有主账号可以修改孩子信息", null);
        String name = c.str("name"), phone = c.str("phoneNo"), idCard = c.str("idCard");
        if (name.isEmpty()) throw new Fail("请填写姓名");
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        for (Student o : Store.students.values()) {
            if (o != st && !phone.isEmpty() && phone.equals(o.phoneNo)) throw new Fail(-3005, "紧急联系人电话已被使用", null);
            if (o == st || !certificateOf(o, idCard, c.str("hkMcId"), c.str("taiwanId"), c.str("passport"))) continue;
            User owner = o.parentIds.isEmpty() ? null : Store.users.get(o.parentIds.get(0));
            throw new Fail(-3006, "证件号已被其他孩子使用", map("primaryAccountName", owner == null ? "" : owner.name,
                    "phoneNo", owner == null ? "" : owner.phone.substring(0, 3) + "****" + owner.phone.substring(7),
                    "studentId", o.id));
        }
        boolean changed = !name.equals(st.name) || !idCard.equals(st.idCard);
        if (changed && !idCard.isEmpty() && !"true".equals(c.str("noCheckIdCard"))) {
            throw new Fail(-3018, "请确认姓名与证件一致", null);
        }
        st.name = name;
        st.phoneNo = phone;
        st.idCard = idCard;
        st.hkMcId = c.str("hkMcId");
        st.taiwanId = c.str("taiwanId");
        st.passport = c.str("passport");
        st.avatar = c.str("avatar");
        st.allergicHistory = c.str("allergicHistory");
        st.remark = c.str("remark");
        st.sex = c.num("sex", st.sex);
        st.birthDate = c.num("birthDate", st.birthDate);
        st.height = c.num("height", st.height);
        st.weight = c.num("weight", st.weight);
        st.bootSize = c.num("bootSize", st.bootSize);
        if (!c.str("relationName").isEmpty()) st.relations.put(u.id, c.str("relationName"));
        return null;
    }

    /** data = {studentId, userId}: after -3006 the parent joins the child that holds the certificate. */
    static Object connectChild(Call c) {
        User u = parent(c);
        if (!u.id.equals(c.str("userId"))) throw new Fail("账号信息不符");
        Student st = Store.students.get(c.str("studentId"));
        if (st == null) throw new Fail("孩子不存在");
        if (!u.childIds.contains(st.id)) link(u, st, "");
        return null;
    }

    // ---- closing the account

    /** Whether the signed-in parent or teacher may close the account here (a teacher's account is the school's) and the children bound. */
    static Object closeCheck(Call c) {
        User u = user(c);
        List<Object> children = new ArrayList<>();
        for (String id : u.childIds) {
            Student st = Store.students.get(id);
            children.add(map("studentId", st.id, "studentName", st.name, "isPrimary", primary(u, st) ? 1 : 0,
                    "relationCount", st.parentIds.size()));
        }
        return map("isAdmin", u.teacher ? 1 : 0, "childList", children);
    }

    /** data = {phoneNo, phoneCode, ticket, randString}: an SMS code to the account's own phone. */
    static Object closeCode(Call c) {
        User u = parent(c);
        if (!u.phone.equals(c.str("phoneNo"))) throw new Fail("请使用本账号的手机号");
        String code = String.format("%06d", Store.randomInt(1_000_000));
        Store.smsCodes.put("close-" + u.phone, code);
        Store.smsSentAt.put("close-" + u.phone, System.currentTimeMillis());
        // The code is only printed to standard output, not sent by SMS, so it can be read from the
        // log.
        System.out.println("[backend] SMS to " + u.phone + ": account closing code " + code);
        return null;
    }

    /**
     * data = {captcha, deleteChild, reason}: the account goes, with its logins and certification; its children are
     * unbound, and with deleteChild = 1 the children it is the primary account of are deleted.
     */
    static Object close(Call c) {
        User u = parent(c);
        if (u.teacher) throw new Fail("老师账号请联系学校注销");
        String key = "close-" + u.phone;
        String code = Store.smsCodes.get(key);
        Long sent = Store.smsSentAt.get(key);
        if (code == null || System.currentTimeMillis() - sent > LoginApi.CODE_VALID_MS) throw new Fail("验证码已失效，请重新获取");
        if (!code.equals(c.str("captcha"))) throw new Fail("验证码错误");
        Store.smsCodes.remove(key);
        for (String id : new ArrayList<>(u.childIds)) {
            Student st = Store.students.get(id);
            boolean deleted = c.num("deleteChild", 0) == 1 && primary(u, st);
            unlink(u, st);
            if (deleted) {
                for (String parentId : st.parentIds) Store.users.get(parentId).childIds.remove(st.id);
                Store.students.remove(st.id);
                for (Store.Clazz cl : Store.classes.values()) cl.studentIds.remove(st.id);
                Store.sessions.values().removeIf(s -> s.userType == 3 && s.userId.equals(st.id));
            }
        }
        Store.users.remove(u.id);
        Store.certifications.remove(u.id);
        Store.sessions.values().removeIf(s -> s.userType != 3 && s.userId.equals(u.id));
        return null;
    }

    // ---- enterprise certification

    static Object companies(Call c) {
        c.session();
        List<Object> list = new ArrayList<>();
        for (Company x : Store.companies.values()) {
            list.add(map("id", x.id, "name", x.name, "logo", x.logo, "emailDomains", x.emailDomains));
        }
        return list;
    }

    /** data = {userEmail, enterpriseId}: a code to a mailbox of that company ("sent" to the log). */
    static Object mailCode(Call c) {
        user(c);
        Company co = Store.companies.get(c.str("enterpriseId"));
        String email = c.str("userEmail").toLowerCase();
        if (co == null) throw new Fail("请选择企业名称");
        if (!mailOf(co, email)) throw new Fail("邮箱与所选企业不符");
        String code = String.format("%06d", Store.randomInt(1_000_000));
        Store.emailCodes.put(co.id + "-" + email, code);
        System.out.println("[backend] mail to " + email + ": certification code " + code);
        return null;
    }

    /** data = {id, email, captcha}: the company, the mailbox and the code sent to it; one user per mailbox. */
    static Object certify(Call c) {
        User u = user(c);
        Company co = Store.companies.get(c.str("id"));
        String email = c.str("email").toLowerCase();
        if (co == null || !mailOf(co, email)) throw new Fail("邮箱与所选企业不符");
        if (!c.str("captcha").equals(Store.emailCodes.get(co.id + "-" + email))) throw new Fail("验证码错误");
        for (Map.Entry<String, Certification> e : Store.certifications.entrySet()) {
            if (e.getValue().email.equals(email) && !e.getKey().equals(u.id)) throw new Fail("该邮箱已被其他账号认证");
        }
        Store.emailCodes.remove(co.id + "-" + email);
        Certification ce = new Certification();
        ce.companyId = co.id;
        ce.email = email;
        ce.createTime = LocalDate.now().toString();
        Store.certifications.put(u.id, ce);
        return certification(u, ce);
    }

    static Object certification(Call c) {
        User u = user(c);
        Certification ce = Store.certifications.get(u.id);
        if (ce == null) throw new Fail("尚未完成企业认证");
        return certification(u, ce);
    }

    static Map<String, Object> certification(User u, Certification ce) {
        Company co = Store.companies.get(ce.companyId);
        return map("companyName", co.name, "logo", co.logo, "name", u.name, "createTime", ce.createTime);
    }

    // ---- helpers

    /** The logged-in parent or teacher. */
    static User user(Call c) {
        Session s = c.session();
        User u = s.userType == 3 ? null : Store.users.get(s.userId);
        if (u == null) throw new Fail("请使用家长或老师账号");
        return u;
    }

    /** The logged-in parent. */
    static User parent(Call c) {
        Session s = c.session();
        User u = Store.users.get(s.userId);
        if (s.userType != 1 || u == null) throw new Fail("请切换为家长身份");
        return u;
    }

    /** A child bound to this parent. */
    static Student child(User u, String studentId) {
        Student st = Store.students.get(studentId);
        if (st == null || !u.childIds.contains(st.id)) throw new Fail("孩子不存在");
        return st;
    }

    /** The first parent bound is the child's primary account. */
    static boolean primary(User u, Student st) {
        return !st.parentIds.isEmpty() && st.parentIds.get(0).equals(u.id);
    }

    static void link(User u, Student st, String relation) {
        st.parentIds.add(u.id);
        st.relations.put(u.id, relation);
        u.childIds.add(st.id);
    }

    static void unlink(User u, Student st) {
        st.parentIds.remove(u.id);
        st.relations.remove(u.id);
        u.childIds.remove(st.id);
    }

    static boolean certificateOf(Student st, String... numbers) {
        for (String n : numbers) {
            if (!n.isEmpty() && (n.equals(st.idCard) || n.equals(st.hkMcId) || n.equals(st.taiwanId) || n.equals(st.passport))) return true;
        }
        return false;
    }

    static boolean mailOf(Company co, String email) {
        for (String domain : co.emailDomains) if (email.matches("[^@\\s]+@" + Pattern.quote(domain.toLowerCase()))) return true;
        return false;
    }
}
