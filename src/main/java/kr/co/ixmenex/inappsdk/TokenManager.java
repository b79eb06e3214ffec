package kr.co.ixmenex.inappsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenManager
{
	public static String getAccessToken(Context context)
	{
		SharedPreferences currentSP	= context.getSharedPreferences("AdLatteSDK", 0);
		String answer = "";

		if (currentSP.contains(AdLatteSDK.a("access_token")))
		{
			answer = AdLatteSDK.b(currentSP.getString(AdLatteSDK.a("access_token"), ""));
		}

		return answer;
	}

	public static void setAccessToken(Context context, String accessToken)
	{
		SharedPreferences currentSP	= context.getSharedPreferences("AdLatteSDK", 0);
		SharedPreferences.Editor currentEditor = currentSP.edit();
		currentEditor.putString(AdLatteSDK.a("access_token"), AdLatteSDK.a(accessToken));
		currentEditor.commit();
	}
}
