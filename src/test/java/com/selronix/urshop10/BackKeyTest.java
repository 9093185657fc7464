/*
 * Checks how the back key unwinds the app: each press hides only the topmost open layer, then
 * steps back through a page's history, and on the main page asks to shut down. Every test starts a
 * returning user's app, opens layers through the page bridges and presses back with the back
 * helper. Shutdown is observed by NoExit, which turns System.exit into a SecurityException.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.selronix.urshop10.util.WebViewInterface;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void layersCloseInTheCodesOrderAndPagesGoBack() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // The first argument names the layer: "1" fills page 1 and "2" fills page 2, as the checks
        // on mRight1_layout and mRight2_layout below bear out.
        page.APP_inweb_url("1", "/p1.htm");
        App.idle();
        page.APP_inweb_url("2", "/p2.htm");
        App.idle();
        page.APP_outweb_url("out", "https://partner.example/");
        App.idle();
        page.APP_menu_left();
        page.APP_popup_window("/popup.htm");
        App.idle();

        // Expected order is popup, left menu, outside page, page 2, page 1, which is the reverse
        // of the opening order here.
        back(activity);
        assertEquals(View.INVISIBLE, MainActivity.webview_popup.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.webview_left.getVisibility());
        back(activity);
        assertEquals(View.INVISIBLE, MainActivity.webview_left.getVisibility());
        assertEquals(View.VISIBLE, activity.mOutsite_layout.getVisibility());
        back(activity);
        assertEquals(View.INVISIBLE, activity.mOutsite_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.mRight2_layout.getVisibility());
        back(activity);
        assertEquals(View.INVISIBLE, activity.mRight2_layout.getVisibility());

        // a page that has gone further than its first address goes back first
        ShadowWebView page1 = shadowOf(MainActivity.webview_right1_page);
        // canGoBack stays true throughout, so whether back goes back or hides the layer rests on
        // the loaded address: anything but the layer's first address, /p1.htm, goes back.
        page1.setCanGoBack(true);
        MainActivity.webview_right1_page.loadUrl(Common.BASE_URL + "/p1-detail.htm");
        back(activity);
        assertEquals(1, page1.getGoBackInvocations());
        assertEquals(View.VISIBLE, activity.mRight1_layout.getVisibility());
        MainActivity.webview_right1_page.loadUrl(Common.BASE_URL + "/p1.htm");
        back(activity);
        assertEquals(View.INVISIBLE, activity.mRight1_layout.getVisibility());

        // the main page: another address goes back, the main address asks to shut down
        shadowOf(MainActivity.webview).setCanGoBack(true);
        MainActivity.webview.loadUrl(Common.BASE_URL + "/shop/goods.htm");
        back(activity);
        assertEquals(1, shadowOf(MainActivity.webview).getGoBackInvocations());
        // canGoBack is still true, yet the main address shows the shutdown question instead of
        // going back.
        MainActivity.webview.loadUrl(Common.BASE_URL + "/shop_main/index.htm");
        back(activity);
        AlertDialog shutdown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_shutdown), shadowOf(shutdown).getMessage().toString());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            shutdown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            App.idle();
            // fail throws an AssertionError, which the catch below does not take, so an app that
            // never exits fails the test.
            fail("the app did not exit");
        } catch (SecurityException exit) {
            // The test expects the activity to be finishing by the time exit is attempted.
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void backClosesAWindowOpenPopupChatAndMenus() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // Opened as chat, then bottom menu, then login; back closes them login first and chat
        // last.
        page.APP_chat_load("/chat/room.htm");
        page.APP_menu_bottom();
        page.APP_login();
        App.idle();
        back(activity);
        assertEquals(View.INVISIBLE, activity.mLogin_layout.getVisibility());
        back(activity);
        assertEquals(View.INVISIBLE, MainActivity.webview_bottom.getVisibility());
        back(activity);
        assertEquals(View.INVISIBLE, activity.mChat_layout.getVisibility());

        // Acts as a page's window.open: the chrome client creates mWebviewPop, and back then asks
        // that popup to close itself through script rather than hiding it.
        android.webkit.WebView.WebViewTransport transport = MainActivity.webview.new WebViewTransport();
        shadowOf(MainActivity.webview).getWebChromeClient().onCreateWindow(MainActivity.webview, false, true,
                android.os.Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()), 0, transport));
        back(activity);
        assertEquals("javascript:window.close()", shadowOf(MainActivity.mWebviewPop).getLastLoadedUrl());
    }

    private static void back(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Down then up makes one full press, and idling afterwards runs whatever the key handling
        // posted.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();
    }

    /** Lets the test see the app's System.exit instead of the test JVM ending. */
    private static class NoExit extends SecurityManager {
        /**
         * Allowing every other check keeps the test running and lets the finally block reinstate
         * the earlier manager.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }
}
