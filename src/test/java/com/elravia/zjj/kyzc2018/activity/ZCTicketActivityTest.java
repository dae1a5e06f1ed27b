package com.elravia.zjj.kyzc2018.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.blue.BlueManager;
import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 数据下载到补票机, up to the device: the search lists the ticket machine Bluetooth finds,
 * tapping it connects over RFCOMM, and the train the machine asks for (its framed GB2312 request)
 * is shown while the app answers "success" and downloads the machine's tables of that run from the
 * ZC centre (train, stops, fares, discounts) into its files. Their transfer needs the machine's
 * own protocol peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ZCTicketActivityTest {

    @Test
    public void theFoundTicketMachineIsConnectedAndTheTrainItAsksForIsShown() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ZCTicketActivity screen = Host.open(ZCTicketActivity.class);
        View root = screen.getWindow().getDecorView();
        Host.tap(screen.findViewById(R.id.tv_search));
        assertTrue(adapter.isDiscovering());

        // the machine nearby answers the discovery (Android's ACTION_FOUND), already paired
        BluetoothDevice machine = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(machine).setName("PE-BPJ01");
        shadowOf(machine).setBondState(BluetoothDevice.BOND_BONDED);
        Host.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, machine));
        Host.idle(100);
        assertTrue(Host.clickText(root, "PE-BPJ01   00:11:22:33:44:55"));
        assertTrue(Host.idleUntil(() -> "蓝牙连接完成".equals(text(screen, R.id.tv_msg)), 15000));
        assertEquals("PE-BPJ01 蓝牙连接中", text(screen, R.id.tv_blue));

        java.lang.reflect.Field link = BlueManager.class.getDeclaredField("clickSocket");
        link.setAccessible(true);
        ShadowBluetoothSocket socket = Shadow.extract((BluetoothSocket) link.get(BlueManager.getInstance()));
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{0x02, 0x10});
        frame.write("1,24,VNP,20261215,G101,AOH".getBytes("GB2312"));
        frame.write(new byte[]{0x03, 0x10});
        socket.getInputStreamFeeder().write(frame.toByteArray());
        socket.getInputStreamFeeder().flush();

        assertTrue(Host.idleUntil(() -> !text(screen, R.id.tv_train_info).isEmpty(), 15000));
        assertEquals("车次：G101 始发日期：20261215", text(screen, R.id.tv_train_info));
        assertEquals("正在下载数据，请稍后……", text(screen, R.id.tv_msg));
        assertTrue(Host.idleUntil(() -> available(socket) > 0, 15000));
        byte[] sent = new byte[available(socket)];
        socket.getOutputStreamSink().read(sent);
        assertTrue(new String(sent, "GB2312"), new String(sent, "GB2312").contains("success"));

        assertTrue(text(screen, R.id.tv_msg), Host.idleUntil(() -> "数据下载完毕，请连接补票机".equals(text(screen, R.id.tv_msg)), 20000));
        List<String> steps = new java.util.ArrayList<>();
        for (List<String> row : Host.rows(screen.findViewById(R.id.rl_info))) {
            steps.addAll(row);
        }
        assertTrue(steps.toString(), steps.containsAll(java.util.Arrays.asList("停靠站下载完成", "票价下载完成", "折扣下载完成")));
        String fares = new String(java.nio.file.Files.readAllBytes(new java.io.File(FileUtil.dir_tkydata, "sd240000G10101.txt").toPath()), "GB2312");
        assertTrue(fares, fares.contains("240000G10101,01,04,O,1,5530"));
        screen.finish();
    }

    private static String text(ZCTicketActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int available(ShadowBluetoothSocket socket) {
        try {
            return socket.getOutputStreamSink().available();
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
