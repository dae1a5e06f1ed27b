package com.elravia.zjj.kyzc2018.activity.settings;

import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings 更新数据 refreshes the app config, the section list and the station list from
 * the ZC centre (web 87 getAppConfig); a list already at the server's version is left as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataActivityTest {

    private UpdateDataActivity screen;

    @Before
    public void open() {
        Host.zcLink();
        PreferenceUtils.getInstance().setAppDeptDataVersion("1");
        PreferenceUtils.getInstance().setAppStationDataVersion("1");
        screen = Host.open(UpdateDataActivity.class);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void press(String button) {
        Host.clickText(screen.getWindow().getDecorView(), button);
    }

    private static boolean answered() {
        return "更新成功".equals(ShadowToast.getTextOfLatestToast())
                || (Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains("提示"));
    }

    @Test
    public void theAppConfigIsReplacedByTheServersAndTakesEffect() {
        press("更新配置");
        assertTrue(Host.idleUntil(UpdateDataActivityTest::answered, 15000));

        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.tv_config_version));
        assertEquals("2", ZcAppConfigBean.getInstance().getVersion());
        assertTrue(ZcAppConfigBean.getInstance().isOldLoginModel());
    }

    @Test
    public void theSectionListIsStoredAndAnUpToDateListIsLeftAsItIs() {
        press("更新客运段");
        assertTrue(Host.idleUntil(UpdateDataActivityTest::answered, 15000));
        assertEquals("2", text(R.id.tv_dept_version));
        assertTrue(PreferenceUtils.getInstance().getAppDeptData(), PreferenceUtils.getInstance().getAppDeptData().contains("BJP,北京客运段,P"));

        ShadowToast.reset();
        press("更新客运段");
        assertTrue(Host.idleUntil(UpdateDataActivityTest::answered, 15000));
        View dialog = Host.dialog().getWindow().getDecorView();
        assertTrue(Host.texts(dialog).toString(), Host.texts(dialog).contains("当前已是最新配置"));
    }

    @Test
    public void theStationListIsWrittenToTheStationDictionary() throws Exception {
        press("更新车站");
        assertTrue(Host.idleUntil(UpdateDataActivityTest::answered, 15000));

        assertEquals("2", PreferenceUtils.getInstance().getAppStationDataVersion());
        String dictionary = new String(Files.readAllBytes(new File(FileUtil.dir_appdatas, "station_dic.dat").toPath()), Charset.forName("GB2312"));
        assertTrue(dictionary, dictionary.contains("VNP\t北京南") && dictionary.contains("AOH\t上海虹桥"));
    }
}
