// Stand-in for the Exchanger ad SDK (its server and ads are not here). start keeps the publisher code
// and test flag; a show is not possible (code 1) before start or with an empty code, a prelude without
// a config neither (code 2); otherwise a plain dialog stands for the ad and its dismissal gives code 0.
package com.cyvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class Exchanger {
	static String pubcode;
	private static boolean testFlag;

	public static void start(Activity activity, String pubcode, boolean testFlag) {
		Exchanger.pubcode = pubcode;
		Exchanger.testFlag = testFlag;
	}

	public static void showFullScreen(Activity activity, ExchangerListener listener, boolean dialogSettings) {
		show(activity, listener, "Full screen ad");
	}

	public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean flag) {
		show(activity, listener, "Finish screen ad");
	}

	public static void showPrelude(Activity activity, ExchangerListener listener, ExchangerPreludeConfig config) {
		show(activity, listener, config == null ? null : config.message);
	}

	private static void show(final Activity activity, final ExchangerListener listener, final String message) {
		int notPossible = TextUtils.isEmpty(pubcode) ? 1 : message == null ? 2 : 0;
		if (notPossible != 0) {
			if (listener != null) {
				listener.onShowNotPossible(activity, notPossible);
			}
			return;
		}
		if (listener != null) {
			listener.onStartWaiting(activity);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(testFlag ? "Test ad" : "Ad")
						.setMessage(message).setPositiveButton("Close", null).create();
				if (listener != null) {
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface d) {
							listener.onDismiss(activity, 0);
						}
					});
				}
				dialog.show();
				if (listener != null) {
					listener.onShow(activity);
				}
			}
		});
	}
}
