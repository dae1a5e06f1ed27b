/*
 * Stand-in for the recorder library's FileUtils (not served by any registry); written from the
 * callers in com.zlw.main.recorderlib.
 */
package com.zlw.main.recorderlib.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class FileUtils {

    /**
     * @return true when the directory exists afterwards
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.length() == 0) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Files (not folders) directly in the directory, newest first; null when it is not a
     * readable directory.
     */
    public static ArrayList<File> getFilesArray(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<File> list = new ArrayList<File>();
        for (File file : Arrays.asList(files)) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        return list;
    }

    /**
     * Deletes a file, or a directory's contents; the directory itself only when deleteSelf.
     *
     * @return true when everything asked for was deleted
     */
    public static boolean delFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= delFile(child, true);
                }
            }
            if (!deleteSelf) {
                return ok;
            }
        }
        return file.delete() && ok;
    }
}
