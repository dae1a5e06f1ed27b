/*
 * Holds the per-session transfer state for a file (MD5, size, block size, session id) and derives
 * the block layout used to split it. The setFileAttribute overloads fill the fields through
 * private setters that enforce a 500-byte minimum block and a 16-byte MD5, and createHeadByte
 * packs the current values into a 28-byte header.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;
import com.rallelin.zcrpc.task.param.InterfaceParam.IFileContext;

import java.io.OutputStream;

public class FileContext implements IFileContext {
    private byte[] md5Data;
    private int sessionId;
    private int fileBlkSize;
    private int fileSize;
    /**
     * Records that a size has been supplied through setFileSize, even a zero one; isFileEmpt needs
     * it to tell an empty file from one not yet described.
     */
    private boolean tag;

    public FileContext() {
        md5Data = new byte[16];
        sessionId = 1;
        fileBlkSize = 500;
        fileSize = 0;
        tag = false;
    }

    // block size is at least 500
    private final void setfileBlkSize(int fileBlkSize) {
        this.fileBlkSize = fileBlkSize < 500 ? 500 : fileBlkSize;
    }

    /**
     * A null MD5 leaves the current array in place; any length other than 16 is rejected.
     */
    private final void setFileMd5(byte[] fileMd5) {
        if (fileMd5 == null) {
            return;
        }
        if (fileMd5.length != 16) {
            throw new RpcException("文件MD5值长度错误.");
        }
        this.md5Data = fileMd5;
    }

    /**
     * Zero or negative sizes leave the stored size unchanged but still set tag.
     */
    private final void setFileSize(int fileSize) {
        if (fileSize > 0) {
            this.fileSize = fileSize;
        }
        this.tag = true;
    }

    /**
     * True only after a size was set, it stayed 0, and the session id was changed from its default
     * of 1.
     */
    public boolean isFileEmpt() {
        return tag && fileSize == 0 && sessionId != 1;
    }

    public byte[] getMd5Data() {
        return md5Data;
    }

    public int fileSize() {
        return fileSize;
    }

    public int fileBlkSize() {
        return fileBlkSize;
    }

    public int sessionId() {
        return sessionId;
    }

    // md5(16) + fileSize(4) + fileBlkSize(4) + sessionId(4)
    public byte[] createHeadByte() {
        byte[] headByte = new byte[28];
        System.arraycopy(md5Data, 0, headByte, 0, 16);
        System.arraycopy(LittleEndianTool.bigInt2ByteArray(fileSize), 0, headByte, 16, 4);
        System.arraycopy(LittleEndianTool.bigInt2ByteArray(fileBlkSize), 0, headByte, 20, 4);
        System.arraycopy(LittleEndianTool.bigInt2ByteArray(sessionId), 0, headByte, 24, 4);
        return headByte;
    }

    public OutputStream read(String filePath) {
        return null;
    }

    public int blkIdxByOffset(int offsetLal) {
        return offsetLal / fileBlkSize;
    }

    /**
     * The last block may be short: with size 1200 and block 500 there are 3 blocks, indexes 0 and
     * 1 give 500 and index 2 gives 1200 % 500 = 200; when the size divides evenly every index
     * gives the full block size.
     */
    public int blkSizeByIdx(int index) {
        int block = fileSize / fileBlkSize;
        block += fileSize % fileBlkSize != 0 ? 1 : 0;
        if(fileSize % fileBlkSize == 0){
            return fileBlkSize;
        }else{
            return block> index+1 ? fileBlkSize : (fileSize % fileBlkSize);
        }
    }

    public int blkOffsetByIdx(int index) {
        return index * fileBlkSize;
    }

    public void setFileAttribute(int sessionId, int fileBlkSize) {
        this.setfileBlkSize(fileBlkSize);
        this.sessionId = sessionId;
    }

    public void setFileAttribute(byte[] fileMd5, int fileSize) {
        this.setFileMd5(fileMd5);
        this.setFileSize(fileSize);
    }

    public void setFileAttribute(byte[] fileMd5, int sessionId, int fileBlkSize, int fileSize) {
        this.setFileMd5(fileMd5);
        this.sessionId = sessionId;
        this.setfileBlkSize(fileBlkSize);
        this.setFileSize(fileSize);
    }
}
