package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial, an ad network that nothing reaches: a load request is
 * recorded and no ad arrives by itself. loaded stays false until a test delivers an ad; showing a
 * delivered ad opens it.
 */
public class f {
	public String unitId;
	public c request;
	public a_2 listener;
	public boolean loaded, open;

	public f(Context context) {
	}

	public void a(String unitId) {
		this.unitId = unitId;
	}

	public void a(c request) {
		this.request = request;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		open = loaded;
	}
}
