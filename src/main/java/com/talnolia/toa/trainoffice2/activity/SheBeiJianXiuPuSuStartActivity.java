/*
 * Runs a form for reporting an equipment fault on a train carriage and submits it in one request.
 * The user fills in train, start date, carriage, car number and owning unit, picks a fault
 * category of one to three levels, writes a description, and attaches photos or videos. Remote
 * calls go through async tasks: unit lookup by car number, category dictionary download, and the
 * final save. Each task gets a SubmitReceiver only when the stored web model is "3", "6" or "7".
 * For media, onActivityResult sets fileName and infor and posts 210 to mHandler, which starts the
 * upload and later receives 202 or 201. On 202 the returned URL is appended to imgPathUrlList and
 * its JSON form is written to imgPathText, which sendBtn submits.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.HorizontalListViewAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuPusuDeptAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuPusuDicAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianCePsSaveAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.MeadiaInformation;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuGongNengFenLeiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members such as mHandler, sharePrefBaseData, dbFunction, dateNow,
 * downLoadImgPath, submitReciver, timePub, showDialog, changeDate and getRealPath. The fields
 * below hold view references and the values chosen in dialogs or returned by lookups, and sendBtn
 * reads them back at submit time.
 */
public class SheBeiJianXiuPuSuStartActivity extends BaseActivity {

    TextView she_bei_jian_xiu_pu_su_start_checi =null;
    TextView she_bei_jian_xiu_pu_su_start_cxh =null;
    TextView she_bei_jian_xiu_pu_su_start_sfdate =null;

    EditText she_bei_jian_xiu_pu_su_start_chehao =null;
    EditText she_bei_jian_xiu_pu_su_start_bureau =null;

    TextView she_bei_jian_xiu_pu_su_start_gzcls1 =null;
    TextView she_bei_jian_xiu_pu_su_start_gzcls2 =null;
    TextView she_bei_jian_xiu_pu_su_start_gzcls3 =null;

    EditText she_bei_jian_xiu_post_msg=null;

    EditText she_bei_jian_xiu_pu_su_start_dept=null;

    TextView she_bei_jian_xiu_pu_su_start_weishu =null;

    String chediID="";
    /**
     * Owning-unit codes and names filled by the car-number lookup in searchCheHaoBtn; they stay
     * empty if the lookup is never run or fails. sendBtn overwrites bName with the unit field's
     * text, so a typed-in unit name replaces the looked-up one.
     */
    String bCode="";
    String bName="";
    String dCode="";
    String dName="";
    /**
     * Names and IDs of the chosen fault category at levels one to three. Choosing a higher level
     * clears every lower one, so a lower-level value never outlives a change above it.
     */
    String gnflStr01="";
    String gnflStr02="";
    String gnflStr03="";
    String gnflID01="";
    String gnflID02="";
    String gnflID03="";

    /**
     * Holds the uploaded media URLs as a JSON array of objects with a single "url" key. sendBtn
     * submits this text, not imgPathUrlList.
     */
    private EditText imgPathText = null;
    TextView imgCountText=null;

    /**
     * Upload URLs and thumbnails kept as parallel lists. Each successful upload appends one URL
     * here and, through getBitmapFromFile, one entry to mediaList, so the long-click delete
     * removes the same position from both.
     */
    List<String> imgPathUrlList =null;
    List<MeadiaInformation> mediaList=null;

    Uuid uuid=null;
    /**
     * Identifier sent with each report. A new one is generated only after a successful send when
     * the user chooses to continue, so resending after a failure reuses the same value.
     */
    String msgid="";



    /**
     * Base name of the camera file: current employee plus a time value from timePub; ".jpg" is
     * appended to form fileName.
     */
    private String imgname = "";
    // 图片拍照文件路径
    private String fileName = "";
    // 我拍的文件是图片还是视频：1--图片，2--视频
    private int thisMyMsgType = 1;

    /**
     * Uploader whose SendFileThread reports back to mHandler with message 202 on success or 201 on
     * failure, as passed in the 210 case.
     */
    public PostImgHttp postImg = null;
    /**
     * The media item in flight: created anew for every activity result, given its path in the 210
     * case, and turned into a list entry in the 202 case.
     */
    private MeadiaInformation infor;
    /**
     * Density source used to size thumbnails to 100 density-independent pixels.
     */
    private DisplayMetrics metrics;

