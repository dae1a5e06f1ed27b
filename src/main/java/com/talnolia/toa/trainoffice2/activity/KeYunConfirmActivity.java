/*
 * Displays a record passed in through the launching Intent's extras, collects up to three
 * handwritten signatures, and submits or deletes the record on the server. Each signature comes
 * back from SignSaveActivity as a local file path in onActivityResult, which then posts message
 * 210 to mHandler. The handler uploads that file through postImg, and its 202 or 201 reply either
 * stores the returned token in the matching fillPath_submit_* field or offers a retry. Where the
 * content is editable, showContent turns a template string into a row of labels, pickers and edit
 * boxes, getCon reads them back into one string, and a list adapter holds extra items. SubmitBtn
 * checks the required signatures and hands everything to KeYunDetailCommitAsync through
 * submitAsync, while delete sends the record id to KeyunChehuiAsync.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.KeyunAddcontentLvAdapter;
import com.talnolia.toa.trainoffice2.async.KeYunDetailCommitAsync;
import com.talnolia.toa.trainoffice2.async.KeyunChehuiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.view.ChildListView;
import com.talnolia.toa.trainoffice2.view.MyEditText;
import com.talnolia.toa.trainoffice2.view.ViewLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

public class KeYunConfirmActivity extends BaseActivity {
    /**
     * Created in initView and used only by handler message 210, which uploads the current
     * signature file.
     */
    public PostImgHttp postImg;
    private ImageView image_lczsign, image_cjsign, image_czsign, item_add_iv_cancel;
    private ViewLayout contentView;
    private TextView txt_order, txt_type, txt_date, txt_station, txt_lczsignState;
    private TextView txt_cjsignState, txt_czsignState;
    private TextView txt_content;
    private int screenWidth;
    private RelativeLayout rl_lczsign, rl_cjsign, rl_czsign, rl_content;
    private ChildListView kyContent_lv;
    private Button btn_keyun_add_list;
    private KeyunAddcontentLvAdapter contentLvAdapter;

    /**
     * Says which signer the pending upload belongs to: 0 for lcz, 1 for cj, 2 for cz.
     * onActivityResult sets it, and messages 201 and 202 read it, so only one upload can be
     * tracked at a time.
     */
    private int personType = 0;
    /**
     * fillPath is the file being uploaded right now. The fillPath_* fields hold each signer's
     * local image file, and the fillPath_submit_* fields hold the token the server returned for
     * it. Only the submit fields are checked by SubmitBtn and sent by submitAsync, so a signature
     * counts only after its upload succeeded.
     */
    private String fillPath, fillPath_lcz = "", fillPath_cj = "", fillPath_cz = "", fillPath_submit_lcz = "", fillPath_submit_cj = "", fillPath_submit_cz = "";
    /**
     * onCreate overwrites these defaults with Intent extras, and getStringExtra gives null for any
     * extra that is absent. content may be replaced again by getCon when the fixed text is
     * cleared.
     */
    private String content = "", czstatus = "0", sign = "0", station = "", msgid = "", type = "1", sTrain = "", date = "", title = "", orderid = "", sfTime = "", itemMsg = "";
    /**
     * itemArr holds the initial list items split from itemMsg on "@#". other holds the
     * "@#"-separated template text that fills modelArr.
     */
    private String itemArr[] = null, other = "";
    private String modelArr[] = null;
    /**
     * Compared with "0" to decide whether the cj signature row is shown and whether SubmitBtn
     * requires it.
     */
    private String needCJ = "";
    /**
     * Template for the main content row, taken from modelArr[0]; showContent renders it when the
     * fixed text is removed.
     */
    private String contentModel = "";
    /**
     * Template for each list item, taken from modelArr[1]; empty unless other splits into exactly
     * two parts.
     */
    private String itemModel = "";

    /**
     * Builds the handler that drives the signature upload cycle: 210 starts an upload, 202 handles
     * a token reply, 201 handles a failure. personType picks which signer's fields and views each
     * reply updates.
     */
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Bundle b = null;
                switch (msg.what) {
                    // Posted by onActivityResult after a signature is saved, and again by the
                    // retry button of the failure dialog. It re-uploads whatever fillPath
                    // currently points at.
                    case 210:
                        try {
                            // 这里自动上传电子签名
                            showProgress("正在提交签名图片···");
                            Log.e("url_test", sharePrefBaseData.getServerUrl());
                            // The two message codes passed here are the ones the upload thread
                            // reports back on this same handler: 202 for success and 201 for
                            // failure.
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(),
                                    sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(),
                                    sharePrefBaseData.getServerUrl(), 202, 201, "KeYunSign");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // On failure the user chooses. Cancel discards the signature for the current
                    // personType, and retry posts 210 again for the same fillPath.
                    case 201:// 发送图片失败
                        try {
                            dismessProgress();
                            CommonUtil.showDialog(KeYunConfirmActivity.this, "发送失败，是否重新发送···", false, "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletes the local image file and clears both path
                                            // fields, so the signer is back to unsigned and
                                            // SubmitBtn will stop on the missing signature.
                                            switch (personType) {
                                                case 0:
                                                    if (!TextUtils.isEmpty(fillPath_lcz))
                                                        FileUtil.deleteFile(fillPath_lcz);
                                                    fillPath_lcz = "";
                                                    fillPath_submit_lcz = "";
                                                    image_lczsign.setVisibility(View.GONE);
                                                    txt_lczsignState.setText("未签字");
                                                    txt_lczsignState.setTextColor(Color.parseColor("#fc6767"));
                                                    break;
                                                case 1:
                                                    if (!TextUtils.isEmpty(fillPath_cj))
                                                        FileUtil.deleteFile(fillPath_cj);
                                                    fillPath_cj = "";
                                                    fillPath_submit_cj = "";
                                                    image_cjsign.setVisibility(View.GONE);
                                                    txt_cjsignState.setText("未签字");
                                                    txt_cjsignState.setTextColor(Color.parseColor("#fc6767"));
                                                    break;
                                                case 2:
                                                    if (!TextUtils.isEmpty(fillPath_cz))
                                                        FileUtil.deleteFile(fillPath_cz);
                                                    fillPath_cz = "";
                                                    fillPath_submit_cz = "";
                                                    image_czsign.setVisibility(View.GONE);
                                                    txt_czsignState.setText("未签字");
                                                    txt_czsignState.setTextColor(Color.parseColor("#fc6767"));
                                                    break;

                                                default:
                                                    break;
                                            }
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Resends the same fillPath, because personType and
                                            // fillPath were left unchanged by the failed attempt.
                                            mHandler.sendEmptyMessage(210);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // A reply only counts as a success when its DownToken is non-empty; an empty
                    // token is turned into message 201.
                    case 202:// 发送图片成功
                        try {
                            dismessProgress();
                            b = msg.getData();
                            downLoadImgPath = b.getString("DownToken").trim();
                            if (downLoadImgPath != null && downLoadImgPath.length() > 0) {

                                Toast.makeText(KeYunConfirmActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                // The preview is loaded from the local file and not from the
                                // server token. The token goes into fillPath_submit_* so that
                                // SubmitBtn and submitAsync can use it.
                                switch (personType) {
                                    case 0:
                                        image_lczsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunConfirmActivity.this).load(fillPath_lcz).into(image_lczsign);
                                        txt_lczsignState.setText("已签字");
                                        txt_lczsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_lcz = downLoadImgPath;
                                        break;
                                    case 1:
                                        image_cjsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunConfirmActivity.this).load(fillPath_cj).into(image_cjsign);
                                        txt_cjsignState.setText("已签字");
                                        txt_cjsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_cj = downLoadImgPath;
                                        break;
                                    case 2:
                                        image_czsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunConfirmActivity.this).load(fillPath_cz).into(image_czsign);
                                        txt_czsignState.setText("已签字");
                                        txt_czsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_cz = downLoadImgPath;
                                        break;

                                    default:
                                        break;
                                }
                            } else {
                                // Routes an empty token to the same retry-or-discard dialog as an
                                // upload failure.
                                mHandler.sendEmptyMessage(201);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_confirm);
        super.onCreate(savedInstanceState, "客运记录确认");
        // Keeps the soft keyboard hidden when the page opens, even though the template may add
        // edit boxes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel width of the screen; showContent uses it to work out where template text wraps.
        screenWidth = dm.widthPixels;
        try {
            Intent intent = getIntent();
            msgid = intent.getStringExtra("msgid");
            content = intent.getStringExtra("content");
            orderid = intent.getStringExtra("orderid");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
            date = intent.getStringExtra("date");
            sign = intent.getStringExtra("sign");
            sTrain = intent.getStringExtra("sfTrain");
            station = intent.getStringExtra("station");
            itemMsg = intent.getStringExtra("itemMsg");
            other = intent.getStringExtra("other");
            needCJ = intent.getStringExtra("needCJ");
            czstatus = intent.getStringExtra("czstatus");
            sfTime = intent.getStringExtra("sfTime");
            // initView needs the Intent fields above, because it reads type, needCJ, czstatus,
            // itemMsg and other to choose which rows are visible.
            initView();
            initHandler();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, fills the header fields, and decides which rows are visible and editable
     * from type, needCJ, czstatus and the template text. It also creates the list adapter when
     * list items can exist.
     */
    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        postImg = new PostImgHttp(thisContext);
        txt_order = (TextView) findViewById(R.id.txt_order);
        txt_type = (TextView) findViewById(R.id.txt_type);
        txt_content = (TextView) findViewById(R.id.txt_content);
        image_lczsign = (ImageView) findViewById(R.id.image_lczsign);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_station = (TextView) findViewById(R.id.txt_station);
        rl_lczsign = (RelativeLayout) findViewById(R.id.rl_lczsign);
        txt_lczsignState = (TextView) findViewById(R.id.txt_lczsignState);
        contentView = (ViewLayout) findViewById(R.id.content_unit_ll);
        image_cjsign = (ImageView) findViewById(R.id.image_cjsign);
        image_czsign = (ImageView) findViewById(R.id.image_czsign);
        rl_cjsign = (RelativeLayout) findViewById(R.id.rl_cjsign);
        rl_czsign = (RelativeLayout) findViewById(R.id.rl_czsign);
        txt_cjsignState = (TextView) findViewById(R.id.txt_cjsignState);
        txt_czsignState = (TextView) findViewById(R.id.txt_czsignState);
        item_add_iv_cancel = (ImageView) findViewById(R.id.item_add_iv_cancel);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        kyContent_lv = (ChildListView) findViewById(R.id.kyContent_lv);
        btn_keyun_add_list = (Button) findViewById(R.id.btn_keyun_add_list);
        txt_order.setText(msgid);
        txt_type.setText(title);// 事件类型
        txt_date.setText(date);
        txt_station.setText(station);

        // When type is "1", the user can remove the fixed text and fill in the template, and can
        // add list items. For any other non-empty type those controls are hidden, and the items
        // are appended to the fixed text as read-only prose.
        if (isStrNotEmpty(type)) {
            if ("1".equals(type)) {
                item_add_iv_cancel.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                kyContent_lv.setVisibility(View.VISIBLE);
                btn_keyun_add_list.setVisibility(View.VISIBLE);
            } else {
                item_add_iv_cancel.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                kyContent_lv.setVisibility(View.GONE);
                btn_keyun_add_list.setVisibility(View.GONE);
                // For example, content "A" with itemMsg "x@#y@#" becomes "A。x；y；", with each
                // separator turned into a Chinese semicolon.
                content = content + "。" + itemMsg.replaceAll("@#", "；");
            }
        }
        // Shows the cj signature row unless this check matches; SubmitBtn uses its own check,
        // requiring the cj signature whenever needCJ is not "0".
        if ("0".endsWith(needCJ)) {
            rl_cjsign.setVisibility(View.GONE);
        } else {
            rl_cjsign.setVisibility(View.VISIBLE);

        }
        // 0：车长需签字 其他：车长不需签字
        if ("0".equals(czstatus)) {
            rl_czsign.setVisibility(View.VISIBLE);
        } else {
            rl_czsign.setVisibility(View.GONE);
        }
        // A trailing "@#" leaves no empty last element, because String.split drops trailing empty
        // strings.
        if (isStrNotEmpty(itemMsg)) {
            itemArr = itemMsg.split("@#");
        }
        if (isStrNotEmpty(other)) {
            modelArr = other.split("@#");
        }
        // One template part gives only the content template and hides the add button. Two parts
        // also give the item template and show the button. With three or more parts, neither
        // template is set and the button keeps the visibility chosen by type.
        if (modelArr != null && modelArr.length > 0) {
            if (modelArr.length == 1) {
                contentModel = modelArr[0];
                btn_keyun_add_list.setVisibility(View.GONE);
            } else if (modelArr.length == 2) {
                contentModel = modelArr[0];
                itemModel = modelArr[1];
                btn_keyun_add_list.setVisibility(View.VISIBLE);
            }
        } else {
            btn_keyun_add_list.setVisibility(View.GONE);
        }

        // The adapter exists only if initial items exist or items can be added. Otherwise
        // contentLvAdapter stays null, and SubmitBtn then skips the list.
        if (itemArr != null && itemArr.length > 0 || btn_keyun_add_list.getVisibility() == View.VISIBLE) {
            // 初始化listview的adapter
            contentLvAdapter = new KeyunAddcontentLvAdapter(KeYunConfirmActivity.this);
            kyContent_lv.setAdapter(contentLvAdapter);
            // Tapping an existing item opens the item template dialog in edit mode, and its result
            // replaces the item at that position.
            kyContent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showOtherDialogContent(false, position);// 修改
                }
            });
            // listview添加初始数据
            if (itemArr != null)
                contentLvAdapter.addAll(Arrays.asList(itemArr));
        }
        // Set after the type branch, so it already includes any items merged into the text above.
        txt_content.setText(content);

        // 这个是删除前面内容部分；
        item_add_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying content is what later makes SubmitBtn rebuild it from the template
                // views with getCon.
                content = "";
                rl_content.setVisibility(View.GONE);
                showContent(contentView, contentModel);
            }
        });

        // Opens the item template dialog in add mode; the position argument is not used when
        // adding.
        btn_keyun_add_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 新增数据
                showOtherDialogContent(true, 0);
            }
        });

    }

    /**
     * Builds the final content and item text, then checks signatures in a fixed order: lcz always,
     * cz only when czstatus is "0", and cj unless needCJ is "0". The first missing one stops the
     * submit with a message, and only when all required tokens exist does submitAsync run.
     */
    public void SubmitBtn(View view) {
        try {
            // Only empty content is rebuilt, so text that came in through the Intent is sent as it
            // is unless the user removed it.
            if (!isStrNotEmpty(content)) {
                content = getCon(contentView, null);
            }

            StringBuffer strB = new StringBuffer();

            // 遍历listview里面的数据给strB
            if (contentLvAdapter != null) {
                List<String> list = contentLvAdapter.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        strB.append(list.get(i));
                        strB.append("@#");
                    }
                }
            }
            // Each item is followed by "@#", so items "a" and "b" give "a@#b@#", and an empty or
            // missing list gives "".
            itemMsg = strB.toString();

            // 列车长
            if (!isStrNotEmpty(fillPath_submit_lcz)) {
                showDialog("列车长尚未签字");
            }
            else if ("0".equals(czstatus) && !isStrNotEmpty(fillPath_submit_cz)) {
                showDialog("车长尚未签字");
            }
            // 乘警
            else {
                // 不需要乘警,直接提交
                if ("0".equals(needCJ)) {
                    // When needCJ is "0" the cj token is not checked, though submitAsync still
                    // sends whatever fillPath_submit_cj holds.
                    submitAsync();
                } else {
                    if (!isStrNotEmpty(fillPath_submit_cj)) {
                        showDialog("乘警尚未签字");
                    } else {
                        submitAsync();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 提交
    private void submitAsync() {
        try {
            // Sends nothing at all when getWebModel returns null. For the web models "3", "6" and
            // "7" a SubmitReceiver is created with code 407 and handed to the task; for any other
            // model no receiver is passed.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                // The listener runs on the task's result. Failures offer a retry that calls
                // submitAsync again from the start. A success closes the page only when the JSON
                // field result is "0000".
                KeYunDetailCommitAsync async = new KeYunDetailCommitAsync(this, new ResultListener<String>() {
                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Shows the result and error from ResultStatus side by side, separated
                            // by a colon.
                            String errmsg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(KeYunConfirmActivity.this, errmsg, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            submitAsync();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(String returnValue) {
                        try {
                            // A missing result field defaults to "407", so it never matches
                            // "0000". A reply with any other result code, or one that is not valid
                            // JSON, leaves the page open and shows nothing.
                            if (returnValue != null && returnValue.length() > 0) {
                                JSONObject json = new JSONObject(returnValue);
                                String reString = json.optString("result", "407");
                                if (reString != null && reString.equals("0000")) {
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Sends the signature tokens from the server, not the local file paths, together
                // with the content and item text built in SubmitBtn.
                async.setParam(sTrain, sfTime, content, itemMsg, title, station, fillPath_submit_lcz,
                        fillPath_submit_cj, fillPath_submit_cz, needCJ, msgid);
                async.execute("正在提交···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the page without submitting. Signature files that were already saved are left in
     * place.
     */
    public void CancelBtn(View view) {
        finish();
    }

    /**
     * Shows the item template in a dialog. isAdd chooses between appending a new item and
     * replacing the item at index i. The dialog always starts from the empty template, so editing
     * does not preload the old text.
     */
    public void showOtherDialogContent(final boolean isAdd, final int i) {
        try {
            LayoutInflater factory = LayoutInflater.from(KeYunConfirmActivity.this);
            final View view = factory.inflate(R.layout.dialog_keyun_add, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(KeYunConfirmActivity.this).setView(view);
            final ViewLayout dialog_et_content = (ViewLayout) view.findViewById(R.id.dialog_et_content);

            // Renders itemModel into the dialog's own ViewLayout, so its edit boxes and computed
            // fields are separate from the main content row.
            showContent(dialog_et_content, itemModel);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Joins the dialog's child views with an empty separator, which gives the same
                    // text as passing null. If the template produced no views, s is null.
                    String s = getCon(dialog_et_content, "");
                    if (isAdd) {
                        contentLvAdapter.add(s);
                    } else {
                        contentLvAdapter.setItem(i, s);
                    }
                    // Both buttons call this helper, whose behavior is not visible here, before
                    // the dialog is closed.
                    CommonUtil.canCloseDialog(dialog, true);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtil.canCloseDialog(dialog, true);
                    dialog.dismiss();

                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // ===============显示车站事件时间内容====================
    private void showContent(ViewLayout view, String msgModel) {
        // Clears view and rebuilds it from a template of "#@"-separated segments. Each segment
        // starts with a field marker, and the rest of the segment is shown as wrapped blue text
        // after the field. EditTexts are collected in contentEdit in creation order, so the
        // indexes used by "(R" rules refer to that order. Labels for dates, stations, lists, times
        // and "(T" or "(S" inputs are not counted in it.
        try {
            view.removeAllViews();
            String[] values;
            // Only the piece between the first and second colon is kept. For "X:abc", the template
            // becomes "abc".
            if (msgModel.contains(":")) {
                msgModel = msgModel.split(":")[1];
            }
            // 假设文本框的长度恒为父控件的4/7
            int maxWidth = (screenWidth - 40) / 7 * 4;

            Calendar calendar = new GregorianCalendar();

            int k = 0, num = 0;
            // Text before the first "#@" is never rendered. If the template does not start with
            // "#@", k=1 skips element 0. If it does start with "#@", element 0 is the empty
            // string, which the length check skips.
            String[] splitResult = msgModel.split("#@");
            if (!msgModel.startsWith("#@")) {
                k = 1;
            }
            num = splitResult.length;
            values = new String[splitResult.length];// 根据分割结果确定数组的长度
            // Gathers the editable boxes, which computeEdit later reads by index.
            ArrayList<EditText> contentEdit = new ArrayList<EditText>(1);
            for (int i = k; i < num; i++) {
                Log.e(tag, "showContent--001---------------");
                if (splitResult[i].length() > 0) {
                    // A date label starting at today's date, with month and day not zero-padded.
                    // Every "年月日" in the segment is removed, and the rest follows as text.
                    if (splitResult[i].startsWith("年月日")) {
                        TextView v = null;
                        String dateString = calendar.get(Calendar.YEAR) + "年"
                                + (calendar.get(Calendar.MONTH) + 1) + "月"
                                + calendar.get(Calendar.DAY_OF_MONTH) + "日";
                        if (values[i] != null) {
                            dateString = values[i];
                        } else {
                            values[i] = dateString;
                        }
                        v = setTextView(dateString);
                        splitResult[i] = splitResult[i].replace("年月日", "");
                        v.setTextColor(getResources().getColor(R.color.orange));
                        final TextView dateView = v;
                        // Picking a date replaces the label. The picker opens on the date held in
                        // the field c, not on the date shown in the label.
                        dateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Log.e(tag, "showContent--------");
                                    Dialog dateTimePickerDialog = new DatePickerDialog(KeYunConfirmActivity.this,
                                            DatePickerDialog.THEME_HOLO_LIGHT,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker datePicker,
                                                                      int year, int month, int day) {
                                                    try {
                                                        // DatePicker months start at zero, so month index 2
                                                        // becomes "03", and day 5 becomes "05".
                                                        ++month;
                                                        String monthstr = month+"";
                                                        String daystr = day+"";
                                                        String date = year + "年" + (month < 10 ? "0" + month :monthstr ) + "月"
                                                                + (day < 10 ? "0" + day :daystr )
                                                                + "日";
                                                        dateView.setText(date);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                            c.get(Calendar.DAY_OF_MONTH));
                                    dateTimePickerDialog.create();
                                    dateTimePickerDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        view.addView(v);
                        LogUtil.logInfo(this.getClass(), "年月日;contentEdit.size=" + contentEdit.size());
                    } else if (splitResult[i].startsWith("站")) {
                        // 这个选择是那个站的
                        TextView tv = setTextView("点击输入站");
                        tv.setTextColor(getResources().getColor(R.color.orange));
                        // Tapping opens a single-choice list built from the stations array and
                        // puts the chosen name on the label. The "站" prefix is not stripped, so it
                        // also appears in the trailing text.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(KeYunConfirmActivity.this);
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setTitle("请选择车站");
                                builder.setItems(stations, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        tv.setText(stations[which]);
                                    }

                                });
                                builder.create();
                                builder.show();
                            }
                        });
                        view.addView(tv);
                    } else if (splitResult[i].startsWith("次列车")) {
                        // 当前车次
                        String train = sharePrefBaseData.getCurrentTrain();
                        if (values[i] != null) {
                            train = values[i];
                        } else {
                            values[i] = sharePrefBaseData.getCurrentTrain();
                        }
                        // A fixed label showing the current train from settings; no edit box is
                        // added. The "次列车" text stays in the segment and is shown right after the
                        // label.
                        TextView trainTv = setTextView(train);
                        trainTv.setTextColor(getResources().getColor(R.color.orange));
                        view.addView(trainTv);
                    } else if (splitResult[i].startsWith("(N")) {
                        // 数字
                        int count1 = splitResult[i].indexOf(")");
                        // The token runs from the start up to the first ")". Every copy of it is
                        // then removed from the segment.
                        String s = splitResult[i].substring(0, count1 + 1);
                        // 把括号部分剔除出来
                        splitResult[i] = splitResult[i].replace(s, "");

                        // 这个是剩下的只有数字和-
                        String[] strs = s.replace(")", "").split("-");
                        // The token without ")" is split on "-". For "(N-1-100)" this gives
                        // ["(N","1","100"], and for "(N-1-100-2)" it gives four parts, so strs[0]
                        // is always the marker itself.
                        String value = null;
                        if (values[i] != null) {
                            value = values[i];
                        }
                        // Three parts create a numeric box that is pre-filled from getAllDY
                        // whenever that value is non-empty. Four parts create a numeric box with a
                        // third number. Any other count creates a plain numeric box. The numbers
                        // are parsed with Integer.parseInt, so a part that is not a number throws,
                        // and the outer catch ends the rendering.
                        if (strs != null && (strs.length == 3 || strs.length == 4)) {
                            EditText et = null;
                            if (strs.length == 3) {
                                int s1 = Integer.parseInt(strs[1]);
                                int s2 = Integer.parseInt(strs[2]);
                                et = setEditView(value, 1, s1, s2);
                                String dY = sharePrefBaseData.getAllDY();
                                if (dY != null && dY.length() > 0) {
                                    et.setText(dY);
                                }
                                view.addView(et);
                                contentEdit.add(et);
                            } else if (strs.length == 4) {
                                int s1 = Integer.parseInt(strs[1]);
                                int s2 = Integer.parseInt(strs[2]);
                                int s3 = Integer.parseInt(strs[3]);
                                et = setEditView(value, 1, s1, s2, s3);
                                view.addView(et);
                                contentEdit.add(et);
                            }
                        } else {
                            EditText et = setEditView(value, 1);
                            view.addView(et);
                            contentEdit.add(et);
                        }
                        LogUtil.logInfo(this.getClass(), "数字;contentEdit.size=" + contentEdit.size());
                    } else if (splitResult[i].startsWith("(L")) {
                        // 列表选择
                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");

                        // "(L-1-A-B)" gives ["1","A","B"]. The label shows strs[1], values[i]
                        // keeps strs[0], and the picker offers all of strs, including the first
                        // element. A token with fewer than two parts adds no field.
                        final String[] strs = s.replace("(L-", "").replace(")", "").split("-");
                        if (strs != null && strs.length > 1) {
                            final TextView tv = setTextView(strs[1]);
                            tv.setTextColor(getResources().getColor(R.color.orange));
                            values[i] = strs[0];
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeList(tv, strs);
                                }
                            });
                            view.addView(tv);
                        }
                    } else if (splitResult[i].startsWith("(R")) {
                        // 计算规则
                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");
                        s = s.replace("(R-", "").replace(")", "");
                        String text = null;
                        try {
                            // For "(R-0-1-0#加#1)" the rule "0-1-0#加#1" is handed to computeEdit.
                            // The result is worked out once, when the segment is built, from the
                            // current text of the earlier boxes, and nothing in this class works
                            // it out again.
                            text = computeEdit(s, contentEdit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the rule threw, text stays null, and the box is added with no value.
                        EditText et = setEditView(text, 0);
                        view.addView(et);
                        contentEdit.add(et);
                        LogUtil.logInfo(this.getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
                    } else if (splitResult[i].startsWith("(B")) {
                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");
                        s = s.replace("(B", "").replace(")", "");

                        // A text box pre-filled with the current employee group from settings.
                        // Whatever follows "(B" inside the token is dropped.
                        String value = sharePrefBaseData.getCurrentEmployeeGroup();
                        EditText et = setEditView(value, 0);
                        view.addView(et);
                        contentEdit.add(et);
                    } else if (splitResult[i].startsWith("(H")) {
                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");
                        s = s.replace("(H", "").replace(")", "");

                        // 这个是时间输入
                        final TextView timeView = setTextView(calendar.get(Calendar.HOUR_OF_DAY) + "时"
                                + calendar.get(Calendar.MINUTE) + "分");
                        // A time label starting at the current hour and minute, not zero-padded;
                        // each tap opens a picker on the current time.
                        timeView.setTextColor(getResources().getColor(R.color.orange));
                        timeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 时间事件；
                                try {
                                    c = Calendar.getInstance();

                                    Dialog timeDialog = new TimePickerDialog(KeYunConfirmActivity.this,
                                            DatePickerDialog.THEME_HOLO_LIGHT,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker timePicker, int hour, int min) {
                                                    try {
                                                        String hourStr = hour+"";
                                                        String minStr = min+"";
                                                        // For example, hour 9 and minute 5 give "09时05分".
                                                        // The false argument above asks the picker for a
                                                        // 12-hour view, while hour is still reported from 0
                                                        // to 23.
                                                        String time = (hour < 10 ? "0" + hour :hourStr ) + "时"
                                                                + (min < 10 ? "0" + min : minStr) + "分";

                                                        timeView.setText(time);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                                            false);
                                    timeDialog.create();
                                    timeDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        view.addView(timeView);
                    } else if (splitResult[i].startsWith("(T")) {
                        // 手动输入
                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");
                        s = s.replace("(T", "").replace(")", "");

                        TextView v = setTextView("点击输入信息");
                        v.setTextColor(getResources().getColor(R.color.orange));
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final EditText input = new EditText(KeYunConfirmActivity.this);
                                    input.setMinHeight(100);
                                    input.setGravity(Gravity.LEFT);
                                    input.setHint("请输入信息");
                                    // The placeholder is never shown as editable text. A label
                                    // that still reads "点击输入信息" opens the dialog with an empty
                                    // box.
                                    String str = ((TextView) v).getText().toString();
                                    if (isStrNotEmpty(str)) {
                                        if (str.equals("点击输入信息")) {
                                            str = "";
                                        }
                                    }
                                    input.setText(str);
                                    input.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(KeYunConfirmActivity.this)
                                            .setTitle("输入文本信息")
                                            .setIcon(android.R.drawable.ic_menu_info_details)
                                            .setView(input)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {
                                                        String source = input.getText().toString();
                                                        // An empty entry brings the placeholder back, so a
                                                        // field that is never filled adds the placeholder
                                                        // text to getCon.
                                                        if (source.equals("")) {
                                                            source = "点击输入信息";
                                                        }
                                                        ((TextView) v).setText(source);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        view.addView(v);
                    } else if (splitResult[i].startsWith("(S")) {
                        // 手动输入数字，空时为0

                        int count1 = splitResult[i].indexOf(")");
                        String s = splitResult[i].substring(0, count1 + 1);
                        splitResult[i] = splitResult[i].replace(s, "");
                        s = s.replace("(T", "").replace(")", "");

                        // A numeric entry label that starts at "0", is opened empty when it reads
                        // "0", and falls back to "0" when left empty, so getCon always reads a
                        // number here.
                        TextView v = setTextView("0");
                        v.setTextColor(getResources().getColor(R.color.orange));
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final EditText input = new EditText(KeYunConfirmActivity.this);
                                    input.setHint("请输入信息");
                                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    String str = ((TextView) v).getText().toString();
                                    if (isStrNotEmpty(str)) {
                                        if (str.equals("0")) {
                                            str = "";
                                        }
                                    }
                                    input.setText(str);
                                    input.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(KeYunConfirmActivity.this)
                                            .setTitle("输入文本信息")
                                            .setIcon(android.R.drawable.ic_menu_info_details)
                                            .setView(input)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {
                                                        String source = input.getText().toString();
                                                        if (source.equals("")) {
                                                            source = "0";
                                                        }
                                                        ((TextView) v).setText(source);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        view.addView(v);
                    } else {// 其他情况直接加一个空白的可编辑框

                        EditText et = null;
                        // A segment with no known marker gets a blank text box. Its whole text,
                        // first characters included, follows as a label.
                        et = setEditView(null, 0, -1, -1);
                        values[i] = null;
                        view.addView(et);

                        contentEdit.add(et);
                        LogUtil.logInfo(this.getClass(), "其他;contentEdit.size=" + contentEdit.size());
                    }

                    // 把剩下的文本加进去
                    ArrayList<TextView> textViews = fixTextView(splitResult[i], maxWidth);
                    Log.i("test", "splitResult[i]=" + splitResult[i] + ";i=" + i + ";views.size="
                            + textViews.size());
                    // Each wrapped line becomes its own child view, so getCon joins them again
                    // without any separator.
                    for (int j = 0; j < textViews.size(); j++) {
                        view.addView(textViews.get(j));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "showContent--000--err");
            e.printStackTrace();
        }

    }

    /**
     * Builds the orange-on-white edit box used for every template input. valueType 1 limits the
     * keyboard to numbers, and numStr, when given, is the starting text.
     */
    public EditText setEditView(String numStr, int valueType) {

        MyEditText v = new MyEditText(getApplicationContext());
        try {
            v.setTextColor(getResources().getColor(R.color.orange));
            v.setBackgroundColor(getResources().getColor(R.color.white));
            v.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Measuring before the view is attached gives it a measured size without a layout
            // pass.
            v.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            v.setGravity(Gravity.CENTER);
            v.setTextSize(14);
            v.setHint("点击输入");
            if (numStr != null) {
                v.setText(numStr);
            }
            if (valueType == 1) {
                v.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    // 数字和运算的情况的可编辑框
    private EditText setEditView(String numStr, int valueType, int startNum, int endNum) {
        // The range bounds are accepted but not used; the box is the same as with the two-argument
        // form.
        return setEditView(numStr, valueType);
    }

    /**
     * The bounds and the extra count are only written to the log; the box is built with the
     * two-argument form.
     */
    private EditText setEditView(String numStr, int valueType, int startNum, int endNum, int operationCount) {
        Log.e(tag, "value:" + numStr + " type:" + valueType + "  min:" + startNum + "  max:" + endNum + "  linkIndex:"
                + operationCount);
        return setEditView(numStr, valueType);
    }

    // 文本
    private TextView setTextView(String value) {
        // Blue text label with its size measured at once, so fixTextView and oneCharLen can read
        // getMeasuredWidth right after creating it.
        TextView v = new TextView(getApplicationContext());
        try {
            v.setTextColor(getResources().getColor(R.color.blue));
            v.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setTextSize(14);
            v.setText(value);
            v.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    // 修正长度
    private ArrayList<TextView> fixTextView(String value, int maxWidth) {
        // Splits text that is wider than maxWidth into lines of a fixed character count, based on
        // the measured width of one "字". Text that fits is returned as a single measured label.
        ArrayList<TextView> views = new ArrayList<TextView>();
        try {
            TextView v = setTextView(value);
            int vLen = v.getMeasuredWidth();
            if (vLen > maxWidth) {
                // Say screenWidth is 1080. Then maxWidth is (1040/7)*4 = 592, and text 1300 pixels
                // wide gives rows=2 and remainder=116. With 40 pixels per character, oneCount=14,
                // so the lines are characters 0 to 13 and 14 to 27, and the rest from index 28
                // forms one more line.
                int rows = vLen / maxWidth;
                int remainder = vLen % maxWidth;// 余数
                int oneLen = oneCharLen();
                int oneCount = maxWidth / oneLen;// 根据最大宽度计算一行能容纳的字数
                String splitName = null;
                int k = 0;
                for (k = 0; k < rows; k++) {
                    splitName = value.substring(k * oneCount, (k + 1) * oneCount);
                    TextView tmp = new TextView(getApplicationContext());
                    tmp.setTextColor(getResources().getColor(R.color.blue));
                    tmp.setText(splitName);
                    views.add(tmp);
                }

                // The last line is added only when the width does not divide evenly and there are
                // characters left after the full rows.
                if (remainder > 0) {

                    if (value.length() > k * oneCount) {
                        splitName = value.substring(k * oneCount);
                        TextView tmp = new TextView(getApplicationContext());
                        tmp.setTextColor(getResources().getColor(R.color.blue));
                        tmp.setText(splitName);
                        views.add(tmp);
                    }

                }
            } else {
                views.add(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views;
    }

    /**
     * Measured width of one wide character; fixTextView uses it to estimate how many characters
     * fit on a line.
     */
    private int oneCharLen() {
        TextView v = setTextView("字");
        return v.getMeasuredWidth();
    }

    // 计算规则
    private String computeEdit(String str, ArrayList<EditText> edits) {
        // The rule is dash-separated. Every part but the last lists edit-box indexes that may be
        // referenced, and the last part alternates operands and operators joined by "#". With
        // edits[0]="5" and edits[1]="3", "0-1-0#加#1" gives 5+3, so the result is "8.0". A number
        // that is not in the index list is a literal.
        Log.e(tag, "computeEdit-computeEdit;str=" + str);
        String result = null;
        float num1 = 0;
        String[] strs = str.split("-");
        if (strs != null && strs.length > 0) {
            int k = 0;
            // Only the part after the last "-" is the expression, which is why literal operands
            // cannot be negative numbers written with a minus sign.
            String[] commpute = strs[strs.length - 1].trim().split("#");
            List<Float> num = new ArrayList<Float>();
            List<String> operation = new ArrayList<String>();
            operation.clear();
            num.clear();
            for (k = 0; k < commpute.length; k++) {
                // Even positions are operands and odd positions are operators, so "2#乘#3#加#1"
                // gives operands [2,3,1] and operators [乘,加].
                if (k % 2 == 0) {
                    // 偶数位是参与计算的数，引用编辑框时取其输入值
                    boolean isEdit = false;
                    int b = 0;
                    for (b = 0; b < strs.length - 1; b++) {
                        if (commpute[k].equalsIgnoreCase(strs[b])) {
                            isEdit = true;
                            break;
                        }
                    }
                    if (isEdit) {
                        // An empty box counts as 0, and a referenced box is read as a float.
                        if (edits != null && Integer.parseInt(commpute[k]) < edits.size()) {
                            EditText et = edits.get(Integer.parseInt(commpute[k]));
                            String value2 = "0";
                            if (et.getText().toString() != null && !et.getText().toString().equalsIgnoreCase("")) {
                                value2 = et.getText().toString();
                                num.add(Float.parseFloat(value2));
                            } else {
                                num.add(0f);
                            }
                            LogUtil.logInfo(this.getClass(), "k==" + k + ";value=" + commpute[k] + ";edit.getText()="
                                    + et.getText().toString() + ";num+" + num.size() + ";v=" + num.get(num.size() - 1)
                                    .toString());
                        }
                    } else {
                        num.add(Float.parseFloat(commpute[k]));
                    }
                } else {
                    // 这个是加减乘除
                    operation.add(commpute[k]);
                }
            }

            float value2 = 0;
            int p = 0;
            String o = "";
            int jump = 0;
            // Applies the operators strictly from left to right, with no precedence. For
            // "2#加#3#乘#4" this gives (2+3)*4 = 20, not 14.
            do {
                if (p == 0) {
                    num1 = num.get(p);
                    value2 = num.get((++p));
                } else {
                    value2 = num.get(p);
                }

                o = operation.get(jump).trim();
                jump++;
                LogUtil.logInfo(this.getClass(), "k==" + p + ";num1=" + num1 + ";num2=" + value2 + ";o=" + o);

                if (o.equalsIgnoreCase("加")) {
                    num1 += value2;
                } else if (o.equalsIgnoreCase("减")) {
                    num1 -= value2;
                } else if (o.equalsIgnoreCase("乘")) {
                    num1 *= value2;
                } else if (o.equalsIgnoreCase("除")) {
                    // Dividing by zero is skipped, so the running value stays as it was; "6#除#0"
                    // gives 6.0.
                    if (value2 != 0) {
                        num1 /= value2;
                    }
                }
                p++;
            } while (p < num.size());
            // The result always has float formatting, so whole numbers come out as "8.0" and not
            // "8".
            result = String.valueOf(num1);
        }
        return result;
    }

    // 文本的修改
    private void changeList(final TextView tv, final String[] aSelect) {
        // Opens a single-choice list of aSelect and writes the chosen entry onto tv.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择");
            builder.setItems(aSelect, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    tv.setText(aSelect[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 得到单元内容(报文)的时候使用
    private String getCon(ViewLayout view, String split) {
        // Concatenates the text of every child of view in order. split, when not null, goes
        // between children but not after the last one. Every child is cast to TextView, which also
        // covers the EditText boxes.
        String result = null;
        try {

            View v = null;
            int count = view.getChildCount();
            // With no children the method returns null, not an empty string, so a caller gets null
            // content from an empty template.
            if (count > 0) {
                result = "";
            }
            for (int i = 0; i < count; i++) {
                v = view.getChildAt(i);
                result = result + ((TextView) v).getText().toString();
                if (split != null) {
                    if (i < (count - 1)) {
                        result = result + split;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Request codes 1, 2 and 3 come from click_lcz_sign, click_cj_sign and click_cz_sign. Each one
     * replaces that signer's earlier local file, points fillPath at the new one, and sets
     * personType, so the upload that follows is credited to the right signer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1:

                        // The old image is deleted before the path is overwritten, so each signer
                        // keeps at most one local file from this page.
                        if (!TextUtils.isEmpty(fillPath_lcz))
                            FileUtil.deleteFile(fillPath_lcz);
                        fillPath_lcz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(fillPath_cj))
                            FileUtil.deleteFile(fillPath_cj);
                        fillPath_cj = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cj;
                        personType = 1;
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(fillPath_cz))
                            FileUtil.deleteFile(fillPath_cz);
                        fillPath_cz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cz;
                        personType = 2;
                        break;

                    default:
                        break;
                }
                // Posted after the switch, so the upload always starts from the fillPath and
                // personType set above. A cancelled signature screen does not reach this point.
                mHandler.sendEmptyMessage(210);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Back closes the page without submitting and returns false. Every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the signature screen; its result arrives in onActivityResult under request code 1.
     */
    public void click_lcz_sign(View view) {
        try {
            startActivityForResult(new Intent(this, SignSaveActivity.class), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as click_lcz_sign, but with request code 2, so the result goes to the cj signature.
     */
    public void click_cj_sign(View view) {
        try {
            startActivityForResult(new Intent(this, SignSaveActivity.class), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as click_lcz_sign, but with request code 3, so the result goes to the cz signature.
     */
    public void click_cz_sign(View view) {
        try {
            startActivityForResult(new Intent(this, SignSaveActivity.class), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before delete runs; cancelling only closes the dialog.
     */
    public void click_kyConfirm_delete(View view) {
        CommonUtil.showDialog(KeYunConfirmActivity.this, "确定是否删除？", false, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "提示");
    }

    // 删除
    private void delete() {
        // Sends msgid together with the action "2" to KeyunChehuiAsync. The receiver is chosen by
        // webModel exactly as in submitAsync, and nothing is sent when webModel is null.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                KeyunChehuiAsync async = new KeyunChehuiAsync(this, new ResultListener<String>() {
                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errmsg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(KeYunConfirmActivity.this, errmsg, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            delete();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(String returnValue) {
                        try {
                            if (returnValue != null && returnValue.length() > 0) {
                                JSONObject json = new JSONObject(returnValue);
                                String reString = json.optString("result", "407");
                                if (reString != null && reString.equals("0000")) {

                                    // Only the "0000" result closes the page; RESULT_OK tells the
                                    // launching screen that the record was handled.
                                    showToastMsg("处理成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                async.setParam(msgid, "2");
                async.execute("正在删除···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
