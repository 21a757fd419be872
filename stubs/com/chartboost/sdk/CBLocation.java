package com.chartboost.sdk;

/**
 * Stand-in for Chartboost's ad locations.
 */
public class CBLocation {
	public static final String LOCATION_DEFAULT = "Default";
}
