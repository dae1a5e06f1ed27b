/*
 * Callback for uploads: file names combine the device id, transfer type and the MD5 of the request
 * content, and creatTempFile writes that content through a FileHandle whose temp path is the
 * target directory itself.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.task.memento.FileHandle;
import com.rallelin.zcrpc.task.utils.Md5Tool;

import java.io.File;

public class ParamCallbackPut extends ParamCallback {
    private String sessionId;
    private IRequestParam reqParam;
    private String devId;

    public ParamCallbackPut(IRequestParam reqParam, String devId) {
        super(reqParam.reqPage(), reqParam.getTransType());
        this.reqParam = reqParam;
        this.devId = devId;
        sessionId = Md5Tool.getMD5String(reqParam.getReqContent());
    }

    @Override
    public String createFileName() {
        // E.g. device "D1" and type 2 give "D1.2.up." followed by the MD5 text; this is never
        // empty, so FileBody.copyFileName takes the part after "-@".
        return devId + "." + transType() + ".up." + sessionId;
    }

    @Override
    public void creatTempFile(String cFilepath, String extension, String pageto) {
        new FileHandleAs().updateFile(cFilepath, extension, pageto, 0, reqParam.getReqContent());
    }

    class FileHandleAs extends FileHandle {
        @Override
        public String getTempPath(String filePath) {
            return filePath + File.separator;
        }
    }
}
