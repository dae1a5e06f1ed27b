/*
 * Shows one train trip's details from the launching Intent and loads its timetable from the
 * server. Unless the flag extra is true, it also loads the crew list. The user can edit the start
 * and end stations and dates and submit them. A successful timetable fetch displays the rows,
 * caches them in the local database through dbFunction, and then starts the crew fetch. onResume
 * reloads timeArray from that cache, so row edits made in EditorTuJingItemActivity appear on
 * return. Saving writes the edited header to the cached entity first and then posts it with the
 * timetable JSON through CommitCheCiDetailAsync.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CheciTeamMoreAdapter;
import com.talnolia.toa.trainoffice2.adapter.CheciTimeMoreAdapter;
import com.talnolia.toa.trainoffice2.async.CommitCheCiDetailAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamListAsync;
import com.talnolia.toa.trainoffice2.async.GetTimeListAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能 编辑车次页面
 */
public class EditorCheciActivity extends BaseActivity
{
    /**
     * Container for the crew list; the flag extra decides whether it or the add-crew entry is
     * visible.
     */
    private LinearLayout linear_team_layout;
    private LinearLayout ll_time_layout;
    private LinearLayout ll_add_team;
    private LinearLayout ll_linear_more;//时刻表更多
    private LinearLayout ll_team_more;//人员列表更多
    private ChildListView list_team;//人员列表
    private ChildListView list_time;//时刻表
    /**
     * Timetable rows: replaced by a fetched non-null list or by the cached copy in onResume, and
     * sent as a JSON string on save.
     */
    private JSONArray timeArray;
    /**
     * Crew rows, replaced only when the crew fetch returns a "list" array.
     */
    private JSONArray teamArray;
    private TextView checi_code;
    private TextView checi_state;
    private TextView se_station;
    private TextView se_etation;
    /**
     * Passed to both fetches and used in the title; new_trainno is the key for the cached entity
     * and is shown in the header.
     */
    private String new_traincode;
    private String new_trainno;
    private String sstation;
    private String estation;
    private String stime;
    private String etime;
    /**
     * When true, the crew list is never fetched and the add-crew entry is shown instead.
     */
    private boolean flag = false;
    /**
     * Only the exact value "KP" blocks timetable editing; onCreate overwrites this with the extra,
     * which may be null, and a null allows editing.
     */
    private String isKP = "";//是否为客票车次的标记字段
    /**
     * These four are filled only by the save button handler and then read by saveCheciInfo.
     */
    private String new_stime;
    private String new_etime;
    private String new_sstation;
    private String new_estation;

