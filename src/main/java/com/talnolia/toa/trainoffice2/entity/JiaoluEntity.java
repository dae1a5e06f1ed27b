/*
 * Maps one row of JiaoluEntity through ORMLite, pairing a team value and name with a group value
 * and name, each null until set.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoluEntity")
public class JiaoluEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Value and name are separate columns, and each setter changes only its own field, so nothing
     * keeps a TeamValue and its TeamName consistent.
     */
    @DatabaseField
    private String TeamValue;
    @DatabaseField
    private String TeamName;
    @DatabaseField
    private String GroupValue;
    @DatabaseField
    private String GroupName;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTeamValue() {
        return TeamValue;
    }

    public void setTeamValue(String teamValue) {
        TeamValue = teamValue;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getGroupValue() {
        return GroupValue;
    }

    public void setGroupValue(String groupValue) {
        GroupValue = groupValue;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**
     * Leaves out _id, so two rows with the same team and group fields print identical text.
     */
    @Override
    public String toString() {
        return "JiaoluEntity{" +
                "TeamValue='" + TeamValue + '\'' +
                ", TeamName='" + TeamName + '\'' +
                ", GroupValue='" + GroupValue + '\'' +
                ", GroupName='" + GroupName + '\'' +
                '}';
    }

}
