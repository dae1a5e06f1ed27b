/*
 * Builds the request that saves a new telegraph record. One of the two setParams overloads copies
 * fields from a NewTrainMsgHistoryEntity into the inherited parameter set through putParams. It
 * adds current train and employee values read from SharePrefBaseData, then calls setCommonData(3)
 * last. The constructor must run first, because it creates the sharePrefBaseData object that both
 * overloads read. parse returns the reply text unchanged, so the caller has to interpret it.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.NewTrainMsgHistoryEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

/**
 * 上传新增电报
 */
public class UploadTrainMsgAsync extends BaseAsyncTask<String> {
    /**
     * Set from the constructor's last argument, which replaces the -1 initial value on every
     * construction.
     */
    int functionCls =-1;

    public UploadTrainMsgAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls,int functionCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        // Each construction blanks the stored Ztxl preference as a side effect, before any
        // parameters are built.
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.functionCls = functionCls;
    }

    /**
     * Forwards a ready-made map to the base class's setParams instead of going through the
     * entity-based mapping below.
     */
    public void setParam(Map<String, Object> map) {
        super.setParams(map);
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    /**
     * Variant with attachments: it sends the same keys as the single-argument overload, except
     * that imgpath is added and JobStreamCode/JobStreamName carry the given values. A null bean
     * throws at getD_Key. That exception is caught and logged under the tag params--, leaving flag
     * and allno already put and setCommonData not called.
     */
    public void setParams(NewTrainMsgHistoryEntity bean,String imgpath,String JobStreamCode,String JobStreamName) {
        try {
            putParams("flag","flag_savelcsb0509");
            //途中编号
            putParams("allno",sharePrefBaseData.getCurrentTrainAllNo());

            //电报编号
            String telegraphCode = bean.getD_Key();
            putParams("TelegraphCode",telegraphCode);

            String sfDate = bean.getSfDate();
            putParams("content",bean.getD_Content());
            putParams("sfDate",sfDate);
            putParams("other",bean.getD_Other());
            putParams("TeleTypeName",bean.getD_title());
            putParams("sendname",sharePrefBaseData.getCurrentEmployeeName());
            putParams("main",bean.getD_Main());
            putParams("fromstation",bean.getD_Fromstation());
            putParams("tostation",bean.getD_Tostation());
            putParams("Train_num",bean.getD_TrainNum());
            putParams("dbstation",bean.getD_dbstation());
            putParams("iszd",bean.getIszd());
            putParams("imgpath",imgpath);
            putParams("JobStreamCode",JobStreamCode);
            putParams("JobStreamName",JobStreamName);
            //机交单ID
            putParams("MainMsgID",sharePrefBaseData.getStartWorkState());
            putParams("sftime",sharePrefBaseData.getCurrentTrainStartDate());
            putParams("sftrain",sharePrefBaseData.getCurrentTrain());
            // Runs only after every field is in place; an exception on any earlier line skips it.
            setCommonData(3);
        } catch (Exception e) {
            Log.e("params--",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same mapping without attachments: imgpath is not put at all, and both job-stream keys are
     * sent as empty strings.
     */
    public void setParams(NewTrainMsgHistoryEntity bean) {
        try {
            putParams("flag","flag_savelcsb0509");
            //途中编号
            putParams("allno",sharePrefBaseData.getCurrentTrainAllNo());

            //电报编号
            String telegraphCode = bean.getD_Key();
            putParams("TelegraphCode",telegraphCode);

            String sfDate = bean.getSfDate();
            putParams("content",bean.getD_Content());
            putParams("sfDate",sfDate);
            putParams("other",bean.getD_Other());
            putParams("TeleTypeName",bean.getD_title());
            putParams("sendname",sharePrefBaseData.getCurrentEmployeeName());
            putParams("main",bean.getD_Main());
            putParams("fromstation",bean.getD_Fromstation());
            putParams("tostation",bean.getD_Tostation());
            putParams("Train_num",bean.getD_TrainNum());
            putParams("dbstation",bean.getD_dbstation());
            putParams("iszd",bean.getIszd());
            putParams("JobStreamCode","");
            putParams("JobStreamName","");
            //机交单ID
            putParams("MainMsgID",sharePrefBaseData.getStartWorkState());
            putParams("sftime",sharePrefBaseData.getCurrentTrainStartDate());
            putParams("sftrain",sharePrefBaseData.getCurrentTrain());
            setCommonData(3);
        } catch (Exception e) {
            // Unlike the four-argument overload, a failure here is only printed, not written to
            // the log.
            e.printStackTrace();
        }
    }
}
