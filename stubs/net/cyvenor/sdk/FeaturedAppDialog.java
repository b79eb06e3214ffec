package net.cyvenor.sdk;

import android.app.Activity;

public class FeaturedAppDialog {
	public static void prepare(String endUserId, String scenario) throws UninitializedException { }
	public static void show(Activity activity, FeaturedAppDialogListener listener) throws UninitializedException { }
}
