package com.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics service's sessions: b starts one, a ends it, c ends it and the
 * service.
 */
public class f {
	public static boolean inSession, ended;

	public static void a(Context context) {
		inSession = false;
	}

	public static void b(Context context) {
		inSession = true;
	}

	public static void c(Context context) {
		inSession = false;
		ended = true;
	}
}
