/*
 * Fetches train data through BaseGetAsync. The constructor stores only the listener and the
 * activity, and setParams adds the flag. parse logs the response and returns it unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

public class GetTrainAsync extends BaseGetAsync<String> {
    String tag="GetTrainAsync";

    /**
     * 异步获取类
     *
     * @param mContext 上下文
     * @param listener 监听
     */
    public GetTrainAsync(Activity mContext, ResultListener<String> listener) {
        Log.e(tag,"GetTrainAsync:001");
        this.listener = listener;
        this.mContext = mContext;
    }

    @Override
    protected String parse(String string) {
        Log.e(tag,"GetTrainAsync:string:"+string);
        return string;
    }
    /**
     * Only the flag is put here, and no setCommonData call is made.
     */
    public void setParams() {
        putParams("flag", "flag_gettrain");
    }
}
