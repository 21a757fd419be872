/*
 * Handles Chartboost events for the activity. A failed interstitial load hands over to
 * showRandomMoreApps. Dismissing an interstitial or a More Apps screen exits the game only when
 * onBackPressed set exitAfterAd, and the flag is cleared first so later dismissals do not exit.
 */
package com.evvovia.cursicre;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

final class ChartboostListener extends ChartboostDelegate {
	final JeepRace activity;
	ChartboostListener(JeepRace activity) {
		this.activity = activity;
	}
	@Override
	public void didFailToLoadInterstitial(String location, CBImpressionError error) 
	{
		JeepRace.showRandomMoreApps();
		super.didFailToLoadInterstitial(location, error);		
	}
	
	@Override
	public void didDismissInterstitial(String location) {
		if (JeepRace.exitAfterAd) {
			JeepRace.exitAfterAd = false;
			JeepRace.exitGame();
		}
	}
	
	@Override
	public void didDismissMoreApps(String location) {
		if (JeepRace.exitAfterAd) {
			JeepRace.exitAfterAd = false;
			JeepRace.exitGame();
		}
	}
	
}
