/*
 * Entity whose content is a string encoded to bytes once at construction. Length, content streams
 * and writes all come from that fixed array, so reads can repeat and always give the same bytes.
 */
package com.rallelin.zcrpc.rpcproxy.entity;

import com.rallelin.utils.ArgsTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class StringEntity extends AbstractRpcEntity implements Cloneable {

	protected final byte[] content;

	public StringEntity(String source, Charset cs) throws UnsupportedCharsetException {
		ArgsTools.notNull(source, "Source string");

		// A null Charset still encodes as UTF-8 but leaves the content encoding null. The String
		// constructor, by contrast, records UTF-8.
		Charset charset = cs != null ? cs : Charset.forName("UTF-8");
		try {
			this.content = source.getBytes(charset.name());
		} catch (UnsupportedEncodingException ex) {
			// Rethrown as the unchecked UnsupportedCharsetException so this constructor declares
			// no checked encoding exception.
			throw new UnsupportedCharsetException(charset.name());
		}
		if (cs != null) {
			setContentEncoding(cs);
		}
	}

	public StringEntity(String source, String charsetName) throws UnsupportedEncodingException {
		ArgsTools.notNull(source, "Source string");

		if (charsetName == null) {
			charsetName = Charset.forName("UTF-8").name();
		}
		// An unknown charset name throws UnsupportedEncodingException here, before the encoding is
		// recorded.
		this.content = source.getBytes(charsetName);

		setContentEncoding(charsetName);
	}

	public StringEntity(String source) throws UnsupportedEncodingException {
		this(source, Charset.forName("UTF-8"));
	}

	public boolean isRepeatable() {
		return true;
	}

	public long getContentLength() {
		return this.content.length;
	}

	public InputStream getContent() throws IOException {
		// Each call wraps the same array in a new stream, so the entity can be read again.
		return new ByteArrayInputStream(this.content);
	}

	public void writeTo(OutputStream outStream) throws IOException {
		ArgsTools.notNull(outStream, "Output stream");
		// Writes the whole array in one call and flushes, but does not close the stream.
		outStream.write(this.content);
		outStream.flush();
	}

	public boolean isStreaming() {
		return false;
	}

	public Object clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the clone shares the same content array.
		return super.clone();
	}
}
