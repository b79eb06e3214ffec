package kr.co.ixmenex.inappsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kr.co.ixmenex.inappsdk.encryption.Base64Coder;

import org.json.JSONObject;

public class AdLatteSDK {
	// What the app hears from the SDK's screen.
	public interface Listener {
		void onAlertData(JSONObject data, Activity activity);
		void onAccessToken(JSONObject data, Activity activity);
		void onClosed();
	}

	static String consumerKey;
	static String appId;
	static Listener listener;
	static LocaleManager localeManager = new LocaleManager();

	static class LocaleManager {
		private static final List<String> KEYS = Arrays.asList("yes", "no", "alarm", "message", "confirm", "cancel", "retry", "loading_error_retry");
		private static final String[] EN = { "Yes", "No", "Alarm", "Message", "OK", "Cancel", "Retry", "The page could not be loaded. Try again?" };
		private static final String[] KO = { "예", "아니오", "알림", "메시지", "확인", "취소", "재시도", "페이지를 불러오지 못했습니다. 다시 시도하시겠습니까?" };

		String getLocaleString(String key) {
			int i = KEYS.indexOf(key);
			if (i < 0)
				return key;
			return ("ko".equals(Locale.getDefault().getLanguage()) ? KO : EN)[i];
		}
	}

	// Opens the SDK's screen for the app with its consumer key and app id.
	public static void open(Activity activity, String consumerKey, String appId, Listener newListener) {
		AdLatteSDK.consumerKey = consumerKey;
		AdLatteSDK.appId = appId;
		listener = newListener;
		activity.startActivity(new Intent(activity, InAppSDKActivity.class));
	}

	static void handleClosed() {
		listener.onClosed();
	}

	static String encode(String value) {
		return Base64Coder.encodeString(value);
	}

	static String decode(String value) {
		return new String(Base64Coder.decode(value));
	}

	static void handleAlertData(JSONObject data, Activity activity) {
		listener.onAlertData(data, activity);
	}

	static void handleAccessTokenData(JSONObject data, Activity activity) {
		listener.onAccessToken(data, activity);
	}
}
