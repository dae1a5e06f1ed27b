/*
 * Collects a trainee's identity and organisational details before opening the practice exam
 * screen. On start, position and team pick lists are loaded from the local database into parallel
 * name/code arrays. An identity lookup then runs in the background and fills the form from the
 * JSON it returns, or leaves the form for manual entry. Picking a team reloads the group list, so
 * the four pickers share the arrays and selected-code fields below. Submitting checks that every
 * code is set and passes them as one JSON string to ChuChengKaoShiDetailActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.post.IdCardCheckAsync;
import com.talnolia.toa.trainoffice2.entity.ZhiWuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state lives in plain fields shared by the pickers, the lookup callback and the submit
 * handler, so any of them can overwrite what another set.
 */
public class ChuChengKaoShiIDActivity extends BaseActivity{
    /**
     * The text views show labels only; submission reads the code fields, not these labels, except
     * for the ID card and name, which are read straight from the inputs.
     */
    EditText user_idcard = null;
    EditText user_name = null;
    TextView user_sex = null;
    TextView user_zhiwu = null;
    TextView user_team = null;
    TextView user_group = null;

    /**
     * Each picker keeps a pair of arrays where index i in the label array and index i in the value
     * array describe the same entry, plus the code chosen last; an empty code means nothing is
     * chosen yet.
     */
    String[] sexS = null;
    String[] sexValue = null;
    String sexV = "";
    /**
     * Filled once in initData; stays null if the database returned no rows, which disables the
     * position picker.
     */
    String[] zhiwuS = null;
    String[] zhiwuValue = null;
    String zhiwuCode = "";
    /**
     * Filled once in initData; stays null on an empty database result, which disables the team
     * picker.
     */
    String[] cheduiS = null;
    String[] cheduiValue = null;
    String cheduiCode = "";
    /**
     * Replaced either when a team is picked or when the identity lookup returns a "bz" array; null
     * until one of those happens.
     */
    String[] banzuS = null;
    String[] banzuValue = null;
    String banzuCode = "";

