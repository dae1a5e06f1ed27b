/*
 * Runs a lookup screen in the style of the title "乘意险查询". The user picks a travel date and a
 * document type, types a document number, and submits. getDataFromWeb checks the inputs and clears
 * the old results. It then starts one of two async requests, chosen by the web model stored in
 * sharePrefBaseData. Each request's success callback splits a tab-separated record into the
 * read-only TextViews. The date field is filled from the inherited date_Str when onActivityResult
 * gets request code 1, and cardType always holds the id that matches the label shown in
 * baoxian_serach_card.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetShiMingZhiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ShiMingZhiKyglAsync;

import org.json.JSONArray;
import org.json.JSONObject;

//人员信息
public class BaoXianMainActivity extends BaseActivity {
    /**
     * Static handle set to the most recently created instance in onCreate, so other code can reach
     * this screen without an Intent.
     */
    public static BaoXianMainActivity instence;
    //乘车日期
    TextView baoxian_serach_time=null;
    //证件类型
    TextView baoxian_serach_card=null;
    //证件类型变量
    String cardType="";
    //证件号
    EditText baoxian_serach_cardid=null;

    //保险单号
    TextView baoxian_serach_num=null;
    //状态
    TextView baoxian_serach_style=null;

    //上车日期
    TextView baoxian_serach_riqi=null;
    //车次
    TextView baoxian_serach_checi=null;
    //上车区间
    TextView baoxian_serach_qujian=null;
    //上车车辆
    TextView baoxian_serach_chexiang=null;
    //席位
    TextView baoxian_serach_xiwei=null;
    //席别
    TextView baoxian_serach_xibie=null;
    //票种
    TextView baoxian_serach_piaozhong=null;
    //姓名
    TextView baoxian_serach_name=null;
    /**
     * The layout is set first, and then the base class's two-argument onCreate runs with the
     * screen title; the inherited btn_main_menu is only touched after that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bao_xian_main);
        super.onCreate(savedInstanceState,"乘意险查询");
        instence=this;
        // The main-menu button is hidden on this screen.
        btn_main_menu.setVisibility(View.GONE);
        initView();
    }

    /**
     * 初始化界面元素
     */
    private void initView(){
        // All view lookups share one try block, so an exception part-way through skips the
        // remaining lookups and the defaults below; it is only printed.
        try {
            baoxian_serach_time=(TextView)findViewById(R.id.baoxian_serach_time);
            baoxian_serach_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gong_sftimeBtn(v);
                }
            });
            baoxian_serach_card=(TextView)findViewById(R.id.baoxian_serach_card);
            baoxian_serach_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCardSelect(v);
                }
            });

            baoxian_serach_cardid=(EditText) findViewById(R.id.baoxian_serach_cardid);

            baoxian_serach_num=(TextView)findViewById(R.id.baoxian_serach_num);

            baoxian_serach_style=(TextView)findViewById(R.id.baoxian_serach_style);

            baoxian_serach_riqi=(TextView)findViewById(R.id.baoxian_serach_riqi);
            baoxian_serach_checi=(TextView)findViewById(R.id.baoxian_serach_checi);
            baoxian_serach_qujian=(TextView)findViewById(R.id.baoxian_serach_qujian);
            baoxian_serach_chexiang=(TextView)findViewById(R.id.baoxian_serach_chexiang);
            baoxian_serach_xiwei=(TextView)findViewById(R.id.baoxian_serach_xiwei);
            baoxian_serach_xibie=(TextView)findViewById(R.id.baoxian_serach_xibie);
            baoxian_serach_piaozhong=(TextView)findViewById(R.id.baoxian_serach_piaozhong);
            baoxian_serach_name=(TextView)findViewById(R.id.baoxian_serach_name);


            // The date starts as the inherited dateNow, and the document type starts as the first
            // entry of the picker list.
            baoxian_serach_time.setText(dateNow);

            baoxian_serach_card.setText("二代");
            // "1" is the id paired with "二代" in onClickCardSelect's list, so the label and
            // cardType agree from the start.
            cardType="1";
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * 时间选择
     *
     * @param v
     */
    public void gong_sftimeBtn(View v) {
        try {
            // The inherited activityCls and tuZhongDateCls are set before showDialog so the base
            // class's date dialog runs with these values; they are passed through as they stand.
            int dialog = DATE_DIALOG;
            activityCls = 45;
            tuZhongDateCls = 1;
            showDialog(dialog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 证件类型选择
     * @param v
     */
    public void onClickCardSelect(View v){
        try {
            // Fixed list of 25 id/name pairs, ids "1" to "9" and then "A" to "P"; the id is what
            // gets sent as cardType.
            JSONArray cardTypeJsonA = new JSONArray("[{\"id\":\"1\",\"name\":\"二代\"},{\"id\":\"2\",\"name\":\"一代\"},{\"id\":\"3\",\"name\":\"临时\"},{\"id\":\"4\",\"name\":\"武警\"},{\"id\":\"5\",\"name\":\"军官\"},{\"id\":\"6\",\"name\":\"军士\"},{\"id\":\"7\",\"name\":\"军学\"},{\"id\":\"8\",\"name\":\"军文\"},"+
                    "{\"id\":\"9\",\"name\":\"军退\"},{\"id\":\"A\",\"name\":\"军职\"},{\"id\":\"B\",\"name\":\"护照\"},{\"id\":\"C\",\"name\":\"港内\"},{\"id\":\"D\",\"name\":\"旅游\"},{\"id\":\"E\",\"name\":\"内港\"},{\"id\":\"F\",\"name\":\"内台\"},{\"id\":\"G\",\"name\":\"台内\"},{\"id\":\"H\",\"name\":\"外留\"},"+
                    "{\"id\":\"I\",\"name\":\"外入\"},{\"id\":\"J\",\"name\":\"外官\"},{\"id\":\"K\",\"name\":\"领馆\"},{\"id\":\"L\",\"name\":\"海员\"},{\"id\":\"M\",\"name\":\"学生\"},{\"id\":\"N\",\"name\":\"户口\"},{\"id\":\"O\",\"name\":\"免票\"},{\"id\":\"P\",\"name\":\"其他\"}]");

            int length= cardTypeJsonA.length();

            // Parallel arrays: webs[i] is the label shown in the dialog and webValuess[i] is the
            // id at the same index, so a tap at index i maps straight to its id.
            final String[] webs=new String[cardTypeJsonA.length()];
            final String[] webValuess=new String[cardTypeJsonA.length()];

            for (int i=0;i<cardTypeJsonA.length();i++){
                JSONObject itemJ=cardTypeJsonA.optJSONObject(i);
                String web_Vlaue=itemJ.optString("id");
                String web_str=itemJ.optString("name");

                webs[i]=web_str;
                webValuess[i]=web_Vlaue;
            }

            final AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);//设置图标
            builder.setTitle("请选择证件类型");

            // For example, tapping the third row (arg0 = 2) shows "临时" and sets cardType to "3".
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInter, int arg0) {
                    String nameValue=webs[arg0];
                    baoxian_serach_card.setText(nameValue);
                    cardType=webValuess[arg0];
                    dialogInter.dismiss();
                }
            });
            builder.create();
            builder.show();

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * 重填
     */
    public void cancelBtn(View v){
        // Reset clears the date, the document type and cardType as well as the number, so a query
        // right after it stops at the document-type check until a type is picked again.
        try {
            baoxian_serach_time.setText("");
            baoxian_serach_card.setText("");
            baoxian_serach_cardid.setText("");
            cardType="";

            // Also empties every result field, using the same path that getDataFromWeb uses before
            // each query.
            initContent();
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * 保险数据清空
     */
    private void initContent(){
        // Clears only the ten result TextViews; the three input fields keep their values.
        try {
            baoxian_serach_style.setText("");
            baoxian_serach_riqi.setText("");
            baoxian_serach_checi.setText("");
            baoxian_serach_qujian.setText("");;
            baoxian_serach_chexiang.setText("");
            baoxian_serach_xiwei.setText("");
            baoxian_serach_xibie.setText("");
            baoxian_serach_piaozhong.setText("");;
            baoxian_serach_name.setText("");
            baoxian_serach_num.setText("");
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * 查询
     * @param v
     */
    public void submitBtn(View v){
        // Delegates to getDataFromWeb, which catches its own exceptions, so this outer catch only
        // guards the call itself.
        try {
            getDataFromWeb();
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * 查询各种处理
     */
    public void getDataFromWeb()
    {
        try {
            // Old results are cleared before validation, so a failed check or an empty reply never
            // leaves an earlier passenger's data on screen.
            initContent();
            String timeText=baoxian_serach_time.getText().toString();
            String cardIdText=baoxian_serach_cardid.getText().toString();

            // Checks run in the order type, number, date, and only the first failure is shown. A
            // cardType of "" after Reset is reported as a type error.
            if(!isStrNotEmpty(cardType)){
                showDialog("该证件类型数据异常，请重新选择");
            }else if(!isStrNotEmpty(cardIdText)){
                showDialog("证件号不能为空");
            }else if(!isStrNotEmpty(timeText)){
                showDialog("日期不能为空");
            }else {
                // Every '-' is removed, so a dashed date string reaches the server as digits only.
                timeText=timeText.replace("-","");
                String web=sharePrefBaseData.getWebModel();
                // A null web model starts no request and shows no message. "5" selects
                // GetShiMingZhiAsync, and any other value selects ShiMingZhiKyglAsync.
                if (web!=null) {
                    if (web.equals("5")) {
                        // Type, number and date are joined by tabs in that fixed order, for
                        // example "1", the typed number and the stripped date.
                        String params = cardType + "\t" + cardIdText + "\t"+timeText;

                        // The two code strings and the params are passed to the task as they
                        // stand; the callback runs with this activity as its context.
                        GetShiMingZhiAsync	processLogin=new GetShiMingZhiAsync(BaoXianMainActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String jsonObject) {
                                try {
                                    JSONObject obj=new JSONObject(jsonObject);
                                    // The record comes from the "data" string of the reply JSON; a
                                    // missing key gives "", which goes to the interface-error
                                    // branch below.
                                    String resultJ = obj.optString("data");
                                    if(isStrNotEmpty(resultJ)){
                                        // String.split drops trailing empty strings, so a record
                                        // whose last fields are blank can come back with fewer
                                        // than 14 entries and be reported as not found.
                                        String[] dataStr=resultJ.split("\t");
                                        // At least 14 tab-separated fields are needed because
                                        // index 13 holds the status. Indexes 10 to 12 are not
                                        // displayed.
                                        if(dataStr!=null&&dataStr.length>=14){
                                            try {
                                                // Field map: 0 carriage, 1 seat, 2 policy number, 3
                                                // boarding date, 4 train number, 5 and 6 interval
                                                // ends, 7 seat class, 8 ticket type, 9 name, 13
                                                // status.
                                                baoxian_serach_num.setText(dataStr[2]);
                                                // Status codes "0" to "5" become fixed labels, for
                                                // example "1" becomes "已支付". Any other code is
                                                // displayed exactly as received.
                                                String baoxian_status=dataStr[13];
                                                if(baoxian_status!=null){
                                                    if(baoxian_status.equals("0")){
                                                        baoxian_status="初始状态";
                                                    }else if(baoxian_status.equals("1")){
                                                        baoxian_status="已支付";
                                                    }else  if(baoxian_status.equals("2")){
                                                        baoxian_status="已废保";
                                                    }else  if(baoxian_status.equals("3")){
                                                        baoxian_status="已退保";
                                                    }else  if(baoxian_status.equals("4")){
                                                        baoxian_status="改签";
                                                    }else  if(baoxian_status.equals("5")){
                                                        baoxian_status="退保中";
                                                    }
                                                }else {
                                                    baoxian_status="未知";
                                                }
                                                baoxian_serach_style.setText(baoxian_status);

                                                baoxian_serach_riqi.setText(dataStr[3]);
                                                baoxian_serach_checi.setText(dataStr[4]);
                                                // For example, fields 5 = X and 6 = Y display as
                                                // "从X至Y".
                                                String qujianStr="从"+dataStr[5]+"至"+dataStr[6];
                                                baoxian_serach_qujian.setText(qujianStr);
                                                baoxian_serach_chexiang.setText(dataStr[0]);
                                                baoxian_serach_xiwei.setText(dataStr[1]);
                                                baoxian_serach_xibie.setText(dataStr[7]);
                                                baoxian_serach_piaozhong.setText(dataStr[8]);
                                                baoxian_serach_name.setText(dataStr[9]);

                                            }catch (Exception ex){ex.printStackTrace();}
                                        }else {
                                            // Records with fewer than 14 fields are treated as no
                                            // match, and the raw record is appended to the
                                            // message.
                                            showDialog("未查询到当前人员的乘意险信息。"+resultJ);
                                        }
                                    }
                                    else{
                                        // An empty or missing "data" value is reported as an
                                        // interface problem rather than as "no match".
                                        showDialog("数据接口信息异常，请重试或联系管理员···");
                                    }
                                }
                                catch(Exception ex)
                                {
                                    ex.printStackTrace();
                                    // Only this parse failure goes through showDialogFinish; the
                                    // other messages in this file use showDialog.
                                    showDialogFinish("数据加载异常，请联系管理员."+ex.getMessage());
                                }
                            }
                            @Override
                            public void failure(ResultStatus rs) {
                                try {
                                    String errorStr = rs.getResult() + ":" + rs.getError();
                                    showDialog(errorStr);
                                    // Fields are cleared again after showing "result:error", even
                                    // though the query start already emptied them.
                                    initContent();
                                }
                                catch(Exception ex){ex.printStackTrace();}
                            }
                        },"00010002",params,"0003");

                        // The string passed to execute is the waiting message for the task.
                        processLogin.execute("正在获取乘意险信息，请稍等···");
                    } else {
                        // The inherited submitReciver is reset to null and then handed to the task
                        // together with the code 506, as they stand.
                        submitReciver = null;
                        ShiMingZhiKyglAsync processLogin = new ShiMingZhiKyglAsync(BaoXianMainActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String listModel) {
                                try {
                                    JSONObject jsonObj = new JSONObject(listModel);
                                    // This reply carries its result in the first object of the
                                    // "kp" array. If the array or its first object is missing,
                                    // nothing is shown at all.
                                    JSONArray jsonA = jsonObj.optJSONArray("kp");
                                    if (jsonA != null) {
                                        JSONObject jsonOb = jsonA.optJSONObject(0);
                                        if (jsonOb != null) {
                                            String rescode = jsonOb.optString("retcode");
                                            String resmsg = jsonOb.optString("retmsg");
                                            // Only retcode "0" counts as success, and then retmsg
                                            // holds the same tab-separated record as the "data"
                                            // field of the other path.
                                            if (rescode != null && rescode.equals("0")) {
                                                String[] dataStr=resmsg.split("\t");
                                                // Same 14-field rule and same index-to-field map as
                                                // the other request path, so changes to the record
                                                // layout must be made in both places.
                                                if(dataStr!=null&&dataStr.length>=14){
                                                    try {
                                                        baoxian_serach_num.setText(dataStr[2]);
                                                        String baoxian_status=dataStr[13];
                                                        if(baoxian_status!=null){
                                                            if(baoxian_status.equals("0")){
                                                                baoxian_status="初始状态";
                                                            }else if(baoxian_status.equals("1")){
                                                                baoxian_status="已支付";
                                                            }else  if(baoxian_status.equals("2")){
                                                                baoxian_status="已废保";
                                                            }else  if(baoxian_status.equals("3")){
                                                                baoxian_status="已退保";
                                                            }else  if(baoxian_status.equals("4")){
                                                                baoxian_status="改签";
                                                            }else  if(baoxian_status.equals("5")){
                                                                baoxian_status="退保中";
                                                            }
                                                        }else {
                                                            baoxian_status="未知";
                                                        }
                                                        baoxian_serach_style.setText(baoxian_status);

                                                        baoxian_serach_riqi.setText(dataStr[3]);
                                                        baoxian_serach_checi.setText(dataStr[4]);
                                                        String qujianStr="从"+dataStr[5]+"至"+dataStr[6];
                                                        baoxian_serach_qujian.setText(qujianStr);
                                                        baoxian_serach_chexiang.setText(dataStr[0]);
                                                        baoxian_serach_xiwei.setText(dataStr[1]);
                                                        baoxian_serach_xibie.setText(dataStr[7]);
                                                        baoxian_serach_piaozhong.setText(dataStr[8]);
                                                        baoxian_serach_name.setText(dataStr[9]);

                                                    }catch (Exception ex){ex.printStackTrace();}
                                                }else {
                                                    showDialog("未查询到数据信息，请检查乘车日期、证件类型或证件号是否正确···"+jsonOb.toString());
                                                }
                                            } else {
                                                // A non-zero retcode shows the whole first "kp"
                                                // object so the server's retmsg can be read.
                                                showDialog("反馈信息:" + jsonOb.toString());
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    showDialog("数据加载异常，请联系管理员."+ex.getMessage());
                                }
                            }

                            @Override
                            public void failure(ResultStatus rs) {
                                try {
                                    // Unlike the other path, the fields are not cleared here; they
                                    // are already empty from the start of getDataFromWeb.
                                    String errorStr = rs.getResult() + ":" + rs.getError();
                                    showDialog(errorStr);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, submitReciver, 506);
                        // The six arguments, including cardType, the typed number and the stripped
                        // date, are passed to the task as they stand.
                        processLogin.setNewParam("0", cardType, cardIdText, timeText, "", "1");
                        processLogin.execute("正在获取乘意险信息，请稍等……");
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the only case handled: the inherited date_Str is copied into the date
        // field, and other codes only reach the base class.
        if (requestCode == 1)
        {
            try {
                baoxian_serach_time.setText(date_Str);
            }catch (Exception ex){ex.printStackTrace();}
        }
    }
}
