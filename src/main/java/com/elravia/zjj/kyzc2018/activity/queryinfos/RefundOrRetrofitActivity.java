/*
 * Lets the user pick a departure station, then pages through a remote refund query for the cached
 * train and date, and offers to delete the matching passenger records stored on the device.
 * onCreate fills the date, the train code and a default of 10 in the time field from the cached
 * login user, and builds the station list from the stop-time table. A query click runs
 * queryBackOrChange on a single background thread. That method calls queryStringDB once per page,
 * collects every page and then returns to the UI thread for a confirmation dialog. queryStringDB
 * reads the text views at each page request, so their values at that moment shape every page.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 开车前退票查询
 */
public class RefundOrRetrofitActivity extends AppCompatActivity {

    private Unbinder mBind;
    /**
     * Created on the first query; because it has one thread, a second click while a query is
     * running queues a second full paged query behind the first instead of running both at once.
     */
    private ExecutorService mService;
    /**
     * Station names in stop-time table order, filled once in onCreate; it stays empty when that
     * table returns null, so the station picker then shows an empty list.
     */
    private ArrayList<String> mStations = new ArrayList<>();
    @BindView(R.id.tv_startDate)
    TextView tvStartTrainDate;
    @BindView(R.id.tv_startTrainCode)
    TextView tvStartTrainCode;
    @BindView(R.id.tv_fromStation)
    TextView tvFromStation;
    @BindView(R.id.tv_t0)
    TextView tvTitle;
    /**
     * Holds the number that queryStringDB turns negative for the last query field; it is prefilled
     * only when a login user is cached.
     */
    @BindView(R.id.tv_preTime)
    EditText etPreTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_retrofit);
        // Must run before any @BindView field is used below, because those fields are null until
        // then.
        mBind = ButterKnife.bind(this);
        User loginInit = SharedPCache.getInstance().readLoginUser_init();
        tvTitle.setText("开车前退票查询");
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        if (loginInit != null) {
            // Removes the dashes, so the date is shown and later sent to the query as digits only.
            tvStartTrainDate.setText(loginInit.getStartDate().replace("-",""));
            tvStartTrainCode.setText(loginInit.getTrainCode());
            // This default applies only when a login user is cached; otherwise the field keeps
            // whatever the layout sets.
            etPreTime.setText("10");
        }
        if (stopTimeBeans != null) {
            for (int i = 0; i < stopTimeBeans.size(); i++) {
                mStations.add(stopTimeBeans.get(i).getStationName());
            }
            // The transformation only changes how the train code is drawn, showing a to z in upper
            // case; getText still returns the text as entered, which is why queryStringDB calls
            // toUpperCase itself.
            tvStartTrainCode.setTransformationMethod(new ReplacementTransformationMethod(){
                @Override
                protected char[] getOriginal(){
                    return new char[]{ 'q', 'w', 'e', 'r', 't', 'y', 'u',
                            'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h',
                            'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'
                    };
                }
                @Override
                protected char[] getReplacement(){
                    return new char[]{ 'Q', 'W', 'E', 'R', 'T', 'Y', 'U',
                            'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H',
                            'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'
                    };
                }
            });
        }else {
            // Without stop-time data the station list stays empty; the screen still opens and
            // shows only this notice.
            MessageDialog.show(this,"提示","停靠站数据未下载，暂不支持开车前退票查询");
        }
    }

    /**
     * All three ids route here, and the binder wraps each listener in a debouncer, so quick
     * repeated taps count once.
     */
    @OnClick({R.id.btn_query, R.id.iv_t0, R.id.tv_fromStation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                queryBackOrChange();
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_fromStation:
                // The picker returns a position in mStations, so the shown text is always a name
                // from that list; queryStringDB later converts it to a code.
                showDialog("请选择发站", mStations,((parent, view1, position, id) -> tvFromStation.setText(mStations.get(position))));
                break;
        }
    }
    /**
     * Fetches pages of 80 rows until it passes the page count that the first row's retInfo reports
     * before its first '#'. With 3 there, pageIndex runs 1, 2, 3 and reaches 4 after the third
     * page, so the loop ends with up to 240 rows. A non-zero retcode, an empty or null page, or
     * any exception, including a non-numeric page count, shows a message and drops every page
     * gathered so far.
     */
    private void queryBackOrChange() {
        if (mService == null)
            mService = Executors.newSingleThreadExecutor();
        // Network calls and parsing run off the UI thread, so every dialog below is posted back
        // with runOnUiThread.
        mService.execute(()-> {
            boolean flog = true;
            List<ZcPsrBean> psrBeanList = new ArrayList<>();
            int pageIndex = 1;
            int pageSize = 80;
            while (flog) {
                String  queryString = queryStringDB(pageIndex, pageSize);
                try {
                    // Blocks this worker thread until the reply arrives; only queryString changes
                    // from page to page.
                    RpcResponse rpcResponse = new ZcService().univers_command_query(38, queryString, "38", "V2.002.00");
                    if (rpcResponse.getRetcode() == 0) {
                        String jsonString = rpcResponse.getResponseBody().toString();
                        List<ZcPsrBean> zcPsrBean = JSON.parseArray(jsonString, ZcPsrBean.class);
                        if (zcPsrBean != null && !zcPsrBean.isEmpty()) {
                            String[] split = zcPsrBean.get(0).getRetInfo().split("#");
                            int totalPage = Integer.parseInt(split[0]);
                            pageIndex ++;
                            psrBeanList.addAll(zcPsrBean);
                            // The total is read again from each page, so the last page's value
                            // decides when the loop ends.
                            if (pageIndex > totalPage) {
                                flog = false;
                            }
                        } else {
                            // An empty page ends the task with this notice even after earlier
                            // pages succeeded, and nothing is offered for deletion.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog.show(RefundOrRetrofitActivity.this,"提示","未查询到退票信息");
                                }
                            });
                            return;
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(RefundOrRetrofitActivity.this,"提示",rpcResponse.getErrorMsg());
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> MessageDialog.show(RefundOrRetrofitActivity.this,"提示",e.getMessage()));
                    return;
                }
            }
            // Reached only after every page succeeded; rows that share an eticket number each
            // trigger their own delete call.
            if (!psrBeanList.isEmpty()) runOnUiThread(() -> {
                MessageDialog dialog = MessageDialog.show(this, "提示", "查询到"+psrBeanList.size()+"条退票信息，是否清除本地已下载的退票信息？", "确定", "取消");
                dialog.setOkButton((baseDialog, v) -> {
                    dialog.doDismiss();
                    // Runs on the UI thread inside the button callback and makes one database
                    // delete per collected row, keyed by its eticket number.
                    for (int i = 0; i < psrBeanList.size(); i++) {
                        DBUtil.deleteZcPsrByEticketNo(psrBeanList.get(i).getEticketNO());
                    }
                    runOnUiThread(() -> MessageDialog.show(this, "提示", "清理成功！"));
                    return true;
                });
                dialog.setCancelButton((baseDialog, v) -> {
                    dialog.doDismiss();
                    return true;
                });
            });
        });
    }
    /**
     * Builds a tab-separated request in which empty slots are the runs of extra tabs. For train
     * code g12, page 2 and size 80, it carries G12, the from-station's code, the date digits, 2,
     * 80 and the operator constant, then '-' plus the trimmed time field with ',10' appended, for
     * example -10,10 for the default.
     */
    public String queryStringDB(int pageIndex, int pageSize) {
        StringBuilder queryString = new StringBuilder();
        queryString.append(3)
                .append("\t\t\t\t")
                .append(tvStartTrainCode.getText().toString().toUpperCase())
                .append("\t\t")
                .append(TrainUtil.nameToCode(tvFromStation.getText().toString()))
                .append("\t\t\t")
                .append(tvStartTrainDate.getText().toString())
                .append("\t\t\t\t")
                .append(pageIndex)
                .append("\t")
                .append(pageSize)
                .append("\t")
                .append(ZcPsrUtils.PSR_OPERATER_MSG)
                .append("\t\t")
                .append("-"+etPreTime.getText().toString().trim()+",10");
        return queryString.toString();
    }
    /**
     * Each list entry becomes a row map under key text1, which the adapter draws into R.id.text1.
     * A null title gives an empty heading. Picking a row calls the listener, if there is one, with
     * the row position and then closes the dialog; the close button closes it without calling the
     * listener.
     */
    public void showDialog(String title, ArrayList<String> list, AdapterView.OnItemClickListener onItemClickListener) {
        final List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text1", "" + list.get(i));
            data.add(map);
        }

        SimpleAdapter listAdapter;
        String[] from = {"text1"};
        int[] to = {R.id.text1};
        listAdapter = new SimpleAdapter(this, data, R.layout.select_adapter_list_item, from, to);
        String tip = "";
        if (title != null) {
            tip = title;
        }
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dlg.setView(view);

        dlg.show();

        // Looked up in the inflated dialog view rather than the activity, because these ids belong
        // to the dialog layout.
        TextView tvTip = (TextView) view.findViewById(R.id.tv_title);
        ImageButton close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv1 = (ListView) view.findViewById(R.id.lv);

        tvTip.setText(tip);
        close.setOnClickListener(v -> dlg.dismiss());
        lv1.setAdapter(listAdapter);
        lv1.setOnItemClickListener((parent, view1, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view1, position, id);
            }
            dlg.dismiss();
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBind != null)
            mBind.unbind();
        // shutdown refuses new queries but does not interrupt a query that is already running.
        if (mService != null)
            mService.shutdown();
    }
}
