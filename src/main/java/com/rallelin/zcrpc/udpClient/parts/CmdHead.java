/*
 * Describes the header of a command frame and carries the addressing settings that go with it. The
 * ServerConfig constructor copies the source and destination address, the port codes, the
 * encoding, command and network types, and the terminal number into a Gprs value. gprsToLog
 * renders that value as JSON through fastjson. Neither constructor sets the flat frame fields
 * (markers, length, IPs, port and type bytes, CRC, phone bytes), so they keep their defaults until
 * their setters are called.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.alibaba.fastjson.JSON;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.ServerConfig;

/**
 * 命令头
 */
public class CmdHead {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdHead.class);
    /**
     * Public marker constants; neither constructor writes them into frame_start or frame_end.
     */
    public static final short GPRS_START = 0x1002;
    public static final short GPRS_END = 0x1003;
    /**
     * IP_LENGTH is 4, the byte size of an int such as src_ip. PHONE_NUMBER_LEN is 11, the length
     * of the default phone array.
     */
    public static final int IP_LENGTH = 4;
    public static final int PHONE_NUMBER_LEN = 11;
    private short frame_start;        // 起始符
    private short info_length;       //信息长度
    private int src_ip;              //源IP
    private byte src_ip_len;         //源IP长度
    private int dst_ip;              //目的IP
    private byte dst_ip_len;         //目的IP长度
    private byte src_port_code;      //源端口代码
    private byte dst_port_code;      //目的端口代码
    private byte bm_type;            //编码类型
    private byte cmd_code;           //命令代码
    private byte net_type;           //网络类型
    private short crc;            //检验值
    private short frame_end;          //结束标志
    /**
     * Allocated at 11 bytes to match PHONE_NUMBER_LEN; setPhone can replace it with an array of
     * any length.
     */
    private byte[] phone = new byte[11];              //手机终端号
    /**
     * Stays null until setDt is called.
     */
    private byte[] dt;
    /**
     * Replaced in the ServerConfig constructor. The no-argument constructor keeps this empty Gprs,
     * whose strings are null and numbers zero.
     */
    private Gprs gprs = new Gprs();

    public CmdHead(ServerConfig serverConfig) throws RuntimeException {
        int srcPortCode = (int) serverConfig.getSrcPortCode();//源端口

        String srcIp = serverConfig.getlocalHostIP(); // 本地IP

        String dstIp = serverConfig.getKpIp(); //目的IP Kp

        int dstPortCode = serverConfig.getDstPortCode();//目的端口Kp

        short bmType = serverConfig.getBmType(); // 编码类型

        short cmdCode = serverConfig.getCmdMode(); // 命令编码

        short netType = serverConfig.getNetType(); // 网络类型

        String phone = serverConfig.getPhone();  // 终端号

        // The argument order interleaves addresses and ports: srcIp, srcPortCode, dstIp,
        // dstPortCode, then bmType, cmdCode, netType, phone.
        this.gprs = new Gprs(srcIp, srcPortCode, dstIp, dstPortCode,
                bmType, cmdCode, netType, phone);

        // gprsToLog only returns the text, so this call stores nothing and changes no field.
        gprsToLog(gprs, 1);
    }

    /**
     * Leaves every field at its default, with phone as 11 zero bytes and gprs as an empty Gprs.
     */
    public CmdHead() {
        super();
    }

    public short getFrame_start() {
        return frame_start;
    }

    public void setFrame_start(short frame_start) {
        this.frame_start = frame_start;
    }

    public short getInfo_length() {
        return info_length;
    }

    public void setInfo_length(short info_length) {
        this.info_length = info_length;
    }

    public int getSrc_ip() {
        return src_ip;
    }

    public void setSrc_ip(int src_ip) {
        this.src_ip = src_ip;
    }

    public byte getSrc_ip_len() {
        return src_ip_len;
    }

    public void setSrc_ip_len(byte src_ip_len) {
        this.src_ip_len = src_ip_len;
    }

    public int getDst_ip() {
        return dst_ip;
    }

    public void setDst_ip(int dst_ip) {
        this.dst_ip = dst_ip;
    }

    public byte getDst_ip_len() {
        return dst_ip_len;
    }

    public void setDst_ip_len(byte dst_ip_len) {
        this.dst_ip_len = dst_ip_len;
    }

    public byte getSrc_port_code() {
        return src_port_code;
    }

    public void setSrc_port_code(byte src_port_code) {
        this.src_port_code = src_port_code;
    }

    public byte getDst_port_code() {
        return dst_port_code;
    }

    public void setDst_port_code(byte dst_port_code) {
        this.dst_port_code = dst_port_code;
    }

    public byte getBm_type() {
        return bm_type;
    }

    public void setBm_type(byte bm_type) {
        this.bm_type = bm_type;
    }

    public byte getCmd_code() {
        return cmd_code;
    }

    public void setCmd_code(byte cmd_code) {
        this.cmd_code = cmd_code;
    }

    public byte getNet_type() {
        return net_type;
    }

    public void setNet_type(byte net_type) {
        this.net_type = net_type;
    }

    public short getCrc() {
        return crc;
    }

    public void setCrc(short crc) {
        this.crc = crc;
    }

    public short getFrame_end() {
        return frame_end;
    }

    public void setFrame_end(short frame_end) {
        this.frame_end = frame_end;
    }

    public byte[] getPhone() {
        return phone;
    }

    public void setPhone(byte[] phone) {
        this.phone = phone;
    }

    public byte[] getDt() {
        return dt;
    }

    public void setDt(byte[] dt) {
        this.dt = dt;
    }

    public Gprs getGprs() {
        return gprs;
    }

    public void setGprs(Gprs gprs) {
        this.gprs = gprs;
    }




    /**
     * gprs信息转Json
     */
    public String gprsToLog(Gprs gprs, int type) {
        // fastjson's JSON.toJSON converts the bean through its public getters, so each Gprs
        // property that has a getter appears in the text. The type argument plays no part in the
        // result.
        String gprsJson = JSON.toJSON(gprs).toString();
        return gprsJson;
    }


    /**
     * Inner non-static class, so each instance is tied to an enclosing CmdHead. It holds the
     * addressing settings as plain values, with strings for the IPs and the phone.
     */
    public class Gprs {
        private String srcIp;
        private String dstIp;
        private int srcPortCode;
        private int dstPortCode;
        private short bmType;
        private short cmdCode;
        private short netType;
        private String phone;

        /**
         * Copies each argument into its field without validation, so null strings stay null.
         */
        public Gprs(String srcIp, int srcPortCode, String dstIp, int dstPortCode, short bmType, short cmdCode, short netType, String phone) {
            this.srcIp = srcIp;
            this.srcPortCode = srcPortCode;
            this.dstIp = dstIp;
            this.dstPortCode = dstPortCode;
            this.bmType = bmType;
            this.cmdCode = cmdCode;
            this.netType = netType;
            this.phone = phone;
        }

        /**
         * Empty bean used by the CmdHead field initializer; all fields stay null or zero.
         */
        public Gprs() {
        }
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
        public String getSrcIp() {
            return srcIp;
        }

        public void setSrcIp(String srcIp) {
            this.srcIp = srcIp;
        }

        public String getDstIp() {
            return dstIp;
        }

        public void setDstIp(String dstIp) {
            this.dstIp = dstIp;
        }

        public int getSrcPortCode() {
            return srcPortCode;
        }

        public void setSrcPortCode(int srcPortCode) {
            this.srcPortCode = srcPortCode;
        }

        public int getDstPortCode() {
            return dstPortCode;
        }

        public void setDstPortCode(int dstPortCode) {
            this.dstPortCode = dstPortCode;
        }

        public short getBmType() {
            return bmType;
        }

        public void setBmType(short bmType) {
            this.bmType = bmType;
        }

        public short getCmdCode() {
            return cmdCode;
        }

        public void setCmdCode(short cmdCode) {
            this.cmdCode = cmdCode;
        }

        public short getNetType() {
            return netType;
        }

        public void setNetType(short netType) {
            this.netType = netType;
        }


    }
}
