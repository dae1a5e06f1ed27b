/*
 * Mutable holder for one ticket's fields, each kept as a String and exposed by one getter/setter
 * pair. The long constructor fills most fields by name; the rest are left for the setters.
 */
package com.rallelin.zcrpc.model;

/**
 * 车票信息字段
 */
public class TicketMsg {
	/**
	 * Every field is a String, including dates, codes, numbers and the price, so nothing here
	 * checks format, range or length when a value is stored.
	 */
	private String fetch_type; // 操作类型
	private String trans_no; // 交易号
	private String ticket_no; // 车票编号
	private String train_date; // 乘车日期
	private String train_code; // 车次
	private String from_telecode; // 出发地电报码
	private String to_telecode; // 到达地电报码
	private String coach_no; // 车厢号
	private String seat_no; // 座位号
	private String seat_type; // 席别
	private String ticket_list;// 车票列表
	private String bed_list; // 铺位列表
	private String id_list; // 身份证列表
	private String file_name; // 文件名
	private String start_date; // 始发日期
	private String kyd_code; // 客运段代码
	private String trans_term_id; // 交易终端号
	private String term_id; // 终端号
	private String check_date; // 清算日期
	private String ticket_price; // 车票价格
	private String status_code; // 状态码
	private String id_number; // 证件号码
	private String id_type; // 证件类型

	private String order_no; // 订单号
	/**
	 * Starts as an empty string, unlike every other field, which stays null until it is set.
	 */
	private String ztyt_cardnum = ""; // 卡号
	private String ticket_type; // 车票类型
	private String batch_no; // 批次号

	/**
	 * Leaves every field null except ztyt_cardnum, which stays empty; callers fill the fields
	 * through the setters.
	 */
	public TicketMsg() {
	}

	/**
	 * Parameters take train_code before train_date, unlike the field order, and each argument goes
	 * to the field of the same name, so callers must pass arguments in this parameter order.
	 * ticket_price, status_code, order_no, ztyt_cardnum, ticket_type and batch_no are not
	 * parameters and keep their initial values.
	 */
	public TicketMsg(String fetch_type, String trans_no, String ticket_no, String train_code, String train_date,
			String from_telecode, String to_telecode, String coach_no, String seat_no, String seat_type,
			String ticket_list, String bed_list, String id_list, String file_name, String start_date, String kyd_code,
			String trans_term_id, String term_id, String check_date, String id_number, String id_type) {
		super();
		this.fetch_type = fetch_type;
		this.trans_no = trans_no;
		this.ticket_no = ticket_no;
		this.train_date = train_date;
		this.train_code = train_code;
		this.from_telecode = from_telecode;
		this.to_telecode = to_telecode;
		this.coach_no = coach_no;
		this.seat_no = seat_no;
		this.seat_type = seat_type;
		this.ticket_list = ticket_list;
		this.bed_list = bed_list;
		this.id_list = id_list;
		this.file_name = file_name;
		this.start_date = start_date;
		this.kyd_code = kyd_code;
		this.trans_term_id = trans_term_id;
		this.term_id = term_id;
		this.check_date = check_date;
		this.id_number = id_number;
		this.id_type = id_type;
	}

	/**
	 * Each getter returns the stored reference, or null for a field that was never set.
	 */
	public String getFetch_type() {
		return fetch_type;
	}

	public void setFetch_type(String fetch_type) {
		this.fetch_type = fetch_type;
	}

	public String getTrans_no() {
		return trans_no;
	}

	public void setTrans_no(String trans_no) {
		this.trans_no = trans_no;
	}

	public String getTicket_no() {
		return ticket_no;
	}

	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}

	public String getTrain_date() {
		return train_date;
	}

	public void setTrain_date(String train_date) {
		this.train_date = train_date;
	}

	public String getTrain_code() {
		return train_code;
	}

	public void setTrain_code(String train_code) {
		this.train_code = train_code;
	}

	public String getFrom_telecode() {
		return from_telecode;
	}

	public void setFrom_telecode(String from_telecode) {
		this.from_telecode = from_telecode;
	}

	public String getTo_telecode() {
		return to_telecode;
	}

	public void setTo_telecode(String to_telecode) {
		this.to_telecode = to_telecode;
	}

	public String getCoach_no() {
		return coach_no;
	}

	public void setCoach_no(String coach_no) {
		this.coach_no = coach_no;
	}

	public String getSeat_no() {
		return seat_no;
	}

	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}

	public String getSeat_type() {
		return seat_type;
	}

	public void setSeat_type(String seat_type) {
		this.seat_type = seat_type;
	}

	public String getTicket_list() {
		return ticket_list;
	}

	public void setTicket_list(String ticket_list) {
		this.ticket_list = ticket_list;
	}

	public String getBed_list() {
		return bed_list;
	}

	public void setBed_list(String bed_list) {
		this.bed_list = bed_list;
	}

	public String getId_list() {
		return id_list;
	}

	public void setId_list(String id_list) {
		this.id_list = id_list;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getKyd_code() {
		return kyd_code;
	}

	public void setKyd_code(String kyd_code) {
		this.kyd_code = kyd_code;
	}

	public String getTrans_term_id() {
		return trans_term_id;
	}

	public void setTrans_term_id(String trans_term_id) {
		this.trans_term_id = trans_term_id;
	}

	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	/**
	 * Returned as stored; any numeric conversion is left to the caller, and the value is null
	 * unless setTicket_price was called.
	 */
	public String getTicket_price() {
		return ticket_price;
	}

	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}

	/**
	 * Not filled by the long constructor, so this is null until setStatus_code is called.
	 */
	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public String getId_number() {
		return id_number;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public String getId_type() {
		return id_type;
	}

	public void setId_type(String id_type) {
		this.id_type = id_type;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	/**
	 * Returns an empty string, not null, until a setter replaces it.
	 */
	public String getZtyt_cardnum() {
		return ztyt_cardnum;
	}

	/**
	 * Accepts null, which replaces the empty-string default; getZtyt_cardnum then returns null.
	 */
	public void setZtyt_cardnum(String ztyt_cardnum) {
		this.ztyt_cardnum = ztyt_cardnum;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public String getBatch_no() {
		return batch_no;
	}

	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}

}
