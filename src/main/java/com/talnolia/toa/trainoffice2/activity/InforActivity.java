/*
 * Shows the details of one record named by the "msgid" intent extra: onCreate checks the id,
 * starts a query through GetInforAsync, then binds the text views. The query runs only when a web
 * model is stored, and models 3, 6 and 7 also get a SubmitReceiver with code 406. On a response
 * whose result is "0000", the JSON values are copied into the String fields and then into the
 * views. A failure is shown as a dialog of result and error.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GetInforAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class InforActivity extends BaseActivity {
    /**
     * Record id from the launching intent, sent as the query parameter and shown after the label
     * in the title.
     */
    private String msgid = "";
    /**
     * Bound in initView; the success callback writes into them, so initView must have run before a
     * response is handled.
     */
    private TextView txt_time, edt_name, edt_id_card, txt_sex, txt_train, edt_piaohao, edt_chexiang, edt_zuowei, txt_cheng_station, txt_end_station, txt_buy_station, txt_cheng_time, edt_address, txt_wName, txt_wNum, tv_info;
    /**
     * Response values copied here before they are shown; optString gives an empty string for any
     * missing key, so a view is blanked rather than left unchanged.
     */
    private String CheckTrain = "", CheckTime = "", Sex = "", TicketDate = "", BuyStation = "", Name = "", IDCard = "", Address = "", Train = "", Ticket = "", Carriage = "", Seat = "", sStation = "", tStation = "", DealMark = "", wName = "", wNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            setContentView(R.layout.activity_infor);
            // getStringExtra gives null when the extra is absent, which the next check treats like
            // an empty id.
            msgid = getIntent().getStringExtra("msgid");
            if(msgid!=null&&msgid.length()>0){
                getData();
            }else{
                // finish() does not return from onCreate, so the title and views below are still
                // set up.
                finish();
            }
            // The second argument is the label followed by the id, e.g. 编号：A12 for id A12.
            super.onCreate(savedInstanceState,"编号："+msgid);
            // Views are looked up only here, after getData has been called.
            initView();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        try{
            txt_time = (TextView) findViewById(R.id.txt_time);
            edt_name = (TextView) findViewById(R.id.edt_name);
            edt_id_card = (TextView) findViewById(R.id.edt_id_card);
            txt_sex = (TextView) findViewById(R.id.txt_sex);
            txt_train = (TextView) findViewById(R.id.txt_train);
            edt_piaohao = (TextView) findViewById(R.id.edt_piaohao);
            edt_chexiang = (TextView) findViewById(R.id.edt_chexiang);
            edt_zuowei = (TextView) findViewById(R.id.edt_zuowei);
            txt_cheng_station = (TextView) findViewById(R.id.txt_cheng_station);
            txt_end_station = (TextView) findViewById(R.id.txt_end_station);
            txt_buy_station = (TextView) findViewById(R.id.txt_buy_station);
            txt_cheng_time = (TextView) findViewById(R.id.txt_cheng_time);
            edt_address = (TextView) findViewById(R.id.edt_address);
            txt_wName = (TextView) findViewById(R.id.txt_wName);
            txt_wNum = (TextView) findViewById(R.id.txt_wNum);
            tv_info = (TextView) findViewById(R.id.tv_info);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds and starts the detail query; when getWebModel returns null no query is made and the
     * views stay empty. submitReciver is an inherited field replaced on every call, and it is
     * passed to GetInforAsync together with the same code 406.
     */
    public void getData() {
        try{
            String facecode = sharePrefBaseData.getWebModel();
            if (facecode != null) {
                // only web models 3, 6 and 7 use the submit receiver
                if(facecode.equals("3") || facecode.equals("6") || facecode.equals("7")){
                    submitReciver = new SubmitReceiver(406, InforActivity.this);
                }else{
                    submitReciver = null;
                }
                GetInforAsync getInforAsync = new GetInforAsync(InforActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        try{
                            Log.e("cc1234",t);
                            // A null or empty body is ignored without any message.
                            if(t!=null&&t.length()>0){
                                JSONObject json = new JSONObject(t);
                                // A response without "result" falls back to "407", so it is
                                // handled like any other non-"0000" result: nothing is shown and
                                // no dialog appears.
                                String result = json.optString("result","407");
                                if(result!=null&&result.equals("0000")){
                                    CheckTime = json.optString("CheckTime");
                                    Sex = json.optString("Sex");
                                    TicketDate = json.optString("TicketDate");
                                    BuyStation = json.optString("BuyStation");
                                    Name = json.optString("Name");
                                    IDCard = json.optString("IDCard");
                                    Address = json.optString("Address");
                                    Train = json.optString("Train");
                                    Ticket = json.optString("Ticket");
                                    Carriage = json.optString("Carriage");
                                    Seat = json.optString("Seat");
                                    sStation = json.optString("sStation");
                                    tStation = json.optString("tStation");
                                    DealMark = json.optString("DealMark");
                                    wName = json.optString("wName");
                                    wNum = json.optString("wNum");

                                    // Each value goes into its own view, e.g. TicketDate fills
                                    // txt_cheng_time and DealMark fills tv_info.
                                    txt_time.setText(CheckTime);
                                    edt_name.setText(Name);
                                    edt_id_card.setText(IDCard);
                                    txt_sex.setText(Sex);
                                    txt_train.setText(Train);
                                    edt_piaohao.setText(Ticket);
                                    edt_chexiang.setText(Carriage);
                                    edt_zuowei.setText(Seat);
                                    txt_cheng_station.setText(sStation);
                                    txt_end_station.setText(tStation);
                                    txt_buy_station.setText(BuyStation);
                                    txt_cheng_time.setText(TicketDate);
                                    edt_address.setText(Address);
                                    txt_wName.setText(wName);
                                    txt_wNum.setText(wNum);
                                    tv_info.setText(DealMark);
                                }

                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // Message is result and error joined by a colon, e.g. result 500 and
                            // error timeout give "500:timeout".
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The request key and the record id are the only parameters set for this query.
                getInforAsync.setParam("flag_kydsc_ajcw_detail", msgid);
                getInforAsync.execute("正在查询相关详细信息。。。");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
