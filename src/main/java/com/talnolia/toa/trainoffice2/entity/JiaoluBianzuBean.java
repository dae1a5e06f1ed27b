/*
 * Holds one car's details for a train as eight string properties. The class has no ORMLite
 * annotations, so it is not mapped to a table. Each property has its own getter and setter, and
 * toString prints them all.
 */
package com.talnolia.toa.trainoffice2.entity;

public class JiaoluBianzuBean {
    /**
     * <TRAIN_NO_CL>L66229</TRAIN_NO_CL>
     * <ORG_TRAIN_NO>G7422</ORG_TRAIN_NO>
     * <ORG_DATE>20151208</ORG_DATE>
     * <CAR_NO>01</CAR_NO>
     * <CAR_KIND>软卧</CAR_KIND>
     * <CAR_TYPE>动车</CAR_TYPE>
     * <CAR_ORDER>1</CAR_ORDER>
     * <PASSENGER_CAPACITY>24</PASSENGER_CAPACITY>
     */

    private String TRAIN_NO_CL;
    /**
     * The field names keep the exact upper-case, underscored spelling of the element names listed
     * above.
     */
    private String ORG_TRAIN_NO;
    /**
     * ORG_DATE is kept as text, so a value like 20151208 is neither parsed nor checked as a date
     * here.
     */
    private String ORG_DATE;
    private String CAR_NO;
    private String CAR_KIND;
    private String CAR_TYPE;
    /**
     * CAR_ORDER and PASSENGER_CAPACITY are strings, so comparing them as text puts "10" before "2"
     * unless the caller converts them to numbers first.
     */
    private String CAR_ORDER;
    private String PASSENGER_CAPACITY;

    public String getTRAIN_NO_CL() {
        return TRAIN_NO_CL;
    }

    public void setTRAIN_NO_CL(String TRAIN_NO_CL) {
        this.TRAIN_NO_CL = TRAIN_NO_CL;
    }

    public String getORG_TRAIN_NO() {
        return ORG_TRAIN_NO;
    }

    public void setORG_TRAIN_NO(String ORG_TRAIN_NO) {
        this.ORG_TRAIN_NO = ORG_TRAIN_NO;
    }

    public String getORG_DATE() {
        return ORG_DATE;
    }

    public void setORG_DATE(String ORG_DATE) {
        this.ORG_DATE = ORG_DATE;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getCAR_KIND() {
        return CAR_KIND;
    }

    public void setCAR_KIND(String CAR_KIND) {
        this.CAR_KIND = CAR_KIND;
    }

    public String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public void setCAR_TYPE(String CAR_TYPE) {
        this.CAR_TYPE = CAR_TYPE;
    }

    public String getCAR_ORDER() {
        return CAR_ORDER;
    }

    public void setCAR_ORDER(String CAR_ORDER) {
        this.CAR_ORDER = CAR_ORDER;
    }

    public String getPASSENGER_CAPACITY() {
        return PASSENGER_CAPACITY;
    }

    public void setPASSENGER_CAPACITY(String PASSENGER_CAPACITY) {
        this.PASSENGER_CAPACITY = PASSENGER_CAPACITY;
    }

    /**
     * All eight fields appear, each in quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "JiaoluBianzuBean{" +
                "TRAIN_NO_CL='" + TRAIN_NO_CL + '\'' +
                ", ORG_TRAIN_NO='" + ORG_TRAIN_NO + '\'' +
                ", ORG_DATE='" + ORG_DATE + '\'' +
                ", CAR_NO='" + CAR_NO + '\'' +
                ", CAR_KIND='" + CAR_KIND + '\'' +
                ", CAR_TYPE='" + CAR_TYPE + '\'' +
                ", CAR_ORDER='" + CAR_ORDER + '\'' +
                ", PASSENGER_CAPACITY='" + PASSENGER_CAPACITY + '\'' +
                '}';
    }
}
