/*
 * Contract for put-session strategies: a default rate, start and finish hooks, and the current
 * per-file window count.
 */
package com.rallelin.zcrpc.rate;

import com.rallelin.zcrpc.context.IFilePutSession;

public interface IPutStrategy {


    int getDefaultRate();

    void fileRunStart(IFilePutSession iFilePutSession);
    /**
     * 系数法:
     * 获取当前文件滑动窗口
     * @return
     */
    int getFileWindowsNum();

    void fileRunPutOver(IFilePutSession session);
}
