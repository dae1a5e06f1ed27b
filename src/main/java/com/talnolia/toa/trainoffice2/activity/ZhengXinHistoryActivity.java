/*
 * Lists the current employee's unsent records from the local database and lets the user inspect
 * passengers, verify identity documents, ask whether a passenger has already made up a ticket, and
 * upload an event. Submitting runs in stages: check() starts one ID check per passenger whose
 * CERTYPE is "-1", daoBu() queries made-up status for each passenger, and submit() builds the JSON
 * payload for UploadDataFromWeb(). Each async reply posts a message to mHandler, which counts
 * replies in `count` against the batch size before moving to the next stage. The fields entity,
 * inf_entity, needCheckList and needDaoBuList carry state between these steps. The `back` flag
 * switches between list mode and single-passenger detail mode.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.ZhengXinHistoryInfoAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhengXinDaoBuAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinInfUploadAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinShenfenCheckAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengXinHistoryActivity extends BaseActivity {


    /**
     * Message code posted to mHandler once per finished ID check started by check(). The handler
     * moves on only when the number of these equals needCheckList.size().
     */
    private static final int checkSuccess = 101;
    /**
     * Message code posted once per finished made-up-ticket query started by daoBu(). The handler
     * compares the running total against needDaoBuList.size().
     */
    private static final int DaoBuSuccess = 102;

    /**
     * Shows the unsent base records. It is set to GONE whenever a passenger's detail panel opens
     * and made visible again by bupiaoInf_show().
     */
    public ListView zhengxin_lv;

    /**
     * Number of async replies received in the current batch. Both check() and daoBu() reset it to
     * 0 before starting their tasks, and the handler increments it for each checkSuccess or
     * DaoBuSuccess message.
     */
    private int count=0;

    /**
     * Created only in init() when the database returns a non-null list. Later reloads call
     * setLists on it and reattach it to zhengxin_lv.
     */
    private ZhengXinHistoryInfoAdapter adapter;

    /**
     * These four panels are switched together. bupiaoInf_show() hides them all, and the passenger
     * pickers show them according to CERTYPE and IsNeedBupiao.
     */
    private LinearLayout chengke_ll;
    private LinearLayout bupiao_ll;
    private TableLayout food_center;
    private LinearLayout bupiao_quer;


    //基本信息
    private String person_nameStr;
    /**
     * These text fields are filled by showView() from inf_entity and written to the matching
     * TextViews at the end of that method.
     */
    private String xingbieStr;
    private String minzuStr;
    private String zhengjian_styleStr;
    private String zhengjian_numberStr;
    private String qita_chengkeInfStr;

    //补票信息
    private String bupiao_inf_1Str;
    /**
     * Two column texts for the make-up ticket panel. showView() builds them so that matching rows
     * line up side by side.
     */
    private String bupiao_inf_2Str;

    /**
     * All these views are looked up once in init(). showView() writes them, and checkBtn() also
     * rewrites zhengjian_style after a successful verification.
     */
    private TextView person_name;
    private TextView xingbie;
    private TextView minzu;
    private TextView zhengjian_style;
    private TextView zhengjian_number;
    private TextView qita_chengkeInf;
    private TextView bupiao_inf_1;
    private TextView bupiao_inf_2;


    /**
     * Passenger that is shown in the detail panel and acted on by checkBtn(), isBupiaoBtn() and
     * cancelBtn(). The loops in check() and daoBu() also overwrite it, so after a batch starts it
     * holds the last passenger of that loop.
     */
    private ZhengXinInfoHistoryEntity inf_entity;

    /**
     * Employee id read from shared preferences in init(). Every reload of the unsent list filters
     * by it.
     */
    private String eid;

    /**
     * When true the screen is in list mode and Back finishes the activity. When false a
     * passenger's detail is open, and Back returns to the list and reopens the check-failure
     * dialog.
     */
    private boolean back=true;

    /**
     * Base record being worked on. It is set by submitBtn() and by infBtn()'s picker. It is read
     * by handler code 100 (for deletion), by needCheck(), by daoBu()'s fallback submit and by the
     * upload retry.
     */
    private ZhengXinBaseHistoryEntity entity;

    /**
     * Current unsent base records. submitBtn() uses a button tag as an index into this list, so
     * the adapter's positions must match it.
     */
    public List<ZhengXinBaseHistoryEntity> list = null;

    /**
     * Result of the latest passenger query by msgid. infBtn()'s picker indexes into it with the
     * clicked position.
     */
    private List<ZhengXinInfoHistoryEntity> infoHisList;

    /**
     * Passengers whose CERTYPE is "-1", i.e. still unverified. Each user of this list clears and
     * refills it from a fresh database query. It is never null after init().
     */
    private List<ZhengXinInfoHistoryEntity> needCheckList;

    /**
     * Set from the "returns" field of a made-up-ticket reply in isBupiaoBtn(). It is appended to
     * that method's failure message and then reset to an empty string.
     */
    String returns = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base class's two-argument onCreate, which also
        // receives the title text shown for this screen.
        setContentView(R.layout.activity_zheng_xin_history);
        super.onCreate(savedInstanceState, "征信—未提交");

        try {
            // Same behaviour as onKeyDown for the hardware Back key. In detail mode it goes back
            // to the list and immediately shows the check-failure dialog again for `entity`.
            btnBack = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(back){
                        finish();
                    }else{
                        back = true;

                        bupiaoInf_show();

                        needCheck();
                    }
                }
            };
            btn_back.setOnClickListener(btnBack);

            // The menu button inherited from the base class is hidden by default on other screens
            // it appears to serve; here it is made visible and opens the help menu.
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });

            // The handler must exist before any async task runs, because every task callback posts
            // its result to mHandler.
            initHandle();


            // init() loads data and binds views. Any exception in setup is only printed, so the
            // activity still opens.
            init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(View v) {
        try {
            // A new PopMenu is built on each tap and stored in the inherited `menu` field. The
            // click listener dismisses it before acting.
            menu = new PopMenu(this);
            menu.addItems(new String[]{"操作步骤"});
            menu.showAsDropDown(v);

            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();

                    System.out.println(position);
                    // `position` is the index of the clicked menu item in the order passed to
                    // addItems.
                    switch (position){
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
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
     * Builds a fixed help text of common upload error messages and their answers, and shows it
     * with a single close button and a title. The two nulls are passed for the other button's
     * label and listener.
     */
    public void showProblemInfo() {

        String message = "";
        message += "问题1：错误信息提示9999:null；" +
                "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        message += "\n问题2：错误信息提示9999:逻辑调用客户端失败；" +
                "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        message += "\n问题3：其它错误提示；" +
                "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        message += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        CommonUtil.showDialog(this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Shows a fixed explanation of how to upload a record and retry on failure, using the same
     * dialog shape as showProblemInfo().
     */
    public void showLocationInfo() {

        String message = "操作：对于需要发送的数据信息,点击其后的上传按钮进行上传;";
        message += "\n        上传成功后显示:上传成功;";
        message += "\n        若上传失败,可点击确认取消上传，也可点击重试进行再次上传;";
        message += "\n        网络差时，可稍晚等网络好时再进行上传。";
        CommonUtil.showDialog(this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "操作");
    }

    /**
     * Creates the handler that joins the async stages together. Code 100 removes a finished event,
     * checkSuccess collects ID check replies, and DaoBuSuccess collects made-up-ticket replies.
     */
    private void initHandle() {
        try {
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg){
                    switch(msg.what){
                        // Posted after a successful upload, or when every passenger of the event
                        // turned out to have made up the ticket. The local passenger, file and
                        // base rows for entity's msgid are deleted, and the list is reloaded.
                        case 100:
                            try {
                                //删除数据
                                String msgid = entity.getMsgid();

                                // Child rows (passengers and files) are deleted before the base
                                // row, all keyed by the same msgid.
                                dbFunction.deletZhengXinInfoHistoryEntityByMsgid(msgid);
                                dbFunction.deletZhengXinFilesHistoryEntityByMsgid(msgid);
                                dbFunction.deletZhengXinBaseHistoryEntityByMsgid(msgid);

                                list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);

                                // A null or empty result hides the list with INVISIBLE, so its
                                // layout space is kept.
                                if (list != null && list.size() > 0) {
                                    adapter.setLists(list);
                                    zhengxin_lv.setAdapter(adapter);
                                    zhengxin_lv.setVisibility(View.VISIBLE);
                                } else {
                                    zhengxin_lv.setVisibility(View.INVISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case checkSuccess:
                            try {
                                // Fires only when the last reply of the batch arrives. For
                                // example, with 3 unverified passengers, the third message makes
                                // count 3 and equal to needCheckList.size().
                                count++;
                                if(count == needCheckList.size()){
                                    // All entries in needCheckList share one event, so the first
                                    // entry's msgid identifies the event.
                                    String msgid = needCheckList.get(0).getMsgid();
                                    //查询数据
                                    infoHisList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

                                    // The list is rebuilt from the database, so passengers
                                    // verified in this batch (now CERTYPE "1") drop out. Any
                                    // remaining ones reopen the selection dialog; if none remain,
                                    // the made-up-ticket stage starts.
                                    needCheckList.clear();

                                    for (ZhengXinInfoHistoryEntity infoht : infoHisList){
                                        if(infoht.getCERTYPE().equals("-1")){
                                            needCheckList.add(infoht);
                                        }
                                    }

                                    if (needCheckList.size() > 0) {
                                        needCheck();
                                    } else {
                                        daoBu(msgid);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case DaoBuSuccess:
                            try {
                                count++;
                                // needDaoBuList still holds the list loaded by daoBu(), so its
                                // size equals the number of queries started in this batch.
                                if(count == needDaoBuList.size()){
                                    String msgid = needDaoBuList.get(0).getMsgid();
                                    //查询数据
                                    infoHisList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);


                                    if (infoHisList.size() > 0) {

                                        // Uploads whatever passengers remain for the event held in
                                        // `entity`.
                                        submit(entity);

                                    } else {
                                        // No passengers remain, so message 100 deletes the event
                                        // locally, and the user is told every passenger has made
                                        // up the ticket.
                                        mHandler.sendEmptyMessage(100);

                                        showDialog("该事件的所有乘客均已到补车票");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the check-failure dialog for the event in `entity`. Picking a name opens that
     * passenger's detail. The positive button asks to delete all listed passengers, and the
     * negative button reruns check(entity).
     */
    public void needCheck(){
        try {
            String msgid = entity.getMsgid();

            //查询数据
            infoHisList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            // The list is cleared and refilled from a fresh query, so it reflects verifications
            // already saved.
            needCheckList.clear();

            for (ZhengXinInfoHistoryEntity infoht : infoHisList){
                if(infoht.getCERTYPE().equals("-1")){
                    needCheckList.add(infoht);
                }
            }

            // Names are placed in the same order as needCheckList, so the dialog's `which` index
            // maps straight back to an entry.
            final String[] items = new String[needCheckList.size()];

            for(int i=0;i<needCheckList.size();i++ ){
                items[i] = needCheckList.get(i).getNAME();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择核查失败乘客信息");
            builder.setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Entering detail mode makes Back return to the list instead of
                                // finishing.
                                back = false;

                                inf_entity = needCheckList.get(which);

                                //基本信息场内集合
                                zhengxin_lv.setVisibility(View.GONE);
                                //信息核查集合
                                chengke_ll.setVisibility(View.VISIBLE);
                                //核查按钮集合
                                food_center.setVisibility(View.VISIBLE);

                                showView();

                                // An IsNeedBupiao of "0" hides both make-up ticket panels. Any
                                // other value shows them.
                                if (inf_entity.getIsNeedBupiao().equals("0")) {
                                    //判断补票信息是否显示
                                    bupiao_ll.setVisibility(View.GONE);
                                    //是否需要补票按钮集合
                                    bupiao_quer.setVisibility(View.GONE);
                                } else {
                                    bupiao_ll.setVisibility(View.VISIBLE);
                                    bupiao_quer.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("删除乘客", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The names are passed only to build the confirmation text. cancelAll()
                    // deletes the entries of needCheckList itself.
                    cancelAll(items);
                }
            });
            builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Retries the ID check for the whole event. check() rebuilds needCheckList
                    // from the database first.
                    check(entity);
                }
            });
            builder.create();
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation and then deletes every passenger in needCheckList. It returns to list
     * mode, and it also deletes the event's file and base rows when the passenger query for
     * inf_entity's msgid returns null.
     */
    public void cancelAll(String[] items){
        try {
            String inf = "";
            for(String item:items){
                // Each name is wrapped in spaces. For items {A, B}, `inf` goes from "" to " A "
                // and then to " A  B ".
                inf = inf+" "+item+" ";
            }
            CommonUtil.showDialog(this, "确认删除乘客:"+inf+"的信息", false, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    for(ZhengXinInfoHistoryEntity item : needCheckList){
                        dbFunction.deletZhengXinInfoHistoryEntity(item);
                    }

                    bupiaoInf_show();

                    // The msgid is taken from inf_entity, i.e. the passenger last selected or
                    // processed, not from `entity`.
                    String msgid = inf_entity.getMsgid();

                    List<ZhengXinInfoHistoryEntity> infoHisLists = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

                    // The file and base rows are removed only when the query returns null. A
                    // non-null list, even an empty one, leaves them in place.
                    if (infoHisLists == null) {
                        dbFunction.deletZhengXinFilesHistoryEntityByMsgid(msgid);
                        dbFunction.deletZhengXinBaseHistoryEntityByMsgid(msgid);
                    }

                    // The unsent list is reloaded in either case, so the adapter shows the current
                    // database state.
                    list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);

                    if (list != null && list.size() > 0) {
                        adapter.setLists(list);
                        zhengxin_lv.setAdapter(adapter);
                        zhengxin_lv.setVisibility(View.VISIBLE);
                    } else {
                        zhengxin_lv.setVisibility(View.INVISIBLE);
                    }

                    dialogInterface.dismiss();
                }
            }, "提示");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, creates the two working lists, and loads the unsent records for the current
     * employee. Base records that have no passengers are purged before the adapter is built.
     */
    private void init() {
        try {
            eid = sharePrefBaseData.getCurrentEmployee();

            zhengxin_lv = (ListView) findViewById(R.id.zhengxin_lv);
            chengke_ll = (LinearLayout) findViewById(R.id.chengke_ll);
            bupiao_ll = (LinearLayout)findViewById(R.id.bupiao_ll);
            food_center = (TableLayout) findViewById(R.id.food_center);
            bupiao_quer = (LinearLayout) findViewById(R.id.bupiao_quer);

            person_name = (TextView) findViewById(R.id.person_name);
            xingbie = (TextView) findViewById(R.id.xingbie);
            minzu = (TextView) findViewById(R.id.minzu);
            zhengjian_style = (TextView) findViewById(R.id.zhengjian_style);
            zhengjian_number = (TextView) findViewById(R.id.zhengjian_number);
            qita_chengkeInf = (TextView) findViewById(R.id.qita_chengkeInf);
            bupiao_inf_1 = (TextView) findViewById(R.id.bupiao_inf_1);
            bupiao_inf_2 = (TextView) findViewById(R.id.bupiao_inf_2);

            // Created here so that the clear() calls elsewhere never meet a null list.
            needCheckList = new ArrayList<>();
            needDaoBuList = new ArrayList<>();

            list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);


            // A null result becomes an empty list, and no adapter is created in this branch.
            if (list == null) {
                list = new ArrayList<>();
            } else {

                // 删除没有乘客信息的记录
                for (int i = 0; i < list.size(); i++) {
                    ZhengXinBaseHistoryEntity ent = list.get(i);

                    String msgid = ent.getMsgid();

                    List<ZhengXinInfoHistoryEntity> inf = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

                    if (inf == null || inf.size() <= 0) {
                        dbFunction.deletZhengXinBaseHistoryEntityByMsgid(msgid);
                    }
                }

                list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);

                adapter = new ZhengXinHistoryInfoAdapter(thisContext, list);
                zhengxin_lv.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail panel from inf_entity. It builds one free-text line for household, city and
     * phone, and two aligned columns of make-up ticket details. Optional groups appear only when
     * all their parts are non-empty according to isStrNotEmpty.
     */
    public void showView(){

        person_nameStr = inf_entity.getNAME();
        xingbieStr = inf_entity.getGENDER();
        minzuStr = inf_entity.getNATIONALITY();
        zhengjian_styleStr = inf_entity.getCERTYPEStr();
        zhengjian_numberStr = inf_entity.getCERCODE();
        /** * 户口 */
        String province = inf_entity.getPROVINCE();
        /** * 城市 */
        String city = inf_entity.getCITY();
        /** * 电话 */
        String phone = inf_entity.getTELPHONE();

        String from = inf_entity.getTicket_from_station();

        String to = inf_entity.getTicket_to_station();
        /** * 席别 */
        String seattype = inf_entity.getSEATTYPEStr();


        /** * 应交票款 */
        String account = inf_entity.getACCOUNTRCV();
        /** * 车厢号 */
        String coach = inf_entity.getCoach_no();
        /** * 乘客座位号 */
        String seat = inf_entity.getSeat_no();
        /** * 铺位等级 */
        String bedlevel = inf_entity.getBed_levelStr();
        /** * 空调特征 */
        String feature = inf_entity.getSeat_featureStr();
        /** * 票种 */
        String tickettype = inf_entity.getTicket_typeStr();
        /** * 发生时间 */
        String time = inf_entity.getStart_time();

        /** * 车票票号 */
        String ticketNo = inf_entity.getTicketNo();

        /** * 原票席别 */
        String yseattype = inf_entity.getYuanSEATTYPEStr();
        /** * 原票铺别 */
        String ybedlevel = inf_entity.getYuanBed_levelStr();
        /** * 原票空调特征 */
        String yfeature = inf_entity.getYuanSeat_featureStr();
        /** * 原票票种 */
        String ytickettype = inf_entity.getYuanTicket_typeStr();

        /** * 原票发站 */
        String yfrom = inf_entity.getYuanTicket_from_station();
        /** * 原票到站 */
        String yto = inf_entity.getYuanTicket_to_station();

        // Example: province "P", city "C", phone "T" gives "        户口：PC\n电话：T". With no
        // province, the city starts the text with no label in front of it.
        qita_chengkeInfStr = "";

        if (isStrNotEmpty(province)) {
            qita_chengkeInfStr = "        户口：" + province;
        }

        if (isStrNotEmpty(city)) {
            qita_chengkeInfStr = qita_chengkeInfStr + city + "\n";
        }

        if (isStrNotEmpty(phone)) {
            qita_chengkeInfStr = qita_chengkeInfStr + "电话：" + phone;
        }

        // From and to stations are added without an emptiness check. String concatenation
        // therefore renders a null value as the text "null".
        bupiao_inf_1Str = "补票发站：" + from;
        bupiao_inf_2Str = "补票到站：" + to;

        // The seat group appears only when all four values are present. Seat type and ticket type
        // go in the left column, and bed level and air-conditioning feature go in the right
        // column, so each pair shares a row.
        if (isStrNotEmpty(seattype)&&isStrNotEmpty(bedlevel)&&isStrNotEmpty(tickettype)&&isStrNotEmpty(feature)){
            bupiao_inf_1Str = bupiao_inf_1Str+"\n席别:"+seattype+"\n票种:"+tickettype;
            bupiao_inf_2Str = bupiao_inf_2Str+"\n铺别:"+bedlevel+"\n空调特征:"+feature;
        }

        // All six original-ticket values must be present. The right column starts with an extra
        // blank line so that its rows line up with the left column's heading line and the rows
        // below it.
        if(isStrNotEmpty(yfrom)&&isStrNotEmpty(yto)&&isStrNotEmpty(yseattype)&&isStrNotEmpty(ybedlevel)&&isStrNotEmpty(yfeature)&&isStrNotEmpty(ytickettype)){
            bupiao_inf_1Str = bupiao_inf_1Str+"\n越席:"+
                    "\n原发站:"+yfrom+"\n原席别:"+yseattype+"\n原票种:"+ytickettype;
            bupiao_inf_2Str = bupiao_inf_2Str+
                    "\n\n原到站:"+yto+"\n原铺别:"+ybedlevel+"\n原空调特征:"+yfeature;
        }

        if(isStrNotEmpty(account)){
            bupiao_inf_1Str = bupiao_inf_1Str+"\n应交票款:"+account;
            // The right column gets an empty line so that later rows stay aligned with the left
            // column.
            bupiao_inf_2Str = bupiao_inf_2Str+"\n";
        }

        // 后续各项在两列之间交替显示
        boolean isBupiao1=true;
        // The ticket number always goes in the left column, and once it is present the next item
        // goes to the right. With all four present: ticket left, coach right, seat left, time
        // right. Without a ticket: coach left, seat right, time left.
        if (isStrNotEmpty(ticketNo)) {
            bupiao_inf_1Str = bupiao_inf_1Str+"\n车 票 号:"+ticketNo;
            isBupiao1=false;
        }

        if (isStrNotEmpty(coach)) {
            if(isBupiao1){
                bupiao_inf_1Str = bupiao_inf_1Str+"\n 车  厢 :"+coach;
            }else{
                bupiao_inf_2Str = bupiao_inf_2Str+"\n 车  厢 :"+coach;
            }
            isBupiao1 = !isBupiao1;
        }

        if (isStrNotEmpty(seat)) {
            if(isBupiao1){
                bupiao_inf_1Str = bupiao_inf_1Str+"\n席 位 号:"+seat;
            }else{
                bupiao_inf_2Str = bupiao_inf_2Str+"\n席 位 号:"+seat;
            }
            isBupiao1 = !isBupiao1;
        }

        // Time is the last item, so the flag is not flipped after it.
        if (isStrNotEmpty(time)){
            if(isBupiao1){
                bupiao_inf_1Str = bupiao_inf_1Str+"\n发生时间:"+time;
            }else{
                bupiao_inf_2Str = bupiao_inf_2Str+"\n发生时间:"+time;
            }
        }

        person_name.setText(person_nameStr);
        xingbie.setText(xingbieStr);
        minzu.setText(minzuStr);
        zhengjian_style.setText(zhengjian_styleStr);
        zhengjian_number.setText(zhengjian_numberStr);
        qita_chengkeInf.setText(qita_chengkeInfStr);
        bupiao_inf_1.setText(bupiao_inf_1Str);
        bupiao_inf_2.setText(bupiao_inf_2Str);

    }

    /**
     * Opens a passenger picker for the row whose button carries the event's msgid as its tag,
     * listing only passengers whose CERTYPE is "-1". Unlike needCheck(), it does not set `entity`
     * and offers no delete or retry buttons.
     */
    public void needCheckBtn(View v) {

        try {
            // The tag is cast to String. A tag of another type throws, and the exception is caught
            // and printed below.
            String msgid = (String) ((Button)v).getTag();

            //查询数据
            infoHisList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            needCheckList.clear();

            // Each CERTYPE is compared with equals, so every passenger row is expected to have a
            // non-null CERTYPE.
            for (ZhengXinInfoHistoryEntity infoht : infoHisList){
                if(infoht.getCERTYPE().equals("-1")){
                    needCheckList.add(infoht);
                }
            }

            final String[] items = new String[needCheckList.size()];

            for(int i=0;i<needCheckList.size();i++ ){
                items[i] = needCheckList.get(i).getNAME();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择乘客信息");
            builder.setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The same detail-opening steps as in needCheck(), applied to the
                                // picked passenger.
                                back = false;

                                inf_entity = needCheckList.get(which);

                                //基本信息场内集合
                                zhengxin_lv.setVisibility(View.GONE);
                                //信息核查集合
                                chengke_ll.setVisibility(View.VISIBLE);
                                //核查按钮集合
                                food_center.setVisibility(View.VISIBLE);

                                showView();

                                if (inf_entity.getIsNeedBupiao().equals("0")) {
                                    //判断补票信息是否显示
                                    bupiao_ll.setVisibility(View.GONE);
                                    //是否需要补票按钮集合
                                    bupiao_quer.setVisibility(View.GONE);
                                } else {
                                    bupiao_ll.setVisibility(View.VISIBLE);
                                    bupiao_quer.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists every passenger of the tapped event, whether verified or not. Picking one also loads
     * that event's base record into `entity`, so the check, made-up and delete actions that follow
     * act on the right event.
     */
    public void infBtn(View v) {

        try {
            String msgid = (String) ((Button)v).getTag();

            //查询数据
            infoHisList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            final String[] items = new String[infoHisList.size()];

            for(int i=0;i<infoHisList.size();i++ ){
                items[i] = infoHisList.get(i).getNAME();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择乘客信息");
            builder.setItems(items,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                back = false;

                                inf_entity = infoHisList.get(which);

                                // Takes the first base record returned for the msgid.
                                entity = dbFunction.getZhengXinBaseHistoryEntityListByMsgid(inf_entity.getMsgid()).get(0);

                                // The check buttons are made visible only for an unverified
                                // passenger. Otherwise their visibility is left as it was.
                                if (inf_entity.getCERTYPE().equals("-1")) {
                                    //核查按钮集合
                                    food_center.setVisibility(View.VISIBLE);
                                }

                                //基本信息场内集合
                                zhengxin_lv.setVisibility(View.GONE);
                                //信息核查集合
                                chengke_ll.setVisibility(View.VISIBLE);

                                showView();

                                if (inf_entity.getIsNeedBupiao().equals("0")) {
                                    //判断补票信息是否显示
                                    bupiao_ll.setVisibility(View.GONE);
                                    //是否需要补票按钮集合
                                    bupiao_quer.setVisibility(View.GONE);
                                } else {
                                    bupiao_ll.setVisibility(View.VISIBLE);
                                    bupiao_quer.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * The button tag is read as an Integer index into `list`, and that record becomes `entity`
     * before its passengers are checked.
     */
    public void submitBtn(View v) {

        try {
            int position = (int) ((Button)v).getTag();

            entity = list.get(position);

            //核查身份证

            check(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First stage of submitting. It starts one ID check per unverified passenger of the event and
     * resets `count`. If every passenger is already verified, it goes straight to daoBu(). The
     * parameter shadows the field of the same name.
     */
    public  void check(ZhengXinBaseHistoryEntity entity){
        try {
            String msgid = entity.getMsgid();
            //查询数据
            List<ZhengXinInfoHistoryEntity> infoHisLists = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            needCheckList.clear();

            for (ZhengXinInfoHistoryEntity infoht : infoHisLists){
                if(infoht.getCERTYPE().equals("-1")){
                    needCheckList.add(infoht);
                }
            }


            if (needCheckList.size() > 0) {
                //核查身份证
                count = 0;
                // inf_entity is reassigned on each pass, so after the loop it refers to the last
                // passenger. Each callback uses its own final `item`.
                for (final ZhengXinInfoHistoryEntity item : needCheckList) {

                    inf_entity = item;

                    try {
                        String name = inf_entity.getNAME();
                        String zjNumber = inf_entity.getCERCODE();

                        String spMode = sharePrefBaseData.getWebModel();

                        // When the web mode is null, no task is started and nothing is posted for
                        // this passenger.
                        if (spMode != null) {
                            // Modes "3", "6" and "7" get a SubmitReceiver built with code 407 and
                            // this activity. Every other mode passes null to the task.
                            if (spMode.equals("3") || spMode.equals("6") || spMode.equals("7")) {
                                submitReciver = new SubmitReceiver(407, ZhengXinHistoryActivity.this);
                            } else {
                                submitReciver = null;
                            }


                            ZhengXinShenfenCheckAsync shenfenCheckAsync = new ZhengXinShenfenCheckAsync(ZhengXinHistoryActivity.this, new ResultListener<String>() {
                                @Override
                                public void success(String data) {
                                    try {
                                        if (data != null && (data.length() > 0)) {
                                            final JSONObject JsonObj = new JSONObject(data);
                                            final String result = JsonObj.optString("result", "407");
                                            final String error = JsonObj.optString("error");

                                            // Only a "0000" result updates the passenger. It sets
                                            // CERTYPE to "1", sets the display text and IsCheck
                                            // "false", saves the row, and then posts checkSuccess.
                                            // Other results and empty replies post nothing.
                                            if (result != null && result.equals("0000")) {
                                                try {
                                                    item.setIsCheck("false");
                                                    item.setCERTYPEStr("二代身份证");
                                                    item.setCERTYPE("1");

                                                    dbFunction.updateZhengXinInfoHistoryEntity(item);

                                                    mHandler.sendEmptyMessage(checkSuccess);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A reply that cannot be parsed still counts as answered,
                                        // so the batch total can still advance.
                                        mHandler.sendEmptyMessage(checkSuccess);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failure(ResultStatus status) {
                                    try {
                                        // A failed request is also counted. The passenger keeps
                                        // CERTYPE "-1" and shows up again when the handler
                                        // rebuilds the list.
                                        mHandler.sendEmptyMessage(checkSuccess);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },submitReciver,407);

                            shenfenCheckAsync.setParams(name,zjNumber);
                            shenfenCheckAsync.execute("正在核验身份证信息，请稍等···");
                        }
                    } catch (Exception e) {
                        // An exception while setting up this passenger's task counts as one reply,
                        // so the batch is not left short.
                        mHandler.sendEmptyMessage(checkSuccess);
                        e.printStackTrace();
                    }
                }
            } else {
                //检查所有乘客信息，调用补票查询
                daoBu(msgid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All passengers of the event being queried in daoBu(). Its size is the reply total the
     * DaoBuSuccess handler waits for.
     */
    private List<ZhengXinInfoHistoryEntity> needDaoBuList;

    /**
     * Second stage. If the first passenger's IsNeedBupiao is "1", one made-up-ticket query is
     * started per passenger. Otherwise the event is uploaded at once via submit(entity). An empty
     * passenger list does nothing.
     */
    public void daoBu(String msgid){
        try {
            //查询数据
            needDaoBuList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            if (needDaoBuList.size() > 0) {

                // Reset before the queries start, because the ID-check batch used the same
                // counter.
                count = 0;

                // The first passenger's flag decides the path for the whole event.
                if (needDaoBuList.get(0).getIsNeedBupiao().equals("1")) {
                    for (final ZhengXinInfoHistoryEntity item : needDaoBuList) {
                        inf_entity = item;

                        try {
                            String certype = inf_entity.getCERTYPE();
                            String name = inf_entity.getNAME();
                            String cercode = inf_entity.getCERCODE();

                            String spMode = sharePrefBaseData.getWebModel();

                            if (spMode != null) {
                                if (spMode.equals("3") || spMode.equals("6") || spMode.equals("7")) {
                                    submitReciver = new SubmitReceiver(407, ZhengXinHistoryActivity.this);
                                } else {
                                    submitReciver = null;
                                }

                                ZhengXinDaoBuAsync daoBuAsync = new ZhengXinDaoBuAsync(ZhengXinHistoryActivity.this, new ResultListener<String>() {
                                    @Override
                                    public void success(String data) {
                                        try {
                                            if (data != null && (data.length() > 0)) {
                                                final JSONObject JsonObj = new JSONObject(data);
                                                final String result = JsonObj.optString("result", "407");

                                                // A "0000" reply means the passenger is treated as
                                                // already made up. The passenger's row is deleted
                                                // locally before the reply is counted.
                                                if (result != null && result.equals("0000")) {
                                                    try {
                                                        dbFunction.deletZhengXinInfoHistoryEntity(item);

                                                        mHandler.sendEmptyMessage(DaoBuSuccess);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Unparseable replies and failures are counted without
                                            // deleting the passenger, who then stays in the
                                            // upload.
                                            mHandler.sendEmptyMessage(DaoBuSuccess);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void failure(ResultStatus status) {
                                        try {
                                            mHandler.sendEmptyMessage(DaoBuSuccess);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },submitReciver,407);

                                // This local variable shadows the `entity` field. It holds the
                                // first base record for the passenger's msgid and supplies the
                                // train and date parameters.
                                ZhengXinBaseHistoryEntity entity = dbFunction.getZhengXinBaseHistoryEntityListByMsgid(inf_entity.getMsgid()).get(0);

                                // Parameters passed are certificate type, certificate number, the
                                // base record's start train and start date.
                                daoBuAsync.setParams(certype,cercode,entity.getStartTrain(),entity.getStartDate());
                                daoBuAsync.execute("正在查询该乘客是否到补...");
                            }
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(DaoBuSuccess);
                            e.printStackTrace();
                        }
                    }
                }else{
                    // Uploads the event held in the `entity` field; the msgid argument is not used
                    // on this path.
                    submit(entity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload payload for the event from the database. It makes one JSON array of
     * attached files (name and url) and one array of passengers, and hands both to
     * UploadDataFromWeb().
     */
    public void submit(ZhengXinBaseHistoryEntity entity){

        try {
            String msgid = entity.getMsgid();
            //获取图片
            List<ZhengXinFilesHistoryEntity> picList = dbFunction.getZhengXinFilesHistoryEntityListByMsgid(msgid);

            // An event with no files still sends an empty array.
            JSONArray jsonArrayFiles =  new JSONArray();

            if(picList != null && picList.size()>0){
                for(int i=0;i<picList.size();i++){
                    ZhengXinFilesHistoryEntity pic = picList.get(i);
                    JSONObject jsonPic = new JSONObject();
                    jsonPic.put("name",pic.getName());
                    jsonPic.put("url",pic.getUrl());
                    jsonArrayFiles.put(jsonPic);
                }
            }

            //查询数据
            List<ZhengXinInfoHistoryEntity> infoHisListsub = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

            JSONArray jsonArrayPersons =  new JSONArray();

            if(infoHisListsub != null && infoHisListsub.size()>0) {
                for (int i = 0; i < infoHisListsub.size(); i++) {
                    ZhengXinInfoHistoryEntity inf = infoHisListsub.get(i);
                    JSONObject jsonObj = new JSONObject();

                    //乘客信息
                    jsonObj.put("NAME", inf.getNAME());
                    jsonObj.put("GENDER", inf.getGENDER());
                    jsonObj.put("NATIONALITY", inf.getNATIONALITY());
                    jsonObj.put("PROVINCE", inf.getPROVINCE());
                    jsonObj.put("CITY", inf.getCITY());
                    jsonObj.put("CERTYPE", inf.getCERTYPE());
                    jsonObj.put("CERCODE", inf.getCERCODE());
                    jsonObj.put("TELPHONE", inf.getTELPHONE());

                    //补票信息
                    jsonObj.put("TicketNo", inf.getTicketNo());
                    jsonObj.put("SEATTYPE", inf.getSEATTYPE());
                    jsonObj.put("ACCOUNTRCV", inf.getACCOUNTRCV());
                    jsonObj.put("ACCOUNTHAVERCV", inf.getACCOUNTHAVERCV());
                    jsonObj.put("AFTEREVENTRCV", inf.getAFTEREVENTRCV());
                    jsonObj.put("Ticket_from_station", inf.getTicket_from_station());
                    jsonObj.put("Ticket_to_station", inf.getTicket_to_station());
                    jsonObj.put("Coach_no", inf.getCoach_no());
                    jsonObj.put("Seat_no", inf.getSeat_no());
                    jsonObj.put("Bed_level", inf.getBed_level());
                    jsonObj.put("Seat_feature", inf.getSeat_feature());
                    jsonObj.put("Ticket_type", inf.getTicket_type());
                    jsonObj.put("Start_time", inf.getStart_time());

                    //越席信息
                    jsonObj.put("Ticket_from_station_old", inf.getYuanTicket_from_station());
                    jsonObj.put("Ticket_to_station_old", inf.getYuanTicket_to_station());
                    jsonObj.put("Seat_type_old", inf.getYuanSEATTYPE());
                    jsonObj.put("Ticket_type_old", inf.getYuanTicket_type());
                    jsonObj.put("Bed_level_old", inf.getYuanBed_level());
                    jsonObj.put("Seat_feature_old", inf.getYuanSeat_feature());

                    jsonArrayPersons.put(jsonObj);
                }

                UploadDataFromWeb(entity, jsonArrayFiles, jsonArrayPersons, msgid);
            }else{
                // With no passengers in the database, nothing is uploaded and the user is asked to
                // re-enter the data.
                showDialog("缓存数据丢失，请重新录入或联系管理员···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the upload task for one event. Success posts message 100 and shows a confirmation.
     * Failure shows "result:error" with Cancel and Retry.
     */
    public void UploadDataFromWeb(ZhengXinBaseHistoryEntity entity, JSONArray jsonArrayFiles, JSONArray jsonArrayPersons, String msgid) {

        try {
            String spMode = sharePrefBaseData.getWebModel();

            if (spMode != null) {
                if (spMode.equals("3") || spMode.equals("6") || spMode.equals("7")) {
                    submitReciver = new SubmitReceiver(407, ZhengXinHistoryActivity.this);
                } else {
                    submitReciver = null;
                }

                ZhengXinInfUploadAsync infUploadAsync = new ZhengXinInfUploadAsync(ZhengXinHistoryActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {


                            // The reply body is not inspected. Any success callback triggers
                            // deletion of the local rows for the `entity` field's msgid.
                            mHandler.sendEmptyMessage(100);

                            showDialog("上传成功");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            CommonUtil.showDialog(ZhengXinHistoryActivity.this, status.getResult()+":"+status.getError(), false, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Retry calls submit() with the field `entity`, which rebuilds
                                    // the payload from the database instead of reusing these
                                    // arrays.
                                    submit(ZhengXinHistoryActivity.this.entity);

                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);


                // setParam receives the base record and both arrays before execute starts the task
                // with its progress text.
                infUploadAsync.setParam(entity,jsonArrayFiles,jsonArrayPersons);
                infUploadAsync.execute("正在上传征信信息，请稍等···");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches the layout back to list mode by showing the list and hiding all four detail panels.
     * It does not change `back`; callers set that flag themselves.
     */
    public void bupiaoInf_show(){
        //基本信息场内集合
        zhengxin_lv.setVisibility(View.VISIBLE);
        //信息核查集合
        chengke_ll.setVisibility(View.GONE);
        //判断补票信息是否显示
        bupiao_ll.setVisibility(View.GONE);
        //是否需要补票按钮集合
        bupiao_quer.setVisibility(View.GONE);
        //核查按钮集合
        food_center.setVisibility(View.GONE);
    }

    /**
     * Manually verifies the identity document of the passenger in detail view. The view argument
     * is not read, so the retry path calls it with null.
     */
    public void checkBtn(View v){

        try {
            String name = inf_entity.getNAME();
            String zjNumber = inf_entity.getCERCODE();

            String spMode = sharePrefBaseData.getWebModel();

            if (spMode != null) {
                if (spMode.equals("3") || spMode.equals("6") || spMode.equals("7")) {
                    submitReciver = new SubmitReceiver(407, ZhengXinHistoryActivity.this);
                } else {
                    submitReciver = null;
                }


                ZhengXinShenfenCheckAsync shenfenCheckAsync = new ZhengXinShenfenCheckAsync(ZhengXinHistoryActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && (data.length() > 0)) {
                                final JSONObject JsonObj = new JSONObject(data);
                                final String result = JsonObj.optString("result", "407");
                                final String error = JsonObj.optString("error");

                                // On "0000" the passenger is marked verified, its label is changed
                                // and the row is saved. The event is then scanned for any
                                // passenger still at "-1".
                                if (result != null && result.equals("0000")) {
                                    try {
                                        showDialog("身份证核验正确");
                                        inf_entity.setIsCheck("false");
                                        inf_entity.setCERTYPEStr("二代身份证");
                                        inf_entity.setCERTYPE("1");

                                        zhengjian_style.setText("身份证");

                                        dbFunction.updateZhengXinInfoHistoryEntity(inf_entity);

                                        //核查按钮集合
                                        food_center.setVisibility(View.GONE);

                                        boolean hasCheck = false;
                                        String msgid = inf_entity.getMsgid();

                                        List<ZhengXinInfoHistoryEntity> infoEntities = dbFunction.getZhengXinInfoHistoryEntityList(msgid);
                                        for(ZhengXinInfoHistoryEntity info :infoEntities){
                                            if(info.getCERTYPE().equals("-1")){
                                                hasCheck = true;
                                                break;
                                            }
                                        }

                                        // Only when the whole event is verified is the unsent list
                                        // reloaded into the adapter. The list's visibility is left
                                        // unchanged while detail mode is showing.
                                        if (!hasCheck){
                                            list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);

                                            if (list != null && list.size() > 0) {
                                                adapter.setLists(list);
                                                zhengxin_lv.setAdapter(adapter);
                                            } else {
                                                zhengxin_lv.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Retry reruns this method for the same inf_entity.
                            CommonUtil.showDialog(ZhengXinHistoryActivity.this, status.getResult()+":"+status.getError(), false, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    checkBtn(null);

                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);

                shenfenCheckAsync.setParams(name,zjNumber);
                shenfenCheckAsync.execute("正在核验身份证信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the passenger in detail view has already made up the ticket. A
     * "0000" reply deletes the passenger locally and returns to the list layout.
     */
    public void isBupiaoBtn(View v){
        try {
            String certype = inf_entity.getCERTYPE();
            String name = inf_entity.getNAME();
            String cercode = inf_entity.getCERCODE();

            String spMode = sharePrefBaseData.getWebModel();

            if (spMode != null) {
                if (spMode.equals("3") || spMode.equals("6") || spMode.equals("7")) {
                    submitReciver = new SubmitReceiver(407, ZhengXinHistoryActivity.this);
                } else {
                    submitReciver = null;
                }

                ZhengXinDaoBuAsync daoBuAsync = new ZhengXinDaoBuAsync(ZhengXinHistoryActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && (data.length() > 0)) {
                                final JSONObject JsonObj = new JSONObject(data);
                                final String result = JsonObj.optString("result", "407");
                                final String error = JsonObj.optString("error");
                                // `returns` is set only here, so the failure dialog appends
                                // whatever an earlier reply stored.
                                returns = JsonObj.optString("returns");

                                if (result != null && result.equals("0000")) {
                                    try {
                                        showDialog("该乘客已在下交站补票，即将删除该乘客信息...");
                                        dbFunction.deletZhengXinInfoHistoryEntity(inf_entity);

                                        bupiaoInf_show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            CommonUtil.showDialog(ZhengXinHistoryActivity.this, status.getResult()+":"+status.getError()+returns, false, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    isBupiaoBtn(null);

                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                            // Cleared after use, so the same text is not appended to a later
                            // failure message.
                            returns = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);

                // First base record for the passenger's msgid. Here its train number and start
                // date are passed as the query parameters.
                ZhengXinBaseHistoryEntity entity1 = dbFunction.getZhengXinBaseHistoryEntityListByMsgid(inf_entity.getMsgid()).get(0);

                daoBuAsync.setParams(certype,cercode,entity1.getTrainNo(),entity1.getStartDate());
                daoBuAsync.execute("正在查询该乘客是否到补...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After confirmation, deletes the passenger in detail view and returns to the list layout. It
     * removes the whole event when the passenger query returns null, and otherwise reopens the
     * check-failure dialog.
     */
    public void cancelBtn(View v){

        try {
            CommonUtil.showDialog(this, "确认删除该乘客信息", false, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dbFunction.deletZhengXinInfoHistoryEntity(inf_entity);

                    bupiaoInf_show();

                    // The msgid is read from the already deleted entity object, which still holds
                    // its values.
                    String msgid = inf_entity.getMsgid();

                    List<ZhengXinInfoHistoryEntity> infoHisLists = dbFunction.getZhengXinInfoHistoryEntityList(msgid);

                    if (infoHisLists == null) {
                        dbFunction.deletZhengXinFilesHistoryEntityByMsgid(msgid);
                        dbFunction.deletZhengXinBaseHistoryEntityByMsgid(msgid);

                        list = dbFunction.getZhengXinBaseHistoryNoSentEntityList(eid);

                        if (list != null && list.size() > 0) {
                            adapter.setLists(list);
                            zhengxin_lv.setAdapter(adapter);
                            zhengxin_lv.setVisibility(View.VISIBLE);
                        } else {
                            zhengxin_lv.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        // needCheck() uses `entity`'s msgid, not inf_entity's, to build the
                        // remaining list.
                        needCheck();
                    }

                    dialogInterface.dismiss();
                }
            }, "提示");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the Back key's ACTION_DOWN, mirroring the on-screen back button. It returns
     * true to consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if(back){
                    finish();
                }else{
                    back = true;

                    bupiaoInf_show();

                    needCheck();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other keys, and Back when an exception occurs, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
