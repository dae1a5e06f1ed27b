/*
 * Holds one book row as a mutable bean: an integer ID, a name, a URL string and an integer
 * BookTreeID, each stored and returned as given by paired accessors with no validation.
 */
package com.talnolia.toa.trainoffice2.wd.entity;

public class BookListEntity {
	private int ID;	
	private String BookName;
	private String NewBookURL;
	private int BookTreeID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getBookName() {
		return BookName;
	}
	public void setBookName(String bookName) {
		BookName = bookName;
	}
	public String getNewBookURL() {
		return NewBookURL;
	}
	public void setNewBookURL(String newBookURL) {
		NewBookURL = newBookURL;
	}
	public int getBookTreeID() {
		return BookTreeID;
	}
	public void setBookTreeID(int bookTreeID) {
		BookTreeID = bookTreeID;
	}
	
	
	
	
}
