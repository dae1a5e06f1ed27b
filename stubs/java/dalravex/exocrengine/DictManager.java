package dalravex.exocrengine;

import android.app.Activity;

/**
 * Stand-in for the native OCR engine's dictionary manager (dalravex.exocrengine, a vendor
 * library not in the tree). InitDict loads the engine for the app and FinishDict unloads it;
 * hasInit tells whether it is loaded. The stand-in has no dictionary files to read.
 */
public final class DictManager {

    private static boolean initialised = false;

    private DictManager() {
    }

    public static synchronized void InitDict(Activity activity) {
        initialised = true;
    }

    public static synchronized void FinishDict() {
        initialised = false;
    }

    public static synchronized boolean hasInit() {
        return initialised;
    }
}
