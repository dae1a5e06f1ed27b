package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;

import com.elravia.zjj.kyzc2018.activity.settings.DeviceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start routes by the validity window; with today's date it ends on the device info screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void outsideTheValidityWindowTheStartShowsTheDeviceInfoWithItsDates() throws Exception {
        Host.open(SplashActivity.class);

        Activity next = Host.awaitNext(30000);
        assertEquals(DeviceInfoActivity.class, next.getClass());
        List<String> texts = Host.texts(next.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("2021-11-12") && texts.contains("2023-10-12"));
        String dialog = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("当前版本有效期止：2023-10-12"));
    }
}
