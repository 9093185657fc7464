/*
 * Sends GCM intents to GCMIntentService through Robolectric's ServiceController and checks what
 * one message leads to: PushActivity started with its extras, a toast, a notification whose tap
 * intent keeps the link, and the link opened in the running app. deliver() reuses one service
 * controller across calls and waits for log lines that count handled intents, so each intent is
 * handled before the next is sent. PushActivity is also built directly with chosen extras to check
 * its title, message, image and buttons. A last test checks that registration intents reach
 * onUnregistered and onError.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageShowsPushActivityAToastANotificationAndOpensItsLink() throws Exception {
        MainActivity activity = App.returning();
        // Its size counts notifications posted during the test.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // An empty push_msg starts nothing and posts no notification.
        deliver(message("").putExtra("push_title", "무시"));
        App.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, notifications.size());

        // Empty title, a relative link, a notification image, sound on, vibration off and a log
        // index; waitFor polls because the notification appears after the intent is handled.
        deliver(message("오늘만 특가").putExtra("push_title", "").putExtra("push_link_url", "/event/sale.htm")
                .putExtra("push_noti_img_url", Common.BASE_URL + "/APP/img/logo.png")
                .putExtra("sound_yn", "1").putExtra("vibrate_yn", "0").putExtra("push_log_idx", "77"));
        App.waitFor(() -> notifications.size() == 1);
        App.idle();

        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("오늘만 특가", push.getStringExtra("push_msg"));
        assertEquals("77", push.getStringExtra("push_log_idx"));
        assertEquals("오늘만 특가", ShadowToast.getTextOfLatestToast());

        Notification notification = notifications.getAllNotifications().get(0);
        // An empty push_title falls back to app_name, the image URL gives the big picture, sound
        // is set and the default-vibrate bit stays clear.
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("오늘만 특가", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(notification.sound);
        assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);
        // The PendingIntent's saved intent opens MainActivity with the message's link.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/event/sale.htm", tap.getStringExtra("push_link_url"));

        // the link also opens in the running app
        assertEquals(View.VISIBLE, activity.mRight1_layout.getVisibility());
        assertEquals(Common.BASE_URL + "/event/sale.htm", shadowOf(MainActivity.webview_right1_page).getLastLoadedUrl());

        // a second message: each notification keeps its own link
        deliver(message("쿠폰 도착").putExtra("push_link_url", "/coupon.htm"));
        // After a second message with another link, the first notification's intent must still
        // carry its own link.
        App.waitFor(() -> notifications.size() == 2);
        assertEquals("/event/sale.htm", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("push_link_url"));
    }

    @Test
    public void pushActivityShowsTheMessageOrItsImageReloadsThePushListAndHandlesItsButtons() throws Exception {
        MainActivity main = App.returning();
        // Opening the push list in right1 lets the test check that PushActivity reloads it once.
        App.page(MainActivity.webview, "APP").push_log();
        App.idle();

        // A push_title of the string "null" is shown as app_name.
        PushActivity push = Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)
                .putExtra("push_title", "null").putExtra("push_msg", "배송이 시작되었습니다")).setup().get();
        assertEquals(main.getString(R.string.app_name), ((TextView) push.findViewById(R.id.push_title)).getText().toString());
        assertEquals("배송이 시작되었습니다", ((TextView) push.findViewById(R.id.push_message)).getText().toString());
        assertEquals(1, shadowOf(MainActivity.webview_right1_page).getReloadInvocations());
        // OK starts MainActivity and finishes PushActivity.
        push.findViewById(R.id.push_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());

        // an image that cannot be had: the message stays
        PushActivity noImage = Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)
                .putExtra("push_msg", "쿠폰 도착").putExtra("push_img_url", Common.BASE_URL + "/APP/img/none.png")).setup().get();
        // The image cannot be fetched; after the log line under tag "ssk" ending with that text,
        // the message must still be shown.
        App.waitFor(() -> ShadowLog.getLogsForTag("ssk").stream().anyMatch(log -> log.msg.endsWith("불러오기 시작 2")));
        assertEquals(View.VISIBLE, noImage.findViewById(R.id.push_message).getVisibility());
        assertEquals("쿠폰 도착", ((TextView) noImage.findViewById(R.id.push_message)).getText().toString());

        ActivityController<PushActivity> withImage = Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)
                .putExtra("push_title", "쿠폰").putExtra("push_msg", "쿠폰 도착")
                .putExtra("push_img_url", Common.BASE_URL + "/APP/img/logo.png").putExtra("push_link_url", "/coupon.htm")).setup();
        PushActivity pushed = withImage.get();
        assertEquals("쿠폰", ((TextView) pushed.findViewById(R.id.push_title)).getText().toString());
        // Once the image shows, the message is hidden; OK then opens the link in right2, since
        // right1 is already open, and starts MainActivity.
        App.waitFor(() -> pushed.findViewById(R.id.push_img).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, pushed.findViewById(R.id.push_message).getVisibility());
        pushed.findViewById(R.id.push_ok).performClick();
        App.idle();
        assertEquals(Common.BASE_URL + "/coupon.htm", shadowOf(MainActivity.webview_right2_page).getLastLoadedUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());

        PushActivity cancelled = Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)
                .putExtra("push_msg", "취소")).setup().get();
        // Cancel finishes the activity without other checks.
        cancelled.findViewById(R.id.push_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void registrationIntentsReachOnUnregisteredAndOnError() throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", app.getPackageName()));
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "INVALID_SENDER"));
        // The first two Common.TAG lines are joined, so the test does not depend on which handler
        // logs first.
        String logged = ShadowLog.getLogsForTag(Common.TAG).get(0).msg + "|" + ShadowLog.getLogsForTag(Common.TAG).get(1).msg;
        assertTrue(logged.contains("onUnregistered. regId : " + app.getPackageName()));
        assertTrue(logged.contains("onError. errorId : INVALID_SENDER"));
    }

    private Intent message(String text) {
        // A RECEIVE intent carrying push_msg, to which callers add further extras.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push_msg", text);
    }

    /**
     * Created on the first deliver and kept; startId goes up by one per delivered intent.
     */
    private ServiceController<GCMIntentService> service;
    private int startId;

    /**
     * What the GCM service does with an intent for the app: starts the app's GCMIntentService with
     * it (one running instance handles them in turn), and waits until it has been handled.
     */
    private void deliver(Intent intent) {
        // Names the service class explicitly, so the intent reaches GCMIntentService itself.
        intent.setClassName(app, GCMIntentService.class.getName());
        // The first call creates the service; later calls hand the new intent to the same
        // instance.
        service = service == null ? Robolectric.buildService(GCMIntentService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, ++startId);
        int handled = startId;
        // Waits until the log lines that mark a handled intent number startId; each intent passed
        // here must log one of them, or the count never gets there.
        App.waitFor(() -> ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("GCM onMessage() vibrate_yn")
                || log.msg.startsWith("onUnregistered") || log.msg.startsWith("onError")).count() == handled);
    }
}
