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

	public static void setHandlerName(String string) {
		Log.d(LOG_TAG, new StringBuilder().append("call setHandlerName(")
				.append(string).append(")").toString());

		handlerName = string;
	}

	public static void start(String pubcodeStr, boolean testFlag) {
		Log.d(LOG_TAG, new StringBuilder().append("call UnityWrapper.start(")
				.append(pubcodeStr).append(", ").append(testFlag).append(")")
				.toString());

		Activity activity = UnityPlayer.currentActivity;
		Exchanger.start(activity, pubcodeStr, testFlag);
	}

	public static void showFullScreen(boolean useListenerFlag,
			boolean dialogSettingsFlag) {
		Log.d(LOG_TAG,
				new StringBuilder().append("call UnityWrapper.showFullScreen(")
						.append(useListenerFlag).append(")").toString());

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = (useListenerFlag == true) ? new UnityExchangerListener()
				: null;
		Exchanger.showFullScreen(activity, exchangerListener,
				dialogSettingsFlag);
	}

	public static void showFinishScreen(boolean useListenerFlag, boolean flag) {
		Log.d(LOG_TAG,
				new StringBuilder()
						.append("call UnityWrapper.showFinishScreen(")
						.append(useListenerFlag).append(")").toString());

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = (useListenerFlag == true) ? new UnityExchangerListener()
				: null;
		Exchanger.showFinishScreen(activity, exchangerListener, flag);
	}

	public static void showPrelude(boolean useListenerFlag, String jsonString) {
		Log.d(LOG_TAG,
				new StringBuilder().append("call UnityWrapper.showPrelude(")
						.append(useListenerFlag).append(", ").append(jsonString)
						.append(")").toString());

		Activity activity = UnityPlayer.currentActivity;
		ExchangerListener exchangerListener = (useListenerFlag == true) ? new UnityExchangerListener()
				: null;
		ExchangerPreludeConfig exchangerPreludeConfig = ExchangerPreludeConfig
				.buildFromJSONString(jsonString);
		Exchanger.showPrelude(activity, exchangerListener,
				exchangerPreludeConfig);
	}

	static class UnityExchangerListener implements ExchangerListener {

		@Override
		public void onStartWaiting(Activity paramActivity) {
			Log.d(LOG_TAG, "ExchangerListener onStartWaiting");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_START_WAITING, "");
		}

		@Override
		public void onShowNotPossible(Activity paramActivity, int paramInt) {
			Log.d(LOG_TAG, new StringBuilder()
					.append("ExchangerListener onShowNotPossible ")
					.append(paramInt).toString());
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_SHOW_NOT_POSSIBLE,
					String.valueOf(paramInt));
		}

		@Override
		public void onShow(Activity paramActivity) {
			Log.d(LOG_TAG, "ExchangerListener onShow");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_SHOW, "");
		}

		@Override
		public void onDismiss(Activity paramActivity, int paramInt) {
			Log.d(LOG_TAG, "ExchangerListener onDismiss");
			UnityPlayer.UnitySendMessage(handlerName,
					HANDLER_LISTENER_DISMISS, String.valueOf(paramInt));
		}
	}
}
