package com.lorvidor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvidor.activity.LoginActivity;
import com.lorvidor.testing.App;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in trading server and the app under Robolectric, launched from
 * GateViewActivity until the login screen shows; prints the screen's text and writes
 * target/login-screen.png. Not part of the test run; `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = App.start();
        try {
            System.out.println("Stand-in trading server on " + System.getProperty("mts.host", "127.0.0.1")
                    + " ports " + app.server.mainPort() + " (main) and " + app.server.autoPort() + " (realtime)");
            LoginActivity login = app.toLogin();
            App.settle(500);
            View screen = login.getWindow().getDecorView();
            System.out.println("Login screen shows: " + App.texts(screen));
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File png = new File("target/login-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            app.stop();
        }
    }
}
