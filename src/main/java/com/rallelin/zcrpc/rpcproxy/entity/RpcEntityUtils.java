package com.rallelin.zcrpc.rpcproxy.entity;

import com.rallelin.utils.JzlibTools;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.CharArrayBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Each method reads the entity's content stream to the end and closes it.
 */
public final class RpcEntityUtils {

	private RpcEntityUtils() {
	}

	/**
	 * Obtains rpc Entity content as a byte array. The content is read from the {@link RpcEntity#getContent() input stream} of
	 * the entity.
	 * <p>
	 * <i>Please note that the entity will be consumed by this method.</i>
	 *
	 * @param entity
	 *            the RpcEntity
	 * @return byte array containing the entity content. May be empty if
	 *         {@link RpcEntity#getContent()} returns null.
	 */
	public static byte[] toByteArray(final RpcEntity entity) throws IOException {
		if (entity == null) {
			throw new IllegalArgumentException("rpc entity may not be null");
		}
		InputStream instream = entity.getContent();
		if (instream == null) {
			return new byte[] {};
		}
		// Checked before the cast below, because a longer length would wrap when narrowed to int.
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("rpc entity too large to be buffered in memory");
		}
		int i = (int) entity.getContentLength();

		// A negative length means unknown. 4096 is then only the starting capacity, and the buffer
		// grows as data is appended.
		if (i < 0) {
			i = 4096;
		}
		ByteArrayBuffer buffer = new ByteArrayBuffer(i);
		try {
			byte[] tmp = new byte[4096];
			int l;
			while ((l = instream.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			instream.close();
		}
		return buffer.toByteArray();
	}

	/**
	 * Obtains rpc entity content as a string. The content is read from the {@link RpcEntity#getContent() input stream} of
	 * the entity.
	 * <p>
	 * <i>Please note that the entity will be consumed by this method.</i>
	 * 
	 * @param entity
	 *            the entity to convert into a string
	 * @param defaultCharset
	 *            character set used to decode the content
	 * @return the rpc entity content as a String. Empty if
	 *         {@link RpcEntity#getContent()} is {@code null}.
	 */
	public static String toString(final RpcEntity entity, final String defaultCharset) throws IOException {
		if (entity == null) {
			throw new IllegalArgumentException("rpc entity may not be null");
		}
		InputStream instream = entity.getContent();
		if (instream == null) {
			return "";
		}
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("rpc entity too large to be buffered in memory");
		}
		// The length only sizes the buffer. The actual text length comes from the decoded
		// characters.
		int i = (int) entity.getContentLength();
		if (i < 0) {
			i = 4096;
		}

		// An unsupported charset name throws UnsupportedEncodingException here. Closing the reader
		// also closes instream.
		Reader reader = new InputStreamReader(instream, defaultCharset);
		CharArrayBuffer buffer = new CharArrayBuffer(i);
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}
		return buffer.toString();
	}

	/**
	 * Obtains rpc entity content as a string, decoded with the entity's content encoding (UTF-8 if none is set).
	 * <p>
	 * <i>Please note that the entity will be consumed by this method.</i>
	 * 
	 * @param entity
	 *            the entity to convert into a string
	 * @return the rpc entity content as a String. Empty if
	 *         {@link RpcEntity#getContent()} is {@code null}.
	 */
	public static String toString(final RpcEntity entity) throws IOException {
		// Uses the entity's own encoding name, or UTF-8 when none is set.
		return toString(entity, entity.getContentEncoding() == null ? "UTF-8" : entity.getContentEncoding().name());
	}

	public static String toStringByByteArray(final RpcEntity entity, final String defaultCharset) throws IOException {
		// The whole content is buffered in memory first, then passed with the charset to
		// JzlibTools.unjzlibCompress.
		return JzlibTools.unjzlibCompress(toByteArray(entity), defaultCharset);
	}

}
