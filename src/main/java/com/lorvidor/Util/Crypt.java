package com.lorvidor.Util;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Unix crypt(3), as the stored security password was made with.
 */
public class Crypt {

	/**
	 * Only the first two characters of salt count (LoginActivity passes them with a trailing
	 * '\0'). The result is 13 characters, starting with those two.
	 */
	public static String crypt(String salt, String original) {
		return UnixCrypt.crypt(original, salt.substring(0, 2));
	}
}
