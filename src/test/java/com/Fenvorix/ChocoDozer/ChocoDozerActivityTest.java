package com.Fenvorix.ChocoDozer;

import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChocoDozerActivityTest {
	@Test
	public void launchMakesItUnitysCurrentActivity() {
		ChocoDozerActivity activity = Robolectric.setupActivity(ChocoDozerActivity.class);
		assertSame(activity, UnityPlayer.currentActivity);
	}
}
