/*
 * Fetches passenger-record templates over the network, hands the returned array to dbFunction,
 * then reads the list back from dbFunction and shows it two entries per row; tapping an entry
 * opens AddKeYunContentActivity for that template's id. A fetch starts from onCreate and again
 * from GetModelBtn. A non-"0000" result, a parse exception or the failure callback posts
 * WHAT_GET_MESSAGE_FAILED to mHandler, which shows whatever list dbFunction already returns and
 * opens an error dialog only when that list is empty. The adapter is created on the first
 * non-empty list and updated through setData afterwards.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetKeYunModelAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客运记录模板
 */
public class AddKeYunModelActivity extends BaseActivity{

    /**
     * Bound in init, which onCreate runs before getDianbaoModel, so the list view exists before
     * any result can reach it.
     */
    private ListView model_list;
    /**
     * Stays null until a non-empty list arrives; the success path and the handler each either
     * create it or reuse it.
     */
    private ModelAdapter adapter;

    /**
     * 初始化消息处理器
     */
    private void initHandler() {
        try {
            // Only WHAT_GET_MESSAGE_FAILED is acted on; any other message code is ignored.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == WhatHandler.WHAT_GET_MESSAGE_FAILED){
                        // Falls back to whatever dbFunction currently returns; only a null or
                        // empty list leads to the error dialog.
                        List<KeYunModelEntity> keYunModelEntityList = dbFunction.getKeYunModelEntityList();
                        if(keYunModelEntityList != null && keYunModelEntityList.size() > 0){
                            if(adapter != null){
                                adapter.setData(keYunModelEntityList);
                            }else{
                                adapter = new ModelAdapter(keYunModelEntityList);
                                model_list.setAdapter(adapter);
                            }
                        }else {
                            showDialog("模板信息获取失败，请重试");
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replaces the handler built in onCreate, so callbacks that arrive after a restart post to
        // the new instance.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ke_yun_model);
        super.onCreate(savedInstanceState, "客运记录模板");
        initHandler();

        init();
        getDianbaoModel();
    }

    /**
     * 初始化View
     */
    private void init() {
        try {
            // The main-menu button is hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);

            model_list = (ListView) findViewById(R.id.model_list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消控件
     * @param view
     */
    public void CancelBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取模板控件
     * @param view
     */
    public void GetModelBtn(View view) {
        getDianbaoModel();
    }

    /**
     * 通过网络接口获取客运记录模板信息
     */
    public void getDianbaoModel(){
        try {

            String webModel = sharePrefBaseData.getWebModel();
            // A null web mode means no request is sent, and no failure message is posted either.
            if(webModel != null){
                //根据模式判断是否启用本地广播接收器
                if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                GetKeYunModelAsync getKeYunModelAsync = new GetKeYunModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            // A null or empty response does nothing: no list update, no toast and
                            // no fallback.
                            if(isStrNotEmpty(result)){
                                JSONObject json = new JSONObject(result);
                                String resultcode = null;
                                if (json != null){
                                    // A response without a "result" key defaults to "407", which
                                    // is not "0000" and so goes to the fallback branch.
                                    resultcode = json.optString("result", "407");
                                }

                                if("0000".equals(resultcode)){

                                    JSONArray array = json.optJSONArray("data");
                                    // With "0000" but a missing or empty "data" array, nothing
                                    // happens: no toast and no failure message.
                                    if(array != null && array.length() > 0){
                                        // The array is saved first and the list is then read back
                                        // from dbFunction, so the rows shown are what dbFunction
                                        // returns after the save, not the raw JSON.
                                        dbFunction.saveKeYunModelEntityList(array);

                                        List<KeYunModelEntity> keYunModelEntityList = dbFunction.getKeYunModelEntityList();
                                        if(keYunModelEntityList != null && keYunModelEntityList.size() > 0){
                                            if(adapter != null){
                                                adapter.setData(keYunModelEntityList);
                                            }else{
                                                adapter = new ModelAdapter(keYunModelEntityList);
                                                model_list.setAdapter(adapter);
                                            }
                                        }
                                        // Shown whenever the array was non-empty, even if the list
                                        // read back was empty.
                                        Toast.makeText(AddKeYunModelActivity.this, "模板信息获取成功", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A JSON parse error goes to the same fallback as a failed request.
                            mHandler.sendEmptyMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED);
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorStatus) {
                        mHandler.sendEmptyMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED);
                    }
                }, submitReciver, 117);
                getKeYunModelAsync.setParam("1");
                getKeYunModelAsync.execute("正在获取客运记录信息，请稍等……");
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler; of these, only WHAT_GET_MESSAGE_FAILED is used in this class.
     */
    private static class WhatHandler{

        public static final int WHAT_CHECK_BASEDATA = 50;// 检查基础数据
        public static final int WHAT_TIP_UPDATE_MODEL = 51;// 提示当前模板数据为旧版本
        public static final int WHAT_GET_MESSAGE_FAILED = 56;// 获取消息失败
        public static final int WHAT_MODEL_REFERSH = 59;// 模板信息刷新
    }

    /**
     * Pairs entries into rows: row i shows data[2i] on the left and, if it exists, data[2i+1] on
     * the right.
     */
    private class ModelAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        // 数据源
        List<KeYunModelEntity> data = null;

        public ModelAdapter(List<KeYunModelEntity> data){

            this.data = data;
            mInflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            int count = 0;
            if(data != null){
                // Rows are half the entries, rounded up: for 5 entries, ceil(2.5) = 3 rows, and
                // the last row has one entry. An empty list gives 0.
                count = (int) Math.ceil(1.0*data.size()/2.0);
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed row index, not an entity.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public List<KeYunModelEntity> getData() {
            return data;
        }

        public void setData(List<KeYunModelEntity> data) {
            this.data = data;
            // Replaces the list and redraws, so getCount is recomputed from the new size.
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;

            // For i = 2 with 5 entries, entity1 is data[4]; entity2 is null because the size 5 is
            // not greater than 5.
            final KeYunModelEntity entity1 = data.get(i * 2);
            final KeYunModelEntity entity2 = data.size() > (i * 2 + 1) ? data.get(i * 2 + 1) : null;

            // A recycled view without a holder tag is inflated again instead of being cast.
            if (convertView == null || convertView.getTag() == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.db_model_item, viewGroup, false);
                holder.ll_keyun_model_type_1 = (LinearLayout) convertView.findViewById(R.id.ll_keyun_model_type_1);
                holder.ll_keyun_model_type_2 = (LinearLayout) convertView.findViewById(R.id.ll_keyun_model_type_2);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.txt_keyun_model_type_2 = (TextView) convertView.findViewById(R.id.txt_keyun_model_type_2);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(entity1.getD_title());

            if(entity2 != null){
                holder.ll_keyun_model_type_2.setVisibility(View.VISIBLE);
                holder.txt_keyun_model_type_2.setText(entity2.getD_title());
            }else{
                // INVISIBLE rather than GONE keeps the right slot's space in a row that has only
                // one entry.
                holder.ll_keyun_model_type_2.setVisibility(View.INVISIBLE);
            }

            // Listeners are rebuilt on every bind, so a recycled row opens the entity it shows
            // now, not the one it showed before.
            holder.ll_keyun_model_type_1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The target screen receives the template _id as "modelID" and "isCommit" set
                    // to true.
                    intent.putExtra("modelID", entity1.get_id());
                    intent.putExtra("isCommit", true);
                    intent.setClass(AddKeYunModelActivity.this, AddKeYunContentActivity.class);
                    startActivity(intent);
                }
            });
            holder.ll_keyun_model_type_2.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("modelID", entity2.get_id());
                    intent.putExtra("isCommit", true);
                    intent.setClass(AddKeYunModelActivity.this, AddKeYunContentActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder{
            LinearLayout ll_keyun_model_type_1;
            LinearLayout ll_keyun_model_type_2;
            TextView title;
            TextView txt_keyun_model_type_2;
        }
    }
}
