/*
 * Shows one seat-registration page per coach in a swipeable pager, where the coach numbers come
 * from DBUtil.queryDiningSumByCoachnos and each page is a SeatRegFragment given its coach number
 * and the station from the launching Intent. Swiping to a page updates the title, sets coachnoNow
 * and re-initialises the voice recorder, so the recording file name follows the selected coach and
 * the next stop. The top-bar buttons ask for confirmation in a dialog. Download fetches seat data
 * for coachnoNow and posts a MessageEvent on success, while upload starts UploadRegisterService
 * for that coach. onCreate must fill strings before initView, because initView sizes the pager
 * from it.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.zlw.main.recorderlib.RecordUtil;
import com.zlw.main.recorderlib.view.RecordView;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeatViewPagerRegActivity extends AppCompatActivity {
    private User loginUser;
    private Gson gson;
    private int amount = 0;
    /**
     * Index of the page to open first, taken from the Intent extra "row".
     */
    private int row = 0;
    /**
     * Coach number used for the title and the recording file name; MyPagerAdapter.getItem also
     * overwrites it with the page being built, which may be a neighbour of the visible page.
     */
    private String coachno = "";
    /**
     * Unlike coachno, this is never written by getItem, so it stays on the coach of the page the
     * user actually selected.
     */
    private String coachnoNow = "";
    private String station;
    ImageView imgBack;
    TextView tvTitle;
    TextView tvRegistration;
    ViewPager vp;
    RecordView rv_record;
    private FragmentManager fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_view_pager_reg);
        ButterKnife.bind(this);
        // Registration is wrapped so that an exception thrown by EventBus does not stop the screen
        // from being built; onDestroy unregisters.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One entry per coach: its size sets the number of pages and its order maps page index to
        // coach number, so it must be loaded before initView runs.
        strings = DBUtil.queryDiningSumByCoachnos();
        Bundle b = getIntent().getExtras();
        amount = b.getInt("amount", 0);
        row = b.getInt("row", 0);
        // Missing extras fall back to empty strings, so concatenating them into titles and file
        // names never produces the text "null".
        coachno = b.getString("coachno") == null ? "" : b.getString("coachno");
        station = b.getString("station") == null ? "" : b.getString("station");
        loginUser=SharedPCache.getInstance().readLoginUser_init();
        // initView runs first; when row is not page 0, selecting it fires onPageSelected, which
        // already calls initRecord with that page's coach before this call.
        initView();
        initRecord();
    }

    private void initRecord() {
        // Without a logged-in user no recorder is set up at all.
        if(loginUser==null){
            return;
        }

        List<StopTimeBean> allStopTimes = DBUtil.queryAllStopTimes();
        // Uses the stop after the current one as the file's station. With 5 stops and curStop 2 it
        // takes index 3, while at the last stop (curStop 4) it stays on index 4. With no stop data
        // the station part is empty.
        int curStop = TrainUtil.getCurrentStop(allStopTimes);
        String next_station = "";
        if(allStopTimes!=null && allStopTimes.size()>0){
            if (curStop < allStopTimes.size() - 1) {
                curStop = curStop + 1;
                next_station = allStopTimes.get(curStop).getStationName();

            } else {
                next_station =
                        allStopTimes.get(allStopTimes.size()-1).getStationName();
            }
        }
        // Name pattern is startDate_trainCode_nextStation_coachno, so each coach and leg of the
        // trip gets its own recording file.
        String fileName = loginUser.getStartDate()+"_"+loginUser.getTrainCode() + "_"+next_station+"_"+coachno;
        if(TextUtils.isEmpty(fileName)){
            ToastUtils.showToast(this,"录音初始化失败");
            return;
        }
        // Points the shared record view at FileUtil.dir_record with the new name; this runs again
        // on every page change.
        rv_record.initRecord(getApplication(),FileUtil.dir_record,fileName);
        rv_record.setRecordClickListener(new RecordView.OnRecordClickListener() {
            @Override
            public void startRecord() {
                ToastUtils.showToast(SeatViewPagerRegActivity.this,"开始录制");
            }

            @Override
            public void stopRecord() {
                // Reports the expected path as directory plus file name plus ".mp3".
                ToastUtils.showToast(SeatViewPagerRegActivity.this,"录制结束，文件存储路径为"+FileUtil.dir_record+fileName+".mp3");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(SeatViewPagerRegActivity.this,msg);
            }
        });
    }

    private SeatRegFragment seatRegFragment;
    private MyPagerAdapter adapter;
    /**
     * One fragment per coach, index-aligned with strings.
     */
    private List<SeatRegFragment> fragmentlist = new ArrayList<>();
    private List<String> strings;

    private void initView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Removes fragments from an earlier build before new ones are made; on the first call the
        // list is empty, so nothing happens.
        clearFragment(fragmentManager,fragmentlist);
        Log.i("chexiang_", "initView: "+strings.size());
        for (int i=0;i<strings.size();i++){
            SeatRegFragment seatRegFragment = new SeatRegFragment();
            fragmentlist.add(seatRegFragment);
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tvTitle.setText(coachno + "车厢");
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("wangliwei111111", position + "");
                try {
                    // The bounds check and the catch cover a position past the end of strings; in
                    // that case the title and coach stay as they were.
                    if(position<strings.size()) {
                        coachno = strings.get(position);
                        coachnoNow = strings.get(position);
                        tvTitle.setText(coachno + "车厢");
                        initRecord();
                        Log.e("wangliwei1", coachno + "");
                    }
                }catch (java.lang.IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // coachnoNow is assigned in onPageSelected and, for the starting page, right below.
        // Upload and download both send coachnoNow.
        vp.setCurrentItem(row);
        // Reads the position back instead of using row, because the pager clamps an out-of-range
        // row to a valid page; with no pages the check skips the assignment.
        if (vp.getCurrentItem() < strings.size()) {
            coachnoNow = strings.get(vp.getCurrentItem());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_download:
                // The update runs only from the OK handler, after the user confirms.
                MessageDialog build = MessageDialog.build(SeatViewPagerRegActivity.this);
                build.setTitle("确定更新？")
                        .setMessage("您点击了更新，请确认是否继续执行此操作")
                        .setCancelButton("取消")
                        .show();
                build.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        build.doDismiss();
                        // Downloads for the selected coach; on success it posts MessageEvent(100)
                        // to EventBus subscribers before showing the toast.
                        SeatCheckDownloadUtil.getSingleInstance().downLoadInfo(SeatViewPagerRegActivity.this, "", coachnoNow, new SeatCheckDownloadUtil.OnDownloadCallback() {
                            @Override
                            public void onTime() {

                            }

                            @Override
                            public void onSuccess() {
                                EventBus.getDefault().post(new MessageEvent(100));
                                Toast.makeText(SeatViewPagerRegActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                Toast.makeText(SeatViewPagerRegActivity.this, "网络请求异常：" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return true;
                    }
                });
                break;
            case R.id.tv_upload:
                MessageDialog update_dialog = MessageDialog.build(SeatViewPagerRegActivity.this);
                update_dialog.setTitle("确定上传？")
                        .setMessage("您点击了上传，请确认是否继续执行此操作")
                        .setCancelButton("取消")
                        .show();
                update_dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        // Above API 23 the overlay permission is requested with request code 1,
                        // and the service is started right after without waiting for the result.
                        if(Build.VERSION.SDK_INT>23){
                            ActivityCompat.requestPermissions(SeatViewPagerRegActivity.this, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"}, 1);
                        }
                        // Passes upload_type 1 and the selected coach as extras to
                        // UploadRegisterService.
                        Intent intent = new Intent(SeatViewPagerRegActivity.this, UploadRegisterService.class);
                        intent.putExtra("upload_type",1);
                        intent.putExtra("upload_coachno",coachnoNow);
                        startService(intent);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * 从FragmentManager中移除列表里的所有Fragment，并立即执行
     *
     * @param beginTransaction
     */
    private void clearFragment(FragmentManager beginTransaction, List<? extends Fragment> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (beginTransaction == null) return;
        // All removals share one transaction, and executePendingTransactions runs it at once, so
        // the manager no longer holds them when new fragments are attached.
        FragmentTransaction fragmentTransaction = beginTransaction.beginTransaction();
        for (Fragment fragment : list) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
        beginTransaction.executePendingTransactions();
    }

    //viewpager的适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {//获取某一页面
            // Reuses the prebuilt fragment for this index and gives it the page's coach and the
            // Intent's station. Because ViewPager builds neighbouring pages ahead of time, this
            // write to coachno can come from a page that is not shown.
            seatRegFragment = fragmentlist.get(position);
            coachno=strings.get(position);
            seatRegFragment.setData(coachno,station);
            Log.e("wangliwei222", position + " " + coachno);
            return seatRegFragment;
        }

        @Override
        public int getCount() {
            return fragmentlist.size();//设置页面数为总的动车组车厢数
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position) + "车厢";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen closes only through img_back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN://减低音量
                    startActivity(FuctionControler.go2EticketInfoActivity(this));
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP://增大音量
                    startActivity(FuctionControler.go2EticketInfoActivity(this));
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording still running on the shared RecordUtil instance before leaving.
        RecordUtil.getInstance().stopRecord();
        EventBus.getDefault().unregister(this);
    }
}
