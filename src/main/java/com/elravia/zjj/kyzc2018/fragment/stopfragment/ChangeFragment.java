/*
 * Lists transfer rows for one coach at one stop. init reads the coach and station numbers from the
 * arguments, and queryCT asks the server on a background thread. That thread posts its result to
 * MyHandler, which runs on the thread that created it in onCreateView. A successful reply is
 * parsed into ChangeTrainBean rows, and getData keeps those whose coach part matches mCoachNo and
 * shows them through ChangeDataAdapter, or shows a not-found notice in tv_tips. A failed call
 * shows a network-error notice instead.
 */
package com.elravia.zjj.kyzc2018.fragment.stopfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.ChangeDataAdapter;
import com.elravia.zjj.kyzc2018.bean.ChangeTrainBean;
import com.elravia.zjj.kyzc2018.bean.UpCount;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeFragment extends Fragment {
  private String[] title = {"车厢", "席位", "发站", "到站"};
  private ChangeDataAdapter changeDataAdapter;
  private Context mContext;
  private String trainDate = "";
  private String trainCode = "";
  /**
   * Set from the arguments in init; getData filters by mCoachNo, and both values appear in the
   * not-found message.
   */
  private String mCoachNo = "";
  private String mStationNo = "";

  // 0-中转信息 1-网络异常
  private MyHandler mHandler;

  //中转上传的
  List<UpCount> changeCount = new ArrayList<>();
  Unbinder bind;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change, container, false);
    bind = ButterKnife.bind(this, view);
    // Created before init, so the thread started by queryCT always has a handler to post to.
    mHandler = new MyHandler(this);

    init();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    bind.unbind();
    // Drops pending results so none of them are handled against views that unbind has just
    // cleared.
    if (mHandler != null)
      mHandler.removeCallbacksAndMessages(null);
  }

  @BindView(R.id.table_change)
  TableFixHeaders tableFixHeaders;

  @BindView(R.id.tips)
  TextView tv_tips;

  private void init() {

    mContext = getActivity();
    changeDataAdapter = new ChangeDataAdapter(mContext);
    tableFixHeaders.setAdapter(changeDataAdapter);

    Bundle bundle = getArguments();
    //获取到了argument
    String coachNo = "";
    String stationCode = "";
    // Without arguments both numbers stay empty, and the query still runs with an empty station.
    if (bundle != null) {
      coachNo = bundle.getString("coachno");
      stationCode = bundle.getString("stationno");
      mStationNo = stationCode;
      mCoachNo = coachNo;

    }

    //检查中转服务--》
    queryCT(coachNo, stationCode);

  }

  //当前登录账号，车站信息
  private void queryCT(String mCoachNo, String ms) {

    // Read on the calling thread; the worker takes the start date from it, so it must not be null.
    final User loginUser = SharedPCache.getInstance().readLoginUser_init();

    TrainDir trainDir = SharedPCache.getInstance().readTrainDir_init();
    String trainNo = "";
    if (trainDir != null) {
      // Without a stored train direction the train number stays empty.
      trainNo = trainDir.createTrainNo();
    }

    //应答机时间
    String time = String.valueOf(60);

    // Final copies, so the anonymous Runnable can capture them.
    final String Version = "V2.002.00";
    final String Time = time;
    final String Station = ms;
    final String Train = trainNo;

    //检查中转上车-->
    Runnable newRunnable = new Runnable() {
      @Override
      public void run() {
        trainDate = loginUser.getStartDate();
        RpcResponse rp = new RpcResponse();
        String errmsg = "";
        Message msg = new Message();
        // The station number from the arguments is converted with TrainUtil.noToCode before it is
        // sent.
        String endStop = TrainUtil.noToCode(Station);//当前车站
        try {
          rp = new ZcService().lklc_check(trainDate, Train, endStop, Time, Version);//发送给服务器
        } catch (Exception e) {
          // On any exception only what=1 is posted; the details set on rp go nowhere, and the run
          // ends.
          e.printStackTrace();
          errmsg = e.getMessage();
          rp.setErrorMsg(errmsg);
          rp.setRetcode(-1);
          msg.what = 1;
          mHandler.sendMessage(msg);
          return;
        }
        msg.what = 0;
        Bundle data = new Bundle();
        // The whole response goes across as a JSON string under the key value, and the handler
        // parses it back.
        data.putString("value", "" + new Gson().toJson(rp));
        msg.setData(data);
        mHandler.sendMessage(msg);
      }
    };
    //启动子线程
    Thread thread1 = new Thread(newRunnable);
    thread1.start();
  }


  /**
   * Static, with a weak reference, so a pending message does not keep the fragment alive;
   * handleMessage returns when the fragment is gone.
   */
  private static class MyHandler extends Handler {
    WeakReference<ChangeFragment> mActivityReference;

    MyHandler(ChangeFragment mainFromInfoActivity) {
      mActivityReference = new WeakReference<>(mainFromInfoActivity);
    }

    @Override
    public void handleMessage(Message msg) {

      ChangeFragment ac = mActivityReference.get();
      if (ac == null) {
        return;
      }

      JSONObject json = null;
      RpcResponse rp = null;
      switch (msg.what) {
        case 0://中转信息

          try {
            String value = msg.getData().getString("value");
            json = new JSONObject(value);
            Gson gson = new Gson();
            rp = gson.fromJson(value, new TypeToken<RpcResponse>() {
            }.getType());// 将字符串转换成rpc对象

            // Only retcode 0 leads to getData; other codes and any parse failure leave the view as
            // it is.
            if (json.getInt("retcode") == 0)//返回码为0代表获取数据成功 否则获取数据失败
            {

              // A null responseBody is parsed from an empty string, which Gson turns into null,
              // and getData treats that as no rows.
              List<ChangeTrainBean> changeTrainList = gson.fromJson(json.isNull("responseBody") ? "" : json.getString("responseBody"), new TypeToken<List<ChangeTrainBean>>() {
              }.getType());

              ac.getData(changeTrainList);

            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          break;

        case 1://服务器错误
          try {
            ac.tv_tips.setVisibility(View.VISIBLE);
            ac.tv_tips.setText("网络异常，请重新获取");
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;

      }

    }
  }

  /**
   * Rebuilds changeCount from the rows. Example: flag2 "5###12###x" splits into coach "5" and seat
   * "12"; with mCoachNo "5" it becomes an UpCount, while a flag2 with fewer than three parts or
   * another coach is skipped.
   */
  private void getData(List<ChangeTrainBean> changeTrainList) {

    try {
      if (changeTrainList != null && changeTrainList.size() > 0) {

        if (changeCount != null) {
          // Cleared each time, so repeated replies do not pile up rows.
          changeCount.clear();
        }

        for (int i = 0; i < changeTrainList.size(); i++) {
          ChangeTrainBean bean = changeTrainList.get(i);
          String flag2 = bean.getFlag2();
          if (!TextUtils.isEmpty(flag2)) {

            String[] temp = flag2.split("###");
            if (temp != null && temp.length >= 3) {
              String coachNo = temp[0];
              String seatNo = temp[1];
              if (coachNo.equals(mCoachNo)) {
                UpCount count = new UpCount();
                count.setSeatNo(seatNo);
                count.setCoachNo(coachNo);
                count.setBoardStation(bean.getTo_station_no());
                count.setRelay_to_startTime(bean.getRelay_start_time());
                count.setRelay_to_trainCode(TrainUtil.fixTrainCode(bean.getRelay_train_no()));
                count.setRelay_to_station(bean.getRelay_to_station());
                changeCount.add(count);

              }
            }

          }

        }
        // tv_tips is null once the views are unbound, so a result that arrives later changes
        // nothing.
        if (tv_tips != null) {
          if (changeCount.size() > 0) {
            // The adapter is updated only when at least one row matched.
            changeDataAdapter.setDataArr(changeCount);
            tv_tips.setVisibility(View.GONE);
          } else {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText("未查到" + TrainUtil.noToName(mStationNo) + "站" + mCoachNo + "车厢中转人员信息");
          }
        }


      } else {
        if (tv_tips != null) {
          tv_tips.setVisibility(View.VISIBLE);
          tv_tips.setText("未查到" + TrainUtil.noToName(mStationNo) + "站" + mCoachNo + "车厢中转人员信息");
        }
      }

    }catch (Exception e){
      //如果出现异常，就不刷新了
    }

  }

}
