/*
 * Converts between Java short and int values and big-endian byte arrays, most significant byte
 * first.
 */
package com.rallelin.zcrpc.protocol.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BigEndianTool {

	public final static short byteArrayToShort(byte[] bytes) {
		// Reads only the first 2 bytes; a shorter array throws BufferUnderflowException and extra
		// bytes are ignored.
		ByteBuffer buf = ByteBuffer.wrap(bytes);
		buf.order(ByteOrder.BIG_ENDIAN); //数据的排列方式，是否把一个short放到byte中唯一的区分
		return buf.getShort();
	}

	public final static int byteArrayToInt(byte[] bytes) {
		// Reads only the first 4 bytes, with the same underflow rule.
		ByteBuffer buf = ByteBuffer.wrap(bytes);
		buf.order(ByteOrder.BIG_ENDIAN);
		return buf.getInt();
	}

	//大尾转换int类型

	public final static byte[] int2Byte(int value) {
		// Example: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}; each cast keeps the low 8 bits of
		// its shifted value.
		byte[] b = new byte[4];
		b[0] = (byte) (value >> 24);
		b[1] = (byte) (value >> 16);
		b[2] = (byte) (value >> 8);
		b[3] = (byte) (value);
		return b;
	}

	public final static byte[] short2Byte(short value) {
		byte[] b = new byte[2];
		b[0] = (byte) (value >> 8);
		b[1] = (byte) (value);
		return b;
	}
	
}
