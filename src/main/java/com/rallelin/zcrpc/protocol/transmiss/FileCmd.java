/*
 * Builds the CmdSession requests for the file-transfer commands, one method per command. FILE_GET
 * and FILE_PUT use a fresh CmdSession with the caller's context as is. The follow-up builders
 * clone both the context and the context's existing CmdSession and set the command number on the
 * cloned context. Except for FILE_PUT_END, they also attach the block windows through initFileDef.
 * Follow-up calls therefore need a context whose CmdSession is already set. Each request is a list
 * of ICmdBody entries appended through CmdBody.factoryByIn, mostly taken from the context's
 * FileBody and the first window.
 */
package com.rallelin.zcrpc.protocol.transmiss;

import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.param.FileBody;

import java.util.ArrayList;
import java.util.List;

/**
 * rpc业务接口报文构建实现类 这里实现文件业务的逻辑
 */
public class FileCmd {

    /**
     * 构建 FILE_GET 报文实体
     */
    public CmdSession cmdFile_get(RpcContext context) throws RuntimeException {

        CmdSession cmd = new CmdSession();// 初始化一下
        List<ICmdBody> cmdBodys = new ArrayList<>();
        // The FileBody entries are copied into a new list, so anything added to the request does
        // not land in the FileBody's own list.
        cmdBodys.addAll(context.getFileBody().cmdBodys());
        return cmd.initCmd(context, cmdBodys, true);

    }

    /**
     * 构建 FILE_GET_ACK 报文实体
     */
    public CmdSession cmdFile_ack(RpcContext context, InterfaceTask.IBlockWindows windows) throws RuntimeException {

        FileBody body = context.getFileBody();

        /**
         * 构建请求体报文---FILE_GET_ACK
         */
        ArrayList<ICmdBody> sessionBodys = new ArrayList<>();//session数据域 Input
        // The acknowledgement carries only the version/client string and the session id. Unlike
        // the other builders, it passes false to initCmd.
        CmdBody.factoryByIn((short) 59, body.versionAndClientString(), sessionBodys, null);
        CmdBody.factoryByIn((short) 13, body.fileContext().sessionId(), sessionBodys, null);

        // The clone carries the context's other settings, while this request gets FILE_GET_ACK as
        // its command number.
        RpcContext ctx = (RpcContext) context.clone();
        ctx.setCmdNo(CommCmd.Cmd.FILE_GET_ACK);
        ctx.initFileDef(context.getResWindows(), windows);

        CmdSession cmd = ((CmdSession) context.getCmdSession().clone()).initCmd(ctx, sessionBodys, false);

        return cmd;
    }

    /**
     * 构建 FILE_GET_DATA 报文实体
     */
    public CmdSession cmdFile_getdata(RpcContext context, InterfaceTask.IBlockWindows windows) throws RuntimeException {

        FileBody body = context.getFileBody();

        /**
         * 构建请求体报文---FILE_GET_DATA
         */
        ArrayList<ICmdBody> sessionBodys = new ArrayList<>();//session数据域 Input
        CmdBody.factoryByIn((short) 59, body.versionAndClientString(), sessionBodys, null);
        // Offset and data size come from the first window only, so any further windows in the list
        // add nothing to these entries.
        CmdBody.factoryByIn((short) 8, windows.get(0).getOffset(), sessionBodys, null);
        CmdBody.factoryByIn((short) 14, windows.get(0).getDataSize(), sessionBodys, null);
        CmdBody.factoryByIn((short) 13, body.fileContext().sessionId(), sessionBodys, null);
        CmdBody.factoryByIn((short) 20, body.compressFlag(), sessionBodys, null);
        CmdBody.factoryByIn((short) 16, body.transType(), sessionBodys, null);
        CmdBody.factoryByIn((short) 5, body.getTrainDate(), sessionBodys, null);
        CmdBody.factoryByIn((short) 15, body.tableName(), sessionBodys, null);
        CmdBody.factoryByIn((short) 12, body.sFileName(), sessionBodys, null);

        RpcContext ctx = (RpcContext) context.clone();
        ctx.setCmdNo(CommCmd.Cmd.FILE_GET_DATA);
        ctx.initFileDef(context.getResWindows(), windows);

        CmdSession cmd = ((CmdSession) context.getCmdSession().clone()).initCmd(ctx, sessionBodys, true);

        return cmd;
    }

