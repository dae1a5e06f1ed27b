/*
 * Lets the user link either trains or teams and their groups to the TrainSign passed in the
 * intent: candidates are fetched from the server and the choices are saved to the local database.
 * The intent extra "a" picks the mode, which is kept in flag. That field then steers every fetch,
 * every handler branch and both select-all boxes. Clicking a team switches flag to "chedui_banzu"
 * for the rest of the activity. Each request runs through AssociateBanZuAsync, whose success
 * callback only posts a Message; the Handler parses the JSON and either refills the matching
 * adapter or opens the group dialog. The selection lists start from the rows already saved for
 * TrainSign and are edited in place by the select-all boxes before the save buttons write the
 * adapters' upload lists.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.AssociateBanZuAdapter;
import com.talnolia.toa.trainoffice2.adapter.AssociateCheCiAdapter;
import com.talnolia.toa.trainoffice2.adapter.AssociateCheDuiAdapter;
import com.talnolia.toa.trainoffice2.async.AssociateBanZuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.AssociateBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.CheDuiDataEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheDuiEntity;
import com.talnolia.toa.trainoffice2.entity.TiaoXuanCheDuiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both listener interfaces are implemented here. onClick serves the toolbar save button, the
 * search cancel text and the group dialog's submit button. onItemClick serves the team list shown
 * in banzu mode.
 */
