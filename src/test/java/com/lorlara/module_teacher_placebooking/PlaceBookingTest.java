/*
 * Drives the teacher build's place booking, schedule and meeting screens end to end on Robolectric
 * against the backend replacement, checking both what the screens show and what backend.Store
 * holds afterwards. Each test starts from a fresh store with the teacher signed in through the
 * login screens. Screens are opened by router path, or by handing a push payload to the push
 * service, and each screen the app starts is followed with Phone.next. Times are built in GMT+8
 * with tomorrow, so grid cells, stored epoch seconds and calendar days agree. The store's status
 * codes read here are 1 awaiting review, 2 approved and -2 withdrawn.
 */
package com.lorlara.module_teacher_placebooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonParser;
import com.haibin.calendarview.CalendarView;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceBookingDetailOtherActivity;
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceDetailActivity;
import com.lorlara.module_message.MessageTest;
import com.lorlara.phone.Phone;

import backend.Store;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The teacher books places (and is their reviewer), keeps a schedule and holds meetings. Seed: 第一会议室 (no review,
 * 陈静 has it tomorrow 14:00-16:00), 实验室 (reviewed by the teacher; 张强 asked for it next Wednesday 10:00-11:00,
 * when 科学 is taught there); 张强 is in 数学组.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class PlaceBookingTest {

    /**
     * All days and hours are built in this zone, so they match those the grid shows; the first
     * test needs tomorrow(9, 0) to equal the start stored for the 09:00 cell.
     */
    static final ZoneId ZONE = ZoneId.of("GMT+8");

    @Before
    public void signIn() throws Exception {
        // Resets the store and the per-process statics first, because the sign-in after it needs
        // the running server to hand out its SMS code.
        Phone.backend();
        // userType 2 signs in as a teacher; the store records this teacher's bookings and answers
        // under userId 1003.
        Phone.signIn(2, "13800000002");
    }

    /** Closes the screens a test opened, as leaving them does (the attendee screen's shared selection goes with it). */
    @After
    public void close() {
        Phone.closeAll();
    }

    static Activity open(String path, Bundle bundle) {
        // The router only starts the activity. Phone.next builds the recorded intent into a
        // resumed screen, and the wait lets that screen's first network load answer before the
        // caller reads it.
        Router.navigateWithBundle(path, bundle);
        Activity screen = Phone.next();
        Phone.wait(1000);
        return screen;
    }

    static void tapRow(Activity screen, int listId, int position) {
        ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.wait(300);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The place grid as the class tab's "placeBooking" opens it, on tomorrow. */
    static Activity placesTomorrow() {
        Bundle bundle = new Bundle();
        // Opened for a place booking, not for a meeting's place, and with no preset start.
        bundle.putBoolean("EXTRA_SELECT_MEETING", false);
        bundle.putLong("EXTRA_SELECT_START_TIME", 0);
        Activity select = open("/placebooking/PlaceSelectActivity", bundle);
        // Date row 1 is the day after row 0, so the grid switches to tomorrow, the day of the
        // seeded conference-room booking; the extra wait lets the grid reload.
        tapRow(select, R.id.rv_date, 1);
        Phone.wait(1000);
        return select;
    }

    static long tomorrow(int hour, int minute) {
        // Gives the epoch seconds of tomorrow at this hour in GMT+8. For example, tomorrow(9, 0)
        // is 01:00 UTC of that date, the value a booking of the 09:00 cell stores.
        return LocalDate.now(ZONE).plusDays(1).atTime(hour, minute).atZone(ZONE).toEpochSecond();
    }

    static void push(String link) {
        // Hands the payload to the push service's handler as an arriving notification would. The
        // link is pasted into the JSON unescaped, so it must contain no double quote.
        TeacherReceiveIntentService.onHandlePlayloadResult(RuntimeEnvironment.getApplication(), "{\"versionLimit\":\"\",\"link\":\"" + link + "\"}");
    }

    @Test
    public void teacherBooksAFreePlaceAndSeesItInMyBookings() {
        Activity select = placesTomorrow();
        // 第一会议室 is the first row; its cells are half hours from 08:00
        tapRow(select, R.id.rv_place_table, 2);
        // Cells count half hours from 08:00: cell 2 is 08:00 + 2×30 min = 09:00 and cell 3 is
        // 09:30, so the two taps select 09:00 to 10:00.
        tapRow(select, R.id.rv_place_table, 3);
        assertEquals("09:00-10:00", text(select, R.id.tv_selectTime));
        // Booking opens the place detail for the chosen span, and its button sends the request.
        // The next screen shows the pass text, because this place has no review.
        Phone.tap(select, R.id.tv_booking);
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains("第一会议室"));
        Phone.tap(detail, R.id.btn_booking);
        Phone.wait(1000);
        Activity booked = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(booked).contains(booked.getString(R.string.place_booking_pass)));
        // The seeded bookings belong to other users, so the one with userId 1003 is the booking
        // just made; get() ends the test with an exception if none was stored.
        Store.Booking b = Store.bookings.values().stream().filter(x -> x.userId.equals("1003")).findFirst().get();
        assertEquals(tomorrow(9, 0), b.startTime);

        // The new booking also appears in the teacher's own booking list.
        Activity mine = open("/placebooking/PlaceManageActivity", null);
        assertTrue(Phone.texts(mine).contains("第一会议室"));
        // the approved booking is on the teacher's schedule of that day, and its detail opens
        Activity schedule = open("/schedule/ScheduleActivity", null);
        // The calendar opens on the current day; scrolling it to tomorrow loads that day's
        // entries, where the approved booking is listed under its place name.
        LocalDate day = LocalDate.now(ZONE).plusDays(1);
        ((CalendarView) schedule.findViewById(R.id.calendarView)).scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        Phone.wait(1000);
        MessageTest.row(schedule, "第一会议室").performClick();
        Activity entry = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(entry).contains("第一会议室"));
    }

    @Test
    public void aTakenTimeOpensItsBookingAndCannotBeBookedAgain() {
        Activity select = placesTomorrow();
        // 陈静's booking begins in the cell of 14:00
        tapRow(select, R.id.rv_place_table, 12);
        // Cell 12 is 08:00 + 12×30 min = 14:00, where the seeded booking begins. Tapping a taken
        // cell opens the other user's booking detail instead of selecting the cell.
        Activity other = Phone.next();
        assertEquals(PlaceBookingDetailOtherActivity.class, other.getClass());
        Phone.wait(1000);
        // The detail names the booking's holder and its purpose.
        assertTrue(Phone.texts(other).containsAll(Set.of("陈静", "艺术组教研")));

        Bundle bundle = new Bundle();
        // Place 7011 is the conference room, since its bookings show under that name in the
        // schedule. The span 15:00 to 16:30 overlaps the seeded 14:00 to 16:00 booking by one
        // hour.
        bundle.putString(PlaceDetailActivity.EXTRA_PLACE_ID, "7011");
        bundle.putLong(PlaceDetailActivity.EXTRA_PLACE_START_TIME, tomorrow(15, 0));
        bundle.putLong(PlaceDetailActivity.EXTRA_PLACE_END_TIME, tomorrow(16, 30));
        // 1.5 hours is the 90 minutes between the two times, passed as text.
        bundle.putString(PlaceDetailActivity.EXTRA_TOTAL_HOURS, "1.5");
        // Started directly with the overlapping span rather than through the grid, whose taken
        // cells open the holder's booking instead of being selected.
        PlaceDetailActivity.start(select, bundle);
        Activity detail = Phone.next();
        Phone.wait(1000);
        Phone.tap(detail, R.id.btn_booking);
        Phone.wait(1000);
        // The backend refuses the overlap, and the toast names the current holder.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("陈静"));
        // Only the two seeded bookings remain, so nothing new was stored.
        assertEquals(2, Store.bookings.size());
    }

    @Test
    public void reviewerApprovesABookingDespiteItsLessons() {
        Activity manage = open("/placebooking/PlaceManageActivity", null);
        ((ViewPager) manage.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Page 1 of the manage screen lists the requests this teacher reviews.
        Phone.wait(500);
        // Row 0 is the seeded request for the lab.
        tapRow(manage, R.id.mRvMyReview, 0);
        Activity review = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(review).containsAll(Set.of("实验室", "张强(老师) 13800000003", "数学公开课")));

        // Agreeing first checks the requested time against the lessons held in that place and
        // lists them in a dialog. The status stays 1 until the dialog is confirmed.
        Phone.tap(review, R.id.mTvAgree);
        Phone.wait(1000);
        Dialog conflict = ShadowDialog.getLatestDialog();
        RecyclerView lessons = conflict.findViewById(R.id.rv_conflict);
        assertEquals("科学", ((TextView) lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lesson_name)).getText());
        assertEquals(1, Store.bookings.get("7021").status);
        conflict.findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        // Confirming approves the request despite the lesson: status 2, and the review screen
        // shows the pass text.
        assertEquals(2, Store.bookings.get("7021").status);
        assertTrue(Phone.texts(review).contains(review.getString(R.string.place_booking_pass)));
    }

    @Test
    public void applicantCancelsABookingFromItsPush() {
        // An approved booking of this teacher, put straight into the store so that its push has
        // something to open.
        Store.Booking b = new Store.Booking();
        b.id = "7090";
        b.placeId = "7011";
        b.userId = "1003";
        b.status = 2;
        b.startTime = tomorrow(9, 0);
        b.endTime = tomorrow(10, 0);
        Store.bookings.put(b.id, b);
        // The link's query carries the id of the booking the detail loads.
        push("VSchool://placeOrderDetail?placeOrderDetailID=7090");
        Activity detail = Phone.next();
        Phone.wait(1000);
        // Cancelling asks for confirmation; confirming withdraws the booking (status -2), and the
        // detail then shows the revoked text.
        Phone.tap(detail, R.id.mTvCancelBooking);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        assertEquals(-2, b.status);
        assertTrue(Phone.texts(detail).contains(detail.getString(R.string.place_booking_revoke)));
    }

    @Test
    public void aBookingOpenedFromTheScheduleKeepsItsReminderAndIsWithdrawn() {
        // A second approved booking of this teacher, tomorrow 09:00 to 10:00 in place 7011,
        // reached this time through the schedule.
        Store.Booking b = new Store.Booking();
        b.id = "7093";
        b.placeId = "7011";
        b.userId = "1003";
        b.status = 2;
        b.startTime = tomorrow(9, 0);
        b.endTime = tomorrow(10, 0);
        Store.bookings.put(b.id, b);
        Activity schedule = open("/schedule/ScheduleActivity", null);
        LocalDate day = LocalDate.now(ZONE).plusDays(1);
        ((CalendarView) schedule.findViewById(R.id.calendarView)).scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        Phone.wait(1000);
        MessageTest.row(schedule, "第一会议室").performClick();
        Activity detail = Phone.next();
        Phone.wait(1000);
        // 提醒: 15 minutes before; the choice closes the reminder screen and the detail shows it
        Phone.tap(detail, R.id.rl_notice_time);
        // Row 2 of the reminder choices is 15 minutes before; choosing it finishes the reminder
        // screen with its result.
        Activity remind = Phone.next();
        tapRow(remind, R.id.rv_remind_time, 2);
        Phone.wait(500);
        assertTrue(remind.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself. So the detail
        // receives the reminder screen's result code and intent for the request it started.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains("15" + detail.getString(R.string.minute_before_text)));
        // ⋯ → 删除 withdraws it
        Phone.tap(detail, R.id.btn_more);
        // Delete in the more sheet withdraws the booking (status -2) and closes the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Phone.wait(1000);
        assertEquals(-2, b.status);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aBookingThatHasBegunIsNotDeletedAndTheScheduleSaysWhy() {
        Store.Booking b = new Store.Booking();
        b.id = "7094";
        b.placeId = "7011";
        b.userId = "1003";
        b.status = 2;
        // The booking began ten minutes ago and ends 50 minutes from now, so it has begun but not
        // ended.
        b.startTime = Instant.now().getEpochSecond() - 600;
        b.endTime = b.startTime + 3600;
        Store.bookings.put(b.id, b);
        // The schedule detail link opens a booking by its id as well.
        push("VSchool://scheduleDetail?scheduleDetailID=7094");
        Activity detail = Phone.next();
        Phone.wait(1000);
        Phone.tap(detail, R.id.btn_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Phone.wait(1000);
        // Deleting is refused with this toast, whose text is read from the toast's own view; the
        // status stays 2.
        assertEquals("预订已开始，不能取消", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, b.status);
    }

    @Test
    public void teacherHoldsAMeetingWithAColleagueAndSeesItInTheSchedule() {
        Activity schedule = open("/schedule/ScheduleActivity", null);
        // Add, then the new meeting form: a title, then attendees chosen through the contact book.
        Phone.tap(schedule, R.id.btn_add);
        Activity add = Phone.next();
        Phone.tap(add, R.id.tv_new_meeting);
        Phone.type(add, R.id.et_input, "期中家长会筹备");
        Phone.tap(add, R.id.rl_meeting_people);
        Activity attendees = Phone.next();
        Phone.tap(attendees, R.id.rl_select_contact);
        Activity book = Phone.next();
        Phone.wait(1000);
        // Group row 1 opens a group screen that lists the maths group and its colleague.
        tapRow(book, R.id.rv_group, 1);
        Activity group = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(group).containsAll(Set.of("数学组", "张强")));
        // Contact row 0 is picked and then confirmed.
        tapRow(group, R.id.rv_contact, 0);
        Phone.tap(group, R.id.tv_sure);
        // the pick goes back to the new meeting
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent the pick starts is discarded above rather than built into a new screen,
        // because the form is already open. The form counts two people: this teacher and the
        // picked colleague.
        assertEquals("2" + add.getString(R.string.people), text(add, R.id.tv_meeting_people));
        // Finishing saves the meeting to the store.
        Phone.tap(add, R.id.tv_finish);
        Phone.wait(1000);

        Store.Schedule meeting = Store.schedules.values().stream().filter(s -> s.title.equals("期中家长会筹备")).findFirst().get();
        // Answers are keyed by the invited users' ids: this teacher's 1003 and the colleague's
        // 7101.
        assertEquals(Set.of("1003", "7101"), meeting.answers.keySet());
        // The test never sets the meeting time, so the calendar is scrolled to the day read back
        // from the stored start.
        ZonedDateTime day = Instant.ofEpochSecond(meeting.startTime).atZone(ZONE);
        ((CalendarView) schedule.findViewById(R.id.calendarView)).scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        Phone.wait(1000);
        assertTrue(Phone.texts(schedule).contains("期中家长会筹备"));
    }

    @Test
    public void scheduleFromItsPushIsEdited() {
        Store.Schedule s = new Store.Schedule();
        s.id = "7091";
        s.userId = "1003";
        s.title = "批改试卷";
        // A plain schedule entry of this teacher for tomorrow 19:00 to 20:00, with no type set,
        // opened through its push.
        s.startTime = tomorrow(19, 0);
        s.endTime = tomorrow(20, 0);
        Store.schedules.put(s.id, s);
        push("VSchool://scheduleDetail?scheduleDetailID=7091");
        Activity detail = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(detail).contains("批改试卷"));
        // Edit opens the form filled from the entry. The new title is saved to the store and also
        // shown on the detail, which is still open.
        Phone.tap(detail, R.id.tv_edit);
        Activity edit = Phone.next();
        Phone.type(edit, R.id.et_input, "批改期中试卷");
        Phone.tap(edit, R.id.tv_finish);
        Phone.wait(1000);
        assertEquals("批改期中试卷", s.title);
        assertTrue(Phone.texts(detail).contains("批改期中试卷"));
    }

    @Test
    public void invitedTeacherAnswersAMeetingFromItsPush() {
        // The colleague 7101 owns this meeting and has answered 1; this teacher, 1003, has
        // answered 0.
        Activity detail = meetingFromItsPush("7092", "7101", "数学组听课", 1, 0);
        Store.Schedule m = Store.schedules.get("7092");
        assertTrue(Phone.texts(detail).containsAll(Set.of("数学组听课", "张强")));
        // Attending stores answer 1 for this teacher, which makes two of two attending.
        Phone.tap(detail, R.id.tv_attend);
        Phone.wait(1000);
        assertEquals(1, (int) m.answers.get("1003"));
        assertTrue(Phone.texts(detail).contains(detail.getString(R.string.meeting_join_count, 2, 2)));
        Phone.tap(detail, R.id.rl_attendee);
        Activity partners = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(partners).containsAll(Set.of(partners.getString(R.string.meeting_partner_attend, 2), "张强", "李文")));
    }

    /** The teacher's own meeting, 张强 listed first, answered by no one yet. */
    static Activity ownMeetingFromItsPush() {
        // Owned by this teacher, 1003, so its detail offers editing; the answers are 0 for 7101
        // and 1 for 1003.
        return meetingFromItsPush("7095", "1003", "教研例会", 0, 1);
    }

    /** A meeting of owner's tomorrow 15:00-16:00, 张强 (7101) and 李文 (1003) invited with these answers, opened from its push. */
    static Activity meetingFromItsPush(String id, String owner, String title, int zhang, int li) {
        Store.Schedule m = new Store.Schedule();
        m.id = id;
        m.userId = owner;
        // Type 2 makes the entry a meeting, and its push link opens the meeting detail.
        m.type = 2;
        m.title = title;
        m.startTime = tomorrow(15, 0);
        m.endTime = tomorrow(16, 0);
        // answers maps a user id to that user's answer; the tests read 1 as attending.
        m.answers.put("7101", zhang);
        m.answers.put("1003", li);
        // Attendees are JSON objects. The strings use single quotes, which JsonParser's lenient
        // parsing accepts.
        for (String a : new String[]{"{userId:'7101',userName:'张强',userType:'2'}", "{userId:'1003',userName:'李文',userType:'2'}"}) m.attendees.add(JsonParser.parseString(a).getAsJsonObject());
        Store.schedules.put(m.id, m);
        push("VSchool://meetingDetail?meetingDetailID=" + id);
        Activity detail = Phone.next();
        Phone.wait(1000);
        return detail;
    }

    @Test
    public void aRowTappedWhileTheNextSearchLoadsIsNoStaleOne() {
        // Edit, then attendees, then the contact book, then its search.
        Phone.tap(ownMeetingFromItsPush(), R.id.tv_edit);
        Phone.tap(Phone.next(), R.id.rl_meeting_people);
        Phone.tap(Phone.next(), R.id.rl_select_contact);
        Phone.tap(Phone.next(), R.id.ln_search);
        Activity search = Phone.next();
        Phone.type(search, R.id.et_search, "张");
        Phone.tap(search, R.id.iv_search);
        // The first search has answered. The second is started and its first row is tapped at
        // once, before its answer arrives.
        Phone.wait(1000);
        Phone.type(search, R.id.et_search, "陈");
        search.findViewById(R.id.iv_search).performClick();
        ((RecyclerView) search.findViewById(R.id.rv_contact_search)).getChildAt(0).performClick();
        Phone.wait(1000);
        // The meeting already lists two attendees, and after the tap the count must still read
        // two.
        assertEquals(search.getString(R.string.has_select_text) + 2 + search.getString(R.string.people_text), text(search, R.id.tv_has_select));
    }

    @Test
    public void selectingAllAttendeesAgainKeepsTheFirst() {
        Phone.tap(ownMeetingFromItsPush(), R.id.tv_edit);
        Activity edit = Phone.next();
        Phone.tap(edit, R.id.rl_meeting_people);
        Activity attendees = Phone.next();
        // Select all is tapped twice and then confirmed; the saved answers must still hold both
        // users.
        Phone.tap(attendees, R.id.rl_select_all);
        Phone.wait(500);
        Phone.tap(attendees, R.id.rl_select_all);
        Phone.tap(attendees, R.id.tv_sure);
        // Discards the intent that goes back to the edit form, which is already open.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Phone.tap(edit, R.id.tv_finish);
        Phone.wait(1000);
        assertEquals(Set.of("7101", "1003"), Store.schedules.get("7095").answers.keySet());
    }

    @Test
    public void meetingPartnersStayListedWhenTheScreenIsRecreated() {
        Phone.tap(ownMeetingFromItsPush(), R.id.rl_attendee);
        Activity partners = Phone.next();
        Phone.wait(1000);
        // recreate replaces the instance, so the check reads the new top activity, not the old
        // reference.
        partners.recreate();
        Phone.wait(1000);
        assertTrue(Phone.texts(ActivityUtils.getTopActivity()).contains("张强"));
    }

    @Test
    public void theTeachersLessonsAreInTheSchedule() {
        Activity schedule = open("/schedule/ScheduleActivity", null);
        // 李文 teaches 语文 in 301教室 on Mondays
        LocalDate monday = LocalDate.now(ZONE).plusDays(1);
        while (monday.getDayOfWeek().getValue() != 1) monday = monday.plusDays(1);
        ((CalendarView) schedule.findViewById(R.id.calendarView)).scrollToCalendar(monday.getYear(), monday.getMonthValue(), monday.getDayOfMonth());
        // The search for Monday starts from tomorrow, so it never lands on today; on a Monday it
        // lands seven days ahead.
        Phone.wait(1000);
        assertTrue(Phone.texts(schedule).contains("语文"));
        // Row 0 of that day is the Monday lesson, and its detail shows the subject, the teacher
        // and the room.
        tapRow(schedule, R.id.rv_schedule, 0);
        Activity lesson = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(lesson).containsAll(Set.of("语文", "李文", "301教室")));
    }
}
