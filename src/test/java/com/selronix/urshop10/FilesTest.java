/*
 * Drives file uploads end to end. An upload bridge call starts UploadActivity with an upload_type,
 * and the test answers its picker or camera request. The helper then reads the file off the main
 * thread and stores it in the server's uploads folder as <tag>_<name>, which the test compares
 * byte for byte. img_upload_send posts everything picked since the previous send. Failure paths
 * are a cancelled picker, a content address nothing can open and a file missing when read. The
 * last test covers the other bridge calls: download, cache clearing, outside views, admin and
 * payment pages and the login activity.
 */
package com.selronix.urshop10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selronix.urshop10.model.Constant;
import com.selronix.urshop10.kakao.sdk.sample.common.SampleLoginActivity;
import com.selronix.urshop10.util.WebViewInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedPictureIsUploadedAndThenSentWithTheOthers() throws Exception {
        App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");
        File picture = new File(app.getCacheDir(), "goods.jpg");
        Files.write(picture.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));

        // The second argument becomes the stored name's prefix: tag t42 and goods.jpg give
        // t42_goods.jpg, as checked below.
        page.APP_img_upload("goods_img", "t42");
        UploadActivity upload = startUploadActivity("img");
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The chooser wraps the typed GET_CONTENT intent in EXTRA_INTENT, so the type is read from
        // the inner intent.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the file is read and encoded off the main thread, before its looper runs again
        long end = System.currentTimeMillis() + 10000;
        // Sleeps rather than idling the looper; the marker is an "ssk" log line whose message
        // starts with " imgToString", leading space included.
        while (ShadowLog.getLogsForTag("ssk").stream().noneMatch(log -> log.msg.startsWith(" imgToString"))) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        App.waitFor(() -> upload.isFinishing());
        assertEquals("javascript:app_upload_start('goods_img','t42_goods.jpg')", shadowOf(MainActivity.webview).getLastLoadedUrl());
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File(MallServer.work(), "uploads/t42_goods.jpg").toPath()));

        // img_upload_send: the collected files whole in one multipart POST; the page hears the answer
        page.APP_file_upload("manual", "t43");
        // Sizes up to 70000 bytes check that each file arrives whole.
        File manual = collect("file", "manual.pdf", 3000);
        page.APP_video_upload("movie", "t44");
        File movie = collect("video", "movie.mp4", 70000);
        send(page, picture, manual, movie);

        // a second send posts only what was collected after the first
        page.APP_img_upload("extra_img", "t45");
        File extra = collect("img", "extra.jpg", 500);
        send(page, extra);
        // send emptied the uploads folder first, so goods.jpg being absent shows the first batch
        // was not posted again.
        assertTrue(!new File(MallServer.work(), "uploads/goods.jpg").exists());
    }

    private File collect(String type, String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each size gives its own pattern: for size 500, byte 0 is (byte) 500, which is -12,
            // and byte 1 is (byte) 531, which is 19.
            bytes[i] = (byte) (i * 31 + size);
        }
        Files.write(file.toPath(), bytes);
        // Needs a matching upload bridge call just before, because startUploadActivity takes the
        // next activity the application started.
        UploadActivity upload = startUploadActivity(type);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        App.waitFor(() -> upload.isFinishing());
        return file;
    }

    private static void send(WebViewInterface page, File... files) throws Exception {
        // Clearing first means the checks below can pass only on files this send posted.
        for (File file : new File(MallServer.work(), "uploads").listFiles()) {
            file.delete();
        }
        page.img_upload_send("https://upload.example/APP/kitkat_file_upload.php");
        // The page hears the server's answer as a javascript:alert load on the main web view.
        App.waitFor(() -> shadowOf(MainActivity.webview).getLastLoadedUrl().startsWith("javascript:alert("));
        assertEquals("javascript:alert(\"정상적으로 이미지가 등록되었습니다..\");", shadowOf(MainActivity.webview).getLastLoadedUrl());
        for (File file : files) {
            assertArrayEquals(Files.readAllBytes(file.toPath()),
                    Files.readAllBytes(new File(MallServer.work(), "uploads/" + file.getName()).toPath()));
        }
    }

    @Test
    public void theCameraFileAndVideoPickersAndAFileThatCannotBeRead() throws Exception {
        // Registers Media under the media-store authority for this test, so calls into the media
        // store get its fixed content address.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");

        page.APP_camera_upload("photo", "t7");
        UploadActivity camera = startUploadActivity("camera");
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(camera.mTempFile.getPath().startsWith(Constant.DIRECTORY_PHOTO_PATH));
        // The test writes the capture itself, in place of a camera app.
        Files.write(camera.mTempFile.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        String name = "t7_" + camera.mTempFile.getName();
        // Null data is enough, because the camera branch never reads the returned intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        App.waitFor(() -> camera.isFinishing());
        assertEquals("photo", new String(Files.readAllBytes(new File(MallServer.work(), "uploads/" + name).toPath()), StandardCharsets.UTF_8));

        page.APP_video_upload("movie", "t8");
        UploadActivity video = startUploadActivity("video");
        Intent chooser = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(video).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancel finishes at once, with no looper run needed.
        assertTrue(video.isFinishing());

        page.APP_file_upload("doc", "t9");
        UploadActivity file = startUploadActivity("file");
        chooser = shadowOf(file).getNextStartedActivityForResult().intent;
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // No provider serves this content address, so the upload fails with a toast.
        shadowOf(file).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.nowhere/document/1")));
        assertEquals("파일첨부 실패 하였습니다. 해당 파일이 실제 존재 하는 파일인지 확인 바랍니다.", ShadowToast.getTextOfLatestToast());

        // a picked file that is gone when it is read: nothing is uploaded and the page hears the failure
        page.APP_img_upload("gone", "t10");
        UploadActivity gone = startUploadActivity("img");
        shadowOf(gone).receiveResult(shadowOf(gone).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg"))));
        // The file was never written, so reading it fails and the page gets the failure alert.
        App.waitFor(() -> gone.isFinishing());
        assertEquals("javascript:alert(\"정상적으로 이미지가 등록되지 않았습니다.<br> 다시 시도해 주시기 바랍니다.\");",
                shadowOf(MainActivity.webview).getLastLoadedUrl());
    }

    @Test
    public void downloadCacheBrowserAdminPaymentAndKakaoLogin() throws Exception {
        MainActivity activity = App.returning();
        WebViewInterface page = App.page(MainActivity.webview, "APP");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // A file name containing ../ queues no request at all; the plain name queues exactly one.
        page.APP_download(Common.BASE_URL + "/files/manual.pdf", "../../manual.pdf");
        assertEquals(0, shadowOf(downloads).getRequestCount());
        page.APP_download(Common.BASE_URL + "/files/manual.pdf", "manual.pdf");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(Common.BASE_URL + "/files/manual.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals("다운로드 중... manual.pdf", ShadowToast.getTextOfLatestToast());

        // The database is created first so its removal can be seen; admin_device_yn is set to 1
        // before the call.
        activity.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null).close();
        activity.admin_device_yn = 1;
        page.APP_cache_del();
        assertEquals("캐쉬 파일을 삭제 하였습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(!java.util.Arrays.asList(activity.databaseList()).contains("webview.db"));

        // A path gets Common.BASE_URL in front, while a full address is opened as given.
        page.APP_default_browser("/event/notice.htm");
        assertEquals(Uri.parse(Common.BASE_URL + "/event/notice.htm"), viewed(activity));
        page.APP_default_browser("https://partner.example/");
        assertEquals(Uri.parse("https://partner.example/"), viewed(activity));
        page.APP_minishop_admin("s1");
        assertEquals(Uri.parse("https://shop.example/API/openmarket/admin_login.php?sess_id=s1"), viewed(activity));
        // Both identifiers come from the second argument: 900 fills tmp_jumun_idx and tmp_app_idx
        // alike, with card as solution_type.
        page.approval_exec("card", "900");
        assertEquals(Uri.parse("https://shop.example/credite_card/APP_approval_step2.php?solution_type=card&tmp_jumun_idx=900&tmp_app_idx=900"),
                viewed(activity));

        page.APP_kakao_login();
        App.idle();
        assertEquals(SampleLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login call starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The device's media store: scanning a file gives it a content address. */
    public static class Media extends App.Provider {
        /**
         * Answers every method with the same content address, whatever the arguments.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    private UploadActivity startUploadActivity(String type) {
        // The intent comes from the application, not the main activity, and building from it gives
        // onCreate the same extras.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(type, start.getStringExtra("upload_type"));
        return Robolectric.buildActivity(UploadActivity.class, start).setup().get();
    }

    private static Uri viewed(Activity activity) {
        // Consumes the next started activity, which must be a VIEW intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData();
    }
}
