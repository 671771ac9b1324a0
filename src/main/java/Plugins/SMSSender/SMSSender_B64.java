/*
 * Encodes a string's bytes, in the platform default charset, as standard Base64. Each group of
 * three input bytes becomes four characters, with '=' padding on the last group.
 */
package Plugins.SMSSender;

/**
 * Base64 of a text's bytes, as the SMS gateway reads the request fields.
 */
public class SMSSender_B64 {
	private static final String sAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(String sText) {
		byte[] barrData = sText.getBytes();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < barrData.length; i += 3) {
			int iBits = (barrData[i] & 0xFF) << 16;
			if (i + 1 < barrData.length) iBits |= (barrData[i + 1] & 0xFF) << 8;
			if (i + 2 < barrData.length) iBits |= barrData[i + 2] & 0xFF;
			sb.append(sAlphabet.charAt((iBits >> 18) & 63));
			sb.append(sAlphabet.charAt((iBits >> 12) & 63));
			// A missing byte gives '=' here and below, e.g. 4 input bytes end in a one-byte group,
			// so "xx==" closes an 8-character result.
			sb.append(i + 1 < barrData.length ? sAlphabet.charAt((iBits >> 6) & 63) : '=');
			sb.append(i + 2 < barrData.length ? sAlphabet.charAt(iBits & 63) : '=');
		}
		return sb.toString();
	}
}
