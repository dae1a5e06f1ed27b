/*
 * Singleton that starts and stops the recognition engine's dictionaries through DictManager and
 * reads the native kernel version string.
 */
package dalravex.engine;

import android.app.Activity;

import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.UnsupportedEncodingException;

public class EngineManager {
    private EngineManager() {

    }

    public static EngineManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void initEngine(Activity activity) {
        DictManager.InitDict(activity);
    }

    public void finishEngine() {
        DictManager.FinishDict();
    }

    public String getKernelVersion() {
        String version = "";
        byte[] sVersion = new byte[128];
        // The native call fills a 128-byte buffer, which is decoded as GB2312 only when it returns
        // 0; otherwise the version is empty. All 128 bytes are decoded, so unused trailing bytes
        // stay in the string.
        int ret = DALRAVEXEngine.nativeGetVersion(sVersion);
        if (ret == 0) {
            try {
                version = new String(sVersion, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static class LazyHolder {
        private static EngineManager INSTANCE = new EngineManager();
    }

}
