package kr.co.ixmenex.inappsdk;

import android.app.Activity;

import org.json.JSONObject;

public class AdLatteSDK {
	static String a;
	static String b;
	static LocaleManager localeManager = new LocaleManager();

	static class LocaleManager {
		String getLocaleString(String key) {
			return key;
		}
	}

	static void a() {
	}

	static String a(String value) {
		return value;
	}

	static String b(String value) {
		return value;
	}

	static void handleAlertData(JSONObject data, Activity activity) {
	}

	static void handleAccessTokenData(JSONObject data, Activity activity) {
	}
}
