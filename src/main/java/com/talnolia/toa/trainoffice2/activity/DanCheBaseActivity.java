/*
 * Base FragmentActivity that keeps a large set of public fields holding test readings, results and
 * flags for subclasses to read and write. The two-argument onCreate sets a white background and
 * records today's date and time; subclasses must call it for dateNow and timeNew to be filled.
 * init() resets a subset of the fields to a single space, "0" or 0 and leaves the rest untouched.
 * Static and instance helpers show an alert dialog, start another activity and test a string for
 * content.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.nfc.NfcReadFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.TimePublic;

import java.net.Socket;

/************
 * 定义通用变量
 */
public class DanCheBaseActivity extends FragmentActivity {
    String tag = "DanCheBaseActivity";
    /**
     * One preferences helper per activity instance, created when the activity object is
     * constructed.
     */
    public SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
    public boolean isNfcUsef = false;
    public NfcReadFunction nfcFunction = null;

    /**
     * Both stay empty until the two-argument onCreate fills them.
     */
    public String dateNow = "";// 今天的日期
    public String timeNew = "";// 当前的时间

    // 本类通用变量
    public final static int asyncSuccess = 100;

    public String workerName;

    /**
     * Fixed-size arrays like this start with Java defaults (false, 0 or null) until a subclass
     * writes to them.
     */
    public boolean[] passflag = new boolean[15]; // 是否通过标识

    /******************动车组变量************************/
    public String A;
    public String Tgzd,Adxc1,Adxc2,Adjz1,Adjz2,Adjz3,Adlx1,Adlx2,Andingzdgyl,Andinghsxc,Andingzdglxl,JinJizdgyl,Adlg1;
    public String BNum,KNum,BKind,FKind,KKind;
    public String ZNum,ZKind,Tdate,Dwmc,Jczd,Jcry,Zwjx,zhidongganglx,LXieLiang,CHjx;
    public int Cs;
    public String GQsy,Zzry,Ysry,GLX1;
    public String ZCyali,BZCyali,KCyali,GanDuResult,JinJiResult,AnDinResult,ZCresult,BZCresult,KCresult;
    public String F120jiaResult,F120BzdResult,F120BzdzdgResult,jujianya;
    public long ZZTQlenth1,ZZTQlenth2,ZZTQlenth3,Wpre,GYLCheck,YLCheck,YLCheck2,YLCheck3,GYLCheck2,GYLCheck3;
    public long Lx1;
    public int Guanli,GuanliZ;   //设备管辖
    public long Startpre,Endpre,EndPressure;
    public double Endtime;
    public int Wbz;      //车次、车号比对标志
    public String GDCheck,IPCheck,BHCheck;
    public double DYCheck,DYCheck2,DYCheck3;
    public String timestate;
    // TCP连接
    public Socket Client;

    public String Jjgy1,Jjgy2,Jjzy1,Jjzy2,Jjzy3,GLX2,GLX3;
    public double GDYCheck,YLCheck000,GDYCheck2,GDYCheck3;
    public long StartPressure;
    public int Starttime,Starttime1,Starttime2,Starttime3;
    public String testflag;
    public String[] prostate=new String[11];                //项目检测状态
    public double JT01,JT02,JT03,JT04,JT05,JT06,JT07;
    public String JT01_1;
    public long pressure,pre,p;
    public boolean Reback,Sj,Sj1,TcpActive;
    /*******************缓解参数************************************/
    public long pressureL,pressure2;
    public int LX_n;
    public int[] Ltime=new int[11];
    public int LX_L, M_L, M_h;
    public String TestShiJian,TestShiJian1,pf1,pf2,re,reback_CH,str;
    public int[][] M_CFCs=new int[4][15];

    public int yacount;
    public String FNum,printflag1,printflag2;
    public int JJ_n,AD_n;

    public String ercfTime;
    public String AD103Check,AD120Check,Pan5;

    public boolean Gj_b,Zj_b,autorun;
    public String inputflag;
    public String keyflag,xxx,kmm;
    public String Sbsm;
    public String showstring;
    public boolean printstring;
    public byte[] printstr=new byte[25];
    public byte[] key;
    /**
     * vbCr is a newline for subclasses that build multi-line text.
     */
    public String huanjies,vbCr = "\n";
    public boolean[] JNhg=new boolean[7];
    public String[] Save = new String[40];       //保存长度40
    public String Zdggg,Zdgxh,Zdgtgfw;
    public String M_ab;

