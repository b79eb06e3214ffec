/*
 * Bridges a Unity game to the Kakao SDK. Unity calls these static methods, and each one posts the
 * matching Kakao request onto the activity's UI thread. Every reply comes back through one shared
 * response handler, which forwards the JSON to the Unity object "AndroidKakao" via
 * UnitySendMessage. InitKakao must run first, because it creates the shared kakao client and
 * handler that every other method uses, and it assigns them only once its UI-thread runnable has
 * run. The host activity must forward its activity results to onActivityResultKakao so that login
 * results reach the handler.
 */
package kr.co.fenvorix.kakao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UnityKakaoLib {

	static Kakao kakao;
	static KakaoResponseHandler kakaoResponseHandler;
	protected static final String UNITY_CALLBACK_FUNCTION = "MessageFromKakaoClass";
	protected static final String GAME_OBJECT_NAME = "AndroidKakao";
	/**
	 * Fixed JSON that onError sends to Unity when the SDK result carries no "status" field.
	 */
	private static final String ERROR_KAKAO_RESPONSE = "{\"status\":200}";
	private static final String TAG_KAKAO = "UnityKakaoLib";
	/**
	 * Set by InitKakao; while false, PrintDebug logs nothing.
	 */
	private static boolean DEBUG = false;
	/**
	 * Cached between kakaoSendMessage calls and rebuilt only when the execute URL changes.
	 */
	private static ArrayList<Map<String, String>> metaInfo;

	public static void InitKakao(final Activity _activity, boolean Debug) {
		Log.i(TAG_KAKAO, "Unity Kakao Lib V1.130405_1");
		DEBUG = Debug;
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao = KakaoManager.getKakao(_activity);
			kakaoResponseHandler = new KakaoResponseHandler(_activity){

				@Override
				public void onComplete(int httpStatus, int kakaoStatus,
						JSONObject result) {
					String response = result.toString();
					PrintDebug("kakaoResponseHandler hasTocken : " + kakao.hasTokens() + ",\t onComplete result " + response);
					// Gives Unity a uniform "status" key on successful replies that lack one.
					if(!response.contains("status")) {
						response = InsertStatusCode(response);
					}
					UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, UNITY_CALLBACK_FUNCTION, response);
				}

				// Adds a status field to token responses that lack one
				private String InsertStatusCode(String Result) {
					Log.w(TAG_KAKAO, "Force to Replace to result value");
					// Only text containing {"expires_in" changes, so {"expires_in":3600} becomes
					// {"status":0,"expires_in":3600}; any other response passes through unchanged.
					return Result.replace("{\"expires_in\"", "{\"status\":0,\"expires_in\"");
				}

				@Override
				public void onError(int httpStatus, int kakaoStatus,
						JSONObject result) {
					Log.w(TAG_KAKAO, "Error in Login Kakao");
					PrintDebug("loginResponseHandler hasTocken : " + kakao.hasTokens() + ",\t onError result " + result.toString());
					// Forwards the SDK error as-is when it already has a status, otherwise sends
					// the fixed fallback, so Unity always receives a status field.
					if(result.has("status")) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, UNITY_CALLBACK_FUNCTION, result.toString());
					}
					else {
						UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, UNITY_CALLBACK_FUNCTION, ERROR_KAKAO_RESPONSE);
					}
				}


			};
		}});
	}

	/**
	 * Runs on the caller's thread and reads the token state directly, without posting to the UI
	 * thread.
	 */
	public static boolean kakaoIsValid() {
		PrintDebug("(kakaoIsValid) 1");
		return kakao.hasTokens();
	}


    
    public static void kakaoLogin(final Activity _activity)
    {
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.login(_activity, kakaoResponseHandler);
		}});
    }
    
    public static void kakaoMyinfo(final Activity _activity)
    {
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.localUser(kakaoResponseHandler);
		}});
    }

    public static void kakaoFriends(final Activity _activity)
    {
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.friends(kakaoResponseHandler);
		}});
    }
    
    public static void kakaoUnregist(final Activity _activity)
    {
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.unregister(kakaoResponseHandler);
		}});
    }
    
    public static void kakaoLogout(final Activity _activity)
    {
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.logout(kakaoResponseHandler);
		}});
    }


	public static void kakaoSendMessage(final Activity _activity, final String userId, final String message, final String excuteUrl) {
		// Index 0 is the Android entry, whose URL matches the iOS one. TextUtils.equals treats two
		// nulls as equal, so a repeated null URL reuses the cache.
		if (metaInfo == null || !TextUtils.equals(excuteUrl, metaInfo.get(0).get("executeurl"))) {
			metaInfo = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new HashMap<String, String>();
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("executeurl", excuteUrl);
			metaInfo.add(metaInfoAndroid);
			Map<String, String> metaInfoIos = new HashMap<String, String>();
			metaInfoIos.put("os", "ios");
			metaInfoIos.put("executeurl", excuteUrl);
			metaInfo.add(metaInfoIos);
		}
		// Captured in a final local so the runnable sends this list even if a later call replaces
		// metaInfo first.
		final ArrayList<Map<String, String>> messageMetaInfo = metaInfo;
		
		_activity.runOnUiThread (new Runnable(){public void run() {
			kakao.sendMessage(_activity, kakaoResponseHandler, userId, false, message, messageMetaInfo);
		}});
    }



	public static void kakaoPosting(final Activity _activity, String excuteUrl, final byte[] buffer) {
		// The message string is built before PrintDebug checks DEBUG, so buffer[0] is read on
		// every call.
		PrintDebug("(kakaoPosting) buffer index 0 : " + (char)buffer[0]);
		// The execute URL reaches the story activity through its static field, which is set here
		// before that activity is started.
		ThirdPartyPostStoryActivity.excuteUrl = excuteUrl;

		_activity.runOnUiThread (new Runnable(){public void run() {
			// BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
			Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			kakao.startPostStoryActivity(kakaoResponseHandler, _activity, ThirdPartyPostStoryActivity.class, bm);
		}});

	}

	public static void onActivityResultKakao(Activity _activity,final int requestCode, final int resultCode, final Intent data)
    {
		PrintDebug("(onActivityResult) 1 isValid : " + kakao.hasTokens());
       // Runs on the calling thread, not posted to the UI thread, and passes the shared handler so
       // login results go to Unity.
       kakao.onActivityResult(requestCode, resultCode, data, _activity, kakaoResponseHandler);
		PrintDebug("(onActivityResult) 2 isValid : " + kakao.hasTokens());
	}


    public static void kakaoSendPayment(final Activity _activity, String _price) {
    	PrintDebug("(kakaoSendPayment) price : " + _price);
    	// Parsed before posting, so a non-numeric price throws NumberFormatException in the
    	// caller; for example, "1100" becomes 1100.0f.
    	final float price = Float.valueOf(_price);
		_activity.runOnUiThread (new Runnable(){public void run() {
    		kakao.sendPaymentInfo(kakaoResponseHandler, "google", price, "KRW");
    	}});
    }


	/**
	 * Verbose logging under the Kakao tag, emitted only when InitKakao enabled debug.
	 */
	public static void PrintDebug(String Msg) {
		if(DEBUG)
			Log.v(TAG_KAKAO, Msg);
	}
    

    
}
