package com.Fenvorix.ChocoDozer;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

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

		// Exchanger ads: not possible before start; after it each ad shows, and closing it dismisses it.
		com.cyvenor.UnityWrapper.setHandlerName("AdHandler");
		com.cyvenor.UnityWrapper.showFullScreen(true, false);
		com.cyvenor.UnityWrapper.start("pub-1", true);
		com.cyvenor.UnityWrapper.showFullScreen(true, false);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		com.cyvenor.UnityWrapper.showFinishScreen(true, false);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		com.cyvenor.UnityWrapper.showPrelude(true, "{\"message\":\"Welcome back\"}");
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
	}

	// The player taps a button of the dialog on screen.
	private static void clickLatestDialog(int button) {
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}
}
