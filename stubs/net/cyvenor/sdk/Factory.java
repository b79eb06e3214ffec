// Stand-in for the offer wall SDK's Factory: the SDK and its server are not here. It checks settings and the
// network, keeps the receiver, holds a small catalogue of offers per scenario, shows them in a plain dialog and
// rewards a chosen offer through the receiver; sendAction, checkInvitation and
// runInstallReport only check what they need.
package net.cyvenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.cyvenor.util.DeviceInfoException;
import net.cyvenor.util.ServerConnectionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Factory {
	private static Context context;
	private static Receiver receiver;
	private static String applicationId;
	private static final Map<String, List<Offer>> offers = new HashMap<String, List<Offer>>();

	public static void initialize(Activity activity, Receiver receiver, String clientId, String applicationId, String applicationKey, int mode)
			throws DeviceInfoException, ServerConnectionException, InvalidSettingException {
		context = null;
		check(activity, clientId, applicationId, applicationKey);
		Factory.receiver = receiver;
		Factory.applicationId = applicationId;
		context = activity.getApplicationContext();
	}

	public static void launchOfferWall(final Activity activity, String endUserId, String scenario) throws UninitializedException {
		needInitialize();
		final List<Offer> list = offers(scenario);
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getAppName();
		}
		new AlertDialog.Builder(activity).setTitle("Offer wall").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				complete(list.get(which));
			}
		}).show();
	}

	public static void sendAction(Activity activity, String clientId, String applicationId, String applicationKey, int mode)
			throws DeviceInfoException, ServerConnectionException, InvalidSettingException {
		check(activity, clientId, applicationId, applicationKey);
	}

	public static void checkInvitation() throws DeviceInfoException, ServerConnectionException, UninitializedException {
		needInitialize();
		checkNetwork(context);
	}

	public static void runInstallReport() throws UninitializedException {
		needInitialize();
	}

	static void needInitialize() throws UninitializedException {
		if (context == null) {
			throw new UninitializedException("initialize has not succeeded");
		}
	}

	// The scenario's offers not yet rewarded.
	static List<Offer> offers(String scenario) {
		List<Offer> list = offers.get(applicationId + "/" + scenario);
		if (list == null) {
			list = new ArrayList<Offer>();
			for (int i = 1; i <= 2; i++) {
				list.add(new Offer(applicationId, scenario, i));
			}
			offers.put(applicationId + "/" + scenario, list);
		}
		return list;
	}

	private static void complete(Offer offer) {
		offers(offer.getScenario()).remove(offer);
		offer.status = 1;
		if (receiver != null && !receiver.retrieve(offer.getRewardForUser(), offer)) {
			receiver.finalizeOnError(offer);
		}
	}

	private static void check(Activity activity, String clientId, String applicationId, String applicationKey)
			throws DeviceInfoException, ServerConnectionException, InvalidSettingException {
		if (clientId == null || clientId.isEmpty() || applicationId == null || applicationId.isEmpty()
				|| applicationKey == null || applicationKey.isEmpty()) {
			throw new InvalidSettingException("client id, application id and key are required");
		}
		checkNetwork(activity);
	}

	private static void checkNetwork(Context context) throws ServerConnectionException {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new ServerConnectionException("no active network");
		}
	}
}
