package com;

import android.app.Application;
import android.content.Intent;

import com.rallelin.zcrpc.config.RpcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** com.ZtcUtil.init: the SDK starts its link (RpcService) only for a well-formed device, phone and SD id. */
@RunWith(RobolectricTestRunner.class)
public class ZtcUtilTest {

    @Test
    public void theLinkStartsOnlyForA14Or15CharDeviceAnElevenDigitPhoneAndAnEightCharSdId() {
        Application app = Host.app();
        String dev = ZtcUtil.mDevID, sim = ZtcUtil.mSimID, sd = ZtcUtil.mSdID;
        try {
            shadowOf(app).clearStartedServices();
            assertFalse(ZtcUtil.init(app, "8675309123456", Host.PHONE, "12345678", false));
            assertFalse(ZtcUtil.init(app, Host.IMEI, "1380013800", "12345678", false));
            assertFalse(ZtcUtil.init(app, Host.IMEI, "23800138000", "12345678", false));
            assertFalse(ZtcUtil.init(app, Host.IMEI, Host.PHONE, "1234567", false));
            assertNull(shadowOf(app).getNextStartedService());

            assertTrue(ZtcUtil.init(app, Host.IMEI.substring(1), Host.PHONE, "12345678", false));
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(RpcService.class.getName(), started.getComponent().getClassName());
        } finally {
            ZtcUtil.mDevID = dev;
            ZtcUtil.mSimID = sim;
            ZtcUtil.mSdID = sd;
        }
    }
}
