/*
 * Drives a four-page form screen: a ViewPager shows one fragment per page, and a row of buttons in
 * a TabWidget acts as its tabs, kept in step by a click listener and a page-change listener. Each
 * page fragment inflates its layout from viewId and copies its widgets into static fields of the
 * activity, which the public handler methods then read and change. Those handlers open a TCP
 * socket to a typed host and keep it in Client, and check a typed password against the checkbox
 * modes. They also toggle a group of red/gray buttons that set M_ab through OpenPort and
 * ClosePort, and copy the form's text into shared fields. A handler can only work once the page
 * holding its widgets has been created, because until then those static fields are null.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.IOException;
import java.net.Socket;

public class DanCheForm1Activity extends DanCheBaseActivity {
    private static final String TAG = "DanCheForm1Activity";

    /**
     * Layouts for pages 0 to 3, indexed by the position passed to MyFragment; its order must match
     * the titles in addresses, since both are indexed by the same page number.
     */
    private static int[] viewId = new int[] {R.layout.danche_form1_item1,
            R.layout.danche_form1_item2, R.layout.danche_form1_item3,
            R.layout.danche_form1_item4};

    /**
     * Widgets of page 0, assigned in MyFragment.onCreateView when position is 0. They are static
     * because MyFragment is a static nested class with no reference to the activity instance; they
     * stay null until that page has been inflated and are overwritten each time it is inflated
     * again.
     */
    static LinearLayout LinearLayout_pasword = null;
    static CheckBox CheckBox5 = null;
    static CheckBox CheckBox4 = null;
    static CheckBox CheckBox3 = null;
    static CheckBox CheckBox2 = null;
    static CheckBox CheckBox1 = null;
    static EditText TextBox13 = null;
    static EditText TextBox9 = null;
    static EditText TextBox7 = null;
    static TextView TextBox11 = null;
    static Button Button72 = null;
    static Button Button73 = null;
    static Button Button76 = null;
    static Button Button69 = null;
    static Button Button71 = null;
    static Button Button70 = null;
    static TextView Label3 = null;

    /**
     * Widgets of page 1, bound the same way when position is 1; Button1_Click reads its text
     * fields and combo labels.
     */
    static Button Button74 = null;
    static Button Button75 = null;
    static EditText TextBox6 = null;
    static EditText TextBox1 = null;
    static TextView ComboBox2 = null;
    static EditText TextBox2 = null;
    static TextView ComboBox3 = null;
    static EditText TextBox3 = null;
    static TextView ComboBox4 = null;
    static EditText TextBox4 = null;
    static TextView ComboBox8 = null;
    static TextView ComboBox9 = null;
    static TextView ComboBox5 = null;
    static TextView ComboBox11 = null;
    static TextView ComboBox10 = null;
    static TextView ComboBox12 = null;
    static TextView ComboBox13 = null;

    /**
     * Widgets of page 3, bound when position is 3; page 2 binds nothing. Button7 to Button14 and
     * Button38 form the toggle group handled further down.
     */
    static Button Button7 = null;
    static Button Button8 = null;
    static Button Button9 = null;
    static Button Button10 = null;
    static Button Button11 = null;
    static Button Button12 = null;
    static Button Button13 = null;
    static Button Button14 = null;
    static EditText TextBox10 = null;
    static Button Button4 = null;
    static Button Button38 = null;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private TabWidget mTabWidget;
    /**
     * Tab titles; their count sets the number of tab buttons, the pager's page count and the size
     * of mBtnTabs, so adding a title also needs a matching layout in viewId.
     */
    private String[] addresses = new String[]{"网络连接", "信息输入", "助手", "其他"};
    private Button[] mBtnTabs = new Button[addresses.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dan_che_form1);
        super.onCreate(savedInstanceState,"调令列表页");
        init();
        initView();
    }

    /**
     * Wires the pager to MyPagerAdapter and builds one tab button per title. Any exception is
     * printed and the remaining steps are skipped, leaving the screen partly set up.
     */
    private void initView() {
        try {
            mViewPager=findViewById(R.id.viewPager1);
            mPagerAdapter=new MyPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setOnPageChangeListener(mPageChangeListener);

            mTabWidget=findViewById(R.id.tabWidget1);
            mTabWidget.setStripEnabled(false);
            // The first button starts green and the rest gray, matching the pager's initial page
            // 0; the click listener later repaints them the same way.
            for(int i=0;i<addresses.length;i++){
                mBtnTabs[i]=new Button(this);
                mBtnTabs[i].setFocusable(true);
                mBtnTabs[i].setText(addresses[i]);
                if(i==0){
                    mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.green));
                }else {
                    mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.gray));
                }
                mTabWidget.addView(mBtnTabs[i]);
                mBtnTabs[i].setOnClickListener(mTabClickListener);
            }
            mTabWidget.setCurrentTab(0);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Finds which tab button was clicked by comparing object identity, moves the pager there and
     * repaints the buttons. For the third button the chain stops with pos at 2, the pager shows
     * page 2 and only mBtnTabs[2] turns green.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int pos = 0;
                // pos is pre-incremented before each comparison, so when a branch matches, pos
                // equals the index of the matching button.
                if (view == mBtnTabs[pos]) {
                } else if (view == mBtnTabs[++pos]) {
                } else if (view == mBtnTabs[++pos]) {
                } else if (view == mBtnTabs[++pos]) {
                } else if (view == mBtnTabs[++pos]) {
                } else if (view == mBtnTabs[++pos]) {
                }
                mViewPager.setCurrentItem(pos);

                for (int i = 0; i < addresses.length; i++) {
                    if (pos == i) {
                        mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.green));
                    } else {
                        mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.gray));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Swipes only update the TabWidget's current tab; the button colours are set only by
     * mTabClickListener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            mTabWidget.setCurrentTab(arg0);
        }
    };

    /**
     * Supplies the four pages. FragmentStatePagerAdapter calls getItem only when it needs a new
     * fragment, and it may destroy off-screen pages and create them again later, which re-runs
     * onCreateView and rebinds that page's static widget fields.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // arg0 runs from 0 to getCount() minus 1, so it indexes both addresses and, through
            // MyFragment, viewId.
            return MyFragment.create(addresses[arg0],arg0);
        }

        @Override
        public int getCount() {
            return addresses.length;
        }
    }

    public static class MyFragment extends Fragment{

        /**
         * Keeps title and position in the fragment's arguments rather than in fields, so they are
         * available again when the framework recreates the fragment from saved state.
         */
        public static MyFragment create(String title,int position){
            MyFragment myFragment=new MyFragment();
            Bundle args=new Bundle();
            args.putString("address",title);
            args.putInt("position",position);
            myFragment.setArguments(args);
            return myFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view=null;
            try {
                Bundle args = getArguments();
                // getInt returns 0 when the key is missing, which would select the first layout.
                int position = args.getInt("position");
                view = inflater.inflate(viewId[position], null);
                // Copies this page's widgets into the activity's static fields; page 2 has no
                // branch and binds nothing.
                if (position == 0) {
                    LinearLayout_pasword = (LinearLayout) view.findViewById(R.id.LinearLayout_pasword);
                    CheckBox5 = (CheckBox) view.findViewById(R.id.CheckBox5);
                    CheckBox4 = (CheckBox) view.findViewById(R.id.CheckBox4);
                    CheckBox3 = (CheckBox) view.findViewById(R.id.CheckBox3);
                    CheckBox2 = (CheckBox) view.findViewById(R.id.CheckBox2);
                    CheckBox1 = (CheckBox) view.findViewById(R.id.CheckBox1);
                    TextBox13 = (EditText) view.findViewById(R.id.TextBox13);
                    TextBox9 = (EditText) view.findViewById(R.id.TextBox9);
                    TextBox7 = (EditText) view.findViewById(R.id.TextBox7);
                    TextBox11 = (TextView) view.findViewById(R.id.TextBox11);
                    Button72 = (Button) view.findViewById(R.id.Button72);
                    Button73 = (Button) view.findViewById(R.id.Button73);
                    Button76 = (Button) view.findViewById(R.id.Button76);
                    Button69 = (Button) view.findViewById(R.id.Button69);
                    Button71 = (Button) view.findViewById(R.id.Button71);
                    Button70 = (Button) view.findViewById(R.id.Button70);
                    Label3 = (TextView) view.findViewById(R.id.Label3);
                } else if (position == 1) {
                    Button74 = (Button) view.findViewById(R.id.Button74);
                    Button75 = (Button) view.findViewById(R.id.Button75);
                    TextBox6 = (EditText) view.findViewById(R.id.TextBox6);
                    TextBox1 = (EditText) view.findViewById(R.id.TextBox1);
                    ComboBox2 = (TextView) view.findViewById(R.id.ComboBox2);
                    TextBox2 = (EditText) view.findViewById(R.id.TextBox2);
                    ComboBox3 = (TextView) view.findViewById(R.id.ComboBox3);
                    TextBox3 = (EditText) view.findViewById(R.id.TextBox3);
                    ComboBox4 = (TextView) view.findViewById(R.id.ComboBox4);
                    TextBox4 = (EditText) view.findViewById(R.id.TextBox4);
                    ComboBox8 = (TextView) view.findViewById(R.id.ComboBox8);
                    ComboBox9 = (TextView) view.findViewById(R.id.ComboBox9);
                    ComboBox5 = (TextView) view.findViewById(R.id.ComboBox5);
                    ComboBox11 = (TextView) view.findViewById(R.id.ComboBox11);
                    ComboBox10 = (TextView) view.findViewById(R.id.ComboBox10);
                    ComboBox12 = (TextView) view.findViewById(R.id.ComboBox12);
                    ComboBox13 = (TextView) view.findViewById(R.id.ComboBox13);
                } else if (position == 3) {
                    Button7 = (Button) view.findViewById(R.id.Button7);
                    Button8 = (Button) view.findViewById(R.id.Button8);
                    Button9 = (Button) view.findViewById(R.id.Button9);
                    Button10 = (Button) view.findViewById(R.id.Button10);
                    Button11 = (Button) view.findViewById(R.id.Button11);
                    Button12 = (Button) view.findViewById(R.id.Button12);
                    Button13 = (Button) view.findViewById(R.id.Button13);
                    Button14 = (Button) view.findViewById(R.id.Button14);
                    TextBox10 = (EditText) view.findViewById(R.id.TextBox10);
                    Button4 = (Button) view.findViewById(R.id.Button4);
                    Button38 = (Button) view.findViewById(R.id.Button38);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return view;
        }

    }
    /**
     * CheckBox5, CheckBox4 and CheckBox3 act as exclusive modes: each handler unchecks the other
     * two. This one hides the password panel, clears both Zj_b and Gj_b, resets Pan5 to "0" and
     * re-enables the two other boxes, so either can be unlocked again.
     */
    public void CheckBox5_CheckStateChanged_1(View sender) {
        LinearLayout_pasword.setVisibility(View.GONE);
        Zj_b = false;
        Gj_b = false;
        Pan5 = "0";
        CheckBox4.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox4.setEnabled(true);
        CheckBox3.setEnabled(true);
    }
    /**
     * Shows the password panel for the mode entered through Button77_Click_1. Only Gj_b is cleared
     * here; Zj_b keeps any earlier successful unlock.
     */
    public void CheckBox4_CheckStateChanged_1(View sender) {
        LinearLayout_pasword.setVisibility(View.VISIBLE);
        Gj_b = false;
        CheckBox5.setChecked(false);
        CheckBox3.setChecked(false);
    }
    /**
     * Same as CheckBox4's handler with the roles swapped; which branch Button77_Click_1 takes
     * depends on CheckBox3 being checked at the moment of the click.
     */
    public void CheckBox3_CheckStateChanged_1(View sender) {
        LinearLayout_pasword.setVisibility(View.VISIBLE);
        Gj_b = false;
        CheckBox4.setChecked(false);
        CheckBox5.setChecked(false);
    }
    /**
     * Checks the password typed in TextBox13. With CheckBox3 checked it accepts a fixed literal or
     * the value of Guanli, and on success sets Gj_b, locks CheckBox3, re-enables CheckBox4 and
     * checks CheckBox2 and CheckBox1. Whenever CheckBox3 is not checked it accepts two other fixed
     * strings instead, and on success sets Zj_b and Pan5 to "1" and locks CheckBox4. Both success
     * paths hide the panel and empty the text box.
     */
    public void Button77_Click_1(View sender) {
        String st=TextBox13.getText().toString();
        if(CheckBox3.isChecked()) {
            if(st.equals("1012")|| st.equals(Guanli)) {
                Gj_b = true;
                CheckBox4.setEnabled(true);
                CheckBox3.setEnabled(false);
                LinearLayout_pasword.setVisibility(View.GONE);
                TextBox13.setText("");
                CheckBox2.setChecked(true);
                CheckBox1.setChecked(true);
            } else {
                // A wrong password only shows a dialog; the typed text and every flag stay as they
                // were.
                showDialog("对不起，密码错误");
            }
        } else {
            if(st.equals("1111")|| st.equals("GuanliZ")){
                Zj_b = true;
                CheckBox3.setEnabled(true);
                CheckBox4.setEnabled(false);
                LinearLayout_pasword.setVisibility(View.GONE);
                TextBox13.setText("");
                Pan5 = "1";
            } else {
                showDialog("对不起，密码错误");
            }
        }
    }
    /**
     * Sj follows the current checked state of CheckBox1, and Sj1 below follows that of CheckBox2.
     */
    public void CheckBox1_CheckStateChanged(View sender) {
        Sj = CheckBox1.isChecked();
    }
    public void CheckBox2_CheckStateChanged(View sender) {
        Sj1 = CheckBox2.isChecked();
    }
    /**
     * The Socket constructor connects to the typed host on fixed port 8000, off the UI thread, and
     * the outcome is shown back on it. TextBox9 only appears in the status text. On success the
     * button is disabled, so a second socket is not opened over the first.
     */
    public void Button69_Click(View sender) {
        Label3.setText("正在与设备通讯···");
        // The host is read here, before the worker thread starts, because Android views must only
        // be touched from the UI thread.
        final String host = TextBox7.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The constructor both resolves the host and connects, blocking the worker
                    // thread until it succeeds or throws; an unknown host ends in the catch
                    // branch.
                    final Socket socket = new Socket(host, 8000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Client is set on the UI thread, so handlers such as OpenPort, which
                            // also run there from clicks, see the new socket.
                            Client = socket;
                            Label3.setText("连接第" + TextBox9.getText().toString() + "号设备成功");
                            Button69.setEnabled(false);
                        }
                    });
                } catch (final Exception ex1) {
                    ex1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The general failure text is set first and then replaced when the
                            // exception message equals one of the listed strings exactly; a null
                            // or different message leaves the general text. The listed strings are
                            // distinct, so at most one replacement applies.
                            Label3.setText("连接设备失败，请检查连接IP设置及网络故障，退出系统后再进行连接！！！");
                            if ("A connect request was made on an already connected socket".equals(ex1.getMessage())) {
                                Label3.setText("已经连接了···");
                            }

                            if ("An operation was attempted on something than is not a socket".equals(ex1.getMessage())
                                    || "System.Net.Sockets.TcpClient".equals(ex1.getMessage())
                                    || "NullReferenceException".equals(ex1.getMessage())
                                    || "System.Net.Sockets.Socket".equals(ex1.getMessage())) {
                                Label3.setText("网络连接事例已经销毁，唯一办法重新启动软件,关闭软件系统自动记录了当前试验合格的试验");
                            }

                            if ("A socket operation was attempted to an unreachable host".equals(ex1.getMessage())) {
                                Label3.setText("网络连接超出了有效距离，请在网络安全区域内使用···");
                            }
                        }
                    });
                }
            }
        }).start();


    }
    /**
     * Closes Client when one exists, then finishes the activity. If close throws IOException,
     * finish is skipped and the screen stays open.
     */
    public void Button70_Click(View sender) {
        //退出系统
        try {
            if (Client != null) {
                Client.close();
            }
            this.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void Button71_Click(View eventSender) {
    }
    public void Button76_Click(View eventSender) {
    }
    /**
     * Returns early when Client is not connected; otherwise it only sets M_ab to "00". A null
     * Client throws inside the try, so the user sees the network-fault dialog with the exception
     * message.
     */
    public void ClosePort() {
        try {
            if(!Client.isConnected()){
                return;
            }
            M_ab = "00";
        }catch (Exception ex){
            ex.printStackTrace();
            showDialog("网络故障，请手动进行连接:" + ex.getMessage());
        }
    }
    /**
     * Sets M_ab from packetType after checking that Client is connected. Types 1, 2 and 12 all
     * give "03", 1278 gives "C3", and any type not listed leaves M_ab unchanged; for example
     * Button14_Click passes 8 and gets "81". A null Client is caught and reported in a dialog, as
     * in ClosePort.
     */
    public void OpenPort(int packetType) {
        try{
            if(!Client.isConnected()){
                showDialog("网络故障，请手动进行连接···");
                return;
            }
            switch (packetType) {
                case 1:
                    M_ab = "03";
                    break;
                case 2:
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
                case 12:
                    M_ab = "03";
                    break;
                case 1278:
                    M_ab = "C3";
                    break;
            }
            for (int i = 0; i < 1000; i++) {
            }
        }catch (Exception ex){
            ex.printStackTrace();
            showDialog("网络故障，请手动进行连接:" + ex.getMessage());
            return;
        }
    }
    /**
     * Toggles using the button's background as its state: when the ColorDrawable's colour equals
     * R.color.red it calls ClosePort and sets gray, otherwise it calls OpenPort(8) and sets red.
     * setBackgroundColor leaves a ColorDrawable behind, so after the first click the cast holds; a
     * background of another drawable type throws ClassCastException, which is caught, and nothing
     * changes.
     */
    public void Button74_Click(View eventSender) {
        try{
            if(((ColorDrawable) Button74.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button74.setBackgroundColor(R.color.gray);
            }else {
                OpenPort(8);
                Button74.setBackgroundColor(R.color.red);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Same toggle as Button74_Click, but it opens with packet type 12, which OpenPort maps to
     * "03".
     */
    public void Button75_Click(View eventSender) {
        try{
            if(((ColorDrawable) Button75.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button75.setBackgroundColor(R.color.gray);
            }else {
                OpenPort(12);
                Button75.setBackgroundColor(R.color.red);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Resets Wbz and fills rows 1 to 12 of M_CFCs with four fixed values each; row 0 is not
     * written. It then copies the trimmed text of page 1's widgets into shared fields and
     * validates only afterwards, so the fields are overwritten even when a dialog reports a
     * missing value. If page 1 has not been created its widgets are null, and the exception is
     * caught after M_CFCs has already been filled.
     */
    public void Button1_Click(View eventSender) {
        try{
            Wbz=0;

            // Row 4 alone starts with 1500; rows 1 to 4 end with 2, rows 5 to 12 with 5.
            M_CFCs[1][0]=200;
            M_CFCs[1][1]=50;
            M_CFCs[1][2]=50;
            M_CFCs[1][3]=2;
            M_CFCs[2][0]=200;
            M_CFCs[2][1]=100;
            M_CFCs[2][2]=50;
            M_CFCs[2][3]=2;
            M_CFCs[3][0]=200;
            M_CFCs[3][1]=100;
            M_CFCs[3][2]=50;
            M_CFCs[3][3]=2;
            M_CFCs[4][0]= 1500;
            M_CFCs[4][1]= 150;
            M_CFCs[4][2]= 50;
            M_CFCs[4][3]= 2;
            M_CFCs[5][0]= 200;
            M_CFCs[5][1]= 150;
            M_CFCs[5][2]= 50;
            M_CFCs[5][3]= 5;
            M_CFCs[6][0]=600;
            M_CFCs[6][1]=150;
            M_CFCs[6][2]=50;
            M_CFCs[6][3]=5;
            M_CFCs[7][0]=600;
            M_CFCs[7][1]=150;
            M_CFCs[7][2]=50;
            M_CFCs[7][3]=5;
            M_CFCs[8][0]=800;
            M_CFCs[8][1]=150;
            M_CFCs[8][2]=50;
            M_CFCs[8][3]=5;
            M_CFCs[9][0]=300;
            M_CFCs[9][1]=150;
            M_CFCs[9][2]=50;
            M_CFCs[9][3]=5;
            M_CFCs[10][0]=300;
            M_CFCs[10][1]=150;
            M_CFCs[10][2]=50;
            M_CFCs[10][3]=5;
            M_CFCs[11][0]=300;
            M_CFCs[11][1]=150;
            M_CFCs[11][2]=50;
            M_CFCs[11][3]=5;
            M_CFCs[12][0]=300;
            M_CFCs[12][1]=150;
            M_CFCs[12][2]=50;
            M_CFCs[12][3]=5;

            BKind = TextBox6.getText().toString().trim();
            AD_n=0;
            JJ_n=0;
            // LX_n is 1 only for the two listed BKind values, compared after trimming and
            // case-sensitively: typed " JSQ5 " becomes "JSQ5" and gives 1, while "jsq5" gives 0.
            // AD_n and JJ_n are always reset to 0 first.
            if(BKind.equals("JSQ5")||BKind.equals("JSQ6")) {
                LX_n=1;
            }else {
                LX_n=0;
            }
            BNum = TextBox1.getText().toString().trim();
            FKind = ComboBox2.getText().toString().trim();
            FNum = TextBox2.getText().toString().trim();
            ZKind = ComboBox3.getText().toString().trim();
            ZNum = TextBox3.getText().toString().trim();
            KKind = ComboBox4.getText().toString().trim();
            KNum = TextBox4.getText().toString().trim();
            // ComboBox5's text is stored in both workerName and Zzry.
            workerName = ComboBox5.getText().toString().trim();
            Zzry =  ComboBox5.getText().toString().trim();
            Jcry =  ComboBox12.getText().toString().trim();
            Ysry =  ComboBox13.getText().toString().trim();
            Zdggg =  ComboBox8.getText().toString().trim();
            Zdgxh =  ComboBox9.getText().toString().trim();
            Tgzd =  ComboBox11.getText().toString().trim();
            Tdate=dateNow;
            TestShiJian=timeNew;

            // The car-model check comes first: when isStrNotEmpty rejects BKind only that message
            // shows, and the valve-type check on FKind runs only when BKind passes.
            if(isStrNotEmpty(BKind)){
                if(!isStrNotEmpty(FKind)){
                    showDialog("阀型没有选择");
                }
            }else{
                showDialog("车型没有填写");
            }
            String fileName = "" + ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE;
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public void ComboBox9_SelectedIndexChanged(View sender) {
    }
    private void ReadCheXing() {
    }
    /**
     * Restores the form's starting state: clears Sj and Sj1, fills the IP and number boxes from
     * IPCheck and BHCheck, shows the date in TextBox11, calls init() again, checks CheckBox5 and
     * clears Zj_b, Gj_b and the first 15 entries of passflag. It touches page 0 widgets, so that
     * page must exist; any exception is printed and stops the remaining steps.
     */
    public void Form1_Load() {
        try{
            Sj=false;
            Sj1=false;
            ReadCheXing();
            TextBox7.setText(IPCheck);
            TextBox9.setText(BHCheck);
            Tdate= dateNow;
            TestShiJian= timeNew;
            TextBox11.setText("当前日期："+Tdate);
            init();
            CheckBox5.setChecked(true);

            Zj_b = false;
            Gj_b = false;
            for(int i = 0; i<15;i++){
                passflag[i] = false;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void ComboBox2_SelectedIndexChanged(View sender){
    }
    /**
     * Button7 to Button14 form a group where each click leaves at most one of them red: each
     * handler first paints the other seven gray, then toggles itself between ClosePort and
     * OpenPort as Button74_Click does. Packet types are 12 for Button7, 2 for Button8, 3 for
     * Button9, 4 for Button10, 5 for Button11, 6 for Button12, 7 for Button13 and 8 for Button14.
     * The others are grayed without calling ClosePort, so only the clicked button's own colour
     * decides which call is made.
     */
    public void Button8_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button8.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button8.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(2);
                Button8.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 12, which OpenPort maps to "03", the same code as Button8's type 2.
     */
    public void Button7_Click(View eventSender){
        try{
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button7.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button7.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(12);
                Button7.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 3, which OpenPort maps to "05".
     */
    public void Button9_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button9.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button9.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(3);
                Button9.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 4, which OpenPort maps to "09".
     */
    public void Button10_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button10.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button10.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(4);
                Button10.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 5, which OpenPort maps to "11".
     */
    public void Button11_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button11.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button11.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(5);
                Button11.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 6, which OpenPort maps to "21".
     */
    public void Button12_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button12.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button12.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(6);
                Button12.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 7, which OpenPort maps to "41".
     */
    public void Button13_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button13.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button13.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(7);
                Button13.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Opens with packet type 8, mapped to "81", the same packet type as Button74_Click.
     */
    public void Button14_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button14.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button14.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(8);
                Button14.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Calls ClosePort once, then paints all of Button7 to Button14 and Button38 gray. ClosePort
     * handles its own exceptions, so the repaint still runs when the connection is missing.
     */
    public void Button4_Click(View eventSender){
        try{
            ClosePort();
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            Button38.setBackgroundColor(R.color.gray);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Paints Button7 to Button14 gray and then toggles itself with packet type 1278, which
     * OpenPort maps to "C3"; clicking one of Button7 to Button14 does not gray Button38 in turn.
     */
    public void Button38_Click(View eventSender){
        try{
            Button7.setBackgroundColor(R.color.gray);
            Button8.setBackgroundColor(R.color.gray);
            Button9.setBackgroundColor(R.color.gray);
            Button10.setBackgroundColor(R.color.gray);
            Button11.setBackgroundColor(R.color.gray);
            Button12.setBackgroundColor(R.color.gray);
            Button13.setBackgroundColor(R.color.gray);
            Button14.setBackgroundColor(R.color.gray);
            if(((ColorDrawable) Button38.getBackground()).getColor() == R.color.red){
                ClosePort();
                Button38.setBackgroundColor(R.color.gray);
            }
            else{
                OpenPort(1278);
                Button38.setBackgroundColor(R.color.red);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public void Button15_Click(View eventSender) {
    }
    public void Button16_Click(View eventSender) {
    }
    public void Button17_Click(View eventSender) {
    }
    public void Button18_Click(View eventSender) {
    }
}
