/*
 * Looks up a passenger's real-name ticket record from a travel date, a train number and an ID
 * document type and number, then shows the result in five read-only fields. getDataFromWeb checks
 * the inputs and clears old results through initContent, then picks one of two async tasks by the
 * stored web model. Each task's listener splits a tab-separated reply into the result fields or
 * shows a message. cardType is shared state: initView sets it to "1", the picker dialog changes
 * it, and cancelBtn empties it. The date field can be filled from date_Str in onActivityResult.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GetShiMingZhiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ShiMingZhiKyglAsync;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiMingZhiMainActivity extends BaseActivity {

    TextView shimingzhi_serach_time=null;
    TextView shimingzhi_serach_card=null;
    EditText shimingzhi_serach_train=null;
    EditText shimingzhi_serach_cardid=null;
    TextView shimingzhi_serach_qujian=null;
    TextView shimingzhi_serach_xibie=null;
    TextView shimingzhi_serach_piaozhong=null;
    TextView shimingzhi_serach_name=null;
    TextView shimingzhi_serach_style=null;
       /**
        * Holds the id of the chosen document type, not the label shown in shimingzhi_serach_card;
        * an empty value makes getDataFromWeb stop at its first check.
        */
       String cardType="";

    /**
     * Set to the most recently created instance in onCreate and cleared when that instance is
     * destroyed.
     */
    public static ShiMingZhiMainActivity instence ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate, which also receives the
        // screen title.
        setContentView(R.layout.activity_shi_ming_zhi_main);
        super.onCreate(savedInstanceState, "实名制查询");
        instence = this;
        btn_main_menu.setVisibility(View.GONE);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference when it still points to this instance, so destroying an
        // older instance does not wipe a newer one.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }


    private void initView(){
        try {
            shimingzhi_serach_time=(TextView)findViewById(R.id.shimingzhi_serach_time);
            shimingzhi_serach_train=(EditText)findViewById(R.id.shimingzhi_serach_train);
            shimingzhi_serach_card=(TextView)findViewById(R.id.shimingzhi_serach_card);
            shimingzhi_serach_cardid=(EditText)findViewById(R.id.shimingzhi_serach_cardid);

            shimingzhi_serach_qujian=(TextView)findViewById(R.id.shimingzhi_serach_qujian);
            shimingzhi_serach_xibie=(TextView)findViewById(R.id.shimingzhi_serach_xibie);
            shimingzhi_serach_piaozhong=(TextView)findViewById(R.id.shimingzhi_serach_piaozhong);
            shimingzhi_serach_name=(TextView)findViewById(R.id.shimingzhi_serach_name);
            shimingzhi_serach_style=(TextView)findViewById(R.id.shimingzhi_serach_style);

            // dateNow is a base-class field that supplies the default date; the label and the id
            // "1" set below are the first pair in the picker list, so display and cardType start
            // out in step.
            shimingzhi_serach_time.setText(dateNow);
            shimingzhi_serach_card.setText("二代");
            cardType="1";//"身份证"

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 日期
     *
     * @param v
     */
    public void gong_sftimeBtn(View v) {
        try {
            // These base-class fields are set before the date dialog opens; their values are not
            // interpreted in this class.
            activityCls = 46;
            tuZhongDateCls = 1;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickCardSelect(View v) {
        try {

            // Twenty-five entries with ids "1" to "9" and then "A" to "P"; each name is what the
            // dialog lists and each id is what ends up in cardType.
            String wbs = "[{\"id\":\""+"1"+"\",\"name\":\""+"二代"+"\"},{\"id\":\""+"2"+"\",\"name\":\""+"一代"+"\"},{\"id\":\""+"3"+"\",\"name\":\""+"临时"+"\"},{\"id\":\""+"4"+"\",\"name\":\""+"武警"+"\"},{\"id\":\""+"5"+"\",\"name\":\""+"军官"+"\"},{\"id\":\""+"6"+"\",\"name\":\""+"军士"+"\"},{\"id\":\""+"7"+"\",\"name\":\""+"军学"+"\"},{\"id\":\""+"8"+"\",\"name\":\""+"军文"+"\"},{\"id\":\""+"9"+"\",\"name\":\""+"军退"+"\"},{\"id\":\""+"A"+"\",\"name\":\""+"军职"+"\"},{\"id\":\""+"B"+"\",\"name\":\""+"护照"+"\"},{\"id\":\""+"C"+"\",\"name\":\""+"港内"+"\"},{\"id\":\""+"D"+"\",\"name\":\""+"旅游"+"\"},{\"id\":\""+"E"+"\",\"name\":\""+"内港"+"\"},{\"id\":\""+"F"+"\",\"name\":\""+"内台"+"\"},{\"id\":\""+"G"+"\",\"name\":\""+"台内"+"\"},{\"id\":\""+"H"+"\",\"name\":\""+"外留"+"\"},{\"id\":\""+"I"+"\",\"name\":\""+"外入"+"\"},{\"id\":\""+"J"+"\",\"name\":\""+"外官"+"\"},{\"id\":\""+"K"+"\",\"name\":\""+"领馆"+"\"},{\"id\":\""+"L"+"\",\"name\":\""+"海员"+"\"},{\"id\":\""+"M"+"\",\"name\":\""+"学生"+"\"},{\"id\":\""+"N"+"\",\"name\":\""+"户口"+"\"},{\"id\":\""+"O"+"\",\"name\":\""+"免票"+"\"},{\"id\":\""+"P"+"\",\"name\":\""+"其他"+"\"}]";
            JSONArray wbArray = new JSONArray(wbs);
            int length =wbArray.length();

            // Parallel arrays: index i holds both the shown name and its id, so a dialog index
            // picks both.
            final  String[] webss =new String[wbArray.length()];
            final  String[] webValuesss =new String[wbArray.length()];


            for (int i = 0; i < wbArray.length(); i++) {
                JSONObject object =wbArray.optJSONObject(i);
                String value =object.optString("id");
                String webName =object.optString("name");
                webss[i]=webName;
                webValuesss[i]=value;

            }

            final AlertDialog.Builder alb = new AlertDialog.Builder(this);
            alb.setIcon(android.R.drawable.ic_menu_more);
            String grs1 = "请选择证件类型";
            alb.setTitle(grs1);
            alb.setItems(webss, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index, and it indexes both arrays, keeping the
                    // label and cardType matched.
                    String str = webss[which];
                    shimingzhi_serach_card.setText(str);
                    cardType=webValuesss[which];
                    dialog.dismiss();
                }
            });
            alb.create();
            alb.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            // Clears every input, including the date and the card label, and empties cardType, so
            // a submit without picking a type again fails the card-type check.
            shimingzhi_serach_time.setText("");
            shimingzhi_serach_train.setText("");
            shimingzhi_serach_card.setText("");
            shimingzhi_serach_cardid.setText("");
            cardType="";

            initContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties the five result fields; it runs before each query and again on failures in the
     * web-model "5" path, so stale results are never left beside an error.
     */
    private void initContent(){
        try {
            shimingzhi_serach_qujian.setText("");
            shimingzhi_serach_xibie.setText("");
            shimingzhi_serach_piaozhong.setText("");
            shimingzhi_serach_name.setText("");
            shimingzhi_serach_style.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitBtn(View view) {
        try {
           getDataFromWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in a fixed order: card type, card number, date, then train; the first empty value
     * shows its message and returns without sending anything. If the stored web model is null, no
     * task is started and no message appears.
     */
    public void getDataFromWeb(){
        try {
            initContent();
            String gong_checi_gc = shimingzhi_serach_time.getText().toString();
            String cardId= shimingzhi_serach_cardid.getText().toString();
            String checi= shimingzhi_serach_train.getText().toString();

            if(!isStrNotEmpty(cardType)){
                String msg ="该证件类型数据异常，请重新选择";
                showDialog(msg);
                return;
            }

            if(!isStrNotEmpty(cardId)){
                String msg ="证件号不能为空";
                showDialog(msg);
                return;
            }

            if(!isStrNotEmpty(gong_checi_gc)){
                String msg ="日期不能为空";
                showDialog(msg);
                return;
            }

            if(!isStrNotEmpty(checi)){
                String msg ="站车次不能为空！";
                showDialog(msg);
                return;
            }

            String webModel=sharePrefBaseData.getWebModel();
            if(null != webModel){
                if(webModel.equals("5")) {
                    //连接接口信息
                    submitReciver=null;
                    // Hyphens are dropped, so a date typed as "YYYY-MM-DD" becomes "YYYYMMDD"; the
                    // request body is type, number, compact date and train joined by tabs.
                    String time =gong_checi_gc.replace("-","");
                    String contentStr =cardType+"\t"+cardId+"\t"+time+"\t"+checi;
                    GetShiMingZhiAsync shiMingZhiAsync =new GetShiMingZhiAsync(this,new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try {

                                // The reply is a JSON object whose "data" string is tab-separated:
                                // field 0 goes to the name view, fields 1 and 2 form the section
                                // text "从…至…", and fields 3 and 4 go to the xibie and piaozhong
                                // views; fields past index 4 are ignored.
                                JSONObject jsonObject = new JSONObject(data);
                                String result = jsonObject.optString("data");

                                if(isStrNotEmpty(result)){
                                    String[] dataMsg =result.split("\t");

                                    if(null !=dataMsg && dataMsg.length>=5){
                                        try {
                                            String qujian ="从"+dataMsg[1]+"至"+dataMsg[2];
                                            shimingzhi_serach_qujian.setText(qujian);
                                            shimingzhi_serach_xibie.setText(dataMsg[3]);
                                            shimingzhi_serach_piaozhong.setText(dataMsg[4]);
                                            shimingzhi_serach_name.setText(dataMsg[0]);
                                            shimingzhi_serach_style.setText("");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        // Fewer than five fields counts as no match, and the raw
                                        // data string is shown with the message.
                                        String msg ="未查询到相应的信息。"+result;
                                        showDialog(msg);

                                    }
                                }else {
                                    String msg ="数据接口异常，请重试或联系管理员···";
                                    showDialog(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON lands here; results are cleared
                                // again and the exception text is added to the message.
                                initContent();
                                String msg ="数据加载异常，请联系管理员。"+e.getMessage();
                                showDialog(msg);
                            }

                        }

                        @Override
                        public void failure(ResultStatus rs) {
                            try {
                                String msg =rs.getResult()+":"+rs.getError();
                                showDialog(msg);
                                initContent();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },"00010001",contentStr,"0003");

                    shiMingZhiAsync.execute("正在获取实名制信息，请稍等···");
                }else{
                    submitReciver=null;
                    // This path passes submitReciver, which was just set to null, and the code 506
                    // to the task; the date goes to setNewParam unchanged, with hyphens kept.
                    ShiMingZhiKyglAsync sk =new ShiMingZhiKyglAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only the first object of the "kp" array is read; if "kp" or that
                                // object is missing, nothing is shown and no message appears.
                                JSONArray kp =jsonObject.optJSONArray("kp");

                                if(null != kp){
                                    JSONObject object =kp.optJSONObject(0);


                                    if(null != object ){

                                        String retcode =object.optString("retcode");
                                        String retmsg =object.optString("retmsg");

                                        // retcode "0" means retmsg carries the same five
                                        // tab-separated fields as the other path; any other code
                                        // shows the whole object as the message.
                                        if(null != retcode &&retcode.equals("0")){
                                            String[] dataMsg =retmsg.split("\t");

                                            if(null !=dataMsg && dataMsg.length>=5){
                                                try {
                                                    String qujian ="从"+dataMsg[1]+"至"+dataMsg[2];
                                                    shimingzhi_serach_qujian.setText(qujian);
                                                    shimingzhi_serach_xibie.setText(dataMsg[3]);
                                                    shimingzhi_serach_piaozhong.setText(dataMsg[4]);
                                                    shimingzhi_serach_name.setText(dataMsg[0]);
                                                    shimingzhi_serach_style.setText("");

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }else {
                                                String msg ="未查询到数据信息，请检查乘车日期、车次、证件类型或证件号是否正确···"+object.toString();
                                                showDialog(msg);
                                            }

                                        }else{
                                            String msg ="反馈信息:"+object.toString();
                                            showDialog(msg);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void failure(ResultStatus rs) {

                            try {
                                // Unlike the other path, results are not cleared here, but
                                // getDataFromWeb already emptied them before the task started.
                                String msg =rs.getResult()+":"+rs.getError();
                                showDialog(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 506);

                    sk.setNewParam("1",cardType,cardId,gong_checi_gc,checi,"1");
                    sk.execute("正在获取实名制信息，请稍等……");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 copies the base-class field date_Str into the date view; other request
        // codes leave the view as it is.
        if (requestCode == 1) {
            try {
                shimingzhi_serach_time.setText(date_Str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