    /**
     * Starting with empty arrays lets length() and toString() work before any fetch completes.
     */
    public EditorCheciActivity()
    {
        timeArray = new JSONArray();
        teamArray = new JSONArray();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_editor_checi);
        try
        {
            // Extras are read before super.onCreate because the title is built from new_traincode;
            // a missing extra makes the title begin with "null".
            Intent startIntent_checi = getIntent();
            new_traincode = startIntent_checi.getStringExtra("name");
            new_trainno = startIntent_checi.getStringExtra("number");
            sstation = startIntent_checi.getStringExtra("s_station");
            estation = startIntent_checi.getStringExtra("e_station");
            stime = startIntent_checi.getStringExtra("stime");
            etime = startIntent_checi.getStringExtra("etime");
            flag = startIntent_checi.getBooleanExtra("flag",false);
            isKP = startIntent_checi.getStringExtra("isKP");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState, new_traincode + "车次信息");
        try
        {
            // initView must run first, because the fetch callbacks use the list views and layouts
            // it looks up.
            initView();
            getTimeList();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView()
    {
        // btn_main_zc and btn_main_menu are inherited; this screen shows the save button and hides
        // the menu.
        btn_main_zc = (Button) findViewById(R.id.btn_main_zc);
        btn_main_zc.setVisibility(View.VISIBLE);
        btn_main_menu.setVisibility(View.GONE);
        checi_code = (TextView) findViewById(R.id.checi_code);
        checi_state = (TextView) findViewById(R.id.checi_state);
        se_station = (TextView) findViewById(R.id.se_station);
        se_etation = (TextView) findViewById(R.id.se_etation);
        checi_code.setText(new_trainno);
        // The header text is start + three spaces + one character + three spaces + end. With
        // 10-character dates that is 27 characters, which the save handler splits back into
        // characters 0–10 and 17–27.
        checi_state.setText(stime + "   至   " + etime);
        se_station.setText(sstation);
        se_etation.setText(estation);
        list_time = (ChildListView) findViewById(R.id.list_type_more);
        list_team = (ChildListView) findViewById(R.id.list_team);
        ll_linear_more = (LinearLayout) findViewById(R.id.ll_linear_more);
        // Expanding the timetable hides the crew section and rebuilds the adapter with every row
        // instead of the first three.
        ll_linear_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ll_time_layout.setVisibility(View.VISIBLE);
                    linear_team_layout.setVisibility(View.GONE);
                    ll_linear_more.setVisibility(View.GONE);
                    list_time.setAdapter(new CheciTimeMoreAdapter(EditorCheciActivity.this, timeArray, timeArray.length(), 1));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        ll_team_more = (LinearLayout) findViewById(R.id.ll_team_more);
        // Expanding the crew list hides the timetable section and rebuilds the adapter with every
        // crew row.
        ll_team_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    linear_team_layout.setVisibility(View.VISIBLE);
                    ll_time_layout.setVisibility(View.GONE);
                    ll_team_more.setVisibility(View.GONE);
                    list_team.setAdapter(new CheciTeamMoreAdapter(EditorCheciActivity.this, teamArray, teamArray.length()));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Looked up after the listeners above are attached; the listeners read these fields only
        // when clicked, by which time they are set.
        linear_team_layout = (LinearLayout) findViewById(R.id.linear_team_layout);
        ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
        ll_add_team = (LinearLayout) findViewById(R.id.ll_add_team);
        // Exactly one of the add-crew entry and the crew list is visible, chosen by flag.
        if (flag)
        {
            linear_team_layout.setVisibility(View.GONE);
            ll_add_team.setVisibility(View.VISIBLE);
        } else
        {
            ll_add_team.setVisibility(View.GONE);
            linear_team_layout.setVisibility(View.VISIBLE);
        }
        ll_add_team.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                jump(ChooseTeamActivity.class,false);
            }
        });
        //时刻表列表的点击事件
        list_time.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position passed on is the row index within whatever the adapter currently
                // shows: the first three rows or the full list.
                if ("KP".equals(isKP))
                {
                    Toast.makeText(EditorCheciActivity.this,"客票车次不可编辑时刻表",Toast.LENGTH_SHORT).show();
                }else
                {
                    Intent intent = new Intent(EditorCheciActivity.this, EditorTuJingItemActivity.class);
                    intent.putExtra("itemId", position);//这个是第几个item
                    intent.putExtra("checi_id", new_trainno);//点击的item所在车次id
                    intent.putExtra("type", 1);//用于区分时刻表和人员列表  1为时刻表
                    startActivity(intent);
                }
            }
        });
        // Saving parses the header, updates the cached entity, and then submits. Because the cache
        // is written first, onResume and later screens see the new values even if the submit
        // fails.
        btn_main_zc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String state = checi_state.getText().toString().trim();
                    // A header shorter than 10 characters throws here; the exception is printed
                    // and nothing is saved or sent.
                    new_stime = state.substring(0, 10);
                    new_etime = state.substring(state.length() - 10, state.length());
                    new_sstation = se_station.getText().toString().trim();
                    new_estation = se_etation.getText().toString().trim();
                    // The entity is loaded by train id, so only its dates and stations change and
                    // its cached timetable array is kept.
                    CheciInforEntity entity = dbFunction.getCheciInforEntity(new_trainno);
                    entity.setsDate(new_stime);
                    entity.seteDate(new_etime);
                    entity.setsStation(new_sstation);
                    entity.seteStation(new_estation);
                    dbFunction.AddOrupdateCheciInforEntity(entity);
                    saveCheciInfo();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        hintKeyBoard();
    }

    /**
     * Lets the user pick a start or end date, delegating to the inherited getStartOrEndDate with
     * the header text view as the target.
     */
    public void ReusefTimeBtn(View view)
    {
        try
        {
            getStartOrEndDate(checi_state,null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void saveCheciInfo()
    {
        try
        {
            // With web model 3, 6 or 7 a SubmitReceiver for this request code is created; other
            // models set it to null. A null web model leaves whatever receiver the previous
            // request assigned.
            int reuestCode = 407;
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null)
            {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                    submitReciver = new SubmitReceiver(reuestCode, EditorCheciActivity.this);
                else
                    submitReciver = null;
            }
            // The success callback shows its toast only if the result parses as a JSON object; a
            // non-JSON reply throws, is caught, and no message appears.
            CommitCheCiDetailAsync asyncTask = new CommitCheCiDetailAsync(EditorCheciActivity.this,
                    new ResultListener<String>()
                    {
                        @Override
                        public void success(String result)
                        {
                            try
                            {
                                Log.e("test_data",result);
                                JSONObject jsonObject = new JSONObject(result);
                                Log.e("test_data_1","===========");
                                Toast.makeText(EditorCheciActivity.this,"车次信息修改成功",Toast.LENGTH_SHORT).show();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void failure(ResultStatus resultStatus)
                        {
                            try
                            {
                                Log.e("test_error", resultStatus.toString());
                                // Failures are shown to the user as "result:error" in a dialog.
                                showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, reuestCode);
            // The order is start date, end date, train id, start station, end station, then the
            // timetable JSON; the first five come from the save handler.
            asyncTask.setParam(new_stime,new_etime,new_trainno,new_sstation,new_estation,timeArray.toString());
            asyncTask.execute("正在提交车次全部信息，请稍等……");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //修改车站名称
    public void getStation(final View view)
    {
        try
        {
            final TextView station = (TextView) view;
            final EditText et = new EditText(thisContext);
            et.setHint("请输入修改信息");
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            String status = ((TextView) view).getText().toString();
            et.setBackgroundResource(R.drawable.icon_et_key_work_background);
            new AlertDialog.Builder(thisContext).setTitle("当前车站：" + status)
                    .setIcon(android.R.drawable.ic_menu_info_details)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int i)
                        {
                            try
                            {
                                String editText_value = et.getText().toString();
                                // Only an exactly empty string is rejected; whitespace-only input
                                // is accepted and becomes empty after the trim on save.
                                if (editText_value.equals(""))
                                {
                                    Toast.makeText(EditorCheciActivity.this,"修改内容不能为空！",Toast.LENGTH_LONG).show();
                                } else
                                {
                                    station.setText(editText_value);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(("取消"), null).show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 时刻表查询
     *
     */
    private void getTimeList()
    {
        try
        {
            // Uses the same web-model rule for the receiver as saveCheciInfo, with this request's
            // own code.
            int reuestCode = 506;
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null)
            {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                    submitReciver = new SubmitReceiver(reuestCode, EditorCheciActivity.this);
                else
                    submitReciver = null;
            }
            GetTimeListAsync Asyncdata = new GetTimeListAsync(EditorCheciActivity.this, new ResultListener<String>()
            {
                @Override
                public void success(String result)
                {
                    try
                    {
                        Log.e("test_data", result);
                        JSONObject jsonData = new JSONObject(result);
                        Log.e("test_data_1","===========");
                        // optJSONArray gives null when "list" is missing or not an array;
                        // timeArray then keeps its previous rows.
                        JSONArray list = jsonData.optJSONArray("list");
                        if (list != null)
                            timeArray = list;
                        // An empty or missing list leaves the timetable view and the cache
                        // untouched.
                        if (list!=null && list.length()>0)
                        {
                            timeListShow(EditorCheciActivity.this, timeArray, timeArray.length(), 1);
                            // The cached entity is built from the launch extras, not from the
                            // possibly edited header, and is saved together with the fetched rows.
                            CheciInforEntity entity = new CheciInforEntity();
                            entity.setId(new_trainno);//车次id
                            entity.setsStation(sstation);
                            entity.seteStation(estation);
                            entity.setCheci(new_traincode);
                            entity.setsDate(stime);
                            entity.seteDate(etime);
                            entity.setArray(timeArray.toString());
                            dbFunction.AddOrupdateCheciInforEntity(entity);
                        }
                        // The crew fetch is chained here, so it runs only after a successful
                        // timetable reply, even one whose "list" is missing or empty or that fails
                        // to parse.
                        if (!flag)
                        {
                            getTeamList();
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(ResultStatus resultStatus)
                {
                    try
                    {
                        Log.e("test_error", resultStatus.toString());
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, reuestCode);
            Asyncdata.setParam(new_traincode, new_trainno);//调用接口的参数
            Asyncdata.execute("正在搜索，请稍等···");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most three rows and reveals the "more" entry when there are more. For example, 5
     * rows show the entry and 3 rows, while 3 rows hide it and show all 3. type is passed straight
     * to the adapter.
     */
    private void timeListShow(Context cContext, JSONArray array, int length, int type)
    {
        if (length > 3)
        {
            ll_linear_more.setVisibility(View.VISIBLE);
            length = 3;
        } else
            ll_linear_more.setVisibility(View.GONE);
        list_time.setAdapter(new CheciTimeMoreAdapter(cContext, array, length, type));
        // The crew section visibility follows flag, matching initView.
        linear_team_layout.setVisibility(flag ? View.GONE : View.VISIBLE);
        ll_time_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 人员列表查询
     */
    private void getTeamList()
    {
        try
        {
            // Same receiver selection as the other requests, under this request's code.
            int reuestCode = 507;
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null)
            {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                    submitReciver = new SubmitReceiver(reuestCode, EditorCheciActivity.this);
                else
                    submitReciver = null;
            }
            GetTeamListAsync Asyncdata = new GetTeamListAsync(EditorCheciActivity.this, new ResultListener<String>()
            {
                @Override
                public void success(String result)
                {
                    try
                    {
                        Log.e("test_data___1", result);
                        JSONObject jsonData = new JSONObject(result);
                        Log.e("test_data_2","===========");
                        // As with the timetable, a missing "list" keeps the previous crew rows.
                        JSONArray list = jsonData.optJSONArray("list");
                        if (list != null)
                            teamArray = list;
                        // Unlike the timetable, the crew view is refreshed even for an empty list,
                        // which hides the "more" entry.
                        teamListShow(EditorCheciActivity.this, teamArray, teamArray.length());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus)
                {
                    try
                    {
                        Log.e("test_error", resultStatus.toString());
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, reuestCode);
            Asyncdata.setParam(new_traincode, new_trainno);//调用接口的参数
            Asyncdata.execute("正在搜索，请稍等···");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same three-row cap as timeListShow: more than three rows shows the crew "more" entry and
     * trims the adapter to three.
     */
    private void teamListShow(Context cContext, JSONArray array, int length)
    {
        if (length > 3)
        {
            ll_team_more.setVisibility(View.VISIBLE);
            length = 3;
        } else
            ll_team_more.setVisibility(View.GONE);
        list_team.setAdapter(new CheciTeamMoreAdapter(cContext, array, length));
        // Always shows the crew section; this is reached only through getTeamList, which runs only
        // when flag is false.
        linear_team_layout.setVisibility(View.VISIBLE);
        ll_time_layout.setVisibility(View.VISIBLE);
    }

   //请求码404返回成功后，重新获取时刻表
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 404 triggers a fresh timetable fetch; other results are
        // ignored.
        if (resultCode== Activity.RESULT_OK&&requestCode==404)
        {
            getTimeList();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // Reloads rows from the cached entity, so edits saved by the row editor appear. Any
            // failure while reading or parsing is printed, and the current list stays on screen.
            timeArray = new JSONArray(dbFunction.getCheciInforEntity(new_trainno).getArray());
            timeListShow(thisContext,timeArray,timeArray.length(),1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
