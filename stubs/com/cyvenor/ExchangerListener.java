// Stand-in for the Exchanger SDK's listener: the SDK tells it of each show's progress.
package com.cyvenor;

import android.app.Activity;

public interface ExchangerListener {
	void onStartWaiting(Activity activity);
	void onShowNotPossible(Activity activity, int code);
	void onShow(Activity activity);
	void onDismiss(Activity activity, int code);
}
