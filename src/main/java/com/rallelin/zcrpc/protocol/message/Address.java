/*
 * Encodes and decodes a six-byte address block: byte 0 is a port code, byte 1 is the address
 * length (4) and bytes 2-6 hold an IPv4 address in big-endian order. The static factories build
 * outgoing addresses, with port code 0x28 for the local host IP or 0x29 for a given or configured
 * IP. The byte constructor parses an incoming block and keeps both the int form and the
 * dotted-string form.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.utils.BigEndianTool;
import com.rallelin.zcrpc.protocol.utils.IPv4Util;

class Address extends AbstractMessage{
	
	
	private int intIp;
	private String ip;
	private byte portCode;
	private byte length;//4byte

    /**
     * Each pass writes the lowest byte into the current slot, filling the array from last to
     * first, which gives big-endian order; e.g. 0xC0A80001 becomes {0xC0, 0xA8, 0x00, 0x01}.
     */
    private byte[] intIpToByteArray(int ip) {
        byte[] array = new byte[4];
        for (int i = array.length - 1; i > -1; i--) {
            array[i] = ((Integer)(0xffff & ip)).byteValue();
            ip = ip >> 8;
        }
        return array;
    }

	/**
	 * ip and intIp must stay in step, and every factory sets the address through this method.
	 */
	private void setIp(String ip) {
        this.ip = ip;
        this.intIp = IPv4Util.ipToInt(this.ip);
	}
	
	private Address(byte portCode)throws RuntimeException{
		super();
		this.portCode = portCode;
		this.length = 4;
	}
	
	public Address(byte[]src)throws RuntimeException {
		super(src,null);
	}


	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		byte[] commond = new byte[messageLength()];
		commond[0] = portCode;
		commond[1] = length;
        byte[] intLn4 = intIpToByteArray(intIp);
		System.arraycopy(intLn4,0,commond,2,intLn4.length);
		return commond;
	}

	@Override
	public void byteArrayToMessage(byte[] src,IMessage.Callback<?> callback) throws RuntimeException {
		// Input must be exactly 6 bytes; anything else throws RpcException before any field is
		// changed.
		if(src.length!=messageLength()) {
			throw new RpcException("通信协议地址长度错误");
		}
		byte[] ipARR = new byte[4];
		System.arraycopy(src,2,ipARR,0,ipARR.length);
		this.intIp = BigEndianTool.byteArrayToInt(ipARR);
		this.ip = IPv4Util.bytesToIp(ipARR);
		this.portCode = src[0];
		this.length = src[1];
	}
	
	public static IMessage localAddress() {
		Address localAddress = new Address((byte) 0x28);
		localAddress.setIp(localAddress.getLocalHostIP());
		return localAddress;
	}

	public static IMessage kpAddress() {
		Address localAddress = new Address((byte) 0x29);
		localAddress.setIp(localAddress.getKpIP());
		return localAddress;
	}

	public static IMessage kpAddress(String ip) {
		Address localAddress = new Address((byte) 0x29);
		localAddress.setIp(ip);
		return localAddress;
	}

	@Override
	public int messageLength() throws RuntimeException {
		return ADDRESS_LEN_6;
	}
	

	

}
