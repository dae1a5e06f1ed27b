/*
 * Runs a single random exam question for the examinee described by the intent's "data" extra,
 * which must parse as JSON. onCreate calls getIntentData, which parses that JSON into sendObj,
 * binds the views and then requests a question with LoadQuestionAsync. The load callback stores
 * num, tid and answer, shows the question text, and reveals the needed option rows plus the submit
 * button. submitBtn joins the checked letters, adds them and tid to sendObj, and posts eight
 * fields with SendKSDataAsync. Once the post succeeds, it grades locally against answer. A menu
 * button offers two fixed help dialogs.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.post.LoadQuestionAsync;
import com.talnolia.toa.trainoffice2.async.post.SendKSDataAsync;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import org.json.JSONObject;

public class ChuChengKaoShiDetailActivity extends BaseActivity {

    TextView kaoshi_content = null;
    TableRow TableRowA = null;
    TableRow TableRowB = null;
    TableRow TableRowC = null;
    TableRow TableRowD = null;
    TableRow TableRowE = null;
    TableRow TableRowF = null;
    CheckBox selectA = null;
    CheckBox selectB = null;
    CheckBox selectC = null;
    CheckBox selectD = null;
    CheckBox selectE = null;
    CheckBox selectF = null;
    Button ID_submit_id = null;

    /**
     * Correct answer from the server. It is compared with allAanswers by exact string equality, so
     * a match needs the same letters in the same A-to-F order, for example "AC".
     */
    String answer = "";

    /**
     * Option count as text. It defaults to "4" when the response has no "num" key and is parsed to
     * an int before the rows are shown.
     */
    String num = "";
    /**
     * Question id from the server, sent back as "questionsCode" when the answer is submitted.
     */
    String tid = "";
    /**
     * Checked letters in A-to-F order, rebuilt from empty on every submit.
     */
    String allAanswers = "";

    /**
     * Examinee data parsed from the intent. submitBtn adds "allAanswers" and "questionsCode" to it
     * and reads name, sex, zhiwu, chedui, banzu and idCard from it with "" as default.
     */
    JSONObject sendObj = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chu_cheng_kao_shi_detail);

        super.onCreate(savedInstanceState, "随机考试界面");

        try {
            getIntentData();
        } catch (Exception e) {
            e.printStackTrace();
            showDialogFinish("数据异常，即将关闭···");
        }
    }

    private void getIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String dataString = intent.getStringExtra("data");
                // A null or empty extra leaves sendObj null and leads to the "data error" closing
                // dialog below. Text that is not valid JSON throws instead and reaches the catch
                // with its own closing message.
                if (dataString != null && dataString.length() > 0) {
                    sendObj = new JSONObject(dataString);
                }
            }

            if (sendObj == null) {
                showDialogFinish("数据异常，即将关闭···");
            } else {
                // The views must be bound before the question request, because its success
                // callback writes into kaoshi_content, the option rows and the submit button.
                initView();

                loadWebQuestion();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialogFinish("传递的数据异常，即将关闭···");
        }
    }

    private void initView() {
        try {
            kaoshi_content = findViewById(R.id.kaoshi_content);
            TableRowA = findViewById(R.id.TableRowA);
            TableRowB = findViewById(R.id.TableRowB);
            TableRowC = findViewById(R.id.TableRowC);
            TableRowD = findViewById(R.id.TableRowD);
            TableRowE = findViewById(R.id.TableRowE);
            TableRowF = findViewById(R.id.TableRowF);
            selectA = findViewById(R.id.selectA);
            selectB = findViewById(R.id.selectB);
            selectC = findViewById(R.id.selectC);
            selectD = findViewById(R.id.selectD);
            selectE = findViewById(R.id.selectE);
            selectF = findViewById(R.id.selectF);

            ID_submit_id = findViewById(R.id.ID_submit_id);
            // Submit stays hidden until a question with a valid option count has been displayed.
            ID_submit_id.setVisibility(View.GONE);

            btn_main_menu.setVisibility(View.VISIBLE);
            // btn_main_menu comes from the base class; here it is made visible and opens the
            // two-item help menu.
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenu(view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(View view) {
        try {
            // A new PopMenu is built on each tap and stored in the base class's menu field, which
            // the item listener uses to dismiss it.
            menu = new PopMenu(this);
            String[] values = new String[2];
            values[0] = "操作步骤";
            values[1] = "注意事项";
            menu.addItems(values);
            // 设置位置
            menu.showAsDropDown(view);
            // 设置监听
            menu.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long id) {
                            menu.dismiss();
                            System.out.println(position);
                            // Positions follow the values array: 0 opens the operating steps and 1
                            // opens the notes.
                            switch (position) {
                                case 0:
                                    showLocationInfo();
                                    break;
                                case 1:
                                    showProblemInfo();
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
     * Shows fixed help text on network errors, other error prompts and the practice-only nature of
     * the feature, in a dialog titled "notes" with one close button.
     */
    public void showProblemInfo() {
        String msg = "";
        msg += "问题1：提示网络异常；";
        msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题2：其它错误提示；";
        msg += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        msg += "\n特别注意：该功能属于练习形式的功能，所在单位未通知考核前，可尽情练习使用；";
        CommonUtil.showDialog(ChuChengKaoShiDetailActivity.this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Shows the fixed list of operating steps in a dialog titled "operating steps" with one close
     * button.
     */
    public void showLocationInfo() {
        String msg = "";
        msg += "步骤1：首次使用或者缺少相应的基础信息，点击更新基础信息按钮；";
        msg += "\n步骤2：点击开始考试，进入考试系统；";
        msg += "\n步骤3：当前系统暂时只提供部分使用权限；";
        msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    private void loadWebQuestion() {
        try {
            // Web modes "3" and "5" close the screen with a message that this channel cannot use
            // the feature. A null mode sends no request and leaves the screen with submit hidden.
            String pushMode = sharePrefBaseData.getWebModel();
            if (pushMode != null) {
                if ((pushMode.equals("3")) || (pushMode.equals("5"))) {
                    showDialogFinish("站车交互通道下无法使用当前功能···");
                } else {
                    LoadQuestionAsync loadQuestionAsync = new LoadQuestionAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String arg) {
                            try {
                                // An empty or null response closes the screen with "question bank
                                // does not exist"; a non-JSON response throws and reaches the
                                // outer catch.
                                if ((arg != null) && (arg.length() > 0)) {
                                    JSONObject jsonObject = new JSONObject(arg);
                                    num = jsonObject.optString("num", "4");
                                    tid = jsonObject.optString("tid", "");
                                    answer = jsonObject.optString("answer", "");

                                    String tvalue = jsonObject.optString("tvalue", "");
                                    String selecta = jsonObject.optString("selecta", "");
                                    String selectb = jsonObject.optString("selectb", "");
                                    String selectc = jsonObject.optString("selectc", "");
                                    String selectd = jsonObject.optString("selectd", "");
                                    String selecte = jsonObject.optString("selecte", "");
                                    String selectf = jsonObject.optString("selectf", "");

                                    // Only tid, answer, tvalue, num and the A and B option texts
                                    // are required. Options C to F may be empty strings and still
                                    // be shown as, for example, "C:".
                                    if ((tid != null) && (tid.length() > 0)
                                            && (answer != null) && (answer.length() > 0)
                                            && (tvalue != null) && (tvalue.length() > 0)
                                            && (num != null) && (num.length() > 0)
                                            && (selecta != null) && (selecta.length() > 0)
                                            && (selectb != null) && (selectb.length() > 0)
                                    ) {
                                        try {
                                            // A non-numeric num such as "x" throws
                                            // NumberFormatException, which is caught below and
                                            // closes the screen with the question-bank error.
                                            int numInt = Integer.parseInt(num);

                                            kaoshi_content.setText(tvalue);

                                            // 选项数决定显示的行，依次向下贯穿
                                            switch (numInt) {
                                                // Example: num 4 enters at case 4 and falls through
                                                // D, C, B and A, showing four rows and then the
                                                // submit button. Values outside 1 to 6, such as 0 or
                                                // 7, hit default, so the question text shows but no
                                                // options or submit appear.
                                                case 6:
                                                    TableRowF.setVisibility(View.VISIBLE);
                                                    selectF.setText("F:" + selectf);
                                                case 5:
                                                    TableRowE.setVisibility(View.VISIBLE);
                                                    selectE.setText("E:" + selecte);
                                                case 4:
                                                    TableRowD.setVisibility(View.VISIBLE);
                                                    selectD.setText("D:" + selectd);
                                                case 3:
                                                    TableRowC.setVisibility(View.VISIBLE);
                                                    selectC.setText("C:" + selectc);
                                                case 2:
                                                    TableRowB.setVisibility(View.VISIBLE);
                                                    selectB.setText("B:" + selectb);
                                                case 1:
                                                    TableRowA.setVisibility(View.VISIBLE);
                                                    selectA.setText("A:" + selecta);

                                                    // Reached by every count from 1 to 6, so submit
                                                    // appears exactly when at least option A is shown.
                                                    ID_submit_id.setVisibility(View.VISIBLE);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showDialogFinish("试题库存在异常，请联系管理员···\n");
                                        }
                                    } else {
                                        showDialogFinish("试题库存在异常，请联系管理员···\n");
                                    }
                                } else {
                                    showDialogFinish("试题库不存在，请联系管理员···\n");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showDialogFinish("试题库存在异常，请联系管理员···\n");
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            // A failed load closes the screen and shows the result and error from
                            // the status.
                            showDialogFinish("网络服务失败！\n" + status.getResult() + ":" + status.getError());
                        }
                    }, "http://127.0.0.1/jnk/JNKGetQuestion");
                    loadQuestionAsync.setParam();
                    loadQuestionAsync.execute("正在加载随机试题···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitBtn(View view) {
        try {
            boolean resultA = selectA.isChecked();
            boolean resultB = selectB.isChecked();
            boolean resultC = selectC.isChecked();
            boolean resultD = selectD.isChecked();
            boolean resultE = selectE.isChecked();
            boolean resultF = selectF.isChecked();

            // The reset keeps a repeated submit, such as a retry after a failed post, from
            // appending to the previous letters. Checking A and C yields "AC".
            allAanswers = "";
            if (resultA) {
                allAanswers = "A";
            }
            if (resultB) {
                allAanswers += "B";
            }
            if (resultC) {
                allAanswers += "C";
            }
            if (resultD) {
                allAanswers += "D";
            }
            if (resultE) {
                allAanswers += "E";
            }
            if (resultF) {
                allAanswers += "F";
            }

            // An empty string means no box was checked; the user is prompted and the screen stays
            // open.
            if (allAanswers != null && allAanswers.length() > 0) {
                if (sendObj != null) {
                    // The two values are stored in sendObj and read back below by the same keys,
                    // so they travel with the examinee fields.
                    sendObj.put("allAanswers", allAanswers);
                    sendObj.put("questionsCode", tid);

                    SendKSDataAsync loadQuestionAsync = new SendKSDataAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String arg) {
                            try {
                                if ((arg != null) && (arg.length() > 0)) {
                                    // The response is parsed only as a check: text that is not
                                    // JSON throws and shows "data submission error" instead of the
                                    // grading result.
                                    JSONObject jsonObject = new JSONObject(arg);

                                    // Grading happens on the device after a successful post. For
                                    // example, answer "AC" with A and C checked reports correct;
                                    // any other string shows the correct answer before closing.
                                    if (allAanswers.equals(answer)) {
                                        showDialogFinish("回答正确···");
                                    } else {
                                        showDialogFinish("回答错误···正确答案：" + answer);
                                    }
                                } else {
                                    showDialogFinish("数据提交有误···");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                showDialogFinish("数据提交有误···");
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            // A failed post shows a dialog without closing, so submit can be
                            // pressed again with the same question.
                            showDialog("信息提交失败···\n" + status.getResult() + ":" + status.getError());
                        }
                    }, "http://127.0.0.1/jnk/JNKSaveQuestion");

                    // The eight values are passed in this fixed order, with "" for any key missing
                    // from sendObj.
                    loadQuestionAsync.setParam(
                            sendObj.optString("name", ""),
                            sendObj.optString("sex", ""),
                            sendObj.optString("zhiwu", ""),
                            sendObj.optString("chedui", ""),
                            sendObj.optString("banzu", ""),
                            sendObj.optString("allAanswers", ""),
                            sendObj.optString("questionsCode", ""),
                            sendObj.optString("idCard", "")
                    );
                    loadQuestionAsync.execute("正在提交数据···");
                } else {
                    showDialogFinish("数据异常，即将关闭界面···\n");
                }
            } else {
                showDialog("请选择答案后再提交···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
