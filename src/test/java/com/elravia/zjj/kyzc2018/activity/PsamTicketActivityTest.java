package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertTrue;

/**
 * Another app hands over a decoded ticket QR payload in the "psamqrresult" extra; the screen shows
 * its fields, the stations named from the station dictionary the start copies from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class PsamTicketActivityTest {

    @Test
    public void aLongPayloadShowsTheTicket() throws Exception {
        Host.startFiles();
        FileUtil.copyAssetFileToFiles(Host.app(), "station_dic.dat", FileUtil.dir_appdatas);
        // char 0, header to offset 46 (train date at 26), coach, seat, seat code, stations, train code,
        // time, train type, ticket type, 6 chars, ID type, ID number (20), name (20), padding past 140
        String payload = "0" + "1234567" + "001" + "0001" + "0000000" + "0001" + "20240501" + "ABCDEFGHIJKL"
                + "03" + "012A" + "M" + "VNP" + "NKH" + "G101    " + "0900" + "001" + "01" + "000000" + "1"
                + String.format("%-20s", "110101198502023456") + String.format("%-20s", "李华") + String.format("%-20s", "");
        Intent intent = new Intent(Host.app(), PsamTicketActivity.class);
        intent.putExtra("psamqrresult", payload);

        Activity screen = Host.open(PsamTicketActivity.class, intent);

        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("G101", "03", "12A号", "李华", "1101011985****3456", "北京南", "南京南")));
    }
}
