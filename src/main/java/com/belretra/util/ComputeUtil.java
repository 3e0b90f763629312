/*
 * Static arithmetic helpers on doubles that do the work in BigDecimal and convert the result back
 * to double or to a trimmed string. Every division except divDown returns zero (or "0") when the
 * divisor is zero or negative, instead of dividing. The rounding mode decides the last digit:
 * HALF_UP rounds, while ROUND_DOWN truncates toward zero.
 */
package com.belretra.util;

import java.math.BigDecimal;

public class ComputeUtil {

	// 除法（保留小数点后两位）
	public static double divTwo(double one, double two) {
		double result = 0;
		if (two <= 0) {
			return result;
		}
		// new BigDecimal(double) keeps the exact binary value of the double, so for example 0.1
		// enters as 0.1000000000000000055…, not as 0.1.
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);

		// Rounds half up to two places, so divTwo(1, 3) gives 0.33 and divTwo(2, 3) gives 0.67.
		result = a.divide(b, 2, BigDecimal.ROUND_HALF_UP).doubleValue();

		return result;
	}

	// 两数加法
	public static double add(double one, double two) {
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		return a.add(b).doubleValue();
	}

	// 两数减法
	public static double sub(double one, double two) {
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		return a.subtract(b).doubleValue();
	}

	// 两数乘法
	public static double mul(double one, double two) {
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		return a.multiply(b).doubleValue();
	}

	// 两数除法（保留小数点后len位）
	public static double div(double one, double two, int len) {
		double result = 0;
		if (two <= 0) {
			return result;
		}
		BigDecimal a = new BigDecimal(one);

		BigDecimal b = new BigDecimal(two);
		return a.divide(b, len, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	// 两数除法，保留小数点后len位并舍去其后的位数；结果为0时改为四舍五入保留四位
	public static double divideRoundDown(double one, double two, int len) {
		double result = 0;
		if (two <= 0) {
			return result;
		}
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		// Truncates to len places, for example divideRoundDown(2, 3, 2) gives 0.66.
		result = a.divide(b, len, BigDecimal.ROUND_DOWN).doubleValue();
		// A quotient too small for len places gets four rounded places instead, for example
		// divideRoundDown(1, 300, 2) truncates to 0.00 and then returns 0.0033.
		if (result == 0) {
			result = a.divide(b, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return result;
	}

	// 两数除法（保留小数点后两位）
	public static double divideRoundDown(double one, double two) {
		double result = 0;
		if (two <= 0) {
			return result;
		}
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		return a.divide(b, 2, BigDecimal.ROUND_DOWN).doubleValue();
	}

	// 四舍五入到指定的位数
	public static double round(double one, int len) {
		// Dividing by 1 only applies the scale and rounding. valueOf takes the double's decimal
		// text, so round(2.675, 2) gives 2.68.
		BigDecimal a = BigDecimal.valueOf(one);
		BigDecimal b = new BigDecimal(1);
		return a.divide(b, len, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	// 两数除法，结果转为最多两位小数的字符串
	public static String divDown(double one, double two) {
		// This method has no divisor check, so a zero divisor makes BigDecimal.divide throw
		// ArithmeticException.
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);
		// 保留三位小数点
		double result = a.divide(b, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
		// Trims the text of the three-place quotient. For divDown(1, 8), "0.125" becomes "0.12".
		// For divDown(1, 2), "0.5" becomes "0.50". For divDown(2, 1), "2.0" becomes "2". For
		// divDown(1, 1000), "0.001" has the fraction "00" left after trimming, so it becomes "0".
		String result1 = result + "";
		String[] s = result1.split("\\.");
		if (s.length > 1) {
			if ("0".equals(s[1])) {
				return s[0];
			} else if (s[1].length() > 2) {
				String s2 = s[1].substring(0, s[1].length() - 1);
				if ("00".equals(s2)) {
					result1 = s[0];
				} else {
					result1 = result1.substring(0, result1.length() - 1);
				}
			} else if (s[1].length() == 1) {
				result1 = result1 + "0";
			}
		} else {
			result1 = s[0];
		}
		return result1;
	}

	// 除法（精确到分）
	public static String divToString(double one, double two) {
		String result1 = "";
		if (two <= 0) {
			result1 = "0";
			return result1;
		}
		BigDecimal a = new BigDecimal(one);
		BigDecimal b = new BigDecimal(two);

		// Uses the same trimming as divDown, so divToString(10, 4) gives "2.50" and divToString(1,
		// 8) gives "0.12".
		double result = a.divide(b, 3, BigDecimal.ROUND_HALF_UP).doubleValue();

		result1 = result + "";

		String[] s = result1.split("\\.");
		if (s.length > 1) {
			if ("0".equals(s[1]) || "00".equals(s[1])) {
				result1 = s[0];
			} else if (s[1].length() > 2) {
				String s2 = s[1];
				s2 = s2.substring(0, s2.length() - 1);
				if ("00".equals(s2)) {
					result1 = s[0];
				} else {
					result1 = result1.substring(0, result1.length() - 1);
				}

			} else if (s[1].length() == 1) {
				result1 = result1 + "0";
			}

		} else {
			result1 = s[0];
		}
		return result1;
	}

}
