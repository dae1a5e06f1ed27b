package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.entity.CardQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件查询（flag_checkCard_query，数据较大时分页取回后拼接）：在后台线程用 GetBigDataHttp 取数，
 * 结果在主线程回调，成功时把数据解析为证件列表
 */
public class GetBigDataHttp1 {

    public interface OnDataCallback {
        void success(List<CardQuery.DataBean> list);

        void fail(String msg);
    }

    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_FAIL = 2;

    private final Context context;
    private final OnDataCallback callback;
    private final Handler handler;

    public GetBigDataHttp1(Context context, OnDataCallback callback) {
        this.context = context;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData() == null ? null : msg.getData().getString("msg");
                if (GetBigDataHttp1.this.callback == null) {
                    return;
                }
                if (msg.what == WHAT_SUCCESS) {
                    List<CardQuery.DataBean> list = null;
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            list = JSON.parseArray(data, CardQuery.DataBean.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GetBigDataHttp1.this.callback.fail("数据格式错误");
                        return;
                    }
                    GetBigDataHttp1.this.callback.success(list == null ? new ArrayList<CardQuery.DataBean>() : list);
                } else {
                    GetBigDataHttp1.this.callback.fail(TextUtils.isEmpty(data) ? "请求失败，是否重试" : data);
                }
            }
        };
    }

    /**
     * 查询证件
     *
     * @param type     证件类别
     * @param name     姓名
     * @param cardNum  证件编号
     * @param personNum 身份证号
     */
    public void getTotalDate(final String type, final String name, final String cardNum, final String personNum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new GetBigDataHttp(context).GetDataFromWeb(type, name, cardNum, personNum, handler,
                        WHAT_SUCCESS, WHAT_FAIL);
            }
        }).start();
    }
}
