package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import java.util.ArrayList;
import java.util.List;

public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter {

	public interface ChooseCoachNoListener {
		void onResultCallBack(String seatNo, String coachNo);
	}

	ChooseCoachNoListener chooseCoachNoListener;

	private SeatBeans list = new SeatBeans();
	private Context context;
	private int y = 0;

	private String trainData;
	private String trainNo;
	private WindowManager wm;
	private boolean isHasB = true;
	List<StopTimeBean> stopTimeBeans = new ArrayList<StopTimeBean>();

	private User loginUser = null;

	private boolean toGoReg = false;
	private String mNowStation = "";
	private String mNowStationNo = "";
	String stationCode = "";

	private int mScreenHeight;
	private String isAdd = "N";

	ArrayList<String> seatNoList = new ArrayList<String>();

	Handler mHandler = new Handler();

	private boolean isCheckdInfo = false;
	private String diningCoachno;

	public SeatBeanRecyHighAdapter(SeatBeans list) {
		this.list = list;

		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		stopTimeBeans = DBUtil.queryAllStopTimes();

		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			// With current at -1 this picks the first stop; at the last stop stationCode keeps its
			// previous value, so the index current + 1 always stays in range.
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			mNowStation = SeatRegFragment.nowStation;
		}

		mNowStationNo = TrainUtil.nameToNo(mNowStation);

		loginUser = new SharedPCache("").readLoginUser_init();

		this.notifyDataSetChanged();
	}

	/**
	 * Constructor for the registration flow: the caller supplies the stop times instead of a
	 * database read, and toGoReg is set so the current station comes from SeatRegFragment.
	 */
	public SeatBeanRecyHighAdapter(SeatBeans list, String diningCoachno,
								   List<StopTimeBean> stopTimeBeans) {

		this.list = list;
		toGoReg = true;
		this.diningCoachno = diningCoachno;
		this.stopTimeBeans = stopTimeBeans;

		mNowStationNo = TrainUtil.nameToNo(mNowStation);
		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			mNowStation = SeatRegFragment.nowStation;
		}

		loginUser = new SharedPCache("").readLoginUser_init();
	}

	/**
	 * Recomputes the next station and current station from the stop times already held, but does
	 * not refresh the view itself.
	 */
	public void setData(SeatBeans list) {
		this.list = list;

		int current = -1;// 如果不在行车中，应该从第一站时刻开始显示
		current = TrainUtil.getCurrentStop(stopTimeBeans);

		if (stopTimeBeans != null && stopTimeBeans.size() > 0) {
			if (current < stopTimeBeans.size() - 1) {
				// 取当前站的下一站
				stationCode = stopTimeBeans.get(current + 1).getStationCode();

			}
		}
		if (toGoReg) {
			mNowStation = SeatRegFragment.nowStation;
		}

		// mNowStation has to be assigned above before it is converted here.
		mNowStationNo = TrainUtil.nameToNo(mNowStation);

		loginUser = new SharedPCache("").readLoginUser_init();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The context comes from the parent at holder creation, and the screen height is re-read
		// for every new holder.
		this.context = viewGroup.getContext();
		if (wm == null) {
			wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}

		mScreenHeight = wm.getDefaultDisplay().getHeight();
		View settingSeat = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.seat_list_item_view_new, viewGroup, false);
		return new MyViewHolder(settingSeat);

	}

}
