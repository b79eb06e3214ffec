package kr.co.fenvorix.kakao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.Fenvorix.ChocoDozer.ChocoDozerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UnityKakaoLibTest {
	private static final String TO_UNITY = "UnitySendMessage AndroidKakao.MessageFromKakaoClass ";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private ChocoDozerActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ChocoDozerActivity.class).setup().get();
		UnityKakaoLib.InitKakao(activity, false);
		UnityKakaoLib.kakaoLogout(activity); // the app's one Kakao client outlives a test
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	private JSONObject answer() throws Exception {
		String[] lines = out.toString().trim().split("\n");
		String last = lines[lines.length - 1];
		assertTrue(last, last.startsWith(TO_UNITY));
		return new JSONObject(last.substring(TO_UNITY.length()));
	}

	private void login(int resultCode, Intent data) {
		UnityKakaoLib.kakaoLogin(activity);
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(KakaoManager.CLIENT_ID, screen.getStringExtra("client_id"));
		shadowOf(activity).receiveResult(screen, resultCode, data);
	}

	private void signIn() {
		login(Activity.RESULT_OK, new Intent().putExtra("access_token", "at-1").putExtra("expires_in", 43199)
				.putExtra("user_id", "user-1")
				.putStringArrayListExtra("friends", new ArrayList<>(Arrays.asList("friend-1", "friend-2"))));
	}

	private ThirdPartyPostStoryActivity openStory() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		UnityKakaoLib.kakaoPosting(activity, "game://story", png.toByteArray());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThirdPartyPostStoryActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ThirdPartyPostStoryActivity.class, intent).setup().get();
	}

	@Test
	public void loginResultGivesTokenJsonWithStatus() throws Exception {
		assertFalse(UnityKakaoLib.kakaoIsValid());
		signIn();
		assertTrue(out.toString().startsWith(TO_UNITY + "{\"status\":0,\"expires_in\":43199,"));
		assertEquals("at-1", answer().getString("access_token"));
		assertTrue(UnityKakaoLib.kakaoIsValid());
	}

	@Test
	public void myinfoGivesSignedInUser() throws Exception {
		signIn();
		UnityKakaoLib.kakaoMyinfo(activity);
		assertEquals("user-1", answer().getString("user_id"));
	}

	@Test
	public void friendsGivesFriendList() throws Exception {
		signIn();
		UnityKakaoLib.kakaoFriends(activity);
		assertEquals("[\"friend-1\",\"friend-2\"]", answer().getJSONArray("app_friends_info").toString());
	}

	@Test
	public void sendMessageCarriesAndroidAndIosExecuteUrls() throws Exception {
		signIn();
		UnityKakaoLib.kakaoSendMessage(activity, "friend-1", "hello", "game://open");
		JSONObject sent = answer();
		assertEquals("friend-1", sent.getString("receiver_id"));
		assertEquals("hello", sent.getString("message"));
		JSONArray meta = sent.getJSONArray("metainfo");
		for (int i = 0; i < 2; i++) {
			assertEquals(i == 0 ? "android" : "ios", meta.getJSONObject(i).getString("os"));
			assertEquals("game://open", meta.getJSONObject(i).getString("executeurl"));
		}
	}

	@Test
	public void postingOpensStoryScreenWithPictureAndPostsIt() throws Exception {
		signIn();
		ThirdPartyPostStoryActivity story = openStory();
		assertEquals(3, ((BitmapDrawable) story.image.getDrawable()).getBitmap().getWidth());
		story.text.setText("new record");
		story.post.performClick();
		JSONObject posted = answer();
		assertEquals(0, posted.getInt("status"));
		assertEquals("new record", posted.getString("content"));
		assertEquals("game://story", posted.getString("executeurl"));
		assertTrue(story.isFinishing());
	}

	@Test
	public void sendPaymentSendsGooglePriceInKrw() throws Exception {
		signIn();
		UnityKakaoLib.kakaoSendPayment(activity, "1200");
		assertEquals("{\"status\":0,\"market\":\"google\",\"price\":1200,\"currency\":\"KRW\"}", answer().toString());
	}

	@Test
	public void logoutAndUnregistDropTokens() throws Exception {
		signIn();
		UnityKakaoLib.kakaoLogout(activity);
		assertEquals(0, answer().getInt("status"));
		assertFalse(UnityKakaoLib.kakaoIsValid());
		signIn();
		UnityKakaoLib.kakaoUnregist(activity);
		assertEquals(0, answer().getInt("status"));
		assertFalse(UnityKakaoLib.kakaoIsValid());
	}

	@Test
	public void cancelledLoginAndCallsBeforeSignInAnswerErrors() throws Exception {
		login(Activity.RESULT_CANCELED, null);
		assertEquals(-1, answer().getInt("status"));
		assertFalse(UnityKakaoLib.kakaoIsValid());
		UnityKakaoLib.kakaoMyinfo(activity);
		UnityKakaoLib.kakaoFriends(activity);
		UnityKakaoLib.kakaoSendMessage(activity, "friend-1", "hello", "game://open");
		UnityKakaoLib.kakaoSendPayment(activity, "1200");
		UnityKakaoLib.kakaoUnregist(activity);
		openStory().post.performClick();
		String[] lines = out.toString().trim().split("\n");
		assertEquals(7, lines.length);
		for (int i = 1; i < lines.length; i++)
			assertEquals(TO_UNITY + "{\"status\":-401,\"message\":\"not signed in\"}", lines[i]);
	}
}
