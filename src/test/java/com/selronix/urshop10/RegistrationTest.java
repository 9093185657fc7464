/*
 * Robolectric tests of device registration. One test follows the GCM registration that starts
 * after the intro through the app's GCMIntentService, then checks the device file in the mall
 * server's work folder. The other calls deviceRegister on the page's APP interface and checks the
 * dialog in three cases: a token the server accepts, an empty token it refuses, and no network.
 * Before each test, Common.REG_ID and MainActivity's static isRegisterDevice flag are cleared, so
 * static state from an earlier test in the same JVM doesn't carry over.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import mallserver.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void noRegistrationYet() throws Exception {
        Common.REG_ID = null;
        // setBoolean and getBoolean take a null target here because the field is static.
        registered().setBoolean(null, false);
    }

    @Test
    public void theGcmRegistrationIdReachesTheReceiverAndTheServerStoresTheDevice() throws Exception {
        App.afterIntro();

        // Android starts the service the app registered with
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service from the
        // recorded intent and delivers it with startCommand (flags 0, start id 1).
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);

        // Waits until MainActivity's flag reports the device registered, and only then checks the
        // id and the stored file.
        App.waitFor(() -> isRegistered());
        assertNotNull(Common.REG_ID);
        Properties device = new Properties();
        // The server keeps one properties file per device under devices/, named by DEVICE_ID. Its
        // devicetoken must equal the id the app received.
        try (FileInputStream in = new FileInputStream(new File(MallServer.work(), "devices/" + Common.DEVICE_ID + ".properties"))) {
            device.load(in);
        }
        assertEquals(Common.REG_ID, device.getProperty("devicetoken"));
        assertEquals("android", device.getProperty("platform"));
    }

    @Test
    public void deviceRegisterFromAPageShowsTheServersAnswerOrTheNetworkError() throws Exception {
        MainActivity activity = App.start();

        // A non-empty token is accepted by the server, so the success message is expected.
        Common.REG_ID = "APA91-test";
        App.page(MainActivity.webview, "APP").deviceRegister("true");
        App.waitFor(() -> activity.getString(R.string.msg_addDeviceSuccess).equals(latestDialogMessage()));

        // the server refuses a device without a token
        Common.REG_ID = "";
        App.page(MainActivity.webview, "APP").deviceRegister("true");
        App.waitFor(() -> activity.getString(R.string.msg_addDeviceFail).equals(latestDialogMessage()));
        // A refused registration must leave the flag false.
        assertEquals(false, isRegistered());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and the mobile network info leaves the app with no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        App.page(MainActivity.webview, "APP").deviceRegister("true");
        // There is no wait here, so the app must show the network error dialog within the
        // deviceRegister call itself.
        assertEquals(activity.getString(R.string.error_networkDisconnect), latestDialogMessage());
    }

    /**
     * Gives null until any alert dialog has been shown, so a waitFor condition can be checked
     * before one exists. String.valueOf turns the message into a String for equals.
     */
    private static String latestDialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static Field registered() throws Exception {
        // getDeclaredField together with setAccessible lets the test read and write the flag
        // whatever its access modifier.
        Field field = MainActivity.class.getDeclaredField("isRegisterDevice");
        field.setAccessible(true);
        return field;
    }

    /**
     * Turns checked reflection failures into an AssertionError, so a failure fails the test and
     * callers need no throws clause.
     */
    private static boolean isRegistered() {
        try {
            return registered().getBoolean(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
