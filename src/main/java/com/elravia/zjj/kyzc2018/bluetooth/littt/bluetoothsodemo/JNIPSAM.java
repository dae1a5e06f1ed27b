package com.elravia.zjj.kyzc2018.bluetooth.littt.bluetoothsodemo;

/**
 * Java bindings for the card reader. A handle comes from dcinit, is passed to the other calls, and
 * ends with dcexit.
 */
public class JNIPSAM {

	static {
		// The "IDREADER" library is loaded once, when this class is first initialized. If it
		// cannot be loaded, class initialization fails with UnsatisfiedLinkError, and none of the
		// native methods below can be called.
		System.loadLibrary("IDREADER");
	}

	public native String GetVer();

	public native byte[] hexa(byte[] abAscii, int ibAsciiLen);

	public native byte[] ahex(byte[] abBin, int iStrLen);

	/* function: dcinit
	 iPort：串口号（1= 串口0，2 = 串口2，3= 串口3）
	 ibaud：波特率（115200）
	 返回：<0 查看错误码， >0 串口handle 值
	 */
	public native int dcinit(int iPort, int ibaud);

	/* function: dcexit
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 返回：0 成功  ，其他值 错误码
	 */
	public native int dcexit(int iPort);

	/* function: dcsetcpu
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 */
	public native int dcsetcpu(int iHandle, int iI);

	/* function: dccpureset
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 返回：<0 错误码，
	 >0 返回数据长度  ,数组第1 字节为响应数据状态，是否有复位应答信息，成功标志
	 数组后面是应该数据
	 */
	public native byte[] dccpureset(int iHandle);

	/* function: dccpu_apdu
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 iSendlen: 发送数据的长度
	 ucSendBuffer: 发送的数据
	 返回：<0 错误码，
	 >0 有效数据的长度  ,数组第1 字节为响应数据状态，是否有复位应答信息，成功标志
	 数组从第2 个字节开始是响应数据
	 */
	public native byte[] dccpuapdu(int iHandle, int iSendLen, byte[] ucSendBuffer);

	/* function: dcsetcpupara
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 Mode：工作模式： 0-EMV， 1-1.8v，2-3v， 3-2.5v， 4-5v
	 type：协议类型： 0-T=0， 1-T=1
	 fFlag：自动卡标志
	 返回：<0 错误码, =0 成功
	 */
	public native int dcsetcpupara(int iHandle, int iMode, int iType, int iFlag);

	/* function: dcdes
	 ContentLength：输入数据的长度
	 ucInText: 需要解密的数据指针
	 DES_MODE:数据相关处理模式，1表示数据块填充（推荐）
	 返回：第1 字节为解密过的数据长度 + 后续的解密数据 ；
	 结果的长度 = 返回的数据第1 个字节 + 1
	 */
	public native byte[] dcdes(byte[] ucInText, byte[] ucOutText, int DES_MODE);

	/* function: dcbeep
	 iHandle：串口handle 值（dcInit 函数得到的返回值）
	 Time：蜂鸣的时长，10 表示100ms
	 */
	public native int dcbeep(int iHandle, int Time);

}
