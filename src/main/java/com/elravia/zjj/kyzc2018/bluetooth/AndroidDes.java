package com.elravia.zjj.kyzc2018.bluetooth;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES / 3DES（ECB，不填充）加解密：8 字节密钥为 DES，16 或 24 字节为 3DES；数据长度须为 8 的倍数。
 * 失败时返回 null。
 */
public class AndroidDes {

    public static byte[] decryptMode(byte[] key, byte[] src) {
        return run(Cipher.DECRYPT_MODE, key, src);
    }

    public static byte[] encrypMode(byte[] key, byte[] src) {
        return run(Cipher.ENCRYPT_MODE, key, src);
    }

    private static byte[] run(int mode, byte[] key, byte[] src) {
        if (key == null || src == null) {
            return null;
        }
        try {
            Cipher cipher;
            SecretKey secretKey;
            if (key.length == 8) {
                secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
            } else {
                byte[] k = new byte[24];
                System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
                if (key.length == 16) {
                    // 双倍长密钥：K1 K2 K1
                    System.arraycopy(key, 0, k, 16, 8);
                }
                secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k));
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            }
            cipher.init(mode, secretKey);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
