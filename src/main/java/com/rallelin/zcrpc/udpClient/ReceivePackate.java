/*
 * Reads fields out of a received UDP frame with this layout: a 30-byte GPRS head that begins with
 * the start id 0x10 0x02 and a big-endian length, a 16-byte little-endian annotation head at
 * offsets 30 to 45, the body from offset 46, and a 2-byte CRC followed by the end id 0x10 0x03.
 * isCheck validates the markers and lengths. The getters copy from fixed offsets without checking,
 * so a short array makes arraycopy throw. Subclasses turn the heads and the body into objects and
 * check them, through the abstract methods.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.udpClient.parts.CmdHead;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.CommCmd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

abstract class ReceivePackate implements ReceiveData {

    /**
     * 接收解包数据注释头
     *
     * @param data data
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] getHead(byte[] data) throws RuntimeException {
        // Offsets 30 to 45 hold the annotation head (length, task id, command id, state, factory
        // code, client id), the same layout ceateDataHead writes.
        byte[] temp = new byte[16];
        System.arraycopy(data, 30, temp, 0, 16);
        return temp;
    }

    @Override
    public byte[] getBody(byte[] data) throws RuntimeException {
        byte[] temp2 = new byte[2];
        System.arraycopy(data, 2, temp2, 0, 2);
        // The length at offsets 2-3 is read in ByteBuffer's default big-endian order. Subtracting
        // 44 (the 26 GPRS head bytes after this field, the 16 annotation head bytes and the 2
        // end-id bytes) leaves the body length. Example: a 10-byte body makes a 60-byte frame with
        // length 54, and 54 - 44 = 10.
        int len = ByteBuffer.wrap(temp2).getShort();
        // 去掉GPRS头剩余部分、注释头及尾部
        int body_len = len - 44;
        // A negative body length, or one longer than the bytes after offset 46, is rejected before
        // anything is allocated or copied.
        if (body_len < 0 || body_len > data.length - 46) {
            throw new IllegalArgumentException("invalid body length: " + len);
        }
        byte[] body = new byte[body_len];
        System.arraycopy(data, 46, body, 0, body_len);
        ByteBuffer bodyBuffer = ByteBuffer.wrap(body);
        return body;
    }


    @Override
    public byte[] getGprsHead(byte[] data) throws RuntimeException {
        byte[] temp = new byte[28];
        // Offsets 2 to 29 are the GPRS head without the start id, so the length field comes first.
        System.arraycopy(data, 2, temp, 0, 28);
        return temp;
    }


    /**
     * 检查UDP宝文是否有效
     *
     * @throws RuntimeException
     */
    @Override
    public int isCheck(byte[] data) throws RuntimeException {
        short start_id;
        short end_id;
        short head_len;
        short data_len;
        byte[] temp = new byte[2];
        // The start id, end id and GPRS length are big-endian. The annotation length at offset 30
        // is little-endian, so each read sets its own order on a fresh buffer over the same temp
        // array.
        System.arraycopy(data, 0, temp, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(temp);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        start_id = byteBuffer.getShort();
        System.arraycopy(data, data.length - 2, temp, 0, 2);
        byteBuffer = ByteBuffer.wrap(temp);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        end_id = byteBuffer.getShort();
        System.arraycopy(data, 2, temp, 0, 2);
        byteBuffer = ByteBuffer.wrap(temp);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        head_len = byteBuffer.getShort();
        System.arraycopy(data, 30, temp, 0, 2);
        byteBuffer = ByteBuffer.wrap(temp);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        data_len = byteBuffer.getShort();
        // 0 means valid; otherwise the code names the first rule that fails: 1 start id, 2 end id,
        // 3 GPRS length not equal to frame size minus 6, 4 annotation length not equal to frame
        // size minus 34, 5 fewer than 50 bytes. A 60-byte frame needs lengths 54 and 26 (16 head
        // bytes plus a 10-byte body). 50 is the size of a frame with an empty body: 30 + 16 + 4.
        if (!(start_id == (short) (0x10 << 8 | 0x02) &&
                end_id == (short) (0x10 << 8 | 0x03) &&
                head_len == (data.length - 6) &&
                (data_len == (data.length - 34)) &&
                (data.length >= 50))) {
            if (start_id != (short) (0x10 << 8 | 0x02)) {
                return 1;
            }
            if (end_id != (short) (0x10 << 8 | 0x03)) {
                return 2;
            }
            if (head_len != (data.length - 6)) {
                return 3;
            }
            if (data_len != (data.length - 34)) {
                return 4;
            }
            if (data.length < 50) {
                return 5;
            }
            return 6;
        }
        return 0;
    }

    /**
     * 检查命令是否是文件传输
     *
     * @throws RuntimeException
     */
    @Override
    public boolean isFile(byte[] data) throws RuntimeException {
        int mode2 = 2;
        // The command id is read from offset 36. CommCmd classifies it in mode 2, and only type 3
        // counts as a file transfer.
        short cmd_no = getCmdNo(data);
        return CommCmd.getCmdType(cmd_no, mode2) == 3;
    }

    /**
     * GPRS数据长度
     * data[30],data[31]
     *
     * @throws RuntimeException
     */

    @Override
    public short dataLength(byte[] data) throws RuntimeException {
        byte[] buf = new byte[2];
        System.arraycopy(data, 30, buf, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * 任务ID
     * data[32],data[33],data[34],data[35]
     *
     * @throws RuntimeException
     */
    @Override
    public int getTaskID(byte[] data) throws RuntimeException {
        byte[] buf = new byte[4];
        System.arraycopy(data, 32, buf, 0, 4);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * 命令ID
     * data[36],data[37]
     *
     * @throws RuntimeException
     */
    @Override
    public short getCmdNo(byte[] data) throws RuntimeException {
        byte[] buf = new byte[2];
        System.arraycopy(data, 36, buf, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * 数据包状态
     * data[38],data[39]
     *
     * @throws RuntimeException
     */
    @Override
    public short dataStatu(byte[] data) throws RuntimeException {
        byte[] buf = new byte[2];
        System.arraycopy(data, 38, buf, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The state is treated as a character code: Character.getNumericValue gives digit
        // characters their digit (0x31 gives 1), Latin letters 10 to 35, and codes with no numeric
        // value -1.
        return (short)Character.getNumericValue(byteBuffer.getShort());
    }

    /**
     * 厂家码ID
     * data[40],data[41]
     *
     * @throws RuntimeException
     */
    @Override
    public short factroyId(byte[] data) throws RuntimeException {
        byte[] buf = new byte[2];
        System.arraycopy(data, 40, buf, 0, 2);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * 客户端ID
     * data[42],data[43],data[44],data[45]
     *
     * @throws RuntimeException
     */
    @Override
    public int clientId(byte[] data) throws RuntimeException {
        byte[] buf = new byte[4];
        System.arraycopy(data, 42, buf, 0, 4);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * GPRS byte[] 转short（大端模式）
     *
     * @param data
     * @return
     */
    @Override
    public short gprsByteToShort_big_endian(byte[] data) {
        // Only the first two bytes are read; an array shorter than that throws
        // BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * GPRS byte[] 转int（大端模式）
     *
     * @param data
     * @return
     */
    @Override
    public int gprsByteToInteger_big_endian(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * byte[] 转short（小端模式）
     *
     * @param data
     * @return
     */
    @Override
    public short bmByteToShort_little_endian(byte[] data) {
        // Little-endian, the byte order of the annotation head fields.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * 解包校验GPRS头
     *
     * @return
     */
    public abstract boolean checkGprsHead(CmdHead gprsHead);


    /**
     * 解包校验GPRS命令号
     *
     * @return
     * @throws RuntimeException
     */
    public abstract boolean checkCmdR(byte[] data, short cmdNo) throws RuntimeException;

    /**
     * 解包校验注释头
     *
     * @return
     */
    public abstract boolean checkDataHead(CmdMsg.DataHead localHead, CmdMsg.DataHead remoteHead);




    /**
     * 获取包体信息
     *
     * @param data
     * @return
     * @throws RuntimeException
     */
    public abstract List<ICmdBody> getPackageMessage(byte[] data) throws RuntimeException;

    /**
     * 解包
     *
     * @return
     * @throws RuntimeException
     */
    public abstract List<ICmdBody> getPackageTag(RpcContext cxt, List<ICmdBody> bodies) throws RuntimeException;

    /**
     * 获取包头信息
     *
     * @param data
     * @return
     * @throws RuntimeException
     */
    public abstract CmdMsg.DataHead getDataHead(byte[] data) throws RuntimeException;

    public abstract CmdHead getPackageGprsHead(byte[] data) throws RuntimeException;

    public abstract CmdMsg getReceiveCmd(byte[] data) throws RuntimeException;

}
