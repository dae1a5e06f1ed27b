/*
 * Looks up one passenger in the local database through DBUtil, from the real-name table, the
 * ticket table or the supplementary-ticket table. Every method catches any exception, prints it
 * and returns null, so a null result means either no match or a failed lookup.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;

import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;

import java.util.List;

//获取旅客信息工具类
public class PassengerInfoUtil {
    /**
     * 获取实名制旅客信息
     */
    public static RealNameBean realNameInfo(String checi, String cxh, String seatNo) {
        try {
            // DBUtil takes the seat number first, although this method takes the train first, so
            // the arguments are reordered here.
            return DBUtil.queryRealNameBean(seatNo, checi, cxh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取车票表旅客信息
     */
    public static EticketBean ticketInfo(String checi, String cxh, String ticket) {
        try {
            // An empty ticket skips the query. When several rows match, only the first one is
            // returned.
            if (!TextUtils.isEmpty(ticket)) {
                List<EticketBean> eticketBeans = DBUtil.queryEticketDetailListsByStationname(ticket, checi, cxh);
                if (eticketBeans.size() > 0) {
                    return eticketBeans.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取补票旅客信息
     */
    public static ZcPsrBean psrInfo(String seatNo, String checi, String cxh) {
        try {
            ZcPsrBean bean = DBUtil.isHasPsrData(seatNo, checi, cxh);
            if (bean != null) {
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询补票信息
     */
    public static ZcPsrBean searchPsrInfo(String seatNo, String pzh, String cxh) {
        try {
            // All three keys must be non-empty. The coach number must parse as an integer; a value
            // such as "A3" throws NumberFormatException, which is caught below and gives null.
            if (!TextUtils.isEmpty(seatNo) && !TextUtils.isEmpty(pzh) && !TextUtils.isEmpty(cxh)) {
                ZcPsrBean zcPsrBean = DBUtil.getPsrBySeatAndStation(seatNo, pzh, Integer.valueOf(cxh));
                if (zcPsrBean != null) {
                    return zcPsrBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
