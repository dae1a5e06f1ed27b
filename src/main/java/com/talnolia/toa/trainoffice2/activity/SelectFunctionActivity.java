/*
 * Presents a searchable list of app functions and opens none itself, only filling and filtering
 * the list an adapter shows. onCreate inflates the layout, then initView wires the views, then
 * initData builds the full catalogue and attaches the adapter. Each edit of the search box
 * rebuilds a shared result list from the catalogue by substring match on names and hands it to the
 * adapter. The clear icon appears only while the query is non-empty.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.SearchFunctionAdapter;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.wd.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectFunctionActivity extends BaseActivity {

    private ListView list_function_search;
    private TextView tv_search_cancel;
    private EditText et_search;
    /**
     * Full catalogue of entries, filled once in initData in display order; filtering reads it but
     * never changes it.
     */
    private List<ActivityEntity> list = new ArrayList<>();
    /**
     * Reused filtered view of list: it is cleared and refilled in place on every query, so the
     * adapter always receives this same list instance.
     */
    private List<ActivityEntity> searchList = new ArrayList<>();
    private SearchFunctionAdapter adapter;
    private ImageView clearBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there searches it.
        setContentView(R.layout.activity_select_function);
        super.onCreate(savedInstanceState, "搜索");
        // initView must run before initData, which sets the adapter on list_function_search. The
        // listeners registered here use adapter later, so they rely on initData having assigned it
        // before the user types.
        initView();
        initData();

    }

    private void initData() {
        try {
            list.add(new ActivityEntity(R.drawable.icon_tldb, "铁路电报", DianBaoActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_light_zhi, "直供电信息录入", DirectSupplyMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_mail_jingting, "经停站通讯录查询", DutyCallsMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_idquery, "证件查询", IDQueryActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_zhengxin_info, "征信信息管理", ZhengXinBaseMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_yswp_main, "遗失物品查询", YishiWupinMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_keyun_record, "客运记录模板查询", KeYunSignActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_idquery, "车票实名制查询", ShiMingZhiMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_baoxian, "旅客乘意险查询", BaoXianMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_cwrz_main, "乘务日志", CWRZSelectActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_dl_history_select, "调令历史数据查询", DiaoDuSelectHistoryActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_machine_file_select, "本机办公文件查询", MainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_water_main, "上水信息录入", ShangShuiActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_train_check, "站车互查录入", ZhanCheHuChaActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_train_subao, "列车信息速报", SuBaoSelectActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_name_main, "实名制不符管理", NameNotAgreeActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_zdgz_main, "重点关注人员管理", ZhongDianGuanZhuActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_anjian_main, "危险品检查管理", AnjianDangerActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_group_change, "班组交接", BanzuJiaojieActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_kunei_main, "库内看车作业", KuNeiZuoYeBaseMainActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_gaotie_main, "高铁车底担当情况", GaotieBelongActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_train_jk, "列车运行状态查询", TrainStatusJiankongActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_zd_save, "重点资料拍照留存", ZDFileSaveActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_tiancheng_main, "上级检查", LeaderTianchengActivity.class, false));
            list.add(new ActivityEntity(R.drawable.icon_call_police, "报警电话", BaoJingTelActivity.class, false));

            // The adapter starts on list itself; the first query switches it to searchList.
            adapter = new SearchFunctionAdapter(list, this);
            list_function_search.setAdapter(adapter);
        } catch (Exception ex) {
            Log.e("ql_10:22", ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void initView() {
        try {
            list_function_search = (ListView) findViewById(R.id.list_function_search);
            tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
            // The cancel label is hidden, so the clear icon and the query text are the only ways
            // to reset the list.
            tv_search_cancel.setVisibility(View.GONE);

            clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text also fires the watcher's empty branch, which already
                    // restores the full list and hides this icon.
                    et_search.setText("");
                    clearBtn.setVisibility(View.GONE);

                    searchList.clear();
                    searchList.addAll(list);
                    adapter.setList(searchList);
                }
            });

            et_search = (EditText) findViewById(R.id.et_search);
            et_search.setHint("请输入搜索功能名称");
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Upper-casing lets lowercase Latin letters in the query match uppercase
                    // letters in names, while CJK characters are unchanged. Trimming makes a
                    // spaces-only query count as empty.
                    String sString = editable.toString().toUpperCase().trim();
                    // An empty query shows every entry again, in catalogue order.
                    if (TextUtils.isEmpty(sString)) {
                        clearBtn.setVisibility(View.GONE);
                        searchList.clear();
                        searchList.addAll(list);
                        adapter.setList(searchList);
                    } else {
                        clearBtn.setVisibility(View.VISIBLE);
                        searchList.clear();

                        // A plain case-sensitive substring test on the name from getActivityName
                        // keeps catalogue order. For example, typing " 查询 " becomes "查询" and keeps
                        // entries such as "证件查询" and "遗失物品查询", but drops "乘务日志". A query matching
                        // nothing leaves an empty list.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getActivityName().indexOf(sString) != -1) {
                                searchList.add(list.get(i));
                            }
                        }

                        adapter.setList(searchList);
                    }
                }
            });

            // btn_main_menu is inherited from BaseActivity and hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
