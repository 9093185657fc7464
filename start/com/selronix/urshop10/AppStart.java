package com.selronix.urshop10;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selronix.urshop10.util.WebViewInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import mallserver.MallServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part only. It brings up the mall's server stand-in, Robolectric
 * creates MainActivity, the main looper runs for a bounded time, the app's log goes to the
 * console, and a picture of the screen is saved (-Dstart.screenshot, target/screen.png from the
 * README command). Robolectric's WebView runs no page scripts, so once the setup has loaded the
 * main page, the start calls APP.APP_intro_close() as the mall's intro page does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MallServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start.seconds, default 10, bounds the whole run, the setup wait included: 10 gives end =
        // now + 10000 ms.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 10) * 1000;
        while (!activity.setup_load_yn && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If setup never loaded in time, the intro is left open.
        if (activity.setup_load_yn) {
            ((WebViewInterface) shadowOf(MainActivity.webview).getJavascriptInterface("APP")).APP_intro_close();
        }
        // The remaining time keeps the looper and started services running, so the picture shows a
        // settled screen.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Android runs the services the app starts (the GCM registration)
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null) {
                // Robolectric only records startService, so each recorded service is built and run
                // here.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
        }

        View decor = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory.
        String file = System.getProperty("start.screenshot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file);
    }
}
