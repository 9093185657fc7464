/*
 * Robolectric tests of the setup call MainActivity makes at start. With the default data, the
 * settings must colour and title the screen, choose the img progress mode and load the main page,
 * and the server's logo must replace the title text. The other tests point MallServer at a
 * temporary folder to serve a logo that is not an image, no settings at all, an unknown
 * result_code, or a body that is not JSON. After each test the server is pointed back at the
 * folder named by the mall.data system property.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void defaultData() throws Exception {
        // Some tests below switch the server to their temporary folder, so it is reset here after
        // every test.
        MallServer.useData(new File(System.getProperty("mall.data")));
    }

    @Test
    public void setupAppliesTheSettingsAndLoadsTheMainPage() throws Exception {
        MainActivity activity = App.start();

        assertEquals("유어샵", ((TextView) activity.findViewById(R.id.bt_logo_text)).getText().toString());
        assertEquals(0xFF2C3E50, ((ColorDrawable) activity.findViewById(R.id.main_menu_bar).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.right1_title)).getCurrentTextColor());
        assertEquals("img", activity.progress_mode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_img_layout).getVisibility());
        assertEquals("https://shop.example/shop_main/index.htm", shadowOf(MainActivity.webview).getLastLoadedUrl());
        // the logo from the server replaces the title text
        App.waitFor(() -> activity.findViewById(R.id.bt_logo_img).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_logo_text).getVisibility());
    }

    @Test
    public void aLogoThatIsNoImageIsSkipped() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from a page
        MallServer.start();
        MallServer.useData(folder.getRoot());
        // Copies the default settings unchanged into the temporary folder, so only the logo
        // differs from the first test.
        settings(new String(Files.readAllBytes(new File(System.getProperty("mall.data"), "settings/com.selronix.urshop10.DeviceRegistered.json").toPath()),
                StandardCharsets.UTF_8));
        new File(folder.getRoot(), "img").mkdirs();
        // The logo file holds HTML, and with invalid image data refused, decoding it yields no
        // bitmap.
        Files.write(new File(folder.getRoot(), "img/logo.png").toPath(), "<html>moved</html>".getBytes(StandardCharsets.UTF_8));

        MainActivity activity = startAndWaitForAnswer();
        // Only the title text's visibility is checked; it must still turn INVISIBLE even though
        // the logo file is not an image.
        App.waitFor(() -> activity.findViewById(R.id.bt_logo_text).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anErrorAnswerLeavesTheAppUnsetUpAndAnUnknownCodeShowsIt() throws Exception {
        MallServer.start();
        MallServer.useData(folder.getRoot());
        // The folder has no settings file yet, so neither a toast nor setup_load_yn ends the wait,
        // and it runs the full 3000 ms.
        MainActivity activity = startAndWaitForAnswer();
        assertFalse(activity.setup_load_yn);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // For an unknown result_code the toast is a fixed prefix plus the code, so maintenance
        // gives exactly 알수 없음 : maintenance, and result_msg does not appear.
        settings("{\"result_code\":\"maintenance\",\"result_msg\":\"점검중\"}");
        activity = startAndWaitForAnswer();
        assertFalse(activity.setup_load_yn);
        assertEquals("알수 없음 : maintenance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBodyThatIsNotJsonShowsTheToastAndReachesTheErrorLog() throws Exception {
        MallServer.start();
        MallServer.useData(folder.getRoot());
        settings("<html>500 Internal Server Error</html>");
        File log = new File(MallServer.work(), "error_log.txt");
        // Deleting the log first keeps the check from passing on text left by an earlier run.
        log.delete();

        startAndWaitForAnswer();

        // The comparison is exact, including the trailing space.
        assertEquals("환경설정 수신 실패1 ", ShadowToast.getTextOfLatestToast());
        App.waitFor(() -> App.read(log).contains("500 Internal Server Error"));
        // Besides the raw body, the log line must carry the request's deviceuid parameter.
        assertTrue(App.read(log).contains("deviceuid=" + Common.DEVICE_ID));
    }

    /**
     * Writes text as the settings answer, under the same file name the default data uses.
     */
    private void settings(String text) throws Exception {
        File settings = new File(folder.getRoot(), "settings");
        settings.mkdirs();
        Files.write(new File(settings, "com.selronix.urshop10.DeviceRegistered.json").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the app and runs its looper until the server's answer to the setup call has been handled. */
    private MainActivity startAndWaitForAnswer() {
        // A toast left from an earlier start would end the loop at once, so toasts are cleared
        // first.
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // The loop stops at whichever comes first: a toast, setup_load_yn true, or 3000 ms. On a
        // timeout the activity is returned as is, and the caller's assertions decide the result.
        while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null && !activity.setup_load_yn) {
            App.idle();
        }
        return activity;
    }
}
