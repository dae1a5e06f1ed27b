/*
 * Shows one category of saved passenger records for the logged-in user's train and lets the user
 * cancel a record on the server, then removes it locally. onCreate reads the intent's type extra,
 * and init loads that category twice from DBUtil into a displayed list and a parallel list, builds
 * a seat-type lookup, and picks one of four adapter builders. Row taps open PassengerPublicDialog,
 * and both the dialog's callback and the swipe delete button start a cancellation. Seat,
 * air-conditioning and report rows go through gsbdj_record, which posts its result to handler; the
 * other two types go through cancelRecord, which updates the screen with runOnUiThread. Both paths
 * send a tab-separated line with univers_command_query on a worker thread. When the reply's first
 * JSON element has data "0", both paths delete the record from the database and from both lists by
 * object identity.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.views.PassengerPublicDialog;
import com.elravia.zjj.kyzc2018.views.SwipeMenuLayout;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 旅客公共信息申请记录
 */

public class PassengerPublicListActivity extends AppCompatActivity {
    private static final String TAG = "PassengerPublicListActi";
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Position of the last row deleted from the air-conditioning list; only that list's click
     * handlers write it.
     */
    private int click;
    //全部数据
    private List<RecordBean> recordBeanList = new ArrayList<>();
    /**
     * Second list for the same category, filled by a separate DBUtil call. Worker threads read
     * records from it by position, and indexOfRecord searches it, so every removal must hit the
     * same index here and in recordBeanList to keep the two aligned.
     */
    private List<RecordBean> recordBeanLists = new ArrayList<>();
    /**
     * Progress dialog that cancelRecord creates on first use and shows again on later calls.
     */
    private CustomProgressDialog dialog;

    /**
     * Passenger name of the row being cancelled, set on the UI thread before the request starts;
     * the handler's report branch matches it against gsticketAll.
     */
    private String name;
    /**
     * Set by the worker threads from the record being cancelled.
     */
    private long id;
    private String recordtype;
    /**
     * All lost-ticket rows, loaded once in onCreate and scanned by the handler when a report
     * record is cancelled.
     */
    private List<GSTicketBean> gsticketAll;
    /**
     * Must be non-null, because init and the handler call equals on it.
     */
    private String type;    //是从哪里来的页面
    private Context context;
    /**
     * Seat type code and name pairs built at the end of init; the seat and report row binders use
     * it to turn a stored code into a display name.
     */
    private List<CertificateBean> seatList;
    /**
     * Read from SharedPCache in onCreate. Its train code filters the records, and its start date
     * and train number open each gsbdj_record request line.
     */
    private User loginUser = null;

