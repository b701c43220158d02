package com.lorlara.module_trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.widget.EditText;

import com.lorlara.library_base.router.Router;
import com.lorlara.phone.Phone;

import backend.BackendServer;
import backend.Store;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** A child's live class (parent side): the room with its comments, and the past lives with their playback. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Shared with TeacherLiveTest through static imports: the parent's and the teacher's login
     * phones, and the child every bind and comment is made for.
     */
    public static final String PARENT = "13800000001", TEACHER = "13800000002", CHILD = "1006";
    /**
     * Live ids as seeded in the Store. TeacherLiveTest begins WAITING, after which its status
     * reads 1.
     */
    public static final String LIVING = "5001", WAITING = "5003", ENDED = "5002";

    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** Leaving the room ends its report timer (it would report on into the next test). */
    @After
    public void leave() {
        // Activities left open keep their timers; closing them here keeps one test from reaching
        // into the next.
        Phone.closeAll();
    }

    /** Another phone in the room: its own login and WebSocket, the frames it hears. */
    public static class OtherPhone extends WebSocketListener {
        public final BlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        public final String token;
        private WebSocket socket;

        public OtherPhone(String userId, int userType) {
            // A session made directly in the Store, not through the app's login; its token goes as
            // auth on every call.
            token = Store.newSession(userId, userType, "test").token;
        }

        private String clientId;

        /** Connects and binds to the live (asking first); returns the reply of bind_to_group. */
        public JSONObject enter(String path, String liveId) throws Exception {
            // The WebSocket listens on the HTTP port plus wsPortOffset; for example, port 8080
            // with offset 1 gives 8081.
            String url = "ws://" + BackendServer.setting("host") + ":"
                    + (Integer.parseInt(BackendServer.setting("port")) + Integer.parseInt(BackendServer.setting("wsPortOffset"))) + "/ws";
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), this);
            // The first frame, code 0, carries the clientId that bind_to_group needs. So bind only
            // works after enter has connected.
            clientId = next(0).getJSONObject("data").getString("clientId");
            // needConfirm 1 asks before putting out an earlier entry of the same child; see
            // aSecondEntryOfTheSameChildPutsTheFirstOut.
            return bind(path, liveId, 1);
        }

        public JSONObject bind(String path, String liveId, int needConfirm) throws Exception {
            // The bind always names CHILD, whichever user this phone is.
            return call(path, new JSONObject().put("clientId", clientId).put("liveId", liveId).put("studentId", CHILD).put("needConfirm", needConfirm));
        }

        /** A POST to the backend as this phone's user; the reply envelope. */
        public JSONObject call(String path, JSONObject data) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + BackendServer.setting("host") + ":" + BackendServer.setting("port") + "/api/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The body is form-encoded, and the JSON is URL-encoded so that an & or = inside
                // it cannot split the auth and data fields.
                out.write(("auth=" + token + "&data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status. Refusals are therefore read only
            // when the backend returns them inside the envelope's code and msg.
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }

        /** The next frame with this code (skipping others), waiting up to 5 s. */
        public JSONObject next(int code) throws Exception {
            // The deadline is wall-clock time, not Robolectric's scheduler time.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
                JSONObject f = heard.poll(100, TimeUnit.MILLISECONDS);
                // Frames with another code are taken off the queue and lost. A later next() for
                // that code will not find them, so calls must follow arrival order.
                if (f != null && f.getInt("code") == code) return f;
                Phone.wait(10);
            }
            throw new AssertionError("no frame " + code);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                // This runs on OkHttp's reader thread; the blocking queue hands each frame to the
                // test thread.
                heard.add(new JSONObject(text));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public void leave() {
            // 1000 is the WebSocket normal-closure code. The backend treats the close as leaving
            // the room, as the watcher count in TeacherLiveTest shows.
            socket.close(1000, "bye");
        }
    }

    /**
     * The system's side of the room's bindService: the bound socket service is created (and connects); the caller
     * destroys it when done.
     */
    public static ServiceController<? extends Service> bound(Class<? extends Service> service) {
        // The room must already have called bindService. Otherwise the service created below would
        // not be the one the room asked for.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        ServiceController<? extends Service> controller = Robolectric.buildService(service).create();
        // Gives the created service time to connect its socket before frames are expected.
        Phone.wait(1500);
        return controller;
    }

    /** The room as a push or the live message list opens it for the child. */
    private static Activity openRoom(String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_LIVE_ID", liveId);
        // The parent's room needs the child; the teacher's route passes only the live id.
        bundle.putString("KEY_STUDENT_ID", CHILD);
        Router.navigateWithBundle("/trtc/TRTCVideoRoomActivity", bundle);
        Activity room = Phone.next();
        Phone.wait(2000);
        return room;
    }

    @Test
    public void childJoinsTheLiveAndTheirCommentReachesTheTeacher() throws Exception {
        OtherPhone teacher = new OtherPhone("1003", 2);
        // Teacher endpoints carry the app/teacher/ prefix; the parent's carry none.
        assertEquals(0, teacher.enter("app/teacher/v1/interact/bind_to_group", LIVING).getInt("code"));
        Phone.signIn(1, PARENT);
        Activity room = openRoom(LIVING);
        ServiceController<? extends Service> socket = bound(com.lorlara.module_trtc.ui.service.TRTCWebsocketService.class);
        // the teacher hears their own entry, then the child's
        teacher.next(1001);
        // Each 1001 frame names who entered in data.extend.customerId.
        assertEquals(CHILD, teacher.next(1001).getJSONObject("data").getJSONObject("extend").getString("customerId"));
        assertTrue(Phone.texts(room).contains("三年级2班数学直播课"));

        // the comment bar's button (chat rows hold a tv_comment too)
        room.findViewById(R.id.ln_bottom).findViewById(R.id.tv_comment).performClick();
        Phone.wait(200);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).setText("老师好，我来了");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        Phone.wait(1000);
        assertEquals("老师好，我来了", teacher.next(1000).getJSONObject("data").getString("message"));
        assertTrue(Phone.texts(room).contains("王小明：老师好，我来了"));

        // the teacher invites the raised hand: the child is asked to go on the mic
        room.findViewById(R.id.tv_raiseHand).performClick();
        Phone.wait(1000);
        JSONObject hand = teacher.next(1003).getJSONObject("data");
        // The hand is agreed by the raiseHandsId from the teacher's 1003 frame.
        teacher.call("app/teacher/v1/interact/agree_raise_hands", new JSONObject().put("raiseHandsId", hand.getString("raiseHandsId")));
        Phone.wait(1000);
        // The latest dialog is now the mic invitation pushed to the child's room.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        teacher.leave();
        socket.destroy();
    }

    @Test
    public void childSeesPastLivesAndWatchesThePlayback() {
        Phone.signIn(1, PARENT);
        Router.navigateWithString("/trtc/TRTCHistoryLiveActivity", "EXTRA_STUDENT_ID", CHILD);
        Activity history = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(history).contains("口算练习回顾"));
        // The live still going is not among the past lives.
        assertTrue(!Phone.texts(history).contains("三年级2班数学直播课"));

        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rv_history_video);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity playback = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(playback).contains("李文(老师)"));
    }

    /** A second entry of the same child asks first (-3046); confirmed, the older one is put out (1021). */
    @Test
    public void aSecondEntryOfTheSameChildPutsTheFirstOut() throws Exception {
        OtherPhone first = new OtherPhone("1005", 1), second = new OtherPhone("1005", 1);
        assertEquals(0, first.enter("v1/interact/bind_to_group", LIVING).getInt("code"));
        assertEquals(-3046, second.enter("v1/interact/bind_to_group", LIVING).getInt("code"));
        // Binding again with needConfirm 0 is the confirmation.
        assertEquals(0, second.bind("v1/interact/bind_to_group", LIVING, 0).getInt("code"));
        // The first phone is told it was put out.
        first.next(1021);
        JSONObject detail = second.call("v1/live/detail", new JSONObject().put("liveId", LIVING).put("studentId", CHILD));
        // The put-out entry is no longer counted, so one child counts once.
        assertEquals(1, detail.getJSONObject("data").getInt("onlineCount"));
        first.leave();
        second.leave();
    }

    /** Silenced by the teacher, a child's comment is refused and the room hears nothing. */
    @Test
    public void aSilencedChildCannotComment() throws Exception {
        OtherPhone teacher = new OtherPhone("1003", 2), parent = new OtherPhone("1005", 1);
        teacher.enter("app/teacher/v1/interact/bind_to_group", LIVING);
        teacher.call("app/teacher/v1/interact/banned", new JSONObject().put("liveId", LIVING).put("isBan", 1));
        JSONObject reply = parent.call("v1/interact/send_to_group", new JSONObject().put("liveId", LIVING).put("studentId", CHILD).put("message", "hi"));
        assertEquals("老师已开启禁言", reply.getString("msg"));
        // The refused comment is not stored either.
        assertTrue(Store.lives.get(LIVING).comments.isEmpty());
        // a live that does not exist is gone for the room (the screen closes)
        assertEquals(-10000, parent.call("v1/live/detail", new JSONObject().put("liveId", "nope").put("studentId", CHILD)).getInt("code"));
        teacher.leave();
    }
}
