package kr.co.fenvorix.kakao;

import android.app.Activity;

import com.kakao.api.Kakao;

public class KakaoManager {
	public static Kakao getKakao(Activity activity) {
		return null;
	}
}
