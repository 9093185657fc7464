/*
 * Checks navigation commands from the JavaScript bridge: which web view loads or reloads, and
 * which layers show or hide. Loads are read with getLastLoadedUrl and reloads with
 * getReloadInvocations, a running count per shadow view, so the counts asserted later in a test
 * include every earlier call in that test. The last test covers login, the push log page, the
 * shutdown prompt and finishing the activity.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selronix.urshop10.util.WebViewInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Where home and fresh loads of the main view go.
     */
    private static final String MAIN = Common.BASE_URL + "/shop_main/index.htm";

    @Test
    public void gotoUrlMainUrlAndHome() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // gotoUrl puts BASE_URL before the relative path and opens it in the right1 layer.
        page.gotoUrl("/event/list.htm");
        App.idle();
        assertEquals(View.VISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/event/list.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());

        // APP_main_url loads into the main view and hides the right1 layer.
        page.APP_main_url("/shop/best.htm");
        App.idle();
        assertEquals(View.INVISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/shop/best.htm", shadowOf(MainActivity.webview).getLastLoadedUrl());

        page.gotoHome();
        App.idle();
        assertEquals(MAIN, shadowOf(MainActivity.webview).getLastLoadedUrl());

        // Opens the outside-site layer and the left menu; tapping the logo must then hide both.
        page.APP_outweb_url("제휴몰", "https://partner.example/");
        page.APP_menu_left();
        App.idle();
        activity.findViewById(R.id.bt_logo_img).performClick();
        App.idle();
        assertEquals(View.INVISIBLE, activity.mOutsite_layout.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.webview_left.getVisibility());
    }

    @Test
    public void reloadsTheTopVisibleLayerAndFreshLoadsLoginPages() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // With no layer open, refresh reloads the main view.
        page.refresh();
        App.idle();
        assertEquals(1, shadowOf(MainActivity.webview).getReloadInvocations());

        page.APP_inweb_url("상품", "/shop/goods.htm");
        App.idle();
        // Only the top visible layer, right1, reloads; the main view's count stays at 1.
        page.APP_reload();
        App.idle();
        assertEquals(1, shadowOf(MainActivity.webview_right1_page).getReloadInvocations());
        assertEquals(1, shadowOf(MainActivity.webview).getReloadInvocations());

        // the whole app: a normal main page is reloaded, the layers are hidden and login loads again
        page.APP_page_all_reload();
        // The whole-app reload brings the main count to 2, reloads the bottom menu, hides right1
        // and loads the login form with me_popup=1.
        App.idle();
        assertEquals(2, shadowOf(MainActivity.webview).getReloadInvocations());
        assertEquals(1, shadowOf(MainActivity.webview_bottom).getReloadInvocations());
        assertEquals(View.INVISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/shop_login/login_form.htm?me_popup=1", shadowOf(MainActivity.webview_login).getLastLoadedUrl());

        // a login, intro or logout address gets a fresh load of the main page instead
        MainActivity.webview.loadUrl(Common.BASE_URL + "/shop_login/logout.php");
        // With a logout address showing, the main view is not reloaded (count stays 2) but gets
        // MAIN loaded afresh.
        page.APP_outsite_login();
        App.idle();
        assertEquals(2, shadowOf(MainActivity.webview).getReloadInvocations());
        assertEquals(MAIN, shadowOf(MainActivity.webview).getLastLoadedUrl());

        MainActivity.webview.loadUrl(Common.BASE_URL + "/intro");
        // An intro address gets the same fresh load of MAIN through APP_main_reload.
        page.APP_main_reload();
        App.idle();
        assertEquals(MAIN, shadowOf(MainActivity.webview).getLastLoadedUrl());

        page.APP_left_reload();
        page.APP_right_reload();
        page.navigationRefresh();
        App.idle();
        // once each by the whole-app reload, the outside-site login and the call itself
        assertEquals(3, shadowOf(MainActivity.webview_left).getReloadInvocations());
        assertEquals(3, shadowOf(MainActivity.webview_right).getReloadInvocations());
        assertEquals(3, shadowOf(MainActivity.webview_bottom).getReloadInvocations());

        // resurrection loads the main page and the bottom menu page afresh, not by reload.
        page.resurrection();
        App.idle();
        assertEquals(MAIN, shadowOf(MainActivity.webview).getLastLoadedUrl());
        assertEquals(Common.BASE_URL + "/APP/bottom_menu.htm", shadowOf(MainActivity.webview_bottom).getLastLoadedUrl());
    }

    @Test
    public void loginPushLogCloseAndBack() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        page.APP_login();
        App.idle();
        assertEquals(View.VISIBLE, activity.mLogin_layout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.webview_login.getVisibility());

        // push_log closes the login layer and opens the push list in right1; the query carries
        // version code, version name and the device id, and startsWith allows more parameters
        // after them.
        page.push_log();
        App.idle();
        assertEquals(View.INVISIBLE, activity.mLogin_layout.getVisibility());
        assertEquals("메세지 수신내역", MainActivity.mRight1_title.getText().toString());
        assertTrue(shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl().startsWith(
                Common.BASE_URL + "/APP/push_log_list.htm?app_version_code=1&app_version=1.0&deviceuid=" + Common.DEVICE_ID));

        page.app_close();
        // app_close only asks for confirmation with msg_shutdown; the activity keeps running until
        // back.
        assertEquals(activity.getString(R.string.msg_shutdown), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // back with no layer open finishes the activity; finish from a fresh bridge object leaves
        // it finishing too.
        page.back();
        assertTrue(activity.isFinishing());
        App.page(MainActivity.webview, "APP").finish();
        assertTrue(activity.isFinishing());
    }
}
