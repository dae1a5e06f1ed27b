/*
 * Builds a two-page swipeable home screen: page 0 holds tiles that open the production-work
 * modules, and page 1 shows the current user's name, employee number and today's date with account
 * actions. initView inflates both pages, hides tiles according to the user's position ID, lvfu
 * flag and department code, links the two title tabs to the pages and recolors them on page
 * change. The click methods open other activities through jump or explicit Intents. Logout and
 * re-login call loginOutZcPlatform with mMainHandler; its message 0 clears notifications and
 * alarms, finishes this screen and broadcasts an exit action to BaseActivity's ExitReceiver.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;

/**
 * 功能设置
 *
 */
public class DingzhiActivity extends BaseActivity {

    /**
     * Tab headers over the pager; onPageSelected swaps their colors so the current page's tab is
     * highlighted.
     */
    private TextView txt_title_shengchan, txt_title_setting;
    /**
     * Module tiles on page 0; their visibility is decided once in initView and not changed
     * afterwards.
     */
    private RelativeLayout rl_medicinal, rl_ganbutiancheng, rl_question,
            rl_liecheyunxing, rl_chedi, rl_KuNeizuoye, rl_leadertiancheng,
            chengwu_ly_lvfu, rl_jiaolu_renling, rl_rebei, rl_zhengbei_ys, rl_wjxd_jiaojie, rl_vip_bp, rl_gt_service_bp,
            rl_dc_bm, rl_dc_lj_dt, rl_yidi_kakong;
    // 第二个滑动页面对象
    TextView main_set_user_name = null, main_set_user_time = null,
            main_set_user_eid = null;

    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate receives the title. initHandler runs after
        // initView, so mMainHandler stays null until both have finished.
        setContentView(R.layout.activity_dingzhi);
        super.onCreate(savedInstanceState, "生产作业");
        initView();
        initHandler();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            // 两个标题栏
            txt_title_shengchan = (TextView) findViewById(R.id.txt_title_shengchan);
            txt_title_setting = (TextView) findViewById(R.id.txt_title_setting);
            viewpager = (ViewPager) findViewById(R.id.tabpager);
            // 加载生产作业页面布局
            LayoutInflater inflater = LayoutInflater.from(this);
            // Both pages are inflated without a parent because the pager adapter below adds and
            // removes them itself.
            View view = inflater.inflate(R.layout.dingzhi_viewpager_function, null);

            // 加载设置页面布局
            final View view1 = inflater.inflate(R.layout.dingzhi_vipager_setting, null);

            // 获取滑动设置页面对象
            main_set_user_name = (TextView) view1
                    .findViewById(R.id.main_set_user_name);
            main_set_user_time = (TextView) view1
                    .findViewById(R.id.main_set_user_time);
            main_set_user_eid = (TextView) view1
                    .findViewById(R.id.main_set_user_eid);
            main_set_user_name
                    .setText(sharePrefBaseData.getCurrentEmployeeName());
            // 显示工作号
            main_set_user_eid.setText("工作号："
                    + sharePrefBaseData.getCurrentEmployee());
            // The date is written once at creation and does not change while the screen stays
            // open.
            main_set_user_time.setText(DateUtil.getToday());
            // 获取首页生产作业页面元素
            rl_medicinal = (RelativeLayout) view.findViewById(R.id.rl_medicinal);
            rl_question = (RelativeLayout) view.findViewById(R.id.rl_question);
            chengwu_ly_lvfu = (RelativeLayout) view
                    .findViewById(R.id.chengwu_ly_lvfu);
            rl_ganbutiancheng = (RelativeLayout) view
                    .findViewById(R.id.rl_ganbutiancheng);
            rl_liecheyunxing = (RelativeLayout) view
                    .findViewById(R.id.rl_liecheyunxing);
            rl_chedi = (RelativeLayout) view.findViewById(R.id.rl_chedi);
            rl_KuNeizuoye = (RelativeLayout) view
                    .findViewById(R.id.rl_KuNeizuoye);
            rl_leadertiancheng = (RelativeLayout) view
                    .findViewById(R.id.rl_leadertiancheng);
            rl_jiaolu_renling = (RelativeLayout) view.findViewById(R.id.rl_jiaolu_renling);
            // 日备
            rl_rebei = (RelativeLayout) view.findViewById(R.id.rl_rebei);

            rl_jiaolu_renling = (RelativeLayout) view.findViewById(R.id.rl_jiaolu_renling);
            rl_rebei = (RelativeLayout) view.findViewById(R.id.rl_rebei);
            rl_zhengbei_ys = (RelativeLayout) view.findViewById(R.id.rl_zhengbei_ys);
            rl_wjxd_jiaojie = (RelativeLayout) view.findViewById(R.id.rl_wjxd_jiaojie);
            rl_vip_bp = (RelativeLayout) view.findViewById(R.id.rl_vip_bp);
            rl_gt_service_bp = (RelativeLayout) view.findViewById(R.id.rl_gt_service_bp);
            rl_dc_bm = (RelativeLayout) view.findViewById(R.id.rl_dc_bm);
            rl_dc_lj_dt = (RelativeLayout) view.findViewById(R.id.rl_dc_lj_dt);
            rl_yidi_kakong = (RelativeLayout) view.findViewById(R.id.rl_yidi_kakong);

