/*
 * Robolectric tests that drive the shared pickers and dialogs on a signed-in screen and check what
 * their listeners report. Before each test, a fresh backend starts, audio and storage permissions
 * are granted, a collecting bus is registered on the default EventBus, and the phone signs in with
 * user type 2. The dialogs' callbacks append to the shared picked list, so each final assertion
 * depends on the order in which the dialogs are driven. Class lists come from running the two
 * class-list intent services and reading their success events back off the bus.
 */
package com.lorlara.library_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.bean.event.GetTeacherClassListSuccessEvent;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.service.GetTeacherClassListService;
import com.lorlara.library_base.ui.widget.dialog.AddLinkDialog;
import com.lorlara.library_base.ui.widget.dialog.AudioRecordDialog;
import com.lorlara.library_base.ui.widget.dialog.CampusClassSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ClassTeacherSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.dialog.SingleSelectWheelDialog;
import com.lorlara.library_base.ui.widget.dialog.TimeDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.phone.Phone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The common pickers and dialogs, as the screens build them, on the teacher's classes the app's services load. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Registered on the default EventBus in the setup method, so the class-list success events
     * posted by the services land here and are read back with last(type).
     */
    private final PushAndServicesTest.Bus bus = new PushAndServicesTest.Bus();
    /**
     * Every listener in a test appends to this one list in call order, and the assertions compare
     * whole lists, so reordering the dialog steps changes the expected values.
     */
    private final List<Object> picked = new ArrayList<>();
    private BaseActivity screen;

    @Before
    public void teacher() throws Exception {
        Phone.backend();
        // Audio and storage permissions are granted up front so the recording dialog can record
        // and write its file without a permission prompt.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().register(bus);
        // The signed-in activity is the context every dialog is built on, and it also owns the
        // loading dialog the upload test shows and hides.
        screen = (BaseActivity) Phone.signIn(2, "13800000002");
    }

    /**
     * If the id is not in the dialog's layout, findViewById returns null and performClick throws;
     * the short Phone.wait after the click gives the click's work time to finish before the caller
     * checks the result.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Phone.wait(100);
    }

    @Test
    public void classSelectorsPickFromTheTeachersClasses() {
        // Both services run synchronously through handleIntent, and the wait lets their network
        // replies arrive and their events reach the bus.
        Robolectric.buildIntentService(GetTeacherClassListService.class, new Intent()).handleIntent();
        Robolectric.buildIntentService(GetClassListIncludeCampusService.class, new Intent()).handleIntent();
        Phone.wait(1000);
        List<ClassListBean.ListBean> classes = bus.last(GetTeacherClassListSuccessEvent.class).getAllClassList();
        List<ClassListBean> campuses = bus.last(GetCampusClassListSuccessEvent.class).getClassList();

        ClassSingleSelectDialog single = new ClassSingleSelectDialog(screen, classes);
        single.setOnClassSelectListener((position, grade, name, classId) -> picked.add(classId));
        single.showAtPosition(0);
        click(single, R.id.tv_sure);

        ClassTeacherSelectDialog several = new ClassTeacherSelectDialog(screen, classes);
        several.setOnConfirmListener((all, chosen) -> picked.add(chosen.size()));
        several.show();
        // The dialog stays open after this click and the listener never fires, so nothing is added
        // to picked here.
        click(several, R.id.btn_sure);                 // nothing chosen: refused
        assertTrue(several.isShowing());
        // Check-all selects every class; the counter text then equals the format string filled
        // with 1, so the teacher's list holds exactly one class.
        click(several, R.id.ln_check_all);
        assertEquals(screen.getString(R.string.class_has_select_title2, 1), ((TextView) several.findViewById(R.id.tv_has_select_num)).getText().toString());
        click(several, R.id.btn_sure);

        CampusClassSelectDialog campus = new CampusClassSelectDialog(screen, campuses);
        campus.setOnCampusClassSelectListener((campusIndex, classIndex, name, classId, grade, className) -> picked.add(classId));
        campus.show();
        // The first row tap picks the school and the second tap, on the same index, picks a class
        // within it, so the class id reported matches the single-select one.
        WebPageTest.row(campus, R.id.rv_class, 0);                 // the school
        WebPageTest.row(campus, R.id.rv_class, 0);                 // its class
        click(campus, R.id.tv_sure);

        // Worked order: single select reports "1002", the multi-select confirm reports a size of
        // 1, and the campus picker reports "1002".
        assertEquals(Arrays.asList("1002", 1, "1002"), picked);
    }

    @Test
    public void timeAndWheelPickersReportTheChoice() {
        // Worked example: at 7300 s, 7300 / 3600 * 3600 = 7200, plus 36000 + 600 gives 43800, a
        // whole-minute time ten hours and ten minutes past the current hour's start.
        long ten = com.lorlara.library_base.utils.TimeUtils.currentTimeSeconds() / 3600 * 3600 + 3600 * 10 + 600;
        TimeDialog time = new TimeDialog(screen);
        time.setOnTimeSelectListener(new TimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long t) {
                picked.add(t);
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog opens on ten, and sure is tapped without scrolling, so the listener must hand
        // back exactly that value.
        time.show(ten, "截止时间");
        click(time, R.id.tv_sure);

        SingleSelectWheelDialog wheel = new SingleSelectWheelDialog(screen, Arrays.asList("男", "女"));
        wheel.setOnItemSelectListener(picked::add);
        // The wheel reports the index, not the item text, which is why the expected list holds 1
        // rather than the second string.
        wheel.setSelectedIndex(1);
        click(wheel, R.id.tv_sure);
        assertEquals(Arrays.asList(ten, 1), picked);
    }

    @Test
    public void linkRecordingUploadLoadingAndShareDialogs() throws Exception {
        AddLinkDialog link = new AddLinkDialog(screen);
        link.setListener(new AddLinkDialog.LinkAddedListener() {
            @Override
            public void onLinkAdded(FileListBean bean) {
                picked.add(bean.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        link.show();
        ((EditText) link.findViewById(R.id.et_add_link)).setText(com.lorlara.library_base.api.AppConfig.vschoolBaseUrl.replace("/api/", "/notice/3001"));
        click(link, R.id.btn_add_link_comfir);
        // The confirm tap starts a network fetch of the link, and 1500 ms lets the listener fire
        // before the assertion.
        Phone.wait(1500);

        AudioRecordDialog record = new AudioRecordDialog(screen);
        record.setCallback((path, seconds) -> picked.add(new File(path).exists() && seconds >= 1));
        record.show();
        // The first tap starts recording, the 1200 ms wait passes the one-second minimum the
        // callback check requires, and the second tap stops and reports the file.
        click(record, R.id.fl_record_audio);
        Phone.wait(1200);
        click(record, R.id.fl_record_audio);
        assertEquals(Arrays.asList("三年级2班 期中家长会通知", true), picked);

        VideoUploadDialog upload = new VideoUploadDialog(screen);
        upload.show();
        upload.setMessage("上传中");
        upload.setProgressWithText(40);
        upload.setOnCancelClickListener(() -> picked.add("cancelled"));
        // Tapping the container both dismisses the dialog and fires the cancel listener, whose
        // entry lands at index 2, after the link name and the recording result.
        click(upload, R.id.ln_container);
        assertFalse(upload.isShowing());
        assertEquals("cancelled", picked.get(2));

        screen.showLoadingDialog();
        // showLoadingDialog has just opened a dialog, so the latest shadow dialog is the loading
        // one, and hiding it must dismiss that same instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.hideLoadingDialog();
        assertFalse(loading.isShowing());

        new ShareDialog.Builder(screen).setTitle("三年级2班 期中家长会通知").setShareUrl("https://h5.example/n").build().show();
        // The share target's row is tapped; the app answers with the toast text checked next
        // instead of opening the app.
        click(ShadowDialog.getLatestDialog(), R.id.ln_wechat);
        assertEquals(screen.getString(R.string.toast_uninstall_wechat), WebPageTest.toast());
    }
}
