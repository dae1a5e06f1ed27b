/*
 * Fragment that shows seat records DBUtil returns for the next stop's station number. init finds
 * that station from the stop list and then takes one of two paths. With coaches saved in FinalKit
 * preferences, it queries per coach and optional seat type and appends two further station
 * queries. With none saved, it queries all seats for the station and adds or removes seats by
 * comparing arrivals with their seat check records. Both paths map ticket type codes to names
 * where they can, sort rows by coach and seat number, and give the list and its size to a
 * fixed-header table.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.SpecialTicketAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatToStation extends BaseFragment {
    private static final String TAG = "SeatToStation";

    /**
     * Activity context captured in onCreateView; the table adapters are built with it.
     */
    private Context context;

    private Unbinder unbinder;
    private TableFixHeaders tableFixHeaders;
    private TextView tv_number;
    private SpecialTicketAdapter specialTicketAdapter;
    private List<SeatAreaBean> seatAreaBeanList;
    private String stationNo;
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<TicketTypeBean> listTT = new ArrayList<>();

    /**
     * Code-to-name and name-to-code maps for seat types, filled from every seat type record in
     * init; when two records share a code or a name, the later one overwrites the earlier.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<>();//id2name
    private Map<String, String> seatTypeMapN2I = new HashMap<>();//name2id

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root view's layout attributes are not resolved
        // against the container.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_seattype, null);
        context = getActivity();
        // The binding is kept so onDestroy can release it.
        unbinder = ButterKnife.bind(this, view);
        tableFixHeaders = view.findViewById(R.id.table_vip);
        tv_number = view.findViewById(R.id.tv_number);

        // All database queries run here on the calling thread before the view is returned.
        init();

        return view;
    }

    @SuppressLint("SetTextI18n")
    public void init() {
        //查询停站信息所有数据
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        // A null or empty stop list leaves no station to choose, so the error text is shown
        // instead.
        if (stopTimeBeanList != null && stopTimeBeanList.size() != 0) {
            int maxStop = stopTimeBeanList.size()-1;
            int currentStop = TrainUtil.getCurrentStop1(stopTimeBeanList);
            // The next stop is one past the index TrainUtil reports for the current stop, unless
            // that is already the last. Example: with 5 stops maxStop is 4; a current index of 2
            // gives 3, while 4 stays 4.
            int nextStop = currentStop;
            if(currentStop != maxStop)
                nextStop = currentStop += 1;
            stationNo = stopTimeBeanList.get(nextStop).getStationNo();
            //查询票种信息
            listTT = DBUtil.queryAllTicketTypes();

            // Comma-separated selected seat types read from FinalKit; null means no selection.
            String SeatTypeSet = FinalKit.fetchString("onseat_type");
            // A saved coach list picks the per-coach branch; otherwise all seats for the station
            // are queried.
            if (FinalKit.fetchString("check_coachno") != null) {
                seatAreaBeanList = new ArrayList<>();

                String coachNoSets = FinalKit.fetchString("check_coachno");

                String[] coachNos = coachNoSets.split("\\,");
                // Sorting is by string, so "10" comes before "2"; this only sets insertion order,
                // because the whole list is sorted again below.
                Arrays.sort(coachNos);
                if (SeatTypeSet != null) {
                    String[] seats = SeatTypeSet.split("\\,");
                    // One query per seat type and coach pair, so 2 types and 3 coaches make 6
                    // queries whose results are concatenated.
                    for (int i = 0; i < seats.length; i++) {
                        for (int j = 0; j < coachNos.length; j++) {
                            seatAreaBeanList.addAll(DBUtil.querySeatTypeCoachnoLists(stationNo, seats[i], coachNos[j]));
                        }
                    }
                } else {
                    //未选席别时查询各车厢所有数据
                    for (int j = 0; j < coachNos.length; j++) {
                        seatAreaBeanList.addAll(DBUtil.querySeatTypeCoachnoLists(stationNo, "", coachNos[j]));
                    }
                }
                List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
                if (seatTypeBeans.size() > 0) {
                    for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                        String seatCode = seatTypeBean.getSeatTypeCode();
                        String seatName = seatTypeBean.getSeatTypeName();
                        seatTypeMapI2N.put(seatCode, seatName);
                        seatTypeMapN2I.put(seatName, seatCode);
                    }
                }


                // Replaces each seat's ticket type code with its name when a code matches; the
                // ticket type must not be null, or equals throws a NullPointerException.
                for (int i = 0; i < seatAreaBeanList.size(); i++) {
                    String str = seatAreaBeanList.get(i).getTicketType();
                    for (int j = 0; j < listTT.size(); j++) {
                        if (str.equals(listTT.get(j).getTicketTypeCode())) {
                            seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                        }
                    }
                }

                specialTicketAdapter = new SpecialTicketAdapter(context);
                tableFixHeaders.setAdapter(specialTicketAdapter);
                // These extra rows for the same station are appended after the ticket type mapping
                // above, so that loop does not change their ticket type values.
                List<SeatAreaBean> seats = DBUtil.getDiningArriveSeats(stationNo);
                if(seats!=null && seats.size()>0) {
                    seatAreaBeanList.addAll(seats);
                }
                List<SeatAreaBean> seatAreaBeans = DBUtil.queryAdavanceOrChangeArrSeats(stationNo);
                if(seatAreaBeans!=null &&seatAreaBeans.size() >0) {
                    seatAreaBeanList.addAll(seatAreaBeans);
                }
                // Orders rows by coach number string, then by the first three characters of the
                // seat number, then by its fourth character. Each seat number needs at least four
                // characters, or substring and charAt throw. Example: in one coach, "012A" and
                // "012C" compare as 'A' minus 'C', which is -2, so 012A comes first.
                Collections.sort(seatAreaBeanList, new Comparator<SeatAreaBean>() {
                    @Override
                    public int compare(SeatAreaBean item1, SeatAreaBean item2) {
                        int coachNoDifference = item1.getCoachNo().compareTo(item2.getCoachNo());
                        //若排序字段相同，则通过编码排序
                        if (coachNoDifference == 0) {
                            coachNoDifference =item1.getSeatNo().substring(0, 3)
                                    .compareTo(item2.getSeatNo().substring(0, 3));
                            if (coachNoDifference == 0)
                                coachNoDifference = item1.getSeatNo().charAt(3)-item2.getSeatNo().charAt(3);
                        }
                        return coachNoDifference;
                    }
                });
                specialTicketAdapter.setDataArr(seatAreaBeanList);
                // The count includes the appended rows, because it is the size of the same list
                // given to the adapter.
                tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");

            } else {
                // With no saved coaches, the list starts from all seats the database returns for
                // the station and is then adjusted with seat check records below.
                List<SeatAreaBean> seatAreaBeamLists = DBUtil.querySeatTypeCoachnoAll(stationNo);
                List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
                if (seatTypeBeans.size() > 0) {
                    for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                        String seatCode = seatTypeBean.getSeatTypeCode();
                        String seatName = seatTypeBean.getSeatTypeName();
                        seatTypeMapI2N.put(seatCode, seatName);
                        seatTypeMapN2I.put(seatName, seatCode);
                    }
                }
                //查询停站信息所有数据
                List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
                for (int i = 0; i < stopTimeBeans.size(); i++) {
                    stationNo = stopTimeBeans.get(i).getStationNo();
                }
                // Sets stationNo back to the next stop's number after the loop above left it at
                // the last stop's number; the comparisons below use this value.
                stationNo = stopTimeBeanList.get(nextStop).getStationNo();
                for (int i = 0; i < seatAreaBeamLists.size(); i++) {
                    String str = seatAreaBeamLists.get(i).getTicketType();
                    for (int j = 0; j < listTT.size(); j++) {
                        if (str.equals(listTT.get(j).getTicketTypeCode())) {
                            seatAreaBeamLists.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                        }
                    }
                }


                specialTicketAdapter = new SpecialTicketAdapter(context);
                tableFixHeaders.setAdapter(specialTicketAdapter);
                // Walks every seat area record and compares its arrival with the arrival on the
                // first seat check record for the same seat, coach and boarding station.
                List<SeatAreaBean> seatAreaBeanLists = DBUtil.queryAllSeatAreas();
                for (int i = 0; i < seatAreaBeanLists.size(); i++) {
                    SeatAreaBean bean=seatAreaBeanLists.get(i);
                    String coachNo = bean.getCoachNo();
                    String seatNo = bean.getSeatNo();
                    String boardStation = bean.getBoardStation();
                    String arriveStation = bean.getArriveStation();
                    // Seats without a boarding station, or with no matching check record, leave
                    // the list unchanged.
                    if(boardStation!=null ) {
                        List<SeatCheckBean> beans = DBUtil.querySeatCheckBeanBySeat(seatNo, coachNo, boardStation);
                        if (beans.size()>0) {

                            SeatCheckBean seatCheckBean = beans.get(0);
                            String arriveStation2 = seatCheckBean.getArriveStation();
                            // Skips the seat when the check record has no arrival, the seat has
                            // none, or the two arrivals agree; only seats whose arrivals differ go
                            // on.
                            if (seatCheckBean == null || TextUtils.isEmpty(arriveStation2) || arriveStation == null || arriveStation2.equals(arriveStation)) {// 到站相同
                                continue;
                            }
                            // A seat whose check record arrives at the next stop is added, with
                            // its numeric ticket type turned into a name; a non-numeric value is
                            // logged and left as it was.
                            if (arriveStation2.equals(stationNo)) {//车票到站与当前站相同就加入列表中
                                try {
                                    bean.setTicketType(StaticCode.getTicketTypeNameById(Integer.valueOf(bean.getTicketType())));
                                }catch (NumberFormatException ne){
                                    Log.e(TAG,"init: "+ne.getMessage());
                                }
                                seatAreaBeamLists.add(bean);
                            }
                            // When the seat's own arrival is the next stop but its check record
                            // says otherwise, it is removed; List.remove(Object) finds it through
                            // SeatAreaBean's equals and removes only the first match.
                            if (stationNo.equals(arriveStation)){
                                seatAreaBeamLists.remove(bean);
                            }
                        }
                    }
                }


                // Same ordering as the coach branch: coach, then the seat number prefix, then the
                // fourth seat character.
                Collections.sort(seatAreaBeamLists, new Comparator<SeatAreaBean>() {
                    @Override
                    public int compare(SeatAreaBean item1, SeatAreaBean item2) {
                        int coachNoDifference = item1.getCoachNo().compareTo(item2.getCoachNo());
                        //若排序字段相同，则通过编码排序
                        if (coachNoDifference == 0) {
                            coachNoDifference =item1.getSeatNo().substring(0, 3)
                                    .compareTo(item2.getSeatNo().substring(0, 3));
                            if (coachNoDifference == 0)
                                coachNoDifference = item1.getSeatNo().charAt(3)-item2.getSeatNo().charAt(3);
                        }
                        return coachNoDifference;
                    }
                });

                specialTicketAdapter.setDataArr(seatAreaBeamLists);
                tv_number.setText("已查询出：" + seatAreaBeamLists.size() + "人");

            }
        }else{
            // Shown when the stop list is null or empty; the table then gets no adapter.
            tv_number.setText("查询数据有误，请重试");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife binding before the fragment is torn down; this needs
        // onCreateView to have run, since unbinder is only set there.
        unbinder.unbind();
        super.onDestroy();
    }
}
