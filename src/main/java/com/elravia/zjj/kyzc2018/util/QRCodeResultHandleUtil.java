/*
 * Turns scanned QR text into a decoded result. A code of 140 or more digits is read as an
 * itinerary ticket through scanTicket. Other codes of 50 or more characters lose any prefix up to
 * "?" and are decrypted by AESEncrypt with the PSAM card number read from the device. When
 * decryption reports -1045, getPubKeyFile starts two background downloads that write a licence
 * file and a public key file under FileUtil.dir_key, and the handler sleeps and then calls itself
 * again. The static mContext, downloadCount and responseKeyFlag are shared across calls, and
 * scanTicket relies on mContext being set by an earlier handler call.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jallero.calsanor.AESEncrypt;
import com.talterex.LogUtil;
import com.linsh.utilseverywhere.FileUtils;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.decode.ZC_GetTicketinfo;
import com.elravia.zjj.kyzc2018.event.BluetoothScanEvent;
import com.rallelin.ytk.Device;
import com.rallelin.zcapi.service.ZcService;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class QRCodeResultHandleUtil {
    /**
     * Holds the context from the most recent handler call; scanTicket reads it instead of taking a
     * parameter.
     */
    private static Context mContext;
    /**
     * These codes are found with contains() on decoded text: -1031 in the PSAM number, -1045 and
     * -1011 in the decryption result.
     */
    public static final String ERR_1031 = "-1031";
    public static final String ERR_1011 = "-1011";
    public static final String ERR_1045 = "-1045";
    private static final String HTTP_METHODNAME_POST = "2";
    private static final String HTTP_METHODNAME_GET = "1";
    private static final int WEB_TRANSTYPE_TOAKEN = 9;
    private static final int WEB_TRANSTYPE_PUBKEY = 10;
    /**
     * Retry counter for handlerQrResultWithPsam; it is set back to 0 on each return that does not
     * recurse.
     */
    private static int downloadCount = 0;
    /**
     * Set true after every key download in either handler, but only handlerQrResultWithPsamHx
     * reads it, and nothing here resets it, so the Hx path retries at most once per process.
     */
    public static boolean responseKeyFlag = false;

    /**
     * 二维码处理
     */
    public static synchronized String handlerQrResultWithPsam(String qrcode, Context context, int kind, int DC) {
        // Callers pass 0, and the recursive call passes the incremented value: 0→1→2→3→4 gives
        // four downloads, after which 4 <= 3 fails and the error result is returned.
        downloadCount = DC;
        mContext = context;
        String coderesult = "";
        //长数字码按行程单解码
        if(!TextUtils.isEmpty(qrcode) && qrcode.length() >= 140 && isNumeric(qrcode)){
            return scanTicket(qrcode);
        }else if(qrcode != null && qrcode.length() >= 50) {
            // Keeps only the text after the first "?", e.g. "x?ABC" becomes "ABC".
            if (qrcode.contains("?"))
                qrcode = qrcode.substring(qrcode.indexOf("?") + 1);
            // psamNo returns either the card number or error text; on -1031 that text is returned
            // to the caller as the result, with no toast, unlike the Hx variant.
            byte[] psamId = AESEncrypt.psamNo(context);
            String OutString = "";
            try {
                 OutString = new String(psamId,"GB2312");
                Log.d("song",OutString+"\n"+" length:"+psamId.length);

                if (OutString.contains("-1031")){
                    return OutString;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.d("song", "in length:" + qrcode.length());
            // Decryption reads the key files from dir_key, which is where writeKeyInFile and
            // writePubKeyInFile put downloaded keys.
            byte[] result1 = AESEncrypt.decKpQRcode(context, "P|BJP|05|1234562|001", qrcode, FileUtil.dir_key+"/");

            try {
                // The bytes are decoded twice: the UTF-8 copy is checked for -1045, and the GB2312
                // copy becomes the returned result.
                String utfResult = new String(result1,"utf-8");
                coderesult = new String(result1,"GB2312");

                // Keys are fetched again only when the PSAM number decodes to exactly 16
                // characters, since that number is sent in both download requests.
                if (utfResult.contains("-1045") && OutString.length() == 16 && downloadCount <= 3){
                    downloadCount ++;

                    LogUtil.d("QRHandleUtil", "downloadcount : " + downloadCount);

                    // getPubKeyFile returns as soon as its threads start, so the 500 ms sleep is
                    // the only time the downloads get before the retry decrypts again.
                    getPubKeyFile(OutString);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    responseKeyFlag = true;

                    Log.d("song", "coderesult is 1045, redownload pub and lic");
                    //递归重新验签
                    return  handlerQrResultWithPsam(qrcode, context, kind, downloadCount);
                }else{
                    Log.d("song",new String(result1,"utf-8")+"\n"+" length:"+result1.length);
                    Log.d("song",new String(result1,"GB2312")+"\n"+" length:"+result1.length);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A result free of both -1045 and -1011 counts as success; for kind 1 it also opens
            // EticketInfoActivity with extra "IDno" and posts a type-2 BluetoothScanEvent.
            if (!coderesult.contains(ERR_1045) && !coderesult.contains(ERR_1011)){
                if (kind == 1){
                    Intent intent = new Intent(context, EticketInfoActivity.class);
                    intent.putExtra("IDno", coderesult);
                    context.startActivity(intent);
                    EventBus.getDefault().post(new BluetoothScanEvent(2, coderesult, ""));
                }
                QRCodeResultHandleUtil.downloadCount = 0;
                return coderesult;
            }
        }
        // Reached for null or short codes (returns "") and for results that still carry an error
        // code (returns that text).
        QRCodeResultHandleUtil.downloadCount = 0;
        return coderesult;
    }
    /**
     * Sends two POST requests on separate threads, transfer type 9 for the licence and type 10 for
     * the public key, each with the same request fields plus psamId. It returns false at once
     * without waiting for either thread.
     */
    public static boolean getPubKeyFile(String psamId){
        // ///////////////////////////获取证书或者加密公钥start
        final byte[] toakenBytes = tockencommand("P", "BJP", "1234562", "001", "203.0.113.10", psamId, "05");
        final byte[] pubkeyBytes = pubkeycommand("P", "BJP", "1234562", "001", "203.0.113.10", psamId, "05");
        final String sysCode = "V2.002.00";
        Thread uihandler = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The response body is cast to a JSONArray, and each element's "data" object
                    // holds the payload.
                    JSONArray retJsonarry = (JSONArray) new ZcService().web_exec(WEB_TRANSTYPE_TOAKEN,
                            toakenBytes,
                            HTTP_METHODNAME_POST,
                            sysCode).getResponseBody();
                    if (retJsonarry.size() > 0) {
                        for (int i = 0; i < retJsonarry.size(); i ++) {
                            JSONObject outputObject = retJsonarry
                                    .getJSONObject(i).getJSONObject("data");

                            String outputXmls = "";

                            // A missing "toaken" becomes "", which decodes to an empty array, so
                            // an empty licence file is written.
                            outputXmls = (null == outputObject.getString("toaken")) ? ""
                                    : outputObject.getString("toaken");

                            // The licence arrives URL-safe Base64 encoded and is stored as raw
                            // bytes; the public key below is stored as its text bytes instead.
                            byte[] bVal = Base64.decode(outputXmls,
                                    Base64.URL_SAFE);
                            Log.e("SONG", "Base64---->" + bVal.length);
                            // Every array element writes to the same file, so the last element's
                            // value is what remains.
                            writeKeyInFile(bVal);
                            new File(FileUtil.dir_key+"/NewBarCode.lic").exists();
                        }
                    }

                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    e.printStackTrace();
                }

            }
        });
        uihandler.start();

        Thread uihandlerpubkey = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONArray retJsonarry = (JSONArray) new ZcService().web_exec(WEB_TRANSTYPE_PUBKEY,
                            pubkeyBytes,
                            HTTP_METHODNAME_POST,
                            sysCode).getResponseBody();
                    if (retJsonarry.size() > 0) {
                        for (int i = 0; i < retJsonarry.size(); i++) {
                            JSONObject outputObject = retJsonarry
                                    .getJSONObject(i).getJSONObject("data");

                            String pubkey = "";

                            pubkey = (null == outputObject.getString("pubkey")) ? ""
                                    : outputObject.getString("pubkey");
                            // getBytes() with no charset uses the platform default encoding.
                            byte[] bVal = pubkey.getBytes();
                            writePubKeyInFile(bVal);
                            File pub = new File(FileUtil.dir_key+"/NewBarCode.pub");
                            pub.exists();
                        }
                    }

                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    e.printStackTrace();
                }

            }
        });
        uihandlerpubkey.start();
        // ///////////////////////////获取证书或者加密公钥end
        return false;
    }
    /**
     * Builds the request body by joining the arguments into a JSON object string, inserting the
     * values as given. It returns the GB2312 bytes, or null if that charset is unsupported.
     */
    public static byte[] tockencommand(String bureau_code, String station_code,
                                       String office_no, String window_no, String ip, String psam_id,
                                       String app_code) {
        String SendMessage = "{\"bureau_code\":\"" + bureau_code + "\""
                + ",\"station_code\":\"" + station_code + "\"" + ",\"office_no\":\""
                + office_no + "\"" + ",\"window_no\":\"" + window_no + "\""
                + ",\"ip\":\"" + ip + "\"" + ",\"psam_id\":\"" + psam_id + "\""
                + ",\"app_code\":\"" + app_code + "\"" + "}";
        Log.i("SONG", "tocken command content :" + SendMessage);
        byte[] by = null;
        try {
            by = SendMessage.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return by;
    }
    /**
     * Produces the same body as tockencommand; the two differ only in the log line.
     */
    public static byte[] pubkeycommand(String bureau_code, String station_code,
                                       String office_no, String window_no, String ip, String psam_id,
                                       String app_code) {

        String SendMessage = "{\"bureau_code\":\"" + bureau_code + "\""
                + ",\"station_code\":\"" + station_code + "\"" + ",\"office_no\":\""
                + office_no + "\"" + ",\"window_no\":\"" + window_no + "\""
                + ",\"ip\":\"" + ip + "\"" + ",\"psam_id\":\"" + psam_id + "\""
                + ",\"app_code\":\"" + app_code + "\"" + "}";
        Log.d("SONG", "pubkey:" + SendMessage);
        byte[] by = null;
        try {
            by = SendMessage.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return by;

    }
    /**
     * Replaces NewBarCode.pub under dir_key. Parent directories are created when the file is
     * missing, and an existing file is deleted first. The bytes are then copied in 1024-byte
     * chunks, and IO errors are only printed.
     */
    public static void writePubKeyInFile(byte[] fileBytes){
        File saveFile = new File(FileUtil.dir_key+"/NewBarCode.pub");

        if (!saveFile.exists()) {
            FileUtils.makeParentDirs(saveFile);
        }else{
            saveFile.delete();
        }

        try {
            FileOutputStream fos;
            InputStream inputStream = new ByteArrayInputStream(fileBytes);
            fos = new FileOutputStream(saveFile);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = bis.read(buff)) != -1) {//边读边写,上面初始化了buff
                fos.write(buff, 0, len);
            }
            fos.flush();
            fos.close();
            bis.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same replace-and-copy steps as writePubKeyInFile, but for the licence file NewBarCode.lic.
     */
    public static void writeKeyInFile(byte[] fileBytes){
        File saveFile = new File(FileUtil.dir_key+"/NewBarCode.lic");

        if (!saveFile.exists()) {
            FileUtils.makeParentDirs(saveFile);
        }else{
            saveFile.delete();
        }

        try {
            FileOutputStream fos;
            InputStream inputStream = new ByteArrayInputStream(fileBytes);
            fos = new FileOutputStream(saveFile);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = bis.read(buff)) != -1) {//边读边写,上面初始化了buff
                fos.write(buff, 0, len);
            }
            fos.flush();
            fos.close();
            bis.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 二维码处理
     */
    public static String handlerQrResultWithPsamHx(String qrcode, Context context) {
        // On J20 brands, a code of 140 or more digits is returned unchanged. Elsewhere such a code
        // goes on to decryption. On -1031 a toast is shown and "" returned. On -1045, while
        // responseKeyFlag is false, keys are fetched, the method waits 2 s and calls itself, and
        // this call returns the result of that call.
        mContext = context;
        String coderesult = "";

        //J20设备上长数字码直接返回
        if(!TextUtils.isEmpty(qrcode) && qrcode.length() >= 140 && isNumeric(qrcode)
                && Build.BRAND.contains("J20")){
            return qrcode;
        }else if(qrcode != null && qrcode.length() >= 50) {
            if (qrcode.contains("?"))
                qrcode = qrcode.substring(qrcode.indexOf("?") + 1, qrcode.length());
            byte[] psamId = AESEncrypt.psamNo(context);
            String OutString = "";
            try {
                OutString = new String(psamId,"GB2312");
                Log.d("song",OutString+"\n"+" length:"+psamId.length);
                if (OutString.contains("-1031")){
                    // The toast text depends on the device brand: HX and J20 devices get a
                    // card-only hint, and others are also told to check the Bluetooth link.
                    if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")){
                        Toast.makeText(context, "请确认是否插入PSAM卡!",1).show();
                    }else{
                        Toast.makeText(context, "请确认是否插入PSAM卡并检查蓝牙连接状态!",1).show();
                    }

                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d("song", "in length:" + qrcode.length());
            byte[] result1 = AESEncrypt.decKpQRcode(context, "P|BJP|05|1234562|001", qrcode, FileUtil.dir_key+"/");
            try {
                String utfResult = new String(result1,"utf-8");
                coderesult = new String(result1,"GB2312");

                if (utfResult.contains("-1045") && OutString.length() == 16 && !responseKeyFlag){
                    getPubKeyFile(OutString);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    responseKeyFlag = true;

                    Log.d("song", "coderesult is 1045, redownload pub and lic");
                    return handlerQrResultWithPsamHx(qrcode, context);
                }else{
                    Log.d("song",new String(result1,"utf-8")+"\n"+" length:"+result1.length);
                    Log.d("song",new String(result1,"GB2312")+"\n"+" length:"+result1.length);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Unlike handlerQrResultWithPsam, this method opens no activity and posts no event, and it
        // returns decoded text even when that text contains -1011.
        return coderesult;
    }

    /**
     * 读取身份证
     */
    public static String readIdCard(){
        // Return values: "" when the reader reports a positive status, "1100" for a negative
        // status, and the decoded name for status 0.
        String name = "";
        byte[] info = new byte[10];

        byte[] use = new byte[1024];

        byte[] use2 = new byte[2046];

        try {
            Log.i("SONG", "调用JNI的身份证号函数前。。。。。。。。。。。。。。");
            // The native reader fills the three buffers; only use is read afterwards.
            int n = Device.readIDCard(info, use, use2);
            Log.i("SONG", "调用JNI的身份证号函数前后，得到读取身份证号状态=="+ n);
            if (n > 0){
            }else if (n < 0){
                name = "1100";
            }else if (n ==0 ){
                byte[] lang = new byte[2];
                // Bytes 249–250 form one UTF-16LE character that picks the name length.
                lang[0] = use[249];
                lang[1] = use[250];

                byte[] byteID = null;

                // "I" selects 30 bytes (15 UTF-16 characters), read from use[122..151]; anything
                // else selects 36 bytes (18 characters), read from use[122..157].
                if("I".equals(castU2S(lang))){ //自定义姓名为30个字节
                    byteID = new byte[30];
                }else{
                    byteID = new byte[36];
                }
                for (int i = 0, j = 122; i < byteID.length; i++, j++) {
                    byteID[i] = use[j];
                }
                name = castU2S(byteID);//获取姓名

            }else{
                name = "读取错误";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    //自定义获取名字
    public static String castU2S(byte[] utf){
        // UTF-16LE uses two bytes per character, so the array length should be even; on an
        // unsupported charset the method returns "".
        String s = "";
        try {
            s = new String(utf,"UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    //扫描行程单
    public static String scanTicket(String result){
        // Decodes an itinerary ticket with the current year as a key input, using mContext set by
        // a handler call.
        String resultTemp = "";
        try {
            resultTemp = new String(result.getBytes(),"utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        String res = "";
        try {
            int year = Integer.parseInt(TimeUtils.getFormatDate2().substring(0,4));
            byte[] temp = AESEncrypt.tkdecode(mContext, resultTemp, year);
            res = new String(temp,0,temp.length,"GBK");
        }catch (Exception ignore){}

        if(res.length()==0){
        }
        try {
            // The year is the first four characters of getFormatDate2; a non-numeric prefix throws
            // NumberFormatException, which this catch does not handle.
            int year = Integer.parseInt(TimeUtils.getFormatDate2().substring(0,4));
            return ZC_GetTicketinfo.GetTicketInfo(mContext,result,year);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNumeric(String str){
        // "[0-9]*" with matches() requires the whole string to be digits; an empty string returns
        // true, so callers check for emptiness and length first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