    /**
     * 构建 FILE_GET_M_DATA 报文实体
     */
    public CmdSession cmdFile_get_m_data(RpcContext context, InterfaceTask.IBlockWindows windows) throws RuntimeException {

        FileBody body = context.getFileBody();

        /**
         * 构建请求体报文---FILE_GET_M_DATA
         */
        ArrayList<ICmdBody> sessionBodys = new ArrayList<>();//session数据域 Input
        CmdBody.factoryByIn((short) 59, body.versionAndClientString(), sessionBodys, null);
        // The file size comes from the first window's file context, while the block size under tag
        // 9 comes from the FileBody's own file context. The tag 22 entry gets 0 as its value and
        // the packed indexes from getIndexs2ByteArray as its extra argument.
        CmdBody.factoryByIn((short) 7, windows.get(0).fileContext().fileSize(), sessionBodys, null);
        //这里使用文件块大小
        CmdBody.factoryByIn((short) 9, body.fileContext().fileBlkSize(), sessionBodys, null);
        //请求的块索引
        CmdBody.factoryByIn((short) 22, 0, sessionBodys, getIndexs2ByteArray(windows));
        CmdBody.factoryByIn((short) 13, body.fileContext().sessionId(), sessionBodys, null);
        CmdBody.factoryByIn((short) 20, body.compressFlag(), sessionBodys, null);
        CmdBody.factoryByIn((short) 16, body.transType(), sessionBodys, null);
        CmdBody.factoryByIn((short) 5, body.getTrainDate(), sessionBodys, null);
        CmdBody.factoryByIn((short) 15, body.tableName(), sessionBodys, null);
        CmdBody.factoryByIn((short) 12, body.sFileName(), sessionBodys, null);

        RpcContext ctx = (RpcContext) context.clone();
        ctx.setCmdNo(CommCmd.Cmd.FILE_GET_M_DATA);
        ctx.initFileDef(context.getResWindows(), windows);

        CmdSession cmd = ((CmdSession) context.getCmdSession().clone()).initCmd(ctx, sessionBodys, true);

        return cmd;
    }

    /**
     * Packs the window's block indexes at 2 bytes each through
     * LittleEndianTool.bigShort2ByteArray, with index i at offset 2*i, so 3 indexes give 6 bytes.
     * shortValue keeps only the low 16 bits, so 65536 becomes 0.
     */
    byte[] getIndexs2ByteArray(InterfaceTask.IBlockWindows windows) {
        List<Integer> indexs1 = windows.indexArray();
        byte[] b_ = new byte[indexs1.size() * 2];
        for (int i = 0; i < indexs1.size(); i++) {
            System.arraycopy(LittleEndianTool.bigShort2ByteArray(indexs1.get(i).shortValue()), 0, b_, i * 2, 2);
        }

        return b_;
    }

    /**
     * 构建 FILE_PUT 报文实体
     */
    public CmdSession cmdFile_put(RpcContext context) {
        FileBody body = context.getFileBody();
        List<ICmdBody> cmdBodys = new ArrayList<>();
        cmdBodys.addAll(context.getFileBody().cmdBodys());
        // The file size is appended after the FileBody entries, and only to the copied list.
        CmdBody.factoryByIn((short) 7, body.fileContext().fileSize(), cmdBodys, null);
        // Like cmdFile_get, this builds on a fresh CmdSession with the unchanged context.
        return new CmdSession().initCmd(context, cmdBodys, true);
    }

    /**
     * 构建 FILE_PUT_DATA 报文实体
     */
    public CmdSession cmdFile_put_data(RpcContext context, InterfaceTask.IBlockWindows windows) {
        FileBody body = context.getFileBody();

        List<ICmdBody> cmdBodys = new ArrayList<>();
        cmdBodys.addAll(context.getFileBody().cmdBodys());
        CmdBody.factoryByIn((short) 13, body.fileContext().sessionId(), cmdBodys, null);
        CmdBody.factoryByIn((short) 8, windows.get(0).getOffset(), cmdBodys, null);
        CmdBody.factoryByIn((short) 14, windows.get(0).getDataSize(), cmdBodys, null);
        // The first window supplies the offset, the size and the data bytes themselves, which are
        // sent under tag 10 after the FileBody entries and the session id.
        CmdBody.factoryByIn((short) 10, windows.get(0).getData(), cmdBodys, null);

        RpcContext ctx = (RpcContext) context.clone();
        ctx.setCmdNo(CommCmd.Cmd.FILE_PUT_DATA);
        ctx.initFileDef(context.getResWindows(), windows);

        CmdSession cmd = ((CmdSession) context.getCmdSession().clone()).initCmd(ctx, cmdBodys, true);

        return cmd;

    }

    /**
     * 构建 FILE_PUT_END 报文实体
     */
    public CmdSession cmdFile_put_end(RpcContext context) {

        FileBody body = context.getFileBody();

        List<ICmdBody> cmdBodys = new ArrayList<>();
        cmdBodys.addAll(context.getFileBody().cmdBodys());
        CmdBody.factoryByIn((short) 13, body.fileContext().sessionId(), cmdBodys, null);

        // There is no initFileDef call here, because the end request carries only the FileBody
        // entries and the session id, with no block window.
        RpcContext ctx = (RpcContext) context.clone();
        ctx.setCmdNo(CommCmd.Cmd.FILE_PUT_END);

        CmdSession cmd = ((CmdSession) context.getCmdSession().clone()).initCmd(ctx, cmdBodys, true);

        return cmd;
    }


}
