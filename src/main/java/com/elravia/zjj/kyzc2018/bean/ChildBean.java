/*
 * Holds two parallel groups of nine train-and-seat strings in one Serializable bean, one group
 * with names ending in O and its twin ending in N. There is no constructor apart from the default
 * one, so all eighteen fields start null. Each one is filled only through its setter. Nothing
 * links the two groups, so comparing or copying between them is left entirely to the caller.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization can write an instance as it stands.
 */
public class ChildBean implements Serializable {
    /**
     * The seat type is held twice in each group, once as this code field and once as seattypeO or
     * seattypeN. Nothing keeps the two in step, so a caller must set both.
     */
    private String seattypeCodeO;
    private String seattypeCodeN;
    private String traindateO;
    private String traincodeO;
    private String fromO;
    private String toO;
    private String seattypeO;
    private String coachnoO;
    private String coachlevelO;
    private String seatnoO;

    /**
     * These eight fields repeat the O fields declared above in the same order. When a field is
     * added to one group, its twin belongs in the other group.
     */
    private String traindateN;
    private String traincodeN;
    private String fromN;
    private String toN;
    private String seattypeN;
    private String coachnoN;
    private String coachlevelN;
    private String seatnoN;

    public String getSeattypeCodeO() {
        return seattypeCodeO;
    }

    /**
     * Stores the value exactly as given. Null or empty input is accepted without any check, and
     * the same holds for every setter in this class.
     */
    public void setSeattypeCodeO(String seattypeCodeO) {
        this.seattypeCodeO = seattypeCodeO;
    }

    public String getSeattypeCodeN() {
        return seattypeCodeN;
    }

    public void setSeattypeCodeN(String seattypeCodeN) {
        this.seattypeCodeN = seattypeCodeN;
    }

    public String getTraindateO() {
        return traindateO;
    }

    public void setTraindateO(String traindateO) {
        this.traindateO = traindateO;
    }

    public String getTraincodeO() {
        return traincodeO;
    }

    public void setTraincodeO(String traincodeO) {
        this.traincodeO = traincodeO;
    }

    public String getFromO() {
        return fromO;
    }

    public void setFromO(String fromO) {
        this.fromO = fromO;
    }

    public String getToO() {
        return toO;
    }

    public void setToO(String toO) {
        this.toO = toO;
    }

    public String getSeattypeO() {
        return seattypeO;
    }

    public void setSeattypeO(String seattypeO) {
        this.seattypeO = seattypeO;
    }

    public String getCoachnoO() {
        return coachnoO;
    }

    public void setCoachnoO(String coachnoO) {
        this.coachnoO = coachnoO;
    }

    public String getCoachlevelO() {
        return coachlevelO;
    }

    public void setCoachlevelO(String coachlevelO) {
        this.coachlevelO = coachlevelO;
    }

    public String getSeatnoO() {
        return seatnoO;
    }

    public void setSeatnoO(String seatnoO) {
        this.seatnoO = seatnoO;
    }

    public String getTraindateN() {
        return traindateN;
    }

    public void setTraindateN(String traindateN) {
        this.traindateN = traindateN;
    }

    public String getTraincodeN() {
        return traincodeN;
    }

    public void setTraincodeN(String traincodeN) {
        this.traincodeN = traincodeN;
    }

    public String getFromN() {
        return fromN;
    }

    public void setFromN(String fromN) {
        this.fromN = fromN;
    }

    public String getToN() {
        return toN;
    }

    public void setToN(String toN) {
        this.toN = toN;
    }

    public String getSeattypeN() {
        return seattypeN;
    }

    public void setSeattypeN(String seattypeN) {
        this.seattypeN = seattypeN;
    }

    public String getCoachnoN() {
        return coachnoN;
    }

    public void setCoachnoN(String coachnoN) {
        this.coachnoN = coachnoN;
    }

    public String getCoachlevelN() {
        return coachlevelN;
    }

    public void setCoachlevelN(String coachlevelN) {
        this.coachlevelN = coachlevelN;
    }

    public String getSeatnoN() {
        return seatnoN;
    }

    public void setSeatnoN(String seatnoN) {
        this.seatnoN = seatnoN;
    }
}
