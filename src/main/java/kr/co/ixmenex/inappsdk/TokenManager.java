/*
 * Stores and reads the access token in the private "AdLatteSDK" preferences file. Both the key and
 * the value are passed through AdLatteSDK.encode when stored, and the value is decoded on read.
 * getAccessToken returns an empty string when nothing is stored.
 */
package kr.co.ixmenex.inappsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenManager
{
	public static String getAccessToken(Context context)
	{
		SharedPreferences currentSP	= context.getSharedPreferences("AdLatteSDK", Context.MODE_PRIVATE);
		String answer = "";

		if (currentSP.contains(AdLatteSDK.encode("access_token")))
		{
			answer = AdLatteSDK.decode(currentSP.getString(AdLatteSDK.encode("access_token"), ""));
		}

		return answer;
	}

	public static void setAccessToken(Context context, String accessToken)
	{
		SharedPreferences currentSP	= context.getSharedPreferences("AdLatteSDK", Context.MODE_PRIVATE);
		SharedPreferences.Editor currentEditor = currentSP.edit();
		currentEditor.putString(AdLatteSDK.encode("access_token"), AdLatteSDK.encode(accessToken));
		// commit writes synchronously, so the token is stored before this method returns.
		currentEditor.commit();
	}
}
