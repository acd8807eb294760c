package com.elvabex.newbuycar;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
