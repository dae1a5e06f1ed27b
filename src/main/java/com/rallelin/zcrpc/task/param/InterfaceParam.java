/*
 * Groups the contracts of the file-transfer task parameters as nested interfaces: a callback that
 * names and prepares local files, a file attribute that ties that callback to table and type
 * settings and file names, the train stop schedule, an adjustment state, and the per-file session
 * context. FileBody reads IFileAttribute and IStopTime, FileContext implements IFileContext and
 * ParamCallback implements IParamCallback.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.constant.AdjustState;

import java.io.OutputStream;
import java.util.Date;

public class InterfaceParam {
    public interface IParamCallback {
        int transType();

        /**
         * 创建本地文件名
         */
        String createFileName();

        /**
         * 创建本地文件目录
         */
        String createFilePath();

        /**
         * 创建临时文件
         */
        void creatTempFile(String cFilepath, String extension, String pageto);

        String getExtension();
    }

    public interface IFileAttribute {
        IParamCallback callback();

        IBaseParam fileParam();

        String serverFileName();

        String localFileName();

        String localFilePath();

        String taskName();

        /**
         * Each create method returns an IFileAttribute, so they can be chained in one expression;
         * createFilePath takes the file name as its first argument.
         */
        IFileAttribute createFileName(StartTrain train, IStopTime stopTime, String... extension);

        IFileAttribute createFilePath(String fileName, StartTrain train, IStopTime stopTime);

        IFileAttribute createTaskName(StartTrain train, IStopTime stopTime);
    }

    public interface IBaseParam {

        BmType.BmTable table();

        BmType.FileType fileType();

        BmType.TransType transType();

        BmType.CompressFlag compressFlag();
    }

    /***
     * 车次时刻
     */
    public interface IStopTime {
        /**
         * 到达时间
         */
        String getArriveT();

        /**
         * 出发时间
         */
        String getStartT();

        Date drivingTimeWithBefore5(IAdjust adjust);

        IStopTime topStopTime();

        IStopTime nextStopTime();

        boolean isEnd();

        boolean isFirst();

        String keyString();

        String getTrainNo();

        String getNo();

        int getDayDiff();

        String getName();

        String getTeleCode();

        String trainDate();

        StartTrain startTrain();

        boolean isServiceStartTime(IAdjust adjust);
    }

    public interface IAdjust {
        AdjustState getState();

        int getTimes();
    }

    /**
     * Implemented by FileContext: the three setFileAttribute overloads fill in session, size and
     * MD5 as they become known, and the blk methods map between byte offsets, block indexes and
     * block lengths.
     */
    public interface IFileContext {
        void setFileAttribute(int sessionId, int fileBlkSize);

        void setFileAttribute(byte[] fileMd5, int fileSize);

        void setFileAttribute(byte[] fileMd5, int sessionId, int fileBlkSize, int fileSize);

        byte[] getMd5Data();

        int fileSize();

        int fileBlkSize();

        int sessionId();

        byte[] createHeadByte();

        boolean isFileEmpt();

        OutputStream read(String filePath);

        int blkIdxByOffset(int offsetLal);

        int blkOffsetByIdx(int index);

        int blkSizeByIdx(int index);

    }

}
