/*
 * Robolectric tests that sign in as a parent, a teacher or a student, simulate notification taps
 * through ReceiveActivity, and run the app's background IntentServices. They check where
 * navigation ends up and which EventBus events are posted. Setup registers a catch-all Bus
 * subscriber and inserts Routes into ARouter's Warehouse as the PretreatmentService, so every
 * route path is recorded before navigation goes on. push builds the notification extra, launches
 * ReceiveActivity, and returns either the last recorded route or, when none was recorded, the
 * started web page's address without its query. Services run synchronously through handleIntent,
 * followed by Phone.wait(1000), before the results are checked.
 */
package com.lorlara.library_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.library_base.app.InitializeSdkService;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.bean.event.GetClassListSuccessEvent;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.bean.event.GetStudentServiceListSuccessEvent;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.ui.service.CloudRecordLogService;
import com.lorlara.library_base.ui.service.CommonWebsocketService;
import com.lorlara.library_base.ui.service.GetChildrenServiceListService;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.service.GetClassListService;
import com.lorlara.library_base.ui.service.GetMomentNoticeNumberService;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.service.GetTeacherMomentNoticeNumberService;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.phone.Phone;

import backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push routing for parent and teacher, and the background services that post their events. */
@RunWith(RobolectricTestRunner.class)
public class PushAndServicesTest {

    /**
     * The application object that the shadows query for started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One Bus per test instance. It is registered in setup, so each test sees only the events
     * posted during that test.
     */
    private final Bus bus = new Bus();

    /** Every event the app posts. */
    public static class Bus {
        final List<Object> got = new ArrayList<>();

        /**
         * Subscribing to Object receives every posted event, because EventBus by default also
         * delivers an event to subscribers of its supertypes.
         */
        @Subscribe
        public void on(Object event) {
            got.add(event);
        }

        <T> T last(Class<T> type) {
            // Searches from the newest event backwards, so after several service runs it returns
            // the latest match. If nothing matches, it fails and prints every event received.
            for (int i = got.size() - 1; i >= 0; i--) if (type.isInstance(got.get(i))) return type.cast(got.get(i));
            throw new AssertionError("no " + type.getSimpleName() + " in " + got);
        }
    }

    /** Sees the path of every ARouter navigation, found or not (the routes of modules left out of the build are not). */
    public static class Routes implements PretreatmentService {
        /**
         * Static because the route entry registers Routes.class rather than this test's object, so
         * the instance ARouter calls is not one the test holds.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            // Returning true lets every navigation continue after its path has been recorded.
            paths.add(postcard.getPath());
            return true;
        }

        @Override
        public void init(Context context) {
        }
    }

    @Before
    @SuppressWarnings("unchecked")
    public void phone() throws Exception {
        Phone.backend();
        FeatureFlags.logEnabled = true;     // no live room on screen
        // From here on, Bus collects every event the app posts on the default EventBus.
        EventBus.getDefault().register(bus);
        // Warehouse is ARouter's internal registry class and is not public, so it is reached by
        // reflection.
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        // A PROVIDER entry for Routes at the path "/test/routes" in the group "test".
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Routes.class, "/test/routes", "test", -1, Integer.MIN_VALUE);
        // The same entry goes into providersIndex under the PretreatmentService interface name, so
        // ARouter's lookup of that service finds Routes, and into routes under its own path.
        for (String index : new String[]{"providersIndex", "routes"}) {
            java.lang.reflect.Field f = warehouse.getDeclaredField(index);
            f.setAccessible(true);
            ((Map<String, RouteMeta>) f.get(null)).put(index.equals("routes") ? "/test/routes" : PretreatmentService.class.getName(), meta);
        }
    }

    /** A notification of this user type tapped: what it opens (a route path, or the web page's address). */
    private String push(String userType, String link) {
        // Sends an empty versionLimit.
        return push(userType, link, "");
    }

    private String push(String userType, String link, String versionLimit) {
        // Both the recorded paths and the started-activity queue are cleared, so the result
        // reflects only this tap.
        Routes.paths.clear();
        shadowOf(app).clearNextStartedActivities();
        // For example, push("1", link) sends
        // {"userType":"1","versionLimit":"","title":"通知","link":link} as push_extra.
        Intent tap = new Intent(app, com.lorlara.module_main.ui.activity.ReceiveActivity.class)
                .putExtra("push_extra", "{\"userType\":\"" + userType + "\",\"versionLimit\":\"" + versionLimit + "\",\"title\":\"通知\",\"link\":\"" + link + "\"}");
        Robolectric.buildActivity(com.lorlara.module_main.ui.activity.ReceiveActivity.class, tap).setup();
        Phone.wait(200);
        // The last path is taken because one tap can navigate more than once, as in the identity
        // switch below.
        if (!Routes.paths.isEmpty()) return Routes.paths.get(Routes.paths.size() - 1);
        Intent web = shadowOf(app).getNextStartedActivity();
        WebViewBean bean = (WebViewBean) web.getSerializableExtra("EXTRA_WEBVIEW_BEAN");
        // The address comes from the WebViewBean's url, or from its cusApplicationBean's url if
        // that is null, or from the plain EXTRA_WEBVIEW_URL extra when there is no bean.
        String url = bean == null ? web.getStringExtra("EXTRA_WEBVIEW_URL") : bean.getUrl() != null ? bean.getUrl() : bean.getCusApplicationBean().getUrl();
        return url.substring(0, url.contains("?") ? url.indexOf('?') : url.length());
    }

