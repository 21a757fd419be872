package com.google.android.gms.ads;

/**
 * Stand-in for an AdMob ad request; it carries nothing.
 */
public class c {
}
