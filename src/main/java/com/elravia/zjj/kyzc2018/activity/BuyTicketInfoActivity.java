/*
 * Looks up the real-name ticket purchase records for one ID number on one travel date, and lists
 * them. The user picks an ID type from a bottom sheet, and the sheet stores the type's map key in
 * the view tag. The date comes back from a picker activity with result code 2, and a scanned ID
 * comes back with result code 1. netQuery builds a tab-separated request and calls ZcService on a
 * worker thread. It then posts a Message to handler on the main thread, which dismisses the
 * progress dialog and fills the RecyclerView through RvAdapter.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.bean.BuyTicketInfoBean;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.BottomDialogFragment;
import com.elravia.zjj.kyzc2018.views.RecycleViewDivider;
import com.rallelin.zcapi.service.ZcService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//实名制售票查询
public class BuyTicketInfoActivity extends AppCompatActivity {
    /**
     * These five views are assigned by BuyTicketInfoActivity_ViewBinding when ButterKnife.bind
     * runs, and are set back to null by its unbind.
     */
    TextView titile;
    TextView idtype;
    TextView ccrq;
    TextView idnum;
    RecyclerView rv;
    private CustomProgressDialog dialog = null;
    /**
     * Request code for the ID scan result; the date picker uses the literal 200 instead.
     */
    int REQUESTCODE = 100;
    /**
     * Replaced by the parsed list after a successful query, and cleared when the server returns no
     * match.
     */
    List<BuyTicketInfoBean> ticketList = new ArrayList<>();
    BottomDialogFragment bottomIdTypeList;
    private List<CertificateBean> passengerIDTypeList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket_info);
        // Binding must come before init, because init writes to the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        FileCache.allFileCache();
        titile.setText("实名制查询");
        // The tag, not the visible text, holds the ID type key that netQuery sends; "1" is used
        // until the user picks a type.
        idtype.setTag("1");
        // netQuery strips every hyphen from this text, so the date must stay in this field's text
        // format.
        ccrq.setText(TimeUtil.getCurrentTime1());
        gson = new Gson();
    }

    /**
     * Receives clicks from the five views wired in the binding class and dispatches them by view
     * id.
     */
    void OnClick(View view){
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.idtype:
                clickIdType();
                break;
            case R.id.ccrq:
                Intent intent6=new Intent(BuyTicketInfoActivity.this,CustomTileDimensionsActivity.class);
                startActivityForResult(intent6,200);
                break;
            case R.id.query:
                netQuery();
                break;
            case R.id.saomiao:
                Intent intent =FuctionControler.go2Scan(this);//身份证扫描
                intent.putExtra("SpeedCard","SpeedCard");
                startActivityForResult(intent,REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is only taken with resultCode 1; other result codes for this request are
        // ignored.
        if(requestCode==REQUESTCODE&&resultCode==1) {
            String IDno = data.getStringExtra("IDno");
            // Only the text after the first underscore is kept, so "abc_123" becomes "123".
            if(IDno.contains("_")){
                IDno=IDno.substring(IDno.indexOf("_") + 1, IDno.length());
            }
            idnum.setText(IDno);
        }
        // The year int and the month and day strings are joined with hyphens as returned, so any
        // zero-padding depends on the picker.
        if(resultCode==2&&requestCode==200) {//选择年月日
            int year= data.getIntExtra("year",0);
            String month=data.getStringExtra("month");
            String day=data.getStringExtra("day");
            ccrq.setText(year+"-"+month+"-"+day);
        }
    }

    Gson gson;
    /**
     * Guards addItemDecoration, which would otherwise stack one more divider on every successful
     * query.
     */
    private boolean dividerAdded = false;
    void netQuery(){
        // An empty or whitespace-only ID stops the query before the dialog is shown.
        if (idnum.getText().toString().trim().equals("")){
            ShowToast("请输入证件号");
            return;
        }
        // The dialog is created once and then reused, and handler dismisses it for every outcome.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // One Message and Bundle per query; they are final so the worker thread can fill them in.
        final Message msg = new Message();
        final Bundle data = new Bundle();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String s = ccrq.getText().toString().replace("-","");
                    // Example: tag "1", ID "X" and date "A-B-C" give "1\tX\tABCABC\t000", with the
                    // unhyphenated date written twice.
                    String verifycontext=((String)idtype.getTag())+"\t" +
                            ""+idnum.getText()+"\t" +s+s+"\t"+"000";
                    int requestID=14;
                    String reqeustTyoe="V2.002.00";
                    String sebberkey="14";
                    ZcService zcService = new ZcService();
                    String results = zcService.univers_command_query(requestID, verifycontext,sebberkey, reqeustTyoe)
                            .getResponseBody().toString();
                    // Success is judged only by the response text containing "id_no". Any other
                    // reply goes to what 2, and any exception goes to what 0 with an empty value.
                    if(results.contains("id_no")){
                        msg.what = 1;
                        data.putString("value",results);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }else {
                        msg.what = 2;
                        data.putString("value","未查询到数据");
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){
                    msg.what = 0;
                    data.putString("value","");
                    msg.setData(data);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views; returning false also lets Handler.handleMessage run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String value = msg.getData().getString("value");
            // Dismissed first so the progress dialog closes whatever the outcome.
            if (null!=dialog)dialog.dismiss();
            switch (msg.what){
                case 0:
                    Toast.makeText(getApplication(), "请求数据失败！"+value, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Log.i("aaa",value);
                    // The response is parsed as a JSON array of BuyTicketInfoBean; the layout
                    // manager and adapter are set anew each time.
                    ticketList = gson.fromJson(value,new TypeToken<List<BuyTicketInfoBean>>(){}.getType());
                    rv.setLayoutManager(new LinearLayoutManager(getApplication()));
                    if (!dividerAdded) {
                        rv.addItemDecoration(new RecycleViewDivider(getApplication(), LinearLayoutManager.VERTICAL,1,getResources().getColor(R.color.inselected)));
                        dividerAdded = true;
                    }
                    rv.setAdapter(new RvAdapter(ticketList));
                    break;
                case 2:
                    // Clearing the list and setting a new adapter removes the previous query's
                    // rows when nothing is found.
                    ticketList.clear();
                    rv.setAdapter(new RvAdapter(ticketList));
                    Toast.makeText(getApplication(), ""+value, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Rebuilds the ID type choices from Infos.passengerIDTypeMap on each click, in the map's key
     * iteration order.
     */
    void clickIdType(){
        passengerIDTypeList = new ArrayList<CertificateBean>();
        CertificateBean bean = null;
        for (String s : Infos.passengerIDTypeMap.keySet()) {
            bean = new CertificateBean();
            bean.setId(""+s);
            bean.setName(""+Infos.passengerIDTypeMap.get(s));
            passengerIDTypeList.add(bean);
        }
        List<String> list = new ArrayList<>();
        if (passengerIDTypeList.size()>0){
            for (int i = 0; i < passengerIDTypeList.size(); i++) {
                list.add(passengerIDTypeList.get(i).getName());
            }
        }
        bottomIdTypeList = new BottomDialogFragment(list);
        bottomIdTypeList.show(getFragmentManager(), "");
        bottomIdTypeList.setOnItemClickListener(new BottomDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                idtype.setText(item);
                // The tag is found by a reverse lookup of the chosen display name, and netQuery
                // sends this tag.
                idtype.setTag(getKey(Infos.passengerIDTypeMap,item));
            }
        });
    }

    /**
     * Returns the first key, in key-set order, whose value equals value, or "" if none matches;
     * when names repeat, the first key wins.
     */
    String getKey(Map<String, String> map, Object value) {

        List<String> keyList = new ArrayList<>();
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList.size()>0?keyList.get(0):"";
    }

    String statioName(String code){
        // Shows the trimmed element at index 1 of the array that TRSDataCache maps to the station
        // code.
        return TRSDataCache.getStationDicMap().get(code)[1].trim();
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so getItemCount tracks later
     * changes to that list.
     */
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.VH>{
        private List<BuyTicketInfoBean> mDatas;

        public RvAdapter(List<BuyTicketInfoBean> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rv_buyticket, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            BuyTicketInfoBean ticketInfoBean = mDatas.get(position);
            holder.tv_time.setText(ticketInfoBean.getTrain_date());
            holder.tv_from.setText(statioName(ticketInfoBean.getFrom_telecode()));
            holder.tv_to.setText(statioName(ticketInfoBean.getTo_telecode()));
            holder.tv_trainno.setText(ticketInfoBean.getTrain_code());
            holder.zuoxi.setText(StaticCode.getSeatNameById(ticketInfoBean.getSeat_type()));
            // Ticket_type is parsed as an int before the name lookup, so a non-numeric value
            // throws NumberFormatException during binding.
            holder.zuotype.setText(StaticCode.getTicketTypeNameById(Integer.parseInt(ticketInfoBean.getTicket_type())));
            holder.coach.setText(ticketInfoBean.getCoach_no());
            // The seat number is formatted by TrainUtil together with the seat type, not shown
            // raw.
            holder.seat.setText(TrainUtil.fixSeatNo(ticketInfoBean.getSeat_no(),ticketInfoBean.getSeat_type()));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
        /**
         * Finds the eight text views once per inflated row, so onBindViewHolder only sets their
         * text.
         */
        class VH extends RecyclerView.ViewHolder {
          public TextView tv_time,tv_from,tv_to,tv_trainno,zuoxi,zuotype,coach,seat;
          public VH(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_to = (TextView) itemView.findViewById(R.id.tv_to);
            tv_trainno = (TextView) itemView.findViewById(R.id.tv_trainno);
            zuoxi = (TextView) itemView.findViewById(R.id.zuoxi);
            zuotype = (TextView) itemView.findViewById(R.id.zuotype);
            coach = (TextView) itemView.findViewById(R.id.coach);
            seat = (TextView) itemView.findViewById(R.id.seat);
          }
        }

    }
    /**
     * Safe to call from any thread, since the toast is posted through runOnUiThread.
     */
    void ShowToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BuyTicketInfoActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
