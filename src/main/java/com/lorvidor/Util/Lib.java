package com.lorvidor.Util;

import java.nio.charset.StandardCharsets;

public class Lib {

	/**
	 * Decodes length bytes of data from offset as UTF-8.
	 */
	public static String UTF8Decode(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.UTF_8);
	}
}
