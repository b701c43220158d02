/*
 * Signs in as a parent in the Camps flavor, opens the mine tab and checks that the service phone
 * dialog names the number and that confirming it starts a dial intent. It then opens the share
 * sheet, picks the custom option, and waits until the QR dialog's image view holds a picture
 * loaded from the server.
 */
package com.lorlara.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlara.module_user.ui.widget.dialog.ShareQrCodeDialog;
import com.lorlara.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Camps flavor's parent on the mine tab: the school's service phone, dialled; sharing the app as a QR code picture from the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareQrCodeCampsTest {

    @Test
    public void parentSharesTheAppAsAQrCodePicture() throws Exception {
        Phone.backend();
        Activity main = Phone.signIn(1, "13800000001");
        Phone.tap(main, R.id.ln_mine);
        // Lets the mine tab load the profile data it shows before the phone row is tapped.
        Phone.wait(1500);
        Phone.tap(main, R.id.tv_tel_phone);
        android.app.AlertDialog call = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message ends with a colon and then the service number.
        assertTrue(((TextView) call.findViewById(android.R.id.message)).getText().toString().endsWith(":020-88886666"));
        call.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(100);
        // Confirming starts a dial intent with a tel: URI of the same number, read from the
        // application's started-activity queue.
        assertEquals("tel:020-88886666", org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        Phone.tap(main, R.id.ln_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_custom).performClick();
        // The custom share option replaces the share sheet as the latest dialog.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals(ShareQrCodeDialog.class, qr.getClass());
        // 300 looper steps with real sleeps give the picture download time on background threads.
        Phone.wait(3000);
        // A non-null drawable means the QR picture from the server has been set on the dialog.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_user_image)).getDrawable());
    }
}
