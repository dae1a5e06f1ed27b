package com.elravia.zjj.kyzc2018.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elravia.zjj.kyzc2018.bean.ChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 席位置换结果：每条为原车次、车厢、席位、区间到新车次、车厢、席位、区间
 */
public class SeatExchangeCheckDialog extends DialogFragment {

    private List<ChildBean> mList = new ArrayList<>();

    public SeatExchangeCheckDialog() {
    }

    public SeatExchangeCheckDialog(List<ChildBean> list) {
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        for (ChildBean bean : mList) {
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append("原：").append(bean.getTraincodeO()).append(' ').append(bean.getTraindateO()).append(' ')
                    .append(bean.getCoachnoO()).append("车").append(bean.getSeatnoO()).append(' ')
                    .append(bean.getSeattypeO()).append(' ').append(bean.getFromO()).append('-').append(bean.getToO());
            sb.append("\n新：").append(bean.getTraincodeN()).append(' ').append(bean.getTraindateN()).append(' ')
                    .append(bean.getCoachnoN()).append("车").append(bean.getSeatnoN()).append(' ')
                    .append(bean.getSeattypeN()).append(' ').append(bean.getFromN()).append('-').append(bean.getToN());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("席位置换")
                .setMessage(sb.toString())
                .setPositiveButton("关闭", null)
                .create();
    }
}
