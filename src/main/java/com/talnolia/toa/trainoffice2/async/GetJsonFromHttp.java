/*
 * Calls the server synchronously and turns each reply into a status string for the caller.
 * UpdateSMSList posts a flag_getsms request to the stored server URL and, on a "0000" result,
 * rebuilds the template folder with one HTML file per returned entry, each wrapped in two asset
 * fragments. pointPost and chuChengPost post a prebuilt body to a given address. On "0000" the
 * first records the submission in the local database, and the second replaces the local point list
 * with the returned "point" array. All three methods use the DBFunction and SharePrefBaseData
 * built in the constructor, catch exceptions internally and report every outcome through the
 * returned string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.net.WebServices;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.Tools;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据刷新和提交
 * */
public class GetJsonFromHttp {
    /**
     * Supplies the department and bureau codes, the server URL, and the current employee and train
     * that go into requests and local saves.
     */
    SharePrefBaseData sharePrefBaseData = null;
    private String tag = "GetJsonFromHttp";
    Context context = null;
    private DBFunction dbFunction = null;
    /**
     * Static, so each new instance replaces the DealFile shared by all instances; it is used for
     * reading assets and deleting the template folder.
     */
    private static DealFile dealFile;


    /**
     * The context is kept for the connectivity checks and is also used to build the preference,
     * database and file helpers.
     */
    public GetJsonFromHttp(Context context) {
        this.context = context;
        this.sharePrefBaseData = new SharePrefBaseData(context);
        this.dbFunction = new DBFunction(context);
        dealFile = new DealFile(context);
    }


