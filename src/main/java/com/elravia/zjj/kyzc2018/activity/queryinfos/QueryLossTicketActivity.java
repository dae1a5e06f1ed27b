/*
 * Looks up tickets by train code, travel date, ID type and ID number, lists the results, and lets
 * the user submit a change for a chosen ticket. A query button click validates the inputs, then
 * queryRT calls ZcService.query_orderid on a background thread and posts a Message with what 0 to
 * the handler. The handler parses the JSON body with Gson into the shared list and binds it
 * through InnerAdapter. Tapping a row opens a change form whose confirm button validates the
 * fields and calls ticketChange. ticketChange runs ZcService.ticket_change on another thread and
 * posts what 1. The progress dialog, result list and change popup are shared between these paths
 * and the handler.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.EticketResultBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryLossTicketActivity extends FragmentActivity {

    private List<Object> lists = new ArrayList<>();
    /**
     * Display names of ID types, in the iteration order of Infos.passengerIDTypeMap, used as the
     * rows of the ID type chooser.
     */
    private List<String> paperNameList = new ArrayList<>();
    /**
     * Reverse lookup from display name to type code, filled in the same loop as paperNameList. If
     * two codes share a name, the later code wins here while the name appears twice in the
     * chooser.
     */
    private Map<String, String> paperName2Code = new HashMap<>();
    /**
     * Current query results; its indices match ListView positions. The handler clears it and then
     * replaces the reference with the list Gson returns.
     */
    private List<EticketResultBean> list = new ArrayList<>();

    /**
     * One progress dialog, created lazily by whichever request runs first and reused by both. Its
     * message is set only at creation.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Passed as the last argument to both ZcService calls.
     */
    private String ver = "V2.002.00";

    private String verDate = "";
    /**
     * Filled from the stored user phone. The change form uses its own local opNo taken from the
     * form, not this field.
     */
    private String opNo = "";
    private String idType = "";
    private String idNo = "";

    private Context context;
    private InputMethodManager mInputMethodManager;
    private int touchX;
    private int touchY;
    /**
     * Screen size in pixels from checkScreen, used to place popups near the bottom edge.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Each popup field is overwritten every time its popup is shown. The handler dismisses popup3
     * after a change, so it must point at the latest change form.
     */
    private PopupWindow popup0 = null;
    private PopupWindow popup2 = null;
    private PopupWindow popup3 = null;
    private String traincode = "";
    /**
     * The date picker writes yyyy-MM-dd here and to the button label. The query then re-reads the
     * label and strips the hyphens.
     */
    private String traindate = "";
    private String idtype = "";
    private String idno = "";

    /**
     * Null until the first non-empty result; a new adapter is built for every non-empty result.
     */
    private InnerAdapter myAdapter = null;
    ImageView iv1T3, iv2T3;
    TextView tvT3;
    EditText et_traincode, et_idno;
    Button btn_query, btn_qrcode, btn_idcard, btn_traindate, btn_idtype;
    ListView lv;
    /**
     * The layout must be set before bind and init, because both work on views inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querylossticket);
        ButterKnife.bind(this);
        init();
    }
    /**
     * Reads the default display's width and height once, at init, so popup placement uses the size
     * from startup.
     */
    private void checkScreen(){

        WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        this.screenWidth = width;
        this.screenHeight = height;
    }

    private void init(){

        context = this;

        tvT3.setText("实名制查询与挂失补");

        // The package date with hyphens removed.
        verDate = Infos.PACKAGEDATE.replace("-","");
        opNo = PreferenceUtils.getInstance().getUserPhone();

        lists.clear();

        paperNameList.clear();
        paperName2Code.clear();

        checkScreen();

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Builds both ID type structures from one pass, so every listed name has a code in
        // paperName2Code.
        for(Map.Entry<String,String> entry : Infos.passengerIDTypeMap.entrySet()){
            paperNameList.add(entry.getValue());
            paperName2Code.put(entry.getValue(), entry.getKey());
        }

        // Default label for the ID type button. The query looks this text up in paperName2Code, so
        // it has to match one of the display names from passengerIDTypeMap.
        if(paperNameList.size()>0){
            btn_idtype.setText("二代");
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list can be replaced between drawing and clicking, so the position is
                // checked against the current size before reading the bean.
                if(position < list.size()) {

                    EticketResultBean bean = list.get(position);
                    showPopupWindow3(view, bean);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * One handler covers the back icon, help icon, both text fields, the date and ID type buttons,
     * and the query button.
     */
    @OnClick(value = {R.id.iv1_t3,R.id.iv2_t3,
            R.id.et11_tc, R.id.btn12_tc, R.id.btn13_tc, R.id.et14_tc, R.id.btn_query_tc})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv1_t3:
                finish();
                break;
            case R.id.iv2_t3:
                showPopupWindow0(view);
                break;
            case R.id.et11_tc:
                // The field is made focusable and given focus before the soft keyboard is
                // requested, because the input method only opens for a focused view.
                et_traincode.setFocusable(true);
                et_traincode.setFocusableInTouchMode(true);
                et_traincode.requestFocus();
                et_traincode.findFocus();
                mInputMethodManager.showSoftInput(et_traincode, 2);
                break;
            case R.id.btn12_tc:
                setDate();
                break;
            case R.id.btn13_tc:
                showPopupWindow2(view, paperNameList);
                break;
            case R.id.et14_tc:
                et_idno.setFocusable(true);
                et_idno.setFocusableInTouchMode(true);
                et_idno.requestFocus();
                et_idno.findFocus();
                mInputMethodManager.showSoftInput(et_idno, 2);
                break;
            case R.id.btn_query_tc:
                // Normalises the inputs. A train code of "k123" becomes "K123", a label such as
                // "2018-05-03" becomes "20180503", and spaces are removed from the ID number, so
                // "1101 0119" becomes "11010119".
                traincode = et_traincode.getText().toString().toUpperCase();
                traindate = btn_traindate.getText().toString().replace("-","");
                String idTypeName = btn_idtype.getText()==null?"":btn_idtype.getText().toString();
                // An empty label leaves idtype at its previous value, which starts as "" and fails
                // the check below.
                if(!idTypeName.equals("")){
                    idtype = paperName2Code.get(idTypeName);
                }
                idno = et_idno.getText().toString().replace(" ","");
                Log.d("SONGTEST","traincode:"+traincode);
                Log.d("SONGTEST","traindate:"+traindate);
                Log.d("SONGTEST","idtype:"+idtype);
                Log.d("SONGTEST","idno:"+idno);
                // If any of the four values is empty, the method shows a toast and returns without
                // starting a request.
                if (traincode.equals("") || traindate.equals("")
                        || idtype.equals("") || idno.equals("")) {

                    Toast.makeText(this, "参数不对", Toast.LENGTH_SHORT).show();

                    return;
                }
                queryRT(traincode, traindate, idtype, idno);
                break;
        }
    }

    /**
     * Help popup. It spans the full width and is drawn at x 0 and y equal to the clicked icon's
     * height, measured from the window's top left.
     */
    private void showPopupWindow0(View view){

        View contentView = LayoutInflater.from(this).inflate(R.layout.i_popup_0_tc, null);
        TextView tv = (TextView)contentView.findViewById(R.id.tv_tcpopup0);
        Button btn = (Button)contentView.findViewById(R.id.btn_tcpopup0);
        popup0 = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup0.setFocusable(true);
        popup0.setOutsideTouchable(false);

        // A background drawable is set because PopupWindow on older Android releases only
        // dismisses on back or outside touch when it has one.
        popup0.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        int height = view.getHeight();

        System.out.println("view height:"+height);
        System.out.println("touch height:"+touchY);
        System.out.println("popup height:"+popup0.getHeight());
        System.out.println("show height:"+(screenHeight-height*2));
        popup0.showAtLocation(view, Gravity.NO_GRAVITY, 0, height);

        String txt = "在此可以对旅客进行实名核验和车上补签，如果为本趟车只进行实名核验，如果非本趟车则需要进行车上补签：\n" +
                " 1.点击上方的扫描按钮扫描车票，根据扫描结果对旅客进行实名核验和车上补签。\n" +
                "2.输入证件号码、乘车日期、车次查询购票信息，根据查询结果对旅客进行实名核验和车上补签。";
        tv.setText(txt);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popup0.dismiss();
            }
        });
    }

    /**
     * Date picker that shows only the year, month and day columns, as set by the boolean array. It
     * ranges from the fixed start date to the moment the picker is built and opens on today.
     */
    private void setDate(){

        Date date = new Date();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is the first month.
        startDate.set(2018, 0, 1);
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(date);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                traindate = df.format(date);
                btn_traindate.setText(traindate);
            }
        })
                .setRangDate(startDate,Calendar.getInstance())
                .setType(new boolean[]{true, true,true, false, false, false})
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(-1)
                .setDate(nowDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * ID type chooser. It drops down under the button unless the button sits too low. In that case
     * it is pinned at y = screenHeight − 2 × button height. For example, with a 1920-pixel screen
     * and a 100-pixel button the limit is 1720: a button at y 1800 gets the popup at 1720, and one
     * at y 600 gets a drop-down.
     */
    private void showPopupWindow2(View view, final List<String> list){

        View contentView = LayoutInflater.from(this).inflate(R.layout.i_popup_2_tc, null);
        ListView lvPopup = (ListView)contentView.findViewById(R.id.lv_tcpopup2);
        lvPopup.setAdapter(new AdapterPopup2(getBaseContext(), list));

        popup2 = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup2.setFocusable(true);
        popup2.setOutsideTouchable(false);

        popup2.setBackgroundDrawable(getResources().getDrawable(R.color.white));

        int height = view.getHeight();

        System.out.println("view height:"+height);
        System.out.println("touch height:"+touchY);
        System.out.println("popup height:"+popup2.getHeight());
        System.out.println("show height:"+(screenHeight-height*2));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        touchY = location[1];
        if(touchY>screenHeight-height*2) {
            popup2.showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight - height * 2);
        }else{
            popup2.showAsDropDown(view);
        }

        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the display name is stored on the button; it is turned into a code when the
                // query runs.
                btn_idtype.setText(list.get(position));
                popup2.dismiss();
            }
        });
    }

    /**
     * Change form for one result row. The date field is prefilled from TimeUtil.getCurrentTime2().
     * The form is placed at y = screenHeight − 2 × row height, so a 150-pixel row on a 1920-pixel
     * screen puts it at 1620.
     */
    private void showPopupWindow3(View view, final EticketResultBean eticket){

        View contentView = LayoutInflater.from(this).inflate(R.layout.i_popup_3_tc, null);
        final EditText et31 = (EditText)contentView.findViewById(R.id.et1_popup3);
        final EditText et32 = (EditText)contentView.findViewById(R.id.et2_popup3);
        final EditText et33 = (EditText)contentView.findViewById(R.id.et3_popup3);
        Button btnCancel = (Button)contentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button)contentView.findViewById(R.id.btn_confirm);
        et32.setText(""+TimeUtil.getCurrentTime2());
        popup3 = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup3.setFocusable(true);
        popup3.setOutsideTouchable(false);

        popup3.setBackgroundDrawable(getResources().getDrawable(R.color.bg_transparent));

        int height = view.getHeight();

        System.out.println("view height:"+height);
        System.out.println("touch height:"+touchY);
        System.out.println("popup height:"+popup3.getHeight());
        System.out.println("show height:"+(screenHeight-height*2));
        popup3.showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight - height * 2);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(popup3 != null){
                    popup3.dismiss();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The train code must be non-empty and is uppercased. The date and operator fields
                // are checked by length only: exactly 8 and 11 characters. A 10-character phone
                // entry is rejected, while any 8 characters pass as a date.
                String trainCode = (et31.getText()==null)?"":et31.getText().toString().toUpperCase();
                String trainDate = (et32.getText()==null)?"":et32.getText().toString();
                String opNo = (et33.getText()==null)?"":et33.getText().toString();
                if(trainCode.equals("")){

                    Toast.makeText(QueryLossTicketActivity.this, "更该车次为空", Toast.LENGTH_SHORT).show();

                    return;
                }
                if(trainDate.equals("")||trainDate.length() != 8){

                    Toast.makeText(QueryLossTicketActivity.this, "更该日期有误", Toast.LENGTH_SHORT).show();

                    return;
                }
                if(opNo.equals("")||opNo.length() != 11){

                    Toast.makeText(QueryLossTicketActivity.this, "操作员手机号有误", Toast.LENGTH_SHORT).show();

                    return;
                }
                // The form stays open here; the handler closes it only when the change does not
                // report -1.
                ticketChange(eticket, trainCode, trainDate, opNo);
            }
        });
    }

    /**
     * Sends a change request that copies the ticket's fields from the bean and adds the new train
     * code, date and operator from the form. The result goes to the handler as what 1.
     */
    private void ticketChange(final EticketResultBean bean, final String startCode, final String startDate, final String opNo){

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();

        final String traindate = bean.getTrainDate();
        final String traincode = bean.getTrainCode();
        final String fromTelcode = bean.getStation_from_code();
        final String toTelcode = bean.getStation_to_code();
        final String seatType = bean.getSeat_type();
        final String coachNo = bean.getCoach_no();
        final String seatNo = bean.getSeat_no();
        final String ticketType = bean.getTicket_type();
        // A missing 21-character ticket number is sent as an empty string instead of null.
        final String ticketNum21 = bean.getTicketNum21()==null?"":bean.getTicketNum21();
        final String orderNo = bean.getOrdreId();
        final String batchNo = bean.getBatch_no();
        String idlist = "";
        // Builds the passenger string as type|number|name. An empty name is replaced with "000",
        // so a bean with type T, number N and no name gives "T|N|000".
        if(bean.getName().equals("")){

            idlist = bean.getId_Type()+"|"+bean.getId_no()+"|"+"000";
        }else{
            idlist = bean.getId_Type()+"|"+bean.getId_no()+"|"+bean.getName();
        }
        final String idListStr = idlist;

        Runnable rn = new Runnable() {
            @Override
            public void run() {

                RpcResponse rpcResponse = new RpcResponse();

                try{

                    ZcService zcService = new ZcService();

                    // Integer.valueOf throws on a non-numeric ticket type. The catch below turns
                    // that, like any other failure, into return code -1.
                    rpcResponse = zcService.ticket_change(traindate, traincode,
                            fromTelcode, toTelcode, seatType, coachNo, seatNo, Integer.valueOf(ticketType), ticketNum21, orderNo, batchNo, idListStr, startDate,startCode , opNo, ver);
                }catch (Exception e){
                    e.printStackTrace();
                    // Only the return code and body reach the UI; the error message set here is
                    // not read from the Message.
                    rpcResponse.setRetcode(-1);
                    rpcResponse.setErrorMsg(e.getMessage());
                }

                // Handing the result to the handler moves it back to the thread that created the
                // handler, where views can be touched.
                Message message = new Message();
                message.what = 1;
                message.arg1 = rpcResponse.getRetcode();
                message.obj = rpcResponse.getResponseBody();//返回结果

                handler.sendMessage(message);
            }
        };

        // Each request starts its own thread; the thread is not kept or joined.
        Thread mThread = new Thread(rn);
        mThread.start();
    }

    /**
     * Runs the ticket lookup off the UI thread and posts the return code and raw body to the
     * handler as what 0.
     */
    private void queryRT(final String trainCode, final String traindate,
                         final String idType, final String idNo){

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();
        Runnable rn = new Runnable() {
            @Override
            public void run() {

                RpcResponse rpcResponse = new RpcResponse();

                try{

                    ZcService zcService = new ZcService();

                    rpcResponse = zcService.query_orderid(trainCode, traindate, idType, idNo, ver);
                }catch (Exception e){
                    e.printStackTrace();
                    rpcResponse.setRetcode(-1);
                    rpcResponse.setErrorMsg(e.getMessage());
                }

                Message message = new Message();
                message.what = 0;
                message.arg1 = rpcResponse.getRetcode();
                message.obj = rpcResponse.getResponseBody();//返回结果

                handler.sendMessage(message);
            }
        };

        Thread mThread = new Thread(rn);
        mThread.start();
    }

    /**
     * Renders each ticket bean as a single multi-line text in one TextView per row.
     */
    private class InnerAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<EticketResultBean> mItemList;

        public InnerAdapter(Context con, List<EticketResultBean> itemList){
            this.mInflater = LayoutInflater.from(con);
            this.mItemList = itemList;
        }

        public List<EticketResultBean> getmItemList() {
            return mItemList;
        }

        public void setmItemList(List<EticketResultBean> mItemList) {
            this.mItemList = mItemList;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. The row click listener reads the bean from list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            if(convertView == null){

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.i_ticket, null);
                holder.ticket_info_tv = (TextView)convertView.findViewById(R.id.ticket_info_tv);
                convertView.setTag(holder);
            }else{

                holder = (ViewHolder)convertView.getTag();
            }

            EticketResultBean bean = mItemList.get(position);

            String idNo = bean.getId_no();

            // mask the middle digits of 18-digit ID numbers
            if(idNo != null && idNo.length() == 18){
                // Keeps the first 10 and last 4 characters, so "ABCDEFGHIJKLMNOPQR" shows as
                // "ABCDEFGHIJ****OPQR". IDs of any other length are shown in full.
                idNo = idNo.substring(0,10)+"****"+idNo.substring(14,18);
            }
            String idType = bean.getId_type_name();
            String seatTypeName = bean.getSeat_type_name();
            bean.getSeat_type().trim();
            bean.getSeat_no().trim();
            String seatNoName = bean.getSeat_no_name();

            String traindate = bean.getTrainDate();
            // Eight lines: date, stations and train, coach and seat, seat class with ticket type
            // and status, name with ID type, ID number, 21-character number, and order number.
            String str = "";
            str += "乘车日期：" + traindate+"\n";
            str += "出发：" + bean.getStation_from_name()+"\t车次："+ bean.getTrainCode() +"\t到达："+ bean.getStation_to_name() + "\n";
            str += "车厢：" + bean.getCoach_no()+ "\t席位：\t" + seatNoName  + "\n";
            str += "席别：" + seatTypeName+"\t票种：" + bean.getTicket_type_name()+ "\t\t"
                    + bean.getStatus_name()+"\n";
            str += "姓名：" + bean.getName()+"\t证件类型：" + idType +"\n";
            str += "证件号：" + idNo+"\n";
            str += "21位码：" + bean.getTicketNum21()+"\n";
            str += "订单号：" + bean.getOrdreId();
            if(str != null && !"".equals(str)) {
                holder.ticket_info_tv.setText(str);
                if(str.equals("二维码还原票面失败！")){
                    holder.ticket_info_tv.setTextColor(Color.RED);
                }
            }else{
                holder.ticket_info_tv.setText("查无记录！");
                holder.ticket_info_tv.setTextColor(Color.RED);
            }
            return convertView;
        }
    }

    private class ViewHolderPopup2 {

        public TextView tv1;
    }

    /**
     * Lists plain strings, one per row, for the ID type chooser.
     */
    public class AdapterPopup2 extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private List<String> mList = new ArrayList<>();

        public AdapterPopup2(Context con, List<String> list){

            mInflater = LayoutInflater.from(con);
            mList = list;
        }
        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderPopup2 holder = null;
            if(convertView == null){

                holder = new ViewHolderPopup2();
                convertView = mInflater.inflate(R.layout.i_popup_2, null);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv_itempopup);

                convertView.setTag(holder);
            }else{

                holder = (ViewHolderPopup2)convertView.getTag();
            }

            holder.tv1.setText(mList.get(position));

            return convertView;
        }
    }

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * activity, and all results are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // This empties the list object the current adapter still holds. The
                    // notifyDataSetChanged calls in the empty and failure branches therefore show
                    // an empty list until a new result arrives.
                    list.clear();
                    int result = msg.arg1;
                    Object obj = msg.obj;
                    if (obj != null) {
                        Log.d("SONGTEST", "" + obj.toString());
                        String str = obj.toString();
                        if (!str.equals("")) {
                            Gson gson = new Gson();
                            Type sType = new TypeToken<List<EticketResultBean>>() {}.getType();
                            // Gson returns a new list, so after this line list and the older
                            // adapter refer to different objects. An empty JSON array yields an
                            // empty list.
                            list = gson.fromJson(str, sType);
                            if (list.size() > 0) {
                                // A new adapter is bound only when the first element is non-null.
                                if (list.get(0) != null) {
                                    myAdapter = new InnerAdapter(QueryLossTicketActivity.this, list);
                                    lv.setAdapter(myAdapter);
                                }
                            } else {
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(QueryLossTicketActivity.this, "未查到相关信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(QueryLossTicketActivity.this, "查询失败：" + result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The dialog is always closed; the change popup stays open when the worker reports -1.
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Only -1 counts as failure here; any other return code shows the result toast
                    // and closes the change form.
                    if (msg.arg1 == -1) {
                        Toast.makeText(QueryLossTicketActivity.this, "ticket change failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(QueryLossTicketActivity.this, "ticket change result", Toast.LENGTH_SHORT).show();
                    if(popup3 != null){
                        popup3.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Holds the single text view of a ticket row, stored in the row's tag.
     */
    public final class ViewHolder {

        public TextView ticket_info_tv;
    }
}
