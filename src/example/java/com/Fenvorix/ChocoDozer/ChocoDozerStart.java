package com.Fenvorix.ChocoDozer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.vending.billing.MarketBillingService;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kr.co.fenvorix.kakao.ThirdPartyPostStoryActivity;
import kr.co.fenvorix.kakao.UnityKakaoLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// The start: Robolectric plays Android and launches ChocoDozerActivity; this class then plays the game's Unity
// scripts, calling the plug-ins by their Java names. Every answer prints through the Unity stand-in.
@RunWith(RobolectricTestRunner.class)
public class ChocoDozerStart {
	@Test
	public void start() {
		// The host: Android reaches Google Play's billing service (here its stand-in) when the app binds to it.
		MarketBillingService play = Robolectric.setupService(MarketBillingService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MarketBillingService.class), play.onBind(null));
		ChocoDozerActivity activity = Robolectric.buildActivity(ChocoDozerActivity.class).setup().get();
		System.out.println("launched " + UnityPlayer.currentActivity.getClass().getName());
		System.out.println("IsNetworkAbailable " + activity.IsNetworkAbailable() + ", IsNetworkAbailable02 "
				+ activity.IsNetworkAbailable02() + ", GetPhoneNumber \"" + activity.GetPhoneNumber() + "\"");

		// Google Play billing: the stand-in answers unpaid.
		activity.InitPurchase();
		ShadowLooper.idleMainLooper();
		printLog("Entry");
		activity.GooglePurchase("choco_100", "payload-1");
		ShadowLooper.idleMainLooper();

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

		// Kakao: the host plays Kakao's login screen, which answers with the player's tokens.
		UnityKakaoLib.InitKakao(activity, false);
		UnityKakaoLib.kakaoMyinfo(activity);
		UnityKakaoLib.kakaoLogin(activity);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("access_token", "at-1").putExtra("expires_in", 43199).putExtra("user_id", "user-1")
				.putStringArrayListExtra("friends", new ArrayList<String>(Arrays.asList("friend-1", "friend-2"))));
		System.out.println("kakaoIsValid " + UnityKakaoLib.kakaoIsValid());
		UnityKakaoLib.kakaoMyinfo(activity);
		UnityKakaoLib.kakaoFriends(activity);
		UnityKakaoLib.kakaoSendMessage(activity, "friend-1", "hello", "game://open");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(139, 69, 19));
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		UnityKakaoLib.kakaoPosting(activity, "game://story", png.toByteArray());
		ThirdPartyPostStoryActivity story = Robolectric.buildActivity(ThirdPartyPostStoryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewGroup storyScreen = (ViewGroup) ((ViewGroup) story.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) storyScreen.getChildAt(1)).setText("New high score!");
		storyScreen.getChildAt(2).performClick();
		UnityKakaoLib.kakaoSendPayment(activity, "1200");
		UnityKakaoLib.kakaoLogout(activity);
		System.out.println("kakaoIsValid " + UnityKakaoLib.kakaoIsValid());

		// Offer wall: fails before initialize; after it the player completes an offer on the wall.
		net.cyvenor.sdk.UnityWrapper.setHandlerName("OfferWall");
		net.cyvenor.sdk.UnityWrapper.launchOfferWall("user-1", "scenario-1");
		net.cyvenor.sdk.UnityWrapper.initialize("client-1", "app-1", "key-1", true, net.cyvenor.sdk.UnityWrapper.getSdkModeTestValue());
		net.cyvenor.sdk.UnityWrapper.launchOfferWall("user-1", "scenario-1");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		net.cyvenor.sdk.UnityWrapper.sendAction("client-1", "app-1", "key-1", net.cyvenor.sdk.UnityWrapper.getSdkModeTestValue());
		net.cyvenor.sdk.UnityWrapper.checkInvitation();
		net.cyvenor.sdk.UnityWrapper.runInstallReport();
		net.cyvenor.sdk.UnityWrapper.prepare("user-1", "scenario-1");
		net.cyvenor.sdk.UnityWrapper.show(true);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
	}

	private static void printLog(String tag) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			System.out.println("log " + tag + ": " + item.msg);
		}
	}

	// The player taps a button of the dialog on screen.
	private static void clickLatestDialog(int button) {
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}
}
