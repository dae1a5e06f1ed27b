/*
 * Stand-in side of the ZC centre's UDP frame (see com.rallelin.zcrpc.protocol.message):
 * 0x10 0x02 | message | CRC | 0x10 0x03, message = length(2, big-endian) + addresses, codes and
 * SIM id (26 bytes) + head (16 bytes, little-endian) + TLV tags (little-endian). Reads requests
 * and writes replies the app's RpcFrame accepts: echoed taskId/clientId, cmdNo = the request's
 * reply code, state as a character, and a last tag 60 chosen so that CRC-16/XMODEM over the
 * message after its length field is 0.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZcFrame {

    public static final Charset GB2312 = Charset.forName("GB2312");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /** Tags the app reads as 4-byte little-endian ints (CommTag type 2). */
    private static final int[] INT_TAGS = {7, 8, 9, 11, 13, 14, 16, 20, 21, 22, 31, 33, 49};
    /** Tags the app sends in GB2312; every other string tag comes in UTF-8. */
    private static final int[] GB_TAGS = {18, 24, 54};

    public static boolean isIntTag(int tag) {
        return Arrays.stream(INT_TAGS).anyMatch(t -> t == tag);
    }

    /** One TLV entry. */
    public static class Tag {
        public final int tag;
        public final byte[] value;

        public Tag(int tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }

        public int asInt() {
            if (value.length < 4) {
                return 0;
            }
            return ByteBuffer.wrap(value, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }

        public String asString() {
            boolean gb = Arrays.stream(GB_TAGS).anyMatch(t -> t == tag);
            return new String(value, gb ? GB2312 : UTF8);
        }
    }

    // request header, echoed in the reply
    public byte[] header26 = new byte[26];
    public int taskId;
    public short cmdNo;
    public short state;
    public short factroyId;
    public int clientId;
    public final List<Tag> tags = new ArrayList<>();

    /** Parses a datagram; throws IllegalArgumentException when it is no frame. */
    public static ZcFrame parse(byte[] src, int len) {
        if (len < 50 || src[0] != 0x10 || src[1] != 0x02 || src[len - 2] != 0x10 || src[len - 1] != 0x03) {
            throw new IllegalArgumentException("not a frame, length " + len);
        }
        int msgLen = ((src[2] & 0xff) << 8) | (src[3] & 0xff);
        if (msgLen != len - 6) {
            throw new IllegalArgumentException("message length " + msgLen + " != " + (len - 6));
        }
        ZcFrame f = new ZcFrame();
        System.arraycopy(src, 4, f.header26, 0, 26);
        ByteBuffer head = ByteBuffer.wrap(src, 30, 16).order(ByteOrder.LITTLE_ENDIAN);
        int dataLength = head.getShort() & 0xffff;
        f.taskId = head.getInt();
        f.cmdNo = head.getShort();
        f.state = head.getShort();
        f.factroyId = head.getShort();
        f.clientId = head.getInt();
        int end = 30 + dataLength;
        if (end > len - 4) {
            throw new IllegalArgumentException("head length " + dataLength + " past the frame");
        }
        int i = 46;
        while (i + 4 <= end) {
            ByteBuffer b = ByteBuffer.wrap(src, i, 4).order(ByteOrder.LITTLE_ENDIAN);
            int tag = b.getShort() & 0xffff;
            int size = b.getShort() & 0xffff;
            i += 4;
            if (i + size > end) {
                throw new IllegalArgumentException("tag " + tag + " size " + size + " past the head length");
            }
            f.tags.add(new Tag(tag, Arrays.copyOfRange(src, i, i + size)));
            i += size;
        }
        return f;
    }

    public Tag tag(int tag) {
        for (Tag t : tags) {
            if (t.tag == tag) {
                return t;
            }
        }
        return null;
    }

    public String str(int tag) {
        Tag t = tag(tag);
        return t == null ? null : t.asString();
    }

    public int num(int tag, int def) {
        Tag t = tag(tag);
        return t == null ? def : t.asInt();
    }

    public byte[] bytes(int tag) {
        Tag t = tag(tag);
        return t == null ? null : t.value;
    }

    // ------------------------------------------------------------------ replies

    /** Tags of a reply, in order. */
    public static class Reply {
        final List<Tag> tags = new ArrayList<>();
        char state = '0';

        public Reply state(char state) {
            this.state = state;
            return this;
        }

        public Reply str(int tag, String value) {
            tags.add(new Tag(tag, (value == null ? "" : value).getBytes(GB2312)));
            return this;
        }

        public Reply num(int tag, int value) {
            tags.add(new Tag(tag, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()));
            return this;
        }

        public Reply bytes(int tag, byte[] value) {
            tags.add(new Tag(tag, value));
            return this;
        }

        /** An error reply: state '1' and the message in tag 18. */
        public static Reply error(String message) {
            return new Reply().state('1').str(18, message);
        }
    }

    /** Builds the reply datagram to this request with the given reply command number. */
    public byte[] reply(short cmdR, Reply r) {
        ByteArrayOutputStream tagBytes = new ByteArrayOutputStream();
        for (Tag t : r.tags) {
            writeTag(tagBytes, t.tag, t.value);
        }
        int tagsLen = tagBytes.size() + 4 + 2; // + tag 60 with 2 CRC bytes
        int msgLen = 28 + 16 + tagsLen;
        ByteBuffer out = ByteBuffer.allocate(msgLen + 6);
        out.put((byte) 0x10).put((byte) 0x02);
        out.order(ByteOrder.BIG_ENDIAN).putShort((short) msgLen);
        out.put(header26);
        out.order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) (16 + tagsLen));
        out.putInt(taskId);
        out.putShort(cmdR);
        out.putShort((short) r.state);
        out.putShort(factroyId);
        out.putInt(clientId);
        out.put(tagBytes.toByteArray());
        out.putShort((short) 60).putShort((short) 2);
        byte[] frame = out.array();
        // message = frame[2 .. len-4); the app checks CRC over message[2..] = frame[4 .. len-4)
        int crc = crc16(frame, 4, frame.length - 6);
        frame[frame.length - 6] = (byte) (crc >> 8);
        frame[frame.length - 5] = (byte) crc;
        int whole = crc16(frame, 4, frame.length - 4);
        frame[frame.length - 4] = (byte) (whole >> 8);
        frame[frame.length - 3] = (byte) whole;
        frame[frame.length - 2] = 0x10;
        frame[frame.length - 1] = 0x03;
        return frame;
    }

    private static void writeTag(ByteArrayOutputStream out, int tag, byte[] value) {
        byte[] h = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) tag).putShort((short) value.length).array();
        out.write(h, 0, 4);
        out.write(value, 0, value.length);
    }

    /** CRC-16/XMODEM (poly 0x1021, init 0, MSB first) over data[from, to). */
    public static int crc16(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xffff;
        }
        return crc;
    }

    public static byte[] gb(String s) {
        try {
            return s.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text the app sent: UTF-8 when it decodes cleanly, else GB2312 (web_exec callers use both). */
    public static String decodeText(byte[] b) {
        try {
            return UTF8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            return new String(b, GB2312);
        }
    }
}
