package net.cyvenor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.Fenvorix.ChocoDozer.ChocoDozerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityWrapperTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream saved = System.out;

	@Before
	public void setUp() {
		Robolectric.buildActivity(ChocoDozerActivity.class).setup();
		System.setOut(new PrintStream(out, true));
		UnityWrapper.setHandlerName("Ow");
	}

	@After
	public void tearDown() {
		System.setOut(saved);
	}

	private void init(boolean useReceiver) {
		UnityWrapper.initialize("client-1", "app-1", "key-1", useReceiver, UnityWrapper.getSdkModeTestValue());
	}

	private String sent() {
		String s = out.toString();
		out.reset();
		return s;
	}

	private void expect(String... methods) {
		String s = sent();
		for (String m : methods) assertTrue(m, s.contains("Ow." + m));
	}

	// Launches the offer wall and chooses its first offer; gives the offer's name.
	private String chooseOffer(String scenario) {
		UnityWrapper.launchOfferWall("user-1", scenario);
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wall.isShowing());
		CharSequence name = shadowOf(wall).getItems()[0];
		shadowOf(wall).clickOnItem(0);
		return name.toString();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offerWallRewardsChosenOfferThroughReceiver() {
		init(true);
		String name = chooseOffer("scenario-1");
		String s = sent();
		assertTrue(s, s.contains("Ow.ReceiverRetrieve {") && s.contains("\"appName\":\"" + name)
				&& s.contains("\"scenario\":\"scenario-1\""));
		init(false);
		chooseOffer("scenario-2");
		assertFalse(sent().contains("Receiver"));
	}

	@Test
	public void buildOfferFromJsonGivesTheOfferBack() throws Exception {
		init(true);
		chooseOffer("scenario-24");
		String json = sent().split("ReceiverRetrieve ")[1].trim();
		assertEquals(json, UnityWrapper.buildOfferFromJson(json).toJSONObject().toString());
		assertNull(UnityWrapper.buildOfferFromJson("not json"));
	}

	@Test
	public void sendActionSucceeds() {
		UnityWrapper.sendAction("client-1", "app-1", "key-1", UnityWrapper.getSdkModeTestValue());
		assertFalse(sent().contains("Failed"));
	}

	@Test
	public void checkInvitationSucceedsAfterInitialize() {
		init(true);
		UnityWrapper.checkInvitation();
		assertFalse(sent().contains("Failed"));
	}

	@Test
	public void runInstallReportSucceedsAfterInitialize() {
		init(true);
		UnityWrapper.runInstallReport();
		assertFalse(sent().contains("Failed"));
	}

	@Test
	public void featuredAppDialogCancelDownloadAndNotPossible() {
		init(true);
		UnityWrapper.prepare("user-1", "scenario-23");
		UnityWrapper.show(true);
		expect("FeaturedAppDialogOnStartWaiting", "FeaturedAppDialogOnShowDialog");
		click(AlertDialog.BUTTON_NEGATIVE);
		expect("FeaturedAppDialogOnCancelDialog");
		UnityWrapper.prepare("user-1", "scenario-23");
		UnityWrapper.show(true);
		click(AlertDialog.BUTTON_POSITIVE);
		expect("FeaturedAppDialogOnDownloadApplication");
		UnityWrapper.show(true);
		expect("FeaturedAppDialogOnShowDialogNotPossible");
	}

	@Test
	public void noFeaturedApplicationOnceAllOffersAreDone() {
		init(true);
		chooseOffer("scenario-0");
		chooseOffer("scenario-0");
		UnityWrapper.prepare("user-1", "scenario-0");
		UnityWrapper.show(true);
		expect("FeaturedAppDialogOnNoFeaturedApplication");
	}

	@Test
	public void callsFailBeforeInitializeSucceeds() {
		UnityWrapper.initialize("", "app-1", "key-1", true, UnityWrapper.getSdkModeTestValue());
		UnityWrapper.launchOfferWall("user-1", "scenario-1");
		UnityWrapper.checkInvitation();
		UnityWrapper.runInstallReport();
		UnityWrapper.prepare("user-1", "scenario-1");
		UnityWrapper.show(true);
		UnityWrapper.sendAction("client-1", "", "key-1", UnityWrapper.getSdkModeTestValue());
		expect("InitializeFailed", "LaunchOfferWallFailed", "CheckInvitationFailed", "RunInstallReportFailed",
				"PrepareFailed", "ShowFailed", "SendActionFailed");
	}

	@Test
	public void callsFailWithoutNetwork() {
		init(true);
		ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		UnityWrapper.checkInvitation();
		UnityWrapper.sendAction("client-1", "app-1", "key-1", UnityWrapper.getSdkModeTestValue());
		init(true);
		expect("CheckInvitationFailed", "SendActionFailed", "InitializeFailed");
	}
}
