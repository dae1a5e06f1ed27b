/*
 * Lets the user move the current employee to another group. On creation it shows the stored team
 * and group, then fetches the group list through GetGroupListAsync. A successful fetch fills two
 * parallel arrays, gNames and gCodes, and selectNewGroup offers gNames in a list dialog. The
 * choice sets the label text and newGroupCode. queryClick checks both values and sends them with a
 * second GetGroupListAsync request. Only after that request succeeds does it write the new group
 * name and code back to sharePrefBaseData. Both requests reassign the shared submitReciver field
 * before they run.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetGroupListAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:调整当前人员的所属班组信息
 *
 */
public class ReSetEidBaseMainActivity extends BaseActivity {
    /**
     * The team and group labels show the stored values, while reset_eid_base_newgroup shows the
     * name of the group just picked in the dialog.
     */
    TextView reset_eid_base_team=null,reset_eid_base_group=null,reset_eid_base_newgroup;

    /**
     * Stays empty until a dialog item is picked, and queryClick refuses to submit while it is
     * empty.
     */
    String newGroupCode="";
    String nGname="";
    /**
     * Parallel arrays: index i of each comes from the same element of the "data" array, and both
     * stay null until a list response with at least one entry arrives.
     */
    String[] gNames = null;
    String[] gCodes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_set_eid_base_main);
        super.onCreate(savedInstanceState, "调整人员所属班组");
        initView();
        // The list is requested right away so that selectNewGroup has entries to offer.
        getGroupFromWeb();//先获取所属车队的班组列表
    }

    private void initView() {
        try {
            reset_eid_base_team=(TextView) findViewById(R.id.reset_eid_base_team);
            reset_eid_base_group=(TextView) findViewById(R.id.reset_eid_base_group);
            // Both values are read from shared preferences, the same store that a successful
            // change in queryClick writes to.
            reset_eid_base_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            reset_eid_base_group.setText(sharePrefBaseData.getCurrentEmployeeGroup());

            reset_eid_base_newgroup=(TextView) findViewById(R.id.reset_eid_base_newgroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getGroupFromWeb() {
        try {

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel!=null) {
                // A SubmitReceiver is built only when the web model is "3", "6" or "7", and any
                // other value passes null to the async task.
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
                    submitReciver = new SubmitReceiver(506, this);
                }
                else{
                    submitReciver=null;
                }
                GetGroupListAsync getGroupListAsync = new GetGroupListAsync(ReSetEidBaseMainActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String returnRes) {
                        JSONArray groupArray=null;
                        try {
                            JSONObject result = new JSONObject(returnRes);
                            groupArray = result.optJSONArray("data");
                            //对下拉的内容进行对应的转储，提供下拉显示


                            if (groupArray != null&&groupArray.length()>0) {
                                gNames= new String[groupArray.length()];
                                gCodes= new String[groupArray.length()];
                                for(int i=0;i<groupArray.length();i++){
                                    JSONObject jsonObject=groupArray.optJSONObject(i);
                                    // optString yields an empty string for a missing key, so an
                                    // entry without "id" gives an empty code, and picking it makes
                                    // queryClick reject the submission.
                                    gNames[i]=jsonObject.optString("name");
                                    gCodes[i]=jsonObject.optString("id");
                                }
                            }
                            else{
                                showDialogFinish("未获取到班组数据，请重试或联系管理员·····");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus rs) {
                        try {
                            // The error text is built as result, a colon, then error.
                            String returnRes =  rs.getResult()+":"+ rs.getError();
                            showDialog(returnRes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 506);

                // The list request sends its flag with two empty parameters, while queryClick uses
                // the same task class with a different flag and real values.
                getGroupListAsync.setNewParam("flag_getgrouplist","","");
                getGroupListAsync.execute("正在获取所属车队的班组列表，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //选择班组
    public void selectNewGroup(View view) {
        try {
            // This guards against an unloaded list or arrays of unequal length, either of which
            // would break the index lookup in the click handler.
            if (gNames==null||gCodes==null||gNames.length!=gCodes.length){
                showDialogFinish("未获取到班组列表，请重试···");
            }

            else {
                AlertDialog.Builder bd_Dialog=new AlertDialog.Builder(this);
                bd_Dialog.setIcon(android.R.drawable.ic_menu_more);
                bd_Dialog.setTitle("请选择班组信息");
                bd_Dialog.setItems(gNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index that is clicked addresses both arrays, so the name shown and
                        // the code kept always come from the same group entry.
                        String s = gNames[which];
                        reset_eid_base_newgroup.setText(s);
                        newGroupCode = gCodes[which];

                        dialog.dismiss();
                    }
                });

                bd_Dialog.create();
                bd_Dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toastBtn(View view) {
        try {
            int id = view.getId();
            // Only the help button for the new-group field shows text, and other ids do nothing.
            if(id == R.id.reset_eid_base_newgroup_toast){
                showDialog("此选择框所选信息表示当前人员新调整到的班组信息，选定后，点击下方的确定按钮，即可调整当前人员的所属班组信息；",
                        "关于班组调整");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void backBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void queryClick(View view) {

        try {
            // The name is taken from the label text rather than from gNames, so the label must
            // hold a selection.
            nGname=reset_eid_base_newgroup.getText().toString();
            if (!isStrNotEmpty(nGname)||!isStrNotEmpty(newGroupCode)){
                showDialog("请选择新调整的班组信息···");
                return;
            }

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel!=null) {
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
                    // This uses the same receiver rule as the list request.
                    submitReciver = new SubmitReceiver(506, this);
                }
                else{
                    submitReciver=null;
                }

                GetGroupListAsync reGroup30Async = new GetGroupListAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String returnRes) {
                        try {
                                // Shared preferences change only after the server reports success,
                                // so a failed request leaves the stored group untouched.
                                sharePrefBaseData.setCurrentEmployeeGroup(nGname);
                                sharePrefBaseData.setCurrentEmployeeGroupCode(newGroupCode);
                                showDialogFinish("所属班组修改成功，即将退出当前界面···");
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }
                    @Override
                    public void failure(ResultStatus rs) {
                        try {
                            String returnRes =  rs.getResult()+":"+ rs.getError();
                            // Unlike a failed list load, which calls showDialog, a failed update
                            // reports through showDialogFinish.
                            showDialogFinish(returnRes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 506);

                // The update request sends the chosen name and code under the "flag_upgroup30"
                // flag.
                reGroup30Async.setNewParam("flag_upgroup30", nGname, newGroupCode);
                reGroup30Async.execute("请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
