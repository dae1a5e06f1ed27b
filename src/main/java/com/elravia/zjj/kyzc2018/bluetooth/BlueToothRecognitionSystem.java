package com.elravia.zjj.kyzc2018.bluetooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 蓝牙识读器（身份证、学生证、护照 OCR、二维码、PSAM）的通讯协议。
 * <p>
 * 数据包：0x02，长度（2 字节，高位在前，= 命令字 1 + 数据 + 校验 2），命令字，数据，
 * CRC16（CRC-16/XMODEM，覆盖长度、命令字和数据，高位在前），0x03；包长 = 长度 + 4。
 * 识读器的应答命令字为请求命令字加 1（如 0x18 扫二维码，应答 0x19）。
 */
public class BlueToothRecognitionSystem {

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    /** 请求命令字 */
    private static final int CMD_OCR = 0x08;
    private static final int CMD_PSAM_SLOT = 0x0B;
    private static final int CMD_PSAM_RESET = 0x0D;
    private static final int CMD_PSAM_APDU = 0x0F;
    private static final int CMD_DEVICE_INFO = 0x20;
    private static final int CMD_VBAT = 0x22;
    private static final int CMD_BEEP = 0x24;
    private static final int CMD_OLED = 0x25;
    private static final int CMD_IDLE = 0x28;
    private static final int CMD_WAKEUP = 0x29;
    private static final int CMD_WORK_MODE = 0x2C;

    /** 民族代码 01–56 对应的名称 */
    private static final String[] NATIONS = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜",
            "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山", "拉祜", "水",
            "东乡", "纳西", "景颇", "柯尔克孜", "土", "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯",
            "阿昌", "普米", "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔",
            "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    private OutputStream outputStream;

