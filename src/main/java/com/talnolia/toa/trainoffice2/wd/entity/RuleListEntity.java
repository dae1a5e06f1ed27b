/*
 * Holds one rule row as a mutable bean: an integer ID, a name, a URL string and an integer
 * RuleTreeID, matching the book list bean field for field, with plain unchecked accessors.
 */
package com.talnolia.toa.trainoffice2.wd.entity;

public class RuleListEntity {
	private int ID;	
	private String RuleName;
	private String NewRuleURL;
	private int RuleTreeID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getRuleName() {
		return RuleName;
	}
	public void setRuleName(String ruleName) {
		RuleName = ruleName;
	}
	public String getNewRuleURL() {
		return NewRuleURL;
	}
	public void setNewRuleURL(String newRuleURL) {
		NewRuleURL = newRuleURL;
	}
	public int getRuleTreeID() {
		return RuleTreeID;
	}
	public void setRuleTreeID(int ruleTreeID) {
		RuleTreeID = ruleTreeID;
	}
	
	
	
	
}
