/*
 * Lets a user look up insurance records by travel date, ID type and ID number, and shows them in a
 * RecyclerView. onCreate binds the views with ButterKnife and then calls init, which fills the
 * ID-type lookup maps, sets the default date and type, and attaches the list adapter. Clicks go
 * through onClick to the ID-type popup, the date picker or queryInsurances. The popup and the
 * picker write the shared fields idType and train_date, and queryInsurances reads them.
 * queryInsurances calls ZcService on a background thread and passes the outcome to handler, which
 * runs on the main thread, dismisses the progress dialog and reports the result.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘意险查询
 */
public class QueryInsuranceActivity extends FragmentActivity {
    @BindView(R.id.iv_t0)
    ImageView ivT0;

    @BindView(R.id.tv_t0)
    TextView tvT0;

    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;

    @BindView(R.id.btn_traindate)
    Button btn_traindate;

    @BindView(R.id.btn_idtype)
    Button btn_idtype;

    @BindView(R.id.et_idno)
    EditText et_idno;

    @BindView(R.id.ibtn_idno)
    ImageButton ibtn_idno;

    @BindView(R.id.btn_query)
    Button btn_query;

    /**
     * Backing list for MyAdapter; init seeds it with a single entry, so the list shows exactly one
     * row.
     */
    private List<Object> lists = new ArrayList<>();
    private MyAdapter adapter = null;

    private CustomProgressDialog dialog = null;

    /**
     * All five query parameters start empty, and queryInsurances refuses to call the service while
     * any of them is still empty.
     */
    private String verDate = "";    //接口版本号
    private String opNo = "";  //用户名
    private String idType = "";   //证件类型
    private String idNo = "";      //证件号
    private String train_date = "";    //指定日期

    private Context context;

    /*
     *  证件类型列表
     */
    private ArrayList<String> paperNameList = new ArrayList<>();
    /**
     * Two-way lookup between ID-type codes and display names, filled from Infos.passengerIDTypeMap
     * in init. If two codes share one name, the later code wins in paperNameToCode and the name
     * appears twice in paperNameList.
     */
    private Map<String,String> paperNameToCode = new HashMap<>();
    private Map<String,String> paperCodeToName = new HashMap<>();
    private PopupWindow popup1;

