/*
 * Holds a response of result, error and list, where each list entry is a TrainMansBean made of
 * seventeen string values. The nested class shares several value names with DangzhibuEntity_1 but
 * has a different shape, for example one eara field instead of two and upper-case NAME and
 * POSITION. Neither class converts to the other. Nothing is validated, and every field is null
 * until its setter runs.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class DangzhibuJson_1 {

    private String result;
    private String error;
    /**
     * Here the list field is named list, unlike the trainMans field in DangzhibuJson. getList
     * returns the same object, so edits made through it change this bean.
     */
    private List<TrainMansBean> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<TrainMansBean> getList() {
        return list;
    }

    public void setList(List<TrainMansBean> list) {
        this.list = list;
    }

    /**
     * Not the same type as DangzhibuJson.TrainMansBean. The two share only a simple name and none
     * of their field names.
     */
    public static class TrainMansBean {

        /**
         * NAME and POSITION are upper-case field names with matching getNAME and getPOSITION
         * accessors. The lower-case name and position fields exist only in DangzhibuEntity_1.
         */
        private String NAME;
        private String POSITION;
        private String partyPosition;
        /**
         * score is kept as text, so callers must parse it and cope with null or non-numeric
         * content.
         */
        private String score;
        private String eara;
        /**
         * The work, grade and performance name/id pairs are set one field at a time, and nothing
         * keeps a name consistent with its id.
         */
        private String workName;
        private String workId;
        private String gradeName;
        private String gradeId;
        private String performanceName;
        private String performanceId;
        private String evaluate;
        private String publicEvaluate;
        /**
         * MsgID, DzbID and DZBType keep their mixed-case spellings in both field and accessor
         * names.
         */
        private String MsgID;
        private String DzbID;
        private String DZBType;
        private String id;

        public String getDZBType() {
            return DZBType;
        }

        public void setDZBType(String DZBType) {
            this.DZBType = DZBType;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public void setPOSITION(String POSITION) {
            this.POSITION = POSITION;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPartyPosition() {
            return partyPosition;
        }

        public void setPartyPosition(String partyPosition) {
            this.partyPosition = partyPosition;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getEara() {
            return eara;
        }

        public void setEara(String eara) {
            this.eara = eara;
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

        public String getMsgID() {
            return MsgID;
        }

        /**
         * The parameter has the same spelling as the field, so the this prefix is required here,
         * unlike in DangzhibuEntity_1.setMsgID.
         */
        public void setMsgID(String MsgID) {
            this.MsgID = MsgID;
        }

        public String getDzbID() {
            return DzbID;
        }

        public void setDzbID(String DzbID) {
            this.DzbID = DzbID;
        }
    }
}
