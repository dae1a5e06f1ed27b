/*
 * Upload session whose send window spans between one and four blocks. All its tasks share one
 * strategy instance with a single permit, so only one upload of this kind holds a permit at a
 * time.
 */
package com.rallelin.zcrpc.task.put;

import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.task.param.FileBody;

public class PutSessionGsmr extends PutSession {
    private static final int MAX_PUT_WINDOWS_NUM = 4;
    private static final int MIN_PUT_WINDOWS_NUM = 1;

    public static class GsmrPutStrategy extends PutStrategy {
        /**
         * Created lazily under the class lock, so every session of this kind shares the one-permit
         * semaphore.
         */
        private static PutStrategy putStrategy;

        private GsmrPutStrategy() {
            super();
            this.withTaskMaxNum((byte) 0x20, 0x01);
        }

        public static PutStrategy getStrategy() {
            synchronized (GsmrPutStrategy.class) {
                if (putStrategy == null) {
                    putStrategy = new GsmrPutStrategy();
                }
                return putStrategy;
            }
        }
    }


    private PutStrategy putStrategy;

    public PutSessionGsmr(ICallback.IFilePutCallbackTask callback, FileBody fileBody) {
        super(callback, fileBody);
        this.putStrategy = GsmrPutStrategy.getStrategy();
    }

    /**
     * With 1024-byte blocks, 500 gives 0 whole blocks and so 1024; 2500 gives 2 and stays 2500;
     * 5000 gives 4, reaching the cap, so 4096.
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
     * Blocks while another upload of this kind holds the single permit.
     */
    public void fileTaskAcquire() {
        putStrategy.fileTaskAcquire(this);
    }

    public void fileTaskRelease() {
        putStrategy.fileTaskRelease(this);
    }

}
