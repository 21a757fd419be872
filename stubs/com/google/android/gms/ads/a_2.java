package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener base: closed, failed to load, left app, opened, loaded.
 * Each does nothing.
 */
public class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