    /** 连接建立后设置发送用的输出流 */
    public void BlueToothRecognitionSystemAA(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public int ByteToInt(byte b) {
        return b & 0xFF;
    }

    // ------------------------------------------------------------------ 组包与校验

    private static int crc16(byte[] buff, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (buff[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private static byte[] pack(int cmd, byte[] data, int dataLen) {
        int len = 1 + dataLen + 2;
        byte[] frame = new byte[len + 4];
        frame[0] = STX;
        frame[1] = (byte) (len >> 8);
        frame[2] = (byte) len;
        frame[3] = (byte) cmd;
        if (dataLen > 0) {
            System.arraycopy(data, 0, frame, 4, dataLen);
        }
        int crc = crc16(frame, 1, 3 + dataLen);
        frame[4 + dataLen] = (byte) (crc >> 8);
        frame[5 + dataLen] = (byte) crc;
        frame[6 + dataLen] = ETX;
        return frame;
    }

    /**
     * 发送一个命令：命令字，数据长度，数据
     */
    public void TransmitBlueThooth(int cmd, int len, byte[] data) {
        byte[] frame = pack(cmd, data, Math.min(len, data == null ? 0 : data.length));
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(frame);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void send(int cmd, byte... data) {
        TransmitBlueThooth(cmd, data.length, data);
    }

    /** 校验一个完整的包：起止符与 CRC16 */
    public boolean GetCrcBuff(byte[] buff, int frameLen) {
        if (buff == null || frameLen < 7 || frameLen > buff.length || buff[0] != STX || buff[frameLen - 1] != ETX) {
            return false;
        }
        int crc = crc16(buff, 1, frameLen - 4);
        return ((buff[frameLen - 3] & 0xFF) << 8 | (buff[frameLen - 2] & 0xFF)) == crc;
    }

    /** 把一个完整的包拆为命令字与数据 */
    public TDatPack GetDatPacking(byte[] buff, int frameLen) {
        TDatPack pack = new TDatPack();
        pack.len = ByteToInt(buff[1]) * 256 + ByteToInt(buff[2]);
        pack.cmd = ByteToInt(buff[3]);
        int dataLen = Math.max(0, Math.min(pack.len - 3, frameLen - 7));
        pack.data = new byte[dataLen];
        System.arraycopy(buff, 4, pack.data, 0, dataLen);
        return pack;
    }

    /**
     * 转发给 PSAM 服务的数据：完整的包取出其中的数据，否则原样作为数据
     */
    public TDatPack GetDatPackingNew(byte[] buff, int count) {
        if (buff == null || count <= 0) {
            return null;
        }
        if (GetCrcBuff(buff, count)) {
            return GetDatPacking(buff, count);
        }
        TDatPack pack = new TDatPack();
        pack.cmd = 0;
        pack.len = count;
        pack.data = new byte[count];
        System.arraycopy(buff, 0, pack.data, 0, count);
        return pack;
    }

    // ------------------------------------------------------------------ 命令

    public void GetDeviceInfo() {
        send(CMD_DEVICE_INFO);
    }

    public void SendGetVBat() {
        send(CMD_VBAT);
    }

    /** 蜂鸣：时长（毫秒）、次数 */
    public void SetBeep(int time, int count) {
        send(CMD_BEEP, (byte) (time >> 8), (byte) time, (byte) count);
    }

    /** 屏幕显示：行、列、文字 */
    public void SetOLEDDisplay(int line, int column, byte[] text, int len) {
        byte[] data = new byte[2 + len];
        data[0] = (byte) line;
        data[1] = (byte) column;
        System.arraycopy(text, 0, data, 2, Math.min(len, text.length));
        TransmitBlueThooth(CMD_OLED, data.length, data);
    }

    public void SetIdle() {
        send(CMD_IDLE);
    }

    public void wakeup() {
        send(CMD_WAKEUP);
    }

    public void SetWorkMode(int mode) {
        send(CMD_WORK_MODE, (byte) mode);
    }

    public void SetPSAMSlot(int slot) {
        send(CMD_PSAM_SLOT, (byte) slot);
    }

    public void ResetPSAM() {
        send(CMD_PSAM_RESET);
    }

    public void SendPSAMapdu(byte[] apdu, int len) {
        TransmitBlueThooth(CMD_PSAM_APDU, len, apdu);
    }

    /** 请求 OCR 识读：证件种类、超时（毫秒）、证件号 */
    public void SendOCRInfo(int type, int timeout, byte[] sn, int len) {
        byte[] data = new byte[3 + len];
        data[0] = (byte) type;
        data[1] = (byte) (timeout >> 8);
        data[2] = (byte) timeout;
        System.arraycopy(sn, 0, data, 3, Math.min(len, sn.length));
        TransmitBlueThooth(CMD_OCR, data.length, data);
    }

    /** 请求扫二维码：命令字、方式、附加数据 */
    public void SendQREInfo(int cmd, int mode, byte[] extra, int len) {
        byte[] data = new byte[1 + Math.min(len, extra.length)];
        data[0] = (byte) mode;
        System.arraycopy(extra, 0, data, 1, data.length - 1);
        TransmitBlueThooth(cmd, data.length, data);
    }

    // ------------------------------------------------------------------ 解析应答

    private static String ucs2(byte[] data, int offset, int len) {
        try {
            return new String(data, offset, len, "UTF-16LE").trim();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 二代身份证：数据为文字长度（2 字节）、照片长度（2 字节）、文字（UCS-2 小端，固定宽度）、照片
     */
    public TIDCardBaseInfo AnalyIDCardDat(TDatPack pack) {
        byte[] d = pack == null ? null : pack.data;
        if (d == null || d.length < 4) {
            return null;
        }
        int textLen = ByteToInt(d[0]) * 256 + ByteToInt(d[1]);
        int picLen = ByteToInt(d[2]) * 256 + ByteToInt(d[3]);
        if (textLen < 220 || 4 + textLen > d.length) {
            return null;
        }
        TIDCardBaseInfo info = new TIDCardBaseInfo();
        int o = 4;
        info.Name = ucs2(d, o, 30);
        String sex = ucs2(d, o + 30, 2);
        info.Sex = "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex;
        String nation = ucs2(d, o + 32, 4);
        try {
            int n = Integer.parseInt(nation);
            info.Nation = n >= 1 && n <= NATIONS.length ? NATIONS[n - 1] : nation;
        } catch (NumberFormatException e) {
            info.Nation = nation;
        }
        info.BirthDate = ucs2(d, o + 36, 16);
        info.Address = ucs2(d, o + 52, 70);
        info.IDNumber = ucs2(d, o + 122, 36);
        info.Valible_StartDate = ucs2(d, o + 188, 16);
        info.Valible_EndDate = ucs2(d, o + 204, 16);
        int picStart = 4 + textLen;
        int available = Math.max(0, Math.min(picLen, d.length - picStart));
        info.PicImage = available > 0 ? BitmapFactory.decodeByteArray(d, picStart, available) : null;
        return info;
    }

    /**
     * 学生优惠卡：与手持机读卡相同的字节布局——卡号 0–8，可优惠次数 9，已优惠次数 10，姓名 11–46，
     * 家庭地址（乘车区间）47–62，学校名称 63–110，学校地址 111–126，发卡日期 127–129，
     * 身份证号 130–147，入学日期 148–150；文字为 GB2312，以 0 结尾
     */
    public TUnStuInfo AnalyStuCardDat(TDatPack pack) {
        byte[] d = pack == null ? null : pack.data;
        if (d == null || d.length < 151) {
            return null;
        }
        TUnStuInfo info = new TUnStuInfo();
        info.CardSN = hexRange(d, 0, 9);
        info.Tickedtimes = d[9];
        info.TickTimes = d[10];
        info.StudentName = gb2312(d, 11, 36);
        info.StudentAddr = gb2312(d, 47, 16);
        info.CollegeName = gb2312(d, 63, 48);
        info.CollegeAddr = gb2312(d, 111, 16);
        info.ReleaseDate = hexRange(d, 127, 3);
        info.sfID = new String(d, 130, 18).trim();
        info.EnrollDate = hexRange(d, 148, 3);
        return info;
    }

    private static String hexRange(byte[] d, int offset, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + len; i++) {
            sb.append(String.format("%02X", d[i] & 0xFF));
        }
        return sb.toString();
    }

    private static String gb2312(byte[] d, int offset, int maxLen) {
        int end = offset;
        while (end < offset + maxLen && d[end] != 0) {
            end++;
        }
        try {
            return new String(d, offset, end - offset, "GB2312");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** OCR 应答：种类、状态，其后为机读码文字 */
    public TOcrdata AnalyOCRRead(TDatPack pack) {
        TOcrdata ocr = new TOcrdata();
        byte[] d = pack.data;
        ocr.type = d.length > 0 ? ByteToInt(d[0]) : 0;
        ocr.status = d.length > 1 ? ByteToInt(d[1]) : 0;
        ocr.len = Math.max(0, d.length - 2);
        ocr.dat = d.length > 2 ? new String(d, 2, d.length - 2).trim() : "";
        return ocr;
    }

    private static String mrzField(String s) {
        return s.replace("<", " ").trim();
    }

    /**
     * 护照机读码（ICAO 9303 TD3，两行各 44 字符）
     */
    public TPassPortBaseInfo AnalyPassPortInfo(byte[] data) {
        String mrz = new String(data).replace("\r", "").replace("\n", "");
        if (mrz.length() < 88) {
            throw new IllegalArgumentException("护照机读码长度不足 88");
        }
        String l1 = mrz.substring(0, 44);
        String l2 = mrz.substring(44, 88);
        TPassPortBaseInfo info = new TPassPortBaseInfo();
        info.nflag = l1.substring(0, 1);
        info.ntype = mrzField(l1.substring(1, 2));
        info.sCountyA = mrzField(l1.substring(2, 5));
        info.sName = l1.substring(5).replaceAll("<+$", "").replace("<<", ", ").replace("<", " ").trim();
        info.PassPortNO.nPassPortSn = mrzField(l2.substring(0, 9));
        info.PassPortNO.Chk = l2.substring(9, 10);
        info.sCountyB = mrzField(l2.substring(10, 13));
        info.nBirthDay.nbirthday = l2.substring(13, 19);
        info.nBirthDay.chk = l2.substring(19, 20);
        info.sex = l2.substring(20, 21);
        info.nEndDate.sEndDate = l2.substring(21, 27);
        info.nEndDate.chk = l2.substring(27, 28);
        info.nPersonalNO.sPersonalSn = mrzField(l2.substring(28, 42));
        info.nPersonalNO.chk = l2.substring(42, 43);
        return info;
    }

    /**
     * 通行证机读码（单行 30 字符）：证件类别 2、证件号 9、校验 1、有效期至 6、校验 1、出生日期 6、校验 1，其后为姓名
     */
    public TTBZInfo AnalyTBZInfo(byte[] data) {
        String src = new String(data).replace("\r", "").replace("\n", "").trim();
        if (src.length() < 26) {
            throw new IllegalArgumentException("通行证机读码长度不足");
        }
        TTBZInfo info = new TTBZInfo();
        info.srcString = src;
        info.sType = src.substring(0, 2);
        info.nID = src.substring(2, 11);
        info.nEndDate = src.substring(12, 18);
        info.nBirthDay = src.substring(19, 25);
        info.nNameInfo = src.length() > 26 ? mrzField(src.substring(26)) : "";
        return info;
    }

    private static String hex(byte[] d, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < d.length; i++) {
            sb.append(String.format("%02X", d[i] & 0xFF));
        }
        return sb.toString();
    }

    /** PSAM 选卡座、复位的应答：状态，其后为数据 */
    public TPSAMInfor Get_TPSAMInfor(TDatPack pack) {
        TPSAMInfor info = new TPSAMInfor();
        info.Status = pack.data.length > 0 ? ByteToInt(pack.data[0]) : -1;
        info.sData = hex(pack.data, 1);
        return info;
    }

    /** PSAM APDU 的应答：状态，其后为数据 */
    public TPSAM_APDU Get_TPSAM_APDU(TDatPack pack) {
        TPSAM_APDU apdu = new TPSAM_APDU();
        apdu.Status = pack.data.length > 0 ? ByteToInt(pack.data[0]) : -1;
        apdu.sData = hex(pack.data, 1);
        return apdu;
    }
}
