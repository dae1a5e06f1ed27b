/*
 * Hosts the older speed-report forms: local HTML templates are loaded into a WebView, and the
 * pages call back into the activity through a JavaScript bridge to pick a station, train number or
 * category, and to submit the filled-in text. Each pick is shown as a native dialog, turned into a
 * javascript: URL and routed through mHandler to be loaded in the WebView. Submission builds a
 * parameter map from shared preferences and runs a MessageUpdate task, whose listener posts
 * success or failure back to mHandler. On success, the text kept in content is saved locally and
 * the tip page is reloaded. Each page load also installs a WebViewClient that pushes the current
 * train number or the chosen category into the page once loading finishes.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.service.TrainSpeedService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老版速报页面
 *
 */
public class OldTrainSpeedActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * Parallel arrays rebuilt by callJsTrainCls: trainCls holds the codes sent to the page and
     * trainClsName the labels shown, with the same index for both.
     */
    String[] trainCls;
    String[] trainClsName;
    /**
     * Recreated on every title-menu tap by showMenu.
     */
    PopMenu mPopMenu;
    /**
     * Set by submit before the request starts and read by saveMsg after success; it stays null
     * until the first submit.
     */
    private String content;// 提交的速报内容
    /**
     * Non-null only when the web mode is 3, 6 or 7; it is passed to MessageUpdate together with
     * the code 123.
     */
    SubmitReceiver submitReciver = null;
    /**
     * Last category chosen in callJsTrainCls; cls is what setTrainCls pushes into the page, and it
     * is empty until a choice is made.
     */
    String clsName = "";
    String cls = "";
    /**
     * Replaced with a new task on each submit.
     */
    MessageUpdate messageUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the title; btn_back and
        // btn_main_menu are used only after that call.
        setContentView(R.layout.train_speed_report);
        super.onCreate(savedInstanceState, "列车速报");

        // mHandler must exist before any page can reach the bridge, because every dialog choice
        // and every submit result is posted to it.
        initHandler();

        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_main_menu.setVisibility(View.VISIBLE);
        btn_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });

        mWebView = (WebView) findViewById(R.id.webview_crew);

        // JavaScript is needed both for the template pages and for the javascript: URLs built from
        // dialog choices.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);

        mWebView.setWebViewClient(new MyWebviewClient());

        mWebView.requestFocus();

        // Pages reach JavaScriptObjectInterface as the window object submit, for example
        // submit.postContent(text).
        mWebView.addJavascriptInterface(new JavaScriptObjectInterface(),
                "submit");

        // Station names for the current train are loaded here; callJsTrainNum replaces them when
        // another train is picked, and callJsMethodWithParam lists them.
        stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
        initTrainStationsData();

        loadHtmlOnWebView("file:///android_asset/speed_report/speedreport_tip_info.html");
    }

    // title右键功能菜单
    public void showMenu(View v) {
        // A fresh menu is built per tap, and item positions follow the order of the
        // train_speed_menu_item_old array, so reordering that array changes what each case does.
        mPopMenu = new PopMenu(this);
        String[] strings = getResources().getStringArray(
                R.array.train_speed_menu_item_old);
        mPopMenu.addItems(strings);
        mPopMenu.showAsDropDown(v);
        mPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mPopMenu.dismiss();
                // Positions 0 to 16 open old-style template pages, 17 opens the history screen, 18
                // and 19 show the help dialogs, and 20 and 21 load pages under baojie; any other
                // position is ignored.
                switch (position) {
                    case 0:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_leader_inspection.html");
                        break;
                    case 1:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_guest_injury.html");
                        break;
                    case 2:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_safe_info.html");
                        break;
                    case 3:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_vehicle_device_info.html");
                        break;
                    case 4:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_temp_parking.html");
                        break;
                    case 5:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_late_info.html");
                        break;
                    case 6:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_complex_info.html");
                        break;
                    case 7:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_seized_dangerous.html");
                        break;
                    case 8:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_originating_info.html");
                        break;
                    case 9:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_enroute_info.html");
                        break;
                    case 10:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_end_info.html");
                        break;
                    case 11:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_period_info.html");
                        break;
                    case 12:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_unusual_info.html");
                        break;
                    case 13:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_dccy_info.html");
                        break;
                    case 14:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_pscy_info.html");
                        break;
                    case 15:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_lcct_info.html");
                        break;
                    case 16:
                        loadHtmlOnWebView("file:///android_asset/speed_report_old/speedreport_ywbj_info.html");
                        break;
                    case 17:
                        jump(HistoryTrainSpeedActivity.class, false);
                        break;
                    case 18:
                        showLocationInfo();
                        break;
                    case 19:
                        showProblemInfo();
                        break;
                    case 20:
                        loadHtmlOnWebView("file:///android_asset/baojie/1.html");
                        break;
                    case 21:
                        loadHtmlOnWebView("file:///android_asset/baojie/2.html");
                        break;
                    default:
                        break;
                }
            }

        });

    }

    /**
     * 注意事项
     */
    public void showProblemInfo() {
        // Each question line is followed by its answer line; the dialog's single close button only
        // dismisses it.
        String msg = "";
        msg += "问题1：提示9999:null；";
        msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题2：提示9999:逻辑调用客户端失败；";
        msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg += "\n问题3：其他错误信息提示；";
        msg += "\n[解答]：按照所提示信息进行解决，如无法解决，可联系管理员；";
        msg += "\n问题4：点击选择车站，列表为空；";
        msg += "\n[解答]：返回主页，通过更换车次功能，重新选择该车次，可重新加载数据；";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * 操作步骤
     */
    public void showLocationInfo() {
        // Shows the four usage steps in the same kind of closable dialog as showProblemInfo.
        String msg = "";
        msg += "步骤1：点击菜单，选择所需要的模板；";
        msg += "\n步骤2：按照模板提示，依次填写内容，备注信息可按照本段要求或现场需求填写；";
        msg += "\n步骤3：填写完毕，点击“提交”按钮；";
        msg += "\n步骤4：提示成功并返回空白界面；";
        msg += "\n注：如有疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤");
    }

    private void initHandler() {
        try {
            // The Handler binds to the main thread's Looper because onCreate calls this method, so
            // bridge choices and submit results all end up handled on the main thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Both JS cases load a prepared javascript: URL; they differ only in
                        // whether the train number or the category is pushed on the next page
                        // finish.
                        case WhatHandler.WHAT_CALL_JS_METHOD:
                            callJsInterface((String) msg.obj);
                            break;
                        case WhatHandler.WHAT_CALL_JS_METHOD_CLS:
                            callJsInterfaceCls((String) msg.obj);
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            // Saving happens only on success, and reloading the tip page clears
                            // the filled form.
                            showDialog("速报消息提交成功,请返回!");
                            saveMsg();// 保存数据
                            loadHtmlOnWebView("file:///android_asset/speed_report/speedreport_tip_info.html");
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            // msg.obj is the result and error text joined by a colon, built in
                            // submit's failure callback.
                            showDialog("速报消息提交失败, 请稍候重试!\n" + msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler; handleMessage only needs them to be distinct.
     */
    private static class WhatHandler {

        public static final int WHAT_CALL_JS_METHOD = 1;
        public static final int WHAT_CALL_JS_METHOD_CLS = 3;
        public static final int WHAT_SUBMIT_SUCCESS = 2;// 发送成功
        public static final int WHAT_SUBMIT_FAILURE = 258;// 发送失败

    }

    private void saveMsg() {
        // Nothing is saved if no submit has happened yet.
        if (content == null) {
            return;
        }

        TrainSpeedService speedService = new TrainSpeedService(
                OldTrainSpeedActivity.this);
        speedService.save(content);
    }

    private final class MyWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            setTrainNum();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    /**
     * 加载页面
     */
    private void loadHtmlOnWebView(String url) {
        // loadUrl returns before the page finishes, so the client that setTrainNum installs right
        // afterwards is the one whose onPageFinished sees this load.
        mWebView.loadUrl(url);
        setTrainNum();
    }

    /**
     * 输出Content日志
     */
    private void updateMsg(String msg) {
        LogUtil.logDebug(getClass(), "content" + msg);
    }

    /**
     * 执行JS脚本并设置车次号
     *
     */
    private void callJsInterface(String jsUrl) {
        // A javascript: URL runs its script in the current page; setTrainNum then re-arms the
        // train-number push for the next page finish.
        if (mWebView != null) {
            LogUtil.logDebug(getClass(), "Call url:" + jsUrl);
            mWebView.loadUrl(jsUrl);
            setTrainNum();
        }
    }

    /**
     * 执行JS脚本并设置车次类别
     */
    private void callJsInterfaceCls(String jsUrl) {
        // Same as callJsInterface, except that the next page finish pushes the chosen category
        // instead of the train number.
        if (mWebView != null) {
            LogUtil.logDebug(getClass(), "Call url:" + jsUrl);
            mWebView.loadUrl(jsUrl);
            setTrainCls();
        }
    }

    /**
     * JS方法调用与参数拼接成JS脚本
     */
    private String genericMethodParam(String... params) {
        // All params are joined with commas inside one quoted string: ("X") gives "('X,", which is
        // trimmed to ('X'), and ("a","b") gives ('a,b'), a single JS argument. With no params the
        // result is ('').
        int len = params.length;
        String methodParams = "('";
        for (int i = 0; i < len; i++) {
            methodParams += params[i] + ",";
        }
        String method = "";
        // The last character is a comma only when at least one param was appended, so only then is
        // it cut.
        if ((params != null) && (params.length > 0)) {

            method += methodParams.substring(0,
                    methodParams.length() - 1);
        } else {
            method += methodParams;
        }
        method += "')";
        return method;
    }

    /**
     * Every public method here can be called by the loaded page. They run on the WebView's
     * background thread, so each hands its dialog or request to the UI thread.
     */
    @SuppressWarnings("unused")
    class JavaScriptObjectInterface {

        /**
         * contentStr becomes both the content field and the request's content parameter without
         * change.
         */
        @JavascriptInterface
        public void postContent(final String contentStr) {
            LogUtil.logDebug(getClass(), "Content:" + contentStr);
            Log.e("JavaScriptObjectInterface", "postContent;Content:" + contentStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submit(contentStr);
                }
            });
        }

        /**
         * functionName names a function in the page; it is later called with the station the user
         * picks.
         */
        @JavascriptInterface
        public void getValue(final String functionName) {
            LogUtil.logDebug(getClass(), "functionName:" + functionName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsMethodWithParam(functionName);
                }
            });
        }

        /**
         * After a train is picked, the page function receives the train number and stations is
         * reloaded for that train.
         */
        @JavascriptInterface
        public void getTrainNum(final String functionNameT) {
            LogUtil.logDebug(getClass(), "functionName:" + functionNameT);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsTrainNum(functionNameT);
                }
            });
        }

        /**
         * The page function receives YB or JJ, and that code is also what setTrainCls pushes on
         * later page finishes.
         */
        @JavascriptInterface
        public void getTrainCls(final String functionNameCls) {
            LogUtil.logDebug(getClass(), "functionCls:" + functionNameCls);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsTrainCls(functionNameCls);
                }
            });
        }
    }

    // 选择车站后以所选车站为参数调用Js方法
    public void callJsMethodWithParam(final String functionName) {

        // stations comes from onCreate or from the last train pick; the chosen name goes through
        // genericMethodParam, so the handler loads, for example, javascript:fn('X').
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请选择车站");
        builder.setItems(stations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The message goes through mHandler rather than loading directly, so the load and
                // the train-number re-arm both happen in handleMessage.
                mHandler.obtainMessage(
                        WhatHandler.WHAT_CALL_JS_METHOD,
                        "javascript:"
                                + functionName
                                + genericMethodParam(stations[which]))
                        .sendToTarget();
            }
        });

        builder.create();
        builder.show();
    }

    /**
     * 提交速报内容
     */
    private void submit(String content) {
        // content is stored before any check, so a later success saves exactly this text.
        this.content = content;

        Map<String, Object> map = new HashMap<String, Object>();
        // Device, department, bureau and employee come from shared preferences; type 0 and
        // apkkey(3) are fixed for this form.
        map.put("flag", "flag_msg");
        map.put("my_device", sharePrefBaseData.getdevID());
        map.put("DeptCode", sharePrefBaseData.getDeptCode());
        map.put("BureauCode", sharePrefBaseData.getBureauCode());
        map.put("user_id", sharePrefBaseData.getCurrentEmployee());
        map.put("content", content);
        map.put("type", 0);
        map.put("apkkey", ConstantsUtil.apkkey(3));

        final String webModel = sharePrefBaseData.getWebModel();

        // Without a web mode, no request is sent and neither a success nor a failure message is
        // posted.
        if (webModel == null) {
            return;
        } else {
            // 仅在网络模式3、6、7下注册提交广播
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(123, this);
            } else {
                submitReciver = null;
            }

            // The listener does no UI work itself; it posts to mHandler, whose handleMessage shows
            // the dialog, saves and reloads.
            messageUpdate = new MessageUpdate(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_SUCCESS).sendToTarget();
                }

                @Override
                public void failure(ResultStatus rs) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, rs.getResult() + ":" + rs.getError()).sendToTarget();
                }


            }, submitReciver, 123);

            messageUpdate.setParam(map);
            messageUpdate.execute("正在提交 速报消息, 请稍候...");


        }
    }

    /**
     * 设置车次号
     */
    private void setTrainNum() {
        // Replaces the WebView's client; the train number is read from shared preferences at each
        // page finish, not when this method is called.
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                String trainNo = sharePrefBaseData.getCurrentTrain();
                // 调用js中的函数：setTrainNum()
                view.loadUrl("javascript:setTrainNum('" + trainNo + "')");
            }
        });
    }

    /**
     * 设置车次类别
     */
    private void setTrainCls() {
        // Replaces the train-number client, so after a category pick, page finishes call
        // setTrainCls until setTrainNum is installed again; cls is read when the page finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 调用js中的函数：setTrainCls()
                view.loadUrl("javascript:setTrainCls('" + cls + "')");
            }
        });
    }

    /**
     * 显示车次号的选择框
     */
    public void callJsTrainNum(final String functionName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请选择车次");
        // trainNums is cached across calls and filled from the database only while null or empty;
        // if the database returns nothing, it stays an empty array and the dialog lists no items.
        if (trainNums == null || trainNums.length == 0) {
            List<TrainNumEntity> trainNumEntityList = dbFunction.getTrainNumList();
            trainNums = new String[0];
            if (trainNumEntityList != null && trainNumEntityList.size() > 0) {
                trainNums = new String[trainNumEntityList.size()];
                for (int i = 0; i < trainNumEntityList.size(); i++) {
                    trainNums[i] = trainNumEntityList.get(i).getTrainNum();
                }
            }
        }

        builder.setItems(trainNums, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mHandler.obtainMessage(
                        WhatHandler.WHAT_CALL_JS_METHOD,
                        "javascript:"
                                + functionName
                                + genericMethodParam(trainNums[which]))
                        .sendToTarget();

                // Reloads stations for the picked train, so a later station dialog lists that
                // train's stations.
                stations = dbFunction.getTrainStations(trainNums[which]);
            }
        });

        builder.create();
        builder.show();
    }

    /**
     * 显示车次类别的选择框
     */
    public void callJsTrainCls(final String functionName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请选择类别");
        // Labels and codes are rebuilt on each call with matching indexes, so which selects the
        // same entry in both arrays.
        trainClsName = new String[2];
        trainClsName[0] = "一般（YB）";
        trainClsName[1] = "紧急（JJ）";
        trainCls = new String[2];
        trainCls[0] = "YB";
        trainCls[1] = "JJ";
        builder.setItems(trainClsName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mHandler.obtainMessage(
                        WhatHandler.WHAT_CALL_JS_METHOD_CLS,
                        "javascript:"
                                + functionName
                                + genericMethodParam(trainCls[which]))
                        .sendToTarget();
                // These run before handleMessage processes the posted message, so the setTrainCls
                // client installed there reads the new cls.
                clsName = trainClsName[which];
                cls = trainCls[which];
            }
        });
        builder.create();
        builder.show();
    }
}
