/*
 * Encrypts and decrypts strings with DES under one constant key and carries the ciphertext as
 * single-line Base64 text. Each call builds its own Cipher and key, so the methods share no state.
 * Every exception is caught and printed, and the method then returns an empty string.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {

    //  加密使用的key
    private static final String SECRET_KEY = "";

    private static final String DES = "DES";

    /**
     * 根据键值生成密钥
     */
    private static final SecretKey getSecretKeyFactory() throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);

        // The key bytes come from the constant in the platform default charset.
        return keyFactory.generateSecret(new DESKeySpec(SECRET_KEY.getBytes()));
    }


    /**
     * 对数据进行加密，加密使用的默认算法为DES
     */
    public static final String encryption(String data) {
        // Null or empty input is returned unchanged, not encrypted.
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        try {
            Cipher cipher = Cipher.getInstance(DES);
            // Mode 1 is Cipher.ENCRYPT_MODE, and because "DES" names only the algorithm, mode and
            // padding are the provider defaults.
            cipher.init(1, getSecretKeyFactory());
            byte data2[] = cipher.doFinal(data.getBytes());
            // NO_WRAP keeps the output on one line, and decrypt reads it with the same flag.
            return new String(Base64.encode(data2, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as the string overload but takes raw bytes, with no empty check.
     */
    public static final String encryption(byte datas[]) {

        try {
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(1, getSecretKeyFactory());
            byte data2[] = cipher.doFinal(datas);
            return new String(Base64.encode(data2, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static final String decrypt(String data) {
        try {
            // Empty input gives an empty string here, while encryption returns it unchanged.
            if (TextUtils.isEmpty(data)) {
                return "";
            }

            Cipher cipher = Cipher.getInstance(DES);
            // Mode 2 is Cipher.DECRYPT_MODE; the Base64 text is decoded first, then the plaintext
            // bytes become a string in the default charset.
            cipher.init(2, getSecretKeyFactory());
            byte data2[] = Base64.decode(data.getBytes(), Base64.NO_WRAP);
            return new String(cipher.doFinal(data2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
