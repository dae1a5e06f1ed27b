package com.rallelin.register.bus;

import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * com.rallelin.register: Table.callData reaches the TableObject that BaseLibsInit's bundle list
 * names for the call, built by reflection on first use (the SDK's way into the app's tables).
 */
@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @Test
    public void aCallReachesTheObjectItsBundleNamesBuiltOnFirstUse() {
        User crew = new User("G101", "20261214", "张明", "13800138000", "BJP", "P", "240000G10101");
        assertNull(Table.callData("rpc-train_info", LoginUser.LOGIN_USER_INIT, crew));
        User back = (User) Table.callData("rpc-train_info", LoginUser.LOGIN_USER_INIT);
        assertEquals("G101", back.getTrainCode());
        assertEquals("20261214", back.getStartDate());

        TrainDir dir = new TrainDir("g101", "北京南", "上海虹桥", "24", "0", "1", "20200101", "20991231");
        Table.callData("train_dir", dir);
        assertEquals("G101", DBUtil.queryAllTrainDirs().get(0).getTrainCode());
    }
}
