/*
 * Holds the app's fixed code tables as enums (document types, seat classes, ticket kinds, check
 * states and more) and static helpers that translate between a code and its text. Each lookup
 * scans an enum's constants in declaration order and returns the first match. When nothing
 * matches, a helper returns the input itself, an empty string or a fixed default, depending on the
 * method. formatSeatNo chains getTrainTypeName, getSeatDisplayCode, isTrainCDG and getBedTypeName
 * to build seat text. No state is kept beyond the enum constants; CallStatusType and
 * EticketQueryMode constants can be changed through setters.
 */
package com.elravia.zjj.kyzc2018.db.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * 系统精静态代码
 **/
public class StaticCode {
    /**
     * 证件代码
     **/
    enum PaperType {
        /**
         * Arguments are no, codeId, codeName, displayName, chooseName, isSelected, isSelected_ccz.
         * codeId is the single-character key the lookups match on, running "1" to "9" and then
         * letters from "A".
         */
        _PAPER1(1, "1", "二代居民身份证", "二代证", "二代", true, true),
        _PAPER2(2, "2", "其他", "其他", "其他", true, false),
        _PAPER3(3, "3", "临时身份证", "临时证", "临时", true, false),
        _PAPER4(4, "4", "武警警官证", "武警证", "武警", true, false),
        _PAPER5(5, "5", "军官证", "军官证", "军官", true, false),
        _PAPER6(6, "6", "士兵证", "军士证", "军士", true, false),
        _PAPER7(7, "7", "军队学员证", "军学证", "军学", true, false),
        _PAPER8(8, "8", "军队文职干部证", "军文证", "军文", true, false),
        _PAPER9(9, "9", "军队离退休干部证", "军退证", "军退", true, false),
        _PAPER10(10, "A", "军人保障卡", "军职证", "军职", true, false),
        _PAPER11(11, "B", "护照", "护照证", "护照", true, false),
        _PAPER12(12, "C", "港澳同乡回乡证", "港内证", "港内", true, false),
        _PAPER13(13, "D", "旅行证", "旅行证", "旅行", true, false),
        _PAPER14(14, "E", "港澳通行证", "内港证", "内港", true, false),
        _PAPER15(15, "F", "台湾通行证", "内台证", "内台", true, false),
        _PAPER16(16, "G", "台湾内地通行证", "台内证", "台内", true, false),
        _PAPER17(17, "H", "外国人居留证", "外留证", "外留", true, false),
        _PAPER18(18, "I", "外国人出入境证", "外入证", "外入", true, false),
        _PAPER19(19, "J", "外交官证", "外官证", "外官", true, false),
        _PAPER20(20, "K", "领事馆证", "领馆证", "领馆", true, false),
        _PAPER21(21,"L","海员证","海员证","海员",true,false),
        _PAPER22(22,"M","调令","调令","调令",true,false),
        _PAPER23(23,"N","户口簿","户口证","户口",true,false),
        /**
         * Besides _PAPER1, this is the only constant with isSelected_ccz true, so
         * getPaperNameList_ccz returns just these two codeNames.
         */
        _PAPER24(24,"O","铁路乘车证","免票证","免票",true,true),
        _PAPER25(25,"P","释放证","释放证","释放",true,false),
        _PAPER26(25,"Q","救助证","救助证","救助",true,false);

        private int no;
        private String codeId;
        private String codeName;
        private String displayName;
        private boolean isSelected;
        private boolean isSelected_ccz;
        private String chooseName;

        public String getChooseName() {
            return chooseName;
        }

