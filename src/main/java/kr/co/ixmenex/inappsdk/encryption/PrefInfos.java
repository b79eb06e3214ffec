/*
 * Holds the SDK's global mutable settings and constants: server and logging switches, flags for
 * POST use per feature, server paths and full URLs, request work codes, store category codes, and
 * a few static helpers. strDomainName, url_header, the link fields and strOKCashBagLinkOCB are
 * computed once during class initialisation in field order. Changing IS_TEST_SERVER or useHttps
 * later does not rebuild them, whereas getIxmeNexDomain reads the current values on each call. The
 * helpers Base64-encode text, take the part of a server response after a marker, shorten class
 * names, read the device ID and collect a capped tail of this app's logcat lines.
 */
package kr.co.ixmenex.inappsdk.encryption;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class PrefInfos {
	
	
	public static final String TAG = "AdLatte";
	
	/**
	 * Read only while strDomainName is being initialised, so assigning it at runtime does not
	 * switch strDomainName or the URLs built from it.
	 */
	public static boolean IS_TEST_SERVER = true;		//		초기값이 true 일 경우, 바로 테스트 서버로 접속
	/**
	 * Global log switch: AESUtil.insertKey writes it, and every debug log in both classes checks
	 * it first.
	 */
	public static boolean isLogView = false;
	
	public static String sdkVersion = "1.0.20130410";
	
	public static int isMarket = 0;
	/**
	 * Upper bound on the lines getRecentLog keeps and returns.
	 */
	private static int maxLogLines = 20;
	
	public static boolean isTstore = false;
	
	public static boolean shouldIgnoreVerCheck = false;
	
	public static int NOTIFICATION_ID = 1;
	
	//	도메인 및 서브도메인 주소
	private static boolean useHttps = true;
	public static String strDomainName = ( PrefInfos.IS_TEST_SERVER ? "openapi.test.example/" : "openapi.live.example/" );
	private static String getProtocol() { return ( useHttps ? "https://" : "http://" );  }
	
	public static boolean bOKCashBagEnabled = false;
	
	//	최초 로그인.
	public static boolean bPOSTMethod_Login = true;
	//	답변기능
	public static boolean bPOSTMethod_Reply = true;
	//	리워드 / 광고기능 관련
	public static boolean bPOSTMethod_Ad = true;
	/**
	 * Per-feature flags for POST use; this class only stores them and reads none of them.
	 */
	public static boolean bPOSTMethod_AdExportUp = false;
	public static boolean bPOSTMethod_AdReseachUp = false;
	public static boolean bPOSTMethod_AppDownSaving = false;
	public static boolean bPOSTMethod_InfoTypeSave = false;
	public static boolean bPOSTMethod_UserJoinSaving = false;
	//	스토어 관련 : 스토어 조회, 구매 모든 기능.
	public static boolean bPOSTMethod_Store = false;
	
	public static boolean bPOSTMethod_Store_PayID = false;
	//	설정 뷰 : 네트워크 데이터 조회 기능.(eg. 캐시백 요율.)
	public static boolean bPOSTMethod_Preference = true;
	//	스토어의 나의 답변리스트 조회기능.
	public static boolean bPOSTMethod_My_Reply_list = true;
	//	즉시회원가입
	public static boolean bPOSTMethod_CreateAccount_ad_sign_in = true;
	
	
	public static String strCreate_account_ad_sign_in = "/ad_sign_in_android.php";
	
	/**
	 * Built once from the protocol and domain in effect at class load; the three link fields below
	 * are derived from it at the same moment.
	 */
	public static String url_header =
			PrefInfos.getProtocol() + PrefInfos.strDomainName + "/";
	
	//	최초 로그인
	public static String strAdLogin = "/ad_login.php";
	public static String strAdFindID = "/ad_find_id.php";
	public static String strAdFindPW = "/ad_find_pw.php";
	
	//	답변 기능
	public static String strAdReplyBestAn = "/ad_reply_best_an.php";
	public static String strAdReplyUploadUp = "/ad_reply_upload_up.php";
	public static String strAdReplyUploadContent = "/ad_reply_upload_content.php";
	public static String strAdReplyRemoveContent = "/ad_reply_remove_content.php";
	public static String strAdReplyExportList = "/ad_export_list.php";
	
	//	Reward / 광고 기능
	public static String strAdReturnUV = "/ad_return_uv.php"; 				//	Reward
	public static String strAdAdUserMatching = "/ad_ad_user_matching.php"; 	//	광고
	public static String strAdAdUserMatchingForNonTarget = "/ad_ad_user_matching_for_nontarget.php";
	public static String strAppInstallAndroid = "/ex_service/appinstall_android.php"; 	// 광고 타겟 설치완료
	public static String strAdExportUp = "/ad_export_up.php";
	
	public static String strUserJoinSaving = "/userjoin_saving.php";	
	public static String strAppDownSaving = "/appdown_saving_android.php";	
	public static String strInfoTypeSave = "/infotype_save.php";	
	public static String strAdResearchUp = "/ad_research_up.php";
	public static String strAdViewAd = "/ad_view_ad.php";	
	
	//	Store 기능
	public static String strBuyLatteStoreGoods = "/lattestore/buyLatteStoreGoods.php";
	public static String strGetLatteStoreList = "/lattestore/getLatteStoreList.php";
	public static String strGetLatteStorePurchaseList = "/lattestore/getLatteStorePurchaseList.php";
	public static String strGetPayID = "/lattestore/giftishow/getPayId.php";
	
	/**
	 * Evaluated at class load through getIxmeNexDomain, so it keeps the initial protocol and
	 * domain even if those change later.
	 */
	public static String strOKCashBagLinkOCB = PrefInfos.getIxmeNexDomain() + "/lattestore/okcashbag/link_ocb.php";

	//	기타 URI 매핑
	public static String strDonation1Link = url_header + "donation1/";
	public static String strRefundLink = url_header + "refund2/";
	public static String strLatteStoreGoodInfoLink = url_header + "ad_mobile/getLatteStoreGoodInfo.php";
	
	
	//	스토어 의 나의 답변리스트 조회기능.
	public static String strGetMyReply = "/ad_myreply.php";
	//	스토어의 설정.(eg. 캐시백 요율)
	public static String strGetUserSetting = "/ad_user_setting.php";
	//	날아오는 메시지의 참조여부.
	public static String strGetSMS_Receive_OX = "/ad_sms_want.php";
	
	
	/**
	 * Start empty; their matching codes are nLatteStoreCategory01 to 08 (11100 to 11800) and
	 * nLatteStoreSearch (20000).
	 */
	public static String strLatteStoreCategory01 = "";
	public static String strLatteStoreCategory02 = "";
	public static String strLatteStoreCategory03 = "";
	public static String strLatteStoreCategory04 = "";
	public static String strLatteStoreCategory05 = "";
	public static String strLatteStoreCategory06 = "";
	public static String strLatteStoreCategory07 = "";
	public static String strLatteStoreCategory08 = "";
	public static String strLatteStoreSearch = "";
	
	//	Work Code 
	
	public static final int WorkCode_AdLogin = 1000;
	/**
	 * Work codes are grouped by leading digit: 1xxx login and account, 4xxx replies, 5xxx store,
	 * 6xxx reward and ads, 7xxx and 8xxx settings. All values in this class are distinct.
	 */
	public static final int WorkCode_AdDeviceTokenMatching = 1100;
	public static final int WorkCode_AdFindID = 1200;
	public static final int WorkCode_AdFindPW = 1300;
	
	public static final int WorkCode_AdReplyBestAn = 4100;
	public static final int WorkCode_AdReplyBestAnMore = 4110;
	public static final int WorkCode_AdReplyUploadUp = 4200;
	public static final int WorkCode_AdReplyUploadContent = 4300;
	public static final int WorkCode_AdReplyRemoveContent = 4400;
	public static final int WorkCode_AdReplyExportList = 4500;
	
	public static final int WorkCode_AdReturnUV = 6100;
	public static final int WorkCode_AdAdUserMatching = 6200;
	public static final int WorkCode_AdAdUserMatchingForNonTarget = 6210;
	public static final int WorkCode_AppInstallAndroid = 6300;
	public static final int WorkCode_AdExportUp = 6400;

	public static final int WorkCode_UserJoinSaving = 6500;
	public static final int WorkCode_AppDownSaving = 6600;
	public static final int WorkCode_InfoTypeSave = 6700;
	public static final int WorkCode_AdResearchUp = 6800;
	public static final int WorkCode_AdViewAd = 6900;
	
	public static final int WorkCode_BuyLatteStoreGoods_GiftiShow = 5100;
	public static final int WorkCode_BuyLatteStoreGoods_CJ = 5110;
	public static final int WorkCode_BuyLatteStoreGoods_Danal = 5120;
	public static final int WorkCode_BuyLatteStoreGoods_m12 = 5130;
	
	public static final int WorkCode_GetLatteStoreList = 5200;
	public static final int WorkCode_GetLatteStorePurchaseList = 5300;
	public static final int WorkCode_GetPayID = 5400;
	
	public static final int WorkCode_GetMyReplyList = 7100;
	public static final int WorkCode_GetUserSetting = 8100;
	public static final int WorkCode_GetSMS_Receive_OX = 8200;
	
	
	public static final int nLatteStoreCategory01 = 11100;
	public static final int nLatteStoreCategory02 = 11200;
	public static final int nLatteStoreCategory03 = 11300;
	public static final int nLatteStoreCategory04 = 11400;
	public static final int nLatteStoreCategory05 = 11500;
	public static final int nLatteStoreCategory06 = 11600;
	public static final int nLatteStoreCategory07 = 11700;
	public static final int nLatteStoreCategory08 = 11800;
	public static final int nLatteStoreSearch = 20000;
	
	
	/**
	 * Null input yields "" instead of an exception.
	 */
	public static String encodeB64(String strString) {
		String strFinal = "";
		
		strFinal = ( strString != null ? Base64Coder.encodeString(strString) : "" );
		
		return strFinal;
	}
	
	/**
	 * Returns the text after the last marker, e.g. "aMbMc" with marker M gives "c". Input without
	 * a marker is returned whole, and null returns "".
	 */
	public static String extractData(String strData) {
		String strFinalData = "";
		
		if ( strData != null ) {
			if ( isLogView )
				Log.d(TAG, "Extract - Origin Data == " + strData);
			
			// split drops trailing empty strings, so "aMbM" returns "b", and input made only of
			// markers gives an empty array and throws ArrayIndexOutOfBoundsException.
			String[] arrData = strData.split("Let's disco->");
			strFinalData = arrData[arrData.length-1];
		}
		
		return strFinalData;
	}
	
	/**
	 * Reads useHttps and strDomainName at each call, unlike the URL fields fixed at class load.
	 */
	public static String getIxmeNexDomain() {
		return PrefInfos.getProtocol() + strDomainName + "/ad_mobile";
	}
	
	/**
	 * Returns the last dot-separated segment, trimmed, e.g. "com.x.Main " gives "Main". Input
	 * without a dot is returned trimmed, and null gives "".
	 */
	public static String getClassName(String strClass) {
		String strFinal = "";
		
		if ( strClass != null ) {
			String[] arrData = strClass.split("\\.");
			
			if ( arrData.length > 0 ) {
				strFinal = arrData[arrData.length-1];
				
				strFinal = ( strFinal != null ? strFinal.trim() : "" );
			}
		}
		
		return strFinal;
	}
	
	public static String getIMEI(Context mContext) {
		String strImei = "";
		
		if ( mContext != null ) {
			TelephonyManager telephonyManager = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE));  
			// getDeviceId requires the phone-state permission and throws SecurityException without
			// it; that is not caught here. A null ID becomes "".
			strImei = telephonyManager.getDeviceId();
			strImei = ( strImei != null ? strImei : "" );
		}
		
		return strImei;
	}
	
	/**
	 * Runs "logcat -d", which dumps the current buffer and exits. It keeps the newest lines that
	 * contain the package name and returns each one followed by "\n".
	 */
	public static String getRecentLog(Context mContext) {
		LinkedList<String> linkedLogs = new LinkedList<String>();
		
		try {
			// Only IOException is caught, so a null context throws NullPointerException from here.
			String packageName = mContext.getPackageName();
			
			String makeProcessStr = "logcat -d";
			
			if ( isLogView )
				Log.d("PrefInfos", "Process String == " + makeProcessStr);
			
			Process process = Runtime.getRuntime().exec(makeProcessStr);
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));  
			String line = null;
			
			while ( (line = reader.readLine()) != null ) {
				if ( line.contains(packageName) ) {
					linkedLogs.add(line);
					
					// Dropping the head after each add holds the list at maxLogLines (20) entries,
					// so the newest matching lines remain.
					if ( linkedLogs.size() > maxLogLines )
						linkedLogs.removeFirst();
					
					if ( isLogView )
						Log.d("PrefInfos", "Log Added == " + linkedLogs.size());
				}
				
				try {
					// The 10 ms pause runs for every line read, matching or not, so a 5,000-line
					// buffer blocks the caller for at least 50 seconds.
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			reader.close();
			process.destroy();
			
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		
		StringBuilder structLogs = new StringBuilder("");
		
		// With at most 20 entries, indexed get on the LinkedList stays cheap.
		for ( int i = 0; i < linkedLogs.size(); i++ ) {
			String line = linkedLogs.get(i);
			structLogs.append(line + "\n");
		}
		
		return structLogs.toString();
	}
	
}
