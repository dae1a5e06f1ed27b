/*
 * Plain bean for one unit record: a local int id and four strings, U_Code, U_Name, U_FatherCode
 * and U_ShortName, each with a getter and setter. The fields are declared after the accessors,
 * which Java allows.
 */
package com.talnolia.toa.trainoffice2.entity;

public class EntityUnits extends EntityBase {
	private static final long serialVersionUID = -1455640125983757099L;

	public String getU_Code() {
		return U_Code;
	}

	public void setU_Code(String uCode) {
		U_Code = uCode;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getU_Name() {
		return U_Name;
	}

	public void setU_Name(String uName) {
		U_Name = uName;
	}

	public String getU_FatherCode() {
		return U_FatherCode;
	}

	public void setU_FatherCode(String uFatherCode) {
		U_FatherCode = uFatherCode;
	}

	public String getU_ShortName() {
		return U_ShortName;
	}

	public void setU_ShortName(String uShortName) {
		U_ShortName = uShortName;
	}

	/**
	 * Static accessor that only returns the class's serialization constant; it touches no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private int _id;
	private String U_Code;
	private String U_Name;
	private String U_FatherCode;
	private String U_ShortName;
}
