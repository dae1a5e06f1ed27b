/*
 * Holds passenger counts for one station as plain int fields. Each seat or berth class has three
 * counts, all, board and arrive, and there is also an overall triple and the station name as a
 * label. No method computes anything: each getter returns one field and each setter overwrites it.
 * Any relation between a class's three counts, or between class counts and the totals, must
 * therefore be kept by the code that fills the object.
 */
package com.elravia.zjj.kyzc2018.bean;

public class BoxStatisticsCount {

	/**
	 * Null on a new instance, so getStationName returns null until setStationName runs.
	 */
	private String stationName = null;

	/**
	 * Overall totals. They are stored on their own, so setting a class count never changes these
	 * three, and getAll is not a sum of the class fields.
	 */
	private int all = 0;
	private int  board_all =0;
	private int  arrive_all =0;

	/**
	 * No-seat counts. As with every triple below, all, board and arrive are separate fields, and
	 * nothing here checks that all equals board plus arrive.
	 */
	private int  all_noseat  = 0;
	private int  board_noseat  = 0;
	private int  arrive_noseat  = 0;

	/**
	 * Hard-seat triple, zero until a setter runs.
	 */
	private int  all_hardseat  = 0;
	private int  board_hardseat  = 0;
	private int  arrive_hardseat  = 0;

	/**
	 * Business triple, zero until set.
	 */
	private int  all_business  = 0;
	private int  board_business  = 0;
	private int  arrive_business  = 0;

	/**
	 * Soft-seat triple.
	 */
	private int  all_softseat  = 0;
	private int  board_softseat  = 0;
	private int  arrive_softseat  = 0;

	/**
	 * Hard-bed triple.
	 */
	private int  all_hardbed  = 0;
	private int  board_hardbed  = 0;
	private int  arrive_hardbed  = 0;

	//一等座
	private int  all_first  = 0;
	/**
	 * Board and arrive counts that pair with all_first on the line above.
	 */
	private int  board_first  = 0;
	private int  arrive_first  = 0;
	//二等座
	private int  all_second  = 0;
	/**
	 * Board and arrive counts that pair with all_second.
	 */
	private int  board_second  = 0;
	private int  arrive_second  = 0;
	//高级卧定员
	private int  all_principal  = 0;
	/**
	 * Board and arrive counts that pair with all_principal.
	 */
	private int  board_principal  = 0;
	private int  arrive_principal  = 0;
	//探亲座席
	private int  all_visitseat  = 0;
	/**
	 * Board and arrive counts that pair with all_visitseat.
	 */
	private int  board_visitseat  = 0;
	private int  arrive_visitseat  = 0;

	/**
	 * First-box seat triple. Like every count here, it is an int that accepts any value, negatives
	 * included, without a check.
	 */
	private int  all_firstboxseat  = 0;
	private int  board_firstboxseat  = 0;
	private int  arrive_firstboxseat  = 0;
	//软卧
	private int  all_softbed  = 0;
	/**
	 * Board and arrive counts that pair with all_softbed.
	 */
	private int  board_softbed  = 0;
	private int  arrive_softbed  = 0;
	//功能座
	private int board_function_seat = 0;
	/**
	 * This triple is declared in the order board, arrive, all, unlike the others, and its
	 * accessors come first in the class.
	 */
	private int arrive_function_seat = 0;
	private int all_function_seat = 0;

	/**
	 * Function-seat accessors. Each reads or overwrites one field and leaves the overall totals
	 * untouched.
	 */
	public int getBoard_function_seat() {
		return board_function_seat;
	}
	public void setBoard_function_seat(int board_function_seat) {
		this.board_function_seat = board_function_seat;
	}
	public int getArrive_function_seat() {
		return arrive_function_seat;
	}
	public void setArrive_function_seat(int arrive_function_seat) {
		this.arrive_function_seat = arrive_function_seat;
	}
	public int getAll_function_seat() {
		return all_function_seat;
	}
	public void setAll_function_seat(int all_function_seat) {
		this.all_function_seat = all_function_seat;
	}

