package com.lorlara.library_base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.app.InitializeSdkService;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.service.CheckAppUpdateService;
import com.lorlara.library_base.ui.service.CheckPrivacyUpdateService;
import com.lorlara.library_base.ui.service.DownloadApkService;
import com.lorlara.library_base.ui.widget.dialog.PolicyProtocolDialog;
import com.lorlara.phone.Phone;

import backend.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent and its updates, the app update with its download, the notification prompt. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndUpdateTest {

    private static final String PARENT = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() throws Exception {
        Phone.backend();
        FeatureFlags.debugMode = false;
    }

    /** The next service the app started of this kind (the others it started on the way are passed over). */
    static Intent started(Class<? extends Service> service) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError("not started: " + service.getSimpleName());
    }

    /** The screen the app opened last. */
    private Intent lastStarted() {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private Intent run(Class<? extends android.app.IntentService> service) {
        Intent intent = started(service);
        Robolectric.buildIntentService(service, intent).handleIntent();
        Phone.wait(1000);
        return intent;
    }

    @Test
    public void browsePageAsksForConsentOnceAndTheAnswerIsKept() throws Exception {
        Phone.launch();
        Phone.wait(1800);
        FragmentActivity main = (FragmentActivity) Phone.next();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        main.findViewById(R.id.screen_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Phone.wait(100);
        DialogFragment alert = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        alert.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(FeatureFlags.debugMode);          // browsing on without consent
        FeatureFlags.debugMode = false;

        main.findViewById(R.id.screen_img).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PolicyProtocolDialog);
        policy.findViewById(R.id.tv_sure).performClick();
        Phone.wait(500);
        assertTrue(SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE"));
        assertEquals(Integer.valueOf(1), Store.privacy.get("5e0c7a91d2b84f36"));
        started(InitializeSdkService.class);
        assertTrue(lastStarted().getComponent().getClassName().endsWith(".SelectUserActivity"));
    }

    @Test
    public void homePageAsksForConsentThroughItsScriptAndNewerTermsAskAgain() throws Exception {
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        SPUtils.getInstance().put("APP_PRIVACY_VERSION", 100);
        Store.agreementVersion = "V1.1.0";
        Activity main = Phone.signIn(1, PARENT);
        BridgeWebView home = WebPageTest.loaded(main, R.id.webview);
        WebPageTest.js(home, "openPolicyProtocolDialog", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.wait(200);
        assertTrue(WebPageTest.said(home).contains("responseData\\\":\\\"1"));

        run(CheckPrivacyUpdateService.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyProtocolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(110, SPUtils.getInstance().getInt("APP_PRIVACY_VERSION"));
    }

    @Test
    public void termsOfANewMajorVersionAskAgainAfterATwoDigitMinorOne() throws Exception {
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        SPUtils.getInstance().put("APP_PRIVACY_VERSION", 1100);   // V1.10.0
        Store.agreementVersion = "V2.0.0";
        Phone.signIn(1, PARENT);
        run(CheckPrivacyUpdateService.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyProtocolDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void revokingConsentStartsTheAppAfresh() {
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        Phone.signIn(1, PARENT);
        com.lorlara.module_user.ui.activity.user.PermissionManagerActivity.start(WebPageTest.host());
        Activity permissions = Phone.next();
        Phone.tap(permissions, R.id.ln_privacy_infomation);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE"));
        assertTrue(lastStarted().getComponent().getClassName().endsWith(".WelcomeVSchoolActivity"));
    }

    @Test
    public void newerReleaseIsOfferedAtLaunchAndDownloadedFromTheServer() throws Exception {
        byte[] apk = "PK\u0003\u0004 vschool 9.9.9".getBytes("UTF-8");
        Store.files.put("vschool-9.9.9.apk", apk);
        Store.releaseVersion = "9.9.9";
        Store.releasePopup = 1;
        Store.releaseDesc = "修复了若干问题";
        Store.releaseApkUrl = AppConfig.vschoolBaseUrl.replace("/api/", "/files/vschool-9.9.9.apk");
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        Phone.signIn(1, PARENT);
        ShadowChoreographer.setPaused(true);         // the update button pulses for as long as the offer shows
        run(CheckAppUpdateService.class);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) offer.findViewById(R.id.tv_update_content)).getText().toString());
        offer.findViewById(R.id.tv_sure).performClick();

        Intent download = started(DownloadApkService.class);
        assertEquals(Store.releaseApkUrl, download.getStringExtra("download_url"));
        Robolectric.buildIntentService(DownloadApkService.class, download).handleIntent();
        File saved = new File(StoragePaths.cacheApkDir, "app.apk");
        for (int i = 0; i < 100 && saved.length() < apk.length; i++) {
            Phone.wait(100);
        }
        // (the install that follows rides on the download library's callbacks, which reach only the first
        // download of a test run: the library keeps its messenger per process)
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void switchedOffNotificationsArePromptedAtMostEveryThreeDays() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", true);
        Phone.signIn(1, PARENT);
        ShadowChoreographer.setPaused(true);         // the prompt's animation loops
        run(CheckAppUpdateService.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_sure).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", lastStarted().getAction());

        Robolectric.buildIntentService(CheckAppUpdateService.class, new Intent(app, CheckAppUpdateService.class)).handleIntent();
        Phone.wait(1000);
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
