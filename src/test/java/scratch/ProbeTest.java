package scratch;

import android.app.Activity;
import com.talnolia.toa.trainoffice2.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void run() throws Exception {
        Crew.loggedIn();
        Class<?>[] all = {AnjianDangerActivity.class, AddAnjianDangerActivity.class, AnjianDangerSelectActivity.class,
            NameNotAgreeActivity.class, AddNameNotAgreeActivity.class, NameNotAgreeSelectActivity.class,
            ZhongDianGuanZhuActivity.class, AddZhongdianActivity.class, ZhongDianGuanZhuSelectActivity.class,
            BanzuJiaojieActivity.class, BanzuJiaoJieLuruActivity.class, BanzuJiaoJieChaXunActivity.class, BanzuJiaoJieJieShouActivity.class,
            WeiShengMainActivity.class, DanCheForm2Activity.class, DanCheForm1Activity.class, MediaSmsMainActivity.class, InforActivity.class,
            SorLlistMainActivity.class, FreedBackActivity.class, CrewStaffingActivity.class, CrewTrainConfigActivity.class,
            SpareMainActivity.class, FoodMainActivity.class, TianJiaBeiPinMainActivity.class, CWInfoSelectActivity.class};
        for (Class<?> c : all) {
            try {
                Activity a = Host.open((Class<Activity>) c);
                Host.idle(1500);
                System.out.println("PROBE " + c.getSimpleName() + " ok finishing=" + a.isFinishing() + " texts=" + Host.texts(a.getWindow().getDecorView()) + " dialog=" + Crew.dialogTexts());
            } catch (Throwable t) {
                System.out.println("PROBE " + c.getSimpleName() + " CRASH " + t);
                Throwable x = t; while (x.getCause() != null) x = x.getCause();
                for (StackTraceElement e : x.getStackTrace()) { if (e.getClassName().startsWith("com.talnolia")) { System.out.println("PROBE   at " + e); break; } }
                System.out.println("PROBE   root " + x);
            }
            while (org.robolectric.Shadows.shadowOf(Host.app()).getNextStartedActivity() != null) { }
        }
    }
}
