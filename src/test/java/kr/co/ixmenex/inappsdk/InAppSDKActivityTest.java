package kr.co.ixmenex.inappsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.EditText;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppSDKActivityTest.Post.class)
public class InAppSDKActivityTest {
	@Implements(WebView.class)
	public static class Post extends ShadowWebView {
		static String url, data;

		@Implementation
		protected void postUrl(String u, byte[] d) {
			url = u;
			data = new String(d);
		}
	}

	StringBuilder heard = new StringBuilder();
	List<JsResult> results = new ArrayList<>();
	ActivityController<InAppSDKActivity> ctl;
	InAppSDKActivity act;
	WebView web;
	WebChromeClient page;

	@Before
	public void open() {
		Activity host = Robolectric.setupActivity(Activity.class);
		AdLatteSDK.open(host, "ck-1", "app-1", new AdLatteSDK.Listener() {
			public void onAlertData(JSONObject d, Activity a) { heard.append("alert" + d); }
			public void onAccessToken(JSONObject d, Activity a) { heard.append("token" + d); }
			public void onClosed() { heard.append("closed"); }
		});
		ctl = Robolectric.buildActivity(InAppSDKActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		act = ctl.get();
		web = (WebView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		page = shadowOf(web).getWebChromeClient();
	}

	JsPromptResult result() {
		JsPromptResult r = new JsPromptResult(x -> heard.append("ok" + ((JsPromptResult) x).getStringResult()));
		results.add(r);
		return r;
	}

	String cancels() {
		String s = "";
		for (JsResult r : results)
			s += shadowOf(r).wasCancelled() ? 1 : 0;
		return s;
	}

	AlertDialog click(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	static JSONObject decrypt(String q, String iv) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("standin-key-two2".getBytes(), "AES"), new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
		return new JSONObject(new String(c.doFinal(Base64.decode(q, Base64.DEFAULT))).trim());
	}

	@Test
	public void openSetsEncryptedCookiesAndPostsToAuthUrl() throws Exception {
		String[] c = CookieManager.getInstance().getCookie("http://openapi.vendor-staging.example/").split("; ");
		JSONObject info = decrypt(c[0].substring(9), c[1].substring(2));
		assertEquals("Y29tLnF1YWJldHJh", info.get("AppName"));
		assertTrue(info.has("OSVersion") && info.has("DeviceKey1") && info.has("IASVersion"));
		assertTrue(Post.url.startsWith("https://openapi.vendor-product.example/en_US/oauth/?client_id=ck-1&redirect_uri=https://"));
		String[] p = Post.data.split("&");
		JSONObject req = decrypt(p[0].substring(2), p[1].substring(2));
		assertEquals("Y2stMQ== YXBwLTE= ZW5fVVM=", req.get("consumerkey") + " " + req.get("app_id") + " " + req.get("localecode"));
	}

	@Test
	public void pageAlerts() {
		assertTrue(page.onJsAlert(web, "u", "{alertcommand:60000,alertdata:{accesstoken:'tok-1'}}", result()));
		assertEquals("tok-1", TokenManager.getAccessToken(act));
		page.onJsAlert(web, "u", "{alertcommand:70000,alertdata:{title:'T',message:'M',btnok:'B'}}", result());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("T M B", shadowOf(d).getTitle() + " " + shadowOf(d).getMessage() + " " + d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		page.onJsAlert(web, "u", "{alertcommand:80000,alertdata:{after_out:true}}", result());
		assertTrue(((CustomAlertDialog) click(DialogInterface.BUTTON_POSITIVE)).getUserDataBoolean("AfterOut"));
		page.onJsAlert(web, "u", "{alertcommand:81000,alertdata:{x:1}}", result());
		page.onJsAlert(web, "u", "{alertcommand:-1}", result());
		page.onJsAlert(web, "u", "{alertcommand:12345}", result());
		page.onJsAlert(web, "u", "{alertcommand:60000}", result());
		assertEquals("", TokenManager.getAccessToken(act));
		assertFalse(page.onJsAlert(web, "u", "oops", result()));
		page.onJsAlert(web, "u", "{alertcommand:90000,alertdata:{}}", result());
		assertFalse(act.isFinishing());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		// every alert the page raises is answered, or its script would wait for good
		assertEquals("token{\"accesstoken\":\"tok-1\"}" + "oknull".repeat(3) + "alert{\"x\":1}" + "oknull".repeat(5), heard.toString());
	}

	@Test
	public void pageConfirms() {
		page.onJsConfirm(web, "u", "{confirmcommand:50101,confirmdata:{appdata:'com.quabetra'}}", result());
		page.onJsConfirm(web, "u", "{confirmcommand:50101,confirmdata:{appdata:'no.such'}}", result());
		page.onJsConfirm(web, "u", "{confirmcommand:50001,confirmdata:{message:'M'}}", result());
		assertEquals("Alarm", shadowOf(click(DialogInterface.BUTTON_POSITIVE)).getTitle());
		page.onJsConfirm(web, "u", "{message:'M'}", result());
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("oknulloknull", heard.toString());
		assertEquals("0101", cancels());
	}

	EditText prompt(String m) {
		page.onJsPrompt(web, "u", m, "", result());
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	@Test
	public void pagePrompts() {
		String m = "{kbdtype:4500,kbdpass:1}";
		EditText in = prompt(m);
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, in.getInputType());
		in.setText("1234");
		click(DialogInterface.BUTTON_POSITIVE);
		prompt(m);
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(InputType.TYPE_CLASS_TEXT, prompt("{}").getInputType());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, prompt("{kbdtype:4400}").getInputType());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, prompt("{kbdtype:4800}").getInputType());
		assertFalse(page.onJsPrompt(web, "u", "oops", "", result()));
		assertEquals("ok1234", heard.toString());
		assertEquals("010000", cancels());
	}

	@Test
	public void loadingAndLoadError() {
		WebViewClient c = shadowOf(web).getWebViewClient();
		c.onPageStarted(web, "u", null);
		assertTrue(act.progressDialog.isShowing());
		c.onPageFinished(web, "u");
		assertNull(act.progressDialog);
		Post.url = null;
		Locale.setDefault(Locale.KOREA);
		c.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "d", "u");
		assertEquals("알림", shadowOf(click(DialogInterface.BUTTON_POSITIVE)).getTitle());
		Locale.setDefault(Locale.US);
		assertNotNull(Post.url);
		c.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "d", "u");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(act.isFinishing());
	}

	@Test
	public void tokenKeptUnderEncodedKey() {
		TokenManager.setAccessToken(act, "tok-1");
		assertEquals("dG9rLTE=", act.getSharedPreferences("AdLatteSDK", 0).getString("YWNjZXNzX3Rva2Vu", null));
		assertEquals("tok-1", TokenManager.getAccessToken(act));
	}

	@Test
	public void closingTellsListenerAndBackKeyAndLongClickHeldOff() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(act.isFinishing());
		assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
		ctl.destroy();
		assertEquals("closed", heard.toString());
	}
}
