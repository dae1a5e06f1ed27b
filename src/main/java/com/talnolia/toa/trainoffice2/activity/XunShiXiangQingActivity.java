/*
 * Shows one patrol record, looked up by the "lruuid" extra, by copying the fields of the first
 * returned entity into eleven text views. initView also sets up NFC reading and stores whether it
 * is usable in the inherited isNfcUsef. Android calls onResume after onCreate, so when NFC is
 * usable the value from nfcFunction.onResume(1) overwrites the label number that setData wrote
 * into lcxs_bq. A missing lruuid or an empty query result is reported through showDialogFinish.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;
import com.talnolia.toa.trainoffice2.nfc.NfcReadFunction;

import java.util.List;

/***
 * 列车巡视 详情
 */
public class XunShiXiangQingActivity extends BaseActivity{
    /**
     * Label number view, written both from the database record and from the NFC read in onResume.
     */
    TextView lcxs_bq = null;

    TextView lcxs_cx = null;

    TextView lcxs_cmzt = null;

    TextView lcxs_zdlk = null;

    TextView lcxs_ks = null;

    EditText lcxs_cy = null;

    TextView lcxs_ws = null;

    EditText lcxs_bp = null;

    TextView lcxs_dsl = null;

    TextView lcxs_sfqs = null;

    EditText lcxs_bz = null;

    /**
     * Created in initView and used on every onResume.
     */
    NfcReadFunction nfcFunction = null;
    String strCc = "";
    String strDate = "";
    String strTime = "";
    String strNfcid = "";
    String strCx = "";
    String strCm = "";
    String strZd = "";
    String strKs = "";
    String strCy = "";
    String strWs = "";
    String strBp = "";
    String strDsl = "";
    String strQs = "";
    String strOther = "";
    String strLocal = "";
    String strBq = "";
    String strCmzt = "";
    String strZdlk = "";
    String strDp = "";
    String strSfqs = "";
    String strBz = "";



    String uuidStr= "";
    String strText = "";
    String strCls = "";
    String lruuidStr = "";
    String strUuid = "";

    /**
     * Only element 0 of this list is displayed.
     */
    List<LieCheXunShiEntity> list = null;

 @Override
  protected void onCreate(Bundle savedInstanceState) {
     setContentView(R.layout.activity_xun_shi_xiang_qing);
     super.onCreate(savedInstanceState, "列车巡视详情");
     initView();

 }
    public void initView(){
        nfcFunction = new NfcReadFunction(this);               // 读取nfc号
        // The result gates the NFC read in onResume; when it is false, lcxs_bq keeps the stored
        // value.
        isNfcUsef = nfcFunction.initNfc(false);
        lcxs_bq = (TextView)findViewById(R.id.lcxs_bq);        //  标签号
        lcxs_cx = (TextView)findViewById(R.id.lcxs_cx);        //  车型
        lcxs_cmzt = (TextView)findViewById(R.id.lcxs_cmzt);
        lcxs_zdlk = (TextView)findViewById(R.id.lcxs_zdlk);
        lcxs_ks = (TextView)findViewById(R.id.lcxs_ks);
        lcxs_cy = (EditText)findViewById(R.id.lcxs_cy);
        lcxs_ws = (TextView)findViewById(R.id.lcxs_ws);
        lcxs_bp = (EditText)findViewById(R.id.lcxs_bp);
        lcxs_dsl = (TextView)findViewById(R.id.lcxs_dsl);
        lcxs_sfqs = (TextView)findViewById(R.id.lcxs_sfqs);
        lcxs_bz = (EditText)findViewById(R.id.lcxs_bz);        // 备注

        try {
            // The key matches the extra set by XunShiJiLuLBActivity.
            lruuidStr = getIntent().getStringExtra("lruuid");
            // A null or empty lruuid skips the query and ends in showDialogFinish.
            if (lruuidStr != null && lruuidStr.length() > 0){
                getDataFromDb();
            }else {
                showDialogFinish("接收录入信息唯一标识异常，请检查");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isNfcUsef) {
                // This runs after setData on first start and on every return to the screen,
                // replacing the label text each time.
                uuidStr = nfcFunction.onResume(1);
                lcxs_bq.setText(uuidStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getDataFromDb(){
        try {
            list = dbFunction.getLieCheXunShiEntity(lruuidStr);
            // A null or empty list ends in showDialogFinish instead of setData.
            if (list != null && list.size()>0)
            {
                setData();
            }else
            {
                showDialogFinish("获取数据库数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(){
        try {
            // The fields are set in order inside one try, so an exception on one field leaves the
            // later fields unset and is only printed.
            lcxs_bq.setText(list.get(0).getNfcid());         //  标签号
            lcxs_cx.setText(list.get(0).getCxh());           //  车型
            lcxs_cmzt.setText(list.get(0).getCm());
            lcxs_zdlk.setText(list.get(0).getZd());
            lcxs_ks.setText(list.get(0).getKs());
            lcxs_cy.setText(list.get(0).getCy());
            lcxs_ws.setText(list.get(0).getWs());
            lcxs_bp.setText(list.get(0).getBp());
            lcxs_dsl.setText(list.get(0).getDsl());
            lcxs_sfqs.setText(list.get(0).getQs());
            lcxs_bz.setText(list.get(0).getOther());         //  备注
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scanBtn(){

    }
}
