/*
 * Follows one install through its intro. The app is started from a link, and intro close is called
 * once setup has loaded. The test then checks that the link's page and every menu page load and
 * that the push service and the registration receiver start. It also checks the first-run steps:
 * the help page, the shortcut question and the saved flag. A second intro close changes nothing,
 * and a new start with the flag saved skips those steps.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void introCloseOpensTheLinkBuildsTheViewsAndRunsTheFirstRunStepsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallServer.start();
        // app_url arrives percent-encoded: /shop/item.htm%3Fno%3D7 is decoded to
        // /shop/item.htm?no=7 and loaded under Common.BASE_URL.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("urshop10://open?app_url=/shop/item.htm%3Fno%3D7"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Intro close is called only after setup has loaded, the same wait App.start makes.
        App.waitFor(() -> activity.setup_load_yn);

        App.page(MainActivity.webview, "APP").APP_intro_close();
        App.idle();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.intro_frame).getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.progress_img.getVisibility());
        assertEquals(Common.BASE_URL + "/shop/item.htm?no=7", shadowOf(MainActivity.webview).getLastLoadedUrl());
        assertEquals(Common.BASE_URL + "/APP/bottom_menu.htm", shadowOf(MainActivity.webview_bottom).getLastLoadedUrl());
        assertEquals(Common.BASE_URL + "/APP/left_menu.htm", shadowOf(MainActivity.webview_left).getLastLoadedUrl());
        assertEquals(Common.BASE_URL + "/APP/right_menu.htm", shadowOf(MainActivity.webview_right).getLastLoadedUrl());
        assertEquals(Common.BASE_URL + "/shop_login/login_form.htm?me_popup=1", shadowOf(MainActivity.webview_login).getLastLoadedUrl());
        // The push service is started on the application, so its intent is read there.
        assertEquals(GCMIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Common.ID_DeviceRegistered)));

        // first run: the help page in page 1, the shortcut question, and the flag saved
        assertEquals(Common.BASE_URL + "/APP/help.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
        assertEquals("도움말", MainActivity.mRight1_title.getText().toString());
        // This is the same flag App.returning writes in advance to skip these steps.
        assertEquals(1, app.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("first_exec_yn", 0));
        AlertDialog shortcut = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("바로가기설치", shadowOf(shortcut).getTitle().toString());
        shortcut.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // The last broadcast sent must be the launcher's install-shortcut request.
        Intent install = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals(activity.getString(R.string.app_name), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // a second call does nothing
        ShadowAlertDialog.reset();
        MainActivity.webview_right1_page.loadUrl("about:blank");
        App.page(MainActivity.webview, "APP").APP_intro_close();
        App.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("about:blank", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());

        // a second start skips the first-run steps
        MainActivity second = App.afterIntro();
        // mContext follows the newest MainActivity instance.
        assertSame(second, MainActivity.mContext);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Page 1 stays hidden because the help step did not run.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.right1_layout).getVisibility());
    }
}
