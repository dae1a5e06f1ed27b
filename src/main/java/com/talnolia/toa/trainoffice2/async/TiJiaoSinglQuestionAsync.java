/*
 * Turns one LvZhiQuestionEntity into a request under flag flag_dept_tijiao_question3 by copying
 * its getters onto server keys, then closes with setCommonData(1). parse returns the response
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TiJiaoSinglQuestionAsync extends BaseAsyncTask<String> {

    public TiJiaoSinglQuestionAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * questionEntity must not be null, since every line dereferences it. Key names differ from
     * getter names; for example, getProid goes out as msgid, getSeriousid as serid and getIsWb as
     * iswgui.
     */
    public void setParam(LvZhiQuestionEntity questionEntity) {
        putParams("flag", "flag_dept_tijiao_question3");
        putParams("parentMsgid", questionEntity.getParentid());
        putParams("msgid", questionEntity.getProid());
        putParams("msg", questionEntity.getContent());
        putParams("iswgui", questionEntity.getIsWb());
        putParams("nowtime", questionEntity.getTime());
        putParams("pro_typename", questionEntity.getTypeName());
        putParams("pro_typeid", questionEntity.getTypeid());
        putParams("pername", questionEntity.getName());
        putParams("serid", questionEntity.getSeriousid());
        putParams("isDif", questionEntity.getIsDif());
        putParams("isNight", questionEntity.getIsNight());
        putParams("pos", questionEntity.getPosName());
        // The location fields fall back to an empty string when isStrNotEmpty rejects the value,
        // so the lat, lng and address keys are always present. Every other field is passed exactly
        // as its getter returns it.
        putParams("lat", isStrNotEmpty(questionEntity.getLat()) ? questionEntity.getLat() : "");
        putParams("lng", isStrNotEmpty(questionEntity.getLng()) ? questionEntity.getLng() : "");
        putParams("address", isStrNotEmpty(questionEntity.getAddress()) ? questionEntity.getAddress() : "");

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
