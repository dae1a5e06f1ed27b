/*
 * Reads and writes the UDP frame layout: a GPRS envelope opened by 0x1002, a 16-byte packet head,
 * tag/size/data bodies, and a closing CRC plus 0x1003. Receiving calls getPackageGprsHead (returns
 * 30), getPackageHead from there (returns 46), then getPackageTag until only the four closing
 * bytes remain. Sending mirrors it: setPackageGprsHead, setPackageHead, the bodies, then
 * setPackageGprsEnd, which back-fills the info length at offset 2. All methods work on
 * caller-owned arrays and offsets.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.common.TagCommon;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;

import java.util.List;

public class GprsHelp {
	private static String packageName = GprsHelp.class.toString();

	/**
	 * Reads the fixed GPRS header, which ends at offset 30 with the 11-byte phone number, then
	 * reads the CRC and end marker located from the info length. Returns 30 on success, -1 if the
	 * first two bytes are not 0x1002, and -100 if the end marker is not 0x1003.
	 */
	public static int getPackageGprsHead(byte[] receiveData, MessageHead messageHead) {
		int iLocalStart = 0;
		byte[] tempShort = new byte[2];
		byte[] tempInt = new byte[] { 0, 0, 0, 0 };
		int returnNo = 0;
		try {
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setGprs_frame_start(DataHelp.bytetoshort(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			if (messageHead.getGprs_frame_start() != 0x1002)
				return -1;
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setGprs_info_length(DataHelp.bytetoshort(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			messageHead.setGprs_src_port_code(receiveData[iLocalStart]);
			iLocalStart++;
			messageHead.setGprs_src_ip_len(receiveData[iLocalStart]);
			iLocalStart++;
			System.arraycopy(receiveData, iLocalStart, tempInt, 0, tempInt.length);
			iLocalStart += tempInt.length;
			messageHead.setGprs_src_ip(DataHelp.byteToInteger(tempInt));
			tempInt[0] = 0;
			tempInt[1] = 0;
			tempInt[2] = 0;
			tempInt[3] = 0;
			messageHead.setGprs_dst_port_code(receiveData[iLocalStart]);
			iLocalStart++;
			messageHead.setGprs_dst_ip_len(receiveData[iLocalStart]);
			iLocalStart++;
			System.arraycopy(receiveData, iLocalStart, tempInt, 0, tempInt.length);
			iLocalStart += tempInt.length;
			messageHead.setGprs_dst_ip(DataHelp.byteToInteger(tempInt));
			tempInt[0] = 0;
			tempInt[1] = 0;
			tempInt[2] = 0;
			tempInt[3] = 0;
			messageHead.setGprs_trans_type(receiveData[iLocalStart]);
			iLocalStart++;
			messageHead.setGprs_cmd_code(receiveData[iLocalStart]);
			iLocalStart++;
			messageHead.setGprs_net_type(receiveData[iLocalStart]);
			iLocalStart++;
			byte[] gprs_phone_number = new byte[11];
			System.arraycopy(receiveData, iLocalStart, gprs_phone_number, 0, gprs_phone_number.length);
			iLocalStart += gprs_phone_number.length;
			// 30 is returned so parsing resumes at the packet head, not at the CRC read below.
			returnNo = iLocalStart;
			messageHead.setGprs_phone_number(gprs_phone_number);
			// CRC position is the info length counted from offset 2
			iLocalStart = messageHead.getGprs_info_length() + 2;
			// Example: info length 40 puts the CRC at 42-43 and the end marker at 44-45, giving a
			// 46-byte frame.
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setGprs_crc(DataHelp.bytetoshort(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setGprs_frame_end(DataHelp.bytetoshort(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
		} catch (ArrayIndexOutOfBoundsException e) {
			// A frame shorter than its info length lands here; it is only logged, and the
			// end-marker check below still decides the result from whatever frame end messageHead
			// then holds.
			String logMsg = "ArrayIndexOutOfBoundsException :" + e.getMessage() + ";head.getGprs_info_length="
					+ messageHead.getGprs_info_length() + ".";
			LogWrite.writeLog("udp", 1, packageName, "getPackageGprsHead", 0, logMsg);
		}
		if (messageHead.getGprs_frame_end() != 0x1003) {
			String logMsg = "head.getGprs_info_length=" + messageHead.getGprs_info_length() + ";Gprs_frame_end="
					+ messageHead.getGprs_frame_end() + ";iLocalStart=" + iLocalStart + ".";
			LogWrite.writeLog("udp", 1, packageName, "getPackageGprsHead", 0, logMsg);
			return -100;
		}
		return returnNo;
	}

	/**
	 * Reads total size, number id, command id, state, factory id and client id, 16 bytes in all,
	 * with DataHelp's Htons and netBytes converters rather than those used for the GPRS envelope.
	 * Returns the offset after them, e.g. 30 + 16 = 46, or -1 if the array is under 16 bytes.
	 */
	public static int getPackageHead(byte[] receiveData, int iLocalStart, MessageHead messageHead) {
		byte[] tempShort = new byte[2];
		byte[] tempInt = new byte[4];
		if (receiveData.length < 16)
			return -1;
		try {
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setAll_size(DataHelp.bytetoShortHtons(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			System.arraycopy(receiveData, iLocalStart, tempInt, 0, 4);
			iLocalStart += 4;
			messageHead.setNumber_id(DataHelp.netBytesToInt(tempInt));
			tempInt[0] = 0;
			tempInt[1] = 0;
			tempInt[2] = 0;
			tempInt[3] = 0;
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setCommand_id(DataHelp.bytetoShortHtons(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setState(DataHelp.bytetoShortHtons(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			System.arraycopy(receiveData, iLocalStart, tempShort, 0, 2);
			iLocalStart += 2;
			messageHead.setFactroy_id(DataHelp.bytetoShortHtons(tempShort));
			tempShort[0] = 0;
			tempShort[1] = 0;
			System.arraycopy(receiveData, iLocalStart, tempInt, 0, 4);
			iLocalStart += 4;
			messageHead.setClient_id(DataHelp.netBytesToInt(tempInt));
		} catch (ArrayIndexOutOfBoundsException e) {
			// Offsets advance only after a successful copy, so the returned offset marks the field
			// that did not fit.
			String logMsg = "ArrayIndexOutOfBoundsException :" + e.getMessage() + ".";
			LogWrite.writeLog("udp", 1, packageName, "getPackageHead", 0, logMsg);
		}

		return iLocalStart;
	}

	/**
	 * Appends MessageBody entries, each a 2-byte tag, a 2-byte size and that many data bytes, to
	 * bodyList and returns where parsing stopped: the start of the closing four bytes when all
	 * bodies fit, or -1 for arrays under 16 bytes.
	 */
	public static int getPackageTag(byte[] receiveData, int returnNo, List<MessageBody> bodyList) {
		byte[] tempShort = new byte[2];
		if (receiveData.length < 16)
			return -1;
		try {
			// Nine bytes are needed: tag and size (4), at least one data byte, and the four
			// closing bytes.
			while (returnNo + 9 <= receiveData.length) {
				MessageBody body = new MessageBody();
				if ((returnNo + 2) > receiveData.length)
					break;

				System.arraycopy(receiveData, returnNo, tempShort, 0, 2);
				body.setTag(DataHelp.bytetoShortHtons(tempShort));
				tempShort[0] = 0;
				tempShort[1] = 0;
				// The tag picks the data type, 7 or 6 by the groups below and 2 for tag 10;
				// unlisted tags keep MessageBody's own value.
				switch (body.getTag()) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 12:
					case 15:
					case 17:
					case 18:
					case 19:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 32:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
					case 50:
					case 51:
					case 52:
					case 53:
					case 54:
					case 55:
					case 56:
					case 57:
						body.setDataType((short) 7);
						break;

					case 7:
					case 8:
					case 9:
					case 11:
					case 13:
					case 14:
					case 16:
					case 20:
					case 21:
					case 22:
					case 31:
					case 33:
						body.setDataType((short) 6);
						break;
					case 10:
						body.setDataType((short) 2);
						break;
					default:
						break;

				}
				if (TagCommon.TAG_MAP.get((int) body.getTag()) != null)
					body.setTagName(TagCommon.TAG_MAP.get((int) body.getTag()));
				returnNo += 2;
				// Without room for the size field and the four closing bytes, the offset past the
				// tag is returned and this body is dropped.
				if ((returnNo + 6) > receiveData.length)
					return returnNo;
				System.arraycopy(receiveData, returnNo, tempShort, 0, 2);
				body.setData_size(DataHelp.bytetoShortHtons(tempShort));
				tempShort[0] = 0;
				tempShort[1] = 0;
				returnNo += 2;
				// Example: length 60, data at 50, size 6 gives 50 + 6 + 4 = 60 and fits; size 7 is
				// logged and 50 is returned without adding the body.
				if (body.getData_size() < 0 || (returnNo + body.getData_size() + 4) > receiveData.length) {
					String logMsg = "" + TagCommon.TAG_MAP.get((int) body.getTag()) + "=" + body.getTag() + ";TAG长度超出 "
							+ "receiveData.length" + ".";

					LogWrite.writeLog("udp", 1, packageName, "getPackageTag", 0, logMsg);
					return returnNo;
				}
				body.setByteData(new byte[body.getData_size()]);
				System.arraycopy(receiveData, returnNo, body.getByteData(), 0, body.getData_size());
				returnNo += body.getData_size();
				bodyList.add(body);
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			String logMsg = "ArrayIndexOutOfBoundsException :" + e.getMessage() + ".";
			LogWrite.writeLog("udp", 1, packageName, "getPackageTag", 0, logMsg);
		}
		// Continuing: after that body the offset is 56, 56 + 9 > 60 ends the loop, and 56, the CRC
		// position, is returned.
		return returnNo;
	}

	/**
	 * Closes a frame whose content ends at iLocalStart: writes the CRC from DataHelp.getInfoCrc
	 * there, back-fills the info length at offsets 2-3, appends 0x1003, and returns the offset
	 * after it. Must follow setPackageGprsHead and the body writes.
	 */
	public static int setPackageGprsEnd(byte[] sendData, int iLocalStart, MessageHead head) {
		byte[] tempShort = new byte[2];
		try {

			// The CRC is taken before the length is patched, while offsets 2-3 still hold the
			// zeros setPackageGprsHead writes.
			DataHelp.getInfoCrc(sendData, iLocalStart, tempShort);
			System.arraycopy(tempShort, 0, sendData, iLocalStart, 2);
			iLocalStart += 2;
			head.setGprs_crc(DataHelp.bytetoshort(tempShort));
			// CRC position minus 2
			short info_length = (short) (iLocalStart - 4);
			// Example: CRC at 44 moves iLocalStart to 46, giving length 42, and a reader's info
			// length + 2 finds the CRC at 44.
			tempShort = DataHelp.shorttoByteArray(info_length);
			System.arraycopy(tempShort, 0, sendData, 2, 2);
			head.setGprs_info_length(info_length);
			tempShort = DataHelp.shorttoByteArray((short) 0x1003);
			System.arraycopy(tempShort, 0, sendData, iLocalStart, 2);
			iLocalStart += 2;
		} catch (ArrayIndexOutOfBoundsException e) {
			String logMsg = "ArrayIndexOutOfBoundsException :" + e.getMessage() + ".";
			LogWrite.writeLog("udp", 1, packageName, "setPackageGprsEnd", 0, logMsg);
		}
		return iLocalStart;
	}

	/**
	 * Writes the 30-byte GPRS header in the layout getPackageGprsHead reads; the iLocalStart
	 * argument is ignored, writing starts at 0 and 30 is returned.
	 */
	public static int setPackageGprsHead(byte[] sendData, int iLocalStart, MessageHead head) {
		byte[] tempShort = new byte[2];
		tempShort = DataHelp.shorttoByteArray((short) 0x1002);
		System.arraycopy(tempShort, 0, sendData, 0, 2);
		tempShort = new byte[2];
		System.arraycopy(tempShort, 0, sendData, 2, 2);
		iLocalStart = 2 * 2;
		sendData[iLocalStart++] = head.getGprs_src_port_code();
		sendData[iLocalStart++] = head.getGprs_src_ip_len();
		System.arraycopy(DataHelp.intToByteArray(head.getGprs_src_ip()), 0, sendData, iLocalStart,
				4);
		iLocalStart += 4;
		sendData[iLocalStart++] = head.getGprs_dst_port_code();
		sendData[iLocalStart++] = head.getGprs_dst_ip_len();
		System.arraycopy(DataHelp.intToByteArray(head.getGprs_dst_ip()), 0, sendData, iLocalStart,
				4);
		iLocalStart += 4;

		sendData[iLocalStart++] = head.getGprs_trans_type();
		sendData[iLocalStart++] = head.getGprs_cmd_code();
		sendData[iLocalStart++] = head.getGprs_net_type();
		// A phone number of another length is skipped, but the offset still moves 11, leaving
		// those bytes unchanged.
		if (head.getGprs_phone_number().length == 11) {
			System.arraycopy(head.getGprs_phone_number(), 0, sendData, iLocalStart, 11);
		}
		iLocalStart += 11;
		return iLocalStart;
	}

	/**
	 * 
	 * 设置报文头
	 * 
	 */
	public static int setPackageHead(byte[] sendData, int iLocalStart, MessageHead head) {
		// Each field is written only when the array reaches beyond its last byte; -1 to -6 name
		// the first field that did not fit, in writing order. Started at 30, the head ends at 46.
		if ((iLocalStart + 2) < sendData.length)
			System.arraycopy(DataHelp.shorttoByteNtohs(head.getAll_size()), 0, sendData, iLocalStart,
					2);
		else
			return -1;
		iLocalStart += 2;
		if ((iLocalStart + 4) < sendData.length)
			System.arraycopy(DataHelp.intToNetBytes(head.getNumber_id()), 0, sendData, iLocalStart,
					4);
		else
			return -2;
		iLocalStart += 4;
		if ((iLocalStart + 2) < sendData.length)
			System.arraycopy(DataHelp.shorttoByteNtohs(head.getCommand_id()), 0, sendData, iLocalStart,
					2);
		else
			return -3;

		iLocalStart += 2;
		if ((iLocalStart + 2) < sendData.length)
			System.arraycopy(DataHelp.shorttoByteNtohs(head.getState()), 0, sendData, iLocalStart,
					2);
		else
			return -4;

		iLocalStart += 2;
		if ((iLocalStart + 2) < sendData.length)
			System.arraycopy(DataHelp.shorttoByteNtohs(head.getFactroy_id()), 0, sendData, iLocalStart,
					2);
		else
			return -5;

		iLocalStart += 2;
		if ((iLocalStart + 4) < sendData.length)
			System.arraycopy(DataHelp.intToNetBytes(head.getClient_id()), 0, sendData, iLocalStart,
					4);
		else
			return -6;
		iLocalStart += 4;
		return iLocalStart;
	}

	/**
	 * 
	 * 设置包的大小 返回值为未分配的 buffer下标 如果buffer已满 则返回-1
	 * 
	 */
	public static int setPackageSize(byte[] sendData, int iSizeIndexLastStart, short size) {
		// Only the array length is checked, not the index, so a position without two free bytes
		// throws from System.arraycopy instead of returning -1.
		if (2 < sendData.length) {
			byte[] tempShort = new byte[2];
			tempShort = DataHelp.shorttoByteNtohs(size);
			System.arraycopy(tempShort, 0, sendData, iSizeIndexLastStart, 2);
			iSizeIndexLastStart += 2;
		} else {
			return -1;
		}
		return iSizeIndexLastStart;
	}
}
