package com.dorvivio.android.font.dev.hksv;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
