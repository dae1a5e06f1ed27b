package com.elravia.zjj.kyzc2018.bluetooth;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 识读器下发的会话密钥的解密（AES/ECB/NoPadding）。
 * 识读器的 AES 密钥不在本项目中，KEY 留空；为空时无法解密，decrypt 返回 null。
 */
public class AndroidAes {

    private static final byte[] KEY = {};

    public byte[] decrypt(byte[] data) {
        if (KEY.length == 0 || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
