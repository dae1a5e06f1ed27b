package com.talnolia.toa.trainoffice2.wd.unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.wd.FileCls;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文电资料的本地文件操作：列出目录下的文件夹、文件，调用系统应用打开文档
 */
public class WDUnitInfo {

    private Context context;

    public WDUnitInfo(Context context) {
        this.context = context;
    }

    /**
     * 目录下的文件夹（按名称排序），目录不存在或为空时返回空列表
     */
    public ArrayList<FileCls> getFoldersFromPath(String path) {
        return list(path, true);
    }

    /**
     * 目录下的文件（按名称排序），目录不存在或为空时返回空列表
     */
    public ArrayList<FileCls> getFileFromFolder(String path) {
        return list(path, false);
    }

    private ArrayList<FileCls> list(String path, boolean folders) {
        ArrayList<FileCls> result = new ArrayList<FileCls>();
        if (path == null) {
            return result;
        }
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });
        String parent = dir.getAbsolutePath().replace("\\", "/");
        for (File file : files) {
            if (file.isDirectory() != folders || file.isHidden()) {
                continue;
            }
            FileCls fc = new FileCls();
            String name = file.getName();
            if (folders) {
                // 文件夹名的“+”之后为类型标记（+M 模板、+V 视频、+P 图片…），不显示
                int plus = name.indexOf('+');
                fc.FileName = plus > 0 ? name.substring(0, plus) : name;
                fc.FileState = FileCls.STATE_FOLDER;
            } else {
                fc.FileName = name;
                fc.FileState = FileCls.STATE_FILE;
            }
            fc.FilePath = file.getAbsolutePath().replace("\\", "/");
            fc.FileParentPath = parent;
            fc.FileOrder = result.size();
            result.add(fc);
        }
        return result;
    }

    /**
     * 调用系统中能打开该类型的应用打开文档，edit 为 true 时以编辑方式打开。
     * 成功返回空串，失败返回错误信息
     */
    public String openDocFile(String path, boolean edit) {
        if (path == null) {
            return "打开失败，文件不存在";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "打开失败，文件不存在";
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // 以 file:// 方式交给其他应用
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            Intent intent = new Intent(edit ? Intent.ACTION_EDIT : Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(file), CommonUtil.getMIMEType(file));
            context.startActivity(intent);
            return "";
        } catch (ActivityNotFoundException e) {
            return "打开失败，未找到可以打开该类型文件的应用";
        } catch (Exception e) {
            e.printStackTrace();
            return "打开失败：" + e.getMessage();
        }
    }
}
