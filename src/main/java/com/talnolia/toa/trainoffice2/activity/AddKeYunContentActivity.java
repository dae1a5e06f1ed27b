/*
 * Builds a passenger-service record form from a stored template, lets the crew fill it in,
 * collects up to three signatures, and then saves or submits it. onCreate reads the template id
 * from the intent, and getModelData loads the template and the station list on a worker thread.
 * The main-thread handler then calls showContent, which turns the template's marker-tagged
 * segments into a flow of labels, edit fields and pickers inside contentView. Each signature comes
 * back from SignSaveActivity through onActivityResult and is uploaded by handler message 210; the
 * returned token is kept in the matching fillPath_submit field. submitBtn and saveBtn flatten the
 * form with getCon, join any extra list items, check the required fields and hand everything to
 * the commit or save task.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.KeyunAddcontentLvAdapter;
import com.talnolia.toa.trainoffice2.async.KeYunDetailCommitAsync;
import com.talnolia.toa.trainoffice2.async.KeYunDetailSaveAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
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

/**
 * 客运记录上报页面
 */

public class AddKeYunContentActivity extends BaseActivity {

    /**
     * Header values. submitBtn and saveBtn read the train, start date and handover station back
     * from these views, not from preferences, so whatever the user picked last is what gets sent.
     */
    private TextView txt_train, txt_sf_date, txt_station;
    /**
     * Shows the extra entries built from the template's other section. Its adapter is created only
     * when that section is non-empty.
     */
    private ChildListView kyContent_lv;
    /**
     * Made visible only when the template has a non-empty other section, which is also the only
     * case in which contentLvAdapter exists.
     */
    private Button btn_keyun_add_list;

    /**
     * Request fields, filled just before a save or submit. typeName is the bare template title.
     * remark is the template content and other section joined by @#, and only saveAsync sends it.
     */
    private String startTrain = "", startDate = "", changedContent = "", itemMsg = "", remark = "", typeName = "", station = "";
    /**
     * modelID stays -1 when the intent carries none, and init then closes the page. personType is
     * 0, 1 or 2 for the lcz, cj and cz signature rows; it picks which row a finished upload
     * updates.
     */
    private int modelID = -1, personType = 0;
    /**
     * Loaded by getModelData on a worker thread, then read on the main thread by showModel and
     * showOtherDialogContent.
     */
    private KeYunModelEntity model;

    // 签字相关
    private ImageView image_lczsign, image_cjsign, image_czsign;
    private RelativeLayout rl_lczsign, rl_cjsign, rl_czsign;
    private TextView txt_lczsignState, txt_cjsignState, txt_czsignState;
    /**
     * Local file of the signature being uploaded now. onActivityResult sets it and handler message
     * 210 sends it, so a retry resends the same file.
     */
    private String fillPath;
    /**
     * Local signature images, one per signer. Each is shown after its upload succeeds, and it is
     * deleted when replaced or when the user gives up on a failed upload.
     */
    private String fillPath_lcz = "", fillPath_cj = "", fillPath_cz = "";
    /**
     * Server tokens from successful uploads. submitBtn always requires the lcz token, requires the
     * cj token unless needCJ is "0", and never checks the cz token.
     */
    private String fillPath_submit_lcz = "", fillPath_submit_cj = "", fillPath_submit_cz = ""; // 提交的签字路径
    /**
     * Comes from the template. "0" hides the cj signature row and drops the cj check in submitBtn.
     * Any other value, including null, keeps both.
     */
    private String needCJ="0";//是否需要乘警签字


    /**
     * Display width in pixels. showContent uses it to work out how wide a wrapped label line may
     * be.
     */
    private int screenWidth;
    private ViewLayout contentView;

    /**
     * Holds the extra entries added through showOtherDialogContent. submitBtn and saveBtn join
     * them into itemMsg.
     */
    private KeyunAddcontentLvAdapter contentLvAdapter;

    /**
     * Created in init and used by handler message 210 to upload the signature file.
     */
    public PostImgHttp postImg;   //推送图片的实例
    /**
     * Message code for redrawing the template. The other handler cases use the bare numbers 210,
     * 202 and 201.
     */
    private static class WhatHandler {
        public static final int WHAT_MODEL_REFERSH = 59;
    }

