/*
 * A fragment despite its name, it lays out a horizontal list of CanShouEntity items.
 * getDateFromHttp runs on a worker thread: if mobile data or Wi-Fi is up and both userID and
 * DeptCode are non-empty, it posts a JSON request to the server URL from preferences and, on
 * result "0000", parses listStr with Gson into the shared list field. BinderTrainMesListData sets
 * an adapter over a given list and shows the list view only when that list has entries. Two static
 * helpers report whether a mobile or Wi-Fi network is connected.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.adapter.CanShouAdapter;
import com.talnolia.toa.trainoffice2.entity.CanShouEntity;
import com.talnolia.toa.trainoffice2.fragment.BaseFragment;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanShouActivity extends BaseFragment {

    private HorizontalListView hlv_train_group_people_d;


    /**
     * Both must be non-null and non-empty or the fetch sends no request.
     */
    private String userID = "";
    private String DeptCode = "";

    /**
     * Each successful fetch appends to this list without clearing it, so two fetches hold two
     * copies of the rows.
     */
    private List<CanShouEntity> list = new ArrayList<>();

    private CanShouAdapter canShouAdapter=null;

    /**
     * Tells BaseFragment which layout to inflate for this fragment.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_can_shou;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 从网络上获取数据
     */
    private void getDateFromHttp() {
        try {
            // The network call runs on a new thread so it stays off the main thread; its result
            // only lands in list, and no view is updated here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With neither network up the thread ends at once and sends nothing.
                    if (isMobileConnected(getActivity()) || isWIFIConnected(getActivity())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (userID != null && !userID.equals("") && DeptCode!=null && !DeptCode.equals("")) {
                                jsonObject.put("flag", "flag_getcs");
                                jsonObject.put("user_id", userID);
                                jsonObject.put("DeptCode", DeptCode);
                                // The request carries a flag naming the query, the user and
                                // department, and a key from ConstantsUtil.apkkey(3).
                                jsonObject.put("apkkey", ConstantsUtil.apkkey(3));

                                String strServerUrl = "";
                                try {
                                    // The centre setting's host is used only when reading the preference
                                    // throws. A null or empty stored URL is passed on unchanged.
                                    SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(getActivity());
                                    strServerUrl = sharePrefBaseData.getServerUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strServerUrl = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
                                }
                                try {
                                    List<CanShouEntity> list1 = new ArrayList<>();
                                    // A null or empty response is skipped; an IOException from the
                                    // call is caught below and also leaves list unchanged.
                                    String res = HttpConnectionUtil.getResponse(strServerUrl, jsonObject.toString());
                                    if (!(res == null || res.equals(""))) {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(res);
                                            String result = jsonObject1.optString("result");
                                            if (result != null && !result.equals("")) {
                                                if (result.equals("0000")) {

                                                    jsonObject1.optString("allxs");
                                                    jsonObject1.optString("alljh");
                                                    JSONArray jsonArray =  jsonObject1.optJSONArray("listStr");
                                                    // The TypeToken keeps the generic
                                                    // List<CanShouEntity> type, so Gson builds one
                                                    // entity per element of listStr.
                                                    list1 = new Gson().fromJson(jsonArray.toString(),
                                                            new TypeToken<List<CanShouEntity>>() {
                                                            }.getType());
                                                    if (list1!=null){
                                                        list.addAll(list1);
                                                    }

                                                } else {
                                                    jsonObject1.optString("err");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ListView的数据绑定
     */
    public void BinderTrainMesListData(List<CanShouEntity> list) {
        try {
            hlv_train_group_people_d = (HorizontalListView) mContentView.findViewById(R.id.hlv_train_group_people_d);
            // A null or empty list hides the view with GONE so it takes no space; one or more
            // items show it.
            if (list != null && list.size() >= 1) {

                hlv_train_group_people_d.setVisibility(View.VISIBLE);
            } else {
                hlv_train_group_people_d.setVisibility(View.GONE);
            }
            // The adapter is set even for a null or empty list, replacing any earlier adapter.
            canShouAdapter = new CanShouAdapter(getActivity(), list);
            hlv_train_group_people_d.setAdapter(canShouAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断手机数据网络是否开启
     */
    public static boolean isMobileConnected(Context context) {
        // Returns false for a null context, a device with no mobile network info, or any
        // exception; otherwise a link that is still connecting already counts as connected.
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mMobileNetworkInfo != null) {
                    return mMobileNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 判断WIFI网络是否开起
     */
    public static boolean isWIFIConnected(Context context) {
        if (context != null) {
            WifiManager mWifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Unlike the mobile check, Wi-Fi counts only when the radio is enabled and the network
            // is fully connected; connecting is not enough.
            if (mWifiManager.isWifiEnabled()) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
