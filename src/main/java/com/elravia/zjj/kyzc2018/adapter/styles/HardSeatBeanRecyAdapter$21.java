/*
 * Dialog button handler that marks a seat-check record: it sets the third '#'-separated field of
 * the bean's real name to 1, clears flag2, and stores the user's kyd code joined to the user name
 * as the signing department. It then stamps the current time and passes the bean to
 * DBUtil.deleteSeatCheck. A null bean does nothing, and the handler returns false in both cases.
 */
package com.elravia.zjj.kyzc2018.adapter.styles;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.model.User;

class HardSeatBeanRecyAdapter$21 implements OnDialogButtonClickListener {
    final HardSeatBeanRecyAdapter adapter;
    final SeatCheckBean seatCheckBean;
    final User user;

    HardSeatBeanRecyAdapter$21(HardSeatBeanRecyAdapter adapter, SeatCheckBean seatCheckBean, User user) {
        this.adapter = adapter;
        this.seatCheckBean = seatCheckBean;
        this.user = user;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        if (this.seatCheckBean != null) {
            // For example, a#b#c#d becomes a#b#1#d. With exactly three fields, a#b#c becomes
            // a#b#1#, because the index-2 test comes before the last-field test. Names with fewer
            // than three fields are rejoined without a change.
            String[] realNameArray = this.seatCheckBean.getRealName().split("#");
            StringBuilder realNameNew = new StringBuilder();
            for (int i = 0; i < realNameArray.length; i++) {
                if (i == 2) {
                    realNameNew.append("1#");
                } else if (i == realNameArray.length - 1) {
                    realNameNew.append(realNameArray[i]);
                } else {
                    realNameNew.append(realNameArray[i] + "#");
                }
            }
            this.seatCheckBean.setRealName(realNameNew.toString());
            this.seatCheckBean.setFlag2("");
            this.seatCheckBean.setPsgSigndept(this.user.getKydCode() + this.user.getUserNanme());
            this.seatCheckBean.setPsgValidedate(TimeUtil.getCurrentTime4());
            DBUtil.deleteSeatCheck(this.seatCheckBean);
        }
        return false;
    }
}
