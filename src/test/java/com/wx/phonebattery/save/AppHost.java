/*
 * Runs the app once in Robolectric for a manual look: it makes sure a stub server answers on the
 * chosen port, creates, starts and resumes the splash activity, advances real and looper time,
 * then renders the activity's window, and a showing dialog on top of it, into one bitmap while
 * printing their visible texts.
 */
package com.wx.phonebattery.save;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.phonebattery.save.ui.splash.SplashActivityZs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The app's host for the README's start command (not part of the test run): starts the server stand-in when nothing
 * listens on its port, starts SJMyxApplication and the launcher as the manifest declares them, lets the main looper run
 * for a few seconds, prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        // The port and data folder come from the stub.port and stub.data system properties,
        // defaulting to 8089 and stubs/data.
        int port = Integer.getInteger("stub.port", 8089);
        // A successful connection means some server already listens there, so none is started.
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            System.out.println("server stand-in already on port " + port);
        } catch (Exception notRunning) {
            StubServer.start(port, new File(System.getProperty("stub.data", "stubs/data")));
            System.out.println("server stand-in started on port " + port);
        }
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class).setup().get();
        // About 3 s in 30 steps: real sleeps let background work progress, and each idle runs the
        // main looper tasks due in the next 100 ms.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View screen = splash.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + splash.getClass().getSimpleName());
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog's window over the screen before drawing it on the same bitmap.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            System.out.println("== dialog");
            printTexts(top);
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, so texts inside a gone parent are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are printed depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
