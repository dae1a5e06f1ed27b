package com.talnolia.toa.trainoffice2.wd;

/**
 * 文电资料中的一个文件或文件夹
 */
public class FileCls {

    /**
     * FileState：文件夹
     */
    public static final int STATE_FOLDER = 1;
    /**
     * FileState：文件
     */
    public static final int STATE_FILE = 2;

    /**
     * 显示名称（文件夹为“+”之前的部分）
     */
    public String FileName;
    /**
     * 完整路径（以 / 分隔）
     */
    public String FilePath;
    /**
     * 所在目录
     */
    public String FileParentPath;
    /**
     * 列表中的序号
     */
    public int FileOrder;
    /**
     * 状态：1 文件夹，2 文件；我的文件中为上传日期
     */
    public int FileState;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileParentPath() {
        return FileParentPath;
    }

    public void setFileParentPath(String fileParentPath) {
        FileParentPath = fileParentPath;
    }

    public int getFileOrder() {
        return FileOrder;
    }

    public void setFileOrder(int fileOrder) {
        FileOrder = fileOrder;
    }

    public int getFileState() {
        return FileState;
    }

    public void setFileState(int fileState) {
        FileState = fileState;
    }
}
