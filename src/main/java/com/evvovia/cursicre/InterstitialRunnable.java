/*
 * Posted by onCreate with a two-second delay; run only calls JeepRace.showInMobiInterstitial.
 */
package com.evvovia.cursicre;

final class InterstitialRunnable implements Runnable {
	final JeepRace activity;
	InterstitialRunnable(JeepRace activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		JeepRace.showInMobiInterstitial();
	}
}