	/**
	 * The station label is independent of the counts. Callers formatting it should expect null on
	 * an unfilled instance.
	 */
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	/**
	 * From here the accessors cover the all field of each class, in field order from noseat to
	 * softbed.
	 */
	public int getAll_noseat() {
		return all_noseat;
	}
	public void setAll_noseat(int all_noseat) {
		this.all_noseat = all_noseat;
	}
	public int getAll_hardseat() {
		return all_hardseat;
	}
	public void setAll_hardseat(int all_hardseat) {
		this.all_hardseat = all_hardseat;
	}
	public int getAll_business() {
		return all_business;
	}
	public void setAll_business(int all_business) {
		this.all_business = all_business;
	}
	public int getAll_softseat() {
		return all_softseat;
	}
	public void setAll_softseat(int all_softseat) {
		this.all_softseat = all_softseat;
	}
	public int getAll_hardbed() {
		return all_hardbed;
	}
	public void setAll_hardbed(int all_hardbed) {
		this.all_hardbed = all_hardbed;
	}
	public int getAll_first() {
		return all_first;
	}
	public void setAll_first(int all_first) {
		this.all_first = all_first;
	}
	public int getAll_second() {
		return all_second;
	}
	public void setAll_second(int all_second) {
		this.all_second = all_second;
	}
	public int getAll_principal() {
		return all_principal;
	}
	public void setAll_principal(int all_principal) {
		this.all_principal = all_principal;
	}
	public int getAll_visitseat() {
		return all_visitseat;
	}
	public void setAll_visitseat(int all_visitseat) {
		this.all_visitseat = all_visitseat;
	}
	public int getAll_firstboxseat() {
		return all_firstboxseat;
	}
	public void setAll_firstboxseat(int all_firstboxseat) {
		this.all_firstboxseat = all_firstboxseat;
	}
	public int getAll_softbed() {
		return all_softbed;
	}
	public void setAll_softbed(int all_softbed) {
		this.all_softbed = all_softbed;
	}
	/**
	 * Overall triple accessors. getAll returns whatever value was last set.
	 */
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public int getBoard_all() {
		return board_all;
	}
	public void setBoard_all(int board_all) {
		this.board_all = board_all;
	}
	public int getArrive_all() {
		return arrive_all;
	}
	public void setArrive_all(int arrive_all) {
		this.arrive_all = arrive_all;
	}
	/**
	 * Board and arrive accessors for each class follow, in the same class order as the fields.
	 */
	public int getBoard_noseat() {
		return board_noseat;
	}
	public void setBoard_noseat(int board_noseat) {
		this.board_noseat = board_noseat;
	}
	public int getArrive_noseat() {
		return arrive_noseat;
	}
	public void setArrive_noseat(int arrive_noseat) {
		this.arrive_noseat = arrive_noseat;
	}
	public int getBoard_hardseat() {
		return board_hardseat;
	}
	public void setBoard_hardseat(int board_hardseat) {
		this.board_hardseat = board_hardseat;
	}
	public int getArrive_hardseat() {
		return arrive_hardseat;
	}
	public void setArrive_hardseat(int arrive_hardseat) {
		this.arrive_hardseat = arrive_hardseat;
	}
	public int getBoard_business() {
		return board_business;
	}
	public void setBoard_business(int board_business) {
		this.board_business = board_business;
	}
	public int getArrive_business() {
		return arrive_business;
	}
	public void setArrive_business(int arrive_business) {
		this.arrive_business = arrive_business;
	}
	public int getBoard_softseat() {
		return board_softseat;
	}
	public void setBoard_softseat(int board_softseat) {
		this.board_softseat = board_softseat;
	}
	public int getArrive_softseat() {
		return arrive_softseat;
	}
	public void setArrive_softseat(int arrive_softseat) {
		this.arrive_softseat = arrive_softseat;
	}
	public int getBoard_hardbed() {
		return board_hardbed;
	}
	public void setBoard_hardbed(int board_hardbed) {
		this.board_hardbed = board_hardbed;
	}
	public int getArrive_hardbed() {
		return arrive_hardbed;
	}
	public void setArrive_hardbed(int arrive_hardbed) {
		this.arrive_hardbed = arrive_hardbed;
	}
	public int getBoard_first() {
		return board_first;
	}
	public void setBoard_first(int board_first) {
		this.board_first = board_first;
	}
	public int getArrive_first() {
		return arrive_first;
	}
	public void setArrive_first(int arrive_first) {
		this.arrive_first = arrive_first;
	}
	public int getBoard_second() {
		return board_second;
	}
	public void setBoard_second(int board_second) {
		this.board_second = board_second;
	}
	public int getArrive_second() {
		return arrive_second;
	}
	public void setArrive_second(int arrive_second) {
		this.arrive_second = arrive_second;
	}
	public int getBoard_principal() {
		return board_principal;
	}
	public void setBoard_principal(int board_principal) {
		this.board_principal = board_principal;
	}
	public int getArrive_principal() {
		return arrive_principal;
	}
	public void setArrive_principal(int arrive_principal) {
		this.arrive_principal = arrive_principal;
	}
	public int getBoard_visitseat() {
		return board_visitseat;
	}
	public void setBoard_visitseat(int board_visitseat) {
		this.board_visitseat = board_visitseat;
	}
	public int getArrive_visitseat() {
		return arrive_visitseat;
	}
	public void setArrive_visitseat(int arrive_visitseat) {
		this.arrive_visitseat = arrive_visitseat;
	}
	public int getBoard_firstboxseat() {
		return board_firstboxseat;
	}
	public void setBoard_firstboxseat(int board_firstboxseat) {
		this.board_firstboxseat = board_firstboxseat;
	}
	public int getArrive_firstboxseat() {
		return arrive_firstboxseat;
	}
	public void setArrive_firstboxseat(int arrive_firstboxseat) {
		this.arrive_firstboxseat = arrive_firstboxseat;
	}
	public int getBoard_softbed() {
		return board_softbed;
	}
	public void setBoard_softbed(int board_softbed) {
		this.board_softbed = board_softbed;
	}
	public int getArrive_softbed() {
		return arrive_softbed;
	}
	public void setArrive_softbed(int arrive_softbed) {
		this.arrive_softbed = arrive_softbed;
	}
}
