package com.rallelin.zcrpc.protocol.utils;

/**
 * IPv4 点分地址与 4 字节整数互转，高位在前（"10.0.0.1" 为 0x0A000001）。
 */
public class IPv4Util {

	public final static int ipToInt(String ip) {
		String[] parts = ip.split("\\.");
		// 非点分四段的地址（如 IPv6）按 0.0.0.0 处理
		if (parts.length != 4) {
			return 0;
		}
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (Integer.parseInt(parts[i].trim()) & 0xff);
		}
		return value;
	}

	public final static String bytesToIp(byte[] bytes) {
		return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
	}
}
