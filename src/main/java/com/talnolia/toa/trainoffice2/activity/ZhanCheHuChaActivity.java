/*
 * Queries, shows and advances station–train mutual inspection entries across three stages: not
 * submitted, submitted but not reviewed, and reviewed. Filter changes go into pending "new_"
 * fields; getData sends them to ZhanCheHuChaGetDataAsync and, once a non-empty response arrives,
 * copies them into the committed fields and posts handler code 100 to pick which stage lists to
 * show. Row clicks open a half-screen menu. Its choices submit or approve one entry or a whole
 * list through ZhanCheHuChaShenHeAsync, or open ZhanCheHuChaAddOrEditorActivity. A batch run
 * handles one entry per call and chains the next call from the success callback, with handler code
 * 4388 redrawing a text progress bar. Reading and editing of the three entry lists and the shared
 * entity_inf happen on the main thread: in click handlers, the handler and the async callbacks.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ZhanCheHuChainfAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaGetDataAsync;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaShenHeAsync;
import com.talnolia.toa.trainoffice2.async.ZhanCheHuChaUpdataAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhanCheHuChaInfEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseActivity: mHandler, progress, half_dialog, submitReciver,
 * sharePrefBaseData and btn_main_menu, plus showHalfDialogLv, showDialog, isStrNotEmpty and
 * getStartOrEndDate. Every half-screen menu here is built the same way: showHalfDialogLv, then an
 * ArrayAdapter on half_dialog's dialog_lv, then an item listener that switches on the chosen text.
 */
public class ZhanCheHuChaActivity extends BaseActivity {

    /**
     * Handler code for one step of the batch progress text. Its value must not clash with the
     * cases 100, 102, 103 and 203 in the handler.
     */
    public static final int WHAT_ALL_UPLOAD = 4388;
    /**
     * Sent after the type picker closes.
     */
    private static final int TypeSuccess = 102;
    /**
     * Sent after the role picker closes.
     */
    private static final int ShenfenSuccess = 103;
    /**
     * Committed filter: the values used by the last query that got a non-empty response. They are
     * assigned only in getData's success callback. getSingBtn and the handler compare the pending
     * "new_" values against them to tell whether the screen is out of date.
     */
    private String type = "全部";
    private String type_code = "ALL";
    /**
     * Raw text of the date label, in the form "start    至    end". It is re-read from the label
     * before each parse.
     */
    private String useTtime = "";
    private String shenfen = "检举方";
    private String shenfen_code = "1";

    /**
     * Pending filter, set by the pickers and sent as the query parameters. The display names and
     * their codes must stay paired, as they are in list_type/list_type_code and
     * list_deptcls/list_deptcls_code.
     */
    private String new_type = "全部";
    private String new_type_code = "ALL";
    private String new_shenfen = "检举方";
    private String new_shenfen_code = "1";

    /**
     * The first three hold the count labels shown above each stage list. stime and etime are the
     * committed date range; they start empty, so the first query always differs from them.
     */
    private String weitijiao = "", weishenhe = "", yishenhe = "", stime = "", etime = "";

    /**
     * Pending date range in yyyy-MM-dd form. initData sets both to today; later they come from the
     * first and last 10 characters of the date label.
     */
    private String new_stime = "", new_etime = "";

    /**
     * Stage of the entry last opened in the detail screen (0 for a new entry). A non-zero value
     * makes onResume run the query again. It stays set until inf(0) is called, so every later
     * resume queries again.
     */
    private int  int_id = 0;
    /**
     * These are the batch progress counters. num is the list size when the batch starts, and index
     * starts at -1 and grows by 1 per progress message, so the first message shows 0. Example with
     * num 5: the bar is max(5, 30) = 30 characters, and when index is 2 it gives ">>", 28 ".",
     * then "2/5".
     */
    private int num = 0, index = 0;
    private boolean isWeitijiao = false, isWeishenhe = false, isYishenhe = false;
    /**
     * Which single stage the last displayed result was limited to: 1 to 3, or 0 for "全部". It is
     * set only in handler case 100. updateShenHe reads it to skip adding an entry to the next
     * stage's list when only the current stage is being shown.
     */
    private int flag = 0 ;

    /**
     * Entries for stages 1, 2 and 3, filled by getData. showListView may replace each field with a
     * new empty list and hand that list to its adapter, so always reach a list through its field.
     */
    List<ZhanCheHuChaInfEntity> weitijiao_list = new ArrayList<ZhanCheHuChaInfEntity>();
    List<ZhanCheHuChaInfEntity> weishenhe_list = new ArrayList<ZhanCheHuChaInfEntity>();
    List<ZhanCheHuChaInfEntity> yishenhe_list = new ArrayList<ZhanCheHuChaInfEntity>();


    /**
     * One adapter per stage list. Each is created in initView and fed again through setList
     * whenever its list changes or is replaced.
     */
    ZhanCheHuChainfAdapter adapter_weitijiao = null;
    ZhanCheHuChainfAdapter adapter_weishenhe = null;
    ZhanCheHuChainfAdapter adapter_yishenhe = null;

