/*
 * Queries transfer information for a train at a chosen station. The user sets the train through
 * SelectTrainActivity, plus a date, a station from the stations array, a formation, a stopping
 * direction, a length and an optional waiting time; each list dialog stores the picked position as
 * a string code in a shared field. SelectBtn checks that all choices are present and calls
 * selectInfo, which runs HuanChengInfoAsync and, on a "0000" result, shows the transfer carriage
 * and train numbers. onResume reloads the train and its stations after a return from the train
 * picker.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.HuanChengInfoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class HuanChengInfoActivity extends BaseActivity {
    /**
     * Each dialog stores only the index of the chosen entry, so the position of each string here
     * is the code sent to the server.
     */
    private String[] TKArray = new String[]{"东", "南", "西", "北"};
    private String[] CDArray = new String[]{"长编", "短编"};
    private String[] ZFArray = new String[]{"正编", "反编"};

    private EditText edit_wandian;
    private TextView txt_train, txt_date, txt_station, txt_zf_bian, txt_sx_xing, txt_cd_bian;
    private TextView txt_content;
    private RelativeLayout rl_hc_title;
    /**
     * Empty until the matching dialog is used, and SelectBtn refuses to submit while any of them
     * is empty.
     */
    private String direction = "", cdBian = "", zfBian = "";
    private String train = "", station = "";
    private String sf_date = "";
    private String wd_time = "";
    /**
     * Set to 1 when the train picker is opened and never reset, so from then on every onResume
     * reloads the train and its stations.
     */
    private int trainFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_huan_cheng_info);
        super.onCreate(savedInstanceState, "中转换乘信息查询");
        initView();
        initTrainStationsData();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_date = (TextView) findViewById(R.id.txt_date);
            txt_station = (TextView) findViewById(R.id.txt_station);
            txt_zf_bian = (TextView) findViewById(R.id.txt_zf_bian);
            txt_sx_xing = (TextView) findViewById(R.id.txt_sx_xing);
            txt_cd_bian = (TextView) findViewById(R.id.txt_cd_bian);
            edit_wandian = (EditText) findViewById(R.id.edit_wandian);

            // The train and start date come from shared preferences, so the screen opens on the
            // current train.
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
            txt_date.setText(sharePrefBaseData.getCurrentTrainStartDate());
            rl_hc_title = (RelativeLayout) findViewById(R.id.rl_hc_title);
            txt_content = (TextView) findViewById(R.id.txt_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SelectBtn(View v) {
        try {
            // The texts shown are re-read at submit time; direction, formation and length keep the
            // position codes their dialogs stored, and those are checked and passed to selectInfo.
            train = txt_train.getText().toString();
            sf_date = txt_date.getText().toString();
            station = txt_station.getText().toString();
            wd_time = edit_wandian.getText().toString();
            // A blank waiting time is sent as "0" rather than blocking the query.
            if (!isStrNotEmpty(wd_time)) {
                wd_time = "0";
            }

            // Checks run in this order and only the first missing choice is reported, so a user
            // missing several choices is told about one at a time.
            if (!isStrNotEmpty(station)) {
                showDialog("请选择换乘车站");
            } else if (!isStrNotEmpty(zfBian)) {
                showDialog("请选择换正反编");
            } else if (!isStrNotEmpty(direction)) {
                showDialog("请选择停靠方向");
            } else if (!isStrNotEmpty(cdBian)) {
                showDialog("请选择长短编");
            } else {
                selectInfo(direction, cdBian, zfBian, station, wd_time, train, sf_date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载换乘列车列表
     */
    public void selectInfo(final String direction, final String cdBian, final String zfBian, final String station, final String wd_time, final String train, final String sf_date) {
        try {
            // When the web model is null, no task is started and nothing is shown to the user.
            String webStyle = sharePrefBaseData.getWebModel();
            if (webStyle != null) {
                // Only web models "3", "6" and "7" get a SubmitReceiver built with code 406; other
                // models pass null to the task.
                if (webStyle.equals("3") || webStyle.equals("6") || webStyle.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                HuanChengInfoAsync asyncTask = new HuanChengInfoAsync(HuanChengInfoActivity.this, new ResultListener<String>() {
                    public void success(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jsonObject;
                                jsonObject = new JSONObject(response);
                                // A missing "result" key falls back to "407", so a reply without
                                // it is never treated as success.
                                String result = jsonObject.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    rl_hc_title.setVisibility(View.VISIBLE);
                                    txt_content.setVisibility(View.VISIBLE);
                                    String checkis = jsonObject.optString("checi");
                                    // A single trailing "、" is dropped from the train list, so
                                    // "A、B、" is shown as "A、B".
                                    if (isStrNotEmpty(checkis) && checkis.endsWith("、")) {
                                        checkis = checkis.substring(0, checkis.length() - 1);
                                    }
                                    String content = "换乘车厢：" + jsonObject.optString("chexiang") + "\n" + "换乘车次：" + checkis;
                                    txt_content.setText(content);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void failure(ResultStatus error) {
                        try {
                            // The error text joins the status result and its error with a colon,
                            // for example "500:timeout".
                            final String msg = error.getResult() + ":" + error.getError();
                            CommonUtil.showDialog(HuanChengInfoActivity.this, msg, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry reuses the values captured by this call, so
                                            // edits made on screen after the first submit are not
                                            // sent.
                                            selectInfo(direction, cdBian, zfBian, station, wd_time, train, sf_date);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 406);

                // The parameters are passed in the same order as selectInfo's arguments, and the
                // task is then started with an empty string as its argument.
                asyncTask.setParam(direction, cdBian, zfBian, station, wd_time, train, sf_date);
                asyncTask.execute("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ZFBianClick(View v) {
        try {
            DialogUtils.showListDialog(this, Arrays.asList(ZFArray), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int postion, String text) {
                    // The text is shown while the index goes into zfBian; for example, picking the
                    // second entry stores "1".
                    zfBian = postion + "";
                    txt_zf_bian.setText(text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SXXingClick(View v) {
        try {
            DialogUtils.showListDialog(this, Arrays.asList(TKArray), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int postion, String text) {
                    direction = postion + "";
                    txt_sx_xing.setText(text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CDBianClick(View v) {
        try {
            DialogUtils.showListDialog(this, Arrays.asList(CDArray), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int postion, String text) {
                    cdBian = postion + "";
                    txt_cd_bian.setText(text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SelectTrain(View v) {
        try {
            Intent intent = new Intent(HuanChengInfoActivity.this, SelectTrainActivity.class);
            // The "from" extra is set to this class's name before the train picker opens.
            intent.putExtra("from", "HuanChengInfoActivity");
            startActivity(intent);
            // This marks the return so onResume knows to reload the train chosen in the picker.
            trainFlag = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DateBtn(View v) {
        try {
            DateUtil.chooseDateAndSetText(HuanChengInfoActivity.this, txt_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SelectStation(View v) {
        try {
            if (stations != null && stations.length > 0) {
                // Picking a station only sets the label; SelectBtn reads it from there when
                // submitting.
                DialogUtils.showListDialog(this, Arrays.asList(stations), new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int postion, String text) {
                        txt_station.setText(text);
                    }
                });
            } else {
                // When the current train has no stations, a toast is shown and no station can be
                // chosen.
                Toast.makeText(HuanChengInfoActivity.this, "当前车次时刻表异常，请检查", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (trainFlag == 1) {
                train = sharePrefBaseData.getCurrentTrain();
                txt_train.setText(train);
                // Stations are looked up again for the newly current train, so the station dialog
                // matches the train chosen in the picker.
                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
