/*
 * Queries seat exchange records for the logged-in user's train and start date and shows them in a
 * SmartTable. init fills the query parameters: the user cached at login, the package date with its
 * dashes removed, and the first station code from locally stored stop times. The query button runs
 * the RPC on a new thread. The thread hands the response to the UI thread as a JSON string through
 * the handler. On success, the handler parses the body into SeatExchangeBean rows and getTable
 * rebuilds the table. On failure, or when a parameter is empty, it shows a toast.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuerySeatExchangeActivity extends FragmentActivity {
    private Context context;
    /**
     * These fields are filled by the generated view binding when ButterKnife.bind runs in
     * onCreate; they are null before that.
     */
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.tv_traindate)
    TextView tv_traindate;
    @BindView(R.id.tv_traincode)
    TextView tv_traincode;
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.btn_query)
    Button btn_query;

    private List<Object> lists = new ArrayList<>();
    /**
     * Replaced with a new instance each time a query returns rows.
     */
    private ArrayTableData<String> tableData;
    private AdapterRvMain adapter =null;
    private CustomProgressDialog dialog = null;
    /**
     * Codes in the order the stop times come back from the database; only the first one is used as
     * the query's station.
     */
    private List<String> stationCodes =new ArrayList<>();
    private List<StopTimeBean> stopTimeList =new ArrayList<>();
    /**
     * Like the other parameters below, this starts as an empty string, and an empty value makes
     * queryCT refuse to send the query.
     */
    private String verDate ="";
    private String trainCode ="";
    private String startDate = "";
    /**
     * Stays empty if no stop times are stored, which blocks every query from this screen.
     */
    private String stationCode ="";
    private User loginUser = null;

    /**
     * Seventeen headers: a sequence number, eight fields of the original seat, then eight of the
     * new seat. getTable fills cells by these exact indexes, so changing the order here needs the
     * same change there.
     */
    private String[] title = {"序号", "原乘车日期", "原车次", "原发站", "原到站", "原席位类型", "原车厢",
                                "原车厢级别", "原席位", "新乘车日期", "新车次", "新发站", "新到站",
                                "新席位类型", "新车厢", "新车厢级别", "新席位"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryseatexchange);
        // Binding must come before init, which writes to tvT0 and the date and train-code views.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        context = this;
        // On the first call the user is loaded from the shared-preferences cache; the start date
        // and train code below come from it.
        if(loginUser ==null){
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        tvT0.setText("席位置换");
        lists.clear();
        stationCodes.clear();
        stopTimeList.clear();

        // A yyyy-MM-dd package date becomes yyyyMMdd.
        verDate = Infos.PACKAGEDATE.replace("-","");

        startDate = loginUser.getStartDate();
        tv_traindate.setText(startDate);
        trainCode = loginUser.getTrainCode();
        tv_traincode.setText(trainCode);

        //车站集合
        stopTimeList = DBUtil.queryAllStopTimes();
        if(stopTimeList.size() > 0){
            for(StopTimeBean stopTimeBean : stopTimeList){
                String stationCode = stopTimeBean.getStationCode();
                stationCodes.add(stationCode);
            }
        }
        if(stationCodes.size() > 0){
            // A null first entry becomes an empty string, which still blocks the query through the
            // empty check in queryCT.
            stationCode = stationCodes.get(0) != null ? stationCodes.get(0) : "";
        }
    }

    /**
     * Builds the table from scratch for the given rows. It fills a row-major array with one row
     * per bean, then transposes it, because ArrayTableData takes its data as [column][row].
     */
    private void getTable(List<SeatExchangeBean> beans){
        String[][] cells = new String[beans.size()][title.length];
            for (int i = 0; i < beans.size(); i++) {
                // The sequence column is 1-based, so the third bean shows "3".
                cells[i][0] = "" +(i+1);
                // Null fields become empty strings, so every cell has text to draw.
                cells[i][1] = (beans.get(i).getStart_date()==null)?"":beans.get(i).getStart_date();
                cells[i][2] = (beans.get(i).getTrain_code()==null)?"":beans.get(i).getTrain_code();
                cells[i][3] = (beans.get(i).getStart_station_name()==null)?"":beans.get(i).getStart_station_name();
                cells[i][4] = (beans.get(i).getEnd_station_name()==null)?"":beans.get(i).getEnd_station_name();
                cells[i][5] = (beans.get(i).getSeat_type_name()==null)?"":beans.get(i).getSeat_type_name();
                cells[i][6] = (beans.get(i).getCoach_no()==null)?"":beans.get(i).getCoach_no();
                cells[i][7] = (beans.get(i).getCoach_level_name()==null)?"":beans.get(i).getCoach_level_name();
                cells[i][8] = (beans.get(i).getSeat_info()==null)?"":beans.get(i).getSeat_info();
                cells[i][9] = (beans.get(i).getNewstart_date()==null)?"":beans.get(i).getNewstart_date();
                cells[i][10] = (beans.get(i).getNewtrain_code()==null)?"":beans.get(i).getNewtrain_code();
                cells[i][11] = (beans.get(i).getNewstart_station_name()==null)?"":beans.get(i).getNewstart_station_name();
                cells[i][12] = (beans.get(i).getNewend_station_name()==null)?"":beans.get(i).getNewend_station_name();
                cells[i][13] = (beans.get(i).getNewseat_type_name()==null)?"":beans.get(i).getNewseat_type_name();
                cells[i][14] = (beans.get(i).getNewcoach_no()==null)?"":beans.get(i).getNewcoach_no();
                cells[i][15] = (beans.get(i).getNewcoach_level_name()==null)?"":beans.get(i).getNewcoach_level_name();
                cells[i][16] = (beans.get(i).getNewseat_info()==null)?"":beans.get(i).getNewseat_info();
            }
       
        // 转置为按列存放的数组
        String[][] tmpCells= new String[title.length][beans.size()];
        for(int i=0;i<cells.length;i++){
            for(int j=0;j<cells[i].length;j++){
                tmpCells[j][i] = cells[i][j];
            }
        }
        // The table name is empty and widths use the default measurement. Every row is fixed at
        // 30dp, converted to pixels for this screen's density.
        tableData = ArrayTableData.create("", title, tmpCells, new TextDrawFormat<String>() {
            @Override
            public int measureWidth(Column<String> column, int position, TableConfig config) {
                return super.measureWidth(column, position, config);
            }
            @Override
            public int measureHeight(Column<String> column, int position, TableConfig config) {
                return DensityUtils.dp2px(context,30);
            }
        });
        tableData.setOnItemClickListener(new TableData.OnItemClickListener<String>() {
            @Override
            public void onClick(Column column, String value, String o, int col, int row) {

            }
        });
        table.setTableData(tableData);
        // Allows pinch zoom between half and double size.
        table.setZoom(true,2,0.5f);

        // Hides the table title and the top letter header. The row-sequence column stays fixed
        // while the content scrolls sideways.
        table.getConfig().setFixedXSequence(false).setFixedYSequence(true).setShowTableTitle(false)
                .setShowXSequence(false).setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                // Content rows with an even index get a light gray background and odd rows keep
                // the default, which gives a striped look.
                if (cellInfo.row % 2 == 0) {
                    paint.setColor(context.getResources().getColor(R.color.gray_light));
                    canvas.drawRect(rect, paint);
                }
            }

            @Override
            public int getTextColor(CellInfo t) {
                return 0;
            }
        }).setYSequenceCellBgFormat(new ICellBackgroundFormat<Integer>() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, Integer integer, Paint paint) {
                // Applies the same even/odd rule to the row-sequence cells, using the sequence
                // number passed in.
                if (integer % 2 == 0) {
                    paint.setColor(context.getResources().getColor(R.color.gray_light));
                    canvas.drawRect(rect, paint);
                }
            }

            @Override
            public int getTextColor(Integer integer) {
                return 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both ids are wired to this method by the generated binding class; the back icon closes the
     * screen and the query button starts a query.
     */
    @OnClick({R.id.iv_t0,R.id.btn_query})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_query:
                queryCT();
                break;
        }
    }

    /**
     * The progress dialog is created once and reused on later queries. It is shown before the
     * parameters are checked and dismissed again if any of them is empty.
     */
    private void queryCT(){
        if(dialog ==null){
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();
        if(verDate.equals("")||trainCode.equals("")||startDate.equals("")||stationCode.equals("")){
            dialog.dismiss();
            Toast.makeText(this,"参数不对",Toast.LENGTH_SHORT).show();
            return;
        }
        // The RPC call blocks, and Android does not allow network work on the UI thread, so it
        // runs on a new thread; results come back only through the handler.
        Runnable query = new Runnable() {
            @Override
            public void run() {
                // Created up front so the catch block has an object to fill: any exception turns
                // into retcode -1 with the exception's message.
                RpcResponse response = new RpcResponse();
                try {
                    ZcService zcService = new ZcService();
                    response = zcService.change_train_query(verDate, trainCode, startDate, stationCode);
                }catch (Exception e){
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                // what = 0 is the only code the handler acts on; the whole response travels as
                // JSON under the key "value".
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                bundle.putString("value", "" + gson.toJson(response));
                message.setData(bundle);
                handler.sendMessage(message);
            }
        };
        new Thread(query).start();
    }

    /**
     * Created as the activity is constructed, so its messages are handled on that thread, where
     * views can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if(message.what == 0){
                // The dialog is dismissed first, so it also closes on the failure paths below.
                if(dialog !=null){
                    dialog.dismiss();
                }
                Gson gson = new Gson();
                String value = message.getData().getString("value");
                Type type =new TypeToken<RpcResponse>(){}.getType();
                // Turns the JSON string from the worker thread back into an RpcResponse.
                RpcResponse rpcResponse = gson.fromJson(value,type);
                int retcode = rpcResponse.getRetcode();
                Object object = rpcResponse.getResponseBody();
                String errorMsg = rpcResponse.getErrorMsg();
                // Only retcode 0 counts as success. The body is turned back into text and parsed
                // as a list of beans. A null or empty list leaves the current table as it is and
                // shows no message.
                if(retcode ==0){
                    type =new TypeToken<List<QuerySeatExchangeActivity.SeatExchangeBean>>(){}.getType();
                    List<SeatExchangeBean> seatExchangeBeans = gson.fromJson(object.toString(),type);
                    if(seatExchangeBeans !=null && seatExchangeBeans.size() > 0){
                        getTable(seatExchangeBeans);
                    }
                }else{
                    // An exception in the worker shows up as "失败:-1," followed by the exception's
                    // message.
                    Toast.makeText(QuerySeatExchangeActivity.this,"失败:"+retcode+","+errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Gson target for one exchange record: the field names match the JSON keys. The plain fields
     * describe the original seat and the new-prefixed ones the replacement seat. data1 to data3
     * are parsed but not shown in the table.
     */
    class SeatExchangeBean
    {
        private String train_code;
        private String start_date;
        private String seat_type_name;
        private String coach_level_name;
        private String seat_info;
        private String newtrain_code;
        private String newstart_date;
        private String newseat_type_name;
        private String newcoach_level_name;
        private String newseat_info;
        private String end_station_name;
        private String data3;
        private String data2;
        private String data1;
        private String coach_no;
        private String newcoach_no;
        private String newend_station_name;
        private String start_station_name;
        private String newstart_station_name;

        public String getNewstart_station_name()
        {
            return this.newstart_station_name;
        }

        public void setNewstart_station_name(String newstart_station_name)
        {
            this.newstart_station_name = newstart_station_name;
        }


        public String getCoach_no()
        {
            return this.coach_no;
        }

        public void setCoach_no(String coach_no)
        {
            this.coach_no = coach_no;
        }


        public String getData1()
        {
            return this.data1;
        }

        public void setData1(String data1)
        {
            this.data1 = data1;
        }


        public String getNewcoach_level_name()
        {
            return this.newcoach_level_name;
        }

        public void setNewcoach_level_name(String newcoach_level_name)
        {
            this.newcoach_level_name = newcoach_level_name;
        }


        public String getNewstart_date()
        {
            return this.newstart_date;
        }

        public void setNewstart_date(String newstart_date)
        {
            this.newstart_date = newstart_date;
        }


        public String getData2()
        {
            return this.data2;
        }

        public void setData2(String data2)
        {
            this.data2 = data2;
        }


        public String getEnd_station_name()
        {
            return this.end_station_name;
        }

        public void setEnd_station_name(String end_station_name)
        {
            this.end_station_name = end_station_name;
        }


        public String getData3()
        {
            return this.data3;
        }

        public void setData3(String data3)
        {
            this.data3 = data3;
        }


        public String getNewcoach_no()
        {
            return this.newcoach_no;
        }

        public void setNewcoach_no(String newcoach_no)
        {
            this.newcoach_no = newcoach_no;
        }


        public String getNewseat_type_name()
        {
            return this.newseat_type_name;
        }

        public void setNewseat_type_name(String newseat_type_name)
        {
            this.newseat_type_name = newseat_type_name;
        }


        public String getStart_station_name()
        {
            return this.start_station_name;
        }

        public void setStart_station_name(String start_station_name)
        {
            this.start_station_name = start_station_name;
        }


        public String getNewseat_info()
        {
            return this.newseat_info;
        }

        public void setNewseat_info(String newseat_info)
        {
            this.newseat_info = newseat_info;
        }


        public String getNewend_station_name()
        {
            return this.newend_station_name;
        }

        public void setNewend_station_name(String newend_station_name)
        {
            this.newend_station_name = newend_station_name;
        }


        public String getNewtrain_code()
        {
            return this.newtrain_code;
        }

        public void setNewtrain_code(String newtrain_code)
        {
            this.newtrain_code = newtrain_code;
        }

        public String getSeat_info()
        {
            return this.seat_info;
        }

        public void setSeat_info(String seat_info)
        {
            this.seat_info = seat_info;
        }


        public String getCoach_level_name()
        {
            return this.coach_level_name;
        }

        public void setCoach_level_name(String coach_level_name)
        {
            this.coach_level_name = coach_level_name;
        }


        public String getSeat_type_name()
        {
            return this.seat_type_name;
        }

        public void setSeat_type_name(String seat_type_name)
        {
            this.seat_type_name = seat_type_name;
        }


        public String getStart_date()
        {
            return this.start_date;
        }

        public void setStart_date(String start_date)
        {
            this.start_date = start_date;
        }


        public String getTrain_code()
        {
            return this.train_code;
        }

        public void setTrain_code(String train_code)
        {
            this.train_code = train_code;
        }

    }
}
