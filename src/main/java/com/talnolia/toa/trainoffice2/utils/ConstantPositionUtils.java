/*
 * Keeps 28 process-wide boolean switches, all true by default, that gate which main screens are
 * shown, and lets init set them together from a mode string. Since the fields are public and
 * static, any code can read or change them, and their values last until the process ends or they
 * are set again. Each branch of init assigns every one of the 28 flags, so only the latest call
 * with 0 or 1 decides them.
 */
package com.talnolia.toa.trainoffice2.utils;

public class ConstantPositionUtils {

    //添加界面判断
    public static boolean subaoMain = true;
    public static boolean chengwurizhiMain = true;
    public static boolean dianbaoMain = true;
    public static boolean shangshuiMain = true;
    public static boolean zhigongdianMain = true;
    public static boolean zhanchehuchaMain = true;
    public static boolean jingtingzhanPhoneMain = true;
    public static boolean baojingPhoneMain = true;
    public static boolean wandianMain = true;
    public static boolean zhengjianSelectMain = true;
    public static boolean zhengxinMain = true;
    public static boolean yishiwupinMain = true;
    public static boolean keyunjiluMain = true;
    public static boolean wenjianchaxunMain = true;
    public static boolean shimignzhiMain = true;
    public static boolean chengyixianMain = true;
    public static boolean lvfuxinxiMain = true;
    public static boolean ganbutianchengMain = true;
    public static boolean yunxingzhuangtaiMain = true;
    public static boolean chedixinxiMain = true;
    public static boolean diaolinglishiMain = true;
    public static boolean banzujiaojieMain = true;
    public static boolean zhongdianziliaoMain = true;
    public static boolean kuneikancheMain = true;
    public static boolean lingdaotianchengMain = true;
    public static boolean shimingzhibufuMain = true;
    public static boolean zhongdianguanzhuMain = true;
    public static boolean weixianpinMain = true;
    // sets the flags for mode "0" or "1"; any other value leaves them unchanged
    public static void init (String zhanWup){
        // Calling equals on the literal means a null argument does not throw and is handled like
        // any other unknown value.
        if("0".equals(zhanWup)) {
            // Mode 0 turns off 11 flags: these first five plus ganbutianchengMain,
            // banzujiaojieMain, kuneikancheMain, shimingzhibufuMain, zhongdianguanzhuMain and
            // weixianpinMain; the other 17 stay true.
            subaoMain = false;
            chengwurizhiMain = false;
            dianbaoMain = false;
            shangshuiMain = false;
            zhigongdianMain = false;
            zhanchehuchaMain = true;
            jingtingzhanPhoneMain = true;
            baojingPhoneMain = true;
            wandianMain = true;
            zhengjianSelectMain = true;
            zhengxinMain = true;
            yishiwupinMain = true;
            keyunjiluMain = true;
            wenjianchaxunMain = true;
            shimignzhiMain = true;
            chengyixianMain = true;
            lvfuxinxiMain = true;
            ganbutianchengMain = false;
            yunxingzhuangtaiMain = true;
            chedixinxiMain = true;
            diaolinglishiMain = true;
            banzujiaojieMain = false;
            zhongdianziliaoMain = true;
            kuneikancheMain = false;
            lingdaotianchengMain = true;
            shimingzhibufuMain = false;
            zhongdianguanzhuMain = false;
            weixianpinMain = false;
        }else if ("1".equals(zhanWup)) {
            // Mode 1 turns every flag on except ganbutianchengMain, which stays false, so after
            // init with 1 the flags differ from the defaults in that one field.
            subaoMain = true;
            chengwurizhiMain = true;
            dianbaoMain = true;
            shangshuiMain = true;
            zhigongdianMain = true;
            zhanchehuchaMain = true;
            jingtingzhanPhoneMain = true;
            baojingPhoneMain = true;
            wandianMain = true;
            zhengjianSelectMain = true;
            zhengxinMain = true;
            yishiwupinMain = true;
            keyunjiluMain = true;
            wenjianchaxunMain = true;
            shimignzhiMain = true;
            chengyixianMain = true;
            lvfuxinxiMain = true;
            ganbutianchengMain = false;
            yunxingzhuangtaiMain = true;
            chedixinxiMain = true;
            diaolinglishiMain = true;
            banzujiaojieMain = true;
            zhongdianziliaoMain = true;
            kuneikancheMain = true;
            lingdaotianchengMain = true;
            shimingzhibufuMain = true;
            zhongdianguanzhuMain = true;
            weixianpinMain = true;
        }
    }
}
