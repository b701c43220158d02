/*
 * Robolectric tests for the rules shared by the base library, with no screens driven except a
 * sign-in. The tests check that the server addresses derive from the test backend's settings and
 * that the address decides the environment prefix and flags. They cover how user type and sign-out
 * affect stored identity, what page links gain from the signed-in user, time and text-length
 * helpers, and how the network layer reports server refusals and dropped sessions. Each test
 * starts a fresh backend first.
 */
package com.lorlara.library_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.ui.service.GetClassListService;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.service.TestLoginService;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.phone.Phone;
import com.zhouyou.http.EasyHttp;

import backend.BackendServer;
import backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the shared jobs rest on: server address and environment, page links, user types, time and text sizes, the network path. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void phone() throws Exception {
        Phone.backend();
    }

    @Test
    public void everyBaseUrlPointsAtTheBackendAndTheAddressTellsTheEnvironment() {
        String http = "http://" + BackendServer.setting("host") + ":" + BackendServer.setting("port");
        // The socket port is the HTTP port plus the configured offset, while the host stays the
        // same.
        int ws = Integer.parseInt(BackendServer.setting("port")) + Integer.parseInt(BackendServer.setting("wsPortOffset"));
        assertEquals(http + "/api/", AppConfig.vschoolBaseUrl);
        assertEquals(http + "/api/app/parents/", AppConfig.parentsBaseUrl);
        assertEquals(http + "/api/mobi/", AppConfig.mobileBaseUrl);
        assertEquals("ws://" + BackendServer.setting("host") + ":" + ws + "/ws?systemId=vschool_teacher", AppConfig.teacherWsUrl);
        // The backend address itself counts as the official environment.
        assertTrue(LanguageUtils.isOfficialEnv());

        String backend = AppConfig.vschoolBaseUrl;
        // vschoolBaseUrl is a static field shared by every test in the run, so the finally block
        // restores it even when an assertion fails.
        try {
            // the addresses the developer settings switch to
            String[][] envs = {{"https://test-vschool.school-platform.example/api/", "test-"}, {"https://pre-vschool.school-platform.example/api/", "pre-"},
                    {"https://alpha-vschool.school-platform.example/api/", ""}, {"https://vschool.school-platform.example/api/", ""}};
            for (String[] env : envs) {
                AppConfig.vschoolBaseUrl = env[0];
                assertEquals(env[0], env[1], LanguageUtils.getEnvPrefix());
                assertEquals(env[0], env[0].contains("alpha"), LanguageUtils.isDevServer());
                assertEquals(env[0], env[0].startsWith("https://vschool"), LanguageUtils.isOfficialEnv());
            }
        } finally {
            AppConfig.vschoolBaseUrl = backend;
        }
    }

    @Test
    public void pageLinksCarryTheSignedInUserAndTheUserTypeDecidesWhoRequestsAreAbout() {
        // A type-3 sign-in carries a student id; after logout(true) the id reads as empty and the
        // app starts SelectUserActivity.
        Phone.signIn(3, "wangxm");
        assertEquals(3, UserManager.getUserAllInfo().getUserType());
        assertEquals("1006", UserManager.getStudentId());
        assertEquals("王小明", UserManager.getUserInfo().getName());
        UserManager.logout(true);
        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getStudentId());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith(".SelectUserActivity"));

        Phone.signIn(2, "13800000002");
        assertEquals("李文", UserManager.getUserInfo().getName());
        String auth = UserManager.getUserInfo().getAuth();
        String leave = "https://h5.example/leave/detail?id=9&studentId=1006";
        // The parameters are appended with "&" after the existing query, starting with the
        // signed-in user's auth token and then lang.
        String link = UrlUtils.appendAuthParams(leave);
        assertTrue(link, link.startsWith(leave + "&auth=" + auth + "&lang="));
        assertTrue(link, link.contains("&client=android_acmeedu_Teacher_1.0.0&jumpto=android_acmeedu_Teacher_1.0.0&source=acmeedu"));
        // Passing false leaves the auth token out while the rest is still appended.
        assertFalse(UrlUtils.appendParams(leave, false).contains("auth="));
        // The getters parse the decorated link back: id gives the target id, studentId and auth
        // come out unchanged, and the domain is the bare host with no scheme or path.
        assertEquals("9", UrlUtils.getTargetId(link));
        assertEquals("1006", UrlUtils.getStudentIdFromUrl(link));
        assertEquals(auth, UrlUtils.getAuth(link));
        assertEquals("h5.example", UrlUtils.getDomain(link));
    }

    @Test
    public void timesAreShownInChinaTimeAndChineseCountsDouble() {
        // 15 * 3600 + 30 * 60 = 55800 seconds after the base instant, which formatTime shows as
        // 15:30 and parseTimestamp must map back to the same second.
        long t = 1718121600L + 15 * 3600 + 30 * 60;      // 2024-06-12 15:30 in GMT+8
        assertEquals("15:30", TimeUtils.formatTime(t));
        assertEquals(t, TimeUtils.parseTimestamp("2024-06-12 15:30"));
        // 125 s is 2 min 5 s, giving "02:05"; for 3725 s, formatHourMinute drops the 5 leftover
        // seconds of 1 h 2 min and gives "01:02".
        assertEquals("02:05", TimeUtils.formatMinuteSecond(125));
        assertEquals("01:02", TimeUtils.formatHourMinute(3725));
        // A time 10 seconds old falls in the most recent bucket of formatCommentTime, shown as the
        // comment_text1 string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_text1),
                TimeUtils.formatCommentTime(RuntimeEnvironment.getApplication(), TimeUtils.currentTimeSeconds() - 10));
        assertEquals(TimeUtils.formatShortDate(t) + " " + TimeUtils.getWeekdayName(t) + " 15:30-16:30", TimeUtils.formatDateRange(t, t + 3600));
        // The two Chinese characters count 2 each and the three ASCII characters 1 each: 4 + 3 =
        // 7.
        assertEquals(7, StringByteUtils.getWeightedLength("班级ab1"));
        // Spaces, tabs and newlines are all removed, leaving only "a,b".
        assertEquals("a,b", StringByteUtils.removeWhitespace(" a,\tb\n"));
    }

    @Test
    public void networkCallsComeBackInTheCallersTypesAndRefusalsAsApiExceptions() {
        PushAndServicesTest.Bus bus = new PushAndServicesTest.Bus();
        EventBus.getDefault().register(bus);
        // The test-login service signs in as the backend user whose phone is checked next, and the
        // auth token it stores is also set as a common URL parameter on every EasyHttp request.
        Robolectric.buildIntentService(TestLoginService.class, new Intent()).handleIntent();
        Phone.wait(1000);
        String auth = UserManager.getUserInfo().getAuth();
        assertEquals("10000000000", Store.users.get(Store.sessions.get(auth).userId).phone);
        assertEquals(auth, EasyHttp.getInstance().getCommonParams().urlParamsMap.get("auth"));

        // a parent asking for a teacher's classes: the refusal reaches the service's onError
        Robolectric.buildIntentService(GetTeacherClassListService.class, new Intent()).handleIntent();
        Phone.wait(1000);
        GetTeacherClassListSuccessEvent refused = bus.last(GetTeacherClassListSuccessEvent.class);
        // A refused request still posts the success event, with success false and the
        // network-error flag false, which keeps refusals apart from connection failures.
        assertFalse(refused.isGetClassListSuccess());
        assertFalse(refused.isNetworkError());

        // a login the server no longer knows: the app signs out
        Store.sessions.clear();
        Robolectric.buildIntentService(GetClassListService.class, new Intent()).handleIntent();
        Phone.wait(1000);
        assertFalse(UserManager.isLoggedIn());
    }
}
