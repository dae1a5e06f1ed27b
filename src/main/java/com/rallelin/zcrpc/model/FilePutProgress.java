/*
 * Specialises FileProgress for uploads with its own status numbering. actionDate is stamped on the
 * first raise to 3, the start time on 4, and the end time when 7 is labelled. Counts given with
 * status 2 are kept in arrive_yet and file_amount, and setFileStatus passes them back on each
 * relabel. A status 6 relabel turns the block count into an estimated size for the rate. Rate,
 * start detection and timeout follow the parent's logic but use these upload fields, and there is
 * no rollback from 4 to 2.
 */
package com.rallelin.zcrpc.model;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 文件上传进度
 **/
public class FilePutProgress extends FileProgress {
	/**
	 * Size credited for each received block when status 6 estimates filePutSizeYet.
	 */
	private final static int BLOCK_DATA_SIZE=560;
	
        private static ILogUtils LOGGER = LogFactory.getLogger(FilePutProgress.class);
	private long endPutDate = 0l;// 传输结束时间
	/**
	 * One day ahead, as in the parent, so a missing status 4 stamp gives a negative duration and a
	 * rate of 0.
	 */
	private long startPutDate = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
        /**
         * Set only by the status 6 branch of setPercenta. getTransmissionRate divides this, not
         * fileSize.
         */
        private int filePutSizeYet=0;
        
	/**
	 * Counts remembered from status 2 and passed back into setPercenta by setFileStatus.
	 */
	private int arrive_yet = 0;
	private int file_amount = 0;

	public FilePutProgress() {
	}

	/**
	 * setFileName overwrites the name the parent built, so the time prefix for table type 2 is
	 * dropped.
	 */
	public FilePutProgress(int fpTaskId, String fdName, String fileName, String fileWay, int compress, String timeHHmmss, String bmName) {
		super(fpTaskId, fdName, fileName, fileWay, compress, timeHHmmss, bmName);
		setFileName(fileName);
	}

        /**
         * Same steps as the parent, shifted: actionDate moves on the first raise to 3 and the
         * start time on any 4. Only 6 skips relabelling, and the stored counts are passed instead
         * of zeros.
         */
        @Override
        public void setFileStatus(String type, int val, int fileRunStatus) {

                setRunStatus(fileRunStatus);
                this.setStatusDate(new Date());// 状态修改时间
                if (3 == val && val > this.getFpStatus()) // getFpStatus原来状态,val现有变更的状态
                        this.setActionDate(new Date());
                if (4 == val)
                        startPutDate = System.currentTimeMillis();// 设置开始传输时间

                // A jump to 0x13 or higher records the status being left as errCode before
                // fpStatus moves.
                if (val >= 0x13 && this.getFpStatus() < val) {// 非法状态设定时输出
                    this.setErrCode(this.getFpStatus());

                    LOGGER.error("[PUT error status-->:]{\"" + this.getFpStatus() + "\":\"" + val + "\"}");
                }

                int newStatus = (val > this.getFpStatus()) ? val : this.getFpStatus();// 保持最大值

                if (this.getFpStatus() < val) {
                    this.setFpStatus(newStatus);
                    // 状态6不更新百分比
                    if (0x6 == newStatus) {
                    } else {
                        this.setPercenta("rpc-progress", newStatus, arrive_yet, file_amount, fileRunStatus);

                        // Comes after setPercenta because the status 7 branch stamps endPutDate,
                        // which the rate needs.
                        if (7 == val)//传输完成
                            this.setAveRate(getTransmissionRate());
                        LOGGER.info(this.fpToString());
                    }
                }

        }

