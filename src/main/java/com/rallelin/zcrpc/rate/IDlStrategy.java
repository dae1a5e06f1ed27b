/*
 * Base for download strategies: create builds a ControParam, fileRunStart and fileRunOver bracket
 * a file task, and fileCoefficient grants extra windows. windowsNumS is per-instance state that
 * create sets before fileCoefficient reads it.
 */
package com.rallelin.zcrpc.rate;

import com.rallelin.zcrpc.context.IFileSession;

import java.util.concurrent.ExecutorService;

public abstract class IDlStrategy {
    public static final int BYTE_LEN = 1024;

    /**
     * 响应参数
     *
     * @param leftNum 剩余文件个数
     * @return
     */
    public abstract ControParam create(int leftNum,int windowsNum);

    public abstract ExecutorService getTaskService();

    public abstract void fileRunStart(IFileSession fileSession);

    public abstract void fileRunOver(IFileSession fileSession);

    public abstract int fileCoefficient();

    abstract int getDefaultRate();

    /**
     * 单文件最大窗口数
     */
    private int windowsNumS;

    public int getWindowsNumS() {
        return windowsNumS;
    }

    public void setWindowsNumS(int windowsNumS) {
        this.windowsNumS = windowsNumS;
    }
}
