/*
 * Reads short and int values from little-endian byte arrays, and produces little-endian bytes by
 * byte-swapping through the big-endian encoder.
 */
package com.rallelin.zcrpc.protocol.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleEndianTool {

	public final static short byteArrayToShort(byte[] bytes) {
		// Reads the first 2 bytes low byte first, e.g. {0x34, 0x12} gives 0x1234; fewer than 2
		// bytes throws BufferUnderflowException.
		ByteBuffer buf = ByteBuffer.wrap(bytes);
		buf.order(ByteOrder.LITTLE_ENDIAN); //数据的排列方式，是否把一个short放到byte中唯一的区分
		return buf.getShort();
	}

	public final static int byteArrayToInt(byte[] bytes) {
		ByteBuffer buf = ByteBuffer.wrap(bytes);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		return buf.getInt();
	}
	
	/**
	 * 带转码的处理--小尾转换short类型
	 * @param value
	 * @return
	 */
	public static byte[] bigShort2ByteArray(short value) {
		// Reading the big-endian bytes as little-endian swaps them, and encoding that value
		// big-endian yields the original's little-endian bytes: 0x1234 gives {0x12,0x34}, then
		// 0x3412, then {0x34,0x12}.
		ByteBuffer buf = ByteBuffer.wrap(BigEndianTool.short2Byte(value));
		buf.order(ByteOrder.LITTLE_ENDIAN);
		return BigEndianTool.short2Byte(buf.getShort());
	}
	
	/**
	 * 带转码的处理--小尾转换int类型
	 * @param value
	 * @return
	 */
	public final static byte[] bigInt2ByteArray(int value) {
		// Same swap for four bytes, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
		ByteBuffer buf = ByteBuffer.wrap(BigEndianTool.int2Byte(value));
		buf.order(ByteOrder.LITTLE_ENDIAN);
		return BigEndianTool.int2Byte(buf.getInt());
	}
	
}
