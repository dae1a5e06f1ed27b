/*
 * Lets a logged-on conductor report an air-conditioning fault. The user picks a coach, a start and
 * an end station and one or more seats, and may add a note; the report is then sent through
 * ZcService on a background thread. onCreate checks the stored login and redirects to
 * ConductorActivity when there is none, and init copies user and train fields and loads coaches,
 * stops and seats through DBUtil. Picker dialogs and a seat-grid popup fill the TextViews, which
 * gsbdj_record later reads to build a tab-separated command string and a RecordBean. The worker
 * passes its outcome to handler, which saves the record and closes the screen on success or shows
 * the error as a toast.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.GridviewAdapter;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 空调故障页面
 */
public class ConditioningActivity extends FragmentActivity{

    RelativeLayout rlTrain,rlSeat;
    TextView tvStart, tvEnd, tvTarin, tvSeat,
            tvNotenum,tvT0, tv_t2;
    ImageView ivT0, ivT1;
    TextView edNote;
    Button btnQuery;
    private Context context;
    private List<StopTimeBean> stopList;
    /**
     * Coach whose seats are in listAmount; starts at "01" and is replaced when a coach is picked
     * in showCoachDialog.
     */
    private String coach = "01";
    private GridviewAdapter mAdapter;
    /**
     * Kept in step by hand with the true entries of GridviewAdapter.getIsSelected(); every toggle,
     * select-all or clear must adjust it before dataChanged shows it.
     */
    private int checkNum;//记录选中的条目数量
    private TextView tv_show;// 用于显示选中数目
    private Button bt_selectall;// 全选
    private Button bt_cancel;// 取消全选
    private Button bt_sumit;// 确定
    private Button btnClose;//关闭
    private GridView gridView;
    private View popupView;
    private List<TrainSeatBean> listAmount;
    /**
     * Tells showStopListDialog whether a picked station goes to the start or the end field;
     * onClick sets it before the station dialog opens.
     */
    private boolean isStart;
    private List<CertificateBean> seatList;
    private ConcurrentHashMap<String, String> seatTypeMap;
    /**
     * Built lazily in changeIcon and set back to null when the coach changes, so the next seat
     * popup is rebuilt from the new seat list.
     */
    private PopupWindow popupWindow;// pop窗体
    private List<String> coachNos;
    private TranslateAnimation animation;
    private User loginUser = null;
    /**
     * Current length of the note, shown as "(n/20)" by the watcher added in onClick.
     */
    private int LoseNum;// 备注已输入字数
    /**
     * Filled by the upload worker and saved by handler only after the server returns code 0.
     */
    private List<RecordBean> recordList;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may show toasts and call finish for the worker started in gsbdj_record.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: the record built by the worker is saved locally before the screen
                // closes, so a failed upload never leaves a local record.
                case 1:
                    String result = msg.getData().getString("value");
                    DBUtil.saveRecordLists(recordList);// 持久化存在在此
                    Toast.makeText(ConditioningActivity.this, "上报成功!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Failure: the value holds "retcode---error message", built in the worker.
                case 2:
                    String result2 = msg.getData().getString("value");
                    Toast.makeText(ConditioningActivity.this, result2, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private String opNo = "";
    private String opName = "";
    private String bureau_name = "";
    private String bureau_code = "";
    private String dept_name = "";
    private String dept_code = "";
    private String trainno = "";
    private String startdate = "";
    private String traincode ="";

    /**
     * Returns right after finish() when no user is stored or isDbczLogin() is false, so init,
     * which reads loginUser, runs only for a logged-on user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditioning);
        ButterKnife.bind(this);

        /*********** 获取登录信息数据 ************/
        this.loginUser = SharedPCache.getInstance().readLoginUser_init();
        if(loginUser == null || !loginUser.isDbczLogin()){
            Intent i = new Intent(this, ConductorActivity.class);
            i.putExtra("title", "请实名登乘");
            startActivity(i);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
            return;
        }

        init();
    }

    /**
     * Must run after the login check, since every field copy dereferences loginUser; the DBUtil
     * queries also fill coachNos, stopList and listAmount, which the click handlers use later.
     */
    private void init() {
        context = this;
        opNo = this.loginUser.getUserNo();
        opName = this.loginUser.getUserNanme();
        bureau_name = this.loginUser.getBrCode();
        bureau_code = this.loginUser.getBrCode();
        dept_name = this.loginUser.getKydCode();
        dept_code = this.loginUser.getKydCode();
        trainno = this.loginUser.getTrainNo();
        startdate = this.loginUser.getStartDate();
        traincode = this.loginUser.getTrainCode();
        tvT0.setText("空调故障");
        tv_t2.setText("空调故障记录");
        ivT1.setVisibility(View.VISIBLE);
        coachNos = DBUtil.queryCoachnos();
        stopList = DBUtil.queryAllStopTimes();
        // Result is not kept; seat type names are read from TRSDataCache a few lines below.
        DBUtil.queryseatTypes();
        listAmount = DBUtil.queryTrainSeats(coach);
        // When the cached seat-type map is empty, FileCache.allFileCache() is called before the
        // map is read again.
        if(TRSDataCache.getSeatTypeMap().size()==0){
            FileCache.allFileCache();
        }
        seatTypeMap = TRSDataCache.getSeatTypeMap();
        seatList = new ArrayList<CertificateBean>();
        // Each map entry becomes one CertificateBean with the key as id and the value as name,
        // e.g. key "1" with value "A" gives id "1", name "A".
        Iterator iter = seatTypeMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            CertificateBean code = new CertificateBean();
            code.setId(key+"");
            code.setName(seatTypeMap.get(key)+"");
            seatList.add(code);
            System.out.println("devlog   key= "+ key + " and value= " + seatTypeMap.get(key));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 车厢列表
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> list, final int sid) {
        if(title == null)
            title = "";

        if(list == null)
            list = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(ConditioningActivity.this, list, R.layout.select_adapter_list_item,
                new String[] { "text1" }, new int[] { R.id.text1 });
        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The row position indexes coachNos directly, which only holds because onClick built
            // the list from coachNos in the same order.
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                coach = coachNos.get(position);
                // Reloads seats for the new coach, nulls popupWindow and zeroes checkNum, so the
                // next changeIcon builds a new grid instead of showing the old coach's selection.
                listAmount = DBUtil.queryTrainSeats(coach);
                popupWindow = null;
                checkNum = 0;
                tvTarin.setText(coachNos.get(position));
                dialog.dismiss();

            }
        });
    }

    /**
     * 车站列表
     */
    private void showStopListDialog(String title, List<HashMap<String, Object>> list, final int sid) {
        if(title == null)
            title = "";

        if(list == null)
            list = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(ConditioningActivity.this, list, R.layout.select_adapter_list_item,
                new String[] { "text1" }, new int[] { R.id.text1 });
        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                if(isStart){
                    tvStart.setText(stopList.get(position).getStationName());
                }else {
                    tvEnd.setText(stopList.get(position).getStationName());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 空调故障上报
     */
    public void gsbdj_record(){
        recordList = new ArrayList<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // One timestamp is used three times: in the record key at the front of
                // conditionStr, in its time field and in flag1 of the local record.
                String time = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                System.out.print("当前时间：" + time);
                RpcResponse rpc = new RpcResponse();
                try {
                    String coachno =tvTarin.getText().toString().trim();
                    String startname = tvStart.getText().toString().trim();
                    String endname = tvEnd.getText().toString().trim();
                    String seatnos = tvSeat.getText().toString().trim();
                    String other = edNote.getText().toString().trim();
                    /**获取始发站 start****/
                    String start_time = "0900";
                    for (int i = 0; i < stopList.size(); i++) {
                        StopTimeBean stopBean = stopList.get(i);
                        if(stopBean.getStationName().equals(startname)){
                            start_time = stopBean.getStartTime();
                        }
                    }
                    /**获取始发站 end****/
                    // 空调故障信息上报
                    String conditionStr = startdate + trainno + time + "\t"+startdate + "\t"+ start_time+ "\t"+
                            traincode + "\t"+ trainno + "\t"+ startname + "\t"+ endname + "\t"+ bureau_name + "\t"+
                            bureau_code + "\t"+ dept_name + "\t"+ dept_code + "\t"+ "" + "\t"
                            + "" + "\t"+ opName  + "\t" + opNo  + "\t" + coachno + "\t" + seatnos + "\t"+ ""  + "\t" + startname + "\t" + endname
                            + "\t"+ "" + "\t"+ "0" + "\t"+ "0" + "\t"+ "1" + "\t" + "空调故障"+ "\t"+""+ "\t"+other+ "\t"
                            + time + "\t"+ "" +"\t"+ "" + "\t"+ "" + "\t"+ "" + "\t"+ "0";
                    // Mirrors the same values as conditionStr for local storage; it is added to
                    // recordList before the call, but handler saves it only after a successful
                    // response.
                    RecordBean recordBean = new RecordBean();
                    recordBean.setDepart_date(startdate);
                    // The looked-up start_time is stored locally, the same value sent in
                    // conditionStr.
                    recordBean.setStart_time(start_time);
                    recordBean.setTrain_code(traincode);
                    recordBean.setTrain_no(trainno);
                    recordBean.setStart_station_name(startname);
                    recordBean.setEnd_station_name(endname);
                    recordBean.setBureau_name(bureau_name);
                    recordBean.setBureau_code(bureau_code);
                    recordBean.setDept_name(dept_name);
                    recordBean.setDept_code(dept_code);
                    recordBean.setTeam_name("");
                    recordBean.setGroup_name("");
                    recordBean.setE_name(opName);
                    recordBean.setPhone_no(opNo);
                    recordBean.setCoach_no(coachno);
                    recordBean.setStart_seat_no(seatnos);
                    recordBean.setEnd_seat_no("");
                    recordBean.setStation_range_begin(startname);
                    recordBean.setStation_range_end(endname);
                    recordBean.setA_stations("");
                    recordBean.setOld_seat_type("5");
                    recordBean.setNew_seat_type("5");
                    recordBean.setRecord_type_code("1");
                    recordBean.setRecord_type_name("空调故障");
                    recordBean.setTicket_no("");
                    recordBean.setOther(other);
                    recordBean.setFlag1(time);
                    recordBean.setFlag2("");
                    recordBean.setFlag3("");
                    recordBean.setFlag4("");
                    recordBean.setFlag5("");
                    recordBean.setOperate_type("0");
                    recordBean.setRecord_type("1");
                    recordList.add(recordBean);
                    // Only this call's result replaces rpc; if it throws, the catch blocks fill
                    // the empty RpcResponse created above.
                    rpc = new ZcService().univers_command_query(1, conditionStr, "0", "V2.002.00");
                } catch (RpcException e) {
                    rpc.setErrorMsg(e.getMessage());
                    // The exception code is turned into an integer, and a code of 0 is replaced by
                    // -1 so that an error can never be read as success below.
                    rpc.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    rpc.setErrorMsg(exceptionMsg.getMessage());
                    rpc.setRetcode(Integer.valueOf(exceptionMsg.getCode()) != 0 ? Integer.valueOf(exceptionMsg.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpc.setErrorMsg(e.getMessage());
                    rpc.setRetcode(-1);
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                // Builds "code---body" on success or "code---error message" on failure; e.g. an
                // RpcException with code 0 gives "-1---" followed by its message.
                String result = rpc.getRetcode() + "---" + (rpc.getRetcode() == 0 ? rpc.getResponseBody().toString() : rpc.getErrorMsg());
                if (rpc.getRetcode() == 0) {
                    bundle.putString("value", result);
                    message.setData(bundle);
                    message.what = 1;
                } else {
                    bundle.putString("value", result);
                    message.setData(bundle);
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();

    }

    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                String startStr = tvStart.getText().toString().trim();
                String endStr = tvEnd.getText().toString().trim();
                String seatStr = tvSeat.getText().toString().trim();
                // Start station, end station and seats must all be filled before the upload
                // starts; the note may be empty.
                if (startStr.equals("") || startStr == null||endStr.equals("") || endStr == null||seatStr.equals("") || seatStr == null) {
                    Toast.makeText(this, "请全部输入,备注可选", Toast.LENGTH_SHORT).show();
                } else {
                    gsbdj_record();
                }
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.iv_t1:
                // Both the icon and the text open the same record screen, found by name through
                // FuctionControler, with "type" set to "conditoning".
                Intent intent = FuctionControler.getFuctionByName("记录", context);
                intent.putExtra("type", "conditoning");
                if (intent != null)
                    context.startActivity(intent);
                break;
            case R.id.tv_t2:
                Intent intent2 = FuctionControler.getFuctionByName("记录", context);
                intent2.putExtra("type", "conditoning");
                if (intent2 != null)
                    context.startActivity(intent2);
                break;
            case R.id.tv_seat:
                changeIcon(rlSeat);
                break;
            case R.id.ed_note:
                // Adds a watcher that counts the note length on each change; onTextChanged reads
                // the current length and afterTextChanged shows it as "(n/20)", e.g. five
                // characters give "(5/20)".
                edNote.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            LoseNum=i2;
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            Editable editable = (Editable) edNote.getText();
                            LoseNum=editable.length();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            tvNotenum.setText("("+LoseNum+"/20)");
                        }
                });
                break;
            case R.id.tv_start:
                isStart = true;
                // Choosing a start resets the offset so the start list begins at the first stop;
                // the end list is then offset by the start chosen.
                endStationIndex = 0;
                dialogInfo("车站表", true);
                break;
            case R.id.tv_end:
                isStart = false;
                dialogInfo("车站表", false);
                break;
            case R.id.rl_trainno:
                // Wraps each coach number in a map under "text1", the key the SimpleAdapter in
                // showCoachDialog binds.
                List<HashMap<String, Object>> listcoach = new ArrayList<HashMap<String, Object>>();
                if(coachNos.size()>0){
                    for (int i=0; i<coachNos.size(); i++){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", coachNos.get(i)+"");
                        listcoach.add(map);
                    }
                }
                showCoachDialog("车厢号", listcoach, 1);
                break;
            default:
                break;
        }
    }

    // 显示座位选择弹窗
    private void changeIcon(View view) {
        if (popupWindow == null) {
            TrainSeatBean seat = new TrainSeatBean();
            seat.setSeatNo("无座");
            listAmount.add(listAmount.size(),seat);
            // 自定义布局
            popupView = View.inflate(this, R.layout.gridview_list, null);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });

            gridView = (GridView) popupView.findViewById(R.id.gd);
            bt_selectall = (Button) popupView.findViewById(R.id.bt_selectall);
            bt_cancel = (Button) popupView.findViewById(R.id.bt_cancelselectall);
            bt_sumit = (Button) popupView.findViewById(R.id.bt_submit);
             tv_show = (TextView) popupView.findViewById(R.id.tv);
             btnClose= (Button) popupView.findViewById(R.id.bt_close);

            mAdapter = new GridviewAdapter(listAmount, ConditioningActivity.this);
            // 填充adapter
            gridView.setAdapter(mAdapter);
            bt_selectall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelselectall();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    }
                }
            });
            bt_sumit.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    submit();
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selection lives in the adapter's getIsSelected() map keyed by grid position;
                    // toggling also updates the bean's check flag and checkNum so the count label
                    // stays right.
                    if (GridviewAdapter.getIsSelected().get(position)) {
                        GridviewAdapter.getIsSelected().put(position, false);
                        listAmount.get(position).setCheck(false);
                        checkNum--;

                    } else {
                        GridviewAdapter.getIsSelected().put(position, true);
                        listAmount.get(position).setCheck(true);
                        checkNum++;
                    }
                    dataChanged();
                }
            });
            // 所有的popupWindows都必须设置背景,点击返回键才能关闭popupWindows
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // ture:点空白处可消失
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);// 点击空白处,PopuWindow消失
            // Slides the content up from one parent height below to its resting place, speeding up
            // over 200 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());// 加速插入器
            animation.setDuration(200);
        }

        // Dismissing first lets showAtLocation run again without the popup already being shown.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);// 添加动画
    }

    /**
     * 界面上简单的按钮Adapter的控制
     */
    private void dataChanged() {
        // 通知GridView刷新
        mAdapter.notifyDataSetChanged();
        // TextView 显示最新的选中数目
        tv_show.setText("已选中" + checkNum + "项");
    }

    /**
     * 全选与反选 注意checkNum的更改
     */
    private void selectAll() {
        // Marks every position, including the "无座" entry, and sets checkNum to the list size
        // instead of counting.
        for (int i = 0; i < listAmount.size(); i++) {
            GridviewAdapter.getIsSelected().put(i, true);
        }
        checkNum = listAmount.size();
        dataChanged();
    }

    /**
     * Clears each selected position and decrements checkNum once per cleared entry, so a count of
     * 3 returns to 0.
     */
    private void cancelselectall() {
        for (int i = 0; i < listAmount.size(); i++) {

            if (GridviewAdapter.getIsSelected().get(i)) {
                GridviewAdapter.getIsSelected().put(i, false);
                checkNum--;
            }
        }
        dataChanged();
    }

    /**
     * Inverts every position and moves checkNum one way per entry; e.g. 4 seats with 1 selected
     * ends at 3 selected.
     */
    private void deselectall() {
        for (int i = 0; i < listAmount.size(); i++) {

            if (GridviewAdapter.getIsSelected().get(i)) {
                GridviewAdapter.getIsSelected().put(i, false);
                checkNum--;
            } else {
                GridviewAdapter.getIsSelected().put(i, true);
                checkNum++;
            }
        }
        dataChanged();
    }
    /**
     * Reused by submit, which clears it first so earlier selections do not carry over.
     */
    List<String>  selectID = new ArrayList<String>();

    // 获取选中的列表数据
    private void submit() {
        selectID.clear();
        for (int i = 0; i < mAdapter.getIsSelected().size(); i++) {
            if (mAdapter.getIsSelected().get(i)) {
                selectID.add(listAmount.get(i).getSeatNo());
            }
        }
        if (selectID.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("没有选中任何记录");
            builder.show();
        } else {
            String seatstr = "";
            for(int i=0; i<selectID.size(); i++){
                seatstr += selectID.get(i);
            }
            tvSeat.setText(seatstr+"");
            popupWindow.dismiss();
        }
    }
    /**
     * Position in stopList of the start station last picked; it sets where the start and end lists
     * begin in dialogInfo.
     */
    int endStationIndex = 0;
    /**
     * 选择站
     */
    public void dialogInfo(String title, final boolean isStart){
        final List<HashMap<String, Object>> listStation = new ArrayList<HashMap<String, Object>>();
        if(stopList.size()>0){
            for (int i=0; i<stopList.size(); i++){
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("text1", stopList.get(i).getStationName()+"");
                listStation.add(map);
            }
        }
        int limitIndex = 0;
        if(listStation.size()>0){
            limitIndex = listStation.size();
        }
        if(limitIndex <= 0)
            return;
        final int maxIndex = limitIndex - endStationIndex-1;

        final List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i=0; i<maxIndex; i++){
            int temp = i+endStationIndex;
            if(isStart){
                temp = i+endStationIndex;
            }else{
                temp = i+endStationIndex+1;
            }
            // Guards the list index; with the offsets above temp never passes the last stop.
            if(temp<=limitIndex-1){
                data.add(listStation.get(temp));
            }
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.select_adapter_list_item,
                new String[] { "text1" }, new int[] { R.id.text1 });
        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // For a start, the picked row position equals the stop index, because the start
                // list always begins at index 0 after onClick resets endStationIndex. The end
                // field is cleared, since an earlier end may now come before the new start.
                if(isStart){
                    endStationIndex = position;
                    tvStart.setText(data.get(position).get("text1")+"");
                    tvEnd.setText("");
                }else {
                    tvEnd.setText(data.get(position).get("text1")+"");
                }
                dialog.dismiss();
            }
        });
    }
}
