/*
 * Collects one inspection problem report and sends it to the server, either as a new record or,
 * when the intent carries a msgid, as an edit of an existing record loaded on start. The problem
 * type is picked in up to three levels from the dic1, dic2 and dic3 dictionaries, each level
 * filtered by the code chosen above it, and it is committed only when a path ends. The back flag
 * switches the screen between the form and the people picker, whose adapter reports toggles
 * through handler message 200 and is read back on message 100. submitBtn validates the form and
 * sumbit posts it with the current flag.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetTianChengQuestionInfoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TianChengWenTiGetRenyuanAsync;
import com.talnolia.toa.trainoffice2.async.TianChengWenTiSubmitAsync;
import com.talnolia.toa.trainoffice2.async.TianChengWenTiTypeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.SwitchView;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TianChengWenTiFanKuiActivity extends BaseActivity {

    /**
     * Form views, all assigned in init(); name_tv shows the chosen people one per line.
     */
    private TextView  wenti_style_tv = null,weizhang_jibie_tv = null,name_tv = null;
    /**
     * Free-text names typed here are appended to names at submit time, and qingkong clears the
     * field.
     */
    private EditText edit_name;
    /**
     * select_renyuan_lv lists the RenYuanAdapter rows inside the people picker area ll_2.
     */
    private ListView name_lv = null,select_renyuan_lv = null;
    private EditText wenti_inf_et = null,zhenggai_inf_et = null;
    /**
     * ll_1 and food_center make up the form, shown while back is true; ll_2 is the people picker,
     * shown while back is false.
     */
    private LinearLayout ll_1 = null;
    private LinearLayout ll_2 = null;
    /**
     * Select-all box for the people picker: a click sets every row through adapter.setTotal, and
     * any single row toggle unchecks it through message 200.
     */
    private CheckBox checkbox = null;
    private TableRow food_center = null;

    /**
     * Committed problem type, names and codes per level; these are what sumbit sends and what
     * wenti_style_tv shows. They change only when a picker path ends, when a record is loaded, or
     * in qingkong.
     */
    private String wenti_style1 = "",wenti_style2 = "",wenti_style3 = "";
    private String wenti_style_code1 = "",wenti_style_code2 = "",wenti_style_code3 = "";
    /**
     * Working picks made while walking the type picker. styleBtn clears them, and select() or
     * update_UI copies them to the committed fields once the path ends, so dismissing the picker
     * midway leaves the committed type unchanged.
     */
    private String new_wenti_style1 = "",new_wenti_style2 = "",new_wenti_style3 = "";
    private String new_wenti_style_code1 = "",new_wenti_style_code2 = "",new_wenti_style_code3 = "";
    /**
     * weizhang_jibie starts as 无, the first entry of list_weizhang, so the level check in
     * submitBtn passes unless a loaded record sets it to an empty string.
     */
    private String weizhang_jibie = "无",wenti_inf = "",zhenggai_inf = "";

    /**
     * True while the form is shown, false while the people picker is shown. Both the title back
     * button and the hardware back key finish the activity only when it is true; otherwise they
     * return to the form.
     */
    private boolean back = true;

    /**
     * People loaded from the server. After a confirm, this field is replaced by the adapter's own
     * list, so from then on both refer to the same list object.
     */
    private List<RenyuanEntity> list_renyuan = new ArrayList<RenyuanEntity>() ;
    /**
     * The two choices offered after a new report passes validation. The tapped position goes to
     * sumbit, where 0 finishes the activity on success and 1 clears the form for another entry.
     */
    private List<String> list_tijiao = new ArrayList<String>() ;
    /**
     * Selected people, rebuilt from scratch on each confirm.
     */
    private List<RenyuanEntity> list_name = new ArrayList<RenyuanEntity>() ;

    /**
     * Type dictionary levels from the server reply. Each dic2 row carries the code1 of its parent
     * and each dic3 row the code2 of its parent, which is how UP_list filters the lower levels.
     */
    private JSONArray array1 = null;
    private JSONArray array2 = null;
    private JSONArray array3 = null;

    /**
     * Parallel lists for the level currently shown: the same index gives a name and its code, so
     * both are always filled and cleared together.
     */
    private List<String> wenti_list = new ArrayList<String>() ;
    private List<String> wenti_code_list = new ArrayList<String>() ;
    private List<String> list_weizhang = new ArrayList<String>() ;

    /**
     * Picker level, "1", "2" or "3", naming the dictionary UP_list reads. It goes back to "1"
     * whenever a path ends.
     */
    private String state = "1";

    private RenYuanAdapter adapter = null;

    private String JobStreamCode = "";
    private String JobStreamName = "";
    private String MainMsgID = "";
    /**
     * Sent with both the record load and the submit; an absent value is sent as an empty string.
     */
    private String tcMsgID = "";
    /**
     * names joins the selected people as ename-eid with "@", which is the form sumbit sends.
     * name_text holds the same entries joined by newlines for name_tv. Example: selecting x with
     * eid 7 and y with eid 9 gives "x-7@y-9" and "x-7\ny-9".
     */
    private String names = "";
    private String name_text = "";
    /**
     * A non-empty msgid puts the screen in edit mode: the record is loaded on start, flag becomes
     * the update value, and submitBtn sends at once, without the exit/continue choice.
     */
    private  String msgid = "";
    /**
     * Operation flag passed first to sumbit: the submit value for a new report, the update value
     * in edit mode. qingkong restores the submit value, so the next entry is created rather than
     * updated.
     */
    private String flag = "flag_kydsc_lcztcpro_submit";


    /**
     * Reads the intent, starts the dictionary load (and the record load in edit mode), then builds
     * the handler and binds the views. Each stage has its own try block, so an exception in one
     * stage still lets the later stages run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tian_cheng_wen_ti_fan_kui);
        super.onCreate(savedInstanceState,"检查问题上报");

        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // The title back button follows the same rule as onKeyDown: close the people picker
            // first, and finish only from the form.
            btnBack = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (back) {
                        finish();
                    } else {
                        back = true;
                        UP_UI();
                    }
                }
            };
            btn_back.setOnClickListener(btnBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = getIntent();
            JobStreamCode = intent.getStringExtra("JobStreamCode");
            JobStreamName = intent.getStringExtra("JobStreamName");
            MainMsgID = intent.getStringExtra("MainMsgID");
            tcMsgID = intent.getStringExtra("tcMsgID");
            msgid = intent.getStringExtra("msgid");

            // Edit mode: the stored record is fetched and the update flag is chosen for later
            // submits.
            if(isStrNotEmpty(msgid)){
                GetQuestionInfo(msgid,tcMsgID);
                flag = "flag_kydsc_lcztcpro_update";
            }else{
                flag = "flag_kydsc_lcztcpro_submit";
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The dictionary load starts in both modes; the type picker can list options only
            // after it has filled array1 to array3.
            getDataFromWeb();
            initHandle();
            init();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, fills the fixed option lists and wires the select-all box and the confirm
     * button. It appends to list_weizhang and list_tijiao, so a second call would duplicate their
     * entries.
     */
    private void init(){
        try {
            wenti_style_tv = (TextView) findViewById(R.id.wenti_style_tv);
            weizhang_jibie_tv = (TextView) findViewById(R.id.weizhang_jibie_tv);
            name_tv = (TextView) findViewById(R.id.name_tv);
            name_lv = (ListView) findViewById(R.id.name_lv);
            wenti_inf_et = (EditText) findViewById(R.id.wenti_inf_et);
            zhenggai_inf_et = (EditText) findViewById(R.id.zhenggai_inf_et);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);
            checkbox = (CheckBox) findViewById(R.id.checkbox);
            select_renyuan_lv = (ListView) findViewById(R.id.select_renyuan_lv);
            food_center = (TableRow) findViewById(R.id.food_center);
            edit_name = (EditText) findViewById(R.id.edit_name);
            // The title-bar action button becomes the people picker's confirm button; UP_UI shows
            // it only while the picker is open.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setText("确定");

            list_weizhang.add("无");
            list_weizhang.add("A");
            list_weizhang.add("B");
            list_weizhang.add("C");
            list_weizhang.add("D");

            weizhang_jibie = "无";

            list_tijiao.add("提交并退出");
            list_tijiao.add("提交并继续添加");

            weizhang_jibie_tv.setText(weizhang_jibie);

            // The adapter copies list_renyuan, which is still empty here; rows appear once
            // getRenyuanData hands it the loaded people.
            adapter = new RenYuanAdapter(this,list_renyuan);
            select_renyuan_lv.setAdapter(adapter);

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Sets every row to the box's new state and redraws the list.
                        adapter.setTotal(checkbox.isChecked());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm goes through message 100, so the handler rebuilds the selection and
                    // returns to the form.
                    mHandler.sendEmptyMessage(100);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandle(){
        try {
            // Created from onCreate, so the handler runs on the main thread's looper. Message 100
            // confirms the people picker, and message 200 clears the select-all box.
            this.mHandler = new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {
                    int i = paramAnonymousMessage.what;
                    switch (i) {
                        case 100:
                        try {
                            // The adapter's live list is adopted because row toggles change
                            // isSelected on its entries. Reading it therefore gives the current
                            // choices.
                            list_renyuan = adapter.getList();
                            list_name.clear();
                            back = true;
                            UP_UI();

                            // Both strings are reset before the loop, so people switched off since
                            // the last confirm drop out.
                            names = "";
                            name_text = "";
                            for(int j = 0;j < list_renyuan.size();j ++){
                                RenyuanEntity d = list_renyuan.get(j);
                                if(d.isSelected){
                                    list_name.add(d);
                                    // The first selected person starts both strings; each later
                                    // person is added with "@" in names and with a newline in
                                    // name_text.
                                    String name_i = d.ename + "-" + d.eid;
                                    if(list_name.size() == 1){
                                        names = name_i;
                                        name_text = name_i;
                                    }else{
                                        names = names + "@" + name_i;
                                        name_text = name_text + "\n" + name_i;
                                    }
                                }
                            }
                            name_tv.setText(name_text);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                        case 200:
                        try {
                            // A single row toggle means the selection may no longer be "all", so
                            // the select-all box is unchecked.
                            checkbox.setChecked(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                        default:
                            break;
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the half-height list of violation levels; tapping one stores it, shows it in
     * weizhang_jibie_tv and closes the dialog.
     */
    public void jibieBtn(View view){

        try {


            // The keyboard is hidden before any picker dialog opens.
            hide();
            showHalfDialogLv(list_weizhang,"返回");
            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);

            // This local adapter shadows the adapter field only inside this method.
            ArrayAdapter adapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1,list_weizhang);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    weizhang_jibie = list_weizhang.get(position);
                    weizhang_jibie_tv.setText(weizhang_jibie);
                    half_dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Starts a fresh walk from level 1 and discards partial picks from an earlier walk. The
     * committed type stays as it is until the new walk ends.
     */
    public void styleBtn(View view){

        try {


            hide();

            new_wenti_style1 = "";
            new_wenti_style2 = "";
            new_wenti_style3 = "";
            new_wenti_style_code1 = "";
            new_wenti_style_code2 = "";
            new_wenti_style_code3 = "";
            state = "1";
            UP_list();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新list
     */
    public void UP_list(){
        // Fills wenti_list and wenti_code_list for the current state, then hands off to update_UI.
        // Level 2 keeps only dic2 rows whose code1 equals the chosen level-1 code, and level 3
        // only dic3 rows whose code2 equals the chosen level-2 code. Example: choosing code "01"
        // at level 1 lists every dic2 row with code1 "01". A null or empty dictionary shows the
        // missing-dictionary dialog instead.
        try {


            wenti_list.clear();
            wenti_code_list.clear();
            JSONObject js = null;
            switch (state){
                case "1":
                    if(array1 != null && array1.length() > 0){
                        for(int i = 0;i < array1.length();i ++){
                            // An element that is not an object throws before either add runs, so
                            // it is skipped and the two lists stay aligned.
                            try {
                                js = array1.optJSONObject(i);
                                wenti_list.add(js.optString("name1"));
                                wenti_code_list.add(js.optString("code1"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        update_UI();

                    }else{
                        showDialog("问题类型字典丢失。。。");
                    }
                    break;
                case "2":
                    if(array2 != null && array2.length() > 0){
                        for(int i = 0;i < array2.length();i ++){
                            try {
                                js = array2.optJSONObject(i);
                                if(new_wenti_style_code1.equals(js.optString("code1"))){
                                    wenti_list.add(js.optString("name2"));
                                    wenti_code_list.add(js.optString("code2"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        update_UI();

                    }else{
                        showDialog("问题类型字典丢失。。。");
                    }
                    break;
                case "3":
                    if(array3 != null && array3.length() > 0){
                        for(int i = 0;i < array3.length();i ++){
                            try {
                                js = array3.optJSONObject(i);
                                if(new_wenti_style_code2.equals(js.optString("code2"))){
                                    wenti_list.add(js.optString("name3"));
                                    wenti_code_list.add(js.optString("code3"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        update_UI();

                    }else{
                        showDialog("问题类型字典丢失。。。");
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("alkdj",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 更新UI
     */
    public void update_UI(){
        // With options, it opens the picker. With none, the walk ends early: at level 2 the chosen
        // level-1 item has no children and is committed alone, and at level 3 the level-1 and
        // level-2 picks are committed with an empty third level. At level 1, an empty list means
        // the dictionary gave no usable rows.
        try {


            if(wenti_list != null && wenti_list.size() > 0){
                select();
            }else{
                switch (state){
                    case "1":
                        showDialog("问题类型字典丢失。。。");
                        break;
                    case "2":
                        state = "1";
                        wenti_style1 = new_wenti_style1;
                        wenti_style2 = "";
                        wenti_style3 = "";
                        wenti_style_code1 = new_wenti_style_code1;
                        wenti_style_code2 = "";
                        wenti_style_code3 = "";
                        wenti_style_tv.setText(wenti_style1);
                        break;
                    case "3":
                        state = "1";
                        wenti_style1 = new_wenti_style1;
                        wenti_style2 = new_wenti_style2;
                        wenti_style3 = "";
                        wenti_style_code1 = new_wenti_style_code1;
                        wenti_style_code2 = new_wenti_style_code2;
                        wenti_style_code3 = "";
                        wenti_style_tv.setText(wenti_style1 + "/" + new_wenti_style2);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current level as a list. The second dialog button is relabelled 后退 and hidden at
     * level 1, where there is no level above. Each tap closes the dialog and either goes down a
     * level through UP_list or, at level 3, commits the whole path.
     */
    public void select(){
        try {

            showHalfDialogLv(wenti_list,"返回");

            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            Button btn = (Button) half_dialog.findViewById(R.id.dialog_btn_2);

            btn.setText("后退");
            ArrayAdapter adapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1,wenti_list);
            lv.setAdapter(adapter);
            if("1".equals(state)){
                btn.setVisibility(View.GONE);
            }else{
                btn.setVisibility(View.VISIBLE);
            }

            // Going up one level rebuilds that level's list from the earlier pick still held in
            // new_wenti_style_code1 or new_wenti_style_code2.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    half_dialog.dismiss();
                    switch (state){
                        case "2":
                            state = "1";
                            break;
                        case "3":
                            state = "2";
                            break;
                    }

                    UP_list();
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    half_dialog.dismiss();
                    // A level-1 or level-2 tap stores the pick and moves down a level; UP_list
                    // refills the cleared lists for the next level.
                    if("1".equals(state)){
                        new_wenti_style1 = wenti_list.get(position);
                        new_wenti_style_code1 = wenti_code_list.get(position);
                        wenti_list.clear();
                        wenti_code_list.clear();
                        state = "2";
                        UP_list();
                    }else if("2".equals(state)){
                        new_wenti_style2 = wenti_list.get(position);
                        new_wenti_style_code2 = wenti_code_list.get(position);
                        wenti_list.clear();
                        wenti_code_list.clear();
                        state = "3";
                        UP_list();
                    }else if("3".equals(state)){
                        // A level-3 tap ends the walk: state returns to "1", the three picks
                        // become the committed type, and they are shown joined by "/".
                        new_wenti_style3 = wenti_list.get(position);
                        new_wenti_style_code3 = wenti_code_list.get(position);

                        wenti_list.clear();
                        wenti_code_list.clear();

                        state = "1";
                        wenti_style1 = new_wenti_style1;
                        wenti_style2 = new_wenti_style2;
                        wenti_style3 = new_wenti_style3;

                        wenti_style_code1 = new_wenti_style_code1;
                        wenti_style_code2 = new_wenti_style_code2;
                        wenti_style_code3 = new_wenti_style_code3;
                        wenti_style_tv.setText(wenti_style1 + "/" + new_wenti_style2 + "/" + new_wenti_style3);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the form and the people picker according to back; the confirm button is
     * visible only with the picker.
     */
    public void UP_UI(){
        try {


            if(back){
                ll_1.setVisibility(View.VISIBLE);
                food_center.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                btn_main_zc.setVisibility(View.GONE);

            }else{
                // The picker always opens with select-all unchecked, whatever the rows hold.
                checkbox.setChecked(false);
                ll_1.setVisibility(View.GONE);
                food_center.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                btn_main_zc.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the people picker. While list_renyuan is empty it fetches the people instead, and the
     * fetch callback calls namesBtn(null) to show the picker. The view argument is not read, which
     * allows that null.
     */
    public void namesBtn(View view){
        try {


            hide();
            back = false;

            if(list_renyuan != null && list_renyuan.size() > 0){
                UP_UI();
            }else{
                getRenyuanData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void submitBtn(View view){
        try {


            // Raw texts are read on each press, so later edits are picked up by the next submit.
            wenti_inf = wenti_inf_et.getText().toString();
            zhenggai_inf = zhenggai_inf_et.getText().toString();

            // Straight double and single quotes are replaced with “ and ‘ in both texts before
            // validation and sending.
            wenti_inf = wenti_inf.replaceAll("\"","“").replaceAll("'","‘");
            zhenggai_inf = zhenggai_inf.replaceAll("\"","“").replaceAll("'","‘");

            // Checks run in this order and stop at the first failure: type level 1, violation
            // level, problem summary. The rectification text may be empty.
            if(!isStrNotEmpty(wenti_style1)){
                showDialog("请选择问题类型···");
            }else if(!isStrNotEmpty(weizhang_jibie)){
                showDialog("请选择违章级别···");
            }else if(!isStrNotEmpty(wenti_inf)){
                showDialog("请填写问题概况···");
            }else{
                try {


                    if(isStrNotEmpty(msgid)){
                        // 修改时提交

                        String name_test_submit = edit_name.getText().toString().trim();
                        // Free-text names typed into edit_name are added to the selected people
                        // with the same "@" separator. names is first rebuilt from the shown
                        // selection, so pressing submit again does not add them twice, and a
                        // retry through sumbit(i) sends the same names again.
                        names = name_text.replace("\n","@");
                        if(isStrNotEmpty(name_test_submit)){
                            if(isStrNotEmpty(names)){
                                names = names + "@" + name_test_submit;
                            }else{
                                names = name_test_submit;
                            }
                        }

                        // Edit mode always uses choice 0, so a successful update finishes the
                        // activity.
                        sumbit(0);

                    }else{
                        // 正常提交
                        hide();
                        showHalfDialogLv(list_tijiao,"");
                        ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);

                        ArrayAdapter adapter = new ArrayAdapter(this,
                                android.R.layout.simple_list_item_1,list_tijiao);
                        lv.setAdapter(adapter);

                        // The tapped position indexes list_tijiao and is passed unchanged to
                        // sumbit.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                String name_test_submit = edit_name.getText().toString().trim();
                                names = name_text.replace("\n","@");
                                if(isStrNotEmpty(name_test_submit)){
                                    if(isStrNotEmpty(names)){
                                        names = names + "@" + name_test_submit;
                                    }else{
                                        names = name_test_submit;
                                    }
                                }

                                sumbit(position);
                                half_dialog.dismiss();
                            }
                        });

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an existing record in edit mode and copies it into both the fields and their views.
     * webModel "3", "6" or "7" attaches a SubmitReceiver built with 407, other values pass null,
     * and a null webModel skips the request entirely. The other loaders and sumbit repeat the same
     * setup.
     */
    private void GetQuestionInfo(final String msgid,String tcMsgID) {
        try{
            String webModel = sharePrefBaseData.getWebModel();

            if(webModel != null){

                if (webModel.equals("3")||webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,this);
                }else{
                    submitReciver = null;
                }

                GetTianChengQuestionInfoAsync async = new GetTianChengQuestionInfoAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String paramString) {

                        try {


                            if(paramString != null && paramString.length() > 0){

                                JSONObject js = new JSONObject(paramString);
                                // A missing result counts as 407, so only an explicit 0000 is
                                // applied; any other reply leaves the form unchanged, with no
                                // message.
                                String re = js.optString("result","407");
                                if(re != null && re.equals("0000")){

                                    wenti_style_code1 = js.optString("code1");
                                    wenti_style1 = js.optString("name1");

                                    wenti_style_code2 = js.optString("code2");
                                    wenti_style2 = js.optString("name2");

                                    wenti_style_code3 = js.optString("code3");
                                    wenti_style3 = js.optString("name3");

                                    // Only the non-empty leading levels are shown: "a/b/c", "a/b",
                                    // "a" or nothing.
                                    if(isStrNotEmpty(wenti_style1)){
                                        if(isStrNotEmpty(wenti_style2)){
                                            if(isStrNotEmpty(wenti_style3)){
                                                wenti_style_tv.setText(wenti_style1 + "/" + wenti_style2 + "/" + wenti_style3);
                                            }else{
                                                wenti_style_tv.setText(wenti_style1 + "/" + wenti_style2);
                                            }
                                        }else {
                                            wenti_style_tv.setText(wenti_style1);
                                        }
                                    }else{
                                        wenti_style_tv.setText("");
                                    }

                                    weizhang_jibie = js.optString("jibie");
                                    weizhang_jibie_tv.setText(weizhang_jibie);

                                    wenti_inf = js.optString("gaikuang");
                                    wenti_inf_et.setText(wenti_inf);

                                    zhenggai_inf = js.optString("zhenggai");
                                    zhenggai_inf_et.setText(zhenggai_inf);

                                    // Responsible people arrive @-joined, the same form sumbit
                                    // sends. They are converted to the newline form for name_tv,
                                    // while the selections in list_renyuan stay untouched.
                                    names = js.optString("zrrList");

                                    if(isStrNotEmpty(names)){
                                        name_text = names.replace("@","\n");
                                    }
                                    name_tv.setText(name_text);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus paramResultStatus) {
                        try {


                            String str = "获取添乘问题内容失败\n" +paramResultStatus.getResult()+":"+paramResultStatus.getError();
                            // Close finishes the activity; retry repeats the request with the same
                            // ids.
                            CommonUtil.showDialog(TianChengWenTiFanKuiActivity.this,
                                    str,
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            finish();
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            GetQuestionInfo(msgid,tcMsgID);
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);
                async.setParam(msgid,tcMsgID);
                async.execute("正在获取问题内容，请稍等···");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the three type dictionaries into array1 to array3. All three must come back non-empty;
     * otherwise showDialogFinish shows a message saying the screen will close. A reply whose
     * result is not 0000 leaves the arrays as they were, and UP_list then reports the missing
     * dictionary when styleBtn is pressed.
     */
    public void getDataFromWeb(){
        try {


            String webModel = sharePrefBaseData.getWebModel();

            if(webModel != null){

                if (webModel.equals("3")||webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,this);
                }else{
                    submitReciver = null;
                }

                TianChengWenTiTypeAsync async = new TianChengWenTiTypeAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String paramString) {

                        try {


                            if(paramString != null && paramString.length() > 0){

                                JSONObject js = new JSONObject(paramString);
                                String re = js.optString("result","407");
                                if(re != null && re.equals("0000")){
                                 array1 = js.optJSONArray("dic1");
                                 array2 = js.optJSONArray("dic2");
                                 array3 = js.optJSONArray("dic3");

                                    if(array1 != null && array2 != null && array3 != null
                                            && array1.length() > 0
                                            && array2.length() > 0
                                            && array3.length() > 0){

                                    }else{
                                        showDialogFinish("问题库属性字典数据异常，请联系管理员，即将关闭当前界面···");

                                    }


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus paramResultStatus) {
                        try {


                            String str = "获取问题库属性字典数据失败\n" +paramResultStatus.getResult()+":"+paramResultStatus.getError();
                            // Close finishes the activity, and retry runs the whole dictionary
                            // load again.
                            CommonUtil.showDialog(TianChengWenTiFanKuiActivity.this,
                                    str,
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            finish();
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            getDataFromWeb();
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);
                async.setParam();
                async.execute("正在获取问题库属性字典数据，请稍等···");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Loads the selectable people, each with an eid and an ename, the first time the picker is
     * opened.
     */
    public void getRenyuanData(){
        try {


            String webModel = sharePrefBaseData.getWebModel();

            if(webModel != null){

                if (webModel.equals("3")||webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,this);
                }else{
                    submitReciver = null;
                }

                TianChengWenTiGetRenyuanAsync async = new TianChengWenTiGetRenyuanAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String paramString) {

                        try {


                            if(paramString != null && paramString.length() > 0){

                                JSONObject js = new JSONObject(paramString);
                                String re = js.optString("result","407");
                                // Only a reply with a non-empty data array replaces the list,
                                // hands it to the adapter and reopens the picker through
                                // namesBtn. An empty one shows an error dialog with a retry.
                                JSONArray ar = js.optJSONArray("data");
                                if(re != null && ar != null && ar.length() > 0){

                                    // A non-empty array whose result is not 0000 skips this
                                    // rebuild, yet the adapter refresh and the reopen below still
                                    // run with the old list.
                                    if(re.equals("0000")){
                                        list_renyuan.clear();

                                        for(int i = 0;i < ar.length();i ++){

                                            js = ar.optJSONObject(i);
                                            RenyuanEntity d = new RenyuanEntity();
                                            d.eid = js.optString("eid");
                                            d.ename = js.optString("ename");
                                            list_renyuan.add(d);
                                        }
                                    }

                                    // setList copies the entries into the adapter. namesBtn(null)
                                    // then finds list_renyuan non-empty, so it shows the picker
                                    // instead of fetching again.
                                    adapter.setList(list_renyuan);
                                    namesBtn(null);
                                }else{
                                    CommonUtil.showDialog(TianChengWenTiFanKuiActivity.this,
                                            "获取数据异常，请联系管理员",
                                            false, "关闭", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                                    param1DialogInterface.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                                    getRenyuanData();
                                                    param1DialogInterface.dismiss();
                                                }
                                            }, "提示");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus paramResultStatus) {
                        try {


                            String str = paramResultStatus.getResult()+":"+paramResultStatus.getError();
                            // Unlike the dictionary and record loaders, close here only dismisses
                            // the dialog, and the activity stays open.
                            CommonUtil.showDialog(TianChengWenTiFanKuiActivity.this,
                                    str,
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            getRenyuanData();
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);
                async.setParam();
                async.execute("正在获取人员信息，请稍等···");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     */
    public void sumbit(final int i) {
        // Posts the current form with flag. The argument is the list_tijiao position: after a 0000
        // reply, 0 finishes the activity and 1 clears the form through qingkong, and any other
        // result is ignored without a message. Fields are read when the request is built, so a
        // retry from the failure dialog sends the values as they are at that moment.
        try{
            String webModel = sharePrefBaseData.getWebModel();

            if(webModel != null){

                if (webModel.equals("3")||webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,this);
                }else{
                    submitReciver = null;
                }

                TianChengWenTiSubmitAsync async = new TianChengWenTiSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String paramString) {

                        try {


                            if(paramString != null && paramString.length() > 0){

                                JSONObject js = new JSONObject(paramString);
                                String re = js.optString("result","407");
                                if(re != null && re.equals("0000")){
                                    Toast.makeText(TianChengWenTiFanKuiActivity.this,"提交成功",Toast.LENGTH_SHORT).show();

                                    if(i == 0){
                                        // 提交并退出
                                        finish();
                                    }else if(i == 1){
                                        // 提交并继续
                                        qingkong();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus paramResultStatus) {
                        try {


                            String str = paramResultStatus.getResult()+":"+paramResultStatus.getError();

                            CommonUtil.showDialog(TianChengWenTiFanKuiActivity.this,
                                    str,
                                    false, "关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                            sumbit(i);
                                            param1DialogInterface.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);
                // Arguments follow a fixed order: flag, three empty strings, tcMsgID, code and
                // name for each of the three levels, violation level, summary, rectification,
                // names and msgid. Absent ids are sent as empty strings.
                async.setParam(flag,"","","",isStrNotEmpty(tcMsgID)?tcMsgID: "",
                        wenti_style_code1,wenti_style1,
                        wenti_style_code2,wenti_style2,
                        wenti_style_code3,wenti_style3,
                        weizhang_jibie,wenti_inf,zhenggai_inf,names,isStrNotEmpty(msgid)?msgid:"");
                async.execute("正在提交检查问题信息，请稍等···");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the form after a successful submit-and-continue, so the next report starts empty,
     * with the submit flag and the level 无. Loaded people stay in list_renyuan with every
     * selection cleared.
     */
    public void qingkong(){
        try {


            flag = "flag_kydsc_lcztcpro_submit";
            wenti_style1 = "";
            wenti_style2 = "";
            wenti_style3 = "";

            wenti_style_code1 = "";
            wenti_style_code2 = "";
            wenti_style_code3 = "";

            new_wenti_style1 = "";
            new_wenti_style2 = "";
            new_wenti_style3 = "";

            new_wenti_style_code1 = "";
            new_wenti_style_code2 = "";
            new_wenti_style_code3 = "";

            weizhang_jibie = "无";
            wenti_style_tv.setText("");
            weizhang_jibie_tv.setText(weizhang_jibie);
            name_tv.setText("");
            names = "";
            name_text = "";
            edit_name.setText("");
            wenti_inf_et.setText("");
            zhenggai_inf_et.setText("");

            // Entries are changed in place, so the adapter's shared entries are cleared too.
            for(int i = 0;i < list_renyuan.size();i ++){
                RenyuanEntity d = list_renyuan.get(i);
                d.isSelected = false;
                list_renyuan.set(i,d);
            }
            // A copy is passed because list_renyuan may be the adapter's own list after a confirm,
            // and setList clears its list before refilling. Passing the same list would empty it
            // first.
            adapter.setList(new ArrayList<RenyuanEntity>(list_renyuan));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Backs the people picker with its own list object. The entries are shared objects, so
     * toggling isSelected here changes the same RenyuanEntity instances that list_renyuan holds.
     */
    private class RenYuanAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;
        private List<RenyuanEntity> list = new ArrayList<RenyuanEntity>();

        /**
         * Copies the entry references into the adapter's list; a null or empty argument leaves
         * that list empty.
         */
        public RenYuanAdapter(Context context,List<RenyuanEntity> list){
            mContext = context;
            this.list.clear();
            if(list != null && list.size() > 0){
                for(RenyuanEntity d:list){
                    this.list.add(d);
                }
            }else{
                this.list = new ArrayList<RenyuanEntity>();
            }

            inflater = LayoutInflater.from(mContext);
        }


        /**
         * Clears and refills the adapter's list, so the argument must not be that same list. A
         * null or empty argument swaps in a new list, which detaches any reference handed out
         * earlier by getList.
         */
        public  void setList(List<RenyuanEntity> list){
            try {


                this.list.clear();
                if(list != null && list.size() > 0){
                    for(RenyuanEntity d:list){
                        this.list.add(d);
                    }
                }else{
                    this.list = new ArrayList<RenyuanEntity>();
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets every row to the same selection and redraws the list.
         */
        public void setTotal(boolean isTotal){
            try {


                for(int i = 0;i <list.size();i ++){
                    RenyuanEntity d = list.get(i);
                    d.isSelected = isTotal;
                    list.set(i,d);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the live list, not a copy; the confirm step adopts it as list_renyuan.
         */
        public List<RenyuanEntity>getList(){
            return list;
        }

        @Override
        public int getCount() {
            return list!=null? list.size():0;
        }

        /**
         * getItem always returns null and getItemId always returns 0, so row data is reached
         * through getList and the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses row views through ViewHolder. The switch is tagged with its row position on each
         * bind, so a recycled row's listener acts on the row currently shown. An exception while
         * binding returns null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            try {


                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.rights_switch_item, null);
                    holder.right_name = (TextView) convertView.findViewById(R.id.right_name);
                    holder.switch_view = (SwitchView) convertView.findViewById(R.id.switch_view);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder)convertView.getTag();
                }

                RenyuanEntity data = list.get(position);

                // Rows show ename:eid, while names uses ename-eid.
                String name = data.ename + ":" + data.eid;
                holder.right_name.setText(name);
                holder.switch_view.setTag(position);
                holder.switch_view.setOpenState(data.isSelected);
                holder.switch_view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The position is read from the tag rather than captured, so it matches
                        // the current binding.
                        int index = Integer.parseInt(v.getTag().toString());
                        RenyuanEntity data = list.get(index);
                        // Only ACTION_DOWN flips isSelected, which gives one toggle per touch.
                        // Returning false lets the SwitchView handle the touch itself as well.
                        if(event.getAction()==MotionEvent.ACTION_DOWN){
                            data.isSelected = !data.isSelected;
                            list.set(index,data);
                            mHandler.sendEmptyMessage(200);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return convertView;
        }
    }

    /**
     * Caches a row's name text and switch so getView skips repeated lookups.
     */
    private class ViewHolder{
        TextView right_name;
        SwitchView switch_view;
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, getCurrentFocus()
     * returns null, and the resulting exception is caught and logged.
     */
    public void hide(){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("ldkfjal",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        try {


            // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Returning true consumes the
            // key, so the default back handling does not also finish the activity.
            if ((paramInt == 4) && (paramKeyEvent.getAction() == 0)) {
                // 防止回退键触发事件

                if(back){
                    finish();
                }else{
                    back = true;
                    UP_UI();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }


    /**
     * One selectable person: eid and ename come from the server, and isSelected is its picker
     * state. The activity and the adapter read these private fields directly, which Java allows
     * within the enclosing class.
     */
    private class RenyuanEntity extends BaseEntity {
        private String eid = "";
        private String ename = "";
        private boolean isSelected = false;
    }
}
