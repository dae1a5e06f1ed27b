/*
 * Builds a card-reading request from the requested module types, timeout, algorithm name, working
 * key and raw byte fields, and decodes the matching response. The constructor folds the module
 * types into a bit mask, checks that the timeout fits one byte, and resolves the algorithm name
 * through a static table into an encryption algorithm code and an algorithm type code. Each
 * request and response field carries an @i annotation with a label, a sequence number and a codec
 * class. The response class c_2 turns its raw mask, track and service fields into module types, a
 * result type and split strings, and nested class a decodes the BCD account number.
 */
package com.newland.me.a.b;

import com.newland.me.a.a_2;
import com.newland.me.a.n.e;
import com.newland.me.a.n.f;
import com.newland.me.a.n.q;
import com.newland.me.a.n.u;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.c.g;
import com.newland.mtypex.c.i;
import com.newland.mtypex.c.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@com.newland.mtypex.c.d(a = {0x11, 2}, b = c.c_2.class)
public class c extends com.newland.mtypex.d.a {

    /**
     * 读卡模式
     */
    @i(a = "读卡模式", b = 0, d = 1, e = 1, h = f.class)
    private byte modelMask = (byte) 0x00;
    /**
     * 超时时间
     */
    @i(a = "超时时间", b = 1, d = 1, e = 1, h = q.class)
    private int timeout;
    /**
     * 模式
     */
    @i(a = "模式", b = 2, d = 1, e = 1, h = f.class)
    private byte readModel = (byte) 0x07;
    /**
     * 主账号屏蔽掩码
     */
    @i(a = "主账号屏蔽掩码", b = 3, d = 1, e = 1, h = f.class)
    private byte acctMask = (byte) 0xFF;
    /**
     * 加密算法标识
     */
    @i(a = "加密算法标识", b = 4, d = 1, e = 1, h = q.class)
    private int encryptAlgorithm;
    /**
     * 密钥索引
     */
    @i(a = "密钥索引", b = 5, d = 1, e = 1, h = q.class)
    private int keyIndex;
    /**
     * 算法模式
     */
    @i(a = "算法模式", b = 6, d = 1, e = 1, h = q.class)
    private int algorithmType;
    /**
     * 系统时间
     */
    @i(a = "系统时间", b = 7, d = 6, e = 6, h = e.class)
    private byte[] systemTime;
    /**
     * 密钥
     */
    @i(a = "密钥", b = 8, d = 24, h = e.class)
    private byte[] keyPayload;
    /**
     * 随机数(或金额)
     */
    @i(a = "随机数(或金额)", b = 9, d = 8, h = e.class)
    private byte[] random;
    /**
     * 平台流水号
     */
    @i(a = "平台流水号", b = 10, d = 12, h = e.class)
    private byte[] flowId;
    /**
     * 全屏信息
     */
    @i(a = "全屏信息", b = 11, d = 44, h = u.class)
    private String screenInfo;
    /**
     * 附加信息
     */
    @i(a = "附加信息", b = 12, d = 256, h = e.class)
    private byte[] extInfo;

    // Bits that the constructor ORs into modelMask and that c_2.a() tests: swiper 0x01, IC card
    // 0x02, RF card 0x04. Requesting swiper and RF card gives 0x05. The shifted constants work out
    // to MASK_SECONDTRACK 0x02 and MASK_THIRDTRACK 0x04.
    private static final int MASK_SWIPER = 0x01;
    private static final int MASK_SECONDTRACK = MASK_SWIPER << 1;
    private static final int MASK_ICCARD = 0x02;
    private static final int MASK_IC_SECONDTRACK = 0x12;
    private static final int MASK_FIRSTTRACK = 1;
    private static final int MASK_THIRDTRACK = MASK_FIRSTTRACK << 2;
    private static final int MASK_NC_ICCARD = 0x04;


    private static final int DATA_WITHOUT_PADDING = 0x00;
    private static final int DATA_WITH_PADDING = 0x01;

    // Filled once in the static block and keyed by the exact algorithm name passed to the
    // constructor; a name missing from the table makes the constructor throw.
    private static final Map<String, b> algorithmMapping = new HashMap<String, b>();

    // One table entry: a is copied to encryptAlgorithm, c is copied to algorithmType, and b keeps
    // the support mask given first.
    private static class b {
        private int a;
        private int b;
        private int c = 0x00;

        /**
         * The argument order is (supportMask, encryptAlgorithm), so the second argument lands in
         * field a.
         */
        public b(int supportMask, int encryptAlgorithm) {
            this.b = supportMask;
            this.a = encryptAlgorithm;
        }