        public int getNo() {
            return no;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        public boolean isSelected_ccz() {
            return isSelected_ccz;
        }

        public String getDisplayName() {
            return displayName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * chooseName is the fifth argument but is assigned last, so a new constant must place the
         * short choose name before the two flags.
         */
        PaperType(int no, String codeId, String codeName, String displayName, String chooseName, boolean isSelected, boolean isSelected_ccz) {
            this.no = no;
            this.codeId = codeId;
            this.codeName = codeName;
            this.displayName = displayName;
            this.isSelected = isSelected;
            this.isSelected_ccz = isSelected_ccz;
            this.chooseName = chooseName;
        }
    }

    /**
     * 椅别代码
     **/
    public enum SeatType {
        _SEAT0("0", "棚车", "0", "棚车", 0, 1),
        _SEAT1("1", "硬座", "1", "硬座", 1, 1),
        _SEAT2("2", "软座", "2", "软座", 1, 1),
        _SEAT3("3", "硬卧", "3", "硬卧", 2, 1),
        _SEAT4("4", "软卧", "4", "软卧", 2, 1),
        _SEAT5("5", "包厢硬卧", "5", "硬包", 2, 1),
        _SEAT6("6", "高级软卧", "4", "软包", 2, 1),
        _SEAT7("7", "一等软座", "2", "一等", 1, 1),
        _SEAT8("8", "二等软座", "2", "二等", 1, 1),
        /**
         * 商务座 and 特等座 (P) are the only constants with leftTicketColor 2; every other seat class
         * uses 1.
         */
        _SEAT9("9", "商务座", "2", "商务", 1, 2),
        _SEATA("A", "鸳鸯软卧", "6", "鸳鸯", 2, 1),
        _SEATB("B", "混编硬座", "1", "混编", 1, 1),
        _SEATC("C", "混编硬卧", "3", "混编", 2, 1),
        _SEATD("D", "包厢软座", "2", "包厢", 1, 1),
        _SEATE("E", "特等软座", "2", "特等", 1, 1),
        _SEATF("F", "动卧", "4", "四人", 2, 1),
        _SEATG("G", "二人软包", "6", "二人", 2, 1),
        _SEATH("H", "一人软包", "6", "一人", 2, 1),
        _SEATI("I", "一等卧", "2", "一等", 1, 1),
        _SEATJ("J", "二等卧", "2", "二等", 1, 1),
        _SEATK("K", "混编软座", "2", "软座", 1, 1),
        _SEATL("L", "混编软卧", "4", "软卧", 2, 1),
        _SEATM("M", "一等座", "2", "一等", 1, 1),
        _SEATO("O", "二等座", "2", "二等", 1, 1),
        _SEATP("P", "特等座", "2", "特等", 1, 2),
        _SEATQ("Q", "多功能座", "2", "软座", 1, 1),
        _SEATS("S", "二等包座", "4", "包座", 1, 1);

        private String codeId;
        private String codeName;
        private String printCode;
        private String printName;
        private int displyCode;      // 显示类型     0-棚车 1-座位号 2-铺位号
        /**
         * Only 1 or 2 appear in the table; getLeftTicketColor reports 100 when no code matches.
         */
        private int leftTicketColor; // 余票颜色

        public int getLeftTicketColor() {
            return leftTicketColor;
        }

        public int getDisplyCode() {
            return displyCode;
        }

        public String getPrintCode() {
            return printCode;
        }

        public String getPrintName() {
            return printName;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        SeatType(String codeId, String codeName, String printCode, String printName, int displyCode, int leftTicketColor) {
            this.codeId = codeId;
            this.codeName = codeName;
            this.printCode = printCode;
            this.printName = printName;
            this.displyCode = displyCode;
            this.leftTicketColor = leftTicketColor;
        }
    }

    /**
     * The constant's codeId is the receiver of equals, so a null state matches nothing and comes
     * back as null. An unknown code such as "9" comes back unchanged.
     */
    public static String getInsuranceStatusNameById(String state) {
        EnumSet<InsuranceStatus> set = EnumSet.allOf(InsuranceStatus.class);
        for (InsuranceStatus status : set) {
            if (status.getCodeId().equals(state)) {
                return status.getCodeName();
            }
        }
        return state;
    }

    /**
     * Returns the state's codeName, e.g. "M" gives "进站未检,中途出站已检"; an unmatched or null code is
     * returned as is.
     */
    public static String getEticketStatePrintName(String code) {
        EnumSet<ETicketState> set = EnumSet.allOf(ETicketState.class);
        for (ETicketState state : set) {
            if (state.getCodeId().equals(code)) {
                return state.getCodeName();
            }
        }
        return code;
    }

    /**
     * Gives the short print label, e.g. "6" yields "软包". An unknown code is echoed.
     */
    public static String getSeatPrintName(String seatCode) {
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeId().equals(seatCode)) {
                return type.getPrintName();
            }
        }
        return seatCode;
    }

