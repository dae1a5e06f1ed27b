/*
 * Holds one video group entry as three strings, a name, a code and a number. It carries no ORMLite
 * annotations of its own; XianLuEntivity keeps a list of these for each line.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

public class
VideoBianZuEntivity extends BaseEntity {
    private String videoTeamName;
    private String videoTeamcode;
    /**
     * number is text, so leading zeros or non-digit values are stored as given, and it cannot be
     * added or compared as a number without parsing.
     */
    private String number;

    public String getVideoTeamName() {
        return videoTeamName;
    }

    public void setVideoTeamName(String videoTeamName) {
        this.videoTeamName = videoTeamName;
    }

    public String getVideoTeamcode() {
        return videoTeamcode;
    }

    public void setVideoTeamcode(String videoTeamcode) {
        this.videoTeamcode = videoTeamcode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "VideoBianZuEntivity{" +
                "videoTeamName='" + videoTeamName + '\'' +
                ", videoTeamcode='" + videoTeamcode + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
