package com.google.android.gms.ads;

import android.graphics.Bitmap;

/**
 * Stand-in for the game's native engine, which is not rebuilt here. It keeps what it is handed
 * (the start arguments, the last event, a count of mix requests) so that a run can see it arrive;
 * it draws and mixes nothing.
 */
public class b {
	public static int sdkInt, width, height;
	public static Bitmap buffer;
	public static b callbacks;
	public static int lastCode, lastX, lastY;
	public static int mixRequests;

	public static void B(int sdkInt, int width, int height, Bitmap buffer, b callbacks) {
		b.sdkInt = sdkInt;
		b.width = width;
		b.height = height;
		b.buffer = buffer;
		b.callbacks = callbacks;
		System.out.println("engine stand-in started: SDK " + sdkInt + ", " + width + "x" + height
				+ " " + buffer.getConfig() + " buffer");
	}

	public static void R(int code, int x, int y) {
		lastCode = code;
		lastX = x;
		lastY = y;
	}

	public static void Y() {
		mixRequests++;
	}
}
