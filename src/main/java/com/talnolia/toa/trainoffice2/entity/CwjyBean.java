/*
 * Holds a response made of result, error and a list, where each element of the list is a ListBean
 * row of text fields. Neither class persists or validates anything, and every field starts null
 * until its setter fills it. ListBean keeps its values as flat named strings, including 31
 * numbered Day fields. Code that needs one particular day must therefore call the matching
 * numbered getter.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class CwjyBean {

    private String result;
    private String error;
    /**
     * getList returns this same list object. A caller that adds or removes elements changes the
     * bean's contents, and the list is null until setList runs.
     */
    private List<ListBean> list;

    /**
     * result and error are plain strings. Nothing here decides which of them is filled or checks
     * one against the other.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so instances are created without an enclosing CwjyBean. Each instance
     * is one element of the list above.
     */
    public static class ListBean {

        private String Reportid;
        /**
         * day is a separate field from the numbered Day1 to Day31 values, and setting one never
         * changes the others.
         */
        private String day;
        /**
         * TeamName/TeamValue and GroupName/GroupValue are each set separately, so nothing keeps a
         * name in step with its value.
         */
        private String TeamName;
        private String TeamValue;
        private String GroupName;
        private String GroupValue;
        private String jhYear;
        private String jhMonth;
        /**
         * train1, train2 and trains are three independent fields. No setter derives trains from
         * the other two or splits it into them.
         */
        private String train1;
        private String train2;
        private String E_Name;
        /**
         * start_time and start_time2 are independent strings as well, with no format check.
         */
        private String start_time;
        private String start_time2;
        /**
         * Day1 through Day31 are 31 separate fields rather than an array, so there is no access by
         * index. A loop over days has to map each number to its own getter or setter.
         */
        private String Day1;
        private String Day2;
        private String Day3;
        private String Day4;
        private String Day5;
        private String Day6;
        private String Day7;
        private String Day8;
        private String Day9;
        private String Day10;
        private String Day11;
        private String Day12;
        private String Day13;
        private String Day14;
        private String Day15;
        private String Day16;
        private String Day17;
        private String Day18;
        private String Day19;
        private String Day20;
        private String Day21;
        private String Day22;
        private String Day23;
        private String Day24;
        private String Day25;
        private String Day26;
        private String Day27;
        private String Day28;
        private String Day29;
        private String Day30;
        private String Day31;
        private String ADDTIME;
        private String trains;
        private String E_Phone;

        public String getJhYear() {
            return jhYear;
        }

        public void setJhYear(String jhYear) {
            this.jhYear = jhYear;
        }

        public String getJhMonth() {
            return jhMonth;
        }

        public void setJhMonth(String jhMonth) {
            this.jhMonth = jhMonth;
        }

        /**
         * For every DayN pair, the getter returns exactly what its setter stored, or null before
         * any call. No trimming or parsing takes place.
         */
        public String getDay1() {
            return Day1;
        }

        public void setDay1(String Day1) {
            this.Day1 = Day1;
        }

        public String getDay2() {
            return Day2;
        }

        public void setDay2(String Day2) {
            this.Day2 = Day2;
        }

        public String getDay3() {
            return Day3;
        }

        public void setDay3(String Day3) {
            this.Day3 = Day3;
        }

        public String getDay4() {
            return Day4;
        }

        public void setDay4(String Day4) {
            this.Day4 = Day4;
        }

        public String getDay5() {
            return Day5;
        }

        public void setDay5(String Day5) {
            this.Day5 = Day5;
        }

        public String getDay6() {
            return Day6;
        }

        public void setDay6(String Day6) {
            this.Day6 = Day6;
        }

        public String getDay7() {
            return Day7;
        }

        public void setDay7(String Day7) {
            this.Day7 = Day7;
        }

        public String getDay8() {
            return Day8;
        }

        public void setDay8(String Day8) {
            this.Day8 = Day8;
        }

        public String getDay9() {
            return Day9;
        }

        public void setDay9(String Day9) {
            this.Day9 = Day9;
        }

        public String getDay10() {
            return Day10;
        }

        public void setDay10(String Day10) {
            this.Day10 = Day10;
        }

        public String getDay11() {
            return Day11;
        }

        public void setDay11(String Day11) {
            this.Day11 = Day11;
        }

        public String getDay12() {
            return Day12;
        }

        public void setDay12(String Day12) {
            this.Day12 = Day12;
        }

        public String getDay13() {
            return Day13;
        }

        public void setDay13(String Day13) {
            this.Day13 = Day13;
        }

        public String getDay14() {
            return Day14;
        }

        public void setDay14(String Day14) {
            this.Day14 = Day14;
        }

        public String getDay15() {
            return Day15;
        }

        public void setDay15(String Day15) {
            this.Day15 = Day15;
        }

        public String getDay16() {
            return Day16;
        }

        public void setDay16(String Day16) {
            this.Day16 = Day16;
        }

        public String getDay17() {
            return Day17;
        }

        public void setDay17(String Day17) {
            this.Day17 = Day17;
        }

        public String getDay18() {
            return Day18;
        }

        public void setDay18(String Day18) {
            this.Day18 = Day18;
        }

        public String getDay19() {
            return Day19;
        }

        public void setDay19(String Day19) {
            this.Day19 = Day19;
        }

        public String getDay20() {
            return Day20;
        }

        public void setDay20(String Day20) {
            this.Day20 = Day20;
        }

        public String getDay21() {
            return Day21;
        }

        public void setDay21(String Day21) {
            this.Day21 = Day21;
        }

        public String getDay22() {
            return Day22;
        }

        public void setDay22(String Day22) {
            this.Day22 = Day22;
        }

        public String getDay23() {
            return Day23;
        }

        public void setDay23(String Day23) {
            this.Day23 = Day23;
        }

        public String getDay24() {
            return Day24;
        }

        public void setDay24(String Day24) {
            this.Day24 = Day24;
        }

        public String getDay25() {
            return Day25;
        }

        public void setDay25(String Day25) {
            this.Day25 = Day25;
        }

        public String getDay26() {
            return Day26;
        }

        public void setDay26(String Day26) {
            this.Day26 = Day26;
        }

        public String getDay27() {
            return Day27;
        }

        public void setDay27(String Day27) {
            this.Day27 = Day27;
        }

        public String getDay28() {
            return Day28;
        }

        public void setDay28(String Day28) {
            this.Day28 = Day28;
        }

        public String getDay29() {
            return Day29;
        }

        public void setDay29(String Day29) {
            this.Day29 = Day29;
        }

        /**
         * Declared to return Object even though Day30 holds a String. Callers must cast the result
         * or call toString on it, and toString throws a NullPointerException when the value was
         * never set.
         */
        public Object getDay30() {
            return Day30;
        }

        /**
         * This setter accepts only a String, so the value read back through getDay30 is always a
         * String or null.
         */
        public void setDay30(String Day30) {
            this.Day30 = Day30;
        }

        /**
         * Has the same Object return type as getDay30, and the value is likewise a String or null.
         */
        public Object getDay31() {
            return Day31;
        }

        public void setDay31(String Day31) {
            this.Day31 = Day31;
        }

        /**
         * Reads the lowercase day field, not any of the numbered Day values.
         */
        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTeamName() {
            return TeamName;
        }

        public void setTeamName(String TeamName) {
            this.TeamName = TeamName;
        }

        public String getTeamValue() {
            return TeamValue;
        }

        public void setTeamValue(String TeamValue) {
            this.TeamValue = TeamValue;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getGroupValue() {
            return GroupValue;
        }

        public void setGroupValue(String GroupValue) {
            this.GroupValue = GroupValue;
        }

        public String getReportid() {
            return Reportid;
        }

        public void setReportid(String Reportid) {
            this.Reportid = Reportid;
        }

        /**
         * ADDTIME is another String that is exposed as Object, so cast it before using String
         * methods on it.
         */
        public Object getADDTIME() {
            return ADDTIME;
        }

        public void setADDTIME(String ADDTIME) {
            this.ADDTIME = ADDTIME;
        }

        /**
         * Returns trains typed as Object. Because setTrains takes only a String, a cast to String
         * succeeds whenever the value is not null.
         */
        public Object getTrains() {
            return trains;
        }

        public void setTrains(String trains) {
            this.trains = trains;
        }

        public String getTrain1() {
            return train1;
        }

        public void setTrain1(String train1) {
            this.train1 = train1;
        }

        public String getTrain2() {
            return train2;
        }

        public void setTrain2(String train2) {
            this.train2 = train2;
        }

        /**
         * E_Name and E_Phone are set separately, and nothing pairs them.
         */
        public String getE_Name() {
            return E_Name;
        }

        public void setE_Name(String E_Name) {
            this.E_Name = E_Name;
        }

        /**
         * E_Phone is also returned as Object while setE_Phone accepts a String, so the same cast
         * rule applies.
         */
        public Object getE_Phone() {
            return E_Phone;
        }

        public void setE_Phone(String E_Phone) {
            this.E_Phone = E_Phone;
        }

        /**
         * Returns start_time unchanged. Any parsing of the time is left to the caller.
         */
        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Independent of start_time: setting one leaves the other as it was.
         */
        public String getStart_time2() {
            return start_time2;
        }

        public void setStart_time2(String start_time2) {
            this.start_time2 = start_time2;
        }


    }

}
