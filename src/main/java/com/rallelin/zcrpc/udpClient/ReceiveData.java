/*
 * Package-private contract of byte-array readers for a received datagram: each method takes the
 * raw data and extracts a header field, the head or body section, or a flag. Three helpers convert
 * bytes to numbers, one little-endian and two big-endian.
 */
package com.rallelin.zcrpc.udpClient;

interface ReceiveData
{

    public int isCheck(byte data[]) throws RuntimeException;

    public boolean isFile(byte data[]) throws RuntimeException;

    public short getCmdNo(byte data[]) throws RuntimeException;

    public short factroyId(byte data[]) throws RuntimeException;

    public short dataLength(byte data[]) throws RuntimeException;

    public short dataStatu(byte data[]) throws RuntimeException;

    public int clientId(byte data[]) throws RuntimeException;

    public int getTaskID(byte data[]) throws RuntimeException;

    public byte[] getHead(byte data[]) throws RuntimeException;

    public byte[] getGprsHead(byte data[]) throws RuntimeException;

    public byte[] getBody(byte data[]) throws RuntimeException;

    public short bmByteToShort_little_endian(byte data[]);//小端序号 

    public short gprsByteToShort_big_endian(byte data[]);

    public int gprsByteToInteger_big_endian(byte[] data);
}
