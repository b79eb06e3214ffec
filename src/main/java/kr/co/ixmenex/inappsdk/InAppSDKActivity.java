/*
 * Hosts the SDK's authentication page in a full-screen, portrait-only WebView. onCreate sets up
 * the view and its clients, stores the locale code in URLManager, then calls loadAuthPage.
 * loadAuthPage uses buildRequestParams twice: the device-info set is sent as cookies, and the
 * session set (keys, access token, view size, locale, timestamp) is POSTed to
 * URLManager.getTestURL(). Cookie syncing is started in loadAuthPage and stopped in onDestroy,
 * which uses the CookieSyncManager instance that loadAuthPage creates. Nested classes hold an
 * Android-ID hash helper and integer codes for web-page commands and prompt keyboards.
 */
package kr.co.ixmenex.inappsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.ixmenex.inappsdk.encryption.AESUtil;
import kr.co.ixmenex.inappsdk.encryption.PrefInfos;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppSDKActivity extends Activity {
	/**
	 * Created in onCreate. loadAuthPage posts through it, so it must not run before onCreate.
	 */
	private WebView webView   = null;
	ProgressDialog progressDialog   = null;

	// Builds an alert with an optional title and message and a single positive button.
	CustomAlertDialog createAlertDialog(String title, String message, String positiveText,
			DialogInterface.OnClickListener listener)
	{
		CustomAlertDialog builder = new CustomAlertDialog(this);
		if (title != null)
			builder.setTitle(title);
		if (message != null)
			builder.setMessage(message);
		// A null button text becomes the localized "yes" string. A null listener becomes a
		// NoOpActivityClickListener.
		builder.setButton(DialogInterface.BUTTON_POSITIVE, positiveText == null ? AdLatteSDK.localeManager.getLocaleString("yes") : positiveText,
				listener == null ? new NoOpActivityClickListener(this) : listener);
		return builder;
	}
    
	/**
	 * Returns what AESUtil.encrypt produces from the JSON text, which callers read as fields q and
	 * r. Returns null if encryption throws. With true it fills app and device identity fields;
	 * with false it fills the consumer key, app id, stored access token, usable screen size,
	 * locale and a seconds timestamp. Values are Base64-encoded with PrefInfos.encodeB64 before
	 * the whole object is encrypted.
	 */
	private JSONObject buildRequestParams(boolean withDeviceInfo) {
		// Create JSON Object.
		JSONObject		json_global		= new JSONObject();
	
		// Set Param Key & Value.
		String		str_ConsumerKey		= AdLatteSDK.consumerKey;
		String 	str_APPID		= AdLatteSDK.appId;
		// An empty string when no token is stored. Only the false branch sends it.
		String	str_AccessToken	= TokenManager.getAccessToken(this);
		
		if (withDeviceInfo)
		{
			// Stays null if the lookup fails, in which case AppVersion is first set to the literal
			// text "null".
			PackageInfo myPackageInfo = null;
			// Current Package.
			try {
				myPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			}
			catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				myPackageInfo = null;
			}

			// Get MACAddress.
			String	str_MACAddress		= "";
			try {
				WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
				WifiInfo wifiInfo       = wifiManager.getConnectionInfo();
				str_MACAddress  = wifiInfo.getMacAddress(); 
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			
			// 탈옥여부 
			String jailbreak = "";
			
			try { 
		       // Succeeds only when a process named su can be launched. The process is destroyed
		       // at once, and only success ("1") or exception ("0") is recorded.
		       Runtime.getRuntime().exec("su").destroy(); 
		       jailbreak = "1";
		       
		       Log.i("crom","Jailbreak = 1");
		   } catch (Exception e) { 
		       // Exception 
			   jailbreak = "0";
			   Log.i("crom","Jailbreak = 0");
		   } 
			
			
			// 어플버전, 현재 패키지명
			String version =  "";
			String packagename ="";
			// If the lookup throws, both values end up empty, because packagename is reset in the
			// catch.
			try {
				 version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				 packagename = getPackageName();
			} catch (Exception e) {
				e.printStackTrace();
				packagename = "";
			}
			
			
			// CarrierInfo
			String carrierinfo = "";
			try {
				TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
				// Left empty if the telephony service call throws.
				carrierinfo = tm.getNetworkOperatorName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// add device info.
			try {
				json_global.put("AppName"			, getPackageName());
				if (myPackageInfo != null)
					json_global.put("AppVersion"		, myPackageInfo.versionName);
				else
					json_global.put("AppVersion"		, "null");
				json_global.put("OSVersion"		, PrefInfos.encodeB64(Build.VERSION.RELEASE));
				
				json_global.put("ModelName"		, PrefInfos.encodeB64(Build.MODEL));
				json_global.put("MachineName"		, PrefInfos.encodeB64(Build.FINGERPRINT));
				json_global.put("DeviceKey1"		, PrefInfos.encodeB64(str_MACAddress));
				json_global.put("DeviceKey2"		, PrefInfos.encodeB64(PrefInfos.getIMEI(this)));
				json_global.put("DeviceKey3"		, PrefInfos.encodeB64(InAppSDKActivity.ODIN.getODIN1(this)));
				json_global.put("Jailbreak"			, PrefInfos.encodeB64(jailbreak));
				
				// AppName and AppVersion are put a second time. JSONObject.put replaces the
				// earlier entries, so these Base64 values are the ones encrypted.
				json_global.put("AppName"			, PrefInfos.encodeB64(packagename));
				json_global.put("AppVersion"		, PrefInfos.encodeB64(version));
				json_global.put("CarrierInfo"		, PrefInfos.encodeB64(carrierinfo));
				json_global.put("IASVersion"		, PrefInfos.encodeB64(PrefInfos.sdkVersion));
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else {
			
			String localeCode = getLocaleCode();
			
			// Both sizes stay 0 if any display or resource lookup below throws.
			long webviewwidth = 0;
			long webviewheight = 0;
			try {
				
				WindowManager ww = (WindowManager)getSystemService(WINDOW_SERVICE);
				Display display = ww.getDefaultDisplay();
				Rect rectangle= new Rect();
		        Window window= getWindow();
		        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		        
		        // The height is the display height minus the system status bar dimension. For
		        // example, a 1920 px display with a 72 px bar gives 1848. A missing resource makes
		        // getDimensionPixelSize throw, which leaves both sizes at 0.
		        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		        int result = getResources().getDimensionPixelSize(resourceId);
				
				webviewheight = display.getHeight() - result;
				webviewwidth = display.getWidth();

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Whole seconds, not milliseconds. For example, 1234567890123 ms becomes 1234567890.
			long timestampnow = System.currentTimeMillis() / 1000; 
			
			try {
				json_global.put("consumerkey", PrefInfos.encodeB64(str_ConsumerKey));
				json_global.put("app_id", PrefInfos.encodeB64(str_APPID));
				json_global.put("accesstoken", PrefInfos.encodeB64(str_AccessToken));
				json_global.put("webviewwidth", PrefInfos.encodeB64(String.valueOf(webviewwidth)));
				json_global.put("webviewheight", PrefInfos.encodeB64(String.valueOf(webviewheight)));
				json_global.put("localecode", PrefInfos.encodeB64(localeCode));
				json_global.put("timestampnow", PrefInfos.encodeB64(timestampnow + ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		JSONObject retValue = null;

		// Encrypt All Data.
		try {
			// The full JSON text is encrypted in one piece with the fixed key and transform
			// constants from AESUtil.
			retValue = AESUtil.encrypt(json_global.toString(), AESUtil.AES_Key02, AESUtil.AES_Transform05);
		}
		catch(Exception e) {
			e.printStackTrace();
			retValue	= null;
		}
		
		return retValue;
	}

	/**
	 * The cookie step and the POST step fail independently. If the first throws, the page still
	 * loads without cookies. If the second throws, postData stays empty and the URL is posted with
	 * an empty body. A null result from buildRequestParams shows up here as a caught exception.
	 * RetryClickListener calls this method again to reload.
	 */
	final void loadAuthPage()
	{
		String testURL = URLManager.getTestURL();
		
		// Build Params.
		try
		{
			JSONObject jsonData = buildRequestParams(true);        

			// Start cookie sync.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			
			// Send the device info as cookies.
			setApiCookie("UserInfo="+jsonData.getString("q"));
			setApiCookie("r="+jsonData.getString("r"));
			
			CookieSyncManager.getInstance().sync();
			Thread.sleep(500);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Load WebView.
		String postData = "";
		try
		{    
			// Build Params.
			JSONObject jsonData = buildRequestParams(false);
			
			postData = "q="+jsonData.getString("q")+"&r="+jsonData.getString("r");
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
		
		// The form body is sent as its UTF-8 bytes.
		webView.postUrl(testURL, EncodingUtils.getBytes(postData, "UTF-8"));
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        // Remove Title Bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // Create Web View.
		webView = new WebView(this);

		//set screen orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnLongClickListener(new DisableLongClickListener(this));
        webView.setWebViewClient(new InAppWebViewClient(this));
        webView.setWebChromeClient(new JsDialogChromeClient(this));
        
        // Comes after requestWindowFeature, which Android accepts only before the content view is
        // set.
        setContentView(webView);
        
        // Must precede loadAuthPage, because getTestURL puts this code into the URL path.
        URLManager.setLocaleCode(getLocaleCode());

        // Load Authentication Page.
        loadAuthPage();      
    }
	
	@Override
	public void onDestroy()
	{
		// Relies on the instance created by CookieSyncManager.createInstance in loadAuthPage.
		CookieSyncManager.getInstance().stopSync();
        
        AdLatteSDK.handleClosed();
        
        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        switch (keyCode)
        {
        	// Back returns false without calling super.onKeyDown, so the activity's default back
        	// handling is bypassed.
        	case KeyEvent.KEYCODE_BACK:
        		return false;
        }

        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
	    super.onPause();  // Always call the superclass method first
	
	}
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	
	}
	
	@Override
	public void onStart() {
	    super.onStart();  // Always call the superclass method first
	
	}
	
	@Override
	public void onStop() {
	    super.onStop();  // Always call the superclass method first

	}
	
	/**
	 * Waits 500 ms, sets the name=value pair for a fixed API host, then syncs.
	 * CookieSyncManager.createInstance must already have been called, as loadAuthPage does.
	 */
	private static void setApiCookie(String param)
	{
		CookieManager cookieManager = CookieManager.getInstance();
		
		try 
		{
			Thread.sleep(500);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		cookieManager.setCookie("http://openapi.vendor-staging.example/", param);
		CookieSyncManager.getInstance().sync();
	}
	// Current Language Check for Locale.
	public String getLocaleCode()
	{
		String answer = null;

		try
		{
			Locale current	= Locale.getDefault();
			// For example, language ko and country KR give "ko_KR".
			answer = current.getLanguage() + "_" + current.getCountry();   // 2글자 + 2글자의 영문자 표기법.
		}
		catch(Exception e)
		{
			e.printStackTrace();

			answer	= null;
		}

		// 파라미터로 넣기에 길이를 체크했다.
		if ((answer == null) || (answer.length() != 5))
		{
			// Any result that isn't exactly five characters falls back here. Examples are "en_"
			// for a locale with no country, or a three-letter language code.
			answer	= "en_US";
		}

		return answer;
	}
	
	/**
	 * Collects the package name of every installed package and returns true only on an exact match
	 * with packageName.
	 */
	public boolean isAppInstall(String packageName)
	{
	    boolean checksw = false;
	    ArrayList<String> pkList = new ArrayList<String>();
		PackageManager pkManager = getPackageManager();
		List<PackageInfo> packInfos = pkManager.getInstalledPackages(0);
	
		for (int i = 0; i<packInfos.size(); i++)
		{
			pkList.add(packInfos.get(i).packageName);
		}
	
		if (pkList.contains(packageName))
			checksw = true;
	
        return checksw;
    }

	// 얻은 기기정보로 오딘키를 생성해준다.
	public static class ODIN
	{
		/**
		 * Hashes the ISO-8859-1 bytes of text with SHA-1 and returns 40 lowercase hex characters,
		 * or null on any exception, including null text. text.length() equals the byte count
		 * because this charset maps each char to one byte.
		 */
		private static String sha1Hex(String text)
		{
			try
			{
				MessageDigest md = MessageDigest.getInstance("SHA-1");

				md.update(text.getBytes("iso-8859-1"), 0, text.length());

				byte sha1 [] = md.digest();

				StringBuffer hexString = new StringBuffer();

				for (int i = 0; i < sha1.length; i++)
				{
					// The do-while runs twice per byte, high nibble first and then low. For
					// example, byte 0xA3 appends 'a' then '3'. The & 0x0F keeps only the nibble
					// even though the byte is sign-extended to int.
					int halfbyte = (sha1[i] >>> 4) & 0x0F;
					int two_halfs = 0;

					do
					{
						hexString.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
										: (char) ('a' + (halfbyte - 10)));
						halfbyte = sha1[i] & 0x0F;
					}
					while (two_halfs++ < 1);
				}

				return hexString.toString();
			}
			catch (Exception e)
			{
				Log.i("ODIN", "Error generating generating SHA-1: ", e);

				return null;
			}
		}

		/**
		 * Reads ANDROID_ID and, if that read throws, reads it once more by the literal key.
		 * Returns its SHA-1 hex, or null if anything fails.
		 */
		public static String getODIN1 (Context ctx)
		{
			try
			{
				String signature = "";

        		try
        		{
	        		signature = android.provider.Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
				catch(Exception e)
				{
        			// Retry once.
	        		signature = android.provider.Settings.System.getString(ctx.getContentResolver(), "android_id"); 
				}

        		return sha1Hex(signature);
			}
			catch (Exception e)
			{
				Log.i("ODIN", "Error generating ODIN-1: ", e);

				return null;
			}
		}
	}

	/**
	 * Codes for alert-style commands. All five values differ from each other and from the confirm
	 * codes.
	 */
	public static final class WebViewAlertCommand
	{
		public  static final	int SaveToken	= 60000;
		public  static final	int Show		= 70000;
		public  static final	int CallAPI		= 80000;
		public  static final	int GoUp		= 90000;
		public  static final	int CallDelegate= 81000;
	}

	public static final class WebViewConfirmCommand
	{
		public static final	int Confirm		= 50001;
		public  static final	int CheckPackage		= 50101;
	}

	public static final class WebViewPromptKeyBoardType
	{
		/**
		 * Keyboard type codes run from 4100 to 4900 in steps of 100.
		 */
		public static final	int Normal			= 4100;
		public static final	int ASCII			= 4200;
		public static final	int NumberAndPunc	= 4300;
		public static final	int URL				= 4400;
		public static final	int NumberPad		= 4500;
		public static final	int PhonePad		= 4600;
		public static final	int NamePhonePad	= 4700;
		public static final	int Email			= 4800; //EmailAddress
		public static final	int DecimalPad		= 4900; //DecimalPad
	}

	public static final class WebViewPromptKeyBoardPassword
	{
		public static final	int No		= 0;
		public static final	int Yes		= 1;
	}

}
