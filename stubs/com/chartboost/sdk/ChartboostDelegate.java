package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

/**
 * Stand-in for Chartboost's delegate base; each event does nothing.
 */
public abstract class ChartboostDelegate {
	public void didFailToLoadInterstitial(String location, CBImpressionError error) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didDismissMoreApps(String location) {
	}
}
