package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, an ad network that nothing reaches: cache requests are counted
 * and no ad arrives by itself. has... stays false until a test delivers an ad into interstitials
 * or moreApps; showing a delivered ad opens it, and onBackPressed closes an open ad and tells the
 * delegate.
 */
public class Chartboost {
	public static ChartboostDelegate delegate;
	public static Activity activity;
	public static int interstitialRequests, moreAppsRequests;
	public static final Set<String> interstitials = new HashSet<String>();
	public static final Set<String> moreApps = new HashSet<String>();
	public static String openInterstitial, openMoreApps;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static void onCreate(Activity activity) {
		Chartboost.activity = activity;
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		Chartboost.activity = null;
	}

	public static boolean onBackPressed() {
		String location = openInterstitial != null ? openInterstitial : openMoreApps;
		if (location == null)
			return false;
		if (openInterstitial != null) {
			openInterstitial = null;
			delegate.didDismissInterstitial(location);
		} else {
			openMoreApps = null;
			delegate.didDismissMoreApps(location);
		}
		return true;
	}

	public static void cacheInterstitial(String location) {
		interstitialRequests++;
	}

	public static void cacheMoreApps(String location) {
		moreAppsRequests++;
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasMoreApps(String location) {
		return moreApps.contains(location);
	}

	public static void showInterstitial(String location) {
		if (interstitials.remove(location))
			openInterstitial = location;
	}

	public static void showMoreApps(String location) {
		if (moreApps.remove(location))
			openMoreApps = location;
	}
}
