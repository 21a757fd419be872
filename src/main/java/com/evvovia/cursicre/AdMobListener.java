/*
 * Callbacks for the AdMob interstitial that JeepRace creates: a(int) calls showInMobiInterstitial,
 * and d() calls b() on JeepRace.admobInterstitial when its a() returns true. Every override then
 * passes on to super.
 */
package com.evvovia.cursicre;

final class AdMobListener extends com.google.android.gms.ads.a_2{

	@Override
	public void a() {
		super.a();		
	}

	@Override
	public void a(int errorCode) {
		JeepRace.showInMobiInterstitial();
		super.a(errorCode);
	}

	@Override
	public void b() {
		super.b();
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void d() {
		if (JeepRace.admobInterstitial.a())
			JeepRace.admobInterstitial.b();
		super.d();
	}		
}
