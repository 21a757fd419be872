package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request builder.
 */
public class d {
	public c a() {
		return new c();
	}
}
