/*
 * Validates two kinds of QR data and reports through ValidityCallBack. sovleElectroniIDCard takes
 * a single-element JSONArray from an RpcResponse and computes an expiry from the code's generation
 * time and validity seconds. It reports -1 when TimeUtil.judgeValidity3 returns -1, and otherwise
 * passes qr_data on. tempIDCardSubstring splits that pipe-separated text and reports its fields
 * with a flag from TimeUtil.judgeValidity. Some inputs end with no callback at all.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校验工具类
 */
public class CheckUtil {

    private CheckUtil() {

    }

    private static class SingleInstance {
        private static final CheckUtil sInstance = new CheckUtil();
    }

    public static CheckUtil getInstance() {
        return SingleInstance.sInstance;
    }

    //处理身份证提交数据的方式
    public void sovleElectroniIDCard(ValidityCallBack callBack, RpcResponse response) {
        //校验是否发送异常
        if (null != response) {
            // A null response returns with no callback; a non-zero retcode reports the response's
            // error message with code -5.
            if (response.getRetcode() == 0) {
                JSONArray body = (JSONArray) response.getResponseBody();
                // Exactly one element is required; an empty or larger array reports -5.
                if (body != null && body.size() == 1) {
                    JSONObject data = body.getJSONObject(0).getJSONObject("data");
                    String qrCode = data.getString("qrcode_gen_time");
                    int timeValid = data.getInteger("qrcode_valid_time");//二维码有效期
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date dateGen = df.parse(qrCode);
                        // Expiry is the generation time plus qrcode_valid_time seconds, e.g. 300
                        // gives 300000 ms later; the product uses int arithmetic.
                        Date nowTime = new Date(dateGen.getTime() + timeValid * 1000);
                        String timeNow = df.format(nowTime);
                        if (TimeUtil.judgeValidity3(df, qrCode, timeNow) == -1) {
                            callBack.onError(-1, "二维码已失效，请提示旅客刷新二维码后重试");
                            return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A qrcode_gen_time not in yyyy-MM-dd HH:mm:ss form reports -5 with the
                        // parse message.
                        callBack.onError(-5, e.getMessage());
                        return;
                    }
                    tempIDCardSubstring(data.getString("qr_data"), callBack);
                } else {
                    callBack.onError(-5, "返回数据有误");
                }
            } else {
                callBack.onError(-5, response.getErrorMsg());
            }
        }
    }

    //截取临时身份证数据提交方式

    public void tempIDCardSubstring(String scanMsg, ValidityCallBack callBack) {
        // Empty input, or input without '|', returns silently.
        if (!TextUtils.isEmpty(scanMsg)) {
            if (scanMsg.contains("|")) {
                //扫码规格：闭塞区间|简码 本站|旅客名称|证件号码（联系电话）|有效开始时间|有效截止时间
                String str[] = scanMsg.split("\\|");
                // split drops trailing empty fields, so "a|b|c|d|e|" yields 5 fields and reports
                // this error.
                if (str.length < 6) {
                    callBack.onError(-5, "扫描数据长度有误");
                } else {
                    // If field 0, 4 or 5 is empty, nothing is reported.
                    if (!TextUtils.isEmpty(str[0]) && !TextUtils.isEmpty(str[4]) && !TextUtils.isEmpty(str[5])) {
                        String stopTime = str[5];
                        // Cut to 16 characters to fit yyyy-MM-dd HH:mm; a 19-character value with
                        // seconds loses ":ss".
                        if (stopTime.length() > 16) {
                            stopTime = stopTime.substring(0, 16);
                        }
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        if (TimeUtil.judgeValidity(simpleDateFormat1, str[4], stopTime) == -1) {
                            // A -1 from judgeValidity gives isValidText 1, anything else 0;
                            // validPlace is the last character of field 0, ticket is field 1,
                            // number is field 3, and field 2 is not passed.
                            callBack.onSuccess(1, str[0].substring(str[0].length() - 1), str[1], str[3], str[4], stopTime);
                        } else {
                            if (str[0].length() > 0) {
                                callBack.onSuccess(0, str[0].substring(str[0].length() - 1), str[1], str[3], str[4], stopTime);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * onError gets -1 for an expired QR code and -5 for other failures; onSuccess gets the parsed
     * fields.
     */
    public interface ValidityCallBack {
        void onError(int code, String errorMsg);

        void onSuccess(int isValidText, String validPlace, String ticket, String number,
                       String startTime, String endTime);
    }

}
