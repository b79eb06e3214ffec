// Stand-in for the offer wall SDK's FeaturedAppDialog: prepare picks the scenario; show features its first offer
// not yet rewarded in a plain dialog with cancel and download buttons, telling the listener each step.
package net.cyvenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

public class FeaturedAppDialog {
	private static String prepared;

	public static void prepare(String endUserId, String scenario) throws UninitializedException {
		Factory.needInitialize();
		prepared = scenario;
	}

	public static void show(final Activity activity, final FeaturedAppDialogListener listener) throws UninitializedException {
		Factory.needInitialize();
		if (prepared == null) {
			if (listener != null) listener.onShowDialogNotPossible(activity);
			return;
		}
		if (listener != null) listener.onStartWaiting(activity);
		List<Offer> list = Factory.offers(prepared);
		prepared = null;
		if (list.isEmpty()) {
			if (listener != null) listener.onNoFeaturedApplication(activity);
			return;
		}
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener == null) return;
				if (which == DialogInterface.BUTTON_POSITIVE) listener.onDownloadApplication(activity);
				else listener.onCancelDialog(activity);
			}
		};
		new AlertDialog.Builder(activity).setTitle(list.get(0).getAppName()).setMessage(list.get(0).getPackageName())
				.setNegativeButton("Cancel", click).setPositiveButton("Download", click).show();
		if (listener != null) listener.onShowDialog(activity);
	}
}
