/*
 * Mutable settings for one server connection: addresses, network type, command mode, ports and
 * credentials. The port setters check values against the current netType and cmdMode, so those two
 * must be set first. With their defaults of zero, the netType 0x00 rules apply and cmdMode matches
 * neither mode. getRpcDefaultClientPort then picks the poll or push port according to cmdMode.
 * Failed checks throw RpcException, with the rejected value as the message prefix.
 */
package com.rallelin.zcrpc.model;

/**
 * server model
 */
public class ServerConfig {

    private String name;

    private String displayedName;

    private String httpIP;

    /**
     * Only 0x00 and 0x20 trigger port checks; any other value lets every port through.
     */
    private byte netType;

    private String gprsIp;

    private int remotePort;

    /**
     * Only 0x01, which selects the poll port, and 0x02, which selects the push port, are accepted
     * by setCmdMode.
     */
    private byte cmdMode;


    private int pollPort;

    private int pushPort;

    private String kpIp;

    private int dstPortCode;

    private byte bmType;

    private int srcPortCode;

    private String phone;

    private String apnUserName;

    private String apnUserPw;



    public String getHttpIP() {
        return httpIP;
    }

    public void setHttpIP(String httpIP) {
        this.httpIP = httpIP;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGprsIp() {
        return gprsIp;
    }

    public void setGprsIp(String gprsIp) {
        this.gprsIp = gprsIp;
    }

    public String getKpIp() {
        return kpIp;
    }

    public void setKpIp(String kpIp) {
        this.kpIp = kpIp;
    }

    public int getPushPort() {
        return pushPort;
    }

    /**
     * The fixed port applies only when cmdMode is not 0x02. With netType 0x00 and cmdMode 0x01,
     * 20005 throws -911 and 20004 passes, while with cmdMode 0x02 any value is stored.
     */
    public void setPushPort(int pushPort) throws RuntimeException{
        if(netType==(byte)0x00){
            if(cmdMode!=(byte)0x02&&pushPort!=20004){
                throw new RpcException(("")+pushPort, RpcMsg.RPC_LOCAL_PORT_ERR);
            }
        }else if(netType==(byte)0x20){
            // netType 0x20 uses 20024 in place of 20004.
            if(cmdMode!=(byte)0x02&&pushPort!=20024){
                throw new RpcException(("")+pushPort, RpcMsg.RPC_LOCAL_PORT_ERR);
            }
        }
        this.pushPort = pushPort;
    }

    public int getPollPort() {
        return pollPort;
    }

    /**
     * Mirrors setPushPort: the fixed port applies only when cmdMode is not 0x01. It is 20000 for
     * netType 0x00 and 20020 for 0x20, and errors use -912.
     */
    public void setPollPort(int pollPort) throws RuntimeException{
        if(netType==(byte)0x00){
            if(cmdMode!=(byte)0x01&&pollPort!=20000){
                throw new RpcException(("")+pollPort, RpcMsg.RPC_POLL_PORT_ERR);
            }
        }else if(netType==(byte)0x20){
            if(cmdMode!=(byte)0x01&&pollPort!=20020){
                throw new RpcException(("")+pollPort, RpcMsg.RPC_POLL_PORT_ERR);
            }
        }
        this.pollPort = pollPort;
    }

    public String getApnUserName() {
        return apnUserName;
    }

    public void setApnUserName(String apnUserName) {
        this.apnUserName = apnUserName;
    }

    public String getApnUserPw() {
        return apnUserPw;
    }

    public int getDstPortCode() {
        return dstPortCode;
    }

    public void setDstPortCode(int dstPortCode) {
        this.dstPortCode = dstPortCode;
    }

    public int getSrcPortCode() {
        return srcPortCode;
    }

    public void setSrcPortCode(int srcPortCode) {
        this.srcPortCode = srcPortCode;
    }

    public void setApnUserPw(String apnUserPw) {
        this.apnUserPw = apnUserPw;
    }

    public byte getNetType() {
        return netType;
    }

    public void setNetType(byte netType) {
        this.netType = netType;
    }

    public byte getBmType() {
        return bmType;
    }

    public void setBmType(byte bmType) {
        this.bmType = bmType;
    }

    public byte getCmdMode() {
        return cmdMode;
    }

    /**
     * An invalid value throws before assignment, so the previous mode is kept; for example, 3
     * gives the message "3cmd model err(-910)".
     */
    public void setCmdMode(byte cmdMode) throws RuntimeException {
        if(cmdMode==(byte)0x01||cmdMode==(byte)0x02) {
            this.cmdMode = cmdMode;
        }else{
            throw new RpcException(("")+cmdMode, RpcMsg.RPC_CMD_MODE_ERR);
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRemotePort() {
        return remotePort;
    }

    /**
     * Unlike the local port setters, cmdMode plays no part here: netType 0x00 requires 20002 and
     * 0x20 requires 20020, each with its own error code.
     */
    public void setRemotePort(int remotePort) throws RuntimeException {
        if(netType==(byte)0x00&&20002!=remotePort){
            throw new RpcException(("")+remotePort, RpcMsg.RPC_GSM_GPRS_PORT_ERR);
        }else if(netType==(byte)0x20&&20020!=remotePort){
            throw new RpcException(("")+remotePort, RpcMsg.RPC_GSMR_GPRS_PORT_ERR);
        }
        this.remotePort = remotePort;
    }

    /**
     * Returns the stored port as is, so a port never set returns 0. A cmdMode other than 0x01 or
     * 0x02, such as the default 0, throws -910.
     */
    public int getRpcDefaultClientPort() throws RuntimeException {
        int localPort=0;
        if(cmdMode==(byte)0x01){
            localPort=pollPort;
        }else if(cmdMode==(byte)0x02){
            localPort=pushPort;
        }else{
            throw new RpcException(("")+cmdMode, RpcMsg.RPC_CMD_MODE_ERR);
        }
        return localPort;
    }

    @Override
    public String toString() {
        return "ServerConfig{" +
                "name='" + name + '\'' +
                ", netType=" + netType +
                ", gprsIp='" + gprsIp + '\'' +
                ", remotePort=" + remotePort +
                ", cmdMode=" + cmdMode +
                ", pollPort=" + pollPort +
                ", pushPort=" + pushPort +
                ", kpIp='" + kpIp + '\'' +
                ", dstPortCode=" + dstPortCode +
                ", bmType=" + bmType +
                ", srcPortCode=" + srcPortCode +
                ", displayedName='" + displayedName + '\'' +
                ", phone='" + phone + '\'' +
                ", apnUserName='" + apnUserName + '\'' +
                ", apnUserPw='" + apnUserPw + '\'' +
                '}';
    }
}
