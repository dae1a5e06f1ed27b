/*
 * A standalone main that prints 114.145 formatted with "%.2f".
 */
package com.talnolia.toa.trainoffice2.activity;

public class AAAATestClass {

	public static void main(String[] args) {
		String string = String.format("%.2f", 114.145);
		System.out.println(string);
	}

}
