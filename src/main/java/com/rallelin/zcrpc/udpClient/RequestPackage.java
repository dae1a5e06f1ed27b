/*
 * Builds an outgoing UDP frame in the layout ReceivePackate parses. createByte packs the body
 * items first, then builds the 16-byte annotation head and the 30-byte GPRS head, both sized from
 * the body length. It copies the three parts into one array and closes it with a CRC and the end
 * id. Both head builders write the lengths they compute back into the head objects passed in.
 * Subclasses supply those objects and the sending through the abstract methods.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.udpClient.parts.CmdHead;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.DataTrans;

import java.util.List;

/**
 * 分包基类
 */
abstract class RequestPackage extends DataTrans implements RequestData {

    //---------------------------------------------逻辑 --------------------------------------------//
    /**
     * 创建注释头
     *
     * @param msgBodyLen 包内数据长度
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] ceateDataHead(CmdMsg.DataHead head, int msgBodyLen) throws RuntimeException {
        final int data_head_size = 16;
        byte[] dataHead = new byte[data_head_size];
        // 1. 整包长度
        short msg_len = (short) (msgBodyLen + data_head_size);
        // msg_len counts this 16-byte head plus the body, 26 for a 10-byte body. It is also stored
        // in head, so the caller's object holds the size sent.
        byte[] msg_lenB = bmShort2Byte_little_endian(msg_len);

        System.arraycopy(msg_lenB, 0, dataHead, 0, 2);
        head.setAll_size(msg_len);

        // 2. 任务ID
        byte[] bufTaskID = bmInt2Byte_little_endian(head.getTask_id());
        // These offsets are relative to the head; in the frame they start at 30, where
        // ReceivePackate's getTaskID, getCmdNo, dataStatu, factroyId and clientId read them.
        System.arraycopy(bufTaskID, 0, dataHead, 2, 4);

        // 3. 命令ID
        byte[] bufCmdID = bmShort2Byte_little_endian(head.getCmd_id());
        System.arraycopy(bufCmdID, 0, dataHead, 6, 2);

        // 4. 数据包状态
        byte[] bufState = bmShort2Byte_little_endian(head.getState());
        System.arraycopy(bufState, 0, dataHead, 8, 2);

        // 5. 厂家码
        byte[] bufFactroy = bmShort2Byte_little_endian(head.getFactroy_id());
        System.arraycopy(bufFactroy, 0, dataHead, 10, 2);

        // 6. 客户端_Id
        byte[] bufClientId = bmInt2Byte_little_endian(head.getClient_id());
        System.arraycopy(bufClientId, 0, dataHead, 12, 4);

        return dataHead;
    }

    /**
     * 创建包体
     *
     * @param dataBodys 传输内容
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] ceateDataBody(List<ICmdBody> dataBodys) throws RuntimeException {
        // Bodies are concatenated into a 4096-byte scratch buffer, so a total above BYTE_SIZE
        // makes arraycopy throw. The result is trimmed to the bytes written, and an empty list
        // yields an empty array.
        byte[] bms = new byte[RequestData.BYTE_SIZE];
        int pos = 0;
        for (ICmdBody t : dataBodys) {
            byte[] body = t.getCmdData();
            System.arraycopy(body, 0, bms, pos, body.length);
            pos += body.length;
        }
        byte[] bm = new byte[pos];
        System.arraycopy(bms, 0, bm, 0, pos);
        return bm;
    }

    /**
     * 创建GPRS头
     *
     * @param bodyLen 除GPRS头外的所有内容
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] creatGprsHead(CmdHead head, int bodyLen) throws RuntimeException {
        final int gprs_info_size = 30;
        byte[] gprsHead = new byte[gprs_info_size];
        // 宝文包头起始标识
        byte[] bmStart_id = new byte[]{0x10, 0x02};
        System.arraycopy(bmStart_id, 0, gprsHead, 0, 2);
        // 宝文总包长度
        short gprsBodyLen = (short) (bodyLen + 46 + 4 - 6);//除自身长度、起始标识、CRC检验码所有数据包
        // bodyLen + 44 equals the finished frame size (bodyLen + 50) minus 6, which isCheck
        // requires; a 10-byte body gives 54. The value is also stored in head through
        // setInfo_length.
        byte[] gprsBodyLenMsg = gprsShort2Byte(gprsBodyLen);
        System.arraycopy(gprsBodyLenMsg, 0, gprsHead, 2, 2);
        // 宝文字头长度
        head.setInfo_length(gprsBodyLen);
        // 宝文字头源端口代码
        gprsHead[4] = head.getSrc_port_code();
        // 宝文字头源地址长度
        gprsHead[5] = head.getSrc_ip_len();
        // 源地址
        byte[] buf = ipIntToByteArray(head.getSrc_ip());
        // ipIntToByteArray puts the most significant byte first.
        System.arraycopy(buf, 0, gprsHead, 6, 4);
        // 宝文字头目的端口代码
        gprsHead[10] = head.getDst_port_code();
        // 宝文字头目的地址长度
        gprsHead[11] = head.getDst_ip_len();
        // 目的地址
        buf = ipIntToByteArray(head.getDst_ip());
        System.arraycopy(buf, 0, gprsHead, 12, 4);
        // 宝文字头业务类型
        gprsHead[16] = head.getBm_type();
        // 宝文字头命令码
        gprsHead[17] = head.getCmd_code();
        // 宝文字头网络制式
        gprsHead[18] = head.getNet_type();
        // 宝文字头手机SIM卡号
        System.arraycopy(head.getPhone(), 0, gprsHead, 19, 11);


        // The phone copy fills offsets 19 to 29, so getPhone must supply at least 11 bytes or
        // arraycopy throws.
        return gprsHead;
    }

    /**
     * 创建GPRS尾
     *
     * @param msg 全包体
     * @param pos 不包括CRC的整包数据长度
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] creatGprsFoot(byte[] msg, int pos) throws RuntimeException {
        // Writes in place: msg needs 4 bytes free from pos, the CRC at pos and pos+1, then the end
        // id, which the CRC does not cover.
        byte[] end_id = new byte[]{0x10, 0x03};
        byte[] crcResult = new byte[2];
        getInfoCrc(msg, pos, crcResult);

        System.arraycopy(crcResult, 0, msg, pos, 2);
        System.arraycopy(end_id, 0, msg, pos + 2, 2);
        return msg;
    }

    /**
     * 创建传输包数据
     *
     * @param head  包头对象
     * @param going 信息对象
     * @return
     * @throws RuntimeException
     */
    @Override
    public byte[] createByte(CmdHead head, CmdMsg going) throws RuntimeException {
        byte[] body = ceateDataBody(going.getTagBodys());
        byte[] dataHead = ceateDataHead(going.getDataHead(), body.length);
        byte[] gprsHead = creatGprsHead(head, body.length);
        // The extra 4 bytes are for creatGprsFoot. A 10-byte body gives 30 + 16 + 10 + 4 = 60
        // bytes, and pos reaches 56 before the footer.
        byte[] response = new byte[gprsHead.length + dataHead.length + body.length + 4];
        // 复制GprsHead
        System.arraycopy(gprsHead, 0, response, 0, gprsHead.length);

        int pos = gprsHead.length;
        System.arraycopy(dataHead, 0, response, pos, dataHead.length);

        pos = pos + dataHead.length;

        System.arraycopy(body, 0, response, pos, body.length);

        pos = pos + body.length;

        return creatGprsFoot(response, pos);
    }

