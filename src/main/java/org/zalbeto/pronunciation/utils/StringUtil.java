/*
 * Splits strings on a literal separator and formats a second count as a clock string.
 */
package org.zalbeto.pronunciation.utils;

import java.util.Vector;

public class StringUtil {

	/**
	 * Empty fields are kept: "a,,b" gives ["a", "", "b"], "a," gives ["a", ""], and text without
	 * the separator gives one element, the text itself.
	 */
	public static Vector<String> split(String original, String separator) {
		Vector<String> nodes = new Vector<String>();
		// Parse nodes into vector
		int index = original.indexOf(separator);
		while (index >= 0) {
			// The separator is at the start here, so an empty field is recorded and the separator
			// skipped.
			if (index > 0) {
				nodes.addElement(original.substring(0, index));
				original = original.substring(index + separator.length());
			} else {
				nodes.add("");
				index = index + separator.length();
				if (index < original.length()) {
					original = original.substring(index, original.length());
				} else {
					original = original.substring(index);
				}
			}
			if (!original.contains(separator)) {
				break;
			}
			index = original.indexOf(separator);
		}
		// Get the last node
		if (original.length() > 0) {
			nodes.addElement(original);
		} else {
			nodes.addElement("");
		}
		return nodes;
	}

	/**
	 * Splits seconds into hours, minutes and seconds, each padded to two digits; 3725 gives hh 1,
	 * mm 2, ss 5.
	 */
	public static String getStringforTime(int time) {
		int hh,mm,ss;
		
		hh=time/3600;
		time=time-hh*3600;    
		mm=time/60;
		time=time-mm*60;
		ss=time;
		
	 	String symbol=" : ";
	 	// Odd seconds swap " : " for three spaces, so 3725 gives "01   02   05" and 3724 gives "01
	 	// : 02 : 04".
	 	if(ss%2!=0){
	 		symbol="   ";
	 	}
		StringBuffer buffer=new StringBuffer();
		if(hh>0){
			// Hours of 100 or more are printed at full length, not cut to two digits.
			buffer.append((hh<10?("0"+hh):hh)+symbol);
		}else{
			buffer.append("00"+symbol);
		}
		if(mm>0){
			buffer.append((mm<10?("0"+mm):mm)+symbol);
		}else{
			buffer.append("00"+symbol);
		}
		if(ss>0){
			buffer.append(ss<10?("0"+ss):ss);
		}else{
			buffer.append("00");
		}
		
		return buffer.toString();
		
	}
}
