/*
 * Wraps one file transfer's parameters: it holds the file attribute, the train start and an
 * optional stop time, and exposes their fields through plain getters. initTag6 must run before
 * cmdBodys() or fileBodyLog() are useful, because it builds the final command list and the log
 * text; until then cmdBodys() returns null and the log buffer is empty. Each instance creates its
 * own FileContext to carry the transfer session's MD5, size and block size.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.task.param.InterfaceParam.IFileAttribute;
import com.rallelin.zcrpc.task.param.InterfaceParam.IFileContext;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBody extends AbstractBase {
    private List<ICmdBody> cmdBodys;
    private StringBuffer fileBodyLog = new StringBuffer();
    private IFileAttribute fileAttribute;
    private final StartTrain startTrain;
    /**
     * stopTime may be null; the station getters then return empty strings and initTag6 leaves the
     * station fields out of the log.
     */
    private final IStopTime stopTime;
    private IFileContext fileContext;

    public FileBody(IFileAttribute fileParam, StartTrain startTrain, IStopTime stopTime) {
        super();
        this.fileAttribute = fileParam;
        this.startTrain = startTrain;
        this.stopTime = stopTime;
        this.fileContext = new FileContext();
    }

    /**
     * Puts a tag 59 body built from the inherited versionAndClientString() ahead of the caller's
     * bodies, freezes the result as an unmodifiable list, then writes a one-line JSON-like record.
     * Each call appends to the same buffer field, so a second call adds a second record after the
     * first.
     */
    public final FileBody initTag6(List<ICmdBody> cmdBodys) {
        List<ICmdBody> filebodys = new ArrayList<>();
        CmdBody.factoryByIn((short)59, versionAndClientString(), filebodys, null);
        filebodys.addAll(cmdBodys);
        this.cmdBodys = Collections.unmodifiableList(filebodys);

        // JSON-like summary of the file parameters for logging
        fileBodyLog.append("{\"");
        fileBodyLog.append("fileType\":" + fileAttribute.fileParam().fileType().getId() + ",");
        fileBodyLog.append("\"filepath\":\"" + fileAttribute.localFilePath() + File.separator
                + fileAttribute.localFileName() + "\",");
        if (stopTime != null) {
            fileBodyLog.append("\"station_no\":\"" + stopTime.getNo() + "\",");
            fileBodyLog.append("\"station_code\":\"" + stopTime.getTeleCode() + "\",");
            fileBodyLog.append("\"station_name\":\"" + stopTime.getName() + "\",");
        }
        // Iterates the caller's list, which the parameter name shadows, not the stored one, so the
        // tag 59 body adds nothing to the log; tags without a case are skipped. Each entry ends
        // with a comma, which the trim below relies on.
        for (ICmdBody cmdBody : cmdBodys) {
            short cmd = cmdBody.getTag();
            switch (cmd) {
            case 0x0f:// table name
                fileBodyLog.append("\"tableName\":\"" + fileAttribute.fileParam().table().getName() + "\",");
                break;
            case 0x10:// trans type
                fileBodyLog.append("\"trans_type\":" + fileAttribute.fileParam().transType().getId() + ",");
                break;
            case 0x14:// compress flag
                fileBodyLog.append("\"compress_flag\":" + fileAttribute.fileParam().compressFlag().getId() + ",");
                break;
            case 0x0c:// server file name
                fileBodyLog.append("\"sFileName\":\"" + fileAttribute.serverFileName() + "\",");
                break;
            case 0x25:// train no
                fileBodyLog.append("\"train_no\":\"" + stopTime.getTrainNo() + "\",");
                break;
            case 0x05:// train date
                fileBodyLog.append("\"train_date\":\"" + startTrain.getStartDate() + "\",");
                break;
            }
        }
        // drop the trailing comma
        fileBodyLog = fileBodyLog.length() > 1 ? fileBodyLog.deleteCharAt(fileBodyLog.toString().length() - 1)
                : fileBodyLog;
        fileBodyLog.append("}");
        return this;
    }

    public int compressFlag() {
        return fileAttribute.fileParam().compressFlag().getId();
    }

    public int transType() {
        return fileAttribute.fileParam().transType().getId();
    }

    public String tableName() {
        return fileAttribute.fileParam().table().getName();
    }

    public String sFileName() {
        return fileAttribute.serverFileName();
    }

    public String cFileName() {
        return fileAttribute.localFileName();
    }

    public String copyFileName() {
        if ("".equals(fileAttribute.callback().createFileName())) {
            return fileAttribute.localFileName().split("-@")[0];
        } else {
            return fileAttribute.localFileName().split("-@")[1];
        }
    }

    public String path() {
        return fileAttribute.localFilePath();
    }

    public BmType.FileType fileType() {
        return fileAttribute.fileParam().fileType();
    }

    public String taskName() {
        return fileAttribute.taskName();
    }

    public String getStationNo() {
        return stopTime == null ? "" : stopTime.getNo();
    }

    public String getTrainNo() {
        return stopTime == null ? "" : stopTime.getTrainNo();
    }

    public String getTrainDate() {
        return stopTime == null ? "" : stopTime.trainDate();
    }

    public StringBuffer fileBodyLog() {
        return fileBodyLog;
    }

    public StartTrain startTrain() {
        return startTrain;
    }

    public IStopTime stopTime() {
        return stopTime;
    }

    public IFileAttribute fileAttribute() {
        return fileAttribute;
    }

    public IFileContext fileContext() {
        return fileContext;
    }

    public final List<ICmdBody> cmdBodys() {
        return cmdBodys;
    }
}
