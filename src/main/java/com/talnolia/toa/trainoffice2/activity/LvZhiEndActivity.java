/*
 * Closes the record held in a LvZhiStartEntity by sending its msgid together with an end station
 * and, optionally, a location. initData takes the record either from the launching intent or from
 * the local database. It fills the labels and chooses which rows to show. EndBtn picks the end
 * station and, in web model "0", first gets a single AMap fix before calling submitTianBaoContent.
 * The submit runs through TianBaoSubmitDataAsync with code 406. On "0000" it deletes the cached
 * record, clears the start id and finishes; a failure offers close or retry. Because msgid, flID,
 * train and end_station are shared fields, initData must run before any button handler.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TianBaoSubmitDataAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

public class LvZhiEndActivity extends BaseActivity {
    private EditText edit_end_station;//结束站
    private LinearLayout ll_start_station,ll_area,ll_end_station;
    private TextView text_fenlei,text_xiangdian,txt_duixiang,txt_start_station,txt_area,txt_name;
    private String flName = "",flID="",xdName = "",train = "",teamName = "",groupName = "",start_station = "",placeName = "",personName = "",end_station = "";//分类名称,分类ID,巡点名称,车次,队名,组名,起始站,内容区域/设备名称,内容对象,结束站
    private String msgid = "";
    /**
     * Three failed fixes in one submit lead to a submit without coordinates: dex goes 0→1, then
     * 1→2, and on the third failure 2>1 triggers the fallback.
     */
    private int dex = 0;//高德定位尝试次数
    private String lat = "",lng = "",address = "";//经纬度，地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument base onCreate gets the screen title, and
        // initView then looks up views in that layout.
        setContentView(R.layout.activity_lv_zhi_end);
        super.onCreate(savedInstanceState,"结束履职");
        initView();
        initData();
        initTrainStationsData();
    }

    private void initView(){
        try {
            // The base class's main-menu button is hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);
            ll_start_station = (LinearLayout) findViewById(R.id.ll_start_station);
            ll_area = (LinearLayout) findViewById(R.id.ll_area);
            ll_end_station = (LinearLayout) findViewById(R.id.ll_end_station);
            text_fenlei = (TextView) findViewById(R.id.text_fenlei);
            text_xiangdian = (TextView) findViewById(R.id.text_xiangdian);
            txt_duixiang = (TextView) findViewById(R.id.txt_duixiang);
            txt_start_station = (TextView) findViewById(R.id.txt_start_station);
            txt_area = (TextView) findViewById(R.id.txt_area);
            txt_name = (TextView) findViewById(R.id.txt_name);
            edit_end_station = (EditText) findViewById(R.id.edit_end_station);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag "1" means the record came as a serializable "data" extra; any other tag, including a
     * missing one, reads it from dbFunction. If the bean is null, every field stays "", so flID is
     * not "0" and EndBtn will demand an end station.
     */
    private void initData(){
        try {
            Intent intent = getIntent();
            LvZhiStartEntity bean;
            String tag = intent.getStringExtra("tag");
            if("1".equals(tag)){
                bean = (LvZhiStartEntity) intent.getSerializableExtra("data");
            }else {
                bean = dbFunction.getLvZhiStartEntity();
            }
            if(bean!=null){
                msgid = bean.getMsgid();
                flName = bean.getFlName();
                flID = bean.getFlID();
                xdName = bean.getXdName();
                train = bean.getTrain();
                teamName = bean.getTeamName();
                groupName = bean.getGroupName();
                start_station = bean.getStation();
                placeName = bean.getPlaceName();
                personName = bean.getPersonName();
                // Category "0" has no station range: only the area row is shown. Every other
                // category shows the start and end station rows instead.
                if("0".equals(flID)){
                    ll_area.setVisibility(View.VISIBLE);
                    ll_start_station.setVisibility(View.GONE);
                    ll_end_station.setVisibility(View.GONE);
                }else {
                    ll_area.setVisibility(View.GONE);
                    ll_start_station.setVisibility(View.VISIBLE);
                    ll_end_station.setVisibility(View.VISIBLE);
                }
                text_fenlei.setText(flName);
                text_xiangdian.setText(xdName);
                // The parts are joined with no separator, so team "A", group "B" and train "G1"
                // display as "AB G1" without the space, i.e. "ABG1".
                txt_duixiang.setText(teamName+groupName+train);
                txt_start_station.setText(start_station);
                txt_area.setText(placeName);
                txt_name.setText(personName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击选择结束站
     * @param view
     */
    public void SelectStation(View view){
        try {
            //先判断数据是否异常
            if(isStrNotEmpty(train)){
                Intent intent = new Intent(LvZhiEndActivity.this, SelectStationActivity.class);
                intent.putExtra("stations", stations);//把获取的列车全部车站传入界面
                intent.putExtra("single", true);
                // Request code 0 is the one onActivityResult matches to fill the end station.
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击提交
     * @param view
     */
    public void EndBtn(View view){
        try {
            // For category "0" the end station is always sent as "", whatever the text box holds.
            if("0".equals(flID)){
                end_station="";
                // In web model "0" the location is fetched first and the submit happens in the
                // listener. Every other model submits at once with empty coordinates.
                if("0".equals(sharePrefBaseData.getWebModel())){//先定位再提交
                    dex = 0;
                    startLocation(end_station);
                }else {
                    submitTianBaoContent(msgid, end_station,"","","");
                }
            }else {
                // The text box is read at submit time, so a typed value and a picked value are
                // treated the same.
                end_station = edit_end_station.getText().toString();
                if(isStrNotEmpty(end_station)){
                    if("0".equals(sharePrefBaseData.getWebModel())){//先定位再提交
                        dex = 0;
                        startLocation(end_station);
                    }else {
                        submitTianBaoContent(msgid, end_station,"","","");
                    }
                }else {
                    showDialog("请输入结束站");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高德地图相关
     */
    private AMapLocationClient mLocationClient;
    /**
     * The parameter shadows the end_station field, and the listener captures this parameter, so
     * each retry passes it on explicitly. A progress dialog stays up until the listener or the
     * catch dismisses it.
     */
    private void startLocation(String end_station){
        try {
            //正在提交
            showProgress("正在提交，请稍后");
            // The previous client is destroyed before a new one is built, so a retry started from
            // the listener never leaves two clients running.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(LvZhiEndActivity.this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once-location makes each client report a single result, so every attempt calls the
            // listener one time.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    try {
                        if (null != aMapLocation){
                            // Error code 0 is a usable fix. Latitude and longitude are turned into
                            // strings by concatenation and sent with the address.
                            if (aMapLocation.getErrorCode() == 0) {
                                lat = "" + aMapLocation.getLatitude();//纬度
                                lng = "" + aMapLocation.getLongitude();//经度
                                address = aMapLocation.getAddress();//地址
                                Log.e("当前定位信息", aMapLocation.toString());
                                dex = 0;
                                dismessProgress();
                                submitTianBaoContent(msgid, end_station,lat,lng,address);//开始提交
                            }else {
                                // After a failed fix, the code retries while dex is 0 or 1. When
                                // dex exceeds 1 it gives up on location and submits with empty
                                // coordinates.
                                if(dex>1){
                                    dex = 0;
                                    dismessProgress();
                                    submitTianBaoContent(msgid, end_station,"","","");//开始提交
                                }else {
                                    dex = dex+1;
                                    showProgress("正在提交，请稍后");
                                    startLocation(end_station);
                                }
                            }
                        }else {
                            // A null location only closes the progress dialog: nothing is
                            // submitted and the user must tap again.
                            dismessProgress();
                        }
                    } catch (Exception e) {
                        dismessProgress();
                        e.printStackTrace();
                    }
                }
            });
            mLocationClient.startLocation();//启动定位
        } catch (Exception e) {
            dismessProgress();
            e.printStackTrace();
        }
    }

    /**
     * A SubmitReceiver is created only for web models "3", "6" and "7"; for other models null is
     * handed to the task. When the web model is null, nothing is sent. Code 406 is used for both
     * the receiver and the task.
     */
    private void submitTianBaoContent(final String parentMsgid, final String end_station, final String lat, final String lng, final String address) {
        try {
            //根据网络模式决定是否使用提交广播
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406,this);
                } else {
                    submitReciver = null;
                }
                TianBaoSubmitDataAsync tianBaoSubmitDataAsync = new TianBaoSubmitDataAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("cc1234", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing result defaults to "407". Any result other than
                                // "0000", including that default, leaves the screen open with no
                                // message.
                                String result = jsonObject.optString("result", "407");
                                if (result != null) {
                                    if (result.equals("0000")) {
                                        Toast.makeText(LvZhiEndActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                        //删除缓存数据
                                        dbFunction.delLvZhiEntity();
                                        sharePrefBaseData.setStartTianBaoId(null);
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The dialog text is "result:error" from the failed status.
                            String type = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiEndActivity.this, type, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing also finishes the screen, so the record
                                            // stays cached unsubmitted.
                                            finish();
                                        }
                                    },"重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry reuses the captured arguments, including any
                                            // coordinates, without taking a new fix.
                                            submitTianBaoContent(parentMsgid, end_station,lat,lng,address);
                                            dialog.dismiss();
                                        }
                                    },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                tianBaoSubmitDataAsync.setParam(parentMsgid, end_station,lat,lng,address);
                tianBaoSubmitDataAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            //车次与当前车次不同时，重新获取车站数据
            if (isStrNotEmpty(train)) {
                if (!train.equals(sharePrefBaseData.getCurrentTrain())) {
                    getStationByNum(train,"",0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released with the screen, which also stops any pending retry
        // chain.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For request 0 the picked station goes into both the field and
        // the text box, and EndBtn later re-reads the text box.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 0://结束站
                        try {
                            end_station = data.getStringExtra("station");
                            edit_end_station.setText(end_station);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }
}
