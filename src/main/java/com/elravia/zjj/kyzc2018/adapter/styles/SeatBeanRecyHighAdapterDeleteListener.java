/*
 * Handles the confirm button of a delete dialog for one seat check record. onClick rewrites the
 * bean's '#'-separated realName so that its third field reads 1, then clears flag2 and stamps the
 * operator and current time. Only after that does it pass the bean to DBUtil.deleteSeatCheck, so
 * that call receives the updated fields.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.model.User;

class SeatBeanRecyHighAdapterDeleteListener implements OnDialogButtonClickListener {
    final SeatBeanRecyHighAdapter adapter;
    final SeatCheckBean seatCheckBean;
    final User user;

    SeatBeanRecyHighAdapterDeleteListener(SeatBeanRecyHighAdapter seatBeanRecyHighAdapter, SeatCheckBean seatCheckBean, User user) {
        adapter = seatBeanRecyHighAdapter;
        this.seatCheckBean = seatCheckBean;
        this.user = user;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        if (seatCheckBean != null) {
            // realName must be non-null here, because it is split on '#', and String.split drops
            // any trailing empty fields.
            String tempStr = seatCheckBean.getRealName();
            //picture1路径#picture2路径#驳回次数#警员警号#日期
            String[] split = tempStr.split("#");
            StringBuilder temp = new StringBuilder();
            // Field 2 is replaced and the other fields are copied. For example, 'p1#p2#0#x#y'
            // becomes 'p1#p2#1#x#y'. With exactly three fields the result ends in '1#', and with
            // fewer than three no 1 is written.
            for (int i = 0; i < split.length; i++) {
                if (i == 2) {
                    temp.append("1#");
                } else if (i != split.length - 1) {
                    temp.append(split[i] + "#");
                } else {
                    temp.append(split[i]);
                }
            }
            seatCheckBean.setRealName(temp.toString());
            seatCheckBean.setFlag2("");//清空审核标志位
            seatCheckBean.setPsgSigndept(user.getKydCode() + user.getUserNanme());//记录操作人员
            seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
            DBUtil.deleteSeatCheck(seatCheckBean);
        }
        return false;
    }
}
