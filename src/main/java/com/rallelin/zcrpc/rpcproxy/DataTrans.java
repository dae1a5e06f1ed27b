/*
 * Turns Java shorts and ints into byte arrays for protocol fields, and strings into GB2312 bytes.
 * One shared instance is exposed.
 */
package com.rallelin.zcrpc.rpcproxy;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataTrans {

	static final ILogUtils LOGGER = LogFactory.getLogger(DataTrans.class);

	/** JAVA 数据转小端 BM 数据 类 */
	public static final DataTrans DATA_TRANS = new DataTrans();

	/**
	 * Returns the bytes low byte first: 0x1234 becomes {0x12,0x34}, is read little-endian as
	 * 0x3412, and is written back out as {0x34,0x12}.
	 */
	public byte[] bmShort2Byte_little_endian(short source) {
		ByteBuffer bb = ByteBuffer.wrap(short2Byte(source));
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return short2Byte(bb.getShort());
	}

	/**
	 * Same swap for four bytes: 0x01020304 comes out as {0x04,0x03,0x02,0x01}.
	 */
	public final byte[] bmInt2Byte_little_endian(int source) {
		ByteBuffer bb = ByteBuffer.wrap(int2Byte(source));
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return int2Byte(bb.getInt());
	}

	/**
	 * 返回 GB2312 编码的字节
	 * 
	 * @param tagContent
	 * @return
	 */
	public static byte[] getTagContent(String tagContent) {
		// If GB2312 is unsupported, the stack trace is printed and an empty array is returned.
		byte[] tag12 = new byte[0];
		try {
			tag12 = tagContent.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return tag12;
	}

	/**
	 * Big-endian, high byte first.
	 */
	public final byte[] int2Byte(int source) {
		return new byte[] { (byte) (source >> 24), (byte) (source >> 16), (byte) (source >> 8), (byte) source

		};
	}

	public final byte[] short2Byte(short source) {
		return new byte[] { (byte) (source >> 8), (byte) source };
	}

}
