/*
 * Holds the state of one block of a file download: where it sits in the file, its payload and
 * whether it finished. The constructor derives the byte offset from the block index and size.
 * Every other field is plain mutable state that callers set.
 */
package com.rallelin.zcrpc.udpClient.parts;

/**
 * 下载块数据
 */
public class BlockData {



    private int blkSize;// 块大小
    private int fileSize;// 文件大小
    private int windowsNum;// 窗口号
    private int idx;// 块序号
    private int offset;// 偏移量
    private int dataSize;// 数据长度
    private int useTime;//耗费时间
    private boolean isFinished;//是否下载成功
    /**
     * Starts as an empty array rather than null, so getData returns a non-null array until setData
     * is given null.
     */
    private byte[] data = new byte[0];//获取子块数据

    public BlockData(int blkSize, int fileSize, int windowsNum, int idx,int dataSize) {
        this.blkSize = blkSize;
        this.fileSize = fileSize;
        this.windowsNum = windowsNum;
        this.idx = idx;
        // The offset is the block index times the block size: idx 3 with blkSize 1024 gives 3072.
        // The product is int arithmetic and wraps past Integer.MAX_VALUE.
        this.offset = idx * blkSize;
        this.dataSize = dataSize;
    }

    public int getBlkSize() {
        return blkSize;
    }

    public void setBlkSize(int blkSize) {
        this.blkSize = blkSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getWindowsNum() {
        return windowsNum;
    }

    public void setWindowsNum(int windowsNum) {
        this.windowsNum = windowsNum;
    }

    public int getIdx() {
        return idx;
    }

    /**
     * Changing idx or blkSize later does not update offset, so call setOffset as well to keep them
     * consistent.
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
