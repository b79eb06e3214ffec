package kr.co.ixmenex.inappsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

// The AdLatte SDK's example: an app opens the SDK's screen with its consumer key and app id and prints what its
// listener hears, while this class also plays the store's web page, which talks to the screen through JS alerts.
@RunWith(RobolectricTestRunner.class)
public class AdLatteExample {
	@Test
	public void openTheStore() {
		Activity app = Robolectric.setupActivity(Activity.class);
		AdLatteSDK.open(app, "ck-1", "app-1", new AdLatteSDK.Listener() {
			public void onAlertData(JSONObject data, Activity activity) {
				System.out.println("listener: page data " + data);
			}

			public void onAccessToken(JSONObject data, Activity activity) {
				System.out.println("listener: access token data " + data);
			}

			public void onClosed() {
				System.out.println("listener: the store screen has closed");
			}
		});
		ActivityController<InAppSDKActivity> screen = Robolectric.buildActivity(InAppSDKActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		System.out.println("cookies: " + CookieManager.getInstance().getCookie("http://openapi.vendor-staging.example/"));
		System.out.println("auth URL: " + URLManager.getTestURL());

		WebView web = (WebView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
		WebChromeClient page = shadowOf(web).getWebChromeClient();
		JsResult answer = new JsResult(result -> { });
		page.onJsAlert(web, "", "{alertcommand:60000,alertdata:{accesstoken:'tok-1'}}", answer);
		System.out.println("TokenManager.getAccessToken: " + TokenManager.getAccessToken(screen.get()));
		page.onJsAlert(web, "", "{alertcommand:81000,alertdata:{item:'latte-coupon'}}", answer);
		page.onJsAlert(web, "", "{alertcommand:90000,alertdata:{title:'Bye',message:'Closing the store',btnok:'OK'}}", answer);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		System.out.println("screen finishing: " + screen.get().isFinishing());
		screen.pause().stop().destroy();
	}
}
