package com.cyvenor;

import android.app.Activity;

public class Exchanger {
	public static void start(Activity activity, String pubcode, boolean testFlag) { }
	public static void showFullScreen(Activity activity, ExchangerListener listener, boolean dialogSettings) { }
	public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean flag) { }
	public static void showPrelude(Activity activity, ExchangerListener listener, ExchangerPreludeConfig config) { }
}
