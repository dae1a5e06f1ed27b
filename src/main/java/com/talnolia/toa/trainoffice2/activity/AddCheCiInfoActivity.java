/*
 * Collects a new train number, its start and end stations and a validity range, submits them in
 * the background, then acts on the option the user picked. onClick checks the inputs in a fixed
 * order and, when all pass, opens a list of three submit options. Picking one calls submitCheCi
 * with that index. submitCheCi copies the inputs into the shared text fields and starts
 * CommitCheCiAsync. On a usable result it saves the record through dbFunction and posts a success
 * message carrying the index to cheCiHandle, which exits, clears the form or opens the schedule
 * editor. initHandle must have run before any submission finishes, because the success path posts
 * to that handler.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.CommitCheCiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCheCiInfoActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout addImg;
    private Button queDingBtn;
    private EditText cheCi;
    private EditText shifa;
    private EditText zhongdao;
    private TextView date;
    private ListView lv;
    private List<String> data;

    //提交车次
    //数据
    String cheCiText;
    String shifaText;
    String zhongdaoText;
    String dateText;
    /**
     * Start and end of the validity range, cut from the date text as its first and last ten
     * characters; the schedule editor receives these along with the full text.
     */
    String sdateText;
    String edateText;
    /**
     * Set in initHandle and receives only success messages, since every failure path in
     * submitCheCi posts to mHandler instead.
     */
    Handler cheCiHandle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_che_ci_info);

        super.onCreate(savedInstanceState, "新建车次信息");

        initView();

        initHandle();

    }

    /**
     * 处理消息
     */
    private void initHandle()
    {
        // Handler() binds to the Looper of the thread that creates it; it is created from
        // onCreate, so handleMessage runs on the main thread and may touch views even though the
        // result comes from the async task.
        cheCiHandle = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case AddCheCiWhatHandler.SUBMMIT_SUCCESS:
                        // Unboxes the Integer stored from the chosen list index: 0 finishes the
                        // screen, 1 clears the form for another entry, 2 opens the schedule
                        // editor.
                        int position = (int) msg.obj;
                        if (position == 0)
                        {
                            finish();
                        } else if (position == 1)
                        {
                            // Keeps the screen open; emptying the four inputs means the next
                            // confirm goes through the empty-field checks again.
                            half_dialog.dismiss();
                            cheCi.setText("");
                            shifa.setText("");
                            zhongdao.setText("");
                            date.setText("");
                        } else if (position == 2)
                        {
                            // The number returned by the server, read from the message bundle, is
                            // passed along with all six captured texts; finishing after
                            // startActivity takes this screen out of the back stack.
                            String trainNo = msg.getData().getString("new_trainno");
                            Intent intent = new Intent(AddCheCiInfoActivity.this, EditCheCiScheduleActivity.class);
                            intent.putExtra("new_trainno", trainNo);
                            intent.putExtra("cheCiText", cheCiText);
                            intent.putExtra("shifaText", shifaText);
                            intent.putExtra("zhongdaoText", zhongdaoText);
                            intent.putExtra("dateText", dateText);
                            intent.putExtra("sdateText", sdateText);
                            intent.putExtra("edateText", edateText);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 提交创建车次信息
     */
    private void submitCheCi(String value, final int position)
    {
        try
        {
            // Reads every input again on each call, so a retry from the failure dialog sends
            // whatever the fields hold at that moment.
            cheCiText = cheCi.getText().toString().trim();
            shifaText = shifa.getText().toString().trim();
            zhongdaoText = zhongdao.getText().toString().trim();
            dateText = date.getText().toString().trim();
            // For text shorter than ten characters substring throws here, the outer catch only
            // prints it, and nothing is submitted.
            sdateText = dateText.substring(0, 10);
            edateText = dateText.substring(dateText.length() - 10, dateText.length());
            String webModelStr = sharePrefBaseData.getWebModel();
            // Modes 3, 6 and 7 get a SubmitReceiver for code 407 and every other mode clears it;
            // when the mode is null, the receiver from an earlier call is kept and passed on
            // unchanged.
            if (webModelStr != null)
            {
                if (webModelStr.equals("3") || webModelStr.equals("6") || webModelStr.equals("7"))
                {
                    submitReciver = new SubmitReceiver(407, this);
                } else
                {
                    submitReciver = null;
                }
            }
            CommitCheCiAsync commitCheCiAsync = new CommitCheCiAsync(this, new ResultListener<String>()
            {
                @Override
                public void success(String result)
                {
                    Message message = new Message();
                    try
                    {
                        // A null or empty body counts as a failure: the BanZu flag is reset and an
                        // error text is posted to mHandler rather than cheCiHandle.
                        if (result != null && result.length() > 0)
                        {
                            JSONObject json_new_trainno = new JSONObject(result);
                            // optString returns an empty string when the key is missing, so a body
                            // without new_trainno still saves a record, with an empty id.
                            String new_trainno = json_new_trainno.optString("new_trainno");
                            CheciInforEntity generalEntity = new CheciInforEntity();
                            generalEntity.setId(new_trainno);
                            generalEntity.setsStation(shifaText);
                            generalEntity.seteStation(zhongdaoText);
                            generalEntity.setCheci(cheCiText);
                            generalEntity.setsDate(sdateText);
                            generalEntity.seteDate(edateText);
                            generalEntity.setArray("");

                            // Saves the record locally before posting, so the store is written
                            // before the handler finishes or leaves the screen.
                            dbFunction.AddOrupdateCheciInforEntity(generalEntity);
                            message.what = AddCheCiWhatHandler.SUBMMIT_SUCCESS;
                            // Autoboxed to Integer here and unboxed again in the handler's switch.
                            message.obj = position;

                            Bundle bundle = new Bundle();
                            bundle.putString("new_trainno", new_trainno);
                            message.setData(bundle);

                            cheCiHandle.sendMessage(message);
                        } else
                        {
                            sharePrefBaseData.setBanZu(false);
                            message.what = AddCheCiWhatHandler.SUBMMIT_FAILE;
                            message.obj = "获取的数据有误，object err···";
                            mHandler.sendMessage(message);
                        }

                    }
                    catch (Exception e)
                    {
                        // Any exception from parsing or saving takes the same path as an empty
                        // body, with the exception text added to the message.
                        sharePrefBaseData.setBanZu(false);
                        e.getStackTrace();
                        String error = "获取的数据有误," + e.getMessage();
                        message.what = AddCheCiWhatHandler.SUBMMIT_FAILE;
                        message.obj = error;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void failure(ResultStatus status)
                {
                    try
                    {
                        // The dialog text joins the status result and error with a colon.
                        String error = status.getResult() + ":" + status.getError();

                        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Close dismisses both this dialog and the options sheet, leaving
                                // the form as it was.
                                dialog.dismiss();
                                half_dialog.dismiss();
                            }
                        };
                        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Retry calls submitCheCi again with the same option index, so a
                                // later success still carries out the option first chosen.
                                submitCheCi("s", position);
                                dialog.dismiss();
                            }
                        };
                        CommonUtil.showDialog(AddCheCiInfoActivity.this, error, false, "关闭", negativeListener, "重试", positiveListener, "提示");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);

            // The task gets the trimmed texts read above and only the two ends cut from the date
            // text, not the full date text.
            commitCheCiAsync.setParam(cheCiText, shifaText, zhongdaoText, sdateText, edateText);
            commitCheCiAsync.execute("正在提交创建车次信息，请稍等……");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * What codes for this screen's messages.
     */
    private static class AddCheCiWhatHandler
    {
        public static final int POSITION_ONE = 100;
        public static final int POSITION_TWO = 101;
        public static final int POSITION_THREE = 102;
        /**
         * Success messages are built in the async callback and handled by cheCiHandle;
         * SUBMMIT_FAILE messages go to mHandler, so that handler decides how they are shown.
         */
        public static final int SUBMMIT_SUCCESS = 103;
        public static final int SUBMMIT_FAILE = 104;
    }

    private void initView()
    {
        addImg = (LinearLayout) findViewById(R.id.btn_main_menu);
        queDingBtn = (Button) findViewById(R.id.btn_main_zc);

        cheCi = (EditText) findViewById(R.id.add_checi_input);
        shifa = (EditText) findViewById(R.id.add_checi_shifa);
        zhongdao = (EditText) findViewById(R.id.add_checi_zhongdao);
        date = (TextView) findViewById(R.id.add_checi_date);

        // Hides the menu entry and shows the confirm button, which is the only view given this
        // listener here.
        addImg.setVisibility(View.GONE);
        queDingBtn.setVisibility(View.VISIBLE);

        // Three labels; their positions 0, 1 and 2 are the codes the success handler switches on.
        data = new ArrayList<String>();
        data.add("提交车次并退出");
        data.add("提交车次并继续创建新车次");
        data.add("提交车并添加该车次时刻表");

        queDingBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Validation stops at the first failing check, in this order: empty train number, train
        // number shorter than two characters, empty start station, empty end station, empty
        // validity range.
        int id = v.getId();
        if (id == R.id.btn_main_zc)
        {
            //提交车次数据

            if (cheCi.getText().toString().trim().equals(""))
            {
                showDialog("车次不能为空");
            } else if (cheCi.getText().toString().trim().length() < 2)
            {
                showDialog("车次最少为两位");
            } else if (shifa.getText().toString().trim().equals(""))
            {
                showDialog("始发站不能为空");
            } else if (zhongdao.getText().toString().trim().equals(""))
            {
                showDialog("终到站不能为空");
            } else if (date.getText().toString().trim().equals(""))
            {
                // An empty validity range gets its own dialog: close finishes the whole activity,
                // while retry opens the time picker on the date view.
                DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener setTimeListener = new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        usefTimeBtn(date);
                        dialog.dismiss();
                    }
                };
                CommonUtil.showDialog(AddCheCiInfoActivity.this, "有效期不能为空", false, "关闭", closeListener, "重试", setTimeListener, "提示");
            } else
            {
                // All checks passed, so the options sheet is shown and its ListView is taken from
                // half_dialog and filled with the three labels.
                showHalfDialogLv(data, "");
                lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);

                Log.e("AddCheCiInfoActivity", "list 中的数据--->" + data);

                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
                    {
                        // The label is fetched, but only the index sets what happens after
                        // success; the sheet closes as soon as the task has been started.
                        String value = (String) lv.getItemAtPosition(position);
                        submitCheCi(value, position);
                        half_dialog.dismiss();
                    }

                });
            }
        } else if (id == R.id.add_checi_date_liner)
        {
            //设置时间
            usefTimeBtn(date);
        }
    }
}
