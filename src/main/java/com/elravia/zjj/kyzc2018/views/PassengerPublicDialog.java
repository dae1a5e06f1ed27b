package com.elravia.zjj.kyzc2018.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elravia.zjj.kyzc2018.bean.RecordBean;

/**
 * 客运记录详情：显示一条记录，确定后把它交给 OnItemClickListener（删除或撤销该记录）
 */
public class PassengerPublicDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(RecordBean recordBean);
    }

    private RecordBean mRecordBean;
    /** 区间一行的标题，默认为“区间：” */
    private String mRangeLabel = "区间：";
    private OnItemClickListener mOnItemClickListener;

    public PassengerPublicDialog() {
    }

    public PassengerPublicDialog(RecordBean recordBean) {
        mRecordBean = recordBean;
    }

    public PassengerPublicDialog(RecordBean recordBean, String rangeLabel) {
        mRecordBean = recordBean;
        mRangeLabel = rangeLabel;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private static String v(String s) {
        return s == null ? "" : s;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder sb = new StringBuilder();
        if (mRecordBean != null) {
            sb.append("类别：").append(v(mRecordBean.getRecord_type_name())).append('\n');
            sb.append("车次：").append(v(mRecordBean.getTrain_code())).append("  ").append(v(mRecordBean.getDepart_date())).append('\n');
            sb.append("车厢：").append(v(mRecordBean.getCoach_no())).append("  席位：").append(v(mRecordBean.getStart_seat_no()));
            if (mRecordBean.getEnd_seat_no() != null && !mRecordBean.getEnd_seat_no().isEmpty()) {
                sb.append(" → ").append(mRecordBean.getEnd_seat_no());
            }
            sb.append('\n');
            sb.append(mRangeLabel).append(v(mRecordBean.getStation_range_begin())).append(" - ")
                    .append(v(mRecordBean.getStation_range_end())).append('\n');
            sb.append("记录人：").append(v(mRecordBean.getE_name())).append("  ").append(v(mRecordBean.getStart_time())).append('\n');
            sb.append("备注：").append(v(mRecordBean.getOther()));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("记录详情")
                .setMessage(sb.toString())
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mRecordBean);
                        }
                    }
                })
                .setNegativeButton("关闭", null)
                .create();
    }
}
