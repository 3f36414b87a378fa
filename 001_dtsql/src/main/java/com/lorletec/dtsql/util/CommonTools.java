package com.lorletec.dtsql.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte and text conversions for SQL binary literals and for the passwords kept in the
 * connection file.
 */
public class CommonTools {

	/**
	 * Upper-case digits, so the output of bytesToString is always upper case.
	 */
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Bytes as upper-case hexadecimal text, two digits a byte, e.g. {0x0D, 0x0A} gives "0D0A".
	 * An empty array gives "".
	 */
	public static String bytesToString(byte[] data) {
		if (data == null) {
			return null;
		}
		StringBuilder buffer = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// The & 0x0F mask removes the sign bits that >> copies from a negative byte. For
			// example, -1 (0xFF) gives "FF" and not an index below 0.
			buffer.append(HEX_DIGITS[(data[i] >> 4) & 0x0F]);
			buffer.append(HEX_DIGITS[data[i] & 0x0F]);
		}
		return buffer.toString();
	}

	/**
	 * A byte as three octal digits of its unsigned value, e.g. 10 gives "012" and -1 gives "377",
	 * as used in PostgreSQL bytea escapes.
	 */
	public static String byteToOctStr(byte b) {
		String oct = Integer.toOctalString(b & 0xFF);
		while (oct.length() < 3) {
			oct = "0" + oct;
		}
		return oct;
	}

	/**
	 * Converts a password for the connection file. With encode true the UTF-8 bytes of the text
	 * are written as hexadecimal text; with encode false such text is read back. Text that is not
	 * hexadecimal, such as a password typed into the file by hand, is returned as it is. Null
	 * and empty text are returned unchanged.
	 */
	public static String convertPassword(String str, boolean encode) {
		if (str == null || str.length() == 0) {
			return str;
		}
		if (encode) {
			return bytesToString(str.getBytes(StandardCharsets.UTF_8));
		}
		// Text of odd length cannot be hexadecimal pairs, so it is returned as stored.
		if (str.length() % 2 != 0) {
			return str;
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(str.charAt(i * 2), 16);
			int low = Character.digit(str.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				return str;
			}
			// For example, "4142" decodes to the bytes 0x41 0x42, which read as "AB" in UTF-8.
			bytes[i] = (byte) ((high << 4) | low);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
