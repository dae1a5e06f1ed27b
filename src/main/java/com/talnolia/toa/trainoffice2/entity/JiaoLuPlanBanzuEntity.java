/*
 * Maps one row of JiaoLuPlanBanzuEntity through ORMLite: a TrainSign and date paired with an
 * orderid, team and group value/name pairs, a separate id and two flags. Each column is reached
 * through its own getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuPlanBanzuEntity")
public class JiaoLuPlanBanzuEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainSign = "";
    @DatabaseField
    private String date = "";
    /**
     * orderid and the Team/Group fields have no default, so they are null until set, while
     * TrainSign and date start as empty strings.
     */
    @DatabaseField
    private String orderid;
    @DatabaseField
    private String TeamValue;
    @DatabaseField
    private String TeamName;
    @DatabaseField
    private String GroupValue;
    @DatabaseField
    private String GroupName;
    /**
     * id is an ordinary column next to the generated _id. The database never fills it, so it stays
     * 0 until setId is called.
     */
    @DatabaseField
    private int id = 0;
    /**
     * upload and isEditor both start true, so a new object has both flags set until a setter
     * clears them.
     */
    @DatabaseField
    private boolean upload = true;
    /**
     * The accessors are named isEditor() and setEditor(), but ORMLite stores the field itself, so
     * the column keeps the name isEditor.
     */
    @DatabaseField
    private boolean isEditor = true;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrainSign() {
        return TrainSign;
    }

    public void setTrainSign(String trainSign) {
        TrainSign = trainSign;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }
}
