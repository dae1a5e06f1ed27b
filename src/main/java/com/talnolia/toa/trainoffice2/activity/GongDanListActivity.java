/*
 * Lists locally stored GongDanMessageEntity records in a ListView, lets the user filter them by a
 * status picked from a dialog, and opens GongDanInfoActivity for a tapped record. The current
 * filter text lives in status, and Adapter.setStatus reloads rows from dbFunction for that filter.
 * It assigns the same list object to both the adapter and the activity's list field, so a click
 * position maps to the row on screen. ChaXunBtn sends the ids of local records not in status A07
 * through GongDanChaXunAsync. A successful reply marks the returned ids as A07, stores any new
 * records, resets the filter to "未签收" and refreshes; dealJson applies the same reply handling to
 * the json field's text.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GongDanChaXunAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongDanListActivity extends BaseActivity {

    private static final String TAG = "GongDanListActivity";
    /**
     * List on screen, fed by adapter and clicked through list.get(position).
     */
    private ListView msgListView;
    Adapter adapter;
    /**
     * Shared with Adapter.entities: setStatus assigns both from one chained assignment, so this
     * list always mirrors what is displayed after a filter change.
     */
    List<GongDanMessageEntity> list;
    /**
     * Choices shown in the status dialog, filled once in initView; their texts must match the
     * strings Adapter.setStatus compares against.
     */
    List<String> list_status;
    /**
     * Current filter, starting as "未签收"; onRestart, statusBtn and the query reply all pass it to
     * adapter.setStatus.
     */
    private String status="未签收";
    /**
     * Query button, made visible only while the "未签收" filter is picked in statusBtn.
     */
    private Button chaxun_btn;
    private TextView status_tv;
    /**
     * Reply-shaped JSON text read only by dealJson, parsed with the same rules as a live query
     * reply.
     */
    private String json="{\"result\":\"0000\",\"error\":\"\",\"ids\":\"\",\"list\":[{\"id\":\"QkHP2020021300000001\",\"kind\":\"4\",\"type\":\"20\",\"tpl_kind\":\"PeopleSearch\",\"reply_way\":\"phone\",\"reply_no\":\"13800000000\",\"createtime\":\"2020-02-13 18:24:43\",\"content\":\"旅客李先生在20200213来电求助，来电号码:13800000000 走失人姓名 ：张明  走失人性别：男  走失人年龄：37  走失人与来电人关系：姐弟 体貌特征：  走失日期：20200213  丢失地点：列车  乘车时间：20200213  车次：G549 (焦作 -- 深圳北)  发站：岳阳东  到站：深圳北  车厢号：8  席位号：03C  下车日期：20200213  具体位置：是否上了列车\n    （来电人赵先生不知道乘车人张明是否已经上了列车，一直没联系到乘车人，请列车上工作人员核实并回复赵先生，电话：13800000000）\",\"summary\":\"\",\"status\":\"A04\",\"f1\":\"\",\"f2\":\"\",\"f3\":\"20200213\",\"f4\":\"20200213\",\"f5\":\"G549 (焦作 -- 深圳北)\",\"f6\":\"8\",\"f7\":\"03C\",\"f8\":\"是否上了列车\",\"f9\":\"20200213\",\"f10\":\"张明\",\"f11\":\"\",\"f12\":\"女\",\"f13\":\"accepted\",\"f14\":\"37\",\"f15\":\"姐弟\",\"f16\":\"岳阳东\",\"f17\":\"深圳北\",\"f18\":\"\",\"f19\":\"\",\"f20\":\"\",\"f21\":\"\",\"f22\":\"\",\"f23\":\"\",\"f24\":\"\",\"f25\":\"\",\"f26\":\"\",\"f27\":\"\",\"f28\":\"\",\"f29\":\"\",\"f30\":\"\",\"f31\":\"\",\"f32\":\"K11111\",\"f33\":\"2020-04-28\",\"f34\":\"\",\"f35\":\"\",\"f36\":\"\",\"f37\":\"\",\"f38\":\"\",\"f39\":\"\",\"f40\":\"\",\"f41\":\"\",\"f42\":\"\",\"f43\":\"\",\"f44\":\"\",\"f45\":\"\",\"f46\":\"\",\"f47\":\"\",\"f48\":\"0\"}]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate runs, and initView then
        // looks up views from it.
        setContentView(R.layout.activity_gong_dan_list);
        super.onCreate(savedInstanceState,"工单列表");
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the rows from the database when the activity comes back to the front, e.g. after
        // GongDanInfoActivity, so status changes made elsewhere show with the current filter kept.
        adapter.setStatus(status);

    }

    /**
     * Binds the views, loads the initial "未签收" rows and wires item clicks; every step sits in one
     * try block, so an exception leaves later steps undone and is only printed.
     */
    private void initView() {
        try{
            btn_main_menu.setVisibility(View.GONE);
            msgListView=findViewById(R.id.msgListView);
            chaxun_btn=findViewById(R.id.getmodel_btn);
            status_tv=findViewById(R.id.status_tv);
            // Matches the default status, so the first screen shows the same rows setStatus("未签收")
            // would load.
            list=dbFunction.getListGongDan_weiqian();
            // A null from the database becomes an empty list so list.get in the click handler and
            // the adapter both work on a real list.
            if(list==null){
                list=new ArrayList<>();
            }
            list_status=new ArrayList<>();
            list_status.add("全部");
            list_status.add("未签收");
            list_status.add("未处理");
            list_status.add("已处理");
            status_tv.setText(status);
            adapter=new Adapter(this,list);
            msgListView.setAdapter(adapter);
            msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        String title = "";
                        // Index into the activity's list, which setStatus keeps identical to the
                        // adapter's rows.
                        GongDanMessageEntity entity=list.get(position);
                        String kind=entity.getKind();
                        String type=entity.getType();
                        String tpl_kind=entity.getTpl_kind();

                        // 根据 kind、type、tpl_kind 确定工单标题
                        if("4".equals(kind)){
                            if("21".equals(type)&&"LostAndFound".equals(tpl_kind)){
                                title="遗失物品工单";
                            }else if("19".equals(type)&&"SpecialPassenger".equals(tpl_kind)){
                                title="重点旅客工单";
                            }else if("20".equals(type)&&"PeopleSearch".equals(tpl_kind)){
                                title="寻人工单";

                            }
                        }else if("2".equals(kind)){
                            //投诉工单
                            if("12".equals(type)&&"PassengerTransport".equals(tpl_kind)){
                                title="旅客运输投诉工单";
                            }else if("13".equals(type)){
                                title="营销服务投诉工单";
                            }else if("14".equals(type)){
                                title="电子支付投诉工单";
                            }else if("15".equals(type)){
                                title="客运其它投诉工单";
                            }else if("215".equals(type)&&"NetSaleComp".equals(tpl_kind)){
                                title="互联网购票投诉工单";
                            }else if("216".equals(type)&&"PosTvm".equals(tpl_kind)){
                                title="POS/TVM购票投诉工单";
                            }else if("685".equals(type)&&"ServiceQComp".equals(tpl_kind)){
                                title="服务质量投诉工单";
                            }
                        }

                        // The detail screen gets the record id, the derived title and the raw
                        // kind; it loads anything else it needs by itself.
                        Intent intent = new Intent(GongDanListActivity.this, GongDanInfoActivity.class);
                        intent.putExtra("msgid", entity.getId());
                        intent.putExtra("title", title);
                        intent.putExtra("kind", kind);

                        GongDanListActivity.this.startActivity(intent);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the status label: opens the base class's half dialog and replaces its list
     * adapter and click listener with the four filter choices.
     */
    public void statusBtn(View view){
        try{
            showHalfDialogLv(list_status,"返回");
            ListView listView=half_dialog.findViewById(R.id.dialog_lv);
            // Sets a fresh ArrayAdapter over list_status on the dialog's list, and the listener
            // below reads the same list by position.
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1,list_status));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    status=list_status.get(position);

                    // Only the "未签收" view offers the server query; every other filter hides the
                    // button.
                    if("未签收".equals(status)){
                        chaxun_btn.setVisibility(View.VISIBLE);
                    }else{
                        chaxun_btn.setVisibility(View.GONE);
                    }

                    status_tv.setText(status);
                    // Reloads and filters rows before the dialog closes, so the list is already
                    // updated when it becomes visible.
                    adapter.setStatus(status);

                    half_dialog.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies a reply in the same shape as the query result to the json field: only result "0000"
     * acts, and any other code or a parse error changes nothing.
     */
    private void dealJson(){
        try{
            if(json!=null&&json.length()>0){
                JSONObject object = new JSONObject(json);
                String result = object.optString("result");
                if (result != null && result.length() > 0){
                    if (result.equals("0000")) {
                        //.....................1.数据库指定id状态更新为已处理..............................
                        String ids = object.optString("ids");
                        if (!TextUtils.isEmpty(ids)) {
                            // ids arrive as one '#'-joined string, e.g. "X#Z" splits into X and Z,
                            // and each is set to A07.
                            String[] arry = ids.split("#");
                            for (int i = 0; i < arry.length; i++) {
                                String id = arry[i];
                                dbFunction.UpdateGongDanMessageEntityStatus(id, "A07");
                            }
                        }

                        //2.......................2.添加到数据库....................................................
                        JSONArray array = object.optJSONArray("list");
                        // New records switch the view back to "未签收" so they are shown; an empty or
                        // absent list shows the up-to-date message instead.
                        if (array != null && array.length() > 0) {
                            dbFunction.AddGongDanMessageEntity(array);
                            status = "未签收";
                            status_tv.setText(status);

                        } else {
                            showDialog("本地已是最新数据。。。");
                        }

                        // Runs for both branches, so the rows are reloaded even when nothing new
                        // arrived.
                        adapter.setStatus(status);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a server query for records; it exits at once when the base class has no web model,
     * and the view argument is unused, which lets the retry button call it with null.
     */
    public void ChaXunBtn(View v) {
        try{
            if(sharePrefBaseData.getWebModel()==null){
                return;
            }

            submitReciver = null;
            // The listener runs when the async call finishes; request code 407 and the other
            // constructor arguments go to GongDanChaXunAsync as given.
            GongDanChaXunAsync networkAsync=new GongDanChaXunAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try{
                    if(result!=null&&result.length()>0){
                        JSONObject object = new JSONObject(result);
                        String result2 = object.optString("result");
                        if (result2 != null && result2.length() > 0){
                            // Any result code other than "0000" leaves the database and the list
                            // untouched, with no message.
                            if (result2.equals("0000")) {
                                //.....................1.数据库指定id状态更新为已处理..............................
                                String ids = object.optString("ids");
                                if (!TextUtils.isEmpty(ids)) {
                                    String[] arry = ids.split("#");
                                    for (int i = 0; i < arry.length; i++) {
                                        String id = arry[i];
                                        dbFunction.UpdateGongDanMessageEntityStatus(id, "A07");
                                    }
                                }

                                //2.......................2.添加到数据库....................................................
                                JSONArray array = object.optJSONArray("list");
                                // Logs how many records the reply carried, 0 when list is absent.
                                Log.e("ql_test_list_size",""+(array != null ? array.length() : 0));
                                if (array != null && array.length() > 0) {
                                    dbFunction.AddGongDanMessageEntity(array);
                                    // Resetting to "未签收" switches the label, but chaxun_btn is not
                                    // touched here.
                                    status = "未签收";
                                    status_tv.setText(status);

                                } else {
                                    showDialog("本地已是最新数据。。。");
                                }

                                adapter.setStatus(status);
                            }

                        }
                    }}catch (Exception e){
                        // A failure while handling the reply is logged and printed, and the screen
                        // keeps whatever rows it last had.
                        Log.e("ql_test_error_1",e.getMessage());
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {

                        // Code "1004" is treated like an empty list and shows the same up-to-date
                        // message as a success with no new records.
                        if("1004".equals(resultStatus.getResult())){//无数据
                            showDialog("本地已是最新数据。。。");
                        }else{

                            // Any other failure shows "result:error" with a close button and a
                            // retry button.
                            String content = resultStatus.getResult()+":"+resultStatus.getError();
                            CommonUtil.showDialog(GongDanListActivity.this, content, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry rebuilds the id string from the database and starts a
                                    // new async task, since a task object is executed once here.
                                    ChaXunBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407, true);

            // 拼接本地未处理工单的 id，以 # 分隔
            String ids="";
            // Sends every local record not in status A07; for rows X(A05), Y(A07), Z(A04) the loop
            // builds "X#Z", and with no such rows ids stays "".
            List<GongDanMessageEntity> list_emp=dbFunction.getListGongDan_Eid();
            if(list_emp!=null&&list_emp.size()>0){

                for(int i=0;i<list_emp.size();i++){
                    if(!"A07".equals(list_emp.get(i).getStatus())){
                        // The first id gets no leading '#', so the string never starts with a
                        // separator.
                        if(TextUtils.isEmpty(ids)){
                            ids=ids+list_emp.get(i).getId();
                        }else{
                            ids=ids+"#"+list_emp.get(i).getId();
                        }
                    }
                }
            }
            networkAsync.setParam(ids);
            // The argument is the progress text shown while the query runs.
            networkAsync.execute("正在查询工单信息。。。");


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Row adapter whose entities list is replaced by setStatus or setList before
     * notifyDataSetChanged redraws it.
     */
    public class Adapter extends BaseAdapter {
        List<GongDanMessageEntity> entities;
        private Context mContext;
        private LayoutInflater mInflater;

        public Adapter(Context context, List<GongDanMessageEntity> mMessageEntityList) {
            // A null list becomes an empty one so getView and getItem never index a null list.
            if (mMessageEntityList == null) {
                mMessageEntityList = new ArrayList<GongDanMessageEntity>();
            }
            this.mContext = context;
            this.entities = mMessageEntityList;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Loads "未签收" rows from their own query, and for the other filters loads all rows and
         * keeps only one status code each: "未处理" keeps A05, "已处理" keeps A07, "上报" keeps A00, "全部"
         * keeps everything.
         */
        public void setStatus(String status){
            if("未签收".equals(status)){
                // Chained assignment makes the activity's list the same object as entities, which
                // keeps click positions in step with the rows.
                entities=list=dbFunction.getListGongDan_weiqian();
            }else{
                entities=list=dbFunction.getListGongDan_Eid();
                // A null or empty result from the database falls through to an empty list, so
                // getCount returns 0.
                if(entities!=null&&entities.size()>0){
                    if("全部".equals(status)){
                        // 全部：不过滤
                    }else if("未处理".equals(status)){
                        // Removes from the end so a removal never shifts an unvisited index; for
                        // [A05, A07, A05] under "未处理", index 1 goes and two rows remain.
                        for(int i=entities.size()-1;i>=0;i--){
                            if(!"A05".equals(entities.get(i).getStatus())){
                                entities.remove(i);
                            }
                        }
                    }else if("已处理".equals(status)){
                        for(int i=entities.size()-1;i>=0;i--){
                            if(!"A07".equals(entities.get(i).getStatus())){
                                entities.remove(i);
                            }
                        }
                    }else if("上报".equals(status)){
                        for(int i=entities.size()-1;i>=0;i--){
                            if(!"A00".equals(entities.get(i).getStatus())){
                                entities.remove(i);
                            }
                        }
                    }
                }else{
                    entities=new ArrayList<>();
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Replaces only entities with the given list, or with an empty one for null; the
         * activity's list field is not changed here.
         */
        public void setList(List<GongDanMessageEntity> mSendEntityList) {
            if (mSendEntityList == null) {
                mSendEntityList = new ArrayList<GongDanMessageEntity>();
            }
            entities = mSendEntityList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null-safe, though both setters already replace null with an empty list.
            return entities != null ? entities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since records are identified only by their
            // position here.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row without a ViewHolder tag is inflated again, so only rows built here
            // are reused.
            if (convertView == null || convertView.getTag() == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.main_msg_item, parent, false);
                holder.main_msg_head = (ImageView) convertView.findViewById(R.id.main_msg_head);
                holder.main_msg_type = (TextView) convertView.findViewById(R.id.main_msg_type);
                holder.main_msg_msg = (TextView) convertView.findViewById(R.id.main_msg_msg);
                holder.main_msg_time = (TextView) convertView.findViewById(R.id.main_msg_time);
                // The badge is attached to the head image once per inflated row and reused through
                // the holder afterwards.
                holder.badge = new BadgeView(mContext,holder.main_msg_head);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            try{
                GongDanMessageEntity msg = entities.get(position);
                String type= msg.getType();
                // Only types 19 and 21 get a label; any other type code is shown as stored.
                if("19".equals(type)){
                    type="重点旅客工单";
                }else if("21".equals(type)){
                    type="遗失物品工单";
                }

                String status = msg.getStatus();
                String content = msg.getContent();


                holder.main_msg_type.setText(type);

                // Content longer than 15 characters is cut: a 20-character text shows its first 15
                // characters followed by "··· ···", and shorter text is shown whole.
                if (content != null && content.length() > 15) {
                    content=content.substring(0, 15)+"···"+" ···";
                }
                holder.main_msg_msg.setText(content);
                holder.main_msg_time.setText(msg.getTime_str());

                // Records in A04, A05 or A06 show a "1" badge, and the other statuses hide it,
                // which also clears a badge left on a recycled row.
                if("A04".equals(status)||"A05".equals(status)||"A06".equals(status)){
                    holder.badge.setText("1");
                    holder.badge.show();
                }else{
                    holder.badge.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
        }


    }

    /**
     * Holds one row's views so getView looks them up once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {

        ImageView main_msg_head;
        TextView main_msg_type;
        TextView main_msg_msg;
        TextView main_msg_time;
        BadgeView badge;
    }
}