    public static String getSeatNameById(String seatTypeId) {
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeId().equals(seatTypeId)) {
                return type.getCodeName();
            }
        }
        return seatTypeId;
    }

    /**
     * 客票于余票界面显示类型
     *
     * @param seatTypeId 椅别ID
     * @return 0-棚车 1-座位号 2-铺位号 3-未知椅别
     */
    public static int getSeatDisplayCode(String seatTypeId) {
        // A null or unknown id falls through to 3, for which formatSeatNo returns the seat number
        // unchanged.
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeId().equals(seatTypeId)) {
                return type.getDisplyCode();
            }
        }
        return 3;
    }

    /**
     * 余票颜色类型
     *
     * @param seatTypeId 椅别ID
     * @return 余票颜色，100-未设定
     */
    public static int getLeftTicketColor(String seatTypeId) {
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeId().equals(seatTypeId)) {
                return type.getLeftTicketColor();
            }
        }
        return 100;
    }

    /**
     * Matches on the full codeName. A miss, including null, yields "1", the code of 硬座, so an
     * unmatched name cannot be told apart from 硬座.
     */
    public static String getSeatTypeByName(String seatName) {
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeName().equals(seatName)) {
                return type.getCodeId();
            }
        }
        return "1";
    }

    /**
     * Returns printCode, so "高级软卧" and "软卧" both yield "4"; a miss yields "1".
     */
    public static String getSeatIndexByName(String seatName) {
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        for (SeatType type : set) {
            if (type.getCodeName().equals(seatName)) {
                return type.getPrintCode();
            }
        }
        return "1";
    }

    /**
     * Lists codeNames in declaration order, so list positions follow the enum ordinals.
     */
    public static ArrayList<String> getSeatNameArray() {
        ArrayList<String> list = new ArrayList<>();
        EnumSet<SeatType> set = EnumSet.allOf(SeatType.class);
        Iterator<SeatType> it = set.iterator();
        while (it.hasNext()) {
            SeatType type = it.next();
            list.add(type.getCodeName());
        }
        return list;
    }

    /**
     * 获取isSelected_ccz为真的证件名称列表
     **/
    public static ArrayList getPaperNameList_ccz() {
        // Reads the field directly rather than through its getter. With the current table the list
        // is 二代居民身份证 and 铁路乘车证.
        ArrayList<String> list = new ArrayList<>();
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            if (type.isSelected_ccz)
                list.add(type.getCodeName());
        }
        return list;
    }

    /**
     * 获取isSelected为真的证件名称列表
     **/
    public static ArrayList getPaperNameList() {
        // Every constant has isSelected true, so this currently lists every codeName in
        // declaration order.
        ArrayList<String> list = new ArrayList<>();
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            if (type.isSelected())
                list.add(type.getCodeName());
        }
        return list;
    }

    /**
     * 根据证件代码获取显示名称
     **/
    public static String getPaperDisplayNameById(String code) {
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            // code is the receiver here, so a null code throws NullPointerException. An unknown
            // code returns "", e.g. "B" gives "护照证" but "Z" gives "".
            if (code.equals(type.getCodeId())) {
                return type.getDisplayName();
            }
        }
        return "";
    }

    public static String getPaperName(String code) {
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            if (code.equals(type.getCodeId())) {
                return type.getCodeName();
            }
        }
        // Unlike getPaperDisplayNameById, a miss echoes the code instead of returning "".
        return code;
    }

    public static String getPaperIdByName(String name) {
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            // Accepts any of the three name forms, e.g. "二代居民身份证", "二代证" and "二代" all give "1".
            // The first constant with any matching field wins; a miss returns "" and a null name
            // throws.
            if (name.equals(type.getDisplayName()) || name.equals(type.getCodeName()) || name.equals(type.getChooseName())) {
                return type.getCodeId();
            }
        }
        return "";
    }

    public static String getPaperIdByChooseName(String typeName) {
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            // Matches only the short choose name, e.g. "护照" gives "B".
            if (typeName.equals(type.getChooseName())) {
                return type.getCodeId();
            }
        }
        return "";
    }

    public static String getPaperChooseNameById(String id) {
        EnumSet<PaperType> set = EnumSet.allOf(PaperType.class);
        for (PaperType type : set) {
            if (id.equals(type.getCodeId())) {
                return type.getChooseName();
            }
        }
        return "";
    }

    /**
     * 票种类型
     **/
    enum TicketType {
        /**
         * Codes are 1 to 16 and then jump to 31 and 101, so a number in the gap such as 17 has no
         * name.
         */
        _TICKET_TYPE1(1, "全"),
        _TICKET_TYPE2(2, "孩"),
        _TICKET_TYPE3(3, "学"),
        _TICKET_TYPE4(4, "军"),
        _TICKET_TYPE5(5, "免"),
        _TICKET_TYPE6(6, "探"),
        _TICKET_TYPE7(7, "半"),
        _TICKET_TYPE8(8, "单卧小孩"),
        _TICKET_TYPE9(9, "团"),
        _TICKET_TYPE10(10, "兵"),
        _TICKET_TYPE11(11, "红色旅游"),
        _TICKET_TYPE12(12, "返"),
        _TICKET_TYPE13(13, "卧"),
        _TICKET_TYPE14(14, "集"),
        _TICKET_TYPE15(15, "农"),
        _TICKET_TYPE16(16, "助"),
        _TICKET_TYPE31(31, "令"),
        _TICKET_TYPE101(101, "旅团");

        private int codeId;
        private String codeName;

        public int getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        TicketType(int codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

    public static String getTicketTypeNameById(int ticketTypeId) {
        EnumSet<TicketType> set = EnumSet.allOf(TicketType.class);
        for (TicketType type : set) {
            if (ticketTypeId == type.getCodeId()) {
                return type.getCodeName();
            }
        }
        // A miss returns the number as decimal text, e.g. 17 gives "17".
        return ticketTypeId + "";
    }

    public static int getTicketTypeByName(String ticketTypeName) {
        EnumSet<TicketType> set = EnumSet.allOf(TicketType.class);
        for (TicketType type : set) {
            // The constant's name is the receiver, so a null name does not throw; a miss returns
            // 0, a code no constant uses.
            if (type.getCodeName().equals(ticketTypeName)) {
                return type.getCodeId();
            }
        }
        return 0;
    }

    /**
     * 获取所有票种名称
     **/
    public static ArrayList<String> getTicketTypeNameArray() {
        ArrayList<String> list = new ArrayList<>();
        EnumSet<TicketType> set = EnumSet.allOf(TicketType.class);
        Iterator<TicketType> it = set.iterator();
        while (it.hasNext()) {
            TicketType type = it.next();
            list.add(type.getCodeName());
        }
        return list;
    }

    /**
     * 根据ticketTypeName获取ticketTypeId
     **/
    public static String getTicketTypeIdByName(String name) {
        EnumSet<TicketType> set = EnumSet.allOf(TicketType.class);
        for (TicketType type : set) {
            // Same match as getTicketTypeByName, but a hit returns the code as text (e.g. "红色旅游"
            // gives "11") and a miss returns "" instead of 0.
            if (type.getCodeName().equals(name))
                return type.getCodeId() + "";
        }
        return "";
    }

    /**
     * 举报处理类型
     **/
    enum AccuseType {
        _ACCUSE_TYPE0("0", "未查到"),
        _ACCUSE_TYPE1("1", "假举报"),
        _ACCUSE_TYPE2("2", "被冒用");

        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        AccuseType(String codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

    public static String getAccuseTypeName(String Id) {
        EnumSet<AccuseType> set = EnumSet.allOf(AccuseType.class);
        for (AccuseType type : set) {
            // A miss echoes Id; a null Id throws because it is the receiver of equals.
            if (Id.equals(type.getCodeId())) {
                return type.getCodeName();
            }
        }
        return Id;
    }

    /**
     * 车次区分
     **/
    public static String getTrainTypeName(int trainTypeId) {
        switch (trainTypeId) {
            case 0:
                // 0 gives no prefix, so ordinary seats show no deck text. formatSeatNo passes the
                // first digit of the seat number here.
                return "";
            case 1:
                return "下层";
            case 2:
                return "上层";
            default:
                return trainTypeId + "";
        }
    }

    /**
     * 普速车票显示铺别名称
     **/
    public static String getBedTypeName(char bedId) {
        switch (bedId) {
            case '1':
                // '1', '2' and '3' give 下, 中 and 上; any other character is echoed as one-character
                // text.
                return "下";
            case '2':
                return "中";
            case '3':
                return "上";
            default:
                return "" + bedId;
        }
    }

    /**
     * 车票信息集中显示
     *
     * @param seatNo   座位编码
     * @param seatType 席别编码
     **/
    public static String formatSeatNo(String seatNo, String seatType) {
        // The first character must be a digit or parseInt throws. The seat-number and berth
        // branches read up to index 3, so seatNo needs at least four characters there.
        String trainName = getTrainTypeName(Integer.parseInt(seatNo.substring(0, 1)));
        int displayType = StaticCode.getSeatDisplayCode(seatType);
        // A letter in the last position selects the layout where the last character is shown as
        // is, instead of being mapped through getBedTypeName.
        char lastNo = seatNo.charAt(seatNo.length() - 1);
        boolean isCDG = isTrainCDG(lastNo);
        // The && short-circuits, so parseInt(seatNo) runs only when the last character is not a
        // letter. The 无座 test comes before displayType, so it applies to every seat class. Traces:
        // ("3001","1") gives "无座"; ("1012","1") gives "下层012号"; ("0051","3") gives "05号下";
        // ("001F","F") gives "01号F". Seat type "0" gives "棚车", and an unknown seat type returns
        // seatNo unchanged.
        return !isCDG && Integer.parseInt(seatNo) >= 3000 ? "无座" : ((displayType == 0) ? "棚车" :
                ((displayType == 1) ? (trainName + seatNo.substring(1, 4) + "号") : ((displayType == 2) ?
                (trainName + seatNo.substring(1, 3) + "号" + (isCDG ? seatNo.substring(3, 4) : getBedTypeName
                        (lastNo))) : seatNo)));
    }

    /**
     * 判断是否是CDG辆（座位号末位为字母）
     **/
    public static boolean isTrainCDG(char trainBody) {
        // Only ASCII letters count; digits, symbols and non-ASCII characters give false.
        if (trainBody >= 'A' && trainBody <= 'Z' || trainBody >= 'a' && trainBody <= 'z')
            return true;
        else
            return false;
    }

    /**
     * 格式化车厢
     *
     * @param haveSuffix 是否需拼接车字
     **/
    public static String formatCoachNo(String coachNo, boolean haveSuffix) {
        String str = haveSuffix ? "车" : "";
        // "A3" gives "加3车", but only the character after "A" is kept, so "A12" gives "加1车" and a
        // bare "A" throws. " 99 " trims to "无座车厢" whatever haveSuffix is. Anything else is kept
        // untrimmed plus the suffix, e.g. "05" gives "05车". An empty coachNo throws at
        // substring(0, 1).
        return coachNo.substring(0, 1).equals("A") ? "加" + coachNo.substring(1, 2) + str : (coachNo.trim().equals("99") ? "无座车厢" : (coachNo + str));
    }

    /**
     * 格式化证件号码，将倒数第5至8位替换为****
     **/
    public static String format4IdNo(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return idNo;
        }
        // Numbers of eight or fewer characters are returned unmasked.
        if (idNo.length() > 8) {
            int len = idNo.length();
            // Length is preserved. For 18 characters, indexes 0 to 9 are kept, "****" is inserted
            // and indexes 14 to 17 follow; for 9 characters only the first character precedes the
            // mask.
            idNo = idNo.substring(0, len - 8) + "****" + idNo.substring(len - 4, len);
        }
        return idNo;
    }

    enum CczType {
        _CCZ_TYPE_BC("BC", "便乘"),
        _CCZ_TYPE_JY("JY", "就医"),
        _CCZ_TYPE_TQ("TQ", "探亲"),
        _CCZ_TYPE_DT("DT", "通勤"),
        _CCZ_TYPE_YX("YX", "硬席"),
        _CCZ_TYPE_YL("YL", "硬席临时定期"),
        _CCZ_TYPE_YN("YN", "硬席全年定期"),
        _CCZ_TYPE_RX("RX", "软席"),
        _CCZ_TYPE_RN("RN", "软席全年定期");

        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        CczType(String codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

    public static String getCczTypeNameById(String ticketTypeId) {
        EnumSet<CczType> set = EnumSet.allOf(CczType.class);
        for (CczType type : set) {
            // A miss echoes the two-letter code; a null code throws.
            if (ticketTypeId.equals(type.getCodeId())) {
                return type.getCodeName();
            }
        }
        return ticketTypeId;
    }

    /**
     * Codes "4" and "7" have no constant, and "100" is labelled 全部.
     */
    enum CheckState {
        CHECK_STATE1("1", "已验"),
        CHECK_STATE2("2", "重点"),
        CHECK_STATE3("3", "补票"),
        CHECK_STATE5("5", "已上"),
        CHECK_STATE6("6", "换座"),
        CHECK_STATE8("8", "未上"),
        CHECK_STATE9("9", "空闲"),
        CHECK_STATE100("100", "全部");
        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        CheckState(String codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

    public static String getCheckStateName(String ticketTypeId) {
        // A null code gives "" here, while an unknown code is echoed.
        if (ticketTypeId == null) {
            return "";
        }
        EnumSet<CheckState> set = EnumSet.allOf(CheckState.class);
        for (CheckState type : set) {
            if (ticketTypeId.equals(type.getCodeId())) {
                return type.getCodeName();
            }
        }
        return ticketTypeId;
    }

    public static String getCheckStateCode(String state) {
        EnumSet<CheckState> set = EnumSet.allOf(CheckState.class);
        for (CheckState type : set) {
            // Reverse of getCheckStateName by name; a miss echoes the input and a null input
            // throws.
            if (state.equals(type.getCodeName())) {
                return type.getCodeId();
            }
        }
        return state;
    }

    enum FocusType {
        FOCUS_TYPE1("1", "老"),
        FOCUS_TYPE2("2", "幼"),
        FOCUS_TYPE3("3", "病"),
        FOCUS_TYPE4("4", "残"),
        FOCUS_TYPE5("5", "孕");

        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        FocusType(String codeId, String codeName) {
            this.codeId = codeId;
            this.codeName = codeName;
        }
    }

    public static String getFocusTypeName(String focusBits) {
        EnumSet<FocusType> set = EnumSet.allOf(FocusType.class);
        for (FocusType type : set) {
            // The whole string must equal one single-character code, so a value such as "13" is
            // returned unchanged; null throws.
            if (focusBits.equals(type.getCodeId())) {
                return type.getCodeName();
            }
        }
        return focusBits;
    }

    public static String getFocusTypeCode(String focusName) {
        EnumSet<FocusType> set = EnumSet.allOf(FocusType.class);
        for (FocusType type : set) {
            if (focusName.equals(type.getCodeName())) {
                return type.getCodeId();
            }
        }
        return focusName;
    }

    /**
     * 签收状态
     **/
    enum CallStatusType {
        UN_RECEIVE("1", "未签收"),
        RECEIVED("2", "已签收");

        private String typeCode;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        /**
         * Setters change the constant for every caller in the process, and getStatusName and
         * getStatusCode then match against the new values.
         */
        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        CallStatusType(String typeCode, String typeName) {
            this.typeCode = typeCode;
            this.typeName = typeName;
        }
    }

    public static String getStatusName(String typeCode) {
        for (CallStatusType status : CallStatusType.values()) {
            // TextUtils.equals accepts null on either side, so a null code does not throw. A miss,
            // null included, gives "未签收", the same text as UN_RECEIVE.
            if (TextUtils.equals(status.getTypeCode(), typeCode)) {
                return status.typeName;
            }
        }
        return "未签收";
    }

    public static String getStatusCode(String typeName) {
        for (CallStatusType status : CallStatusType.values()) {
            if (TextUtils.equals(status.getTypeName(), typeName)) {
                // A miss returns "" rather than a default code.
                return status.typeCode;
            }
        }
        return "";
    }

    /**
     * 电子票查询方式记录
     **/
    enum EticketQueryMode {
        SEAT_MODE("1", "按席位查询"),
        STATION_MODE("2", "按发到站查询");

        private String typeCode;
        private String typeName;

        public String getTypeCode() {
            return typeCode;
        }

        /**
         * As with CallStatusType, a setter changes what the lookups below match for the whole
         * process.
         */
        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        EticketQueryMode(String typeCode, String typeName) {
            this.typeCode = typeCode;
            this.typeName = typeName;
        }
    }

    public static String getEQueryModeName(String typeCode) {
        for (EticketQueryMode emode : EticketQueryMode.values()) {
            // A miss, null included, falls back to the SEAT_MODE name.
            if (TextUtils.equals(emode.getTypeCode(), typeCode)) {
                return emode.typeName;
            }
        }
        return "按席位查询";
    }

    public static String getEQueryModeCode(String typeName) {
        for (EticketQueryMode emode : EticketQueryMode.values()) {
            if (TextUtils.equals(emode.getTypeName(), typeName)) {
                return emode.typeCode;
            }
        }
        return "";
    }

    public static ArrayList<String> getAllQueryModeName() {
        ArrayList<String> list = new ArrayList<>();
        // Names come in declaration order, SEAT_MODE first.
        for (EticketQueryMode emode : EticketQueryMode.values()) {
            list.add(emode.getTypeName());
        }
        return list;
    }

    /**
     * 电子客票状态
     **/
    enum ETicketState {
        _ETICKET_STATUS_0("0", "未检"),
        _ETICKET_STATUS_1("1", "已制票"),
        _ETICKET_STATUS_2("2", "已进检"),
        _ETICKET_STATUS_3("3", "始发改签"),
        _ETICKET_STATUS_4("4", "已出检"),
        _ETICKET_STATUS_5("5", "中途出站已检"),
        _ETICKET_STATUS_6("6", "退票"),
        _ETICKET_STATUS_7("7", "废票"),
        _ETICKET_STATUS_B("B", "实名验证"),
        _ETICKET_STATUS_C("C", "进站检票,车上已验"),
        /**
         * This constant carries code "M"; lookups match on that code, not on the constant's name.
         */
        _ETICKET_STATUS_N("M", "进站未检,中途出站已检"),
        _ETICKET_STATUS_W("W", "进站未检,到站已检"),
        _ETICKET_STATUS_J("J", "车上补签"),
        _ETICKET_STATUS_Y("Y", "进站未检,车上已验");


        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        ETicketState(String id, String name) {
            codeId = id;
            codeName = name;
        }
    }

    /**
     * 保险状态
     **/
    enum InsuranceStatus {
        /**
         * getInsuranceStatusNameById looks these codes up and echoes any code missing from this
         * list.
         */
        _INSURANCE_STATUS_0("0", "初始状态"),
        _INSURANCE_STATUS_1("1", "已支付"),
        _INSURANCE_STATUS_2("2", "已废保"),
        _INSURANCE_STATUS_3("3", "已退保"),
        _INSURANCE_STATUS_4("4", "改签"),
        _INSURANCE_STATUS_5("5", "退保中");
        private String codeId;
        private String codeName;

        public String getCodeId() {
            return codeId;
        }

        public String getCodeName() {
            return codeName;
        }

        InsuranceStatus(String id, String name) {
            codeId = id;
            codeName = name;
        }
    }
}
