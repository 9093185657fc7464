package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.selronix.urshop10.util.WebViewInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void deviceInfoPhoneNumberEmailAndToast() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        page.APP_get_device_info("APP_LOGIN", "device");
        App.idle();
        assertTrue(shadowOf(MainActivity.webview_login).getLastLoadedUrl().startsWith(
                "javascript:device({'deviceuid':'" + Common.DEVICE_ID + "','app_version':'1.0','app_version_code':'1','appname':'유어샵'"));
        String before = shadowOf(MainActivity.webview).getLastLoadedUrl();
        page.APP_get_device_info("APP_NOWHERE", "device");
        App.idle();
        assertEquals(before, shadowOf(MainActivity.webview).getLastLoadedUrl());

        assertEquals("", page.getPhoneNumber());
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("010-1234-5678");
        assertEquals("010-1234-5678", App.page(MainActivity.webview_login, "APP_LOGIN").getPhoneNumber());

        assertEquals("", page.getEmail());
        AccountManager accounts = AccountManager.get(activity);
        shadowOf(accounts).addAccount(new Account("shop.owner@company.co.kr", "com.example"));
        assertEquals("shop.owner@company.co.kr", page.getEmail());
        shadowOf(accounts).addAccount(new Account("kim@naver.com", "com.nhn"));
        shadowOf(accounts).addAccount(new Account("kim@hanmail.net", "com.daum"));
        assertEquals("kim@hanmail.net", page.getEmail());
        shadowOf(accounts).addAccount(new Account("kim@gmail.com", "com.google"));
        assertEquals("kim@gmail.com", page.getEmail());

        page.APP_toast(0, "장바구니에 담았습니다");
        assertEquals("장바구니에 담았습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        page.APP_toast(1, "짧게");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void thePickedPhoneNumberGoesBackToThePage() throws Exception {
        MainActivity activity = App.returning();
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

        App.page(MainActivity.webview_right, "APP_RIGHT_MENU").APP_tel_search("APP_RIGHT_MENU", "set_tel");
        App.idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        assertEquals("javascript:set_tel('010-9\\u00278\\u005c7')", shadowOf(MainActivity.webview_right).getLastLoadedUrl());
    }

    @Test
    public void theScannedBarcodeGoesBackToThePageAndACancelledScanSendsNothing() throws Exception {
        MainActivity activity = App.returning();
        // a barcode scanner app is installed
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.google.zxing.client.android", "Scan"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.google.zxing.client.android", "Scan"),
                new IntentFilter("com.google.zxing.client.android.SCAN") {{ addCategory(Intent.CATEGORY_DEFAULT); }});

        WebViewInterface page = App.page(MainActivity.webview, "APP");
        page.APP_barcode_scan("APP", "scanned");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "쿠폰 50%\n8801234'567").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("javascript:scanned('\\ucfe0\\ud3f0\\u002050\\u0025\\u000a8801234\\u0027567')", shadowOf(MainActivity.webview).getLastLoadedUrl());

        page.APP_barcode_scan("APP", "scanned");
        MainActivity.webview.loadUrl("about:blank");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("about:blank", shadowOf(MainActivity.webview).getLastLoadedUrl());
    }

    /** The phone's contacts: one picked contact with a number that needs escaping. */
    public static class Contacts extends App.Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"홍길동", "010-9'8\\7"});
            return cursor;
        }
    }
}
