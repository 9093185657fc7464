package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @Test
    public void resumeTellsEveryWebViewAndOpensANewIntentsLink() throws Exception {
        // first_exec_yn = 1 is stored in the pref preferences before the activity is created, so
        // onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putInt("first_exec_yn", 1).commit();
        MallServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Setup must have finished before the intro is closed. Robolectric's WebView runs no page
        // scripts, so the test calls APP_intro_close itself.
        App.waitFor(() -> activity.setup_load_yn);
        App.page(MainActivity.webview, "APP").APP_intro_close();
        App.idle();

        controller.pause().resume();
        // Only this prefix of each last URL is compared; the script goes on past appname with
        // values the test doesn't pin.
        String resumed = "javascript:app_onresume({'deviceuid':'" + Common.DEVICE_ID + "','app_version':'1.0','app_version_code':'1'"
                + ",'appname':'유어샵'";
        for (WebView view : new WebView[] {MainActivity.webview, MainActivity.webview_login, MainActivity.webview_bottom,
                MainActivity.webview_left, MainActivity.webview_right, MainActivity.webview_right1_page,
                MainActivity.webview_right4_page, MainActivity.webview_chat_page}) {
            // A last URL shorter than the prefix throws StringIndexOutOfBoundsException, which
            // also fails the test.
            assertEquals(resumed, shadowOf(view).getLastLoadedUrl().substring(0, resumed.length()));
        }

        // a notification tap: the pushed link opens in the page stack
        controller.newIntent(new Intent(activity, MainActivity.class)
                .putExtra("push_title", "이벤트").putExtra("push_link_url", "/event/1.htm"));
        // After newIntent the test pauses and resumes, and that is where the pushed link is
        // expected to open.
        controller.pause().resume();
        App.idle();
        assertEquals(View.VISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals("이벤트", MainActivity.mRight1_title.getText().toString());
        assertEquals(Common.BASE_URL + "/event/1.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
        // back from another screen: the link is not opened again
        controller.pause().resume();
        App.idle();
        // A later resume with no new intent must open no further page, so mRight2_layout stays
        // hidden.
        assertNotEquals(View.VISIBLE, activity.mRight2_layout.getVisibility());

        // a link from outside opens in the top visible page
        MainActivity.webview_right1_page.loadUrl("about:blank");
        // The right1 page was blanked just before, so the check below proves a new load rather
        // than the push link left from earlier.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("urshop10://open?app_url=/event/2.htm")));
        // get_var_chk is called directly, with no resume, to read app_url from the new intent.
        activity.get_var_chk();
        assertEquals(Common.BASE_URL + "/event/2.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
        // an address without its leading slash stays on the mall's host
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("urshop10://open?app_url=event/3.htm")));
        activity.get_var_chk();
        assertEquals(Common.BASE_URL + "/event/3.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
    }
}
