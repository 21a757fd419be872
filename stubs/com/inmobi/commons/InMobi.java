package com.inmobi.commons;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK's start; it records the app id.
 */
public class InMobi {
	public static String appId;

	public static void initialize(Activity activity, String appId) {
		InMobi.appId = appId;
	}
}
