package com.elravia.zjj.kyzc2018.activity.settings;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device and software info (settings 设备信息) shows the phone's identity and the
 * version; outside the validity window its dialog leads to the system date settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void showsThePhoneAndVersionAndOutsideTheWindowOffersTheDateSettings() {
        DeviceInfoActivity screen = Host.open(DeviceInfoActivity.class);

        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(Host.IMEI) && texts.contains(Host.PHONE)
                && texts.contains("6.0") && texts.contains("kyzc6.0KYZC1112") && texts.contains("2021-11-12"));

        Host.clickText(Host.dialog().getWindow().getDecorView(), "设置日期");

        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_DATE_SETTINGS, next.getAction());
        assertTrue(screen.isFinishing());
    }
}
