/*
 * Holds the chunked flag and content charset for entities. The charset stays null until a setter
 * is called.
 */
package com.rallelin.zcrpc.rpcproxy.entity;

import java.nio.charset.Charset;

public abstract class AbstractRpcEntity implements RpcEntity {

	protected boolean chunked;
	protected Charset contentEncoding;
	protected static final int OUTPUT_BUFFER_SIZE = 4096;

	protected AbstractRpcEntity() {
	}

	public boolean isChunked() {
		return this.chunked;
	}

	public Charset getContentEncoding() {
		return this.contentEncoding;
	}

	public void setChunked(boolean b) {
		this.chunked = b;
	}

	public void setContentEncoding(Charset contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public void setContentEncoding(String charsetName) {
		// A null name falls back to UTF-8; an unknown name makes Charset.forName throw.
		setContentEncoding(charsetName == null ? Charset.forName("UTF-8") : Charset.forName(charsetName));
	}

}
