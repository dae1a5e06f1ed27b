/*
 * Parses one received frame into a request message and a ticket, then builds reply frames in the
 * same layout. The constructor validates the frame and calls createMsg, which reads the header,
 * splits the body into tag/length/content entries and maps them by tag name into the ticket.
 * Replies are built by createRetBytes or the two error builders. These read state left by parsing:
 * createRetBytes needs ticket, and the error builders need reqMsgs for the command number.
 * createRetBody also records the sent tags as a JSON object in retObject.
 */
package com.rallelin.zcrpc.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcraft.jzlib.ZInputStream;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.TicketMsg;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.rpcproxy.DataTrans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WrapperMsg extends ReceivePackate implements SendBlueTooth {
    static ILogUtils LOGGER = LogFactory.getLogger(WrapperMsg.class);
    private static final DataTrans DATA_TRANS = DataTrans.DATA_TRANS;
    /**
     * Set by createMsg; the error builders read its command number to pick the reply command.
     */
    private MsgInfors reqMsgs;
    private MsgInfors retMsgs;
    private byte[] datas;

    /**
     * Last full reply frame built by createRetBytes.
     */
    private byte[] retBrr;

    /**
     * Filled by getPackageTag during parsing; createRetBytes writes the reply status into it.
     */
    private TicketMsg ticket;
    private JSONObject retObject;

    public JSONObject getRetObject() {
        return retObject;
    }

    public void setRetObject(JSONObject retObject) {
        this.retObject = retObject;
    }


    public WrapperMsg(byte[] datas) throws RuntimeException {
        LOGGER.info("@1 receive bluetooth byte[]:"+Arrays.toString(datas));
        this.datas = datas;
        // isCheck either returns 0 or throws, so a constructed instance has always been parsed.
        if(isCheck(this.datas) == 0 ){
           createMsg(this.datas);
        }
    }




    // 获取实体，并将tag实体化
    @Override
    public List<ICmdBody> getListBodys(byte[] b) throws RuntimeException {
        // Entries are 2-byte tag, 2-byte length, then content, all little-endian. index and
        // dstIndex advance together, and the loop ends when they reach the body end.
        List<ICmdBody> listCmdBody = new ArrayList<ICmdBody>();
        int index = 0;
        int dstIndex = index;
        byte[] dst = new byte[2];
        while( index <  b.length) {
            // Guards the four header bytes of the next entry; a trailing fragment of 1-3 bytes is
            // rejected here.
            if( dstIndex + 4 > b.length) {
                LOGGER.error("[\u63a5\u6536\u84dd\u7259\u4f20\u8f93\u6570\u636e]TAG LENGTH> b.length");
                throw new RpcException(RpcMsg.BP_RECEIVE_TAG_ERR);
            }
            System.arraycopy(b, (dstIndex), dst, 0, dst.length);// 获取tag
            index+=2;
            dstIndex += 2;
            short tagName = byteToShort_LITTLE_ENDIAN(dst);
            dst[0] = 0;
            dst[1] = 0;

            System.arraycopy(b, (dstIndex), dst, 0, dst.length);// 获取tag长度
            index+=2;
            dstIndex += 2;
            short tagLength = byteToShort_LITTLE_ENDIAN(dst);
            dst[0] = 0;
            dst[1] = 0;

            // A negative length, e.g. from a raw value of 0x8000 or above, or content running past
            // the body end is rejected before allocation.
            if( tagLength < 0 || dstIndex + tagLength > b.length) {
                LOGGER.error("[\u63a5\u6536\u84dd\u7259\u4f20\u8f93\u6570\u636e]TAG LENGTH> b.length");
                throw new RpcException(RpcMsg.BP_RECEIVE_TAG_ERR);
            }

            byte[] tagContext = new byte[tagLength];//  获取tag内容
            System.arraycopy(b, (dstIndex), tagContext, 0, tagContext.length);

            ICmdBody iCB = null;
            // Tag 31 content is decimal text converted to a 4-byte little-endian int, e.g. the
            // text "100" becomes the int 100 in four bytes. Non-numeric text throws
            // NumberFormatException.
            if(tagName == 31) {
                int resultSP = Integer.valueOf(new String(tagContext));
                tagContext = DATA_TRANS.bmInt2Byte_little_endian(resultSP);
                iCB = CmdBody.factoryByOut(tagName, (short) tagContext.length, tagContext);
            }else{
                iCB = CmdBody.factoryByOut(tagName, tagLength, tagContext);
            }

            index += tagLength;
            dstIndex += tagLength;
            if( dstIndex >  b.length) {
                LOGGER.error("[\u63a5\u6536\u84dd\u7259\u4f20\u8f93\u6570\u636e]TAG LENGTH> b.length");
                throw new RpcException(RpcMsg.BP_RECEIVE_TAG_ERR);
            }
            else  listCmdBody.add(iCB);
        }
        return listCmdBody;
    }




    @Override
    public List<ICmdBody> getPackageTag(List<ICmdBody> listCmdBody) throws RuntimeException {
        // build the JSON through the library so tag contents cannot inject extra fields
        JSONObject sbf = new JSONObject();
        for (ICmdBody tag : listCmdBody) {
            sbf.put(String.valueOf(tag.getTagName()), String.valueOf(tag.getTagContext()));
        }
        // fastjson maps the tag-name keys onto TicketMsg fields. Content is stored as strings in
        // String.valueOf form.
        this.setTicket(JSON.toJavaObject(sbf, TicketMsg.class));
        LOGGER.info("[\u63a5\u6536\u84dd\u7259\u6570\u636e \u5165\u53c2:]"+sbf.toJSONString());
        return listCmdBody;
    }

    @Override
    public MsgInfors createMsg(byte[] b) throws RuntimeException {
        // Header fields are read before the body because getBody depends on the data length.
        // getPackageTag must run before the message is stored so the ticket matches reqMsgs.
        MsgInfors msgInfors = new MsgInfors(getByteBegin2(b),getByteEnd2(b));
        msgInfors.setDataLength(getDataLength(b));
        msgInfors.setStatus(getStatus(b));
        msgInfors.setCmdNo(getCmdNo(b));
        List<ICmdBody> listCmdBody = getListBodys(getBody(b));
        getPackageTag(listCmdBody);
        msgInfors.setData(listCmdBody);

        this.setReqMsgs(msgInfors);
        return msgInfors;
    }

    // 接收GET set
    public TicketMsg getTicket() {
        return ticket;
    }

    public void setTicket(TicketMsg ticket) {
        this.ticket = ticket;
    }

    public MsgInfors getReqMsgs() {
        return reqMsgs;
    }

    public void setReqMsgs(MsgInfors reqMsgs) {
        this.reqMsgs = reqMsgs;
    }

    public MsgInfors getRetMsgs() {
        return retMsgs;
    }

    public void setRetMsgs(MsgInfors retMsgs) {
        this.retMsgs = retMsgs;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public byte[] getRetBrr() {
        return retBrr;
    }

    public void setRetBrr(byte[] retBrr) {
        this.retBrr = retBrr;
    }

    @Override
    public byte[] createRetHead(short cmd_r, short status, short dataLength) {

        byte[] head_Begin = new byte[]{0x02,0x10};

        byte[] dst = new byte[8];

        //  标志
        System.arraycopy(head_Begin, 0, dst, 0, 2);
        // 数据长度

        short dL =(short) (dataLength+2);

        System.arraycopy(bmShort2Byte_little_endian(dL), 0, dst, 2, 2);
        // 状态码
        System.arraycopy(bmShort2Byte_little_endian(status), 0, dst, 4, 2);
        // 命令码
        System.arraycopy(bmShort2Byte_little_endian(cmd_r), 0, dst, 6, 2);

        return dst;
    }


    @Override
    public byte[] createRetBody(List<ICmdBody> listBody)
            throws RuntimeException {
         StringBuffer sbf = new StringBuffer();
         sbf.append("{");
        // 生成内容+长度
        byte[] bodysTemp = new byte[1024];

        byte[]  temp  = new byte[]{};
        int tempIndex = 0;
        for (ICmdBody icb : listBody){
            // Tag 10 content is inflated and re-encoded as GB2312. If inflation fails, unjzlib
            // returns null and the bytes are left as they were.
            if(icb.getTag() == 10){
                String jzlibContext=  unjzlib(icb.getTagByte());
                if(jzlibContext != null ) {
                    try {
                        icb.setTagByte(icb.getTag(), jzlibContext.getBytes("gb2312"));
                    } catch (Exception e) {
                        System.out.println("ERROR:ChineseSpelling.class-getChsAscii(String chs)" + e);
                    }
                }
            }else if(icb.getTag() == 18){
                String tagText = icb.getTagContext().toString().trim();
                try {
                    byte[] tagBytes=tagText.getBytes("GB2312");
                    icb.setTagByte(icb.getTag(), tagBytes);
                } catch (Exception e) {
                    System.out.println("ERROR:ChineseSpelling.class-getChsAscii(String chs)" + e);
                }
            }else {
                icb.setTagByte(icb.getTag(), icb.getTagByte());
            }

             temp = icb.getTagByte();
             String debug = temp.toString();
             String debug2 = new String(icb.getTagByte());

             // getCmdData supplies the bytes actually sent for this entry; the tag bytes set above
             // feed into it.
             temp = icb.getCmdData();
            // Grows the buffer to the larger of double its size or what is needed, e.g. 1024 bytes
            // with 1000 used and 100 more gives 2048.
            if (tempIndex + temp.length > bodysTemp.length) bodysTemp = Arrays.copyOf(bodysTemp, Math.max(bodysTemp.length * 2, tempIndex + temp.length));
            System.arraycopy(temp, 0, bodysTemp, tempIndex, temp.length);
            tempIndex += temp.length;
            // Each key and value is passed through JSON.toJSONString, so quotes and other special
            // characters are escaped before the text is parsed back into retObject.
            sbf.append(JSON.toJSONString(String.valueOf(icb.getTagName()))).append(":").append(JSON.toJSONString(String.valueOf(icb.getTagContext()))).append(",");
        }

        // Drops the trailing comma. An empty list leaves "{}" and produces a zero-length body.
        if(sbf.length()>1){sbf = sbf.deleteCharAt(sbf.toString().length()-1);}
        sbf.append("}");
        // A single-entry list is logged at error level, matching how the error builders produce
        // small tag lists.
        if(listBody.size() == 1) LOGGER.error( "[\u53d1\u9001\u84dd\u7259\u6570\u636e \u5165\u53c2: ERROR ]"+sbf.toString() );
        else LOGGER.info( "[\u53d1\u9001\u84dd\u7259\u6570\u636e \u5165\u53c2: SUCCESS ]"+sbf.toString() );
        this.setRetObject(JSON.parseObject(sbf.toString()));

        byte[] res = new byte[tempIndex];

        System.arraycopy(bodysTemp, 0, res, 0, res.length);
        return res;
    }


    @Override
    public byte[] createRetBytes(List<ICmdBody> listBody, short cmd_r, short status)
            throws RuntimeException {

        byte[] head_Begin = new byte[]{0x03,0x10};
        byte[] body = createRetBody(listBody);

        // The frame is 8 header bytes plus the body plus 2 end-marker bytes; e.g. a 20-byte body
        // gives a 30-byte frame whose length field is 22.
        byte[] dst = new byte[body.length+10];

        System.arraycopy(body, 0, dst, 8, body.length);
        System.arraycopy(head_Begin, 0, dst, dst.length-2, 2);

        byte[] head = createRetHead(cmd_r, status,(short) body.length);
        System.arraycopy(head, 0, dst, 0, 8);

        this.setRetBrr(dst);
        // Requires the ticket set during parsing; without it this line throws
        // NullPointerException.
        this.getTicket().setStatus_code(""+status);

        if(listBody.size() == 1)
            LOGGER.error("@2 server send bluetooth byte[]:"+Arrays.toString(dst));
        else
            LOGGER.info("@2 server send bluetooth byte[]:"+Arrays.toString(dst));

        return dst;
    }

    public byte[] createErrorBytes(short status,String errorMsg){
        // This local object shadows the field and is used only in the log line below.
        JSONObject retObject = new JSONObject();
        retObject.put("errorMsg", errorMsg);
        retObject.put("retcode", status);

        byte[] head_Begin = new byte[]{0x03,0x10};

        byte[] res =   bmString2bytes_gb2312(errorMsg);

        // The reply command is derived from the request command. The length passed is the body
        // size; createRetHead adds 2 for the end marker.
        byte[] bodyTrues = createRetHead(CommCmd.getCmdRByCmdS(getReqMsgs().getCmdNo()), status, (short)(4 + res.length));



        // The body is one entry with tag 18, the GB2312 length and the text; e.g. a 6-byte message
        // gives a 10-byte body and a 20-byte frame.
        byte[] bodyShort = new byte[4 + res.length];
        byte[] tt1 = bmShort2Byte_little_endian((short)18);
        byte[] tt2 = bmShort2Byte_little_endian((short)res.length);
        System.arraycopy(tt1, 0, bodyShort, 0, 2);
        System.arraycopy(tt2, 0, bodyShort, 2, 2);
        System.arraycopy(res, 0, bodyShort, 4, res.length);


        // 将bodyShort 封装到bodyTrues之后
        byte[] dst = new byte[bodyShort.length+10];
        System.arraycopy(bodyTrues, 0, dst, 0, bodyTrues.length);
        System.arraycopy(bodyShort, 0, dst, bodyTrues.length, bodyShort.length);

        System.arraycopy(head_Begin, 0, dst, dst.length-2, 2);

        LOGGER.error("@2 errormsg send bluetooth byte[]:"+retObject.toJSONString()+Arrays.toString(dst));

        return dst;
    }

    // 扩展send方式
    public byte[] createErrorBytesListCMD(short status,String errorMsg,String tag0x22){

        List<ICmdBody> iCmdBodies = new ArrayList<>();
        byte[] dst = new byte[]{};

        try {
            CmdBody.factoryByIn((short)34, tag0x22, iCmdBodies, null);
            CmdBody.factoryByIn((short)18, errorMsg, iCmdBodies, null);
            // Status 49 is fixed for this reply. Any exception is printed and the empty array from
            // above is returned instead.
            dst = createRetBytes(iCmdBodies, CommCmd.getCmdRByCmdS(getReqMsgs().getCmdNo()), (short)49);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dst;
    }


    public short byteToShort_LITTLE_ENDIAN(byte[] b){
        short result =0;
        ByteBuffer bbuf = ByteBuffer.wrap(b);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        result = bbuf.getShort();
        return result;
        
    }

    /**
     * Returns an empty array if GB2312 is unsupported.
     */
    byte[] bmString2bytes_gb2312(String in){
        byte[] retByte= new byte[]{};
        try {
            retByte = in.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return retByte;
    }

    @Override
    public byte[] bmShort2Byte_little_endian(short s) {
      return  DATA_TRANS.bmShort2Byte_little_endian(s);
    }

    String unjzlib(byte[] data){
        ByteArrayInputStream bais = null;
        ZInputStream zis = null;
        ByteArrayOutputStream baos = null;
        String decompressStr=null;
        try {
            bais = new ByteArrayInputStream(data);
            zis = new ZInputStream(bais);
            byte[] buffer = new byte[1024];
            int count = 0;
            baos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until end of stream. An IOException leaves decompressStr
            // null, which callers treat as nothing decoded.
            while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, count);
            }
            decompressStr = new String(baos.toString("gb2312"));
            // 可以使用指定的编码将bytArray转换为字符串,否则使用默认编码转换,有可能乱码
            baos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decompressStr;
    }

}
