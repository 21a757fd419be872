package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdMob banner: an empty view that records its unit id and load request and
 * shows no ad.
 */
public class AdView extends View {
	public String unitId;
	public c request;
	public boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void a(String unitId) {
		this.unitId = unitId;
	}

	public void a(c request) {
		this.request = request;
	}

	public void a() {
		destroyed = true;
	}
}