    /*************************************************************/

    View.OnClickListener btnBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Text fields are reset to a single space or "0" and numeric ones to 0; fields not named here
     * keep whatever a previous test left in them.
     */
    public void init() {
        // 车号信息
        ZNum = " ";// 构造车号
        KKind = " ";// 空客车种
        KNum = " ";// 空车车号
        LXieLiang = " ";// 客车的车辆型号或货车的配属段

        // 管理参数与阀类别
        GQsy = " ";// 公共参数
        GLX1 = " ";
        GLX2 = " ";
        GLX3 = " ";
        GanDuResult = " ";// 感度试验结论
        AnDinResult = " ";// 安定试验结论
        JinJiResult = " ";// 紧急试验结论
        F120jiaResult = " ";
        F120BzdResult = " ";
        F120BzdzdgResult = " ";

        // 主管漏泄
        ZZTQlenth1 = 0;
        ZZTQlenth2 = 0;
        ZCresult = " ";

        // 列试与单车试验
        BZCresult = " ";
        KCresult = " ";
        JT01 = 0.0;
        JT02 = 0.0;
        JT03 = 0.0;
        JT04 = 0.0;
        JT05 = 0.0;
        JT06 = 0.0;
        JT07 = 0.0;
        jujianya = "0";
        ercfTime = "0";
        Andingzdgyl = "0"; // 安定制动管压力
        Andinghsxc = "0";
        Andingzdglxl = "0";
        JinJizdgyl = "0"; // 紧急试验时制动管压力
        ZCyali = "0";
        BZCyali = "0";
        KCyali = "0";

    }

    /**
     * An overload rather than an override of onCreate, so a subclass gets the background and the
     * date and time fields only by calling this version.
     */
    protected void onCreate(Bundle savedInstanceState, String actionBarTitle) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
        TimePublic timePublic = new TimePublic();
        dateNow = timePublic.getDate_Now();
        timeNew = timePublic.getTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示提示框（自定义标题、“确定”和“取消”按钮）
     *
     * @param context             显示消息框的对话框所在的context
     * @param msg                 消息
     * @param cancelable          是否可以取消
     * @param positiveButtonText  确定button
     * @param positiveListener    确定button的事件
     * @param negativeButtonText  取消button
     * @param negativeListener    取消button的事件
     * @param actionBarTitleResId 对话框标题
     */
    public static void showDialog(Context context, String msg,
                                  boolean cancelable, String positiveButtonText,
                                  DialogInterface.OnClickListener positiveListener,
                                  String negativeButtonText,
                                  DialogInterface.OnClickListener negativeListener, String actionBarTitleResId) {

        // Any exception from building or showing the dialog is printed and swallowed, so the
        // caller gets neither a dialog nor an error.
        try {
            // 构造对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // 添加提示框标题
            builder.setTitle(actionBarTitleResId == null || actionBarTitleResId.equals("") ? "提示"
                    : actionBarTitleResId).setMessage(
                    msg == null ? "No message!" : msg);
            // 加载“确定”按钮监听
            if (positiveListener != null) {
                // A button appears only when its listener is non-null; button text passed without
                // a listener is ignored.
                builder.setPositiveButton(positiveButtonText, positiveListener);
            }
            // 加载“取消”按钮监听
            if (negativeListener != null) {
                builder.setNegativeButton(negativeButtonText, negativeListener);
            }
            // 设置点击“返回键”是否有效
            builder.setCancelable(cancelable);
            // 显示提示框
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确定button和按钮事件默认，取消button不显示
     **/
    protected void showDialog(String msg) {
        try {
            // Passes false for cancelable, so the back key does not close the dialog and only the
            // OK button dismisses it.
            showDialog(this, msg, false,
                    "确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    },
                    null, null, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转
     **/
    protected void jump(Class<?> clsActivity, boolean closeCurrent) {
        try {
            // The new activity is started before finish, so with closeCurrent the user moves to
            // the target instead of back to the previous screen.
            Intent intent = new Intent(DanCheBaseActivity.this, clsActivity);
            startActivity(intent);
            if (closeCurrent) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStrNotEmpty(String str) {
        // Only null and "" count as empty; " " returns true because nothing is trimmed.
        if (str != null && str.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
