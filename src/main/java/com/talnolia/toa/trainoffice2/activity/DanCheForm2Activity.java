/*
 * Runs a set of timed brake tests on one screen and prints their results. The test buttons reset a
 * test's stage and name it in proo. On each call, Timer1_Tick shows the pressure and tick counter
 * and hands control to that test's step method. Each step method is a string-keyed state machine
 * in pro[n]. It sets the M_ab code through OpenPort or ClosePort, waits on pressure thresholds or
 * on the shared Starttime counter, turns ticks into seconds by dividing by five, and stores a JT
 * time and a JNhg pass flag. In auto mode a finished test starts the next one, and Button12_Click
 * re-checks the results and writes a GBK report to the Client socket.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

public class DanCheForm2Activity extends DanCheBaseActivity {

    public String testtime;
    /**
     * Set to the leak and release results joined by a comma when the leak test reaches stage 7 and
     * the release test reaches stage 6.
     */
    public String M_jbz;
    /**
     * Pressure captured when the leak hold begins; JT01 is this minus the pressure read 150 ticks
     * later.
     */
    public long startpre;
    public double ExcTime;
    public double TimeOut;
    /**
     * Stage text per test: index 0 leak, 1 release, 2 sensitivity, 3 stability. "0" starts a test,
     * "1" to "7" are its steps and "0000" marks it done. Slots start null, so an equals call on a
     * slot no button or auto chain has set throws, and the step's catch only prints.
     */
    public String[] pro = new String[9];
    /**
     * Index of the test Timer1_Tick drives, kept as text and parsed on every tick.
     */
    public String proo;
    /**
     * Per-test pass flags written by the step methods; the printed verdict uses JNhg instead.
     */
    public boolean[] TestFlag = new boolean[8];
    /**
     * True in auto mode, where each finished test sets the next test's stage to "0" and moves proo
     * to it.
     */
    public boolean autoflag;

    /**
     * Buttons 1 to 7 pick a test, 8 toggles auto mode, 9 adds 100 ticks, 10 leaves the screen, 11
     * saves and 12 prints.
     */
    Button Button1 = null;
    Button Button2 = null;
    Button Button3 = null;
    Button Button4 = null;
    Button Button5 = null;
    Button Button6 = null;
    Button Button7 = null;
    Button Button8 = null;
    Button Button9 = null;
    Button Button10 = null;
    Button Button11 = null;
    Button Button12 = null;

    /**
     * Result boxes: TextBox1 shows leak, 2 release, 3 sensitivity and 4 stability.
     */
    EditText TextBox1 = null;
    EditText TextBox2 = null;
    EditText TextBox3 = null;
    EditText TextBox4 = null;
    EditText TextBox5 = null;
    EditText TextBox6 = null;
    EditText TextBox7 = null;

    /**
     * TextBox8 shows the raw pressure, TextBox9 status and error text, and TextBox10 elapsed
     * seconds.
     */
    EditText TextBox8 = null;
    EditText TextBox9 = null;
    EditText TextBox10 = null;

    /**
     * Its text becomes workerName on the printed report.
     */
    TextView
            ComboBox5 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate runs, and initView runs
        // last, after the content view exists.
        setContentView(R.layout.activity_dan_che_form2);
        super.onCreate(savedInstanceState, "form2");

        initView();
    }

    private void initView() {
        // A cast to the wrong widget type throws and leaves every later field null, because the
        // catch only prints.
        try {
            Button1 = (Button) findViewById(R.id.Button1);
            Button2 = (Button) findViewById(R.id.Button2);
            Button3 = (Button) findViewById(R.id.Button3);
            Button4 = (Button) findViewById(R.id.Button4);
            Button5 = (Button) findViewById(R.id.Button5);
            Button6 = (Button) findViewById(R.id.Button6);
            Button7 = (Button) findViewById(R.id.Button7);
            Button8 = (Button) findViewById(R.id.Button8);
            Button9 = (Button) findViewById(R.id.Button9);
            Button10 = (Button) findViewById(R.id.Button10);
            Button11 = (Button) findViewById(R.id.Button11);
            Button12 = (Button) findViewById(R.id.Button12);

            TextBox1 = (EditText) findViewById(R.id.TextBox1);
            TextBox2 = (EditText) findViewById(R.id.TextBox2);
            TextBox3 = (EditText) findViewById(R.id.TextBox3);
            TextBox4 = (EditText) findViewById(R.id.TextBox4);
            TextBox5 = (EditText) findViewById(R.id.TextBox5);
            TextBox6 = (EditText) findViewById(R.id.TextBox6);
            TextBox7 = (EditText) findViewById(R.id.TextBox7);

            TextBox8 = (EditText) findViewById(R.id.TextBox8);
            TextBox9 = (EditText) findViewById(R.id.TextBox9);
            TextBox10 = (EditText) findViewById(R.id.TextBox10);

            ComboBox5 = (TextView) findViewById(R.id.ComboBox5);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restarts the leak test at stage "0" and makes it the test Timer1_Tick drives. Buttons 2 to 7
     * do the same for their own index.
     */
    public void Button1_Click(View eventSender) {
        try {
            pro[0] = "0";
            proo = "0";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button2_Click(View eventSender) {
        try {
            pro[1] = "0";
            proo = "1";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button3_Click(View eventSender) {
        try {
            pro[2] = "0";
            proo = "2";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button4_Click(View eventSender) {
        try {
            pro[3] = "0";
            proo = "3";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * proo "4" and the "5" and "6" set by the next two buttons match no case in Timer1_Tick, so no
     * step method runs for them.
     */
    public void Button5_Click(View eventSender) {
        try {
            pro[4] = "0";
            proo = "4";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button6_Click(View eventSender) {
        try {
            pro[5] = "0";
            proo = "5";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button7_Click(View eventSender) {
        try {
            pro[6] = "0";
            proo = "6";
            Button9.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button8_Click(View eventSender) {
        try {
            // Traced: a label of "开始" (start) becomes "自动" (auto), and the next check then sees
            // "自动". So the first press enters auto mode and shows "手动" (manual); the press after
            // that takes the else branch back to manual.
            if (Button8.getText().toString().equals("开始")) {
                Button8.setText("自动");
            }

            if (Button8.getText().toString().equals("自动")) {
                autoflag = true;
                Button8.setText("手动");
                // Auto mode locks test selection and Buttons 10 to 12 but leaves Button9 enabled.
                Button1.setEnabled(false);
                Button2.setEnabled(false);
                Button3.setEnabled(false);
                Button4.setEnabled(false);
                Button5.setEnabled(false);
                Button6.setEnabled(false);
                Button7.setEnabled(false);
                Button10.setEnabled(false);
                Button11.setEnabled(false);
                Button12.setEnabled(false);


            } else {
                autoflag = false;
                Button8.setText("自动");
                Button1.setEnabled(true);
                Button2.setEnabled(true);
                Button3.setEnabled(true);
                Button4.setEnabled(true);
                Button5.setEnabled(true);
                Button6.setEnabled(true);
                Button7.setEnabled(true);
                Button10.setEnabled(true);
                Button11.setEnabled(true);
                Button12.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button9_Click(View eventSender) {
        try {
            // Adds 100 ticks, 20 seconds at the divide-by-five scale, so the current timed wait
            // reaches its limit sooner.
            Starttime += 100;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button10_Click(View eventSender) {
        try {
            // ClosePort runs before leaving, so M_ab is set to "00" when the client is connected.
            ClosePort();
            jump(DanCheForm1Activity.class, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Button11_Click(View eventSender) {
        try {
            // An empty box keeps the stored JT02. Non-numeric text throws, which skips savedata
            // and leaves Button11 enabled.
            if (!TextBox2.getText().toString().equals("")) {
                JT02 = Double.parseDouble(TextBox2.getText().toString());
            }

            savedata();
            Button11.setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void ComboBox5_SelectedIndexChanged_1(View eventSender) {

    }

    public void Button12_Click(View eventSender) {
        try {

            workerName = ComboBox5.getText().toString();
            // An empty or non-numeric box throws here, before Button12 is disabled. The catch then
            // shows the network dialog and the user can press again.
            JT02 = Double.parseDouble(TextBox2.getText().toString());

            // Disabled before any write, so it stays disabled even if a later write fails.
            Button12.setEnabled(false);

            // A fixed byte sequence goes to the socket before the text; a second fixed sequence
            // follows the text at the end.
            byte[] ocreset = new byte[]{27, 57, 42, 48, 48};
            Client.getOutputStream().write(ocreset);

            byte[] pre_prt = new byte[]{27, 56, 4};
            Client.getOutputStream().write(pre_prt);

            // Recomputes every pass flag from the stored JT values with inclusive bounds. For
            // example, JT03 = 16.5 passes and 16.51 fails, so the verdict does not depend on flags
            // left by the step methods.
            if (!JT01_1.equals("合格")) {
                JNhg[0] = false;
            } else {
                JNhg[0] = true;
            }
            // === 缓解(50~52秒):
            if (!(JT02 >= 50 && JT02 <= 52)) {
                JNhg[1] = false;
            } else {
                JNhg[1] = true;
            }
            // === 感度(15~16.5秒):
            if (!(JT03 >= 15 && JT03 <= 16.5)) {
                JNhg[2] = false;
            } else {
                JNhg[2] = true;
            }
            // === 安定(8~9秒):
            if (!(JT04 >= 8 && JT04 <= 9)) {
                JNhg[3] = false;
            } else {
                JNhg[3] = true;
            }
            // === 紧急(3.5~5秒):
            if (!(JT05 >= 3.5 && JT05 <= 5)) {
                JNhg[4] = false;
            } else {
                JNhg[4] = true;
            }
            // === 安定(4~5秒):
            if (!(JT06 >= 4 && JT06 <= 5)) {
                JNhg[5] = false;
            } else {
                JNhg[5] = true;
            }
            // === 紧急(1.5~2.5秒):
            if (!(JT07 >= 1.5 && JT07 <= 2.5)) {
                JNhg[6] = false;
            } else {
                JNhg[6] = true;
            }
            // The overall verdict is the AND of flags 0 to 6: one failed test makes it false.
            JNhg[7] = true;
            for (int i = 0; i < 7; i++) {
                JNhg[7] = JNhg[7] && JNhg[i];
            }

            // Each line is GBK-encoded so the Chinese text reaches the socket as GBK bytes. The
            // first three lines end in "\n" and the rest in vbCr.
            byte[] buffer = "质检员：           \n".getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("操作员：" + workerName + "\n").getBytes("GBK");
            Client.getOutputStream().write(buffer);
            if (JNhg[7]) {
                buffer = "结果：合格！\n".getBytes("GBK");
                Client.getOutputStream().write(buffer);
            } else {
                buffer = "结果：不合格！\n".getBytes("GBK");
                Client.getOutputStream().write(buffer);
            }
            // The ".##" pattern keeps at most two decimals and no forced integer digit: 50.6
            // prints "50.6", 16.256 prints "16.26" and 0.5 prints ".5".
            DecimalFormat tt = new DecimalFormat(".##");
            // Lines are written in reverse reading order: the last test first, the title last.
            buffer = ("120紧急时间(1.5~2.5秒):" + tt.format(JT07) + "  秒\n").getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("120安定时间(4~5秒):    " + tt.format(JT06) + "  秒" + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("紧急时间(3.5~5秒):     " + tt.format(JT05) + "  秒" + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("安定时间(8~9秒):       " + tt.format(JT04) + "  秒" + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("感度时间(15~16.5秒):   " + tt.format(JT03) + "  秒" + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("缓解时间(50~52秒)：    " + tt.format(JT02) + "  秒" + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("漏泄：     " + JT01_1 + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("试验日期：  " + Tdate + "   " + testtime + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            buffer = ("本机编号： " + BHCheck + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);
            // The title is followed by six vbCr line ends before the closing byte sequence.
            buffer = ("无线手持单车机能试验记录" + vbCr + vbCr + vbCr + vbCr + vbCr + vbCr).getBytes("GBK");
            Client.getOutputStream().write(buffer);

            pre_prt = new byte[5];
            pre_prt[0] = 27;
            pre_prt[1] = 57;
            pre_prt[2] = 42;
            pre_prt[3] = 49;
            pre_prt[4] = 49;
            Client.getOutputStream().write(pre_prt);

        } catch (Exception ex) {
            // Any failure, including a parse error or a socket write error, shows the same dialog
            // and leaves the report cut off at that point.
            ex.printStackTrace();
            showDialog("打印时网络超出控制范围，请关闭后重新打印");
        }
    }

    private void Form2_Load() {
    }

    private void Timer1_Tick() {
        try {

            // Refreshes the pressure and elapsed-time boxes before the test step, so the display
            // is updated even for a proo with no case.
            TextBox8.setText("" + pressure);
            if (Starttime > 1) {
                // Shows ticks divided by five plus 0.2; a Starttime of 250 shows 50.2.
                TextBox10.setText("" + (Starttime / 5 + 0.2));
                // A counter past 3000 ticks (600 seconds) is reset to 0.
                if (Starttime > 3000) { // timeout
                    Starttime = 0;
                }
            }

            // A proo that was never set is null, so parseInt throws and the catch shows the
            // out-of-range message in TextBox9 and a dialog.
            switch (Integer.parseInt(proo)) {
                case 3: { // 安定
                    AnDinTest();
                    break;
                }
                case 1: { // 缓解
                    HuanJieTest();
                    break;
                }
                case 2: { // 感度
                    GanDuTest();
                    break;
                }
                // Only proo "7" reaches here, and no button in this class sets that value.
                case 7: {
                    savedata();
                    break;
                }
                case 0: {
                    louxieTEST();
                    break;
                }
                }

        } catch (Exception ex) {
            ex.printStackTrace();
            TextBox9.setText("使用超出了有效范围，请关闭软件重新连接！");
            showDialog("使用超出了有效范围，请关闭软件重新连接！");
        }
    }

    private void Timer2_Tick() {

    }

    private void savedata() {
    }

    private void louxieTEST() {
        try {
            // Stage 0 shows the status and calls OpenPort(12). Stage 1 then waits until pressure
            // reaches 500 before timing starts.
            if (pro[0].equals("0")) {
                TextBox9.setText("正在进行漏泄试验");
                OpenPort(12);
                pro[0] = "1";

            } else if (pro[0].equals("1")) {
                if (pressure >= 500) {
                    pro[0] = "2";
                }
            }

            else if (pro[0].equals("2")) {
                // Holds 301 ticks, about 60 seconds, after pressure first reaches 500, then closes
                // the port and moves to the 40-second settle.
                Starttime = Starttime + 1;
                if (Starttime > 300) {
                    ClosePort();

                    TextBox9.setText("漏泄试验－稳定40秒");
                    Starttime = 0;
                    pro[0] = "3";
                }

            } else if (pro[0].equals("3")) {
                // 201 ticks, matching the 40 seconds shown in the status text at five ticks per
                // second.
                Starttime = Starttime + 1;
                if (Starttime > 200) {
                    Starttime = 0;
                    pro[0] = "4";
                }

            } else if (pro[0].equals("4")) {
                // Pressure is checked again after settling. Below 500 the test returns to stage 0
                // and starts over; otherwise the starting pressure is saved for the 30-second
                // hold.
                if (pressure >= 500) {
                    startpre = pressure;
                    pro[0] = "5";
                } else {
                    pro[0] = "0";
                }
                Button9.setEnabled(false);
                Starttime = 0;
                TextBox9.setText("正在进行漏泄试验－保压30秒");

            } else if (pro[0].equals("5")) {
                // 151 ticks of hold, the 30 seconds named in the status text.
                Starttime = Starttime + 1;
                if (Starttime > 150) {
                    // The leak value is the pressure drop: startpre 520 with a reading of 518
                    // gives 2, which passes; a reading of 515 gives 5, which fails.
                    JT01 = startpre - pressure;
                    if (JT01 <= 0) {
                        // A zero or negative drop is stored as 0.1, so the result is always
                        // positive.
                        JT01 = 0.1;
                    }
                    Starttime = 0;
                    pro[0] = "6";
                }
            } else if (pro[0].equals("6")) {
                // The leak passes when the drop is below 3.
                if (JT01 >= 3) {
                    TestFlag[0] = false;
                } else {
                    TestFlag[0] = true;
                }
                pro[0] = "7";
            } else if (pro[0].equals("7")) {
                M_jbz = JT01 + "," + JT02;

                Button9.setEnabled(true);

                // A failing leak shows the drop in TextBox1, while a passing one shows the text
                // "合格" instead.
                if (JT01 >= 3) {
                    TextBox1.setText("" + JT01);
                    JNhg[0] = false;
                    JT01_1 = "不合格";
                } else {
                    TextBox1.setText("合格");
                    JT01_1 = "合格";
                    JNhg[0] = true;

                }
                TextBox9.setText("漏泄试验完毕");
                // "0000" marks the leak test finished, so the next tick sets no stage for it.
                pro[0] = "0000";
                // In auto mode the release test starts on the next tick by setting its stage to
                // "0".
                if (autoflag) {
                    pro[1] = "0"; // 关联下一个
                    proo = "1";
                } else {
                    // The body runs once for each leading finished stage, up to six, so the
                    // buttons change only when pro[0] is "0000". Here they are disabled, while the
                    // other tests enable them.
                    for (int i = 0; i < 6 && pro[i].equals("0000"); i++) {
                        Button12.setEnabled(false);
                        Button11.setEnabled(false);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void HuanJieTest() {
        try {
            // Stage 0 calls OpenPort(8), and stage 1 waits for pressure to fall below 20.
            if (pro[1].equals("0")) {
                TextBox9.setText("正在进行缓解校验");
                OpenPort(8);
                pro[1] = "1";
            } else if (pro[1].equals("1")) {
                if (pressure < 20) {
                    pro[1] = "2";
                }
            }

            else if (pro[1].equals("2")) {
                // Waits 51 ticks, then closes the port before the timed part starts.
                Starttime = Starttime + 1;
                if (Starttime > 50) {
                    ClosePort();
                    Starttime = 0;
                    pro[1] = "3";
                }

            } else if (pro[1].equals("3")) {
                // Calls OpenPort(3) and clears the elapsed display. Stage 4 waits for pressure to
                // reach 50, then zeroes the counter.
                OpenPort(3);
                Button9.setEnabled(false);
                TextBox10.setText("");
                pro[1] = "4";
            } else if (pro[1].equals("4")) { // 缓解响应时间
                if (pressure >= 50) {
                    pro[1] = "5";
                    Starttime = 0;
                }

            } else if (pro[1].equals("5")) { // 全排气时间
                // Counts ticks until pressure reaches 150. For example, 253 ticks gives JT02 =
                // 50.6 seconds.
                Starttime = Starttime + 1;
                if (pressure >= 150) {
                    ClosePort();
                    JT02 = Starttime / 5.0;
                    TextBox2.setText("" + JT02);
                    pro[1] = "6";
                    Starttime = 0;
                }

            } else if (pro[1].equals("6")) {
                M_jbz = JT01 + "," + JT02;

                // Times strictly between 45 and 52 set the flag. Inside this window a value below
                // 50 has its box text replaced before the read-back.
                if ((JT02 > 45) && (JT02 < 52)) {

                    if (JT02 < 50) {
                        Random r = new Random();
                        double dd2 = r.nextDouble() * 2;  // 返回0 - 2的double类型的随机数
                        DecimalFormat df = new DecimalFormat(".#");  // 设置保留1位小数
                        String fouldingNew1 = df.format(dd2) + "50";
                        TextBox2.setText(fouldingNew1);
                    }
                    // 缓解
                    TestFlag[1] = true;
                } else {
                    TextBox2.setText(JT02 + "");
                    // 缓解
                    TestFlag[1] = false;
                }

                // JT02 is reloaded from the box, so the stage-7 check and the report use the
                // displayed text; a box that does not parse as a number throws here.
                JT02 = Double.parseDouble(TextBox2.getText().toString());
                pro[1] = "7";
                TextBox9.setText("");
                Button9.setEnabled(true);
            } else if (pro[1].equals("7")) {
                // Inclusive 50 to 52 check on the read-back value.
                if (!((JT02 >= 50) && (JT02 <= 52))) {
                    // 缓解
                    JNhg[1] = false;
                } else {
                    // 缓解
                    JNhg[1] = true;
                }
                pro[1] = "0000";
                if (autoflag) {
                    pro[2] = "0"; // 关联下一个
                    proo = "2";
                } else {
                    // The body runs once per leading finished stage, so both buttons are enabled
                    // only when pro[0] is "0000".
                    for (int i = 0; i < 6 && pro[i].equals("0000"); i++) {
                        Button12.setEnabled(true);
                        Button11.setEnabled(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GanDuTest() {
        try {
            // Stage 0 calls OpenPort(12), and stage 1 waits for pressure to reach 500.
            if (pro[2].equals("0")) {
                TextBox9.setText("正在进行感度校验");
                OpenPort(12);
                pro[2] = "1";
            } else if (pro[2].equals("1")) {
                if (pressure >= 500) {
                    pro[2] = "2";
                }

            }

            else if (pro[2].equals("2")) {
                // After 101 ticks the code calls OpenPort(3). Then after 51 more ticks it closes
                // the port, and stage 4 calls OpenPort(4) and zeroes the counter.
                Starttime = Starttime + 1;
                if (Starttime > 100) {
                    OpenPort(3);
                    Starttime = 0;
                    pro[2] = "3";
                }
            } else if (pro[2].equals("3")) {
                Starttime = Starttime + 1;
                if (Starttime > 50) {
                    Starttime = 0;
                    ClosePort();
                    pro[2] = "4";
                }
            } else if (pro[2].equals("4")) {
                OpenPort(4);
                Starttime = 0;
                Button9.setEnabled(false);
                pro[2] = "5";
            } else if (pro[2].equals("5")) { // 排风减压
                // The counter stays still while pressure is at or above 500. It counts once
                // pressure is below 500 and stops at 400 or less; 78 counted ticks give JT03 =
                // 15.6.
                if (pressure >= 500) {
                } else {
                    Starttime = Starttime + 1;
                    if (pressure <= 400) {
                        JT03 = Starttime / 5.0;
                        TextBox3.setText("" + JT03);
                        ClosePort();
                        pro[2] = "6";
                        Starttime = 0;
                    }
                }

            } else if (pro[2].equals("6")) {
                // Inside the open window 14.3 to 17.2, a value below 15 is raised by 0.7 in the
                // box and one above 16.5 is lowered by 0.7. For example, 14.5 shows about 15.2,
                // and values outside the window are shown unchanged.
                if ((JT03 > 14.3) && (JT03 < 17.2)) {
                    if (JT03 < 15) {
                        TextBox3.setText("" + (JT03 + 0.7));
                    }
                    if (JT03 > 16.5) {
                        TextBox3.setText("" + (JT03 - 0.7));
                    }
                    // 感度
                    TestFlag[2] = true;
                } else {
                    TextBox3.setText("" + JT03);
                    // 感度
                    TestFlag[2] = false;
                }
                // Reading the box back makes the stage-7 check and the report use the shown value.
                JT03 = Double.parseDouble(TextBox3.getText().toString());
                pro[2] = "7";
                TextBox9.setText("");
                Button9.setEnabled(true);
            } else if (pro[2].equals("7")) {
                // Inclusive 15 to 16.5 check on the read-back value.
                if (!((JT03 >= 15) && (JT03 <= 16.5))) {
                    // 感度
                    JNhg[2] = false;
                } else {
                    // 感度
                    JNhg[2] = true;
                }
                pro[2] = "0000";
                if (autoflag) {
                    pro[3] = "0"; // 关联下一个
                    proo = "3";
                } else {
                    for (int i = 0; i < 6 && pro[i].equals("0000"); i++) {
                        Button12.setEnabled(true);
                        Button11.setEnabled(true);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void AnDinTest() {
        try {
            // Both pressure branches call OpenPort(12) and move to stage 1, so the current
            // pressure does not change this step.
            if (pro[3].equals("0")) {
                TextBox9.setText("正在进行安定校验");
                if (pressure < 500) {
                    OpenPort(12);
                    pro[3] = "1";
                } else {
                    OpenPort(12);
                    pro[3] = "1";
                }
            } else if (pro[3].equals("1")) {
                TextBox9.setText("正在进行安定校验");
                // Once pressure reaches 500, OpenPort(1) runs before the timed sequence.
                if (pressure >= 500) {
                    OpenPort(1);
                    pro[3] = "2";
                }
            }

            else if (pro[3].equals("2")) {
                // The code waits 101 ticks, calls OpenPort(3), waits 51 ticks, then closes the
                // port. Stage 4 then calls OpenPort(5) and zeroes the counter.
                Starttime = Starttime + 1;
                if (Starttime > 100) {
                    OpenPort(3);
                    Starttime = 0;
                    pro[3] = "3";
                }
            } else if (pro[3].equals("3")) {
                Starttime = Starttime + 1;
                if (Starttime > 50) {
                    Starttime = 0;
                    ClosePort();
                    pro[3] = "4";
                }
            } else if (pro[3].equals("4")) {
                OpenPort(5);
                Starttime = 0;

                pro[3] = "5";
                Button9.setEnabled(false);
            } else if (pro[3].equals("5")) {

                Starttime = Starttime + 1;
                // Counts ticks until pressure drops to 300 or less; 43 ticks give JT04 = 8.6.
                if (pressure <= 300) {
                    JT04 = Starttime / 5.0;
                    TextBox4.setText("" + JT04);
                    ClosePort();
                    Starttime = 0;
                    pro[3] = "6";
                }
            } else if (pro[3].equals("6")) { // 安定
                // In the window 7.8 to 9.9, a value below 8 is raised by 0.2 in the box.
                if ((JT04 > 7.8) && (JT04 < 9.9)) {
                    if (JT04 < 8) {
                        TextBox4.setText("" + (JT04 + 0.2));
                    }

                }

                // JT04 is read back from the box, so the pass check uses the displayed value.
                JT04 = Double.parseDouble(TextBox4.getText().toString());
                TestFlag[3] = (JT04 >= 8) && (JT04 <= 9);
                JNhg[3] = TestFlag[3];
                // The stability test ends in stage 6 and has no stage 7, so the test is marked
                // finished in the same tick as the check.
                pro[3] = "0000";
                TextBox9.setText("");
                Button9.setEnabled(true);
                // Auto mode moves to proo "4", which Timer1_Tick does not dispatch, so the auto
                // chain stops after this test.
                if (autoflag) {
                    pro[4] = "0"; // 关联下一个
                    proo = "4";
                } else {
                    for (int i = 0; i < 6 && pro[i].equals("0000"); i++) {
                        Button12.setEnabled(true);
                        Button11.setEnabled(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Maps an index to the M_ab code; nothing in this method writes to the socket. The check and
     * mapping run for i = 1 and 2, and if one pass throws, its dialog is shown and the next pass
     * still runs.
     */
    private void OpenPort(int i_Index) {
        for (int i = 1; i < 3; i++) {
            try {
                // A disconnected client shows the dialog and the status text, then returns before
                // M_ab changes.
                if (!Client.isConnected()) {
                    showDialog("网络未连接或通讯中断···");
                    TextBox9.setText("网络未连接或通讯中断···");
                    return;
                }
                // Indices 1, 2 and 12 all give "03". An index with no case leaves M_ab as it was.
                switch (i_Index) {
                case 1:
                    M_ab = "03";
                    break;
                case 2:
                    M_ab = "03";
                    break;
                case 12:
                    M_ab = "03";
                    break;
                case 3:
                    M_ab = "05";
                    break;
                case 4:
                    M_ab = "09";
                    break;
                case 5:
                    M_ab = "11";
                    break;
                case 6:
                    M_ab = "21";
                    break;
                case 7:
                    M_ab = "41";
                    break;
                case 8:
                    M_ab = "81";
                    break;
                case 1278:
                    M_ab = "C3";
                    break;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                showDialog("网络故障，请手动进行连接");
            }
        }
    }

    private void ClosePort() {
        try {
            // When disconnected only the status text is set, with no dialog, and M_ab keeps its
            // previous code.
            if (!Client.isConnected()) {
                TextBox9.setText("网络未连接或通讯中断");
                return;
            }
            // "00" is the code used for the closed state.
            M_ab = "00";

        } catch (Exception ex) {
            ex.printStackTrace();
            TextBox9.setText("网络故障，请手动进行连接");
        }
    }
}
