/*
 * Runs a report screen: the user picks a category from a spinner, takes a photo, and submits a
 * remark with the uploaded image path to the server. initView fills the spinner from locally
 * stored points. The camera result is saved as a JPEG, and the handler then starts an upload
 * through PostImgHttp. A successful upload stores the returned DownToken in downLoadImgPath, which
 * chuChengClick later sends as the img field. Network calls run on worker threads and report back
 * through two handlers: one for results (codes 0, 1, 10, 11, 14) and one for the progress dialog
 * (700–703).
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.PointSpinnerAdapter;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.entity.PointEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaSmsMainActivity extends BaseActivity {

    /**
     * Log tag used by initSpinner and the upload-success log.
     */
    private String tag = "MediaSmsMainActivity";
    private LinearLayout content = null;
    private LinearLayout bottom = null;
    private Spinner xiangdian00 = null;
    private TextView xiangdian01 = null;
    private EditText xiangdian04 = null;
    private ImageButton xiangdian05 = null;

    /**
     * File name only (employee plus date plus ".jpg"), set in onActivityResult; chuChengClick
     * refuses to submit while it or fileName is empty.
     */
    private String imgname = "";
    private DealFile dealFile = null;
    /**
     * Full local path of the saved photo; it is passed to both upload and submit, and the
     * SEND_FAILED branch sets it to null so a new photo is required.
     */
    private String fileName = "";
    private GetJsonFromHttp getJsonFromHttp = null;
    /**
     * Sent as TCDate; initView sets it from getLongTime, and getPointsFromWeb overwrites it with
     * getDateOfLong, so later submits carry the newer value.
     */
    private String dataOfLong = "";
    private JSONObject obj = null;
    /**
     * Labels shown in the spinner, kept in step with listPointID: the same index gives an entry's
     * label and its ID.
     */
    private ArrayList<String> listPoint = null;
    private ArrayList<String> listPointID = null;
    /**
     * Indexes into XDList (as strings) of the database points that were added to the spinner, in
     * spinner order.
     */
    private ArrayList<String> XDListID = null;
    /**
     * ID of the selected spinner entry; "-1" is the ID of the "请选择" placeholder.
     */
    private String pointID = "-1";
    /**
     * Image type passed to the upload; it is set to 1 before each upload and to 0 after a failed
     * one.
     */
    private int thisMyMsgType = 1;
    /**
     * DownToken returned by a successful upload; it stays "" until one succeeds.
     */
    private String downLoadImgPath = "";
    private String time = "";
    /**
     * Spinner position minus the two fixed entries, i.e. an index into XDListID; the placeholder
     * gives -2 and "实况记录" gives -1.
     */
    private int spinnerPosition = -1;
    /**
     * Static reference to the current instance, assigned in initView.
     */
    public static MediaSmsMainActivity intence;
    private List<PointEntity> XDList = null;
    private String point = "";
    /**
     * ID sent for the fixed "实况记录" spinner entry.
     */
    private String itemNum = "1111";
    /**
     * Generated once per screen in initView and sent with every post from this screen.
     */
    private String uuid = "";
    /**
     * Handler codes: 10 starts an upload, 11 carries its DownToken, and 14 reports a failed
     * upload.
     */
    private static final int SEND_FILE_MESSAGE = 10; //发送文件
    private static final int SEND_FILE_SUCCESS = 11; //发送文件成功
    private static final int SEND_FAILED = 14; //图片发送失败
    private int sendCls = 0;
    int cameroCount = 0;
    Uuid uuId = null;
    PostImgHttp postImg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media_sms_main);
        // The layout is inflated before the base-class setup, which receives the screen title.
        super.onCreate(savedInstanceState, "多媒体速报");

        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Creates the helpers, binds the views, and fixes the session uuid and date before the spinner
     * is filled and the menu button (a field not declared in this class) is wired.
     */
    private void initView() {
        try {
            uuId = new Uuid();
            postImg = new PostImgHttp(thisContext);
            intence = this;
            dealFile = new DealFile();
            content = (LinearLayout) findViewById(R.id.content);
            bottom = (LinearLayout) findViewById(R.id.bottom);
            xiangdian00 = (Spinner) findViewById(R.id.xiangdian00);
            xiangdian01 = (TextView) findViewById(R.id.xiangdian01);
            xiangdian04 = (EditText) findViewById(R.id.xiangdian04);
            xiangdian05 = (ImageButton) findViewById(R.id.xiangdian05);
            btn_main_menu = (LinearLayout) findViewById(R.id.btn_main_menu);

            getJsonFromHttp = new GetJsonFromHttp(getApplicationContext());

            content.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);

            // Start time of the session as a number, turned into a string for the TCDate field.
            dataOfLong = "" + dbFunction.getLongTime();
            uuid = uuId.creatNewCode_uuid();
            initSpinner();
            cameroCount = 1;

            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加右上角菜单
     */
    public void showMenu(View v) {
        try {
            menu = new PopMenu(this);
            String[] items = {"操作步骤", "注意事项", "更新基础数据"};
            menu.addItems(items);
            menu.showAsDropDown(v);

            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    menu.dismiss();
                    System.out.println(position);

                    switch (position) {
                        case 0:
                            // 显示操作步骤

                            showLocationInfo();

                            break;
                        case 1:
                            // 注意事项
                            showProblemInfo();

                            break;
                        case 2:
                            // 更新基础数据
                            getPointsFromWeb();

                            break;

                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示可能遇到的问题，并给出解答
     */
    public void showProblemInfo() {
        // Joins fixed help text with "\n" and shows it in a dialog whose only button closes it.
        String info = "";
        info += "问题1：错误信息提示9999:null；";
        info += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";

        info += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
        info += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";

        info += "\n问题3：其它错误提示；";
        info += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";

        info += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        CommonUtil.showDialog(MediaSmsMainActivity.this, info, true,
                null, null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * 显示操作步骤
     */
    public void showLocationInfo() {
        // Shows the fixed operating steps the same way as showProblemInfo, under the title "操作步骤".
        String info = "";
        info += "步骤1：选择要提交的类型，如果未找到相应数据，可在菜单栏中选择更新基础数据按钮；";
        info += "\n步骤2：填写备注信息；";
        info += "\n步骤3：点击照相机，拍摄对应的图片；";
        info += "\n步骤4：点击提交按钮，将数据返回地面系统；";
        info += "\n步骤5：当前功能的信息暂时存放在地面的领导添乘功能下；";
        info += "\n注：如有其他疑问，详见菜单栏“注意事项”；";

        CommonUtil.showDialog(MediaSmsMainActivity.this, info, true,
                null, null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤");
    }

    /**
     * 更新基础数据
     */
    public void getPointsFromWeb() {
        // Posts a "flag_tc" request with mostly empty fields through chuChengPost on a worker
        // thread. Only the exact text "操作成功" counts as success and goes to handler code 0, which
        // also finishes the screen. Any other non-null text is shown as a toast via code 1. A null
        // result or an exception only closes the progress dialog.
        try {
            JSONObject obj = new JSONObject();
            try {
                // Refreshes the shared date, so later submits from chuChengPost and chuChengClick
                // use this value as TCDate.
                dataOfLong = dbFunction.getDateOfLong();

                obj.put("flag", "flag_tc");
                obj.put("img", "");
                obj.put("TCDate", dataOfLong);
                obj.put("DeptCode", sharePrefBaseData.getDeptCode());
                obj.put("BureauCode", sharePrefBaseData.getBureauCode());
                obj.put("user_id", sharePrefBaseData.getCurrentEmployee());
                obj.put("ztcheci", sharePrefBaseData.getCurrentTrain());
                obj.put("cls", "0");
                obj.put("chezhan", "");
                obj.put("lat", "");
                obj.put("lng", "");
                obj.put("address", "");
                obj.put("time", "");
                obj.put("other", "");
                obj.put("isctflag", "0");

                final String json = obj.toString();
                // Network I/O runs off the main thread, because Android blocks network access on
                // the UI thread; all UI changes go back through the handlers.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // Code 700 makes baseActivityHandler show the progress dialog on
                                // the UI thread.
                                Message msg = new Message();
                                msg.what = 700; // 显示进度
                                baseActivityHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Sends the current photo path and the session uuid; fileName is "" if
                            // no photo has been taken yet.
                            String result = getJsonFromHttp.chuChengPost(json, sharePrefBaseData.getServerUrl(), fileName, uuid);
                            if (result != null) {
                                if (result.equals("操作成功")) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                endToast();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            endToast();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void initSpinner() {
        // Builds the parallel label and ID lists: two fixed entries first, then the database
        // points whose isNew is "0". For example, points with isNew "0", "1", "0" give labels
        // [请选择, 实况记录, p0, p2] and XDListID ["0", "2"].
        try {
            listPoint = new ArrayList<>();
            listPointID = new ArrayList<>();
            XDListID = new ArrayList<>();

            listPoint.add("请选择");
            listPointID.add("-1");
            listPoint.add("实况记录");
            listPointID.add(itemNum);

            XDList = dbFunction.xiangDianList(sharePrefBaseData.getDeptCode());
            if (XDList != null && XDList.size() > 0) {
                for (int i = 0; i < XDList.size(); i++) {
                    try {
                        PointEntity point = XDList.get(i);
                        String isNew = point.getIsNew();
                        // 表示该点不是新加点
                        if (isNew != null && !isNew.equals("") && isNew.equals("0")) {
                            listPoint.add(point.getPoint());
                            listPointID.add(point.getPointID());

                            XDListID.add("" + i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            PointSpinnerAdapter pointAdapter = new PointSpinnerAdapter(this, listPoint, 18);
            xiangdian00.setAdapter(pointAdapter);
            xiangdian00.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Label and ID are read at the same index, so the two lists must stay the
                        // same length and order.
                        pointID = listPointID.get(position);
                        point = listPoint.get(position);

                        // For example, position 3 gives 1, the second kept database point, whose
                        // XDList index is XDListID.get(1).
                        spinnerPosition = position - 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "initSpinner:err");
        }
    }

    /**
     * 拍照
     *
     * @param view
     */
    public void choosePhotoOrVideo(View view) {
        try {
            // Without an output URI, the camera returns only a small thumbnail Bitmap in the
            // "data" extra; request code 1 is matched in onActivityResult.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onlySaveClick(View view) {

    }

    /**
     * 直接退出当前界面
     */
    public void sendClick(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实况click
     *
     * @param view
     */
    public void chuChengClick(View view) {
        // Checks that a category and a photo exist, then posts a "flag_point" JSON through
        // pointPost on a worker thread. The result "0" means success (code 0 closes the screen);
        // other text is shown as a toast via code 1; a null result goes to showDialog.
        try {

            if (pointID != "-1") {
                // This checks only the local file, not whether the upload finished, so img may
                // still be "" if it is pressed before code 11 arrives.
                if (imgname == null || imgname.equals("") || fileName == null || fileName.equals("")) {
                    Toast.makeText(getApplicationContext(), "请拍摄实况图片", Toast.LENGTH_LONG).show();

                    return;
                }

                JSONObject obj = new JSONObject();
                // Free-text remark typed by the user, sent as "other".
                String post = xiangdian04.getText().toString();// 备注

                obj.put("flag", "flag_point");
                obj.put("other", post);
                obj.put("img", downLoadImgPath);
                // Coordinates are sent as fixed "0" values, along with a fixed address text.
                obj.put("lat", "0");
                obj.put("lng", "0");
                obj.put("address", "列车长在途多媒体速报信息");
                obj.put("time", time);
                obj.put("TCDate", dataOfLong);
                obj.put("DeptCode", sharePrefBaseData.getDeptCode());
                obj.put("BureauCode", sharePrefBaseData.getBureauCode());
                obj.put("user_id", sharePrefBaseData.getCurrentEmployee());
                obj.put("ztcheci", sharePrefBaseData.getCurrentTrain());
                // Both values come from the latest spinner selection.
                obj.put("pointID", pointID);//点
                obj.put("point", point);//点
                final String json = obj.toString();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                Message msg = new Message();
                                msg.what = 700; // 显示进度
                                baseActivityHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String result = getJsonFromHttp.pointPost(json, sharePrefBaseData.getServerUrl(), fileName, uuid);
                            if (result != null) {
                                if (result.equals("0")) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                showDialog("发送失败，服务端存在异常···");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Toast.makeText(getApplicationContext(), "请选择类型", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 定义Handler对象
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {// 此方法在ui线程运行
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 操作成功
                    try {
                        // Every outcome branch first posts 701 so the progress dialog opened with
                        // 700 is closed.
                        endToast();
                        Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1: // 服务端返回提示信息
                    try {
                        endToast();
                        String BackMSG = msg.obj.toString();
                        Toast.makeText(getApplicationContext(), "提示：" + BackMSG, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case SEND_FILE_SUCCESS:
                    try {
                        endToast();
                        // If the Bundle has no DownToken, trim() throws and is caught, so
                        // downLoadImgPath keeps its earlier value.
                        downLoadImgPath = msg.getData().getString("DownToken").trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (downLoadImgPath != null) {
                        Toast.makeText(MediaSmsMainActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                        Log.e(tag, "SEND_FILE_SUCCESS:imgUrl:" + downLoadImgPath);
                    } else {
                        // A null path is passed on to the failure branch by posting SEND_FAILED to
                        // this same handler.
                        handler.sendEmptyMessage(SEND_FAILED);
                    }
                    break;

                case SEND_FAILED:
                    try {
                        endToast();
                        // Setting fileName to null makes chuChengClick ask for a new photo before
                        // a submit is allowed.
                        fileName = null;
                        thisMyMsgType = 0;
                        Toast.makeText(MediaSmsMainActivity.this, "图片发送失败，请稍候重试", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case SEND_FILE_MESSAGE:
                    try {
                        // Shows progress, then starts the upload of the file just saved; the
                        // result comes back as code 11 or 14.
                        showToast();

                        SendFileThread(fileName, thisMyMsgType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    // 进度框及数据清理提示
    public Handler baseActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 700:
                    showProgress("正在进行...");
                    break;
                case 701:
                    dismessProgress();
                    break;
                case 702:
                    dismessProgress();
                    Toast.makeText(getApplicationContext(), "数据清理完成，下次登录生效", Toast.LENGTH_LONG).show();
                    break;
                case 703:
                    dismessProgress();
                    Toast.makeText(getApplicationContext(), "数据清理故障", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Despite its name, it posts 701 so the progress dialog closes on the UI thread; it is safe to
     * call from worker threads.
     */
    private void endToast() {
        try {
            Message msg = new Message();
            msg.what = 701; // 关闭进度
            baseActivityHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts 700 to open the progress dialog; it is called from the handler before each upload
     * starts.
     */
    private void showToast() {
        try {
            Message msg = new Message();
            msg.what = 700; // 显示进度
            baseActivityHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");// Bitmap图片
                    FileOutputStream fos = null;

                    File file = new File(ConstantsUtil.FilePath.DB_ABSOLUTE_PATH);
                    file.mkdirs();

                    // A name such as employee "E01" plus the current date value plus ".jpg"; each
                    // new photo replaces the earlier paths, so only the latest is uploaded and
                    // submitted.
                    imgname = sharePrefBaseData.getCurrentEmployee() + dbFunction.getDateOfLong() + ".jpg";
                    fileName = ConstantsUtil.FilePath.DB_ABSOLUTE_PATH + ConstantsUtil.FilePath.IMG_FOLDER_PATH + imgname;

                    try {
                        fos = new FileOutputStream(fileName);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        xiangdian05.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // The upload message is sent only after the stream is flushed and closed,
                        // so the uploader reads the complete file.
                        try {
                            fos.flush();
                            fos.close();
                            // Resets the type to 1, since a previous failure set it to 0.
                            thisMyMsgType = 1;
                            handler.sendEmptyMessage(SEND_FILE_MESSAGE);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片上传
     *
     * @param imagePath 上传的本地文件路径
     * @param imageType 文件类型
     */
    private void SendFileThread(String imagePath, int imageType) {
        postImg.SendFileThread(imagePath, imageType, handler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), SEND_FILE_SUCCESS, SEND_FAILED, "SMS");
    }


}
