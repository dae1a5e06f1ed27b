/*
 * Builds a day-by-day plan for one TrainSign and then keeps it in the local database or uploads
 * it. The user picks a sign and a validity period, gives each day row a train list and binds crew
 * groups to dated rows. Train names and groups come from a server request, and stored rows and
 * groups are merged back in when a sign is reopened. mHandler is the hub: message 203 turns the
 * period text into rows and writes them out, and message 100 drives a one-group-at-a-time upload
 * chain. UI_flag and back record which of the main, train-picker or crew-picker panels is showing.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.JiaoLuPlanBanZuSwitchAdapter;
import com.talnolia.toa.trainoffice2.adapter.JiaoLuPlanCheciSwitchAdapter;
import com.talnolia.toa.trainoffice2.adapter.NewJiaoLuPlanAdapter;
import com.talnolia.toa.trainoffice2.adapter.NewJiaoLuPlanBanzuAdapter;
import com.talnolia.toa.trainoffice2.async.GetJiaoLuBiaoShiAsync;
import com.talnolia.toa.trainoffice2.async.GetJiaoLuBiaoShiInfAsync;
import com.talnolia.toa.trainoffice2.async.JiaoLuPlanUploadAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheciNameEntity;
import com.talnolia.toa.trainoffice2.entity.JIaoLuBiaoShiListEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuBanZuItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.entity.SaveInDBEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly every method reads and writes the same list and period fields, and almost every body sits
 * in a try/catch that prints the exception and carries on. A failure partway through a step
 * therefore leaves the lists and the database partly updated rather than stopping the screen.
 */
public class JiaoLuPlanAddActivity extends BaseActivity {
    /**
     * Message codes handled by mHandler. They are public, so code outside this class can post
     * them. Each must stay distinct from the others and from the plain codes 100, 203 and 211 that
     * the handler also switches on.
     */
    public static final int WHAT_DELECT_CHECI_SUCCESS = 0x00001021;
    public static final int WHAT_EMPTY_CHECI_SUCCESS = 0x00001022;
    public static final int WHAT_SELECT_CHECI_SUCCESS = 0x00001020;
    public static final int WHAT_SELECT_DAY_SUCCESS = 0x00001023;
    public static final int WHAT_SELECT_SUCCESS = 0x00001124;
    public static final int WHAT_UPDATE_DATA = 0x00001125;
    public static final int WHAT_SELECTED = 0x00001127;

    private static final int asyncSuccessAndNext = 0x00000066;
    private static final int deletSuccess = 0x00000067;

    /**
     * Index into list_upload of the group whose upload finished last. A submit resets it to 0
     * before uploading the first group, and message 100 raises it by one on each completion.
     */
    int count = 0;
    /**
     * Number of progress updates message 211 has shown. Its value sets both how many '>' marks
     * fill the text bar and which group in list_upload the text names.
     */
    int count_dialog = 0;
    /**
     * Holds the number of pending groups when a submit starts.
     */
    int upload_size = 0;
    /**
     * useTime is the period text last applied by message 203, and new_useTime is the text just
     * read or built. When the two match, 203 skips the rebuild. stime and etime are the period's
     * start and end as yyyy-MM-dd, taken from the first and last ten characters of that text.
     */
    String TrainSign, useTime = "", new_useTime = "", stime = "", etime = "";
    /**
     * Row whose picker panel is open. The submit button in panel "1" or "2" writes the picker's
     * choice back to this row.
     */
    int position_click = 0;
    /**
     * calendar holds the period's start day and is the base for every day offset: day i is
     * calendar plus i * day_time. cal is set to the end day in 203 and is otherwise reused as
     * scratch for date arithmetic, so its value only means something right after it is set.
     */
    private Calendar cal = Calendar.getInstance();
    private Calendar calendar = Calendar.getInstance();
    /**
     * Bounds, as day offsets from the start, of the dates selectDate offers. min is read again
     * when an offered date is picked, so it must not change while the date menu is open.
     */
    private int min = 0, max = 0;
    /**
     * Panel being shown: "0" the main plan, "1" the train picker for position_click, "2" the crew
     * picker. The submit button, the back button and onKeyDown branch on it.
     */
    private String UI_flag = "0";
    private ImageView btn_imv = null;

    private TextView jiaoluBiaoshi = null, useful_time = null;
    private ListView checi_lv = null, banzu_lv = null, guanlian_train_lv = null, guanlian_banzu_lv = null;
    private LinearLayout ll_checi = null, ll_banzu = null, ll_main = null;

    private SwitchView switch_view1 = null;
    private CheckBox checkbox = null;
    private EditText search;
    private ImageView qingkong;
    private EditText banzu_search;
    private ImageView banzu_search_clear;

    private NewJiaoLuPlanAdapter adapter_checi = null;
    private NewJiaoLuPlanBanzuAdapter adapter_banzu = null;
    private JiaoLuPlanBanZuSwitchAdapter adapter_banzuSwitch = null;
    private JiaoLuPlanCheciSwitchAdapter adapter_checiSwitch = null;

    private List<JIaoLuBiaoShiListEntity> TrainSignList = new ArrayList<JIaoLuBiaoShiListEntity>();

    /**
     * Signs returned by getTrainSign and offered by getBiaoshi. While this list is empty,
     * getBiaoshi fetches the signs instead of showing a list.
     */
    private List<String> list_TrainSign = new ArrayList<String>();
    /**
     * Menu texts: list_1 for a train row, list_2 for a crew row, list_3 for the submit choices,
     * and list_5 for the dates selectDate offers. dialog() matches a pick by its text, so these
     * strings and the cases in its switch must stay identical.
     */
    private List<String> list_1 = new ArrayList<String>();
    private List<String> list_2 = new ArrayList<String>();
    private List<String> list_3 = new ArrayList<String>();
    private List<String> list_5 = new ArrayList<String>();
    /**
     * Train names from getJiaoLuInf, each with its server order. showData is the subset that
     * NumFliter hands to the train picker.
     */
    private List<CheciNameEntity> checiname_list = new ArrayList<>();
    private List<CheciNameEntity> showData = new ArrayList<>();
    /**
     * Filtered groups that BanzuNumFliter shows in the crew picker.
     */
    private List<JiaoLuPlanBanzuEntity> showBanzuData = new ArrayList<>();
    /**
     * Crew rows. A row's id is its day offset from the period start, and ids rise from row to row.
     * selectDate's cascade and the row insert keep them rising.
     */
    private List<JiaoLuBanZuItemEntity> list_banzu = new ArrayList<>();
    /**
     * Groups fetched for the sign and merged with stored ones. A group's date ties it to the crew
     * row of that day, and its upload flag records whether it was sent.
     */
    private List<JiaoLuPlanBanzuEntity> banzuname_list = new ArrayList<>();
    /**
     * Groups stored locally for the sign. getJiaoLuInf removes each one as it matches a fetched
     * group by GroupValue.
     */
    private List<JiaoLuPlanBanzuEntity> banzuname_list_old = new ArrayList<>();
    /**
     * Groups whose upload failed during the current submit. It is emptied when a submit starts and
     * read when the chain ends.
     */
    private List<JiaoLuPlanBanzuEntity> failed_list = new ArrayList<>();
    /**
     * Train rows, one per day, or one per crew row in a cycled plan. Each carries a day id and a
     * train-list string, and every edit saves the row to the database at once.
     */
    private List<JiaoLuPlanCheciItemEntity> list_checi_item = new ArrayList<>();
    private JiaoLuPlanCheciItemEntity itemEntity = null;

    /**
     * Pending groups read from the database when a submit starts. It is null until the first
     * submit.
     */
    private List<JiaoLuPlanBanzuEntity> list_upload = null;

    /**
     * Read from the intent. A cycled plan sizes its train rows by the crew rows, allows rows to be
     * added, and uploads order numbers instead of dates.
     */
    private boolean isCycled = false;
    /**
     * Last search text. Both search watchers write it, and each uses it straight after writing it.
     */
    private String fliter;
    /**
     * True while the main panel shows, so back closes the screen. It is false inside a picker, so
     * back returns to the main panel instead.
     */
    private boolean back = true;

    /**
     * Format of the dates in the period text and on the rows. 203 parses fixed character positions
     * of this layout, so the pattern and that parsing must change together.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * day_time is one day in milliseconds (24 * 60 * 60 * 1000 = 86,400,000), and del_time is 30
     * minutes (1,800,000). Day offsets become dates by adding i * day_time to calendar.
     */
    private long del_time = 30 * 60 * 1000, day_time = 24 * 60 * 60 * 1000;
    /**
     * Number of days in the period, start and end included, as computed by 203. It bounds the row
     * counts, the add-row menu entry and the dates selectDate offers.
     */
    private int size = 0;