        /**
         * Chains to the two-argument form before setting c. Every entry in the static block uses
         * the two-argument form, so each algorithmType resolves to 0x00.
         */
        public b(int supportMask, int encryptAlgorithm, int algorithmType) {
            this(supportMask, encryptAlgorithm);
            this.c = algorithmType;
        }
    }

    // Support-mask values passed as the first argument of each table entry.
    private static final class d {
        public static final int a = 0xFF;
        public static final int b = 0x01;
        public static final int c = 0x02;
    }

    static {
        // Several names share a code; for example, the first two entries both map to encryption
        // algorithm 0 with support mask d.a.
        algorithmMapping.put("BY_FULLTRACK_ENCRYPT_MODEL", new b(d.a, 0));
        algorithmMapping.put("BY_FUIOU_MODEL", new b(d.a, 0));
        algorithmMapping.put("BY_UNIONPAY_MODEL", new b(d.a, 1));
        algorithmMapping.put("BY_MINIPAY_MODEL", new b(d.a, 2));
        algorithmMapping.put("BY_ICARDPAY_MODEL", new b(d.a, 3));
        algorithmMapping.put("BY_ALLINPAY_MODEL", new b(d.a, 4));
        algorithmMapping.put("BY_QDONE_MODEL", new b(d.a, 5));
        algorithmMapping.put("BY_99BILL_MODEL", new b(d.b, 6));
        algorithmMapping.put("BY_CHINAUMS_BOX_MODEL",
                new b(d.a, 7));
        algorithmMapping.put("BY_HEFU_MODEL", new b(d.a, 8));
        algorithmMapping.put("BY_HANDPAY_MODEL", new b(d.c, 9));
        algorithmMapping.put("BY_LAKALA_KAIDIANBAO_MODEL", new b(
                d.c, 10));
        algorithmMapping.put("BY_GUOTONGFY_MODEL", new b(
                d.a, 11));
        algorithmMapping.put("BY_DIANYIN_MODEL", new b(d.a, 12));
        algorithmMapping.put("BY_HANXIN_MODEL", new b(d.a, 13));
        algorithmMapping.put("BY_YIFUBAO_MODEL", new b(d.a, 14));
        algorithmMapping.put("BY_EPTOK_MODEL", new b(d.c, 14));
        algorithmMapping.put("BY_SHENGJU_MODEL", new b(d.a, 15));
        algorithmMapping.put("BY_ZHONGFUTONG_MODEL", new b(d.a, 16));
        algorithmMapping.put("BY_EPTOK_MODEL2", new b(d.c, 17));

    }

