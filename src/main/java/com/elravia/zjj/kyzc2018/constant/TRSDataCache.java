/*
 * Holds process-wide lookup tables as static ConcurrentHashMaps that callers reach through static
 * getters. The static initializer seeds four String-to-String tables once, with code-to-label
 * pairs for passenger ID types, free-ticket ID types, free-ticket codes and free-ticket class
 * codes. The seat and ticket type maps and the five String-array maps start empty. Getters return
 * the live map, not a copy, so whatever one caller puts into or removes from a map every other
 * caller sees.
 */
package com.elravia.zjj.kyzc2018.constant;

import java.util.concurrent.ConcurrentHashMap;

public class TRSDataCache {
	
	/**
	 * Starts empty and, like ticketTypeMap, gets entries only through the reference its getter
	 * returns; these two are the only maps that clear() empties.
	 */
	private static ConcurrentHashMap<String, String> seatTypeMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String> ticketTypeMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String> passengerIDTypeMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String> freeticketIDTypeMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String> freeticketCodeMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String> freeticketClassCodeMap = new ConcurrentHashMap<>();
	
	/**
	 * The five String-array maps below start empty and are never emptied by clear(); they get
	 * contents only through writes made into the maps their getters return.
	 */
	private static ConcurrentHashMap<String, String[]> paperDicMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String[]> seatTypeDatMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String[]> stationDicMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String[]> ticketTypeDatMap = new ConcurrentHashMap<>();
	private static ConcurrentHashMap<String, String[]> trainClassDatMap = new ConcurrentHashMap<>();
	
	static {
		// Keys are single characters, the digits 1 to 9 followed by the letters A to P, each
		// mapped to a short Chinese label; get returns null for any other code.
		passengerIDTypeMap.put("1", "二代");
		passengerIDTypeMap.put("2", "一代");
		passengerIDTypeMap.put("3", "临时");
		passengerIDTypeMap.put("4", "武警");
		passengerIDTypeMap.put("5", "军官");
		passengerIDTypeMap.put("6", "军士");
		passengerIDTypeMap.put("7", "军学");
		passengerIDTypeMap.put("8", "军文");
		passengerIDTypeMap.put("9", "军退");
		passengerIDTypeMap.put("A", "军职");
		passengerIDTypeMap.put("B", "护照");
		passengerIDTypeMap.put("C", "港内");
		passengerIDTypeMap.put("D", "旅游");
		passengerIDTypeMap.put("E", "内港");
		passengerIDTypeMap.put("F", "内台");
		passengerIDTypeMap.put("G", "台内");
		passengerIDTypeMap.put("H", "外留");
		passengerIDTypeMap.put("I", "外入");
		passengerIDTypeMap.put("J", "外官");
		passengerIDTypeMap.put("K", "领馆");
		passengerIDTypeMap.put("L", "海员");
		passengerIDTypeMap.put("M", "学生");
		passengerIDTypeMap.put("N", "户口");
		passengerIDTypeMap.put("O", "免票");
		passengerIDTypeMap.put("P", "其他");

		// Holds only two of the passenger ID type codes, 1 and O, with the same labels they have
		// in passengerIDTypeMap.
		freeticketIDTypeMap.put("1", "二代");
		freeticketIDTypeMap.put("O", "免票");

		freeticketCodeMap.put("BC", "便乘");
		freeticketCodeMap.put("JY", "就医");
		freeticketCodeMap.put("TQ", "探亲");
		freeticketCodeMap.put("DT", "通勤");
		freeticketCodeMap.put("YX", "硬席");
		freeticketCodeMap.put("YL", "硬席临时定期");
		freeticketCodeMap.put("YN", "硬席全年定期");
		freeticketCodeMap.put("RX", "软席");
		freeticketCodeMap.put("RN", "软席全年定期");
		
		freeticketClassCodeMap.put("1", "单程");
		freeticketClassCodeMap.put("2", "往返");
		freeticketClassCodeMap.put("3", "临时");
		freeticketClassCodeMap.put("4", "全年定期");
		freeticketClassCodeMap.put("5", "通勤");
		freeticketClassCodeMap.put("6", "通学");
		freeticketClassCodeMap.put("7", "定期通勤");
	}

	/**
	 * Empties only the seat and ticket type maps; the seeded tables and the String-array maps keep
	 * their entries.
	 */
	public static void clear() {
		seatTypeMap.clear();
		ticketTypeMap.clear();
	}

	public static ConcurrentHashMap<String, String> getSeatTypeMap() {
		return seatTypeMap;
	}

	public static ConcurrentHashMap<String, String> getTicketTypeMap() {
		return ticketTypeMap;
	}

	public static ConcurrentHashMap<String, String> getPassengerIDTypeMap() {
		return passengerIDTypeMap;
	}
	
	public static ConcurrentHashMap<String, String> getFreeticketIDTypeMap() {
		return freeticketIDTypeMap;
	}
	
	public static void setFreeticketIDTypeMap(
			ConcurrentHashMap<String, String> freeticketIDTypeMap) {
		// Swaps the whole map: later getter calls return the new one, while callers still holding
		// the old reference keep reading the old map, seeded entries included.
		TRSDataCache.freeticketIDTypeMap = freeticketIDTypeMap;
	}

	public static ConcurrentHashMap<String, String> getFreeticketCodeMap() {
		return freeticketCodeMap;
	}

	public static void setFreeticketCodeMap(
			ConcurrentHashMap<String, String> freeticketCodeMap) {
		TRSDataCache.freeticketCodeMap = freeticketCodeMap;
	}

	public static ConcurrentHashMap<String, String> getFreeticketClassCodeMap() {
		return freeticketClassCodeMap;
	}

	public static void setFreeticketClassCodeMap(
			ConcurrentHashMap<String, String> freeticketClassCodeMap) {
		TRSDataCache.freeticketClassCodeMap = freeticketClassCodeMap;
	}

	public static ConcurrentHashMap<String, String[]> getPaperDicMap() {
		return paperDicMap;
	}

	public static ConcurrentHashMap<String, String[]> getSeatTypeDatMap() {
		return seatTypeDatMap;
	}

	public static ConcurrentHashMap<String, String[]> getStationDicMap() {
		return stationDicMap;
	}

	public static ConcurrentHashMap<String, String[]> getTicketTypeDatMap() {
		return ticketTypeDatMap;
	}

	public static ConcurrentHashMap<String, String[]> getTrainClassDatMap() {
		return trainClassDatMap;
	}
}
