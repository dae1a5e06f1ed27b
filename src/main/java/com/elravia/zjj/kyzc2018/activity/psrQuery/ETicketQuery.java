/*
 * Hosts a two-page e-ticket lookup: a local query page and a network query page in a ViewPager,
 * kept in step with a SegmentTabLayout. init reads the launching intent to choose the start page
 * and to pass arguments to one fragment. A "search" launch sends an id number to the network page,
 * and any other launch sends station, coach and station name to the local page. On Uro or J20
 * devices it also starts the shared DeviceManagerUtil, whose scan and card callbacks post Messages
 * to mHandler, which republishes ids on EventBus as IDNoEvent. Hardware keys trigger reads
 * according to DEVICE_TYPE, and onDestroy cancels the device and sets Infos.bluetooth_togo back
 * from 3 to 1.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
 * 描述 ：电子车票查询
 **/
public class ETicketQuery extends AppCompatActivity {
    private static final String TAG = "ETicketQuery";

    /**
     * stl and vp are package-visible so ETicketQuery_ViewBinding can assign them. They stay null
     * until ButterKnife.bind runs in onCreate.
     */
    SegmentTabLayout stl;
    ViewPager vp;

    private LocalPsrFragment localPsrFragment;
    private ServerPsrFragment serverPsrFragment;

