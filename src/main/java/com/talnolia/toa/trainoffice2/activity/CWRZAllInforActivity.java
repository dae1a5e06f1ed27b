/*
 * Shows the full details of one report selected by the launching screen. onCreate reads the report
 * id and filter flags from the Intent and passes them to getInfo. getInfo starts a CWRZDetailAsync
 * request, and its success callback stores the four JSON arrays through dbFunction. ListShow then
 * reads them back into four ListViews. The callback and ListShow share data only through that
 * database, so the saves must finish before ListShow runs.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.CWRZBianzuAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZPersonAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZQingjiaAdapter_1;
import com.talnolia.toa.trainoffice2.adapter.CWRZTrainAdapter_2;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZAllInforActivity extends BaseActivity
{
    private CWRZTrainAdapter_2 trainAdapter;
    private CWRZPersonAdapter_1 personAdapter;
    private CWRZBianzuAdapter_1 bianzuAdapter;
    private CWRZQingjiaAdapter_1 qingjiaAdapter;

    private ListView list_train_info, list_person_info, list_bianzu_info, list_qingjia_info;
    private TextView txt_zhongdian;

    /**
     * These empty defaults last only if reading the Intent fails. getStringExtra returns null for
     * a missing extra, so an absent key leaves the field null rather than "".
     */
    private String reportid = "", dcps_flag = "", teamid = "", groupid = "", name = "", funcflag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_cwrzall_infor);
        try
        {
            Intent intent = getIntent();
            reportid = intent.getStringExtra("reportid");
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name");
            funcflag = intent.getStringExtra("funcflag");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The title is built from reportid, so the extras have to be read before this call. A
        // missing id shows up in the title as the text "null".
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        initView();

        // Logs all six values, so a wrong or missing extra can be seen before the request is sent.
        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid
                + ":" + groupid+ ":" + name + ":" + funcflag);

        getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
    }

    private void initView()
    {
        try
        {
            btn_main_menu.setVisibility(View.GONE);

            list_train_info = (ListView) findViewById(R.id.list_train_info);
            list_person_info = (ListView) findViewById(R.id.list_person_info);
            list_bianzu_info = (ListView) findViewById(R.id.list_bianzu_info);
            list_qingjia_info = (ListView) findViewById(R.id.list_qingjia_info);

            txt_zhongdian = (TextView) findViewById(R.id.txt_zhongdian);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getInfo(String reportid, String dcpsFlag, String teamid, String groupid, String funcflag)
    {
        try
        {
            // A null web model skips the request entirely, which leaves all four lists empty.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null)
            {
                // Only modes "3", "6" and "7" get a SubmitReceiver registered under code 406. For
                // every other mode the field is reset to null, and that null is what the async
                // task receives.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                {
                    submitReciver = new SubmitReceiver(406, this);
                }
                else
                {
                    submitReciver = null;
                }

                CWRZDetailAsync async = new CWRZDetailAsync(CWRZAllInforActivity.this, new ResultListener<String>()
                {
                    @Override
                    public void success(String data)
                    {
                        Log.e("cc12345--1111", data);

                        if (data != null)
                        {
                            try
                            {
                                if (data.length() > 0)
                                {
                                    JSONObject obj = new JSONObject(data);

                                    // A missing "result" key falls back to "407", which then fails
                                    // the "0000" check. Every code other than "0000" is dropped
                                    // without a dialog, so the screen just stays empty.
                                    String resultCode = obj.optString("result", "407");

                                    if (null != resultCode)
                                    {
                                        if (resultCode.equals("0000"))
                                        {
                                            JSONArray triinfo_array = obj.optJSONArray("trainlist");

                                            // Each save runs before ListShow because ListShow
                                            // fills the lists from the database, not from this
                                            // JSON.
                                            dbFunction.saveCWRZTrainArray(triinfo_array);

                                            JSONArray personinfo_array = obj.optJSONArray("peoplelist");

                                            dbFunction.saveCWRZPersonArray(personinfo_array);

                                            JSONArray bianzuinfo_array = obj.optJSONArray("bianzulist");

                                            dbFunction.saveCWRZBianzuArray(bianzuinfo_array);

                                            JSONArray qingjiainfo_array = obj.optJSONArray("qingjialist");

                                            dbFunction.saveCWRZQingjiaArray(qingjiainfo_array);

                                            ListShow();

                                            // optString returns "" when "zdwork" is absent, so in
                                            // that case the text view is cleared.
                                            String zhongdian=obj.optString("zdwork");

                                            txt_zhongdian.setText(zhongdian);
                                        }
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // JSON parse errors and exceptions from the saves or from the UI
                                // updates are shown to the user as the exception text.
                                showDialog(e.toString());
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus status)
                    {
                        try
                        {
                            // Shows the status as "result:error", for example "500:timeout".
                            showDialog(status.getResult() + ":" + status.getError());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);

                // The parameters must be set before execute, since the task is started right
                // after. The argument order matches setParam, not the field order.
                async.setParam(reportid, dcpsFlag, teamid, groupid, funcflag);

                // Each call to getInfo builds a new task, because an AsyncTask instance can run
                // only once.
                async.execute("");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every adapter from the stored rows each time it is called, so it shows whatever the
     * last saves wrote.
     */
    private void ListShow()
    {
        try
        {
            List<CWRZTrainInfoEntity> entities = dbFunction.getCWRZTrainList();
            trainAdapter = new CWRZTrainAdapter_2(entities, CWRZAllInforActivity.this);
            list_train_info.setAdapter(trainAdapter);
            // Runs after setAdapter so that it works on the newly set adapter. The same pairing is
            // repeated for each of the other three lists.
            Utility.setListViewHeightBasedOnChildren(list_train_info);

            List<CWRZPersonEntity> entities1 = dbFunction.getCWRZPersonList();
            personAdapter = new CWRZPersonAdapter_1(entities1, CWRZAllInforActivity.this);
            list_person_info.setAdapter(personAdapter);
            Utility.setListViewHeightBasedOnChildren(list_person_info);

            List<CWRZBianzuEntity> entities2 = dbFunction.getCWRZBianzuList();
            bianzuAdapter = new CWRZBianzuAdapter_1(entities2, CWRZAllInforActivity.this);
            list_bianzu_info.setAdapter(bianzuAdapter);
            Utility.setListViewHeightBasedOnChildren(list_bianzu_info);

            List<CWRZQingjiaEntity> entities3 = dbFunction.getCWRZQingjiaList();
            qingjiaAdapter = new CWRZQingjiaAdapter_1(entities3, CWRZAllInforActivity.this);
            list_qingjia_info.setAdapter(qingjiaAdapter);
            Utility.setListViewHeightBasedOnChildren(list_qingjia_info);
        }
        catch (Exception e)
        {
            // One try block covers all four lists. An exception while filling one list leaves the
            // lists after it with no adapter.
            e.printStackTrace();
        }
    }
}
