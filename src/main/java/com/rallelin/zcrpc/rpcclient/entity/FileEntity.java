/*
 * Exposes a file on disk as a repeatable RPC entity. Each getContent and writeTo call opens the
 * file anew, and the length is queried from the file system on each request, so all three follow
 * the file's current state.
 */
package com.rallelin.zcrpc.rpcclient.entity;

import com.rallelin.utils.ArgsTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileEntity extends AbstractRpcEntity implements Cloneable {
    protected final File file;

    public FileEntity(final File file, final String charset) {
        super();
        this.file = ArgsTools.notNull(file, "File");
        // Unlike the Charset constructor, a null name here still sets an encoding, falling back to
        // UTF-8 through the base class.
        setContentEncoding(charset);
    }

    public FileEntity(final File file, final Charset charset) {
        super();
        this.file = ArgsTools.notNull(file, "File");
        if (charset != null) {
            setContentEncoding(charset);
        }
    }

    public FileEntity(final File file) {
        super();
        this.file = ArgsTools.notNull(file, "File");
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // File.length returns 0 when the file does not exist, so a missing file reports an empty
        // entity here and only fails when opened.
        return this.file.length();
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call returns a new stream that the caller owns and must close.
        return new FileInputStream(this.file);
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {
        ArgsTools.notNull(outStream, "Output stream");
        // Copies in blocks of OUTPUT_BUFFER_SIZE bytes; the finally closes the file stream even
        // when a write throws, while the output stream stays open for the caller.
        final InputStream inStream = new FileInputStream(this.file);
        try {
            final byte[] tmp = new byte[OUTPUT_BUFFER_SIZE];
            int b;
            while ((b = inStream.read(tmp)) != -1) {
                outStream.write(tmp, 0, b);
            }
            outStream.flush();
        } finally {
            inStream.close();
        }
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
