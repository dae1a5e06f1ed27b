package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.os.Handler;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 上传图片/多媒体文件到客运服务器（分块 Base64，flag_upjpg2），上传逻辑见 PostImageHttp1；
 * 这里另有按当前人员上传的简短调用方式。成功时 Handler 收到 SEND_FILE_SUCCESS，
 * 数据中 "DownToken" 为服务器返回的下载标识；失败收到 SEND_FAILED
 */
public class PostImgHttp extends PostImageHttp1 {

    private final Context context;

    public PostImgHttp(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 以当前人员的身份上传文件
     *
     * @param filePath 本地文件
     * @param msgtype  文件类型（1 图片，2 视频…），图片过大时先压缩
     * @param lgtype   业务类别（如 "LiuCun"、"HouQin"），服务器按此分类存放
     */
    public void SendFileThread(String filePath, int msgtype, Handler mHandler, String DeptCode, String BureauCode,
                               String EID, String NAMESPACE, int SEND_FILE_SUCCESS, int SEND_FAILED, String lgtype) {
        String ename = new SharePrefBaseData(context).getCurrentEmployeeName();
        SendFileThread(EID, ename == null ? "" : ename, "", String.valueOf(msgtype), "", filePath, msgtype, mHandler,
                DeptCode, BureauCode, NAMESPACE, SEND_FILE_SUCCESS, SEND_FAILED, lgtype);
    }
}
