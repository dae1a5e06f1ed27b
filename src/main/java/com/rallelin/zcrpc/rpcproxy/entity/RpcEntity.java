package com.rallelin.zcrpc.rpcproxy.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * An rpc entity. The content of the entity may be obtained from an input stream returned from method
 * {@link #getContent()} or written out through the {@link #writeTo(OutputStream)} method.
 */
public interface RpcEntity {

	/**
	 * Tells whether the rpc entity is repeatable. Repeatable entities allow their content to be retrieved more than once.
	 */
	boolean isRepeatable();

	/**
	 * Tells whether the content is chunked.
	 */
	boolean isChunked();

	/**
	 * Return the length of the content, if known.
	 * 
	 * @return the length of the content, if known, or a negative number if the length is unknown.
	 */
	long getContentLength();

	/**
	 * Return the encoding of the content, if known.
	 */
	Charset getContentEncoding();

	/**
	 * Gets the content of this entity.
	 * <p>
	 * Note that the caller is responsible for closing the stream returned by this entity.
	 *
	 * @return content stream of the entity.
	 *
	 * @throws IOException
	 *             if the stream could not be created
	 * @throws IllegalStateException
	 *             if entity is not repeatable and the content has already been consumed
	 *
	 * @see RpcEntityUtils#toByteArray(RpcEntity)
	 * @see RpcEntityUtils#toString(RpcEntity)
	 * @see RpcEntityUtils#toString(RpcEntity, String)
	 */
	InputStream getContent() throws IOException, IllegalStateException;

	/**
	 * Writes the entity content out to the output stream.
	 *
	 * @param outStream
	 *            the output stream to write entity content to
	 */
	void writeTo(OutputStream outStream) throws IOException;

	/**
	 * Tells whether this entity depends on an underlying stream.
	 * 
	 * @return true if the entity content is streamed, false otherwise
	 */
	boolean isStreaming();
}