    /**
     * Order matters here: init reads the bound views, type, gsticketAll and loginUser, so each of
     * them must be ready before init is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengerlistview);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        gsticketAll = DBUtil.queryGSTicketsAll();
        context = PassengerPublicListActivity.this;
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        init();
    }


    /**
     * Maps type to a record type code and an adapter: "lose" uses 0 with the seat layout,
     * "conditioning" uses 1, "report" uses 2, and "heyan" uses 3 and "4" uses 4, both with the
     * reissue binder. Any other value leaves both lists empty and the ListView without an adapter.
     */
    private void init() {
        if (type.equals("lose")) {
            tvT0.setText("席位调整记录");
            // Two separate calls fill the two lists, so each list holds its own RecordBean
            // instances for the same rows.
            recordBeanList = DBUtil.getRecordList("0", loginUser.getTrainCode());
            recordBeanLists = DBUtil.getRecordList("0", loginUser.getTrainCode());
            getSeats();
        } else if (type.equals("conditoning")) {
            tvT0.setText("空调故障记录");
            recordBeanList = DBUtil.getRecordList("1", loginUser.getTrainCode());
            recordBeanLists = DBUtil.getRecordList("1", loginUser.getTrainCode());
            getConditioning();
        } else if (type.equals("report")) {
            tvT0.setText("挂失票记录");
            recordBeanList = DBUtil.getRecordList("2", loginUser.getTrainCode());
            recordBeanLists = DBUtil.getRecordList("2", loginUser.getTrainCode());
            getReportLoss();
        } else if (type.equals("heyan")) {
            tvT0.setText("核验补票记录");
            recordBeanList = DBUtil.getRecordList("3", loginUser.getTrainCode());
            recordBeanLists = DBUtil.getRecordList("3", loginUser.getTrainCode());
            getBuPiaoRecord();
        } else if (type.equals("4")) {
            tvT0.setText("证件丢失记录");
            recordBeanList = DBUtil.getRecordList("4", loginUser.getTrainCode());
            recordBeanLists = DBUtil.getRecordList("4", loginUser.getTrainCode());
            Log.i(TAG, "证件丢失记录: " + recordBeanList.size());
            // Type "4" reuses the reissue binder, so its rows cancel through cancelRecord rather
            // than gsbdj_record.
            getBuPiaoRecord();
        }
        // When the seat-type cache is empty, FileCache.allFileCache() is called first, and the map
        // is read only after that call.
        if (TRSDataCache.getSeatTypeMap().size() == 0) {
            FileCache.allFileCache();
        }
        // Each map entry becomes a CertificateBean with id set to the key and name set to the
        // value, and entries are added in the map's iteration order. The adapters read seatList
        // only when rows are bound, which happens after this loop has run.
        ConcurrentHashMap map = TRSDataCache.getSeatTypeMap();
        seatList = new ArrayList<CertificateBean>();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            CertificateBean certificateBean = new CertificateBean();
            certificateBean.setId("" + key);
            certificateBean.setName("" + (String) map.get(key));
            seatList.add(certificateBean);
            System.out.println("tester   key= " + key + " and value= " + (String) map.get(key));
        }

    }

    /**
     * Binds air-conditioning rows with train, coach, seat, station range and note. A row tap opens
     * the detail dialog, whose item callback cancels the row. The swipe delete button cancels
     * directly. Both paths call gsbdj_record with the row position.
     */
    private void getConditioning() {
        CommonAdapter<RecordBean> commonAdapter = new CommonAdapter<RecordBean>(PassengerPublicListActivity.this, recordBeanList, R.layout.conditioning_item_view) {
            @Override
            public void convert(final ViewHolder holder, final RecordBean recordBean, final int position) {
                holder.setText(R.id.tv_traincode, recordBean.getTrain_code());
                holder.setText(R.id.tv_coachno, recordBean.getCoach_no());
                holder.setText(R.id.tv_seatno, recordBean.getStart_seat_no());
                holder.setText(R.id.tv_rangebegin, recordBean.getStation_range_begin());
                holder.setText(R.id.tv_rangeend, recordBean.getStation_range_end());

                holder.setText(R.id.tv_note, recordBean.getOther());
                holder.setOnClickListener(R.id.lv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The callback's own recordBean parameter hides the row's bean. Only the
                        // captured position goes to the request.
                        PassengerPublicDialog dialog = new PassengerPublicDialog(recordBean);
                        dialog.setOnItemClickListener(new PassengerPublicDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecordBean recordBean) {
                                Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                click = position;
                                // Passes only the position; the worker looks the record up in
                                // recordBeanLists at that index.
                                gsbdj_record(recordBeanList, position);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(PassengerPublicListActivity.this.getFragmentManager(), "PassengerPublicDialog");
                    }
                });
                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                        click = position;
                        gsbdj_record(recordBeanList, position);
                    }
                });
            }
        };
        listview.setAdapter(commonAdapter);
    }

    /**
     * Binds seat adjustment rows and shows the old and new seat types as names taken from
     * seatList. Tap and delete go through gsbdj_record, the same way as the air-conditioning list.
     */
    private void getSeats() {
        CommonAdapter<RecordBean> commonAdapter = new CommonAdapter<RecordBean>(PassengerPublicListActivity.this, recordBeanList, R.layout.seat_item_view) {
            @Override
            public void convert(final ViewHolder holder, final RecordBean recordBean, final int position) {
                holder.setText(R.id.tv_traincode, recordBean.getTrain_code());
                holder.setText(R.id.tv_coachno, recordBean.getCoach_no());
                holder.setText(R.id.tv_seatno, recordBean.getStart_seat_no());

                // There is no break, because one pass must fill both the from and to labels.
                // Example: seatList [{id "1", name A}, {id "3", name B}] with old type "1" and new
                // type "3" sets from to A and to to B. If two entries share an id, the later one
                // wins.
                for (int i = 0; i < seatList.size(); i++) {
                    String old_seat_type = seatList.get(i).getId();
                    String old_seat_types = recordBean.getOld_seat_type();
                    String new_seat_type = recordBean.getNew_seat_type();
                    if (old_seat_type.equals(old_seat_types)) {
                        holder.setText(R.id.tv_seatfrom, seatList.get(i).getName());
                    }
                    if (old_seat_type.equals(new_seat_type)) {
                        holder.setText(R.id.tv_seatto, seatList.get(i).getName());
                    }
                }
                holder.setText(R.id.tv_rangebegin, recordBean.getStation_range_begin());
                holder.setText(R.id.tv_rangeend, recordBean.getStation_range_end());
                holder.setText(R.id.tv_note, recordBean.getOther());

                holder.setOnClickListener(R.id.lv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassengerPublicDialog dialog = new PassengerPublicDialog(recordBean);
                        dialog.setOnItemClickListener(new PassengerPublicDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecordBean recordBean) {
                                Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                // This path does not update click; only the position is handed on.
                                gsbdj_record(recordBeanList, position);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(PassengerPublicListActivity.this.getFragmentManager(), "PassengerPublicDialog");
                    }
                });
                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                        gsbdj_record(recordBeanList, position);
                    }
                });
            }
        };

        listview.setAdapter(commonAdapter);
    }

    /**
     * Binds report rows with ticket number, coach, seat, train, range, start time, seat type name
     * and note. Tap and delete set name and then call gsbdj_record.
     */
    private void getReportLoss() {
        CommonAdapter<RecordBean> commonAdapter = new CommonAdapter<RecordBean>(PassengerPublicListActivity.this, recordBeanList, R.layout.reportloss_item_view) {
            @Override
            public void convert(final ViewHolder holder, final RecordBean recordBean, final int position) {
                // Makes the start time label visible, since this layout is shared with the reissue
                // list.
                holder.setVisible(R.id.tv_starttime1, true);

                holder.setText(R.id.tv_reportcode1, recordBean.getTicket_no());
                holder.setText(R.id.tv_coach, recordBean.getCoach_no());
                holder.setText(R.id.tv_seatno, recordBean.getStart_seat_no());
                holder.setText(R.id.tv_traincode, recordBean.getTrain_code());
                holder.setText(R.id.tv_rangebegin, recordBean.getStation_range_begin());
                holder.setText(R.id.tv_rangeend, recordBean.getStation_range_end());
                holder.setText(R.id.tv_starttime1, recordBean.getStart_time());

                // Stops at the first seat type whose id equals the record's old type. If nothing
                // matches, tv_seattype is not set by this loop.
                for (int i = 0; i < seatList.size(); i++) {
                    String seatid = seatList.get(i).getId();
                    String old_seat_type = recordBean.getOld_seat_type();
                    if (seatid.equals(old_seat_type)) {
                        holder.setText(R.id.tv_seattype, seatList.get(i).getName());
                        break;
                    }
                }
                holder.setText(R.id.tv_note, recordBean.getOther());

                holder.setOnClickListener(R.id.lv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PassengerPublicDialog dialog = new PassengerPublicDialog(recordBean);
                        dialog.setOnItemClickListener(new PassengerPublicDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecordBean recordBean) {
                                Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                                // name must be stored before gsbdj_record runs, so that the
                                // handler, which runs later on this same thread, can find the
                                // matching lost tickets by passenger name.
                                name = recordBeanList.get(position).getE_name();
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                gsbdj_record(recordBeanList, position);
                                dialog.dismiss();
                            }
                        });
                        dialog.show(PassengerPublicListActivity.this.getFragmentManager(), "PassengerPublicDialog");
                    }
                });

                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(PassengerPublicListActivity.this, "删除:" + position, Toast.LENGTH_SHORT).show();
                        name = recordBeanList.get(position).getE_name();
                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                        gsbdj_record(recordBeanList, position);
                    }
                });
            }
        };

        listview.setAdapter(commonAdapter);
    }

    /**
     * Binds reissue rows, used for both "heyan" and "4", with the same layout as report rows. Tap
     * confirmation and swipe delete both call cancelRecord with the row position instead of
     * gsbdj_record.
     */
    private void getBuPiaoRecord() {
        CommonAdapter<RecordBean> commonAdapter = new CommonAdapter<RecordBean>(PassengerPublicListActivity.this, recordBeanList, R.layout.reportloss_item_view) {
            @Override
            public void convert(final ViewHolder holder, final RecordBean recordBean, final int position) {
                holder.setVisible(R.id.tv_starttime1, true);

                holder.setText(R.id.tv_reportcode1, recordBean.getTicket_no());
                holder.setText(R.id.tv_coach, recordBean.getCoach_no());
                holder.setText(R.id.tv_seatno, recordBean.getStart_seat_no());
                holder.setText(R.id.tv_traincode, recordBean.getTrain_code());
                holder.setText(R.id.tv_rangebegin, recordBean.getStation_range_begin());
                holder.setText(R.id.tv_rangeend, recordBean.getStation_range_end());
                holder.setText(R.id.tv_starttime1, recordBean.getStart_time());
                // Shows the stored seat type code as it is, with no seatList lookup.
                holder.setText(R.id.tv_seattype, recordBean.getOld_seat_type());

                holder.setText(R.id.tv_note, recordBean.getOther());

                holder.setOnClickListener(R.id.lv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the dialog constructor that takes an extra label string.
                        PassengerPublicDialog dialog = new PassengerPublicDialog(recordBean, "乘坐区间：");
                        dialog.setOnItemClickListener(new PassengerPublicDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecordBean recordBean) {
                                // cancelRecord starts its request on a new thread and returns at
                                // once. The name stored next is not read by cancelRecord, which
                                // uses a local of the same name.
                                cancelRecord(position);
                                name = recordBeanList.get(position).getE_name();
                                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                                dialog.dismiss();
                            }
                        });
                        dialog.show(PassengerPublicListActivity.this.getFragmentManager(), "PassengerPublicDialog");
                    }
                });

                holder.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRecord(position);
                        name = recordBeanList.get(position).getE_name();
                        ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                    }
                });
            }
        };

        listview.setAdapter(commonAdapter);
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs on that
     * thread. what 1 carries an accepted gsbdj_record result with the record bean in obj. what 2
     * carries any other result, with its text in the "value" bundle entry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    String message = msg.getData().getString("value");
                    // Uses the record the worker captured when the request started.
                    RecordBean bean = (RecordBean) msg.obj;
                    // Deletes the database row first, using the bean that the worker put in
                    // msg.obj.
                    DBUtil.deleteRecordList(bean.getId(), bean.getRecord_type());
                    // Report records only: every lost ticket whose id name equals the cancelled
                    // record's passenger name is written back with its own stored values and a
                    // final false argument.
                    if (type.equals("report")) {
                        for (int i = 0; i < gsticketAll.size(); i++) {
                            if (gsticketAll.get(i).getIdName().equals(name)) {
                                DBUtil.updateGSTicketDetailLists(gsticketAll.get(i).getId(),
                                        gsticketAll.get(i).getIdTypeName(),
                                        gsticketAll.get(i).getIdNo(),
                                        gsticketAll.get(i).getIdName(),
                                        gsticketAll.get(i).getTrainDate(),
                                        gsticketAll.get(i).getStartTraindate(),
                                        gsticketAll.get(i).getTrainNo(),
                                        gsticketAll.get(i).getCoachNo(),
                                        gsticketAll.get(i).getSeatNo(),
                                        gsticketAll.get(i).getSeatTypeCode(),
                                        gsticketAll.get(i).getTicketType(),
                                        gsticketAll.get(i).getFromstationNo(),
                                        gsticketAll.get(i).getTostationNo(),
                                        gsticketAll.get(i).getSaleofficeNo(),
                                        gsticketAll.get(i).getSalewindowNo(),
                                        gsticketAll.get(i).getSalestatisticsDate(),
                                        gsticketAll.get(i).getTicketNo(),
                                        gsticketAll.get(i).getFileStationNo(),
                                        gsticketAll.get(i).getFileStationTelecode(), false);
                            }
                        }
                    }
                    // The row is found by the record sent with the request, since positions shift
                    // after earlier removals.
                    int index = indexOfRecord(bean);
                    // index is -1 when the bean is no longer in recordBeanLists, for example after
                    // an earlier reply has already removed it; in that case neither list changes.
                    if (index >= 0) {
                        recordBeanList.remove(index);
                        // keep the backing list aligned with the displayed list
                        recordBeanLists.remove(index);
                    }
                    // Refreshes the rows after the removal; the cast expects one of this class's
                    // CommonAdapter instances to be set.
                    CommonAdapter adapter = (CommonAdapter) listview.getAdapter();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(PassengerPublicListActivity.this, "取消成功!", Toast.LENGTH_SHORT).show();
                }
                break;
                // Shows the raw result text, such as "-1---" followed by the error message when
                // the request threw.
                case 2: {
                    String message = msg.getData().getString("value");
                    Toast.makeText(PassengerPublicListActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };

    /**
     * Only the back icon is handled, and it closes the activity.
     */
    @Subscribe
    @OnClick({R.id.iv_t0})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_t0) {
            this.finish();
        }
    }

    /**
     * Cancels the record at position for the reissue and type "4" lists. It shows the progress
     * dialog, then reads recordBeanLists at position on a new thread, builds a tab-separated line
     * and sends it. In every outcome it dismisses the dialog and shows a message dialog on the UI
     * thread.
     */
    public void cancelRecord(int position) {
        // The dialog is created once, set so that outside touches do not close it, and reused on
        // later calls.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(PassengerPublicListActivity.this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // position is the index captured when the row was bound. If the list has
                    // shrunk since then, get throws IndexOutOfBoundsException, and the last catch
                    // reports it as a failure.
                    RecordBean recordBean = recordBeanLists.get(position);
                    id = recordBeanLists.get(position).getId();
                    recordtype = recordBeanLists.get(position).getRecord_type();
                    Date date = new Date();
                    // The pattern gives 14 digits, from year to second, with no separators.
                    String startTime = DateHelper.getStringByDate("yyyyMMddHHmmss", date);
                    LogUtil.e(TAG, "run: 当前时间：" + startTime);
                    String startDate0 = recordBean.getStart_time();
                    String startDate = recordBean.getRecord_id();
                    String start_station_name = recordBean.getStart_station_name();
                    String end_station_name = recordBean.getEnd_station_name();
                    String code = recordBean.getFlag4();
                    String depart_date = recordBean.getDepart_date();
                    String train_code = recordBean.getTrain_code();
                    String train_no = recordBean.getTrain_no();
                    String bureaunName1 = recordBean.getBureau_name();
                    String bureaunCode1 = recordBean.getBureau_code();
                    String departname1 = recordBean.getDept_name();
                    String departCode1 = recordBean.getDept_code();
                    // This local shadows the field name, so the field is left unchanged here.
                    String name = recordBean.getE_name();
                    String phone_no = recordBean.getPhone_no();
                    String coach_no = recordBean.getCoach_no();
                    String start_seat_no = recordBean.getStart_seat_no();
                    String station_range_begin = recordBean.getStation_range_begin();
                    String station_range_end = recordBean.getStation_range_end();
                    String old_seat_type = recordBean.getOld_seat_type();
                    String ticket_no = recordBean.getTicket_no();
                    // Fields are joined by tabs, and empty slots stay as bare tabs so later fields
                    // keep their positions. The first field joins depart date, train number and
                    // current time with no separator. The record id is sent and also used as the
                    // key into Infos.recordTypeMap. old_seat_type appears twice, and the line ends
                    // with "1".
                    String bpContent = depart_date + train_no + startTime + "\t" + depart_date + "\t" + startDate0 + "\t" +
                            train_code + "\t" + train_no + "\t" + start_station_name + "\t" + end_station_name + "\t" +
                            bureaunName1 + "\t" + bureaunCode1 + "\t" + departname1 + "\t" + departCode1 + "\t\t\t" +
                            name + "\t" + phone_no + "\t" + coach_no + "\t" + start_seat_no + "\t" + "\t" +
                            station_range_begin + "\t" + station_range_end + "\t" + "\t" + old_seat_type + "\t" + old_seat_type + "\t" +
                            startDate + "\t" + Infos.recordTypeMap.get(startDate) + "\t" + ticket_no + "\t" + "\t" +
                            startTime + "\t" + "\t" + "\t" + code + "\t" + "\t" + "1";
                    LogUtil.e(TAG, "run: bpContent=" + bpContent);
                    ZcService zcService = new ZcService();
                    // Blocking call, made on this worker thread and never on the UI thread.
                    RpcResponse res = zcService.univers_command_query(1, bpContent, "0", "V2.002.00");


                    PassengerPublicListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Success needs retcode 0 and a data value of "0" in the first element
                            // of the JSON array body. Any other data value is shown as the failure
                            // text.
                            if (res.getRetcode() == 0) {
                                String body = res.getResponseBody().toString();
                                LogUtil.e(TAG, "run: body：" + body);
                                String data = JSON.parseArray(body).getJSONObject(0).getString("data");

                                if ("0".equals(data)) {
                                    // The database row is deleted first; if the list removal below
                                    // fails, this delete is not undone.
                                    DBUtil.deleteRecordList(recordBean.getId(), recordBean.getRecord_type());
                                    try {
                                        // If the bean is already gone, index is -1 and remove
                                        // throws. The catch swallows that exception, so the
                                        // success dialog is still shown.
                                        int index = indexOfRecord(recordBean);
                                        recordBeanList.remove(index);
                                        // keep the backing list aligned with the displayed list
                                        recordBeanLists.remove(index);
                                        CommonAdapter adapter = (CommonAdapter) listview.getAdapter();
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    MessageDialog.show(PassengerPublicListActivity.this, "提示", "取消登记成功");
                                } else {
                                    MessageDialog.show(PassengerPublicListActivity.this, "提示", "操作失败：" + data);
                                }
                            } else {
                                String msg = res.getErrorMsg();
                                LogUtil.e(TAG, "errorMsg: " + msg);
                                MessageDialog.show(PassengerPublicListActivity.this, "提示", "操作失败：" + msg);
                            }
                        }
                    });
                } catch (BusinessException e1) {
                    // The ExceptionMsg is captured here so the UI runnable can put it into the
                    // dialog text through string concatenation.
                    ExceptionMsg businessExceptionMessage = e1.getBusinessExceptionMessage();
                    e1.printStackTrace();
                    PassengerPublicListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(PassengerPublicListActivity.this, "提示", "操作失败：" + businessExceptionMessage);
                        }
                    });
                } catch (Exception e) {
                    // Any other failure from the worker, such as a stale position or a failed
                    // request, is reported with its message.
                    e.printStackTrace();
                    PassengerPublicListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(PassengerPublicListActivity.this, "提示", "操作失败：" + e.getMessage());
                        }
                    });
                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Sends a cancellation for the record at position in recordBeanLists on a new thread and hands
     * the outcome to handler. No progress dialog is shown on this path. The Message uses what 1
     * with the bean in obj when isAccepted holds, and what 2 otherwise.
     */
    public void gsbdj_record(final List<RecordBean> bdjRecord, final int position) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Date now = new Date();
                String startDate = DateHelper.getStringByDate("yyyyMMddHHmmss", now);
                System.out.print("当前时间：" + startDate);

                // Fallback return code used when an exception reports code 0.
                int code = -1;
                // Starts as an empty response so that each catch block can fill in an error code
                // and text.
                RpcResponse res = new RpcResponse();
                // Stays null if the lookup throws. In that case retcode becomes -1, so only a what
                // 2 message can follow.
                RecordBean bean = null;
                try {
                    bean = recordBeanLists.get(position);
                    id = recordBeanLists.get(position).getId();
                    recordtype = recordBeanLists.get(position).getRecord_type();
                    // The line opens with the user's start date, train number and current time
                    // joined with no separator. Every record field then follows in order,
                    // separated by tabs, and the line ends with "1".
                    String content = loginUser.getStartDate()+loginUser.getTrainNo()+startDate+"\t"+recordBeanLists.get(position).getDepart_date()+"\t"+recordBeanLists.get(position).getStart_time()+"\t"+recordBeanLists.get(position).getTrain_code()+"\t"
                    +recordBeanLists.get(position).getTrain_no()+"\t"+recordBeanLists.get(position).getStart_station_name()+"\t"+recordBeanLists.get(position).getEnd_station_name()+"\t"+recordBeanLists.get(position).getBureau_name()
                            +"\t"+recordBeanLists.get(position).getBureau_code()+"\t"+recordBeanLists.get(position).getDept_name()+"\t"+recordBeanLists.get(position).getDept_code()+"\t"+recordBeanLists.get(position).getTeam_name()
                            +"\t"+recordBeanLists.get(position).getGroup_name()+"\t"+recordBeanLists.get(position).getE_name()+"\t"+recordBeanLists.get(position).getPhone_no()+"\t"+recordBeanLists.get(position).getCoach_no()
                            +"\t"+recordBeanLists.get(position).getStart_seat_no()+"\t"+recordBeanLists.get(position).getEnd_seat_no()+"\t"+recordBeanLists.get(position).getStation_range_begin()+"\t"+recordBeanLists.get(position).getStation_range_end()
                            +"\t"+recordBeanLists.get(position).getA_stations()+"\t"+recordBeanLists.get(position).getOld_seat_type()+"\t"+recordBeanLists.get(position).getNew_seat_type()+"\t"+recordBeanLists.get(position).getRecord_type_code()
                            +"\t"+recordBeanLists.get(position).getRecord_type_name()+"\t"+recordBeanLists.get(position).getTicket_no()+"\t"+recordBeanLists.get(position).getOther()+"\t"+recordBeanLists.get(position).getFlag1()
                            +"\t"+recordBeanLists.get(position).getFlag2()+"\t"+recordBeanLists.get(position).getFlag3()+"\t"+recordBeanLists.get(position).getFlag4()+"\t"+recordBeanLists.get(position).getFlag5()
                            +"\t"+"1";

                    ZcService zcService = new ZcService();
                    res = zcService.univers_command_query(1, content, "0", "V2.002.00");
                } catch (RpcException e) {
                    res.setErrorMsg(e.getMessage());
                    // A non-zero code from the exception is kept as it is. A code of 0 would read
                    // as success, so it is replaced by -1. Example: code "12" gives 12, and code
                    // "0" gives -1.
                    res.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : code);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg errorInfo = e.getBusinessExceptionMessage();
                    res.setErrorMsg(errorInfo.getMessage());
                    res.setRetcode(Integer.valueOf(errorInfo.getCode()) != 0 ? Integer.valueOf(errorInfo.getCode()) : code);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    res.setErrorMsg(e.getMessage());
                    // Any other exception always ends as retcode -1 with the exception's message.
                    res.setRetcode(-1);
                }

                Message message = new Message();    //创建Message 对象
                Bundle data = new Bundle();    //存放消息
                // Example: retcode 0 gives "0---" followed by the body, and retcode -1 with
                // message m gives "-1---m".
                String strResult = res.getRetcode() == 0 ? res.getRetcode() + "---" + res.getResponseBody().toString() : res.getRetcode() + "---" + res.getErrorMsg();
                // A retcode of 0 with data "1" is not accepted, so it goes to what 2 carrying the
                // "0---" text.
                if (isAccepted(res)) {
                    data.putString("value", strResult);
                    message.setData(data);
                    message.what = 1;
                    message.arg1 = position;
                    // The handler finds the row through this bean rather than by position.
                    message.obj = bean;
                } else {
                    data.putString("value", strResult);
                    message.setData(data);
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Returns true only for retcode 0 with a body whose first JSON array element has data equal to
     * "0". A non-array body, an empty array or any other parse failure is caught and gives false.
     */
    private static boolean isAccepted(RpcResponse res) {
        if (res.getRetcode() != 0) {
            return false;
        }
        try {
            return "0".equals(JSON.parseArray(res.getResponseBody().toString()).getJSONObject(0).getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares by reference (==), not equals, so only the exact bean taken from recordBeanLists is
     * found; otherwise it returns -1. Callers use the result on both lists, which depends on the
     * two lists staying aligned by position.
     */
    private int indexOfRecord(RecordBean bean) {
        for (int i = 0; i < recordBeanLists.size(); i++) {
            if (recordBeanLists.get(i) == bean) {
                return i;
            }
        }
        return -1;
    }
}