    @Test
    public void parentNotificationsOpenTheirPages() {
        Phone.signIn(1, "13800000001");
        String page = "https://h5.example/p";
        // The camps scheme and several VSchool kinds carry the page in their url parameter, and
        // all of them end on a web view.
        assertEquals(page, push("1", "camps://webpage?url=" + page));
        assertEquals("/message/MessageStudentIncomingDetailActivity", push("1", "VSchool://incomingDetail?incomingDetailID=3003&studentId=1006"));
        assertEquals(page, push("1", "VSchool://leaveDetail?url=" + page));
        assertEquals("/message/MessageFaceDetailActivity", push("1", "VSchool://faceAvailabilityDetail?faceAvailabilityDetailID=3002"));
        assertEquals("/teachingfeedback/TeachingFeedbackDetailActivity", push("1", "VSchool://teachingFeedbackDetail?teachingFeedbackDetailID=1&studentId=1006"));
        assertEquals(page, push("1", "VSchool://webPage?url=" + page));
        assertEquals("/message/MessageStudentTRTCActivity", push("1", "VSchool://NoticeList?studentId=1006"));
        assertEquals("/trtc/TRTCVideoRoomActivity", push("1", "VSchool://liveDetail?liveDetailID=5001&studentId=1006"));
        assertEquals(page, push("1", "VSchool://relationApplyDetail?url=" + page));
        assertEquals(page, push("1", "VSchool://paymentDetail?url=" + page));
        assertEquals(page, push("1", "VSchool://outdoorEduNotice?url=" + page));
        // The only case with a versionLimit set: with "99.9.9" the homework link opens
        // MeishaVersionLowActivity instead of a route of its own.
        assertEquals("/main/MeishaVersionLowActivity", push("1", "VSchool://homeworkDetail?homeworkDetailID=1", "99.9.9"));
    }

    @Test
    public void teacherNotificationsOpenTheirPagesAndAParentOneSwitchesIdentity() {
        Phone.signIn(2, "13800000002");
        String page = "https://h5.example/t";
        assertEquals("/placebooking/PlaceBookingDetailActivity", push("2", "VSchool://placeOrderDetail?placeOrderDetailID=1"));
        assertEquals("/placebooking/PlaceReviewDetailActivity", push("2", "VSchool://placeApprovalDetail?placeApprovalDetailID=1"));
        assertEquals("/schedule/ScheduleDetailActivity", push("2", "VSchool://scheduleDetail?scheduleDetailID=1"));
        assertEquals("/schedule/MeetingDetailActivity", push("2", "VSchool://meetingDetail?meetingDetailID=1"));
        // The assertion message is the kind, so a failure names the link that went wrong.
        for (String kind : new String[]{"leaveDetail", "teacherLeaveDetail", "approverDetail", "invitorDetail", "receiverSalaryDetail", "responseServiceTeacherNotice"}) {
            assertEquals(kind, page, push("2", "VSchool://" + kind + "?url=" + page));
        }
        // The same link kinds as for parents route to teacher screens when the signed-in user is a
        // teacher.
        assertEquals("/teacher_message/MessageFaceDetailActivity", push("2", "VSchool://faceAvailabilityDetail?faceAvailabilityDetailID=4002"));
        assertEquals("/teacher_trtc/TRTCMainActivity", push("2", "VSchool://liveDetail?liveDetailID=5001"));

        // the teacher is a parent too: a parent's notification switches the identity first, then opens
        push("1", "VSchool://incomingDetail?incomingDetailID=3003&studentId=1006");
        // Waits 2500 ms, far longer than push's own 200 ms, so the identity switch and the
        // navigation after it both finish before checking.
        Phone.wait(2500);
        assertEquals(1, UserManager.getUserAllInfo().getUserType());
        assertEquals("/message/MessageStudentIncomingDetailActivity", Routes.paths.get(Routes.paths.size() - 1));
    }

    @Test
    public void aTeacherNotificationWithoutVersionLimitOpensItsPage() {
        Phone.signIn(2, "13800000002");
        Routes.paths.clear();
        // This push_extra leaves out the versionLimit key entirely, whereas push always sends it,
        // even when empty.
        Intent tap = new Intent(app, com.lorlara.module_main.ui.activity.ReceiveActivity.class)
                .putExtra("push_extra", "{\"userType\":\"2\",\"title\":\"通知\",\"link\":\"VSchool://scheduleDetail?scheduleDetailID=1\"}");
        Robolectric.buildActivity(com.lorlara.module_main.ui.activity.ReceiveActivity.class, tap).setup();
        Phone.wait(200);
        // Exactly one path: a missing versionLimit must neither block the route nor add another
        // navigation.
        assertEquals(java.util.Arrays.asList("/schedule/ScheduleDetailActivity"), Routes.paths);
    }