    /**
     * Tab labels by position. Index 0 is the local page and 1 the network page, matching the order
     * in which init adds fragments to fragmentlist.
     */
    private String[] titles = new String[]{"本机查询", "联网查询"};
    private MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;
    /**
     * Backing list for MyPagerAdapter, which reads its size and items directly.
     */
    private List<Fragment> fragmentlist = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket_query);
        // Must run before init, because init uses stl and vp.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        if (fragmentManager == null) {
            this.fragmentManager = this.getSupportFragmentManager();
        }
        // Removes any fragments in fragmentlist from the manager. On a first call the list is
        // empty, so nothing happens.
        clearFragment(fragmentManager, fragmentlist);

        localPsrFragment = new LocalPsrFragment();
        serverPsrFragment = new ServerPsrFragment();

        // Start page. It stays 0, the local page, when there are no extras, and is set to 1 only
        // when from is "search".
        int index = 0;
        Intent intent = getIntent();
        // Set to 3 while this screen is open. onDestroy sets it back to 1.
        Infos.bluetooth_togo = 3;
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            String fromType = extras.getString("from");
            // Putting the constant first means a missing "from" extra compares false and falls
            // into the local branch.
            if ("search".equals(fromType)) {
                String idno = extras.getString("idno");
                Bundle bundle = new Bundle();
                bundle.putString("idno", idno);
                serverPsrFragment.setArguments(bundle);
                index = 1;
            } else {
                // A missing extra becomes an empty string, so the local fragment always gets all
                // three keys non-null. For example, if only station is given, coachno and
                // stationname are "".
                String station = "";
                if (extras.getString("station") != null) {
                    station = extras.getString("station");
                }
                String coachno = "";
                if (extras.getString("coachno") != null) {
                    coachno = extras.getString("coachno");
                }

                String stationName = "";
                if (extras.getString("stationname") != null) {
                    stationName = extras.getString("stationname");
                }

                Bundle bundle = new Bundle();
                bundle.putString("station", station);
                bundle.putString("coachno", coachno);
                bundle.putString("stationname", stationName);
                localPsrFragment.setArguments(bundle);
                index = 0;
            }
        }
        fragmentlist.add(localPsrFragment);
        fragmentlist.add(serverPsrFragment);
        // The adapter reads fragmentlist, so both fragments are added before setAdapter.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        stl.setTabData(titles);
        // Tab selection moves the pager, and page selection below moves the tab, so the two stay
        // in sync either way.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                stl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after both listeners are attached, so starting on page 1 also moves the tab.
        vp.setCurrentItem(index);

        // 仅Uro和J20设备需要初始化扫描和读卡
        if (!DeviceUtil.isUroDevice() && !DeviceUtil.isJ20Device()) {
            // Other devices stop here, with only the pager set up.
            return;
        }

        if (TRSDataCache.getSeatTypeDatMap().size() == 0) {// 座席类型数据未加载时，加载dat文件
            FileCache.allFileCache();
        }
        // Both callbacks treat code 100 as success. Any other code shows a failure toast that
        // includes the message.
        DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
            @Override
            public void onScan(int code, String msg) {
                // On success the scanned text is sent as message what=0 under the key "scan_data".
                if (code == 100) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("scan_data", msg);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else {
                    ToastUtils.show(ETicketQuery.this, "扫描失败" + msg);
                }
            }

            @Override
            public void onCard(int code, String msg) {
                if (code == 100) {
                    Log.i(TAG, "onCard: " + msg);
                    if (!TextUtils.isEmpty(msg)) {
                        // A card result of exactly "1100" is dropped, with no message and no
                        // toast.
                        if (msg.equals("1100")) {
                            return;
                        }

                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("idno", msg);
                        message.setData(bundle);
                        // what=13 routes the id number to the card branch of mHandler.
                        message.what = 13;
                        mHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.show(ETicketQuery.this, "扫描失败" + msg);
                }
            }
            @Override
            public void onStudentCard(int code, TUnStuInfo msg) {

            }
        });
        DeviceManagerUtil.getInstance().readCardAlways(false);
    }

    /**
     * Serves pages directly from fragmentlist and titles, so both must have the same length and
     * order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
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

    /**
     * Removes each fragment in one transaction and runs it at once with
     * executePendingTransactions, so the manager no longer holds them when new ones are added.
     * Does nothing if the manager is null or the list is null or empty.
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> mList) {
        if (mList != null && mList.size() > 0 && fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : mList) {
                transaction.remove(fragment);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * @Desc 统一的硬件扫描按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DEVICE_TYPE 1 keeps the default key handling. Type 2 maps volume up to card reading and
        // volume down to scanning. Type 3 maps key 520 to card reading and keys 521 and 522 to
        // scanning. Handled keys return true, so the system does not also act on them, for example
        // by changing the volume.
        if(DeviceManagerUtil.DEVICE_TYPE == 1) {
            return super.onKeyDown(keyCode, event);
        }

        if(DeviceManagerUtil.DEVICE_TYPE == 2) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    startReadCard();
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    startScan();
                    return true;
            }
        } else if(DeviceManagerUtil.DEVICE_TYPE == 3) {
            switch (keyCode) {
                case 520:
                    startReadCard();
                    return true;
                case 521:
                case 522:
                    // If NFC is present, the user is sent to NFC settings instead of scanning, and
                    // the key is still consumed.
                    if(DeviceManagerUtil.getInstance().hasNfc(this)) {
                        ToastUtils.show(this, "请先在系统设置中，关闭NFC");
                        // 调起系统设置
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        return true;
                    }
                    // 扫描监听
                    startScan();
                    return true;
            }
        }

        // Any other key or device type falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 读身份证
     */
    private void startReadCard() {
        DeviceManagerUtil.getInstance().readCard();
    }

    /**
     * 侧面扫描
     */
    private void startScan() {
        DeviceManagerUtil.getInstance().scanDate();
    }

    /**
     * 返回键
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * Created with the looper of the thread that builds the activity, so the device callbacks'
     * messages are handled on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 侧面扫描完成
                    String str = msg.getData().getString("scan_data");

                    // Only scan text that starts with RT and contains a colon is used, and it must
                    // split into exactly two parts with a non-empty second part. For example,
                    // "RT:123" posts 123, while "RT:1:2" or "RT:" posts nothing. Scans that fail
                    // these checks are ignored without a toast.
                    if (!TextUtils.isEmpty(str) && str.contains(":") && str.startsWith("RT")) {
                        String[] qrcodes = str.split(":");
                        if (qrcodes.length == 2 && !TextUtils.isEmpty(qrcodes[1])) {
                            EventBus.getDefault().post(new IDNoEvent(qrcodes[1]));
                        }
                    }
                    break;
                case 13: // 读身份证完成
                    String idCard = msg.getData().getString("idno");
                    // The card path ends in the same IDNoEvent as the scan path. Only an empty id
                    // here shows the retry toast.
                    if (!TextUtils.isEmpty(idCard)) {
                        EventBus.getDefault().post(new IDNoEvent(idCard));
                    } else {
                        Toast.makeText(ETicketQuery.this, "未扫描到结果，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared device manager. This runs on every device, including those where
        // init returned before starting it.
        DeviceManagerUtil.getInstance().cancle();

        // Restores the value that init replaced with 3.
        Infos.bluetooth_togo = 1;
    }
}
