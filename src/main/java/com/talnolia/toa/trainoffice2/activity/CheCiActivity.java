/*
 * Shows a screen where the user enters a train number and then looks it up, fetches it from the
 * network, or adds it by hand, with a list of the trains stored in the local database below. A
 * lookup first checks two local tables through DBFunction; if either is missing data, it falls
 * back to GetTrainAsync. The JSON result is written into the database, and the list is then
 * reloaded. The activity and the inner CheCiAdapter share the checiList field: the activity
 * replaces it on each reload, and the adapter reads it on every call, so a notifyDataSetChanged
 * call is enough to show the new rows.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetTrainAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiCheZhanEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiToNameEntity;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.List;

import org.json.JSONObject;

/**
  * 类名 ： CheCiActivity.java
  * 描述 ：车次界面
  */
public class CheCiActivity extends BaseActivity {
    String tag = "CheCiActivity";
    LinearLayout checi_edit = null;
    LinearLayout checi_save_Layout = null;
    EditText checi_name = null;
    EditText checi_zhanming = null;
    TextView checi_shifa = null;
    TextView checi_zhongdao = null;
    Button checi_all_btn = null;
    ListView checi_list = null;
    private DBFunction dbf = null;//数据库
    /**
     * Reassigned by every setAdapterForList call and read directly by CheCiAdapter, so it must be
     * replaced before the adapter is notified.
     */
    List<CheCiEntity> checiList = null;
    /**
     * Set only the first time a non-empty list is loaded; later reloads reuse the adapter already
     * attached to the ListView.
     */
    CheCiAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view with findViewById.
        setContentView(R.layout.activity_che_ci);
        init();
    }

    /** 初始化 */
    private void init(){
        try {
            checi_edit = (LinearLayout) findViewById(R.id.checi_edit);
            checi_save_Layout = (LinearLayout) findViewById(R.id.checi_save_Layout);
            checi_name = (EditText) findViewById(R.id.checi_name);
            checi_zhanming = (EditText) findViewById(R.id.checi_zhanming);
            checi_shifa = (TextView) findViewById(R.id.checi_shifa);
            checi_zhongdao = (TextView) findViewById(R.id.checi_zhongdao);
            checi_all_btn = (Button) findViewById(R.id.checi_all_btn);
            checi_list = (ListView) findViewById(R.id.checi_list);
            // Created before setAdapterForList, because that method reads the train list through
            // dbf.
            dbf = new DBFunction(getApplicationContext());
            setAdapterForList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 为车次列表绑定适配器 */
    private void setAdapterForList(){
        try {
            // If the database returns null or an empty list, no adapter is created or notified, so
            // the ListView keeps whatever it showed before.
            checiList = dbf.getAllCheCiList();
            if(checiList != null && checiList.size() >0){
                // Read back from the ListView rather than from the field; a non-null adapter
                // already points at checiList, so notifying it picks up the list just loaded.
                CheCiAdapter adapter = (CheCiAdapter) checi_list.getAdapter();
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }else{
                    this.adapter = new CheCiAdapter(getApplicationContext());
                    checi_list.setAdapter(this.adapter);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 跳转到车次显示界面 */
    private void changeActivity(String checi){
        try {
            Intent intent = new Intent();
            // The train number travels under the key "checi" to BenDiCheCiAddActivity, the only
            // screen this activity opens.
            intent.putExtra("checi",checi);
            intent.setClass(CheCiActivity.this,BenDiCheCiAddActivity.class);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新车次从网络获取，更新到数据库
     * @param type 1--跳转到车次本地界面；0--不跳转
     * @param checi 要更新的车次
     */
    private void updateTrain(final int type, final String checi){
        try {
            // The listener runs when the download finishes. The train number and the type flag are
            // captured as final so the callback can still use them.
            GetTrainAsync t = new GetTrainAsync(CheCiActivity.this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    Log.e(tag, "httpGet--t:   success");
                    try {
                        JSONObject jsonResult = new JSONObject(
                                data);
                        // The parsed response is stored under the requested train number. A false
                        // return leaves the list untouched and shows the failure toast.
                        if(dbf.updateTrainDbFromHttp(jsonResult,checi)){
                            Toast.makeText(CheCiActivity.this, "车次信息更新成功",
                                    Toast.LENGTH_LONG).show();
                                // With type 1 the detail screen is started first and the list is
                                // reloaded afterwards, so the list is already current when the
                                // user comes back.
                                if (type == 1) {
                                    changeActivity(checi);
                                }
                            setAdapterForList();
                        }else{
                            Toast.makeText(CheCiActivity.this, "车次信息更新失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    }catch(Exception e){
                        // A body that is not valid JSON, or a database exception, ends here with
                        // only a stack trace and no toast.
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(ResultStatus resultStatus) {
                    Log.e(tag, "httpGet--t:   failure");
                    Toast.makeText(CheCiActivity.this, "车次信息获取失败",
                            Toast.LENGTH_LONG).show();
                }
            });
            // Parameters are set on the task before execute; the loading text is its single
            // execute argument.
            t.setParams();
            t.execute("正在加载车次信息···");
        }catch (Exception e){
            Log.e(tag, "httpGet--t:   err");
            e.printStackTrace();
        }
    }

    /** 先查本地车次信息，没有时从网络获取，然后显示在本地界面 */
    public void cheCiSearchBtn(View v){
        try {
            // The input is trimmed, so " K12 " is looked up as "K12". toString never returns null,
            // so the test below in effect only rejects blank input.
            String checi = checi_name.getText().toString().trim();
            Log.e(tag, "httpGet--t:   updateTrain--0");
            if(checi != null && !checi.equals("")){
                // The value from getTrainFromWeb for this train number is stored in a shared
                // static field before any local lookup or download begins.
                ConstantsUtil.getTrainTime = ConstantsUtil.getTrainFromWeb(checi);
                // Only the first mapping row is used. Its name is the key for both the train table
                // and the station-time table below.
                List<CheCiToNameEntity> logicData = dbf.getCheCiToNameEntityByCheci(checi);
                if (logicData != null && logicData.size() > 0) {
                    CheCiToNameEntity checiEntity = logicData.get(0);
                    if(checiEntity != null) {
                        String name = checiEntity.getName();
                        // If the first row is null or has an empty name, the method ends without
                        // opening a screen, downloading, or showing a toast.
                        if (name != null && !name.equals("")) {
                            //查询车次信息表
                            if (dbf.getDataByTrain(name) != null) {
                                //查询车次到站信息表
                                List<CheCiCheZhanEntity> zhanData = dbf.getTimeDataByTrain(name);
                                // Both the train row and at least one station-time row must exist
                                // to skip the network; for example, a train row with zero stations
                                // still triggers a download.
                                if(zhanData != null && zhanData.size()>0) {
                                    changeActivity(checi);
                                    Log.e(tag, "httpGet--t:   updateTrain---db");
                                }else{
                                    Log.e(tag, "httpGet--t:   updateTrain--1");
                                    updateTrain(1,checi);
                                }
                            } else {
                                Log.e(tag, "httpGet--t:   updateTrain--2");
                                updateTrain(1,checi);
                            }
                        }
                    }
                }else{
                    Log.e(tag, "httpGet--t:   updateTrain--2");
                    // No mapping row at all also means a download with type 1, so the detail
                    // screen opens once the update succeeds.
                    updateTrain(1,checi);
                }
            }else{
                Toast.makeText(CheCiActivity.this, "车次内容不能为空",
                        Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            Log.e(tag, "httpGet:   error");
            e.printStackTrace();
        }
    }

    /** 更新数据从网络 */
    public void webUpdateBtn(View v){
        try {
            String checi = checi_name.getText().toString().trim();
            Log.e(tag, "httpGet--t:   updateTrain--0");
            if(checi != null && !checi.equals("")){
                ConstantsUtil.getTrainTime = ConstantsUtil.getTrainFromWeb(checi);
                // Unlike a search, this always downloads and passes type 0, so the user stays on
                // this screen and only the list is reloaded.
                updateTrain(0,checi);
            }else{
                Toast.makeText(CheCiActivity.this, "车次内容不能为空",
                        Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 显示或隐藏编辑区域 */
    public void editOrNoBtn(View v){
        try {
            // The button label always names the action the next tap will perform, so it is
            // switched together with the visibility.
            if(checi_edit.getVisibility() == View.VISIBLE){
                checi_edit.setVisibility(View.GONE);
                checi_all_btn.setText("显示编辑区域");
            }else{
                checi_edit.setVisibility(View.VISIBLE);
                checi_all_btn.setText("隐藏编辑区域");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** 手动输入车次  --过程*/
    public void addByNoWebBtn(View v){
        try {
            String checi = checi_name.getText().toString().trim();
            if(checi != null && !checi.equals("")){
                // The mapping row is written first; the train row is written only if that
                // succeeds, and either failure shows the same toast.
                if(dbf.upOrInsertCheCiToNameEntity(checi)){
                    CheCiEntity train = new CheCiEntity();
                    train.setCheci(checi);
                    // The typed number serves as both the number and the display name, and every
                    // station, time and mileage field is left empty, so an entry added by hand
                    // shows only its number and update time in the list.
                    train.setName(checi);
                    train.setStart("");
                    train.setEnd("");
                    train.setShifa("");
                    train.setZhongdao("");
                    train.setMileage("");
                    // The update time comes from dbf.getTimeNow with argument 1 and appears in the
                    // list's uptime column.
                    train.setUptime(dbf.getTimeNow(1));
                    if(dbf.insertOrUpdateCheCiEntity(train)) {
                        Toast.makeText(CheCiActivity.this, "插入数据成功",
                                Toast.LENGTH_LONG).show();
                        setAdapterForList();
                        // The input is cleared only after both writes succeed, so a failed insert
                        // leaves the text in place for another try.
                        checi_name.setText("");
                    }else{
                        Toast.makeText(CheCiActivity.this, "插入数据失败",
                                Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(CheCiActivity.this, "插入数据失败",
                            Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(CheCiActivity.this, "车次内容不能为空",
                        Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 类名 ： CheCiActivity.java
     * 描述 ：定义 车次显示列表适配器
     */
    private class CheCiAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        public CheCiAdapter(Context context){
            mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter tolerates a reload that returned
            // nothing.
            return checiList != null ? checiList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Only views inflated below carry a ViewHolder tag, so a recycled view without one is
            // inflated again instead of being cast.
            if(convertView != null && (convertView.getTag() != null)){
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }else{
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.checi_item, parent, false);
                holder.checi = (TextView)view.findViewById(R.id.checi_item_checi);
                holder.shi = (TextView)view.findViewById(R.id.checi_item_sf);
                holder.zhong = (TextView)view.findViewById(R.id.checi_item_zd);
                holder.shifa = (TextView)view.findViewById(R.id.checi_item_shi);
                holder.zhongdao = (TextView)view.findViewById(R.id.checi_item_zhong);
                holder.uptime = (TextView)view.findViewById(R.id.checi_item_uptime);
                view.setTag(holder);
            }
            try{
                CheCiEntity listItem = checiList.get(position);
                // The first column shows the entity's name rather than its train number; for
                // entries added by hand the two are equal.
                holder.checi.setText(listItem.getName());
                holder.shi.setText(listItem.getStart());
                holder.zhong.setText(listItem.getEnd());
                holder.shifa.setText(listItem.getShifa());
                holder.zhongdao.setText(listItem.getZhongdao());
                holder.uptime.setText(listItem.getUptime());
            }catch(Exception e){
                e.printStackTrace();
            }
            return view;
        }
        /**
         * Caches the six TextViews of a row so that a recycled view skips repeated findViewById
         * calls.
         */
        class  ViewHolder{
            TextView checi = null;
            TextView shi = null;
            TextView   zhong = null;
            TextView shifa = null;
            TextView   zhongdao = null;
            TextView uptime = null;
        }
    }


}