    /**
     * TrainSign is read before super.onCreate so that the branch below can use it. For a sign
     * passed in, the stored period is loaded before initView, because initView builds the period
     * text from stime and etime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiaolu_plan_add);
        try {
            Intent intent = getIntent();
            isCycled = intent.getBooleanExtra("isCycled", false);
            try {
                TrainSign = intent.getStringExtra("TrainSign");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onCreate(savedInstanceState, "新建交路计划");
            // A sign passed in reopens a stored plan: its stored groups and train rows are loaded,
            // the period comes from the stored plan info, and the train names and groups are
            // fetched. Without a sign, the sign list is fetched so the user can pick one.
            if (isStrNotEmpty(TrainSign)) {
                banzuname_list_old  = dbFunction.getJiaoLuPlanBanzuEntityList(TrainSign);
                list_checi_item = dbFunction.getJiaoLuPlanCheciItemEntityList(TrainSign);

                JiaoLuPlanInfEntity jiaoLuPlanInfEntity = dbFunction.getJiaoLuPlanInfEntity(TrainSign);
                stime = jiaoLuPlanInfEntity.getStime();
                etime = jiaoLuPlanInfEntity.getEtime();
                getJiaoLuInf();
            } else {
                getTrainSign();
            }


            // The handler must exist before initView runs, because initView sends message 203 at
            // its end. 203 then builds rows from the period text set there.
            initHandle();
            initView();

            try {
                // On the main panel this button closes the screen. In a picker it returns to the
                // main panel without applying the picker's choice, and after the crew picker it
                // also reloads banzuname_list from the database. onKeyDown repeats this for the
                // device key.
                btnBack = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (back) {
                            finish();
                        } else {
                            if (UI_flag == "2") {
                                banzuname_list = dbFunction.getJiaoLuPlanBanzuEntityList(TrainSign);
                            }
                            back = true;
                            UI_flag = "0";
                            checkbox.setChecked(false);
                            tv_Head.setText("新建交路计划");
                            ll_main.setVisibility(View.VISIBLE);
                            ll_checi.setVisibility(View.GONE);
                            ll_banzu.setVisibility(View.GONE);
                        }
                    }
                };
                btn_back.setOnClickListener(btnBack);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets everything for a new plan: the sign, period, counters and lists. The cleared lists
     * are handed to the adapters again and the switch is reopened. stime and etime are emptied
     * first, so useTime stays empty and the period text goes blank. The 203 sent at the end then
     * throws at its substring parsing and lands in its catch, and no rows or plan info are
     * written.
     */
    private void UIclear() {

        count = 0;
        TrainSign = "";
        useTime = "";
        new_useTime = "";
        stime = "";
        etime = "";
        position_click = 0;
        min = 0;
        max = 0;
        jiaoluBiaoshi.setText(TrainSign);
        checiname_list.clear();
        list_banzu.clear();
        banzuname_list.clear();
        failed_list.clear();
        list_checi_item.clear();

        adapter_checi.setList(list_checi_item);
        adapter_banzu.setList(list_banzu);

        switch_view1.setOpenState(true);
        if (isStrNotEmpty(stime) && isStrNotEmpty(etime)) {
            useTime = stime + "    至    " + etime;
        }
        useful_time.setText(useTime);
        mHandler.sendEmptyMessage(203);
    }