    /**
     * Replaces mHandler with a main-thread handler that drives the template display and the
     * signature upload cycle. 210 starts an upload, 202 handles the upload's reply, 201 offers a
     * retry or a reset, and WHAT_MODEL_REFERSH redraws the form.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH: {
                            boolean isExist = true;
                            try {
                                // obj is a comma list whose third field decides whether to draw.
                                // "1,1,1" draws; a third field of "0" skips the redraw. A string
                                // with fewer than three fields throws, is caught, and still leads
                                // to a draw, because isExist starts true.
                                String strs = (String) msg.obj;
                                String[] status = strs.split(",");
                                isExist = !status[2].equalsIgnoreCase("0");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showModel(isExist);//显示界面
                            break;
                        }
                        case 210: {
                            try {
                                showProgress("正在提交签名图片···");
                                // Uploads the file in fillPath. It passes 202 and 201, the codes
                                // handled below, for the reply and for the failure.
                                postImg.SendFileThread(fillPath, 1, mHandler,
                                        sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(),
                                        sharePrefBaseData.getServerUrl(), 202, 201, "KeYunSign");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 202: {
                            try {
                                dismessProgress();
                                // DownToken is the server token for the uploaded image. An empty
                                // token counts as a failure and is rerouted to the 201 retry
                                // dialog.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(AddKeYunContentActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    // personType, set in onActivityResult, chooses which row shows
                                    // the local image and which submit field keeps the token. A
                                    // row only turns green and counts as signed after the server
                                    // returns a token.
                                    switch (personType) {
                                        case 0:
                                            image_lczsign.setVisibility(View.VISIBLE);
                                            Glide.with(AddKeYunContentActivity.this).load(fillPath_lcz).into(image_lczsign);
                                            txt_lczsignState.setText("已签字");
                                            txt_lczsignState.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1:
                                            image_cjsign.setVisibility(View.VISIBLE);
                                            Glide.with(AddKeYunContentActivity.this).load(fillPath_cj).into(image_cjsign);
                                            txt_cjsignState.setText("已签字");
                                            txt_cjsignState.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_cj = downLoadImgPath;
                                            break;
                                        case 2:
                                            image_czsign.setVisibility(View.VISIBLE);
                                            Glide.with(AddKeYunContentActivity.this).load(fillPath_cz).into(image_czsign);
                                            txt_czsignState.setText("已签字");
                                            txt_czsignState.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_cz = downLoadImgPath;
                                            break;
                                    }

                                } else {
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 201: {
                            try {
                                dismessProgress();
                                // Failure dialog. Retry posts 210 again with the unchanged
                                // fillPath. The cancel button resets the current signer to
                                // unsigned.
                                CommonUtil.showDialog(AddKeYunContentActivity.this, "发送失败了，是否重新发送···",
                                        false,
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel deletes the signer's local image and clears
                                                // both its local path and its token. submitBtn will
                                                // then ask for that signature again.
                                                switch (personType) {
                                                    case 0:
                                                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                            FileUtil.deleteFile(fillPath_lcz);
                                                        }
                                                        fillPath_lcz = "";
                                                        fillPath_submit_lcz = "";
                                                        image_lczsign.setVisibility(View.GONE);
                                                        txt_lczsignState.setText("未签字");
                                                        txt_lczsignState.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                    case 1:
                                                        if (!TextUtils.isEmpty(fillPath_cj)) {
                                                            FileUtil.deleteFile(fillPath_cj);
                                                        }
                                                        fillPath_cj = "";
                                                        fillPath_submit_cj = "";
                                                        image_cjsign.setVisibility(View.GONE);
                                                        txt_cjsignState.setText("未签字");
                                                        txt_cjsignState.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                    case 2:
                                                        if (!TextUtils.isEmpty(fillPath_cz)) {
                                                            FileUtil.deleteFile(fillPath_cz);
                                                        }
                                                        fillPath_cz = "";
                                                        fillPath_submit_cz = "";
                                                        image_czsign.setVisibility(View.GONE);
                                                        txt_czsignState.setText("未签字");
                                                        txt_czsignState.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                }
                                                dialog.dismiss();
                                            }
                                        },
                                        "重试",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Posting 210 repeats the upload with the same
                                                // fillPath and personType, so the retry updates the
                                                // same row.
                                                mHandler.sendEmptyMessage(210);
                                                dialog.dismiss();
                                            }
                                        },
                                        "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        default:
                            break;

                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ke_yun_content);
        super.onCreate(savedInstanceState, "客运记录上报");
        try {
            //软键盘默认不自动弹出,需点击后出现
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Reads the screen width once here. showContent depends on it for line wrapping and is
            // only called later.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            try {
                Intent intent = getIntent();
                // A missing extra yields -1, which init treats as a failed template load.
                modelID = intent.getIntExtra("modelID", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            init();
            initHandler();
            initTrainStationsData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds the views and fills the train and start date from preferences. It then starts the
     * template load, or shows a closing dialog when no modelID was passed.
     */
    private void init() {
        try {
            postImg = new PostImgHttp(thisContext);
            btn_main_menu.setVisibility(View.GONE);

            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_sf_date = (TextView) findViewById(R.id.txt_sf_date);
            txt_station = (TextView) findViewById(R.id.txt_station);

            contentView = (ViewLayout) findViewById(R.id.content_unit_ll);

            btn_keyun_add_list = (Button) findViewById(R.id.btn_keyun_add_list);
            kyContent_lv = (ChildListView) findViewById(R.id.kyContent_lv);
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
            txt_sf_date.setText(sharePrefBaseData.getCurrentTrainStartDate());

            image_lczsign = (ImageView) findViewById(R.id.image_lczsign);
            rl_lczsign = (RelativeLayout) findViewById(R.id.rl_lczsign);
            txt_lczsignState = (TextView) findViewById(R.id.txt_lczsignState);

            image_cjsign = (ImageView) findViewById(R.id.image_cjsign);
            image_czsign = (ImageView) findViewById(R.id.image_czsign);
            rl_cjsign = (RelativeLayout) findViewById(R.id.rl_cjsign);
            rl_czsign = (RelativeLayout) findViewById(R.id.rl_czsign);
            txt_cjsignState = (TextView) findViewById(R.id.txt_cjsignState);
            txt_czsignState = (TextView) findViewById(R.id.txt_czsignState);
            if (modelID != -1) {
                getModelData(modelID);
            } else {
                showDialogFinish("模板数据加载失败，本页面即将关闭");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the template and, if none are cached yet, the stations of the current train on a
     * worker thread. The views are then set on the main thread, and the template is drawn through
     * WHAT_MODEL_REFERSH.
     */
    private void getModelData(final int id) {
        // Runs on the main thread after the worker finishes, even when the load threw. If model is
        // still null at that point, an error dialog is shown instead of the form.
        final Runnable showData = new Runnable() {
            @Override
            public void run() {
                try {
                    if (model != null) {
                        String title = model.getD_title();

                        if (title != null) {//标题
                            try {
                                // The header shows the title with 移交 appended, while typeName
                                // keeps the bare title for the request.
                                tv_Head.setText(title + "移交");
                                typeName = title;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Joined with @# and sent only by saveAsync.
                        remark = model.getD_Content() + "@#" + model.getD_Other();


                        // 是否需要乘警签字，"0"代表否
                        needCJ = model.getD_needCJ();
                        // Only the exact string "0" hides the cj row. A null value makes equals
                        // false, so the row stays visible and the cj signature stays required.
                        if ("0".equals(needCJ)) {
                            rl_cjsign.setVisibility(View.GONE);
                        } else {
                            rl_cjsign.setVisibility(View.VISIBLE);
                        }

                        String other = model.getD_Other();
                        // A non-empty other section enables the add button and the extra list.
                        // Tapping a list entry reopens the entry dialog to edit that position.
                        if (isStrNotEmpty(other)) {
                            btn_keyun_add_list.setVisibility(View.VISIBLE);
                            contentLvAdapter = new KeyunAddcontentLvAdapter(AddKeYunContentActivity.this);
                            kyContent_lv.setAdapter(contentLvAdapter);
                            kyContent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                                    showOtherDialogContent(false, position);
                                }
                            });
                        } else {
                            btn_keyun_add_list.setVisibility(View.GONE);
                        }

                        // Posts "1,1,1", whose third field is not "0", so the handler draws the
                        // template content.
                        mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,1,1").sendToTarget();
                    } else {
                        dismissDialog();
                        showDialog("模板数据有误，请重新更新列车速报模板");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because both calls read the local database.
                    // Stations are fetched only when none are cached yet, so later loads reuse the
                    // list.
                    model = dbFunction.getKeYunModelEntityById(id);
                    if (stations == null || stations.length == 0) {
                        stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always posted, even after an exception, so the user sees either the form or the
                // error dialog.
                runOnUiThread(showData);
            }
        }).start();
    }

    /**
     * 显示模板信息
     */
    private void showModel(boolean isSuccess) {
        // Resets the train header from preferences. When isSuccess is true, it also rebuilds
        // contentView from the template content.
        try {
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
            if (isSuccess) {
                showContent(contentView, model.getD_Content());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示内容到布局中
     *
     * @param contentView
     * @param content
     */
    final  private  void  showContent(ViewLayout contentView, String content) {
        // Turns a template string into widgets inside the given layout. It is used for the main
        // form with the template content and for the entry dialog with the other section. Each
        // call works on its own value array and its own contentEdit list, so rules never read
        // fields from another layout.
        try {
            // Clears earlier children so a redraw replaces the form instead of appending to it.
            contentView.removeAllViews();
            int length = 0;
            int k = 0;
            String[] value = null;
            String text = null, con = null;
            // Keeps only the part after the first colon, and only up to a second colon if there is
            // one: "A:B:C" yields "B". Text with no colon is used whole.
            if (content.indexOf(":") == -1) {
                text = content;
            } else {
                text = content.split(":")[1];
            }

            /*字符串的长度*/
            int conLength = (screenWidth - 40) / 7 * 4;
            Calendar calendar = new GregorianCalendar();
            // Segments are split on "#@". When the text starts with the separator, the first
            // segment is empty and k is 0. Otherwise k is 1, which drops the text before the first
            // separator, so "x#@..." never shows "x".
            String[] contentstr = text.split("#@");
            if (text.startsWith("#@")) {
                length = contentstr.length;
                k = 0;
            } else {
                length = contentstr.length;
                k = 1;
            }
            // Per-segment default values. The array is new on every call.
            value = new String[length];//文字（数字为计算出的值）
            // Collects the edit fields in creation order. Only the (N, (R, (B and plain segments
            // add to it, and (R rules address fields by their index here.
            final ArrayList<EditText> contentEdit = new ArrayList<>();
            for (int i = k; i < length; i++) {
                // Each non-empty segment begins with a marker that picks a widget. The rest of the
                // segment follows as wrapped label text.
                if (contentstr[i].length() > 0) {
                    // Shows today's date in orange, for example 年 then 月 then 日 with unpadded
                    // numbers. The marker is then removed from the label, because the date text
                    // already carries those units.
                    if (contentstr[i].startsWith("年月日")) {
                        int y = calendar.get(Calendar.YEAR), m = calendar.get(Calendar.MONTH) + 1, d = calendar.get(Calendar.DAY_OF_MONTH);
                        String str = y + "年" + m + "月" + d + "日";
                        if (value[i] != null) {
                            str = value[i];
                        } else {
                            value[i] = str;
                        }
                        final TextView textView = setTextView(str);
                        contentstr[i] = contentstr[i].replace("年月日", "");
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog dialog = new DatePickerDialog(AddKeYunContentActivity.this,
                                            AlertDialog.THEME_HOLO_LIGHT,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                    try {
                                                        String month = "" + (monthOfYear + 1), day = "" + dayOfMonth;
                                                        // monthOfYear is zero-based, so the picker's 2
                                                        // becomes "03", and a day of 5 becomes "05". A
                                                        // picked date is therefore zero-padded, while the
                                                        // initial text is not.
                                                        String con = year + "年" + ((monthOfYear + 1) < 10 ? "0" + month : month)
                                                                + "月"
                                                                + (dayOfMonth < 10 ? "0" + day : day) + "日";
                                                        textView.setText(con);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            },

                                            c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                                            c.get(Calendar.DAY_OF_MONTH));
                                    dialog.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        contentView.addView(textView);
                        LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());

                    } else if (contentstr[i].startsWith("站")) {
                        final TextView textView = setTextView("点击输入站");
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddKeYunContentActivity.this);
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setTitle("请选择车站");
                                builder.setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        textView.setText(stations[which]);
                                    }
                                });
                                builder.create();
                                builder.show();
                            }
                        });
                        contentView.addView(textView);
                    } else if (contentstr[i].startsWith("次列车")) {
                        String str = sharePrefBaseData.getCurrentTrain();
                        if (value[i] != null) {
                            str = value[i];
                        } else {
                            value[i] = sharePrefBaseData.getCurrentTrain();
                        }
                        TextView textView = setTextView(str);
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        contentView.addView(textView);
                    } else if (contentstr[i].startsWith("(N")) {
                        // Cuts the tag through its first ")" and splits it on "-". For example,
                        // "(N-0-100)rest" gives the tag "(N-0-100)", the label "rest" and nums
                        // ["(N", "0", "100"].
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String[] nums = con.replace(")", "").split("-");
                        String text1 = null;
                        if (value[i] != null) {
                            text1 = value[i];
                        }
                        if (nums != null && (nums.length == 3 || nums.length == 4)) {
                            // Three parts give a digits-only field, prefilled from getAllDY when
                            // that is non-empty. Four parts give the same field without the
                            // prefill. Any other count gives a plain digits-only field. A
                            // non-numeric bound makes Integer.parseInt throw, which ends the whole
                            // build at the outer catch.
                            if (nums.length == 3) {
                                EditText ed = setEditView(text1, 1, Integer.parseInt(nums[1]), Integer.parseInt(nums[2]));
                                String alldy = sharePrefBaseData.getAllDY();
                                if (alldy != null && alldy.length() > 0) {

                                    ed.setText(alldy);
                                }
                                contentView.addView(ed);
                                contentEdit.add(ed);
                            } else if (nums.length == 4) {
                                EditText ed = setEditView(text1, 1, Integer.parseInt(nums[1]), Integer.parseInt(nums[2]),
                                        Integer.parseInt(nums[3]));

                                contentView.addView(ed);
                                contentEdit.add(ed);
                            }
                        } else {
                            EditText ed = setEditView(text1, 1);


                            contentView.addView(ed);
                            contentEdit.add(ed);
                        }
                        LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
                    } else if (contentstr[i].startsWith("(L")) {
                        // Builds a choice list. "(L-a-b-c)" yields items [a, b, c]. The label
                        // starts as b, value[i] is a, and tapping the label offers a, b and c.
                        // With fewer than two items, no picker is added, but the trailing label
                        // still is.
                        final String con2 = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con2, "");
                        final String[] items = con2.replace("(L-", "").replace(")", "").split("-");
                        if (items != null && items.length > 1) {
                            final TextView textView = setTextView(items[1]);
                            textView.setTextColor(getResources().getColor(R.color.orange));
                            value[i] = items[0];
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeList(textView, items);
                                }
                            });

                            contentView.addView(textView);
                        }
                    } else if (contentstr[i].startsWith("(R")) {
                        // Computes a value from fields created earlier in this pass, such as
                        // "0-1-0#加#1". It is evaluated once, when the form is built, from the
                        // texts those fields hold at that moment. If computeEdit throws, text3
                        // stays null and the field is left empty.
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String value3 = con.replace("(R-", "").replace(")", "");
                        String text3 = null;
                        try {
                            text3 = computeEdit(value3, contentEdit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EditText ed = setEditView(text3, 0);

                        contentView.addView(ed);
                        contentEdit.add(ed);
                        LogUtil.logInfo(getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
                    } else if (contentstr[i].startsWith("(B")) {
                        // Adds a text field prefilled with the current employee group.
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String value3 = con.replace("(B", "").replace(")", "");
                        EditText ed = setEditView(sharePrefBaseData.getCurrentEmployeeGroup(), 0);
                        contentView.addView(ed);
                        contentEdit.add(ed);

                    } else if (contentstr[i].startsWith("(H")) {
                        // Shows the current hour and minute, unpadded, such as 9时5分. The picker
                        // then writes padded text such as 09时05分. The final false argument opens
                        // the picker in 12-hour view.
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String value3 = con.replace("(H", "").replace(")", "");
                        final TextView textView = setTextView(calendar.get(Calendar.HOUR_OF_DAY) + "时"
                                + calendar.get(Calendar.MINUTE) + "分");
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    c = Calendar.getInstance();
                                    Dialog dialog = new TimePickerDialog(AddKeYunContentActivity.this,
                                            AlertDialog.THEME_HOLO_LIGHT,
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                    try {
                                                        String hour = "" + hourOfDay, min = "" + minute;
                                                        String con = (hourOfDay < 10 ? ("0" + hour) : hour) + "时"
                                                                + (minute < 10 ? ("0" + min) : min) + "分";
                                                        textView.setText(con);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
                                    dialog.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        contentView.addView(textView);
                    } else if (contentstr[i].startsWith("(T")) {
                        // Shows a placeholder label. Tapping it opens a multi-line text dialog
                        // whose result replaces the label.
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String value3 = con.replace("(T", "").replace(")", "");

                        final TextView textView = setTextView("点击输入信息");
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    final EditText et = new EditText(AddKeYunContentActivity.this);
                                    et.setMinHeight(100);
                                    et.setGravity(Gravity.LEFT);
                                    et.setHint("请输入信息");
                                    String str = ((TextView) v).getText().toString();
                                    // The dialog opens empty while the label still shows the
                                    // placeholder, and otherwise with the current text.
                                    et.setText(isStrNotEmpty(str) && str.equals("点击输入信息") ? "" : str);
                                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(AddKeYunContentActivity.this)
                                            .setTitle("输入文本信息")
                                            .setIcon(android.R.drawable.ic_menu_info_details)
                                            .setView(et)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        String contentStr = et.getText().toString();
                                                        // An empty entry restores the placeholder, which
                                                        // getCon then includes in the collected text.
                                                        contentStr = contentStr.equals("") ? "点击输入信息" : contentStr;
                                                        ((TextView) v).setText(contentStr);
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
                        contentView.addView(textView);
                    } else if (contentstr[i].startsWith("(S")) {
                        // Shows a numeric label that starts at "0". Tapping it opens a digits-only
                        // input dialog.
                        con = contentstr[i].substring(0, contentstr[i].indexOf(")") + 1);
                        contentstr[i] = contentstr[i].replace(con, "");
                        String value3 = con.replace("(T", "").replace(")", "");
                        final TextView textView = setTextView("0");
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                try {
                                    final EditText et = new EditText(AddKeYunContentActivity.this);
                                    et.setHint("请输入信息");
                                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    String str = ((TextView) v).getText().toString();
                                    // The dialog opens empty while the label shows "0". An empty
                                    // confirmation sets the label back to "0".
                                    et.setText(isStrNotEmpty(str) && str.equals("0") ? "" : str);
                                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(AddKeYunContentActivity.this)
                                            .setTitle("输入文本信息")
                                            .setIcon(android.R.drawable.ic_menu_info_details)
                                            .setView(et)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        String contentStr = et.getText().toString();
                                                        contentStr = contentStr.equals("") ? "0" : contentStr;
                                                        ((TextView) v).setText(contentStr);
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


                        contentView.addView(textView);
                    } else {
                        // Any other segment gets a free-text field. The whole segment text,
                        // unchanged, follows it as its caption.
                        final   EditText ed = setEditView(null, 0, -1, -1);
                        value[i] = null;
                        contentView.addView(ed);


                        contentEdit.add(ed);
                        LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
                    }
                    // Appends the segment's remaining text, from which the (N, (L, (R, (B, (H, (T
                    // and (S tags and the 年月日 marker have been removed. Each piece is wrapped to
                    // conLength.
                    final ArrayList<TextView> textViews = fixTextView(contentstr[i], conLength);
                    for (int j = 0; j < textViews.size(); j++) {
                        contentView.addView(textViews.get(j));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param str
     * @param type 1 数字 0 文字
     * @return
     */
    public EditText setEditView(String str, int type) {
        EditText et = new MyEditText(getApplicationContext());
        try {
            et.setTextColor(getResources().getColor(R.color.orange));
            et.setBackgroundColor(getResources().getColor(R.color.white));
            et.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            et.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            et.setGravity(Gravity.CENTER);
            et.setTextSize(14f);
            et.setHint("点击输入");
            if (str != null) {
                et.setText(str);
            }
            if (type == 1) {
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return et;
    }

    /**
     * @param str
     * @param type 1 数字 0 文字
     * @param min
     * @param max
     * @return
     */
    private EditText setEditView(String str, int type, int min, int max) {
        // Delegates to setEditView(str, type). The field it returns is the same as the
        // two-argument form's.
        EditText et = null;
        et = setEditView(str, type);
        return et;
    }

    /**
     * @param str
     * @param type 1 数字 0 文字
     * @param min
     * @param max
     * @return
     */
    private EditText setEditView(String str, int type, int min, int max, int size) {
        // Delegates to setEditView(str, type), like the four-argument form.
        EditText et = null;
        et = setEditView(str, type);
        return et;
    }

    /**
     * Builds a blue label and measures it right away, so fixTextView and oneCharLen can read
     * getMeasuredWidth before the view is attached.
     */
    private TextView setTextView(String str) {
        TextView tv = new TextView(getApplicationContext());
        try {
            tv.setTextColor(getResources().getColor(R.color.blue));
            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            tv.setTextSize(14);
            tv.setText(str);
            tv.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tv;
    }

    /**
     * Splits a label into lines no wider than length. The number of characters per line comes from
     * the width of one 字 glyph. With length 592 and a glyph width of 42, num2 is 14. A text
     * measuring 1260 pixels then gives num = 2 full lines of 14 characters, and a remainder line
     * holds what is left.
     */
    private ArrayList<TextView> fixTextView(String str, int length) {
        ArrayList<TextView> textViews = new ArrayList<>();
        try {
            String text = str;
            TextView tx = setTextView(str);
            int len = tx.getMeasuredWidth();
            if (len > length) {
                int num = len / length;
                int num1 = len % length;
                int num2 = length / oneCharLen();//每行字数
                for (int i = 0; i < num; i++) {
                    // Cuts num2 characters per full line. If the text has fewer characters than
                    // the measured width implies, substring throws, and the lines built so far are
                    // returned.
                    str = text.substring(i * num2, num2 * (i + 1));
                    tx = new TextView(getApplicationContext());
                    tx.setTextColor(getResources().getColor(R.color.blue));
                    tx.setText(str);
                    textViews.add(tx);
                }
                // A remainder line is added only when the width had a remainder and characters
                // remain after the full lines.
                if (num1 > 0 && text.length() > num * num2) {
                    str = text.substring(num * num2);
                    tx = new TextView(getApplicationContext());
                    tx.setTextColor(getResources().getColor(R.color.blue));
                    tx.setText(str);
                    textViews.add(tx);
                }
            } else {
                textViews.add(tx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textViews;
    }

    /**
     * Uses the measured width of 字 as the width of every character. Narrower characters therefore
     * make fixTextView cut lines shorter than they could be.
     */
    private int oneCharLen() {
        TextView tv = setTextView("字");
        return tv.getMeasuredWidth();
    }


    /**
     * Concatenates the text of every child in order. Labels, edit values and picker labels all
     * contribute, so labels "A", edit "3" and label "B" give "A3B". sub, when not null, goes
     * between neighbouring children.
     */
    private String getCon(ViewLayout content, String sub) {
        String con = null;
        try {
            int childCount = content.getChildCount();
            // con stays null when the layout has no children, so an empty form yields null rather
            // than "".
            if (childCount > 0) {
                con = "";
            }
            for (int h = 0; h < childCount; h++) {
                // Each child that showContent adds is a TextView or an EditText, which is a
                // TextView, so the cast holds for layouts built there.
                TextView tv = (TextView) content.getChildAt(h);
                con = con + tv.getText().toString();
                if (sub != null && h < childCount - 1) {
                    con = con + sub;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return con;
    }

    /**
     * Evaluates an (R rule. The dash parts before the last one list the field indexes allowed as
     * operands. The last part alternates operands and operators, separated by #. With
     * "0-1-0#加#1#乘#2" and fields 0 and 1 holding "3" and "4", the operands are 3, 4 and 2, and the
     * result is "14.0".
     */
    private String computeEdit(String itemNo, ArrayList<EditText> contentEdit) {
        // 计算edit里面的数字
        String[] value = null;
        String result = null;
        String[] items = itemNo.split("-");
        if (items == null || items.length <= 0) {
            return result;
        }
        // The expression is the last dash part, trimmed and split on #.
        value = items[items.length - 1].trim().split("#");
        float num1 = 0f, num2 = 0f;
        List<Float> num = new ArrayList<Float>();
        String o1 = "";
        int i = 0, j = 0;
        List<String> opo = new ArrayList<String>();

        opo.clear();
        num.clear();
        for (int k = 0; k < value.length; k++) {
            if (k % 2 == 0) {//数字或标识
                boolean b = false;
                // An operand counts as a field index only when it equals one of the listed dash
                // parts. Other operands are read as numbers.
                for (i = 0; i < items.length - 1; i++) {
                    if (value[k].equalsIgnoreCase(items[i])) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    if (contentEdit != null) {
                        // An index past the end of contentEdit adds no operand at all, so later
                        // operands pair with earlier operators.
                        if (Integer.parseInt(value[k]) < contentEdit.size()) {
                            EditText edit = contentEdit.get(Integer.parseInt(value[k]));
                            if (edit.getText().toString() != null
                                    && !edit.getText().toString().equalsIgnoreCase("")) {
                                num.add(Float.parseFloat(edit.getText().toString()));
                            } else {
                                // An empty field counts as 0.
                                num.add(0.0f);
                            }
                            LogUtil.logInfo(getClass(), "k==" + k + ";value=" + value[k] +
                                    ";edit.getText()=" + edit.getText().toString() +
                                    ";num+" + num.size() + ";v=" + num.get(num.size() - 1).toString());
                        }
                    }
                } else {
                    // A non-numeric literal throws NumberFormatException. showContent catches it
                    // and leaves the computed field empty.
                    num.add(Float.parseFloat(value[k]));
                }

            } else {


                opo.add(value[k]);//运算符
            }
        }

        // 从左到右依次计算
        int k = 0;
        // Applies the operators strictly left to right, with no precedence: 2 加 3 乘 4 gives 20,
        // not 14. Fewer than two operands makes num.get(1) throw, and too few operators makes
        // opo.get throw. Either exception reaches showContent's catch.
        do {
            if (k == 0) {
                num1 = num.get(k);
                k++;
                num2 = num.get(k);
            } else {
                num2 = num.get(k);
            }

            o1 = (opo.get(j)).trim();
            LogUtil.logInfo(getClass(), "k==" + k + ";num1=" + num1 + ";num2="
                    + num2 + ";o=" + o1);
            if (o1.equalsIgnoreCase("加")) {
                num1 += num2;
            } else if (o1.equalsIgnoreCase("减")) {
                num1 -= num2;
            } else if (o1.equalsIgnoreCase("乘")) {

                num1 *= num2;
            } else if (o1.equalsIgnoreCase("除")) {

                // Division by zero is skipped, so 6 除 0 leaves 6. An unknown operator word also
                // leaves num1 unchanged.
                if (num2 != 0) {
                    num1 /= num2;
                }
            }
            j++;
            k++;
        } while (k < num.size());
        // String.valueOf on a float always shows a decimal part, such as "14.0", and this text
        // goes into the field.
        return String.valueOf(num1);
    }

    /**
     * Opens a list of the given items. The chosen item replaces the label text, which getCon later
     * reads.
     */
    private void changeList(final TextView textview, final String[] selectItmes) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddKeYunContentActivity.this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择");
            builder.setItems(selectItmes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    textview.setText(selectItmes[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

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
     * Closes the page without saving, without any prompt, even when signatures have been uploaded.
     */
    public void CancelBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the train, start date and station in that order; the first empty one shows a dialog
     * and stops. It then flattens the form, joins the extra entries, and requires the signature
     * tokens before submitting.
     */
    public void submitBtn(View view) {
        try {
            startTrain = txt_train.getText().toString();
            startDate = txt_sf_date.getText().toString();
            station = txt_station.getText().toString();
            if (!isStrNotEmpty(startTrain)) {
                showDialog("请选择当前车次");
                return;
            }
            if (!isStrNotEmpty(startDate)) {
                showDialog("请选择始发日期···");
                return;
            }
            if (!isStrNotEmpty(station)) {
                showDialog("请选择交接站···");
                return;
            }
            // Null sub means the children's texts are joined with nothing between them.
            changedContent = getCon(contentView, null);

            StringBuffer sb = new StringBuffer();
            if (contentLvAdapter != null) {
                List<String> list = contentLvAdapter.getList();
                if (list != null && list.size() > 0) {
                    // Each entry is followed by @#, so entries "a" and "b" give "a@#b@#". No
                    // entries give "".
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i));
                        sb.append("@#");
                    }
                }
            }
            itemMsg = sb.toString();


            // Checks for a server token, not a local file. A signature whose upload failed or is
            // still running counts as missing.
            if(!isStrNotEmpty(fillPath_submit_lcz)){
                showDialog("列车长尚未签字");
                return;
            }

            // Both branches submit. Only the cj token check differs, and the cz token is never
            // required.
            if ("0".equals(needCJ)) {
                // 无需乘警签字
                submitAsync();
            } else {
                if(!isStrNotEmpty(fillPath_submit_cj)){
                    showDialog("乘警尚未签字");
                    return;
                }
                submitAsync();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same header checks as submitBtn but skips every signature check. It numbers the
     * extra entries before saving.
     */
    public void saveBtn(View view) {
        try {
            startTrain = txt_train.getText().toString();
            startDate = txt_sf_date.getText().toString();
            station = txt_station.getText().toString();
            if (!isStrNotEmpty(startTrain)) {
                showDialog("请选择当前车次");
                return;
            }
            if (!isStrNotEmpty(startDate)) {
                showDialog("请选择始发日期···");
                return;
            }
            if (!isStrNotEmpty(station)) {
                showDialog("请选择交接站···");
                return;
            }
            changedContent = getCon(contentView, null);

            StringBuffer sb = new StringBuffer();
            if (contentLvAdapter != null) {
                List<String> list = contentLvAdapter.getList();
                if (list != null && list.size() > 0) {
                    int k = 0;
                    // Numbers the entries from 1, so "a" and "b" give "1、a@#2、b@#".
                    for (int i = 0; i < list.size(); i++) {
                        k = i + 1;
                        sb.append(k);
                        sb.append("、");
                        sb.append(list.get(i));
                        sb.append("@#");
                    }
                }
            }
            itemMsg = sb.toString();


            saveAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 提交服务器
     */
    private void submitAsync() {
        // Sends the form to the server. Web model "3", "6" or "7" attaches a SubmitReceiver with
        // code 407; any other model sends without one. When getWebModel returns null, nothing is
        // sent and no message is shown.
        try {
            String str = sharePrefBaseData.getWebModel();
            if (str != null) {
                if (str.equals("3") || str.equals("6") || str.equals("7")) {
                    submitReciver = new SubmitReceiver(407, AddKeYunContentActivity.this);
                } else {
                    submitReciver = null;
                }

                KeYunDetailCommitAsync async = new KeYunDetailCommitAsync(AddKeYunContentActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject response = new JSONObject(result);
                                // A reply without a result field defaults to "407". Only "0000"
                                // closes the page; any other reply leaves the page open without a
                                // message.
                                String resultFlag = response.optString("result", "407");
                                if (resultFlag != null && resultFlag.equals("0000")) {
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The failure dialog shows the result and error. Retry calls
                            // submitAsync again with the fields captured by submitBtn, without
                            // re-reading the form.
                            String msg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(AddKeYunContentActivity.this,
                                    msg,
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            submitAsync();
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 407);
                // Sends the three signature tokens and needCJ. The cz token may be empty, because
                // submitBtn never requires it.
                async.setParam(startTrain, startDate, changedContent, itemMsg, typeName, station,fillPath_submit_lcz,fillPath_submit_cj,fillPath_submit_cz,needCJ,"");
                async.execute("正在提交···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the handler's redraw code to changeTrainNumUpdateStation.
     */
    public void selectTrain(View view) {
        try {
            changeTrainNumUpdateStation(WhatHandler.WHAT_MODEL_REFERSH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the date dialog that writes the chosen start date into txt_sf_date.
     */
    public void getShiFaDate(View view) {
        try {
            getDialogDate(txt_sf_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectStation(View view) {
        try {

            // Arrays.asList throws when no stations are cached. The catch means no list opens in
            // that case.
            DialogUtils.showListDialog(this, Arrays.asList(stations), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int position, String msg) {
                    txt_station.setText(msg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************   签字相关   *************************************/
    public void click_lcz_sign(View view) {
        try {
            // Request code 1 maps to personType 0 and the lcz row in onActivityResult.
            startActivityForResult(new Intent(AddKeYunContentActivity.this, SignSaveActivity.class), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void click_cj_sign(View view) {
        try {
            // Request code 2 maps to personType 1 and the cj row.
            startActivityForResult(new Intent(AddKeYunContentActivity.this, SignSaveActivity.class), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_cz_sign(View view) {
        try {
            // Request code 3 maps to personType 2 and the cz row.
            startActivityForResult(new Intent(AddKeYunContentActivity.this, SignSaveActivity.class), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存
     */
    private void saveAsync() {
        // Works like submitAsync, with the same web-model gating and retry. It sends remark
        // instead of the signature tokens and numbers the extra entries. A successful save shows
        // the same closing message as a submit.
        try {
            String str = sharePrefBaseData.getWebModel();
            if (str != null) {
                if (str.equals("3") || str.equals("6") || str.equals("7")) {
                    submitReciver = new SubmitReceiver(407, AddKeYunContentActivity.this);
                } else {
                    submitReciver = null;
                }

                KeYunDetailSaveAsync async = new KeYunDetailSaveAsync(AddKeYunContentActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject response = new JSONObject(result);
                                String resultFlag = response.optString("result", "407");
                                if (resultFlag != null && resultFlag.equals("0000")) {
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String msg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(AddKeYunContentActivity.this,
                                    msg,
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            saveAsync();
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 407);
                // Sends station before the content and adds remark. The signature tokens are not
                // part of a save.
                async.setParam(startTrain, startDate, station, changedContent, typeName, remark, itemMsg, needCJ);
                async.execute("正在保存···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 点击添加按钮
    public void AddOtherContent(View view) {
        try {

            // Opens the entry dialog in add mode. The position argument is ignored when isAdd is
            // true.
            showOtherDialogContent(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isAdd    true 新增一条，false 修改指定条目
     * @param position 修改的条目位置
     */
    public void showOtherDialogContent(final boolean isAdd, final int position) {
        // Builds a form from the template's other section inside the dialog. On 确定 it flattens
        // that form and appends it as a new entry, or replaces the entry at position. When model
        // is null, the exception is caught and no dialog opens.
        try {
            View view = LayoutInflater.from(AddKeYunContentActivity.this).inflate(R.layout.dialog_keyun_add, null);
            final AlertDialog.Builder ad1 = new AlertDialog.Builder(AddKeYunContentActivity.this).setView(view);
            final ViewLayout dialog_et_content = (ViewLayout) view.findViewById(R.id.dialog_et_content);

            // Builds into the dialog's own layout, so contentView keeps the main form. (R rules
            // here only see fields created inside the dialog.
            showContent(dialog_et_content, model.getD_Other());

            ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty separator joins the texts exactly as getCon(…, null) would, like
                    // the main form.
                    String contentstr = getCon(dialog_et_content, "");

                    if (isAdd) {
                        contentLvAdapter.add(contentstr);
                    } else {
                        contentLvAdapter.setItem(position, contentstr);
                    }
                    CommonUtil.canCloseDialog(dialog, true);
                }
            });

            ad1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtil.canCloseDialog(dialog, true);
                    dialog.dismiss();
                }
            });

            ad1.create();
            ad1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            try {
                switch (requestCode) {
                    case 1: {
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        // The signing screen returns the local image path in the fillPath extra.
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // Clears the last token so the 202 reply for this upload is read fresh.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    }

                    case 2: {
                        if (!TextUtils.isEmpty(fillPath_cj)) {
                            FileUtil.deleteFile(fillPath_cj);
                        }
                        fillPath_cj = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cj;
                        personType = 1;
                        break;
                    }
                    case 3: {
                        if (!TextUtils.isEmpty(fillPath_cz)) {
                            FileUtil.deleteFile(fillPath_cz);
                        }
                        fillPath_cz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cz;
                        personType = 2;
                        break;
                    }

                }
                // Posted after the switch, so the upload uses the fillPath and personType set just
                // above.
                mHandler.sendEmptyMessage(210);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