            // 按岗位控制页面显示
            if ("1".equals(sharePrefBaseData.getUserPositionID())) {
                chengwu_ly_lvfu.setVisibility(View.VISIBLE);
            } else if ("3".equals(sharePrefBaseData.getUserPositionID())) {
                chengwu_ly_lvfu.setVisibility(View.VISIBLE);
                rl_medicinal.setVisibility(View.GONE);
                rl_ganbutiancheng.setVisibility(View.GONE);
                // 列车运行
                rl_liecheyunxing.setVisibility(View.GONE);
                rl_chedi.setVisibility(View.GONE);
                // 库内作业
                rl_KuNeizuoye.setVisibility(View.GONE);
                rl_question.setVisibility(View.GONE);
                rl_leadertiancheng.setVisibility(View.GONE);

            } else {
                rl_liecheyunxing.setVisibility(View.GONE);
                rl_chedi.setVisibility(View.GONE);
                rl_medicinal.setVisibility(View.GONE);
                if ("1".equals(sharePrefBaseData.getlvfuID())) {
                    chengwu_ly_lvfu.setVisibility(View.VISIBLE);
                }
            }
            // 按部门编码控制页面显示，非ZZF部门隐藏 chengwu_ly_lvfu
            if (!"ZZF".equals(sharePrefBaseData.getDeptCode())) {
                chengwu_ly_lvfu.setVisibility(View.GONE);
            }
            // 非HZH部门隐藏以下模块，HZH部门则隐藏备品、问题和干部添乘模块
            if (!"HZH".equals(sharePrefBaseData.getDeptCode())) {
                rl_jiaolu_renling.setVisibility(View.GONE);
                rl_yidi_kakong.setVisibility(View.GONE);
                rl_rebei.setVisibility(View.GONE);
                rl_zhengbei_ys.setVisibility(View.GONE);
                rl_wjxd_jiaojie.setVisibility(View.GONE);
                rl_vip_bp.setVisibility(View.GONE);
                rl_gt_service_bp.setVisibility(View.GONE);
                rl_dc_bm.setVisibility(View.GONE);
                rl_dc_lj_dt.setVisibility(View.GONE);
            } else {
                rl_medicinal.setVisibility(View.GONE);
                rl_question.setVisibility(View.GONE);
                rl_ganbutiancheng.setVisibility(View.GONE);
            }
            // 设置点击事件
            txt_title_shengchan.setOnClickListener(new MyOnClickListener(0));
            txt_title_setting.setOnClickListener(new MyOnClickListener(1));
            // 将要分页显示的View装入数组中
            final ArrayList<View> views = new ArrayList<View>();
            views.add(view);
            views.add(view1);

