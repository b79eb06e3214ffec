// Stand-in for Unity's UnityPlayer: the engine is not here. It keeps the current activity and prints
// each message that the Java side sends to the game's scripts, one line per message.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
	}
}
