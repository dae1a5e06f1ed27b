/*
 * Runs a pass lookup screen: the user enters an ID number and a ticket number, the ID is sent to a
 * remote query, and returned rows whose ticket number matches are listed. onCreate binds views,
 * then initData builds the list's layout manager and adapter, loads the ID-type choices and reads
 * the cached login user, and initView attaches those and installs the input watchers, the list's
 * drag handler and an ID prefilled from the launching intent. A query click clears old results and
 * calls c_ccz_query, which validates the input, shows the progress dialog and runs
 * ZcService.c_ccz_query on a new thread. The thread posts an RpcResponse to handler, which on the
 * main thread dismisses the dialog, filters rows into mData and refreshes the adapter. mData is
 * the one array shared by the adapter and handler.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.CczCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.views.mater.DownSelectPopup;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CczCheckActivity extends FragmentActivity {
    /**
     * Package-private rather than private so CczCheckActivity_ViewBinding can assign them; they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    TextView tvtitle;
    TextView ccz_result_msg;
    TextView mSelectTv;

    ImageView img_ccz_clear;
    ImageView img_gm_clear;


    EditText ccz_query_idNo;
    EditText ccz_query_gmNo;

    RecyclerView ccz_list_query_rv;
    Button btn_ccz_query;

    LinearLayout ccz_query_area;

    private List<String> selectData;
    private PopupWindow typeSelectPopup;

    /**
     * Updated on every move event, so each move measures only the distance since the previous
     * event.
     */
    private int lastY = 0;//上一次的触摸事件点的y坐标
    /**
     * Read again from the list's current height on every touch; it bounds how far the query area
     * may slide up.
     */
    private int heightY = 0;//列表的高度
    /**
     * Created lazily by the first query and reused for later ones; onDestroy dismisses it and
     * drops the reference.
     */
    private CustomProgressDialog dialog = null;

    private RecyclerView.LayoutManager cczLlayoutManager;
    private CczCheckAdapter cczAdapter;
    /**
     * The same instance is handed to the adapter and refilled by handler, so clearing it also
     * empties what the adapter holds.
     */
    private JSONArray mData = new JSONArray();

    /**
     * May still be null after start-up; the query and ID-type clicks re-read it from the cache,
     * and c_ccz_query refuses to run without a non-empty user number.
     */
    private User loginUser = null;

    private Context context;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_ccz_check);
        // Must run before initData, which already uses ccz_list_query_rv.
        ButterKnife.bind(this);
        context = this;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // initData must come first, because it creates the layout manager and adapter that
        // initView attaches to the list.
        initData();
        initView();
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing keeps the dialog window from outliving the activity, and nulling the field
        // means any later query builds a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initData() {
        /**
         * 查询结果列表
         */
        //layoutmanager
        cczLlayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ccz_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));//设置分隔线
        //adapter 自定义适配器类
        cczAdapter = new CczCheckAdapter(mData);

        // Fills selectData for the ID-type popup opened from onClick.
        getSelectData();
        loginUser = SharedPCache.getInstance().readLoginUser_init();

    }

    private void initView() {

        tvtitle.setText("乘车证查询");
        //layoutmanager 样式设置
        ccz_list_query_rv.setLayoutManager(cczLlayoutManager);
        //adapter 加载
        ccz_list_query_rv.setAdapter(cczAdapter);

        // The clear icon is visible only while the field has text; both callbacks apply the same
        // rule, so the icon follows edits and setText alike.
        ccz_query_idNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    img_ccz_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_ccz_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    img_ccz_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_ccz_clear.setVisibility(View.VISIBLE);
                }

            }
        });
        // Same rule for the ticket-number field and its own clear icon.
        ccz_query_gmNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    img_gm_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_gm_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    img_gm_clear.setVisibility(View.INVISIBLE);
                } else {
                    img_gm_clear.setVisibility(View.VISIBLE);
                }

            }
        });
        // Slides ccz_query_area by changing its top margin while the list is dragged, but only
        // once the list cannot scroll further that way. Returning false leaves the event to the
        // RecyclerView, so normal scrolling still happens.
        ccz_list_query_rv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean canLiseUp = ccz_list_query_rv.canScrollVertically(-1);
                boolean canlistdwon = ccz_list_query_rv.canScrollVertically(1);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ccz_query_area.getLayoutParams();
                heightY = ccz_list_query_rv.getHeight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // dy is current y minus previous y, so negative means the finger moves up:
                        // lastY 300 and y 280 give dy -20.
                        int dy = (int) event.getY();
                        //手指滑动的距离
                        dy = dy - lastY;
                        lastY = (int) event.getY();

                        if (dy < 0) {

                            // An upward drag stops once the margin is at or below 500 minus the
                            // list height, or while the list can still scroll down. With heightY
                            // 1200 that stop point is -700.
                            if (layoutParams.topMargin <= -heightY + 500 || canlistdwon) {
                                break;
                            }
                            // Clamps the margin at -heightY: with margin -1190 and dy -20, dy
                            // becomes -10 and the margin ends at -1200.
                            if ((layoutParams.topMargin + dy) < (-heightY)) {
                                dy = (-heightY) - layoutParams.topMargin;
                            }
                            layoutParams.topMargin += dy;
                            ccz_query_area.setLayoutParams(layoutParams);
                            ccz_query_area.requestLayout();//必须有，这样布局才会按新的边距重新排版
                        } else {

                            // A downward drag stops once the margin is positive, or while the list
                            // can still scroll up.
                            if (layoutParams.topMargin > 0 || canLiseUp) {
                                break;
                            }
                            // Clamps the margin at 0: with margin -10 and dy 25, dy becomes 10 and
                            // the margin ends at 0.
                            if ((layoutParams.topMargin + dy) > 0) {
                                dy = 0 - layoutParams.topMargin;
                            }
                            layoutParams.topMargin += dy;
                            ccz_query_area.setLayoutParams(layoutParams);
                            ccz_query_area.requestLayout();//必须有，这样布局才会按新的边距重新排版
                        }

                        break;

                    default:
                        break;
                }

                return false;
            }
        });

        Intent intent = getIntent();
        // Prefills the ID only when the launching intent carries the extra "from" equal to
        // "search".
        if (intent.getExtras() != null) {
            String from = intent.getExtras().getString("from");
            if (from.equals("search")) {
                String idno = intent.getExtras().getString("idno");
                ccz_query_idNo.setText("" + idno);
            }

        }


    }

    /**
     * CczCheckActivity_ViewBinding routes clicks from all seven bound views to this method.
     */
    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ccz_query:
                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }

                // Clears the old message and rows before the new query, so stale results are not
                // left on screen while loading.
                ccz_result_msg.setText("");
                ccz_result_msg.setVisibility(View.GONE);
                mData.clear();
                cczAdapter.updateData(mData);
                c_ccz_query();
                break;
            case R.id.img_ccz_clear:
                clear_idNo();
                break;
            case R.id.img_gm_clear:
                clear_gmNo();
                break;
            case R.id.iv_t0:
                finish();
                break;
            // Both views open IDnoCheckActivity, and the ID is passed only when the field is
            // non-empty.
            case R.id.btn_ccz_query_more_img:
            case R.id.btn_ccz_query_more:
                Intent intent = new Intent(this, IDnoCheckActivity.class);
                String idno = ccz_query_idNo.getText() == null ? "" : ccz_query_idNo.getText().toString();
                if (!idno.equals("")) {
                    intent.putExtra("idno", idno);
                }
                startActivity(intent);
                break;
            case R.id.ccz_query_idType_flex:

                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                // A new popup is built on each click from selectData and shown 22 px below
                // mSelectTv, unless it is already showing.
                typeSelectPopup = new DownSelectPopup(CczCheckActivity.this, selectData, mSelectTv, null, true).getPopup();
                if (null != typeSelectPopup && !typeSelectPopup.isShowing()) {
                    typeSelectPopup.showAsDropDown(mSelectTv, 0, 22);
                }
                break;

            default:
                break;
        }
    }

    private List<String> getSelectData() {
        selectData = StaticCode.getPaperNameList_ccz();
        return selectData;
    }

    public void clear_idNo() {
        ccz_query_idNo.setText("");
    }

    public void clear_gmNo() {
        ccz_query_gmNo.setText("");
    }

    /**
     * Checks run in order: ID number, ticket number, then login user. Each failure returns before
     * the dialog appears. The ticket number is not sent to the service; handler uses it only to
     * filter the returned rows.
     */
    public void c_ccz_query() {
        final String idNo = ccz_query_idNo.getText().toString();
        if (idNo.length() == 0) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        final String gmno = ccz_query_gmNo.getText().toString();
        if (gmno.length() == 0) {
            Toast.makeText(this, "请输入免票号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (loginUser == null || loginUser.getUserNo() == null || loginUser.getUserNo().equals("")) {
            ccz_result_msg.setVisibility(View.VISIBLE);
            ccz_result_msg.setText("请车长登乘后，再查询！");
            ccz_result_msg.setTextColor(0xffcd3333);
            return;
        }

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // Runs the remote call off the main thread. Each caught failure still reaches sendMessage,
        // so handler gets a response and dismisses the dialog.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RpcResponse rpcResultModel = new RpcResponse();

                try {
                    rpcResultModel = new ZcService().c_ccz_query("v2.0.1", loginUser.getUserNo(), "1", idNo);

                } catch (RpcException e) {
                    rpcResultModel.setErrorMsg(e.getMessage());
                    // An exception code of 0 becomes -1, so handler still treats the response as a
                    // failure rather than as success.
                    rpcResultModel.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exception = e.getBusinessExceptionMessage();
                    rpcResultModel.setErrorMsg(exception.getMessage());
                    rpcResultModel.setRetcode(Integer.valueOf(exception.getCode()) == 0 ? -1 : Integer.valueOf(exception.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    rpcResultModel.setErrorMsg(e.getMessage());
                    rpcResultModel.setRetcode(-1);
                }
                // The response travels to the main thread as a Serializable in the message's
                // Bundle.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", rpcResultModel);
                msg.setData(bundle);
                handler.sendMessage(msg);

            }
        };
        new Thread(runnable).start();

    }

    /**
     * Created during the activity's construction, so it handles messages on the main thread and
     * may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mData.clear();
            ccz_result_msg.setVisibility(View.GONE);

            RpcResponse rpcResultModel = (RpcResponse) msg.getData().get("data");
            if (dialog != null) {
                dialog.dismiss();
            }
            // A non-zero response code shows a toast with the code and error message, and the list
            // stays empty.
            if (rpcResultModel.getRetcode() != 0) {
                Toast.makeText(getApplicationContext(), rpcResultModel.getRetcode() == 0 ? rpcResultModel.getRetcode() + "---" + rpcResultModel.getResponseBody().toString()
                        : rpcResultModel.getRetcode() + "---" + rpcResultModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                ccz_result_msg.setVisibility(View.GONE);
                ccz_result_msg.setText("");
            } else {
                // A success response is expected to be a JSONArray of objects, each with its own
                // retcode. Because of the loop order, the message left visible comes from the last
                // non-matching item, unless a match hides it. Once a row matches, later rows with
                // another ticket number do not show the ticket number message.
                JSONArray list_data = (JSONArray) rpcResultModel.getResponseBody();
                for (int i = 0; i < list_data.size(); i++) {
                    JSONObject item = (JSONObject) list_data.get(i);
                    // Only rows with retcode "0" are compared with the entered ticket number,
                    // ignoring case, so "a123" matches "A123".
                    if (item.getString("retcode").equals("0")) {
                        if (item.getString("ticket_no").equalsIgnoreCase(ccz_query_gmNo.getText().toString())) {
                            mData.add(item);
                            ccz_result_msg.setVisibility(View.GONE);
                        } else if (mData.isEmpty()) {
                            ccz_result_msg.setVisibility(View.VISIBLE);
                            SpannableString wSpanString = new SpannableString("免票号输入有误，请重新输入");
                            wSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, wSpanString.length(), 0);
                            ccz_result_msg.setText(wSpanString);
                        }

                    } else {
                        // A failed row shows its own retmsg, bolded from character 4 over as many
                        // characters as the entered ID has.
                        ccz_result_msg.setVisibility(View.VISIBLE);
                        SpannableString wSpanString = new SpannableString(item.getString("retmsg"));
                        wSpanString.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + ccz_query_idNo.getText().toString().length(), 0);
                        ccz_result_msg.setText(wSpanString);
                    }

                }
            }
            // Runs on both branches, so a failure leaves the adapter showing the emptied mData.
            cczAdapter.updateData(mData);


        }
    };
}
