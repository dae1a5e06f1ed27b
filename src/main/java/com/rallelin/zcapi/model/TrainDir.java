/*
 * Describes a train run by its code, start and end stations, bureau, double and schema codes, and
 * start and stop days. createTrainNo joins four of these fields into one number string. The equals
 * overloads match on train code and both stations, and the toStringArray methods export all eight
 * fields in constructor order. Every field also has a plain setter.
 */
package com.rallelin.zcapi.model;

import java.util.ArrayList;
import java.util.List;

public class TrainDir {
    private String trainCode;//车次
    private String fromStation;//始发站
    private String toStation;//终点站
    private String bureauCode;//局署代码
    private String doubleId;//双建代码
    private String schemaId;
    private String startDay;
    private String stopDay;

    public TrainDir() {

    }

    /**
     * Only this constructor upper-cases the train code, and a null code throws here; the setter
     * stores the code as given.
     */
    public TrainDir(String traincode, String fromstation, String tostation, String bureaucode, String doubleid, String schemaid, String sday, String eday) {
        this.trainCode = traincode.toUpperCase();
        this.fromStation = fromstation;
        this.toStation = tostation;
        this.bureauCode = bureaucode;
        this.doubleId = doubleid;
        this.schemaId = schemaid;
        this.startDay = sday;
        this.stopDay = eday;
    }

    public void setTrainCode(String traincode) {
        this.trainCode = traincode;
    }

    public void setFromStation(String fromstation) {
        this.fromStation = fromstation;
    }

    public void setToStation(String tostation) {
        this.toStation = tostation;
    }

    public void setBureauCode(String bureaucode) {
        this.bureauCode = bureaucode;
    }

    public void setDoubleId(String doubleid) {
        this.doubleId = doubleid;
    }

    public void setSchemaId(String schemaid) {
        this.schemaId = schemaid;
    }

    public void setStartDay(String sday) {
        this.startDay = sday;
    }

    public void setStopDay(String endday) {
        this.stopDay = endday;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getFromStation() {
        return fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public String getBureauCode() {
        return bureauCode;
    }

    public String getDoubleId() {
        return doubleId;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getStopDay() {
        return stopDay;
    }

    //车组号构成
    public String createTrainNo() {
        // Left-pads the train code to eight characters by prepending eight zeros and keeping the
        // last eight, so K7 becomes 000000K7 and a longer code keeps only its last eight
        // characters. The result joins bureau code, padded train code, double ID and schema ID; a
        // null part appears as the text null.
        String tc = "00000000" + getTrainCode();
        String trainCode = tc.substring(tc.length() - 8);
        return getBureauCode() + trainCode + getDoubleId() + getSchemaId();
    }

    /**
     * Only the argument's train code is upper-cased, and the stations must match exactly. A null
     * argument or null stored field throws.
     */
    public boolean equals(String trainCode, String fromStation, String toStation) {
        if (!this.getTrainCode().equals(trainCode.toUpperCase())) {
            return false;
        }
        if (!this.getFromStation().equals(fromStation)) {
            return false;
        }
        if (!this.getToStation().equals(toStation)) {
            return false;
        }
        return true;
    }

    /**
     * Overloads rather than overrides equals(Object), so hashing and collection lookups do not use
     * it; a null argument gives false.
     */
    public boolean equals(TrainDir trainDir) {
        if (trainDir == null) {
            return false;
        }
        return equals(trainDir.getTrainCode(), trainDir.getFromStation(), trainDir.getToStation());
    }

    /**
     * Uses only the argument's fields, not this instance's, and wraps them in a one-element list.
     */
    public List<String[]> toListStringArray(TrainDir trk) {
        List<String[]> map = new ArrayList<String[]>();
        map.add(this.toStringArray(trk));
        return map;
    }

    public List<String[]> toListStringArray() {
        List<String[]> map = new ArrayList<String[]>();
        map.add(this.toStringArray());
        return map;
    }

    public String[] toStringArray() {
        return new String[]{
                this.getTrainCode(),
                this.getFromStation(),
                this.getToStation(),
                this.getBureauCode(),
                this.getDoubleId(),
                this.getSchemaId(),
                this.getStartDay(),
                this.getStopDay()
        };
    }

    /**
     * Reads every value from becjd; this instance is not consulted.
     */
    public String[] toStringArray(TrainDir becjd) {
        return new String[]{
                becjd.getTrainCode(),
                becjd.getFromStation(),
                becjd.getToStation(),
                becjd.getBureauCode(),
                becjd.getDoubleId(),
                becjd.getSchemaId(),
                becjd.getStartDay(),
                becjd.getStopDay()
        };
    }

    /**
     * Train code, two tabs, then the two stations joined by a dash.
     */
    public String trainToString() {
        return this.getTrainCode() + "\t\t" + this.getFromStation() + "-" + this.getToStation();
    }
}
