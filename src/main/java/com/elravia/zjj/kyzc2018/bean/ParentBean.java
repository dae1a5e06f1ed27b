/*
 * Holds eight String fields in two parallel sets of four, traincode, coachno, coachlevel and
 * seattype, one set suffixed O and the other N. Each field has a plain getter and setter. Nothing
 * copies, compares or validates values between the sets. The class is Serializable without a
 * declared serialVersionUID, so changing its fields changes the computed version.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

/**
 * There is no toString, equals or hashCode override, so printing an instance shows the class name
 * and hash from Object, and equality is identity.
 */
public class ParentBean implements Serializable{
    private String traincodeO;
    private String coachnoO;
    private String coachlevelO;
    private String seattypeO;
    /**
     * This set mirrors the fields above, but setting one value never updates its counterpart.
     */
    private String traincodeN;
    private String coachnoN;
    private String coachlevelN;
    private String seattypeN;

    public String getTraincodeO() {
        return traincodeO;
    }

    public void setTraincodeO(String traincodeO) {
        this.traincodeO = traincodeO;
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

    public String getSeattypeO() {
        return seattypeO;
    }

    public void setSeattypeO(String seattypeO) {
        this.seattypeO = seattypeO;
    }

    public String getTraincodeN() {
        return traincodeN;
    }

    public void setTraincodeN(String traincodeN) {
        this.traincodeN = traincodeN;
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

    public String getSeattypeN() {
        return seattypeN;
    }

    public void setSeattypeN(String seattypeN) {
        this.seattypeN = seattypeN;
    }
}
