package kr.co.fenvorix.kakao;

import android.app.Activity;

public class ThirdPartyPostStoryActivity extends Activity {
	public static String excuteUrl;
}
