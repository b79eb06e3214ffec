package com.cyvenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Fenvorix.ChocoDozer.ChocoDozerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityWrapperTest {
	private static final String STARTED_WAITING = "AdHandler.ExchangerListenerOnStartWaiting \n", SHOWN = "AdHandler.ExchangerListenerOnShow \n";

	@Before
	public void setUp() {
		Robolectric.buildActivity(ChocoDozerActivity.class).setup();
		Exchanger.pubcode = null;
		UnityWrapper.setHandlerName("AdHandler");
	}

	private static String sent(Runnable calls) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			calls.run();
			ShadowLooper.idleMainLooper();
		} finally {
			System.setOut(out);
		}
		return bytes.toString().replace("UnitySendMessage ", "");
	}

	private static String shownThenClosed(Runnable show, String message) {
		String sent = sent(show);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		return sent + sent(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	@Test
	public void startKeepsCodeAndTestFlag() {
		assertEquals("", sent(() -> {
			UnityWrapper.start("pub-1", true);
			UnityWrapper.showFullScreen(false, false);
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Test ad", shadowOf(dialog).getTitle());
		assertEquals("", sent(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
	}

	@Test
	public void showFullScreen() {
		UnityWrapper.start("pub-1", true);
		assertEquals(STARTED_WAITING + SHOWN + "AdHandler.ExchangerListenerOnDismiss 0\n",
				shownThenClosed(() -> UnityWrapper.showFullScreen(true, false), "Full screen ad"));
	}

	@Test
	public void showFinishScreen() {
		UnityWrapper.start("pub-1", true);
		assertEquals(STARTED_WAITING + SHOWN + "AdHandler.ExchangerListenerOnDismiss 0\n",
				shownThenClosed(() -> UnityWrapper.showFinishScreen(true, false), "Finish screen ad"));
	}

	@Test
	public void showPreludeWithItsMessage() {
		UnityWrapper.start("pub-1", true);
		assertEquals(STARTED_WAITING + SHOWN + "AdHandler.ExchangerListenerOnDismiss 0\n",
				shownThenClosed(() -> UnityWrapper.showPrelude(true, "{\"message\":\"Hi\"}"), "Hi"));
	}

	@Test
	public void notPossibleBeforeStartWithEmptyCodeOrBadJson() {
		String no = "AdHandler.ExchangerListenerOnShowNotPossible ";
		assertEquals(no + "1\n" + no + "1\n" + no + "2\n", sent(() -> {
			UnityWrapper.showFullScreen(true, false);
			UnityWrapper.start("", true);
			UnityWrapper.showFinishScreen(true, false);
			UnityWrapper.start("pub-1", true);
			UnityWrapper.showPrelude(true, "not json");
		}));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
