/*
 * Exercises the WebViewClients installed on MainActivity's web views by calling their callbacks
 * directly through Robolectric shadows, without loading real pages. The first test feeds
 * shouldOverrideUrlLoading a series of addresses on the in-app page and checks where each ends up:
 * loaded in place, left to the WebView, or handed to another activity as a recorded intent. It
 * then checks that the popup and main views load an outside address themselves. The second test
 * covers the error page on a failed load, cancelling on a certificate error, and the progress
 * image around page loads.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void linksInAPageStayGoToTheirAppOrToTheBrowser() throws Exception {
        // Each getNextStartedActivity call below removes the oldest recorded intent, so the
        // assertions must follow the order of the shouldOverrideUrlLoading calls; the assertNull
        // proves the shop address started nothing.
        MainActivity activity = App.returning();
        WebView page = MainActivity.webview_right1_page;
        WebViewClient client = shadowOf(page).getWebViewClient();

        // True together with the address as last loaded URL means the client loads shop pages into
        // the same view itself.
        assertTrue(client.shouldOverrideUrlLoading(page, Common.BASE_URL + "/shop/goods.htm"));
        assertEquals(Common.BASE_URL + "/shop/goods.htm", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // False leaves this address to the WebView's default loading, so no intent is expected for
        // it.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://m.facebook.com/shop"));

        // A tel: link becomes an ACTION_DIAL intent with the same URI, which opens the dialer with
        // the number filled in instead of calling.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:0212345678"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0212345678"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@shop.example"));
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        // On this page an outside address goes to another app with the address as intent data,
        // unlike the popup and main view checked at the end.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://partner.example/"));
        assertEquals(Uri.parse("https://partner.example/"), shadowOf(activity).getNextStartedActivity().getData());

        assertTrue(client.shouldOverrideUrlLoading(page, "intent://pay.example/start"));
        assertEquals(Uri.parse("//pay.example/start"), shadowOf(activity).getNextStartedActivity().getData());
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // next scheme takes the not-installed path and shows a toast naming the address.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "kakaotalk://inappbrowser"));
        assertEquals("kakaotalk://inappbrowser이 설치되어 있지 않습니다. 설치 후 이용해주세요.", ShadowToast.getTextOfLatestToast());

        // the popup window and the main page keep outside links
        WebView popup = MainActivity.webview_popup;
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://partner.example/event"));
        assertEquals("https://partner.example/event", shadowOf(popup).getLastLoadedUrl());
        WebView main = MainActivity.webview;
        assertTrue(shadowOf(main).getWebViewClient().shouldOverrideUrlLoading(main, "https://partner.example/"));
        assertEquals("https://partner.example/", shadowOf(main).getLastLoadedUrl());
    }

    @Test
    public void loadErrorsCertificateErrorsAndTheProgressImage() throws Exception {
        MainActivity activity = App.returning();
        WebView main = MainActivity.webview;
        WebViewClient client = shadowOf(main).getWebViewClient();

        // A host lookup failure swaps the page for Common.ERROR_404_URL; the asset open that
        // follows throws unless www/error.html ships with the app.
        client.onReceivedError(main, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", Common.BASE_URL + "/x.htm");
        assertEquals(Common.ERROR_404_URL, shadowOf(main).getLastLoadedUrl());
        activity.getAssets().open("www/error.html").close();

        // A one-element array lets the anonymous handler record the call, since captured locals
        // must be effectively final.
        boolean[] cancelled = new boolean[1];
        // The handler overrides only cancel, so the assertion passes only if the client cancels; a
        // null certificate is enough because only that call is checked.
        client.onReceivedSslError(main, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://partner.example/"));
        assertTrue(cancelled[0]);

        client.onPageStarted(main, Common.BASE_URL + "/shop/goods.htm", null);
        assertEquals(View.VISIBLE, MainActivity.progress_img.getVisibility());
        client.onPageFinished(main, Common.BASE_URL + "/shop/goods.htm");
        assertEquals(View.INVISIBLE, MainActivity.progress_img.getVisibility());
        // the side menus do not show it
        shadowOf(MainActivity.webview_left).getWebViewClient().onPageStarted(MainActivity.webview_left, Common.BASE_URL + "/m", null);
        // The side menu's client leaves the progress image as the main page's finish left it.
        assertEquals(View.INVISIBLE, MainActivity.progress_img.getVisibility());
    }
}