    /**
     * Screen size in pixels, set by checkScreen; the ID-type popup is sized and placed from these
     * two values.
     */
    private int screenWidth;
    private int screenHeight;
    private int touchX;
    private int touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryinsurance);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it writes to bound views. An incoming "search"
     * extra pre-fills the ID number field.
     */
    private void init() {
        Intent it = getIntent();
        if (it.getExtras()!=null) {
            String from = it.getExtras().getString("from");
            if (from.equals("search")) {
                String idno = it.getExtras().getString("idno");
                et_idno.setText(""+idno);
            }
        }
        context = this;
        checkScreen();
        tvT0.setText("乘意险查询");
        // Dashes are stripped from the package date, so a value such as 2018-05-01 would become
        // 20180501.
        verDate = Infos.PACKAGEDATE.replace("-","");
        opNo = PreferenceUtils.getInstance().getUserPhone();

        // 初始化证件类型数据
        for (Map.Entry<String, String> entry:Infos.passengerIDTypeMap.entrySet()) {
            paperNameList.add(entry.getValue());
            paperNameToCode.put(entry.getValue(), entry.getKey());
            paperCodeToName.put(entry.getKey(), entry.getValue());
        }

        // The button shows the date with dashes, while train_date keeps the same date without
        // them, the same yyyyMMdd form that setDate later writes.
        String curTime = TimeUtil.getCurrentTime1();
        btn_traindate.setText(""+curTime);
        train_date = curTime.replace("-","");

        // Defaults to ID-type code "1"; the button shows that code's display name, looked up
        // through paperCodeToName.
        btn_idtype.setText(paperCodeToName.get("1"));
        idType = "1";

        lists.clear();
        lists.add("1");
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            adapter = new MyAdapter(lists);
        }
        myRecyclerView.setAdapter(adapter);

        // This one-span grid, in which every item spans 1, replaces the LinearLayoutManager set
        // above and gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // 设置布局管理器
        myRecyclerView.setLayoutManager(gridLayoutManager);
        myRecyclerView.addItemDecoration(new MyItemDecoration());
    }

    /**
     * Dismisses a progress dialog that may still be showing, for example while a query is running,
     * when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @OnClick({R.id.iv_t0,R.id.ibtn_idno,R.id.layout_idtype,R.id.layout_traindate,R.id.btn_query})
    public void onClick(View v) {
        // The back icon closes the screen, and the query button, date row and ID-type row each
        // start their own flow; any other bound id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_query:
                queryInsurances();
                break;
            case R.id.layout_idtype:
                showPopupWindow1(v, paperNameList);
                break;
            case R.id.layout_traindate:
                setDate();
                break;
            default:
                break;
        }
    }

    //检查屏幕
    private void checkScreen() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    //显示popupwindown
    private void showPopupWindow1(View v, final List<String> listPopup1) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.i_popup_2_tc, null);
        ListView lvPopup = (ListView) contentView.findViewById(R.id.lv_tcpopup2);
        // A new adapter and a new popup are built on every open; popup1 keeps only the latest one,
        // so the item listener can dismiss it.
        AdapterPopup1 adapterPopup1 = new AdapterPopup1(this.getBaseContext(),listPopup1);
        lvPopup.setAdapter(adapterPopup1);
        // 创建PopupWindow对象
        popup1 = new PopupWindow(contentView,
                3*screenWidth/4, 3*screenHeight/4, true);
        // 设置此参数获得焦点，否则无法点击
        popup1.setFocusable(true);
        // 点击窗口外边窗口不消失
        popup1.setOutsideTouchable(false);
        popup1.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        int viewHeight = v.getHeight();
        System.out.println("view height:" + viewHeight);
        System.out.println("touch height:" + touchY);
        System.out.println("popup height:" + popup1.getHeight());
        System.out.println("show height:" + (screenHeight - viewHeight * 2));

        // The popup covers three quarters of the screen in each direction, and an offset of one
        // eighth centres it; on a 1080x1920 screen it is 810x1440 placed at (135, 240).
        popup1.showAtLocation(v, Gravity.NO_GRAVITY, screenWidth/8, screenHeight/8);
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name is mapped back to its code, so idType holds the code while the
                // button shows the name.
                String type = listPopup1.get(position);
                idType = paperNameToCode.get(type);
                btn_idtype.setText(""+type);
                popup1.dismiss();
            }
        });
    }

    /**
     * Validates the inputs, then runs the network call off the main thread; the progress dialog is
     * created once and reused for later queries.
     */
    private void queryInsurances() {
        if (dialog==null) {
            dialog = CustomProgressDialog.createDialog(QueryInsuranceActivity.this).setMessage("正在查询...");
        }
        dialog.show();

        // Spaces are removed from the ID number, so "110 101" becomes "110101"; a null text counts
        // as empty.
        idNo = et_idno.getText()==null?"":et_idno.getText().toString().replace(" ","");
        // Any empty parameter, including an empty stored user phone in opNo, stops the query
        // before a thread is started.
        if (verDate.equals("") || opNo.equals("") || idType.equals("") || idNo.equals("") || train_date.equals("")) {
            dialog.dismiss();
            Toast.makeText(this, "参数有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A fresh response is created first so the catch block has an object to fill; an
                // exception becomes retcode -1 carrying the exception's message.
                RpcResponse rpcResponse = new RpcResponse();
                try{
                    ZcService api = new ZcService();
                    rpcResponse = api.insurance_query(verDate,opNo,idType,idNo,train_date);
                } catch (Exception e){
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                // The message carries the outcome to the main thread: what 0 marks a query result,
                // arg1 holds the return code, and obj holds the response body on code 0 or the
                // error text otherwise.
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = rpcResponse.getRetcode();
                if (rpcResponse.getRetcode()==0) {
                    msg.obj = rpcResponse.getResponseBody();
                } else {
                    msg.obj = rpcResponse.getErrorMsg();
                }
                handler.sendMessage(msg);
            }
        };
        // Each query starts its own thread, and each thread posts exactly one message to handler.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views and the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // body填充
            if (msg.what==0){
                if(dialog!=null){
                    dialog.dismiss();
                }
                int retcode = msg.arg1;
                Object obj = msg.obj;
                // A nonzero code is shown in a toast with the code and the error text, for example
                // code -1 with the exception message after a failed call.
                if (retcode!=0){
                    Toast.makeText(QueryInsuranceActivity.this,"失败:"+retcode+","+obj,Toast.LENGTH_SHORT).show();
                } else {
                    // On success, a non-null body is logged under the SONGTEST tag.
                    if (obj!=null){
                        Log.d("SONGTEST",""+obj.toString());
                        if (!obj.toString().equals("")){
                            Gson gson = new Gson();

                        }
                    }
                }
            }

        }
    };

    /**
     * Opens a year-month-day picker that starts at today, and writes the chosen date to the button
     * and to train_date.
     */
    private void setDate() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");    //用于查询的日期格式
        Calendar beginCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        int startyear = 2018;
        // Date.getYear counts from 1900 and getMonth counts from 0, which is also what
        // Calendar.set expects, so the month passes through unchanged.
        int year = date.getYear() + 1900;    //getYear() 从1900年起算
        int month = date.getMonth();
        int day = date.getDate();
        //设置 日历控件的 起始日期 和 终止日期
        beginCal.set(startyear, 0, 1);
        // The selectable range runs from 1 January 2018 to the same day one year ahead; on 15
        // March 2019 the end is 15 March 2020.
        endCal.set(year+1, month, day);

        Calendar btnCal = Calendar.getInstance();
        btnCal.setTime(now);
        //弹出窗口并选择时间
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The two formats give the same date twice: 2019-03-15 for display and 20190315
                // for the query.
                String dateall = format.format(date);
                train_date = format2.format(date);
                btn_traindate.setText(dateall);
            }
        })
                .setRangDate(beginCal, endCal)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(btnCal)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build().show();
    }

    /**
     * Adapter over the activity's lists; each row is a fresh MyViewHolder built from the
     * i_insurance layout.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private List<Object> items;
        private Context context;

        public MyAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.i_insurance, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MyViewHolder) holder).tvTraincode.setText("G1");
        }

        @Override
        public int getItemCount() {
            // Both branches return the list size; with the single seeded entry this is 1.
            if (items.size()>0) {
                return items.size();
            } else {
                return 0;
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_traincode)
        TextView tvTraincode;

        @BindView(R.id.tv_fromTo)
        TextView tvFromTo;

        @BindView(R.id.tv_startTime)
        TextView tvStartTime;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_idtype)
        TextView tvIdtype;

        @BindView(R.id.tv_tickettype1)
        TextView tvTickettype1;

        @BindView(R.id.tv_tickettype2)
        TextView tvTickettype2;

        @BindView(R.id.tv_seattype)
        TextView tvSeattype;

        @BindView(R.id.tv_coachno)
        TextView tvCoachno;

        @BindView(R.id.tv_seatno)
        TextView tvSeatno;

        @BindView(R.id.tv_insuranceno)
        TextView tvInsuranceno;

        /**
         * Binding here fills the twelve TextView fields before onBindViewHolder reads them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    //适配器-弹出选择框
    public class AdapterPopup1 extends BaseAdapter {

        /**
         * The inflater comes from the given context, and the list is the same paperNameList
         * instance, so rows show the names in the order init added them.
         */
        private LayoutInflater mInflater = null;
        private List<String> mList = null;

        public AdapterPopup1(Context context, List<String> listPopup1) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
            this.mList = listPopup1;
        }


        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return mList.size();
        }

        /**
         * Returns the position itself rather than the name; the popup's click listener reads the
         * name from its own list instead.
         */
        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return position;
        }

        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }

        //Get a View that displays the data at the specified position in the data set.
        //获取一个在数据集中指定索引的视图来显示数据
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //如果缓存convertView为空，则需要创建View
            ViewHolderPopup1 holder = null;
            // A recycled row already carries its ViewHolderPopup1 in its tag, so findViewById runs
            // only for newly inflated rows.
            if (convertView == null) {
                holder = new ViewHolderPopup1();

                //根据自定义的Item布局加载布局
                convertView = mInflater.inflate(R.layout.i_adapter_1, null);
                holder.tv1 = (TextView)convertView.findViewById(R.id.tv_adapter1);

                //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            }else{
                holder = (ViewHolderPopup1)convertView.getTag();
            }
            //设置文字
            holder.tv1.setText(mList.get(position));
            return convertView;
        }

    }

    /**
     * Caches the row's TextView so that getView can reuse it through the view's tag.
     */
    private class ViewHolderPopup1 {
        public TextView tv1;

    }
}
