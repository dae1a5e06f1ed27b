package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.os.Environment;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * 常量：包名、通道、文件路径、接口密钥等
 */
public class ConstantsUtil {

    /**
     * 应用包名（系统设置页与显式广播的组件包名，须与应用的包名一致）
     */
    public static final String PACKAGENAME = "com.elravia.zjj.kyzc2018";

    /**
     * 默认网络通道（未保存 WebModel 时使用）："0" 互联网通道，"6" 公网4G通道，"11" 站车通道
     */
    public static final String URL_MODEL = "11";

    /**
     * 公网4G通道的服务器地址与端口：端口1为定位服务（location.server），端口2为客管业务（KYGL.4G）
     */
    public static final String SOCKET_SERVER = "127.0.0.1";
    public static final int SOCKET_PORT_1 = 5052;
    public static final int SOCKET_PORT_2 = 5053;

    /**
     * 服务调用超时（毫秒）
     */
    public static int SERVICE_TIMOUT = 60000;

    /**
     * 离线演示数据：为 true 时使用本地数据和固定坐标
     */
    public static boolean isLoadLocal = false;

    /**
     * 列车报告类型：true 普速，false 高铁
     */
    public static boolean isPs = true;

    /**
     * 本地记录需核对签收状态的时限（毫秒），三天
     */
    public static long lastLong = 3L * 24 * 60 * 60 * 1000;

    /**
     * 派班员、车长职务关键字
     */
    public static final String eidPosition_pb = "派班";
    public static final String eidPosition_cdz = "车长";

    /**
     * 请求登录（由其他应用调起登录）时的 Intent 参数名
     */
    public static final String isQuestLogin = "isQuestLogin";
    public static final String questPacketName = "questPacketName";
    public static final String questActivityName = "questActivityName";

    /**
     * 客运段接口密钥
     */
    public static final String KYD_APK_KEY = "YOUR_APK_KEY";

    /**
     * 各业务接口使用的密钥，按序号取
     */
    private static final String[] APK_KEYS = {"YOUR_APK_KEY", "YOUR_APK_KEY", "YOUR_APK_KEY", "YOUR_APK_KEY"};

    public static String apkkey(int type) {
        if (type >= 0 && type < APK_KEYS.length) {
            return APK_KEYS[type];
        }
        return APK_KEYS[0];
    }

    /**
     * 金额格式
     */
    public static DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 民族
     */
    public static final String[] MINZU_ARRAY = {"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族",
            "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族",
            "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族",
            "土族", "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族",
            "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族",
            "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};

    /**
     * 拍照图片的存放目录
     */
    public static String IMG_FOLDER_PATH = FilePath.DB_ABSOLUTE_PATH + FilePath.IMG_FOLDER_PATH;

    /**
     * 列车时刻查询（JSONP）的回调名，BaseGetAsync 按此去掉包装
     */
    private static final String TRAIN_TIME_CALLBACK = "jQuery18303992940552569809_1448521274449";

    /**
     * 当前的列车时刻查询地址，BaseGetAsync 以 GET 方式访问
     */
    public static String getTrainTime = "";

    /**
     * 按车次拼出列车时刻查询地址，主机取自服务器地址设置（ServerUrl）
     */
    public static String getTrainFromWeb(String checi) {
        String base = "";
        try {
            Context context = KPUtil.context;
            if (context != null) {
                URL url = new URL(new SharePrefBaseData(context).getServerUrl());
                base = url.getProtocol() + "://" + url.getAuthority();
            }
            return base + "/train/s?name=" + URLEncoder.encode(checi == null ? "" : checi, "UTF-8")
                    + "&callback=" + TRAIN_TIME_CALLBACK;
        } catch (Exception e) {
            e.printStackTrace();
            return base + "/train/s?name=" + checi + "&callback=" + TRAIN_TIME_CALLBACK;
        }
    }

    /**
     * 文件路径，应用启动时由 KPUtil 按存储根目录设置
     */
    public static class FilePath {
        /**
         * 存储根目录（不以 / 结尾）
         */
        public static String DB_ABSOLUTE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        /**
         * 主数据库文件名（相对存储根目录，以 / 开头）
         */
        public static String DB_NAME = "/kyd/kydDB.db";
        /**
         * 主数据库完整路径
         */
        public static String DB_PATH = DB_ABSOLUTE_PATH + DB_NAME;
        /**
         * 基础信息库文件名
         */
        public static String BaseInfo_DB_NAME = "baseinfo.db";

        public static String PATH_APP_STORAGE_BASE = DB_ABSOLUTE_PATH + "/kyd/";
        public static String BASEPATH = PATH_APP_STORAGE_BASE + "/";
        public static String MAINPICPATH = BASEPATH + "basefiles/images/";
        public static String FILEPATH = BASEPATH + "basefiles/files/";
        public static String MYCREATEPATH = BASEPATH + "mycreate/";
        public static String PATH_INIT_FILE_PATH = PATH_APP_STORAGE_BASE + "/ini";
        public static String PATH_SIGN_FILE = PATH_APP_STORAGE_BASE + "/sign/";
        public static String PATH_DOANLOAD_FILE = PATH_APP_STORAGE_BASE + "/download";
        public static String PATH_DOANLOAD_IMG_TITLE = PATH_DOANLOAD_FILE + "/title";
        public static String PATH_LOG = PATH_APP_STORAGE_BASE + "/log";
        public static String PATH_FILE_INIT_ZIP = PATH_APP_STORAGE_BASE + "/KydUpLoad.zip";
        public static String PATH_FILE_RULES = PATH_APP_STORAGE_BASE + "/basefiles";
        public static String PATH_FILE_UPDATE_APK = PATH_DOANLOAD_FILE + "/version";
        public static String RenYuan_ImgUrl = PATH_DOANLOAD_FILE + "/renyuan";
        public static String ZHIWEI = PATH_DOANLOAD_FILE + "/ZhiWei";
        public static String MEDIA_FOLDER = PATH_APP_STORAGE_BASE + "/medias";
        public static String TRAINLEVEL = PATH_DOANLOAD_FILE + "/TrainLevel";
        public static String SPARE = PATH_DOANLOAD_FILE + "/SpareBase";
        public static String SPARE_COACH = PATH_DOANLOAD_FILE + "/SpareCoach";
        public static String SPARE_NEED = PATH_DOANLOAD_FILE + "/SpareNeed/";
        public static String SPARE_HISTORY = PATH_DOANLOAD_FILE + "/SpareHistory/";
        public static String FOOD_NEED = PATH_DOANLOAD_FILE + "/FoodNeed";
        public static String FOOD_NEED_HISTORY = PATH_DOANLOAD_FILE + "/FoodNeedHistory";
        public static String FOOD_NAME = PATH_DOANLOAD_FILE + "/FoodName";
        public static String NOTE = PATH_APP_STORAGE_BASE + "/Note";
        public static String SMS_PATH = PATH_APP_STORAGE_BASE + "/sms";

        /**
         * 图片目录（相对存储根目录，以 / 开头）
         */
        public static String IMG_FOLDER_PATH = "/kyd/images/";

        /**
         * 列车报告基础数据文件名（接在报告编号之后）
         */
        public static String TrainReportBase = "_TrainReportBase.txt";

        /**
         * 当前选中人员照片的记录编号
         */
        public static int imgDbId = 0;
    }
}
