/*
 * Formats numeric strings for display with DecimalFormat, treating null or an empty string as
 * zero.
 */
package com.quaviza.ljbc.shop.util;

import java.text.DecimalFormat;

public class NumFormat {
	/**
	 * 保留两位小数
	 */
	public static String doubleForm(String num){
		// Examples: "3.14159" gives "3.14" and "5" gives "5.00". Text that is not a number makes
		// Double.valueOf throw NumberFormatException.
		DecimalFormat df = new DecimalFormat("#0.00");
		if(num == null || num.equals("")){
			return df.format(Double.valueOf("0.00"));
		}else{
			return df.format(Double.valueOf(num));
		}
	}
	/**
	 * 格式化为整数
	 */
	public static String doubleFormZero(String num){
		// DecimalFormat rounds half-even by default, so "2.5" gives "2" while "3.5" gives "4".
		DecimalFormat df = new DecimalFormat("#0");
		if(num == null || num.equals("")){
			return df.format(Double.valueOf("0"));
		}else{
			return df.format(Double.valueOf(num));
		}
	}
}
