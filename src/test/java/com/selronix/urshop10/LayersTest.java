/*
 * Checks the overlay layers over the main page: the left, right and bottom menus, the popup page,
 * login, the gray background behind them, top-bar buttons hidden by the server's settings,
 * window.open popups, and the page's alert and confirm dialogs. Menus are opened by bridge calls,
 * top-bar clicks or the options key. They are closed by APP_submenu_hide with a bridge name, by
 * the gray background, or by the same key again. The settings test gives MallServer a copied data
 * folder and restores the usual one afterwards.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selronix.urshop10.util.WebViewInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mallserver.MallServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    /**
     * Gives each test a fresh folder, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void menusFromThePageAndTheTopBarAndTheGrayBackgroundClosingThem() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");
        View gray = MainActivity.webViewPopupBackground;

        page.APP_menu_left();
        App.idle();
        assertEquals(View.VISIBLE, MainActivity.webview_left.getVisibility());
        assertEquals(View.VISIBLE, gray.getVisibility());
        // The gray background closes the open menu and hides itself in one click.
        gray.performClick();
        App.idle();
        assertEquals(View.INVISIBLE, MainActivity.webview_left.getVisibility());
        assertEquals(View.INVISIBLE, gray.getVisibility());

        activity.findViewById(R.id.bt_right_menu).performClick();
        App.idle();
        assertEquals(View.VISIBLE, MainActivity.webview_right.getVisibility());
        // The argument is the bridge name of the layer to hide, here the right menu's
        // APP_RIGHT_MENU.
        page.APP_submenu_hide("APP_RIGHT_MENU");
        App.idle();
        assertEquals(View.INVISIBLE, MainActivity.webview_right.getVisibility());

        // the options key toggles the bottom menu
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        App.idle();
        assertEquals(View.VISIBLE, MainActivity.webview_bottom.getVisibility());
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        App.idle();
        assertEquals(View.INVISIBLE, MainActivity.webview_bottom.getVisibility());

        page.APP_popup_window("/event/popup.htm");
        App.idle();
        assertEquals(View.VISIBLE, MainActivity.webview_popup.getVisibility());
        assertEquals(Common.BASE_URL + "/event/popup.htm", shadowOf(MainActivity.webview_popup).getLastLoadedUrl());
        // Both calls run before the looper idles, and one idle shows both results.
        page.APP_submenu_hide("APP_POPUP_WINDOW");
        page.APP_login();
        App.idle();
        assertEquals(View.INVISIBLE, MainActivity.webview_popup.getVisibility());
        assertEquals(View.VISIBLE, activity.mLogin_layout.getVisibility());
        page.APP_submenu_hide("APP_LOGIN");
        App.idle();
        assertEquals(View.INVISIBLE, activity.mLogin_layout.getVisibility());
    }

    @Test
    public void topBarButtonsAreHiddenWhenTheSettingsTurnTheMenusOff() throws Exception {
        File settings = new File(folder.getRoot(), "settings");
        settings.mkdirs();
        // Reads the usual settings from the folder named by the mall.data system property.
        String mall = new String(Files.readAllBytes(new File(System.getProperty("mall.data"),
                "settings/com.selronix.urshop10.DeviceRegistered.json").toPath()), StandardCharsets.UTF_8);
        // Turns app_left_yn and app_right_yn from 1 to 0; the replace needs the exact "key": 1
        // spacing, else the copy keeps the flags on and the checks below fail.
        Files.write(new File(settings, "com.selronix.urshop10.DeviceRegistered.json").toPath(),
                mall.replace("\"app_left_yn\": 1", "\"app_left_yn\": 0").replace("\"app_right_yn\": 1", "\"app_right_yn\": 0")
                        .getBytes(StandardCharsets.UTF_8));
        MallServer.start();
        // Points the server at the copy; the finally block below puts the mall.data folder back so
        // later tests see the usual settings.
        MallServer.useData(folder.getRoot());
        try {
            MainActivity activity = App.start();
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_left_menu).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_right_menu).getVisibility());
            // With both flags at 0, the page-1 button is hidden as well.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_menu_page1).getVisibility());
        } finally {
            MallServer.useData(new File(System.getProperty("mall.data")));
        }
    }

    @Test
    public void windowOpenPopupAndJavascriptDialogs() throws Exception {
        MainActivity activity = App.returning();
        WebChromeClient chrome = shadowOf(MainActivity.webview).getWebChromeClient();

        WebView.WebViewTransport transport = MainActivity.webview.new WebViewTransport();
        // Plays the part of a page's window.open: the transport message carries back the new popup
        // view.
        chrome.onCreateWindow(MainActivity.webview, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        App.idle();
        assertEquals(MainActivity.mWebviewPop, transport.getWebView());
        // The popup is added to mContainer, with the gray background shown behind it.
        assertEquals(MainActivity.mContainer, MainActivity.mWebviewPop.getParent());
        assertEquals(View.VISIBLE, MainActivity.webViewPopupBackground.getVisibility());
        App.page(MainActivity.webview, "APP").APP_popup_close();
        App.idle();
        // APP_popup_close does not hide the popup itself; it asks the popup's page to close
        // through script.
        assertEquals("javascript:window.close()", shadowOf(MainActivity.mWebviewPop).getLastLoadedUrl());
        // The page's close request arrives as onCloseWindow, which hides the popup and the
        // background.
        chrome.onCloseWindow(MainActivity.mWebviewPop);
        assertEquals(View.INVISIBLE, MainActivity.mWebviewPop.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.webViewPopupBackground.getVisibility());

        // A one-element array lets the receiver report the dialog's answer back to the test.
        boolean[] answer = new boolean[1];
        JsResult result = new JsResult(new ResultReceiverStub(answer));
        // True means the app shows the alert itself instead of the web view.
        assertTrue(chrome.onJsAlert(MainActivity.webview, "", "품절입니다", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("품절입니다", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(answer[0]);

        // Reset first, so a true afterwards can only come from this confirm.
        answer[0] = false;
        chrome.onJsConfirm(MainActivity.webview, "", "삭제할까요?", new JsResult(new ResultReceiverStub(answer)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("삭제할까요?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(answer[0]);
        JsResult no = new JsResult(new ResultReceiverStub(answer));
        chrome.onJsConfirm(MainActivity.webview, "", "삭제할까요?", no);
        // The negative button cancels the result, which wasCancelled reports.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(shadowOf(no).wasCancelled());
    }

    /** Records that the page was told the dialog was confirmed. */
    private static class ResultReceiverStub implements JsResult.ResultReceiver {
        private final boolean[] answer;

        ResultReceiverStub(boolean[] answer) {
            this.answer = answer;
        }

        @Override
        public void onJsResultComplete(JsResult result) {
            // getResult is true after confirm and false after cancel.
            answer[0] = result.getResult();
        }
    }
}
