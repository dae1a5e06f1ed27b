/*
 * Builds a focusable, outside-touchable PopupWindow in one of three forms chosen by the
 * constructor. The first two forms are a single-column ListView of strings: one writes the tapped
 * string into a TextView and reports its position, and the other only reports the position. The
 * third form is a seat grid built from a JSON array of passenger entries. Each init method fills
 * the shared context, TextView and popup fields. The window is not shown here; getPopup exposes it
 * to the caller.
 */
package com.elravia.zjj.kyzc2018.views.mater;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.DownSelectorAdapter;
import com.elravia.zjj.kyzc2018.adapter.ZtytkShowsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownSelectPopup {
    /**
     * Target TextView; its width sizes the list popups, and the first list form overwrites its
     * text on a tap.
     */
    TextView mSelectTv;
    private ListView mTypeLv;
    private DownSelectorAdapter downSelectorAdapter;
    private PopupWindow popup;
    private Context context;
    private List<String> selectData;
    private ArrayAdapter<String> dataAdapter;
    public ListView getmTypeLv() {
        return mTypeLv;
    }
    public DownSelectPopup(Activity mActivity, TextView mSelectTv, List<String> selectData,String selected, CallBackListener mListener,boolean no){
        init_selected_traindir(mActivity,mSelectTv, selectData,selected, mListener);
    }
    public DownSelectPopup(Activity mActivity, JSONArray mJsonArray, TextView mSelectTv, String mTitle, String trainCoachNo, int columnNum){
        init_ztytk_shows(mActivity,mJsonArray, mSelectTv, mTitle, trainCoachNo, columnNum);
    }
    public DownSelectPopup(Activity mActivity, List<String> selectData, TextView mSelectTv, CallBackListener mListener,boolean no){
        init_selected(mActivity,selectData, mSelectTv, mListener);
    }

    private JSONArray coachData=new JSONArray();
    private JSONArray gridData=new JSONArray();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ZtytkShowsAdapter ztytkShowsAdapter;
    private TextView shows_title,shows_num;
    private String[] seatType5={"A","B","C","D","F"};
    private String[] seatType4={"A","C","D","F"};
    /**
     * The TextView's current text is passed to the adapter as the selected value. The popup width
     * is read from the TextView at construction, so the view must already be measured for the list
     * to line up with it.
     */
    private void init_selected( Activity mActivity, List<String> selectData, TextView mSelectTv, CallBackListener mListener)  {
        this.context = mActivity;
        this.mSelectTv=mSelectTv;
        this.selectData = selectData;
        mTypeLv = new ListView(mActivity);
        downSelectorAdapter = new DownSelectorAdapter(mActivity,selectData, this.mSelectTv.getText().toString());
        mTypeLv.setAdapter(downSelectorAdapter);

        popup = new PopupWindow(mTypeLv, this.mSelectTv.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.drawable.popup_bg_corner);
        popup.setBackgroundDrawable(mDrawable);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that was handed to the adapter, so reading
                // selectData gives the tapped row's string.
                String select = DownSelectPopup.this.selectData.get(position);
                DownSelectPopup.this.mSelectTv.setText(select);
                if(mListener!=null){
                    mListener.handlerMsg(position);
                }
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
    }
    /**
     * Unlike init_selected, the selected value is passed in explicitly and a tap never changes the
     * TextView; only the listener learns the position. The popup is 10 pixels wider than the
     * TextView.
     */
    private void init_selected_traindir( Activity mActivity, TextView mSelectTv,List<String> selectData, String selectValue, CallBackListener mListener)  {
        this.context = mActivity;
        this.mSelectTv=mSelectTv;
        this.selectData = selectData;
        mTypeLv = new ListView(mActivity);
        downSelectorAdapter = new DownSelectorAdapter(mActivity,selectData, selectValue);
        mTypeLv.setAdapter(downSelectorAdapter);
        popup = new PopupWindow(mTypeLv, this.mSelectTv.getWidth()+10, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.drawable.popup_bg_corner);
        popup.setBackgroundDrawable(mDrawable);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListener!=null){
                    mListener.handlerMsg(position);
                }
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
    }
    /**
     * Inner helper that reads the display metrics once, in its constructor, for pixel and dp
     * conversions.
     */
    public class DisplayUtil {
        private  Context mContext;
        private DisplayMetrics dm;
        public DisplayUtil(Context context){
            this.mContext=context;
            dm =mContext.getResources().getDisplayMetrics();
        }
        public int getWidth(){
            return dm.widthPixels;
        }
        public int getHeight(){
            return dm.heightPixels;
        }
        public int dip2px(float dipValue){ // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15dp at density 1.5
            // gives 22.5 + 0.5 = 23.
            return (int) (dipValue * dm.density + 0.5f);
        }
        public int px2dip(float pxValue){ // 根据手机的分辨率从 px(像素) 的单位 转成为 dp
            return (int) (pxValue / dm.density + 0.5f);
        }
    }
    /**
     * getGridData converts the passenger array into grid cells first, because the popup height
     * depends on how many rows those cells fill.
     */
    private void init_ztytk_shows( Activity mActivity, JSONArray mJsonArray, TextView mSelectTv, String mTitle, String trainCoachNo, int columnNum)  {
        this.context = mActivity;
        this.mSelectTv=mSelectTv;
        gridData=getGridData(columnNum,trainCoachNo,mJsonArray);
        coachData=mJsonArray;
        View inflateCoachView = LayoutInflater.from(mActivity).inflate(R.layout.activity_infor_cx_ztytk_popup_show, null, false);
        recyclerView= (RecyclerView) inflateCoachView.findViewById(R.id.ztytk_list_shows);
        shows_title= (TextView) inflateCoachView.findViewById(R.id.ztytk_list_shows_title);
        shows_num= (TextView) inflateCoachView.findViewById(R.id.ztytk_list_shows_num);
        shows_title.setText(mTitle); //车厢标题
        // The count is the size of the whole input array, not only the entries belonging to
        // trainCoachNo.
        shows_num.setText(trainCoachNo+"车人数("+mJsonArray.size()+")");
        ztytkShowsAdapter=new ZtytkShowsAdapter(mActivity, coachData, gridData);
        // The grid uses columnNum columns, the same count getGridData uses for cells per seat row,
        // so each seat number fills one grid row.
        layoutManager = new StaggeredGridLayoutManager(columnNum, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ztytkShowsAdapter);
        DisplayUtil mDisplayUtil=new DisplayUtil(mActivity);
        int maxWidth=mDisplayUtil.getWidth(); //屏幕宽；
        int maxHeight=mDisplayUtil.getHeight()-50; //屏幕高；
        int popupWidth=maxWidth; //弹出框的宽
        int popupHeight=0; //弹出框的高
        // Ceiling division of cells by columns: 22 cells with 4 columns gives 5 remainder 2, so 6
        // rows.
        int popupRow=gridData.size()%columnNum==0?(gridData.size()/columnNum):(gridData.size()/columnNum)+1;
        int rowHeight=mDisplayUtil.dip2px(40); //行高
        // Fewer than 3 rows gets a fixed height of 4 rows. From 3 to 12 rows, the height is one
        // extra row plus 20 px. Above 12 rows, it is the screen height minus 50 px. With 6 rows
        // and a 120 px row, the height is 120*7+20 = 860.
        if(popupRow<3){
            popupHeight=rowHeight*4;//行4个，高；
        }else if(popupRow<=12){
            popupHeight=rowHeight*(popupRow+1)+20; //比行高多一行多20；
        }else{
            popupHeight=maxHeight;
        }
        popup = new PopupWindow(inflateCoachView, popupWidth, popupHeight, true);
        Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.drawable.popup_bg_corner);
        popup.setAnimationStyle(R.style.take_popdown_anim);
        popup.setBackgroundDrawable(mDrawable);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
    }

    public PopupWindow getPopup() {
        return popup;
    }

    /**
     * Makes two passes over the entries. The first adds one row of column cells for each distinct
     * key whose seat part is not "0" and whose coach_no equals train_coach_no. Each cell has
     * status "0", a seat number zero-padded to two digits, and one seat letter. The second pass
     * appends one "无座" cell with status "1" for every seat-0 entry. For example, key "3-7" in
     * coach "3" with 4 columns gives 07A, 07C, 07D and 07F.
     */
    public JSONArray getGridData(int column,String train_coach_no,JSONArray TrainCoaches){

        // A column count of 4 picks the four-letter set; any other value picks the five-letter
        // set, which the cell loop indexes from 0 to column-1.
        String[] seats_letter=column==4?seatType4:seatType5;
        JSONArray gridData=new JSONArray();
        Map<String,String> pointKey=new HashMap<String,String>();
        for(int i=0;i<TrainCoaches.size();i++){
            JSONObject mJsonObject= (JSONObject) TrainCoaches.get(i);
            String pKey=mJsonObject.getString("key");
            // Keys must have the form coach-seat; the part after the first '-' is the seat number,
            // and "0" marks an entry without a seat.
            String seat_no=pKey.split("-")[1];
            if(!seat_no.equals("0")){
                // pointKey removes duplicates, so several entries sharing a key produce only one
                // row of cells.
                if(pointKey.get(pKey)==null&&train_coach_no.equals(mJsonObject.getString("coach_no"))){
                    for(int m=0;m<column;m++){
                        JSONObject mObj=new JSONObject();
                        mObj.put("seat_no_display",(seat_no.length()==1?"0"+seat_no:seat_no)+seats_letter[m]);
                        mObj.put("seat_no",seat_no.length()==1?"0"+seat_no:seat_no);
                        mObj.put("seat_status","0");
                        mObj.put("coach_no",pKey.split("-")[0]);
                        gridData.add(mObj);
                    }
                }
                // Keys from other coaches are recorded too; for them this only affects the
                // duplicate check.
                pointKey.put(pKey,pKey);
            }
        }
        for(int n=0;n<TrainCoaches.size();n++){
            JSONObject mJsonObject= (JSONObject) TrainCoaches.get(n);
            String pKey=mJsonObject.getString("key");
            String seat_no=pKey.split("-")[1];
            // This pass does not filter by coach_no, and its cells take seat_no from the entry's
            // own field without a coach_no. They always come after every seat row.
            if(seat_no.equals("0")){
                JSONObject mObj=new JSONObject();
                mObj.put("seat_no_display","无座");
                mObj.put("seat_no",mJsonObject.getString("seat_no"));
                mObj.put("seat_status","1"); //无座
                gridData.add(mObj);
            }
        }

        return gridData;
    }
    /**
     * Receives the position of the tapped row in the list popups.
     */
    public interface CallBackListener{
        public void handlerMsg(int position);
    }

}
