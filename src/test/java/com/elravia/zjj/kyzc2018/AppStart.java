package com.elravia.zjj.kyzc2018;

import android.app.Activity;
import android.app.Dialog;

import com.elravia.zjj.kyzc2018.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.Host;

/**
 * The start (README: mvn -B test -Dtest=AppStart): the Application from the manifest, then the
 * launcher activity and every screen the app opens by itself, each printed (class, title,
 * visible texts) and photographed under target/start/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Host.open(SplashActivity.class);
        File dir = new File("target/start");
        for (int n = 1; screen != null && n <= 10; n++) {
            Host.idle(3000);
            String name = n + "-" + screen.getClass().getSimpleName();
            System.out.println("[start] screen " + n + ": " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
            System.out.println("[start]   texts: " + Host.texts(screen.getWindow().getDecorView()));
            Host.screenshot(screen.getWindow().getDecorView(), new File(dir, name + ".png"));
            Dialog dialog = Host.dialog();
            if (dialog != null) {
                System.out.println("[start]   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
                Host.screenshot(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
            }
            screen = Host.awaitNext(15000);
        }
    }
}
