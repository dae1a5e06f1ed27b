/*
 * One task class serves three lookups, and the type argument picks which one runs. Each lookup has
 * its own flag and key names. The constructor stores its inputs like its siblings but does not
 * call setZtxl. The reply is returned as the raw string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取关联车次
 */
public class AssociateBanZuAsync extends BaseAsyncTask<String> {
    public AssociateBanZuAsync(Activity mContext, ResultListener<String> listener,
                               SubmitReceiver submitReciver, int activityCls) {

        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.activityCls = activityCls;
    }

    /**
     * 设置参数
     * @param value 关键字
     * @param chedui 车队
     * @param train 车次
     * @param type 查询类型 banzu、checi或chedui_banzu
     */
    public void setParam(String value,String chedui,String train,String type) {
        // "banzu" sends value as tag; "checi" sends value as islike plus train; "chedui_banzu"
        // sends value as teamid. Any other type adds no flag but still reaches setCommonData(1). A
        // null type throws here, is printed, and skips setCommonData.
        try {
            if(type.equals("banzu")){//班组查询
                putParams("flag", "flag_dept_teamlist3");
                putParams("tag", value);
            } else if(type.equals("checi")){//车次查询
                putParams("flag", "flag_train_getdeptlist");
                putParams("islike", value);
                putParams("train", train);
            } else if(type.equals("chedui_banzu")){//车队查询
                putParams("flag", "flag_dept_grouplist");
                putParams("teamid", value);
            }
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Identity parse of the reply.
     */
    @Override
    protected String parse(String json) {
        return json;
    }
}
