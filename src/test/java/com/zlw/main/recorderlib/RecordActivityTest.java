package com.zlw.main.recorderlib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Voice recording (录音) as the grid opens it (file_path = FileUtil.dir_record): record,
 * stop, and the recording is listed. The microphone is Robolectric's AudioRecord.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void aRecordingMadeInTheDialogIsListed() throws Exception {
        Host.newProcess();
        Intent intent = new Intent(Host.app(), RecordActivity.class);
        intent.putExtra("file_path", FileUtil.dir_record);
        Activity screen = Host.open(RecordActivity.class, intent);
        View list = screen.findViewById(R.id.lv_record_file);
        int before = Host.rows(list).size();

        screen.findViewById(R.id.img_record).performClick();
        View dialog = Host.dialog().getWindow().getDecorView();
        Host.clickText(dialog, "开始");
        Host.idle(1000);
        assertTrue(Host.texts(dialog).toString(), Host.texts(dialog).contains("正在录音…"));
        Host.clickText(dialog, "结束");
        Host.idleUntil(() -> Host.rows(list).size() > before, 15000);

        List<List<String>> rows = Host.rows(list);
        assertEquals(before + 1, rows.size());
        String name = rows.get(0).get(0);
        assertTrue(name, new java.io.File(FileUtil.dir_record, name).length() > 44);
    }
}
