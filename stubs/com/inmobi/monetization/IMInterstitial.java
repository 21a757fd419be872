package com.inmobi.monetization;

import android.app.Activity;

import com.inmobi.commons.InMobi;

/**
 * Stand-in for the InMobi interstitial, an ad network that nothing reaches: a load stays in INIT
 * when InMobi was never initialised, else it moves to LOADING and no ad arrives by itself. A test
 * delivers one by setting state to READY; showing a ready ad makes it ACTIVE.
 */
public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	public State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
	}

	public void loadInterstitial() {
		if (InMobi.appId != null)
			state = State.LOADING;
	}

	public State getState() {
		return state;
	}

	public void show() {
		if (state == State.READY)
			state = State.ACTIVE;
	}
}
