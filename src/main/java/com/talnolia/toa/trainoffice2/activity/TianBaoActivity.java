/*
 * Runs the duty screen for the employee signed in: start duty, report a problem, end duty and view
 * history. Starting posts a request through CheckStartTianBaoAsync. A success reply that carries a
 * MsgID stores that id in sharePrefBaseData and saves a LvZhiStartEntity through dbFunction. A
 * success reply without a MsgID opens the start form straight away. Reporting and ending need both
 * the stored id and the saved record, so the start request must have succeeded earlier. If the id
 * is present but the record is not, the id is cleared.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.CheckStartTianBaoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

public class TianBaoActivity extends BaseActivity {
    private TextView txt_lvzhi_person;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate, which takes the screen
        // title; btn_main_menu and sharePrefBaseData are used right after that call and come from
        // BaseActivity.
        setContentView(R.layout.activity_tian_bao);
        super.onCreate(savedInstanceState,"干部履职");
        btn_main_menu.setVisibility(View.GONE);
        txt_lvzhi_person=(TextView)findViewById(R.id.txt_lvzhi_person);
        // The label shows the current employee's name as read from shared preferences, not from
        // any server reply.
        txt_lvzhi_person.setText("履职人："+sharePrefBaseData.getCurrentEmployeeName());
    }
    //开始履职
    public void startWork(View view) {
        // Exceptions from the start request are only printed, so the user sees nothing when setup
        // fails here.
        try {
            checkStartTianBao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //上报问题
    public void reportProblem(View view) {
        try {
            // Two checks are made: the stored start id must be non-empty, and the database must
            // still hold the start record, because the two can fall out of step.
            if(isStrNotEmpty(sharePrefBaseData.getStartTianBaoId())){
                //判断本地是否有开始履职的数据，有则跳转，没有则进行提示
                LvZhiStartEntity lvZhiStartEntity=dbFunction.getLvZhiStartEntity();
                if(lvZhiStartEntity!=null){
                    startActivity(new Intent(TianBaoActivity.this,LvZhiQuestionActivity.class));
                }else {
                    // Clearing the stale id means the next tap gets the "not started" message and
                    // skips the database lookup.
                    sharePrefBaseData.setStartTianBaoId(null);
                    Toast.makeText(this, "未查找到相应的履职记录，请先开始履职", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "尚未开始履职", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("ql_error0304",e.getMessage());
            e.printStackTrace();
        }
    }
    //结束履职
    public void endWork(View view) {
        try {
            // The same two-step check as reportProblem guards the end-of-duty screen.
            if(isStrNotEmpty(sharePrefBaseData.getStartTianBaoId())){
                LvZhiStartEntity lvZhiStartEntity=dbFunction.getLvZhiStartEntity();
                if(lvZhiStartEntity!=null){
                    Intent intent=new Intent(TianBaoActivity.this,LvZhiEndActivity.class);
                    // LvZhiEndActivity receives the string extra "tag" set to "0"; how that value
                    // is read is decided by the receiving screen.
                    intent.putExtra("tag","0");
                    startActivity(intent);
                }else {
                    sharePrefBaseData.setStartTianBaoId(null);
                    Toast.makeText(this, "未查找到相应的履职记录，请先开始履职", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "尚未开始履职", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查看履职报备（查询历史数据）
    public void HistoryData(View view) {
        try {
            // History opens whether or not a duty has been started.
            jump(LvZhiHistoryActivity.class,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //请求开始履职
    public void checkStartTianBao() {
        try {
            // A null web model skips the whole request, and nothing is shown.
            String monbile=sharePrefBaseData.getWebModel();
            if (monbile != null) {
                //上送手机验证
                if (monbile.equals("3") || monbile.equals("6") || monbile.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                //监听显示，网络请求，网络重试
                CheckStartTianBaoAsync async =new CheckStartTianBaoAsync(TianBaoActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        JSONObject result;
                        try {
                            // A null or empty response ends the callback with nothing shown.
                            if(s!=null&&s.length()>0){
                                result=new JSONObject(s);
                                // A missing "result" key defaults to "407". Any code other than
                                // "0000", including that default, ends the callback with nothing
                                // shown.
                                String resultCode=result.optString("result", "407");
                                if (resultCode != null && resultCode.equals("0000")) {
                                    String msgId=result.optString("MsgID");

                                    // A non-empty MsgID means the server already has a started
                                    // duty for this employee. Its id becomes the stored start id
                                    // that reportProblem and endWork check.
                                    if(isStrNotEmpty(msgId)){//如果返回msgID不为空则代表已开始履职
                                        sharePrefBaseData.setStartTianBaoId(msgId);
                                        // Each field is copied from the reply with optString,
                                        // which gives an empty string for a missing key, so absent
                                        // fields are saved as "" rather than null.
                                        LvZhiStartEntity lvZhiStartEntity=new LvZhiStartEntity();
                                        lvZhiStartEntity.setMsgid(result.optString("MsgID"));
                                        // The employee id comes from local preferences, not from
                                        // the reply.
                                        lvZhiStartEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                        lvZhiStartEntity.setFlName(result.optString("FL_Name"));
                                        lvZhiStartEntity.setFlID(result.optString("FL_ID"));
                                        lvZhiStartEntity.setXdName(result.optString("XD_Name"));
                                        lvZhiStartEntity.setXdID(result.optString("XD_ID"));
                                        lvZhiStartEntity.setTrain(result.optString("Trans"));
                                        lvZhiStartEntity.setTeamName(result.optString("teamName"));
                                        lvZhiStartEntity.setTeamID(result.optString("teamID"));
                                        lvZhiStartEntity.setGroupName(result.optString("groupName"));
                                        lvZhiStartEntity.setGroupID(result.optString("groupID"));
                                        lvZhiStartEntity.setStation(result.optString("startStation"));
                                        lvZhiStartEntity.setStartTime(result.optString("StartTime"));//开始时间
                                        lvZhiStartEntity.setCkName(result.optString("ck"));
                                        lvZhiStartEntity.setPersonID(result.optString("personid"));
                                        lvZhiStartEntity.setPersonName(result.optString("personname"));
                                        lvZhiStartEntity.setPlaceID(result.optString("placeid"));
                                        lvZhiStartEntity.setPlaceName(result.optString("placename"));
                                        //将开始履职的数据存入到数据库中
                                        dbFunction.saveLvZhiStartEntity(lvZhiStartEntity);
                                        //提示是否跳转
                                        CommonUtil.showDialog(TianBaoActivity.this, "您已开始履职，是否更新开始履职内容", false, "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                jump(LvZhiStartActivity.class,false);
                                                dialog.dismiss();
                                            }
                                        }, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                                    }else {
                                        // With no MsgID, the start form opens directly, and the
                                        // stored id and database are left untouched.
                                        jump(LvZhiStartActivity.class,false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The dialog text is the failure's result and error joined by a colon.
                            String strShow = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(TianBaoActivity.this, strShow, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls checkStartTianBao again, which reads the web
                                    // model anew and builds a new receiver and a new async task.
                                    checkStartTianBao();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 407);
                // setParam is called before execute, which starts the request.
                async.setParam();
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CompleteStu(View view) {
        try {
            // CompleteStu and Zhongdian only show a "feature not enabled" toast.
            Toast.makeText(this, "功能尚未启用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Zhongdian(View view) {
        try {
            Toast.makeText(this, "功能尚未启用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
