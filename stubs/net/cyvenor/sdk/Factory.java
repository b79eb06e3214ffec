package net.cyvenor.sdk;

import android.app.Activity;

import net.cyvenor.util.DeviceInfoException;
import net.cyvenor.util.ServerConnectionException;

public class Factory {
	public static void initialize(Activity activity, Receiver receiver, String clientId, String applicationId, String applicationKey, int mode)
			throws DeviceInfoException, ServerConnectionException, InvalidSettingException { }
	public static void launchOfferWall(Activity activity, String endUserId, String scenario) throws UninitializedException { }
	public static void sendAction(Activity activity, String clientId, String applicationId, String applicationKey, int mode)
			throws DeviceInfoException, ServerConnectionException, InvalidSettingException { }
	public static void checkInvitation() throws DeviceInfoException, ServerConnectionException, UninitializedException { }
	public static void runInstallReport() { }
}
