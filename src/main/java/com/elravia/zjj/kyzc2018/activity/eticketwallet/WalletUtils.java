/*
 * Holds static version flags that the table adapter reads, and builds the function names shown in
 * the home grid. getFunctionData takes the names from the stored "businessList" JSON or, when that
 * is empty, from FuctionControler.fuctionList. It caps them at AdjustActivity.btnMaxAmount and
 * adds "定制" when room remains. The result is returned as the only element of an outer list.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import com.alibaba.fastjson.JSON;
import com.elravia.zjj.kyzc2018.activity.settings.AdjustActivity;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletUtils {

    //简易版本
    public static boolean isSimpleVersion = true;

    //电子钱包版本
    public static boolean isWalletVersion = false;

    public static Map<String,String> coachnoTypeMap = new HashMap<String,String>();

    /**
     * 获取首页功能展示列表数据
     */
    public static List<List> getFunctionData(){
        List<List> listFuctionType = new ArrayList<>();
        try{
            List<String> fuctionList = new ArrayList<>();
            String businessList = FinalKit.fetchString("businessList","");
            // The default "" means nothing has been stored, so the built-in function list is used.
            if(businessList.equals("")){
                for(int i=0;i<AdjustActivity.btnMaxAmount;i++){
                    // Null entries are skipped. If the built-in list is shorter than btnMaxAmount,
                    // get throws and the catch returns an empty outer list.
                    if(FuctionControler.fuctionList.get(i)!=null){
                        fuctionList.add(FuctionControler.fuctionList.get(i));
                    }
                    if(fuctionList.size()>=AdjustActivity.btnMaxAmount){
                        break;
                    }
                }
            }else{
                List<ItemTouchHelperBean> businessNames = JSON.parseArray(businessList, ItemTouchHelperBean.class);

                if(businessNames!=null){
                    List<ItemTouchHelperBean> spList = new ArrayList<>();
                    for(int i=0;i<businessNames.size();i++){
                        ItemTouchHelperBean bean = businessNames.get(i);
                        String str = bean.getStr();
                        // The stored name "VIP查询" is shown as "会员信息", while spList keeps the
                        // original bean.
                        if(str.equals("VIP查询")){
                            str = "会员信息";
                            fuctionList.add(str);
                        }else {
                            fuctionList.add(bean.getStr());
                        }
                        spList.add(bean);
                        if(fuctionList.size()>=AdjustActivity.btnMaxAmount){
                            // Once the cap is reached, the stored list is cut down to the kept
                            // beans, so later calls read the shorter list.
                            FinalKit.putString("businessList",JSON.toJSONString(spList));
                            break;
                        }
                    }
                }
            }
            //添加 定制
            if(fuctionList.size()<AdjustActivity.btnMaxAmount) {
                fuctionList.add("定制");
            }
            listFuctionType.add(fuctionList);
        }catch(Exception e){
            e.printStackTrace();
        }
        return listFuctionType;
    }

}
