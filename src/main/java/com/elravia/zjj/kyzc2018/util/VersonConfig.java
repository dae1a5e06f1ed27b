/*
 * Decodes a stored two-character version code into runtime switches and maps version codes to
 * display names. setVersonType writes PASSENGER_INFO_TYPE here and WalletUtils.isSimpleVersion in
 * another class, so code reading either value sees defaults until it has run. The enum holds the
 * six known codes with their names.
 */
package com.elravia.zjj.kyzc2018.util;

import com.util.FinalKit;
import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;

import java.util.ArrayList;
import java.util.EnumSet;

public class VersonConfig {
    private static final String TAG = "VersonConfig";
    // verson_type取值为两位：首位1、2、3对应PASSENGER_INFO_TYPE，末位W表示带电子票夹
    //   "1N"  PSR版本
    //   "1W"  PSR版本带电子票夹
    //   "2N"  普通版本
    //   "2W"  普通版本带电子票夹
    //   "3W"  实名制版本带电子票夹
    //   "3N"  实名制版本不带电子票夹

    //旅客身份信息识别模式，取值1、2、3
    public static int  PASSENGER_INFO_TYPE=1;

    public static void setVersonType(){

        String VERSON_TYPE= FinalKit.fetchString("verson_type","");
        // A missing or malformed code resets PASSENGER_INFO_TYPE to 1 but leaves isSimpleVersion
        // unchanged.
        if (TextUtils.isEmpty(VERSON_TYPE)||VERSON_TYPE.length()!=2){
            PASSENGER_INFO_TYPE=1;
        }else {
            // The second character only decides the wallet flag. For 3W the type becomes 3 and the
            // flag true; a first character other than 1, 2 or 3 keeps the previous type.
            if (VERSON_TYPE.endsWith("W")){
                WalletUtils.isSimpleVersion=true;
            }else {
                WalletUtils.isSimpleVersion=false;
            }
            if (VERSON_TYPE.startsWith("1")){
                PASSENGER_INFO_TYPE=1;
            }else if (VERSON_TYPE.startsWith("2")){
                PASSENGER_INFO_TYPE=2;
            }else if (VERSON_TYPE.startsWith("3")){
                PASSENGER_INFO_TYPE=3;
            }
        }
        Log.i(TAG, "setVersonType: "+WalletUtils.isSimpleVersion);
        Log.i(TAG, "setVersonType: "+PASSENGER_INFO_TYPE);

    }

    // 版本的种类名称
    public static ArrayList<String> VERSON_TYPE_NAME = new ArrayList<>();

    public static String getVersonTypeCodeByName(String codeName) {
        // Linear search over all constants; an unknown or null name returns an empty string, never
        // null.
        for (VersonType d : EnumSet.allOf(VersonType.class)) {
            if (d.codeName.equals(codeName)) {
                return d.getCode();
            }
        }
        return "";
    }

    public static String getVersonTypeNameByCode(String codeId) {
        // Reverse lookup: 2W gives 普通版本电子票夹, and an unknown code also gives an empty string.
        for (VersonType d : EnumSet.allOf(VersonType.class)) {
            if (d.codeId.equals(codeId)) {
                return d.getName();
            }
        }
        return "";
    }

    static {
        // Only the names of 1N, 1W, 2N and 2W are listed, in that order; the two real-name
        // versions are absent.
        VERSON_TYPE_NAME.add("PSR版本");
        VERSON_TYPE_NAME.add("PSR版本电子票夹");
        VERSON_TYPE_NAME.add("普通版本");
        VERSON_TYPE_NAME.add("普通版本电子票夹");
    }

    /**
     * Each constant pairs a code in the form setVersonType reads with its display name.
     */
    enum VersonType {
        PSR_NW("1N", "PSR版本"),
        PSR_W("1W", "PSR版本电子票夹"),
        ETICKET_NW("2N", "普通版本"),
        ETICKET_W("2W", "普通版本电子票夹"),
        REALNAME_W("3W", "实名制版本电子票夹"),
        REALNAME_NW("3N", "实名制版本非电子票夹"),;

        String codeId;
        String codeName;

        public String getCode() {
            return codeId;
        }

        public String getName() {
            return codeName;
        }

        VersonType(String codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

}