    /**
     * The entry the next menu action works on. A row click sets it, a batch start sets it to the
     * list's last element, and a batch step moves it on. inf, update and updateShenHe all read it,
     * so it must be set before any of them runs, except inf(0), which does not touch it.
     */
    ZhanCheHuChaInfEntity entity_inf = null;


    private TextView type_tv, useful_time, shenfen_tv,weitijiao_tv,weishenhe_tv, yishenhe_tv;
    private LinearLayout ll_1, ll_2, ll_3, ll_cls;

    private ListView weitijiao_lv, weishenhe_lv, yishenhe_lv;
    private TableRow food_center;

     /**
      * Menu texts for the three stages. The switch in weitijiao, weishenhe and yishenhe matches on
      * these exact strings, so a text change needs the matching case changed too.
      */
     List<String> list_1 = new ArrayList<>();
     List<String> list_2= new ArrayList<>();
     List<String> list_3= new ArrayList<>();
     /**
      * Query types and their codes are paired by index: "全部" is "ALL", and the three stages are
      * "1", "2" and "3".
      */
     List<String> list_type= new ArrayList<>();
     List<String> list_type_code= new ArrayList<>();
     /**
      * Roles and their codes are paired by index: "检举方" is "1" and "被检举方" is "0".
      */
     List<String> list_deptcls= new ArrayList<>();
     List<String> list_deptcls_code= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base-class onCreate overload, which also takes the screen
        // title.
        setContentView(R.layout.activity_zhanche_hucha);
        super.onCreate(savedInstanceState, "站车互查信息查询");

        // initData has to run before initView, because initView writes new_stime and new_etime
        // into the date label. The handler is created last, and it is used only from callbacks
        // that fire after onCreate.
        initData();

        initView();

