/*
 * Runs the app the way a person would see it first, against the locally started StubServer, and
 * leaves its output for a reader: nothing here asserts.
 */
package com.beltatia.news;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches `lists` as a new user would, nothing seeded, with the stand-in server
 * running: the setup it opens, Back, the news from the stand-in; prints the titles of the first tab
 * and writes target/start.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        com.beltatia.stub.StubServer.start();
        // newUser is given a no-op callback; the host it returns is kept because its window is
        // what gets drawn below.
        lists host = NewsLoadingTest.newUser(() -> { }).get();
        NewsLoadingTest.waitForNews(host);
        // Twenty rounds of a 100 ms sleep plus a main-looper idle allow about two seconds for work
        // posted after the news arrives to settle before the titles are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // btnInteres is static on lists, so the first tab's label is read from the class, not from
        // host.
        System.out.println("First tab (" + ((android.widget.Button) lists.btnInteres[0]).getText() + "):");
        for (String title : ListsTest.titles(0)) System.out.println("  " + title);
        View v = host.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, 720 pixels wide for 360dp at xhdpi.
        // NATIVE graphics mode is what makes draw put real pixels into it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The relative path resolves against the test JVM's working directory, and
        // FileOutputStream throws if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
