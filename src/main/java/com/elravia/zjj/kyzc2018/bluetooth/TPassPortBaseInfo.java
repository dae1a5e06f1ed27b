package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 护照机读码（两行各 44 字符）信息
 */
public class TPassPortBaseInfo {
    public String nflag;
    public String ntype;
    /** 签发国 */
    public String sCountyA;
    public String sName;
    public PassPortNo PassPortNO = new PassPortNo();
    /** 国籍 */
    public String sCountyB;
    public BirthDay nBirthDay = new BirthDay();
    public String sex;
    public EndDate nEndDate = new EndDate();
    public PersonalNo nPersonalNO = new PersonalNo();

    public static class PassPortNo {
        public String nPassPortSn;
        public String Chk;
    }

    public static class BirthDay {
        public String nbirthday;
        public String chk;
    }

    public static class EndDate {
        public String sEndDate;
        public String chk;
    }

    public static class PersonalNo {
        public String sPersonalSn;
        public String chk;
    }
}
