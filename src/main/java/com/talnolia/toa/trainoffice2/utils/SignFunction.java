package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手写签名的保存：签名图片存为 PNG，放在签名目录（FilePath.PATH_SIGN_FILE）下
 */
public class SignFunction {

    private Context context;

    public SignFunction(Context context) {
        this.context = context;
    }

    /**
     * 保存签名图片，返回文件的完整路径，失败返回 null
     */
    public String saveBitmap(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File dir = new File(ConstantsUtil.FilePath.PATH_SIGN_FILE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "sign" + System.currentTimeMillis() + ".png");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
