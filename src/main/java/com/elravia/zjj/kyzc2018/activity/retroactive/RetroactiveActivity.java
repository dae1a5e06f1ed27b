/*
 * Shows two retroactive sign-in fragments in a ViewPager kept in step with a segmented tab bar,
 * opening the second page and passing an "idno" to both when launched with the extra
 * from="search". On UroDevice or J20 hardware it starts DeviceManagerUtil, whose scan and card
 * callbacks post Messages to mHandler. mHandler turns them into IDNoEvent posts on the default
 * EventBus. Hardware key presses start card reads or scans according to
 * DeviceManagerUtil.DEVICE_TYPE. onCreate sets Infos.bluetooth_togo to 2, and onDestroy sets it
 * back to 1 and cancels the device manager.
 */
package com.elravia.zjj.kyzc2018.activity.retroactive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.event.IDNoEvent;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 补签
 */

public class RetroactiveActivity extends AppCompatActivity{
    private final static String TAG = "RetroactiveActivity";
    private Unbinder bind;

    SegmentTabLayout stl;
    ViewPager vp;
    /**
     * getPageTitle indexes this array by pager position, so its order must match fragmentlist and
     * it needs an entry for every fragment in the list.
     */
    private String[] titles = {"实名制补签","电子票补签"};
    private RetroactiveActivity.MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;
    /**
     * Backs the pager adapter: index 0 is RealNameFragment and index 1 is PsrFragment, matching
     * the titles.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_bq);
        // Must follow setContentView, because the generated binding looks up R.id.stl and R.id.vp
        // in the inflated layout; stl and vp stay null until then.
        bind = ButterKnife.bind(this);
        // Set to 2 while this screen is open; onDestroy sets it back to 1.
        Infos.bluetooth_togo = 2;
        initView();
    }

    private void initView() {
        if (null == fragmentManager)
            fragmentManager = getSupportFragmentManager();
        // Removes from the manager any fragments still in the list; on the first call the list is
        // empty, so clearFragment returns without starting a transaction.
        clearFragment(fragmentManager, fragmentlist);
        RealNameFragment realNameFragment = new RealNameFragment();
        PsrFragment psrFragment = new PsrFragment();
        int position = 0;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            // Both fragments receive the same args Bundle, and position 1 makes the pager open on
            // the second page instead of the first.
            if ("search".equals(extras.getString("from"))) {
                String idno = extras.getString("idno");
                Bundle args = new Bundle();
                args.putString("idno", idno);
                position = 1;
                psrFragment.setArguments(args);
                realNameFragment.setArguments(args);
            }
        }
        fragmentlist.add(realNameFragment);
        fragmentlist.add(psrFragment);

        // The adapter reads fragmentlist on demand, so both fragments must be added before it is
        // attached.
        adapter = new RetroactiveActivity.MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        //for tablayout
        stl.setTabData(titles);

        // Tab clicks move the pager, and page changes move the tab, so either control keeps the
        // other in sync.
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the page listener is attached, so choosing page 1 also highlights tab 1
        // through onPageSelected.
        vp.setCurrentItem(position);

        if (DeviceUtil.isUroDevice() || DeviceUtil.isJ20Device()) {
            // Loads the file cache only when the seat-type map is still empty, so an
            // already-filled cache is not loaded again.
            if (TRSDataCache.getSeatTypeDatMap().size() == 0) {
                FileCache.allFileCache();
            }
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onScan(int resultStatus, String record) {
                    // Status 100 counts as success; any other status shows a failure toast that
                    // includes the record.
                    if (resultStatus == 100) {
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("scan_data", record);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } else {
                        ToastUtils.show(RetroactiveActivity.this, "扫描失败" + record);
                    }
                }

                @Override
                public void onCard(int resultStatus, String record) {
                    if (resultStatus == 100) {
                        Log.i(TAG, "onCard: " + record);
                        // An empty record and the literal "1100" are dropped silently, without a
                        // message or a toast.
                        if (!TextUtils.isEmpty(record) && !record.equals("1100")) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("idno", record);
                            message.setData(bundle);
                            message.what = 13;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        ToastUtils.show(RetroactiveActivity.this, "扫描失败" + record);
                    }
                }

                @Override
                public void onStudentCard(int resultStatus, final TUnStuInfo stu) {
                    //学生卡
                }
            });
            DeviceManagerUtil.getInstance().readCardAlways(false);
        }
    }

    /**
     * Does nothing for a null manager or a null or empty list. executePendingTransactions makes
     * the removals finish at once, before any new fragments are added.
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fatherList) {
        if (fatherList == null || fatherList.size() <= 0 || fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fatherList) {
            ft.remove(fragment);
        }
        ft.commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Created while the activity is constructed, so messages sent from device callbacks are
     * handled on that thread's looper. what 0 carries scanned text and what 13 carries a card id.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String scan_data = msg.getData().getString("scan_data");
                    if (!TextUtils.isEmpty(scan_data)) {
                        // Only "RT"-prefixed text with exactly one non-empty part after the colon
                        // is used. "RT:12345" posts IDNoEvent("12345"). "RT:a:b" splits into three
                        // parts and is ignored. "RT:" splits into just ["RT"] and is also ignored.
                        if (scan_data.contains(":")&&scan_data.startsWith("RT")) {
                            String[] scan_datas = scan_data.split(":");
                            if (scan_datas.length == 2&&!TextUtils.isEmpty(scan_datas[1])) {
                                EventBus.getDefault().post(new IDNoEvent(scan_datas[1]));
                            }
                        }
                    }
                    break;
                case 13:
                    String idno = msg.getData().getString("idno");
                    if (!TextUtils.isEmpty(idno)) {
                        EventBus.getDefault().post(new IDNoEvent(idno));
                    } else {
                        Toast.makeText(RetroactiveActivity.this,"未扫描到结果，请重试",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    public void back(View view){
        finish();
    }

    /**
     * getItem returns the instances held in fragmentlist rather than creating new ones, and
     * getCount follows that list's size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // Stops the device manager started in initView, and the flag set in onCreate is restored
        // afterwards.
        DeviceManagerUtil.getInstance().cancle();
        Infos.bluetooth_togo = 1;
    }

    /**
     * Key handling depends on DEVICE_TYPE. Type 1 always uses the default handling. Type 2 reads a
     * card on volume up (24) and scans on volume down (25). Type 3 reads a card on 520. On 521 and
     * 522 it scans, but if hasNfc is true it shows a toast and opens NFC settings instead. Keys
     * that are handled return true so default handling does not run, and any other key falls
     * through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (DeviceManagerUtil.DEVICE_TYPE == 1) {
            return super.onKeyDown(keyCode, event);
        } else if (DeviceManagerUtil.DEVICE_TYPE == 2) {
            if (keyCode == 24) {
                startReadCard();
                return true;
            } else if (keyCode == 25) {
                startScan();
                return true;
            }
        } else if (DeviceManagerUtil.DEVICE_TYPE == 3) {
            switch (keyCode) {
                case 520:
                    startReadCard();
                    return true;
                case 521:
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startScan();
                    }
                    return true;
                case 522:
                    if (DeviceManagerUtil.getInstance().hasNfc(this)) {
                        ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startScan();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startReadCard() {
        DeviceManagerUtil.getInstance().readCard();
    }

    private void startScan() {
        DeviceManagerUtil.getInstance().scanDate();
    }
}
