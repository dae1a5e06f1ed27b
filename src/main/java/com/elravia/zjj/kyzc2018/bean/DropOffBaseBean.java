package com.elravia.zjj.kyzc2018.bean;

/**
 * 引导（接送站）服务请求的数据：预约的旅客信息、取消预约的信息
 */
public class DropOffBaseBean {

    /** 预约的旅客 */
    public static class PassengerInfo {
        private String coachNo;
        private String seatNo;
        private String seatTypeCode;
        private String ticketType;
        private String ticketNo;
        private String checkTicketNo;
        private String passengerName;
        private String passengerPhone;
        private String idcardType;
        private String idcardNo;
        private String sex;
        private String mainFlag;
        private String oRemarkUser;

        public String getCoachNo() {
            return coachNo;
        }

        public void setCoachNo(String coachNo) {
            this.coachNo = coachNo;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getSeatTypeCode() {
            return seatTypeCode;
        }

        public void setSeatTypeCode(String seatTypeCode) {
            this.seatTypeCode = seatTypeCode;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getCheckTicketNo() {
            return checkTicketNo;
        }

        public void setCheckTicketNo(String checkTicketNo) {
            this.checkTicketNo = checkTicketNo;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        public String getIdcardType() {
            return idcardType;
        }

        public void setIdcardType(String idcardType) {
            this.idcardType = idcardType;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMainFlag() {
            return mainFlag;
        }

        public void setMainFlag(String mainFlag) {
            this.mainFlag = mainFlag;
        }

        public String getoRemarkUser() {
            return oRemarkUser;
        }

        public void setoRemarkUser(String oRemarkUser) {
            this.oRemarkUser = oRemarkUser;
        }
    }

    /** 取消预约 */
    public static class DropOffCancelInfo {
        private String trainDate;
        private String boardTrainCode;
        private String coachNo;
        private String seatNo;
        private String fromTeleCode;
        private String toTeleCode;
        private String receptionId;
        private String cancelReason;

        public String getTrainDate() {
            return trainDate;
        }

        public void setTrainDate(String trainDate) {
            this.trainDate = trainDate;
        }

        public String getBoardTrainCode() {
            return boardTrainCode;
        }

        public void setBoardTrainCode(String boardTrainCode) {
            this.boardTrainCode = boardTrainCode;
        }

        public String getCoachNo() {
            return coachNo;
        }

        public void setCoachNo(String coachNo) {
            this.coachNo = coachNo;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getFromTeleCode() {
            return fromTeleCode;
        }

        public void setFromTeleCode(String fromTeleCode) {
            this.fromTeleCode = fromTeleCode;
        }

        public String getToTeleCode() {
            return toTeleCode;
        }

        public void setToTeleCode(String toTeleCode) {
            this.toTeleCode = toTeleCode;
        }

        public String getReceptionId() {
            return receptionId;
        }

        public void setReceptionId(String receptionId) {
            this.receptionId = receptionId;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }
    }
}
