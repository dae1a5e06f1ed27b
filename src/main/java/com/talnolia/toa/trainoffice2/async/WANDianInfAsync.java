/*
 * Sends the flag_zgs_trainlate request for train delay information, optionally behind a blocking
 * progress dialog. The chosen constructor decides whether the dialog appears, and createDialog and
 * updateDialog override the base hooks to follow that choice. setParam adds the train, date, cls
 * and departure fields, then calls setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 晚点信息
 * 晚点确认
 */
public class WANDianInfAsync extends BaseAsyncTask<String> {
    /**
     * Written only by the constructors; false means createDialog shows nothing.
     */
    private boolean needProgress = false;//默认不显示等待框
    public WANDianInfAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        needProgress=false;
    }

    public WANDianInfAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls,boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress=needProgress;
    }
    @Override
    protected void createDialog(){
        // With the dialog disabled, any existing progress reference is dropped, so the show step
        // below is skipped.
        if (!needProgress) {
            progress = null;
        }
        // A dialog is built only when none exists, a context is present and one is wanted. With
        // needProgress true, the first call creates and shows it, and later calls reuse the same
        // instance.
        if(progress==null && mContext!=null&&needProgress){
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);// 不可取消
        }
        if(progress!=null) {
            progress.setMessage("Please wait...");
            progress.show();
        }
    }
    @Override
    protected void updateDialog(String text){
        try {
            if(progress!=null) {
                // A null text falls back to the default wait message; with no dialog nothing
                // happens, and errors are printed and ignored.
                if (text != null) {
                    progress.setMessage(text);
                }else{
                    progress.setMessage("Please wait...");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    public void setParam(String train, String date, String cls,
                         String sftrain, String sftime) {
        putParams("flag", "flag_zgs_trainlate");
        putParams("ztrain", train);
        putParams("latedate", date);
        putParams("cls", cls);
        putParams("sftrain", sftrain);
        putParams("sftime", sftime);
        setCommonData(0);
    }
}
