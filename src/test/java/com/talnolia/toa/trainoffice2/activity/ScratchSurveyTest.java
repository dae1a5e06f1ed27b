package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.view.View;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ScratchSurveyTest {
    @Test
    public void survey() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        String[] handlers = System.getProperty("handlers", "suoshubanzu,lccd,trainSign,diaoLingBtn,shebeijianxiu,zzFun,YingJiChuLi,newTrainBtn,purserReport,wandianBtn,zcdzb,gongdanBtn,trainDianBao,trainWater,trainZhiGongDian,BaoJingTelBtn,dutyCallsBtn,ZhengXinBtn,ZhengJianBtn,trainTalk,trainQuery,message,Dandang").split(",");
        for (String h : handlers) {
            try {
                Method m = Main2Activity.class.getMethod(h, View.class);
                m.invoke(main, (View) null);
                Host.idle(300);
                Activity next = Host.openNext();
                if (next == null) { System.out.println("@@ " + h + " -> nothing"); continue; }
                Host.idle(2500);
                System.out.println("@@ " + h + " -> " + next.getClass().getSimpleName() + " " + OnDuty.seen(next));
                next.finish();
                Host.idle(100);
            } catch (Throwable t) {
                Throwable c = t.getCause() != null ? t.getCause() : t;
                System.out.println("@@ " + h + " !! " + c);
                StackTraceElement[] st = c.getStackTrace();
                for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("@@    at " + st[i]);
            }
        }
    }
}
