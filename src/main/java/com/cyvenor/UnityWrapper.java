package com.cyvenor;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityWrapper {

	public static final String WRAPPER_VERSION = "1.0.3";

	public static final String LOG_TAG = "ExchangerSDK_Unity";

	private static final String HANDLER_LISTENER_START_WAITING = "ExchangerListenerOnStartWaiting";
	private static final String HANDLER_LISTENER_SHOW_NOT_POSSIBLE = "ExchangerListenerOnShowNotPossible";
	private static final String HANDLER_LISTENER_SHOW = "ExchangerListenerOnShow";
	private static final String HANDLER_LISTENER_DISMISS = "ExchangerListenerOnDismiss";
	private static String handlerName = "";

	public static void setHandlerName(String name) {
		Log.d(LOG_TAG, "call setHandlerName(" + name + ")");

		handlerName = name;
	}

	public static void start(String pubcodeStr, boolean testFlag) {
		Log.d(LOG_TAG, "call UnityWrapper.start(" + pubcodeStr + ", " + testFlag + ")");

		Activity activity = UnityPlayer.currentActivity;
		Exchanger.start(activity, pubcodeStr, testFlag);
	}

	public static void showFullScreen(boolean useListenerFlag,
			boolean dialogSettingsFlag) {
		Log.d(LOG_TAG, "call UnityWrapper.showFullScreen(" + useListenerFlag + ")");

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = useListenerFlag ? new UnityExchangerListener()
				: null;
		Exchanger.showFullScreen(activity, exchangerListener,
				dialogSettingsFlag);
	}

	public static void showFinishScreen(boolean useListenerFlag, boolean flag) {
		Log.d(LOG_TAG, "call UnityWrapper.showFinishScreen(" + useListenerFlag + ")");

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = useListenerFlag ? new UnityExchangerListener()
				: null;
		Exchanger.showFinishScreen(activity, exchangerListener, flag);
	}

	public static void showPrelude(boolean useListenerFlag, String jsonString) {
		Log.d(LOG_TAG, "call UnityWrapper.showPrelude(" + useListenerFlag + ", " + jsonString + ")");

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = useListenerFlag ? new UnityExchangerListener()
				: null;
		ExchangerPreludeConfig exchangerPreludeConfig = ExchangerPreludeConfig
				.buildFromJSONString(jsonString);
		Exchanger.showPrelude(activity, exchangerListener,
				exchangerPreludeConfig);
	}

	static class UnityExchangerListener implements ExchangerListener {

		@Override
		public void onStartWaiting(Activity activity) {
			Log.d(LOG_TAG, "ExchangerListener onStartWaiting");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_START_WAITING, "");
		}

		@Override
		public void onShowNotPossible(Activity activity, int code) {
			Log.d(LOG_TAG, "ExchangerListener onShowNotPossible " + code);
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_SHOW_NOT_POSSIBLE,
					String.valueOf(code));
		}

		@Override
		public void onShow(Activity activity) {
			Log.d(LOG_TAG, "ExchangerListener onShow");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_SHOW, "");
		}

		@Override
		public void onDismiss(Activity activity, int code) {
			Log.d(LOG_TAG, "ExchangerListener onDismiss");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_DISMISS, String.valueOf(code));
		}
	}
}