    private static void run(Class<? extends IntentService> service, Intent intent) {
        // The intent is handled synchronously on the test thread. The wait after it lets the
        // service's posted results arrive.
        Robolectric.buildIntentService(service, intent).handleIntent();
        Phone.wait(1000);
    }

    @Test
    public void parentServicesPostTheChildsClassesServicesAndMomentNotices() {
        Phone.signIn(1, "13800000001");
        run(GetClassListService.class, new Intent());
        // The class name comes from the data seeded for the signed-in parent.
        assertEquals("三年级2班", bus.last(GetClassListSuccessEvent.class).getClassList().get(0).getClassName());
        run(GetChildrenServiceListService.class, new Intent());
        assertTrue(bus.last(GetStudentServiceListSuccessEvent.class).getServiceListResult() != null);
        assertTrue(UserManager.getServiceList() != null);
        run(GetMomentNoticeNumberService.class, new Intent());
        assertEquals(0, bus.last(GetMomentNoticeNumberSuccessEvent.class).getMomentNoticeNumberResult().getTotalNumber());
    }

    @Test
    public void teacherServicesPostTheClassesAndTheJoinRequests() {
        Phone.signIn(2, "13800000002");
        // The type extra must come back unchanged in the posted event, as checked below.
        run(GetTeacherClassListService.class, new Intent().putExtra(GetTeacherClassListService.EXTRA_TYPE_KEY, GetTeacherClassListService.TYPE_CLASS_SPACE));
        GetTeacherClassListSuccessEvent classes = bus.last(GetTeacherClassListSuccessEvent.class);
        assertEquals(GetTeacherClassListService.TYPE_CLASS_SPACE, classes.getType());
        assertEquals("1002", classes.getAllClassList().get(0).getClassId());
        run(GetClassListIncludeCampusService.class, new Intent().putExtra(GetClassListIncludeCampusService.EXTRA_TYPE_KEY, GetClassListIncludeCampusService.TYPE_CLASS_REGISTER));
        GetCampusClassListSuccessEvent campus = bus.last(GetCampusClassListSuccessEvent.class);
        // The campus list begins with an "all classes" entry, so class 1002 is at index 1 here but
        // at index 0 in the teacher list above.
        assertEquals(app.getString(R.string.all_class_title), campus.getAllClassList().get(0).getClassName());
        assertEquals("1002", campus.getAllClassList().get(1).getClassId());
        // Set before the run, so the teacher service finds 1002 stored as the last selected class.
        SPUtils.getInstance("sp_user_status").put("CLASS_FRAGMENT_LAST_SELECT_CLASSID", "1002");
        run(GetTeacherMomentNoticeNumberService.class, new Intent());
        // the seeded class has one pupil's join request waiting
        assertEquals(1, bus.last(GetMomentNoticeNumberSuccessEvent.class).getMomentNoticeNumberResult().getTotalNumber());
    }

    @Test
    public void studentsLogIsUploadedBeforeTheLogoutGoesOn() {
        // User type 3 with a login name rather than a phone number.
        Phone.signIn(3, "wangxm");
        RecordLogReporter.getInstance().reportLogout("退出登录", true);
        Intent log;
        // Skips CloudRecordLogService starts that lack the logout flag. If none has it, started
        // throws an AssertionError.
        do log = ConsentAndUpdateTest.started(CloudRecordLogService.class); while (!log.getBooleanExtra("EXTRA_RECORD_LOG_LOGOUT", false));
        run(CloudRecordLogService.class, log);
        assertEquals("退出登录", Store.cloudLogs.get(Store.cloudLogs.size() - 1).get("action").getAsString());
        // After the upload, the latest EventMessage posted must carry code 1004.
        assertEquals(1004, bus.last(EventMessage.class).getCode());
    }

    @Test
    public void sdkSetupRunsAndTheCommonSocketConnects() throws Exception {
        // Runs without a sign-in. The socket check below depends only on the SDK setup.
        run(InitializeSdkService.class, new Intent());

        // Only create is driven, which is enough for the connection to start.
        ServiceController<CommonWebsocketService> socket = Robolectric.buildService(CommonWebsocketService.class).create();
        // Polls the static isConnected flag up to 50 times at 100 ms, about 5 seconds, before
        // failing.
        for (int i = 0; i < 50 && !CommonWebsocketService.isConnected; i++) Phone.wait(100);
        assertTrue(CommonWebsocketService.isConnected);
        assertFalse(bus.last(WebsocketConnectSuccessResult.class).getClientId().isEmpty());
        // Destroyed at the end so the socket does not stay open into later tests.
        socket.destroy();
    }
}
