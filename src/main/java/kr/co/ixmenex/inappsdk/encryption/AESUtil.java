/*
 * Encrypts and decrypts UTF-8 text with AES, taking the key from native code by key type and the
 * cipher transformation from a transform code. getTransform maps the codes 10 to 60 to ECB or CBC
 * transformations; encrypt and decrypt each fetch the key, build a SecretKeySpec and use
 * Base64Coder for the text form. encrypt returns a JSONObject with the ciphertext under "q" and
 * the IV under "r". When logging is on, encrypt also checks CBC output by running it back through
 * decryptWithIv. insertKey sets PrefInfos.isLogView, which gates this class's logging.
 */
package kr.co.ixmenex.inappsdk.encryption;

import android.util.Log;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AESUtil {
	
	/**
	 * Key-type codes for native getEncKey; encrypt treats AES_Key03 (hex output, empty IV) and
	 * AES_Key04 (fixed IV under CBC) differently from the others.
	 */
	public static final int AES_Key01 = 1;
	public static final int AES_Key02 = 2;
	public static final int AES_Key03 = 3;
	public static final int AES_Key04 = 4;
	
	/**
	 * Transform codes read by getTransform: 10 to 30 select ECB and 40 to 60 select CBC, and
	 * encrypt checks the last three by code to add its space wrapping.
	 */
	public static final int AES_Transform01 = 10;
	public static final int AES_Transform02 = 20;
	public static final int AES_Transform03 = 30;
	public static final int AES_Transform04 = 40;
	public static final int AES_Transform05 = 50;
	public static final int AES_Transform06 = 60;
	
	static {
		// Runs once when the class is initialised; the two native methods below throw
		// UnsatisfiedLinkError if the library did not load.
		System.loadLibrary("adlatte.sdk.0.6");
	}
	
	/**
	 * The returned key string's default-charset bytes become the AES key, so Cipher.init throws
	 * unless that is 16, 24 or 32 bytes.
	 */
	static native String getEncKey(int nKeyType);
	static native boolean getInsertKeyResult(int nKeyType);
	
	private static String ecbPkcs5Transform = "AES/ECB/PKCS5PADDING";
	private static String ecbPkcs7Transform = "AES/ECB/PKCS7PADDING";
	private static String ecbNoPaddingTransform = "AES/ECB/NoPadding";
	
	private static String cbcPkcs5Transform = "AES/CBC/PKCS5PADDING";
	private static String cbcPkcs7Transform = "AES/CBC/PKCS7PADDING";
	private static String cbcNoPaddingTransform = "AES/CBC/NoPadding";
	
	private static String getTransform(int nTransformType) {
		String strTransform = "";
		
		// An unknown code leaves the empty string, and Cipher.getInstance("") then throws.
		switch ( nTransformType ) {
		case AES_Transform01:
			strTransform = ecbPkcs5Transform;
			break;
		case AES_Transform02:
			strTransform = ecbPkcs7Transform;
			break;
		case AES_Transform03:
			strTransform = ecbNoPaddingTransform;
			break;
		case AES_Transform04:
			strTransform = cbcPkcs5Transform;
			break;
		case AES_Transform05:
			strTransform = cbcPkcs7Transform;
			break;
		case AES_Transform06:
			strTransform = cbcNoPaddingTransform;
			break;
		}
		
		return strTransform;
	}
	
	/**
	 * Used only by encrypt's self-check. It takes the IV as Base64, always passes it to init, and
	 * catches every exception, so any failure returns "".
	 */
	private static String decryptWithIv(String strString, String strIvString, int nKeyType, int nTransformType) {
		String strKey = getEncKey(nKeyType);
		String strTransform = getTransform(nTransformType);
		byte[] ivBytes = Base64Coder.decode(strIvString);
		byte[] ciphertextBytes = Base64Coder.decode(strString);

		StringBuilder decryptedResult = new StringBuilder("");

		try {
			SecretKeySpec keySpec = new SecretKeySpec(strKey.getBytes(), "AES");
			Cipher c = Cipher.getInstance(strTransform);
			c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));

			decryptedResult.append(new String(c.doFinal(ciphertextBytes), "UTF-8"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedResult.toString();
	}
	
	/**
	 * Asks native code whether the key type is accepted and stores the answer as the global log
	 * switch.
	 */
	public static void insertKey(int nKeyType) {
		if ( getInsertKeyResult(nKeyType) )
			PrefInfos.isLogView = true;
		else
			PrefInfos.isLogView = false;
	}
	
	/**
	 * Base64-decodes the input, decrypts it and returns UTF-8 text, and lets exceptions propagate.
	 * CBC always uses the IV from the fixed string's bytes, so it only reverses ciphertext made
	 * with that same IV, as encrypt makes it for AES_Key04.
	 */
	public static String decrypt(String strEncData, int nKeyType, int nTransformType) throws Exception {
    	
		String strKey = getEncKey(nKeyType);
		String strTransform = getTransform(nTransformType);
		byte[] byteIv = "iv-placeholder16".getBytes();
    	
		if ( PrefInfos.isLogView ) {
			Log.d("AESUtil", "Transform == " + strTransform);
			Log.d("AESUtil", "Encrypted == " + strEncData);
		}
		
		SecretKeySpec keySpec = new SecretKeySpec(strKey.getBytes(),"AES");  
    	Cipher c = Cipher.getInstance(strTransform);  
    	if ( strTransform.startsWith("AES/CBC") )
    		c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(byteIv));  
    	else
    		c.init(Cipher.DECRYPT_MODE, keySpec);
    	byte[] byteData = Base64Coder.decode(strEncData);
    	
    	if ( PrefInfos.isLogView )
    		Log.d("AESUtil", "Encrypted Data Length == " + byteData.length);
    	
    	byte[] byteResult = c.doFinal(byteData);  
    	
    	return new String(byteResult,"UTF-8");
    }
	
	public static JSONObject encrypt(String strMessage, int nKeyType, int nTransformType) throws Exception {
		String strKey = getEncKey(nKeyType);
		String strTransform = getTransform(nTransformType);
		byte[] byteIv = "iv-placeholder16".getBytes();
		
		if ( PrefInfos.isLogView ) {
			Log.d("AESUtil", "Transform == " + strTransform);
			Log.d("AESUtil", "Original Message == " + strMessage);
		}
		
		SecretKeySpec keySpec = new SecretKeySpec(strKey.getBytes(), "AES");
		Cipher c = Cipher.getInstance(strTransform);
		
		// Other CBC calls get an IV chosen by the provider, which is why the IV is read back from
		// getParameters and returned under "r".
		if ( nKeyType == AES_Key04 && strTransform.startsWith("AES/CBC") ) 
			c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(byteIv)); 
		else
			c.init(Cipher.ENCRYPT_MODE, keySpec);
		
		AlgorithmParameters params = c.getParameters();
		byte[] iv = null;
		if ( params != null ) {
			// ECB takes no IV, so getParameters gives null there and a zero-filled 16-byte IV is
			// reported instead.
			iv = params.getParameterSpec(IvParameterSpec.class).getIV();
		}
		else {
			//	파라미터가 없으면 size 16 의 바이트 배열을 생성하도록 처리
			iv = new byte[16];
		}
		
		byte[] byteResult = null;
		
		/*
		 * CBC transform 은 문자열의 앞뒤를
		 * 공백(space) 16 바이트씩으로 padding
		 */
		if ( nTransformType == AES_Transform04 ||
			 nTransformType == AES_Transform05 ||
			 nTransformType == AES_Transform06 ) {
			
			// Adding 32 bytes makes a 5-byte message 37 bytes; PKCS padding grows that to 48,
			// while with NoPadding (code 60) doFinal throws unless the total is a multiple of 16.
			strMessage = "                " + strMessage + "                ";
			byteResult = c.doFinal(strMessage.getBytes());
		}
		else {
			byteResult = c.doFinal(strMessage.getBytes());
		}
		
		if ( PrefInfos.isLogView )
			Log.d("AESUtil", "Encrypted Data Length == " + byteResult.length + ", IV Length == " + iv.length);
		
		JSONObject result = new JSONObject();
		
		//	AES_Key03 은 Base64 인코딩 대신 16진수 문자열 notation 을 적용
		String strEncData = "";
		String strIv = "";
		if ( nKeyType == AES_Key03 ) {
			StringBuffer sb = new StringBuffer(byteResult.length * 2);
			String strByte = "";
			for(int i=0; i<byteResult.length; i++) {
				// Masking gives 0 to 255, and the leading "0" with a two-character cut pads each
				// byte: 0x0A gives "0a", 0xFF gives "ff".
				strByte = "0" + Integer.toHexString(byteResult[i] & 0x00FF); 
				sb.append( strByte.substring( strByte.length() - 2 ));
			}
			strEncData = sb.toString();
		}
		else {
			strEncData = Base64Coder.encode(byteResult);
			strIv = Base64Coder.encode(iv);
			
//			Decryption test 만을 위한 부분.
			String strTemp = "";
			boolean bResult = false;
			if ( PrefInfos.isLogView &&
				 ( nTransformType == AES_Transform04 ||
				   nTransformType == AES_Transform05 ||
				   nTransformType == AES_Transform06 )
				 ) {
				// strMessage now holds the padding spaces, so both sides are trimmed before
				// comparing; the result is only logged and does not change the return value.
				strTemp = decryptWithIv(strEncData, strIv, nKeyType, nTransformType);
				bResult = strMessage.trim().equals(strTemp.trim());
				Log.d("AESUtil", "Test Decrypted == " + strTemp);
				Log.d("AESUtil", "Test Compare Result == " + bResult);
			}
		}
		
		result.put("q", strEncData);
		// For AES_Key03 this stays the empty string.
		result.put("r", strIv);
		
		return result;
    }
}
