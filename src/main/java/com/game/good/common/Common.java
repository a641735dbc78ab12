package com.game.good.common;

public class Common {

	/**
	 * Joins the strings with separator between them; an empty array gives "".
	 */
	public static String joinStringArray(String[] source, String separator) {
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<source.length; i++) {
			if(i > 0) {
				sb.append(separator);
			}
			sb.append(source[i]);
		}
		return sb.toString();
	}
}
