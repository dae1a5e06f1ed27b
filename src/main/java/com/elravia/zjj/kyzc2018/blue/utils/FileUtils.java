package com.elravia.zjj.kyzc2018.blue.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 补票机数据文件夹的文件操作
 */
public class FileUtils {

    /** 文件存在则返回 true，不存在则建立（含上级目录） */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 删除目录及其内容，目录不存在也算成功 */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (!deleteDir(file.getAbsolutePath())) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** 删除文件，文件不存在也算成功 */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** 目录下的文件和子目录（不递归），目录不存在时为 null */
    public static List<File> listFilesInDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return null;
        }
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
            }
        }
        return list;
    }
}
