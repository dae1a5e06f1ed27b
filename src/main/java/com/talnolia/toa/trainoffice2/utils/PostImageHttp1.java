/*
 * Uploads a file, usually an image, to a web service on a background thread and reports the
 * outcome through a caller's Handler. SendFileThread checks that the file exists and, for message
 * type 1, re-encodes images over 200 KiB into a smaller JPEG copy, then calls uploadTest.
 * uploadTest sends the file as Base64 in 800 KiB chunks, each inside a JSON request tagged with
 * its index, then sends a closing request tagged -1. Success posts SEND_FILE_SUCCESS with the
 * server's time and mid, while a rejected request, missing file or read error posts SEND_FAILED.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.talnolia.toa.trainoffice2.net.WebServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PostImageHttp1 {
    private String tag = "PostImgHttp";
    private Context context;
    /**
     * Created once per instance and used to read a file's bytes when checking its size before and
     * after each compression pass.
     */
    private DealFile dealFile = null;

    public PostImageHttp1(Context context) {
        super();
        this.dealFile = new DealFile();
        this.context = context;
    }

    /**
     * Blocks on each network request, so it runs on SendFileThread's worker thread.
     * SEND_FILE_SUCCESS and SEND_FAILED are the caller's own Handler message codes.
     */
    public void uploadTest(String EID, String ENAME, String MSGID, String MSGFUN, String functionname, String filePath, String filename, String DeptCode, String BureauCode, String NAMESPACE, Handler mHandler, int SEND_FILE_SUCCESS, int SEND_FAILED, String lgtype) {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Each chunk holds at most 819,200 bytes. A 2,000,000-byte file goes out as chunks of
            // 819,200, 819,200 and 361,600 bytes with tags 0, 1 and 2.
            byte[] buffer = new byte[800 * 1024];
            int count = 0;
            int i = 0;
            int sendcount = 0;
            // read returns -1 at end of file, which ends the loop. An empty file sends nothing and
            // leaves i at 0.
            while ((count = fis.read(buffer)) >= 0) {
                bos = new ByteArrayOutputStream();
                bos.write(buffer, 0, count);

                JSONObject jsonObject = new JSONObject();
                // Only the first count bytes are encoded, so a short final chunk carries no stale
                // bytes from the previous read.
                String base64 = new String(Base64.encode(buffer, 0, count, Base64.DEFAULT));
                try {
                    jsonObject.put("DeptCode", DeptCode);
                    jsonObject.put("BureauCode", BureauCode);
                    jsonObject.put("flag", "flag_upjpg2");
                    jsonObject.put("apkkey", ConstantsUtil.apkkey(1));
                    jsonObject.put("tag", "" + i);
                    jsonObject.put("eid", EID);
                    jsonObject.put("ename", ENAME);
                    jsonObject.put("msgid", MSGID);
                    jsonObject.put("type", MSGFUN);
                    jsonObject.put("filename", filename);
                    jsonObject.put("lgtype", lgtype);
                    jsonObject.put("imgb64", base64);
                    jsonObject.put("function", functionname);
                    String result = WebServices.startOnePar(NAMESPACE, "GetDataDispatch", jsonObject.toString(), "postData");
                    // A reply counts as accepted only if it contains the text 0000 somewhere. Any
                    // other reply stops the upload at this chunk and reports failure.
                    if (result == null || result.indexOf("0000") == -1) {
                        mHandler.sendEmptyMessage(SEND_FAILED);
                        return;
                    } else {
                        sendcount++;
                        Log.e(tag, "---sendCount:" + sendcount + "   i:" + i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(SEND_FAILED);
                    return;
                }
                i++;
            }
            Log.e(tag, "---sendCount:" + sendcount + "   i:" + i);
            // Each rejected chunk returns early, so reaching here means all chunks were accepted.
            // sendcount > 0 rules out an empty file, which gets SEND_FAILED instead.
            if (sendcount > 0 && sendcount == i) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("DeptCode", DeptCode);
                    jsonObject.put("BureauCode", BureauCode);
                    jsonObject.put("flag", "flag_upjpg2");
                    jsonObject.put("apkkey", ConstantsUtil.apkkey(1));
                    // Tag -1 with an empty imgb64 marks the closing request that follows the last
                    // chunk.
                    jsonObject.put("tag", "-1");
                    jsonObject.put("eid", EID);
                    jsonObject.put("ename", ENAME);
                    jsonObject.put("msgid", MSGID);
                    jsonObject.put("type", MSGFUN);
                    jsonObject.put("filename", filename);
                    jsonObject.put("lgtype", lgtype);
                    jsonObject.put("imgb64", "");
                    jsonObject.put("function", functionname);
                    String result = WebServices.startOnePar(NAMESPACE, "GetDataDispatch", jsonObject.toString(), "postData");
                    Log.e(tag, "---result:" + result);
                    if (result == null || result.indexOf("0000") == -1) {
                        mHandler.sendEmptyMessage(SEND_FAILED);
                    } else {
                        // optString gives an empty string for a missing time or mid, and the
                        // handler then receives that empty string as DownToken or mid.
                        JSONObject rjo = new JSONObject(result);
                        Message msg = new Message();
                        msg.what = SEND_FILE_SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putString("DownToken", rjo.optString("time"));
                        bundle.putString("mid", rjo.optString("mid"));
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mHandler.sendEmptyMessage(SEND_FAILED);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // fis is still null here, so the finally block has nothing to close.
            mHandler.sendEmptyMessage(SEND_FAILED);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(SEND_FAILED);
            return;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns at once: the work runs on a new thread, and results reach the caller only as
     * messages on mHandler. msgtype 1 enables recompression, 2 enters the size loop without
     * rewriting, and any other value uploads the file as it is.
     */
    public void SendFileThread(final String EID, final String ENAME, final String MSGID, final String MSGFUN, final String function, final String filePath, final int msgtype, final Handler mHandler, final String DeptCode, final String BureauCode, final String NAMESPACE, final int SEND_FILE_SUCCESS, final int SEND_FAILED, final String lgtype) {
        Runnable AddDataThread = new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    String imgPath = filePath;
                    String filename = file.getName();
                    if (file.exists()) {
                        byte[] data = dealFile.getBytes(imgPath);
                        // The size limit is 204,800 bytes. Smaller files skip the loop and keep
                        // their own name.
                        if (data.length > 200 * 1024) {
                            if (msgtype == 1 || msgtype == 2) {
                                boolean success;
                                int simpleSize = 1;
                                int j = 1;
                                // 压缩采样率按原始文件大小只计算一次
                                double K = data.length / (200 * 1024);
                                if (K < 4.0) {
                                    simpleSize = 1;
                                } else if (K < 9.0) {
                                    simpleSize = 2;
                                } else if (K < 16.0) {
                                    simpleSize = 3;
                                } else if (K < 25.0) {
                                    simpleSize = 4;
                                } else {
                                    simpleSize = 5;
                                }
                                do {
                                    AsyncImageLoader AsyncImageLoader = new AsyncImageLoader();
                                    // A name starting with B or recording loses its first
                                    // character. Any other name is replaced by the current time in
                                    // milliseconds plus .jpg.
                                    if (file.getName().startsWith("B")) {
                                        filename = file.getName().substring(1);
                                    } else if (file.getName().startsWith("recording")) {
                                        filename = file.getName().substring(1);
                                    } else {
                                        filename = System.currentTimeMillis() + ".jpg";
                                    }
                                    // Only msgtype 1 writes a new file. For msgtype 2 the same
                                    // file is reread, so it stays over the limit and the loop runs
                                    // twice.
                                    if (msgtype == 1) {
                                        Bitmap bitmap = AsyncImageLoader.compressImage2(filePath, simpleSize);
                                        if (bitmap == null) {
                                            mHandler.sendEmptyMessage(SEND_FAILED);
                                            return;
                                        }
                                        file = createFileFromBitmap(bitmap, ConstantsUtil.FilePath.MEDIA_FOLDER, filename);
                                        // From the second pass on, imgPath names the copy written
                                        // by the previous pass, and that copy is deleted. The
                                        // original at filePath is never deleted here.
                                        if (j > 1) {
                                            File file2 = new File(imgPath);
                                            if (file2.exists()) {
                                                file2.delete();
                                            }
                                        }
                                        imgPath = file.getAbsolutePath();
                                    }
                                    data = dealFile.getBytes(imgPath);
                                    success = data.length > 200 * 1024;
                                    j++;
                                    try {
                                        new Thread();
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } while (success & j < 3);
                            }

                        }
                    } else {
                        mHandler.sendEmptyMessage(SEND_FAILED);
                        return;
                    }

                    // imgPath is the last compressed copy if one was written, otherwise the
                    // original file. filename is the renamed value if the loop ran.
                    uploadTest(EID, ENAME, MSGID, MSGFUN, function, imgPath, filename, DeptCode, BureauCode, NAMESPACE, mHandler, SEND_FILE_SUCCESS, SEND_FAILED, lgtype);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(SEND_FAILED);
                }
            }
        };
        new Thread(AddDataThread).start();
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 into path/name, creating the folder and the file
     * if they are missing. It overwrites any existing file with that name.
     */
    public File createFileFromBitmap(Bitmap bitmap, String path, String name) {

        try {
            File f = new File(path);
            f.mkdirs();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File file = new File(path + "/" + name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // flush and close run only when compress reports success. The File is returned either
            // way, so the caller gets a path even if writing failed.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
