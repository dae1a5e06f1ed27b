/*
 * Lets a user who is recorded as boarded look up ticket orders by train code, date and identity
 * document, then submit a supplementary registration for one chosen ticket. onCreate sends anyone
 * else to ConductorActivity; otherwise init fills the date and train fields and wires the result
 * list. The query button runs buqian_query on a new thread, which posts a Message to handler;
 * handler parses the JSON array into ticketOrderInfo and gives it to informationAdapter. Tapping a
 * result stores it in ticket and opens a popup through changeIcon, whose confirm button calls
 * buqian_record, whose outcome also returns through handler. The worker threads hand back results
 * only through handler messages, so the fields and views are changed on the main thread.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.adapter.InformationAdapter;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.domain.TicketOrderInfo;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//在线补签
public class OnlineSupplyActivity extends AppCompatActivity
{
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ed_trains)
    EditText edTrains;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.btn_retroactive)
    Button btnRetr;
    @BindView(R.id.ed_type)
    TextView edType;
    @BindView(R.id.ed_card)
    EditText edCard;
    @BindView(R.id.lv_results)
    ListView lvResults;
    private List<Object> lists = new ArrayList<>();    //补签信息列表
    private Context context;
    private AdapterRvMain adapter = null;
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Query form of the chosen date: digits only, with the hyphens of the tvDate text removed. It
     * is set by init and by onActivityResult, and read when the query button is pressed.
     */
    private String dates;//查询时间
    /**
     * Results of the last query, in the same order as the rows of informationAdapter. Handler
     * cases 1 and 2 replace it, and the list item click indexes into it by row position.
     */
    private List<TicketOrderInfo> ticketOrderInfo;
    /**
     * Identity document type key sent with each query. It stays "1" until the user picks a type in
     * the dialog, which then stores the key taken from Infos.passengerIDTypeMap.
     */
    private String certificateID = "1";
    private InformationAdapter informationAdapter;
    /**
     * Rebuilt each time the type field is tapped. Its positions must line up with the dialog rows,
     * because a dialog row click indexes straight into this list.
     */
    private List<CertificateBean> passengerIDTypeList;
    /**
     * Ticket picked from the result list. It stays null until a row is tapped, so the retroactive
     * button does nothing before then. changeIcon and the popup confirm button both read it.
     */
    private TicketOrderInfo ticket; //选中数据项
    /**
     * Progress dialog created on the first query that passes validation and reused after that;
     * handler dismisses it on every message.
     */
    private CustomProgressDialog dialog = null;
    private User loginUser = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinesupply);
        ButterKnife.bind(this);
        //读取本地缓存的登陆用户
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // A null user or one not recorded as boarded is sent to the boarding screen. The return
        // keeps init from running, and init reads loginUser for the train code.
        if (loginUser == null || (loginUser != null && !loginUser.isDbczLogin()))
        {
            Intent intent = new Intent(OnlineSupplyActivity.this,
                    ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
            return;
        }
        init();
    }

    //初始化
    private void init()
    {
        context = this;
        tvT0.setText("在线补签");
        // Today's date with hyphens, for display; the query uses the hyphen-free copy made next.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        tvDate.setText(date);
        dates = date.replace("-","");
        // Maps lower-case letters to upper case in the train field's display only. getText() still
        // returns what was typed, so the query receives the trimmed text as entered.
        edTrains.setTransformationMethod(new ReplacementTransformationMethod() { // 小写转大写
            protected char[] getOriginal() {
                // Matched to the replacement array by index: 'q' at index 0 becomes 'Q' at index
                // 0, so both arrays must keep the same length and order.
                char[] aa = { 'q', 'w', 'e', 'r',
                        't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h',
                        'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm' };
                return aa;
            }
            protected char[] getReplacement() {
                char[] cc = { 'Q', 'W', 'E', 'R',
                        'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H',
                        'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M' };
                return cc;
            }
        });
        // Prefills the train field with the boarded user's train code; the user can still edit it.
        edTrains.setText(loginUser.getTrainCode());
        informationAdapter = new InformationAdapter(this);
        lvResults.setAdapter(informationAdapter);
        lvResults.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position indexes ticketOrderInfo, the same list instance handed to the
                // adapter, so the row and the ticket match.
                ticket = ticketOrderInfo.get(position);
                changeIcon(btnRetr);
            }
        });

        Intent intent = getIntent();
        // When the screen is opened with "from" equal to "search", the passed ID number prefills
        // the card field.
        if (intent.getExtras() != null)
        {
            String s = intent.getExtras().getString("from");
            if (s.equals("search"))
            {
                String idno = intent.getExtras().getString("idno");//证件号
                edCard.setText("" +idno);
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick({R.id.iv_t0, R.id.tv_date, R.id.ed_type, R.id.btn_query, R.id.btn_retroactive})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_date:
                // Request code 200 is matched in onActivityResult, together with result code 2.
                Intent intent = new Intent(this, CustomTileDimensionsActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.ed_type:
            {
                // The list follows keySet iteration order of the map. The dialog rows are built
                // below in that same order, so a row position maps back to the right key.
                passengerIDTypeList = new ArrayList<>();
                Set<String> keySet = Infos.passengerIDTypeMap.keySet();
                for (String key : keySet) {
                    CertificateBean certificateBean = new CertificateBean();
                    certificateBean.setId("" + key);
                    certificateBean.setName("" + Infos.passengerIDTypeMap.get(key));
                    passengerIDTypeList.add(certificateBean);
                    System.out.println("tester" + "   key= " + key + " and value= " + Infos.passengerIDTypeMap.get(key));
                }
                // 适配
                List<HashMap<String, Object>> dataList2 = new ArrayList<>();
                HashMap<String, Object> dataItem2;
                // Only "text1" is filled; the text2 view in each dialog row receives no data from
                // SimpleAdapter.
                if (passengerIDTypeList.size() > 0) {
                    for (int i = 0; i < passengerIDTypeList.size(); i++) {
                        dataItem2 = new HashMap<>();
                        dataItem2.put("text1", "" + passengerIDTypeList.get(i).getName());
                        dataList2.add(dataItem2);
                    }
                }
                showDialog("证件类型", dataList2, 1);
            }
                break;
            case R.id.btn_query:
            {
                    // Both the card number and the train code are trimmed. The date and document
                    // type come from the dates and certificateID fields, not from the views.
                    String cardNo = edCard.getText().toString().trim();
                    buqian_query(edTrains.getText().toString().trim(),dates,certificateID,cardNo);
            }
                break;
            case R.id.btn_retroactive:
            {
                // Reopens the popup for the last tapped ticket without tapping the row again.
                if (ticket != null)
                {
                    changeIcon(btnRetr);
                }
            }
                break;
            default:
                break;
        }
    }
    //点击查询结果中的补签信息显示
    private void changeIcon(final View view) {
        // The popup and its view are inflated once and reused; each call rebinds the same views
        // with the current ticket.
        if (popupWindow == null) {
            popupView = View.inflate(OnlineSupplyActivity.this, R.layout.group_list, null);

            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
            }
        });
        TextView tv_date = (TextView) popupView.findViewById(R.id.tv_date);
        TextView tv_trains = (TextView) popupView.findViewById(R.id.tv_trains);
        TextView tv_start = (TextView) popupView.findViewById(R.id.tv_start);
        TextView tv_end = (TextView) popupView.findViewById(R.id.tv_end);
        TextView tv_carriage = (TextView) popupView.findViewById(R.id.tv_carriage);
        TextView tv_seats = (TextView) popupView.findViewById(R.id.tv_seats);
        TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
        TextView tv_shop = (TextView) popupView.findViewById(R.id.tv_shop);
        TextView tv_document = (TextView) popupView.findViewById(R.id.tv_document);
        TextView tv_card = (TextView) popupView.findViewById(R.id.tv_card);
        TextView tv_code = (TextView) popupView.findViewById(R.id.tv_code);
        TextView tv_order = (TextView) popupView.findViewById(R.id.tv_order);
        TextView tv_equipment = (TextView) popupView.findViewById(R.id.tv_equipment);
        TextView tv_ticketType = (TextView) popupView.findViewById(R.id.tv_ticketType);

        tv_date.setText(ticket.getTrainDate());
        tv_trains.setText(ticket.getTrainCode());
        tv_start.setText(ticket.getFrom_station_name());
        tv_end.setText(ticket.getTo_station_name());
        tv_carriage.setText(ticket.getCoach_no_name());
        tv_seats.setText(ticket.getSeat_no_name());
        tv_name.setText(ticket.getName());
        tv_shop.setText(ticket.getSeat_type_name());
        tv_document.setText(ticket.getId_type_name());
        tv_ticketType.setText(ticket.getTicket_type_name());
        String id_no = ticket.getId_no();
        // IDs longer than 14 characters are masked: characters 0 to 9 are kept, 10 to 13 become
        // "****", and the rest from 14 on is kept. An 18-character ID shows as 10 characters,
        // ****, then its last 4. IDs of 14 characters or fewer are shown trimmed and unmasked.
        if (id_no.length() > 14) {
            String substring = id_no.substring(0, 10);
            String substring2 = id_no.substring(14);
            tv_card.setText(substring + "****" + substring2);
        } else {
            tv_card.setText(ticket.getId_no().trim());
        }
        tv_code.setText(ticket.getTicketNum21());
        tv_order.setText(ticket.getOrdreId());
        // Shows the device IMEI from DeviceUtil next to the ticket data.
        tv_equipment.setText(DeviceUtil.getIMEI());

        Button btn_query = (Button) popupView.findViewById(R.id.btn_query);
        Button btn_back = (Button) popupView.findViewById(R.id.btn_back);

        // The listener is replaced on every call and reads the ticket field when clicked, so it
        // always submits the ticket that is shown.
        btn_query.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Passenger text in the form "idType|idNo|name", as documented on buqian_record.
                String passengers = ticket.getId_type() + "|" + ticket.getId_no() + "|" + ticket.getName();
                // Start date, start train code and user number come from the boarded user, not
                // from the ticket.
                String startDate    = loginUser.getStartDate();
                String startCode    = loginUser.getTrainCode();
                String topNo = loginUser.getUserNo();

                //状态为“已出票”时，清空订单号
                if ("已出票".equals(ticket.getStatus_name().trim())) {
                    // This changes the ticket object held in ticketOrderInfo, so reopening the
                    // popup for it later shows an empty order number.
                    ticket.setOrdreId("");
                }
                // Integer.valueOf parses the ticket type on the main thread; a non-numeric value
                // throws NumberFormatException before any request starts.
                buqian_record(ticket.getTrainDate(), ticket.getTrainCode(),ticket.getFrom_telecode(),
                        ticket.getTo_telecode(), ticket.getSeat_type(),ticket.getCoach_no(),ticket.getSeat_no(), Integer.valueOf(ticket.getTicket_type()),
                        ticket.getTicketNum21(), ticket.getOrdreId(), ticket.getBatch_no(), passengers, startDate, startCode, topNo);

            }
        });
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Slides the content up from one parent height below its place to its place over 200 ms,
        // speeding up as it goes.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        // A visible popup is closed first so that showAtLocation shows it again and the slide-in
        // animation plays.
        if (popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Builds a list dialog from dataList with a close button. Whatever the title and type, a row
     * click reads passengerIDTypeList at that position, so dataList must come from that list in
     * the same order.
     */
    private void showDialog(String title, List<HashMap<String, Object>> dataList, int type) {
        if (title == null) {
            title = "";
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        //注意顺序
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);


        // Maps the map keys "text1" and "text2" to the two text views of each row, by matching
        // array position.
        SimpleAdapter adapter = new SimpleAdapter(context, dataList, R.layout.select_adapter_list_item,
                new String[]{"text1", "text2"}, new int[]{R.id.text1, R.id.text2});

        tv_title.setText("" + title);

        ibtn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen key for the next query and shows the type's name in the field.
                certificateID = passengerIDTypeList.get(position).getId();
                edType.setText(passengerIDTypeList.get(position).getName());
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求在线补签登记
     *
     * @param name 乘车人信息（证件类型|证件号|姓名）
     */
    public void buqian_record(final String trainDate,final String trainCode,final String from_telecode,final String to_telecode,
                              final String seat_type,final String coach_no,final String seat_no,final int ticket_type,final String ticketNum21,
                              final String ordreId,final String batch_no,final String name,final String startDate,final String startCode, final String topNo)
    {
        // The network call runs on a new thread. The result goes to handler with what 3 on success
        // or 4 on failure, and both carry "retcode---message" under the key "value".
        Runnable wrapper = new Runnable()
        {
            public void run()
            {
                RpcResponse rpcResponse = new RpcResponse();
                try
                {
                    ZcService zc = new ZcService();
                    rpcResponse = zc.ticket_change(trainDate, trainCode, from_telecode, to_telecode, seat_type, coach_no, seat_no, ticket_type, ticketNum21, ordreId, batch_no, name, startDate, startCode, topNo, "V2.002.00");
                }
                catch (RpcException e)
                {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // A failure code is parsed as an integer, and zero becomes -1 so a failed call
                    // never looks like retcode 0 (success). For example, code "0" gives -1 and
                    // "-26003" stays -26003.
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                }
                catch (BusinessException e)
                {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(businessExceptionMessage.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(businessExceptionMessage.getCode()) == 0 ? -1 : Integer.valueOf(businessExceptionMessage.getCode()));
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    // Any other exception is reported with retcode -1 and its message.
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle b = new Bundle();
                int retcode = rpcResponse.getRetcode();
                String resultMsg = "";
                // On success the message part is the response body as text, so value reads "0---"
                // followed by the body. On failure it is the error text, for example "-26003---"
                // followed by the message.
                if (rpcResponse.getRetcode() == 0)
                {
                    retcode = rpcResponse.getRetcode();
                    resultMsg = rpcResponse.getResponseBody().toString();
                }
                else
                {
                    resultMsg = rpcResponse.getErrorMsg();
                }
                String value =  retcode+ "---" + resultMsg;
                if (rpcResponse.getRetcode() == 0)
                {
                    b.putString("value", value);
                    msg.setData(b);
                    msg.what = 3;
                }
                else
                {
                    b.putString("value", value);
                    msg.setData(b);
                    msg.what = 4;
                }
                handler.sendMessage(msg);
            }
        };
        new Thread(wrapper).start();
    }


    /**
     * 在线补签查询
     *
     * @param trainCode
     * @param trainDate
     * @param certificateType
     * @param certificateId
     */
    public void buqian_query(final String trainCode,final String trainDate,final String certificateType,final String certificateId)
    {
        // Checks run in order: the card number first, then the train code, and only the first
        // missing field is reported. The progress dialog is created only after both checks pass
        // and is shown before the worker thread starts.
        if (TextUtils.isEmpty(certificateId))
        {
            ToastUtils.show("请输入证件号码");
            return;
        }
        else if (TextUtils.isEmpty(trainCode))
        {
            ToastUtils.show("请输入乘车车次");
            return;
        }
        else if (dialog == null)
        {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        //弹出框，正在查询中
        dialog.show();
        // Posts what 1 with the body's JSON text when rows come back. It posts what 2, with no
        // data, both for an empty body and for any failure, so the user sees the same no-records
        // toast in both cases.
        Runnable wrapper = new Runnable()
        {
            public void run()
            {
                RpcResponse rpcResponse = new RpcResponse();
                try
                {
                    ZcService zc = new ZcService();
                    rpcResponse = zc.query_orderid(trainCode, trainDate, certificateType, certificateId, "V2.002.00");
                }
                catch (RpcException e)
                {
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode()) == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                }
                catch (BusinessException e)
                {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(businessExceptionMessage.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(businessExceptionMessage.getCode()) == 0 ? -1 : Integer.valueOf(businessExceptionMessage.getCode()));
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle b = new Bundle();
                String strQueryMessage = "";
                if (rpcResponse.getRetcode() == 0)
                {
                    if (isNullOrEmpty(rpcResponse.getResponseBody()))
                    {
                        //没有数据
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                    else
                    {
                        //否则直接返回订单
                        strQueryMessage = rpcResponse.getResponseBody().toString();
                        b.putString("value", strQueryMessage);
                        msg.setData(b);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
                else
                {
                    //失败
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        };
        new Thread(wrapper).start();
    }

    /**
     * 判断字符串，数组，集合等是否为空
     *
     * @param obj
     * @return
     */
    public static boolean isNullOrEmpty(Object obj) {
        // A null counts as empty, and so do a zero-length CharSequence, an empty Collection or
        // Map, and an Object[] whose every element is empty by these same rules. For example,
        // {null, ""} is empty but {null, "a"} is not. Anything else returns false, including
        // numbers and primitive arrays such as an empty int[].
        if (obj == null)
            return true;

        if (obj instanceof CharSequence)
            return ((CharSequence) obj).length() == 0;

        if (obj instanceof Collection)
            return ((Collection) obj).isEmpty();

        if (obj instanceof Map)
            return ((Map) obj).isEmpty();

        if (obj instanceof Object[]) {
            Object[] object = (Object[]) obj;
            if (object.length == 0) {
                return true;
            }
            boolean empty = true;
            for (int i = 0; i < object.length; i++) {
                if (!isNullOrEmpty(object[i])) {
                    empty = false;
                    break;
                }
            }
            return empty;
        }
        return false;
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs for every message, including the results of buqian_record, which never shows
            // the progress dialog.
            if (dialog != null)
            {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1// 查询结果
                    :
                {
                    String queryMessage = msg.getData().getString("value");
                    JsonParser parser = new JsonParser();// 创建JSON解析器
                    // The body must be JSON array text; parsing anything else throws here, on the
                    // main thread.
                    JsonArray array = parser.parse(queryMessage).getAsJsonArray();
                    Gson gson = new Gson();// 创建gson对象

                    ticketOrderInfo = new ArrayList<>();// 创建一个泛型为TicketOrderInfo的List
                    Iterator iterator = array.iterator();

                    while (iterator.hasNext()) {
                        JsonElement json = (JsonElement) iterator.next();
                        // Gson fills each TicketOrderInfo from the object fields whose names
                        // match.
                        TicketOrderInfo entity = gson.fromJson(json, TicketOrderInfo.class);
                        ticketOrderInfo.add(entity);
                    }
                    // The adapter receives the same list that row clicks index, which keeps
                    // positions aligned.
                    informationAdapter.setData(ticketOrderInfo);
                }
                break;
                case 2: {
                    // A failed or empty query also clears the earlier results, so a stale row
                    // cannot be selected.
                    ticketOrderInfo = new ArrayList<>();// 创建一个泛型为TicketOrderInfo的List
                    informationAdapter.setData(ticketOrderInfo);
                    Toast.makeText(OnlineSupplyActivity.this, "查询失败，暂无记录！", Toast.LENGTH_SHORT).show();
                }
                break;
                case 3: {
                    //补签成功，提示
                    if (popupView != null) {
                        Toast.makeText(OnlineSupplyActivity.this, "补签成功！", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }
                }
                break;
                case 4: {
                    String failMessageTips = msg.getData().getString("value");
                    // The codes are searched anywhere in the "retcode---message" text; "-26003" or
                    // "-26004" replaces it with a fixed already-registered message. Other failures
                    // show the raw text, code included.
                    if (failMessageTips.contains("-26003") || failMessageTips.contains("-26004")) {
                        failMessageTips = "该车票已经进行过补签操作";
                    }
                    Toast.makeText(OnlineSupplyActivity.this, failMessageTips, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the date picker's result (request 200, result code 2). The year arrives as
        // an int, and the month and day as strings. The display joins them with hyphens, and dates
        // joins them with no separator, which matches init's form only when month and day arrive
        // two digits wide.
        if (resultCode == 2 && requestCode == 200) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            tvDate.setText(year+"-"+month+"-"+day);
            dates = year+""+month+""+day;
        }
    }
}
