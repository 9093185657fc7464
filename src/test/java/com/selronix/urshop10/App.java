package com.selronix.urshop10;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.selronix.urshop10.util.WebViewInterface;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its host does, with the mall's server stand-in up, and waits on its main looper. */
final class App {

    private App() {
    }

    /** The app from its start, once the server's settings are applied. */
    static MainActivity start() throws Exception {
        MallServer.start();
        MainActivity.mWebviewPop = null; // a new process: no popup window left from an earlier test
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag turns true after the settings answer arrives from another thread. waitFor keeps
        // running the looper until then.
        waitFor(() -> activity.setup_load_yn);
        // Runs whatever was posted after the flag turned true.
        idle();
        return activity;
    }

    /** The app after the mall's intro page has called APP_intro_close. */
    static MainActivity afterIntro() throws Exception {
        MainActivity activity = start();
        page(MainActivity.webview, "APP").APP_intro_close();
        idle();
        return activity;
    }

    /** The app of a user who has run it before (no first-run steps), after its intro. */
    static MainActivity returning() throws Exception {
        // commit writes the value synchronously, so it is stored before the activity reads it on
        // start. A value of 1 skips the first-run steps.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putInt("first_exec_yn", 1).commit();
        return afterIntro();
    }

    /** The bridge object that a page in this web view calls under this name. */
    static WebViewInterface page(WebView view, String name) {
        // The cast fails if an object of another type is registered under this name.
        return (WebViewInterface) shadowOf(view).getJavascriptInterface(name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers from other threads arrive meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds of wall time. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Without idling between checks, results posted to the main looper would never run,
            // and the condition would never change.
            idle();
        }
    }

    /** A file's text, or "" while it is not there. */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error, not only a missing file, gives "".
            return "";
        }
    }

    /** A content provider of the device (contacts, media store) that a test fills in. */
    public abstract static class Provider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded. The other methods answer with no rows, no
         * type and zero changes unless a test overrides them.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
