package kr.co.fenvorix.kakao;

import android.app.Activity;

import com.kakao.api.Kakao;

public class KakaoManager {
	static final String CLIENT_ID = "chocodozer_client_id";
	static final String CLIENT_SECRET = "chocodozer_client_secret";
	static final String REDIRECT_URI = "kakao" + CLIENT_ID + "://exec";

	private static Kakao kakao;

	// The app's one Kakao client, made on first use.
	public static Kakao getKakao(Activity activity) {
		if (kakao == null) {
			kakao = new Kakao(activity.getApplicationContext(), CLIENT_ID, CLIENT_SECRET, REDIRECT_URI);
		}
		return kakao;
	}
}
