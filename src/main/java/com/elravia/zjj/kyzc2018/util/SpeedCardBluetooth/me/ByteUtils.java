package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.me;

/**
 * 联机 PIN 的组装（ISO 9564 格式 0）与十六进制转换
 */
public class ByteUtils {

    /** "0A1B" 得 {0x0A, 0x1B}；奇数长度时前面补 0 */
    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** PIN 块：0、PIN 长度、PIN 数字，其余补 F，共 8 字节 */
    public static byte[] getPinBlock(String pin) {
        StringBuilder sb = new StringBuilder();
        sb.append('0').append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
        while (sb.length() < 16) {
            sb.append('F');
        }
        return hexString2ByteArray(sb.substring(0, 16));
    }

    /** 卡号块：0000 加卡号去掉校验位后的最右 12 位，共 8 字节 */
    public static byte[] getPanInfo(String pan) {
        String digits = pan.length() > 1 ? pan.substring(0, pan.length() - 1) : pan;
        if (digits.length() > 12) {
            digits = digits.substring(digits.length() - 12);
        }
        StringBuilder sb = new StringBuilder("0000");
        for (int i = digits.length(); i < 12; i++) {
            sb.append('0');
        }
        sb.append(digits);
        return hexString2ByteArray(sb.toString());
    }

    /** 两块按位异或 */
    public static byte[] process(byte[] pinBlock, byte[] panInfo) {
        byte[] out = new byte[pinBlock.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (pinBlock[i] ^ (i < panInfo.length ? panInfo[i] : 0));
        }
        return out;
    }
}
