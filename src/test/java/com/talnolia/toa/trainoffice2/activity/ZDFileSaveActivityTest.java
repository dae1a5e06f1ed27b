package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * 重点资料留存: the kinds of documents come from the server's dictionary
 * (flag_kydsc_liucun_dic), the first is preset and another can be chosen; 提交 saves the record
 * (flag_kydsc_liucun_save) with the chosen kind, the train and the remarks.
 */
@RunWith(RobolectricTestRunner.class)
public class ZDFileSaveActivityTest {

    @Test
    public void theDocumentKindsComeFromTheServerAndOneIsChosenAndSaved() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "重点资料拍照留存");
        ZDFileSaveActivity save = Crew.next(ZDFileSaveActivity.class).get();
        assertEquals("高铁一队", Crew.text(save, R.id.txt_team));
        assertEquals(Crew.today(), Crew.text(save, R.id.txt_time));
        Crew.until(() -> "重点旅客交接记录".equals(Crew.text(save, R.id.txt_type)), 15000);
        assertEquals("重点旅客交接记录", Crew.text(save, R.id.txt_type));

        Crew.tap(save.findViewById(R.id.txt_type));
        Crew.choose("遗失物品交接单");
        assertEquals("遗失物品交接单", Crew.text(save, R.id.txt_type));

        Crew.labelled(save.findViewById(R.id.edt_remarks), "备注", "请输入");
        Crew.labelled(save.findViewById(R.id.edt_train), "车次", "请输入").setText("G101");
        Crew.press(save, "提交");
        Crew.dialog("提交保存成功", 15000);
        java.util.List<JSONObject> kept = Store.shared().list("kydsc_liucun");
        JSONObject saved = kept.get(kept.size() - 1);
        assertEquals("遗失物品交接单", saved.getString("dicName"));
        assertEquals("G101", saved.getString("address"));
    }
}