    /**
     * 计算CRC校验值
     *
     * @param len 参与计算的数据长度
     * @return
     */
    @Override
    public byte[] getInfoCrc(byte[] info, int len, byte[] result) {
        // Bitwise CRC-16, most significant bit first, with polynomial 0x1021 and a zero start
        // value. result[0] is the high byte of the register and result[1] the low byte. It starts
        // at index 2 to skip the start id and stops before len, so len 2 or less leaves 0, 0.
        result[0] = 0;
        result[1] = 0;
        for (int i = 2; i < len; i++) {
            byte data = info[i];
            // The register's top bit XOR the data bit decides whether 0x1021 is applied after the
            // left shift. The low byte's top bit is carried into the high byte by hand. The first
            // bit of each byte is handled here and the other seven in the loop.
            byte data1 = (byte) ((byte) (result[0] ^ data) & 0x80);
            result[0] <<= 1;
            if ((result[1] & 0x80) == 0x80) {
                result[0] |= 0x01;
            }
            result[1] <<= 1;
            if ((data1 & 0x80) == 0x80) {
                result[0] ^= 0x10;
                result[1] ^= 0x21;
            }
            for (int j = 0; j < 7; j++) {
                data <<= 1;
                data1 = (byte) ((byte) (result[0] ^ data) & 0x80);
                result[0] <<= 1;
                if ((result[1] & 0x80) == 0x80) {
                    result[0] |= 0x01;
                }
                result[1] <<= 1;
                if ((data1 & 0x80) == 0x80) {
                    result[0] ^= 0x10;
                    result[1] ^= 0x21;
                }
            }
        }
        return result;
    }

    /**
     * 32位IP地址转byte[4]
     *
     * @param ipInt
     * @return
     */
    @Override
    public byte[] ipIntToByteArray(int ipInt) {
        byte[] bIPAddress = new byte[4];
        // Fills from the last index backward with the low 8 bits each time, so 0x01020304 becomes
        // {1, 2, 3, 4}.
        for (int i = bIPAddress.length - 1; i > -1; i--) {
            int ipOne = 0xFF & ipInt;
            bIPAddress[i] = new Integer(ipOne).byteValue();
            ipInt >>= 8;
        }
        return bIPAddress;
    }


    //----------------------------------------数据类型转换----------------------------------------//

    /**
     * GPRS short 转byte[]
     *
     * @param n
     * @return
     */
    @Override
    public byte[] gprsShort2Byte(short n) {
        return short2Byte(n);
    }

    //---------------------------------------------逻辑 --------------------------------------------//

    /**
     * 创建GPRS头
     *
     * @return
     * @throws RuntimeException
     */
    public abstract CmdHead creatGprsHead(RpcContext cxt) throws RuntimeException;

    /**
     * 创建GPRS包体
     *
     * @param bodys
     * @return
     * @throws RuntimeException
     */
    public abstract List<ICmdBody> creatGprsBody(RpcContext cxt, List<ICmdBody> bodys) throws RuntimeException;

    /**
     * 创建注释头
     *
     * @return
     * @throws RuntimeException
     */
    public abstract CmdMsg.DataHead creatDataHead(RpcContext cxt) throws RuntimeException;

    /**
     * 是否开启校验
     *
     * @return
     */
    public abstract boolean isCmdPermission(RpcContext cxt);

    /**
     * 是否为文件传输
     *
     * @return
     */
    public abstract boolean isCmdFile(RpcContext cxt);

    /**
     * 获取包的任务号，如果是新的任务获取一个新的任务号
     *
     * @return
     */
    public abstract int getTaskID(RpcContext cxt);

    /**
     * 获取命令ID
     *
     * @return
     */
    public abstract short getCmdNoS(RpcContext cxt);


    public abstract boolean sendRequrestPg(RpcContext cxt, CmdMsg going) throws RuntimeException;




}