            // 页面适配器
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    // instantiateItem returns the page view itself as its key, so a view matches
                    // its key only by identity.
                    return arg0 == arg1;
                }

                @Override
                public int getCount() {
                    return views.size();
                }

                // The removed view is kept in the list and added again when the page comes back,
                // so its text and tile visibility carry over.
                @Override
                public void destroyItem(View container, int position,
                                        Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }
            };

            viewpager.setAdapter(pagerAdapter);
            // Tab colors change only when a page is selected, so until the first swipe or tab tap
            // they keep the colors given in the layout.
            viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //日备的页面
    public void ReBeiClick(View view) {
        jump(ReBeiActivity.class, false);
    }

    //交路人令跳转页面
    public void JLRLClick(View view) {
        jump(JiaoLuRenLingHistoryActivity.class, false);
    }

    //整备沿上作业跳转页面
    public void ZhengbeiClick(View view) {
        jump(ZhengbeiActivity.class, false);
    }

    //卧具息定交接
    public void WJXDClick(View view) {
        jump(WojuxidiActivity.class, false);
    }

    //VIP备品配送
    public void VIPPeiSongClick(View view) {
        jump(VIPBeiPinMainActivity.class, false);
    }

    //高铁杯品配送
    public void GTBPClick(View view) {
        jump(GaoTieBeiPinMainActivity.class, false);
    }

    //生物防治跳转页面
    public void BinMeiClick(View view) {
        jump(BiologicalPreventionMainActivity.class, false);
    }

    //涤毯交接跳转
    public void DiTanClick(View view) {
        jump(DiTanJiaoJieMainActivity.class, false);
    }

    //异地卡控跳转
    public void YDKKClick(View view) {
        jump(YiDiKaKongMainActivity.class, false);
    }

    // 进入药品管理
    public void MedicinalManage(View view) {
        try {
            jump(MedicineMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取问题列表
    public void QuestionListSelect(View view) {
        try {
            jump(QuestionSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转履服上报页面
    public void LvfuOnClick(View view) {
        try {
            jump(LvfuReportedActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 天报
    public void TianBao(View view) {
        try {
            jump(TianBaoActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 列车状态监控
    public void Jiankong(View view) {
        try {
            jump(TrainStatusJiankongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动车组担当查询
    public void Dandang(View view) {
        try {
            jump(GaotieBelongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动车组库内看车
    public void KuNeiKanChe(View view) {
        // The train code is matched anywhere in the string: "G1234" or "D5" opens
        // GaoTieKuNeiWorkActivity, while "K123", an empty value or null opens
        // KuNeiZuoYeBaseMainActivity. Both paths pass the inherited streamCode and streamName as
        // "code" and "name".
        try {
            String train = sharePrefBaseData.getCurrentTrain();
            if (isStrNotEmpty(train) && (train.indexOf("G") != -1
                    || train.indexOf("D") != -1 || train.indexOf("C") != -1)) {
                Intent intent = new Intent(this, GaoTieKuNeiWorkActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, KuNeiZuoYeBaseMainActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 干部添乘
    public void LeaderTianCheng(View view) {
        try {
            Intent intent = new Intent(this, LeaderTianchengActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 选择乘务计划
    public void resetTrain(View view) {
        try {
            // The "from" extra tells SelectTrainActivity which screen opened it.
            Intent selectTrainIntent = new Intent(this,
                    SelectTrainActivity.class);
            selectTrainIntent.putExtra("from", "DingzhiActivity");
            startActivity(selectTrainIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空数据库
    public void showOtherInfo(View view) {
        try {
            // The toast is shown first, then the last-time value is reset to "0" before the three
            // dbFunction delete calls run one after another; an exception in any step skips the
            // steps after it.
            Toast.makeText(this, "正在清空数据库···", Toast.LENGTH_LONG).show();
            sharePrefBaseData.setDiaoLingLastTime("0");
            dbFunction.delAllDb();
            dbFunction.delOnlyDb();
            dbFunction.delAllFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出App
    public void logoutApp(View view) {
        // Uses the same call as resetBtn, differing only in the first argument (1 here, 0 there).
        // This click must not come before initHandler has run, or a null handler is passed.
        loginOutZcPlatform(1, this, mMainHandler);
    }

    // 重登录
    public void resetBtn(View view) {
        try {
            loginOutZcPlatform(0, this, mMainHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转个人信息页面
    public void personInf(View view) {
        try {
            jump(PersonInfActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主界面上显示退出操作
     */
    public Handler mMainHandler = null;

    /**
     * Creates the handler that loginOutZcPlatform is given. It acts only on message 0 and ignores
     * every other message code.
     */
    private void initHandler() {
        // The no-argument Handler constructor binds to the looper of the thread that runs
        // onCreate, so handleMessage runs on the main thread.
        mMainHandler = new Handler() {
            public void handleMessage(final Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            dismissDialog();
                            // Each cleanup step has its own try block, so a failure while clearing
                            // notifications does not stop the alarm being cancelled or the screen
                            // from closing.
                            try {
                                // 清空通知
                                NotificationManager mNotificationManager = (NotificationManager) TrainOfficeApplication.instance
                                        .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                                mNotificationManager.cancelAll();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // 闹钟取消
                                TrainOfficeApplication.instance.cancelAlarmTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                            // The explicit component limits delivery to the ExitReceiver class
                            // nested in BaseActivity within the ConstantsUtil.PACKAGENAME package.
                            Intent intent = new Intent("action.exit");
                            intent.setComponent(
                                    new ComponentName(ConstantsUtil.PACKAGENAME,
                                            "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
                            sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Switches the pager to the page index it was built with; the two title tabs use 0 and 1.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Keeps the tab colors in step with the pager. The selected tab gets a white background with
     * btn_normal text and the other tab the reverse; any index other than 0 or 1 leaves the colors
     * unchanged.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyOnPageChangeListener() {
        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                txt_title_shengchan.setTextColor(getResources().getColor(
                        R.color.btn_normal));
                txt_title_setting.setTextColor(getResources().getColor(
                        R.color.white));
                txt_title_shengchan.setBackgroundColor(getResources().getColor(
                        R.color.white));
                txt_title_setting.setBackgroundColor(getResources().getColor(
                        R.color.btn_normal));
            } else if (arg0 == 1) {
                txt_title_setting.setTextColor(getResources().getColor(
                        R.color.btn_normal));
                txt_title_shengchan.setTextColor(getResources().getColor(
                        R.color.white));
                txt_title_setting.setBackgroundColor(getResources().getColor(
                        R.color.white));
                txt_title_shengchan.setBackgroundColor(getResources().getColor(
                        R.color.btn_normal));
            }
        }

        /**
         * Scroll progress and scroll state are not used; these empty bodies exist only because the
         * interface requires them.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