    /**
     * 取得所有速报模板数据,并写到SD卡
     * */
    public String UpdateSMSList(String code) {
        // Returns "9999" in these cases: a blank code, no connectivity, a null or empty reply, or
        // an exception. A non-"0000" result returns the server error text or a fixed failure
        // message. If any entry fails to write, it returns a failure message; otherwise it returns
        // a completion message.
        String result = "";
        String url = "";
        if (code == null || code.equals("")) {
            return "9999";
        }

        try {
            // Either mobile or Wi-Fi is enough; with neither, the request is never attempted.
            if (!CommonUtil.isMobileConnected(this.context) && !CommonUtil.isWIFIConnected(this.context)) {
                return "9999";
            }

            String mFlag_getsms = "flag_getsms";
            JSONObject paramJson = new JSONObject();
            paramJson.put("flag", mFlag_getsms);
            paramJson.put("apkkey", ConstantsUtil.apkkey(1));
            paramJson.put("DeptCode", sharePrefBaseData.getDeptCode());
            paramJson.put("BureauCode", sharePrefBaseData.getBureauCode());

            try {
                //从本地读出服务器列表，获取当前服务器地址
                url = sharePrefBaseData.getServerUrl();
            } catch (Exception e1) {
                e1.printStackTrace();
                // Used only when reading the stored server address throws; the host then comes from the centre setting.
                url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";//获取失败时用中心设置的地址
            }

            try {

                // The whole JSON request travels as the single postData parameter of the
                // GetDataDispatch operation.
                result = WebServices.startOnePar(url, "GetDataDispatch", paramJson.toString(), "postData");
                Log.e(tag, "UpdateSMSList:更新短信模板：" + result);
                if (result == null) {
                    return "9999";
                }
                if (result != null && result.equals("")) {
                    return "9999";
                }
                JSONObject modifyTempletResult = null;
                JSONObject modifyTemplet = null;
                try {

                    modifyTempletResult = new JSONObject(result);
                    modifyTemplet = modifyTempletResult;
                    // optString yields an empty string rather than null when "result" is absent,
                    // so a reply without that key goes to the error branch below.
                    String msg = modifyTemplet.optString("result");
                    if (msg != null) {
                        if (msg.equals("0000")) {
                            JSONArray dataTempletContent = modifyTemplet.optJSONArray("data");

                            // An empty or absent data array returns before anything is deleted, so
                            // the existing templates stay in place.
                            if (dataTempletContent != null && dataTempletContent.length() > 0) {
                                //删除原来模板目录里的所有模板;
                                try {
                                    // A deletion failure is only printed; writing still goes ahead
                                    // into whatever remains of the folder.
                                    File smsFiles = new File(ConstantsUtil.FilePath.SMS_PATH);
                                    dealFile.deleteFile(smsFiles);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // One failing entry does not stop the loop. Later entries are
                                // still written, and this flag turns the final result into a
                                // failure message.
                                boolean writeFailed = false;
                                for (int i = 0; i < dataTempletContent.length(); i++) {
                                    try {
                                        JSONObject temp = dataTempletContent.getJSONObject(i);
                                        if (temp != null) {
                                            String questionName = temp.optString("QuestionName");
                                            String templetContent = temp.optString("TempletContent");
                                            // Entries with an empty name or empty content are
                                            // skipped silently and do not count as failures.
                                            if (questionName != null && !questionName.equals("") && templetContent != null && !templetContent.equals("")) {
                                                File templetFile = new File(ConstantsUtil.FilePath.SMS_PATH + "/" + questionName + ".html");
                                                // The file name comes from the server, so a name
                                                // such as "../x" would resolve outside the template
                                                // folder; such entries are logged and skipped. If
                                                // canonicalising throws, the catch below marks the
                                                // run as failed.
                                                if (!isInsideFolder(new File(ConstantsUtil.FilePath.SMS_PATH), templetFile)) {
                                                    Log.e(tag, "UpdateSMSList:模板名称无效：" + questionName);
                                                    continue;
                                                }
                                                // Both fragments are re-read for every entry, and
                                                // each file holds top, then the server content, then
                                                // bottom.
                                                String top = dealFile.readAssetsFile("html/top.txt");
                                                String bottom = dealFile.readAssetsFile("html/bottom.txt");
                                                FileUtil.write(templetFile, top + templetContent + bottom, false);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        writeFailed = true;
                                    }
                                }
                                // Example: with three entries where the second throws, the first
                                // and third files are written, but the method still returns the
                                // failure text.
                                if (writeFailed) {
                                    return "获取速报模板失败";
                                }
                            } else {
                                return "未获取到新速报模板";
                            }
                        } else {
                            // The server's error text is returned when it is non-empty; otherwise
                            // a generic failure message is returned.
                            String error = modifyTemplet.optString("error");
                            if (CommonUtil.isStrNotEmpty(error)) {
                                return error;
                            }
                            return "获取速报模板失败";
                        }
                    } else {
                        return "9999";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "9999";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "9999";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return "9999";
        }

        return "速报模板已完成更新";
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The trailing separator
     * stops a sibling folder sharing the prefix from matching. Example: base "/a/sms" becomes
     * "/a/sms/"; "/a/sms2/x.html" then fails the test, and "/a/sms/../x.html" canonicalises to
     * "/a/x.html" and fails too. IOException from getCanonicalPath propagates to the caller.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 提交数据，成功后保存到本地
     * @param code    提交的参数
     * @param where   请求地址
     * @param time    时间戳
     * @param train   车次
     * */
    public String pointPost(String code, String where, String time, String train) {

        // Posts code as the body to the address in where. It returns "0" on a "0000" reply, the
        // server error text on other results, or a fixed message for an empty reply. It returns ""
        // when code or where is blank and null if an exception escapes the inner handling.
        String result = "";
        try {
            if (code != null && !code.equals("") && where != null && !where.equals("")) {
                result = HttpConnectionUtil.getResponse(where, code);
                // An empty reply is reported with a fixed input-check message rather than as a
                // network error.
                if (result == null || result.equals("")) {
                    Log.e(tag, "chuChengPost;数据操作失败");
                    result = "请检查输入，不得使用英文符号";
                } else {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);//转json
                        String resultCode = json.optString("result");
                        if (resultCode != null) {
                            if (resultCode.equals("0000")) {
                                // Success is signalled as "0", and the local save happens only in
                                // this case; a save failure is printed but the "0" still stands.
                                result = "0";
                                try {
                                    dbFunction.savePointList(code, time, train);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String error = json.optString("error");
                                // optString gives an empty string for a missing "error" key, so a
                                // failure reply without error text returns "".
                                if (error != null) {
                                    result = error;
                                } else {
                                    result = "服务故障";
                                }
                            }
                        } else {
                            result = "1";
                        }
                    } catch (Exception e) {
                        // When the reply is not valid JSON, result still holds the raw reply text,
                        // and that text is returned.
                        Log.e(tag, "problemPost;result to json : error");
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "problemPost;error");
            e.printStackTrace();
            // Reached only by exceptions outside the JSON block, such as one thrown by
            // getResponse; the caller then receives null.
            result = null;
        }
        return result;
    }

    /**
     *  提交数据，成功后更新本地的point列表
     *  */
    public String chuChengPost(String code, String where, String time, String train) {
        // This default is returned when neither mobile nor Wi-Fi is connected, because that branch
        // only logs. Other outcomes: "操作成功" on a "0000" reply, the server error text on other
        // results, and null for a blank code or address.
        String result = "网络故障";
        try {
            String json = null;
            if (!Tools.isMobileConnected(this.context) && !Tools.isWIFIConnected(this.context)) {
                Log.e(tag, "chuChengPost;没有获取网络数据");
            } else {

                if (code == null || code.equals("")) {
                    result = null;
                } else {

                    // code is already known to be non-blank here, so a blank where is what leads
                    // to null.
                    if (code != null && !code.equals("") && where != null && !where.equals("")) {
                        result = HttpConnectionUtil.getResponse(where, code);
                        if (result == null || result.equals("")) {
                            Log.e(tag, "chuChengPost;数据操作失败");
                            result = "请检查输入，不得使用英文符号";
                        } else {
                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject(result);
                                json = resultJson.optString("result");
                                // An empty or absent result key leaves result holding the raw
                                // reply text.
                                if (json != null && !json.equals("")) {
                                    if (json.equalsIgnoreCase("0000")) {
                                        result = "操作成功";

                                        try {
                                            JSONArray jsonArray = resultJson.optJSONArray("point");

                                            // Without a non-empty point array, the existing local
                                            // list is left untouched even though the operation
                                            // reports success.
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                try {
                                                    // The old rows are deleted before the new ones are
                                                    // added. If adding throws, the exception is only
                                                    // printed, this method does nothing to restore the
                                                    // deleted rows, and the success message is still
                                                    // returned.
                                                    dbFunction.delXiangDianListDb();
                                                    // Every inserted row is stamped with the same update
                                                    // time and the same department code, employee and
                                                    // train read at this moment.
                                                    String updateTime = dbFunction.getDateOfLong();
                                                    dbFunction.addXiangDianListDb(jsonArray, sharePrefBaseData.getDeptCode(), updateTime,
                                                            sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getCurrentTrain());

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    } else {
                                        String error = resultJson.optString("error");
                                        if (error != null) {
                                            result = error;
                                        } else {
                                            result = "未知错误";
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(tag, "chuChengPost;数据操作失败");
                                // Unparsable JSON is reported to the caller as a network fault.
                                result = "网络故障";
                            }
                        }
                    } else {
                        result = null;
                    }
                }
            }
        } catch (Exception e) {
            // An unexpected exception leaves result at whatever value it last held.
            e.printStackTrace();
            Log.e(tag, "chuChengPost;操作失败");

        }

        return result;
    }

}
