/*
 * Shows the sub-items of one tracking item and starts the report screens from them. onCreate reads
 * the category and item context passed by the list screen, parses the "array" extra back into
 * JSON, and only then calls initView, so the adapter receives the parsed rows. A row tap, and
 * XCRLClick using the first row, forward that context plus a row's id and name to the next screen.
 * Two other handlers open screens with no extras, and the menu pop-up shows fixed help text.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.GTZBZhuiZongDetailAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTZBZhuiZongDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    ListView lv=null;
    GTZBZhuiZongDetailAdapter adapter=null;
    /**
     * Parsed from the "array" extra; it stays null if parsing throws JSONException, and the
     * adapter is then built with null.
     */
    JSONArray array=null;
    String array_str="";
    String typeName="";
    String typeid="";
    String itemName="";
    String itemid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gtzbzhui_zong_detail);
        super.onCreate(savedInstanceState, "高铁整备追踪上报");

        try{
            Intent intent=getIntent();
            array_str=intent.getStringExtra("array");
            typeName=intent.getStringExtra("typeName");
            typeid=intent.getStringExtra("typeid");
            itemName=intent.getStringExtra("itemName");
            itemid=intent.getStringExtra("itemid");
            // Parsed after every string extra is read, so a malformed array still leaves the names
            // and ids set.
            array=new JSONArray(array_str);
        }catch (JSONException e){
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        try {
            lv=(ListView)findViewById(R.id.lv);
            adapter=new GTZBZhuiZongDetailAdapter(this,array);
            lv.setAdapter(adapter);
            adapter.setArray(array);
            lv.setOnItemClickListener(this);

            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
         try{
            // The position indexes array because the adapter was given this same array.
            JSONObject object=array.getJSONObject(position);
            String id=object.optString("id");
            String name=object.optString("name");

             Intent intent=new Intent(GTZBZhuiZongDetailActivity.this,GTZBXianChangActivity.class);
             intent.putExtra("typeName",this.typeName);
             intent.putExtra("typeid",this.typeid);
             intent.putExtra("itemName",this.itemName);
             intent.putExtra("itemid",this.itemid);
             intent.putExtra("id",id);
             intent.putExtra("name",name);
             startActivity(intent);
         }catch (Exception e){
             e.printStackTrace();
         }
    }


    /**
     * Public with one View parameter, the form Android needs for a handler named in a layout's
     * onClick attribute; it starts ZbGaoTieTrackActivity without passing any extras.
     */
    public void kuNeiZhuiZongClick(View view){
        try{
            Intent intent=new Intent(GTZBZhuiZongDetailActivity.this,ZbGaoTieTrackActivity.class);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void XCRLClick(View view){
        try{
            // Always takes row 0, not a selected row; a null or empty array throws here and the
            // exception is only printed, so nothing opens.
            JSONObject object=array.getJSONObject(0);
            String id=object.optString("id");
            String name=object.optString("name");

            Intent intent=new Intent(GTZBZhuiZongDetailActivity.this,XianChangClaimActivity.class);
            intent.putExtra("typeName",this.typeName);
            intent.putExtra("typeid",this.typeid);
            intent.putExtra("itemName",this.itemName);
            intent.putExtra("itemid",this.itemid);
            intent.putExtra("id",id);
            intent.putExtra("name",name);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void historyClick(View view){
        try{
            // Like kuNeiZhuiZongClick, starts the next screen with no context extras.
            Intent intent=new Intent(GTZBZhuiZongDetailActivity.this,GTZBKuNeiHistory.class);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showMenu() {
        try {
            // A fresh pop-up on each press, kept in the inherited menu field so the listener can
            // dismiss it.
            menu=new PopMenu(this);
            String[] items={"操作步骤","注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(btn_main_menu);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    // 0 shows the steps dialog and 1 the notes dialog.
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showProblemInfo(){
        String error="";
        error+="问题1：错误信息提示9999:null；";
        error+="\n[解答]：检查手机网络是否正常，如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        error+="\n问题2：错误信息提示209:逻辑调用客户端失败；";
        error+="\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        error+="\n问题3：其它错误提示；";
        error+="\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        error+="\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        String title = "注意事项";

        CommonUtil.showDialog(GTZBZhuiZongDetailActivity.this, error, true, null,null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, title);
    }
    public void showLocationInfo(){
        String info = "";

        info+="步骤1：现场整改是列车长直接上报现场问题以及车厢";
        info+="\n步骤2：入库整改是列车长直接上报现场问题以及车厢";
        info+="\n步骤3：现场认领是华铁人员在现场拿着列车长的手持机来认领问题";
        info+="\n步骤4：库内追踪是华铁人员认领以后，列车长进行审核";

        String title = "操作步骤";
        CommonUtil.showDialog(GTZBZhuiZongDetailActivity.this, info, true, null,null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, title);
    }
}
