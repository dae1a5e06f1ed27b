package com.newland.mtype.module.common.pin;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.util.ISOUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the reader's PIN
 * pad and key store, in software. Main keys sit in numbered slots; the data file may preload
 * some as a factory would ("key.main.&lt;slot&gt;=&lt;hex&gt;"), none are shipped. A main key
 * arrives encrypted under the key in slot kekIndex, a working key under a main key; both are
 * checked against their check value (the first bytes of the key's encryption of eight zero
 * bytes). Keys are DES (8 bytes) or triple DES (16 or 24 bytes). Nobody types on the stand-in's
 * keypad unless the data file gives "keypad.pin".
 */
public class PinInput implements Module {

    private final Device device;
    private final Map<Integer, byte[]> mainKeys = new HashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> workingKeys = new HashMap<Integer, byte[]>();

    public PinInput(Device device) {
        this.device = device;
        Properties data = ReaderData.load();
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("key.main.")) {
                mainKeys.put(Integer.parseInt(name.substring("key.main.".length())),
                        ReaderData.hexToBytes(data.getProperty(name).trim()));
            }
        }
    }

    public synchronized void loadMainKeyAndVerify(KekUsingType kekUsingType, int mainKeyIndex, byte[] keyData,
                                                  byte[] checkValue, int kekIndex) {
        byte[] kek = mainKeys.get(kekIndex);
        if (kek == null) {
            throw new DeviceRTException(1006, "no key in slot " + kekIndex + " to decrypt the main key ("
                    + kekUsingType + ")");
        }
        byte[] key = cipher(kek, keyData, Cipher.DECRYPT_MODE);
        verify(key, checkValue);
        mainKeys.put(mainKeyIndex, key);
    }

    public synchronized void loadWorkingKeyAndVerify(WorkingKeyType keyType, int mainKeyIndex, int workingKeyIndex,
                                                     byte[] keyData, byte[] checkValue) {
        byte[] mainKey = mainKeys.get(mainKeyIndex);
        if (mainKey == null) {
            throw new DeviceRTException(1006, "no main key in slot " + mainKeyIndex);
        }
        byte[] key = cipher(mainKey, keyData, Cipher.DECRYPT_MODE);
        verify(key, checkValue);
        workingKeys.put(workingKeyIndex, key);
    }

    /**
     * Returns the PIN block (ISO 9564 format 0 over the PAN) encrypted with the working key, or
     * null when no PIN is typed.
     */
    public PinInputEvent startStandardPinInput(WorkingKey workingKey, PinManageType pinManageType,
                                               AccountInputType accountInputType, String acctHash, int maxLength,
                                               byte[] padding, boolean isEnterEnabled, String pan, long timeout,
                                               TimeUnit timeUnit) {
        String pin = ReaderData.get("keypad.pin");
        if (pin == null || pin.isEmpty()) {
            return null;
        }
        if (pin.length() > maxLength) {
            pin = pin.substring(0, maxLength);
        }
        StringBuilder pinField = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (pinField.length() < 16) {
            pinField.append('F');
        }
        String digits = pan.replaceAll("[^0-9]", "");
        String account = digits.length() > 12 ? digits.substring(digits.length() - 13, digits.length() - 1)
                : String.format("%12s", digits).replace(' ', '0');
        byte[] pinBlock = ReaderData.hexToBytes(pinField.toString());
        byte[] panBlock = ReaderData.hexToBytes("0000" + account);
        for (int i = 0; i < 8; i++) {
            pinBlock[i] ^= panBlock[i];
        }
        return new PinInputEvent(device, encrypt(workingKey, EncryptType.ECB, pinBlock, null));
    }

    public byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] data, byte[] iv) {
        if (data.length % 8 != 0) {
            throw new DeviceRTException(1007, "data length must be a multiple of 8:" + data.length);
        }
        return cipher(workingKey(workingKey), data, Cipher.ENCRYPT_MODE);
    }

    /**
     * ECB MAC: the data, zero-padded to 8-byte blocks, is XORed into one block; its hex text
     * (16 bytes) is split in two, the first half encrypted and XORed with the second, that
     * encrypted again, and the first 8 hex characters of the result are the MAC.
     */
    public byte[] calcMac(MacAlgorithm macAlgorithm, WorkingKey workingKey, byte[] data) {
        byte[] key = workingKey(workingKey);
        byte[] block = new byte[8];
        for (int i = 0; i < data.length; i++) {
            block[i % 8] ^= data[i];
        }
        byte[] hex = ISOUtils.hexString(block).getBytes();
        byte[] left = cipher(key, Arrays.copyOfRange(hex, 0, 8), Cipher.ENCRYPT_MODE);
        for (int i = 0; i < 8; i++) {
            left[i] ^= hex[8 + i];
        }
        byte[] result = cipher(key, left, Cipher.ENCRYPT_MODE);
        return Arrays.copyOfRange(ISOUtils.hexString(result).getBytes(), 0, 8);
    }

    private synchronized byte[] workingKey(WorkingKey workingKey) {
        byte[] key = workingKeys.get(workingKey.getIndex());
        if (key == null) {
            throw new DeviceRTException(1006, "no working key in slot " + workingKey.getIndex());
        }
        return key;
    }

    private static void verify(byte[] key, byte[] checkValue) {
        if (checkValue == null || checkValue.length == 0) {
            return;
        }
        byte[] kcv = cipher(key, new byte[8], Cipher.ENCRYPT_MODE);
        if (!Arrays.equals(Arrays.copyOf(kcv, checkValue.length), checkValue)) {
            throw new DeviceRTException(1008, "key check value mismatch");
        }
    }

    private static byte[] cipher(byte[] key, byte[] data, int mode) {
        try {
            Cipher cipher;
            if (key.length == 8) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(key, "DES"));
            } else {
                byte[] tripleKey = key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : key;
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(mode, new SecretKeySpec(tripleKey, "DESede"));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new DeviceRTException(1007, "cipher failed:" + e.getMessage(), e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
