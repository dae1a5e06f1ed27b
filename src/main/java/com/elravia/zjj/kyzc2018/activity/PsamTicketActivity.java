/*
 * Shows the details of one train ticket decoded from a fixed-width QR payload, and drives a
 * handheld's scanner and ID-card module from the volume keys. A payload arrives either as the
 * psamqrresult intent extra at creation or from a scan. Volume down starts the scanner and posts a
 * message whose handler reads, decodes and displays the result, then powers the ID module off.
 * Volume up powers the module on, reads an ID card and opens a search by that number. init()
 * acquires the device instances and fills the text views, and keeps the decoded id number in a
 * static field that onClick passes to the follow-up query screens.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.OnlineSupplyActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.queryinfos.CczCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.InsuranceCheckActivity;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.scan.ScanDevice;
import com.rallelin.ytk.Device;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PsamTicketActivity extends AppCompatActivity {
    private static final String TAG = "PsamTicketActivity";
    /**
     * Both device handles are acquired in init() only when Build.BRAND contains HX or J20; key
     * handling uses them under the same brand check, and the handler runs only after a scan
     * started from there.
     */
    private ScanDevice scanDevice = null;
    private Device device = null;
    /**
     * Static, so the id number from the last decoded ticket is shared by every instance of this
     * activity; it stays empty until a payload longer than 140 characters has been decoded.
     */
    private static String IDno = "";
    /**
     * Holds the decoded string QRCodeResultHandleUtil returned for the most recent scan.
     */
    private String mCodeResult = "";
    TextView tv_trainCode;
    TextView tv_fromStation;
    TextView tv_toStation;
    TextView tv_coach;
    TextView tv_seat;
    TextView tv_name;
    TextView tv_seattype;
    TextView tv_tickettype;
    TextView tv_idtype;
    TextView tv_idno;
    TextView tv_traindate;
    TextView tv_traindate_time;

    /**
     * Only message code 0 is acted on; any other code falls through and does nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // Powers the ID module on, then waits a second before reading the scanner's
                // received data; the returned status is only logged.
                int id=device.idPowerOn();
                Log.i("SONG", "handleMessage: "+id);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String qrcode = scanDevice.scanDateReceived();
                Log.d("SONG", "....handler scan received:" + qrcode+"-----time:"+System.currentTimeMillis());
                if(scanDevice != null) {
                    scanDevice.scanStop();
                }
                // The util's response-key flag is reset before the new payload is decoded; init()
                // then renders the result only if it is longer than 140 characters.
                QRCodeResultHandleUtil.responseKeyFlag = false;
                mCodeResult= QRCodeResultHandleUtil.handlerQrResultWithPsamHx(qrcode,PsamTicketActivity.this);
                init(mCodeResult);

                // After a two-second pause the module is powered off; a return of 0 counts as
                // success and any other value shows the failure toast.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int off=device.idPowerOff();
                if (off == 0) {
                    Toast.makeText(PsamTicketActivity.this, "下电成功", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("SONG", "power off fail");
                    Toast.makeText(PsamTicketActivity.this, "下电失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psam_ticket);
        FileCache.allFileCache();
        ButterKnife.bind(this);//绑定注解  可以使用注解
        Log.i(TAG,"onCreate: ");
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so init() still acquires the device instances
        // but renders no ticket.
        if(intent!=null)
        {
            String psamqrresult=intent.getStringExtra("psamqrresult");
            if (psamqrresult!=null)
            {
                init(psamqrresult);
            }else{
                init("");
            }
        }
    }

    private void init(String qrresult){

        // Device instances are requested once per activity instance and reused on later init()
        // calls.
        if (Build.BRAND.contains("HX")||Build.BRAND.contains("J20")) {
            if(scanDevice == null){
                scanDevice = scanDevice.getInstence();
            }
            if(device == null){
                device = device.getInstence();
            }
        }

        // Payloads of 140 characters or fewer are ignored. Each field is read at a fixed offset,
        // the last one ending at index 123, and then trimmed so that padding spaces never reach
        // the views.
        if(qrresult.length()>140)
        {
            /*
            * 车票长度
            * */
            String trainplate=qrresult.substring(1,8).trim();
            String bartype=qrresult.substring(8,11).trim();
            String encodetype=qrresult.substring(11,15).trim();
            String black=qrresult.substring(15,22).trim();
            String userinfotype=qrresult.substring(22,26).trim();
            String tranindate=qrresult.substring(26,34).trim();
            String signinfo=qrresult.substring(34,46).trim();
            //1+7+3+4+7+4+8+12
            String trainnumber=qrresult.substring(46,48).trim();
            String trainseatbracket=qrresult.substring(48,52).trim();
            String trainseatnumber=qrresult.substring(52,53).trim();
            String startnamecode=qrresult.substring(53,56).trim();
            String endnamecode=qrresult.substring(56,59).trim();
            String trainnumberdetail=qrresult.substring(59,67).trim();
            String startime=qrresult.substring(67,71).trim();
            String train_type=qrresult.substring(71,74).trim();
            String tickettype=qrresult.substring(74,76).trim();//tv_tickettype
            String trainenglishname=qrresult.substring(76,82).trim();
            String idtype=qrresult.substring(82,83).trim();// tv_idtype
            String idno=qrresult.substring(83,103).trim(); //tv_idno
            String name=qrresult.substring(103,123).trim(); //tv_name
            Log.i("cyztest","str2  length is "+qrresult.length());
            IDno=idno;
            tv_trainCode.setText(trainnumberdetail);
            String fromstation = TrainUtil.codeToName(startnamecode);
            // The station dictionary entry holds the full name at index 1; with an empty start
            // code the view shows the end code instead.
            String fromfullStation_name = TRSDataCache.getStationDicMap().get(startnamecode)[1];
            if(TextUtils.isEmpty(startnamecode)){
                tv_fromStation.setText(endnamecode.trim());
            }else{
                tv_fromStation.setText(fromfullStation_name.trim());
            }
            tv_coach.setText(trainnumber);
            // fixSeatNo combines the 4-character seat field with the 1-character field; that same
            // 1-character field later picks the seat-type name.
            tv_seat.setText(TrainUtil.fixSeatNo(trainseatbracket, trainseatnumber));

            tv_name.setText(name);
            String idnoM="";
            // Id numbers of 18 or more characters keep the first ten characters and those from
            // index 14 on, with four asterisks between: ABCDEFGHIJKLMNOPQR becomes
            // ABCDEFGHIJ****OPQR. Shorter numbers are shown in full.
            if (idno.length()>17)
            {
                idnoM=idno.substring(0,10)+"****"+ idno.substring(14,idno.length());
            }else {
                idnoM=idno;
            }
            tv_idno.setText(idnoM);//idnoM
            tv_idtype.setText(StaticCode.getPaperDisplayNameById(idtype));//idtype
            // Integer.valueOf throws NumberFormatException when the 2-character ticket type field
            // is not numeric, for example blank after trimming.
            tv_tickettype.setText(StaticCode.getTicketTypeNameById(Integer.valueOf(tickettype)));//tickettype
            String tostation = TrainUtil.codeToName(endnamecode);
            String tofullStation_name = TRSDataCache.getStationDicMap().get(endnamecode)[1];
            // Falls back to the raw end station code when the dictionary gives an empty full name.
            if(TextUtils.isEmpty(tofullStation_name)){
                tv_toStation.setText(endnamecode);
            }else{
                tv_toStation.setText(tofullStation_name);
            }
            // The HHmm start time is split into HH:mm, so 0830 shows as 08:30; a trimmed value
            // shorter than four characters makes substring throw.
            String className_starttime=startime.substring(0,2)+":"+startime.substring(2,4);
            Date date=null;
            // A parse failure is swallowed here and leaves date null.
            try {
                date=stringToDate(tranindate,"yyyyMMdd");
            } catch (Exception e) {
            }
            // The pattern uses single M and d, so month and day appear without leading zeros.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
            String dateString = formatter.format(date);

            tv_traindate.setText(dateString);
            tv_traindate_time.setText(className_starttime);

            String seatName = StaticCode.getSeatNameById(trainseatnumber);
            tv_seattype.setText(seatName);


        }

    }
    /**
     * Creates a new SimpleDateFormat in the default locale on each call; text that does not match
     * the pattern throws ParseException to the caller.
     */
    static public Date stringToDate(String dateString, String dateFormat) throws ParseException {
        DateFormat format = new SimpleDateFormat(dateFormat);
        Date date = null;
        date = format.parse(dateString);
        return date;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling applies only on HX or J20 devices; on any other device every key goes to
        // the default handling.
        if (Build.BRAND.contains("HX")||Build.BRAND.contains("J20")) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_UP:
                    Log.v("SONG", "KEYCODE_VOLUME_UP");
                    // Volume up powers the ID module on and waits a second, then initialises the
                    // antenna into the SW and CardNo buffers; both status 0 and 2300 count as
                    // success.
                    int i = device.idPowerOn();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (i == 0) {
                        Toast.makeText(PsamTicketActivity.this, "上电成功", Toast.LENGTH_SHORT).show();

                        byte[] SW = new byte[10];
                        byte[] CardNo = new byte[1024];

                        int k = device.init(SW, CardNo);// 初始化天线和相关变量

                        if (k == 0 || k == 2300)// 复位成功
                        {
                            Toast.makeText(PsamTicketActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
                            // This local IDno is separate from the static field, so reading a card
                            // does not change what onClick passes on; a non-empty number opens
                            // IDNoSearchTicketActivity with it under the extra key IDno.
                            String IDno = QRCodeResultHandleUtil.readIdCard();
                            if (!TextUtils.isEmpty(IDno)) {
                                Intent intent = new Intent(PsamTicketActivity.this, IDNoSearchTicketActivity.class);
                                intent.putExtra("IDno", IDno);
                                startActivity(intent);
                                Log.d("SONG", "Idno:" + IDno);
                            }


                            // Power-off is only attempted on this successful-init path, two
                            // seconds after the card read.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int off = device.idPowerOff();
                            if (off == 0) {
                                Toast.makeText(PsamTicketActivity.this, "下电成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.d("SONG", "power off fail");
                                Toast.makeText(PsamTicketActivity.this, "下电失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(PsamTicketActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Log.d("SONG", "power on fail");
                        Toast.makeText(PsamTicketActivity.this, "上电失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Volume down opens the scanner and starts it in mode 1, waits two seconds,
                    // then posts message 0 so the handler reads and decodes the scan.
                    scanDevice.ScanOpen();
                    scanDevice.scanStart(1);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 0;
                    mHandler.sendMessage(message);
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
            // Returning true consumes both volume keys, so the system does not also change the
            // volume.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each query screen has a text id and an icon id that act the same. Every launch passes
     * from=search and the static IDno, which is the id from the last decoded ticket, or empty if
     * none has been decoded.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ticket_info_tv_dzp:
            case R.id.ticket_info_iv_dzp:
                Intent intent=new Intent(PsamTicketActivity.this, ETicketQuery.class);
                intent.putExtra("from","search");
                intent.putExtra("idno",IDno);
                startActivity(intent);
                break;
            case R.id.ticket_info_tv_ccz:
            case R.id.ticket_info_iv_ccz:
                Intent intent1=new Intent(PsamTicketActivity.this, CczCheckActivity.class);
                intent1.putExtra("from","search");
                intent1.putExtra("idno",IDno);
                startActivity(intent1);
                break;
            case R.id.ticket_info_tv_bx:
            case R.id.ticket_info_iv_bx:
                Intent intent2=new Intent(PsamTicketActivity.this, InsuranceCheckActivity.class);
                intent2.putExtra("from","search");
                intent2.putExtra("idno",IDno);
                startActivity(intent2);
                break;
            case R.id.ticket_info_tv_bq:
            case R.id.ticket_info_iv_bq:
                Intent intent3=new Intent(PsamTicketActivity.this, OnlineSupplyActivity.class);
                intent3.putExtra("from","search");
                intent3.putExtra("idno",IDno);
                startActivity(intent3);
                break;
            default:
                break;

        }

    }

}
