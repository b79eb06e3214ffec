package kr.co.ixmenex.inappsdk.encryption;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Test
	public void aesAndPrefInfosHelpers() throws Exception {
		JSONObject e = AESUtil.encrypt("hi", AESUtil.AES_Key04, AESUtil.AES_Transform04);
		assertEquals("hi", AESUtil.decrypt(e.getString("q"), AESUtil.AES_Key04, AESUtil.AES_Transform04).trim());
		assertEquals("hi", AESUtil.decrypt(AESUtil.encrypt("hi", AESUtil.AES_Key04, AESUtil.AES_Transform01).getString("q"), AESUtil.AES_Key04, AESUtil.AES_Transform01));
		e = AESUtil.encrypt("hi", AESUtil.AES_Key03, AESUtil.AES_Transform01);
		assertTrue(e.getString("q").matches("[0-9a-f]{32}") && e.getString("r").isEmpty());
		AESUtil.insertKey(AESUtil.AES_Key01);
		assertFalse(PrefInfos.isLogView);
		try {
			AESUtil.decrypt("YWJj", AESUtil.AES_Key04, AESUtil.AES_Transform04);
			fail();
		} catch (Exception x) {
		}
		assertEquals("Y2stMQ== ", PrefInfos.encodeB64("ck-1") + " " + PrefInfos.encodeB64(null));
		assertEquals("b ", PrefInfos.extractData("a Let's disco->b") + " " + PrefInfos.extractData(null));
		assertEquals("AESUtil", PrefInfos.getClassName(AESUtil.class.getName()));
		assertEquals("https://openapi.test.example//ad_mobile", PrefInfos.getIxmeNexDomain());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
		assertEquals("imei-1 ", PrefInfos.getIMEI(app) + " " + PrefInfos.getIMEI(null));
		assertEquals("", PrefInfos.getRecentLog(app));
	}
}
