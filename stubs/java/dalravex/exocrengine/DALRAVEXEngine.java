package dalravex.exocrengine;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the native OCR engine (dalravex.exocrengine, a vendor library not in the tree).
 * nativeGetVersion writes the engine's version text, GB2312, zero-terminated, into the buffer and
 * returns 0; the text is "&lt;name and version&gt;;Build&lt;build date&gt;", and the build date
 * is the day this stand-in was written. nativeRecoItemNV21 is the recognition call: the engine
 * can't be had here, so it recognises nothing (0).
 */
public final class DALRAVEXEngine {

    private static final String VERSION = "DALRAVEX OCR stand-in V1.0;Build2026-12-14";

    private DALRAVEXEngine() {
    }

    public static int nativeGetVersion(byte[] version) {
        try {
            byte[] text = VERSION.getBytes("GB2312");
            if (text.length >= version.length) {
                return -1;
            }
            System.arraycopy(text, 0, version, 0, text.length);
            version[text.length] = 0;
            return 0;
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }

    public static int nativeRecoItemNV21(byte[] nv21, int width, int height, int left, int top, int right,
                                         int bottom, byte[] itemXml, int xmlLen, byte[] result, int resultLen) {
        return 0;
    }
}