    /**
     * Message codes for mHandler. The upload codes 201, 202 and 210 are written as literals in the
     * handler instead of being kept here, and LIST is accepted but does nothing.
     */
    private static class WhatHandler
    {
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int DATE_NOW=60;
        public static final int TIME_NOW=61;
        public static final int JUMP=63;
        public static final int LIST=62;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView's findViewById calls, run later in this method,
        // need it.
        setContentView(R.layout.activity_she_bei_jian_xiu_pu_su_start);
        super.onCreate(savedInstanceState, "设备报修信息");

        metrics = this.getResources().getDisplayMetrics();

        btn_main_menu.setVisibility(View.GONE);

        // Order matters: the handler must exist before initView posts WHAT_MODEL_REFERSH to it,
        // and initAdapter needs the horizontalListView that initView looks up.
        initHandler();

        initView();

        initTrainStationsData();

        // Downloads the category dictionary every time the screen opens, so the level pickers find
        // rows saved under today's dateNow.
        getPusuDic();

        initAdapter();
    }

    /**
     * Looks up every form view, wires tap and long-press handling on the media strip, creates the
     * report id and the URL list, and fills the default train, carriage and date. Any exception is
     * only printed, so a missing view leaves the form partly wired.
     */
    private void initView() {
        try {
            uuid = new Uuid();
            postImg = new PostImgHttp(thisContext);
            // First report id for this screen; sendBtn sends it, and only the "continue entry"
            // path replaces it.
            msgid = uuid.creatNewCode_uuid();

            imgPathUrlList=new ArrayList<String>();

            she_bei_jian_xiu_pu_su_start_checi = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_checi);
            she_bei_jian_xiu_pu_su_start_cxh = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_cxh);
            she_bei_jian_xiu_pu_su_start_sfdate = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_sfdate);

            she_bei_jian_xiu_pu_su_start_chehao = (EditText) findViewById(R.id.she_bei_jian_xiu_pu_su_start_chehao);
            she_bei_jian_xiu_pu_su_start_bureau = (EditText) findViewById(R.id.she_bei_jian_xiu_pu_su_start_bureau);

            she_bei_jian_xiu_pu_su_start_gzcls1 = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_gzcls1);
            she_bei_jian_xiu_pu_su_start_gzcls2 = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_gzcls2);
            she_bei_jian_xiu_pu_su_start_gzcls3 = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_gzcls3);

            she_bei_jian_xiu_pu_su_start_dept = (EditText) findViewById(R.id.she_bei_jian_xiu_pu_su_start_dept);

            she_bei_jian_xiu_post_msg = (EditText) findViewById(R.id.she_bei_jian_xiu_post_msg);
            she_bei_jian_xiu_pu_su_start_weishu = (TextView) findViewById(R.id.she_bei_jian_xiu_pu_su_start_weishu);

            imgPathText = (EditText) findViewById(R.id.imgPathText);
            imgCountText = (TextView) findViewById(R.id.imgCountText);
            horizontalListView = (HorizontalListView) findViewById(R.id.horizontalListView);

            // A tap only moves the adapter's highlighted item; it neither opens nor changes the
            // media.
            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    listViewAdapter.setSelectIndex(position);
                    listViewAdapter.notifyDataSetChanged();

                }
            });
            // Long press asks for confirmation, then removes the item at that position from the
            // thumbnails and the URLs and rebuilds the submitted JSON text and count.
            horizontalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    try {
                        CommonUtil.showDialog(SheBeiJianXiuPuSuStartActivity.this, "删除当前文件？", false, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                try {
                                    // mediaList and imgPathUrlList share positions, so both
                                    // removals use the same index.
                                    mediaList.remove(position);
                                    listViewAdapter.notifyDataSetChanged();


                                    imgPathUrlList.remove(position);


                                    // Rebuilds the JSON from the remaining URLs. For example, with
                                    // URLs a and b and position 0 removed, the text becomes
                                    // [{"url":"b"}] and the count "1"; removing the last item sets
                                    // the text to "" and the count to "0".
                                    JSONArray objArr = new JSONArray();
                                    if (imgPathUrlList != null && imgPathUrlList.size() > 0) {
                                        for (int i = 0; i < imgPathUrlList.size(); i++) {
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("url", imgPathUrlList.get(i));
                                                objArr.put(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        imgPathText.setText(objArr.toString());
                                    } else {
                                        imgPathText.setText("");
                                    }

                                    imgCountText.setText(objArr.length() + "");
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }, "提示");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Returns false, so the long click is reported as not consumed; the
                    // confirmation dialog still opens because it was shown above.
                    return false;
                }
            });


            // Posted instead of run directly, so the train number and default carriage are filled
            // when the main thread next handles messages, after onCreate returns.
            mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);

            // Defaults the start date to the inherited dateNow; setDateNow can replace it through
            // the DATE_NOW message.
            she_bei_jian_xiu_pu_su_start_sfdate.setText(dateNow);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the single handler through which the screen updates views, both from its own actions
     * and from the upload thread's results.
     */
    private void initHandler() {
        try {
            // A Handler built with no arguments binds to the creating thread's looper. Since this
            // runs from onCreate, results posted by the upload thread are handled on the UI
            // thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                she_bei_jian_xiu_pu_su_start_checi.setText(sharePrefBaseData.getCurrentTrain());
                                // Every refresh, including one after setTrain, resets the carriage
                                // to "1".
                                she_bei_jian_xiu_pu_su_start_cxh.setText("1");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.DATE_NOW:
                            try {
                                // The date text arrives in msg.obj, as sent for the DATE_NOW code
                                // that setDateNow passes to changeDate.
                                String getDate_now =msg.obj.toString();
                                she_bei_jian_xiu_pu_su_start_sfdate.setText(getDate_now);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.LIST:
                            break;
                        case WhatHandler.JUMP:

                            try {
                                // Reopens this same activity class through the base jump helper.
                                jump(SheBeiJianXiuPuSuStartActivity.class, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 201://上传失败：
                            try {
                                dismessProgress();
                                // Offers cancel or retry. Cancel drops the pending file by
                                // clearing fileName and the media type, while retry reposts 210
                                // with the same fileName and type.
                                CommonUtil.showDialog(SheBeiJianXiuPuSuStartActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        fileName = null;
                                        thisMyMsgType = 0;

                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mHandler.sendEmptyMessage(210);
                                    }
                                }, "提示");
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        case 202://多媒体上传成功：
                            try {
                                dismessProgress();
                                // The uploader puts the stored file's URL in the "DownToken" entry
                                // of the message bundle, and it is trimmed before use.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    // The thumbnail is added before the URL so both lists grow by
                                    // one at the same position; an empty token adds nothing to
                                    // either.
                                    getBitmapFromFile();

                                    imgPathUrlList.add(downLoadImgPath);

                                    // Serializes all URLs, e.g. after uploads returning a and then
                                    // b the text is [{"url":"a"},{"url":"b"}] and the count "2".
                                    JSONArray objArr = new JSONArray();
                                    if (imgPathUrlList != null && imgPathUrlList.size() > 0) {
                                        for (int i = 0; i < imgPathUrlList.size(); i++) {
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("url", imgPathUrlList.get(i));
                                                objArr.put(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        imgPathText.setText(objArr.toString());
                                    } else {
                                        imgPathText.setText("");
                                    }

                                    imgCountText.setText(objArr.length() + "");

                                    showDialog("多媒体上传成功···");
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        case 210://开始上传多媒体文件：
                            try {
                                showProgress("开始上传多媒体文件···");
                                // Stamps the item in flight with the file being sent, so the 202
                                // case can build its thumbnail from the same path.
                                infor.srcPath = fileName;
                                // The two codes after the server URL are the success and failure
                                // messages the upload thread sends back to this handler.
                                postImg.SendFileThread(
                                        fileName, thisMyMsgType, mHandler,
                                        sharePrefBaseData.getDeptCode(),
                                        sharePrefBaseData.getBureauCode(),
                                        sharePrefBaseData.getCurrentEmployee(),
                                        sharePrefBaseData.getServerUrl(),
                                        202,
                                        201, "XunShi");
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //--------------------图片和视频同时拍摄为一个功能----------------------------
    private HorizontalListViewAdapter listViewAdapter;

    private HorizontalListView horizontalListView;

    private void initAdapter() {
        mediaList = new ArrayList<MeadiaInformation>();
        listViewAdapter = new HorizontalListViewAdapter(this, mediaList);
        horizontalListView.setAdapter(listViewAdapter);
    }

    /**
     * Builds a square thumbnail for infor and appends it to mediaList. Images are decoded from the
     * file and videos get a frame thumbnail. If decoding yields nothing, the launcher icon is used
     * instead, so a failed decode still adds an entry.
     */
    private void getBitmapFromFile() {
        try {
            Bitmap bm = null;
            if (infor.type == 0) {// 图片
                bm = BitmapFactory.decodeFile(infor.srcPath);
            } else if (infor.type == 1) {// 视频
                bm = ThumbnailUtils.createVideoThumbnail(infor.srcPath, 1);
            }
            if (bm != null) {
                bm = ThumbnailUtils.extractThumbnail(
                        bm,
                        (int) (100 * metrics.density),
                        (int) (100 * metrics.density));
            } else {
                bm = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
            }
            infor.bitmap = bm;
            if (infor != null && infor.bitmap != null) {
                mediaList.add(infor);
                listViewAdapter.notifyDataSetChanged();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Starts the base train-change flow with WHAT_MODEL_REFERSH, the code whose handler case
     * rereads the current train from preferences and resets the carriage to "1".
     */
    public void setTrain(View v)
    {
        try {
            changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows 25 carriage choices in a pick list and writes the chosen label into the carriage
     * field.
     */
    public void setCheXiangHao(View v)
    {
        try {
            // Entries 0 to 19 hold "1" to "20" and entries 20 to 24 hold "A1" to "A5"; choosing
            // index 21, for example, sets "A2".
            String[] types = new String[25];
            for (int i = 0; i < 20; i++) {
                types[i] = (i + 1) + "";
            }
            types[20] = "A1";
            types[21] = "A2";
            types[22] = "A3";
            types[23] = "A4";
            types[24] = "A5";

            AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuPuSuStartActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            builder.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    she_bei_jian_xiu_pu_su_start_cxh.setText(types[which]);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a nine-item position list and writes the chosen label into its field.
     */
    public void setWeiShuBtn(View v)
    {
        try {

            // Index 0 is the "none" entry and indices 1 to 8 become "1位" to "8位", so choosing
            // index 3 sets "3位".
            String[] types = new String[9];
            types[0] = "无";
            for (int i = 1; i < types.length; i++) {
                types[i] = i + "位";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuPuSuStartActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择位数");
            builder.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    she_bei_jian_xiu_pu_su_start_weishu.setText(types[which]);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the base date picker, which reports back through the DATE_NOW message handled in
     * initHandler.
     */
    public void setDateNow(View v)
    {
        try {
            changeDate(WhatHandler.DATE_NOW, 3);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View v)
    {
        try {
            finish();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the owning unit for the typed car number and shows its name in the unit field. An
     * empty car number only shows a prompt, and a null web model skips the lookup silently.
     */
    public void searchCheHaoBtn(View v)
    {
        try {
            String cheXiangHao = she_bei_jian_xiu_pu_su_start_chehao.getText().toString();
            if(!isStrNotEmpty(cheXiangHao))
            {
                showDialog("请填写车厢的车号信息···");
            }else {
                String webModel = sharePrefBaseData.getWebModel();
                if(webModel!=null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        // Only web models "3", "6" and "7" get a receiver; any other value passes
                        // null. The same code 506 goes to both the receiver and the task.
                        submitReciver = new SubmitReceiver(506, SheBeiJianXiuPuSuStartActivity.this);
                    } else {
                        submitReciver = null;
                    }
                    SheBeiBaoXiuPusuDeptAsync sheBeiBaoXiuPusuDeptAsync = new SheBeiBaoXiuPusuDeptAsync(SheBeiJianXiuPuSuStartActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String object) {
                            try {
                                // optString yields "" for missing keys, so a partial reply leaves
                                // the matching codes empty instead of failing.
                                JSONObject resultJson = new JSONObject(object);
                                dCode = resultJson.optString("dcode");
                                dName = resultJson.optString("dname");
                                bCode = resultJson.optString("bcode");
                                bName = resultJson.optString("bname");

                                she_bei_jian_xiu_pu_su_start_dept.setText(dName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus result) {
                            try {
                                String error = result.getResult() + ":" + result.getError();
                                showDialog(error);
                                // A failed lookup clears the unit field, so sendBtn asks the user
                                // to type the unit by hand.
                                she_bei_jian_xiu_pu_su_start_dept.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,506);
                    sheBeiBaoXiuPusuDeptAsync.setNewParams(cheXiangHao);
                    sheBeiBaoXiuPusuDeptAsync.execute("正在检索车号的所属单位，请稍等……");
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Downloads the fault category dictionary and stores its "gnfl" array locally. The three
     * category pickers read that local table rather than the network.
     */
    public void getPusuDic()
    {
        try {
            String webModel = sharePrefBaseData.getWebModel();

            if(webModel!=null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(506, SheBeiJianXiuPuSuStartActivity.this);
                } else {
                    submitReciver = null;
                }
                SheBeiBaoXiuPusuDicAsync sheBeiBaoXiuPusuDicAsync = new SheBeiBaoXiuPusuDicAsync(SheBeiJianXiuPuSuStartActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String object) {

                        try {
                            JSONObject resultJson = new JSONObject(object);
                            JSONArray gnflJsonArr = resultJson.optJSONArray("gnfl");
                            // Rows are saved under dateNow, the same key the pickers query with,
                            // so they only find rows stored under that date.
                            dbFunction.saveSheBeiJianXiuGongNengFenLeiEntity(gnflJsonArr,dateNow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus result) {
                        try {
                            String error = result.getResult() + ":" + result.getError();
                            // Failure goes through showDialogFinish instead of the plain dialog
                            // used for other errors.
                            showDialogFinish(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver,506);
                sheBeiBaoXiuPusuDicAsync.setNewParams();
                sheBeiBaoXiuPusuDicAsync.execute("正在获取基础字典数据，请稍等……");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the level-one category list. A pick resets levels two and three and then opens the
     * level-two list directly, so the user moves down the tree in one flow.
     */
    public void setGongNengBtn1(View v)
    {
        try {

            // Level-one rows are queried with an empty parent ID and level "1".
            List<SheBeiJianXiuGongNengFenLeiEntity> addressEntityList = dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow, "", "1");

            if (addressEntityList != null && addressEntityList.size() > 0) {
                final String[] names = new String[addressEntityList.size()];
                final String[] gnflIds = new String[addressEntityList.size()];
                for (int i = 0; i < addressEntityList.size(); i++) {
                    SheBeiJianXiuGongNengFenLeiEntity dsj = addressEntityList.get(i);
                    names[i] = dsj.getGnflName();
                    gnflIds[i] = dsj.getGnflID();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuPuSuStartActivity.this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择第一级");
                builder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        she_bei_jian_xiu_pu_su_start_gzcls1.setText(names[which]);
                        gnflStr01 = names[which];
                        gnflID01 = gnflIds[which];

                        she_bei_jian_xiu_pu_su_start_gzcls2.setText("");
                        she_bei_jian_xiu_pu_su_start_gzcls3.setText("");

                        gnflID02="";
                        gnflID03="";
                        gnflStr02="";
                        gnflStr03="";

                        dialog.dismiss();

                        // Passing null is enough because the view argument is not used.
                        setGongNengBtn2(null);
                    }
                });
                builder.create();
                builder.show();
            } else {
                // With no level-one rows stored, for example when the dictionary download failed,
                // the user gets the showDialogFinish prompt.
                showDialogFinish("基础数据丢失，请重试···");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Opens level two for the chosen level-one ID. It requires level one to be set; if no rows
     * exist for that parent, no dialog opens and the choice ends at level one.
     */
    public void setGongNengBtn2(View v)
    {
        try {
            if(isStrNotEmpty(gnflID01)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> addressEntityList = dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow, gnflID01, "2");
                if (addressEntityList != null && addressEntityList.size() > 0) {
                    final String[] names = new String[addressEntityList.size()];
                    final String[] gnflIds = new String[addressEntityList.size()];
                    for (int i = 0; i < addressEntityList.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity dsj = addressEntityList.get(i);
                        names[i] = dsj.getGnflName();
                        gnflIds[i] = dsj.getGnflID();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuPuSuStartActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("请选择第二级");
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_pu_su_start_gzcls2.setText(names[which]);
                            gnflStr02 = names[which];
                            gnflID02 = gnflIds[which];

                            // The level-one field shows the whole path, e.g. level one "A" and
                            // level two "B" display "A/B".
                            she_bei_jian_xiu_pu_su_start_gzcls1.setText(gnflStr01+"/"+gnflStr02);
                            dialog.dismiss();

                            she_bei_jian_xiu_pu_su_start_gzcls3.setText("");
                            gnflID03="";
                            gnflStr03="";
                            // Level three is offered right away but may be skipped.
                            setGongNengBtn3(null);
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }else
            {
                showDialog("请选择1级分类");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the optional level-three list for the chosen level-two ID. The negative button closes
     * it and leaves level three empty.
     */
    public void setGongNengBtn3(View v)
    {
        try {
            if(isStrNotEmpty(gnflID02)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> addressEntityList = dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow, gnflID02, "3");
                if (addressEntityList != null && addressEntityList.size() > 0) {
                    final String[] names = new String[addressEntityList.size()];
                    final String[] gnflIds = new String[addressEntityList.size()];
                    for (int i = 0; i < addressEntityList.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity dsj = addressEntityList.get(i);
                        names[i] = dsj.getGnflName();
                        gnflIds[i] = dsj.getGnflID();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuPuSuStartActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("非必选");
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_pu_su_start_gzcls3.setText(names[which]);
                            gnflStr03 = names[which];
                            gnflID03 = gnflIds[which];

                            // Extends the shown path, e.g. "A/B" becomes "A/B/C".
                            she_bei_jian_xiu_pu_su_start_gzcls1.setText(gnflStr01+"/"+gnflStr02+"/"+gnflStr03);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("结束功能选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }else
            {
                showDialog("请选择2级分类");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Validates the form and submits the report with media URLs and category values. Checks run in
     * order and the first failing one shows its prompt and stops. A null web model skips sending
     * silently.
     */
    public void sendBtn(View v)
    {
        try {
            String checi = she_bei_jian_xiu_pu_su_start_checi.getText().toString();
            // This local dateNow, read from the date field, hides the inherited field, so the date
            // the user picked is what gets sent.
            String dateNow = she_bei_jian_xiu_pu_su_start_sfdate.getText().toString();

            String cxh = she_bei_jian_xiu_pu_su_start_cxh.getText().toString();
            String chehao = she_bei_jian_xiu_pu_su_start_chehao.getText().toString();
            String bureauName = she_bei_jian_xiu_pu_su_start_bureau.getText().toString();

            String gzcls2 = she_bei_jian_xiu_pu_su_start_gzcls1.getText().toString();
            // The unit field's text replaces the looked-up bName, so a hand-typed unit is sent as
            // bName while dName and the codes keep their lookup values.
            bName = she_bei_jian_xiu_pu_su_start_dept.getText().toString();
            // The level-one field holds the whole chosen path, so a non-empty value means at least
            // level one was picked.
            String gzcls1 = she_bei_jian_xiu_pu_su_start_gzcls1.getText().toString();

            String postMsgStr = she_bei_jian_xiu_post_msg.getText().toString();
            String weishu = she_bei_jian_xiu_pu_su_start_weishu.getText().toString();
            String imgUrls = imgPathText.getText().toString();

            if(!isStrNotEmpty(checi))
            {
                showDialog("请选择车次信息···");
            }else if(!isStrNotEmpty(dateNow))
            {
                showDialog("请选择始发日期···");
            }else if(!isStrNotEmpty(cxh))
            {
                showDialog("请选择车厢···");
            }else if(!isStrNotEmpty(chehao))
            {
                showDialog("请填写车号···");
            }else if(!isStrNotEmpty(bName)&&!isStrNotEmpty(bName))
            {
                showDialog("请检索车号信息，如无该车号信息，请填写车辆配属单位···");
            }else if(!isStrNotEmpty(gzcls1)&&!isStrNotEmpty(gzcls1))
            {
                showDialog("请选择故障信息分类···");
            }else if(!isStrNotEmpty(postMsgStr)&&!isStrNotEmpty(postMsgStr))
            {
                showDialog("请填写故障描述信息···");
            }else
            {
                String webModel = sharePrefBaseData.getWebModel();
                if(webModel!=null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(506, SheBeiJianXiuPuSuStartActivity.this);
                    } else {
                        submitReciver = null;
                    }
                    SheBeiJianCePsSaveAsync asyncTask = new SheBeiJianCePsSaveAsync(SheBeiJianXiuPuSuStartActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String object) {
                            try {
                                CommonUtil.showDialog(SheBeiJianXiuPuSuStartActivity.this, "数据发送成功，请继续操作···", false, "退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, "继续录入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Continuing keeps train, date, carriage, car number, unit
                                        // and category, but gets a new report id and clears the
                                        // description and every attachment in both lists and their
                                        // text fields.
                                        msgid = uuid.creatNewCode_uuid();
                                        she_bei_jian_xiu_post_msg.setText("");

                                        downLoadImgPath = "";
                                        imgCountText.setText("0");
                                        imgPathText.setText(downLoadImgPath);
                                        imgPathUrlList.clear();
                                        mediaList.clear();
                                        listViewAdapter.notifyDataSetChanged();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus result) {
                            try {
                                String error = result.getResult() + ":" + result.getError();
                                showDialog(error);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,506);
                    // Argument order: train, full train number from preferences, date, car number,
                    // carriage, unit code and name, the other unit name and code, position, an
                    // empty string, description, the URL JSON, then name and ID for levels one to
                    // three, and msgid last.
                    asyncTask.setNewParam(checi,sharePrefBaseData.getCurrentTrainAllNo(),dateNow,chehao,cxh,bCode,bName,dName,dCode,weishu,"",postMsgStr,imgUrls,gnflStr01,gnflID01,gnflStr02,gnflID02,gnflStr03,gnflID03,msgid);
                    asyncTask.execute("正在提交数据，请稍等···");
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 拍摄图片
     */
    public void choosePhotoOrVideo(View v) {
        try {
            // Camera capture uses request code 1, and onActivityResult uploads from fileName
            // rather than from the returned intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 首先保证该路径的存在
            new File(ConstantsUtil.IMG_FOLDER_PATH).mkdirs();

            // The name is the current employee plus a time value, under the shared image folder.
            imgname = sharePrefBaseData.getCurrentEmployee()
                    + timePub.getDateOfLong();
            fileName = ConstantsUtil.IMG_FOLDER_PATH
                    + imgname + ".jpg";
            // Asks the camera app to write the full picture to fileName, where case 1 of
            // onActivityResult expects it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(fileName)));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a system picker for any image with request code 11. The result is a content URI that
     * onActivityResult turns into a file path.
     */
    public void choosePhoto(View v)
    {
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 11);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the in-app recorder with request code 12. The video's file path is expected back in
     * the "path" extra.
     */
    public void chooseVideo(View v)
    {
        try {
            Intent intent = new Intent();
            intent.setClass(SheBeiJianXiuPuSuStartActivity.this, VideoMainActivity.class);
            startActivityForResult(intent, 12);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns each capture or pick into an upload by setting fileName, infor.type and thisMyMsgType,
     * then posting 210. infor is replaced for every request code before the switch, even unknown
     * ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        infor = new MeadiaInformation();
        switch (requestCode) {

            case 1: // 拍图片
                // Only a successful capture uploads; fileName was already set in
                // choosePhotoOrVideo.
                if (resultCode == RESULT_OK) {
                    try {
                        infor.type = 0;// 图片设置为0
                        thisMyMsgType = 1;

                        mHandler.sendEmptyMessage(210);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:// 从本地相册选择
                // Case 11 tests only for returned data, not the result code, and uploads only when
                // the URI resolves to a real path.
                if (data != null) {
                    try {
                        infor.type = 0;// 图片设置为0

                        Uri selectedImage = data.getData();
                        String imagePath = null;
                        if (selectedImage != null) {
                            // getRealPath maps the picker's URI to a file path; when it yields
                            // null, nothing is uploaded and fileName keeps its old value.
                            imagePath = getRealPath(selectedImage);
                        }
                        if (imagePath != null) {
                            fileName = imagePath;
                            thisMyMsgType = 1;

                            mHandler.sendEmptyMessage(210);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 12:// 获取录制的视频
                try {
                    infor.type = 1;// 视频设置为1
                    // The recorder's path is used only if the file exists. Any exception, such as
                    // from missing data, is caught here and skips the upload.
                    fileName = data.getStringExtra("path");
                    if (fileName != null && new File(fileName).exists()) {
                        thisMyMsgType = 2;

                        mHandler.sendEmptyMessage(210);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


}
