/*
 * Robolectric tests of class spaces as the teacher and the parent use them, checking the screens
 * together with the backend's Store. teacherSpaces signs in the teacher, opens the space list for
 * class 1002 and runs the services it started, and the tests reuse ClassNoticeTest's sign-in, row,
 * services and post helpers. Uploads go in through the picture picker's result or Phone.pickVideo,
 * and each stored file is then found in Store by its file name. The folder-depth rule is tested
 * through raw requests alone.
 */
package com.lorlara.module_teacher_classspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.WebPageTest;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.router.Router;
import com.lorlara.module_teacher_classnotice.ClassNoticeTest;
import com.lorlara.phone.Phone;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Class spaces: the teacher makes one and uploads into it, the parent looks through the shared ones. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceTest {

    /**
     * Title of the seeded space with id 1501: uploads into it are stored with spaceId 1501, and
     * removing 1501 from Store deletes it.
     */
    static final String SPRING = "三年级2班 春游相册";

    @Before
    public void backend() throws Exception {
        Phone.backend();
    }

    /** The teacher's spaces, opened as the class page's "classSpace" entry opens them. */
    static Activity teacherSpaces() throws Exception {
        Phone.signIn(2, ClassNoticeTest.TEACHER);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SELECTED_CLASS_ID", "1002");
        Router.navigateWithBundle("/teacher_classspace/ClassSpaceActivity", bundle);
        Activity list = Phone.next();
        // The space screen starts services whose results its list needs before the test reads it.
        ClassNoticeTest.services();
        return list;
    }

    @Test
    public void teacherCreatesASpace() throws Exception {
        Activity list = teacherSpaces();
        // The list shows the student section's title as well as the seeded space.
        assertTrue(Phone.texts(list).containsAll(List.of(list.getString(R.string.class_space_student_title), SPRING)));
        Phone.tap(list, R.id.iv_create_space);
        Activity create = Phone.next();
        ClassNoticeTest.services();
        ((EditText) create.findViewById(R.id.et_space_name)).setText("三年级2班 运动会");
        Phone.tap(create, R.id.tv_sure);
        Phone.wait(1500);
        // On success the create screen finishes, and the list shows the new space without being
        // reopened.
        assertTrue(create.isFinishing());
        assertTrue(Phone.texts(list).contains("三年级2班 运动会"));
    }

    @Test
    public void teacherUploadsAPictureToASpace() throws Exception {
        // The storage permissions are granted up front so that choosing an image is not stopped by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = teacherSpaces();
        ClassNoticeTest.row(list, R.id.rv_space, SPRING).performClick();
        Activity content = Phone.next();
        Phone.wait(1000);
        // 植物园 is a top-level folder of the space, id 1503 in Store.
        assertTrue(Phone.texts(content).contains("植物园"));

        Phone.tap(content, R.id.iv_select_file);
        // The ⋯ button opens a popup; its image entry starts the picture picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ln_image).performClick();
        Phone.wait(500);
        // The picker's request intent is kept, so that the result below is delivered as the answer
        // to it.
        ShadowActivity.IntentForResult picker = shadowOf(content).getNextStartedActivityForResult();
        // A three-byte temp file; the random name File.createTempFile gives it is how the upload
        // is found in Store later.
        File photo = File.createTempFile("spring", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // PictureSelector.putIntentResult packs the media list into the result intent that the
        // content screen reads.
        shadowOf(content).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        Phone.wait(2500);

        Store.SpaceFile uploaded = Store.spaceFiles.values().stream().filter(f -> f.name.equals(photo.getName())).findFirst().get();
        // The picture is stored with type 2 (the video below gets 3) in space 1501.
        assertEquals(2, uploaded.type);
        assertEquals("1501", uploaded.spaceId);
        // in the all tab, and in the picture tab under this month
        String month = DateTimeFormatter.ofPattern("yyyy年MM月").format(LocalDate.now(ZoneId.of("GMT+8")));
        assertTrue(Phone.texts(content).containsAll(List.of(photo.getName(), month)));

        // and a video from the gallery
        Phone.tap(content, R.id.iv_select_file);
        // pickVideo answers the popup's video entry with a file from the gallery and returns that
        // file.
        File video = Phone.pickVideo(content, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ln_video));
        Phone.wait(1000);
        Store.SpaceFile clip = Store.spaceFiles.values().stream().filter(f -> f.name.equals(video.getName())).findFirst().get();
        assertEquals(3, clip.type);
        // Phone.media returns the bytes stored under the uploaded URL, which must equal the picked
        // file's bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Phone.media(clip.url));
        assertTrue(Phone.texts(content).contains(video.getName()));
        // a top-level folder's ⋯ renames it; a long press on the picture deletes it
        ClassNoticeTest.row(content, R.id.rv_file, "植物园").findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_rename).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("植物园春游");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        // The rename is checked in Store on the folder's id, 1503.
        assertEquals("植物园春游", Store.spaceFiles.get("1503").name);
        ClassNoticeTest.row(content, R.id.rv_file, photo.getName()).performLongClick();
        // Takes the first choice in the long-press dialog and then confirms with the next dialog's
        // tv_sure.
        WebPageTest.pickFirst(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(1000);
        // The picture is gone from Store under the id it was uploaded with.
        assertFalse(Store.spaceFiles.containsKey(uploaded.id));
    }

    @Test
    public void aVideoTheServerDoesNotTakeSaysWhy() throws Exception {
        Activity list = teacherSpaces();
        ClassNoticeTest.row(list, R.id.rv_space, SPRING).performClick();
        Activity content = Phone.next();
        Phone.wait(1000);
        // the space is deleted on another phone while it is open here
        Store.spaces.remove("1501");
        Phone.tap(content, R.id.iv_select_file);
        Phone.pickVideo(content, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ln_video));
        // The toast's text is read from the message TextView in its view.
        assertEquals("空间不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void parentSeesTheSharedSpaceAndOpensItsDocumentInAViewer() throws Exception {
        ClassNoticeTest.parent();
        Router.navigate("/classspace/ClassSpaceActivity");
        Activity spaces = Phone.next();
        Phone.wait(1000);
        // The parent's list leaves out spaces that are not shared, such as 教研资料.
        assertFalse(Phone.texts(spaces).contains("三年级2班 教研资料"));
        ClassNoticeTest.row(spaces, R.id.rv_space, SPRING).performClick();
        Activity top = Phone.next();
        Phone.wait(1000);
        // In the parent's screens, both folders and files are listed in rv_folder.
        ClassNoticeTest.row(top, R.id.rv_folder, "植物园").performClick();
        Activity folder = Phone.next();
        Phone.wait(1000);
        assertTrue(Phone.texts(folder).contains("春游须知.pdf"));

        // the document is downloaded, and the copy on the phone handed to its viewer for pdf
        ClassNoticeTest.row(folder, R.id.rv_folder, "春游须知.pdf").performClick();
        // The first tap starts the download; Phone.next() takes the screen that the tap opened.
        Phone.next();
        File saved = new File(StoragePaths.cacheFileDir + "/doc/春游须知.pdf");
        // Polls up to 50 times at 100 ms until the downloaded file has content.
        for (int i = 0; i < 50 && saved.length() == 0; i++) Phone.wait(100);
        Phone.wait(1000);
        // Clears the earlier started activities so that the next one read is the viewer started by
        // the second tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With the copy now on the phone, this tap hands it to a viewer instead of downloading
        // again.
        ClassNoticeTest.row(folder, R.id.rv_folder, "春游须知.pdf").performClick();
        Phone.next();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // Reading through the content URI checks that the viewer gets the downloaded PDF itself,
        // whose bytes start with %PDF.
        try (java.io.InputStream in = folder.getContentResolver().openInputStream(viewer.getData())) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("%PDF"));
        }
    }

    // ---- rules

    @Test
    public void foldersGoThreeDeep() throws Exception {
        // Folder 1503 is at the top level; the loop creates levels 2 and 3, each one inside the
        // folder made before it.
        Phone.signIn(2, ClassNoticeTest.TEACHER);
        String parent = "1503";
        for (int level = 2; level <= 3; level++) {
            String reply = ClassNoticeTest.post("app/teacher/v1/class_space/create_directory",
                    "{\"spaceId\":\"1501\",\"parentId\":\"" + parent + "\",\"directoryName\":\"第" + level + "层\"}");
            // Each new folder's id is read from data.directoryId and becomes the parent of the
            // next level.
            parent = new JSONObject(reply).getJSONObject("data").getString("directoryId");
        }
        assertTrue(ClassNoticeTest.post("app/teacher/v1/class_space/create_directory",
                "{\"spaceId\":\"1501\",\"parentId\":\"" + parent + "\",\"directoryName\":\"第4层\"}").contains("文件夹最多建三层"));
    }
}
