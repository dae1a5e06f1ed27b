/*
 * Computes and verifies two kinds of check character for digit strings: one check digit from
 * alternately doubled digits, and a mod-11 character for 17-digit bodies that can be X. The encode
 * methods append the character. The check methods recompute it over all but the last character and
 * compare. Each public method except hashValueChar10 rejects null and wrong lengths with
 * IllegalArgumentException.
 */
package com.rallelin.zcrpc.protocol.utils;

/**
 * 校验码计算与校验的工具类。
 */
public class MathUtil {

	private static int getNumericValue(char ch, int i) {
		// The weight is 2 when i is even and 1 when odd; hashValueChar10 starts i at 2 for the
		// rightmost character, so that character and every second one leftward are doubled.
		return Character.getNumericValue(ch) * (2 - i % 2);
	}

	/**
	 * 校准10位计算校验值。
	 * 
	 * @param key
	 * @return
	 */
	public static String hashValueChar10(String key) {
		int sum = 0;
		for (int i = key.length() - 1, j = 2; i >= 0; i--, j++) {
			int num = getNumericValue(key.charAt(i), j);
			// Adding tens and units sums the digits of a doubled value, e.g. 8*2=16 adds 7.
			// Example: "7992739871" sums to 67, giving check digit 3.
			sum = sum + num % 10 + num / 10;
		}
		// The outer % 10 maps a sum already divisible by 10 to 0 rather than 10; an empty key
		// gives "0".
		return String.valueOf((10 - sum % 10) % 10);
	}

	/**
	 * 校准11位计算校验值。
	 * 
	 * @param key
	 * @return
	 */
	private static String hashValueChar11(String key) {
		int sum = 0;
		for (int i = key.length() - 1, j = 0; i >= 0; i--, j++) {
			// Multiplication binds before the shift, so the weight is 2^(j+1): 2 for the rightmost
			// character, then 4, and so on. For 17 digits the largest term is 9*2^17, far from
			// overflow.
			int num = Character.getNumericValue(key.charAt(i)) * 2 << j;
			sum += num;
		}
		// 12 - sum%11, taken mod 11, gives 0 to 10, with 10 written as X. Example: sixteen zeros
		// then 1 sum to 2, 12-2=10, so the result is X.
		int mod1 = 12 - sum % 11;
		mod1 %= 11;
		return mod1 == 10 ? "X" : "" + mod1;
	}

	/**
	 * 附加10位校验码。
	 * 
	 * @param args
	 */
	public static String encodeAddCheckSum10(String args) {
		if (args == null) {
			throw new IllegalArgumentException("may not be args null");
		}
		if (args.length() < 6) {
			throw new IllegalArgumentException("may not be args length < 6");
		}
		return args + hashValueChar10(args);
	}

	/**
	 * 附加11位校验码。18为|17,1|.
	 * 
	 * @param args
	 * @return
	 */
	public static String encodeAddCheckSum11(String args) {
		if (args == null) {
			throw new IllegalArgumentException("may not be args null");
		}
		if (args.length() != 17) {
			throw new IllegalArgumentException("may not be args length != 17");
		}
		return args + hashValueChar11(args);
	}

	/**
	 * 校验和校验 true-验证通过 ，false-验证失败
	 * 
	 * @param args
	 * @return
	 */
	public static boolean checkSumHash10(String args) {
		if (args == null) {
			throw new IllegalArgumentException("may not be args null");
		}
		if (args.length() < 7) {
			throw new IllegalArgumentException("may not be args length < 7");
		}
		// The body is everything but the last character; the minimum length of 7 keeps it at least
		// 6, the length encodeAddCheckSum10 accepts.
		String hashCode = args.substring(0, args.length() - 1);

		return String.valueOf(args.charAt(args.length() - 1)).equals(hashValueChar10(hashCode));
	}

	/**
	 * 校验和校验 true-验证通过 ，false-验证失败
	 * 
	 * @param args
	 * @return
	 */
	public static boolean checkSumHash11(String args) {
		if (args == null) {
			throw new IllegalArgumentException("may not be args null");
		}
		if (args.length() != 18) {
			throw new IllegalArgumentException("may not be args length != 18");
		}
		String hashCode = args.substring(0, args.length() - 1);
		return String.valueOf(args.charAt(args.length() - 1)).equals(hashValueChar11(hashCode));
	}
}
