/*
 * Plain data holder for one crew member, with all fields public and no methods.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

public class CrewList {
    public int id;
    public String name;
    public String eid;
    public String sex;
    public String position;
    public String puwei;
    public String phone;
    public String imgUrl;
}
