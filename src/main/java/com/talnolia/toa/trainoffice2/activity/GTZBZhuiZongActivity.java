/*
 * Loads tracking categories from the server and lists the items of the first category, then opens
 * a detail screen for the tapped item. onCreate builds the list with an adapter over an empty
 * array and then starts the request. The success callback keeps the response's "list" in array and
 * hands the first entry's itemList to the adapter, so a row position indexes itemList. onItemClick
 * reads both fields, so it only produces a screen change after a successful load. The menu button
 * opens a pop-up whose two entries show fixed help dialogs.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.GTZBZhuiZongAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTZBZhuiZongActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    ListView lv=null;
    GTZBZhuiZongAdapter adapter=null;
    /**
     * Holds the response's "list" after each load; until then it is an empty array, so the adapter
     * has non-null data at construction.
     */
    JSONArray array=new JSONArray();
    /**
     * Items of the first category; the adapter shows this same array, which is why onItemClick can
     * index it with the row position.
     */
    JSONArray itemList=new JSONArray();
    List<String> nameList=new ArrayList<String>();
    List<String> idList=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base call, which receives the screen title.
        setContentView(R.layout.activity_gtzb_zhui_zong);
        super.onCreate(savedInstanceState, "高铁整备追踪类型");

        initView();
        // Runs after initView because the success callback writes into adapter, which initView
        // creates.
        getZbTypeAsync();
    }

    private void initView() {
        try {
            lv=(ListView)findViewById(R.id.lv);
            adapter=new GTZBZhuiZongAdapter(this,array);
            lv.setAdapter(adapter);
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
    /*******************************网络***********************************************/
    private void getZbTypeAsync(){
        try{
            Map<String ,String> map=new HashMap<String ,String>();
            map.put("flag","flag_get_zhengbei_type");

            CommonUtil.http(1, GTZBZhuiZongActivity.this, map, "正在加载信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String str) {
                    if (str != null && str.length() > 0) {
                        // A response without "list" therefore leaves array null, not holding the
                        // previous load's data.
                        array = null;
                        try {
                            JSONObject object = new JSONObject(str);
                            if (object.optString("result", "407") != null) {
                                array=object.optJSONArray("list");
                                if (array == null) {
                                    return;
                                }

                                // Only the first category is used. With an empty "list",
                                // getJSONObject(0) throws JSONException, which is printed, and the
                                // adapter keeps what it already showed.
                                JSONObject temp=array.getJSONObject(0);
                                itemList=temp.getJSONArray("itemList");
                                adapter.setArray(itemList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String err) {
                    CommonUtil.showDialog(GTZBZhuiZongActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry sends a fresh request with the same flag; each new failure
                            // opens another dialog, so the user can retry any number of times.
                            getZbTypeAsync();
                            dialogInterface.dismiss();
                        }
                    }, "提示");


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /*******************************网络***********************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            JSONObject object=itemList.getJSONObject(position);
            String itemName=object.optString("itemName");
            String itemid=object.optString("itemid");

            // This local array shadows the field; the field, written as this.array, is still used
            // below for the category's type name and id.
            JSONArray array=itemList.getJSONObject(position).getJSONArray("itemList2");

            Intent intent=new Intent(GTZBZhuiZongActivity.this,GTZBZhuiZongDetailActivity.class);
            // The sub-items travel as a JSON string, which the detail screen parses back into a
            // JSONArray.
            intent.putExtra("array",array.toString());
            // Type values come from the first category, the same one whose items fill the list.
            intent.putExtra("typeName",this.array.getJSONObject(0).optString("typeName"));
            intent.putExtra("typeid",this.array.getJSONObject(0).optString("typeid"));
            intent.putExtra("itemName",itemName);
            intent.putExtra("itemid",itemid);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void showMenu() {
        try {
            // A new pop-up is built on every press and stored in the inherited menu field, which
            // the item listener reads to dismiss it.
            menu=new PopMenu(this);
            String[] items={"操作步骤","注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(btn_main_menu);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    // Positions follow the items array: 0 shows the steps dialog and 1 the notes
                    // dialog; any other position only dismisses.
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

        // Passes null for the first button label and listener, with close as the only button
        // supplied.
        CommonUtil.showDialog(GTZBZhuiZongActivity.this, error, true, null,null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, title);
    }

    public void showLocationInfo(){
        String info = "";

        info+="步骤1：本页面自动加载追踪类型";
        info+="\n步骤2：如果点击类型可以进入，证明有追踪项";
        info+="\n步骤3：如果提示该类型没有追踪项，则无需追踪";

        String title = "操作步骤";
        CommonUtil.showDialog(GTZBZhuiZongActivity.this, info, true, null,null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, title);
    }

}