    /**
     * The details panel and the submit button start hidden and are shown only after a lookup
     * finishes, whether it succeeds or fails.
     */
    LinearLayout LinearLayoutList = null;
    Button idQuery_id = null;
    Button submit_id = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base-class overload runs, and initViw runs after it because
        // it uses btn_main_menu, which this class never assigns.
        setContentView(R.layout.activity_chu_cheng_kao_shi_id);
        super.onCreate(savedInstanceState,"校验人员信息");
        initViw();
        initData();
    }

    /**
     * Grabs the views, hides the details panel and the submit button, and wires the top-right menu
     * button to the help pop-up.
     */
    private void initViw(){
        user_idcard = findViewById(R.id.user_idcard);
        user_name = findViewById(R.id.user_name);
        user_sex = findViewById(R.id.user_sex);
        user_zhiwu = findViewById(R.id.user_zhiwu);
        user_team = findViewById(R.id.user_team);
        user_group = findViewById(R.id.user_group);

        LinearLayoutList = findViewById(R.id.LinearLayoutList);
        // Hidden here so the user must run the identity check first; idCheckBtn's callbacks reveal
        // it.
        LinearLayoutList.setVisibility(View.GONE);
        idQuery_id = findViewById(R.id.idQuery_id);
        submit_id = findViewById(R.id.submit_id);
        submit_id.setVisibility(View.GONE);

        btn_main_menu.setVisibility(View.VISIBLE);
        btn_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });
    }

    /**
     * Builds a new PopMenu on each tap and stores it in the inherited menu field so the item
     * listener can dismiss it.
     */
    public void showMenu(View view) {
        try {
            menu = new PopMenu(this);
            // The switch below maps by position, so reordering these labels changes which help
            // dialog each item opens.
            String[] items = {"操作步骤", "注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(view);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    menu.dismiss();
                    System.out.println(i);
                    // Index 0 opens the steps dialog and index 1 opens the notes dialog; any other
                    // index is ignored.
                    switch (i) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                        default:
                            break;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the notes dialog: the text is built by joining lines with "\n", and the single close
     * button only dismisses it.
     */
    public void showProblemInfo()
    {
        String msgInfo = "";
        msgInfo += "问题1：提示网络异常；";
        msgInfo += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msgInfo += "\n问题2：其它错误提示；";
        msgInfo += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        msgInfo += "\n特别注意：该功能属于练习形式的功能，所在单位未通知考核前，可尽情练习使用；";
        CommonUtil.showDialog(this, msgInfo,true,null,null,"关闭",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Shows the steps dialog, which describes the flow this activity follows: look up, adjust
     * fields, then submit.
     */
    public void showLocationInfo()
    {
        String msgInfo = "";
        msgInfo += "步骤1：输入身份证号或个人手机号作为唯一标识；";
        msgInfo += "\n步骤2：点击身份校验，如果存在该账号的信息，会自动加载，如果不存在或信息有误，请手动添加或更改；";
        msgInfo += "\n步骤3：信息填写完毕后，点击提交即可进入随机考试界面；";
        msgInfo += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(this, msgInfo,true,null,null,"关闭",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * Fills the position and team arrays from two database queries that differ only in their first
     * argument; the group list is loaded later per team.
     */
    private void initData(){
        try {

            List<ZhiWuEntity> lsArry = dbFunction.getZhiWuEntityList(0,"-1");
            // An empty or null result leaves both arrays null and shows a dialog, but the second
            // query below still runs, so two dialogs can appear.
            if(lsArry!=null&&lsArry.size()>0){
                zhiwuS = new String[lsArry.size()];
                zhiwuValue = new String[lsArry.size()];
                // Example: rows [(A, a1), (B, b1)] give zhiwuS = {A, B} and zhiwuValue = {a1, b1},
                // keeping label and code at the same index.
                for (int i = 0; i < lsArry.size(); i++) {
                    zhiwuS[i]=lsArry.get(i).getName();
                    zhiwuValue[i]=lsArry.get(i).getCode();
                }
            }else{
                showDialogFinish("职务基础数据存在异常，请手动更新基础数据，或联系数据管理人员···");
            }

            List<ZhiWuEntity> lsArry2 = dbFunction.getZhiWuEntityList(1,"-1");
            if(lsArry2!=null&&lsArry2.size()>0){
                cheduiS = new String[lsArry2.size()];
                cheduiValue = new String[lsArry2.size()];
                for (int i = 0; i < lsArry2.size(); i++) {
                    cheduiS[i]=lsArry2.get(i).getName();
                    cheduiValue[i]=lsArry2.get(i).getCode();
                }
            }else{
                showDialogFinish("职务基础数据存在异常，请手动更新基础数据，或联系数据管理人员···");
            }

        }catch (Exception e){
            e.printStackTrace();
            showDialogFinish("基础数据存在异常，请手动更新基础数据，或联系数据管理人员···");
        }
    }

    //点击性别选择
    public void onClickSexSelect(View v) {
        // The two options are rebuilt on every tap; code "1" pairs with 男 and "2" with 女, the same
        // values ksdtBtn sends as "sex".
        sexS = new String[2];
        sexValue = new String[2];
        sexS[0] = "男";
        sexValue[0] = "1";
        sexS[1] = "女";
        sexValue[1] = "2";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle("请选择所属局");
        builder.setItems(sexS, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // which is the tapped row, so it indexes both arrays and keeps the label and
                    // code in step.
                    user_sex.setText(sexS[which]);
                    sexV = sexValue[which];
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create();
        builder.show();
    }

    //点击职务选择
    public void onClickZWSelect(View v) {
        // The dialog opens only when both arrays exist, are non-empty and are the same length;
        // otherwise the tap does nothing.
        if (zhiwuS != null && zhiwuS.length > 0 && zhiwuValue != null && zhiwuValue.length > 0 && zhiwuS.length == zhiwuValue.length) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择所属局");
            builder.setItems(zhiwuS, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        user_zhiwu.setText(zhiwuS[which]);
                        zhiwuCode = zhiwuValue[which];
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create();
            builder.show();
        }
    }
    //点击车队选择
    public void onClickCDSelect(View v) {
        // Same guard as the position picker: without loaded team data the tap is silently ignored.
        if (cheduiS != null && cheduiS.length > 0 && cheduiValue != null && cheduiValue.length > 0 && cheduiS.length == cheduiValue.length) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择所属局");
            builder.setItems(cheduiS, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        user_team.setText(cheduiS[which]);
                        cheduiCode = cheduiValue[which];

                        // The chosen team code filters the group query, so the group list always
                        // follows the last team picked here.
                        List<ZhiWuEntity> lsArry2 = dbFunction.getZhiWuEntityList(2,cheduiCode);
                        if(lsArry2!=null&&lsArry2.size()>0){
                            banzuS = new String[lsArry2.size()];
                            banzuValue = new String[lsArry2.size()];
                            for (int i = 0; i < lsArry2.size(); i++) {
                                banzuS[i]=lsArry2.get(i).getName();
                                banzuValue[i]=lsArry2.get(i).getCode();
                            }

                            // Selecting a team also preselects its first group; for example,
                            // groups {G1, G2} with codes {g1, g2} set the label to G1 and
                            // banzuCode to g1.
                            if (banzuS != null && banzuS.length > 0 && banzuValue != null && banzuValue.length > 0 && banzuS.length == banzuValue.length) {
                                user_group.setText(banzuS[0]);
                                banzuCode = banzuValue[0];
                            } else {
                                user_group.setText("未找到数据");
                                banzuCode = "";
                            }

                        }else{
                            // On an empty group result, banzuS, banzuValue and banzuCode are not
                            // reassigned, so they keep the values set before this team was picked.
                            showDialogFinish("职务基础数据存在异常，请手动更新基础数据，或联系数据管理人员···");
                        }

                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create();
            builder.show();
        }
    }
    //点击班组选择
    public void onClickBZSelect(View v) {
        // Offers whichever group list was loaded last, from either a team pick or the lookup's
        // "bz" array.
        if (banzuS != null && banzuS.length > 0 && banzuValue != null && banzuValue.length > 0 && banzuS.length == banzuValue.length) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择所属局");
            builder.setItems(banzuS, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        user_group.setText(banzuS[which]);
                        banzuCode = banzuValue[which];
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create();
            builder.show();
        }
    }
    //身份校验
    public void idCheckBtn(View v){
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if(webModel!=null){
                // 通道模式 3、5 为站车交互通道，不支持本功能
                if(!webModel.equals("3")&&!webModel.equals("5")) {
                    String idCard = user_idcard.getText().toString();
                    // An empty input shows a dialog and starts no request, so the panel stays
                    // hidden.
                    if (idCard != null && idCard.length() > 0) {
                        IdCardCheckAsync idCardCheckAsync = new IdCardCheckAsync(this,
                                new ResultListener<String>() {
                                    @Override
                                    public void success(String result) {
                                        try {
                                            if (result != null && result.length() > 0) {
                                                JSONObject jsonObject = new JSONObject(result);

                                                // Missing keys come back as "", so a partial
                                                // response fills what it can and leaves the rest
                                                // blank.
                                                user_name.setText(jsonObject.optString("ename", ""));

                                                // optString with a default never returns null here.
                                                // sexV keeps the server value as is, and the label
                                                // reads 男 only for "1". An empty "esex" therefore
                                                // leaves the label and sexV empty, so ksdtBtn will
                                                // reject the submit.
                                                String esex = jsonObject.optString("esex", "");
                                                String sex = "男";
                                                if (esex != null) {
                                                    sexV = esex;
                                                    if (esex.length() == 0) {
                                                        sex = "";
                                                    } else if (!esex.equals("1")) {
                                                        sex = "女";
                                                    }
                                                } else {
                                                    sexV = "1";
                                                }
                                                user_sex.setText(sex);

                                                user_zhiwu.setText(jsonObject.optString("zhiname", ""));
                                                // Labels and codes come from separate keys, so a
                                                // response with a name but no code shows a label
                                                // while ksdtBtn still rejects the empty code.
                                                zhiwuCode = jsonObject.optString("zhicode", "");

                                                user_team.setText(jsonObject.optString("teamname", ""));
                                                cheduiCode = jsonObject.optString("teamcode", "");

                                                user_group.setText(jsonObject.optString("groupname", ""));
                                                banzuCode = jsonObject.optString("groupcode", "");

                                                // When "bz" is present it replaces the group picker
                                                // list; when it is absent the old arrays stay as
                                                // they were.
                                                JSONArray jsonArray = jsonObject.optJSONArray("bz");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    banzuS = new String[jsonArray.length()];
                                                    banzuValue = new String[jsonArray.length()];
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jsonObjectI = jsonArray.optJSONObject(i);
                                                        // A non-object entry becomes an empty label and
                                                        // code, so the arrays keep the same length and the
                                                        // picker guard in onClickBZSelect still passes.
                                                        if (jsonObjectI != null) {
                                                            banzuS[i] = jsonObjectI.optString("groupname", "");
                                                            banzuValue[i] = jsonObjectI.optString("groupcode", "");
                                                        } else {
                                                            banzuS[i] = "";
                                                            banzuValue[i] = "";
                                                        }
                                                    }
                                                }

                                            } else {
                                                // An empty body is treated as an unknown user: no
                                                // fields are cleared, and the user fills them in by
                                                // hand.
                                                showDialog("该用户信息不存在，请完善当前界面人员信息后,点击‘下一步’即可···\n");
                                            }
                                        } catch (Exception e) {
                                            // A parse failure can happen after some fields were
                                            // already set, leaving a partly filled form.
                                            e.printStackTrace();
                                            showDialog("信息查找失败···\n");
                                        }
                                        // These three visibility changes run after the try and
                                        // its catch alike and are repeated in failure(), so the
                                        // user can always move on to manual entry and submit.
                                        LinearLayoutList.setVisibility(View.VISIBLE);
                                        idQuery_id.setVisibility(View.GONE);
                                        submit_id.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void failure(ResultStatus resultStatus) {
                                        // Shows the status text and error from ResultStatus, then
                                        // opens the form the same way success does.
                                        showDialog("信息查找失败···\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                                        LinearLayoutList.setVisibility(View.VISIBLE);
                                        idQuery_id.setVisibility(View.GONE);
                                        submit_id.setVisibility(View.VISIBLE);
                                    }
                                }, "http://127.0.0.1/jnk/JNKGetUserDetail");
                        // The ID is handed over as a parameter before execute; the execute
                        // argument is the progress message shown while the request runs.
                        idCardCheckAsync.setParam(idCard);
                        idCardCheckAsync.execute("正在校验身份···");
                    } else {
                        showDialog("证件信息不能为空···\n");
                    }
                }else {
                    // showDialogFinish is used here, unlike the empty-ID case, which only shows a
                    // plain dialog.
                    showDialogFinish("站车交互通道下无法使用当前功能···");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //提交人员信息，进入考试界面
    public void ksdtBtn(View v){
        try {

            String idCard = user_idcard.getText().toString();
            String name = user_name.getText().toString();

            if (idCard != null && idCard.length() > 0) {
                if (name != null && name.length() > 0) {
                    // Codes are checked, not the visible labels, so a field whose label is filled
                    // but whose code is empty still blocks submission.
                    if (sexV != null && sexV.length() > 0) {
                        if (zhiwuCode != null && zhiwuCode.length() > 0) {
                            if (cheduiCode != null && cheduiCode.length() > 0) {
                                if (banzuCode != null && banzuCode.length() > 0) {
                                    // Example: name "X", sex "1", codes p, t, g and ID "123" give
                                    // {"name":"X","sex":"1","zhiwu":"p","chedui":"t","banzu":"g","idCard":"123"},
                                    // possibly in another key order.
                                    JSONObject jsonObject= new JSONObject();
                                    jsonObject.put("name",name);
                                    jsonObject.put("sex",sexV);
                                    jsonObject.put("zhiwu",zhiwuCode);
                                    jsonObject.put("chedui",cheduiCode);
                                    jsonObject.put("banzu",banzuCode);
                                    jsonObject.put("idCard",idCard);
                                    String userInfo = jsonObject.toString();

                                    Intent intent = new Intent(this,ChuChengKaoShiDetailActivity.class);
                                    // The detail screen receives the whole form as one JSON string
                                    // under the extra key "data".
                                    intent.putExtra("data",userInfo);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so going
                                    // back from the exam does not return to the form.
                                    finish();

                                } else {
                                    showDialog("班组不能为空···\n");
                                }
                            } else {
                                showDialog("车队不能为空···\n");
                            }
                        } else {
                            showDialog("职务不能为空···\n");
                        }
                    } else {
                        showDialog("性别不能为空···\n");
                    }
                } else {
                    showDialog("姓名不能为空···\n");
                }
            } else {
                showDialog("证件信息不能为空···\n");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
