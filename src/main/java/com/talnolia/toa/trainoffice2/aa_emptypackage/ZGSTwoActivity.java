/*
 * Lets the user pick a train number and a date, then opens ZGSOneActivity with both values and the
 * flag "history", closing this screen. The train number starts as the current train from the
 * inherited sharePrefBaseData, and the date starts as today. The train picker is a dialog over
 * trainList, which get_checi builds from the inherited trainNums array. Typing in the dialog's
 * search box copies matching entries into showList and hands that list to the adapter. Clearing
 * the box, or tapping the clear icon, hands the full trainList back to the adapter.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * showList is one shared instance that the search watcher clears and refills on every keystroke,
 * and then passes to the adapter.
 */
public class ZGSTwoActivity extends BaseActivity {
    private List<String> trainList=new ArrayList<>();
    private List<String> showList=new ArrayList<>();
    TextView start_checi=null,start_date=null;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate runs, and initView runs
        // after both, so findViewById can resolve the views.
        setContentView(R.layout.activity_z_g_s_two);
        super.onCreate(savedInstanceState,"党支部查询");
        initTrainStationsData();
        initView();
    }

    private void initView() {
        start_checi=(TextView)findViewById(R.id.start_checi);
        start_date=(TextView)findViewById(R.id.start_date);
        String checi=sharePrefBaseData.getCurrentTrain();
        start_checi.setText(checi);
        start_date.setText(DateUtil.getToday());
    }

    public void get_checi(View view) {
        try {
            // A null or empty trainNums gives an error dialog, and no picker is opened.
            if (trainNums == null || trainNums.length <= 0) {
                showDialog("加载车次列表异常,请退乘并重新登乘");
            } else {
                // Arrays.asList wraps the array in a fixed-size list, and trainList is replaced on
                // each tap.
                trainList = Arrays.asList(trainNums);
                showCheciDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void click_date(View v) {
        try {
            String sfDate = start_date.getText().toString();
            // An empty date field starts the picker at the current date formatted by
            // DateUtil.getStringDate, and otherwise at the text already shown. The chosen date is
            // written back to start_date.
            DateUtil.showDate(this, TextUtils.isEmpty(sfDate)?DateUtil.getStringDate(new Date()):sfDate, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker view, String date) {
                    start_date.setText(date);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog each time it is called, and the list, search box and clear icon all
     * share one adapter.
     */
    private void showCheciDialog() {
        try {
            View view= LayoutInflater.from(this).inflate(R.layout.train_num_dialog,null);
            final AlertDialog dialog=new AlertDialog.Builder(this).setTitle("请选择车次").setView(view).create();
            final EditText search=(EditText)view.findViewById(R.id.search);
            final ImageView imgClear=(ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView listView=(ListView) view.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter=new DialogTrainArrayAdapter(trainList,this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read from adapter.getList() rather than trainList, because after
                    // filtering the clicked position indexes the filtered list.
                    List<String> list=adapter.getList();
                    if(list!=null&&list.size()>0){
                        start_checi.setText(list.get(position));
                    }
                    dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showList.clear();
                    String input=s.toString();
                    // Only the input is upper-cased before the substring test, and the list
                    // entries are compared as stored. For example, typing "g1" matches "G101" and
                    // "G12".
                    if(isStrNotEmpty(input)){
                        imgClear.setVisibility(View.VISIBLE);
                        for(int i=0;i<trainList.size();i++){
                            if(trainList.get(i).indexOf(input.toUpperCase())!=-1){
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);

                    }else{
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Setting empty text also fires afterTextChanged, which hides the clear icon.
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the shown texts unchanged as the extras "checi" and "date". Because finish() is
     * called, Back does not return here.
     */
    public void click_search(View view) {
        Intent intent = new Intent(this, ZGSOneActivity.class);
        intent.putExtra("checi",start_checi.getText().toString());
        intent.putExtra("date",start_date.getText().toString());
        intent.putExtra("flag","history");
        startActivity(intent);
        finish();
    }
}
