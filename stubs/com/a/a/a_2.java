package com.a.a;

/**
 * Stand-in for the analytics service's start; it records the app key.
 */
public class a_2 {
	public static String appKey;

	public static void a(String appKey) {
		a_2.appKey = appKey;
	}
}
