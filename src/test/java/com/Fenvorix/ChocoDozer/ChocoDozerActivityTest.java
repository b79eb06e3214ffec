package com.Fenvorix.ChocoDozer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ChocoDozerActivityTest {
	private final ChocoDozerActivity activity = Robolectric.buildActivity(ChocoDozerActivity.class).setup().get();

	@Test
	public void launchMakesItUnitysCurrentActivity() {
		assertSame(activity, UnityPlayer.currentActivity);
	}

	@Test
	public void networkChecksTellAConnectedNetworkFromNone() {
		assertTrue(activity.IsNetworkAbailable());
		assertTrue(activity.IsNetworkAbailable02());

		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		connectivity.clearAllNetworks();
		connectivity.setActiveNetworkInfo(null);
		assertFalse(activity.IsNetworkAbailable());
		assertFalse(activity.IsNetworkAbailable02());
	}

	@Test
	public void phoneNumberIsLineOneOrEmpty() {
		assertEquals("", activity.GetPhoneNumber());

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		assertEquals("01012345678", activity.GetPhoneNumber());
	}
}
