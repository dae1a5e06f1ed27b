/*
 * Shows a list of ZhongDianGuanZhuEntity records as rows with name, ID card, nation, ticket,
 * carriage, seat, train, three station fields and six yes/no flags stored as the strings "0" and
 * "1". Tapping a row opens an edit dialog filled from that record. Its pickers choose train,
 * stations, nation and flags, and confirming replaces the list element at that position with a new
 * entity. Station names come from getStationByNum, which runs GetTrainStationAsync, saves the
 * reply through DBFunction, reads it back and fills the shared stations array that all three
 * station pickers use. The fields entity, stations and the six flag strings are shared by every
 * row and every dialog, so each getView call and each row tap overwrites them. Row deletion is
 * handed to the ListDelListener.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.AddZhongdianActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.entity.ZhongDianGuanZhuEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhongDianGuanZhuAdapter extends BaseAdapter {
    /**
     * Backing list for the adapter. It may be null, and getCount then reports zero rows. setList
     * replaces it, and the dialog's confirm edits it in place with list.set.
     */
    public List<ZhongDianGuanZhuEntity> list;
    private Context context;
    /**
     * Supplies train numbers when trainNums is empty. It is also the owner passed to
     * GetTrainStationAsync and to SubmitReceiver.
     */
    private AddZhongdianActivity activity;
    private ListDelListener listener;
    private DBFunction dbFunction;
    /**
     * Train numbers offered by the dialog's train picker. If this is null or empty when the picker
     * is tapped, it is refilled from activity.getTrainNums().
     */
    private String[] trainNums;
    private SharePrefBaseData sharePrefBaseData;
    /**
     * Rebuilt on every getStationByNum call. It is non-null only when the web model is "3", "6" or
     * "7", and it is handed to the async task either way.
     */
    public SubmitReceiver submitReciver = null;
    /**
     * Station rows read back from the database after a fetch. getView resets it to null before
     * binding each row.
     */
    List<TrainInfoStationEntity> stationEntityList;
    /**
     * Station names for the train currently chosen in the open dialog, shared by the start, end
     * and actual-station pickers. Null or empty makes a picker fetch first. It is cleared on bind,
     * on row tap and on every train change.
     */
    String[] stations = null;
    int s_dex = 0;
    int e_dex = 0;
    /**
     * The entity last bound or tapped. Every getView call overwrites it, which is why the row
     * click reloads its own entity before filling the dialog.
     */
    ZhongDianGuanZhuEntity entity = null;
    /**
     * Working copies of the six flags. Each is filled from the entity, changed by the yes/no
     * pickers, and read by confirm, which writes "0" when a copy is null or empty.
     */
    private String tan = "0";
    private String agree = "0";
    private String danger = "0";
    private String jilu = "0";
    private String police = "0";
    private String tiqian = "0";
    /**
     * Choices for every yes/no picker. The switch handlers map index 0 to "1" and index 1 to "0".
     */
    private String[] signs = {"是","否"};

    /**
     * Stores the references and builds a DBFunction and a SharePrefBaseData from the context.
     * trainNums may be null, because the train picker falls back to the activity.
     */
    public ZhongDianGuanZhuAdapter(List<ZhongDianGuanZhuEntity> list, AddZhongdianActivity activity,Context context,ListDelListener listener,String[] trainNums){
        this.list = list;
        this.context = context;
        this.trainNums = trainNums;
        this.listener = listener;
        this.activity = activity;
        this.dbFunction = new DBFunction(context);
        this.sharePrefBaseData = new SharePrefBaseData(context);
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built before data arrives shows an empty
        // list.
        int count = 0;
        if(list==null) {
            count = 0;
        }else {
            count = list.size();
        }
        Log.e("aaaa","position2-count:"+count);
        return count;
    }

    @Override
    public Object getItem(int i) {
        Log.e("count---", "------------"+i);
        // There is no bounds check, so an index outside the list throws from List.get.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself is the id, so an id follows the position and not the record when
        // the list changes.
        return i;
    }

    /**
     * A null argument keeps the current list but still calls notifyDataSetChanged, so
     * setList(null) only redraws.
     */
    public void setList(List<ZhongDianGuanZhuEntity> list){
        if(list!=null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public List<ZhongDianGuanZhuEntity> getList(){
        return this.list;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            //重置数据
            s_dex = 0;
            e_dex = 0;
            stationEntityList = null;
            stations = null;

        entity = list.get(position);
        ViewHolder holder;
        // Inflates and looks up the child views only when there is no recycled view. The holder is
        // stored with setTag, so later binds skip findViewById.
        if(view==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_zhongdian_guanzhu,null);
            holder.item_edt_name = (TextView) view.findViewById(R.id.item_edt_name);
            holder.item_edt_icCard = (TextView) view.findViewById(R.id.item_edt_icCard);
            holder.item_edt_zu = (TextView) view.findViewById(R.id.item_edt_zu);
            holder.item_edt_piaohao = (TextView) view.findViewById(R.id.item_edt_piaohao);
            holder.item_edt_chexiang = (TextView) view.findViewById(R.id.item_edt_chexiang);
            holder.item_edt_zuowei = (TextView) view.findViewById(R.id.item_edt_zuowei);
            holder.item_txt_train = (TextView) view.findViewById(R.id.item_txt_train);
            holder.item_start_station = (TextView) view.findViewById(R.id.item_start_station);
            holder.item_end_station =  (TextView) view.findViewById(R.id.item_end_station);
            holder.item_txt_tan = (TextView) view.findViewById(R.id.item_txt_tan);
            holder.item_txt_agree = (TextView) view.findViewById(R.id.item_txt_agree);
            holder.item_txt_danger = (TextView) view.findViewById(R.id.item_txt_danger);
            holder.item_txt_jilu = (TextView) view.findViewById(R.id.item_txt_jilu);
            holder.item_txt_police = (TextView) view.findViewById(R.id.item_txt_police);
            holder.item_txt_tiqian = (TextView) view.findViewById(R.id.item_txt_tiqian);
            holder.item_sj_station = (TextView) view.findViewById(R.id.item_sj_station);
            holder.ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            holder.ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
            // Every text is set on each bind, because a recycled view still shows the previous
            // row's values.
            holder.item_edt_name.setText(entity.getName());
            holder.item_edt_icCard.setText(entity.getIDCard());
            holder.item_edt_zu.setText(entity.getNation());
            holder.item_edt_piaohao.setText(entity.getTicket());
            holder.item_edt_chexiang.setText(entity.getCarriage());
            holder.item_edt_zuowei.setText(entity.getSeat());
            holder.item_txt_train.setText(entity.getTrain());
            holder.item_start_station.setText(entity.getsStation());
            holder.item_end_station.setText(entity.gettStation());
            holder.item_sj_station.setText(entity.getSjStation());

        // Copies this row's flags into the shared fields. The last row bound wins, and the row
        // click copies them again from its own entity.
        tan = entity.getISDetector();
        agree = entity.getISTrain();
        danger = entity.getISDangerous();
        jilu = entity.getISRecorder();
        police = entity.getISPolice();
        tiqian = entity.getIsTiqian();

        // Only "0" and "1" are mapped. Any other value, including null, leaves the TextView as it
        // was, which on a recycled view is the earlier row's text.
        if ("0".equals(entity.getISDetector())) {
            holder.item_txt_tan.setText("否");
        } else if ("1".equals(entity.getISDetector())) {
            holder.item_txt_tan.setText("是");
        }
        if ("0".equals(entity.getISTrain())) {
            holder.item_txt_agree.setText("否");
        } else if ("1".equals(entity.getISTrain())) {
            holder.item_txt_agree.setText("是");
        }
        if ("0".equals(entity.getISDangerous())) {
            holder.item_txt_danger.setText("否");
        } else if ("1".equals(entity.getISDangerous())) {
            holder.item_txt_danger.setText("是");
        }
        if ("0".equals(entity.getISRecorder())) {
            holder.item_txt_jilu.setText("否");
        } else if ("1".equals(entity.getISRecorder())) {
            holder.item_txt_jilu.setText("是");
        }
        if ("0".equals(entity.getISPolice())) {
            holder.item_txt_police.setText("否");
        } else if ("1".equals(entity.getISPolice())) {
            holder.item_txt_police.setText("是");
        }
        if ("0".equals(entity.getIsTiqian())) {
            holder.item_txt_tiqian.setText("否");
        } else if ("1".equals(entity.getIsTiqian())) {
            holder.item_txt_tiqian.setText("是");
        }

            // position is captured as final, so the listener receives the index this view was
            // bound to, along with the tapped view.
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.deletePosition(view, position);
                }
            });
            // The row tap builds a new edit dialog for the entity at the captured position.
            holder.ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // load the clicked row instead of the last bound one
                    entity = list.get(position);
                    tan = entity.getISDetector();
                    agree = entity.getISTrain();
                    danger = entity.getISDangerous();
                    jilu = entity.getISRecorder();
                    police = entity.getISPolice();
                    tiqian = entity.getIsTiqian();
                    // Clears any station list left from another row's dialog, so the first station
                    // tap fetches stops for this entity's train.
                    stations = null;

                    // Inflated without a parent because AlertDialog.Builder.setView attaches it.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_zhongdian_guanzhu, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);

                    final EditText dialog_edt_name = (EditText) dialogView.findViewById(R.id.dialog_edt_name);
                    final EditText dialog_edt_icCard = (EditText) dialogView.findViewById(R.id.dialog_edt_icCard);
                    final TextView dialog_edt_zu = (TextView) dialogView.findViewById(R.id.dialog_edt_zu);
                    final EditText dialog_edt_piaohao = (EditText) dialogView.findViewById(R.id.dialog_edt_piaohao);
                    final EditText dialog_edt_chexiang = (EditText) dialogView.findViewById(R.id.dialog_edt_chexiang);
                    final EditText dialog_edt_zuowei = (EditText) dialogView.findViewById(R.id.dialog_edt_zuowei);
                    final TextView dialog_txt_train = (TextView) dialogView.findViewById(R.id.dialog_txt_train);
                    final TextView dialog_start_station = (TextView) dialogView.findViewById(R.id.dialog_start_station);
                    final TextView dialog_end_station = (TextView) dialogView.findViewById(R.id.dialog_end_station);
                    final TextView dialog_txt_tan = (TextView) dialogView.findViewById(R.id.dialog_txt_tan);
                    final TextView dialog_txt_agree = (TextView) dialogView.findViewById(R.id.dialog_txt_agree);
                    final TextView dialog_txt_danger = (TextView) dialogView.findViewById(R.id.dialog_txt_danger);
                    final TextView dialog_txt_jilu = (TextView) dialogView.findViewById(R.id.dialog_txt_jilu);
                    final TextView dialog_txt_police = (TextView) dialogView.findViewById(R.id.dialog_txt_police);
                    final TextView dialog_txt_tiqian = (TextView) dialogView.findViewById(R.id.dialog_txt_tiqian);
                    final TextView dialog_sj_station = (TextView) dialogView.findViewById(R.id.dialog_sj_station);

                    dialog_edt_name.setText(entity.getName());
                    dialog_edt_icCard.setText(entity.getIDCard());
                    dialog_edt_zu.setText(entity.getNation());
                    dialog_edt_piaohao.setText(entity.getTicket());
                    dialog_edt_chexiang.setText(entity.getCarriage());
                    dialog_edt_zuowei.setText(entity.getSeat());
                    dialog_txt_train.setText(entity.getTrain());
                    dialog_start_station.setText(entity.getsStation());
                    dialog_end_station.setText(entity.gettStation());
                    dialog_sj_station.setText(entity.getSjStation());

                    // Choosing a train starts a fetch with flag 0, which only fills stations and
                    // opens no picker. It also blanks the three station fields, which belonged to
                    // the previous train.
                    dialog_txt_train.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fallback used when the constructor received no train numbers or an
                            // empty array.
                            if(trainNums==null||trainNums.length<1){
                                trainNums = activity.getTrainNums();
                            }
                            new AlertDialog.Builder(context).setItems(trainNums, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialog_txt_train.setText(trainNums[i]);
                                    // Clearing before the fetch means a station tap made before
                                    // the reply arrives starts its own fetch instead of showing
                                    // the old train's stops.
                                    stations = null;
                                    getStationByNum(0,trainNums[i],dialog_start_station);
                                    // The fields are blanked after the fetch starts. With flag 0
                                    // the reply writes no text, so these empty values stay until
                                    // the user picks new ones.
                                    dialog_start_station.setText("");
                                    dialog_end_station.setText("");
                                    dialog_sj_station.setText("");
                                }
                            }).create().show();
                        }
                    });

                    dialog_start_station.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reuses a list already fetched for the chosen train. Otherwise, once
                            // a train is chosen, flag 1 fetches the stops and opens the picker
                            // when they arrive. With no train chosen, only a toast is shown.
                            if(stations!=null &&stations.length>0){
                                new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialog_start_station.setText(stations[i]);
                                    }
                                }).create().show();
                            }else{
                                if(CommonUtil.isStrNotEmpty(dialog_txt_train.getText().toString()))
                                getStationByNum(1,dialog_txt_train.getText().toString(),dialog_start_station);
                                else
                                Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Works like the start picker: it reuses stations if present, otherwise
                    // fetches with flag 1 for the shown train, and writes the choice into the
                    // end-station field.
                    dialog_end_station.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(stations!=null &&stations.length>0){
                                new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialog_end_station.setText(stations[i]);
                                    }
                                }).create().show();
                            }else{
                                if(CommonUtil.isStrNotEmpty(dialog_txt_train.getText().toString()))
                                    getStationByNum(1,dialog_txt_train.getText().toString(),dialog_end_station);
                                else
                                    Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Same pattern again for the actual alighting station, which confirm checks
                    // when the tiqian flag is "1".
                    dialog_sj_station.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(stations!=null &&stations.length>0){
                                new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialog_sj_station.setText(stations[i]);
                                    }
                                }).create().show();
                            }else{
                                if(CommonUtil.isStrNotEmpty(dialog_txt_train.getText().toString()))
                                    getStationByNum(1,dialog_txt_train.getText().toString(),dialog_sj_station);
                                else
                                    Toast.makeText(context,"请先选择车次",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The same "0"/"1" to 否/是 mapping as the row, applied to the dialog's flag
                    // fields. Other values leave the layout's default text.
                    if ("0".equals(entity.getISDetector())) {
                        dialog_txt_tan.setText("否");
                    } else if ("1".equals(entity.getISDetector())) {
                        dialog_txt_tan.setText("是");
                    }
                    if ("0".equals(entity.getISTrain())) {
                        dialog_txt_agree.setText("否");
                    } else if ("1".equals(entity.getISTrain())) {
                        dialog_txt_agree.setText("是");
                    }
                    if ("0".equals(entity.getISDangerous())) {
                        dialog_txt_danger.setText("否");
                    } else if ("1".equals(entity.getISDangerous())) {
                        dialog_txt_danger.setText("是");
                    }
                    if ("0".equals(entity.getISRecorder())) {
                        dialog_txt_jilu.setText("否");
                    } else if ("1".equals(entity.getISRecorder())) {
                        dialog_txt_jilu.setText("是");
                    }
                    if ("0".equals(entity.getISPolice())) {
                        dialog_txt_police.setText("否");
                    } else if ("1".equals(entity.getISPolice())) {
                        dialog_txt_police.setText("是");
                    }
                    if ("0".equals(entity.getIsTiqian())) {
                        dialog_txt_tiqian.setText("否");
                    } else if ("1".equals(entity.getIsTiqian())) {
                        dialog_txt_tiqian.setText("是");
                    }

                    // The nation picker lists ConstantsUtil.MINZU_ARRAY and writes the chosen
                    // string straight into the field, with no separate shared value.
                    dialog_edt_zu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(ConstantsUtil.MINZU_ARRAY, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialog_edt_zu.setText(ConstantsUtil.MINZU_ARRAY[i]);
                                }
                            }).create().show();
                        }
                    });

                    // Each yes/no picker updates both the shown text and the matching shared flag.
                    // Confirm saves the flag strings, not this text. Example: picking index 0
                    // shows 是 and sets tan to "1".
                    dialog_txt_tan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_tan.setText("是");
                                            tan = "1";
                                            break;
                                        case 1:
                                            dialog_txt_tan.setText("否");
                                            tan = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });
                    dialog_txt_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_agree.setText("是");
                                            agree = "1";
                                            break;
                                        case 1:
                                            dialog_txt_agree.setText("否");
                                            agree = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });
                    dialog_txt_danger.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_danger.setText("是");
                                            danger = "1";
                                            break;
                                        case 1:
                                            dialog_txt_danger.setText("否");
                                            danger = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });
                    dialog_txt_jilu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_jilu.setText("是");
                                            jilu = "1";
                                            break;
                                        case 1:
                                            dialog_txt_jilu.setText("否");
                                            jilu = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });
                    dialog_txt_police.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_police.setText("是");
                                            police = "1";
                                            break;
                                        case 1:
                                            dialog_txt_police.setText("否");
                                            police = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });
                    dialog_txt_tiqian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context).setItems(signs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            dialog_txt_tiqian.setText("是");
                                            tiqian = "1";
                                            break;
                                        case 1:
                                            dialog_txt_tiqian.setText("否");
                                            tiqian = "0";
                                            break;
                                    }
                                }
                            }).create().show();
                        }
                    });


                    // Confirm builds a fresh entity from the dialog text and the shared flag
                    // strings. Only the fields set below are carried over; other properties of the
                    // old entity are not copied into the replacement.
                    final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String name = dialog_edt_name.getText().toString();
                            String idCard = dialog_edt_icCard.getText().toString();
                            String nation = dialog_edt_zu.getText().toString();
                            String ticket = dialog_edt_piaohao.getText().toString();
                            String carriage = dialog_edt_chexiang.getText().toString();
                            String seat = dialog_edt_zuowei.getText().toString();
                            String train = dialog_txt_train.getText().toString();
                            String startStation = dialog_start_station.getText().toString();
                            String endStation = dialog_end_station.getText().toString();
                            String sjStation = dialog_sj_station.getText().toString();

                            // Early arrival ("1") requires an actual alighting station. On this
                            // branch the toast shows, the dialog stays open and the edited values
                            // are not yet written to the list.
                            if ("1".equals(tiqian)&&!CommonUtil.isStrNotEmpty(sjStation)) {
                                Toast.makeText(context, "请选择实际下车站", Toast.LENGTH_SHORT).show();
                            } else {
                                ZhongDianGuanZhuEntity zhongDianGuanZhuEntity = new ZhongDianGuanZhuEntity();
                                zhongDianGuanZhuEntity.setName(name);
                                zhongDianGuanZhuEntity.setIDCard(idCard);
                                zhongDianGuanZhuEntity.setNation(nation);
                                zhongDianGuanZhuEntity.setTicket(ticket);
                                zhongDianGuanZhuEntity.setCarriage(carriage);
                                zhongDianGuanZhuEntity.setSeat(seat);
                                zhongDianGuanZhuEntity.setTrain(train);
                                zhongDianGuanZhuEntity.setsStation(startStation);
                                zhongDianGuanZhuEntity.settStation(endStation);
                                // Null or empty flags fall back to "0". A record whose flag was
                                // null and whose picker was never touched is therefore saved with
                                // "0".
                                zhongDianGuanZhuEntity.setISDetector(CommonUtil.isStrNotEmpty(tan) ? tan : "0");
                                zhongDianGuanZhuEntity.setISTrain(CommonUtil.isStrNotEmpty(agree) ? agree : "0");
                                zhongDianGuanZhuEntity.setISDangerous(CommonUtil.isStrNotEmpty(danger) ? danger : "0");
                                zhongDianGuanZhuEntity.setISRecorder(CommonUtil.isStrNotEmpty(jilu) ? jilu : "0");
                                zhongDianGuanZhuEntity.setISPolice(CommonUtil.isStrNotEmpty(police) ? police : "0");
                                zhongDianGuanZhuEntity.setSjStation(sjStation);
                                zhongDianGuanZhuEntity.setIsTiqian(CommonUtil.isStrNotEmpty(tiqian) ? tiqian : "0");

                                // The replacement goes into the captured position, so the change
                                // lands on the row that was tapped even though the shared entity
                                // field may have moved on.
                                list.set(position, zhongDianGuanZhuEntity);
                                notifyDataSetChanged();
                                dialogInterface.dismiss();
                            }
                        }
                    };
                    // Registered on the builder, but after show() it is replaced by a view
                    // listener that calls the same code.
                    builder.setPositiveButton("确定", confirmListener);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.create();
                    // show() creates the dialog and returns it. The positive button exists only
                    // from this point on.
                    final AlertDialog editDialog = builder.show();
                    // Overriding the button's own click listener stops AlertDialog from dismissing
                    // automatically. The failed validation branch can then keep the dialog open,
                    // and confirm dismisses it only after a successful write.
                    editDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmListener.onClick(editDialog, AlertDialog.BUTTON_POSITIVE);
                        }
                    });
                }

                });
        }catch (Exception ex){
            Log.e("important--adapter",ex.getMessage());
            ex.printStackTrace();
        }
        // The view is returned even after a caught exception, so a row that failed partway shows
        // whatever was bound before the failure.
        return view;
    }

    /**
     * Caches the child views of one row so rebinding a recycled view needs no lookups.
     */
    class ViewHolder{
        TextView item_edt_name;//姓名
        TextView item_edt_icCard;//身份证
        TextView item_edt_zu;//民族
        TextView item_edt_piaohao;//票号
        TextView item_edt_chexiang;//车厢
        TextView item_edt_zuowei;//座位
        TextView item_txt_tan;
        TextView item_txt_agree;
        TextView item_txt_danger;//危化品
        TextView item_txt_jilu;//录音记录仪
        TextView item_txt_police;//警用
        TextView item_txt_tiqian;//提前到站
        TextView item_sj_station;//实际到站
        TextView item_txt_train;//车次显示
        TextView item_start_station;//上车站显示
        TextView item_end_station;//下车站显示

        LinearLayout ll_del;
        LinearLayout ll_click;
    }
    /**
     * Fetches the stops for train checi in the background. Flag 0 only fills stations. Flag 1 also
     * opens a picker that writes the choice into txt_station. When the web model is null, nothing
     * happens at all.
     */
    private void getStationByNum(final int flag,final String checi,final TextView txt_station){
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            // A SubmitReceiver is created only for these web model values. For every other
            // non-null model, null is passed to the task.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                submitReciver = new SubmitReceiver(10,activity);
            else
                submitReciver = null;
            GetTrainStationAsync getTrainStationAsync = new GetTrainStationAsync(activity, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // An empty or null reply is ignored. So is any code other than "0000": no
                        // stations are set and no message is shown.
                        if (result != null && result.length() > 0) {
                            JSONObject jsResult = new JSONObject(result);
                            String code = jsResult.getString("result");
                            if ("0000".equals(code)) {
                                JSONArray dataStations = jsResult.getJSONArray("data");
                                // The stations are saved to the database and then read back, so
                                // the names and their order come from getTrainInfoStationByTrain,
                                // not straight from the JSON.
                                dbFunction.saveTrainOfStationInfo(dataStations, checi);
                                stationEntityList = dbFunction.getTrainInfoStationByTrain(checi);
                                if (stationEntityList != null && stationEntityList.size() > 0) {
                                    // Copies the names by index. Example: rows A, B and C become
                                    // {"A","B","C"}, so picker index i maps directly back to
                                    // stations[i].
                                    stations = new String[stationEntityList.size()];
                                    for (int i = 0; i < stationEntityList.size(); i++) {
                                        stations[i] = stationEntityList.get(i).getStationName();
                                    }
                                    // Opens the picker only for flag 1. With flag 0, the train
                                    // change leaves the list ready for the next station tap.
                                    if(flag==1 && stations!=null &&stations.length>0){
                                        new AlertDialog.Builder(context).setItems(stations, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Reads the shared stations array when an item is
                                                // picked. A later fetch that replaced it would
                                                // change what is written.
                                                txt_station.setText(stations[i]);
                                            }
                                        }).create().show();
                                    }
                                } else {
                                    // Shown when the database returns no rows for this train after
                                    // a "0000" reply.
                                    Toast.makeText(context, "获取当前车次对应的途径站失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // A failed request shows its result and error text joined by a colon in a plain
                // dialog. Any exception while showing it is only printed.
                @Override
                public void failure(ResultStatus errorResult) {
                    try {
                        new AlertDialog.Builder(context).setMessage(errorResult.getResult() + ":" + errorResult.getError()).create().show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver,10);

            // Parameters are the current employee, the train number and the department code from
            // preferences. They must be set before execute starts the task.
            getTrainStationAsync.setParam(sharePrefBaseData.getCurrentEmployee(), checi, sharePrefBaseData.getDeptCode());
            // Starts the task, passing the loading text as its single argument.
            getTrainStationAsync.execute("正在加载车次信息···");
        }
    }
}
