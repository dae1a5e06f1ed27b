/*
 * Declares upload and download actions keyed by a command number and body fields, plus a check for
 * whether such a command carries file data.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public interface FileProvider {
    public void upload(short cmdNo, List<ICmdBody> bodyFields) throws RuntimeException;

    public void download(short cmdNo, List<ICmdBody> bodyFields)
            throws RuntimeException;

    public boolean isFileData(short cmdNo, List<ICmdBody> bodyFields)
            throws RuntimeException;
}
