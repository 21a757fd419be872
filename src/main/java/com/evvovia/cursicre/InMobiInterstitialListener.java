/*
 * Drives the InMobi stage of the interstitial fallback. A loaded ad is shown at once through the
 * shared JeepRace.interstitial, and a failed load moves on to showChartboostAd. The remaining
 * callbacks do nothing.
 */
package com.evvovia.cursicre;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

final class InMobiInterstitialListener implements IMInterstitialListener {
	@Override
	public void onDismissInterstitialScreen(IMInterstitial ad) {
	}

	@Override
	public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode) {
		JeepRace.showChartboostAd();
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params) {
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial ad) {
		if (JeepRace.interstitial != null)
			JeepRace.interstitial.show();
	}

	@Override
	public void onLeaveApplication(IMInterstitial ad) {
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial ad) {
	}	
}
