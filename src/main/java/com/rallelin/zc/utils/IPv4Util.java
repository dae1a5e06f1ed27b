package com.rallelin.zc.utils;

/**
 * IPv4 点分地址与整数互转，高位在前，与 DataHelp.intToByteArray 的字节序一致。
 */
public class IPv4Util {

	public static int ipToInt(String ip) {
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

	public static String intToIp(int ip) {
		return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
	}
}