public class AssociateTeamActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * data is only read by NumFliter, which copies into showData the entries whose name contains
     * the typed filter; an empty filter copies them all.
     */
    List<AssociateBanZuEntity> data = new ArrayList<>();
    List<AssociateBanZuEntity> showData = new ArrayList<>();

    /**
     * Assigned in initHandle, which onCreate calls last; the async success callbacks read it only
     * when a result arrives.
     */
    Handler handler = null;
    /**
     * Holds "checi" or "banzu" from onCreate, and "chedui_banzu" once a team row is clicked. It is
     * never set back, so later fetches and retries keep requesting groups.
     */
    String flag = "";//判断是车次还是车队班组
    private ListView team_lv;
    AssociateCheDuiAdapter cheDuiAdapter;
    AssociateCheCiAdapter cheCiAdapter;
    AssociateBanZuAdapter banZuadapter;
    private List<SelectJiaoLuCheCiEntity> dataCheCi = new ArrayList<SelectJiaoLuCheCiEntity>();
    private List<TiaoXuanCheDuiEntity> datachedui = new ArrayList<TiaoXuanCheDuiEntity>();
    private List<SelectJiaoLuBanZuEntity> databanzu = new ArrayList<SelectJiaoLuBanZuEntity>();
    private EditText et_search;
    private ImageView iv_search_clear;
    private TextView tv_search_cancel;
    private LinearLayout liner_quanxuan, quanxuan_banzu;
    private CheckBox cb;
    private boolean isEditable = false;//是否是可编辑状态
    /**
     * Read from the intent extra "b". Every fetched train and group is tagged with it, and the
     * database lookups and saves are keyed by it.
     */
    String TrainSign = "";
    ListView lv = null;

    /**
     * In checi mode this starts as the trains already saved for TrainSign, or null when there are
     * none. The select-all box then edits it in place, so it holds the current selection with its
     * orderid values.
     */
    List<SelectJiaoLuCheCiEntity> checiEntityCount = null;//车次查出来的数据
    /**
     * Refilled from the saved groups for TrainSign each time the group dialog opens; the dialog's
     * select-all box edits it in place.
     */
    List<SelectJiaoLuBanZuEntity> banzuEntityCount = null;//班组查出来的数据

    List<SelectJiaoLuCheCiEntity> allList = new ArrayList<SelectJiaoLuCheCiEntity>();
    /**
     * Stays "qxcheci" unless select-all is checked while checiEntityCount is null. It then becomes
     * "allchecione" for the rest of the activity, and the save button writes allcheciList_1
     * instead of deleting and re-saving the adapter's list.
     */
    String checiflag = "qxcheci";
    List<SelectJiaoLuCheCiEntity> allcheciList_1 = null;//全选后的车次list
    List<SelectJiaoLuCheCiEntity> allcheciList_2 = null;//取消全选后的车次list
    /**
     * Becomes "allbanzuone" when either branch of the group select-all box finds banzuEntityCount
     * null; submit then also saves allbanzuList_1 before the adapter's upload list.
     */
    String banzuflag = "qxbanzu";
    List<SelectJiaoLuBanZuEntity> allbanzuList_1 = null;//全选后的班组list
    List<SelectJiaoLuBanZuEntity> allbanzuList_2 = null;

    /**
     * Kept from the last clicked team row so the retry button can repeat the group request for
     * that team.
     */
    String teamname;
    String teamid;
    String teamid_chedui;//点击车队获取班组成功以后的车队的id，传给后台用
    private CheckBox cb_bz;

    /**
     * Sent as the third request parameter: the trimmed search text in checi mode, "banzu" in banzu
     * mode.
     */
    String content = "";
    private LinearLayout top_layout_search;
    private String fliter;
    /**
     * Characters the search box's DigitsKeyListener accepts: ASCII letters and digits only.
     */
    String regular = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * Dispatches by view id. Both save paths show a toast and call finish(), so the activity
     * closes right after writing to the database.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                // In checi mode getDataForWeb rereads the search box into content, so this
                // refetches with whatever text is there; in banzu mode content stays "banzu".
                getDataForWeb("", "");
                break;
            case R.id.btn_main_zc:
                // After select-all started from an empty saved list, the list captured at the last
                // check is saved as it is. Otherwise the adapter's upload list goes through
                // delecheciList and then savecheciList.
                if (checiflag.equals("allchecione")) {
                    dbFunction.savecheciList(allcheciList_1);
                } else if (cheCiAdapter != null) {
                    List<SelectJiaoLuCheCiEntity> listUpLoad = cheCiAdapter.getListUpLoad();
                    dbFunction.delecheciList(listUpLoad);
                    dbFunction.savecheciList(listUpLoad);
                }
                // In banzu mode cheCiAdapter stays null and checiflag keeps its default, so
                // pressing save there only shows this toast and closes.
                Toast.makeText(AssociateTeamActivity.this, "存储车次信息成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // Submit button of the group dialog opened for a clicked team. The team row for
            // TrainSign is updated when one already exists and inserted otherwise, using
            // teamid_chedui from the last group response.
            case R.id.dialog_btn_2:
                List<SelectJiaoLuCheDuiEntity> chedui = dbFunction.getjiaolucheduiByTrainSign(TrainSign);
                if (chedui != null && chedui.size() > 0) {
                    //说明存在车队了
                    dbFunction.AddOrupdateJiaoluCheDuiEntity(teamid_chedui, TrainSign);
                } else {
                    dbFunction.savecheduiList(teamid_chedui, TrainSign);
                    //说明不存在车队 存数据进数据库  再存班组
                }
                // Runs in addition to the upload-list save below, so after a select-all from an
                // empty saved list both lists are written.
                if (banzuflag.equals("allbanzuone")) {
                    dbFunction.savebanzuList(allbanzuList_1);

                }
                // banZuadapter is set whenever the dialog is built, which is the only place this
                // button gets its click listener.
                List<SelectJiaoLuBanZuEntity> listUpLoad = banZuadapter.getListUpLoad();
                dbFunction.delebanzuList(listUpLoad);
                dbFunction.savebanzuList(listUpLoad);
                Toast.makeText(AssociateTeamActivity.this, "存储班组信息成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from cheDuiAdapter, filled by the CHEDUI branch of the handler, so each item
        // is a TiaoXuanCheDuiEntity.
        TiaoXuanCheDuiEntity obj = (TiaoXuanCheDuiEntity) team_lv.getItemAtPosition(position);
        teamname = obj.getName();
        teamid = obj.getId();
        Log.e("teamid", "点击列表的teamid------>" + teamid);
        Log.e("TrainSign", "当前交路标识------->" + TrainSign);
        Toast.makeText(this, teamname, Toast.LENGTH_SHORT).show();
        // Switching flag before the fetch makes getDataForWeb send teamid as the first parameter,
        // and makes the result arrive as a CheDuiDataEntity for the group dialog.
        flag = "chedui_banzu";
        getDataForWeb(teamid, teamname);
    }

    /**
     * Message codes shared by the async callbacks and the handler switch.
     */
    private static class WhatHandler {
        public static final int WHAT_SUBMIT_FAILURE = 100;
        public static final int WHAT_SUBMIT_SUCCESS = 101;
        public static final int WHAT_SUBMIT_SUCCESS_CHECI = 102;
        public static final int WHAT_SUBMIT_SUCCESS_CHEDUI = 103;
        public static final int WHAT_SUBMIT_SUCCESS_CHEDUI_BANZU = 104;
        /**
         * Shares 104 with WHAT_SUBMIT_SUCCESS_CHEDUI_BANZU, so a message with what 104 is always
         * handled by the group-dialog branch.
         */
        public static final int WHAT_SUBMIT_QUANXUAN_BANZU = 104;
    }


    /**
     * Builds the handler that turns raw responses into list data. The no-argument Handler binds to
     * the looper of the calling thread, which is onCreate's. An exception while building it is
     * only printed and leaves handler null.
     */
    private void initHandle() {
        try {
            handler = new Handler() {
                TextView chedui;
                // Each branch parses msg.obj from one kind of request. On a JSONException the
                // branch stops where parsing failed. The train and group branches then skip their
                // refresh, while the team branch still pushes the entries parsed so far.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    switch (what) {
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("获取挑选班组信息成功");
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI_BANZU:
                            //获取班组数据
                            CheDuiDataEntity cheDuiDataEntity = (CheDuiDataEntity) msg.obj;
                            // getDid() is parsed below as the response JSON. getDname() becomes
                            // the dialog header and each group's teamname, and getTeamid() becomes
                            // the team id stored with them.
                            String obj = cheDuiDataEntity.getDid();
                            String dname = cheDuiDataEntity.getDname();

                            // Kept in a field because the submit button later writes this team id
                            // for TrainSign.
                            teamid_chedui = cheDuiDataEntity.getTeamid();
                            try {
                                JSONObject mJSONObject = new JSONObject(obj);
                                JSONArray ja = mJSONObject.getJSONArray("data");
                                // removeAll with the list itself empties it, so each response
                                // replaces the previous team's groups.
                                databanzu.removeAll(databanzu);
                                for (int i = 0; i < ja.length(); i++) {
                                    SelectJiaoLuBanZuEntity banzuentity = new SelectJiaoLuBanZuEntity();
                                    JSONObject jo = ja.getJSONObject(i);
                                    String id = jo.optString("id");
                                    String name = jo.optString("name");
                                    String orderid = jo.optString("orderid");
                                    String cls = jo.optString("cls");

                                    banzuentity.setFlag(false);
                                    // Only entries with cls "1" or "2" are kept. An item with cls
                                    // "3" or no cls is dropped, and each kept item starts with
                                    // flag false.
                                    if (cls.equals("1") || cls.equals("2")) {
                                        banzuentity.setGroupid(id);
                                        banzuentity.setGroupname(name);
                                        banzuentity.setOrderid(orderid);
                                        banzuentity.setCls(cls);
                                        banzuentity.setTeamid(teamid_chedui);
                                        banzuentity.setTeamname(dname);
                                        banzuentity.setTrainSign(TrainSign);

                                        databanzu.add(banzuentity);
                                    }
                                }
                                //弹出提示dialog 用来搞班组
                                showHalfDialogLv(databanzu, "提交");
                                // showHalfDialogLv builds half_dialog, so these lookups must come
                                // after it.
                                lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                                Button btn_commit = (Button) half_dialog.findViewById(R.id.dialog_btn_2);
                                quanxuan_banzu = (LinearLayout) half_dialog.findViewById(R.id.liner_quanxuan);
                                cb_bz = (CheckBox) half_dialog.findViewById(R.id.cb_ban);
                                chedui = (TextView) half_dialog.findViewById(R.id.chedui);
                                chedui.setText(dname);
                                quanxuan_banzu.setVisibility(View.VISIBLE);
                                btn_commit.setVisibility(View.VISIBLE);
                                // The submit button is routed to this activity's onClick under
                                // dialog_btn_2.
                                btn_commit.setOnClickListener(AssociateTeamActivity.this);
                                //设置班组界面数据源
                                banzuEntityCount = dbFunction.getjiaolubanzuByTrainSign(TrainSign);
                                // The saved groups for TrainSign, or null when there are none, are
                                // handed to the adapter together with the fetched groups.
                                if (banzuEntityCount == null) {
                                    banZuadapter = new AssociateBanZuAdapter(AssociateTeamActivity.this, null, null);
                                } else {
                                    banZuadapter = new AssociateBanZuAdapter(AssociateTeamActivity.this, null, banzuEntityCount);
                                }
                                lv.setAdapter(banZuadapter);
                                if (banzuEntityCount == null) {
                                    banZuadapter.setList(databanzu, null);
                                } else {
                                    banZuadapter.setList(databanzu, banzuEntityCount);
                                }
                                //--------------------------------------------------班组全选
                                cb_bz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    // Select-all for the dialog's groups. It acts only while flag
                                    // is "chedui_banzu", which holds from the team click that
                                    // opened the dialog.
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (flag.equals("chedui_banzu")) {
                                            if (isChecked) {
                                                //如果是全选的时候
                                                for (int i = 0; i < databanzu.size(); i++) {
                                                    SelectJiaoLuBanZuEntity entitybz = databanzu.get(i);
                                                    String groupname = entitybz.getGroupname();//用来比对的东西
                                                    // A null saved list is replaced by an empty one, and
                                                    // banzuflag records that the selection began empty.
                                                    if (banzuEntityCount == null) {
                                                        banzuflag = "allbanzuone";
                                                        banzuEntityCount = new ArrayList<SelectJiaoLuBanZuEntity>();
                                                    }
                                                    boolean isexist = false;
                                                    // Groups are matched by groupname alone, against
                                                    // every saved group for TrainSign regardless of
                                                    // which team it came from.
                                                    for (SelectJiaoLuBanZuEntity tempbz : banzuEntityCount) {
                                                        if (groupname.equals(tempbz.getGroupname())) {
                                                            isexist = true;
                                                            break;
                                                        }
                                                    }
                                                    // New groups are numbered after the current entries.
                                                    // With A and B saved and A, C, D fetched, C gets
                                                    // orderid "3" and D gets "4"; A keeps its saved
                                                    // number.
                                                    if (isexist == false) {
                                                        //表示集合中没有这个班组
                                                        entitybz.setOrderid(banzuEntityCount.size() + 1 + "");
                                                        entitybz.setFlag(true);
                                                        banzuEntityCount.add(entitybz);
                                                    }
                                                }
                                                //调用一次adapter.setlist方法进行数据刷新
                                                banZuadapter.setList(databanzu, banzuEntityCount);
                                                // allbanzuList_1 holds the adapter's upload list as
                                                // of this change; submit saves it when banzuflag is
                                                // "allbanzuone".
                                                allbanzuList_1 = banZuadapter.getListUpLoad();
                                            } else {
                                                //取消全选的时候
                                                for (int i = 0; i < databanzu.size(); i++) {
                                                    // Unchecking removes from the selection every group
                                                    // fetched for this team, matched by name; only the
                                                    // first match for each name is removed.
                                                    SelectJiaoLuBanZuEntity entitybz = databanzu.get(i);
                                                    String groupname = entitybz.getGroupname();//用来比对的东西
                                                    if (banzuEntityCount == null) {
                                                        banzuflag = "allbanzuone";
                                                        banzuEntityCount = new ArrayList<SelectJiaoLuBanZuEntity>();
                                                    }
                                                    for (SelectJiaoLuBanZuEntity tempbz : banzuEntityCount) {
                                                        if (groupname.equals(tempbz.getGroupname())) {

                                                            // The removal inside the for-each is followed at
                                                            // once by break, so the iterator is not advanced
                                                            // after the list changes.
                                                            banzuEntityCount.remove(tempbz);
                                                            break;
                                                        }
                                                    }
                                                }
                                                //在这里更新一下订单号
                                                if (banzuEntityCount != null && banzuEntityCount.size() > 0) {
                                                    // The remaining entries are renumbered 1..n in list
                                                    // order, and both branches build the same string.
                                                    // Example: X with orderid 3 and Y with 5 left over
                                                    // become "1" and "2".
                                                    for (int i = 0; i < banzuEntityCount.size(); i++) {
                                                        SelectJiaoLuBanZuEntity entitybz = banzuEntityCount.get(i);
                                                        if (i > 9) {
                                                            entitybz.setOrderid(i + 1 + "");
                                                        } else {
                                                            entitybz.setOrderid((i + 1) + "");
                                                        }
                                                        banzuEntityCount.set(i, entitybz);
                                                    }
                                                }
                                                banZuadapter.setList(databanzu, banzuEntityCount);
                                                // This is also stored in allbanzuList_1, so when
                                                // banzuflag is "allbanzuone" submit writes the
                                                // selection as it stands after unchecking.
                                                allbanzuList_1 = banZuadapter.getListUpLoad();
                                            }
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE: //查询失败处理
                            // This local shadows the content field; it is only the error text
                            // shown in the dialog.
                            String content = (String) msg.obj;
                            showDialog("数据获取失败!\n" + content);
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS_CHECI:
                            //解析数据
                            String result_chuci = (String) msg.obj;
                            // Every "train" entry of the "list" array becomes an unselected entity
                            // for TrainSign, with no filtering.
                            try {
                                JSONObject mJSONObject = new JSONObject(result_chuci);
                                JSONArray ja = mJSONObject.getJSONArray("list");
                                // Clearing first means each search result replaces the previous
                                // one rather than appending.
                                dataCheCi.removeAll(dataCheCi);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    String temp = jo.optString("train");
                                    SelectJiaoLuCheCiEntity entity = new SelectJiaoLuCheCiEntity();
                                    entity.setTrain(temp);
                                    entity.setTrainSign(TrainSign);
                                    entity.setFlag(false);
                                    dataCheCi.add(entity);
                                }
                                // The fresh results are shown with checiEntityCount, which no
                                // search resets, so the selection carries across searches.
                                cheCiAdapter.setList(dataCheCi, checiEntityCount);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI:
                            //解析队数据，设置车队数据源
                            //先清除原有数据
                            String result_chedui = (String) msg.obj;
                            // Parses the team list from the "data" array and keeps cls "1" or "2",
                            // as the group branch does.
                            try {
                                JSONObject mJSONObject = new JSONObject(result_chedui);
                                JSONArray ja = mJSONObject.getJSONArray("data");
                                datachedui.removeAll(datachedui);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    String id = jo.optString("id");
                                    String name = jo.optString("name");
                                    String partid = jo.optString("partid");
                                    String cls = jo.optString("cls");
                                    //对datachedui数据源进行check，若不符合要求的要进行过滤掉：cls不是1或者2的进行删除
                                    if (cls.equals("1") || cls.equals("2")) {
                                        TiaoXuanCheDuiEntity entity = new TiaoXuanCheDuiEntity();
                                        entity.setId(id);
                                        entity.setName(name);
                                        entity.setPartid(partid);
                                        entity.setCls(cls);
                                        datachedui.add(entity);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This call is outside the try, so a parse error partway still shows
                            // the teams read before it; null is passed as the second list.
                            cheDuiAdapter.setList(datachedui, null);
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent needs extra "a", since a null value makes the equals call throw. setContentView
     * runs before BaseActivity's two-argument onCreate, which takes the screen title, so the
     * search bar can be looked up first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_associate_team);
        Intent intent = getIntent();
        top_layout_search = (LinearLayout) findViewById(R.id.top_layout_search);
        // Any value other than "checi" selects banzu mode.
        if (intent.getStringExtra("a").equals("checi")) {
            TrainSign = intent.getStringExtra("b");
            super.onCreate(savedInstanceState, "关联车次");
            flag = "checi";
            Toast.makeText(this, "请按照顺序挑选车次", Toast.LENGTH_SHORT).show();
        } else {
            flag = "banzu";
            TrainSign = intent.getStringExtra("b");
            super.onCreate(savedInstanceState, "关联车队班组");
            // Banzu mode has no search, so the search bar is hidden and the team list is fetched
            // at once with content "banzu".
            top_layout_search.setVisibility(View.GONE);
            content = "banzu";
            // Started before initView and initHandle. With flag "banzu", getDataForWeb does not
            // read et_search, and handler is read only inside the result callback.
            getDataForWeb("", "");
            Toast.makeText(this, "请按照顺序挑选车队班组", Toast.LENGTH_SHORT).show();
        }
        // initView must see flag already set, since it picks the adapter by flag.
        initView();
        initHandle();
    }


    /**
     * Sets up the shared toolbar button as save, the search box and the train select-all box, then
     * attaches the adapter for the current mode.
     */
    private void initView() {
        Button btn_tips = (Button) findViewById(R.id.btn_main_zc);
        btn_tips.setVisibility(View.VISIBLE);
        btn_tips.setText("保存");
        btn_tips.setOnClickListener(this);
        LinearLayout menu = findViewById(R.id.btn_main_menu);
        menu.setVisibility(View.GONE);
        team_lv = (ListView) findViewById(R.id.team_lv);
        et_search = (EditText) findViewById(R.id.et_search);
        EditTextChenged(et_search, null, View.GONE, "");
        // Limits typed input to the letters and digits in regular, and reports the password text
        // variation as the input type.
        et_search.setKeyListener(new DigitsKeyListener() {
            // 限定可输入的字符
            @Override
            protected char[] getAcceptedChars() {
                return regular.toCharArray();
            }

            // 设置输入类型
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

        });
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        et_search.addTextChangedListener(new NumFliter());
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(this);
        liner_quanxuan = (LinearLayout) findViewById(R.id.liner_quanxuan);
        cb = (CheckBox) findViewById(R.id.cb);
        // Select-all for trains. It acts only in checi mode and mirrors the group select-all in
        // the dialog, matching by train value.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (flag.equals("checi")) {
                    if (isChecked) {
                        //如果是全选的时候
                        for (int i = 0; i < dataCheCi.size(); i++) {
                            SelectJiaoLuCheCiEntity entity2 = dataCheCi.get(i);
                            String temptrain = entity2.getTrain();
                            // Only this checking branch marks checiflag "allchecione" when the
                            // selection starts null; the unchecking branch just creates an empty
                            // list.
                            if (checiEntityCount == null) {
                                checiflag = "allchecione";
                                checiEntityCount = new ArrayList<SelectJiaoLuCheCiEntity>();
                            }
                            boolean isexist = false;
                            for (SelectJiaoLuCheCiEntity temp : checiEntityCount) {
                                if (temptrain.equals(temp.getTrain())) {
                                    isexist = true;
                                    break;
                                }
                            }
                            // A new train is numbered after the current selection: with two trains
                            // saved, the first unseen train gets orderid "3".
                            if (isexist == false) {
                                //表示集合中没有这个车次
                                entity2.setOrderid(checiEntityCount.size() + 1 + "");
                                entity2.setFlag(true);
                                checiEntityCount.add(entity2);
                            }
                        }
                        cheCiAdapter.setList(dataCheCi, checiEntityCount);
                        // Captured for the save button, which writes it while checiflag is
                        // "allchecione".
                        allcheciList_1 = cheCiAdapter.getListUpLoad();
                    } else {
                        //取消全选的时候
                        for (int i = 0; i < dataCheCi.size(); i++) {
                            SelectJiaoLuCheCiEntity entity2 = dataCheCi.get(i);
                            String temptrain = entity2.getTrain();
                            if (checiEntityCount == null) {
                                checiEntityCount = new ArrayList<SelectJiaoLuCheCiEntity>();
                            }
                            for (SelectJiaoLuCheCiEntity temp : checiEntityCount) {
                                if (temptrain.equals(temp.getTrain())) {

                                    // Same remove-then-break pattern as the group list, so at most
                                    // one entry per fetched train is removed.
                                    checiEntityCount.remove(temp);
                                    break;
                                }
                            }
                        }
                        //在这里更新一下订单号
                        if (checiEntityCount != null && checiEntityCount.size() > 0) {
                            // Renumbers the remaining trains 1..n; both branches yield the same
                            // string.
                            for (int i = 0; i < checiEntityCount.size(); i++) {
                                SelectJiaoLuCheCiEntity entity1 = checiEntityCount.get(i);
                                if (i > 9) {
                                    entity1.setOrderid(i + 1 + "");
                                } else {
                                    entity1.setOrderid((i + 1) + "");
                                }
                                checiEntityCount.set(i, entity1);
                            }
                        }
                        cheCiAdapter.setList(dataCheCi, checiEntityCount);
                        // The save button reads allcheciList_1, not this list.
                        allcheciList_2 = cheCiAdapter.getListUpLoad();
                    }
                }
            }
        });

        // In banzu mode the team list fills from the CHEDUI handler branch, and clicking a team
        // goes to onItemClick.
        if (flag.equals("banzu")) {
            liner_quanxuan.setVisibility(View.GONE);
            cheDuiAdapter = new AssociateCheDuiAdapter(this, null);
            team_lv.setAdapter(cheDuiAdapter);
            team_lv.setOnItemClickListener(this);
        } else if (flag.equals("checi")) {
            liner_quanxuan.setVisibility(View.GONE);//点字车次之前要隐藏起来
            et_search.setHint("输入车次");
            checiEntityCount = dbFunction.getjiaolucheciByTrainSign(TrainSign);//查看当前交路表示下是否有车次
            if (checiEntityCount == null) {
                cheCiAdapter = new AssociateCheCiAdapter(this, null, null);
            } else {
                cheCiAdapter = new AssociateCheCiAdapter(this, null, checiEntityCount);
            }
            // The adapter starts with no rows; they appear after the first search result reaches
            // the handler.
            team_lv.setAdapter(cheCiAdapter);
        }

        //按下搜索键时按输入内容查询
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard's search action is consumed. The empty check strips all spaces,
            // but in checi mode the text sent is the trimmed text with its inner spaces kept.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isNetAddress = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = et_search.getText().toString().trim().replaceAll(" ", "");
                    if (null != query && ("").equals(query) == false) {
                        if (flag.equals("checi")) {
                            query = et_search.getText().toString().trim();
                        }
                        getDataForWeb_checi("", "", query);
                    } else {
                        Toast.makeText(AssociateTeamActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    CommonUtil.hideKeyboard(et_search);
                    // Returning true for the search action marks the event handled even when the
                    // box was empty.
                    isNetAddress = true;
                }
                return isNetAddress;
            }
        });
    }

    /**
     * Sends one request for the current flag. setParam gets "1" for trains, "3" for teams, or the
     * clicked team id for its groups, followed by "ALL", content and flag. The result comes back
     * through the listener and is forwarded to handler as a Message.
     */
    private void getDataForWeb(String teamid, String teamname) {
        if (flag.equals("checi")) {
            content = et_search.getText().toString().trim();
        }
        try {
            String webModel = sharePrefBaseData.getWebModel();

            // Web models "3", "6" and "7" get a SubmitReceiver with code 407 and any other model
            // gets none; a null model leaves submitReciver as an earlier call set it.
            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")
                        ) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
            }
            AssociateBanZuAsync async = new AssociateBanZuAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    Message msg = new Message();
                    try {
                        // A null or empty result is sent as a failure message with a fixed text
                        // instead of being parsed.
                        if (null != result && result.length() > 0) {
                            if (flag.equals("checi")) {
                                // The train select-all row, hidden in initView, is shown once a
                                // train result arrives.
                                liner_quanxuan.setVisibility(View.VISIBLE);
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHECI;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else if (flag.equals("banzu")) {
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else if (flag.equals("chedui_banzu")) {
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI_BANZU;
                                // teamname and teamid are this call's arguments, so the dialog
                                // gets the team that was clicked for this request.
                                msg.obj = new CheDuiDataEntity(result, teamname, teamid);//当前的车队id传过去
                                handler.sendMessage(msg);
                            }
                        } else {
                            msg.what = WhatHandler.WHAT_SUBMIT_FAILURE;
                            msg.obj = "获取的数据有误，object err···";
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // getStackTrace only reads the trace without printing it; the failure text
                        // sent to the handler carries the exception message.
                        e.getStackTrace();
                        String errstr = "获取的数据有误," + e.getMessage();
                        msg.what = WhatHandler.WHAT_SUBMIT_FAILURE;
                        msg.obj = errstr;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // Request errors show a dialog with Close and Retry. In chedui_banzu mode
                        // Retry repeats the request with the fields of the last clicked team;
                        // otherwise it runs the plain reload.
                        String errstr = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(AssociateTeamActivity.this, errstr, false,
                                "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },
                                "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (flag.equals("chedui_banzu")) {
                                            getDataForWeb(AssociateTeamActivity.this.teamid, AssociateTeamActivity.this.teamname);
                                        } else {
                                            getDataForWeb("", "");
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                "提示"
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            if (flag.equals("checi")) {
                async.setParam("1", "ALL", content, flag);
            } else if (flag.equals("banzu")) {
                async.setParam("3", "ALL", content, flag);
            } else if (flag.equals("chedui_banzu")) {
                async.setParam(teamid, "ALL", content, flag);
            }
            // The string is the progress text handed to the async task.
            async.execute("正在获取当前车队班组信息，请稍等……");

        } catch (Exception e) {
            // Errors while setting up the request are only printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * Search variant of getDataForWeb. The query arrives as content, shadowing the field, so the
     * box is not reread here; results are dispatched the same way as in getDataForWeb.
     */
    private void getDataForWeb_checi(String teamid, String teamname, String content) {

        try {
            String webModel = sharePrefBaseData.getWebModel();

            if (webModel != null) {
                if (webModel.equals("3")
                        || webModel.equals("6")
                        || webModel.equals("7")
                        ) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
            }
            AssociateBanZuAsync async = new AssociateBanZuAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    Message msg = new Message();
                    try {
                        if (null != result && result.length() > 0) {
                            if (flag.equals("checi")) {
                                liner_quanxuan.setVisibility(View.VISIBLE);
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHECI;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else if (flag.equals("banzu")) {
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else if (flag.equals("chedui_banzu")) {
                                msg.what = WhatHandler.WHAT_SUBMIT_SUCCESS_CHEDUI_BANZU;
                                msg.obj = new CheDuiDataEntity(result, teamname, teamid);//当前的车队id传过去
                                handler.sendMessage(msg);
                            }
                        } else {
                            msg.what = WhatHandler.WHAT_SUBMIT_FAILURE;
                            msg.obj = "获取的数据有误，object err···";
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        e.getStackTrace();
                        String errstr = "获取的数据有误," + e.getMessage();
                        msg.what = WhatHandler.WHAT_SUBMIT_FAILURE;
                        msg.obj = errstr;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String errstr = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(AssociateTeamActivity.this, errstr, false,
                                "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },
                                "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (flag.equals("chedui_banzu")) {
                                            getDataForWeb_checi(teamid, teamname, content);
                                        } else {
                                            // Retry outside chedui_banzu falls back to
                                            // getDataForWeb, which in checi mode rereads the
                                            // search box instead of reusing this query.
                                            getDataForWeb("", "");
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                "提示"
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            if (flag.equals("checi")) {
                async.setParam("1", "ALL", content, flag);
            } else if (flag.equals("banzu")) {
                async.setParam("3", "ALL", content, flag);
            } else if (flag.equals("chedui_banzu")) {
                async.setParam(teamid, "ALL", content, flag);
            }
            async.execute("正在获取当前车队班组信息，请稍等……");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听输入框字符变化
    class NumFliter implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs after every edit: it stores the text as fliter, shows the clear icon and rebuilds
         * showData from data. A new click listener is set on each edit; clearing the text calls
         * this again with an empty filter.
         */
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null) {
                    fliter = s.toString();//监听输入过滤条件
                }
                iv_search_clear.setVisibility(View.VISIBLE);
                iv_search_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText("");
                        iv_search_clear.setVisibility(View.GONE);
                    }
                });

                showData.clear();
                if (!TextUtils.isEmpty(fliter)) {
                    for (AssociateBanZuEntity on : data
                            ) {
                        // Substring match on getName(): the filter "ab" keeps "xaby" but not "ba".
                        if (on.getName().indexOf(fliter) != -1) {
                            showData.add(on);
                        }
                    }
                } else {

                    // An empty filter hides the clear icon and copies every entry of data.
                    iv_search_clear.setVisibility(View.GONE);
                    for (AssociateBanZuEntity on : data
                            ) {
                        showData.add(on);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
