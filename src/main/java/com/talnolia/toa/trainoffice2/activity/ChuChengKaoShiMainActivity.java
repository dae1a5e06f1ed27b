/*
 * Serves as the entry screen of a crew departure exam. Its options menu opens two help dialogs,
 * one button opens the exam screen and another downloads base data. Both the exam button and the
 * download first read the web mode from shared preferences and stop with a dialog under modes 3
 * and 5. A successful download is parsed as JSON and stored through dbFunction. It then offers to
 * enter the exam by calling openBtn again, so the mode check runs a second time. The menu,
 * btn_main_menu, sharePrefBaseData and dbFunction are inherited from BaseActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.post.LoadBaseDataAsync;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import org.json.JSONObject;

public class ChuChengKaoShiMainActivity extends BaseActivity {
    EditText user_idcard = null,user_name = null;
    TextView user_sex = null,user_zhiwu = null;
    TextView user_team = null,user_group = null;
    String[] sexS = null;
    int[] sexValue = null;
    int sexV = -1;

    String[] zhiwuS = null;
    String[] zhiwuValue = null;
    String zhiwuCode = "";

    String[] cheduiS = null;
    String[] cheduiValue = null;
    String cheduiCode = "";

    String[] banzuS = null;
    String[] banzuValue = null;
    String banzuCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate, which also receives the
        // screen title. initView runs last because it uses btn_main_menu, a view held by the base
        // class.
        setContentView(R.layout.activity_chu_cheng_kao_shi_main);
        super.onCreate(savedInstanceState, "班组出乘考试系统");
        initView();
    }

    private void initView(){
        // Any failure while wiring the menu button, such as btn_main_menu still being null, is
        // only printed, so the screen still opens without a working menu.
        try {
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 显示菜单
     */
    public void showMenu(View v) {
        try {
            // Each tap creates a fresh PopMenu and stores it in the inherited menu field; the
            // click listener below reads that field to dismiss it.
            menu = new PopMenu(this);
            String[] items = {"操作步骤","注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    // Positions follow the order of items: 0 opens the steps dialog, 1 opens the
                    // notes dialog, and any other position does nothing.
                    switch (position) {
                        case 0:// 操作步骤
                            showLocationInfo();
                            break;
                        case 1:// 注意事项
                            showProblemInfo();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示注意事项
     */
    public void showProblemInfo(){
        String msg = "";
        msg += "问题1：提示网络异常；";
        msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题2：其它错误提示；";
        msg += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        msg += "\n特别注意：该功能属于练习形式的功能，所在单位未通知考核前，可尽情练习使用；";
        // Only the second button pair is filled, so the dialog shows a single close button that
        // just dismisses it; the last argument is the dialog title.
        CommonUtil.showDialog(ChuChengKaoShiMainActivity.this, msg, true,
                null, null, "关闭", new DialogInterface.OnClickListener() {//响应事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * 显示操作步骤
     */
    public void showLocationInfo(){
        String msg = "";
        msg += "步骤1：首次使用或者缺少相应的基础信息，点击更新基础信息按钮；";
        msg += "\n步骤2：点击开始考试，进入考试系统；";
        msg += "\n步骤3：当前系统暂时只提供部分使用权限；";
        msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(ChuChengKaoShiMainActivity.this, msg, true,
                null, null, "关闭", new DialogInterface.OnClickListener() {//响应事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * 打开考试界面
     */
    public void openBtn(View view){
        // The view argument is never read, which lets the download prompt call this with null. A
        // null web mode makes the tap do nothing at all.
        String web_model = sharePrefBaseData.getWebModel();
        if(web_model!=null){
            // 站车交互通道（3、5）下不可用
            if(web_model.equals("3")||web_model.equals("5")){
                showDialogFinish("站车交互通道下无法使用当前功能···");
            }else{
                jump(ChuChengKaoShiIDActivity.class,false);
            }
        }
    }

    /**
     * 获取基础数据
     */
    public void getDataBtn(View view){
        initWebData();
    }

    /**
     * 从网络加载基础数据
     */
    private void initWebData(){
        try{
            // This is the same mode gate as openBtn. It runs before any request is built, so no
            // download starts under modes 3 or 5.
            String web_model = sharePrefBaseData.getWebModel();
            if(web_model!=null){
                if(web_model.equals("3")||web_model.equals("5")){
                    showDialogFinish("站车交互通道下无法使用当前功能···");
                }else{
                    // 加载基础数据
                    LoadBaseDataAsync async = new LoadBaseDataAsync(this,new ResultListener<String>(){
                        @Override
                        public void success(String result) {
                            try {
                                // A null or empty result is reported as a load failure. A body
                                // that is not valid JSON throws, and the catch below reports it
                                // as a load failure too.
                                if(result!=null && result.length()>0){
                                    JSONObject json = new JSONObject(result);
                                    // The whole parsed object is handed to dbFunction. The prompt
                                    // appears only after that call returns, so entering the exam
                                    // from it always follows a completed save.
                                    dbFunction.saveZhiWuEntityList(json);
                                    CommonUtil.showDialog(ChuChengKaoShiMainActivity.this, "数据加载完毕，是否进入考试界面···", false,
                                            "进入", new DialogInterface.OnClickListener() {//响应事件
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // openBtn(null) checks the web mode again before
                                                    // jumping to the exam screen.
                                                    openBtn(null);
                                                }
                                            },
                                            "取消", new DialogInterface.OnClickListener() {//响应事件
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            },
                                            "提示");
                                }else{
                                    showDialog("数据加载失败！\n");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                showDialog("数据加载失败！\n");
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            // The message joins the status result and error with a colon. For
                            // example, result 500 and error timeout give "网络服务失败！\n500:timeout".
                            showDialog("网络服务失败！\n"+resultStatus.getResult()+":"+resultStatus.getError());
                        }
                    },"http://127.0.0.1/jnk/JNKGetCheduiZhiwu");
                    // setParam is called before execute, so the request parameters are set before
                    // the task starts. The string passed to execute reads as a loading notice.
                    async.setParam();
                    async.execute("正在加载基础数据···");
                }
            }
        }catch (Exception e){
            // Errors thrown while building or starting the task are only printed; the user sees no
            // dialog in that case.
            e.printStackTrace();
        }
    }

}
