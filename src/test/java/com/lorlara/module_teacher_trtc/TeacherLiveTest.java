/*
 * Drives the teacher's live screens under Robolectric: the list, the create screen, the host room,
 * and the history with playback, checking both the screens and Store. Before each test the backend
 * starts and the teacher signs in; after it, every screen is closed. openRoom opens the room of
 * the WAITING live. The room tests start that live early, take its websocket service from
 * LiveTest.bound, and play the other side with OtherPhone, a second client calling the backend.
 * Waits after each step give replies and socket messages time to arrive.
 */
package com.lorlara.module_teacher_trtc;

import static com.lorlara.module_trtc.LiveTest.CHILD;
import static com.lorlara.module_trtc.LiveTest.TEACHER;
import static com.lorlara.module_trtc.LiveTest.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.service.GetClassListIncludeStudentService;
import com.lorlara.module_trtc.LiveTest;
import com.lorlara.module_trtc.LiveTest.OtherPhone;
import com.lorlara.phone.Phone;

import backend.Store;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's live lessons: the list, creating one, hosting the room, the past lives and their playback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TeacherLiveTest {

    @Before
    public void backend() throws Exception {
        // Tests start signed in as the teacher (user type 2), so the routes below open straight
        // into teacher screens.
        Phone.backend();
        Phone.signIn(2, TEACHER);
    }

    /** Leaving the room ends its report timer (it would report on into the next test). */
    @After
    public void leave() {
        Phone.closeAll();
    }

    /** The live list as the class tab's "courseLive" opens it. */
    private static Activity openList() {
        Router.navigate("/teacher_trtc/TRTCMainActivity");
        Activity list = Phone.next();
        // The wait lets the list load before callers read it.
        Phone.wait(1000);
        return list;
    }

    @Test
    public void teacherCreatesALiveAndSeesItInTheList() throws Exception {
        Activity list = openList();
        // The seeded live is in the list before anything is created.
        assertTrue(Phone.texts(list).contains("三年级2班数学直播课"));

        list.findViewById(R.id.tv_toolbar_right).performClick();
        Activity create = Phone.next();
        Intent service;
        // The create screen can start more than one service, so the loop skips started services
        // until the class-list one. Its onHandleIntent is then run by hand, since Robolectric only
        // records service starts.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(GetClassListIncludeStudentService.class.getName()));
        Method handle = GetClassListIncludeStudentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(GetClassListIncludeStudentService.class, service).create().get(), service);
        Phone.wait(1000);
        ((EditText) create.findViewById(R.id.et_room_name)).setText("周五数学直播");
        // a private live: the room type sheet, then the class invited
        Phone.tap(create, R.id.ln_room_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_private).performClick();
        Phone.tap(create, R.id.ln_invite_student);
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_class);
        // The wait lets the invite dialog's class list lay out, since
        // findViewHolderForAdapterPosition finds no holder before that; the first class is ticked
        // and confirmed.
        Phone.wait(200);
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Phone.tap(create, R.id.tv_booking_live);
        Phone.wait(1500);

        Store.Live live = Store.lives.values().stream().filter(l -> l.name.equals("周五数学直播")).findFirst().get();
        // Type 1 follows the private choice, and the invited class is 1002. The child gets a
        // notice for the live's id, and the list opened at the start now shows the new name
        // without being reopened.
        assertEquals(1, live.type);
        assertEquals("1002", live.classIds.get(0));
        assertTrue(Store.notices.values().stream().anyMatch(n -> n.to.equals(CHILD) && live.id.equals(n.sourceId)));
        assertTrue(Phone.texts(list).contains("周五数学直播"));
    }

    @Test
    public void theLiveNotYetBegunReadsItsClassGradeOnce() {
        RecyclerView lives = openList().findViewById(R.id.rv_video);
        // The row at position 1 is taken from the adapter, so it doesn't depend on which rows are
        // on screen.
        lives.findViewHolderForAdapterPosition(1).itemView.performClick();      // 科学实验直播, not yet begun
        Activity detail = Phone.next();
        Phone.wait(1000);
        // The invited-class text must equal the class name exactly, so the grade shown twice would
        // fail it.
        assertEquals("三年级2班", ((TextView) detail.findViewById(R.id.tv_invite_classes)).getText().toString());
    }

    /** The room of the live not yet begun, opened by the teacher. */
    static Activity openRoom() {
        // Granting both storage permissions beforehand lets the room open without a permission
        // request in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle bundle = new Bundle();
        // KEY_LIVE_ID carries WAITING, the live that has not yet begun.
        bundle.putString("KEY_LIVE_ID", WAITING);
        Router.navigateWithBundle("/teacher_trtc/TRTCVideoRoomActivity", bundle);
        Activity room = Phone.next();
        Phone.wait(1500);
        return room;
    }

    @Test
    public void theCountdownToALiveHoursAwayShowsItsHours() {
        Activity room = openRoom();
        String left = ((TextView) room.findViewById(R.id.tv_startTime)).getText().toString();
        // The start time is in seconds, so the current milliseconds are divided by 1000 before
        // subtracting, and the hours are the whole quotient by 3600; the text's field before the
        // first colon is its hours. E.g. 3 h 20 min away expects 3 and a text starting "3:" parses
        // to 3; the delta of 1 allows for the time passing between the two readings.
        assertEquals((Store.lives.get(WAITING).startTime - System.currentTimeMillis() / 1000) / 3600, Long.parseLong(left.split(":")[0]), 1);
    }

    @Test
    public void teacherHostsTheRoomWithWatchersCommentsAndHands() throws Exception {
        Activity room = openRoom();
        // The teacher appears in the room with the (老师) suffix as soon as it opens.
        assertTrue(Phone.texts(room).contains("李文(老师)"));
        // not yet time: beginning early is confirmed first
        room.findViewById(R.id.tv_beginLiveEarly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        // The room's websocket service comes from LiveTest.bound and is kept so the test can
        // destroy it; after three seconds the live's status in the store is 1.
        ServiceController<? extends Service> socket = LiveTest.bound(com.lorlara.module_teacher_trtc.ui.service.TRTCWebsocketService.class);
        Phone.wait(3000);
        assertEquals(1, Store.lives.get(WAITING).status);

        // A second device, user 1005 with type 1, joins the live's group, and the room's viewer
        // count reads 1.
        OtherPhone parent = new OtherPhone("1005", 1);
        assertEquals(0, parent.enter("v1/interact/bind_to_group", WAITING).getInt("code"));
        Phone.wait(1000);
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_people_num)).getText().toString());
        // the count opens who watches: the class, one of one there
        room.findViewById(R.id.tv_people_num).performClick();
        Phone.wait(500);
        ArrayList<View> watching = new ArrayList<>();
        // Exactly one view in the watcher list must carry the class with its count, 1 of 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_student).findViewsWithText(watching, "三年级2班(1/1)", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, watching.size());
        ShadowDialog.getLatestDialog().dismiss();

        // The second device sends a message and raises a hand for the child. The room shows the
        // sender's name joined to the text by a full-width colon, and the hand count reads 1.
        parent.call("v1/interact/send_to_group", new JSONObject().put("liveId", WAITING).put("studentId", CHILD).put("message", "老师好"));
        parent.call("v1/interact/raise_hands", new JSONObject().put("liveId", WAITING).put("studentId", CHILD));
        Phone.wait(1000);
        assertTrue(Phone.texts(room).contains("王小明：老师好"));
        assertEquals("1", ((TextView) room.findViewById(R.id.tv_raiseHand_num)).getText().toString());

        // Leaving drops the count back to 0; the service is destroyed here, apart from the screens
        // that leave closes.
        parent.leave();
        Phone.wait(1000);
        assertEquals("0", ((TextView) room.findViewById(R.id.tv_people_num)).getText().toString());
        socket.destroy();
    }

    /** The live ended on another device: the room's stop is refused, and closing again asks again. */
    @Test
    public void closingAgainAfterARefusedStopAsksAgain() throws Exception {
        Activity room = openRoom();
        room.findViewById(R.id.tv_beginLiveEarly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        ServiceController<? extends Service> socket = LiveTest.bound(com.lorlara.module_teacher_trtc.ui.service.TRTCWebsocketService.class);
        Phone.wait(3000);
        // the teacher ends it on another device, so the room's own stop is refused
        new OtherPhone("1003", 2).call("app/teacher/v1/live/stop", new JSONObject().put("id", WAITING));
        // Closing asks first; the long wait lets the stop request come back before the latest
        // dialog is confirmed.
        room.findViewById(R.id.iv_room_close).performClick();
        Phone.wait(3500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        // A second close must show a dialog again rather than do nothing.
        room.findViewById(R.id.iv_room_close).performClick();
        Phone.wait(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        socket.destroy();
    }

    @Test
    public void teacherSeesPastLivesAndWatchesThePlayback() {
        Activity list = openList();
        list.findViewById(R.id.tv_history_video).performClick();
        Activity history = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(history).contains("口算练习回顾"));
        RecyclerView rows = history.findViewById(R.id.rv_history_video);
        // The playback button inside the history row, not the row itself, opens the playback
        // screen.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_play_back).performClick();
        Activity playback = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(playback).contains("李文(老师)"));
    }
}
