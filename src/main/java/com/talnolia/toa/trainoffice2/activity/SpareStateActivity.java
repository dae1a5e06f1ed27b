/*
 * Shows a list of records for the current train and a chosen start date, each row with a state
 * label and a date. Tapping the date field posts SHOWDATEDAILOG to mHandler, which opens a date
 * picker. getSate sends a background request through MostDataGet, and its success or failure
 * callback posts back to the same handler. The handler parses the reply as a JSON array and either
 * binds it to StateAdapter or hides the detail block. The datatype intent extra, read in onCreate,
 * chooses both the request flag and the date key each row shows.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.MostDataGet;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpareStateActivity extends BaseActivity {
    private ListView detail_list;
    private TextView start_date;
    private LinearLayout detail_ll;
    /**
     * Message codes for mHandler. The two data codes are posted from the MostDataGet callbacks,
     * and SHOWDATEDAILOG is posted from the click listener on the date field.
     */
    private static final int GETDATASUCCESS = 0;
    private static final int GETDATAFAILED = 1;
    private static final int SHOWDATEDAILOG = 2;
    /**
     * Built once with the time the activity is created. The picker only rewrites the start_date
     * text and never moves this Calendar, so the picker always opens on the creation date, not on
     * the last pick.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Read from the intent in onCreate. A value of 1 selects the flag_getbpstate request and the
     * bp_date column; any other value selects flag_getfstate and f_date. Only 0 hides level_tip.
     */
    private int datatype = 0;
    //标注接收广播的类
    SubmitReceiver submitReciver = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spare_state);
        detail_list = findViewById(R.id.detail_list);
        start_date = findViewById(R.id.start_date);
        // Must run before any click can post to mHandler, because both the date listener and the
        // request callbacks send their messages through it.
        initHandler();
        // Calendar months are zero-based, so month index 2 is shown as 3. Months and days are not
        // zero-padded, and this text is sent unchanged as Start_date by getSate.
        start_date.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(SHOWDATEDAILOG);
            }
        });
        detail_ll = findViewById(R.id.detail_ll);
        TextView train_nums = findViewById(R.id.train_nums);
        TextView train_levels = findViewById(R.id.train_levels);
        TextView level_tip = findViewById(R.id.level_tip);
        // Any exception from the stored train or the level extra is only logged, and the views
        // keep their layout text.
        try {
            train_nums.setText(sharePrefBaseData.getCurrentTrain());
            train_levels.setText(getIntent().getStringExtra("level"));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // A missing extra defaults to 0, which hides the level tip.
            datatype = getIntent().getIntExtra("datatype",0);
            if(datatype==0){
                level_tip.setVisibility(View.GONE);
            }else{
                level_tip.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initHandler(){
        try{
            // The no-argument Handler constructor binds to the looper of the calling thread. That
            // is the main thread here, so handleMessage runs where it may update views.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what){
                        case GETDATASUCCESS:
                            dismissDialog();
                            JSONArray jsonArray = null;
                            try {
                                // A parse failure leaves jsonArray null and falls into the empty
                                // branch below. A malformed reply and an empty array therefore
                                // both hide the list and show the same toast.
                                String result = (String)msg.obj;
                                jsonArray = new JSONArray(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(jsonArray!=null&&jsonArray.length()>0){
                                // A new adapter is built for each successful reply, so a second
                                // query replaces the rows instead of appending to them.
                                StateAdapter stateAdapter = new StateAdapter(SpareStateActivity.this,mHandler,jsonArray);
                                detail_list.setAdapter(stateAdapter);
                                detail_ll.setVisibility(View.VISIBLE);
                            }else{
                                detail_ll.setVisibility(View.GONE);
                                Toast.makeText(SpareStateActivity.this,"未查询到需要审批的信息",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case GETDATAFAILED:
                            dismissDialog();
                            // Carries status.getError() from the failure callback and is shown
                            // unchanged.
                            String error = (String) msg.obj;
                            Toast.makeText(SpareStateActivity.this,error,Toast.LENGTH_SHORT).show();
                            break;
                        case SHOWDATEDAILOG:
                            // The chosen date only changes the text of start_date. It takes effect
                            // on the next getSate call, which reads that text back.
                            DatePickerDialog.OnDateSetListener dataListenner = new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    start_date.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                                }
                            };
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog dialog = new DatePickerDialog(SpareStateActivity.this,
                                    AlertDialog.THEME_HOLO_LIGHT,dataListenner,year,month,dayOfMonth);
                            dialog.show();
                            break;
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void back(View view){
        onBackPressed();
        finish();
    }
    /**
     * Takes a View so it can be used as a click handler. When no web model is stored, it does
     * nothing. For models 3, 6 and 7 a SubmitReceiver is passed to MostDataGet; for any other
     * model null is passed. Both outcomes come back through mHandler.
     */
    public void getSate(View view){
        String webmodel = sharePrefBaseData.getWebModel();
        if(webmodel!=null){
            if (webmodel.equals("3") ||  webmodel.equals("6") ||  webmodel.equals("7")) {
                submitReciver = new SubmitReceiver(0,this);
            }else{
                submitReciver = null;
            }
            MostDataGet mostDataGet = new MostDataGet(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    mHandler.obtainMessage(GETDATASUCCESS,result).sendToTarget();
                }

                @Override
                public void failure(ResultStatus status) {
                    mHandler.obtainMessage(GETDATAFAILED,status.getError()).sendToTarget();
                }
            },submitReciver,121);
            // The train number and the displayed date text are passed in the same order as the key
            // names Train_num and Start_date.
            String train_num=sharePrefBaseData.getCurrentTrain();
            String start_time=start_date.getText().toString();
            String [] values = new String[]{train_num,start_time};
            // Must agree with the datatype check in StateAdapter.getView, so that each row reads
            // the date key this request returns.
            if(datatype==1){
                mostDataGet.setParam("flag_getbpstate",new String[]{"Train_num","Start_date"},values);
            }else{
                mostDataGet.setParam("flag_getfstate",new String[]{"Train_num","Start_date"},values);
            }
            mostDataGet.execute("正在获取请等待……");
        }
    }

    /**
     * Binds each JSON object of the reply to one row. getItem and getItemId return fixed values,
     * so rows are known only by position.
     */
    private class StateAdapter extends BaseAdapter{
        private Context mContext;
        private LayoutInflater mInflater;
        private JSONArray data;
        public StateAdapter (Context context,Handler handler,JSONArray data) {
            mContext = context;
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = data;
        }
        @Override
        public int getCount() {
            // A null array counts as zero rows.
            return data!=null?data.length():0;
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row that carries a tag reuses its ViewHolder, which avoids a findViewById
            // call on every bind.
            if(convertView != null && convertView.getTag() != null){
                holder = (ViewHolder) convertView.getTag();
            }else{
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.spare_state_item, parent, false);
                holder.spare_state_tv = convertView.findViewById(R.id.spare_state_tv);
                holder.spare_date_tv = convertView.findViewById(R.id.spare_date_tv);
                convertView.setTag(holder);
            }
            // Both texts are cleared first, so a recycled row never shows the previous record's
            // values when this record fails to parse.
            holder.spare_state_tv.setText("");
            holder.spare_date_tv.setText("");
            try{
                JSONObject jsonObject = data.getJSONObject(i);
                // getString throws when the key is missing. The exception is caught and logged,
                // and the texts not yet set for this record stay empty.
                String state = jsonObject.getString("state");
                // The default label, used for any state other than 1, 2 or 3, is the same as the
                // label for 1. For example, "2" selects the second label, while "5" or an empty
                // string falls back to this default.
                String state_val = "待审核";
                if("1".equalsIgnoreCase(state)){
                    state_val = "待审核";
                }else if("2".equalsIgnoreCase(state)){
                    state_val = "已确认待备";
                }else if("3".equalsIgnoreCase(state)){
                    state_val = "已准备";
                }
                holder.spare_state_tv.setText(state_val);
                // datatype is read from the outer activity at bind time, matching the flag that
                // getSate used for the request.
                if(datatype==1){
                    holder.spare_date_tv.setText(jsonObject.getString("bp_date"));
                }else{
                    holder.spare_date_tv.setText(jsonObject.getString("f_date"));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            return convertView;
        }
        class ViewHolder{
            TextView spare_state_tv;
            TextView spare_date_tv;
        }
    }
}
