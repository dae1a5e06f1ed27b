package com.elravia.zjj.kyzc2018.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Up to the device: the function tab readies the Bluetooth reader session when it opens,
 * asking for Bluetooth when it is off and searching again for the reader of the last session.
 * The link itself (an SPP socket whose service UUID is blanked in this copy) and the reader's
 * frames need the device, so they are not run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Main2FragmentReaderTest {

    private BluetoothAdapter adapter;

    @Before
    public void signOn() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        adapter = BluetoothAdapter.getDefaultAdapter();
        new File(FileUtil.dir_bluetooth, "connecteddevice.txt").delete();
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private Main2Activity openTheFunctionTab() {
        Main2Activity main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(0);
        Host.idle(300);
        return main;
    }

    @Test
    public void withBluetoothOffTheTabAsksTheUserToSwitchItOn() {
        shadowOf(adapter).setEnabled(false);

        Main2Activity main = openTheFunctionTab();

        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void theReaderOfTheLastSessionIsSearchedForAgain() throws Exception {
        shadowOf(adapter).setEnabled(true);
        new File(FileUtil.dir_bluetooth).mkdirs();
        Files.write(new File(FileUtil.dir_bluetooth, "connecteddevice.txt").toPath(), "1KT8000".getBytes(StandardCharsets.UTF_8));

        openTheFunctionTab();

        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withoutAReaderFromAnEarlierSessionNothingIsSearchedFor() {
        shadowOf(adapter).setEnabled(true);

        openTheFunctionTab();

        assertFalse(adapter.isDiscovering());
    }
}
