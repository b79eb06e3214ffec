package com.Fenvorix.ChocoDozer;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Robolectric plays Android and launches ChocoDozerActivity; this class then plays the game's Unity
// scripts, calling the plug-ins by their Java names. Every answer prints through the Unity stand-in.
@RunWith(RobolectricTestRunner.class)
public class ChocoDozerStart {
	@Test
	public void start() {
		ChocoDozerActivity activity = Robolectric.buildActivity(ChocoDozerActivity.class).setup().get();
		System.out.println("launched " + UnityPlayer.currentActivity.getClass().getName());
		System.out.println("IsNetworkAbailable " + activity.IsNetworkAbailable() + ", IsNetworkAbailable02 "
				+ activity.IsNetworkAbailable02() + ", GetPhoneNumber \"" + activity.GetPhoneNumber() + "\"");
	}
}
