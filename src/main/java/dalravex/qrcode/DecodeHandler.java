/*
 * Decodes camera preview frames on the thread whose looper runs this handler. A decode message
 * carries an NV21 frame with width in arg1 and height in arg2. A region of it goes to the native
 * ExBarDecoder, and a success or failure message is posted to the capture activity's handler.
 * Message codes are resource ids looked up by name, so QRManager must already hold the package
 * name when this handler is built. The other helpers dump frames or bitmaps to external storage or
 * count chroma bytes.
 */
package dalravex.qrcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import dalravex.exbar.ExBarDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DecodeHandler extends Handler {


    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    /**
     * Shared by savetofile and savetoJPEG; each call bumps it so successive dumps get distinct
     * file names.
     */
    private int gcount;
    private int decode_id;
    private int decode_succeeded_id;
    private int decode_failed_id;
    private int quit_id;

    /**
     * These ids are looked up at run time, so they are not compile-time constants, which is why
     * handleMessage compares them with if/else rather than a switch.
     */
    DecodeHandler(CaptureActivity activity) {
        this.activity = activity;
        gcount = 0;
        decode_id  = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(),"id","decode");
        decode_succeeded_id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(),"id","decode_succeeded");
        decode_failed_id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(),"id","decode_failed");
        quit_id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(),"id","quit");
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == decode_id) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == quit_id) {
            // Looper.myLooper() is the looper of the thread running this handler, so this ends the
            // decode thread's message loop.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {

        // Tuning values go in the first six slots of nParam; the other fourteen stay zero.
        int decodeLineNum = 20, nThreadNum = 3, nCurrLine = 4, nLineInterval = 6, nBrightness = 9;
        int[] nParam = new int[20];
        nParam[0] = 0x02;
        nParam[1] = decodeLineNum;
        nParam[2] = nThreadNum;
        nParam[3] = nCurrLine;
        nParam[4] = nLineInterval;
        nParam[5] = nBrightness;

        Rect rect = CameraManager.get().getFramingRectInPreview();
        // Swaps axes and mirrors against the frame height, a 90-degree rotation into frame
        // coordinates; e.g. rect (100,200,400,500) with height 480 gives (200,80,500,380).
        Rect newRect = new Rect(rect.top, height - rect.right, rect.bottom, height - rect.left);
        ExBarDecoder codeResult = new ExBarDecoder();
        long nche = System.currentTimeMillis();
        // Stays 0 when ExBarDecoder.hasInit is false, so the success branch is skipped.
        int retValue = 0;

        //下面是添加自定义区域功能
        if (ExBarDecoder.hasInit) {
            if (QRManager.getInstance().isCustom()) {
                android.graphics.Rect tmpRect = new android.graphics.Rect();
                Rect androidRect_ = QRManager.getInstance().getRect();
                if (androidRect_ != null) {
                    tmpRect.set(androidRect_);
                    float H = CameraManager.get().getCCM().getScreenResolution().y;
                    float w = width;
                    // Scales the custom rectangle by frame width over screen height before the
                    // same axis swap as newRect; e.g. width 1920 and screen height 1080 give about
                    // 1.78, so left 100 becomes 177.
                    float rat = w / H;

                    tmpRect.left = (int) (tmpRect.left * rat);
                    tmpRect.top = (int) (tmpRect.top * rat);
                    tmpRect.right = (int) (tmpRect.right * rat);
                    tmpRect.bottom = (int) (tmpRect.bottom * rat);

                    Rect recD = new Rect(tmpRect.top, height - tmpRect.right, tmpRect.bottom, height - tmpRect.left);
                    retValue = ExBarDecoder.nativeDecoderNV21(data, width, height, recD.left, recD.top, recD.right, recD.bottom, 3, nParam, 6, 0, codeResult.wResultBuf, codeResult.wResultBuf.length);
                } else {
                    retValue = ExBarDecoder.nativeDecoderNV21(data, width, height, 0, 0, width, height, 3, nParam, 6, 0, codeResult.wResultBuf, codeResult.wResultBuf.length);
                }
            } else {
                retValue = ExBarDecoder.nativeDecoderNV21(data, width, height, newRect.left, newRect.top, newRect.right, newRect.bottom, 3, nParam, 6, 0, codeResult.wResultBuf, codeResult.wResultBuf.length);
            }
        }

        long dcost_time = System.currentTimeMillis() - nche;
        Log.d(TAG, "qrReco cost (" + dcost_time + " ms):\n");
        Log.i("QRSDK", "RET:" + retValue);
        // The positive return is stored as the result length and parsed by DecodeResult; the bar
        // count in nBarNum then decides whether success is posted.
        if (retValue > 0) {
            if (CaptureActivity.initSuccess) {
                codeResult.nResultLen = retValue;
                codeResult.DecodeResult(codeResult.wResultBuf, codeResult.nResultLen);
                codeResult.recotime = dcost_time;

                if (codeResult.nBarNum > 0) {
                    Message message = Message.obtain(activity.getHandler(), decode_succeeded_id, codeResult);
                    message.sendToTarget();
                }
            }
        }

        // Failure is judged by nBarNum, not retValue, so a positive return that parses to no bars
        // also lands here; the two nBarNum tests exclude each other, so at most one reply goes out
        // per frame.
        if (codeResult.nBarNum <= 0) {
            Message message = Message.obtain(activity.getHandler(), decode_failed_id);
            message.sendToTarget();
        }
    }

    /**
     * Counts bytes past the luma plane whose unsigned value exceeds 0x90, and returns 1 when more
     * than 255 do; NV21 interleaves V and U there, so both are counted. E.g. 640x480 scans 153600
     * bytes from index 307200, so yuv needs width*hight*3/2 bytes.
     */
    private int CardColorJudge(byte[] yuv, int width, int hight) {
        int uv_cnt = 0;
        int red_cnt = 0;
        uv_cnt = width * hight / 2;
        for (int i = 0; i < uv_cnt; i++) {
            byte Cr = yuv[width * hight + i];
            int CrInt = 0xff & Cr;
            if (CrInt > 0x90)
                red_cnt++;
        }
        if (red_cnt > 0xff)
            return 1;
        else
            return 0;
    }

    /**
     * Writes only the first w*h bytes, the luma plane, then a text trailer with the size, each
     * character cast to one byte; exceptions are swallowed.
     */
    private void savetofile(byte[] data, int w, int h) {
        gcount++;
        String tmpFileName = "/mnt/sdcard/test_" + gcount + ".raw";

        File saveFile;
        OutputStream outs;
        String Infor = "size=width=" + w + "height=" + h;
        byte[] btInfor = new byte[Infor.length()];
        for (int ii = 0; ii < Infor.length(); ii++) {
            btInfor[ii] = (byte) Infor.charAt(ii);
        }
        try {
            saveFile = new File(tmpFileName);
            outs = new FileOutputStream(saveFile);
            outs.write(data, 0, w * h);
            outs.write(btInfor);
            outs.close();
        } catch (Exception ee) {
            ;
        }
    }


    /**
     * Writes the whole buffer to one fixed DCIM file, so each call overwrites the last; errors are
     * ignored.
     */
    private void saveData(byte[] data) {
        String tempdir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "data";
        try {
            File saveFile = new File(tempdir);
            OutputStream outs = new FileOutputStream(tempdir);
            outs.write(data);
            outs.close();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Encodes the NV21 frame as a quality-100 JPEG under DCIM, named with a timestamp plus gcount
     * so files from the same second stay distinct.
     */
    private void savetoJPEG(byte[] data, int w, int h) {

        gcount++;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        String dateStr = sdf.format(date);

        String tempdir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + dateStr + "_" + gcount + ".jpg";

        Rect rect = new Rect(0, 0, w - 1, h - 1);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, w, h, null);
        File saveFile = new File(tempdir);
        try {
            FileOutputStream outStream = new FileOutputStream(saveFile);
            yuvImage.compressToJpeg(rect, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes a quality-80 JPEG to a fixed DCIM file; flush runs only if compress succeeds, finally
     * closes the stream, and errors are printed and rethrown.
     */
    public void saveBitmap(Bitmap bitmap)
            throws IOException {
        String tempdir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "image_idcard.jpg";
        File f = new File(tempdir);
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }

}