        // 根据状态更新百分比进度
        @Override
        public void setPercenta(String type, int status, int receiveNum, int totalNum, int fileRunStatus) {
                // 仅处理rpc-progress
                if (!type.equals("rpc-progress"))
                    return;
                // The type check comes first here, so unlike the parent, runStatus is not raised
                // for other types.
                this.setRunStatus(fileRunStatus);
                // The label follows the fpStatus field, not the status argument.
                switch (getFpStatus()) {
                    case 0x0:
                        this.setPercenta("已创建");
                        break;
                    case 0x01:
                        this.setPercenta("未生成");
                        break;
                    case 0x02:
                        this.setPercenta("已就绪");
                        // Counts are stored only when both are positive. 15 of 60 replaces the
                        // "已就绪" just set with "25%".
                        if (receiveNum > 0 && totalNum > 0) {
                            this.arrive_yet = receiveNum;
                            this.file_amount = totalNum;
                            this.setPercenta(((totalNum != 0 ? ((receiveNum * 100) / totalNum) : 100)) + "%");
                            LOGGER.info(this.fpToString());
                        }
                        break;
                    case 0x03:
                        // Replaces only the untouched ready label, so a percent set during status
                        // 2 remains.
                        if (this.getPercenta().equals("已就绪"))
                            this.setPercenta("0%");
                        break;
                    case 0x04:
                        // With counts stored at status 2, such as 15 of 60, this shows 25%;
                        // otherwise it shows 0.0%.
                        if (receiveNum > 0 && totalNum > 0)
                            this.setPercenta(((totalNum != 0 ? ((receiveNum * 100) / totalNum) : 100)) + "%");
                        else
                            this.setPercenta("0.0%");
                        break;
                    case 0x05:
                        // The "0%" and "0.0%" labels become "0.00%". Any other label is recomputed
                        // from the counts, giving 100% if totalNum is 0.
                        if (this.getPercenta().equals("0%") || this.getPercenta().equals("0.0%"))
                            this.setPercenta("0.00%");
                        else
                            this.setPercenta(((totalNum != 0 ? ((receiveNum * 100) / totalNum) : 100)) + "%");
                        break;
                    case 0x06:
		     // 200 blocks give 200 × 560 = 112000. The product is int, so receiveNum must stay
		     // below about 3.8 million.
		     filePutSizeYet=(receiveNum*BLOCK_DATA_SIZE);	
                         this.setPercenta(((totalNum != 0 ? ((receiveNum * 100) / totalNum) : 100)) + "%");
                        LOGGER.info(this.fpToString());
            
                        break;
                    case 0x07:
                        // End time for getTransmissionRate; the setFileStatus call for 7 reads the
                        // rate right after this.
                        endPutDate = System.currentTimeMillis();
                        this.setPercenta("100%");
                        break;
                    case 0x08:
                        this.setPercenta("提交中");
                        break;
                    case 0x09:
                        this.setPercenta("已完成");
                        break;

                    case 0x13:
                        // Only the first error code is kept: it is filled from the current status
                        // while still -1.
                        if (this.getErrCode() == -1)
                            this.setErrCode(this.getFpStatus());
                        this.setPercenta("已中断(" + this.getErrCode() + ")");

                        break;
                    case 0x14:
                        if (this.getErrCode() == -1)
                            this.setErrCode(this.getFpStatus());
                        this.setPercenta("已暂停");
                        break;
                    case 0x15:
                        if (this.getErrCode() == -1)
                            this.setErrCode(this.getFpStatus());
                        this.setPercenta("已取消");
                        break;
                    case 0x16:
                        if (this.getErrCode() == -1)
                            this.setErrCode(this.getFpStatus());
                        this.setPercenta("已超时");
                        break;
                    default:
                        break;
                }
            }

        // 速率计算
        @Override
        public float getTransmissionRate() {
            // 112000 over 4000 ms gives 28.0, rounded half up to two places.
            long useTime = (endPutDate - startPutDate);
            if (0 == endPutDate) {
                return 0l;
            } else {
                if (0 >= useTime)
                    return 0l;
                float size=this.filePutSizeYet;
                return new BigDecimal(size / useTime).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
        }

        @Override
        public boolean isStartTransmissionData() {
            int actionDate = (this.getActionDate().getTime() - this.getCreateDate().getTime() != (1000 * 60 * 60 * 24)) ? 1 : 0;
            // An upload counts as started for statuses 3 to 6, once actionDate has left its
            // placeholder.
            int fpDate = ((0x07 > getFpStatus() && 0x03 <= getFpStatus()) ? 1 : 0);
            return actionDate != 0 && fpDate != 0;
        }

        /**
         * Same as the parent's check, but it calls this class's setFileStatus, so timing out
         * records the prior status as errCode.
         */
        @Override
        public synchronized boolean isTransmissionTimedOut(int transmissionTimeOut) {
            if (0x16 == this.getFpStatus()) {
                return true;
            }
            boolean TransmissionTimedOut = ((System.currentTimeMillis() - this.getActionDate().getTime()) > transmissionTimeOut);

            if (TransmissionTimedOut) {
                LOGGER.warn(this.getFpStatus() + "----->" + 0x16 + "----->" + this.getTaskName());
                setFileStatus("rpc-progress", 0x16, this.getRunStatus());
            }

            return TransmissionTimedOut;
        }

}