    // moduleTypes and key are dereferenced without null checks, so both must be non-null. Each
    // check throws IllegalArgumentException before any later field is assigned.
    public c(ModuleType[] moduleTypes, int timeout, String screenInfo, byte acctMask,
                           String algorithmName, WorkingKey key, byte[] systemTime, byte[] random, byte[] flowId,
                           byte[] extInfo) {
        // Repeated types are harmless because OR is idempotent: [SWIPER, RFCARD, SWIPER] still
        // gives 0x05. Any type other than swiper, IC card or RF card is rejected.
        for (ModuleType moduleType : moduleTypes) {
            if (moduleType == ModuleType.COMMON_SWIPER) {
                this.modelMask |= MASK_SWIPER;
            } else if (moduleType == ModuleType.COMMON_ICCARD) {
                this.modelMask |= MASK_ICCARD;
            } else if (moduleType == ModuleType.COMMON_RFCARD) {
                this.modelMask |= MASK_NC_ICCARD;
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        // The timeout must fit the one-byte field: 255 passes and 256 throws. Negative values are
        // not checked here.
        if (timeout > 0xFF) {
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        }
        this.timeout = timeout;
        this.acctMask = acctMask;
        // HashMap lookup is case-sensitive; a null name also returns null and is rejected below.
        b info = algorithmMapping.get(algorithmName);
        if (info == null) {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!" + algorithmName);
        }
        this.encryptAlgorithm = info.a;
        this.algorithmType = info.c;
        // The key index is sent in both branches. Only an outside working key also supplies its
        // key bytes; otherwise keyPayload is an empty array.
        if (key.isUsingOutWK()) {
            this.keyIndex = key.getIndex();
            this.keyPayload = key.getWk();
        } else {
            this.keyIndex = key.getIndex();
            this.keyPayload = new byte[0];
        }
        // The remaining values are stored as given, with no length check against the sizes in
        // their annotations.
        this.screenInfo = screenInfo;
        this.systemTime = systemTime;
        this.random = random;
        this.flowId = flowId;
        this.extInfo = extInfo;
    }

    // Returns a new a_2 on every call.
    @Override
    public g a() {

        return new a_2();
    }

    // Response type named in the class annotation above. Its fields carry sequence numbers 0 to 7,
    // and the getters below only read or reshape them.
    @k
    public static final class c_2 extends com.newland.mtypex.c.c {
        private static final long serialVersionUID = 7980345612313197152L;

        @i(a = "开启的读卡模式", b = 0, d = 1, e = 1, h = f.class)
        private byte modelMask;
        @i(a = "主账号", b = 1, d = 10, h = a.class)
        private String account;
        /**
         * 1磁道
         */
        @i(a = "1磁道", b = 2, d = 256, h = e.class)
        private byte[] firstTrackData;
        /**
         * 2磁道
         */
        @i(a = "2磁道", b = 3, d = 256, h = e.class)
        private byte[] secondTrackData;
        /**
         * 3磁道
         */
        @i(a = "3磁道", b = 4, d = 256, h = e.class)
        private byte[] thirdTrackData;

        @i(a = "二磁的有效期+服务代码", b = 5, d = 7, h = u.class)
        private String validService;
        @i(a = "ksn", b = 6, d = 10, h = e.class)
        private byte[] ksn;
        @i(a = "附加信息", b = 7, d = 256, h = e.class)
        private byte[] extInfo;

        /**
         * Because the branches are chained with else-if, at most one type is returned, and swiper
         * wins over IC card, which wins over RF card. A mask of 0x06 yields only COMMON_ICCARD,
         * and 0x00 yields an empty array.
         */
        public ModuleType[] a() {
            List<ModuleType> modelTypes = new ArrayList<ModuleType>();
            if ((modelMask & MASK_SWIPER) != 0) {
                modelTypes.add(ModuleType.COMMON_SWIPER);
            } else if ((modelMask & MASK_ICCARD) != 0) {
                modelTypes.add(ModuleType.COMMON_ICCARD);
            } else if ((modelMask & MASK_NC_ICCARD) != 0) {
                modelTypes.add(ModuleType.COMMON_RFCARD);
            }

            return modelTypes.toArray(new ModuleType[modelTypes.size()]);
        }

        /**
         * Only the exact value 0x11 counts as failure; any other mask, including 0, reports
         * SUCCESS.
         */
        public SwipResultType b() {
            if (modelMask == 0x11) {
                return SwipResultType.SWIP_FAILED;
            }
            return SwipResultType.SUCCESS;
        }

        /**
         * The second Account argument is always an empty string.
         */
        public Account c() {
            return new Account(account, "");
        }

        public byte[] c_() {
            return secondTrackData;
        }

        public byte[] d() {
            return firstTrackData;
        }

        public byte[] f() {
            return thirdTrackData;
        }

        /**
         * By its label, validService holds the second-track validity period followed by the
         * service code. It must be exactly 7 characters: "ABCDEFG" gives "ABCD" here and "EFG"
         * from h(). Null, empty or any other length gives "".
         */
        public String g() {
            if (validService == null || validService.equals("") || validService.length() != 7) {
                return "";
            }
            return validService.substring(0, 4);
        }

        /**
         * Uses the same length check as g(), so both halves are either returned together or both
         * come back empty.
         */
        public String h() {
            if (validService == null || validService.equals("") || validService.length() != 7) {
                return "";
            }
            return validService.substring(4);
        }

        public byte[] i() {
            return ksn;
        }

        public byte[] j() {
            return extInfo;
        }

    }

    public static class a implements com.newland.mtypex.e.b {

        // BCD解码主账号，E替换为*，F及之后为填充
        @Override
        public Object a(byte[] data, int arg1, int arg2) throws Exception {
            // arg2 is doubled into a digit count, so the 10-byte account field decodes to up to 20
            // characters.
            String account = ISOUtils.bcd2str(data, arg1, arg2 * 2, false);
            account = account.replace('E', '*');
            // Only an F after the first character truncates: "1234EEEE5678FFFF" becomes
            // "1234****5678". A leading F leaves the string whole.
            int index = account.indexOf('F');
            if (index > 0) {
                account = account.substring(0, index);
            }
            return account;
        }

        @Override
        public byte[] a(Object arg0) throws Exception {
            throw new UnsupportedOperationException("not supported this method!");
        }

    }

}
