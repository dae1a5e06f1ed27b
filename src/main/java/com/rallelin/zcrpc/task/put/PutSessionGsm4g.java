/*
 * Upload session whose send window spans between one and ten blocks. All its tasks share one
 * strategy instance that lets four uploads hold a permit at once.
 */
package com.rallelin.zcrpc.task.put;

import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.transrate.InterfaceStrategy;

public class PutSessionGsm4g extends PutSession {
    private static final int MAX_PUT_WINDOWS_NUM = 10;
    private static final int MIN_PUT_WINDOWS_NUM = 1;

    public static class Gsm4gPutStrategy extends PutStrategy {
        /**
         * Created lazily under the class lock, so every session of this kind shares one semaphore.
         */
        private static PutStrategy putStrategy;

        private Gsm4gPutStrategy() {
            super();
            this.withTaskMaxNum((byte) 0x00, 0x04);
        }

        public static PutStrategy getStrategy() {
            synchronized (Gsm4gPutStrategy.class) {
                if (putStrategy == null) {
                    putStrategy = new Gsm4gPutStrategy();
                }
                return putStrategy;
            }
        }
    }


    private InterfaceStrategy.IStrategy putStrategy;

    public PutSessionGsm4g(ICallback.IFilePutCallbackTask callback, FileBody fileBody) {
        super(callback, fileBody);
        this.putStrategy = Gsm4gPutStrategy.getStrategy();
    }

    /**
     * The given size is divided by the block size to count whole blocks. With 1024-byte blocks,
     * 500 gives 0 blocks and so 1024; 3000 gives 2 and stays 3000; 20000 gives 19 and so the cap
     * of 10240.
     */
    public int windowsSize(final int fileSize) {
        int windowsSize;
        final int maxWindowSize = fileContext().fileBlkSize() * MAX_PUT_WINDOWS_NUM;

        final int blkNum = fileSize / fileContext().fileBlkSize();

        if (blkNum >= MAX_PUT_WINDOWS_NUM) {
            windowsSize = maxWindowSize;
        } else if (blkNum < MIN_PUT_WINDOWS_NUM) {
            windowsSize = fileContext().fileBlkSize() * MIN_PUT_WINDOWS_NUM;
        } else {
            windowsSize = fileSize;
        }

        return windowsSize;
    }

    /**
     * Permits go through the shared strategy, so each acquire must be matched by the
     * fileTaskRelease that release() calls.
     */
    public void fileTaskAcquire() {
        putStrategy.fileTaskAcquire(this);
    }

    public void fileTaskRelease() {
        putStrategy.fileTaskRelease(this);
    }

}
