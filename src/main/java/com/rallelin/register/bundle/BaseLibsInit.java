/*
 * Initialises the base module at startup. init first gives a new TableInit to TableManager, then
 * builds a fixed list of bundle configurations and hands it to BundleConfigFactory in a single
 * call. Each configuration pairs a lookup key with a package and a fully qualified class name, and
 * every entry uses AutoLoad.
 */
package com.rallelin.register.bundle;

import com.rallelin.register.bus.TableInit;
import com.rallelin.register.bus.TableManager;

import java.util.ArrayList;
import java.util.List;

public class BaseLibsInit {

    /**
     * 基础模块初始化
     */
    public static void init() {
        // Delegates to initTableAndBundle, which carries out the whole startup order.
        initTableAndBundle();
    }

    private static void initTableAndBundle() {
        // The table manager is set up before any bundle configuration is registered.
        TableManager.init(new TableInit());
        configBundles();
    }

    private static void configBundles() {
        // Each entry gives a name, a package and a class; the class is always that package plus a
        // simple name, e.g. "com.jallero.calsanor" + ".AESEncrypt".
        List<BundleConfigModel> configs = new ArrayList<BundleConfigModel>();
        // The ten table entries use the editortab package and a DTO class. The class is not
        // derived from the key: "gs_info" maps to GsTicketDTO and "eticket_seat" maps to
        // EticketDTO.
        configs.add(new BundleConfigModel("train_dir",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.TrainDirDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("stop_time",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.StopTimeDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("train_seat",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.TrainSeatDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("whole_seat_area",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.WholeSeatAreaDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("gs_info",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.GsTicketDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("eticket_seat",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.EticketDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("pass_infor_2011_07",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.PassInfoDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("update_seat_area",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.UpdateSeatAreaDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        // This is a separate key from "update_seat_area" and has its own UpdateSeatArea2DTO class,
        // so the two entries are not duplicates.
        configs.add(new BundleConfigModel("update_seat_area2",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.UpdateSeatArea2DTO", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("table_realname",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.RealNameDTO", BundleConfigModel.BundleLoadType.AutoLoad));
        // The three rpc- entries follow the table names; the last two leave the editortab package
        // for db.cache and com.jallero.calsanor.
        configs.add(new BundleConfigModel("rpc-train_info",
                "com.elravia.zjj.kyzc2018.db.editortab",
                "com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain", BundleConfigModel.BundleLoadType.AutoLoad));
        configs.add(new BundleConfigModel("rpc-train_cache",
                "com.elravia.zjj.kyzc2018.db.cache",
                "com.elravia.zjj.kyzc2018.db.cache.SharedPCache", BundleConfigModel.BundleLoadType.AutoLoad));
        // This is the thirteenth and last entry, and like the other twelve it uses AutoLoad.
        configs.add(new BundleConfigModel("rpc-aesencrypt",
                "com.jallero.calsanor",
                "com.jallero.calsanor.AESEncrypt", BundleConfigModel.BundleLoadType.AutoLoad));
        // The list is passed only once, after all thirteen entries have been added, in the order
        // they were added. An entry added after this call would not reach the factory.
        BundleConfigFactory.configBundles(configs);
    }
}
