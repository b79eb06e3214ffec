/*
 * Bridges calls from Unity scripts to the Android SDK entry points in Factory and
 * FeaturedAppDialog, using UnityPlayer.currentActivity as the Activity. No SDK failure is thrown
 * back to Unity. Each one is logged and sent to the game object named by handlerName as a
 * UnitySendMessage, with the stack trace as the message text. The optional Receiver and
 * FeaturedAppDialogListener callbacks forward SDK events the same way, and offers travel as JSON
 * built by WrapperOffer. buildOfferFromJson turns that JSON back into a WrapperOffer.
 */
package net.cyvenor.sdk;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import net.cyvenor.util.DeviceInfoException;
import net.cyvenor.util.ServerConnectionException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityWrapper
{
	public static final String WRAPPER_VERSION = "2.1.2";
	
	/** ログ表示文字列 */
	public static final String LOG_TAG = "CyvenorSDK";
	
	// メッセージ受信ハンドラ名
	private static String handlerName = "";

	/**
	 * Supplies the int passed as mode to initialize and sendAction: 0 here for production, 1 from
	 * the next method for test mode.
	 */
	public static final int getSdkModeProductionValue()
	{
		return 0;
	}

	public static final int getSdkModeTestValue()
	{
		return 1;
	}
	
	public static void setHandlerName(String name) {
		Log.d(LOG_TAG, "call setHandlerName " + name);
		handlerName = name;
	}
	
	/**
	 * Passes a null receiver to Factory.initialize when useReceiver is false, so offer callbacks
	 * reach Unity only when it is true. The four catch blocks cover the three SDK exception types
	 * and any RuntimeException. Each one reports InitializeFailed, so Unity cannot tell the causes
	 * apart except by the stack trace text.
	 */
	public static synchronized void initialize(final String clientId, final String applicationId, final String applicationKey, final boolean useReceiver, final int mode)
	{
		Log.d(LOG_TAG, "call initialize");
		
		Activity activity = UnityPlayer.currentActivity;
    	Receiver unityReceiver = null;

		if (useReceiver) {
			unityReceiver = new Receiver() {
				
				// Returns true only after the offer was serialized and the message was handed to
				// Unity. A JSONException while building the payload returns false instead, without
				// logging.
				@Override
				public boolean retrieve(int jewel, Offer offer) {
					boolean result = false;
					
					try {
						Log.d(LOG_TAG, "Receiver retrieve");
						WrapperOffer wrapper = new WrapperOffer(offer);
						UnityPlayer.UnitySendMessage(handlerName, HANDLER_RECEIVER_RETRIEVE, wrapper.toJSONObject().toString());
						result = true;
					} catch (JSONException e) { /** NOP - should not in */ }
					
					return result;
				}
			
				@Override
				public boolean finalizeOnError(Offer offer) {
					boolean result = false;
					
					try {
						Log.d(LOG_TAG, "Receiver finalizeOnError");
						WrapperOffer wrapper = new WrapperOffer(offer);
						UnityPlayer.UnitySendMessage(handlerName, HANDLER_RECEIVER_FINALIZE_ERROR, wrapper.toJSONObject().toString());
						result = true;
					} catch (JSONException e) { /** NOP - should not in */ }
					
					return result;
				}
			};
		}
		
		try
		{
			// Runs on the calling thread, unlike sendAction, so any failure is reported before
			// this method returns.
			Factory.initialize(activity, unityReceiver, clientId, applicationId, applicationKey, mode);
		} catch (DeviceInfoException die)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_INITIALIZE, Log.getStackTraceString(die));
			Log.e(LOG_TAG, "initialize() failed", die);
		} catch (ServerConnectionException sce)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_INITIALIZE, Log.getStackTraceString(sce));
			Log.e(LOG_TAG, "initialize() failed", sce);
		} catch (InvalidSettingException ise)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_INITIALIZE, Log.getStackTraceString(ise));
			Log.e(LOG_TAG, "initialize() failed", ise);
		} catch (RuntimeException re)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_INITIALIZE, Log.getStackTraceString(re));
			Log.e(LOG_TAG, "initialize() failed", re);
		}
	}

	/**
	 * Only UninitializedException and runtime exceptions are caught here. Both are reported as
	 * LaunchOfferWallFailed.
	 */
	public static synchronized void launchOfferWall(final String endUserId, final String scenario)
	{
		Log.d(LOG_TAG, "call launchOfferWall");

		Activity activity = UnityPlayer.currentActivity;

		try	{
			Factory.launchOfferWall(activity, endUserId, scenario);
		} catch (UninitializedException ue) {
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_OFFERWALL, Log.getStackTraceString(ue));
			Log.e(LOG_TAG, "launchOfferWall() failed", ue);
		} catch (RuntimeException re) {
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_OFFERWALL, Log.getStackTraceString(re));
			Log.e(LOG_TAG, "launchOfferWall() failed", re);
		}	
	}

	public static synchronized void sendAction(final String clientId, final String applicationId, final String applicationKey, final int mode)
	{
		Log.d(LOG_TAG, "call sendAction");

		final Activity activity = UnityPlayer.currentActivity;
		
		// Only the posting of the Runnable happens under the class lock. Factory.sendAction runs
		// later on the UI thread, so this method returns before the action is sent, and any
		// SendActionFailed message arrives afterwards.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					Factory.sendAction(activity, clientId, applicationId, applicationKey, mode);
				} catch (DeviceInfoException die)
				{
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SEND_ACTION, Log.getStackTraceString(die));
					Log.e(LOG_TAG, "sendAction() failed", die);
				} catch (ServerConnectionException sce)
				{
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SEND_ACTION, Log.getStackTraceString(sce));
					Log.e(LOG_TAG, "sendAction() failed", sce);
				} catch (InvalidSettingException ise)
				{
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SEND_ACTION, Log.getStackTraceString(ise));
					Log.e(LOG_TAG, "sendAction() failed", ise);
				} catch (RuntimeException re)
				{
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SEND_ACTION, Log.getStackTraceString(re));
					Log.e(LOG_TAG, "sendAction() failed", re);
				}
			}
		});
	}
	
	/**
	 * Takes no activity and no ids, so it works only from state that Factory already holds. An
	 * UninitializedException is reported as CheckInvitationFailed like the other failures.
	 */
	public static synchronized void checkInvitation()
	{
		Log.d(LOG_TAG, "call checkInvitation");
		
		try
		{
			Factory.checkInvitation();
		} catch (DeviceInfoException die)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_CHECK_INVITATION, Log.getStackTraceString(die));
			Log.e(LOG_TAG, "checkInvitation() failed", die);
		} catch (ServerConnectionException sce)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_CHECK_INVITATION, Log.getStackTraceString(sce));
			Log.e(LOG_TAG, "checkInvitation() failed", sce);
		} catch (UninitializedException ue)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_CHECK_INVITATION, Log.getStackTraceString(ue));
			Log.e(LOG_TAG, "checkInvitation() failed", ue);
		} catch (RuntimeException re)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_CHECK_INVITATION, Log.getStackTraceString(re));
			Log.e(LOG_TAG, "checkInvitation() failed", re);
		}
	}
	
	public static synchronized void runInstallReport()
	{
		Log.d(LOG_TAG, "call runInstallReport");
		
		try
		{
			// Catches Exception rather than listing types, so every checked or runtime failure
			// becomes RunInstallReportFailed.
			Factory.runInstallReport();
		} catch (Exception e) {
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_RUN_INSTALL, Log.getStackTraceString(e));
			Log.e(LOG_TAG, "runInstallReport() failed", e);
		}
	}
	
	/**
	 * Delegates to FeaturedAppDialog.prepare without an activity. Failures go to PrepareFailed.
	 */
	public static synchronized void prepare(final String endUserId, final String scenario)
	{
		Log.d(LOG_TAG, "call prepare");

		try
		{
			FeaturedAppDialog.prepare(endUserId, scenario);
		} catch (UninitializedException ue) {
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_PREPARE, Log.getStackTraceString(ue));
			Log.e(LOG_TAG, "prepare() failed", ue);
		} catch (RuntimeException re) {
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_PREPARE, Log.getStackTraceString(re));
			Log.e(LOG_TAG, "prepare() failed", re);
		}
	}

	/**
	 * Passes a null listener when useListener is false. In that case none of the FeaturedAppDialog
	 * events below reach Unity, though a ShowFailed report still does.
	 */
	public static synchronized void show(boolean useListener)
	{
		Log.d(LOG_TAG, "call show");
		
		Activity activity = UnityPlayer.currentActivity;
		FeaturedAppDialogListener listener = null;
		
		if (useListener) {
			listener = new FeaturedAppDialogListener() {
				
				@Override
				public void onStartWaiting(Activity activity) {
					Log.d(LOG_TAG, "FeaturedAppDialogListener onStartWaiting");
					// Every listener event sends an empty message, so the Unity side tells events
					// apart only by the method name called.
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_START_WAITING, "");
				}
				
				@Override
				public void onShowDialog(Activity activity) {
					Log.d(LOG_TAG, "FeaturedAppDialogListener onShowDialog");
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_SHOW_DIALOG, "");
				}
				
				@Override
				public void onNoFeaturedApplication(Activity activity)
				{
					Log.d(LOG_TAG, "FeaturedAppDialogListener onNoFeaturedApplication");
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_NO_FEATURED, "");
				}

				@Override
				public void onCancelDialog(Activity activity)
				{
					Log.d(LOG_TAG, "FeaturedAppDialogListener onCancelDialog");
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_CANCEL, "");
				}

				@Override
				public void onDownloadApplication(Activity activity)
				{
					Log.d(LOG_TAG, "FeaturedAppDialogListener onDownloadApplication");
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_DOWNLOAD, "");
				}

				@Override
				public void onShowDialogNotPossible(Activity activity)
				{
					Log.d(LOG_TAG, "FeaturedAppDialogListener onShowDialogNotPossible");
					UnityPlayer.UnitySendMessage(handlerName, HANDLER_FA_LISTENER_SHOW_NOT_POSSIBLE, "");
				}
			};
		}

		try
		{
			FeaturedAppDialog.show(activity, listener);
		} catch (UninitializedException ue)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SHOW, Log.getStackTraceString(ue));
			Log.e(LOG_TAG, "show() failed", ue);
		} catch (RuntimeException re)
		{
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_FAILED_SHOW, Log.getStackTraceString(re));
			Log.e(LOG_TAG, "show() failed", re);
		}
	}
	
	/**
	 * These strings are the method names that UnitySendMessage invokes on the handler object.
	 * Renaming one here or on the Unity side breaks that callback without any error at compile
	 * time.
	 */
	private static final String HANDLER_RECEIVER_RETRIEVE = "ReceiverRetrieve";
	private static final String HANDLER_RECEIVER_FINALIZE_ERROR = "ReceiverFinalizeOnError";
	
	private static final String HANDLER_FAILED_INITIALIZE = "InitializeFailed";
	private static final String HANDLER_FAILED_OFFERWALL = "LaunchOfferWallFailed";
	private static final String HANDLER_FAILED_SEND_ACTION = "SendActionFailed";
	private static final String HANDLER_FAILED_CHECK_INVITATION = "CheckInvitationFailed";
	private static final String HANDLER_FAILED_RUN_INSTALL = "RunInstallReportFailed";
	private static final String HANDLER_FAILED_PREPARE = "PrepareFailed";
	private static final String HANDLER_FAILED_SHOW = "ShowFailed";
	
	private static final String HANDLER_FA_LISTENER_START_WAITING = "FeaturedAppDialogOnStartWaiting";
	private static final String HANDLER_FA_LISTENER_SHOW_DIALOG = "FeaturedAppDialogOnShowDialog";
	private static final String HANDLER_FA_LISTENER_NO_FEATURED = "FeaturedAppDialogOnNoFeaturedApplication";
	private static final String HANDLER_FA_LISTENER_CANCEL = "FeaturedAppDialogOnCancelDialog";
	private static final String HANDLER_FA_LISTENER_DOWNLOAD = "FeaturedAppDialogOnDownloadApplication";
	private static final String HANDLER_FA_LISTENER_SHOW_NOT_POSSIBLE = "FeaturedAppDialogOnShowDialogNotPossible";
	
	/**
	 * Returns null when the text is not valid JSON or lacks any of the eight keys. Callers must
	 * check for null. For example, the payload sent with ReceiverRetrieve can be passed back in
	 * unchanged to rebuild the same offer.
	 */
	public static synchronized WrapperOffer buildOfferFromJson(String offerJsonString) {
		WrapperOffer wrapper = null;
		
		try
		{
			wrapper = new WrapperOffer(new JSONObject(offerJsonString));
		} catch (JSONException e)
		{
			Log.e(LOG_TAG, "buildOfferFromJson() failed", e);
		}
		
		return wrapper;
	}

	/**
	 * Holds a plain snapshot of an Offer's eight values so that they can cross the Unity boundary
	 * as JSON. The JSON keys match the field names exactly.
	 */
	public static class WrapperOffer {
		private String appId;
		private String campaignId;
		private String packageName;
		private String scenario;
		private String appName;
		private int rewardForUser;
		private int rewardForMedia;
		private int status;
		
		/**
		 * Copies each value once, so later changes to the Offer are not reflected here.
		 */
		public WrapperOffer(Offer offer) {
			appId = offer.getAppId();
			campaignId = offer.getCampaignId();
			packageName = offer.getPackageName();
			scenario = offer.getScenario();
			appName = offer.getAppName();
			rewardForUser = offer.getRewardForUser();
			rewardForMedia = offer.getRewardForMedia();
			status = offer.getStatus();
		}
		
		/**
		 * Every key is required: getString and getInt throw JSONException when a key is missing or
		 * has the wrong type. That exception reaches buildOfferFromJson, which turns it into a
		 * null result.
		 */
		public WrapperOffer(JSONObject jsonObject) throws JSONException {
			appId = jsonObject.getString("appId");
			campaignId = jsonObject.getString("campaignId");
			packageName = jsonObject.getString("packageName");
			scenario = jsonObject.getString("scenario");
			appName = jsonObject.getString("appName");
			rewardForUser = jsonObject.getInt("rewardForUser");
			rewardForMedia = jsonObject.getInt("rewardForMedia");
			status = jsonObject.getInt("status");
		}
		
		public String getAppId() {
			return appId;
		}
		
		public String getCampaignId() {
			return campaignId;
		}
		
		public String getPackageName() {
			return packageName;
		}
		
		public String getScenario() {
			return scenario;
		}
		
		public String getAppName() {
			return appName;
		}
		
		public int getRewardForUser() {
			return rewardForUser;
		}
		
		public int getRewardForMedia() {
			return rewardForMedia;
		}
		
		public int getStatus() {
			return status;
		}
		
		/**
		 * Writes the same eight keys that the JSONObject constructor reads, so the output of this
		 * method can be parsed back by that constructor.
		 */
		public JSONObject toJSONObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("appId", appId);
			jsonObject.put("campaignId", campaignId);
			jsonObject.put("packageName", packageName);
			jsonObject.put("scenario", scenario);
			jsonObject.put("appName", appName);
			jsonObject.put("rewardForUser", rewardForUser);
			jsonObject.put("rewardForMedia", rewardForMedia);
			jsonObject.put("status", status);

			return jsonObject;
		}
	}
}