    private void initHandle() {
        try {
            // Created in onCreate, so every case runs on the main thread one message at a time.
            // This orders the upload chain, the row rebuild and the view callbacks against each
            // other.
            mHandler = new Handler() {
                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 上传进度提示
                        case 211:
                            // Progress text for an upload. The bar width is the larger of 30 and
                            // the number of pending groups. With 3 pending and count_dialog at 2,
                            // the bar is 2 '>' then 28 '.', followed by "2/3".
                            try {
                                count_dialog = count_dialog + 1;

                                int tem;
                                list_upload.size();
                                if (30 > list_upload.size()) {
                                    tem = 30;
                                } else {
                                    tem = list_upload.size();
                                }
                                String tis = "";
                                for (int i = 0; i < tem; i++) {
                                    if (count_dialog > i) {
                                        tis = tis + ">";
                                    } else {
                                        tis = tis + ".";
                                    }
                                }
                                String p = count_dialog + "/" + list_upload.size();
                                String tips = tis + p;
                                // count_dialog - 1 is the group being named. If count_dialog is
                                // outside 1 to the list size, get throws and the outer catch skips
                                // the dialog.
                                String s = "正在上传：" + TrainSign + "的" + list_upload.get(count_dialog - 1).getGroupName() + "\n" + tips;

                                try {
                                    // The dialog is created once and is not cancelable, so the
                                    // user cannot dismiss it while uploads run. The end of the
                                    // chain in message 100 dismisses it.
                                    if (progress == null) {
                                        progress = new ProgressDialog(JiaoLuPlanAddActivity.this);
                                        progress.setCancelable(false);
                                    }
                                    if (progress != null) {
                                        if (msg != null) {
                                            progress.setMessage(s);
                                        } else {
                                            progress.setMessage("Please wait...");
                                        }

                                        progress.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 一个班组上传结束，继续上传下一个或给出结果
                        case 100:
                            // Each upload completion, whether success or failure, arrives here
                            // with the submit option under "i". count was 0 for the first group,
                            // so with three pending groups the completions raise it to 1 and 2,
                            // uploading items 1 and 2, and then to 3, which ends the chain.
                            try {
                                count++;

                                int option = msg.getData().getInt("i");
                                // For an empty list_upload, count becomes 1, which is not below 0.
                                // The chain ends at once, and because failed_list is empty it
                                // reports full success and deletes the local plan.
                                if (count < list_upload.size()) {
                                    upload(option, list_upload.get(count));
                                } else {
                                    try {
                                        if (progress != null && progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String tips = "";
                                    // Failed group names are joined with '/', so failures of
                                    // groups A and B give "A/B" followed by the notice. In that
                                    // case the local plan is kept so it can be submitted again.
                                    if (failed_list != null && failed_list.size() > 0) {
                                        for (JiaoLuPlanBanzuEntity entity : failed_list) {
                                            if (isStrNotEmpty(tips)) {
                                                tips = tips + "/" + entity.getGroupName();
                                            } else {
                                                tips = tips + entity.getGroupName();
                                            }
                                        }
                                        tips = tips + "上传失败，未上传信息以保存到本地";
                                    } else {
                                        tips = TrainSign + "的所有信息上传成功。。。";
                                        // 删除本地计划车次、计划信息及班组数据
                                        dbFunction.delAllJiaoLuPlanCheciItemEntity(TrainSign);
                                        dbFunction.delJiaoLuPlanInfEntity(TrainSign);
                                        dbFunction.delAllJiaoLuPlanBanzuEntity(TrainSign);
                                    }
                                    Toast.makeText(JiaoLuPlanAddActivity.this, tips, Toast.LENGTH_LONG).show();

                                    // option is the position of the submit choice that started the
                                    // chain. 0 closes the screen, 1 resets it through UIclear for
                                    // another plan, and 2 opens AddJiaoLuActivity.
                                    if (option == 0) {
                                        Log.e("hgfhsd", "1111111");
                                        finish();
                                    } else if (option == 1) {
                                        Log.e("hgfhsd", "2222222");
                                        UIclear();
                                    } else if (option == 2) {
                                        Log.e("hgfhsd", "3333333333");

                                        jump(AddJiaoLuActivity.class, true);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 按有效期生成车次及班组列表，并写入本地库
                        case 203:
                            // Rebuilds the rows from the period text, then writes the train rows
                            // and plan info to the database. With an unchanged text, only the
                            // writes run.
                            try {
                                // The text is expected as start date, separator, end date, with
                                // both dates in yyyy-MM-dd. Only its first and last ten characters
                                // are parsed.
                                new_useTime = useful_time.getText().toString();

                                if (isStrNotEmpty(useTime) && useTime.equals(new_useTime)) {

                                } else {
                                    // Too short a text makes substring throw. The catch below then
                                    // skips the rebuild and the database writes.
                                    stime = new_useTime.substring(0, 10);
                                    etime = new_useTime.substring(new_useTime.length() - 10, new_useTime.length());

                                    // Only year, month and day are set. Hour and the smaller
                                    // fields keep whatever each calendar already held.
                                    calendar.set(Calendar.YEAR, Integer.parseInt(stime.substring(0, 4)));
                                    calendar.set(Calendar.MONTH, Integer.parseInt(stime.substring(5, 7)) - 1);
                                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(stime.substring(8, 10)));
                                    cal.set(Calendar.YEAR, Integer.parseInt(etime.substring(0, 4)));
                                    cal.set(Calendar.MONTH, Integer.parseInt(etime.substring(5, 7)) - 1);
                                    cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(etime.substring(8, 10)));
                                    // Inclusive day count: an end three days after the start gives
                                    // 3 + 1 = 4. The division truncates, so a gap short of a whole
                                    // day counts as one day less.
                                    size = (int) ((cal.getTimeInMillis() - calendar.getTimeInMillis()) / day_time + 1);
                                    CheciNameEntity checiNameEntity = new CheciNameEntity();
                                    JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = null;
                                    // A non-empty useTime means rows from an earlier period exist.
                                    // Existing crew rows are re-dated and reused, extra ones are
                                    // trimmed, and missing train rows are appended. An empty
                                    // useTime (a first build, or a TrainSign just picked) builds
                                    // the crew rows from scratch and appends missing train rows.
                                    if (isStrNotEmpty(useTime)) {
                                        // j is the smaller of the group count and the day count.
                                        // With 5 groups and a 3-day period, j is 3.
                                        int j = 0;
                                        if (banzuname_list.size() > size) {
                                            j = size;
                                        } else {
                                            j = banzuname_list.size();
                                        }

                                        // Kept rows are re-dated to consecutive days from the
                                        // start and renumbered 0 to j-1, so dates picked earlier
                                        // with selectDate are reset. Rows are added when fewer
                                        // than j exist.
                                        for (int i = 0; i < j; i++) {
                                            cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                                            String date = sdf.format(cal.getTime());
                                            jiaoLuBanZuItemEntity = new JiaoLuBanZuItemEntity();
                                            if (list_banzu.size() > i) {
                                                jiaoLuBanZuItemEntity = list_banzu.get(i);
                                                jiaoLuBanZuItemEntity.setDate(date);
                                                jiaoLuBanZuItemEntity.setId(i);
                                                list_banzu.set(i, jiaoLuBanZuItemEntity);
                                            } else {
                                                jiaoLuBanZuItemEntity.setDate(date);
                                                jiaoLuBanZuItemEntity.setId(i);
                                                list_banzu.add(jiaoLuBanZuItemEntity);
                                            }

                                        }
                                        // Drops the rows beyond j. subList returns a view backed
                                        // by the previous list, and from here on list_banzu is
                                        // that view.
                                        list_banzu = list_banzu.subList(0, j);
                                        // A cycled plan keeps one train row per crew row, so j
                                        // stays at the crew count. Other plans get one train row
                                        // per day of the period.
                                        if (isCycled) {


                                        } else {
                                            j = size;
                                        }

                                        // Extra train rows are cut off, and missing ones are
                                        // appended by padTrainRows. The rows kept hold their train
                                        // lists.
                                        if (list_checi_item.size() > j) {
                                            list_checi_item = list_checi_item.subList(0, j);
                                        } else {
                                            padTrainRows(j);
                                        }

                                    } else {
                                        // This rebuild follows a new sign or a first period. The
                                        // train list is brought to the front, and the crew rows
                                        // are built from scratch while the train rows kept from
                                        // the database are only padded.
                                        checi_lv.setVisibility(View.VISIBLE);
                                        banzu_lv.setVisibility(View.GONE);

                                        int j = 0;

                                        if (banzuname_list.size() > size) {
                                            j = size;
                                        } else {
                                            j = banzuname_list.size();
                                        }
                                        buildCrewRows(j);


                                        if (isCycled) {

                                        } else {
                                            j = size;
                                        }

                                        padTrainRows(j);
                                    }

                                    // The lists go to the adapters again because the steps above
                                    // may have replaced the list objects the adapters were given.
                                    adapter_checi.setList(list_checi_item);
                                    adapter_banzu.setList(list_banzu);
                                }

                                // The stored train rows for the sign are replaced wholesale by the
                                // in-memory list, so trimmed or removed rows do not linger in the
                                // database.
                                dbFunction.delAllJiaoLuPlanCheciItemEntity(TrainSign);
                                for (JiaoLuPlanCheciItemEntity entity : list_checi_item) {
                                    dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(entity);
                                }

                                // Every stored group of this sign has its date cleared and is
                                // flagged uploaded, so no group stays bound to a day of the old
                                // layout. The in-memory banzuname_list objects are not touched
                                // here. Groups are bound again through the crew picker.
                                for (JiaoLuPlanBanzuEntity jiaoLuPlanBanzuEntity : dbFunction.getJiaoLuPlanBanzuEntityList(TrainSign)) {

                                    jiaoLuPlanBanzuEntity.setDate("");
                                    jiaoLuPlanBanzuEntity.setUpload(true);
                                    dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(jiaoLuPlanBanzuEntity);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This sits outside the try, so it also runs when the parsing above
                            // failed, using whatever stime and etime hold at that point. The plan
                            // info stored is the period and the cycled flag.
                            if (isStrNotEmpty(etime) && isStrNotEmpty(stime)) {
                                JiaoLuPlanInfEntity entity = new JiaoLuPlanInfEntity();
                                entity.setCycled(isCycled);
                                entity.setEtime(etime);
                                entity.setStime(stime);
                                entity.setTrainSign(TrainSign);
                                dbFunction.AddOrupdateJiaoLuPlanInfEntity(entity);
                            }
                            // Marks this text as applied, so a later 203 with the same text skips
                            // the rebuild.
                            useTime = new_useTime;

                            break;
                        // 按所点行生成操作菜单
                        case WHAT_SELECT_SUCCESS:
                            // Builds the menu for the row in "sel_id". A "flag" of true means a
                            // crew row and false a train row. The first row can only swap down and
                            // the last row only up. A single row is position 0, so it gets the
                            // swap-down entry.
                            try {
                                Bundle bundle = msg.getData();
                                int click_position = bundle.getInt("sel_id");
                                if (bundle.getBoolean("flag")) {
                                    list_2.clear();
                                    list_2.add("清空当前行信息");
                                    if (click_position == 0) {
                                        list_2.add("与下一条互换");
                                    } else if (click_position == list_banzu.size() - 1) {
                                        list_2.add("与上一条互换");
                                    } else {
                                        list_2.add("与上一条互换");
                                        list_2.add("与下一条互换");
                                    }
                                    // Adding a row is offered only for a cycled plan whose last
                                    // crew row has not reached the final day, id size - 1. With
                                    // size 7, a last id of 4 offers it and a last id of 6 does
                                    // not.
                                    if (isCycled && list_banzu.get(list_banzu.size() - 1).getId() != size - 1) {
                                        list_2.add("向下添加一行");
                                    }
                                    list_2.add("选择出乘班组");
                                    dialog(banzu_lv, list_2, click_position);
                                } else {
                                    list_1.clear();
                                    list_1.add("清空当前行信息");
                                    // Same rule for train rows: the entry appears only in a cycled
                                    // plan while the last train row's id is below size - 1.
                                    if (isCycled && list_checi_item.get(list_checi_item.size() - 1).getId() != size - 1) {
                                        list_1.add("向下添加一行");
                                    }
                                    if (click_position == 0) {
                                        list_1.add("与下一条互换");
                                    } else if (click_position == list_checi_item.size() - 1) {
                                        list_1.add("与上一条互换");
                                    } else {
                                        list_1.add("与上一条互换");
                                        list_1.add("与下一条互换");
                                    }
                                    list_1.add("编辑车次计划");
                                    list_1.add("复制当前行数据");
                                    list_1.add("剪切当前行数据");
                                    list_1.add("粘贴");
                                    dialog(checi_lv, list_1, click_position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // This and the next few cases keep the select-all checkbox and the switch
                        // in step with the train picker. They uncheck the box, call
                        // setOpenState(false), or call setOpenState(true) and uncheck.
                        case WHAT_UPDATE_DATA:
                            try {
                                checkbox.setChecked(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Opens the date menu for the crew row in "sel_id".
                        case WHAT_SELECT_DAY_SUCCESS:
                            try {
                                Bundle bundle = msg.getData();
                                int click_position = bundle.getInt("sel_id");
                                boolean flag = bundle.getBoolean("flag");
                                selectDate(click_position, flag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WHAT_SELECT_CHECI_SUCCESS:
                            try {
                                switch_view1.setOpenState(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WHAT_DELECT_CHECI_SUCCESS:
                            try {
                                checkbox.setChecked(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WHAT_EMPTY_CHECI_SUCCESS:

                            try {
                                switch_view1.setOpenState(true);
                                checkbox.setChecked(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Shows the text carried under "str" in a dialog.
                        case WHAT_SELECTED:
                            try {
                                Bundle bundle = msg.getData();
                                String string = bundle.getString("str");
                                showDialog(string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Appends train rows up to rows. Each new row gets an id equal to its index and the current
     * TrainSign, and no train list yet.
     */
    private void padTrainRows(int rows) {
        // The loop starts at the current size, so existing rows and their train lists stay, and
        // nothing is added when rows is not above the size. With 3 rows and rows 5, two rows with
        // ids 3 and 4 are appended.
        for (int i = list_checi_item.size(); i < rows; i++) {
            JiaoLuPlanCheciItemEntity entity = new JiaoLuPlanCheciItemEntity();
            entity.setId(i);
            entity.setTrainSign(TrainSign);
            list_checi_item.add(entity);
        }
    }

    /** Builds rows crew rows anew, one a day from the period start, with no groups yet. */
    private void buildCrewRows(int rows) {
        // Existing crew rows are dropped, so the group lists and texts shown on them are gone
        // until groups are picked again.
        list_banzu.clear();
        for (int i = 0; i < rows; i++) {
            try {
                // Row i is day i, so with rows 3 the dates are the start day and the two days
                // after it.
                cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                String date = sdf.format(cal.getTime());

                JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = new JiaoLuBanZuItemEntity();
                jiaoLuBanZuItemEntity.setDate(date);
                List<JiaoLuPlanBanzuEntity> lsit = null;
                jiaoLuBanZuItemEntity.setList(lsit);
                jiaoLuBanZuItemEntity.setId(i);
                list_banzu.add(jiaoLuBanZuItemEntity);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure stops the loop and keeps the rows built so far.
                break;
            }

        }
    }

    /**
     * Lists the dates a crew row may move to. Row 0 gets days 0 to size - rows - 1; with size 10
     * and 4 rows that is days 0..5. Any other row gets the day after the previous row's id, up to
     * size - rows + click_position. With size 10, 4 rows, click_position 2 and a previous id
     * of 3, that is days 4..8.
     */
    private void selectDate(int click_position, boolean flag) {
        list_5.clear();
        // Row 0 has no earlier row to stay after, so its range starts at day 0 and min is 0.
        if (click_position == 0) {
            min = 0;
            for (int i = 0; i < size - list_banzu.size(); i++) {
                cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                String date = sdf.format(cal.getTime());
                list_5.add(date);
            }
        } else {
            // Any other row must fall after the previous row's day. max stops it early enough that
            // every later row can still take a later day, the last of them at most day size - 1.
            JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = list_banzu.get(click_position - 1);
            min = jiaoLuBanZuItemEntity.getId() + 1;
            max = size - list_banzu.size() + click_position;

            for (int i = min; i <= max; i++) {
                cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                String date = sdf.format(cal.getTime());
                list_5.add(date);
            }
        }

        // showHalfDialogLv is given the dates and no button text. The dialog's list view is then
        // filled and wired here.
        showHalfDialogLv(list_5, null);
        ListView lv = half_dialog.findViewById(R.id.dialog_lv);
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.half_dialog_list_item_left, list_5));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_1, long id) {
                // Entry position_1 stands for day min + position_1. With min 4, the third entry
                // (position_1 2) gives day 6.
                JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = list_banzu.get(click_position);
                jiaoLuBanZuItemEntity.setDate(list_5.get(position_1));
                jiaoLuBanZuItemEntity.setId(min + position_1);
                list_banzu.set(click_position, jiaoLuBanZuItemEntity);
                // Pushes later rows forward until ids rise again. With ids 0,1,2,3, moving row 1
                // to day 2 makes row 2 day 3 and row 3 day 4, giving 0,2,3,4. The walk stops at
                // the first row already later.
                int i = click_position;
                while (i < list_banzu.size() - 1) {
                    if (list_banzu.get(i).getId() < list_banzu.get(i + 1).getId()) {
                        break;
                    } else {
                        jiaoLuBanZuItemEntity = list_banzu.get(i + 1);
                        jiaoLuBanZuItemEntity.setId(list_banzu.get(i).getId() + 1);
                        cal.setTimeInMillis(calendar.getTimeInMillis() + (jiaoLuBanZuItemEntity.getId() * day_time));
                        jiaoLuBanZuItemEntity.setDate(sdf.format(cal.getTime()));
                        list_banzu.set(i + 1, jiaoLuBanZuItemEntity);
                        i++;
                    }
                }
                adapter_banzu.setList(list_banzu);
                adapter_checi.setList(list_checi_item);
                half_dialog.dismiss();
            }
        });
    }

    /**
     * Binds views and adapters. The adapters receive the list objects the fields hold at this
     * moment, so code that replaces a field, as 203 does with subList, must hand the new list to
     * its adapter again.
     */
    private void initView() {
        try {
            jiaoluBiaoshi = findViewById(R.id.jiaoluBiaoshi);

            useful_time = findViewById(R.id.useful_time);
            checi_lv = findViewById(R.id.checi_lv);

            banzu_lv = findViewById(R.id.banzu_lv);

            guanlian_train_lv = findViewById(R.id.guanlian_train_lv);
            guanlian_banzu_lv = findViewById(R.id.guanlian_banzu_lv);

            ll_checi = findViewById(R.id.ll_checi);

            ll_banzu = findViewById(R.id.ll_banzu);
            ll_main = findViewById(R.id.ll_main);

            switch_view1 = findViewById(R.id.switch_view1);
            checkbox = findViewById(R.id.checkbox);
            useful_time.setHint("请选择有效期");
            switch_view1.setOpenState(true);
            jiaoluBiaoshi.setText(TrainSign);
            adapter_checi = new NewJiaoLuPlanAdapter(list_checi_item, JiaoLuPlanAddActivity.this);

            adapter_banzu = new NewJiaoLuPlanBanzuAdapter(list_banzu, JiaoLuPlanAddActivity.this);

            // The picker adapters start with the group and train-name lists. getJiaoLuInf later
            // fills the train-name list in place and pushes the group list to its adapter.
            adapter_banzuSwitch = new JiaoLuPlanBanZuSwitchAdapter(this, banzuname_list, banzuname_list);
            adapter_checiSwitch = new JiaoLuPlanCheciSwitchAdapter(this, checiname_list, checiname_list, null);

            guanlian_train_lv.setAdapter(adapter_checiSwitch);
            guanlian_banzu_lv.setAdapter(adapter_banzuSwitch);

            checi_lv.setAdapter(adapter_checi);

            banzu_lv.setAdapter(adapter_banzu);
            // For a stored plan the period text is rebuilt from stime and etime, and 203 builds
            // rows from it. With no period the text is empty and 203's parsing throws, so nothing
            // is built.
            if (isStrNotEmpty(stime) && isStrNotEmpty(etime)) {
                new_useTime = stime + "    至    " + etime;
            }
            useful_time.setText(new_useTime);
            mHandler.sendEmptyMessage(203);


            // Submit choices: three upload choices followed by three local-only choices. dialog()
            // tells them apart only by this text.
            list_3.add("提交并退出");
            list_3.add("提交并继续添加交路计划");
            list_3.add("提交并继续添加新交路标识");
            list_3.add("保存到本机并退出");
            list_3.add("保存到本机并继续添加交路计划");
            list_3.add("保存到本机并继续添加新交路标识");

            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("提交");
            // One button with three roles. On the main panel it opens the submit menu. In a picker
            // it returns to the main panel and applies the picker's choice to row position_click.
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (UI_flag) {
                        case "0":
                            dialog(btn_main_zc, list_3, 0);
                            break;

                        case "1":
                            btn_main_zc.setText("提交");
                            ll_main.setVisibility(View.VISIBLE);
                            ll_checi.setVisibility(View.GONE);

                            UI_flag = "0";
                            tv_Head.setText("新建交路计划");
                            back = true;
                            checkbox.setChecked(false);

                            // Panel "1", the train picker, applies the picker's train string to
                            // the row it was opened for.
                            itemEntity = list_checi_item.get(position_click);

                            String train = adapter_checiSwitch.getString();


                            // Only a changed train list is saved. Every group that is bound to a
                            // day is then flagged not uploaded, because each group upload carries
                            // the whole train list.
                            if (!TextUtils.equals(itemEntity.getTrainlist(), train)) {

                                itemEntity.setTrainlist(train);
                                list_checi_item.set(position_click, itemEntity);
                                dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                for (JiaoLuPlanBanzuEntity jiaoLuPlanBanzuEntity : banzuname_list) {
                                    if (isStrNotEmpty(jiaoLuPlanBanzuEntity.getDate())) {
                                        jiaoLuPlanBanzuEntity.setUpload(false);
                                        dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(jiaoLuPlanBanzuEntity);
                                    }

                                }


                                adapter_checi.setList(list_checi_item);

                            }
                            break;
                        // Panel "2", the crew picker, makes the picker's list the new
                        // banzuname_list. Groups dated with the row's day are flagged not
                        // uploaded, saved and shown on the row. Undated groups are saved too, and
                        // groups of other days are left untouched.
                        case "2":
                            btn_main_zc.setText("提交");
                            ll_main.setVisibility(View.VISIBLE);
                            ll_banzu.setVisibility(View.GONE);
                            UI_flag = "0";
                            tv_Head.setText("新建交路计划");
                            back = true;
                            banzuname_list = adapter_banzuSwitch.getList();
                            String s = adapter_banzuSwitch.getString();
                            JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = null;
                            List<JiaoLuPlanBanzuEntity> list = new ArrayList<>();
                            String date = list_banzu.get(position_click).getDate();

                            for (JiaoLuPlanBanzuEntity jiaoLuPlanBanzuEntity : banzuname_list) {
                                if (jiaoLuPlanBanzuEntity.getDate().equals(date)) {
                                    jiaoLuPlanBanzuEntity.setUpload(false);
                                    list.add(jiaoLuPlanBanzuEntity);
                                    dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(jiaoLuPlanBanzuEntity);
                                } else {
                                    if (!isStrNotEmpty(jiaoLuPlanBanzuEntity.getDate())) {

                                        dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(jiaoLuPlanBanzuEntity);
                                    }

                                }
                            }
                            jiaoLuBanZuItemEntity = list_banzu.get(position_click);
                            jiaoLuBanZuItemEntity.setList(list);
                            jiaoLuBanZuItemEntity.setString(s);

                            list_banzu.set(position_click, jiaoLuBanZuItemEntity);
                            adapter_banzu.setList(list_banzu);

                            break;

                    }
                }
            });

            // Pressing a closed switch opens it, makes it not editable, clears every selection in
            // the train picker and unchecks select-all. Returning false lets the switch handle the
            // touch as well.
            switch_view1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!switch_view1.getIsOpen()) {
                                switch_view1.setOpenState(true);
                                switch_view1.setIisEditable(false);
                                adapter_checiSwitch.isAll(false);
                                checkbox.setChecked(false);

                            }
                            break;
                    }
                    return false;
                }
            });
            // The checkbox selects or clears every train in the picker. The handler message it
            // sends keeps the switch state matching: closed when all trains are selected, reopened
            // when they are cleared.
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (checkbox.isChecked()) {
                            mHandler.sendEmptyMessage(WHAT_SELECT_CHECI_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(WHAT_EMPTY_CHECI_SUCCESS);
                        }
                        adapter_checiSwitch.isAll(checkbox.isChecked());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            search = findViewById(R.id.et_search);
            qingkong = findViewById(R.id.iv_search_clear);

            banzu_search = findViewById(R.id.et_banzu_search);
            banzu_search_clear = findViewById(R.id.iv_banzu_search_clear);


            // Both search fields filter their picker lists as the user types.
            search.addTextChangedListener(new NumFliter());
            banzu_search.addTextChangedListener(new BanzuNumFliter());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters train names for the train picker. A name matches when it contains the upper-cased
     * text, so "g1" finds "G12". Empty text shows every name and hides the clear icon.
     */
    class NumFliter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null) {
                    fliter = s.toString();
                }
                qingkong.setVisibility(View.VISIBLE);

                // A new click listener is set on each change. The clear icon empties the field,
                // which runs this method again with empty text and restores the full list.
                qingkong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search.setText("");
                        qingkong.setVisibility(View.GONE);
                    }
                });
                showData.clear();
                if (!TextUtils.isEmpty(fliter)) {
                    for (CheciNameEntity entity : checiname_list) {
                        if (entity.getName().indexOf(fliter.toUpperCase()) != -1) {
                            showData.add(entity);
                        }
                    }
                } else {
                    qingkong.setVisibility(View.GONE);
                    for (CheciNameEntity entity : checiname_list) {
                        showData.add(entity);
                    }
                }

                adapter_checiSwitch.setShowList(showData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same filtering for the crew picker, matching group names against the upper-cased text.
     * setList receives the filtered list together with the full list.
     */
    class BanzuNumFliter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null) {
                    fliter = s.toString();
                }
                banzu_search_clear.setVisibility(View.VISIBLE);

                banzu_search_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        banzu_search.setText("");
                        banzu_search_clear.setVisibility(View.GONE);
                    }
                });
                showBanzuData.clear();
                if (!TextUtils.isEmpty(fliter)) {
                    for (JiaoLuPlanBanzuEntity entity : banzuname_list) {
                        if (entity.getGroupName().indexOf(fliter.toUpperCase()) != -1) {
                            showBanzuData.add(entity);
                        }
                    }
                } else {
                    banzu_search_clear.setVisibility(View.GONE);
                    for (JiaoLuPlanBanzuEntity entity : banzuname_list) {
                        showBanzuData.add(entity);
                    }
                }

                adapter_banzuSwitch.setList(showBanzuData, banzuname_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows list as a menu and acts on the choice. The view only selects the branch by its id: the
     * submit button, the train list or the crew list. click_position is the row the menu was built
     * for, and 0 for the submit menu.
     */
    public void dialog(View context, List<String> list, int click_position) {
        try {
            showHalfDialogLv(list, "返回");
            ListView lv = half_dialog.findViewById(R.id.dialog_lv);
            lv.setAdapter(new ArrayAdapter<String>(JiaoLuPlanAddActivity.this, android.R.layout.simple_list_item_1, list));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        switch (context.getId()) {
                            // Submit menu. Choices are matched by their text in list_3.
                            case R.id.btn_main_zc:
                                switch (list.get(position)) {
                                    // Each upload choice clears failed_list and count, reads the
                                    // groups still pending from the database, and uploads the
                                    // first one. With none pending it posts message 100 at once,
                                    // so the result step still runs. This choice also turns a null
                                    // list into an empty one.
                                    case "提交并退出":
                                        half_dialog.dismiss();
                                        failed_list.clear();
                                        count = 0;
                                        list_upload = dbFunction.JiaoLuPlanBanzuNoUploadEntityList(TrainSign);
                                        if (list_upload == null) {
                                            list_upload = new ArrayList<>();
                                        }
                                        if (list_upload != null && list_upload.size() > 0) {

                                            upload_size = list_upload.size();
                                            upload(0, list_upload.get(0));
                                        } else {
                                            Message message = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("i", 0);
                                            message.setData(bundle);
                                            message.what = 100;
                                            mHandler.sendMessage(message);
                                        }
                                        break;

                                    case "提交并继续添加新交路标识":
                                        half_dialog.dismiss();
                                        failed_list.clear();
                                        count = 0;
                                        list_upload = dbFunction.JiaoLuPlanBanzuNoUploadEntityList(TrainSign);
                                        if (list_upload != null && list_upload.size() > 0) {
                                            upload_size = list_upload.size();
                                            upload(2, list_upload.get(0));
                                        } else {
                                            Message message = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("i", 2);
                                            message.setData(bundle);
                                            message.what = 100;
                                            mHandler.sendMessage(message);
                                        }
                                        break;
                                    case "提交并继续添加交路计划":
                                        failed_list.clear();
                                        count = 0;
                                        half_dialog.dismiss();
                                        list_upload = dbFunction.JiaoLuPlanBanzuNoUploadEntityList(TrainSign);
                                        if (list_upload != null && list_upload.size() > 0) {
                                            upload_size = list_upload.size();
                                            upload(1, list_upload.get(0));
                                        } else {
                                            Message message = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("i", 1);
                                            message.setData(bundle);
                                            message.what = 100;
                                            mHandler.sendMessage(message);
                                        }
                                        break;

                                    // The local-only choices upload nothing, because edits are
                                    // saved to the database as they are made. The first closes the
                                    // screen, the second resets it, and the third only closes the
                                    // menu.
                                    case "保存到本机并退出":
                                        half_dialog.dismiss();
                                        finish();
                                        break;
                                    case "保存到本机并继续添加交路计划":
                                        UIclear();
                                        half_dialog.dismiss();
                                        break;
                                    case "保存到本机并继续添加新交路标识":
                                        half_dialog.dismiss();
                                        break;

                                }
                                break;
                            case R.id.checi_lv: {
                                // itemEntity and train are the row and its train list as they
                                // stood when the menu item was picked.
                                JiaoLuPlanCheciItemEntity itemEntity = list_checi_item.get(click_position);
                                String train = itemEntity.getTrainlist();
                                switch (list.get(position)) {
                                    case "清空当前行信息":
                                        // In a cycled plan, clearing the last row (other than the
                                        // only one) removes it and deletes it from the database.
                                        // Any other row keeps its place, and its train list
                                        // becomes the marker '休'.
                                        if (isCycled && click_position == list_checi_item.size() - 1 && click_position != 0) {
                                            list_checi_item.remove(click_position);
                                            dbFunction.delJiaoLuPlanCheciItemEntity(itemEntity);
                                        } else {
                                            itemEntity.setTrainlist("休");
                                            list_checi_item.set(click_position, itemEntity);
                                            dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        }


                                        adapter_checi.setList(list_checi_item);
                                        half_dialog.dismiss();
                                        break;
                                    // Only the train lists change places. Each row keeps its id,
                                    // so a day stays with its position.
                                    case "与上一条互换":
                                        JiaoLuPlanCheciItemEntity itemEntity_1 = list_checi_item.get(click_position - 1);

                                        itemEntity.setTrainlist(list_checi_item.get(click_position - 1).getTrainlist());
                                        itemEntity_1.setTrainlist(train);
                                        list_checi_item.set(click_position, itemEntity);
                                        list_checi_item.set(click_position - 1, itemEntity_1);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity_1);


                                        adapter_checi.setList(list_checi_item);
                                        half_dialog.dismiss();
                                        break;

                                    case "与下一条互换":
                                        JiaoLuPlanCheciItemEntity itemEntity_2 = list_checi_item.get(click_position + 1);

                                        itemEntity.setTrainlist(list_checi_item.get(click_position + 1).getTrainlist());
                                        itemEntity_2.setTrainlist(train);

                                        list_checi_item.set(click_position, itemEntity);

                                        list_checi_item.set(click_position + 1, itemEntity_2);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity_2);

                                        adapter_checi.setList(list_checi_item);
                                        half_dialog.dismiss();

                                        break;

                                    // A blank row goes in below, and it and every later row get
                                    // their index as id and are saved. Inserting after row 1 of 4
                                    // gives ids 0 to 4, with the old rows 2 and 3 now 3 and 4.
                                    case "向下添加一行":
                                        half_dialog.dismiss();
                                        itemEntity = new JiaoLuPlanCheciItemEntity();
                                        list_checi_item.add(click_position + 1, itemEntity);

                                        for (int i = click_position + 1; i < list_checi_item.size(); i++) {


                                            cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                                            String date = sdf.format(cal.getTime());

                                            itemEntity = list_checi_item.get(i);
                                            itemEntity.setTrainSign(TrainSign);
                                            itemEntity.setId(i);
                                            list_checi_item.set(i, itemEntity);
                                            dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        }


                                        adapter_checi.setList(list_checi_item);

                                        break;

                                    // Opens the train picker (panel "1") for this row, with the
                                    // row's current train list loaded into the picker.
                                    case "编辑车次计划":
                                        btn_main_menu.setVisibility(View.GONE);
                                        btn_main_zc.setVisibility(View.VISIBLE);
                                        btn_main_zc.setText("确定");

                                        String s2;
                                        // click_position below 9 is day 1 to 9, which gets a
                                        // leading zero. Row 0 gives 第01天, and row 9 gives 第10天.
                                        if (click_position < 9) {
                                            s2 = "第" + "0" + (click_position + 1) + "天";
                                        } else {
                                            s2 = "第" + (click_position + 1) + "天";
                                        }

                                        tv_Head.setText(s2 + "-挑选车次");
                                        search.setText("");
                                        String train_item = itemEntity.getTrainlist();
                                        adapter_checiSwitch.setList(checiname_list, checiname_list, train_item);

                                        // A row holding real trains gets setOpenState(false). An
                                        // empty row or one holding the marker '休' gets
                                        // setOpenState(true) and is made not editable.
                                        if (isStrNotEmpty(train_item)) {
                                            if (!train_item.equals("休")) {
                                                switch_view1.setOpenState(false);
                                            } else {
                                                switch_view1.setOpenState(true);
                                                switch_view1.setIisEditable(false);
                                            }

                                        } else {
                                            switch_view1.setOpenState(true);
                                            switch_view1.setIisEditable(false);
                                        }


                                        ll_checi.setVisibility(View.VISIBLE);
                                        ll_main.setVisibility(View.GONE);
                                        UI_flag = "1";

                                        back = false;
                                        position_click = click_position;
                                        half_dialog.dismiss();

                                        break;


                                    // Copy, cut and paste share one stored clipboard entry through
                                    // copy() and paste(). An empty train list is stored as the
                                    // marker '休', and cut leaves that marker in the row.
                                    case "复制当前行数据":
                                        copy(train);
                                        half_dialog.dismiss();
                                        break;

                                    case "剪切当前行数据":
                                        copy(train);
                                        itemEntity.setTrainlist("休");
                                        list_checi_item.set(click_position, itemEntity);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        adapter_checi.setList(list_checi_item);
                                        half_dialog.dismiss();
                                        break;

                                    // The pasted text replaces the row's train list and is saved
                                    // at once.
                                    case "粘贴":
                                        half_dialog.dismiss();
                                        itemEntity.setTrainlist(paste());
                                        list_checi_item.set(click_position, itemEntity);

                                        adapter_checi.setList(list_checi_item);
                                        dbFunction.AddOrupdateJiaoLuPlanCheciItemEntity(itemEntity);
                                        break;

                                }

                                break;
                            }
                            case R.id.banzu_lv: {
                                // s is the row's display text, read before any change.
                                JiaoLuBanZuItemEntity itemEntity = list_banzu.get(click_position);
                                String s = itemEntity.getString();

                                JiaoLuBanZuItemEntity jiaoLuBanZuItemEntity = null;
                                switch (list.get(position)) {
                                    case "清空当前行信息":
                                        // The first row only loses its text. A later row is also
                                        // removed unless it is the last row left. Stored groups
                                        // whose date equals s are then released: their date is
                                        // cleared and they are flagged uploaded.
                                        if (click_position == 0) {
                                            itemEntity.setString("");

                                        } else {
                                            itemEntity.setString("");
                                            if (list_banzu.size() > 1) {
                                                list_banzu.remove(click_position);
                                            }

                                        }


                                        for (JiaoLuPlanBanzuEntity entity : banzuname_list) {
                                            if (entity.getDate().equals(s)) {
                                                entity.setDate("");
                                                entity.setUpload(true);
                                                dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                            }

                                        }
                                        adapter_banzu.setList(list_banzu);
                                        half_dialog.dismiss();
                                        break;
                                    // The display texts change places while the ids and dates stay
                                    // with the positions. Groups whose date equals s or s_1 trade
                                    // those values and are flagged not uploaded. The else-if keeps
                                    // a group moved from s to s_1 from being moved back in the
                                    // same pass.
                                    case "与上一条互换":
                                        jiaoLuBanZuItemEntity = list_banzu.get(click_position - 1);
                                        String s_1 = jiaoLuBanZuItemEntity.getString();


                                        itemEntity.setString(s_1);
                                        jiaoLuBanZuItemEntity.setString(s);

                                        list_banzu.set(click_position, itemEntity);
                                        list_banzu.set(click_position - 1, jiaoLuBanZuItemEntity);
                                        for (JiaoLuPlanBanzuEntity entity : banzuname_list) {
                                            if (entity.getDate().equals(s)) {
                                                entity.setDate(s_1);
                                                entity.setUpload(false);
                                                dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                            } else if (entity.getDate().equals(s_1)) {
                                                entity.setDate(s);
                                                entity.setUpload(false);
                                                dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                            }

                                        }

                                        adapter_banzu.setList(list_banzu);

                                        half_dialog.dismiss();

                                        break;

                                    case "与下一条互换":
                                        jiaoLuBanZuItemEntity = list_banzu.get(click_position + 1);
                                        String s_2 = jiaoLuBanZuItemEntity.getString();

                                        itemEntity.setString(s_2);
                                        jiaoLuBanZuItemEntity.setString(s);

                                        list_banzu.set(click_position, itemEntity);
                                        list_banzu.set(click_position + 1, jiaoLuBanZuItemEntity);
                                        for (JiaoLuPlanBanzuEntity entity : banzuname_list) {
                                            if (entity.getDate().equals(s)) {
                                                entity.setDate(s_2);
                                                entity.setUpload(false);
                                                dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                            } else if (entity.getDate().equals(s_2)) {
                                                entity.setDate(s);
                                                entity.setUpload(false);
                                                dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                            }

                                        }

                                        adapter_banzu.setList(list_banzu);
                                        half_dialog.dismiss();

                                        break;

                                    // From the insert point on, rows are renumbered and re-dated
                                    // with their index as the day offset, which replaces dates
                                    // picked earlier with selectDate. Groups listed on those rows
                                    // take the new date and are flagged not uploaded.
                                    case "向下添加一行":
                                        half_dialog.dismiss();
                                        JiaoLuBanZuItemEntity entity = new JiaoLuBanZuItemEntity();
                                        list_banzu.add(click_position + 1, entity);

                                        for (int i = click_position + 1; i < list_banzu.size(); i++) {

                                            cal.setTimeInMillis(calendar.getTimeInMillis() + (i * day_time));
                                            String date = sdf.format(cal.getTime());

                                            itemEntity = list_banzu.get(i);
                                            itemEntity.setId(i);
                                            itemEntity.setDate(date);
                                            if (itemEntity.getList() != null) {
                                                for (JiaoLuPlanBanzuEntity entity1 : itemEntity.getList()) {
                                                    entity1.setDate(itemEntity.getDate());
                                                    entity1.setUpload(false);
                                                    dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity1);
                                                }
                                            }

                                            list_banzu.set(i, itemEntity);
                                        }


                                        adapter_banzu.setList(list_banzu);
                                        break;

                                    // Opens the crew picker (panel "2") for this row. The row's
                                    // date is passed to the adapter along with every group, and is
                                    // shown in the header.
                                    case "选择出乘班组":

                                        JiaoLuBanZuItemEntity item_1 = list_banzu.get(click_position);
                                        String s1 = item_1.getDate();

                                        s1 = s1 + "-挑选车次";
                                        tv_Head.setText(s1);
                                        banzu_search.setText("");

                                        btn_main_menu.setVisibility(View.GONE);
                                        btn_main_zc.setVisibility(View.VISIBLE);
                                        btn_main_zc.setText("确定");
                                        back = false;
                                        UI_flag = "2";
                                        adapter_banzuSwitch.setShowList(banzuname_list, banzuname_list, item_1.getDate());
                                        ll_banzu.setVisibility(View.VISIBLE);
                                        ll_main.setVisibility(View.GONE);
                                        position_click = click_position;
                                        half_dialog.dismiss();
                                        break;

                                }
                                break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets the user pick a sign from list_TrainSign, or fetches the list first while it is empty.
     * After a successful fetch, getTrainSign calls this method again, which then shows the picker.
     */
    public void getBiaoshi(View view) {
        try {
            if (list_TrainSign != null && list_TrainSign.size() > 0) {
                showHalfDialogLv(list_TrainSign, null);
                ListView lv = half_dialog.findViewById(R.id.dialog_lv);
                lv.setAdapter(new ArrayAdapter<String>(JiaoLuPlanAddActivity.this, R.layout.half_dialog_list_item_left, list_TrainSign));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TrainSign = list_TrainSign.get(position);
                        if (isStrNotEmpty(TrainSign)) {

                            // A sign with stored plan info reopens that plan. Its groups and rows
                            // are loaded, useTime is emptied so 203 rebuilds from scratch, and the
                            // stored period is shown. A sign without stored info keeps the period
                            // and rows already in memory.
                            JiaoLuPlanInfEntity jiaoLuPlanInfEntity = dbFunction.getJiaoLuPlanInfEntity(TrainSign);
                            if (jiaoLuPlanInfEntity != null) {

                                banzuname_list_old  = dbFunction.getJiaoLuPlanBanzuEntityList(TrainSign);
                                list_checi_item = dbFunction.getJiaoLuPlanCheciItemEntityList(TrainSign);
                                stime = jiaoLuPlanInfEntity.getStime();
                                etime = jiaoLuPlanInfEntity.getEtime();

                                useTime = "";
                                if (isStrNotEmpty(stime) && isStrNotEmpty(etime)) {
                                    new_useTime = stime + "    至    " + etime;
                                }

                                useful_time.setText(new_useTime);


                                checi_lv.setVisibility(View.VISIBLE);
                                banzu_lv.setVisibility(View.GONE);
                                mHandler.sendEmptyMessage(203);
                            }
                            // Train names and groups are fetched for any sign picked. Their
                            // callback re-links stored groups and may rebuild the crew rows.
                            getJiaoLuInf();
                        }
                        half_dialog.dismiss();
                    }
                });


            } else {
                getTrainSign();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUsefulTime(View view) {
        try {

            usefTimeBtn(useful_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A period can only be entered once a sign is chosen. Without one, a prompt offers to open the
     * sign picker. With one, the date entry comes from the inherited getStartOrEndDate, called
     * with this text view.
     */
    @Override
    public void usefTimeBtn(View view) {
        try {
            if (!isStrNotEmpty(TrainSign)) {
                CommonUtil.showDialog(this, "请选择交路标识", false, "关闭", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                getBiaoshi(null);
                                dialog.dismiss();
                            }
                        },
                        "提示");
            } else {
                getStartOrEndDate((TextView) view, null, 62);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises every train row as an object holding "train" plus either "orderid" (cycled) or
     * "time" (otherwise). This whole array goes with each group upload.
     */
    public String toJsonArray() {
        String s = "";

        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0, j = list_checi_item.size(); i < j; i++) {
                JSONObject jsonObject = new JSONObject();


                String time;
                int id = list_checi_item.get(i).getId();
                if (isCycled) {

                    // Padding is decided by the row index i, while the number comes from id. The
                    // two agree while ids equal indices, for example id 0 at index 0 gives "01".
                    if (i < 9) {
                        time = "0" + (id + 1);
                    } else {
                        time = "" + (id + 1);
                    }
                    jsonObject.put("orderid", time);


                } else {
                    // A non-cycled row sends its calendar date, the start plus id days. Id 2 gives
                    // the day two days after the start.
                    cal.setTimeInMillis(calendar.getTimeInMillis() + (id * day_time));
                    time = sdf.format(cal.getTime());
                    jsonObject.put("time", time);
                }

                jsonObject.put("train", list_checi_item.get(i).getTrainlist());

                jsonArray.put(jsonObject);
            }
            s = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty rows still give "[]", which is not empty, so the upload goes ahead. Only an
        // exception gives "".
        if (isStrNotEmpty(s)) {
            return s;
        } else {
            return "";
        }

    }

    /**
     * Sends one group together with the whole train list for the sign. The callbacks post message
     * 100 with option, so the handler can send the next group or finish.
     */
    public void upload(int option, JiaoLuPlanBanzuEntity entity) {
        try {
            String string = toJsonArray();
            if (!isStrNotEmpty(string)) {
                showDialog("无数据，请填选相应信息");
            } else {
                String wetModel = sharePrefBaseData.getWebModel();
                if (wetModel != null) {
                    // Only these web-model values attach a SubmitReceiver built for this activity.
                    // For any other value the async task gets null.
                    if (wetModel.equals("3") || wetModel.equals("6") || wetModel.equals("7")) {
                        submitReciver = new SubmitReceiver(407, this);
                    } else {

                        submitReciver = null;
                    }

                    JiaoLuPlanUploadAsync uploadAsync = new JiaoLuPlanUploadAsync(this, new ResultListener<String>() {
                        // Only a "0000" result counts as success, and a missing result defaults to
                        // "407", which does not match. On success the group is flagged uploaded
                        // and saved before the chain continues.
                        @Override
                        public void success(String s) {
                            try {
                                if (s != null && s.length() > 0) {
                                    JSONObject obj = new JSONObject(s);
                                    String result = obj.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        entity.setUpload(true);
                                        dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(entity);
                                        Message message = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("i", option);
                                        message.setData(bundle);
                                        message.what = 100;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failure still posts message 100, so the chain moves on to the next
                        // group. The group's upload flag is left as it was, and the group is added
                        // to failed_list for the final message.
                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("i", option);
                                message.setData(bundle);
                                message.what = 100;
                                mHandler.sendMessage(message);
                                failed_list.add(entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);

                    // The first parameter picks the request variant by isCycled. Each group is
                    // sent with its own date, the period end and its team and group fields.
                    uploadAsync.setParam(isCycled? "flag_jiaolujihua_addsave1":"flag_jiaolujihua_addsave2", TrainSign, entity.getDate(),
                            etime, entity.getTeamValue(), entity.getTeamName(), entity.getGroupName(),
                            entity.getGroupValue(), string);
                    uploadAsync.execute("正在上传交路计划详细信息，请稍等···");

                } else {

                    try {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showDialog("网络异常，请检查网络状态。。。");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sign list from the server. On a "0000" result each sign is appended to
     * list_TrainSign and the picker opens. An empty response shows a notice through
     * showDialogFinish.
     */
    public void getTrainSign() {
        try {
            String wetModel = sharePrefBaseData.getWebModel();
            if (wetModel != null) {
                if (wetModel.equals("3") || wetModel.equals("6") || wetModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {

                    submitReciver = null;
                }


                GetJiaoLuBiaoShiAsync getJiaoLuBiaoShiAsync = new GetJiaoLuBiaoShiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject obj = new JSONObject(s);
                                String result = obj.optString("result", "407");
                                if (isStrNotEmpty(result) && result.equals("0000")) {
                                    JSONArray array = obj.optJSONArray("list");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        if (object != null) {
                                            try {
                                                list_TrainSign.add(object.optString("TrainSign"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    getBiaoshi(null);
                                    Toast.makeText(JiaoLuPlanAddActivity.this, "交路标识数据获取成功。。。", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                showDialogFinish("交路标识数据获取异常，请联系管理员，即将关闭当前界面。。。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure, a dialog shows the result and the error. "关闭" finishes the
                    // screen, and "重试" calls this method again.
                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(JiaoLuPlanAddActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            getTrainSign();
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                getJiaoLuBiaoShiAsync.setParam();
                getJiaoLuBiaoShiAsync.execute("正在获取交路标识，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the train rows and hides the crew rows. The two lists take turns in one place on
     * screen.
     */
    public void getcheciBtn(View view) {
        try {
            checi_lv.setVisibility(View.VISIBLE);
            banzu_lv.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the crew rows and hides the train rows.
     */
    public void banzuBtn(View view) {
        try {
            checi_lv.setVisibility(View.GONE);
            banzu_lv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the train names and groups for TrainSign. The sign is kept only if both lists come
     * back non-empty, and the failure dialog offers to close or retry, as in getTrainSign.
     */
    public void getJiaoLuInf() {
        try {
            String wetModel = sharePrefBaseData.getWebModel();
            if (wetModel != null) {
                if (wetModel.equals("3") || wetModel.equals("6") || wetModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {

                    submitReciver = null;
                }


                GetJiaoLuBiaoShiInfAsync getJiaoLuBiaoShiInfAsync = new GetJiaoLuBiaoShiInfAsync(this, new ResultListener<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void success(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject obj = new JSONObject(s);
                                String result = obj.optString("result", "407");
                                if (isStrNotEmpty(result) && result.equals("0000")) {
                                    JSONArray trailist_array = obj.optJSONArray("trainlist");
                                    JSONArray banzulist_arry = obj.optJSONArray("grouplist");
                                    // Both lists are cleared in place, so the objects the picker
                                    // adapters hold stay the same.
                                    checiname_list.clear();

                                    banzuname_list.clear();
                                    if (trailist_array != null && trailist_array.length() > 0 && banzulist_arry != null && banzulist_arry.length() > 0) {


                                        JSONObject object;
                                        CheciNameEntity namEntity;
                                        for (int i = 0; i < trailist_array.length(); i++) {
                                            object = trailist_array.optJSONObject(i);
                                            if (object != null) {
                                                try {
                                                    namEntity = new CheciNameEntity();

                                                    namEntity.setOrderid(object.optString("orderid"));
                                                    namEntity.setName(object.optString("name"));
                                                    // index records the name's position in the server's
                                                    // order.
                                                    namEntity.setIndex(i);
                                                    checiname_list.add(namEntity);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }


                                        JiaoLuPlanBanzuEntity banzuEntity;
                                        for (int i = 0; i < banzulist_arry.length(); i++) {
                                            object = banzulist_arry.optJSONObject(i);
                                            if (object != null) {
                                                try {
                                                    banzuEntity = new JiaoLuPlanBanzuEntity();

                                                    banzuEntity.setTrainSign(TrainSign);
                                                    banzuEntity.setGroupValue(object.optString("GroupValue"));
                                                    // A stored group with the same GroupValue takes the
                                                    // place of the new object, so its date and upload
                                                    // flag survive while the names and order come from
                                                    // the server. Removing it means each stored group
                                                    // matches at most once, and the break right after
                                                    // ends the loop before the iterator moves on.
                                                    if (banzuname_list_old != null && banzuname_list_old.size() > 0) {
                                                        for (JiaoLuPlanBanzuEntity entity : banzuname_list_old) {
                                                            if (banzuEntity.getGroupValue().equals(entity.getGroupValue())) {
                                                                Log.e("sjdfjghj", entity.isUpload() + "a");
                                                                banzuEntity = entity;
                                                                banzuname_list_old.remove(entity);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    banzuEntity.setOrderid(object.optString("orderid"));
                                                    banzuEntity.setTeamValue(object.optString("TeamValue"));
                                                    banzuEntity.setTeamName(object.optString("TeamName"));
                                                    banzuEntity.setGroupName(object.optString("GroupName"));
                                                    dbFunction.AddOrupdateJiaoLuPlanBanzuEntity(banzuEntity);
                                                    banzuname_list.add(banzuEntity);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        adapter_banzuSwitch.setList(banzuname_list, banzuname_list);

                                        // The lists are pushed to the adapters only once a period
                                        // has been set. The crew rows are built again for the
                                        // groups just fetched, as 203 builds them, since 203 may
                                        // have run before the groups were known.
                                        if (isStrNotEmpty(new_useTime)){
                                            buildCrewRows(Math.min(banzuname_list.size(), size));
                                            adapter_checi.setList(list_checi_item);
                                            adapter_banzu.setList(list_banzu);
                                        }
                                        Toast.makeText(JiaoLuPlanAddActivity.this, "成功获取交路标识关联数据。。。", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (trailist_array != null && trailist_array.length() > 0) {
                                            showDialog("该交路标识" + TrainSign + "缺少班组信息，请维护相关信息。。。");
                                        } else if (banzulist_arry != null && banzulist_arry.length() > 0) {
                                            showDialog("该交路标识" + TrainSign + "缺少车次信息，请维护相关信息。。。");
                                        } else {
                                            showDialog("交路标识" + TrainSign + "缺少车次及班组信息，请维护相关信息。。。");
                                        }
                                        // A sign missing either list is dropped: the cause is
                                        // shown, TrainSign is emptied and UIclear resets the
                                        // screen.
                                        TrainSign = "";
                                        UIclear();
                                    }
                                    // Runs on every "0000" result and shows either the sign kept
                                    // or the emptied one.
                                    jiaoluBiaoshi.setText(TrainSign);
                                }
                            } else {
                                showDialogFinish("交路标识关联数据获取异常，请联系管理员，即将关闭当前界面。。。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(JiaoLuPlanAddActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            getJiaoLuInf();
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                getJiaoLuBiaoShiInfAsync.setParam(TrainSign);
                getJiaoLuBiaoShiInfAsync.execute("正在获取交路标识关联数据，请稍等。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the shared clipboard entry. Empty content gives the marker '休', and an exception gives
     * "".
     */
    public String paste() {
        String s = "";
        try {
            SaveInDBEntity entity = dbFunction.getSaveInDBEntity("车次");
            s = entity.getArray();
            if (!isStrNotEmpty(s)) {
                s = "休";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Stores s as the shared clipboard entry. Null or empty text is stored as the marker '휴'
     * instead.
     */
    public void copy(String s) {
        try {

            if (!isStrNotEmpty(s)) {

                s = "休";
            }
            SaveInDBEntity entity = new SaveInDBEntity();

            entity.setName("车次");
            entity.setArray(s);
            dbFunction.saveSaveInDBEntity(entity);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The device back key repeats btnBack and is consumed on both panels. Other keys, and back
     * events that are not ACTION_DOWN, go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (back) {
                    finish();
                } else {
                    if (UI_flag == "2") {
                        banzuname_list = dbFunction.getJiaoLuPlanBanzuEntityList(TrainSign);
                    }
                    back = true;
                    UI_flag = "0";
                    checkbox.setChecked(false);
                    tv_Head.setText("新建交路计划");
                    ll_main.setVisibility(View.VISIBLE);
                    ll_checi.setVisibility(View.GONE);
                    ll_banzu.setVisibility(View.GONE);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }
}
