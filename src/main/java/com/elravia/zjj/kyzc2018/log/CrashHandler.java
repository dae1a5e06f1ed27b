/*
 * Acts as the process-wide handler for uncaught exceptions once init installs it, and keeps the
 * previous default handler for delegation. uncaughtException drops one specific ClassCastException
 * message without any action. When a train code is stored, it writes a crash report and then exits
 * the app and kills the process; otherwise it passes the exception to the previous handler. The
 * report combines the time, device ID, CPU ABIs, version and patch labels, train and user details
 * from PreferenceUtils, and the stack traces of the exception and its causes. It is appended to a
 * timestamped log file on external storage.
 */
package com.elravia.zjj.kyzc2018.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Eagerly created singleton; the private constructor forces callers to use getInstance.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    /**
     * Used for log file names, so the time part uses hyphens instead of colons.
     */
    private DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd HH-mm-ss");
    private DateFormat formatter2 = new SimpleDateFormat(
            "yyyy年MM月dd日 HH时mm分ss秒");
    private App app;
    /**
     * Handler that was the default before init; it may be null if none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;


    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before any crash reaches this handler, since app is dereferenced after a
     * report is written.
     */
    public void init(Context ctx, App app) {
        this.app = app;
        mContext = ctx;
        // Captured before replacing the default; reading it afterwards would return this handler
        // and make delegation call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        //处理应用崩溃导致的ClassCastException转型错误
        if (ex instanceof ClassCastException) {
            Log.e(TAG, "getMessage: " + ex.getMessage());
            // An exception with exactly this message is swallowed: no report, no delegation, and
            // the thread simply ends.
            if (ex.getMessage().equals("android.os.BinderProxy cannot be cast to org.eclipse.paho.android.service.MqttServiceBinder")) {
                return;
            }
        }


        // Reports are written only while a train code is stored. Without one, the exception is
        // passed to the handler that was the default before init.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getTrainCode())) {
            // handleException returns false only for a null throwable, so a non-null exception
            // always leads to the exit path.
            if (handleException(ex)) {
                try {
                    // The app's exit is run before the process is killed; an exception from either
                    // is printed and then app.onTerminate is called.
                    App.exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                app.onTerminate();
            } else if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }
    }

    /**
     * Returns true even when writing the file failed, because the result of saveCrashInfo2File is
     * ignored.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashInfo2File(ex);
        ex.printStackTrace();
        return true;
    }

    @SuppressWarnings({"finally", "unused"})
    private String saveCrashInfo2File(Throwable ex) {

        //获取cpu型号
        StringBuilder cpuAbi = new StringBuilder();
        // On Lollipop and later, all supported ABIs are joined with commas, e.g.
        // ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a,armeabi-v7a"; older devices use CPU_ABI and
        // CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            for (int i = 0; i < supportedAbis.length; i++) {
                cpuAbi.append(supportedAbis[i]);
                if (i < supportedAbis.length - 1) {
                    cpuAbi.append(",");
                }
            }
        } else {
            cpuAbi = new StringBuilder(Build.CPU_ABI + "," + Build.CPU_ABI2);
        }

        StringBuffer sb = new StringBuffer();

        //获取版本类型
        String envType = "";
        try {
            // An empty stored type gives "_PSR版本", with "电子票夹版本" added when
            // WalletUtils.isSimpleVersion. Otherwise the looked-up name is used only if it
            // contains "非电子票夹", with that text removed; any other name leaves envType empty.
            String verType = FinalKit.fetchString("verson_type", "");
            if (TextUtils.isEmpty(verType)){
                StringBuilder type = new StringBuilder();
                type.append("PSR版本");
                if (WalletUtils.isSimpleVersion){
                    type.append("电子票夹版本");
                }
                envType = "_" + type.toString();
            }else{
                String typeName = VersonConfig.getVersonTypeNameByCode(verType);
                if (!TextUtils.isEmpty(typeName) && typeName.contains("非电子票夹")){
                    envType = "_" + typeName.replace("非电子票夹", "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


       String patchVersion = "";

        try {
            // Gives "_<tinker ID>_<fix version>"; if this throws, patchVersion stays empty and the
            // report omits the patch part.
            String tinkID = ShareTinkerInternals.getManifestTinkerID(App.get());
            patchVersion = "_" + tinkID + "_" + PreferenceUtils.getInstance().getFixVersion();
        }catch (Exception e){
            e.printStackTrace();
        }



        //获取当前时间
        sb.append("发生时间："
                + new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒")
                .format(new Date()) + "_" + DeviceUtil.getIMEI() + "("+ cpuAbi.toString()+")\r\n");
        //获取当前设备信息
        sb.append("当前设备：通用版本" +envType+"(49_6.0" + patchVersion+")_Android" + android.os.Build.VERSION.RELEASE
                + "("
                + android.os.Build.VERSION.SDK_INT + ")_"
                + Infos.SUBVER+"(" + Infos.PACKAGEDATE + ")_"
                + android.os.Build.BRAND + "("
                + android.os.Build.MODEL + ")\r\n");
        //获取当前用户信息
        sb.append("当前车次：" + PreferenceUtils.getInstance().getTrainCode() + "_" + PreferenceUtils.getInstance().getStartDate() + "_" + PreferenceUtils.getInstance().getTrainNo() + "_" + PreferenceUtils.getInstance().getBureauName() + "_" + PreferenceUtils.getInstance().getDeptName()
                + "_" + PreferenceUtils.getInstance().getName()+"("+ FinalKit.fetchString("jobTypeName", "") +")_"+PreferenceUtils.getInstance().getUserPhone()+"\r\n\r\n");

        //writer转换
        final StringWriter info = new StringWriter();
        // Collects stack traces into a string; printStackTrace already includes the "Caused by"
        // chain, and the loop then prints each cause again as its own full trace.
        final PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter); //打印出异常e堆栈
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter, so the StringWriter holds the full text before
        // toString.
        printWriter.close();

        sb.append(info.toString());

        RandomAccessFile rf = null;
        String fileName;
        try {
            String time = formatter.format(new Date());
            // Names have the form "release-error-yyyy-MM-dd HH-mm-ss.log", so two crashes within
            // the same second share one file.
            fileName = "release-error-" + time + ".log";
            // When external storage is not mounted, nothing is written, but the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = FileUtil.dir_crash;
                Log.e(TAG, "path=" + path);
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Mode "rw" creates the file if it is absent, and seeking to its length makes the
                // write append instead of overwrite.
                rf = new RandomAccessFile(path + "/" + fileName, "rw");
                rf.getChannel().position();
                rf.seek(rf.length());
                // The text is encoded with the platform default charset.
                rf.write(sb.toString().getBytes());
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            // Any failure while writing returns null; the finally block still closes the file.
            return null;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }
}
