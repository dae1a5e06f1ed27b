/*
 * Shrinks image files towards a byte limit, either one path or a list of MediaEntity items, each
 * call on a new background thread. Results return through a Handler bound to the thread that
 * created the singleton and go to the listener for that kind of job: message 1 for lists, message
 * 2 for a single path. The listeners are fields of the shared instance, so they must be set before
 * a job finishes, and setting a new one replaces it for jobs still running. compress first picks a
 * decode sample size from the ratio of file size to limit, then lowers the JPEG quality in steps
 * of 5 until the bytes fit.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnolia.toa.trainoffice2.entity.MediaEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 本地图片压缩，按大小压缩<br/>
 */
public class CompressUtils {
    /**
     * Created lazily by getInstance.
     */
    private static CompressUtils compressUtils;
    private CompressListener listener;
    private CompressOneListener oneListener;

    /**
     * Handler() binds to the Looper of the thread that builds the instance, so getInstance must
     * first run on a thread with a Looper, such as the main thread; results are delivered there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 多张压缩
                    if (listener == null)
                        return;
                    List<MediaEntity> list = (List<MediaEntity>) msg.obj;
                    listener.success(list);

                    break;
                case 2:
                    // 单张压缩
                    String path = (String) msg.obj;
                    // oneListener is used without a check, so setOneListener must be called before
                    // a single-file result arrives.
                    oneListener.success(path);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every caller shares this one instance, with its handler and listeners.
     */
    public static CompressUtils getInstance() {
        if (compressUtils == null)
            compressUtils = new CompressUtils();
        return compressUtils;
    }

    public void setOneListener(CompressOneListener oneListener) {
        this.oneListener = oneListener;
    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    public interface CompressListener {
        void success(List<MediaEntity> listMedia);
    }

    /**
     * 回调接口
     */
    public interface CompressOneListener {
        void success(String path);
    }

    /**
     * maxSize 文件大小单位是b
     */
    public CompressUtils compressList(final List<MediaEntity> list, final long maxSize) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < list.size(); i++) {
                    MediaEntity entity = list.get(i);
                    // 原文件路径
                    String originalPath = entity.getLocalPath();
                    // 压缩后文件路径
                    String compressPath;

                    File file = new File(originalPath);
                    // Entries already marked compressed and files under maxSize are skipped, so
                    // repeated calls only touch new large files; a missing file has length 0 and
                    // is skipped too.
                    if (entity.isCompressed()) {
                        continue;
                    }
                    if (file.length() < maxSize) {
                        continue;
                    }
                    // Always writes a new file and keeps the original; if decoding fails, compress
                    // returns the original path, which is then stored as compressPath with the
                    // flag set.
                    compressPath = compress(originalPath, false, maxSize);
                    entity.setCompressed(true);
                    entity.setCompressPath(compressPath);
                    list.set(i, entity);
                }
                Message mes = Message.obtain();
                mes.what = 1;
                mes.obj = list;
                handler.sendMessage(mes);
            }
        }.start();
        // Returns the shared instance at once, before any work is done.
        return compressUtils;
    }

    /**
     * maxSize 文件大小单位是b
     */
    public CompressUtils compressOne(final String localPath, final boolean originalfile, final long maxSize) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path;
                File file = new File(localPath);
                // A file below maxSize comes back unchanged under its own path.
                if (file.length() < maxSize) {
                    path = localPath;
                } else {
                    // With originalfile true the source file is overwritten in place.
                    path = compress(localPath, originalfile, maxSize);
                }
                Message mes = Message.obtain();
                mes.what = 2;
                mes.obj = path;
                handler.sendMessage(mes);
            }
        }.start();
        return compressUtils;
    }

    /**
     * 图片压缩
     *
     * @param originalfile 为true，原始文件被覆盖，false新生成压缩后的文件
     */
    private String compress(String imagePath, boolean originalfile, long maxSize) {
        String path;
        if (originalfile) {
            path = imagePath;
        } else {
            // A new file in IMG_FOLDER_PATH named after the current millisecond.
            path = ConstantsUtil.IMG_FOLDER_PATH + System.currentTimeMillis() + ".jpg";
        }

        // The folder is created even when the original is overwritten.
        File file = new File(ConstantsUtil.IMG_FOLDER_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(path);

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Both operands are long, so the ratio is truncated before it becomes a double, and
        // maxSize has to be above zero or the division throws; example: 3,900,000 bytes over
        // 1,000,000 gives 3 and sample size 1, while 9,500,000 gives 9 and sample size 3.
        double i = new File(imagePath).length() / maxSize;
        Log.e("-=-=-", "" + new File(imagePath).length());
        // The bounds are squares because a sample size of n cuts the pixel count by about n
        // squared; the decoder itself rounds 3 and 5 down to 2 and 4.
        if (i < 4) {//<4
            options.inSampleSize = 1;
        } else if (i < 9) {//<4-9
            options.inSampleSize = 2;
        } else if (i < 16) {//<9-16
            options.inSampleSize = 3;
        } else if (i < 25) {//<16-25
            options.inSampleSize = 4;
        } else {//>25
            options.inSampleSize = 5;
        }
        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
        // If the file cannot be decoded as an image, the original path comes back and nothing is
        // written.
        if (bm == null) {
            return imagePath;
        }
        Log.i("wsd--", "inSampleSize--" + options.inSampleSize);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // Encoding starts at quality 100 into memory, so the size check measures the buffer, not a
        // file.
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        System.out.println(baos.toByteArray().length);
        long ss = baos.toByteArray().length;
        // Quality falls 100, 95 and so on to 0 at most, twenty steps; at 0 the loop stops even if
        // the data is still above maxSize.
        while (baos.toByteArray().length > maxSize && quality > 0) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            baos.reset();// 重置baos即清空baos
            quality -= 5;// 每次都减少5
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            ss = baos.toByteArray().length;
            Log.i("wsd--", "压缩后-" + ss + "  质量-" + quality);
        }

        FileOutputStream fos = null;
        try {
            // Only the final buffer is written; a write failure is printed and the path is still
            // returned.
            fos = new FileOutputStream(file1);
            baos.writeTo(fos);
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, even when writing failed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }
}
