package com.elravia.zjj.kyzc2018;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.talnolia.toa.trainoffice2.activity.Crew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import standin.Host;

/**
 * The start (README: mvn -B test -Dtest=AppStart): the Application from the manifest, then each
 * launcher activity of the manifest as the phone's launcher starts it, and every screen the app
 * opens by itself or as the user goes on (Crew.goOn: trainoffice2's shell asks for a dept, an
 * account and a train), each printed (class, title, visible texts) and photographed under
 * target/start/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // the stand-ins also at the addresses the code names on this machine: the exam server and
        // the TkyServer.asmx the shell's dept list gives every dept on 站车通道
        for (int port : new int[]{standin.StandIns.EXAM_PORT, standin.StandIns.DEPT_TKY_PORT}) {
            try {
                standin.StandIns.atNamedAddress(port);
            } catch (java.io.IOException e) {
                System.out.println("[start] 127.0.0.1:" + port + " not bound: " + e);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.app().getPackageName());
        List<ResolveInfo> launchers = Host.app().getPackageManager().queryIntentActivities(main, 0);
        File dir = new File("target/start");
        for (int l = 1; l <= launchers.size(); l++) {
            ResolveInfo launcher = launchers.get(l - 1);
            System.out.println("[start] launcher " + l + ": " + launcher.loadLabel(Host.app().getPackageManager()));
            Intent intent = new Intent(main).setClassName(Host.app(), launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // the dialog an earlier launcher's screens left up is not this one's
            Dialog earlier = Host.dialog();
            Activity screen = Host.open(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
            for (int n = 1; screen != null && n <= 10; n++) {
                Host.idle(3000);
                String name = l + "-" + n + "-" + screen.getClass().getSimpleName();
                System.out.println("[start] screen " + n + ": " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
                System.out.println("[start]   texts: " + Host.texts(screen.getWindow().getDecorView()));
                Host.screenshot(screen.getWindow().getDecorView(), new File(dir, name + ".png"));
                Dialog dialog = Host.dialog();
                if (dialog != null && dialog != earlier) {
                    System.out.println("[start]   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
                    Host.screenshot(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
                }
                Crew.goOn(screen);
                screen = Host.awaitNext(15000);
            }
        }
    }
}
