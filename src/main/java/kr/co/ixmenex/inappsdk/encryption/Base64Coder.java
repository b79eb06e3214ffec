package kr.co.ixmenex.inappsdk.encryption;

import android.util.Base64;

public class Base64Coder {
	public static String encodeString(String s) {
		return encode(s.getBytes());
	}

	public static String encode(byte[] in) {
		return Base64.encodeToString(in, Base64.NO_WRAP);
	}

	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
