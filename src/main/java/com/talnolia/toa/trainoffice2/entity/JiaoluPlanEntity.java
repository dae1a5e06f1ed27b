/*
 * Maps one row of JiaoluPlanEntity through ORMLite, pairing a train string with a time string;
 * both start empty.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoluPlanEntity")
public class JiaoluPlanEntity extends BaseEntity {


    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String train = "";
    @DatabaseField
    private String time = "";

    /**
     * ORMLite uses this no-argument constructor when it builds objects from rows.
     */
    public JiaoluPlanEntity() {
        super();
    }

    /**
     * Stores the arguments as given, so passing null replaces the empty-string default with null.
     */
    public JiaoluPlanEntity(String train, String time) {

        this.train = train;
        this.time = time;
    }

    /**
     * Leaves out _id, which also has no getter in this class.
     */
    @Override
    public String toString() {
        return "JiaoluPlanEntity{" +
                "train='" + train + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
