/*
 * File-backed entity that reads the file fresh on every access, so its content can be read many
 * times.
 */
package com.rallelin.zcrpc.rpcproxy.entity;

import com.rallelin.utils.ArgsTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileEntity extends AbstractRpcEntity implements Cloneable {

	protected final File file;

	public FileEntity(File file, String charset) {
		this.file = ArgsTools.notNull(file, "File");
		setContentEncoding(charset);
	}

	public FileEntity(File file, Charset charset) {
		this.file = ArgsTools.notNull(file, "File");

		// A null Charset leaves the encoding null, while the String constructor turns a null name
		// into UTF-8.
		if (charset != null) {
			setContentEncoding(charset);
		}
	}

	public FileEntity(File file) {
		this.file = ArgsTools.notNull(file, "File");
	}

	public boolean isRepeatable() {
		return true;
	}

	public long getContentLength() {
		// Read from the file on each call, so it follows changes to the file.
		return this.file.length();
	}

	public InputStream getContent() throws IOException {
		// A new stream each call, which the caller must close.
		return new FileInputStream(this.file);
	}

	public void writeTo(OutputStream outStream) throws IOException {
		ArgsTools.notNull(outStream, "Output stream");

		// Copies in 4096-byte chunks and closes only the input stream; the output stream stays
		// open for the caller.
		InputStream inStream = new FileInputStream(this.file);
		try {
			byte[] tmp = new byte[OUTPUT_BUFFER_SIZE];

			int length;
			while ((length = inStream.read(tmp)) != -1) {
				outStream.write(tmp, 0, length);
			}
			outStream.flush();
		} finally {
			inStream.close();
		}
	}

	public boolean isStreaming() {
		return false;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
