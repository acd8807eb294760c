/*
 * Application subclass whose onCreate adds nothing to the framework default.
 */
package com.elvabex.newbuycar.global;

import android.app.Application;

public class CrashApplication extends Application {
	@Override
	    public void onCreate() {
	        super.onCreate();
	    }
}
