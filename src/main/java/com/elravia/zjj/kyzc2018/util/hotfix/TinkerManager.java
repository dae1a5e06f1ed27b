package com.elravia.zjj.kyzc2018.util.hotfix;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Tinker 热修复的安装：只安装一次
 */
public class TinkerManager {

    private static ApplicationLike applicationLike;
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /** 补丁合成失败后，下次启动是否重试 */
    public static void setUpgradeRetryEnable(boolean enable) {
        if (applicationLike == null) {
            throw new IllegalStateException("TinkerManager: 请先调用 setTinkerApplicationLike");
        }
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }
}
