package kr.co.fenvorix.playstore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;

import com.Fenvorix.ChocoDozer.ChocoDozerActivity;
import com.android.vending.billing.MarketBillingService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoogleInappTest {
	private static final String TO_UNITY = "UnitySendMessage AndroidIAB.MessageFromJava ";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private final Application app = RuntimeEnvironment.getApplication();
	private MarketBillingService play;
	private ActivityController<ChocoDozerActivity> controller;
	private ChocoDozerActivity activity;

	@Before
	public void initPurchase() {
		play = Robolectric.setupService(MarketBillingService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MarketBillingService.class), play.onBind(null));
		controller = Robolectric.buildActivity(ChocoDozerActivity.class).setup();
		activity = controller.get();
		activity.InitPurchase();
		shadowOf(getMainLooper()).idle();
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String purchase() {
		activity.GooglePurchase("choco_100", "payload-1");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String sent = out.toString();
		out.reset();
		return sent;
	}

	@Test
	public void initPurchaseChecksBillingSupport() {
		assertTrue(ShadowLog.getLogsForTag("Entry").stream().anyMatch(log -> log.msg.equals("supported: true")));
		assertTrue(app.getDatabasePath("purchase.db").exists());
	}

	@Test
	public void unpaidPurchaseReachesUnity() throws Exception {
		String sent = purchase();
		assertTrue(sent, sent.startsWith(TO_UNITY));
		JSONObject message = new JSONObject(sent.substring(TO_UNITY.length()));
		assertEquals(1000, message.getInt("purchase"));
		JSONObject order = new JSONObject(message.getString("signeddata")).getJSONArray("orders").getJSONObject(0);
		assertEquals("choco_100", order.getString("productId"));
		assertEquals("payload-1", order.getString("developerPayload"));
		assertFalse(message.getString("signature").isEmpty());
	}

	@Test
	public void paidThenUserCancelledPurchase() throws Exception {
		play.setPaid();
		assertEquals(1, new JSONObject(purchase().substring(TO_UNITY.length())).getInt("purchase"));
		play.setUserCanceled();
		assertEquals("", purchase());
	}

	@Test
	public void resumeDismissesDialogAndDestroyReleasesBilling() {
		activity.GooglePurchase("choco_100", "payload-1");
		controller.pause().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		SQLiteDatabase db = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mPurchaseDatabase"), "mDb");
		controller.pause().stop().destroy();
		assertNull(ReflectionHelpers.getStaticField(ResponseHandler.class, "sPurchaseObserver"));
		assertFalse(db.isOpen());
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