        initHandle();
    }

    /**
     * Creates mHandler. Its cases are 100 (show query result), 102/103/203 (a filter changed, so
     * hide the now stale lists and show food_center) and WHAT_ALL_UPLOAD (batch progress text).
     * Unknown codes are ignored.
     */
    private void initHandle() {
        try{
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        // Posted by getData after at least one stage came back non-empty, and
                        // after the committed fields were updated. So shenfen here is the role
                        // that was just queried.
                        case 100:
                            food_center.setVisibility(View.GONE);
                                try{
                                // Switches on the pending type, which getData has just copied into
                                // type. A type outside the four texts leaves flag unchanged and
                                // shows nothing.
                                switch (new_type){
                                    case "全部":
                                        flag = 0;
                                        // Stages are shown in the order 3, 2, 1, and each
                                        // non-empty call makes its own list the only visible one.
                                        // So the lowest non-empty stage ends up visible, and every
                                        // non-empty stage keeps its header. Example: stage 1
                                        // empty, stages 2 and 3 filled. Call 3 shows list 3, call
                                        // 2 switches to list 2, and call 1 hides only list 1 and
                                        // its header, so list 2 stays visible.
                                        if("检举方".equals(shenfen)){
                                            showListView(3);
                                            showListView(2);
                                            showListView(1);
                                        }else if("被检举方".equals(shenfen)){
                                            showListView(3);
                                        }
                                        break;
                                    case "未提交":
                                        flag = 1;
                                        showListView(flag);
                                        break;
                                    case "已提交未审核":
                                        flag = 2;
                                        showListView(flag);
                                        break;
                                    case "已提交已审核":
                                        flag = 3;
                                        showListView(flag);
                                        break;
                                }
                                // A toast for an empty result appears only when a single stage was
                                // asked for. With "全部" flag is 0, so none of these branches runs.
                                if(flag == 1){
                                    if(weitijiao_list.size() <= 0){
                                        Toast.makeText(ZhanCheHuChaActivity.this, "无相关未提交信息", 1).show();
                                    }
                                }else if(flag == 2){
                                    if(weishenhe_list.size() <= 0){
                                        Toast.makeText(ZhanCheHuChaActivity.this, "无相关未通过审核的信息", 1).show();
                                    }
                                }else if(flag == 3){
                                    if(yishenhe_list.size() <= 0){
                                        Toast.makeText(ZhanCheHuChaActivity.this, "无相关已通过审核的信息", 1).show();
                                    }
                                }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            break;
                        // The picked type differs from the committed one, so the lists on screen
                        // no longer match the filter. They are hidden and food_center is shown
                        // until a new query displays results. Picking the committed value again
                        // changes nothing.
                        case TypeSuccess:
                            if(!new_type.equals(type)){
                                showListView(0);
                                food_center.setVisibility(View.VISIBLE);
                            }
                            break;
                        case ShenfenSuccess:
                            if(!new_shenfen.equals(shenfen)){
                                showListView(0);
                                food_center.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Re-reads the date label and compares both ends with the committed range.
                        // A change hides the lists the same way as a type or role change.
                        case 203:
                            useTtime = useful_time.getText().toString();
                            // The label has the form "yyyy-MM-dd    至    yyyy-MM-dd": the first 10
                            // characters are the start date and the last 10 the end date. A label
                            // shorter than 10 characters throws here, and nothing inside this
                            // handler catches it.
                            new_stime = useTtime.substring(0, 10);
                            new_etime = useTtime.substring(useTtime.length() - 10, useTtime.length());
                            if(!new_stime.equals(stime) || !new_etime.equals(etime)){
                                showListView(0);
                                food_center.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Each message advances index by one and redraws the bar. A batch starts
                        // with index -1 and sends one message before its first request and one
                        // after each successful step. So with num 3 the texts show 0/3, 1/3, 2/3
                        // and finally 3/3.
                        case WHAT_ALL_UPLOAD:
                                try {
                                    index++;
                                    // The bar is at least 30 characters wide, or num characters
                                    // when num is larger. The first index characters are ">" and
                                    // the rest "." (example in the num/index field comment). With
                                    // num 40 and index 10, the bar is 10 ">" and 30 ".", then
                                    // "10/40".
                                    int show_num = 30 <= num ? num : 30;
                                    String idx = "";
                                    for (int i =0; i<show_num; i++){
                                        if(index >  i ){
                                            idx = idx + ">";
                                        }else {
                                            idx = idx + ".";
                                        }
                                    }
                                    idx = idx + index +"/"+num;
                                    // If the inherited progress dialog does not exist yet, a
                                    // non-cancelable one is created here. Only its message is set;
                                    // nothing in this handler shows it.
                                    if(progress == null){
                                        progress = new ProgressDialog(ZhanCheHuChaActivity.this);
                                        progress.setCancelable(false);
                                    }
                                    if(progress != null){
                                        if(msg != null){
                                            progress.setMessage(idx);
                                        }else {
                                            progress.setMessage("Please wait...");
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            break;
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows one stage (1 to 3) or hides everything (0). For a non-empty stage it loads the
     * adapter, makes that list the only visible one, updates its count label and shows its header.
     * An empty stage is replaced by a new empty list that is handed to its adapter, and its list
     * and header are hidden; any other value does nothing.
     */
    private void showListView(int show) {
        try {
            switch (show){
                case 1:
                    try {
                        // A non-empty stage hides the other two lists but leaves their headers as
                        // they were. That lets several headers stay visible while only one list is
                        // open.
                        if(weitijiao_list != null && weitijiao_list.size() > 0){
                            adapter_weitijiao.setList(weitijiao_list);
                            weitijiao_lv.setVisibility(View.VISIBLE);
                            weishenhe_lv.setVisibility(View.GONE);
                            yishenhe_lv.setVisibility(View.GONE);
                            weitijiao = "未提交" + weitijiao_list.size() +"条";
                            weitijiao_tv.setText(weitijiao);
                            ll_1.setVisibility(View.VISIBLE);
                        }else {
                            // The field now points to a new list, which is handed to the adapter.
                            weitijiao_list = new ArrayList<>();
                            adapter_weitijiao.setList(weitijiao_list);
                            weitijiao_lv.setVisibility(View.GONE);
                            ll_1.setVisibility(View.GONE);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if(weishenhe_list != null && weishenhe_list.size() > 0){
                            adapter_weishenhe.setList(weishenhe_list);
                            weitijiao_lv.setVisibility(View.GONE);
                            weishenhe_lv.setVisibility(View.VISIBLE);
                            yishenhe_lv.setVisibility(View.GONE);
                            weishenhe = "已提交未审核" + weishenhe_list.size() +"条";
                            weishenhe_tv.setText(weishenhe);
                            ll_2.setVisibility(View.VISIBLE);
                        }else {
                            weishenhe_list = new ArrayList<>();
                            adapter_weishenhe.setList(weishenhe_list);
                            weishenhe_lv.setVisibility(View.GONE);
                            ll_2.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if(yishenhe_list != null && yishenhe_list.size() > 0){
                            adapter_yishenhe.setList(yishenhe_list);
                            weitijiao_lv.setVisibility(View.GONE);
                            weishenhe_lv.setVisibility(View.GONE);
                            yishenhe_lv.setVisibility(View.VISIBLE);
                            yishenhe = "已审核" + yishenhe_list.size() +"条";
                            yishenhe_tv.setText(yishenhe);
                            ll_3.setVisibility(View.VISIBLE);
                        }else {
                            yishenhe_list = new ArrayList<>();
                            adapter_yishenhe.setList(yishenhe_list);
                            yishenhe_lv.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Hides all headers and lists. The list data and adapters are left as they are, so
                // a header click can still show an old list.
                case 0:
                    try{
                        ll_1.setVisibility(View.GONE);
                        ll_2.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                        weitijiao_lv.setVisibility(View.GONE);
                        weishenhe_lv.setVisibility(View.GONE);
                        yishenhe_lv.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the menu texts and the paired name/code lists, and sets both pending dates to today.
     * Order within each paired list matters, because the pickers look up the code by the same
     * position as the name.
     */
    private void initData() {
        try{
            list_1.add("提交当前条目");
            list_1.add("提交当前列表条目");
            list_1.add("查看当前详细内容");

            list_2.add("审核通过当前条目内容");
            list_2.add("审核通过当前列表内容");
            list_2.add("查看当前条目内容");


            list_3.add("查看当前条目内容");

            list_type.add("全部");
            list_type.add("未提交");
            list_type.add("已提交未审核");
            list_type.add("已提交已审核");

            list_type_code.add("ALL");
            list_type_code.add("1");
            list_type_code.add("2");
            list_type_code.add("3");

            list_deptcls.add("检举方");
            list_deptcls.add("被检举方");

            list_deptcls_code.add("1");
            list_deptcls_code.add("0");

            // Start and end both default to today's date in the device's default time zone. The
            // committed dates stay empty, so the first search always counts as a change.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


            new_etime= new_stime = sdf.format(c.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, binds each stage list to its adapter, writes the initial filter texts,
     * and wires the header, row and menu-button clicks. It needs initData to have run first, and
     * it needs the base class to have set btn_main_menu.
     */
    private void initView() {
        try{
            type_tv = (TextView) findViewById(R.id.type_tv);
            useful_time = (TextView) findViewById(R.id.useful_time);
            shenfen_tv = (TextView) findViewById(R.id.shenfen_tv);

            weitijiao_tv = (TextView) findViewById(R.id.weitijiao_tv);
            weishenhe_tv = (TextView) findViewById(R.id.weishenhe_tv);
            yishenhe_tv = (TextView) findViewById(R.id.yishenhe_tv);

            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);
            ll_3 = (LinearLayout) findViewById(R.id.ll_3);
            ll_cls = (LinearLayout) findViewById(R.id.ll_cls);


            weitijiao_lv = (ListView) findViewById(R.id.weitijiao_lv);
            weishenhe_lv = (ListView) findViewById(R.id.weishenhe_lv);
            yishenhe_lv = (ListView) findViewById(R.id.yishenhe_lv);
            food_center = (TableRow) findViewById(R.id.food_center);

            // Each adapter starts with the list object that its field holds right now. Later list
            // replacements reach the adapter only through setList.
            adapter_weitijiao = new ZhanCheHuChainfAdapter(ZhanCheHuChaActivity.this, weitijiao_list);
            adapter_weishenhe = new ZhanCheHuChainfAdapter(ZhanCheHuChaActivity.this, weishenhe_list);
            adapter_yishenhe = new ZhanCheHuChainfAdapter(ZhanCheHuChaActivity.this, yishenhe_list);

            weitijiao_lv.setAdapter(adapter_weitijiao);
            weishenhe_lv.setAdapter(adapter_weishenhe);
            yishenhe_lv.setAdapter(adapter_yishenhe);

            type_tv.setText(type);
            // Built as 10 date characters, four spaces, "至", four spaces and 10 date characters.
            // The parsers take the first and last 10 characters, so any new format must keep the
            // dates at both ends.
            useful_time.setText( new_stime + "    至    "+  new_etime);
            shenfen_tv.setText(shenfen);


            // Opens the editor for a new entry. entity_inf is cleared, and inf(0) sends empty
            // values and sets int_id to 0, so returning from the editor does not query again.
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entity_inf = null;
                    inf(0);
                }
            });


            // Header taps only switch which stage list is open. They do not reload or rebind data,
            // so a tap shows whatever the adapter holds, even after showListView(0) has hidden it.
            ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weitijiao_lv.setVisibility(View.VISIBLE);
                    weishenhe_lv.setVisibility(View.GONE);
                    yishenhe_lv.setVisibility(View.GONE);

                }
            });
            ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weitijiao_lv.setVisibility(View.GONE);
                    weishenhe_lv.setVisibility(View.VISIBLE);
                    yishenhe_lv.setVisibility(View.GONE);
                }
            });
            ll_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weitijiao_lv.setVisibility(View.GONE);
                    weishenhe_lv.setVisibility(View.GONE);
                    yishenhe_lv.setVisibility(View.VISIBLE);
                }
            });


            // The row position is used as an index straight into the matching list field. The list
            // and its adapter have to hold the same entries, which is why every change to a list
            // is followed by setList.
            weitijiao_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    entity_inf = weitijiao_list.get(i);
                    weitijiao();
                }
            });

            weishenhe_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    entity_inf = weishenhe_list.get(i);
                    weishenhe();
                }
            });


            yishenhe_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    entity_inf = yishenhe_list.get(i);
                    yishenhe();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returning from the detail editor opened by inf with a non-zero stage triggers a fresh query,
     * using the pending filter values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(int_id != 0){
            if(int_id != 0){
                getData();
            }
        }

    }

    /**
     * Reviewed entries offer only "view". That opens the editor in stage 3 mode for the entry
     * picked in the row click.
     */
    public void yishenhe(){
        try{
            showHalfDialogLv(list_3,"取消");
            ListView mLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mLv.setAdapter(new ArrayAdapter<>(ZhanCheHuChaActivity.this, R.layout.half_dialog_list_item_left, list_3));
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String s = list_3.get(position);
                    switch(s){
                        case "查看当前条目内容":
                            inf(3);
                            half_dialog.dismiss();
                            break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens ZhanCheHuChaAddOrEditorActivity. For a non-zero stage, the extras come from
     * entity_inf, which must not be null then. Stage 0 sends empty strings. The stage travels as
     * the string extra "int", and int_id remembers it so that onResume can run the query again.
     */
    public void inf(int int_ids){
        try{
            int_id = int_ids;
            Intent intent = new Intent(ZhanCheHuChaActivity.this, ZhanCheHuChaAddOrEditorActivity.class);
            String bianhao = "";
            String title = "";
            String station = "";
            String time = "";
            String content = "";
            String func= "";
            String suggestion = "";

            if(int_ids != 0){
                bianhao = entity_inf.getTitle();
                title = entity_inf.getJid();
                station = entity_inf.getStation();
                time = entity_inf.getTime();
                content = entity_inf.getContent();
                func = entity_inf.getStauts();
                suggestion = entity_inf.getFeedBackMsg();
            }
            // The "bianhao" extra carries the entry's jid and the "wenti" extra its title, going
            // by the getters that filled the two locals.
            intent.putExtra("bianhao",title);
            intent.putExtra("wenti",bianhao);
            intent.putExtra("station",station);
            intent.putExtra("time",time);
            intent.putExtra("context",content);
            intent.putExtra("int", "" + int_ids);
            intent.putExtra("fankui",func);
            intent.putExtra("shuoming", suggestion);
            // The committed role is sent, not the pending one, so the editor gets the role of the
            // list that is on screen.
            intent.putExtra("shenfen", shenfen);

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Menu for a submitted, unreviewed entry: approve this entry, approve the whole list, or view
     * it in stage 2 mode.
     */
    public void weishenhe(){
        try{

            showHalfDialogLv(list_2,"取消");

            ListView mLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mLv.setAdapter(new ArrayAdapter<>(ZhanCheHuChaActivity.this, R.layout.half_dialog_list_item_left, list_2));
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String s = list_2.get(position);
                    switch(s){
                        case "审核通过当前条目内容":
                            updateShenHe(2, false);
                            half_dialog.dismiss();
                            break;

                        // Batch approval works from the end of the list toward the front. It
                        // starts from the last entry and resets the progress counters, and then
                        // each successful step in updateShenHe chains the next call. Example: with
                        // 4 entries, num is 4, index goes to 0 on the first message, and four
                        // requests follow if all succeed.
                        case "审核通过当前列表内容":
                            entity_inf = weishenhe_list.get(weishenhe_list.size() -1);
                            num = weishenhe_list.size();
                            index = -1;
                            mHandler.sendEmptyMessage(WHAT_ALL_UPLOAD);
                            updateShenHe(2, true);
                            half_dialog.dismiss();
                            break;

                        case "查看当前条目内容":
                            inf(2);
                            half_dialog.dismiss();
                            break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Menu for an entry not yet submitted: submit this entry, submit the whole list, or view it in
     * stage 1 mode.
     */
    public void weitijiao(){
        try{

            showHalfDialogLv(list_1,"取消");

            ListView mLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mLv.setAdapter(new ArrayAdapter<>(ZhanCheHuChaActivity.this, R.layout.half_dialog_list_item_left, list_1));
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String s = list_1.get(position);
                    switch(s){
                        case "提交当前条目":
                            updateShenHe(1, false);
                            half_dialog.dismiss();
                            break;

                        // Same batch scheme as approval, with typeid 1. The list is non-empty
                        // here, because the menu can only be opened by tapping one of its rows.
                        case "提交当前列表条目":
                            entity_inf = weitijiao_list.get(weitijiao_list.size() -1);
                            num = weitijiao_list.size();
                            index = -1;
                            mHandler.sendEmptyMessage(WHAT_ALL_UPLOAD);
                            updateShenHe(1, true);
                            half_dialog.dismiss();
                        break;

                        case "查看当前详细内容":
                            inf(1);
                            half_dialog.dismiss();
                        break;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the fields of entity_inf to ZhanCheHuChaUpdataAsync, using the jid, title, value,
     * station, time and content that getData parsed. Nothing happens when the web model setting is
     * null.
     */
    public void update(){
        try {
            String url = sharePrefBaseData.getWebModel();
            if(url  != null){
                submitReciver = null;
                // A SubmitReceiver is built only for web models "3", "6" and "7". For any other
                // model, null is handed to the async task.
                if(url.equals("3") || url.equals("6") || url.equals("7")){
                    submitReciver = new SubmitReceiver(407 , ZhanCheHuChaActivity.this);
                }
                ZhanCheHuChaUpdataAsync async = new ZhanCheHuChaUpdataAsync(ZhanCheHuChaActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if(data != null && data.length() > 0){
                                JSONObject jsonroot = new JSONObject(data);
                                // A missing "result" reads as "407", and only "0000" counts as
                                // success. The toast below appears for any non-empty response,
                                // while the list update happens only on "0000".
                                String result = jsonroot.optString("result","407");
                                if (isStrNotEmpty(result) && result.equals("0000")){
                                    // On success, the first entry in the not-submitted list whose
                                    // getJid() is the same reference as entity_inf's (==, not
                                    // equals) is replaced by entity_inf.
                                    for (int i = 0; i<weitijiao_list.size(); i++){
                                        if(weitijiao_list.get(i).getJid() == entity_inf.getJid()){
                                            weitijiao_list.set(i, entity_inf);
                                            break;
                                        }
                                    }
                                }
                                adapter_weishenhe.setList(weishenhe_list);

                                Toast.makeText(ZhanCheHuChaActivity.this, "提交成功。。。", 1).show();
                            }else {
                                showDialog("站车互查信息提交失败，请联系管理员。。。");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            String msg = status.getResult()+":"+status.getError();
                            CommonUtil.showDialog(ZhanCheHuChaActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    update();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                async.setParam(entity_inf.getJid(), entity_inf.getTitle(), entity_inf.getValue(), entity_inf.getStation(), entity_inf.getTime(),entity_inf.getContent());
                async.execute("正在提交站车互查信息，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Advances entity_inf one stage: typeid 1 submits and typeid 2 approves, sent as a string with
     * the jid. After a "0000" response it moves the entry between the local lists, refreshes all
     * three adapters and labels, and when isAll is set, chains the next entry. Any other result
     * code, or an empty body, ends the call and any batch without a message.
     */
    public void updateShenHe(int typeid, boolean isAll){
        try {
            String url = sharePrefBaseData.getWebModel();
            if(url  != null){
                submitReciver = null;

                if(url.equals("3") || url.equals("6") || url.equals("7")){
                    submitReciver = new SubmitReceiver(407 , ZhanCheHuChaActivity.this);
                }
                ZhanCheHuChaShenHeAsync async = new ZhanCheHuChaShenHeAsync(ZhanCheHuChaActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if(data != null && data.length() > 0){
                                JSONObject jsonroot = new JSONObject(data);
                                String result = jsonroot.optString("result","407");
                                if (isStrNotEmpty(result) && result.equals("0000")){
                                    // Removes the processed entry from its list and puts it at the
                                    // front of the next stage's list. Only the first entry whose
                                    // getJid() is the same reference as entity_inf's (==, not
                                    // equals) is removed.
                                    if(typeid == 1){
                                        for (int i = 0; i<weitijiao_list.size(); i++){
                                            if(weitijiao_list.get(i).getJid() == entity_inf.getJid()){
                                                weitijiao_list.remove(i);
                                                // When the screen was limited to the current stage
                                                // (flag equal to typeid), the next stage's list is
                                                // not on display and is left untouched. Example:
                                                // with type "未提交", flag is 1, so submitted entries
                                                // just disappear.
                                                if(flag != 1){
                                                    weishenhe_list.add(0, entity_inf);
                                                }
                                                break;
                                            }
                                        }
                                    }else if (typeid == 2){
                                        for (int i = 0; i<weishenhe_list.size(); i++){
                                            if(weishenhe_list.get(i).getJid() == entity_inf.getJid()){
                                                weishenhe_list.remove(i);
                                                if(flag != 2){
                                                    yishenhe_list.add(0, entity_inf);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // All three adapters are refreshed, because an entry may have
                                    // left one list and joined another.
                                    adapter_weitijiao.setList(weitijiao_list);
                                    adapter_weishenhe.setList(weishenhe_list);
                                    adapter_yishenhe.setList(yishenhe_list);

                                    weitijiao = "未提交" + weitijiao_list.size() +"条";
                                    weitijiao_tv.setText(weitijiao);

                                    weishenhe = "已提交未审核" + weishenhe_list.size() +"条";
                                    yishenhe = "已审核" + yishenhe_list.size() +"条";
                                    yishenhe_tv.setText(yishenhe);
                                    weishenhe_tv.setText(weishenhe);

                                    // A single action ends with a toast. A batch instead looks for
                                    // the next entry and redraws the progress bar.
                                    if(!isAll){
                                        Toast.makeText(ZhanCheHuChaActivity.this, ""+ "成功。。。", 1).show();
                                    }else {
                                        // The next entry is again the list's last element. The
                                        // processed one has just been removed, so the list shrinks
                                        // by one per step until it is empty.
                                        boolean istz = false;
                                        if(typeid ==  1){
                                            if(weitijiao_list.size() > 0){
                                                istz = true;
                                                entity_inf = weitijiao_list.get(weitijiao_list.size() -1);
                                            }
                                        }else if (typeid ==  2){
                                            if(weishenhe_list.size() > 0){
                                                istz = true;
                                                entity_inf = weishenhe_list.get(weishenhe_list.size() -1);
                                            }
                                        }
                                        // Sent after every successful batch step, including the
                                        // last one. So the final text reads num/num, since the
                                        // start message already used index 0.
                                        mHandler.sendEmptyMessage(WHAT_ALL_UPLOAD);

                                        // continue with the next remaining entry
                                        if(istz){
                                            updateShenHe(typeid, true);
                                        }

                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            String msg = status.getResult()+":"+status.getError();
                            CommonUtil.showDialog(ZhanCheHuChaActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateShenHe(typeid, isAll);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                // Runs when the call is made, so entity_inf must be non-null by then. Only typeid
                // 1 and 2 get a verb in the progress message; any other value leaves it empty.
                async.setParam(entity_inf.getJid(), "" + typeid);
                String msg = "";
                if(typeid == 1){
                    msg = "提交";
                }else if (typeid == 2){
                    msg = "审核";
                }
                async.execute("正在"+ msg +"站车互查信息，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the type picker only while the pending role is "检举方". For "被检举方" the picker does not
     * open, and the type stays as getDeptcls set it.
     */
    public void typeBtn(View v){
        try{
            if("检举方".equals(new_shenfen)){
                showHalfDialogLv(list_type,"取消");

                ListView mLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                mLv.setAdapter(new ArrayAdapter<>(ZhanCheHuChaActivity.this, R.layout.half_dialog_list_item_left, list_type));
                mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position chosen in the visible list also picks the code, which
                        // relies on the two lists being in the same order.
                        new_type = list_type.get(position);
                        new_type_code = list_type_code.get(position);
                        type_tv.setText(new_type);
                        half_dialog.dismiss();
                        mHandler.sendEmptyMessage(TypeSuccess);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Role picker. The choice updates the pending role and code and notifies the handler, which
     * hides the lists if the role differs from the committed one.
     */
    public void getDeptcls(View v){
        try{
            showHalfDialogLv(list_deptcls,"取消");

            ListView mLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mLv.setAdapter(new ArrayAdapter<>(ZhanCheHuChaActivity.this, R.layout.half_dialog_list_item_left, list_deptcls));
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    new_shenfen = list_deptcls.get(position);
                    new_shenfen_code = list_deptcls_code.get(position);
                    shenfen_tv.setText(new_shenfen);
                    // Picking "被检举方" forces the pending type to the reviewed stage, code "3".
                    // Switching back to "检举方" does not reset the type, so it stays at reviewed
                    // until it is picked again.
                    if("被检举方".equals(new_shenfen)){
                        new_type = "已提交已审核";
                        new_type_code = "3";
                        type_tv.setText(new_type);
                    }
                    half_dialog.dismiss();
                    mHandler.sendEmptyMessage(ShenfenSuccess);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Search button. It checks type, date text and role in that order, and each missing value
     * offers to open its picker. The query runs only when some pending value differs from its
     * committed one, so pressing search again with an unchanged filter does nothing.
     */
    public void getSingBtn(View v){
        try{
            useTtime = useful_time.getText().toString();
            if(!isStrNotEmpty(new_type)){
                CommonUtil.showDialog(ZhanCheHuChaActivity.this, "请选择查询类型", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeBtn(null);
                        dialog.dismiss();
                    }
                }, "提示");
            }else {
                if(!isStrNotEmpty(useTtime)){
                    CommonUtil.showDialog(ZhanCheHuChaActivity.this, "请选择查询时间", false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getTime(null);
                            dialog.dismiss();
                        }
                    }, "提示");
                }else {
                    if(!isStrNotEmpty(new_shenfen)){
                        CommonUtil.showDialog(ZhanCheHuChaActivity.this, "请选择单位性质", false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDeptcls(null);
                                dialog.dismiss();
                            }
                        }, "提示");
                    }else {
                        // Cuts the start and end dates out of the label, as in handler case 203. A
                        // label shorter than 10 characters throws, the outer catch absorbs it, and
                        // no query is made.
                        new_stime= useTtime.substring(0, 10);
                        new_etime=  useTtime.substring(useTtime.length() - 10, useTtime.length());
                        // Example on first launch: the committed type and role are "全部" and "检举方",
                        // the same as the pending values. But stime and etime are empty while the
                        // pending dates are today, so the query runs.
                        if(!new_shenfen.equals(shenfen) ||!new_etime.equals(etime)
                                || !new_stime.equals(stime)  ||!new_type.equals(type)
                        ){
                            getData();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the pending type code, dates and role code to ZhanCheHuChaGetDataAsync. On a "0000"
     * result it rebuilds all three lists from "data1", "data2" and "data3". For any non-empty
     * response it then makes the pending filter the committed one and updates the display.
     */
    public void getData(){
        try {
            String url = sharePrefBaseData.getWebModel();
            if(url  != null){
                submitReciver = null;
                if(url.equals("3") || url.equals("6") || url.equals("7")){
                    submitReciver = new SubmitReceiver(407 , ZhanCheHuChaActivity.this);
                }
                ZhanCheHuChaGetDataAsync async = new ZhanCheHuChaGetDataAsync(ZhanCheHuChaActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            boolean issuccess = false;
                            if(data != null && data.length() > 0){
                                JSONObject jsonroot = new JSONObject(data);
                                // As elsewhere, a missing "result" reads as "407" and only "0000"
                                // lets the lists be rebuilt.
                                String result = jsonroot.optString("result", "407");
                                if (isStrNotEmpty(result) &&  result.equals("0000")){
                                    JSONArray weitijiaoArray = jsonroot.optJSONArray("data1");
                                    JSONArray weishenheArray = jsonroot.optJSONArray("data2");
                                    JSONArray yishenheArray = jsonroot.optJSONArray("data3");
                                    // The lists are cleared in place and not replaced, so the
                                    // adapters keep the same list objects. This runs only on
                                    // "0000"; with any other result the old entries stay.
                                    weitijiao_list.clear();
                                    weishenhe_list.clear();
                                    yishenhe_list.clear();
                                    // Each array element that is not a JSON object is skipped, and
                                    // a failure while building one entry skips only that entry.
                                    // Absent keys are read by optString, which gives empty
                                    // strings.
                                    if(weitijiaoArray != null && weitijiaoArray .length() > 0){
                                        JSONObject item_rootobj;
                                        for (int i = 0; i < weitijiaoArray.length(); i++) {
                                            item_rootobj = weitijiaoArray.optJSONObject(i);
                                            if (item_rootobj != null) {
                                                try {
                                                    ZhanCheHuChaInfEntity infEntity = new ZhanCheHuChaInfEntity();
                                                    infEntity.setJid(item_rootobj.optString("jid"));
                                                    infEntity.setValue(item_rootobj.optString("questionfid"));
                                                    infEntity.setTitle(item_rootobj.optString("questionfname"));
                                                    infEntity.setStation(item_rootobj.optString("happendaddress"));
                                                    infEntity.setTime(item_rootobj.optString("happenddatetime"));
                                                    infEntity.setContent(item_rootobj.optString("dresctext"));
                                                    infEntity.setFeedBackMsg(item_rootobj.optString("FeedBackMsg"));
                                                    infEntity.setStauts(item_rootobj.optString("stauts"));
                                                    weitijiao_list.add(infEntity);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Set when the array has at least one element, even if
                                        // every element was skipped.
                                        issuccess = true;
                                    }
                                    if(weishenheArray != null && weishenheArray .length() > 0){
                                        JSONObject item_rootobj;
                                        for (int i = 0; i < weishenheArray.length(); i++) {
                                            item_rootobj = weishenheArray.optJSONObject(i);
                                            if (item_rootobj != null) {
                                                try {
                                                    ZhanCheHuChaInfEntity infEntity = new ZhanCheHuChaInfEntity();
                                                    infEntity.setJid(item_rootobj.optString("jid"));
                                                    infEntity.setValue(item_rootobj.optString("questionfid"));
                                                    infEntity.setTitle(item_rootobj.optString("questionfname"));
                                                    infEntity.setStation(item_rootobj.optString("happendaddress"));
                                                    infEntity.setTime(item_rootobj.optString("happenddatetime"));
                                                    infEntity.setContent(item_rootobj.optString("dresctext"));
                                                    infEntity.setFeedBackMsg(item_rootobj.optString("FeedBackMsg"));
                                                    infEntity.setStauts(item_rootobj.optString("stauts"));
                                                    weishenhe_list.add(infEntity);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        issuccess = true;
                                    }


                                    if(yishenheArray != null && yishenheArray .length() > 0){
                                        JSONObject item_rootobj;
                                        for (int i = 0; i < yishenheArray.length(); i++) {
                                            item_rootobj = yishenheArray.optJSONObject(i);
                                            if (item_rootobj != null) {
                                                try {
                                                    ZhanCheHuChaInfEntity infEntity = new ZhanCheHuChaInfEntity();
                                                    infEntity.setJid(item_rootobj.optString("jid"));
                                                    infEntity.setValue(item_rootobj.optString("questionfid"));
                                                    infEntity.setTitle(item_rootobj.optString("questionfname"));
                                                    infEntity.setStation(item_rootobj.optString("happendaddress"));
                                                    infEntity.setTime(item_rootobj.optString("happenddatetime"));
                                                    infEntity.setContent(item_rootobj.optString("dresctext"));
                                                    infEntity.setFeedBackMsg(item_rootobj.optString("FeedBackMsg"));
                                                    infEntity.setStauts(item_rootobj.optString("stauts"));
                                                    yishenhe_list.add(infEntity);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        issuccess = true;
                                    }
                                }
                                // The filter is committed for any non-empty response, whatever its
                                // result code. From here on, getSingBtn treats the same filter as
                                // already loaded.
                                etime = new_etime;
                                stime = new_stime;
                                type = new_type;
                                type_code = new_type_code;
                                shenfen = new_shenfen;
                                shenfen_code = new_shenfen_code;
                                // With at least one non-empty array, case 100 decides what to
                                // show. Otherwise each stage is passed to showListView; after a
                                // "0000" response all three lists were just cleared, so every
                                // stage is hidden.
                                if (issuccess){
                                    Toast.makeText(ZhanCheHuChaActivity.this, "成功获取相关站车互查信息。。。", 1).show();
                                    mHandler.sendEmptyMessage(100);
                                }else {
                                    showListView(1);
                                    showListView(2);
                                    showListView(3);
                                    Toast.makeText(ZhanCheHuChaActivity.this, "无相关站车互查信息。。。", 1).show();
                                }
                            }else {
                                // An empty or null body gets only this message from the base
                                // class. The lists and the committed filter stay unchanged.
                                showDialog("车互查信息获取异常，请联系管理员，即将关闭当前界面。。。");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // "重试" calls getData again, which re-reads the pending values at that moment.
                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            String msg = status.getResult()+":"+status.getError();
                            CommonUtil.showDialog(ZhanCheHuChaActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getData();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Only the pending values are sent, so the request matches what the pickers show
                // even before the filter is committed.
                async.setParam(new_type_code, new_stime, new_etime, new_shenfen_code);
                async.execute("正在获取站车互查信息，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the date label to the base-class date picker, with 31 as its third argument. Handler
     * case 203 later re-reads this label to find the chosen range.
     */
    public void getTime(View v) {
        try {
            getStartOrEndDate(useful_time, null, 31);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
