/*
 * Wraps a byte array, or a slice of it given by offset and length, as a repeatable RPC entity
 * without copying it at construction. writeTo sends the slice bytes as they are, while getContent
 * copies the slice and passes it through JzlibTools.unjzlibCompress before streaming it. The
 * reported length is always that of the raw slice, not of the decompressed stream.
 */
package com.rallelin.zcrpc.rpcclient.entity;

import com.rallelin.utils.ArgsTools;
import com.rallelin.utils.JzlibTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

public class ByteArrayEntity extends AbstractRpcEntity implements Cloneable {

    protected final byte[] content;
    private final byte b[];
    private final int off;
    private final int len;

    public ByteArrayEntity(final byte[] b, final Charset charset) {
        super();
        ArgsTools.notNull(b, "Source byte array");
        // content and b refer to the same caller-supplied array, so later changes the caller makes
        // to it show through in this entity.
        this.content = b;
        this.b = b;
        this.off = 0;
        this.len = this.b.length;
        if (charset != null) {
            setContentEncoding(charset);
        }
    }

    public ByteArrayEntity(final byte[] b, final int off, final int len, final Charset charset) {
        super();
        ArgsTools.notNull(b, "Source byte array");
        // Rejects any slice outside the array; the (off + len) < 0 test catches int overflow, e.g.
        // off 10 with len Integer.MAX_VALUE wraps to a negative sum.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) < 0) || ((off + len) > b.length)) {
            throw new IndexOutOfBoundsException("off: " + off + " len: " + len + " b.length: " + b.length);
        }
        this.content = b;
        this.b = b;
        this.off = off;
        this.len = len;
        if (charset != null) {
            setContentEncoding(charset);
        }
    }

    public ByteArrayEntity(final byte[] b) {
        this(b, null);
    }

    public ByteArrayEntity(final byte[] b, final int off, final int len) {
        this(b, off, len, null);
    }

    @Override
    public long getContentLength() {
        return this.len;
    }

    @Override
    public InputStream getContent() {
        // copyOfRange takes exactly the bytes from off up to off + len, so bytes outside the slice
        // are never decompressed.
        byte[] uncompress = JzlibTools.unjzlibCompress(Arrays.copyOfRange(this.b, this.off, this.off + this.len));
        return new ByteArrayInputStream(uncompress);
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {
        ArgsTools.notNull(outStream, "Output stream");
        outStream.write(this.b, this.off, this.len);
        outStream.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * Object.clone makes a shallow copy, so a clone shares the same byte array.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

}
