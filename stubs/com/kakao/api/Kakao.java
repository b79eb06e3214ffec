package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class Kakao {
	public boolean hasTokens() { return false; }
	public void login(Activity activity, KakaoResponseHandler handler) { }
	public void localUser(KakaoResponseHandler handler) { }
	public void friends(KakaoResponseHandler handler) { }
	public void unregister(KakaoResponseHandler handler) { }
	public void logout(KakaoResponseHandler handler) { }
	public void sendMessage(Context context, KakaoResponseHandler handler, String receiverId, boolean isAppUser,
			String message, List<Map<String, String>> metaInfo) { }
	public void startPostStoryActivity(KakaoResponseHandler handler, Activity activity, Class<? extends Activity> postActivity,
			Bitmap bitmap) { }
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) { }
	public void sendPaymentInfo(KakaoResponseHandler handler, String market, float price, String currency) { }
}
