/*
 * Holds the four settings that describe a transfer: file type, transfer type, compression flag and
 * BmTable. The table is either given directly or resolved by name through BmType.getTable.
 * FileAttribute switches on table() to build names, and MementoFile checks its isEpoint() to
 * decide whether a checkpoint file is kept.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.BmType.BmTable;
import com.rallelin.zcrpc.common.BmType.CompressFlag;
import com.rallelin.zcrpc.common.BmType.FileType;
import com.rallelin.zcrpc.common.BmType.TransType;

public class BaseParam implements InterfaceParam.IBaseParam {
    public BaseParam(FileType fileType, TransType transType, CompressFlag compressFlag, BmTable table) {
        this.fileType = fileType;
        this.transType = transType;
        this.compressFlag = compressFlag;
        this.table = table;
    }

    /**
     * Same as the constructor above, except the table is resolved by name through BmType.getTable.
     */
    public BaseParam(FileType fileType, TransType transType, CompressFlag compressFlag, String tableName) {
        this.fileType = fileType;
        this.transType = transType;
        this.compressFlag = compressFlag;
        this.table = BmType.getTable(tableName);
    }

    private FileType fileType;

    private TransType transType;
    private CompressFlag compressFlag;

    private BmTable table;

    @Override
    public FileType fileType() {
        return fileType;
    }

    @Override
    public CompressFlag compressFlag() {
        return compressFlag;
    }
    @Override
    public TransType transType() {
        return transType;
    }

    @Override
    public BmTable table() {
        return table;
    }
}
