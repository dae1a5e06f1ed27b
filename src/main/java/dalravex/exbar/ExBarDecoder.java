/*
 * Holds the results of the native barcode decoder and parses its char result stream into
 * ExBarResult entries. The native methods take images or NV21 frames and write the result stream
 * into a caller-supplied char buffer. DecodeResult then reads a count char followed by
 * length-prefixed records, letting each ExBarResult parse its own record and append its text to
 * szResult. The Parcelable support carries only szResult.
 */
package dalravex.exbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public final class ExBarDecoder implements Parcelable {

    private static final String tag = "ExBarDecoder";

    /**
     * Upper limit on records parsed by DecodeResult; mMaxStreamBuf sizes wResultBuf.
     */
    public static final int mMaxBarNum = 32;
    public static final int mMaxStreamBuf = 32768;

    /** The display landscape left rotation */
    public static final int EX_ORIENTATION_LANDSCAPE_LEFT = 1;
    /** The display landscape right rotation */
    public static final int EX_ORIENTATION_LANDSCAPE_RIGHT = 2;
    /** The display portrait rotation */
    public static final int EX_ORIENTATION_PORTRAIT = 3;
    /** The display inversed portrait rotation */
    public static final int EX_ORIENTATION_PORTRAIT_UPSIDE_DOWN = 4;

    // Define barcode format
    public static final int CODABAR = 0x01;
    public static final int CODE_39 = 0x02;
    public static final int CODE_93 = 0x03;
    public static final int CODE_128 = 0x04;
    public static final int EAN_8 = 0x05;
    public static final int EAN_13 = 0x06;
    public static final int CODE_25 = 0x07;
    public static final int MATRIX_25 = 0x08;
    public static final int ITF = 0x09;
    public static final int RSS_14 = 0x0A;
    public static final int RSS_EXPANDED = 0x0B;
    public static final int UPC_A = 0x0C;
    public static final int UPC_E = 0x0D;
    public static final int UPC_EAN_EXTENSION = 0x0E;
    public static final int AZTEC = 0x0F;
    public static final int DATA_MATRIX = 0x10;
    public static final int HANXIN = 0x11;
    public static final int MAXICODE = 0x12;
    public static final int PDF_417 = 0x13;
    public static final int QR_CODE = 0x14;

    /**
     * Rebuilds a decoder from a parcel holding only szResult; the private constructor leaves
     * wResultBuf and barcode null.
     */
    public static final Parcelable.Creator<ExBarDecoder> CREATOR = new Parcelable.Creator<ExBarDecoder>() {

        @Override
        public ExBarDecoder createFromParcel(Parcel source) {
            return new ExBarDecoder(source);
        }

        @Override
        public ExBarDecoder[] newArray(int size) {
            return new ExBarDecoder[size];
        }
    };

    public int nResultLen;
    public char[] wResultBuf;
    public ExBarResult[] barcode;
    public int nBarNum;

    public long recotime;
    public String szResult = "";
    public static boolean hasInit = false;
    public static final boolean DISPLAY_LOGO = true;

    static {
        // Loaded when the class initializes; if the library is missing, that first use throws
        // UnsatisfiedLinkError.
        System.loadLibrary("exbardecoder");
    }

    public ExBarDecoder() {
        wResultBuf = new char[mMaxStreamBuf];
        nResultLen = 0;
        barcode = null;
        nBarNum = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stream layout: char 0 is the declared record count, and each record begins with its own
     * length char. The return value is the number of records parsed, also stored in nBarNum; with
     * nDataLen of 2 or less it returns 0 and leaves barcode unchanged.
     */
    public int DecodeResult(char[] szResultBuf, int nDataLen) {

        int nBarLen = 0;
        nBarNum = 0;

        if (nDataLen <= 2)
            return nBarNum;

        nBarNum = szResultBuf[0];
        barcode = new ExBarResult[nBarNum];
        int nIndex = 1;
        int j = 0;

        while (nIndex < nDataLen) {
            nBarLen = (int) szResultBuf[nIndex];
            // A length below 10 stops parsing and keeps the records read so far.
            if (nBarLen >= 10) {
                ExBarResult code = new ExBarResult(this);
                if (code.decode(szResultBuf, nIndex, nBarLen) != nBarLen) { // decode exbar result fail
                    nBarNum = j;
                    return j;
                }
                barcode[j] = code;
                j++;
                // Advances by the record's declared length, not by the chars its decode actually
                // read.
                nIndex += nBarLen;
                if (j >= mMaxBarNum) {
                    nBarNum = j;
                    return j;
                }
            } else {
                nBarNum = j;
                return j;
            }
        }
        nBarNum = j;
        return j;
    }

    public int PrintResult() {
        int[] szResult;

        // Returns 1 when nResultLen is positive, else 0.
        if (nResultLen > 0) {
            int nIndex;
            szResult = new int[nResultLen];
            for (nIndex = 0; nIndex < nResultLen; ++nIndex) {
                szResult[nIndex] = wResultBuf[nIndex];
            }

            return 1;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only szResult is written, matching what the private Parcel constructor reads back.
        dest.writeString(szResult);
    }

    /**
     * Get version of exbar decoder
     */
    public static native int nativeGetVersion(byte[] sVersion);

    public static native int nativeCheckSignature(Context context);

    public static native int nativeDecoderStillImage(Bitmap bmImage, int[] rect, int nDecFlags,
            int nCodeFormats, char[] szRetbuf, int maxBufLen);

    public static native int nativeDecoderNV21(byte[] nv21, int previewWidth, int previewHeight,
            int orientation, int nDecFlags, int nCodeFormats, int nExtParam1, int nExtParam2,
            int rect[], int nGrarySample, int nContrast, char[] szRetbuf, int maxBufLen);

    public static native int nativeDecoder(byte[] grayImage, int width, int height,
            int orientation, int nCodeFormats, int left, int top, int right,
            int bottom, char[] szRetbuf, int maxBufLen);

    private ExBarDecoder(Parcel in) {
        szResult = in.readString();
    }

    /**
     * Starts with a fixed prefix and adds each parsed barcode's text on its own line, then logs
     * the result at debug level.
     */
    public String getText() {
        String result = "EXBarAPP";
        if (nBarNum <= 0) {
            return result;
        }
        for (int i = 0; i < nBarNum; i++) {
            result += "\n" + barcode[i].getText();
        }
        Log.d(tag, result);
        return result;
    }
}
