/*
 * Looks up e-ticket passenger records in one of two modes chosen by the fragment argument: by a
 * picked boarding station combined with the cached login user's train number and start date, or by
 * an identity document number and a travel date. onViewCreated shows the widgets for the mode,
 * wires their listeners and prefills train and date from the cached login user. The query button
 * calls queryInfo, which builds a request, runs it on a single background thread and parses the
 * tab-separated reply rows into ZcPsrBean items. Every outcome is posted back through
 * runOnUiThread, which dismisses the shared progress dialog and either fills the list or writes a
 * message into tvMsg. Document numbers can also be filled by camera recognition through
 * choosePhoto, and the date by a picker activity whose result arrives in onActivityResult.
 */
package com.elravia.zjj.kyzc2018.activity.ecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ECardQueryActivity;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.ECardQueryAdapter;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ECardQueryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ECardQueryFragment extends Fragment {

    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.tv_station_info)
    TextView tvStationInfo;
    @BindView(R.id.ll_start_date)
    LinearLayout llStartDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.edt_data)
    TextView tvData;
    @BindView(R.id.ll_trains)
    LinearLayout llTrains;
    @BindView(R.id.tv_train_no)
    TextView tvTrainNo;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.img_ocr)
    ImageView imgOcr;
    @BindView(R.id.img_data)
    ImageView imgData;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Login user read from SharedPCache in onViewCreated; station-mode queries read its train
     * number and start date, so a null user there throws inside the background task and ends in
     * its outer catch with the network error message.
     */
    private User user;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    /**
     * Mode key from the arguments, compared in onViewCreated with entries 0 and 1 of
     * ECardQueryActivity.QUERY_TYPE; any other value leaves the query button with no listener.
     */
    private String mParam1;

    /**
     * Created in initListView before the mode setup, so it exists before any result arrives; each
     * successful query replaces its data.
     */
    private ECardQueryAdapter mAdapter;

    /**
     * Created lazily on the first query; being single-threaded, a second tap queues its request
     * behind the running one instead of running in parallel.
     */
    private ExecutorService executorService;
    /**
     * Progress dialog created once and reused by every query; each result branch on the UI thread
     * dismisses it.
     */
    private CustomProgressDialog dialog;

    /**
     * Stations loaded once per view creation in station mode; their order defines the positions
     * the station picker reports back.
     */
    private List<StopTimeBean> stopTimeBeanList;
    /**
     * Code of the picked boarding station; null until a station is chosen, and the station-mode
     * query refuses to run while it is empty.
     */
    private String stationCode;

    public ECardQueryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ECardQueryFragment.
     */
    public static ECardQueryFragment newInstance(String param1) {
        // The mode travels in the arguments bundle so that onCreate can read it back, including
        // after the fragment is recreated.
        ECardQueryFragment fragment = new ECardQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_e_card_query, container, false);
        // Fills the @BindView fields through ECardQueryFragment_ViewBinding; they stay null until
        // this runs, which is why all view setup waits for onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs first in both modes so the list exists before any query can deliver results.
        initListView();
        if (TextUtils.equals(mParam1, ECardQueryActivity.QUERY_TYPE[0])) {
            llStation.setVisibility(View.VISIBLE);
            llCard.setVisibility(View.GONE);

            // Station mode hides imgData and sets no listener on the date field, so the date
            // cannot be picked here and the query uses the cached start date.
            imgData.setVisibility(View.GONE);
            tvDate.setText("始发日期");
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(stationCode)) {
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText("请选择上车站");
                        return ;
                    }

                    queryInfo(0, stationCode);
                }
            });


            // Read once here; the picker below rebuilds its name list from this list on every tap.
            stopTimeBeanList = DBUtil.queryAllStopTimes();

            llStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Names are added in list order, so a picked position indexes both
                    // startStations and stopTimeBeanList; e.g. position 2 shows the third name and
                    // stores the third bean's station code.
                    final ArrayList<String> startStations = new ArrayList<>();
                    final int size = stopTimeBeanList.size();
                    for (int i = 0; i < size; i++) {
                        startStations.add(stopTimeBeanList.get(i).getStationName());
                    }

                    showDialog("车站", startStations, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvStationInfo.setText(startStations.get(position));
                            stationCode = stopTimeBeanList.get(position).getStationCode();
                        }
                    });
                }
            });
        } else if (TextUtils.equals(mParam1, ECardQueryActivity.QUERY_TYPE[1])) {
            llStation.setVisibility(View.GONE);
            llCard.setVisibility(View.VISIBLE);

            imgData.setVisibility(View.VISIBLE);
            tvDate.setText("乘车时间");
            // Opens the date picker activity; its answer is written back in onActivityResult under
            // the same request code 1002.
            tvData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CustomTileDimensionsActivity.class);
                    startActivityForResult(intent, 1002);
                }
            });
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed so that a number made only of spaces counts as empty and is
                    // rejected.
                    String idno = tvCardNo.getText().toString().trim();
                    if (TextUtils.isEmpty(idno)) {
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText("请输入证件号");
                        return ;
                    }

                    queryInfo(1, idno);
                }
            });

            imgOcr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Menu positions 0 to 3 reach choosePhoto as index, which picks both the
                    // recognition template and how the recognized number is cut, so this order
                    // must match choosePhoto.
                    List<String> menuList = new ArrayList<>();
                    menuList.add("身份证号");
                    menuList.add("回乡证");
                    menuList.add("台胞证");
                    menuList.add("护照");
                    BottomMenu.show((AppCompatActivity) getActivity(), menuList, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            choosePhoto(index);
                        }
                    });

                }
            });
        }

        // Prefills train number and date from the cached login; an exception while reading the
        // cache is printed and leaves both fields as laid out.
        try {
            user = SharedPCache.getInstance().readLoginUser_init();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getTrainCode())) {
                    tvTrainNo.setText(user.getTrainCode());
                }
                if (!TextUtils.isEmpty(user.getStartDate())) {
                    // Dashes are stripped so the field holds digits only, the same form
                    // onActivityResult writes and the type 1 request sends.
                    tvData.setText(user.getStartDate().replace("-", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds one item decoration per call; it runs from onViewCreated, so once per view creation.
     */
    private void initListView() {
        mAdapter = new ECardQueryAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new MyItemDecoration());
    }

    /**
     *
     * @param type 0 按车次查电子客票 1按证件号查电子客票
     */
    private void queryInfo(int type, final String info) {

        // Built on first use only and kept, so later queries reuse the same dialog instance.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity()).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // Read here on the UI thread because the background task must not touch views.
        final String pickedDate = tvData.getText().toString().trim();

        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The request text is the type, a tab, then comma-separated fields. Type 0
                    // sends "0\t<trainNo>,<startDate>,<stationCode>" and type 1 sends
                    // "1\t<picked date>,<idNumber>". Any other type sends an empty string.
                    String code = "";
                    if (type == 0) {
                        // Station mode ignores the date field and sends the user's start date as
                        // cached, dashes included, with info as the station code.
                        code = type + "\t" + user.getTrainNo()
                                + "," + user.getStartDate()
                                + "," + info;
                    }

                    if (type == 1) {
                        code = type + "\t" + pickedDate
                                + "," + info;
                    }

                    ZcService zcService = new ZcService();

                    // Only the return code, error message and body of this response are used
                    // below.
                    RpcResponse response = zcService.univers_command_query_loc(36, code, "36", "AP", "V2.002.00");
                    // A null response is shown as a network error; a non-zero return code goes to
                    // the else branch that shows the server's code and message.
                    if (response != null) {
                        if (response.getRetcode() == 0) {
                            try {
                                //分析数据
                                JSONArray jsonArray = JSON.parseArray(response.getResponseBody().toString());
                                if (jsonArray.size() > 0) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    String psrInfo = jsonObject.getString("data");
                                    final List<ZcPsrBean> beanList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(psrInfo)) {
                                        // Rows are split on newlines and columns on tabs; columns
                                        // 0 to 6 are required, and a row with fewer throws an
                                        // index error that the catch below shows as a request
                                        // error. A row with 8 columns also sets the eighth value
                                        // through setFalg1, while 7 columns leave it unset.
                                        String[] psrs = psrInfo.split("\n");
                                        for (String psrs_item : psrs) {
                                            String[] psr = psrs_item.split("\t");
                                            ZcPsrBean zcPsrBean = new ZcPsrBean();
                                            zcPsrBean.setTrainDate(psr[0]);
                                            zcPsrBean.setBoardTrainCode(psr[1]);
                                            zcPsrBean.setCoachNo(psr[2]);
                                            zcPsrBean.setSeatNo(psr[3]);
                                            zcPsrBean.setIDNumber(psr[4]);
                                            zcPsrBean.setIDName(psr[5]);
                                            zcPsrBean.setFromStationName(psr[6]);
                                            if (psr.length > 7) {
                                                zcPsrBean.setFalg1(psr[7]);
                                            }

                                            beanList.add(zcPsrBean);
                                        }

                                        // The whole list is handed to the UI thread at once; the
                                        // adapter receives it only when at least one row was
                                        // parsed.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                // A data text made only of newlines splits into no
                                                // rows, so the list can still be empty here.
                                                if (beanList.size() > 0) {
                                                    tvMsg.setVisibility(View.GONE);
                                                    rvList.setVisibility(View.VISIBLE);

                                                    if (mAdapter != null) {
                                                        mAdapter.setData(beanList);
                                                    }
                                                } else {
                                                    tvMsg.setVisibility(View.VISIBLE);
                                                    rvList.setVisibility(View.GONE);
                                                    tvMsg.setText("未查询到相关数据");
                                                }
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }

                                                tvMsg.setVisibility(View.VISIBLE);
                                                rvList.setVisibility(View.GONE);
                                                tvMsg.setText("未查询到相关数据");
                                            }
                                        });
                                    }

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                            tvMsg.setVisibility(View.VISIBLE);
                                            rvList.setVisibility(View.GONE);
                                            tvMsg.setText("未查询到相关数据");
                                        }
                                    });
                                }

                            } catch (final Exception e) {
                                // Retcode is 0 on this path, so a present server message shows as
                                // that message after "0"; otherwise the generic text is followed
                                // by the parse exception's message.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        tvMsg.setVisibility(View.VISIBLE);
                                        rvList.setVisibility(View.GONE);
                                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                                            tvMsg.setText("请求数据有误，请稍后重试，" + e.getMessage());
                                        } else {
                                            tvMsg.setText(String.format("%s：%s", response.getRetcode(), response.getErrorMsg()));
                                        }

                                    }
                                });
                            }
                        } else {
                            // Non-zero return code: shows the code with the server message, or a
                            // generic text followed by the code when the message is empty.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                    tvMsg.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                                        tvMsg.setText("请求数据有误，请稍后重试, " + response.getRetcode());
                                    } else {
                                        tvMsg.setText(String.format("%s：%s", response.getRetcode(), response.getErrorMsg()));
                                    }

                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                tvMsg.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                                tvMsg.setText("网络请求异常，请稍后重试");
                            }
                        });
                    }

                } catch (final Exception e) {
                    // Catches anything thrown outside the parse step, such as the request call
                    // failing or a null user in station mode, and shows the exception message
                    // after the network error text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            tvMsg.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                            tvMsg.setText("网络请求异常，请稍后重试，" + e.getMessage());
                        }
                    });
                }
            }
        });

    }

    /**
     * When the fragment is detached, getActivity returns null and the action is silently dropped,
     * so none of its view updates or dialog dismissal happen.
     */
    private void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Builds one SimpleAdapter row per entry under key "text1", shown in R.id.text1. An empty list
     * shows a toast and opens no dialog. The listener gets the clicked position in the order of
     * data, and the dialog closes after every pick.
     */
    private void showDialog(String title, ArrayList<String> data, AdapterView.OnItemClickListener onItemClickListener) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text1", data.get(i) + "");
            list.add(map);
        }

        if (list.size() <= 0) {
            ToastUtils.showToast(getActivity(), "暂无数据");
            return;
        }
        // This local dialog hides the progress dialog field inside this method; the close button
        // and item clicks dismiss only the picker.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = view.findViewById(R.id.ibtn_close);
        ListView lvSelect = view.findViewById(R.id.lv);

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.select_adapter_list_item
                , new String[]{"text1"}, new int[]{R.id.text1});

        tvTitle.setText(title + "");

        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lvSelect.setAdapter(adapter);

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets up the shared FormManager on every call before starting recognition; index is the
     * position picked in the document-type menu.
     */
    private void choosePhoto(final int index) {
        FormManager.getInstance().setPackageName(App.get().getPackageName());
        FormManager.getInstance().useSubmit(false);//不使用内置上传功能
        FormManager.getInstance().setAutoFlash(true);//设置自动补光
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);//设置全方向

        String xml;
        // Index 0 uses the template mrzid.xml; indexes 1 to 3 share mrz.xml and differ only in how
        // onCardDetected cuts the number.
        if (index == 0) {
            xml = "mrzid.xml";
        } else {
            xml = "mrz.xml";
        }
        FormManager.getInstance().recognize(xml, new FormDataCallBack() {  //开始识别

            @Override
            public void onCameraDenied() {

            }

            @Override
            public void onCardDetected(String cardNumber, Bitmap eCardImg) {
                // An empty result leaves the card field unchanged. Index 0 keeps the number as
                // recognized; if cutting a short string throws, the error is printed and the field
                // is also left unchanged.
                if (!TextUtils.isEmpty(cardNumber)) {
                    try {
                        if (index == 3) {
                            cardNumber = getPassportsn(cardNumber);
                        } else if (index == 1) {
                            cardNumber = getHKCardsn(cardNumber);
                        } else if (index == 2) {
                            cardNumber = getTaiwanCardsn(cardNumber);
                        } else if (index == 0) {
                        } else {
                            // Any index outside 0 to 3 clears the field.
                            cardNumber = "";
                        }
                        tvCardNo.setText(cardNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCardDetected(List<Map<String, Object>> coordinate) {

            }

        }, getActivity());
    }

    //护照
    private String getPassportsn(String mrz) {
        // Finds the last occurrence of characters 5 to 7 and takes the nine characters ending one
        // before it; e.g. if that occurrence starts at index 54, the result is characters 44 to 52
        // with any '<' removed. When it starts below index 10 the substring call throws, which
        // onCardDetected catches.
        int j = mrz.lastIndexOf(mrz.substring(5, 8));
        String num = mrz.substring(j - 10, j - 1);
        if (num.contains("<"))
            return num.replaceAll("<", "");
        else
            return num;
    }

    //台胞证
    private String getTaiwanCardsn(String cardnumber) {
        // Drops the first five characters and keeps the next eight, that is characters 5 to 12; a
        // string shorter than 13 characters throws, caught by onCardDetected.
        String num = cardnumber.substring(5, cardnumber.length());
        return num.substring(0, 8);
    }

    //回乡证
    private String getHKCardsn(String cardnumber) {
        // Same cut as getTaiwanCardsn but nine characters long, characters 5 to 13, so at least 14
        // characters are needed.
        String num = cardnumber.substring(5, cardnumber.length());
        return num.substring(0, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1002 is applied; any other code leaves the date
        // unchanged. The year is printed as a number and month and day are appended as given, with
        // no separators or padding added here, keeping the digits-only form.
        if (resultCode == 2 && requestCode == 1002) {
            int year = data.getIntExtra("year", 0);
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            tvData.setText(String.format("%d%s%s", year, month, day));
        }
    }
}
