// Stand-in for Kakao's SDK client (com.kakao.api.Kakao) and its service: neither is here. It keeps the tokens the
// login screen gives and answers every call from that state: status 0 JSON with what was sent or asked when signed in,
// onError before. Kakao's login screen is an activity started for a result (the host answers it with the tokens).
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Kakao {
	public static final String ACTION_LOGIN = "com.kakao.api.action.LOGIN";
	public static final int REQUEST_LOGIN = 0x4b41;
	static final int STATUS_CANCELLED = -1;
	static final int STATUS_NOT_SIGNED_IN = -401;

	private final String clientId;
	private final String redirectUri;
	private String accessToken;
	private String refreshToken;
	private String userId;
	private List<String> friendIds;
	private KakaoResponseHandler storyHandler;
	private Bitmap storyImage;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		this.clientId = clientId;
		this.redirectUri = redirectUri;
	}

	public boolean hasTokens() {
		return accessToken != null;
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		Intent intent = new Intent(ACTION_LOGIN);
		intent.putExtra("client_id", clientId);
		intent.putExtra("redirect_uri", redirectUri);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	// The login screen's result: "access_token", "refresh_token", "expires_in", "user_id" and "friends" extras.
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
		if (requestCode != REQUEST_LOGIN)
			return;
		if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
			error(handler, 0, STATUS_CANCELLED, "login cancelled");
			return;
		}
		accessToken = data.getStringExtra("access_token");
		refreshToken = data.getStringExtra("refresh_token");
		userId = data.getStringExtra("user_id");
		friendIds = data.getStringArrayListExtra("friends");
		if (friendIds == null)
			friendIds = new ArrayList<String>();
		answer(handler, false, "expires_in", data.getIntExtra("expires_in", 0), "access_token", accessToken,
				"refresh_token", refreshToken);
	}

	public void localUser(KakaoResponseHandler handler) {
		answer(handler, true, "status", 0, "user_id", userId);
	}

	public void friends(KakaoResponseHandler handler) {
		answer(handler, true, "status", 0, "app_friends_info", new JSONArray(friendIds));
	}

	public void sendMessage(Context context, KakaoResponseHandler handler, String receiverId, boolean isAppUser,
			String message, List<Map<String, String>> metaInfo) {
		answer(handler, true, "status", 0, "receiver_id", receiverId, "message", message, "metainfo", new JSONArray(metaInfo));
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String market, float price, String currency) {
		answer(handler, true, "status", 0, "market", market, "price", price, "currency", currency);
	}

	public void startPostStoryActivity(KakaoResponseHandler handler, Activity activity, Class<? extends Activity> postActivity,
			Bitmap bitmap) {
		storyHandler = handler;
		storyImage = bitmap;
		activity.startActivity(new Intent(activity, postActivity));
	}

	public Bitmap getStoryImage() {
		return storyImage;
	}

	// Posts the story opened by startPostStoryActivity; the answer goes to its handler.
	public void postStory(String content, Bitmap image, String executeUrl) {
		answer(storyHandler, true, "status", 0, "content", content, "executeurl", executeUrl,
				"image_width", image.getWidth(), "image_height", image.getHeight());
	}

	public void logout(KakaoResponseHandler handler) {
		accessToken = null;
		refreshToken = null;
		answer(handler, false, "status", 0);
	}

	public void unregister(KakaoResponseHandler handler) {
		if (hasTokens())
			logout(handler);
		else
			error(handler, 401, STATUS_NOT_SIGNED_IN, "not signed in");
	}

	private void answer(KakaoResponseHandler handler, boolean needsSignIn, Object... keysAndValues) {
		if (needsSignIn && !hasTokens()) {
			error(handler, 401, STATUS_NOT_SIGNED_IN, "not signed in");
			return;
		}
		handler.onComplete(200, 0, json(keysAndValues));
	}

	private static void error(KakaoResponseHandler handler, int httpStatus, int kakaoStatus, String message) {
		handler.onError(httpStatus, kakaoStatus, json("status", kakaoStatus, "message", message));
	}

	private static JSONObject json(Object... keysAndValues) {
		JSONObject result = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2)
				result.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return result;
	}
}
