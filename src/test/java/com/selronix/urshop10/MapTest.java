/*
 * Drives MainActivity's map overlay through the JavaScript bridge methods a page would call, the
 * map buttons, and simulated GPS fixes from Robolectric's ShadowLocationManager. The map
 * fragment's view is read as text: its first child is a TextView listing the camera and each
 * marker as "marker title @ lat,lng hue n", so the tests assert on substrings. Hue tells marker
 * kinds apart in these checks: 0 for a named place, 210 for a location fix, 300 for a tapped
 * point. Answers to a page are checked as the javascript: URL last loaded into the web view that
 * asked.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.selronix.urshop10.util.WebViewInterface;

import java.io.File;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * JUnit builds a new instance per test, so each test sets the GPS provider state it needs
     * before App.returning().
     */
    private final ShadowLocationManager location = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    @Test
    public void mapViewShowsThePlaceAndItsButtonsWork() throws Exception {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = App.returning();
        // Kept to prove later that reopening the map leaves screenHeight unchanged.
        int screenHeight = activity.screenHeight;

        // Arguments are title, latitude, longitude and zoom as strings; the camera text prints the
        // zoom as a float, so "16" shows as "16.0".
        App.page(MainActivity.webview, "APP").APP_map_view("본점", "37.5665", "126.978", "16");
        App.idle();
        assertEquals(View.VISIBLE, activity.mMap_layout.getVisibility());
        assertEquals("본점", MainActivity.mMap_title.getText().toString());
        assertTrue(map(activity).startsWith("map camera 37.5665,126.978 zoom 16.0"));
        assertTrue(map(activity).contains("marker 본점 @ 37.5665,126.978 hue 0"));

        // showing the map again gives it the same height
        int height = mapView(activity).getLayoutParams().height;
        // Closing with the back button and reopening through APP_map_address must give the map
        // view the layout height of the first showing.
        activity.findViewById(R.id.map_bt_back).performClick();
        App.idle();
        assertEquals(View.INVISIBLE, activity.mMap_layout.getVisibility());
        App.page(MainActivity.webview, "APP").APP_map_address();
        App.idle();
        assertEquals(height, mapView(activity).getLayoutParams().height);
        assertEquals(screenHeight, activity.screenHeight);

        // The tap moves the camera off the place; tapping the title brings it back to
        // 37.5665,126.978.
        tap(activity);
        assertFalse(map(activity).startsWith("map camera 37.5665,126.978 "));
        MainActivity.mMap_title.performClick();
        assertTrue(map(activity).startsWith("map camera 37.5665,126.978 "));

        // my place: GPS off asks to turn it on; on, a fix puts the current place on the map
        activity.findViewById(R.id.map_bt_my).performClick();
        App.idle();
        // Matched by message prefix only, since the rest of the dialog text is not checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("GPS가 비활성화"));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.map_bt_my).performClick();
        App.idle();
        assertEquals("현재 위치를 찾고 있습니다. 잠시만 기다려주세요.", ShadowToast.getTextOfLatestToast());
        // A fix at 37.57,126.98 after the waiting toast shows up as the current-place marker.
        location.simulateLocation(fix(37.57, 126.98));
        App.idle();
        assertTrue(map(activity).contains("marker 현재 위치 @ 37.57,126.98 hue 210"));
    }

    @Test
    public void mapSelectGeocodesPicksAndAnswersThePageThatAsked() throws Exception {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");
        // Asking for the location and then delivering a fix makes the place known, which map_bt_my
        // relies on near the end of this test.
        page.APP_my_gps_search("APP", "here");
        App.idle();
        location.simulateLocation(fix(37.55, 126.99));
        App.idle();
        // The select result at the end is loaded into webview_right1_page, the page opened here.
        page.APP_inweb_url("주소", "/member/address.htm");
        App.idle();

        // A one-space address with empty coordinates counts as no address: a toast, and the map
        // stays hidden.
        page.APP_map_select_form(" ", "", "");
        App.idle();
        assertEquals("우편번호 찾기를 통해 주소를 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.mMap_layout.getVisibility());

        // Given coordinates are used as they are, with no lookup.
        page.APP_map_select_form("본사", "37.5", "127.03");
        App.idle();
        assertTrue(map(activity).contains("marker 본사 @ 37.5,127.03 hue 0"));

        // Coordinates "0","0" make the address be looked up; waitFor polls because the marker with
        // the found coordinates appears only later.
        page.APP_map_select_form("서울특별시 중구 세종대로 110", "0", "0");
        App.waitFor(() -> map(activity).contains("marker 서울특별시 중구 세종대로 110 @ 37.5662952,126.9779451"));

        // Coordinates "null" also trigger a lookup; an address that is not found gives a toast
        // ending "(1)" and a line with "address=" in error_log.txt under MallServer.work().
        File log = new File(MallServer.work(), "error_log.txt");
        page.APP_map_select_form("없는 주소 1", "null", "null");
        App.waitFor(() -> "주소를 찾지 못했습니다.(1)".equals(ShadowToast.getTextOfLatestToast()));
        App.waitFor(() -> App.read(log).contains("address=없는 주소 1"));

        // A tap adds a hue-300 marker titled without a space, at the activity's select_map_x and
        // select_map_y.
        tap(activity);
        assertTrue(map(activity).contains("marker 현재위치 @ " + activity.select_map_x + "," + activity.select_map_y + " hue 300"));
        // my place, known already, replaces the tapped point
        activity.findViewById(R.id.map_bt_my).performClick();
        // With the place already known, map_bt_my puts the earlier fix, 37.55,126.99, in place of
        // the tapped point.
        App.idle();
        assertTrue(map(activity).contains("marker 현재위치 @ 37.55,126.99 hue 210"));
        // Selecting sends the chosen point to the asking page as
        // app_map_select_result('lat','lng') and hides the map.
        activity.findViewById(R.id.map_bt_select).performClick();
        App.idle();
        assertEquals("javascript:app_map_select_result('37.55','126.99')",
                shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.mMap_layout.getVisibility());
    }

    @Test
    public void nearbyShopsAndMyPlaceFollowTheLocationFix() throws Exception {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // The nearby-shop search waits for a fix, so the map stays hidden until simulateLocation.
        page.APP_urshop10_vicinity_shop("shop=all");
        App.idle();
        assertEquals(View.INVISIBLE, activity.mMap_layout.getVisibility());
        location.simulateLocation(fix(37.5651, 126.9770));
        // The shop list arrives later, hence waitFor; the checks cover the fix marker, a shop with
        // its phone in parentheses, the order of two shops, and one shop the list leaves out.
        App.waitFor(() -> map(activity).contains("유어샵 광화문점"));
        String shops = map(activity);
        assertTrue(shops.contains("marker 현재 위치 @ 37.5651,126.977 hue 210"));
        assertTrue(shops.contains("marker 유어샵 시청점 @ 37.5658,126.9772 hue 0 (02-111-2222)"));
        assertTrue(shops.contains("marker 유어샵 명동점 @ 37.5636,126.9869 hue 120"));
        assertTrue(shops.indexOf("시청점") < shops.indexOf("명동점"));
        assertFalse(shops.contains("강남점"));

        // the place is known now: a page asking for it is answered at once
        page.APP_my_gps_search("APP_LOGIN", "mine");
        // "APP_LOGIN" routes the answer to webview_login; 126.9770 prints as 126.977 because the
        // double's string form drops the trailing zero.
        App.idle();
        assertEquals("javascript:app_my_gps_result('mine','37.5651','126.977')", shadowOf(MainActivity.webview_login).getLastLoadedUrl());
    }

    @Test
    public void myGpsSearchWaitsForAFixOrAsksForGps() throws Exception {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        // With GPS off, the request shows the GPS dialog; the same request with GPS on waits for
        // the fix and answers the "APP" page, the main web view.
        page.APP_my_gps_search("APP", "here");
        App.idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("GPS가 비활성화"));

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        page.APP_my_gps_search("APP", "here");
        App.idle();
        location.simulateLocation(fix(35.16, 129.16));
        App.idle();
        assertEquals("javascript:app_my_gps_result('here','35.16','129.16')", shadowOf(MainActivity.webview).getLastLoadedUrl());
    }

    /**
     * Sets wall-clock time, elapsed-realtime time and a 5 m accuracy, so the location manager
     * takes it as a current fix.
     */
    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        return fix;
    }

    /**
     * The map fragment's view, whose first child is the TextView that map() reads.
     */
    private static View mapView(MainActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
    }

    private static String map(MainActivity activity) {
        return ((TextView) ((ViewGroup) mapView(activity)).getChildAt(0)).getText().toString();
    }

    /** A finger tap on the map, up and to the left of its middle. */
    private static void tap(MainActivity activity) {
        // DOWN and UP share one time and one point, 10,10 from the view's corner, so they read as
        // a tap and not a drag; App.idle then lets the map handle it.
        View map = ((ViewGroup) mapView(activity)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        App.idle();
    }
}
