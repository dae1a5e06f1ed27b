/*
 * Serializable holder of four text values, name, nature, company and bumem, kept as public fields
 * with matching accessors and a toString for logging.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

public class LeaderTianchengEntity implements Serializable {
    /**
     * Each field starts as the empty string, so an object built with the no-argument constructor
     * reads as empty values rather than null.
     */
    public String name = "";
    public String nature = "";
    public String company = "";
    public String bumem = "";

    public LeaderTianchengEntity() {
    }

    /**
     * Copies the arguments as given, so a null argument replaces the empty-string default.
     */
    public LeaderTianchengEntity(String name, String nature, String company, String bumem) {

        this.name = name;
        this.nature = nature;
        this.company = company;
        this.bumem = bumem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBumem() {
        return bumem;
    }

    public void setBumem(String bumem) {
        this.bumem = bumem;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "LeaderTianchengEntity{" +
                "name='" + name + '\'' +
                ", nature='" + nature + '\'' +
                ", company='" + company + '\'' +
                ", bumem='" + bumem + '\'' +
                '}';
    }
}
