package com.linsh.utilseverywhere;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for UtilsEverywhere's FileUtils (com.linsh.utilseverywhere), which no registry serves.
 * Written from the app's callers: make a folder, make a file's parent folders, write bytes to a
 * file (replacing what it held).
 */
public class FileUtils {

    public static void checkDirAndMakeDirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void makeParentDirs(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            checkDirAndMakeDirs(parent);
        }
    }

    public static void writeFile(File file, byte[] bytes) throws IOException {
        makeParentDirs(file);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }
}
