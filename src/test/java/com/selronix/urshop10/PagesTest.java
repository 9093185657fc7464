/*
 * Checks the stacked in-app page layers that APP_inweb_url opens, right1 to right4, plus the
 * outside-site and chat layers. Each call opens the next layer; with the fourth showing, further
 * calls reload that layer with the new address and title. Relative paths get BASE_URL in front,
 * while full addresses load as given. Titles that are empty or equal to app_name show app_name,
 * and tapping such a title closes the layers.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selronix.urshop10.util.WebViewInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void eachInAppPageOpensTheNextOneAndPageFourIsReused() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        page.APP_inweb_url("상품", "/shop/goods.htm");
        App.idle();
        assertEquals(View.VISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/shop/goods.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
        assertEquals("상품", MainActivity.mRight1_title.getText().toString());

        // Empty title: right2 shows app_name, the same as the explicit app_name title on right3.
        page.APP_inweb_url("", "/shop/cart.htm");
        App.idle();
        page.APP_inweb_url(activity.app_name, "/shop/order.htm");
        App.idle();
        // A full address loads in right4 unchanged.
        page.APP_inweb_url("주문", "https://pay.example/step1");
        App.idle();
        assertEquals(View.VISIBLE, activity.mRight4_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/shop/cart.htm", shadowOf(MainActivity.webview_right2_page).getLastLoadedUrl());
        assertEquals(activity.app_name, MainActivity.mRight2_title.getText().toString());
        assertEquals(activity.app_name, MainActivity.mRight3_title.getText().toString());
        assertEquals("https://pay.example/step1", shadowOf(MainActivity.webview_right4_page).getLastLoadedUrl());

        // There is no fifth layer, so right4 is reused and gets the new title.
        page.APP_inweb_url("결제", "/shop/pay.htm");
        App.idle();
        assertEquals(Common.BASE_URL + "/shop/pay.htm", shadowOf(MainActivity.webview_right4_page).getLastLoadedUrl());
        assertEquals("결제", MainActivity.mRight4_title.getText().toString());

        // a title that shows the app name goes home when tapped
        MainActivity.mRight3_title.performClick();
        // Tapping a title that shows app_name closes the whole stack, right1 through right4.
        App.idle();
        assertEquals(View.INVISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(View.INVISIBLE, activity.mRight4_layout.getVisibility());
    }

    @Test
    public void outsideSiteAndChat() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        page.APP_outweb_url("제휴몰", "https://partner.example/");
        App.idle();
        assertEquals(View.VISIBLE, activity.mOutsite_layout.getVisibility());
        assertEquals("제휴몰", MainActivity.mOutsite_title.getText().toString());
        assertEquals("https://partner.example/", shadowOf(MainActivity.webview_outsite_page).getLastLoadedUrl());

        // Opening chat hides the outside-site layer.
        page.APP_chat_load("/chat/room.htm");
        App.idle();
        assertEquals(View.VISIBLE, activity.mChat_layout.getVisibility());
        assertEquals(View.INVISIBLE, activity.mOutsite_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/chat/room.htm", shadowOf(MainActivity.webview_chat_page).getLastLoadedUrl());

        // The chat layer is hidden and chat_use_yn set to 0 directly, so the next APP_chat_load
        // must refuse with a toast and keep the layer hidden.
        activity.var_webview_chat_page.hide();
        activity.chat_use_yn = 0;
        page.APP_chat_load("/chat/room.htm");
        App.idle();
        assertEquals(View.INVISIBLE, activity.mChat_layout.getVisibility());
        assertEquals("채팅방을 이용 할 수 없습니다.\n\n자세한 내용은 관리자에게 문의 바랍니다.", ShadowToast.getTextOfLatestToast());
    }
}
