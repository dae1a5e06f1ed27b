package com.elravia.zjj.kyzc2018.bluetooth.littt.psamndkapp;

/**
 * This class loads no native library itself. Calling any method throws UnsatisfiedLinkError unless
 * a library registering these names for this class was loaded earlier.
 */
public class psamappjava{

    public native String GetVer();

    //区域码解密方法
    public native byte[] dcdes(byte[] in_decdata, byte[] in_deckey, int type);

    /*dc psam  接口*/
    public native int      dcinit(int port, int baud); //初始化设备：串口号和 波特率
    public native int      dcexit(int hd);             //关闭设备， hd 为 dcinit 返回的句柄
    public native byte[]   hexa(byte[] ascstr, int asclen);   //字符串转字节值
    public native int      soinit();
    public native byte[]   ahex(byte[] bytstr, int bytlen);//字节值转为 16 进制（2 字节）
    public native int      dcbeep(int hd, int time); //蜂鸣器，time(*10ms)，例： 1 代表 10ms
    public native int      dcsetcpu(int  hd, int cputype);        //选择 CPU 卡类型

    //设 CPU 卡参数：模式，协议类型，CPU 选择参数
    public native int      dcsetcpupara(int  hd, int vccHDType,
                                       int  pCardT, int  cDis);

    //复位 CPU 卡（热复位）：成功：高字节为卡复位信息，低字节为 0，失败：低字节小于 0
    public native byte[]      dccpureset(int hd);

    //发送 apdu：赋值：（第一个字节：响应数据状态，是否有复位响应信息，成功标志；第二个字节开始是响应数据）；失败：第一个字节小于 0。
    public native byte[]      dccpuapdu(int hd, int apdu_len, byte[] apdu);

    /**
     * Duc烧写加解密方法接口
     */
    public native int     TestCall(int hd, int vSel);
    public native int     JavaDevEncryptData();
    public native int     JavaDevDecryptData();

    /**
     * EW 写区域码 写序列号
     */
    public native int      EWOpen(int Type, int Port, int Baud, byte[]  outmsg);
    /**
     * EWClose returns void, so the caller cannot see whether closing the handle from EWOpen
     * succeeded.
     */
    public native void     EWClose(int hd);
    //下电
    public native int      EWPsamPowerOff(int hd, int vSel);
    //上电
    public native byte[]   EWPsamPowerOn(int hd, int vSel, int iFlag);
    //模块自身加解密测试接口
    public native int      JavainitDev();
    public native int      JavauninitDev();

    //发送 SAM 卡 apdu 指令
    public native byte[]   EWPSAMAPDU(int hd, int encmode, byte[] pAPDU, int lpAPDU);
    public native byte[]   ByteToHexStr(byte [] bytestr, int strlen);
    public native byte[]   HexStrToByte(byte [] bytestr, int strlen);

}
