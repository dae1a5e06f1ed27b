/*
 * Carries plain string values: several name/id pairs, two eara slots, a score, two evaluations and
 * several ids, with no persistence or checks. Only position, name and d_zhiwei start as empty
 * strings. Every other field is null until its setter runs, so a caller that calls methods on a
 * returned value must handle null. toString builds a one-line dump of the values for logging.
 */
package com.talnolia.toa.trainoffice2.entity;

public class DangzhibuEntity_1 {
    /**
     * These three fields default to "", so reading them never yields null unless a setter has
     * passed null in.
     */
    private String position = "";
    private String name = "";
    private String d_zhiwei = "";
    private String id;
    private String workName;
    /**
     * workName and workId, like the grade and performance pairs below, are set separately. Nothing
     * checks that a name matches its id.
     */
    private String workId;

    /**
     * earaOne and earaTwo are two independent slots. The list-row type in DangzhibuJson_1 carries
     * a single eara field instead, and neither class converts one shape into the other.
     */
    private String earaOne;
    private String earaTwo;

    private String gradeName;
    private String gradeId;
    /**
     * score is text, so any arithmetic needs the caller to parse it and to handle null or
     * non-numeric values.
     */
    private String score;

    private String performanceName;
    private String performanceId;


    private String evaluate;
    private String publicEvaluate;

    private String MsgID;
    private String DzbID;

    private String DZBType;

    public String getDZBType() {
        return DZBType;
    }

    public void setDZBType(String DZBType) {
        this.DZBType = DZBType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMsgID() {
        return MsgID;
    }

    /**
     * The parameter differs in case from the field, so the assignment needs no this prefix.
     * setDzbID works the same way.
     */
    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getDzbID() {
        return DzbID;
    }

    public void setDzbID(String dzbID) {
        DzbID = dzbID;
    }

    public String getD_zhiwei() {
        return d_zhiwei;
    }

    public void setD_zhiwei(String d_zhiwei) {
        this.d_zhiwei = d_zhiwei;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getEaraOne() {
        return earaOne;
    }

    public void setEaraOne(String earaOne) {
        this.earaOne = earaOne;
    }

    public String getEaraTwo() {
        return earaTwo;
    }

    public void setEaraTwo(String earaTwo) {
        this.earaTwo = earaTwo;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getPublicEvaluate() {
        return publicEvaluate;
    }

    public void setPublicEvaluate(String publicEvaluate) {
        this.publicEvaluate = publicEvaluate;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and cannot be told apart
     * from the text "null". The values follow field declaration order, from position through
     * DzbID.
     */
    @Override
    public String toString() {
        return "DangzhibuEntity_1{" +
                "position='" + position + '\'' +
                ", name='" + name + '\'' +
                ", d_zhiwei='" + d_zhiwei + '\'' +
                ", id='" + id + '\'' +
                ", workName='" + workName + '\'' +
                ", workId='" + workId + '\'' +
                ", earaOne='" + earaOne + '\'' +
                ", earaTwo='" + earaTwo + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", score='" + score + '\'' +
                ", performanceName='" + performanceName + '\'' +
                ", performanceId='" + performanceId + '\'' +
                ", evaluate='" + evaluate + '\'' +
                ", publicEvaluate='" + publicEvaluate + '\'' +
                ", MsgID='" + MsgID + '\'' +
                ", DzbID='" + DzbID + '\'' +
                '}';
    }
}
