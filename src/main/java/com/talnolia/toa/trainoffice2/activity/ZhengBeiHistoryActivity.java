/*
 * Lists earlier preparation-acceptance records for one of two train kinds over a date range. The
 * "flag" extra picks the kind. The kind decides which request flag is sent and which editor a
 * tapped row opens. The two date views both start at today and are read back as text when the
 * query button is pressed. A successful reply replaces the shared array and hands it to the
 * adapter. Row taps then look up that same array by position, so a tap always refers to the rows
 * currently shown.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.ZhengBeiAdapter;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhengBeiHistoryActivity extends BaseActivity
{
    private ListView  list_history;
    private TextView  txt_start_time;
    private TextView  txt_end_time;
    /**
     * Starts empty and is replaced, never edited in place, on each query that gets a reply. Row taps read
     * this field, so positions always refer to the latest result.
     */
    private JSONArray array      = new JSONArray();
    private int       train_flag = 0;          //高铁车组--0、 普速--1
    private String    start_time = "";
    private String    end_time   = "";
    private ZhengBeiAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.setContentView(R.layout.activity_zheng_bei_history);
        super.onCreate(savedInstanceState, "历史记录");
        try
        {
            // A missing extra gives 0, the first kind. It must be read before initView because the
            // adapter and the row-click branch both depend on it.
            train_flag = this.getIntent().getIntExtra("flag", 0);
            this.initView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    
    private void initView()
    {
       btn_main_menu.setVisibility(View.GONE);
       list_history = (ListView)findViewById(R.id.list_history);
       txt_start_time = (TextView)findViewById(R.id.txt_start_time);
       txt_end_time = (TextView)findViewById(R.id.txt_end_time);
       // Both ends default to the same day, so an immediate query covers one day only.
       txt_start_time.setText(DateUtil.getToday());
       txt_end_time.setText(DateUtil.getToday());
       // The adapter starts with the same empty array instance. Later replies pass a new instance
       // through setArray rather than changing this one.
       adapter = new ZhengBeiAdapter(this, array, train_flag);
       list_history.setAdapter(adapter);
       list_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
        {
            try
            {
                Intent intent = null;
                // The same flag that chose the server action chooses the editor, so a record opens
                // in the screen for its own train kind.
                if(train_flag == 0)
                {
                    intent = new Intent(ZhengBeiHistoryActivity.this,
                        GaoTieAddZhengbeiActivity.class);
                }
                else
                {
                    intent = new Intent(ZhengBeiHistoryActivity.this,
                        PuSuZBAddActivity.class); 
                }
                // optJSONObject yields null for a position with no object. The toString call then
                // throws, the catch below logs it, and no screen opens.
                JSONObject obj = array.optJSONObject(position);
                String data = obj.toString();
                // The whole record is passed to the editor as JSON text under "content".
                intent.putExtra("content", data);
                startActivity(intent);                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
                
        }
    });
    }

    
    /**
     * Uses the public single-View signature that android:onClick handlers need. The picker fills
     * the given TextView, and ZBHistorySelect reads the date back from that view's text.
     */
    public void StartTime(View v)
    {
        try
        {
            this.getDialogDate(txt_start_time);            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    public void EndTime(View v)
    {
        try
        {
            this.getDialogDate(txt_end_time);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Checks run in order: empty start, empty end, then the comparison. Only a range that passes
     * all three reaches the request. The start_time and end_time fields are set here, and
     * GetHistoryData reads them, so this must run first.
     */
    public void ZBHistorySelect(View v)
    {
        try
        {
            start_time = txt_start_time.getText().toString();
            end_time = txt_end_time.getText().toString();
            if(TextUtils.isEmpty(start_time))
            {
                this.showDialog("请选择开始日期");
            }
            else if(TextUtils.isEmpty(end_time))
            {
                this.showDialog("请选择结束日期");
            }
            else
            {
               // When compareDateofString returns true, only a toast is shown and no request is
               // sent.
               if(DateUtil.compareDateofString(start_time, end_time))
               {
                   this.showToastMsg("结束时间不能大于开始时间");
               }
               else
               {
                   this.GetHistoryData();
               }
                 
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    
    /**
     * The list is filled when the result is "0000" and the list is non-empty. Any other code or an
     * empty list clears the rows without a message. An empty body leaves the previous rows on screen.
     */
    private void GetHistoryData()
    {
        Map<String, String> map = new HashMap<String, String>();
        if(train_flag == 0)
        {
            // The server action name depends on the train kind. The dates are sent exactly as
            // displayed.
            map.put("flag", "flag_get_zhengbei_data");
        }
        else
        {
            map.put("flag", "flag_ps_zhengbei_history");
        }
        map.put("startdate", start_time);
        map.put("enddate", end_time);
        // The reply arrives through the callback. A failure shows its message text as-is in a
        // dialog.
        CommonUtil.http(1, this,
            map, "", new CommonUtil.OnHttpCallBack()
            {
                
                @Override
                public void success(String result)
                {
                    try
                    {
                        if(!TextUtils.isEmpty(result))
                        {
                            // fastjson decodes the envelope. Its list field is itself JSON text,
                            // which org.json parses again below.
                            SendBackBean sendBackBean= JSON.parseObject(result, SendBackBean.class);
                            String back = sendBackBean.getResult();
                            if("0000".equals(back))
                            {
                                String data = sendBackBean.getList();
                                if(isStrNotEmpty(data))
                                {
                                    // If the text is not a valid JSON array, the constructor
                                    // throws before array is reassigned. The catch logs it, and
                                    // the previous rows stay on screen.
                                    array = new JSONArray(data);
                                    adapter.setArray(array);
                                }
                                else
                                {
                                    array = new JSONArray();
                                    adapter.setArray(array);
                                }
                            }
                            else
                            {
                                array = new JSONArray();
                                adapter.setArray(array);
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                }
                
                @Override
                public void failure(String ex)
                {
                    showDialog(ex);                }
            });
        
    }
}
